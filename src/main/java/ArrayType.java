/**
 * The kinds of value a script variable or array holds: int, long, string or any other object.
 */
public class ArrayType implements Identifiable {

   public static final ArrayType INT = new ArrayType(0, Integer.class);

   public static final ArrayType LONG = new ArrayType(1, Long.class);

   public static final ArrayType STRING = new ArrayType(2, String.class);

   public static final ArrayType OBJECT = new ArrayType(3, Object.class);

   int id;

   /** The class of the values of this kind: Integer, Long, String, or Object for any other. */
   public final Class javaClass;


   // A short from the login reply, stored multiplied by 1762517549, read with -946160219.
   public static int loginValue;

   ArrayType(int id) {
      this(id, Object.class);
   }

   /** javaClass is the class a value of this kind has (a saved variable's value must be one). */
   ArrayType(int id, Class javaClass) {
      this.id = id;
      this.javaClass = javaClass;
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
    * The value script op 1021 pushes. The tree shows no more of it: nothing names the value, so it
    * is 0.
    */
   static int getSystemValue(byte unused) {
      return 0;
   }

   /**
    * Every kind, in id order.
    */
   public static ArrayType[] getAll(byte unused) {
      return new ArrayType[]{INT, LONG, STRING, OBJECT};
   }

   // Script op 207: the first commit does not have its body.
   static final void handleOp207(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(207);
   }

   // Script op 291: the first commit does not have its body.
   static final void handleOp291(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(291);
   }

   // Script op 784: the first commit does not have its body.
   static final void handleOp784(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(784);
   }

   // Script op 950: the first commit does not have its body.
   static final void handleOp950(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(950);
   }
}
