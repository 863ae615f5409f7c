/*
 * Loads one music track from a cache index in two steps and reports when it is ready. The first
 * step loads the MidiSong for fileId and creates a SoundEffectLoader. The second step has the
 * MidiPlayer load that song's instruments, passing the value 22050. loadState is read through a
 * multiplier and tested against 0, 1 and 2. A call that returns false leaves loadState unchanged,
 * so callers repeat the try until it returns true. The file also holds static helpers: a script op
 * that pushes the camera yaw, the viewport fit that sets the client zoom and bounds, and an update
 * queued by id.
 */
import java.awt.Image;

/**
 * A new loader starts in state 0 with no song. Its MidiPlayer is built once in the constructor and
 * reused by the instrument step.
 */
public class MusicTrackLoader {
   static final int STATE_IDLE = 0;
   /**
    * Null until the first step succeeds; getSample and the other song getters return null before
    * then.
    */
   MidiSong sample;
   static final int STATE_FETCHED = 1;
   CacheIndex cacheIndex;
   /**
    * Stored multiplied by 127354207, and multiplied by 855791263 when it is passed to
    * MusicTrack.load.
    */
   public int fileId;
   MidiPlayer player;
   static final int STATE_READY = 2;
   /**
    * Created together with the song in the first step and passed to the instrument load in the
    * second.
    */
   SoundEffectLoader loader = null;
   int loadState = 0;
   public static Image progressImage;
   static int activeCount;

   MidiSong getSample() {
      return this.sample;
   }

   MidiPlayer getPlayer(int unused) {
      return this.player;
   }

   MidiSong getSampleCopy() {
      return this.sample;
   }

   public boolean tryLoadWith(int unused) {
      // Runs at the start of every call, including calls made after both steps have finished.
      AudioState.clearCachedState(1100664093);
      if (364948885 * this.loadState == 0) {
         this.sample = MusicTrack.load(this.cacheIndex, this.fileId * 855791263, 0);
         // A null song leaves the state at 0, so the next call tries the same load again.
         if (this.sample == null) {
            return false;
         }

         this.loader = new SoundEffectLoader(SoundArchives.sampleIndex, MusicManager.soundIndex);
         this.loadState = -2054146627;
      }

      if (1 == 364948885 * this.loadState) {
         // A failed instrument load keeps the state at the second step, and the next call retries
         // only that step.
         if (!this.player.loadInstruments(this.sample, MusicManager.instrumentIndex, this.loader,
                                          22050, -751760050)) {
            return false;
         }

         this.loadState = 186674042;
      }

      // Also returns true when both steps were already done, because neither block runs in that
      // case.
      return true;
   }

   public boolean isLoadedWith(int unused) {
      return 364948885 * this.loadState == 2;
   }

   /**
    * Channel 9 of the player is set to program 128 before any song is loaded.
    */
   public MusicTrackLoader(CacheIndex index, int fileId) {
      this.cacheIndex = index;
      this.fileId = fileId * 127354207;
      this.player = new MidiPlayer();
      this.player.setChannelProgram(9, 128, (byte)-41);
   }

   MidiPlayer getPlayerCopy() {
      return this.player;
   }

   MidiPlayer getPlayerAlt() {
      return this.player;
   }

   MidiSong getSampleFor(int unused) {
      return this.sample;
   }

   /**
    * Runs the same two steps as tryLoadWith; only the last argument to loadInstruments differs.
    */
   public boolean tryLoad() {
      AudioState.clearCachedState(1100664093);
      if (364948885 * this.loadState == 0) {
         this.sample = MusicTrack.load(this.cacheIndex, this.fileId * 855791263, 0);
         if (this.sample == null) {
            return false;
         }

         this.loader = new SoundEffectLoader(SoundArchives.sampleIndex, MusicManager.soundIndex);
         this.loadState = -2054146627;
      }

      if (1 == 364948885 * this.loadState) {
         if (!this.player.loadInstruments(this.sample, MusicManager.instrumentIndex, this.loader,
                                          22050, 2040479018)) {
            return false;
         }

         this.loadState = 186674042;
      }

      return true;
   }

   public boolean isLoaded() {
      return 364948885 * this.loadState == 2;
   }

   /**
    * Returns CameraManager.ready; the argument is not read.
    */
   static boolean isAudioEnabled(byte unused) {
      return CameraManager.ready;
   }

   static final void pushCameraZoom(ScriptState state, int unused) {
      // The point modes are the ones the main camera is set up with (DisplayMode2): it moves to a
      // point (the default behaviour) and looks at a point (the default key).
      if (TileRotation.mainCamera.getControllerTypeAt(2061519067) == BehaviorType.defaultBehavior &&
          TileRotation.mainCamera.getModelType(1017208849) == CameraKey.defaultCameraKey) {
         Vector3 position = ((PointMotionController)TileRotation.mainCamera.getBehaviorAt(451240886)).getOffsetAt(-176371356);
         Vector3 target = ((ClickFilterWorld)TileRotation.mainCamera.getModelEffect(-1921405506)).getWorldPosition(679988188);
         // From the point looked at to the camera, as Camera3.getYaw takes it.
         Vector3 delta = Vector3.copy(position);
         delta.subtract(target);
         // atan2 of the x and z offsets gives an angle in radians, from -π to π.
         float angle = (float)Math.atan2(delta.x, delta.z);
         // The factor equals 16384 / (2π), so a full turn spans 16384 units, and & 16383 wraps
         // negative angles into 0 to 16383. For example, -π/2 gives about -4096, which the mask
         // turns into about 12288.
         state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (int)((double)angle * 2607.5945876176133) & 16383;
      } else {
         // Any camera that does not use both point modes makes this script op throw.
         throw new RuntimeException();
      }
   }

   /**
    * Chooses a zoom from the viewport height. When the resulting scale falls outside the client's
    * minimum and maximum, it shrinks the viewport on one axis and can paint bars over the freed
    * margins. The final position, size and zoom are written into client fields.
    */
   public static final void applyViewportScale(int x, int y, int width, int height, boolean drawBorders, byte unused) {
      if (width < 1) {
         width = 1;
      }

      if (height < 1) {
         height = 1;
      }

      // Heights from 334 to 434 blend linearly between viewportFovMin and viewportFovMax. For
      // example, height 384 gives extraHeight 50, which lands halfway between the two.
      int extraHeight = height - 334;
      if (extraHeight < 0) {
         extraHeight = 0;
      } else if (extraHeight > 100) {
         extraHeight = 100;
      }

      int zoom = (client.viewportFovMax - client.viewportFovMin) * extraHeight / 100 + client.viewportFovMin;
      int scale = height * zoom * 512 / (width * 334);
      int scaledSize;
      int margin;
      // When the scale is too low, zoom is recomputed from the minimum. If that zoom passes
      // zoomCeiling, the width is narrowed and the bars go on the left and right.
      if (scale < client.viewportZoomMin) {
         short limit = client.viewportZoomMin;
         zoom = 334 * limit * width / (height * 512);
         if (zoom > client.zoomCeiling) {
            zoom = client.zoomCeiling;
            scaledSize = height * zoom * 512 / (limit * 334);
            margin = (width - scaledSize) / 2;
            if (drawBorders) {
               ChecksumKey.graphicsContext.L();
               ChecksumKey.graphicsContext.fillRect(x, y, margin, height, -16777216, -1942622902);
               ChecksumKey.graphicsContext.fillRect(x + width - margin, y, margin, height, -16777216, -1654105800);
            }

            x += margin;
            width -= 2 * margin;
         }
      } else if (scale > client.viewportZoomMax) {
         short limit = client.viewportZoomMax;
         zoom = width * limit * 334 / (height * 512);
         if (zoom < client.zoomFloor) {
            zoom = client.zoomFloor;
            scaledSize = limit * width * 334 / (512 * zoom);
            margin = (height - scaledSize) / 2;
            if (drawBorders) {
               ChecksumKey.graphicsContext.L();
               ChecksumKey.graphicsContext.fillRect(x, y, width, margin, -16777216, -2073594629);
               ChecksumKey.graphicsContext.fillRect(x, height + y - margin, width, margin, -16777216, -1850982841);
            }

            y += margin;
            height -= margin * 2;
         }
      }

      // Evaluates as (height * zoom / 334) and then applies the multiplier, so the integer
      // division truncates first.
      client.zoom = height * zoom / 334 * 942753803;
      client.viewportX = -1062641489 * x;
      client.viewportY = -1757097669 * y;
      // Width and height are narrowed to short before the multiplier is applied, so values above
      // 32767 wrap.
      client.viewportWidth = 1198141953 * (short)width;
      client.viewportHeight = -1881242657 * (short)height;
   }

   /**
    * Gets or creates the keyed node of type 7 for this id, calls touch on it, and then stores the
    * value multiplied by -1655449005.
    */
   static void queueVarpPacket(int id, int value, int unused) {
      KeyedNode update = DisplayMode2.getOrCreate(7, id);
      update.touch((byte)-13);
      update.value = -1655449005 * value;
   }

   /** Drives the load (tryLoadWith): true once the track and its instruments are loaded. */
   public boolean isReady(int unused) {
      return this.tryLoadWith(unused);
   }

   /** True once both loading steps have finished (isLoadedWith). */
   public boolean isComplete(int unused) {
      return this.isLoadedWith(unused);
   }
}
