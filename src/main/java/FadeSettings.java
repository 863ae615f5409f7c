/**
 * How much the music volume rises per step while the next track fades in; read with -1013828531.
 */
public class FadeSettings {

   static int fadeInStep;
}
