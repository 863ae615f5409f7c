/**
 * A constant of a fixed set that is known by a numeric id. Implementers name the id getter
 * differently (getId, getIndex, getValue, getIdentifier); every name forwards to the next by
 * default, so overriding one no-argument and one byte-argument name is enough.
 */
public interface Identifiable {
   default int getId(byte dummy) {
      return this.getValue(dummy);
   }

   default int getValue(byte dummy) {
      return this.getIdentifier(dummy);
   }

   default int getIdentifier(byte dummy) {
      return this.getId();
   }

   default int getId() {
      return this.getIndex();
   }

   default int getIndex() {
      return this.getId((byte)0);
   }
}
