/**
 * The loading bar's current percentage.
 */
public class LoadingBar {
   /** Stored multiplied by 1670366603, read with 1569962531. */
   static int nextId;
}
