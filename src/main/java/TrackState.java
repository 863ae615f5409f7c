/**
 * The music track the client asked the server for; its id is reported once it has loaded.
 */
public final class TrackState {

   static MusicTrack pendingTrack;

   private TrackState() {
   }
}
