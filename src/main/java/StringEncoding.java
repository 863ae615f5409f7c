/**
 * Sizes of strings as the buffers write them.
 */
public class StringEncoding {

   /**
    * Bytes writeString takes for value: one per character and the closing zero.
    */
   static int encodedLength(String value, byte unused) {
      return LoginKeys.getStringSlotCount(value, unused);
   }
}
