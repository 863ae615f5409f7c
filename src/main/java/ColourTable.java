/**
 * Colours in the packed form the models and palettes use (hue in the top 6 of 16 bits,
 * saturation in the next 3, lightness in the low 7; EntryCache turns them back into RGB), the
 * stages of a region load, and the width of the open menu.
 */
public class ColourTable {

   // How far a region load has got (SceneRegion.loadState).
   public static final ColourTable INITIAL = new ColourTable();

   public static final ColourTable LOADING_FILES = new ColourTable();

   public static final ColourTable LOADING_LOCATIONS = new ColourTable();

   public static final ColourTable BACKGROUND = new ColourTable();

   public static final ColourTable COMPLETE = new ColourTable();

   // Width of the open menu; stored multiplied by -763229825, read with -1648118145.
   public static int size;

   ColourTable() {
   }

   /**
    * The packed form of an RGB colour (0xRRGGBB).
    */
   public static int convert(int rgb, int unused) {
      double red = (rgb >> 16 & 255) / 256.0D;
      double green = (rgb >> 8 & 255) / 256.0D;
      double blue = (rgb & 255) / 256.0D;
      double min = Math.min(red, Math.min(green, blue));
      double max = Math.max(red, Math.max(green, blue));
      double lightness = (min + max) / 2.0D;
      double hue = 0.0D;
      double saturation = 0.0D;
      if (max != min) {
         double range = max - min;
         saturation = lightness < 0.5D ? range / (max + min) : range / (2.0D - max - min);
         if (max == red) {
            hue = (green - blue) / range;
         } else if (max == green) {
            hue = 2.0D + (blue - red) / range;
         } else {
            hue = 4.0D + (red - green) / range;
         }
      }

      hue /= 6.0D;
      if (hue < 0.0D) {
         hue += 1.0D;
      }

      int packedHue = (int) (hue * 64.0D) & 63;
      int packedSaturation = Math.min(7, Math.max(0, (int) (saturation * 8.0D)));
      int packedLightness = Math.min(127, Math.max(0, (int) (lightness * 128.0D)));
      return packedHue << 10 | packedSaturation << 7 | packedLightness;
   }

   /**
    * Same as convert.
    */
   public static int lookup(int rgb, int unused) {
      return convert(rgb, unused);
   }

   /**
    * Drops the ambient sound effect that ScriptOps3.addSceneObject queued for the NPC (the NPC
    * twin of AnimatedEffect.removeSpawnedProjectile): its sound cells are released and it leaves
    * AnimatedEffect.npcEffects. Nothing happens when the NPC has none.
    */
   static void reset(NpcEntity npc, int unused) {
      for (AnimatedEffect effect = (AnimatedEffect) AnimatedEffect.npcEffects.getFirst((byte) 84); effect != null; effect = (AnimatedEffect) AnimatedEffect.npcEffects.getNext(-215356503)) {
         if (effect.npcSource == npc) {
            if (effect.primaryCell != null) {
               SoundSystem.soundCellQueue.remove(effect.primaryCell);
               effect.primaryCell = null;
            }

            if (effect.ambientCell != null) {
               SoundSystem.soundCellQueue.remove(effect.ambientCell);
               effect.ambientCell = null;
            }

            effect.unlink(328721390);
            return;
         }
      }
   }

   /**
    * Same as reset: the NPC leaves the scene, so its ambient sound goes with it.
    */
   static void releaseMobile(NpcEntity npc, int unused) {
      reset(npc, unused);
   }

   // Script op 130 (StringPair.runInterfaceScript): the first commit does not have its body.
   static final void execute(MapCursor cursor, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(130);
   }

   // Script op 99 (ScriptOps4.dispatchEvent): the first commit does not have its body.
   static final void handleEventSource(Object source, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(99);
   }
}
