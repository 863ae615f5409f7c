/**
 * The engine loop's clock, made when the loop starts.
 */
public class Timer {
   static TimingSource clock;
}
