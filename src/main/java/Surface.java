/**
 * Anything that holds a block of pixels: its width and the stride between its rows.
 */
public interface Surface {

   int getWidth();

   int getStride();
}
