/*
 * Builds a ground mesh from per-tile triangle corners and draws it through OpenGL. The
 * addTriangle* methods record each tile's corner offsets, colours, optional extra arrays and a
 * GroundBatch per corner. LA, h, m and b raise values in a corner shade map. SA (or q, which does
 * the same) then blurs the shade map, packs every corner into one interleaved vertex buffer,
 * shares grid-aligned corners through a key lookup, gives vertices and triangles to batches, and
 * drops most build arrays. The renderRegion* and drawMaskedBatches* methods draw visible tiles
 * batch by batch, then queued TerrainLightBatch entries and an optional overlay;
 * drawMaskedIndices* draws the same index lists flat; w, k, z and j rasterise a tile's corners
 * into masks.
 */
import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeapBuffer;

import jaggl.OpenGL;

public class OpenGlGround extends TerrainGrid {
	/**
	 * Base colour of each corner, indexed [x][y][corner]. In SA the low 7 bits scale the shade
	 * index and the bits from 0xff80 up pick the colorTable row. A value of -1 means the corner
	 * has no flat colour and never owns a vertex.
	 */
	int[][][] tileColorA;
	OpenGLToolkit renderer;
	/**
	 * Every distinct GroundBatch, copied out of faceMap and sorted by SA. It stays null until SA
	 * or q runs with at least one corner, and the renderRegion* methods test exactly that.
	 */
	Node[] faceNodes;
	/**
	 * Shift that turns a corner's absolute position into the coarse grid coordinate in SA's vertex
	 * key; the constructor sets it two below the shift SA uses to turn a tile index into a
	 * position.
	 */
	int coordShift;
	/**
	 * Always 1 << coordShift. SA looks a corner up for sharing only when both of its coordinates
	 * are multiples of this value.
	 */
	int sampleStep;
	/**
	 * Corner x offsets inside each tile, read in triples as triangles. SA adds the tile origin to
	 * them, and the mask rasterisers shift them down by maskShift.
	 */
	int[][][] tileXs;
	/**
	 * Bit flags. Any of the low three bits stores normals in each vertex and turns on driver
	 * lighting instead of light baked into colours. 0x10 creates the overlay renderer, and 0x20
	 * drops textures whose material is hiddenOnMap.
	 */
	int renderFlags;
	/**
	 * Number of vertices SA has written to the stream. It is also the next free slot, and its
	 * final value is passed to each batch's finish.
	 */
	int vertexCount;
	/**
	 * SA increments this once per corner, so it counts index entries rather than triangles. The
	 * render methods therefore size the 16-bit index scratch as triangleCount * 2 bytes.
	 */
	int triangleCount;
	/**
	 * Vertex slots for each tile's corners, flattened as y times the row width plus x. SA stores
	 * them as shorts and they are read back masked with 0xffff. A null entry means the tile has no
	 * geometry.
	 */
	short[][] tileIndices;
	/**
	 * The GroundBatch picked for each corner by the addTriangle* methods. Corners with the same
	 * texture, shade and matching material share one instance, even across tiles.
	 */
	GroundBatch[][][] tileFaces;
	/**
	 * Corner-grid shade values, one larger than the tile grid in each direction. LA, h, m and b
	 * can only raise an entry. SA blurs the map and subtracts the result from the base brightness.
	 */
	byte[][] shadeMap;
	/**
	 * Attribute at byte offset 16 that holds px and py a second time. When tileExtraB exists it
	 * also holds that value as a third component.
	 */
	HandlerEntry texAttrib;
	/**
	 * Optional per-corner values, created by the first call that supplies them. SA writes each
	 * value minus one as an extra float, and 0 for tiles that never supplied one.
	 */
	int[][][] tileExtraB;
	int[][][] tileYs;
	/**
	 * Optional per-corner height offsets that SA adds to sampleHeight when it writes a vertex
	 * position.
	 */
	int[][][] tileExtraA;
	/**
	 * Equal to the literal 74 that SA uses as the brightness from which the blurred shade is
	 * subtracted.
	 */
	static final int baseBrightness = 74;
	/**
	 * Bit 0x1 is set when a tile is added with variant true. w, k, z and j return null for any
	 * tile without it.
	 */
	byte[][] tileFlags;
	/**
	 * Exists only when renderFlags has 0x10, and SA sets it to null when no corners were added.
	 * Every overlay method checks it before use.
	 */
	OverlayRenderer overlayRenderer;
	/**
	 * TerrainLightBatch entries appended by the queueTileTask* methods. Every renderRegion* method
	 * draws them after the batches, and nothing in this class removes them.
	 */
	NodeList decalList = new NodeList();
	/**
	 * Static scratch shared by all instances. drawMaskedIndices* fills it twice, once for the
	 * projection and once for the modelview, and each fill is loaded straight away.
	 */
	static float[] matrixBuf = new float[16];
	/**
	 * The single interleaved buffer behind every batch and attribute, created near the end of SA.
	 */
	VertexBuffer vertexBuffer;
	HandlerEntry posAttrib;
	/**
	 * Only bit 2 is read. When it is set, SA keeps tileXs, tileYs and tileColorA so the mask
	 * methods can still rasterise tiles after the build.
	 */
	int retainFlags;
	/**
	 * Largest corner count of any single tile. A tile cannot have more distinct batches than
	 * corners, so this sizes SA's per-tile scratch array.
	 */
	int maxTileFaces;
	HandlerEntry colorAttrib;
	/**
	 * Total corners added over all calls. SA sizes the heap buffer and faceTable from it, and a
	 * value of zero makes SA skip the build.
	 */
	int faceCount;
	/**
	 * Created only when the low three render flags are set, at the byte offset that follows the
	 * texture attribute.
	 */
	HandlerEntry normalAttrib;
	static final int unitFlag = 1;
	/**
	 * Corner-grid normals computed in the constructor. The outermost rows and columns are never
	 * written and stay zero.
	 */
	float[][] normalX;
	float[][] normalY;
	float[][] normalZ;
	/**
	 * Hash from batch key to GroundBatch, used while tiles are added. SA copies its nodes into
	 * faceNodes and then drops it.
	 */
	LinkedNodeTable faceMap;
	/**
	 * Optional alternate colour per corner. When it differs from the base colour, SA shades it
	 * and, without stored normals, lights it on the CPU to give the vertex colour.
	 */
	int[][][] tileColorB;

	/**
	 * Subtracts the height's screen offset, scaled by heightOffsetX and heightOffsetY over 256,
	 * then drops maskShift bits to get a mask cell. For example, height 512 with heightOffsetX 64
	 * moves screenX by 512 * 64 >> 8 = 128. Returns false when there is no overlay renderer or
	 * overlay.
	 */
	@Override
	public boolean testOverlayHit(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			return overlayRenderer.hitTest(overlay, tileX, tileY);
		}
		return false;
	}

	/**
	 * Keeps the larger of the stored and new value, comparing the stored byte as unsigned. A
	 * stored 200 (the byte -56) is kept against a new 150.
	 */
	@Override
	public void LA(int worldX, int worldY, int value) {
		if ((shadeMap[worldX][worldY] & 0xff) < value)
			shadeMap[worldX][worldY] = (byte) value;
	}

	/**
	 * Packs every tile corner recorded by the addTriangle* methods into one vertex buffer, and
	 * groups the triangles into GroundBatch draw lists. It must run after all tiles are added and
	 * only once, because the per-tile arrays it reads are set to null at the end.
	 */
	@Override
	public void SA() {
		// With no corners there is nothing to pack. faceNodes stays null, so every render method
		// returns early, and the overlay is dropped.
		if (faceCount > 0) {
			// Weighted blur of the shade map, sampled at tile corners.
			byte[][] shade = new byte[width * 1724373523 + 1][height * 1696648095 + 1];
			// Only inner corners are blurred, so the first and last rows and columns stay 0. The
			// x-1 and y-1 neighbours weigh 1/4, the x+1 and y+1 neighbours 1/8 and the centre 1/2,
			// a total of 1.25. Five values of 64 give 16 + 8 + 16 + 8 + 32 = 80.
			for (int x = 1; x < width * 1724373523; x++) {
				for (int y = 1; y < height * 1696648095; y++)
					shade[x][y] = (byte) ((shadeMap[x - 1][y] >> 2) + (shadeMap[x + 1][y] >> 3)
							+ (shadeMap[x][y - 1] >> 2) + (shadeMap[x][y + 1] >> 3) + (shadeMap[x][y] >> 1));
			}
			faceNodes = new Node[faceMap.countWithFlag(788847014)];
			faceMap.copyNodesFrom(faceNodes, 601539699);
			// Every batch gets faceCount before any vertex is added, since a batch can receive a
			// call for every corner in the grid.
			for (int index = 0; index < faceNodes.length; index++)
				((GroundBatch) faceNodes[index]).allocate(faceCount);
			// Bytes per vertex: 12 for position, 4 for colour and 8 for the two texture floats.
			// Extra B values add 4 and normals add 12, so both options give 40. The write order
			// below and the attribute offsets after the loop must match these sizes.
			int faceSize = 24;
			if (tileExtraB != null)
				faceSize += 4;
			if ((renderFlags & 0x7) != 0)
				faceSize += 12;
			// Each corner writes at most one vertex and shared corners write none, so faceCount *
			// faceSize bounds the data. Only the bytes up to stream.getPosition() are used later.
			NativeHeapBuffer heapBuffer = renderer.nativeHeap.createBuffer(faceCount * faceSize, false);
			Stream stream = new Stream(heapBuffer);
			// Maps each vertex slot to the batch that will own it. Slots written only by corners
			// with base colour -1 stay null.
			GroundBatch[] faceTable = new GroundBatch[faceCount];
			// The shared-corner lookup is sized from a quarter of the corner count, never less
			// than 1.
			int mapSize = EntryTable3.highestOneBit(faceCount / 4, (byte) -73);
			if (mapSize < 1)
				mapSize = 1;
			LinkedNodeTable lookup = new LinkedNodeTable(mapSize);
			// Reused for each tile to hold its distinct batches. maxTileFaces is enough room
			// because a tile has no more batches than corners.
			GroundBatch[] uniqueFaces = new GroundBatch[maxTileFaces];
			for (int x = 0; x < width * 1724373523; x++) {
				for (int y = 0; y < height * 1696648095; y++) {
					// A tile exists only if one of the addTriangle* methods stored its base
					// colours.
					if (tileColorA[x][y] != null) {
						GroundBatch[] faces = tileFaces[x][y];
						int[] dxs = tileXs[x][y];
						int[] dys = tileYs[x][y];
						int[] colorAlt = tileColorB[x][y];
						int[] colorBase = tileColorA[x][y];
						int[] extraA = tileExtraA != null ? tileExtraA[x][y] : null;
						int[] extraB = tileExtraB != null ? tileExtraB[x][y] : null;
						// Without alternate colours the base colours stand in, so colB equals colA
						// and the vertex takes the flat shaded colour.
						if (colorAlt == null)
							colorAlt = colorBase;
						// The tile's four corner normals, named by their x and y offsets (00, 01,
						// 11, 10), read from x or x+1 and y or y+1. The normal grid is one larger
						// than the tile grid, so these reads stay in range.
						float n00x = normalX[x][y];
						float n00y = normalY[x][y];
						float n00z = normalZ[x][y];
						float n01x = normalX[x][y + 1];
						float n01y = normalY[x][y + 1];
						float n01z = normalZ[x][y + 1];
						float n11x = normalX[x + 1][y + 1];
						float n11y = normalY[x + 1][y + 1];
						float n11z = normalZ[x + 1][y + 1];
						float n10x = normalX[x + 1][y];
						float n10y = normalY[x + 1][y];
						float n10z = normalZ[x + 1][y];
						// Blurred shades at the same four corners, read as unsigned bytes.
						int s00 = shade[x][y] & 0xff;
						int s01 = shade[x][y + 1] & 0xff;
						int s11 = shade[x + 1][y + 1] & 0xff;
						int s10 = shade[x + 1][y] & 0xff;
						// Collects the tile's distinct batches by identity. Each corner's batch is
						// compared with those already found and appended only if new, so six
						// corners sharing two batches give uniqueCount 2.
						int uniqueCount = 0;
						int t = 0;
						while (t < colorBase.length) {
							GroundBatch face = faces[t];
							int k = 0;
							while (true) {
								if (k < uniqueCount) {
									if (uniqueFaces[k] != face) {
										k++;
										continue;
									}
								} else
									uniqueFaces[uniqueCount++] = face;
								t++;
								break;
							}
						}
						// Every corner gets one index entry, so a tile's list holds three entries
						// per triangle in corner order.
						short[] packed = tileIndices[y * width * 1724373523 + x] = new short[colorBase.length];
						for (int tri = 0; tri < colorBase.length; tri++) {
							// Absolute corner position: the tile index shifted to its origin, plus
							// the offset inside the tile.
							int px = (x << shift * -1451148795) + dxs[tri];
							int py = (y << shift * -1451148795) + dys[tri];
							// Coarse grid coordinates for the key. With coordShift 5, px 64 gives
							// gx 2, and so does px 65.
							int gx = px >> coordShift;
							int gy = py >> coordShift;
							int colA = colorBase[tri];
							int colB = colorAlt[tri];
							int extraOffset = extraA != null ? extraA[tri] : 0;
							// Vertex cache key: both colours plus the coarse grid position.
							long key = (long) colB << 48 | (long) colA << 32 | gx << 16 | gy;
							int dx = dxs[tri];
							int dy = dys[tri];
							// Brightness from which the blurred shade is subtracted. A shade of 10
							// leaves 64, and a shade above 74 gives a negative value.
							byte brightness = 74;
							int flatColor = 0;
							// Stays 1 unless CPU lighting runs for a corner that has a base
							// colour.
							float light = 1.0F;
							float lx;
							float ly;
							float lz;
							int shadeVal;
							// An offset exactly on one of the four tile corners takes that
							// corner's normal and shade. Any other offset is bilinearly
							// interpolated between all four.
							if (dx == 0 && dy == 0) {
								lx = n00x;
								ly = n00y;
								lz = n00z;
								shadeVal = brightness - s00;
							} else if (dx == 0 && dy == tileSize * 2111724147) {
								lx = n01x;
								ly = n01y;
								lz = n01z;
								shadeVal = brightness - s01;
							} else if (dx == tileSize * 2111724147 && dy == tileSize * 2111724147) {
								lx = n11x;
								ly = n11y;
								lz = n11z;
								shadeVal = brightness - s11;
							} else if (dx == tileSize * 2111724147 && dy == 0) {
								lx = n10x;
								ly = n10y;
								lz = n10z;
								shadeVal = brightness - s10;
							} else {
								// fx and fy are the offset as a fraction of the tile size. Shade
								// is interpolated in integers by shifting instead of dividing: if
								// the shift is 7, s00 20, s10 40 and dx 64, then (40 - 20) * 64 >>
								// 7 = 10, so mixA is 30.
								float fx = (float) dx / (tileSize * 2111724147);
								float fy = (float) dy / (tileSize * 2111724147);
								float ax = n00x + (n10x - n00x) * fx;
								float ay = n00y + (n10y - n00y) * fx;
								float az = n00z + (n10z - n00z) * fx;
								float bx = n01x + (n11x - n01x) * fx;
								float by = n01y + (n11y - n01y) * fx;
								float bz = n01z + (n11z - n01z) * fx;
								lx = ax + (bx - ax) * fy;
								ly = ay + (by - ay) * fy;
								lz = az + (bz - az) * fy;
								int mixA = s00 + ((s10 - s00) * dx >> shift * -1451148795);
								int mixB = s01 + ((s11 - s01) * dx >> shift * -1451148795);
								shadeVal = brightness - (mixA + ((mixB - mixA) * dy >> shift * -1451148795));
							}
							// Corners with base colour -1 get no flat colour and no CPU light, and
							// never become the owner of a vertex.
							if (colA != -1) {
								// The colour's low 7 bits scale the shade: low bits 64 and
								// shadeVal 64 give 64 * 64 >> 7 = 32. The result is clamped to
								// 2..126 and replaces the low 7 bits to index colorTable. A
								// negative shadeVal always clamps to 2.
								int shadeIndex = (colA & 0x7f) * shadeVal >> 7;
								if (shadeIndex < 2)
									shadeIndex = 2;
								else if (shadeIndex > 126)
									shadeIndex = 126;
								flatColor = ColorFormatter.colorTable[colA & 0xff80 | shadeIndex];
								// CPU lighting runs only when normals are not stored. The light is
								// the dot product of the light direction with the corner normal,
								// multiplied by diffuseLight when positive and backLight
								// otherwise, plus ambientLight.
								if ((renderFlags & 0x7) == 0) {
									light = renderer.lightDirection[0] * lx + renderer.lightDirection[1] * ly
											+ renderer.lightDirection[2] * lz;
									light = renderer.ambientLight + light * (light > 0.0F ? renderer.diffuseLight
											: renderer.backLight);
								}
							}
							Node cached = null;
							// Only grid-aligned vertices are shared between triangles.
							if ((px & sampleStep - 1) == 0 && (py & sampleStep - 1) == 0)
								cached = lookup.findByKey(key);
							// The vertex index this corner's entry points to, whether newly
							// written or shared.
							int slot;
							// The key was not found, or the corner is not aligned, so a new vertex
							// is written.
							if (cached == null) {
								int colorOut;
								// A distinct alternate colour is shaded the same way and, without
								// stored normals, lit per channel here. With equal colours the
								// vertex holds the unlit flat colour, and the light reaches the
								// batches only through addVertex.
								if (colB != colA) {
									int shadeIdx2 = (colB & 0x7f) * shadeVal >> 7;
									if (shadeIdx2 < 2)
										shadeIdx2 = 2;
									else if (shadeIdx2 > 126)
										shadeIdx2 = 126;
									colorOut = ColorFormatter.colorTable[colB & 0xff80 | shadeIdx2];
									if ((renderFlags & 0x7) == 0) {
										float lightPreview = renderer.lightDirection[0] * lx
												+ renderer.lightDirection[1] * ly + renderer.lightDirection[2] * lz;
										float scale = renderer.ambientLight + lightPreview * (lightPreview > 0.0F ? renderer.diffuseLight
												: renderer.backLight);
										int rRed = colorOut >> 16 & 0xff;
										int gGreen = colorOut >> 8 & 0xff;
										int bBlue = colorOut & 0xff;
										// Each channel is scaled, truncated to int and clamped to
										// 0..255. A channel of 200 with scale 1.5 becomes 300 and
										// is clamped to 255; a negative scale gives 0.
										rRed = (int) ((float) rRed * scale);
										if (rRed < 0)
											rRed = 0;
										else if (rRed > 255)
											rRed = 255;
										gGreen = (int) ((float) gGreen * scale);
										if (gGreen < 0)
											gGreen = 0;
										else if (gGreen > 255)
											gGreen = 255;
										bBlue = (int) ((float) bBlue * scale);
										if (bBlue < 0)
											bBlue = 0;
										else if (bBlue > 255)
											bBlue = 255;
										colorOut = rRed << 16 | gGreen << 8 | bBlue;
									}
								} else
									colorOut = flatColor;
								// Both branches write the same layout, differing only in float
								// byte order to match the renderer. The layout is px, sampled
								// height plus the extra A offset, py, RGB with alpha 0xff, px and
								// py again, then the optional extra B float and normal.
								if (renderer.bigEndian) {
									stream.writeFloatBigEndian(px);
									stream.writeFloatBigEndian(sampleHeight(px, py, 701663251) + extraOffset);
									stream.writeFloatBigEndian(py);
									stream.writeByte((byte) (colorOut >> 16));
									stream.writeByte((byte) (colorOut >> 8));
									stream.writeByte((byte) colorOut);
									stream.writeByte(-1);
									stream.writeFloatBigEndian(px);
									stream.writeFloatBigEndian(py);
									if (tileExtraB != null)
										stream.writeFloatBigEndian(extraB != null ? extraB[tri] - 1 : 0.0F);
									if ((renderFlags & 0x7) != 0) {
										stream.writeFloatBigEndian(lx);
										stream.writeFloatBigEndian(ly);
										stream.writeFloatBigEndian(lz);
									}
								} else {
									stream.writeFloatLittleEndian(px);
									stream.writeFloatLittleEndian(sampleHeight(px, py, 701663251) + extraOffset);
									stream.writeFloatLittleEndian(py);
									stream.writeByte((byte) (colorOut >> 16));
									stream.writeByte((byte) (colorOut >> 8));
									stream.writeByte((byte) colorOut);
									stream.writeByte(-1);
									stream.writeFloatLittleEndian(px);
									stream.writeFloatLittleEndian(py);
									if (tileExtraB != null)
										stream.writeFloatLittleEndian(extraB != null ? extraB[tri] - 1 : 0.0F);
									if ((renderFlags & 0x7) != 0) {
										stream.writeFloatLittleEndian(lx);
										stream.writeFloatLittleEndian(ly);
										stream.writeFloatLittleEndian(lz);
									}
								}
								// The new vertex takes the next slot. The short cast stores slots
								// up to 65535, and slots from 32768 up come back correctly through
								// the 0xffff masks.
								slot = vertexCount++;
								packed[tri] = (short) slot;
								if (colA != -1)
									faceTable[slot] = faces[tri];
								lookup.put(new ShortNode(packed[tri]), key);
							} else {
								packed[tri] = ((ShortNode) cached).value;
								slot = packed[tri] & 0xffff;
								if (colA != -1 && faces[tri].key * -7222396723785363401L < faceTable[slot].key
										* -7222396723785363401L)
									faceTable[slot] = faces[tri];
							}
							// Every corner goes to every distinct batch of its tile, not only its
							// own, with its slot, flat colour, shade and light.
							for (int u = 0; u < uniqueCount; u++)
								uniqueFaces[u].addVertex(slot, flatColor, shadeVal, light);
							// Counts corners, one index entry each.
							triangleCount++;
						}
					}
				}
			}
			// Each owned vertex is claimed by its owning batch before any triangle is assigned.
			for (int x = 0; x < vertexCount; x++) {
				GroundBatch finalFace = faceTable[x];
				if (finalFace != null)
					finalFace.claimVertex(x);
			}
			// Second pass over the tile index lists, three entries per triangle. triIdx numbers
			// the triangles within each tile, from 0.
			for (int x = 0; x < width * 1724373523; x++) {
				for (int y = 0; y < height * 1696648095; y++) {
					short[] tileIdx = tileIndices[y * width * 1724373523 + x];
					if (tileIdx != null) {
						int triIdx = 0;
						int pos = 0;
						while (pos < tileIdx.length) {
							int ia = tileIdx[pos++] & 0xffff;
							int ib = tileIdx[pos++] & 0xffff;
							int ic = tileIdx[pos++] & 0xffff;
							// Owners of the three vertices. An owner is null where only corners
							// with base colour -1 wrote the vertex.
							GroundBatch fa = faceTable[ia];
							GroundBatch fb = faceTable[ib];
							GroundBatch fc = faceTable[ic];
							// Each non-null owner receives the triangle. best ends as the owner
							// with the smallest multiplied key, and ties keep the earlier one.
							GroundBatch best = null;
							if (fa != null) {
								fa.addTriangle(x, y, triIdx);
								best = fa;
							}
							if (fb != null) {
								fb.addTriangle(x, y, triIdx);
								if (best == null || fb.key * -7222396723785363401L < best.key
										* -7222396723785363401L)
									best = fb;
							}
							if (fc != null) {
								fc.addTriangle(x, y, triIdx);
								if (best == null || fc.key * -7222396723785363401L < best.key
										* -7222396723785363401L)
									best = fc;
							}
							// The best owner also claims every owned vertex of the triangle and
							// receives the triangle once more.
							if (best != null) {
								if (fa != null)
									best.claimVertex(ia);
								if (fb != null)
									best.claimVertex(ib);
								if (fc != null)
									best.claimVertex(ic);
								best.addTriangle(x, y, triIdx);
							}
							triIdx++;
						}
					}
				}
			}
			// The stream is flushed before its position is read. The position then equals
			// vertexCount * faceSize bytes, and only those bytes form the vertex buffer.
			stream.flush();
			vertexBuffer = renderer.createVertexBuffer(faceSize, heapBuffer, stream.getPosition(), false);
			if (vertexBuffer instanceof ArrayBuffer)
				heapBuffer.release();
			// All attributes read the same interleaved buffer: three position values at offset 0,
			// four colour bytes at 12, texture values at 16, and normals after the texture values.
			posAttrib = new HandlerEntry(vertexBuffer, 5126, 3, 0);
			colorAttrib = new HandlerEntry(vertexBuffer, 5121, 4, 12);
			byte attrOffset;
			// With extra B the texture attribute has three components and normals start at 28;
			// otherwise it has two and normals start at 24, matching faceSize.
			if (tileExtraB != null) {
				texAttrib = new HandlerEntry(vertexBuffer, 5126, 3, 16);
				attrOffset = 28;
			} else {
				texAttrib = new HandlerEntry(vertexBuffer, 5126, 2, 16);
				attrOffset = 24;
			}
			if ((renderFlags & 0x7) != 0)
				normalAttrib = new HandlerEntry(vertexBuffer, 5126, 3, attrOffset);
			// Sort keys use the same multiplied key as the ownership comparisons, and each batch's
			// finish receives the final vertex count.
			long[] sortKeys = new long[faceNodes.length];
			for (int i = 0; i < faceNodes.length; i++) {
				GroundBatch face = (GroundBatch) faceNodes[i];
				sortKeys[i] = face.key * -7222396723785363401L;
				face.finish(vertexCount);
			}
			ShaderUniform.sortByKey(sortKeys, faceNodes, 1378528042);
			// The overlay is built only after the vertex buffer and attributes it later binds
			// exist.
			if (overlayRenderer != null)
				overlayRenderer.build();
		} else
			overlayRenderer = null;
		// Bit 2 of retainFlags keeps the arrays that w, k, z and j read through
		// rasteriseTileTriangles. tileIndices is never dropped, because drawMaskedIndices* reads
		// it after the build.
		if ((retainFlags & 2) == 0) {
			tileYs = null;
			tileXs = null;
			tileColorA = null;
		}
		tileExtraB = null;
		tileColorB = null;
		tileExtraA = null;
		tileFaces = null;
		shadeMap = null;
		faceMap = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Draws the visible tiles within radius of the centre, then the decals and the overlay. It
	 * does nothing before SA or q has built faceNodes.
	 */
	void renderRegionBase(int centerX, int centerY, int radius, boolean[][] visible, boolean group, int animFrame) {
		if (faceNodes != null) {
			// The scratch holds at most one entry per tile of the (2r+1) square, so a radius of 3
			// needs 49 entries.
			int size = radius + radius + 1;
			size *= size;
			if (renderer.tileIndexScratch.length < size)
				renderer.tileIndexScratch = new int[size];
			// Room for every index entry as 16 bits. This scratch only ever grows.
			if (renderer.indexScratch.buffer.length < triangleCount * 2)
				renderer.indexScratch = new RS2Buffer(triangleCount * 2);
			// originX and originY keep the unclamped corner, because visible is indexed from
			// centre minus radius. With centerX 1 and radius 3, originX is -2 and minX is 0, so
			// tile 0 reads visible[2].
			int minX = centerX - radius;
			int originX = minX;
			if (minX < 0)
				minX = 0;
			int minY = centerY - radius;
			int originY = minY;
			if (minY < 0)
				minY = 0;
			// Upper bounds are clamped to the last tile and are inclusive.
			int maxX = centerX + radius;
			if (maxX > width * 1724373523 - 1)
				maxX = width * 1724373523 - 1;
			int maxY = centerY + radius;
			if (maxY > height * 1696648095 - 1)
				maxY = height * 1696648095 - 1;
			int count = 0;
			int[] indices = renderer.tileIndexScratch;
			// Collects visible tiles as flattened indices in the same form as tileIndices.
			for (int x = minX; x <= maxX; x++) {
				boolean[] row = visible[x - originX];
				for (int y = minY; y <= maxY; y++) {
					if (row[y - originY])
						indices[count++] = y * width * 1724373523 + x;
				}
			}
			// Lighting is on only when normals are stored, matching SA's choice between stored
			// normals and baked light.
			renderer.prepareGround();
			renderer.setLighting((renderFlags & 0x7) != 0);
			// Batches draw in the key order fixed by the sort in SA.
			for (int index = 0; index < faceNodes.length; index++)
				((GroundBatch) faceNodes[index]).draw(indices, count);
			// Decals draw with vertex buffer 0 and the current element buffer, no lighting or
			// depth writes, alpha threshold 128 and decalTexture bound. The combine operands are
			// reset and the saved buffers restored afterwards.
			if (!decalList.isEmptyFlag(698294252)) {
				int prevVbo = renderer.activeVbo;
				int prevEbo = renderer.activeEbo;
				renderer.setBuffers(0, prevEbo, renderer.activeBufferMode);
				renderer.setLighting(false);
				renderer.setDepthWrite(false);
				renderer.setAlphaThreshold(128);
				renderer.setTextureMode(-2);
				renderer.bindTexture(renderer.decalTexture);
				renderer.setTexEnv(8448, 7681);
				renderer.setRgbOperand(0, 34166, 770);
				renderer.setAlphaOperand(0, 34167, 770);
				// Each entry draws against the same centre, radius and visibility grid as the
				// batches.
				for (Node node = decalList.lastNodeD((byte) 46); node != null; node = decalList
						.advanceCursor(-1985201367)) {
					TerrainLightBatch entry = (TerrainLightBatch) node;
					entry.blendShadowDecal(centerX, centerY, radius, visible);
				}
				renderer.setRgbOperand(0, 5890, 768);
				renderer.setAlphaOperand(0, 5890, 770);
				renderer.bindTexture(null);
				renderer.setBuffers(prevVbo, prevEbo, renderer.activeBufferMode);
			}
			// The overlay is drawn one unit lower in y inside a pushed matrix, binding only the
			// position and texture attributes of this ground's buffer.
			if (overlayRenderer != null) {
				OpenGL.glPushMatrix();
				OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
				renderer.bindAttributes(posAttrib, null, null, texAttrib);
				overlayRenderer.render(centerX, centerY, radius, visible, group);
				OpenGL.glPopMatrix();
			}
		}
	}

	/**
	 * Builds the vertex buffer and batches exactly as SA does. The same preconditions apply:
	 * all tiles added first, and only one call.
	 */
	@Override
	public void q() {
		// Builds exactly as SA does. A faceCount of zero drops the overlay and leaves faceNodes
		// null.
		if (faceCount > 0) {
			// Weighted blur of the shade map, sampled at tile corners.
			byte[][] shade = new byte[width * 1724373523 + 1][height * 1696648095 + 1];
			// Blur of inner corners only; the edge rows and columns stay 0.
			for (int x = 1; x < width * 1724373523; x++) {
				for (int y = 1; y < height * 1696648095; y++)
					shade[x][y] = (byte) ((shadeMap[x - 1][y] >> 2) + (shadeMap[x + 1][y] >> 3)
							+ (shadeMap[x][y - 1] >> 2) + (shadeMap[x][y + 1] >> 3) + (shadeMap[x][y] >> 1));
			}
			// faceNodes is filled before any batch is sized or handed vertices.
			faceNodes = new Node[faceMap.countWithFlag(1282949036)];
			faceMap.copyNodesFrom(faceNodes, 1066785905);
			for (int index = 0; index < faceNodes.length; index++)
				((GroundBatch) faceNodes[index]).allocate(faceCount);
			// Vertex size is 24 to 40 bytes and must match the writes and attribute offsets below.
			int faceSize = 24;
			if (tileExtraB != null)
				faceSize += 4;
			if ((renderFlags & 0x7) != 0)
				faceSize += 12;
			NativeHeapBuffer heapBuffer = renderer.nativeHeap.createBuffer(faceCount * faceSize, false);
			Stream stream = new Stream(heapBuffer);
			GroundBatch[] faceTable = new GroundBatch[faceCount];
			int mapSize = EntryTable3.highestOneBit(faceCount / 4, (byte) 73);
			if (mapSize < 1)
				mapSize = 1;
			LinkedNodeTable lookup = new LinkedNodeTable(mapSize);
			// Distinct batches per tile, bounded by maxTileFaces.
			GroundBatch[] uniqueFaces = new GroundBatch[maxTileFaces];
			for (int x = 0; x < width * 1724373523; x++) {
				for (int y = 0; y < height * 1696648095; y++) {
					if (tileColorA[x][y] != null) {
						GroundBatch[] faces = tileFaces[x][y];
						int[] dxs = tileXs[x][y];
						int[] dys = tileYs[x][y];
						int[] colorAlt = tileColorB[x][y];
						int[] colorBase = tileColorA[x][y];
						int[] extraA = tileExtraA != null ? tileExtraA[x][y] : null;
						int[] extraB = tileExtraB != null ? tileExtraB[x][y] : null;
						if (colorAlt == null)
							colorAlt = colorBase;
						float n00x = normalX[x][y];
						float n00y = normalY[x][y];
						float n00z = normalZ[x][y];
						float n01x = normalX[x][y + 1];
						float n01y = normalY[x][y + 1];
						float n01z = normalZ[x][y + 1];
						float n11x = normalX[x + 1][y + 1];
						float n11y = normalY[x + 1][y + 1];
						float n11z = normalZ[x + 1][y + 1];
						float n10x = normalX[x + 1][y];
						float n10y = normalY[x + 1][y];
						float n10z = normalZ[x + 1][y];
						int s00 = shade[x][y] & 0xff;
						int s01 = shade[x][y + 1] & 0xff;
						int s11 = shade[x + 1][y + 1] & 0xff;
						int s10 = shade[x + 1][y] & 0xff;
						int uniqueCount = 0;
						int t = 0;
						while (t < colorBase.length) {
							GroundBatch face = faces[t];
							int k = 0;
							while (true) {
								if (k < uniqueCount) {
									if (uniqueFaces[k] != face) {
										k++;
										continue;
									}
								} else
									uniqueFaces[uniqueCount++] = face;
								t++;
								break;
							}
						}
						// One index entry per corner, three per triangle.
						short[] packed = tileIndices[y * width * 1724373523 + x] = new short[colorBase.length];
						for (int tri = 0; tri < colorBase.length; tri++) {
							int px = (x << shift * -1451148795) + dxs[tri];
							int py = (y << shift * -1451148795) + dys[tri];
							int gx = px >> coordShift;
							int gy = py >> coordShift;
							int colA = colorBase[tri];
							int colB = colorAlt[tri];
							int extraOffset = extraA != null ? extraA[tri] : 0;
							// Vertex cache key: both colours plus the coarse grid position.
							long key = (long) colB << 48 | (long) colA << 32 | gx << 16 | gy;
							int dx = dxs[tri];
							int dy = dys[tri];
							byte brightness = 74;
							int flatColor = 0;
							float light = 1.0F;
							float lx;
							float ly;
							float lz;
							int shadeVal;
							// Exact corners take stored values; other offsets interpolate.
							if (dx == 0 && dy == 0) {
								lx = n00x;
								ly = n00y;
								lz = n00z;
								shadeVal = brightness - s00;
							} else if (dx == 0 && dy == tileSize * 2111724147) {
								lx = n01x;
								ly = n01y;
								lz = n01z;
								shadeVal = brightness - s01;
							} else if (dx == tileSize * 2111724147 && dy == tileSize * 2111724147) {
								lx = n11x;
								ly = n11y;
								lz = n11z;
								shadeVal = brightness - s11;
							} else if (dx == tileSize * 2111724147 && dy == 0) {
								lx = n10x;
								ly = n10y;
								lz = n10z;
								shadeVal = brightness - s10;
							} else {
								float fx = (float) dx / (tileSize * 2111724147);
								float fy = (float) dy / (tileSize * 2111724147);
								float ax = n00x + (n10x - n00x) * fx;
								float ay = n00y + (n10y - n00y) * fx;
								float az = n00z + (n10z - n00z) * fx;
								float bx = n01x + (n11x - n01x) * fx;
								float by = n01y + (n11y - n01y) * fx;
								float bz = n01z + (n11z - n01z) * fx;
								lx = ax + (bx - ax) * fy;
								ly = ay + (by - ay) * fy;
								lz = az + (bz - az) * fy;
								int mixA = s00 + ((s10 - s00) * dx >> shift * -1451148795);
								int mixB = s01 + ((s11 - s01) * dx >> shift * -1451148795);
								shadeVal = brightness - (mixA + ((mixB - mixA) * dy >> shift * -1451148795));
							}
							if (colA != -1) {
								// Shade index clamped to 2..126 before it indexes colorTable.
								int shadeIndex = (colA & 0x7f) * shadeVal >> 7;
								if (shadeIndex < 2)
									shadeIndex = 2;
								else if (shadeIndex > 126)
									shadeIndex = 126;
								flatColor = ColorFormatter.colorTable[colA & 0xff80 | shadeIndex];
								if ((renderFlags & 0x7) == 0) {
									light = renderer.lightDirection[0] * lx + renderer.lightDirection[1] * ly
											+ renderer.lightDirection[2] * lz;
									light = renderer.ambientLight + light * (light > 0.0F ? renderer.diffuseLight
											: renderer.backLight);
								}
							}
							Node cached = null;
							// Only grid-aligned vertices are shared between triangles.
							if ((px & sampleStep - 1) == 0 && (py & sampleStep - 1) == 0)
								cached = lookup.findByKey(key);
							int slot;
							if (cached == null) {
								int colorOut;
								if (colB != colA) {
									int shadeIdx2 = (colB & 0x7f) * shadeVal >> 7;
									if (shadeIdx2 < 2)
										shadeIdx2 = 2;
									else if (shadeIdx2 > 126)
										shadeIdx2 = 126;
									colorOut = ColorFormatter.colorTable[colB & 0xff80 | shadeIdx2];
									// Per-channel CPU lighting only when normals are not stored.
									if ((renderFlags & 0x7) == 0) {
										float lightPreview = renderer.lightDirection[0] * lx
												+ renderer.lightDirection[1] * ly + renderer.lightDirection[2] * lz;
										float scale = renderer.ambientLight + lightPreview * (lightPreview > 0.0F ? renderer.diffuseLight
												: renderer.backLight);
										int rRed = colorOut >> 16 & 0xff;
										int gGreen = colorOut >> 8 & 0xff;
										int bBlue = colorOut & 0xff;
										rRed = (int) ((float) rRed * scale);
										if (rRed < 0)
											rRed = 0;
										else if (rRed > 255)
											rRed = 255;
										gGreen = (int) ((float) gGreen * scale);
										if (gGreen < 0)
											gGreen = 0;
										else if (gGreen > 255)
											gGreen = 255;
										bBlue = (int) ((float) bBlue * scale);
										if (bBlue < 0)
											bBlue = 0;
										else if (bBlue > 255)
											bBlue = 255;
										colorOut = rRed << 16 | gGreen << 8 | bBlue;
									}
								} else
									colorOut = flatColor;
								// Same byte layout in both byte orders.
								if (renderer.bigEndian) {
									stream.writeFloatBigEndian(px);
									stream.writeFloatBigEndian(sampleHeight(px, py, 701663251) + extraOffset);
									stream.writeFloatBigEndian(py);
									stream.writeByte((byte) (colorOut >> 16));
									stream.writeByte((byte) (colorOut >> 8));
									stream.writeByte((byte) colorOut);
									stream.writeByte(-1);
									stream.writeFloatBigEndian(px);
									stream.writeFloatBigEndian(py);
									if (tileExtraB != null)
										stream.writeFloatBigEndian(extraB != null ? extraB[tri] - 1 : 0.0F);
									if ((renderFlags & 0x7) != 0) {
										stream.writeFloatBigEndian(lx);
										stream.writeFloatBigEndian(ly);
										stream.writeFloatBigEndian(lz);
									}
								} else {
									stream.writeFloatLittleEndian(px);
									stream.writeFloatLittleEndian(sampleHeight(px, py, 701663251) + extraOffset);
									stream.writeFloatLittleEndian(py);
									stream.writeByte((byte) (colorOut >> 16));
									stream.writeByte((byte) (colorOut >> 8));
									stream.writeByte((byte) colorOut);
									stream.writeByte(-1);
									stream.writeFloatLittleEndian(px);
									stream.writeFloatLittleEndian(py);
									if (tileExtraB != null)
										stream.writeFloatLittleEndian(extraB != null ? extraB[tri] - 1 : 0.0F);
									if ((renderFlags & 0x7) != 0) {
										stream.writeFloatLittleEndian(lx);
										stream.writeFloatLittleEndian(ly);
										stream.writeFloatLittleEndian(lz);
									}
								}
								// Slot stored as a short and read back with 0xffff.
								slot = vertexCount++;
								packed[tri] = (short) slot;
								if (colA != -1)
									faceTable[slot] = faces[tri];
								lookup.put(new ShortNode(packed[tri]), key);
							} else {
								// Shared vertex: the smaller multiplied key takes ownership.
								packed[tri] = ((ShortNode) cached).value;
								slot = packed[tri] & 0xffff;
								if (colA != -1 && faces[tri].key * -7222396723785363401L < faceTable[slot].key
										* -7222396723785363401L)
									faceTable[slot] = faces[tri];
							}
							for (int u = 0; u < uniqueCount; u++)
								uniqueFaces[u].addVertex(slot, flatColor, shadeVal, light);
							triangleCount++;
						}
					}
				}
			}
			// Owners claim their vertices before the per-triangle pass.
			for (int x = 0; x < vertexCount; x++) {
				GroundBatch finalFace = faceTable[x];
				if (finalFace != null)
					finalFace.claimVertex(x);
			}
			for (int x = 0; x < width * 1724373523; x++) {
				for (int y = 0; y < height * 1696648095; y++) {
					short[] tileIdx = tileIndices[y * width * 1724373523 + x];
					if (tileIdx != null) {
						int triIdx = 0;
						int pos = 0;
						while (pos < tileIdx.length) {
							int ia = tileIdx[pos++] & 0xffff;
							int ib = tileIdx[pos++] & 0xffff;
							int ic = tileIdx[pos++] & 0xffff;
							GroundBatch fa = faceTable[ia];
							GroundBatch fb = faceTable[ib];
							GroundBatch fc = faceTable[ic];
							GroundBatch best = null;
							if (fa != null) {
								fa.addTriangle(x, y, triIdx);
								best = fa;
							}
							if (fb != null) {
								fb.addTriangle(x, y, triIdx);
								if (best == null || fb.key * -7222396723785363401L < best.key
										* -7222396723785363401L)
									best = fb;
							}
							if (fc != null) {
								fc.addTriangle(x, y, triIdx);
								if (best == null || fc.key * -7222396723785363401L < best.key
										* -7222396723785363401L)
									best = fc;
							}
							// The best owner claims the triangle's owned vertices and gets the
							// triangle again.
							if (best != null) {
								if (fa != null)
									best.claimVertex(ia);
								if (fb != null)
									best.claimVertex(ib);
								if (fc != null)
									best.claimVertex(ic);
								best.addTriangle(x, y, triIdx);
							}
							triIdx++;
						}
					}
				}
			}
			// Only the written bytes form the vertex buffer.
			stream.flush();
			vertexBuffer = renderer.createVertexBuffer(faceSize, heapBuffer, stream.getPosition(), false);
			if (vertexBuffer instanceof ArrayBuffer)
				heapBuffer.release();
			posAttrib = new HandlerEntry(vertexBuffer, 5126, 3, 0);
			colorAttrib = new HandlerEntry(vertexBuffer, 5121, 4, 12);
			byte attrOffset;
			if (tileExtraB != null) {
				texAttrib = new HandlerEntry(vertexBuffer, 5126, 3, 16);
				attrOffset = 28;
			} else {
				texAttrib = new HandlerEntry(vertexBuffer, 5126, 2, 16);
				attrOffset = 24;
			}
			if ((renderFlags & 0x7) != 0)
				normalAttrib = new HandlerEntry(vertexBuffer, 5126, 3, attrOffset);
			long[] sortKeys = new long[faceNodes.length];
			for (int i = 0; i < faceNodes.length; i++) {
				GroundBatch face = (GroundBatch) faceNodes[i];
				sortKeys[i] = face.key * -7222396723785363401L;
				face.finish(vertexCount);
			}
			// faceNodes is sorted by the multiplied keys, which fixes the draw order.
			ShaderUniform.sortByKey(sortKeys, faceNodes, 717351612);
			if (overlayRenderer != null)
				overlayRenderer.build();
		} else
			overlayRenderer = null;
		// The mask methods need the arrays that bit 2 of retainFlags keeps.
		if ((retainFlags & 2) == 0) {
			tileYs = null;
			tileXs = null;
			tileColorA = null;
		}
		tileExtraB = null;
		tileColorB = null;
		tileExtraA = null;
		tileFaces = null;
		shadeMap = null;
		faceMap = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Stores the caller's arrays by reference, so they must not change before SA runs. Each corner
	 * gets a batch found or created by its key.
	 */
	@Override
	public void addTrianglesFast(int worldX, int worldY, int[] xs, int[] extraA, int[] ys, int[] extraB,
			int[] colorBase, int[] colorAlt, int[] textureIds, int[] shade, ClickHitTester material, boolean variant) {
		TextureProvider textures = renderer.textureProvider;
		// Extra arrays are created on the first tile that supplies them; tiles added earlier keep
		// null entries.
		if (extraB != null && tileExtraB == null)
			tileExtraB = new int[width * 1724373523][height * 1696648095][];
		if (extraA != null && tileExtraA == null)
			tileExtraA = new int[width * 1724373523][height * 1696648095][];
		// Another call for the same tile overwrites these entries, but faceCount and maxTileFaces
		// still grow with every call.
		tileXs[worldX][worldY] = xs;
		tileYs[worldX][worldY] = ys;
		tileColorA[worldX][worldY] = colorBase;
		tileColorB[worldX][worldY] = colorAlt;
		if (tileExtraB != null)
			tileExtraB[worldX][worldY] = extraB;
		if (tileExtraA != null)
			tileExtraA[worldX][worldY] = extraA;
		// One batch per corner, the same length as colorBase.
		GroundBatch[] faces = tileFaces[worldX][worldY] = new GroundBatch[colorBase.length];
		for (int faceIndex = 0; faceIndex < colorBase.length; faceIndex++) {
			int textureId = textureIds[faceIndex];
			int faceShade = shade[faceIndex];
			// With flag 0x20, a texture flagged hiddenOnMap is dropped to -1 and its shade forced
			// to 128.
			if ((renderFlags & 0x20) != 0 && textureId != -1
					&& textures.lookupMaterial(textureId, 65620573).hiddenOnMap) {
				faceShade = 128;
				textureId = -1;
			}
			// Batch key: material parts, shade and texture id.
			long key = (long) (material.density * 495453869) << 48
					| (long) (material.depth * -663176343) << 42 | (long) (material.color * 1679980725) << 28
					| faceShade << 14 | textureId;
			Node found;
			// Keys can collide, so the candidates under a key are walked until one has the same
			// texture, shade and matching material. If none matches, a new batch is created and
			// stored under that key.
			for (found = faceMap.findByKey(key); found != null; found = faceMap.nextByKey(1319869918)) {
				GroundBatch candidate = (GroundBatch) found;
				if (candidate.textureId != textureId || candidate.shade != faceShade
						|| !candidate.material.matches(material, -525418409))
					continue;
				break;
			}
			if (found == null) {
				faces[faceIndex] = new GroundBatch(this, textureId, faceShade, material);
				faceMap.put(faces[faceIndex], key);
			} else
				faces[faceIndex] = (GroundBatch) found;
		}
		// variant marks the tile for the mask methods w, k, z and j.
		if (variant)
			tileFlags[worldX][worldY] |= 0x1;
		// maxTileFaces sizes the distinct-batch scratch in SA, and faceCount bounds the vertex
		// buffer.
		if (colorBase.length > maxTileFaces)
			maxTileFaces = colorBase.length;
		faceCount += colorBase.length;
	}

	/**
	 * Same drawing as renderRegionBase. The drawMaskedBatches* methods route through here with
	 * centerZ as the radius.
	 */
	void renderRegionOpaque(int centerX, int centerY, int radius, boolean[][] visible, boolean group, int animFrame) {
		// visible stays indexed from centre minus radius while the loop bounds are clamped to the
		// grid.
		if (faceNodes != null) {
			int size = radius + radius + 1;
			size *= size;
			if (renderer.tileIndexScratch.length < size)
				renderer.tileIndexScratch = new int[size];
			if (renderer.indexScratch.buffer.length < triangleCount * 2)
				renderer.indexScratch = new RS2Buffer(triangleCount * 2);
			int minX = centerX - radius;
			int originX = minX;
			if (minX < 0)
				minX = 0;
			int minY = centerY - radius;
			int originY = minY;
			if (minY < 0)
				minY = 0;
			int maxX = centerX + radius;
			if (maxX > width * 1724373523 - 1)
				maxX = width * 1724373523 - 1;
			int maxY = centerY + radius;
			if (maxY > height * 1696648095 - 1)
				maxY = height * 1696648095 - 1;
			int count = 0;
			int[] indices = renderer.tileIndexScratch;
			for (int x = minX; x <= maxX; x++) {
				boolean[] row = visible[x - originX];
				for (int y = minY; y <= maxY; y++) {
					if (row[y - originY])
						indices[count++] = y * width * 1724373523 + x;
				}
			}
			renderer.prepareGround();
			renderer.setLighting((renderFlags & 0x7) != 0);
			// Batches draw in faceNodes order.
			for (int index = 0; index < faceNodes.length; index++)
				((GroundBatch) faceNodes[index]).draw(indices, count);
			// Decal pass with the same state changes and restore as renderRegionBase.
			if (!decalList.isEmptyFlag(1563550553)) {
				int prevVbo = renderer.activeVbo;
				int prevEbo = renderer.activeEbo;
				renderer.setBuffers(0, prevEbo, renderer.activeBufferMode);
				renderer.setLighting(false);
				renderer.setDepthWrite(false);
				renderer.setAlphaThreshold(128);
				renderer.setTextureMode(-2);
				renderer.bindTexture(renderer.decalTexture);
				renderer.setTexEnv(8448, 7681);
				renderer.setRgbOperand(0, 34166, 770);
				renderer.setAlphaOperand(0, 34167, 770);
				for (Node node = decalList.lastNodeD((byte) 33); node != null; node = decalList
						.advanceCursor(-2128931995)) {
					TerrainLightBatch entry = (TerrainLightBatch) node;
					entry.blendShadowDecal(centerX, centerY, radius, visible);
				}
				renderer.setRgbOperand(0, 5890, 768);
				renderer.setAlphaOperand(0, 5890, 770);
				renderer.bindTexture(null);
				renderer.setBuffers(prevVbo, prevEbo, renderer.activeBufferMode);
			}
			// Overlay drawn one unit lower with only position and texture bound.
			if (overlayRenderer != null) {
				OpenGL.glPushMatrix();
				OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
				renderer.bindAttributes(posAttrib, null, null, texAttrib);
				overlayRenderer.render(centerX, centerY, radius, visible, group);
				OpenGL.glPopMatrix();
			}
		}
	}

	/**
	 * Draws the visible tiles' index lists in one call, with no depth test, culling, depth writes
	 * or texture. Returns without drawing when no corners were added or there is no current
	 * target.
	 */
	@Override
	public void drawMaskedIndices(int centerX, int centerY, int centerZ, int minX, int minY, int maxX, int maxY,
			boolean[][] visible) {
		Task task = renderer.getCurrentTarget();
		if (faceCount > 0 && task != null) {
			renderer.resetState();
			renderer.setDepthTest(false);
			renderer.setLighting(false);
			renderer.setCulling(false);
			renderer.setDepthWrite(false);
			renderer.setAlphaThreshold(0);
			renderer.setTextureMode(-2);
			renderer.bindTexture(null);
			// Column-major projection with no perspective. x scales by centerZ / (128 * tile size
			// * getPriority()) and y by the same with getStatus(). The z scale is 0, so every
			// vertex lands at depth 0.
			matrixBuf[0] = centerZ / (128.0F * (tileSize * 2111724147) * task.getPriority());
			matrixBuf[1] = 0.0F;
			matrixBuf[2] = 0.0F;
			matrixBuf[3] = 0.0F;
			matrixBuf[4] = 0.0F;
			matrixBuf[5] = centerZ / (128.0F * (tileSize * 2111724147) * task.getStatus());
			matrixBuf[6] = 0.0F;
			matrixBuf[7] = 0.0F;
			matrixBuf[8] = 0.0F;
			matrixBuf[9] = 0.0F;
			matrixBuf[10] = 0.0F;
			matrixBuf[11] = 0.0F;
			matrixBuf[12] = -1.0F - (minX * centerZ / 128.0F - centerX * 2) / task.getPriority();
			matrixBuf[13] = 1.0F - (2 * centerY + maxY * centerZ / 128.0F) / task.getStatus();
			matrixBuf[14] = 0.0F;
			matrixBuf[15] = 1.0F;
			OpenGL.glMatrixMode(5889);
			OpenGL.glLoadMatrixf(matrixBuf, 0);
			// The modelview swaps y and z: column one sends input y to output z and column two
			// sends input z to output y. A vertex (px, height, py) becomes (px, py, height), so
			// the projection scales the ground plane and zeroes the height.
			matrixBuf[0] = 1.0F;
			matrixBuf[1] = 0.0F;
			matrixBuf[2] = 0.0F;
			matrixBuf[3] = 0.0F;
			matrixBuf[4] = 0.0F;
			matrixBuf[5] = 0.0F;
			matrixBuf[6] = 1.0F;
			matrixBuf[7] = 0.0F;
			matrixBuf[8] = 0.0F;
			matrixBuf[9] = 1.0F;
			matrixBuf[10] = 0.0F;
			matrixBuf[11] = 0.0F;
			matrixBuf[12] = 0.0F;
			matrixBuf[13] = 0.0F;
			matrixBuf[14] = 0.0F;
			matrixBuf[15] = 1.0F;
			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadMatrixf(matrixBuf, 0);
			if ((renderFlags & 0x7) != 0) {
				renderer.setLighting(true);
				renderer.applyLights();
			} else
				renderer.setLighting(false);
			renderer.bindAttributes(posAttrib, normalAttrib, colorAttrib, texAttrib);
			// Unlike the render methods, an existing scratch is rewound to position 0 before
			// writing.
			if (renderer.indexScratch.buffer.length < triangleCount * 2)
				renderer.indexScratch = new RS2Buffer(triangleCount * 2);
			else
				renderer.indexScratch.position = 0;
			int count = 0;
			RS2Buffer buffer = renderer.indexScratch;
			// Index values are written in the renderer's byte order. count tracks entries, not
			// bytes.
			if (renderer.bigEndian) {
				// Bounds here are exclusive, and visible is indexed from minX and minY.
				for (int y = minY; y < maxY; y++) {
					int idx = y * width * 1724373523 + minX;
					for (int x = minX; x < maxX; x++) {
						if (visible[x - minX][y - minY]) {
							short[] tileIndicesRow = tileIndices[idx];
							if (tileIndicesRow != null) {
								for (int k = 0; k < tileIndicesRow.length; k++) {
									buffer.writeShort(tileIndicesRow[k] & 0xffff, 1852014841);
									count++;
								}
							}
						}
						idx++;
					}
				}
			} else {
				for (int y = minY; y < maxY; y++) {
					int idx = y * width * 1724373523 + minX;
					for (int x = minX; x < maxX; x++) {
						if (visible[x - minX][y - minY]) {
							short[] tileIndicesRow = tileIndices[idx];
							if (tileIndicesRow != null) {
								for (int k = 0; k < tileIndicesRow.length; k++) {
									buffer.writeShortLittleEndian(tileIndicesRow[k] & 0xffff, 1094649230);
									count++;
								}
							}
						}
						idx++;
					}
				}
			}
			// Nothing is drawn when no visible tile has indices.
			if (count > 0) {
				IndexArray holder = new IndexArray(renderer, 5123, buffer.buffer,
						buffer.position * -543666943);
				renderer.drawElements(holder, 4, 0, count);
			}
		}
	}

	/**
	 * Returns null for tiles added without variant. Otherwise it gives a square mask whose side is
	 * the tile size shifted down by maskShift, reusing reuse when it fits; the mask is cleared and
	 * then filled with the tile's triangles.
	 */
	@Override
	public TerrainTile w(int x, int y, TerrainTile reuse) {
		if ((tileFlags[x][y] & 0x1) == 0)
			return null;
		int size = (tileSize * 2111724147 >> renderer.maskShift);
		OpenGlTileMask reusable = (OpenGlTileMask) reuse;
		OpenGlTileMask tile;
		// reuse must be an OpenGlTileMask or null, otherwise the cast above throws.
		if (reusable != null && reusable.fits(size, size)) {
			tile = reusable;
			reusable.reset();
		} else
			tile = new OpenGlTileMask(renderer, size, size);
		tile.clear(0, 0, size, size);
		rasteriseTileTriangles(tile, x, y);
		return tile;
	}

	/**
	 * Needs tileXs and tileYs for the tile, which are null after SA unless retainFlags bit 2 is
	 * set. The corners are read in triples.
	 */
	void rasteriseTileTriangles(OpenGlTileMask tile, int x, int y) {
		int[] xs = tileXs[x][y];
		int[] ys = tileYs[x][y];
		int count = xs.length;
		// The scaled corners go into scratch arrays on the renderer that grow when needed and are
		// shared by all masks.
		if (renderer.maskXs.length < count) {
			renderer.maskXs = new int[count];
			renderer.maskYs = new int[count];
		}
		int[] sx = renderer.maskXs;
		int[] sy = renderer.maskYs;
		for (int i = 0; i < count; i++) {
			sx[i] = xs[i] >> renderer.maskShift;
			sy[i] = ys[i] >> renderer.maskShift;
		}
		for (int i = 0; i < count;) {
			// Example: (0,0), (4,0), (0,4) gives (0 - 4) * (0 - 4) - 0 * (0 - 4) = 16 and is
			// filled. Swapping the last two corners gives -16 and is skipped. fillTriangle
			// receives the three y values first.
			int x0 = sx[i];
			int y0 = sy[i++];
			int x1 = sx[i];
			int y1 = sy[i++];
			int x2 = sx[i];
			int y2 = sy[i++];
			// Fill only triangles with the expected winding.
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0)
				tile.fillTriangle(y0, y1, y2, x0, x1, x2);
		}
	}

	/**
	 * Same screen shift and hit test as testOverlayHit.
	 */
	@Override
	public boolean hitTestOverlay(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			return overlayRenderer.hitTest(overlay, tileX, tileY);
		}
		return false;
	}

	/**
	 * heights must be at least one larger than the tile grid in each direction, since the normal
	 * loop reads x + 1 and y + 1.
	 */
	OpenGlGround(OpenGLToolkit renderer, int retainFlags, int renderFlags, int width, int height, int[][] levels,
			int[][] heights, int normalScale) {
		super(width, height, normalScale, levels);
		this.renderer = renderer;
		// sampleStep = 1 << coordShift is a power of two, which lets SA test grid alignment
		// with a mask.
		coordShift = shift * -1451148795 - 2;
		sampleStep = 1 << coordShift;
		this.retainFlags = retainFlags;
		this.renderFlags = renderFlags;
		tileExtraA = new int[width][height][];
		tileFaces = new GroundBatch[width][height][];
		tileXs = new int[width][height][];
		tileYs = new int[width][height][];
		tileColorA = new int[width][height][];
		tileColorB = new int[width][height][];
		tileIndices = new short[width * height][];
		tileFlags = new byte[width][height];
		shadeMap = new byte[width + 1][height + 1];
		normalX = new float[this.width * 1724373523 + 1][this.height * 1696648095 + 1];
		normalY = new float[this.width * 1724373523 + 1][this.height * 1696648095 + 1];
		normalZ = new float[this.width * 1724373523 + 1][this.height * 1696648095 + 1];
		// Central differences give the normal (dxh, -2 * normalScale, dyh), normalised. Flat
		// ground gives (0, -1, 0) for a positive normalScale, and a rise of 2 * normalScale across
		// x gives about (0.71, -0.71, 0).
		for (int y = 1; y < this.height * 1696648095; y++) {
			for (int x = 1; x < this.width * 1724373523; x++) {
				int dxh = heights[x + 1][y] - heights[x - 1][y];
				int dyh = heights[x][y + 1] - heights[x][y - 1];
				float invLen = (float) (1.0 / Math.sqrt(dxh * dxh + 4 * normalScale * normalScale + dyh * dyh));
				normalX[x][y] = dxh * invLen;
				normalY[x][y] = -normalScale * 2 * invLen;
				normalZ[x][y] = dyh * invLen;
			}
		}
		// faceMap is created with 128 as its size; the overlay renderer exists only with render
		// flag 0x10.
		faceMap = new LinkedNodeTable(128);
		if ((this.renderFlags & 0x10) != 0)
			overlayRenderer = new OverlayRenderer(this.renderer, this);
	}

	/**
	 * Same screen shift as testOverlayHit, then adds the overlay's mask at that cell.
	 */
	@Override
	public void ad(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			overlayRenderer.addMask(overlay, tileX, tileY);
		}
	}

	@Override
	public void drawMaskedBatches(int centerX, int centerY, int centerZ, boolean[][] visible, boolean group, int animFrame) {
		renderRegionOpaque(centerX, centerY, centerZ, visible, group, animFrame);
	}

	/**
	 * Same max-merge into the shade map as LA.
	 */
	@Override
	public void h(int worldX, int worldY, int value) {
		if ((shadeMap[worldX][worldY] & 0xff) < value)
			shadeMap[worldX][worldY] = (byte) value;
	}

	/**
	 * Same max-merge into the shade map as LA.
	 */
	@Override
	public void m(int worldX, int worldY, int value) {
		if ((shadeMap[worldX][worldY] & 0xff) < value)
			shadeMap[worldX][worldY] = (byte) value;
	}

	/**
	 * Draws exactly as renderRegionBase: visible tiles within the radius, then decals, then the
	 * overlay, and nothing before the build.
	 */
	void renderRegionAlt(int centerX, int centerY, int radius, boolean[][] visible, boolean group, int animFrame) {
		if (faceNodes != null) {
			int size = radius + radius + 1;
			size *= size;
			if (renderer.tileIndexScratch.length < size)
				renderer.tileIndexScratch = new int[size];
			if (renderer.indexScratch.buffer.length < triangleCount * 2)
				renderer.indexScratch = new RS2Buffer(triangleCount * 2);
			int minX = centerX - radius;
			int originX = minX;
			if (minX < 0)
				minX = 0;
			int minY = centerY - radius;
			int originY = minY;
			if (minY < 0)
				minY = 0;
			int maxX = centerX + radius;
			if (maxX > width * 1724373523 - 1)
				maxX = width * 1724373523 - 1;
			int maxY = centerY + radius;
			if (maxY > height * 1696648095 - 1)
				maxY = height * 1696648095 - 1;
			int count = 0;
			int[] indices = renderer.tileIndexScratch;
			// Visible tiles are collected relative to the unclamped origin.
			for (int x = minX; x <= maxX; x++) {
				boolean[] row = visible[x - originX];
				for (int y = minY; y <= maxY; y++) {
					if (row[y - originY])
						indices[count++] = y * width * 1724373523 + x;
				}
			}
			renderer.prepareGround();
			renderer.setLighting((renderFlags & 0x7) != 0);
			for (int index = 0; index < faceNodes.length; index++)
				((GroundBatch) faceNodes[index]).draw(indices, count);
			// Decal pass; the saved vertex and element buffers are restored afterwards.
			if (!decalList.isEmptyFlag(314948663)) {
				int prevVbo = renderer.activeVbo;
				int prevEbo = renderer.activeEbo;
				renderer.setBuffers(0, prevEbo, renderer.activeBufferMode);
				renderer.setLighting(false);
				renderer.setDepthWrite(false);
				renderer.setAlphaThreshold(128);
				renderer.setTextureMode(-2);
				renderer.bindTexture(renderer.decalTexture);
				renderer.setTexEnv(8448, 7681);
				renderer.setRgbOperand(0, 34166, 770);
				renderer.setAlphaOperand(0, 34167, 770);
				for (Node node = decalList.lastNodeD((byte) 109); node != null; node = decalList
						.advanceCursor(-14001836)) {
					TerrainLightBatch entry = (TerrainLightBatch) node;
					entry.blendShadowDecal(centerX, centerY, radius, visible);
				}
				renderer.setRgbOperand(0, 5890, 768);
				renderer.setAlphaOperand(0, 5890, 770);
				renderer.bindTexture(null);
				renderer.setBuffers(prevVbo, prevEbo, renderer.activeBufferMode);
			}
			if (overlayRenderer != null) {
				OpenGL.glPushMatrix();
				OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
				renderer.bindAttributes(posAttrib, null, null, texAttrib);
				overlayRenderer.render(centerX, centerY, radius, visible, group);
				OpenGL.glPopMatrix();
			}
		}
	}

	/**
	 * Same mask as w.
	 */
	@Override
	public TerrainTile k(int x, int y, TerrainTile reuse) {
		if ((tileFlags[x][y] & 0x1) == 0)
			return null;
		int size = (tileSize * 2111724147 >> renderer.maskShift);
		OpenGlTileMask reusable = (OpenGlTileMask) reuse;
		OpenGlTileMask tile;
		if (reusable != null && reusable.fits(size, size)) {
			tile = reusable;
			reusable.reset();
		} else
			tile = new OpenGlTileMask(renderer, size, size);
		tile.clear(0, 0, size, size);
		rasteriseTileTriangles(tile, x, y);
		return tile;
	}

	/**
	 * Same screen shift as testOverlayHit, then removes the overlay's mask at that cell.
	 */
	@Override
	public void NA(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			overlayRenderer.removeMask(overlay, tileX, tileY);
		}
	}

	/**
	 * Removes the mask, like NA.
	 */
	@Override
	public void al(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			overlayRenderer.removeMask(overlay, tileX, tileY);
		}
	}

	/**
	 * Same max-merge into the shade map as LA.
	 */
	@Override
	public void b(int worldX, int worldY, int value) {
		if ((shadeMap[worldX][worldY] & 0xff) < value)
			shadeMap[worldX][worldY] = (byte) value;
	}

	@Override
	public void drawMaskedBatchesAlt(int centerX, int centerY, int centerZ, boolean[][] visible, boolean group, int animFrame) {
		renderRegionOpaque(centerX, centerY, centerZ, visible, group, animFrame);
	}

	@Override
	public void drawMaskedBatchesB(int centerX, int centerY, int centerZ, boolean[][] visible, boolean group, int animFrame) {
		renderRegionOpaque(centerX, centerY, centerZ, visible, group, animFrame);
	}

	/**
	 * Same mask as w.
	 */
	@Override
	public TerrainTile z(int x, int y, TerrainTile reuse) {
		if ((tileFlags[x][y] & 0x1) == 0)
			return null;
		int size = (tileSize * 2111724147 >> renderer.maskShift);
		OpenGlTileMask reusable = (OpenGlTileMask) reuse;
		OpenGlTileMask tile;
		if (reusable != null && reusable.fits(size, size)) {
			tile = reusable;
			reusable.reset();
		} else
			tile = new OpenGlTileMask(renderer, size, size);
		tile.clear(0, 0, size, size);
		rasteriseTileTriangles(tile, x, y);
		return tile;
	}

	/**
	 * Same mask as w.
	 */
	@Override
	public TerrainTile j(int x, int y, TerrainTile reuse) {
		if ((tileFlags[x][y] & 0x1) == 0)
			return null;
		int size = (tileSize * 2111724147 >> renderer.maskShift);
		OpenGlTileMask reusable = (OpenGlTileMask) reuse;
		OpenGlTileMask tile;
		if (reusable != null && reusable.fits(size, size)) {
			tile = reusable;
			reusable.reset();
		} else
			tile = new OpenGlTileMask(renderer, size, size);
		tile.clear(0, 0, size, size);
		rasteriseTileTriangles(tile, x, y);
		return tile;
	}

	/**
	 * Same drawing as drawMaskedIndices.
	 */
	@Override
	public void drawMaskedIndicesAlt(int centerX, int centerY, int centerZ, int minX, int minY, int maxX, int maxY,
			boolean[][] visible) {
		Task task = renderer.getCurrentTarget();
		if (faceCount > 0 && task != null) {
			renderer.resetState();
			renderer.setDepthTest(false);
			renderer.setLighting(false);
			renderer.setCulling(false);
			renderer.setDepthWrite(false);
			renderer.setAlphaThreshold(0);
			renderer.setTextureMode(-2);
			renderer.bindTexture(null);
			matrixBuf[0] = centerZ / (128.0F * (tileSize * 2111724147) * task.getPriority());
			matrixBuf[1] = 0.0F;
			matrixBuf[2] = 0.0F;
			matrixBuf[3] = 0.0F;
			matrixBuf[4] = 0.0F;
			matrixBuf[5] = centerZ / (128.0F * (tileSize * 2111724147) * task.getStatus());
			matrixBuf[6] = 0.0F;
			matrixBuf[7] = 0.0F;
			matrixBuf[8] = 0.0F;
			matrixBuf[9] = 0.0F;
			matrixBuf[10] = 0.0F;
			matrixBuf[11] = 0.0F;
			matrixBuf[12] = -1.0F - (minX * centerZ / 128.0F - centerX * 2) / task.getPriority();
			matrixBuf[13] = 1.0F - (2 * centerY + maxY * centerZ / 128.0F) / task.getStatus();
			matrixBuf[14] = 0.0F;
			matrixBuf[15] = 1.0F;
			OpenGL.glMatrixMode(5889);
			OpenGL.glLoadMatrixf(matrixBuf, 0);
			matrixBuf[0] = 1.0F;
			matrixBuf[1] = 0.0F;
			matrixBuf[2] = 0.0F;
			matrixBuf[3] = 0.0F;
			matrixBuf[4] = 0.0F;
			matrixBuf[5] = 0.0F;
			matrixBuf[6] = 1.0F;
			matrixBuf[7] = 0.0F;
			matrixBuf[8] = 0.0F;
			matrixBuf[9] = 1.0F;
			matrixBuf[10] = 0.0F;
			matrixBuf[11] = 0.0F;
			matrixBuf[12] = 0.0F;
			matrixBuf[13] = 0.0F;
			matrixBuf[14] = 0.0F;
			matrixBuf[15] = 1.0F;
			OpenGL.glMatrixMode(5888);
			OpenGL.glLoadMatrixf(matrixBuf, 0);
			if ((renderFlags & 0x7) != 0) {
				renderer.setLighting(true);
				renderer.applyLights();
			} else
				renderer.setLighting(false);
			renderer.bindAttributes(posAttrib, normalAttrib, colorAttrib, texAttrib);
			if (renderer.indexScratch.buffer.length < triangleCount * 2)
				renderer.indexScratch = new RS2Buffer(triangleCount * 2);
			else
				renderer.indexScratch.position = 0;
			int count = 0;
			RS2Buffer buffer = renderer.indexScratch;
			// Same exclusive bounds and byte order choice as drawMaskedIndices.
			if (renderer.bigEndian) {
				for (int y = minY; y < maxY; y++) {
					int idx = y * width * 1724373523 + minX;
					for (int x = minX; x < maxX; x++) {
						if (visible[x - minX][y - minY]) {
							short[] tileIndicesRow = tileIndices[idx];
							if (tileIndicesRow != null) {
								for (int k = 0; k < tileIndicesRow.length; k++) {
									buffer.writeShort(tileIndicesRow[k] & 0xffff, -410945607);
									count++;
								}
							}
						}
						idx++;
					}
				}
			} else {
				for (int y = minY; y < maxY; y++) {
					int idx = y * width * 1724373523 + minX;
					for (int x = minX; x < maxX; x++) {
						if (visible[x - minX][y - minY]) {
							short[] tileIndicesRow = tileIndices[idx];
							if (tileIndicesRow != null) {
								for (int k = 0; k < tileIndicesRow.length; k++) {
									buffer.writeShortLittleEndian(tileIndicesRow[k] & 0xffff, 1094649230);
									count++;
								}
							}
						}
						idx++;
					}
				}
			}
			if (count > 0) {
				IndexArray holder = new IndexArray(renderer, 5123, buffer.buffer,
						buffer.position * -543666943);
				renderer.drawElements(holder, 4, 0, count);
			}
		}
	}

	/**
	 * Removes the mask, like NA.
	 */
	@Override
	public void ah(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			overlayRenderer.removeMask(overlay, tileX, tileY);
		}
	}

	/**
	 * Removes the mask, like NA.
	 */
	@Override
	public void i(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			overlayRenderer.removeMask(overlay, tileX, tileY);
		}
	}

	/**
	 * Removes the mask, like NA.
	 */
	@Override
	public void s(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			overlayRenderer.removeMask(overlay, tileX, tileY);
		}
	}

	/**
	 * Removes the mask, like NA.
	 */
	@Override
	public void e(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			overlayRenderer.removeMask(overlay, tileX, tileY);
		}
	}

	/**
	 * Same recording as addTrianglesFast.
	 */
	@Override
	public void addTrianglesFlagged(int worldX, int worldY, int[] xs, int[] extraA, int[] ys, int[] extraB,
			int[] colorBase, int[] colorAlt, int[] textureIds, int[] shade, ClickHitTester material, boolean variant) {
		TextureProvider textures = renderer.textureProvider;
		if (extraB != null && tileExtraB == null)
			tileExtraB = new int[width * 1724373523][height * 1696648095][];
		if (extraA != null && tileExtraA == null)
			tileExtraA = new int[width * 1724373523][height * 1696648095][];
		tileXs[worldX][worldY] = xs;
		tileYs[worldX][worldY] = ys;
		tileColorA[worldX][worldY] = colorBase;
		tileColorB[worldX][worldY] = colorAlt;
		if (tileExtraB != null)
			tileExtraB[worldX][worldY] = extraB;
		if (tileExtraA != null)
			tileExtraA[worldX][worldY] = extraA;
		GroundBatch[] faces = tileFaces[worldX][worldY] = new GroundBatch[colorBase.length];
		for (int faceIndex = 0; faceIndex < colorBase.length; faceIndex++) {
			int textureId = textureIds[faceIndex];
			int faceShade = shade[faceIndex];
			if ((renderFlags & 0x20) != 0 && textureId != -1
					&& textures.lookupMaterial(textureId, 1904196042).hiddenOnMap) {
				faceShade = 128;
				textureId = -1;
			}
			// Batch key: material parts, shade and texture id.
			long key = (long) (material.density * 495453869) << 48
					| (long) (material.depth * -663176343) << 42 | (long) (material.color * 1679980725) << 28
					| faceShade << 14 | textureId;
			Node found;
			for (found = faceMap.findByKey(key); found != null; found = faceMap.nextByKey(1319869918)) {
				GroundBatch candidate = (GroundBatch) found;
				if (candidate.textureId != textureId || candidate.shade != faceShade
						|| !candidate.material.matches(material, -927385995))
					continue;
				break;
			}
			if (found == null) {
				faces[faceIndex] = new GroundBatch(this, textureId, faceShade, material);
				faceMap.put(faces[faceIndex], key);
			} else
				faces[faceIndex] = (GroundBatch) found;
		}
		// The same variant mark and size bookkeeping as addTrianglesFast, growing on every call.
		if (variant)
			tileFlags[worldX][worldY] |= 0x1;
		if (colorBase.length > maxTileFaces)
			maxTileFaces = colorBase.length;
		faceCount += colorBase.length;
	}

	/**
	 * Same recording as addTrianglesFast.
	 */
	@Override
	public void addTriangleBatch(int worldX, int worldY, int[] xs, int[] extraA, int[] ys, int[] extraB, int[] colorBase,
			int[] colorAlt, int[] textureIds, int[] shade, ClickHitTester material, boolean variant) {
		TextureProvider textures = renderer.textureProvider;
		if (extraB != null && tileExtraB == null)
			tileExtraB = new int[width * 1724373523][height * 1696648095][];
		if (extraA != null && tileExtraA == null)
			tileExtraA = new int[width * 1724373523][height * 1696648095][];
		tileXs[worldX][worldY] = xs;
		tileYs[worldX][worldY] = ys;
		tileColorA[worldX][worldY] = colorBase;
		tileColorB[worldX][worldY] = colorAlt;
		if (tileExtraB != null)
			tileExtraB[worldX][worldY] = extraB;
		if (tileExtraA != null)
			tileExtraA[worldX][worldY] = extraA;
		GroundBatch[] faces = tileFaces[worldX][worldY] = new GroundBatch[colorBase.length];
		for (int faceIndex = 0; faceIndex < colorBase.length; faceIndex++) {
			int textureId = textureIds[faceIndex];
			int faceShade = shade[faceIndex];
			if ((renderFlags & 0x20) != 0 && textureId != -1
					&& textures.lookupMaterial(textureId, -1215078741).hiddenOnMap) {
				faceShade = 128;
				textureId = -1;
			}
			// Batch key: material parts, shade and texture id.
			long key = (long) (material.density * 495453869) << 48
					| (long) (material.depth * -663176343) << 42 | (long) (material.color * 1679980725) << 28
					| faceShade << 14 | textureId;
			Node found;
			for (found = faceMap.findByKey(key); found != null; found = faceMap.nextByKey(1319869918)) {
				GroundBatch candidate = (GroundBatch) found;
				if (candidate.textureId != textureId || candidate.shade != faceShade
						|| !candidate.material.matches(material, -669707377))
					continue;
				break;
			}
			if (found == null) {
				// New batches are stored under their key, so later tiles with the same key and
				// data find them.
				faces[faceIndex] = new GroundBatch(this, textureId, faceShade, material);
				faceMap.put(faces[faceIndex], key);
			} else
				faces[faceIndex] = (GroundBatch) found;
		}
		if (variant)
			tileFlags[worldX][worldY] |= 0x1;
		if (colorBase.length > maxTileFaces)
			maxTileFaces = colorBase.length;
		faceCount += colorBase.length;
	}

	/**
	 * Same screen shift and hit test as testOverlayHit.
	 */
	@Override
	public boolean testOverlayHitA(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			return overlayRenderer.hitTest(overlay, tileX, tileY);
		}
		return false;
	}

	/**
	 * Same screen shift and hit test as testOverlayHit.
	 */
	@Override
	public boolean testOverlayHitB(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			return overlayRenderer.hitTest(overlay, tileX, tileY);
		}
		return false;
	}

	/**
	 * Adds the mask, like ad.
	 */
	@Override
	public void UA(TerrainTile overlay, int screenX, int height, int screenY, int animFrame,
			boolean group) {
		if (overlayRenderer != null && overlay != null) {
			screenX -= height * renderer.heightOffsetX >> 8;
			screenY -= height * renderer.heightOffsetY >> 8;
			int tileX = screenX >> renderer.maskShift;
			int tileY = screenY >> renderer.maskShift;
			overlayRenderer.addMask(overlay, tileX, tileY);
		}
	}

	/**
	 * Appends a new entry to decalList. Each queued entry is drawn by every later render call.
	 */
	@Override
	public void queueTileTaskLow(LightSource paint, int[] indices) {
		decalList.linkLast(new TerrainLightBatch(renderer, this, paint, indices), (byte) 72);
	}

	/**
	 * Appends to decalList like queueTileTaskLow.
	 */
	@Override
	public void queueTileTask(LightSource paint, int[] indices) {
		decalList.linkLast(new TerrainLightBatch(renderer, this, paint, indices), (byte) 66);
	}

	/**
	 * Expands indexed triangles into three flat corners each, copying per-face colour, texture and
	 * shade to every corner, then records them through addTriangleBatch.
	 */
	@Override
	public void addTrianglesNoTint(int worldX, int worldY, int[] xs, int[] extraA, int[] ys, int[] extraB, int[] triA,
			int[] triB, int[] triC, int[] faceColorBase, int[] faceColorAlt, int[] faceTexture, int[] faceShade,
			ClickHitTester material, boolean variant) {
		int triCount = faceColorBase.length;
		int[] xs2 = new int[triCount * 3];
		int[] ys2 = new int[triCount * 3];
		int[] colorBase2 = new int[triCount * 3];
		int[] colorAlt2 = faceColorAlt != null ? new int[triCount * 3] : null;
		int[] textureIds2 = new int[triCount * 3];
		int[] shade2 = new int[triCount * 3];
		int[] extraA2 = extraA != null ? new int[triCount * 3] : null;
		int[] extraB2 = extraB != null ? new int[triCount * 3] : null;
		int vertexOut = 0;
		// Example: one face with triA 0, triB 2 and triC 3 yields corners 0..2 at xs[0], xs[2] and
		// xs[3], all with face 0's colours, texture and shade.
		for (int f = 0; f < triCount; f++) {
			int a = triA[f];
			int b = triB[f];
			int c = triC[f];
			xs2[vertexOut] = xs[a];
			ys2[vertexOut] = ys[a];
			colorBase2[vertexOut] = faceColorBase[f];
			textureIds2[vertexOut] = faceTexture[f];
			shade2[vertexOut] = faceShade[f];
			if (faceColorAlt != null)
				colorAlt2[vertexOut] = faceColorAlt[f];
			if (extraA != null)
				extraA2[vertexOut] = extraA[a];
			if (extraB != null)
				extraB2[vertexOut] = extraB[a];
			vertexOut++;
			xs2[vertexOut] = xs[b];
			ys2[vertexOut] = ys[b];
			colorBase2[vertexOut] = faceColorBase[f];
			textureIds2[vertexOut] = faceTexture[f];
			shade2[vertexOut] = faceShade[f];
			if (faceColorAlt != null)
				colorAlt2[vertexOut] = faceColorAlt[f];
			if (extraA != null)
				extraA2[vertexOut] = extraA[b];
			if (extraB != null)
				extraB2[vertexOut] = extraB[b];
			vertexOut++;
			xs2[vertexOut] = xs[c];
			ys2[vertexOut] = ys[c];
			colorBase2[vertexOut] = faceColorBase[f];
			textureIds2[vertexOut] = faceTexture[f];
			shade2[vertexOut] = faceShade[f];
			if (faceColorAlt != null)
				colorAlt2[vertexOut] = faceColorAlt[f];
			if (extraA != null)
				extraA2[vertexOut] = extraA[c];
			if (extraB != null)
				extraB2[vertexOut] = extraB[c];
			vertexOut++;
		}
		addTriangleBatch(worldX, worldY, xs2, extraA2, ys2, extraB2, colorBase2, colorAlt2, textureIds2, shade2, material,
				variant);
	}

	/**
	 * Same expansion into three corners per face as addTrianglesNoTint, passed to
	 * addTriangleBatch. A null faceColorAlt leaves colorAlt2 null, so SA uses the base colours.
	 */
	@Override
	public void addTrianglesWithTint(int worldX, int worldY, int[] xs, int[] extraA, int[] ys, int[] extraB, int[] triA,
			int[] triB, int[] triC, int[] faceColorBase, int[] faceColorAlt, int[] faceTexture, int[] faceShade,
			ClickHitTester material, boolean variant) {
		int triCount = faceColorBase.length;
		int[] xs2 = new int[triCount * 3];
		int[] ys2 = new int[triCount * 3];
		int[] colorBase2 = new int[triCount * 3];
		int[] colorAlt2 = faceColorAlt != null ? new int[triCount * 3] : null;
		int[] textureIds2 = new int[triCount * 3];
		int[] shade2 = new int[triCount * 3];
		int[] extraA2 = extraA != null ? new int[triCount * 3] : null;
		int[] extraB2 = extraB != null ? new int[triCount * 3] : null;
		int vertexOut = 0;
		for (int f = 0; f < triCount; f++) {
			int a = triA[f];
			int b = triB[f];
			int c = triC[f];
			xs2[vertexOut] = xs[a];
			ys2[vertexOut] = ys[a];
			colorBase2[vertexOut] = faceColorBase[f];
			textureIds2[vertexOut] = faceTexture[f];
			shade2[vertexOut] = faceShade[f];
			if (faceColorAlt != null)
				colorAlt2[vertexOut] = faceColorAlt[f];
			if (extraA != null)
				extraA2[vertexOut] = extraA[a];
			if (extraB != null)
				extraB2[vertexOut] = extraB[a];
			vertexOut++;
			xs2[vertexOut] = xs[b];
			ys2[vertexOut] = ys[b];
			colorBase2[vertexOut] = faceColorBase[f];
			textureIds2[vertexOut] = faceTexture[f];
			shade2[vertexOut] = faceShade[f];
			if (faceColorAlt != null)
				colorAlt2[vertexOut] = faceColorAlt[f];
			if (extraA != null)
				extraA2[vertexOut] = extraA[b];
			if (extraB != null)
				extraB2[vertexOut] = extraB[b];
			vertexOut++;
			xs2[vertexOut] = xs[c];
			ys2[vertexOut] = ys[c];
			colorBase2[vertexOut] = faceColorBase[f];
			textureIds2[vertexOut] = faceTexture[f];
			shade2[vertexOut] = faceShade[f];
			if (faceColorAlt != null)
				colorAlt2[vertexOut] = faceColorAlt[f];
			if (extraA != null)
				extraA2[vertexOut] = extraA[c];
			if (extraB != null)
				extraB2[vertexOut] = extraB[c];
			vertexOut++;
		}
		addTriangleBatch(worldX, worldY, xs2, extraA2, ys2, extraB2, colorBase2, colorAlt2, textureIds2, shade2, material,
				variant);
	}

	/**
	 * Appends to decalList like queueTileTaskLow.
	 */
	@Override
	public void queueTileTaskHigh(LightSource paint, int[] indices) {
		decalList.linkLast(new TerrainLightBatch(renderer, this, paint, indices), (byte) 61);
	}

	/**
	 * Draws exactly as renderRegionBase.
	 */
	void renderRegionAlt2(int centerX, int centerY, int radius, boolean[][] visible, boolean group, int animFrame) {
		if (faceNodes != null) {
			int size = radius + radius + 1;
			size *= size;
			if (renderer.tileIndexScratch.length < size)
				renderer.tileIndexScratch = new int[size];
			if (renderer.indexScratch.buffer.length < triangleCount * 2)
				renderer.indexScratch = new RS2Buffer(triangleCount * 2);
			int minX = centerX - radius;
			int originX = minX;
			if (minX < 0)
				minX = 0;
			int minY = centerY - radius;
			int originY = minY;
			if (minY < 0)
				minY = 0;
			int maxX = centerX + radius;
			if (maxX > width * 1724373523 - 1)
				maxX = width * 1724373523 - 1;
			int maxY = centerY + radius;
			if (maxY > height * 1696648095 - 1)
				maxY = height * 1696648095 - 1;
			int count = 0;
			int[] indices = renderer.tileIndexScratch;
			for (int x = minX; x <= maxX; x++) {
				boolean[] row = visible[x - originX];
				for (int y = minY; y <= maxY; y++) {
					if (row[y - originY])
						indices[count++] = y * width * 1724373523 + x;
				}
			}
			renderer.prepareGround();
			renderer.setLighting((renderFlags & 0x7) != 0);
			for (int index = 0; index < faceNodes.length; index++)
				((GroundBatch) faceNodes[index]).draw(indices, count);
			if (!decalList.isEmptyFlag(-821445369)) {
				int prevVbo = renderer.activeVbo;
				int prevEbo = renderer.activeEbo;
				renderer.setBuffers(0, prevEbo, renderer.activeBufferMode);
				renderer.setLighting(false);
				renderer.setDepthWrite(false);
				renderer.setAlphaThreshold(128);
				renderer.setTextureMode(-2);
				renderer.bindTexture(renderer.decalTexture);
				renderer.setTexEnv(8448, 7681);
				renderer.setRgbOperand(0, 34166, 770);
				renderer.setAlphaOperand(0, 34167, 770);
				for (Node node = decalList.lastNodeD((byte) 52); node != null; node = decalList
						.advanceCursor(-88149790)) {
					TerrainLightBatch entry = (TerrainLightBatch) node;
					entry.blendShadowDecal(centerX, centerY, radius, visible);
				}
				renderer.setRgbOperand(0, 5890, 768);
				renderer.setAlphaOperand(0, 5890, 770);
				renderer.bindTexture(null);
				renderer.setBuffers(prevVbo, prevEbo, renderer.activeBufferMode);
			}
			if (overlayRenderer != null) {
				OpenGL.glPushMatrix();
				OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
				renderer.bindAttributes(posAttrib, null, null, texAttrib);
				overlayRenderer.render(centerX, centerY, radius, visible, group);
				OpenGL.glPopMatrix();
			}
		}
	}

	/**
	 * Draws exactly as renderRegionBase.
	 */
	void renderRegionAlt3(int centerX, int centerY, int radius, boolean[][] visible, boolean group, int animFrame) {
		if (faceNodes != null) {
			int size = radius + radius + 1;
			size *= size;
			if (renderer.tileIndexScratch.length < size)
				renderer.tileIndexScratch = new int[size];
			if (renderer.indexScratch.buffer.length < triangleCount * 2)
				renderer.indexScratch = new RS2Buffer(triangleCount * 2);
			int minX = centerX - radius;
			int originX = minX;
			if (minX < 0)
				minX = 0;
			int minY = centerY - radius;
			int originY = minY;
			if (minY < 0)
				minY = 0;
			int maxX = centerX + radius;
			if (maxX > width * 1724373523 - 1)
				maxX = width * 1724373523 - 1;
			int maxY = centerY + radius;
			if (maxY > height * 1696648095 - 1)
				maxY = height * 1696648095 - 1;
			int count = 0;
			int[] indices = renderer.tileIndexScratch;
			for (int x = minX; x <= maxX; x++) {
				boolean[] row = visible[x - originX];
				for (int y = minY; y <= maxY; y++) {
					if (row[y - originY])
						indices[count++] = y * width * 1724373523 + x;
				}
			}
			renderer.prepareGround();
			renderer.setLighting((renderFlags & 0x7) != 0);
			for (int index = 0; index < faceNodes.length; index++)
				((GroundBatch) faceNodes[index]).draw(indices, count);
			if (!decalList.isEmptyFlag(1162812356)) {
				int prevVbo = renderer.activeVbo;
				int prevEbo = renderer.activeEbo;
				renderer.setBuffers(0, prevEbo, renderer.activeBufferMode);
				renderer.setLighting(false);
				renderer.setDepthWrite(false);
				renderer.setAlphaThreshold(128);
				renderer.setTextureMode(-2);
				renderer.bindTexture(renderer.decalTexture);
				renderer.setTexEnv(8448, 7681);
				renderer.setRgbOperand(0, 34166, 770);
				renderer.setAlphaOperand(0, 34167, 770);
				for (Node node = decalList.lastNodeD((byte) 87); node != null; node = decalList
						.advanceCursor(-1223528401)) {
					TerrainLightBatch entry = (TerrainLightBatch) node;
					entry.blendShadowDecal(centerX, centerY, radius, visible);
				}
				renderer.setRgbOperand(0, 5890, 768);
				renderer.setAlphaOperand(0, 5890, 770);
				renderer.bindTexture(null);
				renderer.setBuffers(prevVbo, prevEbo, renderer.activeBufferMode);
			}
			if (overlayRenderer != null) {
				OpenGL.glPushMatrix();
				OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
				renderer.bindAttributes(posAttrib, null, null, texAttrib);
				overlayRenderer.render(centerX, centerY, radius, visible, group);
				OpenGL.glPopMatrix();
			}
		}
	}

	/**
	 * Draws exactly as renderRegionBase.
	 */
	void renderRegionAlt4(int centerX, int centerY, int radius, boolean[][] visible, boolean group, int animFrame) {
		if (faceNodes != null) {
			int size = radius + radius + 1;
			size *= size;
			if (renderer.tileIndexScratch.length < size)
				renderer.tileIndexScratch = new int[size];
			if (renderer.indexScratch.buffer.length < triangleCount * 2)
				renderer.indexScratch = new RS2Buffer(triangleCount * 2);
			int minX = centerX - radius;
			int originX = minX;
			if (minX < 0)
				minX = 0;
			int minY = centerY - radius;
			int originY = minY;
			if (minY < 0)
				minY = 0;
			int maxX = centerX + radius;
			if (maxX > width * 1724373523 - 1)
				maxX = width * 1724373523 - 1;
			int maxY = centerY + radius;
			if (maxY > height * 1696648095 - 1)
				maxY = height * 1696648095 - 1;
			int count = 0;
			int[] indices = renderer.tileIndexScratch;
			for (int x = minX; x <= maxX; x++) {
				boolean[] row = visible[x - originX];
				for (int y = minY; y <= maxY; y++) {
					if (row[y - originY])
						indices[count++] = y * width * 1724373523 + x;
				}
			}
			renderer.prepareGround();
			renderer.setLighting((renderFlags & 0x7) != 0);
			for (int index = 0; index < faceNodes.length; index++)
				((GroundBatch) faceNodes[index]).draw(indices, count);
			if (!decalList.isEmptyFlag(-1060538972)) {
				int prevVbo = renderer.activeVbo;
				int prevEbo = renderer.activeEbo;
				renderer.setBuffers(0, prevEbo, renderer.activeBufferMode);
				renderer.setLighting(false);
				renderer.setDepthWrite(false);
				renderer.setAlphaThreshold(128);
				renderer.setTextureMode(-2);
				renderer.bindTexture(renderer.decalTexture);
				renderer.setTexEnv(8448, 7681);
				renderer.setRgbOperand(0, 34166, 770);
				renderer.setAlphaOperand(0, 34167, 770);
				for (Node node = decalList.lastNodeD((byte) 92); node != null; node = decalList
						.advanceCursor(-1327290087)) {
					TerrainLightBatch entry = (TerrainLightBatch) node;
					entry.blendShadowDecal(centerX, centerY, radius, visible);
				}
				renderer.setRgbOperand(0, 5890, 768);
				renderer.setAlphaOperand(0, 5890, 770);
				renderer.bindTexture(null);
				renderer.setBuffers(prevVbo, prevEbo, renderer.activeBufferMode);
			}
			if (overlayRenderer != null) {
				OpenGL.glPushMatrix();
				OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
				renderer.bindAttributes(posAttrib, null, null, texAttrib);
				overlayRenderer.render(centerX, centerY, radius, visible, group);
				OpenGL.glPopMatrix();
			}
		}
	}

	/**
	 * Same three-corner expansion as addTrianglesNoTint. Face arrays are indexed by face, and
	 * position and extra arrays by triA, triB and triC, so those indices must lie within xs, ys
	 * and the extra arrays.
	 */
	@Override
	public void addSubdividedTriangles(int worldX, int worldY, int[] xs, int[] extraA, int[] ys, int[] extraB, int[] triA,
			int[] triB, int[] triC, int[] faceColorBase, int[] faceColorAlt, int[] faceTexture, int[] faceShade,
			ClickHitTester material, boolean variant) {
		int triCount = faceColorBase.length;
		int[] xs2 = new int[triCount * 3];
		int[] ys2 = new int[triCount * 3];
		int[] colorBase2 = new int[triCount * 3];
		int[] colorAlt2 = faceColorAlt != null ? new int[triCount * 3] : null;
		int[] textureIds2 = new int[triCount * 3];
		int[] shade2 = new int[triCount * 3];
		int[] extraA2 = extraA != null ? new int[triCount * 3] : null;
		int[] extraB2 = extraB != null ? new int[triCount * 3] : null;
		int vertexOut = 0;
		for (int f = 0; f < triCount; f++) {
			int a = triA[f];
			int b = triB[f];
			int c = triC[f];
			xs2[vertexOut] = xs[a];
			ys2[vertexOut] = ys[a];
			colorBase2[vertexOut] = faceColorBase[f];
			textureIds2[vertexOut] = faceTexture[f];
			shade2[vertexOut] = faceShade[f];
			if (faceColorAlt != null)
				colorAlt2[vertexOut] = faceColorAlt[f];
			if (extraA != null)
				extraA2[vertexOut] = extraA[a];
			if (extraB != null)
				extraB2[vertexOut] = extraB[a];
			vertexOut++;
			xs2[vertexOut] = xs[b];
			ys2[vertexOut] = ys[b];
			colorBase2[vertexOut] = faceColorBase[f];
			textureIds2[vertexOut] = faceTexture[f];
			shade2[vertexOut] = faceShade[f];
			if (faceColorAlt != null)
				colorAlt2[vertexOut] = faceColorAlt[f];
			if (extraA != null)
				extraA2[vertexOut] = extraA[b];
			if (extraB != null)
				extraB2[vertexOut] = extraB[b];
			vertexOut++;
			xs2[vertexOut] = xs[c];
			ys2[vertexOut] = ys[c];
			colorBase2[vertexOut] = faceColorBase[f];
			textureIds2[vertexOut] = faceTexture[f];
			shade2[vertexOut] = faceShade[f];
			if (faceColorAlt != null)
				colorAlt2[vertexOut] = faceColorAlt[f];
			if (extraA != null)
				extraA2[vertexOut] = extraA[c];
			if (extraB != null)
				extraB2[vertexOut] = extraB[c];
			vertexOut++;
		}
		addTriangleBatch(worldX, worldY, xs2, extraA2, ys2, extraB2, colorBase2, colorAlt2, textureIds2, shade2, material,
				variant);
	}

	/**
	 * Same rasterisation as rasteriseTileTriangles, with the same need for retained tileXs and
	 * tileYs.
	 */
	void rasteriseTileTrianglesB(OpenGlTileMask tile, int x, int y) {
		int[] xs = tileXs[x][y];
		int[] ys = tileYs[x][y];
		int count = xs.length;
		if (renderer.maskXs.length < count) {
			renderer.maskXs = new int[count];
			renderer.maskYs = new int[count];
		}
		int[] sx = renderer.maskXs;
		int[] sy = renderer.maskYs;
		for (int i = 0; i < count; i++) {
			sx[i] = xs[i] >> renderer.maskShift;
			sy[i] = ys[i] >> renderer.maskShift;
		}
		for (int i = 0; i < count;) {
			int x0 = sx[i];
			int y0 = sy[i++];
			int x1 = sx[i];
			int y1 = sy[i++];
			int x2 = sx[i];
			int y2 = sy[i++];
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0)
				tile.fillTriangle(y0, y1, y2, x0, x1, x2);
		}
	}

	/**
	 * Same rasterisation as rasteriseTileTriangles.
	 */
	void rasteriseTileTrianglesC(OpenGlTileMask tile, int x, int y) {
		int[] xs = tileXs[x][y];
		int[] ys = tileYs[x][y];
		int count = xs.length;
		if (renderer.maskXs.length < count) {
			renderer.maskXs = new int[count];
			renderer.maskYs = new int[count];
		}
		int[] sx = renderer.maskXs;
		int[] sy = renderer.maskYs;
		for (int i = 0; i < count; i++) {
			sx[i] = xs[i] >> renderer.maskShift;
			sy[i] = ys[i] >> renderer.maskShift;
		}
		for (int i = 0; i < count;) {
			int x0 = sx[i];
			int y0 = sy[i++];
			int x1 = sx[i];
			int y1 = sy[i++];
			int x2 = sx[i];
			int y2 = sy[i++];
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0)
				tile.fillTriangle(y0, y1, y2, x0, x1, x2);
		}
	}

	/**
	 * Same rasterisation as rasteriseTileTriangles.
	 */
	void rasteriseTileTrianglesD(OpenGlTileMask tile, int x, int y) {
		int[] xs = tileXs[x][y];
		int[] ys = tileYs[x][y];
		int count = xs.length;
		if (renderer.maskXs.length < count) {
			renderer.maskXs = new int[count];
			renderer.maskYs = new int[count];
		}
		int[] sx = renderer.maskXs;
		int[] sy = renderer.maskYs;
		for (int i = 0; i < count; i++) {
			sx[i] = xs[i] >> renderer.maskShift;
			sy[i] = ys[i] >> renderer.maskShift;
		}
		for (int i = 0; i < count;) {
			int x0 = sx[i];
			int y0 = sy[i++];
			int x1 = sx[i];
			int y1 = sy[i++];
			int x2 = sx[i];
			int y2 = sy[i++];
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0)
				tile.fillTriangle(y0, y1, y2, x0, x1, x2);
		}
	}
}
