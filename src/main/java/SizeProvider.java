/**
 * A constant of a fixed set whose size is also its id.
 */
public interface SizeProvider extends Identifiable {

   int getSize(byte kind);

   int getExtent();

   @Override
   default int getId(byte dummy) {
      return this.getSize(dummy);
   }
}
