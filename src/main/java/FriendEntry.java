import java.awt.Canvas;

/**
 * One entry of the friends or ignore list: the name, the name it had before (or null), the note
 * and, for a friend, the world it is on (0 offline; kept times 813508833). Also holds the factory
 * of the pure-Java software toolkit.
 */
public class FriendEntry {
   public String name;
   public String previousName;
   public String note;
   public int world;

   /** The software toolkit drawing into the canvas at the given size. */
   static GraphicsContext createSoftwareRenderer(Canvas canvas, TextureProvider provider, int width, int height, int dummy) {
      return new SoftwareToolkit(canvas, provider, width, height);
   }

   static GraphicsContext createRenderer(Canvas canvas, TextureProvider provider, int width, int height, int dummy) {
      return createSoftwareRenderer(canvas, provider, width, height, dummy);
   }

   /** Set on an ignore-list entry (bit 2 of its flags in the list update). */
   public boolean isBlocked;

   // Script op 659: the first commit does not have its body.
   static final void handleOp659(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(659);
   }

   // Script op 731: the first commit does not have its body.
   static final void handleOp731(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(731);
   }
}
