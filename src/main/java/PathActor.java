/**
 * An actor that walks a path of tiles, able to report the tile of each path step.
 */
public interface PathActor {
   /** The tile X of path step {@code index}. The second argument is unused. */
   int getTileX(int index, int unused);

   /** The tile Y of path step {@code index}. The second argument is unused. */
   int getTileY(int index, int unused);
}
