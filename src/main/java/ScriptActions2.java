public class ScriptActions2 {
	/**
	 * Three separate instances are created when the class loads.
	 */
	public static ScriptActions2 defaultInstance = new ScriptActions2();
	static ScriptActions2 instanceB;
	static ScriptActions2 instanceC;
	public static String lastString;
	
	static {
		 instanceB = new ScriptActions2();
		 instanceC = new ScriptActions2();
	}
	
	   static final void pushCounter(ScriptState state, int i) {
	        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.counterSetting.getValue((byte) 90);
	    }
	
	// Pops two values and pushes their sum
	static final void addStackValues(ScriptState state, int i) {
        state.stackPointer -= 196624946;
        int a = state.intStack[state.stackPointer * -937710807];
        int b = state.intStack[1 + -937710807 * state.stackPointer];
        // The sum uses Java int arithmetic, so overflow wraps instead of throwing.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = b + a;
    }
	
	 public static void playSoundAt(MusicTrackLoader track, int volume, int i) {
	        // Scale the requested volume by the configured volume setting
	        volume = (volume * Settings.preferences.volumeSetting.getValue(-1208241864)) >> 8;
	        // A null track clears the cached state instead of playing anything.
	        if (track == null)
	            Opcode.clearCachedState(-1378278113);
	        else {
	            VertexGroup.play(track, volume, (short) 2349);
	            ProgressRecord.clearCachedState(1982385824);
	        }
	    }

	// The engine's three modes are the three instances above. The engine accepts modeA and modeB
	// from callers, and turns modeA into modeC when asked to.
	static ScriptActions2 modeA = defaultInstance;
	static ScriptActions2 modeB = instanceB;
	static ScriptActions2 modeC = instanceC;

	/**
	 * The mode in which a finished region load is reported with the MAP_REGION_LOAD packet. The
	 * tree shows no more of which it is: modeB, the one mode this engine is never put in here, so
	 * the report is not sent.
	 */
	static ScriptActions2 regionMode = modeB;

	/**
	 * The running Java version, "1.1" until the engine reads the java.version property.
	 */
	static String javaVersion;
}
