/**
 * The width of the open submenu of the context menu (read with 419377783).
 */
public class StripLayout {
   static int stripWidth;
}
