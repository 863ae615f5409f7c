/**
 * What a loading requirement waits for: one named group of an archive, or a whole archive.
 */
public class RecordKind {

   /** A named group of an archive (ProgressRecord). */
   public static final RecordKind namedGroup = new RecordKind(0);
   /** Every group of an archive (CacheDirNames). */
   public static final RecordKind wholeIndex = new RecordKind(1);

   public final int id;

   RecordKind(int id) {
      this.id = id;
   }
}
