/*
 * Builds a terrain mesh from per-tile triangle lists and draws it through a hardware renderer. The
 * addTriangle* methods store each tile's per-corner arrays and give each corner entry a shared
 * TerrainBatch keyed by water tester, scale and material, while LA, h, m and b raise per-corner
 * shade samples. SA or q then smooths those samples and has buildTileGeometry write merged
 * vertices and ARGB colours into one native Unsafe block. The same pass hands vertices and faces
 * to the batches, sorts the batches, and uploads everything to GPU streams before clearBuildData
 * drops the build-only arrays. The draw methods then select cells with a boolean mask and draw
 * each batch from one shared index stream. The w/k/z/j and shadow methods rasterise tiles and pass
 * projected points to an optional TerrainRenderer.
 */
import java.nio.ByteBuffer;

import sun.misc.Unsafe;

public class BufferedTerrainGrid extends TerrainGrid {

	/**
	 * Lowest and highest value in the inherited heights grid, each widened by 1.0 in the
	 * constructor. drawMaskedIndices divides by their difference, and the widening keeps that
	 * difference at 2.0 or more even when the terrain is flat.
	 */
	float minHeight;
	float maxHeight;
	/**
	 * One byte per grid corner, sized (tilesX + 1) by (tilesY + 1). LA, h, m and b only ever raise
	 * a value. SA and q smooth these values, and clearBuildData releases the array.
	 */
	byte[][] shadeSamples;
	/**
	 * Build scratch: every batch from batchTable, then compacted so the first visibleBatchCount
	 * slots hold the batches that got faces. uploadTileBuffers reads that prefix before
	 * clearBuildData nulls the array.
	 */
	Node[] allBatches;
	/**
	 * Batches created by the addTriangle* methods, found by a 64-bit key followed by a chained
	 * check of material, scale and water tester.
	 */
	LinkedNodeTable batchTable;
	/**
	 * Per tile, the batch assigned to each corner entry, parallel to faceTextures[tileX][tileY].
	 */
	TerrainBatch[][][] tileBatches;
	/**
	 * Per tile, corner x and y positions local to the tile. They are kept past the build only when
	 * buildFlags has bit 0x2, and the w/k/z/j rasterisers read them.
	 */
	int[][][] vertexXs;
	int[][][] vertexYs;
	int[][][] faceTextures;
	int[][][] faceColors;
	int[][][] faceExtras;
	int[][][] faceOffsets;
	/**
	 * Number of distinct vertices written into the native block so far. Each new vertex takes the
	 * next slot, and that slot becomes its 16-bit index.
	 */
	int vertexCount;
	/**
	 * Longest per-tile entry array seen, used to size the per-tile scratch of distinct batches in
	 * SA and q.
	 */
	int maxBatchSize;
	/**
	 * Total corner entries added, three per triangle. It bounds vertexCount and sizes both the
	 * native block and faceBatches.
	 */
	int faceCount;
	/**
	 * Stream 0: position, texcoord and optional extra and normal, vertexStride bytes per vertex.
	 */
	VertexStream vertexBuffer;
	/**
	 * Despite the name, a vertex stream holding one 4-byte ARGB colour per vertex. It is bound as
	 * stream 1 by drawMaskedIndices and by the TerrainRenderer pass.
	 */
	VertexStream indexBuffer;
	/**
	 * Per cell at gy * (width * 1724373523) + gx, the vertex indices of that tile's corner
	 * entries, three per triangle; null for tiles that were never given entries.
	 */
	short[][] tileIndices;
	NodeList pendingTasks;
	/**
	 * Corner normals from the heightMap gradient, left as zero vectors on the outer border and
	 * released by clearBuildData.
	 */
	float[][] normalX;
	float[][] normalY;
	float[][] normalZ;
	/**
	 * Bit 0x2 keeps vertexXs, vertexYs and faceTextures after a build.
	 */
	int buildFlags;
	/**
	 * Bits 0x7 select lit mode: when set, normals go into the vertices and light goes to the
	 * shader; when clear, light is baked into vertex colours. Bit 0x8 allows env-mapped water,
	 * 0x10 creates the TerrainRenderer, and 0x20 folds hiddenOnMap materials into plain faces.
	 */
	int renderFlags;
	/**
	 * subdivisionShift is two less than shift * -1451148795, so subdivisionSize is a quarter of
	 * the tile spacing used in buildTileGeometry. Only corners on that lattice are merged with
	 * earlier vertices.
	 */
	int subdivisionShift;
	int subdivisionSize;
	InputLayout inputLayout;
	byte[][] tileFlags;
	/**
	 * Batches with at least one face, ordered by their scaled key. The field stays null until a
	 * build with entries, and while it is null every drawMaskedBatches variant does nothing.
	 */
	Node[] visibleBatches;
	int visibleBatchCount;
	TerrainRenderer terrainRenderer;
	/**
	 * Start of the native block: faceCount colour ints first, then the vertex floats.
	 * colorWriteAddress and floatWriteAddress advance through the two parts, and uploadTileBuffers
	 * frees the block.
	 */
	long bufferBase;
	long colorWriteAddress;
	long floatWriteAddress;
	/**
	 * Scratch of cell indices passed to the batches, grown to (2 * radius + 1)^2 entries and never
	 * shrunk.
	 */
	int[] visibleIndices;
	int nearbyCount;
	int vertexStride;
	/**
	 * Incremented once per corner entry in buildTileGeometry. drawMaskedIndices passes it to
	 * getIndexStream as the number of index slots, which is at least the number of indices it can
	 * write.
	 */
	int drawnBatchCount;
	HardwareRenderer renderer;
	/**
	 * Scratch for shadow-space coordinates in rasteriseTriangles, grown to the largest tile's
	 * entry count.
	 */
	int[] xCoords;
	int[] yCoords;
	/**
	 * Shade is computed as BASE_LIGHT minus the smoothed sample. A sample of 0 gives the largest
	 * shade, 74, and samples above 74 give a negative shade.
	 */
	static final int BASE_LIGHT = 74;
	static final int UNIT_STEP = 1;

	/**
	 * Draws the built batches for the cells of a square window whose mask entry is true, then
	 * hands the same window to the TerrainRenderer. Cell indices are gathered first and the
	 * batches append their indices from them. One index stream is uploaded, and each batch is
	 * drawn from its own range of that stream in visibleBatches order. flag is passed only to
	 * renderChunks.
	 */
	@Override
	public void drawMaskedBatchesAlt(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra) {
		if (visibleBatches != null) {
			// Worst-case cell count: radius 3 gives a 7 by 7 window, so 49 indices.
			int side = radius + radius + 1;
			side *= side;
			if (visibleIndices.length < side) {
				visibleIndices = new int[side];
			}
			// originX and originY keep the unclamped corner because the mask is laid out from it.
			// With centerX 2 and radius 5, originX is -3, minX clamps to 0, and column 0 reads
			// mask[3].
			int minX = centerX - radius;
			int originX = minX;
			if (minX < 0) {
				minX = 0;
			}
			int minY = centerY - radius;
			int originY = minY;
			if (minY < 0) {
				minY = 0;
			}
			int maxX = centerX + radius;
			// The upper bounds clamp to the last column and row of the grid, so mask entries
			// beyond the map edge are never read.
			if (maxX > width * 1724373523 - 1) {
				maxX = width * 1724373523 - 1;
			}
			int maxY = centerY + radius;
			if (maxY > height * 1696648095 - 1) {
				maxY = height * 1696648095 - 1;
			}
			nearbyCount = 0;
			for (int gx = minX; gx <= maxX; gx++) {
				boolean[] row = mask[gx - originX];
				for (int gy = minY; gy <= maxY; gy++) {
					if (row[gy - originY]) {
						// Row-major cell index, the same layout as tileIndices: on a stride of 64,
						// gy 2 and gx 5 give 133.
						visibleIndices[nearbyCount++] = gy * width * 1724373523 + gx;
					}
				}
			}
			// The scratch buffer is cleared before the batches append, so its position afterwards
			// is the byte count of all their indices together.
			ByteBuffer buffer = renderer.scratchBuffer;
			buffer.clear();
			int byteCount;
			// byteCount serves as the loop counter here before it is reassigned from the buffer
			// position.
			for (byteCount = 0; byteCount < visibleBatches.length; byteCount++) {
				TerrainBatch batch = (TerrainBatch) visibleBatches[byteCount];
				batch.appendVisibleIndices(visibleIndices, nearbyCount);
			}
			byteCount = buffer.position();
			ModeBase mode = renderer.terrainProgram;
			if (byteCount != 0) {
				// Two bytes per index, so 600 bytes become a 300-entry stream. When no batch
				// appended anything, nothing is drawn here, but the TerrainRenderer pass below
				// still runs.
				IndexBuffer instanceBuffer = renderer.getIndexStream(byteCount / 2);
				instanceBuffer.upload(0, byteCount, renderer.baseAddress);
				renderer.prepareTerrainDraw();
				renderer.setVertexStream(0, vertexBuffer);
				renderer.setIndexBuffer(instanceBuffer);
				mode.setWorldMatrix(Matrix4.IDENTITY);
				// The plane (0, 0, 1, -fogStart) scaled by 1 / (fogEnd - fogStart) yields (z -
				// fogStart) / (fogEnd - fogStart) for view depth z. For example, with fog from
				// 1000 to 3000 it gives 0.5 at depth 2000. The plane is multiplied by the inverse
				// view matrix, built in scratchMatrix, before the scaling.
				if (renderer.fogDepth > 0) {
					mode.fogPlane.set(0.0F, 0.0F, 1.0F, -renderer.fogStart);
					// fogColor is packed as 0xRRGGBB; 0x8040FF becomes 0.502, 0.251 and 1.0.
					mode.fogColor.set((renderer.fogColor >> 16 & 0xff) / 255.0F, (renderer.fogColor >> 8 & 0xff) / 255.0F, (renderer.fogColor >> 0 & 0xff) / 255.0F);
					renderer.scratchMatrix.set(renderer.viewMatrix);
					renderer.scratchMatrix.invert();
					mode.fogPlane.multiplyByMatrix(renderer.scratchMatrix);
					mode.fogPlane.scale(1.0F / (renderer.fogEnd - renderer.fogStart));
				} else {
					mode.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
					mode.fogColor.set(0.0F, 0.0F, 0.0F);
				}
				// With bits 0x7 clear, buildTileGeometry has already multiplied sun and ambient
				// light into the vertex colours and written no normals, so this path sends no
				// light uniforms.
				if ((renderFlags & 0x7) == 0) {
					// vertexOffset is where the current batch's indices start in the uploaded
					// stream. It advances only past batches that appended indices, so this loop
					// must walk visibleBatches in the same order as the append loop above.
					int vertexOffset = 0;
					for (int i = 0; i < visibleBatches.length; i++) {
						TerrainBatch batch = (TerrainBatch) visibleBatches[i];
						if (batch.indexCount != 0) {
							if (renderer.underwater) {
								renderer.setWaterSettings(0, batch.hitTester);
								// Water plane: y points up, and the w term is waterOffset plus the
								// tester's density product over 255 times its depth product. The
								// whole plane is then divided by that depth product.
								mode.waterPlane.set(0.0F, 1.0F, 0.0F, (renderer.waterOffset + (batch.hitTester.density * 495453869) / 255.0F * (batch.hitTester.depth * -663176343)));
								mode.waterPlane.scale(1.0F / (batch.hitTester.depth * -663176343));
								// The tester's colour product is unpacked as 0xRRGGBB, the same
								// way as the fog colour.
								mode.waterColor.set((batch.hitTester.color * 1679980725 >> 16 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 8 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 0 & 0xff) / 255.0F);
							} else {
								mode.waterPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								mode.waterColor.set(0.0F, 0.0F, 0.0F);
							}
							boolean masked = false;
							if (batch.materialId != -1) {
								mode.texture = renderer.textureCache.getTextureDefault(batch.materialId);
								MaterialDefinition material = renderer.textureProvider.lookupMaterial(batch.materialId, -1873244943);
								// masked is the negation of isNotSpecialCode for the material's
								// effectId; the flat draw below receives it.
								masked = !RangeSetting.isNotSpecialCode(material.effectId, 660494263);
							} else {
								mode.texture = renderer.getDefaultTexture();
							}
							renderer.setVertexStream(1, batch.colorStream);
							renderer.setVertexLayout(inputLayout);
							// Texture coordinates are the world x and y written in
							// buildTileGeometry, and this transform scales them by 1 /
							// batch.scale, for example 1/128.
							mode.transform.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
							mode.minIndex = batch.minVertex;
							// A batch spanning vertices 10 to 40 gives indexRange 31, and 90
							// indices give 30 triangles.
							mode.indexRange = batch.maxVertex - batch.minVertex + 1;
							mode.firstIndex = vertexOffset;
							mode.triangleCount = batch.indexCount / 3;
							mode.draw(masked);
							vertexOffset += batch.indexCount;
						}
					}
				} else {
					// Lit path: normals are in the vertices, so the sun direction and light
					// colours go to the shader, each scaled by the renderer's light RGB. The back
					// light uses the negated antiSunIntensity.
					mode.sunDirection.set(renderer.sunDirection[0], renderer.sunDirection[1], renderer.sunDirection[2]);
					mode.sunColor.set(renderer.sunIntensity * renderer.lightRed, renderer.sunIntensity * renderer.lightGreen, renderer.sunIntensity * renderer.lightBlue);
					mode.backLightColor.set(-renderer.antiSunIntensity * renderer.lightRed, -renderer.antiSunIntensity * renderer.lightGreen, -renderer.antiSunIntensity * renderer.lightBlue);
					mode.ambientColor.set(renderer.ambientIntensity * renderer.lightRed, renderer.ambientIntensity * renderer.lightGreen, renderer.ambientIntensity * renderer.lightBlue);
					int vertexOffset = 0;
					for (int i = 0; i < visibleBatches.length; i++) {
						TerrainBatch batch = (TerrainBatch) visibleBatches[i];
						if (batch.indexCount > 0) {
							if (renderer.underwater) {
								renderer.setWaterSettings(0, batch.hitTester);
								float scale = 0.15F;
								// The water plane is built differently here. With a depth product
								// of 100, 0.15 times it is 15, so the plane's y is 1/15 and its w
								// is 256/15, about 17.07.
								mode.waterPlane.set(0.0F, 1.0F / (batch.hitTester.depth * -663176343 * scale), 0.0F, 256.0F / (batch.hitTester.depth * -663176343 * scale));
								mode.waterColor.set((batch.hitTester.color * 1679980725 >> 16 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 8 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 0 & 0xff) / 255.0F);
							} else {
								mode.waterPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								mode.waterColor.set(0.0F, 0.0F, 0.0F);
							}
							// Without a material the kind stays 11. No case names 11, so such
							// batches take the default lit or underwater draw.
							byte materialKind = 11;
							if (batch.materialId != -1) {
								MaterialDefinition material = renderer.textureProvider.lookupMaterial(batch.materialId, -1333227117);
								materialKind = material.effectId;
								mode.texture = renderer.textureCache.getTextureDefault(batch.materialId);
								mode.setMaterial(material);
							} else {
								mode.texture = renderer.getDefaultTexture();
							}
							renderer.setVertexStream(1, batch.colorStream);
							renderer.setVertexLayout(inputLayout);
							mode.transform.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
							mode.minIndex = batch.minVertex;
							mode.indexRange = batch.maxVertex - batch.minVertex + 1;
							mode.firstIndex = vertexOffset;
							mode.triangleCount = batch.indexCount / 3;
							switch (materialKind) {
								case 2:
								case 4:
								case 8:
								case 9:
									// Kinds 2, 4, 8 and 9 use the env-mapped water shader only
									// when water effects are enabled, render flag 0x8 is set and
									// the shader reports support. Otherwise they fall through to
									// drawLit.
									if (!renderer.waterEffectsDisabled && (renderFlags & 8) != 0 && renderer.waterEffect.isEnvMapSupported(-234889287)) {
										EnvMappedWaterShader envState = renderer.waterEffect;
										if (materialKind == 2) {
											// Kind 2 takes altWaterEffect; kinds 4, 8 and 9 share
											// waterEffect.
											envState = renderer.altWaterEffect;
										}
										envState.wvpMatrix.set(renderer.projectionMatrix);
										envState.texCoordMatrix.setScale(1.0F / (batch.scale * (batch.hitTester.textureScale * -1856519613)), 1.0F / (batch.scale * (batch.hitTester.textureScale * -1856519613)), 1.0F, 1.0F);
										envState.eyePosAndTime.set(renderer.inverseViewMatrix.values[12], renderer.inverseViewMatrix.values[13], renderer.inverseViewMatrix.values[14]);
										MaterialDefinition material = renderer.textureProvider.lookupMaterial(batch.materialId, -2029627651);
										// The water shader receives the mode's vertex range, first
										// index and triangle count, each multiplied by a fixed
										// constant. It also gets copies of the fog and water
										// planes and colours set above.
										envState.faceIndex = material.effectParam * 1772574011;
										envState.viewportX = batch.minVertex * 2044860393;
										envState.viewportY = (batch.maxVertex - batch.minVertex + 1) * -1534617659;
										envState.viewportWidth = vertexOffset * 1384012691;
										envState.viewportHeight = batch.indexCount / 3 * 642523677;
										envState.heightFogPlane.set(mode.waterPlane);
										envState.heightFogColour.setFrom(mode.waterColor);
										envState.distanceFogPlane.set(mode.fogPlane);
										envState.distanceFogColour.setFrom(mode.fogColor);
										// The break skips mode.drawLit for this batch;
										// vertexOffset still advances after the switch.
										envState.uploadWaterUniforms((byte) -74);
										break;
									}
									mode.drawLit(0);
									break;
								case 6:
									// Kind 6 uses the same masked test as the unlit path, applied
									// to the kind itself.
									mode.draw(!RangeSetting.isNotSpecialCode(materialKind, 1165114598));
									break;
								case 7:
									// Entries 12 to 14 of the inverse view matrix are passed as
									// the camera position for the reflective and specular draws.
									mode.cameraPosition.set(renderer.inverseViewMatrix.values[12], renderer.inverseViewMatrix.values[13], renderer.inverseViewMatrix.values[14]);
									mode.reflectionMatrix.setIdentity();
									mode.environmentMap = renderer.getEnvironmentMap();
									mode.drawReflective(0);
									break;
								case 1:
									mode.cameraPosition.set(renderer.inverseViewMatrix.values[12], renderer.inverseViewMatrix.values[13], renderer.inverseViewMatrix.values[14]);
									if (renderer.underwater) {
										mode.drawSpecularUnderwater();
									} else {
										mode.drawSpecular(0);
									}
									break;
								default:
									if (renderer.underwater) {
										mode.drawUnderwater();
									} else {
										mode.drawLit(0);
									}
							}
							vertexOffset += batch.indexCount;
						}
					}
				}
			}
			// This pass runs whether or not any batch was drawn. It binds the shared colour stream
			// instead of a batch's colour stream.
			if (terrainRenderer != null) {
				renderer.setRenderStage(1);
				renderer.setVertexStream(0, vertexBuffer);
				renderer.setVertexStream(1, indexBuffer);
				renderer.setVertexLayout(inputLayout);
				// scratchMatrix is reused, so the inverse view copied into it for fog is
				// overwritten here. The world matrix is the identity with entry 13 set to -1.0.
				Matrix4 identity = renderer.scratchMatrix;
				identity.setIdentity();
				identity.values[13] = -1.0F;
				mode.setWorldMatrix(identity);
				terrainRenderer.renderChunks(mode, centerX, centerY, radius, mask, flag);
			}
		}
	}

	/**
	 * Performs the same steps as drawMaskedBatchesAlt: mask-selected cell indices, one shared
	 * index stream, per-batch draws in visibleBatches order, then the TerrainRenderer pass.
	 */
	@Override
	public void drawMaskedBatchesB(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra) {
		if (visibleBatches != null) {
			int side = radius + radius + 1;
			side *= side;
			if (visibleIndices.length < side) {
				visibleIndices = new int[side];
			}
			int minX = centerX - radius;
			int originX = minX;
			if (minX < 0) {
				minX = 0;
			}
			int minY = centerY - radius;
			int originY = minY;
			if (minY < 0) {
				minY = 0;
			}
			int maxX = centerX + radius;
			if (maxX > width * 1724373523 - 1) {
				maxX = width * 1724373523 - 1;
			}
			int maxY = centerY + radius;
			if (maxY > height * 1696648095 - 1) {
				maxY = height * 1696648095 - 1;
			}
			// nearbyCount is a field, so after this call it still holds the number of cells
			// selected.
			nearbyCount = 0;
			for (int gx = minX; gx <= maxX; gx++) {
				boolean[] row = mask[gx - originX];
				for (int gy = minY; gy <= maxY; gy++) {
					if (row[gy - originY]) {
						visibleIndices[nearbyCount++] = gy * width * 1724373523 + gx;
					}
				}
			}
			ByteBuffer buffer = renderer.scratchBuffer;
			buffer.clear();
			int byteCount;
			for (byteCount = 0; byteCount < visibleBatches.length; byteCount++) {
				TerrainBatch batch = (TerrainBatch) visibleBatches[byteCount];
				batch.appendVisibleIndices(visibleIndices, nearbyCount);
			}
			// A position of 0 means no selected cell had indices in any batch.
			byteCount = buffer.position();
			ModeBase mode = renderer.terrainProgram;
			if (byteCount != 0) {
				IndexBuffer instanceBuffer = renderer.getIndexStream(byteCount / 2);
				instanceBuffer.upload(0, byteCount, renderer.baseAddress);
				renderer.prepareTerrainDraw();
				renderer.setVertexStream(0, vertexBuffer);
				renderer.setIndexBuffer(instanceBuffer);
				mode.setWorldMatrix(Matrix4.IDENTITY);
				if (renderer.fogDepth > 0) {
					mode.fogPlane.set(0.0F, 0.0F, 1.0F, -renderer.fogStart);
					mode.fogColor.set((renderer.fogColor >> 16 & 0xff) / 255.0F, (renderer.fogColor >> 8 & 0xff) / 255.0F, (renderer.fogColor >> 0 & 0xff) / 255.0F);
					renderer.scratchMatrix.set(renderer.viewMatrix);
					renderer.scratchMatrix.invert();
					mode.fogPlane.multiplyByMatrix(renderer.scratchMatrix);
					mode.fogPlane.scale(1.0F / (renderer.fogEnd - renderer.fogStart));
				} else {
					mode.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
					mode.fogColor.set(0.0F, 0.0F, 0.0F);
				}
				if ((renderFlags & 0x7) == 0) {
					int vertexOffset = 0;
					for (int i = 0; i < visibleBatches.length; i++) {
						TerrainBatch batch = (TerrainBatch) visibleBatches[i];
						if (batch.indexCount != 0) {
							if (renderer.underwater) {
								renderer.setWaterSettings(0, batch.hitTester);
								mode.waterPlane.set(0.0F, 1.0F, 0.0F, (renderer.waterOffset + (batch.hitTester.density * 495453869) / 255.0F * (batch.hitTester.depth * -663176343)));
								mode.waterPlane.scale(1.0F / (batch.hitTester.depth * -663176343));
								mode.waterColor.set((batch.hitTester.color * 1679980725 >> 16 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 8 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 0 & 0xff) / 255.0F);
							} else {
								mode.waterPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								mode.waterColor.set(0.0F, 0.0F, 0.0F);
							}
							boolean masked = false;
							if (batch.materialId != -1) {
								mode.texture = renderer.textureCache.getTextureDefault(batch.materialId);
								MaterialDefinition material = renderer.textureProvider.lookupMaterial(batch.materialId, -2068725302);
								masked = !RangeSetting.isNotSpecialCode(material.effectId, 133850353);
							} else {
								mode.texture = renderer.getDefaultTexture();
							}
							renderer.setVertexStream(1, batch.colorStream);
							renderer.setVertexLayout(inputLayout);
							mode.transform.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
							mode.minIndex = batch.minVertex;
							mode.indexRange = batch.maxVertex - batch.minVertex + 1;
							mode.firstIndex = vertexOffset;
							mode.triangleCount = batch.indexCount / 3;
							mode.draw(masked);
							vertexOffset += batch.indexCount;
						}
					}
				} else {
					mode.sunDirection.set(renderer.sunDirection[0], renderer.sunDirection[1], renderer.sunDirection[2]);
					mode.sunColor.set(renderer.sunIntensity * renderer.lightRed, renderer.sunIntensity * renderer.lightGreen, renderer.sunIntensity * renderer.lightBlue);
					mode.backLightColor.set(-renderer.antiSunIntensity * renderer.lightRed, -renderer.antiSunIntensity * renderer.lightGreen, -renderer.antiSunIntensity * renderer.lightBlue);
					mode.ambientColor.set(renderer.ambientIntensity * renderer.lightRed, renderer.ambientIntensity * renderer.lightGreen, renderer.ambientIntensity * renderer.lightBlue);
					int vertexOffset = 0;
					for (int i = 0; i < visibleBatches.length; i++) {
						TerrainBatch batch = (TerrainBatch) visibleBatches[i];
						// The unlit loop skips batches whose indexCount is 0; this loop skips any
						// count not above 0. Either way vertexOffset stays in step with the
						// appended indices.
						if (batch.indexCount > 0) {
							if (renderer.underwater) {
								renderer.setWaterSettings(0, batch.hitTester);
								float scale = 0.15F;
								mode.waterPlane.set(0.0F, 1.0F / (batch.hitTester.depth * -663176343 * scale), 0.0F, 256.0F / (batch.hitTester.depth * -663176343 * scale));
								mode.waterColor.set((batch.hitTester.color * 1679980725 >> 16 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 8 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 0 & 0xff) / 255.0F);
							} else {
								mode.waterPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								mode.waterColor.set(0.0F, 0.0F, 0.0F);
							}
							byte materialKind = 11;
							if (batch.materialId != -1) {
								MaterialDefinition material = renderer.textureProvider.lookupMaterial(batch.materialId, -332375917);
								materialKind = material.effectId;
								mode.texture = renderer.textureCache.getTextureDefault(batch.materialId);
								mode.setMaterial(material);
							} else {
								mode.texture = renderer.getDefaultTexture();
							}
							renderer.setVertexStream(1, batch.colorStream);
							renderer.setVertexLayout(inputLayout);
							mode.transform.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
							mode.minIndex = batch.minVertex;
							mode.indexRange = batch.maxVertex - batch.minVertex + 1;
							mode.firstIndex = vertexOffset;
							mode.triangleCount = batch.indexCount / 3;
							switch (materialKind) {
								case 2:
								case 4:
								case 8:
								case 9:
									if (!renderer.waterEffectsDisabled && (renderFlags & 8) != 0 && renderer.waterEffect.isEnvMapSupported(-234889287)) {
										EnvMappedWaterShader envState = renderer.waterEffect;
										if (materialKind == 2) {
											envState = renderer.altWaterEffect;
										}
										envState.wvpMatrix.set(renderer.projectionMatrix);
										envState.texCoordMatrix.setScale(1.0F / (batch.scale * (batch.hitTester.textureScale * -1856519613)), 1.0F / (batch.scale * (batch.hitTester.textureScale * -1856519613)), 1.0F, 1.0F);
										envState.eyePosAndTime.set(renderer.inverseViewMatrix.values[12], renderer.inverseViewMatrix.values[13], renderer.inverseViewMatrix.values[14]);
										MaterialDefinition material = renderer.textureProvider.lookupMaterial(batch.materialId, 1378419294);
										envState.faceIndex = material.effectParam * 1772574011;
										envState.viewportX = batch.minVertex * 2044860393;
										envState.viewportY = (batch.maxVertex - batch.minVertex + 1) * -1534617659;
										envState.viewportWidth = vertexOffset * 1384012691;
										envState.viewportHeight = batch.indexCount / 3 * 642523677;
										envState.heightFogPlane.set(mode.waterPlane);
										envState.heightFogColour.setFrom(mode.waterColor);
										envState.distanceFogPlane.set(mode.fogPlane);
										envState.distanceFogColour.setFrom(mode.fogColor);
										// As in drawMaskedBatchesAlt, only the byte argument to
										// uploadWaterUniforms differs.
										envState.uploadWaterUniforms((byte) -15);
										break;
									}
									mode.drawLit(0);
									break;
								case 6:
									mode.draw(!RangeSetting.isNotSpecialCode(materialKind, 407178471));
									break;
								case 7:
									mode.cameraPosition.set(renderer.inverseViewMatrix.values[12], renderer.inverseViewMatrix.values[13], renderer.inverseViewMatrix.values[14]);
									mode.reflectionMatrix.setIdentity();
									mode.environmentMap = renderer.getEnvironmentMap();
									mode.drawReflective(0);
									break;
								case 1:
									mode.cameraPosition.set(renderer.inverseViewMatrix.values[12], renderer.inverseViewMatrix.values[13], renderer.inverseViewMatrix.values[14]);
									if (renderer.underwater) {
										mode.drawSpecularUnderwater();
									} else {
										mode.drawSpecular(0);
									}
									break;
								default:
									if (renderer.underwater) {
										mode.drawUnderwater();
									} else {
										mode.drawLit(0);
									}
							}
							vertexOffset += batch.indexCount;
						}
					}
				}
			}
			// The window, mask and flag go to renderChunks unchanged, using the unclamped centre
			// and radius.
			if (terrainRenderer != null) {
				renderer.setRenderStage(1);
				renderer.setVertexStream(0, vertexBuffer);
				renderer.setVertexStream(1, indexBuffer);
				renderer.setVertexLayout(inputLayout);
				Matrix4 identity = renderer.scratchMatrix;
				identity.setIdentity();
				identity.values[13] = -1.0F;
				mode.setWorldMatrix(identity);
				terrainRenderer.renderChunks(mode, centerX, centerY, radius, mask, flag);
			}
		}
	}

	/**
	 * Same sequence as drawMaskedBatchesAlt. Only the constant arguments passed to the lookups and
	 * to uploadWaterUniforms differ.
	 */
	@Override
	public void drawMaskedBatches(int centerX, int centerY, int radius, boolean[][] mask, boolean flag, int extra) {
		if (visibleBatches != null) {
			int side = radius + radius + 1;
			side *= side;
			// The array only grows, so a later call with a smaller radius reuses the larger array.
			if (visibleIndices.length < side) {
				visibleIndices = new int[side];
			}
			int minX = centerX - radius;
			int originX = minX;
			if (minX < 0) {
				minX = 0;
			}
			int minY = centerY - radius;
			int originY = minY;
			if (minY < 0) {
				minY = 0;
			}
			int maxX = centerX + radius;
			if (maxX > width * 1724373523 - 1) {
				maxX = width * 1724373523 - 1;
			}
			int maxY = centerY + radius;
			if (maxY > height * 1696648095 - 1) {
				maxY = height * 1696648095 - 1;
			}
			nearbyCount = 0;
			for (int gx = minX; gx <= maxX; gx++) {
				boolean[] row = mask[gx - originX];
				for (int gy = minY; gy <= maxY; gy++) {
					if (row[gy - originY]) {
						visibleIndices[nearbyCount++] = gy * width * 1724373523 + gx;
					}
				}
			}
			ByteBuffer buffer = renderer.scratchBuffer;
			buffer.clear();
			int byteCount;
			for (byteCount = 0; byteCount < visibleBatches.length; byteCount++) {
				TerrainBatch batch = (TerrainBatch) visibleBatches[byteCount];
				batch.appendVisibleIndices(visibleIndices, nearbyCount);
			}
			byteCount = buffer.position();
			ModeBase mode = renderer.terrainProgram;
			// When nothing was appended, the draws are skipped but the TerrainRenderer pass still
			// runs.
			if (byteCount != 0) {
				IndexBuffer instanceBuffer = renderer.getIndexStream(byteCount / 2);
				instanceBuffer.upload(0, byteCount, renderer.baseAddress);
				renderer.prepareTerrainDraw();
				renderer.setVertexStream(0, vertexBuffer);
				renderer.setIndexBuffer(instanceBuffer);
				mode.setWorldMatrix(Matrix4.IDENTITY);
				if (renderer.fogDepth > 0) {
					mode.fogPlane.set(0.0F, 0.0F, 1.0F, -renderer.fogStart);
					mode.fogColor.set((renderer.fogColor >> 16 & 0xff) / 255.0F, (renderer.fogColor >> 8 & 0xff) / 255.0F, (renderer.fogColor >> 0 & 0xff) / 255.0F);
					renderer.scratchMatrix.set(renderer.viewMatrix);
					renderer.scratchMatrix.invert();
					mode.fogPlane.multiplyByMatrix(renderer.scratchMatrix);
					mode.fogPlane.scale(1.0F / (renderer.fogEnd - renderer.fogStart));
				} else {
					mode.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
					mode.fogColor.set(0.0F, 0.0F, 0.0F);
				}
				if ((renderFlags & 0x7) == 0) {
					int vertexOffset = 0;
					for (int i = 0; i < visibleBatches.length; i++) {
						TerrainBatch batch = (TerrainBatch) visibleBatches[i];
						if (batch.indexCount != 0) {
							if (renderer.underwater) {
								renderer.setWaterSettings(0, batch.hitTester);
								mode.waterPlane.set(0.0F, 1.0F, 0.0F, (renderer.waterOffset + (batch.hitTester.density * 495453869) / 255.0F * (batch.hitTester.depth * -663176343)));
								mode.waterPlane.scale(1.0F / (batch.hitTester.depth * -663176343));
								mode.waterColor.set((batch.hitTester.color * 1679980725 >> 16 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 8 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 0 & 0xff) / 255.0F);
							} else {
								mode.waterPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								mode.waterColor.set(0.0F, 0.0F, 0.0F);
							}
							boolean masked = false;
							if (batch.materialId != -1) {
								mode.texture = renderer.textureCache.getTextureDefault(batch.materialId);
								MaterialDefinition material = renderer.textureProvider.lookupMaterial(batch.materialId, -1595901926);
								masked = !RangeSetting.isNotSpecialCode(material.effectId, 2080656784);
							} else {
								mode.texture = renderer.getDefaultTexture();
							}
							renderer.setVertexStream(1, batch.colorStream);
							renderer.setVertexLayout(inputLayout);
							mode.transform.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
							mode.minIndex = batch.minVertex;
							mode.indexRange = batch.maxVertex - batch.minVertex + 1;
							mode.firstIndex = vertexOffset;
							mode.triangleCount = batch.indexCount / 3;
							mode.draw(masked);
							vertexOffset += batch.indexCount;
						}
					}
				} else {
					mode.sunDirection.set(renderer.sunDirection[0], renderer.sunDirection[1], renderer.sunDirection[2]);
					mode.sunColor.set(renderer.sunIntensity * renderer.lightRed, renderer.sunIntensity * renderer.lightGreen, renderer.sunIntensity * renderer.lightBlue);
					mode.backLightColor.set(-renderer.antiSunIntensity * renderer.lightRed, -renderer.antiSunIntensity * renderer.lightGreen, -renderer.antiSunIntensity * renderer.lightBlue);
					mode.ambientColor.set(renderer.ambientIntensity * renderer.lightRed, renderer.ambientIntensity * renderer.lightGreen, renderer.ambientIntensity * renderer.lightBlue);
					int vertexOffset = 0;
					for (int i = 0; i < visibleBatches.length; i++) {
						TerrainBatch batch = (TerrainBatch) visibleBatches[i];
						if (batch.indexCount > 0) {
							if (renderer.underwater) {
								renderer.setWaterSettings(0, batch.hitTester);
								float scale = 0.15F;
								mode.waterPlane.set(0.0F, 1.0F / (batch.hitTester.depth * -663176343 * scale), 0.0F, 256.0F / (batch.hitTester.depth * -663176343 * scale));
								mode.waterColor.set((batch.hitTester.color * 1679980725 >> 16 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 8 & 0xff) / 255.0F, (batch.hitTester.color * 1679980725 >> 0 & 0xff) / 255.0F);
							} else {
								mode.waterPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
								mode.waterColor.set(0.0F, 0.0F, 0.0F);
							}
							byte materialKind = 11;
							if (batch.materialId != -1) {
								MaterialDefinition material = renderer.textureProvider.lookupMaterial(batch.materialId, -1756280711);
								materialKind = material.effectId;
								mode.texture = renderer.textureCache.getTextureDefault(batch.materialId);
								mode.setMaterial(material);
							} else {
								mode.texture = renderer.getDefaultTexture();
							}
							renderer.setVertexStream(1, batch.colorStream);
							renderer.setVertexLayout(inputLayout);
							mode.transform.setScale(1.0F / batch.scale, 1.0F / batch.scale, 1.0F, 1.0F);
							mode.minIndex = batch.minVertex;
							mode.indexRange = batch.maxVertex - batch.minVertex + 1;
							mode.firstIndex = vertexOffset;
							mode.triangleCount = batch.indexCount / 3;
							switch (materialKind) {
								case 2:
								case 4:
								case 8:
								case 9:
									if (!renderer.waterEffectsDisabled && (renderFlags & 8) != 0 && renderer.waterEffect.isEnvMapSupported(-234889287)) {
										EnvMappedWaterShader envState = renderer.waterEffect;
										// Kind 2 selects the alternate water shader; the other
										// three kinds share the main one.
										if (materialKind == 2) {
											envState = renderer.altWaterEffect;
										}
										envState.wvpMatrix.set(renderer.projectionMatrix);
										envState.texCoordMatrix.setScale(1.0F / (batch.scale * (batch.hitTester.textureScale * -1856519613)), 1.0F / (batch.scale * (batch.hitTester.textureScale * -1856519613)), 1.0F, 1.0F);
										envState.eyePosAndTime.set(renderer.inverseViewMatrix.values[12], renderer.inverseViewMatrix.values[13], renderer.inverseViewMatrix.values[14]);
										MaterialDefinition material = renderer.textureProvider.lookupMaterial(batch.materialId, 660517021);
										envState.faceIndex = material.effectParam * 1772574011;
										envState.viewportX = batch.minVertex * 2044860393;
										envState.viewportY = (batch.maxVertex - batch.minVertex + 1) * -1534617659;
										envState.viewportWidth = vertexOffset * 1384012691;
										envState.viewportHeight = batch.indexCount / 3 * 642523677;
										envState.heightFogPlane.set(mode.waterPlane);
										envState.heightFogColour.setFrom(mode.waterColor);
										envState.distanceFogPlane.set(mode.fogPlane);
										envState.distanceFogColour.setFrom(mode.fogColor);
										envState.uploadWaterUniforms((byte) 80);
										break;
									}
									mode.drawLit(0);
									break;
								case 6:
									mode.draw(!RangeSetting.isNotSpecialCode(materialKind, 1333657641));
									break;
								case 7:
									mode.cameraPosition.set(renderer.inverseViewMatrix.values[12], renderer.inverseViewMatrix.values[13], renderer.inverseViewMatrix.values[14]);
									mode.reflectionMatrix.setIdentity();
									mode.environmentMap = renderer.getEnvironmentMap();
									mode.drawReflective(0);
									break;
								case 1:
									mode.cameraPosition.set(renderer.inverseViewMatrix.values[12], renderer.inverseViewMatrix.values[13], renderer.inverseViewMatrix.values[14]);
									if (renderer.underwater) {
										mode.drawSpecularUnderwater();
									} else {
										mode.drawSpecular(0);
									}
									break;
								default:
									if (renderer.underwater) {
										mode.drawUnderwater();
									} else {
										mode.drawLit(0);
									}
							}
							// Advanced only for batches that appended indices, matching the append
							// order.
							vertexOffset += batch.indexCount;
						}
					}
				}
			}
			if (terrainRenderer != null) {
				renderer.setRenderStage(1);
				renderer.setVertexStream(0, vertexBuffer);
				renderer.setVertexStream(1, indexBuffer);
				renderer.setVertexLayout(inputLayout);
				Matrix4 identity = renderer.scratchMatrix;
				identity.setIdentity();
				identity.values[13] = -1.0F;
				mode.setWorldMatrix(identity);
				terrainRenderer.renderChunks(mode, centerX, centerY, radius, mask, flag);
			}
		}
	}

	/**
	 * Draws the whole terrain mesh flat onto the current render target for the cells of a
	 * rectangle whose mask entry is true, with fog, water and texture turned off. It reads tile
	 * indices straight from tileIndices rather than through the batches. It tracks the smallest
	 * and largest index for the draw range and builds a linear transform from tile and height
	 * space to the -1..1 range.
	 */
	@Override
	public void drawMaskedIndicesAlt(int anchorX, int anchorY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask) {
		// Nothing is drawn before a build with entries.
		if (faceCount > 0) {
			IndexBuffer instanceBuffer = renderer.getIndexStream(drawnBatchCount);
			int count = 0;
			// Both start values lie outside what any real index produces. They are never used when
			// count stays 0, because the draw is skipped.
			int minIndex = 32767;
			int maxIndex = -32768;
			ByteBuffer buffer = renderer.scratchBuffer;
			buffer.clear();
			for (int gy = minY; gy < maxY; gy++) {
				// Here the mask is laid out from minX and minY rather than from a centre, and the
				// rectangle is half-open: maxX and maxY are excluded.
				int cell = gy * width * 1724373523 + minX;
				for (int gx = minX; gx < maxX; gx++) {
					if (mask[gx - minX][gy - minY]) {
						short[] indexRow = tileIndices[cell];
						if (indexRow != null) {
							for (int k = 0; k < indexRow.length; k++) {
								// Indices are stored as shorts; & 0xFFFF reads slot 40000 back as
								// 40000 instead of a negative number.
								int value = indexRow[k] & 0xFFFF;
								if (value > maxIndex) {
									maxIndex = value;
								}
								if (value < minIndex) {
									minIndex = value;
								}
								buffer.putShort((short) value);
								count++;
							}
						}
					}
					cell++;
				}
			}
			// Uploaded even when no cell contributed, with a length of 0 bytes.
			instanceBuffer.upload(0, buffer.position(), renderer.baseAddress);
			if (count > 0) {
				renderer.prepareTerrainDraw();
				ModeBase mode = renderer.terrainProgram;
				renderer.setVertexStream(0, vertexBuffer);
				renderer.setVertexStream(1, indexBuffer);
				renderer.setVertexLayout(inputLayout);
				renderer.setIndexBuffer(instanceBuffer);
				renderer.setCameraMatrix(Matrix42.IDENTITY);
				float viewWidth = renderer.getRenderTarget((byte) 14).getWidth();
				float viewHeight = renderer.getRenderTarget((byte) 14).getHeight();
				Matrix42 basis = new Matrix42();
				Matrix42 transform = new Matrix42();
				// This basis matrix swaps the second and third axes. It is symmetric, so the
				// argument layout does not change it.
				basis.setRotation(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
				// Horizontal terms scale by scale / (256 * (tileSize * 2111724147)), with y
				// negated. The height terms 1 / (maxHeight - minHeight) and -minHeight /
				// (maxHeight - minHeight) take minHeight to 0 and maxHeight to 1 when the offset
				// follows the scale. For example, heights from -1 to 99 map 49 to 0.5.
				transform.setScale(scale / (256.0F * (tileSize * 2111724147)), -scale / (256.0F * (tileSize * 2111724147)), 1.0F / (maxHeight - minHeight));
				transform.translate(anchorX - minX * scale / 256.0F, anchorY + maxY * scale / 256.0F, -minHeight / (maxHeight - minHeight));
				// Pixels become the -1..1 range: scaling by 2 / viewWidth and then subtracting 1
				// maps x 0 to -1 and x viewWidth to 1.
				transform.scale(2.0F / viewWidth, 2.0F / viewHeight, 1.0F);
				transform.translate(-1.0F, -1.0F, 0.0F);
				renderer.scratchTransform.multiply(basis, transform);
				renderer.scratchMatrix.setFrom(renderer.scratchTransform);
				renderer.setProjection(renderer.scratchMatrix);
				mode.setWorldMatrix(Matrix4.IDENTITY);
				mode.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				mode.fogColor.set(0.0F, 0.0F, 0.0F);
				mode.waterPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				mode.waterColor.set(0.0F, 0.0F, 0.0F);
				mode.texture = renderer.getDefaultTexture();
				mode.transform.setIdentity();
				// The draw range covers only the indices seen: indices 100 to 160 give indexRange
				// 61.
				mode.minIndex = minIndex;
				mode.indexRange = maxIndex - minIndex + 1;
				mode.firstIndex = 0;
				mode.triangleCount = count / 3;
				if (renderer.isDepthWrite()) {
					renderer.RA(false);
					mode.draw(false);
					renderer.RA(true);
				} else {
					mode.draw(false);
				}
			}
		}
	}

	/**
	 * Same flat draw as drawMaskedIndicesAlt, over the mask-selected cells of a half-open
	 * rectangle laid out from minX and minY.
	 */
	@Override
	public void drawMaskedIndices(int anchorX, int anchorY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask) {
		if (faceCount > 0) {
			IndexBuffer instanceBuffer = renderer.getIndexStream(drawnBatchCount);
			int count = 0;
			int minIndex = 32767;
			int maxIndex = -32768;
			ByteBuffer buffer = renderer.scratchBuffer;
			buffer.clear();
			for (int gy = minY; gy < maxY; gy++) {
				// cell starts at the row's first column and steps by one per column, whether or
				// not the mask selects it.
				int cell = gy * width * 1724373523 + minX;
				for (int gx = minX; gx < maxX; gx++) {
					if (mask[gx - minX][gy - minY]) {
						short[] indexRow = tileIndices[cell];
						if (indexRow != null) {
							for (int k = 0; k < indexRow.length; k++) {
								int value = indexRow[k] & 0xFFFF;
								if (value > maxIndex) {
									maxIndex = value;
								}
								if (value < minIndex) {
									minIndex = value;
								}
								buffer.putShort((short) value);
								count++;
							}
						}
					}
					cell++;
				}
			}
			instanceBuffer.upload(0, buffer.position(), renderer.baseAddress);
			if (count > 0) {
				renderer.prepareTerrainDraw();
				ModeBase mode = renderer.terrainProgram;
				renderer.setVertexStream(0, vertexBuffer);
				renderer.setVertexStream(1, indexBuffer);
				renderer.setVertexLayout(inputLayout);
				renderer.setIndexBuffer(instanceBuffer);
				renderer.setCameraMatrix(Matrix42.IDENTITY);
				float viewWidth = renderer.getRenderTarget((byte) 14).getWidth();
				float viewHeight = renderer.getRenderTarget((byte) 14).getHeight();
				Matrix42 basis = new Matrix42();
				Matrix42 transform = new Matrix42();
				basis.setRotation(1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 1.0F, 0.0F);
				// Same tile-to-pixel and height-to-0..1 mapping as drawMaskedIndicesAlt.
				transform.setScale(scale / (256.0F * (tileSize * 2111724147)), -scale / (256.0F * (tileSize * 2111724147)), 1.0F / (maxHeight - minHeight));
				transform.translate(anchorX - minX * scale / 256.0F, anchorY + maxY * scale / 256.0F, -minHeight / (maxHeight - minHeight));
				transform.scale(2.0F / viewWidth, 2.0F / viewHeight, 1.0F);
				transform.translate(-1.0F, -1.0F, 0.0F);
				renderer.scratchTransform.multiply(basis, transform);
				renderer.scratchMatrix.setFrom(renderer.scratchTransform);
				renderer.setProjection(renderer.scratchMatrix);
				mode.setWorldMatrix(Matrix4.IDENTITY);
				mode.fogPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				mode.fogColor.set(0.0F, 0.0F, 0.0F);
				mode.waterPlane.set(0.0F, 0.0F, 0.0F, 0.0F);
				mode.waterColor.set(0.0F, 0.0F, 0.0F);
				mode.texture = renderer.getDefaultTexture();
				mode.transform.setIdentity();
				mode.minIndex = minIndex;
				mode.indexRange = maxIndex - minIndex + 1;
				mode.firstIndex = 0;
				mode.triangleCount = count / 3;
				if (renderer.isDepthWrite()) {
					renderer.RA(false);
					mode.draw(false);
					renderer.RA(true);
				} else {
					mode.draw(false);
				}
			}
		}
	}

	/**
	 * Finishes the build in several steps. It smooths the shade samples, has buildTileGeometry
	 * write each tile's merged vertices into a native block, and distributes vertices and faces to
	 * the batches. It then keeps and sorts the batches that got faces and uploads everything
	 * through uploadTileBuffers. With no entries it drops the TerrainRenderer and the build data
	 * instead, leaving visibleBatches null. It must follow every addTriangle* and shade-sample
	 * call, because those arrays are released at its end.
	 */
	@Override
	public void SA() {
		if (faceCount > 0) {
			// The smoothed grid leaves its outer border at 0. Interior samples weight x - 1 and y
			// - 1 by 1/4, x + 1 and y + 1 by 1/8, and the centre by 1/2, so five samples of 64
			// give 16 + 8 + 16 + 8 + 32 = 80.
			byte[][] sampleGrid = new byte[width * 1724373523 + 1][height * 1696648095 + 1];
			int x;
			for (x = 1; x < width * 1724373523; x++) {
				for (int y = 1; y < height * 1696648095; y++) {
					sampleGrid[x][y] = (byte) ((shadeSamples[x - 1][y] >> 2) + (shadeSamples[x + 1][y] >> 3) + (shadeSamples[x][y - 1] >> 2) + (shadeSamples[x][y + 1] >> 3) + (shadeSamples[x][y] >> 1));
				}
			}
			// allBatches starts as every batch in batchTable, and each batch reserves room for
			// faceCount entries.
			allBatches = new Node[batchTable.countWithFlag(1067554932)];
			batchTable.copyNodesFrom(allBatches, -823751985);
			for (x = 0; x < allBatches.length; x++) {
				((TerrainBatch) allBatches[x]).allocate(faceCount);
			}
			// 20 bytes for position and texcoord (five floats), 4 more for the extra float when
			// any tile gave extras, and 12 more for a normal when bits 0x7 are set.
			// buildTileGeometry writes exactly these fields in this order.
			vertexStride = 20;
			if (faceExtras != null) {
				vertexStride += 4;
			}
			if ((renderFlags & 0x7) != 0) {
				vertexStride += 12;
			}
			// The block is sized by faceCount, because vertexCount is not yet known. vertexCount
			// ends no higher than faceCount, since each entry adds at most one vertex. Colours
			// fill the first faceCount * 4 bytes and vertices follow.
			bufferBase = renderer.unsafe.allocateMemory(faceCount * 4 + faceCount * vertexStride);
			colorWriteAddress = bufferBase;
			floatWriteAddress = bufferBase + faceCount * 4;
			// Indexed by vertex slot, this records the lowest-key textured batch among the entries
			// that share that vertex.
			TerrainBatch[] faceBatches = new TerrainBatch[faceCount];
			// The vertex-merge table is sized from faceCount / 4, raised to at least 1 so builds
			// with fewer than four entries still get a table.
			int bucketSize = EntryTable3.highestOneBit(faceCount / 4, (byte) -78);
			if (bucketSize < 1) {
				bucketSize = 1;
			}
			LinkedNodeTable tempTable = new LinkedNodeTable(bucketSize);
			TerrainBatch[] uniqueBatches = new TerrainBatch[maxBatchSize];
			int n;
			for (n = 0; n < width * 1724373523; n++) {
				for (int m = 0; m < height * 1696648095; m++) {
					buildTileGeometry(n, m, sampleGrid, uniqueBatches, tempTable, faceBatches);
				}
			}
			// Each textured vertex is first added to the batch recorded for its slot.
			for (n = 0; n < vertexCount; n++) {
				TerrainBatch batch = faceBatches[n];
				if (batch != null) {
					batch.addVertex(n);
				}
			}
			for (n = 0; n < width * 1724373523; n++) {
				for (int m = 0; m < height * 1696648095; m++) {
					// Each triple of indices in a tile is one triangle, and ord numbers the
					// triangles within the tile, so the index array's length must be a multiple of
					// three. Every batch owning a corner gets the face. The lowest-key batch among
					// them also takes all three owned corners and gets the face once more.
					short[] tiles = tileIndices[m * width * 1724373523 + n];
					if (tiles != null) {
						int ord = 0;
						int q = 0;
						while (q < tiles.length) {
							int a = tiles[q++] & 0xFFFF;
							int b = tiles[q++] & 0xFFFF;
							int c = tiles[q++] & 0xFFFF;
							TerrainBatch batchA = faceBatches[a];
							TerrainBatch batchB = faceBatches[b];
							TerrainBatch batchC = faceBatches[c];
							TerrainBatch best = null;
							if (batchA != null) {
								batchA.addFace(n, m, ord);
								best = batchA;
							}
							if (batchB != null) {
								batchB.addFace(n, m, ord);
								// The batch with the smaller scaled key replaces the current
								// choice; the same product orders visibleBatches below.
								if (best == null || batchB.key * -7222396723785363401L < best.key * -7222396723785363401L) {
									best = batchB;
								}
							}
							if (batchC != null) {
								batchC.addFace(n, m, ord);
								if (best == null || batchC.key * -7222396723785363401L < best.key * -7222396723785363401L) {
									best = batchC;
								}
							}
							if (best != null) {
								if (batchA != null) {
									best.addVertex(a);
								}
								if (batchB != null) {
									best.addVertex(b);
								}
								if (batchC != null) {
									best.addVertex(c);
								}
								best.addFace(n, m, ord);
							}
							ord++;
						}
					}
				}
			}
			// Compaction in place: batches with faces move to the front of allBatches, and
			// visibleBatchCount counts them.
			visibleBatchCount = 0;
			for (n = 0; n < allBatches.length; n++) {
				TerrainBatch batch = (TerrainBatch) allBatches[n];
				if (batch.faceCount > 0) {
					allBatches[visibleBatchCount++] = batch;
				}
			}
			visibleBatches = new Node[visibleBatchCount];
			long[] sortKeys = new long[visibleBatchCount];
			for (int m = 0; m < visibleBatchCount; m++) {
				TerrainBatch batch = (TerrainBatch) allBatches[m];
				sortKeys[m] = batch.key * -7222396723785363401L;
				visibleBatches[m] = batch;
			}
			// Ordered by the scaled keys through ShaderUniform.sortByKey. Both the append loop and
			// the draw loops in the drawMaskedBatches methods walk visibleBatches in this order.
			ShaderUniform.sortByKey(sortKeys, visibleBatches, 1875546685);
			uploadTileBuffers();
		} else {
			// With no entries nothing was allocated, but the build arrays are still released.
			terrainRenderer = null;
			clearBuildData();
		}
	}

	/**
	 * Same build as SA, step for step. Both release shadeSamples and the other build arrays at
	 * their end, so a second build of a grid with entries would find those arrays null.
	 */
	@Override
	public void q() {
		if (faceCount > 0) {
			byte[][] sampleGrid = new byte[width * 1724373523 + 1][height * 1696648095 + 1];
			int x;
			for (x = 1; x < width * 1724373523; x++) {
				for (int y = 1; y < height * 1696648095; y++) {
					sampleGrid[x][y] = (byte) ((shadeSamples[x - 1][y] >> 2) + (shadeSamples[x + 1][y] >> 3) + (shadeSamples[x][y - 1] >> 2) + (shadeSamples[x][y + 1] >> 3) + (shadeSamples[x][y] >> 1));
				}
			}
			allBatches = new Node[batchTable.countWithFlag(1243425260)];
			batchTable.copyNodesFrom(allBatches, 242211326);
			for (x = 0; x < allBatches.length; x++) {
				((TerrainBatch) allBatches[x]).allocate(faceCount);
			}
			vertexStride = 20;
			if (faceExtras != null) {
				vertexStride += 4;
			}
			if ((renderFlags & 0x7) != 0) {
				vertexStride += 12;
			}
			// The native block holds faceCount colour ints followed by faceCount vertices of
			// vertexStride bytes.
			bufferBase = renderer.unsafe.allocateMemory(faceCount * 4 + faceCount * vertexStride);
			colorWriteAddress = bufferBase;
			floatWriteAddress = bufferBase + faceCount * 4;
			TerrainBatch[] faceBatches = new TerrainBatch[faceCount];
			int bucketSize = EntryTable3.highestOneBit(faceCount / 4, (byte) 56);
			if (bucketSize < 1) {
				bucketSize = 1;
			}
			LinkedNodeTable tempTable = new LinkedNodeTable(bucketSize);
			TerrainBatch[] uniqueBatches = new TerrainBatch[maxBatchSize];
			int n;
			for (n = 0; n < width * 1724373523; n++) {
				for (int m = 0; m < height * 1696648095; m++) {
					buildTileGeometry(n, m, sampleGrid, uniqueBatches, tempTable, faceBatches);
				}
			}
			for (n = 0; n < vertexCount; n++) {
				TerrainBatch batch = faceBatches[n];
				if (batch != null) {
					batch.addVertex(n);
				}
			}
			// Same triangle distribution as SA: every owning batch gets the face, and the
			// lowest-key batch also takes the owned corners.
			for (n = 0; n < width * 1724373523; n++) {
				for (int m = 0; m < height * 1696648095; m++) {
					short[] tiles = tileIndices[m * width * 1724373523 + n];
					if (tiles != null) {
						int ord = 0;
						int q = 0;
						while (q < tiles.length) {
							int a = tiles[q++] & 0xFFFF;
							int b = tiles[q++] & 0xFFFF;
							int c = tiles[q++] & 0xFFFF;
							TerrainBatch batchA = faceBatches[a];
							TerrainBatch batchB = faceBatches[b];
							TerrainBatch batchC = faceBatches[c];
							TerrainBatch best = null;
							if (batchA != null) {
								batchA.addFace(n, m, ord);
								best = batchA;
							}
							if (batchB != null) {
								batchB.addFace(n, m, ord);
								if (best == null || batchB.key * -7222396723785363401L < best.key * -7222396723785363401L) {
									best = batchB;
								}
							}
							if (batchC != null) {
								batchC.addFace(n, m, ord);
								if (best == null || batchC.key * -7222396723785363401L < best.key * -7222396723785363401L) {
									best = batchC;
								}
							}
							if (best != null) {
								if (batchA != null) {
									best.addVertex(a);
								}
								if (batchB != null) {
									best.addVertex(b);
								}
								if (batchC != null) {
									best.addVertex(c);
								}
								best.addFace(n, m, ord);
							}
							ord++;
						}
					}
				}
			}
			visibleBatchCount = 0;
			for (n = 0; n < allBatches.length; n++) {
				TerrainBatch batch = (TerrainBatch) allBatches[n];
				if (batch.faceCount > 0) {
					allBatches[visibleBatchCount++] = batch;
				}
			}
			visibleBatches = new Node[visibleBatchCount];
			long[] sortKeys = new long[visibleBatchCount];
			for (int m = 0; m < visibleBatchCount; m++) {
				TerrainBatch batch = (TerrainBatch) allBatches[m];
				sortKeys[m] = batch.key * -7222396723785363401L;
				visibleBatches[m] = batch;
			}
			ShaderUniform.sortByKey(sortKeys, visibleBatches, 528711793);
			uploadTileBuffers();
		} else {
			terrainRenderer = null;
			clearBuildData();
		}
	}

	/**
	 * Flattens indexed triangles into per-corner arrays and passes them to addTriangleBatch. The
	 * corners triA[t], triB[t] and triC[t] each get their own x, y, offset and extra, while
	 * triangle t's texture, colour, material and scale are copied to all three. Two triangles give
	 * six entries.
	 */
	@Override
	public void addTrianglesNoTint(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
		int triCount = textures.length;
		int[] newXs = new int[triCount * 3];
		int[] newYs = new int[triCount * 3];
		int[] newTextures = new int[triCount * 3];
		int[] newColors = new int[triCount * 3];
		int[] newMaterialIds = new int[triCount * 3];
		int[] newScales = new int[triCount * 3];
		// Offsets and extras stay null when not supplied, which addTriangleBatch treats as absent.
		int[] newOffsets = offsets != null ? new int[triCount * 3] : null;
		int[] newExtras = extras != null ? new int[triCount * 3] : null;
		int n = 0;
		for (int t = 0; t < triCount; t++) {
			int a = triA[t];
			int b = triB[t];
			int c = triC[t];
			newXs[n] = xs[a];
			newYs[n] = ys[a];
			newTextures[n] = textures[t];
			newMaterialIds[n] = materialIds[t];
			newScales[n] = scales[t];
			// Without colours, the colour becomes the texture value, so buildTileGeometry sees
			// color == texture and uses the texture-shaded colour for the vertex.
			newColors[n] = colors != null ? colors[t] : textures[t];
			if (offsets != null) {
				newOffsets[n] = offsets[a];
			}
			if (extras != null) {
				newExtras[n] = extras[a];
			}
			n++;
			newXs[n] = xs[b];
			newYs[n] = ys[b];
			newTextures[n] = textures[t];
			newMaterialIds[n] = materialIds[t];
			newScales[n] = scales[t];
			newColors[n] = colors != null ? colors[t] : textures[t];
			if (offsets != null) {
				newOffsets[n] = offsets[b];
			}
			if (extras != null) {
				newExtras[n] = extras[b];
			}
			n++;
			newXs[n] = xs[c];
			newYs[n] = ys[c];
			newTextures[n] = textures[t];
			newMaterialIds[n] = materialIds[t];
			newScales[n] = scales[t];
			newColors[n] = colors != null ? colors[t] : textures[t];
			if (offsets != null) {
				newOffsets[n] = offsets[c];
			}
			if (extras != null) {
				newExtras[n] = extras[c];
			}
			n++;
		}
		addTriangleBatch(tileX, tileY, newXs, newOffsets, newYs, newExtras, newTextures, newColors, newMaterialIds, newScales, hitTester, renderable);
	}

	/**
	 * Same flattening as addTrianglesNoTint: three entries per triangle, with the per-triangle
	 * attributes repeated.
	 */
	@Override
	public void addTrianglesWithTint(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
		int triCount = textures.length;
		int[] newXs = new int[triCount * 3];
		int[] newYs = new int[triCount * 3];
		int[] newTextures = new int[triCount * 3];
		int[] newColors = new int[triCount * 3];
		int[] newMaterialIds = new int[triCount * 3];
		int[] newScales = new int[triCount * 3];
		int[] newOffsets = offsets != null ? new int[triCount * 3] : null;
		int[] newExtras = extras != null ? new int[triCount * 3] : null;
		int n = 0;
		for (int t = 0; t < triCount; t++) {
			int a = triA[t];
			int b = triB[t];
			int c = triC[t];
			newXs[n] = xs[a];
			newYs[n] = ys[a];
			newTextures[n] = textures[t];
			newMaterialIds[n] = materialIds[t];
			newScales[n] = scales[t];
			newColors[n] = colors != null ? colors[t] : textures[t];
			if (offsets != null) {
				newOffsets[n] = offsets[a];
			}
			if (extras != null) {
				newExtras[n] = extras[a];
			}
			n++;
			newXs[n] = xs[b];
			newYs[n] = ys[b];
			newTextures[n] = textures[t];
			newMaterialIds[n] = materialIds[t];
			newScales[n] = scales[t];
			newColors[n] = colors != null ? colors[t] : textures[t];
			if (offsets != null) {
				newOffsets[n] = offsets[b];
			}
			if (extras != null) {
				newExtras[n] = extras[b];
			}
			n++;
			newXs[n] = xs[c];
			newYs[n] = ys[c];
			newTextures[n] = textures[t];
			newMaterialIds[n] = materialIds[t];
			newScales[n] = scales[t];
			newColors[n] = colors != null ? colors[t] : textures[t];
			if (offsets != null) {
				newOffsets[n] = offsets[c];
			}
			if (extras != null) {
				newExtras[n] = extras[c];
			}
			n++;
		}
		addTriangleBatch(tileX, tileY, newXs, newOffsets, newYs, newExtras, newTextures, newColors, newMaterialIds, newScales, hitTester, renderable);
	}

	/**
	 * Records one tile's per-corner arrays and assigns each entry a batch. The arrays are stored
	 * by reference, not copied. textures.length is the entry count and must be a multiple of
	 * three, because SA and q read the tile's indices in triples. A second call for the same tile
	 * replaces its arrays but adds its length to faceCount again.
	 */
	@Override
	public void addTriangleBatch(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
		TextureProvider materials = renderer.textureProvider;
		// faceExtras starts null and is created with the first tile that supplies extras.
		// faceOffsets is created in the constructor, so its null check only matters after
		// clearBuildData.
		if (extras != null && faceExtras == null) {
			faceExtras = new int[width * 1724373523][height * 1696648095][];
		}
		if (offsets != null && faceOffsets == null) {
			faceOffsets = new int[width * 1724373523][height * 1696648095][];
		}
		vertexXs[tileX][tileY] = xs;
		vertexYs[tileX][tileY] = ys;
		faceTextures[tileX][tileY] = textures;
		faceColors[tileX][tileY] = colors;
		if (faceExtras != null) {
			faceExtras[tileX][tileY] = extras;
		}
		if (faceOffsets != null) {
			faceOffsets[tileX][tileY] = offsets;
		}
		TerrainBatch[] batches = tileBatches[tileX][tileY] = new TerrainBatch[textures.length];
		for (int i = 0; i < textures.length; i++) {
			int materialId = materialIds[i];
			int scale = scales[i];
			// With render flag 0x20, materials flagged hiddenOnMap are folded into materialId -1 and
			// scale 128, so they share a batch with plain faces.
			if ((renderFlags & 0x20) != 0 && materialId != -1 && materials.lookupMaterial(materialId, -724529855).hiddenOnMap) {
				scale = 128;
				materialId = -1;
			}
			// The lookup key combines the water tester's density, depth and colour products with
			// the scale and the material. Different inputs can share a key, so the chain below
			// confirms material, scale and tester.
			long key = ((long) (hitTester.density * 495453869) << 48) | ((long) (hitTester.depth * -663176343) << 42) | ((long) (hitTester.color * 1679980725) << 28) | (scale << 14) | (materialId);
			Node existing = batchTable.findByKey(key);
			// findByKey and nextByKey walk the entries with that key. Breaking leaves existing on
			// the match; running off the chain leaves it null.
			for (; existing != null; existing = batchTable.nextByKey(1319869918)) {
				TerrainBatch candidate = (TerrainBatch) existing;
				if (candidate.materialId == materialId && candidate.scale == scale && candidate.hitTester.matches(hitTester, 341834606)) {
					break;
				}
			}
			if (existing == null) {
				batches[i] = new TerrainBatch(this, materialId, scale, hitTester);
				batchTable.put(batches[i], key);
			} else {
				batches[i] = (TerrainBatch) existing;
			}
		}
		// Bit 0x1 marks the tile for the w/k/z/j rasterisers.
		if (renderable) {
			tileFlags[tileX][tileY] |= 0x1;
		}
		if (textures.length > maxBatchSize) {
			maxBatchSize = textures.length;
		}
		// Counts entries, three per triangle, not triangles.
		faceCount += textures.length;
	}

	/**
	 * Same storage and batch assignment as addTriangleBatch.
	 */
	@Override
	public void addTrianglesFast(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
		TextureProvider materials = renderer.textureProvider;
		if (extras != null && faceExtras == null) {
			faceExtras = new int[width * 1724373523][height * 1696648095][];
		}
		if (offsets != null && faceOffsets == null) {
			faceOffsets = new int[width * 1724373523][height * 1696648095][];
		}
		vertexXs[tileX][tileY] = xs;
		vertexYs[tileX][tileY] = ys;
		faceTextures[tileX][tileY] = textures;
		faceColors[tileX][tileY] = colors;
		if (faceExtras != null) {
			faceExtras[tileX][tileY] = extras;
		}
		if (faceOffsets != null) {
			faceOffsets[tileX][tileY] = offsets;
		}
		TerrainBatch[] batches = tileBatches[tileX][tileY] = new TerrainBatch[textures.length];
		for (int i = 0; i < textures.length; i++) {
			int materialId = materialIds[i];
			int scale = scales[i];
			if ((renderFlags & 0x20) != 0 && materialId != -1 && materials.lookupMaterial(materialId, 1536818659).hiddenOnMap) {
				scale = 128;
				materialId = -1;
			}
			long key = ((long) (hitTester.density * 495453869) << 48) | ((long) (hitTester.depth * -663176343) << 42) | ((long) (hitTester.color * 1679980725) << 28) | (scale << 14) | (materialId);
			Node existing = batchTable.findByKey(key);
			for (; existing != null; existing = batchTable.nextByKey(1319869918)) {
				TerrainBatch candidate = (TerrainBatch) existing;
				if (candidate.materialId == materialId && candidate.scale == scale && candidate.hitTester.matches(hitTester, -1020216464)) {
					break;
				}
			}
			if (existing == null) {
				batches[i] = new TerrainBatch(this, materialId, scale, hitTester);
				batchTable.put(batches[i], key);
			} else {
				batches[i] = (TerrainBatch) existing;
			}
		}
		if (renderable) {
			tileFlags[tileX][tileY] |= 0x1;
		}
		if (textures.length > maxBatchSize) {
			maxBatchSize = textures.length;
		}
		faceCount += textures.length;
	}

	/**
	 * Same storage and batch assignment as addTriangleBatch.
	 */
	@Override
	public void addTrianglesFlagged(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
		TextureProvider materials = renderer.textureProvider;
		if (extras != null && faceExtras == null) {
			faceExtras = new int[width * 1724373523][height * 1696648095][];
		}
		if (offsets != null && faceOffsets == null) {
			faceOffsets = new int[width * 1724373523][height * 1696648095][];
		}
		vertexXs[tileX][tileY] = xs;
		vertexYs[tileX][tileY] = ys;
		faceTextures[tileX][tileY] = textures;
		faceColors[tileX][tileY] = colors;
		if (faceExtras != null) {
			faceExtras[tileX][tileY] = extras;
		}
		if (faceOffsets != null) {
			faceOffsets[tileX][tileY] = offsets;
		}
		TerrainBatch[] batches = tileBatches[tileX][tileY] = new TerrainBatch[textures.length];
		for (int i = 0; i < textures.length; i++) {
			int materialId = materialIds[i];
			int scale = scales[i];
			if ((renderFlags & 0x20) != 0 && materialId != -1 && materials.lookupMaterial(materialId, 2092848800).hiddenOnMap) {
				scale = 128;
				materialId = -1;
			}
			long key = ((long) (hitTester.density * 495453869) << 48) | ((long) (hitTester.depth * -663176343) << 42) | ((long) (hitTester.color * 1679980725) << 28) | (scale << 14) | (materialId);
			Node existing = batchTable.findByKey(key);
			for (; existing != null; existing = batchTable.nextByKey(1319869918)) {
				TerrainBatch candidate = (TerrainBatch) existing;
				if (candidate.materialId == materialId && candidate.scale == scale && candidate.hitTester.matches(hitTester, -1039875027)) {
					break;
				}
			}
			if (existing == null) {
				batches[i] = new TerrainBatch(this, materialId, scale, hitTester);
				batchTable.put(batches[i], key);
			} else {
				batches[i] = (TerrainBatch) existing;
			}
		}
		if (renderable) {
			tileFlags[tileX][tileY] |= 0x1;
		}
		if (textures.length > maxBatchSize) {
			maxBatchSize = textures.length;
		}
		faceCount += textures.length;
	}

	/**
	 * Same flattening as addTrianglesNoTint. No subdivision happens here; the result goes straight
	 * to addTriangleBatch.
	 */
	@Override
	public void addSubdividedTriangles(int tileX, int tileY, int[] xs, int[] offsets, int[] ys, int[] extras, int[] triA, int[] triB, int[] triC, int[] textures, int[] colors, int[] materialIds, int[] scales, ClickHitTester hitTester, boolean renderable) {
		int triCount = textures.length;
		int[] newXs = new int[triCount * 3];
		int[] newYs = new int[triCount * 3];
		int[] newTextures = new int[triCount * 3];
		int[] newColors = new int[triCount * 3];
		int[] newMaterialIds = new int[triCount * 3];
		int[] newScales = new int[triCount * 3];
		int[] newOffsets = offsets != null ? new int[triCount * 3] : null;
		int[] newExtras = extras != null ? new int[triCount * 3] : null;
		int n = 0;
		for (int t = 0; t < triCount; t++) {
			int a = triA[t];
			int b = triB[t];
			int c = triC[t];
			newXs[n] = xs[a];
			newYs[n] = ys[a];
			newTextures[n] = textures[t];
			newMaterialIds[n] = materialIds[t];
			newScales[n] = scales[t];
			newColors[n] = colors != null ? colors[t] : textures[t];
			if (offsets != null) {
				newOffsets[n] = offsets[a];
			}
			if (extras != null) {
				newExtras[n] = extras[a];
			}
			n++;
			newXs[n] = xs[b];
			newYs[n] = ys[b];
			newTextures[n] = textures[t];
			newMaterialIds[n] = materialIds[t];
			newScales[n] = scales[t];
			newColors[n] = colors != null ? colors[t] : textures[t];
			if (offsets != null) {
				newOffsets[n] = offsets[b];
			}
			if (extras != null) {
				newExtras[n] = extras[b];
			}
			n++;
			newXs[n] = xs[c];
			newYs[n] = ys[c];
			newTextures[n] = textures[t];
			newMaterialIds[n] = materialIds[t];
			newScales[n] = scales[t];
			newColors[n] = colors != null ? colors[t] : textures[t];
			if (offsets != null) {
				newOffsets[n] = offsets[c];
			}
			if (extras != null) {
				newExtras[n] = extras[c];
			}
			n++;
		}
		addTriangleBatch(tileX, tileY, newXs, newOffsets, newYs, newExtras, newTextures, newColors, newMaterialIds, newScales, hitTester, renderable);
	}

	/**
	 * Rasterises the tile's triangles into a square mask of (tileSize * 2111724147) >> shadowShift
	 * pixels, so a product of 512 with shift 2 gives 128. It returns null for a tile never marked
	 * with bit 0x1. A passed mask is cleared and reused when it has room. The method needs
	 * vertexXs, which survives a build only with buildFlags bit 0x2.
	 */
	@Override
	public TerrainTile w(int x, int y, TerrainTile reuse) {
		if ((tileFlags[x][y] & 0x1) != 0) {
			int size = tileSize * 2111724147 >> renderer.shadowShift;
			ByteRasterMask reusable = (ByteRasterMask) reuse;
			ByteRasterMask raster;
			if (reusable != null && reusable.hasCapacity(size, size)) {
				raster = reusable;
				reusable.clear();
			} else {
				raster = new ByteRasterMask(renderer, size, size);
			}
			raster.setBounds(0, 0, size, size);
			rasteriseTriangles(raster, x, y);
			return raster;
		}
		return null;
	}

	/**
	 * Same as w: a reused or new square mask filled by rasteriseTriangles, or null for unmarked
	 * tiles.
	 */
	@Override
	public TerrainTile k(int x, int y, TerrainTile reuse) {
		if ((tileFlags[x][y] & 0x1) != 0) {
			int size = tileSize * 2111724147 >> renderer.shadowShift;
			ByteRasterMask reusable = (ByteRasterMask) reuse;
			ByteRasterMask raster;
			if (reusable != null && reusable.hasCapacity(size, size)) {
				raster = reusable;
				reusable.clear();
			} else {
				raster = new ByteRasterMask(renderer, size, size);
			}
			raster.setBounds(0, 0, size, size);
			rasteriseTriangles(raster, x, y);
			return raster;
		}
		return null;
	}

	/**
	 * Same as w.
	 */
	@Override
	public TerrainTile z(int x, int y, TerrainTile reuse) {
		if ((tileFlags[x][y] & 0x1) != 0) {
			int size = tileSize * 2111724147 >> renderer.shadowShift;
			ByteRasterMask reusable = (ByteRasterMask) reuse;
			ByteRasterMask raster;
			if (reusable != null && reusable.hasCapacity(size, size)) {
				raster = reusable;
				reusable.clear();
			} else {
				raster = new ByteRasterMask(renderer, size, size);
			}
			raster.setBounds(0, 0, size, size);
			rasteriseTriangles(raster, x, y);
			return raster;
		}
		return null;
	}

	/**
	 * Same as w.
	 */
	@Override
	public TerrainTile j(int x, int y, TerrainTile reuse) {
		if ((tileFlags[x][y] & 0x1) != 0) {
			int size = tileSize * 2111724147 >> renderer.shadowShift;
			ByteRasterMask reusable = (ByteRasterMask) reuse;
			ByteRasterMask raster;
			if (reusable != null && reusable.hasCapacity(size, size)) {
				raster = reusable;
				reusable.clear();
			} else {
				raster = new ByteRasterMask(renderer, size, size);
			}
			raster.setBounds(0, 0, size, size);
			rasteriseTriangles(raster, x, y);
			return raster;
		}
		return null;
	}

	/**
	 * Shifts the tile's corners into shadow-mask pixels and fills each triple whose winding term
	 * is positive. (0,0), (4,0), (0,4) gives (-4)(-4) - 0 = 16 and is filled; swapping the last
	 * two corners gives -16 and the triangle is skipped.
	 */
	void rasteriseTriangles(ByteRasterMask target, int tileX, int tileY) {
		int[] xsHere = vertexXs[tileX][tileY];
		int[] ysHere = vertexYs[tileX][tileY];
		int count = xsHere.length;
		// Both scratch arrays grow together and never shrink.
		if (xCoords.length < count) {
			xCoords = new int[count];
			yCoords = new int[count];
		}
		int i;
		for (i = 0; i < count; i++) {
			xCoords[i] = xsHere[i] >> renderer.shadowShift;
			yCoords[i] = ysHere[i] >> renderer.shadowShift;
		}
		i = 0;
		while (i < count) {
			int x0 = xCoords[i];
			int y0 = yCoords[i++];
			int x1 = xCoords[i];
			int y1 = yCoords[i++];
			int x2 = xCoords[i];
			int y2 = yCoords[i++];
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0) {
				// fillTriangle takes the three y values first, then the three x values.
				target.fillTriangle(y0, y1, y2, x0, x1, x2);
			}
		}
	}

	/**
	 * Same as rasteriseTriangles.
	 */
	void rasteriseTrianglesB(ByteRasterMask target, int tileX, int tileY) {
		int[] xsHere = vertexXs[tileX][tileY];
		int[] ysHere = vertexYs[tileX][tileY];
		int count = xsHere.length;
		if (xCoords.length < count) {
			xCoords = new int[count];
			yCoords = new int[count];
		}
		int i;
		for (i = 0; i < count; i++) {
			xCoords[i] = xsHere[i] >> renderer.shadowShift;
			yCoords[i] = ysHere[i] >> renderer.shadowShift;
		}
		i = 0;
		while (i < count) {
			int x0 = xCoords[i];
			int y0 = yCoords[i++];
			int x1 = xCoords[i];
			int y1 = yCoords[i++];
			int x2 = xCoords[i];
			int y2 = yCoords[i++];
			if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0) {
				target.fillTriangle(y0, y1, y2, x0, x1, x2);
			}
		}
	}

	/**
	 * Projects a point at worldX, worldY, raised by elevation, along the renderer's shadow offsets
	 * (per 256 units of elevation) into shadow-mask pixels, and adds the sprite there. For
	 * example, worldX 1024, elevation 512 and shadowOffsetX 64 give 512 * 64 >> 8 = 128, then 1024
	 * - 128 = 896, and 896 >> 2 = 224. Nothing happens without a TerrainRenderer or a sprite.
	 */
	@Override
	public void ad(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			// Shift binds more loosely than subtraction, so the whole difference is shifted by
			// shadowShift.
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			terrainRenderer.drawSpriteAddAlt(sprite, tileX, tileY);
		}
	}

	/**
	 * Same projection and drawSpriteAddAlt call as ad.
	 */
	@Override
	public void UA(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			terrainRenderer.drawSpriteAddAlt(sprite, tileX, tileY);
		}
	}

	/**
	 * Same as ad.
	 */
	@Override
	public void ah(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			terrainRenderer.drawSpriteAddAlt(sprite, tileX, tileY);
		}
	}

	/**
	 * Same as ad.
	 */
	@Override
	public void i(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			terrainRenderer.drawSpriteAddAlt(sprite, tileX, tileY);
		}
	}

	/**
	 * Same as ad.
	 */
	@Override
	public void s(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			terrainRenderer.drawSpriteAddAlt(sprite, tileX, tileY);
		}
	}

	/**
	 * Same as ad.
	 */
	@Override
	public void e(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			terrainRenderer.drawSpriteAddAlt(sprite, tileX, tileY);
		}
	}

	/**
	 * Uses the projection from ad and returns testSpriteCoverageAlt at that point; returns false
	 * without a TerrainRenderer or a sprite.
	 */
	@Override
	public boolean hitTestOverlay(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			return terrainRenderer.testSpriteCoverageAlt(sprite, tileX, tileY);
		}
		return false;
	}

	/**
	 * Same as hitTestOverlay.
	 */
	@Override
	public boolean testOverlayHit(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			return terrainRenderer.testSpriteCoverageAlt(sprite, tileX, tileY);
		}
		return false;
	}

	/**
	 * Same as hitTestOverlay.
	 */
	@Override
	public boolean testOverlayHitA(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			return terrainRenderer.testSpriteCoverageAlt(sprite, tileX, tileY);
		}
		return false;
	}

	/**
	 * Same as hitTestOverlay.
	 */
	@Override
	public boolean testOverlayHitB(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			return terrainRenderer.testSpriteCoverageAlt(sprite, tileX, tileY);
		}
		return false;
	}

	/**
	 * Same projection as ad, but calls drawSpriteSubtract.
	 */
	@Override
	public void NA(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			terrainRenderer.drawSpriteSubtract(sprite, tileX, tileY);
		}
	}

	/**
	 * Same as NA.
	 */
	@Override
	public void al(TerrainTile sprite, int worldX, int elevation, int worldY, int extra, boolean flag) {
		if (terrainRenderer != null && sprite != null) {
			int tileX = worldX - (elevation * (renderer.shadowOffsetX) >> 8) >> renderer.shadowShift;
			int tileY = worldY - (elevation * (renderer.shadowOffsetZ) >> 8) >> renderer.shadowShift;
			terrainRenderer.drawSpriteSubtract(sprite, tileX, tileY);
		}
	}

	/**
	 * Appends a LightMesh for the given light source and pixel array to the end of pendingTasks.
	 * The three queue methods differ only in the byte passed to linkLast.
	 */
	@Override
	public void queueTileTaskLow(LightSource paint, int[] pixels) {
		pendingTasks.linkLast(new LightMesh(renderer, this, paint, pixels), (byte) 0x11);
	}

	/**
	 * Same as queueTileTaskLow apart from the byte argument.
	 */
	@Override
	public void queueTileTask(LightSource paint, int[] pixels) {
		pendingTasks.linkLast(new LightMesh(renderer, this, paint, pixels), (byte) 61);
	}

	@Override
	public void queueTileTaskHigh(LightSource paint, int[] pixels) {
		pendingTasks.linkLast(new LightMesh(renderer, this, paint, pixels), (byte) 19);
	}

	/**
	 * Raises the corner's shade sample to level and never lowers it. The stored byte is read
	 * unsigned, so a stored 200 beats a level of 150. x and y run from 0 to the tile counts
	 * inclusive. This works only before SA or q, which release shadeSamples.
	 */
	@Override
	public void LA(int x, int y, int level) {
		if ((shadeSamples[x][y] & 0xFF) < level) {
			shadeSamples[x][y] = (byte) level;
		}
	}

	/**
	 * Same maximum update as LA.
	 */
	@Override
	public void h(int x, int y, int level) {
		if ((shadeSamples[x][y] & 0xFF) < level) {
			shadeSamples[x][y] = (byte) level;
		}
	}

	/**
	 * Same as LA.
	 */
	@Override
	public void m(int x, int y, int level) {
		if ((shadeSamples[x][y] & 0xFF) < level) {
			shadeSamples[x][y] = (byte) level;
		}
	}

	/**
	 * Same as LA.
	 */
	@Override
	public void b(int x, int y, int level) {
		if ((shadeSamples[x][y] & 0xFF) < level) {
			shadeSamples[x][y] = (byte) level;
		}
	}

	/**
	 * For one tile, writes a vertex for each corner entry that is not merged with an earlier one,
	 * records each entry's vertex index in tileIndices, and feeds lighting to the tile's batches.
	 * Normals and smoothed shade samples are taken exactly at tile corners and blended bilinearly
	 * elsewhere. New vertices advance the shared write addresses and vertexCount together, so
	 * tiles must be built in one pass by a single caller.
	 */
	void buildTileGeometry(int tileX, int tileY, byte[][] sampleGrid, TerrainBatch[] uniqueBatches, LinkedNodeTable tempTable, TerrainBatch[] faceBatches) {
		// Tiles never given entries are skipped and keep a null tileIndices cell.
		if (faceTextures[tileX][tileY] != null) {
			TerrainBatch[] batchesHere = tileBatches[tileX][tileY];
			int[] vxs = vertexXs[tileX][tileY];
			int[] vys = vertexYs[tileX][tileY];
			int[] colors = faceColors[tileX][tileY];
			int[] textures = faceTextures[tileX][tileY];
			int[] offsetsHere = faceOffsets != null ? faceOffsets[tileX][tileY] : null;
			int[] extrasHere = faceExtras != null ? faceExtras[tileX][tileY] : null;
			// Tiles without colours use their textures, as in the flattening methods.
			if (colors == null) {
				colors = textures;
			}
			float nx00 = normalX[tileX][tileY];
			float ny00 = normalY[tileX][tileY];
			float nz00 = normalZ[tileX][tileY];
			float nx01 = normalX[tileX][tileY + 1];
			float ny01 = normalY[tileX][tileY + 1];
			float nz01 = normalZ[tileX][tileY + 1];
			float nx11 = normalX[tileX + 1][tileY + 1];
			float ny11 = normalY[tileX + 1][tileY + 1];
			float nz11 = normalZ[tileX + 1][tileY + 1];
			float nx10 = normalX[tileX + 1][tileY];
			float ny10 = normalY[tileX + 1][tileY];
			float nz10 = normalZ[tileX + 1][tileY];
			int s00 = sampleGrid[tileX][tileY] & 0xFF;
			int s01 = sampleGrid[tileX][tileY + 1] & 0xFF;
			int s11 = sampleGrid[tileX + 1][tileY + 1] & 0xFF;
			int s10 = sampleGrid[tileX + 1][tileY] & 0xFF;
			int batchCount = 0;
			// Collects the tile's distinct batches into uniqueBatches, at most maxBatchSize of
			// them, so each receives lighting once per entry.
			for (int i = 0; i < textures.length; i++) {
				TerrainBatch batch = batchesHere[i];
				int j = 0;
				for (; j < batchCount; j++) {
					if (uniqueBatches[j] == batch) {
						break;
					}
				}
				if (j >= batchCount) {
					uniqueBatches[batchCount++] = batch;
				}
			}
			short[] tileIndexArray = tileIndices[tileY * width * 1724373523 + tileX] = new short[textures.length];
			for (int k = 0; k < textures.length; k++) {
				// World position: the tile's origin is tileX << (shift * -1451148795), plus the
				// local corner.
				int worldX = (tileX << shift * -1451148795) + vxs[k];
				int worldY = (tileY << shift * -1451148795) + vys[k];
				int sampleX = worldX >> subdivisionShift;
				int sampleY = worldY >> subdivisionShift;
				int texture = textures[k];
				int color = colors[k];
				int offset = offsetsHere != null ? offsetsHere[k] : 0;
				// Merge key: entries with the same colour, texture and lattice cell share a
				// vertex. sampleX and sampleY are the world position shifted right by
				// subdivisionShift.
				long key = ((long) color << 48) | ((long) texture << 32) | (sampleX << 16) | sampleY;
				int localX = vxs[k];
				int localY = vys[k];
				int baseLight = BASE_LIGHT;
				int packedColor = 0;
				float lightScale = 1.0F;
				float nxF;
				float nyF;
				float nzF;
				int shade;
				// The four exact corners take their stored normal and sample directly; any other
				// point interpolates.
				if (localX == 0 && localY == 0) {
					nxF = nx00;
					nyF = ny00;
					nzF = nz00;
					shade = baseLight - s00;
				} else if (localX == 0 && localY == tileSize * 2111724147) {
					nxF = nx01;
					nyF = ny01;
					nzF = nz01;
					shade = baseLight - s01;
				} else if (localX == tileSize * 2111724147 && localY == tileSize * 2111724147) {
					nxF = nx11;
					nyF = ny11;
					nzF = nz11;
					shade = baseLight - s11;
				} else if (localX == tileSize * 2111724147 && localY == 0) {
					nxF = nx10;
					nyF = ny10;
					nzF = nz10;
					shade = baseLight - s10;
				} else {
					// fracX and fracY run from 0 to 1 across the tile. For the integer shade
					// blend, a point at half of 1 << (shift * -1451148795) along x, with s00 0 and
					// s10 40, gets topMix 20.
					float fracX = localX / (float) (tileSize * 2111724147);
					float fracY = localY / (float) (tileSize * 2111724147);
					float mixX0 = nx00 + (nx10 - nx00) * fracX;
					float mixY0 = ny00 + (ny10 - ny00) * fracX;
					float mixZ0 = nz00 + (nz10 - nz00) * fracX;
					float mixX1 = nx01 + (nx11 - nx01) * fracX;
					float mixY1 = ny01 + (ny11 - ny01) * fracX;
					float mixZ1 = nz01 + (nz11 - nz01) * fracX;
					nxF = mixX0 + (mixX1 - mixX0) * fracY;
					nyF = mixY0 + (mixY1 - mixY0) * fracY;
					nzF = mixZ0 + (mixZ1 - mixZ0) * fracY;
					int topMix = s00 + (((s10 - s00) * localX) >> shift * -1451148795);
					int bottomMix = s01 + (((s11 - s01) * localX) >> shift * -1451148795);
					int interpolated = topMix + (((bottomMix - topMix) * localY) >> shift * -1451148795);
					shade = baseLight - interpolated;
				}
				if (texture != -1) {
					// Shade index: the texture's low seven bits times shade, divided by 128 and
					// clamped to 2..126. Low bits 100 and shade 74 give 7400 >> 7 = 57. The high
					// bits (& 0xFF80) select the colorTable block.
					int shadeIdx = (((texture & 0x7F) * shade) >> 7);
					if (shadeIdx < 2) {
						shadeIdx = 2;
					} else if (shadeIdx > 126) {
						shadeIdx = 126;
					}
					packedColor = ColorFormatter.colorTable[(texture & 0xFF80) | shadeIdx];
					if ((renderFlags & 0x7) == 0) {
						// Unlit mode bakes sunlight in: ambient plus the sun dot product, times
						// sunIntensity when the dot is positive and antiSunIntensity otherwise.
						// Ambient 0.5, dot 0.8 and sun 0.6 give 0.98. lightScale stays 1.0 for
						// untextured entries and in lit mode.
						lightScale = renderer.sunDirection[0] * nxF + renderer.sunDirection[1] * nyF + renderer.sunDirection[2] * nzF;
						lightScale = renderer.ambientIntensity + lightScale * (lightScale > 0.0F ? renderer.sunIntensity : renderer.antiSunIntensity);
					}
				}
				Node cached = null;
				// Only corners on the subdivision lattice are looked up; every other corner gets a
				// fresh vertex.
				if ((worldX & subdivisionSize - 1) == 0 && (worldY & subdivisionSize - 1) == 0) {
					cached = tempTable.findByKey(key);
				}
				int slot;
				if (cached == null) {
					int packed;
					// A colour that differs from the texture is shaded the same way. In unlit mode
					// each of its channels is also scaled and clamped, so 200 times 0.98 gives
					// 196. Otherwise the texture's shaded colour is used.
					if (color != texture) {
						int shadeIdx2 = (((color & 0x7F) * shade) >> 7);
						if (shadeIdx2 < 2) {
							shadeIdx2 = 2;
						} else if (shadeIdx2 > 126) {
							shadeIdx2 = 126;
						}
						packed = ColorFormatter.colorTable[(color & 0xFF80) | shadeIdx2];
						if ((renderFlags & 0x7) == 0) {
							float lightDot = renderer.sunDirection[0] * nxF + renderer.sunDirection[1] * nyF + renderer.sunDirection[2] * nzF;
							float tintScale = renderer.ambientIntensity + lightDot * (lightDot > 0.0F ? renderer.sunIntensity : renderer.antiSunIntensity);
							int r = (packed >> 16) & 0xFF;
							int g = (packed >> 8) & 0xFF;
							int bl = packed & 0xFF;
							r = (int) (r * tintScale);
							if (r < 0) {
								r = 0;
							} else if (r > 255) {
								r = 255;
							}
							g = (int) (g * tintScale);
							if (g < 0) {
								g = 0;
							} else if (g > 255) {
								g = 255;
							}
							bl = (int) (bl * tintScale);
							if (bl < 0) {
								bl = 0;
							} else if (bl > 255) {
								bl = 255;
							}
							packed = (r << 16) | (g << 8) | bl;
						}
					} else {
						packed = packedColor;
					}
					Unsafe unsafe = renderer.unsafe;
					// Five floats: x, the terrain height at (x, y) plus the entry's offset, y, and
					// then x and y again as texture coordinates. This order must match the input
					// layout built in uploadTileBuffers.
					unsafe.putFloat(floatWriteAddress, worldX);
					floatWriteAddress += 4;
					unsafe.putFloat(floatWriteAddress, sampleHeight(worldX, worldY, 701663251) + offset);
					floatWriteAddress += 4;
					unsafe.putFloat(floatWriteAddress, worldY);
					floatWriteAddress += 4;
					unsafe.putFloat(floatWriteAddress, worldX);
					floatWriteAddress += 4;
					unsafe.putFloat(floatWriteAddress, worldY);
					floatWriteAddress += 4;
					if (faceExtras != null) {
						// Extras are stored minus one. When faceExtras exists, tiles without
						// extras write 0.0, so every vertex keeps exactly vertexStride bytes.
						unsafe.putFloat(floatWriteAddress, extrasHere != null ? (extrasHere[k] - 1) : 0.0F);
						floatWriteAddress += 4;
					}
					if ((renderFlags & 0x7) != 0) {
						unsafe.putFloat(floatWriteAddress, nxF);
						floatWriteAddress += 4;
						unsafe.putFloat(floatWriteAddress, nyF);
						floatWriteAddress += 4;
						unsafe.putFloat(floatWriteAddress, nzF);
						floatWriteAddress += 4;
					}
					// Layout 0 swaps the red and blue bytes, so 0x112233 becomes 0x332211; alpha
					// is then forced to 0xFF.
					if (renderer.layout == 0) {
						int swapped = packed & 0xFF00FF00;
						swapped |= (packed & 0x00FF0000) >> 16;
						swapped |= (packed & 0x000000FF) << 16;
						packed = swapped;
					}
					unsafe.putInt(colorWriteAddress, 0xFF000000 | packed);
					colorWriteAddress += 4;
					// Slots are handed out in write order, so slot n's floats start n *
					// vertexStride bytes into the float region and its colour starts n * 4 bytes
					// into the block.
					slot = vertexCount++;
					tileIndexArray[k] = (short) slot;
					if (texture != -1) {
						// Untextured vertices get no batch, so SA and q never add them to one.
						faceBatches[slot] = batchesHere[k];
					}
					// Every new vertex enters the merge table, but only lattice corners are ever
					// looked up.
					tempTable.put(new ShortNode(tileIndexArray[k]), key);
				} else {
					tileIndexArray[k] = ((ShortNode) cached).value;
					slot = tileIndexArray[k] & 0xFFFF;
					// A merged vertex moves to this entry's batch when that batch's scaled key is
					// smaller, so the lowest-key batch wins across tiles.
					if (texture != -1 && batchesHere[k].key * -7222396723785363401L < faceBatches[slot].key * -7222396723785363401L) {
						faceBatches[slot] = batchesHere[k];
					}
				}
				// Every distinct batch of the tile receives this slot's lighting, merged vertices
				// included.
				for (int p = 0; p < batchCount; p++) {
					uniqueBatches[p].setVertexLighting(slot, packedColor, shade, lightScale);
				}
				// Counted once per entry, whether merged or new.
				drawnBatchCount++;
			}
		}
	}

	/**
	 * Moves the native block into two GPU vertex streams and frees it. It then chooses an input
	 * layout that matches the fields buildTileGeometry wrote, uploads each batch, creates the
	 * TerrainRenderer chunks, and releases the build arrays. It runs once per build, since the
	 * block is freed here.
	 */
	void uploadTileBuffers() {
		indexBuffer = renderer.createVertexStream(false);
		// Colours are vertexCount ints of 4 bytes from the start of the block, so 1000 vertices
		// upload 4000 bytes.
		indexBuffer.allocate(vertexCount * 4, 4);
		indexBuffer.upload(0, vertexCount * 4, bufferBase);
		vertexBuffer = renderer.createVertexStream(false);
		vertexBuffer.allocate(vertexCount * vertexStride, vertexStride);
		// Vertices start faceCount * 4 bytes into the block, where floatWriteAddress began, not at
		// vertexCount * 4.
		vertexBuffer.upload(0, vertexCount * vertexStride, bufferBase + faceCount * 4);
		renderer.unsafe.freeMemory(bufferBase);
		// Stream 0's element order mirrors the write order: position, texcoord, then extra and
		// normal only when they were written. Stream 1 holds the single colour element.
		if ((renderFlags & 0x7) != 0) {
			if (faceExtras != null) {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.EXTRA, VertexElement.NORMAL
					}), new VertexLayout(VertexElement.COLOR)
				});
			} else {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.NORMAL
					}), new VertexLayout(VertexElement.COLOR)
				});
			}
		} else {
			if (faceExtras != null) {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.EXTRA
					}), new VertexLayout(VertexElement.COLOR)
				});
			} else {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD
					}), new VertexLayout(VertexElement.COLOR)
				});
			}
		}
		// Only the first visibleBatchCount entries of allBatches, which are the compacted batches
		// that have faces.
		for (int i = 0; i < visibleBatchCount; i++) {
			TerrainBatch batch = (TerrainBatch) allBatches[i];
			batch.upload(vertexCount);
		}
		if (terrainRenderer != null) {
			terrainRenderer.createChunks();
		}
		// Comes last, after the batch uploads and chunk creation.
		clearBuildData();
	}

	/**
	 * Same upload sequence as uploadTileBuffers.
	 */
	void uploadTileBuffersA() {
		indexBuffer = renderer.createVertexStream(false);
		indexBuffer.allocate(vertexCount * 4, 4);
		indexBuffer.upload(0, vertexCount * 4, bufferBase);
		vertexBuffer = renderer.createVertexStream(false);
		vertexBuffer.allocate(vertexCount * vertexStride, vertexStride);
		vertexBuffer.upload(0, vertexCount * vertexStride, bufferBase + faceCount * 4);
		renderer.unsafe.freeMemory(bufferBase);
		if ((renderFlags & 0x7) != 0) {
			if (faceExtras != null) {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.EXTRA, VertexElement.NORMAL
					}), new VertexLayout(VertexElement.COLOR)
				});
			} else {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.NORMAL
					}), new VertexLayout(VertexElement.COLOR)
				});
			}
		} else {
			if (faceExtras != null) {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.EXTRA
					}), new VertexLayout(VertexElement.COLOR)
				});
			} else {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD
					}), new VertexLayout(VertexElement.COLOR)
				});
			}
		}
		for (int i = 0; i < visibleBatchCount; i++) {
			TerrainBatch batch = (TerrainBatch) allBatches[i];
			batch.upload(vertexCount);
		}
		if (terrainRenderer != null) {
			terrainRenderer.createChunks();
		}
		clearBuildData();
	}

	/**
	 * Same upload sequence as uploadTileBuffers.
	 */
	void uploadTileBuffersB() {
		indexBuffer = renderer.createVertexStream(false);
		indexBuffer.allocate(vertexCount * 4, 4);
		indexBuffer.upload(0, vertexCount * 4, bufferBase);
		vertexBuffer = renderer.createVertexStream(false);
		vertexBuffer.allocate(vertexCount * vertexStride, vertexStride);
		vertexBuffer.upload(0, vertexCount * vertexStride, bufferBase + faceCount * 4);
		renderer.unsafe.freeMemory(bufferBase);
		if ((renderFlags & 0x7) != 0) {
			if (faceExtras != null) {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.EXTRA, VertexElement.NORMAL
					}), new VertexLayout(VertexElement.COLOR)
				});
			} else {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.NORMAL
					}), new VertexLayout(VertexElement.COLOR)
				});
			}
		} else {
			if (faceExtras != null) {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.EXTRA
					}), new VertexLayout(VertexElement.COLOR)
				});
			} else {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD
					}), new VertexLayout(VertexElement.COLOR)
				});
			}
		}
		for (int i = 0; i < visibleBatchCount; i++) {
			TerrainBatch batch = (TerrainBatch) allBatches[i];
			batch.upload(vertexCount);
		}
		if (terrainRenderer != null) {
			terrainRenderer.createChunks();
		}
		clearBuildData();
	}

	/**
	 * Same upload sequence as uploadTileBuffers.
	 */
	void uploadTileBuffersC() {
		indexBuffer = renderer.createVertexStream(false);
		indexBuffer.allocate(vertexCount * 4, 4);
		indexBuffer.upload(0, vertexCount * 4, bufferBase);
		vertexBuffer = renderer.createVertexStream(false);
		vertexBuffer.allocate(vertexCount * vertexStride, vertexStride);
		vertexBuffer.upload(0, vertexCount * vertexStride, bufferBase + faceCount * 4);
		renderer.unsafe.freeMemory(bufferBase);
		if ((renderFlags & 0x7) != 0) {
			if (faceExtras != null) {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.EXTRA, VertexElement.NORMAL
					}), new VertexLayout(VertexElement.COLOR)
				});
			} else {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.NORMAL
					}), new VertexLayout(VertexElement.COLOR)
				});
			}
		} else {
			if (faceExtras != null) {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD, VertexElement.EXTRA
					}), new VertexLayout(VertexElement.COLOR)
				});
			} else {
				inputLayout = renderer.createVertexLayout(new VertexLayout[] {
					new VertexLayout(new VertexElement[] {
						VertexElement.POSITION, VertexElement.TEXCOORD
					}), new VertexLayout(VertexElement.COLOR)
				});
			}
		}
		for (int i = 0; i < visibleBatchCount; i++) {
			TerrainBatch batch = (TerrainBatch) allBatches[i];
			batch.upload(vertexCount);
		}
		if (terrainRenderer != null) {
			terrainRenderer.createChunks();
		}
		clearBuildData();
	}

	/**
	 * Drops the build-only arrays. vertexXs, vertexYs and faceTextures survive when buildFlags has
	 * bit 0x2, for the w/k/z/j rasterisers. tileIndices, the streams and the visible batches stay,
	 * because the draw methods need them.
	 */
	void clearBuildData() {
		if ((buildFlags & 0x2) == 0) {
			vertexYs = null;
			vertexXs = null;
			faceTextures = null;
		}
		faceExtras = null;
		faceColors = null;
		faceOffsets = null;
		tileBatches = null;
		shadeSamples = null;
		batchTable = null;
		allBatches = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Same release as clearBuildData.
	 */
	void clearBuildDataB() {
		if ((buildFlags & 0x2) == 0) {
			vertexYs = null;
			vertexXs = null;
			faceTextures = null;
		}
		faceExtras = null;
		faceColors = null;
		faceOffsets = null;
		tileBatches = null;
		shadeSamples = null;
		batchTable = null;
		allBatches = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Same release as clearBuildData.
	 */
	void clearBuildDataAlt() {
		if ((buildFlags & 0x2) == 0) {
			vertexYs = null;
			vertexXs = null;
			faceTextures = null;
		}
		faceExtras = null;
		faceColors = null;
		faceOffsets = null;
		tileBatches = null;
		shadeSamples = null;
		batchTable = null;
		allBatches = null;
		normalZ = null;
		normalY = null;
		normalX = null;
	}

	/**
	 * Same per-tile vertex build as buildTileGeometry, writing through the same shared addresses
	 * and counters.
	 */
	void buildTileGeometryB(int tileX, int tileY, byte[][] sampleGrid, TerrainBatch[] uniqueBatches, LinkedNodeTable tempTable, TerrainBatch[] faceBatches) {
		if (faceTextures[tileX][tileY] != null) {
			TerrainBatch[] batchesHere = tileBatches[tileX][tileY];
			int[] vxs = vertexXs[tileX][tileY];
			int[] vys = vertexYs[tileX][tileY];
			int[] colors = faceColors[tileX][tileY];
			int[] textures = faceTextures[tileX][tileY];
			int[] offsetsHere = faceOffsets != null ? faceOffsets[tileX][tileY] : null;
			int[] extrasHere = faceExtras != null ? faceExtras[tileX][tileY] : null;
			if (colors == null) {
				colors = textures;
			}
			float nx00 = normalX[tileX][tileY];
			float ny00 = normalY[tileX][tileY];
			float nz00 = normalZ[tileX][tileY];
			float nx01 = normalX[tileX][tileY + 1];
			float ny01 = normalY[tileX][tileY + 1];
			float nz01 = normalZ[tileX][tileY + 1];
			float nx11 = normalX[tileX + 1][tileY + 1];
			float ny11 = normalY[tileX + 1][tileY + 1];
			float nz11 = normalZ[tileX + 1][tileY + 1];
			float nx10 = normalX[tileX + 1][tileY];
			float ny10 = normalY[tileX + 1][tileY];
			float nz10 = normalZ[tileX + 1][tileY];
			int s00 = sampleGrid[tileX][tileY] & 0xFF;
			int s01 = sampleGrid[tileX][tileY + 1] & 0xFF;
			int s11 = sampleGrid[tileX + 1][tileY + 1] & 0xFF;
			int s10 = sampleGrid[tileX + 1][tileY] & 0xFF;
			int batchCount = 0;
			for (int i = 0; i < textures.length; i++) {
				TerrainBatch batch = batchesHere[i];
				int j = 0;
				for (; j < batchCount; j++) {
					if (uniqueBatches[j] == batch) {
						break;
					}
				}
				if (j >= batchCount) {
					uniqueBatches[batchCount++] = batch;
				}
			}
			short[] tileIndexArray = tileIndices[tileY * width * 1724373523 + tileX] = new short[textures.length];
			for (int k = 0; k < textures.length; k++) {
				int worldX = (tileX << shift * -1451148795) + vxs[k];
				int worldY = (tileY << shift * -1451148795) + vys[k];
				int sampleX = worldX >> subdivisionShift;
				int sampleY = worldY >> subdivisionShift;
				int texture = textures[k];
				int color = colors[k];
				int offset = offsetsHere != null ? offsetsHere[k] : 0;
				long key = ((long) color << 48) | ((long) texture << 32) | (sampleX << 16) | sampleY;
				int localX = vxs[k];
				int localY = vys[k];
				int baseLight = BASE_LIGHT;
				int packedColor = 0;
				float lightScale = 1.0F;
				float nxF;
				float nyF;
				float nzF;
				int shade;
				if (localX == 0 && localY == 0) {
					nxF = nx00;
					nyF = ny00;
					nzF = nz00;
					shade = baseLight - s00;
				} else if (localX == 0 && localY == tileSize * 2111724147) {
					nxF = nx01;
					nyF = ny01;
					nzF = nz01;
					shade = baseLight - s01;
				} else if (localX == tileSize * 2111724147 && localY == tileSize * 2111724147) {
					nxF = nx11;
					nyF = ny11;
					nzF = nz11;
					shade = baseLight - s11;
				} else if (localX == tileSize * 2111724147 && localY == 0) {
					nxF = nx10;
					nyF = ny10;
					nzF = nz10;
					shade = baseLight - s10;
				} else {
					float fracX = localX / (float) (tileSize * 2111724147);
					float fracY = localY / (float) (tileSize * 2111724147);
					float mixX0 = nx00 + (nx10 - nx00) * fracX;
					float mixY0 = ny00 + (ny10 - ny00) * fracX;
					float mixZ0 = nz00 + (nz10 - nz00) * fracX;
					float mixX1 = nx01 + (nx11 - nx01) * fracX;
					float mixY1 = ny01 + (ny11 - ny01) * fracX;
					float mixZ1 = nz01 + (nz11 - nz01) * fracX;
					nxF = mixX0 + (mixX1 - mixX0) * fracY;
					nyF = mixY0 + (mixY1 - mixY0) * fracY;
					nzF = mixZ0 + (mixZ1 - mixZ0) * fracY;
					int topMix = s00 + (((s10 - s00) * localX) >> shift * -1451148795);
					int bottomMix = s01 + (((s11 - s01) * localX) >> shift * -1451148795);
					int interpolated = topMix + (((bottomMix - topMix) * localY) >> shift * -1451148795);
					shade = baseLight - interpolated;
				}
				if (texture != -1) {
					int shadeIdx = (((texture & 0x7F) * shade) >> 7);
					if (shadeIdx < 2) {
						shadeIdx = 2;
					} else if (shadeIdx > 126) {
						shadeIdx = 126;
					}
					packedColor = ColorFormatter.colorTable[(texture & 0xFF80) | shadeIdx];
					if ((renderFlags & 0x7) == 0) {
						lightScale = renderer.sunDirection[0] * nxF + renderer.sunDirection[1] * nyF + renderer.sunDirection[2] * nzF;
						lightScale = renderer.ambientIntensity + lightScale * (lightScale > 0.0F ? renderer.sunIntensity : renderer.antiSunIntensity);
					}
				}
				Node cached = null;
				// As in buildTileGeometry, only lattice corners are merged.
				if ((worldX & subdivisionSize - 1) == 0 && (worldY & subdivisionSize - 1) == 0) {
					cached = tempTable.findByKey(key);
				}
				int slot;
				if (cached == null) {
					int packed;
					if (color != texture) {
						int shadeIdx2 = (((color & 0x7F) * shade) >> 7);
						if (shadeIdx2 < 2) {
							shadeIdx2 = 2;
						} else if (shadeIdx2 > 126) {
							shadeIdx2 = 126;
						}
						packed = ColorFormatter.colorTable[(color & 0xFF80) | shadeIdx2];
						if ((renderFlags & 0x7) == 0) {
							float lightDot = renderer.sunDirection[0] * nxF + renderer.sunDirection[1] * nyF + renderer.sunDirection[2] * nzF;
							float tintScale = renderer.ambientIntensity + lightDot * (lightDot > 0.0F ? renderer.sunIntensity : renderer.antiSunIntensity);
							int r = (packed >> 16) & 0xFF;
							int g = (packed >> 8) & 0xFF;
							int bl = packed & 0xFF;
							r = (int) (r * tintScale);
							if (r < 0) {
								r = 0;
							} else if (r > 255) {
								r = 255;
							}
							g = (int) (g * tintScale);
							if (g < 0) {
								g = 0;
							} else if (g > 255) {
								g = 255;
							}
							bl = (int) (bl * tintScale);
							if (bl < 0) {
								bl = 0;
							} else if (bl > 255) {
								bl = 255;
							}
							packed = (r << 16) | (g << 8) | bl;
						}
					} else {
						packed = packedColor;
					}
					Unsafe unsafe = renderer.unsafe;
					unsafe.putFloat(floatWriteAddress, worldX);
					floatWriteAddress += 4;
					unsafe.putFloat(floatWriteAddress, sampleHeight(worldX, worldY, 701663251) + offset);
					floatWriteAddress += 4;
					unsafe.putFloat(floatWriteAddress, worldY);
					floatWriteAddress += 4;
					unsafe.putFloat(floatWriteAddress, worldX);
					floatWriteAddress += 4;
					unsafe.putFloat(floatWriteAddress, worldY);
					floatWriteAddress += 4;
					if (faceExtras != null) {
						unsafe.putFloat(floatWriteAddress, extrasHere != null ? (extrasHere[k] - 1) : 0.0F);
						floatWriteAddress += 4;
					}
					if ((renderFlags & 0x7) != 0) {
						unsafe.putFloat(floatWriteAddress, nxF);
						floatWriteAddress += 4;
						unsafe.putFloat(floatWriteAddress, nyF);
						floatWriteAddress += 4;
						unsafe.putFloat(floatWriteAddress, nzF);
						floatWriteAddress += 4;
					}
					if (renderer.layout == 0) {
						int swapped = packed & 0xFF00FF00;
						swapped |= (packed & 0x00FF0000) >> 16;
						swapped |= (packed & 0x000000FF) << 16;
						packed = swapped;
					}
					unsafe.putInt(colorWriteAddress, 0xFF000000 | packed);
					colorWriteAddress += 4;
					slot = vertexCount++;
					tileIndexArray[k] = (short) slot;
					if (texture != -1) {
						faceBatches[slot] = batchesHere[k];
					}
					tempTable.put(new ShortNode(tileIndexArray[k]), key);
				} else {
					tileIndexArray[k] = ((ShortNode) cached).value;
					slot = tileIndexArray[k] & 0xFFFF;
					// The lowest-key batch keeps a merged vertex, as in buildTileGeometry.
					if (texture != -1 && batchesHere[k].key * -7222396723785363401L < faceBatches[slot].key * -7222396723785363401L) {
						faceBatches[slot] = batchesHere[k];
					}
				}
				for (int p = 0; p < batchCount; p++) {
					uniqueBatches[p].setVertexLighting(slot, packedColor, shade, lightScale);
				}
				drawnBatchCount++;
			}
		}
	}

	/**
	 * Sets up per-tile arrays for tilesX by tilesY tiles and corner arrays one larger in each
	 * direction. It finds the height range from the inherited heights grid and computes corner
	 * normals from heightMap. Only interior corners get normals; border corners keep zero vectors.
	 */
	BufferedTerrainGrid(HardwareRenderer context, int buildFlags, int renderFlags, int tilesX, int tilesY, int[][] tileHeights, int[][] heightMap, int heightScale) {
		super(tilesX, tilesY, heightScale, tileHeights);
		minHeight = Float.MAX_VALUE;
		maxHeight = -3.4028235E38F;
		pendingTasks = new NodeList();
		visibleIndices = new int[1];
		xCoords = new int[1];
		yCoords = new int[1];
		renderer = context;
		// If shift * -1451148795 is 9, subdivisionShift is 7 and subdivisionSize is 128.
		subdivisionShift = shift * -1451148795 - 2;
		subdivisionSize = 1 << subdivisionShift;
		this.buildFlags = buildFlags;
		this.renderFlags = renderFlags;
		// faceOffsets is allocated up front, while faceExtras waits for the first tile that
		// supplies extras.
		faceOffsets = new int[tilesX][tilesY][];
		tileBatches = new TerrainBatch[tilesX][tilesY][];
		vertexXs = new int[tilesX][tilesY][];
		vertexYs = new int[tilesX][tilesY][];
		faceTextures = new int[tilesX][tilesY][];
		faceColors = new int[tilesX][tilesY][];
		// One slot per tile, row-major by y, matching the cell index used when drawing.
		tileIndices = new short[tilesX * tilesY][];
		tileFlags = new byte[tilesX][tilesY];
		shadeSamples = new byte[tilesX + 1][tilesY + 1];
		normalX = new float[width * 1724373523 + 1][height * 1696648095 + 1];
		normalY = new float[width * 1724373523 + 1][height * 1696648095 + 1];
		normalZ = new float[width * 1724373523 + 1][height * 1696648095 + 1];
		for (int y = 0; y <= height * 1696648095; y++) {
			for (int x = 0; x <= width * 1724373523; x++) {
				int sample = heights[x][y];
				if (sample < minHeight) {
					minHeight = sample;
				}
				if (sample > maxHeight) {
					maxHeight = sample;
				}
				// Border corners feed only the height range, since the gradient needs a neighbour
				// on both sides.
				if (x <= 0 || y <= 0 || x >= width * 1724373523 || y >= height * 1696648095) {
					continue;
				}
				// Central differences across two corners give the normal (dx, -2 * heightScale,
				// dy), which is then normalised. Flat ground with heightScale 8 has length 16 and
				// gives the normal (0, -1, 0).
				int dx = heightMap[x + 1][y] - heightMap[x - 1][y];
				int dy = heightMap[x][y + 1] - heightMap[x][y - 1];
				float invLength = (float) (1.0D / Math.sqrt(dx * dx + 4 * heightScale * heightScale + dy * dy));
				normalX[x][y] = dx * invLength;
				normalY[x][y] = -heightScale * 2 * invLength;
				normalZ[x][y] = dy * invLength;
			}
		}
		minHeight -= 1.0F;
		maxHeight += 1.0F;
		batchTable = new LinkedNodeTable(128);
		// The TerrainRenderer exists only with render flag 0x10; without it, the shadow, hit-test
		// and chunk calls do nothing.
		if ((renderFlags & 0x10) != 0) {
			terrainRenderer = new TerrainRenderer(renderer, this);
		}
	}
}
