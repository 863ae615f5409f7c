/**
 * Terrain definitions are looked up by id: a lookup tries the shared cache, otherwise reads file
 * id from group 0 of the static archive. It then decodes that file as a stream of opcodes ended by
 * a zero byte and stores the result in the cache. The archive must be set, through one of the
 * setters, before the first cache miss, since the lookups read it with no null check. The lookup,
 * setter and decode methods come in several copies that behave alike apart from pass-through
 * arguments. The class also holds client helpers for script stacks, widget actions and alpha
 * blending of packed colours.
 */
public class TerrainDefinition {

   static ObjectCache cache;
   static CacheIndex archive;
   static final int ARCHIVE_GROUP = 0;
   public int texture;
   public boolean opcode6Flag;
   public int height;
   public int rotation;
   public int shape;
   public int width;
   public boolean opcode7Flag;
   /**
    * The flag RenderBuffer hands on with each vertex group (likely opcode6Flag or opcode7Flag, the
    * tree does not say which); nothing sets it.
    */
   public boolean enabled;

   static {
      // Shared by every lookup method here and by Alignment.getDefinition, so each sees
      // definitions the others stored.
      cache = new ObjectCache(64);
   }

   /**
    * These defaults are kept when the file is missing or lacks the matching opcode; both flags
    * start false.
    */
   public TerrainDefinition() {
      this.texture = 678960045;
      this.opcode6Flag = false;
      this.height = 1015384256;
      this.rotation = -1587439110;
      this.shape = 341945027;
      this.width = 1366838848;
      this.opcode7Flag = false;
   }

   public static void setArchive(CacheIndex archive) {
      TerrainDefinition.archive = archive;
   }

   /**
    * A missing file still produces a default definition, which is cached under the id so a repeat
    * lookup can skip the archive.
    */
   public static TerrainDefinition getDefinition(int id) {
      TerrainDefinition definition = (TerrainDefinition)TerrainDefinition.cache.get(id);
      if(definition != null) {
         return definition;
      }
      byte[] data = TerrainDefinition.archive.getFileBytes(0, id, (byte) 16);
      definition = new TerrainDefinition();
      if(data != null) {
         definition.decodeOpcodes(new RS2Buffer(data), id, 1422451127);
      }
      TerrainDefinition.cache.store(definition, id);
      return definition;
   }

   /**
    * Each nonzero byte is an opcode handed to decodeOpcode, which reads that opcode's operands. An
    * opcode it does not know reads nothing, so the next byte is taken as an opcode.
    */
   void decodeOpcodes(RS2Buffer buffer, int id, int unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }
         this.decodeOpcode(buffer, opcode, id, -1498407007);
      }
   }

   public static void setCacheArchive(CacheIndex archive) {
      TerrainDefinition.archive = archive;
   }

   public static void setIndexArchive(CacheIndex archive) {
      TerrainDefinition.archive = archive;
   }

   public static void setDataArchive(CacheIndex archive) {
      TerrainDefinition.archive = archive;
   }

   public static TerrainDefinition loadDefinition(int id) {
      TerrainDefinition definition = (TerrainDefinition)TerrainDefinition.cache.get(id);
      if(definition != null) {
         return definition;
      }
      byte[] data = TerrainDefinition.archive.getFileBytes(0, id, (byte) 53);
      definition = new TerrainDefinition();
      if(data != null) {
         definition.decodeOpcodes(new RS2Buffer(data), id, 1383823560);
      }
      TerrainDefinition.cache.store(definition, id);
      return definition;
   }

   public static TerrainDefinition fetchDefinition(int id) {
      TerrainDefinition definition = (TerrainDefinition)TerrainDefinition.cache.get(id);
      if(definition != null) {
         return definition;
      }
      byte[] data = TerrainDefinition.archive.getFileBytes(0, id, (byte) 17);
      definition = new TerrainDefinition();
      if(data != null) {
         definition.decodeOpcodes(new RS2Buffer(data), id, 1183326099);
      }
      TerrainDefinition.cache.store(definition, id);
      return definition;
   }

   void decodeOpcode(RS2Buffer buffer, int opcode, int id, int unused) {
      if(opcode == 1) {
         this.texture = buffer.readUnsignedShort(-937710807) * -678960045;
         // A value of 65535 resets texture to the constructor default.
         if(65535 == 1783365595 * this.texture) {
            this.texture = 678960045;
         }
      } else if(opcode == 2) {
         // Both sizes are stored one above the short read, so 0 gives 1 and 65535 gives 65536.
         this.width = (buffer.readUnsignedShort(-937710807) + 1) * 1229316409;
         this.height = (buffer.readUnsignedShort(-937710807) + 1) * 2029131299;
      } else if(3 == opcode) {
         // The byte is read and discarded so that the following opcode lines up.
         buffer.readByte(27886680);
      } else if(4 == opcode) {
         this.rotation = buffer.readUnsignedByte(-700559597) * 1353764093;
      } else if(opcode == 5) {
         this.shape = buffer.readUnsignedByte(-700559597) * 341945027;
      } else if(opcode == 6) {
         // Opcodes 6 and 7 carry no operands.
         this.opcode6Flag = true;
      } else if(opcode == 7) {
         this.opcode7Flag = true;
      }
   }

   void decodeAllOpcodes(RS2Buffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }
         this.decodeOpcode(buffer, opcode, id, -2102889341);
      }
   }

   /**
    * Decodes exactly as decodeOpcode does, so a change to the opcode layout has to be made in each
    * copy.
    */
   void decodeOpcodeCopyA(RS2Buffer buffer, int opcode, int id) {
      if(opcode == 1) {
         this.texture = buffer.readUnsignedShort(-937710807) * -678960045;
         if(65535 == 1783365595 * this.texture) {
            this.texture = 678960045;
         }
      } else if(opcode == 2) {
         this.width = (buffer.readUnsignedShort(-937710807) + 1) * 1229316409;
         this.height = (buffer.readUnsignedShort(-937710807) + 1) * 2029131299;
      } else if(3 == opcode) {
         buffer.readByte(1658693282);
      } else if(4 == opcode) {
         this.rotation = buffer.readUnsignedByte(-700559597) * 1353764093;
      } else if(opcode == 5) {
         this.shape = buffer.readUnsignedByte(-700559597) * 341945027;
      } else if(opcode == 6) {
         this.opcode6Flag = true;
      } else if(opcode == 7) {
         this.opcode7Flag = true;
      }
   }

   void decodeOpcodeCopyB(RS2Buffer buffer, int opcode, int id) {
      if(opcode == 1) {
         this.texture = buffer.readUnsignedShort(-937710807) * -678960045;
         if(65535 == 1783365595 * this.texture) {
            this.texture = 678960045;
         }
      } else if(opcode == 2) {
         this.width = (buffer.readUnsignedShort(-937710807) + 1) * 1229316409;
         this.height = (buffer.readUnsignedShort(-937710807) + 1) * 2029131299;
      } else if(3 == opcode) {
         buffer.readByte(1829531573);
      } else if(4 == opcode) {
         this.rotation = buffer.readUnsignedByte(-700559597) * 1353764093;
      } else if(opcode == 5) {
         this.shape = buffer.readUnsignedByte(-700559597) * 341945027;
      } else if(opcode == 6) {
         this.opcode6Flag = true;
      } else if(opcode == 7) {
         this.opcode7Flag = true;
      }
   }

   void decodeOpcodeCopyC(RS2Buffer buffer, int opcode, int id) {
      if(opcode == 1) {
         this.texture = buffer.readUnsignedShort(-937710807) * -678960045;
         if(65535 == 1783365595 * this.texture) {
            this.texture = 678960045;
         }
      } else if(opcode == 2) {
         this.width = (buffer.readUnsignedShort(-937710807) + 1) * 1229316409;
         this.height = (buffer.readUnsignedShort(-937710807) + 1) * 2029131299;
      } else if(3 == opcode) {
         buffer.readByte(-805624513);
      } else if(4 == opcode) {
         this.rotation = buffer.readUnsignedByte(-700559597) * 1353764093;
      } else if(opcode == 5) {
         this.shape = buffer.readUnsignedByte(-700559597) * 341945027;
      } else if(opcode == 6) {
         this.opcode6Flag = true;
      } else if(opcode == 7) {
         this.opcode7Flag = true;
      }
   }

   public static void placeObject(ConnectionState connection, int x, int y, byte unused) {
      // A pooled frame is taken first, then filled with the connection and coordinates.
      ScriptState state = ScriptStatePool.allocateFrame((byte) -35);
      ScriptRunner.initSceneState(connection, x, y, state, -266286989);
   }

   static final void updateFlagged(ScriptState state, byte unused) {
      if(client.flushPending) {
         ScriptDispatcher.dispatcher.flush((byte) 0);
      }
   }

   static final void queueEntityAction(TileNode entity, int id, int x, int y, int p1, int p2, int p3, int p4, int p5, int p6, short flag) {
      // Nothing happens unless loadModelIfAbsent reports true. A disabled entity is then removed
      // rather than acted on, and a null entity takes the action branch.
      if(ObjectDefinition5.loadModelIfAbsent(id, null, -2079629211)) {
         if(entity != null && !entity.isEnabled(1385214721)) {
            SceneLoader.removeSpawnedEntity(entity, true, false, 1777567429);
         } else {
            // Here the group is indexed by the whole id, not by id >> 16 as in the stack
            // operations.
            WidgetGroup widget = CameraManager.widgetGroups[id];
            client.queueComponentAction(widget, widget.getRoot(1714146691), -1, x, y, p1, p2, p3, p4, p5, p6);
         }

      }
   }

   static final void popStringToComponent(ObjectDefinition definition, WidgetGroup widget, ScriptState state, int unused) {
      String text = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      // When the helper returns an array, the text's last character is dropped before the
      // arguments are built, so a 5-character text keeps its first 4.
      if(ScriptHelpers.popIntArrayIfYSuffix(text, state, (byte) 86) != null) {
         text = text.substring(0, text.length() - 1);
      }

      definition.scriptArgs = ScriptOps2.buildScriptArgs(text, state, -1286592513);
      definition.hasScriptArgs = true;
   }

   static final void popComponentFromStack(ScriptState state, byte unused) {
      int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      ObjectDefinition definition = ScriptOps2.getWidget(id, -1446544960);
      // Same pop as in EntryRef, but the component goes to ComponentOps.applyComponent.
      WidgetGroup widget = CameraManager.widgetGroups[id >> 16];
      ComponentOps.applyComponent(definition, widget, state, 469663418);
   }

   // Blends the colour over the overlay, using the colour's top byte as its alpha.
   public static int blendColour(int overlay, int colour, int unused) {
      // With alpha 255 the inverse is 0, so the overlay adds nothing, and a colour channel of 200
      // comes out as 200 × 255 / 256, floored to 199.
      int alpha = colour >>> 24;
      int inverse = 255 - alpha;
      // Red and blue are scaled together and green apart, and each product lands in the bits its
      // mask keeps. The shift then moves every channel back into place, leaving the top byte 0.
      // The red product can reach bit 31, so the unsigned shift avoids sign extension.
      colour = ((colour & 0xff00ff) * alpha & -16711936 | (colour & '\uff00') * alpha & 16711680) >>> 8;
      // The overlay is weighted by 255 minus alpha in the same way, and its own top byte is
      // dropped.
      return (((overlay & 0xff00) * inverse & 16711680 | (overlay & 0xff00ff) * inverse & -16711936) >>> 8) + colour;
   }

   public static void queueRequest(ActionTable actions, int unused) {
      // The actions are wrapped in a new ClientActionHandler before being queued.
      RequestDispatcher.enqueueBounded(new ClientActionHandler(actions), (short)17370);
   }

   /** Cache indexes the loaders open at start (the loading steps wait on them). */
   public static CacheIndex cacheIndex;
}
