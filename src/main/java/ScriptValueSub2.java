/**
 * A load counter, kept encoded (read times -12715520's pair).
 */
public final class ScriptValueSub2 {
   public static int loadCount;
}
