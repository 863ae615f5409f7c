/**
 * The local settings enum the server sends in a player update; null until sent.
 */
public class ChatFilter {
   static EnumDefinition localEnum;
}
