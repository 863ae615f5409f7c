/**
 * Told about a hardware subsystem's life; Subsystem keeps one, which may be null.
 */
public interface SubsystemListener {
}
