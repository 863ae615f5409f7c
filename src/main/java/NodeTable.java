/**
 * The height of the open submenu of the context menu (read with -1652272365).
 */
public class NodeTable {
   static int instanceCount;
}
