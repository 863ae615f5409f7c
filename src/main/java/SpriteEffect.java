/**
 * Changes the sprite an interface component shows when the server says so.
 */
public class SpriteEffect {

   /**
    * Queues the component's sprite update (kind 14: the sprite id), as
    * PointMotionController.createBoundSprite does.
    */
   static void apply(int id, int spriteId, byte unused) {
      PointMotionController.createBoundSprite(id, spriteId, unused);
   }
}
