/*
 * Supplies texture definitions and decoded texture pixels from two cache image archives, and also
 * holds static helpers for script stack pushes, calendar setting, archive setup and the staged
 * client startup. The constructor parses one definition file into MaterialDefinition entries
 * indexed by texture id. Pixel requests decode that id's colour image with ImageIO and then either
 * return it as is, key black pixels to transparent, or combine it with the alpha archive's
 * intensity image into float RGBA. The readiness checks query the same two archives. runLoadStep
 * is called repeatedly, does the work of the current LinkedNodeIterator.currentState, and during
 * the definition-loader stage creates a ClockSync as ToolkitLoader.textureProvider.
 */
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Implements TextureProvider over two image archives keyed by texture id. Decoded pixels are not
 * kept between calls, so each getter decodes the image again on every call.
 */
public class ClockSync implements TextureProvider {
   /**
    * Archive whose group for a texture id holds that id's colour image, in any format ImageIO can
    * read. Every pixel getter starts from it.
    */
   CacheIndex colorIndex;
   /**
    * Archive of per-texture intensity images, read only for materials with hasAlphaMap set. The
    * low 12 bits of each decoded pixel scale the colour channels in the float getters.
    */
   CacheIndex alphaIndex;
   /**
    * Number of texture ids from the definition file, stored multiplied by a constant. Each read
    * multiplies by 1905910243 again, and the materials array and every constructor loop use that
    * same product, so they agree on length.
    */
   int textureCount;
   /**
    * Indexed by texture id. A slot stays null when the id's presence byte was not 1. Callers of
    * the readiness checks must pass ids whose slot is filled, because those checks read
    * hasAlphaMap from it directly.
    */
   MaterialDefinition[] materials;
   static int counter;
   public static LoadListener listener;
   public static int status;

   /**
    * Returns the texture count, the same value getSize returns, whatever the argument.
    */
   @Override
   public int getCount(int dummy) {
      return 1905910243 * this.textureCount;
   }

   /**
    * Decodes the colour image for id, then rewrites each pixel's alpha byte in place from its RGB
    * part. Returns null when the group is absent or the image cannot be decoded. Example:
    * 0x00123456 becomes 0xFF123456, and 0xFF000000 becomes 0x00000000.
    */
   int[] loadAlphaPixels(int id) {
      int[] pixels = this.loadRawPixels(id, -1016632614);
      if (pixels == null) {
         return null;
      }
      // buffer aliases pixels, so the loop edits the same array that is returned.
      int[] buffer = pixels;

      // Black pixels become fully transparent, all others fully opaque
      for(int i = 0; i < buffer.length; i++) {
         // Only the low 24 bits are tested, so the image's own alpha plays no part; a pixel counts
         // as black only when red, green and blue are all zero.
         if ((16777215 & buffer[i]) != 0) {
            // OR with 0xFF000000 sets alpha to 255 and keeps the RGB bits.
            buffer[i] |= -16777216;
         } else {
            // AND with 0x00FFFFFF clears alpha. RGB is already zero here, so the whole pixel
            // becomes 0.
            buffer[i] &= 16777215;
         }
      }

      // Null was handled above, so a non-null result always has the same length as the decoded
      // image.
      return pixels;
   }

   /**
    * True only when the colour group for id is ready and, if the material has an alpha map, its
    * alpha group is ready too. Options, brightness, size and flip do not affect the answer.
    */
   @Override
   public boolean isTextureReady(int id, TextureOptions options, float brightness, int width, int height, boolean flip, int dummy) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         // With no alpha map, ready stays true and only the colour group decides.
         ready = this.alphaIndex.isGroupReady(id, -770462179);
      }

      // &= does not short-circuit, so the colour group is still queried even when the alpha group
      // is not ready.
      ready &= this.colorIndex.isGroupReady(id, -951508588);
      return ready;
   }

   /**
    * Same keying as loadAlphaPixels, and the int argument does not change the result.
    * getAlphaPixels, getArgbPixels, getTransparentPixels and getMaskedPixels all return this.
    */
   int[] loadAlphaPixelsWithSeed(int id, int dummy) {
      int[] pixels = this.loadRawPixels(id, -1534004335);
      if (pixels == null) {
         return null;
      }
      int[] buffer = pixels;

      // Same test as in loadAlphaPixels: any non-zero RGB forces alpha to 255, and pure black RGB
      // clears the whole pixel.
      for(int i = 0; i < buffer.length; i++) {
         if ((16777215 & buffer[i]) != 0) {
            buffer[i] |= -16777216;
         } else {
            buffer[i] &= 16777215;
         }
      }

      return pixels;
   }

   /**
    * Turns the colour image for id into four floats per pixel (r, g, b, a), with r, g and b
    * multiplied by a factor from the alpha archive's intensity image. Returns null only when the
    * colour image is missing or cannot be decoded. A missing or unreadable intensity image leaves
    * every factor at 1.
    */
   float[] loadFloatColorsWithAlpha(int id) {
      int[] pixels = this.loadRawPixels(id, -1918786607);
      if (pixels == null) {
         return null;
      } else {
         int[] intensities = null;
         // size is the material's side length, read back from duration. It sizes the all-zero
         // fallback array, so size*size must cover the colour image's pixel count.
         int size = -836426007 * this.materials[id].duration;
         if (this.materials[id].hasAlphaMap) {
            // Fetches the intensity image's bytes for the same id as the colour image. A null
            // result falls through to the zero fallback below.
            byte[] data = this.alphaIndex.getGroupBytes(id, 749605384);
            if (data != null) {
               try {
                  // If decoding throws, intensities stays null and the empty catch swallows the
                  // error, so the texture is still produced with unscaled colours.
                  intensities = this.decodeImage(data, (byte)17);

                  for(int i = 0; i < intensities.length; i++) {
                     // Keeps only the low 12 bits (0 to 4095), dropping alpha, red and the high
                     // half of green. For a grey image, grey 0x80 gives 0x080 = 128 and grey 0xFF
                     // gives 0xFFF = 4095.
                     intensities[i] &= 4095;
                  }
               } catch (IOException e) {
               }
            }
         }

         // Reached when there is no alpha map, no alpha group bytes, or a decode failure. Zeros
         // give a factor of exactly 1.
         if (intensities == null) {
            intensities = new int[size * size];
         }

         // Four floats per source pixel, written in r, g, b, a order through offset.
         float[] colors = new float[4 * pixels.length];
         int offset = 0;

         // Each channel is scaled by a brightness factor taken from the alpha map
         for(int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // The unsigned shift keeps alpha in 0..255 even when the top bit is set.
            int alpha = pixel >>> 24;
            int red = (pixel & 16711680) >> 16;
            // The char literal is the 0xFF00 mask, so green is bits 8 to 15.
            int green = (pixel & '\uff00') >> 8;
            int blue = pixel & 255;
            // Maps intensity 0..4095 onto 1.0 up to just under 32: 0 gives 1.0, 2048 gives 16.5
            // and 4095 gives about 31.99. Colour channels can therefore exceed 1.0, while alpha is
            // never scaled.
            float factor = intensities[i] * 31.0F / 4096.0F + 1.0F;
            // Example: red 255 with intensity 0 gives 1.0, and with intensity 2048 it gives 16.5.
            colors[offset++] = factor * (float)red / 255.0F;
            colors[offset++] = factor * (float)green / 255.0F;
            colors[offset++] = factor * (float)blue / 255.0F;
            // Alpha is only normalised to 0..1; a pixel with alpha 128 gives about 0.502.
            colors[offset++] = (float)alpha / 255.0F;
         }

         return colors;
      }
   }

   /**
    * Same computation as loadFloatColorsWithAlpha, and the byte argument does not change the
    * result. getFloatColors, getFloatPixels, getColorValues and getNormalizedColors all return
    * this.
    */
   float[] loadFloatColors(int id, byte dummy) {
      int[] pixels = this.loadRawPixels(id, -148844098);
      if (pixels == null) {
         return null;
      } else {
         int[] intensities = null;
         int size = -836426007 * this.materials[id].duration;
         // The intensity image is read only when the definition has hasAlphaMap set; otherwise
         // every factor stays 1.
         if (this.materials[id].hasAlphaMap) {
            byte[] data = this.alphaIndex.getGroupBytes(id, 749605384);
            if (data != null) {
               try {
                  intensities = this.decodeImage(data, (byte)17);

                  for(int i = 0; i < intensities.length; i++) {
                     intensities[i] &= 4095;
                  }
               } catch (IOException e) {
               }
            }
         }

         if (intensities == null) {
            intensities = new int[size * size];
         }

         // Array length is always four times the decoded pixel count, whatever the intensity
         // source.
         float[] colors = new float[4 * pixels.length];
         int offset = 0;

         for(int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int alpha = pixel >>> 24;
            int red = (pixel & 16711680) >> 16;
            int green = (pixel & '\uff00') >> 8;
            int blue = pixel & 255;
            // Same factor as above: intensity 1024 gives 31*1024/4096 + 1 = 8.75.
            float factor = intensities[i] * 31.0F / 4096.0F + 1.0F;
            colors[offset++] = factor * (float)red / 255.0F;
            colors[offset++] = factor * (float)green / 255.0F;
            colors[offset++] = factor * (float)blue / 255.0F;
            colors[offset++] = (float)alpha / 255.0F;
         }

         return colors;
      }
   }

   /**
    * Returns the parsed definition for id, or null for an id whose presence byte was not 1. An id
    * outside 0..count-1 throws ArrayIndexOutOfBoundsException.
    */
   @Override
   public MaterialDefinition lookupMaterial(int id, int dummy) {
      return this.materials[id];
   }

   /**
    * Parses file 0 of group 0 in definitionArchive. The file holds a count, then one presence byte
    * per id, then each property as a column with one value for each present id in ascending order.
    * The loops must keep this order, because reading one value too few or too many shifts every
    * later field.
    */
   public ClockSync(CacheIndex definitionArchive, CacheIndex colorArchive, CacheIndex alphaArchive) {
      this.colorIndex = colorArchive;
      this.alphaIndex = alphaArchive;
      // RS2Buffer reads forward from one cursor, so each read below consumes the next bytes of the
      // file.
      RS2Buffer buffer = new RS2Buffer(definitionArchive.getFile(0, 0, (byte)-81));
      // An unsigned short count, stored scaled like every other use of textureCount.
      this.textureCount = buffer.readUnsignedShort(-937710807) * -181376053;
      this.materials = new MaterialDefinition[1905910243 * this.textureCount];

      int index;
      for(index = 0; index < this.textureCount * 1905910243; index++) {
         // Only a byte of exactly 1 creates a definition. Any other value leaves the slot null,
         // and that id then has no values in the columns that follow.
         if (buffer.readUnsignedByte(-700559597) == 1) {
            this.materials[index] = new MaterialDefinition();
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            // A 0 byte means opaque. Any other value means not opaque, which later gives alphaMode
            // 1.
            this.materials[index].opaque = buffer.readUnsignedByte(-700559597) == 0;
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            // MaterialDefinition.toSize turns the raw byte into a side length before it is stored
            // scaled. The float getters read it back as the width of the fallback intensity array.
            this.materials[index].duration = MaterialDefinition.toSize(buffer.readUnsignedByte(-700559597), 824874625) * -2122313383;
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            this.materials[index].tiled = buffer.readUnsignedByte(-700559597) == 1;
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            // speedU, speedV, effectId and effectParam are read as signed bytes, so values from
            // -128 to 127 are kept as read.
            this.materials[index].speedU = buffer.readByte(-110447663);
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            this.materials[index].speedV = buffer.readByte(589887269);
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            this.materials[index].effectId = buffer.readByte(-591292236);
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            this.materials[index].effectParam = buffer.readByte(1584758106);
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            // Read as an unsigned short and narrowed to short, so values of 0x8000 and above
            // become negative but keep the same 16 bits.
            this.materials[index].averageColour = (short)buffer.readUnsignedShort(-937710807);
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            this.materials[index].brightness = buffer.readByte(286272988);
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            this.materials[index].specular = buffer.readByte(862550246);
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            this.materials[index].mipmap = buffer.readUnsignedByte(-700559597) == 1;
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            this.materials[index].clamped = buffer.readUnsignedByte(-700559597) == 1;
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            this.materials[index].combineMode = buffer.readByte(1863823644);
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            this.materials[index].skybox = buffer.readUnsignedByte(-700559597) == 1;
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            this.materials[index].noShading = buffer.readUnsignedByte(-700559597) == 1;
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            // Decides whether the readiness checks and float getters consult alphaIndex for this
            // id.
            this.materials[index].hasAlphaMap = buffer.readUnsignedByte(-700559597) == 1;
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            // A raw unsigned byte, stored scaled.
            this.materials[index].rotation = buffer.readUnsignedByte(-700559597) * 1692511487;
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            // A four-byte integer read with readInt_, stored scaled.
            this.materials[index].priority = buffer.readInt_(209872811) * -1771312945;
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            // Looks the byte up among the WrapMode values. When ArrayLookup finds no match, the
            // null result stores 0 instead of failing.
            WrapMode wrap = (WrapMode)ArrayLookup.lookup(WrapMode.values(1751754113), buffer.readUnsignedByte(-700559597), (byte)13);
            this.materials[index].wrapMode = (byte)(wrap == null ? 0 : wrap.getId((byte)0));
         }
      }

      // The names the native toolkit reads the same columns by.
      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         MaterialDefinition material = this.materials[index];
         if (material != null) {
            // Reads nothing from the buffer and only derives fields from ones read above. opaque
            // gives alphaMode 0 and otherwise 1; tiled fills both repeatX and repeatY; clamped
            // fills both clampX and clampY.
            material.alphaMode = (byte)(material.opaque ? 0 : 1);
            material.repeatX = material.repeatY = material.tiled;
            material.clampX = material.clampY = material.clamped;
         }
      }
   }

   /**
    * No decoded data is held between calls, so there is nothing to reset.
    */
   @Override
   public void reset(byte dummy) {
   }

   /**
    * Returns the decoded colour image untouched, with whatever alpha the image carries.
    * Brightness, width, height and flip play no part in the result.
    */
   @Override
   public int[] getRgbPixels(int id, float brightness, int width, int height, boolean flip, short dummy) {
      return this.loadRawPixels(id, 64157064);
   }

   @Override
   public float[] getFloatColors(int id, float brightness, int width, int height, boolean flip, byte dummy) {
      return this.loadFloatColors(id, (byte)0);
   }

   @Override
   public float[] getFloatPixels(int id, float brightness, int width, int height, boolean flip) {
      return this.loadFloatColors(id, (byte)0);
   }

   /**
    * Decodes data with ImageIO into one packed ARGB int per pixel, in row order. Types other than
    * TYPE_BYTE_GRAY (10) and TYPE_CUSTOM (0) go through getRGB, which converts to the default ARGB
    * model; those two types are read as raw raster samples and packed by hand. An IOException from
    * ImageIO goes up to the caller.
    */
   int[] decodeImage(byte[] data, byte dummy) throws IOException {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
      if (image.getType() != 10 && image.getType() != 0) {
         // The scan width equals the image width, so pixel (x, y) lands at y*width + x.
         return image.getRGB(0, 0, image.getWidth(), image.getHeight(), (int[])null, 0, image.getWidth());
      } else {
         WritableRaster raster = image.getRaster();
         int[] pixels = null;
         // pixels is still null here, so getPixels allocates the sample array itself, with
         // numBands samples per pixel in row order.
         int[] samples = raster.getPixels(0, 0, image.getWidth(), image.getHeight(), pixels);
         // pixels is sized to one int per pixel only now, separately from the sample array.
         pixels = new int[image.getWidth() * image.getHeight()];
         int i;
         if (image.getType() == 10) {
            // Grey image: expand to opaque RGB
            for(i = 0; i < pixels.length; i++) {
               // Adding 0xFF000000 makes alpha 255, and the grey value is copied into red, green
               // and blue. Example: sample 128 gives 0xFF808080.
               pixels[i] = -16777216 + (samples[i] << 16) + (samples[i] << 8) + samples[i];
            }

            return pixels;
         } else {
            // Grey plus alpha samples
            for(i = 0; i < pixels.length; i++) {
               // Samples alternate grey, then alpha, so pixel i uses entries 2i and 2i+1.
               int sample = i * 2;
               // Example: grey 128 and alpha 64 pack to 0x40808080. Samples must be in 0..255; a
               // larger value would carry into the neighbouring channel.
               pixels[i] = samples[sample] + (samples[sample] << 16) + (samples[sample] << 8) + (samples[sample + 1] << 24);
            }

            return pixels;
         }
      }
   }

   /**
    * Same count as getCount.
    */
   @Override
   public int getSize() {
      return 1905910243 * this.textureCount;
   }

   /**
    * Same check as isTextureReady: the colour group always, and the alpha group only when
    * hasAlphaMap is set.
    */
   @Override
   public boolean isReady(int id, TextureOptions options, float brightness, int width, int height, boolean flip) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         ready = this.alphaIndex.isGroupReady(id, -454058545);
      }

      ready &= this.colorIndex.isGroupReady(id, 284817767);
      return ready;
   }

   /**
    * Same check as isTextureReady. The extra arguments do not change the result.
    */
   @Override
   public boolean isLoaded(int id, TextureOptions options, float brightness, int width, int height, boolean flip) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         ready = this.alphaIndex.isGroupReady(id, -2060824115);
      }

      ready &= this.colorIndex.isGroupReady(id, -750777541);
      return ready;
   }

   /**
    * Same check as isTextureReady, with the same need for a filled materials slot at id.
    */
   @Override
   public boolean isAvailable(int id, TextureOptions options, float brightness, int width, int height, boolean flip) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         ready = this.alphaIndex.isGroupReady(id, 1079193038);
      }

      ready &= this.colorIndex.isGroupReady(id, 1599342401);
      return ready;
   }

   /**
    * Same keying as loadAlphaPixels: any non-zero RGB becomes fully opaque, and pure black becomes
    * 0.
    */
   int[] loadRGBPixels(int id) {
      int[] pixels = this.loadRawPixels(id, -556464210);
      if (pixels == null) {
         return null;
      }
      int[] buffer = pixels;

      for(int i = 0; i < buffer.length; i++) {
         if ((16777215 & buffer[i]) != 0) {
            buffer[i] |= -16777216;
         } else {
            buffer[i] &= 16777215;
         }
      }

      return pixels;
   }

   /**
    * Same as loadRawPixels: the colour image decoded as is, or null when the group bytes are
    * missing or ImageIO throws.
    */
   int[] loadDecodedPixels(int id) {
      byte[] data = this.colorIndex.getGroupBytes(id, 749605384);
      if (data == null) {
         return null;
      } else {
         int[] pixels;
         try {
            pixels = this.decodeImage(data, (byte)17);
         } catch (IOException e) {
            return null;
         }

         return pixels;
      }
   }

   /**
    * Same check as isTextureReady.
    */
   @Override
   public boolean canRender(int id, TextureOptions options, float brightness, int width, int height, boolean flip) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         ready = this.alphaIndex.isGroupReady(id, -1087099870);
      }

      ready &= this.colorIndex.isGroupReady(id, 1171694057);
      return ready;
   }

   /**
    * Same as loadRawPixels.
    */
   int[] loadImagePixels(int id) {
      byte[] data = this.colorIndex.getGroupBytes(id, 749605384);
      if (data == null) {
         return null;
      } else {
         int[] pixels;
         try {
            pixels = this.decodeImage(data, (byte)17);
         } catch (IOException e) {
            return null;
         }

         return pixels;
      }
   }

   /**
    * Same keying as loadAlphaPixels, applied in place to a freshly decoded array.
    */
   int[] loadOpaquePixels(int id) {
      int[] pixels = this.loadRawPixels(id, -616958889);
      if (pixels == null) {
         return null;
      }
      int[] buffer = pixels;

      for(int i = 0; i < buffer.length; i++) {
         if ((16777215 & buffer[i]) != 0) {
            buffer[i] |= -16777216;
         } else {
            buffer[i] &= 16777215;
         }
      }

      return pixels;
   }

   /**
    * Same as lookupMaterial.
    */
   @Override
   public MaterialDefinition getMaterial(int id) {
      return this.materials[id];
   }

   /**
    * Every TextureProvider pixel getter in this class reaches this method. It fetches the colour
    * group for id and decodes it. Missing bytes and an IOException both become null, so callers
    * only test for null.
    */
   int[] loadRawPixels(int id, int dummy) {
      byte[] data = this.colorIndex.getGroupBytes(id, 749605384);
      if (data == null) {
         return null;
      } else {
         int[] pixels;
         try {
            pixels = this.decodeImage(data, (byte)17);
         } catch (IOException e) {
            return null;
         }

         return pixels;
      }
   }

   /**
    * Same computation as loadFloatColorsWithAlpha: float RGBA with colour scaled by 1 +
    * intensity*31/4096.
    */
   float[] loadLitColors(int id) {
      int[] pixels = this.loadRawPixels(id, 1165707054);
      if (pixels == null) {
         return null;
      } else {
         int[] intensities = null;
         // Same fallback size as in loadFloatColorsWithAlpha; the zero array must be at least as
         // long as the colour image.
         int size = -836426007 * this.materials[id].duration;
         if (this.materials[id].hasAlphaMap) {
            byte[] data = this.alphaIndex.getGroupBytes(id, 749605384);
            if (data != null) {
               try {
                  intensities = this.decodeImage(data, (byte)17);

                  for(int i = 0; i < intensities.length; i++) {
                     intensities[i] &= 4095;
                  }
               } catch (IOException e) {
               }
            }
         }

         if (intensities == null) {
            intensities = new int[size * size];
         }

         float[] colors = new float[4 * pixels.length];
         int offset = 0;

         for(int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int alpha = pixel >>> 24;
            int red = (pixel & 16711680) >> 16;
            int green = (pixel & '\uff00') >> 8;
            int blue = pixel & 255;
            // Intensity 0 gives 1.0, so a texture without an alpha map keeps its colours unscaled.
            float factor = intensities[i] * 31.0F / 4096.0F + 1.0F;
            colors[offset++] = factor * (float)red / 255.0F;
            colors[offset++] = factor * (float)green / 255.0F;
            colors[offset++] = factor * (float)blue / 255.0F;
            colors[offset++] = (float)alpha / 255.0F;
         }

         return colors;
      }
   }

   /**
    * Same as lookupMaterial.
    */
   @Override
   public MaterialDefinition getDefinition(int id) {
      return this.materials[id];
   }

   /**
    * Returns the colour image with black keyed to transparent, through loadAlphaPixelsWithSeed.
    */
   @Override
   public int[] getAlphaPixels(int id, float brightness, int width, int height, boolean flip, int dummy) {
      return this.loadAlphaPixelsWithSeed(id, 1570359659);
   }

   @Override
   public void clear() {
   }

   /**
    * Same result as getAlphaPixels.
    */
   @Override
   public int[] getArgbPixels(int id, float brightness, int width, int height, boolean flip) {
      return this.loadAlphaPixelsWithSeed(id, 1004080226);
   }

   /**
    * Same result as getAlphaPixels.
    */
   @Override
   public int[] getTransparentPixels(int id, float brightness, int width, int height, boolean flip) {
      return this.loadAlphaPixelsWithSeed(id, 1054467340);
   }

   /**
    * Same result as getAlphaPixels.
    */
   @Override
   public int[] getMaskedPixels(int id, float brightness, int width, int height, boolean flip) {
      return this.loadAlphaPixelsWithSeed(id, 1776343079);
   }

   /**
    * Same as getRgbPixels: the decoded colour image with its own alpha.
    */
   @Override
   public int[] getRawPixels(int id, float brightness, int width, int height, boolean flip) {
      return this.loadRawPixels(id, 885225951);
   }

   @Override
   public float[] getColorValues(int id, float brightness, int width, int height, boolean flip) {
      return this.loadFloatColors(id, (byte)0);
   }

   @Override
   public float[] getNormalizedColors(int id, float brightness, int width, int height, boolean flip) {
      return this.loadFloatColors(id, (byte)0);
   }

   /**
    * Same keying as loadAlphaPixels.
    */
   int[] loadKeyedPixels(int id) {
      int[] pixels = this.loadRawPixels(id, -1579490107);
      if (pixels == null) {
         return null;
      }
      int[] buffer = pixels;

      for(int i = 0; i < buffer.length; i++) {
         if ((16777215 & buffer[i]) != 0) {
            buffer[i] |= -16777216;
         } else {
            buffer[i] &= 16777215;
         }
      }

      return pixels;
   }

   /**
    * Same decoding as decodeImage, taking only the data.
    */
   int[] decodePixels(byte[] data) throws IOException {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
      if (image.getType() != 10 && image.getType() != 0) {
         return image.getRGB(0, 0, image.getWidth(), image.getHeight(), (int[])null, 0, image.getWidth());
      } else {
         WritableRaster raster = image.getRaster();
         int[] pixels = null;
         int[] samples = raster.getPixels(0, 0, image.getWidth(), image.getHeight(), pixels);
         pixels = new int[image.getWidth() * image.getHeight()];
         int i;
         if (image.getType() == 10) {
            for(i = 0; i < pixels.length; i++) {
               pixels[i] = -16777216 + (samples[i] << 16) + (samples[i] << 8) + samples[i];
            }

            return pixels;
         } else {
            for(i = 0; i < pixels.length; i++) {
               int sample = i * 2;
               pixels[i] = samples[sample] + (samples[sample] << 16) + (samples[sample] << 8) + (samples[sample + 1] << 24);
            }

            return pixels;
         }
      }
   }

   /**
    * Same decoding as decodeImage, taking only the data.
    */
   int[] decodeImagePixels(byte[] data) throws IOException {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
      if (image.getType() != 10 && image.getType() != 0) {
         return image.getRGB(0, 0, image.getWidth(), image.getHeight(), (int[])null, 0, image.getWidth());
      } else {
         WritableRaster raster = image.getRaster();
         int[] pixels = null;
         int[] samples = raster.getPixels(0, 0, image.getWidth(), image.getHeight(), pixels);
         pixels = new int[image.getWidth() * image.getHeight()];
         int i;
         if (image.getType() == 10) {
            for(i = 0; i < pixels.length; i++) {
               pixels[i] = -16777216 + (samples[i] << 16) + (samples[i] << 8) + samples[i];
            }

            return pixels;
         } else {
            for(i = 0; i < pixels.length; i++) {
               int sample = i * 2;
               pixels[i] = samples[sample] + (samples[sample] << 16) + (samples[sample] << 8) + (samples[sample + 1] << 24);
            }

            return pixels;
         }
      }
   }

   /**
    * Same decoding as decodeImage, taking only the data.
    */
   int[] readImagePixels(byte[] data) throws IOException {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
      if (image.getType() != 10 && image.getType() != 0) {
         return image.getRGB(0, 0, image.getWidth(), image.getHeight(), (int[])null, 0, image.getWidth());
      } else {
         WritableRaster raster = image.getRaster();
         int[] pixels = null;
         int[] samples = raster.getPixels(0, 0, image.getWidth(), image.getHeight(), pixels);
         pixels = new int[image.getWidth() * image.getHeight()];
         int i;
         if (image.getType() == 10) {
            for(i = 0; i < pixels.length; i++) {
               pixels[i] = -16777216 + (samples[i] << 16) + (samples[i] << 8) + samples[i];
            }

            return pixels;
         } else {
            for(i = 0; i < pixels.length; i++) {
               int sample = i * 2;
               pixels[i] = samples[sample] + (samples[sample] << 16) + (samples[sample] << 8) + (samples[sample + 1] << 24);
            }

            return pixels;
         }
      }
   }

   /**
    * Same decoding as decodeImage, taking only the data.
    */
   int[] parseImagePixels(byte[] data) throws IOException {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
      if (image.getType() != 10 && image.getType() != 0) {
         return image.getRGB(0, 0, image.getWidth(), image.getHeight(), (int[])null, 0, image.getWidth());
      } else {
         WritableRaster raster = image.getRaster();
         int[] pixels = null;
         int[] samples = raster.getPixels(0, 0, image.getWidth(), image.getHeight(), pixels);
         pixels = new int[image.getWidth() * image.getHeight()];
         int i;
         if (image.getType() == 10) {
            for(i = 0; i < pixels.length; i++) {
               pixels[i] = -16777216 + (samples[i] << 16) + (samples[i] << 8) + samples[i];
            }

            return pixels;
         } else {
            for(i = 0; i < pixels.length; i++) {
               int sample = i * 2;
               pixels[i] = samples[sample] + (samples[sample] << 16) + (samples[sample] << 8) + (samples[sample + 1] << 24);
            }

            return pixels;
         }
      }
   }

   /**
    * Pushes onto the script int stack the definitionId of the component that
    * SceneLocator.findWidgetComponent resolves from the chosen map cursor's group and definition,
    * or -1 when nothing resolves. useSecondary picks mapCursorB over mapCursorA.
    */
   static final void pushComponentId(ScriptState executor, byte dummy) {
      MapCursor target = executor.useSecondary?executor.mapCursorB:executor.mapCursorA;
      ObjectDefinition component = target.definition;
      WidgetGroup widget = target.group;
      ObjectDefinition resolved = SceneLocator.findWidgetComponent(widget, component, (byte)60);
      // The stack pointer is advanced first, and the write index is one below the new value, so
      // the value lands in the newly pushed top slot.
      executor.intStack[(executor.stackPointer += 98312473) * -937710807 - 1] = resolved == null?-1:34646887 * resolved.definitionId;
   }

   /**
    * Pushes 1 when client.storedData is set and 0 otherwise, with the same push as
    * pushComponentId.
    */
   static final void pushClientFlag(ScriptState executor, int dummy) {
      if(client.storedData != null) {
         executor.intStack[(executor.stackPointer += 98312473) * -937710807 - 1] = 1;
      } else {
         executor.intStack[(executor.stackPointer += 98312473) * -937710807 - 1] = 0;
      }

   }

   /**
    * Sets TimeUtils.calendar to time, in milliseconds since the epoch. The calendar keeps its own
    * time zone.
    */
   static void setCalendarTime(long time) {
      TimeUtils.calendar.setTime(new Date(time));
   }

   /**
    * Fetches or creates the node for kind 21 and id through DisplayMode2.getOrCreate, then queues
    * it.
    */
   public static void refreshNode(int id, short dummy) {
      KeyedNode event = DisplayMode2.getOrCreate(21, id);
      event.queue(1792608004);
   }

   /**
    * Stores the interface, sprite and model archives in their static holders. It sizes
    * CameraManager.widgetGroups and BinaryToggle.flags to the interface archive's group count, one
    * slot per group.
    */
   public static void initArchives(CacheIndex interfaceArchive, CacheIndex modelArchive, CacheIndex spriteArchive, CacheIndex fontArchive, byte dummy) {
      ComponentArchive.archive = interfaceArchive;
      SpriteArchive.archive = spriteArchive;
      ModelArchive.archive = modelArchive;
      // ComponentArchive.archive must be assigned first, because both array sizes are read through
      // it. Any earlier contents of the two arrays are replaced by empty arrays.
      CameraManager.widgetGroups = new WidgetGroup[ComponentArchive.archive.getGroupCount(-2059610932)];
      BinaryToggle.flags = new boolean[ComponentArchive.archive.getGroupCount(-1114938644)];
   }

   /**
    * Runs one pass of the startup sequence and returns a progress percentage for the current step.
    * An unfinished step returns early, so ProgressRecord.selectNextTab at the end is reached only
    * after the current step's work is done.
    */
   static int runLoadStep(int dummy) {
      // Holding 's' during startup requests safe mode
      if(SceneLocator.sceneNode.flagSetA.getValue((byte)2) == 0) {
         // Scans only the key events queued for this pass, and only while the stored preference is
         // still 0. Both 's' (115) and 'S' (83) count.
         for(int key = 0; key < client.keyEventCount * 398357655; ++key) {
            if(client.keyEvents[key].getKeyChar((byte)97) == 115 || client.keyEvents[key].getKeyChar((byte)13) == 83) {
               // Storing 1 records the preference and also keeps this scan from running on later
               // passes. break queues at most one request per pass.
               SceneLocator.sceneNode.setValue(SceneLocator.sceneNode.flagSetA, 1, 1738968371);
               client.cancelRequested = true;
               TerrainDefinition.queueRequest(ActionTable.actionStart, 567609405);
               break;
            }
         }
      }

      if(LoadingStage.stateArchives == LinkedNodeIterator.currentState) {
         // Created once and kept across passes, so later calls keep polling the same handshake.
         if(Alignment.archiveLoader == null) {
            Alignment.archiveLoader = new ArchiveGroupLoader(ArchiveGroupLoader.handshakeType, HostPinger.serverAddress, LoginKeys.JS5_PUBLIC_KEY, LoginKeys.JS5_MODULUS);
         }

         // Returning here skips selectNextTab, so the state stays put and the next pass retries
         // the handshake.
         if(!Alignment.archiveLoader.readHandshake(1597683299)) {
            return 0;
         }

         SceneStateHelper.resetSceneBuffers(0, null, true, -1736666753);
         LoadRegionFlags.useAlternate = !ClientTimer.checkAlternate((byte)34);
         // useAlternate picks type34 over type32 for the primary archive. The progress stage below
         // must read cache progress with the same choice.
         NewsLoader.primaryIndex = DefinitionLoader4.createArchive(LoadRegionFlags.useAlternate?ErrorReporter.type34:ErrorReporter.type32, false, 1, true, (byte)-59);
         LoadingStateManager.secondaryIndex = DefinitionLoader4.createArchive(ErrorReporter.type33, false, 1, true, (byte)-22);
         ArchiveFont.fontIndex = DefinitionLoader4.createArchive(ErrorReporter.type13, false, 1, true, (byte)-42);
      }

      if(LoadingStage.stateIndexProgress == LinkedNodeIterator.currentState) {
         // loadAllGroups reports whether the secondary index is fully loaded; if it is not, its
         // overall progress counts instead of 100.
         boolean screensLoaded = LoadingStateManager.secondaryIndex.loadAllGroups((byte)40);
         int progress = ScriptActions.caches[ErrorReporter.type33.getIndexId((short)6608)].getLoadPercent(2012617183);
         progress += ScriptActions.caches[LoadRegionFlags.useAlternate?ErrorReporter.type34.getIndexId((short)-9861):ErrorReporter.type32.getIndexId((short)-32762)].getLoadPercent(2027920429);
         progress += ScriptActions.caches[ErrorReporter.type13.getIndexId((short)-13627)].getLoadPercent(1980758109);
         progress += screensLoaded?100:LoadingStateManager.secondaryIndex.getOverallProgress(-1100986466);
         // Four sources of 0..100 each sum to 400 only when all are done. Example: 100 + 100 + 50
         // + 50 = 300 reports 75.
         if(400 != progress) {
            return progress / 4;
         }

         // Revisions and file ids are taken only after every source has reached 100.
         LoadingStateManager.progressValue = NewsLoader.primaryIndex.getIndexRevision(1984527497) * -672042043;
         LoadingStateManager.progressSecondary = LoadingStateManager.secondaryIndex.getIndexRevision(164836851) * -241066587;
         MapIconLoader.loadFullFileIds(NewsLoader.primaryIndex);
         int languageId = SceneLocator.sceneNode.flagSetC.getCount((byte)64);
         LoadingData.dataParser = new DataParser(client.game, BitReverser.language, LoadingStateManager.secondaryIndex);
         Position3D[] entries = LoadingData.dataParser.parseEntries(languageId, (byte)104);
         // When the player's language yields no entries, the entries for language 0 are used
         // instead. If both are empty, loadTasks is not assigned and no bundles are built.
         if(entries.length == 0) {
            entries = LoadingData.dataParser.parseEntries(0, (byte)11);
         }

         EntityFactory imageLoader = new EntityFactory(NewsLoader.primaryIndex, ArchiveFont.fontIndex);
         if(entries.length > 0) {
            LoadingStateManager.loadTasks = new LoadTask[entries.length];

            for(int i = 0; i < LoadingStateManager.loadTasks.length; ++i) {
               // Each entry's x, y and z, stored scaled, give the data id and two further
               // CacheBundle arguments. All bundles share one EntityFactory.
               LoadingStateManager.loadTasks[i] = new CacheBundle(LoadingData.dataParser.getEntryData(931481027 * entries[i].x, (byte)-30), -285836673 * entries[i].y, 15085279 * entries[i].z, imageLoader);
            }
         }
      }

      if(LoadingStage.stateFileIndex == LinkedNodeIterator.currentState) {
         ScriptOpcodes.fileIndex = new FileIndex(NewsLoader.primaryIndex, ArchiveFont.fontIndex, SystemValueType.getCameraPosition(1684286567));
      }

      // Example: 30 of 120 entries loaded reports 25. When loaded reaches total the block falls
      // through, so a total of 0 never divides.
      if(LoadingStage.stateIndexProgress2 == LinkedNodeIterator.currentState) {
         int loaded = ScriptOpcodes.fileIndex.getLoadedCount(1873278244);
         int total = ScriptOpcodes.fileIndex.getTotalCount(1560172477);
         if(loaded < total) {
            return loaded * 100 / total;
         }
      }

      if(LinkedNodeIterator.currentState == LoadingStage.stateModels) {
         if(LoadingStateManager.loadTasks != null && LoadingStateManager.loadTasks.length > 0) {
            // The first task must finish. The second is awaited only when there are at least two
            // tasks and the parser's flag is set.
            if(LoadingStateManager.loadTasks[0].getProgressPercent(1696771601) < 100) {
               return 0;
            }

            if(LoadingStateManager.loadTasks.length > 1 && LoadingData.dataParser.hasFlag(-1676794478) && LoadingStateManager.loadTasks[1].getProgressPercent(-477069463) < 100) {
               return 0;
            }
         }

         ScriptOpcodes.fileIndex.setTarget(client.targetHandler, -1734746989);
         ArrayIterator.loadCacheReferences(ChecksumKey.graphicsContext, 770220789);
         GameState.setGameState(17, -538966591);
      }

      if(LinkedNodeIterator.currentState == LoadingStage.stateDefinitions) {
         // Each archive comes from DefinitionLoader4.createArchive with its type and three
         // settings. The holders filled here are read by later stages, so this block must run
         // before them.
         ObjectDefinition5.objectIndex = DefinitionLoader4.createArchive(ErrorReporter.type8, false, 1, false, (byte)-42);
         LookupTables.lookupIndex = DefinitionLoader4.createArchive(ErrorReporter.type0, false, 1, false, (byte)-34);
         GameState.gameStateIndex = DefinitionLoader4.createArchive(ErrorReporter.type1, false, 1, false, (byte)-118);
         ThreadUtil.utilIndex = DefinitionLoader4.createArchive(ErrorReporter.type2, false, 1, true, (byte)-39);
         CacheStoreF.cacheStoreIndex = DefinitionLoader4.createArchive(ErrorReporter.type3, false, 1, true, (byte)-46);
         DebugConsole.debugConsoleIndex = DefinitionLoader4.createArchive(ErrorReporter.type4, false, 1, false, (byte)-122);
         ProgressRecord.progressRecordIndex = DefinitionLoader4.createArchive(ErrorReporter.type5, true, 1, false, (byte)-75);
         DefinitionLoader2.definitionLoader2Index = DefinitionLoader4.createArchive(ErrorReporter.type6, true, 1, false, (byte)-20);
         ClientInputManager.clientInputIndex = DefinitionLoader4.createArchive(ErrorReporter.type7, false, 1, false, (byte)-12);
         AbstractComponent.abstractComponentIndex = DefinitionLoader4.createArchive(ErrorReporter.type9, true, 1, false, (byte)-128);
         AuxiliaryArchives.auxIndexA = DefinitionLoader4.createArchive(ErrorReporter.type37, true, 1, false, (byte)-39);
         ObjectListManager.objectListIndex = DefinitionLoader4.createArchive(ErrorReporter.type10, false, 1, false, (byte)-44);
         GroupedIntTable.groupedTableIndex = DefinitionLoader4.createArchive(ErrorReporter.type11, false, 1, false, (byte)0);
         ModelLoader.modelLoaderIndex = DefinitionLoader4.createArchive(ErrorReporter.type12, false, 1, true, (byte)-87);
         ScriptEffectArchive.scriptEffectIndex = DefinitionLoader4.createArchive(ErrorReporter.type14, false, 1, false, (byte)-9);
         FileUtils.fileUtilsIndex = DefinitionLoader4.createArchive(ErrorReporter.type15, false, 1, false, (byte)-22);
         WidgetSize.widgetSizeIndex = DefinitionLoader4.createArchive(ErrorReporter.type16, false, 1, true, (byte)-20);
         OptionFlag.optionFlagIndex = DefinitionLoader4.createArchive(ErrorReporter.type17, false, 1, true, (byte)-32);
         ArrayUtil.arrayUtilIndex = DefinitionLoader4.createArchive(ErrorReporter.type18, false, 1, true, (byte)-70);
         EntryTable2.entryTable2Index = DefinitionLoader4.createArchive(ErrorReporter.type19, false, 1, true, (byte)-91);
         DefinitionCache.definitionCacheIndex = DefinitionLoader4.createArchive(ErrorReporter.type20, false, 1, true, (byte)-36);
         FileCache.fileCacheIndex = DefinitionLoader4.createArchive(ErrorReporter.type21, false, 1, true, (byte)-49);
         CacheStoreP.cacheStorePIndex = DefinitionLoader4.createArchive(ErrorReporter.type23, true, 1, false, (byte)-38);
         CacheStoreQ.cacheStoreQIndex = DefinitionLoader4.createArchive(ErrorReporter.type24, false, 1, true, (byte)-89);
         Settings.modeIndex = DefinitionLoader4.createArchive(ErrorReporter.type25, false, 1, true, (byte)-55);
         SpriteOverlayTask.spriteOverlayIndex = DefinitionLoader4.createArchive(ErrorReporter.type26, true, 1, true, (byte)-35);
         FileIndex.fileIndexSource = DefinitionLoader4.createArchive(ErrorReporter.type27, false, 1, true, (byte)-59);
         SceneDataHolder.dataIndex = DefinitionLoader4.createArchive(ErrorReporter.type28, true, 1, true, (byte)-16);
         ScriptArchive.scriptIndex = DefinitionLoader4.createArchive(ErrorReporter.type29, false, 1, true, (byte)-83);
         CacheStoreV.cacheStoreVIndex = DefinitionLoader4.createArchive(ErrorReporter.type35, true, 1, false, (byte)-33);
         SecondaryLookup.lookupIndexB = DefinitionLoader4.createArchive(ErrorReporter.type30, true, 1, false, (byte)-103);
         GameStateUtil.cacheIndex = DefinitionLoader4.createArchive(ErrorReporter.type31, true, 1, true, (byte)-44);
         ConfigDefinitionLoader.configIndex = DefinitionLoader4.createArchive(ErrorReporter.type36, true, 2, false, (byte)-101);
      }

      if(LoadingStage.stateWeightedProgress == LinkedNodeIterator.currentState) {
         int percent = 0;

         // Weighted sum of the download progress of all archives
         for(int i = 0; i < ScriptActions.caches.length; ++i) {
            if(ScriptActions.caches[i] != null) {
               percent += ScriptActions.caches[i].getLoadPercent(1902033275) * LoadingStateManager.stageWeights[i] / 100;
            }
         }

         if(100 != percent) {
            // A negative stored base marks it as unset. The first unfinished pass records the
            // current sum, and later passes scale progress between that start and 100. Example:
            // start 20 and sum 60 report (60-20)*100/80 = 50.
            if(LoadingStateManager.baseProgress * 784294245 < 0) {
               LoadingStateManager.baseProgress = -1556027283 * percent;
            }

            return (percent - LoadingStateManager.baseProgress * 784294245) * 100 / (100 - LoadingStateManager.baseProgress * 784294245);
         }

         // With all archives loaded, minimap settings are read, and ScriptOpcodes.fileIndex is
         // rebuilt over the object archive in place of the primary one from the earlier stage.
         ScriptValueType.loadMinimapSettings(ObjectDefinition5.objectIndex, (short)-492);
         ScriptOpcodes.fileIndex = new FileIndex(ObjectDefinition5.objectIndex, ArchiveFont.fontIndex, SystemValueType.getCameraPosition(-1125241958));
      }

      byte[] fileData;
      if(LinkedNodeIterator.currentState == LoadingStage.stateDataFile) {
         // Reports 0 until the primary data file is available, and retries on each pass.
         fileData = SceneDataHolder.dataIndex.getFile(-1281620235 * DataFileKey.primaryFile.id, 749605384);
         if(fileData == null) {
            return 0;
         }

         Settings.parseSettings(fileData, 2108340803);
         LoadListener.onDataLoaded(1521950346);
         GameState.setGameState(5, 375390994);
      }

      // The null test makes this creation happen once, even if the state is seen on several
      // passes.
      if(LinkedNodeIterator.currentState == LoadingStage.stateLookup && LookupLoaderHolder.lookupLoader == null) {
         LookupLoaderHolder.lookupLoader = new LookupLoader(SecondaryLookup.lookupIndexB);
         LookupRegistry.register(LookupLoaderHolder.lookupLoader, (byte)-30);
      }

      if(LinkedNodeIterator.currentState == LoadingStage.stateSceneConfig) {
         // Script loading must reach 100 before the secondary data file is parsed.
         int progress = ScriptState.getLoadProgress((byte)44);
         if(progress < 100) {
            return progress;
         }

         fileData = SceneDataHolder.dataIndex.getFile(DataFileKey.secondaryFile.id * -1281620235, 749605384);
         SettingsParser.parse(fileData, 2136697272);
         FileIndex.sceneNode = new ModelDefinition(SceneDataHolder.dataIndex);
         ShortTable.values = FileIndex.sceneNode.slotItems;
         ShortTableSet.values = FileIndex.sceneNode.slotAlternates;
         // The canvas size is taken from the scene node only when both offsets are set, that is,
         // neither reads -1 after scaling.
         if(1507559517 * FileIndex.sceneNode.offsetX != -1 && -1 != 827830903 * FileIndex.sceneNode.offsetZ) {
            client.canvasWidth = 1471975919 * FileIndex.sceneNode.offsetX;
            client.canvasHeight = FileIndex.sceneNode.offsetZ * -1385036431;
         }

         TableRegistry.linkTable = new DefinitionDecoder(SceneDataHolder.dataIndex);
         OptionTableHolder.optionTable = new OptionTable(SceneDataHolder.dataIndex);
         ActiveFrame.current = new DefinitionDecoder2(SceneDataHolder.dataIndex);
         ScriptEffect.modelConfig = new ModelConfig(SceneDataHolder.dataIndex);
      }

      if(LinkedNodeIterator.currentState == LoadingStage.stateDefinitionLoaders) {
         // Reports 99 while the scene node's source file, when it names one, is not yet loaded.
         if(-1 != 363393391 * FileIndex.sceneNode.sourceId && !ClientInputManager.clientInputIndex.ensureFileLoaded(363393391 * FileIndex.sceneNode.sourceId, 0, (byte)-35)) {
            return 99;
         }

         // Loaders are created in dependency order. The texture provider comes before
         // SpriteBinder.bind, and ConfigLoaderHolder.configLoader before the ItemDefinitionCache. All five var
         // type lists come before buildAdapterMap, and ComponentHolder.component before the AdapterBridge.
         ToolkitLoader.textureProvider = new ClockSync(SpriteOverlayTask.spriteOverlayIndex, AbstractComponent.abstractComponentIndex, AuxiliaryArchives.auxIndexA);
         ConfigLoaderHolder.configLoader = new ConfigDefinitionLoader(client.game, BitReverser.language, ThreadUtil.utilIndex);
         MapRegionDataTwoInts.definitionCache = new DefinitionCache4(client.game, BitReverser.language, ThreadUtil.utilIndex, TableRegistry.linkTable);
         FileCacheHolder.fileCache = new FileCache(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
         Language.definitionCache = new DefinitionCache(client.game, BitReverser.language, OptionFlag.optionFlagIndex);
         BasicDefinitionsHolder.holder = new DefinitionCache2(client.game, BitReverser.language, ThreadUtil.utilIndex);
         ArchiveManager.holder2 = new LoadHelperK(client.game, BitReverser.language, ThreadUtil.utilIndex);
         ObjectLinkedHolder.objectLinkedDefinitions = new ObjectLinkedDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
         FileIndex.indexedDefinitions = new IndexedDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
         InputDefinitionsHolder.inputDefinitions = new InputDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex, ClientInputManager.clientInputIndex);
         DataParser.parserDefinitions = new ParserDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex);
         ScriptArchive.entityDefinitionCache = new EntityDefinitionCache(client.game, BitReverser.language, ThreadUtil.utilIndex);
         WidgetDefinitionsHolder.widgetDefinitions = new DefinitionLoader5(client.game, BitReverser.language, true, WidgetSize.widgetSizeIndex, ClientInputManager.clientInputIndex);
         // The registered listener and the instance added to DefinitionLists.widgetList are two
         // separate DefinitionLoader5 objects built with the same arguments.
         client.activeRegion.setStateListener(WidgetDefinitionsHolder.widgetDefinitions, -481082517);
         DefinitionLists.widgetList.add(new DefinitionLoader5(client.game, BitReverser.language, true, WidgetSize.widgetSizeIndex, ClientInputManager.clientInputIndex), 1434441621);
         CachedIndexHolders.cachedIndexHolder = new CachedIndex(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
         LoadingStateManager.definitionStore = new DefinitionStore(client.game, BitReverser.language, ThreadUtil.utilIndex, ObjectDefinition5.objectIndex);
         ObjectMode.definitionLoader = new ArrayDefinitions(client.game, BitReverser.language, true, ArrayUtil.arrayUtilIndex, ClientInputManager.clientInputIndex);
         TableRegistry.resolvedDefinitions = new ItemDefinitionCache(client.game, BitReverser.language, true, ConfigLoaderHolder.configLoader, EntryTable2.entryTable2Index, ClientInputManager.clientInputIndex);
         ActionTable.entryTable = new EntryTable2(client.game, BitReverser.language, ThreadUtil.utilIndex, true);
         YesNoControl.entryTable = new EntryTable(client.game, BitReverser.language, ThreadUtil.utilIndex, true);
         ModelLoaderHolder.modelLoader = new ModelLoader(client.game, BitReverser.language, DefinitionCache.definitionCacheIndex, LookupTables.lookupIndex, GameState.gameStateIndex);
         UtilDefinitionsHolder.utilDefinitions = new UtilDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex);
         CoreDefinitionsHolder.coreDefinitions = new CoreDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex);
         Actor.sequenceTable = new SequenceTable(client.game, BitReverser.language, FileCache.fileCacheIndex, ClientInputManager.clientInputIndex);
         FlaggedDefinitionsHolder.flaggedDefinitions = new FlaggedDefinitions(client.game, BitReverser.language, ThreadUtil.utilIndex, true);
         client.entryRegistry = new VarTypeLoader(client.game, VarDomain.PLAYER, BitReverser.language, ThreadUtil.utilIndex);
         ExtendedAdapterHolder.extendedAdapter = new ExtendedRenderAdapter(client.game, VarDomain.CLIENT, BitReverser.language, ThreadUtil.utilIndex);
         TertiaryAdapterHolder.tertiaryAdapter = new VarTypeLoader(client.game, AdapterType.tertiaryKind, BitReverser.language, ThreadUtil.utilIndex);
         QuaternaryAdapterHolder.quaternaryAdapter = new VarTypeLoader(client.game, AdapterType.quaternaryKind, BitReverser.language, ThreadUtil.utilIndex);
         QuinaryAdapterHolder.quinaryAdapter = new VarTypeLoader(client.game, AdapterType.quinaryKind, BitReverser.language, ThreadUtil.utilIndex);
         // The five var type lists built just above go into one adapter map. BitFieldCache, and
         // through it AdapterBridge, are built from it.
         ConfigDefinitionLoader.adapterMap = AdapterMaps.buildAdapterMap(new VarTypeList[]{client.entryRegistry, ExtendedAdapterHolder.extendedAdapter, TertiaryAdapterHolder.tertiaryAdapter, QuaternaryAdapterHolder.quaternaryAdapter, QuinaryAdapterHolder.quinaryAdapter}, 995548018);
         ComponentHolder.component = new BitFieldCache(client.game, BitReverser.language, ThreadUtil.utilIndex, ConfigDefinitionLoader.adapterMap);
         ObjectDefinition5.handler = new DefaultHandler();
         initArchives(CacheStoreF.cacheStoreIndex, ClientInputManager.clientInputIndex, ObjectDefinition5.objectIndex, ArchiveFont.fontIndex, (byte)9);
         TransitionTask.initArchive(ScriptArchive.scriptIndex, 1788500114);
         FileIndex.definitionLoader2 = new DefinitionLoader2(BitReverser.language, CacheStoreQ.cacheStoreQIndex, Settings.modeIndex);
         LoaderRegistry.definitionLoader = new DefinitionLoader4(BitReverser.language, CacheStoreQ.cacheStoreQIndex, Settings.modeIndex, new LoadListener());
         BridgeHolder.loaderA = new AdapterBridge(ExtendedAdapterHolder.extendedAdapter, ComponentHolder.component, OptionTableHolder.optionTable.getOptions((byte)9));
         WorkerThreadBase.updateInputFlags(1229361188);
         ModelRegistry.setModelLoader(ModelLoaderHolder.modelLoader, (byte)94);
         ShortGridNode.resetSceneState(FileIndex.fileIndexSource, (byte)88);
         SpriteBinder.bind(ClientInputManager.clientInputIndex, ToolkitLoader.textureProvider, 2104215717);
         // Builds the Huffman table from the file named huffman in the object list archive, then
         // passes it to WidgetSender.setActiveMode.
         Huffman huffman = new Huffman(ObjectListManager.objectListIndex.getFileByName("huffman", "", (byte)-53));
         WidgetSender.setActiveMode(huffman, -381658917);
         SceneRegistry.sceneData = SceneDataHolder.createSceneData(1217679631);
         BuildType.pairMatcherNode = new MachineInfo(true);
      }

      if(LoadingStage.stateModelCheck == LinkedNodeIterator.currentState) {
         // Compares set flags in the object archive plus file index entries against the tracked
         // and total counts. Example: 45 of 90 reports 50.
         int loaded = CountFlags.countSetFlags(ObjectDefinition5.objectIndex, 1119639192) + ScriptOpcodes.fileIndex.getEntryCountValue(true, 1795620712);
         int total = ProgressTrackerB.getTrackedCount(1399472135) + ScriptOpcodes.fileIndex.getTotalCount(977445996);
         if(loaded < total) {
            return 100 * loaded / total;
         }
      }

      if(LoadingStage.stateMap == LinkedNodeIterator.currentState) {
         MapScene.initScene(CacheStoreP.cacheStorePIndex, BasicDefinitionsHolder.holder, ArchiveManager.holder2, client.activeRegion.getDefinitionLoader(-1874078493), CachedIndexHolders.cachedIndexHolder, LoadingStateManager.definitionStore, BridgeHolder.loaderA, BridgeHolder.loaderA);
      }

      if(LinkedNodeIterator.currentState == LoadingStage.stateFinalB) {
         BitReverser.fixedDataAccessor = new FixedDataAccessor(client.entryRegistry);
         LoadCleanup.cleanupLoad(-2130113528);
         ProgressRecord.progressRecordIndex.clearCacheFlags(false, true, 1713282249);
         DefinitionLoader2.definitionLoader2Index.clearCacheFlags(true, true, 1559035844);
         ObjectDefinition5.objectIndex.clearCacheFlags(true, true, 1701361929);
         ArchiveFont.fontIndex.clearCacheFlags(true, true, 2050514533);
         ObjectListManager.objectListIndex.clearCacheFlags(true, true, 1904237155);
         // loadComplete is set only after the cleanup and the cache-flag clearing above have run.
         client.loadComplete = true;
      }

      if(LoadingStage.stateCheck == LinkedNodeIterator.currentState) {
         // Waits for the scene node's widget group, by sizeX after scaling, before looking at its
         // children.
         if(!ObjectDefinition5.loadModelIfAbsent(-480228727 * FileIndex.sceneNode.sizeX, null, -2124777659)) {
            return 0;
         }

         boolean allReady = true;

         // Wait until every model used by the widget group is available
         for(int i = 0; i < CameraManager.widgetGroups[FileIndex.sceneNode.sizeX * -480228727].children.length; ++i) {
            ObjectDefinition component = CameraManager.widgetGroups[-480228727 * FileIndex.sceneNode.sizeX].children[i];
            if(component.opcodeState * 258921611 == 5 && 757824707 * component.modelId != -1 && !ObjectDefinition5.objectIndex.ensureFileLoaded(component.modelId * 757824707, 0, (byte)68)) {
               allReady = false;
            }
         }

         if(!allReady) {
            return 0;
         }
      }

      if(LinkedNodeIterator.currentState == LoadingStage.stateStart) {
         ShaderProgram.initShader(true, (byte)-108);
      }

      if(LinkedNodeIterator.currentState == LoadingStage.stateDone) {
         // The loading-screen task is stopped and its loader thread joined before their references
         // are cleared. An interrupted join reports 0 and leaves both set, so the next pass
         // repeats the stop and the join.
         LoadingScreen.activeTask.stop(1877329183);

         try {
            EntityDefinitionCache.loaderThread.join();
         } catch (InterruptedException e) {
            return 0;
         }

         LoadingScreen.activeTask = null;
         EntityDefinitionCache.loaderThread = null;
         // Clears the references to the startup-only archives, parser and tasks; nothing after
         // this stage may read them.
         NewsLoader.primaryIndex = null;
         LoadingStateManager.secondaryIndex = null;
         LoadingData.dataParser = null;
         LoadingStateManager.loadTasks = null;
         PlacedObject.flushQueue(1317368948);
         // offlineMode must be read before the next line overwrites the preference.
         client.offlineMode = 1 == SceneLocator.sceneNode.flagSetA.getValue((byte)2);
         SceneLocator.sceneNode.setValue(SceneLocator.sceneNode.flagSetA, 1, 126798485);
         if(client.offlineMode) {
            SceneLocator.sceneNode.setValue(SceneLocator.sceneNode.toolkit, 0, 1819083282);
         } else if(SceneLocator.sceneNode.toolkit.autoSelect && 1889023163 * BuildType.pairMatcherNode.cpuVendorId < 512 && 1889023163 * BuildType.pairMatcherNode.cpuVendorId != 0) {
            SceneLocator.sceneNode.setValue(SceneLocator.sceneNode.toolkit, 0, -189670149);
         }

         MapIconLoader.saveClientBuffer(-1358477367);
         if(client.offlineMode) {
            ToolkitLoader.switchToolkit(0, false, 1565166678);
            // When the s key already queued ActionTable.actionStart, no second safe-mode request is queued.
            if(!client.cancelRequested) {
               TerrainDefinition.queueRequest(ActionTable.actionRetry, 567609405);
            }
         } else {
            ToolkitLoader.switchToolkit(SceneLocator.sceneNode.toolkit.getValue((byte)-14), false, 1565166678);
            // Reads the toolkit value again after the switch; a value of 0 then queues actionFail.
            if(SceneLocator.sceneNode.toolkit.getValue((byte)-24) == 0) {
               TerrainDefinition.queueRequest(ActionTable.actionFail, 567609405);
            }
         }

         // Applies the stored window mode, then binds the file index and loads graphics
         // references, icons and fonts for the chosen toolkit.
         WindowManager.setWindowMode(SceneLocator.sceneNode.flagSetD.getStatus((byte)37), -1, -1, false, -799119383);
         ScriptOpcodes.fileIndex.setTarget(client.targetHandler, -1734746989);
         ArrayIterator.loadCacheReferences(ChecksumKey.graphicsContext, 927362005);
         MapIconLoader.loadIconArrays(ChecksumKey.graphicsContext, ObjectDefinition5.objectIndex);
         TextRenderer.loadFonts(NameIcons.nameIconSprites, 1460118272);
      }

      return ProgressRecord.selectNextTab(75379092);
   }

   /**
    * Sets the local-time calendar (DateUtils.localCalendar) to time, in milliseconds.
    */
   static void setLocalTime(long time) {
      DateUtils.localCalendar.setTime(new Date(time));
   }

   /**
    * Same as setLocalTime.
    */
   static void syncToTime(long time) {
      setLocalTime(time);
   }

   /**
    * Sets the calendar the server's dates are read in (DateUtils.calendar, GMT) to time.
    */
   static void setTime(long time) {
      DateUtils.calendar.setTime(new Date(time));
   }

   /**
    * Same as setTime.
    */
   static void sync(long time) {
      setTime(time);
   }

   /**
    * Runs the work of the current loading stage and returns its progress percentage
    * (LoadingStateManager.runLoadStages).
    */
   static int getProgress(int unused) {
      return LoadingStateManager.runLoadStages();
   }

   /**
    * The camera's x in the scene (fine units, 512 a tile): stored times -1415269723, read with
    * -434903763. The renderer draws from it; the camera moves, the shakes and the region shifts
    * change it.
    */
   static int cameraX;

   /**
    * The middle part of the loading bar's frame, loaded with the bar's ends on first use.
    */
   static AbstractRasterizer middleSprite;
}
