/**
 * The mouse buttons of the menu's actions (HostPinger.handleMenuClick): clickBinding picks a row
 * of the open menu, hoverBinding runs the primary entry, secondaryBinding the secondary one, and
 * tertiaryBinding opens the menu. The tree shows no button for the secondary entry, so it has
 * none.
 */
public class InputBindings {

   InputBinding clickBinding = new InputBinding(0);

   // The same left button as clickBinding, with the one press edge: a press that picks a menu
   // row is not seen again as a click on the ground.
   InputBinding hoverBinding = this.clickBinding;

   InputBinding secondaryBinding = new InputBinding(-1);

   InputBinding tertiaryBinding = new InputBinding(2);
}
