/**
 * Holds the game view's per-frame call that WorldRenderer.renderGameView makes before the
 * projectiles and spot animations are updated.
 */
public class ClientUpdateNode {

   /**
    * The game view's per-frame call before the projectiles are updated: the NPCs in view, the
    * local player and the other players in view go on the scene's tiles under them
    * (Actor.updateBounds) for this frame (Scene.addEntity with forFrame set, as
    * ClientActionHandler.refreshActorVisibility adds the animated actors).
    */
   static void processClientUpdates(int unused) {
      Scene scene = client.activeRegion.getScene(-2045526760);
      if (scene == null) {
         return;
      }
      for (int index = 0; index < client.objectCount * 955614209; index++) {
         ObjectVar entry = client.objectArray[index];
         if (entry != null && entry.object instanceof NpcEntity && ((NpcEntity) entry.object).definition != null) {
            // A region build leaves the actors' scene null (SceneRegion); they take the current one.
            ((NpcEntity) entry.object).scene = scene;
            ((NpcEntity) entry.object).updateBounds(0);
            scene.addEntity((NpcEntity) entry.object, true, (byte) 0);
         }
      }
      if (LocalPlayerHolder.localPlayer != null) {
         LocalPlayerHolder.localPlayer.scene = scene;
         LocalPlayerHolder.localPlayer.updateBounds(0);
         scene.addEntity(LocalPlayerHolder.localPlayer, true, (byte) 0);
      }
      // The other players in view (EntityRegistry's high-priority list, which the player update
      // and the hover targets walk), the same way.
      for (int index = 0; index < EntityRegistry.highPriorityCount * -583589671; index++) {
         Player player = client.players[EntityRegistry.highPriorityIndices[index]];
         if (player != null && player != LocalPlayerHolder.localPlayer) {
            player.scene = scene;
            player.updateBounds(0);
            scene.addEntity(player, true, (byte) 0);
         }
      }
   }
}
