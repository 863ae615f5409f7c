/**
 * A compiled shader technique as a toolkit sees it: ShaderUniform, the base of the OpenGL and
 * Direct3D techniques, implements it.
 */
public interface Shader {
}
