/**
 * The y coordinate (in scene units, tile * 512 + 256) of the hint arrow over a tile; the x is
 * ClientUtil.hintX. Stored times -110956583; -1 when no tile is marked.
 */
public class HintState {
   static int hintY = 110956583;
}
