/**
 * Reads the head of a quick chat line from a packet: the template id as an unsigned short, looked
 * up among the quick chat definitions (as the private quick chat packet does). The caller then
 * lets the definition decode the arguments that follow.
 */
public class QuickChatReader {

   static QuickChatMessage read(PacketBuffer buffer, int unused) {
      int id = buffer.readUnsignedShort(-937710807);
      return new QuickChatMessage(id, Language.quickChatDefinitions.getDefinitionWithFlag(id, -482541425));
   }
}
