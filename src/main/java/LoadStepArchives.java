/**
 * Points the holders of the "Loading scripts" stage's archive steps (ScriptState.getLoadProgress)
 * at the archives the definitions stage opened: the same archives, in the same step order, as
 * NativeLibraryLoader's load stages list them (config, models, sprites, textures, maps, sounds,
 * animations, entries, definitions, file cache, Q, E, file index, scripts, huffman, F, model
 * loader, fonts, map details).
 */
public class LoadStepArchives {

   static void bind(int dummy) {
      WidgetScriptRunner.archiveIndex = ConfigDefinitionLoader.configIndex;
      SecondArchiveHolder.index = GameStateUtil.cacheIndex;
      ThirdArchiveHolder.index = SpriteOverlayTask.spriteOverlayIndex;
      FourthArchiveHolder.index = ThreadUtil.utilIndex;
      FifthArchiveHolder.index = WidgetSize.widgetSizeIndex;
      SixthArchiveHolder.index = OptionFlag.optionFlagIndex;
      TextEncoder.archiveIndex = ArrayUtil.arrayUtilIndex;
      EntryTable.archiveIndex = EntryTable2.entryTable2Index;
      NinthArchiveHolder.index = DefinitionCache.definitionCacheIndex;
      TenthArchiveHolder.index = FileCache.fileCacheIndex;
      EleventhArchiveHolder.index = CacheStoreQ.cacheStoreQIndex;
      TwelfthArchiveHolder.index = Settings.modeIndex;
      ThirteenthArchiveHolder.index = FileIndex.fileIndexSource;
      FourteenthArchiveHolder.index = ScriptArchive.scriptIndex;
      HuffmanArchiveHolder.index = ObjectListManager.objectListIndex;
      FifteenthArchiveHolder.index = CacheStoreF.cacheStoreIndex;
      SixteenthArchiveHolder.index = ModelLoader.modelLoaderIndex;
      SeventeenthArchiveHolder.index = ArchiveFont.fontIndex;
      DetailsArchiveHolder.index = CacheStoreP.cacheStorePIndex;
   }
}
