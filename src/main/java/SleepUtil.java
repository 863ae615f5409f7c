/**
 * Provides three sleep helpers that wrap Thread.sleep and drop InterruptedException, so the
 * thread's interrupted status is cleared and not restored. The constructor throws, so the class is
 * never instantiated. It also carries widget script ops: one resets a widget's model and sets a
 * popped shape value, one lays out every widget of a group and clamps two fields, one pushes a
 * counter, and one reads chat text.
 */
public class SleepUtil {
   public static int lastSleepMillis;
   static int sleepCount;

   static final void sleepSilently(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         // swallowed
      }
   }

   static final void sleepQuietly(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         // swallowed
      }
   }

   SleepUtil() throws Throwable {
      throw new Error();
   }

   static final void pauseThread(long millis) {
      try {
         Thread.sleep(millis);
      } catch (InterruptedException e) {
         // swallowed
      }
   }

   static final void initTimer(ObjectDefinition definition, WidgetGroup group, ScriptState state, int unused) {
      definition.shapeType = -1743173950;
      // The model reference is dropped together with the shape type change, so the popped shape
      // value is what defines the widget from here on.
      definition.modelRef = null;
      definition.shapeValue = state.intStack[(state.stackPointer -= 98312473) * -937710807] * 1431494067;
      // Same visibility test as the other widget ops: only a widget whose packedKeyLow reads -1
      // and whose group is visible is acted on at once.
      if (-875927841 * definition.packedKeyLow == -1 && !group.hidden) {
         EntityAnimator.stopEffect(34646887 * definition.definitionId, (byte)2);
      }
   }

   public static void updateWidgetLayout(ObjectDefinition[] definitions, int groupId, int width, int height, boolean flag, byte unused) {
      for (int i = 0; i < definitions.length; i++) {
         ObjectDefinition definition = definitions[i];
         // Null slots and widgets whose mapIconFlags does not read as groupId are skipped.
         if (definition != null && -1029733319 * definition.mapIconFlags == groupId) {
            WidgetSizer.updateWidgetLayout(definition, width, height, flag, -276190268);
            WidgetPlacer.place(definition, width, height, 301696531);
            // flagsC is capped at ambientLight minus minimapFlag, as read through their
            // multipliers, and then raised to 0 if negative. A negative cap therefore leaves it at
            // 0.
            if (definition.flagsC * 253919081 > 3843669 * definition.ambientLight - 516053361 * definition.minimapFlag) {
               definition.flagsC = definition.ambientLight * -426705395 - definition.minimapFlag * 235917513;
            }

            if (253919081 * definition.flagsC < 0) {
               definition.flagsC = 0;
            }

            // flagsD gets the same treatment, capped at contrast minus flagsB and then floored at
            // 0.
            if (definition.flagsD * 1656112449 > -1873816095 * definition.contrast - definition.flagsB * 437250785) {
               definition.flagsD = definition.contrast * 1731479713 - 1813388705 * definition.flagsB;
            }

            if (definition.flagsD * 1656112449 < 0) {
               definition.flagsD = 0;
            }

            // A widget whose opcodeState reads 0 is drawn right after its layout.
            if (definition.opcodeState * 258921611 == 0) {
               HandlerTable.drawComponent(definitions, definition, flag, -1050848845);
            }
         }
      }
   }

   static final void pushCounter(ScriptState state, int unused) {
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CounterHolder.counterSource.read(1976692324);
   }

   /**
    * A compressed chat text from a packet (at most 32767 characters).
    */
   static String readBoundedString(PacketBuffer buffer, int unused) {
      return BufferStringUtils.readText(buffer);
   }
}
