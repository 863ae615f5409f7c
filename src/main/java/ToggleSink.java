/**
 * Contract of two boolean setters, setY and setMa.
 */
public interface ToggleSink {

   void setY(boolean value);

   void setMa(boolean value);
}
