/**
 * What ScriptState.clientMode names: the byte WidgetSender.pushClientByte pushes. The tree shows
 * no more of it (likely one of the settings' unread bytes, EnumDefinition.defaultByte1 to 4, with
 * nothing to say which).
 */
public class ClientMode {
   byte type;
}
