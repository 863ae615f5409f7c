/**
 * A model built by a graphics toolkit from model data, ready to light, transform and draw. Each
 * toolkit has its own subclass. The short-named methods are the toolkit's own operations; the
 * callers use them by those names.
 */
public abstract class Model {

   // ---- bounds, read after the last transform

   public abstract int RA();

   public abstract int ya();

   public abstract int N();

   public abstract int YA();

   public abstract int o();

   public abstract int AA();

   public abstract int ha();

   public abstract int n();

   // ---- the flags the model was built with, and its lighting figures

   public abstract int m();

   public abstract int c();

   public abstract int Z();

   public abstract void KA(int flags);

   public abstract void p(int brightness);

   public abstract void Q(int contrast);

   public abstract void PA(int x, int y, int z, int intensity);

   // ---- rotations about the three axes, in 16384ths of a turn, scaling and moving

   public abstract void f(int angle);

   public abstract void EA(int angle);

   public abstract void t(int angle);

   public abstract void S(int scale);

   public abstract void oa(int x, int y, int z);

   public abstract void ia(int x, int y, int z);

   public abstract void wa();

   // ---- colours, textures and per-face data

   public abstract void X(short find, short replace);

   public abstract void W(short find, short replace);

   public abstract byte[] ao();

   public abstract void setVariant(byte type, byte[] data);

   /**
    * Fits the model onto the two terrain grids under it.
    */
   public abstract void pa(int mode, int value, TerrainGrid grid, TerrainGrid otherGrid, int shadeA, int shadeB, int shadeC);

   // ---- state

   public abstract boolean i();

   public abstract boolean u();

   public abstract ModelNode ga(ModelNode node);

   public abstract Model copy(byte type, int flags, boolean shareData);

   public abstract Model duplicate(byte type, int flags, boolean shareData);

   public abstract void merge(Model other, int x, int y, int z, boolean flag);

   public abstract void applyTransform(Matrix42 matrix, int labelMask, boolean flag);

   public abstract void applyTransform(Matrix42 matrix);

   public abstract void applyMatrix(Matrix42 matrix);

   public abstract void setTransform(Matrix42 matrix);

   public abstract void prepare(Matrix42 matrix);

   public abstract boolean hitTest(int x, int y, Matrix42 matrix, boolean precise, int mode);

   public abstract boolean intersects(int x, int y, Matrix42 matrix, boolean precise, int mode);

   /**
    * Draws the model with the transform; when bounds is given, the screen area it covers is
    * written there (after posing an animated scene object, the toolkit projects the model under
    * the matrix this way).
    */
   public abstract void render(Matrix42 matrix, PathNode bounds, int mode);

   public abstract void finalizeFlags(int flags);

   public abstract void reset();

   public abstract void clearCache();

   public abstract void releaseCache();

   abstract void release();

   public abstract TileLocation[] getTileLocations();

   public abstract SceneNode[] getSceneNodes();

   // ---- other names

   /**
    * Another name of render, used where only the covered screen area is wanted.
    */
   public void computeBounds(Matrix42 matrix, PathNode bounds, int mode) {
      render(matrix, bounds, mode);
   }

   // ---- frame application (the frames of an EntryGroup: each entry moves slots of its base)

   /**
    * Applies one slot of a frame to the vertices (faces, for alpha) that carry the labels: type 0
    * sets the origin, 1 translates, 2 rotates, 3 scales, 5 changes alpha. Only the labels of the
    * mask's groups move (0 moves all); tweened marks a value blended between two frames.
    */
   abstract void transformLabels(int type, int[] labels, int x, int y, int z, int mask, boolean tweened);

   /** Poses the model in one frame of the set. */
   public void drawAt(EntryGroup frames, int frame) {
      this.applyFrame(frames, frame, null, -1, 0, 0, 0, null, false, false);
   }

   /**
    * Poses the model in a frame, blended step / length of the way to the next frame when tweened
    * is set (next may be null: no blend). mask selects the label groups moved.
    */
   public void drawFrame(EntryGroup frames, int frame, EntryGroup next, int nextFrame, int step, int length, int mask, boolean tweened) {
      this.applyFrame(frames, frame, next, nextFrame, step, length, mask, null, false, tweened);
   }

   /**
    * As drawFrame, moving the label groups of both masks; slots is null or, per slot of the base,
    * whether the frame may move it.
    */
   public void drawAnimated(EntryGroup frames, int frame, EntryGroup next, int nextFrame, int step, int length, int mask, int extraMask, boolean tweened, boolean[] slots) {
      this.applyFrame(frames, frame, next, nextFrame, step, length, mask | extraMask, slots, true, tweened);
   }

   /**
    * Poses the model in two animations at once: the slots marked in framemapFlags (the first
    * animation's own slots) follow the first animation and the others the second; both set the
    * origin. Without flags the first animation alone is applied.
    */
   public void applyAnimation(EntryGroup frames, int frame, EntryGroup next, int nextFrame, int step, int length, EntryGroup frames2, int frame2, EntryGroup next2, int nextFrame2, int step2, int length2, boolean[] framemapFlags, boolean tweened) {
      if (framemapFlags == null) {
         this.applyFrame(frames, frame, next, nextFrame, step, length, 0, null, false, tweened);
         return;
      }
      this.applyFrame(frames, frame, next, nextFrame, step, length, 0, framemapFlags, true, tweened);
      this.applyFrame(frames2, frame2, next2, nextFrame2, step2, length2, 0, framemapFlags, false, tweened);
   }

   /**
    * Applies the slots of a frame in order. With a slot filter, a slot (other than an origin) is
    * applied only where filter[slot] equals wanted (a slot past the filter counts as false).
    */
   void applyFrame(EntryGroup frames, int frame, EntryGroup next, int nextFrame, int step, int length, int mask, boolean[] filter, boolean wanted, boolean tweened) {
      if (frames == null || frame < 0 || frames.entries == null || frame >= frames.entries.length) {
         return;
      }
      GroupEntry current = frames.entries[frame];
      if (current == null) {
         return;
      }
      GroupEntry blend = null;
      if (tweened && next != null && length > 0 && step > 0 && next.entries != null && nextFrame >= 0 && nextFrame < next.entries.length) {
         blend = next.entries[nextFrame];
         if (blend != null && blend.base != current.base) {
            blend = null;
         }
      }
      EnumDefinitionCache base = current.base;
      int b = 0;
      for (int i = 0; i < current.slots.length; i++) {
         int slot = current.slots[i];
         int type = base.valueTypes[slot];
         if (filter != null && type != 0 && (slot < filter.length && filter[slot]) != wanted) {
            continue;
         }
         int x = current.valuesX[i];
         int y = current.valuesY[i];
         int z = current.valuesZ[i];
         if (blend != null) {
            while (b < blend.slots.length && blend.slots[b] < slot) {
               b++;
            }
            if (b < blend.slots.length && blend.slots[b] == slot) {
               x = tween(type, x, blend.valuesX[b], step, length);
               y = tween(type, y, blend.valuesY[b], step, length);
               z = tween(type, z, blend.valuesZ[b], step, length);
            }
         }
         this.transformLabels(type, base.entryValues[slot], x, y, z, mask, blend != null);
      }
   }

   /** The value step / length of the way from a to b; rotations take the short way round. */
   static int tween(int type, int a, int b, int step, int length) {
      int delta = b - a;
      if (type == 2) {
         delta &= 0x3fff;
         if (delta >= 0x2000) {
            delta -= 0x4000;
         }
      }
      return a + delta * step / length;
   }
}
