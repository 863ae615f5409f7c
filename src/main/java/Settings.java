/**
 * The client's option set: the options ({@link Setting}, {@link ModeControl}) that belong to it and
 * the plain values they consult when they pick their defaults and choices. {@link #preferences} is
 * the set in use; it is built from the defaults archive's settings group by
 * {@link #parseSettings(byte[], int)}.
 */
public class Settings {
   /** The option set in use, once the settings group has been read. */
   public static Settings preferences;
   /** The cache index the definition loaders read their settings from. */
   public static CacheIndex modeIndex;

   /** How the client runs; options offer fewer choices outside {@link RunMode#PRIMARY}. */
   RunMode runMode = RunMode.PRIMARY;
   /** The selected source (toolkit); options that need a supported one are gated on it. */
   public Option sourceControl = new Option();
   public Option controlSixteen = new Option();
   public Option controlThirty = new Option();
   /** The limit the three-level options check against (2 caps them). */
   public Option levelMode = new Option();
   /** The machine's figures (processor count and the like) that defaults depend on. */
   Option baseSetting = new Option();
   public ModeSetting modeControl = new ModeSetting(this);
   public ToggleSetting toggleControl = new ToggleSetting(this);
   public ModeSetting pairMode = new ModeSetting(this);
   public LevelFlagSetting flagMode = new LevelFlagSetting(this);
   /** Nonzero when particle effects are drawn. */
   public Option effectsOption = new Option();
   /** The screen mode the client last applied. */
   public Option screenModeOption = new Option();

   /** Every option that is saved in the preferences file, in file order. */
   final java.util.ArrayList saved = new java.util.ArrayList();

   // The options of the preferences file. Volumes run 0..255; the others hold a level or a mode.
   public Option musicVolume = this.saved(255);
   public Option effectVolume = this.saved(255);
   public Option backgroundVolume = this.saved(255);
   public Option areaVolume = this.saved(255);
   public Option volumeSetting = this.saved(255);
   public Option localSoundSetting = this.saved(255);
   public Option areaSoundSetting = this.saved(255);
   public Option stereo = this.saved(1);
   public Option stereoSound = this.saved(1);
   public Option bufferOption = this.saved(0);
   public Option scriptOption = this.saved(0);
   public Option playbackSetting = this.saved(0);
   public Option toolkit = this.saved(0);
   public Option activeToolkit = this.saved(0);
   /** Whether roofs are shown (1, the default); at 0 the scene render leaves out every level above the player's (WorldRenderer). */
   public Option roofsOption = this.saved(1);
   public Option roofsOverrideOption = this.saved(1);
   public Option idleAnimationsOption = this.saved(1);
   public Option characterShadowsOption = this.saved(0);
   public Option sceneryShadowsOption = this.saved(0);
   public Option maxScreenSize = this.saved(0);
   public Option graphicsQualityOption = this.saved(2);
   public Option flicker = this.saved(0);
   public Option sceneOption = this.saved(0);
   public Option detailSetting = this.saved(0);
   public Option tintRangeOption = this.saved(0);
   public Option effectsPreference = this.saved(0);
   public Option modeOption = this.saved(0);
   public Option displayOption = this.saved(0);
   public Option sizeSetting = this.saved(0);
   public Option toggleOption = this.saved(0);
   public Option drawOption = this.saved(0);
   public Option loadingMode = this.saved(0);
   public Option counterSetting = this.saved(0);
   public Option counterOption = this.saved(0);
   public Option countOption = this.saved(0);
   public Option checkedOption = this.saved(0);
   public Option flagOption = this.saved(0);
   public Option modeRecord = this.saved(0);
   public Option levelOption = this.saved(0);
   public Option objectCount = this.saved(0);
   public Option targetOption = this.saved(0);
   public Option sourceOption = this.saved(0);
   public Option connectionOption = this.saved(0);
   public Option queueSetting = this.saved(0);
   public Option fallbackOption = this.saved(0);
   public Option loginOption = this.saved(0);
   public Option eventOption = this.saved(0);
   public Option mapSetting = this.saved(0);
   public Option introOption = this.saved(0);
   public Option resetSetting = this.saved(0);
   public Option storedOption = this.saved(0);
   public Option activeOption = this.saved(0);
   public Option pendingOption = this.saved(0);
   public Option statOption = this.saved(0);
   public Option lookupOption = this.saved(0);
   public Option option = this.saved(0);
   public Option indexedOption = this.saved(0);
   public Option platformSetting = this.saved(0);
   public Option mapping = this.saved(0);
   public Option tableA = this.saved(0);
   public Option tableB = this.saved(0);
   // The graphics and interface options under the names the settings screens use.
   public Option windowMode = this.saved(0);
   public Option waterDetail = this.saved(0);
   public Option vsync = this.saved(0);
   public Option textureQuality = this.saved(0);
   public Option textureDetail = this.saved(0);
   public Option shadows = this.saved(0);
   public Option shadowQuality = this.saved(0);
   public Option particles = this.saved(0);
   public Option lightingDetail = this.saved(0);
   public Option interfaceScaling = this.saved(0);
   public Option groundDecoration = this.saved(0);
   public Option groundBlending = this.saved(0);
   public Option fog = this.saved(0);
   public Option drawDistance = this.saved(0);
   public Option depthOfField = this.saved(0);
   public Option customCursors = this.saved(0);
   public Option bloom = this.saved(0);
   public Option antiAliasing = this.saved(0);
   public Option anisotropicFiltering = this.saved(0);
   public Option ambientOcclusion = this.saved(0);
   public Option preferredToolkit = this.saved(0);
   public Option cpuUsage = this.saved(2);
   public Option benchmarkMode = this.saved(0);
   public Option toggleSetting = this.saved(0);
   public Option statusSetting = this.saved(0);
   public Option levelSetting = this.saved(0);
   public Option detailLevel = this.saved(0);
   public Option graphicsOption = this.saved(0);
   public Option languageSetting = this.saved(0);
   public Option safeMode = this.saved(0);
   /** The on/off flag that the script op SceneLocator.callFlagSetter sets (1 or 0). */
   public Option target = this.saved(0);
   /** The on/off option the script op ScriptHelpers.setCameraMode sets (1 or 0) before the preferences are saved. */
   public Option source = this.saved(0);
   /** The option the script op ByteStreamState.pushSceneFlag reads (it pushes 1 when the option is exactly 1). */
   public Option sceneFlag = this.saved(0);
   /** The option the script op ScriptValueType2.pushNpcCount pushes. */
   public Option locatorData = this.saved(0);
   /** The option the script op IncommingOpcode.clearClientSession sets before the region is reset and the preferences are saved. */
   public Option sceneState = this.saved(0);
   /**
    * The level option (0, 1 or 2) for animated locs: they are cached into the scene only when it is
    * not 0, and rebuilt each animation frame at 2 (EntityRenderer); script ops push it.
    */
   public Option stateHolder = this.saved(0);
   /** The option the script op ViewportState.pushCacheValue pushes. */
   public Option nodeCounter = this.saved(0);
   /** The on/off option the script op ParticleEmitter.pushIsEnabled pushes (1 when on). */
   public Option inputState = this.saved(0);
   /** The on/off option the script op RenderBenchmark.pushSettingEnabled pushes (1 when on). */
   public Option settingsHolder = this.saved(0);
   /** The option (0 to 255) the script op SceneObject.setSelectedTab sets before the preferences are saved. */
   public Option objectState = this.saved(0);
   /** The options the script ops MapRegionData.isFlagSet (1 when set and the toolkit is active) and checkPlayerState push. */
   public Option loader = this.saved(0);
   public Option tasks = this.saved(0);
   /** The options the script ops MinimapRenderer.pushConditionResult (1 when set and the toolkit is active) and pushSecondaryFlag push. */
   public Option conditionA = this.saved(0);
   public Option conditionB = this.saved(0);
   /** The two options the script op MenuActionDispatcher.resetDisplayModes sets (2 or 1) before the preferences are saved. */
   public Option toggleOne = this.saved(0);
   public Option toggleTwo = this.saved(0);
   /**
    * The option the script op MenuActionDispatcher.updateInterfaceSetting sets, and the toolkit the
    * client then switches to (toggleFour) before the preferences are saved.
    */
   public Option toggleThree = this.saved(0);
   public Option toggleFour = this.saved(0);
   /** The option the script op ObjectDefinition5.pushCurrentValue (op 136) pushes. */
   public Option valueSource = this.saved(0);
   /** The option the script op LinkedNodeTable.pushScriptResult (op 706) pushes. */
   public Option hostState = this.saved(0);
   /** The option table the script op SortedEntryList.pushStackValue (op 496) looks a key up in. */
   public Option locator = this.saved(0);
   /** The option table the script op BitFieldReader.pushLookupValue (op 988) looks a key up in. */
   public Option lookup = this.saved(0);

   /** The default option set. The game argument names the game the set belongs to. */
   public Settings(Object game, int dummy) {
   }

   /** The option set saved in a preferences file. */
   public Settings(RS2Buffer buffer, Object game, int dummy) {
      this.decodePreferences(buffer);
   }

   public Settings() {
   }

   /** Set to 1 when 's' is typed while loading: the client then starts without the server. */
   public Option flagSetA = new Option();
   /** The key of the loading-screen list to show. */
   public Option flagSetC = new Option();
   /** The camera state the client starts in once loaded. */
   public Option flagSetD = new Option();

   Option saved(int value) {
      Option option = new Option(value);
      this.saved.add(option);
      return option;
   }

   /** Sets an option to a value chosen by the player or the client. */
   public void setValue(Option option, int value, int dummy) {
      option.set(value);
   }

   /** Applies an option again with the value it holds, marking it as chosen. */
   public void applyOption(Option option, boolean chosen, byte dummy) {
      option.set(option.value);
   }

   /**
    * The preferences file (the layout is the project's own): each saved option's value as a byte,
    * in the order the options are declared. The login block sends it after a length byte, so it
    * stays under 256 bytes.
    */
   public RS2Buffer encode(int dummy) {
      RS2Buffer buffer = new RS2Buffer(this.saved.size());

      for(int i = 0; i < this.saved.size(); ++i) {
         buffer.writeByte(((Option)this.saved.get(i)).value, 1231941283);
      }

      return buffer;
   }

   void decodePreferences(RS2Buffer buffer) {
      for(int i = 0; i < this.saved.size(); ++i) {
         ((Option)this.saved.get(i)).set(buffer.readUnsignedByte(-700559597));
      }

   }

   public RunMode getRunMode(int dummy) {
      return this.runMode;
   }

   public Option getBaseSetting(int dummy) {
      return this.baseSetting;
   }

   public Option getSettings(int dummy) {
      return this.baseSetting;
   }

   /**
    * Reads the settings group: pairs of an option code and a level, ended by code 0. Code 1 sets
    * the run mode (0 primary), 2 the mode, 3 the toggle, 4 the pair mode, 5 the flag level, 6 the
    * source, 7 the limit, 8 the effects, 9 the screen mode; unknown codes are skipped with their
    * level.
    */
   void decode(RS2Buffer buffer) {
      for(;;) {
         int code = buffer.readUnsignedByte(1599656755);
         if(code == 0) {
            return;
         }

         int level = buffer.readUnsignedByte(1599656755);
         if(code == 1) {
            this.runMode = level == 0 ? RunMode.PRIMARY : RunMode.SECONDARY;
         } else if(code == 2) {
            this.modeControl.setLevel(level);
         } else if(code == 3) {
            this.toggleControl.setLevel(level);
         } else if(code == 4) {
            this.pairMode.setLevel(level);
         } else if(code == 5) {
            this.flagMode.setState(level);
         } else if(code == 6) {
            this.sourceControl.set(level);
         } else if(code == 7) {
            this.levelMode.set(level);
         } else if(code == 8) {
            this.effectsOption.set(level);
         } else if(code == 9) {
            this.screenModeOption.set(level);
         }
      }
   }

   /** Builds {@link #preferences} from the bytes of the settings group. */
   public static void parseSettings(byte[] data, int dummy) {
      Settings settings = new Settings();
      settings.decode(new RS2Buffer(data));
      preferences = settings;
   }

   /**
    * A plain value of the option set. It counts as assigned once something has set it; the
    * getters are the names the options read it by.
    */
   public static class Option {
      int value;
      boolean assigned;
      /** Values by key, for options that hold a small table; null for plain options. */
      int[] table;
      /** The client picks the value itself (the toolkit, on first start). */
      public boolean autoSelect;

      public Option() {
      }

      public Option(int value) {
         this.value = value;
      }

      void set(int value) {
         this.value = value;
         this.assigned = true;
      }

      public boolean isAssigned(int dummy) {
         return this.assigned;
      }


      public boolean isEnabled(int dummy) {
         return this.value != 0;
      }

      public boolean isEnabled(byte dummy) {
         return this.value != 0;
      }

      public boolean isFlagSet(int dummy) {
         return this.value != 0;
      }

      public boolean isReady(int dummy) {
         return this.value != 0;
      }

      public int getBool(int dummy) {
         return this.value;
      }

      public int getSource(byte dummy) {
         return this.value;
      }


      public int getValue(byte dummy) {
         return this.value;
      }

      public int getStatus(byte dummy) {
         return this.value;
      }

      public int getValue(int dummy) {
         return this.value;
      }

      public int getValue(short dummy) {
         return this.value;
      }

      public int getLevel(int dummy) {
         return this.value;
      }

      public int getLevel(byte dummy) {
         return this.value;
      }

      public int getCount(int dummy) {
         return this.value;
      }

      public int getCount(byte dummy) {
         return this.value;
      }

      public int getCurrentValue(int dummy) {
         return this.value;
      }

      /** A volume, 0 (off) to 255 (full). */
      public int getVolume(int dummy) {
         return this.value;
      }

      public int getMode(byte dummy) {
         return this.value;
      }

      public int getMode(int dummy) {
         return this.value;
      }

      /** 0 while custom cursors are off (the customCursors option). */
      public int getCursorSetting(int dummy) {
         return this.value;
      }

      /** The sound effects volume, 0 = off (the effectVolume option). */
      public int getSoundLevel(int dummy) {
         return this.value;
      }

      public int getToggle(int dummy) {
         return this.value;
      }

      public int getSelected(int dummy) {
         return this.value;
      }

      public int getCounter(byte dummy) {
         return this.value;
      }

      public int getDrawSetting(byte dummy) {
         return this.value;
      }

      public int getShadowMode(byte dummy) {
         return this.value;
      }

      public int getFlickerValue(int dummy) {
         return this.value;
      }

      public int getOption(int dummy) {
         return this.value;
      }

      public int getRecord(byte dummy) {
         return this.value;
      }

      public int getCurrent(byte dummy) {
         return this.value;
      }

      public int getSetting(int dummy) {
         return this.value;
      }

      public int getStoredValue(byte dummy) {
         return this.value;
      }

      public int getLanguageId(int dummy) {
         return this.value;
      }

      public int getLanguageId(byte dummy) {
         return this.value;
      }

      public int getToolkitId(byte dummy) {
         return this.value;
      }

      /** The value stored for key; the plain value when the option holds no table for it. */
      public int lookup(int key, int dummy) {
         return this.table != null && key >= 0 && key < this.table.length ? this.table[key] : this.value;
      }

      public int getValue(int key, int dummy) {
         return this.lookup(key, dummy);
      }

      public int getValueFor(int key, int dummy) {
         return this.lookup(key, dummy);
      }

      public int getCompatibility(int key, int dummy) {
         return this.lookup(key, dummy);
      }
   }
}
