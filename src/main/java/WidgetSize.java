/**
 * Defines five fixed size entries, each pairing a code from 0 to 4 with a size (104, 120, 136, 168
 * or 72). An entry is found by code through a linear scan of a freshly built array. The class also
 * holds static helpers: a route builder that searches a 128 by 128 grid centred on the start and
 * turns the result into turn-point waypoints, script-stack handlers, a greatest common divisor,
 * and a boxed multi-line text drawer.
 */
public class WidgetSize {

   /** The archive the interface definitions load from, opened in the definitions loading stage. */
   public static CacheIndex widgetSizeIndex;
   public int typeCode;
   public int sizeValue;

   public static WidgetSize SIZE_0 = new WidgetSize(0, 104);
   static WidgetSize SIZE_1 = new WidgetSize(1, 120);
   static WidgetSize SIZE_2 = new WidgetSize(2, 136);
   static WidgetSize SIZE_3 = new WidgetSize(3, 168);
   static WidgetSize SIZE_4 = new WidgetSize(4, 72);
   public static CacheIndex cacheIndex;
   public static int counter;

   WidgetSize(int typeCode, int sizeValue) {
      this.typeCode = typeCode * 1773293831;
      this.sizeValue = -2131470493 * sizeValue;
   }

   /**
    * Returns null for any code without an entry, e.g. 5 or -1; findByCode, findByValue and
    * findByIndex run the same scan.
    */
   public static WidgetSize findById(int id) {
      WidgetSize[] sizes = WidgetSize.getWidgetSizes(-1258972594);

      for(int i = 0; i < sizes.length; ++i) {
         WidgetSize size = sizes[i];
         if (-969519945 * size.typeCode == id) {
            return size;
         }
      }

      return null;
   }

   public static WidgetSize findByCode(int code) {
      WidgetSize[] sizes = WidgetSize.getWidgetSizes(-1258972594);

      for(int i = 0; i < sizes.length; ++i) {
         WidgetSize size = sizes[i];
         if (-969519945 * size.typeCode == code) {
            return size;
         }
      }

      return null;
   }

   public static WidgetSize findByValue(int value) {
      WidgetSize[] sizes = WidgetSize.getWidgetSizes(-1258972594);

      for(int i = 0; i < sizes.length; ++i) {
         WidgetSize size = sizes[i];
         if (-969519945 * size.typeCode == value) {
            return size;
         }
      }

      return null;
   }

   static WidgetSize[] values() {
      // The order differs from the codes, but lookups match by code, so with unique codes it has
      // no effect; a new array is built on each call.
      return new WidgetSize[]{SIZE_1, SIZE_0, SIZE_2, SIZE_4, SIZE_3};
   }

   public static WidgetSize findByIndex(int index) {
      WidgetSize[] sizes = WidgetSize.getWidgetSizes(-1258972594);

      for(int i = 0; i < sizes.length; ++i) {
         WidgetSize size = sizes[i];
         if (-969519945 * size.typeCode == index) {
            return size;
         }
      }

      return null;
   }

   /**
    * Works in PathFinder's shared grids, so calls must not overlap. Returns the number of
    * waypoints written (start excluded, ending at the destination unless truncated), 0 when
    * already there, or -1 when there is no route and either nearMisses is false or no reached tile
    * lies near the target.
    */
   public static int findPath(int startX, int startY, int walkRadius, TraversalCheck traversalCheck, CollisionMap collision, boolean nearMisses, int[] outX, int[] outY, byte pad) {
      for(int x = 0; x < 128; ++x) {
         for(int y = 0; y < 128; ++y) {
            PathFinder.directions[x][y] = 0;
            // 99999999 marks unreached cells; the fallback below accepts only cells whose cost
            // fell under 100.
            PathFinder.costs[x][y] = 99999999;
         }
      }

      boolean found;
      // Walk radius 1 and 2 use dedicated searches; any other value goes to the general one.
      if (1 == walkRadius) {
         found = SmallRouteFinder.findRouteSize1(startX, startY, traversalCheck, collision, (byte)2);
      } else if (2 == walkRadius) {
         found = SmallRouteFinder.findRouteSize2(startX, startY, traversalCheck, collision, (byte)8);
      } else {
         found = OverlayPainter.findPath(startX, startY, walkRadius, traversalCheck, collision, 1781408905);
      }

      // Grid cells are the tile's x and y minus the start's minus 64, so the start sits at cell
      // (64, 64).
      int originX = startX - 64;
      int originY = startY - 64;
      int foundX = PathFinder.foundX * 710252803;
      int foundY = 1776952663 * PathFinder.foundY;
      if (!found) {
         if (!nearMisses) {
            return -1;
         }

         // No exact route: pick the reachable tile closest to the target area
         int bestDistance = Integer.MAX_VALUE;
         int bestCost = Integer.MAX_VALUE;
         byte searchRadius = 10;
         // The target rectangle spans minX to minX+width-1 and minY to minY+height-1; candidates
         // come from the 21 by 21 tiles within 10 of its corner.
         int minX = -352092931 * traversalCheck.offsetX;
         int minY = traversalCheck.offsetY * -373991895;
         int targetWidth = traversalCheck.width * 464905811;
         int targetHeight = traversalCheck.height * -596980541;

         for(int x = minX - searchRadius; x <= minX + searchRadius; ++x) {
            for(int y = minY - searchRadius; y <= minY + searchRadius; ++y) {
               int localX = x - originX;
               int localY = y - originY;
               if (localX >= 0 && localY >= 0 && localX < 128 && localY < 128 && PathFinder.costs[localX][localY] < 100) {
                  int dx = 0;
                  // Distance is measured to the rectangle's nearest edge and is 0 inside it, e.g.
                  // with minX 3200 and width 2 a tile at x 3204 gets dx 3, and with dy 4 the
                  // squared distance is 25.
                  if (x < minX) {
                     dx = minX - x;
                  } else if (x > targetWidth + minX - 1) {
                     dx = x - (targetWidth + minX - 1);
                  }

                  int dy = 0;
                  if (y < minY) {
                     dy = minY - y;
                  } else if (y > minY + targetHeight - 1) {
                     dy = y - (targetHeight + minY - 1);
                  }

                  int distance = dy * dy + dx * dx;
                  // A smaller squared distance wins; a tie goes to the lower path cost, and with
                  // equal costs the first tile scanned stays.
                  if (distance < bestDistance || bestDistance == distance && PathFinder.costs[localX][localY] < bestCost) {
                     bestDistance = distance;
                     bestCost = PathFinder.costs[localX][localY];
                     foundX = x;
                     foundY = y;
                  }
               }
            }
         }

         if (Integer.MAX_VALUE == bestDistance) {
            return -1;
         }
      }

      if (startX == foundX && startY == foundY) {
         return 0;
      } else {
         // Walk back from the destination, recording a waypoint at every change of direction
         int count = 0;
         PathFinder.queueX[count] = foundX;
         PathFinder.queueY[count++] = foundY;
         int lastDirection;
         // Direction flags lead from a tile back toward the start: 2 means x+1, 8 x-1, 1 y+1 and 4
         // y-1, and x and y flags combine for diagonals.
         int direction = lastDirection = PathFinder.directions[foundX - originX][foundY - originY];

         while(startX != foundX || foundY != startY) {
            // A tile is queued only where its flag differs from the previous one, so straight runs
            // collapse to their end points.
            if (direction != lastDirection) {
               lastDirection = direction;
               PathFinder.queueX[count] = foundX;
               PathFinder.queueY[count++] = foundY;
            }

            if ((direction & 2) != 0) {
               foundX++;
            } else if ((direction & 8) != 0) {
               foundX--;
            }

            if ((direction & 1) != 0) {
               foundY++;
            } else if ((direction & 4) != 0) {
               foundY--;
            }

            direction = PathFinder.directions[foundX - originX][foundY - originY];
         }

         int written = 0;

         // The queue runs from the destination back to the start, so reading it backwards gives
         // walking order. When outX fills, the steps nearest the destination are dropped, and outY
         // must be at least as long as outX.
         while(count-- > 0) {
            outX[written] = PathFinder.queueX[count];
            outY[written++] = PathFinder.queueY[count];
            if (written >= outX.length) {
               break;
            }
         }

         return written;
      }
   }

   static final void pushScriptIntField(ScriptState script, int dummy) {
      script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = 818958679 * script.clanChannel.count;
   }

   public static void initRenderCache(int dummy) {
      // Replaces the shared list with an empty one, dropping whatever it held.
      ReflectionPackets.nodeList = new NodeList();
   }

   public static int gcd(int m, int n, int scale) {
      // Euclid's algorithm, e.g. gcd(12, 18): swap to 18 and 12, then 18 % 12 = 6 and 12 % 6 = 0,
      // giving 6; a zero argument returns the other value.
      if (n > m) {
         int swap = m;
         m = n;
         n = swap;
      }

      int remainder;
      for(; n != 0; n = remainder) {
         remainder = m % n;
         m = n;
      }

      return m;
   }

   static final void pushMatchingEntryIndex(ScriptState script, int dummy) {
      int requestedWidth = 1567592625 * StringHasher.hashSeed;
      int requestedHeight = 1111684795 * RenderHelper.pendingCount;
      int foundIndex = -1;
      // With configFlag off, or when no mode matches both width and height, -1 is pushed;
      // otherwise the index of the first matching mode is pushed.
      if (ClientConfig.configFlag) {
         DisplayMode[] modes = LoginManager.getAvailableDisplayModes(-1015063365);
         for (int i = 0; i < modes.length; i++) {
            DisplayMode current = modes[i];
            if (requestedWidth == -179236885 * current.width && requestedHeight == 619380621 * current.height) {
               foundIndex = i;
               break;
            }
         }
      }
      script.intStack[(script.stackPointer += 98312473) * -937710807 - 1] = foundIndex;
   }

   static final void applyEffect(ScriptState script, int dummy) throws ScriptException {
      // Pops two values: the target setting, then a duration in milliseconds.
      script.stackPointer -= 196624946;
      int target = script.intStack[-937710807 * script.stackPointer];
      int ms = script.intStack[script.stackPointer * -937710807 + 1];
      Vector3 eff = Vector3.acquireAt(target, target, target);
      // Any component equal to -1 is turned into positive infinity before the camera gets the
      // vector.
      if (-1.0F == eff.x) {
         eff.x = Float.POSITIVE_INFINITY;
      }
      if (eff.y == -1.0F) {
         eff.y = Float.POSITIVE_INFINITY;
      }
      if (-1.0F == eff.z) {
         eff.z = Float.POSITIVE_INFINITY;
      }
      TileRotation.mainCamera.setTarget(eff, (byte) 77);
      // The duration is passed in seconds, e.g. 250 ms becomes 0.25; the pooled vector is released
      // only after both camera calls.
      TileRotation.mainCamera.advance(ms / 1000.0F, -139235889);
      eff.release();
   }

   static void drawMultilineText(GraphicsContext graphics, DrawSettings definition, IconInfo iconInfo, int lineCount, int baseX, int baseY, int offsetWidth, GlyphFont font, int dummy) {
      // The box is 10 pixels wider than the text and centred on baseX, e.g. baseX 200 and width 80
      // give a 90-pixel box starting at x 155; its height works out to lineCount times the
      // descent, minus 1.
      int startX = baseX - offsetWidth / 2 - 5;
      int startY = 2 + baseY;
      if (1503895133 * iconInfo.backgroundColour != 0) {
         graphics.drawTriangle(startX, startY, 10 + offsetWidth, baseY + lineCount * font.getDescent() - startY + 1, iconInfo.backgroundColour * 1503895133, -1614580576);
      }
      // The border is drawn after the fill so it stays on top; a colour of 0 skips that layer.
      if (-674939355 * iconInfo.borderColour != 0) {
         graphics.drawQuad(startX, startY, offsetWidth + 10, baseY + lineCount * font.getDescent() - startY + 1, -674939355 * iconInfo.borderColour, (byte) -56);
      }
      int color = -2130627869 * iconInfo.labelColour;
      // overrideColour applies only when the definition allows overrides and the colour is not -1.
      if (definition.hasOverride && -339392535 * iconInfo.overrideColour != -1) {
         color = iconInfo.overrideColour * -339392535;
      }
      for (int i = 0; i < lineCount; i++) {
         String line = ScreenBounds.lines[i];
         if (i < lineCount - 1) {
            // Every line but the last loses its final four characters, so those lines must be at
            // least four characters long.
            line = line.substring(0, line.length() - 4);
         }
         font.drawCenteredText(graphics, line, baseX, baseY, color, true);
         baseY += font.getDescent();
      }
   }

   static final void runScriptOnWidget(ScriptState script, int dummy) {
      // Pops a widget id whose high 16 bits select the group.
      int id = script.intStack[(script.stackPointer -= 98312473) * -937710807];
      ObjectDefinition def = ComponentScripts.getWidget(id, 907569971);
      WidgetGroup group = CameraManager.widgetGroups[id >> 16];
      PathFinder.popPointOperand(def, group, script, -2078460444);
   }

   /**
    * Same as values().
    */
   static WidgetSize[] getWidgetSizes(int dummy) {
      return values();
   }

   /** The build area size a region starts with, the smallest (104 tiles). */
   public static WidgetSize defaultSize = SIZE_0;
}
