import java.applet.Applet;
import java.awt.Graphics;

/**
 * The lifecycle calls a browser page or a launcher makes on the game: the Applet methods by their
 * own names and the variants GameEngine keeps beside them, plus the hand-over of the hosting applet.
 */
public interface AppletLifecycle {

   void init();

   void initAlt();

   void start();

   void startAlt();

   void startAlt2();

   void startAlt3();

   void stop();

   void stopAlt();

   void stopAlt2();

   void stopAlt3();

   void stopAlt4();

   void destroy();

   void destroyAlt();

   void destroyAlt2();

   void paint(Graphics graphics);

   void paintAlt(Graphics graphics);

   void paintAlt2(Graphics graphics);

   void update(Graphics graphics);

   void updateAlt(Graphics graphics);

   void updateAlt2(Graphics graphics);

   void supplyApplet(Applet applet);

   void supplyAppletAlt(Applet applet);
}
