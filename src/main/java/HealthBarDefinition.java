/**
 * A type of health bar: the background and foreground sprites it is drawn with (and the
 * alternative pair some players' bars use), the cycles a change rests on the full width before it
 * fades (holdTime), the cycle the fade starts from (fadeStart; negative for no fade) and the steps
 * the width grows in (widthStep). The three numbers are stored encoded: read holdTime *
 * -797324265, fadeStart * 30292881 and widthStep * 1274506473.
 */
public class HealthBarDefinition {
   int holdTime;
   int fadeStart;
   int widthStep;
   /**
    * The sprite file ids in the sprite index, -1 for none.
    */
   int backgroundSpriteId = -1;
   int foregroundSpriteId = -1;
   int altBackgroundSpriteId = -1;
   int altForegroundSpriteId = -1;
   /**
    * Where the sprites are read from, and the sprites made from them, keyed by file id.
    */
   CacheIndex spriteIndex;
   ObjectCache sprites = new ObjectCache(8);

   public AbstractRasterizer getBackground(GraphicsContext graphics, short dummy) {
      return this.getSprite(graphics, this.backgroundSpriteId);
   }

   public AbstractRasterizer getForeground(GraphicsContext graphics, byte dummy) {
      return this.getSprite(graphics, this.foregroundSpriteId);
   }

   public AbstractRasterizer getAltBackground(GraphicsContext graphics, int dummy) {
      return this.getSprite(graphics, this.altBackgroundSpriteId);
   }

   public AbstractRasterizer getAltForeground(GraphicsContext graphics, int dummy) {
      return this.getSprite(graphics, this.altForegroundSpriteId);
   }

   /**
    * The cached sprite, made from its file once the index has it; null for a negative id or while
    * the file is not ready, so callers ask again later (as the hitmark types do).
    */
   AbstractRasterizer getSprite(GraphicsContext graphics, int id) {
      if (id < 0 || this.spriteIndex == null) {
         return null;
      }
      AbstractRasterizer sprite = (AbstractRasterizer) this.sprites.get(id);
      if (sprite == null && this.spriteIndex.isFileReady(id, 0)) {
         sprite = graphics.loadModel(ImageLoader.loadArchive(this.spriteIndex, id), true);
         this.sprites.put(sprite, id);
      }
      return sprite;
   }
}
