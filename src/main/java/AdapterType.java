/**
 * Which of the five render adapters the definition-loaders stage makes (StandardRenderAdapter,
 * ExtendedRenderAdapter).
 */
public class AdapterType implements Identifiable {

   static final AdapterType primaryKind = new AdapterType(0);
   static final AdapterType secondaryKind = new AdapterType(1);
   static final AdapterType tertiaryKind = new AdapterType(2);
   static final AdapterType quaternaryKind = new AdapterType(3);
   static final AdapterType quinaryKind = new AdapterType(4);

   final int id;

   AdapterType(int id) {
      this.id = id;
   }

   @Override
   public int getId(byte dummy) {
      return this.id;
   }
}
