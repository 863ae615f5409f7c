/**
 * The handler told when the pending track actually starts, or null.
 */
public class MusicCallback {

   static ScriptOps handler;
}
