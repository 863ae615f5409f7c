/**
 * Static holder: cache archive 15 (the login sends its checksum) and the length of the login
 * reply's payload (stored multiplied by -1135258663, read with -422577047).
 */
public class CanvasHeight {
   static int payloadLength;
}
