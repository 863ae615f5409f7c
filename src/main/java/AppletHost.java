/*
 * Declares the calls a host object receives around a java.applet.Applet: no-argument lifecycle and
 * state steps, several Graphics drawing passes, and two ways to hand in the Applet.
 */
import java.applet.Applet;
import java.awt.Graphics;

public interface AppletHost {

   void onLoad();

   void init();

   void onReady();

   void stop();

   void onPause();

   /**
    * update and paint share their names and Graphics parameter with the AWT Component painting
    * methods.
    */
   void update(Graphics graphics);

   void paint(Graphics graphics);

   void onShow();

   void onHide();

   void start();

   void drawOverlay(Graphics graphics);

   void supplyApplet(Applet applet);

   void onResize();

   void bindApplet(Applet applet);

   void onFocus();

   void onBlur();

   void onDirty();

   void drawBackground(Graphics graphics);

   void drawForeground(Graphics graphics);

   void drawBorder(Graphics graphics);

   void destroy();

   void onDestroyed();
}
