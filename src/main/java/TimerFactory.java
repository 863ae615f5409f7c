/**
 * Makes the clock the engine loop paces its ticks with: the native timer where it loads, else
 * the System.nanoTime one.
 */
public class TimerFactory {

   static TimingSource create(int unused) {
      return TimingSource.createTimer();
   }
}
