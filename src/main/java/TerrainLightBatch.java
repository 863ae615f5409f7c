/**
 * Builds, once per light, a mesh of the terrain triangles in the square of tiles the light can
 * reach, with each vertex coloured by the light's diffuse contribution, and draws that mesh later
 * as a blended overlay. The constructor computes corner normals, counts the triangles the shape
 * mask selects, and writes each vertex through writeLitVertex. writeLitVertex shares edge vertices
 * through a position-keyed cache and appends indices via writeVertexIndex. The constructor then
 * uploads the two buffers and nulls all scratch state. The blendShadow methods only read the
 * uploaded geometry and the tile bounds, so they draw nothing unless the constructor found at
 * least one triangle.
 */
public class TerrainLightBatch extends Node {
	HandlerEntry positionAttribute;
	OpenGlGround terrain;
	RS2Buffer indexBuffer;
	/**
	 * Number of indices written, three per triangle; it sizes both buffers and is the element
	 * count passed to drawElements.
	 */
	int triangleVertexCount;
	/**
	 * Together with minTileX, minTileY and maxTileY, the inclusive tile bounds of the light's
	 * reach, set in the constructor and used by every blendShadow method to reject lights whose
	 * square misses the view window.
	 */
	int maxTileX;
	int minTileY;
	/**
	 * Maps a packed edge position to the id already given to that vertex; it exists only during
	 * construction.
	 */
	LinkedNodeTable vertexCache;
	/**
	 * Next vertex id; it counts only vertices actually written, so cache hits do not advance it.
	 */
	int nextVertexId;
	FloatWriterBuffer vertexBuffer;
	IndexBufferHandle geometry;
	VertexBuffer vertexData;
	int maxTileY;
	HandlerEntry colorAttribute;
	/**
	 * Corner normals indexed [localX][localY] relative to minTileX/minTileY, one entry longer than
	 * the tile count on each axis so localX + 1 and localY + 1 stay in range for the last tile.
	 */
	float[][] normalX;
	float[][] normalY;
	float[][] normalZ;
	OpenGLToolkit renderer;
	LightSource light;
	int minTileX;

	/**
	 * Performs the same steps as writeLitVertex: reuse or create a vertex, light it, write its 16
	 * bytes and append its index.
	 */
	void writeLitVertexCached(int localX, int localY, int tileX, int tileY, int offsetX,
			int offsetZ) {
		long key = -1L;
		int worldX = offsetX + (tileX << terrain.shift * -1451148795);
		int worldZ = offsetZ + (tileY << terrain.shift * -1451148795);
		int worldY = terrain.sampleHeight(worldX, worldZ, 701663251);
		// Vertices on a tile edge may be shared, so they are looked up by packed world position
		if ((offsetX & 0x7f) == 0 || (offsetZ & 0x7f) == 0) {
			// The low 16 bits of worldZ go above the low 16 bits of worldX, so the key is never
			// negative and cannot match the -1 no-key marker; worldX 384 and worldZ 640 give
			// 0x2800180.
			key = (((long) worldZ & 0xffffL) << 16 | ((long) worldX & 0xffffL));
			ShortNode cached = ((ShortNode) vertexCache
					.findByKey(key));
			if (cached != null) {
				writeVertexIndex(cached.value);
				return;
			}
		}
		// Ids are handed out in write order and narrowed to short, the width writeVertexIndex
		// stores.
		short vertexId = (short) nextVertexId++;
		if (key != -1L)
			vertexCache.put(new ShortNode(vertexId), key);
		float nx;
		float ny;
		float nz;
		// The four exact corners read a stored normal directly; any other offset goes to the
		// interpolation branch.
		if (offsetX == 0 && offsetZ == 0) {
			nx = normalX[localX][localY];
			ny = normalY[localX][localY];
			nz = normalZ[localX][localY];
		} else if (offsetX == terrain.tileSize * 2111724147 && offsetZ == 0) {
			nx = normalX[localX + 1][localY];
			ny = normalY[localX + 1][localY];
			nz = normalZ[localX + 1][localY];
		} else if (offsetX == terrain.tileSize * 2111724147
				&& offsetZ == terrain.tileSize * 2111724147) {
			nx = normalX[localX + 1][localY + 1];
			ny = normalY[localX + 1][localY + 1];
			nz = normalZ[localX + 1][localY + 1];
		} else if (offsetX == 0 && offsetZ == terrain.tileSize * 2111724147) {
			nx = normalX[localX][localY + 1];
			ny = normalY[localX][localY + 1];
			nz = normalZ[localX][localY + 1];
		} else {
			// Interpolate the corner normals across the tile
			float fracX = ((float) offsetX / (float) (terrain.tileSize
					* 2111724147));
			float fracZ = ((float) offsetZ / (float) (terrain.tileSize
					* 2111724147));
			float x0 = normalX[localX][localY];
			float y0 = normalY[localX][localY];
			float z0 = normalZ[localX][localY];
			float x1 = normalX[localX + 1][localY];
			float y1 = normalY[localX + 1][localY];
			float z1 = normalZ[localX + 1][localY];
			// Blends along Z on the left and right edges first, then along X between them; with
			// fracX 0.5 and fracZ 0.25 each edge moves a quarter of the way toward its far-Z
			// corner and the result is their midpoint.
			x0 += ((normalX[localX][localY + 1] - x0) * fracZ);
			y0 += ((normalY[localX][localY + 1] - y0) * fracZ);
			z0 += ((normalZ[localX][localY + 1] - z0) * fracZ);
			x1 += ((normalX[localX + 1][localY + 1] - x1) * fracZ);
			y1 += ((normalY[localX + 1][localY + 1] - y1) * fracZ);
			z1 += ((normalZ[localX + 1][localY + 1] - z1) * fracZ);
			nx = x0 + ((x1 - x0) * fracX);
			ny = y0 + ((y1 - y0) * fracX);
			nz = z0 + ((z1 - z0) * fracX);
		}
		float dx = light.getPositionX(1219848375) - worldX;
		float dy = light.getPositionY(-1281861896) - worldY;
		float dz = light.getPositionZ((byte) 44) - worldZ;
		float distance = ((float) Math.sqrt((double) (dx * dx + dy * dy
				+ dz * dz)));
		float invDistance = 1.0F / distance;
		dx *= invDistance;
		dy *= invDistance;
		dz *= invDistance;
		distance /= light.getDuration(1504000321);
		float falloff = 1.0F - distance * distance;
		if (falloff < 0.0F)
			falloff = 0.0F;
		float diffuse = dx * nx + dy * ny + dz * nz;
		if (diffuse < 0.0F)
			diffuse = 0.0F;
		float intensity = diffuse * falloff * 2.0F;
		if (intensity > 1.0F)
			intensity = 1.0F;
		int color = light.getFrameCount(-1453187642);
		int red = (int) (intensity * (float) (color >> 16 & 0xff));
		if (red > 255)
			red = 255;
		int green = (int) (intensity * (float) (color >> 8 & 0xff));
		if (green > 255)
			green = 255;
		int blue = (int) (intensity * (float) (color & 0xff));
		if (blue > 255)
			blue = 255;
		if (renderer.bigEndian)
			vertexBuffer.writeFloatBigEndian(worldX);
		else
			vertexBuffer.writeFloatLittleEndian(worldX);
		if (renderer.bigEndian)
			vertexBuffer.writeFloatBigEndian(worldY);
		else
			vertexBuffer.writeFloatLittleEndian(worldY);
		if (renderer.bigEndian)
			vertexBuffer.writeFloatBigEndian(worldZ);
		else
			vertexBuffer.writeFloatLittleEndian(worldZ);
		vertexBuffer.writeByte(red, -765864773);
		vertexBuffer.writeByte(green, -765864773);
		vertexBuffer.writeByte(blue, -765864773);
		vertexBuffer.writeByte(255, -765864773);
		writeVertexIndex(vertexId);
	}

	/**
	 * Appends one 2-byte index in the renderer's byte order; the constructor sizes indexBuffer at
	 * two bytes per counted index.
	 */
	void writeVertexIndex(short index) {
		if (renderer.bigEndian)
			indexBuffer.writeShort(index, 1684072533);
		else
			indexBuffer.writeShortLittleEndian(index, 1094649230);
	}

	void writeLitVertex(int localX, int localY, int tileX, int tileY, int offsetX,
			int offsetZ) {
		long key = -1L;
		int worldX = offsetX + (tileX << terrain.shift * -1451148795);
		int worldZ = offsetZ + (tileY << terrain.shift * -1451148795);
		int worldY = terrain.sampleHeight(worldX, worldZ, 701663251);
		// Vertices on a tile edge may be shared, so they are looked up by packed world position
		if ((offsetX & 0x7f) == 0 || (offsetZ & 0x7f) == 0) {
			// A key is made when either offset is a multiple of 128, for example offsetX 0 with
			// offsetZ 64; an interior point such as 64, 64 keeps key -1 and is written afresh
			// every time.
			key = (((long) worldZ & 0xffffL) << 16 | ((long) worldX & 0xffffL));
			ShortNode cached = ((ShortNode) vertexCache
					.findByKey(key));
			if (cached != null) {
				writeVertexIndex(cached.value);
				// On a hit only the earlier id is appended and no vertex bytes are written, which
				// is why vertexBuffer can end up shorter than its allocation.
				return;
			}
		}
		short vertexId = (short) nextVertexId++;
		// The id is stored before lighting so later triangles touching the same edge point reuse
		// it.
		if (key != -1L)
			vertexCache.put(new ShortNode(vertexId), key);
		float nx;
		float ny;
		float nz;
		if (offsetX == 0 && offsetZ == 0) {
			nx = normalX[localX][localY];
			ny = normalY[localX][localY];
			nz = normalZ[localX][localY];
		} else if (offsetX == terrain.tileSize * 2111724147 && offsetZ == 0) {
			nx = normalX[localX + 1][localY];
			ny = normalY[localX + 1][localY];
			nz = normalZ[localX + 1][localY];
		} else if (offsetX == terrain.tileSize * 2111724147
				&& offsetZ == terrain.tileSize * 2111724147) {
			nx = normalX[localX + 1][localY + 1];
			ny = normalY[localX + 1][localY + 1];
			nz = normalZ[localX + 1][localY + 1];
		} else if (offsetX == 0 && offsetZ == terrain.tileSize * 2111724147) {
			nx = normalX[localX][localY + 1];
			ny = normalY[localX][localY + 1];
			nz = normalZ[localX][localY + 1];
		} else {
			// Interpolate the corner normals across the tile
			float fracX = ((float) offsetX / (float) (terrain.tileSize
					* 2111724147));
			float fracZ = ((float) offsetZ / (float) (terrain.tileSize
					* 2111724147));
			float x0 = normalX[localX][localY];
			float y0 = normalY[localX][localY];
			float z0 = normalZ[localX][localY];
			float x1 = normalX[localX + 1][localY];
			float y1 = normalY[localX + 1][localY];
			float z1 = normalZ[localX + 1][localY];
			x0 += ((normalX[localX][localY + 1] - x0) * fracZ);
			y0 += ((normalY[localX][localY + 1] - y0) * fracZ);
			z0 += ((normalZ[localX][localY + 1] - z0) * fracZ);
			x1 += ((normalX[localX + 1][localY + 1] - x1) * fracZ);
			y1 += ((normalY[localX + 1][localY + 1] - y1) * fracZ);
			z1 += ((normalZ[localX + 1][localY + 1] - z1) * fracZ);
			nx = x0 + ((x1 - x0) * fracX);
			ny = y0 + ((y1 - y0) * fracX);
			nz = z0 + ((z1 - z0) * fracX);
		}
		// Vector from the vertex to the light, normalised below so its dot product with the unit
		// normal gives the cosine term.
		float dx = light.getPositionX(640558640) - worldX;
		float dy = light.getPositionY(-1865558451) - worldY;
		float dz = light.getPositionZ((byte) 15) - worldZ;
		float distance = ((float) Math.sqrt((double) (dx * dx + dy * dy
				+ dz * dz)));
		float invDistance = 1.0F / distance;
		dx *= invDistance;
		dy *= invDistance;
		dz *= invDistance;
		// Distance is scaled by getDuration, so falloff 1 - d² reaches zero at that distance; a
		// vertex 256 away from a light with getDuration 512 gets 1 - 0.25 = 0.75.
		distance /= light.getDuration(1090828404);
		float falloff = 1.0F - distance * distance;
		if (falloff < 0.0F)
			falloff = 0.0F;
		float diffuse = dx * nx + dy * ny + dz * nz;
		if (diffuse < 0.0F)
			diffuse = 0.0F;
		// Doubling lets partly facing vertices reach full strength before the clamp: diffuse 0.6
		// with falloff 0.75 gives 0.9, while diffuse 0.8 gives 1.2, clamped to 1.
		float intensity = diffuse * falloff * 2.0F;
		if (intensity > 1.0F)
			intensity = 1.0F;
		// getFrameCount is read as packed 0xRRGGBB and each channel is scaled by intensity; 0.5 on
		// 0xFF8000 gives 127, 64, 0.
		int color = light.getFrameCount(-1971724878);
		int red = (int) (intensity * (float) (color >> 16 & 0xff));
		if (red > 255)
			red = 255;
		int green = (int) (intensity * (float) (color >> 8 & 0xff));
		if (green > 255)
			green = 255;
		int blue = (int) (intensity * (float) (color & 0xff));
		if (blue > 255)
			blue = 255;
		// Each vertex is 16 bytes: x, y and z as floats in the renderer's byte order, then red,
		// green, blue and an opaque alpha byte, matching the stride and offsets of the attribute
		// entries.
		if (renderer.bigEndian)
			vertexBuffer.writeFloatBigEndian(worldX);
		else
			vertexBuffer.writeFloatLittleEndian(worldX);
		if (renderer.bigEndian)
			vertexBuffer.writeFloatBigEndian(worldY);
		else
			vertexBuffer.writeFloatLittleEndian(worldY);
		if (renderer.bigEndian)
			vertexBuffer.writeFloatBigEndian(worldZ);
		else
			vertexBuffer.writeFloatLittleEndian(worldZ);
		vertexBuffer.writeByte(red, -765864773);
		vertexBuffer.writeByte(green, -765864773);
		vertexBuffer.writeByte(blue, -765864773);
		vertexBuffer.writeByte(255, -765864773);
		// Written last so a newly created vertex is referenced by the index list exactly as a
		// cache hit is.
		writeVertexIndex(vertexId);
	}

	/**
	 * Draws the whole batch at most once, returning early when there is no geometry or the light's
	 * tile square lies wholly outside centerX ± range or centerY ± range.
	 */
	void blendShadowDecal(int centerX, int centerY, int range, boolean[][] visibleTiles) {
		if (geometry == null || minTileX > centerX + range
				|| maxTileX < centerX - range || minTileY > centerY + range
				|| maxTileY < centerY - range)
			return;
		// Looks for any tile of the light's square strictly within range of the centre and marked
		// in visibleTiles, which is indexed from -range; with range 25 and centre 100, tile 90
		// reads index 15.
		for (int tileY = minTileY; tileY <= maxTileY; tileY++) {
			for (int tileX = minTileX; tileX <= maxTileX; tileX++) {
				int dx = tileX - centerX;
				int dy = tileY - centerY;
				if (dx > -range && dx < range && dy > -range
						&& dy < range && visibleTiles[dx + range][dy + range]) {
					// The blend colour carries only alpha, light.getScale times 255 in the top
					// byte; scale 0.5 gives 127 << 24.
					renderer
							.setBlendColor(((int) (light.getScale(-546401293) * 255.0F)) << 24);
					renderer.bindAttributes(positionAttribute, null,
							colorAttribute, null);
					renderer.drawElements(geometry, 4, 0, triangleVertexCount);
					return;
				}
			}
		}
	}

	/**
	 * tileShapes must be laid out row by row over the light's tile square, one entry per tile
	 * including tiles off the map, because maskIndex steps through it that way.
	 */
	TerrainLightBatch(OpenGLToolkit renderer, OpenGlGround terrain,
			LightSource light, int[] tileShapes) {
		this.renderer = renderer;
		this.light = light;
		this.terrain = terrain;
		// The reach is getDuration less half the full-tile offset, converted to tiles by the
		// terrain shift; position 1000, radius 300 and shift 7 give tiles 5 through 10.
		int radius = (light.getDuration(1229763070)
				- (terrain.tileSize * 2111724147 >> 1));
		minTileX = ((light.getPositionX(1719627018) - radius)
				>> terrain.shift * -1451148795);
		maxTileX = ((light.getPositionX(1704725958) + radius)
				>> terrain.shift * -1451148795);
		minTileY = ((light.getPositionZ((byte) 33) - radius)
				>> terrain.shift * -1451148795);
		maxTileY = ((light.getPositionZ((byte) 65) + radius)
				>> terrain.shift * -1451148795);
		int sizeX = maxTileX - minTileX + 1;
		int sizeY = maxTileY - minTileY + 1;
		normalX = new float[sizeX + 1][sizeY + 1];
		normalY = new float[sizeX + 1][sizeY + 1];
		normalZ = new float[sizeX + 1][sizeY + 1];
		// Per-vertex terrain normals from the height differences of the neighbours
		for (int localY = 0; localY <= sizeY; localY++) {
			int tileY = localY + minTileY;
			// Normals are computed only where all four neighbours exist; corners at the map border
			// keep (0, 0, 0) and so receive no diffuse light.
			if (tileY > 0) {
				if (tileY < terrain.height * 1696648095 - 1) {
					for (int localX = 0; localX <= sizeX; localX++) {
						int tileX = localX + minTileX;
						if (tileX > 0) {
							if (tileX < terrain.width * 1724373523 - 1) {
								int slopeX = (terrain.getHeight(tileX + 1,
										tileY, (byte) 3)
										- terrain.getHeight(tileX - 1, tileY,
												(byte) 3));
								int slopeZ = (terrain.getHeight(tileX, tileY + 1,
										(byte) 3)
										- terrain.getHeight(tileX, tileY - 1,
												(byte) 3));
								// 65536 is 256 squared, the fixed Y component, so (slopeX, -256,
								// slopeZ) is normalised; flat ground gives (0, -1, 0).
								float invLength = (float) (1.0
										/ Math.sqrt((double) (slopeX * slopeX
												+ 65536 + slopeZ * slopeZ)));
								normalX[localX][localY] = (float) slopeX * invLength;
								normalY[localX][localY] = -256.0F * invLength;
								normalZ[localX][localY] = (float) slopeZ * invLength;
							}
						}
					}
				}
			}
		}
		// This first pass only counts indices, so the buffers can be allocated before anything is
		// written.
		int maskIndex = 0;
		int row;
		for (row = minTileY; row <= maxTileY; row++) {
			if (row >= 0 && row < terrain.height * 1696648095) {
				for (int tileX = minTileX; tileX <= maxTileX; tileX++) {
					if (tileX >= 0 && tileX < terrain.width * 1724373523) {
						int shape = tileShapes[maskIndex];
						// The ground keeps each corner's base colour (tileColorA, -1 for an uncoloured corner
						// that is not drawn) with its offsets tileXs/tileYs; hidden triangles are skipped.
						int[] faces = (terrain.tileColorA[tileX][row]);
						if (faces != null && shape != 0) {
							// Shape 1 takes the tile's own triangle list; any other non-zero shape
							// counts as one triangle of three indices.
							if (shape == 1) {
								// Faces holds three entries per triangle, and a triangle counts
								// only if none of its three colours is -1, the same test the
								// writing pass uses.
								for (int index = 0; index < faces.length; index += 3) {
									if (faces[index] != -1
											&& faces[index + 1] != -1
											&& faces[index + 2] != -1)
										triangleVertexCount += 3;
								}
							} else
								triangleVertexCount += 3;
						}
					}
					// maskIndex advances for every tile of the row, on the map or not, and an
					// off-map row skips a full row width, keeping it aligned with tileShapes.
					maskIndex++;
				}
			} else
				maskIndex += maxTileX - minTileX + 1;
		}
		if (triangleVertexCount > 0) {
			// Two bytes per index and 16 bytes per possible vertex; shared edge vertices leave
			// part of the vertex buffer unused.
			indexBuffer = new RS2Buffer(triangleVertexCount * 2);
			vertexBuffer = new FloatWriterBuffer(triangleVertexCount * 16);
			// The cache table size is the index count rounded up to a power of two.
			vertexCache = new LinkedNodeTable(ClientState2.roundUpToPowerOfTwo(
					triangleVertexCount, (byte) -124));
			row = 0;
			maskIndex = 0;
			for (int tileY = minTileY; tileY <= maxTileY; tileY++) {
				if (tileY >= 0 && tileY < terrain.height * 1696648095) {
					// localX and row count from 0 at minTileX and minTileY, matching the normal
					// arrays; row grows on every tile row, including rows off the map.
					int localX = 0;
					for (int tileX = minTileX; tileX <= maxTileX; tileX++) {
						if (tileX >= 0 && tileX < terrain.width * 1724373523) {
							int shape = tileShapes[maskIndex];
							int[] faces = (terrain.tileColorA[tileX][tileY]);
							if (faces != null && shape != 0) {
								if (shape == 1) {
									// For shape 1, each vertex's offsets within the tile come from
									// tileXs/tileYs at the same index as its face entry.
									int[] vertexX = (terrain.tileXs[tileX][tileY]);
									int[] vertexZ = (terrain.tileYs[tileX][tileY]);
									int index = 0;
									while (index < faces.length) {
										if (faces[index] != -1
												&& faces[index + 1] != -1
												&& faces[index + 2] != -1) {
											writeLitVertex(localX, row,
													tileX, tileY,
													vertexX[index],
													vertexZ[index]);
											index++;
											writeLitVertex(localX, row,
													tileX, tileY,
													vertexX[index],
													vertexZ[index]);
											index++;
											writeLitVertex(localX, row,
													tileX, tileY,
													vertexX[index],
													vertexZ[index]);
											index++;
										} else
											index += 3;
									}
								} else if (shape == 3) {
									// Shapes 2 to 5 each emit one triangle from three tile
									// corners, each shape omitting a different corner; shape 3
									// leaves out the far corner where both offsets are full.
									writeLitVertex(localX, row, tileX,
											tileY, 0, 0);
									writeLitVertex(localX, row, tileX,
											tileY,
											terrain.tileSize * 2111724147, 0);
									writeLitVertex(localX, row, tileX,
											tileY, 0,
											terrain.tileSize * 2111724147);
								} else if (shape == 2) {
									writeLitVertex(localX, row, tileX,
											tileY,
											terrain.tileSize * 2111724147, 0);
									writeLitVertex(localX, row, tileX,
											tileY,
											terrain.tileSize * 2111724147,
											terrain.tileSize * 2111724147);
									writeLitVertex(localX, row, tileX,
											tileY, 0, 0);
								} else if (shape == 5) {
									writeLitVertex(localX, row, tileX,
											tileY,
											terrain.tileSize * 2111724147,
											terrain.tileSize * 2111724147);
									writeLitVertex(localX, row, tileX,
											tileY, 0,
											terrain.tileSize * 2111724147);
									writeLitVertex(localX, row, tileX,
											tileY,
											terrain.tileSize * 2111724147, 0);
								} else if (shape == 4) {
									writeLitVertex(localX, row, tileX,
											tileY, 0,
											terrain.tileSize * 2111724147);
									writeLitVertex(localX, row, tileX,
											tileY, 0, 0);
									writeLitVertex(localX, row, tileX,
											tileY,
											terrain.tileSize * 2111724147,
											terrain.tileSize * 2111724147);
								}
							}
						}
						maskIndex++;
						localX++;
					}
				} else
					maskIndex += maxTileX - minTileX + 1;
				row++;
			}
			// Only the written part of each buffer is uploaded; these two handles are all the draw
			// calls need afterwards.
			geometry = (renderer.createIndexBuffer
					(5123, indexBuffer.buffer, indexBuffer.position * -543666943,
					false));
			vertexData = (renderer.createVertexBuffer
					(16, vertexBuffer.buffer,
					vertexBuffer.position * -543666943, false));
			// Position reads three floats at byte 0 of each vertex and colour reads four bytes at
			// byte 12, matching what writeLitVertex produces.
			positionAttribute = new HandlerEntry(vertexData, 5126, 3, 0);
			colorAttribute = new HandlerEntry(vertexData, 5121, 4, 12);
		} else {
			// With no triangles everything stays null, and each blendShadow method returns at its
			// first check.
			geometry = null;
			vertexData = null;
			positionAttribute = null;
			colorAttribute = null;
		}
		// The CPU-side buffers, cache and normals are released once uploaded; writeLitVertex and
		// writeVertexIndex rely on them, so they belong to construction only.
		vertexBuffer = null;
		indexBuffer = null;
		vertexCache = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Same range test and single draw as blendShadowDecal, passing only a different argument to
	 * getScale.
	 */
	void blendShadowFade(int centerX, int centerY, int range, boolean[][] visibleTiles) {
		if (geometry == null || minTileX > centerX + range
				|| maxTileX < centerX - range || minTileY > centerY + range
				|| maxTileY < centerY - range)
			return;
		for (int tileY = minTileY; tileY <= maxTileY; tileY++) {
			for (int tileX = minTileX; tileX <= maxTileX; tileX++) {
				int dx = tileX - centerX;
				int dy = tileY - centerY;
				if (dx > -range && dx < range && dy > -range
						&& dy < range && visibleTiles[dx + range][dy + range]) {
					renderer
							.setBlendColor(((int) (light.getScale(442911324) * 255.0F)) << 24);
					renderer.bindAttributes(positionAttribute, null,
							colorAttribute, null);
					renderer.drawElements(geometry, 4, 0, triangleVertexCount);
					return;
				}
			}
		}
	}

	/**
	 * Same as writeVertexIndex, differing only in the argument passed to writeShort.
	 */
	void writeVertexIndexAlt(short index) {
		if (renderer.bigEndian)
			indexBuffer.writeShort(index, 825013520);
		else
			indexBuffer.writeShortLittleEndian(index, 1094649230);
	}

	/**
	 * Same visibility test and single draw as the other blendShadow methods.
	 */
	void blendShadowTint(int centerX, int centerY, int range, boolean[][] visibleTiles) {
		if (geometry == null || minTileX > centerX + range
				|| maxTileX < centerX - range || minTileY > centerY + range
				|| maxTileY < centerY - range)
			return;
		for (int tileY = minTileY; tileY <= maxTileY; tileY++) {
			for (int tileX = minTileX; tileX <= maxTileX; tileX++) {
				int dx = tileX - centerX;
				int dy = tileY - centerY;
				if (dx > -range && dx < range && dy > -range
						&& dy < range
						&& visibleTiles[dx + range][dy + range]) {
					renderer
							.setBlendColor(((int) (light.getScale(-819659416) * 255.0F)) << 24);
					renderer.bindAttributes(positionAttribute, null,
							colorAttribute, null);
					renderer.drawElements(geometry, 4, 0, triangleVertexCount);
					return;
				}
			}
		}
	}

	/**
	 * One visible tile in range is enough, and the draw then covers all triangleVertexCount
	 * indices, not only the visible tiles.
	 */
	void blendShadowMask(int centerX, int centerY, int range, boolean[][] visibleTiles) {
		if (geometry == null || minTileX > centerX + range
				|| maxTileX < centerX - range || minTileY > centerY + range
				|| maxTileY < centerY - range)
			return;
		for (int tileY = minTileY; tileY <= maxTileY; tileY++) {
			for (int tileX = minTileX; tileX <= maxTileX; tileX++) {
				int dx = tileX - centerX;
				int dy = tileY - centerY;
				if (dx > -range && dx < range && dy > -range
						&& dy < range
						&& visibleTiles[dx + range][dy + range]) {
					renderer
							.setBlendColor(((int) (light.getScale(975546765) * 255.0F)) << 24);
					renderer.bindAttributes(positionAttribute, null,
							colorAttribute, null);
					renderer.drawElements(geometry, 4, 0, triangleVertexCount);
					return;
				}
			}
		}
	}
}
