/**
 * One key press as the game reads it: the game's own key code (-1 for keys it has no code for),
 * the character typed and the modifier keys held (1 shift, 2 alt, 4 ctrl).
 */
public class KeyInputEvent {

   int keyCode;
   char keyChar;
   int modifiers;

   KeyInputEvent(int keyCode, char keyChar, int modifiers) {
      this.keyCode = keyCode;
      this.keyChar = keyChar;
      this.modifiers = modifiers;
   }

   int getKeyCode(int unused) {
      return this.keyCode;
   }

   char getKeyChar(byte unused) {
      return this.keyChar;
   }

   char getChar(byte unused) {
      return this.keyChar;
   }

   /** The character typed (the loading stages look for a typed 's'). */
   char getFirstChar(byte unused) {
      return this.keyChar;
   }

   int getKeyModifiers(int unused) {
      return this.modifiers;
   }

   int getModifiers(int unused) {
      return this.modifiers;
   }
}
