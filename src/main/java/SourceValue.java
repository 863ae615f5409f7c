/**
 * What ScriptState.sourceValue names: the value BitMode.pushObjectValue pushes. The tree shows no
 * more of it than this call.
 */
public interface SourceValue {

   int getValue(int unused);
}
