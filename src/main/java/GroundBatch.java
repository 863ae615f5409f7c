import java.util.HashMap;

import jaggl.OpenGL;

/**
 * The faces of an OpenGlGround that share one texture, texture shade and water material (the
 * ground's faceMap keys it by them). A triangle is drawn once in every batch that owns one of its
 * corners; the corners a batch owns get full alpha in its colour buffer and the others none, so
 * neighbouring textures blend across the tile. The batch with the lowest key owns all corners of
 * its faces and draws them opaque.
 */
public class GroundBatch extends Node {

   OpenGlGround ground;

   /**
    * The material texture the faces are drawn with, or -1 for plain vertex colour.
    */
   int textureId;

   /**
    * The faces' lightness for a textured batch (128 is full light; the packed colour's lightness
    * takes its place for untextured faces).
    */
   int shade;

   ClickHitTester material;

   /**
    * Per vertex slot: the lit colour (RGB) and whether this batch owns the corner.
    */
   int[] vertexColors;

   boolean[] ownedVertices;

   /**
    * Faces as tile index (tile y times the row length plus tile x) and the face's number inside
    * the tile; faceStarts maps a tile index to the first face of that tile and its count.
    */
   int[] faceTiles;

   int[] faceOrders;

   int faceCount;

   HashMap faceStarts = new HashMap();

   int minVertex = Integer.MAX_VALUE;

   int maxVertex = -1;

   /**
    * The colour buffer finish builds, and its attribute (four unsigned bytes per vertex).
    */
   VertexBuffer colorBuffer;

   HandlerEntry colorAttrib;

   GroundBatch(OpenGlGround ground, int textureId, int shade, ClickHitTester material) {
      this.ground = ground;
      this.textureId = textureId;
      this.shade = shade;
      this.material = material;
   }

   /**
    * Sizes the per-vertex and per-face arrays; slots is the ground's corner count, which bounds
    * both the vertex slots and the faces one batch can be given.
    */
   void allocate(int slots) {
      this.vertexColors = new int[slots];
      this.ownedVertices = new boolean[slots];
      this.faceTiles = new int[slots];
      this.faceOrders = new int[slots];
      this.faceCount = 0;
   }

   /**
    * Sets the colour of a vertex slot that one of this batch's tiles uses. flatColor is the
    * corner's shaded RGB colour, shadeVal the corner's light level (74 unshaded) and light the
    * CPU light factor (1 when OpenGL lights the ground). Textured batches take a grey level from
    * their shade scaled by shadeVal, since the texture gives the colour.
    */
   void addVertex(int slot, int flatColor, int shadeVal, float light) {
      int red;
      int green;
      int blue;
      if (this.textureId != -1) {
         red = green = blue = (this.shade * shadeVal >> 7) * 2;
      } else {
         red = flatColor >> 16 & 0xff;
         green = flatColor >> 8 & 0xff;
         blue = flatColor & 0xff;
      }
      red = clamp((int) (red * light));
      green = clamp((int) (green * light));
      blue = clamp((int) (blue * light));
      this.vertexColors[slot] = red << 16 | green << 8 | blue;
      this.includeVertex(slot);
   }

   /**
    * This batch owns the vertex: it is drawn with full alpha here.
    */
   void claimVertex(int slot) {
      this.ownedVertices[slot] = true;
      this.includeVertex(slot);
   }

   /**
    * Records face ord of tile (tileX, tileY). The lowest-key batch is handed a face it already
    * holds, so a repeat of the last face is ignored.
    */
   void addTriangle(int tileX, int tileY, int ord) {
      int tile = tileY * this.ground.width * 1724373523 + tileX;
      if (this.faceCount > 0 && this.faceTiles[this.faceCount - 1] == tile && this.faceOrders[this.faceCount - 1] == ord) {
         return;
      }
      if (this.faceCount == this.faceTiles.length) {
         int[] tiles = new int[this.faceCount * 2 + 1];
         int[] orders = new int[this.faceCount * 2 + 1];
         System.arraycopy(this.faceTiles, 0, tiles, 0, this.faceCount);
         System.arraycopy(this.faceOrders, 0, orders, 0, this.faceCount);
         this.faceTiles = tiles;
         this.faceOrders = orders;
      }
      // Faces arrive tile by tile, so each tile's faces form one run.
      int[] run = (int[]) this.faceStarts.get(new Integer(tile));
      if (run == null) {
         this.faceStarts.put(new Integer(tile), new int[] { this.faceCount, 1 });
      } else {
         run[1]++;
      }
      this.faceTiles[this.faceCount] = tile;
      this.faceOrders[this.faceCount] = ord;
      this.faceCount++;
      short[] corners = this.ground.tileIndices[tile];
      for (int i = 0; i < 3; i++) {
         this.includeVertex(corners[ord * 3 + i] & 0xffff);
      }
   }

   void includeVertex(int slot) {
      if (slot < this.minVertex) {
         this.minVertex = slot;
      }
      if (slot > this.maxVertex) {
         this.maxVertex = slot;
      }
   }

   static int clamp(int value) {
      return value < 0 ? 0 : (value > 255 ? 255 : value);
   }

   /**
    * Builds the colour buffer for the first vertexCount slots: the lit colour with full alpha for
    * owned corners and none for the rest, as R, G, B, A bytes. The build arrays are dropped.
    */
   void finish(int vertexCount) {
      if (this.faceCount > 0) {
         byte[] colors = new byte[vertexCount * 4];
         for (int slot = 0; slot < vertexCount; slot++) {
            int packed = this.vertexColors[slot];
            colors[slot * 4] = (byte) (packed >> 16);
            colors[slot * 4 + 1] = (byte) (packed >> 8);
            colors[slot * 4 + 2] = (byte) packed;
            colors[slot * 4 + 3] = (byte) (this.ownedVertices[slot] ? -1 : 0);
         }
         // 5121 is GL_UNSIGNED_BYTE.
         this.colorBuffer = this.ground.renderer.createVertexBuffer(4, colors, colors.length, false);
         this.colorAttrib = new HandlerEntry(this.colorBuffer, 5121, 4, 0);
      }
      this.vertexColors = null;
      this.ownedVertices = null;
   }

   /**
    * Draws the faces that lie on the first count of the given tiles (tile indices as faceTiles),
    * with the batch's texture and colours over the ground's positions, normals and texture
    * coordinates. The ground's prepareGround has set the shared state first.
    */
   void draw(int[] tiles, int count) {
      if (this.colorAttrib == null) {
         return;
      }
      OpenGLToolkit renderer = this.ground.renderer;
      RS2Buffer buffer = renderer.indexScratch;
      buffer.position = 0;
      int indexCount = 0;
      for (int i = 0; i < count; i++) {
         int[] run = (int[]) this.faceStarts.get(new Integer(tiles[i]));
         if (run != null) {
            short[] corners = this.ground.tileIndices[tiles[i]];
            for (int face = run[0]; face < run[0] + run[1]; face++) {
               int ord = this.faceOrders[face];
               for (int k = 0; k < 3; k++) {
                  // The same byte order as the ground's own index writes.
                  if (renderer.bigEndian) {
                     buffer.writeShort(corners[ord * 3 + k] & 0xffff, 1852014841);
                  } else {
                     buffer.writeShortLittleEndian(corners[ord * 3 + k] & 0xffff, 1094649230);
                  }
               }
               indexCount += 3;
            }
         }
      }
      if (indexCount == 0) {
         return;
      }
      if (renderer.underwater) {
         renderer.setWaterSettings(0, this.material);
      }
      renderer.bindTexture(this.textureId);
      // Texture coordinates are ground units; the texture repeats once per tile. 5890 is
      // GL_TEXTURE and 5888 GL_MODELVIEW.
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadIdentity();
      float scale = 1.0F / (this.ground.tileSize * 2111724147);
      OpenGL.glScalef(scale, scale, 1.0F);
      OpenGL.glMatrixMode(5888);
      renderer.bindAttributes(this.ground.posAttrib, (this.ground.renderFlags & 0x7) != 0 ? this.ground.normalAttrib : null, this.colorAttrib, this.ground.texAttrib);
      // 4 and 5123 are the GL values for triangles and unsigned short indices.
      IndexArray indices = new IndexArray(renderer, 5123, buffer.buffer, buffer.position * -543666943);
      renderer.drawElements(indices, 4, 0, indexCount);
      OpenGL.glMatrixMode(5890);
      OpenGL.glLoadIdentity();
      OpenGL.glMatrixMode(5888);
   }
}
