/**
 * Attached to a script state for the length of one scene-init script run (see
 * EntityDefinition2.runScript), so the run can report to whoever started it.
 */
public interface ScriptHandler {
}
