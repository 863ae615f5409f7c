/**
 * Builds an alpha-only texture from per-row runs the same way as MaskedSprite, but always through
 * the byte path, with no check of renderer support.
 */
public class PlainSprite extends ClientHelper {

	   GLTexture2D textureSprite;

	   PlainSprite(OpenGLToolkit renderer, int width, int height, byte[] pixels) {
	      // The texture is made in ALPHA format with TYPE_2 filtering, and both wrap mode flags
	      // are then set false.
	      textureSprite = GLTexture2D.createFromBytes(renderer,
	    		  ScriptValueType2.ALPHA
	    		  , TextureFilter.TYPE_2, width, height, false, pixels,
	    		  ScriptValueType2.ALPHA
	    		  );
	      textureSprite.setWrapModes(false, false);
	   }

	   static PlainSprite createPlainSprite(OpenGLToolkit renderer, int width, int height, int[] offsets, int[] lengths) {
	      // Row y fills lengths[y] bytes with 0xFF from column offsets[y], and unfilled bytes stay
	      // 0; the same row limits as in MaskedSprite apply.
	      byte[] pixels = new byte[width * height];
	      for (int y = 0; y < height; y++) {
	         int index = y * width + offsets[y];
	         for (int x = 0; x < lengths[y]; x++) {
	            pixels[index++] = -1;
	         }
	      }
	      return new PlainSprite(renderer, width, height, pixels);
	   }

	   static PlainSprite createPlainSpriteSecond(OpenGLToolkit renderer, int width, int height, int[] offsets, int[] lengths) {
	      // Same fill as createPlainSprite.
	      byte[] pixels = new byte[width * height];
	      for (int y = 0; y < height; y++) {
	         int index = y * width + offsets[y];
	         for (int x = 0; x < lengths[y]; x++) {
	            pixels[index++] = -1;
	         }
	      }
	      return new PlainSprite(renderer, width, height, pixels);
	   }

	   static PlainSprite createPlainSpriteThird(OpenGLToolkit renderer, int width, int height, int[] offsets, int[] lengths) {
	      // Same fill as createPlainSprite.
	      byte[] pixels = new byte[width * height];
	      for (int y = 0; y < height; y++) {
	         int index = y * width + offsets[y];
	         for (int x = 0; x < lengths[y]; x++) {
	            pixels[index++] = -1;
	         }
	      }
	      return new PlainSprite(renderer, width, height, pixels);
	   }
	
}
