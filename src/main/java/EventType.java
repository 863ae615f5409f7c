/**
 * Kinds of scene load and of the events queued for the scene: how a region is to be loaded (a
 * fixed area, from a map packet, built locally, or decoded from the chunk table of a dynamic
 * region packet) and the other steps of the load. Constants are compared by identity.
 */
public class EventType {

   /** The item definitions, as the definition-loaders loading stage sets them (Definitions.itemLoader). */
   static ItemDefinitionCache itemLoader;

   /** The slots script op 589 reads; never set in the tree, so it stays null. */
   static SlotLookup slotTable;

   public static final EventType NONE = new EventType(false, false);

   public static final EventType idle = new EventType(false, false);

   public static final EventType INACTIVE = new EventType(false, false);

   public static final EventType LOCAL = new EventType(false, false);

   public static final EventType FIXED = new EventType(false, false);

   public static final EventType BUILD = new EventType(false, false);

   public static final EventType FROM_PACKET = new EventType(false, false);

   // A dynamic region: its chunk table is read from the packet.
   public static final EventType DYNAMIC_REGION = new EventType(true, true);

   // The four kinds of dynamic region a chunk table names (1 to 4).
   public static final EventType PRIMARY = new EventType(true, false);

   public static final EventType SECONDARY = new EventType(true, false);

   public static final EventType TERTIARY = new EventType(true, false);

   public static final EventType QUATERNARY = new EventType(true, false);

   public static final EventType FULL_RELOAD = new EventType(false, false);

   public static final EventType REBUILD = new EventType(false, false);

   public static final EventType INSTANCED = new EventType(false, false);

   public static final EventType ACTION = new EventType(false, false);

   public static final EventType SCENE_READY = new EventType(false, false);

   final boolean dynamic;

   final boolean decode;

   EventType(boolean dynamic, boolean decode) {
      this.dynamic = dynamic;
      this.decode = decode;
   }

   /**
    * True for the regions built from chunks of other regions.
    */
   public boolean isDynamicRegion(int unused) {
      return this.dynamic;
   }

   /**
    * True for the loads whose chunk table comes in the packet and must be decoded.
    */
   public boolean requiresDecode(int unused) {
      return this.decode;
   }
}
