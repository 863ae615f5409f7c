/**
 * Holds one task's definition as decoded from a byte stream, and answers whether a player meets
 * its conditions. decode reads opcode-tagged fields from an RS2Buffer until opcode 0, filling the
 * name and description, two progress tables, varp and varbit ranges, skill levels, prerequisite
 * ids and a keyed parameter table; postDecode then falls the description back to the name. The
 * check methods cast the PlayerContext to VarSource or SkillSource, read live values and compare
 * them with the decoded tables. Point totals and prerequisite tasks come from the loader, so it
 * must be non-null before any check that uses it. Static helpers further down run script ops on a
 * ScriptState's int and object stacks, and one draws map markers for other players.
 */
public class TaskDefinition {
   /**
    * Kept when no opcode 17 is read; opcode 17 replaces it with the read large smart multiplied by
    * -407840567, so it holds that product rather than the raw value.
    */
   public int spriteId = 407840567;
   /**
    * Inclusive upper bounds from opcode 19, one per entry of varbitRequirementIds at the same
    * index.
    */
   int[] varbitMaxValues;
   /**
    * Set by opcode 2; postDecode or applyDefaults copies the name here when the stream carried no
    * description.
    */
   public String description;
   /**
    * Rows from opcode 3, each holding a var id (unsigned short) and two ints; the checks compare
    * the var's current value with column 1 or column 2 using >=, depending on the method.
    */
   int[][] varpProgress;
   /**
    * Opcode 6 stores the unsigned byte multiplied by -943056063, not the raw byte; stays 0 when
    * absent.
    */
   public int category = 0;
   /**
    * Source of the player's point total and of other tasks by id; hasRequiredPoints, the
    * requirement checks and meetsSubRequirement all dereference it.
    */
   EntryTable2 loader;
   // The store that decoded this task when DefinitionStore2 loads it (same group, BitMode.CURRENT).
   DefinitionStore2 definitionStore;
   /**
    * Opcode 15 stores the read short multiplied by -240905413; the point checks multiply it by
    * 1021005299 before comparing with the loader's total.
    */
   public int requiredPoints;
   /**
    * Opcode 7 stores the unsigned byte multiplied by -1193309267.
    */
   public int subCategory = 0;
   /**
    * Opcode 9 stores the unsigned byte multiplied by 1667654473.
    */
   public int sortOrder;
   /**
    * Set by the bare presence of opcode 8, which carries no payload; nothing resets it to false.
    */
   public boolean members = false;
   /**
    * Task ids from opcode 13, each an unsigned short resolved through loader.getTask when a
    * requirement check runs.
    */
   public int[] prerequisiteIds;
   /**
    * Rows of [skill id, minimum level] from opcode 14; both are unsigned bytes, so each lies in
    * 0..255.
    */
   public int[][] skillRequirements;
   /**
    * Ints from opcode 10, one per entry of the count byte.
    */
   int[] extraValues;
   /**
    * Var ids from opcode 18; varpMinValues, varpMaxValues and varpRequirementTexts are allocated
    * with the same count, so index i in all four describes one requirement.
    */
   public int[] varpRequirementIds;
   /**
    * Inclusive lower bound for the varp at the same index.
    */
   int[] varpMinValues;
   /**
    * Inclusive upper bound for the varp at the same index.
    */
   int[] varpMaxValues;
   /**
    * Text read after each varp range entry, at the same index.
    */
   public String[] varpRequirementTexts;
   /**
    * Varbit ids from opcode 19, parallel to varbitMinValues, varbitMaxValues and
    * varbitRequirementTexts.
    */
   public int[] varbitRequirementIds;
   /**
    * Inclusive lower bound for the varbit at the same index.
    */
   int[] varbitMinValues;
   /**
    * Set by opcode 1; also the fallback for description.
    */
   public String name;
   /**
    * Text read after each varbit range entry, at the same index.
    */
   public String[] varbitRequirementTexts;
   /**
    * Created on the first opcode 249 only; stays null when the stream has none, and the param
    * getters then return their default.
    */
   LinkedNodeTable params;
   /**
    * Rows from opcode 4 with the same layout as varpProgress, but the id is looked up as a varbit.
    */
   int[][] varbitProgress;

   /**
    * True when the loader's total is at least 1021005299 * requiredPoints; with no opcode 15 the
    * field is 0, so the threshold is 0 and any non-negative total passes.
    */
   public boolean hasRequiredPoints(PlayerContext player, byte unused) {
      int points = this.loader.getTotalPoints(player, (byte)-71);
      return points < 1021005299 * this.requiredPoints?false:true;
   }

   /**
    * Every nonzero opcode in the stream must be one decodeOpcode handles, since an unhandled one
    * reads no payload and its bytes would then be taken as the next opcode.
    */
   void decode(RS2Buffer buffer, int unused) {
      while(true) {
         // Each field starts with one unsigned byte; the value 0 ends the definition, so the
         // stream must contain that terminator.
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }

         // An opcode may appear more than once; array fields are reallocated and replace the
         // earlier ones, while opcode 249 adds to the existing table.
         this.decodeOpcode(buffer, opcode, (byte)-19);
      }
   }

   void decodeOpcode(RS2Buffer buffer, int opcode, byte unused) {
      int count;
      int index;
      if(opcode == 1) {
         // Opcode 1 reads the name with readStringShort, as opcode 2 does for the description.
         this.name = buffer.readStringShort((short)-24451);
      } else if(2 == opcode) {
         this.description = buffer.readStringShort((short)-1239);
      } else if(opcode == 3) {
         // The count is one unsigned byte, so at most 255 rows; a count of 0 leaves an empty array
         // rather than null, and the checks then loop zero times.
         count = buffer.readUnsignedByte(-700559597);
         this.varpProgress = new int[count][3];

         for(index = 0; index < count; ++index) {
            // Id as an unsigned short, then the two compared values as full ints, in this order.
            this.varpProgress[index][0] = buffer.readUnsignedShort(-937710807);
            this.varpProgress[index][1] = buffer.readInt_(815284977);
            this.varpProgress[index][2] = buffer.readInt_(-669684569);
         }
      } else if(4 == opcode) {
         count = buffer.readUnsignedByte(-700559597);
         this.varbitProgress = new int[count][3];

         for(index = 0; index < count; ++index) {
            this.varbitProgress[index][0] = buffer.readUnsignedShort(-937710807);
            this.varbitProgress[index][1] = buffer.readInt_(772066380);
            this.varbitProgress[index][2] = buffer.readInt_(-2031398674);
         }
      } else if(opcode == 5) {
         // Opcode 5's short is read and dropped; reading it is still needed to keep the stream
         // aligned for the next opcode.
         buffer.readUnsignedShort(-937710807);
      } else if(opcode == 6) {
         // The product, not the raw byte, is what callers see in category.
         this.category = buffer.readUnsignedByte(-700559597) * -943056063;
      } else if(opcode == 7) {
         this.subCategory = buffer.readUnsignedByte(-700559597) * -1193309267;
      } else if(8 == opcode) {
         // No bytes follow opcode 8.
         this.members = true;
      } else if(9 == opcode) {
         this.sortOrder = buffer.readUnsignedByte(-700559597) * 1667654473;
      } else if(opcode == 10) {
         count = buffer.readUnsignedByte(-700559597);
         this.extraValues = new int[count];

         for(index = 0; index < count; ++index) {
            this.extraValues[index] = buffer.readInt_(-337626461);
         }
      } else if(12 == opcode) {
         // Opcode 12's int is consumed and discarded, again only to stay aligned.
         buffer.readInt_(1550676721);
      } else if(opcode == 13) {
         count = buffer.readUnsignedByte(-700559597);
         this.prerequisiteIds = new int[count];

         for(index = 0; index < count; ++index) {
            // Each prerequisite is a two-byte task id.
            this.prerequisiteIds[index] = buffer.readUnsignedShort(-937710807);
         }
      } else if(opcode == 14) {
         count = buffer.readUnsignedByte(-700559597);
         this.skillRequirements = new int[count][2];

         for(index = 0; index < count; ++index) {
            // Skill id first, then the level it must reach, one byte each.
            this.skillRequirements[index][0] = buffer.readUnsignedByte(-700559597);
            this.skillRequirements[index][1] = buffer.readUnsignedByte(-700559597);
         }
      } else if(opcode == 15) {
         // For example, a read of 0 stores 0, and every product stays within int range because
         // Java int multiplication wraps.
         this.requiredPoints = buffer.readUnsignedShort(-937710807) * -240905413;
      } else if(opcode == 17) {
         // readLargeSmart reads a variable-width value; the product is stored, matching the
         // default's form.
         this.spriteId = buffer.readLargeSmart(1584258897) * -407840567;
      } else if(opcode == 18) {
         count = buffer.readUnsignedByte(-700559597);
         // All four arrays share one count, which the range checks rely on when indexing min and
         // max by the id's index.
         this.varpRequirementIds = new int[count];
         this.varpMinValues = new int[count];
         this.varpMaxValues = new int[count];
         this.varpRequirementTexts = new String[count];

         for(index = 0; index < count; ++index) {
            // Each entry reads id, minimum and maximum as ints, then a string, in that order.
            this.varpRequirementIds[index] = buffer.readInt_(732036349);
            this.varpMinValues[index] = buffer.readInt_(-408035418);
            this.varpMaxValues[index] = buffer.readInt_(-205440699);
            this.varpRequirementTexts[index] = buffer.readString((byte)19);
         }
      } else if(19 == opcode) {
         // Same layout as opcode 18, with the ids treated as varbits.
         count = buffer.readUnsignedByte(-700559597);
         this.varbitRequirementIds = new int[count];
         this.varbitMinValues = new int[count];
         this.varbitMaxValues = new int[count];
         this.varbitRequirementTexts = new String[count];

         for(index = 0; index < count; ++index) {
            this.varbitRequirementIds[index] = buffer.readInt_(-418210882);
            this.varbitMinValues[index] = buffer.readInt_(1274817139);
            this.varbitMaxValues[index] = buffer.readInt_(-1776532497);
            this.varbitRequirementTexts[index] = buffer.readString((byte)20);
         }
      } else if(249 == opcode) {
         // Parameter table: each entry is either a string or an int, keyed by a 24-bit id
         count = buffer.readUnsignedByte(-700559597);
         // Sized from the first batch's count through ClientState2.roundUpToPowerOfTwo; later
         // batches reuse this table whatever their count.
         if(this.params == null) {
            index = ClientState2.roundUpToPowerOfTwo(count, (byte)-101);
            this.params = new LinkedNodeTable(index);
         }

         for(int entry = 0; entry < count; ++entry) {
            // A flag byte of 1 means a string value; any other value means an int.
            boolean isString = buffer.readUnsignedByte(-700559597) == 1;
            // The key is three bytes, read before the value.
            int key = buffer.readTriByte(1061247608);
            Object value;
            if(isString) {
               // String values are wrapped in ObjectVar, int values in IntVar, so the getters must
               // ask with the matching type.
               value = new ObjectVar(buffer.readString((byte)-42));
            } else {
               value = new IntVar(buffer.readInt_(-1728077643));
            }

            // The value node goes into the table under the three-byte key.
            this.params.put((Node)value, key);
         }
      }

   }

   /**
    * Must run after decode: when only opcode 1 was present, description becomes the same string as
    * name; when neither was present, both stay null.
    */
   void postDecode(byte unused) {
      if(this.description == null) {
         this.description = this.name;
      }

   }

   /**
    * Returns defaultValue when there is no table or no entry for key; otherwise the stored
    * IntVar.integer multiplied by 442885445. The entry is cast to IntVar, so key should be one
    * decoded with an int flag.
    */
   public int getIntParam(int key, int defaultValue, byte unused) {
      if(this.params == null) {
         return defaultValue;
      } else {
         IntVar param = (IntVar)this.params.findByKey(key);
         return param == null?defaultValue:param.integer * 442885445;
      }
   }

   /**
    * Returns defaultValue when there is no table or entry; otherwise the ObjectVar's object cast
    * to String, so key should be one decoded with the string flag.
    */
   public String getStringParam(int key, String defaultValue, byte unused) {
      if(this.params == null) {
         return defaultValue;
      } else {
         ObjectVar param = (ObjectVar)this.params.findByKey(key);
         return param == null?defaultValue:(String)param.object;
      }
   }

   /**
    * All conditions must hold, checked in this order, and the first failure returns false: point
    * total, skill levels, prerequisite tasks, varp ranges, then varbit ranges. A null table is
    * skipped, so a task with none of them needs only the points.
    */
   public boolean meetsRequirements(PlayerContext player, byte unused) {
      if(this.loader.getTotalPoints(player, (byte)-106) < 1021005299 * this.requiredPoints) {
         return false;
      } else {
         int index;
         int value;
         if(this.skillRequirements != null) {
            for(index = 0; index < this.skillRequirements.length; ++index) {
               // The player must also be a SkillSource; the row passes when the level is at least
               // the stored minimum, so a level equal to it passes.
               if(((SkillSource)player).getSkillLevel(this.skillRequirements[index][0], 1738206007) < this.skillRequirements[index][1]) {
                  return false;
               }
            }
         }

         if(this.prerequisiteIds != null) {
            for(index = 0; index < this.prerequisiteIds.length; ++index) {
               // A prerequisite counts as met when that task's meetsAnySkillRequirement is true,
               // meaning one of its progress vars has reached column 2.
               if(!this.loader.getTask(this.prerequisiteIds[index], -91954675).meetsAnySkillRequirement(player, -823586638)) {
                  return false;
               }
            }
         }

         if(this.varpRequirementIds != null) {
            for(index = 0; index < this.varpRequirementIds.length; ++index) {
               // The var definition is fetched as ScriptValueType.PLAYER_VAR by id and its value
               // read through the player.
               value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, this.varpRequirementIds[index], (byte)-88), 599909290);
               // Both bounds are inclusive: with min 3 and max 5, values 3, 4 and 5 pass, and 2 or
               // 6 fail the whole check.
               if(value < this.varpMinValues[index] || value > this.varpMaxValues[index]) {
                  return false;
               }
            }
         }

         if(this.varbitRequirementIds != null) {
            for(index = 0; index < this.varbitRequirementIds.length; ++index) {
               // Varbits use getVarbitDefinition and getVarbitValue, with the same inclusive range
               // test below.
               value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(this.varbitRequirementIds[index], 2000090104), (byte)-49);
               if(value < this.varbitMinValues[index] || value > this.varbitMaxValues[index]) {
                  return false;
               }
            }
         }

         return true;
      }
   }

   /**
    * Looks only at the progress tables: true as soon as any varp row, then any varbit row, has a
    * current value at least its column 2; false when both are null or empty. With row [id, 10,
    * 50], a value of 50 gives true and 49 gives false.
    */
   public boolean meetsAnySkillRequirement(PlayerContext player, int unused) {
      if(this.varpProgress != null) {
         for(int index = 0; index < this.varpProgress.length; ++index) {
            int varpId = this.varpProgress[index][0];
            int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-91), 270533727);
            if(value >= this.varpProgress[index][2]) {
               return true;
            }
         }
      }

      if(this.varbitProgress != null) {
         for(int index = 0; index < this.varbitProgress.length; ++index) {
            int varbitId = this.varbitProgress[index][0];
            int value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(varbitId, 1772550497), (byte)-58);
            if(value >= this.varbitProgress[index][2]) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Same lookup and result as getIntParam for the same key and default.
    */
   public int getIntParamChecked(int key, int defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         IntVar param = (IntVar)this.params.findByKey(key);
         return param == null?defaultValue:param.integer * 442885445;
      }
   }

   /**
    * Tests one skill row by index; a null table or an index outside 0..length-1 gives false
    * instead of an exception. With two rows, index 2 gives false.
    */
   public boolean meetsConfigRequirement(PlayerContext player, int index, int unused) {
      return this.skillRequirements != null && index >= 0 && index < this.skillRequirements.length?((SkillSource)player).getSkillLevel(this.skillRequirements[index][0], 1102262659) >= this.skillRequirements[index][1]:false;
   }

   /**
    * Like meetsAnySkillRequirement but compares with column 1: with row [id, 10, 50], a value of
    * 10 already gives true.
    */
   public boolean meetsAnyMinimum(PlayerContext player) {
      if(this.varpProgress != null) {
         for(int index = 0; index < this.varpProgress.length; ++index) {
            int varpId = this.varpProgress[index][0];
            int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-47), 1708461212);
            if(value >= this.varpProgress[index][1]) {
               return true;
            }
         }
      }

      if(this.varbitProgress != null) {
         for(int index = 0; index < this.varbitProgress.length; ++index) {
            int varbitId = this.varbitProgress[index][0];
            int value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(varbitId, 2065167737), (byte)-13);
            if(value >= this.varbitProgress[index][1]) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Tests one prerequisite by index with the same bounds handling as meetsConfigRequirement; the
    * prerequisite passes through its own meetsAnySkillRequirement.
    */
   public boolean meetsSubRequirement(PlayerContext player, int index, int unused) {
      return this.prerequisiteIds != null && index >= 0 && index < this.prerequisiteIds.length?this.loader.getTask(this.prerequisiteIds[index], 1175367342).meetsAnySkillRequirement(player, -1541939922):false;
   }

   /**
    * Same conditions, order and early return as meetsRequirements.
    */
   public boolean isCompletable(PlayerContext player) {
      if(this.loader.getTotalPoints(player, (byte)-52) < 1021005299 * this.requiredPoints) {
         return false;
      } else {
         int index;
         int value;
         if(this.skillRequirements != null) {
            for(index = 0; index < this.skillRequirements.length; ++index) {
               if(((SkillSource)player).getSkillLevel(this.skillRequirements[index][0], 839248920) < this.skillRequirements[index][1]) {
                  return false;
               }
            }
         }

         if(this.prerequisiteIds != null) {
            for(index = 0; index < this.prerequisiteIds.length; ++index) {
               if(!this.loader.getTask(this.prerequisiteIds[index], 679957648).meetsAnySkillRequirement(player, -469858687)) {
                  return false;
               }
            }
         }

         if(this.varpRequirementIds != null) {
            for(index = 0; index < this.varpRequirementIds.length; ++index) {
               value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, this.varpRequirementIds[index], (byte)5), 1946099974);
               if(value < this.varpMinValues[index] || value > this.varpMaxValues[index]) {
                  return false;
               }
            }
         }

         if(this.varbitRequirementIds != null) {
            for(index = 0; index < this.varbitRequirementIds.length; ++index) {
               value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(this.varbitRequirementIds[index], 1803413840), (byte)10);
               if(value < this.varbitMinValues[index] || value > this.varbitMaxValues[index]) {
                  return false;
               }
            }
         }

         return true;
      }
   }

   /**
    * Tests one varbit range by index; a null table or out-of-range index gives false, and both
    * bounds are inclusive.
    */
   public boolean meetsVarbitRange(PlayerContext player, int index, byte unused) {
      if(this.varbitRequirementIds != null && index >= 0 && index < this.varbitRequirementIds.length) {
         int varbitId = this.varbitRequirementIds[index];
         int value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(varbitId, 2076533390), (byte)48);
         if(value >= this.varbitMinValues[index] && value <= this.varbitMaxValues[index]) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same loop as decode and also dispatches to decodeOpcode, so both produce identical fields
    * from the same bytes.
    */
   void readValues(RS2Buffer buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if(opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (byte)-42);
      }
   }

   /**
    * Parses the same layout as decodeOpcode; a change to the format has to be made in both for
    * them to agree.
    */
   void readOpcode(RS2Buffer buffer, int opcode) {
      int count;
      int index;
      if(opcode == 1) {
         this.name = buffer.readStringShort((short)-18519);
      } else if(2 == opcode) {
         this.description = buffer.readStringShort((short)-25158);
      } else if(opcode == 3) {
         count = buffer.readUnsignedByte(-700559597);
         this.varpProgress = new int[count][3];

         for(index = 0; index < count; ++index) {
            this.varpProgress[index][0] = buffer.readUnsignedShort(-937710807);
            this.varpProgress[index][1] = buffer.readInt_(-270502139);
            this.varpProgress[index][2] = buffer.readInt_(1156453744);
         }
      } else if(4 == opcode) {
         count = buffer.readUnsignedByte(-700559597);
         this.varbitProgress = new int[count][3];

         for(index = 0; index < count; ++index) {
            this.varbitProgress[index][0] = buffer.readUnsignedShort(-937710807);
            this.varbitProgress[index][1] = buffer.readInt_(1699116887);
            this.varbitProgress[index][2] = buffer.readInt_(-1760487764);
         }
      } else if(opcode == 5) {
         // Discarded short, read only to stay aligned.
         buffer.readUnsignedShort(-937710807);
      } else if(opcode == 6) {
         this.category = buffer.readUnsignedByte(-700559597) * -943056063;
      } else if(opcode == 7) {
         this.subCategory = buffer.readUnsignedByte(-700559597) * -1193309267;
      } else if(8 == opcode) {
         this.members = true;
      } else if(9 == opcode) {
         this.sortOrder = buffer.readUnsignedByte(-700559597) * 1667654473;
      } else if(opcode == 10) {
         count = buffer.readUnsignedByte(-700559597);
         this.extraValues = new int[count];

         for(index = 0; index < count; ++index) {
            this.extraValues[index] = buffer.readInt_(-141162012);
         }
      } else if(12 == opcode) {
         // Discarded int, read only to stay aligned.
         buffer.readInt_(334118777);
      } else if(opcode == 13) {
         count = buffer.readUnsignedByte(-700559597);
         this.prerequisiteIds = new int[count];

         for(index = 0; index < count; ++index) {
            this.prerequisiteIds[index] = buffer.readUnsignedShort(-937710807);
         }
      } else if(opcode == 14) {
         count = buffer.readUnsignedByte(-700559597);
         this.skillRequirements = new int[count][2];

         for(index = 0; index < count; ++index) {
            this.skillRequirements[index][0] = buffer.readUnsignedByte(-700559597);
            this.skillRequirements[index][1] = buffer.readUnsignedByte(-700559597);
         }
      } else if(opcode == 15) {
         // Stored with the same multiplier as in decodeOpcode, so the point checks work the same
         // for either parser.
         this.requiredPoints = buffer.readUnsignedShort(-937710807) * -240905413;
      } else if(opcode == 17) {
         this.spriteId = buffer.readLargeSmart(1586062990) * -407840567;
      } else if(opcode == 18) {
         count = buffer.readUnsignedByte(-700559597);
         this.varpRequirementIds = new int[count];
         this.varpMinValues = new int[count];
         this.varpMaxValues = new int[count];
         this.varpRequirementTexts = new String[count];

         for(index = 0; index < count; ++index) {
            this.varpRequirementIds[index] = buffer.readInt_(1556303010);
            this.varpMinValues[index] = buffer.readInt_(665996571);
            this.varpMaxValues[index] = buffer.readInt_(-935214070);
            this.varpRequirementTexts[index] = buffer.readString((byte)41);
         }
      } else if(19 == opcode) {
         count = buffer.readUnsignedByte(-700559597);
         this.varbitRequirementIds = new int[count];
         this.varbitMinValues = new int[count];
         this.varbitMaxValues = new int[count];
         this.varbitRequirementTexts = new String[count];

         for(index = 0; index < count; ++index) {
            this.varbitRequirementIds[index] = buffer.readInt_(-782087464);
            this.varbitMinValues[index] = buffer.readInt_(-283308509);
            this.varbitMaxValues[index] = buffer.readInt_(-1805930279);
            this.varbitRequirementTexts[index] = buffer.readString((byte)28);
         }
      } else if(249 == opcode) {
         // Parameter table: each entry is either a string or an int, keyed by a 24-bit id
         count = buffer.readUnsignedByte(-700559597);
         // Lazy creation as in decodeOpcode; a second 249 batch adds to the first table.
         if(this.params == null) {
            index = ClientState2.roundUpToPowerOfTwo(count, (byte)-19);
            this.params = new LinkedNodeTable(index);
         }

         for(int entry = 0; entry < count; ++entry) {
            boolean isString = buffer.readUnsignedByte(-700559597) == 1;
            int key = buffer.readTriByte(1403132207);
            Object value;
            if(isString) {
               value = new ObjectVar(buffer.readString((byte)-24));
            } else {
               value = new IntVar(buffer.readInt_(-1390228817));
            }

            this.params.put((Node)value, key);
         }
      }

   }

   /**
    * Same fallback as postDecode: description takes name when absent.
    */
   void applyDefaults() {
      if(this.description == null) {
         this.description = this.name;
      }

   }

   /**
    * Same lookup and result as getIntParam.
    */
   public int getIntParamSafe(int key, int defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         IntVar param = (IntVar)this.params.findByKey(key);
         return param == null?defaultValue:param.integer * 442885445;
      }
   }

   /**
    * Same lookup and result as getIntParam.
    */
   public int getIntParamFallback(int key, int defaultValue) {
      if(this.params == null) {
         return defaultValue;
      } else {
         IntVar param = (IntVar)this.params.findByKey(key);
         return param == null?defaultValue:param.integer * 442885445;
      }
   }

   /**
    * Same test as meetsConfigRequirement for one skill row by index.
    */
   public boolean meetsConfigIndex(PlayerContext player, int index) {
      return this.skillRequirements != null && index >= 0 && index < this.skillRequirements.length?((SkillSource)player).getSkillLevel(this.skillRequirements[index][0], 1845195363) >= this.skillRequirements[index][1]:false;
   }

   /**
    * Same column 1 test as meetsAnyMinimum.
    */
   public boolean meetsAnyMinimumAlt(PlayerContext player) {
      if(this.varpProgress != null) {
         for(int index = 0; index < this.varpProgress.length; ++index) {
            int varpId = this.varpProgress[index][0];
            int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)19), 1588569612);
            if(value >= this.varpProgress[index][1]) {
               return true;
            }
         }
      }

      if(this.varbitProgress != null) {
         for(int index = 0; index < this.varbitProgress.length; ++index) {
            int varbitId = this.varbitProgress[index][0];
            int value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(varbitId, 2086954729), (byte)-43);
            if(value >= this.varbitProgress[index][1]) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Same column 2 test as meetsAnySkillRequirement.
    */
   public boolean meetsAnyMaximum(PlayerContext player) {
      if(this.varpProgress != null) {
         for(int index = 0; index < this.varpProgress.length; ++index) {
            int varpId = this.varpProgress[index][0];
            int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-47), 437455721);
            if(value >= this.varpProgress[index][2]) {
               return true;
            }
         }
      }

      if(this.varbitProgress != null) {
         for(int index = 0; index < this.varbitProgress.length; ++index) {
            int varbitId = this.varbitProgress[index][0];
            int value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(varbitId, 2051711247), (byte)89);
            if(value >= this.varbitProgress[index][2]) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Same column 2 test as meetsAnySkillRequirement.
    */
   public boolean meetsAnyMaximumAlt(PlayerContext player) {
      if(this.varpProgress != null) {
         for(int index = 0; index < this.varpProgress.length; ++index) {
            int varpId = this.varpProgress[index][0];
            int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-21), 492258655);
            if(value >= this.varpProgress[index][2]) {
               return true;
            }
         }
      }

      if(this.varbitProgress != null) {
         for(int index = 0; index < this.varbitProgress.length; ++index) {
            int varbitId = this.varbitProgress[index][0];
            int value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(varbitId, 1741119496), (byte)-5);
            if(value >= this.varbitProgress[index][2]) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Same column 2 test as meetsAnySkillRequirement.
    */
   public boolean meetsAnyLimit(PlayerContext player) {
      if(this.varpProgress != null) {
         for(int index = 0; index < this.varpProgress.length; ++index) {
            int varpId = this.varpProgress[index][0];
            int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-19), 630027157);
            if(value >= this.varpProgress[index][2]) {
               return true;
            }
         }
      }

      if(this.varbitProgress != null) {
         for(int index = 0; index < this.varbitProgress.length; ++index) {
            int varbitId = this.varbitProgress[index][0];
            int value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(varbitId, 1816682981), (byte)35);
            if(value >= this.varbitProgress[index][2]) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Same conditions, order and early return as meetsRequirements.
    */
   public boolean isCompletableAlt(PlayerContext player) {
      if(this.loader.getTotalPoints(player, (byte)-114) < 1021005299 * this.requiredPoints) {
         return false;
      } else {
         int index;
         int value;
         if(this.skillRequirements != null) {
            for(index = 0; index < this.skillRequirements.length; ++index) {
               if(((SkillSource)player).getSkillLevel(this.skillRequirements[index][0], 1977184886) < this.skillRequirements[index][1]) {
                  return false;
               }
            }
         }

         if(this.prerequisiteIds != null) {
            for(index = 0; index < this.prerequisiteIds.length; ++index) {
               if(!this.loader.getTask(this.prerequisiteIds[index], 390809981).meetsAnySkillRequirement(player, -700955132)) {
                  return false;
               }
            }
         }

         if(this.varpRequirementIds != null) {
            for(index = 0; index < this.varpRequirementIds.length; ++index) {
               value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, this.varpRequirementIds[index], (byte)-6), 1542890294);
               if(value < this.varpMinValues[index] || value > this.varpMaxValues[index]) {
                  return false;
               }
            }
         }

         if(this.varbitRequirementIds != null) {
            for(index = 0; index < this.varbitRequirementIds.length; ++index) {
               value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(this.varbitRequirementIds[index], 2091626517), (byte)5);
               if(value < this.varbitMinValues[index] || value > this.varbitMaxValues[index]) {
                  return false;
               }
            }
         }

         return true;
      }
   }

   /**
    * Tests one varp range by index; null table or out-of-range index gives false, and both bounds
    * are inclusive.
    */
   public boolean meetsRangeIndex(PlayerContext player, int index) {
      if(this.varpRequirementIds != null && index >= 0 && index < this.varpRequirementIds.length) {
         int varpId = this.varpRequirementIds[index];
         int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-109), 1772612678);
         if(value >= this.varpMinValues[index] && value <= this.varpMaxValues[index]) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same test as hasRequiredPoints.
    */
   public boolean hasAllPoints(PlayerContext player) {
      int points = this.loader.getTotalPoints(player, (byte)-128);
      return points < 1021005299 * this.requiredPoints?false:true;
   }

   /**
    * Same column 1 test as meetsAnyMinimum, with the loop variables declared once and shared by
    * both loops.
    */
   public boolean meetsAnyMinimumCheck(PlayerContext player, byte unused) {
      int index;
      int id;
      int value;
      if(this.varpProgress != null) {
         for(index = 0; index < this.varpProgress.length; ++index) {
            id = this.varpProgress[index][0];
            value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, id, (byte)-37), 837883508);
            if(value >= this.varpProgress[index][1]) {
               return true;
            }
         }
      }

      if(this.varbitProgress != null) {
         for(index = 0; index < this.varbitProgress.length; ++index) {
            id = this.varbitProgress[index][0];
            value = player.getVarbitValue(((VarSource)player).getVarbitDefinition(id, 1828394252), (byte)-5);
            if(value >= this.varbitProgress[index][1]) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Same single varp range test as meetsRangeIndex.
    */
   public boolean meetsRangeCheck(PlayerContext player, int index) {
      if(this.varpRequirementIds != null && index >= 0 && index < this.varpRequirementIds.length) {
         int varpId = this.varpRequirementIds[index];
         int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-70), 621875754);
         if(value >= this.varpMinValues[index] && value <= this.varpMaxValues[index]) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same single varp range test as meetsRangeIndex.
    */
   public boolean meetsRangeCheckAlt(PlayerContext player, int index) {
      if(this.varpRequirementIds != null && index >= 0 && index < this.varpRequirementIds.length) {
         int varpId = this.varpRequirementIds[index];
         int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-88), 1790572442);
         if(value >= this.varpMinValues[index] && value <= this.varpMaxValues[index]) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same single varp range test as meetsRangeIndex.
    */
   public boolean meetsRangeCheckIndexed(PlayerContext player, int index, int unused) {
      if(this.varpRequirementIds != null && index >= 0 && index < this.varpRequirementIds.length) {
         int varpId = this.varpRequirementIds[index];
         int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-66), 363640449);
         if(value >= this.varpMinValues[index] && value <= this.varpMaxValues[index]) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Same single varp range test as meetsRangeIndex.
    */
   public boolean meetsRangeCheckSafe(PlayerContext player, int index) {
      if(this.varpRequirementIds != null && index >= 0 && index < this.varpRequirementIds.length) {
         int varpId = this.varpRequirementIds[index];
         int value = player.getVarValue(((VarSource)player).getVarDefinition(ScriptValueType.PLAYER_VAR, varpId, (byte)-46), 854729665);
         if(value >= this.varpMinValues[index] && value <= this.varpMaxValues[index]) {
            return true;
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * The task check script op 994 (and NamedTableLoader.pushBooleanCheck) reads. The tree shows no
    * more of it: hasRequiredPoints, meetsRequirements and meetsAnyMinimumCheck all have this form
    * and nothing picks one, so the check is not met.
    */
   public boolean matches(PlayerContext player, byte unused) {
      return false;
   }

   /**
    * The per-requirement task check script op 948 reads. The tree shows no more of it:
    * meetsConfigRequirement, meetsSubRequirement and meetsRangeCheckIndexed all have this form and
    * nothing picks one, so the check is not met.
    */
   public boolean matches(PlayerContext player, int index, int unused) {
      return false;
   }

   /**
    * Wraps the bytes in a new RS2Buffer and pairs it with the shared ObjectDefinition5.varSource.
    */
   static TaskDataNode createTaskDataNode(byte[] data, int unused) {
      return new TaskDataNode(new RS2Buffer(data), ObjectDefinition5.varSource);
   }

   /**
    * The stack pointer is lowered first, and the four reads start at the new position, so the
    * operands come out in the order they were pushed; they go to ResourceLoader.createEntry with
    * the fixed arguments false and 256.
    */
   static final void executeCreateEntry(ScriptState state, byte unused) {
      state.stackPointer -= 393249892;
      int first = state.intStack[state.stackPointer * -937710807];
      int second = state.intStack[state.stackPointer * -937710807 + 1];
      int third = state.intStack[2 + -937710807 * state.stackPointer];
      int fourth = state.intStack[-937710807 * state.stackPointer + 3];
      ResourceLoader.createEntry(first, second, third, fourth, false, 256, 679559737);
   }

   /**
    * Takes two strings, text then search, from the object stack and a start index from the int
    * stack. String.indexOf gives -1 when search is absent and treats a negative start as 0, so
    * "abcabc" searched for "c" from 3 gives 5.
    */
   static final void executeIndexOf(ScriptState state, byte unused) {
      state.objectStackSize -= -93697366;
      String text = (String)state.objectStack[state.objectStackSize * 639741949];
      String search = (String)state.objectStack[1 + state.objectStackSize * 639741949];
      state.stackPointer -= 98312473;
      int start = state.intStack[state.stackPointer * -937710807];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = text.indexOf(search, start);
   }

   static final void executeNameHash(ScriptState state, int unused) {
      state.objectStackSize -= -46848683;
      // The popped value is cast to String, so a non-string on the object stack throws
      // ClassCastException here.
      String text = (String)state.objectStack[state.objectStackSize * 639741949];
      // Strip a leading image tag before hashing
      if(text.startsWith(SingleValueSceneObject.makeImgTag(0, (byte)1)) || text.startsWith(SingleValueSceneObject.makeImgTag(1, (byte)1))) {
         // Cutting a fixed 7 characters relies on both tags from makeImgTag(0) and makeImgTag(1)
         // having that length.
         text = text.substring(7);
      }

      // The hash of the remaining text goes to the int stack.
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = SoftwareSurface.hashString(text, -1412399538);
   }

   static final void executeWidgetSetValue(ScriptState state, int unused) {
      // The widget id comes off the int stack; its upper 16 bits pick the group, so 0x00A30005
      // selects widgetGroups[0xA3], which is 163.
      int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      ObjectDefinition widget = ComponentScripts.getWidget(widgetId, -520616297);
      WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
      // The widget, its group and the script state go together to
      // InterfaceDrawer.executeScriptSetValue.
      InterfaceDrawer.executeScriptSetValue(widget, group, state, (short)20947);
   }

   static final void executeCursorArrayOpcode(ScriptState state, byte unused) {
      MapCursor selected;
      // useSecondary chooses which of the two map cursors the op works on.
      if(state.useSecondary) {
         selected = state.mapCursorB;
      } else {
         selected = state.mapCursorA;
      }

      MapCursor cursor = selected;
      ObjectDefinition definition = cursor.definition;
      // The chosen cursor's definition and the script state go to ServerConnection.setArrayOpcode.
      ServerConnection.setArrayOpcode(definition, state, 1555219864);
   }

   /**
    * Draws one marker per qualifying player from the high-priority index list, placed by tile
    * offset from the base coordinates. A player is skipped when null, not visible, hidden, the
    * local player, or on another plane.
    */
   static void drawPlayerMarkers(int baseX, int baseZ, ObjectDefinition component, ClientHelper helper, int drawX, int drawY, int unused) {
      int playerCount = EntityRegistry.highPriorityCount * -583589671;
      int[] playerIndices = EntityRegistry.highPriorityIndices;

      int index;
      for(index = 0; index < playerCount; ++index) {
         Player player = client.players[playerIndices[index]];
         if(player != null && player.isVisible(-881903710) && !player.hidden && player != LocalPlayerHolder.localPlayer && LocalPlayerHolder.localPlayer.plane == player.plane) {
            Vector3 position = player.getPosition().position;
            // Tile offsets divide world and base coordinates by 128 separately before subtracting:
            // x 3200 with baseX 2560 gives 25 - 20 = 5. Integer division truncates toward zero.
            int tileX = (int)position.x / 128 - baseX / 128;
            int tileZ = (int)position.z / 128 - baseZ / 128;
            boolean isFriend = false;

            int entry;
            // A contact counts as a friend only when the name matches exactly and its world value
            // is nonzero; the first match ends the search.
            for(entry = 0; entry < client.friendCount * 1907362565; ++entry) {
               Contact friend = client.contacts[entry];
               if(player.name.equals(friend.name) && friend.world * 407771937 != 0) {
                  isFriend = true;
                  break;
               }
            }

            boolean isListed = false;
            // Names are compared exactly against each entry of ClanMembers.members, up to
            // ClanChat's member count.
            for(entry = 0; entry < 845314169 * ClanChat.memberCount; ++entry) {
               if(player.name.equals(ClanMembers.members[entry].name)) {
                  isListed = true;
                  break;
               }
            }

            boolean sameTeam = false;
            // A team id of 0 on either side means no team, so two players with team 0 are not
            // treated as teammates.
            if(-881251569 * LocalPlayerHolder.localPlayer.teamId != 0 && -881251569 * player.teamId != 0 && -881251569 * player.teamId == -881251569 * LocalPlayerHolder.localPlayer.teamId) {
               sameTeam = true;
            }

            // The first matching state picks the marker sprite
            if(player.primaryMarked) {
               // Sprite indices by state: primaryMarked 6, same team 4, secondaryMarked 7, friend
               // 3, clan list 5, otherwise 2.
               MarkerDrawer.drawMarker(component, helper, drawX, drawY, tileX, tileZ, IntMath.mapdotSprites[6], 1747518075);
            } else if(sameTeam) {
               MarkerDrawer.drawMarker(component, helper, drawX, drawY, tileX, tileZ, IntMath.mapdotSprites[4], 1951810686);
            } else if(player.secondaryMarked) {
               MarkerDrawer.drawMarker(component, helper, drawX, drawY, tileX, tileZ, IntMath.mapdotSprites[7], 1984549236);
            } else if(isFriend) {
               MarkerDrawer.drawMarker(component, helper, drawX, drawY, tileX, tileZ, IntMath.mapdotSprites[3], 2084217007);
            } else if(isListed) {
               MarkerDrawer.drawMarker(component, helper, drawX, drawY, tileX, tileZ, IntMath.mapdotSprites[5], 1655091457);
            } else {
               MarkerDrawer.drawMarker(component, helper, drawX, drawY, tileX, tileZ, IntMath.mapdotSprites[2], 1971647658);
            }
         }
      }

   }

   // Two of the ops above, under the names the interpreter's dispatch calls them by.

   static final void scriptOpStringIndexOf(ScriptState state, byte unused) {
      // Forwards unchanged, so a change to executeIndexOf changes this op too.
      executeIndexOf(state, unused);
   }

   static final void scriptOpStripPrefixLookup(ScriptState state, int unused) {
      // Forwards unchanged to executeNameHash, tag stripping included.
      executeNameHash(state, unused);
   }
}
