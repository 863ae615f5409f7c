/**
 * Static helpers over shared client state: an angle-bracket escaper, setters that write view and
 * camera coordinates into scaled static fields, small script handlers that pop an id from a
 * ScriptState and hand it on, and walkToDestination. walkToDestination marks one column of tile
 * settings per call and, away from plane 3, starts the reachable-area flood fill from the
 * destination, the camera tile, or the first flagged tile on the line between them. It reads the
 * camera position, plane, hint target and collision flags that other classes keep in statics, so
 * an active region and a local player must already exist. The constructor always throws, so every
 * member is used statically.
 */
public class MapUtil {
    public static AbstractRasterizer rasterizer;

    /**
     * Each < becomes <lt> and each > becomes <gt>; every other character is copied unchanged. An
     * empty string comes back empty, and a null input throws at length().
     */
    public static String escapeAngleBrackets(String input) {
        int len = input.length();
        // A bracket grows from one char to four, which is three extra per bracket; e.g. "a<b>"
        // needs 4 + 6 = 10 chars. That is the exact final size, so the builder never has to grow.
        int extraLength = 0;
        for (int i = 0; i < len; ++i) {
            char c = input.charAt(i);
            if ('<' == c || c == '>')
                extraLength += 3;
        }

        StringBuilder sb = new StringBuilder(len + extraLength);
        for (int i = 0; i < len; ++i) {
            char c = input.charAt(i);
            if ('<' == c)
                sb.append("<lt>");
            else if (c == '>')
                sb.append("<gt>");
            else
                sb.append(c);
        }

        return sb.toString();
    }

    MapUtil() throws Throwable {
        // Any attempt to construct MapUtil fails, so its methods can only be reached statically.
        throw new Error();
    }


    static void setBaseCoords(int x, int y, int dummy) {
        // Each coordinate is stored multiplied by its own factor, so viewX and viewY cannot be
        // copied into each other without rescaling; dummy plays no part.
        ClientState.viewX = x * 49955989;
        ClientState.viewY = y * -1951842735;
    }

    static final void openWidgetById(ScriptState scriptState, int dummy) {
        // Pops one widget id, looks up its definition, and passes that definition together with
        // the script state to setArrayOpcode, which does the rest.
        int id = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
        ObjectDefinition def = ComponentScripts.getWidget(id, 1140358378);
        ServerConnection.setArrayOpcode(def, scriptState, 1565101049);
    }


    public static void setCameraPosition(int localX, int localY, int sw, int dummy) {
        // Shifting left by 3 multiplies each input by 8; e.g. local x 10 becomes 80.
        localX <<= 3;
        localY <<= 3;
        sw <<= 3;

        // cameraPitch and cameraYaw get the shifted values unscaled, while the three scaled copies
        // below are written only when the shared counter reads 3.
        client.cameraPitch = localX;
        client.cameraYaw = localY;
        if (3 == GameState.sharedCounter * -1736568489) {
            Alignment.pendingCount = 5027157 * localX;
            ProbeResult.cameraYaw = 1910759249 * localY;
            ConfigEntry.lastSelectedIndex = 513020505 * sw;
        }

        // The zoom is updated after the new position is stored, and cameraMoved is raised only
        // after that call returns.
        DefinitionStore.updateCameraZoom(-1246925432);

        client.cameraMoved = true;
    }

    static final void walkToDestination(byte dummy) {
        // Nothing happens unless the mode option reports 2.
        if (Settings.preferences.modeOption.getMode((byte) -8) == 2) {
            byte flags[][][] = client.activeRegion.getTileSettings(-352420938);
            // The marker is the scaled draw cycle minus 4, masked to one byte; e.g. a cycle of 260
            // gives 256 & 0xff = 0.
            byte targetFlag = (byte) (client.drawCycle * 207556179 - 4 & 0xff);
            int width = client.activeRegion.getSizeX(1660425051);
            // The column is the cycle modulo the region width, so it wraps after width cycles;
            // e.g. width 104 and cycle 105 select column 1.
            int x = 207556179 * client.drawCycle % width;
            // The same column gets the marker on all four levels.
            for (int z = 0; z < 4; z++) {
                for (int y = 0; y < client.activeRegion.getSizeY((byte) -22); y++)
                    flags[z][x][y] = targetFlag;
            }
            // The flood-fill work below is skipped entirely on plane 3.
            if (3 != RenderFactory2.currentPlane * -117136075) {
                // Both flood-fill regions are emptied before any fill runs: the cost takes the
                // unused mark -1000000, each minimum 1000000 and each maximum 0.
                for (int z = 0; z < 2; z++) {
                    client.regionMaxCost[z] = -1000000;
                    client.regionMinX[z] = 1000000;
                    client.regionMaxX[z] = 0;
                    client.regionMinY[z] = 1000000;
                    client.regionMaxY[z] = 0;
                }
                // The player's position is truncated to int; it becomes the destination only when
                // the shared counter reads 1.
                Vector3 gl_point = LocalPlayerHolder.localPlayer.getTransform().position;
                int endY;
                int endX;
                int endTileX = (int) gl_point.x;
                int endTileY = (int) gl_point.z;
                CollisionData cData = client.activeRegion.getTextureData(815855897);
                Scene scene = client.activeRegion.getScene(-2045526760);
                // When the counter isn't 1 and there is no hint (hintX reads -1), only the camera
                // is used, and the method returns here whether or not a fill ran.
                if (GameState.sharedCounter * -1736568489 != 1 && ClientUtil.hintX * -655217615 == -1) {
                    int dest_hit_bull = ObjectListManager.getTileFlags(ClockSync.cameraX * -434903763, RenderBenchmark.benchmarkResult * 2099956753, -117136075 * RenderFactory2.currentPlane, (byte) -49);
                    // The fill runs only if the tile height at the camera minus the camera height
                    // is under 3200 and the camera tile has the 4 bit set. Shifting right by 9
                    // turns units into tiles (512 per tile), so x 2600 is tile 5.
                    if (dest_hit_bull - -667483859 * CursorDefinition.cameraY < 3200 && (cData.flags[-117136075 * RenderFactory2.currentPlane][ClockSync.cameraX * -434903763 >> 9][RenderBenchmark.benchmarkResult * 2099956753 >> 9] & 4) != 0)
                        RegionTools.floodFillReachable(scene.sceneSpots, 1, ClockSync.cameraX * -434903763 >> 9, RenderBenchmark.benchmarkResult * 2099956753 >> 9, false, -593836543);
                    return;
                }
                // The hint coordinates are the destination unless the counter is 1, in which case
                // the player's position is used.
                if (1 != GameState.sharedCounter * -1736568489) {
                    endX = ClientUtil.hintX * -655217615;
                    endY = -1775984535 * HintState.hintY;
                } else {
                    endX = endTileX;
                    endY = endTileY;
                }
                // If the destination tile itself has the 4 bit set, the fill starts there with
                // region 0, and no line walk happens.
                if ((cData.flags[-117136075 * RenderFactory2.currentPlane][endX >> 9][endY >> 9] & 4) != 0)
                    RegionTools.floodFillReachable(scene.sceneSpots, 0, endX >> 9, endY >> 9, false, -1421078951);
                else {
                    int startX = -434903763 * ClockSync.cameraX >> 9;
                    int startY = RenderBenchmark.benchmarkResult * 2099956753 >> 9;
                    endX >>= 9;
                    endY >>= 9;
                    // If the camera tile passes checkTile, no line is walked; the fill starts at
                    // the camera tile only when the camera height is at least the value
                    // getTileFlags returns for plane 3.
                    if (cData.checkTile(startX, startY, -109606315)) {
                        int tileflags = ObjectListManager.getTileFlags(-434903763 * ClockSync.cameraX, RenderBenchmark.benchmarkResult * 2099956753, 3, (byte) -117);
                        if (CursorDefinition.cameraY * -667483859 >= tileflags)
                            RegionTools.floodFillReachable(scene.sceneSpots, 1, startX, startY, false, -491652781);
                    } else {
                        // The line walk runs only while the scaled pendingCount is under 2560.
                        if (1900912637 * Alignment.pendingCount < 2560) {
                            int dx;
                            // dx and dy are absolute distances in tiles; the sign is handled by
                            // stepping toward the end point one tile at a time.
                            if (endX > startX)
                                dx = endX - startX;
                            else
                                dx = startX - endX;
                            int dy;
                            if (endY > startY)
                                dy = endY - startY;
                            else
                                dy = startY - endY;
                            // A zero-length line, or one spanning the full region size or more on
                            // either axis, is not walked. Instead it is reported with start, end
                            // and region offset, each pair joined by the coordinate separator.
                            if (dx == 0 && dy == 0 || dx <= -client.activeRegion.getSizeX(1662783268) || dx >= client.activeRegion.getSizeX(1554789925) || dy <= -client.activeRegion.getSizeY((byte) -103) || dy >= client.activeRegion.getSizeY((byte) -109)) {
                                TileCoord tile = client.activeRegion.getOffset(1535807714);
                                ErrorReporter.report(startX + ResetHelper.coordinateSeparator + startY + " " + endX + ResetHelper.coordinateSeparator + endY + " " + tile.localX * -843659437 + ResetHelper.coordinateSeparator + -1518942839 * tile.localY, new RuntimeException(), -433497239);
                            } else if (dx > dy) {
                                // step along x towards the destination, stopping at the first flagged tile
                                int error = 32768;
                                // The slope is 16.16 fixed point, and dx > dy ≥ 0 here, so dx is
                                // never zero. The error starts at half a step, so the minor axis
                                // moves at the midpoint; e.g. dx 4 and dy 1 give slope 16384, and
                                // y steps on the second x step (32768 + 2 × 16384 = 65536).
                                int slope = dy * 65536 / dx;
                                while (startX != endX) {
                                    if (startX < endX) startX++;
                                    else if (startX > endX) startX--;
                                    // Each tile is tested right after the step onto it, both after
                                    // the major step and after any minor step, so a diagonal move
                                    // cannot pass a flagged tile.
                                    if ((cData.flags[-117136075 * RenderFactory2.currentPlane][startX][startY] & 4) != 0) {
                                        RegionTools.floodFillReachable(scene.sceneSpots, 1, startX, startY, false, 2052351290);
                                        break;
                                    }
                                    if ((error += slope) >= 65536) {
                                        error -= 65536;
                                        if (startY < endY) startY++;
                                        else if (startY > endY) startY--;
                                        if ((cData.flags[RenderFactory2.currentPlane * -117136075][startX][startY] & 4) != 0) {
                                            RegionTools.floodFillReachable(scene.sceneSpots, 1, startX, startY, false, -1942453485);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // step along y towards the destination, stopping at the first flagged tile
                                int error = 32768;
                                // This is the y-major mirror, where dx ≤ dy. dy is never zero
                                // here, because dy 0 would force dx 0, and that case was already
                                // reported above.
                                int slope = dx * 65536 / dy;
                                while (endY != startY) {
                                    if (startY < endY) startY++;
                                    else if (startY > endY) startY--;
                                    if ((cData.flags[-117136075 * RenderFactory2.currentPlane][startX][startY] & 4) != 0) {
                                        RegionTools.floodFillReachable(scene.sceneSpots, 1, startX, startY, false, -831559147);
                                        break;
                                    }
                                    if ((error += slope) >= 65536) {
                                        error -= 65536;
                                        if (startX < endX) startX++;
                                        else if (startX > endX) startX--;
                                        if ((cData.flags[-117136075 * RenderFactory2.currentPlane][startX][startY] & 4) != 0) {
                                            RegionTools.floodFillReachable(scene.sceneSpots, 1, startX, startY, false, -1698722962);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    static final void resetClientState(ScriptState scriptState, int dummy) {
        // The script state is not used; the call only resets the occluder.
        Occluder.reset((byte) 101);
    }

    public static ValueEnum getActiveDisplayMode(byte dummy) {
        // Returns IDLE while loginStatus is null, so callers never receive null.
        return LoginManager.loginStatus == null ? ValueEnum.IDLE : LoginManager.loginStatus;
    }
}
