/**
 * An entry of client.objectEntries, whose value script op 480 pushes (ModelLoader.pushObjField).
 * The tree shows no more of it: nothing makes an entry or sets its value.
 */
public class ObjectFieldEntry {

   // Read with 1524606643.
   int value;
}
