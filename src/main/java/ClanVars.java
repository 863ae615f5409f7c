/**
 * The var provider of a clan channel's vars (VarDomain.CLAN), which a script gets for the clan
 * settings it runs on (ScriptState.enumDefinition, which ObjectCache.opSetAccountSession sets).
 */
public class ClanVars {

   /**
    * The provider for the settings' vars: the var ops cast a domain's provider to ValueProvider,
    * and the one provider over a single EnumDefinition is LinkedValueAccessor (read-only).
    */
   static ValueProvider forChannel(EnumDefinition channel, int dummy) {
      return new LinkedValueAccessor(channel);
   }
}
