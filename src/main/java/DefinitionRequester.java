/**
 * Marks an interface component's font as changed by a script: the pending update of kind 16
 * (the font id, as the update loop applies it) is queued for the component.
 */
public class DefinitionRequester {

   static void request(int id, byte unused) {
      KeyedNode update = DisplayMode2.getOrCreate(16, id);
      update.touch(unused);
   }
}
