/**
 * The ground material settings of a tile as the toolkits batch and draw it: a colour, a depth and
 * a density, each stored encoded. Also holds the list of screen modes that handler tables index.
 */
public class ClickHitTester {
   // Stored encoded; the real colour is color * 1679980725.
   int color;
   // Stored encoded; the real depth is depth * -663176343.
   int depth;
   // Stored encoded; the real density is density * 495453869.
   int density;

   ClickHitTester(int color, int depth, int density) {
      this.color = color * 1609872797;
      this.depth = depth * -1158708007;
      this.density = density * -766948059;
   }

   /**
    * Every screen mode in declaration order; a handler table stores indexes into this list.
    */
   static ScreenMode[] getScreenModes(int unused) {
      return new ScreenMode[] {ScreenMode.modeA, ScreenMode.modeB, ScreenMode.modeC, ScreenMode.modeD, ScreenMode.modeE,
            ScreenMode.modeF, ScreenMode.modeG, ScreenMode.modeH, ScreenMode.modeI, ScreenMode.modeJ};
   }
}
