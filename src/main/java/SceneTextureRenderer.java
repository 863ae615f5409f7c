/*
 * Renders a scene into an offscreen framebuffer, then runs a chain of post-process effects over
 * it. The last effect's final pass draws a quad back onto the target that was active before
 * drawing began. Callers add effects with addEntry, call beginDraw (or startDraw/openDraw) before
 * drawing the scene, then call renderPending (or renderEntries); together these push and pop the
 * offscreen targets. updateEntryState sums up the effects as a colour format, a slice count and a
 * depth need, and raises dirty flags that prepareTargets consumes to delete, recreate and reattach
 * GL storage lazily. Without framebuffer and rectangle-texture support, outputTarget stays null,
 * and beginDraw and addEntry return false.
 */
import jaggl.OpenGL;

public class SceneTextureRenderer {
	/**
	 * Single-sample framebuffer holding the two colour slices and, when needsRefresh is set, the
	 * depth texture; effect passes write into it, and when there is no blendTarget the scene is
	 * drawn here too.
	 */
	Framebuffer scratchTarget;
	/**
	 * True while at least one effect's needsRefresh() returns true; it decides whether
	 * scratchTarget gets the sampleable depthBuffer texture instead of a renderbuffer.
	 */
	boolean needsRefresh = false;
	/**
	 * Multisampled framebuffer, created only when sampleCount > 1 and multisampling and blit are
	 * supported; when present the scene is drawn here and renderPending copies it into
	 * scratchTarget.
	 */
	Framebuffer blendTarget;
	/**
	 * Framebuffer the scene is drawn into: blendTarget when it exists, else scratchTarget, and
	 * null when framebuffers are unsupported or after a release, which disables beginDraw and
	 * addEntry.
	 */
	Framebuffer outputTarget;
	/**
	 * Ping-pong colour textures attached at slots 0 and 1 of scratchTarget; index 1 is allocated
	 * only when sliceCount > 1.
	 */
	GLTexture2D[] sliceBuffers = new GLTexture2D[2];
	int offsetY = 0;
	/**
	 * Size of all offscreen storage; it starts at 1x1 and the release methods reset it to 1x1, so
	 * the next beginDraw with a different size rebuilds everything.
	 */
	int width = 1;
	int height = 1;
	/**
	 * Set by a successful beginDraw and cleared by renderPending, which returns at once unless it
	 * is set.
	 */
	boolean needsDraw;
	/**
	 * Dirty flags, set by updateEntryState and beginDraw and cleared by prepareTargets: sizeDirty
	 * rebuilds depth storage, formatDirty rebuilds colour storage, textureDirty reattaches
	 * storage, and outputDirty rechecks that outputTarget is complete. All start true, so the
	 * first prepareTargets builds everything.
	 */
	boolean outputDirty = true;
	OpenGLToolkit context;
	/**
	 * Effects in run order; the final layer of the last one is drawn back to the original target.
	 */
	NodeList entries = new NodeList();
	boolean textureDirty = true;
	boolean formatDirty = true;
	boolean sizeDirty = true;
	/**
	 * Multisampled colour renderbuffer in the current filter format, attached to blendTarget; null
	 * when there is no blendTarget.
	 */
	GLRenderbuffer coordTexture;
	/**
	 * Depth texture attached to scratchTarget and passed to every mixLayer call; it exists only
	 * while needsRefresh is true and is null otherwise.
	 */
	GLTexture2D depthBuffer;
	/**
	 * Depth-type renderbuffer: a multisampled one on blendTarget when that exists, otherwise a
	 * single-sample one on scratchTarget when needsRefresh is false.
	 */
	GLRenderbuffer colorTexture;
	int offsetX = 0;
	/**
	 * Sum of getChannelCount() over all effects as of the last updateEntryState, which is the
	 * number of passes renderPending makes.
	 */
	int sliceCount = 0;
	/**
	 * Colour storage type for the slices and coordTexture; it stays TYPE_2 unless some effect's
	 * default mode ranks higher.
	 */
	TextureFilter filter = TextureFilter.TYPE_2;

	/**
	 * Recomputes filter, sliceCount and needsRefresh from the current effects and raises only the
	 * dirty flags whose storage is affected; it runs after every link or unlink and before
	 * prepareTargets.
	 */
	void updateEntryState() {
		int channelTotal = 0;
		boolean anyRefresh = false;
		TextureFilter maxMode = TextureFilter.TYPE_2;

		// The highest-precision type requested by any effect decides the colour buffer type.
		for (PostProcessEffect entry = (PostProcessEffect) this.entries.lastNodeD((byte) 18); entry != null; entry = (PostProcessEffect) this.entries.advanceCursor(-626458492)) {
			TextureFilter mode = entry.getDefaultMode();
			// Both sides are scaled by the same constant before comparing; on a tie the mode
			// already chosen is kept.
			if (mode.subType * -2107221975 > maxMode.subType * -2107221975) {
				maxMode = mode;
			}

			anyRefresh |= entry.needsRefresh();
			channelTotal += entry.getChannelCount();
		}

		if (maxMode != this.filter) {
			this.filter = maxMode;
			this.formatDirty = true;
		}

		// Counts are clamped to 2 because at most two slice textures exist. Going from 3 to 5
		// channels leaves both at 2, so nothing is rebuilt, while going from 1 to 2 forces a
		// rebuild so that sliceBuffers[1] gets allocated.
		int oldSlices = this.sliceCount > 2 ? 2 : this.sliceCount;
		int newSlices = channelTotal > 2 ? 2 : channelTotal;
		if (oldSlices != newSlices) {
			this.formatDirty = true;
			this.textureDirty = true;
		}

		// Toggling needsRefresh swaps depth storage between texture and renderbuffer, which
		// prepareTargets handles under sizeDirty.
		if (anyRefresh != this.needsRefresh) {
			this.needsRefresh = anyRefresh;
			this.sizeDirty = true;
		}

		// Stored unclamped; prepareTargets only asks whether it exceeds 1.
		this.sliceCount = channelTotal;
	}

	/**
	 * Drops every GL object reference without calling release or delete, restarts each effect and
	 * resets the size to 1x1. Effects stay linked, but with outputTarget null, beginDraw and
	 * addEntry return false from then on.
	 */
	void releaseResources() {
		this.scratchTarget = null;
		this.blendTarget = null;
		this.outputTarget = null;
		this.colorTexture = null;
		this.depthBuffer = null;
		this.sliceBuffers = null;
		this.coordTexture = null;
		if (!this.entries.isEmptyFlag(441727486)) {
			// Walks next links from the node lastNodeD returns up to the list's sentinel.
			for (Node node = this.entries.lastNodeD((byte) 78); node != this.entries.sentinel; node = node.next) {
				((PostProcessEffect) node).restart();
			}
		}

		this.height = 1;
		this.width = 1;
	}

	/**
	 * False when the constructor found no support or after a release method has run.
	 */
	boolean isOutputReady() {
		return this.outputTarget != null;
	}

	/**
	 * Only the framebuffers are made here; storage waits for the first prepareTargets, which
	 * builds it all because every dirty flag starts true.
	 */
	SceneTextureRenderer(OpenGLToolkit context) {
		this.context = context;
		if (this.context.supportsFramebuffers && this.context.supportsRectangleTextures) {
			this.scratchTarget = new Framebuffer(this.context);
			this.outputTarget = this.scratchTarget;
			if (this.context.sampleCount > 1 && this.context.supportsMultisampling && this.context.supportsFramebufferBlit) {
				this.blendTarget = new Framebuffer(this.context);
				this.outputTarget = this.blendTarget;
			}
		}

	}

	/**
	 * Starts offscreen drawing of a newWidth x newHeight region placed at (x, y). On true,
	 * outputTarget is left pushed for the caller's scene, and renderPending must follow to run the
	 * effects and pop it. On false nothing stays pushed, and an empty effect list also yields
	 * false.
	 */
	boolean beginDraw(int x, int y, int newWidth, int newHeight) {
		if (this.outputTarget != null && !this.entries.isEmptyFlag(-1393389483)) {
			// A size change reaches every effect through setRange and marks all storage for
			// rebuilding at the new size.
			if (this.width != newWidth || this.height != newHeight) {
				this.width = newWidth;
				this.height = newHeight;

				for (Node entry = this.entries.lastNodeD((byte) 74); entry != this.entries.sentinel; entry = entry.next) {
					((PostProcessEffect) entry).setRange(this.width, this.height);
				}

				this.formatDirty = true;
				this.sizeDirty = true;
				this.textureDirty = true;
			}

			if (this.prepareTargets()) {
				this.offsetX = x;
				this.offsetY = y;
				this.needsDraw = true;
				// The vertical offset depends on the previously active target's getStatus(); e.g.
				// x=10, y=20, height=100 and getStatus()=600 give a translation of (-10, -480).
				this.context.setTranslation(-this.offsetX, this.height + this.offsetY - this.context.getCurrentTarget().getStatus());
				this.context.pushTarget(this.outputTarget, -543666943);
				this.context.ba(3, 0);
				this.outputTarget.setDrawBuffer(0);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Runs every effect pass over the drawn scene and ends the draw opened by beginDraw.
	 */
	void renderPending() {
		if (!this.needsDraw) {
			return;
		}

		// The multisampled scene is popped and copied into slot 0 of scratchTarget, which stays
		// pushed for the passes; without blendTarget, scratchTarget is already pushed from
		// beginDraw.
		if (this.blendTarget != null) {
			this.context.popTarget(this.blendTarget, (byte) 99);
			this.context.pushTarget(this.scratchTarget, -543666943);
			this.scratchTarget.setDrawBuffer(0);
			this.blendTarget.drawRegion(0, 0, this.width, this.height, 0, 0, true, this.needsRefresh);
		}

		this.context.resetRenderState();
		this.context.setBlendMode(0);
		this.context.setAlphaTestMode(1);
		this.context.L();
		// bufferIndex is the slice read and drawBuffer the slot written; they start opposite and
		// flip together, so a pass never reads what it writes. With effect A of 2 layers then B of
		// 1: A0 reads 0 and writes 1, A1 reads 1 and writes 0, and B0 reads 0 and draws to the
		// original target.
		int bufferIndex = 0;

		int drawBuffer = 1;

		// Layers ping-pong between the two colour attachments; the very last layer goes to the screen.
		PostProcessEffect next;
		for (PostProcessEffect entry = (PostProcessEffect) this.entries.lastNodeD((byte) 32); entry != null; entry = next) {
			// next is fetched before the layers run so the final pass can be recognised.
			next = (PostProcessEffect) this.entries.advanceCursor(-1114549677);
			int layerCount = entry.getChannelCount();

			for (int layer = 0; layer < layerCount; ++layer) {
				entry.mixLayer(layer, this.sliceBuffers[bufferIndex], this.depthBuffer);
				// Final pass: popping scratchTarget makes the quad land on the target active
				// before beginDraw, at (offsetX, offsetY) with the translation cleared.
				if (next == null && layer == layerCount - 1) {
					this.context.popTarget(this.scratchTarget, (byte) 86);
					this.context.setTranslation(0, 0);
					OpenGL.glBegin(7);
					// The first coordinate set is in pixels (0..width, 0..height) and the second
					// spans 0..1; texture y runs opposite to vertex y.
					OpenGL.glTexCoord2f(0.0F, this.height);
					OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
					OpenGL.glVertex2i(this.offsetX, this.offsetY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
					OpenGL.glVertex2i(this.offsetX, this.offsetY + this.height);
					OpenGL.glTexCoord2f(this.width, 0.0F);
					OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
					OpenGL.glVertex2i(this.offsetX + this.width, this.offsetY + this.height);
					OpenGL.glTexCoord2f(this.width, this.height);
					OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
					OpenGL.glVertex2i(this.offsetX + this.width, this.offsetY);
					OpenGL.glEnd();
				} else {
					// Intermediate pass: a full-size quad at the origin into the scratchTarget
					// slot chosen by drawBuffer.
					this.scratchTarget.setDrawBuffer(drawBuffer);
					OpenGL.glBegin(7);
					OpenGL.glTexCoord2f(0.0F, this.height);
					OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
					OpenGL.glVertex2i(0, 0);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
					OpenGL.glVertex2i(0, this.height);
					OpenGL.glTexCoord2f(this.width, 0.0F);
					OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
					OpenGL.glVertex2i(this.width, this.height);
					OpenGL.glTexCoord2f(this.width, this.height);
					OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
					OpenGL.glVertex2i(this.width, 0);
					OpenGL.glEnd();
				}

				entry.seek(layer);
				// Masking with 1 keeps both indices alternating between 0 and 1.
				drawBuffer = drawBuffer + 1 & 1;
				bufferIndex = bufferIndex + 1 & 1;
			}
		}

		this.needsDraw = false;
	}

	/**
	 * Appends an effect and sizes storage for the new set. It returns true with the effect
	 * attached, or removes it again and returns false. Only effects reporting isDone() or
	 * isPlaying() are accepted, and with no outputTarget the effect is left untouched.
	 */
	boolean addEntry(PostProcessEffect entry) {
		if (this.outputTarget != null) {
			if (entry.isDone() || entry.isPlaying()) {
				this.entries.linkLast(entry, (byte) 91);
				// State must be recomputed before prepareTargets so that storage reflects the new
				// effect's mode, channels and depth need.
				this.updateEntryState();
				if (this.prepareTargets()) {
					if (this.width != -1 && this.height != -1) {
						entry.setRange(this.width, this.height);
					}

					entry.attached = true;
					return true;
				}
			}

			// Reached when the effect is rejected or storage is incomplete; removeEntry runs even
			// when linkLast was never reached.
			this.removeEntry(entry);
		}

		return false;
	}

	/**
	 * Brings GL storage in line with the dirty flags in a fixed order: free old storage, create
	 * depth then colour storage, reattach everything, then check outputTarget. It returns true
	 * only when outputTarget reports ready.
	 */
	boolean prepareTargets() {
		// Freeing comes before creation, so old and new storage at different sizes are never held
		// together.
		if (this.sizeDirty) {
			if (this.colorTexture != null) {
				this.colorTexture.release();
				this.colorTexture = null;
			}

			if (this.depthBuffer != null) {
				this.depthBuffer.delete();
				this.depthBuffer = null;
			}
		}

		if (this.formatDirty) {
			if (this.coordTexture != null) {
				this.coordTexture.release();
				this.coordTexture = null;
			}

			if (this.sliceBuffers[0] != null) {
				this.sliceBuffers[0].delete();
				this.sliceBuffers[0] = null;
			}

			if (this.sliceBuffers[1] != null) {
				this.sliceBuffers[1].delete();
				this.sliceBuffers[1] = null;
			}
		}

		if (this.sizeDirty) {
			if (this.blendTarget != null) {
				// With blendTarget, scene depth lives in this multisampled renderbuffer, and
				// scratchTarget gets depth only as the needsRefresh texture.
				this.colorTexture = new GLRenderbuffer(this.context, ScriptValueType2.DEPTH, TextureFilter.TYPE_1, this.width, this.height, this.context.sampleCount);
			}

			// needsRefresh selects a depth texture; otherwise a single-sample renderbuffer is
			// made, and only when no blendTarget has already filled colorTexture.
			if (this.needsRefresh) {
				this.depthBuffer = new GLTexture2D(this.context, 34037, ScriptValueType2.DEPTH, TextureFilter.TYPE_1, this.width, this.height);
			} else if (this.colorTexture == null) {
				this.colorTexture = new GLRenderbuffer(this.context, ScriptValueType2.DEPTH, TextureFilter.TYPE_1, this.width, this.height);
			}

			// New storage must be reattached and rechecked, which is why the two later flags are
			// raised.
			this.sizeDirty = false;
			this.textureDirty = true;
			this.outputDirty = true;
		}

		if (this.formatDirty) {
			if (this.blendTarget != null) {
				this.coordTexture = new GLRenderbuffer(this.context, ScriptValueType2.COLOR, this.filter, this.width, this.height, this.context.sampleCount);
			}

			this.sliceBuffers[0] = new GLTexture2D(this.context, 34037, ScriptValueType2.COLOR, this.filter, this.width, this.height);
			// The second slice is needed only when there is more than one pass to alternate
			// between.
			this.sliceBuffers[1] = this.sliceCount > 1 ? new GLTexture2D(this.context, 34037, ScriptValueType2.COLOR, this.filter, this.width, this.height) : null;
			this.formatDirty = false;
			this.textureDirty = true;
			this.outputDirty = true;
		}

		if (this.textureDirty) {
			if (this.blendTarget != null) {
				this.context.pushTarget(this.scratchTarget, -543666943);
				// All slots are emptied first so that any slot not set below stays empty, e.g.
				// slot 1 when sliceCount is at most 1, or depth when needsRefresh is false.
				this.scratchTarget.setBuffer(null);
				this.scratchTarget.setTexture(0, null);
				this.scratchTarget.setTexture(1, null);
				this.scratchTarget.setTexture(0, this.sliceBuffers[0].getColorLevel(0));
				this.scratchTarget.setTexture(1, this.sliceCount > 1 ? this.sliceBuffers[1].getColorLevel(0) : null);
				if (this.needsRefresh) {
					this.scratchTarget.setBuffer(this.depthBuffer.getDepthLevel(0));
				}

				this.context.popTarget(this.scratchTarget, (byte) 78);
				// blendTarget takes the multisampled colour and depth renderbuffers, matching what
				// the scene needs before the copy.
				this.context.pushTarget(this.blendTarget, -543666943);
				this.blendTarget.setBuffer(null);
				this.blendTarget.setTexture(0, null);
				this.blendTarget.setTexture(0, this.coordTexture);
				this.blendTarget.setBuffer(this.colorTexture);
				this.context.popTarget(this.blendTarget, (byte) 78);
			} else {
				this.context.pushTarget(this.scratchTarget, -543666943);
				this.scratchTarget.setBuffer(null);
				this.scratchTarget.setTexture(0, null);
				this.scratchTarget.setTexture(1, null);
				this.scratchTarget.setTexture(0, this.sliceBuffers[0].getColorLevel(0));
				this.scratchTarget.setTexture(1, this.sliceCount > 1 ? this.sliceBuffers[1].getColorLevel(0) : null);
				if (this.needsRefresh) {
					this.scratchTarget.setBuffer(this.depthBuffer.getDepthLevel(0));
				} else {
					// Without blendTarget, scratchTarget is also the scene target, so it takes
					// depth from either the texture or the renderbuffer.
					this.scratchTarget.setBuffer(this.colorTexture);
				}

				this.context.popTarget(this.scratchTarget, (byte) 111);
			}

			this.textureDirty = false;
			this.outputDirty = true;
		}

		if (this.outputDirty) {
			this.context.pushTarget(this.outputTarget, -543666943);
			// If isReady fails the flag stays set, so every later call rechecks it and beginDraw
			// keeps returning false until the check passes.
			this.outputDirty = !this.outputTarget.isReady();
			this.context.popTarget(this.outputTarget, (byte) 22);
		}

		return !this.outputDirty;
	}

	/**
	 * Same test as isOutputReady.
	 */
	boolean isReady() {
		return this.outputTarget != null;
	}

	/**
	 * Same passes as renderPending, returning at once without a pending draw; see the comments
	 * there.
	 */
	void renderEntries() {
		if (!this.needsDraw) {
			return;
		}

		if (this.blendTarget != null) {
			this.context.popTarget(this.blendTarget, (byte) 66);
			this.context.pushTarget(this.scratchTarget, -543666943);
			this.scratchTarget.setDrawBuffer(0);
			this.blendTarget.drawRegion(0, 0, this.width, this.height, 0, 0, true, this.needsRefresh);
		}

		this.context.resetRenderState();
		this.context.setBlendMode(0);
		this.context.setAlphaTestMode(1);
		this.context.L();
		int bufferIndex = 0;

		int drawBuffer = 1;

		// Layers ping-pong between the two colour attachments; the very last layer goes to the screen.
		PostProcessEffect next;
		for (PostProcessEffect entry = (PostProcessEffect) this.entries.lastNodeD((byte) 16); entry != null; entry = next) {
			next = (PostProcessEffect) this.entries.advanceCursor(-660870306);
			int layerCount = entry.getChannelCount();

			for (int layer = 0; layer < layerCount; ++layer) {
				entry.mixLayer(layer, this.sliceBuffers[bufferIndex], this.depthBuffer);
				if (next == null && layer == layerCount - 1) {
					this.context.popTarget(this.scratchTarget, (byte) 82);
					this.context.setTranslation(0, 0);
					OpenGL.glBegin(7);
					OpenGL.glTexCoord2f(0.0F, this.height);
					OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
					OpenGL.glVertex2i(this.offsetX, this.offsetY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
					OpenGL.glVertex2i(this.offsetX, this.offsetY + this.height);
					OpenGL.glTexCoord2f(this.width, 0.0F);
					OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
					OpenGL.glVertex2i(this.offsetX + this.width, this.offsetY + this.height);
					OpenGL.glTexCoord2f(this.width, this.height);
					OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
					OpenGL.glVertex2i(this.offsetX + this.width, this.offsetY);
					OpenGL.glEnd();
				} else {
					this.scratchTarget.setDrawBuffer(drawBuffer);
					OpenGL.glBegin(7);
					OpenGL.glTexCoord2f(0.0F, this.height);
					OpenGL.glMultiTexCoord2f(33985, 0.0F, 1.0F);
					OpenGL.glVertex2i(0, 0);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
					OpenGL.glVertex2i(0, this.height);
					OpenGL.glTexCoord2f(this.width, 0.0F);
					OpenGL.glMultiTexCoord2f(33985, 1.0F, 0.0F);
					OpenGL.glVertex2i(this.width, this.height);
					OpenGL.glTexCoord2f(this.width, this.height);
					OpenGL.glMultiTexCoord2f(33985, 1.0F, 1.0F);
					OpenGL.glVertex2i(this.width, 0);
					OpenGL.glEnd();
				}

				entry.seek(layer);
				drawBuffer = drawBuffer + 1 & 1;
				bufferIndex = bufferIndex + 1 & 1;
			}
		}

		this.needsDraw = false;
	}

	/**
	 * Detaches, restarts and unlinks the effect, then recomputes state; the storage change happens
	 * at the next prepareTargets call.
	 */
	void removeEntry(PostProcessEffect entry) {
		entry.attached = false;
		entry.restart();
		entry.unlink(16173658);
		this.updateEntryState();
	}

	/**
	 * Same steps as releaseResources: references dropped, effects restarted, size reset to 1x1.
	 */
	void releaseAll() {
		this.scratchTarget = null;
		this.blendTarget = null;
		this.outputTarget = null;
		this.colorTexture = null;
		this.depthBuffer = null;
		this.sliceBuffers = null;
		this.coordTexture = null;
		if (!this.entries.isEmptyFlag(1875469601)) {
			for (Node node = this.entries.lastNodeD((byte) 62); node != this.entries.sentinel; node = node.next) {
				((PostProcessEffect) node).restart();
			}
		}

		this.height = 1;
		this.width = 1;
	}

	/**
	 * Same steps as releaseResources.
	 */
	void disposeResources() {
		this.scratchTarget = null;
		this.blendTarget = null;
		this.outputTarget = null;
		this.colorTexture = null;
		this.depthBuffer = null;
		this.sliceBuffers = null;
		this.coordTexture = null;
		if (!this.entries.isEmptyFlag(-164614396)) {
			for (Node node = this.entries.lastNodeD((byte) 73); node != this.entries.sentinel; node = node.next) {
				((PostProcessEffect) node).restart();
			}
		}

		this.height = 1;
		this.width = 1;
	}

	/**
	 * Same test as isOutputReady.
	 */
	boolean isAvailable() {
		return this.outputTarget != null;
	}

	/**
	 * Same sequence as prepareTargets; beginDraw, startDraw, openDraw and addEntry call
	 * prepareTargets, not this one.
	 */
	boolean rebuildTargets() {
		if (this.sizeDirty) {
			if (this.colorTexture != null) {
				this.colorTexture.release();
				this.colorTexture = null;
			}

			if (this.depthBuffer != null) {
				this.depthBuffer.delete();
				this.depthBuffer = null;
			}
		}

		if (this.formatDirty) {
			if (this.coordTexture != null) {
				this.coordTexture.release();
				this.coordTexture = null;
			}

			if (this.sliceBuffers[0] != null) {
				this.sliceBuffers[0].delete();
				this.sliceBuffers[0] = null;
			}

			if (this.sliceBuffers[1] != null) {
				this.sliceBuffers[1].delete();
				this.sliceBuffers[1] = null;
			}
		}

		if (this.sizeDirty) {
			if (this.blendTarget != null) {
				this.colorTexture = new GLRenderbuffer(this.context, ScriptValueType2.DEPTH, TextureFilter.TYPE_1, this.width, this.height, this.context.sampleCount);
			}

			if (this.needsRefresh) {
				this.depthBuffer = new GLTexture2D(this.context, 34037, ScriptValueType2.DEPTH, TextureFilter.TYPE_1, this.width, this.height);
			} else if (this.colorTexture == null) {
				this.colorTexture = new GLRenderbuffer(this.context, ScriptValueType2.DEPTH, TextureFilter.TYPE_1, this.width, this.height);
			}

			this.sizeDirty = false;
			this.textureDirty = true;
			this.outputDirty = true;
		}

		if (this.formatDirty) {
			if (this.blendTarget != null) {
				this.coordTexture = new GLRenderbuffer(this.context, ScriptValueType2.COLOR, this.filter, this.width, this.height, this.context.sampleCount);
			}

			this.sliceBuffers[0] = new GLTexture2D(this.context, 34037, ScriptValueType2.COLOR, this.filter, this.width, this.height);
			this.sliceBuffers[1] = this.sliceCount > 1 ? new GLTexture2D(this.context, 34037, ScriptValueType2.COLOR, this.filter, this.width, this.height) : null;
			this.formatDirty = false;
			this.textureDirty = true;
			this.outputDirty = true;
		}

		if (this.textureDirty) {
			if (this.blendTarget != null) {
				this.context.pushTarget(this.scratchTarget, -543666943);
				this.scratchTarget.setBuffer(null);
				this.scratchTarget.setTexture(0, null);
				this.scratchTarget.setTexture(1, null);
				this.scratchTarget.setTexture(0, this.sliceBuffers[0].getColorLevel(0));
				this.scratchTarget.setTexture(1, this.sliceCount > 1 ? this.sliceBuffers[1].getColorLevel(0) : null);
				if (this.needsRefresh) {
					this.scratchTarget.setBuffer(this.depthBuffer.getDepthLevel(0));
				}

				this.context.popTarget(this.scratchTarget, (byte) 51);
				this.context.pushTarget(this.blendTarget, -543666943);
				this.blendTarget.setBuffer(null);
				this.blendTarget.setTexture(0, null);
				this.blendTarget.setTexture(0, this.coordTexture);
				this.blendTarget.setBuffer(this.colorTexture);
				this.context.popTarget(this.blendTarget, (byte) 29);
			} else {
				this.context.pushTarget(this.scratchTarget, -543666943);
				this.scratchTarget.setBuffer(null);
				this.scratchTarget.setTexture(0, null);
				this.scratchTarget.setTexture(1, null);
				this.scratchTarget.setTexture(0, this.sliceBuffers[0].getColorLevel(0));
				this.scratchTarget.setTexture(1, this.sliceCount > 1 ? this.sliceBuffers[1].getColorLevel(0) : null);
				if (this.needsRefresh) {
					this.scratchTarget.setBuffer(this.depthBuffer.getDepthLevel(0));
				} else {
					this.scratchTarget.setBuffer(this.colorTexture);
				}

				this.context.popTarget(this.scratchTarget, (byte) 23);
			}

			this.textureDirty = false;
			this.outputDirty = true;
		}

		if (this.outputDirty) {
			this.context.pushTarget(this.outputTarget, -543666943);
			this.outputDirty = !this.outputTarget.isReady();
			this.context.popTarget(this.outputTarget, (byte) 29);
		}

		return !this.outputDirty;
	}

	/**
	 * Same steps as releaseResources.
	 */
	void freeResources() {
		this.scratchTarget = null;
		this.blendTarget = null;
		this.outputTarget = null;
		this.colorTexture = null;
		this.depthBuffer = null;
		this.sliceBuffers = null;
		this.coordTexture = null;
		if (!this.entries.isEmptyFlag(861544485)) {
			for (Node node = this.entries.lastNodeD((byte) 30); node != this.entries.sentinel; node = node.next) {
				((PostProcessEffect) node).restart();
			}
		}

		this.height = 1;
		this.width = 1;
	}

	/**
	 * Same steps as beginDraw, including its use of prepareTargets and the push of outputTarget on
	 * success.
	 */
	boolean startDraw(int x, int y, int newWidth, int newHeight) {
		if (this.outputTarget != null && !this.entries.isEmptyFlag(669239283)) {
			if (this.width != newWidth || this.height != newHeight) {
				this.width = newWidth;
				this.height = newHeight;

				for (Node entry = this.entries.lastNodeD((byte) 69); entry != this.entries.sentinel; entry = entry.next) {
					((PostProcessEffect) entry).setRange(this.width, this.height);
				}

				this.formatDirty = true;
				this.sizeDirty = true;
				this.textureDirty = true;
			}

			if (this.prepareTargets()) {
				this.offsetX = x;
				this.offsetY = y;
				this.needsDraw = true;
				this.context.setTranslation(-this.offsetX, this.height + this.offsetY - this.context.getCurrentTarget().getStatus());
				this.context.pushTarget(this.outputTarget, -543666943);
				this.context.ba(3, 0);
				this.outputTarget.setDrawBuffer(0);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same steps as beginDraw; a true result likewise must be followed by renderPending or
	 * renderEntries.
	 */
	boolean openDraw(int x, int y, int newWidth, int newHeight) {
		if (this.outputTarget != null && !this.entries.isEmptyFlag(1200435288)) {
			if (this.width != newWidth || this.height != newHeight) {
				this.width = newWidth;
				this.height = newHeight;

				for (Node entry = this.entries.lastNodeD((byte) 88); entry != this.entries.sentinel; entry = entry.next) {
					((PostProcessEffect) entry).setRange(this.width, this.height);
				}

				this.formatDirty = true;
				this.sizeDirty = true;
				this.textureDirty = true;
			}

			if (this.prepareTargets()) {
				this.offsetX = x;
				this.offsetY = y;
				this.needsDraw = true;
				this.context.setTranslation(-this.offsetX, this.height + this.offsetY - this.context.getCurrentTarget().getStatus());
				this.context.pushTarget(this.outputTarget, -543666943);
				this.context.ba(3, 0);
				this.outputTarget.setDrawBuffer(0);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same steps as releaseResources.
	 */
	void clearResources() {
		this.scratchTarget = null;
		this.blendTarget = null;
		this.outputTarget = null;
		this.colorTexture = null;
		this.depthBuffer = null;
		this.sliceBuffers = null;
		this.coordTexture = null;
		if (!this.entries.isEmptyFlag(912865871)) {
			for (Node node = this.entries.lastNodeD((byte) 121); node != this.entries.sentinel; node = node.next) {
				((PostProcessEffect) node).restart();
			}
		}

		this.height = 1;
		this.width = 1;
	}

	/**
	 * Same steps as removeEntry.
	 */
	void unlinkEntry(PostProcessEffect entry) {
		entry.attached = false;
		entry.restart();
		entry.unlink(-859612366);
		this.updateEntryState();
	}

	/**
	 * Same steps as removeEntry.
	 */
	void releaseEntry(PostProcessEffect entry) {
		entry.attached = false;
		entry.restart();
		entry.unlink(1000737508);
		this.updateEntryState();
	}

	/**
	 * Same computation as updateEntryState, raising the same dirty flags.
	 */
	void refreshEntryState() {
		int channelTotal = 0;
		boolean anyRefresh = false;
		TextureFilter maxMode = TextureFilter.TYPE_2;

		// The highest-precision type requested by any effect decides the colour buffer type.
		for (PostProcessEffect entry = (PostProcessEffect) this.entries.lastNodeD((byte) 27); entry != null; entry = (PostProcessEffect) this.entries.advanceCursor(-789640259)) {
			TextureFilter mode = entry.getDefaultMode();
			if (mode.subType * -2107221975 > maxMode.subType * -2107221975) {
				maxMode = mode;
			}

			anyRefresh |= entry.needsRefresh();
			channelTotal += entry.getChannelCount();
		}

		if (maxMode != this.filter) {
			this.filter = maxMode;
			this.formatDirty = true;
		}

		int oldSlices = this.sliceCount > 2 ? 2 : this.sliceCount;
		int newSlices = channelTotal > 2 ? 2 : channelTotal;
		if (oldSlices != newSlices) {
			this.formatDirty = true;
			this.textureDirty = true;
		}

		if (anyRefresh != this.needsRefresh) {
			this.needsRefresh = anyRefresh;
			this.sizeDirty = true;
		}

		this.sliceCount = channelTotal;
	}
}
