/*
 * Maps integer ids to constants of ShapeKeyed enum types. One id map is built per enum class on
 * first use and reused afterward. The four lookup methods share one static cache and lock on it,
 * so first-time builds and reads from several threads do not interleave. Further static script ops
 * pop packed coordinates or indices from a ScriptState and push area ids or display-mode sizes. A
 * brightness value is derived from three weighted samples.
 */
import java.util.HashMap;
import java.util.Map;

public class EnumLookupCache {

	   /**
	    * Keyed by enum class; each value maps getShapeType ids to that class's constants.
	    */
	   static Map enumCache = new HashMap();

	   public static ShapeKeyed findEnumById(Class enumType, int id) {
	      Map lock = enumCache;
	      synchronized (lock) {
	         // The whole build runs inside the lock, so each class's map is filled once. When two
	         // constants share an id the later one wins, and an unknown id returns null. A class
	         // that is not an enum has null constants and throws NullPointerException in the loop.
	         Map enumValues = (Map) enumCache.get(enumType);
	         if (enumValues == null) {
	            enumValues = new HashMap();
	            ShapeKeyed[] enums = (ShapeKeyed[]) enumType.getEnumConstants();
	            for (int i = 0; i < enums.length; i++) {
	               ShapeKeyed enumEntry = enums[i];
	               enumValues.put(Integer.valueOf(enumEntry.getShapeType((byte) 0)), enumEntry);
	            }
	            enumCache.put(enumType, enumValues);
	         }
	         return (ShapeKeyed) enumValues.get(Integer.valueOf(id));
	      }
	   }

	   public static ShapeKeyed findEnumByIdSecond(Class enumType, int id) {
	      Map lock = enumCache;
	      synchronized (lock) {
	         Map enumValues = (Map) enumCache.get(enumType);
	         if (enumValues == null) {
	            enumValues = new HashMap();
	            ShapeKeyed[] enums = (ShapeKeyed[]) enumType.getEnumConstants();
	            for (int i = 0; i < enums.length; i++) {
	               ShapeKeyed enumEntry = enums[i];
	               enumValues.put(Integer.valueOf(enumEntry.getShapeType((byte) 0)), enumEntry);
	            }
	            enumCache.put(enumType, enumValues);
	         }
	         return (ShapeKeyed) enumValues.get(Integer.valueOf(id));
	      }
	   }

	   public static ShapeKeyed findEnumByIdThird(Class enumType, int id) {
	      Map lock = enumCache;
	      synchronized (lock) {
	         Map enumValues = (Map) enumCache.get(enumType);
	         if (enumValues == null) {
	            enumValues = new HashMap();
	            ShapeKeyed[] enums = (ShapeKeyed[]) enumType.getEnumConstants();
	            for (int i = 0; i < enums.length; i++) {
	               ShapeKeyed enumEntry = enums[i];
	               enumValues.put(Integer.valueOf(enumEntry.getShapeType((byte) 0)), enumEntry);
	            }
	            enumCache.put(enumType, enumValues);
	         }
	         return (ShapeKeyed) enumValues.get(Integer.valueOf(id));
	      }
	   }

	   EnumLookupCache() throws Throwable {
		      // Any attempt to create an instance throws Error.
		      throw new Error();
		   }

	/**
	 * [enumType]의 enum에서 [id]를 id로 가지는 ShapeKeyed를 찾아서 반환한다.
	 */
	public static ShapeKeyed findEnumByIdFourth(final Class enumType, final int id) {
		final Map lock = enumCache;

		synchronized (lock) {
			Map enumValues = (Map) enumCache.get(enumType);

			if (enumValues == null) {
				enumValues = new HashMap();
				final ShapeKeyed[] enums = (ShapeKeyed[]) enumType.getEnumConstants();
				for (int i = 0; i < enums.length; i++) {
					final ShapeKeyed enumEntry = enums[i];
					// Autoboxing makes the same Integer keys as Integer.valueOf in the other
					// lookups, so all four share the same maps.
					enumValues.put(enumEntry.getShapeType((byte) 0), enumEntry);
				}
				enumCache.put(enumType, enumValues);
			}

			return (ShapeKeyed) enumValues.get(id);
		}
	}

	   static final void pushSceneObjectId(ScriptState state, byte check) {
	      // The popped value packs two 14-bit coordinates, bits 14-27 and bits 0-13; (100 << 14) |
	      // 200 gives 100 and 200.
	      int packedCoord = state.intStack[(-937710807 * (state.stackPointer -= 98312473)) ];
	      RegionDefinition group = MapScene.findAreaNear(packedCoord >> 14 & 0x3FFF, packedCoord & 0x3FFF);
	      if (group == null) {
	         // With no area found and a nonzero check, the method returns with the value popped
	         // and nothing pushed; with check zero it pushes -1.
	         if (check != 0) {
	            return;
	         }

	         state.intStack[(((-937710807 * (state.stackPointer += 98312473)) - 1)) ] = -1;
	      } else {
	         state.intStack[(((-937710807 * (state.stackPointer += 98312473)) - 1)) ] = group.groupId * -56063173;
	      }

	   }

	   static final void resetCleanupState(ScriptState state, int unused) {
	      ClientStateHelper.resetCamera((byte) 8);
	   }

	   static final int computeBrightness(int x, int y, byte unused) {
	      // Sums three samples, each centred on 128 and weighted 1, 1/2 and 1/4 by arithmetic
	      // right shifts, so -3 >> 1 is -2. The sum is scaled by 0.3, raised by 35 and clamped to
	      // 10..60. All samples at 128 give 35; a first sample of 228 with the others at 128 gives
	      // 100, then 65, clamped to 60.
	      int brightness = LocSubOpcode.getValue(45365 + x, y + 91923, 4, -851153210) - 128 + (LocSubOpcode.getValue(x + 10294, 37821 + y, 2, -676483955) - 128 >> 1) + (LocSubOpcode.getValue(x, y, 1, -308471903) - 128 >> 2);
	      brightness = (int) (0.3D * (double) brightness) + 35;
	      if (brightness < 10) {
	         brightness = 10;
	      } else if (brightness > 60) {
	         brightness = 60;
	      }

	      return brightness;
	   }

	   static final void pushWorldEntryPosition(ScriptState state, int unused) {
	      // Pops an index and pushes two values either way: that display mode's width and height
	      // when configFlag is set, else two zeros. An index outside the mode array throws.
	      int index = state.intStack[(-937710807 * (state.stackPointer -= 98312473)) ];
	      if (ClientConfig.configFlag) {
	         DisplayMode[] modes = LoginManager.getAvailableDisplayModes(-1198620898);
	         state.intStack[(((-937710807 * (state.stackPointer += 98312473)) - 1)) ] = modes[index].width * -179236885;
	         state.intStack[(((-937710807 * (state.stackPointer += 98312473)) - 1)) ] = 619380621 * modes[index].height;
	      } else {
	         state.intStack[(((-937710807 * (state.stackPointer += 98312473)) - 1)) ] = 0;
	         state.intStack[(((-937710807 * (state.stackPointer += 98312473)) - 1)) ] = 0;
	      }
	   }
	
}
