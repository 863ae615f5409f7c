/*
 * Static helpers for a tile-based client: quarter-turn rotation of coordinates in an 8-wide block
 * or a 4096-wide span, script handlers that pop ints from ScriptState.intStack into object
 * definitions or the camera, a circular-list insert, a preference-file loader, audio stream
 * skipping, and processLoginState. The rotation helpers pair up, one giving the new x and a
 * partner the new y for the same turn. processLoginState is polled repeatedly and keeps all its
 * progress in static LoginHandler fields, chiefly loginState, connection and its inBuffer. It
 * returns whenever the socket lacks the bytes the current state needs, so the next call resumes at
 * the same state.
 */
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;

public class TileRotation {
    public static AudioMixer soundMixer;
    // The active camera.
    public static Camera3 mainCamera;

    /**
     * Gives the rotated x of a sizeX by sizeY footprint's anchor inside an 8-wide block;
     * rotateOtherCoordinateInRegion gives the matching y. Bit 0 of flags swaps the two sizes
     * first, and rotation is masked to 0..3, so 5 acts as 1 and -1 as 3. Turns 2 and 3 subtract
     * the extent minus one so the result is the footprint's low corner: x=2, rotation 2, sizeX=2
     * gives 7-2-1=4; with flags=1 and sizeY=3 the swap makes it 7-2-2=3.
     */
    public static int rotateCoordinateInRegion(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        // (flags & 0x1) is 0 or 1 for any int, negatives included, so only the low bit decides the
        // swap.
        if ((flags & 0x1) == 1) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }
        rotation &= 0x3;
        // Turns 0 and 1 need no size term: under a quarter turn the new x is the old y, and the
        // footprint's low edge stays at y.
        return rotation == 0 ? x : (1 == rotation ? y
                : (rotation == 2 ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1)));
    }

    /**
     * Rotates a point in the 0..7 block and returns its new x; rotateCoordinateSwapped8 returns
     * the new y, so together they map (x,y) to (x,y), (y,7-x), (7-x,7-y) or (7-y,x) for rotations
     * 0 to 3. Example: (1,6) at rotation 1 becomes (6,6); at rotation 3 it becomes (1,1). Inputs
     * outside 0..7 are not checked, so x=9 at rotation 2 gives -2.
     */
    public static int rotateCoordinate8(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? x
                : 1 == rotation ? y : 2 == rotation ? 7 - x : 7 - y;
    }

    /**
     * New y of a point under the same quarter turns as rotateCoordinate8, masked to 0..3 the same
     * way. Example: x=1, y=6 gives 6, 6, 1 and 1 for rotations 0 to 3.
     */
    public static int rotateCoordinateSwapped8(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? y
                : rotation == 1 ? 7 - x
                        : rotation == 2 ? 7 - y : x;
    }

    /**
     * Its body matches rotateCoordinateSwapped8 line for line, so the result is identical for
     * every input; editing one of these copies leaves the others unchanged.
     */
    public static int rotateCoordinateSwappedAlt8(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? y
                : rotation == 1 ? 7 - x
                        : rotation == 2 ? 7 - y : x;
    }

    /**
     * Package-private and always throws Error, so no instance of this holder of statics can be
     * built, even from code in the same package.
     */
    TileRotation()
        throws Throwable {
        throw new Error();
    }

    /**
     * Matches rotateCoordinateSwapped8 and rotateCoordinateSwappedAlt8 exactly; rotation 3 returns
     * x unchanged, so (4,0) gives 4.
     */
    public static int rotateCoordinateSwappedAltB8(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? y
                : rotation == 1 ? 7 - x
                        : rotation == 2 ? 7 - y : x;
    }

    /**
     * Identical to rotateCoordinateInRegion, including the flag swap and the low-corner
     * adjustment; for rotation 3, y=1 and sizeY=2 give 7-1-1=5.
     */
    public static int rotateCoordinateInRegionAlt(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if ((flags & 0x1) == 1) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }
        rotation &= 0x3;
        return rotation == 0 ? x : (1 == rotation ? y
                : (rotation == 2 ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1)));
    }

    /**
     * New x in a 0..4095 span under quarter turns, the 4096-wide analogue of rotateCoordinate8,
     * paired with rotateCoordinateSwapped4096 for the y. Example: x=100, y=50 gives 100, 50, 3995
     * and 4045 for rotations 0 to 3.
     */
    public static int rotateCoordinate4096(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? x
                : 1 == rotation ? y : 2 == rotation ? 4095 - x : 4095 - y;
    }

    /**
     * Same result as rotateCoordinate4096 for every input; only the mask keeps rotation in 0..3,
     * so rotation 6 behaves as 2.
     */
    public static int rotateCoordinate4096Alt(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? x
                : 1 == rotation ? y : 2 == rotation ? 4095 - x : 4095 - y;
    }

    /**
     * Another copy of the rotateCoordinate4096 body: rotations 0 and 1 pass x or y through
     * untouched, while 2 and 3 reflect them across 4095.
     */
    public static int rotateCoordinate4096AltB(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? x
                : 1 == rotation ? y : 2 == rotation ? 4095 - x : 4095 - y;
    }

    /**
     * Body identical to rotateCoordinate4096; x=0 at rotation 2 yields 4095, the far edge of the
     * span.
     */
    public static int rotateCoordinate4096AltC(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? x
                : 1 == rotation ? y : 2 == rotation ? 4095 - x : 4095 - y;
    }

    /**
     * New y in the 0..4095 span, the partner of rotateCoordinate4096: at rotation 1 a point (x,y)
     * goes to (y, 4095-x), so (100,50) becomes (50,3995).
     */
    public static int rotateCoordinateSwapped4096(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? y
                : rotation == 1 ? 4095 - x
                        : rotation == 2 ? 4095 - y : x;
    }

    /**
     * Repeats rotateCoordinate4096; values outside 0..4095 are not clamped, so x=5000 at rotation
     * 2 gives -905.
     */
    public static int rotateCoordinate4096AltD(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? x
                : 1 == rotation ? y : 2 == rotation ? 4095 - x : 4095 - y;
    }

    /**
     * Same as rotateCoordinateInRegion. With sizeX=1 and sizeY=1 the size terms vanish and it
     * returns what rotateCoordinate8 returns.
     */
    public static int rotateCoordinateInRegionAltB(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if ((flags & 0x1) == 1) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }
        rotation &= 0x3;
        return rotation == 0 ? x : (1 == rotation ? y
                : (rotation == 2 ? 7 - x - (sizeX - 1) : 7 - y - (sizeY - 1)));
    }

    /**
     * Matches rotateCoordinateSwapped4096 for every input; rotation 2 reflects y, so y=0 gives
     * 4095.
     */
    public static int rotateCoordinateSwapped4096Alt(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? y
                : rotation == 1 ? 4095 - x
                        : rotation == 2 ? 4095 - y : x;
    }

    /**
     * Another copy of the rotateCoordinateSwapped8 body; the 0x3 mask turns rotation 7 into 3,
     * which returns x.
     */
    public static int rotateCoordinateSwappedAltC8(int x, int y, int rotation) {
        rotation &= 0x3;
        return rotation == 0 ? y
                : rotation == 1 ? 7 - x
                        : rotation == 2 ? 7 - y : x;
    }

    /**
     * New y of a footprint anchor, the partner of rotateCoordinateInRegion, after the same
     * optional size swap. Turns 1 and 2 subtract the extent minus one so the low corner comes out:
     * a 2-by-1 footprint at (0,0) turned once covers (0,7) and (0,6), and this returns 7-0-1=6
     * while rotateCoordinateInRegion returns 0.
     */
    public static int rotateOtherCoordinateInRegion(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if ((flags & 0x1) == 1) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }
        rotation &= 0x3;
        // For turns 0 and 3 the new y is an old coordinate whose footprint extent already runs
        // upward from it, so no size term is needed.
        return rotation == 0 ? y
                : rotation == 1 ? 7 - x - (sizeX - 1)
                        : rotation == 2 ? 7 - y - (sizeY - 1) : x;
    }

    /**
     * Same body as rotateOtherCoordinateInRegion; for rotation 2, y=3 and sizeY=2 give 7-3-1=3.
     */
    public static int rotateOtherCoordinateInRegionAlt(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if ((flags & 0x1) == 1) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }
        rotation &= 0x3;
        return rotation == 0 ? y
                : rotation == 1 ? 7 - x - (sizeX - 1)
                        : rotation == 2 ? 7 - y - (sizeY - 1) : x;
    }

    /**
     * Also identical to rotateOtherCoordinateInRegion. With bit 0 of flags set the sizes trade
     * places: rotation 1, x=0, sizeX=1, sizeY=3 and flags=1 make sizeX 3, giving 7-0-2=5.
     */
    public static int rotateOtherCoordinateInRegionAltB(int x, int y, int rotation, int sizeX, int sizeY, int flags) {
        if ((flags & 0x1) == 1) {
            int tmp = sizeX;
            sizeX = sizeY;
            sizeY = tmp;
        }
        rotation &= 0x3;
        return rotation == 0 ? y
                : rotation == 1 ? 7 - x - (sizeX - 1)
                        : rotation == 2 ? 7 - y - (sizeY - 1) : x;
    }

    /**
     * Moves each active VorbisStream forward by a share of its getSampleCountAlt value, split
     * across all active streams, and drops streams that report no more samples. The share is
     * getSampleCountAlt() / (2 * i) in integer division: with four streams and a count of 8000
     * each skips 1000 samples past getSamplesDecoded(), while a count of 7 with four streams skips
     * 0.
     */
    public static void tickLinkedEffects(int dummy) {
        // The stream count is taken once before any removal, so streams removed in this pass do
        // not shrink the divisor for the ones after them.
        int i = SampleStreams.active.size();
        Iterator node = SampleStreams.active.iterator();
        while (node.hasNext()) {
            VorbisStream effect = (VorbisStream) node.next();
            effect.skipToSample(effect.getSamplesDecoded() + effect.getSampleCountAlt() / (2 * i));
            if (!effect.hasMoreSamples()) {
                // Removal goes through the iterator that is walking the collection, so the loop
                // can carry on over the remaining streams.
                node.remove();
            }
        }
    }

    /**
     * Pops four ints from state.intStack and applies them to the shape fields of def. The first
     * goes to shapeValue and the second to shapeRotation; the third picks one of two shapeType
     * values by whether it equals 1, and the fourth sets shapeFlag when it equals 1. Any value
     * other than exactly 1, such as 2 or -1, chooses the second shapeType and false.
     */
    static final void applyStackConfig(ObjectDefinition def, WidgetGroup widget, ScriptState state, int dummy) {
        // The pointer is lowered before any read, and the reads then use offsets 0 to 3 from the
        // new position, so all four popped entries are consumed from the block just below the old
        // top.
        state.stackPointer -= 393249892;
        def.shapeValue = state.intStack[state.stackPointer * -937710807] * 1431494067;
        def.shapeRotation = state.intStack[1 + state.stackPointer * -937710807] * 900136743;
        if (state.intStack[2 + state.stackPointer * -937710807] == 1) {
            def.shapeType = 745651817;
        } else {
            def.shapeType = 1617238792;
        }
        if (state.intStack[3 + state.stackPointer * -937710807] == 1) {
            def.shapeFlag = true;
        } else {
            def.shapeFlag = false;
        }
        // The effect of the definition is stopped only when packedKeyLow reads as -1 and the
        // widget is visible; a hidden widget skips the call whatever the new shape values are.
        if (def.packedKeyLow * -875927841 == -1 && !widget.hidden) {
            EntityAnimator.stopEffect(def.definitionId * 34646887, (byte) 2);
        }
    }

    /**
     * Pops one int and hands it to mainCamera.setSmoothFactor divided by 1000, so a script value
     * of 250 becomes 0.25f and 1500 becomes 1.5f. The division is done in float, so values below
     * 1000 are not truncated to zero. Any CameraException from the camera passes to the caller,
     * and mainCamera must be set before this runs.
     */
    static final void setVolumeFromStack(ScriptState state, int dummy) throws CameraException {
        mainCamera.setSmoothFactor(
                state.intStack[(state.stackPointer -= 98312473) * -937710807] / 1000.0F, (byte) -49);
    }

    /**
     * Advances the login state machine by one step.
     */
    static final void processLoginState(byte dummy) {
        // States 5 and 108 are skipped entirely: the call returns without touching the idle
        // counter or the socket. Every other state runs inside one try, so an IOException from any
        // step lands in the retry handling at the end.
        if (LoginHandler.loginState * -126730673 != 5 && 108 != LoginHandler.loginState * -126730673) {
            short timeout;
            try {
                // A first attempt gets a timeout of 500 idle ticks, any retry gets 2000, and a
                // priority login at state 60 or beyond gets 6000. For example, retryCount 1 at
                // state 36 gives 2000; with priorityLogin set at state 78 it gives 6000.
                if (0 == LoginHandler.retryCount * -1091775519) {
                    timeout = 500;
                } else {
                    timeout = 2000;
                }
                if (LoginHandler.priorityLogin && LoginHandler.loginState * -126730673 >= 60) {
                    timeout = 6000;
                }
                // && binds tighter than ||, so idleTicks is bumped in just two cases: mode 267
                // outside state 208 while pendingValue2 is not 42, or mode 128 while pendingValue
                // is neither 49 nor 52. In every other case the counter stays put and does not
                // move toward the timeout.
                if (267 == -1763271407 * LoginHandler.loginMode
                        && 208 != LoginHandler.loginState * -126730673
                        && 42 != LoginHandler.pendingValue2 * -565850713
                        || 128 == LoginHandler.loginMode * -1763271407
                                && 49 != LoginHandler.pendingValue * -1020826903
                                && 52 != LoginHandler.pendingValue * -1020826903) {
                    LoginHandler.idleTicks += 1402690883;
                }
                // Once idleTicks passes the timeout the connection is closed. After three retries
                // the login gives up with display mode -5; otherwise the server for the current
                // mode advances, idleTicks restarts at 0, retryCount is bumped, and loginState
                // takes the value that every retry path in this method writes.
                if (LoginHandler.idleTicks * 170202987 > timeout) {
                    LoginHandler.connection.close(-1585863748);
                    if (LoginHandler.retryCount * -1091775519 >= 3) {
                        // 850426731 is the value written on every path where this method stops the
                        // login, on failure and on its success endings alike, and setDisplayMode
                        // is called alongside it each time.
                        LoginHandler.loginState = 850426731;
                        LoginScreen.setDisplayMode(-5, 2086343995);
                        FileCache.updateLoginState(1426480297);
                        return;
                    }
                    if (267 == LoginHandler.loginMode * -1763271407) {
                        ObjectListManager.gameServer.advanceMode((byte) 31);
                    } else {
                        ObjectListManager.lobbyServer.advanceMode((byte) 31);
                    }
                    LoginHandler.idleTicks = 0;
                    LoginHandler.retryCount += 1804513313;
                    LoginHandler.loginState = -1743687103;
                }
                // The state checks are separate ifs in a fixed order, so when a step stores a
                // state that a later block tests, that block runs in the same call. This one
                // connects to the game server in mode 267 and to the lobby server otherwise,
                // passing 15000 to openSocket. A non-priority login then sends only the HANDSHAKE
                // type byte, while a priority login sends TOKEN_HANDSHAKE with a sized body ending
                // in an RSA-encrypted block.
                if (-126730673 * LoginHandler.loginState == 15) {
                    if (267 == LoginHandler.loginMode * -1763271407) {
                        LoginHandler.connection.connect(
                                SocketFactory.openSocket(ObjectListManager.gameServer.openSocketDefaultPort((short) 23617), 15000, -1652786831), ObjectListManager.gameServer.host, 1188264619);
                    } else {
                        LoginHandler.connection.connect(
                                SocketFactory.openSocket(ObjectListManager.lobbyServer.openSocketDefaultPort((short) 24664), 15000, -903106693), ObjectListManager.lobbyServer.host, 1188264619);
                    }
                    LoginHandler.connection.resetPackets((byte) 84);
                    OutgoingPacket request = PacketFactory.createLoginPacket(-106121800);
                    if (LoginHandler.priorityLogin) {
                        request.buffer.writeByte(461965147 * LoginType.TOKEN_HANDSHAKE.id, -765864773);
                        // A zero short holds the place of the body length, and offset is the
                        // position right after it. writeSizeShort at the end is passed the number
                        // of bytes written since then, so if offset were 3 and the body ended at
                        // position 140 it would be passed 137.
                        request.buffer.writeShort(0, -1814531331);
                        int offset = -543666943 * request.buffer.position;
                        request.buffer.writeInt(751, -713784238);
                        request.buffer.writeInt(1, -188461040);
                        if (267 == -1763271407 * LoginHandler.loginMode) {
                            // This flag byte goes only to the game server: 1 when gameState reads
                            // as 0, else 0.
                            request.buffer.writeByte(client.gameState * 1881519639 == 0 ? 1 : 0, -765864773);
                        }
                        // The block from buildLoginHandshake carries the world, language,
                        // affiliate, session and game values mixed with random filler, and
                        // encryptRSA is called on it after its last write and before its bytes are
                        // copied into the packet.
                        RS2Buffer os = LoginHandler.buildLoginHandshake();
                        os.writeByte(1819518091 * LoginHandler.worldId, -765864773);
                        os.writeShort((int) (Math.random() * 9.9999999E7), -1645058380);
                        os.writeByte(BitReverser.language.getId((byte) 0), -765864773);
                        os.writeInt(846817303 * client.affiliateId, -77491432);
                        // Six random ints follow; like the other Math.random() values here, they
                        // fall in 0..99,999,998 after the int cast, because Math.random() stays
                        // below 1.
                        for (int i = 0; i < 6; i++) {
                            os.writeInt((int) (Math.random() * 9.9999999E7), -646444189);
                        }
                        os.writeLong(-2960458440156282633L * client.sessionId);
                        os.writeByte(-179465313 * client.game.id, -765864773);
                        os.writeByte((int) (Math.random() * 9.9999999E7), -765864773);
                        os.encryptRSA(LoginKeys.LOGIN_PUBLIC_KEY, LoginKeys.LOGIN_MODULUS, 1733246657);
                        // Only os.position bytes are copied, so any unused capacity at the end of
                        // os.buffer is left out of the packet.
                        request.buffer.writeBytes(os.buffer, 0, -543666943 * os.position, -1547691333);
                        request.buffer.writeSizeShort(-543666943 * request.buffer.position - offset, (short) 24194);
                    } else {
                        request.buffer.writeByte(LoginType.HANDSHAKE.id * 461965147, -765864773);
                    }
                    LoginHandler.connection.queue(request, (byte) 50);
                    LoginHandler.connection.flush((byte) -61);
                    LoginHandler.loginState = 969111708;
                }
                // Waits for one reply byte. A 0 resets the buffer position and picks the next
                // state by priorityLogin. Any other value ends the login: it is passed to
                // ResponseHooks.noOp and setDisplayMode, and the connection is closed.
                if (-126730673 * LoginHandler.loginState == 36) {
                    if (!LoginHandler.connection.getStream((byte) 18).hasAvailable(1, -1470388445)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) -59).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 1, 1745833939);
                    // position is set to 0 before readUnsignedByte, so the byte just read into
                    // slot 0 is the one decoded, whatever an earlier state left in position.
                    LoginHandler.connection.inBuffer.position = 0;
                    int response = LoginHandler.connection.inBuffer
                            .readUnsignedByte(-700559597);
                    if (response != 0) {
                        LoginHandler.loginState = 850426731;
                        ResponseHooks.noOp(response, 570970695);
                        LoginScreen.setDisplayMode(response, 1964064164);
                        LoginHandler.connection.close(-1786431420);
                        FileCache.updateLoginState(1445444727);
                        return;
                    }
                    LoginHandler.connection.inBuffer.position = 0;
                    if (LoginHandler.priorityLogin) {
                        LoginHandler.loginState = 1292148944;
                    } else {
                        LoginHandler.loginState = -1344798531;
                    }
                }
                // Reads a two-byte length and stores it in inBuffer.position, which the block
                // testing state 54 uses as its byte count; between these two states position holds
                // a length, not a read offset.
                if (LoginHandler.loginState * -126730673 == 48) {
                    if (!LoginHandler.connection.getStream((byte) -63).hasAvailable(2, -1642144005)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) -11).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 2, -926147203);
                    LoginHandler.connection.inBuffer.position = 0;
                    LoginHandler.connection.inBuffer.position = 1385214721 * LoginHandler.connection.inBuffer
                            .readUnsignedShort(-937710807);
                    LoginHandler.loginState = 1453667562;
                }
                // Waits for inBuffer.position bytes, reads them from index 0, decrypts them with
                // rsaKeys and reads a string from the start. When externalLogin is set, that
                // string and storedLogin's string go to NetworkHelper.handleToken; openPage runs
                // when externalLogin is off or handleToken returns false.
                if (LoginHandler.loginState * -126730673 == 54) {
                    if (!LoginHandler.connection.getStream((byte) -58)
                            .hasAvailable(LoginHandler.connection.inBuffer.position * -543666943,
                                    -639720716)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) 7).read(
                            LoginHandler.connection.inBuffer.buffer, 0,
                            LoginHandler.connection.inBuffer.position * -543666943, 418123290);
                    LoginHandler.connection.inBuffer.decryptBlock(
                            LoginHandler.rsaKeys, -1674356120);
                    LoginHandler.connection.inBuffer.position = 0;
                    String string = LoginHandler.connection.inBuffer
                            .readString((short) -7857);
                    LoginHandler.connection.inBuffer.position = 0;
                    String target = SettingEntry.storedLogin.getString(179811610);
                    if (!client.externalLogin || !NetworkHelper.handleToken(string, 1, target, 612658037)) {
                        EntityDefinition.openPage(string, true, target, client.browserFlag, (short) 23874);
                    }
                    LoginHandler.loginState = 1615186180;
                }
                // Consumes one byte per call until it reads 1; any other value is dropped and the
                // state is left as it is, so the next call reads the following byte.
                if (60 == -126730673 * LoginHandler.loginState) {
                    if (!LoginHandler.connection.getStream((byte) 3).hasAvailable(1, -739410595)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) -10).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 1, 817690034);
                    if (1 == (LoginHandler.connection.inBuffer.buffer[0] & 0xff)) {
                        LoginHandler.loginState = 2099742034;
                    }
                }
                // Reads 16 bytes, decrypts them with rsaKeys and takes two longs from position 0:
                // credentialHash, then sessionKey. The state written afterwards equals the one
                // state 36 writes for a non-priority login, so both paths converge on the same
                // next step.
                if (LoginHandler.loginState * -126730673 == 78) {
                    if (!LoginHandler.connection.getStream((byte) -29).hasAvailable(16, 1294704995)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) 58).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 16, 2110385791);
                    LoginHandler.connection.inBuffer.position = 688599056;
                    LoginHandler.connection.inBuffer.decryptBlock(
                            LoginHandler.rsaKeys, -831173916);
                    LoginHandler.connection.inBuffer.position = 0;
                    LoginHandler.credentialHash = LoginHandler.connection.inBuffer
                            .readLong((byte) 58) * 3439265594537661679L;
                    LoginHandler.sessionKey = LoginHandler.connection.inBuffer
                            .readLong((byte) 114) * -2945715985723849407L;
                    LoginHandler.loginState = -1344798531;
                }
                // Builds and sends the login packet, then switches the connection to ISAAC
                // ciphers. In both modes the layout is: type byte, zero placeholder short, body,
                // XTEA over the body from off to the end, then writeSizeShort with the length
                // counted from restore. restore and off both start right after the placeholder. A
                // priority login never moves off, so XTEA covers the whole body, while other
                // logins move it past the HandshakeBuilder block, leaving the leading ints and
                // that block outside the XTEA range.
                if (83 == LoginHandler.loginState * -126730673) {
                    LoginHandler.connection.inBuffer.position = 0;
                    LoginHandler.connection.resetPackets((byte) 22);
                    OutgoingPacket request = PacketFactory.createLoginPacket(126911704);
                    PacketBuffer out = request.buffer;
                    if (267 == -1763271407 * LoginHandler.loginMode) {
                        LoginType type;
                        if (LoginHandler.priorityLogin) {
                            type = LoginType.TOKEN_LOGIN;
                        } else {
                            type = LoginType.GAME_LOGIN;
                        }
                        out.writeByte(461965147 * type.id, -765864773);
                        out.writeShort(0, -1114367758);
                        int restore = -543666943 * out.position;
                        int off = out.position * -543666943;
                        if (!LoginHandler.priorityLogin) {
                            out.writeInt(751, -878428914);
                            out.writeInt(1, -142679822);
                            out.writeByte(client.gameState * 1881519639 == 0 ? 1 : 0, -765864773);
                            off = out.position * -543666943;
                            RS2Buffer os = HandshakeBuilder.buildLoginRequest(-267930411);
                            out.writeBytes(os.buffer, 0, -543666943 * os.position, -1128910064);
                            off = -543666943 * out.position;
                            // A leading byte tells which credential follows: 1 and the username
                            // string when credentialHash reads as -1, otherwise 0 and the hash as
                            // a long. The same -1 test picks both, so the flag always matches the
                            // field written.
                            out.writeByte(-1L == LoginHandler.credentialHash * 971601016738667023L ? 1 : 0, -765864773);
                            if (-1L == 971601016738667023L * LoginHandler.credentialHash) {
                                out.putString(LoginHandler.username, (byte) 37);
                            } else {
                                out.writeLong(971601016738667023L * LoginHandler.credentialHash);
                            }
                        }
                        out.writeByte(WindowModeUtil.getMode((byte) -101), -765864773);
                        out.writeShort(759890095 * CanvasWidth.width, -741372542);
                        out.writeShort(FileUtils.counterC * 1404657485, 146410363);
                        out.writeByte(Settings.preferences.graphicsOption.getValue(-8151584),
                                -765864773);
                        LinkedCache.readModelKey(out, 1379147856);
                        out.putString(client.settingsString, (byte) 19);
                        out.writeInt(846817303 * client.affiliateId, -2011327749);
                        RS2Buffer os = Settings.preferences.encode(-124703390);
                        // The encoded preferences go out as a one-byte length followed by their
                        // os.position bytes.
                        out.writeByte(-543666943 * os.position, -765864773);
                        out.writeBytes(os.buffer, 0, -543666943 * os.position, -233692169);
                        // loginSent is set while the packet is still being built, before it is
                        // queued or flushed.
                        client.loginSent = true;
                        // All of machineBlock.buffer is copied rather than only up to its
                        // position, so the number of bytes sent is whatever getSerializedLengthAlt
                        // reported.
                        RS2Buffer machineBlock = new RS2Buffer(
                                BuildType.pairMatcherNode.getSerializedLengthAlt((byte) 118));
                        BuildType.pairMatcherNode.writeToWithFlag(machineBlock, 2144220100);
                        out.writeBytes(machineBlock.buffer, 0, machineBlock.buffer.length, -303226186);
                        out.writeInt(780467841 * client.affiliate, -237355538);
                        out.writeLong(client.userFlow * -7334371618178317739L);
                        out.putString(MapIconLoader.sessionString, (byte) 71);
                        // A presence byte comes before additionalInfo: 0 and nothing more when it
                        // is null, otherwise 1 followed by the string.
                        out.writeByte(client.additionalInfo == null ? 0 : 1, -765864773);
                        if (client.additionalInfo != null) {
                            out.putString(client.additionalInfo, (byte) 80);
                        }
                        // One byte each for whether NativeLibraries reports pridalix as loaded,
                        // for externalLogin and for scriptEnabled.
                        out.writeByte(
                                NativeLibraries.instance.isLoaded("pridalix", -265711309) ? 1 : 0, -765864773);
                        out.writeByte(client.externalLogin ? 1 : 0, -765864773);
                        out.writeByte(client.scriptEnabled ? 1 : 0, -765864773);
                        out.writeByte(-1295299885 * DisplaySettings.windowMode, -765864773);
                        out.writeInt(client.settingsFlags * -1774112081, -754227375);
                        out.putString(client.loginToken, (byte) 126);
                        // This byte is 1 when no assignedServer exists yet or its hostId differs
                        // from gameServer's, else 0; the null test comes first, so hostId is never
                        // read through null.
                        out.writeByte(ObjectListManager.assignedServer == null
                                || -72158445 * ObjectListManager.assignedServer.hostId != -72158445
                                        * ObjectListManager.gameServer.hostId ? 1 : 0, -765864773);
                        StatCounters.writeStatCounters(out, -1136559615);
                        // The XTEA range runs from off to the current end and is keyed by rsaKeys,
                        // the same array that seeds the ISAAC ciphers below, so it has to happen
                        // before those keys are changed and cleared.
                        out.encryptXtea(LoginHandler.rsaKeys, off, -543666943 * out.position, 1353777547);
                        out.writeSizeShort(-543666943 * out.position - restore, (short) 3122);
                    } else {
                        // The lobby variant uses the same framing and credential block but has no
                        // gameState byte. Its tail carries the game id, language, model key,
                        // settings and preferences instead of the window, width and graphics
                        // fields.
                        LoginType type;
                        if (LoginHandler.priorityLogin) {
                            type = LoginType.TOKEN_LOGIN;
                        } else {
                            type = LoginType.LOBBY_LOGIN;
                        }
                        out.writeByte(461965147 * type.id, -765864773);
                        out.writeShort(0, -1415167204);
                        int restore = out.position * -543666943;
                        int off = out.position * -543666943;
                        if (!LoginHandler.priorityLogin) {
                            out.writeInt(751, -220584148);
                            out.writeInt(1, -1757664754);
                            RS2Buffer os = HandshakeBuilder.buildLoginRequest(616283706);
                            out.writeBytes(os.buffer, 0, -543666943 * os.position, -1978020964);
                            off = -543666943 * out.position;
                            out.writeByte(-1L == 971601016738667023L * LoginHandler.credentialHash ? 1 : 0, -765864773);
                            if (-1L == 971601016738667023L * LoginHandler.credentialHash) {
                                out.putString(LoginHandler.username, (byte) 19);
                            } else {
                                out.writeLong(LoginHandler.credentialHash * 971601016738667023L);
                            }
                        }
                        out.writeByte(-179465313 * client.game.id, -765864773);
                        out.writeByte(BitReverser.language.getId((byte) 0), -765864773);
                        LinkedCache.readModelKey(out, 1203526609);
                        out.putString(client.settingsString, (byte) 67);
                        RS2Buffer os = Settings.preferences.encode(-647027752);
                        out.writeByte(-543666943 * os.position, -765864773);
                        out.writeBytes(os.buffer, 0, -543666943 * os.position, -858220095);
                        RS2Buffer machineBlock = new RS2Buffer(
                                BuildType.pairMatcherNode.getSerializedLengthAlt((byte) 113));
                        BuildType.pairMatcherNode.writeToWithFlag(machineBlock, 2143865382);
                        out.writeBytes(machineBlock.buffer, 0, machineBlock.buffer.length, -752075809);
                        out.writeInt(780467841 * client.affiliate, -1470883348);
                        out.putString(MapIconLoader.sessionString, (byte) 97);
                        out.writeInt(846817303 * client.affiliateId, -281024452);
                        out.writeInt(client.settingsFlags * -1774112081, -936374743);
                        out.putString(client.loginToken, (byte) 104);
                        StatCounters.writeStatCounters(out, -1136559615);
                        out.encryptXtea(LoginHandler.rsaKeys, off, -543666943 * out.position, -1685030368);
                        out.writeSizeShort(out.position * -543666943 - restore, (short) 14971);
                    }
                    // The ciphers are created only after this packet is queued and flushed.
                    // outCipher is seeded from the unchanged keys, which is why it is built before
                    // the loop below adds 50 to each key.
                    LoginHandler.connection.queue(request, (byte) 104);
                    LoginHandler.connection.flush((byte) -66);
                    LoginHandler.connection.outCipher = new ISAACCipher(
                            LoginHandler.rsaKeys);
                    // the inbound cipher is seeded with each key offset by 50
                    for (int i = 0; i < 4; i++) {
                        LoginHandler.rsaKeys[i] += 50;
                    }
                    LoginHandler.connection.inCipher = new ISAACCipher(
                            LoginHandler.rsaKeys);
                    LoginHandler.connection.linkCipherNames();
                    new ISAACCipher(LoginHandler.rsaKeys);
                    LoginHandler.connection.inBuffer.setCipherWithCount(
                            LoginHandler.connection.inCipher, 1394377767);
                    // rsaKeys is cleared once both ciphers are seeded; after this, the code here
                    // that reads it (states 54 and 78 and the XTEA step) would find null.
                    LoginHandler.rsaKeys = null;
                    LoginHandler.loginState = 1044963044;
                }
                // Reads the one-byte login response and routes on it. Codes 21, 29, 45, 52, 2, 15
                // and 53 each store their own next state, with 29, 45 and 52 also kept in
                // ResponseHolder.activeCount for later states; 1 and 42 show a display mode and
                // change state. Other codes either retry, switch to a priority login, or end the
                // login with the code as the display mode.
                if (LoginHandler.loginState * -126730673 == 92) {
                    if (!LoginHandler.connection.getStream((byte) -23).hasAvailable(1, 1777553121)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) 86).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 1, 121358871);
                    int i = LoginHandler.connection.inBuffer
                            .readUnsignedByte(-700559597);
                    LoginHandler.connection.inBuffer.position = 0;
                    if (i == 21) {
                        LoginHandler.loginState = -903076318;
                    } else if (29 == i || 45 == i) {
                        ResponseHolder.activeCount = i * 2040631567;
                        LoginHandler.loginState = 2089926088;
                    } else if (1 == i) {
                        LoginHandler.loginState = -1387632172;
                        LoginScreen.setDisplayMode(i, 1304619390);
                        return;
                    } else if (i == 52) {
                        ResponseHolder.activeCount = i * 2040631567;
                        LoginHandler.loginState = 669276221;
                    } else if (i == 2) {
                        // With rejoinPending set, code 2 clears the flag and writes the retry
                        // value instead of continuing, without bumping retryCount, resetting
                        // idleTicks or closing the connection.
                        if (LoginHandler.rejoinPending) {
                            LoginHandler.rejoinPending = false;
                            LoginHandler.loginState = -1743687103;
                            return;
                        }
                        LoginHandler.loginState = 108869031;
                    } else if (i == 15) {
                        // Code 15 also presets connection.size, which the final state block at the
                        // end of this method reads.
                        LoginHandler.connection.size = -1971957146;
                        LoginHandler.loginState = 1035147098;
                    } else {
                        // Code 23 retries the whole connection while fewer than three retries have
                        // been used; from the third on it falls through to the generic failure
                        // below.
                        if (23 == i && LoginHandler.retryCount * -1091775519 < 3) {
                            LoginHandler.idleTicks = 0;
                            LoginHandler.retryCount += 1804513313;
                            LoginHandler.loginState = -1743687103;
                            LoginHandler.connection.close(-2081829029);
                            return;
                        }
                        if (i == 42) {
                            LoginHandler.loginState = -1558966736;
                            LoginScreen.setDisplayMode(i, 1282596126);
                            return;
                        }
                        // In mode 128, code 49 outside gameState 11 leaves loginState unchanged,
                        // so the next call reads another response byte; the display is updated
                        // only when pendingValue is not 52.
                        if (128 == -1763271407 * LoginHandler.loginMode && 49 == i
                                && 1881519639 * client.gameState != 11) {
                            if (52 != -1020826903 * LoginHandler.pendingValue) {
                                LoginScreen.setDisplayMode(i, 1371735502);
                            }
                            return;
                        }
                        // A reconnecting, non-priority login with a worldId other than -1 that
                        // gets code 35 becomes a priority login and retries without bumping
                        // retryCount.
                        if (LoginHandler.reconnecting && !LoginHandler.priorityLogin && 1819518091
                                * LoginHandler.worldId != -1 && 35 == i) {
                            LoginHandler.priorityLogin = true;
                            LoginHandler.idleTicks = 0;
                            LoginHandler.loginState = -1743687103;
                            LoginHandler.connection.close(-650647120);
                            return;
                        }
                        // Every code not handled above, except 53, ends the login with that code
                        // as the display mode.
                        if (i != 53) {
                            LoginHandler.loginState = 850426731;
                            LoginScreen.setDisplayMode(i, 1191795794);
                            LoginHandler.connection.close(-549792484);
                            FileCache.updateLoginState(1760523398);
                            return;
                        }
                        LoginHandler.loginState = -751373646;
                    }
                }
                // Sends a RESUME packet with its type byte written after the connection's outbound
                // cipher is attached, then stores the same state value written after the login
                // packet goes out. The return keeps the later blocks from running in this call.
                if (LoginHandler.loginState * -126730673 == 113) {
                    LoginHandler.connection.resetPackets((byte) 117);
                    OutgoingPacket request = PacketFactory.createLoginPacket(-1657295761);
                    PacketBuffer out = request.buffer;
                    out.setCipherWithCount(LoginHandler.connection.outCipher, 1394377767);
                    out.writeEncryptedByteOffset(461965147 * LoginType.RESUME.id, 5678413);
                    LoginHandler.connection.queue(request, (byte) 43);
                    LoginHandler.connection.flush((byte) 17);
                    LoginHandler.loginState = 1044963044;
                    return;
                }
                // Reads one byte into errorCode and ends the login with display mode 21, whatever
                // the byte's value.
                if (126 == -126730673 * LoginHandler.loginState) {
                    if (!LoginHandler.connection.getStream((byte) 40).hasAvailable(1, -1721915679)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) 83).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 1, -419229691);
                    int response = 255
                            & LoginHandler.connection.inBuffer.buffer[0];
                    LoginHandler.errorCode = -51617594 * response;
                    LoginHandler.loginState = 850426731;
                    LoginScreen.setDisplayMode(21, 1849679630);
                    LoginHandler.connection.close(-852373274);
                    FileCache.updateLoginState(1624351775);
                    return;
                }
                // Two bytes form serverFlag in big-endian order: bytes 0x01 and 0x2C give 256 + 44
                // = 300. The state then goes back to the value stored after the login packet is
                // sent. In mode 267 idleTicks is not bumped while in this state.
                if (208 == LoginHandler.loginState * -126730673) {
                    if (!LoginHandler.connection.getStream((byte) -19).hasAvailable(2, -1352081555)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) -24).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 2, 615745788);
                    LoginHandler.serverFlag = 77581729 * ((255 & LoginHandler.connection.inBuffer
                            .buffer[1])
                            + ((255 & LoginHandler.connection.inBuffer.buffer[0]) << 8));
                    LoginHandler.loginState = 1044963044;
                    return;
                }
                // Reads a four-byte int into serverCounter and ends the login with display mode
                // 53.
                if (-126730673 * LoginHandler.loginState == 238) {
                    if (!LoginHandler.connection.getStream((byte) -28).hasAvailable(4, -1747471019)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) -4).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 4, 1496332984);
                    LoginHandler.serverCounter = -1999050865 * LoginHandler.connection.inBuffer
                            .readInt_(-1244655587);
                    LoginHandler.connection.inBuffer.position = 0;
                    LoginHandler.loginState = 850426731;
                    LoginScreen.setDisplayMode(53, 1830127157);
                    LoginHandler.connection.close(-1647662642);
                    FileCache.updateLoginState(1764220269);
                    return;
                }
                // Reads the extra bytes for the code kept in ResponseHolder.activeCount: for 29,
                // one byte into delayBase; for 45, three bytes, with delayBase from the first and
                // delayValue from the next two in big-endian order, so bytes 5, 0x00, 0x3C give 5
                // and 60. Any other stored code throws IllegalStateException, which the
                // IOException handler does not catch. The login then ends with that code as the
                // display mode.
                if (184 == -126730673 * LoginHandler.loginState) {
                    if (29 == -237552145 * ResponseHolder.activeCount) {
                        if (!LoginHandler.connection.getStream((byte) 66).hasAvailable(1, -349898591)) {
                            return;
                        }
                        LoginHandler.connection.getStream((byte) 32).read(
                                LoginHandler.connection.inBuffer.buffer, 0, 1, -1480809029);
                        LoginHandler.delayBase = -1584673273 * (255 & LoginHandler.connection.inBuffer.buffer[0]);
                    } else {
                        if (45 != ResponseHolder.activeCount * -237552145) {
                            throw new IllegalStateException();
                        }
                        if (!LoginHandler.connection.getStream((byte) -26).hasAvailable(3, -995413242)) {
                            return;
                        }
                        LoginHandler.connection.getStream((byte) -72).read(
                                LoginHandler.connection.inBuffer.buffer, 0, 3, 1906854646);
                        LoginHandler.delayBase = -1584673273 * (255 & LoginHandler.connection.inBuffer.buffer[0]);
                        LoginHandler.delayValue = 635821235 * ((255 & LoginHandler.connection.inBuffer.buffer[2]) + ((255 & LoginHandler.connection.inBuffer.buffer[1]) << 8));
                    }
                    LoginHandler.loginState = 850426731;
                    LoginScreen.setDisplayMode(ResponseHolder.activeCount * -237552145, 1989403168);
                    LoginHandler.connection.close(-771228723);
                    FileCache.updateLoginState(1398411210);
                    return;
                }
                // A two-byte message length goes into LoginMessage.pendingIndex for the block
                // testing state 220.
                if (211 == -126730673 * LoginHandler.loginState) {
                    if (!LoginHandler.connection.getStream((byte) 6).hasAvailable(2, 142797462)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) -24).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 2, 630275213);
                    LoginHandler.connection.inBuffer.position = 0;
                    LoginMessage.pendingIndex = 866888803 * LoginHandler.connection.inBuffer
                            .readUnsignedShort(-937710807);
                    LoginHandler.connection.inBuffer.position = 0;
                    LoginHandler.loginState = -1235929500;
                    return;
                }
                // Waits for pendingIndex bytes and copies them into a new array one byte longer.
                // Java zero-fills new arrays, so the copy always ends with a zero byte after the
                // message; a 12-byte message sits in a 13-byte array. The text read from it is
                // shown through ChatDisplay.showPage, and the stored response code becomes the
                // display mode.
                if (220 == LoginHandler.loginState * -126730673) {
                    if (!LoginHandler.connection.getStream((byte) -78)
                            .hasAvailable(LoginMessage.pendingIndex * -617859765, -961733205)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) -105).read(
                            LoginHandler.connection.inBuffer.buffer, 0,
                            -617859765 * LoginMessage.pendingIndex, 2106130885);
                    LoginHandler.connection.inBuffer.position = 0;
                    byte[] bytes = (new byte[-617859765 * LoginMessage.pendingIndex + 1]);
                    LoginHandler.connection.inBuffer.readBytesOffset(bytes, 0,
                            -617859765 * LoginMessage.pendingIndex, -472602207);
                    LoginHandler.connection.inBuffer.position = 0;
                    RS2Buffer messageBuffer = new RS2Buffer(bytes);
                    String string = messageBuffer.readString((byte) -37);
                    ChatDisplay.showPage(string, true, client.browserFlag, -324889135);
                    LoginScreen.setDisplayMode(-237552145 * ResponseHolder.activeCount, 2049706909);
                    // In mode 128 outside gameState 11 the connection stays open and the state
                    // returns to the value stored after the login packet is sent; in every other
                    // case the login ends and the connection closes.
                    if (-1763271407 * LoginHandler.loginMode == 128 && 1881519639 * client.gameState != 11) {
                        LoginHandler.loginState = 1044963044;
                    } else {
                        LoginHandler.loginState = 850426731;
                        LoginHandler.connection.close(-2116380122);
                        FileCache.updateLoginState(1387173402);
                    }
                    return;
                }
                // One byte gives the length of the account payload, kept in
                // CanvasHeight.payloadLength for the block testing state 148.
                if (137 == LoginHandler.loginState * -126730673) {
                    if (!LoginHandler.connection.getStream((byte) 80).hasAvailable(1, -1824178436)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) 16).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 1, -758275243);
                    CanvasHeight.payloadLength = -1135258663 * (LoginHandler.connection.inBuffer.buffer[0] & 0xff);
                    LoginHandler.loginState = 1120814380;
                    return;
                }
                // Reads the account payload of payloadLength bytes and unpacks it in place. Every
                // value is read in sequence from position 0 and the field order differs by mode,
                // so adding or moving a read shifts every field after it.
                if (LoginHandler.loginState * -126730673 == 148) {
                    PacketBuffer inbuffer = LoginHandler.connection.inBuffer;
                    if (267 == LoginHandler.loginMode * -1763271407) {
                        if (!LoginHandler.connection.getStream((byte) 40)
                                .hasAvailable(CanvasHeight.payloadLength * -422577047, 314893272)) {
                            return;
                        }
                        LoginHandler.connection.getStream((byte) 18).read(
                                inbuffer.buffer, 0, CanvasHeight.payloadLength * -422577047, 1146784284);
                        inbuffer.position = 0;
                        client.playerRights = -666553983
                                * inbuffer.readUnsignedByte(-700559597);
                        client.clientStateCode = -1263755949
                                * inbuffer.readUnsignedByte(-700559597);
                        // Each boolean here is a whole byte compared with 1, so any value other
                        // than 1 reads as false.
                        client.limitedAccount = inbuffer.readUnsignedByte(-700559597) == 1;
                        client.accountFlag = inbuffer.readUnsignedByte(-700559597) == 1;
                        client.limitOverride = inbuffer.readUnsignedByte(-700559597) == 1;
                        client.lobbyFlag = inbuffer.readUnsignedByte(-700559597) == 1;
                        client.localPlayerIndex = -794539157
                                * inbuffer.readUnsignedShort(-937710807);
                        client.forceLimit = inbuffer.readUnsignedByte(-700559597) == 1;
                        SleepUtil.lastSleepMillis = -200131161
                                * inbuffer.readTriByte(1565814225);
                        client.featureEnabled = inbuffer.readUnsignedByte(-700559597) == 1;
                        LobbyInfo.message = inbuffer.readString((byte) 52);
                        // featureEnabled is pushed to four consumers right after it is read: the
                        // settings of the client event queue, the settings of the dispatcher
                        // queue, the item loader and the effects controller.
                        client.eventQueue.getSettings(2033572559).setEnabled(client.featureEnabled, 367324427);
                        EventDispatcher.dispatcher.getQueue(-2005774372).getSettings(-32759489)
                                .setEnabled(client.featureEnabled, 783350689);
                        EventType.itemLoader.setMembers(client.featureEnabled, (byte) 111);
                        EffectsController.controller.setActive(client.featureEnabled, 65280);
                    } else {
                        if (!LoginHandler.connection.getStream((byte) -52)
                                .hasAvailable(CanvasHeight.payloadLength * -422577047, -1560926082)) {
                            return;
                        }
                        LoginHandler.connection.getStream((byte) 7).read(
                                inbuffer.buffer, 0, CanvasHeight.payloadLength * -422577047, 1102526325);
                        inbuffer.position = 0;
                        client.playerRights = -666553983
                                * inbuffer.readUnsignedByte(-700559597);
                        client.clientStateCode = -1263755949
                                * inbuffer.readUnsignedByte(-700559597);
                        client.limitedAccount = inbuffer.readUnsignedByte(-700559597) == 1;
                        SleepUtil.lastSleepMillis = -200131161
                                * inbuffer.readTriByte(936031006);
                        LocalPlayerHolder.localPlayer.accountType = (byte) inbuffer
                                .readUnsignedByte(-700559597);
                        client.accountFlag = inbuffer.readUnsignedByte(-700559597) == 1;
                        client.limitOverride = inbuffer.readUnsignedByte(-700559597) == 1;
                        // timeOffset is serverTime minus LoadMode.getAdjustedTime minus a signed
                        // long from the payload. That second long is read inside the expression,
                        // and Java evaluates operands left to right, so getAdjustedTime is taken
                        // just before the read.
                        ServerClock.serverTime = inbuffer.readLong((byte) 78) * -4652969221959054321L;
                        DefinitionCache2.timeOffset = (ServerClock.serverTime * 6427147946703938287L
                                - LoadMode.getAdjustedTime(-726055078)
                                - inbuffer.readSignedLong(2108548107)) * -9061407834293963197L;
                        // One flags byte: bit 0 sets forceLimit and bit 1 sets secondaryFlag, so 3
                        // sets both and 2 sets only secondaryFlag.
                        int i = inbuffer.readUnsignedByte(-700559597);
                        client.forceLimit = (i & 0x1) != 0;
                        FeatureFlags.secondaryFlag = (i & 0x2) != 0;
                        WorldFlags.value = -951563635
                                * inbuffer.readInt_(1528131181);
                        WorldState.members = inbuffer.readUnsignedByte(-700559597) == 1;
                        CacheStoreV.sharedCounter = 661062345
                                * inbuffer.readInt_(-551297224);
                        RegionConfig.baseValue = 752087385
                                * inbuffer.readUnsignedShort(-937710807);
                        ArrayType.loginValue = 1762517549
                                * inbuffer.readUnsignedShort(-937710807);
                        DefinitionLoader2.loadCount = -240218835
                                * inbuffer.readUnsignedShort(-937710807);
                        // The address int is handed to a HostNameResolver started on its own new
                        // thread, so this call does not wait for the lookup.
                        NetworkHelper.hostAddress = -1061582401
                                * inbuffer.readInt_(959534465);
                        NetworkHelper.resolver = new HostNameResolver(
                                NetworkHelper.hostAddress * 1439393343);
                        new Thread(NetworkHelper.resolver).start();
                        SceneConstants.activeCount = 630041733
                                * inbuffer.readUnsignedByte(-700559597);
                        ShortValues.storedShort = -713444471
                                * inbuffer.readUnsignedShort(-937710807);
                        WidgetSize.counter = -2026065299
                                * inbuffer.readUnsignedShort(-937710807);
                        SoundEffect2.enabled = inbuffer.readUnsignedByte(-700559597) == 1;
                        // The name string is stored in ErrorContext.playerName and in the local
                        // player's displayName and name; loc1 and loc2 are the same object, read
                        // twice from the same field.
                        Player loc1 = LocalPlayerHolder.localPlayer;
                        Player loc2 = LocalPlayerHolder.localPlayer;
                        String s = inbuffer.readString((short) -7675);
                        ErrorContext.playerName = s;
                        loc2.displayName = s;
                        loc1.name = s;
                        PlayerState.loginValue = -1583866027
                                * inbuffer.readUnsignedByte(-700559597);
                        InterfaceDrawer.loadingState = 977568419
                                * inbuffer.readInt_(-692527245);
                        client.loginFlag = inbuffer.readUnsignedByte(-700559597) == 1;
                        ObjectListManager.assignedServer = new ServerConnection();
                        ObjectListManager.assignedServer.hostId = 379375387
                                * inbuffer.readUnsignedShort(-937710807);
                        // A hostId of 65535 from the payload is replaced with another stored value
                        // before the host string is read and the ports are derived from hostId.
                        if (-72158445 * ObjectListManager.assignedServer.hostId == 65535) {
                            ObjectListManager.assignedServer.hostId = -379375387;
                        }
                        ObjectListManager.assignedServer.host = inbuffer
                                .readString((short) -1908);
                        // Ports are derived from hostId except on development builds, which
                        // leave them unchanged.
                        if (BuildType.DEVELOPMENT != BuildInfo.current) {
                            ObjectListManager.assignedServer.fallbackPort = (-151113447
                                    * ObjectListManager.assignedServer.hostId
                                    - 185828160);
                            ObjectListManager.assignedServer.primaryPort = (-1381679187
                                    * ObjectListManager.assignedServer.hostId
                                    + 848179376);
                        }
                        // Switches server only off live builds, on testing builds only with
                        // rights below 2, and when the game server matches the default one.
                        if (BuildInfo.current != BuildType.LIVE
                                && (BuildType.TESTING != BuildInfo.current || 1760366209
                                        * client.playerRights < 2)
                                && ObjectListManager.gameServer.sameEndpoint(
                                        ObjectListManager.defaultGameServer, 98312473)) {
                            ServerSwitcher.switchServer((byte) 22);
                        }
                    }
                    // When an account is limited without limitOverride, or forceLimit is set, the
                    // page is asked to run zap; if that throws and appletFallback is set, blank.ws
                    // from the applet's code base is shown in the tbi target instead. Otherwise
                    // unzap runs. Every exception in these calls is swallowed, so scripting the
                    // page never stops the login.
                    if (client.limitedAccount && !client.limitOverride || client.forceLimit) {
                        try {
                            LogoutSender.callJavascript(
                                    LoginState.applet, "zap", (byte) 7);
                        } catch (Throwable throwable) {
                            if (client.appletFallback) {
                                try {
                                    LoginState.applet
                                            .getAppletContext().showDocument(
                                                    new URL(
                                                            LoginState.applet
                                                                    .getCodeBase(),
                                                            "blank.ws"),
                                                    "tbi");
                                } catch (Exception exception) {}
                            }
                        }
                    } else {
                        try {
                            LogoutSender.callJavascript(
                                    LoginState.applet, "unzap", (byte) -33);
                        } catch (Throwable throwable) {}
                    }
                    // Development builds apply screenSetting after every account payload, in
                    // either mode.
                    if (BuildType.DEVELOPMENT == BuildInfo.current) {
                        SettingEntry.screenSetting.apply((byte) 0);
                    }
                    // Lobby logins stop here: the login ends with display mode 2, game state 15
                    // and no pending opcode. Game logins store a further state instead.
                    if (267 != -1763271407 * LoginHandler.loginMode) {
                        LoginHandler.loginState = 850426731;
                        LoginScreen.setDisplayMode(2, 1934097727);
                        TerrainGrid.refreshCursor((byte) -105);
                        GameState.setGameState(15, 282596358);
                        LoginHandler.connection.opcode = null;
                        return;
                    }
                    LoginHandler.loginState = -2000688949;
                }
                // Reads three header bytes into the start of inBuffer; the block testing state 178
                // parses them.
                if (165 == LoginHandler.loginState * -126730673) {
                    if (!LoginHandler.connection.getStream((byte) -7).hasAvailable(3, -793588884)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) -121).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 3, 1159988027);
                    LoginHandler.loginState = 1928407470;
                }
                // Parses the header from position 0. When isNextLarge is true, one more byte is
                // fetched into index 3 first; the opcode then indexes the table from
                // ModeFlag2.getIncomingOpcodes, and a two-byte size follows it. position is reset
                // on entry, so a call that returns while waiting for that extra byte re-parses the
                // same header next time.
                if (-126730673 * LoginHandler.loginState == 178) {
                    PacketBuffer inbuffer = LoginHandler.connection.inBuffer;
                    inbuffer.position = 0;
                    if (inbuffer.isNextLarge(516053361)) {
                        if (!LoginHandler.connection.getStream((byte) -93).hasAvailable(1, -1831919045)) {
                            return;
                        }
                        LoginHandler.connection.getStream((byte) -88).read(inbuffer.buffer, 3, 1,
                                1527789726);
                    }
                    LoginHandler.connection.opcode = ModeFlag2
                            .getIncomingOpcodes(-670073458)[inbuffer.readOpcode(-852269562)];
                    LoginHandler.connection.size = 985978573
                            * inbuffer.readUnsignedShort(-937710807);
                    LoginHandler.loginState = -784391341;
                }
                // Waits for connection.size bytes, ends the login with display mode 2, resets game
                // state, clears caches, and lets handleNewPlayers read from position 0. Whatever
                // it leaves unread is copied into its own PacketBuffer and queued as a
                // DYNAMIC_REGION event when the opcode is map2, otherwise as FROM_PACKET.
                if (LoginHandler.loginState * -126730673 == 157) {
                    if (!LoginHandler.connection.getStream((byte) -48)
                            .hasAvailable(-342161915 * LoginHandler.connection.size, -2051229136)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) -49).read(
                            LoginHandler.connection.inBuffer.buffer, 0,
                            LoginHandler.connection.size * -342161915, 1507614709);
                    LoginHandler.connection.inBuffer.position = 0;
                    int i = LoginHandler.connection.size * -342161915;
                    LoginHandler.loginState = 850426731;
                    LoginScreen.setDisplayMode(2, 1332325704);
                    SceneLoader.resetGameState((byte) 1);
                    // The stream a lost session kept (PathWalker.onWalkRequest) is closed now that
                    // the new session stands.
                    AnimationState.clearCaches((byte) 0);
                    SortedEntryList.handleNewPlayers(
                            LoginHandler.connection.inBuffer, (byte) -109);
                    // remaining is the unread tail: with a size of 500 and handleNewPlayers
                    // stopping at position 120, 380 bytes are copied and position moves on to 500.
                    int remaining = (i - -543666943
                            * LoginHandler.connection.inBuffer.position);
                    PacketBuffer payload = new PacketBuffer(remaining);
                    System.arraycopy(LoginHandler.connection.inBuffer.buffer,
                            -543666943 * LoginHandler.connection.inBuffer.position,
                            payload.buffer, 0, remaining);
                    LoginHandler.connection.inBuffer.position += 1385214721 * remaining;
                    if (IncommingOpcode.map2 == LoginHandler.connection.opcode) {
                        client.eventQueue.enqueue(
                                new PacketWriter(EventType.DYNAMIC_REGION, payload),
                                314517485);
                    } else {
                        client.eventQueue.enqueue(
                                new PacketWriter(EventType.FROM_PACKET, payload),
                                1780201695);
                    }
                    // A position that does not equal size throws a RuntimeException naming both
                    // numbers, which escapes the IOException handler.
                    if (-543666943 * LoginHandler.connection.inBuffer.position != i) {
                        throw new RuntimeException((-543666943
                                * LoginHandler.connection.inBuffer.position)
                                + " " + i);
                    }
                    LoginHandler.connection.opcode = null;
                    return;
                } else if (198 != LoginHandler.loginState * -126730673) {
                    return;
                }
                // A size of -2 means the length comes first as a two-byte prefix. Once read, size
                // holds the real length, so a call that then returns for lack of data does not
                // re-read the prefix next time.
                if (-342161915 * LoginHandler.connection.size == -2) {
                    if (!LoginHandler.connection.getStream((byte) -24).hasAvailable(2, -1169515386)) {
                        return;
                    }
                    LoginHandler.connection.getStream((byte) 13).read(
                            LoginHandler.connection.inBuffer.buffer, 0, 2, -836992870);
                    LoginHandler.connection.inBuffer.position = 0;
                    LoginHandler.connection.size = 985978573 * LoginHandler.connection.inBuffer
                            .readUnsignedShort(-937710807);
                }
                // The tail waits for the full body, ends the login with display mode 15, runs
                // LobbyLoader.load and handleNewPlayers, and throws if the bytes consumed differ
                // from size.
                if (!LoginHandler.connection.getStream((byte) -27)
                        .hasAvailable(LoginHandler.connection.size * -342161915, -1413922940)) {
                    return;
                }
                LoginHandler.connection.getStream((byte) -39).read(
                        LoginHandler.connection.inBuffer.buffer, 0,
                        -342161915 * LoginHandler.connection.size, 109570818);
                LoginHandler.connection.inBuffer.position = 0;
                int i = -342161915 * LoginHandler.connection.size;
                LoginHandler.loginState = 850426731;
                LoginScreen.setDisplayMode(15, 2060366407);
                LobbyLoader.load(65280);
                SortedEntryList.handleNewPlayers(LoginHandler.connection.inBuffer,
                        (byte) -110);
                if (-543666943 * LoginHandler.connection.inBuffer.position != i) {
                    throw new RuntimeException(
                            (-543666943 * LoginHandler.connection.inBuffer.position)
                                    + " " + i);
                }
                LoginHandler.connection.opcode = null;
            } catch (IOException ioexception) {
                // An IOException from any state closes the connection. With fewer than three
                // retries it advances the server for the current mode and retries like the timeout
                // path; after that it gives up with display mode -4, where the timeout path uses
                // -5.
                LoginHandler.connection.close(-356718997);
                if (-1091775519 * LoginHandler.retryCount < 3) {
                    if (-1763271407 * LoginHandler.loginMode == 267) {
                        ObjectListManager.gameServer.advanceMode((byte) 31);
                    } else {
                        ObjectListManager.lobbyServer.advanceMode((byte) 31);
                    }
                    LoginHandler.idleTicks = 0;
                    LoginHandler.retryCount += 1804513313;
                    LoginHandler.loginState = -1743687103;
                } else {
                    LoginHandler.loginState = 850426731;
                    LoginScreen.setDisplayMode(-4, 1784636740);
                    FileCache.updateLoginState(1614854164);
                }
            }
        }
    }

    /**
     * Pops four ints: offsetZ and flagsF take the first two as they are, textureId and
     * secondaryColor are zeroed, and the last two are clamped into 0..4 for horizontalAlign and
     * verticalAlign. Clamping turns -3 into 0 and 9 into 4 and leaves 2 as 2, so the byte casts
     * only see 0..4. def is then invalidated and the widget's layout updated, and the font is
     * configured only when opcodeState reads as 0.
     */
    static final void applyClampedStackConfig(ObjectDefinition def, WidgetGroup widget, ScriptState state, int dummy) {
        state.stackPointer -= 393249892;
        def.offsetZ = state.intStack[state.stackPointer * -937710807] * 2140344859;
        def.flagsF = state.intStack[1 + state.stackPointer * -937710807] * -265009823;
        def.textureId = 0;
        def.secondaryColor = 0;
        int val = state.intStack[2 + state.stackPointer * -937710807];
        if (val < 0) {
            val = 0;
        } else if (val > 4) {
            val = 4;
        }
        int val2 = state.intStack[3 + state.stackPointer * -937710807];
        if (val2 < 0) {
            val2 = 0;
        } else if (val2 > 4) {
            val2 = 4;
        }
        def.horizontalAlign = (byte) val;
        def.verticalAlign = (byte) val2;
        WidgetUpdater.invalidate(def, 185396629);
        WidgetLayout.update(widget, def, 515206235);
        if (def.opcodeState * 258921611 == 0) {
            TextRenderer.configureFont(widget, def, false, 1914226886);
        }
    }

    /**
     * Links element into a circular list immediately before head. Example: with head and A linked
     * both ways, inserting B gives the order head, A, B, with head.previous now B and A.next now
     * B.
     */
    public static void insertAfter(Node element, Node head, byte dummy) {
        // A node that is already linked, shown by a non-null previous, is unlinked first so it
        // never sits in two places. head.previous must be non-null, or the write through
        // element.previous fails with a NullPointerException.
        if (element.previous != null) {
            element.unlink(-1882977104);
        }
        element.previous = head.previous;
        element.next = head;
        element.previous.next = element;
        element.next.previous = element;
    }

    /**
     * Delegates the whole command to SpawnKey.checkObjectMatch, which works on state directly.
     */
    static final void runStackCommand(ScriptState state, byte dummy) {
        SpawnKey.checkObjectMatch(state, 725798263);
    }

    /**
     * Loads Settings from the game's preference file, or returns a default Settings(client.game,
     * 0) when anything fails. The default is built first and replaced only after the whole file is
     * read and parsed, so a failed open, a short read or a parse exception all leave the default.
     * The file is closed in a separate try, so a failure to close cannot discard settings already
     * parsed.
     */
    static Settings loadArchiveData(int dummy) {
        LimitedRandomAccessFile file = null;
        Settings ps = new Settings(client.game, 0);
        try {
            file = SoundEffectLoader.openPreferenceFile(
                    "", client.game.name, false, 736658343);
            // The whole file goes into one array sized from getSize cast to int. readPartial may
            // return fewer bytes than asked for, so the loop adds count to offset until the array
            // is full, and a -1 is turned into an IOException. An empty file gives a zero-length
            // array and skips the loop.
            byte[] data = new byte[(int) file.getSize(1168361605)];
            int count;
            for (int offset = 0; offset < data.length; offset += count) {
                count = file.readPartial(data, offset, data.length - offset, -2074059245);
                if (count == -1) {
                    throw new IOException();
                }
            }
            ps = new Settings(new RS2Buffer(data), client.game, 0);
        } catch (Exception ignored) {}
        try {
            if (file != null) {
                file.closeFile(-451224349);
            }
        } catch (Exception ignored) {}
        return ps;
    }

    /**
     * Reads one popped value, restores stackPointer by adding back the same constant, and writes
     * the result one slot below the restored pointer. The result is 1 when BitMode.isDecimalDigit
     * accepts the value cast to char, else 0. The cast keeps only the low 16 bits, so 65584 tests
     * the same char as 48.
     */
    static final void testCharFromStack(ScriptState state, byte dummy) {
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        int[] stack = state.intStack;
        int index = (state.stackPointer += 98312473) * -937710807 - 1;
        byte result;
        if (BitMode.isDecimalDigit((char) value, -525361189)) {
            if (dummy <= 1) {
                return;
            }
            result = 1;
        } else {
            result = 0;
        }
        stack[index] = result;
    }
}
