/**
 * How an audio stream node wants to be played; {@link AudioStreamNode}'s mode getters report
 * DEFAULT unless a stream says otherwise.
 */
public enum PlaybackMode {
   DEFAULT;
}
