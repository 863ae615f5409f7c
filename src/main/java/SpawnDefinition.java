/**
 * The reader of HandlerTable's ScreenMode.SPAWN_DEFINITION records. That mode is BLENDED, whose
 * records are MapRegionDataTwoValue (it reports LAYER_4666, the same mode).
 */
public class SpawnDefinition {

   SpawnDefinition() throws Throwable {
      throw new Error();
   }

   static MapRegionData readSpawnDefinition(RS2Buffer buffer, byte dummy) {
      return MapRegionDataTwoValue.decodeTwoValueObject(buffer);
   }
}
