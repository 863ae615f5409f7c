/*
 * Keeps one static service instance: a start method creates it once the inherited available()
 * check passes and launches a daemon IcmpShutdownTask thread, and a stop method calls quit() and
 * clears it. Listeners can be registered only while an instance exists. Each overridden callback
 * from the base service walks the current listener list and hands its arguments on, ping results
 * through onPingResult and state changes through onServiceState.
 */
import belrebex.ping.IcmpService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Single {@link IcmpService} instance that forwards its callbacks to the
 * registered listeners.
 *
 * @see IcmpService
 */
public class IcmpServiceImpl extends IcmpService {
    /**
     * Volatile, so an instance set by a start call on one thread is seen by register and stop
     * calls on other threads.
     */
    static volatile IcmpServiceImpl instance;
    /**
     * Copy-on-write, so each callback loop walks a snapshot and a listener added during delivery
     * does not break the iteration; entries are cast to InputEventListener when delivered.
     */
    List listeners = new CopyOnWriteArrayList();

    /**
     * Each of the three ping callbacks forwards its arguments unchanged and differs from the
     * others only in the constant passed as the fourth argument.
     */
    @Override
    protected void method12248(int entry, int type, int code) {
        Iterator listener = this.listeners.iterator();
        while (listener.hasNext()) {
            InputEventListener registeredListener = (InputEventListener) listener.next();
            registeredListener.onPingResult(entry, type, code, -692603361);
        }
    }

    @Override
    protected void notify(int entry, int type, int code) {
        Iterator listener = this.listeners.iterator();
        while (listener.hasNext()) {
            InputEventListener registeredListener = (InputEventListener) listener.next();
            registeredListener.onPingResult(entry, type, code, 463429799);
        }
    }

    /**
     * Throws IllegalStateException before any start; the same listener added twice is held twice
     * and receives each callback twice.
     */
    public static void registerListener(InputEventListener source) {
        if (instance == null) {
            throw new IllegalStateException("");
        } else {
            instance.listeners.add(source);
        }
    }

    public static void addListener(InputEventListener source) {
        if (instance == null) {
            throw new IllegalStateException("");
        } else {
            instance.listeners.add(source);
        }
    }

    /**
     * Returns false and creates nothing when available() is false or throws; throws
     * IllegalStateException if an instance already exists, so each start needs a stop first. The
     * daemon flag keeps the shutdown thread from holding the JVM open.
     */
    public static boolean startService() {
        try {
            if (!available()) {
                return false;
            }
        } catch (Throwable _ex) {
            return false;
        }
        if (instance != null) {
            throw new IllegalStateException("");
        }
        instance = new IcmpServiceImpl();
        Thread serviceShutdownThread = new Thread(new IcmpShutdownTask());
        serviceShutdownThread.setDaemon(true);
        serviceShutdownThread.start();
        return true;
    }

    /**
     * Same steps as startService on the one shared instance, so any two start methods in a row
     * without a stop fail.
     */
    public static boolean startMonitor() {
        try {
            if (!available()) {
                return false;
            }
        } catch (Throwable _ex) {
            return false;
        }
        if (instance != null) {
            throw new IllegalStateException("");
        }
        instance = new IcmpServiceImpl();
        Thread serviceShutdownThread = new Thread(new IcmpShutdownTask());
        serviceShutdownThread.setDaemon(true);
        serviceShutdownThread.start();
        return true;
    }

    public static boolean startWatcher() {
        try {
            if (!available()) {
                return false;
            }
        } catch (Throwable _ex) {
            return false;
        }
        if (instance != null) {
            throw new IllegalStateException("");
        }
        instance = new IcmpServiceImpl();
        Thread serviceShutdownThread = new Thread(new IcmpShutdownTask());
        serviceShutdownThread.setDaemon(true);
        serviceShutdownThread.start();
        return true;
    }

    public static boolean startTracker() {
        try {
            if (!available()) {
                return false;
            }
        } catch (Throwable _ex) {
            return false;
        }
        if (instance != null) {
            throw new IllegalStateException("");
        }
        instance = new IcmpServiceImpl();
        Thread serviceShutdownThread = new Thread(new IcmpShutdownTask());
        serviceShutdownThread.setDaemon(true);
        serviceShutdownThread.start();
        return true;
    }

    /**
     * A failure in quit() is swallowed so the instance is cleared anyway; with no instance this
     * does nothing, and a later start may create a new one.
     */
    public static void stopService() {
        if (instance != null) {
            try {
                instance.quit();
            } catch (Throwable t) {
            }
            instance = null;
        }
    }

    public static void stopMonitor() {
        if (instance != null) {
            try {
                instance.quit();
            } catch (Throwable t) {
            }
            instance = null;
        }
    }

    /**
     * Reports true to each listener only when entry is 0, together with the fixed value 6408.
     */
    @Override
    protected void notify(int entry) {
        Iterator listener = this.listeners.iterator();
        while (listener.hasNext()) {
            InputEventListener registeredListener = (InputEventListener) listener.next();
            registeredListener.onServiceState(entry == 0, (short) 6408);
        }
    }

    @Override
    protected void method12246(int entry) {
        Iterator listener = this.listeners.iterator();
        while (listener.hasNext()) {
            InputEventListener registeredListener = (InputEventListener) listener.next();
            registeredListener.onServiceState(entry == 0, (short) 6408);
        }
    }

    @Override
    protected void method12247(int entry, int type, int code) {
        Iterator listener = this.listeners.iterator();
        while (listener.hasNext()) {
            InputEventListener registeredListener = (InputEventListener) listener.next();
            registeredListener.onPingResult(entry, type, code, -953008285);
        }
    }

    public static void stopWatcher() {
        if (instance != null) {
            try {
                instance.quit();
            } catch (Throwable t) {
            }
            instance = null;
        }
    }

    /**
     * Pops one behaviour id and has the camera take that behaviour, forced.
     */
    static final void sendPingFromStack(ScriptState stack, int ignored)
            throws LookupException {
        // Consumes the top int; the pointer is lowered before the read.
        int command = stack.intStack[(stack.stackPointer -= 98312473) * -937710807];
        // This call is the only source of the declared LookupException, and when it throws the
        // popped value stays consumed.
        TileRotation.mainCamera.createBehavior(ShaderProgram.mapBehaviorType(command, 1461949850), true, 605055534);
    }
}
