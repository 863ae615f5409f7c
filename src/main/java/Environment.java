import java.awt.Font;

/**
 * The AWT font the loading bar draws its text with, built on first use.
 */
public class Environment {
   static Font font;
}
