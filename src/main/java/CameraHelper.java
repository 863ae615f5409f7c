public class CameraHelper extends ClientHelper {

	   int[] xValues;

	   int[] yValues;

	   /**
	    * width and height are not stored; only the two arrays are kept.
	    */
	   CameraHelper(int width, int height, int[] xValues, int[] yValues) {
	      this.xValues = xValues;
	      this.yValues = yValues;
	   }

	   static void pushLookupValue(ScriptState state, int unused) {
	      state.intStack[-937710807 * state.stackPointer - 1] = ActionTable.lookupTable.get(state.intStack[state.stackPointer * -937710807 - 1], -67937414).value * -913436635;
	   }

	   /**
	    * Reads a smart-encoded length, caps it at maxLength, and advances position by the count
	    * the decoder reports. Any exception returns "Cabbage" instead of propagating.
	    */
	   static String readBoundedString(RS2Buffer buffer, int maxLength, int unused) {
	      try {
	         int length = buffer.readSmart(2113000541);
	         if (length > maxLength) {
	            length = maxLength;
	         }
	         byte[] bytes = new byte[length];
	         buffer.position += BufferStringUtils.decoder.decode(buffer.buffer, -543666943 * buffer.position, bytes, 0, length, -1749162351) * 1385214721;
	         String result = ByteStore.decodeString(bytes, 0, length, -11960222);
	         return result;
	      } catch (Exception e) {
	         return "Cabbage";
	      }
	   }

	   static final void smoothCamera(long elapsedTime) {
	      //플레이어 홀더를 사용해서 플레이어의 포지션을 가져옴
	      Vector3 playerPosition = LocalPlayerHolder.playerHolder.get().position;

	      //플레이어 포지션과 카메라 오프셋을 사용해서 카메라의 최종 위치를 계산
	      int targetX = (int) playerPosition.x + -91142787 * client.cameraOffsetX;
	      // 플레이어 기준 Y축 + camera offset 을 사용해서 카메라의 최종 위치를 계산
	      int targetY = (int) playerPosition.z + 474700783 * client.cameraOffsetY;

	      // 랜더링 되어야하는 카메라의 위치와 현재 업데이트된 카메라의 위치가 큰 차이가 있는지 검사
	      // 차이가 크면 바로 목표 위치로 설정
	      if (1230511155 * CameraX.value - targetX < -2000 || 1230511155 * CameraX.value - targetX > 2000 //X축 검사
	            || 1373106371 * IdHolder.pendingCount - targetY < -2000 || 1373106371 * IdHolder.pendingCount - targetY > 2000//Y축 검사
	      ) {
	         // A gap over 2000 on either axis snaps both axes straight to the target instead of
	         // easing.
	         CameraX.value = targetX * 2031632123;
	         IdHolder.pendingCount = targetY * 855785451;
	      }

	      // 목표 위치를 향해 경과 시간에 비례해 한 걸음씩 이동
	      if (1230511155 * CameraX.value != targetX) {
	         int deltaX = targetX - CameraX.value * 1230511155;

	         // 증가될 값
	         int stepX = (int) (deltaX * elapsedTime / 320L);
	         // The step is delta * elapsedTime / 320, kept at least 1 unit and at most delta, so
	         // the camera always moves and never overshoots. For example, delta 640 with 20
	         // elapsed steps 40; delta 5 with 20 elapsed gives 0, raised to 1.
	         if (deltaX > 0) {
	            if (stepX == 0) {
	               stepX = 1;
	            } else if (stepX > deltaX) {
	               stepX = deltaX;
	            }
	         } else if (stepX == 0) {
	            stepX = -1;
	         } else if (stepX < deltaX) {
	            stepX = deltaX;
	         }
	         CameraX.value += 2031632123 * stepX;
	      }
	      if (1373106371 * IdHolder.pendingCount != targetY) {
	         int deltaY = targetY - IdHolder.pendingCount * 1373106371;
	         int stepY = (int) (elapsedTime * deltaY / 320L);
	         // Same easing as X, for the Y axis.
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
	      // Yaw and pitch change by speed * elapsedTime / 6, with no clamp here.
	      client.cameraYaw += elapsedTime * client.cameraYawSpeed / 6.0F;
	      client.cameraPitch += client.cameraPitchSpeed * elapsedTime / 6.0F;
	      DefinitionStore.updateCameraZoom(-1246925432);
	   }

	   /**
	    * pendingVolume takes the target group's id only when keepGroup is set and a group exists.
	    * Scene state and caches are then cleared, and the pools are reset to fixed sizes.
	    */
	   public static void resetSceneState(boolean keepGroup, int unused) {
	      if (keepGroup && ExtendedMapScene.targetGroup != null) {
	         MusicManager.pendingVolume = ExtendedMapScene.targetGroup.groupId * 558803339;
	      } else {
	         MusicManager.pendingVolume = 257206799;
	      }
	      ExtendedMapScene.targetGroup = null;
	      TileOverlayData.overlayList = null;
	      ExtendedMapScene.sceneCounter = 0;
	      PlayerHolder.tileCache = null;
	      ExtendedMapScene.releaseTiles();
	      ExtendedMapScene.sceneList.clear((byte) 16);
	      ExtendedMapScene.sceneBuffer = null;
	      SceneCacheHolder.tileCache = null;
	      ExtendedMapScene.sceneOffsetX = -163613985;
	      ExtendedMapScene.sceneOffsetY = -471411789;
	      MiscUtil.cacheA = null;
	      TraversalCheck.cacheB = null;
	      ModelCacheHolder.cache = null;
	      SlotCacheHolder.cache = null;
	      ISAACCipher.cacheE = null;
	      PacketWriter.cacheF = null;
	      ClickCacheHolder.cache = null;
	      DefinitionLoader.cacheH = null;
	      if (ExtendedMapScene.cachedIndex != null) {
	         ExtendedMapScene.cachedIndex.clearCachesById(1926406470);
	         ExtendedMapScene.cachedIndex.resizeCaches(128, 64, 1037234317);
	      }
	      if (ExtendedMapScene.definitionStore != null) {
	         ExtendedMapScene.definitionStore.resetCaches(64, 64, (byte) -46);
	      }
	      if (ExtendedMapScene.objectSet != null) {
	         ExtendedMapScene.objectSet.reset(256, 622412316);
	      }
	      // Unlike the checks above, this runs unguarded, so itemState must not be null.
	      ActiveItemState.itemState.reset(64, 13312274);
	   }
	
}
