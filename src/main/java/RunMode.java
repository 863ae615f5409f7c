/**
 * How the client runs. Options offer their full set of choices only in {@link #PRIMARY}.
 */
public final class RunMode {
   public static final RunMode PRIMARY = new RunMode(0);
   public static final RunMode SECONDARY = new RunMode(1);

   final int id;

   RunMode(int id) {
      this.id = id;
   }
}
