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
   /** The same source under the name the level-named options use. */
   public Option controlFifteen = this.sourceControl;
   public Option controlSixteen = new Option();
   public Option controlThirty = new Option();
   /** The limit the three-level options check against (2 caps them). */
   public Option limitControl = new Option();
   /** The same limit under the name the state-named options use. */
   public Option levelMode = this.limitControl;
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
            this.limitControl.set(level);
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

      void set(int value) {
         this.value = value;
         this.assigned = true;
      }

      public boolean isAssigned(int dummy) {
         return this.assigned;
      }

      public boolean isSupported(int dummy) {
         return this.assigned;
      }

      public boolean isEnabled(int dummy) {
         return this.value != 0;
      }

      public int getSource(byte dummy) {
         return this.value;
      }

      public int getSelection(byte dummy) {
         return this.value;
      }

      public int getValue(byte dummy) {
         return this.value;
      }

      public int getValue(int dummy) {
         return this.value;
      }

      public int getLevel(int dummy) {
         return this.value;
      }

      public int getCount(int dummy) {
         return this.value;
      }

      public int getCurrentValue(int dummy) {
         return this.value;
      }
   }
}
