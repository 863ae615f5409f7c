/**
 * Whether the menu's display is unlocked (MinimapHelper.isDisplayUnlocked, from the effect data of
 * ScriptEffect.effectHolder): then the primary menu slot takes the second entry from the top. The
 * tree shows no more of it, so the effect is never active and the top entry is the primary one.
 */
public class EffectLookup {
   Object effectData;

   static boolean isEffectActive(Object effectData, byte unused) {
      return false;
   }
}
