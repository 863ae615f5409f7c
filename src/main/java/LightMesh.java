/*
 * Builds a lit terrain mesh for one light. The constructor finds the tiles within the light's
 * reach, computes a normal for each tile corner, counts the triangles it will emit, and then
 * passes each triangle corner to addLightVertexB. Each vertex call works out the corner's world
 * position and height and shades it from its normal and its distance to the light. It then writes
 * a 16-byte vertex and a 16-bit index into the renderer's native staging memory, reusing through
 * lightCache any vertex already stored at an edge position. uploadBuffers then copies the staged
 * vertices and indices into new GPU buffers; the normal arrays and the cache are dropped when
 * construction ends.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

/**
 * A Node holding the vertex and index buffers of one light's terrain mesh; vertexCount and
 * indexCount double as write cursors into the staging memory at bufferContext.baseAddress.
 */
public class LightMesh extends Node {


	//Instance Fields
	LightSource lightSource;
	BufferedTerrainGrid terrain;
	/**
	 * Number of 16-bit indices written so far; each vertex call adds exactly one, whether it
	 * reuses a cached vertex or stores a new one.
	 */
	int indexCount = 0;
	/**
	 * Tile-space bounds of the light's reach, inclusive on both ends, set once in the constructor.
	 */
	int minTileX;
	HardwareRenderer bufferContext;
	int minTileZ;
	int maxTileZ;
	IndexBuffer indexBuffer;
	/**
	 * Indices the constructor expects to emit, three per triangle, counted before any vertex is
	 * written; zero means no buffers are built.
	 */
	int indexTotal = 0;
	int maxTileX;
	/**
	 * Per-corner normal components indexed [column][row] relative to minTileX/minTileZ, one larger
	 * than the tile span on each axis so a tile's far corners at +1 exist. Entries for corners on
	 * or beyond the terrain border stay 0, so a corner read directly from them gets zero
	 * intensity.
	 */
	float[][] normalX;
	GlVertexBuffer vertexBuffer;
	int vertexCount = 0;
	float[][] normalY;
	float[][] normalZ;
	/**
	 * Maps a packed world X/Z key to the ShortNode holding the index of the vertex already written
	 * there, so shared corners are stored once.
	 */
	LinkedNodeTable lightCache;
	ByteBuffer scratchBuffer;


	/**
	 * Shades one triangle corner and appends its index. The corner is the tile at (tileX, tileZ)
	 * plus (offsetX, offsetZ) in world units, and gridX/gridZ locate that tile's near corner in
	 * the normal arrays.
	 */
	void addLightVertex(int gridX, int gridZ, int tileX, int tileZ, int offsetX, int offsetZ)
	{
		// -1 marks a vertex that is not cached, so it is neither looked up nor stored in
		// lightCache.
		long key = -1L;
		int worldX = offsetX + (tileX << terrain.shift * -1451148795);
		int worldZ = offsetZ + (tileZ << terrain.shift * -1451148795);
		int worldY = terrain.sampleHeight(worldX, worldZ, 701663251);
		// Vertices on tile edges are shared, so they are cached by their packed world position
		if ((offsetX & 127) == 0 || (offsetZ & 127) == 0) {
			// Only the low 16 bits of each coordinate are kept, with Z above X: worldX 300 and
			// worldZ 520 give key 520 * 65536 + 300 = 34079020.
			key = (worldZ & 65535L) << 16 | (worldX & 65535L);
			Node cached = lightCache.findByKey(key);
			if (cached != null) {
				Unsafe unsafe = bufferContext.unsafe;
				// On a hit only the index region grows: the stored vertex index goes into the next
				// index slot and no vertex data is added.
				unsafe.putShort(bufferContext.baseAddress + 2097152L + (long) (indexCount * 2), ((ShortNode) cached).value);
				++indexCount;
				return;
			}
		}

		// The index is taken before vertexCount advances, so it names the slot this call is about
		// to fill; only the low 16 bits survive the cast.
		short vertexIndex = (short) vertexCount;
		if (key != -1L) {
			lightCache.put(new ShortNode(vertexIndex), key);
		}

		float nx;
		float ny;
		float nz;
		// Exact corners read their normal directly. The four branches map (0,0), (full,0),
		// (full,full) and (0,full), where full is the tileSize product, to grid entries offset by
		// 0 or 1.
		if (offsetX == 0 && offsetZ == 0) {
			nx = normalX[gridX][gridZ];
			ny = normalY[gridX][gridZ];
			nz = normalZ[gridX][gridZ];
		} else if (offsetX == terrain.tileSize * 2111724147 && offsetZ == 0) {
			nx = normalX[gridX + 1][gridZ];
			ny = normalY[gridX + 1][gridZ];
			nz = normalZ[gridX + 1][gridZ];
		} else if (offsetX == terrain.tileSize * 2111724147 && offsetZ == terrain.tileSize * 2111724147) {
			nx = normalX[gridX + 1][gridZ + 1];
			ny = normalY[gridX + 1][gridZ + 1];
			nz = normalZ[gridX + 1][gridZ + 1];
		} else if (offsetX == 0 && offsetZ == terrain.tileSize * 2111724147) {
			nx = normalX[gridX][gridZ + 1];
			ny = normalY[gridX][gridZ + 1];
			nz = normalZ[gridX][gridZ + 1];
		} else {
			// Other offsets blend the four corner normals: each Z pair is mixed by tx, then the
			// two results by tz; offsetX at a quarter of the tile gives tx = 0.25.
			float tx = (float) offsetX / (float) (terrain.tileSize * 2111724147);
			float tz = (float) offsetZ / (float) (terrain.tileSize * 2111724147);
			float nx00 = normalX[gridX][gridZ];
			float ny00 = normalY[gridX][gridZ];
			float nz00 = normalZ[gridX][gridZ];
			float nx10 = normalX[gridX + 1][gridZ];
			float ny10 = normalY[gridX + 1][gridZ];
			float nz10 = normalZ[gridX + 1][gridZ];
			nx00 += (normalX[gridX][gridZ + 1] - nx00) * tx;
			ny00 += (normalY[gridX][gridZ + 1] - ny00) * tx;
			nz00 += (normalZ[gridX][gridZ + 1] - nz00) * tx;
			nx10 += (normalX[gridX + 1][gridZ + 1] - nx10) * tx;
			ny10 += (normalY[gridX + 1][gridZ + 1] - ny10) * tx;
			nz10 += (normalZ[gridX + 1][gridZ + 1] - nz10) * tx;
			nx = nx00 + (nx10 - nx00) * tz;
			ny = ny00 + (ny10 - ny00) * tz;
			nz = nz00 + (nz10 - nz00) * tz;
		}

		// The vector from the vertex to the light is normalized by dividing it by its length.
		float dx = lightSource.getPositionX(-1926095137) - worldX;
		float dy = lightSource.getPositionY(-1360984011) - worldY;
		float dz = lightSource.getPositionZ((byte) 53) - worldZ;
		float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDist = 1.0F / dist;
		dx *= invDist;
		dy *= invDist;
		dz *= invDist;
		// The value from getDuration acts as the light's range. At half the range distRatio is 0.5
		// and falloff is 0.75; at or beyond the range falloff clamps to 0.
		float distRatio = dist / (float) lightSource.getDuration(1850112173);
		float falloff = 1.0F - distRatio * distRatio;
		if (falloff < 0.0F) {
			falloff = 0.0F;
		}

		// Surfaces facing away from the light get 0 rather than a negative term.
		float dot = dx * nx + dy * ny + dz * nz;
		if (dot < 0.0F) {
			dot = 0.0F;
		}

		// Doubling lets near, well-facing vertices saturate: dot 0.4 with falloff 0.75 gives 0.6,
		// while dot 1 with falloff 0.75 gives 1.5, clamped to 1.
		float intensity = dot * falloff * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}

		// The value from getFrameCount is read as packed 0xRRGGBB; with red 200, green 100, blue
		// 50 and intensity 0.6, the vertex gets 120, 60 and 30.
		int colorValue = lightSource.getFrameCount(-1312785693);
		int r = (int) (intensity * (float) (colorValue >> 16 & 255));
		if (r > 255) {
			r = 255;
		}

		int g = (int) (intensity * (float) (colorValue >> 8 & 255));
		if (g > 255) {
			g = 255;
		}

		int b = (int) (intensity * (float) (colorValue & 255));
		if (b > 255) {
			b = 255;
		}

		Unsafe unsafe = bufferContext.unsafe;
		// Each vertex takes 16 bytes at baseAddress + vertexCount * 16: X, Y and Z floats at
		// offsets 0, 4 and 8, colour bytes at 12 to 14, and alpha at 15.
		unsafe.putFloat(bufferContext.baseAddress + (long) (vertexCount * 16), (float) worldX);
		unsafe.putFloat(bufferContext.baseAddress + (long) (vertexCount * 16) + 4L, (float) worldY);
		unsafe.putFloat(bufferContext.baseAddress + (long) (vertexCount * 16) + 8L, (float) worldZ);
		// Layout 0 stores the colour as blue, green, red; any other layout stores red, green,
		// blue.
		if (bufferContext.layout == 0) {
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 12L, (byte) b);
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 13L, (byte) g);
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 14L, (byte) r);
		} else {
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 12L, (byte) r);
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 13L, (byte) g);
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 14L, (byte) b);
		}

		// Alpha is always written as 255.
		unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 15L, (byte) -1);
		++vertexCount;
		// Indices are 2 bytes each, starting 2097152 bytes past baseAddress, so vertex data must
		// stay below that offset, which allows at most 131072 vertices.
		unsafe.putShort(bufferContext.baseAddress + 2097152L + (long) (indexCount * 2), vertexIndex);
		++indexCount;
	}

	/**
	 * Creates fresh index and vertex buffers sized from the counts reached by the vertex calls and
	 * copies both staged regions into them. It must run after all vertices are written, since it
	 * reads from baseAddress.
	 */
	void uploadBuffers()
	{
		indexBuffer = bufferContext.createIndexBuffer(false);
		indexBuffer.resize(indexCount);
		vertexBuffer = bufferContext.createVertexBuffer(false);
		// Total size in bytes with a 16-byte stride, matching the per-vertex layout written by the
		// vertex calls.
		vertexBuffer.resize(vertexCount * 16, 16);
		vertexBuffer.writeData(0, vertexCount * 16, bufferContext.baseAddress);
		// Index data is staged 2 MiB after the vertex data
		indexBuffer.upload(0, indexCount * 2, bufferContext.baseAddress + 2097152L);
	}

	/**
	 * Same shading and staging as addLightVertex; the constructor uses this variant for every
	 * corner it emits.
	 */
	void addLightVertexB(int gridX, int gridZ, int tileX, int tileZ, int offsetX, int offsetZ)
	{
		long key = -1L;
		int worldX = offsetX + (tileX << terrain.shift * -1451148795);
		int worldZ = offsetZ + (tileZ << terrain.shift * -1451148795);
		int worldY = terrain.sampleHeight(worldX, worldZ, 701663251);
		if ((offsetX & 127) == 0 || (offsetZ & 127) == 0) {
			key = (worldZ & 65535L) << 16 | (worldX & 65535L);
			Node cached = lightCache.findByKey(key);
			if (cached != null) {
				Unsafe unsafe = bufferContext.unsafe;
				unsafe.putShort(bufferContext.baseAddress + 2097152L + (long) (indexCount * 2), ((ShortNode) cached).value);
				++indexCount;
				return;
			}
		}

		short vertexIndex = (short) vertexCount;
		if (key != -1L) {
			lightCache.put(new ShortNode(vertexIndex), key);
		}

		float nx;
		float ny;
		float nz;
		if (offsetX == 0 && offsetZ == 0) {
			nx = normalX[gridX][gridZ];
			ny = normalY[gridX][gridZ];
			nz = normalZ[gridX][gridZ];
		} else if (offsetX == terrain.tileSize * 2111724147 && offsetZ == 0) {
			nx = normalX[gridX + 1][gridZ];
			ny = normalY[gridX + 1][gridZ];
			nz = normalZ[gridX + 1][gridZ];
		} else if (offsetX == terrain.tileSize * 2111724147 && offsetZ == terrain.tileSize * 2111724147) {
			nx = normalX[gridX + 1][gridZ + 1];
			ny = normalY[gridX + 1][gridZ + 1];
			nz = normalZ[gridX + 1][gridZ + 1];
		} else if (offsetX == 0 && offsetZ == terrain.tileSize * 2111724147) {
			nx = normalX[gridX][gridZ + 1];
			ny = normalY[gridX][gridZ + 1];
			nz = normalZ[gridX][gridZ + 1];
		} else {
			// This variant blends each Z pair by tz first and the two results by tx. With offsetX
			// at a quarter of the tile and offsetZ at half, tz = 0.5 mixes along Z, then tx = 0.25
			// mixes along X.
			float tx = (float) offsetX / (float) (terrain.tileSize * 2111724147);
			float tz = (float) offsetZ / (float) (terrain.tileSize * 2111724147);
			float nx00 = normalX[gridX][gridZ];
			float ny00 = normalY[gridX][gridZ];
			float nz00 = normalZ[gridX][gridZ];
			float nx10 = normalX[gridX + 1][gridZ];
			float ny10 = normalY[gridX + 1][gridZ];
			float nz10 = normalZ[gridX + 1][gridZ];
			nx00 += (normalX[gridX][gridZ + 1] - nx00) * tz;
			ny00 += (normalY[gridX][gridZ + 1] - ny00) * tz;
			nz00 += (normalZ[gridX][gridZ + 1] - nz00) * tz;
			nx10 += (normalX[gridX + 1][gridZ + 1] - nx10) * tz;
			ny10 += (normalY[gridX + 1][gridZ + 1] - ny10) * tz;
			nz10 += (normalZ[gridX + 1][gridZ + 1] - nz10) * tz;
			nx = nx00 + (nx10 - nx00) * tx;
			ny = ny00 + (ny10 - ny00) * tx;
			nz = nz00 + (nz10 - nz00) * tx;
		}

		float dx = lightSource.getPositionX(96316914) - worldX;
		float dy = lightSource.getPositionY(-1458451745) - worldY;
		float dz = lightSource.getPositionZ((byte) 122) - worldZ;
		float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDist = 1.0F / dist;
		dx *= invDist;
		dy *= invDist;
		dz *= invDist;
		float distRatio = dist / (float) lightSource.getDuration(1764797642);
		float falloff = 1.0F - distRatio * distRatio;
		if (falloff < 0.0F) {
			falloff = 0.0F;
		}

		float dot = dx * nx + dy * ny + dz * nz;
		if (dot < 0.0F) {
			dot = 0.0F;
		}

		float intensity = dot * falloff * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}

		int colorValue = lightSource.getFrameCount(-1971161551);
		int r = (int) (intensity * (float) (colorValue >> 16 & 255));
		if (r > 255) {
			r = 255;
		}

		int g = (int) (intensity * (float) (colorValue >> 8 & 255));
		if (g > 255) {
			g = 255;
		}

		int b = (int) (intensity * (float) (colorValue & 255));
		if (b > 255) {
			b = 255;
		}

		Unsafe unsafe = bufferContext.unsafe;
		unsafe.putFloat(bufferContext.baseAddress + (long) (vertexCount * 16), (float) worldX);
		unsafe.putFloat(bufferContext.baseAddress + (long) (vertexCount * 16) + 4L, (float) worldY);
		unsafe.putFloat(bufferContext.baseAddress + (long) (vertexCount * 16) + 8L, (float) worldZ);
		if (bufferContext.layout == 0) {
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 12L, (byte) b);
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 13L, (byte) g);
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 14L, (byte) r);
		} else {
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 12L, (byte) r);
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 13L, (byte) g);
			unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 14L, (byte) b);
		}

		unsafe.putByte(bufferContext.baseAddress + (long) (vertexCount * 16) + 15L, (byte) -1);
		++vertexCount;
		unsafe.putShort(bufferContext.baseAddress + 2097152L + (long) (indexCount * 2), vertexIndex);
		++indexCount;
	}

	//Constructors
	LightMesh(HardwareRenderer bufferContext, BufferedTerrainGrid terrain, LightSource lightSource, int[] tileTypes)
	{
		this.bufferContext = bufferContext;
		this.lightSource = lightSource;
		this.terrain = terrain;
		// Reach in world units is the range less half a tile; for example, range 1000 and tile
		// size 128 give 936.
		int radius = lightSource.getDuration(1003703857) - (terrain.tileSize * 2111724147 >> 1);
		// Shifting by the terrain shift turns world units into tile indices; with a shift of 7,
		// light X 5000 and radius 936 give tiles 31 to 46.
		this.minTileX = lightSource.getPositionX(-10416486) - radius >> terrain.shift * -1451148795;
		this.maxTileX = lightSource.getPositionX(-748631533) + radius >> terrain.shift * -1451148795;
		this.minTileZ = lightSource.getPositionZ((byte) 115) - radius >> terrain.shift * -1451148795;
		this.maxTileZ = lightSource.getPositionZ((byte) 11) + radius >> terrain.shift * -1451148795;
		int tilesX = this.maxTileX - this.minTileX + 1;
		int tilesZ = this.maxTileZ - this.minTileZ + 1;
		// One extra entry per axis holds the far corners of the last tile column and row.
		this.normalX = new float[tilesX + 1][tilesZ + 1];
		this.normalY = new float[tilesX + 1][tilesZ + 1];
		this.normalZ = new float[tilesX + 1][tilesZ + 1];

		for (int zIndex = 0; zIndex <= tilesZ; ++zIndex) {
			int worldZ = zIndex + this.minTileZ;
			// Only corners with a neighbour on every side get a normal, since the central
			// differences read heights at -1 and +1.
			if (worldZ > 0 && worldZ < terrain.height * 1696648095 - 1) {
				for (int xIndex = 0; xIndex <= tilesX; ++xIndex) {
					int worldX = xIndex + this.minTileX;
					if (worldX > 0 && worldX < terrain.width * 1724373523 - 1) {
						int gradX = terrain.getHeight(worldX + 1, worldZ, (byte) 3) - terrain.getHeight(worldX - 1, worldZ, (byte) 3);
						int gradZ = terrain.getHeight(worldX, worldZ + 1, (byte) 3) - terrain.getHeight(worldX, worldZ - 1, (byte) 3);
						// The normal is (gradX, -256, gradZ) scaled to unit length, 65536 being
						// 256 squared. Flat ground gives (0, -1, 0), and gradX 256 with gradZ 0
						// gives about (0.707, -0.707, 0).
						float invLen = (float) (1.0D / Math.sqrt((double) (gradX * gradX + 65536 + gradZ * gradZ)));
						this.normalX[xIndex][zIndex] = invLen * (float) gradX;
						this.normalY[xIndex][zIndex] = -256.0F * invLen;
						this.normalZ[xIndex][zIndex] = invLen * (float) gradZ;
					}
				}
			}
		}

		// The first pass only counts indices, so the cache can be sized before any vertex is
		// written; zIndex walks tileTypes row by row over the whole bounding rectangle, with X
		// varying fastest.
		int zIndex = 0;

		int z;
		int x;
		for (z = this.minTileZ; z <= this.maxTileZ; ++z) {
			if (z >= 0 && z < terrain.height * 1696648095) {
				for (x = this.minTileX; x <= this.maxTileX; ++x) {
					if (x >= 0 && x < terrain.width * 1724373523) {
						// tileTypes is indexed over the full rectangle, so tiles off the terrain
						// are skipped but still take up slots.
						int tileType = tileTypes[zIndex];
						int[] faces = terrain.faceTextures[x][z];
						if (faces != null && tileType != 0) {
							int i;
							// Type 1 uses the tile's face list: each triple with no -1 entry is
							// one triangle.
							if (tileType == 1) {
								for (i = 0; i < faces.length; i += 3) {
									if (faces[i] != -1 && faces[i + 1] != -1 && faces[i + 2] != -1) {
										this.indexTotal += 3;
									}
								}
							} else {
								// Any other nonzero type counts as one triangle.
								this.indexTotal += 3;
							}
						}
					}

					++zIndex;
				}
			} else {
				// A row off the terrain still advances zIndex by its full width, so later rows
				// stay aligned with tileTypes.
				zIndex += this.maxTileX - this.minTileX + 1;
			}
		}

		// With nothing to draw, no cache, staging or buffers are set up.
		if (this.indexTotal > 0) {
			// The cache capacity is derived from indexTotal, which bounds how many distinct
			// vertices can be stored.
			this.lightCache = new LinkedNodeTable(ClientState2.roundUpToPowerOfTwo(this.indexTotal, (byte) -101));
			this.scratchBuffer = bufferContext.scratchBuffer;
			// The shared scratch buffer is reset to a window over its first 2097152 bytes, the
			// vertex region in front of the index area.
			this.scratchBuffer.clear();
			this.scratchBuffer.position(2097152);
			this.scratchBuffer.slice();
			this.scratchBuffer.position(0);
			this.scratchBuffer.limit(2097152);
			z = 0;
			zIndex = 0;

			// The second pass repeats the first tile walk. z and localX count rows and columns
			// from the rectangle's start, so they index the normal arrays, while localZ and tileX
			// are terrain tile coordinates.
			for (int localZ = this.minTileZ; localZ <= this.maxTileZ; ++localZ) {
				if (localZ >= 0 && localZ < terrain.height * 1696648095) {
					int localX = 0;

					for (int tileX = this.minTileX; tileX <= this.maxTileX; ++tileX) {
						if (tileX >= 0 && tileX < terrain.width * 1724373523) {
							int tileType = tileTypes[zIndex];
							int[] faces = terrain.faceTextures[tileX][localZ];
							if (faces != null && tileType != 0) {
								int i;
								if (tileType == 1) {
									// vertexXs and vertexYs give each face corner's X and Z offset
									// within the tile, at the same position as the face entry.
									int[] offsetsX = terrain.vertexXs[tileX][localZ];
									int[] offsetsZ = terrain.vertexYs[tileX][localZ];
									i = 0;

									while (i < faces.length) {
										if (faces[i] != -1 && faces[i + 1] != -1 && faces[i + 2] != -1) {
											this.addLightVertexB(localX, z, tileX, localZ, offsetsX[i], offsetsZ[i]);
											++i;
											this.addLightVertexB(localX, z, tileX, localZ, offsetsX[i], offsetsZ[i]);
											++i;
											this.addLightVertexB(localX, z, tileX, localZ, offsetsX[i], offsetsZ[i]);
											++i;
										} else {
											// Skipped triples advance i by 3, so faces and both
											// offset arrays stay in step.
											i += 3;
										}
									}
								} else if (tileType == 3) {
									// Types 2 to 5 each emit one triangle from three of the tile's
									// corners; type 3 uses the near corner and its neighbours
									// along X and Z.
									this.addLightVertexB(localX, z, tileX, localZ, 0, 0);
									this.addLightVertexB(localX, z, tileX, localZ, terrain.tileSize * 2111724147, 0);
									this.addLightVertexB(localX, z, tileX, localZ, 0, terrain.tileSize * 2111724147);
								} else if (tileType == 2) {
									this.addLightVertexB(localX, z, tileX, localZ, terrain.tileSize * 2111724147, 0);
									this.addLightVertexB(localX, z, tileX, localZ, terrain.tileSize * 2111724147, terrain.tileSize * 2111724147);
									this.addLightVertexB(localX, z, tileX, localZ, 0, 0);
								} else if (tileType == 5) {
									this.addLightVertexB(localX, z, tileX, localZ, terrain.tileSize * 2111724147, terrain.tileSize * 2111724147);
									this.addLightVertexB(localX, z, tileX, localZ, 0, terrain.tileSize * 2111724147);
									this.addLightVertexB(localX, z, tileX, localZ, terrain.tileSize * 2111724147, 0);
								} else if (tileType == 4) {
									this.addLightVertexB(localX, z, tileX, localZ, 0, terrain.tileSize * 2111724147);
									this.addLightVertexB(localX, z, tileX, localZ, 0, 0);
									this.addLightVertexB(localX, z, tileX, localZ, terrain.tileSize * 2111724147, terrain.tileSize * 2111724147);
								}
							}
						}

						++zIndex;
						++localX;
					}
				} else {
					zIndex += this.maxTileX - this.minTileX + 1;
				}

				++z;
			}

			// indexCount and vertexCount now describe the staged data, so the GPU copies are made
			// here.
			this.uploadBuffers();
		} else {
			// With no geometry, both buffers stay null.
			this.vertexBuffer = null;
			this.indexBuffer = null;
		}

		// Normals and cache are needed only while building, so they are released even when nothing
		// was emitted.
		this.lightCache = null;
		this.normalZ = null;
		this.normalY = null;
		this.normalX = null;
	}

	/**
	 * Rebuilds the GPU buffers from the staged data the same way uploadBuffers does; the staged
	 * memory must still hold this mesh's vertices and indices.
	 */
	void flushBuffers()
	{
		this.indexBuffer = this.bufferContext.createIndexBuffer(false);
		this.indexBuffer.resize(this.indexCount);
		this.vertexBuffer = this.bufferContext.createVertexBuffer(false);
		this.vertexBuffer.resize(this.vertexCount * 16, 16);
		this.vertexBuffer.writeData(0, this.vertexCount * 16, this.bufferContext.baseAddress);
		this.indexBuffer.upload(0, this.indexCount * 2, this.bufferContext.baseAddress + 2097152L);
	}

	/**
	 * Another copy of the corner shading and staging, using the same interpolation order as
	 * addLightVertex.
	 */
	void addLightVertexC(int gridX, int gridZ, int tileX, int tileZ, int offsetX, int offsetZ)
	{
		long key = -1L;
		int worldX = offsetX + (tileX << this.terrain.shift * -1451148795);
		int worldZ = offsetZ + (tileZ << this.terrain.shift * -1451148795);
		int worldY = this.terrain.sampleHeight(worldX, worldZ, 701663251);
		if ((offsetX & 127) == 0 || (offsetZ & 127) == 0) {
			key = (worldZ & 65535L) << 16 | (worldX & 65535L);
			Node cached = this.lightCache.findByKey(key);
			if (cached != null) {
				Unsafe unsafe = this.bufferContext.unsafe;
				unsafe.putShort(this.bufferContext.baseAddress + 2097152L + (long) (this.indexCount * 2), ((ShortNode) cached).value);
				++this.indexCount;
				return;
			}
		}

		short vertexIndex = (short) this.vertexCount;
		if (key != -1L) {
			this.lightCache.put(new ShortNode(vertexIndex), key);
		}

		float nx;
		float ny;
		float nz;
		if (offsetX == 0 && offsetZ == 0) {
			nx = this.normalX[gridX][gridZ];
			ny = this.normalY[gridX][gridZ];
			nz = this.normalZ[gridX][gridZ];
		} else if (offsetX == this.terrain.tileSize * 2111724147 && offsetZ == 0) {
			nx = this.normalX[gridX + 1][gridZ];
			ny = this.normalY[gridX + 1][gridZ];
			nz = this.normalZ[gridX + 1][gridZ];
		} else if (offsetX == this.terrain.tileSize * 2111724147 && offsetZ == this.terrain.tileSize * 2111724147) {
			nx = this.normalX[gridX + 1][gridZ + 1];
			ny = this.normalY[gridX + 1][gridZ + 1];
			nz = this.normalZ[gridX + 1][gridZ + 1];
		} else if (offsetX == 0 && offsetZ == this.terrain.tileSize * 2111724147) {
			nx = this.normalX[gridX][gridZ + 1];
			ny = this.normalY[gridX][gridZ + 1];
			nz = this.normalZ[gridX][gridZ + 1];
		} else {
			float tx = (float) offsetX / (float) (this.terrain.tileSize * 2111724147);
			float tz = (float) offsetZ / (float) (this.terrain.tileSize * 2111724147);
			float nx00 = this.normalX[gridX][gridZ];
			float ny00 = this.normalY[gridX][gridZ];
			float nz00 = this.normalZ[gridX][gridZ];
			float nx10 = this.normalX[gridX + 1][gridZ];
			float ny10 = this.normalY[gridX + 1][gridZ];
			float nz10 = this.normalZ[gridX + 1][gridZ];
			// As in addLightVertex, the Z pairs are mixed by tx and the results by tz.
			nx00 += (this.normalX[gridX][gridZ + 1] - nx00) * tx;
			ny00 += (this.normalY[gridX][gridZ + 1] - ny00) * tx;
			nz00 += (this.normalZ[gridX][gridZ + 1] - nz00) * tx;
			nx10 += (this.normalX[gridX + 1][gridZ + 1] - nx10) * tx;
			ny10 += (this.normalY[gridX + 1][gridZ + 1] - ny10) * tx;
			nz10 += (this.normalZ[gridX + 1][gridZ + 1] - nz10) * tx;
			nx = nx00 + (nx10 - nx00) * tz;
			ny = ny00 + (ny10 - ny00) * tz;
			nz = nz00 + (nz10 - nz00) * tz;
		}

		float dx = this.lightSource.getPositionX(-1509078582) - worldX;
		float dy = this.lightSource.getPositionY(-1800590081) - worldY;
		float dz = this.lightSource.getPositionZ((byte) 62) - worldZ;
		float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
		float invDist = 1.0F / dist;
		dx *= invDist;
		dy *= invDist;
		dz *= invDist;
		float distRatio = dist / (float) this.lightSource.getDuration(1870774436);
		float falloff = 1.0F - distRatio * distRatio;
		if (falloff < 0.0F) {
			falloff = 0.0F;
		}

		float dot = dx * nx + dy * ny + dz * nz;
		if (dot < 0.0F) {
			dot = 0.0F;
		}

		float intensity = dot * falloff * 2.0F;
		if (intensity > 1.0F) {
			intensity = 1.0F;
		}

		int colorValue = this.lightSource.getFrameCount(-2013654562);
		int r = (int) (intensity * (float) (colorValue >> 16 & 255));
		if (r > 255) {
			r = 255;
		}

		int g = (int) (intensity * (float) (colorValue >> 8 & 255));
		if (g > 255) {
			g = 255;
		}

		int b = (int) (intensity * (float) (colorValue & 255));
		if (b > 255) {
			b = 255;
		}

		Unsafe unsafe = this.bufferContext.unsafe;
		// Writes land at this mesh's cursors within the bufferContext staging area, so another
		// mesh built on the same bufferContext writes over the same addresses.
		unsafe.putFloat(this.bufferContext.baseAddress + (long) (this.vertexCount * 16), (float) worldX);
		unsafe.putFloat(this.bufferContext.baseAddress + (long) (this.vertexCount * 16) + 4L, (float) worldY);
		unsafe.putFloat(this.bufferContext.baseAddress + (long) (this.vertexCount * 16) + 8L, (float) worldZ);
		if (this.bufferContext.layout == 0) {
			unsafe.putByte(this.bufferContext.baseAddress + (long) (this.vertexCount * 16) + 12L, (byte) b);
			unsafe.putByte(this.bufferContext.baseAddress + (long) (this.vertexCount * 16) + 13L, (byte) g);
			unsafe.putByte(this.bufferContext.baseAddress + (long) (this.vertexCount * 16) + 14L, (byte) r);
		} else {
			unsafe.putByte(this.bufferContext.baseAddress + (long) (this.vertexCount * 16) + 12L, (byte) r);
			unsafe.putByte(this.bufferContext.baseAddress + (long) (this.vertexCount * 16) + 13L, (byte) g);
			unsafe.putByte(this.bufferContext.baseAddress + (long) (this.vertexCount * 16) + 14L, (byte) b);
		}

		unsafe.putByte(this.bufferContext.baseAddress + (long) (this.vertexCount * 16) + 15L, (byte) -1);
		++this.vertexCount;
		unsafe.putShort(this.bufferContext.baseAddress + 2097152L + (long) (this.indexCount * 2), vertexIndex);
		++this.indexCount;
	}
}
