/**
 * A sound effect queued to play: what to play (a synthesized effect, type 1, or a Vorbis sound,
 * types 2 and 3 with 3 for background sounds), how often, after how many ticks, how loud, where
 * in the world it comes from, and the stream playing it once it has started.
 */
public class Effect {

   public byte type;

   // Stored multiplied by -1377729937, read with -377742193.
   public int soundId;

   // Times to play; stored multiplied by 1840930667, read with -1832921789.
   public int loops;

   // Ticks until it starts; stored multiplied by -2132909191, read with -1036806455.
   public int delay;

   // Stored multiplied by 1072338881, read with 2039314497.
   public int volume;

   // Packed plane << 24 | tile x << 16 | tile y << 8 | range, 0 for a sound heard everywhere;
   // stored multiplied by 1529667087, read with -1597484817.
   public int location;

   // Sample rate step; stored multiplied by -1473392005, read with 177421491.
   public int rate;

   // Tile the sound is heard from instead of the location's, -1 for none; stored multiplied by
   // 146313673 and 868151921, read with 1551259769 and 2134806161.
   public int sourceX;

   public int sourceY;

   // The entity it belongs to, if any.
   public Object source;

   public SoundEffect soundEffect;

   public VorbisStream vorbisSound;

   public FloatSampleSource vorbisStream;

   public SampleStream activeStream;

   public Effect(byte type, int soundId, int loops, int delay, int volume, int location, int rate, Object source) {
      this.type = type;
      this.soundId = soundId * -1377729937;
      this.loops = loops * 1840930667;
      this.delay = delay * -2132909191;
      this.volume = volume * 1072338881;
      this.location = location * 1529667087;
      this.rate = rate * -1473392005;
      this.source = source;
      this.sourceX = -1 * 146313673;
      this.sourceY = -1 * 868151921;
   }

   /**
    * True for the Vorbis sounds, types 2 and 3.
    */
   public boolean isVorbis(byte unused) {
      return this.type == 2 || this.type == 3;
   }

   /**
    * The tile y the scripted camera looks at (ViewportState.updateScreenSize sets it, the camera
    * smoothing turns it into scene units); stored multiplied by 574524367.
    */
   public static int effectCount;

   /**
    * Queues the menu entries of an NPC under the mouse (EntityDefinitionCache.updateHoverTargets):
    * the use-on entry (code 8) while an item or spell that may target NPCs (modifier bit 2) is
    * selected, then the type's options from the last down (codes 9 to 13, the sixth 1003). An
    * NPC on another plane than the local player gets none, as the other hover targets.
    */
   static void addEffectTarget(NpcEntity npc, boolean otherPlane, int unused) {
      ActiveFrame type = npc.definition;
      if (type.transforms != null) {
         type = type.resolve(ClientVariables.provider, ClientVariables.provider, -1873125472);
      }
      if (type == null || otherPlane) {
         return;
      }
      int index = npc.index * 1458531375;
      String target = ColorFormatter.toColorTag(16776960, -14805698) + type.name;
      if (client.pendingWidgetReset) {
         if ((1544912369 * SelectionState.modifierFlags & 2) != 0) {
            BitMode.queueRequest(client.optionText, client.hoverText + " " + ResetHelper.targetName + " " + target,
                  MenuColors.targetColor * -615964553, 8, -1, index, npc.pathX[0], npc.pathY[0], true, false, index,
                  false, -1489992140);
         }
         return;
      }
      String[] options = type.names;
      if (options == null) {
         return;
      }
      for (int i = options.length - 1; i >= 0; --i) {
         if (options[i] != null && i <= 5) {
            int code = i == 5 ? 1003 : 9 + i;
            BitMode.queueRequest(options[i], target, -1, code, -1, index, npc.pathX[0], npc.pathY[0], true, false, index,
                  false, -1489992140);
         }
      }
   }
}
