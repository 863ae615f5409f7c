/**
 * A model built by a graphics toolkit from model data, ready to light, transform and draw. Each
 * toolkit has its own subclass. The short-named methods are the toolkit's own operations; the
 * longer names below them are what the callers know them by.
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
    * written there.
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

   public Model copyWithFlags(byte type, int flags, boolean shareData) {
      return this.copy(type, flags, shareData);
   }

   public int getHash() {
      return this.m();
   }

   public boolean isAnimated() {
      return this.i();
   }

   public boolean containsPoint(int x, int y, Matrix42 matrix, boolean precise, int mode) {
      return this.hitTest(x, y, matrix, precise, mode);
   }

   public void attachModel(Model other, int x, int y, int z, boolean flag) {
      this.merge(other, x, y, z, flag);
   }

   public void mergeWith(Model other, int x, int y, int z, boolean flag) {
      this.merge(other, x, y, z, flag);
   }

   public void renderWith(Matrix42 matrix, PathNode bounds, int mode) {
      this.render(matrix, bounds, mode);
   }

   /**
    * Another name of render.
    */
   public void draw(Matrix42 matrix, PathNode bounds, int mode) {
      render(matrix, bounds, mode);
   }

   /**
    * Another name of render, used after posing an animated scene object: the toolkit projects
    * the model under the matrix and writes the screen area it covers to bounds.
    */
   public void updateBounds(Matrix42 matrix, PathNode bounds, int mode) {
      render(matrix, bounds, mode);
   }

   /**
    * Another name of render, used where only the covered screen area is wanted.
    */
   public void computeBounds(Matrix42 matrix, PathNode bounds, int mode) {
      render(matrix, bounds, mode);
   }
}
