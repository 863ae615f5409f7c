/**
 * The var provider of the world's global vars (VarDomain.GLOBAL), which PcmStream.executeScript
 * puts among a script's providers.
 */
public class GlobalVars {
   // Null until something sets it; the tree shows nothing that does, so global var reads find no
   // provider.
   static ValueProvider provider;
}
