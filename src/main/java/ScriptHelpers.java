/**
 * Script helpers that read and write a ScriptState's int stack, together with a loader that builds
 * a sprite set from one named group of a cache archive.
 */
public class ScriptHelpers {
   static final int kindThree = 3;
   static final int kindOne = 1;
   static final int kindTwo = 2;
   static final int kindSeven = 7;
   static final int kindFour = 4;
   static final int kindZero = 0;
   static final int kindSix = 6;
   static int counter;

   ScriptHelpers() throws Throwable {
      throw new Error();
   }

   static void pushFirstFrameValue(ScriptState state, int dummy) {
      // Uses the second value from the top as the entry index and the top value as the
      // skillRequirements row. It writes element 0 of that row over the second value and drops the
      // top, so two values go in and one comes out.
      state.intStack[-937710807 * state.stackPointer - 2] = ActionTable.entryTable.getEntryAt(state.intStack[state.stackPointer * -937710807 - 2], 630325661).skillRequirements[state.intStack[state.stackPointer * -937710807 - 1]][0];
      state.stackPointer -= 98312473;
   }

   static final int[] popIntArrayIfYSuffix(String signature, ScriptState state, byte dummy) {
      int[] values ;
      values = null;
      // Pops only when the signature ends in 'Y': first a count, then that many values. Any other
      // signature, including an empty one, pops nothing and returns null.
      if (signature.length() > 0 && signature.charAt(signature.length() - 1) == 'Y') {
         int size = state.intStack[(state.stackPointer -= 98312473) * -937710807];
         if (size > 0) {
            values = new int[size];

            // The array fills from its end, so the value pushed first lands at index 0. A stack
            // ending 7, 8, 9, 3 gives [7, 8, 9]. A count of zero or less pops just the count and
            // returns null.
            while (size-- > 0) {
               values[size] = state.intStack[(state.stackPointer -= 98312473) * -937710807];
            }
         }
      }

      return values;
   }

   public static RenderDispatcher loadSpriteSet(CacheIndex index, String name, boolean includeFlagged, int dummy) {
      int groupId = index.findGroupId(name, (byte)-105);
      if (groupId == -1) {
         // A name with no group gives an empty set whose count is 0.
         return new RenderDispatcher(0);
      }

      int[] fileIds ;
      fileIds = index.getFileIds(groupId, -1936236484);
      RenderDispatcher result = new RenderDispatcher(fileIds.length);
      int stored = 0;

      // Each file holds an int id, an unsigned short value and a flag byte. Unless includeFlagged
      // is set, a flag of 1 lowers the live count instead of storing the entry. With 5 files and 2
      // flagged, the loop stops after 3 stored entries.
      for(int fileIndex = 0; stored < -872595517 * result.count; ++fileIndex) {
         RS2Buffer buffer ;
         buffer = new RS2Buffer(index.getFileBytes(groupId, fileIds[fileIndex], (byte)47));
         int id = buffer.readInt_(1730593698);
         int value = buffer.readUnsignedShort(-937710807);
         int flag = buffer.readUnsignedByte(-700559597);
         if (!includeFlagged && 1 == flag) {
            result.count -= 1747986667;
         } else {
            result.ids[stored] = id;
            result.values[stored] = value;
            ++stored;
         }
      }
      return result;

   }

   static final void setCameraMode(ScriptState state, int dummy) {
      // A popped 1 stores 1, and any other value stores 0. The buffer is saved before
      // saveRequested is cleared.
      Settings.preferences.setValue(Settings.preferences.source, state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1 ? 1 : 0, 421182202);
      MapIconLoader.saveClientBuffer(-1358477367);
      client.saveRequested = false;
   }

   static final void createVarObject(ScriptState state, int dummy) {
      state.entryRef = new EntryRef();
      // Pops a definition id and looks up its definition. The values array is sized by that
      // definition's getSize.
      int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      state.entryRef.id = id * -540204691;
      state.entryRef.sprite = Language.quickChatDefinitions.getDefinitionWithFlag(state.entryRef.id * -670625691, -820872170);
      state.entryRef.values = new int[state.entryRef.sprite.getSize(1073872208)];
   }

   /**
    * Same as SingleValueSceneObject.makeImgTag: 5 gives "<img=5>".
    */
   static String makeImgTag(int imageId, byte dummy) {
      return SingleValueSceneObject.makeImgTag(imageId, dummy);
   }
}
