/**
 * The underlay definitions the definition-loaders stage builds (ArchiveManager.holder2): the
 * LoadHelperK that MapScene.initScene blends tile colours with.
 */
public class SimpleDefinitions extends LoadHelperK {

   public SimpleDefinitions(ArchiveManager game, Language language, CacheIndex index) {
      super(game, language, index);
   }
}
