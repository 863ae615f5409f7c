/**
 * One mouse event as MouseHandler queues it: its type (-1 a move, 0 to 2 a press of the left,
 * middle or right button, 3 to 5 their release, 6 a wheel turn), where it happened, the adjusted
 * time it was queued at, and its data (the click count, or the wheel rotation).
 */
public class InputEvent extends Node implements ConditionTarget {

   int type;
   int x;
   int y;
   long time;
   int data;

   InputEvent(int type, int x, int y, long time, int data) {
      this.type = type;
      this.x = x;
      this.y = y;
      this.time = time;
      this.data = data;
   }

   static InputEvent create(int type, int x, int y, long time, int data, int unused) {
      return new InputEvent(type, x, y, time, data);
   }

   int getType() {
      return this.type;
   }

   int getX() {
      return this.x;
   }

   int getY() {
      return this.y;
   }

   long getTime() {
      return this.time;
   }

   int getData() {
      return this.data;
   }

   /** The type, as a condition (ConditionMatcher) compares it. */
   public int getCount(int unused) {
      return this.type;
   }

   /** The data (the click count), which a condition (ConditionMatcher) sets a lower bound on. */
   public int getSizeA(int unused) {
      return this.data;
   }
}
