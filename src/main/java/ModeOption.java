/**
 * One of two options, known by an id kept times -351813367 (read back times -651682503).
 */
public final class ModeOption {
   public static final ModeOption FIRST = new ModeOption(0);
   public static final ModeOption SECOND = new ModeOption(1);

   public final int id;

   ModeOption(int id) {
      this.id = id * -351813367;
   }
}
