import java.awt.EventQueue;

/**
 * The AWT system event queue, read once at start when the security manager allows it.
 */
public class ClientInputMonitor {
   static EventQueue eventQueue;
}
