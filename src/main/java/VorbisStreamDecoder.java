/*
 * Decodes a Vorbis stream packet by packet and queues the audio for the mixer. While the inherited
 * packet count is below 3, packets go to headerIn on vorbisInfo and vorbisComment; at count 2 the
 * DSP state, block, resampler and PcmStream are built from the parsed info. From count 3 on, each
 * packet is synthesized to float PCM, converted to shorts, resampled per channel from the stream
 * rate to SoundMixer.sampleRate and queued with its time. The five packet overrides share one
 * body, as do reset, seekTo and finish; the time and size accessors read that queue.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.vorbis.DSPState;
import pridalix.vorbis.VorbisBlock;
import pridalix.vorbis.VorbisComment;
import pridalix.vorbis.VorbisInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class VorbisStreamDecoder extends OggStreamNode {
	/**
	 * Null until the last header packet is parsed; it is built on dspState, so it must be created
	 * after it.
	 */
	VorbisBlock vorbisBlock;
	VorbisComment vorbisComment = new VorbisComment();
	VorbisInfo vorbisInfo = new VorbisInfo();
	/**
	 * Null until the channel count is checked at the last header; the audio branch assumes it
	 * exists.
	 */
	DSPState dspState;
	/**
	 * Converts each channel from vorbisInfo.rate to SoundMixer.sampleRate; its output replaces the
	 * channel array, so queued lengths can differ from the decoded length.
	 */
	ChatMessages resampler;
	/**
	 * Null before the headers are complete, which is why the accessors and reset paths check it;
	 * created with the stream's channel count, 1 or 2.
	 */
	PcmStream sampleQueue;
	/**
	 * Time of the latest decoded block: the DSP granule time, or a time derived from
	 * samplesDecoded when the granule time is -1.
	 */
	double currentTime;
	/**
	 * Written and read only through constant multipliers, never as a plain count.
	 */
	int samplesDecoded;

	VorbisStreamDecoder(OggStreamState state) {
		super(state);
	}

	@Override
	void seekTo(int dummy) {
		// Only vorbisComment and vorbisInfo exist from construction; the other objects stay null
		// until the last header, so a stream reset early skips them.
		if (this.vorbisBlock != null) {
			this.vorbisBlock.method6701();
		}

		if (this.dspState != null) {
			this.dspState.method6701();
		}

		this.vorbisComment.method6701();
		this.vorbisInfo.method6701();
		// Starts draining any queued blocks; the queue reference itself is kept, so the accessors
		// still see it.
		if (this.sampleQueue != null) {
			this.sampleQueue.startDrainingTimed(-624101488);
		}

	}

	/**
	 * Prefers the queue's reported time and falls back to currentTime when there is no queue yet
	 * or the queue reports a negative value.
	 */
	double getPlaybackTime(int dummy) {
		double time = this.currentTime;
		if (this.sampleQueue != null) {
			time = this.sampleQueue.getRemainingTimeShort((short) 2798);
			if (time < 0.0D) {
				time = this.currentTime;
			}
		}

		// Subtracts the length of 256 output samples: at 22050 Hz that is 256 / 22050 ≈ 0.0116 s,
		// so 1.0 becomes about 0.9884. The division is done in float before widening to double.
		return time - 256.0F / ((float) SoundMixer.sampleRate);
	}

	int getQueueSize(int dummy) {
		// Reports 0 before the headers create the queue, so callers need no null check.
		return this.sampleQueue == null ? 0 : this.sampleQueue.getQueueSizeArg(999186284);
	}

	// The first three packets are the Vorbis headers; later packets carry audio data.
	@Override
	void processData(OggPacket packet) {
		// A count of 3 or more selects the audio branch; it relies on the header branch below
		// having built dspState, vorbisBlock, resampler and sampleQueue at count 2, or these calls
		// throw NullPointerException.
		if (this.pendingPackets * -1753786919 >= 3) {
			// A non-zero synthesis result skips blockIn, yet pcmOut still runs, so a bad packet
			// only yields whatever samples the DSP state already held.
			if (this.vorbisBlock.synthesis(packet) == 0) {
				this.dspState.blockIn(this.vorbisBlock);
			}

			// One array per channel; the length of the first is taken as the sample count for
			// every channel.
			float[][] pcm = this.dspState.pcmOut(this.vorbisInfo.channels);
			this.currentTime = this.dspState.granuleTime();
			// With no granule time, the time is the decoded count divided by vorbisInfo.rate in
			// float; a rate of 0 yields Infinity or NaN rather than an exception.
			if (this.currentTime == -1.0D) {
				this.currentTime = (float) (-352104483 * this.samplesDecoded) / (float) this.vorbisInfo.rate;
			}

			// Passes back the same length taken from pcm, before the count and buffer are updated.
			this.dspState.read(pcm[0].length);
			this.samplesDecoded += pcm[0].length * 2078703733;
			SampleBuffer sample = this.sampleQueue.getOrCreateSample(pcm[0].length, this.currentTime);
			// Fills sample.samples in place from the float matrix; the buffer was requested with
			// the same length and time.
			AudioUtils.convertFloatMatrixToShorts(pcm, sample.samples, 444709918);

			for (int channel = 0; channel < this.vorbisInfo.channels; ++channel) {
				// Each channel array is swapped for the resampler's output, so the queued length
				// is in mixer-rate samples.
				sample.samples[channel] = this.resampler.processSamples(sample.samples[channel], -1586642169);
			}

			this.sampleQueue.addSample(sample, 1896359503);
		} else {
			// Any negative headerIn result aborts with an IllegalStateException whose message is
			// only that number.
			int result = this.vorbisInfo.headerIn(this.vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException(new StringBuilder()
						.insert(0, result).toString());
			}

			// Count 2 means the third header was just parsed, so the channel count and rate are
			// final here.
			if (this.pendingPackets * -1753786919 == 2) {
				// Only mono or stereo is accepted; a six-channel stream throws a RuntimeException
				// with message 6 and leaves the decoding objects null.
				if (this.vorbisInfo.channels > 2 || this.vorbisInfo.channels < 1) {
					throw new RuntimeException(new StringBuilder()
							.insert(0, this.vorbisInfo.channels).toString());
				}

				// Order matters: the block needs the DSP state, and both need the completed info.
				this.dspState = new DSPState(this.vorbisInfo);
				this.vorbisBlock = new VorbisBlock(this.dspState);
				this.resampler = new ChatMessages(this.vorbisInfo.rate, SoundMixer.sampleRate);
				this.sampleQueue = new PcmStream(this.vorbisInfo.channels);
			}
		}

	}

	public PcmStream getSampleQueue(byte dummy) {
		return this.sampleQueue;
	}

	@Override
	void decodePacketInternal(OggPacket packet, byte dummy) {
		// Same steps as processData; only the constants passed to the conversion and resampling
		// calls differ.
		if (this.pendingPackets * -1753786919 >= 3) {
			if (this.vorbisBlock.synthesis(packet) == 0) {
				this.dspState.blockIn(this.vorbisBlock);
			}

			float[][] pcm = this.dspState.pcmOut(this.vorbisInfo.channels);
			this.currentTime = this.dspState.granuleTime();
			if (this.currentTime == -1.0D) {
				this.currentTime = (float) (-352104483 * this.samplesDecoded) / (float) this.vorbisInfo.rate;
			}

			this.dspState.read(pcm[0].length);
			this.samplesDecoded += pcm[0].length * 2078703733;
			SampleBuffer sample = this.sampleQueue.getOrCreateSample(pcm[0].length, this.currentTime);
			AudioUtils.convertFloatMatrixToShorts(pcm, sample.samples, -1938274027);

			for (int channel = 0; channel < this.vorbisInfo.channels; ++channel) {
				sample.samples[channel] = this.resampler.processSamples(sample.samples[channel], -1094500692);
			}

			this.sampleQueue.addSample(sample, 1896359503);
		} else {
			int result = this.vorbisInfo.headerIn(this.vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException(new StringBuilder()
						.insert(0, result).toString());
			}

			if (this.pendingPackets * -1753786919 == 2) {
				if (this.vorbisInfo.channels > 2 || this.vorbisInfo.channels < 1) {
					throw new RuntimeException(new StringBuilder()
							.insert(0, this.vorbisInfo.channels).toString());
				}

				this.dspState = new DSPState(this.vorbisInfo);
				this.vorbisBlock = new VorbisBlock(this.dspState);
				this.resampler = new ChatMessages(this.vorbisInfo.rate, SoundMixer.sampleRate);
				this.sampleQueue = new PcmStream(this.vorbisInfo.channels);
			}
		}

	}

	@Override
	void processHeader(OggPacket packet) {
		// Same steps as processData, so header packets and audio packets alike are handled by the
		// count, not by which hook is called.
		if (this.pendingPackets * -1753786919 >= 3) {
			if (this.vorbisBlock.synthesis(packet) == 0) {
				this.dspState.blockIn(this.vorbisBlock);
			}

			float[][] pcm = this.dspState.pcmOut(this.vorbisInfo.channels);
			this.currentTime = this.dspState.granuleTime();
			if (this.currentTime == -1.0D) {
				this.currentTime = (float) (-352104483 * this.samplesDecoded) / (float) this.vorbisInfo.rate;
			}

			this.dspState.read(pcm[0].length);
			this.samplesDecoded += pcm[0].length * 2078703733;
			SampleBuffer sample = this.sampleQueue.getOrCreateSample(pcm[0].length, this.currentTime);
			AudioUtils.convertFloatMatrixToShorts(pcm, sample.samples, 916818913);

			for (int channel = 0; channel < this.vorbisInfo.channels; ++channel) {
				sample.samples[channel] = this.resampler.processSamples(sample.samples[channel], 1065591442);
			}

			this.sampleQueue.addSample(sample, 1896359503);
		} else {
			int result = this.vorbisInfo.headerIn(this.vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException(new StringBuilder()
						.insert(0, result).toString());
			}

			if (this.pendingPackets * -1753786919 == 2) {
				if (this.vorbisInfo.channels > 2 || this.vorbisInfo.channels < 1) {
					throw new RuntimeException(new StringBuilder()
							.insert(0, this.vorbisInfo.channels).toString());
				}

				this.dspState = new DSPState(this.vorbisInfo);
				this.vorbisBlock = new VorbisBlock(this.dspState);
				this.resampler = new ChatMessages(this.vorbisInfo.rate, SoundMixer.sampleRate);
				this.sampleQueue = new PcmStream(this.vorbisInfo.channels);
			}
		}

	}

	@Override
	void processComment(OggPacket packet) {
		// Same steps as processData; only the constant arguments differ.
		if (this.pendingPackets * -1753786919 >= 3) {
			if (this.vorbisBlock.synthesis(packet) == 0) {
				this.dspState.blockIn(this.vorbisBlock);
			}

			float[][] pcm = this.dspState.pcmOut(this.vorbisInfo.channels);
			this.currentTime = this.dspState.granuleTime();
			if (this.currentTime == -1.0D) {
				this.currentTime = (float) (-352104483 * this.samplesDecoded) / (float) this.vorbisInfo.rate;
			}

			this.dspState.read(pcm[0].length);
			this.samplesDecoded += pcm[0].length * 2078703733;
			SampleBuffer sample = this.sampleQueue.getOrCreateSample(pcm[0].length, this.currentTime);
			AudioUtils.convertFloatMatrixToShorts(pcm, sample.samples, -223801268);

			for (int channel = 0; channel < this.vorbisInfo.channels; ++channel) {
				sample.samples[channel] = this.resampler.processSamples(sample.samples[channel], -1750809750);
			}

			this.sampleQueue.addSample(sample, 1896359503);
		} else {
			int result = this.vorbisInfo.headerIn(this.vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException(new StringBuilder()
						.insert(0, result).toString());
			}

			if (this.pendingPackets * -1753786919 == 2) {
				if (this.vorbisInfo.channels > 2 || this.vorbisInfo.channels < 1) {
					throw new RuntimeException(new StringBuilder()
							.insert(0, this.vorbisInfo.channels).toString());
				}

				this.dspState = new DSPState(this.vorbisInfo);
				this.vorbisBlock = new VorbisBlock(this.dspState);
				this.resampler = new ChatMessages(this.vorbisInfo.rate, SoundMixer.sampleRate);
				this.sampleQueue = new PcmStream(this.vorbisInfo.channels);
			}
		}

	}

	@Override
	void decodePacket(OggPacket packet) {
		// Same steps as processData; only the constant arguments differ.
		if (this.pendingPackets * -1753786919 >= 3) {
			if (this.vorbisBlock.synthesis(packet) == 0) {
				this.dspState.blockIn(this.vorbisBlock);
			}

			float[][] pcm = this.dspState.pcmOut(this.vorbisInfo.channels);
			this.currentTime = this.dspState.granuleTime();
			if (this.currentTime == -1.0D) {
				this.currentTime = (float) (-352104483 * this.samplesDecoded) / (float) this.vorbisInfo.rate;
			}

			this.dspState.read(pcm[0].length);
			this.samplesDecoded += pcm[0].length * 2078703733;
			SampleBuffer sample = this.sampleQueue.getOrCreateSample(pcm[0].length, this.currentTime);
			AudioUtils.convertFloatMatrixToShorts(pcm, sample.samples, 556366254);

			for (int channel = 0; channel < this.vorbisInfo.channels; ++channel) {
				sample.samples[channel] = this.resampler.processSamples(sample.samples[channel], -1756629404);
			}

			this.sampleQueue.addSample(sample, 1896359503);
		} else {
			int result = this.vorbisInfo.headerIn(this.vorbisComment, packet);
			if (result < 0) {
				throw new IllegalStateException(new StringBuilder()
						.insert(0, result).toString());
			}

			if (this.pendingPackets * -1753786919 == 2) {
				if (this.vorbisInfo.channels > 2 || this.vorbisInfo.channels < 1) {
					throw new RuntimeException(new StringBuilder()
							.insert(0, this.vorbisInfo.channels).toString());
				}

				this.dspState = new DSPState(this.vorbisInfo);
				this.vorbisBlock = new VorbisBlock(this.dspState);
				this.resampler = new ChatMessages(this.vorbisInfo.rate, SoundMixer.sampleRate);
				this.sampleQueue = new PcmStream(this.vorbisInfo.channels);
			}
		}

	}

	@Override
	void reset() {
		// Same steps as seekTo: only objects that exist are touched, and the queue is drained, not
		// dropped.
		if (this.vorbisBlock != null) {
			this.vorbisBlock.method6701();
		}

		if (this.dspState != null) {
			this.dspState.method6701();
		}

		this.vorbisComment.method6701();
		this.vorbisInfo.method6701();
		if (this.sampleQueue != null) {
			this.sampleQueue.startDrainingTimed(1857968884);
		}

	}

	@Override
	void finish() {
		// Same steps as seekTo and reset.
		if (this.vorbisBlock != null) {
			this.vorbisBlock.method6701();
		}

		if (this.dspState != null) {
			this.dspState.method6701();
		}

		this.vorbisComment.method6701();
		this.vorbisInfo.method6701();
		if (this.sampleQueue != null) {
			this.sampleQueue.startDrainingTimed(712453758);
		}

	}

	/**
	 * Returns the same queue as getSampleQueue; null until the last header is parsed.
	 */
	public PcmStream getSampleQueueOne() {
		return this.sampleQueue;
	}

	/**
	 * Returns the same queue as getSampleQueue; null until the last header is parsed.
	 */
	public PcmStream getSampleQueueTwo() {
		return this.sampleQueue;
	}

	/**
	 * Same computation as getPlaybackTime; only the short passed to getRemainingTimeShort differs.
	 */
	double getPlaybackTimeA() {
		double time = this.currentTime;
		if (this.sampleQueue != null) {
			time = this.sampleQueue.getRemainingTimeShort((short) 3777);
			if (time < 0.0D) {
				time = this.currentTime;
			}
		}

		return time - 256.0F / ((float) SoundMixer.sampleRate);
	}

	/**
	 * Same computation as getPlaybackTime with a different short argument.
	 */
	double getPlaybackTimeB() {
		double time = this.currentTime;
		if (this.sampleQueue != null) {
			time = this.sampleQueue.getRemainingTimeShort((short) 29419);
			if (time < 0.0D) {
				time = this.currentTime;
			}
		}

		return time - 256.0F / ((float) SoundMixer.sampleRate);
	}

	/**
	 * Same computation as getPlaybackTime with a different short argument.
	 */
	double getPlaybackTimeC() {
		double time = this.currentTime;
		if (this.sampleQueue != null) {
			time = this.sampleQueue.getRemainingTimeShort((short) 10846);
			if (time < 0.0D) {
				time = this.currentTime;
			}
		}

		return time - 256.0F / ((float) SoundMixer.sampleRate);
	}

	/**
	 * Same computation as getPlaybackTime with a different short argument.
	 */
	double getPlaybackTimeD() {
		double time = this.currentTime;
		if (this.sampleQueue != null) {
			time = this.sampleQueue.getRemainingTimeShort((short) 18552);
			if (time < 0.0D) {
				time = this.currentTime;
			}
		}

		return time - 256.0F / ((float) SoundMixer.sampleRate);
	}

	/**
	 * Same computation as getPlaybackTime with a different short argument.
	 */
	double getPlaybackTimeE() {
		double time = this.currentTime;
		if (this.sampleQueue != null) {
			time = this.sampleQueue.getRemainingTimeShort((short) 4083);
			if (time < 0.0D) {
				time = this.currentTime;
			}
		}

		return time - 256.0F / ((float) SoundMixer.sampleRate);
	}

	/**
	 * Same as getQueueSize: 0 while there is no queue.
	 */
	int getQueueSizeA() {
		return this.sampleQueue == null ? 0 : this.sampleQueue.getQueueSizeArg(999186284);
	}

	/**
	 * Same as getQueueSize: 0 while there is no queue.
	 */
	int getQueueSizeB() {
		return this.sampleQueue == null ? 0 : this.sampleQueue.getQueueSizeArg(999186284);
	}

	// Builds a one-line summary of the stack trace: method names with line numbers, then the first trace line.
	static String getStackTraceSummary(Throwable throwable, int dummy) throws IOException {
		String summary = "";
		// For a wrapped exception, the message leads the summary followed by ' | ', and the
		// cause's trace is printed instead; a null cause makes printStackTrace throw
		// NullPointerException.
		if (throwable instanceof WrappedRuntimeException) {
			WrappedRuntimeException wrapped = (WrappedRuntimeException) throwable;
			summary = new StringBuilder()
					.insert(0, wrapped.message)
					.append(" | ")
					.toString();
			throwable = wrapped.cause;
		}

		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		printWriter.close();
		String trace = stringWriter.toString();
		BufferedReader reader = new BufferedReader(new StringReader(trace));
		// The first trace line is the exception's own text; it is held back and appended last.
		String firstLine = reader.readLine();

		while (true) {
			while (true) {
				String line = reader.readLine();
				// At the end of the trace the summary gets '| ' and the first line, e.g. 'msg |
				// a.B.c:42 | java.lang.RuntimeException: x', the space before the bar coming from
				// the last entry.
				if (line == null) {
					summary = new StringBuilder()
							.insert(0, summary)
							.append("| ")
							.append(firstLine)
							.toString();
					return summary;
				}

				// Frame lines look like a tab then 'at a.B.c(B.java:42)'; lines without a
				// parenthesis, such as '... 3 more', are used whole.
				int openParen = line.indexOf('(');
				int closeParen = line.indexOf(')', openParen + 1);
				String methodName;
				if (openParen != -1) {
					methodName = line.substring(0, openParen);
				} else {
					methodName = line;
				}

				// Trimming, then cutting after the last space and tab, drops the leading 'at' and
				// leaves 'a.B.c'; for '... 3 more' this leaves 'more'.
				methodName = methodName.trim();
				methodName = methodName.substring(methodName.lastIndexOf(' ') + 1);
				methodName = methodName.substring(methodName.lastIndexOf('\t') + 1);
				summary = new StringBuilder()
						.insert(0, summary)
						.append(methodName)
						.toString();
				if (-1 != openParen && -1 != closeParen) {
					// Searching from the parenthesis and skipping five characters keeps the colon,
					// so '(B.java:42)' adds ':42'; frames such as '(Native Method)' add no number.
					int fileIndex = line.indexOf(".java:", openParen);
					if (fileIndex >= 0) {
						summary = new StringBuilder()
								.insert(0, summary)
								.append(line.substring(fileIndex + 5, closeParen))
								.toString();
					}
				}

				// Each frame entry ends with a space, e.g. 'a.B.c:42 '.
				summary = new StringBuilder()
						.insert(0, summary)
						.append(' ')
						.toString();
			}
		}
	}

	/**
	 * The number of decoded blocks waiting in the sample queue; the same as getQueueSize. The
	 * demuxer stops feeding packets at 50.
	 */
	int getPendingPacketCount(int dummy) {
		// Returns 0 before the headers build the queue.
		return this.getQueueSize(dummy);
	}

	/**
	 * The sample queue, which pauses and resumes playback; the same as getSampleQueue.
	 */
	public PcmStream getPlaybackControl(byte dummy) {
		// Null until the last header is parsed.
		return this.getSampleQueue(dummy);
	}
}
