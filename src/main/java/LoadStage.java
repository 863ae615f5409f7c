/**
 * One step of the native and archive loading that NativeLibraryLoader weighs: the thing it waits
 * on (one progress source) and how much the step counts towards the overall percentage.
 */
public class LoadStage {

   static LoadStage belrebexStage = new LoadStage(1);
   static LoadStage configStage = new LoadStage(2);
   static LoadStage jagglStage = new LoadStage(1);
   static LoadStage jagdxStage = new LoadStage(1);
   static LoadStage sw3dStage = new LoadStage(1);
   static LoadStage hw3dStage = new LoadStage(1);
   static LoadStage theoraStage = new LoadStage(1);
   static LoadStage modelStage = new LoadStage(10);
   static LoadStage spriteStage = new LoadStage(4);
   static LoadStage textureStage = new LoadStage(4);
   static LoadStage mapStage = new LoadStage(10);
   static LoadStage soundStage = new LoadStage(4);
   static LoadStage animStage = new LoadStage(6);
   static LoadStage entryStage = new LoadStage(2);
   static LoadStage definitionStage = new LoadStage(4);
   static LoadStage fileCacheStage = new LoadStage(2);
   static LoadStage cacheStageQ = new LoadStage(2);
   static LoadStage cacheStageE = new LoadStage(2);
   static LoadStage fileStage = new LoadStage(2);
   static LoadStage widgetCacheStage = new LoadStage(4);
   static LoadStage huffmanStage = new LoadStage(1);
   static LoadStage cacheStageF = new LoadStage(2);
   static LoadStage modelLoaderStage = new LoadStage(4);
   static LoadStage fontStage = new LoadStage(2);
   static LoadStage detailsStage = new LoadStage(1);

   /** How much this step counts. */
   int count;
   /** What the step waits on; null until it is registered. */
   ProgressSource entry;

   LoadStage(int count) {
      this.count = count;
   }

   /** Every step, in the order they are registered. */
   static LoadStage[] createStages(int unused) {
      return new LoadStage[] {belrebexStage, configStage, jagglStage, jagdxStage, sw3dStage, hw3dStage, theoraStage, modelStage, spriteStage, textureStage, mapStage, soundStage, animStage, entryStage, definitionStage, fileCacheStage, cacheStageQ, cacheStageE, fileStage, widgetCacheStage, huffmanStage, cacheStageF, modelLoaderStage, fontStage, detailsStage};
   }

   /** Registers what the step waits on; a step keeps the first one it is given. */
   void addEntry(ProgressSource entry, int unused) {
      if (this.entry == null) {
         this.entry = entry;
      }
   }

   ProgressSource getEntry(short unused) {
      return this.entry;
   }

   int getCount(byte unused) {
      return this.count;
   }

   // Script op 409: the first commit does not have its body.
   static final void handleOp409(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(409);
   }

   // Script op 489: the first commit does not have its body.
   static final void handleOp489(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(489);
   }

   // Script op 647: the first commit does not have its body.
   static final void handleOp647(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(647);
   }

   // Script op 716: the first commit does not have its body.
   static final void handleOp716(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(716);
   }
}
