/**
 * One entry of the param table ({@link EntryTable}): its keyed values, read from the entry's file
 * by the same opcode stream as every other params block.
 */
public class ParamEntry extends VariableParams {
}
