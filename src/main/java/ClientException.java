import java.applet.Applet;

/**
 * The client's own unchecked exception for failures in script and interface code, and the static
 * context the error reporter sends with a crash report: the hosting applet (null when the client
 * runs in its own frame, then no report is sent), the client version (stored times 200730889,
 * read with -1147308743) and the user id (stored times -6332634732111706651L, read with
 * -8407962535550029843L). It also keeps the hint arrow map marker sprites and the colour array
 * the text renderer shares while colour codes are open.
 */
public class ClientException extends RuntimeException {
   static Applet applet;
   static int clientVersion;
   static long userId;
   static AbstractRasterizer[] hintMapmarkerSprites;
   static int[] sharedArray;

   ClientException(String message) {
      super(message);
   }
}
