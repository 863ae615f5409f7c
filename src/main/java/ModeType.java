/**
 * Five mode objects, each carrying a code from 0 to 4, compared by identity.
 */
public class ModeType {
   public static ModeType MODE_0;
   public static ModeType MODE_2;
   public static ModeType MODE_4;
   public static ModeType MODE_3;
   public static ModeType MODE_1;
   public int code;

   static {
      MODE_0 = new ModeType(0);
      MODE_2 = new ModeType(2);
      MODE_4 = new ModeType(4);
      MODE_3 = new ModeType(3);
      MODE_1 = new ModeType(1);
   }

   ModeType(int code) {
      this.code = code;
   }

   // The five modes by what the renderers use them for.
   public static ModeType KEEP = MODE_0;
   /**
    * These aliases are set after the static block in textual order, so they copy the built
    * objects; placed above the block they would stay null.
    */
   public static ModeType REPLACE = MODE_1;
   public static ModeType MODE_DEFAULT = MODE_2;
   public static ModeType SOURCE = MODE_3;
   public static ModeType DESTINATION = MODE_4;
}
