/**
 * Paints a backdrop into a rectangle, either as a rotated 3D model loaded from cacheIndex or, when
 * no model is loaded, as a texture tiled over the area and scrolled by yaw and pitch, then draws
 * the markers of the previews that passed the last view update. update must run before drawing:
 * for a new key it resizes the texture, re-filters and sorts the active previews, readies them and
 * loads or drops the model. Two painters can be linked for a cross-fade: the link methods record a
 * fade base, the computeFade methods interpolate fadeValue from it, and drawWithLink draws both
 * layers with complementary transparencies. The sources set by bindSources are static, so every
 * painter shares them. The class also holds a script-stack helper and a breadth-first tile search
 * over the static PathFinder tables.
 */
public class OverlayPainter {

    /**
     * All preview candidates; update asks each one whether it is in view and copies those that are
     * into activePreviews.
     */
    ObjectPreview[] previews;
    /**
     * Handed to every active preview's ensureReady; null when the constructor gets a negative
     * primaryIndex or no previews.
     */
    ObjectPreview primaryPreview;

    /**
     * Edge length of the square texture requested from the provider, set by update from the key
     * and kept within 1..512; it is zero until the first update, which keeps the texture path from
     * running.
     */
    int size;
    /**
     * Starts true so the first update readies the previews, and stays true while any of them
     * reports it is not ready.
     */
    boolean needsUpdate = true;

    /**
     * Model index shared by all painters, set by bindSources and read by the model loaders.
     */
    static CacheIndex cacheIndex;

    /**
     * Same length as previews; only the first activeCount slots are meaningful, and update sorts
     * them by distance.
     */
    ObjectPreview[] activePreviews;

    /**
     * Holds the last texture pixel, used to fill the area below a single-row strip.
     */
    int bottomEdge;
    /**
     * Last key seen by update; a different key triggers a resize and re-filter.
     */
    int lastKey = -1698395641;
    /**
     * Passed with originX and originY to each preview's updateView and drawMarker.
     */
    int flags;

    /**
     * FLAG_A draws the texture as one horizontal strip with colour bands above and below it; any
     * other value tiles it over the whole area.
     */
    OptionFlag optionFlag;

    /**
     * Texture id; -1 means no texture, so the rectangle gets a flat colour fill instead.
     */
    int spriteId;

    /**
     * Built lazily from the texture pixels and discarded whenever size changes, so it is rebuilt
     * at the new size.
     */
    AbstractRasterizer rasterizer;
    static final int MAX_SIZE = 512;
    /**
     * Holds the first texture pixel, used to fill the area above a single-row strip.
     */
    int topEdge;
    int originX;

    /**
     * Transparency last applied to the model through setVariant; it is applied again only when a
     * different value arrives.
     */
    int modelVariant;
    /**
     * Fade position at the moment of linking; the computeFade methods interpolate from here.
     */
    int fadeBase;

    /**
     * Model group id in cacheIndex; with a negative id update never loads a model.
     */
    int cacheId;
    /**
     * When non-null, drawing renders this model instead of the texture.
     */
    Model model;
    /**
     * Private copy of the model's bytes, given back to setVariant each time the transparency
     * changes.
     */
    byte[] modelBytes;
    /**
     * True between a link call and the next deactivation; while true, drawWithLink uses fadeValue
     * as the transparency.
     */
    boolean active;
    /**
     * Cross-fade partner; update clears the partner's own link before updating it.
     */
    OverlayPainter linked;

    /**
     * Current fade position on a 0..255 scale, reset to 0 by every link or deactivation.
     */
    int fadeValue;
    int originY;

    /**
     * Number of leading entries in activePreviews that passed the last view update.
     */
    int activeCount;

    /**
     * Draws one layer at the given transparency: the model when loaded, otherwise the texture or a
     * flat colour, then the active preview markers on top.
     */
    void drawBlended(GraphicsContext gc, int yawOffset, int x, int y, int w, int h, int pitch, int yaw, int roll, int color, boolean clip, boolean useRotation, int transparency) {
        // Transparency 64 gives opacity 191; transparency 0 draws fully opaque.
        int opacity = 255 - transparency;
        gc.onResize2();

        if (this.model != null) {
            if (useRotation) {
                // Both matrices come from getProjection; entries 3, 7, 11 and 15 are copied over
                // 2, 6, 10 and 14 for the model pass, and the second fetched matrix is set back
                // afterwards so later drawing sees the earlier projection.
                Matrix4 mat = gc.getProjection();
                Matrix4 backup = gc.getProjection();
                mat.values[2] = mat.values[3];
                mat.values[6] = mat.values[7];
                mat.values[10] = mat.values[11];
                mat.values[14] = mat.values[15];
                gc.setProjection(mat);
                this.applyTransform(gc, pitch, yaw, roll, transparency, (byte) 47);
                gc.setProjection(backup);
            } else {
                if (clip) {
                    gc.ba(3, color);
                }
                this.applyTransform(gc, pitch, yaw, roll, transparency, (byte) 15);
            }
        } else {
            gc.ba(2, 0);
            // Adds the caller's offset and wraps the sum into 0..16383: 16000 plus 1000 gives
            // 17000, which becomes 616.
            yaw = yaw + yawOffset & 0x3FFF;
            // The texture path needs a texture id other than -1 and the non-zero size that update
            // sets; otherwise the rectangle is filled with color at the current opacity.
            if (this.spriteId * 1769504053 != -1 && this.size * -1298733633 != 0) {
                MaterialDefinition def = ClientActionHandler.provider.lookupMaterial(this.spriteId * 1769504053, 1440720157);
                // The rasterizer is built only once the provider reports the texture ready at size
                // by size; until then each frame still draws the clip fill and the markers, and
                // the check repeats next call. MODE_A textures are fetched as RGB pixels, other
                // modes as alpha pixels.
                if (this.rasterizer == null && ClientActionHandler.provider.isTextureReady(this.spriteId * 1769504053, def.mode == ModeFlag2.MODE_A ? TextureOptions.RAW : TextureOptions.FORMATTED, 0.7F, this.size * -1298733633, this.size * -1298733633, false, -557565353)) {
                    int[] pixels = ModeFlag2.MODE_A == def.mode ? ClientActionHandler.provider.getRgbPixels(this.spriteId * 1769504053, 0.7F, this.size * -1298733633, this.size * -1298733633, false, (short) -12058) : ClientActionHandler.provider.getAlphaPixels(this.spriteId * 1769504053, 0.7F, this.size * -1298733633, this.size * -1298733633, false, -1122500870);
                    // Keeps the first and last pixels so a FLAG_A strip can extend its edges as
                    // solid bands.
                    this.topEdge = pixels[0] * 1795791473;
                    this.bottomEdge = pixels[pixels.length - 1] * -1088610151;
                    this.rasterizer = gc.createRasterizer(pixels, 0, def.duration * -836426007, def.duration * -836426007, def.duration * -836426007, 98312473);
                }

                // k is 0 only for a fully opaque texture that is not MODE_A; any translucency or
                // MODE_A picks 1, and then a clip request first fills the rectangle with color so
                // the texture blends over it.
                int k = 255 == opacity ? (ModeFlag2.MODE_A == def.mode ? 1 : 0) : 1;
                if (1 == k && clip) {
                    gc.B(x, y, w, h, color, 0);
                }

                if (this.rasterizer != null) {
                    // Vertical offset scales with pitch: h 64 and pitch 1024 give j = -16.
                    int j = h * pitch / -4096;
                    int i;
                    // These two empty loops bring the horizontal offset into 0..h. With yaw 4096,
                    // h 64 and w 256, i starts at 64 + 96 = 160 and drops to 32; tiles then go at
                    // -32, 32, 96, 160 and 224, covering the width.
                    for (i = yaw * h / 4096 + (w - h) / 2; i > h; i -= h) {
                    }

                    for (; i < 0; i += h) {
                    }
                    if (this.optionFlag == OptionFlag.FLAG_A) {
                        // One row of tiles at the pitch offset, tinted white with the opacity in
                        // the top byte.
                        for (int l = i - h; l < w; l += h) {
                            this.rasterizer.drawSpriteRegion(x + l, y + j, h, h, 0, 16777215 | opacity << 24, k);
                        }

                        // The band above the strip is drawn only when the stored first pixel has a
                        // non-zero top byte.
                        if ((topEdge * 648996497 & -16777216) != 0) {
                            gc.drawTriangle(0, 0, w, y + j + 1, 648996497 * topEdge, -1980380259);
                        }

                        // Same test for the band below, which runs from the strip's bottom edge
                        // down to h.
                        if ((bottomEdge * -1679871063 & -16777216) != 0) {
                            gc.drawTriangle(0, y + j + h, w, h - (y + j + h), bottomEdge * -1679871063, -1870931950);
                        }
                    } else {
                        // Wraps j into 0..h the same way, so the grid of tiles covers the area at
                        // any pitch.
                        for (; j > h; j -= h) {
                        }

                        for (; j < 0; j += h) {
                        }

                        for (int k1 = i - h; k1 < w; k1 += h) {
                            for (int l1 = j - h; l1 < h; l1 += h) {
                                this.rasterizer.drawSpriteRegion(x + k1, y + l1, h, h, 0, 16777215 | opacity << 24, k);
                            }
                        }
                    }
                }
            } else {
                // No texture: a flat fill with the opacity placed in the top byte of color.
                gc.B(x, y, w, h, opacity << 24 | color, 1);
            }
        }

        // Markers go from the last active preview down to the first, in reverse of the sorted
        // order; yaw here includes yawOffset only when the texture path ran.
        for (int i2 = this.activeCount * -2038417957 - 1; i2 >= 0; --i2) {
            this.activePreviews[i2].drawMarker(gc, x, y, w, h, pitch, yaw, roll, originX * -1011102287, originY * 950775641, flags * 1766038635, opacity);
        }

        gc.ba(2, 0);
        gc.onResize4();
    }

    /**
     * Interpolates linearly from fadeBase toward time by min/255: base 0, time 255 and min 128
     * give 128, min 0 keeps the base and min 255 reaches time.
     */
    public void computeFade(int min, int time, int unused) {
        if (!active) {
        }
        this.fadeValue = (fadeBase * -2087551115 + (time - -2087551115 * fadeBase) * min / 255) * -1687014477;
    }

    /**
     * Starts a cross-fade with ot. A painter already fading continues from its current fadeValue;
     * if it is not but ot is, the base comes from ot's fadeValue; otherwise the base is 0.
     * fadeValue restarts at 0 until a computeFade call.
     */
    public void linkTo(OverlayPainter ot, int unused) {
        if (active) {
            fadeBase = -673285841 * fadeValue;
        } else if (ot != null && ot.active) {
            fadeBase = -227032029 - -673285841 * ot.fadeValue;
        } else {
            fadeBase = 0;
        }
        active = true;
        linked = ot;
        fadeValue = 0;
    }

    /**
     * update calls this on the partner: clearing the partner's active flag and link makes it draw
     * alone and stops its own update from recursing further.
     */
    public void deactivateWithFlag(int unused) {
        active = false;
        linked = null;
        fadeValue = 0;
    }

    /**
     * Leaves the painter inactive and unlinked, so drawWithLink draws it alone at transparency 0.
     */
    public void deactivate() {
        active = false;
        linked = null;
        fadeValue = 0;
    }

    /**
     * The partner from the last link call, or null after a deactivation.
     */
    public OverlayPainter getLinked(byte unused) {
        return linked;
    }

    /**
     * Refreshes state for a new key, readies the active previews and the model, then updates the
     * partner; returns true when any preview reported ready on this call or the partner's update
     * did.
     */
    public boolean update(GraphicsContext gc, int key, int attributes, int remainingAttributes) {
        // Only a key different from the last one seen triggers the resize and re-filter; a
        // repeated key goes straight to the readiness and model checks.
        if (key != lastKey * 181222473) {
            lastKey = key * 1698395641;

            // Size comes from the highest one bit of key, clamped to 1..512: a result of 1024
            // becomes 512, and 0 or a negative result becomes 1.
            int k = EntryTable3.highestOneBit(key, (byte) 48);
            if (k > MAX_SIZE) {
                k = MAX_SIZE;
            }

            if (k <= 0) {
                k = 1;
            }

            // A size change drops the rasterizer so the next draw rebuilds the texture at the new
            // size.
            if (k != size * -1298733633) {
                size = k * -1189344705;
                rasterizer = null;
            }

            if (this.previews != null) {
                // Rebuilds the active list from nothing: each preview that accepts the origin,
                // flags and new key is appended with its distance as sort key.
                activeCount = 0;

                int[] sortKeys = new int[this.previews.length];
                for (int l = 0; l < this.previews.length; ++l) {
                    ObjectPreview preview = this.previews[l];
                    if (preview.updateView(originX * -1011102287, originY * 950775641, flags * 1766038635, lastKey * 181222473)) {
                        sortKeys[activeCount * -2038417957] = preview.distance;
                        // Advances activeCount and stores the preview in the new last slot,
                        // keeping sortKeys and activePreviews aligned index by index.
                        this.activePreviews[(activeCount += 776126035) * -2038417957 - 1] = preview;
                    }
                }

                // Sorts the first activeCount keys and previews together; with no active previews
                // the range end is -1.
                ArrayUtil.sort(sortKeys, this.activePreviews, 0, activeCount * -2038417957 - 1, -862905531);
            }

            // Forces readiness checks for the new active set.
            this.needsUpdate = true;
        }

        boolean flag = false;
        boolean flag1;
        if (this.needsUpdate) {
            // Cleared first and set again by any preview that is not yet ready, so the checks
            // repeat on the next call.
            this.needsUpdate = false;

            for (int i = activeCount * -2038417957 - 1; i >= 0; --i) {
                flag1 = activePreviews[i].ensureReady(gc, primaryPreview);
                needsUpdate |= !flag1;
                flag |= flag1;
            }
        }

        // attributes 0, or a context that cannot load models, drops the model and switches drawing
        // to the texture path; otherwise a missing model is requested when the cache id is
        // non-negative, and the request repeats on later calls until its group loads.
        if (attributes == 0 || !gc.canLoadModel()) {
            this.model = null;
        } else if (this.model == null && cacheId * -1256519593 >= 0) {
            this.loadModelFromCache(gc, (byte) -31);
        }

        // The partner is unlinked before its own update so recursion stops after one level; it
        // gets the same key and attributes.
        if (this.linked != null && this.linked != this) {
            this.linked.deactivateWithFlag(1783199246);

            if (this.linked.update(gc, key, attributes, 2096427375)) {
                flag = true;
            }
        }

        return flag;
    }

    public boolean isActive(int unused) {
        return active;
    }

    /**
     * Draws through drawWithLink with roll 0, clipping on and the projection change off.
     */
    public void draw(GraphicsContext gc, int yawOffset, int x, int y, int w, int h, int pitch, int yaw, int roll, int color, int unused) {
        drawWithLink(gc, yawOffset, x, y, w, h, pitch, yaw, 0, color, true, false, 98312473);
    }

    /**
     * Same call as draw: roll 0, clipping on, projection change off.
     */
    public void drawSimple(GraphicsContext gc, int yawOffset, int x, int y, int w, int h, int pitch, int yaw, int roll, int color) {
        drawWithLink(gc, yawOffset, x, y, w, h, pitch, yaw, 0, color, true, false, 98312473);
    }

    /**
     * The layer routine drawWithLink uses: renders this painter's model or texture at the given
     * transparency, then its markers.
     */
    void drawSegment(GraphicsContext gc, int yawOffset, int x, int y, int w, int h, int pitch, int yaw, int roll, int color, boolean clip, boolean useRotation, int transparency, int unused) {
        int opacity = 255 - transparency;
        gc.onResize2();

        // A loaded model takes priority over the texture.
        if (this.model != null) {
            if (useRotation) {
                Matrix4 mat = gc.getProjection();
                Matrix4 backup = gc.getProjection();
                mat.values[2] = mat.values[3];
                mat.values[6] = mat.values[7];
                mat.values[10] = mat.values[11];
                mat.values[14] = mat.values[15];
                gc.setProjection(mat);
                this.applyTransform(gc, pitch, yaw, roll, transparency, (byte) -47);
                gc.setProjection(backup);
            } else {
                if (clip) {
                    gc.ba(3, color);
                }
                this.applyTransform(gc, pitch, yaw, roll, transparency, (byte) -41);
            }
        } else {
            gc.ba(2, 0);
            yaw = yaw + yawOffset & 0x3FFF;
            // Texture drawing waits until update has set a non-zero size.
            if (this.spriteId * 1769504053 != -1 && this.size * -1298733633 != 0) {
                MaterialDefinition def = ClientActionHandler.provider.lookupMaterial(this.spriteId * 1769504053, -919094239);
                if (this.rasterizer == null && ClientActionHandler.provider.isTextureReady(this.spriteId * 1769504053, def.mode == ModeFlag2.MODE_A ? TextureOptions.RAW : TextureOptions.FORMATTED, 0.7F, this.size * -1298733633, this.size * -1298733633, false, 30608669)) {
                    int[] pixels = ModeFlag2.MODE_A == def.mode ? ClientActionHandler.provider.getRgbPixels(this.spriteId * 1769504053, 0.7F, this.size * -1298733633, this.size * -1298733633, false, (short) -12912) : ClientActionHandler.provider.getAlphaPixels(this.spriteId * 1769504053, 0.7F, this.size * -1298733633, this.size * -1298733633, false, -1122500870);
                    this.topEdge = pixels[0] * 1795791473;
                    this.bottomEdge = pixels[pixels.length - 1] * -1088610151;
                    this.rasterizer = gc.createRasterizer(pixels, 0, def.duration * -836426007, def.duration * -836426007, def.duration * -836426007, 98312473);
                }

                // Transparency 0 with a texture that is not MODE_A gives k 0, so no clip fill is
                // drawn under it.
                int k = 255 == opacity ? (ModeFlag2.MODE_A == def.mode ? 1 : 0) : 1;
                if (1 == k && clip) {
                    gc.B(x, y, w, h, color, 0);
                }

                if (this.rasterizer != null) {
                    // For h 100 and pitch -2048, j = 50.
                    int j = h * pitch / -4096;
                    int i;
                    for (i = yaw * h / 4096 + (w - h) / 2; i > h; i -= h) {
                    }

                    for (; i < 0; i += h) {
                    }
                    if (this.optionFlag == OptionFlag.FLAG_A) {
                        for (int l = i - h; l < w; l += h) {
                            this.rasterizer.drawSpriteRegion(x + l, y + j, h, h, 0, 16777215 | opacity << 24, k);
                        }

                        if ((topEdge * 648996497 & -16777216) != 0) {
                            gc.drawTriangle(0, 0, w, y + j + 1, 648996497 * topEdge, -1872328065);
                        }

                        if ((bottomEdge * -1679871063 & -16777216) != 0) {
                            gc.drawTriangle(0, y + j + h, w, h - (y + j + h), bottomEdge * -1679871063, -1746127148);
                        }
                    } else {
                        // With h 64, a j of -16 becomes 48 after one step of the second loop.
                        for (; j > h; j -= h) {
                        }

                        for (; j < 0; j += h) {
                        }

                        // Columns start one tile left of i and rows one tile above j, so the area
                        // is covered even when both offsets are non-zero.
                        for (int k1 = i - h; k1 < w; k1 += h) {
                            for (int l1 = j - h; l1 < h; l1 += h) {
                                this.rasterizer.drawSpriteRegion(x + k1, y + l1, h, h, 0, 16777215 | opacity << 24, k);
                            }
                        }
                    }
                }
            } else {
                gc.B(x, y, w, h, opacity << 24 | color, 1);
            }
        }

        // Markers are drawn after the backdrop so they sit on top of it.
        for (int i2 = this.activeCount * -2038417957 - 1; i2 >= 0; --i2) {
            this.activePreviews[i2].drawMarker(gc, x, y, w, h, pitch, yaw, roll, originX * -1011102287, originY * 950775641, flags * 1766038635, opacity);
        }

        gc.ba(2, 0);
        gc.onResize4();
    }

    /**
     * Renders the model under a rotation built from yaw, pitch and roll, then restores the earlier
     * transform so later drawing is unaffected.
     */
    void applyTransform(GraphicsContext gc, int pitch, int yaw, int roll, int alpha, byte unused) {
        Matrix42 matrix = gc.getTransform();

        Matrix42 transform = new Matrix42();
        transform.setTranslation(0.0F, 0.0F, 0.0F);
        // Angles are negated and wrapped to 0..16383 before conversion; yaw turns about -Y first,
        // then pitch about -X, then roll about -Z, and changing the order changes the result.
        transform.rotate(0.0F, -1.0F, 0.0F, TrigTables.toRadians(-yaw & 0x3FFF));
        transform.rotate(-1.0F, 0.0F, 0.0F, TrigTables.toRadians(-pitch & 0x3FFF));
        transform.rotate(0.0F, 0.0F, -1.0F, TrigTables.toRadians(-roll & 0x3FFF));

        gc.setTransform(transform);

        Matrix42 rot = new Matrix42();

        // setVariant runs only when alpha changes; the byte cast keeps the low eight bits, so 200
        // is passed as -56.
        if (alpha != modelVariant * -364410921) {
            model.setVariant((byte) alpha, modelBytes);
            modelVariant = alpha * 600660967;
        }

        // Renders with a fresh matrix because the rotation is already set on the context.
        model.render(rot, null, 0);
        gc.setTransform(matrix);
    }

    /**
     * Sets the model index and texture provider shared by every painter; the loaders and the
     * texture path read these, so binding has to come first.
     */
    public static void bindSources(CacheIndex modelIndex, TextureProvider spriteProvider) {
        cacheIndex = modelIndex;
        ClientActionHandler.provider = spriteProvider;
    }

    /**
     * Same binding as bindSources.
     */
    public static void rebindSources(CacheIndex modelIndex, TextureProvider spriteProvider) {
        cacheIndex = modelIndex;
        ClientActionHandler.provider = spriteProvider;
    }

    /**
     * Ends any cross-fade, so this painter draws alone at transparency 0.
     */
    public void clearLinkState() {
        active = false;
        linked = null;
        fadeValue = 0;
    }

    /**
     * Same interpolation as computeFade, from fadeBase toward targetAlpha by inputA/255: inputA 51
     * from base 0 toward 255 gives 51.
     */
    public void computeFadeFromSource(int inputA, int targetAlpha) {
        if (!active) {
        }

        fadeValue = (fadeBase * -2087551115 + (targetAlpha - -2087551115 * fadeBase) * inputA / 255) * -1687014477;
    }

    /**
     * progress 255 lands exactly on targetAlpha, and progress above 255 overshoots it.
     */
    public void computeFadeAlt(int progress, int targetAlpha) {
        if (!active) {
        }

        fadeValue = (fadeBase * -2087551115 + (targetAlpha - -2087551115 * fadeBase) * progress / 255) * -1687014477;
    }

    /**
     * Stores the configuration; activePreviews is sized to previews so update can fill it without
     * growing, and a negative primaryIndex means no primary preview. size stays 0 and model null
     * until the first update.
     */
    public OverlayPainter(int spriteId, ObjectPreview[] previews, int primaryIndex, int originX, int originY, int flags, OptionFlag optionFlag, int cacheId) {
        this.originX = originX * 374758225;
        this.originY = originY * -1817990935;
        this.flags = -1334955965 * flags;
        this.spriteId = -295064291 * spriteId;
        this.previews = previews;
        this.optionFlag = optionFlag;
        if (previews != null) {
            this.activePreviews = new ObjectPreview[previews.length];
            if (primaryIndex >= 0) {
                this.primaryPreview = previews[primaryIndex];
            } else {
                this.primaryPreview = null;
            }
        } else {
            this.activePreviews = null;
            this.primaryPreview = null;
        }

        this.cacheId = cacheId * -376806553;
    }

    /**
     * Same cross-fade start as linkTo: the base continues this painter's fade, derives from an
     * active p, or starts at 0.
     */
    public void linkToChain(OverlayPainter p) {
        if (active) {
            fadeBase = -673285841 * fadeValue;
        } else if (p != null && p.active) {
            fadeBase = -227032029 - -673285841 * p.fadeValue;
        } else {
            fadeBase = 0;
        }
        active = true;
        linked = p;
        fadeValue = 0;
    }

    /**
     * Same fade-base rule as linkToChain, with p as the new partner.
     */
    public void linkToParent(OverlayPainter p) {
        if (active) {
            fadeBase = -673285841 * fadeValue;
        } else if (p != null && p.active) {
            fadeBase = -227032029 - -673285841 * p.fadeValue;
        } else {
            fadeBase = 0;
        }
        active = true;
        linked = p;
        fadeValue = 0;
    }

    /**
     * Builds the model only once its cache group reports loaded; until then it returns with no
     * model, and a later call tries again.
     */
    void loadModel(GraphicsContext gc) {
        try {
            boolean loaded = cacheIndex.ensureGroupLoaded(cacheId * -1256519593, (byte) -41);
            if (loaded) {
                gc.m(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                ModelData3 data = ModelData3.loadModelC(cacheIndex, cacheId * -1256519593, 0);
                this.model = gc.createModel(data, 1099776, 0, 255, 1);
                // The returned bytes are copied so modelBytes is a separate array from the one
                // held by the model; setVariant later receives this copy.
                byte[] bytes = this.model.ao();

                if (bytes == null) {
                    this.modelBytes = null;
                } else {
                    this.modelBytes = new byte[bytes.length];
                    System.arraycopy(bytes, 0, this.modelBytes, 0, bytes.length);
                }
            }
        } catch (Exception exception) {
        }

    }

    /**
     * Same drawWithLink call as draw, with roll 0.
     */
    public void drawPlain(GraphicsContext gc, int yawOffset, int x, int y, int w, int h, int pitch, int yaw, int roll, int color) {
        drawWithLink(gc, yawOffset, x, y, w, h, pitch, yaw, 0, color, true, false, 98312473);
    }

    /**
     * Clears fade and link so drawing falls back to a single opaque layer.
     */
    public void resetLink() {
        active = false;
        linked = null;
        fadeValue = 0;
    }

    /**
     * Same reset as resetLink.
     */
    public void resetFade() {
        active = false;
        linked = null;
        fadeValue = 0;
    }

    /**
     * True while a cross-fade started by a link call is in effect.
     */
    public boolean isActiveState() {
        return active;
    }

    public boolean isEnabled() {
        return active;
    }

    /**
     * Partner used by drawWithLink, or null.
     */
    public OverlayPainter getLinkedTarget() {
        return linked;
    }

    /**
     * Draws this painter, cross-faded with its partner when one is linked.
     */
    public void drawWithLink(GraphicsContext gc, int yawOffset, int x, int y, int w, int h, int pitch, int yaw, int roll, int color, boolean clip, boolean useRotation, int unused) {
        // Transparency for this painter: its fade value while active, 0 otherwise.
        int i = 0;
        if (active) {
            i = fadeValue * 815379323;
        }

        if (linked != null) {
            OverlayPainter first = this;
            OverlayPainter second = linked;
            // Orders the pair by hashCode so the same painter draws first whichever side holds the
            // link; swapping also inverts the transparency so each painter keeps its own share.
            if (hashCode() > second.hashCode()) {
                first = linked;
                second = this;
                i = 255 - i;
            }

            // Only the first layer clips; the second goes over it with the complementary
            // transparency. With i 64 the first draws at opacity 191 and the second at 64.
            first.drawSegment(gc, yawOffset, x, y, w, h, pitch, yaw, roll, color, clip, useRotation, i, 800033491);
            second.drawSegment(gc, yawOffset, x, y, w, h, pitch, yaw, roll, color, false, useRotation, 255 - i, -664924473);
        } else {
            // No partner: one layer, fully opaque when the painter is not fading.
            this.drawSegment(gc, yawOffset, x, y, w, h, pitch, yaw, roll, color, clip, useRotation, i, -914404469);
        }
    }

    /**
     * Same loading steps as loadModel, retried on later calls while the group is not ready.
     */
    void loadModelAlt(GraphicsContext gc) {
        try {
            boolean loaded = cacheIndex.ensureGroupLoaded(cacheId * -1256519593, (byte) -52);
            if (loaded) {
                gc.m(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                ModelData3 data = ModelData3.loadModelC(cacheIndex, cacheId * -1256519593, 0);
                this.model = gc.createModel(data, 1099776, 0, 255, 1);
                byte[] bytes = this.model.ao();
                if (bytes == null) {
                    this.modelBytes = null;
                } else {
                    this.modelBytes = new byte[bytes.length];
                    System.arraycopy(bytes, 0, this.modelBytes, 0, bytes.length);
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Same fade-base rule as the other link methods.
     */
    public void linkToOther(OverlayPainter p) {
        if (active) {
            fadeBase = -673285841 * fadeValue;
        } else if (p != null && p.active) {
            fadeBase = -227032029 - -673285841 * p.fadeValue;
        } else {
            fadeBase = 0;
        }
        active = true;
        linked = p;
        fadeValue = 0;
    }

    /**
     * The loader update calls when no model is held and the cache id is non-negative.
     */
    void loadModelFromCache(GraphicsContext gc, byte unused) {
        try {
            boolean loaded = cacheIndex.ensureGroupLoaded(cacheId * -1256519593, (byte) -66);
            if (loaded) {
                // Runs only after the group is loaded, so nothing is built from a partial group.
                gc.m(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                ModelData3 data = ModelData3.loadModelC(cacheIndex, cacheId * -1256519593, 0);
                this.model = gc.createModel(data, 1099776, 0, 255, 1);
                byte[] bytes = this.model.ao();
                if (bytes == null) {
                    this.modelBytes = null;
                } else {
                    this.modelBytes = new byte[bytes.length];
                    System.arraycopy(bytes, 0, this.modelBytes, 0, bytes.length);
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Same pairing as drawWithLink: first layer at i with clipping, second at 255 - i without.
     */
    public void drawLinked(GraphicsContext gc, int yawOffset, int x, int y, int w, int h, int pitch, int yaw, int roll, int color, boolean clip, boolean useRotation) {
        int i = 0;
        if (active) {
            i = fadeValue * 815379323;
        }

        if (linked != null) {
            OverlayPainter first = this;
            OverlayPainter second = linked;
            if (hashCode() > second.hashCode()) {
                first = linked;
                second = this;
                i = 255 - i;
            }

            first.drawSegment(gc, yawOffset, x, y, w, h, pitch, yaw, roll, color, clip, useRotation, i, -1371837804);
            second.drawSegment(gc, yawOffset, x, y, w, h, pitch, yaw, roll, color, false, useRotation, 255 - i, 668912298);
        } else {
            this.drawSegment(gc, yawOffset, x, y, w, h, pitch, yaw, roll, color, clip, useRotation, i, -1148003515);
        }
    }

    /**
     * Same layer drawing as drawSegment with the model test turned round: the texture path runs
     * when no model is loaded, otherwise the model is rendered with or without the projection
     * change.
     */
    void drawTiled(GraphicsContext gc, int yawOffset, int x, int y, int w, int h, int pitch, int yaw, int roll, int color, boolean clip, boolean useRotation, int transparency) {
        int opacity = 255 - transparency;
        gc.onResize2();
        if (this.model == null) {
            gc.ba(2, 0);
            // Wraps yaw plus offset into 0..16383 before it sets the scroll.
            yaw = yaw + yawOffset & 0x3FFF;
            if (this.spriteId * 1769504053 != -1 && this.size * -1298733633 != 0) {
                MaterialDefinition def = ClientActionHandler.provider.lookupMaterial(this.spriteId * 1769504053, 1243098795);
                if (this.rasterizer == null && ClientActionHandler.provider.isTextureReady(this.spriteId * 1769504053, def.mode == ModeFlag2.MODE_A ? TextureOptions.RAW : TextureOptions.FORMATTED, 0.7F, this.size * -1298733633, this.size * -1298733633, false, -493746920)) {
                    int[] pixels = ModeFlag2.MODE_A == def.mode ? ClientActionHandler.provider.getRgbPixels(this.spriteId * 1769504053, 0.7F, this.size * -1298733633, this.size * -1298733633, false, (short) -29303) : ClientActionHandler.provider.getAlphaPixels(this.spriteId * 1769504053, 0.7F, this.size * -1298733633, this.size * -1298733633, false, -1122500870);
                    this.topEdge = pixels[0] * 1795791473;
                    this.bottomEdge = pixels[pixels.length - 1] * -1088610151;
                    this.rasterizer = gc.createRasterizer(pixels, 0, def.duration * -836426007, def.duration * -836426007, def.duration * -836426007, 98312473);
                }

                // Translucency or a MODE_A texture picks blend mode 1.
                int k = 255 == opacity ? (ModeFlag2.MODE_A == def.mode ? 1 : 0) : 1;
                if (1 == k && clip) {
                    gc.B(x, y, w, h, color, 0);
                }

                if (this.rasterizer != null) {
                    int j = h * pitch / -4096;
                    int i;
                    for (i = yaw * h / 4096 + (w - h) / 2; i > h; i -= h) {
                    }

                    for (; i < 0; i += h) {
                    }
                    if (this.optionFlag == OptionFlag.FLAG_A) {
                        for (int l = i - h; l < w; l += h) {
                            this.rasterizer.drawSpriteRegion(x + l, y + j, h, h, 0, 16777215 | opacity << 24, k);
                        }

                        if ((topEdge * 648996497 & -16777216) != 0) {
                            gc.drawTriangle(0, 0, w, y + j + 1, 648996497 * topEdge, -1688702020);
                        }

                        if ((bottomEdge * -1679871063 & -16777216) != 0) {
                            gc.drawTriangle(0, y + j + h, w, h - (y + j + h), bottomEdge * -1679871063, -1704584075);
                        }
                    } else {
                        for (; j > h; j -= h) {
                        }

                        for (; j < 0; j += h) {
                        }

                        for (int k1 = i - h; k1 < w; k1 += h) {
                            for (int l1 = j - h; l1 < h; l1 += h) {
                                this.rasterizer.drawSpriteRegion(x + k1, y + l1, h, h, 0, 16777215 | opacity << 24, k);
                            }
                        }
                    }
                }
            } else {
                // No texture id or no size yet: flat fill with opacity in the top byte.
                gc.B(x, y, w, h, opacity << 24 | color, 1);
            }
        } else if (useRotation) {
            // The projection is changed only for the model pass and set back right after it.
            Matrix4 mat = gc.getProjection();
            Matrix4 backup = gc.getProjection();
            mat.values[2] = mat.values[3];
            mat.values[6] = mat.values[7];
            mat.values[10] = mat.values[11];
            mat.values[14] = mat.values[15];
            gc.setProjection(mat);
            this.applyTransform(gc, pitch, yaw, roll, transparency, (byte) -5);
            gc.setProjection(backup);
        } else {
            if (clip) {
                gc.ba(3, color);
            }

            this.applyTransform(gc, pitch, yaw, roll, transparency, (byte) -92);
        }

        // Markers draw last, from the last active preview back to the first.
        for (int i2 = this.activeCount * -2038417957 - 1; i2 >= 0; --i2) {
            this.activePreviews[i2].drawMarker(gc, x, y, w, h, pitch, yaw, roll, originX * -1011102287, originY * 950775641, flags * 1766038635, opacity);
        }

        gc.ba(2, 0);
        gc.onResize4();
    }

    /**
     * Same interpolation as computeFade: base 100 toward 200 with progress 255 gives 200.
     */
    public void computeFadeLocal(int progress, int targetAlpha) {
        if (!active) {
        }
        this.fadeValue = (fadeBase * -2087551115 + (targetAlpha - -2087551115 * fadeBase) * progress / 255) * -1687014477;
    }

    /**
     * Same steps as drawTiled: texture path when no model is loaded, model path otherwise, then
     * the markers.
     */
    void drawTiledAlt(GraphicsContext gc, int yawOffset, int x, int y, int w, int h, int pitch, int yaw, int roll, int color, boolean clip, boolean useRotation, int transparency) {
        int opacity = 255 - transparency;
        gc.onResize2();
        if (this.model == null) {
            gc.ba(2, 0);
            yaw = yaw + yawOffset & 0x3FFF;
            if (this.spriteId * 1769504053 != -1 && this.size * -1298733633 != 0) {
                MaterialDefinition def = ClientActionHandler.provider.lookupMaterial(this.spriteId * 1769504053, -2003228181);
                if (this.rasterizer == null && ClientActionHandler.provider.isTextureReady(this.spriteId * 1769504053, def.mode == ModeFlag2.MODE_A ? TextureOptions.RAW : TextureOptions.FORMATTED, 0.7F, this.size * -1298733633, this.size * -1298733633, false, 1665311453)) {
                    int[] pixels = ModeFlag2.MODE_A == def.mode ? ClientActionHandler.provider.getRgbPixels(this.spriteId * 1769504053, 0.7F, this.size * -1298733633, this.size * -1298733633, false, (short) -28854) : ClientActionHandler.provider.getAlphaPixels(this.spriteId * 1769504053, 0.7F, this.size * -1298733633, this.size * -1298733633, false, -1122500870);
                    this.topEdge = pixels[0] * 1795791473;
                    this.bottomEdge = pixels[pixels.length - 1] * -1088610151;
                    this.rasterizer = gc.createRasterizer(pixels, 0, def.duration * -836426007, def.duration * -836426007, def.duration * -836426007, 98312473);
                }

                // k decides both the clip fill and the blend mode passed to each tile.
                int k = 255 == opacity ? (ModeFlag2.MODE_A == def.mode ? 1 : 0) : 1;
                if (1 == k && clip) {
                    gc.B(x, y, w, h, color, 0);
                }

                if (this.rasterizer != null) {
                    int j = h * pitch / -4096;
                    int i;
                    for (i = yaw * h / 4096 + (w - h) / 2; i > h; i -= h) {
                    }

                    for (; i < 0; i += h) {
                    }
                    if (this.optionFlag == OptionFlag.FLAG_A) {
                        for (int l = i - h; l < w; l += h) {
                            this.rasterizer.drawSpriteRegion(x + l, y + j, h, h, 0, 16777215 | opacity << 24, k);
                        }

                        if ((topEdge * 648996497 & -16777216) != 0) {
                            gc.drawTriangle(0, 0, w, y + j + 1, 648996497 * topEdge, -2092909192);
                        }

                        if ((bottomEdge * -1679871063 & -16777216) != 0) {
                            gc.drawTriangle(0, y + j + h, w, h - (y + j + h), bottomEdge * -1679871063, -1959552376);
                        }
                    } else {
                        for (; j > h; j -= h) {
                        }

                        for (; j < 0; j += h) {
                        }

                        for (int k1 = i - h; k1 < w; k1 += h) {
                            for (int l1 = j - h; l1 < h; l1 += h) {
                                this.rasterizer.drawSpriteRegion(x + k1, y + l1, h, h, 0, 16777215 | opacity << 24, k);
                            }
                        }
                    }
                }
            } else {
                gc.B(x, y, w, h, opacity << 24 | color, 1);
            }
        } else if (useRotation) {
            // Projection entries 2, 6, 10 and 14 take the values of 3, 7, 11 and 15 while the
            // model renders.
            Matrix4 mat = gc.getProjection();
            Matrix4 backup = gc.getProjection();
            mat.values[2] = mat.values[3];
            mat.values[6] = mat.values[7];
            mat.values[10] = mat.values[11];
            mat.values[14] = mat.values[15];
            gc.setProjection(mat);
            this.applyTransform(gc, pitch, yaw, roll, transparency, (byte) 13);
            gc.setProjection(backup);
        } else {
            if (clip) {
                gc.ba(3, color);
            }

            this.applyTransform(gc, pitch, yaw, roll, transparency, (byte) 59);
        }

        // Markers are drawn over the backdrop at the layer's opacity.
        for (int i2 = this.activeCount * -2038417957 - 1; i2 >= 0; --i2) {
            this.activePreviews[i2].drawMarker(gc, x, y, w, h, pitch, yaw, roll, originX * -1011102287, originY * 950775641, flags * 1766038635, opacity);
        }

        gc.ba(2, 0);
        gc.onResize4();
    }

    /**
     * Renders the model with i as pitch, j as yaw, k as roll and l as the variant, in the same
     * rotation order as applyTransform.
     */
    void drawModel(GraphicsContext gc, int i, int j, int k, int l) {
        Matrix42 matrix = gc.getTransform();
        Matrix42 transform = new Matrix42();
        transform.setTranslation(0.0F, 0.0F, 0.0F);
        transform.rotate(0.0F, -1.0F, 0.0F, TrigTables.toRadians(-j & 0x3FFF));
        transform.rotate(-1.0F, 0.0F, 0.0F, TrigTables.toRadians(-i & 0x3FFF));
        transform.rotate(0.0F, 0.0F, -1.0F, TrigTables.toRadians(-k & 0x3FFF));
        gc.setTransform(transform);
        Matrix42 matrix2 = new Matrix42();
        // Only a new l re-applies the variant; the last one is remembered in modelVariant.
        if(l != modelVariant * -364410921) {
            model.setVariant((byte) l, modelBytes);
            modelVariant = l * 600660967;
        }

        model.render(matrix2, null, 0);
        gc.setTransform(matrix);
    }

    /**
     * Same render as drawModel: rotate, apply a changed variant, render, restore the transform.
     */
    void drawModelCopy(GraphicsContext gc, int i, int j, int k, int l) {
        Matrix42 matrix = gc.getTransform();
        Matrix42 transform = new Matrix42();
        transform.setTranslation(0.0F, 0.0F, 0.0F);
        transform.rotate(0.0F, -1.0F, 0.0F, TrigTables.toRadians(-j & 0x3FFF));
        transform.rotate(-1.0F, 0.0F, 0.0F, TrigTables.toRadians(-i & 0x3FFF));
        transform.rotate(0.0F, 0.0F, -1.0F, TrigTables.toRadians(-k & 0x3FFF));
        gc.setTransform(transform);
        Matrix42 matrix2 = new Matrix42();

        if (l != modelVariant * -364410921) {
            model.setVariant((byte) l, modelBytes);
            modelVariant = l * 600660967;
        }

        model.render(matrix2, null, 0);
        gc.setTransform(matrix);
    }

    /**
     * Sorts the whole key array, moving values in step; an empty array gives range end -1.
     */
    public static void sortLayers(int[] keys, Object[] values, int unused) {
        ArrayUtil.sort(keys, values, 0, keys.length - 1, 898268393);
    }

    /**
     * Pops a widget id from the int stack and pushes that widget's fillA in its place, so the
     * stack depth is unchanged.
     */
    static final void pushSpriteInfo(ScriptState state, int total) {
        // Decrement first, then read: the popped slot is the one at the new stack pointer.
        int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition definition = ComponentScripts.getWidget(id, 860121711);
        // Increment, then write at pointer minus one, which is the slot just popped.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = definition.fillA * 1176323307;
    }


    // Breadth-first search over the 128x128 area centred on the start tile; stops at the first tile the check accepts.
    static final boolean findPath(int localX, int localY, int objectSize, TraversalCheck traversalCheck, CollisionMap collisionMap, int belowBlockers) {
        // destX and destY track the tile last taken from the queue; on failure they report that
        // tile.
        int destX = localX;
        int destY = localY;

        // The start sits at grid cell (64, 64), so the grid origin is 64 less on each axis: a
        // start of 3200 gives origin 3136.
        byte pathLength = 64;
        byte pathLength_1 = 64;

        int playerX = localX - pathLength;
        int playerY = localY - pathLength_1;

        // 99 marks the start cell as visited; a 0 in directions means unvisited, so the table
        // needs zeros outside the start before a search.
        PathFinder.directions[pathLength][pathLength_1] = 99;
        PathFinder.costs[pathLength][pathLength_1] = 0;
        // direction is the queue's write index and currentByte its read index; both wrap within a
        // ring of 4096 entries.
        int direction = 0;
        int currentByte = 0;
        PathFinder.queueX[direction] = localX;
        PathFinder.queueY[direction++] = localY;

        int[][] flagCollision = collisionMap.flags;

        // Runs until the read index catches up with the write index, that is until every queued
        // cell has been expanded.
        while (direction != currentByte) {
            destX = PathFinder.queueX[currentByte];
            destY = PathFinder.queueY[currentByte];
            currentByte = currentByte + 1 & 4095;
            // farX and farY index the 128x128 search grid; collisionX and collisionY index
            // collisionMap.flags relative to the map's region.
            int farX = destX - playerX;
            int farY = destY - playerY;
            int collisionX = destX - collisionMap.regionX * 2133218367;
            int collisionY = destY - -1703995335 * collisionMap.regionY;

            // A tile accepted by traversalCheck ends the search at once, with its coordinates
            // stored on PathFinder.
            if (traversalCheck.canPassFlagged(objectSize, destX, destY, collisionMap, (short) 14281)) {
                PathFinder.foundX = destX * -803169877;
                PathFinder.foundY = -903440793 * destY;
                return true;
            }

            // Each neighbour gets the parent's cost plus one, so costs count steps from the start.
            int calculation = PathFinder.costs[farX][farY] + 1;

            // Step to x - 1: the two corner tiles of the new edge are tested here and the loop
            // checks those between them; for objectSize 1 or 2 the loop exits at once and the cell
            // is queued with direction code 2.
            if (farX > 0 && PathFinder.directions[farX - 1][farY] == 0 && (flagCollision[collisionX - 1][collisionY] & 0x43a40000) == 0 && (flagCollision[collisionX - 1][collisionY + objectSize - 1] & 0x4e240000) == 0) {
                int l5 = 1;

                while (true) {
                    if (l5 >= objectSize - 1) {
                        PathFinder.queueX[direction] = destX - 1;
                        PathFinder.queueY[direction] = destY;
                        direction = direction + 1 & 4095;
                        PathFinder.directions[farX - 1][farY] = 2;
                        PathFinder.costs[farX - 1][farY] = calculation;
                        break;
                    }

                    if ((flagCollision[collisionX - 1][collisionY + l5] & 0x4fa40000) != 0) {
                        break;
                    }

                    ++l5;
                }
            }

            // Step to x + 1, code 8; the far edge is at collisionX + objectSize, and the bound 128
            // - objectSize keeps the whole object inside the grid.
            if (farX < 128 - objectSize && PathFinder.directions[farX + 1][farY] == 0 && (flagCollision[collisionX + objectSize][collisionY] & 0x60e40000) == 0 && (flagCollision[objectSize + collisionX][objectSize + collisionY - 1] & 0x78240000) == 0) {
                int i6 = 1;

                while (true) {
                    if (i6 >= objectSize - 1) {
                        PathFinder.queueX[direction] = destX + 1;
                        PathFinder.queueY[direction] = destY;
                        direction = 1 + direction & 4095;
                        PathFinder.directions[1 + farX][farY] = 8;
                        PathFinder.costs[farX + 1][farY] = calculation;
                        break;
                    }

                    if ((flagCollision[objectSize + collisionX][collisionY + i6] & 0x78e40000) != 0)
                        break;

                    ++i6;
                }
            }

            // Step to y - 1, code 1, with the same corner-then-middle checks along row collisionY
            // - 1.
            if (farY > 0 && PathFinder.directions[farX][farY - 1] == 0 && (flagCollision[collisionX][collisionY - 1] & 0x43a40000) == 0 && (flagCollision[collisionX + objectSize - 1][collisionY - 1] & 0x60e40000) == 0) {
                int j6 = 1;

                while (true) {
                    if (j6 >= objectSize - 1) {
                        PathFinder.queueX[direction] = destX;
                        PathFinder.queueY[direction] = destY - 1;
                        direction = direction + 1 & 4095;
                        PathFinder.directions[farX][farY - 1] = 1;
                        PathFinder.costs[farX][farY - 1] = calculation;
                        break;
                    }

                    if ((flagCollision[collisionX + j6][collisionY - 1] & 0x63e40000) != 0) {
                        break;
                    }

                    ++j6;
                }
            }

            // Step to y + 1, code 4, testing row collisionY + objectSize.
            if (farY < 128 - objectSize && PathFinder.directions[farX][farY + 1] == 0 && (flagCollision[collisionX][collisionY + objectSize] & 0x4e240000) == 0 && (flagCollision[collisionX + objectSize - 1][collisionY + objectSize] & 0x78240000) == 0) {
                int k6 = 1;

                while (true) {
                    if (k6 >= objectSize - 1) {
                        PathFinder.queueX[direction] = destX;
                        PathFinder.queueY[direction] = destY + 1;
                        direction = 1 + direction & 4095;
                        PathFinder.directions[farX][1 + farY] = 4;
                        PathFinder.costs[farX][farY + 1] = calculation;
                        break;
                    }

                    if ((flagCollision[k6 + collisionX][collisionY + objectSize] & 0x7e240000) != 0) {
                        break;
                    }

                    ++k6;
                }
            }

            // Diagonal to x - 1, y - 1, code 3; this loop runs to objectSize rather than
            // objectSize - 1 because both the column and the row beside the corner must be clear.
            if (farX > 0 && farY > 0 && PathFinder.directions[farX - 1][farY - 1] == 0 && (flagCollision[collisionX - 1][collisionY - 1] & 0x43a40000) == 0) {
                int l6 = 1;

                while (true) {
                    if (l6 >= objectSize) {
                        PathFinder.queueX[direction] = destX - 1;
                        PathFinder.queueY[direction] = destY - 1;
                        direction = direction + 1 & 4095;
                        PathFinder.directions[farX - 1][farY - 1] = 3;
                        PathFinder.costs[farX - 1][farY - 1] = calculation;
                        break;
                    }

                    if ((flagCollision[collisionX - 1][collisionY - 1 + l6] & 0x4fa40000) != 0 || (flagCollision[l6 + (collisionX - 1)][collisionY - 1] & 0x63e40000) != 0) {
                        break;
                    }

                    ++l6;
                }
            }

            // Diagonal to x + 1, y - 1, code 9, checking the column past the far edge and row
            // collisionY - 1.
            if (farX < 128 - objectSize && farY > 0 && PathFinder.directions[farX + 1][farY - 1] == 0 && (flagCollision[objectSize + collisionX][collisionY - 1] & 0x60e40000) == 0) {
                int i7 = 1;

                while (true) {
                    if (i7 >= objectSize) {
                        PathFinder.queueX[direction] = destX + 1;
                        PathFinder.queueY[direction] = destY - 1;
                        direction = 1 + direction & 4095;
                        PathFinder.directions[1 + farX][farY - 1] = 9;
                        PathFinder.costs[1 + farX][farY - 1] = calculation;
                        break;
                    }

                    if ((flagCollision[objectSize + collisionX][collisionY + (i7 - 1)] & 0x78e40000) != 0 || (flagCollision[collisionX + i7][collisionY - 1] & 0x63e40000) != 0) {
                        break;
                    }

                    ++i7;
                }
            }

            // Diagonal to x - 1, y + 1, code 6, checking column collisionX - 1 and row collisionY
            // + objectSize.
            if (farX > 0 && farY < 128 - objectSize && PathFinder.directions[farX - 1][farY + 1] == 0 && (flagCollision[collisionX - 1][collisionY + objectSize] & 0x4e240000) == 0) {
                int j7 = 1;

                while (true) {
                    if (j7 >= objectSize) {
                        PathFinder.queueX[direction] = destX - 1;
                        PathFinder.queueY[direction] = destY + 1;
                        direction = 1 + direction & 4095;
                        PathFinder.directions[farX - 1][1 + farY] = 6;
                        PathFinder.costs[farX - 1][farY + 1] = calculation;
                        break;
                    }

                    if ((flagCollision[collisionX - 1][collisionY + j7] & 0x4fa40000) != 0 || (flagCollision[j7 + (collisionX - 1)][objectSize + collisionY] & 0x7e240000) != 0) {
                        break;
                    }

                    ++j7;
                }
            }

            // Diagonal to x + 1, y + 1, code 12, checking the row and column just past the object.
            if (farX < 128 - objectSize && farY < 128 - objectSize && PathFinder.directions[1 + farX][farY + 1] == 0 && (flagCollision[collisionX + objectSize][collisionY + objectSize] & 0x78240000) == 0) {
                int k7 = 1;

                while (true) {
                    if (k7 >= objectSize) {
                        PathFinder.queueX[direction] = destX + 1;
                        PathFinder.queueY[direction] = destY + 1;
                        direction = 1 + direction & 4095;
                        PathFinder.directions[farX + 1][1 + farY] = 12;
                        PathFinder.costs[farX + 1][farY + 1] = calculation;
                        break;
                    }

                    if ((flagCollision[collisionX + k7][objectSize + collisionY] & 0x7e240000) != 0 || (flagCollision[objectSize + collisionX][collisionY + k7] & 0x78e40000) != 0) {
                        break;
                    }

                    ++k7;
                }
            }
        }

        // No accepted tile: reports the last tile expanded and returns false.
        PathFinder.foundX = destX * -803169877;
        PathFinder.foundY = destY * -903440793;
        return false;
    }
}
