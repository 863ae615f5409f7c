/**
 * Pairs an EventType with a PacketBuffer, storing that buffer in both buffer and packet, and
 * carries static helpers that touch no instance fields. The longest helper keeps an effect's
 * looping and random area sounds in step with a point's distance and bearing. It creates the
 * effect's cell, stream and sound fields lazily, updates them while the effect is audible, and
 * removes and clears them once it is not. The other helpers encode text to bytes, place a
 * camera-rotated map marker or an edge arrow, and size three shared region tables.
 */
public class PacketWriter {
    EventType eventType;
    PacketBuffer buffer;
    static GlyphFont glyphFont;
    static int pendingCount;

    public PacketWriter(EventType eventType, PacketBuffer buffer) {
        this.eventType = eventType;
        this.buffer = buffer;
        this.packet = buffer;
    }

    public static void resetCaches(int unused) {
        ClientInputManager.secondaryInputQueue.clear(1290316186);
        ClientInputManager.primaryInputQueue.clear(2014955047);
        ClientInputManager.lastCounter = 1026127147123521127L;
        ClientInputManager.lastSyncState = true;
    }

    // Writes the text as UTF-8 (up to three bytes per char) and returns the number of bytes written
    public static int encodeUtf8(byte[] out, int offset, CharSequence text, byte unused) {
        // out must have room for three bytes per char from offset, or the writes throw
        // ArrayIndexOutOfBoundsException. Each half of a surrogate pair is encoded on its own as
        // three bytes.
        int length = text.length();
        int position = offset;

        for(int i = 0; i < length; ++i) {
            char c = text.charAt(i);
            if(c <= 127) {
                out[position++] = (byte)c;
            } else if(c <= 2047) {
                // Two-byte form: 'é' (233) gives 192|3 = 0xC3, then 128|41 = 0xA9. Here c >> 6 is
                // at most 31, so it fits the five free bits.
                out[position++] = (byte)(192 | c >> 6);
                out[position++] = (byte)(128 | c & 63);
            } else {
                // Three-byte form: '€' (0x20AC) gives 0xE2, 0x82, 0xAC. For any char, c >> 12 is
                // at most 15.
                out[position++] = (byte)(224 | c >> 12);
                out[position++] = (byte)(128 | c >> 6 & 63);
                out[position++] = (byte)(128 | c & 63);
            }
        }

        return position - offset;
    }

    static void drawRotatedMarker(ObjectDefinition def, SpriteMask rs2d, int startX, int startY, int mapX, int mapY, int image, long maxDistSq) {
        // Squared distance of the offset from the map centre; a marker farther out than maxDistSq
        // is not drawn at all.
        int distSq = mapY * mapY + mapX * mapX;
        if(distSq <= maxDistSq) {
            int angle;
            // When the shared counter reads 6, only the yaw sets the angle and no zoom scaling
            // follows. Otherwise the camera offset is added and the zoom divides both factors, so
            // a scaled zoom of 256 halves them. The & 16383 keeps the table index in 0..16383.
            if(6 == -1736568489 * GameState.sharedCounter) {
                angle = (int)client.cameraYaw & 16383;
            } else {
                angle = (int)client.cameraYaw + -1087344277 * client.cameraOffset & 16383;
            }

            int sin = TrigTables.sinTable[angle];
            int cos = TrigTables.cosTable[angle];
            if(-1736568489 * GameState.sharedCounter != 6) {
                sin = sin * 256 / (256 + -1001783331 * client.zoomLevel);
                cos = cos * 256 / (256 + client.zoomLevel * -1001783331);
            }

            int rotX = mapY * sin + mapX * cos >> 14;
            int rotY = mapY * cos - mapX * sin >> 14;
            AbstractRasterizer marker = ClientException.hintMapmarkerSprites[image];
            int width = marker.getOffsetY();
            int height = marker.getClipWidth();
            // The marker is centred horizontally on the rotated point, with its bottom edge on it,
            // measured from the middle of the area given by minimapFlag and flagsB.
            int left = rotX + 516053361 * def.minimapFlag / 2 - width / 2;
            int right = width + left;
            int top = def.flagsB * 437250785 / 2 + -rotY - height;
            int bottom = top + height;
            // A marker is drawn in place only when all four of its corners lie inside the mask; if
            // any corner is outside, the edge-arrow branch runs instead.
            if(rs2d.isInside(left, top, 2089944220) && rs2d.isInside(right, top, 1953185423) && rs2d.isInside(left, bottom, 1833883382) && rs2d.isInside(right, bottom, 1935761454)) {
                marker.drawTransformedSprite(startX + left, startY + top, rs2d.clientHelper, startX, startY);
            } else {
                // Marker is off the visible area: draw an arrow at the edge pointing towards it
                double angle2 = Math.atan2(rotX, rotY);
                // The arrow circle uses half the smaller side minus 6, which keeps the arrow
                // inside the area.
                int radius = Math.min(def.minimapFlag * 516053361 / 2, 437250785 * def.flagsB / 2);
                radius -= 6;
                // atan2(rotX, rotY) is measured from the +Y axis, hence sin for x and cos for y.
                // offY is subtracted because y grows downward, as with top above. A marker
                // straight to the right gives PI/2, which puts the arrow at the right rim with a
                // rotation of (int)(65535 * -0.25) = -16383.
                int offX = (int)(Math.sin(angle2) * radius);
                int offY = (int)(Math.cos(angle2) * radius);
                MapEdgeHint.hintMapedgeSprites[image].drawSpriteCenteredAlt(startX + 516053361 * def.minimapFlag / 2.0F + offX, startY + 437250785 * def.flagsB / 2.0F - offY, 4096, (int)(65535.0D * (-angle2 / 6.283185307179586D)));
            }

        }
    }

    public static void setRegionTables(int[] ids, int[] counts, int unused) {
        // Memory is allocated only when both arrays are non-null; if either one is null, all three
        // tables are set to null. counts needs at least as many entries as ids.
        if(ids != null && counts != null) {
            VertexGroup.regionIds = ids;
            // loadedCounts starts zeroed, and each grid row gets counts[i] slots that start out
            // null.
            FontLoader.loadedCounts = new int[ids.length];
            Alignment2.grid = new byte[ids.length][][];

            for(int i = 0; i < VertexGroup.regionIds.length; ++i) {
                Alignment2.grid[i] = new byte[counts[i]][];
            }

        } else {
            VertexGroup.regionIds = null;
            FontLoader.loadedCounts = null;
            Alignment2.grid = null;
        }
    }

    static void updateAnimatedEffect(AnimatedEffect effect, int layer, int x, int y, int elapsedTime, int unused) {
        // Nothing happens for an effect with a scaled cachedObjectId of -1 and no ambient ids; any
        // cells it already has are left as they are.
        if(-1 != 11380673 * effect.cachedObjectId || effect.ambientSoundIds != null) {
            int distance = 0;
            int volume = 2125995389 * effect.fadeTime * Settings.preferences.areaVolume.getValue(-1996225471) >> 8;
            // distance is the Manhattan distance from (x, y) to the box between (startX, startY)
            // and (currentX, currentY), and it is 0 inside the box. With the box spanning x 1000
            // to 2000, x = 2500 adds 500.
            if(x > effect.currentX * -310130079) {
                distance += x - -310130079 * effect.currentX;
            } else if(x < 1865857195 * effect.startX) {
                distance += 1865857195 * effect.startX - x;
            }

            if(y > effect.currentY * -159781831) {
                distance += y - -159781831 * effect.currentY;
            } else if(y < 107818453 * effect.startY) {
                distance += 107818453 * effect.startY - y;
            }

            // The effect is audible only with a non-zero range, a distance within range + 256,
            // area volume on and a matching plane. Otherwise the else branch stops both cells and
            // forgets them, and the first 256 units then count as no distance.
            if(-740773307 * effect.range != 0 && distance - 256 <= -740773307 * effect.range && Settings.preferences.areaVolume.getValue(-1739945817) != 0 && layer == 484760825 * effect.plane) {
                distance -= 256;
                if(distance < 0) {
                    distance = 0;
                }

                // Volume falls linearly from full at delay to zero at range. With range 2048 and
                // delay 512, falloff is 1536, and a distance of 1280 gives an excess of 768 and
                // half volume. Because distance is at most range here, excess never exceeds
                // falloffRange and scaledVolume never drops below zero. When delay exceeds range,
                // excess is always negative and full volume is kept.
                int falloffRange = effect.range * -740773307 - 175367163 * effect.delay;
                if(falloffRange < 0) {
                    falloffRange = effect.range * -740773307;
                }

                int scaledVolume = volume;
                int excess = distance - 175367163 * effect.delay;
                if(excess > 0 && falloffRange > 0) {
                    scaledVolume = volume * (falloffRange - excess) / falloffRange;
                }

                LocalPlayerHolder.localPlayer.getRadius(-33570715);
                int pan = 8192;
                int dx = (effect.startX * 1865857195 + effect.currentX * -310130079) / 2 - x;
                int dy = (effect.startY * 107818453 + effect.currentY * -159781831) / 2 - y;
                if(dx != 0 || dy != 0) {
                    // Bearing of the box centre relative to camera yaw, wrapped to 0..16383. The
                    // factor turns atan2's radians into those units. Folding values above 8192
                    // gives direction d and 16384 - d the same result.
                    int direction = -(ProbeResult.cameraYaw * 912050609) - (int)(Math.atan2(dx, dy) * 2607.5945876176133D) - 4096 & 16383;
                    if(direction > 8192) {
                        direction = 16384 - direction;
                    }

                    // spread grows from 8192 at distance 0 to 16384 at 4096 or more. pan then
                    // spans from (16384 - spread) / 2 up to that value plus spread, so direction 0
                    // to 8192 maps to 4096 to 12288 up close and to 0 to 16384 far away.
                    int spread;
                    if(distance <= 0) {
                        spread = 8192;
                    } else if(distance >= 4096) {
                        spread = 16384;
                    } else {
                        spread = 8192 + distance * 8192 / 4096;
                    }

                    pan = (16384 - spread >> 1) + spread * direction / 8192;
                }

                int rate;
                SoundEffect synth;
                // The looping cell is built once. Its rate is 256 when both scales are 256, and
                // otherwise comes from randomLogarithmic over the two scales. Each load step keeps
                // its result in the effect, so a step that returns null is tried again on the next
                // call.
                if(null == effect.primaryCell) {
                    if(11380673 * effect.cachedObjectId >= 0) {
                        rate = 256 == -1541172499 * effect.maxScale && 256 == effect.minScale * 1871420319?256:CompositeModelDefinitionLoader.randomLogarithmic(1871420319 * effect.minScale, -1541172499 * effect.maxScale, (byte) -85);
                        if(effect.streamed) {
                            if(effect.primarySound == null) {
                                effect.primarySound = VorbisStream.loadStreamFromArchive(GroupedIntTable.groupedTableIndex, 11380673 * effect.cachedObjectId);
                            }

                            if(effect.primarySound != null) {
                                if(effect.primaryStream == null) {
                                    effect.primaryStream = effect.primarySound.createPlaybackStream();
                                }

                                if(effect.primaryStream != null) {
                                    FloatSampleVoice streamSound = (FloatSampleVoice)effect.primaryStream.createCell(rate, scaledVolume << 6, pan);
                                    // The loop count is -1 here and 0 for the ambient cell below;
                                    // only the ambient cell is checked with isPlaying and dropped
                                    // when it finishes.
                                    streamSound.setLoopCountC(-1, 2104463878);
                                    SoundSystem.ambientMixer.addStream(streamSound);
                                    effect.primaryCell = streamSound;
                                }
                            }
                        } else {
                            synth = SoundEffect.load(LookupTables.lookupIndex, 11380673 * effect.cachedObjectId, 0);
                            if(synth != null) {
                                ByteSampleSource rawSound = synth.toRawSoundLooped().decodeV1(SoundSystem.resampler);
                                ByteSampleCell synthSound = (ByteSampleCell)rawSound.createCell(rate, scaledVolume << 6, pan);
                                synthSound.setLoopCountC(-1, 2070475854);
                                SoundSystem.ambientMixer.addStream(synthSound);
                                effect.primaryCell = synthSound;
                            }
                        }
                    }
                } else {
                    effect.primaryCell.setTargetFromSegment(scaledVolume, 1093805427);
                    effect.primaryCell.setTargetFromPosition(pan, -423980937);
                }

                if(null == effect.ambientCell) {
                    // The countdown drops by the elapsed time on each call. At zero or below, a
                    // random ambient id is chosen, and the rate is uniform between the scales,
                    // with min included and max excluded.
                    if(effect.ambientSoundIds != null && (effect.spawnCountdown -= elapsedTime * 549513729) * 1294145025 <= 0) {
                        rate = 256 == effect.maxScale * -1541172499 && 256 == 1871420319 * effect.minScale?256:(int)(Math.random() * (double)(effect.maxScale * -1541172499 - effect.minScale * 1871420319)) + effect.minScale * 1871420319;
                        if(effect.ambientStreamed) {
                            if(effect.ambientSound == null) {
                                // dy is reused as the random index, so this step must stay after
                                // pan is computed. The chosen sound is kept while the stream is
                                // still pending, so it is not picked again.
                                dy = (int)(Math.random() * (double)effect.ambientSoundIds.length);
                                effect.ambientSound = VorbisStream.loadStreamFromArchive(GroupedIntTable.groupedTableIndex, effect.ambientSoundIds[dy]);
                            }

                            if(effect.ambientSound != null) {
                                if(effect.ambientStream == null) {
                                    effect.ambientStream = effect.ambientSound.createPlaybackStream();
                                }

                                if(effect.ambientStream != null) {
                                    FloatSampleVoice streamSound = (FloatSampleVoice)effect.ambientStream.createCell(rate, scaledVolume << 6, pan);
                                    streamSound.setLoopCountC(0, 2134432602);
                                    SoundSystem.ambientMixer.addStream(streamSound);
                                    effect.ambientCell = streamSound;
                                    // The next spawn is set to a value from minDelay up to but not
                                    // including maxDelay. If loading fails, the countdown stays
                                    // expired and the next call tries again.
                                    effect.spawnCountdown = (767380911 * effect.minDelay + (int)(Math.random() * (double)(effect.maxDelay * 274808987 - effect.minDelay * 767380911))) * 549513729;
                                }
                            }
                        } else {
                            dy = (int)(Math.random() * (double)effect.ambientSoundIds.length);
                            synth = SoundEffect.load(LookupTables.lookupIndex, effect.ambientSoundIds[dy], 0);
                            if(synth != null) {
                                ByteSampleSource rawSound = synth.toRawSoundLooped().decodeV1(SoundSystem.resampler);
                                ByteSampleCell synthSound = (ByteSampleCell)rawSound.createCell(rate, scaledVolume << 6, pan);
                                synthSound.setLoopCountC(0, 2082779468);
                                SoundSystem.ambientMixer.addStream(synthSound);
                                effect.ambientCell = synthSound;
                                effect.spawnCountdown = (767380911 * effect.minDelay + (int)(Math.random() * (double)(effect.maxDelay * 274808987 - 767380911 * effect.minDelay))) * 549513729;
                            }
                        }
                    }
                } else {
                    effect.ambientCell.setTargetFromSegment(scaledVolume, 1093805427);
                    effect.ambientCell.setTargetFromPosition(pan, -423980937);
                    // Once the cell stops, all three ambient fields are cleared, so the next
                    // expired countdown picks a fresh random sound.
                    if(!effect.ambientCell.isPlaying(2097736922)) {
                        effect.ambientCell = null;
                        effect.ambientSound = null;
                        effect.ambientStream = null;
                    }
                }
            } else {
                // Leaving the audible area removes both cells from the mixer and clears their
                // sound fields, so coming back reloads the sounds from the archive.
                if(effect.primaryCell != null) {
                    SoundSystem.ambientMixer.removeStream(effect.primaryCell);
                    effect.primaryCell = null;
                    effect.primaryStream = null;
                    effect.primarySound = null;
                }

                if(effect.ambientCell != null) {
                    SoundSystem.ambientMixer.removeStream(effect.ambientCell);
                    effect.ambientCell = null;
                    effect.ambientSound = null;
                    effect.ambientStream = null;
                }
            }

        }
    }

    /** The region packet a scene rebuild decodes (SceneRegion.updateState); the same as buffer. */
    PacketBuffer packet;
}
