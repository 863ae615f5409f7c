import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One enum-style config read by id through DefinitionCache: a map from int keys to string or int
 * values, with a key type and a value type given as type characters ('s' for strings, 'i' for
 * ints and so on, read as Windows-1252 bytes), and defaults for keys it does not list. The
 * scripts check the type characters before they look values up, and ask for reverse lookups (all
 * keys that map to one value).
 *
 * <p>The key type is also read through the names expectedKind and type, and the value type through
 * kind and typeChar; decode sets all of them together, so they never differ.
 */
public class ArrayEntry {
   /** The key type character. */
   public char keyType;
   /** The value type character ('s' means the values are strings). */
   public char valueType;
   /** Same as keyType. */
   public char expectedKind;
   /** Same as keyType. */
   public char type;
   /** Same as valueType. */
   public char kind;
   /** Same as valueType. */
   public char typeChar;
   /** Value for keys without an entry when the values are strings. */
   public String defaultString = "null";
   /** Value for keys without an entry when the values are ints. */
   public int defaultInt;
   /** String values by key; null when the config lists none. */
   public Map<Integer, String> stringValues;
   /** Int values by key; null when the config lists none. */
   public Map<Integer, Integer> intValues;
   /** Keys of each string value, built on the first reverse lookup. */
   Map<String, int[]> keysByString;
   /** Keys of each int value, built on the first reverse lookup. */
   Map<Integer, int[]> keysByInt;

   /** Reads opcodes until opcode 0. */
   public void decode(RS2Buffer buffer, int unused) {
      while (true) {
         int opcode = buffer.readUnsignedByte(0);
         if (opcode == 0) {
            return;
         }
         this.decodeOpcode(buffer, opcode);
      }
   }

   /**
    * Opcodes 1 and 2 give the key and value type as a Windows-1252 byte, 3 and 4 the defaults,
    * 5 and 6 a short count of (int key, value) pairs, 7 and 8 a short table size then a short
    * count of (short key, value) pairs. Any other opcode is ignored.
    */
   void decodeOpcode(RS2Buffer buffer, int opcode) {
      if (opcode == 1) {
         this.setKeyType(PairListConfig.toCp1252Char(buffer.readByte(0), 0));
      } else if (opcode == 2) {
         this.setValueType(PairListConfig.toCp1252Char(buffer.readByte(0), 0));
      } else if (opcode == 3) {
         this.defaultString = buffer.readString((byte) 0);
      } else if (opcode == 4) {
         this.defaultInt = buffer.readInt(0);
      } else if (opcode == 5 || opcode == 6 || opcode == 7 || opcode == 8) {
         boolean shortKeys = opcode == 7 || opcode == 8;
         if (shortKeys) {
            buffer.readUnsignedShort(0);
         }
         int count = buffer.readUnsignedShort(0);
         for (int index = 0; index < count; ++index) {
            int key = shortKeys ? buffer.readUnsignedShort(0) : buffer.readInt(0);
            if (opcode == 5 || opcode == 7) {
               if (this.stringValues == null) {
                  this.stringValues = new HashMap<>();
               }
               this.stringValues.put(key, buffer.readString((byte) 0));
            } else {
               if (this.intValues == null) {
                  this.intValues = new HashMap<>();
               }
               this.intValues.put(key, buffer.readInt(0));
            }
         }
      }
   }

   void setKeyType(char c) {
      this.keyType = c;
      this.expectedKind = c;
      this.type = c;
   }

   void setValueType(char c) {
      this.valueType = c;
      this.kind = c;
      this.typeChar = c;
   }

   /** The string value of a key, or defaultString. */
   public String resolve(int key, int unused) {
      if (this.stringValues == null) {
         return this.defaultString;
      }
      String value = this.stringValues.get(key);
      return value == null ? this.defaultString : value;
   }

   /** The int value of a key, or defaultInt. */
   public int resolveInt(int key) {
      if (this.intValues == null) {
         return this.defaultInt;
      }
      Integer value = this.intValues.get(key);
      return value == null ? this.defaultInt : value;
   }

   /** Whether some key maps to the string. */
   public boolean matches(String value, int unused) {
      return this.stringValues != null && this.stringValues.containsValue(value);
   }

   /** Whether some key maps to the value; a String is looked for among the string values. */
   public boolean containsValue(Object value, int unused) {
      if (value instanceof String) {
         return this.matches((String) value, unused);
      }
      return this.intValues != null && this.intValues.containsValue(value);
   }

   /** The keys that map to the string, in no set order; null when none do. */
   public int[] getIntArray(String value, byte unused) {
      if (this.stringValues == null) {
         return null;
      }
      if (this.keysByString == null) {
         Map<String, List<Integer>> lists = new HashMap<>();
         for (Map.Entry<Integer, String> entry : this.stringValues.entrySet()) {
            lists.computeIfAbsent(entry.getValue(), k -> new ArrayList<>()).add(entry.getKey());
         }
         Map<String, int[]> built = new HashMap<>();
         for (Map.Entry<String, List<Integer>> entry : lists.entrySet()) {
            built.put(entry.getKey(), toArray(entry.getValue()));
         }
         this.keysByString = built;
      }
      return this.keysByString.get(value);
   }

   /** The keys that map to the int value, in no set order; null when none do. */
   public int[] getValues(int value, byte unused) {
      if (this.intValues == null) {
         return null;
      }
      if (this.keysByInt == null) {
         Map<Integer, List<Integer>> lists = new HashMap<>();
         for (Map.Entry<Integer, Integer> entry : this.intValues.entrySet()) {
            lists.computeIfAbsent(entry.getValue(), k -> new ArrayList<>()).add(entry.getKey());
         }
         Map<Integer, int[]> built = new HashMap<>();
         for (Map.Entry<Integer, List<Integer>> entry : lists.entrySet()) {
            built.put(entry.getKey(), toArray(entry.getValue()));
         }
         this.keysByInt = built;
      }
      return this.keysByInt.get(value);
   }

   static int[] toArray(List<Integer> values) {
      int[] array = new int[values.size()];
      for (int index = 0; index < array.length; ++index) {
         array[index] = values.get(index);
      }
      return array;
   }
}
