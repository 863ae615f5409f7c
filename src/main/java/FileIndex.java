/**
 * The fonts the client loads while it starts: each font is a group of glyph sprites in one archive
 * and the file of the same id in the font archive (its metrics). The loading stages wait until
 * every font of the set is loaded, counting the fonts as they come in.
 */
public class FileIndex {

   /** The archive opened in the definitions loading stage under this name. */
   static CacheIndex fileIndexSource;

   /** The game defaults the scene config loading stage decodes. */
   static ModelDefinition sceneNode;

   /** The definition loader the definition-loaders loading stage builds over the Q and mode archives. */
   static DefinitionLoader2 definitionLoader2;

   /** The loc definitions the definition-loaders loading stage builds. */
   static IndexedDefinitions indexedDefinitions;

   /** The script array definitions; nothing in the tree makes them, so this stays null. */
   static ArrayDefinitionTable arrayDefinitions;

   /** The index table the script ops read entries of; nothing in the tree makes it, so this stays null. */
   static IndexTable indexTable;

   CacheIndex sprites;
   CacheIndex metrics;
   /** The font ids; null for every group the font archive has. */
   int[] ids;
   /** The toolkit the fonts are being made for (client.targetHandler). */
   int target;
   /** The fonts' metrics, and the fonts made with the toolkit, by font id. */
   java.util.HashMap metricsById = new java.util.HashMap();
   java.util.HashMap renderersById = new java.util.HashMap();

   FileIndex(CacheIndex sprites, CacheIndex metrics, int[] ids) {
      this.sprites = sprites;
      this.metrics = metrics;
      this.ids = ids;
   }

   /** The font ids of the set; empty while the font archive's index is not there yet. */
   int[] ids() {
      if (this.ids != null) {
         return this.ids;
      }

      int count = this.metrics.getGroupCount(0);
      if (count < 0) {
         return new int[0];
      }

      int valid = 0;
      for (int id = 0; id < count; ++id) {
         if (this.metrics.getFileCount(id, 0) > 0) {
            ++valid;
         }
      }

      int[] found = new int[valid];
      valid = 0;
      for (int id = 0; id < count; ++id) {
         if (this.metrics.getFileCount(id, 0) > 0) {
            found[valid++] = id;
         }
      }

      this.ids = found;
      return found;
   }

   /** How many fonts of the set have both their sprites and their metrics loaded. */
   int getLoadedCount(int unused) {
      return this.getEntryCountValue(true, unused);
   }

   /** How many fonts the set has. */
   int getTotalCount(int unused) {
      return this.ids().length;
   }

   /**
    * How many fonts of the set are loaded; the missing ones are asked for (every caller passes
    * true).
    */
   int getEntryCountValue(boolean request, int unused) {
      int loaded = 0;
      int[] ids = this.ids();
      for (int i = 0; i < ids.length; ++i) {
         if (this.sprites.ensureGroupLoaded(ids[i], (byte) 0) && this.metrics.ensureGroupLoaded(ids[i], (byte) 0)) {
            ++loaded;
         }
      }

      return loaded;
   }

   /** Notes the toolkit the fonts are for. */
   void setTarget(int target, int unused) {
      this.target = target;
   }

   /** The metrics of a font (file 0 of its group in the font archive); null while not loaded. */
   BitmapFont getBitmapFont(int source, int id, int unused) {
      BitmapFont font = (BitmapFont) this.metricsById.get(id);
      if (font == null) {
         font = BitmapFont.loadFont(this.metrics, id, 0);
         if (font != null) {
            this.metricsById.put(id, font);
         }
      }

      return font;
   }

   /**
    * A font made with the toolkit in use from its glyph sprites and its metrics (a TextRenderer);
    * null while either is not loaded or there is no toolkit. A new toolkit makes the fonts again.
    */
   Object getFont(int source, int id, boolean antialias, boolean unused, byte dummy) {
      GraphicsContext toolkit = ChecksumKey.graphicsContext;
      if (toolkit == null) {
         return null;
      }

      Object[] made = (Object[]) this.renderersById.get(id);
      if (made != null && made[0] == toolkit) {
         return made[1];
      }

      BitmapFont font = this.getBitmapFont(source, id, 0);
      byte[] data = this.sprites.getFileBytes(id, 0, (byte) -23);
      if (font == null || data == null) {
         return null;
      }

      TextRenderer renderer = toolkit.createTextRenderer(font, ImageLoader.decodeImages(data), antialias);
      this.renderersById.put(id, new Object[] {toolkit, renderer});
      return renderer;
   }

   // The sprite id of the frame corners; stored multiplied by 647640001, read with -367010751.
   public static int fileCount;

   /**
    * The actor's last per-tick update in SceneObject.updatePlayerPosition, before its orientation
    * is set: its sequences advance by one client cycle (the unit of the sequences' frame
    * durations): the main animation, which is dropped once it has ended so that the movement
    * animation shows again, the movement animation, each spot-animation slot's animator (a slot whose
    * animation has ended is cleared, as updatePlayerPosition's scene-edge reset clears them) and the per-part
    * sequences.
    */
   static void updateFileIndex(Actor entity, byte unused) {
      if (entity.animationState.hasSequence(0)) {
         entity.animationState.advanceBy(1);
         if (entity.animationState.isDone()) {
            entity.animationState.play(-1, 0);
         }
      }

      entity.secondaryAnimation.advanceBy(1);
      for (int slot = 0; slot < entity.spotAnimSlots.length; ++slot) {
         TimeSource spot = entity.spotAnimSlots[slot];
         spot.animator.advanceBy(1);
         if (spot.spotAnimId * 1475396065 != -1 && spot.animator.isDone()) {
            spot.spotAnimId = -1297826337;
            spot.animator.play(-1, 0);
         }
      }

      for (int part = 0; part < entity.sequenceModels.length; ++part) {
         if (entity.sequenceModels[part] != null) {
            entity.sequenceModels[part].advanceBy(1);
         }
      }
   }

   // Component op of script op 766: the first commit has no body for it.
   static final void openWidgetAlt(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
      throw ClientScriptOps.absent(766);
   }
}
