/**
 * The software toolkit's model: the vertices and faces of the model data, each face's colour
 * turned into RGB through the palette and shaded flat by its slope. render moves each vertex by
 * the matrix, projects it through the toolkit's view (projectVertex) and fills the faces far
 * before near with the toolkit's triangle rasterizer, as SoftwareTerrainGrid draws the ground.
 */
public class SoftwareModel extends Model {

   SoftwareToolkit toolkit;
   int flags;
   int light;
   int ambient;
   int contrast;
   int vertexCount;
   int faceCount;
   int[] vertexX;
   int[] vertexY;
   int[] vertexZ;
   // The labels frames move the vertices by (-1 or none), and the source-model bits of a merged mesh.
   int[] vertexLabels;
   short[] vertexBitmask;
   short[] faceVertexA;
   short[] faceVertexB;
   short[] faceVertexC;
   short[] faceColor;
   short[] faceTexture;
   byte[] faceAlpha;
   TileLocation[] tileLocations;
   SceneNode[] sceneNodes;
   // The origin the last type 0 frame slot set.
   int originX;
   int originY;
   int originZ;
   // Bounds: minX, maxX, minY, maxY, minZ, maxZ and the radius in the xz plane; valid while set.
   boolean boundsValid;
   int minX;
   int maxX;
   int minY;
   int maxY;
   int minZ;
   int maxZ;
   int radius;

   SoftwareModel(SoftwareToolkit toolkit, ModelData3 data, int flags, int light, int ambient, int contrast) {
      this.toolkit = toolkit;
      this.flags = flags;
      this.light = light;
      this.ambient = ambient;
      this.contrast = contrast;
      this.vertexCount = data.vertexCount;
      this.faceCount = data.faceCount;
      this.vertexX = java.util.Arrays.copyOf(data.vertexX, this.vertexCount);
      this.vertexY = java.util.Arrays.copyOf(data.vertexY, this.vertexCount);
      this.vertexZ = java.util.Arrays.copyOf(data.vertexZ, this.vertexCount);
      this.vertexLabels = data.vertexLabels;
      this.vertexBitmask = data.vertexBitmask;
      this.faceVertexA = data.faceVertexA;
      this.faceVertexB = data.faceVertexB;
      this.faceVertexC = data.faceVertexC;
      this.faceColor = data.faceColor == null ? new short[this.faceCount] : java.util.Arrays.copyOf(data.faceColor, this.faceCount);
      this.faceTexture = data.faceTexture;
      this.faceAlpha = data.faceAlpha;
      this.tileLocations = data.tileLocations;
      this.sceneNodes = data.sceneNodes;
      EntryCache.initColorTables((byte) 0);
   }

   SoftwareModel(SoftwareModel other) {
      this.toolkit = other.toolkit;
      this.flags = other.flags;
      this.light = other.light;
      this.ambient = other.ambient;
      this.contrast = other.contrast;
      this.vertexCount = other.vertexCount;
      this.faceCount = other.faceCount;
      this.vertexX = other.vertexX.clone();
      this.vertexY = other.vertexY.clone();
      this.vertexZ = other.vertexZ.clone();
      this.vertexLabels = other.vertexLabels;
      this.vertexBitmask = other.vertexBitmask;
      this.faceVertexA = other.faceVertexA;
      this.faceVertexB = other.faceVertexB;
      this.faceVertexC = other.faceVertexC;
      this.faceColor = other.faceColor.clone();
      this.faceTexture = other.faceTexture;
      this.faceAlpha = other.faceAlpha == null ? null : other.faceAlpha.clone();
      this.tileLocations = other.tileLocations;
      this.sceneNodes = other.sceneNodes;
   }

   // ---- bounds

   void computeBounds() {
      if (this.boundsValid) {
         return;
      }
      this.minX = this.minY = this.minZ = this.vertexCount == 0 ? 0 : Integer.MAX_VALUE;
      this.maxX = this.maxY = this.maxZ = this.vertexCount == 0 ? 0 : Integer.MIN_VALUE;
      long radiusSquared = 0L;
      for (int v = 0; v < this.vertexCount; v++) {
         int x = this.vertexX[v];
         int y = this.vertexY[v];
         int z = this.vertexZ[v];
         this.minX = Math.min(this.minX, x);
         this.maxX = Math.max(this.maxX, x);
         this.minY = Math.min(this.minY, y);
         this.maxY = Math.max(this.maxY, y);
         this.minZ = Math.min(this.minZ, z);
         this.maxZ = Math.max(this.maxZ, z);
         radiusSquared = Math.max(radiusSquared, (long) x * x + (long) z * z);
      }
      this.radius = (int) Math.ceil(Math.sqrt((double) radiusSquared));
      this.boundsValid = true;
   }

   @Override
   public int RA() {
      this.computeBounds();
      return this.minX;
   }

   @Override
   public int ya() {
      this.computeBounds();
      return this.maxX;
   }

   @Override
   public int N() {
      this.computeBounds();
      return this.radius;
   }

   @Override
   public int YA() {
      this.computeBounds();
      return this.minY;
   }

   @Override
   public int o() {
      this.computeBounds();
      return this.maxY;
   }

   @Override
   public int AA() {
      this.computeBounds();
      return this.minZ;
   }

   @Override
   public int ha() {
      this.computeBounds();
      return this.maxZ;
   }

   /** Brings the bounds up to date (the callers call it bare after a build); the radius. */
   @Override
   public int n() {
      this.computeBounds();
      return this.radius;
   }

   // ---- flags and lighting figures

   @Override
   public int m() {
      return this.flags;
   }

   @Override
   public int c() {
      return this.light;
   }

   @Override
   public int Z() {
      return this.contrast;
   }

   @Override
   public void KA(int flags) {
      this.flags = flags;
   }

   @Override
   public void p(int brightness) {
      this.light = brightness;
   }

   @Override
   public void Q(int contrast) {
      this.contrast = contrast;
   }

   /** The colour override: every face's colour goes intensity / 255 of the way to the given one. */
   @Override
   public void PA(int x, int y, int z, int intensity) {
      int target = (x & 63) << 10 | (y & 7) << 7 | z & 127;
      for (int face = 0; face < this.faceCount; face++) {
         int colour = this.faceColor[face] & 0xffff;
         int hue = (colour >> 10 & 63) + ((target >> 10 & 63) - (colour >> 10 & 63)) * intensity / 255;
         int saturation = (colour >> 7 & 7) + ((target >> 7 & 7) - (colour >> 7 & 7)) * intensity / 255;
         int lightness = (colour & 127) + ((target & 127) - (colour & 127)) * intensity / 255;
         this.faceColor[face] = (short) (hue << 10 | saturation << 7 | lightness);
      }
   }

   // ---- rotations, scaling and moving

   /** About the z axis. */
   @Override
   public void f(int angle) {
      double radians = (double) (angle & 0x3fff) * Math.PI * 2.0D / 16384.0D;
      int sin = (int) (Math.sin(radians) * 65536.0D);
      int cos = (int) (Math.cos(radians) * 65536.0D);
      for (int v = 0; v < this.vertexCount; v++) {
         int x = this.vertexX[v];
         int y = this.vertexY[v];
         this.vertexX[v] = (int) (((long) x * cos - (long) y * sin) >> 16);
         this.vertexY[v] = (int) (((long) x * sin + (long) y * cos) >> 16);
      }
      this.boundsValid = false;
   }

   /** About the x axis (the pitch). */
   @Override
   public void EA(int angle) {
      double radians = (double) (angle & 0x3fff) * Math.PI * 2.0D / 16384.0D;
      int sin = (int) (Math.sin(radians) * 65536.0D);
      int cos = (int) (Math.cos(radians) * 65536.0D);
      for (int v = 0; v < this.vertexCount; v++) {
         int y = this.vertexY[v];
         int z = this.vertexZ[v];
         this.vertexY[v] = (int) (((long) y * cos - (long) z * sin) >> 16);
         this.vertexZ[v] = (int) (((long) y * sin + (long) z * cos) >> 16);
      }
      this.boundsValid = false;
   }

   /** About the y axis (the yaw). */
   @Override
   public void t(int angle) {
      double radians = (double) (angle & 0x3fff) * Math.PI * 2.0D / 16384.0D;
      int sin = (int) (Math.sin(radians) * 65536.0D);
      int cos = (int) (Math.cos(radians) * 65536.0D);
      for (int v = 0; v < this.vertexCount; v++) {
         int x = this.vertexX[v];
         int z = this.vertexZ[v];
         this.vertexX[v] = (int) (((long) z * sin + (long) x * cos) >> 16);
         this.vertexZ[v] = (int) (((long) z * cos - (long) x * sin) >> 16);
      }
      this.boundsValid = false;
   }

   /** Scales by scale / 128 on every axis. */
   @Override
   public void S(int scale) {
      this.oa(scale, scale, scale);
   }

   /** Scales by x / 128, y / 128 and z / 128. */
   @Override
   public void oa(int x, int y, int z) {
      for (int v = 0; v < this.vertexCount; v++) {
         this.vertexX[v] = this.vertexX[v] * x / 128;
         this.vertexY[v] = this.vertexY[v] * y / 128;
         this.vertexZ[v] = this.vertexZ[v] * z / 128;
      }
      this.boundsValid = false;
   }

   @Override
   public void ia(int x, int y, int z) {
      for (int v = 0; v < this.vertexCount; v++) {
         this.vertexX[v] += x;
         this.vertexY[v] += y;
         this.vertexZ[v] += z;
      }
      this.boundsValid = false;
   }

   // The tree shows no more of it (no caller reads an effect).
   @Override
   public void wa() {
   }

   // ---- colours and per-face data

   @Override
   public void X(short find, short replace) {
      for (int face = 0; face < this.faceCount; face++) {
         if (this.faceColor[face] == find) {
            this.faceColor[face] = replace;
         }
      }
   }

   /** Textures are not drawn here: the texture ids are kept as they are. */
   @Override
   public void W(short find, short replace) {
   }

   @Override
   public byte[] ao() {
      return this.faceAlpha;
   }

   @Override
   public void setVariant(byte type, byte[] data) {
      this.faceAlpha = data;
   }

   // The tree shows no more of it for the software toolkit (the terrain grids hold no per-vertex fit here).
   @Override
   public void pa(int mode, int value, TerrainGrid grid, TerrainGrid otherGrid, int shadeA, int shadeB, int shadeC) {
   }

   // ---- state

   /** Whether drawing it lets what is behind show through: no face is translucent here. */
   @Override
   public boolean i() {
      return false;
   }

   /** Whether the model has anything to draw. */
   @Override
   public boolean u() {
      return this.faceCount > 0;
   }

   @Override
   public ModelNode ga(ModelNode node) {
      return node;
   }

   @Override
   public Model copy(byte type, int flags, boolean shareData) {
      SoftwareModel copy = new SoftwareModel(this);
      copy.flags = flags;
      return copy;
   }

   @Override
   public Model duplicate(byte type, int flags, boolean shareData) {
      return this.copy(type, flags, shareData);
   }

   /** The shared vertices of the two models (same place after other moves by x, y, z) are not joined here. */
   @Override
   public void merge(Model other, int x, int y, int z, boolean flag) {
   }

   /** Moves the vertices of the source models whose bits are in labelMask (all without bits). */
   @Override
   public void applyTransform(Matrix42 matrix, int labelMask, boolean flag) {
      float[] point = new float[3];
      for (int v = 0; v < this.vertexCount; v++) {
         if (this.vertexBitmask != null && (this.vertexBitmask[v] & labelMask) == 0) {
            continue;
         }
         this.transformVertex(matrix, v, point);
      }
      this.boundsValid = false;
   }

   /**
    * Places the model's emitters and effectors under the matrix before they are read, as prepare
    * (the projectile's draw calls it so before getTileLocations, and then renders the model under
    * the same matrix, so the vertices stay as they are).
    */
   @Override
   public void applyTransform(Matrix42 matrix) {
      this.prepare(matrix);
   }

   @Override
   public void applyMatrix(Matrix42 matrix) {
      float[] point = new float[3];
      for (int v = 0; v < this.vertexCount; v++) {
         this.transformVertex(matrix, v, point);
      }
      this.boundsValid = false;
   }

   void transformVertex(Matrix42 matrix, int v, float[] point) {
      point[0] = this.vertexX[v];
      point[1] = this.vertexY[v];
      point[2] = this.vertexZ[v];
      matrix.transformPoint(point);
      this.vertexX[v] = Math.round(point[0]);
      this.vertexY[v] = Math.round(point[1]);
      this.vertexZ[v] = Math.round(point[2]);
   }

   // The emitters and effectors the matrix would place are not kept by this toolkit.
   @Override
   public void setTransform(Matrix42 matrix) {
   }

   // The emitters and effectors the matrix would place are not kept by this toolkit.
   @Override
   public void prepare(Matrix42 matrix) {
   }

   @Override
   public boolean hitTest(int x, int y, Matrix42 matrix, boolean precise, int mode) {
      return this.intersects(x, y, matrix, precise, mode);
   }

   /** Whether the screen point lies in the screen box the model covers under the matrix. */
   @Override
   public boolean intersects(int x, int y, Matrix42 matrix, boolean precise, int mode) {
      PathNode box = new PathNode();
      if (!this.project(matrix, box)) {
         return false;
      }
      box.value = mode;
      return box.blocksAt(x, y);
   }

   /**
    * Draws the faces far before near, each in its colour shaded by how much it faces up; bounds,
    * when given, gets the screen box of the projected vertices.
    */
   @Override
   public void render(Matrix42 matrix, PathNode bounds, int mode) {
      int[] screenX = new int[this.vertexCount];
      int[] screenY = new int[this.vertexCount];
      float[] depth = new float[this.vertexCount];
      boolean[] visible = new boolean[this.vertexCount];
      float[] world = new float[this.vertexCount * 3];
      if (!this.projectAll(matrix, screenX, screenY, depth, visible, world, bounds)) {
         return;
      }
      long[] order = new long[this.faceCount];
      int count = 0;
      for (int face = 0; face < this.faceCount; face++) {
         int a = this.faceVertexA[face];
         int b = this.faceVertexB[face];
         int c = this.faceVertexC[face];
         if (!visible[a] || !visible[b] || !visible[c] || this.faceAlpha != null && (this.faceAlpha[face] & 0xff) == 255) {
            continue;
         }
         float far = depth[a] + depth[b] + depth[c];
         // Far first: the sort puts the largest depth at the end, so the list is walked backwards.
         order[count++] = (long) Float.floatToIntBits(far) << 32 | face;
      }
      java.util.Arrays.sort(order, 0, count);
      for (int index = count - 1; index >= 0; index--) {
         int face = (int) order[index];
         int a = this.faceVertexA[face];
         int b = this.faceVertexB[face];
         int c = this.faceVertexC[face];
         int colour = this.shade(face, world, a, b, c);
         this.toolkit.fillShadedTriangle(screenX[a], screenY[a], screenX[b], screenY[b], screenX[c], screenY[c], colour, colour, colour, 0);
      }
   }

   /** The face's RGB: its palette colour, darker the less its normal points up (-y). */
   int shade(int face, float[] world, int a, int b, int c) {
      int rgb = ColorTables.palette[this.faceColor[face] & 0xffff];
      float ux = world[b * 3] - world[a * 3];
      float uy = world[b * 3 + 1] - world[a * 3 + 1];
      float uz = world[b * 3 + 2] - world[a * 3 + 2];
      float vx = world[c * 3] - world[a * 3];
      float vy = world[c * 3 + 1] - world[a * 3 + 1];
      float vz = world[c * 3 + 2] - world[a * 3 + 2];
      float nx = uy * vz - uz * vy;
      float ny = uz * vx - ux * vz;
      float nz = ux * vy - uy * vx;
      float length = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
      float facing = length == 0.0F ? 0.0F : Math.abs(ny + 0.5F * nx) / (length * 1.118F);
      float factor = 0.55F + 0.45F * facing;
      int red = (int) ((rgb >> 16 & 0xff) * factor);
      int green = (int) ((rgb >> 8 & 0xff) * factor);
      int blue = (int) ((rgb & 0xff) * factor);
      return 0xff000000 | red << 16 | green << 8 | blue;
   }

   /** The screen box of the model under the matrix; false when no vertex is in front of the view. */
   boolean project(Matrix42 matrix, PathNode box) {
      return this.projectAll(matrix, new int[this.vertexCount], new int[this.vertexCount], new float[this.vertexCount], new boolean[this.vertexCount], new float[this.vertexCount * 3], box);
   }

   boolean projectAll(Matrix42 matrix, int[] screenX, int[] screenY, float[] depth, boolean[] visible, float[] world, PathNode box) {
      float[] point = new float[3];
      float[] out = new float[3];
      int left = Integer.MAX_VALUE;
      int top = Integer.MAX_VALUE;
      int right = Integer.MIN_VALUE;
      int bottom = Integer.MIN_VALUE;
      float near = Float.MAX_VALUE;
      boolean any = false;
      boolean clipped = false;
      for (int v = 0; v < this.vertexCount; v++) {
         point[0] = this.vertexX[v];
         point[1] = this.vertexY[v];
         point[2] = this.vertexZ[v];
         if (matrix != null) {
            matrix.transformPoint(point);
         }
         world[v * 3] = point[0];
         world[v * 3 + 1] = point[1];
         world[v * 3 + 2] = point[2];
         if (!this.toolkit.projectVertex(point[0], point[1], point[2], out)) {
            clipped = true;
            continue;
         }
         visible[v] = true;
         screenX[v] = Math.round(out[0]);
         screenY[v] = Math.round(out[1]);
         depth[v] = out[2];
         left = Math.min(left, screenX[v]);
         top = Math.min(top, screenY[v]);
         right = Math.max(right, screenX[v]);
         bottom = Math.max(bottom, screenY[v]);
         near = Math.min(near, out[2]);
         any = true;
      }
      if (any && box != null) {
         box.left = left;
         box.top = top;
         box.right = right;
         box.bottom = bottom;
         box.depth = (int) near;
         box.clipped = clipped;
      }
      return any;
   }

   // The toolkit keeps nothing per model to finish, reset or free.
   @Override
   public void finalizeFlags(int flags) {
   }

   @Override
   public void reset() {
   }

   @Override
   public void clearCache() {
   }

   @Override
   public void releaseCache() {
   }

   @Override
   void release() {
   }

   @Override
   public TileLocation[] getTileLocations() {
      return this.tileLocations;
   }

   @Override
   public SceneNode[] getSceneNodes() {
      return this.sceneNodes;
   }

   // ---- frames

   /**
    * Type 0 sets the origin at the middle of the labelled vertices plus (x, y, z), 1 moves them,
    * 2 turns them about the origin (z, then x, then y, in 16384ths of a turn), 3 scales them about
    * the origin by x / 128, y / 128 and z / 128; 5 (alpha) changes nothing drawn here.
    */
   @Override
   void transformLabels(int type, int[] labels, int x, int y, int z, int mask, boolean tweened) {
      if (labels == null || this.vertexLabels == null) {
         return;
      }
      if (type == 0) {
         int count = 0;
         long sumX = 0L;
         long sumY = 0L;
         long sumZ = 0L;
         for (int v = 0; v < this.vertexCount; v++) {
            if (this.labelled(v, labels)) {
               sumX += this.vertexX[v];
               sumY += this.vertexY[v];
               sumZ += this.vertexZ[v];
               count++;
            }
         }
         this.originX = x + (count > 0 ? (int) (sumX / count) : 0);
         this.originY = y + (count > 0 ? (int) (sumY / count) : 0);
         this.originZ = z + (count > 0 ? (int) (sumZ / count) : 0);
         return;
      }
      for (int v = 0; v < this.vertexCount; v++) {
         if (!this.labelled(v, labels)) {
            continue;
         }
         if (type == 1) {
            this.vertexX[v] += x;
            this.vertexY[v] += y;
            this.vertexZ[v] += z;
         } else if (type == 2) {
            double px = this.vertexX[v] - this.originX;
            double py = this.vertexY[v] - this.originY;
            double pz = this.vertexZ[v] - this.originZ;
            double angle = (z & 0x3fff) * Math.PI * 2.0D / 16384.0D;
            double nx = px * Math.cos(angle) - py * Math.sin(angle);
            double ny = px * Math.sin(angle) + py * Math.cos(angle);
            px = nx;
            py = ny;
            angle = (x & 0x3fff) * Math.PI * 2.0D / 16384.0D;
            ny = py * Math.cos(angle) - pz * Math.sin(angle);
            double nz = py * Math.sin(angle) + pz * Math.cos(angle);
            py = ny;
            pz = nz;
            angle = (y & 0x3fff) * Math.PI * 2.0D / 16384.0D;
            nx = pz * Math.sin(angle) + px * Math.cos(angle);
            nz = pz * Math.cos(angle) - px * Math.sin(angle);
            this.vertexX[v] = (int) Math.round(nx) + this.originX;
            this.vertexY[v] = (int) Math.round(py) + this.originY;
            this.vertexZ[v] = (int) Math.round(nz) + this.originZ;
         } else if (type == 3) {
            this.vertexX[v] = (this.vertexX[v] - this.originX) * x / 128 + this.originX;
            this.vertexY[v] = (this.vertexY[v] - this.originY) * y / 128 + this.originY;
            this.vertexZ[v] = (this.vertexZ[v] - this.originZ) * z / 128 + this.originZ;
         }
      }
      this.boundsValid = false;
   }

   boolean labelled(int v, int[] labels) {
      int label = this.vertexLabels[v];
      for (int i = 0; i < labels.length; i++) {
         if (labels[i] == label) {
            return true;
         }
      }
      return false;
   }
}
