/**
 * The entries whose flag script op 811 (ActorSyncBase.opCheckFlag) tests by id. The tree shows no
 * more of it: nothing fills the registry or sets a flag, so every id has the one entry, clear.
 */
public class FlagRegistry {

   static FlagRegistry flags = new FlagRegistry();

   boolean flagValue;

   FlagRegistry getEntry(int id, int unused) {
      return this;
   }
}
