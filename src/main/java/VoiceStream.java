/**
 * Mixes the live voices of its owning MidiPlayer into a sample buffer, together with older streams
 * still fading in the effects mixer. Each render or skip pass runs the effects mixer first, then
 * walks the voices list. For each voice that isDead rejects, it splits the block at the voice's
 * spreadX boundary, renders or skips up to that point, and calls the player's renderVoiceB, whose
 * true result ends that voice's pass. Voices on channels with flag bit 4 keep a 20-bit phase in
 * spin; each time it wraps, they swap in a fresh stream from their region while the old stream
 * fades out. The output-walking methods use the same lastNodeD/advanceCursor traversal of voices.
 */
public class VoiceStream extends AudioStream {

	/**
	 * Voices mixed by every pass, visited from lastNodeD onward through advanceCursor.
	 */
	NodeList voices = new NodeList();
	/**
	 * Holds replaced streams that were still sliding when their block ended, so they keep
	 * sounding; each pass renders or skips it before any voice.
	 */
	AudioMixer effects = new AudioMixer();
	/**
	 * Owning player: supplies the per-channel tables read here and the isVoiceDead, renderVoiceB
	 * and setVoiceRelease callbacks.
	 */
	MidiPlayer mixer;

	/**
	 * Same work as renderVoiceTail without the trailing argument: renders voiceSamples samples of
	 * the voice at offset, re-triggering its stream at each phase wrap, with vbPos marking the
	 * block end that a replaced stream keeps fading up to.
	 */
	void renderVoiceBlock(MidiVoice voice, int[] buffer, int offset, int voiceSamples, int vbPos) {
		if ((mixer.channelFlags[voice.elapsed * 103160245] & 4) != 0
				&& -402867389 * voice.endAlpha < 0) {
			// Phase step per output sample. For example, a channelPitchStep of 22050000 at 22050
			// Hz gives 1000, so one 1048576-wide cycle lasts about 1049 samples.
			int averageVoiceSamples = mixer.channelPitchStep[voice.elapsed * 103160245]
					/ SoundMixer.sampleRate;

			while (true) {
				// Ceiling of the samples left before the phase in spin reaches 1048576; with step
				// 1000 and phase 0 this is (1000 + 1048575) / 1000 = 1049.
				int newCycle = ((averageVoiceSamples + 1048575 - voice.spin * -255771353)
						/ averageVoiceSamples);
				// No wrap inside the rest of this stretch, so only the phase moves on, by step
				// times the remaining samples.
				if (newCycle > voiceSamples) {
					voice.spin += averageVoiceSamples * voiceSamples * 1879335575;
					break;
				}
				voice.output.renderSamples(buffer, offset, newCycle);
				offset += newCycle;
				voiceSamples -= newCycle;
				// Taking off 1048576 keeps the phase within 20 bits after the wrap.
				voice.spin += (averageVoiceSamples * newCycle - 1048576) * 1879335575;
				// The fade lasts a hundredth of a second or 262144 / step samples, whichever is
				// less; at 22050 Hz and step 1000 that is min(220, 262) = 220.
				int slideDuration = SoundMixer.sampleRate / 100;
				int x = 262144 / averageVoiceSamples;
				if (x < slideDuration)
					slideDuration = x;
				SampleStream oldOutput = voice.output;

				// With zero velocity sensitivity, the new cell starts where the old one was
				// heading. Otherwise it starts at position 0, release is set through the player,
				// and it slides to the old target position over slideDuration.
				if (mixer.channelVelocitySens[voice.elapsed * 103160245] == 0)
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(874663424),
							oldOutput.getTargetPosition(2017996954),
							oldOutput.getTargetLevel(1757228939)));
				else {
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(362751989), 0,
							oldOutput.getTargetLevel(1757228939)));
					mixer.setVoiceRelease(voice,
							voice.instrument.releaseTable[641920611 * voice.minSpeed] < 0, (short) -1812);
					voice.output.slideTo(slideDuration, oldOutput.getTargetPosition(1116114570),
							-1575372029);
				}

				// A negative releaseTable entry for the voice makes the new stream loop with count
				// -1.
				if (voice.instrument.releaseTable[voice.minSpeed * 641920611] < 0)
					voice.output.setLoopCountC(-1, 2093198625);
				// The old stream fades over slideDuration and is rendered from here up to vbPos,
				// the block end. If it is still sliding, it moves into effects so later blocks
				// finish the fade.
				oldOutput.slideWithin(slideDuration, -1370229549);
				oldOutput.renderSamples(buffer, offset, vbPos - offset);
				if (oldOutput.hasSlideC(1466163001))
					effects.addEffect(oldOutput);
			}
		}
		// Whatever is left of the stretch, possibly all of it, comes from the voice's current
		// stream.
		voice.output.renderSamples(buffer, offset, voiceSamples);
	}

	@Override
	AudioStream firstOutput() {
		// Starts at the list head and returns the first voice's stream, or moves on through
		// nextOutput past voices with no stream; null on an empty list.
		MidiVoice voice = (MidiVoice) voices.lastNodeD((byte) 51);
		return voice == null ? null : voice.output != null ? voice.output : nextOutput();
	}

	@Override
	AudioStream nextOutput() {
		// Advances the cursor, skipping voices whose output is null, and returns null once the
		// list runs out.
		MidiVoice voice;
		do {
			voice = (MidiVoice) voices.advanceCursor(-274072821);
			if (voice == null)
				return null;
		} while (voice.output == null);
		return voice.output;
	}

	/**
	 * The segment renderer used by both mixing passes. The last argument is not read.
	 */
	void renderVoiceTail(MidiVoice voice, int[] buffer, int offset, int voiceSamples,
			int vbPos, @SuppressWarnings("unused") int dummy) {
		if ((mixer.channelFlags[voice.elapsed * 103160245] & 4) != 0
				&& -402867389 * voice.endAlpha < 0) {
			int averageVoiceSamples = mixer.channelPitchStep[voice.elapsed * 103160245]
					/ SoundMixer.sampleRate;

			while (true) {
				int newCycle = ((averageVoiceSamples + 1048575 - voice.spin * -255771353)
						/ averageVoiceSamples);
				if (newCycle > voiceSamples) {
					voice.spin += averageVoiceSamples * voiceSamples * 1879335575;
					break;
				}
				voice.output.renderSamples(buffer, offset, newCycle);
				offset += newCycle;
				voiceSamples -= newCycle;
				voice.spin += (averageVoiceSamples * newCycle - 1048576) * 1879335575;
				int slideDuration = SoundMixer.sampleRate / 100;
				int x = 262144 / averageVoiceSamples;
				if (x < slideDuration)
					slideDuration = x;
				SampleStream oldOutput = voice.output;

				if (mixer.channelVelocitySens[voice.elapsed * 103160245] == 0)
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(779060685),
							oldOutput.getTargetPosition(1030969992),
							oldOutput.getTargetLevel(1757228939)));
				else {
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(1011772442), 0,
							oldOutput.getTargetLevel(1757228939)));
					mixer.setVoiceRelease(voice,
							voice.instrument.releaseTable[641920611 * voice.minSpeed] < 0, (short) -31311);
					voice.output.slideTo(slideDuration, oldOutput.getTargetPosition(674614813),
							-1546853026);
				}

				if (voice.instrument.releaseTable[voice.minSpeed * 641920611] < 0)
					voice.output.setLoopCountC(-1, 2133398569);
				oldOutput.slideWithin(slideDuration, -1581986458);
				oldOutput.renderSamples(buffer, offset, vbPos - offset);
				if (oldOutput.hasSlideC(913029193))
					effects.addEffect(oldOutput);
			}
		}
		voice.output.renderSamples(buffer, offset, voiceSamples);
	}

	@Override
	void renderSamples(int[] buffer, int offset, int samples) {
		effects.renderSamples(buffer, offset, samples);
		// Every voice is visited; dead ones add nothing to the buffer.
		for (MidiVoice voice = (MidiVoice) voices.lastNodeD((byte) 60); voice != null;
				voice = (MidiVoice) voices.advanceCursor(-1872255173)) {
			if (!mixer.isVoiceDead(voice, -1958673539)) {
				int vbPos = offset;
				int vbSize = samples;
				for (;;) {
					// spreadX holds the samples left before the voice's next boundary. If the
					// block ends first, render all of it and reduce spreadX by the block size.
					if (vbSize <= voice.spreadX * -2041905411) {
						renderVoiceTail(voice, buffer, vbPos, vbSize, vbPos + vbSize, 807788953);
						voice.spreadX -= vbSize * -1323463083;
						break;
					}
					// Otherwise render up to the boundary, move vbPos and vbSize past it, and let
					// renderVoiceB handle the rest; true stops this voice, false repeats with the
					// new spreadX.
					renderVoiceTail(voice, buffer, vbPos, -2041905411 * voice.spreadX,
							vbPos + vbSize, 980014189);
					vbPos += -2041905411 * voice.spreadX;
					vbSize -= voice.spreadX * -2041905411;
					if (mixer.renderVoiceB(voice, buffer, vbPos, vbSize, 558351489))
						break;
				}
			}
		}
	}

	@Override
	void skipSamples(int samples) {
		effects.skipSamples(samples);
		// Mirrors renderSamples without writing audio: advanceVoice replaces rendering, and
		// renderVoiceB gets a null buffer.
		for (MidiVoice voice = (MidiVoice) voices.lastNodeD((byte) 23); voice != null;
				voice = (MidiVoice) voices.advanceCursor(-1300060321)) {
			if (!mixer.isVoiceDead(voice, -959243042)) {
				int i = samples;
				for (;;) {
					if (i <= voice.spreadX * -2041905411) {
						advanceVoice(voice, i, -2105340552);
						voice.spreadX -= i * -1323463083;
						break;
					}
					advanceVoice(voice, -2041905411 * voice.spreadX, -2035178415);
					i -= voice.spreadX * -2041905411;
					if (mixer.renderVoiceB(voice, null, 0, i, 558351489))
						break;
				}
			}
		}
	}

	@Override
	int getDelay() {
		// No delay is reported.
		return 0;
	}

	/**
	 * Renders in the same way as renderVoiceBlock.
	 */
	void renderVoiceChunk(MidiVoice voice, int[] buffer, int offset, int voiceSamples, int vbPos) {
		if ((mixer.channelFlags[voice.elapsed * 103160245] & 4) != 0
				&& -402867389 * voice.endAlpha < 0) {
			int averageVoiceSamples = mixer.channelPitchStep[voice.elapsed * 103160245]
					/ SoundMixer.sampleRate;

			while (true) {
				int newCycle = ((averageVoiceSamples + 1048575 - voice.spin * -255771353)
						/ averageVoiceSamples);
				if (newCycle > voiceSamples) {
					voice.spin += averageVoiceSamples * voiceSamples * 1879335575;
					break;
				}
				voice.output.renderSamples(buffer, offset, newCycle);
				offset += newCycle;
				voiceSamples -= newCycle;
				voice.spin += (averageVoiceSamples * newCycle - 1048576) * 1879335575;
				int slideDuration = SoundMixer.sampleRate / 100;
				int x = 262144 / averageVoiceSamples;
				if (x < slideDuration)
					slideDuration = x;
				SampleStream oldOutput = voice.output;

				if (mixer.channelVelocitySens[voice.elapsed * 103160245] == 0)
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(805800207),
							oldOutput.getTargetPosition(648688702),
							oldOutput.getTargetLevel(1757228939)));
				else {
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(191601730), 0,
							oldOutput.getTargetLevel(1757228939)));
					mixer.setVoiceRelease(voice,
							voice.instrument.releaseTable[641920611 * voice.minSpeed] < 0, (short) -20101);
					voice.output.slideTo(slideDuration, oldOutput.getTargetPosition(1344667880),
							-1549578814);
				}

				if (voice.instrument.releaseTable[voice.minSpeed * 641920611] < 0)
					voice.output.setLoopCountC(-1, 2086411893);
				oldOutput.slideWithin(slideDuration, 1840614124);
				oldOutput.renderSamples(buffer, offset, vbPos - offset);
				if (oldOutput.hasSlideC(241797508))
					effects.addEffect(oldOutput);
			}
		}
		voice.output.renderSamples(buffer, offset, voiceSamples);
	}

	@Override
	AudioStream getLinkedD() {
		// Same lookup as firstOutput.
		MidiVoice voice = (MidiVoice) voices.lastNodeD((byte) 80);
		return voice == null ? null : voice.output != null ? voice.output : nextOutput();
	}

	@Override
	AudioStream getOutputMixer() {
		// Same lookup as firstOutput.
		MidiVoice voice = (MidiVoice) voices.lastNodeD((byte) 58);
		return voice == null ? null : voice.output != null ? voice.output : nextOutput();
	}

	@Override
	AudioStream advanceOutput() {
		MidiVoice voice;
		do {
			// Same walk as nextOutput.
			voice = (MidiVoice) voices.advanceCursor(-342580734);
			if (voice == null)
				return null;
		} while (voice.output == null);
		return voice.output;
	}

	VoiceStream(MidiPlayer owner) {
		// The owner must be set before any pass, since every path reads mixer.
		mixer = owner;
	}

	@Override
	void discardSamples(int samples) {
		// Same steps as skipSamples.
		effects.skipSamples(samples);
		for (MidiVoice voice = (MidiVoice) voices.lastNodeD((byte) 124); voice != null;
				voice = (MidiVoice) voices.advanceCursor(-1990227088)) {
			if (!mixer.isVoiceDead(voice, -1731554163)) {
				int i = samples;
				for (;;) {
					if (i <= voice.spreadX * -2041905411) {
						advanceVoice(voice, i, -2123315379);
						voice.spreadX -= i * -1323463083;
						break;
					}
					advanceVoice(voice, -2041905411 * voice.spreadX, -2072865364);
					i -= voice.spreadX * -2041905411;
					if (mixer.renderVoiceB(voice, null, 0, i, 558351489))
						break;
				}
			}
		}
	}

	@Override
	void mixAllSamples(int[] buffer, int offset, int samples) {
		effects.renderSamples(buffer, offset, samples);
		// Same steps as renderSamples, including the use of renderVoiceTail.
		for (MidiVoice voice = (MidiVoice) voices.lastNodeD((byte) 57); voice != null;
				voice = (MidiVoice) voices.advanceCursor(-524816297)) {
			if (!mixer.isVoiceDead(voice, -754607496)) {
				int vbPos = offset;
				int vbSize = samples;
				for (;;) {
					if (vbSize <= voice.spreadX * -2041905411) {
						renderVoiceTail(voice, buffer, vbPos, vbSize, vbPos + vbSize, -130418506);
						voice.spreadX -= vbSize * -1323463083;
						break;
					}
					renderVoiceTail(voice, buffer, vbPos, -2041905411 * voice.spreadX,
							vbPos + vbSize, -2092327805);
					vbPos += -2041905411 * voice.spreadX;
					vbSize -= voice.spreadX * -2041905411;
					if (mixer.renderVoiceB(voice, buffer, vbPos, vbSize, 558351489))
						break;
				}
			}
		}
	}

	@Override
	int getLatency() {
		// No latency is reported.
		return 0;
	}

	/**
	 * Skips samples of a voice while keeping its phase consistent. At most one wrap is handled per
	 * call, and the replaced stream is dropped rather than faded.
	 */
	void advanceVoice(MidiVoice voice, int samples, @SuppressWarnings("unused") int dummy) {
		if ((mixer.channelFlags[voice.elapsed * 103160245] & 4) != 0
				&& -402867389 * voice.endAlpha < 0) {
			int averageVoiceSamples = mixer.channelPitchStep[voice.elapsed * 103160245]
					/ SoundMixer.sampleRate;
			// Samples until the next wrap, computed from the phase before it is advanced.
			int newCycle = ((1048575 + averageVoiceSamples - voice.spin * -255771353)
					/ averageVoiceSamples);
			// the phase wraps at 20 bits
			voice.spin = ((averageVoiceSamples * samples + voice.spin * -255771353 & 0xfffff)
					* 1879335575);
			// If the wrap falls inside this skip, a fresh stream replaces the old one, chosen as
			// in the render path but with no slide. Only the samples after the wrap are then
			// skipped on it. For example, with step 1000, phase 1048000 and 100 samples: newCycle
			// is 1, the phase becomes 99424, and 99 samples are skipped.
			if (newCycle <= samples) {
				SampleStream oldOutput = voice.output;
				if (mixer.channelVelocitySens[voice.elapsed * 103160245] == 0)
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(1368190458),
							oldOutput.getTargetPosition(847803149),
							oldOutput.getTargetLevel(1757228939)));
				else {
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(191140949), 0,
							oldOutput.getTargetLevel(1757228939)));
					mixer.setVoiceRelease(voice,
							voice.instrument.releaseTable[641920611 * voice.minSpeed] < 0, (short) -3543);
				}
				if (voice.instrument.releaseTable[voice.minSpeed * 641920611] < 0)
					voice.output.setLoopCountC(-1, 2126672307);
				samples = voice.spin * -255771353 / averageVoiceSamples;
			}
		}

		voice.output.skipSamples(samples);
	}

	@Override
	int getLinkedE() {
		// Always 0 here.
		return 0;
	}

	/**
	 * Renders in the same way as renderVoiceBlock.
	 */
	void renderVoiceSegment(MidiVoice voice, int[] buffer, int offset, int voiceSamples, int vbPos) {
		if ((mixer.channelFlags[voice.elapsed * 103160245] & 4) != 0
				&& -402867389 * voice.endAlpha < 0) {
			int averageVoiceSamples = mixer.channelPitchStep[voice.elapsed * 103160245]
					/ SoundMixer.sampleRate;

			while (true) {
				int newCycle = ((averageVoiceSamples + 1048575 - voice.spin * -255771353)
						/ averageVoiceSamples);
				if (newCycle > voiceSamples) {
					voice.spin += averageVoiceSamples * voiceSamples * 1879335575;
					break;
				}
				voice.output.renderSamples(buffer, offset, newCycle);
				offset += newCycle;
				voiceSamples -= newCycle;
				voice.spin += (averageVoiceSamples * newCycle - 1048576) * 1879335575;
				int slideDuration = SoundMixer.sampleRate / 100;
				int x = 262144 / averageVoiceSamples;
				if (x < slideDuration)
					slideDuration = x;
				SampleStream oldOutput = voice.output;

				if (mixer.channelVelocitySens[voice.elapsed * 103160245] == 0)
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(1382547234),
							oldOutput.getTargetPosition(2116997320),
							oldOutput.getTargetLevel(1757228939)));
				else {
					voice.output = (voice.region.createCell(
							oldOutput.getMagnitude(286486233), 0,
							oldOutput.getTargetLevel(1757228939)));
					mixer.setVoiceRelease(voice,
							voice.instrument.releaseTable[641920611 * voice.minSpeed] < 0, (short) -1084);
					voice.output.slideTo(slideDuration, oldOutput.getTargetPosition(1180589004),
							-1418616378);
				}

				if (voice.instrument.releaseTable[voice.minSpeed * 641920611] < 0)
					voice.output.setLoopCountC(-1, 2081014158);
				oldOutput.slideWithin(slideDuration, 1050019550);
				oldOutput.renderSamples(buffer, offset, vbPos - offset);
				if (oldOutput.hasSlideC(-1687755346))
					effects.addEffect(oldOutput);
			}
		}
		voice.output.renderSamples(buffer, offset, voiceSamples);
	}
}
