/**
 * Defines fifteen state constants, each built from an integer that the constructor stores in
 * scaled form and getId() returns. IDLE, SUBMITTED and WAITING are aliases that point at two of
 * those constants. Three static methods each return a fresh array of all fifteen constants in one
 * fixed order. The class also holds unrelated static helpers: power-of-two rounding, the
 * RSA-encrypted login request builder, a check on the reflection request list, a cleanup routine,
 * an archive loader, and the code that composes and draws the hover tooltip text.
 */
public class ClientState2 implements Identifiable {
   public static ClientState2 STATE_NEG3 = new ClientState2(-3);
   static ClientState2 STATE_38 = new ClientState2(38);
   static ClientState2 STATE_2 = new ClientState2(2);
   public static ClientState2 STATE_3 = new ClientState2(3);
   static ClientState2 STATE_4 = new ClientState2(4);
   static ClientState2 STATE_34 = new ClientState2(34);
   static ClientState2 STATE_10 = new ClientState2(10);
   static ClientState2 STATE_20 = new ClientState2(20);
   static ClientState2 STATE_31 = new ClientState2(31);
   public static ClientState2 STATE_NEG2 = new ClientState2(-2);
   static ClientState2 STATE_9 = new ClientState2(9);
   static ClientState2 STATE_21 = new ClientState2(21);
   static ClientState2 STATE_33 = new ClientState2(33);
   static ClientState2 STATE_30 = new ClientState2(30);
   static ClientState2 STATE_32 = new ClientState2(32);
   /** The status of an account or report request: nothing sent yet, sent and awaiting the reply. */
   public static ClientState2 IDLE = STATE_NEG3;
   /**
    * SUBMITTED and WAITING hold the same object, so a reference comparison cannot tell them apart,
    * and neither can getId().
    */
   public static ClientState2 SUBMITTED = STATE_NEG2;
   public static ClientState2 WAITING = STATE_NEG2;
   /**
    * Holds the scaled value; compare states through getId() rather than by reading this field.
    */
   int id;

   /**
    * Builds a new array on every call, so a caller may reorder or overwrite it without touching
    * the constants. The order is fixed but not numeric: -3, 31, -2, 9 and so on.
    */
   public static ClientState2[] getAllStates() {
      return new ClientState2[]{
         STATE_NEG3, STATE_31, STATE_NEG2, STATE_9, STATE_20, STATE_10, STATE_2, STATE_30, STATE_21, STATE_32, STATE_33, STATE_4, STATE_34, STATE_38, STATE_3
      };
   }

   ClientState2(int id) {
      // stored scrambled; getId() multiplies it back
      this.id = 303164909 * id;
   }

   @Override
   public int getId() {
      return this.id * 238122981;
   }

   /**
    * Same fifteen constants in the same order as getAllStates(), again in a fresh array.
    */
   public static ClientState2[] getStatesSnapshot() {
      return new ClientState2[]{
         STATE_NEG3, STATE_31, STATE_NEG2, STATE_9, STATE_20, STATE_10, STATE_2, STATE_30, STATE_21, STATE_32, STATE_33, STATE_4, STATE_34, STATE_38, STATE_3
      };
   }

   @Override
   public int getId(byte unused) {
      return this.id * 238122981;
   }

   /**
    * What the top-level interface packet resets before it opens the new root in its mode 2.
    */
   // The tree shows no more of it: nothing names what mode 2 resets.
   static void resetState(byte unused) {
   }

   /**
    * Same fifteen constants and order as getAllStates(), in a fresh array.
    */
   public static ClientState2[] getStatesCopy() {
      return new ClientState2[]{
         STATE_NEG3, STATE_31, STATE_NEG2, STATE_9, STATE_20, STATE_10, STATE_2, STATE_30, STATE_21, STATE_32, STATE_33, STATE_4, STATE_34, STATE_38, STATE_3
      };
   }

   public static int roundUpToPowerOfTwo(int value, byte unused) {
      // Decrementing first keeps exact powers of two unchanged: 8 becomes 7, the shifts leave 7 as
      // it is, and adding one gives 8 again.
      value--;
      // Each shift-OR copies the highest set bit into every lower position, so 5 - 1 = 4 (100b)
      // fills to 111b and the result is 8.
      value |= value >>> 1;
      value |= value >>> 2;
      value |= value >>> 4;
      value |= value >>> 8;
      value |= value >>> 16;
      // Edge cases: 0 returns 0, as does any negative input other than Integer.MIN_VALUE, because
      // the bits fill to -1. Inputs above 2^30, and MIN_VALUE itself, return Integer.MIN_VALUE.
      return value + 1;
   }

   static RS2Buffer buildLoginRequest(int unused) {
      RS2Buffer buffer = RS2Buffer.allocate(1215803179);
      // The field order here sets the request layout: a zero long, the username, then the scaled
      // session key and the scaled session seed.
      buffer.writeLong(0L);
      buffer.putString(LoginHandler.username, (byte)110);
      buffer.writeLong(-4078786129700451647L * LoginHandler.sessionKey);
      buffer.writeLong(-2960458440156282633L * client.sessionSeed);
      // The RSA step runs last, after all four fields have been written.
      buffer.encryptRSA(LoginKeys.LOGIN_PUBLIC_KEY, LoginKeys.LOGIN_MODULUS, 1733246657);
      return buffer;
   }

   public static boolean hasCachedEntry(byte unused) {
      // True whenever the reflection node list has a first node, that is, when it is not empty.
      // The cast throws ClassCastException if that first node is not a ReflectionCheck.
      ReflectionCheck request = (ReflectionCheck)ReflectionPackets.nodeList.first((byte)103);
      return request != null;
   }

   public static void clearCaches(byte unused) {
      // Switches to game state 19 and processes the pending action before asking the JVM to
      // collect garbage. System.gc() is only a request, and it may return before any memory is
      // freed.
      GameState.setGameState(19, -1531933264);
      ActionProcessor.processPendingAction(-1133490923);
      System.gc();
   }

   static MidiInstrument loadSpriteFromArchive(CacheIndex archive, int fileId, int unused) {
      byte[] data = archive.getFile(fileId, 749605384);
      // Returns null when the archive has no data for fileId; otherwise returns a MidiInstrument
      // parsed from the raw bytes.
      return data == null ? null : new MidiInstrument(data);
   }

   static void drawLoginStatus(GraphicsContext graphics, int unused) {
      // The expression -303511557 * entryCount is the menu entry count. Nothing is drawn when
      // there are fewer than two entries and no reset is pending, or while a drag target is set.
      if (client.pendingWidgetReset || 2 <= -303511557 * ClientState.entryCount) {
         if (client.dragTarget == null) {
            String text;
            // With a pending reset and fewer than two entries, the text joins the option text, the
            // localized separator, the hover text and the target suffix.
            if (client.pendingWidgetReset && ClientState.entryCount * -303511557 < 2) {
               text = client.optionText
                  + ChatPrefixes.targetSeparator.getText(BitReverser.language, (byte)-25)
                  + client.hoverText
                  + " "
                  + ResetHelper.targetSuffix;
            } else if (MinimapHelper.isDisplayUnlocked(112138424) && -303511557 * ClientState.entryCount > 2) {
               text = ScriptEffectList.text(PrimaryMenuSlot.primaryMenuEntry);
            } else {
               // Fallback path: with no primary entry there is nothing to show, so the method
               // returns before drawing anything.
               MenuEntry entry = PrimaryMenuSlot.primaryMenuEntry;
               if (entry == null) {
                  return;
               }

               text = ScriptEffectList.text(entry);
               int[] modelIds = ComponentScripts.getModelIds(entry, -1521133990);
               if (modelIds != null) {
                  text = text + InterfaceDrawer.buildIconTags(modelIds, (byte)-27);
               }
            }

            // Appends the number of extra entries after a colour tag for 16777215. For example,
            // five entries give " / 3" followed by the localized more-options text.
            if (-303511557 * ClientState.entryCount > 2) {
               text = text
                  + ColorFormatter.toColorTag(16777215, -1770727916)
                  + " / "
                  + (-303511557 * ClientState.entryCount - 2)
                  + ChatPrefixes.moreOptions.getText(BitReverser.language, (byte)-18);
            }

            // Without a tooltip component the text is built and then dropped.
            if (ClientState.tooltipComponent != null) {
               TextRenderer font = ClientState.tooltipComponent
                  .getFontMetrics(FontStore.fonts, client.fontSource, (byte)-48);
               // A component with no font of its own falls back to the shared text renderer.
               if (font == null) {
                  font = ObjectDefinitionLoader.textRenderer;
               }

               font.drawWrapped(
                  text,
                  ClientState.tooltipX * 1561295653,
                  ClientState.tooltipY * 225612167,
                  516053361 * ClientState.tooltipComponent.minimapFlag,
                  437250785 * ClientState.tooltipComponent.flagsB,
                  139880741 * ClientState.tooltipComponent.paramKey,
                  ClientState.tooltipComponent.tintColor * 284299703,
                  ClientState.tooltipComponent.sizeX * -524125779,
                  ClientState.tooltipComponent.wallType * -1277215741,
                  client.random,
                  ModelLoader.sharedCounter * 1677045061,
                  client.textBounds,
                  ClientOutputStream.iconSprites,
                  IconLayout.offsets,
                  (byte)-121
               );
               // Reads client.textBounds after drawWrapped has been handed the same array, so the
               // region invalidated here follows that call.
               CacheEntry.invalidateRegion(
                  client.textBounds[0], client.textBounds[1], client.textBounds[2], client.textBounds[3], (byte)82
               );
            }
         }
      }
   }
}
