/**
 * The delay before the pending track starts; stored multiplied by -3667952187518878555L, read with
 * 9033530538936601389L.
 */
public class TrackDelay {

   static long delay;
}
