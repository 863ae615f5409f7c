import java.util.Calendar;

/**
 * Base for shader programs. It holds the two source strings and the log text, which stays null
 * until a subclass sets it.
 */
public abstract class ShaderUniform implements Shader {

	protected String sourceA;
	protected String sourceB;
	protected String logText = null;

	abstract void setUniform4f(int location, float v0, float v1, float v2, float v3);

	/**
	 * index is ignored. This returns the same reference as getLogText and getLogTextCopy.
	 */
	String getLogTextAt(int index) {
		return logText;
	}

	public abstract boolean isReady();

	abstract void setFloat(ShaderParameter uniform, float value);

	abstract void setFloats(ShaderParameter uniform, float[] values, int count);

	abstract void setVec3(ShaderParameter uniform, float v0, float v1, float v2);

	abstract void setMatrix(int location, Matrix4 matrix);

	abstract void setFloats2(ShaderParameter uniform, float[] values, int offset);

	abstract void setVec4(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setSampler(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setMatrix2(int location, Matrix4 matrix);

	abstract void setVec3At(int index, float v0, float v1, float v2);

	abstract void setSamplerAt(int index, int unit, Sampler sampler);

	abstract void setSampler2(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setMatrix3(int location, Matrix4 matrix);

	abstract void setMatrixFor(ShaderParameter uniform, Matrix4 matrix);

	abstract void setMatrix4(int location, Matrix4 matrix);

	abstract void setVec2(ShaderParameter uniform, float v0, float v1);

	abstract void setMatrix5(int location, Matrix4 matrix);

	String getLogText() {
		return logText;
	}

	abstract void setVec4_2(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setFloat2(ShaderParameter uniform, float value);

	public abstract boolean isLinked();

	abstract void setVec3_2(ShaderParameter uniform, float v0, float v1, float v2);

	abstract void setVec3_3(ShaderParameter uniform, float v0, float v1, float v2);

	abstract void setFloatsAt(int index, float[] values, int count);

	abstract void setVec4_3(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setFloatsAt2(int index, float[] values, int offset);

	abstract void setMatrix6(int location, Matrix4 matrix);

	abstract void setSamplerAt2(int index, int unit, Sampler sampler);

	abstract void setSamplerAt3(int index, int unit, Sampler sampler);

	abstract void setMatrixFor2(ShaderParameter uniform, Matrix4 matrix);

	abstract void setSampler3(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setSampler4(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setSampler5(ShaderParameter uniform, int unit, Sampler sampler);

	abstract void setMatrix7(int location, Matrix4 matrix);

	abstract void setVec3At2(int index, float v0, float v1, float v2);

	abstract void setVec4At(int index, float v0, float v1, float v2, float v3);

	abstract void setMatrixFor3(ShaderParameter uniform, Matrix4 matrix);

	abstract void setFloatsAt3(int index, float[] values, int count);

	abstract void setFloatsAt4(int index, float[] values, int offset);

	abstract void setMatrix8(int location, Matrix4 matrix);

	String getLogTextCopy() {
		return logText;
	}

	abstract void setMatrix9(int location, Matrix4 matrix);

	abstract void setMatrix10(int index, Matrix4 matrix);

	abstract void setMatrixFor4(ShaderParameter uniform, Matrix4 matrix);

	abstract void setMatrix11(int location, Matrix4 matrix);

	abstract void setMatrix12(int location, Matrix4 matrix);

	abstract void setVec2_2(ShaderParameter uniform, float v0, float v1);

	abstract void setMatrix13(int location, Matrix4 matrix);

	abstract void setVec4_4(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setVec4_5(ShaderParameter uniform, float v0, float v1, float v2, float v3);

	abstract void setSamplerAt4(int index, int unit, Sampler sampler);

	abstract void setFloat3(ShaderParameter uniform, float value);

	abstract void setSamplerAt5(int index, int unit, Sampler sampler);

	abstract void setFloat4(ShaderParameter uniform, float value);

	abstract void setSamplerAt6(int unit, int index, Sampler sampler);

	abstract void setMatrix14(int location, Matrix4 matrix);

	abstract void setVec2_3(ShaderParameter uniform, float v0, float v1);

	abstract void setVec2_4(ShaderParameter uniform, float v0, float v1);

	/**
	 * startIndex is ignored, and the range always covers all of keys. An empty keys array passes
	 * the range 0 to -1.
	 */
	public static void sortByKey(long[] keys, Object[] values, int startIndex) {
		ArraySorter.sort(keys, values, 0, keys.length - 1, (byte) 0);
	}

	/**
	 * Pushes client.statusCode without popping anything.
	 */
	static final void pushClientValue(ScriptState state, byte extra) {
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
				= client.runEnergy * -343611135;
	}

	/**
	 * Builds "DD-month-YYYY HH:MM" with zero-padded day, hour and minute. For example, day 7,
	 * 09:05 gives "07-…-09:05". pad is unused. The shared calendar is set to the time before any
	 * field is read.
	 */
	public static final String formatDate(long milliseconds, int languageId, boolean gmt, int pad) {
		Calendar calendar;
		if (gmt) {
			BitFieldReader.setCalendarTime(milliseconds);
			calendar = DateUtils.gmtCalendar;
		} else {
			ClockSync.syncToTime(milliseconds);
			calendar = DateUtils.localCalendar;
		}
		int day = calendar.get(5);
		// MONTH is 0-based, so January uses monthNames[languageId][0].
		int month = calendar.get(2);
		int year = calendar.get(1);
		int hour = calendar.get(11);
		int minute = calendar.get(12);
		// Language 3 bypasses the monthNames table and is formatted elsewhere.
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
		MathUtils.projectClick(a, b, c, 0, d, false, 1247767925);
	}

	/**
	 * Throws before pushing anything unless the camera is in ANGLE_MODE. Otherwise it pushes two
	 * scaled angles.
	 */
	static final void pushAngleValues(ScriptState state, byte extra) {
		if (TileRotation.camera.getControllerTypeAt(1977252548) != CameraMode.ANGLE_MODE)
			throw new RuntimeException();
		FollowMotionController motion = (FollowMotionController) TileRotation.camera.getActiveBehavior();
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
				= (int) (motion.getFacingAngle(-1947358533) * 2607.5945876176133) & 0x3fff;
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
				= (int) (motion.getFacingAngleFrom((byte) 1) * 2607.5945876176133) & 0x3fff;
	}

	static final void clearInputState(ScriptState state, byte extra) {
		Language.resetClientState(-2124715021);
	}

	// The calls the shader programs make on their active technique, under their names.

	/**
	 * A technique is valid once its program is linked.
	 */
	boolean isValid() {
		return this.isLinked();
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

	void setUniform3f(int index, float v0, float v1, float v2) {
		this.setVec3At(index, v0, v1, v2);
	}

	void setUniform4fFor(ShaderParameter uniform, float v0, float v1, float v2, float v3) {
		this.setVec4(uniform, v0, v1, v2, v3);
	}

	void setUniformFloats(ShaderParameter uniform, float[] values, int count) {
		this.setFloats(uniform, values, count);
	}

	void setUniformFloats(int index, float[] values, int count) {
		this.setFloatsAt(index, values, count);
	}

	void setUniformMatrix(ShaderParameter uniform, Matrix4 matrix) {
		this.setMatrixFor(uniform, matrix);
	}

	void setUniformMatrix(int location, Matrix4 matrix) {
		this.setMatrix(location, matrix);
	}

	void setUniformMatrixAlt(ShaderParameter uniform, Matrix4 matrix) {
		this.setMatrixFor2(uniform, matrix);
	}

	void setUniformMatrixAlt(int location, Matrix4 matrix) {
		this.setMatrix2(location, matrix);
	}

	void setUniformMatrixTransposed(int location, Matrix4 matrix) {
		this.setMatrix3(location, matrix);
	}

	void setUniformTexture(ShaderParameter uniform, int unit, Texture texture) {
		this.setSampler(uniform, unit, texture);
	}

	void setUniformTexture(int index, int unit, Texture texture) {
		this.setSamplerAt(index, unit, texture);
	}
}
