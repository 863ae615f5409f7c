/**
 * The camera's current pitch, kept encoded.
 */
public final class CameraPitch {
   public static int current;
}
