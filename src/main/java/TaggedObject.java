/*
 * Starts a login attempt by copying credentials and flags into LoginHandler's shared static state,
 * draws queued icon requests onto a graphics context, and pushes a value onto a script's integer
 * stack. TaggedObject itself only pairs an object with a tag held in multiplied form. Drawing
 * either renders straight onto the target or goes through a lazily built offscreen context,
 * depending on whether the active toolkit's count is zero.
 */
import java.awt.Canvas;

public class TaggedObject {
   public Object object;
   public int tag;
   public static ModeType mode;

   public TaggedObject(int tag) {
      // Both constructors store the tag multiplied by the same constant, so any code that reads or
      // compares tag must work with that form, not with the raw argument.
      this.tag = 1550583301 * tag;
   }

   public TaggedObject(int tag, Object object) {
      this.tag = tag * 1550583301;
      this.object = object;
   }

   /**
    * Returns false when credentials are required but either one is empty. Otherwise it deactivates
    * the active context, resets the idle and retry counters and returns true. worldId is
    * overwritten only when the check is not skipped, and the skip flag itself is stored as the
    * reconnecting state.
    */
   static boolean applyLoginCredentials(boolean loginFlag, boolean skipCredentialCheck, String username, String password, long sessionKey) {
      LoginHandler.priorityLogin = loginFlag;
      if(!skipCredentialCheck) {
         LoginHandler.worldId = 1329290461;
      }

      LoginHandler.reconnecting = skipCredentialCheck;
      LoginHandler.username = username;
      LoginHandler.password = password;
      LoginHandler.credentialHash = 3439265594537661679L * sessionKey;
      // without the skip flag both username and password are required
      if(!LoginHandler.reconnecting && (LoginHandler.username.equals("") || LoginHandler.password.equals(""))) {
         DisplayManager.setDisplayMode(3, 1258453273);
         FileCache.updateLoginState(1597218110);
         return false;
      } else {
         // The error and delay values are reset only when the stored login mode is not 128, so
         // that mode keeps its earlier error state.
         if(128 != LoginHandler.loginMode * -1763271407) {
            LoginHandler.errorCode = 0;
            LoginHandler.delayBase = 1584673273;
            LoginHandler.delayValue = -635821235;
         }

         LoginHandler.activeContext.active = false;
         DisplayManager.setDisplayMode(-3, 2053637794);
         LoginHandler.loginState = -1743687103;
         LoginHandler.idleTicks = 0;
         LoginHandler.retryCount = 0;
         return true;
      }
   }

   /**
    * Does nothing while no icon requests are queued, and releases each request right after it is
    * drawn.
    */
   static void drawSprites(GraphicsContext target, int key) {
      if(ConnectionManager.pendingEntries.countNodes(-563505434) != 0) {
         // With a zero count, each request is built directly with target passed for both context
         // arguments, and the flag array is reset once the loop ends.
         if(Settings.preferences.activeToolkit.getCount((byte)-109) == 0) {
            PendingIconRequest entry = (PendingIconRequest)ConnectionManager.pendingEntries.first((byte)45);

            for(; null != entry; entry = (PendingIconRequest)ConnectionManager.pendingEntries.next(-410418811)) {
               // The flag on each request decides whether the local player's appearance data is
               // passed or null.
               EventType.itemLoader.buildItemModelC(target, target, -1425352357 * entry.x, 1277011529 * entry.y, entry.width * -1177455925, entry.height * 84336755, false, false, -1367585679 * entry.level, MinimapRenderer.textRenderer, entry.flag?LocalPlayerHolder.localPlayer.appearanceData:null, 553165866);
               entry.release(80319452);
            }

            FlagArrays.resetFlagArray(1737976433);
         } else {
            // lazily create an offscreen graphics context on a small canvas
            if(ConnectionManager.graphicsContext == null) {
               Canvas canvas = new Canvas();
               canvas.setSize(36, 32);
               ConnectionManager.graphicsContext = RenderFactory.createGraphicsContext(0, canvas, ToolkitLoader.textureProvider, ModelMode.shaderCacheIndex, 0, 934933943);
               ConnectionManager.textRenderer = ConnectionManager.graphicsContext.createFont(CompositeModelDefinition.loadFileData(FontStore.fonts.metrics, -184796765 * MapIconLoader.p11FullId, 0, (byte)100), (SpriteImage[])ImageLoader.loadImages(FontStore.fonts.sprites, -184796765 * MapIconLoader.p11FullId, 0), true);
            }

            PendingIconRequest entry = (PendingIconRequest)ConnectionManager.pendingEntries.first((byte)27);

            while(entry != null) {
               // Here the offscreen context is the first argument and target the second, unlike
               // the direct path above.
               EventType.itemLoader.buildItemModelC(ConnectionManager.graphicsContext, target, -1425352357 * entry.x, entry.y * 1277011529, entry.width * -1177455925, 84336755 * entry.height, false, false, entry.level * -1367585679, ConnectionManager.textRenderer, entry.flag?LocalPlayerHolder.localPlayer.appearanceData:null, -728844036);
               entry.release(581907680);
               entry = (PendingIconRequest)ConnectionManager.pendingEntries.next(-1727841965);
            }
         }

      }
   }

   static final void pushByteField(ScriptState state, byte key) {
      int[] stack = state.intStack;
      // The pointer is advanced before the write, so index - 1 is the slot just claimed at the top
      // of the stack.
      int index = (state.stackPointer += 98312473) * -937710807;
      stack[index - 1] = state.source.value;
   }
}
