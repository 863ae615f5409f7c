/**
 * Keeps one selection as a pair of a WidgetGroup and an ObjectDefinition found in it. Each trySet
 * method looks up a component and, on success, stores the group and the definition together and
 * returns true. On failure it clears both and returns false, so after any of these calls the two
 * fields are either both set or both null. The lookup and peek methods read through both fields,
 * so they need a prior successful trySet call.
 */
public class MapCursor {
   ObjectDefinition definition;
   WidgetGroup group;

   ObjectDefinition lookupNextSection(int unused) {
      // Asks the stored group for the entry keyed by the stored definition's id scaled by a fixed
      // factor. It will throw if the selection has been cleared.
      return this.group.lookup(this.definition.definitionId * 34646887, -654621652);
   }

   boolean trySetRegion(WidgetGroup group, int componentId, int unused, int unused2) {
      if(group != null) {
         ObjectDefinition found = group.lookup(componentId, 357827298);
         if(found != null) {
            this.group = group;
            this.definition = found;
            return true;
         }
      }

      // Clearing here means a failed attempt never leaves the previous selection in place.
      this.clearSelection(1981726680);
      return false;
   }

   ObjectDefinition peekNextSection() {
      return this.group.lookup(this.definition.definitionId * 34646887, -1066515184);
   }

   void clearSelection(int unused) {
      this.group = null;
      this.definition = null;
   }

   ObjectDefinition peekNextSectionAlt() {
      return this.group.lookup(this.definition.definitionId * 34646887, -1611023206);
   }

   // The upper 16 bits of the hash select the group.
   boolean trySetRegionById(int componentHash, int childId, int unused) {
      ObjectDefinition found = ComponentLookup.find(componentHash, childId, (byte)1);
      if(found != null) {
         // The group is only taken after find succeeds, so a miss leaves no stale group. For
         // example, hash 327683 (5 << 16 | 3) selects widgetGroups[5].
         this.group = CameraManager.widgetGroups[componentHash >> 16];
         this.definition = found;
         return true;
      } else {
         this.clearSelection(1908056385);
         return false;
      }
   }

   boolean trySetRegionByPos(int componentHash, int childId) {
      ObjectDefinition found = ComponentLookup.find(componentHash, childId, (byte)1);
      if(found != null) {
         this.group = CameraManager.widgetGroups[componentHash >> 16];
         this.definition = found;
         return true;
      } else {
         this.clearSelection(2079484131);
         return false;
      }
   }

   boolean trySetRegionAlt(WidgetGroup group, int componentId, int unused) {
      if(group != null) {
         ObjectDefinition found = group.lookup(componentId, -605398261);
         if(found != null) {
            this.group = group;
            this.definition = found;
            return true;
         }
      }

      this.clearSelection(2068512529);
      return false;
   }

   boolean trySetRegionAltTwo(WidgetGroup group, int componentId, int unused) {
      if(group != null) {
         ObjectDefinition found = group.lookup(componentId, -897355425);
         if(found != null) {
            this.group = group;
            this.definition = found;
            return true;
         }
      }

      this.clearSelection(1816604508);
      return false;
   }

   void reset() {
      this.group = null;
      this.definition = null;
   }

   void resetState() {
      this.group = null;
      this.definition = null;
   }

   static final void decrementCounter(byte unused) {
      ScriptStatePool.count -= 1537744749;
   }
}
