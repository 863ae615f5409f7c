/**
 * The music request the sound queue starts once the music is idle: the player to start it on
 * instead of the main one, or null for the main one.
 */
public final class MusicState {

   static MidiPlayer pendingPlayer;
}
