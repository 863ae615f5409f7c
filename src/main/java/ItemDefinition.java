/**
 * One item type, decoded from the item index by ItemDefinitionCache: the inventory sprite view
 * (model, zoom, rotations, offsets), the names and menu options, the worn models for each gender
 * (up to three body models and two head models), colour and texture replacements, stack
 * variants, links to the noted, lent and bought forms, and params.
 *
 * <p>Int fields that other classes read through a multiplier (ids, links, worn model ids, view
 * values, cost, stack type) are stored pre-multiplied by the inverse, so that field * multiplier
 * gives the real value; -1 * inverse therefore means "none". The worn model ids keep the names
 * ItemTransform reads: translations are the male body models, scales the female body models,
 * rotations the male head models and rotation offsets the female head models.
 */
public class ItemDefinition extends CacheEntry {
   /** Multiplier inverses of the getter multipliers, used when the fields are written. */
   static final int ENC_NOTED_ID = -2131743999;
   static final int ENC_NOTED_TEMPLATE = 1992183573;
   static final int ENC_PLACEHOLDER_ID = -477888753;
   static final int ENC_PLACEHOLDER_TEMPLATE = -235374719;
   static final int ENC_BOUGHT_ID = 782145207;
   static final int ENC_BOUGHT_TEMPLATE = 117181053;
   static final int ENC_COST = 1496525487;
   static final int ENC_STACK_TYPE = 1697466997;
   static final int ENC_NAME_COLOR = 1603114381;
   static final int ENC_ZOOM = -1915339629;
   static final int ENC_ROTATION_X = -1808005601;
   static final int ENC_ROTATION_Y = 142611993;
   static final int ENC_ROTATION_Z = 415895897;
   static final int ENC_OFFSET_X = 949092931;
   static final int ENC_OFFSET_Y = 1091531269;
   static final int ENC_MALE_1 = 918202907;
   static final int ENC_MALE_2 = -165725151;
   static final int ENC_MALE_3 = -651354931;
   static final int ENC_FEMALE_1 = 1946608079;
   static final int ENC_FEMALE_2 = -1163369393;
   static final int ENC_FEMALE_3 = -1705570815;
   static final int ENC_MALE_HEAD_1 = 1813178839;
   static final int ENC_MALE_HEAD_2 = -623986085;
   static final int ENC_FEMALE_HEAD_1 = 1953974929;
   static final int ENC_FEMALE_HEAD_2 = 783209689;
   static final int ENC_CATEGORY = -791793941;

   /**
    * The client palette (256 colours) shared with the model and texture colour tables; opcode 42
    * colour replacements are indexes into it.
    */
   public static short[] colorTable;

   /** The loader that built this definition (used for the model index and linked items). */
   public ItemDefinitionCache cache;
   /** The item id, stored as id * -1866902881 by the loader. */
   public int id;
   public String name = "null";
   /** The inventory sprite model. */
   public int modelId;
   public int modelZoom = 2000 * ENC_ZOOM;
   public int modelRotationX = 0;
   public int modelRotationY = 0;
   public int modelRotationZ = 0;
   public int modelOffsetX = 0;
   public int modelOffsetY = 0;
   /** 0 for a normal item, 1 for a stackable one, 2 for one that never stacks. */
   public int stackType = 0;
   public int cost = 1 * ENC_COST;
   public boolean membersOnly;
   /** Whether the item can be traded on the exchange. */
   public boolean tradeable;
   /** Options shown on the item on the ground; five slots plus the loader's examine slot. */
   public String[] groundOptions;
   /** Options shown on the item in an inventory. */
   public String[] inventoryOptions;
   public int primaryTranslation = -1 * ENC_MALE_1;
   public int secondaryTranslation = -1 * ENC_MALE_2;
   public int tertiaryTranslation = -1 * ENC_MALE_3;
   public int primaryScale = -1 * ENC_FEMALE_1;
   public int secondaryScale = -1 * ENC_FEMALE_2;
   public int tertiaryScale = -1 * ENC_FEMALE_3;
   public int primaryRotation = -1 * ENC_MALE_HEAD_1;
   public int secondaryRotation = -1 * ENC_MALE_HEAD_2;
   public int primaryRotationOffset = -1 * ENC_FEMALE_HEAD_1;
   public int secondaryRotationOffset = -1 * ENC_FEMALE_HEAD_2;
   /** Offsets added to the worn model of each gender. */
   int maleWearX;
   int maleWearY;
   int maleWearZ;
   int femaleWearX;
   int femaleWearY;
   int femaleWearZ;
   /** Colours replaced on the models, and what each is replaced with. */
   public short[] originalColors;
   public short[] recolors;
   /** Client palette indexes that override recolors entry by entry. */
   public byte[] recolorTable;
   public short[] originalTextures;
   public short[] retextures;
   /** Whether nameColor replaces the default menu colour of the name. */
   public boolean hasNameColor;
   public int nameColor;
   /** Set on the noted form of an item by makeNote. */
   public boolean isNoted;
   public int notedId = -1 * ENC_NOTED_ID;
   public int notedTemplate = -1 * ENC_NOTED_TEMPLATE;
   public int placeholderId = -1 * ENC_PLACEHOLDER_ID;
   public int placeholderTemplate = -1 * ENC_PLACEHOLDER_TEMPLATE;
   public int boughtId = -1 * ENC_BOUGHT_ID;
   public int boughtTemplate = -1 * ENC_BOUGHT_TEMPLATE;
   /** Item ids used once the count reaches countThresholds at the same index (0 = unused). */
   public int[] countTemplates;
   public int[] countThresholds;
   int resizeX = 128;
   int resizeY = 128;
   int resizeZ = 128;
   int ambient;
   int contrast;
   /** The item category, read as category * 1055132099; -1 when none. */
   public int category = -1 * ENC_CATEGORY;
   int[] questIds;
   int pickSizeShift;
   /**
    * Params by key: IntVar or ObjectVar nodes. The loader drops members-only ones for free
    * worlds.
    */
   public LinkedNodeTable params;

   /**
    * Reads opcodes until opcode 0. The layout is the project's own: opcodes 1 to 54 set the fields
    * in the order they are declared (ints by readInt, shorts by readSignedShort, bytes by readByte,
    * flags by a byte that is 1 for true, strings by readString, arrays as an int count and the
    * entries; the count variants are ten entries each, as ItemDefinitionCache reads ten); opcode
    * 249 is the params block as the first commit's VariableParams.parseVariable reads it.
    */
   public void decode(RS2Buffer buffer, int unused) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(buffer, opcode);
      }
   }

   void decodeOpcode(RS2Buffer buffer, int opcode) {
      if (opcode == 1) {
         this.name = buffer.readString((byte) 0);
      } else if (opcode == 2) {
         this.modelId = buffer.readInt(0);
      } else if (opcode == 3) {
         this.modelZoom = buffer.readInt(0) * ENC_ZOOM;
      } else if (opcode == 4) {
         this.modelRotationX = buffer.readInt(0) * ENC_ROTATION_X;
      } else if (opcode == 5) {
         this.modelRotationY = buffer.readInt(0) * ENC_ROTATION_Y;
      } else if (opcode == 6) {
         this.modelRotationZ = buffer.readInt(0) * ENC_ROTATION_Z;
      } else if (opcode == 7) {
         this.modelOffsetX = buffer.readInt(0) * ENC_OFFSET_X;
      } else if (opcode == 8) {
         this.modelOffsetY = buffer.readInt(0) * ENC_OFFSET_Y;
      } else if (opcode == 9) {
         this.stackType = buffer.readInt(0) * ENC_STACK_TYPE;
      } else if (opcode == 10) {
         this.cost = buffer.readInt(0) * ENC_COST;
      } else if (opcode == 11) {
         this.membersOnly = buffer.readUnsignedByte(-700559597) == 1;
      } else if (opcode == 12) {
         this.tradeable = buffer.readUnsignedByte(-700559597) == 1;
      } else if (opcode == 13) {
         readStrings(buffer, this.groundOptions);
      } else if (opcode == 14) {
         readStrings(buffer, this.inventoryOptions);
      } else if (opcode == 15) {
         this.primaryTranslation = buffer.readInt(0) * ENC_MALE_1;
      } else if (opcode == 16) {
         this.secondaryTranslation = buffer.readInt(0) * ENC_MALE_2;
      } else if (opcode == 17) {
         this.tertiaryTranslation = buffer.readInt(0) * ENC_MALE_3;
      } else if (opcode == 18) {
         this.primaryScale = buffer.readInt(0) * ENC_FEMALE_1;
      } else if (opcode == 19) {
         this.secondaryScale = buffer.readInt(0) * ENC_FEMALE_2;
      } else if (opcode == 20) {
         this.tertiaryScale = buffer.readInt(0) * ENC_FEMALE_3;
      } else if (opcode == 21) {
         this.primaryRotation = buffer.readInt(0) * ENC_MALE_HEAD_1;
      } else if (opcode == 22) {
         this.secondaryRotation = buffer.readInt(0) * ENC_MALE_HEAD_2;
      } else if (opcode == 23) {
         this.primaryRotationOffset = buffer.readInt(0) * ENC_FEMALE_HEAD_1;
      } else if (opcode == 24) {
         this.secondaryRotationOffset = buffer.readInt(0) * ENC_FEMALE_HEAD_2;
      } else if (opcode == 25) {
         this.maleWearX = buffer.readInt(0);
      } else if (opcode == 26) {
         this.maleWearY = buffer.readInt(0);
      } else if (opcode == 27) {
         this.maleWearZ = buffer.readInt(0);
      } else if (opcode == 28) {
         this.femaleWearX = buffer.readInt(0);
      } else if (opcode == 29) {
         this.femaleWearY = buffer.readInt(0);
      } else if (opcode == 30) {
         this.femaleWearZ = buffer.readInt(0);
      } else if (opcode == 31) {
         this.originalColors = readShorts(buffer);
      } else if (opcode == 32) {
         this.recolors = readShorts(buffer);
      } else if (opcode == 33) {
         this.recolorTable = new byte[buffer.readInt(0)];
         for (int index = 0; index < this.recolorTable.length; ++index) {
            this.recolorTable[index] = buffer.readByte(0);
         }
      } else if (opcode == 34) {
         this.originalTextures = readShorts(buffer);
      } else if (opcode == 35) {
         this.retextures = readShorts(buffer);
      } else if (opcode == 36) {
         this.hasNameColor = buffer.readUnsignedByte(-700559597) == 1;
      } else if (opcode == 37) {
         this.nameColor = buffer.readInt(0) * ENC_NAME_COLOR;
      } else if (opcode == 38) {
         this.notedId = buffer.readInt(0) * ENC_NOTED_ID;
      } else if (opcode == 39) {
         this.notedTemplate = buffer.readInt(0) * ENC_NOTED_TEMPLATE;
      } else if (opcode == 40) {
         this.placeholderId = buffer.readInt(0) * ENC_PLACEHOLDER_ID;
      } else if (opcode == 41) {
         this.placeholderTemplate = buffer.readInt(0) * ENC_PLACEHOLDER_TEMPLATE;
      } else if (opcode == 42) {
         this.boughtId = buffer.readInt(0) * ENC_BOUGHT_ID;
      } else if (opcode == 43) {
         this.boughtTemplate = buffer.readInt(0) * ENC_BOUGHT_TEMPLATE;
      } else if (opcode == 44) {
         this.countTemplates = readTen(buffer);
      } else if (opcode == 45) {
         this.countThresholds = readTen(buffer);
      } else if (opcode == 46) {
         this.resizeX = buffer.readInt(0);
      } else if (opcode == 47) {
         this.resizeY = buffer.readInt(0);
      } else if (opcode == 48) {
         this.resizeZ = buffer.readInt(0);
      } else if (opcode == 49) {
         this.ambient = buffer.readInt(0);
      } else if (opcode == 50) {
         this.contrast = buffer.readInt(0);
      } else if (opcode == 51) {
         this.category = buffer.readInt(0) * ENC_CATEGORY;
      } else if (opcode == 52) {
         this.questIds = new int[buffer.readInt(0)];
         for (int index = 0; index < this.questIds.length; ++index) {
            this.questIds[index] = buffer.readInt(0);
         }
      } else if (opcode == 53) {
         this.pickSizeShift = buffer.readInt(0);
      } else if (opcode == 54) {
         this.dummyItem = buffer.readInt(0) * -1250535995;
      } else if (opcode == 249) {
         int count = buffer.readUnsignedByte(-700559597);
         if (this.params == null) {
            this.params = new LinkedNodeTable(ClientState2.roundUpToPowerOfTwo(count, (byte) -48));
         }
         for (int index = 0; index < count; ++index) {
            // Flag 1 means a string value, anything else a 4-byte int; keys are 3 bytes.
            boolean isString = buffer.readUnsignedByte(-700559597) == 1;
            int key = buffer.readTriByte(0);
            Node value;
            if (isString) {
               value = new ObjectVar(buffer.readString((byte) 0));
            } else {
               value = new IntVar(buffer.readInt(0));
            }
            this.params.put(value, key);
         }
      }
   }

   /** An int count, then that many strings into the first slots (the loader's defaults stay in the rest). */
   static void readStrings(RS2Buffer buffer, String[] slots) {
      int count = buffer.readInt(0);
      for (int index = 0; index < count; ++index) {
         slots[index] = buffer.readString((byte) 0);
      }
   }

   /** An int count, then that many shorts. */
   static short[] readShorts(RS2Buffer buffer) {
      short[] values = new short[buffer.readInt(0)];
      for (int index = 0; index < values.length; ++index) {
         values[index] = (short) buffer.readSignedShort(0);
      }
      return values;
   }

   /** Ten ints. */
   static int[] readTen(RS2Buffer buffer) {
      int[] values = new int[10];
      for (int index = 0; index < 10; ++index) {
         values[index] = buffer.readInt(0);
      }
      return values;
   }

   /** Runs after decode, before the links; the tree shows no more of it. */
   public void postDecode(int unused) {
   }

   /** Copies the sprite view of a template: model, zoom, rotations, offsets and replacements. */
   void copyView(ItemDefinition template) {
      this.modelId = template.modelId;
      this.modelZoom = template.modelZoom;
      this.modelRotationX = template.modelRotationX;
      this.modelRotationY = template.modelRotationY;
      this.modelRotationZ = template.modelRotationZ;
      this.modelOffsetX = template.modelOffsetX;
      this.modelOffsetY = template.modelOffsetY;
      this.originalColors = template.originalColors;
      this.recolors = template.recolors;
      this.recolorTable = template.recolorTable;
      this.originalTextures = template.originalTextures;
      this.retextures = template.retextures;
   }

   /** Copies what is worn and how it is used from the linked item. */
   void copyWorn(ItemDefinition link) {
      this.primaryTranslation = link.primaryTranslation;
      this.secondaryTranslation = link.secondaryTranslation;
      this.tertiaryTranslation = link.tertiaryTranslation;
      this.primaryScale = link.primaryScale;
      this.secondaryScale = link.secondaryScale;
      this.tertiaryScale = link.tertiaryScale;
      this.primaryRotation = link.primaryRotation;
      this.secondaryRotation = link.secondaryRotation;
      this.primaryRotationOffset = link.primaryRotationOffset;
      this.secondaryRotationOffset = link.secondaryRotationOffset;
      this.maleWearX = link.maleWearX;
      this.maleWearY = link.maleWearY;
      this.maleWearZ = link.maleWearZ;
      this.femaleWearX = link.femaleWearX;
      this.femaleWearY = link.femaleWearY;
      this.femaleWearZ = link.femaleWearZ;
      this.groundOptions = link.groundOptions;
      this.params = link.params;
   }

   /**
    * The noted form: the template's look with the linked item's name, members flag and cost; it
    * stacks.
    */
   public void makeNote(ItemDefinition link, ItemDefinition template, int unused) {
      this.copyView(template);
      this.name = link.name;
      this.membersOnly = link.membersOnly;
      this.cost = link.cost;
      this.stackType = 1 * ENC_STACK_TYPE;
      this.isNoted = true;
   }

   /**
    * The lent form: the template's look, worn and used like the linked item, worth nothing, and
    * with the linked item's first four inventory options plus the template's fifth.
    */
   public void makePlaceholder(ItemDefinition link, ItemDefinition template, byte unused) {
      this.makeLinked(link, template);
   }

   /** The bought form: built like the lent form. */
   public void makeBought(ItemDefinition link, ItemDefinition template, int unused) {
      this.makeLinked(link, template);
   }

   void makeLinked(ItemDefinition link, ItemDefinition template) {
      this.copyView(template);
      this.copyWorn(link);
      this.name = link.name;
      this.membersOnly = link.membersOnly;
      this.stackType = 0;
      this.cost = 0;
      String[] options = new String[5];
      if (link.inventoryOptions != null) {
         for (int index = 0; index < 4 && index < link.inventoryOptions.length; ++index) {
            options[index] = link.inventoryOptions[index];
         }
      }
      if (template.inventoryOptions != null && template.inventoryOptions.length > 4) {
         options[4] = template.inventoryOptions[4];
      }
      this.inventoryOptions = options;
   }

   /** The int param of a key, or the fallback when the item has none. */
   public int getIntParam(int key, int fallback, int unused) {
      if (this.params == null) {
         return fallback;
      }
      IntVar value = (IntVar) this.params.findByKey(key);
      return value == null ? fallback : 442885445 * value.integer;
   }

   /** The string param of a key, or the fallback when the item has none. */
   public String getStringParam(int key, String fallback, int unused) {
      if (this.params == null) {
         return fallback;
      }
      ObjectVar value = (ObjectVar) this.params.findByKey(key);
      return value == null ? fallback : (String) value.object;
   }

   /** The body model ids of a gender, from the transform when given. */
   int[] bodyModels(boolean female, ItemTransform transform) {
      if (transform != null) {
         return female ? transform.scales : transform.translations;
      }
      if (female) {
         return new int[]{this.primaryScale * -522943185, this.secondaryScale * -1728826705,
               this.tertiaryScale * 846000641};
      }
      return new int[]{this.primaryTranslation * -1094311917, this.secondaryTranslation * 553600993,
            this.tertiaryTranslation * -6803451};
   }

   /** The head model ids of a gender, from the transform when given. */
   int[] headModels(boolean female, ItemTransform transform) {
      if (transform != null) {
         return female ? transform.rotationOffsets : transform.rotations;
      }
      if (female) {
         return new int[]{this.primaryRotationOffset * -611993999,
               this.secondaryRotationOffset * -579572887};
      }
      return new int[]{this.primaryRotation * -1248912921, this.secondaryRotation * 2064377299};
   }

   /**
    * Whether every worn body model of the gender is loaded (asking the index for the missing
    * ones).
    */
   public boolean hasModel(boolean female, ItemTransform transform, int unused) {
      return this.modelsReady(this.bodyModels(female, transform));
   }

   /** Whether every worn head model of the gender is loaded. */
   public boolean hasModelVariant(boolean female, ItemTransform transform, byte unused) {
      return this.modelsReady(this.headModels(female, transform));
   }

   boolean modelsReady(int[] ids) {
      boolean ready = true;
      CacheIndex index = this.cache.auxIndex;
      synchronized (index) {
         for (int id : ids) {
            if (id != -1 && !index.ensureFileLoaded(id, 0, (byte) 22)) {
               ready = false;
            }
         }
      }
      return ready;
   }

   /**
    * The worn body model of the gender: its parts merged, moved by the gender's wear offset and
    * recoloured; null when the item has no body model.
    */
   public ModelData3 getModel(boolean female, ItemTransform transform, int unused) {
      ModelData3 model = this.loadMerged(this.bodyModels(female, transform), transform);
      if (model != null) {
         if (female) {
            if (this.femaleWearX != 0 || this.femaleWearY != 0 || this.femaleWearZ != 0) {
               model.translate(this.femaleWearX, this.femaleWearY, this.femaleWearZ);
            }
         } else if (this.maleWearX != 0 || this.maleWearY != 0 || this.maleWearZ != 0) {
            model.translate(this.maleWearX, this.maleWearY, this.maleWearZ);
         }
      }
      return model;
   }

   /** The worn head model of the gender, merged and recoloured; null when the item has none. */
   public ModelData3 getModelVariant(boolean female, ItemTransform transform, byte unused) {
      return this.loadMerged(this.headModels(female, transform), transform);
   }

   /**
    * Loads the listed models (skipping -1), scales the parts of old model versions as
    * CompositeModelDefinition does, merges them and applies the replacements, the transform's
    * replacement colours and textures taking the place of the item's own.
    */
   ModelData3 loadMerged(int[] ids, ItemTransform transform) {
      ModelData3[] parts = new ModelData3[ids.length];
      int count = 0;
      CacheIndex index = this.cache.auxIndex;
      synchronized (index) {
         for (int id : ids) {
            if (id != -1) {
               ModelData3 part = ModelData3.loadModelC(index, id, 0);
               if (part != null) {
                  parts[count++] = part;
               }
            }
         }
      }
      if (count == 0) {
         return null;
      }
      for (int part = 0; part < count; ++part) {
         if (parts[part].modelVersion < 13) {
            parts[part].scaleLeft(2);
         }
      }
      ModelData3 model = count == 1 ? parts[0] : new ModelData3(parts, count);
      if (this.originalColors != null) {
         short[] replacements = transform != null && transform.recolors != null
               ? transform.recolors : this.recolors;
         for (int entry = 0; entry < this.originalColors.length; ++entry) {
            if (this.recolorTable != null && entry < this.recolorTable.length
                  && colorTable != null) {
               model.replaceFaceColorB(this.originalColors[entry],
                     colorTable[this.recolorTable[entry] & 0xff]);
            } else {
               model.replaceFaceColorB(this.originalColors[entry], replacements[entry]);
            }
         }
      }
      if (this.originalTextures != null) {
         short[] replacements = transform != null && transform.retextures != null
               ? transform.retextures : this.retextures;
         for (int entry = 0; entry < this.originalTextures.length; ++entry) {
            model.replaceFaceTexture(this.originalTextures[entry], replacements[entry]);
         }
      }
      return model;
   }

   /**
    * The inventory model of the item as a widget shows it: the count variant for the count when
    * there is one, the model scaled by the resize values, recoloured and retextured, tinted when
    * tintAmount is not 0 (hue, saturation and lightness as Model.PA takes them) and posed by the
    * animation when one is given. The built base model is kept in the loader's model cache under
    * the item id and copied for each call. Null while the model file is not loaded yet. The
    * appearance argument is not read here.
    */
   public Model getModel(GraphicsContext graphics, int flags, int count, ModelBuilder appearance,
         AnimationState animation, int tintHue, int tintSaturation, int tintLightness, int tintAmount,
         int unused) {
      if (this.countTemplates != null && count > 1) {
         int templateId = -1;
         for (int index = 0; index < 10; ++index) {
            if (count >= this.countThresholds[index] && this.countThresholds[index] != 0) {
               templateId = this.countTemplates[index];
            }
         }
         if (templateId != -1) {
            return this.cache.getItemDefinition(templateId, -1957162130).getModel(graphics, flags, 1,
                  appearance, animation, tintHue, tintSaturation, tintLightness, tintAmount, unused);
         }
      }
      int buildFlags = flags;
      if (animation != null) {
         buildFlags |= animation.getFrameIds(257675263);
      }
      if (this.resizeX != 128) {
         buildFlags |= 1;
      }
      if (this.resizeY != 128) {
         buildFlags |= 2;
      }
      if (this.resizeZ != 128) {
         buildFlags |= 4;
      }
      if (this.originalColors != null) {
         buildFlags |= 16384;
      }
      if (this.originalTextures != null) {
         buildFlags |= 0x8000;
      }
      if (tintAmount != 0) {
         buildFlags |= 0x80000;
      }
      long key = (long) (this.id * 1349863775);
      Model model;
      synchronized (this.cache.modelCache) {
         model = (Model) this.cache.modelCache.get(key);
      }
      if (model == null || graphics.compareFlags(model.m(), buildFlags) != 0) {
         int createFlags = buildFlags;
         if (model != null) {
            createFlags = graphics.mergeFlags(createFlags, model.m());
         }
         ModelData3 data;
         synchronized (this.cache.auxIndex) {
            data = ModelData3.loadModelC(this.cache.auxIndex, this.modelId, 0);
         }
         if (data == null) {
            return null;
         }
         if (data.modelVersion < 13) {
            data.scaleLeft(2);
         }
         model = graphics.createModel(data, createFlags, this.cache.modelLevel * -18620791,
               64 + this.ambient, 768 + this.contrast);
         synchronized (this.cache.modelCache) {
            this.cache.modelCache.store(model, key);
         }
      }
      Model result = model.copy((byte) 0, buildFlags, true);
      if (this.resizeX != 128 || this.resizeY != 128 || this.resizeZ != 128) {
         result.oa(this.resizeX, this.resizeY, this.resizeZ);
      }
      if (this.originalColors != null) {
         for (int entry = 0; entry < this.originalColors.length; ++entry) {
            if (this.recolorTable != null && entry < this.recolorTable.length
                  && colorTable != null) {
               result.X(this.originalColors[entry], colorTable[this.recolorTable[entry] & 0xff]);
            } else {
               result.X(this.originalColors[entry], this.recolors[entry]);
            }
         }
      }
      if (this.originalTextures != null) {
         for (int entry = 0; entry < this.originalTextures.length; ++entry) {
            result.W(this.originalTextures[entry], this.retextures[entry]);
         }
      }
      if (tintAmount != 0) {
         result.PA(tintHue, tintSaturation, tintLightness, tintAmount & 255);
      }
      if (animation != null) {
         animation.renderSequence(result, 0);
      }
      result.KA(flags);
      return result;
   }

   /** Non-zero for a dummy item, which item searches skip; stored times -1250535995. */
   public int dummyItem;

   /** The item model for a ground pile (GroundItemPile's name for getModel). */
   public Model buildModel(GraphicsContext graphics, int flags, int count, ModelBuilder appearance,
         AnimationState animation, int tintHue, int tintSaturation, int tintLightness, int tintAmount,
         int unused) {
      return this.getModel(graphics, flags, count, appearance, animation, tintHue, tintSaturation,
            tintLightness, tintAmount, unused);
   }

   /**
    * The inventory icon of the item (ItemDefinitionCache's sprites): the model getModel gives for
    * the count, turned by the view rotations (16384 to a turn), moved by the view offsets and set
    * modelZoom away, drawn as ObjectPreview draws its model sprite into the top-left 36 by 32 of
    * the graphics context and read back as 36 * 32 pixels (the cleared background as 0); the clip,
    * camera and projection are put back. Null while the model is not loaded. The second context, the outline, shadow colour,
    * option, quantity mode and text renderer are not read here: the tree shows no more of the
    * icon's outline, shadow and count text.
    */
   public int[] buildModel(GraphicsContext graphics, GraphicsContext target, int count, int outline,
         int shadowColour, boolean option, int quantityMode, TextRenderer textRenderer,
         ModelBuilder appearance, int unused) {
      Model model = this.getModel(graphics, 2048, count, appearance, null, 0, 0, 0, 0, unused);
      if (model == null) {
         return null;
      }
      int[] savedClip = new int[4];
      graphics.qa(savedClip);
      Matrix42 savedCamera = graphics.getCameraMatrix();
      Matrix4 savedProjection = graphics.getProjection();
      graphics.r(0, 0, 36, 32);
      graphics.ba(2, 0);
      graphics.B(0, 0, 36, 32, 0, 0);
      Matrix4 projection = graphics.createProjection();
      projection.setPerspective(18, 16, 512, 512, 50.0F, 50000.0F, 36, 32, 1024.0F);
      graphics.setProjection(projection);
      graphics.setCameraMatrix(new Matrix42());
      Matrix42 transform = new Matrix42();
      float unit = (float) (Math.PI * 2.0D / 16384.0D);
      transform.rotate(0.0F, 1.0F, 0.0F, (float) (this.modelRotationY * -1930238423 & 16383) * unit);
      transform.rotate(1.0F, 0.0F, 0.0F, (float) (this.modelRotationX * 1220933087 & 16383) * unit);
      transform.rotate(0.0F, 0.0F, 1.0F, (float) (this.modelRotationZ * -1036310807 & 16383) * unit);
      transform.translate(this.modelOffsetX * 1409604203, this.modelOffsetY * 124750541, this.modelZoom * 2004369819);
      model.render(transform, null, 1);
      int[] pixels = graphics.kc(0, 0, 36, 32);
      // What the model left at the cleared black becomes 0, see-through in the alpha sprite.
      for (int index = 0; index < pixels.length; ++index) {
         if ((pixels[index] & 0xffffff) == 0) {
            pixels[index] = 0;
         }
      }
      graphics.setProjection(savedProjection);
      graphics.setCameraMatrix(savedCamera);
      graphics.r(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
      return pixels;
   }

   /**
    * The menu colour of ground option index (EntityDefinitionCache.updateHoverTargets), -1 for
    * the default; as ObjectDefinition4.getMenuOptionIndex, none is set while menuColors is null
    * (the item layout holds no colours).
    */
   public int getMenuColor(int index, short unused) {
      return this.menuColors == null ? -1 : this.menuColors[index];
   }

   /** The ground options' menu colours, null when the item sets none. */
   public int[] menuColors;

   /** The item flag script op 1043 reads (CachedIndex.pushItemFlag); nothing in the tree sets it. */
   public boolean flagged;

   /** The value FriendEntry2.pushWorldId reads times 1907036485; nothing in the tree sets it. */
   public int value;

   /** The item's value for a count (StaticLocation.executeItemOp): the tree shows no more of it. */
   public int lookupValue(int count, byte unused) {
      return 0;
   }
}
