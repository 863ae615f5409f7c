/**
 * The kinds of value a script variable or array holds: int, long, string or any other object.
 */
public class ArrayType implements Identifiable {

   public static final ArrayType INT = new ArrayType(0);

   public static final ArrayType LONG = new ArrayType(1);

   public static final ArrayType STRING = new ArrayType(2);

   public static final ArrayType OBJECT = new ArrayType(3);

   int id;

   // Stored multiplied by 1762517549, read back with -946160219.
   public static int typeCode;

   // A short from the login reply, stored multiplied by 1762517549.
   public static int loginValue;

   ArrayType(int id) {
      this.id = id;
   }

   @Override
   public int getId(byte unused) {
      return this.id;
   }

   @Override
   public int getId() {
      return this.id;
   }

   /**
    * Every kind, in id order.
    */
   public static ArrayType[] getAll(byte unused) {
      return new ArrayType[]{INT, LONG, STRING, OBJECT};
   }
}
