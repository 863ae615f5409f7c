/**
 * Builds small square preview sprites of an object and draws them at its projected screen
 * position, scaled by distance from a viewer. The sprite comes from a ready texture, a lit render
 * of the object's model data, or a lit half-sphere mesh with ring and shadow overlays, chosen by
 * renderMode. An updateView method runs first: it sets distance, screenSize, the texture edge size
 * and the pitch and yaw angles, then clears sprite. ensureReady or loadSprite then rebuilds
 * sprite, which the drawMarker methods blit. The mesh, the two overlay sprites and the
 * savedViewport buffer are static and shared by every instance; the mesh and sprites are built
 * lazily on first use and dropped by clearShared.
 */
public class ObjectPreview {
	/**
	 * renderMode value that makes loadSprite render the object's model data; the dispatch compares
	 * against the literal 2.
	 */
	static final int MODE_MODEL = 2;
	static final int DEFAULT_PADDING = 16;
	static final int MODE_TEXTURE = 0;
	/**
	 * Latitude steps of the shared mesh: rings 1..23 become vertices, and rings 0 and 24 are the
	 * two pole vertices added separately.
	 */
	static final int CYLINDER_RINGS = 24;
	/**
	 * Longitude steps over half a turn; columns 0..24 give 25 vertex columns and 24 strips of
	 * faces.
	 */
	static final int CYLINDER_SEGMENTS = 24;
	/**
	 * Matches the 128-pixel edge of the generated shadow and ring sprites.
	 */
	static final int SHADOW_SIZE = 128;
	/**
	 * Numerator of the 13/16 factor that the ring methods use to shrink the mesh and to size the
	 * ring overlay.
	 */
	static final int RING_RATIO_NUMERATOR = 13;
	/**
	 * Same value as the hard cap of 512 that the updateView methods put on size.
	 */
	static final int MAX_SIZE = 512;
	/**
	 * Numerator of screenSize: baseScale * maxSize / distance, or / 1024 for absolute positions.
	 */
	int baseScale;
	/**
	 * Model rotation angles; only the low 14 bits are used, and they are applied to the model data
	 * before it becomes a Model.
	 */
	int modelRotX;
	int modelRotY;
	int modelRotZ;
	/**
	 * World position measured from the viewer, or, when absolutePosition is set, a direction used
	 * as it stands.
	 */
	int posX;
	int posY;
	int posZ;
	/**
	 * When true, distance is pinned to 2^30 - 1, screenSize divides by 1024, and a background with
	 * this flag lights along its negated position.
	 */
	boolean absolutePosition;
	int objectId;
	/**
	 * RGB with no alpha byte; fills OR in 0xFF000000. In ring mode a non-zero tint also shrinks
	 * the mesh to 13/16, and in model mode it is passed to m with the light direction.
	 */
	int tintColour;
	int renderMode;
	/**
	 * Rounded-down distance to the viewer from the last updateView call, never below 1.
	 */
	int distance;
	/**
	 * Edge in pixels of the square drawn on screen; below 8 the object counts as not visible.
	 */
	int screenSize;
	/**
	 * Edge of the square texture the sprite is built at, never above 512; zero until an updateView
	 * method succeeds.
	 */
	int size;
	/**
	 * Angles in 16384-per-turn units (0..16383) of the viewer-to-object direction, used to rotate
	 * the light direction.
	 */
	int pitch;
	int yaw;
	/**
	 * Cached preview image; null means loadSprite must rebuild it, and the draw methods skip the
	 * object while it is null.
	 */
	AbstractRasterizer sprite;
	static final int SHADOW_SIZE_LARGE = 192;
	static final int MODE_RING = 1;
	/**
	 * Shared 128x128 overlays, made together by a buildShadowSprites call; the build guard tests
	 * shadowSprite alone.
	 */
	static AbstractRasterizer ringSprite;
	static AbstractRasterizer shadowSprite;
	/**
	 * Shared half-sphere mesh made once by buildCylinderModel or buildCylinderModelAlt; ring
	 * renders call copy on it before per-object changes.
	 */
	static Model sharedModel;
	/**
	 * Static, so every render method fills it through qa at the start and passes it to r at the
	 * end; one render must finish before another starts.
	 */
	static int[] savedViewport = new int[4];

	/**
	 * Projects the object's offset from (screenX, screenY, screenZ) and blits sprite as a
	 * screenSize square centred on the result.
	 */
	void drawMarker(GraphicsContext graphics, int clipLeft, int clipTop, int clipRight, int clipBot, int cameraPitch, int cameraYaw, int cameraRoll, int screenX, int screenY, int screenZ, int alpha) {
		if (sprite != null) {
			float[] screen = new float[3];
			// Offsets are shifted before projection: 16 bits on X and Z, which are also negated,
			// but 15 bits on Y. Example: posX - screenX = 3 gives dx = -196608.
			float dx = (float) -(this.posX - screenX << 16);
			float dy = (float) (this.posY - screenY << 15);
			float dz = (float) -(this.posZ - screenZ << 16);
			float[] mul = new float[3];
			// The camera matrix translation is added so the offset is placed in the camera's frame
			// before projectToScreen.
			graphics.getCameraMatrix().getTranslation(mul);
			dx += mul[0];
			dy += mul[1];
			dz += mul[2];
			graphics.projectToScreen(dx, dy, dz, screen);
			// A negative third component from projectToScreen means nothing is drawn.
			if (screen[2] >= 0.0F) {
				// Centres the square on the projected point: screenSize 40 puts the corner 20
				// pixels up and left.
				int left = (int) (screen[0] - (float) (this.screenSize / 2));
				int top = (int) (screen[1] - (float) (this.screenSize / 2));
				// Skips the draw unless the square overlaps the span from zero to clipRight and
				// clipBot; partial overlap is still drawn.
				if (top < clipBot && top + this.screenSize > 0 && left < clipRight && left + this.screenSize > 0) {
					// White with alpha in the top byte, e.g. alpha 128 gives 0x80FFFFFF; alpha
					// must stay in 0..255 because higher bits shift out.
					this.sprite.drawSpriteRegion(left, top, this.screenSize, this.screenSize, 0, alpha << 24 | 16777215, 1);
				}
			}
		}
	}

	/**
	 * Builds the ring-mode sprite: renders a copy of the shared mesh lit from the background's
	 * direction into a size×size area, adds the ring overlay, captures the result into sprite,
	 * then draws the shadow and puts back the projection and the saved viewport values.
	 */
	void renderRingPreview(GraphicsContext graphics, ObjectPreview background) {
		// Both lazy builds must come first, because sharedModel, ringSprite and shadowSprite are
		// read below.
		buildCylinderModelAlt(graphics);
		buildShadowSprites(graphics);
		graphics.qa(savedViewport);
		graphics.r(0, 0, this.size, this.size);
		graphics.ba(2, 0);
		// Fills the area with the tint made fully opaque; a tint of 0 gives opaque black.
		graphics.B(0, 0, this.size, this.size, -16777216 | this.tintColour, 0);
		// With no background the light vector points along +Z at length 256.
		int directionX = 0;
		int directionY = 0;
		int directionZ = 256;
		if (background != null) {
			// An absolute background gives its negated position; otherwise the vector runs from
			// this object to the background.
			if (background.absolutePosition) {
				directionX = -background.posX;
				directionY = -background.posY;
				directionZ = -background.posZ;
			} else {
				directionX = background.posX - this.posX;
				directionY = background.posY - this.posY;
				directionZ = background.posZ - this.posZ;
			}
		}
		int sin;
		int cos;
		// Rotates the light by pitch in the Y/Z plane; the products are shifted back down by 14
		// bits, and a zero angle skips the lookup.
		if (this.pitch != 0) {
			sin = TrigTables.sinTable[this.pitch];
			cos = TrigTables.cosTable[this.pitch];
			int tmp = directionY * cos - directionZ * sin >> 14;
			directionZ = directionY * sin + directionZ * cos >> 14;
			directionY = tmp;
		}
		// Then by yaw in the X/Z plane; tmp holds the new X so the Z line still reads the old X.
		if (this.yaw != 0) {
			sin = TrigTables.sinTable[this.yaw];
			cos = TrigTables.cosTable[this.yaw];
			int tmp = directionZ * sin + directionX * cos >> 14;
			directionZ = directionZ * cos - directionX * sin >> 14;
			directionX = tmp;
		}
		// Per-object copy of the shared mesh, so the W call below acts on the copy.
		Model ringModel = sharedModel.copy((byte) 0, 51200, true);
		ringModel.W((short) 0, (short) this.objectId);
		graphics.IA(1.0F);
		graphics.m(16777215, 1.0F, 1.0F, directionX, directionY, directionZ);
		// Maps the extent from ya() minus RA() onto size, times 1024: size 64 with an extent of
		// 256 gives scale 256.
		int scale = this.size * 1024 / (ringModel.ya() - ringModel.RA());
		// A non-zero tint shrinks the mesh to fit inside the ring overlay: scale 256 becomes 208.
		if (this.tintColour != 0) {
			scale = scale * 13 / 16;
		}
		// The caller's projection is kept here and set again at the end; the new one is centred on
		// pixel size/2 with the same scale on both axes.
		Matrix4 savedProjection = graphics.getProjection();
		Matrix4 newProjection = graphics.createProjection();
		newProjection.setPerspective(
			this.size / 2, this.size / 2, scale, scale, 50.0F, 50000.0F, graphics.getCurrentTarget((byte) 14).getWidth(), graphics.getCurrentTarget((byte) 14).getHeight(), 1024.0F
		);
		graphics.setProjection(newProjection);
		// Identity camera, so only the model transform below places the mesh.
		graphics.setCameraMatrix(new Matrix42());
		Matrix42 newTransform = new Matrix42();
		// Moves the mesh along Z by 50 minus AA() before rendering.
		newTransform.setTranslation(0.0F, 0.0F, (float) (50 - ringModel.AA()));
		ringModel.render(newTransform, null, 1);
		// The ring overlay spans 13/16 of the texture and is centred: size 64 gives ringSize 52
		// and offset 6.
		int ringSize = 13 * this.size / 16;
		int offset = (this.size - ringSize) / 2;
		ringSprite.drawSpriteRegion(offset, offset, ringSize, ringSize, 0, -16777216 | this.tintColour, 1);
		// Capture the rendered image as the sprite
		this.sprite = graphics.captureSprite(0, 0, this.size, this.size, true);
		// After the capture the area is cleared with colour 0 and the shadow sprite is stretched
		// over the whole square.
		graphics.ba(2, 0);
		graphics.B(0, 0, this.size, this.size, 0, 0);
		shadowSprite.drawSpriteRegion(0, 0, this.size, this.size, 1, 0, 0);
		this.sprite.drawPixel(0, 0, 3);
		// Projection is set back first, then the four values saved through qa are handed to r.
		graphics.setProjection(savedProjection);
		graphics.r(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	/**
	 * Recomputes distance, screenSize, size, pitch and yaw for a viewer position and clears sprite
	 * so it is rebuilt; returns false, also with sprite cleared, when the object would be under 8
	 * pixels.
	 */
	boolean updateView(int viewerX, int viewerY, int viewerZ, int maxSize) {
		int dx;
		int dy;
		int dz;
		if (!this.absolutePosition) {
			dx = this.posX - viewerX;
			dy = this.posY - viewerY;
			dz = this.posZ - viewerZ;
			// Raised to 1 when the viewer stands on the object, so the divisions below never
			// divide by zero.
			this.distance = (int) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
			if (this.distance == 0) {
				this.distance = 1;
			}
			// Scales the direction to about 256 per unit: offset (300, 0, 400) has distance 500
			// and becomes (153, 0, 204).
			dx = (dx << 8) / this.distance;
			dy = (dy << 8) / this.distance;
			dz = (dz << 8) / this.distance;
		} else {
			// Absolute mode takes pos as the direction and sets distance to 2^30 - 1.
			this.distance = 1073741823;
			dx = this.posX;
			dy = this.posY;
			dz = this.posZ;
		}
		// 256 times the vector's length; a zero vector gives 0, which leads to screenSize 0 and a
		// false result.
		int length = (int) (256.0D * Math.sqrt((double) (dx * dx + dy * dy + dz * dz)));
		if (length > 128) {
			// Renormalises to length 256: an absolute pos of (0, 0, -10) has length 2560 and dz
			// becomes -655360 / 2560 = -256.
			dx = (dx << 16) / length;
			dy = (dy << 16) / length;
			dz = (dz << 16) / length;
			// Example: baseScale 64, maxSize 512 and distance 1024 give screenSize 32.
			this.screenSize = this.baseScale * maxSize / (this.absolutePosition ? 1024 : this.distance);
		} else {
			this.screenSize = 0;
		}
		if (this.screenSize < 8) {
			this.sprite = null;
			return false;
		} else {
			// Texture edge from roundUpToPowerOfTwo of screenSize, then limited by highestOneBit
			// of maxSize and by 512.
			int textureSize = ClientState2.roundUpToPowerOfTwo(this.screenSize, (byte) -53);
			if (textureSize > maxSize) {
				textureSize = EntryTable3.highestOneBit(maxSize, (byte) 84);
			}
			if (textureSize > 512) {
				textureSize = 512;
			}
			if (textureSize != this.size) {
				this.size = textureSize;
			}
			// 16384 / (2 * PI): radians to the 14-bit angle range
			this.pitch = (int) (Math.asin((double) ((float) dy / 256.0F)) * 2607.5945876176133D) & 16383;
			// Yaw is measured from -Z: direction (0, 0, -256) gives 0, and (256, 0, 0) gives
			// atan2(256, 0), a quarter turn of 4096.
			this.yaw = (int) (Math.atan2((double) dx, (double) (-dz)) * 2607.5945876176133D) & 16383;
			// Cleared on success too, so the next ensureReady call renders at the new size and
			// angles.
			this.sprite = null;
			return true;
		}
	}

	/**
	 * True when a sprite exists or loadSprite just made one; on false sprite stays null and a
	 * later call tries again.
	 */
	boolean ensureReady(GraphicsContext graphics, ObjectPreview background) {
		if (this.sprite == null && !this.loadSprite(graphics, background)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The next build calls make these again; ringSprite is rebuilt alongside the shadow because
	 * that guard tests only shadowSprite.
	 */
	static void clearShared() {
		sharedModel = null;
		shadowSprite = null;
	}

	/**
	 * Builds sprite at the current size by renderMode; the literals 0, 2 and 1 match MODE_TEXTURE,
	 * MODE_MODEL and MODE_RING, and any other mode leaves it null. An existing sprite is kept.
	 */
	boolean loadSprite(GraphicsContext graphics, ObjectPreview background) {
		if (this.sprite == null) {
			if (this.renderMode == 0) {
				// Texture mode waits for the provider: while isTextureReady is false no sprite is
				// made and false is returned, so calling each frame keeps retrying.
				if (ClientActionHandler.provider.isTextureReady(this.objectId, TextureOptions.FORMATTED, 0.7F, this.size, this.size, false, 1002378134)) {
					// Pixels are requested at size×size, the same edge passed three times to
					// createSprite.
					int[] pixels = ClientActionHandler.provider.getRgbPixels(this.objectId, 0.7F, this.size, this.size, false, (short) 1729);
					this.sprite = graphics.createSprite(pixels, 0, this.size, this.size, this.size, 98312473);
				}
			} else if (this.renderMode == 2) {
				this.renderModelSprite(graphics, background);
			} else if (this.renderMode == 1) {
				this.renderRingCylinder(graphics, background);
			}
		}
		if (this.sprite != null) {
			return true;
		}
		return false;
	}

	/**
	 * Renders the object's model data into a cleared size×size area, lights it with tintColour
	 * from the background's direction, scales it so its larger extent fills the square, and
	 * captures it into sprite. When loadModelC returns null nothing changes and sprite stays null.
	 */
	void renderModelSprite(GraphicsContext graphics, ObjectPreview background) {
		ModelData3 data = ModelData3.loadModelC(OverlayPainter.cacheIndex, this.objectId, 0);
		if (data != null) {
			graphics.qa(savedViewport);
			graphics.r(0, 0, this.size, this.size);
			graphics.ba(2, 0);
			// Cleared with colour 0 instead of a tint fill as in ring mode.
			graphics.B(0, 0, this.size, this.size, 0, 0);
			int directionX = 0;
			int directionY = 0;
			int directionZ = 256;
			if (background != null) {
				if (background.absolutePosition) {
					directionX = -background.posX;
					directionY = -background.posY;
					directionZ = -background.posZ;
				} else {
					// Here the relative vector runs from the background to this object, the
					// reverse of ring mode, and the rotations use negated angles.
					directionX = this.posX - background.posX;
					directionY = this.posY - background.posY;
					directionZ = this.posZ - background.posZ;
				}
			}
			int angle;
			int sin;
			if (this.pitch != 0) {
				// Negates a 14-bit angle: pitch 1000 becomes 15384, the same turn in the other
				// direction.
				angle = -this.pitch & 16383;
				sin = TrigTables.sinTable[angle];
				int cos = TrigTables.cosTable[angle];
				int temp = directionY * cos - directionZ * sin >> 14;
				directionZ = directionY * sin + directionZ * cos >> 14;
				directionY = temp;
			}

			if (this.yaw != 0) {
				angle = -this.yaw & 16383;
				sin = TrigTables.sinTable[angle];
				int cos = TrigTables.cosTable[angle];
				int temp = directionZ * sin + directionX * cos >> 14;
				directionZ = directionZ * cos - directionX * sin >> 14;
				directionX = temp;
			}

			graphics.IA(1.0F);
			graphics.m(this.tintColour, 1.0F, 1.0F, directionX, directionY, directionZ);
			// The data is rotated before createModel, so the bounds read below already include the
			// rotation.
			data.rotate(this.modelRotX & 16383, this.modelRotY & 16383, this.modelRotZ & 16383);
			Model model = graphics.createModel(data, 2048, 0, 64, 768);
			int width = model.ya() - model.RA();
			int height = model.o() - model.YA();
			// Uses the larger extent so the model fits both ways: width 300 and height 500 use
			// 500, and size 128 then gives scale 1024 * 128 / 500 = 262.
			int extent = width > height ? width : height;
			int scale = 1024 * this.size / extent;
			Matrix4 savedProjection = graphics.getProjection();
			Matrix4 projection = graphics.createProjection();
			projection.setPerspective(this.size / 2, this.size / 2, scale, scale, 50.0F, 50000.0F, graphics.getCurrentTarget((byte) 14).getWidth(), graphics.getCurrentTarget((byte) 14).getHeight(), 1024.0F);
			graphics.setProjection(projection);
			Matrix42 identity = new Matrix42();
			graphics.setCameraMatrix(identity);
			// The scratch matrix comes from graphics; its translation is overwritten on every
			// call.
			Matrix42 transform = graphics.getScratchMatrix();
			transform.setTranslation(0.0F, 0.0F, (float) (50 - model.AA()));
			model.render(transform, null, 1);
			// Capture the rendered image as the sprite
			this.sprite = graphics.captureSprite(0, 0, this.size, this.size, true);
			this.sprite.drawPixel(0, 0, 3);
			graphics.setProjection(savedProjection);
			graphics.r(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
		}
	}

	/**
	 * Ring-mode build called by loadSprite and loadSpriteAlt, with the same steps as
	 * renderRingPreview.
	 */
	void renderRingCylinder(GraphicsContext graphics, ObjectPreview background) {
		buildCylinderModelAlt(graphics);
		buildShadowSprites(graphics);
		graphics.qa(savedViewport);
		graphics.r(0, 0, this.size, this.size);
		graphics.ba(2, 0);
		graphics.B(0, 0, this.size, this.size, -16777216 | this.tintColour, 0);
		int directionX = 0;
		int directionY = 0;
		int directionZ = 256;
		if (background != null) {
			if (background.absolutePosition) {
				directionX = -background.posX;
				directionY = -background.posY;
				directionZ = -background.posZ;
			} else {
				// Light vector from this object to a relative background: background (10, 0, 0)
				// with this at (4, 0, 0) gives (6, 0, 0).
				directionX = background.posX - this.posX;
				directionY = background.posY - this.posY;
				directionZ = background.posZ - this.posZ;
			}
		}
		int sin;
		int cos;
		if (this.pitch != 0) {
			sin = TrigTables.sinTable[this.pitch];
			cos = TrigTables.cosTable[this.pitch];
			int tmp = directionY * cos - directionZ * sin >> 14;
			directionZ = directionY * sin + directionZ * cos >> 14;
			directionY = tmp;
		}
		if (this.yaw != 0) {
			sin = TrigTables.sinTable[this.yaw];
			cos = TrigTables.cosTable[this.yaw];
			int tmp = directionZ * sin + directionX * cos >> 14;
			directionZ = directionZ * cos - directionX * sin >> 14;
			directionX = tmp;
		}
		Model ringModel = sharedModel.copy((byte) 0, 51200, true);
		ringModel.W((short) 0, (short) this.objectId);
		graphics.IA(1.0F);
		graphics.m(16777215, 1.0F, 1.0F, directionX, directionY, directionZ);
		// Size 128 with an extent of 512 gives scale 256, which a non-zero tint cuts to 208.
		int scale = this.size * 1024 / (ringModel.ya() - ringModel.RA());
		if (this.tintColour != 0) {
			scale = scale * 13 / 16;
		}
		Matrix4 savedProjection = graphics.getProjection();
		Matrix4 newProjection = graphics.createProjection();
		newProjection.setPerspective(
			this.size / 2, this.size / 2, scale, scale, 50.0F, 50000.0F, graphics.getCurrentTarget((byte) 14).getWidth(), graphics.getCurrentTarget((byte) 14).getHeight(), 1024.0F
		);
		graphics.setProjection(newProjection);
		graphics.setCameraMatrix(new Matrix42());
		Matrix42 newTransform = new Matrix42();
		newTransform.setTranslation(0.0F, 0.0F, (float) (50 - ringModel.AA()));
		ringModel.render(newTransform, null, 1);
		// Size 128 gives ringSize 104 and offset 12.
		int ringSize = 13 * this.size / 16;
		int offset = (this.size - ringSize) / 2;
		ringSprite.drawSpriteRegion(offset, offset, ringSize, ringSize, 0, -16777216 | this.tintColour, 1);
		// Capture the rendered image as the sprite
		this.sprite = graphics.captureSprite(0, 0, this.size, this.size, true);
		graphics.ba(2, 0);
		graphics.B(0, 0, this.size, this.size, 0, 0);
		shadowSprite.drawSpriteRegion(0, 0, this.size, this.size, 1, 0, 0);
		this.sprite.drawPixel(0, 0, 3);
		graphics.setProjection(savedProjection);
		graphics.r(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	/**
	 * Stores placement and appearance only; size, screenSize, distance, pitch and yaw stay 0 and
	 * sprite stays null until an updateView method runs, and the render methods read size from it.
	 */
	public ObjectPreview(int mode, int objectId, int posX, int posY, int posZ, int baseScale, int tintColour, boolean absolutePosition, int modelRotX, int modelRotY, int modelRotZ) {
		this.posX = posX;
		this.posY = posY;
		this.posZ = posZ;
		this.absolutePosition = absolutePosition;
		this.objectId = objectId;
		this.tintColour = tintColour;
		this.baseScale = baseScale;
		this.renderMode = mode;
		this.modelRotX = modelRotX;
		this.modelRotY = modelRotY;
		this.modelRotZ = modelRotZ;
	}

	/**
	 * Makes the two shared 128x128 overlays once: shadowSprite with a radial falloff in its red
	 * byte, ringSprite as white with alpha rising toward the edges.
	 */
	static void buildShadowSprites(GraphicsContext graphics) {
		if (shadowSprite == null) {
			int[] ringPixels = new int[16384];
			int[] shadowPixels = new int[16384];
			// Only the top-left 64x64 quadrant is computed; each value goes to its four mirror
			// positions, so all 16384 pixels are set.
			for (int row = 0; row < 64; row++) {
				int dy = 64 - row;
				dy *= dy;
				int mirrorRow = 128 - row - 1;
				int rowStart = row * 128;
				int mirrorStart = mirrorRow * 128;
				for (int col = 0; col < 64; col++) {
					int dx = 64 - col;
					dx *= dx;
					int mirrorCol = 128 - col - 1;
					// 256 minus the squared distance from centre over 16, then doubled and
					// clamped. Corner (64, 64): -256, doubled -512, clamped 0. Centre (1, 1): 256,
					// doubled 512, clamped 255. It stays 255 out to a squared distance near 2064,
					// radius about 45, and reaches 0 at radius 64.
					int alpha = 256 - (dx + dy << 8) / 4096;
					alpha = alpha * 3072 / 1536;
					if (alpha < 0) {
						alpha = 0;
					} else if (alpha > 255) {
						alpha = 255;
					}
					int ringAlpha = alpha / 2;
					// Shadow pixel: fully opaque, with the falloff in the red byte only.
					int shadowArgb = -16777216 | alpha << 16;
					shadowPixels[mirrorStart + mirrorCol] = shadowArgb;
					shadowPixels[mirrorStart + col] = shadowArgb;
					shadowPixels[rowStart + mirrorCol] = shadowArgb;
					shadowPixels[rowStart + col] = shadowArgb;
					// Ring pixel: white, alpha byte 127 minus half the falloff, so 0 at the bright
					// centre and 127 where the falloff is 0.
					int ringArgb = 127 - ringAlpha << 24 | 16777215;
					ringPixels[mirrorStart + mirrorCol] = ringArgb;
					ringPixels[mirrorStart + col] = ringArgb;
					ringPixels[rowStart + mirrorCol] = ringArgb;
					ringPixels[rowStart + col] = ringArgb;
				}
			}
			shadowSprite = graphics.createSprite(shadowPixels, 0, 128, 128, 128, 98312473);
			ringSprite = graphics.createSprite(ringPixels, 0, 128, 128, 128, 98312473);
		}
	}

	/**
	 * Ring-mode build with the same steps and shared state as renderRingCylinder.
	 */
	void renderRingCylinderAlt(GraphicsContext graphics, ObjectPreview background) {
		buildCylinderModelAlt(graphics);
		buildShadowSprites(graphics);
		graphics.qa(savedViewport);
		graphics.r(0, 0, this.size, this.size);
		graphics.ba(2, 0);
		graphics.B(0, 0, this.size, this.size, -16777216 | this.tintColour, 0);
		int directionX = 0;
		int directionY = 0;
		int directionZ = 256;
		if (background != null) {
			if (background.absolutePosition) {
				directionX = -background.posX;
				directionY = -background.posY;
				directionZ = -background.posZ;
			} else {
				// Relative background (0, 0, 0) with this at (0, 0, 256) gives (0, 0, -256), light
				// along -Z.
				directionX = background.posX - this.posX;
				directionY = background.posY - this.posY;
				directionZ = background.posZ - this.posZ;
			}
		}
		int sin;
		int cos;
		if (this.pitch != 0) {
			sin = TrigTables.sinTable[this.pitch];
			cos = TrigTables.cosTable[this.pitch];
			int tmp = directionY * cos - directionZ * sin >> 14;
			directionZ = directionY * sin + directionZ * cos >> 14;
			directionY = tmp;
		}
		if (this.yaw != 0) {
			sin = TrigTables.sinTable[this.yaw];
			cos = TrigTables.cosTable[this.yaw];
			int tmp = directionZ * sin + directionX * cos >> 14;
			directionZ = directionZ * cos - directionX * sin >> 14;
			directionX = tmp;
		}
		Model ringModel = sharedModel.copy((byte) 0, 51200, true);
		ringModel.W((short) 0, (short) this.objectId);
		graphics.IA(1.0F);
		graphics.m(16777215, 1.0F, 1.0F, directionX, directionY, directionZ);
		int scale = this.size * 1024 / (ringModel.ya() - ringModel.RA());
		if (this.tintColour != 0) {
			scale = scale * 13 / 16;
		}
		Matrix4 savedProjection = graphics.getProjection();
		Matrix4 newProjection = graphics.createProjection();
		newProjection.setPerspective(
			this.size / 2, this.size / 2, scale, scale, 50.0F, 50000.0F, graphics.getCurrentTarget((byte) 14).getWidth(), graphics.getCurrentTarget((byte) 14).getHeight(), 1024.0F
		);
		graphics.setProjection(newProjection);
		graphics.setCameraMatrix(new Matrix42());
		Matrix42 newTransform = new Matrix42();
		newTransform.setTranslation(0.0F, 0.0F, (float) (50 - ringModel.AA()));
		ringModel.render(newTransform, null, 1);
		// Size 32 gives ringSize 26 and offset 3.
		int ringSize = 13 * this.size / 16;
		int offset = (this.size - ringSize) / 2;
		ringSprite.drawSpriteRegion(offset, offset, ringSize, ringSize, 0, -16777216 | this.tintColour, 1);
		// Capture the rendered image as the sprite
		this.sprite = graphics.captureSprite(0, 0, this.size, this.size, true);
		graphics.ba(2, 0);
		graphics.B(0, 0, this.size, this.size, 0, 0);
		shadowSprite.drawSpriteRegion(0, 0, this.size, this.size, 1, 0, 0);
		this.sprite.drawPixel(0, 0, 3);
		graphics.setProjection(savedProjection);
		graphics.r(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
	}

	/**
	 * Builds the shared half-sphere mesh once: two poles, then 25 columns of 23 ring vertices
	 * across half a turn, stitched into triangle strips with a cap at each pole.
	 */
	static void buildCylinderModel(GraphicsContext graphics) {
		if (sharedModel == null) {
			// 577 vertices (2 poles plus 25 columns of 23) and 1104 faces (24 strips of 46) fit
			// the 580 and 1104 passed here.
			ModelData3 data = new ModelData3(580, 1104, 1);
			data.addTexture((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
			// Vertices 0 and 1 are the poles at y = 128 and y = -128; the face indices below rely
			// on this order.
			data.findOrAddVertex(0, 128, 0);
			data.findOrAddVertex(0, -128, 0);
			for (int segment = 0; segment <= CYLINDER_SEGMENTS; segment++) {
				// 8192 is half a turn in the 14-bit angle range
				int angle = segment * 8192 / CYLINDER_SEGMENTS;
				int sin = TrigTables.sinTable[angle];
				int cos = TrigTables.cosTable[angle];
				int ring;
				for (ring = 1; ring < CYLINDER_RINGS; ring++) {
					int ringAngle = ring * 8192 / CYLINDER_RINGS;
					// With table values scaled by 16384, as the >> 14 rotations use, cos >> 7 and
					// sin * sin >> 21 both give radius 128, matching the poles.
					int y = TrigTables.cosTable[ringAngle] >> 7;
					int x = TrigTables.sinTable[ringAngle] * sin >> 21;
					int z = TrigTables.sinTable[ringAngle] * cos >> 21;
					// x is never negative while both angles stay within half a turn, so the third
					// coordinate -x never turns positive and the mesh covers one half of a sphere.
					data.findOrAddVertex(z, y, -x);
				}
				if (segment > 0) {
					// Column c starts at index 2 + 23c, so long as each findOrAddVertex call added
					// a new vertex; for segment 1 ring is 25 and prev is 2, the same ring one
					// column back.
					ring = segment * (CYLINDER_RINGS - 1) + 2;
					int prev = ring - (CYLINDER_RINGS - 1);
					// Cap triangle joining both columns' first ring to pole 0.
					data.addFace(0, prev, ring, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
					for (int k = 1; k < CYLINDER_RINGS - 1; k++) {
						int next = prev + 1;
						int nextRing = ring + 1;
						// Two triangles per quad between rings k and k+1 of the two columns.
						data.addFace(prev, next, ring, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						data.addFace(next, nextRing, ring, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						prev = next;
						ring = nextRing;
					}
					// Cap triangle joining both columns' ring 23 to pole 1.
					data.addFace(ring, prev, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
				}
			}
			// The vertex limit is set to the count actually added, and the label and alpha arrays
			// are dropped before createModel.
			data.vertexLimit = data.vertexCount;
			data.vertexLabels = null;
			data.faceLabels = null;
			data.faceAlphaFlag = null;
			sharedModel = graphics.createModel(data, 51200, 33, 64, 768);
		}
	}

	/**
	 * Same update as updateView: distance, screenSize, size, pitch and yaw from a viewer position,
	 * false when under 8 pixels.
	 */
	boolean updateViewSize(int viewerX, int viewerY, int viewerZ, int maxSize) {
		int dx;
		int dy;
		int dz;
		if (!this.absolutePosition) {
			dx = this.posX - viewerX;
			dy = this.posY - viewerY;
			dz = this.posZ - viewerZ;
			this.distance = (int) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
			if (this.distance == 0) {
				this.distance = 1;
			}
			dx = (dx << 8) / this.distance;
			dy = (dy << 8) / this.distance;
			dz = (dz << 8) / this.distance;
		} else {
			this.distance = 1073741823;
			dx = this.posX;
			dy = this.posY;
			dz = this.posZ;
		}
		int length = (int) (256.0D * Math.sqrt((double) (dx * dx + dy * dy + dz * dz)));
		if (length > 128) {
			dx = (dx << 16) / length;
			dy = (dy << 16) / length;
			dz = (dz << 16) / length;
			// Example: baseScale 32, maxSize 256 and distance 2048 give 4, so this call returns
			// false and drops sprite.
			this.screenSize = this.baseScale * maxSize / (this.absolutePosition ? 1024 : this.distance);
		} else {
			this.screenSize = 0;
		}
		if (this.screenSize < 8) {
			this.sprite = null;
			return false;
		} else {
			int textureSize = ClientState2.roundUpToPowerOfTwo(this.screenSize, (byte) -67);
			if (textureSize > maxSize) {
				textureSize = EntryTable3.highestOneBit(maxSize, (byte) 39);
			}
			if (textureSize > 512) {
				textureSize = 512;
			}
			if (textureSize != this.size) {
				this.size = textureSize;
			}
			this.pitch = (int) (Math.asin((double) ((float) dy / 256.0F)) * 2607.5945876176133D) & 16383;
			this.yaw = (int) (Math.atan2((double) dx, (double) (-dz)) * 2607.5945876176133D) & 16383;
			this.sprite = null;
			return true;
		}
	}

	/**
	 * Same update as updateView, returning false and dropping sprite when the object is under 8
	 * pixels.
	 */
	boolean updateViewAngles(int viewerX, int viewerY, int viewerZ, int maxSize) {
		int dx;
		int dy;
		int dz;
		if (!this.absolutePosition) {
			dx = this.posX - viewerX;
			dy = this.posY - viewerY;
			dz = this.posZ - viewerZ;
			this.distance = (int) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
			if (this.distance == 0) {
				this.distance = 1;
			}
			dx = (dx << 8) / this.distance;
			dy = (dy << 8) / this.distance;
			dz = (dz << 8) / this.distance;
		} else {
			this.distance = 1073741823;
			dx = this.posX;
			dy = this.posY;
			dz = this.posZ;
		}
		int length = (int) (256.0D * Math.sqrt((double) (dx * dx + dy * dy + dz * dz)));
		if (length > 128) {
			dx = (dx << 16) / length;
			dy = (dy << 16) / length;
			dz = (dz << 16) / length;
			// Absolute mode: baseScale 64 and maxSize 512 give 64 * 512 / 1024 = 32 at any viewer
			// position.
			this.screenSize = this.baseScale * maxSize / (this.absolutePosition ? 1024 : this.distance);
		} else {
			this.screenSize = 0;
		}
		if (this.screenSize < 8) {
			this.sprite = null;
			return false;
		} else {
			int textureSize = ClientState2.roundUpToPowerOfTwo(this.screenSize, (byte) -67);
			if (textureSize > maxSize) {
				textureSize = EntryTable3.highestOneBit(maxSize, (byte) -3);
			}
			if (textureSize > 512) {
				textureSize = 512;
			}
			if (textureSize != this.size) {
				this.size = textureSize;
			}
			this.pitch = (int) (Math.asin((double) ((float) dy / 256.0F)) * 2607.5945876176133D) & 16383;
			this.yaw = (int) (Math.atan2((double) dx, (double) (-dz)) * 2607.5945876176133D) & 16383;
			this.sprite = null;
			return true;
		}
	}

	/**
	 * Same projection and blit as drawMarker: a screenSize square centred on the projected offset,
	 * tinted white at the given alpha.
	 */
	void drawMarkerAlt(GraphicsContext graphics, int clipLeft, int clipTop, int clipRight, int clipBot, int cameraPitch, int cameraYaw, int cameraRoll, int screenX, int screenY, int screenZ, int alpha) {
		if (this.sprite != null) {
			float[] screen = new float[3];
			float dx = (float) -(this.posX - screenX << 16);
			float dy = (float) (this.posY - screenY << 15);
			float dz = (float) -(this.posZ - screenZ << 16);
			float[] mul = new float[3];
			graphics.getCameraMatrix().getTranslation(mul);
			dx += mul[0];
			dy += mul[1];
			dz += mul[2];
			graphics.projectToScreen(dx, dy, dz, screen);
			if (screen[2] >= 0.0F) {
				int left = (int) (screen[0] - (float) (this.screenSize / 2));
				int top = (int) (screen[1] - (float) (this.screenSize / 2));
				if (top < clipBot && top + this.screenSize > 0 && left < clipRight && left + this.screenSize > 0) {
					this.sprite.drawSpriteRegion(left, top, this.screenSize, this.screenSize, 0, alpha << 24 | 16777215, 1);
				}
			}
		}
	}

	/**
	 * Same projection and blit as drawMarker; a null sprite or a negative projected third
	 * component draws nothing.
	 */
	void drawMarkerOverlay(GraphicsContext graphics, int clipLeft, int clipTop, int clipRight, int clipBot, int cameraPitch, int cameraYaw, int cameraRoll, int screenX, int screenY, int screenZ, int alpha) {
		if (this.sprite != null) {
			float[] screen = new float[3];
			float dx = (float) -(this.posX - screenX << 16);
			float dy = (float) (this.posY - screenY << 15);
			float dz = (float) -(this.posZ - screenZ << 16);
			float[] mul = new float[3];
			graphics.getCameraMatrix().getTranslation(mul);
			dx += mul[0];
			dy += mul[1];
			dz += mul[2];
			graphics.projectToScreen(dx, dy, dz, screen);
			if (screen[2] >= 0.0F) {
				int left = (int) (screen[0] - (float) (this.screenSize / 2));
				int top = (int) (screen[1] - (float) (this.screenSize / 2));
				// A square of 40 whose left is -45 ends at -5 and is skipped; a left of -30 ends
				// at 10 and is drawn.
				if (top < clipBot && top + this.screenSize > 0 && left < clipRight && left + this.screenSize > 0) {
					this.sprite.drawSpriteRegion(left, top, this.screenSize, this.screenSize, 0, alpha << 24 | 16777215, 1);
				}
			}
		}
	}

	/**
	 * Same update as updateView, with the same 8-pixel threshold and 512 cap on size.
	 */
	boolean updateViewDirect(int viewerX, int viewerY, int viewerZ, int maxSize) {
		int dx;
		int dy;
		int dz;
		if (!this.absolutePosition) {
			dx = this.posX - viewerX;
			dy = this.posY - viewerY;
			dz = this.posZ - viewerZ;
			this.distance = (int) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
			if (this.distance == 0) {
				this.distance = 1;
			}
			dx = (dx << 8) / this.distance;
			dy = (dy << 8) / this.distance;
			dz = (dz << 8) / this.distance;
		} else {
			this.distance = 1073741823;
			dx = this.posX;
			dy = this.posY;
			dz = this.posZ;
		}
		int length = (int) (256.0D * Math.sqrt((double) (dx * dx + dy * dy + dz * dz)));
		if (length > 128) {
			dx = (dx << 16) / length;
			dy = (dy << 16) / length;
			dz = (dz << 16) / length;
			// Relative mode: baseScale 100, maxSize 512 and distance 400 give screenSize 128.
			this.screenSize = this.baseScale * maxSize / (this.absolutePosition ? 1024 : this.distance);
		} else {
			this.screenSize = 0;
		}
		if (this.screenSize < 8) {
			this.sprite = null;
			return false;
		} else {
			int textureSize = ClientState2.roundUpToPowerOfTwo(this.screenSize, (byte) -74);
			if (textureSize > maxSize) {
				textureSize = EntryTable3.highestOneBit(maxSize, (byte) -78);
			}
			if (textureSize > 512) {
				textureSize = 512;
			}
			if (textureSize != this.size) {
				this.size = textureSize;
			}
			this.pitch = (int) (Math.asin((double) ((float) dy / 256.0F)) * 2607.5945876176133D) & 16383;
			this.yaw = (int) (Math.atan2((double) dx, (double) (-dz)) * 2607.5945876176133D) & 16383;
			this.sprite = null;
			return true;
		}
	}

	/**
	 * Same dispatch as loadSprite: texture when ready, model render, or ring render, and true only
	 * when sprite ends up non-null.
	 */
	boolean loadSpriteAlt(GraphicsContext graphics, ObjectPreview background) {
		if (this.sprite == null) {
			if (this.renderMode == 0) {
				if (ClientActionHandler.provider.isTextureReady(this.objectId, TextureOptions.FORMATTED, 0.7F, this.size, this.size, false, -584980721)) {
					int[] pixels = ClientActionHandler.provider.getRgbPixels(this.objectId, 0.7F, this.size, this.size, false, (short) -28963);
					this.sprite = graphics.createSprite(pixels, 0, this.size, this.size, this.size, 98312473);
				}
			} else if (this.renderMode == 2) {
				this.renderModelSprite(graphics, background);
			} else if (this.renderMode == 1) {
				this.renderRingCylinder(graphics, background);
			}
		}
		if (this.sprite != null) {
			return true;
		}
		return false;
	}

	/**
	 * Same model render as renderModelSprite; null model data leaves sprite null.
	 */
	void renderModelSpriteAlt(GraphicsContext graphics, ObjectPreview background) {
		ModelData3 data = ModelData3.loadModelC(OverlayPainter.cacheIndex, this.objectId, 0);
		if (data != null) {
			graphics.qa(savedViewport);
			graphics.r(0, 0, this.size, this.size);
			graphics.ba(2, 0);
			graphics.B(0, 0, this.size, this.size, 0, 0);
			int directionX = 0;
			int directionY = 0;
			int directionZ = 256;
			if (background != null) {
				if (background.absolutePosition) {
					directionX = -background.posX;
					directionY = -background.posY;
					directionZ = -background.posZ;
				} else {
					directionX = this.posX - background.posX;
					directionY = this.posY - background.posY;
					directionZ = this.posZ - background.posZ;
				}
			}
			int angle;
			int sin;
			if (this.pitch != 0) {
				angle = -this.pitch & 16383;
				sin = TrigTables.sinTable[angle];
				int cos = TrigTables.cosTable[angle];
				int temp = directionY * cos - directionZ * sin >> 14;
				directionZ = directionY * sin + directionZ * cos >> 14;
				directionY = temp;
			}

			if (this.yaw != 0) {
				angle = -this.yaw & 16383;
				sin = TrigTables.sinTable[angle];
				int cos = TrigTables.cosTable[angle];
				int temp = directionZ * sin + directionX * cos >> 14;
				directionZ = directionZ * cos - directionX * sin >> 14;
				directionX = temp;
			}

			graphics.IA(1.0F);
			graphics.m(this.tintColour, 1.0F, 1.0F, directionX, directionY, directionZ);
			data.rotate(this.modelRotX & 16383, this.modelRotY & 16383, this.modelRotZ & 16383);
			Model model = graphics.createModel(data, 2048, 0, 64, 768);
			int width = model.ya() - model.RA();
			int height = model.o() - model.YA();
			int extent = width > height ? width : height;
			// Size 256 with an extent of 1024 gives scale 256.
			int scale = 1024 * this.size / extent;
			Matrix4 savedProjection = graphics.getProjection();
			Matrix4 projection = graphics.createProjection();
			projection.setPerspective(this.size / 2, this.size / 2, scale, scale, 50.0F, 50000.0F, graphics.getCurrentTarget((byte) 14).getWidth(), graphics.getCurrentTarget((byte) 14).getHeight(), 1024.0F);
			graphics.setProjection(projection);
			Matrix42 identity = new Matrix42();
			graphics.setCameraMatrix(identity);
			Matrix42 transform = graphics.getScratchMatrix();
			transform.setTranslation(0.0F, 0.0F, (float) (50 - model.AA()));
			model.render(transform, null, 1);
			// Capture the rendered image as the sprite
			this.sprite = graphics.captureSprite(0, 0, this.size, this.size, true);
			this.sprite.drawPixel(0, 0, 3);
			graphics.setProjection(savedProjection);
			graphics.r(savedViewport[0], savedViewport[1], savedViewport[2], savedViewport[3]);
		}
	}

	/**
	 * Calls loadSprite only while sprite is null and reports whether a sprite exists afterwards.
	 */
	boolean ensureReadyAlt(GraphicsContext graphics, ObjectPreview background) {
		if (this.sprite == null && !this.loadSprite(graphics, background)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Builds the same shared mesh as buildCylinderModel; the ring render methods call this one.
	 */
	static void buildCylinderModelAlt(GraphicsContext graphics) {
		if (sharedModel == null) {
			ModelData3 data = new ModelData3(580, 1104, 1);
			data.addTexture((short) 0, (short) 32767, (short) 0, (short) 1024, (short) 1024, (short) 1024, (byte) 0, (byte) 0, (byte) 0);
			data.findOrAddVertex(0, 128, 0);
			data.findOrAddVertex(0, -128, 0);
			for (int segment = 0; segment <= CYLINDER_SEGMENTS; segment++) {
				// 8192 is half a turn in the 14-bit angle range
				int angle = segment * 8192 / CYLINDER_SEGMENTS;
				int sin = TrigTables.sinTable[angle];
				int cos = TrigTables.cosTable[angle];
				int ring;
				for (ring = 1; ring < CYLINDER_RINGS; ring++) {
					int ringAngle = ring * 8192 / CYLINDER_RINGS;
					int y = TrigTables.cosTable[ringAngle] >> 7;
					int x = TrigTables.sinTable[ringAngle] * sin >> 21;
					int z = TrigTables.sinTable[ringAngle] * cos >> 21;
					data.findOrAddVertex(z, y, -x);
				}
				if (segment > 0) {
					// For segment 24, ring is 554 and prev is 531; ring 23 of the last column is
					// vertex 576, the last of 577.
					ring = segment * (CYLINDER_RINGS - 1) + 2;
					int prev = ring - (CYLINDER_RINGS - 1);
					data.addFace(0, prev, ring, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
					for (int k = 1; k < CYLINDER_RINGS - 1; k++) {
						int next = prev + 1;
						int nextRing = ring + 1;
						data.addFace(prev, next, ring, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						data.addFace(next, nextRing, ring, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
						prev = next;
						ring = nextRing;
					}
					data.addFace(ring, prev, 1, (byte) 0, (byte) 0, (short) 127, (byte) 0, (short) 0);
				}
			}
			data.vertexLimit = data.vertexCount;
			data.vertexLabels = null;
			data.faceLabels = null;
			data.faceAlphaFlag = null;
			sharedModel = graphics.createModel(data, 51200, 33, 64, 768);
		}
	}

	/**
	 * Same projection and blit as drawMarker, drawing only while sprite is non-null.
	 */
	void drawMarkerFallback(GraphicsContext graphics, int clipLeft, int clipTop, int clipRight, int clipBot, int cameraPitch, int cameraYaw, int cameraRoll, int screenX, int screenY, int screenZ, int alpha) {
		if (this.sprite != null) {
			float[] screen = new float[3];
			float dx = (float) -(this.posX - screenX << 16);
			float dy = (float) (this.posY - screenY << 15);
			float dz = (float) -(this.posZ - screenZ << 16);
			float[] mul = new float[3];
			graphics.getCameraMatrix().getTranslation(mul);
			dx += mul[0];
			dy += mul[1];
			dz += mul[2];
			graphics.projectToScreen(dx, dy, dz, screen);
			if (screen[2] >= 0.0F) {
				int left = (int) (screen[0] - (float) (this.screenSize / 2));
				int top = (int) (screen[1] - (float) (this.screenSize / 2));
				if (top < clipBot && top + this.screenSize > 0 && left < clipRight && left + this.screenSize > 0) {
					this.sprite.drawSpriteRegion(left, top, this.screenSize, this.screenSize, 0, alpha << 24 | 16777215, 1);
				}
			}
		}
	}

	/**
	 * Makes the same two overlays as buildShadowSprites under the same shadowSprite guard.
	 */
	static void buildShadowSpritesAlt(GraphicsContext graphics) {
		if (shadowSprite == null) {
			int[] ringPixels = new int[16384];
			int[] shadowPixels = new int[16384];
			for (int row = 0; row < 64; row++) {
				int dy = 64 - row;
				dy *= dy;
				int mirrorRow = 128 - row - 1;
				int rowStart = row * 128;
				int mirrorStart = mirrorRow * 128;
				for (int col = 0; col < 64; col++) {
					int dx = 64 - col;
					dx *= dx;
					int mirrorCol = 128 - col - 1;
					// Squared distance 1024, radius 32, gives 256 - 64 = 192, doubled 384, clamped
					// 255.
					int alpha = 256 - (dx + dy << 8) / 4096;
					alpha = alpha * 3072 / 1536;
					if (alpha < 0) {
						alpha = 0;
					} else if (alpha > 255) {
						alpha = 255;
					}
					int ringAlpha = alpha / 2;
					int shadowArgb = -16777216 | alpha << 16;
					shadowPixels[mirrorStart + mirrorCol] = shadowArgb;
					shadowPixels[mirrorStart + col] = shadowArgb;
					shadowPixels[rowStart + mirrorCol] = shadowArgb;
					shadowPixels[rowStart + col] = shadowArgb;
					int ringArgb = 127 - ringAlpha << 24 | 16777215;
					ringPixels[mirrorStart + mirrorCol] = ringArgb;
					ringPixels[mirrorStart + col] = ringArgb;
					ringPixels[rowStart + mirrorCol] = ringArgb;
					ringPixels[rowStart + col] = ringArgb;
				}
			}
			shadowSprite = graphics.createSprite(shadowPixels, 0, 128, 128, 128, 98312473);
			ringSprite = graphics.createSprite(ringPixels, 0, 128, 128, 128, 98312473);
		}
	}

	/**
	 * Makes the same two overlays as buildShadowSprites under the same shadowSprite guard.
	 */
	static void buildShadowSpritesCopy(GraphicsContext graphics) {
		if (shadowSprite == null) {
			int[] ringPixels = new int[16384];
			int[] shadowPixels = new int[16384];
			for (int row = 0; row < 64; row++) {
				int dy = 64 - row;
				dy *= dy;
				int mirrorRow = 128 - row - 1;
				int rowStart = row * 128;
				int mirrorStart = mirrorRow * 128;
				for (int col = 0; col < 64; col++) {
					int dx = 64 - col;
					dx *= dx;
					int mirrorCol = 128 - col - 1;
					// Squared distance 3200, about radius 57, gives 256 - 200 = 56 doubled to 112,
					// so the ring alpha byte is 127 - 56 = 71.
					int alpha = 256 - (dx + dy << 8) / 4096;
					alpha = alpha * 3072 / 1536;
					if (alpha < 0) {
						alpha = 0;
					} else if (alpha > 255) {
						alpha = 255;
					}
					int ringAlpha = alpha / 2;
					int shadowArgb = -16777216 | alpha << 16;
					shadowPixels[mirrorStart + mirrorCol] = shadowArgb;
					shadowPixels[mirrorStart + col] = shadowArgb;
					shadowPixels[rowStart + mirrorCol] = shadowArgb;
					shadowPixels[rowStart + col] = shadowArgb;
					int ringArgb = 127 - ringAlpha << 24 | 16777215;
					ringPixels[mirrorStart + mirrorCol] = ringArgb;
					ringPixels[mirrorStart + col] = ringArgb;
					ringPixels[rowStart + mirrorCol] = ringArgb;
					ringPixels[rowStart + col] = ringArgb;
				}
			}
			shadowSprite = graphics.createSprite(shadowPixels, 0, 128, 128, 128, 98312473);
			ringSprite = graphics.createSprite(ringPixels, 0, 128, 128, 128, 98312473);
		}
	}
}
