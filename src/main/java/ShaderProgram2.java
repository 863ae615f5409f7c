/*
 * Links already-compiled shaders into an OpenGL program and pairs its id with the toolkit that
 * later deletes it. linkProgram rejects null or unbuilt shaders, then attaches every shader and
 * links. If linking fails, it prints the info log, detaches the shaders, deletes the program and
 * returns null. The release methods and finalize pass the id to the context's deleteProgram;
 * releasing sets the id to 0 so finalize skips a second delete.
 */
import jaggl.OpenGL;

public class ShaderProgram2 {

	OpenGLToolkit context;
	/**
	 * Static scratch shared by every link: slot 0 receives the link status and slot 1 the info log
	 * length.
	 */
	static int[] queryResult = new int[2];
	int programId;

	static ShaderProgram2 linkProgram(OpenGLToolkit context, GLShader[] shaders) {
		for (int i = 0; i < shaders.length; i++) {
			// One null entry or non-positive id rejects the whole array before any GL object is
			// created.
			if (shaders[i] == null || shaders[i].shaderId <= 0) {
				return null;
			}
		}

		int programId = OpenGL.glCreateProgram();

		for (int i = 0; i < shaders.length; i++) {
			OpenGL.glAttachShader(programId, shaders[i].shaderId);
		}

		OpenGL.glLinkProgram(programId);
		// 35714 = GL_LINK_STATUS
		OpenGL.glGetProgramiv(programId, 35714, queryResult, 0);
		if (queryResult[0] == 0) {
			// 35716 = GL_INFO_LOG_LENGTH
			OpenGL.glGetProgramiv(programId, 35716, queryResult, 1);
			// A length of 1 or less holds at most the terminator, so nothing is printed.
			if (queryResult[1] > 1) {
				byte[] infoLog = new byte[queryResult[1]];
				OpenGL.glGetProgramInfoLog(programId, queryResult[1], queryResult, 1, infoLog, 0);
				System.out.println(new String(infoLog));
			}

			if (queryResult[0] == 0) {
				for (int i = 0; i < shaders.length; i++) {
					OpenGL.glDetachShader(programId, shaders[i].shaderId);
				}

				OpenGL.glDeleteProgram(programId);
				return null;
			}
		}

		return new ShaderProgram2(context, programId, shaders);
	}

	ShaderProgram2(OpenGLToolkit context, int programId, GLShader[] shaders) {
		this.context = context;
		this.programId = programId;
	}

	void releaseProgram() throws Throwable {
		this.context.deleteProgram(this.programId);
		this.programId = 0;
		super.finalize();
	}

	void destroyProgram() throws Throwable {
		this.context.deleteProgram(this.programId);
		this.programId = 0;
		super.finalize();
	}

	void freeProgram() throws Throwable {
		this.context.deleteProgram(this.programId);
		this.programId = 0;
		super.finalize();
	}

	@Override
	public void finalize() throws Throwable {
		if (this.programId != 0) {
			this.context.deleteProgram(this.programId);
		}
		super.finalize();
	}
}
