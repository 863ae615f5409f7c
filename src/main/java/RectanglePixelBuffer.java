import jaggl.OpenGL;

/**
 * A mipmap level of a GL rectangle texture (GlTextureRectangle) as a pixel buffer and as a
 * framebuffer attachment, as TextureAttachment is for the 2D texture: the size getters give the
 * texture's size, every attach method binds the level at the given attachment point, and the
 * lifecycle hooks leave the texture alone.
 */
public class RectanglePixelBuffer implements GlTexture, PixelBuffer {
   GlTextureRectangle texture;
   int level;

   RectanglePixelBuffer(GlTextureRectangle texture, int level) {
      this.texture = texture;
      this.level = level;
   }

   /**
    * Binds the level at the attachment point of the bound framebuffer (36160 is GL_FRAMEBUFFER).
    */
   void attach(int attachment) {
      OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.texture.target, this.texture.id, this.level);
   }

   @Override
   public int getWidth() {
      return this.texture.width;
   }

   @Override
   public int getHeight() {
      return this.texture.height;
   }

   @Override
   public int getWidthAlt() {
      return this.texture.width;
   }

   @Override
   public int getWidthRaw() {
      return this.texture.width;
   }

   @Override
   public int getWidthOther() {
      return this.texture.width;
   }

   @Override
   public int getHeightAlt() {
      return this.texture.height;
   }

   @Override
   public int getHeightRaw() {
      return this.texture.height;
   }

   @Override
   public void attachColorTarget(int attachment) {
      this.attach(attachment);
   }

   @Override
   public void attachDepthTarget(int attachment) {
      this.attach(attachment);
   }

   @Override
   public void attachStencilTarget(int attachment) {
      this.attach(attachment);
   }

   @Override
   public void attachDepthStencilTarget(int attachment) {
      this.attach(attachment);
   }

   @Override
   public void prepare() {
   }

   @Override
   public void finish() {
   }

   @Override
   public void release() {
   }

   @Override
   public int getStrideA() {
      return this.texture.width;
   }

   @Override
   public int getStride() {
      return this.texture.width;
   }

   @Override
   public int getStrideB() {
      return this.texture.width;
   }

   @Override
   public int getStrideC() {
      return this.texture.width;
   }

   @Override
   public int getRows() {
      return this.texture.height;
   }

   @Override
   public int getHeightA() {
      return this.texture.height;
   }

   @Override
   public int getHeightB() {
      return this.texture.height;
   }

   @Override
   public void flushA() {
   }

   @Override
   public void flushB() {
   }

   @Override
   public void flushC() {
   }
}
