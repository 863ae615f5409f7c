/**
 * The MIDI player that music goes to instead of the default one, or null for the default.
 */
public class MusicOverride {

   static MidiPlayer player;
}
