/**
 * The component cursor as the target ops see it: the selected component (definition) and its
 * group. The script state's two cursors are of this type, so the target names and the cursor
 * names reach the same two objects.
 */
public class ScriptTarget extends MapCursor {
}
