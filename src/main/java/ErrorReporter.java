/*
 * A fixed set of instances each carry only an encoded numeric id, with getters that decode it and
 * a cached bound one above the largest id. Beside them are static client routines that share no
 * state with the instances. They draw the debug console overlay from DebugConsole state, apply one
 * player's movement record read bit by bit from a packet, and store script arguments on a widget.
 * Others push or pop ScriptState stacks, set a browser cookie through the applet, and print an
 * error report and send it to the applet's code base.
 */
import java.io.DataInputStream;
import java.net.URL;

public class ErrorReporter {

    /**
     * Thirty-seven instances with ids 0 to 37 except 22, declared out of id order; the constructor
     * keeps none of the description or flags given here.
     */
    public static ErrorReporter type10 = new ErrorReporter(10, "", false, false);
    public static ErrorReporter type3 = new ErrorReporter(3, "", true, false);
    public static ErrorReporter type2 = new ErrorReporter(2, "", true, false);
    public static ErrorReporter type25 = new ErrorReporter(25, "", true, false);
    public static ErrorReporter type31 = new ErrorReporter(31, "", false, false);
    public static ErrorReporter type12 = new ErrorReporter(12, "", true, false);
    public static ErrorReporter type6 = new ErrorReporter(6, "", false, false);
    public static ErrorReporter type7 = new ErrorReporter(7, "", false, false);
    public static ErrorReporter type8 = new ErrorReporter(8, "", false, false);
    public static ErrorReporter type9 = new ErrorReporter(9, "", false, false);
    public static ErrorReporter type30 = new ErrorReporter(30, "", false, false);
    public static ErrorReporter type32 = new ErrorReporter(32, "", false, false);
    public static ErrorReporter type37 = new ErrorReporter(37, "", false, false);
    public static ErrorReporter type13 = new ErrorReporter(13, "", false, false);
    public static ErrorReporter type14 = new ErrorReporter(14, "", false, false);
    public static ErrorReporter type15 = new ErrorReporter(15, "", false, false);
    public static ErrorReporter type16 = new ErrorReporter(16, "", true, false);
    public static ErrorReporter type17 = new ErrorReporter(17, "", true, false);
    public static ErrorReporter type18 = new ErrorReporter(18, "", true, false);
    public static ErrorReporter type5 = new ErrorReporter(5, "", false, false);
    public static ErrorReporter type1 = new ErrorReporter(1, "", false, false);
    public static ErrorReporter type21 = new ErrorReporter(21, "", true, false);
    public static ErrorReporter type4 = new ErrorReporter(4, "", false, false);
    public static ErrorReporter type24 = new ErrorReporter(24, "", true, false);
    public static ErrorReporter type28 = new ErrorReporter(28, "", false, false);
    public static ErrorReporter type26 = new ErrorReporter(26, "", false, false);
    public static ErrorReporter type27 = new ErrorReporter(27, "", false, false);
    public static ErrorReporter type23 = new ErrorReporter(23, "", true, false);
    public static ErrorReporter type29 = new ErrorReporter(29, "", false, false);
    public static ErrorReporter type11 = new ErrorReporter(11, "", false, false);
    public static ErrorReporter type0 = new ErrorReporter(0, "", false, false);
    public static ErrorReporter type33 = new ErrorReporter(33, "", true, false);
    public static ErrorReporter type19 = new ErrorReporter(19, "", true, false);
    public static ErrorReporter type34 = new ErrorReporter(34, "", false, false);
    public static ErrorReporter type35 = new ErrorReporter(35, "", true, false);
    public static ErrorReporter type36 = new ErrorReporter(36, "", false, false);
    public static ErrorReporter type20 = new ErrorReporter(20, "", true, false);

    int id;
    /**
     * Encoded with its own factors: maxId reads it by multiplying by 260611269, and this initial
     * value reads back as -1, the mark that the bound is not yet computed.
     */
    static int cachedMax = 874216947;
    public static int sharedValue;

    /**
     * Only the id is kept, stored as id times 1426831407; each getter multiplies by -2023452977 to
     * give the plain id back.
     */
    ErrorReporter(int id, String description, boolean hasKey, boolean requiresAuth) {
        this.id = id * 1426831407;
    }

    /**
     * getId, getCode, getArchiveId, getIndexId and getLevel all return this same decoded id; the
     * short argument is not read.
     */
    public int getId(short dummy) {
        return -2023452977 * this.id;
    }

    /**
     * Builds a new array on each call holding the 37 instances once each, in a fixed order that is
     * not id order, so an entry's position is not its id (type9 sits at index 0).
     */
    static ErrorReporter[] buildAll() {
        return new ErrorReporter[]{
                type9, type23, type2, type36, type4,
                type3, type6, type0, type21, type18, type25,
                type31, type34, type7, type13, type24,
                type28, type33, type20, type30, type17, type15,
                type12, type27, type11, type19, type29, type32, type1,
                type35, type37, type26, type16, type8, type10, type5, type14
        };
    }

    public int getCode() {
        return id * -2023452977;
    }

    /**
     * The archive's index number in the cache: the same id again.
     */
    public int getArchiveId(short dummy) {
        return -2023452977 * this.id;
    }

    public int getIndexId(short dummy) {
        return -2023452977 * this.id;
    }

    public int getLevel() {
        return id * -2023452977;
    }

    // Computed once: the highest id plus one.
    public static int maxId() {
        // Once a bound is stored it reads back as 0 or more, never -1, so the scan runs only on
        // the first call.
        if (260611269 * cachedMax == -1) {
            ErrorReporter[] entries = ScriptSection.allStatTypes(-1863083313);

            for (int i = 0; i < entries.length; i++) {
                ErrorReporter type = entries[i];
                // Compares decoded values; multiplying by 1174167171 re-encodes the larger id into
                // cachedMax's own encoding.
                if (-2023452977 * type.id > 260611269 * cachedMax) {
                    cachedMax = 1174167171 * type.id;
                }
            }

            // Subtracting the encoded -1 adds one to the decoded value: if the largest id found is
            // 37, cachedMax then reads back as 38; with no entries it reads back as 0.
            cachedMax -= 874216947;
        }

        return cachedMax * 260611269;
    }

    static void drawConsole(GraphicsContext graphics, short dummy) {
        int width = CanvasWidth.width * 759890095;
        int height = 350;

        graphics.r(0, 0, width, height);
        // The colour 0x332277 gets the decoded fadeAlpha shifted into its top byte, so the fade
        // value sets the alpha.
        graphics.B(0, 0, width, height, 0x332277 | DebugConsole.fadeAlpha * -215947015 << 24, 1);
        // Despite the name this is a row count: the 350-pixel height divided by the decoded row
        // height counterA, e.g. 350 / 14 gives 25 rows, used below as the number of lines that
        // fit.
        int lineHeight = height / (1807086839 * FileUtils.counterA);

        if (DebugConsole.lineCount * 1556201815 > 0) {
            // Track height for the scrollbar thumb: 4 pixels of margin at each end, with one row
            // taken off.
            int availHeight = height - 4 - FileUtils.counterA * 1807086839 - 4;
            // The thumb is scaled by visible rows over visible rows plus lines minus one: with
            // counterA 14, 25 visible rows and 51 lines, the track is 328 and the thumb is 328 *
            // 25 / 75 = 109 pixels.
            int thumbHeight = availHeight * lineHeight / (lineHeight + DebugConsole.lineCount * 1556201815 - 1);
            int thumbY = 4;
            if (DebugConsole.lineCount * 1556201815 > 1) {
                // Offset 0 puts the thumb at the bottom of the track and offset lineCount - 1 at
                // the top; continuing the example, offset 0 gives 4 + 219 * 50 / 50 = 223. The
                // guard keeps a single line from dividing by zero.
                thumbY += (availHeight - thumbHeight) * (DebugConsole.lineCount * 1556201815 - -1594987315 * DebugConsole.scrollOffset - 1)
                        / (1556201815 * DebugConsole.lineCount - 1);
            }

            graphics.B(width - 16, thumbY, 12, thumbHeight, 0x332277 | DebugConsole.fadeAlpha * -215947015 << 24, 2);

            for (int i = -1594987315 * DebugConsole.scrollOffset; i < DebugConsole.lineCount
                    * 1556201815
                    && i < -1594987315 * DebugConsole.scrollOffset + lineHeight; i++) {
                String[] tokens =
                        EntityAdapterJ.split(DebugConsole.lines[i], '\b', -1211960310);
                // Each line is split on backspace characters into columns sharing the width left
                // after the 8-pixel margin and the 16-pixel scrollbar strip.
                int columnWidth = (width - 8 - 16) / tokens.length;

                for (int column = 0; column < tokens.length; column++) {
                    int x = columnWidth * column + 8;
                    graphics.r(x, 0, x + columnWidth - 8, height);

                    // Rows stack upward from above the input line: the line at the scroll offset
                    // sits lowest and each later line one counterA higher.
                    RegionTools.textRenderer.drawString(
                            TextSanitizer.sanitize(tokens[column], (byte) 4),
                            x,
                            height
                                    - DebugConsole.lineAscent * 79470913
                                    - 2
                                    - WidgetSender.font.paddingBottom * -1710708437
                                    - FileUtils.counterA
                                    * 1807086839
                                    * (i - -1594987315 * DebugConsole.scrollOffset),
                            -1,
                            -16777216,
                            (short) 3937
                    );
                }
            }
        }

        MinimapRenderer.textRenderer.drawRightAligned("751 1", width - 25, height - 20, -1, -16777216, -878674752);

        graphics.r(0, 0, width, height);
        graphics.fillQuad(0, height - 79470913 * DebugConsole.lineAscent, width, -1, 714636901);

        ObjectDefinitionLoader.textRenderer.drawString(
                "--> " + TextSanitizer.sanitize(DebugConsole.inputText, (byte) 4),
                10,
                height - -1710708437 * RenderBenchmark.font.paddingBottom - 1,
                -1,
                -16777216,
                (short) -18242
        );

        if (StateReset.resetFlag) {
            int cursorColor = -1;
            // Blinks on the decoded game cycle: cycles 16 to 29 of every 30 use white (16777215),
            // the rest -1.
            if (client.gameCycle * -1255739433 % 30 > 15) {
                cursorColor = 16777215;
            }

            // The cursor x is 10 plus the width of the prompt and the sanitized text up to the
            // decoded cursor position, so it lines up with the input drawn above.
            graphics.drawSpan(
                    10 + RenderBenchmark.font.getStringWidth(
                            "--> "
                                    + TextSanitizer.sanitize(DebugConsole.inputText, (byte) 4)
                                    .substring(0, -1117729919 * DebugConsole.cursorPos),
                            -2066670003
                    ),
                    height - RenderBenchmark.font.paddingBottom * -1710708437 - 11,
                    12,
                    cursorColor,
                    (byte) 14
            );
        }

        graphics.L();
        Base64Util.doNothing(1875056110);
    }

    static final void setWidgetTextFromArgs(ObjectDefinition widget, WidgetGroup group, ScriptState state, int dummy) {
        String script = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
        // Pops the script string off the object stack; when the helper returns a trigger array,
        // the string's last character is dropped before arguments are built from it.
        int[] triggers = ScriptHelpers.popIntArrayIfYSuffix(script, state, (byte) 127);
        if (triggers != null) {
            script = script.substring(0, script.length() - 1);
        }

        Object[] args = ScriptOps2.buildScriptArgs(script, state, -536925379);
        // Triggers may be null here, which replaces any earlier list while hasScripts is still
        // set.
        widget.scriptArgs = args;
        widget.scriptTriggers = triggers;
        widget.hasScripts = true;
    }

    static final void pushCurrentObjectCount(ScriptState state, int dummy) {
        // Pushes one int: adding 98312473 to the encoded pointer advances it one slot, and the
        // decoded new pointer minus one is the slot written.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.objectCount
                .getValue(-1315428518);
    }

    static void applyPlayerUpdate(PacketBuffer buffer, int index, int dummy) {
        TileCoord base = client.activeRegion.getOffset(1306070750);
        // When this bit is set, the index is appended to extendedIndices, and each step or jump
        // below is only recorded in pendingX, pendingY and hasPendingMove instead of being applied
        // with moveTo.
        boolean hasUpdate = buffer.readBits(1, 1131175023) == 1;
        if (hasUpdate) {
            EntityRegistry.extendedIndices[(EntityRegistry.extendedInfoCount += 1543391687) * -1203066889 - 1] = index;
        }

        // 0 removes the player, 1 and 2 step by one or two tiles, 3 jumps to a new position
        int moveType = buffer.readBits(2, 1147883309);
        Player player = client.players[index];
        if (moveType == 0) {
            if (hasUpdate) {
                player.hasPendingMove = false;
            } else {
                // The local player may never be removed; this case throws.
                if (1458342211 * client.localPlayerIndex == index) {
                    throw new RuntimeException();
                }

                ActionQueue stored = EntityRegistry.actionQueues[index] = new ActionQueue();
                // Packs the position in 64-tile units: plane from bit 28, base-adjusted x >> 6
                // from bit 14, base-adjusted y >> 6 below. For pathX 10 and base x 3200, x gives
                // 3210 >> 6 = 50, placed as 50 << 14.
                stored.packedPosition = 685335329
                        * ((player.pathX[0] + base.localX * -843659437 >> 6 << 14) + (player.plane << 28)
                        + (player.pathY[0] + base.localY * -1518942839 >> 6));
                // Keeps the facing direction when one is set, otherwise the current yaw.
                if (480909431 * player.faceDirection != -1) {
                    stored.savedOrientation = player.faceDirection * 518576033;
                } else {
                    stored.savedOrientation = player.yawMotion.getCurrent(460268445) * 1371451047;
                }

                stored.savedInteractingIndex = player.targetIndex * 1344916287;
                stored.savedPrimaryFlag = player.primaryFlag;
                stored.savedSecondaryFlag = player.secondaryFlag;
                if (player.rangeTiles * -873824407 > 0) {
                    ClientStateHelper.clearSpotAnimation(player, 526457901);
                }

                // After the slot is cleared, one more bit says whether an update for this index
                // follows.
                client.players[index] = null;
                if (buffer.readBits(1, 529209626) != 0) {
                    EntityRegistry.decodeNpcUpdate(buffer, index);
                }
            }
        } else if (moveType == 1) {
            // The 3 bits pick one of the 8 neighbours row by row: 0 to 2 on y - 1, 3 and 4 on the
            // same row, 5 to 7 on y + 1.
            int direction = buffer.readBits(3, 1478395206);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (direction == 0) {
                x--;
                y--;
            } else if (1 == direction) {
                y--;
            } else if (direction == 2) {
                x++;
                y--;
            } else if (3 == direction) {
                x--;
            } else if (4 == direction) {
                x++;
            } else if (direction == 5) {
                x--;
                y++;
            } else if (6 == direction) {
                y++;
            } else if (direction == 7) {
                x++;
                y++;
            }

            if (hasUpdate) {
                player.pendingX = -448767919 * x;
                player.pendingY = y * -1528571651;
                player.hasPendingMove = true;
            } else {
                player.moveTo(
                        x, y, EntityRegistry.storedBytes[index], (byte) -53
                );
            }
        } else if (moveType == 2) {
            // The 4 bits pick one of the 16 tiles on the ring two tiles out, row by row from y - 2
            // to y + 2; for example 9 moves to x - 2, y + 1.
            int direction = buffer.readBits(4, 1410399128);
            int x = player.pathX[0];
            int y = player.pathY[0];
            if (direction == 0) {
                x -= 2;
                y -= 2;
            } else if (direction == 1) {
                x--;
                y -= 2;
            } else if (2 == direction) {
                y -= 2;
            } else if (direction == 3) {
                x++;
                y -= 2;
            } else if (direction == 4) {
                x += 2;
                y -= 2;
            } else if (direction == 5) {
                x -= 2;
                y--;
            } else if (direction == 6) {
                x += 2;
                y--;
            } else if (direction == 7) {
                x -= 2;
            } else if (direction == 8) {
                x += 2;
            } else if (direction == 9) {
                x -= 2;
                y++;
            } else if (direction == 10) {
                x += 2;
                y++;
            } else if (direction == 11) {
                x -= 2;
                y += 2;
            } else if (12 == direction) {
                x--;
                y += 2;
            } else if (13 == direction) {
                y += 2;
            } else if (direction == 14) {
                x++;
                y += 2;
            } else if (direction == 15) {
                x += 2;
                y += 2;
            }

            if (hasUpdate) {
                player.pendingX = -448767919 * x;
                player.pendingY = -1528571651 * y;
                player.hasPendingMove = true;
            } else {
                player.moveTo(
                        x, y, EntityRegistry.storedBytes[index], (byte) -4
                );
            }
        } else {
            int mode = buffer.readBits(1, 1604624238);
            if (mode == 0) {
                // 12 bits: plane change in the top 2, then 5-bit x and y deltas read as signed -16
                // to 15. For packed 1150, planeDelta is 1, dx is 3 and dy is 30 - 32 = -2.
                int packed = buffer.readBits(12, 1980438733);
                int planeDelta = packed >> 10;
                int dx = packed >> 5 & 31;
                if (dx > 15) {
                    dx -= 32;
                }

                int dy = packed & 31;
                if (dy > 15) {
                    dy -= 32;
                }

                int x = player.pathX[0] + dx;
                int y = dy + player.pathY[0];
                if (hasUpdate) {
                    player.pendingX = x * -448767919;
                    player.pendingY = y * -1528571651;
                    player.hasPendingMove = true;
                } else {
                    player.moveTo(
                            x, y, EntityRegistry.storedBytes[index], (byte) 7
                    );
                }

                // The new plane wraps into 0 to 3; renderPlane starts equal to it and is raised by
                // one when the target tile is a bridge.
                player.plane = player.renderPlane = (byte) (planeDelta + player.plane & 3);
                if (client.activeRegion.getTextureData(185351442).isBridge(x, y, 1550146108)) {
                    player.renderPlane++;
                }

                if (client.localPlayerIndex * 1458342211 == index
                        && RenderFactory2.currentPlane * -117136075 != player.plane) {
                    RenderFactory2.currentPlane = player.plane * -630569699;
                }
            } else {
                // 30 bits: plane change in the top 2, then 14-bit x and y deltas.
                int packed = buffer.readBits(30, 1704742429);
                int planeDelta = packed >> 28;
                int dx = packed >> 14 & 16383;
                int dy = packed & 16383;
                // Adds the delta in base-adjusted coordinates modulo 16384, so large deltas move
                // backward: for pathX 10, base x 3200 and dx 16380, (3210 + 16380) & 16383 is
                // 3206, and x becomes 6.
                int x = (dx + player.pathX[0] + base.localX * -843659437 & 16383) - base.localX * -843659437;
                int y = (player.pathY[0] + base.localY * -1518942839 + dy & 16383) - base.localY * -1518942839;
                if (hasUpdate) {
                    player.pendingX = x * -448767919;
                    player.pendingY = y * -1528571651;
                    player.hasPendingMove = true;
                } else {
                    player.moveTo(
                            x, y, EntityRegistry.storedBytes[index], (byte) 14
                    );
                }

                player.plane = player.renderPlane = (byte) (planeDelta + player.plane & 3);
                if (client.activeRegion.getTextureData(-214177677).isBridge(x, y, 1550146108)) {
                    player.renderPlane++;
                }

                if (client.localPlayerIndex * 1458342211 == index) {
                    RenderFactory2.currentPlane = player.plane * -630569699;
                }
            }
        }

    }

    public static void reportPageOpen(int dummy) {
        // Writes a usrdob cookie into the page by running a script through the applet, except when
        // the engine surface is modeC; any failure, such as a missing applet or parameter, is
        // ignored.
        if (SurfaceProvider.getEngineSurface(-1613688094) != ScriptActions2.modeC) {
            try {
                String domain = LoginState.applet.getParameter(AppletParameter.domain.name);
                // Adjusted time in milliseconds divided by 86400000 gives whole days, then the
                // constant 11745 is taken off.
                int days = (int) (LoadMode.getAdjustedTime(1046366386) / 86400000L) - 11745;
                String cookie = "usrdob=" + days + "; version=1; path=/; domain=" + domain;
                LogoutSender
                        .evalScript(LoginState.applet, "document.cookie=\"" + cookie + "\"", -1739563637);
            } catch (Throwable e) {
            }

        }
    }

    static final void applyWidgetFromStackAlt(ScriptState state, byte dummy) {
        // Pops one widget id; its top 16 bits index the widget group, and the whole id goes to
        // getWidget.
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 204272731);
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        WidgetScriptOps.applyWidgetOp(widget, group, state, (byte) -57);
    }

    public static void reportError(String message, Throwable throwable, int dummy) {
        try {
            // The text is the formatted throwable, then " | " when both are present, then the
            // message; with both null an empty report is still printed and sent.
            String text = "";
            if (throwable != null) {
                text = ThrowableFormatter.format(throwable, 16711680);
            }

            if (message != null) {
                if (throwable != null) {
                    text = text + " | ";
                }

                text = text + message;
            }

            // The console copy turns each %0a back into a line break, while the copy sent below is
            // URL-encoded as a whole.
            System.out.println(
                    "Error: " + ClientUtil.replaceAll(text, "%0a", "\n", -1602278696));
            text = SortedEntryList.urlEncode(text, (byte) 30);
            // Outside an applet the report is only printed.
            if (ClientException.applet == null) {
                return;
            }

            String vendor = "Unknown";
            String version = "1.1";

            // Reading system properties can throw under a security manager; the defaults Unknown
            // and 1.1 are then sent.
            try {
                vendor = System.getProperty("java.vendor");
                version = System.getProperty("java.version");
            } catch (Exception e) {
            }

            // The request goes to clienterror.ws under the applet's code base; u carries the
            // URL-encoded player name when one is set, otherwise the decoded user id.
            URL url = new URL(
                    ClientException.applet.getCodeBase(),
                    "clienterror.ws?c="
                            + ClientException.clientVersion * -1147308743
                            + "&cs="
                            + ContextConfig.contextCode * 1638081419
                            + "&u="
                            + (ErrorContext.playerName != null
                            ? SortedEntryList.urlEncode(ErrorContext.playerName, (byte) -36)
                            : ClientException.userId * -8407962535550029843L)
                            + "&v1="
                            + SortedEntryList.urlEncode(vendor, (byte) -1)
                            + "&v2="
                            + SortedEntryList.urlEncode(version, (byte) 11)
                            + "&e="
                            + text
            );
            // Opens the URL and reads a single byte, which is discarded; the stream is closed even
            // if the read fails, and any Exception raised while building or sending the report is
            // swallowed.
            DataInputStream stream = new DataInputStream(url.openStream());
            try {
                stream.read();
            } finally {
                stream.close();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reports an error from anywhere in the client: the same report as reportError, printed and,
     * inside an applet, sent to the code base.
     */
    public static void report(String message, Throwable throwable, int dummy) {
        reportError(message, throwable, dummy);
    }

}
