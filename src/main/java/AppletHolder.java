import java.applet.Applet;

/**
 * The applet the game was started in (null when it runs in its own frame) and the second launch
 * context value startGame hands to initSystemProperties.
 */
public class AppletHolder {
   public static Applet applet;
   /** Stored multiplied by 200730889. */
   static int contextB;
}
