/**
 * An int list that script op 119 (DebugConsole.pushArrayLength) reads the length of. The tree
 * shows no more of it: nothing loads one.
 */
public class IntListDefinition {

	int[] values;
}
