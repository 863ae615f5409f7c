import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The 64-byte digests that an archive index may carry for each group and the master index for
 * each archive index. The hash is the project's own choice: the tree names only a 64-byte digest,
 * so it is the JDK's SHA-512.
 */
public class Digests {

   /**
    * Returns the 64-byte digest of length bytes of data from offset.
    */
   public static byte[] computeHash(byte[] data, int offset, int length, int dummy) {
      try {
         MessageDigest digest = MessageDigest.getInstance("SHA-512");
         digest.update(data, offset, length);
         return digest.digest();
      } catch (NoSuchAlgorithmException impossible) {
         // Every JDK has SHA-512.
         throw new IllegalStateException(impossible);
      }
   }
}
