/**
 * Source of one archive's index and groups for a CacheIndex, in the provider's own terms. The
 * members that AbstractCache declares, which CacheIndex calls, are answered here by the matching
 * provider member, so a provider only writes the ones below.
 */
public abstract class ResourceProvider extends AbstractCache {

   abstract GroupedIntTable getIndexTable();

   abstract byte[] getFileBytes(int groupId);

   abstract byte[] getFileData(int groupId, int dummy);

   abstract byte[] readFileBytes(int groupId);

   abstract int getEntrySize(int groupId, int dummy);

   abstract int getEntryProgress(int groupId);

   abstract void queueRequest(int groupId);

   abstract void queueRequestByte(int groupId, byte dummy);

   abstract void queueRequestNow(int groupId);

   /**
    * Asks for the group to be fetched into the local store in the background.
    */
   @Override
   void setEntryCount(int groupId, byte dummy) {
      this.queueRequestByte(groupId, dummy);
   }

   @Override
   GroupedIntTable getMaster() {
      return this.getIndexTable();
   }

   /**
    * The group's packed bytes, or null while they cannot be served yet.
    */
   @Override
   byte[] getBlock(int groupId, int dummy) {
      return this.getFileData(groupId, dummy);
   }

   /**
    * The group's progress, 0 to 100.
    */
   @Override
   int getEntrySize(int groupId) {
      return this.getEntryProgress(groupId);
   }

   @Override
   int getFileVersion(int groupId, int dummy) {
      return this.getEntrySize(groupId, dummy);
   }

   @Override
   byte[] readFile(int groupId) {
      return this.getFileBytes(groupId);
   }

   @Override
   byte[] readData(int groupId) {
      return this.readFileBytes(groupId);
   }

   @Override
   void loadAll(int groupId) {
      this.queueRequest(groupId);
   }

   @Override
   void unloadAll(int groupId) {
      this.queueRequestNow(groupId);
   }
}
