/**
 * The cache archive of synthesized sound effects.
 */
public class SynthAudio {
   static CacheIndex archive;
}
