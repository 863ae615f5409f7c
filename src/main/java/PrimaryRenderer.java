/**
 * What ClientStateHelper.writeByFlag (which nothing calls) draws while ClientFlags.altMode is
 * clear; the tree shows no more of it.
 */
public class PrimaryRenderer {

   static void render(GraphicsContext graphics, byte unused) {
   }
}
