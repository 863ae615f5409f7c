/**
 * The check SceneRegion.loadRegion makes on each locations file while it waits: how many of the
 * file's locations inside the scene still lack model files. The file is read in MapLoader's
 * locations layout (a count, then id, level, x, y, shape and rotation per location).
 */
public class WalkHandler {

   /**
    * Counts the locations of the file whose tile (baseX, baseY plus its place in the square) lies
    * inside the sizeX by sizeY scene and whose definition's models are not all loaded yet. Each
    * miss asks for the missing files; holder keeps the last missing model file and location the
    * last such location id, stored as IdHolder stores its id.
    */
   static int stepWalk(DefinitionLoader5 definitions, byte[] data, int baseX, int baseY, int sizeX, int sizeY, IdHolder holder, IdHolder location, byte dummy) {
      int pending = 0;
      RS2Buffer buffer = new RS2Buffer(data);
      int count = buffer.readUnsignedShort(0);
      for (int index = 0; index < count; index++) {
         int id = buffer.readUnsignedShort(0);
         buffer.readUnsignedByte(0);
         int x = baseX + buffer.readUnsignedByte(0);
         int y = baseY + buffer.readUnsignedByte(0);
         buffer.readUnsignedByte(0);
         buffer.readUnsignedByte(0);
         if (x > 0 && y > 0 && x < sizeX - 1 && y < sizeY - 1) {
            ObjectDefinition4 definition = definitions.getDefinition(id, 0);
            if (!definition.areModelsLoadedWithProgress(holder, 0)) {
               location.id = id * 1357229501;
               pending++;
            }
         }
      }

      return pending;
   }
}
