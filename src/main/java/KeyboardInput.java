import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the key presses on the canvas. AWT delivers them on its own thread; the game takes the
 * ones collected since the last tick into client.keyEvents at the start of each tick, where the
 * console and the text input read them.
 */
public class KeyboardInput implements KeyListener, Context {

   /** How many key events one tick holds; presses beyond are dropped. */
   static final int CAPACITY = 128;

   final List<KeyInputEvent> pending = new ArrayList<KeyInputEvent>();
   /** Set when the console key (`) was typed; the game opens or closes the console. */
   boolean consoleToggled;

   /** The component whose keys are listened to, null when none. */
   Component component;

   void attach(Component component) {
      component.addKeyListener(this);
      this.component = component;
   }

   /** Stops listening to the attached component's keys (the canvas is about to be replaced). */
   void detach(int unused) {
      if (this.component != null) {
         this.component.removeKeyListener(this);
         this.component = null;
      }
   }

   /** Whether the key with the given game key code is held now (81 Shift, 82 Ctrl). */
   boolean isKeyDown(int code, short unused) {
      return code >= 0 && code < FlagArrays.keysHeld.length && FlagArrays.keysHeld[code];
   }

   /** The held keys as the input conditions read them (ConditionMatcher, RequirementList). */
   public boolean hasFlag(int code, short unused) {
      return this.isKeyDown(code, unused);
   }

   public boolean hasId(int code, short unused) {
      return this.isKeyDown(code, unused);
   }

   /**
    * The game's key code for a Java key code: the editing and cursor keys the console and text
    * input act on, C and V for copy and paste, Shift and Ctrl (held keys); -1 for the rest.
    */
   static int toGameKeyCode(int javaKeyCode) {
      switch (javaKeyCode) {
         case KeyEvent.VK_ENTER:
            return 84;
         case KeyEvent.VK_TAB:
            return 80;
         case KeyEvent.VK_BACK_SPACE:
            return 85;
         case KeyEvent.VK_DELETE:
            return 101;
         case KeyEvent.VK_LEFT:
            return 96;
         case KeyEvent.VK_RIGHT:
            return 97;
         case KeyEvent.VK_HOME:
            return 102;
         case KeyEvent.VK_END:
            return 103;
         case KeyEvent.VK_UP:
            return 104;
         case KeyEvent.VK_DOWN:
            return 105;
         case KeyEvent.VK_C:
            return 66;
         case KeyEvent.VK_V:
            return 67;
         case KeyEvent.VK_SHIFT:
            return 81;
         case KeyEvent.VK_CONTROL:
            return 82;
         default:
            return -1;
      }
   }

   static int toModifiers(KeyEvent event) {
      return (event.isShiftDown() ? 1 : 0) | (event.isAltDown() ? 2 : 0) | (event.isControlDown() ? 4 : 0);
   }

   @Override
   public synchronized void keyPressed(KeyEvent event) {
      int code = toGameKeyCode(event.getKeyCode());
      char c = event.getKeyChar();
      FlagArrays.setHeld(code, true);
      // A printable key is taken from keyTyped, which knows the character; here only the keys
      // without one (or with ctrl held) are queued. C and V are copy and paste only with ctrl held.
      boolean copyPaste = code == 66 || code == 67;
      if (code != -1 && (!copyPaste || event.isControlDown()) || (event.isControlDown() && c != KeyEvent.CHAR_UNDEFINED)) {
         this.queue(new KeyInputEvent(code, c == KeyEvent.CHAR_UNDEFINED ? 0 : c, toModifiers(event)));
      }
   }

   @Override
   public synchronized void keyTyped(KeyEvent event) {
      char c = event.getKeyChar();
      if (c == '`') {
         this.consoleToggled = true;
         return;
      }

      if (c >= ' ' && c != 127 && !event.isControlDown()) {
         this.queue(new KeyInputEvent(-1, c, toModifiers(event)));
      }
   }

   @Override
   public void keyReleased(KeyEvent event) {
      FlagArrays.setHeld(toGameKeyCode(event.getKeyCode()), false);
   }

   void queue(KeyInputEvent event) {
      if (this.pending.size() < CAPACITY) {
         this.pending.add(event);
      }
   }

   /** Whether the console key was typed since the last call. */
   synchronized boolean takeConsoleToggle() {
      boolean toggled = this.consoleToggled;
      this.consoleToggled = false;
      return toggled;
   }

   /**
    * Puts what was pressed since the last call in client.keyEvents: each tick's readers (the
    * console, the loading stages) see that tick's keys, and keys no reader took are not kept.
    */
   synchronized void drainInto() {
      int count = 0;
      for (KeyInputEvent event : this.pending) {
         if (count >= client.keyEvents.length) {
            break;
         }

         client.keyEvents[count++] = event;
      }

      this.pending.clear();
      client.keyEventCount = count * -280212697;
   }
}
