/**
 * What a requirement is checked for (the owner of the requirement list), and what a saved frame
 * belongs to.
 */
public interface ScriptHost {
}
