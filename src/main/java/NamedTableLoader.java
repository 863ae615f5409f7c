import java.io.IOException;

/**
 * Holds a table read from a buffer: a list of named entries, then a sparse table covering ids
 * startIndex to maxIndex inclusive. Lookups return null until a load has finished.
 */
public class NamedTableLoader {
   static final int FORMAT_VERSION = 2;
   static final int FLAG_EXTRA = 1;
   static NamedEntry[] namedEntries;
   public static int maxIndex;
   static NamedTableEntry[] entries;
   static final int NONE = -1;
   static boolean loaded = false;

   /**
    * Fields must be read in this exact order: named-entry count, then each index and name, then
    * start id, max id, populated-slot count, then each slot, then a trailing int.
    */
   static void loadEntries(RS2Buffer var0) {
      int var1 = var0.readSmart(198575349);
      namedEntries = new NamedEntry[var1];

      int var2;
      for(var2 = 0; var2 < var1; ++var2) {
         namedEntries[var2] = new NamedEntry();
         namedEntries[var2].index = var0.readSmart(922699576) * -1323989431;
         namedEntries[var2].name = var0.readString((short)-4722);
      }

      AnimState.minIndex = var0.readSmart(1971344933) * -2010312443;
      maxIndex = var0.readSmart(645653538) * -542247811;
      NodeDeque.sharedCount = var0.readSmart(1341015525) * 976546705;
      // One slot per id in the inclusive range, e.g. start 10 and max 14 give 5 slots. Slots not
      // listed in the buffer stay null.
      entries = new NamedTableEntry[maxIndex * 889857237 - AnimState.minIndex * -168946739 + 1];

      for(var2 = 0; var2 < NodeDeque.sharedCount * -697354895; ++var2) {
         int var3 = var0.readSmart(1152243338);
         // The slot number is an offset from the start id, not an absolute id. It must be below
         // the table length or the array store throws.
         NamedTableEntry var4 = entries[var3] = new NamedTableEntry();
         var4.kind = var0.readUnsignedByte(-700559597) * 244313011;
         var4.value = var0.readInt_(473731968) * 476020277;
         // Stores the absolute id (start plus offset), the same form getEntry takes.
         var4.priority = (AnimState.minIndex * -168946739 + var3) * -600786035;
         var4.label = var0.readString((short)-1053);
         var4.description = var0.readString((short)-14199);
      }

      LoadInitializer.loadCounter = var0.readInt_(-84337731) * 1967922739;
      // Set only after every field has been read.
      loaded = true;
   }

   /**
    * The first byte must equal FORMAT_VERSION (2); otherwise nothing more is read and false is
    * returned. A second byte of exactly 1 adds a scene config block before the main data. Any
    * other value skips that block.
    */
   public static boolean decodeVersioned(byte[] var0) {
      RS2Buffer var1 = new RS2Buffer(var0);
      int var2 = var1.readUnsignedByte(-700559597);
      if (2 != var2) {
         return false;
      } else {
         boolean var3 = var1.readUnsignedByte(-700559597) == 1;
         if (var3) {
            ScreenMode.readSceneConfig(var1, -1849369830);
         }

         loadEntries(var1);
         return true;
      }
   }

   /**
    * Returns null before loading, for ids outside start to max (both inclusive), and for in-range
    * ids the buffer gave no slot.
    */
   public static NamedTableEntry getEntry(int var0) {
      return loaded && var0 >= AnimState.minIndex * -168946739 && var0 <= maxIndex * 889857237 ? entries[var0 - AnimState.minIndex * -168946739] : null;
   }

   public static boolean decodeVersionedB(byte[] var0) {
      RS2Buffer var1 = new RS2Buffer(var0);
      int var2 = var1.readUnsignedByte(-700559597);
      if (2 != var2) {
         return false;
      } else {
         boolean var3 = var1.readUnsignedByte(-700559597) == 1;
         if (var3) {
            ScreenMode.readSceneConfig(var1, -1816810492);
         }

         loadEntries(var1);
         return true;
      }
   }

   /**
    * Reads the same layout as loadEntries, so the two must change together.
    */
   static void loadEntriesCopy(RS2Buffer var0) {
      int var1 = var0.readSmart(1094510766);
      namedEntries = new NamedEntry[var1];

      int var2;
      for(var2 = 0; var2 < var1; ++var2) {
         namedEntries[var2] = new NamedEntry();
         namedEntries[var2].index = var0.readSmart(937862319) * -1323989431;
         namedEntries[var2].name = var0.readString((short)-4441);
      }

      AnimState.minIndex = var0.readSmart(468862344) * -2010312443;
      maxIndex = var0.readSmart(1661179284) * -542247811;
      NodeDeque.sharedCount = var0.readSmart(20869917) * 976546705;
      entries = new NamedTableEntry[maxIndex * 889857237 - AnimState.minIndex * -168946739 + 1];

      for(var2 = 0; var2 < NodeDeque.sharedCount * -697354895; ++var2) {
         int var3 = var0.readSmart(497944208);
         NamedTableEntry var4 = entries[var3] = new NamedTableEntry();
         var4.kind = var0.readUnsignedByte(-700559597) * 244313011;
         var4.value = var0.readInt_(984089756) * 476020277;
         var4.priority = (AnimState.minIndex * -168946739 + var3) * -600786035;
         var4.label = var0.readString((short)-19778);
         var4.description = var0.readString((short)-16311);
      }

      LoadInitializer.loadCounter = var0.readInt_(609367454) * 1967922739;
      loaded = true;
   }

   /**
    * Same version and flag handling as decodeVersioned.
    */
   public static boolean decodeVersionedC(byte[] var0) {
      RS2Buffer var1 = new RS2Buffer(var0);
      int var2 = var1.readUnsignedByte(-700559597);
      if (2 != var2) {
         return false;
      } else {
         boolean var3 = var1.readUnsignedByte(-700559597) == 1;
         if (var3) {
            ScreenMode.readSceneConfig(var1, -2058162800);
         }

         loadEntries(var1);
         return true;
      }
   }

   /**
    * Same bounds and null rules as getEntry.
    */
   public static NamedTableEntry getEntryAlt(int var0) {
      return loaded && var0 >= AnimState.minIndex * -168946739 && var0 <= maxIndex * 889857237 ? entries[var0 - AnimState.minIndex * -168946739] : null;
   }

   /**
    * Same version and flag handling as decodeVersioned.
    */
   public static boolean decodeVersionedD(byte[] var0) {
      RS2Buffer var1 = new RS2Buffer(var0);
      int var2 = var1.readUnsignedByte(-700559597);
      if (2 != var2) {
         return false;
      } else {
         boolean var3 = var1.readUnsignedByte(-700559597) == 1;
         if (var3) {
            ScreenMode.readSceneConfig(var1, -2017083206);
         }

         loadEntries(var1);
         return true;
      }
   }

   /**
    * Throws so the class is only used through its static members.
    */
   NamedTableLoader() throws Throwable {
      throw new Error();
   }

   static void pushBooleanCheck(ScriptState var0, byte var1) {
      // Overwrites the top stack value in place: that value selects a comparator and is replaced
      // by 1 or 0. The stack depth does not change.
      var0.intStack[-937710807 * var0.stackPointer - 1] = ActionTable.entryTable.getTask(var0.intStack[var0.stackPointer * -937710807 - 1], 1142792613).matches(ScriptConstants.conditionKey, (byte)-85) ? 1 : 0;
   }

   static final void runScriptWidget(ScriptState var0, byte var1) {
      MapCursor var2;
      if (var0.useSecondary) {
         var2 = var0.mapCursorB;
      } else {
         var2 = var0.mapCursorA;
      }

      ObjectDefinition var3 = var2.definition;
      WidgetGroup var4 = var2.group;
      ActionDispatcher.dispatch(var3, var4, var0, (byte)51);
   }

   /**
    * Pops an area index and pushes its flags, or -1 when no area exists. The net stack depth is
    * unchanged.
    */
   static final void pushObjectValue(ScriptState var0, int var1) {
      var0.stackPointer -= 98312473;
      int var2 = var0.intStack[-937710807 * var0.stackPointer];
      RegionDefinition var3 = MapScene.getAreaByIndex(var2);
      if (var3 == null) {
         var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = -1;
      } else {
         var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = var3.flags * 332839319;
      }
   }

   static final void sendScriptMessage(ScriptState var0, int var1) {
      var0.stackPointer -= 294937419;
      int var2 = var0.intStack[var0.stackPointer * -937710807];
      int var3 = var0.intStack[var0.stackPointer * -937710807 + 1];
      int var4 = var0.intStack[var0.stackPointer * -937710807 + 2];
      // The first two popped values are packed as high and low 16 bits, e.g. 5 and 12 give 5 << 16
      // | 12 = 327692. The second value must fit in 16 bits to stay separate.
      ScriptHandlers.sendWidgetAction(9, var2 << 16 | var3, var4, "", 506191405);
   }

   /**
    * A failed close is ignored. The reference is cleared either way, so a later call does not
    * close the stream again.
    */
   static void closeLogFile(int var0) {
      if (RenderFactory2.logStream != null) {
         try {
            RenderFactory2.logStream.close();
         } catch (IOException var2) {
         }
      }

      RenderFactory2.logStream = null;
   }

   static void setSelectedTab(int var0, int var1) {
      ModelSlotCache.cacheVersion = var0 * 270390591;
      ModelSlotCache.modelCache.reset((byte)32);
   }

   static void drawTextButton(GraphicsContext var0, int var1, int var2, int var3, int var4, int var5, TextRenderer var6, BitmapFont var7, String var8, short var9) {
      // Alpha for the translucent fill, clamped at 0 and placed in the top byte of an ARGB colour.
      int var10 = 255 - FadeState.loadedCount * -424975503 - 2091894179 * ClientState.alphaBase;
      if (var10 < 0) {
         var10 = 0;
      }

      // Load the button sprites once both archive files are available; until then draw a plain bar
      if (ClockSync.middleSprite == null || SpriteHolder.leftSprite == null) {
         if (ObjectDefinition5.objectIndex.isFileReady(StateReset.retryCount * -585573199, -535885800) && ObjectDefinition5.objectIndex.isFileReady(DefinitionData.counter * 2004024729, 776903845)) {
            ClockSync.middleSprite = var0.loadSprite(ImageLoader.load(ObjectDefinition5.objectIndex, StateReset.retryCount * -585573199, 0), true);
            SpriteImage var11 = ImageLoader.load(ObjectDefinition5.objectIndex, DefinitionData.counter * 2004024729, 0);
            SpriteHolder.leftSprite = var0.loadSprite(var11, true);
            var11.flipHorizontal();
            ButtonSprites.rightSprite = var0.loadSprite(var11, true);
         } else {
            // The plain bar is drawn only on frames where the sprites are not yet ready.
            var0.B(var1, var2, var3, var5, var10 << 24 | 1414993901 * ColorHolder.bgColor, 1);
         }
      }

      if (ClockSync.middleSprite != null && SpriteHolder.leftSprite != null) {
         // Count of whole middle tiles between the two end caps, using integer division. E.g.
         // width 200, cap 10 and tile 30 give 180 / 30 = 6 tiles.
         int var14 = (var3 - SpriteHolder.leftSprite.getWidth() * 2) / ClockSync.middleSprite.getWidth();

         for(int var13 = 0; var13 < var14; ++var13) {
            ClockSync.middleSprite.draw(var1 + SpriteHolder.leftSprite.getWidth() + var13 * ClockSync.middleSprite.getWidth(), var2);
         }

         // The caps are drawn after the tiles, so a cap covers any tile that reaches it.
         SpriteHolder.leftSprite.draw(var1, var2);
         ButtonSprites.rightSprite.draw(var1 + var3 - ButtonSprites.rightSprite.getWidth(), var2);
      }

      // Baseline is y + (20 - pad) / 2 + pad, e.g. pad 8 gives y + 14. The colour is forced
      // opaque.
      var6.drawLeftAligned(var8, var1 + 3, var2 + ( (20 - var7.paddingTop * 835794751) / 2 ) + 835794751 * var7.paddingTop, BehaviorType.textColor * -714333035 | 0xff000000, -1, (short)-26631);
      // Shades the area below the first var5 rows with the same translucent colour.
      var0.B(var1, var5 + var2, var3, var4 - var5, var10 << 24 | 1414993901 * ColorHolder.bgColor, 1);
   }

   /**
    * Targets the alternate cursor when useAltTarget is set.
    */
   static final void runWidgetScript(ScriptState var0, int var1) {
      MapCursor var2;
      if (var0.useSecondary) {
         var2 = var0.mapCursorB;
      } else {
         var2 = var0.mapCursorA;
      }

      ObjectDefinition var3 = var2.definition;
      WidgetGroup var4 = var2.group;
      MotionState.setWidgetText(var3, var4, var0, -2017172902);
   }
}
