/**
 * A notice about a changed setting. RectTraversalCheck keeps a static slot for one; nothing in the
 * client fills it.
 */
public class SettingNotice {
}
