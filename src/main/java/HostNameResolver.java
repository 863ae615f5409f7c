/*
 * Turns an IPv4 address packed into an int into an InetAddress and resolves its host name. It also
 * carries static audio and script-stack helpers. The constructor builds the address once. run and
 * the refresh methods do the reverse lookup, which may block, and write the result to the volatile
 * hostName. A getter on another thread therefore sees the name once it is written, and sees null
 * before any lookup has finished.
 */
import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostNameResolver implements Runnable {

	volatile String hostName;
	InetAddress address;

	HostNameResolver(int ip) throws UnknownHostException {
		// Bytes go most significant first, so 0x7F000001 gives 127, 0, 0, 1. A four-byte array is
		// a legal IPv4 length, so getByAddress does not throw here even though the constructor
		// declares it.
		address = InetAddress.getByAddress(
				new byte[] { (byte) ((ip >> 24) & 0xff), (byte) ((ip >> 16) & 0xff), (byte) ((ip >> 8) & 0xff),
				(byte) (ip & 0xff) });
	}

	public String getHostName() {
		return hostName;
	}

	@Override
	public void run() {
		// When the reverse lookup fails, InetAddress.getHostName returns the address in text form,
		// so hostName is not null after run.
		hostName = address.getHostName();
	}
	public void refreshHostNameA() {
    		hostName = address.getHostName();
	}
	public void refreshHostNameB() {
    		hostName = address.getHostName();
	}
	public void refreshHostNameC() {
    		hostName = address.getHostName();
	}
	public String getHostNameAlpha() {
    		return hostName;
	}
	public String getHostNameBeta() {
    		return hostName;
	}
	public String getHostNameGamma() {
    		return hostName;
	}
	public String getHostNameDelta(byte unused) {
    		return hostName;
	}
	public String getHostNameEpsilon() {
    		return hostName;
	}
    public static void initAudio(int unused) {
        BundleLoader.flushCaches((byte) 16);
        // The output format is applied before either mixer is opened, with stereo only when the
        // stereoSound mode is 1. The effect channel must be assigned before setActiveSound is
        // called on it.
        SoundMixer
                .applyOutputFormat(22050,
                                   Settings.preferences.stereoSound.getMode(1979606949) == 1,
                                   2);
        MusicOutput.musicChannel
                = SoundMixer.openMixer((SceneSpot.canvas), 0,
                                       22050);
        EntityRegistry.addToRegistry(true,
                                     (RequirementList.createWithDefaults(null, (byte) 107)),
                                     -1123387497);
        EffectOutput.effectChannel
                = (SoundMixer.openMixer((SceneSpot.canvas), 1,
                                        2048));
        EffectOutput.effectChannel.setActiveSound
         (SoundStreams.effectMixer);
    }

    public static void stopMusic(int value, int unused2) {
        PoolManager.initPool(value, 5938303);
    }

    static final void toUpperChar(ScriptState state, int extra) {
        // The popped int is cast to char, which keeps only its low 16 bits, and is then
        // upper-cased. So 97 becomes 65, and 65633 also becomes 65 because it wraps to 97.
        int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
                = (int) Character.toUpperCase((char) value);
    }

    static void clampScrollValues(int unused) {
        // Each count is raised to zero if below it and lowered to its viewport limit if above it.
        // Any clamp resets both cached coordinates to their fixed starting values.
        if (RenderHelper.totalCount * 679266431 < 0) {
            RenderHelper.totalCount = 0;
            ViewportState.cachedX = -163613985;
            ViewportState.cachedY = -471411789;
        }

        if ((679266431 * RenderHelper.totalCount
             > ViewportState.limitX)) {
            RenderHelper.totalCount
                    = -128256129 * ViewportState.limitX;
            ViewportState.cachedX = -163613985;
            ViewportState.cachedY = -471411789;
        }

        if (1215624379 * LightDefinition.totalCount < 0) {
            LightDefinition.totalCount = 0;
            ViewportState.cachedX = -163613985;
            ViewportState.cachedY = -471411789;
        }

        if ((1215624379 * LightDefinition.totalCount
             > ViewportState.limitY)) {
            LightDefinition.totalCount
                    = -1861668749 * ViewportState.limitY;
            ViewportState.cachedX = -163613985;
            ViewportState.cachedY = -471411789;
        }
    }

    /**
     * Pops the new option value and saves. saveRequested is cleared only after the save call
     * returns.
     */
    static final void flushBuffer(ScriptState state, int extra) {
        Settings.preferences.setValue
         (Settings.preferences.bufferOption,
          state.intStack[(state.stackPointer -= 98312473) * -937710807], 235296995);
        MapIconLoader.saveClientBuffer(-1358477367);
        client.saveRequested = false;
    }
}
