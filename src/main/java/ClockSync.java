import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;

/**
 * Texture source backed by three archives that share one id space. File 0 of group 0 in the
 * definition archive holds every material's properties. The colour archive holds one encoded image
 * per texture id. The alpha archive may hold an intensity image under the same id.
 */
public class ClockSync implements TextureProvider {
   CacheIndex colorIndex;
   CacheIndex alphaIndex;
   int textureCount;
   MaterialDefinition[] materials;
   static int counter;
   public static LoadListener listener;
   public static int status;

   /**
    * textureCount is only ever written through one multiplier and read through another. Any new
    * read or write has to use the same pair as the rest of this class.
    */
   @Override
   public int getCount(int dummy) {
      return 1905910243 * this.textureCount;
   }

   /**
    * Works in place on the array from loadRawPixels and keeps RGB unchanged. For example
    * 0x00102030 becomes 0xFF102030, and 0x7F000000 becomes 0x00000000.
    */
   int[] loadAlphaPixels(int id) {
      int[] pixels = this.loadRawPixels(id, -1016632614);
      int[] buffer = pixels;

      // Black pixels become fully transparent, all others fully opaque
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
    * Ready means the colour group is ready, plus the alpha group when the material has one. The id
    * must name a present material, because absent ids hold null.
    */
   @Override
   public boolean isTextureReady(int id, TextureOptions options, float brightness, int width, int height, boolean flip, int dummy) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         ready = this.alphaIndex.isGroupReady(id, -770462179);
      }

      // &= does not short-circuit, so the colour group is queried even when the alpha group is not
      // ready.
      ready &= this.colorIndex.isGroupReady(id, -951508588);
      return ready;
   }

   /**
    * Same keying as loadAlphaPixels; the second argument is not read.
    */
   int[] loadAlphaPixelsWithSeed(int id, int dummy) {
      int[] pixels = this.loadRawPixels(id, -1534004335);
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

   float[] loadFloatColorsWithAlpha(int id) {
      int[] pixels = this.loadRawPixels(id, -1918786607);
      if (pixels == null) {
         return null;
      } else {
         int[] intensities = null;
         int size = -836426007 * this.materials[id].size;
         if (this.materials[id].hasAlphaMap) {
            byte[] data = this.alphaIndex.getGroupBytes(id, 749605384);
            if (data != null) {
               try {
                  intensities = this.decodeImage(data, (byte)17);

                  for(int i = 0; i < intensities.length; i++) {
                     // Keeps bits 0..11. A grey alpha texel g decodes to 0xFF000000 | g*0x010101,
                     // so this leaves ((g & 0xF) << 8) | g. Thus g = 0x80 gives 128 and a factor
                     // of 1.96875, and g = 0xFF gives 4095 and a factor of about 31.99.
                     intensities[i] &= 4095;
                  }
               } catch (IOException e) {
               }
            }
         }

         // With no alpha map or a failed decode, all-zero intensities give a factor of exactly 1.
         // The array has size*size entries, so size squared must be at least the colour image's
         // pixel count. A decoded alpha image must have at least that many pixels too.
         if (intensities == null) {
            intensities = new int[size * size];
         }

         float[] colors = new float[4 * pixels.length];
         int offset = 0;

         // Each channel is scaled by a brightness factor taken from the alpha map
         for(int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // >>> keeps alpha in 0..255 when the top bit is set. The other channels are masked
            // first, so >> is enough for them.
            int alpha = pixel >>> 24;
            int red = (pixel & 16711680) >> 16;
            int green = (pixel & '\uff00') >> 8;
            int blue = pixel & 255;
            // Example: I = 0 gives 1.0 and I = 2048 gives 16.5, so red 255 becomes 16.5 rather
            // than 1.0.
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
    * Same computation as loadFloatColorsWithAlpha; the byte argument is not read.
    */
   float[] loadFloatColors(int id, byte dummy) {
      int[] pixels = this.loadRawPixels(id, -148844098);
      if (pixels == null) {
         return null;
      } else {
         int[] intensities = null;
         int size = -836426007 * this.materials[id].size;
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
            float factor = intensities[i] * 31.0F / 4096.0F + 1.0F;
            colors[offset++] = factor * (float)red / 255.0F;
            colors[offset++] = factor * (float)green / 255.0F;
            colors[offset++] = factor * (float)blue / 255.0F;
            colors[offset++] = (float)alpha / 255.0F;
         }

         return colors;
      }
   }

   @Override
   public MaterialDefinition lookupMaterial(int id, int dummy) {
      return this.materials[id];
   }

   /**
    * Definitions are stored column by column: first one presence byte per id, then each property
    * for all present ids in turn. The loops below must keep this order. After the presence table,
    * absent ids consume no bytes and keep a null entry.
    */
   public ClockSync(CacheIndex definitionArchive, CacheIndex colorArchive, CacheIndex alphaArchive) {
      this.colorIndex = colorArchive;
      this.alphaIndex = alphaArchive;
      RS2Buffer buffer = new RS2Buffer(definitionArchive.getFile(0, 0, (byte)-81));
      // The count is an unsigned short, so there are at most 65535 materials.
      this.textureCount = buffer.readUnsignedShort(-937710807) * -181376053;
      this.materials = new MaterialDefinition[1905910243 * this.textureCount];

      int index;
      for(index = 0; index < this.textureCount * 1905910243; index++) {
         // Only a byte of exactly 1 creates a material; any other value leaves the id empty.
         if (buffer.readUnsignedByte(-700559597) == 1) {
            this.materials[index] = new MaterialDefinition();
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            // A zero byte means opaque; any non-zero value means not opaque.
            this.materials[index].opaque = buffer.readUnsignedByte(-700559597) == 0;
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            // The byte is a size code mapped by SizeCodes.toSize. The result is kept encoded and
            // read back through -836426007, as the colour loaders do.
            this.materials[index].size = MaterialDefinition.toSize(buffer.readUnsignedByte(-700559597), 824874625) * -2122313383;
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            this.materials[index].tiled = buffer.readUnsignedByte(-700559597) == 1;
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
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
            // Read as an unsigned short and narrowed to short, so values above 32767 become
            // negative.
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
            this.materials[index].mipmapped = buffer.readUnsignedByte(-700559597) == 1;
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
            this.materials[index].hasAlphaMap = buffer.readUnsignedByte(-700559597) == 1;
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            this.materials[index].blendType = buffer.readUnsignedByte(-700559597) * 1692511487;
         }
      }

      for(index = 0; index < this.textureCount * 1905910243; index++) {
         if (this.materials[index] != null) {
            this.materials[index].animation = buffer.readInt_(209872811) * -1771312945;
         }
      }

      for(index = 0; index < 1905910243 * this.textureCount; index++) {
         if (this.materials[index] != null) {
            this.materials[index].wrapMode = (WrapMode)ArrayLookup.lookup(WrapMode.values(1751754113), buffer.readUnsignedByte(-700559597), (byte)13);
         }
      }
   }

   @Override
   public void reset(byte dummy) {
   }

   /**
    * The brightness, size and flip arguments are ignored here and in the other getters. Images
    * come back at their decoded size.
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
    * Decodes an encoded image into one int per pixel in ARGB order, row by row. Types 10
    * (BufferedImage.TYPE_BYTE_GRAY) and 0 (TYPE_CUSTOM) are unpacked by hand from raster samples;
    * every other type goes through getRGB. The byte argument is not read, and an IOException from
    * ImageIO reaches the caller.
    */
   int[] decodeImage(byte[] data, byte dummy) throws IOException {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
      if (image.getType() != 10 && image.getType() != 0) {
         return image.getRGB(0, 0, image.getWidth(), image.getHeight(), (int[])null, 0, image.getWidth());
      } else {
         WritableRaster raster = image.getRaster();
         int[] pixels = null;
         // getPixels returns all bands of each pixel in turn, so the grey path reads one sample
         // per pixel and the custom path reads two.
         int[] samples = raster.getPixels(0, 0, image.getWidth(), image.getHeight(), pixels);
         pixels = new int[image.getWidth() * image.getHeight()];
         int i;
         if (image.getType() == 10) {
            // Grey image: expand to opaque RGB
            for(i = 0; i < pixels.length; i++) {
               // For example grey 0x80 gives 0xFF808080.
               pixels[i] = -16777216 + (samples[i] << 16) + (samples[i] << 8) + samples[i];
            }

            return pixels;
         } else {
            // Grey plus alpha samples
            for(i = 0; i < pixels.length; i++) {
               // A custom-type image must have exactly two bands, grey first and alpha second.
               int sample = i * 2;
               // For example grey 0x80 with alpha 0x40 gives 0x40808080.
               pixels[i] = samples[sample] + (samples[sample] << 16) + (samples[sample] << 8) + (samples[sample + 1] << 24);
            }

            return pixels;
         }
      }
   }

   /**
    * Decodes the count the same way as getCount.
    */
   @Override
   public int getSize() {
      return 1905910243 * this.textureCount;
   }

   @Override
   public boolean isReady(int id, TextureOptions options, float brightness, int width, int height, boolean flip) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         ready = this.alphaIndex.isGroupReady(id, -454058545);
      }

      ready &= this.colorIndex.isGroupReady(id, 284817767);
      return ready;
   }

   @Override
   public boolean isLoaded(int id, TextureOptions options, float brightness, int width, int height, boolean flip) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         ready = this.alphaIndex.isGroupReady(id, -2060824115);
      }

      ready &= this.colorIndex.isGroupReady(id, -750777541);
      return ready;
   }

   @Override
   public boolean isAvailable(int id, TextureOptions options, float brightness, int width, int height, boolean flip) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         ready = this.alphaIndex.isGroupReady(id, 1079193038);
      }

      ready &= this.colorIndex.isGroupReady(id, 1599342401);
      return ready;
   }

   int[] loadRGBPixels(int id) {
      int[] pixels = this.loadRawPixels(id, -556464210);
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
    * Same result as loadRawPixels: null on a missing group or an IOException.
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

   @Override
   public boolean canRender(int id, TextureOptions options, float brightness, int width, int height, boolean flip) {
      boolean ready = true;
      if (this.materials[id].hasAlphaMap) {
         ready = this.alphaIndex.isGroupReady(id, -1087099870);
      }

      ready &= this.colorIndex.isGroupReady(id, 1171694057);
      return ready;
   }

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

   int[] loadOpaquePixels(int id) {
      int[] pixels = this.loadRawPixels(id, -616958889);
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

   @Override
   public MaterialDefinition getMaterial(int id) {
      return this.materials[id];
   }

   /**
    * Null when the colour group is not available, or when its bytes fail to decode with an
    * IOException. Otherwise returns the array from decodeImage. The int argument is not read.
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

   float[] loadLitColors(int id) {
      int[] pixels = this.loadRawPixels(id, 1165707054);
      if (pixels == null) {
         return null;
      } else {
         int[] intensities = null;
         int size = -836426007 * this.materials[id].size;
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
            float factor = intensities[i] * 31.0F / 4096.0F + 1.0F;
            colors[offset++] = factor * (float)red / 255.0F;
            colors[offset++] = factor * (float)green / 255.0F;
            colors[offset++] = factor * (float)blue / 255.0F;
            colors[offset++] = (float)alpha / 255.0F;
         }

         return colors;
      }
   }

   @Override
   public MaterialDefinition getDefinition(int id) {
      return this.materials[id];
   }

   @Override
   public int[] getAlphaPixels(int id, float brightness, int width, int height, boolean flip, int dummy) {
      return this.loadAlphaPixelsWithSeed(id, 1570359659);
   }

   @Override
   public void clear() {
   }

   @Override
   public int[] getArgbPixels(int id, float brightness, int width, int height, boolean flip) {
      return this.loadAlphaPixelsWithSeed(id, 1004080226);
   }

   @Override
   public int[] getTransparentPixels(int id, float brightness, int width, int height, boolean flip) {
      return this.loadAlphaPixelsWithSeed(id, 1054467340);
   }

   @Override
   public int[] getMaskedPixels(int id, float brightness, int width, int height, boolean flip) {
      return this.loadAlphaPixelsWithSeed(id, 1776343079);
   }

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

   int[] loadKeyedPixels(int id) {
      int[] pixels = this.loadRawPixels(id, -1579490107);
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
    * Same conversion as decodeImage, without the byte argument.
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
    * Pushes the definition id of the resolved component onto the script's int stack, or -1 when
    * none resolves. The secondary target is used only when useSecondary is set.
    */
   static final void pushComponentId(ScriptExecutor executor, byte dummy) {
      ComponentTarget target = executor.useSecondary?executor.secondaryTarget:executor.primaryTarget;
      Component component = target.component;
      ObjectDefinition widget = target.widget;
      Component resolved = ClientGlobals.resolveComponent(widget, component, (byte)60);
      // The stack pointer is kept encoded: the += raises it and the multiply decodes it, so the
      // write lands in the new top slot.
      executor.intStack[(executor.stackPointer += 98312473) * -937710807 - 1] = resolved == null?-1:34646887 * resolved.definitionId;
   }

   /**
    * Pushes 1 when client.storedData is set and 0 otherwise.
    */
   static final void pushClientFlag(ScriptExecutor executor, int dummy) {
      if(client.storedData != null) {
         executor.intStack[(executor.stackPointer += 98312473) * -937710807 - 1] = 1;
      } else {
         executor.intStack[(executor.stackPointer += 98312473) * -937710807 - 1] = 0;
      }

   }

   /**
    * Every caller shares the static TimeUtils.calendar, so it holds whatever the last call set.
    */
   static void setCalendarTime(long time) {
      TimeUtils.calendar.setTime(new Date(time));
   }

   public static void refreshNode(int id, short dummy) {
      QueuedEvent event = Events.create(21, id);
      event.queue(1792608004);
   }

   /**
    * Widgets.groups and WidgetFlags.loaded each get one slot per group in the interface archive.
    * fontArchive is not used here.
    */
   public static void initArchives(CacheIndex interfaceArchive, CacheIndex spriteArchive, CacheIndex modelArchive, CacheIndex fontArchive, byte dummy) {
      ItemLoader.interfaceArchive = interfaceArchive;
      WidgetSprites.spriteArchive = spriteArchive;
      WidgetModels.modelArchive = modelArchive;
      Widgets.groups = new ObjectDefinition[ItemLoader.interfaceArchive.getGroupCount(-2059610932)];
      WidgetFlags.loaded = new boolean[ItemLoader.interfaceArchive.getGroupCount(-1114938644)];
   }

   /**
    * Runs one pass of the startup sequence and returns a progress percentage for the current step.
    * An unfinished step returns early, so AnimationStore.advanceStep at the end is reached only
    * after the current step's work is done.
    */
   static int runLoadStep(int dummy) {
      // Holding 's' during startup requests safe mode
      if(ClientGlobals.preferences.safeMode.getValue((byte)2) == 0) {
         for(int key = 0; key < client.keyEventCount * 398357655; ++key) {
            // Matches both lower- and upper-case s. Only the first match counts, and only while
            // safe mode is not already set.
            if(client.keyEvents[key].getKeyChar((byte)97) == 115 || client.keyEvents[key].getKeyChar((byte)13) == 83) {
               ClientGlobals.preferences.setPreference(ClientGlobals.preferences.safeMode, 1, 1738968371);
               client.safeModeRequested = true;
               RequestQueue.queueRequest(RequestType.safeModeKey, 567609405);
               break;
            }
         }
      }

      if(LoadingStep.OPEN_CACHE == LoadingState.currentStep) {
         // The connector is built once and reused on later passes until the handshake is read.
         if(Js5State.connector == null) {
            Js5State.connector = new Js5Connector(Js5Connector.defaultServer, Network.socketFactory, Js5Keys.JS5_PUBLIC_KEY, Js5Keys.JS5_MODULUS);
         }

         // Handshake not yet read: report 0 and try again on a later pass.
         if(!Js5State.connector.readHandshake(1597683299)) {
            return 0;
         }

         LoadingText.setStatus(0, null, true, -1736666753);
         // Low detail selects the raw loading-sprite archive. The same flag picks which worker's
         // progress is read in the next step.
         DetailSettings.lowDetail = !Platform.isHighDetailCapable((byte)34);
         StartupArchives.loadingSpriteArchive = ArchiveFactory.createArchive(DetailSettings.lowDetail?ArchiveId.LOADING_SPRITES_RAW:ArchiveId.LOADING_SPRITES, false, 1, true, (byte)-59);
         LoadingScreens.screenArchive = ArchiveFactory.createArchive(ArchiveId.LOADING_SCREENS, false, 1, true, (byte)-22);
         FontStore.fontArchive = ArchiveFactory.createArchive(ArchiveId.FONT_METRICS, false, 1, true, (byte)-42);
      }

      if(LoadingStep.LOAD_LOADING_SCREENS == LoadingState.currentStep) {
         boolean screensLoaded = LoadingScreens.screenArchive.isFullyLoaded((byte)40);
         // Four sources each report 0..100, so 400 means all are complete. Otherwise the return
         // value is their average: 100 + 50 + 100 + 50 gives 75. The screen archive counts as 100
         // once fully loaded.
         int progress = ArchiveWorkers.workers[ArchiveId.LOADING_SCREENS.getId((short)6608)].getProgress(2012617183);
         progress += ArchiveWorkers.workers[DetailSettings.lowDetail?ArchiveId.LOADING_SPRITES_RAW.getId((short)-9861):ArchiveId.LOADING_SPRITES.getId((short)-32762)].getProgress(2027920429);
         progress += ArchiveWorkers.workers[ArchiveId.FONT_METRICS.getId((short)-13627)].getProgress(1980758109);
         progress += screensLoaded?100:LoadingScreens.screenArchive.getLoadPercent(-1100986466);
         if(400 != progress) {
            return progress / 4;
         }

         LoadingScreens.spriteArchiveVersion = StartupArchives.loadingSpriteArchive.getIndexVersion(1984527497) * -672042043;
         LoadingScreens.screenArchiveVersion = LoadingScreens.screenArchive.getIndexVersion(164836851) * -241066587;
         LoadingStep.prepare(StartupArchives.loadingSpriteArchive, 1138891351);
         int languageId = ClientGlobals.preferences.languageSetting.getLanguageId((byte)64);
         LoadingScreenState.screenList = new LoadingScreenList(client.game, SequenceLoader.language, LoadingScreens.screenArchive);
         LoadingScreenEntry[] entries = LoadingScreenState.screenList.getEntries(languageId, (byte)104);
         // With no screens for the chosen language, fall back to language 0.
         if(entries.length == 0) {
            entries = LoadingScreenState.screenList.getEntries(0, (byte)11);
         }

         StartupImageLoader imageLoader = new StartupImageLoader(StartupArchives.loadingSpriteArchive, FontStore.fontArchive);
         // With no entries at all, screenParts stays as it was and no loading images are built.
         if(entries.length > 0) {
            LoadingScreens.screenParts = new LoadTask[entries.length];

            for(int i = 0; i < LoadingScreens.screenParts.length; ++i) {
               LoadingScreens.screenParts[i] = new LoadingScreenImage(LoadingScreenState.screenList.getScreen(931481027 * entries[i].x, (byte)-30), -285836673 * entries[i].y, 15085279 * entries[i].z, imageLoader);
            }
         }
      }

      if(LoadingStep.INIT_RESOURCES == LoadingState.currentStep) {
         Resources.loader = new ResourceLoader(StartupArchives.loadingSpriteArchive, FontStore.fontArchive, CameraDomain.getCameraPosition(1684286567));
      }

      if(LoadingStep.WAIT_RESOURCES == LoadingState.currentStep) {
         int loaded = Resources.loader.getLoadedCount(1873278244);
         int total = Resources.loader.getTotalCount(1560172477);
         // A total of 0 makes the comparison false, so the division is never by zero.
         if(loaded < total) {
            return loaded * 100 / total;
         }
      }

      if(LoadingState.currentStep == LoadingStep.SHOW_LOADING_SCREEN) {
         // The first part must be fully loaded. The second is waited for only when it exists and
         // the list is multi-part.
         if(LoadingScreens.screenParts != null && LoadingScreens.screenParts.length > 0) {
            if(LoadingScreens.screenParts[0].getProgressPercent(1696771601) < 100) {
               return 0;
            }

            if(LoadingScreens.screenParts.length > 1 && LoadingScreenState.screenList.isMultiPart(-1676794478) && LoadingScreens.screenParts[1].getProgressPercent(-477069463) < 100) {
               return 0;
            }
         }

         Resources.loader.attach(client.renderTarget, -1734746989);
         DisplayUpdater.refresh(Displays.mainDisplay, 770220789);
         GameState.setGameState(17, -538966591);
      }

      if(LoadingState.currentStep == LoadingStep.OPEN_ARCHIVES) {
         ModelStore.modelArchive = ArchiveFactory.createArchive(ArchiveId.MODELS, false, 1, false, (byte)-42);
         SoundEffects.effectArchive = ArchiveFactory.createArchive(ArchiveId.SOUND_EFFECTS, false, 1, false, (byte)-34);
         GameState.musicArchive = ArchiveFactory.createArchive(ArchiveId.MUSIC, false, 1, false, (byte)-118);
         ConfigStore.configArchive = ArchiveFactory.createArchive(ArchiveId.CONFIG, false, 1, true, (byte)-39);
         InterfaceStore.interfaceArchive = ArchiveFactory.createArchive(ArchiveId.INTERFACES, false, 1, true, (byte)-46);
         ScriptStore.scriptArchive = ArchiveFactory.createArchive(ArchiveId.CLIENT_SCRIPTS, false, 1, false, (byte)-122);
         AnimationStore.animationArchive = ArchiveFactory.createArchive(ArchiveId.ANIMATIONS, true, 1, false, (byte)-75);
         ParticleLoader.baseArchive = ArchiveFactory.createArchive(ArchiveId.BASES, true, 1, false, (byte)-20);
         SpriteStore.spriteArchive = ArchiveFactory.createArchive(ArchiveId.SPRITES, false, 1, false, (byte)-12);
         VarBitLoader.textureImageArchive = ArchiveFactory.createArchive(ArchiveId.TEXTURE_IMAGES, true, 1, false, (byte)-128);
         AlphaTextures.textureAlphaArchive = ArchiveFactory.createArchive(ArchiveId.TEXTURE_ALPHA, true, 1, false, (byte)-39);
         BinaryStore.binaryArchive = ArchiveFactory.createArchive(ArchiveId.BINARY, false, 1, false, (byte)-44);
         VorbisStore.vorbisArchive = ArchiveFactory.createArchive(ArchiveId.VORBIS, false, 1, false, (byte)0);
         SoundLibrary.instrumentArchive = ArchiveFactory.createArchive(ArchiveId.MIDI_INSTRUMENTS, false, 1, true, (byte)-87);
         QuickChat.quickChatArchive = ArchiveFactory.createArchive(ArchiveId.QUICKCHAT, false, 1, false, (byte)-9);
         GlobalQuickChat.globalQuickChatArchive = ArchiveFactory.createArchive(ArchiveId.QUICKCHAT_GLOBAL, false, 1, false, (byte)-22);
         ObjectStore.objectArchive = ArchiveFactory.createArchive(ArchiveId.OBJECTS, false, 1, true, (byte)-20);
         EnumStore.enumArchive = ArchiveFactory.createArchive(ArchiveId.ENUMS, false, 1, true, (byte)-32);
         NpcStore.npcArchive = ArchiveFactory.createArchive(ArchiveId.NPCS, false, 1, true, (byte)-70);
         VarpLoader.itemArchive = ArchiveFactory.createArchive(ArchiveId.ITEMS, false, 1, true, (byte)-91);
         EnumLoader.soundConfigArchive = ArchiveFactory.createArchive(ArchiveId.SOUND_CONFIG, false, 1, true, (byte)-36);
         IdentikitLoader.sequenceArchive = ArchiveFactory.createArchive(ArchiveId.SEQUENCES, false, 1, true, (byte)-49);
         MapStore.mapArchive = ArchiveFactory.createArchive(ArchiveId.MAPS, true, 1, false, (byte)-38);
         ParticleStore.particleArchive = ArchiveFactory.createArchive(ArchiveId.PARTICLES, false, 1, true, (byte)-89);
         BillboardStore.billboardArchive = ArchiveFactory.createArchive(ArchiveId.BILLBOARDS, false, 1, true, (byte)-55);
         TextureDefinitions.definitionArchive = ArchiveFactory.createArchive(ArchiveId.TEXTURE_DEFINITIONS, true, 1, true, (byte)-35);
         ResourceLoader.shaderArchive = ArchiveFactory.createArchive(ArchiveId.SHADERS, false, 1, true, (byte)-59);
         DefaultsStore.defaultsArchive = ArchiveFactory.createArchive(ArchiveId.DEFAULTS, true, 1, true, (byte)-16);
         Cutscenes.cutsceneArchive = ArchiveFactory.createArchive(ArchiveId.CUTSCENES, false, 1, true, (byte)-83);
         WorldMapAreas.areaArchive = ArchiveFactory.createArchive(ArchiveId.WORLD_MAP_AREAS, true, 1, false, (byte)-33);
         AudioDomain.audioStreamArchive = ArchiveFactory.createArchive(ArchiveId.AUDIO_STREAMS, true, 1, false, (byte)-103);
         NativeStore.nativeArchive = ArchiveFactory.createArchive(ArchiveId.NATIVES, true, 1, true, (byte)-44);
         ObjectLoader.worldMapLabelArchive = ArchiveFactory.createArchive(ArchiveId.WORLD_MAP_LABELS, true, 2, false, (byte)-101);
      }

      if(LoadingStep.WAIT_ARCHIVES == LoadingState.currentStep) {
         int percent = 0;

         // Weighted sum of the download progress of all archives
         for(int i = 0; i < ArchiveWorkers.workers.length; ++i) {
            if(ArchiveWorkers.workers[i] != null) {
               percent += ArchiveWorkers.workers[i].getProgress(1902033275) * LoadingScreens.archiveWeights[i] / 100;
            }
         }

         // Progress is rescaled from the first value recorded below 100, so this step's bar starts
         // at 0. Example: a start of 20 and a current 60 give (60 - 20) * 100 / 80 = 50. Only a
         // sum of exactly 100 ends the step.
         if(100 != percent) {
            // A negative stored start means no start has been recorded yet.
            if(LoadingScreens.startPercent * 784294245 < 0) {
               LoadingScreens.startPercent = -1556027283 * percent;
            }

            return (percent - LoadingScreens.startPercent * 784294245) * 100 / (100 - LoadingScreens.startPercent * 784294245);
         }

         VarDomain.loadMinimapSettings(ModelStore.modelArchive, (short)-492);
         Resources.loader = new ResourceLoader(ModelStore.modelArchive, FontStore.fontArchive, CameraDomain.getCameraPosition(-1125241958));
      }

      byte[] fileData;
      if(LoadingState.currentStep == LoadingStep.LOAD_SETTINGS) {
         fileData = DefaultsStore.defaultsArchive.getGroupBytes(-1281620235 * DefaultsFile.SETTINGS.id, 749605384);
         // Settings group not available yet: stay in this step.
         if(fileData == null) {
            return 0;
         }

         Settings.parseSettings(fileData, 2108340803);
         DefaultResolver.reset(1521950346);
         GameState.setGameState(5, 375390994);
      }

      if(LoadingState.currentStep == LoadingStep.INIT_AUDIO_STREAMS && AudioStreams.streamLoader == null) {
         AudioStreams.streamLoader = new AudioStreamLoader(AudioDomain.audioStreamArchive);
         AudioPlayer.setStreamLoaderOnce(AudioStreams.streamLoader, (byte)-30);
      }

      if(LoadingState.currentStep == LoadingStep.LOAD_DEFAULTS) {
         int progress = ScriptExecutor.getLoadProgress((byte)44);
         // Passes the script loader's progress through until it reaches 100.
         if(progress < 100) {
            return progress;
         }

         fileData = DefaultsStore.defaultsArchive.getGroupBytes(DefaultsFile.GAME.id * -1281620235, 749605384);
         DefaultLoader.loadGameDefaults(fileData, 2136697272);
         ResourceLoader.worldDefaults = new WorldDefaults(DefaultsStore.defaultsArchive);
         PlayerColours.colours = ResourceLoader.worldDefaults.colourTable;
         PlayerColourSets.colourSets = ResourceLoader.worldDefaults.colourTablesByIndex;
         // The map offset is applied only when neither default is -1.
         if(1507559517 * ResourceLoader.worldDefaults.offsetX != -1 && -1 != 827830903 * ResourceLoader.worldDefaults.offsetZ) {
            client.mapOffsetX = 1471975919 * ResourceLoader.worldDefaults.offsetX;
            client.mapOffsetZ = ResourceLoader.worldDefaults.offsetZ * -1385036431;
         }

         DefaultConfigs.npcDefaults = new NpcDefaults(DefaultsStore.defaultsArchive);
         ClientDefaultsHolder.clientDefaults = new ClientDefaults(DefaultsStore.defaultsArchive);
         AudioConfig.defaults = new AudioDefaults(DefaultsStore.defaultsArchive);
         GraphicsConfig.defaults = new GraphicsDefaults(DefaultsStore.defaultsArchive);
      }

      if(LoadingState.currentStep == LoadingStep.CREATE_LOADERS) {
         // Reports 99 until the sprite file named by sourceId is ready. A sourceId of -1 skips the
         // wait.
         if(-1 != 363393391 * ResourceLoader.worldDefaults.sourceId && !SpriteStore.spriteArchive.isFileReady(363393391 * ResourceLoader.worldDefaults.sourceId, 0, (byte)-35)) {
            return 99;
         }

         // Loaders are created in dependency order. The texture provider comes before
         // TextureManager.init, and ObjectDefinitions.loader before the CursorLoader. All five var
         // type lists come before buildKeyedMap, and VarBits.loader before the VarManager.
         ItemLoader.textureProvider = new ClockSync(TextureDefinitions.definitionArchive, VarBitLoader.textureImageArchive, AlphaTextures.textureAlphaArchive);
         ObjectDefinitions.loader = new ObjectLoader(client.game, SequenceLoader.language, ConfigStore.configArchive);
         NpcDefinitions.loader = new NpcLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, DefaultConfigs.npcDefaults);
         Identikits.loader = new IdentikitLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, ModelStore.modelArchive);
         Language.enumLoader = new EnumLoader(client.game, SequenceLoader.language, EnumStore.enumArchive);
         Floors.loader = new FloorLoader(client.game, SequenceLoader.language, ConfigStore.configArchive);
         Game.underlayLoader = new UnderlayLoader(client.game, SequenceLoader.language, ConfigStore.configArchive);
         SpotAnims.loader = new SpotAnimLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, ModelStore.modelArchive);
         ResourceLoader.locLoader = new LocLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, ModelStore.modelArchive);
         Hitmarks.loader = new HitmarkLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, SpriteStore.spriteArchive);
         LoadingScreenList.inventoryLoader = new InventoryLoader(client.game, SequenceLoader.language, ConfigStore.configArchive);
         Cutscenes.structLoader = new StructLoader(client.game, SequenceLoader.language, ConfigStore.configArchive);
         ItemDefinitions.loader = new ItemLoader(client.game, SequenceLoader.language, true, ObjectStore.objectArchive, SpriteStore.spriteArchive);
         client.itemRegistry.setLoader(ItemDefinitions.loader, -481082517);
         ItemCaches.secondaryRegistry.attachLoader(new ItemLoader(client.game, SequenceLoader.language, true, ObjectStore.objectArchive, SpriteStore.spriteArchive), 1434441621);
         GraphicsDefs.loader = new GraphicLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, ModelStore.modelArchive);
         LoadingScreens.effectLoader = new EffectLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, ModelStore.modelArchive);
         MapElements.loader = new MapElementLoader(client.game, SequenceLoader.language, true, NpcStore.npcArchive, SpriteStore.spriteArchive);
         DefaultConfigs.mapLabelLoader = new CursorLoader(client.game, SequenceLoader.language, true, ObjectDefinitions.loader, VarpLoader.itemArchive, SpriteStore.spriteArchive);
         RequestType.varpLoader = new VarpLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, true);
         Sounds.library = new SoundLibrary(client.game, SequenceLoader.language, EnumLoader.soundConfigArchive, SoundEffects.effectArchive, GameState.musicArchive);
         Params.loader = new ParamLoader(client.game, SequenceLoader.language, ConfigStore.configArchive);
         Areas.loader = new AreaLoader(client.game, SequenceLoader.language, ConfigStore.configArchive);
         Sequences.loader = new SequenceLoader(client.game, SequenceLoader.language, IdentikitLoader.sequenceArchive, SpriteStore.spriteArchive);
         ClientVarPreference.loader = new VarClientLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, true);
         client.playerVarTypes = new VarTypeLoader(client.game, VarDomain.PLAYER, SequenceLoader.language, ConfigStore.configArchive);
         ClientVars.varTypes = new ClientVarTypeLoader(client.game, VarDomain.CLIENT, SequenceLoader.language, ConfigStore.configArchive);
         NpcVars.varTypes = new VarTypeLoader(client.game, VarDomain.NPC, SequenceLoader.language, ConfigStore.configArchive);
         ObjectVars.varTypes = new VarTypeLoader(client.game, VarDomain.OBJECT, SequenceLoader.language, ConfigStore.configArchive);
         ClanVars.varTypes = new VarTypeLoader(client.game, VarDomain.CLAN, SequenceLoader.language, ConfigStore.configArchive);
         ObjectLoader.varLoaders = MotionController.buildKeyedMap(new VarTypeList[]{client.playerVarTypes, ClientVars.varTypes, NpcVars.varTypes, ObjectVars.varTypes, ClanVars.varTypes}, 995548018);
         VarBits.loader = new VarBitLoader(client.game, SequenceLoader.language, ConfigStore.configArchive, ObjectLoader.varLoaders);
         ModelStore.modelHandler = new DefaultModelHandler();
         initArchives(InterfaceStore.interfaceArchive, SpriteStore.spriteArchive, ModelStore.modelArchive, FontStore.fontArchive, (byte)9);
         BackgroundWorker.setDefaultHandler(Cutscenes.cutsceneArchive, 1788500114);
         ResourceLoader.particleLoader = new ParticleLoader(SequenceLoader.language, ParticleStore.particleArchive, BillboardStore.billboardArchive);
         Billboards.factory = new ArchiveFactory(SequenceLoader.language, ParticleStore.particleArchive, BillboardStore.billboardArchive, new DefaultResolver());
         Vars.manager = new VarManager(ClientVars.varTypes, VarBits.loader, ClientDefaultsHolder.clientDefaults.getEntryCount((byte)9));
         WorkerThreadBase.updateInputFlags(1229361188);
         SoundSystem.setLibrary(Sounds.library, (byte)94);
         SceneSettings.resetSceneState(ResourceLoader.shaderArchive, (byte)88);
         TextureManager.init(SpriteStore.spriteArchive, ItemLoader.textureProvider, 2104215717);
         Huffman huffman = new Huffman(BinaryStore.binaryArchive.getFileByName("huffman", "", (byte)-53));
         WidgetSender.setActiveMode(huffman, -381658917);
         ChatFilters.filter = DefaultsStore.createFilter(1217679631);
         SystemInfoHolder.systemInfo = new MachineInfo(true);
      }

      if(LoadingStep.WAIT_PRELOADS == LoadingState.currentStep) {
         // Same zero-total guard as WAIT_RESOURCES.
         int loaded = ModelPreloader.countSetFlags(ModelStore.modelArchive, 1119639192) + Resources.loader.countLoaded(true, 1795620712);
         int total = Preloads.getPreloadTotal(1399472135) + Resources.loader.getTotalCount(977445996);
         if(loaded < total) {
            return 100 * loaded / total;
         }
      }

      if(LoadingStep.INIT_SCENE == LoadingState.currentStep) {
         SceneInit.initScene(MapStore.mapArchive, Floors.loader, Game.underlayLoader, client.itemRegistry.getItemLoader(-1874078493), GraphicsDefs.loader, LoadingScreens.effectLoader, Vars.manager, Vars.manager);
      }

      if(LoadingState.currentStep == LoadingStep.RELEASE_ARCHIVES) {
         SequenceLoader.playerVars = new PlayerVarState(client.playerVarTypes);
         ClientSetup.finish(-2130113528);
         AnimationStore.animationArchive.setDiscard(false, true, 1713282249);
         ParticleLoader.baseArchive.setDiscard(true, true, 1559035844);
         ModelStore.modelArchive.setDiscard(true, true, 1701361929);
         FontStore.fontArchive.setDiscard(true, true, 2050514533);
         BinaryStore.binaryArchive.setDiscard(true, true, 1904237155);
         client.archivesReady = true;
      }

      if(LoadingStep.LOAD_LOGIN_WIDGET == LoadingState.currentStep) {
         if(!ModelStore.loadWidgetGroup(-480228727 * ResourceLoader.worldDefaults.sizeX, null, -2124777659)) {
            return 0;
         }

         boolean allReady = true;

         // Wait until every model used by the widget group is available
         for(int i = 0; i < Widgets.groups[ResourceLoader.worldDefaults.sizeX * -480228727].components.length; ++i) {
            Component component = Widgets.groups[-480228727 * ResourceLoader.worldDefaults.sizeX].components[i];
            // Only components whose decoded state is 5 and whose model id is not -1 are checked.
            // Each needs file 0 of its model group ready.
            if(component.opcodeState * 258921611 == 5 && 757824707 * component.modelId != -1 && !ModelStore.modelArchive.isFileReady(component.modelId * 757824707, 0, (byte)68)) {
               allReady = false;
            }
         }

         if(!allReady) {
            return 0;
         }
      }

      if(LoadingState.currentStep == LoadingStep.SHOW_LOGIN) {
         LoginScreen.show(true, (byte)-108);
      }

      if(LoadingState.currentStep == LoadingStep.FINISH) {
         // The worker is told to stop before its thread is joined. An interrupted join returns 0
         // before any of the state below is cleared.
         Workers.worker.stop(1877329183);

         try {
            StructLoader.workerThread.join();
         } catch (InterruptedException e) {
            return 0;
         }

         Workers.worker = null;
         StructLoader.workerThread = null;
         StartupArchives.loadingSpriteArchive = null;
         LoadingScreens.screenArchive = null;
         LoadingScreenState.screenList = null;
         LoadingScreens.screenParts = null;
         PlacedObject.flushQueue(1317368948);
         // safeModeActive must be read before the next line overwrites the preference.
         client.safeModeActive = 1 == ClientGlobals.preferences.safeMode.getValue((byte)2);
         ClientGlobals.preferences.setPreference(ClientGlobals.preferences.safeMode, 1, 126798485);
         if(client.safeModeActive) {
            ClientGlobals.preferences.setPreference(ClientGlobals.preferences.toolkit, 0, 1819083282);
         } else if(ClientGlobals.preferences.toolkit.autoSelect && 1889023163 * SystemInfoHolder.systemInfo.maxMemory < 512 && 1889023163 * SystemInfoHolder.systemInfo.maxMemory != 0) {
            ClientGlobals.preferences.setPreference(ClientGlobals.preferences.toolkit, 0, -189670149);
         }

         ClientStore.saveClientBuffer(-1358477367);
         if(client.safeModeActive) {
            ToolkitSwitcher.switchToolkit(0, false, 1565166678);
            // When the s key already queued safeModeKey, no second safe-mode request is queued.
            if(!client.safeModeRequested) {
               RequestQueue.queueRequest(RequestType.safeModeActive, 567609405);
            }
         } else {
            ToolkitSwitcher.switchToolkit(ClientGlobals.preferences.toolkit.getToolkitId((byte)-14), false, 1565166678);
            if(ClientGlobals.preferences.toolkit.getToolkitId((byte)-24) == 0) {
               RequestQueue.queueRequest(RequestType.defaultToolkit, 567609405);
            }
         }

         WindowManager.setWindowMode(ClientGlobals.preferences.displayMode.getMode((byte)37), -1, -1, false, -799119383);
         Resources.loader.attach(client.renderTarget, -1734746989);
         DisplayUpdater.refresh(Displays.mainDisplay, 927362005);
         ModelRenderer.prepare(Displays.mainDisplay, ModelStore.modelArchive, (byte)-6);
         LoadEvents.notifyListeners(LoadListeners.listeners, 1460118272);
      }

      return AnimationStore.advanceStep(75379092);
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
