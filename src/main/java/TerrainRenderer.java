/*
 * Keeps a byte raster with a one-pixel border, adds or subtracts masks into it, samples it for
 * zero bytes and draws terrain chunks. Each draw or test clips the mask so the border is never
 * touched, then passes the clipped rectangle to a static row loop with per-row skips. Draws also
 * flag the chunks under the rectangle as dirty, at 128 raster pixels per chunk. Rendering draws
 * the chunks that have a visible tile inside a square window, either one by one or from one shared
 * index stream. createChunks must run before renderChunks, which reads the chunk array without a
 * null check.
 */
import java.nio.ByteBuffer;

public class TerrainRenderer
{

    /**
     * Adds a mask's bytes into the raster at (x, y), shifted by the mask origin, after clipping it
     * to interior columns 1 to clipWidth - 2 and rows 1 to clipHeight - 2.
     */
    void drawSpriteAdd(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        // The extra 1 skips the border column and row, so x = 0 with a zero origin lands on raster
        // column 1.
        x += masked.originX + 1;
        y += masked.originY + 1;
        // dst is computed before clipping and may point before the buffer start; each clipping
        // step below moves it by the same amount it trims.
        int dst = x + y * clipWidth;
        int src = 0;
        int h = masked.height;
        int w = masked.width;
        // These are the skips added after each row's w bytes: dst must reach the next raster row
        // (clipWidth in all) and src the next mask row (the unclipped mask width in all).
        int dstAdv = clipWidth - w;
        int srcAdv = 0;
        // Vertical clipping runs before horizontal so the skipped rows are stepped over in src
        // with the full mask width; once x is clipped, w no longer equals the mask stride.
        if(y <= 0)
        {
            // Rows above raster row 1 are dropped: y = -2 gives i1 = 3, so three mask rows are
            // skipped and drawing starts on row 1.
            int i1 = 1 - y;
            h -= i1;
            src += i1 * w;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            // Trims so the last drawn row is clipHeight - 2: with clipHeight 10, y 5 and h 6, j1 =
            // 2 and rows 5 to 8 are drawn.
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            // Left clip: x = -1 gives k = 2, and both skips grow by 2 so each row still advances
            // dst by clipWidth and src by the mask width.
            int k = 1 - x;
            w -= k;
            src += k;
            dst += k;
            srcAdv += k;
            dstAdv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            // Right clip keeps the last column at clipWidth - 2: clipWidth 10, x 8 and w 4 give l
            // = 3 and a single column drawn.
            int l = (x + w + 1) - clipWidth;
            w -= l;
            srcAdv += l;
            dstAdv += l;
        }
        // A mask wholly outside the interior ends with w or h at or below zero, so nothing is
        // drawn and no chunk is marked.
        if(w > 0 && h > 0)
        {
            blendAdd(buffer, masked.buffer, src, dst, w, h, dstAdv, srcAdv);
            // Receives the clipped raster coordinates, which markChunksDirty turns back into chunk
            // indices.
            markChunksDirty(x, y, w, h);
        }
    }

    /**
     * Indexed [chunk column][chunk row]; a slot stays null when its chunk has no faces, and the
     * whole array is null until createChunks runs.
     */
    TerrainChunk[][] chunks;

    /**
     * Builds one chunk per cell of a chunkCountX by chunkCountY grid, passing j * 128 + 1 and i *
     * 128 + 1, the same 128-pixel spacing and one-pixel border that markChunksDirty assumes.
     */
    void createChunks(){
        // A repeated call replaces the whole array, so flags on earlier chunks are lost.
        chunks = new TerrainChunk[chunkCountX][chunkCountY];
        for(int i = 0; i < chunkCountY; i++) {
			for(int j = 0; j < chunkCountX; j++)
            {
                chunks[j][i] = new TerrainChunk(device, this, grid, j, i, chunkShift, j * 128 + 1, i * 128 + 1);
                // chunks without faces are not kept
                if(chunks[j][i].faceCount == 0)
                    chunks[j][i] = null;
            }
        }
    }

    /**
     * Raster bytes stored row by row with a stride of clipWidth; the blends write it and the
     * coverage tests read it.
     */
    byte buffer[];

    /**
     * Reports whether a zero byte is found in the raster under the clipped mask, using only the
     * mask's origin and size, never its bytes; a mask wholly outside the interior returns false.
     */
    boolean testSpriteCoverage(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        x += masked.originX + 1;
        y += masked.originY + 1;
        int dst = x + y * clipWidth;
        int h = masked.height;
        int w = masked.width;
        // Only a raster skip is needed here, because no mask bytes are read.
        int adv = clipWidth - w;
        if(y <= 0)
        {
            int i1 = 1 - y;
            h -= i1;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            int k = 1 - x;
            w -= k;
            dst += k;
            adv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            int l = (x + w + 1) - clipWidth;
            w -= l;
            adv += l;
        }
        if(w > 0 && h > 0)
        {
            // Sampling step of 8; adding seven more raster rows to adv makes each outer step of
            // hasZeroPixelAlt move eight rows down.
            int i = 8;
            adv += (i - 1) * clipWidth;
            // With w 20 the sampled columns are 0, 8, 16 and 19; with h 10 the sampled rows are 0
            // and 8, so row 9 is not checked.
            return hasZeroPixelAlt(buffer, dst, w, h, adv, i);
        } else
        {
            return false;
        }
    }

    /**
     * Same clipping, additive blend and dirty marking as drawSpriteAdd, step for step.
     */
    void drawSpriteAddAlt(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        x += masked.originX + 1;
        y += masked.originY + 1;
        int dst = x + y * clipWidth;
        int src = 0;
        int h = masked.height;
        int w = masked.width;
        int dstAdv = clipWidth - w;
        int srcAdv = 0;
        if(y <= 0)
        {
            int i1 = 1 - y;
            h -= i1;
            src += i1 * w;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            int k = 1 - x;
            w -= k;
            src += k;
            dst += k;
            srcAdv += k;
            dstAdv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            int l = (x + w + 1) - clipWidth;
            w -= l;
            srcAdv += l;
            dstAdv += l;
        }
        if(w > 0 && h > 0)
        {
            blendAdd(buffer, masked.buffer, src, dst, w, h, dstAdv, srcAdv);
            markChunksDirty(x, y, w, h);
        }
    }

    /**
     * Mirror of drawSpriteAdd that subtracts the mask's bytes instead; clipping, skips and dirty
     * marking are unchanged.
     */
    void drawSpriteSubtract(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        x += masked.originX + 1;
        y += masked.originY + 1;
        int dst = x + y * clipWidth;
        int src = 0;
        int h = masked.height;
        int w = masked.width;
        int dstAdv = clipWidth - w;
        int srcAdv = 0;
        if(y <= 0)
        {
            int i1 = 1 - y;
            h -= i1;
            src += i1 * w;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            int k = 1 - x;
            w -= k;
            src += k;
            dst += k;
            srcAdv += k;
            dstAdv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            int l = (x + w + 1) - clipWidth;
            w -= l;
            srcAdv += l;
            dstAdv += l;
        }
        if(w > 0 && h > 0)
        {
            // Wrapping subtraction, so drawing the same mask with drawSpriteAdd and then here
            // restores the covered bytes.
            blendSubtract(buffer, masked.buffer, src, dst, w, h, dstAdv, srcAdv);
            markChunksDirty(x, y, w, h);
        }
    }

    /**
     * Identical to testSpriteCoverage, including the step of 8 and the call to hasZeroPixelAlt.
     */
    boolean testSpriteCoverageAlt(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        x += masked.originX + 1;
        y += masked.originY + 1;
        int dst = x + y * clipWidth;
        int h = masked.height;
        int w = masked.width;
        int adv = clipWidth - w;
        if(y <= 0)
        {
            int i1 = 1 - y;
            h -= i1;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            int k = 1 - x;
            w -= k;
            dst += k;
            adv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            int l = (x + w + 1) - clipWidth;
            w -= l;
            adv += l;
        }
        if(w > 0 && h > 0)
        {
            int i = 8;
            adv += (i - 1) * clipWidth;
            return hasZeroPixelAlt(buffer, dst, w, h, adv, i);
        } else
        {
            return false;
        }
    }

    /**
     * Turns an interior rectangle into the inclusive range of chunk columns and rows it touches
     * and sets dirty on each non-null chunk there; before createChunks it does nothing.
     */
    void markChunksDirty(int x, int y, int w, int h){
        if(chunks != null)
        {
            // Subtracting 1 undoes the border, so chunk 0 covers raster columns 1 to 128: x 120
            // with w 20 spans 119 to 138 after the shift, giving chunk columns 0 and 1.
            int i = (x - 1) >> 7;
            int j = ((x - 1) + w - 1) >> 7;
            int k = (y - 1) >> 7;
            int l = ((y - 1) + h - 1) >> 7;
            for(int i1 = i; i1 <= j; i1++) {
				// No bounds checks here, so the rectangle must fall inside chunkCountX * 128
				// columns and chunkCountY * 128 rows.
				TerrainChunk terrainChunk[] = chunks[i1];
				for(int k1 = k; k1 <= l; k1++)
                    if(terrainChunk[k1] != null)
                        terrainChunk[k1].dirty = true;

			}

        }
    }

    /**
     * Supplies depth-write control, the shift used for raster size and scale, the scratch buffer
     * and the index stream.
     */
    HardwareRenderer device;
    BufferedTerrainGrid grid;
    /**
     * Tile-to-chunk shift: chunk c covers tiles from c << chunkShift up to, but not including, (c
     * + 1) << chunkShift.
     */
    int chunkShift;
    int chunkCountX;
    int chunkCountY;
    /**
     * Each is two more than the shifted terrain size, leaving room for the border on both sides.
     */
    int clipWidth;
    int clipHeight;

    /**
     * Draws each chunk with at least one tile within rw tiles of (cx, cy) on both axes whose vis
     * entry is true; vis is indexed [tile x - cx + rw][tile y - cy + rw], so it needs 2 * rw + 1
     * entries per axis.
     */
    void renderChunks(ModeBase mode, int cx, int cy, int rw, boolean vis[][], boolean immediate){
        // Depth writing stays off for both paths and is turned back on only after the last chunk
        // is drawn.
        device.setDepthWrite(false);
		// Scales chunk-local units so that one chunk (128 << shadowShift units) becomes one unit of the transform.
		float f = 1.0F / (128 << device.shadowShift);
		// Immediate path: each chunk draws its own geometry whole, so visibility only decides
		// whether a chunk is drawn at all.
		if(immediate) {
			for(int i = 0; i < chunkCountY; i++)
            {
                // Tile rows from j2 up to l2 belong to chunk row i; with chunkShift 3, chunk row 2
                // holds rows 16 to 23.
                int j2 = i << chunkShift;
                int l2 = i + 1 << chunkShift;
				for(int i1 = 0; i1 < chunkCountX; i1++)
                {
                    if(chunks[i1][i] != null)
                    {
                        int k2 = i1 << chunkShift;
                        int i3 = i1 + 1 << chunkShift;
						tileScan:
                        for(int j1 = k2; j1 < i3; j1++)
                        {
                            // Tile columns outside the window are skipped before vis is read,
                            // keeping the vis index within 0 to 2 * rw.
                            if(j1 - cx < -rw || j1 - cx > rw)
                                continue;
							for(int k1 = j2; k1 < l2; k1++)
                                if(k1 - cy >= -rw && k1 - cy <= rw && vis[j1 - cx + rw][k1 - cy + rw])
                                {
                                    // mode.transform is shared by every chunk, so its scale and
                                    // entries 12 and 13 are rewritten per chunk: 12 gets minus the
                                    // chunk column, 13 minus the chunk row.
                                    float scaleX = f;
                                    float scaleY = f;
                                    float scaleZ = 1.0F;
                                    float scaleW = 1.0F;
                                    mode.transform.setScale(scaleX, scaleY, scaleZ, scaleW);
                                    mode.transform.values[12] = -i1;
                                    mode.transform.values[13] = -i;
                                    chunks[i1][i].render(mode);
                                    // One visible tile is enough; leaving the whole scan stops the
                                    // chunk from being drawn again for later visible tiles.
                                    break tileScan;
                                }

                        }

                    }
                }

            }

        } else
        {
			// One count per chunk in row-major order, chunk rows outer, with null chunks stored as
			// zero, so the second pass can walk the same order with a single running index.
			int counts[] = new int[chunkCountY * chunkCountX];
			// The device's scratch buffer is reused: clear() resets its position to zero, and the
			// final position is the bytes written, two per index.
			ByteBuffer buf = device.scratchBuffer;
			buf.clear();
			int j = 0;
			for(int k = 0; k < chunkCountY; k++)
            {
                int j3 = k << chunkShift;
                int l3 = k + 1 << chunkShift;
				for(int l = 0; l < chunkCountX; l++)
                {
					TerrainChunk terrainChunk = chunks[l][k];
					int i2 = 0;
					if(terrainChunk != null)
                    {
                        int k3 = l << chunkShift;
                        int i4 = l + 1 << chunkShift;
						for(int l1 = j3; l1 < l3; l1++)
                        {
                            // Rows outside the window are skipped; j4 is recomputed for each row,
                            // so skipping a row leaves it correct.
                            if(l1 - cy < -rw || l1 - cy > rw)
                                continue;
                            // This is the tileIndices index of the first tile of this chunk in tile
                            // row l1.
                            int j4 = (l1 * grid.width) * 1724373523 + k3;
							// j4 and tileX advance together, one grid entry per tile column.
							for(int tileX = k3; tileX < i4; tileX++)
                            {
                                // Only tiles inside the window with a true vis entry add their
                                // indices; a null index array adds nothing.
                                if(tileX - cx >= -rw && tileX - cx <= rw && vis[tileX - cx + rw][l1 - cy + rw])
                                {
                                    short indices[] = grid.tileIndices[j4];
                                    if(indices != null)
                                    {
                                        for(int k4 = 0; k4 < indices.length; k4++)
                                        {
                                            // Each index is written as a two-byte short, so i2
                                            // counts indices, not bytes.
                                            buf.putShort(indices[k4]);
                                            i2++;
                                        }

                                    }
                                }
                                // Advanced for every tile, visible or not, so it stays in step
                                // with tileX.
                                j4++;
                            }

                        }

                    }
                    // Stored even when zero, keeping counts aligned with chunk position.
                    counts[j++] = i2;
                }

            }

            // Bytes written; zero means no visible tile had indices, so nothing is uploaded or
            // drawn.
            int l = buf.position();
			if(l != 0)
            {
                // Requested with l / 2, the index count, while upload is given the byte length l
                // from offset 0.
                IndexBuffer vb = device.getIndexStream(l / 2);
                vb.upload(0, l, device.baseAddress);
				// offset counts indices already consumed; each chunk's run starts where the
				// previous non-empty chunk's ended because both passes share the same order.
				int offset = 0;
				int idx = 0;
				for(int i5 = 0; i5 < chunkCountY; i5++) {
					for(int l6 = 0; l6 < chunkCountX; l6++) {
						// A nonzero count implies a non-null chunk, since null chunks were stored
						// as zero.
						if(counts[idx] != 0) {
							float scaleX = f;
                            float scaleY = f;
                            float scaleZ = 1.0F;
                            float scaleW = 1.0F;
                            mode.transform.setScale(scaleX, scaleY, scaleZ, scaleW);
                            mode.transform.values[12] = -l6;
                            mode.transform.values[13] = -i5;
                            // Passes the count in groups of three indices: 12 indices give 4.
                            chunks[l6][i5].renderBuffered(mode, vb, offset, counts[idx] / 3);
                            offset += counts[idx];
                        }
                        idx++;
                    }
                }
            }
        }
        // Restored here so later drawing writes depth again.
        device.setDepthWrite(true);
    }

    /**
     * Same construction as createChunks, including dropping chunks that have no faces.
     */
    void createChunksAlt(){
        chunks = new TerrainChunk[chunkCountX][chunkCountY];
        for(int i = 0; i < chunkCountY; i++) {
			for(int j = 0; j < chunkCountX; j++)
            {
                chunks[j][i] = new TerrainChunk(device, this, grid, j, i, chunkShift, j * 128 + 1, i * 128 + 1);
                if(chunks[j][i].faceCount == 0)
                    chunks[j][i] = null;
            }
        }
    }

    /**
     * Identical steps to drawSpriteSubtract: same clipping, wrapping subtraction and dirty
     * marking.
     */
    void drawSpriteSubtractAlt(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        x += masked.originX + 1;
        y += masked.originY + 1;
        int dst = x + y * clipWidth;
        int src = 0;
        int h = masked.height;
        int w = masked.width;
        int dstAdv = clipWidth - w;
        int srcAdv = 0;
        if(y <= 0)
        {
            int i1 = 1 - y;
            h -= i1;
            src += i1 * w;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            int k = 1 - x;
            w -= k;
            src += k;
            dst += k;
            srcAdv += k;
            dstAdv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            int l = (x + w + 1) - clipWidth;
            w -= l;
            srcAdv += l;
            dstAdv += l;
        }
        if(w > 0 && h > 0)
        {
            blendSubtract(buffer, masked.buffer, src, dst, w, h, dstAdv, srcAdv);
            markChunksDirty(x, y, w, h);
        }
    }

    // subtracts the source bytes from the destination, four per step with the remainder after
    static final void blendSubtract(byte dstPixels[], byte srcPixels[], int src, int dst, int w, int h, int dstAdv, int srcAdv)
    {
        // Counters run from a negative value up to zero: i is minus the number of four-byte groups
        // and w becomes minus the leftover, so w 7 gives one group and three single bytes.
        int i = -(w >> 2);
        w = -(w & 3);
        for(int j1 = -h; j1 < 0; j1++)
        {
            for(int i1 = i; i1 < 0; i1++)
            {
                // The compound assignment narrows back to byte, so 10 - 20 stores -10 and -128 - 1
                // stores 127; nothing is clamped.
                dstPixels[dst++] -= srcPixels[src++];
                dstPixels[dst++] -= srcPixels[src++];
                dstPixels[dst++] -= srcPixels[src++];
                dstPixels[dst++] -= srcPixels[src++];
            }

            for(int k1 = w; k1 < 0; k1++)
                dstPixels[dst++] -= srcPixels[src++];

            // Steps over the clipped columns and the rest of the raster row in dst, and over the
            // clipped mask columns in src.
            dst += dstAdv;
            src += srcAdv;
        }

    }

    /**
     * Same window test, transform setup and two drawing paths as renderChunks.
     */
    void renderChunksAlt(ModeBase mode, int cx, int cy, int rw, boolean vis[][], boolean immediate){
        device.setDepthWrite(false);
        float f = 1.0F / (128 << device.shadowShift);
        if(immediate) {
			for(int i = 0; i < chunkCountY; i++)
            {
                int j = i << chunkShift;
                int k = i + 1 << chunkShift;
				for(int l = 0; l < chunkCountX; l++)
                {
                    if(chunks[l][i] != null)
                    {
                        int i1 = l << chunkShift;
                        int j1 = l + 1 << chunkShift;
						tileScan:
                        for(int k1 = i1; k1 < j1; k1++)
                        {
                            if(k1 - cx < -rw || k1 - cx > rw)
                                continue;
							for(int l1 = j; l1 < k; l1++)
                                if(l1 - cy >= -rw && l1 - cy <= rw && vis[k1 - cx + rw][l1 - cy + rw])
                                {
                                    float scaleX = f;
                                    float scaleY = f;
                                    float scaleZ = 1.0F;
                                    float scaleW = 1.0F;
                                    mode.transform.setScale(scaleX, scaleY, scaleZ, scaleW);
                                    mode.transform.values[12] = -l;
                                    mode.transform.values[13] = -i;
                                    chunks[l][i].render(mode);
                                    break tileScan;
                                }

                        }

                    }
                }

            }

        } else
        {
            int counts[] = new int[chunkCountY * chunkCountX];
            ByteBuffer buf = device.scratchBuffer;
            buf.clear();
            int l2 = 0;
            for(int i2 = 0; i2 < chunkCountY; i2++)
            {
                int k3 = i2 << chunkShift;
                int j4 = i2 + 1 << chunkShift;
                for(int j2 = 0; j2 < chunkCountX; j2++)
                {
                    TerrainChunk chunk = chunks[j2][i2];
                    int count = 0;
                    if(chunk != null)
                    {
                        int l3 = j2 << chunkShift;
                        int k4 = j2 + 1 << chunkShift;
                        for(int i1 = k3; i1 < j4; i1++)
                        {
                            if(i1 - cy < -rw || i1 - cy > rw)
                                continue;
                            // Start index for this tile row, recomputed each row, as in
                            // renderChunks.
                            int l4 = (i1 * grid.width) * 1724373523 + l3;
                            for(int k1 = l3; k1 < k4; k1++)
                            {
                                if(k1 - cx >= -rw && k1 - cx <= rw && vis[k1 - cx + rw][i1 - cy + rw])
                                {
                                    short indices[] = grid.tileIndices[l4];
                                    if(indices != null)
                                    {
                                        for(int i5 = 0; i5 < indices.length; i5++)
                                        {
                                            buf.putShort(indices[i5]);
                                            count++;
                                        }

                                    }
                                }
                                // Kept in step with k1 for every tile column, drawn or not.
                                l4++;
                            }

                        }

                    }
                    // Zero counts are stored too, so the draw pass below finds each chunk at the
                    // same position.
                    counts[l2++] = count;
                }

            }

            int l = buf.position();
            if(l != 0)
            {
                IndexBuffer vb = device.getIndexStream(l / 2);
                vb.upload(0, l, device.baseAddress);
                int pos = 0;
                int idx = 0;
				for(int row = 0; row < chunkCountY; row++) {
					for(int l6 = 0; l6 < chunkCountX; l6++) {
						if(counts[idx] != 0) {
							float scaleX = f;
                            float scaleY = f;
                            float scaleZ = 1.0F;
                            float scaleW = 1.0F;
                            mode.transform.setScale(scaleX, scaleY, scaleZ, scaleW);
                            mode.transform.values[12] = -l6;
                            mode.transform.values[13] = -row;
                            // pos advances only past non-empty runs, matching the order the
                            // indices were written.
                            chunks[l6][row].renderBuffered(mode, vb, pos, counts[idx] / 3);
                            pos += counts[idx];
                        }
                        idx++;
                    }
                }
            }
        }
        device.setDepthWrite(true);
    }

    /**
     * Another copy of renderChunks with the same visibility window and index gathering.
     */
    void renderChunksAlt2(ModeBase mode, int cx, int cy, int rw, boolean vis[][], boolean immediate){
        device.setDepthWrite(false);
        float f = 1.0F / (128 << device.shadowShift);
		if(immediate) {
			for(int i = 0; i < chunkCountY; i++)
            {
                int j = i << chunkShift;
                int k = i + 1 << chunkShift;
				for(int l = 0; l < chunkCountX; l++)
                {
                    if(chunks[l][i] != null)
                    {
                        int i1 = l << chunkShift;
                        int j1 = l + 1 << chunkShift;
						tileScan:
                        for(int k1 = i1; k1 < j1; k1++)
                        {
                            if(k1 - cx < -rw || k1 - cx > rw)
                                continue;
							for(int l1 = j; l1 < k; l1++)
                                if(l1 - cy >= -rw && l1 - cy <= rw && vis[k1 - cx + rw][l1 - cy + rw])
                                {
                                    float scaleX = f;
                                    float scaleY = f;
                                    float scaleZ = 1.0F;
                                    float scaleW = 1.0F;
                                    mode.transform.setScale(scaleX, scaleY, scaleZ, scaleW);
                                    mode.transform.values[12] = -l;
                                    mode.transform.values[13] = -i;
                                    chunks[l][i].render(mode);
                                    break tileScan;
                                }

                        }

                    }
                }

            }

        } else
        {
            int counts[] = new int[chunkCountY * chunkCountX];
            ByteBuffer buf = device.scratchBuffer;
            buf.clear();
            int l2 = 0;
            for(int i2 = 0; i2 < chunkCountY; i2++)
            {
                int k3 = i2 << chunkShift;
                int j4 = i2 + 1 << chunkShift;
                for(int j2 = 0; j2 < chunkCountX; j2++)
                {
                    TerrainChunk chunk = chunks[j2][i2];
                    int count = 0;
                    if(chunk != null)
                    {
                        int l3 = j2 << chunkShift;
                        int k4 = j2 + 1 << chunkShift;
                        for(int i1 = k3; i1 < j4; i1++)
                        {
                            if(i1 - cy < -rw || i1 - cy > rw)
                                continue;
                            // Recomputed for each tile row, so rows skipped outside the window do
                            // not shift it.
                            int l4 = (i1 * grid.width) * 1724373523 + l3;
                            for(int k1 = l3; k1 < k4; k1++)
                            {
                                if(k1 - cx >= -rw && k1 - cx <= rw && vis[k1 - cx + rw][i1 - cy + rw])
                                {
                                    short indices[] = grid.tileIndices[l4];
                                    if(indices != null)
                                    {
                                        for(int i5 = 0; i5 < indices.length; i5++)
                                        {
                                            buf.putShort(indices[i5]);
                                            count++;
                                        }

                                    }
                                }
                                l4++;
                            }

                        }

                    }
                    counts[l2++] = count;
                }

            }

            // Byte length of all gathered indices; zero skips the upload and every draw.
            int l = buf.position();
            if(l != 0)
            {
                IndexBuffer vb = device.getIndexStream(l / 2);
                vb.upload(0, l, device.baseAddress);
				int offset = 0;
				int idx = 0;
				for(int i5 = 0; i5 < chunkCountY; i5++) {
					for(int l6 = 0; l6 < chunkCountX; l6++) {
						if(counts[idx] != 0) {
							float scaleX = f;
                            float scaleY = f;
                            float scaleZ = 1.0F;
                            float scaleW = 1.0F;
                            mode.transform.setScale(scaleX, scaleY, scaleZ, scaleW);
                            mode.transform.values[12] = -l6;
                            mode.transform.values[13] = -i5;
                            // The chunk is non-null here because only non-null chunks can have a
                            // nonzero count.
                            chunks[l6][i5].renderBuffered(mode, vb, offset, counts[idx] / 3);
                            offset += counts[idx];
                        }
                        idx++;
                    }
                }
            }
        }
        device.setDepthWrite(true);
    }

    /**
     * Same clipping and sampled zero test as testSpriteCoverage.
     */
    boolean testSpriteCoverageAlt2(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        x += masked.originX + 1;
        y += masked.originY + 1;
        int dst = x + y * clipWidth;
        int h = masked.height;
        int w = masked.width;
        int adv = clipWidth - w;
        if(y <= 0)
        {
            int i1 = 1 - y;
            h -= i1;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            int k = 1 - x;
            w -= k;
            dst += k;
            adv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            int l = (x + w + 1) - clipWidth;
            w -= l;
            adv += l;
        }
        if(w > 0 && h > 0)
        {
            // Step of 8 in both directions; the seven extra rows added to adv give the vertical
            // step.
            int i = 8;
            adv += (i - 1) * clipWidth;
            return hasZeroPixelAlt(buffer, dst, w, h, adv, i);
        } else
        {
            return false;
        }
    }

    /**
     * Same as drawSpriteAdd: clip to the interior, add the mask bytes, mark the covered chunks.
     */
    void drawSpriteAddAlt2(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        x += masked.originX + 1;
        y += masked.originY + 1;
        int dst = x + y * clipWidth;
        int src = 0;
        int h = masked.height;
        int w = masked.width;
        int dstAdv = clipWidth - w;
        int srcAdv = 0;
        if(y <= 0)
        {
            int i1 = 1 - y;
            h -= i1;
            src += i1 * w;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            int k = 1 - x;
            w -= k;
            src += k;
            dst += k;
            srcAdv += k;
            dstAdv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            int l = (x + w + 1) - clipWidth;
            w -= l;
            srcAdv += l;
            dstAdv += l;
        }
        if(w > 0 && h > 0)
        {
            // Only the clipped part of the mask is added; rows and columns cut off by clipping are
            // skipped through src.
            blendAdd(buffer, masked.buffer, src, dst, w, h, dstAdv, srcAdv);
            markChunksDirty(x, y, w, h);
        }
    }

    /**
     * Same as drawSpriteAdd, with identical clipping and dirty marking.
     */
    void drawSpriteAddAlt3(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        x += masked.originX + 1;
        y += masked.originY + 1;
        int dst = x + y * clipWidth;
        int src = 0;
        int h = masked.height;
        int w = masked.width;
        int dstAdv = clipWidth - w;
        int srcAdv = 0;
        if(y <= 0)
        {
            int i1 = 1 - y;
            h -= i1;
            src += i1 * w;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            int k = 1 - x;
            w -= k;
            src += k;
            dst += k;
            srcAdv += k;
            dstAdv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            int l = (x + w + 1) - clipWidth;
            w -= l;
            srcAdv += l;
            dstAdv += l;
        }
        if(w > 0 && h > 0)
        {
            // Wrapping byte addition, as in blendAdd.
            blendAdd(buffer, masked.buffer, src, dst, w, h, dstAdv, srcAdv);
            markChunksDirty(x, y, w, h);
        }
    }

    // samples every block-th byte of each row plus the row's last byte and reports any zero
    static final boolean hasZeroPixel(byte data[], int offset, int width, int height, int adv, int block){
        // padCols is how far the inner loop overshoots the width: width 20 with block 8 steps 24
        // bytes, so padCols is 4 and offset - 1 lands on the row's last byte.
        int padCols = width % block;
        if(padCols != 0)
            padCols = block - padCols;
        // Negative rounded-up counts: height 17 with block 8 gives three sampled rows, 0, 8 and
        // 16.
        int yAlign = -((height + block - 1) / block);
        int xAlign = -((width + block - 1) / block);
        for(int y = yAlign; y < 0; y++) {
			for(int x = xAlign; x < 0; x++)
            {
                if(data[offset] == 0)
                    return true;
                offset += block;
            }

            // Pulls offset back to one past the row's last byte so the next check reads the final
            // column.
            offset -= padCols;
            if(data[offset - 1] == 0)
                return true;
            // Callers pass block * clipWidth minus the width, which lands on the start of the row
            // block rows below.
            offset += adv;
        }

        return false;
    }

    /**
     * Same clipping, wrapping subtraction and dirty marking as drawSpriteSubtract.
     */
    void drawSpriteSubtractAlt2(TerrainTile sprite, int x, int y){
        ByteRasterMask masked = (ByteRasterMask)sprite;
        x += masked.originX + 1;
        y += masked.originY + 1;
        int dst = x + y * clipWidth;
        int src = 0;
        int h = masked.height;
        int w = masked.width;
        int dstAdv = clipWidth - w;
        int srcAdv = 0;
        if(y <= 0)
        {
            int i1 = 1 - y;
            h -= i1;
            src += i1 * w;
            dst += i1 * clipWidth;
            y = 1;
        }
        if(y + h >= clipHeight)
        {
            int j1 = (y + h + 1) - clipHeight;
            h -= j1;
        }
        if(x <= 0)
        {
            int k = 1 - x;
            w -= k;
            src += k;
            dst += k;
            srcAdv += k;
            dstAdv += k;
            x = 1;
        }
        if(x + w >= clipWidth)
        {
            int l = (x + w + 1) - clipWidth;
            w -= l;
            srcAdv += l;
            dstAdv += l;
        }
        if(w > 0 && h > 0)
        {
            blendSubtract(buffer, masked.buffer, src, dst, w, h, dstAdv, srcAdv);
            markChunksDirty(x, y, w, h);
        }
    }

    /**
     * Adds src bytes into dst over a w by h rectangle, four bytes per inner step then the
     * remainder, skipping dstAdv and srcAdv after each row; sums wrap as bytes, so 100 + 100
     * stores -56.
     */
    static final void blendAdd(byte dstPixels[], byte srcPixels[], int src, int dst, int w, int h, int dstAdv, int srcAdv)
    {
        // Negative counters up to zero: w 10 gives two groups of four and two single bytes.
        int i = -(w >> 2);
        w = -(w & 3);
        for(int j1 = -h; j1 < 0; j1++)
        {
            for(int i1 = i; i1 < 0; i1++)
            {
                dstPixels[dst++] += srcPixels[src++];
                dstPixels[dst++] += srcPixels[src++];
                dstPixels[dst++] += srcPixels[src++];
                dstPixels[dst++] += srcPixels[src++];
            }

            for(int k1 = w; k1 < 0; k1++)
                dstPixels[dst++] += srcPixels[src++];

            // Skips in dst and src are applied after each row, never before the first.
            dst += dstAdv;
            src += srcAdv;
        }

    }

    /**
     * Same sampling as hasZeroPixel; the coverage tests in this class call this one.
     */
    static final boolean hasZeroPixelAlt(byte data[], int offset, int width, int height, int adv, int block)
    {
        // Width 8 with block 8 leaves padCols 0, so each sampled row reads column 0 and then
        // column 7.
        int padCols = width % block;
        if(padCols != 0)
            padCols = block - padCols;
        // Rounding up means height 1 still gives one sampled row.
        int yAlign = -((height + block - 1) / block);
        int xAlign = -((width + block - 1) / block);
        for(int y = yAlign; y < 0; y++) {
			for(int x = xAlign; x < 0; x++)
            {
                if(data[offset] == 0)
                    return true;
                offset += block;
            }

            offset -= padCols;
            // The last byte of each sampled row is always read, even when it was already sampled
            // by the inner loop.
            if(data[offset - 1] == 0)
                return true;
            offset += adv;
        }

        return false;
    }

    /**
     * Same rectangle-to-chunk marking as markChunksDirty, doing nothing while chunks is null.
     */
    void markChunksDirtyAlt(int x, int y, int w, int h)
    {
        if(chunks != null)
        {
            // Rows work the same way: y 1 with h 128 spans 0 to 127 after the shift and marks only
            // chunk row 0.
            int i = (x - 1) >> 7;
            int j = ((x - 1) + w - 1) >> 7;
            int k = (y - 1) >> 7;
            int l = ((y - 1) + h - 1) >> 7;
            for(int i1 = i; i1 <= j; i1++) {
				TerrainChunk terrainChunk[] = chunks[i1];
				for(int k1 = k; k1 <= l; k1++)
                    if(terrainChunk[k1] != null)
                        terrainChunk[k1].dirty = true;

			}

        }
    }

    /**
     * Same marking as markChunksDirty, with the same 128-pixel chunks and border offset.
     */
    void markChunksDirtyAlt2(int x, int y, int w, int h)
    {
        if(chunks != null)
        {
            // x 129 gives 128 >> 7 = 1, so raster column 129 is the first column of chunk 1.
            int i = (x - 1) >> 7;
            int j = ((x - 1) + w - 1) >> 7;
            int k = (y - 1) >> 7;
            int l = ((y - 1) + h - 1) >> 7;
            for(int i1 = i; i1 <= j; i1++) {
				TerrainChunk terrainChunk[] = chunks[i1];
				for(int k1 = k; k1 <= l; k1++)
                    if(terrainChunk[k1] != null)
                        terrainChunk[k1].dirty = true;

			}

        }
    }

    /**
     * Same wrapping add as blendAdd, four bytes per inner step and the remainder after.
     */
    static final void blendAddAlt(byte dstPixels[], byte srcPixels[], int src, int dst, int w, int h, int dstAdv, int srcAdv)
    {
        // w 3 gives no four-byte group and three single bytes per row.
        int i = -(w >> 2);
        w = -(w & 3);
        for(int j1 = -h; j1 < 0; j1++)
        {
            for(int i1 = i; i1 < 0; i1++)
            {
                dstPixels[dst++] += srcPixels[src++];
                dstPixels[dst++] += srcPixels[src++];
                dstPixels[dst++] += srcPixels[src++];
                dstPixels[dst++] += srcPixels[src++];
            }

            for(int k1 = w; k1 < 0; k1++)
                dstPixels[dst++] += srcPixels[src++];

            dst += dstAdv;
            src += srcAdv;
        }

    }

    /**
     * Same sampled zero search as hasZeroPixel, returning at the first zero found.
     */
    static final boolean hasZeroPixelAlt2(byte data[], int offset, int width, int height, int adv, int block)
    {
        int padCols = width % block;
        if(padCols != 0)
            padCols = block - padCols;
        // Height 16 with block 8 gives two sampled rows, 0 and 8.
        int yAlign = -((height + block - 1) / block);
        int xAlign = -((width + block - 1) / block);
        for(int y = yAlign; y < 0; y++) {
			for(int x = xAlign; x < 0; x++)
            {
                if(data[offset] == 0)
                    return true;
                offset += block;
            }

            offset -= padCols;
            if(data[offset - 1] == 0)
                return true;
            offset += adv;
        }

        return false;
    }

    /**
     * Same sampled zero search as hasZeroPixel.
     */
    static final boolean hasZeroPixelAlt3(byte data[], int offset, int width, int height, int adv, int block)
    {
        int padCols = width % block;
        if(padCols != 0)
            padCols = block - padCols;
        int yAlign = -((height + block - 1) / block);
        int xAlign = -((width + block - 1) / block);
        for(int y = yAlign; y < 0; y++) {
			for(int x = xAlign; x < 0; x++)
            {
                if(data[offset] == 0)
                    return true;
                offset += block;
            }

            offset -= padCols;
            if(data[offset - 1] == 0)
                return true;
            // adv must bring offset to the next sampled row's start; a wrong value misaligns every
            // later row.
            offset += adv;
        }

        return false;
    }

    /**
     * Sizes the raster and chunk grid from the grid and device; chunks stays null until
     * createChunks.
     */
    TerrainRenderer(HardwareRenderer device, BufferedTerrainGrid grid)
    {
        this.device = device;
        this.grid = grid;
        // Shifting right by device.shadowShift divides the size by that power of two; the 2 added
        // is the border, one column or row on each side.
        clipWidth = 2 + ((grid.width * 1724373523 * grid.tileSize * 2111724147) >> device.shadowShift);
        clipHeight = 2 + ((grid.height * 1696648095 * grid.tileSize * 2111724147) >> device.shadowShift);
        // Java zero-fills the array, so a coverage test over any part of a fresh raster finds a
        // zero and returns true.
        buffer = new byte[clipWidth * clipHeight];
        chunkShift = (7 + device.shadowShift) - grid.shift * -1451148795;
        // The right shift rounds down, so the counts hold whole chunks only.
        chunkCountX = (grid.width * 1724373523) >> chunkShift;
        chunkCountY = (grid.height * 1696648095) >> chunkShift;
    }
}
