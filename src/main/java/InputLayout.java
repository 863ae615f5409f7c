/**
 * How a toolkit reads vertices: one vertex layout per vertex stream. Each toolkit builds its own
 * native object from the layouts and frees it in the three callbacks.
 */
public abstract class InputLayout {
   VertexLayout[] layouts;

   InputLayout(VertexLayout[] layouts) {
      this.layouts = layouts;
   }

   public abstract void onDestroy();

   public abstract void onRelease();

   public abstract void onDispose();
}
