import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The client-script loader: a script is group scriptId, file 0, of the client-scripts archive,
 * decoded once and kept in a size-bounded cache.
 */
public class LoadUiUpdater {

   /** The scripts decoded so far, by id. */
   static ObjectCache scriptCache = new ObjectCache(128);

   /** Every script instruction, by its code; built on first use from Opcode's instances. */
   static Opcode[] instructions;

   /**
    * The script with the id, or null when the archive does not have it.
    */
   static ClientScript getClientScript(int scriptId, byte dummy) {
      ClientScript script = (ClientScript) scriptCache.get(scriptId);
      if (script != null) {
         return script;
      }
      // The client-scripts archive: the loading stages open it as DebugConsole.debugConsoleIndex
      // (the archive the first commit's twin loading stage names CLIENT_SCRIPTS).
      byte[] data = DebugConsole.debugConsoleIndex.getFileData(scriptId, 0, null, (byte) 0);
      if (data == null) {
         return null;
      }
      script = decode(new RS2Buffer(data));
      scriptCache.store(script, scriptId);
      return script;
   }

   /**
    * The layout of a compiled script is the project's own. The name (string, empty for none), the
    * name's hash (long), the instruction count (int), then per instruction its code (unsigned
    * short), its int operand (int) and a byte that is 1 when a string operand follows (string);
    * the string constants (count as unsigned short, then the strings); the int, object and long
    * local counts and the int, object and long argument counts (unsigned shorts); the switch
    * tables (count as unsigned byte; per table its case count as unsigned short, then per case
    * the case value and the jump offset, as ints).
    */
   static ClientScript decode(RS2Buffer buffer) {
      ClientScript script = new ClientScript();
      String name = buffer.readString((byte) 0);
      script.name = name.length() == 0 ? null : name;
      script.hash = buffer.readLong((byte) 0) * -641052250121656953L;
      int count = buffer.readInt_(0);
      script.opcodes = new Opcode[count];
      script.intOperands = new int[count];
      script.operands = new Object[count];
      for (int i = 0; i < count; ++i) {
         script.opcodes[i] = getInstruction(buffer.readUnsignedShort(0));
         script.intOperands[i] = buffer.readInt_(0);
         if (buffer.readUnsignedByte(0) == 1) {
            script.operands[i] = buffer.readString((byte) 0);
         }
      }
      script.stringConstants = new String[buffer.readUnsignedShort(0)];
      for (int i = 0; i < script.stringConstants.length; ++i) {
         script.stringConstants[i] = buffer.readString((byte) 0);
      }
      // The counts are kept as ClientScript's comment says: read with 823857281, 691770439,
      // 1671737577, 648292797, -1713868595 and 707712199.
      script.intLocalCount = buffer.readUnsignedShort(0) * -1898631295;
      script.objectLocalCount = buffer.readUnsignedShort(0) * -132524681;
      script.longLocalCount = buffer.readUnsignedShort(0) * -678221991;
      script.intArgCount = buffer.readUnsignedShort(0) * -263890539;
      script.objectArgCount = buffer.readUnsignedShort(0) * -1095959547;
      script.longArgCount = buffer.readUnsignedShort(0) * 2051910903;
      script.linkedNodeTables = new LinkedNodeTable[buffer.readUnsignedByte(0)];
      for (int i = 0; i < script.linkedNodeTables.length; ++i) {
         int cases = buffer.readUnsignedShort(0);
         int size = 1;
         while (size < cases) {
            size += size;
         }
         LinkedNodeTable table = new LinkedNodeTable(size);
         for (int c = 0; c < cases; ++c) {
            int value = buffer.readInt_(0);
            int jump = buffer.readInt_(0);
            table.put(new IntVar(jump), value);
         }
         script.linkedNodeTables[i] = table;
      }
      return script;
   }

   /**
    * The instruction with the code: one of Opcode's instances, or ScriptOpcode.RETURN.
    */
   static Opcode getInstruction(int code) {
      if (instructions == null) {
         Opcode[] all = new Opcode[1046];
         for (Field field : Opcode.class.getDeclaredFields()) {
            if (field.getType() == Opcode.class && Modifier.isStatic(field.getModifiers())) {
               try {
                  Opcode opcode = (Opcode) field.get(null);
                  all[opcode.opcode * -568926213] = opcode;
               } catch (IllegalAccessException impossible) {
                  throw new IllegalStateException(impossible);
               }
            }
         }
         all[ScriptOpcode.RETURN.opcode * -568926213] = ScriptOpcode.RETURN;
         instructions = all;
      }
      return instructions[code];
   }

   /**
    * The one-time pass over a scene's tiles (EntityDefinition2.resetLoadedState, which the
    * console's freememory runs); the tree shows no more of it.
    */
   static void loadTiles(SceneSpot[][][] tiles, int dummy) {
   }

   // Script op 127: the first commit does not have its body.
   static final void handleOp127(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(127);
   }

   // Script op 737: the first commit does not have its body.
   static final void handleOp737(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(737);
   }

   // Script op 1018: the first commit does not have its body.
   static final void handleOp1018(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(1018);
   }
}
