/**
 * What task requirements read from a player: the value of a player variable and of a bit field
 * inside one. The definitions are looked up through {@link VarSource}.
 */
public interface PlayerContext {
   /** The current value of the variable. */
   int getVarValue(CacheEntry variable, int dummy);

   /** The current value of the bit field, taken from its variable. */
   int getVarbitValue(BitFieldReader field, byte dummy);
}
