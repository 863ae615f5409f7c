/**
 * The items lying on one tile, most valuable first, kept in the client's ground item table under
 * the tile's packed plane, y and x. The one list goes by the names its readers use.
 */
public class TileObjectList extends Node {

   public final NodeList objects = new NodeList();

   public final NodeList items = this.objects;

   public final NodeList groundItems = this.objects;

   public final NodeList list = this.objects;
}
