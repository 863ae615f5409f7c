/**
 * Loads CharMappingDefinition records by id from two cache indexes and keeps up to 64 decoded entries in
 * an ObjectCache.
 */
public class DefinitionLoader2 {
   CacheIndex memberIndex;
   static final int MEMBER_ID_OFFSET = 32768;
   ObjectCache cache = new ObjectCache(64);
   static final int BASE_FLAG = 0;
   CacheIndex index;
   public static int loadCount;
   public static CacheIndex spareIndex;

   // ids from 32768 upwards are read from the member index
   public CharMappingDefinition loadDefinition(int id) {
      CharMappingDefinition entry = (CharMappingDefinition)this.cache.get(id);
      if(entry != null) {
         return entry;
      } else {
         byte[] data;
         // The boundary matches MEMBER_ID_OFFSET. Masking with 32767 clears only that bit, so
         // member ids map back onto file numbers starting at 0.
         if(id >= 32768) {
            data = this.memberIndex.getFileBytes(0, id & 32767, (byte)-99);
         } else {
            data = this.index.getFileBytes(0, id, (byte)-84);
         }

         // The definition is built even when no bytes came back. An id with no file is therefore
         // still cached as an empty entry and is not looked up again while it stays in the cache.
         entry = new CharMappingDefinition();
         if(data != null) {
            entry.readEntries(new RS2Buffer(data), (byte)31);
         }

         // Only member-range ids get markFlagsB. It runs after readEntries, so the decoded data
         // can't undo the marking.
         if(id >= 32768) {
            entry.markFlagsB((byte)-10);
         }

         // The key is the full id, not the masked file number. Member id 32770 and regular id 2
         // share file number 2 but stay separate cache entries.
         this.cache.store(entry, id);
         return entry;
      }
   }

   /**
    * Runs the same lookup, decode, mark and store steps as loadDefinition against the same cache.
    * Whichever of these loaders runs first for an id fixes the instance that all of them return
    * later. Only the byte arguments passed to the index and decoder differ.
    */
   public CharMappingDefinition loadDefinitionShort(int id, short salt) {
      CharMappingDefinition entry = (CharMappingDefinition)this.cache.get(id);
      if(entry != null) {
         return entry;
      } else {
         byte[] data;
         if(id >= 32768) {
            data = this.memberIndex.getFileBytes(0, id & 32767, (byte)-13);
         } else {
            data = this.index.getFileBytes(0, id, (byte)-58);
         }

         entry = new CharMappingDefinition();
         if(data != null) {
            entry.readEntries(new RS2Buffer(data), (byte)5);
         }

         if(id >= 32768) {
            entry.markFlagsB((byte)-26);
         }

         this.cache.store(entry, id);
         return entry;
      }
   }

   /**
    * Either index may be null. The getFileCount call on group 0 is made only for an index that is
    * present, and its result is discarded.
    */
   public DefinitionLoader2(Language language, CacheIndex regularIndex, CacheIndex memberIndex) {
      this.index = regularIndex;
      this.memberIndex = memberIndex;
      if(this.index != null) {
         this.index.getFileCount(0, 1932086279);
      }

      if(this.memberIndex != null) {
         this.memberIndex.getFileCount(0, 495687123);
      }

   }

   /**
    * Same flow as loadDefinition, sharing its cache and its split at 32768.
    */
   public CharMappingDefinition loadDefinitionAlt(int id) {
      CharMappingDefinition entry = (CharMappingDefinition)this.cache.get(id);
      if(entry != null) {
         return entry;
      } else {
         byte[] data;
         if(id >= 32768) {
            data = this.memberIndex.getFileBytes(0, id & 32767, (byte)-92);
         } else {
            data = this.index.getFileBytes(0, id, (byte)-27);
         }

         entry = new CharMappingDefinition();
         if(data != null) {
            entry.readEntries(new RS2Buffer(data), (byte)102);
         }

         if(id >= 32768) {
            entry.markFlagsB((byte)-44);
         }

         this.cache.store(entry, id);
         return entry;
      }
   }

   /**
    * Same flow as loadDefinition. A hit here returns an entry that any of the other loaders may
    * have stored.
    */
   public CharMappingDefinition loadDefinitionCached(int id) {
      CharMappingDefinition entry = (CharMappingDefinition)this.cache.get(id);
      if(entry != null) {
         return entry;
      } else {
         byte[] data;
         if(id >= 32768) {
            data = this.memberIndex.getFileBytes(0, id & 32767, (byte)15);
         } else {
            data = this.index.getFileBytes(0, id, (byte)-18);
         }

         entry = new CharMappingDefinition();
         if(data != null) {
            entry.readEntries(new RS2Buffer(data), (byte)23);
         }

         if(id >= 32768) {
            entry.markFlagsB((byte)10);
         }

         this.cache.store(entry, id);
         return entry;
      }
   }

   /**
    * Takes the string slot selected by the updated objectStackSize, optionally trims it, then
    * turns it plus further stack values into the definition's script arguments.
    */
   static final void executeStringOp(ObjectDefinition definition, WidgetGroup group, ScriptState state, int salt) {
      // The compound assignment runs before the index is formed, so the element read is chosen by
      // the new stack size, not the old one.
      String text = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      // When the helper returns non-null, the final character is dropped before the arguments are
      // built. Any other result leaves the text as popped.
      if(ScriptHelpers.popIntArrayIfYSuffix(text, state, (byte)58) != null) {
         text = text.substring(0, text.length() - 1);
      }

      definition.scriptArgs = ScriptOps2.buildScriptArgs(text, state, 1242266092);
      // argsDirty is set right after scriptArgs is replaced, so whatever reads the flag sees the
      // new arguments.
      definition.argsDirty = true;
   }

   /**
    * Eases the camera position toward one tile-based target and its pitch and yaw toward a second.
    * Each axis steps by a fixed base amount plus speed/1000 of the remaining gap. Each step is
    * clamped so it never passes its target.
    */
   static final void updateCameraSmoothing(int salt) {
      int targetX = 256 + TypeKind.kindCount * 597302784;
      int targetY = 256 + Effect.effectCount * -2060034560;
      // Height comes from getTileFlags at the target tile on the current plane, minus an offset.
      int targetHeight = ObjectListManager.getTileFlags(targetX, targetY, RenderFactory2.currentPlane * -117136075, (byte)-44) - Language.unusedCounter * -1677848821;
      // at full speed the camera jumps straight to its target
      if(CacheRequestNode.instanceCount * -1899764077 >= 100) {
         ClockSync.cameraX = TypeKind.kindCount * 1395742208 - 1531796224;
         RenderBenchmark.benchmarkResult = Effect.effectCount * -966361600 + 1269100800;
         CursorDefinition.cameraY = (ObjectListManager.getTileFlags(ClockSync.cameraX * -434903763, RenderBenchmark.benchmarkResult * 2099956753, RenderFactory2.currentPlane * -117136075, (byte)-87) - Language.unusedCounter * -1677848821) * -1544030555;
      } else {
         if(ClockSync.cameraX * -434903763 < targetX) {
            // Step = base + gap * speed / 1000. With a gap of 400 and speed 50, that is 20 plus
            // the base. Integer division makes the proportional part 0 for small gaps, and the
            // base term still moves the camera then.
            ClockSync.cameraX += (ScriptHelpers2.cachedIndex * 1969185675 + (targetX - ClockSync.cameraX * -434903763) * (CacheRequestNode.instanceCount * -1899764077) / 1000) * -1415269723;
            // Clamp back to the target so a large base step can't carry the camera past it and set
            // off a swing back the other way.
            if(ClockSync.cameraX * -434903763 > targetX) {
               ClockSync.cameraX = targetX * -1415269723;
            }
         }

         // This runs after the increasing branch. A position that was just clamped equals the
         // target, so it fails this test and stays put.
         if(ClockSync.cameraX * -434903763 > targetX) {
            ClockSync.cameraX -= (ScriptHelpers2.cachedIndex * 1969185675 + CacheRequestNode.instanceCount * -1899764077 * (ClockSync.cameraX * -434903763 - targetX) / 1000) * -1415269723;
            if(ClockSync.cameraX * -434903763 < targetX) {
               ClockSync.cameraX = targetX * -1415269723;
            }
         }

         if(CursorDefinition.cameraY * -667483859 < targetHeight) {
            CursorDefinition.cameraY += ((targetHeight - CursorDefinition.cameraY * -667483859) * (CacheRequestNode.instanceCount * -1899764077) / 1000 + ScriptHelpers2.cachedIndex * 1969185675) * -1544030555;
            if(CursorDefinition.cameraY * -667483859 > targetHeight) {
               CursorDefinition.cameraY = -1544030555 * targetHeight;
            }
         }

         if(CursorDefinition.cameraY * -667483859 > targetHeight) {
            CursorDefinition.cameraY -= (ScriptHelpers2.cachedIndex * 1969185675 + CacheRequestNode.instanceCount * -1899764077 * (CursorDefinition.cameraY * -667483859 - targetHeight) / 1000) * -1544030555;
            if(CursorDefinition.cameraY * -667483859 < targetHeight) {
               CursorDefinition.cameraY = targetHeight * -1544030555;
            }
         }

         if(RenderBenchmark.benchmarkResult * 2099956753 < targetY) {
            RenderBenchmark.benchmarkResult += -2025085711 * (ScriptHelpers2.cachedIndex * 1969185675 + CacheRequestNode.instanceCount * -1899764077 * (targetY - RenderBenchmark.benchmarkResult * 2099956753) / 1000);
            if(RenderBenchmark.benchmarkResult * 2099956753 > targetY) {
               RenderBenchmark.benchmarkResult = targetY * -2025085711;
            }
         }

         if(RenderBenchmark.benchmarkResult * 2099956753 > targetY) {
            RenderBenchmark.benchmarkResult -= (ScriptHelpers2.cachedIndex * 1969185675 + CacheRequestNode.instanceCount * -1899764077 * (RenderBenchmark.benchmarkResult * 2099956753 - targetY) / 1000) * -2025085711;
            if(RenderBenchmark.benchmarkResult * 2099956753 < targetY) {
               RenderBenchmark.benchmarkResult = -2025085711 * targetY;
            }
         }
      }

      targetX = 256 + LoadCounter.loadCount * -12715520;
      targetY = 256 + ChecksumKey.lookupCounter * -1490948608;
      // The second target, from different counters, is the point the camera looks at. It is not
      // the point it moves toward.
      targetHeight = ObjectListManager.getTileFlags(targetX, targetY, RenderFactory2.currentPlane * -117136075, (byte)-16) - ConfigDefinitionLoader.activeCount * 191363875;
      int dx = targetX - ClockSync.cameraX * -434903763;
      int dy = targetHeight - -667483859 * CursorDefinition.cameraY;
      int dz = targetY - RenderBenchmark.benchmarkResult * 2099956753;
      // Only the ground-plane distance feeds the pitch, so pitch is the angle of rise from the
      // camera to the look point.
      int horizontalDistance = (int)Math.sqrt((double)(dz * dz + dx * dx));
      // angles use 16384 units per full turn
      int pitch = (int)(Math.atan2((double)dy, (double)horizontalDistance) * 2607.5945876176133) & 16383;
      int yaw = (int)(Math.atan2((double)dx, (double)dz) * -2607.5945876176133) & 16383;
      // In 16384-unit turns, 1024..3072 is 22.5 to 67.5 degrees.
      if(pitch < 1024) {
         pitch = 1024;
      }

      if(pitch > 3072) {
         pitch = 3072;
      }

      if(1900912637 * Alignment.pendingCount < pitch) {
         // The gap is shifted right by 3 before scaling and the step shifted left by 3 after.
         // Pitch therefore moves in multiples of 8 units.
         Alignment.pendingCount += (((pitch - Alignment.pendingCount * 1900912637 >> 3) * (659835553 * TileDescriptor.count) / 1000 + ConditionMatcher.cachedCount * -1154742571) << 3) * 5027157;
         if(Alignment.pendingCount * 1900912637 > pitch) {
            Alignment.pendingCount = pitch * 5027157;
         }
      }

      if(Alignment.pendingCount * 1900912637 > pitch) {
         Alignment.pendingCount -= (((Alignment.pendingCount * 1900912637 - pitch >> 3) * (659835553 * TileDescriptor.count) / 1000 + ConditionMatcher.cachedCount * -1154742571) << 3) * 5027157;
         if(Alignment.pendingCount * 1900912637 < pitch) {
            Alignment.pendingCount = pitch * 5027157;
         }
      }

      int yawDelta = yaw - ProbeResult.cameraYaw * 912050609;
      // Wraps the difference into -8192..8192 so the camera turns the short way round. For
      // example, target 100 and current 16000 give -15900, which wraps to +484.
      if(yawDelta > 8192) {
         yawDelta -= 16384;
      }

      if(yawDelta < -8192) {
         yawDelta += 16384;
      }

      yawDelta >>= 3;
      if(yawDelta > 0) {
         ProbeResult.cameraYaw += 1910759249 * ((yawDelta * (659835553 * TileDescriptor.count) / 1000 + ConditionMatcher.cachedCount * -1154742571) << 3);
         // Masking with 16383 keeps the stored yaw within one turn after stepping across zero.
         ProbeResult.cameraYaw = 1910759249 * (ProbeResult.cameraYaw * 912050609 & 16383);
      }

      if(yawDelta < 0) {
         ProbeResult.cameraYaw -= 1910759249 * ((-yawDelta * TileDescriptor.count * 659835553 / 1000 + ConditionMatcher.cachedCount * -1154742571) << 3);
         ProbeResult.cameraYaw = 1910759249 * (ProbeResult.cameraYaw * 912050609 & 16383);
      }

      // The gap is measured again after the step to see whether its sign flipped.
      int remainingYawDelta = yaw - ProbeResult.cameraYaw * 912050609;
      if(remainingYawDelta > 8192) {
         remainingYawDelta -= 16384;
      }

      if(remainingYawDelta < -8192) {
         remainingYawDelta += 16384;
      }

      // snap to the target yaw when the step overshot it
      if(remainingYawDelta < 0 && yawDelta > 0 || remainingYawDelta > 0 && yawDelta < 0) {
         ProbeResult.cameraYaw = 1910759249 * yaw;
      }

      // lastSelectedIndex is cleared on every call, whichever branch ran.
      ConfigEntry.lastSelectedIndex = 0;
   }

   /** Cache indexes the loaders open at start (the loading steps wait on them). */
   public static CacheIndex definitionLoader2Index;
}
