/**
 * A hashed node holding one short: the vertex index already written for a shared position, so the
 * ground and light meshes reuse a vertex instead of writing it twice.
 */
public class ShortNode extends Node {
   short value;

   ShortNode(short value) {
      this.value = value;
   }
}
