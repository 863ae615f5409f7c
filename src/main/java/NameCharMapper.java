/**
 * Maps a character a name may hold to the form names are compared and sorted in
 * (TileOverlayData.trimAndStripChars drops a character mapped to 0).
 */
public class NameCharMapper {

   /** The mapped character; the tree shows no more of it, so each character stays as it is. */
   static char map(char c, int unused) {
      return c;
   }
}
