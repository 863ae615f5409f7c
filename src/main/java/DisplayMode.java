/**
 * One mode a display supports: its size in pixels, refresh rate and colour depth, as the display
 * config reports them (see ScriptEffect.decodeTransforms).
 */
public class DisplayMode {
   // Stored multiplied by 644522179, 765090629, -141103601 and 1290351711; read with -179236885,
   // 619380621, -1943256849 and -359520353. A refresh rate of 0 means unknown.
   int width;
   int height;
   int refreshRate;
   int bitDepth;
}
