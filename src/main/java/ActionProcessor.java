/**
 * Carries out the display mode change that waits (LocModelEntity.processPendingAction).
 */
public class ActionProcessor {

   static void processPendingAction(int unused) {
      LocModelEntity.processPendingAction(unused);
   }
}
