/**
 * The shared (hidden) settings enum the server sends in a player update; null until sent.
 */
public class PlayerSettings {
   static EnumDefinition sharedEnum;
}
