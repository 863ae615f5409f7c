/*
 * Renders a rotating minimap and also holds several other client helpers. renderMinimapImage and
 * renderMinimapImageAlt first check that the objects on every visible tile pass isEntryHidden.
 * They then paint the scene tile by tile into MapRenderHolder.mapRaster, collect icon tiles into
 * markerX, markerY, markerTypes and markerCount, and collect dispatcher indices into markerNodes.
 * drawMinimap reads all of that state each frame and turns the image and each icon by the camera
 * yaw and zoom. selectedLayer, moved by updateSelectedLayer once a layer is ready, filters
 * client.linkedList markers, and offsetX/offsetY place the destination flag. The remaining methods
 * handle script stack operations, widget dragging, map-element polygons and location animations.
 */
import java.util.Stack;

public class MinimapHelper {
   // Integer state is stored scaled by a fixed multiplier; every read multiplies by its inverse.
   static NodeList markerNodes = new NodeList();
   /**
    * When true, renderMinimapImage draws the whole scene as a single chunk (chunkSize = width)
    * into a pushed render target at a 48-pixel offset. When false it draws chunks of half the
    * scene width at (0, 0) and copies each one into a pixel array at its own position.
    */
   static boolean useTextureTarget = false;
   /**
    * Plane used to filter client.linkedList markers in drawMinimap, read as selectedLayer *
    * -140716577. The literal here and in the reset methods is the stored form, not a plane number.
    * updateSelectedLayer writes the player's plane only after NanoTimer.isLayerReady accepts it.
    */
   static int selectedLayer = 1105385953;
   /**
    * Width of the margin kept on each side of the scene in the minimap image. The 48 literals in
    * renderMinimapImage and drawMinimap (image size 96 + width * 4, copy offsets, imageX = 48 +
    * ...) use the same amount.
    */
   static final int borderPadding = 48;
   /**
    * Tile x of each icon collected by renderMinimapImage. markerX, markerY and markerTypes are
    * written at the same index, so entry i of all three describes one icon, and drawMinimap reads
    * them together up to the stored count.
    */
   static int[] markerX = new int[1006];
   /**
    * Number of collected icons in stored form; every reader multiplies by -1790028331, both to
    * index the arrays and to bound loops. renderMinimapImage zeroes it only after its readiness
    * checks pass, so an early false return leaves the previous icons in place.
    */
   static int markerCount = 0;
   /**
    * Tile y of each collected icon, recorded after the random shift given to icons whose IconInfo
    * is visible.
    */
   static int[] markerY = new int[1001];
   /**
    * Chooses MapFlag.mapflagSprites[1] instead of [0] for the destination flag drawn by
    * drawMinimap.
    */
   static boolean useAltIcon = true;
   /**
    * Destination-flag tile x in stored form. drawMinimap draws the flag only when offsetX *
    * -220771903 is non-zero, and positions it using offsetX * -883087612. The reset methods
    * restore the declared value.
    */
   public static int offsetX = 385104319;
   /**
    * Destination-flag tile y in stored form, placed by drawMinimap through offsetY * 527262396. It
    * has no zero test of its own; offsetX alone decides whether the flag appears.
    */
   public static int offsetY = 1806762417;
   /** Set when an update (kind 15, MatchableMatcher.processPendingUpdates) moves the offsets. */
   static boolean offsetChanged;
   /** Cleared when a minimap walk click is sent (ChecksumKey.sendClickPacket). */
   static boolean active;
   /**
    * Definition id for each collected icon. drawMinimap passes markerTypes[i] to the definition
    * loader and resolves multi-location types again at draw time, so the drawn icon follows the
    * current transform rather than the one seen during collection.
    */
   static int[] markerTypes = new int[1009];
   /**
    * When true, each chunk calls toolkit.L() instead of toolkit.r(...) with the chunk edges. After
    * each chunk on the array path, and after the texture pass, the image is drawn at (256, 0), one
    * toolkit tick runs and the thread sleeps two seconds.
    */
   static boolean useClipDraw = false;
   /**
    * When true, the scene pass draws collision-flag marks instead of object frames, and icon and
    * dispatcher-marker collection is skipped. markerCount then stays 0 and markerNodes stays empty
    * after the call.
    */
   static boolean drawCollisionOverlay = false;
   /**
    * Read as mapMode * 791254827. A value of 2 or 5 makes drawMinimap skip the map and its markers
    * and call toolkit.DA with opaque black instead.
    */
   static int mapMode = 0;

   /**
    * Returns false when any present ground decoration, secondary object (on client.secondaryLayer)
    * or wall fails WorkerThreadBase.isEntryHidden, and true for a tile with none of the three.
    * Because &= is used instead of returning early, all three lookups and checks run even after
    * one fails.
    */
   static boolean isLocationEmpty(int plane, int x, int y) {
      // Requires a loaded scene for the active region. The scene is fetched once and reused for
      // the three lookups by (plane, x, y).
      Scene scene = client.activeRegion.getScene(-2045526760);
      boolean result = true;
      MapEntity entity = (MapEntity)scene.getGroundDecoration(plane, x, y, (byte)71);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      entity = (MapEntity)scene.getSecondaryObject(plane, x, y, client.secondaryLayer, -1828628477);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      entity = (MapEntity)scene.getWall(plane, x, y, (byte)6);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      return result;
   }

   /**
    * Puts mapMode, selectedLayer, offsetX and offsetY back to the values they are declared with.
    * resetMapSettings performs the same four writes.
    */
   static void resetMapOffsets() {
      mapMode = 0;
      selectedLayer = 1105385953;
      offsetX = 385104319;
      offsetY = 1806762417;
   }

   /**
    * Same four writes as resetMapOffsets. If the restored selectedLayer differs from the player's
    * plane, the next updateSelectedLayer call tries to switch the layer again.
    */
   static void resetMapSettings() {
      mapMode = 0;
      selectedLayer = 1105385953;
      offsetX = 385104319;
      offsetY = 1806762417;
   }

   /**
    * Draws text at offset (dx, dy), in minimap-image pixels from the camera, rotated with the
    * camera. Points farther than half the larger widget side plus 10 pixels are dropped before any
    * font work. For a 200 by 180 area the limit is max(100, 90) + 10 = 110, so dx 60, dy 80
    * (distance squared 10000, not above 12100) is kept and dx 90, dy 80 (14500) is dropped.
    */
   static void drawMapLabel(ObjectDefinition widget, ClientHelper helper, int originX, int originY, int dx, int dy, int yOffset, String text, TextRenderer renderer, BitmapFont font, int colour) {
      int angle;
      // When sharedCounter reads as 6, the bare camera yaw is used with no zoom scaling; in any
      // other state client.cameraOffset is added and the trig values are shrunk for zoom below.
      // The & 0x3fff keeps the index in 0..16383 for the trig tables, including when the sum is
      // negative.
      if (-1736568489 * GameState.sharedCounter == 6) {
         angle = (int)client.cameraYaw & 0x3fff;
      } else {
         angle = -1087344277 * client.cameraOffset + (int)client.cameraYaw & 0x3fff;
      }

      int maxDistance = Math.max(516053361 * widget.minimapFlag / 2, widget.flagsB * 437250785 / 2) + 10;
      int distanceSq = dx * dx + dy * dy;
      if (distanceSq <= maxDistance * maxDistance) {
         int sin = TrigTables.sinTable[angle];
         int cos = TrigTables.cosTable[angle];
         if (6 != GameState.sharedCounter * -1736568489) {
            // Scales sin and cos by 256 / (256 + zoom). A zoom reading of 0 leaves them unchanged,
            // and 256 halves them, so the label is placed half as far from the centre.
            sin = sin * 256 / (256 + -1001783331 * client.zoomLevel);
            cos = cos * 256 / (256 + -1001783331 * client.zoomLevel);
         }

         // Rotates (dx, dy) by the table angle; the >> 14 treats table entries as fixed point with
         // 14 fraction bits. With sin 0 and cos 16384, (dx, dy) comes out unchanged.
         int rotatedX = sin * dy + cos * dx >> 14;
         int rotatedY = cos * dy - dx * sin >> 14;
         int textWidth = font.getMaxLineWidth(text, 100, null, -670625691);
         int textHeight = font.getTextHeight(text, 100, 0, null, 2113119924);
         // Subtracting half the measured width centres the text horizontally on the point; the
         // bounds test below checks this shifted left edge.
         rotatedX -= textWidth / 2;
         // The label is drawn only while its shifted x lies within plus or minus the full area
         // width and its y within plus or minus the full height. This box is looser than the
         // visible area itself.
         if (rotatedX >= -(516053361 * widget.minimapFlag) && rotatedX <= 516053361 * widget.minimapFlag && rotatedY >= -(437250785 * widget.flagsB) && rotatedY <= widget.flagsB * 437250785) {
            // Screen y grows downward, so the rotated y is subtracted from the centre. yOffset (a
            // sprite's getClipWidth at the polygon callers) and textHeight are subtracted too,
            // which puts the text above the point and above any sprite drawn there.
            renderer.drawText(text, originX + rotatedX + widget.minimapFlag * 516053361 / 2, originY + 437250785 * widget.flagsB / 2 - rotatedY - yOffset - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, helper, originX, originY, 316915761);
         }
      }

   }

   /**
    * Drops the rendered minimap image and restores selectedLayer's declared value. With mapRaster
    * null, drawMinimap takes its toolkit.DA branch until an image is rendered again.
    * clearMapImageA, clearMapImageB and releaseMapImage make the same two writes.
    */
   public static void clearMapImageCache() {
      MapRenderHolder.mapRaster = null;
      selectedLayer = 1105385953;
   }

   public static void clearMapImageA() {
      MapRenderHolder.mapRaster = null;
      selectedLayer = 1105385953;
   }

   public static void clearMapImageB() {
      MapRenderHolder.mapRaster = null;
      selectedLayer = 1105385953;
   }

   /**
    * Draws sprite centred on the point (dx, dy), using the same angle, zoom scaling and distance
    * cut as drawMapLabel. A null sprite draws nothing. Centring subtracts half of getWidth() and
    * getHeight(), so a 10 by 8 sprite at the centre point starts 5 pixels left and 4 up.
    */
   static void drawMapIcon(ObjectDefinition widget, ClientHelper helper, int originX, int originY, int dx, int dy, AbstractRasterizer sprite) {
      if (sprite != null) {
         int angle;
         if (6 == -1736568489 * GameState.sharedCounter) {
            angle = (int)client.cameraYaw & 0x3fff;
         } else {
            angle = -1087344277 * client.cameraOffset + (int)client.cameraYaw & 0x3fff;
         }

         int maxDistance = Math.max(516053361 * widget.minimapFlag / 2, widget.flagsB * 437250785 / 2) + 10;
         int distanceSq = dx * dx + dy * dy;
         if (distanceSq <= maxDistance * maxDistance) {
            int sin = TrigTables.sinTable[angle];
            int cos = TrigTables.cosTable[angle];
            if (6 != GameState.sharedCounter * -1736568489) {
               sin = 256 * sin / (-1001783331 * client.zoomLevel + 256);
               cos = 256 * cos / (256 + client.zoomLevel * -1001783331);
            }

            // Same rotation as drawMapLabel with the terms written in another order; the sums are
            // identical.
            int rotatedX = cos * dx + sin * dy >> 14;
            int rotatedY = dy * cos - sin * dx >> 14;
            sprite.drawTransformedSprite(originX + 516053361 * widget.minimapFlag / 2 + rotatedX - sprite.getWidth() / 2, 437250785 * widget.flagsB / 2 + originY - rotatedY - sprite.getHeight() / 2, helper, originX, originY);
         }
      }

   }

   /**
    * Draws one dot for each listed player, other than the local one, who is visible, not hidden
    * and on the local player's plane. Offsets are position / 128 minus camera / 128, the
    * minimap-image unit in which a tile spans 4 pixels. Each term is truncated toward zero before
    * the subtraction.
    */
   static void drawOtherPlayerDots(int cameraX, int cameraY, ObjectDefinition widget, ClientHelper helper, int originX, int originY) {
      // Only the first count entries of highPriorityIndices are read, and null slots in
      // client.players are skipped.
      int count = -583589671 * EntityRegistry.highPriorityCount;
      int[] ids = EntityRegistry.highPriorityIndices;

      for (int i = 0; i < count; ++i) {
         Player player = client.players[ids[i]];
         if (player != null && player.isVisible(820164981) && !player.hidden && player != LocalPlayerHolder.localPlayer && LocalPlayerHolder.localPlayer.plane == player.plane) {
            Vector3 position = player.getPosition().position;
            int dx = (int)position.x / 128 - cameraX / 128;
            int dy = (int)position.z / 128 - cameraY / 128;
            boolean isFriend = false;

            // A contact counts as a friend only when its world is non-zero, so a name match on
            // world 0 falls through to the later checks.
            for (int j = 0; j < 1907362565 * client.friendCount; ++j) {
               Contact friend = client.contacts[j];
               if (player.name.equals(friend.name) && 407771937 * friend.world != 0) {
                  isFriend = true;
                  break;
               }
            }

            boolean inNameList = false;

            // Names are compared with equals, so a difference in case is no match.
            for (int j = 0; j < 845314169 * ClanChat.memberCount; ++j) {
               if (player.name.equals(ClanMembers.members[j].name)) {
                  inNameList = true;
                  break;
               }
            }

            boolean sameTeam = false;
            // Team 0 means no team; two players who both have team 0 are not treated as teammates.
            if (-881251569 * LocalPlayerHolder.localPlayer.teamId != 0 && -881251569 * player.teamId != 0 && -881251569 * player.teamId == -881251569 * LocalPlayerHolder.localPlayer.teamId) {
               sameTeam = true;
            }

            // The first true test picks the sprite: primaryMarked (6), same team (4),
            // secondaryMarked (7), friend (3), name list (5), otherwise 2. A friend who is also a
            // teammate therefore gets sprite 4.
            if (player.primaryMarked) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[6], 1684798494);
            } else if (sameTeam) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[4], 1914660076);
            } else if (player.secondaryMarked) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[7], 2140480713);
            } else if (isFriend) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[3], 1855653027);
            } else if (inNameList) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[5], 1691074533);
            } else {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[2], 1920178636);
            }
         }
      }

   }

   /**
    * Moves selectedLayer to the local player's plane, but only while a scene exists and once
    * NanoTimer.isLayerReady accepts the plane. Until then drawMinimap keeps filtering
    * client.linkedList markers by the old plane.
    */
   static void updateSelectedLayer(GraphicsContext toolkit) {
      if (LocalPlayerHolder.localPlayer.plane != selectedLayer * -140716577 && client.activeRegion.getScene(-2045526760) != null) {
         LoadMode.getAdjustedTime(1084469280);
         if (NanoTimer.isLayerReady(toolkit, LocalPlayerHolder.localPlayer.plane, (short)-24736)) {
            // Stored in the form that reads back through -140716577.
            selectedLayer = LocalPlayerHolder.localPlayer.plane * -1105385953;
         }

      }
   }

   // Draws the scene into the minimap image, then collects the map icons to show on it.
   static boolean renderMinimapImage(GraphicsContext toolkit, int basePlane) {
      // Returns false without touching the image or marker state when the toolkit is not ready or
      // any visible tile fails isLocationEmpty, so MapRenderHolder.mapRaster keeps its previous
      // content. A true result means mapRaster was replaced and the icon arrays and markerNodes
      // were rebuilt; they are left empty when drawCollisionOverlay is set.
      toolkit.onResize();
      LoadMode.getAdjustedTime(1625725970);
      if (!toolkit.isReady(1918720439)) {
         return false;
      }

      // Scene size in tiles. The collision data supplies visibility and bridge flags, and the
      // scene supplies objects and tile layers.
      int width = client.activeRegion.getSceneWidth(1568522286);
      int height = client.activeRegion.getSceneHeight((byte)-105);
      CollisionData collision = client.activeRegion.getTextureData(914043207);
      Scene scene = client.activeRegion.getScene(-2045526760);
      // Array-path chunk size; the texture path replaces it with width, so the scene is drawn in
      // one pass.
      int chunkSize = width / 2;
      // Origin of the tile loops. Both are fixed at 0, so tile indices here are scene-local.
      byte startX = 0;
      byte startY = 0;
      boolean ready = true;

      // Readiness pass over every tile and each plane from basePlane to 3. A bridge tile is
      // checked one plane lower, and a bridge seen at plane 0 gives -1 and is skipped.
      for (int tileX = startX; tileX < width + startX; ++tileX) {
         for (int tileY = startY; tileY < height + startY; ++tileY) {
            for (int plane = basePlane; plane <= 3; ++plane) {
               if (collision.isTileVisible(basePlane, plane, tileX, tileY, -378938688)) {
                  int effectivePlane = plane;
                  if (collision.isBridge(tileX, tileY, 1550146108)) {
                     effectivePlane = plane - 1;
                  }

                  if (effectivePlane >= 0) {
                     ready &= isLocationEmpty(effectivePlane, tileX, tileY);
                  }
               }
            }
         }
      }

      if (!ready) {
         return false;
      }

      // A 48-pixel margin on each side plus 4 pixels per tile; a 104-tile-wide scene gives 96 +
      // 416 = 512. The image is square and sized by width only, so the flipped y placement below
      // stays inside it only while height is no greater than width.
      int imageSize = 96 + width * 4;
      int[] pixels = new int[imageSize * imageSize];

      for (int i = 0; i < pixels.length; ++i) {
         // -16777216 is 0xFF000000, opaque black, which is what any pixel not painted later shows.
         pixels[i] = -16777216;
      }

      RenderTarget target = null;
      byte drawX = 0;
      byte drawY = 0;
      // On the texture path the rasterizer's buffer becomes the target's colour attachment, with a
      // depth buffer of the same size. Drawing between pushTarget and popTarget therefore lands
      // directly in mapRaster, offset by 48 on both axes.
      if (useTextureTarget) {
         MapRenderHolder.mapRaster = toolkit.createRasterizer(imageSize, imageSize, false, true);
         target = toolkit.createRenderTarget();
         // The same mapRaster object is both the drawing target here and the image drawMinimap
         // later rotates.
         target.setTexture(0, (FramebufferAttachment) MapRenderHolder.mapRaster.getBuffer());
         Buffer buffer = ((HardwareRenderer) toolkit).createDepthBuffer(imageSize, imageSize);
         target.setBuffer(buffer);
         toolkit.pushTarget(target, -543666943);
         chunkSize = width;
         drawX = 48;
         drawY = 48;
         toolkit.ba(1, 0);
      } else {
         // Wraps the black-filled pixel array with offset 0 and a scan width of imageSize; later
         // chunk copies write into it.
         MapRenderHolder.mapRaster = toolkit.createRasterizerFromArray(pixels, 0, imageSize, imageSize, imageSize, 98312473);
      }

      client.activeRegion.getMinimap().renderSky((byte)103);
      // Slightly varied off-white: each channel is 238 + [0, 19] - 10, so 228 to 247. It is chosen
      // once per call and passed to every frame drawn here.
      int primaryColour = 0xff000000 | (238 + (int)(Math.random() * 20.0) - 10 << 16) + (238 + (int)(Math.random() * 20.0) - 10 << 8) + (238 + (int)(Math.random() * 20.0) - 10);
      // Alpha plus a red channel of 228 to 247, with green and blue 0. By operator precedence, +
      // binds before <<, which binds before |.
      int secondaryColour = 0xff000000 | 238 + (int)(Math.random() * 20.0) - 10 << 16;
      // Each channel is 0 to 7 and there is no alpha byte. It is passed to toolkit.B for every
      // chunk.
      int borderColour = (int)(Math.random() * 8.0) << 16 | (int)(Math.random() * 8.0) << 8 | (int)(Math.random() * 8.0);
      // Sized chunkSize + 3 on each axis to hold the chunk plus its neighbour tiles. Only indices
      // 0..visibleSpan are refreshed for each plane, so larger indices keep earlier values.
      boolean[][] visibleTiles = new boolean[chunkSize + 1 + 2][1 + chunkSize + 2];

      // On the array path for a 104 by 104 scene, chunkSize 52 gives chunks at (0,0), (0,52),
      // (52,0) and (52,52). Each is drawn and copied into the image before the next one starts.
      for (int chunkX = startX; chunkX < startX + width; chunkX += chunkSize) {
         for (int chunkY = startY; chunkY < startY + height; chunkY += chunkSize) {
            int left = drawX;
            int top = drawY;
            int minX = chunkX;
            // Chunks after the first also take the tile column just before them. left moves right
            // by one 4-pixel tile, so that column, drawn at i = -1, lands on the original left
            // edge.
            if (chunkX > 0) {
               minX = chunkX - 1;
               left = drawX + 4;
            }

            int minY = chunkY;
            if (chunkY > 0) {
               minY = chunkY - 1;
            }

            // One more column on the high side unless it would leave the scene; for chunk x 52 of
            // a 104-wide scene, maxX stays 104.
            int maxX = chunkX + chunkSize;
            if (maxX < width) {
               ++maxX;
            }

            // The extra row at higher tileY is drawn above the chunk because y is flipped, so top
            // moves down 4 to make room. The extra low row at j = -1 falls below the chunk's
            // bottom edge instead.
            int maxY = chunkSize + chunkY;
            if (maxY < height) {
               ++maxY;
               top = drawY + 4;
            }

            // toolkit.r normally receives the chunk's right and bottom edges, including the
            // shifted margin; useClipDraw calls toolkit.L() instead.
            if (useClipDraw) {
               toolkit.L();
            } else {
               toolkit.r(0, 0, left + 4 * chunkSize, 4 * chunkSize + top);
            }

            toolkit.ba(3, -16777216);
            // The mask loop runs 0..visibleSpan inclusive. Capping it at width - 1 keeps minX + i
            // inside the scene when one chunk covers the whole width on the texture path.
            int visibleSpan = chunkSize;
            if (chunkSize > width - 1) {
               visibleSpan = width - 1;
            }

            for (int plane = basePlane; plane <= 3; ++plane) {
               // The mask is rebuilt for each plane, since isTileVisible depends on both basePlane
               // and the plane being drawn.
               for (int i = 0; i <= visibleSpan; ++i) {
                  for (int j = 0; j <= visibleSpan; ++j) {
                     visibleTiles[i][j] = collision.isTileVisible(basePlane, plane, minX + i, j + minY, -378938688);
                  }
               }

               // Draws the plane's tile layer over minX..maxX by minY..maxY with visibleTiles as
               // the mask. Planes are drawn from basePlane upward, so each later plane is painted
               // after the earlier ones.
               scene.tileHeightGrid[plane].drawMaskedIndices(drawX, drawY, 1024, minX, minY, maxX, maxY, visibleTiles);
               if (!drawCollisionOverlay) {
                  // Starts 4 tiles before the chunk so frames reaching into it from the low side
                  // are drawn too. Tiles below 0 fail the tileX/tileY test and are skipped.
                  for (int i = -4; i < chunkSize; ++i) {
                     for (int j = -4; j < chunkSize; ++j) {
                        int tileX = i + chunkX;
                        int tileY = j + chunkY;
                        if (tileX >= startX && tileY >= startY && collision.isTileVisible(basePlane, plane, tileX, tileY, -378938688)) {
                           // Bridge tiles take their frame from one plane lower, matching the
                           // readiness pass.
                           int effectivePlane = plane;
                           if (collision.isBridge(tileX, tileY, 1550146108)) {
                              effectivePlane = plane - 1;
                           }

                           if (effectivePlane >= 0) {
                              // Cell x is left + i * 4 and cell y is (chunkSize - j) * 4 + top -
                              // 4, so y counts down as tileY rises. With chunkSize 52 and top 4, j
                              // = 0 lands at 208 and j = 51 at 4.
                              ActiveFrame.drawFrame(toolkit, effectivePlane, tileX, tileY, left + i * 4, (chunkSize - j) * 4 + top - 4, primaryColour, secondaryColour, (byte)35);
                           }
                        }
                     }
                  }
               }
            }

            if (drawCollisionOverlay) {
               // basePlane's collision map is used for every tile. Subtracting its region origin
               // turns scene tiles into indices into its flags array.
               CollisionMap collisionMap = client.activeRegion.getMapLevel(basePlane, -1447122830);

               for (int i = 0; i < chunkSize; ++i) {
                  for (int j = 0; j < chunkSize; ++j) {
                     int tileX = i + chunkX;
                     int tileY = j + chunkY;
                     int flags = collisionMap.flags[tileX - 2133218367 * collisionMap.regionX][tileY - -1703995335 * collisionMap.regionY];
                     // Only the first matching mask is drawn per tile, tested in the order shown;
                     // a tile matching none gets no mark.
                     if ((flags & 0x40240000) != 0) {
                        toolkit.drawTriangle(i * 4 + left, top + (chunkSize - j) * 4 - 4, 4, 4, -1713569622, -1663739068);
                     } else if ((flags & 0x800000) != 0) {
                        toolkit.fillQuad(left + 4 * i, top + (chunkSize - j) * 4 - 4, 4, -1713569622, -253320344);
                     } else if ((flags & 0x2000000) != 0) {
                        toolkit.drawSpan(left + i * 4 + 3, 4 * (chunkSize - j) + top - 4, 4, -1713569622, (byte)28);
                     } else if ((flags & 0x8000000) != 0) {
                        toolkit.fillQuad(4 * i + left, top + 4 * (chunkSize - j) - 4 + 3, 4, -1713569622, -128683766);
                     } else if ((flags & 0x20000000) != 0) {
                        toolkit.drawSpan(i * 4 + left, top + 4 * (chunkSize - j) - 4, 4, -1713569622, (byte)25);
                     }
                  }
               }
            }

            toolkit.B(left, top, 4 * chunkSize, 4 * chunkSize, borderColour, 2);
            toolkit.onResize();
            if (!useTextureTarget) {
               // Places the 4 * chunkSize square read from (left, top) into the image. x follows
               // chunkX, while y is flipped: for a height of 104 and chunkSize 52, chunkY 0 lands
               // at 416 + 48 - 0 - 208 = 256 and chunkY 52 at 48.
               MapRenderHolder.mapRaster.fillQuad((chunkX - startX) * 4 + 48, height * 4 + 48 - (chunkY - startY) * 4 - 4 * chunkSize, 4 * chunkSize, chunkSize * 4, left, top);
               // Shows the image so far at (256, 0), runs one toolkit tick and sleeps two seconds.
               // Any exception, including an interrupt during the sleep, is swallowed.
               if (useClipDraw) {
                  MapRenderHolder.mapRaster.drawSpriteAt(256, 0);

                  try {
                     toolkit.runTick(1139762044);
                     ThreadUtil.sleep(2000L);
                  } catch (Exception e) {
                  }
               }
            }
         }
      }

      // The target pushed before the chunk loop is popped only here, so every draw in between went
      // into the minimap texture.
      if (useTextureTarget) {
         toolkit.popTarget(target, (byte)24);
         if (useClipDraw) {
            MapRenderHolder.mapRaster.drawSpriteAt(256, 0);

            try {
               toolkit.runTick(1746937993);
               ThreadUtil.sleep(2000L);
            } catch (Exception e) {
            }
         }
      }

      toolkit.L();
      toolkit.ba(1, 1);
      CounterStringValue.resetFlagArray(-4907439);
      DefinitionLoader5 definitions = client.activeRegion.getDefinitionLoader(792450352);
      // Icon state is cleared before collection. drawMinimap reads markerCount entries of the
      // three arrays and walks markerNodes, so nothing from the previous image survives past this
      // point.
      markerCount = 0;
      markerNodes.unlinkAll((byte)16);
      if (!drawCollisionOverlay) {
         for (int tileX = startX; tileX < startX + width; ++tileX) {
            for (int tileY = startY; tileY < height + startY; ++tileY) {
               // Only basePlane and the plane directly above it are searched for icons, and never
               // beyond plane 3.
               for (int plane = basePlane; plane <= basePlane + 1 && plane <= 3; ++plane) {
                  if (collision.isTileVisible(basePlane, plane, tileX, tileY, -378938688)) {
                     // Takes the first object found in the order wall, secondary object, ground
                     // decoration, wall decoration, so each tile gives at most one icon per plane.
                     MapEntity entity = (MapEntity)scene.getWall(plane, tileX, tileY, (byte)6);
                     if (entity == null) {
                        entity = (MapEntity)scene.getSecondaryObject(plane, tileX, tileY, client.secondaryLayer, -1646937544);
                     }

                     if (entity == null) {
                        entity = (MapEntity)scene.getGroundDecoration(plane, tileX, tileY, (byte)8);
                     }

                     if (entity == null) {
                        entity = (MapEntity)scene.getWallDecoration(plane, tileX, tileY, (byte)8);
                     }

                     if (entity != null) {
                        // Definitions come from the region loader fetched once before the loops.
                        ObjectDefinition4 type = definitions.getDefinition(entity.getType(1373792989), 1800448361);
                        // Hidden types still produce icons when client.showHidden is set.
                        if (!type.isHidden || client.showHidden) {
                           int iconId = 1632487223 * type.contentType;
                           // Each multi-location child with a non-negative contentType overrides
                           // the icon, so the last such child wins. Slots holding -1 are skipped,
                           // and a type whose own contentType is negative can still get an icon
                           // from a child.
                           if (type.multiLocIds != null) {
                              for (int i = 0; i < type.multiLocIds.length; ++i) {
                                 if (type.multiLocIds[i] != -1) {
                                    ObjectDefinition4 child = definitions.getDefinition(type.multiLocIds[i], 888889999);
                                    if (1632487223 * child.contentType >= 0) {
                                       iconId = child.contentType * 1632487223;
                                    }
                                 }
                              }
                           }

                           if (iconId >= 0) {
                              boolean wanders = false;
                              if (iconId >= 0) {
                                 IconInfo icon = CachedIndexHolders.cachedIndexHolder.loadModel(iconId, -1131165849);
                                 // Only icons whose IconInfo is non-null and visible are shifted;
                                 // all others stay on their own tile.
                                 if (icon != null && icon.visible) {
                                    wanders = true;
                                 }
                              }

                              int markerTileX = tileX;
                              int markerTileY = tileY;
                              if (wanders) {
                                 // Flags are indexed by tile minus the map level's region origin,
                                 // read the same way as in the collision overlay.
                                 int[][] flags = client.activeRegion.getMapLevel(plane, -1543887587).flags;
                                 int baseX = client.activeRegion.getMapLevel(plane, 1535257444).regionX * 2133218367;
                                 int baseY = client.activeRegion.getMapLevel(plane, -532473910).regionY * -1703995335;

                                 // Shift the icon a few random steps across free tiles.
                                 for (int step = 0; step < 10; ++step) {
                                    // Each of the 10 steps picks one of four directions. A step
                                    // moves only if the neighbour stays in the scene, stays within
                                    // 3 tiles of the origin, and its collision flags clear that
                                    // direction's mask. The icon therefore ends at most 3 tiles
                                    // away on each axis.
                                    int direction = (int)(Math.random() * 4.0);
                                    if (direction == 0 && markerTileX > startX && markerTileX > tileX - 3 && (flags[markerTileX - 1 - baseX][markerTileY - baseY] & 0x2c0108) == 0) {
                                       --markerTileX;
                                    }

                                    if (1 == direction && markerTileX < width + startX - 1 && markerTileX < 3 + tileX && (flags[1 + markerTileX - baseX][markerTileY - baseY] & 0x2c0180) == 0) {
                                       ++markerTileX;
                                    }

                                    if (direction == 2 && markerTileY > startY && markerTileY > tileY - 3 && (flags[markerTileX - baseX][markerTileY - 1 - baseY] & 0x2c0102) == 0) {
                                       --markerTileY;
                                    }

                                    if (3 == direction && markerTileY < startY + height - 1 && markerTileY < 3 + tileY && (flags[markerTileX - baseX][markerTileY + 1 - baseY] & 0x2c0120) == 0) {
                                       ++markerTileY;
                                    }
                                 }
                              }

                              // Writes the type and final tile at the current count, then changes
                              // markerCount in its stored form. The three arrays are 1001, 1006
                              // and 1009 entries long.
                              markerTypes[-1790028331 * markerCount] = type.plane * 1910675869;
                              markerX[-1790028331 * markerCount] = markerTileX;
                              markerY[markerCount * -1790028331] = markerTileY;
                              markerCount -= 2095563907;
                           }
                        }
                     }
                  }
               }
            }
         }

         // Dispatcher entries are kept by index: markerNodes holds IntVar(i), and drawMinimap
         // reads ids[i] and values[i] back later. The dispatcher's order must therefore stay the
         // same until the next rebuild.
         RenderDispatcher dispatcher = client.activeRegion.getRenderState((byte)91);
         if (dispatcher != null) {
            // The cache setting is raised for this pass and set back after the loop (see
            // resizeCaches(128, 64)). Icon lookups in between see the raised value.
            CachedIndexHolders.cachedIndexHolder.resizeCaches(1024, 64, 1213894317);
            // base converts the absolute packed coordinates into scene tiles.
            TileCoord base = client.activeRegion.getOffset(-76488227);

            for (int i = 0; i < dispatcher.count * -872595517; ++i) {
               int packed = dispatcher.ids[i];
               // ids[i] packs the plane from bit 28 up, x in bits 14 to 27 and y in bits 0 to 13.
               // For example, (1 << 28) | (3200 << 14) | 3210 gives plane 1, x 3200 and y 3210
               // before base is subtracted.
               if (LocalPlayerHolder.localPlayer.plane == packed >> 28) {
                  int localX = (packed >> 14 & 0x3fff) - base.localX * -843659437;
                  int localY = (packed & 0x3fff) - -1518942839 * base.localY;
                  // A point inside the scene is kept. A point outside is kept only when its icon
                  // has offsets and the point plus offsetA..offsetB on x and offsetC..offsetD on y
                  // all lie inside the scene.
                  if (localX >= 0 && localX < width && localY >= 0 && localY < height) {
                     markerNodes.linkLast(new IntVar(i), (byte)123);
                  } else {
                     IconInfo element = CachedIndexHolders.cachedIndexHolder.loadModel(dispatcher.values[i], 1268822534);
                     if (element.offsets != null && 1153774845 * element.offsetA + localX >= 0 && 1643163081 * element.offsetB + localX < width && localY + 447653981 * element.offsetC >= 0 && localY + element.offsetD * -1306540881 < height) {
                        markerNodes.linkLast(new IntVar(i), (byte)76);
                     }
                  }
               }
            }

            CachedIndexHolders.cachedIndexHolder.resizeCaches(128, 64, 915103637);
         }
      }

      return true;
   }

   /**
    * Draws one icon per active object on the player's plane whose frame is visible and flagged. A
    * frame with transforms is resolved first. A mapIconId of -1 falls back to marker sprite 1.
    */
   static void drawMapObjectIcons(GraphicsContext toolkit, int cameraX, int cameraY, ObjectDefinition widget, ClientHelper helper, int originX, int originY) {
      // Walks the first previousCount ids of client.previousIndices; ids with no npcTable entry
      // are skipped.
      for (int i = 0; i < 1002221073 * client.previousCount; ++i) {
         ObjectVar node = (ObjectVar)client.npcTable.get(client.previousIndices[i]);
         if (node != null) {
            NpcEntity entity = (NpcEntity)node.object;
            if (entity.isActive(-1904402061) && entity.plane == LocalPlayerHolder.localPlayer.plane) {
               ActiveFrame frame = entity.definition;
               // The resolved frame may be null, and then this object draws nothing.
               if (frame != null && frame.transforms != null) {
                  frame = frame.resolve(BridgeHolder.loaderA, BridgeHolder.loaderA, -1873125472);
               }

               if (frame != null && frame.visible && frame.flagged) {
                  Vector3 position = entity.getPosition().position;
                  int dx = (int)position.x / 128 - cameraX / 128;
                  int dy = (int)position.z / 128 - cameraY / 128;
                  if (frame.mapIconId * -1221862701 != -1) {
                     TileOverlayData.drawPolygonShape(toolkit, helper, widget, originX, originY, dx, dy, frame.mapIconId * -1221862701, -60256590);
                  } else {
                     MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[1], 1973186628);
                  }
               }
            }
         }
      }

   }

   /**
    * Same steps, return values and state changes as renderMinimapImage: readiness pass, image
    * build, icon collection and dispatcher-marker collection. Only some literal arguments passed
    * to the toolkit and loaders differ.
    */
   static boolean renderMinimapImageAlt(GraphicsContext toolkit, int basePlane) {
      toolkit.onResize();
      LoadMode.getAdjustedTime(701849339);
      if (!toolkit.isReady(1918720439)) {
         return false;
      }

      int width = client.activeRegion.getSceneWidth(1896956276);
      int height = client.activeRegion.getSceneHeight((byte)-44);
      CollisionData collision = client.activeRegion.getTextureData(172529973);
      Scene scene = client.activeRegion.getScene(-2045526760);
      int chunkSize = width / 2;
      byte startX = 0;
      byte startY = 0;
      boolean ready = true;

      // Readiness pass as in renderMinimapImage; any failing tile returns false before mapRaster
      // or the marker state is touched.
      for (int tileX = startX; tileX < width + startX; ++tileX) {
         for (int tileY = startY; tileY < height + startY; ++tileY) {
            for (int plane = basePlane; plane <= 3; ++plane) {
               if (collision.isTileVisible(basePlane, plane, tileX, tileY, -378938688)) {
                  int effectivePlane = plane;
                  if (collision.isBridge(tileX, tileY, 1550146108)) {
                     effectivePlane = plane - 1;
                  }

                  if (effectivePlane >= 0) {
                     ready &= isLocationEmpty(effectivePlane, tileX, tileY);
                  }
               }
            }
         }
      }

      if (!ready) {
         return false;
      }

      // Same 48-pixel margin sizing: 96 + 4 * width on each side of a square image.
      int imageSize = 96 + width * 4;
      int[] pixels = new int[imageSize * imageSize];

      for (int i = 0; i < pixels.length; ++i) {
         pixels[i] = -16777216;
      }

      RenderTarget target = null;
      byte drawX = 0;
      byte drawY = 0;
      if (useTextureTarget) {
         MapRenderHolder.mapRaster = toolkit.createRasterizer(imageSize, imageSize, false, true);
         target = toolkit.createRenderTarget();
         target.setTexture(0, (FramebufferAttachment) MapRenderHolder.mapRaster.getBuffer());
         Buffer buffer = ((HardwareRenderer) toolkit).createDepthBuffer(imageSize, imageSize);
         target.setBuffer(buffer);
         toolkit.pushTarget(target, -543666943);
         chunkSize = width;
         drawX = 48;
         drawY = 48;
         toolkit.ba(1, 0);
      } else {
         MapRenderHolder.mapRaster = toolkit.createRasterizerFromArray(pixels, 0, imageSize, imageSize, imageSize, 98312473);
      }

      client.activeRegion.getMinimap().renderSky((byte)61);
      int primaryColour = 0xff000000 | (238 + (int)(Math.random() * 20.0) - 10 << 16) + (238 + (int)(Math.random() * 20.0) - 10 << 8) + (238 + (int)(Math.random() * 20.0) - 10);
      int secondaryColour = 0xff000000 | 238 + (int)(Math.random() * 20.0) - 10 << 16;
      int borderColour = (int)(Math.random() * 8.0) << 16 | (int)(Math.random() * 8.0) << 8 | (int)(Math.random() * 8.0);
      boolean[][] visibleTiles = new boolean[chunkSize + 1 + 2][1 + chunkSize + 2];

      // Same chunk layout, one-tile neighbour margins and flipped copy position as
      // renderMinimapImage.
      for (int chunkX = startX; chunkX < startX + width; chunkX += chunkSize) {
         for (int chunkY = startY; chunkY < startY + height; chunkY += chunkSize) {
            int left = drawX;
            int top = drawY;
            int minX = chunkX;
            if (chunkX > 0) {
               minX = chunkX - 1;
               left = drawX + 4;
            }

            int minY = chunkY;
            if (chunkY > 0) {
               minY = chunkY - 1;
            }

            int maxX = chunkX + chunkSize;
            if (maxX < width) {
               ++maxX;
            }

            int maxY = chunkSize + chunkY;
            if (maxY < height) {
               ++maxY;
               top = drawY + 4;
            }

            if (useClipDraw) {
               toolkit.L();
            } else {
               toolkit.r(0, 0, left + 4 * chunkSize, 4 * chunkSize + top);
            }

            toolkit.ba(3, -16777216);
            int visibleSpan = chunkSize;
            if (chunkSize > width - 1) {
               visibleSpan = width - 1;
            }

            for (int plane = basePlane; plane <= 3; ++plane) {
               for (int i = 0; i <= visibleSpan; ++i) {
                  for (int j = 0; j <= visibleSpan; ++j) {
                     visibleTiles[i][j] = collision.isTileVisible(basePlane, plane, minX + i, j + minY, -378938688);
                  }
               }

               scene.tileHeightGrid[plane].drawMaskedIndices(drawX, drawY, 1024, minX, minY, maxX, maxY, visibleTiles);
               if (!drawCollisionOverlay) {
                  for (int i = -4; i < chunkSize; ++i) {
                     for (int j = -4; j < chunkSize; ++j) {
                        int tileX = i + chunkX;
                        int tileY = j + chunkY;
                        if (tileX >= startX && tileY >= startY && collision.isTileVisible(basePlane, plane, tileX, tileY, -378938688)) {
                           int effectivePlane = plane;
                           if (collision.isBridge(tileX, tileY, 1550146108)) {
                              effectivePlane = plane - 1;
                           }

                           if (effectivePlane >= 0) {
                              ActiveFrame.drawFrame(toolkit, effectivePlane, tileX, tileY, left + i * 4, (chunkSize - j) * 4 + top - 4, primaryColour, secondaryColour, (byte)3);
                           }
                        }
                     }
                  }
               }
            }

            if (drawCollisionOverlay) {
               CollisionMap collisionMap = client.activeRegion.getMapLevel(basePlane, 679456109);

               for (int i = 0; i < chunkSize; ++i) {
                  for (int j = 0; j < chunkSize; ++j) {
                     int tileX = i + chunkX;
                     int tileY = j + chunkY;
                     int flags = collisionMap.flags[tileX - 2133218367 * collisionMap.regionX][tileY - -1703995335 * collisionMap.regionY];
                     if ((flags & 0x40240000) != 0) {
                        toolkit.drawTriangle(i * 4 + left, top + (chunkSize - j) * 4 - 4, 4, 4, -1713569622, -2090985692);
                     } else if ((flags & 0x800000) != 0) {
                        toolkit.fillQuad(left + 4 * i, top + (chunkSize - j) * 4 - 4, 4, -1713569622, 46153885);
                     } else if ((flags & 0x2000000) != 0) {
                        toolkit.drawSpan(left + i * 4 + 3, 4 * (chunkSize - j) + top - 4, 4, -1713569622, (byte)79);
                     } else if ((flags & 0x8000000) != 0) {
                        toolkit.fillQuad(4 * i + left, top + 4 * (chunkSize - j) - 4 + 3, 4, -1713569622, 1383524094);
                     } else if ((flags & 0x20000000) != 0) {
                        toolkit.drawSpan(i * 4 + left, top + 4 * (chunkSize - j) - 4, 4, -1713569622, (byte)113);
                     }
                  }
               }
            }

            toolkit.B(left, top, 4 * chunkSize, 4 * chunkSize, borderColour, 2);
            toolkit.onResize();
            if (!useTextureTarget) {
               MapRenderHolder.mapRaster.fillQuad((chunkX - startX) * 4 + 48, height * 4 + 48 - (chunkY - startY) * 4 - 4 * chunkSize, 4 * chunkSize, chunkSize * 4, left, top);
               if (useClipDraw) {
                  MapRenderHolder.mapRaster.drawSpriteAt(256, 0);

                  try {
                     toolkit.runTick(2139231910);
                     ThreadUtil.sleep(2000L);
                  } catch (Exception e) {
                  }
               }
            }
         }
      }

      if (useTextureTarget) {
         toolkit.popTarget(target, (byte)25);
         if (useClipDraw) {
            MapRenderHolder.mapRaster.drawSpriteAt(256, 0);

            try {
               toolkit.runTick(1543869635);
               ThreadUtil.sleep(2000L);
            } catch (Exception e) {
            }
         }
      }

      toolkit.L();
      toolkit.ba(1, 1);
      CounterStringValue.resetFlagArray(-349314259);
      DefinitionLoader5 definitions = client.activeRegion.getDefinitionLoader(-108884035);
      // Icon state is cleared before collection here too; drawMinimap and drawMinimapB read
      // whatever this call leaves.
      markerCount = 0;
      markerNodes.unlinkAll((byte)16);
      if (!drawCollisionOverlay) {
         for (int tileX = startX; tileX < startX + width; ++tileX) {
            for (int tileY = startY; tileY < height + startY; ++tileY) {
               for (int plane = basePlane; plane <= basePlane + 1 && plane <= 3; ++plane) {
                  if (collision.isTileVisible(basePlane, plane, tileX, tileY, -378938688)) {
                     MapEntity entity = (MapEntity)scene.getWall(plane, tileX, tileY, (byte)6);
                     if (entity == null) {
                        entity = (MapEntity)scene.getSecondaryObject(plane, tileX, tileY, client.secondaryLayer, 289301663);
                     }

                     if (entity == null) {
                        entity = (MapEntity)scene.getGroundDecoration(plane, tileX, tileY, (byte)5);
                     }

                     if (entity == null) {
                        entity = (MapEntity)scene.getWallDecoration(plane, tileX, tileY, (byte)115);
                     }

                     if (entity != null) {
                        ObjectDefinition4 type = definitions.getDefinition(entity.getType(1373792989), 1460279820);
                        if (!type.isHidden || client.showHidden) {
                           int iconId = 1632487223 * type.contentType;
                           if (type.multiLocIds != null) {
                              for (int i = 0; i < type.multiLocIds.length; ++i) {
                                 if (type.multiLocIds[i] != -1) {
                                    ObjectDefinition4 child = definitions.getDefinition(type.multiLocIds[i], 1958095217);
                                    if (1632487223 * child.contentType >= 0) {
                                       iconId = child.contentType * 1632487223;
                                    }
                                 }
                              }
                           }

                           if (iconId >= 0) {
                              boolean wanders = false;
                              if (iconId >= 0) {
                                 IconInfo icon = CachedIndexHolders.cachedIndexHolder.loadModel(iconId, -1895459189);
                                 if (icon != null && icon.visible) {
                                    wanders = true;
                                 }
                              }

                              int markerTileX = tileX;
                              int markerTileY = tileY;
                              if (wanders) {
                                 int[][] flags = client.activeRegion.getMapLevel(plane, -1569525020).flags;
                                 int baseX = client.activeRegion.getMapLevel(plane, -456906960).regionX * 2133218367;
                                 int baseY = client.activeRegion.getMapLevel(plane, -1785199228).regionY * -1703995335;

                                 // Shift the icon a few random steps across free tiles.
                                 for (int step = 0; step < 10; ++step) {
                                    int direction = (int)(Math.random() * 4.0);
                                    if (direction == 0 && markerTileX > startX && markerTileX > tileX - 3 && (flags[markerTileX - 1 - baseX][markerTileY - baseY] & 0x2c0108) == 0) {
                                       --markerTileX;
                                    }

                                    if (1 == direction && markerTileX < width + startX - 1 && markerTileX < 3 + tileX && (flags[1 + markerTileX - baseX][markerTileY - baseY] & 0x2c0180) == 0) {
                                       ++markerTileX;
                                    }

                                    if (direction == 2 && markerTileY > startY && markerTileY > tileY - 3 && (flags[markerTileX - baseX][markerTileY - 1 - baseY] & 0x2c0102) == 0) {
                                       --markerTileY;
                                    }

                                    if (3 == direction && markerTileY < startY + height - 1 && markerTileY < 3 + tileY && (flags[markerTileX - baseX][markerTileY + 1 - baseY] & 0x2c0120) == 0) {
                                       ++markerTileY;
                                    }
                                 }
                              }

                              markerTypes[-1790028331 * markerCount] = type.plane * 1910675869;
                              markerX[-1790028331 * markerCount] = markerTileX;
                              markerY[markerCount * -1790028331] = markerTileY;
                              markerCount -= 2095563907;
                           }
                        }
                     }
                  }
               }
            }
         }

         // Dispatcher markers are collected by index with the same packed-coordinate test, and the
         // cache is raised to 1024 only for this loop.
         RenderDispatcher dispatcher = client.activeRegion.getRenderState((byte)36);
         if (dispatcher != null) {
            CachedIndexHolders.cachedIndexHolder.resizeCaches(1024, 64, -239043325);
            TileCoord base = client.activeRegion.getOffset(1444540373);

            for (int i = 0; i < dispatcher.count * -872595517; ++i) {
               int packed = dispatcher.ids[i];
               if (LocalPlayerHolder.localPlayer.plane == packed >> 28) {
                  int localX = (packed >> 14 & 0x3fff) - base.localX * -843659437;
                  int localY = (packed & 0x3fff) - -1518942839 * base.localY;
                  if (localX >= 0 && localX < width && localY >= 0 && localY < height) {
                     markerNodes.linkLast(new IntVar(i), (byte)117);
                  } else {
                     IconInfo element = CachedIndexHolders.cachedIndexHolder.loadModel(dispatcher.values[i], -1818250682);
                     if (element.offsets != null && 1153774845 * element.offsetA + localX >= 0 && 1643163081 * element.offsetB + localX < width && localY + 447653981 * element.offsetC >= 0 && localY + element.offsetD * -1306540881 < height) {
                        markerNodes.linkLast(new IntVar(i), (byte)90);
                     }
                  }
               }
            }

            CachedIndexHolders.cachedIndexHolder.resizeCaches(128, 64, -578999128);
         }
      }

      return true;
   }

   /**
    * Same computation as drawMapIcon: rotates and zoom-scales (dx, dy), drops points beyond half
    * the larger side plus 10, and centres the sprite on the result.
    */
   static void drawMapIconAlt(ObjectDefinition widget, ClientHelper helper, int originX, int originY, int dx, int dy, AbstractRasterizer sprite) {
      if (sprite != null) {
         int angle;
         if (6 == -1736568489 * GameState.sharedCounter) {
            angle = (int)client.cameraYaw & 0x3fff;
         } else {
            angle = -1087344277 * client.cameraOffset + (int)client.cameraYaw & 0x3fff;
         }

         int maxDistance = Math.max(516053361 * widget.minimapFlag / 2, widget.flagsB * 437250785 / 2) + 10;
         int distanceSq = dx * dx + dy * dy;
         if (distanceSq <= maxDistance * maxDistance) {
            int sin = TrigTables.sinTable[angle];
            int cos = TrigTables.cosTable[angle];
            if (6 != GameState.sharedCounter * -1736568489) {
               sin = 256 * sin / (-1001783331 * client.zoomLevel + 256);
               cos = 256 * cos / (256 + client.zoomLevel * -1001783331);
            }

            int rotatedX = cos * dx + sin * dy >> 14;
            int rotatedY = dy * cos - sin * dx >> 14;
            sprite.drawTransformedSprite(originX + 516053361 * widget.minimapFlag / 2 + rotatedX - sprite.getWidth() / 2, 437250785 * widget.flagsB / 2 + originY - rotatedY - sprite.getHeight() / 2, helper, originX, originY);
         }
      }

   }

   /**
    * Same test as isLocationEmpty: true unless a present ground decoration, secondary object or
    * wall fails isEntryHidden, with all three checked.
    */
   static boolean isLocationEmptyAlt(int plane, int x, int y) {
      Scene scene = client.activeRegion.getScene(-2045526760);
      boolean result = true;
      MapEntity entity = (MapEntity)scene.getGroundDecoration(plane, x, y, (byte)10);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      entity = (MapEntity)scene.getSecondaryObject(plane, x, y, client.secondaryLayer, 1130406493);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      entity = (MapEntity)scene.getWall(plane, x, y, (byte)6);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      return result;
   }

   /**
    * Same test as isLocationEmpty, applied to the tile's ground decoration, secondary object and
    * wall.
    */
   static boolean isLocationEmptyB(int plane, int x, int y) {
      Scene scene = client.activeRegion.getScene(-2045526760);
      boolean result = true;
      MapEntity entity = (MapEntity)scene.getGroundDecoration(plane, x, y, (byte)-16);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      entity = (MapEntity)scene.getSecondaryObject(plane, x, y, client.secondaryLayer, 71932214);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      entity = (MapEntity)scene.getWall(plane, x, y, (byte)6);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      return result;
   }

   /**
    * Walks client.players through EntityRegistry.highPriorityIndices with the same filters,
    * offsets and sprite priority as drawOtherPlayerDots.
    */
   static void drawNpcDots(int cameraX, int cameraY, ObjectDefinition widget, ClientHelper helper, int originX, int originY) {
      int count = -583589671 * EntityRegistry.highPriorityCount;
      int[] ids = EntityRegistry.highPriorityIndices;

      for (int i = 0; i < count; ++i) {
         Player player = client.players[ids[i]];
         if (player != null && player.isVisible(-574608512) && !player.hidden && player != LocalPlayerHolder.localPlayer && LocalPlayerHolder.localPlayer.plane == player.plane) {
            Vector3 position = player.getPosition().position;
            int dx = (int)position.x / 128 - cameraX / 128;
            int dy = (int)position.z / 128 - cameraY / 128;
            boolean isFriend = false;

            for (int j = 0; j < 1907362565 * client.friendCount; ++j) {
               Contact friend = client.contacts[j];
               if (player.name.equals(friend.name) && 407771937 * friend.world != 0) {
                  isFriend = true;
                  break;
               }
            }

            boolean inNameList = false;

            for (int j = 0; j < 845314169 * ClanChat.memberCount; ++j) {
               if (player.name.equals(ClanMembers.members[j].name)) {
                  inNameList = true;
                  break;
               }
            }

            boolean sameTeam = false;
            if (-881251569 * LocalPlayerHolder.localPlayer.teamId != 0 && -881251569 * player.teamId != 0 && -881251569 * player.teamId == -881251569 * LocalPlayerHolder.localPlayer.teamId) {
               sameTeam = true;
            }

            if (player.primaryMarked) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[6], 1784498259);
            } else if (sameTeam) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[4], 1685747122);
            } else if (player.secondaryMarked) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[7], 1866646670);
            } else if (isFriend) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[3], 2005959303);
            } else if (inNameList) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[5], 2118151039);
            } else {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[2], 2007865004);
            }
         }
      }

   }

   /**
    * Same check as updateSelectedLayer: switches selectedLayer to the player's plane only once a
    * scene exists and isLayerReady accepts it.
    */
   static void updateSelectedLayerAlt(GraphicsContext toolkit) {
      if (LocalPlayerHolder.localPlayer.plane != selectedLayer * -140716577 && client.activeRegion.getScene(-2045526760) != null) {
         LoadMode.getAdjustedTime(-576025324);
         if (NanoTimer.isLayerReady(toolkit, LocalPlayerHolder.localPlayer.plane, (short)-12117)) {
            selectedLayer = LocalPlayerHolder.localPlayer.plane * -1105385953;
         }

      }
   }

   /**
    * True when the object's type has no map scene (-1) or its map-scene entry has no sprite (-1).
    * Otherwise the entry's isReady result decides.
    */
   static boolean isNotRestricted(MapEntity entity) {
      ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-1952599595).getDefinition(entity.getType(1373792989), 1238941290);
      if (-1 == -762216121 * type.mapSceneId) {
         return true;
      } else {
         CacheIndexFile entry = LoadingStateManager.definitionStore.getDefinition(-762216121 * type.mapSceneId, -1930705455);
         return entry.spriteId * 2039904785 == -1 ? true : entry.isReady(1341508445);
      }
   }

   /**
    * Draws one tile's minimap marks into the 4-pixel cell at (drawX, drawY). Any object whose type
    * has a map scene gets ScriptOps2.drawObjectSprite. Otherwise getGroundDecoration's object gets
    * edge marks, a kind9 secondary object gets a corner pair, and a wall gets nothing. Rotation is
    * masked to 0..3.
    */
   static void drawWallsAndDecor(GraphicsContext toolkit, int plane, int x, int y, int drawX, int drawY, int colour, int interactiveColour) {
      Scene scene = client.activeRegion.getScene(-2045526760);
      MapEntity entity = (MapEntity)scene.getGroundDecoration(plane, x, y, (byte)36);
      if (entity != null) {
         ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-161091223).getDefinition(entity.getType(1373792989), 172499936);
         int rotation = entity.getRotation(-477083189) & 3;
         int shape = entity.getKind((byte)49);
         if (-762216121 * type.mapSceneId != -1) {
            ScriptOps2.drawObjectSprite(toolkit, type, rotation, drawX, drawY, (byte)1);
         } else {
            // Types with a positive interactionType use interactiveColour; all others use colour.
            int lineColour = colour;
            if (-22824303 * type.interactionType > 0) {
               lineColour = interactiveColour;
            }

            // kind0 and kind2 draw one cell edge chosen by rotation: 0 is drawSpan at x + 0, 1 is
            // fillQuad at y + 0, 2 is drawSpan at x + 3 and 3 is fillQuad at y + 3, each 4 pixels
            // long.
            if (shape == OpcodeKind.kind0.id * -1372814303 || shape == -1372814303 * OpcodeKind.kind2.id) {
               if (rotation == 0) {
                  toolkit.drawSpan(drawX, drawY, 4, lineColour, (byte)61);
               } else if (1 == rotation) {
                  toolkit.fillQuad(drawX, drawY, 4, lineColour, 1224004696);
               } else if (2 == rotation) {
                  toolkit.drawSpan(3 + drawX, drawY, 4, lineColour, (byte)7);
               } else if (3 == rotation) {
                  toolkit.fillQuad(drawX, 3 + drawY, 4, lineColour, 1479612168);
               }
            }

            // kind3 marks one 1 by 1 corner: rotation 0 at (0, 0), 1 at (3, 0), 2 at (3, 3) and 3
            // at (0, 3) in the cell.
            if (-1372814303 * OpcodeKind.kind3.id == shape) {
               if (rotation == 0) {
                  toolkit.drawTriangle(drawX, drawY, 1, 1, lineColour, -1643960094);
               } else if (1 == rotation) {
                  toolkit.drawTriangle(drawX + 3, drawY, 1, 1, lineColour, -1637403280);
               } else if (rotation == 2) {
                  toolkit.drawTriangle(3 + drawX, drawY + 3, 1, 1, lineColour, -1741925605);
               } else if (rotation == 3) {
                  toolkit.drawTriangle(drawX, drawY + 3, 1, 1, lineColour, -2061142802);
               }
            }

            // kind2 adds the next edge in the same order. kind2 at rotation 1 thus gets fillQuad
            // at y + 0 from the block above and drawSpan at x + 3 from this one.
            if (OpcodeKind.kind2.id * -1372814303 == shape) {
               if (rotation == 0) {
                  toolkit.fillQuad(drawX, drawY, 4, lineColour, 143235051);
               } else if (1 == rotation) {
                  toolkit.drawSpan(drawX + 3, drawY, 4, lineColour, (byte)44);
               } else if (rotation == 2) {
                  toolkit.fillQuad(drawX, 3 + drawY, 4, lineColour, 2069524865);
               } else if (3 == rotation) {
                  toolkit.drawSpan(drawX, drawY, 4, lineColour, (byte)52);
               }
            }
         }
      }

      entity = (MapEntity)scene.getSecondaryObject(plane, x, y, client.secondaryLayer, 974223951);
      if (entity != null) {
         ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(962714079).getDefinition(entity.getType(1373792989), 1571972388);
         int rotation = entity.getRotation(2066273648) & 3;
         int shape = entity.getKind((byte)61);
         if (-1 != type.mapSceneId * -762216121) {
            ScriptOps2.drawObjectSprite(toolkit, type, rotation, drawX, drawY, (byte)1);
         } else if (shape == -1372814303 * OpcodeKind.kind9.id) {
            int lineColour = -1118482;
            if (type.interactionType * -22824303 > 0) {
               lineColour = -1179648;
            }

            if (rotation != 0 && 2 != rotation) {
               toolkit.drawRect(drawX, drawY, 3 + drawX, drawY + 3, lineColour, (byte)1);
            } else {
               toolkit.drawRect(drawX, drawY + 3, 3 + drawX, drawY, lineColour, (byte)1);
            }
         }
      }

      // Walls are marked only through their map-scene sprite; a wall without one adds nothing to
      // the cell.
      entity = (MapEntity)scene.getWall(plane, x, y, (byte)6);
      if (entity != null) {
         ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-1055089387).getDefinition(entity.getType(1373792989), 2072201695);
         int rotation = entity.getRotation(837560282) & 3;
         if (-762216121 * type.mapSceneId != -1) {
            ScriptOps2.drawObjectSprite(toolkit, type, rotation, drawX, drawY, (byte)1);
         }
      }

   }

   /**
    * Same marks for the same three objects as drawWallsAndDecor; only literal call arguments
    * differ.
    */
   static void drawWallsAndDecorB(GraphicsContext toolkit, int plane, int x, int y, int drawX, int drawY, int colour, int interactiveColour) {
      Scene scene = client.activeRegion.getScene(-2045526760);
      MapEntity entity = (MapEntity)scene.getGroundDecoration(plane, x, y, (byte)3);
      if (entity != null) {
         ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-811397089).getDefinition(entity.getType(1373792989), 1756664816);
         int rotation = entity.getRotation(1782404519) & 3;
         int shape = entity.getKind((byte)86);
         if (-762216121 * type.mapSceneId != -1) {
            ScriptOps2.drawObjectSprite(toolkit, type, rotation, drawX, drawY, (byte)1);
         } else {
            int lineColour = colour;
            if (-22824303 * type.interactionType > 0) {
               lineColour = interactiveColour;
            }

            if (shape == OpcodeKind.kind0.id * -1372814303 || shape == -1372814303 * OpcodeKind.kind2.id) {
               if (rotation == 0) {
                  toolkit.drawSpan(drawX, drawY, 4, lineColour, (byte)111);
               } else if (1 == rotation) {
                  toolkit.fillQuad(drawX, drawY, 4, lineColour, 695534362);
               } else if (2 == rotation) {
                  toolkit.drawSpan(3 + drawX, drawY, 4, lineColour, (byte)38);
               } else if (3 == rotation) {
                  toolkit.fillQuad(drawX, 3 + drawY, 4, lineColour, 30544566);
               }
            }

            if (-1372814303 * OpcodeKind.kind3.id == shape) {
               if (rotation == 0) {
                  toolkit.drawTriangle(drawX, drawY, 1, 1, lineColour, -1678565584);
               } else if (1 == rotation) {
                  toolkit.drawTriangle(drawX + 3, drawY, 1, 1, lineColour, -2060235864);
               } else if (rotation == 2) {
                  toolkit.drawTriangle(3 + drawX, drawY + 3, 1, 1, lineColour, -2083351541);
               } else if (rotation == 3) {
                  toolkit.drawTriangle(drawX, drawY + 3, 1, 1, lineColour, -1639250752);
               }
            }

            if (OpcodeKind.kind2.id * -1372814303 == shape) {
               if (rotation == 0) {
                  toolkit.fillQuad(drawX, drawY, 4, lineColour, 747546675);
               } else if (1 == rotation) {
                  toolkit.drawSpan(drawX + 3, drawY, 4, lineColour, (byte)68);
               } else if (rotation == 2) {
                  toolkit.fillQuad(drawX, 3 + drawY, 4, lineColour, 1773678191);
               } else if (3 == rotation) {
                  toolkit.drawSpan(drawX, drawY, 4, lineColour, (byte)77);
               }
            }
         }
      }

      entity = (MapEntity)scene.getSecondaryObject(plane, x, y, client.secondaryLayer, -7997795);
      if (entity != null) {
         ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-1372841866).getDefinition(entity.getType(1373792989), 1162928699);
         int rotation = entity.getRotation(820751663) & 3;
         int shape = entity.getKind((byte)121);
         if (-1 != type.mapSceneId * -762216121) {
            ScriptOps2.drawObjectSprite(toolkit, type, rotation, drawX, drawY, (byte)1);
         } else if (shape == -1372814303 * OpcodeKind.kind9.id) {
            int lineColour = -1118482;
            if (type.interactionType * -22824303 > 0) {
               lineColour = -1179648;
            }

            if (rotation != 0 && 2 != rotation) {
               toolkit.drawRect(drawX, drawY, 3 + drawX, drawY + 3, lineColour, (byte)1);
            } else {
               toolkit.drawRect(drawX, drawY + 3, 3 + drawX, drawY, lineColour, (byte)1);
            }
         }
      }

      entity = (MapEntity)scene.getWall(plane, x, y, (byte)6);
      if (entity != null) {
         ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-1415489057).getDefinition(entity.getType(1373792989), -19790741);
         int rotation = entity.getRotation(989953621) & 3;
         if (-762216121 * type.mapSceneId != -1) {
            ScriptOps2.drawObjectSprite(toolkit, type, rotation, drawX, drawY, (byte)1);
         }
      }

   }

   /**
    * Same marks for the same three objects as drawWallsAndDecor; only literal call arguments
    * differ.
    */
   static void drawWallsAndDecorC(GraphicsContext toolkit, int plane, int x, int y, int drawX, int drawY, int colour, int interactiveColour) {
      Scene scene = client.activeRegion.getScene(-2045526760);
      MapEntity entity = (MapEntity)scene.getGroundDecoration(plane, x, y, (byte)21);
      if (entity != null) {
         ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-1188465115).getDefinition(entity.getType(1373792989), 660565841);
         int rotation = entity.getRotation(72501477) & 3;
         int shape = entity.getKind((byte)68);
         if (-762216121 * type.mapSceneId != -1) {
            ScriptOps2.drawObjectSprite(toolkit, type, rotation, drawX, drawY, (byte)1);
         } else {
            int lineColour = colour;
            if (-22824303 * type.interactionType > 0) {
               lineColour = interactiveColour;
            }

            if (shape == OpcodeKind.kind0.id * -1372814303 || shape == -1372814303 * OpcodeKind.kind2.id) {
               if (rotation == 0) {
                  toolkit.drawSpan(drawX, drawY, 4, lineColour, (byte)34);
               } else if (1 == rotation) {
                  toolkit.fillQuad(drawX, drawY, 4, lineColour, -1072303622);
               } else if (2 == rotation) {
                  toolkit.drawSpan(3 + drawX, drawY, 4, lineColour, (byte)60);
               } else if (3 == rotation) {
                  toolkit.fillQuad(drawX, 3 + drawY, 4, lineColour, 102162338);
               }
            }

            if (-1372814303 * OpcodeKind.kind3.id == shape) {
               if (rotation == 0) {
                  toolkit.drawTriangle(drawX, drawY, 1, 1, lineColour, -2034785198);
               } else if (1 == rotation) {
                  toolkit.drawTriangle(drawX + 3, drawY, 1, 1, lineColour, -2052543753);
               } else if (rotation == 2) {
                  toolkit.drawTriangle(3 + drawX, drawY + 3, 1, 1, lineColour, -1725682969);
               } else if (rotation == 3) {
                  toolkit.drawTriangle(drawX, drawY + 3, 1, 1, lineColour, -1888387442);
               }
            }

            if (OpcodeKind.kind2.id * -1372814303 == shape) {
               if (rotation == 0) {
                  toolkit.fillQuad(drawX, drawY, 4, lineColour, -56740568);
               } else if (1 == rotation) {
                  toolkit.drawSpan(drawX + 3, drawY, 4, lineColour, (byte)76);
               } else if (rotation == 2) {
                  toolkit.fillQuad(drawX, 3 + drawY, 4, lineColour, 891082385);
               } else if (3 == rotation) {
                  toolkit.drawSpan(drawX, drawY, 4, lineColour, (byte)40);
               }
            }
         }
      }

      entity = (MapEntity)scene.getSecondaryObject(plane, x, y, client.secondaryLayer, 638963257);
      if (entity != null) {
         ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-1534499649).getDefinition(entity.getType(1373792989), 287857395);
         int rotation = entity.getRotation(403382027) & 3;
         int shape = entity.getKind((byte)1);
         if (-1 != type.mapSceneId * -762216121) {
            ScriptOps2.drawObjectSprite(toolkit, type, rotation, drawX, drawY, (byte)1);
         } else if (shape == -1372814303 * OpcodeKind.kind9.id) {
            int lineColour = -1118482;
            if (type.interactionType * -22824303 > 0) {
               lineColour = -1179648;
            }

            if (rotation != 0 && 2 != rotation) {
               toolkit.drawRect(drawX, drawY, 3 + drawX, drawY + 3, lineColour, (byte)1);
            } else {
               toolkit.drawRect(drawX, drawY + 3, 3 + drawX, drawY, lineColour, (byte)1);
            }
         }
      }

      entity = (MapEntity)scene.getWall(plane, x, y, (byte)6);
      if (entity != null) {
         ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(36578713).getDefinition(entity.getType(1373792989), 879204846);
         int rotation = entity.getRotation(-2018258294) & 3;
         if (-762216121 * type.mapSceneId != -1) {
            ScriptOps2.drawObjectSprite(toolkit, type, rotation, drawX, drawY, (byte)1);
         }
      }

   }

   /**
    * Draws one frame of the minimap in order: the prebuilt image rotated around the camera,
    * dispatcher markers, collected icons, client.linkedList markers, object icons, player dots and
    * target markers. Outside state 6 it then adds the destination flag and the local player's
    * mark. Nothing is drawn without a local player or a sprite mask.
    */
   static void drawMinimap(GraphicsContext toolkit, ObjectDefinition widget, int originX, int originY) {
      if (LocalPlayerHolder.localPlayer != null) {
         toolkit.onResize();
         SpriteMask model = widget.getSpriteMask(toolkit, -428226533);
         if (model != null) {
            ClientHelper helper = model.clientHelper;
            toolkit.r(originX, originY, widget.minimapFlag * 516053361 + originX, originY + 437250785 * widget.flagsB);
            // The mask must match the area's size exactly; a mismatch throws IllegalStateException
            // after toolkit.r has already been called.
            if (model.width * 1841065971 != 516053361 * widget.minimapFlag || model.height * 2012841447 != 437250785 * widget.flagsB) {
               throw new IllegalStateException("");
            }

            // mapMode 2 or 5, or a null image (before any successful render or after a clear),
            // skips the map and every marker and goes to toolkit.DA.
            if (2 != 791254827 * mapMode && 791254827 * mapMode != 5 && MapRenderHolder.mapRaster != null) {
               TileCoord base = client.activeRegion.getOffset(578432730);
               int cameraX;
               int cameraY;
               int rotation;
               int zoom;
               // When sharedCounter reads as 6, the view centres on the anchor with plain yaw and
               // a fixed zoom of 4096. Otherwise it uses the player's position, the
               // offset-adjusted yaw and 4096 minus the scaled zoom level. The image is turned by
               // the negated yaw, while icon placement uses the positive yaw.
               if (6 == -1736568489 * GameState.sharedCounter) {
                  cameraX = client.anchorX * -1963101035;
                  cameraY = client.anchorY * 1434877845;
                  rotation = (int)-client.cameraYaw & 0x3fff;
                  zoom = 4096;
               } else {
                  Vector3 position = LocalPlayerHolder.localPlayer.getPosition().position;
                  cameraX = (int)position.x;
                  // The north coordinate: the position's z (its y is the height, as Actor's
                  // transform and ScriptSection.findSceneObjectAt read them).
                  cameraY = (int)position.z;
                  rotation = client.cameraOffset * -1087344277 + (int)-client.cameraYaw & 0x3fff;
                  zoom = 4096 - client.zoomLevel * 1151335888;
               }

               // Camera position in image pixels: the 48 margin plus camera / 128, with y flipped
               // from the scene's bottom edge. Camera (6400, 6400) in a 104-tile-high scene gives
               // (98, 48 + 416 - 50 = 414).
               int imageX = 48 + cameraX / 128;
               int imageY = 48 + client.activeRegion.getSceneHeight((byte)-26) * 4 - cameraY / 128;
               // rotation << 2 widens the 14-bit angle (0..16383) to 0..65532, the same full-turn
               // scale of 65535 used for edge sprites in drawMapEffects.
               MapRenderHolder.mapRaster.drawRotatedSprite(originX + 516053361 * widget.minimapFlag / 2.0F, widget.flagsB * 437250785 / 2.0F + originY, imageX, imageY, zoom, rotation << 2, helper, originX, originY);
               RenderDispatcher dispatcher = client.activeRegion.getRenderState((byte)108);

               // Each node holds a dispatcher index saved during rendering, and the packed id is
               // decoded again. The + 2 is half a 4-pixel tile, so icons sit at tile centres:
               // localX 50 with camera x 6400 gives 2 + 200 - 50 = 152.
               for (IntVar node = (IntVar)markerNodes.getFirst((byte)73); node != null; node = (IntVar)markerNodes.getNext(-1506758775)) {
                  int index = node.integer * 442885445;
                  int localX = (dispatcher.ids[index] >> 14 & 0x3fff) - base.localX * -843659437;
                  int localY = (dispatcher.ids[index] & 0x3fff) - -1518942839 * base.localY;
                  int iconX = 2 + localX * 4 - cameraX / 128;
                  int iconY = 2 + 4 * localY - cameraY / 128;
                  TileOverlayData.drawPolygonShape(toolkit, helper, widget, originX, originY, iconX, iconY, dispatcher.values[index], -1311565441);
               }

               // A type with multi-location children is resolved now, and a null result or
               // contentType -1 skips the entry. A type without children is drawn with its own
               // contentType.
               for (int i = 0; i < markerCount * -1790028331; ++i) {
                  int iconX = markerX[i] * 4 + 2 - cameraX / 128;
                  int iconY = 2 + markerY[i] * 4 - cameraY / 128;
                  ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-296577278).getDefinition(markerTypes[i], 1011745489);
                  if (type.multiLocIds != null) {
                     type = type.resolveTransform(BridgeHolder.loaderA, BridgeHolder.loaderA, 1483111113);
                     if (type == null || 1632487223 * type.contentType == -1) {
                        continue;
                     }
                  }

                  TileOverlayData.drawPolygonShape(toolkit, helper, widget, originX, originY, iconX, iconY, 1632487223 * type.contentType, 1661950601);
               }

               for (Node marker = (Node)client.linkedList.getFirst(-405853513); marker != null; marker = (Node)client.linkedList.getNext(592297810)) {
                  // Keys pack x in bits 0 to 13, y in bits 14 to 27 and the plane in bits 28 and
                  // 29, the reverse x/y order of dispatcher ids. Only markers on selectedLayer are
                  // drawn, each with mapdot sprite 0.
                  int markerPlane = (int)(-7222396723785363401L * marker.key >> 28 & 3L);
                  if (-140716577 * selectedLayer == markerPlane) {
                     int localX = (int)(-7222396723785363401L * marker.key & 0x3fffL) - base.localX * -843659437;
                     int localY = (int)(-7222396723785363401L * marker.key >> 14 & 0x3fffL) - base.localY * -1518942839;
                     int iconX = 2 + 4 * localX - cameraX / 128;
                     int iconY = localY * 4 + 2 - cameraY / 128;
                     MarkerDrawer.drawMarker(widget, helper, originX, originY, iconX, iconY, IntMath.mapdotSprites[0], 1792728264);
                  }
               }

               drawMapObjectIcons(toolkit, cameraX, cameraY, widget, helper, originX, originY);
               drawOtherPlayerDots(cameraX, cameraY, widget, helper, originX, originY);
               TileCoord.drawTargetMarkers(cameraX, cameraY, widget, model, originX, originY, (byte)2);
               // When sharedCounter reads as 6, neither the flag nor the local player's mark is
               // drawn.
               if (6 != -1736568489 * GameState.sharedCounter) {
                  if (offsetX * -220771903 != 0) {
                     // The flag sits at its tile centre (+ 2) and is shifted 2 pixels, half a
                     // tile, for each unit of getRadius above 1: radius 1 adds 0 and radius 3 adds
                     // 4.
                     int flagX = 2 + -883087612 * offsetX - cameraX / 128 + (LocalPlayerHolder.localPlayer.getRadius(-205947073) - 1) * 2;
                     int flagY = 527262396 * offsetY + 2 - cameraY / 128 + (LocalPlayerHolder.localPlayer.getRadius(1588228794) - 1) * 2;
                     MarkerDrawer.drawMarker(widget, helper, originX, originY, flagX, flagY, MapFlag.mapflagSprites[useAltIcon ? 1 : 0], 2008892785);
                  }

                  if (!LocalPlayerHolder.localPlayer.hidden) {
                     // The local player's mark is 3 by 3 and starts one pixel up and left of the
                     // area centre, so the centre pixel is its middle; it is skipped when the
                     // player is hidden.
                     toolkit.drawTriangle(516053361 * widget.minimapFlag / 2 + originX - 1, widget.flagsB * 437250785 / 2 + originY - 1, 3, 3, -1, -2059529707);
                  }
               }

            } else {
               toolkit.DA(-16777216, helper, originX, originY);
            }
         }
      }
   }

   /**
    * Restores mapMode, offsetX and offsetY to their declared values and leaves selectedLayer as it
    * is.
    */
   static void resetMapSettingsC() {
      mapMode = 0;
      offsetX = 385104319;
      offsetY = 1806762417;
   }

   /**
    * Draws a hint sprite for (dx, dy) when its squared distance is at most maxDistanceSq. If all
    * four sprite corners fall inside the mask, the sprite is drawn at the point; otherwise an edge
    * sprite is drawn on the map border, turned toward the point.
    */
   static void drawMapEffects(ObjectDefinition widget, SpriteMask model, int originX, int originY, int dx, int dy, int spriteIndex, long maxDistanceSq) {
      int distanceSq = dy * dy + dx * dx;
      if (distanceSq <= maxDistanceSq) {
         int angle;
         if (6 == GameState.sharedCounter * -1736568489) {
            angle = (int)client.cameraYaw & 0x3fff;
         } else {
            angle = (int)client.cameraYaw + -1087344277 * client.cameraOffset & 0x3fff;
         }

         int sin = TrigTables.sinTable[angle];
         int cos = TrigTables.cosTable[angle];
         if (-1736568489 * GameState.sharedCounter != 6) {
            sin = sin * 256 / (256 + -1001783331 * client.zoomLevel);
            cos = cos * 256 / (256 + client.zoomLevel * -1001783331);
         }

         int rotatedX = sin * dy + dx * cos >> 14;
         int rotatedY = dy * cos - dx * sin >> 14;
         AbstractRasterizer sprite = ClientException.hintMapmarkerSprites[spriteIndex];
         // getOffsetY gives the width and getClipWidth the height used for the box. top subtracts
         // the full height, so the sprite's bottom edge sits on the point's row.
         int spriteWidth = sprite.getOffsetY();
         int spriteHeight = sprite.getClipWidth();
         int left = rotatedX + 516053361 * widget.minimapFlag / 2 - spriteWidth / 2;
         int right = spriteWidth + left;
         int top = widget.flagsB * 437250785 / 2 + -rotatedY - spriteHeight;
         int bottom = top + spriteHeight;
         // Corners are tested relative to the area origin; originX and originY are added only when
         // drawing.
         if (model.isInside(left, top, 1836511576) && model.isInside(right, top, 1835165248) && model.isInside(left, bottom, 1987589748) && model.isInside(right, bottom, 2136465626)) {
            sprite.drawTransformedSprite(originX + left, originY + top, model.clientHelper, originX, originY);
         } else {
            // Off the visible area: draw a pointer on the edge, rotated towards the target.
            double direction = Math.atan2(rotatedX, rotatedY);
            // atan2(x, y) measures the angle clockwise from straight up, and the pointer sits 6
            // pixels inside the smaller half-side. A point due right (rotatedX 100, rotatedY 0)
            // gives π/2, edgeX = edgeDistance, edgeY = 0 and a rotation of 65535 * -0.25,
            // truncated to -16383.
            int edgeDistance = Math.min(widget.minimapFlag * 516053361 / 2, 437250785 * widget.flagsB / 2);
            edgeDistance -= 6;
            int edgeX = (int)(Math.sin(direction) * edgeDistance);
            int edgeY = (int)(Math.cos(direction) * edgeDistance);
            // A full circle maps to 65535 rotation units, negated. edgeY is subtracted because
            // screen y grows downward.
            MapEdgeHint.hintMapedgeSprites[spriteIndex].drawSpriteCenteredAlt(originX + 516053361 * widget.minimapFlag / 2.0F + edgeX, originY + 437250785 * widget.flagsB / 2.0F - edgeY, 4096, (int)(65535.0 * (-direction / 6.283185307179586)));
         }

      }
   }

   /**
    * Same as drawMapObjectIcons: each active object on the local player's plane with a visible,
    * flagged frame, resolved first when it has transforms, gets its mapIconId shape or mapdot
    * sprite 1.
    */
   static void drawMapObjectIconsB(GraphicsContext toolkit, int cameraX, int cameraY, ObjectDefinition widget, ClientHelper helper, int originX, int originY) {
      for (int i = 0; i < 1002221073 * client.previousCount; ++i) {
         ObjectVar node = (ObjectVar)client.npcTable.get(client.previousIndices[i]);
         if (node != null) {
            NpcEntity entity = (NpcEntity)node.object;
            if (entity.isActive(852302737) && entity.plane == LocalPlayerHolder.localPlayer.plane) {
               ActiveFrame frame = entity.definition;
               if (frame != null && frame.transforms != null) {
                  frame = frame.resolve(BridgeHolder.loaderA, BridgeHolder.loaderA, -1873125472);
               }

               if (frame != null && frame.visible && frame.flagged) {
                  Vector3 position = entity.getPosition().position;
                  int dx = (int)position.x / 128 - cameraX / 128;
                  int dy = (int)position.z / 128 - cameraY / 128;
                  if (frame.mapIconId * -1221862701 != -1) {
                     TileOverlayData.drawPolygonShape(toolkit, helper, widget, originX, originY, dx, dy, frame.mapIconId * -1221862701, 1624827188);
                  } else {
                     MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[1], 1749025225);
                  }
               }
            }
         }
      }

   }

   /**
    * Same test as isLocationEmpty: true unless a present ground decoration, secondary object or
    * wall fails isEntryHidden.
    */
   static boolean isNotRestrictedB(int plane, int x, int y) {
      Scene scene = client.activeRegion.getScene(-2045526760);
      boolean result = true;
      MapEntity entity = (MapEntity)scene.getGroundDecoration(plane, x, y, (byte)58);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      entity = (MapEntity)scene.getSecondaryObject(plane, x, y, client.secondaryLayer, -302885796);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      entity = (MapEntity)scene.getWall(plane, x, y, (byte)6);
      if (entity != null) {
         result &= WorkerThreadBase.isEntryHidden(entity, (byte)1);
      }

      return result;
   }

   /**
    * Same test as isNotRestricted: true for no map scene or no sprite, otherwise the map-scene
    * entry's isReady result.
    */
   static boolean isNotRestrictedC(MapEntity entity) {
      ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(746585058).getDefinition(entity.getType(1373792989), 562564809);
      if (-1 == -762216121 * type.mapSceneId) {
         return true;
      } else {
         CacheIndexFile entry = LoadingStateManager.definitionStore.getDefinition(-762216121 * type.mapSceneId, 482778679);
         return entry.spriteId * 2039904785 == -1 ? true : entry.isReady(1081544376);
      }
   }

   /**
    * Same player walk, filters and sprite priority as drawOtherPlayerDots.
    */
   static void drawNpcDotsB(int cameraX, int cameraY, ObjectDefinition widget, ClientHelper helper, int originX, int originY) {
      int count = -583589671 * EntityRegistry.highPriorityCount;
      int[] ids = EntityRegistry.highPriorityIndices;

      for (int i = 0; i < count; ++i) {
         Player player = client.players[ids[i]];
         if (player != null && player.isVisible(-94814462) && !player.hidden && player != LocalPlayerHolder.localPlayer && LocalPlayerHolder.localPlayer.plane == player.plane) {
            Vector3 position = player.getPosition().position;
            int dx = (int)position.x / 128 - cameraX / 128;
            int dy = (int)position.z / 128 - cameraY / 128;
            boolean isFriend = false;

            for (int j = 0; j < 1907362565 * client.friendCount; ++j) {
               Contact friend = client.contacts[j];
               if (player.name.equals(friend.name) && 407771937 * friend.world != 0) {
                  isFriend = true;
                  break;
               }
            }

            boolean inNameList = false;

            for (int j = 0; j < 845314169 * ClanChat.memberCount; ++j) {
               if (player.name.equals(ClanMembers.members[j].name)) {
                  inNameList = true;
                  break;
               }
            }

            boolean sameTeam = false;
            if (-881251569 * LocalPlayerHolder.localPlayer.teamId != 0 && -881251569 * player.teamId != 0 && -881251569 * player.teamId == -881251569 * LocalPlayerHolder.localPlayer.teamId) {
               sameTeam = true;
            }

            if (player.primaryMarked) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[6], 2140321659);
            } else if (sameTeam) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[4], 1903296676);
            } else if (player.secondaryMarked) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[7], 2090558735);
            } else if (isFriend) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[3], 1711979554);
            } else if (inNameList) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[5], 1757006476);
            } else {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[2], 1704230965);
            }
         }
      }

   }

   /**
    * Same drawing sequence as drawMinimap, but calls drawMapObjectIconsB and drawNpcDotsB for the
    * object icons and player dots.
    */
   static void drawMinimapB(GraphicsContext toolkit, ObjectDefinition widget, int originX, int originY) {
      if (LocalPlayerHolder.localPlayer != null) {
         toolkit.onResize();
         SpriteMask model = widget.getSpriteMask(toolkit, -1853834839);
         if (model != null) {
            ClientHelper helper = model.clientHelper;
            toolkit.r(originX, originY, widget.minimapFlag * 516053361 + originX, originY + 437250785 * widget.flagsB);
            if (model.width * 1841065971 != 516053361 * widget.minimapFlag || model.height * 2012841447 != 437250785 * widget.flagsB) {
               throw new IllegalStateException("");
            }

            if (2 != 791254827 * mapMode && 791254827 * mapMode != 5 && MapRenderHolder.mapRaster != null) {
               TileCoord base = client.activeRegion.getOffset(937572930);
               int cameraX;
               int cameraY;
               int rotation;
               int zoom;
               if (6 == -1736568489 * GameState.sharedCounter) {
                  cameraX = client.anchorX * -1963101035;
                  cameraY = client.anchorY * 1434877845;
                  rotation = (int)-client.cameraYaw & 0x3fff;
                  zoom = 4096;
               } else {
                  Vector3 position = LocalPlayerHolder.localPlayer.getPosition().position;
                  cameraX = (int)position.x;
                  // The north coordinate: the position's z (its y is the height, as Actor's
                  // transform and ScriptSection.findSceneObjectAt read them).
                  cameraY = (int)position.z;
                  rotation = client.cameraOffset * -1087344277 + (int)-client.cameraYaw & 0x3fff;
                  zoom = 4096 - client.zoomLevel * 1151335888;
               }

               int imageX = 48 + cameraX / 128;
               int imageY = 48 + client.activeRegion.getSceneHeight((byte)-67) * 4 - cameraY / 128;
               MapRenderHolder.mapRaster.drawRotatedSprite(originX + 516053361 * widget.minimapFlag / 2.0F, widget.flagsB * 437250785 / 2.0F + originY, imageX, imageY, zoom, rotation << 2, helper, originX, originY);
               RenderDispatcher dispatcher = client.activeRegion.getRenderState((byte)16);

               for (IntVar node = (IntVar)markerNodes.getFirst((byte)25); node != null; node = (IntVar)markerNodes.getNext(-1856184179)) {
                  int index = node.integer * 442885445;
                  int localX = (dispatcher.ids[index] >> 14 & 0x3fff) - base.localX * -843659437;
                  int localY = (dispatcher.ids[index] & 0x3fff) - -1518942839 * base.localY;
                  int iconX = 2 + localX * 4 - cameraX / 128;
                  int iconY = 2 + 4 * localY - cameraY / 128;
                  TileOverlayData.drawPolygonShape(toolkit, helper, widget, originX, originY, iconX, iconY, dispatcher.values[index], 1616082723);
               }

               for (int i = 0; i < markerCount * -1790028331; ++i) {
                  int iconX = markerX[i] * 4 + 2 - cameraX / 128;
                  int iconY = 2 + markerY[i] * 4 - cameraY / 128;
                  ObjectDefinition4 type = client.activeRegion.getDefinitionLoader(-443563016).getDefinition(markerTypes[i], 1968432963);
                  if (type.multiLocIds != null) {
                     type = type.resolveTransform(BridgeHolder.loaderA, BridgeHolder.loaderA, 1277876785);
                     if (type == null || 1632487223 * type.contentType == -1) {
                        continue;
                     }
                  }

                  TileOverlayData.drawPolygonShape(toolkit, helper, widget, originX, originY, iconX, iconY, 1632487223 * type.contentType, 1382099703);
               }

               for (Node marker = (Node)client.linkedList.getFirst(-405853513); marker != null; marker = (Node)client.linkedList.getNext(1797266231)) {
                  int markerPlane = (int)(-7222396723785363401L * marker.key >> 28 & 3L);
                  if (-140716577 * selectedLayer == markerPlane) {
                     int localX = (int)(-7222396723785363401L * marker.key & 0x3fffL) - base.localX * -843659437;
                     int localY = (int)(-7222396723785363401L * marker.key >> 14 & 0x3fffL) - base.localY * -1518942839;
                     int iconX = 2 + 4 * localX - cameraX / 128;
                     int iconY = localY * 4 + 2 - cameraY / 128;
                     MarkerDrawer.drawMarker(widget, helper, originX, originY, iconX, iconY, IntMath.mapdotSprites[0], 1964659633);
                  }
               }

               drawMapObjectIconsB(toolkit, cameraX, cameraY, widget, helper, originX, originY);
               drawNpcDotsB(cameraX, cameraY, widget, helper, originX, originY);
               TileCoord.drawTargetMarkers(cameraX, cameraY, widget, model, originX, originY, (byte)2);
               if (6 != -1736568489 * GameState.sharedCounter) {
                  if (offsetX * -220771903 != 0) {
                     int flagX = 2 + -883087612 * offsetX - cameraX / 128 + (LocalPlayerHolder.localPlayer.getRadius(-2010604538) - 1) * 2;
                     int flagY = 527262396 * offsetY + 2 - cameraY / 128 + (LocalPlayerHolder.localPlayer.getRadius(-793929078) - 1) * 2;
                     MarkerDrawer.drawMarker(widget, helper, originX, originY, flagX, flagY, MapFlag.mapflagSprites[useAltIcon ? 1 : 0], 1960513654);
                  }

                  if (!LocalPlayerHolder.localPlayer.hidden) {
                     toolkit.drawTriangle(516053361 * widget.minimapFlag / 2 + originX - 1, widget.flagsB * 437250785 / 2 + originY - 1, 3, 3, -1, -1821775084);
                  }
               }

            } else {
               toolkit.DA(-16777216, helper, originX, originY);
            }
         }
      }
   }

   /**
    * Draws each hint arrow that is non-null and has a non-zero type, during the visible half of
    * its blink. Type 1 targets an npcTable entry, type 2 a fixed point with its own range, and
    * type 10 a player index. Types 1 and 10 use a fixed squared limit of 360000, which is 600
    * pixels.
    */
   static void drawHintArrows(int cameraX, int cameraY, ObjectDefinition widget, SpriteMask model, int originX, int originY) {
      HintArrow[] arrows = client.hintArrows;

      for (int i = 0; i < arrows.length; ++i) {
         HintArrow arrow = arrows[i];
         // Arrows blink: drawn during the first half of every 20-cycle period.
         if (arrow != null && arrow.type * -959408361 != 0 && -1255739433 * client.gameCycle % 20 < 10) {
            if (1 == arrow.type * -959408361) {
               // A missing npc entry draws nothing for this arrow.
               ObjectVar node = (ObjectVar)client.npcTable.get(arrow.targetIndex * 1367340567);
               if (node != null) {
                  NpcEntity entity = (NpcEntity)node.object;
                  Vector3 position = entity.getPosition().position;
                  int dx = (int)position.x / 128 - cameraX / 128;
                  int dy = (int)position.z / 128 - cameraY / 128;
                  drawMapEffects(widget, model, originX, originY, dx, dy, -1173800911 * arrow.sprite, 360000L);
               }
            }

            if (arrow.type * -959408361 == 2) {
               int dx = 2118533223 * arrow.x / 128 - cameraX / 128;
               int dy = arrow.y * -1944207987 / 128 - cameraY / 128;
               // range is shifted left by 7 and then squared as a long; a range reading of 10
               // gives 1280 and a limit of 1638400.
               long range = arrow.range * -1296265199 << 7;
               range *= range;
               drawMapEffects(widget, model, originX, originY, dx, dy, arrow.sprite * -1173800911, range);
            }

            // The index is checked against client.players before the read, and a null slot draws
            // nothing.
            if (10 == -959408361 * arrow.type && arrow.targetIndex * 1367340567 >= 0 && 1367340567 * arrow.targetIndex < client.players.length) {
               Player player = client.players[1367340567 * arrow.targetIndex];
               if (player != null) {
                  Vector3 position = player.getPosition().position;
                  int dx = (int)position.x / 128 - cameraX / 128;
                  int dy = (int)position.z / 128 - cameraY / 128;
                  drawMapEffects(widget, model, originX, originY, dx, dy, arrow.sprite * -1173800911, 360000L);
               }
            }
         }
      }

   }

   /**
    * Same two writes as clearMapImageCache: the image is dropped and selectedLayer returns to its
    * declared value.
    */
   public static void releaseMapImage() {
      MapRenderHolder.mapRaster = null;
      selectedLayer = 1105385953;
   }

   /**
    * Draws a map element at (dx, dy). If it has offsets, its polygon is filled and outlined; then
    * its sprite is drawn through MarkerDrawer and its label above the sprite. An element that is
    * null, not visible or not available from BridgeHolder.loaderA draws nothing.
    */
   static void drawMapPolygon(GraphicsContext toolkit, ClientHelper helper, ObjectDefinition widget, int originX, int originY, int dx, int dy, int elementId) {
      IconInfo element = CachedIndexHolders.cachedIndexHolder.loadModel(elementId, -1665559172);
      if (element != null && element.visible && element.isAvailable(BridgeHolder.loaderA, BridgeHolder.loaderA, 837571763)) {
         if (element.offsets != null) {
            // offsets alternate x and y in tiles; each is multiplied by 4 to image pixels, added
            // to (dx, dy) and rotated as in drawMapLabel. With sin 0 and cos 16384, offset (2, 0)
            // and dx 10 give x = centre + 18.
            int[] points = new int[element.offsets.length];

            for (int i = 0; i < points.length / 2; ++i) {
               int angle;
               if (GameState.sharedCounter * -1736568489 == 6) {
                  angle = (int)client.cameraYaw & 0x3fff;
               } else {
                  angle = client.cameraOffset * -1087344277 + (int)client.cameraYaw & 0x3fff;
               }

               int sin = TrigTables.sinTable[angle];
               int cos = TrigTables.cosTable[angle];
               if (6 != GameState.sharedCounter * -1736568489) {
                  sin = sin * 256 / (client.zoomLevel * -1001783331 + 256);
                  cos = cos * 256 / (256 + client.zoomLevel * -1001783331);
               }

               points[2 * i] = originX + 516053361 * widget.minimapFlag / 2 + ((4 * element.offsets[2 * i + 1] + dy) * sin + (dx + element.offsets[2 * i] * 4) * cos >> 14);
               points[i * 2 + 1] = 437250785 * widget.flagsB / 2 + originY - ((4 * element.offsets[1 + 2 * i] + dy) * cos - sin * (element.offsets[i * 2] * 4 + dx) >> 14);
            }

            // Filling uses the widget's mask rows; without a mask the polygon is only outlined.
            SpriteMask model = widget.getSpriteMask(toolkit, 1191347733);
            if (model != null) {
               PolygonFiller.fill(toolkit, points, 1875147967 * element.fillColour, model.rowStarts, model.rowWidths);
            }

            // For thick lines each edge is ordered left to right, or top to bottom when vertical,
            // before drawing. Edge i takes colour lineColours[lineColourIndices[i] & 0xff].
            if (element.lineWidth * 1848859429 > 0) {
               // Edge i joins vertex i to vertex i + 1, so n vertices give n - 1 edges here, plus
               // the closing edge drawn after the loop.
               for (int i = 0; i < points.length / 2 - 1; ++i) {
                  int x1 = points[2 * i];
                  int y1 = points[2 * i + 1];
                  int x2 = points[2 * (i + 1)];
                  int y2 = points[1 + (i + 1) * 2];
                  if (x2 < x1) {
                     int swapX = x1;
                     int swapY = y1;
                     x1 = x2;
                     y1 = y2;
                     x2 = swapX;
                     y2 = swapY;
                  } else if (x1 == x2 && y2 < y1) {
                     int swapY = y1;
                     y1 = y2;
                     y2 = swapY;
                  }

                  toolkit.drawLine(x1, y1, x2, y2, element.lineColours[element.lineColourIndices[i] & 0xff], 1, helper, originX, originY, element.lineWidth * 1848859429, -2127412269 * element.dashLength, element.gapLength * -1423965349);
               }

               // The closing edge joins the last point back to the first and uses the last lineColourIndices
               // entry.
               int lastX = points[points.length - 2];
               int lastY = points[points.length - 1];
               int firstX = points[0];
               int firstY = points[1];
               if (firstX < lastX) {
                  int swapX = lastX;
                  int swapY = lastY;
                  lastX = firstX;
                  lastY = firstY;
                  firstX = swapX;
                  firstY = swapY;
               } else if (lastX == firstX && firstY < lastY) {
                  int swapY = lastY;
                  lastY = firstY;
                  firstY = swapY;
               }

               toolkit.drawLine(lastX, lastY, firstX, firstY, element.lineColours[element.lineColourIndices[element.lineColourIndices.length - 1] & 0xff], 1, helper, originX, originY, element.lineWidth * 1848859429, element.dashLength * -2127412269, -1423965349 * element.gapLength);
            } else {
               // Thin outlines use drawLineSimple without reordering endpoints, and take colours
               // through the same indices.
               for (int i = 0; i < points.length / 2 - 1; ++i) {
                  toolkit.drawLineSimple(points[i * 2], points[2 * i + 1], points[(1 + i) * 2], points[2 * (1 + i) + 1], element.lineColours[element.lineColourIndices[i] & 0xff], 1, helper, originX, originY);
               }

               toolkit.drawLineSimple(points[points.length - 2], points[points.length - 1], points[0], points[1], element.lineColours[element.lineColourIndices[element.lineColourIndices.length - 1] & 0xff], 1, helper, originX, originY);
            }
         }

         AbstractRasterizer sprite = null;
         // A spriteId of -1 means no sprite. A sprite that fails to load also skips the marker and
         // leaves labelOffset at 0.
         if (-1 != element.spriteId * 478735571) {
            sprite = element.getSprite(toolkit, false, -1227126259);
            if (sprite != null) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, sprite, 2050833259);
            }
         }

         if (element.label != null) {
            int labelOffset = 0;
            if (sprite != null) {
               // drawMapLabel subtracts this from the label's y, which lifts the text above the
               // sprite.
               labelOffset = sprite.getClipWidth();
            }

            TextRenderer renderer = MinimapRenderer.textRenderer;
            BitmapFont font = MapIconLoader.p11FontMetrics;
            // labelSize 1 and 2 pick other renderer and font pairs. Any other value keeps the
            // defaults.
            if (1 == 599615467 * element.labelSize) {
               renderer = RegionTools.textRenderer;
               font = WidgetSender.font;
            }

            if (element.labelSize * 599615467 == 2) {
               renderer = ObjectDefinitionLoader.textRenderer;
               font = RenderBenchmark.font;
            }

            MinimapHelper.drawMapLabel(widget, helper, originX, originY, dx, dy, labelOffset, element.label, renderer, font, -2130627869 * element.labelColour);
         }

      }
   }

   /**
    * Same drawing as drawMapPolygon: fill and outline when offsets exist, then the sprite, then
    * the label.
    */
   static void drawMapPolygonB(GraphicsContext toolkit, ClientHelper helper, ObjectDefinition widget, int originX, int originY, int dx, int dy, int elementId) {
      IconInfo element = CachedIndexHolders.cachedIndexHolder.loadModel(elementId, 688388205);
      if (element != null && element.visible && element.isAvailable(BridgeHolder.loaderA, BridgeHolder.loaderA, 837571763)) {
         if (element.offsets != null) {
            // Vertices are scaled by 4, offset and rotated exactly as in drawMapPolygon.
            int[] points = new int[element.offsets.length];

            for (int i = 0; i < points.length / 2; ++i) {
               int angle;
               if (GameState.sharedCounter * -1736568489 == 6) {
                  angle = (int)client.cameraYaw & 0x3fff;
               } else {
                  angle = client.cameraOffset * -1087344277 + (int)client.cameraYaw & 0x3fff;
               }

               int sin = TrigTables.sinTable[angle];
               int cos = TrigTables.cosTable[angle];
               if (6 != GameState.sharedCounter * -1736568489) {
                  sin = sin * 256 / (client.zoomLevel * -1001783331 + 256);
                  cos = cos * 256 / (256 + client.zoomLevel * -1001783331);
               }

               points[2 * i] = originX + 516053361 * widget.minimapFlag / 2 + ((4 * element.offsets[2 * i + 1] + dy) * sin + (dx + element.offsets[2 * i] * 4) * cos >> 14);
               points[i * 2 + 1] = 437250785 * widget.flagsB / 2 + originY - ((4 * element.offsets[1 + 2 * i] + dy) * cos - sin * (element.offsets[i * 2] * 4 + dx) >> 14);
            }

            SpriteMask model = widget.getSpriteMask(toolkit, 90233055);
            if (model != null) {
               PolygonFiller.fill(toolkit, points, 1875147967 * element.fillColour, model.rowStarts, model.rowWidths);
            }

            if (element.lineWidth * 1848859429 > 0) {
               for (int i = 0; i < points.length / 2 - 1; ++i) {
                  int x1 = points[2 * i];
                  int y1 = points[2 * i + 1];
                  int x2 = points[2 * (i + 1)];
                  int y2 = points[1 + (i + 1) * 2];
                  if (x2 < x1) {
                     int swapX = x1;
                     int swapY = y1;
                     x1 = x2;
                     y1 = y2;
                     x2 = swapX;
                     y2 = swapY;
                  } else if (x1 == x2 && y2 < y1) {
                     int swapY = y1;
                     y1 = y2;
                     y2 = swapY;
                  }

                  toolkit.drawLine(x1, y1, x2, y2, element.lineColours[element.lineColourIndices[i] & 0xff], 1, helper, originX, originY, element.lineWidth * 1848859429, -2127412269 * element.dashLength, element.gapLength * -1423965349);
               }

               int lastX = points[points.length - 2];
               int lastY = points[points.length - 1];
               int firstX = points[0];
               int firstY = points[1];
               if (firstX < lastX) {
                  int swapX = lastX;
                  int swapY = lastY;
                  lastX = firstX;
                  lastY = firstY;
                  firstX = swapX;
                  firstY = swapY;
               } else if (lastX == firstX && firstY < lastY) {
                  int swapY = lastY;
                  lastY = firstY;
                  firstY = swapY;
               }

               toolkit.drawLine(lastX, lastY, firstX, firstY, element.lineColours[element.lineColourIndices[element.lineColourIndices.length - 1] & 0xff], 1, helper, originX, originY, element.lineWidth * 1848859429, element.dashLength * -2127412269, -1423965349 * element.gapLength);
            } else {
               for (int i = 0; i < points.length / 2 - 1; ++i) {
                  toolkit.drawLineSimple(points[i * 2], points[2 * i + 1], points[(1 + i) * 2], points[2 * (1 + i) + 1], element.lineColours[element.lineColourIndices[i] & 0xff], 1, helper, originX, originY);
               }

               toolkit.drawLineSimple(points[points.length - 2], points[points.length - 1], points[0], points[1], element.lineColours[element.lineColourIndices[element.lineColourIndices.length - 1] & 0xff], 1, helper, originX, originY);
            }
         }

         AbstractRasterizer sprite = null;
         if (-1 != element.spriteId * 478735571) {
            sprite = element.getSprite(toolkit, false, 1481583696);
            if (sprite != null) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, sprite, 2010067798);
            }
         }

         if (element.label != null) {
            int labelOffset = 0;
            if (sprite != null) {
               labelOffset = sprite.getClipWidth();
            }

            TextRenderer renderer = MinimapRenderer.textRenderer;
            BitmapFont font = MapIconLoader.p11FontMetrics;
            if (1 == 599615467 * element.labelSize) {
               renderer = RegionTools.textRenderer;
               font = WidgetSender.font;
            }

            if (element.labelSize * 599615467 == 2) {
               renderer = ObjectDefinitionLoader.textRenderer;
               font = RenderBenchmark.font;
            }

            MinimapHelper.drawMapLabel(widget, helper, originX, originY, dx, dy, labelOffset, element.label, renderer, font, -2130627869 * element.labelColour);
         }

      }
   }

   /**
    * Same drawing as drawMapPolygon: fill and outline, sprite through MarkerDrawer, then the label
    * in the font chosen by labelSize.
    */
   static void drawMapPolygonC(GraphicsContext toolkit, ClientHelper helper, ObjectDefinition widget, int originX, int originY, int dx, int dy, int elementId) {
      IconInfo element = CachedIndexHolders.cachedIndexHolder.loadModel(elementId, 74546364);
      if (element != null && element.visible && element.isAvailable(BridgeHolder.loaderA, BridgeHolder.loaderA, 837571763)) {
         if (element.offsets != null) {
            int[] points = new int[element.offsets.length];

            for (int i = 0; i < points.length / 2; ++i) {
               int angle;
               if (GameState.sharedCounter * -1736568489 == 6) {
                  angle = (int)client.cameraYaw & 0x3fff;
               } else {
                  angle = client.cameraOffset * -1087344277 + (int)client.cameraYaw & 0x3fff;
               }

               int sin = TrigTables.sinTable[angle];
               int cos = TrigTables.cosTable[angle];
               if (6 != GameState.sharedCounter * -1736568489) {
                  sin = sin * 256 / (client.zoomLevel * -1001783331 + 256);
                  cos = cos * 256 / (256 + client.zoomLevel * -1001783331);
               }

               points[2 * i] = originX + 516053361 * widget.minimapFlag / 2 + ((4 * element.offsets[2 * i + 1] + dy) * sin + (dx + element.offsets[2 * i] * 4) * cos >> 14);
               points[i * 2 + 1] = 437250785 * widget.flagsB / 2 + originY - ((4 * element.offsets[1 + 2 * i] + dy) * cos - sin * (element.offsets[i * 2] * 4 + dx) >> 14);
            }

            SpriteMask model = widget.getSpriteMask(toolkit, -1239826405);
            if (model != null) {
               PolygonFiller.fill(toolkit, points, 1875147967 * element.fillColour, model.rowStarts, model.rowWidths);
            }

            if (element.lineWidth * 1848859429 > 0) {
               for (int i = 0; i < points.length / 2 - 1; ++i) {
                  int x1 = points[2 * i];
                  int y1 = points[2 * i + 1];
                  int x2 = points[2 * (i + 1)];
                  int y2 = points[1 + (i + 1) * 2];
                  if (x2 < x1) {
                     int swapX = x1;
                     int swapY = y1;
                     x1 = x2;
                     y1 = y2;
                     x2 = swapX;
                     y2 = swapY;
                  } else if (x1 == x2 && y2 < y1) {
                     int swapY = y1;
                     y1 = y2;
                     y2 = swapY;
                  }

                  toolkit.drawLine(x1, y1, x2, y2, element.lineColours[element.lineColourIndices[i] & 0xff], 1, helper, originX, originY, element.lineWidth * 1848859429, -2127412269 * element.dashLength, element.gapLength * -1423965349);
               }

               int lastX = points[points.length - 2];
               int lastY = points[points.length - 1];
               int firstX = points[0];
               int firstY = points[1];
               if (firstX < lastX) {
                  int swapX = lastX;
                  int swapY = lastY;
                  lastX = firstX;
                  lastY = firstY;
                  firstX = swapX;
                  firstY = swapY;
               } else if (lastX == firstX && firstY < lastY) {
                  int swapY = lastY;
                  lastY = firstY;
                  firstY = swapY;
               }

               toolkit.drawLine(lastX, lastY, firstX, firstY, element.lineColours[element.lineColourIndices[element.lineColourIndices.length - 1] & 0xff], 1, helper, originX, originY, element.lineWidth * 1848859429, element.dashLength * -2127412269, -1423965349 * element.gapLength);
            } else {
               for (int i = 0; i < points.length / 2 - 1; ++i) {
                  toolkit.drawLineSimple(points[i * 2], points[2 * i + 1], points[(1 + i) * 2], points[2 * (1 + i) + 1], element.lineColours[element.lineColourIndices[i] & 0xff], 1, helper, originX, originY);
               }

               toolkit.drawLineSimple(points[points.length - 2], points[points.length - 1], points[0], points[1], element.lineColours[element.lineColourIndices[element.lineColourIndices.length - 1] & 0xff], 1, helper, originX, originY);
            }
         }

         AbstractRasterizer sprite = null;
         if (-1 != element.spriteId * 478735571) {
            sprite = element.getSprite(toolkit, false, -1982956183);
            if (sprite != null) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, sprite, 2110775777);
            }
         }

         if (element.label != null) {
            int labelOffset = 0;
            if (sprite != null) {
               labelOffset = sprite.getClipWidth();
            }

            TextRenderer renderer = MinimapRenderer.textRenderer;
            BitmapFont font = MapIconLoader.p11FontMetrics;
            if (1 == 599615467 * element.labelSize) {
               renderer = RegionTools.textRenderer;
               font = WidgetSender.font;
            }

            if (element.labelSize * 599615467 == 2) {
               renderer = ObjectDefinitionLoader.textRenderer;
               font = RenderBenchmark.font;
            }

            MinimapHelper.drawMapLabel(widget, helper, originX, originY, dx, dy, labelOffset, element.label, renderer, font, -2130627869 * element.labelColour);
         }

      }
   }

   /**
    * Same drawing as drawMapPolygon: fill and outline, sprite through MarkerDrawer, then the label
    * in the font chosen by labelSize.
    */
   static void drawMapPolygonD(GraphicsContext toolkit, ClientHelper helper, ObjectDefinition widget, int originX, int originY, int dx, int dy, int elementId) {
      IconInfo element = CachedIndexHolders.cachedIndexHolder.loadModel(elementId, 829227686);
      if (element != null && element.visible && element.isAvailable(BridgeHolder.loaderA, BridgeHolder.loaderA, 837571763)) {
         if (element.offsets != null) {
            int[] points = new int[element.offsets.length];

            for (int i = 0; i < points.length / 2; ++i) {
               int angle;
               if (GameState.sharedCounter * -1736568489 == 6) {
                  angle = (int)client.cameraYaw & 0x3fff;
               } else {
                  angle = client.cameraOffset * -1087344277 + (int)client.cameraYaw & 0x3fff;
               }

               int sin = TrigTables.sinTable[angle];
               int cos = TrigTables.cosTable[angle];
               if (6 != GameState.sharedCounter * -1736568489) {
                  sin = sin * 256 / (client.zoomLevel * -1001783331 + 256);
                  cos = cos * 256 / (256 + client.zoomLevel * -1001783331);
               }

               points[2 * i] = originX + 516053361 * widget.minimapFlag / 2 + ((4 * element.offsets[2 * i + 1] + dy) * sin + (dx + element.offsets[2 * i] * 4) * cos >> 14);
               points[i * 2 + 1] = 437250785 * widget.flagsB / 2 + originY - ((4 * element.offsets[1 + 2 * i] + dy) * cos - sin * (element.offsets[i * 2] * 4 + dx) >> 14);
            }

            SpriteMask model = widget.getSpriteMask(toolkit, 320979825);
            if (model != null) {
               PolygonFiller.fill(toolkit, points, 1875147967 * element.fillColour, model.rowStarts, model.rowWidths);
            }

            if (element.lineWidth * 1848859429 > 0) {
               for (int i = 0; i < points.length / 2 - 1; ++i) {
                  int x1 = points[2 * i];
                  int y1 = points[2 * i + 1];
                  int x2 = points[2 * (i + 1)];
                  int y2 = points[1 + (i + 1) * 2];
                  if (x2 < x1) {
                     int swapX = x1;
                     int swapY = y1;
                     x1 = x2;
                     y1 = y2;
                     x2 = swapX;
                     y2 = swapY;
                  } else if (x1 == x2 && y2 < y1) {
                     int swapY = y1;
                     y1 = y2;
                     y2 = swapY;
                  }

                  toolkit.drawLine(x1, y1, x2, y2, element.lineColours[element.lineColourIndices[i] & 0xff], 1, helper, originX, originY, element.lineWidth * 1848859429, -2127412269 * element.dashLength, element.gapLength * -1423965349);
               }

               int lastX = points[points.length - 2];
               int lastY = points[points.length - 1];
               int firstX = points[0];
               int firstY = points[1];
               if (firstX < lastX) {
                  int swapX = lastX;
                  int swapY = lastY;
                  lastX = firstX;
                  lastY = firstY;
                  firstX = swapX;
                  firstY = swapY;
               } else if (lastX == firstX && firstY < lastY) {
                  int swapY = lastY;
                  lastY = firstY;
                  firstY = swapY;
               }

               toolkit.drawLine(lastX, lastY, firstX, firstY, element.lineColours[element.lineColourIndices[element.lineColourIndices.length - 1] & 0xff], 1, helper, originX, originY, element.lineWidth * 1848859429, element.dashLength * -2127412269, -1423965349 * element.gapLength);
            } else {
               for (int i = 0; i < points.length / 2 - 1; ++i) {
                  toolkit.drawLineSimple(points[i * 2], points[2 * i + 1], points[(1 + i) * 2], points[2 * (1 + i) + 1], element.lineColours[element.lineColourIndices[i] & 0xff], 1, helper, originX, originY);
               }

               toolkit.drawLineSimple(points[points.length - 2], points[points.length - 1], points[0], points[1], element.lineColours[element.lineColourIndices[element.lineColourIndices.length - 1] & 0xff], 1, helper, originX, originY);
            }
         }

         AbstractRasterizer sprite = null;
         if (-1 != element.spriteId * 478735571) {
            sprite = element.getSprite(toolkit, false, -1161914554);
            if (sprite != null) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, sprite, 1924270466);
            }
         }

         if (element.label != null) {
            int labelOffset = 0;
            if (sprite != null) {
               labelOffset = sprite.getClipWidth();
            }

            TextRenderer renderer = MinimapRenderer.textRenderer;
            BitmapFont font = MapIconLoader.p11FontMetrics;
            if (1 == 599615467 * element.labelSize) {
               renderer = RegionTools.textRenderer;
               font = WidgetSender.font;
            }

            if (element.labelSize * 599615467 == 2) {
               renderer = ObjectDefinitionLoader.textRenderer;
               font = RenderBenchmark.font;
            }

            MinimapHelper.drawMapLabel(widget, helper, originX, originY, dx, dy, labelOffset, element.label, renderer, font, -2130627869 * element.labelColour);
         }

      }
   }

   /**
    * Throws on construction; every member is static and used through the class.
    */
   MinimapHelper() throws Throwable {
      throw new Error();
   }

   /**
    * Same writes as resetMapSettingsC: mapMode and both flag offsets are restored and
    * selectedLayer is left unchanged.
    */
   static void resetMapSettingsB() {
      mapMode = 0;
      offsetX = 385104319;
      offsetY = 1806762417;
   }

   /**
    * Same player walk, filters and sprite priority as drawOtherPlayerDots.
    */
   static void drawNpcDotsC(int cameraX, int cameraY, ObjectDefinition widget, ClientHelper helper, int originX, int originY) {
      int count = -583589671 * EntityRegistry.highPriorityCount;
      int[] ids = EntityRegistry.highPriorityIndices;

      for (int i = 0; i < count; ++i) {
         Player player = client.players[ids[i]];
         if (player != null && player.isVisible(-1011876678) && !player.hidden && player != LocalPlayerHolder.localPlayer && LocalPlayerHolder.localPlayer.plane == player.plane) {
            Vector3 position = player.getPosition().position;
            int dx = (int)position.x / 128 - cameraX / 128;
            int dy = (int)position.z / 128 - cameraY / 128;
            boolean isFriend = false;

            for (int j = 0; j < 1907362565 * client.friendCount; ++j) {
               Contact friend = client.contacts[j];
               if (player.name.equals(friend.name) && 407771937 * friend.world != 0) {
                  isFriend = true;
                  break;
               }
            }

            boolean inNameList = false;

            for (int j = 0; j < 845314169 * ClanChat.memberCount; ++j) {
               if (player.name.equals(ClanMembers.members[j].name)) {
                  inNameList = true;
                  break;
               }
            }

            boolean sameTeam = false;
            if (-881251569 * LocalPlayerHolder.localPlayer.teamId != 0 && -881251569 * player.teamId != 0 && -881251569 * player.teamId == -881251569 * LocalPlayerHolder.localPlayer.teamId) {
               sameTeam = true;
            }

            if (player.primaryMarked) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[6], 1749045277);
            } else if (sameTeam) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[4], 1879961824);
            } else if (player.secondaryMarked) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[7], 1811859042);
            } else if (isFriend) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[3], 1892228549);
            } else if (inNameList) {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[5], 1771890307);
            } else {
               MarkerDrawer.drawMarker(widget, helper, originX, originY, dx, dy, IntMath.mapdotSprites[2], 1670287420);
            }
         }
      }

   }

   /**
    * Same placement as drawMapLabel: distance cut, rotation, zoom scaling, centring and the
    * ±width/±height bounds test.
    */
   static void drawMapLabelB(ObjectDefinition widget, ClientHelper helper, int originX, int originY, int dx, int dy, int yOffset, String text, TextRenderer renderer, BitmapFont font, int colour) {
      int angle;
      if (-1736568489 * GameState.sharedCounter == 6) {
         angle = (int)client.cameraYaw & 0x3fff;
      } else {
         angle = -1087344277 * client.cameraOffset + (int)client.cameraYaw & 0x3fff;
      }

      int maxDistance = Math.max(516053361 * widget.minimapFlag / 2, widget.flagsB * 437250785 / 2) + 10;
      int distanceSq = dx * dx + dy * dy;
      if (distanceSq <= maxDistance * maxDistance) {
         int sin = TrigTables.sinTable[angle];
         int cos = TrigTables.cosTable[angle];
         if (6 != GameState.sharedCounter * -1736568489) {
            sin = sin * 256 / (256 + -1001783331 * client.zoomLevel);
            cos = cos * 256 / (256 + -1001783331 * client.zoomLevel);
         }

         int rotatedX = sin * dy + cos * dx >> 14;
         int rotatedY = cos * dy - dx * sin >> 14;
         int textWidth = font.getMaxLineWidth(text, 100, null, -670625691);
         int textHeight = font.getTextHeight(text, 100, 0, null, 2120328052);
         rotatedX -= textWidth / 2;
         if (rotatedX >= -(516053361 * widget.minimapFlag) && rotatedX <= 516053361 * widget.minimapFlag && rotatedY >= -(437250785 * widget.flagsB) && rotatedY <= widget.flagsB * 437250785) {
            renderer.drawText(text, originX + rotatedX + widget.minimapFlag * 516053361 / 2, originY + 437250785 * widget.flagsB / 2 - rotatedY - yOffset - textHeight, textWidth, 50, colour, 0, 1, 0, 0, null, null, helper, originX, originY, -633614060);
         }
      }

   }

   /**
    * Replaces PooledEntry.pool with a new empty stack while holding the old stack's lock. Code
    * that synchronizes on PooledEntry.pool after this call locks the new object. The argument is
    * not read.
    */
   public static void clearStack(int dummy) {
      Stack pool = PooledEntry.pool;
      synchronized(pool) {
         PooledEntry.pool = new Stack<>();
      }
   }

   /**
    * Lowers callDepth in its stored form, then compares longStack at the new depth with the entry
    * after it. Only when the first is greater and check is 3 is versionKey advanced by
    * intOperands[versionKey]. In every other case nothing else changes.
    */
   static final void popLongCompare(ScriptState state, byte check) {
      state.callDepth -= 907612006;
      if (state.longStack[993230715 * state.callDepth] > state.longStack[1 + 993230715 * state.callDepth]) {
         if (check != 3) {
            return;
         }

         state.versionKey += state.intOperands[1651565071 * state.versionKey] * 2029505775;
      }

   }

   /**
    * Lowers stackPointer in its stored form and reads three ints from there. The first two are
    * each truncated to one byte in a single-element array (300 becomes 44), and the third is a
    * widget id. All three go to ScriptOpcodeHandlers.executeOpcodeRange.
    */
   static final void executeLocationLookup(ScriptState state, byte dummy) {
      state.stackPointer -= 294937419;
      byte[] first = {(byte)state.intStack[-937710807 * state.stackPointer]};
      byte[] second = {(byte)state.intStack[state.stackPointer * -937710807 + 1]};
      int widgetId = state.intStack[state.stackPointer * -937710807 + 2];
      ObjectDefinition widget = ComponentScripts.getWidget(widgetId, 228706610);
      ScriptOpcodeHandlers.executeOpcodeRange(widget, first, second, state, 1166092395);
   }

   /**
    * Returns GameEngine.gameMode; the argument is not read.
    */
   public static ScriptActions2 getEngineSurface(int dummy) {
      return GameEngine.gameMode;
   }

   /**
    * Applies effect to the object of the given layer at (x, y). Objects with a renderer take it
    * directly, and others are placed again with the effect through SortedPair.drawTileMarker (the
    * location change's placing, with the effect as its animation). The last column and row of the
    * scene are excluded by the bounds test.
    */
   public static void applyMapDecoration(int plane, int x, int y, int layer, int shape, int rotation, int effect, byte dummy) {
      if (x >= 0 && y >= 0 && x < client.activeRegion.getSceneWidth(2074992683) - 1 && y < client.activeRegion.getSceneHeight((byte)-76) - 1) {
         if (client.activeRegion.getScene(-2045526760) == null) {
            return;
         }

         // Layer 0 handles two objects at the tile. The getGroundDecoration(byte) result is
         // skipped when shape is 2; the getGroundDecoration(int) result is handled for any shape.
         if (layer == 0) {
            MapEntity ground = (MapEntity)client.activeRegion.getScene(-2045526760).getGroundDecoration(plane, x, y, (byte)104);
            MapEntity decoration = (MapEntity)client.activeRegion.getScene(-2045526760).getGroundDecoration(plane, x, y, -978751214);
            if (ground != null && 2 != shape) {
               if (ground instanceof SceneLocation) {
                  ((SceneLocation)ground).entityRenderer.setSequenceAt(effect, -1090149948);
               } else {
                  SortedPair.drawTileMarker(plane, layer, x, y, ground.getType(1373792989), rotation, shape, effect, 501179415);
               }
            }

            if (decoration != null) {
               if (decoration instanceof SceneLocation) {
                  ((SceneLocation)decoration).entityRenderer.setSequenceAt(effect, -1098462104);
               } else {
                  SortedPair.drawTileMarker(plane, layer, x, y, decoration.getType(1373792989), rotation, shape, effect, 2041541213);
               }
            }
         } else if (layer == 1) {
            MapEntity entity = (MapEntity)client.activeRegion.getScene(-2045526760).getWallDecoration(plane, x, y, (byte)13);
            if (entity != null) {
               if (entity instanceof AnimatedSceneObject) {
                  ((AnimatedSceneObject)entity).renderer.setSequenceAt(effect, -2132044565);
               } else {
                  int typeId = entity.getType(1373792989);
                  // Shapes 4 and 5 pass rotation unchanged as shape 4, shape 6 adds 4, shape 7
                  // adds 4 to the opposite rotation and shape 8 places both. With rotation 3,
                  // shape 6 gives 7, shape 7 gives 4 + ((3 + 2) & 3) = 5, and shape 8 places 7 and
                  // 5. Any other shape does nothing.
                  if (shape != 4 && shape != 5) {
                     if (shape == 6) {
                        SortedPair.drawTileMarker(plane, layer, x, y, typeId, rotation + 4, 4, effect, 1962276596);
                     } else if (shape == 7) {
                        SortedPair.drawTileMarker(plane, layer, x, y, typeId, 4 + (2 + rotation & 3), 4, effect, 932447769);
                     } else if (8 == shape) {
                        SortedPair.drawTileMarker(plane, layer, x, y, typeId, rotation + 4, 4, effect, 1375188405);
                        SortedPair.drawTileMarker(plane, layer, x, y, typeId, (rotation + 2 & 3) + 4, 4, effect, 842521032);
                     }
                  } else {
                     SortedPair.drawTileMarker(plane, layer, x, y, typeId, rotation, 4, effect, 550866077);
                  }
               }
            }
         } else if (2 == layer) {
            MapEntity entity = (MapEntity)client.activeRegion.getScene(-2045526760).getSecondaryObject(plane, x, y, client.secondaryLayer, 502055000);
            if (entity != null) {
               // Shape 11 is passed on as 10 when the location is placed again; the renderer path
               // ignores the shape.
               if (11 == shape) {
                  shape = 10;
               }

               if (entity instanceof ModelSceneEntity) {
                  ((ModelSceneEntity)entity).renderer.setSequenceAt(effect, 329845100);
               } else {
                  SortedPair.drawTileMarker(plane, layer, x, y, entity.getType(1373792989), rotation, shape, effect, 681384931);
               }
            }
         } else if (3 == layer) {
            // Layer 3 uses getWall. SceneryEntity objects take the sequence directly, and others
            // are placed again with it.
            MapEntity entity = (MapEntity)client.activeRegion.getScene(-2045526760).getWall(plane, x, y, (byte)6);
            if (entity != null) {
               if (entity instanceof SceneryEntity) {
                  ((SceneryEntity)entity).renderer.setSequenceAt(effect, 2045113134);
               } else {
                  SortedPair.drawTileMarker(plane, layer, x, y, entity.getType(1373792989), rotation, shape, effect, 538772934);
               }
            }
         }
      }

   }

   /**
    * Runs one step of a widget drag. While the mouse is held, it keeps the dragged widget inside
    * the layout and confirms the drag after a delay and enough movement, sending script events for
    * confirmed drags. It clears the drag when the button is released or the drag lapses.
    */
   static final void updateMapCamera(byte dummy) {
      WidgetUpdater.invalidate(client.dragTarget, -708572630);
      // Tick counter advanced in stored form on every call, and read back through -717306551.
      SelectionTimer.ticks += 51199225;
      if (client.dragging && client.mouseHeld) {
         int mouseX = NanoTimer.clockHandler.getPrevX(-875927841);
         int mouseY = NanoTimer.clockHandler.getPrevY(516489333);
         // Mouse position minus the grab offset gives the widget's new left and top.
         mouseX -= 16887559 * client.dragStartX;
         mouseY -= 1863007025 * client.dragStartY;
         // Clamps so the widget stays inside the layout. With layout x 0, layout width 765 and a
         // 100-wide widget, mouseX 700 becomes 665 and -5 becomes 0.
         if (mouseX < client.layoutX * -249985355) {
            mouseX = -249985355 * client.layoutX;
         }

         if (mouseX + 516053361 * client.dragTarget.minimapFlag > client.layoutWidth * 433068135 + -249985355 * client.layoutX) {
            mouseX = -249985355 * client.layoutX + client.layoutWidth * 433068135 - client.dragTarget.minimapFlag * 516053361;
         }

         if (mouseY < client.layoutY * -3785837) {
            mouseY = client.layoutY * -3785837;
         }

         if (client.dragTarget.flagsB * 437250785 + mouseY > -3785837 * client.layoutY + client.layoutHeight * -289649357) {
            mouseY = client.layoutHeight * -289649357 + -3785837 * client.layoutY - client.dragTarget.flagsB * 437250785;
         }

         int eventX;
         int eventY;
         // Event coordinates are layout-relative plus the root's flagsC and flagsD. The exception
         // is when the root is RootWidgetHolder.probeTarget, where the clamped values are used as
         // they are.
         if (RootWidgetHolder.probeTarget == client.selectedWidgetRoot) {
            eventX = mouseX;
            eventY = mouseY;
         } else {
            eventX = mouseX - client.layoutX * -249985355 + client.selectedWidgetRoot.flagsC * 253919081;
            eventY = mouseY - -3785837 * client.layoutY + 1656112449 * client.selectedWidgetRoot.flagsD;
         }

         // On release, a confirmed drag fires the ops event with otherTarget as the second object.
         // An unconfirmed drag passes the grab point (start plus anchor) to MapRenderHelper.flush.
         if (!NanoTimer.clockHandler.isLeftDown(210274486)) {
            if (client.dragConfirmed) {
               CameraHelper.resetPendingWidget(1105771723);
               if (client.dragTarget.ops != null) {
                  ScriptEvent event = new ScriptEvent();
                  event.object = client.dragTarget;
                  event.sourceId = -265981637 * eventX;
                  event.sourceIndex = eventY * -1677143261;
                  event.object2 = client.otherTarget;
                  event.args = client.dragTarget.ops;
                  ScriptSection.dispatchEvent(event, (byte)1);
               }

               if (client.otherTarget != null && client.getComponentSettings(client.dragTarget) != null) {
                  ClientStateHelper.init(client.dragTarget, client.otherTarget, (byte)-106);
               }
            } else if (1 != client.cameraMode * 277752369 && !ActionDispatcher.isBusy(-76577876) || ClientState.entryCount * -303511557 <= 2) {
               if (TileOverlayData.isPositive(-314054936)) {
                  MapRenderHelper.flush(16887559 * client.dragStartX + 259435555 * client.dragAnchorX, client.dragAnchorY * -1389395709 + client.dragStartY * 1863007025, (short)9495);
               }
            } else {
               MapRenderHelper.flush(16887559 * client.dragStartX + client.dragAnchorX * 259435555, client.dragStartY * 1863007025 + -1389395709 * client.dragAnchorY, (short)15671);
            }

            // Both drag fields are cleared after release, whichever branch ran.
            client.dragTarget = null;
            client.selectedWidgetRoot = null;
         } else {
            // Once the counter passes flagsQ, moving more than minimapScale pixels from the anchor
            // on either axis confirms the drag. With scale 5, a move of 6 confirms and 5 does not,
            // and nothing here clears the flag again.
            if (SelectionTimer.ticks * -717306551 > -1614181135 * client.dragTarget.flagsQ) {
               int moveX = mouseX - 259435555 * client.dragAnchorX;
               int moveY = mouseY - client.dragAnchorY * -1389395709;
               if (moveX > client.dragTarget.minimapScale * 1005007251 || moveX < -(client.dragTarget.minimapScale * 1005007251) || moveY > 1005007251 * client.dragTarget.minimapScale || moveY < -(client.dragTarget.minimapScale * 1005007251)) {
                  client.dragConfirmed = true;
               }
            }

            // While the drag is confirmed, opsAlt runs on every call with the current position and
            // no second object.
            if (client.dragTarget.opsAlt != null && client.dragConfirmed) {
               ScriptEvent event = new ScriptEvent();
               event.object = client.dragTarget;
               event.sourceId = -265981637 * eventX;
               event.sourceIndex = -1677143261 * eventY;
               event.args = client.dragTarget.opsAlt;
               ScriptSection.dispatchEvent(event, (byte)1);
            }
         }
      } else if (SelectionTimer.ticks * -717306551 > 1) {
         client.dragTarget = null;
         client.selectedWidgetRoot = null;
      }

   }

   /**
    * Returns -1 when no entry exists for key or index is outside keys. With keys of length 3,
    * index 2 reads keys[2] and index 3 gives -1.
    */
   public static int getMapIntValue(int key, int index, boolean flag, int dummy) {
      EntryNode holder = FixedDataAccessor.getEntryByKey(key, flag, 1222668736);
      if (holder == null) {
         return -1;
      } else {
         return index >= 0 && index < holder.keys.length ? holder.keys[index] : -1;
      }
   }

   public static int getLayerCount(byte dummy) {
      // The loading screen's frame counter (as LoadingStateManager.getBufferedCountA), which scrolls
      // the animated bar's fill.
      return LoadingScreen.activeTask.getTickCounter((byte)39);
   }

   /**
    * Returns whether the effect data in ScriptEffect.effectHolder is active; the argument is not
    * read.
    */
   static boolean isDisplayUnlocked(int dummy) {
      return EffectLookup.isEffectActive(ScriptEffect.effectHolder.effectData, (byte)68);
   }
   /**
    * Starts animation animId on the location at the tile (the loc-animation packet), when the
    * location in that layer has the given shape and rotation. On a bridge tile the location stands
    * one plane up, as ObjectChange places it.
    */
   static void spawnLocAnim(int plane, int x, int y, int layer, int shape, int rotation, int animId, byte unused) {
      // Unlike applyMapDecoration, this accepts the last column and row. A tile outside the scene,
      // or a region with no scene, does nothing.
      if (x < 0 || y < 0 || x >= client.activeRegion.getSceneWidth(0) || y >= client.activeRegion.getSceneHeight((byte) 0)) {
         return;
      }
      Scene scene = client.activeRegion.getScene(-2045526760);
      if (scene == null) {
         return;
      }
      // Bridge tiles below plane 3 look one plane up, so plane 0 becomes 1, while plane 3 is never
      // raised.
      int level = plane < 3 && client.activeRegion.getTextureData(0).isBridge(x, y, 0) ? plane + 1 : plane;
      SceneEntity entity = scene.getEntity(level, layer, x, y, 0);
      if (!(entity instanceof MapEntity)) {
         return;
      }
      MapEntity location = (MapEntity) entity;
      // Shape and rotation must match exactly, and rotation is compared without the & 3 used by
      // the drawing methods.
      if (location.getKind((byte) 0) != shape || location.getRotation(0) != rotation) {
         return;
      }
      // The renderer is picked by concrete type; a matching location of any other type gets no
      // sequence.
      EntityRenderer renderer = null;
      if (entity instanceof ModelSceneEntity) {
         renderer = ((ModelSceneEntity) entity).renderer;
      } else if (entity instanceof SceneryEntity) {
         renderer = ((SceneryEntity) entity).renderer;
      } else if (entity instanceof AnimatedSceneObject) {
         renderer = ((AnimatedSceneObject) entity).renderer;
      } else if (entity instanceof SceneLocation) {
         renderer = ((SceneLocation) entity).entityRenderer;
      }
      if (renderer != null) {
         renderer.setSequence(animId);
      }
   }
}
