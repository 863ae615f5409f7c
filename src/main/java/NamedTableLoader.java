/*
 * Parses a table that begins with a version byte of 2. The table fills namedEntries and an entries
 * array sized by the id range from AnimState.minIndex to maxIndex. Each decodeVersioned variant
 * checks the version, optionally reads a scene config, then calls loadEntries. loadEntries reads
 * the named list, the range bounds, the entry count, each entry and a trailing counter, and only
 * then sets loaded. getEntry returns null while nothing is loaded and for ids outside the
 * inclusive range. Several script handlers and a titled-bar drawing routine share the class.
 */
import java.io.IOException;

public class NamedTableLoader {
   static final int FORMAT_VERSION = 2;
   static final int FLAG_EXTRA = 1;
   /**
    * Replaced with a new array on every load; each element holds an index read from the stream and
    * a name.
    */
   static NamedEntry[] namedEntries;
   /**
    * Inclusive upper bound of the id range that getEntry accepts.
    */
   public static int maxIndex;
   static NamedTableEntry[] entries;
   static final int NONE = -1;
   /**
    * Set only at the very end of loadEntries, so a parse that fails partway leaves lookups
    * returning null.
    */
   static boolean loaded = false;

   /**
    * Stream layout, in order: named count, then for each entry a smart index and a string; then
    * minIndex, maxIndex and the entry count as smarts; then the entry records; and finally one
    * int.
    */
   static void loadEntries(RS2Buffer buffer) {
      int count = buffer.readSmart(198575349);
      namedEntries = new NamedEntry[count];

      int i;
      for(i = 0; i < count; ++i) {
         namedEntries[i] = new NamedEntry();
         namedEntries[i].index = buffer.readSmart(922699576) * -1323989431;
         namedEntries[i].name = buffer.readString((short)-4722);
      }

      AnimState.minIndex = buffer.readSmart(1971344933) * -2010312443;
      maxIndex = buffer.readSmart(645653538) * -542247811;
      NodeDeque.sharedCount = buffer.readSmart(1341015525) * 976546705;
      // One slot per id in the inclusive range; a minIndex of 10 with a maxIndex of 14 gives 5
      // slots.
      entries = new NamedTableEntry[maxIndex * 889857237 - AnimState.minIndex * -168946739 + 1];

      for(i = 0; i < NodeDeque.sharedCount * -697354895; ++i) {
         int id = buffer.readSmart(1152243338);
         NamedTableEntry entry = entries[id] = new NamedTableEntry();
         // Each record is a smart id, a byte kind, an int value, and then two strings.
         entry.kind = buffer.readUnsignedByte(-700559597) * 244313011;
         entry.value = buffer.readInt_(473731968) * 476020277;
         // Priority is not read from the stream; it is computed from minIndex plus the record's
         // id.
         entry.priority = (AnimState.minIndex * -168946739 + id) * -600786035;
         entry.label = buffer.readString((short)-1053);
         entry.description = buffer.readString((short)-14199);
      }

      LoadInitializer.loadCounter = buffer.readInt_(-84337731) * 1967922739;
      loaded = true;
   }

   /**
    * Returns false without reading past the first byte when the version is not 2. A second byte
    * equal to 1 means a scene config precedes the entry data.
    */
   public static boolean decodeVersioned(byte[] data) {
      RS2Buffer buffer = new RS2Buffer(data);
      int version = buffer.readUnsignedByte(-700559597);
      if (2 != version) {
         return false;
      } else {
         boolean hasSceneConfig = buffer.readUnsignedByte(-700559597) == 1;
         if (hasSceneConfig) {
            ScreenMode.readSceneConfig(buffer, -1849369830);
         }

         loadEntries(buffer);
         return true;
      }
   }

   /**
    * With a minIndex of 10 and a maxIndex of 14, id 12 reads slot 2 while id 15 or id 9 returns
    * null.
    */
   public static NamedTableEntry getEntry(int id) {
      return loaded && id >= AnimState.minIndex * -168946739 && id <= maxIndex * 889857237 ? entries[id - AnimState.minIndex * -168946739] : null;
   }

   /**
    * Identical to decodeVersioned apart from the extra argument passed to readSceneConfig; the C
    * and D variants below are the same.
    */
   public static boolean decodeVersionedB(byte[] data) {
      RS2Buffer buffer = new RS2Buffer(data);
      int version = buffer.readUnsignedByte(-700559597);
      if (2 != version) {
         return false;
      } else {
         boolean hasSceneConfig = buffer.readUnsignedByte(-700559597) == 1;
         if (hasSceneConfig) {
            ScreenMode.readSceneConfig(buffer, -1816810492);
         }

         loadEntries(buffer);
         return true;
      }
   }

   /**
    * Reads the same layout as loadEntries and leaves the same shared state behind.
    */
   static void loadEntriesCopy(RS2Buffer buffer) {
      int count = buffer.readSmart(1094510766);
      namedEntries = new NamedEntry[count];

      int i;
      for(i = 0; i < count; ++i) {
         namedEntries[i] = new NamedEntry();
         namedEntries[i].index = buffer.readSmart(937862319) * -1323989431;
         namedEntries[i].name = buffer.readString((short)-4441);
      }

      AnimState.minIndex = buffer.readSmart(468862344) * -2010312443;
      maxIndex = buffer.readSmart(1661179284) * -542247811;
      NodeDeque.sharedCount = buffer.readSmart(20869917) * 976546705;
      entries = new NamedTableEntry[maxIndex * 889857237 - AnimState.minIndex * -168946739 + 1];

      for(i = 0; i < NodeDeque.sharedCount * -697354895; ++i) {
         int id = buffer.readSmart(497944208);
         NamedTableEntry entry = entries[id] = new NamedTableEntry();
         entry.kind = buffer.readUnsignedByte(-700559597) * 244313011;
         entry.value = buffer.readInt_(984089756) * 476020277;
         entry.priority = (AnimState.minIndex * -168946739 + id) * -600786035;
         entry.label = buffer.readString((short)-19778);
         entry.description = buffer.readString((short)-16311);
      }

      LoadInitializer.loadCounter = buffer.readInt_(609367454) * 1967922739;
      loaded = true;
   }

   public static boolean decodeVersionedC(byte[] data) {
      RS2Buffer buffer = new RS2Buffer(data);
      int version = buffer.readUnsignedByte(-700559597);
      if (2 != version) {
         return false;
      } else {
         boolean hasSceneConfig = buffer.readUnsignedByte(-700559597) == 1;
         if (hasSceneConfig) {
            ScreenMode.readSceneConfig(buffer, -2058162800);
         }

         loadEntries(buffer);
         return true;
      }
   }

   public static NamedTableEntry getEntryAlt(int id) {
      return loaded && id >= AnimState.minIndex * -168946739 && id <= maxIndex * 889857237 ? entries[id - AnimState.minIndex * -168946739] : null;
   }

   public static boolean decodeVersionedD(byte[] data) {
      RS2Buffer buffer = new RS2Buffer(data);
      int version = buffer.readUnsignedByte(-700559597);
      if (2 != version) {
         return false;
      } else {
         boolean hasSceneConfig = buffer.readUnsignedByte(-700559597) == 1;
         if (hasSceneConfig) {
            ScreenMode.readSceneConfig(buffer, -2017083206);
         }

         loadEntries(buffer);
         return true;
      }
   }

   /**
    * Always throws, so the class is used only through its statics.
    */
   NamedTableLoader() throws Throwable {
      throw new Error();
   }

   /**
    * Replaces the top stack slot in place with 1 or 0 without moving stackPointer.
    */
   static void pushBooleanCheck(ScriptState state, byte unused) {
      state.intStack[-937710807 * state.stackPointer - 1] = ActionTable.entryTable.getTask(state.intStack[state.stackPointer * -937710807 - 1], 1142792613).matches(ScriptConstants.conditionKey, (byte)-85) ? 1 : 0;
   }

   /**
    * useSecondary selects which cursor supplies the component and group passed to dispatch.
    */
   static final void runScriptWidget(ScriptState state, byte unused) {
      MapCursor cursor;
      if (state.useSecondary) {
         cursor = state.mapCursorB;
      } else {
         cursor = state.mapCursorA;
      }

      ObjectDefinition component = cursor.definition;
      WidgetGroup group = cursor.group;
      ActionDispatcher.dispatch(component, group, state, (byte)51);
   }

   /**
    * Pops an index and pushes the area's flags, or -1 when no area exists for it.
    */
   static final void pushObjectValue(ScriptState state, int unused) {
      state.stackPointer -= 98312473;
      int index = state.intStack[-937710807 * state.stackPointer];
      RegionDefinition area = MapScene.getAreaByIndex(index);
      if (area == null) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1;
      } else {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = area.flags * 332839319;
      }
   }

   /**
    * Pops group, child and item. Group and child are packed as group << 16 | child, so group 163
    * with child 5 becomes 10682373, and this is sent as action 9 with an empty string.
    */
   static final void sendScriptMessage(ScriptState state, int unused) {
      state.stackPointer -= 294937419;
      int groupId = state.intStack[state.stackPointer * -937710807];
      int childId = state.intStack[state.stackPointer * -937710807 + 1];
      int itemId = state.intStack[state.stackPointer * -937710807 + 2];
      ScriptHandlers.sendWidgetAction(9, groupId << 16 | childId, itemId, "", 506191405);
   }

   /**
    * An IOException from close is ignored, and the stream is set to null either way, so a later
    * call does nothing.
    */
   static void closeLogFile(int unused) {
      if (RenderFactory2.logStream != null) {
         try {
            RenderFactory2.logStream.close();
         } catch (IOException e) {
         }
      }

      RenderFactory2.logStream = null;
   }

   /**
    * Stores the new version and then resets the model cache.
    */
   static void setSelectedTab(int version, int unused) {
      ModelSlotCache.cacheVersion = version * 270390591;
      ModelSlotCache.modelCache.reset((byte)32);
   }

   static void drawTextButton(GraphicsContext graphics, int x, int y, int width, int height, int titleHeight, TextRenderer renderer, BitmapFont font, String text, short unused) {
      // Alpha falls as either subtracted value grows and is clamped at 0, so it never wraps into
      // the colour bits when shifted left by 24.
      int alpha = 255 - FadeState.loadedCount * -424975503 - 2091894179 * ClientState.alphaBase;
      if (alpha < 0) {
         alpha = 0;
      }

      // Load the button sprites once both archive files are available; until then draw a plain bar
      if (ClockSync.middleSprite == null || SpriteHolder.leftSprite == null) {
         // Both archive files must be ready before any sprite is created, so the three sprites are
         // set together or not at all.
         if (ObjectDefinition5.objectIndex.isFileReady(StateReset.retryCount * -585573199, -535885800) && ObjectDefinition5.objectIndex.isFileReady(DefinitionData.counter * 2004024729, 776903845)) {
            ClockSync.middleSprite = graphics.loadSprite(ImageLoader.load(ObjectDefinition5.objectIndex, StateReset.retryCount * -585573199, 0), true);
            SpriteImage sprite = ImageLoader.load(ObjectDefinition5.objectIndex, DefinitionData.counter * 2004024729, 0);
            SpriteHolder.leftSprite = graphics.loadSprite(sprite, true);
            // The right end reuses the left image mirrored in place, so the flip must follow
            // loading the left sprite.
            sprite.flipHorizontal();
            ButtonSprites.rightSprite = graphics.loadSprite(sprite, true);
         } else {
            graphics.B(x, y, width, titleHeight, alpha << 24 | 1414993901 * ColorHolder.bgColor, 1);
         }
      }

      if (ClockSync.middleSprite != null && SpriteHolder.leftSprite != null) {
         // Whole middle tiles fit between the two end caps, and integer division drops any
         // remainder; a width of 200 with 10-pixel caps and 30-pixel tiles gives 6 tiles.
         int count = (width - SpriteHolder.leftSprite.getWidth() * 2) / ClockSync.middleSprite.getWidth();

         for(int i = 0; i < count; ++i) {
            ClockSync.middleSprite.draw(x + SpriteHolder.leftSprite.getWidth() + i * ClockSync.middleSprite.getWidth(), y);
         }

         SpriteHolder.leftSprite.draw(x, y);
         // The right cap is aligned so that its right edge sits at x + width.
         ButtonSprites.rightSprite.draw(x + width - ButtonSprites.rightSprite.getWidth(), y);
      }

      // The baseline is centred in a 20-row band: with a padding of 12 the text goes at y + 4 + 12
      // = y + 16.
      renderer.drawLeftAligned(text, x + 3, y + ( (20 - font.paddingTop * 835794751) / 2 ) + 835794751 * font.paddingTop, BehaviorType.textColor * -714333035 | 0xff000000, -1, (short)-26631);
      // Shades the area below the first titleHeight rows with the same translucent colour.
      graphics.B(x, titleHeight + y, width, height - titleHeight, alpha << 24 | 1414993901 * ColorHolder.bgColor, 1);
   }

   /**
    * Picks a cursor the same way as runScriptWidget, but passes the component to setWidgetText.
    */
   static final void runWidgetScript(ScriptState state, int unused) {
      MapCursor cursor;
      if (state.useSecondary) {
         cursor = state.mapCursorB;
      } else {
         cursor = state.mapCursorA;
      }

      ObjectDefinition component = cursor.definition;
      WidgetGroup group = cursor.group;
      MotionState.setWidgetText(component, group, state, -2017172902);
   }
}
