/**
 * A Direct3D shader program: its techniques are D3DShaderUniforms, and its primary and
 * secondary parameters are the vertex and pixel shader constants that each technique maps to
 * registers. The calls below are the program's own under the names the techniques use.
 */
public abstract class D3DShaderProgram extends ShaderProgram {
   D3DShaderProgram(DirectXRenderer toolkit, ShaderDefinition definition) {
      super(toolkit, definition);
   }

   int getVertexParamCount(byte dummy) {
      return this.getPrimaryCount(dummy);
   }

   int getPixelParamCount(int dummy) {
      return this.getSecondaryCount(dummy);
   }

   ShaderParameter getVertexParamAt(int index, int dummy) {
      return this.getPrimaryAttribute(index);
   }

   ShaderParameter getPixelParamAt(int index, byte dummy) {
      return this.getSecondaryAttribute(index, dummy);
   }

   /**
    * The technique's position in the program, which selects its column in each parameter's
    * register tables (-1 when the program does not hold it).
    */
   int findUniformSlot(D3DShaderUniform technique, int dummy) {
      return this.indexOfUniform(technique, dummy);
   }
}
