/**
 * Gathers several client routines around one screen component that draws a text panel. Static
 * helpers ease the camera toward the local player each frame and clear or shrink scene caches.
 * Other static helpers lay out and release widgets, tick overhead text, and run script ops that
 * read and write the int stack of a ScriptState. An instance built from a NewsLoader and a
 * TileDescriptor fetches an entry by the descriptor's id. When that entry exists, it draws a
 * background box and then stacks title, separator, body and footer down the box. Every visibility
 * query defers to the loader's load request.
 */
public class CameraHelper extends ClientHelper implements ScreenComponent {

	   int[] xValues;

	   int[] yValues;

	   CameraHelper(int width, int height, int[] xValues, int[] yValues) {
	      this.xValues = xValues;
	      this.yValues = yValues;
	   }

	   static void pushLookupValue(ScriptState state, int unused) {
	      // Replaces the top stack slot in place: the value there is a task id looked up in
	      // ActionTable.entryTable, and that task's subCategory is written back, so the stack
	      // pointer does not move.
	      state.intStack[-937710807 * state.stackPointer - 1] = ActionTable.entryTable.getTask(state.intStack[state.stackPointer * -937710807 - 1], -67937414).subCategory * -913436635;
	   }

	   static String readBoundedString(RS2Buffer buffer, int maxLength, int unused) {
	      try {
	         // The length prefix from readSmart is cut to maxLength, so a longer string comes back
	         // truncated. Any exception while reading returns the fixed fallback text instead of
	         // propagating.
	         int length = buffer.readSmart(2113000541);
	         if (length > maxLength) {
	            length = maxLength;
	         }
	         byte[] bytes = new byte[length];
	         // The buffer position moves by the amount the codec reports, not by length.
	         buffer.position += BufferStringUtils.codec.decode(buffer.buffer, -543666943 * buffer.position, bytes, 0, length, -1749162351) * 1385214721;
	         String result = ByteStore.decodeString(bytes, 0, length, -11960222);
	         return result;
	      } catch (Exception e) {
	         return "Cabbage";
	      }
	   }

	   /**
	    * The camera X and Y are held in CameraX.value and IdHolder.pendingCount. Their target is
	    * the local player's x and z plus the client offsets. After both axes move, yaw and pitch
	    * advance by their speeds and the zoom is updated.
	    */
	   static final void smoothCamera(long elapsedTime) {
	      //플레이어 홀더를 사용해서 플레이어의 포지션을 가져옴
	      Vector3 playerPosition = LocalPlayerHolder.localPlayer.getTransform().position;

	      //플레이어 포지션과 카메라 오프셋을 사용해서 카메라의 최종 위치를 계산
	      int targetX = (int) playerPosition.x + -91142787 * client.offsetX;
	      // 플레이어 기준 Y축 + camera offset 을 사용해서 카메라의 최종 위치를 계산
	      int targetY = (int) playerPosition.z + 474700783 * client.offsetY;

	      // 랜더링 되어야하는 카메라의 위치와 현재 업데이트된 카메라의 위치가 큰 차이가 있는지 검사
	      // 차이가 크면 바로 목표 위치로 설정
	      if (1230511155 * CameraX.value - targetX < -2000 || 1230511155 * CameraX.value - targetX > 2000 //X축 검사
	            || 1373106371 * IdHolder.pendingCount - targetY < -2000 || 1373106371 * IdHolder.pendingCount - targetY > 2000//Y축 검사
	      ) {
	         // The camera snaps when it is more than 2000 units off the target on either axis.
	         // Both axes jump straight to the target, so the stepping below finds nothing left to
	         // do this frame.
	         CameraX.value = targetX * 2031632123;
	         IdHolder.pendingCount = targetY * 855785451;
	      }

	      // 목표 위치를 향해 경과 시간에 비례해 한 걸음씩 이동
	      if (1230511155 * CameraX.value != targetX) {
	         // The step is delta * elapsed / 320, computed in long arithmetic, so an elapsed time
	         // of 320 would cover the whole gap; a delta of 640 with elapsed 20 gives a step of
	         // 40.
	         int deltaX = targetX - CameraX.value * 1230511155;

	         // 증가될 값
	         int stepX = (int) (deltaX * elapsedTime / 320L);
	         // A positive gap gets a step of at least 1, so rounding never stalls the motion, and
	         // at most the gap, so it never overshoots. With delta 10 and elapsed 20 the step is
	         // 0, which becomes 1; with delta 100 and elapsed 500 it is 156, which becomes 100.
	         if (deltaX > 0) {
	            if (stepX == 0) {
	               stepX = 1;
	            } else if (stepX > deltaX) {
	               stepX = deltaX;
	            }
	         } else if (stepX == 0) {
	            // Negative gaps mirror this: a zero step becomes -1, and a step beyond the target
	            // is held at delta.
	            stepX = -1;
	         } else if (stepX < deltaX) {
	            stepX = deltaX;
	         }
	         CameraX.value += 2031632123 * stepX;
	      }
	      // The Y axis applies the same rules on its own, so one axis can settle before the other.
	      if (1373106371 * IdHolder.pendingCount != targetY) {
	         int deltaY = targetY - IdHolder.pendingCount * 1373106371;
	         int stepY = (int) (elapsedTime * deltaY / 320L);
	         if (deltaY > 0) {
	            if (stepY == 0) {
	               stepY = 1;
	            } else if (stepY > deltaY) {
	               stepY = deltaY;
	            }
	         } else if (stepY == 0) {
	            stepY = -1;
	         } else if (stepY < deltaY) {
	            stepY = deltaY;
	         }
	         IdHolder.pendingCount += stepY * 855785451;
	      }
	      // Yaw and pitch are not eased: each grows by speed * elapsed / 6 in float, with no clamp
	      // here.
	      client.cameraYaw += elapsedTime * client.yawSpeed / 6.0F;
	      client.cameraPitch += client.pitchSpeed * elapsedTime / 6.0F;
	      DefinitionStore.updateCameraZoom(-1246925432);
	   }

	   public static void resetSceneState(boolean keepGroup, int unused) {
	      // keepGroup decides what MusicManager.pendingVolume gets: the current area's groupId
	      // when there is an area, otherwise a fixed value. This must happen before the area is
	      // set to null below.
	      if (keepGroup && MapScene.currentArea != null) {
	         MusicManager.pendingVolume = MapScene.currentArea.groupId * 558803339;
	      } else {
	         MusicManager.pendingVolume = 257206799;
	      }
	      // Every reference set to null from here on must be rebuilt before it is read again.
	      MapScene.currentArea = null;
	      TileOverlayData.nodeList = null;
	      // The world map loads again from 0 percent.
	      WorldMapState.frameCount = 0;
	      LocalPlayerHolder.tileCache = null;
	      MapScene.releaseTiles();
	      MapScene.spriteList.clear((byte) 16);
	      MapScene.sceneBuffer = null;
	      SceneCacheHolder.tileCache = null;
	      // The cached viewport X and Y go back to fixed values.
	      ViewportState.cachedX = -163613985;
	      ViewportState.cachedY = -471411789;
	      // The eight glyph fonts (three are the first commit's GlyphFont fields of these classes).
	      MiscUtil.glyphFont = null;
	      TraversalCheck.glyphFont = null;
	      ModelCacheHolder.cache = null;
	      SlotCacheHolder.cache = null;
	      ISAACCipher.cacheE = null;
	      PacketWriter.glyphFont = null;
	      ClickCacheHolder.cache = null;
	      DefinitionLoader.cacheH = null;
	      // The shared loaders are kept but cleared or resized, each only if it exists, to the
	      // sizes passed here.
	      if (MapScene.cachedIndex != null) {
	         MapScene.cachedIndex.clearCachesById(1926406470);
	         MapScene.cachedIndex.resizeCaches(128, 64, 1037234317);
	      }
	      if (MapScene.definitionStore != null) {
	         MapScene.definitionStore.resetCaches(64, 64, (byte) -46);
	      }
	      if (MapScene.definitionLoader != null) {
	         MapScene.definitionLoader.resizeMainCache(256, 622412316);
	      }
	      // Unlike the checks above, this runs unguarded: the var-bit loader is built at start.
	      ((BitFieldCache) ComponentHolder.component).resize(64, 13312274);
	   }


   /**
    * Supplies the entry id and every layout value: both alignments, the position, the box size and
    * the values passed to fillRect, drawLine and drawParagraph.
    */
   TileDescriptor tileDescriptor;
   /**
    * Provides the entries to draw and the answer to every visibility query.
    */
   NewsLoader newsLoader;


   @Override
   public void drawTooltip(boolean dummy) {
      // While the loader has no entry for this id nothing is drawn.
      StringTriple entry = this.newsLoader.getNewsEntry(this.tileDescriptor.id * -89712691, (byte)9);
      if (entry != null) {
         // The left edge is the offset alignment2 gives for the box width inside the canvas width,
         // plus tileX. The top edge comes the same way from alignment, using tileY as the height
         // and the canvas height, plus sizeY.
         int x = this.tileDescriptor.alignment2.computeOffsetWithCount(-373569215 * this.tileDescriptor.sizeX, 533440115 * client.canvasWidth, 1603909486) + this.tileDescriptor.tileX * -1920035681;
         int y = this.tileDescriptor.alignment.getOffsetPadded(this.tileDescriptor.tileY * 858640351, client.canvasHeight * 1986437735, (byte)2) + this.tileDescriptor.sizeY * 1704513597;
         // The box and the separator are drawn only when enabled; the text is drawn either way.
         if(this.tileDescriptor.enabled) {
            ChecksumKey.graphicsContext.fillRect(x, y, this.tileDescriptor.sizeX * -373569215, 858640351 * this.tileDescriptor.tileY, -937667353 * this.tileDescriptor.offsetZ, 0);
         }

         // Title, separator line, body and footer are stacked vertically.
         int lines = this.measureTextLines(ObjectDefinitionLoader.textRenderer, entry.title, x, y, 5, -385050277);
         // Each text line takes 12 pixels, then 8 more before the separator; a two-line title
         // starting at y 100 puts the separator at 132.
         y += lines * 12;
         y += 8;
         if(this.tileDescriptor.enabled) {
            // The separator runs across the box width, ending one pixel inside the right edge.
            ChecksumKey.graphicsContext.drawLine(x, y, -373569215 * this.tileDescriptor.sizeX + x - 1, y, -937667353 * this.tileDescriptor.offsetZ, 0);
         }

         // The body starts one pixel below the separator, and the footer starts 5 pixels after the
         // body's last line.
         ++y;
         lines = this.measureTextLines(ObjectDefinitionLoader.textRenderer, entry.body, x, y, 5, -385050277);
         y = y + lines * 12;
         y += 5;
         lines = this.measureTextLines(ObjectDefinitionLoader.textRenderer, entry.footer, x, y, 5, -385050277);
         y += lines * 12;
      }
   }

   @Override
   public boolean isVisibleByte(byte dummy) {
      // Returns the result of requestNewsLoad unchanged; isOpen, isLoaded, isActive and isEnabled
      // do the same.
      return this.newsLoader.requestNewsLoad(-1850462209);
   }

   @Override
   public boolean isOpen() {
      return this.newsLoader.requestNewsLoad(1107322071);
   }

   /**
    * Neither argument is checked for null, and every draw call reads both.
    */
   CameraHelper(NewsLoader newsLoader, TileDescriptor tileDescriptor) {
      this.tileDescriptor = tileDescriptor;
      this.newsLoader = newsLoader;
   }

   // Draws the text inside the padded box and returns the number of lines used.
   int measureTextLines(TextRenderer font, String text, int x, int y, int padding, int dummy) {
      // The text area is the box shrunk by padding on every side: a 200 by 100 box with padding 5
      // gives a 190 by 90 area starting at (x+5, y+5). The line count returned decides how far the
      // caller moves y.
      int lines = font.drawParagraph(text, x + padding, y + padding, this.tileDescriptor.sizeX * -373569215 - 2 * padding, this.tileDescriptor.tileY * 858640351 - 2 * padding, -161156725 * this.tileDescriptor.rotation, 1948758683 * this.tileDescriptor.lightLevel, 0, 0, 0, null, null, null, 0, 0, 2061156557);
      return lines;
   }

   @Override
   public void drawTooltipRepeat(boolean dummy) {
      // Same steps as drawTooltip: fetch the entry, place the box, then stack title, separator,
      // body and footer.
      StringTriple entry = this.newsLoader.getNewsEntry(this.tileDescriptor.id * -89712691, (byte)9);
      if (entry != null) {
         int x = this.tileDescriptor.alignment2.computeOffsetWithCount(-373569215 * this.tileDescriptor.sizeX, 533440115 * client.canvasWidth, -2056733068) + this.tileDescriptor.tileX * -1920035681;
         int y = this.tileDescriptor.alignment.getOffsetPadded(this.tileDescriptor.tileY * 858640351, client.canvasHeight * 1986437735, (byte)2) + this.tileDescriptor.sizeY * 1704513597;
         if(this.tileDescriptor.enabled) {
            ChecksumKey.graphicsContext.fillRect(x, y, this.tileDescriptor.sizeX * -373569215, 858640351 * this.tileDescriptor.tileY, -937667353 * this.tileDescriptor.offsetZ, 0);
         }

         int lines = this.measureTextLines(ObjectDefinitionLoader.textRenderer, entry.title, x, y, 5, -385050277);
         y += lines * 12;
         y += 8;
         if(this.tileDescriptor.enabled) {
            ChecksumKey.graphicsContext.drawLine(x, y, -373569215 * this.tileDescriptor.sizeX + x - 1, y, -937667353 * this.tileDescriptor.offsetZ, 0);
         }

         ++y;
         lines = this.measureTextLines(ObjectDefinitionLoader.textRenderer, entry.body, x, y, 5, -385050277);
         y = y + lines * 12;
         y += 5;
         lines = this.measureTextLines(ObjectDefinitionLoader.textRenderer, entry.footer, x, y, 5, -385050277);
         y += lines * 12;
      }
   }

   @Override
   public boolean isLoaded() {
      return this.newsLoader.requestNewsLoad(127404852);
   }

   /**
    * Nothing is stored per size: the position is recomputed from the current canvas size on each
    * draw.
    */
   @Override
   public void onResize(int dummy) {
   }

   @Override
   public void drawTooltipWithOffset(boolean dummy, byte dummyByte) {
	      // Same layout as drawTooltip; the extra byte argument is not read.
	      StringTriple entry = this.newsLoader.getNewsEntry(this.tileDescriptor.id * -89712691, (byte)9);
	      if (entry != null) {
	         int x = this.tileDescriptor.alignment2.computeOffsetWithCount(-373569215 * this.tileDescriptor.sizeX, 533440115 * client.canvasWidth, 205810684) + this.tileDescriptor.tileX * -1920035681;
	         int y = this.tileDescriptor.alignment.getOffsetPadded(this.tileDescriptor.tileY * 858640351, client.canvasHeight * 1986437735, (byte)2) + this.tileDescriptor.sizeY * 1704513597;
	         if(this.tileDescriptor.enabled) {
	            ChecksumKey.graphicsContext.fillRect(x, y, this.tileDescriptor.sizeX * -373569215, 858640351 * this.tileDescriptor.tileY, -937667353 * this.tileDescriptor.offsetZ, 0);
	         }

	         int lines = this.measureTextLines(ObjectDefinitionLoader.textRenderer, entry.title, x, y, 5, -385050277);
	         y += lines * 12;
	         y += 8;
	         if(this.tileDescriptor.enabled) {
	            ChecksumKey.graphicsContext.drawLine(x, y, -373569215 * this.tileDescriptor.sizeX + x - 1, y, -937667353 * this.tileDescriptor.offsetZ, 0);
	         }

	         ++y;
	         lines = this.measureTextLines(ObjectDefinitionLoader.textRenderer, entry.body, x, y, 5, -385050277);
	         y = y + lines * 12;
	         y += 5;
	         lines = this.measureTextLines(ObjectDefinitionLoader.textRenderer, entry.footer, x, y, 5, -385050277);
	         y += lines * 12;
	      }
	   }

   @Override
   public boolean isActive() {
      return this.newsLoader.requestNewsLoad(544337023);
   }

   @Override
   public boolean isEnabled() {
      return this.newsLoader.requestNewsLoad(-1121369535);
   }

   @Override
   public void onClose() {
   
   }
   int measureTextLinesA(TextRenderer font, String text, int x, int y, int padding) {
       // Same inset text area as measureTextLines; only the last int passed to drawParagraph
       // differs.
       int lines = font.drawParagraph(text, x + padding, y + padding, this.tileDescriptor.sizeX * -373569215 - 2 * padding, this.tileDescriptor.tileY * 858640351 - 2 * padding, -161156725 * this.tileDescriptor.rotation, 1948758683 * this.tileDescriptor.lightLevel, 0, 0, 0, null, null, null, 0, 0, 1026379005);
       return lines;
    }
    int measureTextLinesB(TextRenderer font, String text, int x, int y, int padding) {
        // Same inset text area again, with another last argument.
        int lines = font.drawParagraph(text, x + padding, y + padding, this.tileDescriptor.sizeX * -373569215 - 2 * padding, this.tileDescriptor.tileY * 858640351 - 2 * padding, -161156725 * this.tileDescriptor.rotation, 1948758683 * this.tileDescriptor.lightLevel, 0, 0, 0, null, null, null, 0, 0, -263894274);
        return lines;
     }
     static final void pushPlatformInfo(ScriptState state, int dummy) {
    	 // This is a push: the pointer moves up first, then the language value goes into the new
    	 // top slot.
    	 state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = BitReverser.language.getValue((byte)0);
     }
     static final void updateLocalEntities(int dummy) {
    	    // Overhead text is ticked for three groups in turn: high-priority players, NPCs from
    	    // the previous-index list, and, in view mode 1 only, the initialized model slots.
    	    int[] indices = EntityRegistry.highPriorityIndices;

    	    int i;
    	    for(i = 0; i < EntityRegistry.highPriorityCount * -583589671; ++i) {
    	        // The indices are player slots, and empty slots are skipped.
    	        Player player = client.players[indices[i]];
    	        if(player != null) {
    	            player.tickOverheadTextOld(-1651817434);
    	        }
    	    }

    	    for(i = 0; i < client.previousCount * 1002221073; ++i) {
    	        // NPCs are found by key in npcTable, keys with no node are skipped, and each
    	        // node's object is ticked as an Actor.
    	        long key = client.previousIndices[i];
    	        ObjectVar node = (ObjectVar)client.npcTable.get(key);
    	        if(node != null) {
    	            ((Actor)node.object).tickOverheadTextOld(-2072277583);
    	        }
    	    }

    	    if(2106080509 * client.viewMode == 1) {
    	        for(i = 0; i < WorldRenderer.modelSlots.length; ++i) {
    	            DynamicModelSlot slot = WorldRenderer.modelSlots[i];
    	            if(slot.initialized) {
    	                Actor npc = slot.getModel(-1340398009);
    	                npc.tickOverheadTextOld(-2057208923);
    	            }
    	        }
    	    }
    	}
     public static void resetPendingWidget(int dummy) {
    	    // Runs only while a reset is pending. The release script of the component at the last
    	    // index and drag slot is dispatched at once. Cursor id, drag flags and the pending
    	    // flag are then reset even if no component was found.
    	    if (client.pendingWidgetReset) {
    	        ObjectDefinition component = ComponentLookup.find(OpcodeType.lastIndex * 1771980849, 1404731223 * client.dragSlot, (byte)1);
    	        if (component != null && component.releaseListener != null) {
    	            ScriptEvent event = new ScriptEvent();
    	            event.object = component;
    	            event.args = component.releaseListener;
    	            ScriptSection.dispatchEvent(event, (byte)1);
    	        }

    	        client.targetCursorId = 1774448369;
    	        client.dragFlags = -110532963;
    	        client.pendingWidgetReset = false;
    	        if (component != null) {
    	            // The component is invalidated last, after its release event.
    	            WidgetUpdater.invalidate(component, 1679978167);
    	        }
    	    }

    	}
     static void updateWidgetLayout(ObjectDefinition component, int parentWidth, int parentHeight, boolean fireEvent, int dummy) {
    	    // The old values are kept so the resize event fires only on a real change.
    	    int oldX = component.minimapFlag * 516053361;
    	    int oldY = component.flagsB * 437250785;
    	        // byteB chooses the horizontal mode: 0 copies offsetZ, 1 measures back from the
    	        // parent width, and 2 takes a fraction in 1/16384 units, so 8192 of an 800 wide
    	        // parent gives 400. Any other value leaves the field as it was.
    	        if(component.byteB == 0) {
    	            component.minimapFlag = component.offsetZ * -231520317;
    	        } else if(component.byteB == 1) {
    	            component.minimapFlag = (parentWidth - component.offsetZ * -128223213) * 409814929;
    	        } else if(2 == component.byteB) {
    	            component.minimapFlag = (-128223213 * component.offsetZ * parentWidth >> 14) * 409814929;
    	        }

    	        // byteC applies the same three modes vertically, using flagsF and parentHeight.
    	        if(component.byteC == 0) {
    	            component.flagsB = component.flagsF * 1687382977;
    	        } else if(1 == component.byteC) {
    	            component.flagsB = -1424303839 * (parentHeight - 274669217 * component.flagsF);
    	        } else if(component.byteC == 2) {
    	            component.flagsB = -1424303839 * (274669217 * component.flagsF * parentHeight >> 14);
    	        }

    	    // Mode 4 keeps the aspect ratio from the other axis.
    	    if(component.byteB == 4) {
    	        // Mode 4 derives this axis from the vertical one times hashSeedL over hashSeedM,
    	        // with integer division that truncates.
    	        component.minimapFlag = component.flagsB * 437250785 * component.hashSeedL * -385242683 / (346298177 * component.hashSeedM) * 409814929;
    	    }

    	    if(component.byteC == 4) {
    	        // Vertical mode 4 runs after the horizontal one and uses its result with the ratio
    	        // inverted; each divisor must be nonzero when mode 4 is used.
    	        component.flagsB = -1424303839 * (516053361 * component.minimapFlag * component.hashSeedM * 346298177 / (component.hashSeedL * -385242683));
    	    }

    	    // This applies when enforceMinimumSize is on and either the settings are nonzero or
    	    // opcodeState is zero. If both axes are under 5, both get fixed defaults; otherwise
    	    // only an axis at zero or below is replaced.
    	    if(client.enforceMinimumSize && (client.getComponentSettings(component).settings * -1998914351 != 0 || 258921611 * component.opcodeState == 0)) {
    	        if(437250785 * component.flagsB < 5 && 516053361 * component.minimapFlag < 5) {
    	            component.flagsB = 1468415397;
    	            component.minimapFlag = 2049074645;
    	        } else {
    	            if(437250785 * component.flagsB <= 0) {
    	                component.flagsB = 1468415397;
    	            }

    	            if(516053361 * component.minimapFlag <= 0) {
    	                component.minimapFlag = 2049074645;
    	            }
    	        }
    	    }

    	    if(component.sceneFlags * 306054813 == 1526628683 * ObjectDefinition.hashSeedB) {
    	        client.mainComponent = component;
    	    }

    	    // The resize script is queued on secondaryEvents, not run now. It is queued only when
    	    // fireEvent is set, a listener exists and either value changed.
    	    if(fireEvent && component.resizeListener != null && (oldX != 516053361 * component.minimapFlag || 437250785 * component.flagsB != oldY)) {
    	        ScriptEvent event = new ScriptEvent();
    	        event.object = component;
    	        event.args = component.resizeListener;
    	        client.secondaryEvents.add(event, (byte)98);
    	    }

    	}
	public static void openSideInterface(int id, byte dummy) {
		// Gets or creates the keyed node under group 5 for this id and raises it with prioritize.
		KeyedNode request = DisplayMode2.getOrCreate(5, id);
		request.prioritize(1337225616);
	}
}
