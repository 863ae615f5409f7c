/**
 * A render target of a hardware toolkit (the OpenGL framebuffer object or the Direct3D render
 * target set): RenderTarget's slots, depth buffer and Task hooks, made for one toolkit.
 */
public abstract class HardwareRenderTarget extends RenderTarget {
   HardwareRenderer toolkit;

   HardwareRenderTarget(HardwareRenderer toolkit) {
      this.toolkit = toolkit;
   }

   /**
    * Makes the target current. Subclasses bind their attachments first; then the toolkit applies
    * its pending state, as Framebuffer does.
    */
   @Override
   boolean canPause() {
      this.toolkit.flushState();
      return true;
   }

   /**
    * The target's size changed: while it is the current target the toolkit recomputes its
    * viewport.
    */
   void releaseSelf() {
      if (this == this.toolkit.getCurrentTarget()) {
         this.toolkit.invalidateViewport();
      }
   }
}
