/*
 * Funnels outgoing client requests into RequestDispatcher.enqueueBounded, each queue method
 * passing its own fixed short; ActionTable arguments are wrapped in ClientActionHandler, int ids
 * in WidgetSender, and OutgoingRequest objects go through as given. A second path keeps
 * PendingCallback objects in a static FIFO that addCallback trims and appends to, and that both
 * drain methods empty only while the client is in game state 2 or 19 with a connection. The other
 * helpers fill the shared ShapeFactory.shape4, pick a font, register a one-time handler and parse
 * a region entry from a cache file.
 */
import java.util.LinkedList;

public class CallbackQueue {

	/**
	 * Shared FIFO: addCallback appends at the tail and both drain methods poll from the head, so
	 * callbacks run in the order they were added.
	 */
	static LinkedList pendingCallbacks = new LinkedList();

	public static void queueRequestA(ActionTable table) {
		RequestDispatcher.enqueueBounded(new ClientActionHandler(table), (short) 1523);
	}

	public static void queueRequestB(OutgoingRequest request) {
		RequestDispatcher.enqueueBounded(request, (short) -11970);
	}

	public static void queueRequestC(OutgoingRequest request) {
		RequestDispatcher.enqueueBounded(request, (short) -15163);
	}

	public static void queueIntRequestA(int id) {
		RequestDispatcher.enqueueBounded(new WidgetSender(id), (short) -12885);
	}
	
	public static void queueRequestD(OutgoingRequest request) {
		RequestDispatcher.enqueueBounded(request, (short) 2976);
	}

	CallbackQueue() throws Throwable {
		throw new Error();
	}
	
	public static void queueIntRequestB(int id) {
		RequestDispatcher.enqueueBounded(new WidgetSender(id), (short) 2355);
	}
	
	public static void queueRequestE(OutgoingRequest request) {
		RequestDispatcher.enqueueBounded(request, (short) 11171);
	}

	public static void queueIntRequestC(int id) {
		RequestDispatcher.enqueueBounded(new WidgetSender(id), (short) -6106);
	}
	
	public static void queueRequestF(ActionTable table) {
		RequestDispatcher.enqueueBounded(new ClientActionHandler(table), (short) -4445);
	}

	public static void processCallbacks() {
		// Only runs in game states 2 and 19 while a connection exists
		if ((2 == client.gameState * 1881519639 || 19 == 1881519639 * client.gameState)
				&& client.connection != null) {
			while (true) {
				// poll returns null once the list is empty, which ends the loop; a callback added
				// during invoke is picked up in the same pass.
				PendingCallback callback = (PendingCallback) pendingCallbacks.poll();
				if (callback == null) {
					break;
				}

				callback.invoke(1486601569);
			}
		}
	}

	public static void queueRequestG(ActionTable table) {
		RequestDispatcher.enqueueBounded(new ClientActionHandler(table), (short) 15000);
	}
	
	public static void queueRequestH(ActionTable table) {
		RequestDispatcher.enqueueBounded(new ClientActionHandler(table), (short) 5585);
	}
	
	public static void queueRequestI(ActionTable table) {
		RequestDispatcher.enqueueBounded(new ClientActionHandler(table), (short) -11287);
	}

	static void addCallback(PendingCallback callback) {
		// Keeps at most ten older callbacks before adding the new one
		while (pendingCallbacks.size() > 10) {
			// remove takes from the head, so the oldest callbacks go first; with 13 queued, three
			// are removed, leaving 10 before the add makes 11.
			pendingCallbacks.remove();
		}
		pendingCallbacks.add(callback);
	}
	
	public static void queueIntRequestD(int id) {
		RequestDispatcher.enqueueBounded(new WidgetSender(id), (short) -8150);
	}
	
	/**
	 * Drains the same list under the same conditions as processCallbacks; only the value passed to
	 * invoke differs.
	 */
	public static void processPendingCallbacks() {
		if ((2 == client.gameState * 1881519639 || 19 == 1881519639 * client.gameState)
				&& client.connection != null) {
			while (true) {
				PendingCallback callback = (PendingCallback) pendingCallbacks.poll();
				if (callback == null) {
					break;
				}
				callback.invoke(1381114300);
			}
		}
	}
	
	/**
	 * Overwrites and returns the shared ShapeFactory.shape4, so an earlier result from any shape4
	 * factory changes too; the last parameter is not read.
	 */
	public static TraversalCheck createSub4ShapeWithFlags(int offsetX, int offsetY, int width, int height, int variant, int unused) {
		ShapeFactory.shape4.offsetX = offsetX * -1970438059;
		ShapeFactory.shape4.offsetY = -779311591 * offsetY;
		ShapeFactory.shape4.width = width * 1221545435;
		ShapeFactory.shape4.height = 1177895915 * height;
		ShapeFactory.shape4.variant = 1733420053 * variant;
		return ShapeFactory.shape4;
	}
	
	static final void drawComponentLayer(ScriptState state, int unused) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition objectDef = cursor.definition;
		WidgetGroup widgetGroup = cursor.group;
		IcmpShutdownTask.popStringInto(objectDef, widgetGroup, state, 6110078);
	}
	
	/**
	 * SceneObjectFinder.font is chosen only when preferSceneFont is set and both
	 * ModeEnum.activeMode and that font are non-null; otherwise RenderBenchmark.font is used, and
	 * fontPadding is then set from the chosen font.
	 */
	static BitmapFont selectViewport(int unused) {
		BitmapFont font;
		if (ClientState.preferSceneFont) {
			if (ModeEnum.activeMode != null && SceneObjectFinder.font != null) {
				font = SceneObjectFinder.font;
			} else {
				font = RenderBenchmark.font;
			}
		} else {
			font = RenderBenchmark.font;
		}

		ClientState.fontPadding = font.paddingBottom * -809793747 + font.paddingTop * -671248967;
		return font;
	}
	
	public static void setHandlerOnce(ServiceHandler argument, byte bool) {
		// A second call while a handler is registered throws and keeps the first handler; the byte
		// argument is not read.
		if (ServiceRegistry.handler != null)
			throw new IllegalStateException("");
		ServiceRegistry.handler = argument;
	}

	static RegionDefinition readPackedEntry(CacheIndex Js5, int archiveId, int fileId, int unused) {
		RS2Buffer stream = new RS2Buffer(Js5.getFile(archiveId, fileId, (byte) -37));
		// Java evaluates arguments left to right, so the reads follow the file layout: two
		// strings, two ints, a byte where only 1 means true, then two more unsigned bytes.
		RegionDefinition entry = new RegionDefinition(fileId, stream.readString((byte) - 49), stream.readString((byte) -25), stream.readInt_(428772667), stream.readInt_(-191460793), stream.readUnsignedByte(-700559597) == 1, stream.readUnsignedByte(-700559597),
				stream.readUnsignedByte(-700559597));

		// Read as an unsigned byte, so at most 255 shapes follow, each one unsigned byte and eight
		// unsigned shorts.
		int partCount = stream.readUnsignedByte(-700559597);
		for (int i = 0; i < partCount; ++i) {
			entry.shapes.linkLast(new RegionShape(stream.readUnsignedByte(-700559597), stream.readUnsignedShort(-937710807), stream.readUnsignedShort(-937710807), stream.readUnsignedShort(-937710807), stream.readUnsignedShort(-937710807), stream.readUnsignedShort(-937710807),
					stream.readUnsignedShort(-937710807), stream.readUnsignedShort(-937710807), stream.readUnsignedShort(-937710807)),
					(byte) 98);
		}

		// Called only after the loop, once entry.shapes holds every parsed shape.
		entry.recalculateBounds(952961664);
		return entry;
	}
}
