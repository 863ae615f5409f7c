import jaggl.OpenGL;

/**
 * A mipmap level of a GLTexture as a framebuffer attachment (GLTexture.getColorLevel and
 * getDepthLevel): the size getters give the texture's allocated size, every attach method binds
 * the level at the given attachment point of the bound framebuffer, and the lifecycle hooks leave
 * the texture alone, as TextureAttachment does for GlTexture2D.
 */
public class GLTextureLevel implements GlTexture {
   GLTexture texture;
   int level;

   GLTextureLevel(GLTexture texture, int level) {
      this.texture = texture;
      this.level = level;
   }

   /**
    * 36160 is GL_FRAMEBUFFER.
    */
   void attach(int attachment) {
      OpenGL.glFramebufferTexture2DEXT(36160, attachment, this.texture.target, this.texture.id, this.level);
   }

   @Override
   public int getWidth() {
      return this.texture.allocatedWidth;
   }

   @Override
   public int getHeight() {
      return this.texture.allocatedHeight;
   }

   @Override
   public int getWidthAlt() {
      return this.texture.allocatedWidth;
   }

   @Override
   public int getWidthRaw() {
      return this.texture.allocatedWidth;
   }

   @Override
   public int getWidthOther() {
      return this.texture.allocatedWidth;
   }

   @Override
   public int getHeightAlt() {
      return this.texture.allocatedHeight;
   }

   @Override
   public int getHeightRaw() {
      return this.texture.allocatedHeight;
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
}
