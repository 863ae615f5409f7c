/**
 * Static helpers for script ops, friend-list editing and string replacement. The script ops
 * (pushScriptValue, scheduleFromOffset) move ScriptState.stackPointer and read or write intStack,
 * and scheduleFromOffset also sets client.planeOffset. removeFriend edits client.contacts in place
 * and then queues a REMOVE_FRIEND packet on the game connection. playSound and
 * requestWithDefaultOffset forward to ItemDefinitionCache.configurePlayback, adding 0 as an extra
 * argument. The constructor always throws, so the class is used only through its static members.
 */
public class ClientUtil {
   static final int codeSix = 6;
   static final int codeFour = 4;
   static final int codeEight = 8;
   static final int codeNine = 9;
   static final int codeFourteen = 14;
   static final int codeThirteen = 13;
   static final int codeSeven = 7;
   static final int codeOne = 1;
   static final int codeTwo = 2;
   static final int codeFive = 5;
   static final int codeThree = 3;
   static final int codeTwelve = 12;
   static final int codeFifteen = 15;
   static final int codeTen = 10;
   static final int codeEleven = 11;

   ClientUtil() throws Throwable {
      throw new Error();
   }

   static final void pushScriptValue(ScriptState state, int dummy) {
      // Stores ShortValues.storedShort, scaled by a fixed factor, into the intStack slot selected
      // by the advanced stackPointer.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1417196217 * ShortValues.storedShort;
   }

   static void requestWithDefaultOffset(CacheIndex index, int groupId, int fileId, int amount, boolean flag, long time) {
      // Every argument is passed through unchanged; the 0 and the trailing constant are fixed for
      // all callers.
      ItemDefinitionCache.configurePlayback(index, groupId, fileId, amount, flag, time, 0, 1414094032);
   }

   public static final void removeFriend(String name, byte dummy) {
      // Nothing is sent for a null name, or for a name that trimAndStripChars reduces to null.
      if(name != null) {
         String formattedName = TileOverlayData.trimAndStripChars(name, NameFormatter.nameFilter, 315657794);
         if(formattedName != null) {
            // This is a linear scan, and the break below means only the first matching contact is
            // removed.
            for(int i = 0; i < client.friendCount * 1907362565; ++i) {
               Contact friend = client.contacts[i];
               String friendName = friend.name;
               // Each friend's name goes through the same nameFilter, and namesMatch receives both
               // the raw and the filtered form of each side.
               String formattedFriendName = TileOverlayData.trimAndStripChars(friendName, NameFormatter.nameFilter, -1291653502);
               if(EntityRenderer.namesMatch(name, formattedName, friendName, formattedFriendName, (byte)8)) {
                  // friendCount is lowered before the shift loop, so that loop's bound uses the
                  // new count.
                  client.friendCount -= 139725261;

                  // Shift the remaining entries down over the removed one.
                  for(int j = i; j < 1907362565 * client.friendCount; ++j) {
                     client.contacts[j] = client.contacts[1 + j];
                  }

                  // lastSyncTick2 is stamped from gameCycle once the local list has changed,
                  // before the packet is built.
                  client.lastSyncTick2 = 1693525263 * client.gameCycle;
                  PacketContext context = ConnectionManager.getGameConnection(883808512);
                  // The packet is built with the connection's cipher. Its payload is a size byte
                  // from getStringSlotCount followed by the raw name, not formattedName.
                  OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.REMOVE_FRIEND, context.cipher, (byte)1);
                  packet.buffer.writeByte(LoginKeys.getStringSlotCount(name, -535144151), -765864773);
                  packet.buffer.putString(name, (byte)35);
                  context.enqueueBuffered(packet, (byte)-75);
                  break;
               }
            }

         }
      }
   }

   static final String replaceAll(String text, String target, String replacement, int dummy) {
      int index;
      // Each search resumes at index + replacement.length(), just past the inserted text, so a
      // replacement that contains target is not replaced again. Example: text "aXb", target "X"
      // and replacement "XX" give "aXXb", and the next search starts at index 3 and finds nothing.
      for(index = text.indexOf(target); index != -1; index = text.indexOf(target, index + replacement.length())) {
         text = new StringBuilder(String.valueOf(text.substring(0, index))).append(replacement).append(text.substring(index + target.length())).toString();
      }

      return text;
   }

   static final void scheduleFromOffset(ScriptState state, byte dummy) {
      // The offset is taken from intStack after stackPointer is lowered. A negative offset is
      // clamped to 0 before it is combined with viewportY.
      int offset = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      if(offset < 0) {
         offset = 0;
      }

      client.planeOffset = (offset + 2100710321 * client.viewportY) * 1432576455;
   }

   /**
    * The tile x of the hint arrow (stored times 887729361; -1 for none).
    */
   static int hintX = -887729361;

   /**
    * Same as requestWithDefaultOffset.
    */
   static void playSound(CacheIndex index, int id, int volume, int delay, boolean loop, long time) {
      requestWithDefaultOffset(index, id, volume, delay, loop, time);
   }

   /**
    * Sends a report of a packet error; ErrorReporter.reportError.
    */
   static void reportError(String message, RuntimeException exception, int unused) {
      ErrorReporter.reportError(message, exception, unused);
   }
}
