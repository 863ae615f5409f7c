/**
 * The left edge of the open submenu of the context menu (read with 1997731571).
 */
public class SubMenuLeft {
   static int originX;
}
