/**
 * Holds a volatile name and generation value per instance, along with static script opcode
 * handlers that pop arguments from a ScriptState's int and object stacks and push results back.
 * pushProjectedAngle needs the main camera in one specific mode and look type. It intersects a ray
 * from the look position with a sphere around the camera target, then pushes an angle. The other
 * handlers read cursor, item or array data or open an interface.
 */
public final class ScriptOps5 {
   volatile String name;
   public volatile int generation = -755628833;

   ScriptOps5(String name) {
      this.name = name;
   }

   static final void applyScriptEffect(ScriptState state, int arg) {
      MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
      ObjectDefinition def = cursor.definition;
      WidgetGroup group = cursor.group;
      ComponentScriptOps.applyProperty(def, group, state, (byte)21);
   }

   static final void pushProjectedAngle(ScriptState state, int arg) {
      int heightOffset = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      // Any other camera mode or look type throws, so the controller casts below run only in that
      // configuration.
      if(TileRotation.mainCamera.getMode(1971898354) != BehaviorType.REQUIRED_TYPE || TileRotation.mainCamera.getLookType(1017208849) != LookMode.SCRIPTED) {
         throw new RuntimeException();
      } else {
         FollowMotionController positionController = (FollowMotionController)TileRotation.mainCamera.getPositionController(-1483988756);
         ClickFilter lookController = (ClickFilter)TileRotation.mainCamera.getLookController(9840805);
         Vector3 target = positionController.getTargetPosition(-176371356);
         // The height offset raises a copy of the target, so the original target remains the
         // sphere centre.
         Vector3 raised = Vector3.copy(target);
         raised.y += (float)heightOffset;
         Vector3 direction = Vector3.differenceCopy(lookController.getWorldPosition(243128136), raised);
         direction.normalize3();
         // The sphere radius is the length of the position controller's base position.
         float radius = positionController.getBasePosition(-662332967).magnitude();
         SphereIntersector.lineSphereIntersect(lookController.getWorldPosition(243128136), direction, target, radius, CounterHolder.intersections);
         Vector3 chosen = null;
         // No intersection throws, and with a single hit that hit is used.
         if(CounterHolder.intersections[0] == null) {
            throw new RuntimeException("");
         } else {
            if(CounterHolder.intersections[1] == null) {
               chosen = CounterHolder.intersections[0];
            } else if(Vector3.differenceCopy(lookController.getWorldPosition(243128136), CounterHolder.intersections[0]).magnitude() < Vector3.differenceCopy(lookController.getWorldPosition(243128136), CounterHolder.intersections[1]).magnitude()) {
               chosen = CounterHolder.intersections[1];
            } else {
               chosen = CounterHolder.intersections[0];
            }

            float angle = PacketFlushUtil.atan2Angle(target.x - chosen.x, target.z - chosen.z, (byte)1);
            // Pushes 0 and then the angle, so the angle sits on top of the stack.
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
            // 16384 / (2 * PI): radians to 14-bit angle units
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (int)(2607.5945876176133 * angle) & 16383;
         }
      }
   }

   static final void popTrimmedStringInto(ObjectDefinition def, WidgetGroup group, ScriptState state, byte arg) {
      String value = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      // When the suffix check returns non-null, the last character is dropped before the arguments
      // are built.
      if(ScriptHelpers.popIntArrayIfYSuffix(value, state, (byte) 27) != null) {
         value = value.substring(0, value.length() - 1);
      }

      def.scriptArgs = ScriptOps2.buildScriptArgs(value, state, 1207505773);
      // The flag is set only after scriptArgs has been assigned.
      def.hasScriptArgs = true;
   }

   static final void pushItemParam(ScriptState state, byte n) {
      int itemId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      ItemDefinition item = Definitions.itemLoader.getItem(itemId, -1957162130);
      // Pushes the item's category field times a fixed multiplier.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = item.category * 1055132099;
   }

   static final void openInterfaceMessage(ScriptState state, byte arg) {
      // Subtracting twice the single-step constant drops two int slots at once; they are read from
      // the lower slot up, so widgetId is the value pushed first.
      state.stackPointer -= 196624946;
      int widgetId = state.intStack[state.stackPointer * -937710807];
      int value = state.intStack[state.stackPointer * -937710807 + 1];
      ObjectList.openInterface(widgetId, new TileNode(value, 3), null, true, -1812382114);
   }

   static final void pushIntArrayElement(ScriptState state, int arg) {
      state.stackPointer -= 196624946;
      int arrayId = state.intStack[state.stackPointer * -937710807];
      int index = state.intStack[state.stackPointer * -937710807 + 1];
      // values[index] follows Java array rules, so an index outside the entry's values throws
      // ArrayIndexOutOfBoundsException.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ArrayDefinitions.arrayLoader.getEntry(arrayId, (short)-28442).values[index];
   }
}
