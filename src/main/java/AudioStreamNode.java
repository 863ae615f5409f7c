/**
 * Abstract base for nodes that play audio from an AudioSource, which the constructor stores.
 * Subclasses supply playback control (seek, skip, advance, restart, flush, release), state
 * queries, range and bounds setting, and five mixing entry points that each take an int and two
 * SampleBuffers. The base class gives fixed defaults: a channel count and sample rate of 1,
 * PlaybackMode.DEFAULT from every mode getter, and false from needsRefresh and canMerge.
 */
public abstract class AudioStreamNode extends Node {
	boolean needsRefresh() {
		return false;
	}

	abstract boolean isPlaying();

	abstract void seek(int i);

	int getSampleRate() {
		return 1;
	}

	AudioSource source;

	abstract void mixLayer(int i, SampleBuffer first, SampleBuffer second);

	abstract void setRange(int i, int j);

	abstract boolean isLooping();

	abstract boolean isStalled();

	PlaybackMode getDefaultMode() {
		return PlaybackMode.DEFAULT;
	}

	abstract boolean isBuffering();

	/**
	 * isDirty, isModified and wasModified all report the same modified flag, and nothing in this
	 * class sets it.
	 */
	boolean isDirty() {
		return modified;
	}

	boolean isModified() {
		return modified;
	}

	int getChannelCount() {
		return 1;
	}

	abstract void advance(int i);

	abstract void flush();

	boolean wasModified() {
		return modified;
	}

	abstract void setBounds(int i, int j);

	AudioStreamNode(AudioSource source) {
		this.source = source;
	}

	boolean modified;

	abstract boolean hasEnded();

	PlaybackMode getFallbackMode() {
		return PlaybackMode.DEFAULT;
	}

	boolean canMerge() {
		return false;
	}

	abstract void mixTarget(int i, SampleBuffer first, SampleBuffer second);

	abstract void mixOverlay(int i, SampleBuffer first, SampleBuffer second);

	abstract void release();

	abstract void mixBase(int i, SampleBuffer first, SampleBuffer second);

	abstract boolean isDone();

	abstract void restart();

	PlaybackMode getMode() {
		return PlaybackMode.DEFAULT;
	}

	abstract void skip(int i);

	abstract void mixFrame(int i, SampleBuffer first, SampleBuffer second);
}
