/**
 * Shader parameter whose per-slot indices come precomputed from the two int arrays of its
 * definition, not from a runtime lookup. Each slot getter prefers the primary index, falls back to
 * the secondary one with bit 16 set, and returns -1 when both are -1. The no-argument getters read
 * the slot at the program's active index instead. isResolvable and isAvailable always return true.
 */
public final class IndexedShaderParameter extends ShaderParameter {
	int[] primaryIndices = null;

	int[] secondaryIndices = null;

	final int getPrimaryIndex() {
		return primaryIndices[program.getActiveIndex(1288210238)];
	}

	final int getSecondaryIndex() {
		return secondaryIndices[program.getActiveIndex(1288210238)];
	}

	ShaderProgram program;

	final int getSecondaryIndex2() {
		return secondaryIndices[program.getActiveIndex(1288210238)];
	}

	@Override
	public final int getBindingIndex(int i) {
		// For example, primary -1 with secondary 3 gives 65539, while primary 7 gives 7 whatever
		// the secondary is.
		int primaryIndex = primaryIndices[i];
		int secondaryIndex = secondaryIndices[i];
		// Falls back to the secondary index, flagged with bit 16
		return primaryIndex != -1 ? primaryIndex : secondaryIndex != -1 ? secondaryIndex | 65536 : -1;
	}

	IndexedShaderParameter(ShaderProgram program, DefinitionData definition) {
		super(definition);
		this.program = program;
		// The arrays are held by reference, so each must be at least as long as any slot index
		// passed in.
		primaryIndices = definition.firstValues;
		secondaryIndices = definition.secondValues;
	}

	@Override
	public final int getUniformIndex(int i) {
		int primaryIndex = primaryIndices[i];
		int secondaryIndex = secondaryIndices[i];
		return primaryIndex != -1 ? primaryIndex : secondaryIndex != -1 ? secondaryIndex | 65536 : -1;
	}

	@Override
	public boolean isResolvable(int i) {
		return true;
	}

	@Override
	public boolean isAvailable(int i) {
		return true;
	}

	final int getPrimaryIndex2() {
		return primaryIndices[program.getActiveIndex(1288210238)];
	}

	@Override
	public final int getAttributeIndex(int i) {
		int primaryIndex = primaryIndices[i];
		int secondaryIndex = secondaryIndices[i];
		return primaryIndex != -1 ? primaryIndex : secondaryIndex != -1 ? secondaryIndex | 65536 : -1;
	}

	@Override
	public final int getSamplerIndex(int i) {
		int primaryIndex = primaryIndices[i];
		int secondaryIndex = secondaryIndices[i];
		return primaryIndex != -1 ? primaryIndex : secondaryIndex != -1 ? secondaryIndex | 65536 : -1;
	}

	final int getPrimaryIndex3() {
		return primaryIndices[program.getActiveIndex(1288210238)];
	}

	final int getSecondaryIndex3() {
		return secondaryIndices[program.getActiveIndex(1288210238)];
	}
}
