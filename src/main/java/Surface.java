/**
 * Anything that holds a block of pixels: its width and the strides between its rows.
 */
public interface Surface {

   int getWidth();

   int getStride();

   int getStride2();
}
