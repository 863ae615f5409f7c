/**
 * The components a pass of the interface tree drawer leaves to be drawn after the whole tree, over
 * it (DefinitionCache2.rebuildViewport clears it, draws the root interface, then draws what the
 * pass put here and clears it again); null when there are none.
 */
public class ViewportWidgets {

   static ObjectDefinition[] widgets;
}
