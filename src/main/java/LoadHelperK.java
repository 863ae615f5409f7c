/**
 * The underlay loader the map builder blends tile colours with (MapScene.initScene's loadHelper;
 * the definitions loading stage makes it as ArchiveManager.holder2). Underlays are read from the
 * same config group as DefinitionLoader3's definitions and kept in their own cache by id.
 */
public class LoadHelperK extends DefinitionLoader3 {
   ObjectCache underlays = new ObjectCache(64);

   public LoadHelperK(ArchiveManager archiveManager, Language language, CacheIndex index) {
      super(archiveManager, language, index);
   }

   /**
    * The underlay with the id; a missing file gives a default underlay, cached like the others.
    */
   public TargetDrawer getUnderlay(int id, int dummy) {
      TargetDrawer underlay;
      synchronized (this.underlays) {
         underlay = (TargetDrawer) this.underlays.get((long) id);
      }
      if (underlay != null) {
         return underlay;
      }
      byte[] data;
      synchronized (this.index) {
         data = this.index.getFileBytes(BitMode.archiveMode.code * 2022937823, id, (byte) -10);
      }
      underlay = new TargetDrawer();
      if (data != null) {
         underlay.decode(new RS2Buffer(data), 0);
      }
      synchronized (this.underlays) {
         this.underlays.store(underlay, (long) id);
      }
      return underlay;
   }

   /**
    * Opens the world map's area: again once a scene is reset (ModelSlotCache.flushPendingState, with
    * the area CameraHelper.resetSceneState kept, at no position -1, -1), or at a packed tile
    * (ActorSyncBase.opSetTile); the tree shows no more of it than selecting the area.
    */
   static void fadeTrack(int areaId, int x, int y, boolean flag, int dummy) {
      MapScene.setCurrentArea(areaId);
   }

   // Script op 69: the first commit does not have its body.
   static final void handleOp69(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(69);
   }
}
