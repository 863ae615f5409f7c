/**
 * Lays the root interface out again over the whole canvas once something that its components
 * depend on has changed: after a scene has been loaded (SceneRegion) and after the caches have been
 * emptied (ModeFlag2.clearCachesAndGc). The layout itself is ShaderParticleRenderer.refreshScene's.
 */
public final class ScreenManager {

   private ScreenManager() {
   }

   /**
    * Lays the root interface out again; resize tells its components that their size may have
    * changed.
    */
   static void refreshLayout(boolean resize, int unused) {
      ShaderParticleRenderer.refreshScene(resize, unused);
   }

   /** Same as refreshLayout. */
   static void refresh(boolean resize, int unused) {
      refreshLayout(resize, unused);
   }
}
