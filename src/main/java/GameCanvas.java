import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

/**
 * The AWT canvas the game draws on. Paint and update requests go to the running client, whose
 * paint flags the game thread reads; the canvas itself never clears.
 */
public class GameCanvas extends Canvas {
   static final long serialVersionUID = 1L;
   /** The canvas a resize re-lays out. */
   static GameCanvas canvas;
   Component owner;

   GameCanvas(Component owner) {
      this.owner = owner;
      canvas = this;
   }

   @Override
   public final void paint(Graphics graphics) {
      if (WeakValueMap.clientInstance != null) {
         WeakValueMap.clientInstance.paint(graphics);
      }
   }

   @Override
   public final void update(Graphics graphics) {
      if (WeakValueMap.clientInstance != null) {
         WeakValueMap.clientInstance.update(graphics);
      }
   }
}
