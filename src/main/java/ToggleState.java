/**
 * Contract for boolean state: setters for enabled with a byte mode, active and visible, a toggle,
 * an int level, and five boolean queries.
 */
public interface ToggleState {

   void setEnabledWithMode(boolean enabled, byte mode);

   boolean isModeOn(byte mode);

   void setLevel(int level);

   void toggle();

   void setActive(boolean active);

   void setVisible(boolean visible);

   boolean isActive();

   boolean isVisible();

   boolean isEnabled();

   boolean isLocked();
}
