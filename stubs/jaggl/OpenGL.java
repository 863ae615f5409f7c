/*
 * Stand-in for the maker's native OpenGL binding (jaggl). This machine has no GPU for it: calls
 * draw nothing, object names come back as 0, framebuffer checks and program links report
 * failure and uniform lookups -1, so the project's OpenGL toolkit sees OpenGL as unavailable.
 */
package jaggl;

public class OpenGL {
	public static void glBegin(int mode) {
	}

	public static void glEnd() {
	}

	public static void glEnable(int capability) {
	}

	public static void glDisable(int capability) {
	}

	public static void glFlush() {
	}

	public static void glDrawBuffer(int buffer) {
	}

	public static void glPixelStorei(int name, int value) {
	}

	public static void glMatrixMode(int mode) {
	}

	public static void glLoadIdentity() {
	}

	public static void glLoadMatrixf(float[] matrix, int offset) {
	}

	public static void glPushMatrix() {
	}

	public static void glPopMatrix() {
	}

	public static void glRotatef(float angle, float x, float y, float z) {
	}

	public static void glScalef(float x, float y, float z) {
	}

	public static void glTranslatef(float x, float y, float z) {
	}

	public static void glNormal3f(float x, float y, float z) {
	}

	public static void glVertex2i(int x, int y) {
	}

	public static void glTexCoord2f(float s, float t) {
	}

	public static void glMultiTexCoord2f(int unit, float s, float t) {
	}

	public static void glTexEnvf(int target, int name, float value) {
	}

	public static void glTexGeni(int coord, int name, int value) {
	}

	public static void glTexGenfv(int coord, int name, float[] values, int offset) {
	}

	public static void glTexParameteri(int target, int name, int value) {
	}

	public static void glGetFloatv(int name, float[] values, int offset) {
	}

	public static int glGenLists(int range) {
		return 0;
	}

	public static void glNewList(int list, int mode) {
	}

	public static void glEndList() {
	}

	public static void glCallList(int list) {
	}

	/**
	 * Unlike OpenGL's glGenBuffers, which writes count new buffer names into the array, this stub
	 * writes nothing, so the caller's slots keep what they held, which is 0 in a new int array.
	 */
	public static void glGenBuffersARB(int count, int[] names, int offset) {
	}

	public static void glBindBufferARB(int target, int buffer) {
	}

	public static void glBufferDataARBub(int target, int size, byte[] data, int offset, int usage) {
	}

	public static void glBufferDataARBa(int target, int size, long address, int usage) {
	}

	public static void glBufferSubDataARBub(int target, int offset, int size, byte[] data, int dataOffset) {
	}

	public static void glBufferSubDataARBa(int target, int offset, int size, long address) {
	}

	/**
	 * OpenGL returns a pointer to the mapped store here and gives the null address 0 only when
	 * mapping fails; this stub always returns 0.
	 */
	public static long glMapBufferARB(int target, int access) {
		return 0L;
	}

	/**
	 * Always reports false, which OpenGL does only when the store's contents were lost while it
	 * was mapped.
	 */
	public static boolean glUnmapBufferARB(int target) {
		return false;
	}

	public static void glGenFramebuffersEXT(int count, int[] names, int offset) {
	}

	public static void glBindFramebufferEXT(int target, int framebuffer) {
	}

	public static int glCheckFramebufferStatusEXT(int target) {
		return 0;
	}

	public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer) {
	}

	public static void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture, int level) {
	}

	public static void glBlitFramebufferEXT(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {
	}

	public static void glGenRenderbuffersEXT(int count, int[] names, int offset) {
	}

	public static void glBindRenderbufferEXT(int target, int renderbuffer) {
	}

	public static void glDeleteRenderbuffersEXT(int count, int[] names, int offset) {
	}

	public static void glRenderbufferStorageEXT(int target, int internalFormat, int width, int height) {
	}

	public static void glRenderbufferStorageMultisampleEXT(int target, int samples, int internalFormat, int width, int height) {
	}

	public static int glCreateProgram() {
		return 0;
	}

	public static void glDeleteProgram(int program) {
	}

	public static void glAttachShader(int program, int shader) {
	}

	public static void glDetachShader(int program, int shader) {
	}

	public static void glLinkProgram(int program) {
	}

	/**
	 * Writes 0 for every name asked, so a link-status query reads GL_FALSE and a log-length or
	 * shader-count query reads 0, where OpenGL gives the program's actual value.
	 */
	public static void glGetProgramiv(int program, int name, int[] values, int offset) {
		values[offset] = 0;
	}

	/**
	 * Reports a log length of 0 and leaves the byte array untouched, where OpenGL copies the
	 * program's info log text into it.
	 */
	public static void glGetProgramInfoLog(int program, int maxLength, int[] length, int lengthOffset, byte[] log, int logOffset) {
		length[lengthOffset] = 0;
	}

	public static int glGetUniformLocation(int program, String name) {
		return -1;
	}

	public static void glTexImage1Dub(int target, int level, int internalFormat, int width, int border, int format, int type, byte[] pixels, int offset) {
	}

	public static void glTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int format, int type, byte[] pixels, int offset) {
	}

	public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border, int format, int type, int[] pixels, int offset) {
	}

	public static void glTexImage2Df(int target, int level, int internalFormat, int width, int height, int border, int format, int type, float[] pixels, int offset) {
	}

	public static void glTexImage3Dub(int target, int level, int internalFormat, int width, int height, int depth, int border, int format, int type, byte[] pixels, int offset) {
	}

	public static void glCompressedTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int size, byte[] data, int offset) {
	}

	public static void glTexSubImage2Dub(int target, int level, int x, int y, int width, int height, int format, int type, byte[] pixels, int offset) {
	}

	public static void glTexSubImage2Di(int target, int level, int x, int y, int width, int height, int format, int type, int[] pixels, int offset) {
	}

	public static void glTexSubImage2Df(int target, int level, int x, int y, int width, int height, int format, int type, float[] pixels, int offset) {
	}

	public static void glGetTexImagei(int target, int level, int format, int type, int[] pixels, int offset) {
	}

	public static void glCopyTexSubImage3D(int target, int level, int xOffset, int yOffset, int zOffset, int x, int y, int width, int height) {
	}

	/**
	 * Writes no texture names, unlike OpenGL, which fills count slots from offset, so the array
	 * keeps its old values.
	 */
	public static void glGenTextures(int count, int[] names, int offset) {
	}

	public static void glDeleteTextures(int count, int[] names, int offset) {
	}

	// The calls the project's GL toolkit (GlContext) makes beyond the ones above.
	public static void glColor4ub(byte red, byte green, byte blue, byte alpha) {
	}

	public static void glVertex3f(float x, float y, float z) {
	}

	public static void glViewport(int x, int y, int width, int height) {
	}

	public static void glScissor(int x, int y, int width, int height) {
	}

	public static void glClear(int mask) {
	}

	public static void glClearColor(float red, float green, float blue, float alpha) {
	}

	public static void glBlendFunc(int source, int destination) {
	}

	public static void glBlendColor(float red, float green, float blue, float alpha) {
	}

	public static void glDepthMask(boolean flag) {
	}

	public static void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
	}

	public static void glAlphaFunc(int function, float reference) {
	}

	public static void glFogf(int name, float value) {
	}

	public static void glTexEnvi(int target, int name, int value) {
	}

	public static void glLightfv(int light, int name, float[] values, int offset) {
	}

	public static void glLightModelfv(int name, float[] values, int offset) {
	}

	public static void glActiveTexture(int unit) {
	}

	public static void glBindTexture(int target, int texture) {
	}

	public static void glDrawArrays(int mode, int first, int count) {
	}

	public static void glDrawElements(int mode, int count, int type, long offset) {
	}

	public static void glDrawElementsub(int mode, int count, int type, byte[] indices, int offset) {
	}

	public static void glEnableClientState(int array) {
	}

	public static void glDisableClientState(int array) {
	}

	public static void glVertexPointer(int size, int type, int stride, long offset) {
	}

	public static void glNormalPointer(int type, int stride, long offset) {
	}

	public static void glColorPointer(int size, int type, int stride, long offset) {
	}

	public static void glTexCoordPointer(int size, int type, int stride, long offset) {
	}

	public static void glReadPixelsi(int x, int y, int width, int height, int format, int type, int[] pixels, int offset) {
	}

	public static void glDeleteBuffersARB(int count, int[] names, int offset) {
	}

	public static void glDeleteFramebuffersEXT(int count, int[] names, int offset) {
	}

	public static void glFinish() {
	}
}
