import java.util.Map;

/**
 * Builds the map of var type lists by domain that the config loaders take
 * (ConfigDefinitionLoader.adapterMap).
 */
public class AdapterMaps {

   static Map buildAdapterMap(VarTypeList[] lists, int flags) {
      return MotionController.buildKeyedMap(lists, flags);
   }
}
