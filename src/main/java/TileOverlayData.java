/**
 * A decoded list of packed points, each stored with a kind.
 */
public class TileOverlayData {
    /**
     * Point kind zero.
     */
    static final int KIND_ZERO = 0;

    /**
     * The packed point coordinates, high 16 bits first.
     */
    int[] values;
    /**
     * The kind of each point.
     */
    int[] kinds;
    /**
     * Point kind two.
     */
    static final int KIND_TWO = 2;
    static NodeList nodeList;

    /**
     * Reads the points from the buffer.
     *
     * @param buffer the buffer containing the points.
     */
    TileOverlayData(RS2Buffer buffer) {
        // Records follow the smart count with no terminator; a count of 0 leaves both arrays
        // empty, which applyToPath cannot take.
        int count = buffer.readSmart(2102794184);
        kinds = new int[count];
        values = new int[count];
        for (int index = 0; index < count; index++) {
            // Each record is one unsigned byte kind and two unsigned shorts, five bytes in all.
            int kind = buffer.readUnsignedByte(-700559597);
            kinds[index] = kind;
            int x = buffer.readUnsignedShort(-937710807);
            int z = buffer.readUnsignedShort(-937710807);
            // Packs x into the high half and z into the low half: x 3 and z 5 give 3*65536+5 =
            // 196613, and applyToPath reads back 196613>>>16 = 3 and 196613&0xFFFF = 5.
            values[index] = (x << 16) + z;
        }
    }

    // Writes the points into the slot's model path, last point first.
    void applyToPath(DynamicModelSlot path, int height, int index) {
        // Needs at least one point, since values[0] is read before the loop; the first point also
        // sets the slot position at the given height, and index is not read.
        int first = values[0];
        path.setPosition(height, first >>> 16, first & 0xFFFF, (byte) 14);
        Actor shape = path.getModel(-384383818);
        // Zeroing pathLength discards any earlier path, so each call replaces the actor's path
        // rather than extending it.
        shape.pathLength = 0;
        // With three points the actor gets values[2] first and values[0] last.
        for (int i = kinds.length - 1; i >= 0; i--) {
            int kind = kinds[i];
            int pos = values[i];
            shape.pathX[1445958377 * shape.pathLength] = pos >> 16;
            shape.pathY[shape.pathLength * 1445958377] = pos & 0xFFFF;
            // Kind 0 gives SLOW, kind 2 gives RUN and any other kind, such as 1, keeps DEFAULT.
            byte geometry = MovementType.DEFAULT.id;
            if (kind == KIND_ZERO) {
                geometry = MovementType.SLOW.id;
            } else if (kind == KIND_TWO) {
                geometry = MovementType.RUN.id;
            }
            shape.pathSpeeds[shape.pathLength * 1445958377] = geometry;
            // Advances pathLength by its fixed step once per point, so the next point lands in the
            // next slot.
            shape.pathLength += 1350591833;
        }
    }

    /**
     * Reads opcode bytes until a 0; opcode 1 carries an unsigned short, and any other opcode reads
     * no operand, so its next byte is taken as the next opcode. ignored is not read.
     */
    static void parseSettings(byte[] payload, int ignored) {
        RS2Buffer buffer = new RS2Buffer(payload);
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }
            if (opcode == 1) {
                int interval = buffer.readUnsignedShort(-937710807);
                // The interval is stored only while lastUpdateTick still reads as -1.
                if (-1 == SoundEffectManager.lastUpdateTick * 548075331) {
                    SoundEffectManager.lastUpdateTick = interval * -1951478421;
                }
            }
        }
    }

    static boolean tryAutoLogin(int ignored) {
        // Sets the login mode and makes the client connection the active context before
        // credentials are applied.
        LoginHandler.loginMode = -778867621;
        LoginHandler.activeContext = client.connection;
        // The first flag is true only when the stored credential hash reads as -1; both strings
        // are empty and the result is passed back unchanged.
        return LoginSetup.applyLoginCredentials(LoginHandler.credentialHash * 971601016738667023L == -1L, true, "", "", LoginHandler.credentialHash * 971601016738667023L);
    }

    /**
     * Pops an index into slotStates and pushes 1 when that entry's status is 0, otherwise 0.
     * The index must be in range.
     */
    static final void pushInverseStatus(ScriptState stack, int ignored) {
        int flag = stack.intStack[(stack.stackPointer -= 98312473) * -937710807];
        int status = client.slotStates[flag].getState(2056738005);
        stack.intStack[(stack.stackPointer += 98312473) * -937710807 - 1] = status == 0 ? 1 : 0;
    }

    static final void setCameraTarget(ScriptState stack, int ignored) {
        int encoded = stack.intStack[(stack.stackPointer -= 98312473) * -937710807];
        // The packed value holds x in bits 14 to 27 and y in bits 0 to 13: (100<<14)|50 = 1638450
        // gives x 100 and y 50.
        int x = encoded >> 14 & 0x3fff;
        int y = encoded & 0x3fff;
        TileCoord base = client.activeRegion.getOffset(-185804940);
        // Converts to scene-local tiles; a value below 0 becomes 0, and a value at or above the
        // scene width becomes exactly that width. y gets the same clamp against the scene height.
        x -= -843659437 * base.localX;
        if (x < 0) {
            x = 0;
        } else if (x >= client.activeRegion.getSceneWidth(2011231467)) {
            x = client.activeRegion.getSceneWidth(2102294290);
        }
        y -= -1518942839 * base.localY;
        if (y < 0) {
            y = 0;
        } else if (y >= client.activeRegion.getSceneHeight((byte) -9)) {
            y = client.activeRegion.getSceneHeight((byte) -45);
        }
        // x<<9 multiplies by 512 and the added 256 is half of that, the middle of the tile: x 10
        // gives 5120+256 = 5376 before the stored scaling.
        client.anchorX = (256 + (x << 9)) * 860075709;
        client.anchorY = ((y << 9) + 256) * -883108931;
        // sharedCounter is read by drawPolygonShape, which compares it with 6 to pick its
        // rotation; the two hint fields get fixed values.
        GameState.sharedCounter = -1940095382;
        HintState.hintY = 110956583;
        ClientUtil.hintX = -887729361;
    }

    static final void pushSomeCount(ScriptState stack, int ignored) {
        // Pushes without popping, so the stack grows by one.
        stack.intStack[(stack.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.countOption.getCount((byte) -76);
    }

    static final void pushBooleanState(ScriptState stack, byte mode) {
        int[] stackValues = stack.intStack;
        // The slot is reserved before the branch, so when the toggle is enabled and mode is 1 or
        // more the method returns with the pointer raised and the slot left as it was.
        int slot = (stack.stackPointer += 98312473) * -937710807 - 1;
        int value;
        if (Settings.preferences.toggleOption.isEnabled(-796772903)) {
            if (mode >= 1) {
                return;
            }
            value = 1;
        } else {
            value = 0;
        }
        stackValues[slot] = value;
    }

    // Draws an icon's polygon outline, sprite and label, rotated with the camera.
    static void drawPolygonShape(GraphicsContext target, ClientHelper buffer, ObjectDefinition object_definition,
                                       int map_width, int map_height, int map_x, int map_y, int shape, int tile) {
        // Nothing is drawn when the icon is missing, hidden or not yet available.
        IconInfo icon = CachedIndexHolders.cachedIndexHolder.loadModel(shape, -238223277);
        if (icon != null && icon.visible && icon.isAvailable(BridgeHolder.loaderA, BridgeHolder.loaderA, 837571763)) {
            // Without offsets only the polygon is skipped; the sprite and label below are still
            // drawn.
            if (null != icon.offsets) {
                // The array holds x,y pairs and has the same length as offsets.
                int[] coords = new int[icon.offsets.length];
                for (int i = 0; i < coords.length / 2; i++) {
                    int angle;
                    // When sharedCounter reads 6, the angle is the camera yaw alone and no zoom
                    // scaling applies; otherwise cameraOffset is added. The & 0x3fff keeps the
                    // index in 0..16383 for the trig tables.
                    if (GameState.sharedCounter * -1736568489 == 6) {
                        angle = (int) (client.cameraYaw) & 0x3fff;
                    } else {
                        angle = client.cameraOffset * -1087344277 + (int) (client.cameraYaw) & 0x3fff;
                    }
                    int sin = TrigTables.sinTable[angle];
                    int cos = TrigTables.cosTable[angle];
                    if (6 != GameState.sharedCounter * -1736568489) {
                        // Shrinks sin and cos as zoom grows: with zoomLevel reading 256, a sin of
                        // 1000 becomes 1000*256/512 = 500.
                        sin = sin * 256 / (client.zoomLevel * -1001783331 + 256);
                        cos = cos * 256 / (256 + client.zoomLevel * -1001783331);
                    }
                    // Scales each offset by 4, adds map_x or map_y, rotates the pair, and shifts
                    // the sum right 14 bits; x then adds map_width and half a definition field,
                    // while y is taken away from map_height so larger rotated values go up.
                    coords[2 * i] = map_width + 516053361 * object_definition.minimapFlag / 2 + ((4 * icon.offsets[2 * i + 1] + map_y) * sin + (map_x + icon.offsets[2 * i] * 4) * cos >> 14);
                    coords[i * 2 + 1] = 437250785 * object_definition.flagsB / 2 + map_height - ((4 * icon.offsets[1 + 2 * i] + map_y) * cos - sin * (icon.offsets[i * 2] * 4 + map_x) >> 14);
                }
                // The fill needs a sprite mask, but the outline below is drawn even without one.
                SpriteMask state = object_definition.getSpriteMask(target, 2033418421);
                if (null != state) {
                    PolygonFiller.fill(target, coords, icon.fillColour * 1875147967, state.rowStarts, state.rowWidths);
                }
                // A positive lineWidth draws dashed edges; otherwise the edges are drawn as solid
                // clipped lines.
                if (icon.lineWidth * 1848859429 > 0) {
                    int cell;
                    for (cell = 0; cell < coords.length / 2 - 1; cell++) {
                        int left = coords[cell * 2];
                        int top = coords[2 * cell + 1];
                        int right = coords[(cell + 1) * 2];
                        int bottom = coords[1 + (cell + 1) * 2];
                        // Orders each edge so it runs left to right, or top to bottom when
                        // vertical: an edge (10,5) to (4,8) is drawn as (4,8) to (10,5), keeping
                        // edge cell's colour index.
                        if (right < left) {
                            int tempX = left;
                            int tempY = top;
                            left = right;
                            top = bottom;
                            right = tempX;
                            bottom = tempY;
                        } else if (left == right && bottom < top) {
                            int tempY = top;
                            top = bottom;
                            bottom = tempY;
                        }
                        target.drawLine(left, top, right, bottom, icon.lineColours[icon.lineColourIndices[cell] & 255], 1, buffer, map_width, map_height, icon.lineWidth * 1848859429, icon.dashLength * -2127412269, icon.gapLength * -1423965349);
                    }
                    // Here cell and left hold the last point's x and y, and before and after the
                    // first point's, for the closing edge, ordered by the same rule.
                    cell = coords[-2 + coords.length];
                    int left = coords[-1 + coords.length];
                    int before = coords[0];
                    int after = coords[1];
                    if (before < cell) {
                        int tempX = cell;
                        int tempY = left;
                        cell = before;
                        left = after;
                        before = tempX;
                        after = tempY;
                    } else if (cell == before && after < left) {
                        int tempY = left;
                        left = after;
                        after = tempY;
                    }
                    // The closing edge takes the colour from the last entry of lineColourIndices.
                    // The mask reads each index as an unsigned byte.
                    target.drawLine(cell, left, before, after, icon.lineColours[icon.lineColourIndices[-1 + icon.lineColourIndices.length] & 255], 1, buffer, map_width, map_height, icon.lineWidth * 1848859429, icon.dashLength * -2127412269, icon.gapLength * -1423965349);
                } else {
                    // Solid edges are drawn without reordering; edge i takes colour index i, and
                    // the closing edge joins the last point to the first.
                    for (int i = 0; i < coords.length / 2 - 1; i++) {
                        target.drawLineSimple(coords[i * 2], coords[2 * i + 1], coords[(1 + i) * 2], coords[2 * (1 + i) + 1], icon.lineColours[icon.lineColourIndices[i] & 255], 1, buffer, map_width, map_height);
                    }
                    target.drawLineSimple(coords[coords.length - 2], coords[coords.length - 1], coords[0], coords[1], icon.lineColours[icon.lineColourIndices[-1 + icon.lineColourIndices.length] & 255], 1, buffer, map_width, map_height);
                }
            }
            AbstractRasterizer graphics = null;
            // The sprite is drawn only when spriteId reads other than -1 and it loads; its clip
            // width is then passed to the label, and stays 0 without a sprite.
            if (-1 != icon.spriteId * 478735571) {
                graphics = icon.getSprite(target, false, 1521412141);
                if (graphics != null) {
                    MarkerDrawer.drawMarker(object_definition, buffer, map_width, map_height, map_x, map_y, graphics, 2063950700);
                }
            }
            if (null != icon.label) {
                int width = 0;
                if (null != graphics) {
                    width = graphics.getClipWidth();
                }
                TextRenderer textRenderer = MinimapRenderer.textRenderer;
                BitmapFont bitmapFont = MapIconLoader.p11FontMetrics;
                // labelSize 1 and 2 pick the other two font pairs; any other value keeps the
                // default pair.
                if (1 == icon.labelSize * 599615467) {
                    textRenderer = RegionTools.textRenderer;
                    bitmapFont = WidgetSender.font;
                }
                if (icon.labelSize * 599615467 == 2) {
                    textRenderer = ObjectDefinitionLoader.textRenderer;
                    bitmapFont = RenderBenchmark.font;
                }
                MinimapHelper.drawMapLabel(object_definition, buffer, map_width, map_height, map_x, map_y, width, icon.label, textRenderer, bitmapFont, icon.labelColour * -2130627869);
            }
        }
    }

    public static String trimAndStripChars(CharSequence charSequence, LoginState cliState, int length) {
        if (charSequence == null) {
            return null;
        }
        int start = 0;
        int end = charSequence.length();
        // Trims characters that DateFormatter.isSeparatorChar accepts from both ends; input made
        // only of such characters ends with size 0 and gives null.
        for (; start < end && DateFormatter.isSeparatorChar(charSequence.charAt(start), (byte) -103); start++) {
        }
        for (; end > start && DateFormatter.isSeparatorChar(charSequence.charAt(end - 1), (byte) -40); end--) {
        }
        int size = end - start;
        // The length limit applies to the trimmed text before unsupported characters are dropped,
        // so a result can be shorter than the check saw; length is not read.
        if (size < 1 || size > NameRules.getMaxLength(cliState, 65280)) {
            return null;
        }
        StringBuilder builder = new StringBuilder(size);
        for (int position = start; position < end; position++) {
            char ch = charSequence.charAt(position);
            // Unsupported characters are dropped, and so is any character NameCharMapper maps to
            // 0; if none remain the result is null.
            if (PromotePendingOps.isSupportedChar(ch, 285063032)) {
                ch = NameCharMapper.map(ch, -1979503716);
                if (ch != 0) {
                    builder.append(ch);
                }
            }
        }
        if (builder.length() == 0) {
            return null;
        }
        return builder.toString();
    }

    /**
     * The argument is ignored. The result only tells whether entryCount is above zero.
     */
    static boolean isPositive(int value) {
        if (-303511557 * ClientState.entryCount > 0) {
            return true;
        }
        return false;
    }

    /**
     * The screen areas of the world map markers drawn this frame (ScriptCommands.drawHoverText adds
     * one per marker), so that clicks and hovers can be matched to a marker; emptied before each
     * pass over the visible markers.
     */
    static NodeList markerAreas = new NodeList();

}
