/**
 * The chooser a script state keeps for picking the script it runs next (ScriptState.chooser);
 * nothing reads it yet.
 */
public class ScriptChooser {
}
