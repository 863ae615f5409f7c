/**
 * Puts a streamed sound on the list of sounds decoded a little each tick (SampleStreams).
 */
public class ScriptEffectQueue {
   /**
    * Adds the stream once; asking again while it is listed changes nothing. Streams that have
    * decoded everything are not added.
    */
   static void queueEffect(VorbisStream stream, int unused) {
      synchronized (SampleStreams.active) {
         if (stream.hasMoreSamples() && !SampleStreams.active.contains(stream)) {
            SampleStreams.active.add(stream);
         }
      }
   }
}
