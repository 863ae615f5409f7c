/**
 * Decodes one group of interface components (see {@link ObjectDefinition#decodeGroup}).
 */
public final class GroupDecoder {
   public static WidgetGroup decodeGroup(int groupId, int[] keys, WidgetGroup group, boolean enabled, int dummy) {
      return ObjectDefinition.decodeGroup(groupId, keys, group, enabled);
   }
}
