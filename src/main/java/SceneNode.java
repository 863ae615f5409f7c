/**
 * A thing placed in the scene. As the base of the scene entities it holds where the entity
 * stands and how it is turned (its Position) and gives that as a transform matrix. Models carry
 * their attachment points as scene nodes too: an id and the vertex it hangs on, whose world
 * transform and drawing figures the toolkit fills in after each transform of the model.
 */
public class SceneNode {

   // Number of icon nodes; stored multiplied by -490275493, read with -1682380077.
   public static int nodeCount;

   // ---- the scene entity role

   // Where the node stands and how it is turned.
   public Position placement = new Position();

   // ---- the model attachment role

   // The attachment's id; stored multiplied by -1373108709, read with -801151981.
   public int tileX;

   // The model vertex it hangs on; stored multiplied by -632922155, read with 1229316477.
   public int level;

   // The node this one was copied from when models were merged, or null.
   public SceneNode baseNode;

   // The node that receives the drawing figures in place of this one, or null.
   public SceneNode alias;

   // World transform at the vertex, set after each transform of the model.
   public Matrix4 transform;

   // Drawing figures from the toolkit, stored multiplied by -404024063 (flags), -212113837
   // (xOffset) and -306574699 (slotIndex); read with 2060315393, 1455803867 and -1464766275.
   public int flags;

   public int xOffset;

   public int slotIndex;

   public SceneNode() {
   }

   public SceneNode(int id, int vertex) {
      this.tileX = id * -1373108709;
      this.level = vertex * -632922155;
   }

   /**
    * A copy of the attachment hung on another vertex, for a merged model; it remembers this node
    * as its base.
    */
   public SceneNode createWithOffset(int vertex, int unused) {
      SceneNode copy = new SceneNode(this.tileX * -801151981, vertex);
      copy.baseNode = this.baseNode != null ? this.baseNode : this;
      return copy;
   }

   public Position getTransform() {
      return this.placement;
   }

   public Position getPosition() {
      return this.placement;
   }

   public Position getLocation() {
      return this.placement;
   }

   public Position getPlacement() {
      return this.placement;
   }

   public Position getCoordinates() {
      return this.placement;
   }

   public Position getScenePosition() {
      return this.placement;
   }

   /**
    * Moves the node to the given point; the turn stays.
    */
   public void setPosition(Vector3 point) {
      this.placement.position.x = point.x;
      this.placement.position.y = point.y;
      this.placement.position.z = point.z;
   }

   public void setLocation(Vector3 point) {
      this.setPosition(point);
   }

   /**
    * Takes over the given placement's point and turn.
    */
   public void setPosition(Position placement) {
      this.setPosition(placement.position);
      this.placement.rotation.copyFrom(placement.rotation);
   }

   /**
    * The node's turn and then its translation, as an affine transform.
    */
   public Matrix42 getMatrix() {
      Matrix42 matrix = new Matrix42();
      matrix.setTransform(this.placement);
      return matrix;
   }

   public Matrix42 getWorldMatrix() {
      return this.getMatrix();
   }

   public Matrix42 getTransformMatrix() {
      return this.getMatrix();
   }

   public Matrix42 getLocalMatrix() {
      return this.getMatrix();
   }

   /**
    * The effector definition of this attachment (LightDefinition by the attachment's id).
    */
   public LightDefinition getSceneModel(int dummy) {
      return LightDefinition.getDefinition(this.tileX * -801151981);
   }

   /**
    * Moves the node to point (as setPosition).
    */
   public void setTranslation(Vector3 point) {
      this.setPosition(point);
   }

   // Script op 39: the first commit has its name only, which does not show its operands or effect.
   static final void pushNextShort(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(39);
   }

   // Script op 305: the first commit has its name only, which does not show its operands or effect.
   static final void executeLookupB(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(305);
   }

   // Script op 337: the first commit has its name only, which does not show its operands or effect.
   static final void executeLookupA(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(337);
   }

   // Script op 499: the first commit has its name only, which does not show its operands or effect.
   static final void executeSceneOpA(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(499);
   }

   // Component op of script op 1032: the first commit has no body for it.
   static final void setNodeOption(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1032);
   }
}
