/**
 * Music playback controller kept entirely in static state: callers queue a track by writing its
 * index, ids, target volume, loop flag, delay and fade settings into shared holder classes, then a
 * caller polls updatePlayback and tryStartPlayback to move through the stages. updatePlayback
 * fades the current master volume down (decoded state 1), stops the sequence and either goes idle
 * or on to the loading stage, and later raises the volume during a fade-in (state 3).
 * tryStartPlayback (state 2) loads the song and its instruments, applies the stored master and
 * channel volumes, starts the song and clears every holder. Numeric fields are written multiplied
 * by one constant and read back multiplied by its paired constant, so any new access must use the
 * same pair. The class also holds unrelated helpers: base-37 name decoding, script stack pushes, a
 * key code test and a mode lookup.
 */
public class MusicManager {
   static CacheIndex instrumentIndex;
   static CacheIndex soundIndex;
   static final int STATE_PREPARING = 1;
   static SoundMixer mixer;
   static final int STATE_IDLE = 0;
   static final int STATE_FADING = 3;
   static final int STATE_READY = 2;
   // Stored multiplied by an obfuscation key; reads multiply by -821727631 to get the real state.
   static int state = 0;
   static MidiPlayer player;
   /**
    * Master volume to apply when playback starts and the ceiling of the fade-in; written
    * ×-456259441 and read ×-164489617.
    */
   static int targetVolume;
   /**
    * Amount the master volume drops on each updatePlayback call during fade-out; read
    * ×-1710616805.
    */
   static int fadeStep;
   static int pendingVolume;
   public static AudioStream audioStream;

   /**
    * Queues the track with no delay and no fade-in, replacing any queued track; nothing is loaded
    * until a later tryStartPlayback succeeds.
    */
   public static void playMusic(CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop) {
      MusicManager.setTrackParameters(trackIndex, sharedValue, messageValue, volume, loop, 0L, 0);
   }

   /**
    * Records everything tryStartPlayback needs and puts the state into the stored value every
    * queuing method uses. shift becomes the fade-in step: when positive, playback starts at that
    * volume and updatePlayback raises it by that much per call. The callback handler is left as it
    * was.
    */
   static void setTrackParameters(CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop, long delay, int shift) {
      state = 1274057361;
      PendingTrack.index = trackIndex;
      // The ids are stored ×-811506775 and ×-1071233735 and recovered in tryStartPlayback with
      // ×-464129895 and ×-301131511.
      SharedState.sharedCounter = sharedValue * -811506775;
      MessageState.messageCount = messageValue * -1071233735;
      // Cleared so the shared player is used; the OnDevice variants set the override only after
      // this call for that reason.
      MusicOverride.player = null;
      targetVolume = -456259441 * volume;
      LoopSetting.loop = loop;
      fadeStep = -226290128;
      TrackDelay.delay = delay * -3667952187518878555L;
      FadeSettings.fadeInStep = -999283579 * shift;
   }

   /**
    * The shift drops the low 8 bits before the value reaches the player, e.g. 4660 (0x1234)
    * becomes 18 (0x12).
    */
   public static void setDeviceVolumeShifted(int volume) {
      player.setSecondaryVolume(volume >> 8, 375600840);
   }

   /**
    * Must run before any method that touches player, since every other method dereferences it
    * without a null check. Always returns true.
    */
   public static boolean initPlayer(CacheIndex trackIndex, CacheIndex soundIndex, CacheIndex index, MidiPlayer synthesizer, SoundMixer mixer) {
      instrumentIndex = trackIndex;
      MusicManager.soundIndex = soundIndex;
      SoundArchives.sampleIndex = index;
      player = synthesizer;
      MusicManager.mixer = mixer;
      // One remembered gain per channel index 0 to 15, all starting at 255; tryStartPlayback
      // applies and then restores them to 255.
      ChannelVolumes.volumes = new int[16];

      for(int i = 0; i < 16; ++i) {
         ChannelVolumes.volumes[i] = 255;
      }

      return true;
   }

   public static void playMusicOnDevice(CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop, MidiPlayer device) {
      MusicManager.setTrackParameters(trackIndex, sharedValue, messageValue, volume, loop, 0L, 0);
      // Set after setTrackParameters, which clears it. tryStartPlayback then loads instruments on
      // this device and adopts it as player but does not start the song or fire the callback.
      MusicOverride.player = device;
   }

   public static void playMusicLooped(CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop) {
      MusicManager.setTrackParameters(trackIndex, sharedValue, messageValue, volume, loop, 0L, 0);
   }

   public static void playMusicOnce(CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop) {
      MusicManager.setTrackParameters(trackIndex, sharedValue, messageValue, volume, loop, 0L, 0);
   }

   public static void playMusicOnDeviceAlt(CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop, MidiPlayer device) {
      MusicManager.setTrackParameters(trackIndex, sharedValue, messageValue, volume, loop, 0L, 0);
      MusicOverride.player = device;
   }

   /**
    * Halts the current sequence at once and drops the pending track. Unlike resetState it leaves a
    * cached song and loader in place.
    */
   public static void stopAll() {
      player.resetSequenceAlt(1914775556);
      state = 1274057361;
      PendingTrack.index = null;
      MusicOverride.player = null;
   }

   static void playMusicWithDelay(CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop, long delay) {
      setTrackParameters(trackIndex, sharedValue, messageValue, volume, loop, delay, 0);
   }

   /**
    * Goes straight to idle (0 decodes to 0 under any multiplier) and discards the cached song and
    * loader, so the next start reloads both.
    */
   static void resetState() {
      state = 0;
      LoadedSong.song = null;
      EffectLoaderCache.loader = null;
      PendingTrack.index = null;
      MusicOverride.player = null;
   }

   /**
    * While any stage is active, the volume is only stored, for tryStartPlayback and the fade-in to
    * use. When idle it is applied to the player immediately, e.g. 128 while fading is kept, 128
    * while idle is heard now.
    */
   public static void setTargetVolume(int volume) {
      if(-821727631 * state != 0) {
         targetVolume = -456259441 * volume;
      } else {
         player.setMasterVolume(volume, 1290021140);
      }

   }

   public static void setTargetVolumeB(int volume) {
      if(-821727631 * state != 0) {
         targetVolume = -456259441 * volume;
      } else {
         player.setMasterVolume(volume, -1132766888);
      }

   }

   public static void setTargetVolumeC(int volume) {
      if(-821727631 * state != 0) {
         targetVolume = -456259441 * volume;
      } else {
         player.setMasterVolume(volume, -972131820);
      }

   }

   public static void setDeviceVolume(int volume) {
      player.setSecondaryVolume(volume >> 8, -1475337392);
   }

   public static MidiPlayer getAudioDevice() {
      return player;
   }

   public static void setDeviceVolumeAlt(int volume) {
      player.setSecondaryVolume(volume >> 8, 358198716);
   }

   /**
    * Acts only in decoded state 2 and is meant to be polled: each false return leaves the state
    * and any already loaded song and loader in place, so the next call resumes where this one
    * stopped. Returns true once the song has been handed to the player and the holders are
    * cleared.
    */
   public static boolean tryStartPlayback() {
      try {
         if(state * -821727631 != 2) {
            return false;
         } else {
            if(LoadedSong.song == null) {
               // A null result means the track is not available yet; the call returns false and
               // retries later.
               LoadedSong.song = MusicTrack.load(PendingTrack.index, SharedState.sharedCounter * -464129895, MessageState.messageCount * -301131511);
               if(LoadedSong.song == null) {
                  return false;
               }
            }

            if(EffectLoaderCache.loader == null) {
               EffectLoaderCache.loader = new SoundEffectLoader(SoundArchives.sampleIndex, soundIndex);
            }

            // A device set by an OnDevice method takes precedence over the shared player for
            // loading.
            MidiPlayer device = player;
            if(MusicOverride.player != null) {
               device = MusicOverride.player;
            }

            // A false result means the instruments are not all ready; state is untouched so a
            // later call tries again.
            if(!device.loadInstruments(LoadedSong.song, instrumentIndex, EffectLoaderCache.loader, 22050, 841647583)) {
               return false;
            } else {
               player = device;
               player.releaseInstrumentsB(512072211);
               // With a positive fade-in step, playback starts at the smaller of step and target,
               // e.g. step 8 and target 255 give 8, and fadeInStep stays set for updatePlayback to
               // keep raising. Otherwise the state goes to 0 and the target is applied at once.
               if(-1013828531 * FadeSettings.fadeInStep > 0) {
                  state = -472795213;
                  player.setMasterVolume(FadeSettings.fadeInStep * -1013828531 > -164489617 * targetVolume?targetVolume * -164489617:FadeSettings.fadeInStep * -1013828531, -1282633898);

                  // Gains remembered by the setChannelVolume methods while a transition was in
                  // progress are applied here, then reset to 255 so the next track starts from
                  // full.
                  for(int i = 0; i < ChannelVolumes.volumes.length; ++i) {
                     player.setChannelGain(i, ChannelVolumes.volumes[i], 1733297453);
                     ChannelVolumes.volumes[i] = 255;
                  }
               } else {
                  state = 0;
                  player.setMasterVolume(-164489617 * targetVolume, -103471102);

                  for(int i = 0; i < ChannelVolumes.volumes.length; ++i) {
                     player.setChannelGain(i, ChannelVolumes.volumes[i], 1219945184);
                     ChannelVolumes.volumes[i] = 255;
                  }
               }

               // The song is started only on the shared player; with an override device the device
               // only has its instruments loaded and becomes player.
               if(MusicOverride.player == null) {
                  // A positive delay uses the timed start; otherwise the song plays immediately.
                  if(TrackDelay.delay * 9033530538936601389L > 0L) {
                     player.playSongTimed(LoadedSong.song, LoopSetting.loop, true, TrackDelay.delay * 9033530538936601389L);
                  } else {
                     player.playSong(LoadedSong.song, LoopSetting.loop, -691470346);
                  }

                  if(MusicCallback.handler != null) {
                     MusicCallback.handler.handleEvent((byte)-17);
                  }
               }

               if(mixer != null) {
                  mixer.setActiveSound(player);
               }

               // Every holder is cleared so the next queued track starts from scratch; TrackDelay
               // goes back to 0 so a later track without a delay does not inherit one.
               LoadedSong.song = null;
               EffectLoaderCache.loader = null;
               PendingTrack.index = null;
               TrackDelay.delay = 0L;
               MusicOverride.player = null;
               MusicCallback.handler = null;
               return true;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         player.resetSequenceAlt(-510040568);
         AudioState.clearCachedState(1100664093);
         return false;
      }
   }

   /**
    * A negative channel means all 16. While not idle, the value is also remembered so
    * tryStartPlayback reapplies it to the new track; in that case channel must be below 16 or the
    * array write throws. The player always receives the gain now.
    */
   public static void setChannelVolume(int channel, int volume) {
      if(state * -821727631 != 0) {
         if(channel < 0) {
            for(int i = 0; i < 16; ++i) {
               ChannelVolumes.volumes[i] = volume;
            }
         } else {
            ChannelVolumes.volumes[channel] = volume;
         }
      }

      player.setChannelGain(channel, volume, 507617372);
   }

   /**
    * Same as setChannelVolume apart from the constant passed to setChannelGain.
    */
   public static void setChannelVolumeB(int channel, int volume) {
      if(state * -821727631 != 0) {
         if(channel < 0) {
            for(int i = 0; i < 16; ++i) {
               ChannelVolumes.volumes[i] = volume;
            }
         } else {
            ChannelVolumes.volumes[channel] = volume;
         }
      }

      player.setChannelGain(channel, volume, 1402683087);
   }

   /**
    * Same as setChannelVolume apart from the constant passed to setChannelGain.
    */
   public static void setChannelVolumeC(int channel, int volume) {
      if(state * -821727631 != 0) {
         if(channel < 0) {
            for(int i = 0; i < 16; ++i) {
               ChannelVolumes.volumes[i] = volume;
            }
         } else {
            ChannelVolumes.volumes[channel] = volume;
         }
      }

      player.setChannelGain(channel, volume, -722982147);
   }

   /**
    * Same steps as stopAll.
    */
   public static void stopPlayback() {
      player.resetSequenceAlt(397897824);
      state = 1274057361;
      PendingTrack.index = null;
      MusicOverride.player = null;
   }

   /**
    * Clears the pending track, target volume, loop flag, callback and override. The ids are reset
    * to raw stored constants, and duration becomes the per-call fade-out step.
    */
   public static void resetFadeDuration(int duration) {
      state = 1274057361;
      PendingTrack.index = null;
      SharedState.sharedCounter = 811506775;
      MessageState.messageCount = 1071233735;
      MusicOverride.player = null;
      targetVolume = 0;
      LoopSetting.loop = false;
      fadeStep = duration * -400313581;
      MusicCallback.handler = null;
   }

   public static void stopPlaybackB() {
      player.resetSequenceAlt(1666488670);
      state = 1274057361;
      PendingTrack.index = null;
      MusicOverride.player = null;
   }

   public static void stopPlaybackC() {
      player.resetSequenceAlt(814355899);
      state = 1274057361;
      PendingTrack.index = null;
      MusicOverride.player = null;
   }

   /**
    * Same sequence as tryStartPlayback; only the constant arguments and the byte given to
    * handleEvent differ.
    */
   public static boolean tryStartPlaybackB() {
      try {
         if(state * -821727631 != 2) {
            return false;
         } else {
            if(LoadedSong.song == null) {
               LoadedSong.song = MusicTrack.load(PendingTrack.index, SharedState.sharedCounter * -464129895, MessageState.messageCount * -301131511);
               if(LoadedSong.song == null) {
                  return false;
               }
            }

            if(EffectLoaderCache.loader == null) {
               EffectLoaderCache.loader = new SoundEffectLoader(SoundArchives.sampleIndex, soundIndex);
            }

            MidiPlayer device = player;
            if(MusicOverride.player != null) {
               device = MusicOverride.player;
            }

            if(!device.loadInstruments(LoadedSong.song, instrumentIndex, EffectLoaderCache.loader, 22050, 1623072434)) {
               return false;
            } else {
               player = device;
               player.releaseInstrumentsB(1370050781);
               if(-1013828531 * FadeSettings.fadeInStep > 0) {
                  state = -472795213;
                  player.setMasterVolume(FadeSettings.fadeInStep * -1013828531 > -164489617 * targetVolume?targetVolume * -164489617:FadeSettings.fadeInStep * -1013828531, 1919340054);

                  for(int i = 0; i < ChannelVolumes.volumes.length; ++i) {
                     player.setChannelGain(i, ChannelVolumes.volumes[i], 1411527168);
                     ChannelVolumes.volumes[i] = 255;
                  }
               } else {
                  state = 0;
                  player.setMasterVolume(-164489617 * targetVolume, 323033426);

                  for(int i = 0; i < ChannelVolumes.volumes.length; ++i) {
                     player.setChannelGain(i, ChannelVolumes.volumes[i], 2034937492);
                     ChannelVolumes.volumes[i] = 255;
                  }
               }

               if(MusicOverride.player == null) {
                  if(TrackDelay.delay * 9033530538936601389L > 0L) {
                     player.playSongTimed(LoadedSong.song, LoopSetting.loop, true, TrackDelay.delay * 9033530538936601389L);
                  } else {
                     player.playSong(LoadedSong.song, LoopSetting.loop, -2146884473);
                  }

                  if(MusicCallback.handler != null) {
                     MusicCallback.handler.handleEvent((byte)95);
                  }
               }

               if(mixer != null) {
                  mixer.setActiveSound(player);
               }

               LoadedSong.song = null;
               EffectLoaderCache.loader = null;
               PendingTrack.index = null;
               TrackDelay.delay = 0L;
               MusicOverride.player = null;
               MusicCallback.handler = null;
               return true;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         player.resetSequenceAlt(-741183341);
         AudioState.clearCachedState(1100664093);
         return false;
      }
   }

   /**
    * Always throws, so the class is used only through its static members.
    */
   MusicManager() throws Throwable {
      throw new Error();
   }

   /**
    * Same assignments as resetFadeDuration.
    */
   public static void resetTrackStateA(int duration) {
      state = 1274057361;
      PendingTrack.index = null;
      SharedState.sharedCounter = 811506775;
      MessageState.messageCount = 1071233735;
      MusicOverride.player = null;
      targetVolume = 0;
      LoopSetting.loop = false;
      fadeStep = duration * -400313581;
      MusicCallback.handler = null;
   }

   public static void resetTrackStateB(int duration) {
      state = 1274057361;
      PendingTrack.index = null;
      SharedState.sharedCounter = 811506775;
      MessageState.messageCount = 1071233735;
      MusicOverride.player = null;
      targetVolume = 0;
      LoopSetting.loop = false;
      fadeStep = duration * -400313581;
      MusicCallback.handler = null;
   }

   public static void resetTrackStateC(int duration) {
      state = 1274057361;
      PendingTrack.index = null;
      SharedState.sharedCounter = 811506775;
      MessageState.messageCount = 1071233735;
      MusicOverride.player = null;
      targetVolume = 0;
      LoopSetting.loop = false;
      fadeStep = duration * -400313581;
      MusicCallback.handler = null;
   }

   /**
    * With fadeSteps above 0, the fade-out step is derived from the current master volume so the
    * fade ends after about fadeSteps updatePlayback calls. The handler is kept and fired by
    * tryStartPlayback after the song starts. With fadeSteps 0 or less, the handler fires at once
    * and the track is queued without a fade step.
    */
   public static void playMusicFading(int fadeSteps, CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop, ScriptOps handler) {
      if(fadeSteps > 0) {
         state = 1274057361;
         PendingTrack.index = trackIndex;
         SharedState.sharedCounter = sharedValue * -811506775;
         MessageState.messageCount = -1071233735 * messageValue;
         MusicOverride.player = null;
         targetVolume = volume * -456259441;
         LoopSetting.loop = loop;
         // Integer division, e.g. volume 256 over 10 steps gives 25 per call; 256 over 300 gives
         // 0, which the next check raises to 1 so the fade can still finish.
         fadeStep = player.getMasterVolume(1115087753) / fadeSteps * -400313581;
         if(fadeStep * -1710616805 < 1) {
            fadeStep = -400313581;
         }

         MusicCallback.handler = handler;
      } else {
         if(handler != null) {
            handler.handleEvent((byte)24);
         }

         MusicManager.setTrackParameters(trackIndex, sharedValue, messageValue, volume, loop, 0L, 0);
      }

   }

   /**
    * Same as playMusicFading except for the constant and the byte passed to the player and
    * handler.
    */
   public static void playMusicFadingAlt(int fadeSteps, CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop, ScriptOps handler) {
      if(fadeSteps > 0) {
         state = 1274057361;
         PendingTrack.index = trackIndex;
         SharedState.sharedCounter = sharedValue * -811506775;
         MessageState.messageCount = -1071233735 * messageValue;
         MusicOverride.player = null;
         targetVolume = volume * -456259441;
         LoopSetting.loop = loop;
         fadeStep = player.getMasterVolume(779468838) / fadeSteps * -400313581;
         if(fadeStep * -1710616805 < 1) {
            fadeStep = -400313581;
         }

         MusicCallback.handler = handler;
      } else {
         if(handler != null) {
            handler.handleEvent((byte)-34);
         }

         MusicManager.setTrackParameters(trackIndex, sharedValue, messageValue, volume, loop, 0L, 0);
      }

   }

   /**
    * Like playMusicFading, but fadeSteps is taken directly as the per-call decrement rather than
    * derived from the current volume. The handler is cleared, and the delay and fade-in step are
    * left as they were.
    */
   public static void queueMusic(int fadeSteps, CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop) {
      state = 1274057361;
      PendingTrack.index = trackIndex;
      SharedState.sharedCounter = -811506775 * sharedValue;
      MessageState.messageCount = messageValue * -1071233735;
      MusicOverride.player = null;
      targetVolume = -456259441 * volume;
      LoopSetting.loop = loop;
      fadeStep = -400313581 * fadeSteps;
      MusicCallback.handler = null;
   }

   /**
    * Must be called repeatedly. In stage 1 it lowers the master volume by fadeStep each call, e.g.
    * 100 with step 30 gives 70, 40, 10, 0. When the volume reaches 0 or isSequenceDone reports
    * false, it stops the sequence and its instruments. It then moves on if a track is pending, or
    * goes idle if not. The stage-3 check below runs in the same call.
    */
   public static void updatePlayback() {
      try {
         if(state * -821727631 == 1) {
            int volume = player.getMasterVolume(413489396);
            if(volume > 0 && player.isSequenceDone(-1748168168)) {
               volume -= fadeStep * -1710616805;
               if(volume < 0) {
                  volume = 0;
               }

               player.setMasterVolume(volume, 2139985676);
               return;
            }

            // Discarding the song and loader afterwards forces tryStartPlayback to load fresh data
            // for the pending track.
            player.resetSequenceAlt(-847034971);
            player.stopAllInstruments(899698306);
            if(PendingTrack.index != null) {
               state = -1746852574;
            } else {
               state = 0;
            }

            LoadedSong.song = null;
            EffectLoaderCache.loader = null;
         }

         // Fade-in: raises the volume by fadeInStep each call, capped at the target. For example,
         // target 200 with step 64 goes 64, 128, 192, 200, and the next call ends the fade.
         if(-821727631 * state != 3) {
            return;
         }

         int volume = player.getMasterVolume(1677170331);
         if(volume < -164489617 * targetVolume && player.isSequenceDone(491421500)) {
            volume += -1013828531 * FadeSettings.fadeInStep;
            if(volume > targetVolume * -164489617) {
               volume = targetVolume * -164489617;
            }

            player.setMasterVolume(volume, -683354321);
            return;
         }

         // Zeroing the step matters because queueMusic and the fading methods do not reset it;
         // without this, their next track would fade in again.
         FadeSettings.fadeInStep = 0;
         state = 0;
      } catch (Exception e) {
         e.printStackTrace();
         player.resetSequenceAlt(-94705617);
         AudioState.clearCachedState(1100664093);
      }

   }

   /**
    * True in every non-idle stage, including while a track is queued but not yet loaded.
    */
   public static boolean isActive() {
      return state * -821727631 != 0;
   }

   /**
    * Identical in effect to initPlayer.
    */
   public static boolean reinitPlayer(CacheIndex trackIndex, CacheIndex soundIndex, CacheIndex index, MidiPlayer synthesizer, SoundMixer mixer) {
      instrumentIndex = trackIndex;
      MusicManager.soundIndex = soundIndex;
      SoundArchives.sampleIndex = index;
      player = synthesizer;
      MusicManager.mixer = mixer;
      ChannelVolumes.volumes = new int[16];

      for(int i = 0; i < 16; ++i) {
         ChannelVolumes.volumes[i] = 255;
      }

      return true;
   }

   public static void setChannelVolumeD(int channel, int volume) {
      if(state * -821727631 != 0) {
         if(channel < 0) {
            for(int i = 0; i < 16; ++i) {
               ChannelVolumes.volumes[i] = volume;
            }
         } else {
            ChannelVolumes.volumes[channel] = volume;
         }
      }

      player.setChannelGain(channel, volume, 358280160);
   }

   /**
    * Same as playMusic.
    */
   public static void playMusicSimple(CacheIndex trackIndex, int sharedValue, int messageValue, int volume, boolean loop) {
      MusicManager.setTrackParameters(trackIndex, sharedValue, messageValue, volume, loop, 0L, 0);
   }

   /**
    * Compares modeId with each constant's stored id, read ×1576316051, and returns null when none
    * matches; the second parameter is ignored.
    */
   public static ModeFlag getModeById(int modeId, int unused) {
      return 1576316051 * ModeFlag.PRIMARY.modeId == modeId?ModeFlag.PRIMARY:(modeId == 1576316051 * ModeFlag.SECONDARY.modeId?ModeFlag.SECONDARY:(modeId == 1576316051 * ModeFlag.TERTIARY.modeId?ModeFlag.TERTIARY:null));
   }

   /**
    * Does nothing unless a group is open; otherwise drops it and passes four decoded counters to
    * CacheEntry.invalidateRegion.
    */
   static void releaseLoadingTrack(int unused) {
      if(ClientState.openGroup != null) {
         ClientState.openGroup = null;
         CacheEntry.invalidateRegion(ClientActionHandler.updateCount * 1997731571, OpcodeKind.sharedIndex * 176682957, 419377783 * DebugConsole.spareCounter, KeyedEntryTable.instanceCount * -1652272365, (byte)68);
      }

   }

   /**
    * Pushes -1 when the decoded friendListState is 0, and the decoded ignoreCount otherwise; the
    * stack pointer is stored with its own multiplier pair.
    */
   static final void pushMusicVolume(ScriptState scriptState, int unused) {
      if(client.friendListState * 995204269 == 0) {
         scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = -1;
      } else {
         scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = -356989129 * client.ignoreCount;
      }

   }

   /**
    * True only for key codes 18 and 10.
    */
   static boolean isEitherKeyCode(int keyCode, int unused) {
      return 18 == keyCode?true:10 == keyCode;
   }

   // Decodes a base-37 packed name; values divisible by 37 or out of range yield null.
   public static String base37ToString(long value) {
      // The upper bound keeps the value within the range the digit loop below handles; zero and
      // negatives are rejected.
      if(value > 0L && value < 6582952005840035281L) {
         if(value % 37L == 0L) {
            return null;
         } else {
            int length = 0;

            // Counts base-37 digits only to size the builder, e.g. 38 has two digits (1·37 + 1).
            for(long rest = value; rest != 0L; rest /= 37L) {
               ++length;
            }

            StringBuilder builder = new StringBuilder(length);

            // Digits come out least significant first, so the builder is reversed at the end; 38
            // yields index 1 then index 1.
            while(value != 0L) {
               long previous = value;
               value /= 37L;
               // previous − value·37 is the remainder of the division, always in 0 to 36, which
               // indexes the alphabet.
               builder.append(Base37.alphabet[(int)(previous - value * 37L)]);
            }

            return builder.reverse().toString();
         }
      } else {
         return null;
      }
   }

   static final void pushTrackIdFromTable(ScriptState scriptState, int unused) {
      // Pops the id and pushes that item's cost (as WidgetValueType reads it) into the same slot, so the stack depth is unchanged.
      int id = scriptState.intStack[(scriptState.stackPointer -= 98312473) * -937710807];
      scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = EventType.itemLoader.getItemDefinition(id, -1957162130).cost * 218917967;
   }
}
