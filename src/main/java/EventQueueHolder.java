/**
 * The set of decoded component updates that an update ({@link ValueUpdate}, {@link SlotUpdate},
 * {@link TextUpdate}, {@link EntryUpdate}, {@link SpawnUpdate}) was made for: each update keeps the
 * set it belongs to. Other files use the same name as a holder of static members, which belong
 * here as well.
 */
public class EventQueueHolder {
}
