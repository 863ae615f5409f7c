/**
 * Whether the machine can run the native (Direct3D) toolkit at all, asked before its library is
 * loaded.
 */
public class NativeGraphicsContext {
   /**
    * Direct3D exists only on Windows.
    */
   static boolean isSupported() {
      String os = System.getProperty("os.name", "");
      return os.toLowerCase().startsWith("win");
   }
}
