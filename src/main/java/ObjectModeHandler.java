/**
 * One handler of ObjectModeHandlers: the string or int value of a definition id, given the option's
 * default. The tree shows no more of it: nothing makes one.
 */
public interface ObjectModeHandler {
	String invokeString(int id, String defaultText, int dummy);

	int invokeInt(int id, int defaultValue, int dummy);
}
