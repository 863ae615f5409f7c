/**
 * A compiled shader technique as a toolkit sees it: ShaderUniform, the base of the OpenGL and
 * Direct3D techniques, implements it.
 */
public interface Shader {
   /**
    * Frees the technique's native shader objects (the Direct3D technique's three names for it).
    */
   void destroy();

   void dispose();

   void release();
}
