/**
 * A mipmap level of a GL 2D texture handed out as the pixel buffer that the texture is filled
 * from (GlTexture2D.createPixelBuffer); it is the same level surface as TextureAttachment.
 */
public class TexturePixelBuffer extends TextureAttachment {
   TexturePixelBuffer(GlTexture2D texture, int level) {
      super(texture, level);
   }
}
