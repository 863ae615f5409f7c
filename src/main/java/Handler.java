/**
 * An element of a HandlerTable: one of the records a table of the loading screen or world map
 * decodes, each kind by its own reader (region layouts, scene objects, timers, actions and the
 * rest). The kinds say through their own interfaces which layer they belong to.
 */
public interface Handler {
}
