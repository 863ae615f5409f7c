/**
 * What a camera looks at, as one of the camera's focus behaviours: it is loaded from the camera
 * script, advanced each frame, and reports where the focus, its source and its ends are.
 */
public abstract class ClickFilter {
   Camera3 camera;

   ClickFilter(Camera3 camera) {
      this.camera = camera;
   }

   public abstract void load(RS2Buffer buffer, int index);

   public abstract boolean hasTarget();

   public abstract Vector3 getWorldPosition(int ignored);

   public abstract Vector3 getSourcePosition();

   public abstract void update(float f, byte b);

   public abstract boolean isActive(byte dummy);

   public abstract void render(Camera2 camera, Matrix42 modelMatrix, int subX, int subZ, byte dummy);

   public abstract void renderShadow(Camera2 camera, Matrix42 modelMatrix, int i, int j);

   public abstract void advance(float f);

   public abstract void renderDebug(Camera2 camera, Matrix42 modelMatrix, int subX, int subZ);

   public abstract void decode(RS2Buffer bytebuffer);

   public abstract Vector3 getTailPosition();

   public abstract Vector3 getEndPosition();

   public abstract Vector3 getHeadPosition();

   /**
    * Whether a pointer event with that click count goes into the input batch besides plain moves
    * (count -1, always queued): only real clicks, one or more.
    */
   static boolean accepts(int count, byte unused) {
      return count > 0;
   }
}
