/*
 * Runs the client's login handshake and the small requests sent once a session exists, keeping all
 * shared state in static fields. A reset sets NameListEntry.loginStage to STAGE_CONNECT. Each
 * later call of processLoginResponse, or one of its copies, then opens the socket, sends the
 * XTEA-wrapped login packet and waits for a one-byte reply. On SUCCESS it seeds the ISAAC ciphers
 * from sessionKeys, and in every handled case it sets the stage back to null. The name, account
 * and byte requests send only while the game state reads 12, and the first two encrypt their
 * payload with the same sessionKeys. Getters fall back to a default enum value when a field is
 * null, and getAvailableDisplayModes builds and caches a filtered list of screen modes.
 */
import java.io.IOException;
import java.security.SecureRandom;

public class LoginManager {

    /**
     * Four keys stored by LoginKeys.writeLoginHandshake during the connect stage. They key the
     * XTEA pass on the login packet and on later requests, and they seed the outgoing ISAAC
     * cipher, while each key plus 50 seeds the incoming one.
     */
    static int[] sessionKeys;
    /**
     * Chooses the login timeout limit: 250 when it reads as zero, 2000 otherwise.
     */
    static int loginTimeoutMode = 0;
    /**
     * Stepped on every processLoginResponse call and compared against the limit chosen from
     * loginTimeoutMode.
     */
    static int loginTimeoutTicks = 0;
    static final int maxLoginRetries = 3;
    /**
     * Result of the last login reply, mapped from its single byte. It is PENDING after a reset and
     * is read through getLoginResponse, which reports NONE when the field is null.
     */
    static EnumValue loginResponse;
    /**
     * Account-request progress: IDLE after a reset, and SUBMITTED once sendAccountRequest has sent
     * its packet.
     */
    static ClientState2 worldState;
    /**
     * Name-request progress: IDLE after a reset, and REQUESTED once sendNameRequest has sent its
     * packet. It can also be set directly through setLoginStatus.
     */
    static ValueEnum loginStatus;
    static final SecureRandom keyRandom = new SecureRandom();

    /**
     * Builds a separate 518-byte block holding the byte 10, the four keys and filler, encrypts it
     * with the login RSA key and modulus, and appends the result to the packet. Returns the four
     * plaintext keys so the caller keeps the values sealed inside the block.
     */
    static int[] writeLoginBlock(OutgoingPacket packet) {
        RS2Buffer block = new RS2Buffer(518);
        // Each key is nextDouble() in [0, 1) times 9.9999999E7, truncated, so it lies in
        // 0..99,999,998; for example, a draw of 0.5 gives 49,999,999.
        int[] keys = new int[4];

        int i;
        for (i = 0; i < 4; ++i) {
            keys[i] = (int) (keyRandom.nextDouble() * 9.9999999E7D);
        }

        block.writeByte(10, -765864773);
        block.writeInt(keys[0], -1241242779);
        block.writeInt(keys[1], -608637457);
        block.writeInt(keys[2], -269233403);
        block.writeInt(keys[3], -14840684);

        // random padding inside the RSA block
        for (i = 0; i < 10; ++i) {
            block.writeInt((int) (Math.random() * 9.9999999E7D), -169477767);
        }

        block.writeShort((int) (Math.random() * 9.9999999E7D), -727268689);
        // Before encryption the block holds 1 + 4*4 + 10*4 + 2 = 59 bytes.
        block.encryptRSA(LoginKeys.LOGIN_PUBLIC_KEY, LoginKeys.LOGIN_MODULUS, 1733246657);
        // Copies block.buffer from index 0 up to the block's position as it stands after
        // encryptRSA.
        packet.buffer.writeBytes(block.buffer, 0, block.position * -543666943, -1196566907);
        return keys;
    }

    public static void tryReconnect() {
        // Switches to game state 16 only when the state reads 9 and neither LoadingMonitor nor
        // UpdateMonitor reports work in progress; otherwise the call does nothing.
        if (9 == 1881519639 * client.gameState && !LoadingMonitor.isBusy((byte) -8) && !UpdateMonitor.isPending(673894151)) {
            GameState.setGameState(16, 437800237);
        }

    }

    /**
     * Same check and transition as tryReconnect.
     */
    public static void tryReconnectAlt() {
        if (9 == 1881519639 * client.gameState && !LoadingMonitor.isBusy((byte) -93) && !UpdateMonitor.isPending(1805505191)) {
            GameState.setGameState(16, -682995192);
        }

    }

    /**
     * Arms a new login attempt: the STAGE_CONNECT stage makes the next processLoginResponse call
     * open the socket, and the three status fields return to their starting values.
     */
    static void resetLoginState() {
        NameListEntry.loginStage = ScriptActions.STAGE_CONNECT;
        loginResponse = EnumValue.PENDING;
        worldState = ClientState2.IDLE;
        loginStatus = ValueEnum.IDLE;
    }

    /**
     * Identical to resetLoginState.
     */
    static void resetLoginStateAlt() {
        NameListEntry.loginStage = ScriptActions.STAGE_CONNECT;
        loginResponse = EnumValue.PENDING;
        worldState = ClientState2.IDLE;
        loginStatus = ValueEnum.IDLE;
    }

    /**
     * Never returns null: a null loginStatus reads as IDLE.
     */
    public static ValueEnum getLoginStatus() {
        return null == loginStatus ? ValueEnum.IDLE : loginStatus;
    }

    /**
     * Same block layout and RSA step as writeLoginBlock; only the trailing arguments to the writes
     * differ.
     */
    static int[] writeLoginBlockAlt(OutgoingPacket packet) {
        RS2Buffer block = new RS2Buffer(518);
        int[] keys = new int[4];

        int i;
        for (i = 0; i < 4; ++i) {
            keys[i] = (int) (keyRandom.nextDouble() * 9.9999999E7D);
        }

        block.writeByte(10, -765864773);
        block.writeInt(keys[0], -10687873);
        block.writeInt(keys[1], -813085706);
        block.writeInt(keys[2], -1685226253);
        block.writeInt(keys[3], -1119711159);

        for (i = 0; i < 10; ++i) {
            block.writeInt((int) (Math.random() * 9.9999999E7D), -1058471822);
        }

        block.writeShort((int) (Math.random() * 9.9999999E7D), -1413949902);
        block.encryptRSA(LoginKeys.LOGIN_PUBLIC_KEY, LoginKeys.LOGIN_MODULUS, 1733246657);
        packet.buffer.writeBytes(block.buffer, 0, block.position * -543666943, -511641190);
        return keys;
    }

    /**
     * True from a reset until processLoginResponse handles the reply byte and sets the stage to
     * null.
     */
    static boolean isLoginPending() {
        return NameListEntry.loginStage != null;
    }

    /**
     * Identical to resetLoginState.
     */
    static void resetLoginStateAlt2() {
        NameListEntry.loginStage = ScriptActions.STAGE_CONNECT;
        loginResponse = EnumValue.PENDING;
        worldState = ClientState2.IDLE;
        loginStatus = ValueEnum.IDLE;
    }

    /**
     * Same test as isLoginPending.
     */
    static boolean isLoginPendingAlt() {
        return NameListEntry.loginStage != null;
    }

    /**
     * Sends only while the game state reads 12. Otherwise the call is ignored and loginStatus
     * stays as it was.
     */
    public static void sendNameRequest(String name) {
        if (12 == client.gameState * 1881519639) {
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.NAME_REQUEST, client.connection.outCipher, (byte) 1);
            // A zero short is written ahead of the payload; after encryption, writeSizeShort
            // receives the byte count from start to the end of the buffer.
            packet.buffer.writeShort(0, -1590255258);
            int start = packet.buffer.position * -543666943;
            packet.buffer.putString(name, (byte) 115);
            packet.buffer.position += 1106568455;
            // The XTEA pass covers only the name bytes from start onward. It uses the sessionKeys
            // stored by the last connect stage, so this request depends on an earlier login
            // attempt having set them.
            packet.buffer.encryptXtea(sessionKeys, start, packet.buffer.position * -543666943, -1640744403);
            packet.buffer.writeSizeShort(-543666943 * packet.buffer.position - start, (short) 32205);
            client.connection.sendPacket(packet, (byte) -99);
            // Marked REQUESTED as soon as the packet is handed to the connection; no reply is
            // awaited here.
            loginStatus = ValueEnum.REQUESTED;
        }

    }

    /**
     * Uses the same framing as sendNameRequest: a zero short, then name, text, an age byte and a
     * flag byte. All of it is XTEA-encrypted with sessionKeys before the size is recorded.
     */
    public static void sendAccountRequest(String name, String text, int age, boolean flag) {
        if (12 == 1881519639 * client.gameState) {
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.ACCOUNT_REQUEST, client.connection.outCipher, (byte) 1);
            packet.buffer.writeShort(0, -826596815);
            int start = packet.buffer.position * -543666943;
            packet.buffer.putString(name, (byte) 90);
            packet.buffer.putString(text, (byte) 110);
            packet.buffer.writeByte(age, -765864773);
            // flag is sent as 1 for true and 0 for false.
            packet.buffer.writeByte(flag ? 1 : 0, -765864773);
            packet.buffer.position += 1106568455;
            packet.buffer.encryptXtea(sessionKeys, start, packet.buffer.position * -543666943, 284056366);
            packet.buffer.writeSizeShort(-543666943 * packet.buffer.position - start, (short) 23554);
            client.connection.sendPacket(packet, (byte) 2);
            // This check runs after the packet is sent, so the packet goes out for any age. An age
            // of 12 sets client.isUnderage and calls ErrorReporter.reportPageOpen, while an age of
            // 13 does neither.
            if (age < 13) {
                client.isUnderage = true;
                ErrorReporter.reportPageOpen(148373405);
            }

            worldState = ClientState2.SUBMITTED;
        }

    }

    /**
     * Sends value as a single byte with no size prefix and no XTEA layer, and only while the game
     * state reads 12. It changes none of the status fields.
     */
    public static void sendByteRequest(int value) {
        if (12 == 1881519639 * client.gameState) {
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.BYTE_REQUEST, client.connection.outCipher, (byte) 1);
            packet.buffer.writeByte(value, -765864773);
            client.connection.sendPacket(packet, (byte) 30);
        }

    }

    /**
     * Throws on construction, so the class is used only through its static members.
     */
    LoginManager() throws Throwable {
        throw new Error();
    }

    /**
     * Never returns null: a null loginResponse reads as NONE, while a reset sets it to PENDING.
     */
    public static EnumValue getLoginResponse() {
        return loginResponse == null ? EnumValue.NONE : loginResponse;
    }

    /**
     * Same test as isLoginPending.
     */
    static boolean isLoginPendingAlt2() {
        return NameListEntry.loginStage != null;
    }

    /**
     * Same as getLoginStatus.
     */
    public static ValueEnum getLoginStatusAlt() {
        return null == loginStatus ? ValueEnum.IDLE : loginStatus;
    }

    /**
     * Same as getLoginStatus.
     */
    public static ValueEnum getLoginStatusAlt2() {
        return null == loginStatus ? ValueEnum.IDLE : loginStatus;
    }

    /**
     * Stores status as given, including null, which getLoginStatus then reports as IDLE.
     */
    static void setLoginStatus(ValueEnum status) {
        loginStatus = status;
    }

    /**
     * Stores state as given; a null reads back as IDLE through getWorldState.
     */
    static void setWorldState(ClientState2 state) {
        worldState = state;
    }

    /**
     * Same as setLoginStatus.
     */
    static void setLoginStatusAlt(ValueEnum status) {
        loginStatus = status;
    }

    /**
     * Never returns null: a null worldState reads as IDLE.
     */
    public static ClientState2 getWorldState() {
        return null == worldState ? ClientState2.IDLE : worldState;
    }

    /**
     * Meant to be called repeatedly; it does nothing while the stage is null. A single call can
     * run both stages, because after the login packet is sent the stage becomes STAGE_RESPONSE and
     * the same call goes on to look for the reply byte. Any IOException from the socket, the
     * writes or the read goes to CacheDirNames.handleConnectionError.
     */
    static void processLoginResponse() {
        if (NameListEntry.loginStage != null) {
            try {
                short timeout;
                // The limit is 250 when loginTimeoutMode reads as zero and 2000 otherwise.
                if (0 == loginTimeoutMode * 2138326903) {
                    timeout = 250;
                } else {
                    timeout = 2000;
                }

                // The counter is stepped before any stage work, so every call counts, including
                // calls that find no reply byte yet.
                loginTimeoutTicks -= 1212617683;
                if (-268418139 * loginTimeoutTicks > timeout) {
                    CacheDirNames.handleConnectionError(-1032755025);
                }

                if (NameListEntry.loginStage == ScriptActions.STAGE_CONNECT) {
                    // Connects to loginServer, attaches the new socket and the server's host to
                    // the connection, and resets the connection before the login packet is built.
                    client.connection.setStream(SocketFactory.openSocket(ObjectListManager.loginServer.connect((short) 4036), 15000, 1043160559), ObjectListManager.loginServer.host, 1188264619);
                    client.connection.reset((byte) 52);
                    OutgoingPacket packet = PacketFactory.createLoginPacket(-1159895528);
                    // Packet layout: a type byte, a zero short for the size, the shorts 751 and 1,
                    // the handshake block from LoginKeys.writeLoginHandshake, and then the fields
                    // that get encrypted.
                    packet.buffer.writeByte(461965147 * LoginType.LOGIN_REQUEST.id, -765864773);
                    packet.buffer.writeShort(0, 1174693833);
                    // sizeStart marks where the counted bytes begin, so the size written at the
                    // end covers the two shorts, the handshake block and the encrypted part.
                    int sizeStart = packet.buffer.position * -543666943;
                    packet.buffer.writeShort(751, -227589176);
                    packet.buffer.writeShort(1, -496668966);
                    // writeLoginHandshake writes its block into the packet and returns the keys
                    // that become sessionKeys; everything written after encryptStart is encrypted
                    // with those keys.
                    sessionKeys = LoginKeys.writeLoginHandshake(packet, (byte) -37);
                    int encryptStart = packet.buffer.position * -543666943;
                    packet.buffer.putString(client.settingsString, (byte) 59);
                    packet.buffer.writeShort(846817303 * client.affiliateId, -1421340089);
                    packet.buffer.writeLong(-7334371618178317739L * client.userFlow);
                    packet.buffer.putString(MapIconLoader.sessionString, (byte) 31);
                    packet.buffer.writeByte(BitReverser.language.getId((byte) 0), -765864773);
                    packet.buffer.writeByte(-179465313 * client.game.id, -765864773);
                    LinkedCache.readModelKey(packet.buffer, 12351133);
                    String optionalToken = client.optionalToken;
                    // A 0/1 byte tells whether optionalToken follows, so a null token adds one
                    // byte and no string.
                    packet.buffer.writeByte(null == optionalToken ? 0 : 1, -765864773);
                    if (null != optionalToken) {
                        packet.buffer.putString(optionalToken, (byte) 72);
                    }

                    BuildType.pairMatcherNode.writeToWithFlag(packet.buffer, 1967006154);
                    packet.buffer.position += 1106568455;
                    // Encrypts from encryptStart to the current end, which leaves the handshake
                    // block before encryptStart as written.
                    packet.buffer.encryptXtea(sessionKeys, encryptStart, packet.buffer.position * -543666943, -933980051);
                    packet.buffer.writeSizeShort(packet.buffer.position * -543666943 - sizeStart, (short) 21871);
                    client.connection.sendPacket(packet, (byte) -19);
                    client.connection.flush((byte) 54);
                    // Moving to STAGE_RESPONSE here lets the checks below run in this same call.
                    NameListEntry.loginStage = ScriptActions.STAGE_RESPONSE;
                }

                if (ScriptActions.STAGE_RESPONSE != NameListEntry.loginStage) {
                    return;
                }

                // A missing stream counts as a connection error; this method leaves the stage at
                // STAGE_RESPONSE.
                if (null == client.connection.getStream((byte) 65)) {
                    CacheDirNames.handleConnectionError(-1032755025);
                    return;
                }

                // wait until the single response byte has arrived
                if (!client.connection.getStream((byte) -19).isAvailable(1, 1738743081)) {
                    return;
                }

                client.connection.getStream((byte) 70).read(client.connection.inBuffer.buffer, 0, 1, -1509481413);
                // The reply byte is read unsigned (0..255), so 0xFF becomes 255. That value is the
                // key passed to ArrayLookup.lookup over the list from Language.getPriorityTypes,
                // and the result is cast to EnumValue.
                loginResponse = (EnumValue) ArrayLookup.lookup(Language.getPriorityTypes(-1501376575), client.connection.inBuffer.buffer[0] & 255, (byte) 111);
                if (EnumValue.SUCCESS == loginResponse) {
                    // The outgoing cipher is seeded with the same four keys that encrypted the
                    // login packet. For example, session keys {5, 6, 7, 8} give incoming keys {55,
                    // 56, 57, 58}.
                    client.connection.outCipher = new ISAACCipher(sessionKeys);
                    int[] inKeys = new int[4];

                    // incoming cipher uses the session keys offset by 50
                    for (int i = 0; i < 4; ++i) {
                        inKeys[i] = sessionKeys[i] + 50;
                    }

                    client.connection.inCipher = new ISAACCipher(inKeys);
                    new ISAACCipher(inKeys);
                    client.connection.linkCipherNames();
                    client.connection.inBuffer.setCipherWithCount(client.connection.inCipher, 1394377767);
                    // With the ciphers in place the client enters game state 12, the state the
                    // send methods require. The connection's read state is then cleared, so the
                    // first game packet is parsed from position 0 with no earlier opcodes
                    // remembered.
                    GameState.setGameState(12, -977612468);
                    client.connection.reset((byte) 51);
                    client.connection.inBuffer.position = 0;
                    client.connection.lastOpcode = null;
                    client.connection.previousOpcode = null;
                    client.connection.olderOpcode = null;
                    client.connection.packetLength = 0;
                } else {
                    // Any other reply closes the connection, and loginResponse keeps the mapped
                    // value for getLoginResponse.
                    client.connection.close(-1425283549);
                }

                client.connection.opcode = null;
                // Both outcomes end the attempt: clearing the stage makes isLoginPending false and
                // makes later calls return at once.
                NameListEntry.loginStage = null;
                return;
            } catch (IOException e) {
                // Failures while connecting, writing or reading go to the shared error handler;
                // this method does not change the stage here.
                CacheDirNames.handleConnectionError(-1032755025);
            }
        }

    }

    /**
     * Same state machine as processLoginResponse; only the argument passed to loginServer.connect
     * and the trailing call arguments differ.
     */
    static void processLoginResponseAlt() {
        if (NameListEntry.loginStage != null) {
            try {
                short timeout;
                if (0 == loginTimeoutMode * 2138326903) {
                    timeout = 250;
                } else {
                    timeout = 2000;
                }

                loginTimeoutTicks -= 1212617683;
                if (-268418139 * loginTimeoutTicks > timeout) {
                    CacheDirNames.handleConnectionError(-1032755025);
                }

                if (NameListEntry.loginStage == ScriptActions.STAGE_CONNECT) {
                    client.connection.setStream(SocketFactory.openSocket(ObjectListManager.loginServer.connect((short) 28302), 15000, -83738797), ObjectListManager.loginServer.host, 1188264619);
                    client.connection.reset((byte) 65);
                    OutgoingPacket packet = PacketFactory.createLoginPacket(897949365);
                    packet.buffer.writeByte(461965147 * LoginType.LOGIN_REQUEST.id, -765864773);
                    packet.buffer.writeShort(0, 1433519213);
                    int sizeStart = packet.buffer.position * -543666943;
                    packet.buffer.writeShort(751, 1775471792);
                    packet.buffer.writeShort(1, 2012423319);
                    sessionKeys = LoginKeys.writeLoginHandshake(packet, (byte) -8);
                    int encryptStart = packet.buffer.position * -543666943;
                    packet.buffer.putString(client.settingsString, (byte) 102);
                    packet.buffer.writeShort(846817303 * client.affiliateId, 95335599);
                    packet.buffer.writeLong(-7334371618178317739L * client.userFlow);
                    packet.buffer.putString(MapIconLoader.sessionString, (byte) 24);
                    packet.buffer.writeByte(BitReverser.language.getId((byte) 0), -765864773);
                    packet.buffer.writeByte(-179465313 * client.game.id, -765864773);
                    LinkedCache.readModelKey(packet.buffer, -1803403650);
                    String optionalToken = client.optionalToken;
                    packet.buffer.writeByte(null == optionalToken ? 0 : 1, -765864773);
                    if (null != optionalToken) {
                        packet.buffer.putString(optionalToken, (byte) 58);
                    }

                    BuildType.pairMatcherNode.writeToWithFlag(packet.buffer, 1977037907);
                    packet.buffer.position += 1106568455;
                    packet.buffer.encryptXtea(sessionKeys, encryptStart, packet.buffer.position * -543666943, -1179844541);
                    packet.buffer.writeSizeShort(packet.buffer.position * -543666943 - sizeStart, (short) 2353);
                    client.connection.sendPacket(packet, (byte) -87);
                    client.connection.flush((byte) 44);
                    NameListEntry.loginStage = ScriptActions.STAGE_RESPONSE;
                }

                if (ScriptActions.STAGE_RESPONSE != NameListEntry.loginStage) {
                    return;
                }

                if (null == client.connection.getStream((byte) -1)) {
                    CacheDirNames.handleConnectionError(-1032755025);
                    return;
                }

                if (!client.connection.getStream((byte) 1).isAvailable(1, -1349867079)) {
                    return;
                }

                client.connection.getStream((byte) -26).read(client.connection.inBuffer.buffer, 0, 1, 1889779725);
                loginResponse = (EnumValue) ArrayLookup.lookup(Language.getPriorityTypes(-1501376575), client.connection.inBuffer.buffer[0] & 255, (byte) 8);
                if (EnumValue.SUCCESS == loginResponse) {
                    client.connection.outCipher = new ISAACCipher(sessionKeys);
                    int[] inKeys = new int[4];

                    for (int i = 0; i < 4; ++i) {
                        inKeys[i] = sessionKeys[i] + 50;
                    }

                    client.connection.inCipher = new ISAACCipher(inKeys);
                    new ISAACCipher(inKeys);
                    client.connection.linkCipherNames();
                    client.connection.inBuffer.setCipherWithCount(client.connection.inCipher, 1394377767);
                    GameState.setGameState(12, -442935066);
                    client.connection.reset((byte) 40);
                    client.connection.inBuffer.position = 0;
                    client.connection.lastOpcode = null;
                    client.connection.previousOpcode = null;
                    client.connection.olderOpcode = null;
                    client.connection.packetLength = 0;
                } else {
                    client.connection.close(-1064375503);
                }

                client.connection.opcode = null;
                NameListEntry.loginStage = null;
                return;
            } catch (IOException e) {
                CacheDirNames.handleConnectionError(-1032755025);
            }
        }

    }

    /**
     * Same state machine as processLoginResponse; only the argument passed to loginServer.connect
     * and the trailing call arguments differ.
     */
    static void processLoginResponseAlt2() {
        if (NameListEntry.loginStage != null) {
            try {
                short timeout;
                if (0 == loginTimeoutMode * 2138326903) {
                    timeout = 250;
                } else {
                    timeout = 2000;
                }

                loginTimeoutTicks -= 1212617683;
                if (-268418139 * loginTimeoutTicks > timeout) {
                    CacheDirNames.handleConnectionError(-1032755025);
                }

                if (NameListEntry.loginStage == ScriptActions.STAGE_CONNECT) {
                    client.connection.setStream(SocketFactory.openSocket(ObjectListManager.loginServer.connect((short) 10803), 15000, -594515237), ObjectListManager.loginServer.host, 1188264619);
                    client.connection.reset((byte) 83);
                    OutgoingPacket packet = PacketFactory.createLoginPacket(132362127);
                    packet.buffer.writeByte(461965147 * LoginType.LOGIN_REQUEST.id, -765864773);
                    packet.buffer.writeShort(0, -782893886);
                    int sizeStart = packet.buffer.position * -543666943;
                    packet.buffer.writeShort(751, -998346710);
                    packet.buffer.writeShort(1, 42831796);
                    sessionKeys = LoginKeys.writeLoginHandshake(packet, (byte) 54);
                    int encryptStart = packet.buffer.position * -543666943;
                    packet.buffer.putString(client.settingsString, (byte) 104);
                    packet.buffer.writeShort(846817303 * client.affiliateId, -521473071);
                    packet.buffer.writeLong(-7334371618178317739L * client.userFlow);
                    packet.buffer.putString(MapIconLoader.sessionString, (byte) 29);
                    packet.buffer.writeByte(BitReverser.language.getId((byte) 0), -765864773);
                    packet.buffer.writeByte(-179465313 * client.game.id, -765864773);
                    LinkedCache.readModelKey(packet.buffer, 479187569);
                    String optionalToken = client.optionalToken;
                    packet.buffer.writeByte(null == optionalToken ? 0 : 1, -765864773);
                    if (null != optionalToken) {
                        packet.buffer.putString(optionalToken, (byte) 110);
                    }

                    BuildType.pairMatcherNode.writeToWithFlag(packet.buffer, 1970954461);
                    packet.buffer.position += 1106568455;
                    packet.buffer.encryptXtea(sessionKeys, encryptStart, packet.buffer.position * -543666943, -947269178);
                    packet.buffer.writeSizeShort(packet.buffer.position * -543666943 - sizeStart, (short) 472);
                    client.connection.sendPacket(packet, (byte) 45);
                    client.connection.flush((byte) -97);
                    NameListEntry.loginStage = ScriptActions.STAGE_RESPONSE;
                }

                if (ScriptActions.STAGE_RESPONSE != NameListEntry.loginStage) {
                    return;
                }

                if (null == client.connection.getStream((byte) -5)) {
                    CacheDirNames.handleConnectionError(-1032755025);
                    return;
                }

                if (!client.connection.getStream((byte) 107).isAvailable(1, -1119207202)) {
                    return;
                }

                client.connection.getStream((byte) 77).read(client.connection.inBuffer.buffer, 0, 1, 1323917489);
                loginResponse = (EnumValue) ArrayLookup.lookup(Language.getPriorityTypes(-1501376575), client.connection.inBuffer.buffer[0] & 255, (byte) 65);
                if (EnumValue.SUCCESS == loginResponse) {
                    client.connection.outCipher = new ISAACCipher(sessionKeys);
                    int[] inKeys = new int[4];

                    for (int i = 0; i < 4; ++i) {
                        inKeys[i] = sessionKeys[i] + 50;
                    }

                    client.connection.inCipher = new ISAACCipher(inKeys);
                    new ISAACCipher(inKeys);
                    client.connection.linkCipherNames();
                    client.connection.inBuffer.setCipherWithCount(client.connection.inCipher, 1394377767);
                    GameState.setGameState(12, -1727485007);
                    client.connection.reset((byte) 103);
                    client.connection.inBuffer.position = 0;
                    client.connection.lastOpcode = null;
                    client.connection.previousOpcode = null;
                    client.connection.olderOpcode = null;
                    client.connection.packetLength = 0;
                } else {
                    client.connection.close(-961755710);
                }

                client.connection.opcode = null;
                NameListEntry.loginStage = null;
                return;
            } catch (IOException e) {
                CacheDirNames.handleConnectionError(-1032755025);
            }
        }

    }

    /**
     * Same test as isLoginPending.
     */
    static boolean isLoginPendingAlt3() {
        return NameListEntry.loginStage != null;
    }

    /**
     * Same block layout and RSA step as writeLoginBlock.
     */
    static int[] writeLoginBlockAlt2(OutgoingPacket packet) {
        RS2Buffer block = new RS2Buffer(518);
        int[] keys = new int[4];

        int i;
        for (i = 0; i < 4; ++i) {
            keys[i] = (int) (keyRandom.nextDouble() * 9.9999999E7D);
        }

        block.writeByte(10, -765864773);
        block.writeInt(keys[0], -2128909468);
        block.writeInt(keys[1], -1896753947);
        block.writeInt(keys[2], -2098013595);
        block.writeInt(keys[3], -1509861142);

        for (i = 0; i < 10; ++i) {
            block.writeInt((int) (Math.random() * 9.9999999E7D), -658774892);
        }

        block.writeShort((int) (Math.random() * 9.9999999E7D), -1276799222);
        block.encryptRSA(LoginKeys.LOGIN_PUBLIC_KEY, LoginKeys.LOGIN_MODULUS, 1733246657);
        packet.buffer.writeBytes(block.buffer, 0, block.position * -543666943, -548969975);
        return keys;
    }

    /**
     * Same as getLoginResponse.
     */
    public static EnumValue getLoginResponseAlt() {
        return loginResponse == null ? EnumValue.NONE : loginResponse;
    }

    /**
     * Same state machine as processLoginResponse; only the argument passed to loginServer.connect
     * and the trailing call arguments differ.
     */
    static void processLoginResponseAlt3() {
        if (NameListEntry.loginStage != null) {
            try {
                short timeout;
                if (0 == loginTimeoutMode * 2138326903) {
                    timeout = 250;
                } else {
                    timeout = 2000;
                }

                loginTimeoutTicks -= 1212617683;
                if (-268418139 * loginTimeoutTicks > timeout) {
                    CacheDirNames.handleConnectionError(-1032755025);
                }

                if (NameListEntry.loginStage == ScriptActions.STAGE_CONNECT) {
                    client.connection.setStream(SocketFactory.openSocket(ObjectListManager.loginServer.connect((short) 6185), 15000, -1894766342), ObjectListManager.loginServer.host, 1188264619);
                    client.connection.reset((byte) 126);
                    OutgoingPacket packet = PacketFactory.createLoginPacket(-1641820193);
                    packet.buffer.writeByte(461965147 * LoginType.LOGIN_REQUEST.id, -765864773);
                    packet.buffer.writeShort(0, 727468712);
                    int sizeStart = packet.buffer.position * -543666943;
                    packet.buffer.writeShort(751, 245188267);
                    packet.buffer.writeShort(1, -1972217002);
                    sessionKeys = LoginKeys.writeLoginHandshake(packet, (byte) -62);
                    int encryptStart = packet.buffer.position * -543666943;
                    packet.buffer.putString(client.settingsString, (byte) 41);
                    packet.buffer.writeShort(846817303 * client.affiliateId, -559452504);
                    packet.buffer.writeLong(-7334371618178317739L * client.userFlow);
                    packet.buffer.putString(MapIconLoader.sessionString, (byte) 110);
                    packet.buffer.writeByte(BitReverser.language.getId((byte) 0), -765864773);
                    packet.buffer.writeByte(-179465313 * client.game.id, -765864773);
                    LinkedCache.readModelKey(packet.buffer, -558393543);
                    String optionalToken = client.optionalToken;
                    packet.buffer.writeByte(null == optionalToken ? 0 : 1, -765864773);
                    if (null != optionalToken) {
                        packet.buffer.putString(optionalToken, (byte) 95);
                    }

                    BuildType.pairMatcherNode.writeToWithFlag(packet.buffer, 2145043428);
                    packet.buffer.position += 1106568455;
                    packet.buffer.encryptXtea(sessionKeys, encryptStart, packet.buffer.position * -543666943, -488481919);
                    packet.buffer.writeSizeShort(packet.buffer.position * -543666943 - sizeStart, (short) 17032);
                    client.connection.sendPacket(packet, (byte) -16);
                    client.connection.flush((byte) -120);
                    NameListEntry.loginStage = ScriptActions.STAGE_RESPONSE;
                }

                if (ScriptActions.STAGE_RESPONSE != NameListEntry.loginStage) {
                    return;
                }

                if (null == client.connection.getStream((byte) 55)) {
                    CacheDirNames.handleConnectionError(-1032755025);
                    return;
                }

                if (!client.connection.getStream((byte) -3).isAvailable(1, 447660792)) {
                    return;
                }

                client.connection.getStream((byte) 74).read(client.connection.inBuffer.buffer, 0, 1, -435113574);
                loginResponse = (EnumValue) ArrayLookup.lookup(Language.getPriorityTypes(-1501376575), client.connection.inBuffer.buffer[0] & 255, (byte) 40);
                if (EnumValue.SUCCESS == loginResponse) {
                    client.connection.outCipher = new ISAACCipher(sessionKeys);
                    int[] inKeys = new int[4];

                    for (int i = 0; i < 4; ++i) {
                        inKeys[i] = sessionKeys[i] + 50;
                    }

                    client.connection.inCipher = new ISAACCipher(inKeys);
                    new ISAACCipher(inKeys);
                    client.connection.linkCipherNames();
                    client.connection.inBuffer.setCipherWithCount(client.connection.inCipher, 1394377767);
                    GameState.setGameState(12, -716975687);
                    client.connection.reset((byte) 87);
                    client.connection.inBuffer.position = 0;
                    client.connection.lastOpcode = null;
                    client.connection.previousOpcode = null;
                    client.connection.olderOpcode = null;
                    client.connection.packetLength = 0;
                } else {
                    client.connection.close(-1880093777);
                }

                client.connection.opcode = null;
                NameListEntry.loginStage = null;
                return;
            } catch (IOException e) {
                CacheDirNames.handleConnectionError(-1032755025);
            }
        }

    }

    /**
     * Builds the list once and caches it in LoadingStateManager.displayModes. Later calls return
     * that same array even if the maxScreenSize preference has changed since.
     */
    public static DisplayMode[] getAvailableDisplayModes(int unused) {
        if (null == LoadingStateManager.displayModes) {
            DisplayMode[] all = ScriptEffect.decodeTransforms(FloatGrid.displayConfig, 1998163456);
            // filtered is sized for the case where every mode passes, and count tracks how many
            // slots are in use.
            DisplayMode[] filtered = new DisplayMode[all.length];
            int count = 0;
            // A maxScreenSize of 2 caps modes at 800x600, 1 caps them at 1024x768, and any other
            // value sets no cap.
            int maxSize = Settings.preferences.maxScreenSize.getValue((short) -2744);

            int k;
            for (int i = 0; i < all.length; ++i) {
                DisplayMode mode = all[i];
                // A mode passes if its refresh rate is 0 or less, or 24 or more, it is at least
                // 800x600, and it fits within the cap. For example, 1024x768 at 60 Hz passes with
                // maxSize 1 but fails with maxSize 2, and 800x600 at 20 Hz always fails.
                if ((!(-1943256849 * mode.refreshRate > 0) || !(mode.refreshRate * -1943256849 < 24)) && mode.width * -179236885 >= 800 && 619380621 * mode.height >= 600 && (2 != maxSize || mode.width * -179236885 <= 800 && mode.height * 619380621 <= 600) && (1 != maxSize || mode.width * -179236885 <= 1024 && mode.height * 619380621 <= 768)) {
                    boolean found = false;

                    // keep only the highest refresh rate per resolution
                    for (int j = 0; j < count; ++j) {
                        DisplayMode existing = filtered[j];
                        // A matching resolution keeps its slot, so the list order follows the
                        // first appearance of each resolution. A 60 Hz then a 75 Hz mode at
                        // 1280x1024 leaves that slot holding the 75 Hz mode, while an equal rate
                        // keeps the earlier mode.
                        if (mode.width * -179236885 == existing.width * -179236885 && existing.height * 619380621 == mode.height * 619380621) {
                            if (!(mode.refreshRate * -1943256849 > existing.refreshRate * -1943256849)) {
                                found = true;
                                break;
                            }

                            filtered[j] = mode;
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        filtered[count] = mode;
                        ++count;
                    }
                }
            }

            // Trims the list to count entries. With no passing modes the cache becomes an empty
            // array rather than null, so it is not rebuilt on later calls.
            LoadingStateManager.displayModes = new DisplayMode[count];
            System.arraycopy(filtered, 0, LoadingStateManager.displayModes, 0, count);
            int[] areas = new int[LoadingStateManager.displayModes.length];

            for (k = 0; k < LoadingStateManager.displayModes.length; ++k) {
                DisplayMode sorted = LoadingStateManager.displayModes[k];
                // areas[k] is the width times the height of the mode at index k, so 1024x768 gives
                // 786,432; sortLayers receives both arrays together.
                areas[k] = -179236885 * sorted.width * (sorted.height * 619380621);
            }

            OverlayPainter.sortLayers(areas, LoadingStateManager.displayModes, -2059193754);
        }

        return LoadingStateManager.displayModes;
    }

    /**
     * Returns true exactly for codes 2, 3, 4, 5, 6, 1001 and 1002; for example, 4 gives true,
     * while 7 and 0 give false.
     */
    static boolean isRecoverableLoginCode(int code, byte unused) {
        return 3 != code && 4 != code && 5 != code && 6 != code && 1001 != code && 1002 != code ? 2 == code : true;
    }
}
