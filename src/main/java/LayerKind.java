/**
 * The layers a component can be drawn in.
 */
public final class LayerKind {
   public static final LayerKind BACKGROUND = new LayerKind(0);
   public static final LayerKind FOREGROUND = new LayerKind(1);
   public static final LayerKind OVERLAY = new LayerKind(2);

   public final int id;

   LayerKind(int id) {
      this.id = id;
   }
}
