/**
 * What ClientStateHelper.writeByFlag (which nothing calls) draws while ClientFlags.altMode is
 * set; the tree shows no more of it.
 */
public class AlternateRenderer {

   static void render(GraphicsContext graphics, int unused) {
   }
}
