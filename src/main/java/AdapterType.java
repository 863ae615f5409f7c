/**
 * Which of the five render adapters the definition-loaders stage makes (StandardRenderAdapter,
 * ExtendedRenderAdapter), and the sprite archive they read from once it is loaded.
 */
public class AdapterType {

   static final AdapterType primaryKind = new AdapterType(0);
   static final AdapterType secondaryKind = new AdapterType(1);
   static final AdapterType tertiaryKind = new AdapterType(2);
   static final AdapterType quaternaryKind = new AdapterType(3);
   static final AdapterType quinaryKind = new AdapterType(4);

   /** The sprite archive, set when the weighted-progress stage has loaded it. */
   static CacheIndex defaultArchive;

   final int id;

   AdapterType(int id) {
      this.id = id;
   }

   static void setDefaultArchive(CacheIndex archive, short unused) {
      defaultArchive = archive;
   }
}
