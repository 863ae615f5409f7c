/**
 * An entry of client.widgets, whose id script op 507 pushes (ObjectDefinitionSource.pushSlotValue).
 * The tree shows no more of it: nothing makes an entry or sets its id.
 */
public class WidgetEntry {

   // Read with -1688333367.
   int id;
}
