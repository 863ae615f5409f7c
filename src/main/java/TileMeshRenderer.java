/**
 * Draws one square block of ground tiles as an indexed mesh, shaded by a 128 by 128 texture with
 * one byte per texel, built from the overlay mask. The constructor gathers each tile's short
 * indices into one index buffer. The draw methods return at once for a zero count; otherwise they
 * refresh the texture, bind it and call drawElements. The texture is rebuilt only while
 * textureDirty is set, and a hash of the mask window lets an unchanged window keep its existing
 * texture. The write methods upload caller-supplied indices into a second buffer and draw those
 * instead.
 */
public class TileMeshRenderer {

   ElementArrayBuffer vertexBuffer;
   /**
    * Starts true so the first draw builds the texture; the refresh clears it.
    */
   boolean textureDirty = true;
   OpenGLToolkit context;
   GLTexture2D texture;
   /**
    * baseX and baseY give the top-left cell of this block's 128 by 128 window in the overlay mask.
    */
   int baseX;
   int baseY;
   IndexBufferHandle indexBuffer;
   /**
    * Hash of the mask window the current texture was built from; -1 until the first build.
    */
   int maskHash = -1;
   /**
    * Number of indices in indexBuffer, zero when no tile in the block had any.
    */
   int indexCount;
   static final int TILE_SHIFT = 7;
   OverlayRenderer overlays;
   static final int TILE_SIZE = 128;


   /**
    * Uploads count indices, two bytes each, into vertexBuffer and draws them straight away with
    * the block texture.
    */
   void updateIndices(byte[] data, int count) {
      vertexBuffer.writeData(5123, data, count * 2);
      this.drawIndexed(vertexBuffer, count);
   }

   /**
    * Runs the same steps as refreshTexture: hashes the window and rebuilds or re-uploads the
    * texture only when the hash changed or no texture exists.
    */
   void rebuildTexture() {
      if(this.textureDirty) {
         this.textureDirty = false;
         byte[] mask = this.overlays.mask;
         byte[] textureData = this.context.textureData;
         int hash = 0;
         int stride = this.overlays.stride;
         int index = this.baseX + this.baseY * this.overlays.stride;

         int row;
         int col;
         for(row = -128; row < 0; ++row) {
            // Multiplies by 255 before adding the row's set cells, so equal counts in different
            // rows give different hashes: counts 3 then 1 give 3*255+1 = 766.
            hash = (hash << 8) - hash;

            for(col = -128; col < 0; ++col) {
               if(mask[index++] != 0) {
                  ++hash;
               }
            }

            // Jumps from the end of the 128-cell run to the same column in the next mask row.
            index += this.overlays.stride - 128;
         }

         // A texture built from a window with the same hash is kept unchanged.
         if(this.texture != null && this.maskHash == hash) {
            this.textureDirty = false;
         } else {
            this.maskHash = hash;
            int out = 0;
            index = this.baseX + this.baseY * stride;

            for(int y = -128; y < 0; ++y) {
               for(int x = -128; x < 0; ++x) {
                  if(mask[index] != 0) {
                     textureData[out++] = 68;
                  } else {
                     int count = 0;
                     if(mask[index - 1] != 0) {
                        ++count;
                     }

                     if(mask[index + 1] != 0) {
                        ++count;
                     }

                     if(mask[index - stride] != 0) {
                        ++count;
                     }

                     if(mask[index + stride] != 0) {
                        ++count;
                     }

                     textureData[out++] = (byte)('\u0011' * count);
                  }

                  ++index;
               }

               index += this.overlays.stride - 128;
            }

            if(this.texture == null) {
               this.texture = new GLTexture2D(this.context, 3553, ScriptValueType2.DEFAULT, TextureFilter.TYPE_2, 128, 128, false, this.context.textureData, ScriptValueType2.DEFAULT, false);
               this.texture.setWrapMode(false, false);
               this.texture.setReady(true);
            } else {
               this.texture.updateRegion(0, 0, 128, 128, this.context.textureData, ScriptValueType2.DEFAULT, 0, 0, false);
            }

         }
      }
   }

   /**
    * A zero count draws nothing, so an empty block never builds or binds a texture.
    */
   void drawBuffer(IndexBufferHandle buffer, int count) {
      if(count != 0) {
         this.refreshTexture();
         this.context.bindTexture(this.texture);
         this.context.drawElements(buffer, 4, 0, count);
      }
   }

   void drawIndexed(IndexBufferHandle buffer, int count) {
      if(count != 0) {
         this.refreshTexture();
         this.context.bindTexture(this.texture);
         this.context.drawElements(buffer, 4, 0, count);
      }
   }

   /**
    * Every draw method in this class calls this before binding the texture.
    */
   void refreshTexture() {
      if(this.textureDirty) {
         this.textureDirty = false;
         byte[] mask = this.overlays.mask;
         // The context owns textureData; it is filled here and uploaded at once, so it must hold
         // at least 128*128 = 16384 bytes.
         byte[] textureData = this.context.textureData;
         int hash = 0;
         int stride = this.overlays.stride;
         // Start cell in the row-major mask, e.g. baseX 5, baseY 2 and stride 300 give 605.
         int index = this.baseX + this.baseY * this.overlays.stride;

         int row;
         int col;
         for(row = -128; row < 0; ++row) {
            hash = (hash << 8) - hash;

            for(col = -128; col < 0; ++col) {
               if(mask[index++] != 0) {
                  ++hash;
               }
            }

            index += this.overlays.stride - 128;
         }

         if(this.texture != null && this.maskHash == hash) {
            this.textureDirty = false;
         } else {
            this.maskHash = hash;
            int out = 0;
            index = this.baseX + this.baseY * stride;

            for(int y = -128; y < 0; ++y) {
               for(int x = -128; x < 0; ++x) {
                  // A set cell gets 68; a clear cell gets 17 for each set neighbour among left,
                  // right, up and down, so two neighbours give 34 and four give 68.
                  if(mask[index] != 0) {
                     textureData[out++] = 68;
                  } else {
                     int count = 0;
                     // Neighbour reads go one cell outside the window, so the mask needs at least
                     // a one-cell margin around it or these indexes leave the array.
                     if(mask[index - 1] != 0) {
                        ++count;
                     }

                     if(mask[index + 1] != 0) {
                        ++count;
                     }

                     if(mask[index - stride] != 0) {
                        ++count;
                     }

                     if(mask[index + stride] != 0) {
                        ++count;
                     }

                     textureData[out++] = (byte)('\u0011' * count);
                  }

                  ++index;
               }

               index += this.overlays.stride - 128;
            }

            // The first build creates the 128 by 128 texture from textureData; later builds
            // overwrite its whole area in place.
            if(this.texture == null) {
               this.texture = new GLTexture2D(this.context, 3553, ScriptValueType2.DEFAULT, TextureFilter.TYPE_2, 128, 128, false, this.context.textureData, ScriptValueType2.DEFAULT, false);
               this.texture.setWrapMode(false, false);
               this.texture.setReady(true);
            } else {
               this.texture.updateRegion(0, 0, 128, 128, this.context.textureData, ScriptValueType2.DEFAULT, 0, 0, false);
            }

         }
      }
   }

   /**
    * Draws the whole tile index buffer built by the constructor; with indexCount 0 nothing
    * happens.
    */
   void drawStored() {
      this.drawIndexed(this.indexBuffer, this.indexCount);
   }

   void drawCached() {
      this.drawIndexed(this.indexBuffer, this.indexCount);
   }

   void drawAll() {
      this.drawIndexed(this.indexBuffer, this.indexCount);
   }

   /**
    * Same steps as updateIndices: fills vertexBuffer, then draws from it.
    */
   void uploadIndexData(byte[] data, int count) {
      this.vertexBuffer.writeData(5123, data, count * 2);
      this.drawIndexed(this.vertexBuffer, count);
   }

   void writeIndices(byte[] data, int count) {
      this.vertexBuffer.writeData(5123, data, count * 2);
      this.drawIndexed(this.vertexBuffer, count);
   }

   void drawPrimitives(IndexBufferHandle buffer, int count) {
      if(count != 0) {
         this.refreshTexture();
         this.context.bindTexture(this.texture);
         this.context.drawElements(buffer, 4, 0, count);
      }
   }

   void drawMesh(IndexBufferHandle buffer, int count) {
      if(count != 0) {
         this.refreshTexture();
         this.context.bindTexture(this.texture);
         this.context.drawElements(buffer, 4, 0, count);
      }
   }

   /**
    * sizeShift sets the block edge in tiles: shift 3 gives an 8 by 8 block starting at tile
    * (tileX*8, tileY*8).
    */
   TileMeshRenderer(OpenGLToolkit context, OverlayRenderer overlays, OpenGlGround tiles, int tileX, int tileY, int sizeShift, int baseX, int baseY) {
      this.context = context;
      this.overlays = overlays;
      this.baseX = baseX;
      this.baseY = baseY;
      int size = 1 << sizeShift;
      // The first pass only totals index counts, so the buffer can be sized exactly at two bytes
      // per index.
      int total = 0;
      int startX = tileX << sizeShift;
      int startY = tileY << sizeShift;

      int row;
      int index;
      int col;
      for(row = 0; row < size; ++row) {
         index = (startY + row) * tiles.width * 1724373523 + startX;

         for(col = 0; col < size; ++col) {
            short[] tile = tiles.tileIndices[index++];
            // Tiles with no index array add nothing and are skipped again when writing.
            if(tile != null) {
               total += tile.length;
            }
         }
      }

      this.indexCount = total;
      if(total > 0) {
         RS2Buffer buffer = new RS2Buffer(total * 2);
         int k;
         // The flag chooses which buffer write method stores each index; both loops walk tiles in
         // the same order as the counting pass.
         if(this.context.fastBuffers) {
            for(row = 0; row < size; ++row) {
               index = (startY + row) * tiles.width * 1724373523 + startX;

               for(col = 0; col < size; ++col) {
                  short[] tile = tiles.tileIndices[index++];
                  if(tile != null) {
                     for(k = 0; k < tile.length; ++k) {
                        // The mask turns the signed short into its unsigned value, e.g. -1 becomes
                        // 65535.
                        buffer.writeShort(tile[k] & '\uffff', 537492154);
                     }
                  }
               }
            }
         } else {
            for(row = 0; row < size; ++row) {
               index = (startY + row) * tiles.width * 1724373523 + startX;

               for(col = 0; col < size; ++col) {
                  short[] tile = tiles.tileIndices[index++];
                  if(tile != null) {
                     for(k = 0; k < tile.length; ++k) {
                        buffer.writeShortRaw(tile[k] & '\uffff', 1094649230);
                     }
                  }
               }
            }
         }

         this.indexBuffer = this.context.createIndexBuffer(5123, buffer.buffer, buffer.position * -543666943, false);
         // Second buffer for the indices given to the write methods, refilled before each of their
         // draws.
         this.vertexBuffer = new ElementArrayBuffer(this.context, 5123, null, 1, true);
      } else {
         // An empty block gets no buffers; indexCount stays 0, so every draw returns before using
         // them.
         this.texture = null;
      }

   }

   /**
    * Same hash check and texture rebuild as refreshTexture.
    */
   void textureUpdate() {
      if(this.textureDirty) {
         this.textureDirty = false;
         byte[] mask = this.overlays.mask;
         byte[] textureData = this.context.textureData;
         int hash = 0;
         int stride = this.overlays.stride;
         int index = this.baseX + this.baseY * this.overlays.stride;

         int row;
         int col;
         for(row = -128; row < 0; ++row) {
            hash = (hash << 8) - hash;

            for(col = -128; col < 0; ++col) {
               if(mask[index++] != 0) {
                  ++hash;
               }
            }

            index += this.overlays.stride - 128;
         }

         if(this.texture != null && this.maskHash == hash) {
            this.textureDirty = false;
         } else {
            this.maskHash = hash;
            int out = 0;
            index = this.baseX + this.baseY * stride;

            for(int y = -128; y < 0; ++y) {
               for(int x = -128; x < 0; ++x) {
                  if(mask[index] != 0) {
                     textureData[out++] = 68;
                  } else {
                     int count = 0;
                     if(mask[index - 1] != 0) {
                        ++count;
                     }

                     if(mask[index + 1] != 0) {
                        ++count;
                     }

                     if(mask[index - stride] != 0) {
                        ++count;
                     }

                     if(mask[index + stride] != 0) {
                        ++count;
                     }

                     textureData[out++] = (byte)('\u0011' * count);
                  }

                  ++index;
               }

               index += this.overlays.stride - 128;
            }

            if(this.texture == null) {
               this.texture = new GLTexture2D(this.context, 3553, ScriptValueType2.DEFAULT, TextureFilter.TYPE_2, 128, 128, false, this.context.textureData, ScriptValueType2.DEFAULT, false);
               this.texture.setWrapMode(false, false);
               this.texture.setReady(true);
            } else {
               this.texture.updateRegion(0, 0, 128, 128, this.context.textureData, ScriptValueType2.DEFAULT, 0, 0, false);
            }

         }
      }
   }

   /**
    * Same steps as updateIndices: fills vertexBuffer, then draws from it.
    */
   void fillIndices(byte[] data, int count) {
      this.vertexBuffer.writeData(5123, data, count * 2);
      this.drawIndexed(this.vertexBuffer, count);
   }
}
