/**
 * The launch context code startGame hands to initSystemProperties.
 */
public class ContextConfig {
   /**
    * The sub-build number (initSystemProperties), which the error reports and the file server
    * handshake carry. Stored multiplied by 1804266531, read with 1638081419.
    */
   static int contextCode;
}
