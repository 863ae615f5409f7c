import java.util.Locale;

/**
 * Defines seven language constants, each with a tag, a Locale derived from it and an id. At class
 * load the static block builds languagesById from getLanguagesOrdered() so that getById() can map
 * an id back to its constant, and it throws IllegalStateException if two constants share an id.
 * Tags are returned either unchanged or lowercased. Static fields at the end name which language
 * fills a given role. Unrelated script operations, an effect handler and a client reset also live
 * here.
 */
public class Language implements Identifiable {
   public static Language LANGUAGE_FR = new Language("FR", "fr", "French", GameState2.PRIMARY, 2, "FR");
   public static Language LANGUAGE_DE = new Language("DE", "de", "German", GameState2.PRIMARY, 1, "DE");
   /**
    * Stored scaled; getId() multiplies it back, and the static block indexes with the same
    * expression.
    */
   int id;
   public static Language LANGUAGE_PT = new Language("PT", "pt", "Portuguese", GameState2.PRIMARY, 3, "BR");
   static Language LANGUAGE_NL = new Language("NL", "nl", "Dutch", GameState2.SECONDARY, 4, "NL");
   public static Language LANGUAGE_ES = new Language("ES", "es", "Spanish", GameState2.SECONDARY, 5, "ES");
   public static Language LANGUAGE_ES_MX = new Language("ES_MX", "es-mx", "Spanish (Latin American)", GameState2.SECONDARY, 6, "MX");
   String isoCode;
   public static final int LANGUAGE_COUNT = 7;
   String tag;
   public static Language LANGUAGE_EN = new Language("EN", "en", "English", GameState2.PRIMARY, 0, "GB");
   Locale locale;
   /**
    * Filled once in the static block and indexed by getId(); its length equals the number of
    * constants returned by getLanguagesOrdered().
    */
   static Language[] languagesById;
   public static DefinitionCache definitionCache;
   /** The quick chat templates (the same loader as LoaderRegistry.definitionLoader). */
   public static DefinitionLoader4 quickChatDefinitions;
   static int unusedCounter;

   static {
      // All seven constants are declared above this block, so they already exist when it reads
      // them. A constant declared below it would still be null here.
      Language[] ordered = getLanguagesOrdered(-2013188779);
      languagesById = new Language[ordered.length];
      Language[] languages = ordered;

      for(int i = 0; i < languages.length; ++i) {
         Language language = languages[i];
         // A second constant with the same id throws here. An id outside 0 to 6 would throw
         // ArrayIndexOutOfBoundsException against the seven-slot table.
         if (languagesById[language.id * 1150678153] != null) {
            throw new IllegalStateException();
         }

         languagesById[1150678153 * language.id] = language;
      }
   }

   public static Language[] getAllLanguages() {
      return new Language[]{LANGUAGE_NL, LANGUAGE_EN, LANGUAGE_FR, LANGUAGE_ES, LANGUAGE_PT, LANGUAGE_ES_MX, LANGUAGE_DE};
   }

   Language(String code, String tag, String displayName, GameState2 group, int id, String country) {
      this.isoCode = code;
      this.tag = tag;
      this.id = -1940930119 * id;
      if (country != null) {
         // The language code is the first two characters of the tag, so "es-mx" with "MX" gives
         // es_MX and "pt" with "BR" gives pt_BR. A tag shorter than two characters throws.
         this.locale = new Locale(tag.substring(0, 2), country);
      } else {
         this.locale = new Locale(tag.substring(0, 2));
      }
   }

   public String getLowerCaseName() {
      // Lowercases with Locale.ENGLISH so the result does not depend on the default locale, which
      // under Turkish rules would map 'I' differently.
      return this.getTag((byte)102).toLowerCase(Locale.ENGLISH);
   }

   static final void runInterfaceScript(ScriptState state, int unused) {
      MapCursor cursor;
      // useSecondary picks which map cursor supplies the definition and group passed to the
      // operation.
      if (state.useSecondary) {
         cursor = state.mapCursorB;
      } else {
         cursor = state.mapCursorA;
      }

      MapCursor selected = cursor;
      ObjectDefinition component = selected.definition;
      WidgetGroup group = selected.group;
      ComponentHandler.applyOp(component, group, state, 1719208328);
   }

   public Locale getLocaleFor(int unused) {
      return this.locale;
   }

   public Locale getLocale() {
      return this.locale;
   }

   @Override
   public String toString() {
      // Same lowercase tag as getLowerCaseName().
      return this.getTag((byte)111).toLowerCase(Locale.ENGLISH);
   }

   @Override
   public int getId() {
      return 1150678153 * this.id;
   }

   public String getLowerCaseTag() {
      return this.getTag((byte)115).toLowerCase(Locale.ENGLISH);
   }

   public String getTag(byte unused) {
      return this.tag;
   }

   public static Language[] getLanguagesOrdered(int unused) {
      return new Language[]{LANGUAGE_NL, LANGUAGE_EN, LANGUAGE_FR, LANGUAGE_ES, LANGUAGE_PT, LANGUAGE_ES_MX, LANGUAGE_DE};
   }

   public static Language[] getSupportedLanguages() {
      return new Language[]{LANGUAGE_NL, LANGUAGE_EN, LANGUAGE_FR, LANGUAGE_ES, LANGUAGE_PT, LANGUAGE_ES_MX, LANGUAGE_DE};
   }

   public String getLanguageTag() {
      return this.tag;
   }

   public String getTagAlias() {
      return this.tag;
   }

   public String getLocaleCode() {
      return this.tag;
   }

   public String getIsoTag() {
      return this.tag;
   }

   public Locale getJavaLocale() {
      return this.locale;
   }

   @Override
   public int getId(byte unused) {
      return 1150678153 * this.id;
   }

   public static Language getById(int id, int unused) {
      // Returns null, rather than throwing, for ids below zero or at or above the table length.
      return id >= 0 && id < languagesById.length ? languagesById[id] : null;
   }

   public Locale getLocaleAlt() {
      return this.locale;
   }

   static final void runComponentScript(ScriptState state, int unused) {
      // Pops the component id. For example, 327683 (5 << 16 | 3) reads widgetGroups[5].
      int componentId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      ObjectDefinition component = ComponentScripts.getWidget(componentId, 597540507);
      // the high 16 bits of a component id select its group
      WidgetGroup group = CameraManager.widgetGroups[componentId >> 16];
      ActorSyncQueue.opSetTrimmedString(component, group, state, (byte)-70);
   }

   public static EnumValue[] getPriorityTypes(int unused) {
      // Returns a fresh array of ten constants on each call.
      return new EnumValue[]{
         EnumValue.PRIORITY_0,
         EnumValue.PRIORITY_1,
         EnumValue.PRIORITY_2,
         EnumValue.PRIORITY_3,
         EnumValue.PRIORITY_4,
         EnumValue.PRIORITY_5,
         EnumValue.PRIORITY_6,
         EnumValue.PRIORITY_7,
         EnumValue.PRIORITY_8,
         EnumValue.PRIORITY_9
      };
   }

   public static void handleSpellEffect(Player entity, int unused) {
      AnimatedEffect node = (AnimatedEffect)AnimatedEffect.graphicEffects.findByKey(1458531375 * entity.index);
      // With no effect stored under the entity's index, a new scene object is added at the
      // entity's plane and the first point of its path. Otherwise the stored effect's definition
      // is updated.
      if (node == null) {
         ScriptOps3.addSceneObject(
            entity.plane, entity.pathX[0], entity.pathY[0], 0, null, null, entity, -1009579785
         );
      } else {
         node.updateDefinition(-1868190036);
      }
   }

   public static final void resetClientState(int unused) {
      // Clears all five shake flags, then resets the plane, hint and camera fields. The camera
      // values are copied from other fields rather than set to fixed constants.
      for(int i = 0; i < 5; ++i) {
         client.shakeActive[i] = false;
      }

      client.plane = -1356994629;
      client.targetPlane = 661003371;
      ConditionMatcher.cachedCount = 0;
      CameraSpeed.count = 0;
      GameState.sharedCounter = 1246565379;
      HintState.hintY = 110956583;
      ClientUtil.hintX = -887729361;
      client.cameraYaw = client.defaultCameraYaw * -2128008673;
      CameraPitch.current = -1917864773 * ClockSync.cameraX;
      CameraZoom.current = -832641401 * CursorDefinition.defaultId;
      CameraRoll.current = 22822305 * RenderBenchmark.benchmarkResult;
      GameState.counter = Alignment.pendingCount * 235204653;
      CameraHeight.current = 710177119 * ProbeResult.result;
   }

   static final void pushMapCounter(ScriptState state, int unused) {
      // Pushes the map setting's value, growing the int stack by one.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.mapSetting.getValue(-1364463368);
   }

   /** The language the client shows text in. */
   public static Language primary = LANGUAGE_EN;
   /** The language text falls back to when a translation is missing. */
   public static Language DEFAULT = LANGUAGE_EN;
   /**
    * Same object as primary and DEFAULT, so reassigning any one of the three leaves the other two
    * on English.
    */
   public static Language defaultLanguage = LANGUAGE_EN;
   /** Writes numbers with a point for decimals and commas between thousands. */
   public static Language commaDecimal = LANGUAGE_EN;
   /** Separates thousands with a no-break space. */
   public static Language nbspGrouping = LANGUAGE_FR;
   /** Compares accents from the end of the word when sorting. */
   public static Language REVERSED = LANGUAGE_FR;
   /** Sorts \u00f1 as its own letter after n. */
   public static Language specialLanguage = LANGUAGE_ES;
}
