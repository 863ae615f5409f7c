/**
 * Draws a tree of interface components: every component whose parent is parentId, at the place
 * the layout gave it (TextRenderer.computeWidgetBounds) inside the parent's origin, clipped to
 * the parent's area. A layer (type 0) draws its children inside its own area, shifted by its
 * scroll, then the sub-interface opened on it (client.entityMap); rectangles (type 3), text
 * (type 4) and sprites (type 5) draw themselves. The game view (content type 1337) shows the
 * scene under what it holds, and the minimap (MINIMAP_CONTENT) the region's map image
 * (MinimapHelper.drawMinimap) through its sprite, the mask; the world map (WORLD_MAP_CONTENT)
 * and its overview (WORLD_MAP_OVERVIEW_CONTENT) the world map's area (LoadHelperK.fadeTrack).
 */
public final class WidgetTreeDrawer {

   /**
    * The minimap's content type: the tree does not name it (only the game view's, 1337); this is
    * the project's own numbering, the one after the game view's.
    */
   static final int MINIMAP_CONTENT = 1338;

   /**
    * The world map's content type (FixedDataAccessor.drawWorldMap) and its overview's
    * (ActorSyncBase.drawMinimapFrame): the tree names neither; the project's own numbering, the
    * two after the minimap's.
    */
   static final int WORLD_MAP_CONTENT = 1339;
   static final int WORLD_MAP_OVERVIEW_CONTENT = 1340;

   /**
    * Draws the components of parentId (-1 for the top level) inside the clip box clipLeft,
    * clipTop, clipRight, clipBottom, with the parent's origin at originX, originY. regionId is
    * the redraw region asked for and redrawAll true for all of them: the whole tree is drawn.
    */
   static void drawWidgetTree(ObjectDefinition[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int originX, int originY, int regionId, boolean redrawAll, int unused) {
      GraphicsContext graphics = ChecksumKey.graphicsContext;
      if (graphics == null || components == null) {
         return;
      }

      for (int i = 0; i < components.length; ++i) {
         ObjectDefinition component = components[i];
         if (component == null || component.mapIconFlags * -1029733319 != parentId) {
            continue;
         }

         int x = originX + component.cacheCounter * -610538091;
         int y = originY + component.flagsK * 111746753;
         int width = component.minimapFlag * 516053361;
         int height = component.flagsB * 437250785;
         int left = Math.max(x, clipLeft);
         int top = Math.max(y, clipTop);
         int right = Math.min(x + width, clipRight);
         int bottom = Math.min(y + height, clipBottom);
         // Nothing of it lies inside the parent's area.
         if (left >= right || top >= bottom) {
            continue;
         }

         // The game view (content type 1337, the component CameraHelper.updateWidgetLayout keeps
         // as client.mainComponent) shows the scene under what it holds.
         if (component.sceneFlags * 306054813 == 1526628683 * ObjectDefinition.hashSeedB) {
            WorldRenderer.renderGameView(x, y, width, height, false, (byte) 0);
            graphics.setClip(clipLeft, clipTop, clipRight, clipBottom);
         }

         // The minimap (content type MINIMAP_CONTENT): the region's map image, built for the
         // player's plane when that changes, drawn through the mask that is the component's sprite
         // (getSpriteMask), so the sprite itself is not drawn.
         if (component.sceneFlags * 306054813 == MINIMAP_CONTENT) {
            if (LocalPlayerHolder.localPlayer != null) {
               MinimapHelper.updateSelectedLayer(graphics);
               MinimapHelper.drawMinimap(graphics, component, x, y);
               queueMinimapWalk(component, x, y, width, height);
            }
            graphics.setClip(clipLeft, clipTop, clipRight, clipBottom);
            continue;
         }

         // The world map (WORLD_MAP_CONTENT; loading a step each frame until done) and its
         // overview (WORLD_MAP_OVERVIEW_CONTENT) fill the component's area.
         if (component.sceneFlags * 306054813 == WORLD_MAP_CONTENT || component.sceneFlags * 306054813 == WORLD_MAP_OVERVIEW_CONTENT) {
            if (component.sceneFlags * 306054813 == WORLD_MAP_CONTENT) {
               FixedDataAccessor.drawWorldMap(graphics, ToolkitLoader.textureProvider, x, y, width, height, (byte) 0);
            } else {
               ActorSyncBase.drawMinimapFrame(graphics, x, y, width, height, (byte) 0);
            }
            graphics.setClip(clipLeft, clipTop, clipRight, clipBottom);
            continue;
         }

         int type = component.opcodeState * 258921611;
         if (type == 0) {
            int id = component.definitionId * 34646887;
            int scrolledX = x - component.flagsC * 253919081;
            int scrolledY = y - component.flagsD * 1656112449;
            drawWidgetTree(components, id, left, top, right, bottom, scrolledX, scrolledY, regionId, redrawAll, unused);
            if (component.subDefinitions != null) {
               drawWidgetTree(component.subDefinitions, id, left, top, right, bottom, scrolledX, scrolledY, regionId, redrawAll, unused);
            }

            EntityNode opened = (EntityNode) client.entityMap.get(id);
            if (opened != null) {
               StringPair.drawSpriteRegion(opened.tileX * -165881631, left, top, right, bottom, scrolledX, scrolledY, regionId, unused);
            }
            continue;
         }

         graphics.setClip(left, top, right, bottom);
         // The colour is plain RGB; the transparency byte counts down from opaque (0).
         int colour = component.paramKey * 139880741;
         int alpha = 255 - (component.flagsE * 814553415 & 0xff);
         if (type == 3) {
            if (component.boolB) {
               graphics.fillRect(x, y, width, height, alpha << 24 | colour & 0xffffff, 0);
            } else {
               graphics.drawRect(x, y, width, height, alpha << 24 | colour & 0xffffff, (byte) 0);
            }
         } else if (type == 4) {
            TextRenderer font = (TextRenderer) FontStore.fonts.getFont(client.fontSource, component.animationId * 801863387, true, true, (byte) 0);
            if (font != null && component.name != null) {
               // The font takes ARGB colours (alpha 0 draws nothing); the shadow is drawn in black
               // when the component asks for one (-1: none).
               font.drawParagraph(component.name, x, y, width, height, alpha << 24 | colour & 0xffffff, component.boolL ? alpha << 24 : -1, component.sizeX * -524125779, component.wallType * -1277215741, component.clipType * -439603397, ClientOutputStream.iconSprites, IconLayout.offsets, null, 0, 0, unused);
            }
         } else if (type == 5) {
            AbstractRasterizer sprite = component.getModel(graphics, unused);
            if (sprite != null) {
               sprite.drawSpriteAt(x, y);
            }
         }
         graphics.setClip(clipLeft, clipTop, clipRight, clipBottom);
      }
   }


   /**
    * The minimap's walk entry (code 23, target 1: MenuActionDispatcher sends the minimap's click
    * packet) for the tile under the mouse, queued as the minimap is drawn, after the scene's
    * entries (WorldRenderer), through the inverse of the turn and zoom the minimap draws its icons
    * with (MinimapHelper.drawMapIcon).
    */
   static void queueMinimapWalk(ObjectDefinition component, int x, int y, int width, int height) {
      if (NanoTimer.clockHandler == null || ClientState.menuOpen) {
         return;
      }
      int mouseX = NanoTimer.clockHandler.getPrevX(-875927841);
      int mouseY = NanoTimer.clockHandler.getPrevY(1747401937);
      if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + height) {
         return;
      }
      int rotatedX = mouseX - (x + width / 2);
      int rotatedY = y + height / 2 - mouseY;
      boolean unzoomed = 6 == -1736568489 * GameState.sharedCounter;
      int angle = (unzoomed ? 0 : -1087344277 * client.cameraOffset) + (int) client.cameraYaw & 0x3fff;
      int scale = unzoomed ? 256 : 256 + -1001783331 * client.zoomLevel;
      int sin = TrigTables.sinTable[angle];
      int cos = TrigTables.cosTable[angle];
      int dx = (cos * rotatedX - sin * rotatedY >> 14) * scale / 256;
      int dy = (sin * rotatedX + cos * rotatedY >> 14) * scale / 256;
      Vector3 position = LocalPlayerHolder.localPlayer.getPosition().position;
      int tileX = (int) position.x + dx * 128 >> 9;
      int tileY = (int) position.z + dy * 128 >> 9;
      BitMode.queueRequest(ProgressRecord.label, "", -1913097823 * client.playerTimer, 23, -1, 1L, tileX, tileY, true, false, (long) tileX << 32 | tileY & 0xffffffffL, true, -1489992140);
   }
   /**
    * The tick's pass over the same tree (client.queueComponentAction): each component of
    * parentId at the place drawWidgetTree draws it, clipped the same way; the one under the mouse
    * (mouseX, mouseY) is the hovered component (HoverState) and queues its menu entries
    * (FieldReader.addComponentOptions). Later components lie over earlier ones, so their entries
    * go in later, nearer the menu's top. Under the game view (content type 1337) the entries of
    * the scene under the mouse go in first (FlagConstantsG.updateFlags, from the view the last
    * frame drew). Layers pass on to their children, then to the sub-interface opened on them.
    */
   static void queueComponentActions(ObjectDefinition[] components, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int originX, int originY, int mouseX, int mouseY) {
      if (components == null) {
         return;
      }

      for (int i = 0; i < components.length; ++i) {
         ObjectDefinition component = components[i];
         if (component == null || component.mapIconFlags * -1029733319 != parentId) {
            continue;
         }

         int x = originX + component.cacheCounter * -610538091;
         int y = originY + component.flagsK * 111746753;
         int left = Math.max(x, clipLeft);
         int top = Math.max(y, clipTop);
         int right = Math.min(x + component.minimapFlag * 516053361, clipRight);
         int bottom = Math.min(y + component.flagsB * 437250785, clipBottom);
         if (left >= right || top >= bottom) {
            continue;
         }

         // A drag in progress (MinimapHelper.updateMapCamera): the component a drag of the dragged
         // one moves in gives the box the drag is kept in (its area, and mouseHeld that it was met),
         // the dragged one where it lies now (the anchor the drag's moves are measured from).
         if (component == client.selectedWidgetRoot && client.dragTarget != null) {
            client.mouseHeld = true;
            client.layoutX = x * 653899677;
            client.layoutY = y * -1585505637;
            client.layoutWidth = component.minimapFlag * 516053361 * 1627226967;
            client.layoutHeight = component.flagsB * 437250785 * -1182239237;
         }

         if (component == client.dragTarget) {
            client.dragging = true;
            client.dragAnchorX = x * 1853186955;
            client.dragAnchorY = y * -727977557;
         }

         boolean under = mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
         // The scene's entries need the view a drawn frame saved (ClientState.projection).
         if (under && component.sceneFlags * 306054813 == 1526628683 * ObjectDefinition.hashSeedB && ClientState.projection != null) {
            FlagConstantsG.updateFlags(0);
         }

         if (component.opcodeState * 258921611 == 0) {
            int id = component.definitionId * 34646887;
            int scrolledX = x - component.flagsC * 253919081;
            int scrolledY = y - component.flagsD * 1656112449;
            queueComponentActions(components, id, left, top, right, bottom, scrolledX, scrolledY, mouseX, mouseY);
            if (component.subDefinitions != null) {
               queueComponentActions(component.subDefinitions, id, left, top, right, bottom, scrolledX, scrolledY, mouseX, mouseY);
            }

            EntityNode opened = (EntityNode) client.entityMap.get(id);
            if (opened != null) {
               TerrainDefinition.queueEntityAction(opened, opened.tileX * -165881631, left, top, right, bottom, scrolledX, scrolledY, mouseX, mouseY, (short) 0);
            }
            continue;
         }

         if (under) {
            HoverState.hoveredObjectDef = component;
            // While a component is dragged, the one under the mouse is where it would be dropped.
            if (client.dragTarget != null && component != client.dragTarget) {
               client.otherTarget = component;
            }
            if (!ClientState.menuOpen) {
               FieldReader.addComponentOptions(component, 0, 0, 0);
            }
         }
      }
   }
}
