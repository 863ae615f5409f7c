/**
 * The location update kinds of a zone batch, by their number in the packet.
 */
public class LocSubOpcodes {

   static LocSubOpcode[] values(int unused) {
      return KeyedEntryTable.getLocSubOpcodes(unused);
   }
}
