/**
 * A component's settings as the server gave them: the 24-bit settings word and the parameter of
 * its target (-1 for none).
 */
public class FlagsNode extends Node {
   /** The settings of a component the server has given nothing. */
   public static final FlagsNode DEFAULT = new FlagsNode(0, -1);

   public final int settings;
   public final int targetParam;

   public FlagsNode(int settings, int targetParam) {
      this.settings = settings;
      this.targetParam = targetParam;
   }
}
