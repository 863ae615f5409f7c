/**
 * The interface tree's step before each frame is drawn (RenderFactory2.flushCacheEntry, for the
 * root interface): the model animations that script ops start on components
 * (component.animationState, NativeLibraryLoader.popWidgetSprite) move on by the game cycles
 * since the last drawn frame (client.lastDrawCycle, set right after this step), and a component
 * whose shown frame changed is marked to be drawn again. Layers pass the step on to their
 * children and to the sub-interface opened on them.
 */
public final class CacheFlusher {

   /** Steps the components of parentId (-1 for the top level) and everything below them. */
   static void flush(ObjectDefinition[] components, int parentId, byte unused) {
      int elapsed = client.gameCycle * -1255739433 - client.lastDrawCycle * -473243413;
      if (elapsed > 0) {
         step(components, parentId, elapsed);
      }
   }

   static void step(ObjectDefinition[] components, int parentId, int elapsed) {
      if (components == null) {
         return;
      }

      for (int i = 0; i < components.length; ++i) {
         ObjectDefinition component = components[i];
         if (component == null || component.mapIconFlags * -1029733319 != parentId) {
            continue;
         }

         if (component.animationState != null && component.animationState.advanceBy(elapsed)) {
            WidgetUpdater.invalidate(component, 0);
         }

         if (component.opcodeState * 258921611 == 0) {
            int id = component.definitionId * 34646887;
            step(components, id, elapsed);
            step(component.subDefinitions, id, elapsed);
            EntityNode opened = (EntityNode) client.entityMap.get(id);
            if (opened != null) {
               int group = opened.tileX * -165881631;
               if (ObjectDefinition5.loadModelIfAbsent(group, null, -2101766990)) {
                  step(CameraManager.widgetGroups[group].components, -1, elapsed);
               }
            }
         }
      }
   }

   /**
    * Clears the definition, model, sprite, texture, sound, script and font caches in one pass
    * (MenuActionDispatcher.resetAllCaches): the scene rebuild and ModeFlag2.clearCachesAndGc call
    * it before the memory they held is collected, as the debug console's memory commands do.
    */
   static void flushAll(int unused) {
      MenuActionDispatcher.resetAllCaches(unused);
   }

   // Script op 15: the first commit does not have its body.
   static final void handleOp15(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(15);
   }

   // Component op of script op 473: the first commit has no body for it.
   static final void flush(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(473);
   }
}
