/**
 * Holds one set of rendering parameters: a rotation, three scale factors, an offset vector, a
 * colour, a priority, a model lookup, an overlay painter, and hue, saturation and lightness. These
 * can be read from an RS2Buffer, reset to fixed defaults, copied, compared, or blended between two
 * other states. decode reads a flag byte and the fields it selects. readColour and readMaterial
 * read the hue, saturation and lightness bytes and the overlay separately, so a state built from a
 * buffer leaves those fields at zero or null until they run. interpolate writes into this object a
 * mix of two other states at fraction t, using blendColour for the packed rotation and colour. The
 * static methods at the end are script operations and a tile-entity dispatcher that act on client
 * state rather than on any ModelState.
 */
public class ModelState {
	/**
	 * Kept as a product: decode stores the read int times one constant, and isEqualTo, interpolate
	 * and the getters multiply by another constant before comparing or blending.
	 */
	int rotation;
	/**
	 * Scale factors arrive as unsigned shorts in 1/256 steps when their flag bits are set and
	 * detail allows; otherwise they take the setDefaults values.
	 */
	float scaleX;
	float scaleY;
	float scaleZ;
	/**
	 * Non-null after either constructor, since setDefaults and both branches of decode assign it;
	 * copyFrom depends on this because it writes through setFrom instead of replacing the
	 * reference.
	 */
	Vector3 offset;
	/**
	 * Stored the same way as rotation; getColour returns the multiplied-back value that
	 * blendColour treats as 0xRRGGBB.
	 */
	int colour;
	int priority;
	/**
	 * Null after the buffer constructor until readMaterial runs; the default constructor sets
	 * TerrainScene.fallbackOverlay.
	 */
	OverlayPainter overlay;
	/**
	 * Either the shared TerrainScene.skyLookup or what scene.getCachedModel returns; isEqualTo and
	 * interpolate compare it by reference only.
	 */
	ArrayLookup model;
	/**
	 * These three range from 0 to 8 when set by readColour and stay 0 after the buffer
	 * constructor, since decode never assigns them.
	 */
	float saturation;
	float lightness;
	float hue;

	public OverlayPainter getMaterial() {
		return overlay;
	}

	/**
	 * Copies every field of other, but offset is written into this state's own Vector3 through
	 * setFrom, so this.offset must be non-null first. model and overlay end up as the same objects
	 * other holds, so both states share them.
	 */
	void copyFrom(ModelState other) {
		rotation = 1 * other.rotation;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		scaleZ = other.scaleZ;
		offset.setFrom(other.offset);
		colour = 1 * other.colour;
		priority = 1 * other.priority;
		model = other.model;
		hue = other.hue;
		saturation = other.saturation;
		lightness = other.lightness;
		overlay = other.overlay;
	}

	/**
	 * Sets every field decode sets to the value decode picks for a clear flag bit. It also sets
	 * hue 1, saturation 0.25, lightness 1 and the fallback overlay, which decode leaves alone.
	 * offset gets a fresh Vector3 from acquireAt instead of being overwritten in place.
	 */
	void setDefaults(short dummy) {
		rotation = -1937816523;
		offset = Vector3.acquireAt(-50.0F, -60.0F, -50.0F);
		scaleX = 1.1523438F;
		scaleY = 0.69921875F;
		scaleZ = 1.2F;
		colour = 222631048;
		priority = 0;
		model = TerrainScene.skyLookup;
		hue = 1.0F;
		saturation = 0.25F;
		lightness = 1.0F;
		overlay = TerrainScene.fallbackOverlay;
	}

	/**
	 * Same copy as copyFrom(ModelState), with the same requirement that this.offset is non-null
	 * before the call.
	 */
	void copyFrom(ModelState other, int dummy) {
		rotation = 1 * other.rotation;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		scaleZ = other.scaleZ;
		offset.setFrom(other.offset);
		colour = 1 * other.colour;
		priority = 1 * other.priority;
		model = other.model;
		hue = other.hue;
		saturation = other.saturation;
		lightness = other.lightness;
		overlay = other.overlay;
	}

	/**
	 * Writes into this object the blend of from and to at fraction t. Scales, hue, saturation and
	 * lightness use from + t*(to-from), so at t = 0.5 a scaleX of 1.0 and 2.0 gives 1.5. Rotation
	 * and colour are mixed per byte through blendColour with weight t*255. offset is not touched.
	 */
	void interpolate(GraphicsContext context, ModelState from, ModelState to, float t, int dummy) {
		// Passing the multiplied-back values means each of rotation's three low bytes is mixed on
		// its own, and the top byte comes from from.rotation.
		rotation = blendColour(-66907677 * from.rotation, to.rotation * -66907677, t * 255.0F, 1243603890) * 1048624075;
		scaleY = (to.scaleY - from.scaleY) * t + from.scaleY;
		scaleZ = from.scaleZ + t * (to.scaleZ - from.scaleZ);
		scaleX = from.scaleX + (to.scaleX - from.scaleX) * t;
		lightness = from.lightness + t * (to.lightness - from.lightness);
		hue = (to.hue - from.hue) * t + from.hue;
		saturation = from.saturation + t * (to.saturation - from.saturation);
		colour = blendColour(2131121989 * from.colour, 2131121989 * to.colour, t * 255.0F, 1748023484) * 1790813069;
		// The cast truncates toward zero: priorities 0 and 3 at t = 0.5 give (int) 1.5 = 1 before
		// the result is multiplied back for storage.
		priority = 722446313 * (int) (-459956135 * from.priority + t * (-459956135 * to.priority - -459956135 * from.priority));
		// When both states share one model, this object's model is left as it was rather than set
		// to that shared one; otherwise the graphics context blends them and also receives the
		// current model.
		if (from.model != to.model) {
			model = context.interpolateLookup(from.model, to.model, t, model);
		}
		// If from has no overlay, to's overlay is taken and faded with second argument 0. In every
		// other differing case, including two different non-null overlays, from's overlay is kept
		// and faded with 255. At t = 0.25 the first fade argument is (int) 63.75 = 63.
		if (from.overlay != to.overlay) {
			if (from.overlay == null) {
				overlay = to.overlay;
				if (overlay != null) {
					overlay.computeFade((int) (255.0F * t), 0, -53005831);
				}
			} else {
				overlay = from.overlay;
				if (overlay != null) {
					overlay.computeFade((int) (t * 255.0F), 255, -411734452);
				}
			}
		}
	}

	/**
	 * Reads a flag byte, then only the fields whose bits are set, in bit order. Bits 0x1 to 0x8
	 * carry rotation and three scales, 0x10 three signed shorts for the offset, 0x20 the colour
	 * int, 0x40 a priority short, and 0x80 six unsigned shorts for getCachedModel. Flags 0 consume
	 * one byte; flags 0xFF consume 1 + 4 + 6 + 6 + 4 + 2 + 12 = 35 bytes.
	 */
	public void decode(RS2Buffer buffer, TerrainScene scene, int dummy) {
		int flags = buffer.readUnsignedByte(-700559597);
		// Rotation and scales from the stream are applied only when the detail setting equals 1
		// and the graphics context reports a feature level above 0.
		if (Settings.preferences.detailSetting.getValue((short) 2048) == 1 && ChecksumKey.graphicsContext.getFeatureLevel() > 0) {
			if ((flags & 0x1) != 0) {
				rotation = buffer.readInt_(-195436552) * 1048624075;
			} else {
				rotation = -1937816523;
			}
			if ((flags & 0x2) != 0) {
				// The unsigned short is read in 1/256 units: 256 reads as 1.0 and 384 as 1.5, so
				// the range is 0 up to just under 256.
				scaleX = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleX = 1.1523438F;
			}
			if ((flags & 0x4) != 0) {
				scaleY = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleY = 0.69921875F;
			}
			if ((flags & 0x8) != 0) {
				scaleZ = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleZ = 1.2F;
			}
		} else {
			// values are still consumed from the buffer, but the defaults are used
			if ((flags & 0x1) != 0) {
				// Without these reads the buffer would stay on the wrong bytes for the offset,
				// colour, priority and model that follow.
				buffer.readInt_(-1117248254);
			}
			if ((flags & 0x2) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x4) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x8) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			rotation = -1937816523;
			scaleZ = 1.2F;
			scaleY = 0.69921875F;
			scaleX = 1.1523438F;
		}
		if ((flags & 0x10) != 0) {
			// Each axis is a signed short from -32768 to 32767; a fresh Vector3 replaces the
			// previous reference.
			offset = Vector3.acquireAt(buffer.readSignedShort(-1114565568), buffer.readSignedShort(1180733865), buffer.readSignedShort(837481666));
		} else {
			offset = Vector3.acquireAt(-50.0F, -60.0F, -50.0F);
		}
		if ((flags & 0x20) != 0) {
			colour = buffer.readInt_(-822034903) * 1790813069;
		} else {
			colour = 222631048;
		}
		if ((flags & 0x40) != 0) {
			priority = buffer.readUnsignedShort(-937710807) * 722446313;
		} else {
			priority = 0;
		}
		if ((flags & 0x80) != 0) {
			// All twelve bytes are consumed in this fixed order before getCachedModel is called,
			// so the stream position does not depend on what the lookup returns.
			int modelIdHigh = buffer.readUnsignedShort(-937710807);
			int modelIdLow = buffer.readUnsignedShort(-937710807);
			int modelHigh = buffer.readUnsignedShort(-937710807);
			int modelLow = buffer.readUnsignedShort(-937710807);
			int textureHigh = buffer.readUnsignedShort(-937710807);
			int textureLow = buffer.readUnsignedShort(-937710807);
			model = scene.getCachedModel(modelIdHigh, modelIdLow, modelHigh, modelLow, textureHigh, textureLow, 1711363966);
		} else {
			model = TerrainScene.skyLookup;
		}
	}

	/**
	 * Same field-by-field copy as copyFrom, with the same non-null offset requirement.
	 */
	void copyFrom2(ModelState other) {
		rotation = 1 * other.rotation;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		scaleZ = other.scaleZ;
		offset.setFrom(other.offset);
		colour = 1 * other.colour;
		priority = 1 * other.priority;
		model = other.model;
		hue = other.hue;
		saturation = other.saturation;
		lightness = other.lightness;
		overlay = other.overlay;
	}

	/**
	 * Reads a ten-byte material record: an unsigned short, three signed shorts and a final
	 * unsigned short. The first four are passed to scene.getCachedOverlay, whose result replaces
	 * overlay.
	 */
	public void readMaterial(RS2Buffer buffer, TerrainScene scene, byte dummy) {
		int materialIdHigh = buffer.readUnsignedShort(-937710807);
		int materialIdLow = buffer.readSignedShort(-612647388);
		int reflectionSrc0 = buffer.readSignedShort(380398635);
		int reflectionDst0 = buffer.readSignedShort(532888385);
		int reflectionSrc1 = buffer.readUnsignedShort(-937710807);
		// The fifth value goes into static shared state before the overlay lookup, and each call
		// overwrites it.
		Decompressor.materialValue = 554351405 * reflectionSrc1;
		overlay = scene.getCachedOverlay(materialIdHigh, materialIdLow, reflectionSrc0, reflectionDst0, -197493794);
	}

	/**
	 * Performs the same blend as the five-argument interpolate. offset is left alone, and model
	 * and overlay are unchanged when from and to hold the same objects.
	 */
	void interpolate(GraphicsContext context, ModelState from, ModelState to, float t) {
		rotation = blendColour(-66907677 * from.rotation, to.rotation * -66907677, t * 255.0F, 1692872342) * 1048624075;
		scaleY = (to.scaleY - from.scaleY) * t + from.scaleY;
		scaleZ = from.scaleZ + t * (to.scaleZ - from.scaleZ);
		scaleX = from.scaleX + (to.scaleX - from.scaleX) * t;
		lightness = from.lightness + t * (to.lightness - from.lightness);
		hue = (to.hue - from.hue) * t + from.hue;
		saturation = from.saturation + t * (to.saturation - from.saturation);
		colour = blendColour(2131121989 * from.colour, 2131121989 * to.colour, t * 255.0F, 1347334570) * 1790813069;
		priority = 722446313 * (int) (-459956135 * from.priority + t * (-459956135 * to.priority - -459956135 * from.priority));
		if (from.model != to.model) {
			model = context.interpolateLookup(from.model, to.model, t, model);
		}
		if (from.overlay != to.overlay) {
			if (from.overlay == null) {
				overlay = to.overlay;
				if (overlay != null) {
					overlay.computeFade((int) (255.0F * t), 0, -200264059);
				}
			} else {
				overlay = from.overlay;
				if (overlay != null) {
					overlay.computeFade((int) (t * 255.0F), 255, 1906036207);
				}
			}
		}
	}

	/**
	 * Multiplies colour back by the read-side constant, giving the same value that interpolate and
	 * isEqualTo work with.
	 */
	public int getColour(byte dummy) {
		return 2131121989 * colour;
	}

	public OverlayPainter getMaterial(byte dummy) {
		return overlay;
	}

	/**
	 * Same reset as setDefaults(short); the default constructor calls that overload, not this one.
	 */
	void setDefaults() {
		rotation = -1937816523;
		offset = Vector3.acquireAt(-50.0F, -60.0F, -50.0F);
		scaleX = 1.1523438F;
		scaleY = 0.69921875F;
		scaleZ = 1.2F;
		colour = 222631048;
		priority = 0;
		model = TerrainScene.skyLookup;
		hue = 1.0F;
		saturation = 0.25F;
		lightness = 1.0F;
		overlay = TerrainScene.fallbackOverlay;
	}

	public int getColour() {
		return 2131121989 * colour;
	}

	/**
	 * Only the fields decode reads are filled here; hue, saturation and lightness stay 0 and
	 * overlay stays null.
	 */
	public ModelState(RS2Buffer buffer, TerrainScene scene) {
		decode(buffer, scene, 1743536540);
	}

	/**
	 * Compares every field except offset. Rotation, colour and priority are compared after the
	 * read-side multiply, scales and HSL with float ==, so a NaN never matches. model and overlay
	 * are compared by reference, so two equal but separate objects count as different.
	 */
	boolean isEqualTo(ModelState other) {
		if (-66907677 * rotation == -66907677 * other.rotation && other.scaleX == scaleX && scaleY == other.scaleY && scaleZ == other.scaleZ && saturation == other.saturation && other.hue == hue && lightness == other.lightness && 2131121989 * other.colour == 2131121989 * colour && -459956135 * other.priority == priority * -459956135 && model == other.model && other.overlay == overlay) {
			return true;
		}
		return false;
	}

	/**
	 * Same blend as interpolate, leaving offset untouched and keeping model or overlay when the
	 * two states share them.
	 */
	void interpolate2(GraphicsContext context, ModelState from, ModelState to, float t) {
		rotation = blendColour(-66907677 * from.rotation, to.rotation * -66907677, t * 255.0F, 1233754641) * 1048624075;
		scaleY = (to.scaleY - from.scaleY) * t + from.scaleY;
		scaleZ = from.scaleZ + t * (to.scaleZ - from.scaleZ);
		scaleX = from.scaleX + (to.scaleX - from.scaleX) * t;
		lightness = from.lightness + t * (to.lightness - from.lightness);
		hue = (to.hue - from.hue) * t + from.hue;
		saturation = from.saturation + t * (to.saturation - from.saturation);
		colour = blendColour(2131121989 * from.colour, 2131121989 * to.colour, t * 255.0F, 2041039920) * 1790813069;
		priority = 722446313 * (int) (-459956135 * from.priority + t * (-459956135 * to.priority - -459956135 * from.priority));
		if (from.model != to.model) {
			model = context.interpolateLookup(from.model, to.model, t, model);
		}
		if (from.overlay != to.overlay) {
			if (from.overlay == null) {
				overlay = to.overlay;
				if (overlay != null) {
					overlay.computeFade((int) (255.0F * t), 0, 329959690);
				}
			} else {
				overlay = from.overlay;
				if (overlay != null) {
					overlay.computeFade((int) (t * 255.0F), 255, 1654679988);
				}
			}
		}
	}

	/**
	 * Same copy as copyFrom; this.offset must already exist.
	 */
	void copyFrom3(ModelState other) {
		rotation = 1 * other.rotation;
		scaleX = other.scaleX;
		scaleY = other.scaleY;
		scaleZ = other.scaleZ;
		offset.setFrom(other.offset);
		colour = 1 * other.colour;
		priority = 1 * other.priority;
		model = other.model;
		hue = other.hue;
		saturation = other.saturation;
		lightness = other.lightness;
		overlay = other.overlay;
	}

	/**
	 * Same flag layout, detail check and defaults as the three-argument decode, so the buffer must
	 * hold the fields in the same bit order.
	 */
	public void decode(RS2Buffer buffer, TerrainScene scene) {
		int flags = buffer.readUnsignedByte(-700559597);
		if (Settings.preferences.detailSetting.getValue((short) 2048) == 1 && ChecksumKey.graphicsContext.getFeatureLevel() > 0) {
			if ((flags & 0x1) != 0) {
				rotation = buffer.readInt_(-853565290) * 1048624075;
			} else {
				rotation = -1937816523;
			}
			if ((flags & 0x2) != 0) {
				scaleX = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleX = 1.1523438F;
			}
			if ((flags & 0x4) != 0) {
				scaleY = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleY = 0.69921875F;
			}
			if ((flags & 0x8) != 0) {
				scaleZ = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleZ = 1.2F;
			}
		} else {
			if ((flags & 0x1) != 0) {
				buffer.readInt_(388215406);
			}
			if ((flags & 0x2) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x4) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x8) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			rotation = -1937816523;
			scaleZ = 1.2F;
			scaleY = 0.69921875F;
			scaleX = 1.1523438F;
		}
		if ((flags & 0x10) != 0) {
			offset = Vector3.acquireAt(buffer.readSignedShort(-1836923964), buffer.readSignedShort(-613619660), buffer.readSignedShort(1291081542));
		} else {
			offset = Vector3.acquireAt(-50.0F, -60.0F, -50.0F);
		}
		if ((flags & 0x20) != 0) {
			colour = buffer.readInt_(-245623880) * 1790813069;
		} else {
			colour = 222631048;
		}
		if ((flags & 0x40) != 0) {
			priority = buffer.readUnsignedShort(-937710807) * 722446313;
		} else {
			priority = 0;
		}
		if ((flags & 0x80) != 0) {
			int modelIdHigh = buffer.readUnsignedShort(-937710807);
			int modelIdLow = buffer.readUnsignedShort(-937710807);
			int modelHigh = buffer.readUnsignedShort(-937710807);
			int modelLow = buffer.readUnsignedShort(-937710807);
			int textureHigh = buffer.readUnsignedShort(-937710807);
			int textureLow = buffer.readUnsignedShort(-937710807);
			model = scene.getCachedModel(modelIdHigh, modelIdLow, modelHigh, modelLow, textureHigh, textureLow, 1711363966);
		} else {
			model = TerrainScene.skyLookup;
		}
	}

	/**
	 * Reads the same flag-driven layout as decode; hue, saturation, lightness and overlay are not
	 * touched.
	 */
	public void decode2(RS2Buffer buffer, TerrainScene scene) {
		int flags = buffer.readUnsignedByte(-700559597);
		if (Settings.preferences.detailSetting.getValue((short) 2048) == 1 && ChecksumKey.graphicsContext.getFeatureLevel() > 0) {
			if ((flags & 0x1) != 0) {
				rotation = buffer.readInt_(-856659740) * 1048624075;
			} else {
				rotation = -1937816523;
			}
			if ((flags & 0x2) != 0) {
				scaleX = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleX = 1.1523438F;
			}
			if ((flags & 0x4) != 0) {
				scaleY = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleY = 0.69921875F;
			}
			if ((flags & 0x8) != 0) {
				scaleZ = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleZ = 1.2F;
			}
		} else {
			if ((flags & 0x1) != 0) {
				buffer.readInt_(-1098546371);
			}
			if ((flags & 0x2) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x4) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x8) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			rotation = -1937816523;
			scaleZ = 1.2F;
			scaleY = 0.69921875F;
			scaleX = 1.1523438F;
		}
		if ((flags & 0x10) != 0) {
			offset = Vector3.acquireAt(buffer.readSignedShort(-1999659393), buffer.readSignedShort(-1137333526), buffer.readSignedShort(430300822));
		} else {
			offset = Vector3.acquireAt(-50.0F, -60.0F, -50.0F);
		}
		if ((flags & 0x20) != 0) {
			colour = buffer.readInt_(-2110101472) * 1790813069;
		} else {
			colour = 222631048;
		}
		if ((flags & 0x40) != 0) {
			priority = buffer.readUnsignedShort(-937710807) * 722446313;
		} else {
			priority = 0;
		}
		if ((flags & 0x80) != 0) {
			int modelIdHigh = buffer.readUnsignedShort(-937710807);
			int modelIdLow = buffer.readUnsignedShort(-937710807);
			int modelHigh = buffer.readUnsignedShort(-937710807);
			int modelLow = buffer.readUnsignedShort(-937710807);
			int textureHigh = buffer.readUnsignedShort(-937710807);
			int textureLow = buffer.readUnsignedShort(-937710807);
			model = scene.getCachedModel(modelIdHigh, modelIdLow, modelHigh, modelLow, textureHigh, textureLow, 1711363966);
		} else {
			model = TerrainScene.skyLookup;
		}
	}

	/**
	 * Same reading steps as decode, including consuming skipped rotation and scale values when
	 * detail is low.
	 */
	public void decode3(RS2Buffer buffer, TerrainScene scene) {
		int flags = buffer.readUnsignedByte(-700559597);
		if (Settings.preferences.detailSetting.getValue((short) 2048) == 1 && ChecksumKey.graphicsContext.getFeatureLevel() > 0) {
			if ((flags & 0x1) != 0) {
				rotation = buffer.readInt_(-367286985) * 1048624075;
			} else {
				rotation = -1937816523;
			}
			if ((flags & 0x2) != 0) {
				scaleX = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleX = 1.1523438F;
			}
			if ((flags & 0x4) != 0) {
				scaleY = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleY = 0.69921875F;
			}
			if ((flags & 0x8) != 0) {
				scaleZ = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleZ = 1.2F;
			}
		} else {
			if ((flags & 0x1) != 0) {
				buffer.readInt_(1716820570);
			}
			if ((flags & 0x2) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x4) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x8) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			rotation = -1937816523;
			scaleZ = 1.2F;
			scaleY = 0.69921875F;
			scaleX = 1.1523438F;
		}
		if ((flags & 0x10) != 0) {
			offset = Vector3.acquireAt(buffer.readSignedShort(-1639984516), buffer.readSignedShort(1732556130), buffer.readSignedShort(2051815785));
		} else {
			offset = Vector3.acquireAt(-50.0F, -60.0F, -50.0F);
		}
		if ((flags & 0x20) != 0) {
			colour = buffer.readInt_(134681604) * 1790813069;
		} else {
			colour = 222631048;
		}
		if ((flags & 0x40) != 0) {
			priority = buffer.readUnsignedShort(-937710807) * 722446313;
		} else {
			priority = 0;
		}
		if ((flags & 0x80) != 0) {
			int modelIdHigh = buffer.readUnsignedShort(-937710807);
			int modelIdLow = buffer.readUnsignedShort(-937710807);
			int modelHigh = buffer.readUnsignedShort(-937710807);
			int modelLow = buffer.readUnsignedShort(-937710807);
			int textureHigh = buffer.readUnsignedShort(-937710807);
			int textureLow = buffer.readUnsignedShort(-937710807);
			model = scene.getCachedModel(modelIdHigh, modelIdLow, modelHigh, modelLow, textureHigh, textureLow, 1711363966);
		} else {
			model = TerrainScene.skyLookup;
		}
	}

	/**
	 * Same layout as decode; flags 0 consume only the flag byte and restore every decoded field to
	 * its default.
	 */
	public void decode4(RS2Buffer buffer, TerrainScene scene) {
		int flags = buffer.readUnsignedByte(-700559597);
		if (Settings.preferences.detailSetting.getValue((short) 2048) == 1 && ChecksumKey.graphicsContext.getFeatureLevel() > 0) {
			if ((flags & 0x1) != 0) {
				rotation = buffer.readInt_(878320943) * 1048624075;
			} else {
				rotation = -1937816523;
			}
			if ((flags & 0x2) != 0) {
				scaleX = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleX = 1.1523438F;
			}
			if ((flags & 0x4) != 0) {
				scaleY = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleY = 0.69921875F;
			}
			if ((flags & 0x8) != 0) {
				scaleZ = buffer.readUnsignedShort(-937710807) / 256.0F;
			} else {
				scaleZ = 1.2F;
			}
		} else {
			if ((flags & 0x1) != 0) {
				buffer.readInt_(-113652853);
			}
			if ((flags & 0x2) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x4) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			if ((flags & 0x8) != 0) {
				buffer.readUnsignedShort(-937710807);
			}
			rotation = -1937816523;
			scaleZ = 1.2F;
			scaleY = 0.69921875F;
			scaleX = 1.1523438F;
		}
		if ((flags & 0x10) != 0) {
			offset = Vector3.acquireAt(buffer.readSignedShort(1781623509), buffer.readSignedShort(-66397237), buffer.readSignedShort(1738115452));
		} else {
			offset = Vector3.acquireAt(-50.0F, -60.0F, -50.0F);
		}
		if ((flags & 0x20) != 0) {
			colour = buffer.readInt_(-1350328924) * 1790813069;
		} else {
			colour = 222631048;
		}
		if ((flags & 0x40) != 0) {
			priority = buffer.readUnsignedShort(-937710807) * 722446313;
		} else {
			priority = 0;
		}
		if ((flags & 0x80) != 0) {
			int modelIdHigh = buffer.readUnsignedShort(-937710807);
			int modelIdLow = buffer.readUnsignedShort(-937710807);
			int modelHigh = buffer.readUnsignedShort(-937710807);
			int modelLow = buffer.readUnsignedShort(-937710807);
			int textureHigh = buffer.readUnsignedShort(-937710807);
			int textureLow = buffer.readUnsignedShort(-937710807);
			model = scene.getCachedModel(modelIdHigh, modelIdLow, modelHigh, modelLow, textureHigh, textureLow, 1711363966);
		} else {
			model = TerrainScene.skyLookup;
		}
	}

	/**
	 * Reads three bytes into hue, saturation and lightness, in that order. Each byte is multiplied
	 * by 8 as an int before the float divide, so 255 becomes 8.0, 128 about 4.016, and 0 stays 0.
	 */
	public void readColour(RS2Buffer buffer) {
		hue = buffer.readUnsignedByte(-700559597) * 8 / 255.0F;
		saturation = buffer.readUnsignedByte(-700559597) * 8 / 255.0F;
		lightness = buffer.readUnsignedByte(-700559597) * 8 / 255.0F;
	}

	/**
	 * Same three-byte read and 0-to-8 scaling as readColour.
	 */
	public void readColour2(RS2Buffer buffer) {
		hue = buffer.readUnsignedByte(-700559597) * 8 / 255.0F;
		saturation = buffer.readUnsignedByte(-700559597) * 8 / 255.0F;
		lightness = buffer.readUnsignedByte(-700559597) * 8 / 255.0F;
	}

	/**
	 * Same ten-byte record as readMaterial(buffer, scene, byte), with the fifth value written to
	 * the shared static before the overlay lookup.
	 */
	public void readMaterial(RS2Buffer buffer, TerrainScene scene) {
		int materialIdHigh = buffer.readUnsignedShort(-937710807);
		int materialIdLow = buffer.readSignedShort(1613299844);
		int reflectionSrc0 = buffer.readSignedShort(-1109799158);
		int reflectionDst0 = buffer.readSignedShort(319784000);
		int reflectionSrc1 = buffer.readUnsignedShort(-937710807);
		Decompressor.materialValue = 554351405 * reflectionSrc1;
		overlay = scene.getCachedOverlay(materialIdHigh, materialIdLow, reflectionSrc0, reflectionDst0, 1978907233);
	}

	/**
	 * Starting from the defaults gives every field a value, overlay and HSL included, unlike the
	 * buffer constructor.
	 */
	public ModelState() {
		setDefaults((short) -13778);
	}

	/**
	 * Same test as isEqualTo: offset ignored, model and overlay compared by reference.
	 */
	boolean isEqualTo2(ModelState other) {
		if (-66907677 * rotation == -66907677 * other.rotation && other.scaleX == scaleX && scaleY == other.scaleY && scaleZ == other.scaleZ && saturation == other.saturation && other.hue == hue && lightness == other.lightness && 2131121989 * other.colour == 2131121989 * colour && -459956135 * other.priority == priority * -459956135 && model == other.model && other.overlay == overlay) {
			return true;
		}
		return false;
	}

	public OverlayPainter getMaterial2() {
		return overlay;
	}

	/**
	 * Same comparison as isEqualTo, so states differing only in offset count as equal.
	 */
	boolean isEqualTo3(ModelState other) {
		if (-66907677 * rotation == -66907677 * other.rotation && other.scaleX == scaleX && scaleY == other.scaleY && scaleZ == other.scaleZ && saturation == other.saturation && other.hue == hue && lightness == other.lightness && 2131121989 * other.colour == 2131121989 * colour && -459956135 * other.priority == priority * -459956135 && model == other.model && other.overlay == overlay) {
			return true;
		}
		return false;
	}

	/**
	 * Consumes the same ten bytes as readMaterial and replaces overlay with the scene's cached
	 * result.
	 */
	public void readMaterial2(RS2Buffer buffer, TerrainScene scene) {
		int materialIdHigh = buffer.readUnsignedShort(-937710807);
		int materialIdLow = buffer.readSignedShort(-713452053);
		int reflectionSrc0 = buffer.readSignedShort(807454095);
		int reflectionDst0 = buffer.readSignedShort(-2100738086);
		int reflectionSrc1 = buffer.readUnsignedShort(-937710807);
		Decompressor.materialValue = 554351405 * reflectionSrc1;
		overlay = scene.getCachedOverlay(materialIdHigh, materialIdLow, reflectionSrc0, reflectionDst0, -61991780);
	}

	public int getColour2() {
		return 2131121989 * colour;
	}

	/**
	 * Same byte order and scaling as readColour: hue, then saturation, then lightness.
	 */
	public void readColour(RS2Buffer buffer, byte dummy) {
		hue = buffer.readUnsignedByte(-700559597) * 8 / 255.0F;
		saturation = buffer.readUnsignedByte(-700559597) * 8 / 255.0F;
		lightness = buffer.readUnsignedByte(-700559597) * 8 / 255.0F;
	}

	public OverlayPainter getMaterial3() {
		return overlay;
	}

	/**
	 * Same comparison as isEqualTo.
	 */
	boolean isEqualTo(ModelState other, int dummy) {
		if (-66907677 * rotation == -66907677 * other.rotation && other.scaleX == scaleX && scaleY == other.scaleY && scaleZ == other.scaleZ && saturation == other.saturation && other.hue == hue && lightness == other.lightness && 2131121989 * other.colour == 2131121989 * colour && -459956135 * other.priority == priority * -459956135 && model == other.model && other.overlay == overlay) {
			return true;
		}
		return false;
	}

	/**
	 * Pushes one int local onto the script's int stack. stackPointer is advanced first, so the
	 * value lands in the slot one below the pointer's new multiplied-back position. The local's
	 * index comes from versionKey after its own multiply.
	 */
	static final void scriptPushVarp(ScriptState state, int dummy) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.intLocals[state.versionKey * 1651565071];
	}

	/**
	 * Pushes 1 when client.clientFlag is set and 0 otherwise, using the same advance-then-write
	 * order as scriptPushVarp.
	 */
	static final void scriptPushClientFlag(ScriptState state, int dummy) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.clientFlag ? 1 : 0;
	}

	/**
	 * The setting is reset and the client buffer saved before saveRequested is cleared.
	 */
	static final void scriptCloseInterface(ScriptState state, int dummy) {
		Settings.preferences.setValue(Settings.preferences.resetSetting, 0, 222196695);
		MapIconLoader.saveClientBuffer(-1358477367);
		client.saveRequested = false;
	}

	/**
	 * Takes mapCursorB when useSecondary is set, otherwise mapCursorA, and hands that cursor's
	 * definition and group, together with the script state, to ActionQueue.setTargetIndex.
	 */
	static final void scriptOpenMenu(ScriptState state, int dummy) {
		MapCursor cursor;
		if (state.useSecondary) {
			cursor = state.mapCursorB;
		} else {
			cursor = state.mapCursorA;
		}
		MapCursor cursorCopy = cursor;
		ObjectDefinition objectDef = cursorCopy.definition;
		WidgetGroup widgetGroup = cursorCopy.group;
		ActionQueue.setTargetIndex(objectDef, widgetGroup, state, 988907239);
	}

	/**
	 * Hands a keyframe table to the entity at the given plane, layer and tile of the active
	 * region's scene, calling a different method for each entity class.
	 */
	static final void applyToTile(int plane, int layer, int x, int y, KeyframeTable keyframes, int unused) {
		// the outermost row and column of tiles are skipped
		if (x >= 1 && y >= 1 && x <= client.activeRegion.getSceneWidth(1566763385) - 2 && y <= client.activeRegion.getSceneHeight((byte) -111) - 2) {
			// Past the border check, a region 104 tiles wide accepts x from 1 to 102; with no
			// scene loaded, the call ends here.
			if (client.activeRegion.getScene(-2045526760) == null) {
				return;
			}
			SceneEntity entity = (client.activeRegion.getScene(-2020750337)).getEntity(plane, layer, x, y, -1448613722);
			if (entity != null) {
				// Only the first matching type in this chain is used, so the order decides which
				// call runs if one class extends another. Any other entity type and empty tiles
				// are left untouched.
				if (entity instanceof ModelSceneEntity) {
					((ModelSceneEntity) entity).writeState(keyframes, (short) -6206);
				} else if (entity instanceof SceneryEntity) {
					((SceneryEntity) entity).addToLayerFirst(keyframes, -956343453);
				} else if (entity instanceof AnimatedSceneObject) {
					((AnimatedSceneObject) entity).addRoute(keyframes, -1299858686);
				} else if (entity instanceof SceneLocation) {
					((SceneLocation) entity).enqueueOverlay(keyframes, (byte) 37);
				}
			}
		}
	}

	/**
	 * Mixes two 0xRRGGBB colours channel by channel; weight runs from 0 (all from) to 255 (all to).
	 * The top byte of from is kept.
	 */
	static int blendColour(int from, int to, float weight, int unused) {
		int result = from & ~0xffffff;
		// Runs three times, for shifts 0, 8 and 16, one byte channel each.
		for (int shift = 0; shift < 24; shift += 8) {
			int a = from >> shift & 0xff;
			int b = to >> shift & 0xff;
			// The cast truncates toward zero: from 0x00 to 0xFF at weight 127.5 gives 127 (0x7F),
			// and from 200 to 100 gives 200 + (int) -50.0 = 150. The 0xff mask keeps the sum
			// inside its byte.
			result |= (a + (int) ((float) (b - a) * weight / 255.0F) & 0xff) << shift;
		}
		return result;
	}
}
