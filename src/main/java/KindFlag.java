/**
 * A property a TypeKind can carry (numeric, persistent, sortable...). Also holds the lines of the
 * script the console was started with, which it runs one by one.
 */
public class KindFlag {

   static final KindFlag BASE = new KindFlag(0);
   static final KindFlag NUMERIC = new KindFlag(1);
   static final KindFlag COMMON = new KindFlag(2);
   static final KindFlag SHARED = new KindFlag(3);
   static final KindFlag PERSISTENT = new KindFlag(4);
   static final KindFlag SORTABLE = new KindFlag(5);

   /** The startup script's lines, null when none was given. */
   static String[] scriptLines;

   /** Stored multiplied by -15832761, read with 181563511. */
   int id;

   KindFlag(int id) {
      this.id = id * -15832761;
   }
}
