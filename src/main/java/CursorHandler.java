/**
 * Script ops on the script's active entity that have their body elsewhere under another name.
 */
public class CursorHandler {

   CursorHandler() {
   }

   /**
    * The model-transform op (ChunkedOggMediaDemuxer.opSetModelTransform) on the script's active
    * entity, as LightDefinition.executeSceneOp runs it on the local player. The arguments are
    * popped even when the entity is null.
    */
   static final void applyScript(ScriptState state, Actor entity, int unused) {
      ChunkedOggMediaDemuxer.opSetModelTransform(state, entity, unused);
   }
}
