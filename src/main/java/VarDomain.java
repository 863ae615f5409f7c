/**
 * The domains a var belongs to, each with its own var type list (the definition-loaders stage
 * builds them in this order: player, client, NPC, object, clan). A script's var providers are
 * keyed by domain. The first commit's loaders stage calls ScriptValueType by this name
 * (VarDomain.loadMinimapSettings), the var bit reader finds a domain's list by its
 * ScriptValueType and the var ops find a provider by the var type's ScriptValueType, so a domain
 * is a ScriptValueType. The tree shows which one only for the player and client domains; the
 * others keep kinds of their own (AdapterType) until something shows theirs.
 */
public final class VarDomain {

   static final ScriptValueType PLAYER = ScriptValueType.PLAYER_VAR;
   static final ScriptValueType CLIENT = ScriptValueType.SPECIAL;
   static final AdapterType NPC = AdapterType.tertiaryKind;
   static final AdapterType OBJECT = AdapterType.quaternaryKind;
   static final AdapterType CLAN = AdapterType.quinaryKind;
   /** The world's global vars, which have no var type list among the client's loaders. */
   static final AdapterType GLOBAL = new AdapterType(5);
}
