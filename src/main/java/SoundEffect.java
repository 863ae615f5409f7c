/**
 * A sound effect in two parts. As a script effect it plays the sound effectId at a radius, volume
 * and delay when it starts, ticks or ends. As a synthesized sound it mixes up to ten tones into
 * signed 8-bit samples at 22050 Hz; the loop points are in milliseconds and stay that way until a
 * RawSound is built.
 */
public class SoundEffect extends ScriptEffect {
	int volume;
	int radius;
	int delay;
	int effectId;
	/**
	 * Set by onStart, onTick and onEnd from ResourceLoader.createEntry. onPause and onReset pass
	 * it to SoundEffectManager.releaseEntry and then null it, so the null check makes a second
	 * release a no-op.
	 */
	Effect effect;

	@Override
	void onPause() {
		if (effect != null) {
			SoundEffectManager.releaseEntry(effect);
			effect = null;
		}
	}

	SoundEffect(RS2Buffer buffer) {
		// Ten slots are read in order. Each begins with a marker byte; zero leaves that slot null,
		// and anything else means a tone follows.
		for (int i = 0; i < 10; ++i) {
			int present = buffer.readUnsignedByte(-700559597);
			if (present != 0) {
				// step back so the tone decodes from its first byte
				buffer.position -= 1385214721;
				this.tones[i] = new SoundTone();
				this.tones[i].decode2(buffer);
			}
		}
		// The two loop points follow the tenth slot as unsigned shorts, each 0 to 65535.
		this.loopStart = buffer.readUnsignedShort(-937710807);
		this.loopEnd = buffer.readUnsignedShort(-937710807);
	}

	@Override
	public void onTick(int i) {
		// onStart, onTick and onEnd make the same call, each time overwriting effect with the
		// newly created entry.
		effect = ResourceLoader.createEntry(-23009603 * effectId, 1024527143 * delay, 0, radius * -660373467, false, volume * 181141051, 679559737);
	}

	@Override
	void onReset(byte b) {
		if (effect != null) {
			SoundEffectManager.releaseEntry(effect);
			effect = null;
		}
	}

	@Override
	public void onStart() {
		effect = ResourceLoader.createEntry(-23009603 * effectId, 1024527143 * delay, 0, radius * -660373467, false, volume * 181141051, 679559737);
	}

	@Override
	public void onEnd() {
		effect = ResourceLoader.createEntry(-23009603 * effectId, 1024527143 * delay, 0, radius * -660373467, false, volume * 181141051, 679559737);
	}

	static final void setComponentValue(ObjectDefinition component, WidgetGroup group, ScriptState state, int i) {
		// Pops the top string from the object stack. If ScriptHelpers.popIntArrayIfYSuffix returns
		// non-null, the string's last character is dropped before the rest becomes the event
		// arguments.
		String string = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
		if (ScriptHelpers.popIntArrayIfYSuffix(string, state, (byte) 75) != null) string = string.substring(0, string.length() - 1);
		component.eventArgs = ScriptOps2.buildScriptArgs(string, state, 1750734675);
		component.eventArgsChanged = true;
	}

	/**
	 * A slot stays null when its marker byte was zero; the mixers and trimLeadingSilence skip null
	 * slots.
	 */
	SoundTone[] tones = new SoundTone[10];
	int loopEnd;
	int loopStart;
	/**
	 * The mixers and the toRawSound methods use the literal 22050 rather than this constant.
	 */
	static final int sampleRate = 22050;

	public ByteSampleSource toRawSound() {
		byte[] samples = mixTones();
		// Loop points are converted from milliseconds to samples as 22050 * ms / 1000 with integer
		// division. For example, 500 ms gives 11025 and 1 ms gives 22.
		return new ByteSampleSource(22050, samples, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
	}

	final byte[] mixToneBuffer() {
		// Same body as mixTones.
		int totalMillis = 0;
		int count;
		for (count = 0; count < 10; ++count) {
			if (this.tones[count] != null
					&& this.tones[count].loopStart + this.tones[count].loopEnd > totalMillis) {
				totalMillis = this.tones[count].loopStart + this.tones[count].loopEnd;
			}
		}
		if (totalMillis == 0) {
			return new byte[0];
		}
		count = 22050 * totalMillis / 1000;
		byte[] mixed = new byte[count];
		for (int toneIndex = 0; toneIndex < 10; ++toneIndex) {
			if (this.tones[toneIndex] != null) {
				int sampleCount = this.tones[toneIndex].loopStart * 22050 / 1000;
				int offset = this.tones[toneIndex].loopEnd * 22050 / 1000;
				int[] samples = this.tones[toneIndex].generateSamples2(sampleCount,
						this.tones[toneIndex].loopStart);
				for (int sample = 0; sample < sampleCount; ++sample) {
					int value = mixed[sample + offset] + (samples[sample] >> 8);
					// clip to the signed byte range
					if ((value + 128 & -256) != 0) {
						value = value >> 31 ^ 127;
					}
					mixed[sample + offset] = (byte) value;
				}
			}
		}
		return mixed;
	}

	public ByteSampleSource toRawSoundLooped() {
		byte[] samples = mixTones();
		// Identical to toRawSound, including its use of mixTones.
		return new ByteSampleSource(22050, samples, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
	}

	final byte[] mixToneBytes() {
		// Same body as mixTones.
		int totalMillis = 0;
		int count;
		for (count = 0; count < 10; ++count) {
			if (this.tones[count] != null
					&& this.tones[count].loopStart + this.tones[count].loopEnd > totalMillis) {
				totalMillis = this.tones[count].loopStart + this.tones[count].loopEnd;
			}
		}
		if (totalMillis == 0) {
			return new byte[0];
		}
		count = 22050 * totalMillis / 1000;
		byte[] mixed = new byte[count];
		for (int toneIndex = 0; toneIndex < 10; ++toneIndex) {
			if (this.tones[toneIndex] != null) {
				int sampleCount = this.tones[toneIndex].loopStart * 22050 / 1000;
				int offset = this.tones[toneIndex].loopEnd * 22050 / 1000;
				int[] samples = this.tones[toneIndex].generateSamples2(sampleCount,
						this.tones[toneIndex].loopStart);
				for (int sample = 0; sample < sampleCount; ++sample) {
					int value = mixed[sample + offset] + (samples[sample] >> 8);
					// clip to the signed byte range
					if ((value + 128 & -256) != 0) {
						value = value >> 31 ^ 127;
					}
					mixed[sample + offset] = (byte) value;
				}
			}
		}
		return mixed;
	}

	final byte[] mixTones() {
		// Output length comes from the longest tone, measured as its loopStart plus loopEnd in
		// milliseconds. For example, a tone with loopStart 100 and loopEnd 50 needs 150 ms, which
		// is 3307 samples.
		int totalMillis = 0;
		int count;
		for (count = 0; count < 10; ++count) {
			if (this.tones[count] != null
					&& this.tones[count].loopStart + this.tones[count].loopEnd > totalMillis) {
				totalMillis = this.tones[count].loopStart + this.tones[count].loopEnd;
			}
		}
		// An empty array comes back when there are no tones, or when every tone's two fields sum
		// to zero or less.
		if (totalMillis == 0) {
			return new byte[0];
		}
		count = 22050 * totalMillis / 1000;
		byte[] mixed = new byte[count];
		for (int toneIndex = 0; toneIndex < 10; ++toneIndex) {
			if (this.tones[toneIndex] != null) {
				// Per tone, loopStart sets how many samples it contributes and loopEnd where they
				// start; the example gives 2205 samples from index 1102. Both are truncated, and
				// floor(a) + floor(b) never exceeds floor(a + b), so the writes stay inside the
				// array.
				int sampleCount = this.tones[toneIndex].loopStart * 22050 / 1000;
				int offset = this.tones[toneIndex].loopEnd * 22050 / 1000;
				int[] samples = this.tones[toneIndex].generateSamples2(sampleCount,
						this.tones[toneIndex].loopStart);
				for (int sample = 0; sample < sampleCount; ++sample) {
					// Tone samples are shifted down 8 bits and added to whatever earlier tones
					// left at that index.
					int value = mixed[sample + offset] + (samples[sample] >> 8);
					// clip to the signed byte range
					if ((value + 128 & -256) != 0) {
						// value >> 31 is 0 for positive values and -1 for negative ones, so XOR
						// with 127 gives 127 or -128. For example, 200 becomes 127 and -300
						// becomes -128.
						value = value >> 31 ^ 127;
					}
					mixed[sample + offset] = (byte) value;
				}
			}
		}
		return mixed;
	}

	public static SoundEffect loadSound(CacheIndex index, int group, int file) {
		// Returns null when getFileBytes returns null; otherwise the whole array is decoded as one
		// sound.
		byte[] data = index.getFileBytes(group, file, (byte) -27);
		return data == null ? null : new SoundEffect(new RS2Buffer(data));
	}

	public static SoundEffect loadSoundAlt(CacheIndex index, int group, int file) {
		// Differs from loadSound only in the byte passed to getFileBytes.
		byte[] data = index.getFileBytes(group, file, (byte) 25);
		return data == null ? null : new SoundEffect(new RS2Buffer(data));
	}

	public ByteSampleSource toRawSoundAlt() {
		// Identical to toRawSound.
		byte[] samples = mixTones();
		return new ByteSampleSource(22050, samples, 22050 * this.loopStart / 1000, 22050 * this.loopEnd / 1000);
	}

	public final int trimLeadingSilence() {
		// Works in 20 ms steps. It takes the smallest loopEnd / 20 over the tones, and also the
		// sound's loopStart / 20 when a loop is set, meaning loopStart < loopEnd. It then removes
		// that many steps from every tone's loopEnd and from both loop points.
		int minDelay = 9999999;
		int i;
		for (i = 0; i < 10; ++i) {
			if (this.tones[i] != null && this.tones[i].loopEnd / 20 < minDelay) {
				minDelay = this.tones[i].loopEnd / 20;
			}
		}
		if (this.loopStart < this.loopEnd && this.loopStart / 20 < minDelay) {
			minDelay = this.loopStart / 20;
		}
		// 9999999 means no tone and no loop was seen; in that case, or when the step count is
		// zero, nothing changes and 0 is returned. Example: tones with loopEnd 130 and 250 and no
		// loop give 6 steps, leaving 10 and 130.
		if (minDelay != 9999999 && minDelay != 0) {
			for (i = 0; i < 10; ++i) {
				if (this.tones[i] != null) {
					this.tones[i].loopEnd -= minDelay * 20;
				}
			}
			if (this.loopStart < this.loopEnd) {
				this.loopStart -= minDelay * 20;
				this.loopEnd -= minDelay * 20;
			}
			// The return value counts 20 ms steps, not milliseconds.
			return minDelay;
		}
		return 0;
	}

	public static SoundEffect loadSoundFromIndex(CacheIndex index, int group, int file) {
		byte[] data = index.getFileBytes(group, file, (byte) -27);
		// Same call as loadSound.
		return data == null ? null : new SoundEffect(new RS2Buffer(data));
	}

	final byte[] mixToneSamples() {
		// Same body as mixTones.
		int totalMillis = 0;
		int count;
		for (count = 0; count < 10; ++count) {
			if (this.tones[count] != null
					&& this.tones[count].loopStart + this.tones[count].loopEnd > totalMillis) {
				totalMillis = this.tones[count].loopStart + this.tones[count].loopEnd;
			}
		}
		if (totalMillis == 0) {
			return new byte[0];
		}
		count = 22050 * totalMillis / 1000;
		byte[] mixed = new byte[count];
		for (int toneIndex = 0; toneIndex < 10; ++toneIndex) {
			if (this.tones[toneIndex] != null) {
				int sampleCount = this.tones[toneIndex].loopStart * 22050 / 1000;
				int offset = this.tones[toneIndex].loopEnd * 22050 / 1000;
				int[] samples = this.tones[toneIndex].generateSamples2(sampleCount,
						this.tones[toneIndex].loopStart);
				for (int sample = 0; sample < sampleCount; ++sample) {
					int value = mixed[sample + offset] + (samples[sample] >> 8);
					// clip to the signed byte range
					if ((value + 128 & -256) != 0) {
						value = value >> 31 ^ 127;
					}
					mixed[sample + offset] = (byte) value;
				}
			}
		}
		return mixed;
	}

	/**
	 * Same as loadSound.
	 */
	public static SoundEffect loadFromArchive(CacheIndex index, int group, int file) {
		return loadSound(index, group, file);
	}

	/**
	 * Same as loadSound.
	 */
	public static SoundEffect load(CacheIndex index, int group, int file) {
		return loadSound(index, group, file);
	}
}
