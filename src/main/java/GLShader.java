/**
 * A compiled OpenGL shader object (a vertex or fragment stage) that ShaderProgram2 links into
 * a program; shaderId is its GL name, 0 or less when compiling failed.
 */
public class GLShader {
   OpenGLToolkit context;
   int shaderId;

   GLShader(OpenGLToolkit context, int shaderId) {
      this.context = context;
      this.shaderId = shaderId;
   }
}
