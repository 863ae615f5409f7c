/**
 * An NPC type, decoded by {@link ObjectDefinitionLoader} from an opcode stream that ends with
 * opcode 0: its models, name and options, footprint, animations, icons, its transform table (the
 * variable that picks another type) and the ambient sound it plays while it stands, walks or runs.
 * Unset fields keep the scaled defaults.
 */
public class ActiveFrame {
   /** The shared 256-entry short table (SceneLoader hands the same array to four classes). */
   public static short[] sharedShorts;
   /** The extra region bytes the last region packet carried, kept for the region loader. */
   public static RS2Buffer pendingRegionData;
   /** The appearance that figures spawned with no type wear. */
   public static PlayerAppearance defaultConfig = new PlayerAppearance();
   /**
    * The defaults file whose input condition (behavior, a Condition) ends a cutscene when the tick's
    * input meets it (DisplayMode2.processFrame); null until it is read.
    */
   public static DefinitionDecoder2 current;

   /** The id of this type, read back as id * -201037775. */
   public int id;
   /** The loader that built this type; its model index answers isLoaded. */
   public ObjectDefinitionLoader owner;
   /** The right-click options: the loader's defaults, the first ones replaced by the file's. */
   public String[] names;
   public String name = "null";
   public int level = -1;
   public int[] modelIds;
   /** The head model ids. */
   public int[] frameData;

   int varbitId = -761631897;
   int varpId = 709190873;
   /**
    * The transform table: the type id for each value of the variable, then the default id; null
    * when the type never transforms.
    */
   public int[] transforms;

   /** Footprint in tiles, read back as size * -1520573515. */
   public int size = -563465571;
   /** Turn speed, read back as footprintSize * 1966949725. */
   public int footprintSize = -18424160;
   /** The render animation set, read back as npcId * 1521242771. */
   public int npcId = -25795483;
   public int idleAnimation = 980090613;
   public int headIcon = -614169845;
   public int mapIconId = 793670309;
   public int inverseSize = 340142423;
   public int clickSize = -1944853111;
   public int clickPadding = 0;
   public boolean visible = true;
   public boolean flagged = true;
   public boolean nameVisible = true;
   public boolean randomTint;
   public boolean castsShadow = true;
   public int shadowColourA;
   public int shadowColourB;
   public int shadowAlphaA;
   public int shadowAlphaB;
   public int flags;

   /** The ambient sound ids for the four animation states, each read back times its constant. */
   public int baseVolume = -1000431655;
   public int walkVolume = -1497827265;
   public int runVolume = -399126931;
   public int idleVolume = -1058353967;
   /** Sound range and delay in tiles, read back as sizeX * -869092183 and sizeY * -1441650451. */
   public int sizeX;
   public int sizeY;
   /** Fade time of the sound. */
   public int fadeTime;
   /** Whether the sound loops. */
   public boolean looped;
   public int minVolume;
   public int maxVolume = 255;
   /**
    * The slots a component's script may set on its copy of this type (InterfaceDecoders
    * .setItemArrayValue bounds the slot by this table), and the map from the script's index to a
    * slot; null when the type has none or the index is the slot itself.
    */
   public int[] slots;
   public int[] indexMap;
   /**
    * Whether the NPC turns on the spot at walking speed before it steps (BarMenuSlot.updateMovement);
    * the type layout holds no value for it, so every type keeps the default.
    */
   public boolean runEnabled = true;
   /**
    * The colours the NPC update's model block replaces and their replacements (EntryTable3's
    * 262144 block sizes its arrays by them); the type layout holds none, so both stay null.
    */
   public short[] recolorSrc;
   public short[] recolorDst;
   /**
    * The way the type faces when a region spawns it (SceneRegion.loadDynamicObjects); the type
    * layout holds no value for it, so every type keeps the default.
    */
   public NpcFacing facing = NpcFacing.DEFAULT;

   /**
    * Reads opcode records until opcode 0. The layout is the project's own: opcodes 1 to 39 set the
    * fields in the order they are declared, from names to indexMap (ints by readInt, flags by a
    * byte that is 1 for true, strings by readString, arrays as an int count and the entries; the
    * options fill the first slots, the loader's defaults stay in the rest).
    */
   void load(RS2Buffer buffer, int dummy) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            return;
         }
         this.decode(buffer, opcode);
      }
   }

   void decode(RS2Buffer buffer, int opcode) {
      if (opcode == 1) {
         int count = buffer.readInt(0);
         for (int i = 0; i < count; i++) {
            this.names[i] = buffer.readString((byte) 1);
         }
      } else if (opcode == 2) {
         this.name = buffer.readString((byte) 1);
      } else if (opcode == 3) {
         this.level = buffer.readInt(0);
      } else if (opcode == 4) {
         this.modelIds = readIds(buffer, buffer.readInt(0));
      } else if (opcode == 5) {
         this.frameData = readIds(buffer, buffer.readInt(0));
      } else if (opcode == 6) {
         this.varbitId = buffer.readInt(0) * 761631897;
      } else if (opcode == 7) {
         this.varpId = buffer.readInt(0) * -709190873;
      } else if (opcode == 8) {
         this.transforms = readIds(buffer, buffer.readInt(0));
      } else if (opcode == 9) {
         this.size = buffer.readInt(0) * -563465571;
      } else if (opcode == 10) {
         this.footprintSize = buffer.readInt(0) * -1879623947;
      } else if (opcode == 11) {
         this.npcId = buffer.readInt(0) * 25795483;
      } else if (opcode == 12) {
         this.idleAnimation = buffer.readInt(0) * -980090613;
      } else if (opcode == 13) {
         this.headIcon = buffer.readInt(0) * 614169845;
      } else if (opcode == 14) {
         this.mapIconId = buffer.readInt(0) * -793670309;
      } else if (opcode == 15) {
         this.inverseSize = buffer.readInt(0) * -340142423;
      } else if (opcode == 16) {
         this.clickSize = buffer.readInt(0) * 1944853111;
      } else if (opcode == 17) {
         this.clickPadding = buffer.readInt(0) * -1109903111;
      } else if (opcode == 18) {
         this.visible = buffer.readUnsignedByte(-700559597) == 1;
      } else if (opcode == 19) {
         this.flagged = buffer.readUnsignedByte(-700559597) == 1;
      } else if (opcode == 20) {
         this.nameVisible = buffer.readUnsignedByte(-700559597) == 1;
      } else if (opcode == 21) {
         this.randomTint = buffer.readUnsignedByte(-700559597) == 1;
      } else if (opcode == 22) {
         this.castsShadow = buffer.readUnsignedByte(-700559597) == 1;
      } else if (opcode == 23) {
         this.shadowColourA = buffer.readInt(0);
      } else if (opcode == 24) {
         this.shadowColourB = buffer.readInt(0);
      } else if (opcode == 25) {
         this.shadowAlphaA = buffer.readInt(0);
      } else if (opcode == 26) {
         this.shadowAlphaB = buffer.readInt(0);
      } else if (opcode == 27) {
         this.flags = buffer.readInt(0);
      } else if (opcode == 28) {
         this.baseVolume = buffer.readInt(0) * 1000431655;
      } else if (opcode == 29) {
         this.walkVolume = buffer.readInt(0) * 1497827265;
      } else if (opcode == 30) {
         this.runVolume = buffer.readInt(0) * 399126931;
      } else if (opcode == 31) {
         this.idleVolume = buffer.readInt(0) * 1058353967;
      } else if (opcode == 32) {
         this.sizeX = buffer.readInt(0) * 1336881049;
      } else if (opcode == 33) {
         this.sizeY = buffer.readInt(0) * 2001630437;
      } else if (opcode == 34) {
         this.fadeTime = buffer.readInt(0);
      } else if (opcode == 35) {
         this.looped = buffer.readUnsignedByte(-700559597) == 1;
      } else if (opcode == 36) {
         this.minVolume = buffer.readInt(0);
      } else if (opcode == 37) {
         this.maxVolume = buffer.readInt(0);
      } else if (opcode == 38) {
         this.slots = readIds(buffer, buffer.readInt(0));
      } else if (opcode == 39) {
         this.indexMap = readIds(buffer, buffer.readInt(0));
      }
   }

   static int[] readIds(RS2Buffer buffer, int count) {
      int[] ids = new int[count];
      for (int i = 0; i < count; i++) {
         ids[i] = buffer.readInt(0);
      }
      return ids;
   }

   /**
    * Called by the loader once the opcodes are read. Nothing is derived afterwards: every field is
    * read under the name it is decoded into.
    */
   void finish(int dummy) {
   }

   /**
    * True when every model of this type is in its loader's model index. The loop goes on after a
    * miss, so every file is asked for in one pass.
    */
   public boolean isLoaded(int dummy) {
      if (this.modelIds == null) {
         return true;
      }
      boolean loaded = true;
      CacheIndex index = this.owner.secondaryIndex;
      synchronized (index) {
         for (int i = 0; i < this.modelIds.length; i++) {
            if (!index.ensureFileLoaded(this.modelIds[i], 0, (byte) -31)) {
               loaded = false;
            }
         }
      }
      return loaded;
   }

   /**
    * The type this one stands for now: the variable (the varbit when set, else the varp) picks an
    * entry of the transform table, a value outside it picks the default entry, and an entry of -1
    * gives null.
    */
   public final ActiveFrame resolve(TransformSource source, VarProvider resolver, int dummy) {
      int index = -1;
      if (-1 != 128024489 * this.varbitId) {
         BitFieldReader bitField = source.findBitField(128024489 * this.varbitId, 1818486123);
         if (bitField != null) {
            index = resolver.resolveBitField(bitField, (byte) 74);
         }
      } else if (-1 != this.varpId * -1944378217) {
         CacheEntry entry = source.findCacheEntry(ScriptValueType.DEFAULT_TYPE, this.varpId * -1944378217, (byte) -73);
         if (entry != null) {
            index = resolver.resolveEntry(entry, 360578540);
         }
      }
      int typeId;
      if (index >= 0 && index < this.transforms.length - 1) {
         typeId = this.transforms[index];
      } else {
         typeId = this.transforms[this.transforms.length - 1];
      }
      return typeId == -1 ? null : this.owner.getDefinition(typeId, 1367710148);
   }

   /**
    * Draws the walls and decorations of one tile onto the minimap; the same as
    * MinimapHelper.drawWallsAndDecor.
    */
   static void drawFrame(GraphicsContext toolkit, int plane, int x, int y, int drawX, int drawY, int colour, int interactiveColour, byte unused) {
      MinimapHelper.drawWallsAndDecor(toolkit, plane, x, y, drawX, drawY, colour, interactiveColour);
   }

   /**
    * The scene node held while a scripted scene is loaded; the scene unload (SceneLoader) and
    * Position3D.resetGameState drop it. Nothing in the tree sets it yet.
    */
   static Object activeNode;

   /**
    * Builds this type's model as an interface or a player drawn as this NPC shows it, posed in the
    * animation's frame: a transforming type builds the type its variable picks, and null means a
    * model file is not loaded yet (or the variable picks no type). The parts are the type's model
    * ids, or the models a server message set on the component (overrides) when it carries some.
    */
   public final Model buildNpcModel(GraphicsContext graphics, int flags, TransformSource source, VarProvider resolver,
         AnimationState animation, AnimState overrides, int dummy) {
      if (this.transforms != null) {
         ActiveFrame type = this.resolve(source, resolver, dummy);
         return type == null ? null : type.buildNpcModel(graphics, flags, source, resolver, animation, overrides, dummy);
      }
      int modelFlags = flags;
      if (animation != null) {
         modelFlags |= animation.getFrameIds(257675263);
      }
      ModelData3[] parts = this.loadParts(overrides);
      if (parts == null) {
         return null;
      }
      Model model = graphics.createModel(new ModelData3(parts, parts.length), 0x4000 | modelFlags,
            DynamicModelSlot.loadCounter * 1597012383, 64, 768);
      if (animation == null) {
         return model;
      }
      // The frame is applied to a copy, as ModelBuilder does with its cached composites.
      Model posed = model.copy((byte) 4, modelFlags, true);
      animation.renderSequenceAt(posed, 0, 1503912620);
      return posed;
   }

   /**
    * The animated build ModelBuilder.buildAnimatedModel makes for a player, for this type: the
    * render animation set (npcId) places and turns each part by its slot offsets, the overlay
    * states pose their slots (slot i takes bit i), a morph id other than -1 turns its slot by
    * (id - morphFrame), and the primary and secondary states pose the whole model.
    */
   public final Model buildNpcAnimatedModel(GraphicsContext graphics, int flags, DefinitionCache4 animationSets,
         TransformSource source, VarProvider resolver, AnimationState primary, AnimationState secondary,
         AnimationState[] overlays, int[] morphIds, int morphFrame, AnimState overrides, int dummy) {
      if (this.transforms != null) {
         ActiveFrame type = this.resolve(source, resolver, dummy);
         return type == null ? null : type.buildNpcAnimatedModel(graphics, flags, animationSets, source, resolver, primary,
               secondary, overlays, morphIds, morphFrame, overrides, dummy);
      }
      return this.buildModel(graphics, flags, animationSets, source, resolver, primary, secondary, overlays, morphIds,
            morphFrame, overrides, this.npcId * 1521242771, false, dummy);
   }

   /**
    * The scene build of an NPC (NpcEntity.tryDrawModel): buildNpcAnimatedModel with the render
    * animation set renderSetId (the NPC's override, else its type's npcId) in place of npcId.
    */
   public final Model buildModel(GraphicsContext graphics, int flags, DefinitionCache4 animationSets,
         TransformSource source, VarProvider resolver, AnimationState primary, AnimationState secondary,
         AnimationState[] overlays, int[] morphIds, int morphFrame, AnimState overrides, int renderSetId,
         boolean unusedFlag, int dummy) {
      if (this.transforms != null) {
         ActiveFrame type = this.resolve(source, resolver, dummy);
         return type == null ? null : type.buildModel(graphics, flags, animationSets, source, resolver, primary,
               secondary, overlays, morphIds, morphFrame, overrides, renderSetId, unusedFlag, dummy);
      }
      int modelFlags = flags;
      boolean posed = false;
      int overlayCount = overlays != null ? overlays.length : 0;
      for (int i = 0; i < overlayCount; i++) {
         if (overlays[i] != null) {
            modelFlags |= overlays[i].getFrameIds(257675263);
            posed = true;
         }
      }
      if (primary != null) {
         modelFlags |= primary.getFrameIds(257675263);
         posed = true;
      }
      if (secondary != null) {
         modelFlags |= secondary.getFrameIds(257675263);
         posed = true;
      }
      boolean morphed = false;
      if (morphIds != null) {
         for (int i = 0; i < morphIds.length; i++) {
            if (morphIds[i] != -1) {
               modelFlags |= 0x20;
               morphed = true;
            }
         }
      }
      ModelData3[] parts = this.loadParts(overrides);
      if (parts == null) {
         return null;
      }
      NpcDefinition set = null;
      if (animationSets != null && renderSetId != -1) {
         set = animationSets.fetchDefinition(renderSetId, (byte) 71);
      }
      if (set != null && set.slotOffsets != null) {
         for (int slot = 0; slot < set.slotOffsets.length && slot < parts.length; slot++) {
            int[] offsets = set.slotOffsets[slot];
            if (offsets != null) {
               if (offsets[3] != 0 || offsets[4] != 0 || offsets[5] != 0) {
                  parts[slot].rotate(offsets[3] << 3, offsets[4] << 3, offsets[5] << 3);
               }
               if (offsets[0] != 0 || offsets[1] != 0 || offsets[2] != 0) {
                  parts[slot].translate(offsets[0], offsets[1], offsets[2]);
               }
            }
         }
      }
      Model model = graphics.createModel(new ModelData3(parts, parts.length), 0x4000 | modelFlags,
            DynamicModelSlot.loadCounter * 1597012383, 64, 850);
      if (!posed && !morphed) {
         return model;
      }
      Model result = model.copy((byte) 4, modelFlags, true);
      Matrix42[] matrices = set != null ? set.getModelTransforms((byte) -15) : null;
      if (morphed && matrices != null) {
         for (int slot = 0; slot < morphIds.length && slot < matrices.length; slot++) {
            if (matrices[slot] != null) {
               result.applyTransform(matrices[slot], 1 << slot, true);
            }
         }
      }
      int slotMask = 1;
      for (int i = 0; i < overlayCount; i++) {
         if (overlays[i] != null) {
            overlays[i].drawFrame(result, 0, slotMask, 2075202867);
         }
         slotMask <<= 1;
      }
      if (morphed) {
         for (int slot = 0; slot < morphIds.length; slot++) {
            if (morphIds[slot] != -1) {
               Matrix42 turn = new Matrix42();
               turn.setAxisRotation(0.0F, 1.0F, 0.0F, TrigTables.toRadians(morphIds[slot] - morphFrame & 0x3fff));
               result.applyTransform(turn, 1 << slot, false);
            }
         }
         if (matrices != null) {
            for (int slot = 0; slot < morphIds.length && slot < matrices.length; slot++) {
               if (matrices[slot] != null) {
                  result.applyTransform(matrices[slot], 1 << slot, false);
               }
            }
         }
      }
      if (primary != null && secondary != null) {
         Actor.applyAnimations(result, primary, secondary, -1442293598);
      } else if (primary != null) {
         primary.renderSequenceAt(result, 0, 430363255);
      } else if (secondary != null) {
         secondary.renderSequenceAt(result, 0, 729563530);
      }
      return result;
   }

   /**
    * Loads the model files of the parts (the override's models when it has some, else modelIds),
    * scaling the files older than version 13 as CompositeModelDefinition does; null while any
    * file is not loaded, or when there are no parts.
    */
   ModelData3[] loadParts(AnimState overrides) {
      int[] ids = overrides != null && overrides.models != null ? overrides.models : this.modelIds;
      if (ids == null) {
         return null;
      }
      CacheIndex index = this.owner.secondaryIndex;
      ModelData3[] parts = new ModelData3[ids.length];
      synchronized (index) {
         // Every missing file is asked for in one pass, as isLoaded does.
         boolean loaded = true;
         for (int i = 0; i < ids.length; i++) {
            if (!index.ensureFileLoaded(ids[i], 0, (byte) -31)) {
               loaded = false;
            }
         }
         if (!loaded) {
            return null;
         }
         for (int i = 0; i < ids.length; i++) {
            parts[i] = ModelData3.loadModelC(index, ids[i], 0);
            if (parts[i] == null) {
               return null;
            }
         }
      }
      for (int i = 0; i < parts.length; i++) {
         if (parts[i].modelVersion < 13) {
            parts[i].scaleLeft(2);
         }
      }
      return parts;
   }

   /**
    * Whether an NPC of this type plays an ambient sound: one of the four sound ids is set, or the
    * type transforms (the sound then follows the type it resolves to). The NPC update drops the
    * NPC's sound effect (ColourTable.reset) and adds one (ScriptOps3.addSceneObject) on this test.
    */
   public boolean hasFlag(int unused) {
      return this.transforms != null || this.baseVolume * -702410857 != -1 || this.walkVolume * 318310465 != -1
            || this.runVolume * -884370277 != -1 || this.idleVolume * 748352463 != -1;
   }
}
