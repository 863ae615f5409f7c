/**
 * A quick chat line as a packet carries it: the id of its template (the quick chat definition)
 * and the template, which reads the line's arguments from the rest of the packet.
 */
public class QuickChatMessage {

   /** The template id; stored multiplied by -540204691, read with -670625691. */
   int id;

   /** The quick chat definition of that id. */
   TextTemplateDefinition definition;

   QuickChatMessage(int id, TextTemplateDefinition definition) {
      this.id = id * -540204691;
      this.definition = definition;
   }
}
