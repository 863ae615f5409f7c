/**
 * Draws HSL palette strips and grids sized from an ObjectDefinition, builds the minimap texture
 * for the active region, and provides small helpers that push values onto a ScriptState integer
 * stack. buildMinimapImage returns false until graphics is ready and every visible tile passes
 * MinimapHelper.isLocationEmpty. It then renders the section piece by piece, either into a render
 * target texture or into pixels copied into MapRenderHolder.mapRaster. Finally it refills
 * MinimapHelper's marker arrays and markerNodes list, which are shared with other code. The
 * palette routines look each colour up in ColorFormatter.colorTable and make a counter call before
 * and after each lookup.
 */
public class MinimapRenderer {
   /** The small font, set by the title-screen loading stage. */
   public static TextRenderer textRenderer;

	static final int xRange = 63;

	static final int yRange = 7;

	public static EntityNodePool renderState;

	static int cachedInt;

	static short cachedShort;

	/**
	 * Draws 64 stacked horizontal bands at full lightness and saturation, with hue 63 in the top
	 * band down to hue 0 in the bottom band. Each band is flagsB-derived height / 64 tall, plus
	 * one pixel so that truncation leaves no gaps. For i = 63 the index is 63<<10 | 7<<7 | 63 =
	 * 65471. OR-ing 0xff000000 makes every pixel opaque.
	 */
	static void drawPaletteStripA(GraphicsContext graphics, int x, int y, ObjectDefinition object) {
		byte lightness = 63;
		byte saturation = 7;
		for (int i = 63; i >= 0; i--) {
			// packed HSL: 6-bit hue, 3-bit saturation, 7-bit lightness
			int colorIndex = (i & 0x3f) << 10 | (saturation & 7) << 7 | lightness & 0x7f;
			TextInputHandler.refreshCounters(false, true, -216836252);
			int color = ColorFormatter.colorTable[colorIndex];
			TextRenderer.decrementSharedCounters(false, true, (byte) -25);
			graphics.B(x, ((63 - i) * object.flagsB * 437250785 >> 6) + y, 516053361 * object.minimapFlag,
					1 + (437250785 * object.flagsB >> 6), 0xff000000 | color, 0);
		}
	}

	/**
	 * Draws the same bands as drawPaletteStripA; only the arguments to the two counter calls
	 * differ.
	 */
	static void drawPaletteStripB(GraphicsContext graphics, int x, int y, ObjectDefinition object) {
		byte lightness = 63;
		byte saturation = 7;
		for (int i = 63; i >= 0; i--) {
			// packed HSL: 6-bit hue, 3-bit saturation, 7-bit lightness
			int colorIndex = (i & 0x3f) << 10 | (saturation & 7) << 7 | lightness & 0x7f;
			TextInputHandler.refreshCounters(false, true, 783633035);
			int color = ColorFormatter.colorTable[colorIndex];
			TextRenderer.decrementSharedCounters(false, true, (byte) -70);
			graphics.B(x, ((63 - i) * object.flagsB * 437250785 >> 6) + y, 516053361 * object.minimapFlag,
					1 + (437250785 * object.flagsB >> 6), 0xff000000 | color, 0);
		}
	}

	MinimapRenderer() throws Throwable {
		throw new Error();
	}

	/**
	 * Draws the same bands as drawPaletteStripA; only the arguments to the two counter calls
	 * differ.
	 */
	static void drawPaletteStripC(GraphicsContext graphics, int x, int y, ObjectDefinition object) {
		byte lightness = 63;
		byte saturation = 7;
		for (int i = 63; i >= 0; i--) {
			// packed HSL: 6-bit hue, 3-bit saturation, 7-bit lightness
			int colorIndex = (i & 0x3f) << 10 | (saturation & 7) << 7 | lightness & 0x7f;
			TextInputHandler.refreshCounters(false, true, -535865727);
			int color = ColorFormatter.colorTable[colorIndex];
			TextRenderer.decrementSharedCounters(false, true, (byte) -68);
			graphics.B(x, ((63 - i) * object.flagsB * 437250785 >> 6) + y, 516053361 * object.minimapFlag,
					1 + (437250785 * object.flagsB >> 6), 0xff000000 | color, 0);
		}
	}

	/**
	 * Draws the same bands as drawPaletteStripA; only the arguments to the two counter calls
	 * differ.
	 */
	static void drawPaletteStripD(GraphicsContext graphics, int x, int y, ObjectDefinition object) {
		byte lightness = 63;
		byte saturation = 7;
		for (int i = 63; i >= 0; i--) {
			// packed HSL: 6-bit hue, 3-bit saturation, 7-bit lightness
			int colorIndex = (i & 0x3f) << 10 | (saturation & 7) << 7 | lightness & 0x7f;
			TextInputHandler.refreshCounters(false, true, 1797538583);
			int color = ColorFormatter.colorTable[colorIndex];
			TextRenderer.decrementSharedCounters(false, true, (byte) -20);
			graphics.B(x, ((63 - i) * object.flagsB * 437250785 >> 6) + y, 516053361 * object.minimapFlag,
					1 + (437250785 * object.flagsB >> 6), 0xff000000 | color, 0);
		}
	}

	/**
	 * Draws an 8-row by 128-column grid for one hue taken from the low six bits of colorValue, so
	 * 70 selects hue 6. Saturation 7 is the top row and 0 the bottom row, and lightness rises from
	 * left to right. Each cell gets one extra pixel in width and height so neighbouring cells
	 * overlap instead of leaving gaps.
	 */
	static void drawPaletteGridA(GraphicsContext graphics, int x, int y, ObjectDefinition object, int colorValue) {
		for (int i = 7; i >= 0; i--) {
			for (int j = 127; j >= 0; j--) {
				// packed HSL: 6-bit hue, 3-bit saturation, 7-bit lightness
				int colorIndex = (colorValue & 0x3f) << 10 | (i & 7) << 7 | j & 0x7f;
				TextInputHandler.refreshCounters(false, true, -31079331);
				int color = ColorFormatter.colorTable[colorIndex];
				TextRenderer.decrementSharedCounters(false, true, (byte) -71);
				graphics.B((516053361 * object.minimapFlag * j >> 7) + x,
						((7 - i) * 437250785 * object.flagsB >> 3) + y, 1 + (object.minimapFlag * 516053361 >> 7),
						(object.flagsB * 437250785 >> 3) + 1, 0xff000000 | color, 0);
			}
		}
	}

	/**
	 * Draws the same grid as drawPaletteGridA; only the arguments to the two counter calls differ.
	 */
	static void drawPaletteGridB(GraphicsContext graphics, int x, int y, ObjectDefinition object, int colorValue) {
		for (int i = 7; i >= 0; i--) {
			for (int j = 127; j >= 0; j--) {
				// packed HSL: 6-bit hue, 3-bit saturation, 7-bit lightness
				int colorIndex = (colorValue & 0x3f) << 10 | (i & 7) << 7 | j & 0x7f;
				TextInputHandler.refreshCounters(false, true, 683846416);
				int color = ColorFormatter.colorTable[colorIndex];
				TextRenderer.decrementSharedCounters(false, true, (byte) -76);
				graphics.B((516053361 * object.minimapFlag * j >> 7) + x,
						((7 - i) * 437250785 * object.flagsB >> 3) + y, 1 + (object.minimapFlag * 516053361 >> 7),
						(object.flagsB * 437250785 >> 3) + 1, 0xff000000 | color, 0);
			}
		}
	}

	/**
	 * Builds the minimap for planes plane through 3 of the active region. It returns false,
	 * without drawing, when graphics is not ready or any visible tile fails the location check.
	 * Otherwise it returns true, whether or not markers were collected.
	 */
	static boolean buildMinimapImage(GraphicsContext graphics, int plane, short unused) {
		graphics.onResize();
		LoadMode.getAdjustedTime(-1285484825);
		if (!graphics.isReady(1918720439)) {
			return false;
		}
		int sectionWidth = client.activeRegion.getSceneWidth(2096384294);
		int sectionHeight = client.activeRegion.getSceneHeight((byte) -88);
		CollisionData collisionData = client.activeRegion.getTextureData(-640717439);
		Scene scene = client.activeRegion.getScene(-2045526760);
		// flushes this number of tiles at a time
		int flushPieceSize = sectionWidth / 2;
		int startX = 0;
		int startY = 0;
		boolean ready = true;
		// Uses &= rather than an early exit, so isLocationEmpty is still called for every visible
		// tile after one of them fails. Bridge tiles are checked one plane lower, and a bridge on
		// plane 0 is skipped.
		for (int i = startX; i < startX + sectionWidth; i++) {
			for (int j = startY; j < startY + sectionHeight; j++) {
				for (int k = plane; k <= 3; k++) {
					if (collisionData.isTileVisible(plane, k, i, j, -378938688)) {
						int flag = k;
						if (collisionData.isBridge(i, j, 1550146108)) {
							flag--;
						}
						if (flag >= 0) {
							ready &= MinimapHelper.isLocationEmpty(flag, i, j);
						}
					}
				}
			}
		}
		if (!ready) {
			return false;
		}
		// Gives four pixels per tile plus a 48-pixel border on each side, so a width of 104 gives
		// 96 + 416 = 512. The image is square and sized from the width only.
		final int imageSize = 96 + sectionWidth * 4;
		int[] image = new int[imageSize * imageSize];
		for (int i = 0; i < image.length; i++) {
			// Fills the image with opaque black (0xff000000).
			image[i] = -16777216;
		}
		RenderTarget renderTarget = null;
		// draw offset of the tiles inside the target
		int drawStartX = 0;
		int drawStartY = 0;
		// controls if rendering is done into a render target texture or not
		if (MinimapHelper.useTextureTarget) {
			MapRenderHolder.mapRaster = graphics.createTexture(imageSize, imageSize, false, true);
			renderTarget = graphics.createRenderTarget();
			// Attaches the new texture as colour attachment 0 and adds a depth buffer of the same
			// size. The target is pushed here and popped only after all pieces are drawn.
			renderTarget.setTexture(0, (FramebufferAttachment) MapRenderHolder.mapRaster.getBuffer());
			Buffer buffer = ((HardwareRenderer) graphics).createDepthBuffer(imageSize, imageSize);
			renderTarget.setBuffer(buffer);
			graphics.pushTarget(renderTarget, -543666943);
			// the whole section is rendered in a single pass
			flushPieceSize = sectionWidth;
			// Uses the same 48-pixel border that the pixel-backed path adds when it copies each
			// piece.
			drawStartX = 48;
			drawStartY = 48;
			graphics.ba(1, 0);
		} else {
			MapRenderHolder.mapRaster = graphics.createTextureFromPixels(image, 0, imageSize, imageSize, imageSize,
					98312473);
		}
		client.activeRegion.getMinimap().renderSky((byte) 48);
		// Each RGB channel is 238 plus a random offset from -10 to +9, which gives an opaque
		// near-white. cycleColor puts only the red channel through the same formula, because +
		// binds tighter than << and | binds last.
		int color = 0xff000000 | (238 + (int) (Math.random() * 20.0) - 10 << 16)
				+ (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
		int cycleColor = 0xff000000 | 238 + (int) (Math.random() * 20.0) - 10 << 16;
		// Each channel is a random value from 0 to 7.
		int debugColorVal = (int) (Math.random() * 8.0) << 16 | (int) (Math.random() * 8.0) << 8
				| (int) (Math.random() * 8.0);
		// Sized flushPieceSize + 3 in each direction, so indices 0..loopSize always fit.
		boolean[][] visibleTiles = new boolean[flushPieceSize + 1 + 2][1 + flushPieceSize + 2];
		for (int worldX = startX; worldX < startX + sectionWidth; worldX += flushPieceSize) {
			for (int worldY = startY; worldY < startY + sectionHeight; worldY += flushPieceSize) {
				int backX = drawStartX;
				int backY = drawStartY;
				int activeX = worldX;
				// Pieces after the first column start one tile earlier and move their draw origin
				// four pixels right. This brings the tile just left of the seam into the mask.
				if (worldX > 0) {
					activeX = worldX - 1;
					backX = drawStartX + 4;
				}
				int activeY = worldY;
				if (worldY > 0) {
					activeY = worldY - 1;
				}
				int endX = worldX + flushPieceSize;
				// Extends the range one tile past the piece unless the piece already reaches the
				// section edge.
				if (endX < sectionWidth) {
					endX++;
				}
				int endY = flushPieceSize + worldY;
				if (endY < sectionHeight) {
					endY++;
					backY = drawStartY + 4;
				}
				if (MinimapHelper.useClipDraw) {
					graphics.L();
				} else {
					graphics.r(0, 0, backX + 4 * flushPieceSize, 4 * flushPieceSize + backY);
				}
				graphics.ba(3, -16777216);
				// Caps the mask loop at sectionWidth - 1 when one piece covers the whole section,
				// so a width of 104 scans columns 0..103.
				int loopSize = flushPieceSize;
				if (flushPieceSize > sectionWidth - 1) {
					loopSize = sectionWidth - 1;
				}
				// For each plane, rebuilds the visibility mask for this piece and then draws that
				// plane's height grid through it.
				for (int currentPlane = plane; currentPlane <= 3; currentPlane++) {
					for (int x = 0; x <= loopSize; x++) {
						for (int y = 0; y <= loopSize; y++) {
							visibleTiles[x][y] = collisionData.isTileVisible(plane, currentPlane, activeX + x, y + activeY,
									-378938688);
						}
					}
					scene.tileHeightGrid[currentPlane].drawMaskedIndices(drawStartX, drawStartY, 1024, activeX, activeY, endX, endY,
							visibleTiles);
					// Frames start four tiles before the piece in each direction, so that edges of
					// neighbouring tiles are drawn. Negative coordinates are filtered out. Tile y
					// is flipped: with 52-tile pieces, y = 0 lands at backY + 204.
					if (!MinimapHelper.drawCollisionOverlay) {
						for (int x = -4; x < flushPieceSize; x++) {
							for (int y = -4; y < flushPieceSize; y++) {
								int xLocal = x + worldX;
								int yLocal = y + worldY;
								if (xLocal >= startX && yLocal >= startY
										&& collisionData.isTileVisible(plane, currentPlane, xLocal, yLocal,
												-378938688)) {
									int actualPlaneIndex = currentPlane;
									if (collisionData.isBridge(xLocal, yLocal, 1550146108)) {
										actualPlaneIndex = currentPlane - 1;
									}
									if (actualPlaneIndex >= 0) {
										ActiveFrame.drawFrame(graphics, actualPlaneIndex, xLocal, yLocal,
												backX + x * 4, (flushPieceSize - y) * 4 + backY - 4,
												color, cycleColor, (byte) -19);
									}
								}
							}
						}
					}
				}
				// Reads the collision flags of the requested plane relative to the map level's
				// origin. Each tile draws at most one shape, chosen by the first mask that
				// matches.
				if (MinimapHelper.drawCollisionOverlay) {
					CollisionMap collisionMap = client.activeRegion.getMapLevel(plane, -900867520);
					int[][] collisionFlags = collisionMap.flags;
					int originX = collisionMap.regionX * 2133218367;
					int originY = collisionMap.regionY * -1703995335;
					for (int x = 0; x < flushPieceSize; x++) {
						for (int y = 0; y < flushPieceSize; y++) {
							int xLocal = x + worldX;
							int yLocal = y + worldY;
							int flag = collisionFlags[xLocal - originX][yLocal - originY];
							if ((flag & 0x40240000) != 0) {
								graphics.drawTriangle(x * 4 + backX, backY + (flushPieceSize - y) * 4 - 4, 4, 4,
										-1713569622, -1708857793);
							} else if ((flag & 0x800000) != 0) {
								graphics.fillQuad(backX + 4 * x, backY + (flushPieceSize - y) * 4 - 4, 4,
										-1713569622, 1078284308);
							} else if ((flag & 0x2000000) != 0) {
								graphics.drawSpan(backX + x * 4 + 3, 4 * (flushPieceSize - y) + backY - 4, 4,
										-1713569622, (byte) 121);
							} else if ((flag & 0x8000000) != 0) {
								graphics.fillQuad(4 * x + backX, backY + 4 * (flushPieceSize - y) - 4 + 3, 4,
										-1713569622, 1520416903);
							} else if ((flag & 0x20000000) != 0) {
								graphics.drawSpan(x * 4 + backX, backY + 4 * (flushPieceSize - y) - 4, 4,
										-1713569622, (byte) 125);
							}
						}
					}
				}
				graphics.B(backX, backY, 4 * flushPieceSize, 4 * flushPieceSize, debugColorVal, 2);
				graphics.onResize();
				// Copies the piece into the raster with the y axis flipped. For sectionHeight 104
				// and 52-tile pieces, worldY 0 gives dy = 416 + 48 - 0 - 208 = 256, and worldY 52
				// gives dy = 48.
				if (!MinimapHelper.useTextureTarget) {
					// the destination x
					int dx = (worldX - startX) * 4 + 48;
					// the destination y
					int dy = sectionHeight * 4 + 48 - (worldY - startY) * 4 - 4 * flushPieceSize;
					// the destination width
					int width = 4 * flushPieceSize;
					// the destination height
					int height = flushPieceSize * 4;
					MapRenderHolder.mapRaster.fillQuad(dx, dy, width, height, backX, backY);
					// attempt at visualizing the generation process of the texture
					if (MinimapHelper.useClipDraw) {
						MapRenderHolder.mapRaster.setAlpha(256, 0);
						try {
							// Any exception from the tick or the sleep is ignored, so the build
							// carries on.
							graphics.runTick(1311093231);
							ThreadUtil.sleep(2000L);
						} catch (Exception e) {
						}
					}
				}
			}
		}
		if (MinimapHelper.useTextureTarget) {
			// Pops the target pushed before the piece loop, after every piece has been drawn into
			// it.
			graphics.popTarget(renderTarget, (byte) 31);
			if (MinimapHelper.useClipDraw) {
				MapRenderHolder.mapRaster.setAlpha(256, 0);
				try {
					graphics.runTick(1208047337);
					ThreadUtil.sleep(2000L);
				} catch (Exception e) {
				}
			}
		}
		graphics.L();
		graphics.ba(1, 1);
		CounterStringValue.resetFlagArray(144054831);
		DefinitionLoader5 definitionLoader = client.activeRegion.getDefinitionLoader(-1904165007);
		// reset previously collected markers
		MinimapHelper.markerCount = 0;
		MinimapHelper.markerNodes.unlinkAll((byte) 16);
		// collect map markers of the visible objects
		if (!MinimapHelper.drawCollisionOverlay) {
			// For each visible tile on plane and plane + 1, capped at 3, takes the first object
			// found among the wall, secondary object, ground decoration and wall decoration.
			for (int worldX = startX; worldX < startX + sectionWidth; worldX++) {
				for (int worldY = startY; worldY < sectionHeight + startY; worldY++) {
					for (int currentPlane = plane; currentPlane <= plane + 1 && currentPlane <= 3; currentPlane++) {
						if (collisionData.isTileVisible(plane, currentPlane, worldX, worldY, -378938688)) {
							MapEntity rule = (MapEntity) scene.getWall(currentPlane, worldX, worldY, (byte) 6);
							if (rule == null) {
								rule = (MapEntity) scene.getSecondaryObject(currentPlane, worldX, worldY,
										client.secondaryLayer, 1392729279);
							}
							if (rule == null) {
								rule = (MapEntity) scene.getGroundDecoration(currentPlane, worldX, worldY, (byte) 26);
							}
							if (rule == null) {
								rule = (MapEntity) scene.getWallDecoration(currentPlane, worldX, worldY, (byte) 120);
							}
							if (rule != null) {
								ObjectDefinition4 locDefinition = definitionLoader.getDefinition(
										rule.getDefinitionId(1373792989), 975013741);
								// Hidden definitions yield no marker unless client.showHidden is
								// set.
								if (!locDefinition.isHidden || client.showHidden) {
									int minimapId = 1632487223 * locDefinition.contentType;
									// a variant's content type overrides the base one
									if (locDefinition.multiLocIds != null) {
										// Each variant that is not -1 and has a non-negative
										// content type replaces minimapId, so the last such
										// variant wins.
										for (int i = 0; i < locDefinition.multiLocIds.length; i++) {
											if (locDefinition.multiLocIds[i] != -1) {
												ObjectDefinition4 tmp = definitionLoader.getDefinition(
														locDefinition.multiLocIds[i],
														-13538046);
												if (1632487223 * tmp.contentType >= 0) {
													minimapId = tmp.contentType * 1632487223;
												}
											}
										}
									}
									if (minimapId >= 0) {
										boolean isInCache = false;
										if (minimapId >= 0) {
											IconInfo imageCacheMapNode = CachedIndexHolders.cachedIndexHolder
													.loadModel(minimapId, -454503262);
											if (imageCacheMapNode != null && imageCacheMapNode.visible) {
												isInCache = true;
											}
										}
										// The names are swapped: imageY holds the tile's x and
										// imageX its y, and they are stored below as markerX and
										// markerY.
										int imageY = worldX;
										int imageX = worldY;
										// nudge the marker a few random steps through unblocked tiles
										if (isInCache) {
											int[][] flag = client.activeRegion
													.getMapLevel(currentPlane, -605212891).flags;
											int collisionFlag = client.activeRegion
													.getMapLevel(currentPlane, 1843874549).regionX
													* 2133218367;
											int yOff = client.activeRegion.getMapLevel(currentPlane, 981699886).regionY
													* -1703995335;
											// Makes ten random tries. Each try picks one of four
											// directions and moves only when the neighbouring tile
											// lies inside the section, is within three tiles of
											// the start, and its collision flags have none of that
											// direction's mask bits set.
											for (int i = 0; i < 10; i++) {
												int rand = (int) (Math.random() * 4.0);
												if (rand == 0
														&& imageY > startX
														&& imageY > worldX - 3
														&& (flag[imageY - 1 - collisionFlag][imageX
																- yOff] & 0x2c0108) == 0) {
													imageY--;
												}
												if (1 == rand
														&& imageY < sectionWidth + startX - 1
														&& imageY < 3 + worldX
														&& (flag[1 + imageY - collisionFlag][imageX
																- yOff] & 0x2c0180) == 0) {
													imageY++;
												}
												if (rand == 2
														&& imageX > startY
														&& imageX > worldY - 3
														&& (flag[imageY - collisionFlag][imageX - 1
																- yOff] & 0x2c0102) == 0) {
													imageX--;
												}
												if (3 == rand
														&& imageX < startY + sectionHeight - 1
														&& imageX < 3 + worldY
														&& (flag[imageY - collisionFlag][imageX + 1
																- yOff] & 0x2c0120) == 0) {
													imageX++;
												}
											}
										}
										// Records the definition's plane value as the marker type,
										// stores the nudged tile position, then advances
										// markerCount.
										MinimapHelper.markerTypes[-1790028331 * MinimapHelper.markerCount] = locDefinition.plane
												* 1910675869;
										MinimapHelper.markerX[-1790028331 * MinimapHelper.markerCount] = imageY;
										MinimapHelper.markerY[MinimapHelper.markerCount * -1790028331] = imageX;
										MinimapHelper.markerCount -= 2095563907;
									}
								}
							}
						}
					}
				}
			}
			// queue the dispatcher entries on the local player's plane that reach into the section
			RenderDispatcher renderDispatcher = client.activeRegion.getRenderState((byte) 92);
			if (renderDispatcher != null) {
				// The cache sizes are raised for the dispatcher scan and set back to 128 and 64
				// afterwards.
				CachedIndexHolders.cachedIndexHolder.resizeCaches(1024, 64, -661869755);
				TileCoord tileCoord = client.activeRegion.getOffset(498710160);
				for (int i = 0; i < renderDispatcher.count * -872595517; i++) {
					// Each key holds the plane in the bits from 28 up, x in bits 14 to 27 and y in
					// bits 0 to 13. For example, (1<<28)|(3200<<14)|3200 decodes to plane 1 at
					// (3200, 3200) before the region offset is subtracted.
					int key = renderDispatcher.ids[i];
					if (LocalPlayerHolder.localPlayer.plane == key >> 28) {
						int worldX = (key >> 14 & 0x3fff) - tileCoord.localX * -843659437;
						int worldY = (key & 0x3fff) - -1518942839 * tileCoord.localY;
						if (worldX >= 0 && worldX < sectionWidth && worldY >= 0 && worldY < sectionHeight) {
							MinimapHelper.markerNodes.linkLast(new IntVar(i), (byte) 125);
						} else {
							// For entries whose anchor lies outside the section, the entry is
							// queued only if its icon has offsets and the whole offset box fits
							// inside the section.
							IconInfo imageCacheMapNode = CachedIndexHolders.cachedIndexHolder
									.loadModel(renderDispatcher.values[i], 1953425449);
							if (imageCacheMapNode.offsets != null) {
								int minX = worldX + 1153774845 * imageCacheMapNode.offsetA;
								int maxX = worldX + 1643163081 * imageCacheMapNode.offsetB;
								int minY = worldY + imageCacheMapNode.offsetC * 447653981;
								int maxY = worldY + imageCacheMapNode.offsetD * -1306540881;
								if (minX >= 0 && maxX < sectionWidth && minY >= 0 && maxY < sectionHeight) {
									MinimapHelper.markerNodes.linkLast(new IntVar(i), (byte) 81);
								}
							}
						}
					}
				}
				CachedIndexHolders.cachedIndexHolder.resizeCaches(128, 64, -446854789);
				return true;
			}
			return true;
		}
		return true;
	}

	/**
	 * Pushes 1 when conditionA is enabled and the shared graphics context is active, otherwise 0.
	 * The pointer is advanced first and the value is written to the slot just below it.
	 */
	static final void pushConditionResult(ScriptState state, byte unused) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.conditionA
				.isEnabled(-548996312) && ChecksumKey.graphicsContext.isActive() ? 1 : 0;
	}

	/**
	 * Reads opcode bytes until 255. Opcode 0 reads two unsigned shorts, viewport width first and
	 * then height; any other opcode reads no further bytes.
	 */
	static void readMapBounds(RS2Buffer buffer, short unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if (opcode == 0) {
				SceneLoader.viewportWidth = buffer.readUnsignedShort(-937710807) * 93496535;
				SceneLoader.viewportHeight = buffer.readUnsignedShort(-937710807) * 335982951;
			} else {
				if (opcode == 255) {
					return;
				}
			}
		}
	}

	/**
	 * Resolves the layer of entries with layer -1, starting from a cursor that is first raised to
	 * at least minIndex and running up to maxIndex. Missing entries and entries already resolved
	 * are stepped over.
	 */
	public static void processPendingRequests(byte unused) {
		if (ObjectListManager.resolving) {
			if (-699878105 * ObjectListManager.cursor < AnimState.minIndex * -168946739) {
				ObjectListManager.cursor = 1365872619 * AnimState.minIndex;
			}
			while (-699878105 * ObjectListManager.cursor < 889857237 * NamedTableLoader.maxIndex) {
				ObjectEntry node = ThreadUtil.getObjectEntry(-699878105 * ObjectListManager.cursor,
						-535457781);
				if (node != null && -1 == node.layer * 2056235877) {
					// Resolves the name only once per entry and caches it across calls.
					if (ObjectListManager.cachedEntry == null) {
						ObjectListManager.cachedEntry = client.entryResolver.resolve(node.name, (byte) 42);
					}
					int result = ObjectListManager.cachedEntry.generation * -914798367;
					if (result != -1) {
						node.layer = 563777133 * result;
						ObjectListManager.cursor -= 1108514153;
						ObjectListManager.cachedEntry = null;
					} else {
						return;
					}
				} else {
					ObjectListManager.cursor -= 1108514153;
				}
			}
		}
	}

	/**
	 * Pushes 1 when conditionB is enabled, otherwise 0.
	 */
	static final void pushSecondaryFlag(ScriptState state, int unused) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.conditionB
				.isEnabled(-664250286) ? 1 : 0;
	}
}
