/*
 * Holds one configuration entry's key, label, description, default value, sort order and flags,
 * plus two static helpers: one closes a display and its frame, the other finds a cached highest
 * id.
 */
import java.awt.Frame;

public class ConfigEntry {

    static int lastSelectedIndex;
    
    public int sortOrder;
    public String description;
    String defaultValue;
    public byte flags;
    public String key;
    public String label;

    public static void closeFrame(DisplayConfig display, Frame frame, int unused) {
        display.close((byte) 1);
        frame.setVisible(false);
        frame.dispose();
    }

    public static int getHighestLevel(byte unused) {
        // The scan runs only while the scaled cache reads -1; the largest scaled id found is
        // stored and then adjusted, so later calls return the stored value without scanning.
        if (ErrorReporter.cachedMax * 260611269 == -1) {
            ErrorReporter[] values = ScriptSection.allStatTypes(-1863083313);
            for (int i = 0; i < values.length; ++i) {
                ErrorReporter value = values[i];
                if (-2023452977 * value.id > ErrorReporter.cachedMax * 260611269) {
                    ErrorReporter.cachedMax = 1174167171 * value.id;
                }
            }
            ErrorReporter.cachedMax -= 874216947;
        }
        return ErrorReporter.cachedMax * 260611269;
    }
}
