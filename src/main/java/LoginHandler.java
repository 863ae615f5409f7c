/*
 * Runs the client's login handshake and the client, scene and chat resets around it. Entry methods
 * store the username, password, world and saved-session values in shared static fields, choose a
 * network context and login mode, and zero the retry counters. processLoginState is then called
 * repeatedly and advances the handshake as far as the available bytes allow, ending in success, a
 * retry or a failure display mode. Most numeric fields hold values multiplied by a fixed constant
 * and only mean something after multiplying by the matching decoding constant, so any new write
 * must use the same encoding. buildLoginHandshake creates four random seeds that first key the
 * login packet's block encryption and then seed both stream ciphers, so the packet-building step
 * must run after they are created and before they are cleared.
 */
import java.io.IOException;
import java.net.URL;
import java.security.SecureRandom;

public class LoginHandler {
   public static int pendingTimeout = -1844658835;
   /**
    * Plain-text password for the next login; the requestLogin and beginLogin methods overwrite it,
    * clearCredentials empties it, and beginLogin rejects a fresh login while it is empty.
    */
   public static String password = "";
   /**
    * Connection that processLoginState reads from and writes to. The startLogin methods point it
    * at client.connection or client.loginContextAlt before calling applyLoginCredentials, and the
    * beginLogin methods dereference it, so it must be set before either runs.
    */
   static PacketContext activeContext;
   static final int STATE_READ_BLOCK = 54;
   /**
    * When set, the beginLogin methods accept empty credentials, and response 35 in
    * processLoginState turns the attempt into a priority retry if a world is set.
    */
   static boolean reconnecting = false;
   /**
    * Read only by response 2 in processLoginState: when set, it is cleared and the handshake goes
    * back to the state beginLogin stores instead of moving on.
    */
   static boolean rejoinPending = false;
   /**
    * Selects the priority handshake variants in processLoginState and raises the timeout to 6000
    * once the decoded state reaches 60; response 35 can switch it on mid-attempt.
    */
   static boolean priorityLogin = false;
   /**
    * Encoded world number: setWorld stores world * -1329290461 and readers decode with *
    * 1819518091. A decoded value other than -1 sends the isLoginReady methods to the auto-login
    * call and enables the response-35 retry.
    */
   static int worldId = 1329290461;
   static final int STATE_92 = 92;
   static final int STATE_4 = 4;
   static final int STATE_SUCCESS = 5;
   static final int STATE_SEND_LOGIN = 15;
   static final int STATE_36 = 36;
   static final int STATE_READ_HEADER = 48;
   static final int STATE_178 = 178;
   public static int pendingValue = 1839457614;
   static final int STATE_78 = 78;
   static final int STATE_READ_KEYS = 83;
   static final int STATE_READ_PARAM = 126;
   static final int STATE_READ_SESSION = 165;
   /**
    * Encoded idle counter, read as idleTicks * 170202987 and compared with the step timeout in
    * processLoginState; each call there adds 1402690883 only under the mode conditions it checks.
    */
   static int idleTicks = 0;
   public static String username = "";
   static final int STATE_READ_RSA = 137;
   static final int STATE_READ_LENGTH = 148;
   /**
    * Four seeds created by buildLoginHandshake. processLoginState uses them to decrypt incoming
    * blocks, as the key for encryptXtea and as ISAAC seeds, then sets the field to null.
    */
   static int[] rsaKeys;
   static final int STATE_157 = 157;
   static final int STATE_108 = 108;
   static final int STATE_READ_ZONE = 184;
   static final int STATE_198 = 198;
   static final int STATE_READ_DELAY = 208;
   static final int STATE_267 = 267;
   static final int STATE_READ_BUFFER = 220;
   static final int STATE_READ_INT = 238;
   /**
    * Encoded handshake state, always read as -126730673 * loginState. 850426731 is the value
    * resetPendingDefaults stores and every failure path stores; -1743687103 is the value
    * beginLogin and each retry store.
    */
   static int loginState = 850426731;
   /**
    * Second long read from a saved session or from the 16-byte reply block, encoded with
    * -2945715985723849407L; nothing shown decodes it.
    */
   static long sessionKey = 0L;
   static final int STATE_60 = 60;
   /**
    * Encoded retry count, read as retryCount * -1091775519. Timeouts, IOExceptions and response 23
    * retry only while it reads below 3.
    */
   static int retryCount = 0;
   /**
    * Encoded with 3439265594537661679L and decoded with 971601016738667023L. The login packet
    * sends the username when the decoded value is -1 and the eight-byte value otherwise;
    * startLoginFromBuffer rejects a negative decoded value.
    */
   static long credentialHash = -3439265594537661679L;
   /**
    * Decoded with -1763271407 and compared only with 128 and 267. In processLoginState, 267
    * selects the game server and the longer login packet, and every other value selects the lobby
    * server.
    */
   static int loginMode;
   static final int MODE_128 = 128;
   public static int pendingValue2 = 570682322;
   public static int valueA = 1027745362;
   public static int valueB = 1121960207;
   static final int STATE_113 = 113;
   /**
    * Holds the byte read by the state-126 step, encoded with -51617594; the beginLogin methods
    * zero it unless the decoded mode is 128.
    */
   public static int errorCode = 0;
   /**
    * delayValue and delayBase are filled by the state-184 step from the server's reply to codes 29
    * and 45, and reset by the beginLogin methods unless the decoded mode is 128.
    */
   public static int delayValue = -635821235;
   public static int delayBase = 1584673273;
   /**
    * Two bytes read big-endian by the state-208 step, stored encoded with 77581729.
    */
   public static int serverFlag = 0;
   static boolean unusedFlag = false;
   /**
    * Four-byte value read by the state-238 step, stored encoded with -1999050865, before the
    * attempt ends with display mode 53.
    */
   public static int serverCounter = 0;
   static final int STATE_211 = 211;
   /**
    * Source for the four handshake seeds in buildLoginHandshake; the other random values in the
    * login packets come from Math.random.
    */
   private static final SecureRandom SEED_RANDOM = new SecureRandom();

   /**
    * Empties both stored credentials; a later fresh beginLogin with these values fails with
    * display mode 3.
    */
   static void clearCredentials() {
      password = "";
      username = "";
   }

   /**
    * Picks one of three login paths, in order: a resume when a saved session exists, then
    * auto-login when the decoded world is not -1, and otherwise a login with the stored username
    * and password. Only the first matching path's call runs, and its result is returned.
    */
   static boolean isLoginReadyA() {
      return client.savedSession != null ? ResumeTask.tryResumeLogin((byte)-19) : (worldId * 1819518091 != -1 ? TileOverlayData.tryAutoLogin(1756766424) : LoginRequest.startLogin(username, password, 563946242));
   }

   /**
    * Same three-way choice as isLoginReadyA; only the constants passed to the resume and
    * auto-login calls differ.
    */
   static boolean isLoginReadyB() {
      return client.savedSession != null ? ResumeTask.tryResumeLogin((byte)-89) : (worldId * 1819518091 != -1 ? TileOverlayData.tryAutoLogin(-1038002698) : LoginRequest.startLogin(username, password, 563946242));
   }

   /**
    * Same three-way choice as isLoginReadyA with different constant arguments.
    */
   static boolean isLoginReadyC() {
      return client.savedSession != null ? ResumeTask.tryResumeLogin((byte)-28) : (worldId * 1819518091 != -1 ? TileOverlayData.tryAutoLogin(1210410161) : LoginRequest.startLogin(username, password, 563946242));
   }

   /**
    * Same three-way choice as isLoginReadyA with different constant arguments.
    */
   static boolean isLoginReadyD() {
      return client.savedSession != null ? ResumeTask.tryResumeLogin((byte)-110) : (worldId * 1819518091 != -1 ? TileOverlayData.tryAutoLogin(-2026647633) : LoginRequest.startLogin(username, password, 563946242));
   }

   /**
    * Same three-way choice as isLoginReadyA with different constant arguments.
    */
   static boolean isLoginReadyE() {
      return client.savedSession != null ? ResumeTask.tryResumeLogin((byte)-17) : (worldId * 1819518091 != -1 ? TileOverlayData.tryAutoLogin(-490053635) : LoginRequest.startLogin(username, password, 563946242));
   }

   /**
    * Same three-way choice as isLoginReadyA with different constant arguments.
    */
   static boolean isLoginReadyF() {
      return client.savedSession != null ? ResumeTask.tryResumeLogin((byte)-102) : (worldId * 1819518091 != -1 ? TileOverlayData.tryAutoLogin(991814193) : LoginRequest.startLogin(username, password, 563946242));
   }

   /**
    * Same priority order as isLoginReadyA (saved session, then decoded world not -1, then stored
    * credentials), but each path calls a different method.
    */
   static boolean isLoginReadyG() {
      return client.savedSession != null ? AbstractComponent.checkAndLoadState(-56765009) : (1819518091 * worldId != -1 ? PendingRequestHandler.checkPendingRequest(1452089776) : FriendEntry2.isValidCredentials(username, password, 1721302015));
   }

   /**
    * Same three-way choice as isLoginReadyG; only the constants passed to two of the calls differ.
    */
   static boolean isLoginReadyH() {
      return client.savedSession != null ? AbstractComponent.checkAndLoadState(-1397738497) : (1819518091 * worldId != -1 ? PendingRequestHandler.checkPendingRequest(1452089776) : FriendEntry2.isValidCredentials(username, password, 1864073527));
   }

   /**
    * Puts the handshake back at the idle value the failure paths use, so processLoginState's
    * timeout and step checks start from that value, and restores both pending values to their
    * initial encoded values.
    */
   public static final void resetPendingDefaults() {
      loginState = 850426731;
      pendingValue2 = 570682322;
      pendingValue = 1839457614;
   }

   /**
    * Rejects usernames longer than 320 characters, and any request while ConnectionGate is not
    * ready, without any feedback; otherwise it resets login state before storing the new
    * credentials, so the reset cannot clear them.
    */
   public static void requestLogin(String user, String pass) {
      if(user.length() <= 320 && ConnectionGate.isReady((byte)16)) {
         ResetHelper.resetLoginState(1096753624);
         username = user;
         password = pass;
         // Game state 4 is one of the two states reportLoginStatus moves on to 9.
         ClientState.setGameState(4, 453160409);
      }

   }

   /**
    * Identical to resetPendingDefaults.
    */
   public static final void resetPendingDefaultsB() {
      loginState = 850426731;
      pendingValue2 = 570682322;
      pendingValue = 1839457614;
   }

   /**
    * Identical to resetPendingDefaults.
    */
   public static final void resetPendingDefaultsC() {
      loginState = 850426731;
      pendingValue2 = 570682322;
      pendingValue = 1839457614;
   }

   /**
    * Returns the encoded hash, the session key and the world to the same initial values the field
    * declarations use.
    */
   static final void resetSessionTokens() {
      credentialHash = -3439265594537661679L;
      sessionKey = 0L;
      worldId = 1329290461;
   }

   /**
    * Identical to resetSessionTokens.
    */
   static final void resetSessionTokensB() {
      credentialHash = -3439265594537661679L;
      sessionKey = 0L;
      worldId = 1329290461;
   }

   /**
    * Identical to resetSessionTokens.
    */
   static final void resetSessionTokensC() {
      credentialHash = -3439265594537661679L;
      sessionKey = 0L;
      worldId = 1329290461;
   }

   /**
    * Returns false only while the decoded loginState is 5, the first of the two values at which
    * processLoginState does nothing.
    */
   public static final boolean isNotState5() {
      return 5 != -126730673 * loginState;
   }

   /**
    * Common start of every handshake. It stores the inputs, rejects a fresh login that has an
    * empty username or password, and otherwise clears the counters and stores the starting state
    * for processLoginState. It returns false on rejection and true once the handshake is armed.
    */
   static boolean beginLogin(boolean isPriority, boolean isReconnect, String user, String pass, long hash) {
      priorityLogin = isPriority;
      // A fresh login forgets the chosen world; a reconnect keeps it, and the response-35 retry
      // needs that world.
      if(!isReconnect) {
         worldId = 1329290461;
      }

      reconnecting = isReconnect;
      username = user;
      password = pass;
      // The caller passes the raw hash; multiplying stores it in the encoded form every reader
      // decodes with 971601016738667023L.
      credentialHash = 3439265594537661679L * hash;
      // Reconnects skip this check, so the token paths can pass empty strings and still proceed.
      if(!reconnecting && (username.equals("") || password.equals(""))) {
         DisplayManager.setDisplayMode(3, 1816004927);
         FileCache.updateLoginState(1598979511);
         return false;
      } else {
         // In decoded mode 128 the previous error code and delay values are kept rather than
         // reset.
         if(128 != loginMode * -1763271407) {
            errorCode = 0;
            delayBase = 1584673273;
            delayValue = -635821235;
         }

         // The handshake (TileRotation.processLoginState) runs on the session chosen here.
         connection = activeContext;
         // Display mode -3 is set before the state change, and idleTicks and retryCount are zeroed
         // so the first step gets the short 500-tick timeout.
         activeContext.active = false;
         DisplayManager.setDisplayMode(-3, 2040139776);
         loginState = -1743687103;
         idleTicks = 0;
         retryCount = 0;
         return true;
      }
   }

   /**
    * processLoginState does nothing while the decoded state is 108, so the handshake moves on only
    * after a call here replaces that value; any other state is left alone.
    */
   public static void advanceStateIfPending() {
      if(-126730673 * loginState == 108) {
         loginState = -537205441;
      }

   }

   /**
    * Identical to advanceStateIfPending.
    */
   public static void advanceStateIfPendingB() {
      if(-126730673 * loginState == 108) {
         loginState = -537205441;
      }

   }

   /**
    * Identical to advanceStateIfPending.
    */
   public static void advanceStateIfPendingC() {
      if(-126730673 * loginState == 108) {
         loginState = -537205441;
      }

   }

   /**
    * Same as requestLogin: length and gate checks, reset, store, then game state 4.
    */
   public static void requestLoginB(String user, String pass) {
      if(user.length() <= 320 && ConnectionGate.isReady((byte)16)) {
         ResetHelper.resetLoginState(1754626602);
         username = user;
         password = pass;
         ClientState.setGameState(4, -1945186846);
      }

   }

   /**
    * Same as beginLogin except that it does not copy activeContext into connection.
    */
   static boolean beginLoginB(boolean isPriority, boolean isReconnect, String user, String pass, long hash) {
      priorityLogin = isPriority;
      if(!isReconnect) {
         worldId = 1329290461;
      }

      reconnecting = isReconnect;
      username = user;
      password = pass;
      credentialHash = 3439265594537661679L * hash;
      if(!reconnecting && (username.equals("") || password.equals(""))) {
         DisplayManager.setDisplayMode(3, 1387669809);
         FileCache.updateLoginState(1722836647);
         return false;
      } else {
         if(128 != loginMode * -1763271407) {
            errorCode = 0;
            delayBase = 1584673273;
            delayValue = -635821235;
         }

         activeContext.active = false;
         DisplayManager.setDisplayMode(-3, 2065916759);
         loginState = -1743687103;
         idleTicks = 0;
         retryCount = 0;
         return true;
      }
   }

   /**
    * Same as requestLogin with a different reset constant.
    */
   public static void requestLoginC(String user, String pass) {
      if(user.length() <= 320 && ConnectionGate.isReady((byte)16)) {
         ResetHelper.resetLoginState(1602239157);
         username = user;
         password = pass;
         ClientState.setGameState(4, 7937038);
      }

   }

   /**
    * Tears down the client's scene and per-session state. It closes the connection, clears caches,
    * players, queues, sub-interfaces and counters, rebuilds small tables, and gives camera-related
    * fields fresh random offsets.
    */
   static void prepareLoginScreen() {
      // The extra reset runs only when the decoded game state is 6, before anything else is
      // cleared.
      if(6 == 1881519639 * client.gameState) {
         SocketConnector.resetClientState((byte)0);
      }

      ModeFlag2.clearCachesAndGc(56836860);
      client.connection.closeConnection(-1112360473);
      StateReset.resetFlag = true;
      WidgetSize.initRenderCache(-2100316825);

      int index;
      // Clears the array's slots but keeps the array itself, so its length is unchanged.
      for(index = 0; index < client.linkedCaches.length; ++index) {
         client.linkedCaches[index] = null;
      }

      client.pendingReady = false;
      WorldRenderer.clearPendingLists((byte)-62);
      // Each offset is a random integer centred near zero before encoding. For example, the first
      // ranges from -50 to 49, since (int)(r*100) gives 0 to 99, and the fifth ranges from -20 to
      // 9.
      client.offsetX = ((int)(Math.random() * 100.0D) - 50) * -477029419;
      client.offsetY = ((int)(Math.random() * 110.0D) - 55) * -1358220529;
      client.offsetZ = ((int)(Math.random() * 80.0D) - 40) * -597686751;
      client.cameraOffset = ((int)(Math.random() * 120.0D) - 60) * -340905149;
      client.zoomLevel = ((int)(Math.random() * 30.0D) - 20) * 470634613;
      // The & 16383 wraps negatives into 0..16383 instead of encoding the value, so a raw -80
      // becomes 16304 and 79 stays 79.
      client.minimapAngle = (int)(Math.random() * 160.0D) - 80 & 16383;
      MapRegionData.resetScene(1442303739);

      // Clears all 2048 player slots; the bound is fixed and does not use the array length.
      for(index = 0; index < 2048; ++index) {
         client.players[index] = null;
      }

      Position3D.sceneLocalPlayer = null;
      client.pendingCountA = 0;
      client.pendingCount = 0;
      client.objectTable.clearWithFlag(2117844174);
      client.nodeListA.unlinkAll((byte)16);
      client.pendingNodesB.clearWithFlag(420897239);
      client.entryQueue.clear((byte)70);
      client.pendingNodesC.clearWithFlag(1758832456);
      NodeLists.nodeListB = new NodeList();
      NodeLists.nodeListC = new NodeList();
      GlobalState.instance.cache.clear((byte)0);
      MapIconLoader.releaseBuffers((byte)2);
      TypeKind.kindCount = 0;
      Effect.effectCount = 0;
      Language.unusedCounter = 0;
      ScriptHelpers2.cachedIndex = 0;
      InstanceTracker.instanceCount = 0;
      LoadCounter.loadCount = 0;
      ChecksumKey.lookupCounter = 0;
      ConfigDefinitionLoader.activeCount = 0;
      WidgetTables.cachedCount = 0;
      TileDescriptor.count = 0;
      BitReverser.fixedDataAccessor.pruneUnfixedOnReset(1801635252);
      if(1231941283 * client.pendingWidgetId != -1) {
         WidgetCache.release(client.pendingWidgetId * 1231941283, (byte)1);
      }

      // removeSpawnedEntity may unlink nodes from subInterfaces. When advancing lands on a node
      // that is no longer linked, the walk restarts from the current first node and stops if the
      // table is empty, so no unlinked node is processed.
      for(TileNode node = (TileNode)client.subInterfaces.getFirst(-405853513); node != null; node = (TileNode)client.subInterfaces.advanceNode(2050723903)) {
         if(!node.isLinked(2143057679)) {
            node = (TileNode)client.subInterfaces.getFirst(-405853513);
            if(node == null) {
               break;
            }
         }

         SceneLoader.removeSpawnedEntity(node, true, false, 1817174885);
      }

      // The table is replaced only after the walk above, so the walk always reads the old table;
      // the new one is built with 8 as its constructor argument.
      client.pendingWidgetId = -462763275;
      client.subInterfaces = new LinkedNodeTable(8);
      WidgetTables.initWidgetTables((byte) -1);
      client.selectedDefinition = null;

      // Resets all eight player-option slots together: text to null, priority to false and cursor
      // to -1.
      for(index = 0; index < 8; ++index) {
         client.playerOptions[index] = null;
         client.playerOptionPriorities[index] = false;
         client.playerOptionCursors[index] = -1;
      }

      SystemValueType.resetBackgroundWidgets((byte)5);
      client.refreshFlag = true;

      // Marks all 111 regions dirty so they are redrawn.
      for(index = 0; index < 111; ++index) {
         client.dirtyRegions[index] = true;
      }

      // Fills the six slots with new entries rather than reusing the old ones.
      for(index = 0; index < 6; ++index) {
         client.animationEntries[index] = new AnimationEntry();
      }

      client.eventQueue.getHandler(-1962676506).clearHandler((byte)-25);
      client.needsRefresh = true;
      // One 256-entry array is shared by the four tables, so a write through any one of them is
      // seen by the other three.
      short[] shorts = new short[256];
      ItemDefinition.colorTable = shorts;
      ModelColors.modelColorTable = shorts;
      ObjectDefinition4.recolorLookup = shorts;
      SpriteColors.spriteColorTable = shorts;
      ProgressRecord.label = ChatPrefixes.defaultPrefix.getText(BitReverser.language, (byte)-53);
      Settings.preferences.setValue(Settings.preferences.targetOption, Settings.preferences.sourceOption.getCurrent((byte) -8), 34067846);
      client.sessionCounter = 0;
      StateReset.resetNetworkState((byte)0);
      WorldEntry.sendLocationUpdate((byte)-70);
      LoadingStage.cursor = null;
      DefinitionCache2.timeOffset = 0L;
   }

   /**
    * Like requestLogin, but it closes the current connection before resetting and moves to game
    * state 7, which reportLoginStatus also moves on to 9.
    */
   public static void requestLoginD(String user, String pass) {
      if(user.length() <= 320 && ConnectionGate.isReady((byte)16)) {
         client.connection.closeConnection(-1332513582);
         ResetHelper.resetLoginState(1995219860);
         username = user;
         password = pass;
         ClientState.setGameState(7, -1803888407);
      }

   }

   /**
    * Identical to requestLoginD apart from its constant arguments.
    */
   public static void requestLoginE(String user, String pass) {
      if(user.length() <= 320 && ConnectionGate.isReady((byte)16)) {
         client.connection.closeConnection(-1390516016);
         ResetHelper.resetLoginState(934190533);
         username = user;
         password = pass;
         ClientState.setGameState(7, 407750155);
      }

   }

   /**
    * True only when the decoded game state is 9 and neither the loading monitor nor the update
    * monitor reports work in progress; any other game state returns false without querying them.
    */
   static boolean isWaitingForAuth() {
      return 9 != client.gameState * 1881519639 ? false : !LoadingMonitor.isBusy((byte)-19) && !UpdateMonitor.isPending(1040359677);
   }

   /**
    * Stores value in the pending field that matches the decoded login mode: pendingValue for 128,
    * pendingValue2 for 267. Any other mode drops it. processLoginState's idle check compares
    * pendingValue with 49 and 52 and pendingValue2 with 42.
    */
   static void setPendingValue(int value) {
      if(loginMode * -1763271407 == 128) {
         pendingValue = -919728807 * value;
      } else if(267 == loginMode * -1763271407) {
         pendingValue2 = -285341161 * value;
      }

   }

   /**
    * Identical to isNotState5.
    */
   public static final boolean isNotState5B() {
      return 5 != -126730673 * loginState;
   }

   /**
    * Moves from game state 15 to 18 only when nothing is loading or pending; otherwise it leaves
    * the state for a later call.
    */
   public static void tryLoginAtState15() {
      if(15 == client.gameState * 1881519639 && !LoadingMonitor.isBusy((byte)-7) && !UpdateMonitor.isPending(-277327022)) {
         ClientState.setGameState(18, -1696977540);
      }

   }

   /**
    * Identical to tryLoginAtState15.
    */
   public static void tryLoginAtState15B() {
      if(15 == client.gameState * 1881519639 && !LoadingMonitor.isBusy((byte)-45) && !UpdateMonitor.isPending(1457107899)) {
         ClientState.setGameState(18, -1088370849);
      }

   }

   /**
    * Identical to tryLoginAtState15.
    */
   public static void tryLoginAtState15C() {
      if(15 == client.gameState * 1881519639 && !LoadingMonitor.isBusy((byte)36) && !UpdateMonitor.isPending(1600222504)) {
         ClientState.setGameState(18, -1887661877);
      }

   }

   /**
    * Sets up a token login on client.connection, then hands over with reconnect set and empty
    * credentials. The first argument is true exactly when the decoded hash is -1, and the decoded
    * hash is passed on.
    */
   static boolean startLoginWithToken() {
      loginMode = -778867621;
      activeContext = client.connection;
      return LoginSetup.applyLoginCredentials(credentialHash * 971601016738667023L == -1L, true, "", "", 971601016738667023L * credentialHash);
   }

   /**
    * Identical to clearCredentials.
    */
   static void clearCredentialsB() {
      password = "";
      username = "";
   }

   /**
    * Sets up a credential login on client.loginContextAlt with a different encoded mode and a hash
    * argument of -1, so the login packet will carry the username string.
    */
   static boolean startLoginWithCredentials(String user, String pass) {
      loginMode = 1878653056;
      activeContext = client.loginContextAlt;
      return LoginSetup.applyLoginCredentials(false, false, user, pass, -1L);
   }

   /**
    * Identical to resetPendingDefaults.
    */
   public static final void resetPendingDefaultsD() {
      loginState = 850426731;
      pendingValue2 = 570682322;
      pendingValue = 1839457614;
   }

   /**
    * Loads the hash and session key from client.savedSession when one exists, then starts a
    * reconnect-style login on client.connection. Without a saved session it uses whatever hash is
    * already stored.
    */
   static boolean startLoginFromBuffer() {
      loginMode = -778867621;
      activeContext = client.connection;
      // The saved bytes hold the hash first and the session key second, each read as a long.
      if(client.savedSession != null) {
         RS2Buffer buffer = new RS2Buffer(client.savedSession);
         credentialHash = buffer.readLongSeed((byte)119) * 3439265594537661679L;
         sessionKey = buffer.readLongSeed((byte)79) * -2945715985723849407L;
      }

      // A negative decoded hash ends the attempt with display mode 35 and false, without starting
      // the handshake.
      if(credentialHash * 971601016738667023L < 0L) {
         DisplayManager.setDisplayMode(35, 1415413762);
         return false;
      } else {
         return LoginSetup.applyLoginCredentials(false, true, "", "", 971601016738667023L * credentialHash);
      }
   }

   static boolean startLoginWithCredentialsB(String user, String pass) {
      loginMode = 1878653056;
      activeContext = client.loginContextAlt;
      return LoginSetup.applyLoginCredentials(false, false, user, pass, -1L);
   }

   /**
    * Identical to requestLoginD apart from its constant arguments.
    */
   public static void requestLoginF(String user, String pass) {
      if(user.length() <= 320 && ConnectionGate.isReady((byte)16)) {
         client.connection.closeConnection(-1864362026);
         ResetHelper.resetLoginState(1683694556);
         username = user;
         password = pass;
         ClientState.setGameState(7, -1816834031);
      }

   }

   // Writes the checksum of every cache archive, in archive order.
   static void writeHashes(PacketBuffer buffer) {
      // Writes 36 four-byte values, 144 bytes in all, with no tags between them, so only their
      // order tells them apart; adding, removing or reordering a line shifts every later value.
      buffer.writeInt(LookupTables.lookupIndex.getChecksum(9003688), -1627989773);
      buffer.writeInt(GameState.gameStateIndex.getChecksum(1155946845), -356918795);
      buffer.writeInt(ThreadUtil.utilIndex.getChecksum(1299157090), -2020572329);
      buffer.writeInt(CacheStoreF.cacheStoreIndex.getChecksum(1723598833), -1621961182);
      buffer.writeInt(DebugConsole.debugConsoleIndex.getChecksum(272606551), -819958847);
      buffer.writeInt(ProgressRecord.progressRecordIndex.getChecksum(1963031036), -1667009894);
      buffer.writeInt(DefinitionLoader2.definitionLoader2Index.getChecksum(1116093112), -1941527628);
      buffer.writeInt(ClientInputManager.clientInputIndex.getChecksum(590387536), -819425253);
      buffer.writeInt(ObjectDefinition5.objectIndex.getChecksum(-32945038), -1418453912);
      buffer.writeInt(AbstractComponent.abstractComponentIndex.getChecksum(662913384), -2036532432);
      buffer.writeInt(ObjectListManager.objectListIndex.getChecksum(1105393939), -1604304224);
      buffer.writeInt(GroupedIntTable.groupedTableIndex.getChecksum(2058627805), -252893889);
      buffer.writeInt(ModelLoader.modelLoaderIndex.getChecksum(443786125), -396792581);
      buffer.writeInt(ArchiveFont.fontIndex.getChecksum(1617915251), -570856390);
      buffer.writeInt(ScriptEffectArchive.scriptEffectIndex.getChecksum(1702255986), -223729722);
      buffer.writeInt(FileUtils.fileUtilsIndex.getChecksum(255981433), -562837685);
      buffer.writeInt(WidgetSize.widgetSizeIndex.getChecksum(589306205), -146836993);
      buffer.writeInt(OptionFlag.optionFlagIndex.getChecksum(1897163548), -555553438);
      buffer.writeInt(ArrayUtil.arrayUtilIndex.getChecksum(451021189), -1559569468);
      buffer.writeInt(EntryTable2.entryTable2Index.getChecksum(1216055518), -781120509);
      buffer.writeInt(DefinitionCache.definitionCacheIndex.getChecksum(889039086), -1243218034);
      buffer.writeInt(FileCache.fileCacheIndex.getChecksum(304870917), -1039214459);
      buffer.writeInt(ArchiveHolder22.archive22.getChecksum(1879389103), -2135648591);
      buffer.writeInt(CacheStoreP.cacheStorePIndex.getChecksum(534006875), -131370238);
      buffer.writeInt(CacheStoreQ.cacheStoreQIndex.getChecksum(1199952030), -256375844);
      buffer.writeInt(Settings.modeIndex.getChecksum(2097651286), -2000801024);
      buffer.writeInt(SpriteOverlayTask.spriteOverlayIndex.getChecksum(98221778), -334397894);
      buffer.writeInt(FileIndex.fileIndexSource.getChecksum(552616030), -572335417);
      buffer.writeInt(SceneDataHolder.dataIndex.getChecksum(1576150117), -467900272);
      buffer.writeInt(ScriptArchive.scriptIndex.getChecksum(946014064), -1146760566);
      buffer.writeInt(SecondaryLookup.lookupIndexB.getChecksum(1648356724), -1108412866);
      buffer.writeInt(ArchiveHolder31.computeChecksum(1981313413), -611037508);
      buffer.writeInt(ArchiveHolder32.calculateChecksum((short) -17917), -1663682228);
      buffer.writeInt(LoadingStateManager.secondaryIndex.getChecksum(1244771104), -630805120);
      buffer.writeInt(ConfigDefinitionLoader.archive34.getChecksum(62796915), -343379160);
      buffer.writeInt(CacheStoreV.cacheStoreVIndex.getChecksum(1896041706), -657343360);
   }

   /**
    * When the gate is ready, it changes the world, closes the current connection and moves to game
    * state 7. Choosing a different world than the stored one also resets the encoded hash, so the
    * new world does not start with the previous hash.
    */
   public static void setWorld(int world) {
      if(ConnectionGate.isReady((byte)16)) {
         if(world != 1819518091 * worldId) {
            credentialHash = -3439265594537661679L;
         }

         worldId = world * -1329290461;
         client.connection.closeConnection(-672983911);
         ClientState.setGameState(7, -1367598061);
      }

   }

   /**
    * Identical to startLoginFromBuffer apart from the read constants.
    */
   static boolean startLoginFromBufferB() {
      loginMode = -778867621;
      activeContext = client.connection;
      if(client.savedSession != null) {
         RS2Buffer buffer = new RS2Buffer(client.savedSession);
         credentialHash = buffer.readLongSeed((byte)126) * 3439265594537661679L;
         sessionKey = buffer.readLongSeed((byte)36) * -2945715985723849407L;
      }

      if(credentialHash * 971601016738667023L < 0L) {
         DisplayManager.setDisplayMode(35, 2063933671);
         return false;
      } else {
         return LoginSetup.applyLoginCredentials(false, true, "", "", 971601016738667023L * credentialHash);
      }
   }

   /**
    * Identical to startLoginFromBuffer apart from the read constants.
    */
   static boolean startLoginFromBufferC() {
      loginMode = -778867621;
      activeContext = client.connection;
      if(client.savedSession != null) {
         RS2Buffer buffer = new RS2Buffer(client.savedSession);
         credentialHash = buffer.readLongSeed((byte)95) * 3439265594537661679L;
         sessionKey = buffer.readLongSeed((byte)10) * -2945715985723849407L;
      }

      if(credentialHash * 971601016738667023L < 0L) {
         DisplayManager.setDisplayMode(35, 1767951442);
         return false;
      } else {
         return LoginSetup.applyLoginCredentials(false, true, "", "", 971601016738667023L * credentialHash);
      }
   }

   /**
    * Identical to startLoginWithCredentials.
    */
   static boolean startLoginWithCredentialsC(String user, String pass) {
      loginMode = 1878653056;
      activeContext = client.loginContextAlt;
      return LoginSetup.applyLoginCredentials(false, false, user, pass, -1L);
   }

   /**
    * Identical to startLoginWithToken.
    */
   static boolean startLoginWithTokenB() {
      loginMode = -778867621;
      activeContext = client.connection;
      return LoginSetup.applyLoginCredentials(credentialHash * 971601016738667023L == -1L, true, "", "", 971601016738667023L * credentialHash);
   }

   /**
    * Identical to tryLoginAtState15.
    */
   public static void tryLoginAtState15D() {
      if(15 == client.gameState * 1881519639 && !LoadingMonitor.isBusy((byte)-96) && !UpdateMonitor.isPending(1833045981)) {
         ClientState.setGameState(18, -1160627760);
      }

   }

   /**
    * Clears activeContext's queue, buffer position, opcode history, size and timeout, then clears
    * players and the NPC animation ids and marks regions dirty. Because it dereferences
    * activeContext first, a login context must already be chosen.
    */
   static void resetLoginConnection() {
      activeContext.resetQueue((byte)57);
      activeContext.inBuffer.position = 0;
      activeContext.opcode = null;
      activeContext.lastOpcode = null;
      activeContext.previousOpcode = null;
      activeContext.olderOpcode = null;
      activeContext.size = 0;
      activeContext.timeoutCounter = 0;
      client.packetCount = 0;
      StateReset.resetNetworkState((byte)0);
      ResetHelper.resetLoginState((byte) -84);

      int index;
      for(index = 0; index < 2048; ++index) {
         client.players[index] = null;
      }

      Position3D.sceneLocalPlayer = null;

      // The loop bound is the decoded objectCount, so only that many NPC slots are visited; a slot
      // holding null is skipped.
      for(index = 0; index < client.objectCount * 955614209; ++index) {
         NpcEntity npc = (NpcEntity)client.npcSlots[index].object;
         if(npc != null) {
            npc.lastSpotAnimId = -1739699483;
         }
      }

      SystemValueType.resetBackgroundWidgets((byte)19);
      GameState.sharedCounter = 1108306535;
      HintState.hintY = 110956583;
      ClientUtil.hintX = -887729361;
      // Game state 2 is set before the dirty regions are marked and the location update is sent.
      ClientState.setGameState(2, 260888893);

      for(index = 0; index < 111; ++index) {
         client.dirtyRegions[index] = true;
      }

      WorldEntry.sendLocationUpdate((byte)22);
      LoadingStage.cursor = null;
      DefinitionCache2.timeOffset = 0L;
      Position3D.resetGameState((short)21697);
   }

   /**
    * Same as beginLoginB: every step of beginLogin except the copy into connection.
    */
   static boolean beginLoginC(boolean isPriority, boolean isReconnect, String user, String pass, long hash) {
      priorityLogin = isPriority;
      if(!isReconnect) {
         worldId = 1329290461;
      }

      reconnecting = isReconnect;
      username = user;
      password = pass;
      credentialHash = 3439265594537661679L * hash;
      if(!reconnecting && (username.equals("") || password.equals(""))) {
         DisplayManager.setDisplayMode(3, 2002807780);
         FileCache.updateLoginState(2087429988);
         return false;
      } else {
         if(128 != loginMode * -1763271407) {
            errorCode = 0;
            delayBase = 1584673273;
            delayValue = -635821235;
         }

         activeContext.active = false;
         DisplayManager.setDisplayMode(-3, 2126702291);
         loginState = -1743687103;
         idleTicks = 0;
         retryCount = 0;
         return true;
      }
   }

   /**
    * Same as beginLoginB.
    */
   static boolean beginLoginD(boolean isPriority, boolean isReconnect, String user, String pass, long hash) {
      priorityLogin = isPriority;
      if(!isReconnect) {
         worldId = 1329290461;
      }

      reconnecting = isReconnect;
      username = user;
      password = pass;
      credentialHash = 3439265594537661679L * hash;
      if(!reconnecting && (username.equals("") || password.equals(""))) {
         DisplayManager.setDisplayMode(3, 1941716615);
         FileCache.updateLoginState(1384805136);
         return false;
      } else {
         if(128 != loginMode * -1763271407) {
            errorCode = 0;
            delayBase = 1584673273;
            delayValue = -635821235;
         }

         activeContext.active = false;
         DisplayManager.setDisplayMode(-3, 1475929400);
         loginState = -1743687103;
         idleTicks = 0;
         retryCount = 0;
         return true;
      }
   }

   // Advances the login handshake by one step; state and counters are stored multiplied by fixed keys.
   static final void processLoginState() {
      // The whole method does nothing while the decoded state is 5 or 108. The step checks below
      // are separate ifs, not else-ifs, so when a step stores a state checked further down and its
      // bytes are already available, that step runs in the same call; steps that return stop the
      // call.
      if(-126730673 * loginState != 5 && loginState * -126730673 != 108) {
         try {
            short timeout;
            // Timeout in ticks: 500 on the first try, 2000 once retryCount reads above 0, and 6000
            // for priority logins from decoded state 60 upward.
            if(retryCount * -1091775519 == 0) {
               timeout = 500;
            } else {
               timeout = 2000;
            }

            if(priorityLogin && loginState * -126730673 >= 60) {
               timeout = 6000;
            }

            // Counts idle ticks only in decoded mode 267 when the state is not 208 and
            // pendingValue2 is not 42, or in mode 128 when pendingValue is neither 49 nor 52. No
            // other mode advances idleTicks here.
            if(267 == loginMode * -1763271407 && 208 != -126730673 * loginState && 42 != pendingValue2 * -565850713 || 128 == loginMode * -1763271407 && -1020826903 * pendingValue != 49 && 52 != pendingValue * -1020826903) {
               idleTicks += 1402690883;
            }

            // On timeout, the connection closes first. After three retries the attempt ends with
            // display mode -5. Otherwise the server entry for the mode moves to its next mode and
            // the handshake restarts with the retry count raised.
            if(idleTicks * 170202987 > timeout) {
               activeContext.closeConnection(-847059252);
               if(retryCount * -1091775519 >= 3) {
                  loginState = 850426731;
                  DisplayManager.setDisplayMode(-5, 2133802596);
                  FileCache.updateLoginState(1402442199);
                  return;
               }

               if(loginMode * -1763271407 == 267) {
                  ObjectListManager.gameServer.advanceMode((byte) 31);
               } else {
                  ObjectListManager.lobbyServer.advanceMode((byte) 31);
               }

               idleTicks = 0;
               retryCount += 1804513313;
               loginState = -1743687103;
            }

            // Opens the socket, then sends either a one-byte plain handshake or a priority
            // handshake that carries an RSA-encrypted block holding the freshly created seeds.
            if(-126730673 * loginState == 15) {
               if(267 == loginMode * -1763271407) {
                  // Decoded mode 267 connects to the game server and any other mode to the lobby
                  // server, both with 15000 as the timeout argument; an IOException here goes to
                  // the retry handler at the end.
                  activeContext.setStreamD(SocketFactory.openSocket(ObjectListManager.gameServer.openSocketDefaultPort((short) 13546), 15000, 582992221), ObjectListManager.gameServer.host, 1188264619);
               } else {
                  activeContext.setStreamD(SocketFactory.openSocket(ObjectListManager.lobbyServer.openSocketDefaultPort((short) 3406), 15000, 248760420), ObjectListManager.lobbyServer.host, 1188264619);
               }

               // The queue is cleared before the packet is built, so only this handshake packet is
               // flushed.
               activeContext.resetQueue((byte)88);
               OutgoingPacket packet = PacketFactory.createLoginPacket(-1209301704);
               if(priorityLogin) {
                  packet.buffer.writeByte(461965147 * LoginType.SECURE_HANDSHAKE.id, -765864773);
                  packet.buffer.writeShort(0, -1192699293);
                  // lengthPos is read after the zero placeholder short, so writeSizeShort below
                  // receives the count of bytes written after that short. If 150 bytes follow, it
                  // receives 150.
                  int lengthPos = -543666943 * packet.buffer.position;
                  packet.buffer.writeInt(751, -1443934003);
                  packet.buffer.writeInt(1, -522416379);
                  if(267 == -1763271407 * loginMode) {
                     // Only decoded mode 267 adds this byte: 1 when the decoded game state is 0,
                     // else 0.
                     packet.buffer.writeByte(client.gameState * 1881519639 == 0?1:0, -765864773);
                  }

                  // buildLoginHandshake replaces rsaKeys with new seeds, so the later decryption,
                  // XTEA and cipher steps use the seeds sent in this block.
                  RS2Buffer rsa = buildLoginHandshake();
                  rsa.writeByte(1819518091 * worldId, -765864773);
                  rsa.writeShort((int)(Math.random() * 9.9999999E7D), 2061728466);
                  rsa.writeByte(BitReverser.language.getId((byte)0), -765864773);
                  rsa.writeInt(846817303 * client.affiliateId, -592703294);

                  // Six random ints fill the block alongside the fields above; the server side
                  // must expect the same count and order.
                  for(int i = 0; i < 6; ++i) {
                     rsa.writeInt((int)(Math.random() * 9.9999999E7D), -942201426);
                  }

                  rsa.writeLong(client.sessionSeed * -2960458440156282633L);
                  rsa.writeByte(-179465313 * client.game.id, -765864773);
                  rsa.writeByte((int)(Math.random() * 9.9999999E7D), -765864773);
                  // Only the rsa buffer is encrypted; the type byte, size short, 751 and 1 written
                  // to packet.buffer before it stay in the clear.
                  rsa.encryptRSA(LoginKeys.LOGIN_PUBLIC_KEY, LoginKeys.LOGIN_MODULUS, 1733246657);
                  packet.buffer.writeBytes(rsa.buffer, 0, -543666943 * rsa.position, -1603846461);
                  packet.buffer.writeSizeShort(packet.buffer.position * -543666943 - lengthPos, (short)7325);
               } else {
                  // A non-priority handshake sends just the type byte, without the RSA block or
                  // the size field; seeds come later from the login packet.
                  packet.buffer.writeByte(LoginType.PLAIN_HANDSHAKE.id * 461965147, -765864773);
               }

               activeContext.queuePacket(packet, (byte) -20);
               activeContext.flush((byte)13);
               loginState = 969111708;
            }

            // Reads a single response byte. 0 lets the handshake continue, and any other value
            // ends the attempt with that byte as the display mode.
            if(-126730673 * loginState == 36) {
               if(!activeContext.getStream((byte) 6).isAvailable(1, 821043296)) {
                  return;
               }

               activeContext.getStream((byte) 29).read(activeContext.inBuffer.buffer, 0, 1, -1998067678);
               activeContext.inBuffer.position = 0;
               int response = activeContext.inBuffer.readUnsignedByte(-700559597);
               // The byte is passed to the display as is, and the connection is closed only after
               // the display mode is set.
               if(response != 0) {
                  loginState = 850426731;
                  ResponseHooks.noOp(response, 570970695);
                  DisplayManager.setDisplayMode(response, 1097940175);
                  activeContext.closeConnection(-201355876);
                  FileCache.updateLoginState(2031961058);
                  return;
               }

               activeContext.inBuffer.position = 0;
               // Priority and plain handshakes take different next states.
               if(priorityLogin) {
                  loginState = 1292148944;
               } else {
                  loginState = -1344798531;
               }
            }

            // Reads a two-byte length and stores it, encoded, in inBuffer.position; the state-54
            // step decodes that position as the number of bytes to wait for and read.
            if(loginState * -126730673 == 48) {
               if(!activeContext.getStream((byte) 38).isAvailable(2, -604116058)) {
                  return;
               }

               activeContext.getStream((byte) -81).read(activeContext.inBuffer.buffer, 0, 2, -1677213617);
               activeContext.inBuffer.position = 0;
               activeContext.inBuffer.position = activeContext.inBuffer.readUnsignedShort(-937710807) * 1385214721;
               loginState = 1453667562;
            }

            // Reads the length-prefixed block, decrypts it with rsaKeys and takes a string from
            // it, so rsaKeys must still be set here.
            if(loginState * -126730673 == 54) {
               if(!activeContext.getStream((byte) 25).isAvailable(activeContext.inBuffer.position * -543666943, 2110953213)) {
                  return;
               }

               activeContext.getStream((byte) 86).read(activeContext.inBuffer.buffer, 0, activeContext.inBuffer.position * -543666943, -669243220);
               activeContext.inBuffer.decryptBlock(rsaKeys, 127652405);
               activeContext.inBuffer.position = 0;
               String user = activeContext.inBuffer.readString((short) -28158);
               activeContext.inBuffer.position = 0;
               String pass = SettingEntry.storedLogin.getString(179811610);
               // With externalLogin off, handleToken is never called and dispatch always runs;
               // with it on, dispatch runs only if handleToken returns false.
               if(!client.externalLogin || !NetworkHelper.handleToken(user, 1, pass, 568254381)) {
                  MessageDispatcher.dispatch(user, true, pass, client.debugMode, (short) 6780);
               }

               loginState = 1615186180;
            }

            // Reads one byte and advances only if it equals 1; any other byte leaves the state
            // unchanged, so the next call reads the following byte.
            if(60 == -126730673 * loginState) {
               if(!activeContext.getStream((byte) -106).isAvailable(1, 1067234827)) {
                  return;
               }

               activeContext.getStream((byte) 16).read(activeContext.inBuffer.buffer, 0, 1, -1884976305);
               if(1 == (activeContext.inBuffer.buffer[0] & 255)) {
                  loginState = 2099742034;
               }
            }

            // Waits for 16 bytes, decrypts them with rsaKeys and reads two eight-byte values (8 +
            // 8 = 16): the hash first, then the session key, each stored in its own encoding.
            if(loginState * -126730673 == 78) {
               if(!activeContext.getStream((byte) 69).isAvailable(16, 536879344)) {
                  return;
               }

               activeContext.getStream((byte) 14).read(activeContext.inBuffer.buffer, 0, 16, 1656818491);
               activeContext.inBuffer.position = 688599056;
               activeContext.inBuffer.decryptBlock(rsaKeys, -926221797);
               activeContext.inBuffer.position = 0;
               credentialHash = activeContext.inBuffer.readLongSeed((byte)65) * 3439265594537661679L;
               sessionKey = activeContext.inBuffer.readLongSeed((byte)38) * -2945715985723849407L;
               loginState = -1344798531;
            }

            // Builds and sends the main login packet, then switches the connection to the ISAAC
            // stream ciphers. This is the last step that can use rsaKeys.
            if(83 == loginState * -126730673) {
               activeContext.inBuffer.position = 0;
               activeContext.resetQueue((byte)95);
               OutgoingPacket packet = PacketFactory.createLoginPacket(544433329);
               PacketBuffer out = packet.buffer;
               LoginType kind;
               // Decoded mode 267 sends the long game-server variant; the else branch sends the
               // shorter one.
               if(267 == -1763271407 * loginMode) {
                  if(priorityLogin) {
                     kind = LoginType.RECONNECT;
                  } else {
                     kind = LoginType.PRIMARY_LOGIN;
                  }

                  out.writeByte(kind.id * 461965147, -765864773);
                  out.writeShort(0, 1703382056);
                  int lengthPos = -543666943 * out.position;
                  // markA marks where the span handed to encryptXtea with the seed array
                  // starts. For non-priority logins that is just after the RSA block; for priority
                  // logins it is the start of the body.
                  int markA = out.position * -543666943;
                  // Only non-priority logins repeat 751 and 1, send the mode byte, the RSA request
                  // block and the credentials; priority logins go straight to the client fields.
                  if(!priorityLogin) {
                     out.writeInt(751, -1166195553);
                     out.writeInt(1, -1977186456);
                     out.writeByte(client.gameState * 1881519639 == 0?1:0, -765864773);
                     markA = out.position * -543666943;
                     RS2Buffer rsa = HandshakeBuilder.buildLoginRequest(1835017700);
                     out.writeBytes(rsa.buffer, 0, -543666943 * rsa.position, -971596459);
                     markA = -543666943 * out.position;
                     // The flag byte tells the server what follows: 1 with the username string
                     // when the decoded hash is -1, 0 with the eight-byte hash otherwise.
                     out.writeByte(-1L == credentialHash * 971601016738667023L?1:0, -765864773);
                     if(-1L == 971601016738667023L * credentialHash) {
                        out.putString(username, (byte)119);
                     } else {
                        out.writeLong(971601016738667023L * credentialHash);
                     }
                  }

                  out.writeByte(WindowModeUtil.getMode((byte)-50), -765864773);
                  out.writeShort(CanvasWidth.width * 759890095, -1087389550);
                  out.writeShort(FileUtils.counterC * 1404657485, 1204074505);
                  out.writeByte(Settings.preferences.modeOption.getSelected(-1098726606), -765864773);
                  LinkedCache.readModelKey(out, 605529883);
                  out.putString(client.settingsString, (byte)18);
                  out.writeInt(client.affiliateId * 846817303, -204357412);
                  RS2Buffer extra = Settings.preferences.encode(-2113203940);
                  out.writeByte(-543666943 * extra.position, -765864773);
                  out.writeBytes(extra.buffer, 0, -543666943 * extra.position, -2038983928);
                  // loginSent is set while the packet is still being built, before anything is
                  // queued or flushed.
                  client.loginSent = true;
                  RS2Buffer extra2 = new RS2Buffer(BuildType.pairMatcherNode.getSerializedLengthAlt((byte)94));
                  BuildType.pairMatcherNode.writeToWithFlag(extra2, 2096382855);
                  out.writeBytes(extra2.buffer, 0, extra2.buffer.length, -1034951934);
                  out.writeInt(780467841 * client.affiliate, -593740479);
                  out.writeLong(client.userFlow * -7334371618178317739L);
                  out.putString(MapIconLoader.sessionString, (byte)88);
                  out.writeByte(client.additionalInfo == null?0:1, -765864773);
                  if(client.additionalInfo != null) {
                     out.putString(client.additionalInfo, (byte)50);
                  }

                  // Each flag is written as a single byte, 1 or 0: whether a named native library
                  // is loaded, then externalLogin, then scriptEnabled.
                  out.writeByte(NativeLibraries.instance.isLoaded("pridalix", -265711309)?1:0, -765864773);
                  out.writeByte(client.externalLogin?1:0, -765864773);
                  out.writeByte(client.scriptEnabled?1:0, -765864773);
                  out.writeByte(-1295299885 * DisplaySettings.windowMode, -765864773);
                  out.writeInt(-1774112081 * client.settingsFlags, -1900604070);
                  out.putString(client.loginToken, (byte)85);
                  // Writes 0 only when an assigned server exists and its decoded hostId equals the
                  // game server's; otherwise it writes 1, including when no server is assigned
                  // yet.
                  out.writeByte(ObjectListManager.assignedServer != null && ObjectListManager.assignedServer.hostId * -72158445 == ObjectListManager.gameServer.hostId * -72158445?0:1, -765864773);
                  StatCounters.writeStatCounters(out, -1136559615);
                  // Encrypts from markA to the current end with the four seeds as key. The size
                  // short is patched after this call, so it is never part of the encrypted span.
                  out.encryptXtea(rsaKeys, markA, -543666943 * out.position, 129425375);
                  out.writeSizeShort(out.position * -543666943 - lengthPos, (short)11573);
               } else {
                  // Lobby variant: RECONNECT for priority logins, SECONDARY_LOGIN otherwise, with
                  // fewer client fields than the game variant.
                  if(priorityLogin) {
                     kind = LoginType.RECONNECT;
                  } else {
                     kind = LoginType.SECONDARY_LOGIN;
                  }

                  out.writeByte(kind.id * 461965147, -765864773);
                  out.writeShort(0, 420841839);
                  int lengthPos = out.position * -543666943;
                  int markA = out.position * -543666943;
                  if(!priorityLogin) {
                     out.writeInt(751, -571281523);
                     out.writeInt(1, -2033850245);
                     RS2Buffer rsa = HandshakeBuilder.buildLoginRequest(-428527728);
                     out.writeBytes(rsa.buffer, 0, rsa.position * -543666943, -286374833);
                     markA = -543666943 * out.position;
                     out.writeByte(-1L == 971601016738667023L * credentialHash?1:0, -765864773);
                     if(-1L == 971601016738667023L * credentialHash) {
                        out.putString(username, (byte)116);
                     } else {
                        out.writeLong(credentialHash * 971601016738667023L);
                     }
                  }

                  // The field order here differs from the game variant, for example game id and
                  // language come first and the affiliate id follows the session string.
                  out.writeByte(client.game.id * -179465313, -765864773);
                  out.writeByte(BitReverser.language.getId((byte)0), -765864773);
                  LinkedCache.readModelKey(out, -1310438579);
                  out.putString(client.settingsString, (byte)109);
                  RS2Buffer extra = Settings.preferences.encode(-577417738);
                  out.writeByte(-543666943 * extra.position, -765864773);
                  out.writeBytes(extra.buffer, 0, -543666943 * extra.position, -540529977);
                  RS2Buffer extra2 = new RS2Buffer(BuildType.pairMatcherNode.getSerializedLengthAlt((byte)50));
                  BuildType.pairMatcherNode.writeToWithFlag(extra2, 1994127095);
                  out.writeBytes(extra2.buffer, 0, extra2.buffer.length, -1926622616);
                  out.writeInt(780467841 * client.affiliate, -1349731394);
                  out.putString(MapIconLoader.sessionString, (byte)77);
                  out.writeInt(client.affiliateId * 846817303, -1959189083);
                  out.writeInt(client.settingsFlags * -1774112081, -177745966);
                  out.putString(client.loginToken, (byte)93);
                  StatCounters.writeStatCounters(out, -1136559615);
                  out.encryptXtea(rsaKeys, markA, -543666943 * out.position, 428940875);
                  out.writeSizeShort(out.position * -543666943 - lengthPos, (short)16844);
               }

               activeContext.queuePacket(packet, (byte) -4);
               activeContext.flush((byte) -60);
               // The outgoing cipher is seeded from the unchanged seeds, so it must be built
               // before the loop below changes them.
               activeContext.outCipher = new ISAACCipher(rsaKeys);

               // The incoming cipher uses each seed plus 50; a seed of 12345 becomes 12395.
               for(int i = 0; i < 4; ++i) {
                  rsaKeys[i] += 50;
               }

               activeContext.inCipher = new ISAACCipher(rsaKeys);
               new ISAACCipher(rsaKeys);
               activeContext.linkCipherNames();
               activeContext.inBuffer.setCipherWithCount(activeContext.inCipher, 1394377767);
               // Clearing rsaKeys here means any step that decrypts with it must run before this
               // one.
               rsaKeys = null;
               loginState = 1044963044;
            }

            // Reads the server's login response code and chooses what follows: extra reads for
            // some codes, a retry for others, and a failure display mode for any code not handled.
            if(loginState * -126730673 == 92) {
               if(!activeContext.getStream((byte) 5).isAvailable(1, 1040019606)) {
                  return;
               }

               activeContext.getStream((byte) -21).read(activeContext.inBuffer.buffer, 0, 1, 213572170);
               int response = activeContext.inBuffer.readUnsignedByte(-700559597);
               activeContext.inBuffer.position = 0;
               // Code 21 only changes the state; the state-126 step then reads one more byte and
               // ends with display mode 21.
               if(response == 21) {
                  loginState = -903076318;
               } else if(29 != response && 45 != response) {
                  // Code 1 sets display mode 1 and returns without closing the connection.
                  if(1 == response) {
                     loginState = -1387632172;
                     DisplayManager.setDisplayMode(response, 1697925894);
                     return;
                  }

                  // Code 52 is stored in ResponseHolder.activeCount in the same encoding used for
                  // 29 and 45.
                  if(response == 52) {
                     ResponseHolder.activeCount = response * 2040631567;
                     loginState = 669276221;
                  } else if(response == 2) {
                     if(rejoinPending) {
                        rejoinPending = false;
                        loginState = -1743687103;
                        return;
                     }

                     loginState = 108869031;
                  } else if(response == 15) {
                     activeContext.size = -1971957146;
                     loginState = 1035147098;
                  } else {
                     // Code 23 retries without advancing the server mode, and only while
                     // retryCount reads below 3; a fourth 23 reaches the generic failure below.
                     if(23 == response && retryCount * -1091775519 < 3) {
                        idleTicks = 0;
                        retryCount += 1804513313;
                        loginState = -1743687103;
                        activeContext.closeConnection(-1905378409);
                        return;
                     }

                     // Code 42 sets its display mode and returns without closing the connection.
                     if(42 == response) {
                        loginState = -1558966736;
                        DisplayManager.setDisplayMode(response, 1352779291);
                        return;
                     }

                     // In mode 128 outside game state 11, code 49 leaves the state unchanged, so
                     // the next call reads another response byte; the display is updated only when
                     // pendingValue does not read 52.
                     if(128 == -1763271407 * loginMode && 49 == response && 1881519639 * client.gameState != 11) {
                        if(52 != -1020826903 * pendingValue) {
                           DisplayManager.setDisplayMode(response, 1152690710);
                        }
                        return;
                     }

                     // A non-priority reconnect with a world set that gets code 35 retries at once
                     // as a priority login, without raising retryCount.
                     if(reconnecting && !priorityLogin && worldId * 1819518091 != -1 && 35 == response) {
                        priorityLogin = true;
                        idleTicks = 0;
                        loginState = -1743687103;
                        activeContext.closeConnection(-1061247067);
                        return;
                     }

                     // Every code not handled above fails the attempt, with the code as the
                     // display mode. Only 53 continues, and the state-238 step later reads four
                     // more bytes for it.
                     if(response != 53) {
                        loginState = 850426731;
                        DisplayManager.setDisplayMode(response, 1350858740);
                        activeContext.closeConnection(-1620720981);
                        FileCache.updateLoginState(1950350259);
                        return;
                     }

                     loginState = -751373646;
                  }
               } else {
                  // Codes 29 and 45 are saved so the state-184 step knows how many extra bytes to
                  // read: 1 for 29, 3 for 45.
                  ResponseHolder.activeCount = 2040631567 * response;
                  loginState = 2089926088;
               }
            }

            // Sends one CONTINUE byte through the outgoing cipher, then returns so no later step
            // runs in this call.
            if(loginState * -126730673 == 113) {
               activeContext.resetQueue((byte)119);
               OutgoingPacket packet = PacketFactory.createLoginPacket(-1518263900);
               PacketBuffer out = packet.buffer;
               out.setCipherWithCount(activeContext.outCipher, 1394377767);
               out.writeEncryptedByteOffset(LoginType.CONTINUE.id * 461965147, 5678413);
               activeContext.queuePacket(packet, (byte) -56);
               activeContext.flush((byte) -87);
               loginState = 1044963044;
               return;
            }

            // Reads one byte into errorCode and ends the attempt with display mode 21.
            if(126 == -126730673 * loginState) {
               if(!activeContext.getStream((byte) 31).isAvailable(1, -91569569)) {
                  return;
               }

               activeContext.getStream((byte) -24).read(activeContext.inBuffer.buffer, 0, 1, -283200466);
               int response = activeContext.inBuffer.buffer[0] & 255;
               errorCode = -51617594 * response;
               loginState = 850426731;
               DisplayManager.setDisplayMode(21, 1235955597);
               activeContext.closeConnection(-1628891779);
               FileCache.updateLoginState(1754148261);
               return;
            }

            // Reads a big-endian 16-bit value: bytes 0x01, 0x2C give 256 + 44 = 300.
            if(208 == loginState * -126730673) {
               if(!activeContext.getStream((byte) 34).isAvailable(2, -40677496)) {
                  return;
               }

               activeContext.getStream((byte) -51).read(activeContext.inBuffer.buffer, 0, 2, 980965034);
               serverFlag = 77581729 * ((activeContext.inBuffer.buffer[1] & 255) + ((activeContext.inBuffer.buffer[0] & 255) << 8));
               loginState = 1044963044;
               return;
            }

            // Stores the four-byte value, then ends the attempt with display mode 53 and closes
            // the connection.
            if(-126730673 * loginState == 238) {
               if(!activeContext.getStream((byte) -16).isAvailable(4, -916774454)) {
                  return;
               }

               activeContext.getStream((byte) 28).read(activeContext.inBuffer.buffer, 0, 4, 665246739);
               serverCounter = activeContext.inBuffer.readInt_(-306704385) * -1999050865;
               activeContext.inBuffer.position = 0;
               loginState = 850426731;
               DisplayManager.setDisplayMode(53, 1487461154);
               activeContext.closeConnection(-1556441722);
               FileCache.updateLoginState(1792715969);
               return;
            }

            // Code 29 supplies only delayBase from one byte. Code 45 also supplies delayValue as a
            // big-endian short from bytes 1 and 2, so bytes 0x05, 0x00, 0x3C give delayBase 5 and
            // delayValue 60.
            if(184 == -126730673 * loginState) {
               if(29 == -237552145 * ResponseHolder.activeCount) {
                  if(!activeContext.getStream((byte) 11).isAvailable(1, 177578833)) {
                     return;
                  }

                  activeContext.getStream((byte) 16).read(activeContext.inBuffer.buffer, 0, 1, -1446628781);
                  delayBase = (activeContext.inBuffer.buffer[0] & 255) * -1584673273;
               } else {
                  // Any other stored code throws IllegalStateException, which the IOException
                  // handler below does not catch.
                  if(45 != ResponseHolder.activeCount * -237552145) {
                     throw new IllegalStateException();
                  }

                  if(!activeContext.getStream((byte) -80).isAvailable(3, -31206993)) {
                     return;
                  }

                  activeContext.getStream((byte) -68).read(activeContext.inBuffer.buffer, 0, 3, -1371093645);
                  delayBase = (activeContext.inBuffer.buffer[0] & 255) * -1584673273;
                  delayValue = 635821235 * ((activeContext.inBuffer.buffer[2] & 255) + ((activeContext.inBuffer.buffer[1] & 255) << 8));
               }

               loginState = 850426731;
               DisplayManager.setDisplayMode(ResponseHolder.activeCount * -237552145, 1417052931);
               activeContext.closeConnection(-291156419);
               FileCache.updateLoginState(1702887270);
               return;
            }

            // Reads a two-byte message length into LoginMessage.pendingIndex; the state-220 step
            // waits for that many bytes.
            if(211 == -126730673 * loginState) {
               if(!activeContext.getStream((byte) -34).isAvailable(2, -200826465)) {
                  return;
               }

               activeContext.getStream((byte) 3).read(activeContext.inBuffer.buffer, 0, 2, -478406167);
               activeContext.inBuffer.position = 0;
               LoginMessage.pendingIndex = activeContext.inBuffer.readUnsignedShort(-937710807) * 866888803;
               activeContext.inBuffer.position = 0;
               loginState = -1235929500;
               return;
            }

            // Reads the message text, shows it, and sets the display mode from the stored response
            // code.
            if(220 == loginState * -126730673) {
               if(!activeContext.getStream((byte) 3).isAvailable(LoginMessage.pendingIndex * -617859765, -2094123221)) {
                  return;
               }

               activeContext.getStream((byte) -100).read(activeContext.inBuffer.buffer, 0, -617859765 * LoginMessage.pendingIndex, -1093615706);
               activeContext.inBuffer.position = 0;
               // The copy is one byte longer than the data, and Java zero-fills new arrays, so the
               // last byte is always 0.
               byte[] data = new byte[LoginMessage.pendingIndex * -617859765 + 1];
               activeContext.inBuffer.readBytes(data, 0, -617859765 * LoginMessage.pendingIndex, 222256298);
               activeContext.inBuffer.position = 0;
               RS2Buffer text = new RS2Buffer(data);
               String message = text.readString((byte) -26);
               ChatDisplay.showMessage(message, true, client.debugMode, -1978125056);
               DisplayManager.setDisplayMode(ResponseHolder.activeCount * -237552145, 1886551461);
               // In mode 128 outside game state 11, the connection stays open and the handshake
               // goes on; otherwise the attempt ends.
               if(-1763271407 * loginMode == 128 && 1881519639 * client.gameState != 11) {
                  loginState = 1044963044;
                  return;
               }

               loginState = 850426731;
               activeContext.closeConnection(-2063711953);
               FileCache.updateLoginState(1895097356);
               return;
            }

            // Reads one byte as the length of the account-data payload that the state-148 step
            // waits for.
            if(137 == loginState * -126730673) {
               if(!activeContext.getStream((byte) -81).isAvailable(1, -1175695451)) {
                  return;
               }

               activeContext.getStream((byte) 105).read(activeContext.inBuffer.buffer, 0, 1, 1925446696);
               CanvasHeight.payloadLength = -1135258663 * (activeContext.inBuffer.buffer[0] & 255);
               loginState = 1120814380;
               return;
            }

            // Both branches read fields in the server's fixed order, and any change must be
            // mirrored on both sides. The non-267 branch dereferences the local player, so it must
            // exist before this step runs.
            if(loginState * -126730673 == 148) {
               PacketBuffer reader = activeContext.inBuffer;
               if(267 == loginMode * -1763271407) {
                  if(!activeContext.getStream((byte) 71).isAvailable(CanvasHeight.payloadLength * -422577047, 1016097391)) {
                     return;
                  }

                  activeContext.getStream((byte) 23).read(reader.buffer, 0, CanvasHeight.payloadLength * -422577047, 1263077022);
                  reader.position = 0;
                  client.playerRights = reader.readUnsignedByte(-700559597) * -666553983;
                  client.clientStateCode = reader.readUnsignedByte(-700559597) * -1263755949;
                  // Each flag byte counts as true only when it equals 1; any other value, such as
                  // 2, reads as false.
                  client.limitedAccount = reader.readUnsignedByte(-700559597) == 1;
                  client.accountFlag = reader.readUnsignedByte(-700559597) == 1;
                  client.limitOverride = reader.readUnsignedByte(-700559597) == 1;
                  client.lobbyFlag = reader.readUnsignedByte(-700559597) == 1;
                  client.localPlayerIndex = reader.readUnsignedShort(-937710807) * -794539157;
                  client.forceLimit = reader.readUnsignedByte(-700559597) == 1;
                  // Reads a three-byte value into lastSleepMillis.
                  SleepUtil.lastSleepMillis = reader.readTriByte(966107326) * -200131161;
                  client.featureEnabled = reader.readUnsignedByte(-700559597) == 1;
                  LobbyInfo.message = reader.readString((byte)107);
                  // The one featureEnabled byte is copied into four separate components, so each
                  // must be set here for them to agree.
                  client.eventQueue.getSettings(-1810934337).setEnabled(client.featureEnabled, 1179198450);
                  SecondaryState.current.getStateMachine(-1880036966).getSettings(-185450405).setEnabled(client.featureEnabled, 1731675189);
                  EventType.itemLoader.setMembers(client.featureEnabled, (byte)116);
                  EffectsController.controller.setActive(client.featureEnabled, 65280);
               } else {
                  if(!activeContext.getStream((byte) -31).isAvailable(CanvasHeight.payloadLength * -422577047, -1304825834)) {
                     return;
                  }

                  activeContext.getStream((byte) 1).read(reader.buffer, 0, CanvasHeight.payloadLength * -422577047, -1352665550);
                  reader.position = 0;
                  client.playerRights = reader.readUnsignedByte(-700559597) * -666553983;
                  client.clientStateCode = reader.readUnsignedByte(-700559597) * -1263755949;
                  client.limitedAccount = reader.readUnsignedByte(-700559597) == 1;
                  SleepUtil.lastSleepMillis = reader.readTriByte(711088035) * -200131161;
                  LocalPlayerHolder.localPlayer.accountType = (byte)reader.readUnsignedByte(-700559597);
                  client.accountFlag = reader.readUnsignedByte(-700559597) == 1;
                  client.limitOverride = reader.readUnsignedByte(-700559597) == 1;
                  ServerClock.serverTime = reader.readLongSeed((byte)38) * -4652969221959054321L;
                  // The offset is the decoded server time minus the adjusted local time minus a
                  // further value read from the reply, stored in its own encoding.
                  DefinitionCache2.timeOffset = (ServerClock.serverTime * 6427147946703938287L - SystemClock.getAdjustedTime(156350843) - reader.readOffset(1629184225)) * -9061407834293963197L;
                  // Bit 0 sets forceLimit and bit 1 sets secondaryFlag, so a byte of 3 sets both
                  // and 2 sets only secondaryFlag.
                  int flags = reader.readUnsignedByte(-700559597);
                  client.forceLimit = (flags & 1) != 0;
                  FeatureFlags.secondaryFlag = (flags & 2) != 0;
                  WorldFlags.value = reader.readInt_(-2017516431) * -951563635;
                  WorldState.members = reader.readUnsignedByte(-700559597) == 1;
                  CacheStoreV.sharedCounter = reader.readInt_(-735628243) * 661062345;
                  RegionConfig.baseValue = reader.readUnsignedShort(-937710807) * 752087385;
                  ArrayType.loginValue = reader.readUnsignedShort(-937710807) * 1762517549;
                  DefinitionLoader2.loadCount = reader.readUnsignedShort(-937710807) * -240218835;
                  NetworkHelper.hostAddress = reader.readInt_(-1976347343) * -1061582401;
                  // The resolver runs on a new thread started on the next line, so this step does
                  // not wait for the lookup.
                  NetworkHelper.resolver = new HostNameResolver(NetworkHelper.hostAddress * 1439393343);
                  (new Thread(NetworkHelper.resolver)).start();
                  SceneConstants.activeCount = reader.readUnsignedByte(-700559597) * 630041733;
                  ShortValues.storedShort = reader.readUnsignedShort(-937710807) * -713444471;
                  WidgetSize.counter = reader.readUnsignedShort(-937710807) * -2026065299;
                  SoundEffect2.enabled = reader.readUnsignedByte(-700559597) == 1;
                  // player and samePlayer are the same object, so the name read once is stored as
                  // its name, its display name and ErrorContext.playerName.
                  Player player = LocalPlayerHolder.localPlayer;
                  Player samePlayer = LocalPlayerHolder.localPlayer;
                  String s = reader.readString((short)-3239);
                  ErrorContext.playerName = s;
                  samePlayer.displayName = s;
                  player.name = s;
                  PlayerState.loginValue = reader.readUnsignedByte(-700559597) * -1583866027;
                  InterfaceDrawer.loadingState = reader.readInt_(-1036339781) * 977568419;
                  client.loginFlag = reader.readUnsignedByte(-700559597) == 1;
                  ObjectListManager.assignedServer = new ServerConnection();
                  ObjectListManager.assignedServer.hostId = reader.readUnsignedShort(-937710807) * 379375387;
                  // A raw 65535 is replaced by the encoded form of -1.
                  if(65535 == ObjectListManager.assignedServer.hostId * -72158445) {
                     ObjectListManager.assignedServer.hostId = -379375387;
                  }

                  ObjectListManager.assignedServer.host = reader.readString((short)-26468);
                  // Outside DEVELOPMENT builds both ports are derived from hostId through fixed
                  // encoded formulas; in DEVELOPMENT builds they keep their current values.
                  if(BuildType.DEVELOPMENT != BuildInfo.current) {
                     ObjectListManager.assignedServer.fallbackPort = -151113447 * ObjectListManager.assignedServer.hostId - 185828160;
                     ObjectListManager.assignedServer.primaryPort = -1381679187 * ObjectListManager.assignedServer.hostId + 848179376;
                  }

                  // Switches servers only in non-LIVE builds, and in TESTING builds only when
                  // playerRights reads below 2, and then only if the game server matches the
                  // default one.
                  if(BuildInfo.current != BuildType.LIVE && (BuildType.TESTING != BuildInfo.current || 1760366209 * client.playerRights < 2) && ObjectListManager.gameServer.sameEndpoint(ObjectListManager.defaultGameServer, 98312473)) {
                     ServerSwitcher.switchServer((byte)57);
                  }
               }

               // The limit applies when the account is limited without an override, or when
               // forceLimit is set. The "zap" call gets a fallback that opens a page relative to
               // the applet's code base; failures of "unzap" are ignored.
               if(client.limitedAccount && !client.limitOverride || client.forceLimit) {
                  try {
                     JsBridge.call(AppletHolder.applet, "zap", (byte)-4);
                  } catch (Throwable ignored) {
                     if(client.hasBrowserContext) {
                        try {
                           AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "blank.ws"), "tbi");
                        } catch (Exception e) {
                           ;
                        }
                     }
                  }
               } else {
                  try {
                     JsBridge.call(AppletHolder.applet, "unzap", (byte)9);
                  } catch (Throwable e) {
                     ;
                  }
               }

               if(BuildType.DEVELOPMENT == BuildInfo.current) {
                  SettingEntry.screenSetting.apply((byte)0);
               }

               // Outside mode 267 the login finishes here: display mode 2, game state 15, cleared
               // opcode. Mode 267 goes on to read the first game packet.
               if(267 != -1763271407 * loginMode) {
                  loginState = 850426731;
                  DisplayManager.setDisplayMode(2, 1679157311);
                  CursorRefresher.refreshCursor((byte) -128);
                  ClientState.setGameState(15, -844712526);
                  activeContext.opcode = null;
                  return;
               }

               loginState = -2000688949;
            }

            // Reads three header bytes into the buffer; the state-178 step decodes them as the
            // opcode and size.
            if(165 == loginState * -126730673) {
               if(!activeContext.getStream((byte) 14).isAvailable(3, 1401914919)) {
                  return;
               }

               activeContext.getStream((byte) -5).read(activeContext.inBuffer.buffer, 0, 3, -1949380675);
               loginState = 1928407470;
            }

            if(-126730673 * loginState == 178) {
               PacketBuffer reader = activeContext.inBuffer;
               reader.position = 0;
               // When isNextLarge reports a larger opcode, one more byte is read into offset 3,
               // right after the three bytes already read.
               if(reader.isNextLarge(516053361)) {
                  if(!activeContext.getStream((byte) -32).isAvailable(1, -591221792)) {
                     return;
                  }

                  activeContext.getStream((byte) -96).read(reader.buffer, 3, 1, -322915110);
               }

               // The decoded opcode indexes the incoming opcode table, and the following unsigned
               // short becomes the packet size.
               activeContext.opcode = ModeFlag2.getIncomingOpcodes(-670073458)[reader.readOpcode(-852269562)];
               activeContext.size = reader.readUnsignedShort(-937710807) * 985978573;
               loginState = -784391341;
            }

            // Reads the first packet body, resets the scene and lets handleNewPlayers consume the
            // first part. The remaining bytes are copied into a new buffer and queued as an event.
            if(loginState * -126730673 == 157) {
               if(!activeContext.getStream((byte) 80).isAvailable(-342161915 * activeContext.size, -307558177)) {
                  return;
               }

               activeContext.getStream((byte) -64).read(activeContext.inBuffer.buffer, 0, activeContext.size * -342161915, -325626977);
               activeContext.inBuffer.position = 0;
               int length = -342161915 * activeContext.size;
               loginState = 850426731;
               DisplayManager.setDisplayMode(2, 1309410936);
               SceneLoader.resetGameState((byte)1);
               SortedEntryList.handleNewPlayers(activeContext.inBuffer, (byte) -58);
               // Example: a 500-byte packet of which handleNewPlayers reads 120 leaves 380 bytes
               // to copy, and the position then advances by 380 to reach 500.
               int remaining = length - -543666943 * activeContext.inBuffer.position;
               PacketBuffer copy = new PacketBuffer(remaining);
               System.arraycopy(activeContext.inBuffer.buffer, activeContext.inBuffer.position * -543666943, copy.buffer, 0, remaining);
               activeContext.inBuffer.position += remaining * 1385214721;
               // The map2 opcode is queued as a dynamic-region event and any other opcode as a
               // plain packet event.
               if(IncommingOpcode.map2 == activeContext.opcode) {
                  client.eventQueue.enqueue(new PacketWriter(EventType.DYNAMIC_REGION, copy), 1710550849);
               } else {
                  client.eventQueue.enqueue(new PacketWriter(EventType.FROM_PACKET, copy), 1182683060);
               }

               // If the position does not end exactly at the packet length, a RuntimeException is
               // thrown whose message gives the position and the length.
               if(activeContext.inBuffer.position * -543666943 != length) {
                  throw new RuntimeException(new StringBuilder(String.valueOf(activeContext.inBuffer.position * -543666943)).append(" ").append(length).toString());
               }

               activeContext.opcode = null;
               return;
            }

            // From here on the only step left is 198; any other state ends the call.
            if(198 != loginState * -126730673) {
               return;
            }

            // A decoded size of -2, set by response 15, means the real length comes in the next
            // two bytes.
            if(-342161915 * activeContext.size == -2) {
               if(!activeContext.getStream((byte) -19).isAvailable(2, 919470948)) {
                  return;
               }

               activeContext.getStream((byte) -56).read(activeContext.inBuffer.buffer, 0, 2, -765551876);
               activeContext.inBuffer.position = 0;
               activeContext.size = activeContext.inBuffer.readUnsignedShort(-937710807) * 985978573;
            }

            // The body is read only once all its bytes are available, so a partial body leaves the
            // state unchanged for a later call.
            if(!activeContext.getStream((byte) -5).isAvailable(activeContext.size * -342161915, 1788274920)) {
               return;
            }

            activeContext.getStream((byte) -20).read(activeContext.inBuffer.buffer, 0, -342161915 * activeContext.size, 1677567218);
            activeContext.inBuffer.position = 0;
            int length = -342161915 * activeContext.size;
            // The state is reset and display mode 15 is set before the lobby loads and the packet
            // is parsed, and the length check afterwards throws if parsing stopped early or ran
            // past the end.
            loginState = 850426731;
            DisplayManager.setDisplayMode(15, 1425799056);
            LobbyLoader.load(65280);
            SortedEntryList.handleNewPlayers(activeContext.inBuffer, (byte) -117);
            if(-543666943 * activeContext.inBuffer.position != length) {
               throw new RuntimeException(new StringBuilder(String.valueOf(-543666943 * activeContext.inBuffer.position)).append(" ").append(length).toString());
            }

            activeContext.opcode = null;
            return;
         } catch (IOException e) {
            // Network errors close the connection. Fewer than three retries advance the server
            // entry for the mode and restart the handshake; otherwise the attempt ends with
            // display mode -4.
            activeContext.closeConnection(-1857687415);
            if(-1091775519 * retryCount < 3) {
               if(-1763271407 * loginMode == 267) {
                  ObjectListManager.gameServer.advanceMode((byte) 31);
               } else {
                  ObjectListManager.lobbyServer.advanceMode((byte) 31);
               }

               idleTicks = 0;
               retryCount += 1804513313;
               loginState = -1743687103;
            } else {
               loginState = 850426731;
               DisplayManager.setDisplayMode(-4, 1829494273);
               FileCache.updateLoginState(2099084471);
            }
         }
      }
   }

   /**
    * Identical to requestLoginD apart from its constant arguments.
    */
   public static void requestLoginG(String user, String pass) {
      if(user.length() <= 320 && ConnectionGate.isReady((byte)16)) {
         client.connection.closeConnection(-1847563562);
         ResetHelper.resetLoginState(1420776910);
         username = user;
         password = pass;
         ClientState.setGameState(7, -928632163);
      }

   }

   static void noopA(int value) {
   }

   static void noopB(int value) {
   }

   static void noopC(int value) {
   }

   // The four random seeds stay in rsaKeys and later key the packet ciphers.
   static RS2Buffer buildLoginHandshake() {
      // Creates four new seeds, each in 0..99999999 (r = 0.5 gives 49999999). It writes the byte
      // 10 and the four ints, 17 bytes in all, into a buffer with 518 as its capacity, which the
      // caller fills further and encrypts.
      RS2Buffer buffer = new RS2Buffer(518);
      rsaKeys = new int[4];
      rsaKeys[0] = (int)(SEED_RANDOM.nextDouble() * 9.9999999E7D);
      rsaKeys[1] = (int)(SEED_RANDOM.nextDouble() * 9.9999999E7D);
      rsaKeys[2] = (int)(SEED_RANDOM.nextDouble() * 9.9999999E7D);
      rsaKeys[3] = (int)(SEED_RANDOM.nextDouble() * 9.9999999E7D);
      buffer.writeByte(10, -765864773);
      buffer.writeInt(rsaKeys[0], -1652356289);
      buffer.writeInt(rsaKeys[1], -87484180);
      buffer.writeInt(rsaKeys[2], -477864671);
      buffer.writeInt(rsaKeys[3], -883485520);
      return buffer;
   }

   static void noopD(int value) {
   }

   /**
    * In a game state that isEitherKeyCode accepts, it moves to 15 if the alternate context has a
    * stream and to 7 if not. Game states 7, 4 and 11 move to 9, and any other state is left
    * unchanged.
    */
   static void reportLoginStatus() {
      if(MusicManager.isEitherKeyCode(1881519639 * client.gameState, -1253464304)) {
         if(client.loginContextAlt.getStream((byte) 38) == null) {
            ClientState.setGameState(7, -322032762);
         } else {
            ClientState.setGameState(15, -94582863);
         }
      } else if(7 != 1881519639 * client.gameState && 1881519639 * client.gameState != 4) {
         if(11 == client.gameState * 1881519639) {
            ClientState.setGameState(9, -593985489);
         }
      } else {
         ClientState.setGameState(9, -29351572);
      }

   }

   /**
    * Writes the same 36 checksums in the same order as writeHashes; only the constant arguments
    * differ, so either method yields the same 144 bytes.
    */
   static void writeHashesB(PacketBuffer buffer) {
      buffer.writeInt(LookupTables.lookupIndex.getChecksum(787645559), -154005186);
      buffer.writeInt(GameState.gameStateIndex.getChecksum(923009730), -1098099077);
      buffer.writeInt(ThreadUtil.utilIndex.getChecksum(1554487245), -1475262760);
      buffer.writeInt(CacheStoreF.cacheStoreIndex.getChecksum(1524680988), -1393435423);
      buffer.writeInt(DebugConsole.debugConsoleIndex.getChecksum(210957296), -427365815);
      buffer.writeInt(ProgressRecord.progressRecordIndex.getChecksum(1563750992), -1940289657);
      buffer.writeInt(DefinitionLoader2.definitionLoader2Index.getChecksum(310370072), -1229915056);
      buffer.writeInt(ClientInputManager.clientInputIndex.getChecksum(143909442), -1249565683);
      buffer.writeInt(ObjectDefinition5.objectIndex.getChecksum(1831265252), -1755545693);
      buffer.writeInt(AbstractComponent.abstractComponentIndex.getChecksum(1572014760), -545965860);
      buffer.writeInt(ObjectListManager.objectListIndex.getChecksum(1120082597), -52315135);
      buffer.writeInt(GroupedIntTable.groupedTableIndex.getChecksum(1338710636), -501094417);
      buffer.writeInt(ModelLoader.modelLoaderIndex.getChecksum(947533296), -1028318654);
      buffer.writeInt(ArchiveFont.fontIndex.getChecksum(1102806105), -593071841);
      buffer.writeInt(ScriptEffectArchive.scriptEffectIndex.getChecksum(1438601128), -637417312);
      buffer.writeInt(FileUtils.fileUtilsIndex.getChecksum(1190640493), -1523608957);
      buffer.writeInt(WidgetSize.widgetSizeIndex.getChecksum(578729157), -1868062690);
      buffer.writeInt(OptionFlag.optionFlagIndex.getChecksum(794612605), -1068051039);
      buffer.writeInt(ArrayUtil.arrayUtilIndex.getChecksum(952118205), -246010254);
      buffer.writeInt(EntryTable2.entryTable2Index.getChecksum(1456655560), -2129740804);
      buffer.writeInt(DefinitionCache.definitionCacheIndex.getChecksum(7511672), -688842356);
      buffer.writeInt(FileCache.fileCacheIndex.getChecksum(1380580438), -1288412380);
      buffer.writeInt(ArchiveHolder22.archive22.getChecksum(941332503), -504144191);
      buffer.writeInt(CacheStoreP.cacheStorePIndex.getChecksum(1799713953), -1811736923);
      buffer.writeInt(CacheStoreQ.cacheStoreQIndex.getChecksum(1904608756), -715409520);
      buffer.writeInt(Settings.modeIndex.getChecksum(1046698637), -1297147983);
      buffer.writeInt(SpriteOverlayTask.spriteOverlayIndex.getChecksum(1958387254), -1529864971);
      buffer.writeInt(FileIndex.fileIndexSource.getChecksum(926887480), -1496405954);
      buffer.writeInt(SceneDataHolder.dataIndex.getChecksum(1517382144), -629328951);
      buffer.writeInt(ScriptArchive.scriptIndex.getChecksum(1218903739), -1279141829);
      buffer.writeInt(SecondaryLookup.lookupIndexB.getChecksum(1499213556), -1085137256);
      buffer.writeInt(ArchiveHolder31.computeChecksum(222577815), -1166193928);
      buffer.writeInt(ArchiveHolder32.calculateChecksum((short) 3753), -341721531);
      buffer.writeInt(LoadingStateManager.secondaryIndex.getChecksum(1338373533), -1550394833);
      buffer.writeInt(ConfigDefinitionLoader.archive34.getChecksum(1642662384), -1966351223);
      buffer.writeInt(CacheStoreV.cacheStoreVIndex.getChecksum(1786773280), -1057044287);
   }

   /**
    * Like startLoginFromBuffer, but it uses the credential-login mode and client.loginContextAlt.
    */
   static boolean startLoginFromBufferD() {
      loginMode = 1878653056;
      activeContext = client.loginContextAlt;
      if(client.savedSession != null) {
         RS2Buffer buffer = new RS2Buffer(client.savedSession);
         credentialHash = buffer.readLongSeed((byte)17) * 3439265594537661679L;
         sessionKey = buffer.readLongSeed((byte)61) * -2945715985723849407L;
      }

      if(971601016738667023L * credentialHash < 0L) {
         DisplayManager.setDisplayMode(35, 1739468219);
         return false;
      } else {
         return LoginSetup.applyLoginCredentials(false, true, "", "", 971601016738667023L * credentialHash);
      }
   }

   /**
    * Resets activeContext's queue, position, opcode history and timeout, but leaves opcode and
    * size alone. It also empties chat, message counters, lists and clan channels, and replaces
    * every counter entry.
    */
   static void resetLoginState() {
      activeContext.resetQueue((byte)68);
      activeContext.inBuffer.position = 0;
      activeContext.lastOpcode = null;
      activeContext.previousOpcode = null;
      activeContext.olderOpcode = null;
      activeContext.timeoutCounter = 0;
      client.packetCount = 0;
      ChatHistory.clear(-1017151132);
      client.messageCount = 0;
      client.messageOffset = 0;
      client.unreadCount = 0;
      client.pendingMessage = null;
      ListState.size = 0;
      EntryListHolder.entries = null;
      ClanState.clanChannelA = null;
      ClanChannels.clanChannelB = null;
      PacketWriter.resetCaches(-1083454195);

      // Each slot gets a new CounterEntry with both counters zero rather than having its old entry
      // cleared, so existing references to old entries are not affected.
      for(int index = 0; index < GlobalState.instance.entries.length; ++index) {
         CounterEntry entry = new CounterEntry();
         entry.counterA = 0;
         entry.counterB = 0;
         GlobalState.instance.entries[index] = entry;
      }

   }

   /**
    * Identical to resetLoginState apart from its constant arguments.
    */
   static void resetLoginStateB() {
      activeContext.resetQueue((byte)83);
      activeContext.inBuffer.position = 0;
      activeContext.lastOpcode = null;
      activeContext.previousOpcode = null;
      activeContext.olderOpcode = null;
      activeContext.timeoutCounter = 0;
      client.packetCount = 0;
      ChatHistory.clear(735088867);
      client.messageCount = 0;
      client.messageOffset = 0;
      client.unreadCount = 0;
      client.pendingMessage = null;
      ListState.size = 0;
      EntryListHolder.entries = null;
      ClanState.clanChannelA = null;
      ClanChannels.clanChannelB = null;
      PacketWriter.resetCaches(-1538879190);

      for(int index = 0; index < GlobalState.instance.entries.length; ++index) {
         CounterEntry entry = new CounterEntry();
         entry.counterA = 0;
         entry.counterB = 0;
         GlobalState.instance.entries[index] = entry;
      }

   }

   /**
    * Only clears caches and collects garbage; the B and C variants below do the same.
    */
   static void clearLoginScreen() {
      ModeFlag2.clearCachesAndGc(-217178063);
   }

   static void clearLoginScreenB() {
      ModeFlag2.clearCachesAndGc(-440919412);
   }

   static void clearLoginScreenC() {
      ModeFlag2.clearCachesAndGc(-1340999105);
   }

   /**
    * Identical to startLoginFromBufferD.
    */
   static boolean startLoginFromBufferE() {
      loginMode = 1878653056;
      activeContext = client.loginContextAlt;
      if(client.savedSession != null) {
         RS2Buffer buffer = new RS2Buffer(client.savedSession);
         credentialHash = buffer.readLongSeed((byte)27) * 3439265594537661679L;
         sessionKey = buffer.readLongSeed((byte)45) * -2945715985723849407L;
      }

      if(971601016738667023L * credentialHash < 0L) {
         DisplayManager.setDisplayMode(35, 2063502445);
         return false;
      } else {
         return LoginSetup.applyLoginCredentials(false, true, "", "", 971601016738667023L * credentialHash);
      }
   }

   /**
    * Identical to resetLoginConnection apart from its constant arguments.
    */
   static void resetLoginConnectionB() {
      activeContext.resetQueue((byte)25);
      activeContext.inBuffer.position = 0;
      activeContext.opcode = null;
      activeContext.lastOpcode = null;
      activeContext.previousOpcode = null;
      activeContext.olderOpcode = null;
      activeContext.size = 0;
      activeContext.timeoutCounter = 0;
      client.packetCount = 0;
      StateReset.resetNetworkState((byte)0);
      ResetHelper.resetLoginState((byte)40);

      int index;
      for(index = 0; index < 2048; ++index) {
         client.players[index] = null;
      }

      Position3D.sceneLocalPlayer = null;

      for(index = 0; index < client.objectCount * 955614209; ++index) {
         NpcEntity npc = (NpcEntity)client.npcSlots[index].object;
         if(npc != null) {
            npc.lastSpotAnimId = -1739699483;
         }
      }

      SystemValueType.resetBackgroundWidgets((byte)75);
      GameState.sharedCounter = 1108306535;
      HintState.hintY = 110956583;
      ClientUtil.hintX = -887729361;
      ClientState.setGameState(2, 81688266);

      for(index = 0; index < 111; ++index) {
         client.dirtyRegions[index] = true;
      }

      WorldEntry.sendLocationUpdate((byte)-13);
      LoadingStage.cursor = null;
      DefinitionCache2.timeOffset = 0L;
      Position3D.resetGameState((short)2904);
   }

   /**
    * Always throws, so any attempt to instantiate the class fails and it is used only through its
    * static members.
    */
   LoginHandler() throws Throwable {
      throw new Error();
   }

   /**
    * Identical to isWaitingForAuth.
    */
   static boolean isWaitingForAuthB() {
      return 9 != client.gameState * 1881519639 ? false : !LoadingMonitor.isBusy((byte)-41) && !UpdateMonitor.isPending(-260677540);
   }

   /**
    * Identical to setWorld.
    */
   public static void setWorldB(int world) {
      if(ConnectionGate.isReady((byte)16)) {
         if(world != 1819518091 * worldId) {
            credentialHash = -3439265594537661679L;
         }

         worldId = world * -1329290461;
         client.connection.closeConnection(-377561617);
         ClientState.setGameState(7, -971682735);
      }

   }

   /**
    * Trims the console input and resets the scroll. Empty input only resets the cursor; otherwise
    * the input is echoed with a "--> " prefix and run.
    */
   static void submitChatInput(boolean isPrivate, byte mode) {
      DebugConsole.inputText = DebugConsole.inputText.trim();
      DebugConsole.scrollOffset = 0;
      if(DebugConsole.inputText.length() == 0) {
         DebugConsole.cursorPos = 0;
      } else {
         ScriptState.logMessage(new StringBuilder("--> ").append(DebugConsole.inputText).toString(), 1742219414);
         DebugConsole.runCommand(DebugConsole.inputText, false, isPrivate, 2031536562);
         // After a non-private command the input is cleared only when mode is 5; any other mode
         // leaves the text and cursor as they were.
         if(!isPrivate) {
            if(mode != 5) {
               return;
            }

            DebugConsole.cursorPos = 0;
            DebugConsole.inputText = "";
         } else {
            // After a private command the text is kept and the cursor is stored, encoded, at its
            // end.
            DebugConsole.cursorPos = DebugConsole.inputText.length() * 327382145;
         }
      }

   }

   /**
    * Ignores value and returns a new six-element array on each call.
    */
   static Direction[] getLoginStates(int value) {
      return new Direction[]{Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN};
   }

   /**
    * Grows the int stack by one and writes the display option's setting into the new top slot;
    * incrementing first and then using the decoded size minus 1 points at the slot just added.
    */
   static final void pushServerTime(ScriptState state, int arg) {
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.displayOption.getSetting(-1175759315);
   }

   static final void pushStringLength(ScriptState state, byte arg) {
      // Pops the top object and pushes its length, or 0 when it is null.
      String text = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      if(text != null) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = text.length();
      } else {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
      }

   }

   /**
    * Pops an id, picks mapCursorB or mapCursorA by useSecondary, and pushes 1 if trySetRegionById
    * succeeds and 0 if not, so the stack size is unchanged overall.
    */
   static final void pushBooleanResult(ScriptState state, int arg) {
      int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      MapCursor cursor;
      if(state.useSecondary) {
         cursor = state.mapCursorB;
      } else {
         cursor = state.mapCursorA;
      }

      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = cursor.trySetRegionById(id, -1, 1698458133)?1:0;
   }

   /**
    * Texts of the login screen: the two default status lines shown when loading ends, the
    * message shown after a logout, and the one shown while reconnecting.
    */
   static String defaultPrimary = "";
   static String defaultSecondary = "";
   static String loginMessage = "";
   static String reconnectMessage = "";

   /**
    * Set while a login request waits to be started; cleared when the game state is reset.
    */
   static boolean pending = false;

   /**
    * The session the login handshake runs on (TileRotation.processLoginState); beginLogin sets it
    * to activeContext.
    */
   static PacketContext connection;

   /** The typed chat line and its buffer; SingleValueSceneObject.resetChatStrings empties both. */
   static String chatLine = "";
   static String chatBuffer = "";
}
