/**
 * Closes the owner mixer's line and nulls it; run skips a null line, while the other three methods
 * expect one to be set.
 */
class SourceLineCloser implements Runnable {
	SoundMixerImpl owner;

	public void closeSourceLine() {
		owner.line.close();
		owner.line = null;
	}

	public void releaseSourceLine() {
		owner.line.close();
		owner.line = null;
	}

	public void stopSourceLine() {
		owner.line.close();
		owner.line = null;
	}

	@Override
	public void run() {
		if (owner.line != null) {
			owner.line.close();
			owner.line = null;
		}
	}

	SourceLineCloser(SoundMixerImpl output) {
		owner = output;
	}
}
