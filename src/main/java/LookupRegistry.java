import java.util.ArrayList;
import java.util.List;

/**
 * The lookup loaders the loading stages register, in order of registration.
 */
public class LookupRegistry {

   static final List<LookupLoader> loaders = new ArrayList<>();

   static void register(LookupLoader loader, byte dummy) {
      if (loader != null && !loaders.contains(loader)) {
         loaders.add(loader);
      }
   }
}
