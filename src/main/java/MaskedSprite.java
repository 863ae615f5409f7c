/**
 * Builds a coverage sprite from per-row runs: row y gets lengths[y] opaque pixels starting at
 * column offsets[y], and all other pixels stay zero. The five factory methods do the same work.
 * Each uses a byte alpha texture when the renderer supports ALPHA with TYPE_2, and otherwise fills
 * ints with opaque black. The matching constructor wraps the pixels in a GLTexture2D and sets both
 * of its flags false.
 */
public class MaskedSprite extends ClientHelper {

	   GLTexture2D spriteSource;

	   MaskedSprite(OpenGLToolkit renderer, int width, int height, byte[] pixels) {
	      // Byte path: the renderer builds the texture in ALPHA format from width*height bytes.
	      spriteSource = renderer.createByteSprite(ScriptValueType2.ALPHA, width, height, false, pixels);
	      spriteSource.setFlags(false, false);
	   }

	   MaskedSprite(OpenGLToolkit renderer, int width, int height, int[] pixels) {
	      // Int path, for renderers without byte alpha support.
	      spriteSource = renderer.createIntSprite(width, height, false, pixels);
	      spriteSource.setFlags(false, false);
	   }

	   static MaskedSprite createMaskedSprite(OpenGLToolkit renderer, int width, int height, int[] offsets, int[] lengths) {
	      // offsets and lengths need at least height entries each. A run past width spills into
	      // the next row, and one past the last row throws; with width 4, row 1 with offset 1 and
	      // length 2 fills indices 5 and 6.
	      if (renderer.supports(ScriptValueType2.ALPHA, TextureFilter.TYPE_2)) {
	         byte[] pixels = new byte[width * height];
	         for (int y = 0; y < height; y++) {
	            int index = y * width + offsets[y];
	            for (int x = 0; x < lengths[y]; x++) {
	               // The byte -1 is 0xFF, meaning full coverage.
	               pixels[index++] = -1;
	            }
	         }
	         return new MaskedSprite(renderer, width, height, pixels);
	      } else {
	         int[] pixels = new int[width * height];
	         for (int y = 0; y < height; y++) {
	            int index = y * width + offsets[y];
	            for (int x = 0; x < lengths[y]; x++) {
	               // 255 << 24 sets alpha to 255 and leaves the colour bits at zero.
	               pixels[index++] = 255 << 24;
	            }
	         }
	         return new MaskedSprite(renderer, width, height, pixels);
	      }
	   }

	   static MaskedSprite createMaskedSpriteSecond(OpenGLToolkit renderer, int width, int height, int[] offsets, int[] lengths) {
	      // Same fill and format choice as createMaskedSprite.
	      if (renderer.supports(ScriptValueType2.ALPHA, TextureFilter.TYPE_2)) {
	         byte[] pixels = new byte[width * height];
	         for (int y = 0; y < height; y++) {
	            int index = y * width + offsets[y];
	            for (int x = 0; x < lengths[y]; x++) {
	               pixels[index++] = -1;
	            }
	         }
	         return new MaskedSprite(renderer, width, height, pixels);
	      } else {
	         int[] pixels = new int[width * height];
	         for (int y = 0; y < height; y++) {
	            int index = y * width + offsets[y];
	            for (int x = 0; x < lengths[y]; x++) {
	               pixels[index++] = 255 << 24;
	            }
	         }
	         return new MaskedSprite(renderer, width, height, pixels);
	      }
	   }

	   static MaskedSprite createMaskedSpriteThird(OpenGLToolkit renderer, int width, int height, int[] offsets, int[] lengths) {
	      if (renderer.supports(ScriptValueType2.ALPHA, TextureFilter.TYPE_2)) {
	         byte[] pixels = new byte[width * height];
	         for (int y = 0; y < height; y++) {
	            int index = y * width + offsets[y];
	            for (int x = 0; x < lengths[y]; x++) {
	               pixels[index++] = -1;
	            }
	         }
	         return new MaskedSprite(renderer, width, height, pixels);
	      } else {
	         int[] pixels = new int[width * height];
	         for (int y = 0; y < height; y++) {
	            int index = y * width + offsets[y];
	            for (int x = 0; x < lengths[y]; x++) {
	               pixels[index++] = 255 << 24;
	            }
	         }
	         return new MaskedSprite(renderer, width, height, pixels);
	      }
	   }

	   static MaskedSprite createMaskedSpriteFourth(OpenGLToolkit renderer, int width, int height, int[] offsets, int[] lengths) {
	      // Same fill; here the int path follows the byte branch without an else.
	      if (renderer.supports(ScriptValueType2.ALPHA, TextureFilter.TYPE_2)) {
	         byte[] pixels = new byte[width * height];
	         for (int y = 0; y < height; y++) {
	            int index = y * width + offsets[y];
	            for (int x = 0; x < lengths[y]; x++) {
	               pixels[index++] = -1;
	            }
	         }
	         return new MaskedSprite(renderer, width, height, pixels);
	      }
	      int[] pixels = new int[width * height];
	      for (int y = 0; y < height; y++) {
	         int index = y * width + offsets[y];
	         for (int x = 0; x < lengths[y]; x++) {
	            pixels[index++] = 255 << 24;
	         }
	      }
	      return new MaskedSprite(renderer, width, height, pixels);
	   }

	   static MaskedSprite createMaskedSpriteFifth(OpenGLToolkit renderer, int width, int height, int[] offsets, int[] lengths) {
	      // Same fill again.
	      if (renderer.supports(ScriptValueType2.ALPHA, TextureFilter.TYPE_2)) {
	         /** byte 픽셀 배열 생성 **/
	         byte[] pixels = new byte[width * height];

	         /** 픽셀 배열 채우기 **/
	         for (int y = 0; y < height; y++) {
	            // 현재 행의 시작 인덱스 계산
	            int startIndex = y * width + offsets[y];
	            int index = startIndex;
	            for (int x = 0; x < lengths[y]; x++) {
	               pixels[index++] = -1; // 모든 픽셀을 -1로 설정
	            }
	         }

	         /** MaskedSprite 생성자 호출 **/
	         return new MaskedSprite(renderer, width, height, pixels);
	      }

	      /** int 픽셀 배열 생성 **/
	      int[] pixels = new int[width * height];
	      for (int y = 0; y < height; y++) {
	         int index = y * width + offsets[y];
	         for (int x = 0; x < lengths[y]; x++) {
	            pixels[index++] = 255 << 24;
	         }
	      }
	      return new MaskedSprite(renderer, width, height, pixels);
	   }
	
}
