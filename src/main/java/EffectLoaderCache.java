/**
 * The loader of the instruments' samples, made on first use from the sample and sound archives.
 */
public class EffectLoaderCache {

   static SoundEffectLoader loader;
}
