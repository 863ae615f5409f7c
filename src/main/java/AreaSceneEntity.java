/**
 * Represents a scene entity that covers an inclusive tile rectangle, minX..maxX by minY..maxY, on
 * one plane, and answers queries about that area. The four location-filling methods rebuild a
 * cache of up to four distinct locations while locationsDirty is set. They gather the cache from
 * the scene's packed per-tile slots and tileEntries, can narrow it by direction, clear the flag,
 * and then only copy the cache out on later calls. The visibility checks pass the rectangle and
 * renderPlane to scene.occlusion.checkArea. The reachability checks look the rectangle's tiles up
 * in scene.tileFlags.
 */
public abstract class AreaSceneEntity extends SceneEntity
{
	/**
	 * Cache of up to four distinct locations in its four slots. It is rebuilt only while
	 * locationsDirty is true, and slots past the current count are not read by the copy loops.
	 */
	SceneEntity[] locations;
	/**
	 * Inclusive tile bounds of the area; the constructor casts them to short, so inputs outside
	 * short range wrap.
	 */
	public short      minX;
	/**
	 * Stored scaled: every read is entryCount * 1179249193 and every change adds or subtracts
	 * 1047482905. The product is the number of filled cache slots, from 0 to 4, so edits must keep
	 * both constants paired.
	 */
	int       entryCount;
	public short      maxX;
	public short      minY;
	public short      maxY;
	public boolean    flag;
	/**
	 * Zero turns off the neighbour filtering in the location builders; 1 and any other nonzero
	 * value pick different neighbour pairs.
	 */
	byte              direction;
	// The plane the area checks are made on.
	byte              renderPlane;

	/**
	 * Passes renderPlane rather than plane, together with the rectangle and the current model. The
	 * three visibility checks differ only in the int handed to getModel.
	 */
	@Override
	boolean canAttackFrom(final GraphicsContext graphicsContext) {
		return scene.occlusion.checkArea(renderPlane, this.minX, this.maxX, this.minY, this.maxY, this.getModel(graphicsContext, 529158826));
	}

	/**
	 * When the cache is dirty it rebuilds it, then copies the filled entries into the caller's
	 * array and returns their count. The caller's array needs at least four slots, and its slots
	 * past the count are left as they were.
	 */
	@Override
	int collectNearbyLocations(final SceneEntity[] locationMarshallingArray) {
		// Scans column by column, with x outer and y inner, so earlier columns claim the four
		// slots first.
		if (this.locationsDirty) {
			this.entryCount = 0;
			int iteratorX = this.minX;
			while (iteratorX <= this.maxX) {
				for (int iteratorY = this.minY; iteratorY <= this.maxY; ++iteratorY) {
					// Each tile packs up to four 1-based indices into 16-bit slots
					long location = this.scene.packedTileLocations[this.plane][iteratorX][iteratorY];
					// Reads the slots at shifts 0, 16, 32 and 48; a zero slot ends that tile
					// early.
					long value2 = 0L;
					while (value2 <= 48L) {
						final int entry = (int)(location >>> (int)value2 & 0xFFFFL);
						if (entry <= 0) {
							break;
						}
						// Slot values are 1-based, so 0 can mean empty. A slot of 5 reads
						// tileEntries[4].
						final TileOccupant soundEffect = this.scene.tileEntries[entry - 1];
						boolean flag = false;
						// Duplicates are detected by reference, so the same location on several
						// tiles is stored once.
						for (int index = 0; index < this.entryCount * 1179249193; ++index) {
							if (soundEffect.location == this.locations[index]) {
								flag = true;
								break;
							}
						}
						if (!flag) {
							// Bumps the count first, then stores at the new count minus one: with
							// two entries held, a new one lands at index 2.
							this.locations[(this.entryCount += 1047482905) * 1179249193 - 1] = soundEffect.location;
							// Once four are held, this break and the two below stop every loop,
							// leaving the remaining tiles unread.
							if (1179249193 * this.entryCount == 4) {
								break;
							}
						}
						value2 += 16L;
					}
					if (1179249193 * this.entryCount == 4) {
						break;
					}
				}
				if (1179249193 * this.entryCount == 4) {
					break;
				}
				++iteratorX;
			}
			// Nulls the slots past the count, so references from an earlier, larger build do not
			// linger in them.
			for (int index = this.entryCount * 1179249193; index < 4; ++index) {
				this.locations[index] = null;
			}
			if (this.direction != 0) {
				// Offsets of the rectangle's minimum corner from the scaled scene base. Only
				// comparisons between them are used, to choose which neighbours to check.
				final int diffX = this.minX - 463854619 * this.scene.baseX;
				final int diffY = this.minY - 1686765659 * this.scene.baseY;
				short x;
				int y;
				int n;
				short n2;
				// Example for direction 1: with diffX = 3 and diffY = 5, 5 > 3 holds, so the tiles
				// checked are (minX, minY-1) and (minX+1, minY).
				if (1 == this.direction) {
					if (diffY > diffX) {
						x = this.minX;
						y = this.minY - 1;
						n = this.minX + 1;
						n2 = this.minY;
					}
					else {
						x = this.minX;
						y = this.minY + 1;
						n = this.minX - 1;
						n2 = this.minY;
					}
				}
				else if (diffY > -diffX) {
					x = this.minX;
					y = this.minY - 1;
					n = this.minX - 1;
					n2 = this.minY;
				}
				else {
					x = this.minX;
					y = this.minY + 1;
					n = this.minX + 1;
					n2 = this.minY;
				}
				// Keep only locations also found on one of the two neighbouring tiles chosen above
				for (int index2 = 0; index2 < this.entryCount * 1179249193; ++index2) {
					// The do-while walks the first tile's slots and ends normally as soon as one
					// matches the entry, which keeps it.
					long value3 = this.scene.packedTileLocations[this.plane][x][y];
					TileOccupant soundEffect2;
					search: do {
						// The first tile is used up without a match, so the second tile's slots
						// are searched; a match there leaves the whole block and keeps the entry.
						if (0L == value3) {
							value3 = this.scene.packedTileLocations[this.plane][n][n2];
							while (value3 != 0L) {
								final TileOccupant soundEffect3 = this.scene.tileEntries[(int)((value3 & 0xFFFFL) - 1L)];
								value3 >>>= 16;
								if (soundEffect3.location == this.locations[index2]) {
									break search;
								}
							}
							// Found on neither tile: later entries shift down one, the count
							// drops, and index2 steps back so the moved entry is tested too. For
							// [A, B, C] with B failing, the cache becomes [A, C] with count 2. The
							// old last slot still holds C but lies past the count.
							for (int index3 = index2; index3 < this.entryCount * 1179249193 - 1; ++index3) {
								this.locations[index3] = this.locations[index3 + 1];
							}
							this.entryCount -= 1047482905;
							--index2;
							break;
						}
						soundEffect2 = this.scene.tileEntries[(int)((value3 & 0xFFFFL) - 1L)];
						value3 >>>= 16;
					} while (this.locations[index2] != soundEffect2.location);
				}
			}
			// From here until something sets locationsDirty again, calls skip the rebuild and only
			// copy.
			this.locationsDirty = false;
		}
		for (int index4 = 0; index4 < this.entryCount * 1179249193; ++index4) {
			locationMarshallingArray[index4] = this.locations[index4];
		}
		return this.entryCount * 1179249193;
	}

	@Override
	boolean canInteractFrom(final GraphicsContext graphicsContext) {
		return scene.occlusion.checkArea(renderPlane, this.minX, this.maxX, this.minY, this.maxY, this.getModel(graphicsContext, 2128914731));
	}

	@Override
	boolean canReachTarget(final GraphicsContext graphicsContext, final int suffixConfigId) {
		return scene.occlusion.checkArea(renderPlane, this.minX, this.maxX, this.minY, this.maxY, this.getModel(graphicsContext, 320103153));
	}

	@Override
	int fillLocations(final SceneEntity[] locations) {
		if (this.locationsDirty) {
			this.entryCount = 0;
			int iteratorX = this.minX;
			while (iteratorX <= this.maxX) {
				for (int iteratorY = this.minY; iteratorY <= this.maxY; ++iteratorY) {
					// Each tile packs up to four 1-based indices into 16-bit slots
					long location = this.scene.packedTileLocations[this.plane][iteratorX][iteratorY];
					long value2 = 0L;
					while (value2 <= 48L) {
						final int entry = (int)(location >>> (int)value2 & 0xFFFFL);
						if (entry <= 0) {
							break;
						}
						final TileOccupant soundEffect = this.scene.tileEntries[entry - 1];
						boolean flag = false;
						for (int index = 0; index < this.entryCount * 1179249193; ++index) {
							if (soundEffect.location == this.locations[index]) {
								flag = true;
								break;
							}
						}
						if (!flag) {
							this.locations[(this.entryCount += 1047482905) * 1179249193 - 1] = soundEffect.location;
							if (1179249193 * this.entryCount == 4) {
								break;
							}
						}
						value2 += 16L;
					}
					if (1179249193 * this.entryCount == 4) {
						break;
					}
				}
				if (1179249193 * this.entryCount == 4) {
					break;
				}
				++iteratorX;
			}
			for (int index = this.entryCount * 1179249193; index < 4; ++index) {
				this.locations[index] = null;
			}
			if (this.direction != 0) {
				final int diffX = this.minX - 463854619 * this.scene.baseX;
				final int diffY = this.minY - 1686765659 * this.scene.baseY;
				short x;
				int y;
				int n;
				short n2;
				if (1 == this.direction) {
					if (diffY > diffX) {
						x = this.minX;
						y = this.minY - 1;
						n = this.minX + 1;
						n2 = this.minY;
					}
					else {
						x = this.minX;
						y = this.minY + 1;
						n = this.minX - 1;
						n2 = this.minY;
					}
				}
				else if (diffY > -diffX) {
					x = this.minX;
					y = this.minY - 1;
					n = this.minX - 1;
					n2 = this.minY;
				}
				else {
					x = this.minX;
					y = this.minY + 1;
					n = this.minX + 1;
					n2 = this.minY;
				}
				// Keep only locations also found on one of the two neighbouring tiles chosen above
				for (int index2 = 0; index2 < this.entryCount * 1179249193; ++index2) {
					long value3 = this.scene.packedTileLocations[this.plane][x][y];
					TileOccupant soundEffect2;
					search: do {
						if (0L == value3) {
							value3 = this.scene.packedTileLocations[this.plane][n][n2];
							while (value3 != 0L) {
								final TileOccupant soundEffect3 = this.scene.tileEntries[(int)((value3 & 0xFFFFL) - 1L)];
								value3 >>>= 16;
								if (soundEffect3.location == this.locations[index2]) {
									break search;
								}
							}
							for (int index3 = index2; index3 < this.entryCount * 1179249193 - 1; ++index3) {
								this.locations[index3] = this.locations[index3 + 1];
							}
							this.entryCount -= 1047482905;
							--index2;
							break;
						}
						soundEffect2 = this.scene.tileEntries[(int)((value3 & 0xFFFFL) - 1L)];
						value3 >>>= 16;
					} while (this.locations[index2] != soundEffect2.location);
				}
			}
			this.locationsDirty = false;
		}
		for (int index4 = 0; index4 < this.entryCount * 1179249193; ++index4) {
			locations[index4] = this.locations[index4];
		}
		return this.entryCount * 1179249193;
	}

	@Override
	int fillLocationsAt(final SceneEntity[] locations, final int dummy) {
		if (this.locationsDirty) {
			this.entryCount = 0;
			int iteratorX = this.minX;
			while (iteratorX <= this.maxX) {
				for (int iteratorY = this.minY; iteratorY <= this.maxY; ++iteratorY) {
					// Each tile packs up to four 1-based indices into 16-bit slots
					long location = this.scene.packedTileLocations[this.plane][iteratorX][iteratorY];
					long value2 = 0L;
					while (value2 <= 48L) {
						final int entry = (int)(location >>> (int)value2 & 0xFFFFL);
						if (entry <= 0) {
							break;
						}
						final TileOccupant soundEffect = this.scene.tileEntries[entry - 1];
						boolean flag = false;
						for (int index = 0; index < this.entryCount * 1179249193; ++index) {
							if (soundEffect.location == this.locations[index]) {
								flag = true;
								break;
							}
						}
						if (!flag) {
							this.locations[(this.entryCount += 1047482905) * 1179249193 - 1] = soundEffect.location;
							if (1179249193 * this.entryCount == 4) {
								break;
							}
						}
						value2 += 16L;
					}
					if (1179249193 * this.entryCount == 4) {
						break;
					}
				}
				if (1179249193 * this.entryCount == 4) {
					break;
				}
				++iteratorX;
			}
			for (int index = this.entryCount * 1179249193; index < 4; ++index) {
				this.locations[index] = null;
			}
			if (this.direction != 0) {
				final int diffX = this.minX - 463854619 * this.scene.baseX;
				final int diffY = this.minY - 1686765659 * this.scene.baseY;
				short x;
				int y;
				int n;
				short n2;
				if (1 == this.direction) {
					if (diffY > diffX) {
						x = this.minX;
						y = this.minY - 1;
						n = this.minX + 1;
						n2 = this.minY;
					}
					else {
						x = this.minX;
						y = this.minY + 1;
						n = this.minX - 1;
						n2 = this.minY;
					}
				}
				else if (diffY > -diffX) {
					x = this.minX;
					y = this.minY - 1;
					n = this.minX - 1;
					n2 = this.minY;
				}
				else {
					x = this.minX;
					y = this.minY + 1;
					n = this.minX + 1;
					n2 = this.minY;
				}
				// Keep only locations also found on one of the two neighbouring tiles chosen above
				for (int index2 = 0; index2 < this.entryCount * 1179249193; ++index2) {
					long value3 = this.scene.packedTileLocations[this.plane][x][y];
					TileOccupant soundEffect2;
					search: do {
						if (0L == value3) {
							value3 = this.scene.packedTileLocations[this.plane][n][n2];
							while (value3 != 0L) {
								final TileOccupant soundEffect3 = this.scene.tileEntries[(int)((value3 & 0xFFFFL) - 1L)];
								value3 >>>= 16;
								if (soundEffect3.location == this.locations[index2]) {
									break search;
								}
							}
							for (int index3 = index2; index3 < this.entryCount * 1179249193 - 1; ++index3) {
								this.locations[index3] = this.locations[index3 + 1];
							}
							this.entryCount -= 1047482905;
							--index2;
							break;
						}
						soundEffect2 = this.scene.tileEntries[(int)((value3 & 0xFFFFL) - 1L)];
						value3 >>>= 16;
					} while (this.locations[index2] != soundEffect2.location);
				}
			}
			this.locationsDirty = false;
		}
		for (int index4 = 0; index4 < this.entryCount * 1179249193; ++index4) {
			locations[index4] = this.locations[index4];
		}
		return this.entryCount * 1179249193;
	}

	@Override
	int fillLocationsAtEntity(final SceneEntity[] locationMarshallingArray) {
		if (this.locationsDirty) {
			this.entryCount = 0;
			int iteratorX = this.minX;
			while (iteratorX <= this.maxX) {
				for (int iteratorY = this.minY; iteratorY <= this.maxY; ++iteratorY) {
					// Each tile packs up to four 1-based indices into 16-bit slots
					long location = this.scene.packedTileLocations[this.plane][iteratorX][iteratorY];
					long value2 = 0L;
					while (value2 <= 48L) {
						final int entry = (int)(location >>> (int)value2 & 0xFFFFL);
						if (entry <= 0) {
							break;
						}
						final TileOccupant soundEffect = this.scene.tileEntries[entry - 1];
						boolean flag = false;
						for (int index = 0; index < this.entryCount * 1179249193; ++index) {
							if (soundEffect.location == this.locations[index]) {
								flag = true;
								break;
							}
						}
						if (!flag) {
							this.locations[(this.entryCount += 1047482905) * 1179249193 - 1] = soundEffect.location;
							if (1179249193 * this.entryCount == 4) {
								break;
							}
						}
						value2 += 16L;
					}
					if (1179249193 * this.entryCount == 4) {
						break;
					}
				}
				if (1179249193 * this.entryCount == 4) {
					break;
				}
				++iteratorX;
			}
			for (int index = this.entryCount * 1179249193; index < 4; ++index) {
				this.locations[index] = null;
			}
			if (this.direction != 0) {
				final int diffX = this.minX - 463854619 * this.scene.baseX;
				final int diffY = this.minY - 1686765659 * this.scene.baseY;
				short x;
				int y;
				int n;
				short n2;
				if (1 == this.direction) {
					if (diffY > diffX) {
						x = this.minX;
						y = this.minY - 1;
						n = this.minX + 1;
						n2 = this.minY;
					}
					else {
						x = this.minX;
						y = this.minY + 1;
						n = this.minX - 1;
						n2 = this.minY;
					}
				}
				else if (diffY > -diffX) {
					x = this.minX;
					y = this.minY - 1;
					n = this.minX - 1;
					n2 = this.minY;
				}
				else {
					x = this.minX;
					y = this.minY + 1;
					n = this.minX + 1;
					n2 = this.minY;
				}
				// Keep only locations also found on one of the two neighbouring tiles chosen above
				for (int index2 = 0; index2 < this.entryCount * 1179249193; ++index2) {
					long value3 = this.scene.packedTileLocations[this.plane][x][y];
					TileOccupant soundEffect2;
					search: do {
						if (0L == value3) {
							value3 = this.scene.packedTileLocations[this.plane][n][n2];
							while (value3 != 0L) {
								final TileOccupant soundEffect3 = this.scene.tileEntries[(int)((value3 & 0xFFFFL) - 1L)];
								value3 >>>= 16;
								if (soundEffect3.location == this.locations[index2]) {
									break search;
								}
							}
							for (int index3 = index2; index3 < this.entryCount * 1179249193 - 1; ++index3) {
								this.locations[index3] = this.locations[index3 + 1];
							}
							this.entryCount -= 1047482905;
							--index2;
							break;
						}
						soundEffect2 = this.scene.tileEntries[(int)((value3 & 0xFFFFL) - 1L)];
						value3 >>>= 16;
					} while (this.locations[index2] != soundEffect2.location);
				}
			}
			this.locationsDirty = false;
		}
		for (int index4 = 0; index4 < this.entryCount * 1179249193; ++index4) {
			locationMarshallingArray[index4] = this.locations[index4];
		}
		return this.entryCount * 1179249193;
	}

	@Override
	boolean isReachable() {
		for (int x = this.minX; x <= this.maxX; ++x) {
			for (int y = this.minY; y <= this.maxY; ++y) {
				// Converts to grid indices by subtracting the scaled base and adding the scaled
				// grid offset. For example, a base product of 3200 and an offset product of 8 map
				// x = 3210 to 18.
				final int localX = x - 463854619 * this.scene.baseX + -336014903 * this.scene.gridOffset;
				if (localX >= 0 && localX < this.scene.tileFlags.length) {
					final int localY = y - 1686765659 * this.scene.baseY + -336014903 * this.scene.gridOffset;
					// Y is bounded by the same outer array length as X, and tiles off the grid are
					// skipped rather than failing.
					if (localY >= 0 && localY < this.scene.tileFlags.length && this.scene.tileFlags[localX][localY]) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	boolean isWalkable(final short suffixConfigId) {
		for (int x = this.minX; x <= this.maxX; ++x) {
			for (int y = this.minY; y <= this.maxY; ++y) {
				final int localX = x - 463854619 * this.scene.baseX + -336014903 * this.scene.gridOffset;
				if (localX >= 0 && localX < this.scene.tileFlags.length) {
					final int localY = y - 1686765659 * this.scene.baseY + -336014903 * this.scene.gridOffset;
					if (localY >= 0 && localY < this.scene.tileFlags.length && this.scene.tileFlags[localX][localY]) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * plane fills the inherited plane and atv fills renderPlane. The world position (x, y, z) is
	 * stored separately from the tile rectangle, which the bounds parameters set on their own.
	 */
	AreaSceneEntity(final Scene scene, final int plane, final int atv, final int x, final int y, final int z, final int minX, final int maxX, final int minY, final int maxY, final boolean flag, final byte direction) {
		super(scene);
		this.locations = new SceneEntity[4];
		this.entryCount = 0;
		this.plane = (byte)plane;
		this.renderPlane = (byte)atv;
		this.setPosition(new Vector3(x, y, z));
		this.minX = (short)minX;
		this.maxX = (short)maxX;
		this.minY = (short)minY;
		this.maxY = (short)maxY;
		this.flag = flag;
		this.direction = direction;
		for (int index = 0; index < 4; ++index) {
			this.locations[index] = null;
		}
	}

	/**
	 * An entity on the single tile under (x, z): its tile rectangle is that one tile, and
	 * direction the rotation offset it is drawn with.
	 */
	AreaSceneEntity(final Scene scene, final int x, final int y, final int z, final int plane, final int atv, final int direction) {
		// Each coordinate is shifted right by the scaled tileShift, and y plays no part in the
		// tile. For instance, were that product 7, x = 384 would give tile 3 for both minX and
		// maxX.
		this(scene, plane, atv, x, y, z, x >> scene.tileShift * 1261520001, x >> scene.tileShift * 1261520001,
				z >> scene.tileShift * 1261520001, z >> scene.tileShift * 1261520001, false, (byte) direction);
	}

	/**
	 * Empty, so calls on an area entity leave its state unchanged.
	 */
	void updateMapPosition(final int dummy) {
	}

	/**
	 * Also empty and without effect on the entity.
	 */
	void updateMapPositionAlt() {
	}
}
