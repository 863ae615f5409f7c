/**
 * Builds a per-item transform by copying an ItemDefinition's translation, scale, rotation, recolor
 * and retexture values, then overwriting them from a buffer. Both decoders read a flag byte and
 * then only the groups it enables, in a fixed order: translation with scale, rotation with offset,
 * recolor slots, retexture slots. Secondary and tertiary pairs are read only when the definition
 * has them, so decoding depends on the definition as well as the bytes. Two unrelated script
 * helpers also live here: one sets the main camera's field of view from three stacked ints, the
 * other looks up a param entry's count by index.
 */
public class ItemTransform {
   /**
    * Bit masks tested against the first byte read by each decoder; other bits of that byte are
    * ignored.
    */
   static final int FLAG_TRANSLATION = 1;
   static final int FLAG_ROTATION = 2;
   static final int FLAG_RECOLOR = 4;
   static final int FLAG_RETEXTURE = 8;
   /**
    * Index 0, 1 and 2 hold the primary, secondary and tertiary translation; scales uses the same
    * indexing.
    */
   public int[] translations = new int[3];
   /**
    * Null unless the definition had recolors; decoders write into it by nibble slot, so it must
    * exist and be long enough whenever the recolor flag is set.
    */
   public short[] recolors;
   public int[] scales = new int[3];
   public int[] rotationOffsets = new int[2];
   public int[] rotations = new int[2];
   public short[] retextures;

   /**
    * Each value is the definition field times the same constant the decoders use in their -1
    * checks, so unflagged groups keep the definition's values.
    */
   ItemTransform(ItemDefinition itemDefinition) {
      this.translations[0] = itemDefinition.primaryTranslation * -1094311917;
      this.translations[1] = itemDefinition.secondaryTranslation * 553600993;
      this.translations[2] = -6803451 * itemDefinition.tertiaryTranslation;
      this.scales[0] = itemDefinition.primaryScale * -522943185;
      this.scales[1] = -1728826705 * itemDefinition.secondaryScale;
      this.scales[2] = 846000641 * itemDefinition.tertiaryScale;
      this.rotations[0] = -1248912921 * itemDefinition.primaryRotation;
      this.rotations[1] = itemDefinition.secondaryRotation * 2064377299;
      this.rotationOffsets[0] = -611993999 * itemDefinition.primaryRotationOffset;
      this.rotationOffsets[1] = -579572887 * itemDefinition.secondaryRotationOffset;
      // A fresh array is filled so that decoded recolors change this transform and never the
      // definition's own array.
      if(itemDefinition.recolors != null) {
         this.recolors = new short[itemDefinition.recolors.length];
         System.arraycopy(itemDefinition.recolors, 0, this.recolors, 0, this.recolors.length);
      }

      if(itemDefinition.retextures != null) {
         this.retextures = new short[itemDefinition.retextures.length];
         System.arraycopy(itemDefinition.retextures, 0, this.retextures, 0, this.retextures.length);
      }

   }

   public static ItemTransform decodeTransforms(ItemDefinition itemDefinition, RS2Buffer buffer) {
      ItemTransform transform = new ItemTransform(itemDefinition);
      // Example: flags 5 sets translation and recolor, so rotation and retexture data are absent
      // from the stream and are not read.
      int flags = buffer.readUnsignedByte(-700559597);
      boolean hasTranslation = (flags & FLAG_TRANSLATION) != 0;
      boolean hasRotation = (flags & FLAG_ROTATION) != 0;
      boolean hasRecolor = (flags & FLAG_RECOLOR) != 0;
      boolean hasRetexture = (flags & FLAG_RETEXTURE) != 0;
      if(hasTranslation) {
         transform.translations[0] = buffer.readLargeSmart(1821587496);
         transform.scales[0] = buffer.readLargeSmart(1892773754);
         // The secondary pair is present in the stream only if the definition has a secondary
         // translation or scale; reading it otherwise would shift every later field.
         if(553600993 * itemDefinition.secondaryTranslation != -1 || -1728826705 * itemDefinition.secondaryScale != -1) {
            transform.translations[1] = buffer.readLargeSmart(1733512354);
            transform.scales[1] = buffer.readLargeSmart(1659327019);
         }

         if(-1 != -6803451 * itemDefinition.tertiaryTranslation || 846000641 * itemDefinition.tertiaryScale != -1) {
            transform.translations[2] = buffer.readLargeSmart(1644351173);
            transform.scales[2] = buffer.readLargeSmart(2085226538);
         }
      }

      if(hasRotation) {
         transform.rotations[0] = buffer.readLargeSmart(1780586695);
         transform.rotationOffsets[0] = buffer.readLargeSmart(2132016195);
         if(2064377299 * itemDefinition.secondaryRotation != -1 || itemDefinition.secondaryRotationOffset * -579572887 != -1) {
            transform.rotations[1] = buffer.readLargeSmart(2075531402);
            transform.rotationOffsets[1] = buffer.readLargeSmart(1840016356);
         }
      }

      // each 4-bit nibble names a slot to replace; 15 marks an unused nibble
      int currentColor;
      int[] slots;
      if(hasRecolor) {
         currentColor = buffer.readUnsignedShort(-937710807);
         // Example: 0xFF21 gives slots 1, 2, 15, 15, so two shorts are read, into recolors[1] then
         // recolors[2].
         slots = new int[]{currentColor & 15, currentColor >> 4 & 15, currentColor >> 8 & 15, currentColor >> 12 & 15};

         for(int i = 0; i < 4; ++i) {
            if(15 != slots[i]) {
               // Each value is read in nibble order, low nibble first; a null recolors array or a
               // slot past its length throws here.
               transform.recolors[slots[i]] = (short)buffer.readUnsignedShort(-937710807);
            }
         }
      }

      if(hasRetexture) {
         currentColor = buffer.readUnsignedByte(-700559597);
         // Only two nibbles fit in the byte, so at most two retexture slots change per transform.
         slots = new int[]{currentColor & 15, currentColor >> 4 & 15};

         for(int i = 0; i < 2; ++i) {
            if(slots[i] != 15) {
               transform.retextures[slots[i]] = (short)buffer.readUnsignedShort(-937710807);
            }
         }
      }

      return transform;
   }

   /**
    * Follows the same byte layout and definition checks as decodeTransforms, so both give the same
    * result for the same input.
    */
   public static ItemTransform decodeTransformsAlt(ItemDefinition itemDefinition, RS2Buffer buffer) {
      ItemTransform transform = new ItemTransform(itemDefinition);
      int flags = buffer.readUnsignedByte(-700559597);
      boolean hasTranslation = (flags & FLAG_TRANSLATION) != 0;
      boolean hasRotation = (flags & FLAG_ROTATION) != 0;
      boolean hasRecolor = (flags & FLAG_RECOLOR) != 0;
      boolean hasRetexture = (flags & FLAG_RETEXTURE) != 0;
      if(hasTranslation) {
         transform.translations[0] = buffer.readLargeSmart(1592434697);
         transform.scales[0] = buffer.readLargeSmart(2016396565);
         if(553600993 * itemDefinition.secondaryTranslation != -1 || -1728826705 * itemDefinition.secondaryScale != -1) {
            transform.translations[1] = buffer.readLargeSmart(1954980108);
            transform.scales[1] = buffer.readLargeSmart(2024053651);
         }

         if(-1 != -6803451 * itemDefinition.tertiaryTranslation || 846000641 * itemDefinition.tertiaryScale != -1) {
            transform.translations[2] = buffer.readLargeSmart(1612824279);
            transform.scales[2] = buffer.readLargeSmart(1580857179);
         }
      }

      if(hasRotation) {
         transform.rotations[0] = buffer.readLargeSmart(1596461271);
         transform.rotationOffsets[0] = buffer.readLargeSmart(2119107520);
         if(2064377299 * itemDefinition.secondaryRotation != -1 || itemDefinition.secondaryRotationOffset * -579572887 != -1) {
            transform.rotations[1] = buffer.readLargeSmart(1723885982);
            transform.rotationOffsets[1] = buffer.readLargeSmart(2006796353);
         }
      }

      // each 4-bit nibble names a slot to replace; 15 marks an unused nibble
      int currentColor;
      int[] slots;
      if(hasRecolor) {
         currentColor = buffer.readUnsignedShort(-937710807);
         slots = new int[]{currentColor & 15, currentColor >> 4 & 15, currentColor >> 8 & 15, currentColor >> 12 & 15};

         for(int i = 0; i < 4; ++i) {
            if(15 != slots[i]) {
               transform.recolors[slots[i]] = (short)buffer.readUnsignedShort(-937710807);
            }
         }
      }

      if(hasRetexture) {
         currentColor = buffer.readUnsignedByte(-700559597);
         slots = new int[]{currentColor & 15, currentColor >> 4 & 15};

         for(int i = 0; i < 2; ++i) {
            if(slots[i] != 15) {
               transform.retextures[slots[i]] = (short)buffer.readUnsignedShort(-937710807);
            }
         }
      }

      return transform;
   }

   static final void setFovFromStack(ScriptState state, int temp) throws ScriptException {
      // Pops three ints; the lowest of them is taken as depth, then height, then width.
      state.stackPointer -= 294937419;
      int i = -937710807 * state.stackPointer;
      int depth = state.intStack[i];
      int height = state.intStack[i + 1];
      int width = state.intStack[i + 2];
      // Each angle is 2·atan(half extent / width); for depth 512 and width 256 that is 2·atan(1) ≈
      // 1.5708 radians, a right angle.
      float fovX = (float)(2.0D * Math.atan(depth / 2.0F / width));
      float fovY = (float)(2.0D * Math.atan(height / 2.0F / width));
      TileRotation.mainCamera.setFieldOfView(fovX, fovY, (byte) 40);
   }

   public static int getParamElement(int param, int elementId, boolean isEnum, int unused) {
      EntryNode paramItem = FixedDataAccessor.getEntryByKey(param, isEnum, 1619013357);
      // Returns 0 both when no entry exists for the key and when elementId is negative or past
      // counts; with three counts, elementId 3 gives 0.
      return paramItem == null?0:(elementId >= 0 && elementId < paramItem.counts.length?paramItem.counts[elementId]:0);
   }
}
