/**
 * The song loaded from the pending track, held until its instruments are loaded and it starts.
 */
public class LoadedSong {

   static MidiSong song;
}
