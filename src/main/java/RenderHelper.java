/**
 * Static helpers: one passes the script state's chosen map cursor (the secondary one when
 * useSecondary is set) to RenderDispatcher.dispatch, one divides rounding down for positive
 * divisors, and one returns the first pending AssetLoader marker whose icon loads, is visible and
 * is available.
 */
public class RenderHelper {

	public byte mode;
	public int index;
	public String label;
	public static int pendingCount;
	public static int totalCount;

	static final void applyActiveLayer(ScriptState state, int unused) {
		MapCursor selected;
		if (state.useSecondary) {
			selected = state.mapCursorB;
		} else {
			selected = state.mapCursorA;
		}
		MapCursor cursor = selected;
		ObjectDefinition definition = cursor.definition;
		WidgetGroup group = cursor.group;
		RenderDispatcher.dispatch(definition, group, state, 1880668164);
	}

	/**
	 * For dividend -7 and divisor 2: signBit is 1, (1 - 7) / 2 = -3, and minus 1 gives -4;
	 * non-negative dividends divide as usual.
	 */
	public static int signedDivide(int dividend, int divisor, byte unused) {
		int signBit = dividend >>> 31;
		return (signBit + dividend) / divisor - signBit;
	}

	public static MapMarker findReadyEntry(byte unused) {
		if (AssetLoader.requestQueue == null || AssetLoader.pendingList == null) {
			return null;
		}

		for (MapMarker e = (MapMarker) AssetLoader.pendingList
				.next(); e != null; e = (MapMarker) AssetLoader.pendingList.next()) {
			IconInfo h = MapScene.cachedIndex.loadModel(e.markerId * 922203033, 1823371903);
			if (h != null && h.visible && h.isAvailable(MapScene.variableProvider, MapScene.variableBitProvider, 837571763)) {
				return e;
			}
		}
		return null;
	}
}
