/*
 * Handlers for script ops that pop operands from a ScriptState's int, long and object stacks and
 * apply them to definitions, preferences or control flow, plus a map-scene sprite drawer, a locked
 * cache reset and a reflective call asking a canvas to ignore repaints. buildScriptArgs is shared:
 * setStringParams here and ConnectionManager.setTextParams both use it to turn a signature string
 * into listener arguments. Pops subtract a fixed per-slot step before indexing, while pushes add
 * it and index one below.
 */
import java.awt.Canvas;
import java.lang.reflect.Method;

public class ScriptOps2 {
	static final short SHORT_1010 = (short) 1010;
	static final short SHORT_3 = (short) 3;
	static final short SHORT_4 = (short) 4;
	static final short SHORT_5 = (short) 5;
	static final short SHORT_6 = (short) 6;
	static final short SHORT_8 = (short) 8;
	static final short SHORT_9 = (short) 9;
	static final short SHORT_10 = (short) 10;
	static final short SHORT_11 = (short) 11;
	static final short SHORT_1007 = (short) 1007;
	static final short SHORT_60 = (short) 60;
	static final short SHORT_15 = (short) 15;
	static final short SHORT_16 = (short) 16;
	static final short SHORT_17 = (short) 17;
	static final short SHORT_1001 = (short) 1001;
	static final short SHORT_19 = (short) 19;
	static final short SHORT_51 = (short) 51;
	static final short SHORT_1011 = (short) 1011;
	static final short SHORT_22 = (short) 22;
	static final short SHORT_23 = (short) 23;
	static final short SHORT_25 = (short) 25;
	static final short SHORT_30 = (short) 30;
	static final short SHORT_44 = (short) 44;
	static final short SHORT_18 = (short) 18;
	static final short SHORT_21 = (short) 21;
	static final short SHORT_47 = (short) 47;
	static final short SHORT_13 = (short) 13;
	static final short SHORT_48 = (short) 48;
	static final short SHORT_50 = (short) 50;
	static final short SHORT_12 = (short) 12;
	static final short SHORT_52 = (short) 52;
	static final short SHORT_53 = (short) 53;
	static final short SHORT_57 = (short) 57;
	static final short SHORT_46 = (short) 46;
	static final short SHORT_59 = (short) 59;
	static final short SHORT_49 = (short) 49;
	static final short SHORT_1009 = (short) 1009;
	static final short SHORT_1002 = (short) 1002;
	static final short SHORT_20 = (short) 20;
	static final short SHORT_1004 = (short) 1004;
	static final short SHORT_1006 = (short) 1006;
	static final short SHORT_1003 = (short) 1003;
	static final short SHORT_1008 = (short) 1008;
	static final short SHORT_58 = (short) 58;
	static final short SHORT_45 = (short) 45;
	static final short SHORT_2 = (short) 2;
	static final short SHORT_1012 = (short) 1012;

	static void drawObjectSprite(GraphicsContext graphicsContext, ObjectDefinition4 objectDefinition4, int rotation,
			int x, int y, byte dummy) {
		CacheIndexFile indexFile = LoadingStateManager.definitionStore
				.getDefinition(objectDefinition4.mapSceneId * -762216121, -440813254);
		// With spriteId -1 nothing is drawn.
		if (2039904785 * indexFile.spriteId != -1) {
			if (objectDefinition4.isRotatable)
				rotation = (rotation + objectDefinition4.mapAreaId * 136661373) & 0x3;
			else
				rotation = 0;
			AbstractRasterizer sprite = indexFile.getSprite(graphicsContext, rotation,
					objectDefinition4.mirrored, (byte) 15);
			if (sprite != null) {
				int tileWidth = objectDefinition4.widthPx * -935727759;
				int tileHeight = objectDefinition4.widthSpan * 514121989;
				// odd rotations swap the footprint's width and height
				if ((rotation & 0x1) == 1) {
					tileWidth = 514121989 * objectDefinition4.widthSpan;
					tileHeight = -935727759 * objectDefinition4.widthPx;
				}
				int scaledWidth = sprite.getWidth();
				int scaledHeight = sprite.getHeight();
				// Stretching draws 4 pixels per footprint unit, so a 2 by 3 footprint becomes 8 by
				// 12.
				if (indexFile.stretchToSize) {
					scaledWidth = 4 * tileWidth;
					scaledHeight = 4 * tileHeight;
				}
				if (555128203 * indexFile.tintColour != 0) {
					// Drawing starts 4*(tileHeight-1) above y, so a footprint 3 high starts at y-8
					// and its last row sits on y; a nonzero tint is drawn fully opaque.
					sprite.drawSpriteRegion(x, y - 4 * (tileHeight - 1), scaledWidth, scaledHeight,
							0, 0xff000000 | 555128203 * indexFile.tintColour, 1);
				} else
					sprite.drawSpriteScaled(x, y - 4 * (tileHeight - 1), scaledWidth, scaledHeight);
			}
		}
	}

	static void flushLocked(int dummy) {
		ObjectCache cache = ModelCache.objectCache;
		// Resetting under the cache's monitor keeps other code that synchronizes on the same cache
		// from running during the reset.
		synchronized (cache) {
			ModelCache.objectCache.reset((byte) 59);
		}
	}

	static final void branchIfLessLong(ScriptState state, byte dummy) {
		// Pops two longs, twice the one-long pop step used in buildScriptArgs.
		state.callDepth -= 907612006;
		long val1 = state.longStack[state.callDepth * 993230715];
		long val2 = state.longStack[993230715 * state.callDepth + 1];
		// When the first long is less than the second, versionKey advances by the int operand at
		// its current index; otherwise it is unchanged.
		if (val1 < val2)
			state.versionKey += 2029505775 * state.intOperands[state.versionKey * 1651565071];
	}

	static final void runWidgetOp(ScriptState state, byte separator) {
		MapCursor cursor;
		if (state.useSecondary)
			cursor = state.mapCursorB;
		else
			cursor = state.mapCursorA;
		MapCursor mapCursor = cursor;
		ObjectDefinition def = mapCursor.definition;
		WidgetGroup group = mapCursor.group;
		// Same cursor choice as ConnectionManager.dispatchWidgetOp, but the op goes to
		// ComponentOps.applyComponentOp with false and 2.
		ComponentOps.applyComponentOp(def, group, false, 2, state, (byte) 110);
	}

	static final Object[] buildScriptArgs(String string, ScriptState state, int dummy) {
		Object[] objects = new Object[string.length() + 1];
		int i;
		// Fills from the end because the last argument is on top of its stack: for signature "is"
		// the string is popped first into slot 2, then the int into slot 1.
		for (i = objects.length - 1; i >= 1; i--) {
			// 's' pops an object and '§' a long; any other character pops an int.
			if (string.charAt(i - 1) == 's')
				objects[i] = state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
			else if (string.charAt(i - 1) == '§')
				objects[i] = new Long(state.longStack[(state.callDepth -= -1693677645) * 993230715]);
			else
				objects[i] = new Integer(state.intStack[(state.stackPointer -= 98312473) * -937710807]);
		}
		// The handler id sits below the arguments; -1 makes the whole result null, otherwise it
		// goes in slot 0.
		i = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		if (i != -1)
			objects[0] = new Integer(i);
		else
			objects = null;
		return objects;
	}

	static final void setColorFromStack(ObjectDefinition def, WidgetGroup group, ScriptState state, short dummy) {
		def.tintColor = state.intStack[(state.stackPointer -= 98312473) * -937710807] * -1776641017;
		// The popped colour has replaced tintColor; the definition is then marked for update.
		WidgetUpdater.invalidate(def, -1342032036);
	}

	static final void pushStringFromTable(ScriptState state, int dummy) {
		int tableKey = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// Adding the step is a push; a key outside stringConstants throws
		// ArrayIndexOutOfBoundsException.
		state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = state.script.stringConstants[tableKey];
	}

	static final void setStringParams(ObjectDefinition def, WidgetGroup group, ScriptState state, int dummy) {
		String str = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		if (ScriptHelpers.popIntArrayIfYSuffix(str, state, (byte) 110) != null)
			str = str.substring(0, str.length() - 1);
		// Same signature handling as ConnectionManager.setTextParams, but the result goes to
		// stringListenerArgs.
		Object[] args = buildScriptArgs(str, state, -34944059);
		def.stringListenerArgs = args;
		def.hasListeners = true;
	}

	public static RegionDefinition getSharedInstance(int dummy) {
		return MapScene.currentArea;
	}

	static final void applyFlagAndReset(ScriptState state, byte dummy) {
		// Unlike FileChooserDialog.setFlagAndReset, the popped int is stored as is, not coerced to
		// 0 or 1.
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.levelSetting,
				state.intStack[(state.stackPointer -= 98312473) * -937710807], -1601726022);
		MapIconLoader.saveClientBuffer(-1358477367);
		client.saveRequested = false;
	}

	ScriptOps2() throws Throwable {
		throw new Error();
	}

	public static void disableRepaint(Canvas canvas, int dummy) {
		try {
			Class canvasClass = Class.forName("java.awt.Canvas");
			Method method = canvasClass.getMethod("setIgnoreRepaint", boolean.class);
			// Any exception, such as a missing method, is swallowed, leaving the canvas as it was.
			method.invoke(canvas, new Object[] { Boolean.TRUE });
		} catch (Exception exception) {
		}
	}

	/**
	 * Same as ComponentScripts.getWidget.
	 */
	static ObjectDefinition getWidget(int id, int dummy) {
		return ComponentScripts.getWidget(id, dummy);
	}
}
