import jaggl.OpenGL;

/**
 * The shadow mask of the OpenGL ground (OpenGlGround with render flag 0x10), the OpenGL twin of
 * TerrainRenderer: one byte per mask cell with a one-cell border on every side, split into
 * 128-cell blocks. Masks are added and taken away at positions already shifted down by the
 * toolkit's maskShift, and each block (a TileMeshRenderer) draws its tiles with a texture built
 * from its part of the mask. Block (x, y) begins at mask position (x * 128 + 1, y * 128 + 1).
 */
public class OverlayRenderer {

   OpenGLToolkit toolkit;
   OpenGlGround ground;
   /** The mask, stride bytes per row and rows rows, the border included. */
   byte[] mask;
   int stride;
   int rows;
   /** Each block covers 1 << blockShift tiles on each axis. */
   int blockShift;
   int blocksX;
   int blocksY;
   /** Indexed [x][y]; null until build, and null for blocks without tiles. */
   TileMeshRenderer[][] blocks;

   OverlayRenderer(OpenGLToolkit toolkit, OpenGlGround ground) {
      this.toolkit = toolkit;
      this.ground = ground;
      // The 2 extra columns and rows form the border that the mask clipping never writes.
      this.stride = 2 + ((ground.width * 1724373523 * ground.tileSize * 2111724147) >> toolkit.maskShift);
      this.rows = 2 + ((ground.height * 1696648095 * ground.tileSize * 2111724147) >> toolkit.maskShift);
      this.mask = new byte[this.stride * this.rows];
      this.blockShift = (7 + toolkit.maskShift) - ground.shift * -1451148795;
      // The shift truncates, so leftover tiles short of a whole block get no block.
      this.blocksX = (ground.width * 1724373523) >> this.blockShift;
      this.blocksY = (ground.height * 1696648095) >> this.blockShift;
   }

   /**
    * Builds one block per grid cell once the ground's tile indices are in place; blocks without
    * indices are not kept.
    */
   void build() {
      this.blocks = new TileMeshRenderer[this.blocksX][this.blocksY];
      for (int y = 0; y < this.blocksY; y++) {
         for (int x = 0; x < this.blocksX; x++) {
            this.blocks[x][y] = new TileMeshRenderer(this.toolkit, this, this.ground, x, y, this.blockShift, x * 128 + 1, y * 128 + 1);
            if (this.blocks[x][y].indexCount == 0) {
               this.blocks[x][y] = null;
            }
         }
      }
   }

   /** Adds the mask's bytes at (x, y) plus its origin, as TerrainRenderer.drawSpriteAdd does. */
   void addMask(TerrainTile tile, int x, int y) {
      this.blend(tile, x, y, false);
   }

   /** Takes the mask's bytes away again at (x, y) plus its origin. */
   void removeMask(TerrainTile tile, int x, int y) {
      this.blend(tile, x, y, true);
   }

   /**
    * Clips the mask rectangle as addMask does. True when any sampled mask byte under it (every
    * 8th byte of every 8th row) is zero; false when the rectangle is clipped away.
    */
   boolean hitTest(TerrainTile tile, int x, int y) {
      ByteRasterMask masked = (ByteRasterMask) tile;
      x += masked.originX + 1;
      y += masked.originY + 1;
      int dst = x + y * this.stride;
      int h = masked.height;
      int w = masked.width;
      int adv = this.stride - w;
      if (y <= 0) {
         int skip = 1 - y;
         h -= skip;
         dst += skip * this.stride;
         y = 1;
      }
      if (y + h >= this.rows) {
         h -= (y + h + 1) - this.rows;
      }
      if (x <= 0) {
         int skip = 1 - x;
         w -= skip;
         dst += skip;
         adv += skip;
         x = 1;
      }
      if (x + w >= this.stride) {
         int cut = (x + w + 1) - this.stride;
         w -= cut;
         adv += cut;
      }
      if (w <= 0 || h <= 0) {
         return false;
      }
      int block = 8;
      adv += (block - 1) * this.stride;
      int padCols = w % block;
      if (padCols != 0) {
         padCols = block - padCols;
      }
      for (int row = -((h + block - 1) / block); row < 0; row++) {
         for (int col = -((w + block - 1) / block); col < 0; col++) {
            if (this.mask[dst] == 0) {
               return true;
            }
            dst += block;
         }
         dst -= padCols;
         if (this.mask[dst - 1] == 0) {
            return true;
         }
         dst += adv;
      }
      return false;
   }

   /**
    * Draws every block with a visible tile within radius tiles of (centerX, centerY), depth
    * writes off for the pass. visible is indexed [x - centerX + radius][y - centerY + radius].
    * With whole set a block draws all its tiles; otherwise only its visible tiles' indices are
    * packed and drawn. The texture matrix maps a block's part of the mask onto 0..1.
    */
   void render(int centerX, int centerY, int radius, boolean[][] visible, boolean whole) {
      if (this.blocks == null) {
         return;
      }
      this.toolkit.setDepthWrite(false);
      float scale = 1.0F / (float) (128 << this.toolkit.maskShift);
      OpenGL.glMatrixMode(5890);
      for (int by = 0; by < this.blocksY; by++) {
         int firstY = by << this.blockShift;
         int endY = by + 1 << this.blockShift;
         for (int bx = 0; bx < this.blocksX; bx++) {
            TileMeshRenderer block = this.blocks[bx][by];
            if (block == null) {
               continue;
            }
            int firstX = bx << this.blockShift;
            int endX = bx + 1 << this.blockShift;
            if (whole) {
               if (this.anyVisible(firstX, endX, firstY, endY, centerX, centerY, radius, visible)) {
                  this.loadBlockMatrix(scale, bx, by);
                  block.drawStored();
               }
               continue;
            }
            RS2Buffer buffer = this.toolkit.indexScratch;
            if (buffer == null || buffer.buffer.length < block.indexCount * 2) {
               buffer = this.toolkit.indexScratch = new RS2Buffer(block.indexCount * 2);
            }
            buffer.position = 0;
            int count = 0;
            for (int y = firstY; y < endY; y++) {
               if (y - centerY < -radius || y - centerY > radius) {
                  continue;
               }
               int index = y * this.ground.width * 1724373523 + firstX;
               for (int x = firstX; x < endX; x++, index++) {
                  if (x - centerX < -radius || x - centerX > radius || !visible[x - centerX + radius][y - centerY + radius]) {
                     continue;
                  }
                  short[] indices = this.ground.tileIndices[index];
                  if (indices == null) {
                     continue;
                  }
                  for (int k = 0; k < indices.length; k++) {
                     // The same writers as the block's own index buffer uses.
                     if (this.toolkit.fastBuffers) {
                        buffer.writeShort(indices[k] & '\uffff', 537492154);
                     } else {
                        buffer.writeShortRaw(indices[k] & '\uffff', 1094649230);
                     }
                  }
                  count += indices.length;
               }
            }
            if (count > 0) {
               this.loadBlockMatrix(scale, bx, by);
               block.uploadIndexData(buffer.buffer, count);
            }
         }
      }
      OpenGL.glLoadIdentity();
      OpenGL.glMatrixMode(5888);
      this.toolkit.setDepthWrite(true);
   }

   boolean anyVisible(int firstX, int endX, int firstY, int endY, int centerX, int centerY, int radius, boolean[][] visible) {
      for (int x = firstX; x < endX; x++) {
         if (x - centerX < -radius || x - centerX > radius) {
            continue;
         }
         for (int y = firstY; y < endY; y++) {
            if (y - centerY >= -radius && y - centerY <= radius && visible[x - centerX + radius][y - centerY + radius]) {
               return true;
            }
         }
      }
      return false;
   }

   /** Scales ground units to block units and moves block (bx, by) to the texture origin. */
   void loadBlockMatrix(float scale, int bx, int by) {
      OpenGL.glLoadIdentity();
      OpenGL.glTranslatef((float) -bx, (float) -by, 0.0F);
      OpenGL.glScalef(scale, scale, 1.0F);
   }

   /**
    * Adds or subtracts the mask's bytes into the clipped rectangle, then marks the blocks it
    * touches for a texture rebuild. Row 0, column 0, the last row and the last column are never
    * written; the bytes wrap rather than clamp, so a remove undoes an add exactly.
    */
   void blend(TerrainTile tile, int x, int y, boolean subtract) {
      ByteRasterMask masked = (ByteRasterMask) tile;
      x += masked.originX + 1;
      y += masked.originY + 1;
      int dst = x + y * this.stride;
      int src = 0;
      int h = masked.height;
      int w = masked.width;
      int dstAdv = this.stride - w;
      int srcAdv = 0;
      if (y <= 0) {
         int skip = 1 - y;
         h -= skip;
         // The source rows are still the full mask width here, so this runs before w changes.
         src += skip * w;
         dst += skip * this.stride;
         y = 1;
      }
      if (y + h >= this.rows) {
         h -= (y + h + 1) - this.rows;
      }
      if (x <= 0) {
         int skip = 1 - x;
         w -= skip;
         src += skip;
         dst += skip;
         srcAdv += skip;
         dstAdv += skip;
         x = 1;
      }
      if (x + w >= this.stride) {
         int cut = (x + w + 1) - this.stride;
         w -= cut;
         srcAdv += cut;
         dstAdv += cut;
      }
      if (w <= 0 || h <= 0) {
         return;
      }
      byte[] pixels = masked.buffer;
      for (int row = 0; row < h; row++) {
         for (int col = 0; col < w; col++) {
            if (subtract) {
               this.mask[dst++] -= pixels[src++];
            } else {
               this.mask[dst++] += pixels[src++];
            }
         }
         dst += dstAdv;
         src += srcAdv;
      }
      this.markDirty(x, y, w, h);
   }

   /** Marks every block overlapping the bordered rectangle (x, y, w, h) for a texture rebuild. */
   void markDirty(int x, int y, int w, int h) {
      if (this.blocks == null) {
         return;
      }
      int firstX = (x - 1) >> 7;
      int lastX = ((x - 1) + w - 1) >> 7;
      int firstY = (y - 1) >> 7;
      int lastY = ((y - 1) + h - 1) >> 7;
      for (int bx = firstX; bx <= lastX && bx < this.blocksX; bx++) {
         for (int by = firstY; by <= lastY && by < this.blocksY; by++) {
            if (this.blocks[bx][by] != null) {
               this.blocks[bx][by].textureDirty = true;
            }
         }
      }
   }
}
