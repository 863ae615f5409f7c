/**
 * One loaded interface: the components decoded from one group of the component archive, indexed
 * by their child id (the low 16 bits of a component's id), with the flag its loader gave it.
 */
public class WidgetGroup {

   // The font the interface drawers fall back on; loaded on first use.
   public static BitmapFont bitmapFont;

   // The render flag the scripts read back.
   public static int renderFlag;

   public ObjectDefinition[] components;

   // The same array under the names other callers use.
   public ObjectDefinition[] children;

   public ObjectDefinition[] objectDefinitions;

   public ObjectDefinition[] objects;

   /**
    * The loader's flag. Where it is clear, a change to a root component (one without parent) is
    * passed on to the interface that holds this one. The other names below hold the same value.
    */
   public boolean loaded;

   public boolean hidden;

   public boolean locked;

   public boolean noSearch;

   public boolean suppressUpdate;

   public boolean visible;

   public WidgetGroup(ObjectDefinition[] components, boolean flag) {
      this.components = components;
      this.children = components;
      this.objectDefinitions = components;
      this.objects = components;
      this.loaded = flag;
      this.hidden = flag;
      this.locked = flag;
      this.noSearch = flag;
      this.suppressUpdate = flag;
      this.visible = flag;
   }

   public ObjectDefinition[] getComponents(int unused) {
      return this.components;
   }

   /**
    * The components to lay out and draw from the top, the whole array; the drawers pick the roots
    * by their parent.
    */
   public ObjectDefinition[] getRoot(int unused) {
      return this.components;
   }

   /**
    * The component of a full id (group << 16 | child), or null when the child is out of range or
    * absent.
    */
   public ObjectDefinition getDefinition(int id, int unused) {
      return this.getComponent(id & 65535, unused);
   }

   public ObjectDefinition lookup(int id, int unused) {
      return this.getDefinition(id, unused);
   }

   /**
    * The component with the given child id, or null.
    */
   public ObjectDefinition getComponent(int child, int unused) {
      return this.components != null && child >= 0 && child < this.components.length ? this.components[child] : null;
   }

   /**
    * The component of a full id from the loaded interfaces, loading its group first when needed.
    */
   public static ObjectDefinition getWidget(int id, int unused) {
      return ComponentScripts.getWidget(id, unused);
   }

   /**
    * CRC-32 of length bytes of data from offset.
    */
   public static int hash(byte[] data, int offset, int length, int unused) {
      return RS2Buffer.crc32(data, offset, offset + length);
   }

   /**
    * Sorts names into alphabetical order, ignoring case, and moves each entry of indices with its
    * name; nulls go last.
    */
   public static void sortByName(String[] names, short[] indices, int unused) {
      sortByName(names, indices, 0, names.length - 1);
   }

   /**
    * Same as sortByName.
    */
   public static void setSearchOptions(String[] names, short[] indices, int unused) {
      sortByName(names, indices, 0, names.length - 1);
   }

   static void sortByName(String[] names, short[] indices, int low, int high) {
      if (low < high) {
         int middle = (low + high) / 2;
         int store = low;
         String pivot = names[middle];
         names[middle] = names[high];
         names[high] = pivot;
         short pivotIndex = indices[middle];
         indices[middle] = indices[high];
         indices[high] = pivotIndex;

         for (int index = low; index < high; ++index) {
            if (compareNames(names[index], pivot) < 0) {
               String name = names[index];
               names[index] = names[store];
               names[store] = name;
               short value = indices[index];
               indices[index] = indices[store];
               indices[store++] = value;
            }
         }

         names[high] = names[store];
         names[store] = pivot;
         indices[high] = indices[store];
         indices[store] = pivotIndex;
         sortByName(names, indices, low, store - 1);
         sortByName(names, indices, store + 1, high);
      }
   }

   static int compareNames(String first, String second) {
      if (first == null) {
         return second == null ? 0 : 1;
      } else {
         return second == null ? -1 : first.compareToIgnoreCase(second);
      }
   }
}
