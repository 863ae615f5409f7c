/**
 * Keeps named entries in two views at once: an array indexed by slot and a hash table keyed by a
 * hash of the name. Name lookups hash the name, walk the table's chain for that key and compare
 * names with equals, which tells colliding names apart. The three insert methods share one
 * sequence. Each refuses a name held at another slot, clears the target slot, and grows the array
 * by doubling when the slot is past the end, rebuilding the hash table to match. It then records
 * the entry in both views. Removal unlinks an entry and nulls its slot.
 */
public class KeyedEntryTable {
   NameHasher hasher;
   LinkedNodeTable table;
   NamedEntry[] entries;
   static int instanceCount;

   /**
    * Both views start at the same power-of-two size: capacity 5 gives 8, 8 stays 8, and 0 or a
    * negative value gives 1.
    */
   public KeyedEntryTable(int capacity, NameHasher hasher) {
      int size;
      // smallest power of two not below the requested capacity
      for(size = 1; size < capacity; size += size) {
      }

      this.table = new LinkedNodeTable(size);
      this.entries = new NamedEntry[size];
      this.hasher = hasher;
   }

   public NamedEntry getEntryByIndex(int index, int unused) {
      // The index must be non-negative. Indices at or past the array end return null, but a
      // negative one makes the array access throw.
      return index >= this.entries.length ? null : this.entries[index];
   }

   public NamedEntry findByName(String name, int unused) {
      long key = this.hasher.hash(name, -2116210000);

      // Returns null when no entry chained under this hash has an equal name, so two names that
      // share a hash never mix.
      for(NamedEntry entry = (NamedEntry)this.table.findByKey(key); entry != null; entry = (NamedEntry)this.table.nextByKey(1319869918)) {
         if (entry.name.equals(name)) {
            return entry;
         }
      }

      return null;
   }

   public void putEntry(int index, String name, NamedEntry entry, byte unused) {
      NamedEntry existing = this.findByName(name, -831703418);
      // A name already held at a different slot is refused with an IllegalArgumentException before
      // anything changes. The same name at the same slot passes and is replaced.
      if (existing != null && existing.index * 448144129 != index) {
         throw new IllegalArgumentException(name);
      } else {
         // Clearing the target slot first removes any different name stored there from both views,
         // so it does not linger in the hash table.
         this.clearSlot(index, (byte)8);
         if (index >= this.entries.length) {
            int newSize;
            // Doubles from the current length until the index fits. For example, length 8 with
            // index 20 grows 8, 16, 32, and index 8 grows to 16.
            for(newSize = this.entries.length; index >= newSize; newSize += newSize) {
            }

            // The hash table is rebuilt at the new array size, and every existing entry is
            // re-added under its stored key field.
            this.table = new LinkedNodeTable(newSize);

            for(int i = 0; i < this.entries.length; ++i) {
               NamedEntry old = this.entries[i];
               if (old != null) {
                  this.table.put(old, -7222396723785363401L * old.key);
               }
            }

            NamedEntry[] grown = new NamedEntry[newSize];

            for(int i = 0; i < this.entries.length; ++i) {
               grown[i] = this.entries[i];
            }

            this.entries = grown;
         }

         // The index is stored scaled; readers multiply by 448144129, as the duplicate check above
         // does.
         entry.index = index * 856874241;
         entry.name = name;
         // The new entry goes into the table under a fresh hash of its name, while rebuilt entries
         // above use their key field.
         this.table.put(entry, this.hasher.hash(name, -1832289132));
         this.entries[index] = entry;
      }
   }

   /**
    * Same chained lookup and exact-name match as findByName.
    */
   public NamedEntry lookupByName(String name) {
      long key = this.hasher.hash(name, -1723027037);

      for(NamedEntry entry = (NamedEntry)this.table.findByKey(key); entry != null; entry = (NamedEntry)this.table.nextByKey(1319869918)) {
         if (entry.name.equals(name)) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Same bounds rule as getEntryByIndex, as are getSlot, getItemAt and getValueAt.
    */
   public NamedEntry getEntryAt(int index) {
      return index >= this.entries.length ? null : this.entries[index];
   }

   public NamedEntry getSlot(int index) {
      return index >= this.entries.length ? null : this.entries[index];
   }

   public NamedEntry getItemAt(int index) {
      return index >= this.entries.length ? null : this.entries[index];
   }

   /**
    * Same refuse, clear, grow, then record sequence as putEntry, including the
    * IllegalArgumentException for a name held at another slot.
    */
   public void addEntry(int index, String name, NamedEntry entry) {
      NamedEntry existing = this.findByName(name, -2044678646);
      if (existing != null && existing.index * 448144129 != index) {
         throw new IllegalArgumentException(name);
      } else {
         this.clearSlot(index, (byte)8);
         if (index >= this.entries.length) {
            int newSize;
            for(newSize = this.entries.length; index >= newSize; newSize += newSize) {
            }

            this.table = new LinkedNodeTable(newSize);

            for(int i = 0; i < this.entries.length; ++i) {
               NamedEntry old = this.entries[i];
               if (old != null) {
                  this.table.put(old, -7222396723785363401L * old.key);
               }
            }

            NamedEntry[] grown = new NamedEntry[newSize];

            for(int i = 0; i < this.entries.length; ++i) {
               grown[i] = this.entries[i];
            }

            this.entries = grown;
         }

         entry.index = index * 856874241;
         entry.name = name;
         this.table.put(entry, this.hasher.hash(name, -2108634811));
         this.entries[index] = entry;
      }
   }

   void removeEntryAt(int index) {
      // Does nothing for an empty or out-of-range slot. Otherwise it unlinks the entry and nulls
      // the slot recorded in the entry itself.
      NamedEntry entry = this.getEntryByIndex(index, 65280);
      if (entry != null) {
         entry.unlink(-89404549);
         this.entries[448144129 * entry.index] = null;
      }
   }

   /**
    * Same lookup as findByName.
    */
   public NamedEntry searchByName(String name) {
      long key = this.hasher.hash(name, -1631552898);

      for(NamedEntry entry = (NamedEntry)this.table.findByKey(key); entry != null; entry = (NamedEntry)this.table.nextByKey(1319869918)) {
         if (entry.name.equals(name)) {
            return entry;
         }
      }

      return null;
   }

   void clearEntryAt(int index) {
      NamedEntry entry = this.getEntryByIndex(index, 65280);
      if (entry != null) {
         entry.unlink(-461446180);
         this.entries[448144129 * entry.index] = null;
      }
   }

   /**
    * Same sequence as putEntry and addEntry.
    */
   public void setEntry(int index, String name, NamedEntry entry) {
      NamedEntry existing = this.findByName(name, -726408401);
      if (existing != null && existing.index * 448144129 != index) {
         throw new IllegalArgumentException(name);
      } else {
         this.clearSlot(index, (byte)8);
         if (index >= this.entries.length) {
            int newSize;
            for(newSize = this.entries.length; index >= newSize; newSize += newSize) {
            }

            this.table = new LinkedNodeTable(newSize);

            for(int i = 0; i < this.entries.length; ++i) {
               NamedEntry old = this.entries[i];
               if (old != null) {
                  this.table.put(old, -7222396723785363401L * old.key);
               }
            }

            NamedEntry[] grown = new NamedEntry[newSize];

            for(int i = 0; i < this.entries.length; ++i) {
               grown[i] = this.entries[i];
            }

            this.entries = grown;
         }

         entry.index = index * 856874241;
         entry.name = name;
         this.table.put(entry, this.hasher.hash(name, -1783676550));
         this.entries[index] = entry;
      }
   }

   public NamedEntry getValueAt(int index) {
      return index >= this.entries.length ? null : this.entries[index];
   }

   void clearSlot(int index, byte check) {
      NamedEntry entry = this.getEntryByIndex(index, 65280);
      if (entry != null) {
         // Any check value other than 8 leaves the entry in place; every shown caller passes 8.
         if (check != 8) {
            return;
         }

         entry.unlink(821739343);
         this.entries[448144129 * entry.index] = null;
      }
   }

   static final void loadIntArrayElement(ScriptState state, int unused) {
      // Pops a slot number and writes values[slot] back into the same stack position, so the depth
      // is unchanged and the top value is replaced.
      int slot = state.intStack[(state.stackPointer -= 98312473) * -937710807];
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = state.entryRef.values[slot];
   }

   public static String getDisplayName(MenuEntry entry, byte unused) {
      // Returns "" while the menu is open or the entry is null. Otherwise it prefers primaryText,
      // falls back to a non-empty groupName (the target), and may still return a null or empty primaryText.
      return !ClientState.menuOpen && entry != null
         ? (
            entry.primaryText == null || entry.primaryText.length() == 0
               ? (entry.groupName != null && entry.groupName.length() > 0 ? entry.groupName : entry.primaryText)
               : entry.primaryText
         )
         : "";
   }

   public static int getCategory(MenuEntry entry, int unused) {
      // An open menu yields 6 and a null entry yields 0 before any test. After that the tests run
      // in order, so a type that matches several gets the earliest of 1, 2, 3, 4 and 7. Type 16
      // gives 8 only when none of those match, and anything left gives 5.
      if (ClientState.menuOpen) {
         return 6;
      } else if (entry == null) {
         return 0;
      } else {
         int actionType = 1158601069 * entry.actionCode;
         return ActionCategories.isPrimaryCategory(actionType, (byte)-1)
            ? 1
            : (
               ConditionMatcher.isSpecialOpcode(actionType, -1026248630)
                  ? 2
                  : (
                     LoginManager.isRecoverableLoginCode(actionType, (byte)80)
                        ? 3
                        : (
                           NamedEntry.isKnownCategory(actionType, 653648500)
                              ? 4
                              : (AnimationEntry.isSpecialOpcode(actionType, (byte)123) ? 7 : (16 == actionType ? 8 : 5))
                        )
                  )
            );
      }
   }

   public static LocSubOpcode[] getLocSubOpcodes(int unused) {
      // Returns a fresh array of fifteen constants on each call.
      return new LocSubOpcode[]{
         LocSubOpcode.SOUND_EFFECT,
         LocSubOpcode.MARKER,
         LocSubOpcode.ITEM_UPDATE,
         LocSubOpcode.MARKER_DEFAULT,
         LocSubOpcode.KEYFRAMES,
         LocSubOpcode.ITEM_ADD,
         LocSubOpcode.CLEAR_EFFECT,
         LocSubOpcode.MESSAGE,
         LocSubOpcode.ITEM_SPAWN,
         LocSubOpcode.MAP_DECORATION,
         LocSubOpcode.PROJECTILE,
         LocSubOpcode.SOUND_AREA,
         LocSubOpcode.ITEM_REMOVE,
         LocSubOpcode.EFFECT,
         LocSubOpcode.MODEL_CHECK
      };
   }

   public static final void resetTimers(short unused) {
      // Sets three LoginHandler fields to fixed values; the argument is ignored.
      LoginHandler.loginState = 850426731;
      LoginHandler.pendingValue2 = 570682322;
      LoginHandler.pendingValue = 1839457614;
   }
}
