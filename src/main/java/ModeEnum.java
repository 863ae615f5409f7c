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

   @Override
   public int getId(byte dummy) {
      return this.id;
   }
}
