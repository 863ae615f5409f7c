/*
 * Loads BitFieldReader definitions from a CacheIndex on demand and keeps them in an ObjectCache
 * keyed by id. The lookup methods getDefinition, fetchDefinition, loadDefinition and
 * lookupDefinition share one path: probe the cache, and on a miss read the file bytes, build a
 * reader, link it to this instance, parse the bytes when present and store it. The other instance
 * methods expire single ids, reset or release entries, or swap in a fresh ObjectCache of a new
 * capacity, all through the cache field the lookups use. Static helpers for colour scaling,
 * text-box drawing and a redraw request sit alongside.
 */
import java.util.Map;

/**
 * Caches BitFieldReader definitions by id in an ObjectCache. Every read and write of the cache
 * happens while holding the monitor of cacheLock.
 */
public class BitFieldCache extends AbstractComponent {
    /**
     * Capacity of the ObjectCache each new instance starts with; resize, reset and reset2 replace
     * that cache with one of a caller-chosen size.
     */
    public static final int DEFAULT_CACHE_SIZE = 64;

    /**
     * Passes the id to expireEntries on the shared cache; once an entry is gone, the next lookup
     * of that id rebuilds the reader from cacheIndex.
     */
    public void removeEntry(int id) {
        synchronized (cacheLock) {
            cache.expireEntries(id, (byte) -121);
        }
    }

    public void removeEntry(int id, byte mode) {
        synchronized (cacheLock) {
            cache.expireEntries(id, (byte) -119);
        }
    }

    /**
     * Calls reset on the shared cache while holding the lock, so no lookup can run partway through
     * the reset.
     */
    public void clear(int flags) {
        synchronized (cacheLock) {
            cache.reset((byte) 82);
        }
    }

    public void clear() {
        synchronized (cacheLock) {
            cache.reset((byte) 105);
        }
    }

    /**
     * Calls releaseMarked on the cache; which entries that frees is decided inside ObjectCache,
     * not here.
     */
    public void softFlush(short flags) {
        synchronized (cacheLock) {
            cache.releaseMarked((short) -10790);
        }
    }

    /**
     * Source of the definition bytes, read on every cache miss with a value derived from
     * ConfigType.current.code as the first argument.
     */
    CacheIndex cacheIndex;
    Map definitionMap;

    public BitFieldCache(ArchiveManager archiveManager, Language language, CacheIndex cacheIndex, Map definitionMap) {
        // The superclass receives the file count that cacheIndex reports for the current config
        // type, or 0 when no index is given.
        super(archiveManager, language, cacheIndex != null ? cacheIndex.getFileCount(2022937823 * ConfigType.current.code, -758305253) : 0);
        this.cacheIndex = cacheIndex;
        this.definitionMap = definitionMap;
    }

    public void softFlush() {
        synchronized (cacheLock) {
            cache.releaseMarked((short) -22328);
        }
    }

    public void resize(int size, int flags) {
        synchronized (cacheLock) {
            // The old cache is reset before the field is replaced with an empty one; both steps
            // sit inside the lock, so a lookup cannot see the old cache between its reset and the
            // swap.
            cache.reset((byte) 11);
            cache = new ObjectCache(size);
        }
    }

    /**
     * Returns the cached reader for id or builds one on a miss; the result is never null, because
     * a reader is created even when no bytes come back.
     */
    public BitFieldReader getDefinition(int id) {
        synchronized (cacheLock) {
            BitFieldReader def = (BitFieldReader) cache.get(id);
            if (def == null) {
                // When getFileBytes returns null the reader is stored unparsed, so later lookups
                // of this id get that unparsed reader without asking the index again until the
                // entry is expired or the cache reset.
                byte[] data = cacheIndex.getFileBytes(ConfigType.current.code * 2022937823, id, (byte) -61);
                def = new BitFieldReader();
                // value is the id times a fixed constant, wrapping on int overflow.
                def.value = -31271855 * id;
                // owner links the new reader to the cache instance that built it.
                def.owner = this;
                if (data != null) {
                    def.readFields(new RS2Buffer(data), false, (byte) 17);
                }
                // Storing under the same lock as the get means two threads that miss on the same
                // id cannot both build and store a reader.
                cache.store(def, id);
            }
            return def;
        }
    }

    /**
     * Same reset-then-replace sequence as resize, taking just the new size.
     */
    public void reset(int size) {
        synchronized (cacheLock) {
            cache.reset((byte) 116);
            cache = new ObjectCache(size);
        }
    }

    public void flush() {
        synchronized (cacheLock) {
            cache.reset((byte) 16);
        }
    }

    /**
     * Same miss-and-store path as getDefinition, differing only in the byte arguments passed to
     * getFileBytes and readFields.
     */
    public BitFieldReader fetchDefinition(int id) {
        synchronized (cacheLock) {
            BitFieldReader def = (BitFieldReader) cache.get(id);
            if (def == null) {
                byte[] data = cacheIndex.getFileBytes(ConfigType.current.code * 2022937823, id, (byte) -17);
                def = new BitFieldReader();
                def.value = -31271855 * id;
                def.owner = this;
                if (data != null) {
                    def.readFields(new RS2Buffer(data), false, (byte) -84);
                }
                cache.store(def, id);
            }
            return def;
        }
    }

    /**
     * Expires a single id through expireEntries, as removeEntry does.
     */
    public void evict(int id) {
        synchronized (cacheLock) {
            cache.expireEntries(id, (byte) -28);
        }
    }

    public void reset2(int size) {
        synchronized (cacheLock) {
            cache.reset((byte) 74);
            cache = new ObjectCache(size);
        }
    }

    /**
     * Another releaseMarked call on the shared cache, differing from softFlush only in its
     * argument.
     */
    public void flushAll() {
        synchronized (cacheLock) {
            cache.releaseMarked((short) -25132);
        }
    }

    public void trim() {
        synchronized (cacheLock) {
            cache.releaseMarked((short) -28759);
        }
    }

    /**
     * Same miss-and-store path as getDefinition with different byte arguments; a reader built here
     * is visible to every other lookup method.
     */
    public BitFieldReader loadDefinition(int id) {
        synchronized (cacheLock) {
            BitFieldReader def = (BitFieldReader) cache.get(id);
            if (def == null) {
                byte[] data = cacheIndex.getFileBytes(ConfigType.current.code * 2022937823, id, (byte) 26);
                def = new BitFieldReader();
                def.value = -31271855 * id;
                def.owner = this;
                if (data != null) {
                    def.readFields(new RS2Buffer(data), false, (byte) 125);
                }
                cache.store(def, id);
            }
            return def;
        }
    }

    /**
     * Static and separate from the per-instance cacheIndex; the lookups in this class read the
     * instance field.
     */
    public static CacheIndex defaultCacheIndex;

    /**
     * Outside this initializer the field is read or reassigned only inside cacheLock, so a
     * swapped-in cache is seen by the next lookup.
     */
    ObjectCache cache = new ObjectCache(DEFAULT_CACHE_SIZE);

    /**
     * Private and final, so the monitor stays the same object even when cache is swapped for a new
     * ObjectCache; locking on cache itself would not give that.
     */
    private final Object cacheLock = new Object();

    /**
     * Same miss-and-store path as getDefinition; the flags argument does not change which reader
     * is returned.
     */
    public BitFieldReader lookupDefinition(int id, byte flags) {
        synchronized (cacheLock) {
            BitFieldReader def = (BitFieldReader) cache.get(id);
            if (def == null) {
                byte[] data = cacheIndex.getFileBytes(ConfigType.current.code * 2022937823, id, (byte) -83);
                def = new BitFieldReader();
                def.value = -31271855 * id;
                def.owner = this;
                if (data != null) {
                    def.readFields(new RS2Buffer(data), false, (byte) -117);
                }
                cache.store(def, id);
            }
            return def;
        }
    }

    // Scales the low seven bits of the colour by amount, clamped to 2..126.
    public static final int adjustColour(int colour, int amount, short flags) {
        // -2 and -1 are handled before any masking: -2 returns the fixed value 12345678, and -1
        // returns the clamped amount with no upper bits, e.g. amount 200 gives 126.
        if (colour == -2) {
            return 12345678;
        } else if (-1 == colour) {
            if (amount < 2) {
                amount = 2;
            } else if (amount > 126) {
                amount = 126;
            }
            return amount;
        } else {
            // Example: colour 200 has low bits 72 and upper bits 128; with amount 64, 72 * 64 =
            // 4608, shifted right by 7 gives 36, so the result is 128 + 36 = 164. Low bits 127
            // with amount 255 give 253, which clamps to 126.
            amount = (colour & 127) * amount >> 7;
            if (amount < 2) {
                amount = 2;
            } else if (amount > 126) {
                amount = 126;
            }
            // The mask 65408 keeps bits 7 to 15 of colour and drops anything above bit 15, so the
            // scaled low bits replace the old ones.
            return amount + (colour & 65408);
        }
    }
    /**
     * Draws text either in a sprite-framed box placed by the InterfaceDrawer settings or, when
     * useBorder is false, in a plain box near the top-left corner; in the framed case the font and
     * renderer arguments are replaced.
     */
    public static void drawTextBox(String text, boolean refresh, GraphicsContext graphics, TextRenderer renderer, BitmapFont font, int flags) {
        // With useBorder set, nothing is drawn unless loadSprites reports its assets ready.
        boolean ready = !InterfaceDrawer.useBorder || InterfaceDrawer.loadSprites();
        if (ready) {
            if (InterfaceDrawer.useBorder && ready) {
                font = WidgetGroup.bitmapFont;
                renderer = graphics.createTextRenderer(font, EntryTable3.fontArchives, true);
                int width = font.getMaxLineWidth(text, 250, null, -670625691);
                int height = font.getTextHeight(text, 250, -763478155 * font.lineHeight, null, 2059493149);
                int spriteW = InterfaceDrawer.edgeSprite.getWidth();
                // Padding is the edge sprite width plus 4, added on each side; e.g. text measuring
                // 100 by 26 with an 8-pixel edge gives padding 12 and a 124 by 50 box before the
                // minimums can raise it.
                int padding = 4 + spriteW;
                width += 2 * padding;
                height += 2 * padding;
                if (width < -916648835 * InterfaceDrawer.minWidth) {
                    width = InterfaceDrawer.minWidth * -916648835;
                }

                if (height < InterfaceDrawer.minHeight * 317661373) {
                    height = InterfaceDrawer.minHeight * 317661373;
                }

                // The box is positioned by the alignment objects from its size and the canvas
                // size, then shifted by the configured offsets.
                int x = InterfaceDrawer.alignmentX.computeOffsetWithCount(width, 533440115 * client.canvasWidth, 1320409634) + 982519025 * InterfaceDrawer.offsetX;
                int y = InterfaceDrawer.alignmentY.getOffsetPadded(height, 1986437735 * client.canvasHeight, (byte) 2) + InterfaceDrawer.offsetY * 735691125;
                // The background is filled first so the corners and edges drawn afterwards cover
                // its rim; its area is inset by the corner sprite's size on each side.
                graphics.getRasterizer(ArrowSprite.arrowSprite, false).drawSpriteRegionAlt(x + OutgoingPacket.archiveReader.getWidth(), y + OutgoingPacket.archiveReader.getHeight(), width - OutgoingPacket.archiveReader.getWidth() * 2, height - OutgoingPacket.archiveReader.getHeight() * 2, 1, -1, 0);
                // One corner sprite serves all four corners: it is flipped horizontally,
                // vertically, horizontally and vertically between draws, so after the fourth flip
                // it is back in its starting orientation for the next call.
                graphics.getRasterizer(OutgoingPacket.archiveReader, true).drawSpriteAt(x, y);
                OutgoingPacket.archiveReader.flipHorizontal();
                graphics.getRasterizer(OutgoingPacket.archiveReader, true).drawSpriteAt(x + width - spriteW, y);
                OutgoingPacket.archiveReader.flipVertical();
                graphics.getRasterizer(OutgoingPacket.archiveReader, true).drawSpriteAt(width + x - spriteW, y + height - spriteW);
                OutgoingPacket.archiveReader.flipHorizontal();
                graphics.getRasterizer(OutgoingPacket.archiveReader, true).drawSpriteAt(x, y + height - spriteW);
                OutgoingPacket.archiveReader.flipVertical();
                // The edge sprite is shared across the left, top, right and bottom edges and
                // rotated between them, with a fourth rotate after the last draw; each edge spans
                // the gap between the corners.
                graphics.getRasterizer(InterfaceDrawer.edgeSprite, true).drawSpriteClipped(x, y + OutgoingPacket.archiveReader.getHeight(), spriteW, height - OutgoingPacket.archiveReader.getHeight() * 2);
                InterfaceDrawer.edgeSprite.rotate();
                graphics.getRasterizer(InterfaceDrawer.edgeSprite, true).drawSpriteClipped(x + OutgoingPacket.archiveReader.getWidth(), y, width - OutgoingPacket.archiveReader.getWidth() * 2, spriteW);
                InterfaceDrawer.edgeSprite.rotate();
                graphics.getRasterizer(InterfaceDrawer.edgeSprite, true).drawSpriteClipped(x + width - spriteW, y + OutgoingPacket.archiveReader.getHeight(), spriteW, height - OutgoingPacket.archiveReader.getHeight() * 2);
                InterfaceDrawer.edgeSprite.rotate();
                graphics.getRasterizer(InterfaceDrawer.edgeSprite, true).drawSpriteClipped(x + OutgoingPacket.archiveReader.getWidth(), height + y - spriteW, width - OutgoingPacket.archiveReader.getWidth() * 2, spriteW);
                InterfaceDrawer.edgeSprite.rotate();
                // Text sits inside the padding; the OR forces the alpha byte of the scaled
                // borderColour to fully opaque.
                renderer.drawText(text, padding + x, padding + y, width - 2 * padding, height - padding * 2,
                        -1209577733 * InterfaceDrawer.borderColour | 0xFF000000, -1, 1, 1, 0, null, null, null, 0, 0, 781379283);
                // drawFrame receives the whole box, border included.
                RegionTracker.drawFrame(x, y, width, height, (byte) 8);
            } else {
                // Plain box: width is the widest line within 250 pixels and height the wrapped
                // line count times 13, so 3 lines give 39.
                int width = font.getMaxLineWidth(text, 250, null, -670625691);
                int height = font.wrapTextWithLines(text, 250, null, 1634029460) * 13;
                // The box starts at (6, 6) and the text 4 pixels inside at (10, 10).
                byte padding = 4;
                int x = padding + 6;
                int y = 6 + padding;
                // Filled with opaque black, then outlined in opaque white (-1), before the text is
                // drawn over it.
                graphics.B(x - padding, y - padding, padding + padding + width, padding + padding + height, -16777216, 0);
                graphics.drawRectOutline(x - padding, y - padding, width + padding + padding, padding + height + padding, -1, 0);
                renderer.drawText(text, x, y, width, height, -1, -1, 1, 1, 0, null, null, null, 0, 0, -538074733);
                RegionTracker.drawFrame(x - padding, y - padding, padding + width + padding, padding + height + padding, (byte) 26);
            }
            // With refresh set, the context is resized and ticked at once; a ContextException
            // there is dropped so the caller carries on.
            if (refresh) {
                try {
                    graphics.onResize();
                    graphics.runTick(1969998640);
                } catch (ContextException e) {
                }
            }
        }
    }

    /**
     * Marks the pixel buffer as needing a redraw.
     */
    static final void runScriptOp(ScriptState state, byte flags) {
        IntPixelBuffer.markRedrawRequired((byte) -25);
    }
}
