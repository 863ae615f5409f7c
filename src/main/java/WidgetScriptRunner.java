/**
 * Holds the cache index that the loader's first archive step waits on.
 */
public class WidgetScriptRunner {
   static CacheIndex archiveIndex;
}
