/**
 * Finds an interface component by its packed id (group << 16 | child), as ComponentLookup.forId.
 */
public class ObjectDefinitionLookup {

   static ObjectDefinition forId(int componentHash, int dummy) {
      return ComponentScripts.getWidget(componentHash, dummy);
   }
}
