/**
 * Contract of a no-argument reset and an int level setter; setLevel matches ToggleState's
 * signature, so one class can serve both.
 */
public interface ResettableLevel {

   void reset();

   void setLevel(int level);
}
