/**
 * The launch modes LaunchEnvironment.getMode is compared with, by the names the script ops use.
 */
public class LaunchMode {

   /** Run on its own surface, with a frame of its own rather than in a page (modeC). */
   static final ScriptActions2 STANDALONE = ScriptActions2.modeC;
}
