/*
 * Stand-in for the game's server: the root interface the stand-in file server serves (the game
 * view, a chat box and a minimap), the client script that fills the chat box, and the minimap's
 * mask sprite. All are made here; none is the game's.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Interface 0 (group 0 of the component index, 3) holds COUNT files, one component each, as
 * ObjectDefinition.decode reads them (version 0): the version byte, the type, the content type
 * (short), x, y, width and height (shorts), the four size and position modes (bytes), the parent
 * (short, 0xFFFF for none: the parent is file parent of the same group), the flags byte (0), the
 * type's block, the settings (three bytes, 0 but the button's), no option slots (0), the name
 * "", no params (0; the button: the counts byte 1, one string, and its option's name), the
 * option "", three bytes 0, the label "", no map icon (0xFFFF), no int or string vars (0,
 * 0), then the 21 script lists (a count byte each; the first, the load hook, holds for a script
 * id of 0 or more one int argument: type 0 and the id) and the five trigger lists (0 each).
 *
 * 0 (ROOT): a layer (type 0: scroll width and height, shorts 0) as wide and high as the frame
 * (size modes 1, less nothing), content type 1337 (the game view); its load hook runs the setting
 * onLoadScript. 1: the chat box's back, a filled rectangle (type 3: colour int, filled byte,
 * transparency byte) at the bottom left of the root. 2 (CHAT_TEXT): the chat box's line, a text
 * component (type 4: the font id as a large smart, the text, the line height, the horizontal and
 * vertical alignments, the shadow flag, the colour int, the transparency and one more byte) in
 * the font "p12_full" of FontFiles. 3 (MINIMAP): a sprite component (type 5: the sprite id int,
 * a short, a flags byte, the transparency, the outline, the tint int, the two flip bytes and the
 * colour int) at the top right of the root, whose sprite is the minimap's mask (MASK_GROUP of the
 * sprite index, 8) and whose content type is MINIMAP_CONTENT (WidgetTreeDrawer draws the minimap
 * there; the tree does not name that content type). 4: the button's back, a filled grey rectangle
 * above the chat box. 5 (BUTTON): the button, a text component over it whose settings (BUTTON_SETTINGS)
 * allow option 0 and whose one string param names it (BUTTON_OPTION): the client's tick pass
 * (WidgetTreeDrawer.queueComponentActions) queues it as a menu entry while the mouse is over the
 * button, and choosing it sends the component option packet (ScriptHandlers.sendWidgetAction),
 * which the game session logs and answers with a chat message (LoginService.componentOption).
 * 6 (WORLD_MAP) and 7 (WORLD_MAP_OVERVIEW): rectangles (type 3) below the minimap whose content
 * types (WORLD_MAP_CONTENT and the next) have WidgetTreeDrawer draw the world map's area
 * (MapElementFiles.AREA) and its overview there.
 *
 * The chat box script (CHAT_SCRIPT, group of the client-script index, 4), in the layout
 * LoadUiUpdater.decode states: push 0 (op 308), the text of history line 0, the newest
 * (op 851, ScriptOpcode.pushEntryString), push the chat line's component id (op 308), set that
 * component's text (op 195, EntryTable.loadWidgetByStack), return (op 1045). The game session
 * runs it with the run-script packet after each chat message (LoginService.writeMessage).
 */
class InterfaceFiles {

   static final int ROOT = 0;
   static final int CHAT_TEXT = 2;
   static final int MINIMAP = 3;
   static final int BUTTON = 5;
   static final int WORLD_MAP = 6;
   static final int WORLD_MAP_OVERVIEW = 7;
   static final int COUNT = 8;
   /** The button's option: settings bit 1 allows option 0 (WidgetSettings), named "Press". */
   static final int BUTTON_SETTINGS = 2;
   static final String BUTTON_OPTION = "Press";
   static final String BUTTON_TEXT = "Button";
   static final int GAME_VIEW_CONTENT = 1337;
   /** The minimap's content type: a numbering the tree does not hold, the one after the game view's. */
   static final int MINIMAP_CONTENT = 1338;
   static final int MINIMAP_SIZE = 150;
   /** The world map's content type and its overview's (the next): the project's numbering, after the minimap's. */
   static final int WORLD_MAP_CONTENT = 1339;
   /** The minimap's mask in the sprite index, past the fonts' groups. */
   static final int MASK_GROUP = FontFiles.FIRST_GROUP + FontFiles.NAMES.length;
   static final int SCRIPT_INDEX = 4;
   static final int CHAT_SCRIPT = 1;

   /** The component files of interface 0, in file order. */
   static byte[][] components(int onLoadScript) {
      byte[][] files = new byte[COUNT][];
      try {
         Writer root = header(0, GAME_VIEW_CONTENT, 0, 0, 0, 0, 1, 1, 0, 0, -1);
         root.writeShort(0);
         root.writeShort(0);
         files[ROOT] = root.tail(onLoadScript);

         Writer back = header(3, 0, 4, 4, 506, 40, 0, 0, 0, 2, ROOT);
         back.writeInt(0x000000);
         back.writeByte(1);
         back.writeByte(96);
         files[1] = back.tail(-1);

         Writer text = header(4, 0, 10, 8, 494, 24, 0, 0, 0, 2, ROOT);
         text.writeShort(FontFiles.FIRST_GROUP + 1);
         text.writeString("");
         text.writeByte(0);
         text.writeByte(0);
         text.writeByte(1);
         text.writeByte(1);
         text.writeInt(0xffff00);
         text.writeByte(0);
         text.writeByte(0);
         files[CHAT_TEXT] = text.tail(-1);

         Writer minimap = header(5, MINIMAP_CONTENT, 8, 8, MINIMAP_SIZE, MINIMAP_SIZE, 0, 0, 2, 0, ROOT);
         minimap.writeInt(MASK_GROUP);
         minimap.writeShort(0);
         minimap.writeByte(0);
         minimap.writeByte(0);
         minimap.writeByte(0);
         minimap.writeInt(0);
         minimap.writeByte(0);
         minimap.writeByte(0);
         minimap.writeInt(0);
         files[MINIMAP] = minimap.tail(-1);

         Writer buttonBack = header(3, 0, 4, 48, 80, 20, 0, 0, 0, 2, ROOT);
         buttonBack.writeInt(0x404040);
         buttonBack.writeByte(1);
         buttonBack.writeByte(0);
         files[BUTTON - 1] = buttonBack.tail(-1);

         Writer button = header(4, 0, 4, 48, 80, 20, 0, 0, 0, 2, ROOT);
         button.writeShort(FontFiles.FIRST_GROUP + 1);
         button.writeString(BUTTON_TEXT);
         button.writeByte(0);
         button.writeByte(1);
         button.writeByte(1);
         button.writeByte(1);
         button.writeInt(0xffffff);
         button.writeByte(0);
         button.writeByte(0);
         files[BUTTON] = button.tail(-1, BUTTON_SETTINGS, BUTTON_OPTION);
         int[] mapContents = {WORLD_MAP_CONTENT, WORLD_MAP_CONTENT + 1};
         for (int i = 0; i < 2; ++i) {
            Writer map = header(3, mapContents[i], 8, 16 + MINIMAP_SIZE + i * 108, MINIMAP_SIZE, 100, 0, 0, 2, 0, ROOT);
            map.writeInt(0);
            map.writeByte(0);
            map.writeByte(0);
            files[WORLD_MAP + i] = map.tail(-1);
         }
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return files;
   }

   static Writer header(int type, int content, int x, int y, int width, int height, int widthMode, int heightMode, int xMode,
         int yMode, int parent) throws IOException {
      Writer w = new Writer();
      w.writeByte(0);
      w.writeByte(type);
      w.writeShort(content);
      w.writeShort(x);
      w.writeShort(y);
      w.writeShort(width);
      w.writeShort(height);
      w.writeByte(widthMode);
      w.writeByte(heightMode);
      w.writeByte(xMode);
      w.writeByte(yMode);
      w.writeShort(parent < 0 ? 0xffff : parent);
      w.writeByte(0);
      return w;
   }

   /** The files of a group in one container's data, as the client splits them: one chunk. */
   static byte[] group(byte[][] files) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         for (byte[] file : files) {
            out.write(file);
         }
         int previous = 0;
         for (byte[] file : files) {
            out.writeInt(file.length - previous);
            previous = file.length;
         }
         out.writeByte(1);
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }

   /** The chat box script (see the class comment). */
   static byte[] chatScript() {
      int[][] instructions = {{308, 0}, {851, 0}, {308, ROOT << 16 | CHAT_TEXT}, {195, 0}, {1045, 0}};
      return script("chatbox", instructions, new int[6]);
   }

   /**
    * A client script in LoadUiUpdater's layout: the name, a long 0, the instructions (an op short,
    * an int operand and a 0 byte each), no string constants, the six counts of locals and
    * arguments, and no switch tables.
    */
   static byte[] script(String name, int[][] instructions, int[] counts) {
      Writer w = new Writer();
      try {
         w.writeString(name);
         w.writeLong(0L);
         w.writeInt(instructions.length);
         for (int[] instruction : instructions) {
            w.writeShort(instruction[0]);
            w.writeInt(instruction[1]);
            w.writeByte(0);
         }
         w.writeShort(0);
         for (int count : counts) {
            w.writeShort(count);
         }
         w.writeByte(0);
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return w.bytes.toByteArray();
   }

   /**
    * The minimap's mask: one MINIMAP_SIZE square image in ImageLoader.decode's layout (see
    * FontFiles), opaque white inside the circle that fills it and clear outside.
    */
   static byte[] mask() {
      Writer w = new Writer();
      try {
         int size = MINIMAP_SIZE;
         w.writeInt(1);
         w.writeInt(0);
         w.writeInt(size);
         w.writeInt(size);
         w.writeInt(0);
         w.writeInt(0);
         w.writeInt(0);
         double radius = size / 2.0;
         for (int y = 0; y < size; ++y) {
            for (int x = 0; x < size; ++x) {
               double dx = x + 0.5 - radius;
               double dy = y + 0.5 - radius;
               w.writeInt(dx * dx + dy * dy <= radius * radius ? 0xffffffff : 0);
            }
         }
         w.writeByte(0);
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return w.bytes.toByteArray();
   }

   static final class Writer extends DataOutputStream {
      final ByteArrayOutputStream bytes;

      Writer() {
         this(new ByteArrayOutputStream());
      }

      private Writer(ByteArrayOutputStream bytes) {
         super(bytes);
         this.bytes = bytes;
      }

      void writeString(String text) throws IOException {
         this.write(text.getBytes(LoginService.CHARSET));
         this.writeByte(0);
      }

      /** The rest of the component after its type block, with the load hook's script (-1: none). */
      byte[] tail(int loadScript) throws IOException {
         return this.tail(loadScript, 0, null);
      }

      /**
       * The same with the settings (three bytes) and, when option is not null, one string param,
       * the name of option 0 (the counts byte 1: one string, no int params).
       */
      byte[] tail(int loadScript, int settings, String option) throws IOException {
         this.writeByte(settings >> 16);
         this.writeByte(settings >> 8);
         this.writeByte(settings);
         this.writeByte(0);
         this.writeString("");
         if (option != null) {
            this.writeByte(1);
            this.writeString(option);
         } else {
            this.writeByte(0);
         }
         this.writeString("");
         this.write(new byte[3]);
         this.writeString("");
         this.writeShort(0xffff);
         this.writeByte(0);
         this.writeByte(0);
         if (loadScript >= 0) {
            this.writeByte(1);
            this.writeByte(0);
            this.writeInt(loadScript);
         } else {
            this.writeByte(0);
         }
         this.write(new byte[20 + 5]);
         return this.bytes.toByteArray();
      }
   }
}
