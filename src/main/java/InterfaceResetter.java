/**
 * Puts the interface settings slots back to their defaults when the login screen is prepared or
 * the player logs out; the same reset as SystemValueType.resetBackgroundWidgets.
 */
public class InterfaceResetter {

   static void resetInterfaces(byte unused) {
      SystemValueType.resetBackgroundWidgets(unused);
   }
}
