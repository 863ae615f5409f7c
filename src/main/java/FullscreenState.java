/**
 * Whether the client shows in its full-screen frame (FrameHolder.frame); before a web page is
 * opened or the display mode is reset, the client leaves full screen.
 */
public class FullscreenState {
   static boolean fullscreen;
}
