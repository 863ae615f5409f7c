/**
 * Switches the client's optional effects on or off as the login reply says.
 */
public class EffectsController {
   static EffectsController controller = new EffectsController();

   boolean active;

   void setActive(boolean active, int unused) {
      this.active = active;
   }
}
