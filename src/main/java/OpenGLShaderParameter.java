import jaggl.OpenGL;

/**
 * Shader parameter that finds its uniform location through OpenGL by the parameter's name.
 * isResolvable and isAvailable fill one slot of a lazily sized location array and report whether
 * the location was found. Every index getter returns that stored location, and the no-argument
 * getters read the program's active slot. The getters therefore depend on a resolve call having
 * run for that slot first.
 */
public class OpenGLShaderParameter extends ShaderParameter {
	ShaderProgram program;

	final int getIndex() {
		return uniformLocations[program.getActiveIndex(1288210238)];
	}

	@Override
	public final int getUniformIndex(int i) {
		return uniformLocations[i];
	}

	OpenGLShaderParameter(ShaderProgram program, DefinitionData definition) {
		super(definition);
		this.program = program;
	}

	@Override
	public final int getSamplerIndex(int i) {
		return uniformLocations[i];
	}

	@Override
	public boolean isAvailable(int i) {
		if (uniformLocations == null) {
			// The array is sized to the program's uniform count on first use and kept after that.
			uniformLocations = new int[program.getUniformCount(-1613701452)];
		}
		OpenGLProgram entry = (OpenGLProgram) program.getUniformAt(i, -2051278142);
		// glGetUniformLocation returns -1 when the name is not an active uniform in that program,
		// and then the method returns false.
		uniformLocations[i] = OpenGL.glGetUniformLocation(entry.programId, getName(-292912669));
		if (uniformLocations[i] != -1) {
			return true;
		}
		return false;
	}

	@Override
	public final int getAttributeIndex(int i) {
		return uniformLocations[i];
	}

	@Override
	public boolean isResolvable(int i) {
		if (uniformLocations == null) {
			uniformLocations = new int[program.getUniformCount(-1529649109)];
		}
		OpenGLProgram entry = (OpenGLProgram) program.getUniformAt(i, -2105581846);
		uniformLocations[i] = OpenGL.glGetUniformLocation(entry.programId, getName(-292912669));
		if (uniformLocations[i] != -1) {
			return true;
		}
		return false;
	}

	int[] uniformLocations = null;

	final int getIndex2() {
		return uniformLocations[program.getActiveIndex(1288210238)];
	}

	@Override
	public final int getBindingIndex(int i) {
		return uniformLocations[i];
	}
}
