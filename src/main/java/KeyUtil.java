/**
 * Key code checks; the same test as MusicManager.isEitherKeyCode.
 */
public class KeyUtil {

   static boolean isEitherKeyCode(int keyCode, int unused) {
      return MusicManager.isEitherKeyCode(keyCode, unused);
   }
}
