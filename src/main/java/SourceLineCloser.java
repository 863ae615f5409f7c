class SourceLineCloser implements Runnable {
	SoundOutput owner;

	/**
	 * Unlike run(), this has no null check, so sourceLine must be open when it is called.
	 */
	public void closeSourceLine() {
		owner.sourceLine.close();
		owner.sourceLine = null;
	}

	public void releaseSourceLine() {
		owner.sourceLine.close();
		owner.sourceLine = null;
	}

	public void stopSourceLine() {
		owner.sourceLine.close();
		owner.sourceLine = null;
	}

	@Override
	public void run() {
		if (owner.sourceLine != null) {
			owner.sourceLine.close();
			owner.sourceLine = null;
		}
	}

	SourceLineCloser(SoundOutput output) {
		owner = output;
	}
}
