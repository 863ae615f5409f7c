/**
 * Plays a multi-track MIDI sequence through sampled instruments and mixes the resulting voices
 * into an int buffer. The mix and skip overrides split each request at the times of sequencer
 * events and call processSequenceEvents between the pieces. The event dispatchers turn note and
 * controller messages into per-channel state, held in sixteen-entry arrays, and into MidiVoice
 * objects linked into mixer.voices. renderVoice and its copies advance one voice's glide, decay
 * and two envelopes, then combine them with channel state through computeVoicePitch,
 * computeVoiceAmplitude and computeVoicePan. noteVoices and keyVoices index live voices and must
 * be cleared as voices are released or stopped. Public setters and the mix paths are synchronized
 * on the player, while the per-event helpers they call are not.
 */
public class MidiPlayer extends AudioStream {
    /**
     * Tick at which processSequenceEvents reloads currentSong; it is only consulted while
     * currentSong is non-null.
     */
    int loopStartIndex;
    /**
     * Instruments keyed by instrument number (bank bits plus program). loadInstruments fills it
     * and noteOn looks up channelInstrument in it.
     */
    LinkedNodeTable voiceTable;
    /**
     * 14-bit value per channel from controllers 5 (high 7 bits) and 37 (low 7 bits); renderVoice
     * uses it to set how fast a glide's lifetime counts down.
     */
    int[] channelPortamentoTime = new int[16];
    /**
     * Factor in the per-sample timer step that the mix and skip methods compute.
     */
    int tempo = 1829643456;
    /**
     * Final per-channel gain in the amplitude chain; 0 mutes the channel outright, and both
     * constructors set 256 on every channel.
     */
    int[] channelGain = new int[16];
    /**
     * Holds the loaded sequence, each track's next-event tick in trackDelays, and the saved read
     * position of every track.
     */
    MidiSequenceReader sequenceReader = new MidiSequenceReader();
    /**
     * 14-bit pan per channel from controllers 10 and 42; 8192 is centre after a controller reset.
     */
    int[] channelPan = new int[16];
    /**
     * 14-bit expression from controllers 11 and 43, multiplied with channelVolume at the start of
     * the amplitude chain.
     */
    int[] channelExpression = new int[16];
    /**
     * Instrument number set through the program setters; resetChannels copies it back into
     * channelInstrument and channelBank.
     */
    int[] channelProgram = new int[16];
    /**
     * 14-bit value from controllers 16 and 48. When non-zero, noteOn starts voices at amplitude 0
     * and passes an offset scaled by it to the output through setVoiceRelease.
     */
    int[] channelVelocitySens = new int[16];
    /**
     * Multiplied into the amplitude chain with a shift right by 8 after it; set through
     * setMasterVolume or updateMasterVolume.
     */
    int masterVolume = -1650034944;
    /**
     * 14-bit pitch-bend value per channel; 8192 means no bend, and computeVoicePitch scales the
     * distance from 8192 by channelDataEntry.
     */
    int[] channelTuning = new int[16];
    /**
     * Second level multiplied into the amplitude chain; setSecondaryVolume, setReverbLevel,
     * setChorusLevel and setDelayLevel all write it.
     */
    int secondaryVolume = -1629570816;
    /**
     * Key that noteOn looks up in voiceTable. Changing it through setChannelInstrument clears the
     * channel's keyVoices slots.
     */
    int[] channelInstrument = new int[16];
    /**
     * Bit values for channelFlags. The code below tests the bits as literals: 0x1 is set by
     * controller 64, 0x2 by controller 65 and 0x4 by controller 81, in each case at values 64 and
     * up.
     */
    static final int flagSustain = 1;
    static final int flagSostenuto = 2;
    static final int flagPortamento = 4;
    /**
     * Song queued for reloading at loopStartIndex or at the end of all tracks. resetSequence, and
     * so every loadSong, sets it back to null.
     */
    MidiSong currentSong;
    /**
     * Parameter number from controllers 98 to 101. Bit 16384 is added by 100 and 101 and dropped
     * by 98 and 99; data entry applies only when the value is exactly 16384.
     */
    int[] channelRpn = new int[16];
    /**
     * Pitch-bend multiplier written by data entry (controllers 6 and 38); 256 after a controller
     * reset.
     */
    int[] channelDataEntry = new int[16];
    /**
     * Bank bits of the instrument number: controller 0 fills bits 14-20 and controller 32 fills
     * bits 7-13. A program change adds the program number in bits 0-6.
     */
    int[] channelBank = new int[16];
    /**
     * 14-bit value from controllers 17 and 49, kept together with its derived step in
     * channelPitchStep.
     */
    int[] channelCoarsePitch = new int[16];
    /**
     * Step derived from channelCoarsePitch by the setChannelPitch family of methods.
     */
    int[] channelPitchStep = new int[16];
    /**
     * 14-bit volume from controllers 7 and 39; 12800 after a controller reset.
     */
    int[] channelVolume = new int[16];
    /**
     * Per channel, indexed by the instrument's dragTable group: the latest voice started in that
     * group. A newer note in the same group releases the older voice, and while a voice owns its
     * slot its release envelope does not advance.
     */
    MidiVoice[][] keyVoices = new MidiVoice[16][128];
    /**
     * Per channel and key, the voice a key is currently holding. An entry is set when a note
     * starts and cleared when the note is released, stopped or taken over by a glide.
     */
    MidiVoice[][] noteVoices = new MidiVoice[16][128];
    /**
     * Passed in by the song loaders. When all tracks end, true rewinds the sequence instead of
     * stopping it.
     */
    boolean loopEnabled;
    /**
     * Track whose event is due next, as chosen by findNextTrack.
     */
    int nextTrackIndex;
    /**
     * Tick of the next due event; the event loops keep running while tracks have events at this
     * same tick.
     */
    int nextEventTick;
    /**
     * Playback position in the same units as nextEventTime. The mix and skip methods advance it by
     * a per-sample step, and advanceSequence moves it to each handled event.
     */
    long sampleTimer;
    /**
     * Time of nextEventTick, converted by ticksToMicros and compared against sampleTimer to decide
     * where a mix request is split.
     */
    long nextEventTime;
    /**
     * Holds the linked list of live voices that every voice loop walks, and the effects queue that
     * finished outputs are handed to.
     */
    VoiceStream mixer = new VoiceStream(this);
    /**
     * 14-bit value from controllers 1 and 33; computeVoicePitch adds its top 7 bits to the vibrato
     * depth.
     */
    int[] channelModulation = new int[16];
    /**
     * Per-channel bit set; see the bit constants above for which controller sets each bit.
     */
    int[] channelFlags = new int[16];
    /**
     * Silence argument that processSequenceEvents passes to loadSong when it reloads currentSong
     * at loopStartIndex.
     */
    boolean loopRestart;

    /**
     * Same body as releaseSustainedVoices. When bit 0x2 is set on channel i, releases each held
     * voice on that channel whose key has no noteVoices entry, that is, notes whose key was let go
     * while the bit kept them sounding.
     */
    void releaseSustainedVoicesAlt(int i) {
	if ((channelFlags[i] & 2) != 0) {
	    for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 38); voice != null;
		 voice = (MidiVoice) mixer.voices.next(-103078620)) {
		// A voice counts as held while endAlpha reads negative. Setting it to 0 starts the release
		// that renderVoice walks through.
		if (103160245 * voice.elapsed == i && noteVoices[i][voice.minSpeed * 641920611] == null
		    && voice.endAlpha * -402867389 < 0)
		    voice.endAlpha = 0;
	    }
	}
    }

    /**
     * Takes the same instrument table object as other, so instruments loaded through either player
     * are shared. No other state is taken, and channels are reset as in the no-argument
     * constructor.
     */
    public MidiPlayer(MidiPlayer other) {
	voiceTable = other.voiceTable;
	// Gain 256 leaves the level unchanged, because the last gain step (128 + v * 256) >> 8 returns
	// v.
	setChannelGain(-1, 256, 1877940375);
	// With silence true, silenceChannel(-1) cuts any voices. The controllers then get their
	// defaults and channelProgram, all zeros on a new object, is copied into channelInstrument and
	// channelBank.
	resetChannels(true, (short) 511);
    }

    /**
     * Stores the level that the masterVolume step of the amplitude chain multiplies by.
     */
    synchronized void setMasterVolume(int volume, int unused) {
	masterVolume = volume * -576870793;
    }

    int getMasterVolume(int unused) {
	return masterVolume * -663481529;
    }

    /**
     * Stores the second level that the amplitude chain multiplies by, followed by a shift right by
     * 8.
     */
    synchronized void setSecondaryVolume(int volume, int unused) {
	secondaryVolume = 1688133305 * volume;
    }

    /**
     * Advances one voice by one block and returns true once the voice is done. The steps run in
     * order: end an already released voice whose output is gone or complete; count down the glide;
     * set the pitch; step the vibrato and the decay; walk the volume envelope; walk the release
     * envelope. It then either plays a last block or pushes the new amplitude and pan to the
     * output. A held voice that finishes through decay or the volume envelope loses its resources,
     * but it is stopped only if it was already released.
     */
    boolean renderVoice(MidiVoice voice, int[] buffer, int offset, int count) {
	// Recomputed from the current sample rate on every block, and used as the first argument of
	// setVolume or updateVoice below.
	voice.spreadX = SoundMixer.sampleRate / 100 * -1323463083;
	// A released voice ends here without further work if it never got an output or its output
	// reports it has played to the end.
	if (-402867389 * voice.endAlpha >= 0 && (voice.output == null || voice.output.isComplete(1745570621))) {
	    voice.releaseResources(-1754690409);
	    voice.stop(-724761515);
	    // The slot is cleared only if it still points at this voice, because a later note in the
	    // same group may already own it.
	    if (voice.drag * -612248659 > 0 && voice == keyVoices[voice.elapsed * 103160245][voice.drag * -612248659])
		keyVoices[103160245 * voice.elapsed][voice.drag * -612248659] = null;
	    return true;
	}
	// lifetime counts a glide down to 0. Each block subtracts round(16 * 2^(portamentoTime /
	// 2032)): that is 16 at time 0 and 262 at the reset value 8192. As lifetime falls, the gravity
	// * lifetime >> 12 term in computeVoicePitch shrinks toward the target key.
	int life = voice.lifetime * 1290182185;
	if (life > 0) {
	    life -= ((int) (16.0
			    * Math.pow(2.0, channelPortamentoTime[103160245 * voice.elapsed] * 0.0004921259842519685)
			    + .5));
	    if (life < 0)
		life = 0;
	    voice.lifetime = -2112102887 * life;
	}
	// The pitch is set from the lifetime just updated, before the vibrato phase moves for this
	// block.
	voice.output.setPitch(computeVoicePitch(voice, (byte) -122), (byte) -126);
	ByteStreamState sample = voice.sample;
	boolean finished = false;
	// Moves by a fixed step on every block. computeVoicePitch scales the vibrato depth by endSize
	// while it is below the delay taken from sample.checksum.
	voice.endSize -= 270690991;
	// Vibrato phase; computeVoicePitch keeps only its low 9 bits, so one cycle is 512 units.
	voice.rotation += sample.bitOffset * 1284719789;
	// rate is (glide offset + (key - 60) * 256) / 196608. Key 72 with no glide gives 3072 / 196608
	// = 1/64, and key 60 gives 0, so per-key scaling below is neutral at key 60.
	double rate = 5.086263020833333e-06 * ((909412585 * voice.gravity * 1290182185 * voice.lifetime >> 12)
					       + ((641920611 * voice.minSpeed - 60) << 8));
	// Decay: age grows by round(128 * 2^(codeLength * rate)) per block, which is 128 at key 60, or
	// by a fixed step when codeLength is not positive. The voice finishes when age * readOffset
	// reaches 819200, where computeVoiceAmplitude has halved the level sixteen times.
	if (sample.readOffset * -1334211925 > 0) {
	    if (sample.codeLength * -96218979 > 0)
		voice.age += ((int) (128.0 * Math.pow(2.0, rate * (double) (-96218979 * sample.codeLength)) + .5)
			      * 772280893);
	    else
		voice.age += 67706496;
	    if (voice.age * -1171417835 * sample.readOffset * -1334211925 >= 819200)
		finished = true;
	}
	// The volume envelope position spreadY advances by 128 * 2^(volumeRate * rate) rounded, or by
	// a fixed step when volumeRate is not positive.
	if (sample.volumeEnvelope != null) {
	    if (-656820061 * sample.volumeRate > 0) {
		double value = Math.pow(2.0, (double) (-656820061 * sample.volumeRate) * rate);
		voice.spreadY += (int) ((double) 128.0F * value + .5) * -560249099;
	    } else
		voice.spreadY += 1302559360;
	    // Skips every segment whose end point is already behind spreadY. Envelope bytes come in
	    // pairs of a position (compared after shifting left by 8) and a level, as
	    // computeVoiceAmplitude reads them.
	    while (voice.startAlpha * -1838857961 < sample.volumeEnvelope.length - 2
		   && 2067576157 * voice.spreadY > ((sample.volumeEnvelope[2 + voice.startAlpha * -1838857961] & 0xff) << 8))
		voice.startAlpha += 1558711630;
	    // Ends the voice once the last point is reached with level 0. A last point with a non-zero
	    // level holds that level for as long as the note lasts.
	    if (-1838857961 * voice.startAlpha == sample.volumeEnvelope.length - 2
		&& sample.volumeEnvelope[1 + -1838857961 * voice.startAlpha] == 0)
		finished = true;
	}
	// The release envelope advances only for a released voice, only while channel bit 0x1 is
	// clear, and never for the voice that still owns its keyVoices group slot. A negative drag
	// means the voice has no slot.
	if (-402867389 * voice.endAlpha >= 0 && sample.pitchEnvelope != null
	    && (channelFlags[voice.elapsed * 103160245] & 0x1) == 0
	    && (voice.drag * -612248659 < 0
		|| voice != keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag])) {
	    // The release position moves by 128 * 2^(filterRate * rate) rounded, or by a fixed step
	    // when filterRate is not positive.
	    if (1806028413 * sample.filterRate > 0) {
		double value = Math.pow(2.0, (double) (1806028413 * sample.filterRate) * rate);
		voice.endAlpha += (int) ((double) (float) 128.0 * value + .5) * 1293953387;
	    } else
		voice.endAlpha -= 1877691008;
	    // Walks to the segment that contains the new release position; the loop body is empty
	    // because the step is done in the update clause.
	    for (;
		 (voice.startSize * -99532589 < sample.pitchEnvelope.length - 2
		  && (voice.endAlpha * -402867389
		      > ((sample.pitchEnvelope[2 + voice.startSize * -99532589] & 0xff) << 8)));
		 voice.startSize -= 1412288842) {
	    }
	    // Unlike the volume envelope, reaching the last release point ends the voice whatever its
	    // level.
	    if (voice.startSize * -99532589 == sample.pitchEnvelope.length - 2)
		finished = true;
	}
	// The last block is still mixed, or skipped when buffer is null, before the output's resources
	// are released. An output that reports itself finished is handed to mixer.effects.
	if (finished) {
	    voice.output.setVolume(-2041905411 * voice.spreadX, 96482647);
	    if (buffer != null)
		voice.output.mixSamples(buffer, offset, count);
	    else
		voice.output.skipSamples(count);
	    if (voice.output.isFinished(1984641630))
		mixer.effects.enqueue(voice.output);
	    voice.releaseResources(-1223364738);
	    // Only a released voice is stopped and unmapped here; a held one keeps its noteVoices
	    // entry.
	    if (voice.endAlpha * -402867389 >= 0) {
		voice.stop(-2016436770);
		if (-612248659 * voice.drag > 0
		    && (keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag] == voice))
		    keyVoices[voice.elapsed * 103160245][voice.drag * -612248659] = null;
	    }
	    return true;
	}
	// Amplitude and pan are computed from the decay, envelope and glide state just updated in this
	// call.
	voice.output.updateVoice(-2041905411 * voice.spreadX, computeVoiceAmplitude(voice, (byte) -82),
				 computeVoicePan(voice, (byte) 1), (short) 22857);
	return false;
    }

    /**
     * Stores the 14-bit value and a step of round(2097152 * 2^(pitch * 9 / 16384)). The step is
     * 2097152 at 0, doubles every 16384 / 9, about 1820 units, and is about 47.45 million at the
     * reset value 8192.
     */
    void setChannelPitch(int channel, int pitch) {
	channelCoarsePitch[channel] = pitch;
	channelPitchStep[channel] = (int) (2.097152E06 * Math.pow(2.0, 0.00054931640625 * pitch) + .5);
    }

    /**
     * Same computation as setChannelPitch. Controllers 17 and 49 and the controller reset go
     * through this method.
     */
    void setChannelPitchByte(int channel, int pitch, byte unused) {
	channelCoarsePitch[channel] = pitch;
	channelPitchStep[channel] = (int) (2.097152E06 * Math.pow(2.0, 0.00054931640625 * pitch) + .5);
    }

    /**
     * Calls stop on every instrument held in voiceTable; the table itself is kept.
     */
    synchronized void stopAllInstruments(int unused) {
	for (MidiInstrument instrument = (MidiInstrument) voiceTable.getFirst(-405853513); instrument != null;
	     instrument = (MidiInstrument) voiceTable.advanceNode(-918965067))
	    instrument.stop(1354728742);
    }

    /**
     * Loads song with silence true, so the voices of the previous song are cut at once.
     */
    synchronized void playSong(MidiSong song, boolean loop, int unused) {
	loadSong(song, loop, true, 769286040);
    }

    /**
     * Resets playback, reads the first delay of every track and schedules the earliest event.
     * silence picks a hard cut (true) or a release (false) for the voices still playing. Because
     * it goes through resetSequence, currentSong is null afterwards.
     */
    synchronized void loadSong(MidiSong song, boolean loop, boolean silence, int unused) {
	resetSequence(silence, (byte) 11);
	sequenceReader.loadSequence(song.songBytes);
	loopEnabled = loop;
	sampleTimer = 0L;
	int trackCount = sequenceReader.getTrackCount();
	// Each track's first delay is read between seekTrack and saveTrackPosition, the same
	// bracketing every event loop uses when it reads a track.
	for (int track = 0; track < trackCount; track++) {
	    sequenceReader.seekTrack(track);
	    sequenceReader.addTrackDelay(track);
	    sequenceReader.saveTrackPosition(track);
	}
	// The delay of the track returned by findNextTrack becomes nextEventTick, and its converted
	// time becomes nextEventTime, which the mix paths compare against sampleTimer.
	nextTrackIndex = sequenceReader.findNextTrack() * -241777977;
	nextEventTick = sequenceReader.trackDelays[nextTrackIndex * -288137481] * -885211877;
	nextEventTime = sequenceReader.ticksToMicros(-27503341 * nextEventTick) * 2984491701275122361L;
    }

    /**
     * Drops the sequence and cuts all voices at once.
     */
    synchronized void resetPlayback() {
	resetSequence(true, (byte) 11);
    }

    /**
     * Starts with an empty instrument table created with 128 as its size argument, then applies
     * the same gain and channel setup as the copy constructor.
     */
    public MidiPlayer() {
	voiceTable = new LinkedNodeTable(128);
	setChannelGain(-1, 256, -19908209);
	resetChannels(true, (short) 511);
    }

    /**
     * Releases every held voice on channel, or on all channels when channel is negative, and
     * removes it from noteVoices. Voices already releasing are left alone. The same body appears
     * in stopChannelVoicesQuiet, stopChannelVoicesNow, stopChannelVoicesSilently and
     * stopChannelVoicesFast.
     */
    void stopChannelVoices(int channel) {
	for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 103); voice != null;
	     voice = (MidiVoice) mixer.voices.next(-1913258174)) {
	    if ((channel < 0 || channel == voice.elapsed * 103160245) && voice.endAlpha * -402867389 < 0) {
		noteVoices[voice.elapsed * 103160245][voice.minSpeed * 641920611] = null;
		voice.endAlpha = 0;
	    }
	}
    }

    /**
     * Starts key on channel after releasing any voice the same key already holds. With channel bit
     * 0x2 set and a held voice on the channel, that voice glides to key instead of a new voice
     * starting. Otherwise a voice is built from the instrument under channelInstrument. A missing
     * instrument, or a key without a region, leaves the note silent.
     */
    void noteOn(int channel, int key, int velocity, byte unused) {
	noteOff(channel, key, 64, 626376090);
	if ((channelFlags[channel] & 0x2) != 0) {
	    // Only the first held voice found on the channel is reused; any others keep sounding.
	    for (MidiVoice held = ((MidiVoice)
						      mixer.voices.head(395005935));
		 held != null;
		 held = (MidiVoice) mixer.voices.advance((byte) 4)) {
		if (103160245 * held.elapsed == channel && -402867389 * held.endAlpha < 0) {
		    noteVoices[channel][held.minSpeed * 641920611] = null;
		    noteVoices[channel][key] = held;
		    // auxSpawnRate is the pitch the voice is sounding now: the remaining glide offset plus
		    // its base pitch.
		    int auxSpawnRate
			= (held.gravity * 909412585 * held.lifetime * 1290182185 >> 12
			   ) + held.spawnRate * 1520306947;
		    // The base pitch moves by 256 per key of distance; for example, going from key 60 to
		    // key 63 adds 768.
		    held.spawnRate += -564447317 * ((key - 641920611 * held.minSpeed) << 8);
		    // gravity takes the gap between the old sounding pitch and the new base.
		    // computeVoicePitch scales it by lifetime >> 12, so the gap fades out as renderVoice
		    // lowers lifetime.
		    held.gravity
			= -1614229671 * (auxSpawnRate - held.spawnRate * 1520306947);
		    held.lifetime = -1109291008;
		    held.minSpeed = key * 1121125195;
		    return;
		}
	    }
	}
	// Instruments must already be in voiceTable, put there by loadInstruments; this lookup does
	// not load anything.
	MidiInstrument instrument = (MidiInstrument) voiceTable.findByKey(channelInstrument[channel]);
	if (instrument != null) {
	    ByteSampleSource region = instrument.regions[key];
	    if (region != null) {
		MidiVoice voice = new MidiVoice();
		// The channel is stored on the voice in elapsed; every loop and lookup later matches
		// voices to channels through it.
		voice.elapsed = -2058433379 * channel;
		voice.instrument = instrument;
		voice.region = region;
		voice.sample = instrument.samples[key];
		voice.drag = 33228837 * instrument.dragTable[key];
		voice.minSpeed = key * 1121125195;
		// Amplitude factor: speedTable[key] times the instrument's tuning times velocity squared,
		// divided by 2048 and rounded by the added 1024.
		voice.maxSpeed = (1024 + instrument.speedTable[key] * 1831254751 * instrument.tuning * velocity * velocity
				  >> 11) * -862919379;
		// Per-key byte that computeVoicePan uses to narrow or widen the channel pan.
		voice.minSize = 1068803385 * (instrument.sizeTable[key] & 0xff);
		// Base pitch in 1/256-key units: key * 256 minus the low 15 bits of releaseTable[key]. A
		// negative entry also makes the output loop below.
		voice.spawnRate = -564447317 * ((key << 8) - (instrument.releaseTable[key] & 0x7fff));
		voice.age = 0;
		voice.spreadY = 0;
		voice.startAlpha = 0;
		voice.endAlpha = -1293953387;
		voice.startSize = 0;
		// With channelVelocitySens at 0 the output starts at the computed amplitude. Otherwise it
		// starts at 0 and setVoiceRelease hands it an offset; the short passed there is below 255,
		// so that method does not return early.
		if (channelVelocitySens[channel] == 0)
		    voice.output = region.createCell(computeVoicePitch(voice, (byte) -57),
						     computeVoiceAmplitude(voice, (byte) -3),
						     computeVoicePan(voice, (byte) 1));
		else {
		    voice.output = region.createCell(computeVoicePitch(voice, (byte) -10), 0,
						     computeVoicePan(voice, (byte) 1));
		    setVoiceRelease(voice, instrument.releaseTable[key] < 0, (short) -30873);
		}
		// A negative releaseTable entry sets the output to loop with count -1.
		if (instrument.releaseTable[key] < 0)
		    voice.output.setLoop(-1, 2027145918);
		// Group handling: a still-held earlier voice in the same group slot is released and
		// unmapped before this voice takes the slot.
		if (voice.drag * -612248659 >= 0) {
		    MidiVoice previous = keyVoices[channel][-612248659 * voice.drag];
		    if (previous != null && -402867389 * previous.endAlpha < 0) {
			noteVoices[channel][641920611 * previous.minSpeed] = null;
			previous.endAlpha = 0;
		    }
		    keyVoices[channel][voice.drag * -612248659] = voice;
		}
		// The voice joins the end of the mixer's list and becomes the held voice for key.
		mixer.voices.linkLast(voice, (byte) 20);
		noteVoices[channel][key] = voice;
	    }
	}
    }

    /**
     * Sets the instrument number directly, with bank bits above bit 6, rather than through a
     * program-change message.
     */
    public synchronized void setChannelProgram(int channel, int program, byte unused) {
	setChannelProgramNumber(channel, program, 109458069);
    }

    /**
     * channelBank keeps the bits of program above bit 6. If the instrument number changes,
     * setChannelInstrument forgets the channel's group slots, so new notes do not cut voices of
     * the old instrument.
     */
    void setChannelProgramNumber(int channel, int program, int unused) {
	channelProgram[channel] = program;
	channelBank[channel] = program & ~0x7f;
	setChannelInstrument(channel, program, 2087250259);
    }

    /**
     * Setting the same instrument number again leaves keyVoices untouched.
     */
    void setChannelInstrument(int channel, int instrument, int unused) {
	if (instrument != channelInstrument[channel]) {
	    channelInstrument[channel] = instrument;
	    for (int key = 0; key < 128; key++)
		keyVoices[channel][key] = null;
	}
    }

    /**
     * Computes channelVelocitySens * height >> 6 and passes it to output.setPan. With slide and an
     * interpolating region it instead starts from 2 * height - originX, and mirrors any value at
     * or past height << 8, switching the output to reversed. For height 1000 the limit is 256000,
     * so 300000 becomes 511999 - 300000 = 211999. updateVoiceVolume has the same body.
     */
    void updateVoicePitch(MidiVoice voice, boolean slide) {
	int height = voice.region.getHeight();
	int volume;
	if (slide && voice.region.interpolate) {
	    int offset = height + height - voice.region.originX * -14384351;
	    // The product is taken in long, so the sensitivity times the offset cannot overflow int
	    // before the shift.
	    volume = (int) ((long) channelVelocitySens[103160245 * voice.elapsed] * (long) offset >> 6);
	    height <<= 8;
	    if (volume >= height) {
		volume = height + height - 1 - volume;
		voice.output.setReversed(true, -1218704248);
	    }
	} else
	    volume = (int) ((long) channelVelocitySens[103160245 * voice.elapsed] * (long) height >> 6);
	voice.output.setPan(volume, -523609518);
    }

    /**
     * Same body as noteOff; see that method for the bit 0x2 case.
     */
    void releaseNote(int channel, int key, int unused) {
	MidiVoice voice = noteVoices[channel][key];
	if (voice != null) {
	    noteVoices[channel][key] = null;
	    if ((channelFlags[channel] & 0x2) != 0) {
		for (MidiVoice other = ((MidiVoice)
						 mixer.voices.first((byte) 111));
		     other != null;
		     other = (MidiVoice) mixer.voices.next(-1394226801)) {
		    if (103160245 * voice.elapsed == 103160245 * other.elapsed
			&& other.endAlpha * -402867389 < 0 && voice != other) {
			voice.endAlpha = 0;
			return;
		    }
		}
	    } else
		voice.endAlpha = 0;
	}
    }

     /**
      * Drops the loaded sequence and currentSong, then resets channels. state true cuts voices at
      * once, and false releases the held ones.
      */
     synchronized void resetSequence(boolean state, byte unused) {
	sequenceReader.release();
	currentSong = null;
	resetChannels(state, (short) 511);
    }

    /**
     * Called for status 160 (key pressure) messages; it changes nothing.
     */
    void onAftertouch(int channel, int key, int pressure, int unused) {
    }

    /**
     * Called for status 208 (channel pressure) messages; it changes nothing.
     */
    void onChannelPressure(int channel, int value, byte unused) {
    }

    /**
     * Returns true for a voice without output. A released voice is then stopped, and its group
     * slot is cleared if it still owns it. isVoiceFinishedA and isVoiceFinishedB have the same
     * body.
     */
    boolean isVoiceDead(MidiVoice voice, int unused) {
	if (voice.output == null) {
	    if (voice.endAlpha * -402867389 >= 0) {
		voice.stop(-2136020304);
		if (-612248659 * voice.drag > 0 && voice == keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag])
		    keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag] = null;
	    }
	    return true;
	}
	return false;
    }

    /**
     * Same chain as computeVoiceAmplitude; the worked numbers are given there.
     */
    int computeVoiceVolume(MidiVoice voice) {
	if (channelGain[103160245 * voice.elapsed] == 0)
	    return 0;
	ByteStreamState sample = voice.sample;
	int volume = (channelVolume[103160245 * voice.elapsed] * channelExpression[voice.elapsed * 103160245] + 4096
		      >> 13);
	volume = 16384 + volume * volume >> 15;
	volume = 16384 + volume * voice.maxSpeed * 607105701 >> 15;
	volume = 128 + masterVolume * -663481529 * volume >> 8;
	volume = secondaryVolume * -2111715447 * volume >> 8;
	volume = 128 + volume * channelGain[voice.elapsed * 103160245] >> 8;
	if (sample.readOffset * -1334211925 > 0)
	    volume = (int) ((double) volume
			    * Math.pow(0.5, sample.readOffset * -1334211925 * 1.953125e-05 * (-1171417835 * voice.age))
			    + .5);
	if (sample.volumeEnvelope != null) {
	    int position = 2067576157 * voice.spreadY;
	    int level = sample.volumeEnvelope[1 + voice.startAlpha * -1838857961];
	    if (-1838857961 * voice.startAlpha < sample.volumeEnvelope.length - 2) {
		int low = (sample.volumeEnvelope[-1838857961 * voice.startAlpha] & 0xff) << 8;
		int high = (sample.volumeEnvelope[2 + -1838857961 * voice.startAlpha] & 0xff) << 8;
		level += ((position - low) * (sample.volumeEnvelope[3 + -1838857961 * voice.startAlpha] - level)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	if (-402867389 * voice.endAlpha > 0 && sample.pitchEnvelope != null) {
	    int position = voice.endAlpha * -402867389;
	    int level = sample.pitchEnvelope[1 + -99532589 * voice.startSize];
	    if (voice.startSize * -99532589 < sample.pitchEnvelope.length - 2) {
		int low = (sample.pitchEnvelope[-99532589 * voice.startSize] & 0xff) << 8;
		int high = (sample.pitchEnvelope[voice.startSize * -99532589 + 2] & 0xff) << 8;
		level += ((sample.pitchEnvelope[-99532589 * voice.startSize + 3] - level) * (position - low)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	return volume;
    }

    /**
     * Removes key's noteVoices entry and releases its voice. With bit 0x2 set, the voice is
     * released only if another held voice exists on the channel. If it is the only one, it keeps
     * sounding with no key entry, and releaseSustainedVoices or a later glide in noteOn picks it
     * up.
     */
    void noteOff(int channel, int key, int velocity, int unused) {
	MidiVoice voice = noteVoices[channel][key];
	if (voice != null) {
	    noteVoices[channel][key] = null;
	    if ((channelFlags[channel] & 0x2) != 0) {
		for (MidiVoice other = ((MidiVoice)
						 mixer.voices.first((byte) 38));
		     other != null;
		     other = (MidiVoice) mixer.voices.next(-2104889037)) {
		    if (103160245 * voice.elapsed == 103160245 * other.elapsed
			&& other.endAlpha * -402867389 < 0 && voice != other) {
			voice.endAlpha = 0;
			return;
		    }
		}
	    } else
		voice.endAlpha = 0;
	}
    }

    /**
     * Controller 123 and resetChannels(false) use this release path; the voices fade through their
     * release envelopes rather than being cut.
     */
    void stopChannelVoicesQuiet(int channel, int unused) {
	for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 126); voice != null;
	     voice = (MidiVoice) mixer.voices.next(-1078210411)) {
	    if ((channel < 0 || channel == voice.elapsed * 103160245) && voice.endAlpha * -402867389 < 0) {
		noteVoices[voice.elapsed * 103160245][voice.minSpeed * 641920611] = null;
		voice.endAlpha = 0;
	    }
	}
    }

    /**
     * silence true cuts every voice at once, and false releases the held ones. Controllers are
     * then reset on all channels, and each channel's instrument and bank return to channelProgram.
     * A program change received as a message sets only channelInstrument, so it is undone here.
     */
    void resetChannels(boolean silence, short quiet) {
	if (silence)
	    silenceChannel(-1, (byte) 91);
	else
	    stopChannelVoicesQuiet(-1, -77719136);
	resetChannelControllers(-1, 611317013);
	int channel;
	for (channel = 0; channel < 16; channel++)
	    channelInstrument[channel] = channelProgram[channel];
	for (channel = 0; channel < 16; channel++)
	    channelBank[channel] = channelProgram[channel] & ~0x7f;
    }

    /**
     * Called when controller 65 drops below 64 and during a controller reset, both before bit 0x2
     * is cleared, since with the bit already clear this method does nothing.
     */
    void releaseSustainedVoices(int channel, int unused) {
	if ((channelFlags[channel] & 0x2) != 0) {
	    for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 25); voice != null;
		 voice = (MidiVoice) mixer.voices.next(-1261053957)) {
		if (103160245 * voice.elapsed == channel && noteVoices[channel][voice.minSpeed * 641920611] == null
		    && voice.endAlpha * -402867389 < 0)
		    voice.endAlpha = 0;
	    }
	}
    }

    /**
     * While bit 0x4 is set, zeroes spin on each voice of the channel. Callers run it before they
     * clear the bit, because with the bit clear nothing is touched.
     */
    void clearPortamentoVoices(int channel, int unused) {
	if ((channelFlags[channel] & 0x4) != 0) {
	    for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 117); voice != null;
		 voice = (MidiVoice) mixer.voices.next(-690099035)) {
		if (channel == 103160245 * voice.elapsed)
		    voice.spin = 0;
	    }
	}
    }

    // Applies a packed MIDI message: status in bits 0-7, first data byte in bits 8-14, second in bits 16-22.
    void handleMidiEvent(int message, byte opcode) {
	// The channel is in the low nibble of the status byte and the message type in the high nibble;
	// both data bytes are masked to 7 bits.
	int status = message & 0xf0;
	int data1;
	int data2;
	int data;
	if (128 == status) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    noteOff(data1, data2, data, 917792457);
	} else if (status == 144) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    // A note-on with velocity 0 is treated as a note-off.
	    if (data > 0)
		noteOn(data1, data2, data, (byte) 118);
	    else
		noteOff(data1, data2, 64, 645256203);
	} else if (160 == status) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    onAftertouch(data1, data2, data, -165038236);
	} else if (176 == status) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    // The MSB controllers handled here write bits 7-13 and their LSB partners (number + 32)
	    // write bits 0-6. Bank select instead puts controller 0 in bits 14-20 and controller 32 in
	    // bits 7-13, leaving bits 0-6 for the program. For example, bank MSB 1, LSB 0 and program
	    // 5 give instrument 16389.
	    if (data2 == 0)
		channelBank[data1] = (data << 14) + (channelBank[data1] & ~0x1fc000);
	    if (data2 == 32)
		channelBank[data1] = (channelBank[data1] & ~0x3f80) + (data << 7);
	    if (1 == data2)
		channelModulation[data1] = (channelModulation[data1] & ~0x3f80) + (data << 7);
	    if (33 == data2)
		channelModulation[data1] = (channelModulation[data1] & ~0x7f) + data;
	    if (data2 == 5)
		channelPortamentoTime[data1] = (data << 7) + (channelPortamentoTime[data1] & ~0x3f80);
	    if (data2 == 37)
		channelPortamentoTime[data1] = data + (channelPortamentoTime[data1] & ~0x7f);
	    if (data2 == 7)
		channelVolume[data1] = (data << 7) + (channelVolume[data1] & ~0x3f80);
	    if (data2 == 39)
		channelVolume[data1] = data + (channelVolume[data1] & ~0x7f);
	    if (10 == data2)
		channelPan[data1] = (channelPan[data1] & ~0x3f80) + (data << 7);
	    if (42 == data2)
		channelPan[data1] = (channelPan[data1] & ~0x7f) + data;
	    if (data2 == 11)
		channelExpression[data1] = (data << 7) + (channelExpression[data1] & ~0x3f80);
	    if (data2 == 43)
		channelExpression[data1] = data + (channelExpression[data1] & ~0x7f);
	    // Bit 0x1 stops released voices' release envelopes from advancing in renderVoice until it
	    // is cleared.
	    if (data2 == 64) {
		if (data >= 64)
		    channelFlags[data1] |= 0x1;
		else
		    channelFlags[data1] &= ~0x1;
	    }
	    // Clearing bit 0x2 first releases the voices it kept sounding without a key.
	    if (65 == data2) {
		if (data >= 64)
		    channelFlags[data1] |= 0x2;
		else {
		    releaseSustainedVoices(data1, 364793935);
		    channelFlags[data1] &= ~0x2;
		}
	    }
	    // Data entry is accepted only when the parameter number is exactly 16384. That happens
	    // when the last write came from 101 or 100 and all other bits are 0; for example, 101 = 0
	    // followed by 100 = 0. The reset value 32767 matches nothing.
	    if (data2 == 99)
		channelRpn[data1] = (channelRpn[data1] & 0x7f) + (data << 7);
	    if (data2 == 98)
		channelRpn[data1] = data + (channelRpn[data1] & 0x3f80);
	    if (data2 == 101)
		channelRpn[data1] = (data << 7) + (channelRpn[data1] & 0x7f) + 16384;
	    if (data2 == 100)
		channelRpn[data1] = (channelRpn[data1] & 0x3f80) + 16384 + data;
	    // 120 cuts the channel's voices at once, 121 resets its controllers, and 123 releases its
	    // held notes.
	    if (120 == data2)
		silenceChannel(data1, (byte) 54);
	    if (121 == data2)
		resetChannelControllers(data1, 643044769);
	    if (123 == data2)
		stopChannelVoicesQuiet(data1, 2005460767);
	    // Data entry sets the pitch-bend multiplier. MSB 2 with LSB 0 gives 256, the reset value,
	    // with which a full bend adds 511 pitch units in computeVoicePitch.
	    if (data2 == 6) {
		int rpn = channelRpn[data1];
		if (16384 == rpn)
		    channelDataEntry[data1] = (channelDataEntry[data1] & ~0x3f80) + (data << 7);
	    }
	    if (38 == data2) {
		int rpn = channelRpn[data1];
		if (16384 == rpn)
		    channelDataEntry[data1] = data + (channelDataEntry[data1] & ~0x7f);
	    }
	    if (16 == data2)
		channelVelocitySens[data1] = (data << 7) + (channelVelocitySens[data1] & ~0x3f80);
	    if (data2 == 48)
		channelVelocitySens[data1] = data + (channelVelocitySens[data1] & ~0x7f);
	    // Clearing bit 0x4 zeroes spin on the channel's voices first, while the bit is still set.
	    if (81 == data2) {
		if (data >= 64)
		    channelFlags[data1] |= 0x4;
		else {
		    clearPortamentoVoices(data1, 1390571219);
		    channelFlags[data1] &= ~0x4;
		}
	    }
	    if (17 == data2)
		setChannelPitchByte(data1, (channelCoarsePitch[data1] & ~0x3f80) + (data << 7), (byte) 0);
	    if (49 == data2)
		setChannelPitchByte(data1, data + (channelCoarsePitch[data1] & ~0x7f), (byte) 0);
	} else if (status == 192) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    // A program change sets only channelInstrument, as bank bits plus program; channelProgram
	    // is unchanged.
	    setChannelInstrument(data1, channelBank[data1] + data2, 1150620857);
	} else if (status == 208) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    onChannelPressure(data1, data2, (byte) 123);
	} else if (224 == status) {
	    data1 = message & 0xf;
	    // The 14-bit bend is the first data byte plus the second data byte shifted into bits 7-13;
	    // the second part comes straight from message >> 9 masked with 0x3f80.
	    data2 = (message >> 8 & 0x7f) + (message >> 9 & 0x3f80);
	    setChannelTuning(data1, data2, -1015965076);
	} else {
	    // Any other status: only 0xFF resets all channels, and other system messages have no
	    // effect.
	    data = message & 0xff;
	    if (255 == data)
		resetChannels(true, (short) 511);
	}
    }

    /**
     * For each entry of song.eventTable, finds the instrument under the entry's key or loads it
     * from archive, then has it load the entry's bytes. A missing or failing instrument sets the
     * result to false, but the remaining entries are still processed. song.beginLoad always runs,
     * and song.endLoad only on full success. A bankKey of 0 or less passes a null key array.
     */
    synchronized boolean loadInstruments(MidiSong song, CacheIndex archive,
					 SoundEffectLoader packetFactory, int bankKey, int unused) {
	song.beginLoad();
	boolean success = true;
	int[] cacheKey = null;
	if (bankKey > 0)
	    cacheKey = new int[] { bankKey };
	ObjectVar entry = (ObjectVar) song.eventTable.getFirst(-405853513);
	while (true) {
	    if (entry == null) {
		if (success)
		    song.endLoad();
		return success;
	    }
	    int instrumentKey = (int) (-7222396723785363401L * entry.key);
	    MidiInstrument instrument = (MidiInstrument) voiceTable.findByKey(instrumentKey);
	    // The do/while(false) lets a missing instrument break straight to the next entry.
	    do {
		if (instrument == null) {
		    instrument = ClientState2.loadSpriteFromArchive(archive, instrumentKey, -1719291180);
		    if (instrument == null) {
			success = false;
			break;
		    }
		    // A newly loaded instrument is cached in voiceTable, where later calls and noteOn find
		    // it.
		    voiceTable.put(instrument, instrumentKey);
		}
		if (!instrument.loadInstrument(packetFactory, (byte[]) entry.object, cacheKey, 1456972879))
		    success = false;
	    } while (false);
	    entry = (ObjectVar) song.eventTable.advanceNode(-841975706);
	}
    }

    /**
     * Returns the output's step per sample. Pitch in 1/256-key units is built from the base pitch,
     * the glide and the bend, plus vibrato. It is then turned into a rate that doubles every 3072
     * units (12 keys) and scales with region.originY over the sample rate, never below 1.
     */
    int computeVoicePitch(MidiVoice voice, byte unused) {
	int pitch = (voice.gravity * 909412585 * voice.lifetime * 1290182185 >> 12) + 1520306947 * voice.spawnRate;
	// Bend: (tuning - 8192) * dataEntry >> 12. A full bend of 16383 with dataEntry 256 adds 511,
	// just under two keys.
	pitch += (channelTuning[103160245 * voice.elapsed] - 8192) * channelDataEntry[103160245 * voice.elapsed] >> 12;
	ByteStreamState sample = voice.sample;
	// Vibrato runs only when the sample has a vibrato rate (bitOffset) and either its own depth
	// (position) or the channel modulation is non-zero.
	if (sample.bitOffset * -1079654095 > 0
	    && (958437485 * sample.position > 0 || channelModulation[103160245 * voice.elapsed] > 0)) {
	    int depth = 958437485 * sample.position << 2;
	    int delay = sample.checksum * -830025799 << 1;
	    // Fade-in: until endSize reaches delay, the sample's depth is scaled by endSize / delay.
	    if (voice.endSize * -1013263439 < delay)
		depth = depth * -1013263439 * voice.endSize / delay;
	    depth += channelModulation[voice.elapsed * 103160245] >> 7;
	    // 0.0122718... is 2π / 512, so the low 9 bits of rotation span one sine cycle.
	    double wave = Math.sin(0.01227184630308513 * (voice.rotation * 1108583189 & 511));
	    pitch += (int) (wave * (double) depth);
	}
	// 0.000325... is 1/3072; for example, pitch +3072 doubles the step and -3072 halves it.
	int step = (int) (1520360704 * voice.region.originY * Math.pow(2.0, 0.0003255208333333333 * pitch)
			  / SoundMixer.sampleRate + .5);
	return step < 1 ? 1 : step;
    }

    /**
     * Runs channel volume times expression through a squared curve, then multiplies by the voice
     * factor, masterVolume, secondaryVolume and gain. Exponential decay, the volume envelope and,
     * once the voice is released, the release envelope follow. A channel gain of 0 returns 0 at
     * once.
     */
    int computeVoiceAmplitude(MidiVoice voice, byte unused) {
	if (channelGain[103160245 * voice.elapsed] == 0)
	    return 0;
	ByteStreamState sample = voice.sample;
	// With the reset values 12800 and 16383 this step gives 25598, and the squaring step below
	// turns that into 19997.
	int volume = (channelVolume[103160245 * voice.elapsed] * channelExpression[voice.elapsed * 103160245] + 4096
		      >> 13);
	volume = 16384 + volume * volume >> 15;
	volume = 16384 + volume * voice.maxSpeed * 607105701 >> 15;
	volume = 128 + masterVolume * -663481529 * volume >> 8;
	volume = secondaryVolume * -2111715447 * volume >> 8;
	// (128 + v * gain) >> 8 rounds; gain 256 returns v unchanged.
	volume = 128 + volume * channelGain[voice.elapsed * 103160245] >> 8;
	// Halves once per 51200 / readOffset of age. At age * readOffset = 819200, where renderVoice
	// ends the voice, the level is down to 1/65536.
	if (sample.readOffset * -1334211925 > 0)
	    volume = (int) ((double) volume
			    * Math.pow(0.5, sample.readOffset * -1334211925 * 1.953125e-05 * (-1171417835 * voice.age))
			    + .5);
	// Interpolates between the current point and the next one. Points (0, 64) and (100, 0) at
	// position 12800 give level 32, and (32 + 32 * v) >> 6 is about half of v; level 64 leaves v
	// unchanged.
	if (sample.volumeEnvelope != null) {
	    int position = 2067576157 * voice.spreadY;
	    int level = sample.volumeEnvelope[1 + voice.startAlpha * -1838857961];
	    if (-1838857961 * voice.startAlpha < sample.volumeEnvelope.length - 2) {
		int low = (sample.volumeEnvelope[-1838857961 * voice.startAlpha] & 0xff) << 8;
		int high = (sample.volumeEnvelope[2 + -1838857961 * voice.startAlpha] & 0xff) << 8;
		level += ((position - low) * (sample.volumeEnvelope[3 + -1838857961 * voice.startAlpha] - level)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	// Only a released voice whose endAlpha is above 0 is scaled by the release envelope, with the
	// same interpolation; at exactly 0 this step is skipped.
	if (-402867389 * voice.endAlpha > 0 && sample.pitchEnvelope != null) {
	    int position = voice.endAlpha * -402867389;
	    int level = sample.pitchEnvelope[1 + -99532589 * voice.startSize];
	    if (voice.startSize * -99532589 < sample.pitchEnvelope.length - 2) {
		int low = (sample.pitchEnvelope[-99532589 * voice.startSize] & 0xff) << 8;
		int high = (sample.pitchEnvelope[voice.startSize * -99532589 + 2] & 0xff) << 8;
		level += ((sample.pitchEnvelope[-99532589 * voice.startSize + 3] - level) * (position - low)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	return volume;
    }

    /**
     * Below the centre 8192, pan is scaled toward 0 by minSize / 64; at or above it, toward 16384
     * by (128 - minSize) / 64. Centre with minSize 64 stays 8192, and pan 0 gives 0.
     */
    int computeVoicePan(MidiVoice voice, byte unused) {
	int pan = channelPan[103160245 * voice.elapsed];
	return (pan < 8192 ? 32 + voice.minSize * 826325257 * pan >> 6
		: 16384 - (32 + ((128 - voice.minSize * 826325257) * (16384 - pan)) >> 6));
    }

    @Override
    synchronized AudioStream getOutputMixer() {
	return mixer;
    }

    @Override
    synchronized AudioStream getNullOutput() {
	return null;
    }

    @Override
     synchronized int getZeroA() {
	return 0;
    }

    // Mixes in chunks that end at each sequencer event, handling the events in between.
    @Override
     synchronized void mixSamples(int[] buffer, int offset, int count) {
	// Without sequence data the whole request goes straight to the mixer.
	if (sequenceReader.hasData()) {
	    // samplesPerTick is how far sampleTimer advances per output sample, from tempo and
	    // ticksPerQuarter over the sample rate.
	    int samplesPerTick = tempo * sequenceReader.ticksPerQuarter * 1200406899 / SoundMixer.sampleRate;
	    do {
		// target is the timer value at the end of the remaining samples. If the next event is not
		// before it, the rest is mixed with no events in between.
		long target = (long) count * (long) samplesPerTick + -7124881814983002619L * sampleTimer;
		if ((nextEventTime * 2487310851423538057L - target) >= 0L) {
		    sampleTimer = target * 214802072802174669L;
		    break;
		}
		// Rounds up: a gap of 1000 at 300 per sample gives 4 samples, so the event is handled at
		// the first sample boundary at or past its time. An event that is already due gives 0
		// samples.
		int chunk = ((int) ((nextEventTime * 2487310851423538057L - (sampleTimer * -7124881814983002619L)
				     + (long) samplesPerTick - 1L) / samplesPerTick));
		sampleTimer += (long) samplesPerTick * chunk * 214802072802174669L;
		mixer.mixSamples(buffer, offset, chunk);
		offset += chunk;
		count -= chunk;
		// The events may end the sequence, so hasData ends the loop and the rest of the buffer is
		// mixed below.
		processSequenceEvents((byte) 1);
	    } while (sequenceReader.hasData());
	}
	mixer.mixSamples(buffer, offset, count);
    }

    /**
     * Same body as resetChannelControllers; a negative channel resets all 16 channels through that
     * method.
     */
    void resetChannel(int channel) {
	if (channel < 0) {
	    for (channel = 0; channel < 16; channel++)
		resetChannelControllers(channel, -1589452901);
	} else {
	    channelVolume[channel] = 12800;
	    channelPan[channel] = 8192;
	    channelExpression[channel] = 16383;
	    channelTuning[channel] = 8192;
	    channelModulation[channel] = 0;
	    channelPortamentoTime[channel] = 8192;
	    releaseSustainedVoices(channel, 364793935);
	    clearPortamentoVoices(channel, 56423647);
	    channelFlags[channel] = 0;
	    channelRpn[channel] = 32767;
	    channelDataEntry[channel] = 256;
	    channelVelocitySens[channel] = 0;
	    setChannelPitchByte(channel, 8192, (byte) 0);
	}
    }

    /**
     * Fast-forwards up to the limit. Every due event is handled except note-ons, so controllers,
     * programs and note-offs take effect but no notes sound, and sampleTimer is moved to each
     * handled event time. At the end of all tracks it rewinds when looping and otherwise resets
     * channels and drops the sequence. advanceSequenceB and advanceSequenceC have the same body.
     */
    void advanceSequence(long ticks) {
	while (2487310851423538057L * nextEventTime <= ticks) {
	    int track = -288137481 * nextTrackIndex;
	    int tick = nextEventTick * -27503341;
	    long tickTime = nextEventTime * 2487310851423538057L;
	    while (nextEventTick * -27503341 == tick) {
		while (sequenceReader.trackDelays[track] == tick) {
		    sequenceReader.seekTrack(track);
		    int message = sequenceReader.readNextEvent(track);
		    if (1 != message) {
			// Values without bit 0x80 are not passed to handleMidiEvent; a value of 1 marks the
			// end of a track.
			if ((message & 0x80) != 0 && 144 != (message & 0xf0))
			    handleMidiEvent(message, (byte) -118);
			sequenceReader.addTrackDelay(track);
			sequenceReader.saveTrackPosition(track);
		    } else {
			sequenceReader.markTrackEnded();
			sequenceReader.saveTrackPosition(track);
			if (sequenceReader.isAllEnded()) {
			    // Even with loopEnabled set, a song whose tracks all end at tick 0 is stopped
			    // rather than rewound.
			    if (!loopEnabled || tick == 0) {
				resetChannels(true, (short) 511);
				sequenceReader.release();
				return;
			    }
			    sequenceReader.rewind(tickTime);
			}
			break;
		    }
		}
		sampleTimer = tickTime * 214802072802174669L;
		track = sequenceReader.findNextTrack();
		tick = sequenceReader.trackDelays[track];
		tickTime = sequenceReader.ticksToMicros(tick);
	    }
	    nextTrackIndex = -241777977 * track;
	    nextEventTick = -885211877 * tick;
	    nextEventTime = 2984491701275122361L * tickTime;
	}
    }

    /**
     * True while the reader still holds sequence data; it becomes false once the sequence ends
     * without looping or is reset.
     */
    synchronized boolean isSequenceActive() {
	return sequenceReader.hasData();
    }

    /**
     * A negative channel sets every channel's gain; setChannelGainTable has the same body.
     */
    synchronized void setChannelGain(int channel, int volume, int unused) {
	if (channel < 0) {
	    for (int i = 0; i < 16; i++)
		channelGain[i] = volume;
	} else
	    channelGain[channel] = volume;
    }

    /**
     * Same release path as stopChannelVoices.
     */
    void stopChannelVoicesNow(int channel) {
	for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 42); voice != null;
	     voice = (MidiVoice) mixer.voices.next(-1210276205)) {
	    if ((channel < 0 || channel == voice.elapsed * 103160245) && voice.endAlpha * -402867389 < 0) {
		noteVoices[voice.elapsed * 103160245][voice.minSpeed * 641920611] = null;
		voice.endAlpha = 0;
	    }
	}
    }

    @Override
     synchronized AudioStream getOutputMixerB() {
	return mixer;
    }

    @Override
     synchronized void skipSamplesAlt(int count) {
	if (sequenceReader.hasData()) {
	    int samplesPerTick = 1200406899 * tempo * sequenceReader.ticksPerQuarter / SoundMixer.sampleRate;
	    do {
		long target = -7124881814983002619L * sampleTimer + (long) count * (long) samplesPerTick;
		if ((nextEventTime * 2487310851423538057L - target) >= 0L) {
		    sampleTimer = 214802072802174669L * target;
		    break;
		}
		int skip = ((int) ((nextEventTime * 2487310851423538057L - sampleTimer * -7124881814983002619L
				    + (long) samplesPerTick - 1L) / samplesPerTick));
		sampleTimer += 214802072802174669L * skip * samplesPerTick;
		mixer.skipSamples(skip);
		count -= skip;
		processSequenceEvents((byte) 1);
	    } while (sequenceReader.hasData());
	}
	mixer.skipSamples(count);
    }

    @Override
     synchronized AudioStream getNullOutputB() {
	return null;
    }

    @Override
     synchronized int getZeroB() {
	return 0;
    }

    @Override
     synchronized int getZeroC() {
	return 0;
    }

    @Override
     synchronized void mixIntoAlt(int[] buffer, int offset, int count) {
	if (sequenceReader.hasData()) {
	    int samplesPerTick = tempo * sequenceReader.ticksPerQuarter * 1200406899 / SoundMixer.sampleRate;
	    do {
		long target = (long) count * (long) samplesPerTick + -7124881814983002619L * sampleTimer;
		if ((nextEventTime * 2487310851423538057L - target) >= 0L) {
		    sampleTimer = target * 214802072802174669L;
		    break;
		}
		int chunk = ((int) ((nextEventTime * 2487310851423538057L - (sampleTimer * -7124881814983002619L)
				     + (long) samplesPerTick - 1L) / samplesPerTick));
		sampleTimer += (long) samplesPerTick * chunk * 214802072802174669L;
		mixer.mixSamples(buffer, offset, chunk);
		offset += chunk;
		count -= chunk;
		processSequenceEvents((byte) 1);
	    } while (sequenceReader.hasData());
	}
	mixer.mixSamples(buffer, offset, count);
    }

    /**
     * Same as setMasterVolume.
     */
    synchronized void updateMasterVolume(int volume) {
	masterVolume = volume * -576870793;
    }

    int getMasterVolumeRaw() {
	return masterVolume * -663481529;
    }

    int getMasterVolumeScaled() {
	return masterVolume * -663481529;
    }

    /**
     * Writes secondaryVolume, just as setSecondaryVolume, setChorusLevel and setDelayLevel do.
     */
    synchronized void setReverbLevel(int level) {
	secondaryVolume = 1688133305 * level;
    }

    synchronized void setChorusLevel(int level) {
	secondaryVolume = 1688133305 * level;
    }

    synchronized void setDelayLevel(int level) {
	secondaryVolume = 1688133305 * level;
    }

    /**
     * Same body as setChannelGain.
     */
    synchronized void setChannelGainTable(int channel, int gain) {
	if (channel < 0) {
	    for (int i = 0; i < 16; i++)
		channelGain[i] = gain;
	} else
	    channelGain[channel] = gain;
    }

    /**
     * Same body as loadInstruments.
     */
    synchronized boolean loadInstrumentsAlt(MidiSong song, CacheIndex archive,
					    SoundEffectLoader packetFactory, int bankKey) {
	song.beginLoad();
	boolean success = true;
	int[] cacheKey = null;
	if (bankKey > 0)
	    cacheKey = new int[] { bankKey };
	ObjectVar entry = (ObjectVar) song.eventTable.getFirst(-405853513);
	while (true) {
	    if (entry == null) {
		if (success)
		    song.endLoad();
		return success;
	    }
	    int instrumentKey = (int) (-7222396723785363401L * entry.key);
	    MidiInstrument instrument = (MidiInstrument) voiceTable.findByKey(instrumentKey);
	    do {
		if (instrument == null) {
		    instrument = ClientState2.loadSpriteFromArchive(archive, instrumentKey, -1719291180);
		    if (instrument == null) {
			success = false;
			break;
		    }
		    voiceTable.put(instrument, instrumentKey);
		}
		if (!instrument.loadInstrument(packetFactory, (byte[]) entry.object, cacheKey, 1371418663))
		    success = false;
	    } while (false);
	    entry = (ObjectVar) song.eventTable.advanceNode(-421096361);
	}
    }

    /**
     * Hard cut of matching voices, whether held or releasing, or of all voices for a negative
     * channel. Each output gets setVolume(sampleRate / 100), which is 441 at 44100 Hz and the same
     * value renderVoice uses for a final block. Finished outputs go to mixer.effects,
     * resources are released and the voice is stopped. Held voices leave noteVoices, but keyVoices
     * is not touched.
     */
    void silenceChannel(int channel, byte unused) {
	for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 87); voice != null;
	     voice = (MidiVoice) mixer.voices.next(-1016550128)) {
	    if (channel < 0 || channel == 103160245 * voice.elapsed) {
		if (voice.output != null) {
		    voice.output.setVolume(SoundMixer.sampleRate / 100, -1353804984);
		    if (voice.output.isFinished(1583543392))
			mixer.effects.enqueue(voice.output);
		    voice.releaseResources(105250424);
		}
		// Only held voices still have a noteVoices entry to drop; releasing voices were unmapped
		// when they were released.
		if (-402867389 * voice.endAlpha < 0)
		    noteVoices[voice.elapsed * 103160245][641920611 * voice.minSpeed] = null;
		voice.stop(940456249);
	    }
	}
    }

    /**
     * Restores a channel's defaults: volume 12800, centre pan, full expression, no bend, no
     * modulation, portamento time 8192, data entry 256 and no parameter selected. Voices kept by
     * bit 0x2 are released and spin is cleared under bit 0x4 before the flags are zeroed, because
     * those helpers check the flags.
     */
    void resetChannelControllers(int channel, int unused) {
	if (channel < 0) {
	    for (channel = 0; channel < 16; channel++)
		resetChannelControllers(channel, -1744919568);
	} else {
	    channelVolume[channel] = 12800;
	    channelPan[channel] = 8192;
	    channelExpression[channel] = 16383;
	    channelTuning[channel] = 8192;
	    channelModulation[channel] = 0;
	    channelPortamentoTime[channel] = 8192;
	    releaseSustainedVoices(channel, 364793935);
	    clearPortamentoVoices(channel, -2098635426);
	    channelFlags[channel] = 0;
	    channelRpn[channel] = 32767;
	    channelDataEntry[channel] = 256;
	    channelVelocitySens[channel] = 0;
	    setChannelPitchByte(channel, 8192, (byte) 0);
	}
    }

    /**
     * Same split at event times as mixSamples, but the mixer only skips samples; sequencer events
     * are still handled.
     */
    @Override
     synchronized void skipSamples(int count) {
	if (sequenceReader.hasData()) {
	    int samplesPerTick = 1200406899 * tempo * sequenceReader.ticksPerQuarter / SoundMixer.sampleRate;
	    do {
		long target = -7124881814983002619L * sampleTimer + (long) count * (long) samplesPerTick;
		if ((nextEventTime * 2487310851423538057L - target) >= 0L) {
		    sampleTimer = 214802072802174669L * target;
		    break;
		}
		int skip = ((int) ((nextEventTime * 2487310851423538057L - sampleTimer * -7124881814983002619L
				    + (long) samplesPerTick - 1L) / samplesPerTick));
		sampleTimer += 214802072802174669L * skip * samplesPerTick;
		mixer.skipSamples(skip);
		count -= skip;
		processSequenceEvents((byte) 1);
	    } while (sequenceReader.hasData());
	}
	mixer.skipSamples(count);
    }

    /**
     * Same body as loadSong.
     */
    synchronized void loadSongNoTime(MidiSong song, boolean loop, boolean state) {
	resetSequence(state, (byte) 11);
	sequenceReader.loadSequence(song.songBytes);
	loopEnabled = loop;
	sampleTimer = 0L;
	int trackCount = sequenceReader.getTrackCount();
	for (int track = 0; track < trackCount; track++) {
	    sequenceReader.seekTrack(track);
	    sequenceReader.addTrackDelay(track);
	    sequenceReader.saveTrackPosition(track);
	}
	nextTrackIndex = sequenceReader.findNextTrack() * -241777977;
	nextEventTick = sequenceReader.trackDelays[nextTrackIndex * -288137481] * -885211877;
	nextEventTime = sequenceReader.ticksToMicros(-27503341 * nextEventTick) * 2984491701275122361L;
    }

    /**
     * Loads the song, then fast-forwards until nextEventTime passes ticksPerQuarter * ticks;
     * note-ons in that span are skipped.
     */
    synchronized void playSongAt(MidiSong song, boolean loop, boolean state, long ticks) {
	loadSong(song, loop, state, 75278141);
	advanceSequence(sequenceReader.ticksPerQuarter * ticks);
    }

    /**
     * Same as playSongAt, with time as the multiplier of ticksPerQuarter.
     */
    synchronized void playSongFromTime(MidiSong song, boolean loop, boolean state, long time) {
	loadSong(song, loop, state, -843399164);
	advanceSequence(sequenceReader.ticksPerQuarter * time);
    }

    /**
     * Same as playSongAt, with position as the multiplier of ticksPerQuarter.
     */
    synchronized void playSongFromPosition(MidiSong song, boolean loop, boolean state, long position) {
	loadSong(song, loop, state, 567263763);
	advanceSequence(sequenceReader.ticksPerQuarter * position);
    }

    /**
     * Stores the 14-bit bend value, as a pitch-bend message does; 8192 means no bend.
     */
    void setChannelTuning(int channel, int tuning, int unused) {
	channelTuning[channel] = tuning;
    }

     /**
      * Drops the sequence and cuts all voices at once.
      */
     synchronized void resetSequenceDefault() {
	resetSequence(true, (byte) 11);
    }

     /**
      * True while sequence data remains, as isSequenceActive returns.
      */
     synchronized boolean isSequenceRunning() {
	return sequenceReader.hasData();
    }

    /**
     * Calls stop on every instrument in voiceTable, as stopAllInstruments does.
     */
    synchronized void releaseAllInstruments() {
	for (MidiInstrument instrument = (MidiInstrument) voiceTable.getFirst(-405853513); instrument != null;
	     instrument = (MidiInstrument) voiceTable.advanceNode(-893749480))
	    instrument.stop(-1574732266);
    }

    /**
     * Same as setChannelTuning.
     */
    void setChannelTuningRaw(int channel, int tuning) {
	channelTuning[channel] = tuning;
    }

     public synchronized void setProgramNumber(int channel, int program) {
	setChannelProgramNumber(channel, program, 1073516418);
    }

    /**
     * Does nothing with its arguments.
     */
    void onSysex(int channel, int key, int value) {
    }

     /**
      * bank goes through setChannelProgramNumber exactly as a program number, so it also becomes
      * channelProgram and the instrument number.
      */
     public synchronized void setBankNumber(int channel, int bank) {
	setChannelProgramNumber(channel, bank, 405314072);
    }

    /**
     * Same body as setChannelProgramNumber.
     */
    void setChannelControl(int channel, int program) {
	channelProgram[channel] = program;
	channelBank[channel] = program & ~0x7f;
	setChannelInstrument(channel, program, 1041032316);
    }

    /**
     * Same body as setChannelProgramNumber.
     */
    void setChannelGeneral(int channel, int program) {
	channelProgram[channel] = program;
	channelBank[channel] = program & ~0x7f;
	setChannelInstrument(channel, program, 2044247000);
    }

     /**
      * Same as playSongAt, with seconds as the multiplier of ticksPerQuarter.
      */
     synchronized void playSongTimed(MidiSong song, boolean loop, boolean state, long seconds) {
	loadSong(song, loop, state, 955267998);
	advanceSequence(sequenceReader.ticksPerQuarter * seconds);
    }

    /**
     * Same body as setChannelProgramNumber.
     */
    void setChannelLevel(int channel, int program) {
	channelProgram[channel] = program;
	channelBank[channel] = program & ~0x7f;
	setChannelInstrument(channel, program, 1564796043);
    }

    /**
     * Same body as setChannelProgramNumber; no pressure state is touched.
     */
    void setChannelPressure(int channel, int program) {
	channelProgram[channel] = program;
	channelBank[channel] = program & ~0x7f;
	setChannelInstrument(channel, program, 2145668904);
    }

    /**
     * Same body as noteOn, including the glide case under bit 0x2 and the release of the older
     * voice in the same group.
     */
    void startNote(int channel, int key, int velocity) {
	noteOff(channel, key, 64, 1603158529);
	if ((channelFlags[channel] & 0x2) != 0) {
	    for (MidiVoice held = ((MidiVoice)
						       mixer.voices.head(327868277));
		 held != null;
		 held = (MidiVoice) mixer.voices.advance((byte) 25)) {
		if (103160245 * held.elapsed == channel && -402867389 * held.endAlpha < 0) {
		    noteVoices[channel][held.minSpeed * 641920611] = null;
		    noteVoices[channel][key] = held;
		    int auxSpawnRate
			= (held.gravity * 909412585 * held.lifetime * 1290182185 >> 12
			   ) + held.spawnRate * 1520306947;
		    held.spawnRate += -564447317 * ((key - 641920611 * held.minSpeed) << 8);
		    held.gravity
			= -1614229671 * (auxSpawnRate - held.spawnRate * 1520306947);
		    held.lifetime = -1109291008;
		    held.minSpeed = key * 1121125195;
		    return;
		}
	    }
	}
	MidiInstrument instrument = (MidiInstrument) voiceTable.findByKey(channelInstrument[channel]);
	if (instrument != null) {
	    ByteSampleSource region = instrument.regions[key];
	    if (region != null) {
		MidiVoice voice = new MidiVoice();
		voice.elapsed = -2058433379 * channel;
		voice.instrument = instrument;
		voice.region = region;
		voice.sample = instrument.samples[key];
		voice.drag = 33228837 * instrument.dragTable[key];
		voice.minSpeed = key * 1121125195;
		voice.maxSpeed = (1024 + instrument.speedTable[key] * 1831254751 * instrument.tuning * velocity * velocity
				  >> 11) * -862919379;
		voice.minSize = 1068803385 * (instrument.sizeTable[key] & 0xff);
		voice.spawnRate = -564447317 * ((key << 8) - (instrument.releaseTable[key] & 0x7fff));
		voice.age = 0;
		voice.spreadY = 0;
		voice.startAlpha = 0;
		voice.endAlpha = -1293953387;
		voice.startSize = 0;
		if (channelVelocitySens[channel] == 0)
		    voice.output = region.createCell(computeVoicePitch(voice, (byte) -4),
						     computeVoiceAmplitude(voice, (byte) -36),
						     computeVoicePan(voice, (byte) 1));
		else {
		    voice.output = region.createCell(computeVoicePitch(voice, (byte) -12), 0,
						     computeVoicePan(voice, (byte) 1));
		    setVoiceRelease(voice, instrument.releaseTable[key] < 0, (short) -14213);
		}
		if (instrument.releaseTable[key] < 0)
		    voice.output.setLoop(-1, 2106408574);
		if (voice.drag * -612248659 >= 0) {
		    MidiVoice previous = keyVoices[channel][-612248659 * voice.drag];
		    if (previous != null && -402867389 * previous.endAlpha < 0) {
			noteVoices[channel][641920611 * previous.minSpeed] = null;
			previous.endAlpha = 0;
		    }
		    keyVoices[channel][voice.drag * -612248659] = voice;
		}
		mixer.voices.linkLast(voice, (byte) 18);
		noteVoices[channel][key] = voice;
	    }
	}
    }

    /**
     * Same body as silenceChannel: a hard cut that leaves keyVoices untouched.
     */
    void stopChannelNotes(int channel) {
	for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 113); voice != null;
	     voice = (MidiVoice) mixer.voices.next(-2109410731)) {
	    if (channel < 0 || channel == 103160245 * voice.elapsed) {
		if (voice.output != null) {
		    voice.output.setVolume(SoundMixer.sampleRate / 100, 1656380659);
		    if (voice.output.isFinished(1708607424))
			mixer.effects.enqueue(voice.output);
		    voice.releaseResources(458220331);
		}
		if (-402867389 * voice.endAlpha < 0)
		    noteVoices[voice.elapsed * 103160245][641920611 * voice.minSpeed] = null;
		voice.stop(1641771986);
	    }
	}
    }

    /**
     * Same body as updateVoicePitch.
     */
    void updateVoiceVolume(MidiVoice voice, boolean surround) {
	int height = voice.region.getHeight();
	int volume;
	if (surround && voice.region.interpolate) {
	    int offset = height + height - voice.region.originX * -14384351;
	    volume = (int) ((long) channelVelocitySens[103160245 * voice.elapsed] * (long) offset >> 6);
	    height <<= 8;
	    if (volume >= height) {
		volume = height + height - 1 - volume;
		voice.output.setReversed(true, -1747331719);
	    }
	} else
	    volume = (int) ((long) channelVelocitySens[103160245 * voice.elapsed] * (long) height >> 6);
	voice.output.setPan(volume, 1899634078);
    }

    /**
     * Same body as noteOff; pressure is used as the key.
     */
    void releaseNoteSustain(int channel, int pressure, int unused) {
	MidiVoice voice = noteVoices[channel][pressure];
	if (voice != null) {
	    noteVoices[channel][pressure] = null;
	    if ((channelFlags[channel] & 0x2) != 0) {
		for (MidiVoice other = ((MidiVoice)
						  mixer.voices.first((byte) 37));
		     other != null;
		     other = (MidiVoice) mixer.voices.next(-1049054072)) {
		    if (103160245 * voice.elapsed == 103160245 * other.elapsed
			&& other.endAlpha * -402867389 < 0 && voice != other) {
			voice.endAlpha = 0;
			return;
		    }
		}
	    } else
		voice.endAlpha = 0;
	}
    }

    /**
     * Same body as noteOff; pressure is used as the key.
     */
    void releaseNoteQuiet(int channel, int pressure, int unused) {
	MidiVoice voice = noteVoices[channel][pressure];
	if (voice != null) {
	    noteVoices[channel][pressure] = null;
	    if ((channelFlags[channel] & 0x2) != 0) {
		for (MidiVoice other = ((MidiVoice)
						  mixer.voices.first((byte) 10));
		     other != null;
		     other = (MidiVoice) mixer.voices.next(-1377142383)) {
		    if (103160245 * voice.elapsed == 103160245 * other.elapsed
			&& other.endAlpha * -402867389 < 0 && voice != other) {
			voice.endAlpha = 0;
			return;
		    }
		}
	    } else
		voice.endAlpha = 0;
	}
    }

     /**
      * Drops the sequence and cuts all voices at once.
      */
     synchronized void resetSequenceAlt(int unused) {
	resetSequence(true, (byte) 11);
    }

     /**
      * Returns true while sequence data remains, not when it is done.
      */
     synchronized boolean isSequenceDone(int unused) {
	return sequenceReader.hasData();
    }

    /**
     * Same as setChannelTuning.
     */
    void setChannelTuningAlt(int channel, int tuning) {
	channelTuning[channel] = tuning;
    }

    void setChannelTuningBeta(int channel, int tuning) {
	channelTuning[channel] = tuning;
    }

    void setChannelTuningGamma(int channel, int tuning) {
	channelTuning[channel] = tuning;
    }

    @Override
     synchronized AudioStream getOutputMixerAlt() {
	return mixer;
    }

    // Handles every event due at the current tick and schedules the next one; at the loop tick the queued song is reloaded.
    void processSequenceEvents(byte unused) {
	int track = nextTrackIndex * -288137481;
	int tick = -27503341 * nextEventTick;
	long tickTime = nextEventTime * 2487310851423538057L;
	// The reload branch is taken only when a song is queued and the due tick equals
	// loopStartIndex.
	if (currentSong == null || tick != 582512957 * loopStartIndex) {
	    while (nextEventTick * -27503341 == tick) {
		while (tick == sequenceReader.trackDelays[track]) {
		    sequenceReader.seekTrack(track);
		    int message = sequenceReader.readNextEvent(track);
		    if (message != 1) {
			// Unlike advanceSequence, note-ons are handled here, so notes sound during normal
			// playback.
			if ((message & 0x80) != 0)
			    handleMidiEvent(message, (byte) -85);
			sequenceReader.addTrackDelay(track);
			sequenceReader.saveTrackPosition(track);
		    } else {
			sequenceReader.markTrackEnded();
			sequenceReader.saveTrackPosition(track);
			if (sequenceReader.isAllEnded()) {
			    // When all tracks end and a song is queued, that song starts over. loadSong clears
			    // currentSong through resetSequence, so the recursive call then runs as for a
			    // plain sequence.
			    if (currentSong != null) {
				playSong(currentSong, loopEnabled, -605937944);
				processSequenceEvents((byte) 1);
				return;
			    }
			    if (!loopEnabled || tick == 0) {
				resetChannels(true, (short) 511);
				sequenceReader.release();
				return;
			    }
			    sequenceReader.rewind(tickTime);
			}
			break;
		    }
		}
		track = sequenceReader.findNextTrack();
		tick = sequenceReader.trackDelays[track];
		tickTime = sequenceReader.ticksToMicros(tick);
	    }
	    nextTrackIndex = track * -241777977;
	    nextEventTick = tick * -885211877;
	    nextEventTime = 2984491701275122361L * tickTime;
	    // When the scheduled tick would pass loopStartIndex, the next event is set to
	    // loopStartIndex instead, so the reload is not skipped.
	    if (currentSong != null && 582512957 * loopStartIndex < tick) {
		nextTrackIndex = 241777977;
		nextEventTick = -1101399441 * loopStartIndex;
		nextEventTime = sequenceReader.ticksToMicros(-27503341 * nextEventTick) * 2984491701275122361L;
	    }
	} else {
	    // loopRestart chooses a cut or a release for the reload, and the reloaded song's first
	    // events are handled in this same call.
	    loadSong(currentSong, loopEnabled, loopRestart, 337198000);
	    processSequenceEvents((byte) 1);
	}
    }

    /**
     * Same computation as setChannelPitch.
     */
    void setChannelPitchInt(int channel, int tuning) {
	channelCoarsePitch[channel] = tuning;
	channelPitchStep[channel] = (int) (2.097152E06 * Math.pow(2.0, 0.00054931640625 * tuning) + 0.5);
    }

    /**
     * Same release path as stopChannelVoices.
     */
    void stopChannelVoicesSilently(int channel) {
	for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 88); voice != null;
	     voice = (MidiVoice) mixer.voices.next(-1994160568)) {
	    if ((channel < 0 || channel == voice.elapsed * 103160245) && voice.endAlpha * -402867389 < 0) {
		noteVoices[voice.elapsed * 103160245][voice.minSpeed * 641920611] = null;
		voice.endAlpha = 0;
	    }
	}
    }

    /**
     * Same body as resetChannels.
     */
    void resetChannelsWithFlag(boolean silence) {
	if (silence)
	    silenceChannel(-1, (byte) 95);
	else
	    stopChannelVoicesQuiet(-1, 690769242);
	resetChannelControllers(-1, -934896202);
	int channel;
	for (channel = 0; channel < 16; channel++)
	    channelInstrument[channel] = channelProgram[channel];
	for (channel = 0; channel < 16; channel++)
	    channelBank[channel] = channelProgram[channel] & ~0x7f;
    }

    /**
     * Same release path as stopChannelVoices.
     */
    void stopChannelVoicesFast(int channel) {
	for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 67); voice != null;
	     voice = (MidiVoice) mixer.voices.next(75967345)) {
	    if ((channel < 0 || channel == voice.elapsed * 103160245) && voice.endAlpha * -402867389 < 0) {
		noteVoices[voice.elapsed * 103160245][voice.minSpeed * 641920611] = null;
		voice.endAlpha = 0;
	    }
	}
    }

    /**
     * Same as updateVoicePitch, except that on the interpolating path it returns without calling
     * setPan when wideBool is 255 or more.
     */
    void setVoiceRelease(MidiVoice voice, boolean surround, short wideBool) {
	int height = voice.region.getHeight();
	int volume;
	if (surround && voice.region.interpolate) {
	    if (wideBool >= 255)
		return;
	    int offset = height + height - voice.region.originX * -14384351;
	    volume = (int) ((long) channelVelocitySens[103160245 * voice.elapsed] * (long) offset >> 6);
	    height <<= 8;
	    if (volume >= height) {
		if (wideBool >= 255)
		    return;
		volume = height + height - 1 - volume;
		voice.output.setReversed(true, -1393203544);
	    }
	} else
	    volume = (int) ((long) channelVelocitySens[103160245 * voice.elapsed] * (long) height >> 6);
	voice.output.setPan(volume, 93975690);
    }

    /**
     * Same body as resetChannels.
     */
    void resetChannelsNoFlag(boolean silence) {
	if (silence)
	    silenceChannel(-1, (byte) 74);
	else
	    stopChannelVoicesQuiet(-1, 1907733948);
	resetChannelControllers(-1, -1718196001);
	int channel;
	for (channel = 0; channel < 16; channel++)
	    channelInstrument[channel] = channelProgram[channel];
	for (channel = 0; channel < 16; channel++)
	    channelBank[channel] = channelProgram[channel] & ~0x7f;
    }

     /**
      * Same as setChannelProgram.
      */
     public synchronized void setProgramNumberSync(int channel, int program) {
	setChannelProgramNumber(channel, program, 335571354);
    }

    /**
     * Same chain as computeVoiceAmplitude.
     */
    int computeVoiceAmplitudeB(MidiVoice voice) {
	if (channelGain[103160245 * voice.elapsed] == 0)
	    return 0;
	ByteStreamState sample = voice.sample;
	int volume = (channelVolume[103160245 * voice.elapsed] * channelExpression[voice.elapsed * 103160245] + 4096
		      >> 13);
	volume = 16384 + volume * volume >> 15;
	volume = 16384 + volume * voice.maxSpeed * 607105701 >> 15;
	volume = 128 + masterVolume * -663481529 * volume >> 8;
	volume = secondaryVolume * -2111715447 * volume >> 8;
	volume = 128 + volume * channelGain[voice.elapsed * 103160245] >> 8;
	if (sample.readOffset * -1334211925 > 0)
	    volume = (int) ((double) volume
			    * Math.pow(0.5, sample.readOffset * -1334211925 * 1.953125e-05 * (-1171417835 * voice.age))
			    + .5);
	if (sample.volumeEnvelope != null) {
	    int position = 2067576157 * voice.spreadY;
	    int level = sample.volumeEnvelope[1 + voice.startAlpha * -1838857961];
	    if (-1838857961 * voice.startAlpha < sample.volumeEnvelope.length - 2) {
		int low = (sample.volumeEnvelope[-1838857961 * voice.startAlpha] & 0xff) << 8;
		int high = (sample.volumeEnvelope[2 + -1838857961 * voice.startAlpha] & 0xff) << 8;
		level += ((position - low) * (sample.volumeEnvelope[3 + -1838857961 * voice.startAlpha] - level)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	if (-402867389 * voice.endAlpha > 0 && sample.pitchEnvelope != null) {
	    int position = voice.endAlpha * -402867389;
	    int level = sample.pitchEnvelope[1 + -99532589 * voice.startSize];
	    if (voice.startSize * -99532589 < sample.pitchEnvelope.length - 2) {
		int low = (sample.pitchEnvelope[-99532589 * voice.startSize] & 0xff) << 8;
		int high = (sample.pitchEnvelope[voice.startSize * -99532589 + 2] & 0xff) << 8;
		level += ((sample.pitchEnvelope[-99532589 * voice.startSize + 3] - level) * (position - low)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	return volume;
    }

    /**
     * Same body as clearPortamentoVoices: spin is zeroed only while bit 0x4 is set.
     */
    void clearSostenutoOnChannel(int channel) {
	if ((channelFlags[channel] & 0x4) != 0) {
	    for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 125); voice != null;
		 voice = (MidiVoice) mixer.voices.next(-858639297)) {
		if (channel == 103160245 * voice.elapsed)
		    voice.spin = 0;
	    }
	}
    }

    /**
     * Same body as clearPortamentoVoices.
     */
    void clearPortamentoOnChannel(int channel) {
	if ((channelFlags[channel] & 0x4) != 0) {
	    for (MidiVoice voice = (MidiVoice) mixer.voices.first((byte) 88); voice != null;
		 voice = (MidiVoice) mixer.voices.next(-2006143478)) {
		if (channel == 103160245 * voice.elapsed)
		    voice.spin = 0;
	    }
	}
    }

    /**
     * Same decoding and dispatch as handleMidiEvent.
     */
    void dispatchMidi(int message) {
	int status = message & 0xf0;
	int data1;
	int data2;
	int data;
	if (128 == status) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    noteOff(data1, data2, data, 1490738747);
	} else if (status == 144) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    if (data > 0)
		noteOn(data1, data2, data, (byte) 68);
	    else
		noteOff(data1, data2, 64, 1640620448);
	} else if (160 == status) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    onAftertouch(data1, data2, data, -1088639689);
	} else if (176 == status) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    if (data2 == 0)
		channelBank[data1] = (data << 14) + (channelBank[data1] & ~0x1fc000);
	    if (data2 == 32)
		channelBank[data1] = (channelBank[data1] & ~0x3f80) + (data << 7);
	    if (1 == data2)
		channelModulation[data1] = (channelModulation[data1] & ~0x3f80) + (data << 7);
	    if (33 == data2)
		channelModulation[data1] = (channelModulation[data1] & ~0x7f) + data;
	    if (data2 == 5)
		channelPortamentoTime[data1] = (data << 7) + (channelPortamentoTime[data1] & ~0x3f80);
	    if (data2 == 37)
		channelPortamentoTime[data1] = data + (channelPortamentoTime[data1] & ~0x7f);
	    if (data2 == 7)
		channelVolume[data1] = (data << 7) + (channelVolume[data1] & ~0x3f80);
	    if (data2 == 39)
		channelVolume[data1] = data + (channelVolume[data1] & ~0x7f);
	    if (10 == data2)
		channelPan[data1] = (channelPan[data1] & ~0x3f80) + (data << 7);
	    if (42 == data2)
		channelPan[data1] = (channelPan[data1] & ~0x7f) + data;
	    if (data2 == 11)
		channelExpression[data1] = (data << 7) + (channelExpression[data1] & ~0x3f80);
	    if (data2 == 43)
		channelExpression[data1] = data + (channelExpression[data1] & ~0x7f);
	    if (data2 == 64) {
		if (data >= 64)
		    channelFlags[data1] |= 0x1;
		else
		    channelFlags[data1] &= ~0x1;
	    }
	    if (65 == data2) {
		if (data >= 64)
		    channelFlags[data1] |= 0x2;
		else {
		    releaseSustainedVoices(data1, 364793935);
		    channelFlags[data1] &= ~0x2;
		}
	    }
	    if (data2 == 99)
		channelRpn[data1] = (channelRpn[data1] & 0x7f) + (data << 7);
	    if (data2 == 98)
		channelRpn[data1] = data + (channelRpn[data1] & 0x3f80);
	    if (data2 == 101)
		channelRpn[data1] = (data << 7) + (channelRpn[data1] & 0x7f) + 16384;
	    if (data2 == 100)
		channelRpn[data1] = (channelRpn[data1] & 0x3f80) + 16384 + data;
	    if (120 == data2)
		silenceChannel(data1, (byte) 58);
	    if (121 == data2)
		resetChannelControllers(data1, 566064337);
	    if (123 == data2)
		stopChannelVoicesQuiet(data1, 1737849318);
	    if (data2 == 6) {
		int rpn = channelRpn[data1];
		if (16384 == rpn)
		    channelDataEntry[data1] = (channelDataEntry[data1] & ~0x3f80) + (data << 7);
	    }
	    if (38 == data2) {
		int rpn = channelRpn[data1];
		if (16384 == rpn)
		    channelDataEntry[data1] = data + (channelDataEntry[data1] & ~0x7f);
	    }
	    if (16 == data2)
		channelVelocitySens[data1] = (data << 7) + (channelVelocitySens[data1] & ~0x3f80);
	    if (data2 == 48)
		channelVelocitySens[data1] = data + (channelVelocitySens[data1] & ~0x7f);
	    if (81 == data2) {
		if (data >= 64)
		    channelFlags[data1] |= 0x4;
		else {
		    clearPortamentoVoices(data1, 1612732301);
		    channelFlags[data1] &= ~0x4;
		}
	    }
	    if (17 == data2)
		setChannelPitchByte(data1, (channelCoarsePitch[data1] & ~0x3f80) + (data << 7), (byte) 0);
	    if (49 == data2)
		setChannelPitchByte(data1, data + (channelCoarsePitch[data1] & ~0x7f), (byte) 0);
	} else if (status == 192) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    setChannelInstrument(data1, channelBank[data1] + data2, 1214406281);
	} else if (status == 208) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    onChannelPressure(data1, data2, (byte) 42);
	} else if (224 == status) {
	    data1 = message & 0xf;
	    data2 = (message >> 8 & 0x7f) + (message >> 9 & 0x3f80);
	    setChannelTuning(data1, data2, 1622234990);
	} else {
	    data = message & 0xff;
	    if (255 == data)
		resetChannels(true, (short) 511);
	}
    }

     /**
      * Calls stop on every instrument in voiceTable.
      */
     synchronized void releaseAllInstrumentsB() {
	for (MidiInstrument instrument = (MidiInstrument) voiceTable.getFirst(-405853513); instrument != null;
	     instrument = (MidiInstrument) voiceTable.advanceNode(-527645420))
	    instrument.stop(-1149035147);
    }

    /**
     * Same computation as setChannelPitch.
     */
    void setChannelPitchCoarse(int channel, int tuning) {
	channelCoarsePitch[channel] = tuning;
	channelPitchStep[channel] = (int) (2.097152E06 * Math.pow(2.0, 0.00054931640625 * tuning) + 0.5);
    }

    /**
     * Repeats the steps of renderVoice line for line, including when a voice is stopped and its
     * group slot cleared.
     */
    boolean renderVoiceB(MidiVoice voice, int[] buffer, int offset, int count, int unused) {
	voice.spreadX = SoundMixer.sampleRate / 100 * -1323463083;
	if (-402867389 * voice.endAlpha >= 0 && (voice.output == null || voice.output.isComplete(-1832034348))) {
	    voice.releaseResources(-1553410959);
	    voice.stop(-1192069381);
	    if (voice.drag * -612248659 > 0 && voice == keyVoices[voice.elapsed * 103160245][voice.drag * -612248659])
		keyVoices[103160245 * voice.elapsed][voice.drag * -612248659] = null;
	    return true;
	}
	int life = voice.lifetime * 1290182185;
	if (life > 0) {
	    life -= ((int) (16.0
			    * Math.pow(2.0, channelPortamentoTime[103160245 * voice.elapsed] * 0.0004921259842519685)
			    + .5));
	    if (life < 0)
		life = 0;
	    voice.lifetime = -2112102887 * life;
	}
	voice.output.setPitch(computeVoicePitch(voice, (byte) -89), (byte) -5);
	ByteStreamState sample = voice.sample;
	boolean finished = false;
	voice.endSize -= 270690991;
	voice.rotation += sample.bitOffset * 1284719789;
	double rate = 5.086263020833333e-06 * ((909412585 * voice.gravity * 1290182185 * voice.lifetime >> 12)
					       + ((641920611 * voice.minSpeed - 60) << 8));
	if (sample.readOffset * -1334211925 > 0) {
	    if (sample.codeLength * -96218979 > 0)
		voice.age += ((int) (128.0 * Math.pow(2.0, rate * (double) (-96218979 * sample.codeLength)) + .5)
			      * 772280893);
	    else
		voice.age += 67706496;
	    if (voice.age * -1171417835 * sample.readOffset * -1334211925 >= 819200)
		finished = true;
	}
	if (sample.volumeEnvelope != null) {
	    if (-656820061 * sample.volumeRate > 0) {
		double value = Math.pow(2.0, (double) (-656820061 * sample.volumeRate) * rate);
		voice.spreadY += (int) ((double) 128.0F * value + .5) * -560249099;
	    } else
		voice.spreadY += 1302559360;
	    while (voice.startAlpha * -1838857961 < sample.volumeEnvelope.length - 2
		   && 2067576157 * voice.spreadY > ((sample.volumeEnvelope[2 + voice.startAlpha * -1838857961] & 0xff) << 8))
		voice.startAlpha += 1558711630;
	    if (-1838857961 * voice.startAlpha == sample.volumeEnvelope.length - 2
		&& sample.volumeEnvelope[1 + -1838857961 * voice.startAlpha] == 0)
		finished = true;
	}
	if (-402867389 * voice.endAlpha >= 0 && sample.pitchEnvelope != null
	    && (channelFlags[voice.elapsed * 103160245] & 0x1) == 0
	    && (voice.drag * -612248659 < 0
		|| voice != keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag])) {
	    if (1806028413 * sample.filterRate > 0) {
		double value = Math.pow(2.0, (double) (1806028413 * sample.filterRate) * rate);
		voice.endAlpha += (int) ((double) (float) 128.0 * value + .5) * 1293953387;
	    } else
		voice.endAlpha -= 1877691008;
	    for (;
		 (voice.startSize * -99532589 < sample.pitchEnvelope.length - 2
		  && (voice.endAlpha * -402867389
		      > ((sample.pitchEnvelope[2 + voice.startSize * -99532589] & 0xff) << 8)));
		 voice.startSize -= 1412288842) {
	    }
	    if (voice.startSize * -99532589 == sample.pitchEnvelope.length - 2)
		finished = true;
	}
	if (finished) {
	    voice.output.setVolume(-2041905411 * voice.spreadX, 2070483253);
	    if (buffer != null)
		voice.output.mixSamples(buffer, offset, count);
	    else
		voice.output.skipSamples(count);
	    if (voice.output.isFinished(-648248872))
		mixer.effects.enqueue(voice.output);
	    voice.releaseResources(-1548521894);
	    if (voice.endAlpha * -402867389 >= 0) {
		voice.stop(1963191994);
		if (-612248659 * voice.drag > 0
		    && (keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag] == voice))
		    keyVoices[voice.elapsed * 103160245][voice.drag * -612248659] = null;
	    }
	    return true;
	}
	voice.output.updateVoice(-2041905411 * voice.spreadX, computeVoiceAmplitude(voice, (byte) 66),
				 computeVoicePan(voice, (byte) 1), (short) 30697);
	return false;
    }

     /**
      * Same as setChannelProgram.
      */
     public synchronized void setChannelProgramB(int channel, int program) {
	setChannelProgramNumber(channel, program, 883535474);
    }

    /**
     * Same computation as computeVoicePitch.
     */
    int computeVoicePitchB(MidiVoice voice) {
	int pitch = (voice.gravity * 909412585 * voice.lifetime * 1290182185 >> 12) + 1520306947 * voice.spawnRate;
	pitch += (channelTuning[103160245 * voice.elapsed] - 8192) * channelDataEntry[103160245 * voice.elapsed] >> 12;
	ByteStreamState sample = voice.sample;
	if (sample.bitOffset * -1079654095 > 0
	    && (958437485 * sample.position > 0 || channelModulation[103160245 * voice.elapsed] > 0)) {
	    int depth = 958437485 * sample.position << 2;
	    int delay = sample.checksum * -830025799 << 1;
	    if (voice.endSize * -1013263439 < delay)
		depth = depth * -1013263439 * voice.endSize / delay;
	    depth += channelModulation[voice.elapsed * 103160245] >> 7;
	    double wave = Math.sin(0.01227184630308513 * (voice.rotation * 1108583189 & 511));
	    pitch += (int) (wave * (double) depth);
	}
	int step = (int) (1520360704 * voice.region.originY * Math.pow(2.0, 0.0003255208333333333 * pitch)
			  / SoundMixer.sampleRate + .5);
	return step < 1 ? 1 : step;
    }

    /**
     * Same decoding and dispatch as handleMidiEvent.
     */
    void dispatchMidiB(int message) {
	int status = message & 0xf0;
	int data1;
	int data2;
	int data;
	if (128 == status) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    noteOff(data1, data2, data, 1341819852);
	} else if (status == 144) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    if (data > 0)
		noteOn(data1, data2, data, (byte) 49);
	    else
		noteOff(data1, data2, 64, 1025215445);
	} else if (160 == status) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    onAftertouch(data1, data2, data, -1433123366);
	} else if (176 == status) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    data = message >> 16 & 0x7f;
	    if (data2 == 0)
		channelBank[data1] = (data << 14) + (channelBank[data1] & ~0x1fc000);
	    if (data2 == 32)
		channelBank[data1] = (channelBank[data1] & ~0x3f80) + (data << 7);
	    if (1 == data2)
		channelModulation[data1] = (channelModulation[data1] & ~0x3f80) + (data << 7);
	    if (33 == data2)
		channelModulation[data1] = (channelModulation[data1] & ~0x7f) + data;
	    if (data2 == 5)
		channelPortamentoTime[data1] = (data << 7) + (channelPortamentoTime[data1] & ~0x3f80);
	    if (data2 == 37)
		channelPortamentoTime[data1] = data + (channelPortamentoTime[data1] & ~0x7f);
	    if (data2 == 7)
		channelVolume[data1] = (data << 7) + (channelVolume[data1] & ~0x3f80);
	    if (data2 == 39)
		channelVolume[data1] = data + (channelVolume[data1] & ~0x7f);
	    if (10 == data2)
		channelPan[data1] = (channelPan[data1] & ~0x3f80) + (data << 7);
	    if (42 == data2)
		channelPan[data1] = (channelPan[data1] & ~0x7f) + data;
	    if (data2 == 11)
		channelExpression[data1] = (data << 7) + (channelExpression[data1] & ~0x3f80);
	    if (data2 == 43)
		channelExpression[data1] = data + (channelExpression[data1] & ~0x7f);
	    if (data2 == 64) {
		if (data >= 64)
		    channelFlags[data1] |= 0x1;
		else
		    channelFlags[data1] &= ~0x1;
	    }
	    if (65 == data2) {
		if (data >= 64)
		    channelFlags[data1] |= 0x2;
		else {
		    releaseSustainedVoices(data1, 364793935);
		    channelFlags[data1] &= ~0x2;
		}
	    }
	    if (data2 == 99)
		channelRpn[data1] = (channelRpn[data1] & 0x7f) + (data << 7);
	    if (data2 == 98)
		channelRpn[data1] = data + (channelRpn[data1] & 0x3f80);
	    if (data2 == 101)
		channelRpn[data1] = (data << 7) + (channelRpn[data1] & 0x7f) + 16384;
	    if (data2 == 100)
		channelRpn[data1] = (channelRpn[data1] & 0x3f80) + 16384 + data;
	    if (120 == data2)
		silenceChannel(data1, (byte) 53);
	    if (121 == data2)
		resetChannelControllers(data1, -1974881380);
	    if (123 == data2)
		stopChannelVoicesQuiet(data1, 182211146);
	    if (data2 == 6) {
		int rpn = channelRpn[data1];
		if (16384 == rpn)
		    channelDataEntry[data1] = (channelDataEntry[data1] & ~0x3f80) + (data << 7);
	    }
	    if (38 == data2) {
		int rpn = channelRpn[data1];
		if (16384 == rpn)
		    channelDataEntry[data1] = data + (channelDataEntry[data1] & ~0x7f);
	    }
	    if (16 == data2)
		channelVelocitySens[data1] = (data << 7) + (channelVelocitySens[data1] & ~0x3f80);
	    if (data2 == 48)
		channelVelocitySens[data1] = data + (channelVelocitySens[data1] & ~0x7f);
	    if (81 == data2) {
		if (data >= 64)
		    channelFlags[data1] |= 0x4;
		else {
		    clearPortamentoVoices(data1, -1630511049);
		    channelFlags[data1] &= ~0x4;
		}
	    }
	    if (17 == data2)
		setChannelPitchByte(data1, (channelCoarsePitch[data1] & ~0x3f80) + (data << 7), (byte) 0);
	    if (49 == data2)
		setChannelPitchByte(data1, data + (channelCoarsePitch[data1] & ~0x7f), (byte) 0);
	} else if (status == 192) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    setChannelInstrument(data1, channelBank[data1] + data2, 1835037466);
	} else if (status == 208) {
	    data1 = message & 0xf;
	    data2 = message >> 8 & 0x7f;
	    onChannelPressure(data1, data2, (byte) 73);
	} else if (224 == status) {
	    data1 = message & 0xf;
	    data2 = (message >> 8 & 0x7f) + (message >> 9 & 0x3f80);
	    setChannelTuning(data1, data2, -1487549469);
	} else {
	    data = message & 0xff;
	    if (255 == data)
		resetChannels(true, (short) 511);
	}
    }

    /**
     * Repeats the steps of renderVoice line for line.
     */
    boolean renderVoiceC(MidiVoice voice, int[] buffer, int offset, int count) {
	voice.spreadX = SoundMixer.sampleRate / 100 * -1323463083;
	if (-402867389 * voice.endAlpha >= 0 && (voice.output == null || voice.output.isComplete(944104024))) {
	    voice.releaseResources(-973618717);
	    voice.stop(-1433879313);
	    if (voice.drag * -612248659 > 0 && voice == keyVoices[voice.elapsed * 103160245][voice.drag * -612248659])
		keyVoices[103160245 * voice.elapsed][voice.drag * -612248659] = null;
	    return true;
	}
	int life = voice.lifetime * 1290182185;
	if (life > 0) {
	    life -= ((int) (16.0
			    * Math.pow(2.0, channelPortamentoTime[103160245 * voice.elapsed] * 0.0004921259842519685)
			    + .5));
	    if (life < 0)
		life = 0;
	    voice.lifetime = -2112102887 * life;
	}
	voice.output.setPitch(computeVoicePitch(voice, (byte) -10), (byte) -123);
	ByteStreamState sample = voice.sample;
	boolean finished = false;
	voice.endSize -= 270690991;
	voice.rotation += sample.bitOffset * 1284719789;
	double rate = 5.086263020833333e-06 * ((909412585 * voice.gravity * 1290182185 * voice.lifetime >> 12)
					       + ((641920611 * voice.minSpeed - 60) << 8));
	if (sample.readOffset * -1334211925 > 0) {
	    if (sample.codeLength * -96218979 > 0)
		voice.age += ((int) (128.0 * Math.pow(2.0, rate * (double) (-96218979 * sample.codeLength)) + .5)
			      * 772280893);
	    else
		voice.age += 67706496;
	    if (voice.age * -1171417835 * sample.readOffset * -1334211925 >= 819200)
		finished = true;
	}
	if (sample.volumeEnvelope != null) {
	    if (-656820061 * sample.volumeRate > 0) {
		double value = Math.pow(2.0, (double) (-656820061 * sample.volumeRate) * rate);
		voice.spreadY += (int) ((double) 128.0F * value + .5) * -560249099;
	    } else
		voice.spreadY += 1302559360;
	    while (voice.startAlpha * -1838857961 < sample.volumeEnvelope.length - 2
		   && 2067576157 * voice.spreadY > ((sample.volumeEnvelope[2 + voice.startAlpha * -1838857961] & 0xff) << 8))
		voice.startAlpha += 1558711630;
	    if (-1838857961 * voice.startAlpha == sample.volumeEnvelope.length - 2
		&& sample.volumeEnvelope[1 + -1838857961 * voice.startAlpha] == 0)
		finished = true;
	}
	if (-402867389 * voice.endAlpha >= 0 && sample.pitchEnvelope != null
	    && (channelFlags[voice.elapsed * 103160245] & 0x1) == 0
	    && (voice.drag * -612248659 < 0
		|| voice != keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag])) {
	    if (1806028413 * sample.filterRate > 0) {
		double value = Math.pow(2.0, (double) (1806028413 * sample.filterRate) * rate);
		voice.endAlpha += (int) ((double) (float) 128.0 * value + .5) * 1293953387;
	    } else
		voice.endAlpha -= 1877691008;
	    for (;
		 (voice.startSize * -99532589 < sample.pitchEnvelope.length - 2
		  && (voice.endAlpha * -402867389
		      > ((sample.pitchEnvelope[2 + voice.startSize * -99532589] & 0xff) << 8)));
		 voice.startSize -= 1412288842) {
	    }
	    if (voice.startSize * -99532589 == sample.pitchEnvelope.length - 2)
		finished = true;
	}
	if (finished) {
	    voice.output.setVolume(-2041905411 * voice.spreadX, 950704708);
	    if (buffer != null)
		voice.output.mixSamples(buffer, offset, count);
	    else
		voice.output.skipSamples(count);
	    if (voice.output.isFinished(-445362730))
		mixer.effects.enqueue(voice.output);
	    voice.releaseResources(-346017414);
	    if (voice.endAlpha * -402867389 >= 0) {
		voice.stop(1911736858);
		if (-612248659 * voice.drag > 0
		    && (keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag] == voice))
		    keyVoices[voice.elapsed * 103160245][voice.drag * -612248659] = null;
	    }
	    return true;
	}
	voice.output.updateVoice(-2041905411 * voice.spreadX, computeVoiceAmplitude(voice, (byte) 17),
				 computeVoicePan(voice, (byte) 1), (short) 30916);
	return false;
    }

    /**
     * Sets channelProgram, the bank bits and the instrument like setChannelProgramNumber; no pitch
     * state is touched.
     */
    void setChannelPitchC(int channel, int program) {
	channelProgram[channel] = program;
	channelBank[channel] = program & ~0x7f;
	setChannelInstrument(channel, program, 1943567660);
    }

    /**
     * Same chain as computeVoiceAmplitude.
     */
    int computeVoiceAmplitudeC(MidiVoice voice) {
	if (channelGain[103160245 * voice.elapsed] == 0)
	    return 0;
	ByteStreamState sample = voice.sample;
	int volume = (channelVolume[103160245 * voice.elapsed] * channelExpression[voice.elapsed * 103160245] + 4096
		      >> 13);
	volume = 16384 + volume * volume >> 15;
	volume = 16384 + volume * voice.maxSpeed * 607105701 >> 15;
	volume = 128 + masterVolume * -663481529 * volume >> 8;
	volume = secondaryVolume * -2111715447 * volume >> 8;
	volume = 128 + volume * channelGain[voice.elapsed * 103160245] >> 8;
	if (sample.readOffset * -1334211925 > 0)
	    volume = (int) ((double) volume
			    * Math.pow(0.5, sample.readOffset * -1334211925 * 1.953125e-05 * (-1171417835 * voice.age))
			    + .5);
	if (sample.volumeEnvelope != null) {
	    int position = 2067576157 * voice.spreadY;
	    int level = sample.volumeEnvelope[1 + voice.startAlpha * -1838857961];
	    if (-1838857961 * voice.startAlpha < sample.volumeEnvelope.length - 2) {
		int low = (sample.volumeEnvelope[-1838857961 * voice.startAlpha] & 0xff) << 8;
		int high = (sample.volumeEnvelope[2 + -1838857961 * voice.startAlpha] & 0xff) << 8;
		level += ((position - low) * (sample.volumeEnvelope[3 + -1838857961 * voice.startAlpha] - level)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	if (-402867389 * voice.endAlpha > 0 && sample.pitchEnvelope != null) {
	    int position = voice.endAlpha * -402867389;
	    int level = sample.pitchEnvelope[1 + -99532589 * voice.startSize];
	    if (voice.startSize * -99532589 < sample.pitchEnvelope.length - 2) {
		int low = (sample.pitchEnvelope[-99532589 * voice.startSize] & 0xff) << 8;
		int high = (sample.pitchEnvelope[voice.startSize * -99532589 + 2] & 0xff) << 8;
		level += ((sample.pitchEnvelope[-99532589 * voice.startSize + 3] - level) * (position - low)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	return volume;
    }

    /**
     * Same computation as computeVoicePan.
     */
    int computeVoicePanB(MidiVoice voice) {
	int pan = channelPan[103160245 * voice.elapsed];
	return (pan < 8192 ? 32 + voice.minSize * 826325257 * pan >> 6
		: 16384 - (32 + ((128 - voice.minSize * 826325257) * (16384 - pan)) >> 6));
    }

    /**
     * Same body as loadInstruments.
     */
    synchronized boolean loadInstrumentsB(MidiSong song, CacheIndex archive,
					  SoundEffectLoader packetFactory, int bankKey) {
	song.beginLoad();
	boolean success = true;
	int[] cacheKey = null;
	if (bankKey > 0)
	    cacheKey = new int[] { bankKey };
	ObjectVar entry = (ObjectVar) song.eventTable.getFirst(-405853513);
	while (true) {
	    if (entry == null) {
		if (success)
		    song.endLoad();
		return success;
	    }
	    int instrumentKey = (int) (-7222396723785363401L * entry.key);
	    MidiInstrument instrument = (MidiInstrument) voiceTable.findByKey(instrumentKey);
	    do {
		if (instrument == null) {
		    instrument = ClientState2.loadSpriteFromArchive(archive, instrumentKey, -1719291180);
		    if (instrument == null) {
			success = false;
			break;
		    }
		    voiceTable.put(instrument, instrumentKey);
		}
		if (!instrument.loadInstrument(packetFactory, (byte[]) entry.object, cacheKey, 1231593063))
		    success = false;
	    } while (false);
	    entry = (ObjectVar) song.eventTable.advanceNode(1284267193);
	}
    }

    /**
     * Same body as advanceSequence.
     */
    void advanceSequenceB(long ticks) {
	while (2487310851423538057L * nextEventTime <= ticks) {
	    int track = -288137481 * nextTrackIndex;
	    int tick = nextEventTick * -27503341;
	    long tickTime = nextEventTime * 2487310851423538057L;
	    while (nextEventTick * -27503341 == tick) {
		while (sequenceReader.trackDelays[track] == tick) {
		    sequenceReader.seekTrack(track);
		    int message = sequenceReader.readNextEvent(track);
		    if (1 != message) {
			if ((message & 0x80) != 0 && 144 != (message & 0xf0))
			    handleMidiEvent(message, (byte) -63);
			sequenceReader.addTrackDelay(track);
			sequenceReader.saveTrackPosition(track);
		    } else {
			sequenceReader.markTrackEnded();
			sequenceReader.saveTrackPosition(track);
			if (sequenceReader.isAllEnded()) {
			    if (!loopEnabled || tick == 0) {
				resetChannels(true, (short) 511);
				sequenceReader.release();
				return;
			    }
			    sequenceReader.rewind(tickTime);
			}
			break;
		    }
		}
		sampleTimer = tickTime * 214802072802174669L;
		track = sequenceReader.findNextTrack();
		tick = sequenceReader.trackDelays[track];
		tickTime = sequenceReader.ticksToMicros(tick);
	    }
	    nextTrackIndex = -241777977 * track;
	    nextEventTick = -885211877 * tick;
	    nextEventTime = 2984491701275122361L * tickTime;
	}
    }

    /**
     * Same body as advanceSequence.
     */
    void advanceSequenceC(long ticks) {
	while (2487310851423538057L * nextEventTime <= ticks) {
	    int track = -288137481 * nextTrackIndex;
	    int tick = nextEventTick * -27503341;
	    long tickTime = nextEventTime * 2487310851423538057L;
	    while (nextEventTick * -27503341 == tick) {
		while (sequenceReader.trackDelays[track] == tick) {
		    sequenceReader.seekTrack(track);
		    int message = sequenceReader.readNextEvent(track);
		    if (1 != message) {
			if ((message & 0x80) != 0 && 144 != (message & 0xf0))
			    handleMidiEvent(message, (byte) -84);
			sequenceReader.addTrackDelay(track);
			sequenceReader.saveTrackPosition(track);
		    } else {
			sequenceReader.markTrackEnded();
			sequenceReader.saveTrackPosition(track);
			if (sequenceReader.isAllEnded()) {
			    if (!loopEnabled || tick == 0) {
				resetChannels(true, (short) 511);
				sequenceReader.release();
				return;
			    }
			    sequenceReader.rewind(tickTime);
			}
			break;
		    }
		}
		sampleTimer = tickTime * 214802072802174669L;
		track = sequenceReader.findNextTrack();
		tick = sequenceReader.trackDelays[track];
		tickTime = sequenceReader.ticksToMicros(tick);
	    }
	    nextTrackIndex = -241777977 * track;
	    nextEventTick = -885211877 * tick;
	    nextEventTime = 2984491701275122361L * tickTime;
	}
    }

    /**
     * Same steps as processSequenceEvents, but its recursive calls go to processSequenceEvents
     * rather than to this method.
     */
    void processSequenceEventsB() {
	int track = nextTrackIndex * -288137481;
	int tick = -27503341 * nextEventTick;
	long tickTime = nextEventTime * 2487310851423538057L;
	if (currentSong == null || tick != 582512957 * loopStartIndex) {
	    while (nextEventTick * -27503341 == tick) {
		while (tick == sequenceReader.trackDelays[track]) {
		    sequenceReader.seekTrack(track);
		    int message = sequenceReader.readNextEvent(track);
		    if (message != 1) {
			if ((message & 0x80) != 0)
			    handleMidiEvent(message, (byte) -25);
			sequenceReader.addTrackDelay(track);
			sequenceReader.saveTrackPosition(track);
		    } else {
			sequenceReader.markTrackEnded();
			sequenceReader.saveTrackPosition(track);
			if (sequenceReader.isAllEnded()) {
			    if (currentSong != null) {
				playSong(currentSong, loopEnabled, -813389876);
				processSequenceEvents((byte) 1);
				return;
			    }
			    if (!loopEnabled || tick == 0) {
				resetChannels(true, (short) 511);
				sequenceReader.release();
				return;
			    }
			    sequenceReader.rewind(tickTime);
			}
			break;
		    }
		}
		track = sequenceReader.findNextTrack();
		tick = sequenceReader.trackDelays[track];
		tickTime = sequenceReader.ticksToMicros(tick);
	    }
	    nextTrackIndex = track * -241777977;
	    nextEventTick = tick * -885211877;
	    nextEventTime = 2984491701275122361L * tickTime;
	    if (currentSong != null && 582512957 * loopStartIndex < tick) {
		nextTrackIndex = 241777977;
		nextEventTick = -1101399441 * loopStartIndex;
		nextEventTime = sequenceReader.ticksToMicros(-27503341 * nextEventTick) * 2984491701275122361L;
	    }
	} else {
	    loadSong(currentSong, loopEnabled, loopRestart, -2095142262);
	    processSequenceEvents((byte) 1);
	}
    }

     /**
      * Same body as isVoiceDead.
      */
     boolean isVoiceFinishedA(MidiVoice voice) {
	if (voice.output == null) {
	    if (voice.endAlpha * -402867389 >= 0) {
		voice.stop(225146892);
		if (-612248659 * voice.drag > 0 && voice == keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag])
		    keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag] = null;
	    }
	    return true;
	}
	return false;
    }

     /**
      * Same body as isVoiceDead.
      */
     boolean isVoiceFinishedB(MidiVoice voice) {
	if (voice.output == null) {
	    if (voice.endAlpha * -402867389 >= 0) {
		voice.stop(-16060705);
		if (-612248659 * voice.drag > 0 && voice == keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag])
		    keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag] = null;
	    }
	    return true;
	}
	return false;
    }

    /**
     * Calls releaseInstrument, not stop, on every instrument in voiceTable.
     */
    synchronized void releaseInstrumentsB(int unused) {
	for (MidiInstrument instrument = (MidiInstrument) voiceTable.getFirst(-405853513); instrument != null;
	     instrument = (MidiInstrument) voiceTable.advanceNode(692447561))
	    instrument.releaseInstrument(1668020397);
    }

     /**
      * Repeats the steps of renderVoice line for line.
      */
     boolean renderVoiceD(MidiVoice voice, int[] buffer, int offset, int count) {
	voice.spreadX = SoundMixer.sampleRate / 100 * -1323463083;
	if (-402867389 * voice.endAlpha >= 0 && (voice.output == null || voice.output.isComplete(-550124681))) {
	    voice.releaseResources(-1261362550);
	    voice.stop(-296381012);
	    if (voice.drag * -612248659 > 0 && voice == keyVoices[voice.elapsed * 103160245][voice.drag * -612248659])
		keyVoices[103160245 * voice.elapsed][voice.drag * -612248659] = null;
	    return true;
	}
	int life = voice.lifetime * 1290182185;
	if (life > 0) {
	    life -= ((int) (16.0
			    * Math.pow(2.0, channelPortamentoTime[103160245 * voice.elapsed] * 0.0004921259842519685)
			    + .5));
	    if (life < 0)
		life = 0;
	    voice.lifetime = -2112102887 * life;
	}
	voice.output.setPitch(computeVoicePitch(voice, (byte) -51), (byte) -124);
	ByteStreamState sample = voice.sample;
	boolean finished = false;
	voice.endSize -= 270690991;
	voice.rotation += sample.bitOffset * 1284719789;
	double rate = 5.086263020833333e-06 * ((909412585 * voice.gravity * 1290182185 * voice.lifetime >> 12)
					       + ((641920611 * voice.minSpeed - 60) << 8));
	if (sample.readOffset * -1334211925 > 0) {
	    if (sample.codeLength * -96218979 > 0)
		voice.age += ((int) (128.0 * Math.pow(2.0, rate * (double) (-96218979 * sample.codeLength)) + .5)
			      * 772280893);
	    else
		voice.age += 67706496;
	    if (voice.age * -1171417835 * sample.readOffset * -1334211925 >= 819200)
		finished = true;
	}
	if (sample.volumeEnvelope != null) {
	    if (-656820061 * sample.volumeRate > 0) {
		double value = Math.pow(2.0, (double) (-656820061 * sample.volumeRate) * rate);
		voice.spreadY += (int) ((double) 128.0F * value + .5) * -560249099;
	    } else
		voice.spreadY += 1302559360;
	    while (voice.startAlpha * -1838857961 < sample.volumeEnvelope.length - 2
		   && 2067576157 * voice.spreadY > ((sample.volumeEnvelope[2 + voice.startAlpha * -1838857961] & 0xff) << 8))
		voice.startAlpha += 1558711630;
	    if (-1838857961 * voice.startAlpha == sample.volumeEnvelope.length - 2
		&& sample.volumeEnvelope[1 + -1838857961 * voice.startAlpha] == 0)
		finished = true;
	}
	if (-402867389 * voice.endAlpha >= 0 && sample.pitchEnvelope != null
	    && (channelFlags[voice.elapsed * 103160245] & 0x1) == 0
	    && (voice.drag * -612248659 < 0
		|| voice != keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag])) {
	    if (1806028413 * sample.filterRate > 0) {
		double value = Math.pow(2.0, (double) (1806028413 * sample.filterRate) * rate);
		voice.endAlpha += (int) ((double) (float) 128.0 * value + .5) * 1293953387;
	    } else
		voice.endAlpha -= 1877691008;
	    for (;
		 (voice.startSize * -99532589 < sample.pitchEnvelope.length - 2
		  && (voice.endAlpha * -402867389
		      > ((sample.pitchEnvelope[2 + voice.startSize * -99532589] & 0xff) << 8)));
		 voice.startSize -= 1412288842) {
	    }
	    if (voice.startSize * -99532589 == sample.pitchEnvelope.length - 2)
		finished = true;
	}
	if (finished) {
	    voice.output.setVolume(-2041905411 * voice.spreadX, 1179988187);
	    if (buffer != null)
		voice.output.mixSamples(buffer, offset, count);
	    else
		voice.output.skipSamples(count);
	    if (voice.output.isFinished(-1756367134))
		mixer.effects.enqueue(voice.output);
	    voice.releaseResources(-1464159459);
	    if (voice.endAlpha * -402867389 >= 0) {
		voice.stop(680141247);
		if (-612248659 * voice.drag > 0
		    && (keyVoices[103160245 * voice.elapsed][-612248659 * voice.drag] == voice))
		    keyVoices[voice.elapsed * 103160245][voice.drag * -612248659] = null;
	    }
	    return true;
	}
	voice.output.updateVoice(-2041905411 * voice.spreadX, computeVoiceAmplitude(voice, (byte) 16),
				 computeVoicePan(voice, (byte) 1), (short) 5781);
	return false;
    }

     /**
      * Same chain as computeVoiceAmplitude.
      */
     int computeVoiceAmplitudeD(MidiVoice voice) {
	if (channelGain[103160245 * voice.elapsed] == 0)
	    return 0;
	ByteStreamState sample = voice.sample;
	int volume = (channelVolume[103160245 * voice.elapsed] * channelExpression[voice.elapsed * 103160245] + 4096
		      >> 13);
	volume = 16384 + volume * volume >> 15;
	volume = 16384 + volume * voice.maxSpeed * 607105701 >> 15;
	volume = 128 + masterVolume * -663481529 * volume >> 8;
	volume = secondaryVolume * -2111715447 * volume >> 8;
	volume = 128 + volume * channelGain[voice.elapsed * 103160245] >> 8;
	if (sample.readOffset * -1334211925 > 0)
	    volume = (int) ((double) volume
			    * Math.pow(0.5, sample.readOffset * -1334211925 * 1.953125e-05 * (-1171417835 * voice.age))
			    + .5);
	if (sample.volumeEnvelope != null) {
	    int position = 2067576157 * voice.spreadY;
	    int level = sample.volumeEnvelope[1 + voice.startAlpha * -1838857961];
	    if (-1838857961 * voice.startAlpha < sample.volumeEnvelope.length - 2) {
		int low = (sample.volumeEnvelope[-1838857961 * voice.startAlpha] & 0xff) << 8;
		int high = (sample.volumeEnvelope[2 + -1838857961 * voice.startAlpha] & 0xff) << 8;
		level += ((position - low) * (sample.volumeEnvelope[3 + -1838857961 * voice.startAlpha] - level)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	if (-402867389 * voice.endAlpha > 0 && sample.pitchEnvelope != null) {
	    int position = voice.endAlpha * -402867389;
	    int level = sample.pitchEnvelope[1 + -99532589 * voice.startSize];
	    if (voice.startSize * -99532589 < sample.pitchEnvelope.length - 2) {
		int low = (sample.pitchEnvelope[-99532589 * voice.startSize] & 0xff) << 8;
		int high = (sample.pitchEnvelope[voice.startSize * -99532589 + 2] & 0xff) << 8;
		level += ((sample.pitchEnvelope[-99532589 * voice.startSize + 3] - level) * (position - low)
			  / (high - low));
	    }
	    volume = 32 + level * volume >> 6;
	}
	return volume;
    }

    /** A fresh player, or a copy of source, with channel 9 on program 128 (RequirementList.createWithDefaults). */
    static MidiPlayer createWithDefaults(MidiPlayer source, byte dummy) {
	return RequirementList.createWithDefaults(source, dummy);
    }
}
