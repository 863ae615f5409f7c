/**
 * Finds the scene entity on one tile in a chosen layer, and for the public getters returns it only
 * when its type matches expectedType. The tile is made scene-local by subtracting the active
 * region's offset and is checked against the scene size. The layer is picked from
 * client.linkedValues at the stored slot, which is read fresh on each lookup. The static members
 * are script-stack handlers and a widget lookup that work on shared client state.
 */
public class SceneLocator {
   TileCoord tile;
   /**
    * Slot in client.linkedValues whose value at lookup time picks the layer: 0 ground decoration,
    * 1 wall, 2 secondary object, 3 wall decoration; any other value finds nothing.
    */
   int linkIndex;
   /**
    * Type a found entity must report for getMatchingInterface and getInterfaceNear to return it.
    */
   int expectedType;

   static ModelNode cachedNode;
   /**
    * Holder whose target setting callFlagSetter writes; it must be assigned before that handler
    * runs.
    */
   public static Settings sceneHelper;

   // The client's option set (Settings.preferences) under the name the loading stages, the
   // console and the scene drawing read it by; set wherever Settings.preferences is set.
   public static Settings sceneNode;

   int getLinkedValue(int dummy) {
      return client.linkedValues[linkIndex * -824522115];
   }

   public SceneLocator(TileCoord tile, int linkIndex, int modifier, int expectedType) {
      this.tile = tile;
      this.linkIndex = -348356907 * linkIndex;
      this.expectedType = -1108069089 * expectedType;
   }

   public MapEntity getMatchingInterface(int dummy) {
      MapEntity iface = lookupInterfaceAtTile((byte) -21);
      // A missing entity and one of another type both give null, so callers cannot tell the two
      // apart.
      return iface == null ? null : (iface.getType(1373792989) != -2129066273 * expectedType ? null : iface);
   }

   MapEntity resolveInterface() {
      int localPlane = tile.plane * -1328746957;
      TileCoord sceneOrigin = client.activeRegion.getOffset(1259466218);
      // Scene-local x is the tile's x minus the region origin's x, e.g. tile x 3205 with origin x
      // 3136 gives 69.
      int modLocalX = -843659437 * this.tile.localX - sceneOrigin.localX * -843659437;
      int modLocalY = tile.localY * -1518942839 - sceneOrigin.localY * -1518942839;
      // A negative or too-large coordinate means the tile lies outside the loaded scene, so null
      // is returned before the scene is queried.
      if (modLocalX >= 0 && modLocalY >= 0 && modLocalX < client.activeRegion.getSceneWidth(1676998261) && modLocalY < client.activeRegion.getSceneHeight((byte) -58)) {
         switch (getLinkedValue(-1162848785)) {
            case 0:
               return (MapEntity) client.activeRegion.getScene(-2045526760).getGroundDecoration(localPlane, modLocalX, modLocalY, (byte) -33);
            case 1:
               return (MapEntity) client.activeRegion.getScene(-2045526760).getWall(localPlane, modLocalX, modLocalY, (byte) 72);
            case 2:
               // Secondary objects are also keyed by client.secondaryLayer, so the result depends
               // on that value at call time too.
               return (MapEntity) client.activeRegion.getScene(-2045526760).getSecondaryObject(localPlane, modLocalX, modLocalY, client.secondaryLayer, 1842053729);
            case 3:
               return (MapEntity) client.activeRegion.getScene(-2045526760).getWallDecoration(localPlane, modLocalX, modLocalY, (byte) 6);
            default:
               return null;
         }
      } else {
         return null;
      }
   }

   int getLinkedIndex() {
      return client.linkedValues[linkIndex * -824522115];
   }

   int getLinkedCount() {
      return client.linkedValues[linkIndex * -824522115];
   }

   public MapEntity getInterfaceNear() {
      MapEntity result = lookupInterfaceAtTile((byte) -40);
      return result == null ? null : (result.getType(1373792989) != -2129066273 * expectedType ? null : result);
   }

   MapEntity lookupInterfaceAtTile(byte dummy) {
      int worldPlane = tile.plane * -1328746957;
      TileCoord worldOrigin = client.activeRegion.getOffset(1035029910);
      int sceneAdjX = -843659437 * tile.localX - worldOrigin.localX * -843659437;
      int sceneAdjY = tile.localY * -1518942839 - worldOrigin.localY * -1518942839;
      if (sceneAdjX >= 0 && sceneAdjY >= 0 && sceneAdjX < client.activeRegion.getSceneWidth(1437297092) && sceneAdjY < client.activeRegion.getSceneHeight((byte) -64)) {
         switch (getLinkedValue(-410430832)) {
            case 0:
               return (MapEntity) client.activeRegion.getScene(-2045526760).getGroundDecoration(worldPlane, sceneAdjX, sceneAdjY, (byte) -2);
            case 1:
               return (MapEntity) client.activeRegion.getScene(-2045526760).getWall(worldPlane, sceneAdjX, sceneAdjY, (byte) 112);
            case 2:
               return (MapEntity) client.activeRegion.getScene(-2045526760).getSecondaryObject(worldPlane, sceneAdjX, sceneAdjY, client.secondaryLayer, -1566509025);
            case 3:
               return (MapEntity) client.activeRegion.getScene(-2045526760).getWallDecoration(worldPlane, sceneAdjX, sceneAdjY, (byte) 6);
            default:
               return null;
         }
      } else {
         return null;
      }
   }

   static final void callFlagSetter(ScriptState script, int dummy) {
      // Pops one int and turns any non-zero value into 1 and zero into 0 before setting it;
      // saveClientBuffer runs only after the set.
      sceneHelper.setValue(sceneHelper.target, script.intStack[(script.stackPointer -= 98312473) * -937710807] != 0 ? 1 : 0, -1744455470);
      MapIconLoader.saveClientBuffer(-1358477367);
   }

   static void replaceWithDefinitionValue(ScriptState state, byte dummy) {
      // Replaces the top of the int stack in place without moving the stack pointer: the id found
      // there is looked up in ActionTable.entryTable and its sortOrder written back.
      state.intStack[-937710807 * state.stackPointer - 1] = ActionTable.entryTable.getTask(state.intStack[-937710807 * state.stackPointer - 1], 632039018).sortOrder * -55574791;
   }

   public static final ObjectDefinition findWidgetComponent(WidgetGroup group, ObjectDefinition component, byte cursorClick) {
      // A set mapIconFlags (anything but -1) names the component directly within the group.
      if (-1 != component.mapIconFlags * -1029733319) {
         return group.getComponent(-1029733319 * component.mapIconFlags, 2045388593);
      } else if (!group.noSearch) {
         // The group id is the high 16 bits of the component id, e.g. 327683 (5 << 16 | 3) gives
         // 5.
         int groupIndex = 34646887 * component.definitionId >>> 16;
         LinkedNodeIterator iter = new LinkedNodeIterator(client.subInterfaces);
         EntityNode entity = (EntityNode) iter.getFirstNode((byte) 32);
         // The first sub-interface entry whose tileX equals that group id wins, and its key
         // selects the widget; no match, or a group marked noSearch, yields null.
         while (entity != null) {
            if (groupIndex == -165881631 * entity.tileX) {
               return ComponentScripts.getWidget((int) (-7222396723785363401L * entity.key), -1114121449);
            }
            entity = (EntityNode) iter.next();
         }
         return null;
      } else {
         return null;
      }
   }

   static final void runCurrentScript(ScriptState script, byte which) {
      MapCursor cursor;
      // useSecondary picks which cursor supplies the definition and group the flag is applied to.
      if (script.useSecondary) {
         cursor = script.mapCursorB;
      } else {
         cursor = script.mapCursorA;
      }
      ObjectDefinition definition = cursor.definition;
      WidgetGroup group = cursor.group;
      ModelConfig.setFlagFromStack(definition, group, script, (short)255);
   }
}
