/**
 * The vertex byte buffer that ShadowVolumeRenderer fills with interleaved shadow quads: floats in
 * either byte order (chosen by the platform's endianness) and colour bytes.
 */
public class DataBuffer extends FloatWriterBuffer {

   DataBuffer(int size) {
      super(size);
   }

   /**
    * Writes the float most significant byte first.
    */
   void writeFloat(float value) {
      writeFloatBigEndian(value);
   }

   /**
    * Writes the float least significant byte first.
    */
   void writeFloatLE(float value) {
      writeFloatLittleEndian(value);
   }
}
