/**
 * Decodes a definition record that carries at most one behavior, and hosts several script handlers
 * plus a floating-label draw routine. The constructor fetches the DEFINITIONS file from the given
 * index and runs the opcode loop over it, in which opcode 0 ends the record and opcode 1 reads a
 * behavior. Script handlers pop their arguments by lowering stackPointer, read the slots above it,
 * and push results by raising it again.
 */
public class DefinitionDecoder2 {
   /**
    * Stays null when the record has no opcode 1; a second opcode 1 overwrites the first.
    */
   public Condition behavior;

   /**
    * Opcodes other than 0 and 1 consume no payload and are skipped. The byte stream 1, behavior
    * bytes, 0 sets behavior and returns.
    */
   void readDefinitionOpcodes(RS2Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            return;
         }

         if (1 == opcode) {
            this.behavior = BehaviorType.decode(buffer, 1504604048);
         }
      }
   }

   /**
    * Same loop as readDefinitionOpcodes; the constructor uses this variant.
    */
   void readDefinitionOpcodesB(RS2Buffer buffer, byte unused) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            return;
         }

         if (1 == opcode) {
            this.behavior = BehaviorType.decode(buffer, 172822504);
         }
      }
   }

   void readDefinitionOpcodesC(RS2Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            return;
         }

         if (1 == opcode) {
            this.behavior = BehaviorType.decode(buffer, -201357671);
         }
      }
   }

   public DefinitionDecoder2(CacheIndex index) {
      byte[] data = index.getFile(CacheIndexType.DEFINITIONS.id * -1281620235, 749605384);
      this.readDefinitionOpcodesB(new RS2Buffer(data), (byte)107);
   }

   /**
    * Pops three ints and passes them to setActiveSpell in stack order, deepest first.
    */
   static final void scriptSetPosition(ScriptState state, int unused) {
      state.stackPointer -= 294937419;
      SceneConstants.setActiveSpell(state.intStack[state.stackPointer * -937710807], state.intStack[state.stackPointer * -937710807 + 1], state.intStack[state.stackPointer * -937710807 + 2], -1244046252);
   }

   /**
    * Pops an index and pushes the entry's timestamp, or -1 when no entry exists for that index.
    */
   static final void pushItemIndex(ScriptState state, byte unused) {
      state.stackPointer -= 98312473;
      int index = state.intStack[-937710807 * state.stackPointer];
      WorldEntry entry = TextInputHandler.getEntryByIndex(index, (byte)79);
      int timestamp = -1;
      if (entry != null) {
         timestamp = -493367821 * entry.timestamp;
      }

      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = timestamp;
   }

   /**
    * Pushes two values without popping anything: first the X offset, then the Y offset, each a
    * count added to the map base.
    */
   static final void pushCanvasOffsets(ScriptState state, short unused) {
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = RenderHelper.totalCount * 679266431 + MapScene.baseX;
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1215624379 * LightDefinition.totalCount + MapScene.baseY;
   }

   /**
    * With dummy at or below 64 it returns before drawing anything. Expired labels are removed; the
    * rest are drawn.
    */
   static final void drawFloatingLabels(int x, int y, int width, int height, int var4, int var5, byte dummy) {
      FloatingLabel label = (FloatingLabel)client.floatingLabels.removeHead((byte)-30);

      while(label != null) {
         if (dummy <= 64) {
            return;
         }

         // A label whose expiry is at or before the current game cycle is expired instead of
         // drawn.
         if (-1255739433 * client.gameCycle >= 995587279 * label.expiry) {
            if (dummy <= 64) {
               return;
            }

            label.expire(2087671447);
         } else {
            // Local coordinates are shifted left by 9 and offset by 256, so a local X of 3 becomes
            // 3 * 512 + 256 = 1792.
            ShaderUniform.updateWidgetAt(1539440583 * label.level, (label.localX * 1868163185 << 9) + 256, 256 + (label.localY * 1082181251 << 9), label.yOffset * -590140106, (byte)1);
            // ORing with -16777216 sets the top alpha byte to 0xFF, so the colour is drawn fully
            // opaque.
            RegionTools.textRenderer.drawCentered(label.text, (int)(x + client.offsets[0]), (int)(y + client.offsets[1]), label.textColor * -2084368653 | -16777216, 0, (byte)73);
         }

         label = (FloatingLabel)client.floatingLabels.nextNode((byte)43);
      }
   }

   /**
    * The array id comes from the current operand and the index is popped. An index outside 0 up to
    * frameCounts[array] - 1 throws; with a count of 4, index 4 fails and index 3 is pushed.
    */
   static final void pushArrayElement(ScriptState state, int unused) {
      int array = state.intOperands[1651565071 * state.versionKey];
      int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      if (index >= 0 && index < state.frameCounts[array]) {
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.intStacks[array][index];
      } else {
         throw new RuntimeException();
      }
   }
}
