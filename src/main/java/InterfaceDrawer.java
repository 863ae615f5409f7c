/**
 * Holds static settings and sprites for a framed text box, plus handlers for several script
 * operations and small client actions. loadSprites lazily fills five shared assets from the object
 * and font indexes and reports whether they are ready; drawTextBox calls it before drawing the
 * framed box and uses a plain box when useBorder is off. The script handlers pop their arguments
 * from ScriptState.intStack by moving stackPointer and, where they return a value, push it back in
 * place. The remaining helpers map a zoom percentage to a scale, turn task ids into image tags and
 * send a request packet.
 */
public class InterfaceDrawer {

    /**
     * Text colour for the framed box; drawTextBox scales it by a constant and ORs in full alpha.
     */
    static int borderColour;

    /**
     * Places the framed box horizontally against the canvas width; alignmentY does the same
     * against the canvas height.
     */
    static Alignment2 alignmentX;

    /**
     * Added to the aligned x position after scaling by a fixed constant; offsetY does the same for
     * y.
     */
    static int offsetX;

    static int offsetY;

    /**
     * Floor for the framed box width after padding; minHeight is the matching floor for height.
     */
    static int minWidth;

    static Alignment alignmentY;

    static int minHeight;

    /**
     * File id of the corner sprite that loadSprites stores in OutgoingPacket.archiveReader.
     */
    static int spriteId;

    /**
     * Edge sprite; its width sets border thickness and padding in drawTextBox, and it is rotated
     * in place while drawing.
     */
    static SpriteImage edgeSprite;

    /**
     * Selects the framed box over the plain one and makes drawTextBox depend on loadSprites.
     */
    static boolean useBorder;

    /**
     * Loads each missing asset whose file is ready; every asset is tried on each call even after
     * one fails, and false is returned when any missing asset's file was not yet ready.
     */
    static boolean loadSprites() {
        boolean ready = true;
        if (OutgoingPacket.archiveReader == null) {
            if (ObjectDefinition5.objectIndex.isFileReady(spriteId * -264630831, 940565226)) {
                OutgoingPacket.archiveReader = ImageLoader.loadArchive(ObjectDefinition5.objectIndex, -264630831 * spriteId);
            } else {
                ready = false;
            }
        }

        if (edgeSprite == null) {
            if (ObjectDefinition5.objectIndex.isFileReady(-267102093 * BitFieldReader.sharedCounter, 1676506925)) {
                edgeSprite = ImageLoader.loadArchive(ObjectDefinition5.objectIndex, BitFieldReader.sharedCounter * -267102093);
            } else {
                ready = false;
            }
        }

        if (ArrowSprite.arrowSprite == null) {
            if (ObjectDefinition5.objectIndex.isFileReady(2001168901 * BundleLoader.pendingCount, 1357788110)) {
                ArrowSprite.arrowSprite = ImageLoader.loadArchive(ObjectDefinition5.objectIndex, BundleLoader.pendingCount * 2001168901);
            } else {
                ready = false;
            }
        }

        if (WidgetGroup.bitmapFont == null) {
            // The font and the font sprite array share one file id, read from the font index and
            // the object index respectively.
            if (ArchiveFont.fontIndex.isFileReady(1678599743 * ScriptEffectCounter.sharedCounter, -1175388786)) {
                WidgetGroup.bitmapFont = FontLoader.loadFont(ArchiveFont.fontIndex, 1678599743 * ScriptEffectCounter.sharedCounter, 1569659922);
            } else {
                ready = false;
            }
        }

        if (EntryTable3.fontArchives == null) {
            if (ObjectDefinition5.objectIndex.isFileReady(ScriptEffectCounter.sharedCounter * 1678599743, 518580447)) {
                EntryTable3.fontArchives = (SpriteImage[]) ImageLoader.loadArchiveArray(ObjectDefinition5.objectIndex, 1678599743 * ScriptEffectCounter.sharedCounter);
            } else {
                ready = false;
            }
        }

        return ready;
    }

    /**
     * Throws at once, so the class is used through its static members.
     */
    InterfaceDrawer() throws Throwable {
        throw new Error();
    }

    /**
     * Same steps as BitFieldCache.drawTextBox: a framed box when useBorder is set and the sprites
     * are ready, a plain box otherwise, then an optional resize and tick.
     */
    public static void drawTextBox(String text, boolean refresh, GraphicsContext graphics, TextRenderer renderer, BitmapFont font) {
        boolean ready = !useBorder || loadSprites();
        if (ready) {
            if (useBorder && ready) {
                font = WidgetGroup.bitmapFont;
                renderer = graphics.createTextRenderer(font, EntryTable3.fontArchives, true);
                int width = font.getMaxLineWidth(text, 250, null, -670625691);
                int height = font.getTextHeight(text, 250, -763478155 * font.lineHeight, null, 2127484813);
                int spriteW = edgeSprite.getWidth();
                int padding = 4 + spriteW;
                width += 2 * padding;
                height += 2 * padding;
                if (width < -916648835 * minWidth) {
                    width = minWidth * -916648835;
                }

                if (height < minHeight * 317661373) {
                    height = minHeight * 317661373;
                }

                int x = alignmentX.computeOffsetWithCount(width, 533440115 * client.canvasWidth, -1950127481) + 982519025 * offsetX;
                int y = alignmentY.getOffsetPadded(height, 1986437735 * client.canvasHeight, (byte) 2) + offsetY * 735691125;
                graphics.getRasterizer(ArrowSprite.arrowSprite, false).drawSpriteRegionAlt(x + OutgoingPacket.archiveReader.getWidth(), y + OutgoingPacket.archiveReader.getHeight(), width - OutgoingPacket.archiveReader.getWidth() * 2, height - OutgoingPacket.archiveReader.getHeight() * 2, 1, -1, 0);
                graphics.getRasterizer(OutgoingPacket.archiveReader, true).drawSpriteAt(x, y);
                OutgoingPacket.archiveReader.flipHorizontal();
                graphics.getRasterizer(OutgoingPacket.archiveReader, true).drawSpriteAt(x + width - spriteW, y);
                OutgoingPacket.archiveReader.flipVertical();
                graphics.getRasterizer(OutgoingPacket.archiveReader, true).drawSpriteAt(width + x - spriteW, y + height - spriteW);
                OutgoingPacket.archiveReader.flipHorizontal();
                graphics.getRasterizer(OutgoingPacket.archiveReader, true).drawSpriteAt(x, y + height - spriteW);
                OutgoingPacket.archiveReader.flipVertical();
                graphics.getRasterizer(edgeSprite, true).drawSpriteClipped(x, y + OutgoingPacket.archiveReader.getHeight(), spriteW, height - OutgoingPacket.archiveReader.getHeight() * 2);
                edgeSprite.rotate();
                graphics.getRasterizer(edgeSprite, true).drawSpriteClipped(x + OutgoingPacket.archiveReader.getWidth(), y, width - OutgoingPacket.archiveReader.getWidth() * 2, spriteW);
                edgeSprite.rotate();
                graphics.getRasterizer(edgeSprite, true).drawSpriteClipped(x + width - spriteW, y + OutgoingPacket.archiveReader.getHeight(), spriteW, height - OutgoingPacket.archiveReader.getHeight() * 2);
                edgeSprite.rotate();
                graphics.getRasterizer(edgeSprite, true).drawSpriteClipped(x + OutgoingPacket.archiveReader.getWidth(), height + y - spriteW, width - OutgoingPacket.archiveReader.getWidth() * 2, spriteW);
                edgeSprite.rotate();
                renderer.drawText(text, padding + x, padding + y, width - 2 * padding, height - padding * 2,
                        -1209577733 * borderColour | 0xFF000000, -1, 1, 1, 0, null, null, null, 0, 0, -927207798);
                RegionTracker.drawFrame(x, y, width, height, (byte) 12);
            } else {
                int width = font.getMaxLineWidth(text, 250, null, -670625691);
                int height = font.wrapTextWithLines(text, 250, null, 2121481645) * 13;
                byte padding = 4;
                int x = padding + 6;
                int y = 6 + padding;
                graphics.B(x - padding, y - padding, padding + padding + width, padding + padding + height, -16777216, 0);
                graphics.drawRectOutline(x - padding, y - padding, width + padding + padding, padding + height + padding, -1, 0);
                renderer.drawText(text, x, y, width, height, -1, -1, 1, 1, 0, null, null, null, 0, 0, 1148216257);
                RegionTracker.drawFrame(x - padding, y - padding, padding + width + padding, padding + height + padding, (byte) 74);
            }

            if (refresh) {
                try {
                    graphics.onResize();
                    graphics.runTick(1438423991);
                } catch (ContextException e) {
                }
            }
        }
    }

    public static int loadingState = 0;

    /**
     * Pops three ints, the packed widget id then x and y, and opens that widget there; e.g.
     * packedId 0x00050003 selects group 5 and child 3.
     */
    static final void executeScriptDraw(ScriptState state, byte flags) {
        // Moving the pointer down first lets the three reads address the popped slots in the order
        // they were pushed.
        state.stackPointer -= 294937419;
        int packedId = state.intStack[-937710807 * state.stackPointer];
        int xPos = state.intStack[state.stackPointer * -937710807 + 1];
        int yPos = state.intStack[2 + -937710807 * state.stackPointer];
        // widgetsOf runs for the packed id before widgetGroups is indexed by its upper 16 bits.
        InterfaceLoader.widgetsOf(packedId, -1409140333);
        ScriptWidgetOpener.openWidget(CameraManager.widgetGroups[packedId >>> 16], packedId & '\uffff', xPos, yPos, (state.useSecondary), state, 1031867735);
    }

    static final void executeScriptReset(ScriptState state, byte flags) {
        EntityRegistry.sendEmptyPacket((byte) 111);
    }

    /**
     * Pops an id and pushes 1 when ZoomController.nodeTable holds a node for it, else 0; with no
     * table it pushes 0.
     */
    static final void executeScriptIsWidgetLoaded(ScriptState state, byte flags) {
        int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        if (ZoomController.nodeTable != null) {
            Node node = ZoomController.nodeTable.getNode(id);
            int[] stack = state.intStack;
            // Restoring the pointer makes the result overwrite the slot the id was popped from.
            int index = (state.stackPointer += 98312473) * -937710807 - 1;
            // The slot is left unwritten when a node exists and flags is -9 or less
            if (node != null && flags <= -9) {
                return;
            }
            stack[index] = node != null ? 1 : 0;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
        }
    }

    /**
     * Pops one int, scales it by a fixed constant into tintAmount, then invalidates the definition
     * so the change is picked up.
     */
    static final void executeScriptSetValue(ObjectDefinition definition, WidgetGroup group, ScriptState state, short flags) {
        definition.tintAmount = state.intStack[(state.stackPointer -= 98312473) * -937710807] * -1001647099;
        WidgetUpdater.invalidate(definition, 1031670417);
    }

    /**
     * Pops one int and sets it on the scene node for its current target, then saves the client
     * buffer and clears saveRequested, in that order.
     */
    static final void executeScriptClose(ScriptState state, short flags) {
        SceneLocator.sceneNode.setValue(SceneLocator.sceneNode.target, state.intStack[(state.stackPointer -= 98312473) * -937710807], 440400494);
        MapIconLoader.saveClientBuffer(-1358477367);
        client.saveRequested = false;
    }

    /**
     * Maps a zoom percentage to a scale: 37, 50, 75, 100 and 200 give 3, 4, 6, 8 and 16; any other
     * value keeps the previous scale.
     */
    public static void setZoomLevel(int zoom, int flags) {
        if (zoom == 37) {
            ZoomController.zoomScale = 3.0F;
        } else if (50 == zoom) {
            ZoomController.zoomScale = 4.0F;
        } else if (75 == zoom) {
            ZoomController.zoomScale = 6.0F;
        } else if (zoom == 100) {
            ZoomController.zoomScale = 8.0F;
        } else if (zoom == 200) {
            ZoomController.zoomScale = 16.0F;
        }

        // cachedY is reset on every call, whether or not the zoom matched.
        ViewportState.cachedY = -471411789;
        ViewportState.cachedY = -471411789;
    }

    /**
     * Builds one " <img=N>" tag per id whose task has a sprite that can be found or loaded; e.g.
     * starting at index 10 with two such ids gives " <img=10> <img=11>".
     */
    static String buildIconTags(int[] ids, byte flags) {
        StringBuilder builder = new StringBuilder();
        // iconIndex grows only when a tag is written, so ids without a usable sprite leave no gap
        // in the numbering.
        int iconIndex = -1682380077 * SceneNode.nodeCount;

        for (int i = 0; i < ids.length; i++) {
            TaskDefinition task = ActionTable.entryTable.getTask(ids[i], 216940567);

            // A sprite id of -1 marks a task with no icon.
            if (1361756537 * task.spriteId != -1) {
                // Rasterizers are cached by sprite id; on a miss one is built from the loaded
                // image and stored, so a sprite is loaded again only after it leaves the cache.
                AbstractRasterizer rasterizer = (AbstractRasterizer) ClientState.rasterizerCache.get(task.spriteId * 1361756537);
                if (rasterizer == null) {
                    SpriteImage archive = ImageLoader.loadArchiveOptional(ObjectDefinition5.objectIndex, 1361756537 * task.spriteId, 0);
                    if (archive != null) {
                        rasterizer = ChecksumKey.graphicsContext.getRasterizer(archive, true);
                        ClientState.rasterizerCache.store(rasterizer, 1361756537 * task.spriteId);
                    }
                }

                if (rasterizer != null) {
                    // The tag number equals the iconSprites slot, which is how the text refers
                    // back to the rasterizer.
                    ClientOutputStream.iconSprites[iconIndex] = rasterizer;
                    builder.append(" <img=").append(iconIndex).append(">");
                    iconIndex++;
                }
            }
        }

        return builder.toString();
    }

    /**
     * Sends the music loader's file id as an int, only when a loader exists, has not completed and
     * reports ready.
     */
    static void sendRequestPacket(int flags) {
        if (RequestManager.musicTrackLoader != null && !RequestManager.musicTrackLoader.isComplete(560100335) && RequestManager.musicTrackLoader.isReady(1334637861)) {
            // The packet is built with the connection's cipher before the int is written and sent.
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.opcode, client.connection.cipher, (byte) 1);
            packet.buffer.writeInt(RequestManager.musicTrackLoader.fileId * 855791263, -1213622890);
            client.connection.sendPacket(packet, (byte) -108);
        }
    }

}
