import java.applet.Applet;

/**
 * The applet the game was started in (null when it runs in its own frame).
 */
public class AppletHolder {
   public static Applet applet;
}
