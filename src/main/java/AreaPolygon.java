/**
 * The outline of a map area as MapScene draws it: x, y pairs of tile offsets from its marker, a
 * fill colour, and the colours, width and dash pattern of its edges. Edge i takes its colour from
 * lineColours[lineColourIndices[i] & 0xff]; the closing edge takes the last index.
 */
public class AreaPolygon {
   // x, y pairs, in tiles from the marker's tile.
   int[] points;
   // Stored multiplied by 113570623, read with 1875147967.
   int fillColour;
   // Stored multiplied by 724912301, read with 1848859429; 0 draws plain edges.
   int lineWidth;
   // Stored multiplied by -742650789, read with -2127412269.
   int dashLength;
   // Stored multiplied by -1127713581, read with -1423965349.
   int gapLength;
   int[] lineColours;
   byte[] lineColourIndices;
}
