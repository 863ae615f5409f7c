/**
 * Starts a target selection: the player picked an interface component (a spell, or an item in a
 * slot) to use on something. The selection lives in the fields that the use-on packets send and
 * that CameraHelper.resetPendingWidget clears again.
 */
public class TargetSelection {

   TargetSelection() {
   }

   /**
    * The target script op 83 (ConfigDefinitionLoader.pushCurrentTarget) hands to the script; the
    * tree shows nothing that sets it, so none is pending.
    */
   static MapCursor pendingTarget;

   /**
    * Makes the component the selected one. targetMask holds the kinds of target it may be used on
    * (bits 11 to 17 of its settings: 1 ground items, 0x20 components, 64 tiles, as the menu
    * builders test them) and targetParam the param a target must hold, -1 for none.
    */
   static void applyLoadedState(ObjectDefinition component, int targetMask, int targetParam, byte unused) {
      if (component != null) {
         client.pendingWidgetReset = true;
         // The component's id, its slot and the item in it, as the use-on packets write them.
         OpcodeType.lastIndex = component.definitionId * 34646887 * 679743697;
         client.dragSlot = component.packedKeyLow * -875927841 * 481877095;
         client.dragFlags = component.defaultActions * 961358561 * 110532963;
         SelectionState.modifierFlags = targetMask * 1192612625;
         IntConstants.selectedId = targetParam * -1672401147;
         // Drawn again so the selected component shows as selected.
         WidgetUpdater.invalidate(component, 0);
      }
   }
}
