/**
 * Pauses of the calling thread, small checks on sizes, and two of the cache indexes.
 */
public class ThreadUtil implements ScreenComponent {

   public static CacheIndex textureIndex;

   public static CacheIndex utilIndex;

   ThreadUtil() throws Throwable {
      throw new Error();
   }

   /**
    * Sleeps for millis milliseconds; an interrupt ends the sleep early and is otherwise ignored.
    */
   public static void sleep(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException exception) {
      }
   }

   public static void pause(long millis) {
      sleep(millis);
   }

   /**
    * True for 1, 2, 4, 8 and the other powers of two.
    */
   public static boolean isPowerOfTwo(int value, int unused) {
      return value > 0 && (value & value - 1) == 0;
   }

   /**
    * The world with the given id from the decoded world list, or null.
    */
   public static ObjectEntry getObjectEntry(int id, int unused) {
      ObjectEntry[] worlds = ObjectEntry.byId;
      return worlds != null && id >= 0 && id < worlds.length ? worlds[id] : null;
   }

   /*
    * As a loading-screen element (EntityFactory makes one for each SCENE_OBJECT descriptor): an
    * image of cacheIndex placed on the canvas by its descriptor's alignments and offsets.
    */

   /** The index the image is read from. */
   CacheIndex cacheIndex;

   /** Which image (objectId) and where: the two alignments and the pixel offsets. */
   SceneObject sceneObject;

   /** The decoded image; null until refresh has read it. */
   AbstractRasterizer viewport;

   ThreadUtil(CacheIndex cacheIndex, SceneObject sceneObject) {
      this.cacheIndex = cacheIndex;
      this.sceneObject = sceneObject;
   }

   int imageId() {
      return this.sceneObject.objectId * -1850097451;
   }

   /** Draws the image at its aligned place on the canvas, once it has been read. */
   public void stepTowardTargetA(boolean flag) {
      if (this.viewport != null) {
         int x = this.sceneObject.alignment2.computeOffsetWithCount(this.viewport.getWidth(), client.canvasWidth * 533440115, 0) + this.sceneObject.offsetX * 194732295;
         int y = this.sceneObject.alignment.getOffsetPadded(this.viewport.getHeight(), client.canvasHeight * 1986437735, (byte) 2) + this.sceneObject.offsetY * 1692315675;
         this.viewport.draw(x, y);
      }
   }

   public void stepTowardTargetB(boolean flag) {
      this.stepTowardTargetA(flag);
   }

   public void stepTowardTargetC(boolean flag, byte unused) {
      this.stepTowardTargetA(flag);
   }

   @Override
   public void drawTooltip(boolean force) {
      this.stepTowardTargetA(force);
   }

   @Override
   public void drawTooltipRepeat(boolean force) {
      this.stepTowardTargetB(force);
   }

   @Override
   public void drawTooltipWithOffset(boolean force, byte unused) {
      this.stepTowardTargetC(force, unused);
   }

   /** Whether the image's file has arrived. */
   @Override
   public boolean isVisibleByte(byte unused) {
      return this.cacheIndex.isFileReady(this.imageId(), 0);
   }

   /** Reads the image (its file must be ready). */
   @Override
   public void onResize(int unused) {
      this.viewport = EntityAdapterJ.loadRasterizer(this.cacheIndex, this.imageId(), 0);
   }

   @Override
   public void onClose() {
      this.onResize(0);
   }

   // Script op 218: the first commit does not have its body.
   static final void handleOp218(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(218);
   }

   // Component op of TextRenderer.processWidgetOp, which no script op calls: the first commit has
   // no body for it.
   static final void applyWidgetOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw new IllegalStateException("Component op ThreadUtil.applyWidgetOp is absent from the first commit");
   }
}
