/**
 * A target that a whole loading-screen state is drawn into before it is blended over the screen
 * (TransitionTask's cross-fade): slot 0 holds the sprite that receives the drawing. While the
 * target is bound (GraphicsContext.bind), the software toolkit draws into that sprite's pixels;
 * unbinding it (GraphicsContext.drawTexture) gives the toolkit back the pixels it drew into
 * before. The other toolkits keep drawing into their current target.
 */
public class TextureTask {
   GraphicsContext toolkit;
   ImageSource[] slots = new ImageSource[1];
   // What the software toolkit drew into before the bind; width as the real figure.
   int[] savedPixels;
   float[] savedDepth;
   int savedWidth;
   int savedHeight;
   boolean bound;

   TextureTask(GraphicsContext toolkit) {
      this.toolkit = toolkit;
   }

   void setTexture(int index, ImageSource image) {
      this.slots[index] = image;
   }

   /**
    * Makes the sprite in slot 0 the software toolkit's drawing target. Binding twice keeps the
    * first saved target.
    */
   void begin() {
      if (!this.bound && this.toolkit instanceof SoftwareToolkit && this.slots[0] instanceof SoftwareSprite) {
         SoftwareToolkit software = (SoftwareToolkit) this.toolkit;
         SoftwareSprite sprite = (SoftwareSprite) this.slots[0];
         this.savedPixels = software.pixels;
         this.savedDepth = software.depthBuffer;
         this.savedWidth = software.width * 1251184143;
         this.savedHeight = software.height;
         software.setTargetBuffers(sprite.width, sprite.height, sprite.pixels, null);
         this.bound = true;
      }
   }

   /**
    * Gives the software toolkit back the target it drew into before begin.
    */
   void end() {
      if (this.bound) {
         ((SoftwareToolkit) this.toolkit).setTargetBuffers(this.savedWidth, this.savedHeight, this.savedPixels, this.savedDepth);
         this.savedPixels = null;
         this.savedDepth = null;
         this.bound = false;
      }
   }
}
