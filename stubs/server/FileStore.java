/*
 * Stand-in for the game's server: the small cache the stand-in file server serves. It is built in
 * memory at start and holds only blank placeholder files, none of the game's art or data.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * The placeholder cache. Every index from 0 to LAST_INDEX exists and lists the same groups
 * (0 .. groups-1; the setting groups, default 1), each holding one file (id 0; see files for the
 * groups of more); the first sprite
 * index (8) lists at least one group per icon name the loading stages look up. Its content is
 * what the client's loading stages read from that index first: in the font metrics index (13,
 * read by BitmapFont) a font with version 0, no kerning, 256 advances of 6, line height 12,
 * two unused zero bytes and the paddings 12 (top) and 3 (bottom); in the sprite indexes (8, 32 and 34, read by ImageLoader.decode) 256 blank 1x1
 * images, but for the fonts and the minimap's mask in the first sprite index and the fonts' metrics
 * (FontFiles, InterfaceFiles); the huffman table (10) codes each byte in 8 bits; the "details" group (23) holds
 * the one area of MapElementFiles and the texture index (26) a texture count of 0; group 0 of the component index (3)
 * holds the root interface's components and group 1 of the client-script index (4) the chat box
 * script (InterfaceFiles); group 0 of the defaults index (28) six files (see gameDefaults);
 * groups 0 and 1 of the loading-screen index (33) a list of one screen holding the news panel;
 * group 0 of the sound effect (0), song (6) and instrument (12) indexes the music files of
 * MusicFiles; group 4 of the config index (2) and group 12 of the first sprite index (8), which
 * the client's kit loader reads its kits and their models from, the player's kit and its model
 * (PlayerFiles); group 16 of the config index (2) and group 1 of index 7 the hit mark's
 * definition and sprite (ActorFiles); the sequence (20), its frames (0, groups 1 and 2) and
 * base (1), the spot animation (21) and its model (7, group 2) of AnimationFiles; group 0 of the
 * item index (19) the item of ItemFiles; group 0 of the location index (16) the location type of
 * LocationFiles; groups 60 and 61 of the config index (2) the player and
 * client var types of VarTypeFiles; elsewhere a single 0 byte, the end
 * opcode an empty definition is made of. All are
 * stored uncompressed. The map index (23) also lists the map squares of MapFiles, and the folder
 * of the maps setting replaces any group (see MapFiles).
 *
 * Containers, as the client's CacheIndex.decompressContainer reads them: a compression byte (0),
 * the length as an int, then the bytes. Over the network no version trailer follows.
 *
 * Reference tables (index 255, group = index), as GroupedIntTable.decodeTable reads them: format 6,
 * revision int, flags byte 1 (named), group count short, group id deltas (shorts), the name hash
 * of each group (the hash of its id written as text, so no name the client asks for matches),
 * the CRC-32 of each group's container, the version of each, the file count of each (short), the
 * file id deltas (shorts), then the name hash of each file (0).
 *
 * Master table (index 255, group 255): a container holding the number of indexes (one byte), then
 * per index the CRC-32 of its reference-table container and the revision of that table (two
 * ints). The client has no reader for it yet (the cache factory is missing): this is the layout
 * offered.
 */
class FileStore {

   static final int LAST_INDEX = 37;
   static final int REVISION = 1;

   final byte[][] referenceTables = new byte[LAST_INDEX + 1][];
   final int groups;
   final byte[] masterTable;
   static final int FONT_METRICS_INDEX = 13;
   static final int[] SPRITE_INDEXES = {8, 32, 34};
   // The archives whose group 0 the loading stages look up by name ("huffman", "details")
   static final int HUFFMAN_INDEX = 10;
   // The sprite groups the loading stages look up by name in the first sprite index
   // (ScriptValueType.loadMinimapSettings), each one group of blank sprites
   static final int ICON_INDEX = 8;
   static final String[] ICON_GROUPS = {"headicons_pk", "headicons_prayer", "hint_headicons", "hint_mapmarkers",
         "mapflag", "cross", "mapdots", "name_icons", "floorshadows", "compass", "otherlevel", "hint_mapedge"};
   static final int DETAILS_INDEX = 23;
   // The texture definitions the definition-loaders stage reads first: a count short of 0
   static final int TEXTURE_INDEX = 26;
   static final int COMPONENT_INDEX = 3;
   static final int DEFAULTS_INDEX = 28;
   // The loading-screen archive (DataParser): group 0 the screen list, group 1 the screens
   static final int LOADING_SCREEN_INDEX = 33;

   final byte[] emptyDefinition = container(new byte[] {0});
   final byte[] fontMetrics = container(fontMetrics());
   final byte[] sprites = container(blankSprites(256));
   final byte[] huffman = container(huffmanTable());
   // The one area (MapElementFiles) and no textures
   final byte[] details = container(MapElementFiles.area());
   final byte[] textures = container(new byte[2]);
   // The root interface, group 0 of the component index: the components of InterfaceFiles (the
   // game view, whose load hook names the client script of the setting onLoadScript, no hook
   // when -1; the chat box; the minimap)
   final byte[] component;
   // The chat box script (InterfaceFiles.chatScript) and the minimap's mask (InterfaceFiles.mask)
   final byte[] chatScript = container(InterfaceFiles.chatScript());
   final byte[] minimapMask = container(InterfaceFiles.mask());
   // The defaults group holds six files: files 0 and 1 a single 0 byte each; file 2 the NPC
   // render defaults (DefinitionDecoder: opcode 1 with an empty list); file 3 the world defaults
   // (ModelDefinition), which name the interface the loading stages check (opcode 5, a three-byte
   // id: interface 0); file 4, the input behaviour (DefinitionDecoder2), a single 0 byte; file 5,
   // the menu's model config (ModelConfig): the noted and the plain ground item's name colours
   // (opcodes 12 and 13, an RGB int each: orange), then 0. After the bytes of the files, the
   // size changes of the one chunk (1, 0, 2, 2, -4 and 10) and the chunk count (1).
   final byte[] gameDefaults = container(new byte[] {0, 0, 1, 0, 0, 5, 0, 0, 0, 0, 0,
         12, 0, (byte) 0xff, (byte) 0xb0, 0x40, 13, 0, (byte) 0xff, (byte) 0xb0, 0x40, 0,
         0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 2, -1, -1, -1, -4, 0, 0, 0, 10, 1});
   // The loading-screen list 0 (DataParser.parseEntries): flags 0, one screen, screen 0 shown
   // for 5000 ms with no fade (unsigned shorts)
   final byte[] screenList = container(new byte[] {0, 1, 0, 0, 5000 >>> 8, (byte) 5000, 0, 0});
   // Screen 0 (HandlerTable.readHandlers): one element, mode 3 (TILE, the news panel), as
   // TileDescriptor.readSceneEntry reads it: news entry 0, centred across (1) and at the bottom
   // (0), no x or y offset (smarts), 400 wide and 100 high, opaque white text (an ARGB int; the
   // toolkit draws no ink for alpha 0), an opaque black shadow, a dark grey fill and the fill flag set
   final byte[] newsScreen = container(new byte[] {1, 3, 0, 1, 0, 0, 0, 400 >>> 8, (byte) 400, 0, 100,
         (byte) 255, (byte) 255, (byte) 255, (byte) 255, (byte) 255, 0, 0, 0, (byte) 255, 32, 32, 32, 1});

   /** The map squares and the files of the maps folder, served before the placeholders. */
   final MapFiles maps;

   FileStore(int groups, MapFiles maps) {
      this(groups, maps, -1);
   }

   FileStore(int groups, MapFiles maps, int onLoadScript) {
      this.groups = groups;
      this.maps = maps;
      this.component = container(InterfaceFiles.group(InterfaceFiles.components(onLoadScript)));
      for (int index = 0; index <= LAST_INDEX; ++index) {
         this.referenceTables[index] = container(referenceTable(index));
      }

      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeByte(LAST_INDEX + 1);
         for (int index = 0; index <= LAST_INDEX; ++index) {
            out.writeInt(crc(this.referenceTables[index]));
            out.writeInt(REVISION);
         }
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      this.masterTable = container(bytes.toByteArray());
   }

   /** The icon index holds a group per icon name; every other index the configured groups. */
   int groupCount(int index) {
      return this.placeholderCount(index) + this.maps.added(index);
   }

   /** The groups before those MapFiles adds to the index. */
   int placeholderCount(int index) {
      if (index == LOADING_SCREEN_INDEX) {
         return Math.max(this.groups, 2);
      }
      // The fonts and the minimap's mask (FontFiles, InterfaceFiles; the sprite index also holds
      // the player's model), and the chat box script
      if (index == ICON_INDEX) {
         return Math.max(Math.max(this.groups, InterfaceFiles.MASK_GROUP + 1), PlayerFiles.groups(index));
      }
      if (index == FONT_METRICS_INDEX) {
         return Math.max(this.groups, FontFiles.groups());
      }
      // The same fonts in the loading sprites (32, or 34 on a small heap), for the loading screen
      if (index == 32 || index == 34) {
         return Math.max(this.groups, FontFiles.groups());
      }
      if (index == InterfaceFiles.SCRIPT_INDEX) {
         return Math.max(this.groups, Math.max(InterfaceFiles.CHAT_SCRIPT, SocialService.SCRIPT) + 1);
      }
      // The player's kit and its model, and the hit mark's definition and sprite, need their
      // groups (see PlayerFiles, ActorFiles)
      if (PlayerFiles.groups(index) > 0) {
         return Math.max(Math.max(Math.max(Math.max(this.groups, index == ICON_INDEX ? ICON_GROUPS.length : 0), PlayerFiles.groups(index)), ActorFiles.groups(index)), VarTypeFiles.groups(index));
      }
      return index == ICON_INDEX ? Math.max(this.groups, ICON_GROUPS.length) : Math.max(Math.max(this.groups, ActorFiles.groups(index)), AnimationFiles.groups(index));
   }

   /** The container for a request, or null when the cache has no such group. */
   byte[] get(int index, int group) {
      if (index == 255) {
         if (group == 255) {
            return this.masterTable;
         }

         return group >= 0 && group <= LAST_INDEX ? this.referenceTables[group] : null;
      }

      if (index < 0 || index > LAST_INDEX || group < 0 || group >= this.groupCount(index)) {
         return null;
      }

      return this.placeholder(index, group);
   }

   byte[] placeholder(int index, int group) {
      byte[] given = this.maps.container(index, group, this.groupName(index, group));
      if (given != null) {
         return given;
      }

      // The music player's song, instrument and sound (see MusicFiles)
      byte[] music = MusicFiles.container(index, group);
      if (music != null) {
         return music;
      }

      // The player's kit and its model (see PlayerFiles)
      byte[] player = PlayerFiles.container(index, group);
      if (player != null) {
         return player;
      }

      // The hit mark's definition and sprite (see ActorFiles)
      byte[] actor = ActorFiles.container(index, group);
      if (actor != null) {
         return actor;
      }

      // The sequence, its frames and base, the spot animation and its model (see AnimationFiles)
      byte[] animation = AnimationFiles.container(index, group);
      if (animation != null) {
         return animation;
      }

      // The item type the game session lays on the ground (see ItemFiles)
      byte[] item = ItemFiles.container(index, group);
      if (item != null) {
         return item;
      }

      // The location type a locations file of the maps folder names (see LocationFiles)
      byte[] location = LocationFiles.container(index, group);
      if (location != null) {
         return location;
      }

      // The var types (see VarTypeFiles)
      byte[] varTypes = VarTypeFiles.container(index, group);
      if (varTypes != null) {
         return varTypes;
      }

      // The map element near the start tile (see MapElementFiles)
      byte[] element = MapElementFiles.container(index, group);
      if (element != null) {
         return element;
      }

      if (index == COMPONENT_INDEX) {
         return this.component;
      }

      // The fonts, the minimap's mask and the chat box script (FontFiles, InterfaceFiles)
      if (index == ICON_INDEX && FontFiles.font(group) >= 0) {
         return FontFiles.SPRITES[FontFiles.font(group)];
      }
      if ((index == 32 || index == 34) && FontFiles.font(group) >= 0) {
         return FontFiles.SPRITES[FontFiles.font(group)];
      }
      if (index == FONT_METRICS_INDEX && FontFiles.font(group) >= 0) {
         return FontFiles.METRICS[FontFiles.font(group)];
      }
      if (index == ICON_INDEX && group == InterfaceFiles.MASK_GROUP) {
         return this.minimapMask;
      }
      if (index == InterfaceFiles.SCRIPT_INDEX && group == InterfaceFiles.CHAT_SCRIPT) {
         return this.chatScript;
      }
      // The social script (SocialService)
      if (index == InterfaceFiles.SCRIPT_INDEX && group == SocialService.SCRIPT) {
         return SocialService.SCRIPT_CONTAINER;
      }

      if (index == LOADING_SCREEN_INDEX && group < 2) {
         return group == 0 ? this.screenList : this.newsScreen;
      }

      if (index == DEFAULTS_INDEX && group == 0) {
         return this.gameDefaults;
      }

      if (index == FONT_METRICS_INDEX) {
         return this.fontMetrics;
      }

      if (index == HUFFMAN_INDEX) {
         return this.huffman;
      }

      if (index == DETAILS_INDEX) {
         return this.details;
      }

      if (index == TEXTURE_INDEX) {
         return this.textures;
      }

      for (int sprite : SPRITE_INDEXES) {
         if (index == sprite) {
            return this.sprites;
         }
      }

      return this.emptyDefinition;
   }

   /**
    * The name a group is looked up by: the two groups the loading stages ask for by name, and
    * otherwise the group's id as text, which no name the client asks for matches. The client's
    * name hash of a lower-case ASCII name is its String hash code.
    */
   String groupName(int index, int group) {
      if (group >= this.placeholderCount(index)) {
         return this.maps.addedName(index, group - this.placeholderCount(index));
      }
      if (index == ICON_INDEX && group < ICON_GROUPS.length) {
         return ICON_GROUPS[group];
      }
      if (index == ICON_INDEX && FontFiles.font(group) >= 0) {
         return FontFiles.NAMES[FontFiles.font(group)];
      }
      if ((index == 32 || index == 34) && FontFiles.font(group) >= 0) {
         return FontFiles.NAMES[FontFiles.font(group)];
      }
      if (group == 0 && index == HUFFMAN_INDEX) {
         return "huffman";
      }
      if (group == 0 && index == DETAILS_INDEX) {
         return "details";
      }
      return "group" + group;
   }

   // A flat chat-compression table: every byte value is coded in 8 bits.
   static byte[] huffmanTable() {
      byte[] lengths = new byte[256];
      java.util.Arrays.fill(lengths, (byte) 8);
      return lengths;
   }

   static byte[] fontMetrics() {
      byte[] font = new byte[2 + 256 + 1 + 4];
      java.util.Arrays.fill(font, 2, 258, (byte) 6);
      font[258] = 12;
      // paddingTop and paddingBottom: a row of text takes their sum (15 px)
      font[261] = 12;
      font[262] = 3;
      return font;
   }

   /**
    * count images of 1x1 in the client's sprite layout (ImageLoader.decode): the count (int), then
    * per image the left offset, height, width and the right, top and bottom offsets (ints: 0, 1,
    * 1, 0, 0, 0), its one pixel (an int, 0: transparent) and the alpha flag (a byte, 0).
    */
   static byte[] blankSprites(int count) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      try {
         out.writeInt(count);
         for (int i = 0; i < count; ++i) {
            blankSprite(out);
         }
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }

   /** A blank sprite entry: no offsets, 1 by 1, one transparent pixel. */
   static void blankSprite(DataOutputStream out) throws IOException {
      out.writeInt(0);
      out.writeInt(1);
      out.writeInt(1);
      out.writeInt(0);
      out.writeInt(0);
      out.writeInt(0);
      out.writeInt(0);
      out.writeByte(0);
   }

   byte[] referenceTable(int index) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      int count = this.groupCount(index);
      try {
         out.writeByte(6);
         out.writeInt(REVISION);
         out.writeByte(1);
         out.writeShort(count);
         for (int group = 0; group < count; ++group) {
            out.writeShort(group == 0 ? 0 : 1);
         }

         for (int group = 0; group < count; ++group) {
            out.writeInt(groupName(index, group).hashCode());
         }

         for (int group = 0; group < count; ++group) {
            out.writeInt(crc(this.placeholder(index, group)));
         }

         for (int group = 0; group < count; ++group) {
            out.writeInt(REVISION);
         }

         for (int group = 0; group < count; ++group) {
            out.writeShort(files(index, group));
         }

         for (int group = 0; group < count; ++group) {
            for (int file = 0; file < files(index, group); ++file) {
               out.writeShort(file == 0 ? 0 : 1);
            }
         }

         for (int group = 0; group < count; ++group) {
            for (int file = 0; file < files(index, group); ++file) {
               out.writeInt(index == 23 && groupName(index, group).equals(MapElementFiles.AREA) ? "area".hashCode() : 0);
            }
         }
      } catch (IOException impossible) {
         throw new IllegalStateException(impossible);
      }

      return bytes.toByteArray();
   }

   /** The number of files in a group: six in the defaults group, the root interface's components in each component group, one elsewhere. */
   static int files(int index, int group) {
      if (index == COMPONENT_INDEX) {
         return InterfaceFiles.COUNT;
      }
      if (VarTypeFiles.files(index, group) > 0) {
         return VarTypeFiles.files(index, group);
      }
      return index == DEFAULTS_INDEX && group == 0 ? 6 : 1;
   }

   /** An uncompressed container: compression 0, the length, the bytes. */
   static byte[] container(byte[] data) {
      byte[] out = new byte[5 + data.length];
      out[1] = (byte) (data.length >>> 24);
      out[2] = (byte) (data.length >>> 16);
      out[3] = (byte) (data.length >>> 8);
      out[4] = (byte) data.length;
      System.arraycopy(data, 0, out, 5, data.length);
      return out;
   }

   static int crc(byte[] data) {
      CRC32 crc = new CRC32();
      crc.update(data, 0, data.length);
      return (int) crc.getValue();
   }
}
