/**
 * Points the archive holders that the login handshake reads (LoginHandler.writeHashes sends each
 * archive's checksum from ArchiveHolderN.archiveN and the other holders of archive N) at the
 * archives the definitions stage opened: archive N is the one opened with key typeN.
 */
public class ChecksumArchives {

   static void bind(int dummy) {
      ArchiveHolder0.archive0 = LookupTables.lookupIndex;
      ClientState.archive1 = GameState.gameStateIndex;
      ArchiveHolder2.archive2 = ThreadUtil.utilIndex;
      ArchiveHolder3.archive3 = CacheStoreF.cacheStoreIndex;
      ChatInput.archive4 = DebugConsole.debugConsoleIndex;
      PageEntry.archive5 = ProgressRecord.progressRecordIndex;
      LoadProgress.archive6 = DefinitionLoader2.definitionLoader2Index;
      ArchiveHolder7.archive7 = ClientInputManager.clientInputIndex;
      ArchiveHolder8.archive8 = ObjectDefinition5.objectIndex;
      ArchiveHolder9.archive9 = AbstractComponent.abstractComponentIndex;
      ServerList.archive10 = ObjectListManager.objectListIndex;
      ArchiveHolder11.archive11 = GroupedIntTable.groupedTableIndex;
      ArchiveHolder12.archive12 = ModelLoader.modelLoaderIndex;
      ArchiveHolder13.archive13 = ArchiveFont.fontIndex;
      ArchiveHolder14.archive14 = ScriptEffectArchive.scriptEffectIndex;
      CanvasHeight.archive15 = FileUtils.fileUtilsIndex;
      WidgetSize.archive16 = WidgetSize.widgetSizeIndex;
      ArchiveHolder17.archive17 = OptionFlag.optionFlagIndex;
      ArchiveHolder18.archive18 = ArrayUtil.arrayUtilIndex;
      ArchiveHolder19.archive19 = EntryTable2.entryTable2Index;
      ArchiveHolder20.archive20 = DefinitionCache.definitionCacheIndex;
      FileCache.archive21 = FileCache.fileCacheIndex;
      ArchiveHolder23.archive23 = CacheStoreP.cacheStorePIndex;
      ArchiveHolder24.archive24 = CacheStoreQ.cacheStoreQIndex;
      ArchiveHolder25.archive25 = Settings.modeIndex;
      ArchiveHolder26.archive26 = SpriteOverlayTask.spriteOverlayIndex;
      ArchiveHolder27.archive27 = FileIndex.fileIndexSource;
      ArchiveHolder28.archive28 = SceneDataHolder.dataIndex;
      LoadCounter.archive29 = ScriptArchive.scriptIndex;
      ArchiveHolder30.archive30 = SecondaryLookup.lookupIndexB;
      CounterStore.archive33 = LoadingStateManager.secondaryIndex;
      ArchiveHolder35.archive35 = CacheStoreV.cacheStoreVIndex;
   }
}
