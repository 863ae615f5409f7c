/**
 * A group of right-click menu options shown as one row that opens a submenu: its options
 * (entries) and how many there are (size, read with 244043713).
 */
public class WidgetList extends LinkableNode {

   LinkedNodeList entries = new LinkedNodeList();

   int size;
}
