/**
 * One sounding note of the MIDI player: the channel and key it plays, the instrument region and
 * sample settings it came from, the stream that plays it, and the state of its envelopes,
 * vibrato and glide. Held in the voice mixer's list; endAlpha below zero means the key is still
 * down. Every int is stored multiplied by a constant and read with its partner (noted below).
 */
public class MidiVoice extends Node {

   MidiInstrument instrument;
   ByteSampleSource region;
   ByteStreamState sample;
   SampleStream output;
   // Channel; read with 103160245.
   int elapsed;
   // Key; read with 641920611.
   int minSpeed;
   // Exclusive group; read with -612248659.
   int drag;
   // Release position, below zero while held; read with -402867389.
   int endAlpha;
   // Volume envelope position and its step counter; read with -1838857961 and 2067576157.
   int startAlpha;
   int spreadY;
   // Pitch envelope position; read with -99532589.
   int startSize;
   // Vibrato delay counter and phase; read with -1013263439 and 1108583189.
   int endSize;
   int rotation;
   // Glide: the offset and its rate; read with 909412585 and 1290182185.
   int gravity;
   int lifetime;
   // Base pitch; read with 1520306947.
   int spawnRate;
   // Loudness from velocity and the region; read with 607105701.
   int maxSpeed;
   // Pan from the region; read with 826325257.
   int minSize;
   // Age in samples; read with -1171417835.
   int age;
   // Samples left in the current block; read with -2041905411.
   int spreadX;
   // Retrigger phase, 20 bits per cycle; read with -255771353.
   int spin;

   /**
    * Lets go of the instrument, region, sample settings and stream.
    */
   void releaseResources(int unused) {
      this.instrument = null;
      this.region = null;
      this.sample = null;
      this.output = null;
   }

   /**
    * Takes the voice out of the mixer's list.
    */
   void stop(int unused) {
      this.unlink(unused);
   }
}
