/**
 * The world map's loading, a step each frame the map is drawn (FixedDataAccessor.drawWorldMap)
 * until WorldMapState.frameCount reaches 100: the area a script opened (MapScene.currentArea,
 * LoadHelperK.fadeTrack) once its files are in the cache. The tree shows the loaders (MapScene)
 * and what each needs first, not the steps: this one step runs them in that order.
 */
public class CacheEntryLoader {

   static void loadStep(GraphicsContext toolkit, TextureProvider source, short dummy) {
      RegionDefinition area = MapScene.currentArea;
      // No area opened: the map stays at 0 percent and draws its loading bar.
      if (area == null) {
         return;
      }
      // The area's tiles (its group, file "area") and, when the index lists them, its static
      // elements (the group SceneRegion reads for the minimap) are fetched first.
      String elements = new StringBuilder(String.valueOf(area.name)).append("_staticelements").toString();
      boolean hasElements = MapScene.cacheIndex.hasGroupByName(elements, 1432659278);
      if (!MapScene.cacheIndex.ensureGroupLoadedByName(area.name, (byte) 14)
            || hasElements && !MapScene.cacheIndex.ensureGroupLoadedByName(elements, (byte) 14)) {
         return;
      }
      MapScene.renderDispatcher = hasElements
            ? ScriptHelpers.loadSpriteSet(MapScene.cacheIndex, elements, WorldState.members, 1316467837)
            : new RenderDispatcher(0);
      // The map rectangle that encloses the area's shapes; both ends are inclusive.
      MapScene.baseX = area.minX * -1128808323;
      MapScene.baseY = area.minY * -1212636907;
      MapScene.sizeX = area.maxX * 26471699 - MapScene.baseX + 1;
      MapScene.sizeY = area.maxY * 293701383 - MapScene.baseY + 1;
      MapScene.allocateTiles();
      MapScene.computeTileColors(source, MapScene.colorHueJitter, MapScene.colorBrightnessJitter);
      MapScene.loadAreaTiles(toolkit, MapScene.colorHueJitter, MapScene.colorBrightnessJitter);
      MapScene.addLocSprites();
      // The tables of the elements scripts hide (VisibilityState), kept while the map is loaded.
      VisibilityState.mapA = new LinkedNodeTable(16);
      VisibilityState.mapB = new LinkedNodeTable(16);
      // Loaded: 100 percent.
      WorldMapState.frameCount = -1389390284;
   }
}
