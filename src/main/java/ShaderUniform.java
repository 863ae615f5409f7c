/*
 * Base class for shader techniques. It keeps two source strings and a log text, and declares
 * abstract uniform setters that subclasses implement. Setters address their uniform either by a
 * ShaderParameter handle or by an int location or index. The wrappers at the end forward
 * uniform-style calls to them, picking the form by their first argument's type. The class also
 * holds static helpers: a sort, a date formatter and script operations.
 */
import java.util.Calendar;

public abstract class ShaderUniform implements Shader {

	protected String sourceA;
	protected String sourceB;
	/**
	 * Starts as null, and getLogText, getLogTextCopy and getLogTextAt all return it unchanged, so
	 * they give null until something assigns it.
	 */
	protected String logText = null;

	abstract void setUniform4f(int location, float v0, float v1, float v2, float v3);

	String getLogTextAt(int index) {
		return logText;
	}

	public abstract boolean createShaders();

	abstract void setFloat(ShaderParameter uniform, float value);

	abstract void setFloatArray(ShaderParameter uniform, float[] values, int count);

	abstract void setVec3(ShaderParameter uniform, float v0, float v1, float v2);

	/**
	 * Takes a whole Matrix4 at an int location, like the matrix setters around it.
	 */
	abstract void setVec4AtSlotLegacy(int location, Matrix4 matrix);

	/**
	 * Its last int is an offset, where setFloatArray's is a count. setUniformFloats reaches only
	 * the count forms.
	 */
	abstract void setFloatArrayParam(ShaderParameter uniform, float[] values, int offset);

	abstract void setVec4(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setSamplerAtBindingLegacy(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setMatrix3x4At(int location, Matrix4 matrix);

	abstract void setVec3At(int index, float v0, float v1, float v2);

	abstract void setSamplerAt(int index, int unit, Sampler sampler);

	abstract void setSamplerAlt(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setMatrix3x4AtUnit(int location, Matrix4 matrix);

	abstract void setMatrix2x4(ShaderParameter uniform, Matrix4 matrix);

	abstract void setMatrix3x4AtSlot(int location, Matrix4 matrix);

	abstract void setVec2(ShaderParameter uniform, float v0, float v1);

	abstract void setMatrix3x4AtIndex(int location, Matrix4 matrix);

	String getLogText() {
		return logText;
	}

	abstract void setVec4Param(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setFloatAlt(ShaderParameter uniform, float value);

	public abstract boolean load();

	abstract void setVec3Value(ShaderParameter uniform, float v0, float v1, float v2);

	abstract void setVec3Param(ShaderParameter uniform, float v0, float v1, float v2);

	abstract void setFloatArrayAt(int index, float[] values, int count);

	abstract void setVec4Value(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setFloatArrayAtSlot(int index, float[] values, int offset);

	abstract void setMatrix3x4AtBinding(int location, Matrix4 matrix);

	abstract void setSamplerAtSlot(int index, int unit, Sampler sampler);

	abstract void setSamplerAtBinding(int index, int unit, Sampler sampler);

	abstract void setMatrix2x4Value(ShaderParameter uniform, Matrix4 matrix);

	abstract void setSamplerSlot(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setSamplerParam(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setSamplerAtUnit(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setMatrix2x4AtUnit(int location, Matrix4 matrix);

	abstract void setVec3fAt(int index, float v0, float v1, float v2);

	abstract void setVec4At(int index, float v0, float v1, float v2, float v3);

	abstract void setMatrix2x4Param(ShaderParameter uniform, Matrix4 matrix);

	abstract void setFloatArrayAtIndex(int index, float[] values, int count);

	abstract void setFloatArrayAtBinding(int index, float[] values, int offset);

	abstract void setMatrix2x4At(int location, Matrix4 matrix);

	String getLogTextCopy() {
		return logText;
	}

	abstract void setMatrix2x4AtBinding(int location, Matrix4 matrix);

	abstract void setMatrix2x4AtSlot(int index, Matrix4 matrix);

	abstract void setMatrix4x4(ShaderParameter uniform, Matrix4 matrix);

	abstract void setMatrix2x4AtBindingSlot(int location, Matrix4 matrix);

	abstract void setMatrix4x4At(int location, Matrix4 matrix);

	abstract void setVec2Param(ShaderParameter uniform, float v0, float v1);

	abstract void setMatrix4x4AtIndex(int location, Matrix4 matrix);

	abstract void setVec4Rows(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setVec4Alt(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setSamplerAtIndex(int index, int unit, Sampler sampler);

	abstract void setFloatValue(ShaderParameter uniform, float value);

	abstract void setSamplerAtRegister(int index, int unit, Sampler sampler);

	abstract void setFloatParam(ShaderParameter uniform, float value);

	/**
	 * Takes the texture unit before the index, the reverse of setSamplerAt and the other
	 * int-addressed sampler setters.
	 */
	abstract void setSamplerAtStage(int unit, int index, Sampler sampler);

	abstract void setMatrix2x4AtIndex(int location, Matrix4 matrix);

	abstract void setVec2Value(ShaderParameter uniform, float v0, float v1);

	abstract void setVec2Alt(ShaderParameter uniform, float v0, float v1);

	public static void sortByKey(long[] keys, Object[] values, int startIndex) {
		// The range passed is always 0 to keys.length - 1, with values alongside. An empty keys
		// array gives the range 0 to -1.
		ArraySorter.sort(keys, values, 0, keys.length - 1, (byte) 0);
	}

	static final void pushClientValue(ScriptState state, byte extra) {
		// Pushes one int, the run energy field scaled by a constant, and pops nothing.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
				= client.runEnergy * -343611135;
	}

	public static final String formatDate(long milliseconds, int languageId, boolean gmt, int pad) {
		Calendar calendar;
		if (gmt) {
			// Each branch first calls a helper with the same milliseconds and then takes a
			// calendar shared through DateUtils. The fields below are read from that shared
			// object.
			BitFieldReader.setCalendarTime(milliseconds);
			calendar = DateUtils.gmtCalendar;
		} else {
			ClockSync.syncToTime(milliseconds);
			calendar = DateUtils.localCalendar;
		}
		// Calendar fields 5, 2, 1, 11 and 12 are day of month, month counted from 0, year, hour of
		// day and minute. The month indexes monthNames directly, so January is entry 0.
		int day = calendar.get(5);
		int month = calendar.get(2);
		int year = calendar.get(1);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		// Language 3 is formatted by MilliSecondTimer.formatDate instead, after the calendar was
		// already read.
		if (3 == languageId) {
			return MilliSecondTimer.formatDate(milliseconds, languageId, gmt, 32768);
		}
		String dateString
				= new StringBuilder().append(Integer.toString(day / 10)).append(day % 10).append("-")
						  .append(DateUtils.monthNames[languageId][month]).append("-")
						  .append(year).append(" ").append(hour / 10).append(hour % 10).append(":")
						  .append(minute / 10).append(minute % 10).toString();
		return dateString;
	}

	static final void updateWidgetAt(int a, int b, int c, int d, byte extra) {
		// Forwards a, b and c, then 0, then d and false, to MathUtils.projectClick.
		MathUtils.projectClick(a, b, c, 0, d, false, 1247767925);
	}

	static final void pushAngleValues(ScriptState state, byte extra) {
		// Any controller type other than the angle mode throws before the active behavior is cast
		// to FollowMotionController.
		if (TileRotation.mainCamera.getControllerTypeAt(1977252548) != CameraMode.ANGLE_MODE)
			throw new RuntimeException();
		FollowMotionController motion = (FollowMotionController) TileRotation.mainCamera.getActiveBehavior();
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
				= (int) (motion.getFacingAngle(-1947358533) * 2607.5945876176133) & 0x3fff;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
				= (int) (motion.getFacingAngleFrom((byte) 1) * 2607.5945876176133) & 0x3fff;
	}

	static final void clearInputState(ScriptState state, byte extra) {
		// Ignores the script state and resets client state through Language.resetClientState.
		Language.resetClientState(-2124715021);
	}

	// The calls the shader programs make on their active technique, under their names.

	/**
	 * A technique is valid once its program is linked.
	 */
	boolean isValid() {
		// createShaders runs again on every call; nothing is cached here.
		return this.createShaders();
	}

	void setUniform1f(ShaderParameter uniform, float value) {
		this.setFloat(uniform, value);
	}

	void setUniform2f(ShaderParameter uniform, float v0, float v1) {
		this.setVec2(uniform, v0, v1);
	}

	void setUniform3f(ShaderParameter uniform, float v0, float v1, float v2) {
		this.setVec3(uniform, v0, v1, v2);
	}

	/**
	 * The overload is chosen at compile time by the first argument: a ShaderParameter goes to
	 * setVec3, an int index to setVec3At.
	 */
	void setUniform3f(int index, float v0, float v1, float v2) {
		this.setVec3At(index, v0, v1, v2);
	}

	void setUniform4fFor(ShaderParameter uniform, float v0, float v1, float v2, float v3) {
		this.setVec4(uniform, v0, v1, v2, v3);
	}

	void setUniformFloats(ShaderParameter uniform, float[] values, int count) {
		this.setFloatArray(uniform, values, count);
	}

	void setUniformFloats(int index, float[] values, int count) {
		this.setFloatArrayAt(index, values, count);
	}

	void setUniformMatrix(ShaderParameter uniform, Matrix4 matrix) {
		this.setMatrix4x4(uniform, matrix);
	}

	void setUniformMatrix(int location, Matrix4 matrix) {
		this.setMatrix4x4At(location, matrix);
	}

	void setUniformMatrixAlt(ShaderParameter uniform, Matrix4 matrix) {
		this.setMatrix2x4(uniform, matrix);
	}

	void setUniformMatrixAlt(int location, Matrix4 matrix) {
		this.setMatrix2x4At(location, matrix);
	}

	void setUniformMatrixTransposed(int location, Matrix4 matrix) {
		// Forwards to setMatrix3x4At, not to a 4x4 setter.
		this.setMatrix3x4At(location, matrix);
	}

	void setUniformTexture(ShaderParameter uniform, int unit, Texture texture) {
		// A Texture is passed where a Sampler is declared, so Texture must be a Sampler subtype.
		// The handle form uses setSamplerParam and the index form uses setSamplerAt.
		this.setSamplerParam(uniform, unit, texture);
	}

	void setUniformTexture(int index, int unit, Texture texture) {
		this.setSamplerAt(index, unit, texture);
	}
}
