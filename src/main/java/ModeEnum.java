/**
 * One of three modes (ObjectDefinition2.getModeValues lists them), each known by its id. The
 * scene font is chosen only while a mode is active (CallbackQueue.selectViewport).
 */
public class ModeEnum implements Identifiable {
   static final ModeEnum MODE_ONE = new ModeEnum(0);
   static final ModeEnum MODE_TWO = new ModeEnum(1);
   static final ModeEnum MODE_THREE = new ModeEnum(2);

   /**
    * The mode a client setting falls back to when its mode id is unknown (ObjectMode.sendClientSetting);
    * the tree names no other, so the first.
    */
   static final ModeEnum defaultMode = MODE_ONE;

   /** The mode in use (the server's mode packet and the client-setting op set it); null while none is. */
   public static ModeEnum activeMode;

   final int id;
   /**
    * The byte the client-setting packet carries for this mode, read back as value * 1300379885; the
    * tree shows no number for a mode but its id, so it is the id.
    */
   int value;

   ModeEnum(int id) {
      this.id = id;
      this.value = id * -2062490395;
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
