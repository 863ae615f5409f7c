/**
 * Loads the var type definitions of one var domain (player, NPC, object or clan vars) from the
 * config archive: the domain's group holds one file per var type, by id.
 */
public class VarTypeLoader extends VarTypeList {
   final CacheIndex archive;
   final Language language;
   /** How many var types the domain has. */
   final int count;

   public VarTypeLoader(Object game, Object domain, Language language, CacheIndex archive) {
      super(domain);
      this.language = language;
      this.archive = archive;
      this.count = archive == null ? 0 : archive.getFileCount(groupOf(domain), -758305253);
   }

   /** The config group of a domain: 60 plus the domain's id, as {@link BitMode} lists them. */
   static int groupOf(Object domain) {
      return domain instanceof Identifiable ? 60 + ((Identifiable)domain).getId((byte)0) : 60;
   }

   /** The encoded definition of var type id, or null when it is missing. */
   public byte[] getData(int id) {
      if (this.archive == null) {
         return null;
      }
      synchronized(this.archive) {
         return this.archive.getFileBytes(groupOf(this.key), id, (byte)-61);
      }
   }

   public int getCount() {
      return this.count;
   }
}
