/**
 * The camera focus of CameraKey.rotationKey: no target, only an orientation. The camera looks from
 * its position along the orientation's forward axis (0, 0, 1), with the orientation's up axis as
 * up. The free camera (CameraManager) turns it from pointer drags and moves the position along the
 * same axes, rotating by the conjugate and flipping y as done here.
 */
public class RotationController extends ClickFilter {

   Quaternion rotation = new Quaternion();

   public RotationController(Camera3 camera) {
      super(camera);
   }

   /** A copy of the orientation: the caller may change it and hand it back with applyRotation. */
   public Quaternion getRotation(int dummy) {
      return Quaternion.pooledCopy(this.rotation);
   }

   /** Takes the orientation's value; the argument stays the caller's. */
   public void applyRotation(Quaternion value, byte dummy) {
      this.rotation.copyFrom(value);
   }

   /** The orientation's axis (x, y, z) in world units, y pointing down as the scene's heights do. */
   Vector3 axis(float x, float y, float z) {
      Vector3 axis = Vector3.acquireAt(x, y, z);
      Quaternion conjugate = Quaternion.inverseOf(this.rotation);
      axis.rotate(conjugate);
      conjugate.releaseToPool();
      axis.y *= -1.0F;
      return axis;
   }

   /** A point one unit ahead of the camera, or null while the camera has no position. */
   Vector3 focus() {
      Vector3 position = this.camera.getControllerPosition((byte) 0);
      if (position == null) {
         return null;
      }
      Vector3 focus = Vector3.copy(position);
      Vector3 forward = this.axis(0.0F, 0.0F, 1.0F);
      focus.add(forward);
      forward.release5();
      return focus;
   }

   @Override
   public void load(RS2Buffer buffer, int index) {
      this.rotation.loadFromBuffer(buffer);
   }

   @Override
   public void decode(RS2Buffer buffer) {
      this.rotation.loadFromBuffer(buffer);
   }

   /** An orientation is always there, so the focus never waits for a target. */
   @Override
   public boolean hasTarget() {
      return true;
   }

   @Override
   public boolean isActive(byte dummy) {
      return true;
   }

   @Override
   public Vector3 getWorldPosition(int dummy) {
      return this.focus();
   }

   @Override
   public Vector3 getSourcePosition() {
      return this.focus();
   }

   @Override
   public Vector3 getTailPosition() {
      return this.focus();
   }

   @Override
   public Vector3 getEndPosition() {
      return this.focus();
   }

   @Override
   public Vector3 getHeadPosition() {
      return this.focus();
   }

   /** Nothing moves by itself: the orientation changes only through applyRotation. */
   @Override
   public void update(float delta, byte dummy) {
   }

   @Override
   public void advance(float delta) {
   }

   @Override
   public void render(Camera2 camera, Matrix42 matrix, int x, int y, byte dummy) {
      this.lookAlong(matrix, x, y);
   }

   @Override
   public void renderShadow(Camera2 camera, Matrix42 matrix, int x, int y) {
      this.lookAlong(matrix, x, y);
   }

   @Override
   public void renderDebug(Camera2 camera, Matrix42 matrix, int x, int y) {
      this.lookAlong(matrix, x, y);
   }

   /**
    * Shifts x and z by (x, y) and negates y, as the other focus kinds do, and looks from the
    * camera position toward the focus with the orientation's up axis.
    */
   void lookAlong(Matrix42 matrix, int x, int y) {
      Vector3 focusPos = this.focus();
      if (focusPos == null) {
         return;
      }
      Vector3 camPos = Vector3.copy(this.camera.getControllerPosition((byte) 0));
      camPos.x -= x;
      camPos.z -= y;
      camPos.y *= -1.0F;
      focusPos.x -= x;
      focusPos.z -= y;
      focusPos.y *= -1.0F;
      Vector3 up = this.axis(0.0F, 1.0F, 0.0F);
      // axis gives world y (down); the matrix takes it negated like the two points.
      matrix.lookAt(camPos.x, camPos.y, camPos.z, focusPos.x, focusPos.y, focusPos.z, up.x, -up.y, up.z);
      camPos.release5();
      focusPos.release5();
      up.release5();
   }
}
