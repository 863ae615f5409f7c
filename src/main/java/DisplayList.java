/*
 * Wraps a run of consecutive OpenGL display lists from glGenLists. The begin-type methods start
 * recording list base + style, the end-type methods close that recording, and the call-type
 * methods replay list base + character, so each char value picks its own list.
 */
import jaggl.OpenGL;

public class DisplayList {
	int listId;

	DisplayList(OpenGLToolkit gl, int size) {
		this.listId = OpenGL.glGenLists(size);
	}

	void start(int style) {
		OpenGL.glNewList(this.listId + style, 4864);
	}

	void begin(int style) {
		OpenGL.glNewList(this.listId + style, 4864);
	}

	void end() {
		OpenGL.glEndList();
	}

	void call(char c) {
		OpenGL.glCallList(this.listId + c);
	}

	void finish() {
		OpenGL.glEndList();
	}

	void invoke(char c) {
		OpenGL.glCallList(this.listId + c);
	}

	void close() {
		OpenGL.glEndList();
	}

	void beginListAlt(int style) {
		OpenGL.glNewList(this.listId + style, 4864);
	}

	void endList() {
		OpenGL.glEndList();
	}

	void callList(char c) {
		OpenGL.glCallList(this.listId + c);
	}
}
