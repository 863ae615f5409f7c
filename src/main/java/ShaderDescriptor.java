/**
 * What a shader program's technique is made from: its name and the source of its vertex and
 * pixel stages (either may be null when the technique has no such stage).
 */
public class ShaderDescriptor {
   String name;
   String vertexSource;
   String pixelSource;

   ShaderDescriptor(String name, String vertexSource, String pixelSource) {
      this.name = name;
      this.vertexSource = vertexSource;
      this.pixelSource = pixelSource;
   }
}
