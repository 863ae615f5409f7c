/**
 * Whether the native-library manager was used, so the shutdown must unload what it loaded.
 */
public class FeatureCheck {

   static boolean isEnabled(int unused) {
      return NativeLibraries.instance != null && NativeLibraries.instance.hasLoaded();
   }
}
