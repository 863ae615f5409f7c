/**
 * The top edge of the open submenu of the context menu (read with 176682957).
 */
public class SubMenuTop {
   static int originY;
}
