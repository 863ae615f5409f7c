/**
 * One of three modes (ObjectDefinition2.getModeValues lists them), each known by its id. The
 * scene font is chosen only while a mode is active (CallbackQueue.selectViewport).
 */
public class ModeEnum implements Identifiable {
   static final ModeEnum MODE_ONE = new ModeEnum(0);
   static final ModeEnum MODE_TWO = new ModeEnum(1);
   static final ModeEnum MODE_THREE = new ModeEnum(2);

   /** The mode in use; null while none is. */
   public static ModeEnum activeMode;

   final int id;

   ModeEnum(int id) {
      this.id = id;
   }

   /** The mode with the given id, or null when none has it (the server's mode packet sets it). */
   static ModeEnum forId(int id, int unused) {
      return (ModeEnum)ArrayLookup.lookup(ObjectDefinition2.getModeValues((byte)0), id, (byte)0);
   }

   @Override
   public int getId(byte dummy) {
      return this.id;
   }
}
