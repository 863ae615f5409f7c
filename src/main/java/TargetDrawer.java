/**
 * The underlay definition: the ground colour of a tile, read from the underlay config group
 * (LoadHelperK.getUnderlay). MapScene.smoothTileColors blends the four colour fields over an
 * 11x11 window; they are worked out from the RGB once the opcodes are read.
 */
public class TargetDrawer {
   public int rgb;
   public int textureId = -1;
   public int textureScale = 512;
   public boolean blocksShadow = true;
   public boolean occludes = true;
   /** The hue (0 to 1) scaled by hueWeight, so that sums over a window average to the hue. */
   public int weightedHue;
   public int saturation;
   public int lightness;
   /** How strongly this colour's hue counts in a blend: its chroma, 1 for a grey. */
   public int hueWeight;

   public TargetDrawer() {
   }

   /**
    * Reads opcodes until a 0 byte: 1 the RGB (three bytes), 2 a texture id, 3 the texture scale
    * (unsigned shorts), 4 and 5 turn off the shadow and occlusion flags. Then the colour fields.
    */
   public void decode(RS2Buffer buffer, int unused) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            break;
         }
         if (opcode == 1) {
            this.rgb = buffer.readTriByte(-975550691);
         } else if (opcode == 2) {
            this.textureId = buffer.readUnsignedShort(-937710807);
            if (this.textureId == 65535) {
               this.textureId = -1;
            }
         } else if (opcode == 3) {
            this.textureScale = buffer.readUnsignedShort(-937710807) << 2;
         } else if (opcode == 4) {
            this.blocksShadow = false;
         } else if (opcode == 5) {
            this.occludes = false;
         }
      }
      this.computeHsl(this.rgb);
   }

   /**
    * Splits the RGB into hue, saturation and lightness (saturation and lightness 0 to 255); the
    * hue is stored times its weight, the chroma in 1/1024ths, so that greys barely move a blend.
    */
   void computeHsl(int rgb) {
      double red = (rgb >> 16 & 0xff) / 256.0D;
      double green = (rgb >> 8 & 0xff) / 256.0D;
      double blue = (rgb & 0xff) / 256.0D;
      double max = Math.max(red, Math.max(green, blue));
      double min = Math.min(red, Math.min(green, blue));
      double chroma = max - min;
      double light = (max + min) / 2.0D;
      double hue = 0.0D;
      double sat = 0.0D;
      if (chroma > 0.0D) {
         sat = light < 0.5D ? chroma / (max + min) : chroma / (2.0D - max - min);
         if (max == red) {
            hue = (green - blue) / chroma;
         } else if (max == green) {
            hue = 2.0D + (blue - red) / chroma;
         } else {
            hue = 4.0D + (red - green) / chroma;
         }
         hue /= 6.0D;
         if (hue < 0.0D) {
            hue += 1.0D;
         }
      }
      int weight = 1 + (int) (chroma * 1024.0D);
      this.hueWeight = weight * 2065252417;
      this.weightedHue = (int) (hue * weight) * 927222587;
      this.saturation = (int) (sat * 255.0D) * 1323025965;
      this.lightness = (int) (light * 256.0D) * -471748923;
   }
   /**
    * After a walk-to-target packet: finds the local player's route to the target that the check
    * describes (x, y its tile) and puts the destination flag on the route's last tile. With
    * nearest set, an unreachable target is walked as near as the search got. False when there
    * is no route, or the target lies outside the search grid around the player.
    */
   static boolean drawTarget(int x, int y, boolean nearest, TraversalCheck check, int unused) {
      Player player = LocalPlayerHolder.localPlayer;
      int startX = player.pathX[0];
      int startY = player.pathY[0];
      if (Math.abs(x - startX) >= 64 || Math.abs(y - startY) >= 64) {
         return false;
      }
      int[] routeX = new int[100];
      int[] routeY = new int[100];
      CollisionMap map = client.activeRegion.getPlaneBuffer(player.plane);
      int steps = PathFinder.findPath(startX, startY, player.getRadius(-869587453), check, map, nearest, routeX, routeY);
      if (steps < 1) {
         return false;
      }
      MinimapHelper.offsetX = routeX[steps - 1] * -385104319;
      MinimapHelper.offsetY = routeY[steps - 1] * -1806762417;
      return true;
   }

   /**
    * The same walk for a location's target marker (TraversalCheck.placeTargetMarker).
    */
   static boolean placeMarker(int x, int y, boolean nearest, TraversalCheck check, int unused) {
      return drawTarget(x, y, nearest, check, unused);
   }

   /**
    * Queues the menu entries of a player under the mouse (EntityDefinitionCache.updateHoverTargets):
    * the use-on entry (code 16) while an item or spell that may target players is selected
    * (modifier bit 8, bit 16 for the local player, as HandlerTable.handleNameAction), then the
    * player options the server set (client.playerOptions, slot i as code 44 + i, with the cursor
    * it gave). The local player has no options, and a player on another plane gets none.
    */
   static void markTarget(Player player, boolean otherPlane, int unused) {
      if (otherPlane) {
         return;
      }
      boolean self = player == LocalPlayerHolder.localPlayer;
      int index = player.index * 1458531375;
      String target = ColorFormatter.toColorTag(16777215, -14805698) + player.getFullName(true, 0);
      if (client.pendingWidgetReset) {
         if ((1544912369 * SelectionState.modifierFlags & (self ? 16 : 8)) != 0) {
            BitMode.queueRequest(client.optionText, client.hoverText + " " + ResetHelper.targetName + " " + target,
                  MenuColors.targetColor * -615964553, 16, -1, index, player.pathX[0], player.pathY[0], true, false,
                  index, false, -1489992140);
         }
         return;
      }
      if (self) {
         return;
      }
      for (int i = 7; i >= 0; --i) {
         if (client.playerOptions[i] != null) {
            BitMode.queueRequest(client.playerOptions[i], target, client.playerOptionCursors[i], 44 + i, -1, index,
                  player.pathX[0], player.pathY[0], true, false, index, false, -1489992140);
         }
      }
   }
}
