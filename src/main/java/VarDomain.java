/**
 * The domains a var belongs to, each with its own var type list (the definition-loaders stage
 * builds them in this order: player, client, NPC, object, clan; AdapterType holds the same five
 * kinds). A script's var providers are keyed by domain.
 */
public final class VarDomain {

   static final AdapterType PLAYER = AdapterType.primaryKind;
   static final AdapterType CLIENT = AdapterType.secondaryKind;
   static final AdapterType NPC = AdapterType.tertiaryKind;
   static final AdapterType OBJECT = AdapterType.quaternaryKind;
   static final AdapterType CLAN = AdapterType.quinaryKind;
   /** The world's global vars, which have no var type list among the client's loaders. */
   static final AdapterType GLOBAL = new AdapterType(5);
}
