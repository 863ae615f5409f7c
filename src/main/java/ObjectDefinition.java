/**
 * Holds one interface component decoded from the component archive, together with the static code
 * that loads component groups and runs four shared render caches. decodeGroup and readGroup walk a
 * group's files, give each new definition its packed id and run decode. decode reads a type byte,
 * the block for that type, click settings, slot entries, texts, vars and script argument lists.
 * The render getters turn the decoded fields into sprites, masks, fonts, 3D models and effects,
 * cache each under a packed long key, and set the static loadPending when an asset is not in the
 * archive yet, so the caller can retry on a later frame. init must run first: it installs the
 * archives and sizes the group and loaded-flag arrays, and every group method indexes those arrays
 * by the id's high 16 bits.
 */
public class ObjectDefinition {
   public Object[] paramsA;
   public int cacheCounter = 0;
   public static final int CACHE_SHIFT = 8;
   public Object[] paramsB;
   public static int hashSeedA = 220808056;
   public static int hashSeedB = -815921909;
   public static int hashSeedC = 1995537217;
   public static int hashSeedD = 1350130854;
   public static int hashSeedE = 163469077;
   public static int hashSeedF = 2139551992;
   public static int hashSeedG = 1073521365;
   public static int hashSeedH = 373969263;
   public static int hashSeedI = 1577408518;
   /**
    * The initial stored value is the same one decode writes when the stream holds 65535, so a
    * definition without a target block reads the same as one whose entry was 65535. animationIdA,
    * mapIconId and mapIconFlags follow the same rule.
    */
   public int contourId = 404155801;
   public static int hashSeedJ = 1543338880;
   public Object[] paramsC;
   public static final int MAX_MODEL_TYPES = 5;
   public static final int MAX_MODEL_TYPES_ALT = 5;
   /**
    * Sprite cache for getModel and getSpriteImage. Each put passes width*height*4 as the entry's
    * size, so a 32×32 sprite counts 4096.
    */
   public static ObjectCache modelCache = new ObjectCache(3000000, 200);
   public int sizeX = 0;
   /**
    * CompositeEffect cache for getEffect and loadEffect, keyed by four 16-bit var fields packed
    * into one long.
    */
   static ObjectCache shapeCache = new ObjectCache(4);
   public int widthHint;
   /**
    * Shared by every instance: getModel, buildModel and the font getters clear or set it on each
    * call. A caller must read it right after the call that returned null, before another
    * definition runs one of these getters. True means the asset is still loading; false with a
    * null result means there is nothing to draw.
    */
   public static boolean loadPending = false;
   public String optionalString;
   public int heightHint;
   public int minimapFlag = 0;
   public int packedKeyLow = 807742177;
   /**
    * The component type from decode, with the 0x80 marker bit already stripped. decode picks its
    * type-specific block from it, for example 5 for the sprite fields and 6 for the model fields.
    */
   public int opcodeState;
   public int sceneFlags = 0;
   public Object[] paramsD;
   public byte byteA = 0;
   public byte byteB = 0;
   public byte byteC = 0;
   public int offsetX = 0;
   public int offsetY = 0;
   public int offsetZ = 0;
   public int animationIdA = -1419725617;
   public static int hashSeedK = 16597342;
   /**
    * SpriteMask cache for getSpriteMask, keyed by definitionId in the high 32 bits and
    * packedKeyLow in the low 32 bits.
    */
   static ObjectCache cache = new ObjectCache(8);
   public int varIndexB;
   public int flagsB = 0;
   public int hashSeedL = 1735126285;
   public int hashSeedM = 1885632705;
   public int mapIconId = 1221613437;
   public boolean flagA = false;
   /** Set by the script hide op: the component and what lies under it are not drawn. */
   public boolean hidden;
   public int sizeZ;
   /**
    * Indexed int params. Gaps filled by decode or by setIntParam on an existing array hold -1;
    * when setIntParam grows the array from null, the gaps hold 0.
    */
   public int[] intParams;
   public int modelId = 255454229;
   public int[] intArrayA;
   public int flagsC = 0;
   public int flagsD = 0;
   public int ambientLight = 0;
   public int contrast = 0;
   public int paramKey = 0;
   public boolean boolB = false;
   public int flagsE = 0;
   public boolean boolC = false;
   public boolean boolD = false;
   public Object[] paramsE;
   public int secondaryColor = 0;
   public int clipType = 0;
   public int scaleMode = 0;
   public int animationId = -973182291;
   public int definitionId = -1629765719;
   public boolean boolE;
   public ObjectDefinition[] subDefinitions;
   public boolean boolF = true;
   public int shapeType = -871586975;
   public int shapeValue;
   public int shapeRotation = -900136743;
   public boolean boolG;
   public int fillA = 0;
   public int fillB = 0;
   public int colorA = 0;
   public int colorB = 0;
   public int colorC = 0;
   public int offsetA = 0;
   public int offsetB = 0;
   public int offsetC = 0;
   public byte[][] byteArraysA;
   public int textureId = 0;
   public int[] indexArray;
   public boolean boolH = false;
   public boolean boolI = false;
   public int hashSeedN = -1016917806;
   /**
    * Cache of the static 3D models buildModel builds for shape type 1. setModelLighting clears it
    * because the lighting is fixed into a model when it is built.
    */
   public static ObjectCache modelCacheB = new ObjectCache(50);
   public boolean boolJ = false;
   public int scaleValue = 351323028;
   /**
    * Recolour table written by setColor. textureFindA holds the replacement at the same index, and
    * both arrays are created together with five slots.
    */
   short[] colorFindA;
   public int sizeA;
   public int sizeB;
   public int sizeC;
   public Object[] paramsF;
   public Object[] paramsG;
   public static int hashSeedO = 396477901;
   public String name = "";
   public boolean boolK = false;
   public Object[] paramsH;
   public int wallType = 0;
   public boolean boolL = false;
   public int[] intArrayB;
   public int defaultActions;
   /**
    * WidgetSettings.DEFAULT until decode builds one from the 24-bit settings word and the target
    * value.
    */
   public WidgetSettings widgetSettings;
   public boolean boolM;
   /**
    * Particle pool for this component's model, created and refreshed by updateParticles and
    * refreshParticles.
    */
   public SpawnPool spawnPool;
   public static int hashSeedP = -1332287679;
   public static final int TYPE_WALL = 4;
   public int[] intArrayC;
   public static final int TYPE_DECORATION = 1;
   public static final int TYPE_GROUND = 2;
   public Object[] paramsI;
   public Object[] paramsJ;
   public String examine;
   public String[] stringParams;
   public String actionLabel;
   public int mapSceneId;
   /**
    * Read only by the constructor, where its current value feeds ambientSoundVolume, so a change
    * affects only definitions created afterwards.
    */
   public static int globalCounter = 0;
   /** The two pairs the console's bounds command prints first; the tree shows nothing that sets them. */
   static BoundsPair boundsA = new BoundsPair();
   static BoundsPair boundsB = new BoundsPair();
   public ObjectDefinition parent;
   public int minimapScale;
   /**
    * Replacement values for textureFindB, paired by index. setTexture creates both five-slot
    * arrays at once.
    */
   short[] textureReplaceA;
   public int ambientSoundVolume;
   public static int hashSeedQ = 26462693;
   public int ambientSoundId = 2113209493;
   public Object[] paramsK;
   public Object[] paramsL;
   public Object[] paramsM;
   public Object[] paramsN;
   public Object[] paramsO;
   public Object[] paramsP;
   public Object[] paramsQ;
   public Object[] paramsR;
   public Object[] paramsS;
   public int animationIdB;
   public int[] intArrayD;
   public Object[] paramsT;
   public Object[] paramsU;
   public int[] intArrayE;
   public int flagsF = 0;
   public int mapIconFlags = -1078667785;
   public Object[] paramsV;
   public byte[][] byteArraysB;
   public Object[] paramsW;
   short[] textureFindA;
   public boolean boolN;
   public int[] intArrayF;
   public Object[] paramsX;
   public int[] intArrayG;
   public Object[] paramsY;
   public int tintColor = 0;
   public int varIndexC;
   public int flagsG = 0;
   public Object[] paramsZ;
   short[] textureFindB;
   public Object[] paramsAA;
   public Object[] paramsAB;
   public int zoomLevel;
   public Object[] paramsAC;
   public boolean boolO = true;
   public Object[] paramsAD;
   public Object[] paramsAE;
   public Object[] paramsAF;
   /**
    * Per-component var table holding IntVar and ObjectVar nodes under int keys. It stays null
    * until the first write, and every getter returns its default while it is null.
    */
   LinkedNodeTable varStore;
   public Object[] paramsAG;
   public int flagsH;
   public static int hashSeedR = -325747431;
   public int rotation;
   public String nameB;
   public boolean boolP;
   public int varIndexA;
   public int flagsI;
   public int flagsJ;
   public int varValueB;
   public String label;
   public int[] intArrayH;
   public int levelRequired;
   public int flagsK = 0;
   public AnimationState animationState;
   /**
    * Set true by every argument-list reader that finds a non-zero count; nothing in this class
    * sets it back to false.
    */
   public boolean hasParams;
   public ObjectDefinition[] subDefinitionsB;
   public boolean boolQ;
   public boolean boolR;
   public int opacity;
   public int flagsL;
   public int flagsM;
   public boolean boolS = false;
   public int tintAmount = 0;
   public byte byteD = 0;
   public int flagsN;
   public int flagsO;
   public int flagsP;
   public int flagsQ;
   public Object[] paramsAH;
   public AnimState animState;

   /**
    * Fills defaults that decode may leave untouched. ambientSoundVolume takes globalCounter's
    * value at this moment, and widgetSettings starts as the shared default.
    */
   public ObjectDefinition() {
      this.widgetSettings = WidgetSettings.DEFAULT;
      this.boolM = false;
      this.examine = "";
      this.sizeZ = 861376111;
      this.parent = null;
      this.minimapScale = 0;
      this.flagsQ = 0;
      this.ambientSoundVolume = -1974401421 * globalCounter;
      this.label = "";
      this.hasParams = false;
      this.defaultActions = -1896716577;
      this.rotation = 0;
      this.nameB = null;
      this.boolP = false;
      this.varIndexA = -317983561;
      this.levelRequired = 157009329;
      this.animationIdB = -1400125577;
      this.boolQ = false;
      this.boolR = false;
      this.opacity = -647929559;
      this.flagsL = 0;
      this.flagsM = 0;
      this.zoomLevel = 0;
      this.flagsH = 0;
      this.mapSceneId = 0;
      this.flagsN = 0;
      this.flagsO = 784152799;
      this.flagsP = -348600621;
   }

   /**
    * Nulls each argument list that decode reads, several further lists and the five int arrays,
    * dropping the component's hooks. varStore, stringParams, intParams and the render fields stay.
    * scriptArguments holds its own reference to the first list, so it keeps that list.
    */
   public void releaseArrays() {
      this.paramsK = null;
      this.paramsL = null;
      this.paramsM = null;
      this.paramsN = null;
      this.paramsO = null;
      this.paramsP = null;
      this.paramsQ = null;
      this.paramsR = null;
      this.paramsS = null;
      this.paramsI = null;
      this.paramsU = null;
      this.paramsT = null;
      this.paramsA = null;
      this.intArrayE = null;
      this.paramsD = null;
      this.intArrayH = null;
      this.paramsV = null;
      this.intArrayA = null;
      this.paramsW = null;
      this.intArrayD = null;
      this.paramsAA = null;
      this.intArrayF = null;
      this.paramsY = null;
      this.paramsAH = null;
      this.paramsX = null;
      this.paramsG = null;
      this.paramsZ = null;
      this.paramsAD = null;
      this.paramsH = null;
      this.paramsAB = null;
      this.paramsE = null;
      this.paramsF = null;
      this.paramsB = null;
      this.paramsAE = null;
      this.paramsAF = null;
      this.paramsC = null;
      this.paramsAG = null;
   }

   /**
    * Looks up a component by its packed id, loading its group on demand. Returns null while the
    * group's data is not available.
    */
   public static ObjectDefinition getDefinition(int id) {
      int groupId = id >> 16;
      // The group index is the id's high 16 bits and the file index the low 16, so id 0x30010 is
      // file 16 of group 3. The load runs when the group slot is empty or the group returns null
      // for the id.
      if (CameraManager.widgetGroups[groupId] == null || CameraManager.widgetGroups[groupId].getDefinition(id, 1237334145) == null) {
         // False means the data is not ready: the caller gets null and may ask again later.
         boolean loaded = ObjectDefinition5.loadModelIfAbsent(groupId, null, -2116387666);
         if (!loaded) {
            return null;
         }
      }

      // Read from the array again, so a group stored there by the load is the one used.
      return CameraManager.widgetGroups[groupId].getDefinition(id, 1019636621);
   }

   /**
    * Builds the component's 2D sprite: it loads the image, flips it, pads it, outlines it and adds
    * the shadow. The finished sprite is cached under a key made from the fields that change the
    * result.
    */
   public AbstractRasterizer getModel(GraphicsContext graphics) {
      loadPending = false;
      // Cache key packs tint, sprite id, outline level and the flip/shadow flags.
      long key = ((long) (284299703 * this.tintColor) << 40) + 757824707 * this.modelId + ((this.boolK ? 1L : 0L) << 35)
            + ((long) (327835587 * this.scaleMode) << 36) + ((this.boolN ? 1L : 0L) << 38) + ((this.boolE ? 1L : 0L) << 39);
      // A hit returns the finished sprite with loadPending already cleared. All the image steps
      // below run only on a miss.
      AbstractRasterizer sprite = (AbstractRasterizer) modelCache.get(key);
      if (sprite != null) {
         return sprite;
      }
      // A failed load puts nothing in the cache, so the next call with the same key tries the
      // archive again.
      SpriteImage data = ImageLoader.load(SpriteArchive.archive, this.modelId * 757824707, 0);
      if (data == null) {
         loadPending = true;
         return null;
      }
      // The flips come before padding and outlining, so the border and shadow are drawn on the
      // flipped image.
      if (this.boolN) {
         data.flipHorizontal();
      }
      if (this.boolE) {
         data.flipVertical();
      }
      // A scaleMode of n > 0 pads by n pixels, so 2 gives padBorder(2). With scaleMode 0, a
      // non-zero tint still pads by 1, which leaves the shadow room outside the original pixels.
      if (327835587 * this.scaleMode > 0) {
         data.padBorder(this.scaleMode * 327835587);
      } else if (284299703 * this.tintColor != 0) {
         data.padBorder(1);
      }
      // scaleMode 1 runs one outline pass; 2 or more runs both passes, each with its own colour
      // argument.
      if (327835587 * this.scaleMode >= 1) {
         data.outlineEdges(1);
      }
      if (327835587 * this.scaleMode >= 2) {
         data.outlineEdges(16777215);
      }
      // OR-ing 0xff000000 into the tint sets its high byte, making the shadow colour fully opaque.
      if (this.tintColor * 284299703 != 0) {
         data.applyShadow(0xff000000 | this.tintColor * 284299703);
      }
      sprite = graphics.createSprite(data, true);
      // The size argument counts four bytes per pixel, so a 20×30 sprite weighs 2400.
      modelCache.put(sprite, key, sprite.getWidth() * sprite.getHeight() * 4, (byte) -15);
      return sprite;
   }

   /**
    * Reads a count byte and then that many 4-byte ints. A count of 0 gives null rather than an
    * empty array, and the count byte limits an array to 255 values.
    */
   int[] readIntArray(RS2Buffer buffer, byte unused) {
      int count = buffer.readUnsignedByte(-700559597);
      if (count == 0) {
         return null;
      }
      int[] values = new int[count];
      for (int i = 0; i < count; i++) {
         values[i] = buffer.readInt_(1567223799);
      }
      return values;
   }

   /**
    * Same steps and key as getModel(GraphicsContext); only the last argument of the cache put
    * differs.
    */
   public AbstractRasterizer getModel(GraphicsContext graphics, int unused) {
      loadPending = false;
      long key = ((long) (284299703 * this.tintColor) << 40) + 757824707 * this.modelId + ((this.boolK ? 1L : 0L) << 35)
            + ((long) (327835587 * this.scaleMode) << 36) + ((this.boolN ? 1L : 0L) << 38) + ((this.boolE ? 1L : 0L) << 39);
      AbstractRasterizer sprite = (AbstractRasterizer) modelCache.get(key);
      if (sprite != null) {
         return sprite;
      }
      SpriteImage data = ImageLoader.load(SpriteArchive.archive, this.modelId * 757824707, 0);
      if (data == null) {
         loadPending = true;
         return null;
      }
      if (this.boolN) {
         data.flipHorizontal();
      }
      if (this.boolE) {
         data.flipVertical();
      }
      if (327835587 * this.scaleMode > 0) {
         data.padBorder(this.scaleMode * 327835587);
      } else if (284299703 * this.tintColor != 0) {
         data.padBorder(1);
      }
      if (327835587 * this.scaleMode >= 1) {
         data.outlineEdges(1);
      }
      if (327835587 * this.scaleMode >= 2) {
         data.outlineEdges(16777215);
      }
      if (this.tintColor * 284299703 != 0) {
         data.applyShadow(0xff000000 | this.tintColor * 284299703);
      }
      sprite = graphics.createSprite(data, true);
      modelCache.put(sprite, key, sprite.getWidth() * sprite.getHeight() * 4, (byte) -51);
      return sprite;
   }

   /**
    * Drops every loaded group and loaded flag at once by allocating fresh arrays sized by the
    * archive's current group count. Both arrays are indexed by group id, so they are always sized
    * together.
    */
   public static void resetGroups() {
      CameraManager.widgetGroups = new WidgetGroup[ComponentArchive.archive.getGroupCount(-1712924282)];
      BinaryToggle.flags = new boolean[ComponentArchive.archive.getGroupCount(-1235238570)];
   }

   /**
    * The font id is animationId's value as read here, the same read that getFontMetrics and
    * getAnimation use. loadPending is set exactly when the font comes back null.
    */
   public BitmapFont getFont(FileIndex provider, int context, int unused) {
      BitmapFont font = provider.getBitmapFont(context, this.animationId * 801863387, 1574114087);
      boolean missing;
      if (font == null) {
         missing = true;
      } else {
         missing = false;
      }
      loadPending = missing;
      return font;
   }

   /**
    * Dispatches on shapeType: 1 builds a cached static model from shapeValue, 2 and 6 hand off to
    * an NPC definition, 3 and 7 to the player appearance, and 4 to an item. 0, 5 and any other
    * value give null. A null with loadPending true means the data is still loading. A null with it
    * false means there is no model to draw: type 0, type 1 with shapeValue -1, or no appearance.
    */
   public Model buildModel(GraphicsContext graphics, int flags, DefinitionCache4 animationSet, CompositeModelDefinitionLoader animationLoader,
         ObjectDefinitionLoader npcLoader, ItemDefinitionCache itemLoader, ModelLoader baseAnimations, VarProvider varProvider,
         VarProvider varbitProvider, AnimationState animation, ModelBuilder appearance, int unused) {
      loadPending = false;
      if (-1001045855 * this.shapeType == 0) {
         return null;
      }
      if (this.shapeType * -1001045855 == 1 && -1 == -1781327493 * this.shapeValue) {
         return null;
      }
      if (this.shapeType * -1001045855 == 1) {
         // The animation's required flags are merged in before the cache check, so a cached model
         // that lacks them is rebuilt.
         if (animation != null) {
            flags |= animation.getRequiredFlags(257675263);
         }
         // CRC-64 over the recolour and retexture tables, folded into the cache key.
         long hash = -1L;
         long[] table = RS2Buffer.crc64Table;
         // Each of the five slots adds four bytes to the hash: the high and low bytes of find,
         // then of replace. Unset slots holding 0 are included, so the hash changes whenever any
         // pair changes.
         if (this.colorFindA != null) {
            for (int i = 0; i < this.colorFindA.length; i++) {
               hash = hash >>> 8 ^ table[(int) ((hash ^ this.colorFindA[i] >> 8) & 0xffL)];
               hash = hash >>> 8 ^ table[(int) ((hash ^ this.colorFindA[i]) & 0xffL)];
               hash = hash >>> 8 ^ table[(int) ((hash ^ this.textureFindA[i] >> 8) & 0xffL)];
               hash = hash >>> 8 ^ table[(int) ((hash ^ this.textureFindA[i]) & 0xffL)];
            }
            // Each table that is present adds its own bit to the flags used for the cache check
            // and for createModel: 0x4000 for recolours and 0x8000 for retextures.
            flags |= 0x4000;
         }
         if (this.textureFindB != null) {
            for (int i = 0; i < this.textureFindB.length; i++) {
               hash = hash >>> 8 ^ table[(int) ((hash ^ this.textureFindB[i] >> 8) & 0xffL)];
               hash = hash >>> 8 ^ table[(int) ((hash ^ this.textureFindB[i]) & 0xffL)];
               hash = hash >>> 8 ^ table[(int) ((hash ^ this.textureReplaceA[i] >> 8) & 0xffL)];
               hash = hash >>> 8 ^ table[(int) ((hash ^ this.textureReplaceA[i]) & 0xffL)];
            }
            flags |= 0x8000;
         }
         // Key layout: graphics.slotIndex from bit 59, shapeType from bit 54, shapeValue from bit
         // 38, and the low 38 bits of the hash. For slot 1, type 1 and value 100, the top part is
         // (1<<59)|(1<<54)|(100<<38).
         long key = (long) (-1659372711 * graphics.slotIndex) << 59 | (long) (-1001045855 * this.shapeType) << 54
               | (long) (-1781327493 * this.shapeValue) << 38 | hash & 0x3fffffffffL;
         Model model = (Model) modelCacheB.get(key);
         // A cached model is reused only if it already has every requested flag. Otherwise the
         // rebuild uses the union of its flags and the new ones, so the replacement serves both
         // the earlier and the current callers.
         if (model == null || graphics.missingFlags(model.m(), flags) != 0) {
            if (model != null) {
               flags = graphics.mergeFlags(flags, model.m());
            }
            // A missing model file sets loadPending and returns without caching anything, so the
            // next call retries the archive.
            ModelData3 data = ModelData3.loadModelC(ModelArchive.archive, this.shapeValue * -1781327493, 0);
            if (data == null) {
               loadPending = true;
               return null;
            }
            // Data with a modelVersion below 13 is passed through scaleLeft(2) first; later
            // versions are used as read.
            if (data.modelVersion < 13) {
               data.scaleLeft(2);
            }
            // The lighting value is read here, at build time, which is why setModelLighting must
            // clear modelCacheB when it changes the value.
            model = graphics.createModel(data, flags, -82597049 * ModelSettingsNode.lightingValue, 64, 768);
            if (this.colorFindA != null) {
               for (int i = 0; i < this.colorFindA.length; i++) {
                  model.X(this.colorFindA[i], this.textureFindA[i]);
               }
            }
            if (this.textureFindB != null) {
               for (int i = 0; i < this.textureFindB.length; i++) {
                  model.W(this.textureFindB[i], this.textureReplaceA[i]);
               }
            }
            modelCacheB.put(model, key);
         }
         // With an animation, the cached model is copied first, so applying the frame never
         // changes the shared cached instance.
         if (animation != null) {
            model = model.copy((byte) 1, flags, true);
            animation.apply(model, 0, 580957463);
         }
         model.KA(flags);
         return model;
      }
      if (2 == -1001045855 * this.shapeType) {
         // Type 2 asks the NPC definition for its model, passing this component's animState. A
         // null result is treated as still loading.
         Model npcModel = npcLoader.getDefinition(-1781327493 * this.shapeValue, 559687710)
               .buildNpcModel(graphics, flags, varProvider, varbitProvider, animation, this.animState, 282341958);
         if (npcModel == null) {
            loadPending = true;
            return null;
         }
         return npcModel;
      }
      if (3 == this.shapeType * -1001045855) {
         // Without an appearance there is nothing to draw, so the method returns null and leaves
         // loadPending false.
         if (appearance == null) {
            return null;
         }
         Model playerModel = appearance.buildModelDefault(graphics, flags, animationLoader, npcLoader, itemLoader, varProvider,
               varbitProvider, animation, 391634271);
         if (playerModel == null) {
            loadPending = true;
            return null;
         }
         return playerModel;
      }
      if (this.shapeType * -1001045855 == 4) {
         // Type 4 treats shapeValue as an item id and asks that item for its model.
         ItemDefinition item = itemLoader.getDefinition(this.shapeValue * -1781327493, -1957162130);
         Model itemModel = item.getModel(graphics, flags, 10, appearance, animation, 0, 0, 0, 0, 412057594);
         if (itemModel == null) {
            loadPending = true;
            return null;
         }
         return itemModel;
      }
      if (this.shapeType * -1001045855 == 6) {
         Model headModel = npcLoader.getDefinition(this.shapeValue * -1781327493, 1542581116)
               .buildNpcAnimatedModel(graphics, flags, animationSet, varProvider, varbitProvider, animation, null, null, null, 0,
                     this.animState, 1587108507);
         if (headModel == null) {
            loadPending = true;
            return null;
         }
         return headModel;
      }
      if (this.shapeType * -1001045855 == 7) {
         if (appearance == null) {
            return null;
         }
         // Type 7 splits shapeValue into its high and low 16 bits as two ids, so 0x00050003 gives
         // 5 and 3. shapeRotation's value as read is passed as the third argument.
         int primaryId = -1781327493 * this.shapeValue >>> 16;
         int secondaryId = this.shapeValue * -1781327493 & 0xffff;
         int shapeArgument = this.shapeRotation * 557088919;
         Model animatedModel = appearance.buildTriKit(graphics, flags, animationLoader, baseAnimations, animation,
               primaryId, secondaryId, shapeArgument, 1505107001);
         if (animatedModel == null) {
            loadPending = true;
            return null;
         }
         return animatedModel;
      }
      return null;
   }

   /**
    * Reads a count byte and that many typed entries: type 0 is a 4-byte int boxed as an Integer,
    * type 1 a string. A count of 0 returns null and leaves hasParams unchanged. Any other type
    * code reads nothing more and leaves that slot null. For example, the bytes 02, 00, four int
    * bytes, 01, string give [Integer, String].
    */
   Object[] readScriptArgs(RS2Buffer buffer) {
      int count = buffer.readUnsignedByte(-700559597);
      if (count == 0) {
         return null;
      }
      Object[] args = new Object[count];
      for (int i = 0; i < count; i++) {
         int type = buffer.readUnsignedByte(-700559597);
         if (type == 0) {
            args[i] = new Integer(buffer.readInt_(-1266991703));
         } else if (1 == type) {
            args[i] = buffer.readString((byte) 25);
         }
      }
      this.hasParams = true;
      return args;
   }

   /**
    * Returns null without touching the cache when varIndexA reads -1. Otherwise each of the four
    * values is cut to 16 bits and packed as varValueB<<48 | varIndexB<<32 | varIndexC<<16 |
    * varIndexA. For example, values 1, 2, 3 and 4 in that order give 0x0001000200030004. Values
    * that match in their low 16 bits share one entry.
    */
   public CompositeEffect getEffect(EffectLoader loader, EffectContext context, int unused) {
      if (-1 == this.varIndexA * 329438969) {
         return null;
      }
      long key = (this.varValueB * 50775569 & 0xffffL) << 48 | (this.varIndexB * -455642367 & 0xffffL) << 32
            | (this.varIndexC * -774462463 & 0xffffL) << 16 | 329438969 * this.varIndexA & 0xffffL;
      CompositeEffect effect = (CompositeEffect) shapeCache.get(key);
      // A miss loads the effect and stores the result under the key, so later calls with the same
      // four values get the stored object.
      if (effect == null) {
         effect = loader.load(this.varIndexA * 329438969, this.varValueB * 50775569, this.varIndexB * -455642367,
               this.varIndexC * -774462463, context, (byte) 55);
         shapeCache.put(effect, key);
      }
      return effect;
   }

   /**
    * Clears the same fields as releaseArrays().
    */
   public void releaseArrays(int unused) {
      this.paramsK = null;
      this.paramsL = null;
      this.paramsM = null;
      this.paramsN = null;
      this.paramsO = null;
      this.paramsP = null;
      this.paramsQ = null;
      this.paramsR = null;
      this.paramsS = null;
      this.paramsI = null;
      this.paramsU = null;
      this.paramsT = null;
      this.paramsA = null;
      this.intArrayE = null;
      this.paramsD = null;
      this.intArrayH = null;
      this.paramsV = null;
      this.intArrayA = null;
      this.paramsW = null;
      this.intArrayD = null;
      this.paramsAA = null;
      this.intArrayF = null;
      this.paramsY = null;
      this.paramsAH = null;
      this.paramsX = null;
      this.paramsG = null;
      this.paramsZ = null;
      this.paramsAD = null;
      this.paramsH = null;
      this.paramsAB = null;
      this.paramsE = null;
      this.paramsF = null;
      this.paramsB = null;
      this.paramsAE = null;
      this.paramsAF = null;
      this.paramsC = null;
      this.paramsAG = null;
   }

   /**
    * Same format and result as readScriptArgs.
    */
   Object[] readListenerArgs(RS2Buffer buffer) {
      int count = buffer.readUnsignedByte(-700559597);
      if (count == 0) {
         return null;
      }
      Object[] args = new Object[count];
      for (int i = 0; i < count; i++) {
         int type = buffer.readUnsignedByte(-700559597);
         if (type == 0) {
            args[i] = new Integer(buffer.readInt_(-152400889));
         } else if (1 == type) {
            args[i] = buffer.readString((byte) 36);
         }
      }
      this.hasParams = true;
      return args;
   }

   /**
    * Unlinks the node under the key whatever its type. A missing store or key makes this a no-op.
    */
   public void removeVar(int key) {
      if (this.varStore != null) {
         Node node = this.varStore.get(key);
         if (node != null) {
            node.unlink(1154409083);
         }
      }
   }

   /**
    * Builds a per-row clip mask from the sprite's non-transparent pixels and caches it per
    * component.
    */
   public SpriteMask getSpriteMask(GraphicsContext graphics, int unused) {
      long key = (long) (this.definitionId * 34646887) << 32 | -875927841 * this.packedKeyLow & 0xffffffffL;
      SpriteMask mask = (SpriteMask) cache.get(key);
      if (mask != null) {
         // The cached mask records the sprite id it was built from. If modelId now reads
         // differently, the stale entry is removed and rebuilt, so a changed sprite never reuses
         // the old outline.
         if (this.modelId * 757824707 != mask.spriteId * -123517221) {
            cache.remove(key);
            mask = null;
         }
         if (mask != null) {
            return mask;
         }
      }
      SpriteImage data = ImageLoader.load(SpriteArchive.archive, this.modelId * 757824707, 0);
      // A missing sprite returns null without setting loadPending, unlike getModel.
      if (data == null) {
         return null;
      }
      int fullWidth = data.getFullWidth();
      int fullHeight = data.getFullHeight();
      // The arrays cover the untrimmed canvas. Rows outside the trimmed image keep start 0 and
      // width 0.
      int[] rowStarts = new int[fullHeight];
      int[] rowWidths = new int[fullHeight];
      // For every row, find the span between the first and last non-transparent pixel.
      for (int y = 0; y < data.getHeight(); y++) {
         // A fully transparent row keeps start 0 and end at the width, because the backward scan
         // finds nothing, so it is recorded at full width. For example, a row 0, 0, 5, 7, 0 gives
         // start 2, end 4 and width 2.
         int start = 0;
         int end = data.getWidth();
         int x;
         for (x = 0; x < data.getWidth(); x++) {
            if (data.getPixel(x, y) != 0) {
               start = x;
               break;
            }
         }
         for (x = data.getWidth() - 1; x >= start; x--) {
            if (data.getPixel(x, y) != 0) {
               end = x + 1;
               break;
            }
         }
         // Rows and starts are shifted by the trim offsets, so the spans line up with the full
         // canvas.
         rowStarts[y + data.getTopOffset()] = start + data.getLeftOffset();
         rowWidths[y + data.getTopOffset()] = end - start;
      }
      ClientHelper handle = graphics.createMask(fullWidth, fullHeight, rowStarts, rowWidths);
      // If the graphics backend returns no handle, nothing is cached and null is returned, so the
      // next call builds the mask again.
      if (handle == null) {
         return null;
      }
      mask = new SpriteMask(fullWidth, fullHeight, rowWidths, rowStarts, handle, 757824707 * this.modelId);
      cache.put(mask, key);
      return mask;
   }

   /**
    * Returns defaultValue when there is no store or no node under the key. Otherwise the stored
    * integer is multiplied back to the value setIntVar was given.
    */
   public int getIntVar(int key, int defaultValue, int unused) {
      if (this.varStore == null) {
         return defaultValue;
      }
      IntVar entry = (IntVar) this.varStore.get(key);
      return entry == null ? defaultValue : 442885445 * entry.integer;
   }

   /** The int param under the key (the params are the var store's entries); getIntVar again. */
   public int getParamInt(int key, int defaultValue, int unused) {
      return this.getIntVar(key, defaultValue, unused);
   }

   /**
    * Only indices 0 to 4 are stored; a larger index is ignored. Both arrays are created with five
    * zero slots on first use, and buildModel walks all five, so unset slots take part as zero
    * pairs.
    */
   public void setColor(int index, short find, short replace, int unused) {
      if (index < 5) {
         if (this.colorFindA == null) {
            this.colorFindA = new short[5];
            this.textureFindA = new short[5];
         }
         this.colorFindA[index] = find;
         this.textureFindA[index] = replace;
      }
   }

   /**
    * An existing IntVar has its integer overwritten; a missing key gets a new node.
    */
   public void setIntVar(int key, int value, int unused) {
      if (this.varStore == null) {
         this.varStore = new LinkedNodeTable(16);
         this.varStore.put(new IntVar(value), key);
      } else {
         IntVar entry = (IntVar) this.varStore.get(key);
         if (entry == null) {
            this.varStore.put(new IntVar(value), key);
         } else {
            entry.integer = value * -1539119731;
         }
      }
   }

   /**
    * Unlike setIntVar, an existing entry is unlinked and a new ObjectVar inserted, so the string
    * node is replaced rather than changed.
    */
   public void setStringVar(int key, String value, int unused) {
      if (this.varStore == null) {
         this.varStore = new LinkedNodeTable(16);
         this.varStore.put(new ObjectVar(value), key);
      } else {
         ObjectVar entry = (ObjectVar) this.varStore.get(key);
         if (entry != null) {
            entry.unlink(1218066426);
         }
         this.varStore.put(new ObjectVar(value), key);
      }
   }

   /**
    * Same as removeVar(int).
    */
   public void removeVar(int key, int unused) {
      if (this.varStore != null) {
         Node node = this.varStore.get(key);
         if (node != null) {
            node.unlink(-1329431764);
         }
      }
   }

   /**
    * Same key, check and loading as the three-argument getEffect.
    */
   public CompositeEffect getEffect(EffectLoader loader, EffectContext context) {
      if (-1 == this.varIndexA * 329438969) {
         return null;
      }
      long key = (this.varValueB * 50775569 & 0xffffL) << 48 | (this.varIndexB * -455642367 & 0xffffL) << 32
            | (this.varIndexC * -774462463 & 0xffffL) << 16 | 329438969 * this.varIndexA & 0xffffL;
      CompositeEffect effect = (CompositeEffect) shapeCache.get(key);
      if (effect == null) {
         effect = loader.load(this.varIndexA * 329438969, this.varValueB * 50775569, this.varIndexB * -455642367,
               this.varIndexC * -774462463, context, (byte) 38);
         shapeCache.put(effect, key);
      }
      return effect;
   }

   /**
    * Same rule as setColor, applied to the texture pair arrays: indices 0 to 4 only, and both
    * arrays are created together.
    */
   public void setTexture(int index, short find, short replace, int unused) {
      if (index < 5) {
         if (this.textureFindB == null) {
            this.textureFindB = new short[5];
            this.textureReplaceA = new short[5];
         }
         this.textureFindB[index] = find;
         this.textureReplaceA[index] = replace;
      }
   }

   /**
    * Must run before any group method. It installs the component, model and sprite archives and
    * sizes widgetGroups and the loaded flags by the component archive's group count. The fourth
    * archive argument is not stored.
    */
   public static void init(CacheIndex components, CacheIndex models, CacheIndex sprites, CacheIndex unusedArchive) {
      ComponentArchive.archive = components;
      ModelArchive.archive = models;
      SpriteArchive.archive = sprites;
      CameraManager.widgetGroups = new WidgetGroup[ComponentArchive.archive.getGroupCount(-1000677365)];
      BinaryToggle.flags = new boolean[ComponentArchive.archive.getGroupCount(-1664973482)];
   }

   /**
    * Grows the array to index+1 when needed. Old values are copied, and the slots between the old
    * end and the index become -1: a length of 2 and an index of 5 put -1 in slots 2 to 4. Growing
    * from null leaves the gaps at 0.
    */
   public void setIntParam(int index, int value, byte unused) {
      if (this.intParams == null || this.intParams.length <= index) {
         int[] grown = new int[1 + index];
         if (this.intParams != null) {
            int i;
            for (i = 0; i < this.intParams.length; i++) {
               grown[i] = this.intParams[i];
            }
            for (i = this.intParams.length; i < index; i++) {
               grown[i] = -1;
            }
         }
         this.intParams = grown;
      }
      this.intParams[index] = value;
   }

   /**
    * Clears the loaded flag before unloading, so a later loadGroup decodes the group again.
    */
   public static void unloadGroup(int groupId) {
      BinaryToggle.flags[groupId] = false;
      GroupUnloader.unload(groupId, (byte) 3);
   }

   /**
    * Returns true at once for a group already marked loaded. Otherwise it decodes, handing in the
    * current group object, stores the result, and marks the group loaded only when the result is
    * non-null. False means the caller should retry later.
    */
   public static boolean loadGroup(int groupId, int[] keys) {
      if (BinaryToggle.flags[groupId]) {
         return true;
      }
      CameraManager.widgetGroups[groupId] = GroupDecoder.decodeGroup(groupId, keys, CameraManager.widgetGroups[groupId], false, -888799861);
      if (CameraManager.widgetGroups[groupId] == null) {
         return false;
      }
      BinaryToggle.flags[groupId] = true;
      return true;
   }

   /**
    * Same steps as loadGroup, as are prepareGroup and fetchGroup.
    */
   public static boolean ensureGroup(int groupId, int[] keys) {
      if (BinaryToggle.flags[groupId]) {
         return true;
      }
      CameraManager.widgetGroups[groupId] = GroupDecoder.decodeGroup(groupId, keys, CameraManager.widgetGroups[groupId], false, -888799861);
      if (CameraManager.widgetGroups[groupId] == null) {
         return false;
      }
      BinaryToggle.flags[groupId] = true;
      return true;
   }

   public static boolean prepareGroup(int groupId, int[] keys) {
      if (BinaryToggle.flags[groupId]) {
         return true;
      }
      CameraManager.widgetGroups[groupId] = GroupDecoder.decodeGroup(groupId, keys, CameraManager.widgetGroups[groupId], false, -888799861);
      if (CameraManager.widgetGroups[groupId] == null) {
         return false;
      }
      BinaryToggle.flags[groupId] = true;
      return true;
   }

   public static boolean fetchGroup(int groupId, int[] keys) {
      if (BinaryToggle.flags[groupId]) {
         return true;
      }
      CameraManager.widgetGroups[groupId] = GroupDecoder.decodeGroup(groupId, keys, CameraManager.widgetGroups[groupId], false, -888799861);
      if (CameraManager.widgetGroups[groupId] == null) {
         return false;
      }
      BinaryToggle.flags[groupId] = true;
      return true;
   }

   /**
    * Returns null while the archive group is not ready. Otherwise it reuses the given group's
    * array, so files decoded earlier are kept and only null slots are read. A file whose data is
    * not available yet stays null and is tried on the next call. The group's loaded field is
    * overwritten with enabled.
    */
   public static WidgetGroup decodeGroup(int groupId, int[] keys, WidgetGroup group, boolean enabled) {
      if (!ComponentArchive.archive.isGroupReady(groupId, (byte) -40)) {
         return null;
      }
      int fileCount = ComponentArchive.archive.getFileCount(groupId, 1494110834);
      ObjectDefinition[] definitions;
      // With no files, the group gets an empty array even when an existing group is passed in.
      if (fileCount == 0) {
         definitions = new ObjectDefinition[0];
      } else if (group == null) {
         definitions = new ObjectDefinition[fileCount];
      } else {
         definitions = group.components;
      }
      if (group == null) {
         group = new WidgetGroup(definitions, enabled);
      } else {
         group.components = definitions;
         group.loaded = enabled;
      }
      for (int fileId = 0; fileId < fileCount; fileId++) {
         if (group.components[fileId] == null) {
            byte[] data = ComponentArchive.archive.getFileData(groupId, fileId, keys, (byte) -24);
            if (data != null) {
               ObjectDefinition definition = group.components[fileId] = new ObjectDefinition();
               // Example: group 2, file 7 gives id 0x20007 (131079). It is set before decode
               // because decode combines it with mapIconFlags.
               definition.definitionId = 1629765719 * ((groupId << 16) + fileId);
               definition.decode(new RS2Buffer(data), 1952296429);
            }
         }
      }
      return group;
   }

   /**
    * Same steps as decodeGroup.
    */
   public static WidgetGroup readGroup(int groupId, int[] keys, WidgetGroup group, boolean enabled) {
      if (!ComponentArchive.archive.isGroupReady(groupId, (byte) -115)) {
         return null;
      }
      int fileCount = ComponentArchive.archive.getFileCount(groupId, 1896687673);
      ObjectDefinition[] definitions;
      if (fileCount == 0) {
         definitions = new ObjectDefinition[0];
      } else if (group == null) {
         definitions = new ObjectDefinition[fileCount];
      } else {
         definitions = group.components;
      }
      if (group == null) {
         group = new WidgetGroup(definitions, enabled);
      } else {
         group.components = definitions;
         group.loaded = enabled;
      }
      for (int fileId = 0; fileId < fileCount; fileId++) {
         if (group.components[fileId] == null) {
            byte[] data = ComponentArchive.archive.getFileData(groupId, fileId, keys, (byte) -57);
            if (data != null) {
               ObjectDefinition definition = group.components[fileId] = new ObjectDefinition();
               definition.definitionId = 1629765719 * ((groupId << 16) + fileId);
               definition.decode(new RS2Buffer(data), 735261958);
            }
         }
      }
      return group;
   }

   /**
    * Same as unloadGroup; discardGroup does the same.
    */
   public static void releaseGroup(int groupId) {
      BinaryToggle.flags[groupId] = false;
      GroupUnloader.unload(groupId, (byte) 3);
   }

   public static void discardGroup(int groupId) {
      BinaryToggle.flags[groupId] = false;
      GroupUnloader.unload(groupId, (byte) 3);
   }

   /**
    * Same as removeVar(int); discardVar does the same.
    */
   public void deleteVar(int key) {
      if (this.varStore != null) {
         Node node = this.varStore.get(key);
         if (node != null) {
            node.unlink(917151355);
         }
      }
   }

   /**
    * Returns defaultValue when the store or key is missing; otherwise it returns the ObjectVar's
    * object cast to String.
    */
   public String getStringVar(int key, String defaultValue) {
      if (this.varStore == null) {
         return defaultValue;
      }
      ObjectVar entry = (ObjectVar) this.varStore.get(key);
      return entry == null ? defaultValue : (String) entry.object;
   }

   /**
    * Same as getStringVar(int, String); lookupStringVar and readStringVar do the same.
    */
   public String getStringVar(int key, String defaultValue, int unused) {
      if (this.varStore == null) {
         return defaultValue;
      }
      ObjectVar entry = (ObjectVar) this.varStore.get(key);
      return entry == null ? defaultValue : (String) entry.object;
   }

   /**
    * Stores the new lighting and clears modelCacheB, because buildModel reads the lighting only
    * when it builds a model.
    */
   public static void setModelLighting(int value) {
      ModelSettingsNode.lightingValue = value * -245985673;
      modelCacheB.clear((byte) 85);
   }

   /**
    * Same format and result as readScriptArgs, as are readHandlerArgs and readCallbackArgs.
    */
   Object[] readHookArgs(RS2Buffer buffer) {
      int count = buffer.readUnsignedByte(-700559597);
      if (count == 0) {
         return null;
      }
      Object[] args = new Object[count];
      for (int i = 0; i < count; i++) {
         int type = buffer.readUnsignedByte(-700559597);
         if (type == 0) {
            args[i] = new Integer(buffer.readInt_(-1808627000));
         } else if (1 == type) {
            args[i] = buffer.readString((byte) -14);
         }
      }
      this.hasParams = true;
      return args;
   }

   int[] readIntArray(RS2Buffer buffer) {
      int count = buffer.readUnsignedByte(-700559597);
      if (count == 0) {
         return null;
      }
      int[] values = new int[count];
      for (int i = 0; i < count; i++) {
         values[i] = buffer.readInt_(-1589473608);
      }
      return values;
   }

   Object[] readHandlerArgs(RS2Buffer buffer) {
      int count = buffer.readUnsignedByte(-700559597);
      if (count == 0) {
         return null;
      }
      Object[] args = new Object[count];
      for (int i = 0; i < count; i++) {
         int type = buffer.readUnsignedByte(-700559597);
         if (type == 0) {
            args[i] = new Integer(buffer.readInt_(1386266434));
         } else if (1 == type) {
            args[i] = buffer.readString((byte) 14);
         }
      }
      this.hasParams = true;
      return args;
   }

   /**
    * Same steps and key as getModel(GraphicsContext); only the last argument of the cache put
    * differs.
    */
   public AbstractRasterizer getSpriteImage(GraphicsContext graphics) {
      loadPending = false;
      long key = ((long) (284299703 * this.tintColor) << 40) + 757824707 * this.modelId + ((this.boolK ? 1L : 0L) << 35)
            + ((long) (327835587 * this.scaleMode) << 36) + ((this.boolN ? 1L : 0L) << 38) + ((this.boolE ? 1L : 0L) << 39);
      AbstractRasterizer sprite = (AbstractRasterizer) modelCache.get(key);
      if (sprite != null) {
         return sprite;
      }
      SpriteImage data = ImageLoader.load(SpriteArchive.archive, this.modelId * 757824707, 0);
      if (data == null) {
         loadPending = true;
         return null;
      }
      if (this.boolN) {
         data.flipHorizontal();
      }
      if (this.boolE) {
         data.flipVertical();
      }
      if (327835587 * this.scaleMode > 0) {
         data.padBorder(this.scaleMode * 327835587);
      } else if (284299703 * this.tintColor != 0) {
         data.padBorder(1);
      }
      if (327835587 * this.scaleMode >= 1) {
         data.outlineEdges(1);
      }
      if (327835587 * this.scaleMode >= 2) {
         data.outlineEdges(16777215);
      }
      if (this.tintColor * 284299703 != 0) {
         data.applyShadow(0xff000000 | this.tintColor * 284299703);
      }
      sprite = graphics.createSprite(data, true);
      modelCache.put(sprite, key, sprite.getWidth() * sprite.getHeight() * 4, (byte) 32);
      return sprite;
   }

   /**
    * Asks the provider for the font under animationId's value as read, passing boolO through.
    * loadPending is true exactly when the result is null.
    */
   public TextRenderer getFontMetrics(FileIndex provider, int context) {
      TextRenderer metrics = (TextRenderer) provider.getFont(context, 801863387 * this.animationId, false, this.boolO, (byte) 8);
      loadPending = metrics == null;
      return metrics;
   }

   /**
    * Same as the three-argument getFont.
    */
   public BitmapFont getFont(FileIndex provider, int context) {
      BitmapFont font = provider.getBitmapFont(context, this.animationId * 801863387, 857505789);
      loadPending = font == null;
      return font;
   }

   /**
    * Grows stringParams to index+1 and copies the old entries. New gaps stay null, unlike the -1
    * gaps in intParams.
    */
   public void setStringParam(int index, String value, int unused) {
      if (this.stringParams == null || this.stringParams.length <= index) {
         String[] grown = new String[index + 1];
         if (this.stringParams != null) {
            for (int i = 0; i < this.stringParams.length; i++) {
               grown[i] = this.stringParams[i];
            }
         }
         this.stringParams = grown;
      }
      this.stringParams[index] = value;
   }

   /**
    * Same key, check and loading as getEffect.
    */
   public CompositeEffect loadEffect(EffectLoader loader, EffectContext context) {
      if (-1 == this.varIndexA * 329438969) {
         return null;
      }
      long key = (this.varValueB * 50775569 & 0xffffL) << 48 | (this.varIndexB * -455642367 & 0xffffL) << 32
            | (this.varIndexC * -774462463 & 0xffffL) << 16 | 329438969 * this.varIndexA & 0xffffL;
      CompositeEffect effect = (CompositeEffect) shapeCache.get(key);
      if (effect == null) {
         effect = loader.load(this.varIndexA * 329438969, this.varValueB * 50775569, this.varIndexB * -455642367,
               this.varIndexC * -774462463, context, (byte) 45);
         shapeCache.put(effect, key);
      }
      return effect;
   }

   /**
    * The transform is set before the emitters and effectors are read from the model. A new pool is
    * made only when there is none or the current one is stalled, and only if the model has
    * emitters or effectors. An existing pool is refreshed on every call, even when both come back
    * null.
    */
   public void updateParticles(GraphicsContext graphics, Model model, Matrix42 transform, int tick, int unused) {
      model.setTransform(transform);
      TileLocation[] emitters = model.getTileLocations();
      SceneNode[] effectors = model.getSceneNodes();
      if ((this.spawnPool == null || this.spawnPool.isStalled) && (emitters != null || effectors != null)) {
         this.spawnPool = SpawnPool.create(tick, false);
      }
      if (this.spawnPool != null) {
         this.spawnPool.refreshCopy(graphics, tick, emitters, effectors, false);
      }
   }

   /**
    * Same as setStringParam(int, String, int).
    */
   public void setStringParam(int index, String value) {
      if (this.stringParams == null || this.stringParams.length <= index) {
         String[] grown = new String[index + 1];
         if (this.stringParams != null) {
            for (int i = 0; i < this.stringParams.length; i++) {
               grown[i] = this.stringParams[i];
            }
         }
         this.stringParams = grown;
      }
      this.stringParams[index] = value;
   }

   /**
    * Same as getFontMetrics(FileIndex, int).
    */
   public TextRenderer getFontMetrics(FileIndex provider, int context, byte unused) {
      TextRenderer metrics = (TextRenderer) provider.getFont(context, 801863387 * this.animationId, false, this.boolO, (byte) 85);
      boolean missing;
      if (metrics == null) {
         missing = true;
      } else {
         missing = false;
      }
      loadPending = missing;
      return metrics;
   }

   /**
    * Empties all four shared caches. The alias fields at the end of the class point at the same
    * objects, so they are emptied too.
    */
   public static void clearCaches() {
      modelCache.clear((byte) 79);
      modelCacheB.clear((byte) 109);
      cache.clear((byte) 49);
      shapeCache.clear((byte) 40);
   }

   /**
    * Same as clearCaches.
    */
   public static void resetCaches() {
      modelCache.clear((byte) 111);
      modelCacheB.clear((byte) 29);
      cache.clear((byte) 80);
      shapeCache.clear((byte) 41);
   }

   /**
    * Called with the toolkit's new model flags (WorkerThreadBase passes the same mask to every
    * loader): the cached component models were built under the old flags, so all are dropped.
    */
   public static void resetCaches(int flags, int unused) {
      resetCaches();
   }

   /**
    * Same format and result as readScriptArgs.
    */
   Object[] readCallbackArgs(RS2Buffer buffer) {
      int count = buffer.readUnsignedByte(-700559597);
      if (count == 0) {
         return null;
      }
      Object[] args = new Object[count];
      for (int i = 0; i < count; i++) {
         int type = buffer.readUnsignedByte(-700559597);
         if (type == 0) {
            args[i] = new Integer(buffer.readInt_(-35907546));
         } else if (1 == type) {
            args[i] = buffer.readString((byte) -1);
         }
      }
      this.hasParams = true;
      return args;
   }

   /**
    * Same steps as the five-argument updateParticles.
    */
   public void updateParticles(GraphicsContext graphics, Model model, Matrix42 transform, int tick) {
      model.setTransform(transform);
      TileLocation[] emitters = model.getTileLocations();
      SceneNode[] effectors = model.getSceneNodes();
      if ((this.spawnPool == null || this.spawnPool.isStalled) && (emitters != null || effectors != null)) {
         this.spawnPool = SpawnPool.create(tick, false);
      }
      if (this.spawnPool != null) {
         this.spawnPool.refreshCopy(graphics, tick, emitters, effectors, false);
      }
   }

   /**
    * Calls clearSoftReferences on all four caches.
    */
   public static void clearSoftCaches() {
      modelCache.clearSoftReferences((short) -11192);
      modelCacheB.clearSoftReferences((short) -743);
      cache.clearSoftReferences((short) -206);
      shapeCache.clearSoftReferences((short) -23066);
   }

   /**
    * Same as clearSoftCaches.
    */
   public static void releaseSoftCaches() {
      modelCache.clearSoftReferences((short) -14391);
      modelCacheB.clearSoftReferences((short) -13979);
      cache.clearSoftReferences((short) -8639);
      shapeCache.clearSoftReferences((short) -28077);
   }

   /**
    * Same as resetGroups.
    */
   public static void initGroups() {
      CameraManager.widgetGroups = new WidgetGroup[ComponentArchive.archive.getGroupCount(-2092464778)];
      BinaryToggle.flags = new boolean[ComponentArchive.archive.getGroupCount(-1535931198)];
   }

   /**
    * Same as resetGroups.
    */
   public static void allocateGroups() {
      CameraManager.widgetGroups = new WidgetGroup[ComponentArchive.archive.getGroupCount(-2056262427)];
      BinaryToggle.flags = new boolean[ComponentArchive.archive.getGroupCount(-1472955061)];
   }

   /**
    * Same steps as updateParticles.
    */
   public void refreshParticles(GraphicsContext graphics, Model model, Matrix42 transform, int tick) {
      model.setTransform(transform);
      TileLocation[] emitters = model.getTileLocations();
      SceneNode[] effectors = model.getSceneNodes();
      if ((this.spawnPool == null || this.spawnPool.isStalled) && (emitters != null || effectors != null)) {
         this.spawnPool = SpawnPool.create(tick, false);
      }
      if (this.spawnPool != null) {
         this.spawnPool.refreshCopy(graphics, tick, emitters, effectors, false);
      }
   }

   /**
    * Same as the three-argument getIntVar; readIntVar does the same.
    */
   public int getIntVar(int key, int defaultValue) {
      if (this.varStore == null) {
         return defaultValue;
      }
      IntVar entry = (IntVar) this.varStore.get(key);
      return entry == null ? defaultValue : 442885445 * entry.integer;
   }

   /**
    * Clears the same fields as releaseArrays.
    */
   public void clearArrays() {
      this.paramsK = null;
      this.paramsL = null;
      this.paramsM = null;
      this.paramsN = null;
      this.paramsO = null;
      this.paramsP = null;
      this.paramsQ = null;
      this.paramsR = null;
      this.paramsS = null;
      this.paramsI = null;
      this.paramsU = null;
      this.paramsT = null;
      this.paramsA = null;
      this.intArrayE = null;
      this.paramsD = null;
      this.intArrayH = null;
      this.paramsV = null;
      this.intArrayA = null;
      this.paramsW = null;
      this.intArrayD = null;
      this.paramsAA = null;
      this.intArrayF = null;
      this.paramsY = null;
      this.paramsAH = null;
      this.paramsX = null;
      this.paramsG = null;
      this.paramsZ = null;
      this.paramsAD = null;
      this.paramsH = null;
      this.paramsAB = null;
      this.paramsE = null;
      this.paramsF = null;
      this.paramsB = null;
      this.paramsAE = null;
      this.paramsAF = null;
      this.paramsC = null;
      this.paramsAG = null;
   }

   /**
    * Same as setStringParam: it copies the old entries and leaves new gaps null.
    */
   public void putStringParam(int index, String value) {
      if (this.stringParams == null || this.stringParams.length <= index) {
         String[] grown = new String[index + 1];
         if (this.stringParams != null) {
            for (int i = 0; i < this.stringParams.length; i++) {
               grown[i] = this.stringParams[i];
            }
         }
         this.stringParams = grown;
      }
      this.stringParams[index] = value;
   }

   /**
    * Same replace-by-unlink rule as setStringVar(int, String, int).
    */
   public void setStringVar(int key, String value) {
      if (this.varStore == null) {
         this.varStore = new LinkedNodeTable(16);
         this.varStore.put(new ObjectVar(value), key);
      } else {
         ObjectVar entry = (ObjectVar) this.varStore.get(key);
         if (entry != null) {
            entry.unlink(309909962);
         }
         this.varStore.put(new ObjectVar(value), key);
      }
   }

   /**
    * Same as setStringParam.
    */
   public void storeStringParam(int index, String value) {
      if (this.stringParams == null || this.stringParams.length <= index) {
         String[] grown = new String[index + 1];
         if (this.stringParams != null) {
            for (int i = 0; i < this.stringParams.length; i++) {
               grown[i] = this.stringParams[i];
            }
         }
         this.stringParams = grown;
      }
      this.stringParams[index] = value;
   }

   /**
    * Same growth rule as setIntParam(int, int, byte).
    */
   public void setIntParam(int index, int value) {
      if (this.intParams == null || this.intParams.length <= index) {
         int[] grown = new int[1 + index];
         if (this.intParams != null) {
            int i;
            for (i = 0; i < this.intParams.length; i++) {
               grown[i] = this.intParams[i];
            }
            for (i = this.intParams.length; i < index; i++) {
               grown[i] = -1;
            }
         }
         this.intParams = grown;
      }
      this.intParams[index] = value;
   }

   /**
    * Same growth rule as setIntParam.
    */
   public void putIntParam(int index, int value) {
      if (this.intParams == null || this.intParams.length <= index) {
         int[] grown = new int[1 + index];
         if (this.intParams != null) {
            int i;
            for (i = 0; i < this.intParams.length; i++) {
               grown[i] = this.intParams[i];
            }
            for (i = this.intParams.length; i < index; i++) {
               grown[i] = -1;
            }
         }
         this.intParams = grown;
      }
      this.intParams[index] = value;
   }

   /**
    * Same steps and key as getSpriteMask(GraphicsContext, int).
    */
   public SpriteMask getSpriteMask(GraphicsContext graphics) {
      long key = (long) (this.definitionId * 34646887) << 32 | -875927841 * this.packedKeyLow & 0xffffffffL;
      SpriteMask mask = (SpriteMask) cache.get(key);
      if (mask != null) {
         if (this.modelId * 757824707 != mask.spriteId * -123517221) {
            cache.remove(key);
            mask = null;
         }
         if (mask != null) {
            return mask;
         }
      }
      SpriteImage data = ImageLoader.load(SpriteArchive.archive, this.modelId * 757824707, 0);
      if (data == null) {
         return null;
      }
      int fullWidth = data.getFullWidth();
      int fullHeight = data.getFullHeight();
      int[] rowStarts = new int[fullHeight];
      int[] rowWidths = new int[fullHeight];
      for (int y = 0; y < data.getHeight(); y++) {
         int start = 0;
         int end = data.getWidth();
         int x;
         for (x = 0; x < data.getWidth(); x++) {
            if (data.getPixel(x, y) != 0) {
               start = x;
               break;
            }
         }
         for (x = data.getWidth() - 1; x >= start; x--) {
            if (data.getPixel(x, y) != 0) {
               end = x + 1;
               break;
            }
         }
         rowStarts[y + data.getTopOffset()] = start + data.getLeftOffset();
         rowWidths[y + data.getTopOffset()] = end - start;
      }
      ClientHelper handle = graphics.createMask(fullWidth, fullHeight, rowStarts, rowWidths);
      if (handle == null) {
         return null;
      }
      mask = new SpriteMask(fullWidth, fullHeight, rowWidths, rowStarts, handle, 757824707 * this.modelId);
      cache.put(mask, key);
      return mask;
   }

   /**
    * Same as getIntVar.
    */
   public int readIntVar(int key, int defaultValue) {
      if (this.varStore == null) {
         return defaultValue;
      }
      IntVar entry = (IntVar) this.varStore.get(key);
      return entry == null ? defaultValue : 442885445 * entry.integer;
   }

   /**
    * Returns the group slot for the id's high 16 bits without loading anything. The slot is null
    * until a load stores a group there.
    */
   public static WidgetGroup getGroup(int id) {
      return CameraManager.widgetGroups[id >> 16];
   }

   /**
    * Same as getStringVar.
    */
   public String readStringVar(int key, String defaultValue) {
      if (this.varStore == null) {
         return defaultValue;
      }
      ObjectVar entry = (ObjectVar) this.varStore.get(key);
      return entry == null ? defaultValue : (String) entry.object;
   }

   // Stored ints are scrambled with a constant multiplier; reads multiply by its modular inverse.
   void decode(RS2Buffer buffer, int unused) {
      // Reads one component in a fixed order, and every read must stay in that order. The order
      // is: version, type, common geometry, the type's own block, the settings word and slot
      // entries, texts and params, the target block, vars, then script lists and int arrays. A
      // version byte of 255 becomes -1. That format reads boolJ from a separate byte in the type 0
      // block instead of bit 2 of the flags byte, and has no flagsG, mapIconId, vars or paramsX.
      int version = buffer.readUnsignedByte(-700559597);
      if (version == 255) {
         version = -1;
      }
      // The type byte's 0x80 bit means an extra string follows. The bit is cleared, so 0x85
      // becomes type 5 and optionalString is read.
      this.opcodeState = buffer.readUnsignedByte(-700559597) * -831786205;
      if ((this.opcodeState * 258921611 & 0x80) != 0) {
         this.opcodeState = -831786205 * (258921611 * this.opcodeState & 0x7f);
         this.optionalString = buffer.readString((byte) -40);
      }
      // These fields and the four bytes below are read for every type. byteB and byteC must be
      // read here because the type 6 block tests them.
      this.sceneFlags = buffer.readUnsignedShort(-937710807) * 1612754869;
      this.offsetX = buffer.readSignedShort(1901786355) * 576836953;
      this.offsetY = buffer.readSignedShort(-318006268) * 234663581;
      this.offsetZ = buffer.readUnsignedShort(-937710807) * 2140344859;
      this.flagsF = buffer.readUnsignedShort(-937710807) * -265009823;
      this.byteB = buffer.readByte(-286029028);
      this.byteC = buffer.readByte(1578820684);
      this.byteD = buffer.readByte(1889528454);
      this.byteA = buffer.readByte(2031529096);
      // 65535 stores the no-value marker. Any other value keeps the high 16 bits of definitionId
      // and takes the low 16 from the stream: definitionId 0x20007 and a value of 3 give 0x20003,
      // a component in the same group.
      this.mapIconFlags = buffer.readUnsignedShort(-937710807) * 1078667785;
      if (this.mapIconFlags * -1029733319 == 65535) {
         this.mapIconFlags = -1078667785;
      } else {
         this.mapIconFlags = ((34646887 * this.definitionId & ~0xffff) + this.mapIconFlags * -1029733319) * 1078667785;
      }
      // Bit 1 sets flagA; bit 2 sets boolJ, but only in versioned data.
      int flagsByte = buffer.readUnsignedByte(-700559597);
      this.flagA = (flagsByte & 1) != 0;
      if (version >= 0) {
         this.boolJ = (flagsByte & 2) != 0;
      }
      // Type 0 reads two shorts. Unversioned data also carries boolJ here, as a byte that must
      // equal 1.
      if (258921611 * this.opcodeState == 0) {
         this.ambientLight = buffer.readUnsignedShort(-937710807) * 1526015741;
         this.contrast = buffer.readUnsignedShort(-937710807) * 2015833633;
         if (version < 0) {
            this.boolJ = buffer.readUnsignedByte(-700559597) == 1;
         }
      }
      // Type 5 holds the fields getModel reads: the sprite id, tintColor, scaleMode and the two
      // flip flags, with boolF added from version 3. Bit 2 of the flags byte sets boolK, which is
      // part of getModel's cache key.
      if (5 == this.opcodeState * 258921611) {
         this.modelId = buffer.readInt_(1211752296) * -255454229;
         this.tintAmount = buffer.readUnsignedShort(-937710807) * -1001647099;
         int spriteFlags = buffer.readUnsignedByte(-700559597);
         this.boolS = (spriteFlags & 1) != 0;
         this.boolK = (spriteFlags & 2) != 0;
         this.flagsE = buffer.readUnsignedByte(-700559597) * 1122812023;
         this.scaleMode = buffer.readUnsignedByte(-700559597) * 1532233963;
         this.tintColor = buffer.readInt_(1251268280) * -1776641017;
         this.boolN = buffer.readUnsignedByte(-700559597) == 1;
         this.boolE = buffer.readUnsignedByte(-700559597) == 1;
         this.paramKey = buffer.readInt_(-941971144) * -1976989011;
         if (version >= 3) {
            this.boolF = buffer.readUnsignedByte(-700559597) == 1;
         }
      }
      // Type 6 holds the fields buildModel reads; shapeType gets the same stored value it starts
      // with. Flag bit 1 selects two signed offsets and four unsigned shorts. Otherwise bit 2
      // selects three signed offsets, three unsigned shorts and a signed scale. With both bits
      // set, only the first layout is read.
      if (6 == 258921611 * this.opcodeState) {
         this.shapeType = -871586975;
         this.shapeValue = buffer.readLargeSmart(1951944282) * 1431494067;
         int modelFlags = buffer.readUnsignedByte(-700559597);
         boolean hasTransform = (modelFlags & 1) == 1;
         this.boolG = (modelFlags & 2) == 2;
         this.boolH = (modelFlags & 4) == 4;
         this.boolI = (modelFlags & 8) == 8;
         if (hasTransform) {
            this.offsetA = buffer.readSignedShort(555256929) * -1891688347;
            this.offsetB = buffer.readSignedShort(909431073) * -1362259447;
            this.colorA = buffer.readUnsignedShort(-937710807) * -635907231;
            this.colorB = buffer.readUnsignedShort(-937710807) * -264186063;
            this.colorC = buffer.readUnsignedShort(-937710807) * 1469404743;
            this.scaleValue = buffer.readUnsignedShort(-937710807) * -1843322707;
         } else if (this.boolG) {
            this.offsetA = buffer.readSignedShort(-1282232491) * -1891688347;
            this.offsetB = buffer.readSignedShort(-1705193835) * -1362259447;
            this.offsetC = buffer.readSignedShort(1886240711) * 27707513;
            this.colorA = buffer.readUnsignedShort(-937710807) * -635907231;
            this.colorB = buffer.readUnsignedShort(-937710807) * -264186063;
            this.colorC = buffer.readUnsignedShort(-937710807) * 1469404743;
            this.scaleValue = buffer.readSignedShort(2026473616) * -1843322707;
         }
         this.animationIdB = buffer.readLargeSmart(1785869351) * 1400125577;
         // The extra shorts follow only when byteB or byteC, read in the common block, is
         // non-zero.
         if (this.byteB != 0) {
            this.textureId = buffer.readUnsignedShort(-937710807) * 1524216701;
         }
         if (this.byteC != 0) {
            this.secondaryColor = buffer.readUnsignedShort(-937710807) * 1087553149;
         }
      }
      // Type 4 is the text block. The font id goes into animationId, which getFont and
      // getFontMetrics read, followed by the text and its layout bytes. boolO is present from
      // version 2.
      if (this.opcodeState * 258921611 == 4) {
         this.animationId = buffer.readLargeSmart(1884404283) * 973182291;
         if (version >= 2) {
            this.boolO = buffer.readUnsignedByte(-700559597) == 1;
         }
         this.name = buffer.readString((byte) 41);
         this.clipType = buffer.readUnsignedByte(-700559597) * -69152269;
         this.sizeX = buffer.readUnsignedByte(-700559597) * 2146914853;
         this.wallType = buffer.readUnsignedByte(-700559597) * -1713484117;
         this.boolL = buffer.readUnsignedByte(-700559597) == 1;
         this.paramKey = buffer.readInt_(-1852183477) * -1976989011;
         this.flagsE = buffer.readUnsignedByte(-700559597) * 1122812023;
         if (version >= 0) {
            this.flagsG = buffer.readUnsignedByte(-700559597) * 956782883;
         }
      }
      if (3 == this.opcodeState * 258921611) {
         this.paramKey = buffer.readInt_(1681084650) * -1976989011;
         this.boolB = buffer.readUnsignedByte(-700559597) == 1;
         this.flagsE = buffer.readUnsignedByte(-700559597) * 1122812023;
      }
      if (9 == this.opcodeState * 258921611) {
         this.ambientSoundId = buffer.readUnsignedByte(-700559597) * 2113209493;
         this.paramKey = buffer.readInt_(305526405) * -1976989011;
         this.boolD = buffer.readUnsignedByte(-700559597) == 1;
      }
      // 24-bit settings word, used below both for the target mask and for widgetSettings.
      int settingsFlags = buffer.readTriByte(-478482060);
      int entry = buffer.readUnsignedByte(-700559597);
      if (entry != 0) {
         // The four 11-slot arrays are created only when at least one entry exists; a leading 0
         // byte leaves them null.
         this.byteArraysA = new byte[11][];
         this.byteArraysB = new byte[11][];
         this.indexArray = new int[11];
         this.intArrayC = new int[11];
         // Each entry: high nibble is the slot + 1, remaining 12 bits the value (4095 means none).
         for (; entry != 0; entry = buffer.readUnsignedByte(-700559597)) {
            // For example, the bytes 0x23, 0x45 give slot 1 and value 0x345, and a value of 0xfff
            // is stored as -1. Two signed bytes follow each entry, and a non-zero first byte sets
            // boolM.
            int slot = (entry >> 4) - 1;
            entry = entry << 8 | buffer.readUnsignedByte(-700559597);
            entry &= 0xfff;
            if (entry == 4095) {
               entry = -1;
            }
            byte first = buffer.readByte(622067655);
            if (first != 0) {
               this.boolM = true;
            }
            byte second = buffer.readByte(1146690534);
            this.indexArray[slot] = entry;
            this.byteArraysA[slot] = new byte[]{first};
            this.byteArraysB[slot] = new byte[]{second};
         }
      }
      this.examine = buffer.readString((byte) 61);
      // The low nibble counts strings and the high nibble counts int pairs, so 0x21 means one
      // string and two int pairs.
      int countsByte = buffer.readUnsignedByte(-700559597);
      int stringCount = countsByte & 0xf;
      int intCount = countsByte >> 4;
      if (stringCount > 0) {
         this.stringParams = new String[stringCount];
         for (int i = 0; i < stringCount; i++) {
            this.stringParams[i] = buffer.readString((byte) -4);
         }
      }
      if (intCount > 0) {
         // The first int pair sizes intParams to its index plus one with every slot at -1, then
         // sets that index. The second pair writes into the same array.
         int index = buffer.readUnsignedByte(-700559597);
         this.intParams = new int[index + 1];
         for (int i = 0; i < this.intParams.length; i++) {
            this.intParams[i] = -1;
         }
         this.intParams[index] = buffer.readUnsignedShort(-937710807);
      }
      if (intCount > 1) {
         int index = buffer.readUnsignedByte(-700559597);
         this.intParams[index] = buffer.readUnsignedShort(-937710807);
      }
      this.actionLabel = buffer.readString((byte) -2);
      // An empty action label is kept as null.
      if (this.actionLabel.equals("")) {
         this.actionLabel = null;
      }
      this.minimapScale = buffer.readUnsignedByte(-700559597) * 1303680155;
      this.flagsQ = buffer.readUnsignedByte(-700559597) * 2139612177;
      this.ambientSoundVolume = buffer.readUnsignedByte(-700559597) * -1910106897;
      this.label = buffer.readString((byte) 54);
      int targetValue = -1;
      // The target block is present only when the settings word's target mask is non-zero. In each
      // of its three shorts, 65535 means none.
      if (ClickFlags.getTargetMask(settingsFlags, 2095975562) != 0) {
         targetValue = buffer.readUnsignedShort(-937710807);
         if (65535 == targetValue) {
            targetValue = -1;
         }
         this.animationIdA = buffer.readUnsignedShort(-937710807) * 1419725617;
         if (65535 == -562287151 * this.animationIdA) {
            this.animationIdA = -1419725617;
         }
         this.contourId = buffer.readUnsignedShort(-937710807) * -404155801;
         if (65535 == -927078057 * this.contourId) {
            this.contourId = 404155801;
         }
      }
      if (version >= 0) {
         this.mapIconId = buffer.readUnsignedShort(-937710807) * -1221613437;
         if (65535 == this.mapIconId * 850650667) {
            this.mapIconId = 1221613437;
         }
      }
      // Built after the target block because targetValue stays -1 unless that block was read.
      this.widgetSettings = new WidgetSettings(settingsFlags, targetValue);
      if (version >= 0) {
         // Int vars use 3-byte keys and 4-byte values; string vars use 3-byte keys and param
         // strings. The store is created when the first entry arrives.
         int intVarCount = buffer.readUnsignedByte(-700559597);
         for (int i = 0; i < intVarCount; i++) {
            int key = buffer.readTriByte(-313377008);
            int value = buffer.readInt_(1160491103);
            if (this.varStore == null) {
               this.varStore = new LinkedNodeTable(16);
            }
            this.varStore.put(new IntVar(value), key);
         }
         int stringVarCount = buffer.readUnsignedByte(-700559597);
         for (int i = 0; i < stringVarCount; i++) {
            int key = buffer.readTriByte(-432874952);
            String value = buffer.readParamString((short) -20496);
            if (this.varStore == null) {
               this.varStore = new LinkedNodeTable(16);
            }
            this.varStore.put(new ObjectVar(value), key);
         }
      }
      // Twenty-one argument lists follow in a fixed order, with paramsX only in versioned data,
      // and then five int arrays. Each list or array starts with a count byte, and a count of 0
      // stores null.
      this.paramsK = this.readScript(buffer, (byte) 28);
      // The first list is the load hook that FiveStepSetting.queueEntities runs (scriptArguments);
      // the tree shows no more of which list is which hook.
      this.scriptArguments = this.paramsK;
      this.paramsP = this.readScript(buffer, (byte) -38);
      this.paramsR = this.readScript(buffer, (byte) 22);
      this.paramsT = this.readScript(buffer, (byte) -7);
      this.paramsU = this.readScript(buffer, (byte) 45);
      this.paramsA = this.readScript(buffer, (byte) -33);
      this.paramsD = this.readScript(buffer, (byte) 79);
      this.paramsV = this.readScript(buffer, (byte) -78);
      this.paramsY = this.readScript(buffer, (byte) -20);
      this.paramsAH = this.readScript(buffer, (byte) 23);
      if (version >= 0) {
         this.paramsX = this.readScript(buffer, (byte) 37);
      }
      this.paramsQ = this.readScript(buffer, (byte) 3);
      this.paramsL = this.readScript(buffer, (byte) 11);
      this.paramsM = this.readScript(buffer, (byte) -25);
      this.paramsN = this.readScript(buffer, (byte) -51);
      this.paramsO = this.readScript(buffer, (byte) -54);
      this.paramsS = this.readScript(buffer, (byte) -8);
      this.paramsI = this.readScript(buffer, (byte) -8);
      this.paramsG = this.readScript(buffer, (byte) 78);
      this.paramsW = this.readScript(buffer, (byte) -93);
      this.paramsAA = this.readScript(buffer, (byte) -14);
      // The five int arrays close the record; releaseArrays nulls them along with the lists.
      this.intArrayE = this.readIntArray(buffer, (byte) 48);
      this.intArrayH = this.readIntArray(buffer, (byte) 10);
      this.intArrayA = this.readIntArray(buffer, (byte) 82);
      this.intArrayD = this.readIntArray(buffer, (byte) 103);
      this.intArrayF = this.readIntArray(buffer, (byte) 31);
   }

   /**
    * Same as getStringVar.
    */
   public String lookupStringVar(int key, String defaultValue) {
      if (this.varStore == null) {
         return defaultValue;
      }
      ObjectVar entry = (ObjectVar) this.varStore.get(key);
      return entry == null ? defaultValue : (String) entry.object;
   }

   /**
    * Same as setIntVar(int, int, int): an existing entry is overwritten, a missing one added.
    */
   public void setIntVar(int key, int value) {
      if (this.varStore == null) {
         this.varStore = new LinkedNodeTable(16);
         this.varStore.put(new IntVar(value), key);
      } else {
         IntVar entry = (IntVar) this.varStore.get(key);
         if (entry == null) {
            this.varStore.put(new IntVar(value), key);
         } else {
            entry.integer = value * -1539119731;
         }
      }
   }

   /**
    * Same replace-by-unlink rule as setStringVar.
    */
   public void putStringVar(int key, String value) {
      if (this.varStore == null) {
         this.varStore = new LinkedNodeTable(16);
         this.varStore.put(new ObjectVar(value), key);
      } else {
         ObjectVar entry = (ObjectVar) this.varStore.get(key);
         if (entry != null) {
            entry.unlink(-368168475);
         }
         this.varStore.put(new ObjectVar(value), key);
      }
   }

   /**
    * Passes the same age to prune on all four caches.
    */
   public static void pruneCaches(int age) {
      modelCache.prune(age, (byte) -31);
      modelCacheB.prune(age, (byte) -55);
      cache.prune(age, (byte) -86);
      shapeCache.prune(age, (byte) -36);
   }

   /**
    * Same as setStringVar.
    */
   public void storeStringVar(int key, String value) {
      if (this.varStore == null) {
         this.varStore = new LinkedNodeTable(16);
         this.varStore.put(new ObjectVar(value), key);
      } else {
         ObjectVar entry = (ObjectVar) this.varStore.get(key);
         if (entry != null) {
            entry.unlink(-18746310);
         }
         this.varStore.put(new ObjectVar(value), key);
      }
   }

   /**
    * Same as setStringVar.
    */
   public void assignStringVar(int key, String value) {
      if (this.varStore == null) {
         this.varStore = new LinkedNodeTable(16);
         this.varStore.put(new ObjectVar(value), key);
      } else {
         ObjectVar entry = (ObjectVar) this.varStore.get(key);
         if (entry != null) {
            entry.unlink(-781642411);
         }
         this.varStore.put(new ObjectVar(value), key);
      }
   }

   /**
    * Same as setStringVar.
    */
   public void replaceStringVar(int key, String value) {
      if (this.varStore == null) {
         this.varStore = new LinkedNodeTable(16);
         this.varStore.put(new ObjectVar(value), key);
      } else {
         ObjectVar entry = (ObjectVar) this.varStore.get(key);
         if (entry != null) {
            entry.unlink(1071901573);
         }
         this.varStore.put(new ObjectVar(value), key);
      }
   }

   /**
    * Same as removeVar(int).
    */
   public void discardVar(int key) {
      if (this.varStore != null) {
         Node node = this.varStore.get(key);
         if (node != null) {
            node.unlink(883191143);
         }
      }
   }

   /**
    * The reader decode uses for every script list, so its calls must follow the stream's list
    * order. Its format is the same as readScriptArgs.
    */
   Object[] readScript(RS2Buffer buffer, byte unused) {
      int count = buffer.readUnsignedByte(-700559597);
      if (count == 0) {
         return null;
      }
      Object[] args = new Object[count];
      for (int i = 0; i < count; i++) {
         int type = buffer.readUnsignedByte(-700559597);
         if (type == 0) {
            args[i] = new Integer(buffer.readInt_(-651909276));
         } else if (1 == type) {
            args[i] = buffer.readString((byte) 78);
         }
      }
      this.hasParams = true;
      return args;
   }

   /**
    * Same as pruneCaches.
    */
   public static void trimCaches(int age) {
      modelCache.prune(age, (byte) -15);
      modelCacheB.prune(age, (byte) -10);
      cache.prune(age, (byte) -97);
      shapeCache.prune(age, (byte) -53);
   }

   /**
    * Same as setTexture(int, short, short, int).
    */
   public void setTexture(int index, short find, short replace) {
      if (index < 5) {
         if (this.textureFindB == null) {
            this.textureFindB = new short[5];
            this.textureReplaceA = new short[5];
         }
         this.textureFindB[index] = find;
         this.textureReplaceA[index] = replace;
      }
   }

   /**
    * Same as setTexture.
    */
   public void replaceTexture(int index, short find, short replace) {
      if (index < 5) {
         if (this.textureFindB == null) {
            this.textureFindB = new short[5];
            this.textureReplaceA = new short[5];
         }
         this.textureFindB[index] = find;
         this.textureReplaceA[index] = replace;
      }
   }

   /**
    * Same as setTexture.
    */
   public void putTexture(int index, short find, short replace) {
      if (index < 5) {
         if (this.textureFindB == null) {
            this.textureFindB = new short[5];
            this.textureReplaceA = new short[5];
         }
         this.textureFindB[index] = find;
         this.textureReplaceA[index] = replace;
      }
   }

   /**
    * Same as setTexture.
    */
   public void storeTexture(int index, short find, short replace) {
      if (index < 5) {
         if (this.textureFindB == null) {
            this.textureFindB = new short[5];
            this.textureReplaceA = new short[5];
         }
         this.textureFindB[index] = find;
         this.textureReplaceA[index] = replace;
      }
   }

   /**
    * Stores the new value and empties both ModelBuilder caches. Each clear runs inside a block
    * synchronized on that cache, so it waits for any other code holding that lock.
    */
   public static void setPlayerModelDetail(int value, int unused) {
      DynamicModelSlot.loadCounter = -1257479585 * value;
      ObjectCache lock = ModelBuilder.modelCache;
      synchronized (lock) {
         ModelBuilder.modelCache.clear((byte) 23);
      }
      lock = ModelBuilder.modelCacheAlt;
      synchronized (lock) {
         ModelBuilder.modelCacheAlt.clear((byte) 15);
      }
   }

   /**
    * Builds a new three-element array on each call, so a caller may change it without affecting
    * other callers.
    */
   public static LayerKind[] getLayerKinds(int unused) {
      return new LayerKind[]{LayerKind.BACKGROUND, LayerKind.FOREGROUND, LayerKind.OVERLAY};
   }

   /**
    * Set by scripts (1 means true); the component is refreshed after each change.
    */
   public boolean flag;

   // The four shared caches again, under the names the loaders and renderers clear them by.
   static ObjectCache cacheA = modelCache;
   static ObjectCache cacheB = modelCacheB;
   static ObjectCache cacheC = cache;
   static ObjectCache cacheD = shapeCache;
   /**
    * spriteCache, imageCache and fontCache name modelCacheB, cache and shapeCache, so spriteCache
    * holds 3D models, not the sprites kept in modelCache. Field initialisers run in textual order,
    * so these aliases see the caches already built. Reassigning an original later would not move
    * them.
    */
   static ObjectCache spriteCache = modelCacheB;
   static ObjectCache imageCache = cache;
   static ObjectCache fontCache = shapeCache;

   // Listener arguments that scripts and the server set at run time, each with the flag that
   // marks it as set.
   public Object[] altResult;
   public Object[] dynamicValue;
   public boolean dynamicValueSet;
   public Object[] eventArgs;
   public boolean eventArgsChanged;
   public Object[] eventParams;
   public Object[] hookArgs;
   public Object[] listenerArgs;
   public boolean hasListener;
   public Object[] stringListenerArgs;
   public Object[] textListenerArgs;
   public boolean hasListeners;
   public Object[] resultObjects;
   public Object[] resultValues;
   public int[] resultInts;
   public boolean resultSet;
   public Object[] scriptArgs;
   public int[] scriptTriggers;
   public boolean scriptArgsChanged;
   public boolean hasScriptArgs;
   public boolean hasScripts;
   public Object[] scriptArguments;
   public boolean scriptsChanged;
   public Object[] stringResult;
   public boolean hasStringResult;
   public boolean argsDirty;
   public boolean argsSet;
   public boolean argsChanged;
   /** The arguments of the resize and target-release hooks (ScriptEvent.args); null when unset. */
   public Object[] resizeListener;
   public Object[] releaseListener;
   /**
    * The arguments of the hooks a dragged component runs when it is dropped (ops) and while it
    * is dragged (opsAlt) (MinimapHelper.updateMapCamera); null when unset.
    */
   public Object[] ops;
   public Object[] opsAlt;
   /** The component a script linked this one to (null when unlinked). */
   public ObjectDefinition linked;

   // Run-time state of the component.
   /** Set when the component must be laid out and drawn again. */
   public boolean dirty;
   public boolean activeFlag;
   public boolean extraFlag;
   public boolean flagEnabled;
   public boolean flagSet;
   public boolean flagged;
   public boolean optionFlag;
   public boolean shapeFlag;
   public boolean toggleFlag;
   public boolean toggleState;
   public boolean toggled;
   /** Draw the local player's appearance instead of the model's own. */
   public boolean usePlayerAppearance;
   public String continueText;
   public String displayText;
   public String targetText;
   public String[] textLines;
   public byte horizontalAlign;
   public byte verticalAlign;
   /** The model built for the current shape; dropped when the shape changes. */
   public Object cachedModel;
   public Object modelRef;
   public ComponentAnimator animator;

   /**
    * Forwards to setIntVar; setVarString and the short wrappers below likewise forward their
    * arguments unchanged.
    */
   public void setVarInt(int key, int value, int unused) {
      this.setIntVar(key, value, unused);
   }

   public void setVarString(int key, String value, int unused) {
      this.setStringVar(key, value, unused);
   }

   /**
    * Same as removeVar.
    */
   public void clearVarB(int key, int unused) {
      this.removeVar(key, unused);
   }

   /**
    * Same as setColor.
    */
   public void setColorReplace(int index, short find, short replace, int unused) {
      this.setColor(index, find, replace, unused);
   }

   public void setTextureReplace(int index, short find, short replace, int unused) {
      this.setTexture(index, find, replace, unused);
   }

   /**
    * Forwards to releaseArrays(int).
    */
   public void releaseArraysWithFlag(int unused) {
      this.releaseArrays(unused);
   }

   /** Arguments of the op listener, set by scripts; run when an op is picked on the component. */
   public Object[] params;

   /**
    * The metrics of the component's font from the font index (animationId is the font id here,
    * as in getFont); loadPending is set while they are not loaded.
    */
   public BitmapFont getAnimation(FileIndex fonts, int source, int unused) {
      BitmapFont font = fonts.getBitmapFont(source, this.animationId * 801863387, 0);
      loadPending = font == null;
      return font;
   }
}
