/**
 * The ground material settings of a tile as the toolkits batch and draw it: a colour, a depth, a
 * density and a texture scale, each stored encoded. Also holds the list of screen modes that
 * handler tables index.
 */
public class ClickHitTester {
   // Stored encoded; the real colour is color * 1679980725.
   int color;
   // Stored encoded; the real depth is depth * -663176343.
   int depth;
   // Stored encoded; the real density is density * 495453869.
   int density;
   // Stored encoded; the real scale is textureScale * -1856519613. Ground textures repeat once
   // per this many tiles, 1 unless a definition says otherwise.
   int textureScale = TEXTURE_SCALE_ONE;
   // 1, encoded.
   static final int TEXTURE_SCALE_ONE = -2028135829;

   ClickHitTester(int color, int depth, int density) {
      this.color = color * 1609872797;
      this.depth = depth * -1158708007;
      this.density = density * -766948059;
   }

   /**
    * Equal when colour, depth, density and texture scale all match.
    */
   boolean matches(ClickHitTester other, int unused) {
      return other != null && this.color == other.color && this.depth == other.depth
            && this.density == other.density && this.textureScale == other.textureScale;
   }

   /**
    * Every screen mode in declaration order; a handler table stores indexes into this list.
    */
   static ScreenMode[] getScreenModes(int unused) {
      return new ScreenMode[] {ScreenMode.modeA, ScreenMode.modeB, ScreenMode.modeC, ScreenMode.modeD, ScreenMode.modeE,
            ScreenMode.modeF, ScreenMode.modeG, ScreenMode.modeH, ScreenMode.modeI, ScreenMode.modeJ};
   }

   /** Whether the binding's button went down for this tick's pointer input (InputBinding.isHit). */
   static boolean hitTest(InputBinding binding, PooledInputEvent event, int unused) {
      return binding.isHit(event);
   }

   // Script op 222: the first commit does not have its body.
   static final void handleOp222(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(222);
   }
}
