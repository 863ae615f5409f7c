/**
 * An actor's script values, read through the variable provider the actor was built with.
 */
public class VarDataStore extends DataStore {
   /** Where the values are looked up. */
   final VarProvider provider;

   VarDataStore(VarProvider provider) {
      this.provider = provider;
   }
}
