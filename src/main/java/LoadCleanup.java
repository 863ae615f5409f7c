/**
 * Statics reached under this name: the clean-up at the end of loading (LoadingStateManager's final
 * stage, before the indexes drop their unpacked files) and the screen position of an entity for
 * the overhead drawing (CachedIndex).
 */
public class LoadCleanup {

   /**
    * Asks the JVM to collect what the loading stages left behind (decoded buffers, the load-time
    * tables); the collection is only requested, not guaranteed.
    */
   static void cleanupLoad(int unused) {
      System.gc();
   }

   /**
    * Projects the point height units above the entity's position (on its plane) onto the screen
    * and puts it in client.screenPosition[0..1], in viewport pixels; -1, -1 when it is not in
    * view (MathUtils.projectClick does the projection).
    */
   static void computeScreenPosition(SceneEntity entity, int height, int unused) {
      Vector3 position = entity.getCoordinates().position;
      MathUtils.projectClick(entity.plane, (int) position.x, (int) position.z, 0, height, false, unused);
      client.screenPosition[0] = (int) client.screenPos[0];
      client.screenPosition[1] = (int) client.screenPos[1];
   }
}
