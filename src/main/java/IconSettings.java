/**
 * Whether the world map draws no markers at all (CacheIndexType.processVisibleEntities then only
 * empties the marker areas). False unless set; nothing in the tree sets it yet.
 */
public class IconSettings {

   static boolean isDisabled;
}
