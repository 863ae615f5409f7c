/**
 * Decodes a definitions file made of opcodes, keeping only the behaviour opcode.
 */
public class DefinitionDecoder2 {
   public Condition behavior;

   /**
    * Opcode 0 ends the loop. Opcode 1 reads a behaviour, replacing any earlier one. Other opcodes
    * read no payload, so the next byte is taken as an opcode.
    */
   void readDefinitionOpcodes(RS2Buffer var1) {
      while(true) {
         int var2 = var1.readUnsignedByte(-700559597);
         if (var2 == 0) {
            return;
         }

         if (1 == var2) {
            this.behavior = BehaviorType.decode(var1, 1504604048);
         }
      }
   }

   void readDefinitionOpcodesB(RS2Buffer var1, byte var2) {
      while(true) {
         int var3 = var1.readUnsignedByte(-700559597);
         if (var3 == 0) {
            return;
         }

         if (1 == var3) {
            this.behavior = BehaviorType.decode(var1, 172822504);
         }
      }
   }

   void readDefinitionOpcodesC(RS2Buffer var1) {
      while(true) {
         int var2 = var1.readUnsignedByte(-700559597);
         if (var2 == 0) {
            return;
         }

         if (1 == var2) {
            this.behavior = BehaviorType.decode(var1, -201357671);
         }
      }
   }

   /**
    * Reads the definitions file from the given index and decodes it at once.
    */
   public DefinitionDecoder2(CacheIndex var1) {
      byte[] var2 = var1.getFile(CacheIndexType.DEFINITIONS.id * -1281620235, 749605384);
      this.readDefinitionOpcodesB(new RS2Buffer(var2), (byte)107);
   }

   /**
    * Pops three values and passes them in stack order.
    */
   static final void scriptSetPosition(ScriptState var0, int var1) {
      var0.stackPointer -= 294937419;
      SceneConstants.setActiveSpell(var0.intStack[var0.stackPointer * -937710807], var0.intStack[var0.stackPointer * -937710807 + 1], var0.intStack[var0.stackPointer * -937710807 + 2], -1244046252);
   }

   /**
    * Pops an index and pushes the entry's timestamp, or -1 when there is no entry.
    */
   static final void pushItemIndex(ScriptState var0, byte var1) {
      var0.stackPointer -= 98312473;
      int var2 = var0.intStack[-937710807 * var0.stackPointer];
      WorldEntry var3 = TextInputHandler.getEntryByIndex(var2, (byte)79);
      int var4 = -1;
      if (var3 != null) {
         var4 = -493367821 * var3.timestamp;
      }

      var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = var4;
   }

   /**
    * Pushes two values, x then y, so the stack grows by two.
    */
   static final void pushCanvasOffsets(ScriptState var0, short var1) {
      var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = RenderHelper.totalCount * 679266431 + MapScene.baseX;
      var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = 1215624379 * LightDefinition.totalCount + MapScene.baseY;
   }

   /**
    * With var6 at or below 64 it returns before drawing anything. Expired labels are removed; the
    * rest are drawn.
    */
   static final void drawFloatingLabels(int var0, int var1, int var2, int var3, int var4, int var5, byte var6) {
      FloatingLabel var7 = (FloatingLabel)client.floatingLabels.removeHead((byte)-30);

      while(var7 != null) {
         if (var6 <= 64) {
            return;
         }

         if (-1255739433 * client.gameCycle >= 995587279 * var7.expiry) {
            if (var6 <= 64) {
               return;
            }

            var7.expire(2087671447);
         } else {
            // Tile coordinates are scaled by 512 and offset by 256, e.g. localX 3 gives 1536 + 256
            // = 1792.
            ShaderUniform.updateWidgetAt(1539440583 * var7.level, (var7.localX * 1868163185 << 9) + 256, 256 + (var7.localY * 1082181251 << 9), var7.yOffset * -590140106, (byte)1);
            RegionTools.textRenderer.drawCentered(var7.text, (int)(var0 + client.offsets[0]), (int)(var1 + client.offsets[1]), var7.textColor * -2084368653 | -16777216, 0, (byte)73);
         }

         var7 = (FloatingLabel)client.floatingLabels.nextNode((byte)43);
      }
   }

   /**
    * Pops an index that must satisfy 0 <= index < array length, or a RuntimeException is thrown
    * after the pop.
    */
   static final void pushArrayElement(ScriptState var0, int var1) {
      int var2 = var0.intOperands[1651565071 * var0.versionKey];
      int var3 = var0.intStack[(var0.stackPointer -= 98312473) * -937710807];
      if (var3 >= 0 && var3 < var0.frameCounts[var2]) {
         var0.intStack[(var0.stackPointer += 98312473) * -937710807 - 1] = var0.intStacks[var2][var3];
      } else {
         throw new RuntimeException();
      }
   }
}
