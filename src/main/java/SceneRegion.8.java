import java.util.Iterator;

// Scene region state: loads map regions, reads the region packet and shifts the scene
// when the base tile changes.
public class SceneRegion {

	int baseY;
	EventType currentState;
	EventType previousState;
	WidgetSize currentSize;
	SceneModel tileModel;
	RenderDispatcher renderDispatcher;
	TileCoord currentTile = new TileCoord();
	TileCoord previousTile = new TileCoord();
	int baseX;
	int sceneWidth;
	int sceneHeight;
	Scene scene;
	int[][] tileHeights;
	CollisionData collisionData;
	int[][] tileFlags;
	TerrainScene terrainScene;
	CollisionMap[] collisionMaps = new CollisionMap[4];
	byte[][] landscapeFileData;
	byte[][] objectFileData;
	byte[][][] overlayData;
	int[] regionKeys;
	int[] landFileIds;
	int[] mapFileIds;
	int[] landObjFileIds;
	boolean headless;
	int[] mapObjFileIds;
	int[] objectFileIds;
	int[][] regionData;
	MapArea currentSegment;
	byte[][] mapFileData;
	byte[][] objectFileDataAlt;
	byte[][] landFileData;
	int[][][] tileData;
	SceneModel minimapModel;
	
	
	void loadRegion() {
			previousState = currentState;
			initialiseRegion(WidgetSize.defaultSize, -1762771307);
			int i;
			for (i = 0; i < 4; i++) {
				for (int chunkX = 0; chunkX < sceneWidth * -1647867327 >> 3; chunkX++) {
					for (int chunkY = 0; chunkY < sceneHeight * 693929323 >> 3;
					     chunkY++)
						tileData[i][chunkX][chunkY] = -1;
				}
			}
			for (ChunkCopy copy
					     = ((ChunkCopy)
						(DynamicRegion.chunkCopies
							 .first((byte) 50)));
			     copy != null;
			     copy
				 = ((ChunkCopy)
				    (DynamicRegion.chunkCopies.next(-1719815967)))) {
				int rotation = copy.alphaC * 1975842299;
				boolean swapAxes = (rotation & 1) == 1;
				int srcChunkX
					= (copy.startX * -1980582031 >> 3);
				int srcChunkY
					= copy.startY * 138065663 >> 3;
				int destX = copy.alphaA * -258591273;
				int destY = copy.alphaB * -356928521;
				int srcPlane = copy.type * -819302807;
				int destPlane = copy.colourC * 1153904055;
				int width = copy.colourA * 1024573937;
				int height = copy.colourB * 1884310743;
				int outerOffset = 0;
				int innerStart = 0;
				byte innerStep = 1;
				byte outerStep = 1;
				// Rotation picks the walk direction. 1 reverses the inner axis, 2 reverses both, 3
				// reverses the outer axis, and 0 keeps source order. Odd rotations also swap which
				// destination axis each loop drives.
				if (1 == rotation) {
					innerStart = width - 1;
					innerStep = -1;
				} else if (rotation == 2) {
					innerStart = width - 1;
					outerOffset = height - 1;
					innerStep = -1;
					outerStep = -1;
				} else if (rotation == 3) {
					outerOffset = height - 1;
					innerStep = 1;
					outerStep = -1;
				}
				// Each entry packs source y (<<3), source x (<<14), source plane (<<24) and rotation (<<1)
				for (int srcY = srcChunkY; srcY < srcChunkY + height;
				     srcY++) {
					int innerOffset = innerStart;
					for (int srcX = srcChunkX; srcX < srcChunkX + width;
					     srcX++) {
						if (swapAxes)
							tileData[destPlane][destX + outerOffset][destY + innerOffset]
								= ((srcY << 3) + (srcX << 14)
								   + (srcPlane << 24)
								   + (rotation << 1));
						else
							tileData[destPlane][destX + innerOffset][destY + outerOffset]
								= ((srcX << 14) + (srcPlane << 24)
								   + (srcY << 3) + (rotation << 1));
						innerOffset += innerStep;
					}
					outerOffset += outerStep;
				}
			}
			i = MapTableStore.mapTable.length;
			landFileIds = new int[i];
			mapFileIds = new int[i];
			landObjFileIds = new int[i];
			regionKeys = null;
			landscapeFileData = new byte[i][];
			mapFileData = new byte[i][];
			objectFileData = null;
			mapObjFileIds = new int[i];
			objectFileIds = new int[i];
			objectFileDataAlt = new byte[i][];
			landFileData = new byte[i][];
			i = 0;
			for (ChunkCopy copy
					     = ((ChunkCopy)
						(DynamicRegion.chunkCopies
							 .first((byte) 39)));
			     copy != null;
			     copy
				 = ((ChunkCopy)
				    (DynamicRegion.chunkCopies.next(-1115115507)))) {
				int startX
					= copy.startX * -1980582031 >>> 3;
				int startY
					= copy.startY * 138065663 >>> 3;
				int endX = startX + copy.colourA * 1024573937;
				if ((endX & 7) == 0)
					endX--;
				endX >>>= 3;
				int endY = startY + copy.colourB * 1884310743;
				if ((endY & 7) == 0)
					endY--;
				endY >>>= 3;
				// An end that lands exactly on a multiple of 8 is pulled back by one so the
				// exclusive end does not add the next region. For example, start 400 with width 8
				// gives end 408, then 407, then 50, so only region 50 is listed.
				for (int regionX = startX >>> 3; regionX <= endX; regionX++) {
					for (int regionY = startY >>> 3; regionY <= endY; regionY++) {
						int regionId = regionX << 8 | regionY;
						int index = 0;
						// This is a linear search over the ids filled so far, so a region covered
						// by several copies is listed once. There must be no more distinct regions
						// than mapTable.length, or the arrays overflow.
						for (; index < i; index++) {
							if (landFileIds[index] == regionId)
								break;
						}
						if (index >= i) {
							landFileIds[i] = regionId;
							mapFileIds[i] = (Archives.mapArchive.getGroupId
									 (buildFileName(true, false, regionX, regionY, (byte) -117), (byte) -28));
							landObjFileIds[i]
								= (Archives.mapArchive.getGroupId
								   (buildFileName(false, false, regionX, regionY, (byte) -113),
								    (byte) -23));
							mapObjFileIds[i]
								= (Archives.mapArchive.getGroupId
								   (buildFileName(true, true, regionX, regionY, (byte) -37),
								    (byte) -6));
							objectFileIds[i]
								= (Archives.mapArchive.getGroupId
								   (buildFileName(false, true, regionX, regionY, (byte) -109),
								    (byte) -100));
							i++;
						}
					}
				}
			}
			// mapTable is handed over and then cleared. It must be set again before the next call,
			// because the sizing above reads its length.
			regionData = MapTableStore.mapTable;
			MapTableStore.mapTable = null;
			setBaseTile((sceneWidth * -1647867327 >> 4),
				    (sceneHeight * 693929323 >> 4), 19, false, -1673079979);
		}
	
	
	void readRegionPacket(PacketBuffer buffer) {
			// The read order and the byte variants must match what the sender writes. Each read
			// moves the buffer position.
			int baseTileY = buffer.readUnsignedLEShort(607398852);
			boolean force = buffer.readUnsignedByteA(1454251457) == 1;
			int baseTileX = buffer.readUnsignedShort(-937710807);
			int regionType = buffer.readUnsignedByteS(-1531604107);
			if (!headless)
				updateMapState((short) 16985);
			initialiseRegion((WidgetSizes.findTypeById
					  (regionType, -2015290230)),
					 -2104301715);
			// Each trailing entry is four ints (16 bytes). Leftover bytes fewer than 16 are
			// ignored.
			int count = (buffer.buffer.length - buffer.position * -543666943) / 16;
			regionData = new int[count][4];
			int gx;
			for (gx = 0; gx < count; gx++) {
				for (int k = 0; k < 4; k++)
					regionData[gx][k] = buffer.readInt_(861837315);
			}
			landFileIds = new int[count];
			mapFileIds = new int[count];
			landObjFileIds = new int[count];
			regionKeys = null;
			landscapeFileData = new byte[count][];
			mapFileData = new byte[count][];
			objectFileData = null;
			mapObjFileIds = new int[count];
			objectFileIds = new int[count];
			objectFileDataAlt = new byte[count][];
			landFileData = new byte[count][];
			count = 0;
			// Regions run from baseTile minus half the scene to baseTile plus half the scene, both
			// divided by 8 and inclusive. With a half of 6 and baseTileX 400, gx runs 49 to 50.
			// The packet must carry at least one entry per region in this grid.
			for (gx = ((baseTileX - (sceneWidth * -1647867327 >> 4)) / 8);
			     gx <= (baseTileX + (sceneWidth * -1647867327 >> 4)) / 8;
			     gx++) {
				for (int gy = ((baseTileY - (sceneHeight * 693929323 >> 4)) / 8);
				     gy <= (baseTileY + (sceneHeight * 693929323 >> 4)) / 8;
				     gy++) {
					landFileIds[count] = (gx << 8) + gy;
					mapFileIds[count]
						= (Archives.mapArchive.getGroupId
						   (buildFileName(true, false, gx, gy,	(byte) -68), (byte) -112));
					landObjFileIds[count]
						= (Archives.mapArchive.getGroupId
						   (buildFileName(false, false, gx, gy,	(byte) -45),	(byte) -12));
					mapObjFileIds[count]
						= (Archives.mapArchive.getGroupId
						   (buildFileName(true, true, gx, gy,	(byte) -76),	(byte) -40));
					objectFileIds[count]
						= (Archives.mapArchive.getGroupId
						   (buildFileName(false, true, gx, gy,	(byte) -126),	(byte) -99));
					count++;
				}
			}
			setBaseTile(baseTileX, baseTileY, 19, force, -1673079979);
		}
	
	
	/**
	 * Collision maps and collision data are cleared but stay allocated for reuse. The scene is
	 * dropped after its buffer is cleared.
	 */
	void releaseResources(byte unused) {
			tileModel = null;
			minimapModel = null;
			for (int i = 0; i < 4; i++) {
				if (null != collisionMaps[i])
					collisionMaps[i].clear((byte) 55);
			}
			if (null != collisionData)
				collisionData.clear(176404206);
			if (null != terrainScene)
				terrainScene.resetAllTiles((byte) -69);
			if (null != scene) {
				scene.sceneBuffer.clear(-518319527);
				scene = null;
			}
		}
	
	
	void changeArea(WidgetSize size) {
			// Buffers are reallocated only when the size changes, so a repeated call keeps the
			// current contents.
			if (size != currentSize) {
				// Width and height are always set from the same size value, so the scene is
				// square.
				sceneWidth = (sceneHeight = size.sizeValue * -920883551) * 89140395;
				// tileData has one cell per 8x8 chunk on each of the 4 planes. The other grids
				// have one cell per tile.
				tileData = (new int [4][(-1647867327 * sceneWidth) >> 3][(693929323 * sceneHeight) >> 3]);
				tileHeights = (new int[sceneWidth * -1647867327][693929323 * sceneHeight]);
				tileFlags = (new int[(-1647867327 * sceneWidth)][(693929323 * sceneHeight)]);
				for (int i = 0; i < 4; i++)
					collisionMaps[i]
						= (CollisionMapFactory.create
						   (-1647867327 * sceneWidth, 693929323 * sceneHeight, 242113075));
				overlayData
					= (new byte[4][-1647867327 * sceneWidth][693929323 * sceneHeight]);
				collisionData
					= (new CollisionData(4, -1647867327 * sceneWidth, 693929323 * sceneHeight));
				initMinimap(-1279469881);
				currentSize = size;
			}
		}
	
	
	void updateState() {
			// Nothing happens while either state is inactive, and previousState is not advanced in
			// that case.
			if (EventType.inactive != currentState
			    && previousState != EventType.inactive) {
				// NPC lists are dropped on reset, on reload, or when moving into or out of the
				// transitional state.
				if (currentState == EventType.resetting
				    || (currentState == EventType.reloading)
				    || ((previousState != currentState)
					&& ((EventType.transitional == currentState)
					    || previousState == EventType.transitional))) {
					client.activeNpcCount = 0;
					client.npcCount = 0;
					client.npcTable.clear(1385650806);
				}
				previousState = currentState;
			}
		}
	
	
	public int[][] getTileHeightMap(int unused) {
			return tileHeights;
		}
	
	
	void setBaseCoords(int newBaseX, int newBaseY, int state, boolean force) {
			// A pending load at stage 3 is cancelled first. Headless mode must never reach this
			// state.
			if (2106080509 * client.mapLoadStage == 3) {
				if (headless)
					throw new IllegalStateException();
				client.mapLoadStage = 0;
				client.mapLoadTimer = 2013463253;
			}
			// Only a change of base or a forced call rebuilds. A repeat of the same coordinates is
			// a no-op.
			if (force
			    || baseX * -554224913 != newBaseX
			    || baseY * 704335015 != newBaseY) {
				baseX = newBaseX * -1448330225;
				baseY = newBaseY * -2042258665;
				if (!headless) {
					GameState.setGameState(state, -1444917109);
					TextBoxDrawer.drawTextBox((ChatPrefixes.loadingMessage.translate
								   (BitReverser.currentLanguage, (byte) -6)),
								  true, ChecksumKey.textFont,
								  RegionTools.textMetrics,
								  WidgetSender.textRenderer, 1599608019);
				}
				// The old tile is kept so shiftScene can work out how far the origin moved.
				if (currentTile != null)
					previousTile = currentTile;
				else
					previousTile = new TileCoord(0, 0, 0);
				// The scene origin sits half a scene before the base, times 8. For example, base
				// 400 with a half of 6 gives 394 * 8 = 3152.
				currentTile = new TileCoord(0, (baseX * -554224913 - (sceneWidth * -1647867327 >> 4)) * 8,
							    (baseY * 704335015 - (sceneHeight * 693929323 >> 4)) * 8);
				currentSegment
					= (MapScene.findAreaNear
					   (-843659437 * currentTile.localX, -1518942839 * currentTile.localY));
				renderDispatcher = null;
				if (!headless)
					rebuildScene(state, -1214378115);
			}
		}
	
	
	void shiftScene(int deltaTileDummy) {
			// dx and dy are the origin change. Every stored coordinate below subtracts it to stay
			// scene-relative. Positions use 512 units per tile.
			int dx = (currentTile.localX * -843659437
				  - -843659437 * previousTile.localX);
			int dy = ((currentTile.localY * -1518942839
				   - previousTile.localY * -1518942839));
			// Mode 19 moves NPCs without culling. Any other mode drops NPCs that leave the scene.
			if (19 == deltaTileDummy) {
				for (int i = 0; i < 955614209 * client.npcCount; i++) {
					ObjectVar slot = client.npcSlots[i];
					if (null != slot) {
						NpcEntity model = (NpcEntity) slot.object;
						for (int k = 0; k < model.pathX.length; k++) {
							model.pathX[k] -= dx;
							model.pathY[k] -= dy;
						}
						Vector3 pos
							= Vector3.copy(model.getTransform().translation);
						pos.x -= (float) (dx * 512);
						pos.z -= (float) (512 * dy);
						model.setPosition(pos);
						pos.release();
					}
				}
			} else {
				boolean removed = false;
				client.activeNpcCount = 0;
				int maxX = sceneWidth * -1894481408 - 512;
				int maxY = -1190472192 * sceneHeight - 512;
				int idx = 0;
				while (true) {
					if (idx >= 955614209 * client.npcCount) {
						// After removals, npcSlots is rebuilt densely from npcTable so no unlinked
						// slot stays reachable.
						if (removed) {
							client.npcCount
								= (client.npcTable.size(1931262645)
								   * 1931115521);
							idx = 0;
							Iterator it
								= client.npcTable.iterator();
							while (it.hasNext()) {
								ObjectVar entry
									= (ObjectVar) it.next();
								client.npcSlots[idx++]
									= entry;
							}
						}
						break;
					}
					ObjectVar slot = client.npcSlots[idx];
					if (slot != null) {
						NpcEntity model = (NpcEntity) slot.object;
						Vector3 pos
							= Vector3.copy(model.getTransform().translation);
						pos.x -= (float) (dx * 512);
						pos.z -= (float) (dy * 512);
						model.setPosition(pos);
						// An NPC whose position leaves 0..max, or any of whose path steps leaves
						// the scene, is unlinked from npcTable.
						if ((int) pos.x < 0 || (int) pos.x > maxX
						    || (int) pos.z < 0 || (int) pos.z > maxY) {
							model.setDefinition(null, 1886966596);
							slot.unlink(-1159312450);
							removed = true;
						} else {
							boolean inside = true;
							int k = 0;
							while (true) {
								if (k
								    >= model.pathX.length) {
									if (inside) {
										client.activeNpcIndices[((client.activeNpcCount
													-= 1245445391)
												       * 1002221073) - 1]
											= model.index * 1458531375;
										break;
									}
									model.setDefinition(null, 1886966596);
									slot.unlink(-1742185143);
									removed = true;
									break;
								}
								model.pathX[k] -= dx;
								model.pathY[k] -= dy;
								if (model.pathX[k] < 0
								    || (model.pathX[k]
									>= (-1647867327 * sceneWidth))
								    || model.pathY[k] < 0
								    || (model.pathY[k]
									>= sceneHeight * 693929323))
									inside = false;
								k++;
							}
						}
						pos.release();
					}
					idx++;
				}
			}
			// Players use a fixed table of 2048 slots and are shifted but never culled here.
			for (int i = 0; i < 2048; i++) {
				PlayerEntity npc
					= client.players[i];
				if (npc != null) {
					for (int k = 0; k < npc.pathX.length; k++) {
						npc.pathX[k] -= dx;
						npc.pathY[k] -= dy;
					}
					Vector3 pos
						= Vector3.copy(npc.getTransform().translation);
					pos.x -= (float) (dx * 512);
					pos.z -= (float) (512 * dy);
					npc.setPosition(pos);
					pos.release();
				}
			}
			CachedEntry[] caches = client.cachedEntries;
			for (int i = 0; i < caches.length; i++) {
				CachedEntry cache = caches[i];
				if (cache != null) {
					cache.flagB -= dx * 1907797504;
					cache.flagE -= dy * -174421504;
				}
			}
			LocationChange obj;
			for (obj
				     = ((LocationChange)
					(LocationChange.pendingChanges.first((byte) 25)));
			     null != obj;
			     obj
				 = ((LocationChange)
				    (LocationChange.pendingChanges.next(-298453649)))) {
				// tileY is shifted by dx and checked against the width, and tileX by dy against
				// the height. Keep the pairing when editing.
				obj.tileY -= 1151220193 * dx;
				obj.tileX -= dy * -234448225;
				// Changes outside the scene are dropped unless the state is unbounded.
				if (EventType.unbounded != currentState
				    && ((-1580217823 * obj.tileY < 0)
					|| obj.tileX * 600703327 < 0
					|| (-1580217823 * obj.tileY
					    >= -1647867327 * sceneWidth)
					|| (obj.tileX * 600703327
					    >= 693929323 * sceneHeight)))
					obj.unlink(-930829770);
			}
			for (obj
				     = ((LocationChange)
					(LocationChange.activeChanges
						 .first((byte) 65)));
			     obj != null;
			     obj
				 = ((LocationChange)
				    (LocationChange.activeChanges
					     .next(-1615495601)))) {
				obj.tileY -= dx * 1151220193;
				obj.tileX -= -234448225 * dy;
				if (currentState != EventType.unbounded
				    && ((-1580217823 * obj.tileY < 0)
					|| 600703327 * obj.tileX < 0
					|| (-1580217823 * obj.tileY
					    >= sceneWidth * -1647867327)
					|| (600703327 * obj.tileX
					    >= 693929323 * sceneHeight)))
					obj.unlink(-1384712880);
			}
			for (GroundItemStack item
				     = ((GroundItemStack)
					client.groundItems.first(-405853513));
			     null != item;
			     item
				 = (GroundItemStack)
				   client.groundItems.next(178250812)) {
				// The key value after the multiplier holds x in bits 0-13, y in bits 14-27 and rot
				// in bits 28-29. For example, (2<<28)|(100<<14)|50 gives rot 2, x 50, y 100.
				int rot = ((int)
					     (-7222396723785363401L * item.key >> 28
					      & 3L));
				int lx = ((int) (-7222396723785363401L * item.key & 0x3fffL));
				int localX = lx - currentTile.localX * -843659437;
				int ly = ((int) (-7222396723785363401L * item.key >> 14
					    & 0x3fffL));
				int localY = ly - currentTile.localY * -1518942839;
				// With no scene loaded, ground items are left as they are.
				if (null != scene) {
					// The item must fit both the region bounds and the scene's own size.
					if (localX >= 0 && localY >= 0
					    && (localX
						< -1647867327 * sceneWidth)
					    && (localY
						< 693929323 * sceneHeight)
					    && (localX
						< scene.sizeX * -648719443)
					    && (localY
						< 1301377571 * scene.sizeZ)) {
						if (scene.tiles
						    != null)
							scene.refreshGroundItems
								(rot, localX, localY, -1787679138);
					} else if (currentState
						   != EventType.unbounded)
						item.unlink(529391764);
				}
			}
			// A zero offset is left alone, so an unset offset never picks up a shift.
			if (MinimapHelper.offsetX * -220771903 != 0) {
				MinimapHelper.offsetX
					-= dx * -385104319;
				MinimapHelper.offsetY
					-= -1806762417 * dy;
			}
			WorldRenderer.clearPendingLists((byte) 41);
			ModelCache.clearPendingEntries(false, -2043283885);
			if (deltaTileDummy == 19) {
				client.cameraPosX
					-= dx * -2022868480;
				client.cameraPosZ
					-= -1180206592 * dy;
				CameraX.position
					-= 813561344 * dx;
				IdHolder.pendingCount
					-= 75486720 * dy;
				if (((-1736568489
				      * SharedCounters.sharedCounter)
				     != 6)
				    && (4 != (-1736568489
					      * SharedCounters.sharedCounter))) {
					SharedCounters.sharedCounter
						= 1108306535;
					CounterState.counter
						= 110956583;
					ErrorReporter.resetValue
						= -887729361;
				}
			} else {
				TypeKind.kindCount
					-= -895254033 * dx;
				Effect.shiftY
					-= dy * 574524367;
				LoadTracker.loadCount
					-= 451276373 * dx;
				ChecksumKey.lookupCounter
					-= dy * -1459343161;
				ClockSync.shiftX
					-= dx * 1231374848;
				RenderBenchmark.benchmarkResult
					-= -1756765696 * dy;
				// A shift larger than the scene leaves no overlap, so terrain is reset instead of
				// shifted.
				if (Math.abs(dx) > (-1647867327 * sceneWidth)
				    || (Math.abs(dy)
					> 693929323 * sceneHeight))
					terrainScene.requestReset((byte) -87);
			}
			StateReset.resetNetworkState((byte) 0);
			EntityDefinition2.clearCachedModel((short) -22267);
			client.sceneEffects.clear(1608312975);
			client.effectQueue.clear((byte) 16);
			client.markerList.reset((byte) 64);
			ByteReader.resetAllListeners(-1657914283);
		}
}
