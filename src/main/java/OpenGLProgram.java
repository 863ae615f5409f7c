/**
 * A technique of an OpenGL shader program: a linked GL program object, whose name the
 * program's parameters look their uniform locations up in.
 */
public abstract class OpenGLProgram extends ShaderUniform {
   /**
    * The GL program object (0 when none is linked).
    */
   int programId;
}
