/**
 * Indices kept in client memory for one draw, where no element buffer object is used: the GL
 * index type (5123 is GL_UNSIGNED_SHORT), the bytes and how many of them are filled.
 */
public class IndexArray {
   OpenGLToolkit toolkit;
   int type;
   byte[] data;
   int size;

   IndexArray(OpenGLToolkit toolkit, int type, byte[] data, int size) {
      this.toolkit = toolkit;
      this.type = type;
      this.data = data;
      this.size = size;
   }
}
