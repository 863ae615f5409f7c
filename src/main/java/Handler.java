/**
 * An element of a HandlerTable: one of the records a table of the loading screen decodes, each
 * kind by its own reader (region layouts, scene objects, timers, actions and the rest).
 * EntityFactory makes the drawing adapter of each by the kind getSourceType names.
 */
public interface Handler {

   ScreenMode getSourceType(int unused);
}
