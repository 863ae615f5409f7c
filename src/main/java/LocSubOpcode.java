/**
 * The kinds of zone update: each names one message that adds, changes or removes something on a
 * tile of the current zone (objects, locs, projectiles, spot animations, sounds, messages). The
 * zone-batch packet prefixes each message with its kind's id; the single-update packets name the
 * kind directly. Also holds the value noise that gives terrain its brightness variation.
 */
public final class LocSubOpcode {
   public static final LocSubOpcode SOUND_EFFECT = new LocSubOpcode(0);
   public static final LocSubOpcode MARKER = new LocSubOpcode(1);
   public static final LocSubOpcode ITEM_UPDATE = new LocSubOpcode(2);
   public static final LocSubOpcode MARKER_DEFAULT = new LocSubOpcode(3);
   public static final LocSubOpcode KEYFRAMES = new LocSubOpcode(4);
   public static final LocSubOpcode ITEM_ADD = new LocSubOpcode(5);
   public static final LocSubOpcode CLEAR_EFFECT = new LocSubOpcode(6);
   public static final LocSubOpcode MESSAGE = new LocSubOpcode(7);
   public static final LocSubOpcode ITEM_SPAWN = new LocSubOpcode(8);
   public static final LocSubOpcode MAP_DECORATION = new LocSubOpcode(9);
   public static final LocSubOpcode PROJECTILE = new LocSubOpcode(10);
   public static final LocSubOpcode SOUND_AREA = new LocSubOpcode(11);
   public static final LocSubOpcode ITEM_REMOVE = new LocSubOpcode(12);
   public static final LocSubOpcode EFFECT = new LocSubOpcode(13);
   public static final LocSubOpcode MODEL_CHECK = new LocSubOpcode(14);

   /** The id that prefixes this kind in a zone batch. */
   public final int id;

   LocSubOpcode(int id) {
      this.id = id;
   }

   /** Pseudo-random value 0..255 for one lattice point. */
   static int hashNoise(int x, int y) {
      int n = x + y * 57;
      n ^= n << 13;
      int value = n * (n * n * 15731 + 789221) + 1376312589 & 0x7fffffff;
      return value >> 19 & 0xff;
   }

   /** The lattice value blurred with its eight neighbours (centre 1/4, sides 1/8, corners 1/16). */
   static int smoothNoise(int x, int y) {
      int corners = hashNoise(x - 1, y - 1) + hashNoise(x + 1, y - 1) + hashNoise(x - 1, y + 1) + hashNoise(x + 1, y + 1);
      int sides = hashNoise(x - 1, y) + hashNoise(x + 1, y) + hashNoise(x, y - 1) + hashNoise(x, y + 1);
      return corners / 16 + sides / 8 + hashNoise(x, y) / 4;
   }

   /** Cosine blend of a and b, fraction out of scale. */
   static int blend(int a, int b, int fraction, int scale) {
      int weight = (int)((1.0D - Math.cos(Math.PI * fraction / scale)) * 32768.0D);
      return (a * (65536 - weight) >> 16) + (b * weight >> 16);
   }

   /**
    * Smooth value noise 0..255 at (x, y), with one lattice point every scale units; callers sum
    * several scales for terrain brightness.
    */
   public static int getValue(int x, int y, int scale, int dummy) {
      int cellX = x / scale;
      int fracX = x & scale - 1;
      int cellY = y / scale;
      int fracY = y & scale - 1;
      int top = blend(smoothNoise(cellX, cellY), smoothNoise(cellX + 1, cellY), fracX, scale);
      int bottom = blend(smoothNoise(cellX, cellY + 1), smoothNoise(cellX + 1, cellY + 1), fracX, scale);
      return blend(top, bottom, fracY, scale);
   }

   /**
    * Loads the scripted scene of the given group a step further (SceneLoader.loadGroup); true once
    * every part of it is ready.
    */
   static boolean isReady(int groupId, int dummy) {
      return SceneLoader.loadGroup(groupId);
   }

   // Script op 120: the first commit does not have its body.
   static final void handleOp120(ScriptState state, short dummy) {
      throw ClientScriptOps.absent(120);
   }

   // Script op 478: the first commit does not have its body.
   static final void handleOp478(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(478);
   }

   // Script op 593: the first commit does not have its body.
   static final void handleOp593(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(593);
   }

   // Script op 675: the first commit does not have its body.
   static final void handleOp675(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(675);
   }

   // Script op 888: the first commit does not have its body.
   static final void handleOp888(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(888);
   }
}
