/**
 * What ScriptState.activeValue names: the byte HostPinger.pushByteFromScript pushes. The
 * tree shows no more of it (likely one of the settings' unread bytes, EnumDefinition.defaultByte1
 * to 4, with nothing to say which).
 */
public class ActiveValue {
   byte valueByte;
}
