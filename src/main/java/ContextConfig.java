/**
 * The launch context code startGame hands to initSystemProperties.
 */
public class ContextConfig {
   /** Stored multiplied by 1804266531. */
   static int contextCode;
}
