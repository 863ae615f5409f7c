/**
 * Builds a flat disc of three concentric rings around a centre vertex, shaded between two colours
 * and two lightness values, and keeps built discs in objectCache under a long key packed from
 * those inputs and the shadow value. Every read, store and reset of objectCache, including those
 * in the clear and key-setting methods, happens while synchronized on it. Setting cacheKey resets
 * the cache, and a build stores its disc only if cacheKey still equals the value it read before
 * building. Each returned model is a copy given values derived from four numbers read from the
 * base model, then optionally rotated, tilted and raised. The class also holds login, script
 * packet, effect cleanup and number formatting helpers.
 */
public class ModelCache {

    static int cacheKey;
    static ObjectCache objectCache;
    static {
        objectCache = new ObjectCache(32);
    }

    /**
     * Like clearSceneCache and clearTextureCache, this resets under the cache lock, so no build
     * can read or store during the reset; the three differ only in the byte passed to reset.
     */
    static void clearModelCache() {
        synchronized (objectCache) { objectCache.reset((byte) 28); }
    }

    /**
     * The three build methods run identical steps and differ only in the second argument passed to
     * drawFrameBase, so a change to one needs the same change in the other two.
     */
    public static Model buildShadedModel(GraphicsContext graphicsContext, int plane, int rotation, int tilt,
                                         int heightOffset, int shadow, Model baseModel, int color1, int color2,
                                         int lightness1, int lightness2, AnimationState animation) {
        // A null base model returns null before the cache is read or any disc is built.
        if (baseModel == null) {
            return null;
        }
        // With an animation, the frame flags are ORed in and bit 512 is then cleared, since -513
        // has every bit set but 512; a getFrameIds result of 512 therefore leaves flags at 2055.
        int flags = 2055;
        Object modelHandle = null;
        if (animation != null) {
            flags |= animation.getFrameIds(257675263);
            flags &= -513;
        }
        // the lightness and shadow parts are summed as int before widening
        long key = (lightness2 << 24) + (lightness1 << 16) + shadow
                + ((long) color1 << 32) + ((long) color2 << 48);
        // The key puts shadow in the lowest bits, lightness1 from bit 16, lightness2 from bit 24,
        // color1 from bit 32 and color2 from bit 48; flags are not part of it, so callers asking
        // for different flags share one entry.
        synchronized (objectCache) {
            modelHandle = (Model) objectCache.get(key);
        }
        // A cached disc is reused only when missingFlags reports 0 for its m() value against the
        // wanted flags; otherwise a fresh disc is built and, if the key is still current, stored
        // under the same key.
        if (modelHandle == null || graphicsContext.missingFlags(((Model) modelHandle).m(), flags) != 0) {
            if (modelHandle != null) {
                // The mergeFlags result replaces flags, and that value is used both for the
                // rebuild and for the copy made further down.
                flags = (graphicsContext.mergeFlags(flags, ((Model) modelHandle).m()));
            }
            // Shadow 1 to 4 gives 9, 12, 15 or 18 points per ring; any other value, including 0 or
            // a negative one, gives 21.
            int vertexCount;
            if (shadow == 1) {
                vertexCount = 9;
            } else if (2 == shadow) {
                vertexCount = 12;
            } else if (shadow == 3) {
                vertexCount = 15;
            } else if (4 == shadow) {
                vertexCount = 18;
            } else {
                vertexCount = 21;
            }
            short numSlices = 3;
            int[] radii = {64, 96, 128};
            // For vertexCount 12 this is 1 + 3*12 = 37 vertices and 3*2*12 - 12 = 60 faces: 12
            // triangles joining the centre to the first ring plus 24 for each of the two bands
            // between rings.
            int totalVertices = 1 + radii.length * vertexCount;
            int totalFaces = numSlices * 2 * vertexCount - vertexCount;
            ModelData3 modelData = new ModelData3(totalVertices, totalFaces, 0);
            // The centre vertex sits at the origin and is a corner of every face of the innermost
            // ring.
            int center = modelData.findOrAddVertex(0, 0, 0);
            // Holds the index returned for each ring point, so the face loop can link points by
            // ring and position.
            int[][] outerVertices = new int[numSlices][vertexCount];
            for (int slice = 0; slice < numSlices; slice++) {
                int radius = radii[slice];
                int zRadius = radii[slice];
                for (int vertex = 0; vertex < vertexCount; vertex++) {
                    // The angle steps evenly through the trig tables: for vertexCount 12 and
                    // vertex 3 it is (3 << 14) / 12 = 4096, and since vertex is below vertexCount
                    // it stays below 16384. Every point has y 0, so the disc is flat.
                    int angle = (vertex << 14) / vertexCount;
                    int x = radius * TrigTables.sinTable[angle] >> 14;
                    int z = TrigTables.cosTable[angle] * zRadius >> 14;
                    outerVertices[slice][vertex] = modelData.findOrAddVertex(x, 0, z);
                }
            }
            // each ring blends the two colours and lightness values by its distance from the centre
            for (int slice = 0; slice < numSlices; slice++) {
                // Slices 0, 1 and 2 give sweep 42, 128 and 213 with sweepInv 214, 128 and 43; the
                // two weights always sum to 256, so the shift by 8 divides by 256. With lightness1
                // 100 and lightness2 200 the middle ring gets (128*100 + 128*200) >> 8 = 150.
                int sweep = ((slice << 8) + 128) / numSlices;
                int sweepInv = 256 - sweep;
                int light = (sweepInv * lightness1 + sweep * lightness2) >> 8;
                // Each of the three bit fields (0x7f, 0x380, 0xfc00) is blended on its own and
                // masked at its place moved up 8 bits, so one field's product cannot carry into
                // another. Example: low fields 100 and 20 on slice 0 give 214*100 + 20*42 = 22240,
                // masked to 22016, which is 86 after the shift below.
                int colorMixA = (sweepInv * (color1 & 0x7f) + (color2 & 0x7f) * sweep & 0x7f00);
                int colorMixB = (sweepInv * (color1 & 0xfc00) + (color2 & 0xfc00) * sweep & 0xfc0000);
                int colorMixC = (sweepInv * (color1 & 0x380) + (color2 & 0x380) * sweep & 0x38000);
                // Summing the three masked parts and shifting right by 8 puts each field back in
                // place; the cast keeps the low 16 bits.
                short blendedColor = (short) ((colorMixA + colorMixB + colorMixC) >> 8);
                for (int vertex = 0; vertex < vertexCount; vertex++) {
                    // Innermost ring faces fan from the centre to two neighbouring points; the
                    // modulo joins the last point back to the first.
                    if (slice == 0) {
                        modelData.addFace(center,
                                outerVertices[0][(vertex + 1) % vertexCount],
                                outerVertices[0][vertex],
                                (byte) 1, (byte) -1, blendedColor, (byte) light, (short) -1);
                    } else {
                        // Each pair of neighbouring points on a band gets two triangles, inner i,
                        // inner i+1, outer i+1 and then inner i, outer i+1, outer i, which
                        // together cover the four-sided patch between the rings.
                        modelData.addFace(outerVertices[slice - 1][vertex],
                                outerVertices[slice - 1][(vertex + 1) % vertexCount],
                                outerVertices[slice][(vertex + 1) % vertexCount],
                                (byte) 1, (byte) -1, blendedColor, (byte) light, (short) -1);
                        modelData.addFace(outerVertices[slice - 1][vertex],
                                outerVertices[slice][(1 + vertex) % vertexCount],
                                outerVertices[slice][vertex],
                                (byte) 1, (byte) -1, blendedColor, (byte) light, (short) -1);
                    }
                }
            }
            // cacheKey is read once before building; the check under the lock stores the disc only
            // if it is unchanged, so a setCacheKey call during the build, which also resets the
            // cache, keeps this disc out of the cache.
            int builtCacheKey = cacheKey;
            // builtCacheKey is used here rather than re-reading cacheKey, so the value given to
            // createModel is the one compared before storing.
            modelHandle = graphicsContext.createModel(modelData, flags, 1027544707 * builtCacheKey, 64, 768);
            synchronized (objectCache) {
                if (builtCacheKey == cacheKey) {
                    objectCache.store((Model) modelHandle, key);
                }
            }
        }

        // These four numbers are read only after the cache step; the copy gets their half
        // differences and then their half sums, so values -100 and 60 give 80 and -20.
        int xAxisMin = baseModel.RA();
        int xAxisMax = baseModel.ya();
        int zAxisMin = baseModel.AA();
        int zAxisMax = baseModel.ha();
        if (animation != null) {
            // Both branches make the same calls on the value copy returns, so the calls that
            // follow act on that returned model rather than on the handle held in the cache; only
            // the animated branch also passes it to drawFrameBase.
            modelHandle = ((Model) modelHandle).copy((byte) 3, flags, true);
            ((Model) modelHandle).oa(xAxisMax - xAxisMin >> 1, 128, zAxisMax - zAxisMin >> 1);
            ((Model) modelHandle).ia(xAxisMin + xAxisMax >> 1, 0, zAxisMin + zAxisMax >> 1);
            animation.drawFrameBase((Model) modelHandle, 979071263);
        } else {
            modelHandle = ((Model) modelHandle).copy((byte) 3, flags, true);
            ((Model) modelHandle).oa(xAxisMax - xAxisMin >> 1, 128, zAxisMax - zAxisMin >> 1);
            ((Model) modelHandle).ia(xAxisMax + xAxisMin >> 1, 0, zAxisMax + zAxisMin >> 1);
        }
        // A zero rotation, tilt or heightOffset skips its call; heightOffset goes through ia as
        // the middle argument with zeros on either side.
        if (rotation != 0) {
            ((Model) modelHandle).t(rotation);
        }
        if (tilt != 0) {
            ((Model) modelHandle).EA(tilt);
        }
        if (heightOffset != 0) {
            ((Model) modelHandle).ia(0, heightOffset, 0);
        }

        return (Model) modelHandle;
    }

    /**
     * Same steps as buildShadedModel; only the drawFrameBase argument differs.
     */
    public static Model buildShadedModelAlt(GraphicsContext graphicsContext, int plane, int rotation, int tilt,
                                         int heightOffset, int shadow, Model baseModel, int color1, int color2,
                                         int lightness1, int lightness2, AnimationState animation) {
        if (baseModel == null) {
            return null;
        }
        int flags = 2055;
        Object modelHandle = null;
        if (animation != null) {
            flags |= animation.getFrameIds(257675263);
            flags &= -513;
        }
        // the lightness and shadow parts are summed as int before widening
        long key = (lightness2 << 24) + (lightness1 << 16) + shadow
                + ((long) color1 << 32) + ((long) color2 << 48);
        synchronized (objectCache) {
            modelHandle = (Model) objectCache.get(key);
        }
        // As in buildShadedModel, a cached disc missing any wanted flag is rebuilt with merged
        // flags.
        if (modelHandle == null || graphicsContext.missingFlags(((Model) modelHandle).m(), flags) != 0) {
            if (modelHandle != null) {
                flags = (graphicsContext.mergeFlags(flags, ((Model) modelHandle).m()));
            }
            int vertexCount;
            if (shadow == 1) {
                vertexCount = 9;
            } else if (2 == shadow) {
                vertexCount = 12;
            } else if (shadow == 3) {
                vertexCount = 15;
            } else if (4 == shadow) {
                vertexCount = 18;
            } else {
                vertexCount = 21;
            }
            short numSlices = 3;
            int[] radii = {64, 96, 128};
            int totalVertices = 1 + radii.length * vertexCount;
            int totalFaces = numSlices * 2 * vertexCount - vertexCount;
            ModelData3 modelData = new ModelData3(totalVertices, totalFaces, 0);
            int center = modelData.findOrAddVertex(0, 0, 0);
            int[][] outerVertices = new int[numSlices][vertexCount];
            for (int slice = 0; slice < numSlices; slice++) {
                int radius = radii[slice];
                int zRadius = radii[slice];
                for (int vertex = 0; vertex < vertexCount; vertex++) {
                    int angle = (vertex << 14) / vertexCount;
                    int x = radius * TrigTables.sinTable[angle] >> 14;
                    int z = TrigTables.cosTable[angle] * zRadius >> 14;
                    outerVertices[slice][vertex] = modelData.findOrAddVertex(x, 0, z);
                }
            }
            for (int slice = 0; slice < numSlices; slice++) {
                int sweep = ((slice << 8) + 128) / numSlices;
                int sweepInv = 256 - sweep;
                int light = (sweepInv * lightness1 + sweep * lightness2) >> 8;
                int colorMixA = (sweepInv * (color1 & 0x7f) + (color2 & 0x7f) * sweep & 0x7f00);
                int colorMixB = (sweepInv * (color1 & 0xfc00) + (color2 & 0xfc00) * sweep & 0xfc0000);
                int colorMixC = (sweepInv * (color1 & 0x380) + (color2 & 0x380) * sweep & 0x38000);
                short blendedColor = (short) ((colorMixA + colorMixB + colorMixC) >> 8);
                for (int vertex = 0; vertex < vertexCount; vertex++) {
                    if (slice == 0) {
                        modelData.addFace(center,
                                outerVertices[0][(vertex + 1) % vertexCount],
                                outerVertices[0][vertex],
                                (byte) 1, (byte) -1, blendedColor, (byte) light, (short) -1);
                    } else {
                        modelData.addFace(outerVertices[slice - 1][vertex],
                                outerVertices[slice - 1][(vertex + 1) % vertexCount],
                                outerVertices[slice][(vertex + 1) % vertexCount],
                                (byte) 1, (byte) -1, blendedColor, (byte) light, (short) -1);
                        modelData.addFace(outerVertices[slice - 1][vertex],
                                outerVertices[slice][(1 + vertex) % vertexCount],
                                outerVertices[slice][vertex],
                                (byte) 1, (byte) -1, blendedColor, (byte) light, (short) -1);
                    }
                }
            }
            // The same stale-key guard: the disc is stored only if cacheKey has not changed since
            // this read.
            int builtCacheKey = cacheKey;
            modelHandle = graphicsContext.createModel(modelData, flags, 1027544707 * builtCacheKey, 64, 768);
            synchronized (objectCache) {
                if (builtCacheKey == cacheKey) {
                    objectCache.store((Model) modelHandle, key);
                }
            }
        }

        int xAxisMin = baseModel.RA();
        int xAxisMax = baseModel.ya();
        int zAxisMin = baseModel.AA();
        int zAxisMax = baseModel.ha();
        if (animation != null) {
            modelHandle = ((Model) modelHandle).copy((byte) 3, flags, true);
            ((Model) modelHandle).oa(xAxisMax - xAxisMin >> 1, 128, zAxisMax - zAxisMin >> 1);
            ((Model) modelHandle).ia(xAxisMin + xAxisMax >> 1, 0, zAxisMin + zAxisMax >> 1);
            animation.drawFrameBase((Model) modelHandle, 1040311351);
        } else {
            modelHandle = ((Model) modelHandle).copy((byte) 3, flags, true);
            ((Model) modelHandle).oa(xAxisMax - xAxisMin >> 1, 128, zAxisMax - zAxisMin >> 1);
            ((Model) modelHandle).ia(xAxisMax + xAxisMin >> 1, 0, zAxisMax + zAxisMin >> 1);
        }
        if (rotation != 0) {
            ((Model) modelHandle).t(rotation);
        }
        if (tilt != 0) {
            ((Model) modelHandle).EA(tilt);
        }
        if (heightOffset != 0) {
            ((Model) modelHandle).ia(0, heightOffset, 0);
        }

        return (Model) modelHandle;
    }

    /**
     * Resets under the cache lock, like the other clear methods.
     */
    static void clearSceneCache() {
        synchronized (objectCache) { objectCache.reset((byte) 97); }
    }

    /**
     * Any attempt to instantiate throws, so the class is reached only through its static members.
     */
    ModelCache() throws Throwable {
        throw new Error();
    }

    /**
     * The new key is multiplied and stored, and the cache reset, inside one lock, so any build
     * that read the old cacheKey finds it changed at its store check; setCacheKeySecond does the
     * same with a different reset argument.
     */
    static void setCacheKeyFirst(int newKey) {
        synchronized (objectCache) {
            cacheKey = newKey * 1645635627;
            objectCache.reset((byte) 90);
        }
    }

    /**
     * Same steps as buildShadedModel; only the drawFrameBase argument differs.
     */
    public static Model buildShadedModelThird(GraphicsContext graphicsContext, int plane, int rotation, int tilt,
                                              int heightOffset, int shadow, Model baseModel, int color1, int color2,
                                              int lightness1, int lightness2, AnimationState animation) {
        if (baseModel == null) {
            return null;
        }
        int flags = 2055;
        Object modelHandle = null;
        if (animation != null) {
            flags |= animation.getFrameIds(257675263);
            flags &= -513;
        }
        // the lightness and shadow parts are summed as int before widening
        long key = (lightness2 << 24) + (lightness1 << 16) + shadow
                + ((long) color1 << 32) + ((long) color2 << 48);
        synchronized (objectCache) {
            modelHandle = (Model) objectCache.get(key);
        }
        if (modelHandle == null || graphicsContext.missingFlags(((Model) modelHandle).m(), flags) != 0) {
            if (modelHandle != null) {
                flags = (graphicsContext.mergeFlags(flags, ((Model) modelHandle).m()));
            }
            int vertexCount;
            if (shadow == 1) {
                vertexCount = 9;
            } else if (2 == shadow) {
                vertexCount = 12;
            } else if (shadow == 3) {
                vertexCount = 15;
            } else if (4 == shadow) {
                vertexCount = 18;
            } else {
                vertexCount = 21;
            }
            short numSlices = 3;
            int[] radii = {64, 96, 128};
            int totalVertices = 1 + radii.length * vertexCount;
            int totalFaces = numSlices * 2 * vertexCount - vertexCount;
            ModelData3 modelData = new ModelData3(totalVertices, totalFaces, 0);
            int center = modelData.findOrAddVertex(0, 0, 0);
            int[][] outerVertices = new int[numSlices][vertexCount];
            for (int slice = 0; slice < numSlices; slice++) {
                int radius = radii[slice];
                int zRadius = radii[slice];
                for (int vertex = 0; vertex < vertexCount; vertex++) {
                    int angle = (vertex << 14) / vertexCount;
                    int x = radius * TrigTables.sinTable[angle] >> 14;
                    int z = TrigTables.cosTable[angle] * zRadius >> 14;
                    outerVertices[slice][vertex] = modelData.findOrAddVertex(x, 0, z);
                }
            }
            for (int slice = 0; slice < numSlices; slice++) {
                int sweep = ((slice << 8) + 128) / numSlices;
                int sweepInv = 256 - sweep;
                int light = (sweepInv * lightness1 + sweep * lightness2) >> 8;
                int colorMixA = (sweepInv * (color1 & 0x7f) + (color2 & 0x7f) * sweep & 0x7f00);
                int colorMixB = (sweepInv * (color1 & 0xfc00) + (color2 & 0xfc00) * sweep & 0xfc0000);
                int colorMixC = (sweepInv * (color1 & 0x380) + (color2 & 0x380) * sweep & 0x38000);
                short blendedColor = (short) ((colorMixA + colorMixB + colorMixC) >> 8);
                for (int vertex = 0; vertex < vertexCount; vertex++) {
                    if (slice == 0) {
                        modelData.addFace(center,
                                outerVertices[0][(vertex + 1) % vertexCount],
                                outerVertices[0][vertex],
                                (byte) 1, (byte) -1, blendedColor, (byte) light, (short) -1);
                    } else {
                        modelData.addFace(outerVertices[slice - 1][vertex],
                                outerVertices[slice - 1][(vertex + 1) % vertexCount],
                                outerVertices[slice][(vertex + 1) % vertexCount],
                                (byte) 1, (byte) -1, blendedColor, (byte) light, (short) -1);
                        modelData.addFace(outerVertices[slice - 1][vertex],
                                outerVertices[slice][(1 + vertex) % vertexCount],
                                outerVertices[slice][vertex],
                                (byte) 1, (byte) -1, blendedColor, (byte) light, (short) -1);
                    }
                }
            }
            int builtCacheKey = cacheKey;
            modelHandle = graphicsContext.createModel(modelData, flags, 1027544707 * builtCacheKey, 64, 768);
            synchronized (objectCache) {
                if (builtCacheKey == cacheKey) {
                    objectCache.store((Model) modelHandle, key);
                }
            }
        }

        int xAxisMin = baseModel.RA();
        int xAxisMax = baseModel.ya();
        int zAxisMin = baseModel.AA();
        int zAxisMax = baseModel.ha();
        if (animation != null) {
            modelHandle = ((Model) modelHandle).copy((byte) 3, flags, true);
            ((Model) modelHandle).oa(xAxisMax - xAxisMin >> 1, 128, zAxisMax - zAxisMin >> 1);
            ((Model) modelHandle).ia(xAxisMin + xAxisMax >> 1, 0, zAxisMin + zAxisMax >> 1);
            animation.drawFrameBase((Model) modelHandle, 1857887232);
        } else {
            modelHandle = ((Model) modelHandle).copy((byte) 3, flags, true);
            ((Model) modelHandle).oa(xAxisMax - xAxisMin >> 1, 128, zAxisMax - zAxisMin >> 1);
            ((Model) modelHandle).ia(xAxisMax + xAxisMin >> 1, 0, zAxisMax + zAxisMin >> 1);
        }
        if (rotation != 0) {
            ((Model) modelHandle).t(rotation);
        }
        if (tilt != 0) {
            ((Model) modelHandle).EA(tilt);
        }
        if (heightOffset != 0) {
            ((Model) modelHandle).ia(0, heightOffset, 0);
        }

        return (Model) modelHandle;
    }

    static void setCacheKeySecond(int newKey) {
        synchronized (objectCache) {
            cacheKey = newKey * 1645635627;
            objectCache.reset((byte) 68);
        }
    }

    static void clearTextureCache() {
        synchronized (objectCache) { objectCache.reset((byte) 82); }
    }

    /**
     * Calls releaseMarked instead of reset, still under the cache lock.
     */
    static void clearCacheShort() {
        synchronized (objectCache) { objectCache.releaseMarked((short) -28057); }
    }

    /**
     * The checks run in order and the first that applies decides the result: a saved session
     * first, then a worldId whose scaled value is not -1, otherwise a fresh login with the stored
     * username and password.
     */
    static boolean isLoginReady(short dummy) {
        if (client.savedSession != null) {
            return SurfaceTask.tryResumeLogin((byte) -10);
        }
        if (-1 != LoginHandler.worldId * 1819518091) {
            return TileOverlayData.tryAutoLogin(645143924);
        }
        return TileNode.startLogin(LoginHandler.username, LoginHandler.password, 563946242);
    }

    static final void sendStringPacket(ScriptState state, byte dummy) {
        // The compound assignment updates objectStackSize first, and that updated value times
        // 639741949 is the index read, so the string taken is at the updated position.
        String value = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
        OutgoingPacket outgoingPacket = PacketFactory.createOutgoingPacket(OutgoingOpcode.STRING_PACKET,
                client.connection.cipher, (byte) 1);
        // The byte from getStringSlotCount is written ahead of the string, so the packet carries
        // that count before the text.
        outgoingPacket.buffer.writeByte(LoginKeys.getStringSlotCount(value, 1099781806), -765864773);
        outgoingPacket.buffer.putString(value, (byte) 68);
        // The packet goes out on the same connection whose cipher was given when it was created.
        client.connection.send(outgoingPacket, (byte) -41);
    }

    /**
     * Releases every active effect after dropping both of its cache handles. With clearHeap it
     * also releases the NPC and graphic effects, where only the primary cell is dropped.
     */
    public static void clearPendingEntries(boolean clearHeap, int dummy) {
        // Each object effect has both cells removed from soundCellQueue and nulled before it is
        // unlinked; next is called only after the unlink.
        AnimatedEffect pending = (AnimatedEffect) AnimatedEffect.objectEffects.first((byte) 48);
        while (true) {
            if (pending == null) {
                break;
            }
            // The null checks mean an effect holding no cells is still unlinked.
            if (pending.primaryCell != null) {
                SoundSystem.soundCellQueue.remove(pending.primaryCell);
                pending.primaryCell = null;
            }
            if (pending.ambientCell != null) {
                SoundSystem.soundCellQueue.remove(pending.ambientCell);
                pending.ambientCell = null;
            }
            pending.unlink(-696054349);
            pending = (AnimatedEffect) AnimatedEffect.objectEffects.next(-610527932);
        }
        // With clearHeap false the NPC and graphic lists are left untouched.
        if (clearHeap) {
            pending = (AnimatedEffect) AnimatedEffect.npcEffects.first((byte) 95);
            for (; pending != null; pending = (AnimatedEffect) AnimatedEffect.npcEffects.next(-1008339096)) {
                if (pending.primaryCell != null) {
                    SoundSystem.soundCellQueue.remove(pending.primaryCell);
                    pending.primaryCell = null;
                }
                pending.unlink(-621132719);
            }
            // The graphic list is walked with getFirst and advanceNode rather than first and next,
            // with the same remove, null and unlink steps.
            pending = (AnimatedEffect) AnimatedEffect.graphicEffects.getFirst(-405853513);
            for (; pending != null; pending = (AnimatedEffect) AnimatedEffect.graphicEffects.advanceNode(1406154091)) {
                if (pending.primaryCell != null) {
                    SoundSystem.soundCellQueue.remove(pending.primaryCell);
                    pending.primaryCell = null;
                }
                pending.unlink(705086285);
            }
        }
    }

    public static String formatNumber(int num, boolean unsigned, int dummy) {
        // Only a non-negative num with unsigned true goes through toRadixString in base 10; a
        // negative num falls through to Integer.toString even when unsigned is true, so -5 gives
        // "-5".
        if (unsigned && num >= 0) {
            return PcmStream.toRadixString(num, 10, unsigned, 1139378474);
        }
        return Integer.toString(num);
    }

    /** Models shared between definitions. */
    public static ObjectCache sharedCache;

    /**
     * The particle types, by id; nothing in the tree fills it yet, the cache trim after a region
     * load (ArchiveResourceProvider.resetClientCaches) ages it out.
     */
    static ObjectCache particleTypeList = new ObjectCache(64);
}
