/**
 * One block of a BufferedTerrainGrid's tiles in the shadow pass (TerrainRenderer): the indices of
 * its tiles in an index buffer of its own, and a 128x128 alpha texture built from its part of the
 * shadow buffer at baseX, baseY. The hardware toolkit's twin of the OpenGL ground's
 * TileMeshRenderer.
 */
public class TerrainChunk {

   /**
    * 1 << 7 is 128, the width and height of the texture and of the buffer window it is built from.
    */
   static final int SIZE = 128;

   /**
    * Scratch texels for the rebuilds, shared by every chunk (they run on the render thread).
    */
   static byte[] texels = new byte[SIZE * SIZE];

   HardwareRenderer device;
   TerrainRenderer shadows;
   BufferedTerrainGrid grid;
   int baseX;
   int baseY;

   /**
    * All indices of the block's tiles, and the number of triangles they make; a block without
    * faces is dropped by TerrainRenderer.
    */
   IndexBuffer indexBuffer;
   int faceCount;

   /**
    * The lowest and highest vertex slot the indices refer to.
    */
   int minVertex = Integer.MAX_VALUE;
   int maxVertex = -1;

   Texture2D texture;

   /**
    * Set when the shadow buffer under the block changed; the texture is rebuilt before the next
    * draw.
    */
   boolean dirty = true;

   /**
    * A hash of the covered cells of the last build: an unchanged hash skips the upload.
    */
   int maskHash = -1;

   TerrainChunk(HardwareRenderer device, TerrainRenderer shadows, BufferedTerrainGrid grid, int chunkX, int chunkY, int sizeShift, int baseX, int baseY) {
      this.device = device;
      this.shadows = shadows;
      this.grid = grid;
      this.baseX = baseX;
      this.baseY = baseY;
      // The block is size tiles square; chunkX 3 with sizeShift 2 covers columns 12 to 15.
      int size = 1 << sizeShift;
      int startX = chunkX << sizeShift;
      int startY = chunkY << sizeShift;
      int total = 0;
      for (int row = 0; row < size; row++) {
         int index = (startY + row) * grid.width * 1724373523 + startX;
         for (int col = 0; col < size; col++) {
            short[] tile = grid.tileIndices[index++];
            if (tile != null) {
               total += tile.length;
            }
         }
      }
      this.faceCount = total / 3;
      if (total > 0) {
         // Staged in native memory, as the grid stages its own buffers.
         long address = device.unsafe.allocateMemory(total * 2);
         int written = 0;
         for (int row = 0; row < size; row++) {
            int index = (startY + row) * grid.width * 1724373523 + startX;
            for (int col = 0; col < size; col++) {
               short[] tile = grid.tileIndices[index++];
               if (tile != null) {
                  for (int k = 0; k < tile.length; k++) {
                     int slot = tile[k] & 0xffff;
                     if (slot < this.minVertex) {
                        this.minVertex = slot;
                     }
                     if (slot > this.maxVertex) {
                        this.maxVertex = slot;
                     }
                     device.unsafe.putShort(address + written * 2, tile[k]);
                     written++;
                  }
               }
            }
         }
         this.indexBuffer = device.createIndexBuffer(false);
         this.indexBuffer.ensureCapacity(total);
         this.indexBuffer.upload(0, total * 2, address);
         device.unsafe.freeMemory(address);
      }
   }

   /**
    * Rebuilds the texture from the shadow buffer while dirty is set: covered cells get 68, the
    * others 17 per covered neighbour (0 to 68). Reads one cell past the window on each side, which
    * the buffer's border allows.
    */
   void refreshTexture() {
      if (!this.dirty) {
         return;
      }
      this.dirty = false;
      byte[] mask = this.shadows.buffer;
      int stride = this.shadows.clipWidth;
      int index = this.baseX + this.baseY * stride;
      int hash = 0;
      for (int row = -SIZE; row < 0; row++) {
         hash = (hash << 8) - hash;
         for (int col = -SIZE; col < 0; col++) {
            if (mask[index++] != 0) {
               hash++;
            }
         }
         index += stride - SIZE;
      }
      if (this.texture != null && this.maskHash == hash) {
         return;
      }
      this.maskHash = hash;
      int out = 0;
      index = this.baseX + this.baseY * stride;
      for (int y = -SIZE; y < 0; y++) {
         for (int x = -SIZE; x < 0; x++) {
            if (mask[index] != 0) {
               texels[out++] = 68;
            } else {
               int count = 0;
               if (mask[index - 1] != 0) {
                  count++;
               }
               if (mask[index + 1] != 0) {
                  count++;
               }
               if (mask[index - stride] != 0) {
                  count++;
               }
               if (mask[index + stride] != 0) {
                  count++;
               }
               texels[out++] = (byte) (17 * count);
            }
            index++;
         }
         index += stride - SIZE;
      }
      if (this.texture == null) {
         this.texture = this.device.createTexture2D(ScriptValueType2.ALPHA, TextureFilter.TYPE_2, SIZE, SIZE, false, texels);
         this.texture.setWrapping(false, false);
      } else {
         this.texture.putBytesRegion(0, 0, SIZE, SIZE, texels, ScriptValueType2.ALPHA, 0, 0);
      }
   }

   /**
    * Draws all of the block's triangles with its shadow texture.
    */
   void render(ModeBase mode) {
      if (this.faceCount != 0) {
         this.device.setIndexBuffer(this.indexBuffer);
         this.drawRange(mode, 0, this.faceCount);
      }
   }

   /**
    * Draws triangleCount triangles from firstIndex on out of buffer, which holds the indices of
    * the visible tiles of every block (TerrainRenderer packs them block by block).
    */
   void renderBuffered(ModeBase mode, IndexBuffer buffer, int firstIndex, int triangleCount) {
      if (triangleCount != 0) {
         this.device.setIndexBuffer(buffer);
         this.drawRange(mode, firstIndex, triangleCount);
      }
   }

   void drawRange(ModeBase mode, int firstIndex, int triangleCount) {
      this.refreshTexture();
      mode.texture = (Sampler) this.texture;
      mode.minIndex = this.minVertex;
      mode.indexRange = this.maxVertex - this.minVertex + 1;
      mode.firstIndex = firstIndex;
      mode.triangleCount = triangleCount;
      mode.draw(false);
   }
}
