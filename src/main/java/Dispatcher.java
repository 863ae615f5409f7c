/**
 * What ScriptDispatcher.dispatcher names: flushed by TerrainDefinition.updateFlagged while
 * client.flushPending is set, and reset by two script ops (VarResolver.resetSoundPlayer,
 * MapValueType.resetPendingState). The tree shows no more of it than these calls.
 */
public interface Dispatcher {

   void flush(byte unused);

   void reset(byte unused);
}
