/*
 * Renders one synthesized tone into a shared int sample buffer from settings read out of an
 * RS2Buffer. A decode method must run first: it builds the pitch and volume envelopes, the
 * optional vibrato, tremolo and gate envelope pairs, up to five voices, echo settings and the
 * filter, and every generate method dereferences the pitch, volume and filter objects it creates.
 * A generate pass clears the buffer, sums the voices with vibrato and tremolo applied, gates the
 * result, adds echo, runs a feed-forward/feedback filter in place and clamps to -32768..32767. The
 * numbered generateSamples variants repeat the same steps, and the numbered decode variants read
 * the same layout. The output and per-voice scratch arrays are static, so all instances write into
 * one buffer and each call overwrites the previous result.
 */
import java.util.Arrays;
import java.util.Random;

public class SoundTone {

    /**
     * Per-voice start delays; generation multiplies each by d and truncates, so a delay of 100
     * with d = 22.05 makes the voice begin writing at sample 2205, and whatever it would write at
     * or past sampleCount is dropped.
     */
    int[] delays = new int[5];
    /**
     * Per-voice pitch offsets used as the exponent of semitoneRatio; 0 leaves the voice's
     * phase-step scale unchanged, positive values raise it and negative values lower it.
     */
    int[] detunes = new int[5];
    /**
     * Optional pitch modulation, created together with vibratoDepth by decode only when its flag
     * byte is non-zero; generation tests only this field for null and then uses both. Its duration
     * and loopLength bound the modulation speed and its mode picks the modulating waveform.
     */
    VolumeEnvelope vibratoRate;
    VolumeEnvelope vibratoDepth;
    /**
     * Optional amplitude modulation, paired with tremoloDepth the same way as the vibrato pair;
     * its mode picks the waveform that scales the volume.
     */
    VolumeEnvelope tremoloRate;
    VolumeEnvelope tremoloDepth;
    /**
     * Optional on/off gating; generation tests only this field for null and then also reads
     * gateEnvelopeAlt. This envelope's duration and loopLength bound each stretch length, its
     * samples set muted stretches and the alternate envelope's samples set sounding stretches.
     */
    VolumeEnvelope gateEnvelope;
    VolumeEnvelope gateEnvelopeAlt;
    /**
     * Sets the phase step of every voice: its duration gives the step at an envelope value of 0,
     * duration plus loopLength minus duration scaled by the envelope gives the rest, and its mode
     * selects the waveform all voices use.
     */
    VolumeEnvelope pitchEnvelope;
    int loopEnd = 0;
    /**
     * Per-voice level in percent; a zero entry disables that voice entirely, so none of its
     * scratch entries are reset, read or advanced.
     */
    int[] volumes = new int[5];
    /**
     * Equals 2 to the power 1/120, so a detune of 120 doubles a voice's phase-step scale, -120
     * halves it, and 12 multiplies it by about 1.072.
     */
    static final double semitoneRatio = 1.0057929410678534;
    /**
     * Percentage of the delayed signal added back by the echo stage; 0 disables the stage, and 100
     * adds the delayed signal at full strength.
     */
    int echoDecayPercent = 100;
    /**
     * Set by every decode variant; the generate methods read filter.orders without a null check,
     * so generating before decoding throws a NullPointerException.
     */
    IirFilter filter;
    /**
     * Filled by filter.decode; during filtering it is read once per output sample and its value,
     * divided by 65536, is passed to computeCoefficients.
     */
    VolumeEnvelope filterEnvelope;
    int loopStart = 500;

    /**
     * Output buffer shared by every instance; its length of 220500 is the largest sampleCount a
     * generate call accepts, and each call returns this same array.
     */
    static int[] sampleBuffer;
    /**
     * One sine cycle scaled to plus or minus 16384, indexed by the low 15 bits of a phase.
     */
    static int[] sineTable;
    /**
     * Random values of -1 or +1; this initializer allocates the array before the static block
     * below fills it, because Java runs static initializers in textual order.
     */
    static int[] noiseTable = new int[32768];

    /**
     * Echo offset in the same units as delays; multiplied by d to get a sample count, and 0
     * disables the echo.
     */
    int echoDelay = 0;

    static {
        // A fixed seed makes java.util.Random return the same sequence on every run, so noise
        // waveforms render identically each time.
        Random noiseRandom = new Random(0L);
        int i;
        for (i = 0; i < 32768; i++) {
            // Masking with 2 leaves 0 or 2, so subtracting 1 stores -1 or +1.
            noiseTable[i] = (noiseRandom.nextInt() & 0x2) - 1;
        }

        sineTable = new int[32768];
        for (i = 0; i < 32768; i++) {
            // 5215.1903 is 32768 divided by 2π, so indices 0 to 32767 span one full cycle and the
            // peak 16384 falls at index 8192.
            sineTable[i] = (int) (Math.sin((double) i / 5215.1903) * 16384.0);
        }

        // The per-voice scratch arrays are assigned here, before their declarations further down;
        // a simple assignment is allowed there, and since those declarations carry no initializer
        // the arrays made here are kept. Five entries match the five voice slots.
        sampleBuffer = new int[220500];
        phases = new int[5];
        startOffsets = new int[5];
        amplitudeScales = new int[5];
        phaseIncrementScales = new int[5];
        phaseIncrementBases = new int[5];
    }

    /**
     * Renders sampleCount samples into sampleBuffer and returns it; the second argument only
     * enters through d = sampleCount / frequency, the number of samples per unit of it. Stages run
     * in a fixed order (voices, gate, echo, filter, clamp), each reading the previous stage's
     * output; the echo runs after the gate, so echoes of earlier sound can appear in muted
     * stretches.
     */
    final int[] generateSamples(int sampleCount, int frequency) {
        // Only the first sampleCount entries are cleared and used; a sampleCount above 220500
        // makes Arrays.fill throw ArrayIndexOutOfBoundsException, and entries past sampleCount
        // keep values from earlier, longer calls.
        Arrays.fill(sampleBuffer, 0, sampleCount, 0);
        // Returns the zeroed prefix before any envelope is touched, so this path works even on an
        // instance that was never decoded.
        if (frequency < 10) {
            return sampleBuffer;
        }
        // Example: sampleCount 22050 and frequency 1000 give d = 22.05, and every time value below
        // is converted to samples through d.
        double d = (double) sampleCount / ((double) frequency + 0.0);
        pitchEnvelope.reset();
        volumeEnvelope.reset();
        int vibratoPeriod = 0;
        int vibratoPeriodBase = 0;
        int vibratoPeriodTick = 0;
        if (vibratoRate != null) {
            vibratoRate.reset();
            vibratoDepth.reset();
            // A full waveform cycle is 32768 phase units, so a value v becomes a step of v *
            // 32.768 / d per sample, that is v/1000 cycles every d samples; with d = 22.05, a
            // duration of 10 gives a base of 14 and a loopLength of 50 gives a range of 59.
            vibratoPeriod = (int) ((double) (vibratoRate.loopLength - vibratoRate.duration) * 32.768 / d);
            vibratoPeriodBase = (int) ((double) vibratoRate.duration * 32.768 / d);
        }
        int tremoloPeriod = 0;
        int tremoloPeriodBase = 0;
        int tremoloPeriodTick = 0;
        if (tremoloRate != null) {
            tremoloRate.reset();
            tremoloDepth.reset();
            tremoloPeriod = (int) ((double) (tremoloRate.loopLength - tremoloRate.duration) * 32.768 / d);
            tremoloPeriodBase = (int) ((double) tremoloRate.duration * 32.768 / d);
        }
        int j;
        for (j = 0; j < 5; j++) {
            if (volumes[j] != 0) {
                phases[j] = 0;
                // Truncated to whole samples; the voice loop adds it to the sample index to find
                // where this voice writes.
                startOffsets[j] = (int) ((double) delays[j] * d);
                // Volume 100 gives 16384 and 50 gives 8192; the per-sample amplitude is the volume
                // envelope value times this scale shifted right by 15, so volume 100 halves the
                // envelope value.
                amplitudeScales[j] = (volumes[j] << 14) / 100;
                // Extra phase step at full pitch envelope, scaled by the voice's detune ratio;
                // with loopLength minus duration at 1000 and d = 22.05, detune 0 gives 1486 and
                // detune 120 gives 2972.
                phaseIncrementScales[j] = (int) ((double) (pitchEnvelope.loopLength - pitchEnvelope.duration) * 32.768
                        * Math.pow(semitoneRatio, (double) detunes[j]) / d);
                // The base step ignores detunes, so detuning only changes the part of the step the
                // pitch envelope adds; at an envelope value of 0 all voices share the same step.
                phaseIncrementBases[j] = (int) ((double) pitchEnvelope.duration * 32.768 / d);
            }
        }
        for (j = 0; j < sampleCount; j++) {
            // Each envelope is advanced exactly once per sample and the value is shared by all
            // five voices, so a voice's delay moves where it writes, not which envelope values it
            // uses.
            int pitch = pitchEnvelope.nextSample3(sampleCount);
            int volume = volumeEnvelope.nextSample3(sampleCount);
            if (vibratoRate != null) {
                int rate = vibratoRate.nextSample3(sampleCount);
                int depth = vibratoDepth.nextSample3(sampleCount);
                // The modulating waveform peaks at depth, so after halving a depth of 2000 moves
                // pitch by at most 1000 either way.
                int vibrato = waveformSample(vibratoPeriodTick, depth, vibratoRate.mode) >> 1;
                pitch += vibrato;
                // Rate acts as a 16-bit fraction of the range: rate 32768 with range 59 and base
                // 14 adds 29 + 14 = 43 to the tick.
                vibratoPeriodTick += (rate * vibratoPeriod >> 16) + vibratoPeriodBase;
            }
            if (tremoloRate != null) {
                int rate = tremoloRate.nextSample3(sampleCount);
                int depth = tremoloDepth.nextSample3(sampleCount);
                int tremolo = waveformSample(tremoloPeriodTick, depth, tremoloRate.mode);
                // Scales volume by 1 + tremolo/65536: tremolo 0 keeps it, +8192 multiplies by
                // 36864/32768 = 1.125 and -8192 by 0.875.
                volume = volume * ((tremolo >> 1) + 32768) >> 15;
                tremoloPeriodTick += (rate * tremoloPeriod >> 16) + tremoloPeriodBase;
            }
            for (int voice = 0; voice < 5; voice++) {
                if (volumes[voice] != 0) {
                    // For the last startOffsets[voice] samples the target falls past the end, so
                    // nothing is written and the voice's phase stops advancing.
                    int target = j + startOffsets[voice];
                    if (target < sampleCount) {
                        // All voices add into the same slot, so the sum can leave the 16-bit range
                        // until the final clamp; e.g. volume 32768 with scale 16384 gives
                        // amplitude 16384 for that voice alone.
                        sampleBuffer[target] += waveformSample(phases[voice], volume * amplitudeScales[voice] >> 15,
                                pitchEnvelope.mode);
                        // Pitch 32768 with scale 1486 and base 1486 adds 743 + 1486 = 2229; the
                        // phase may grow past the int range and turn negative, which
                        // waveformSample still maps into 0..32767 through its mask on the
                        // two's-complement bits.
                        phases[voice] += (pitch * phaseIncrementScales[voice] >> 16) + phaseIncrementBases[voice];
                    }
                }
            }
        }
        // Alternates muted and sounding stretches, starting muted; the threshold is recomputed
        // every sample, so a changing envelope lengthens or shortens the stretch in progress.
        if (gateEnvelope != null) {
            gateEnvelope.reset();
            gateEnvelopeAlt.reset();
            j = 0;
            int gateCounter = 0;
            boolean unusedToggle = false;
            boolean muted = true;
            for (int sample = 0; sample < sampleCount; sample++) {
                int onSample = gateEnvelope.nextSample3(sampleCount);
                int offSample = gateEnvelopeAlt.nextSample3(sampleCount);
                int threshold = 0;
                if (muted) {
                    // Threshold is duration plus range times the envelope value shifted right by
                    // 8; duration 256, loopLength 2304 and value 128 give 256 + 1024 = 1280.
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * onSample >> 8);
                } else {
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * offSample >> 8);
                }
                // The counter gains 256 per sample, so threshold 1280 is reached on the fifth
                // sample: samples 0 to 3 are zeroed and sample 4 keeps its value; any threshold of
                // 256 or less toggles on every sample.
                gateCounter += 256;
                if (gateCounter >= threshold) {
                    gateCounter = 0;
                    muted = !muted;
                }
                // The toggle is tested before zeroing, so the sample on which the gate switches
                // already belongs to the new state.
                if (muted) {
                    sampleBuffer[sample] = 0;
                }
            }

        }
        if (echoDelay > 0 && echoDecayPercent > 0) {
            // echoDelay 10 with d = 22.05 truncates to 220 samples; if it truncates to 0, the loop
            // instead scales each sample by 1 + percent/100.
            j = (int) ((double) echoDelay * d);
            for (int i = j; i < sampleCount; i++) {
                // Runs forward in place, so sampleBuffer[i - j] already carries its own echo: 1000
                // at sample 0 with 50 percent adds 500 at 220, 250 at 440 and 125 at 660, each
                // step truncated by integer division.
                sampleBuffer[i] += sampleBuffer[i - j] * echoDecayPercent / 100;
            }
        }
        // Filters in place: the output at index is built from unfiltered inputs at index through
        // index + filterCoefficient, still untouched because only positions below index have been
        // rewritten, and from already-filtered outputs below index as feedback; the result is thus
        // shifted earlier by filterCoefficient samples.
        if ((filter.orders[0] > 0) || (filter.orders[1] > 0)) {
            filterEnvelope.reset();
            // One read here plus one per output sample below makes sampleCount + 1 reads, the
            // length passed in every call on this envelope.
            j = filterEnvelope.nextSample3(sampleCount + 1);
            // The return values are used as the number of taps read from IirFilter.coefficients[0]
            // and [1]; every product is shifted right by 16, so a coefficient or gain of 65536
            // passes a sample through unchanged.
            int filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
            int feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
            // When the taps need more samples than the buffer holds, the filter is skipped
            // entirely and the echoed signal is kept.
            if (sampleCount >= filterCoefficient + feedbackCount) {
                int index = 0;
                int blockEnd = feedbackCount;
                if (blockEnd > sampleCount - filterCoefficient) {
                    blockEnd = sampleCount - filterCoefficient;
                }
                int value;
                // the first samples have fewer earlier outputs to feed back
                for (; index < blockEnd; index++) {
                    // With filterCoefficient 2 at index 5 the value is in[7] times gain plus in[6]
                    // times c0[0] plus in[5] times c0[1], minus feedback; each product is taken as
                    // a long so large samples times coefficients do not overflow before the shift.
                    value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain) >> 16);
                    for (int tap = 0; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    // Only index earlier outputs exist here, so sample 0 gets no feedback, sample
                    // 1 one term, and so on up to feedbackCount.
                    for (int tap = 0; tap < index; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    j = filterEnvelope.nextSample3(sampleCount + 1);
                }
                // The first block ends at absolute index 128, counting the warm-up samples; later
                // blocks end at 256, 384 and so on.
                blockEnd = 128;
                // coefficients are recomputed every 128 samples
                for (;;) {
                    // Stops each block where the lookahead input would reach sampleCount.
                    if (blockEnd > sampleCount - filterCoefficient) {
                        blockEnd = sampleCount - filterCoefficient;
                    }
                    for (; index < blockEnd; index++) {
                        value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain)
                                >> 16);
                        for (int tap = 0; tap < filterCoefficient; tap++) {
                            value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                    * (long) IirFilter.coefficients[0][tap]) >> 16);
                        }
                        for (int tap = 0; tap < feedbackCount; tap++) {
                            value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                    * (long) IirFilter.coefficients[1][tap]) >> 16);
                        }
                        sampleBuffer[index] = value;
                        j = filterEnvelope.nextSample3(sampleCount + 1);
                    }
                    // Leaves once no sample remains that has its full lookahead input.
                    if (index >= sampleCount - filterCoefficient) {
                        break;
                    }
                    // j holds the envelope value read after the last filtered sample, so tap
                    // counts and coefficients change only at block boundaries.
                    filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
                    feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
                    blockEnd += 128;
                }
                // In the tail the input at index + filterCoefficient would lie past the end, so
                // the gain term is dropped and value starts at 0.
                for (; index < sampleCount; index++) {
                    value = 0;
                    // Skips taps whose input index would reach sampleCount; with sampleCount 1000
                    // and filterCoefficient 2, index 999 starts at tap 1 and reads only position
                    // 999.
                    for (int tap = index + filterCoefficient - sampleCount; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    for (int tap = 0; tap < feedbackCount; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    filterEnvelope.nextSample3(sampleCount + 1);
                }
            }
        }
        // Voice sums, echo and filter can all exceed 16 bits; clamping last bounds every returned
        // sample to -32768..32767.
        for (j = 0; j < sampleCount; j++) {
            if (sampleBuffer[j] < -32768) {
                sampleBuffer[j] = -32768;
            }
            if (sampleBuffer[j] > 32767) {
                sampleBuffer[j] = 32767;
            }
        }
        // Returns the shared static array, not a copy; only the first sampleCount entries belong
        // to this call.
        return sampleBuffer;
    }

    /**
     * Same stages and arithmetic as generateSamples, writing into the same static buffer and
     * scratch arrays, so a result from either method is overwritten by a call to the other.
     */
    final int[] generateSamples2(int sampleCount, int frequency) {
        Arrays.fill(sampleBuffer, 0, sampleCount, 0);
        if (frequency < 10) {
            return sampleBuffer;
        }
        // The check above keeps the divisor at 10 or more; a sampleCount of 0 makes d zero, but
        // then the per-sample voice loop runs zero times.
        double d = (double) sampleCount / ((double) frequency + 0.0);
        pitchEnvelope.reset();
        volumeEnvelope.reset();
        int vibratoPeriod = 0;
        int vibratoPeriodBase = 0;
        int vibratoPeriodTick = 0;
        if (vibratoRate != null) {
            vibratoRate.reset();
            vibratoDepth.reset();
            vibratoPeriod = (int) ((double) (vibratoRate.loopLength - vibratoRate.duration) * 32.768 / d);
            vibratoPeriodBase = (int) ((double) vibratoRate.duration * 32.768 / d);
        }
        int tremoloPeriod = 0;
        int tremoloPeriodBase = 0;
        int tremoloPeriodTick = 0;
        if (tremoloRate != null) {
            tremoloRate.reset();
            tremoloDepth.reset();
            tremoloPeriod = (int) ((double) (tremoloRate.loopLength - tremoloRate.duration) * 32.768 / d);
            tremoloPeriodBase = (int) ((double) tremoloRate.duration * 32.768 / d);
        }
        int j;
        for (j = 0; j < 5; j++) {
            if (volumes[j] != 0) {
                phases[j] = 0;
                startOffsets[j] = (int) ((double) delays[j] * d);
                // Integer division truncates: volume 33 gives 540672 / 100 = 5406.
                amplitudeScales[j] = (volumes[j] << 14) / 100;
                phaseIncrementScales[j] = (int) ((double) (pitchEnvelope.loopLength - pitchEnvelope.duration) * 32.768
                        * Math.pow(semitoneRatio, (double) detunes[j]) / d);
                phaseIncrementBases[j] = (int) ((double) pitchEnvelope.duration * 32.768 / d);
            }
        }
        for (j = 0; j < sampleCount; j++) {
            int pitch = pitchEnvelope.nextSample3(sampleCount);
            // The volume envelope is advanced even when every voice volume is zero, keeping
            // envelope position tied to the sample index.
            int volume = volumeEnvelope.nextSample3(sampleCount);
            if (vibratoRate != null) {
                int rate = vibratoRate.nextSample3(sampleCount);
                int depth = vibratoDepth.nextSample3(sampleCount);
                int vibrato = waveformSample(vibratoPeriodTick, depth, vibratoRate.mode) >> 1;
                pitch += vibrato;
                vibratoPeriodTick += (rate * vibratoPeriod >> 16) + vibratoPeriodBase;
            }
            if (tremoloRate != null) {
                int rate = tremoloRate.nextSample3(sampleCount);
                int depth = tremoloDepth.nextSample3(sampleCount);
                int tremolo = waveformSample(tremoloPeriodTick, depth, tremoloRate.mode);
                // A square tremolo with depth 32768 gives factors (16384 + 32768) / 32768 = 1.5
                // and (-16384 + 32768) / 32768 = 0.5.
                volume = volume * ((tremolo >> 1) + 32768) >> 15;
                tremoloPeriodTick += (rate * tremoloPeriod >> 16) + tremoloPeriodBase;
            }
            for (int voice = 0; voice < 5; voice++) {
                if (volumes[voice] != 0) {
                    int target = j + startOffsets[voice];
                    if (target < sampleCount) {
                        sampleBuffer[target] += waveformSample(phases[voice], volume * amplitudeScales[voice] >> 15,
                                pitchEnvelope.mode);
                        phases[voice] += (pitch * phaseIncrementScales[voice] >> 16) + phaseIncrementBases[voice];
                    }
                }
            }
        }
        if (gateEnvelope != null) {
            gateEnvelope.reset();
            gateEnvelopeAlt.reset();
            j = 0;
            int gateCounter = 0;
            boolean unusedToggle = false;
            boolean muted = true;
            for (int sample = 0; sample < sampleCount; sample++) {
                int onSample = gateEnvelope.nextSample3(sampleCount);
                int offSample = gateEnvelopeAlt.nextSample3(sampleCount);
                int threshold = 0;
                if (muted) {
                    // If loopLength equals duration the threshold is fixed at duration, so every
                    // stretch has the same length whatever the envelopes return.
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * onSample >> 8);
                } else {
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * offSample >> 8);
                }
                gateCounter += 256;
                if (gateCounter >= threshold) {
                    gateCounter = 0;
                    muted = !muted;
                }
                if (muted) {
                    sampleBuffer[sample] = 0;
                }
            }

        }
        if (echoDelay > 0 && echoDecayPercent > 0) {
            j = (int) ((double) echoDelay * d);
            // Starting at j keeps i - j at 0 or above, so the first j samples receive no echo.
            for (int i = j; i < sampleCount; i++) {
                sampleBuffer[i] += sampleBuffer[i - j] * echoDecayPercent / 100;
            }
        }
        if ((filter.orders[0] > 0) || (filter.orders[1] > 0)) {
            filterEnvelope.reset();
            j = filterEnvelope.nextSample3(sampleCount + 1);
            int filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
            int feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
            if (sampleCount >= filterCoefficient + feedbackCount) {
                int index = 0;
                int blockEnd = feedbackCount;
                if (blockEnd > sampleCount - filterCoefficient) {
                    blockEnd = sampleCount - filterCoefficient;
                }
                int value;
                for (; index < blockEnd; index++) {
                    value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain) >> 16);
                    for (int tap = 0; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    for (int tap = 0; tap < index; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    j = filterEnvelope.nextSample3(sampleCount + 1);
                }
                blockEnd = 128;
                for (;;) {
                    if (blockEnd > sampleCount - filterCoefficient) {
                        blockEnd = sampleCount - filterCoefficient;
                    }
                    for (; index < blockEnd; index++) {
                        value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain)
                                >> 16);
                        for (int tap = 0; tap < filterCoefficient; tap++) {
                            value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                    * (long) IirFilter.coefficients[0][tap]) >> 16);
                        }
                        for (int tap = 0; tap < feedbackCount; tap++) {
                            value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                    * (long) IirFilter.coefficients[1][tap]) >> 16);
                        }
                        sampleBuffer[index] = value;
                        j = filterEnvelope.nextSample3(sampleCount + 1);
                    }
                    if (index >= sampleCount - filterCoefficient) {
                        break;
                    }
                    // The new tap counts apply to both tap loops of the next block and to the
                    // tail, even if they differ from the counts checked before filtering began.
                    filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
                    feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
                    blockEnd += 128;
                }
                for (; index < sampleCount; index++) {
                    value = 0;
                    for (int tap = index + filterCoefficient - sampleCount; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    for (int tap = 0; tap < feedbackCount; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    filterEnvelope.nextSample3(sampleCount + 1);
                }
            }
        }
        for (j = 0; j < sampleCount; j++) {
            if (sampleBuffer[j] < -32768) {
                sampleBuffer[j] = -32768;
            }
            if (sampleBuffer[j] > 32767) {
                sampleBuffer[j] = 32767;
            }
        }
        // Same shared array as every other generate method returns.
        return sampleBuffer;
    }

    // type 1 = square, 2 = sine, 3 = sawtooth, 4 = noise
    final int waveformSample(int phase, int amplitude, int type) {
        // Square: phases 0 to 16383 of each 32768 cycle give +amplitude and the rest -amplitude;
        // the mask also maps negative phases into range.
        if (type == 1) {
            return ((phase & 0x7fff) < 16384) ? amplitude : -amplitude;
        }
        if (type == 2) {
            // The table peaks at 16384, so shifting right by 14 makes the peak equal amplitude;
            // phase 8192 with amplitude 100 gives 100.
            return (sineTable[phase & 0x7fff] * amplitude) >> 14;
        }
        if (type == 3) {
            // Ramp from -amplitude at phase 0 through 0 at 16384 to just under +amplitude at
            // 32767; phase 8192 with amplitude 100 gives 50 - 100 = -50.
            return (((phase & 0x7fff) * amplitude) >> 14) - amplitude;
        }
        // Noise keeps each ±1 entry for 2607 consecutive phase units, so its rate follows the
        // phase step like the other shapes and its output is exactly ±amplitude; any other type
        // value gives 0.
        return (type == 4) ? (noiseTable[(phase / 2607) & 32767] * amplitude) : 0;
    }

    /**
     * Shared amplitude envelope read once per sample for all voices; created by decode and
     * dereferenced without a null check by every generate method.
     */
    VolumeEnvelope volumeEnvelope;
    /**
     * Static per-voice scratch state shared by all instances; a generate call resets only the
     * entries of voices with non-zero volume, and only those are read.
     */
    static int[] phases;
    static int[] startOffsets;
    static int[] amplitudeScales;
    static int[] phaseIncrementScales;
    static int[] phaseIncrementBases;

    /**
     * Repeats generateSamples step for step on the same static arrays.
     */
    final int[] generateSamples3(int sampleCount, int frequency) {
        Arrays.fill(sampleBuffer, 0, sampleCount, 0);
        if (frequency < 10) {
            return sampleBuffer;
        }
        double d = (double) sampleCount / ((double) frequency + 0.0);
        pitchEnvelope.reset();
        volumeEnvelope.reset();
        int vibratoPeriod = 0;
        int vibratoPeriodBase = 0;
        int vibratoPeriodTick = 0;
        if (vibratoRate != null) {
            vibratoRate.reset();
            vibratoDepth.reset();
            vibratoPeriod = (int) ((double) (vibratoRate.loopLength - vibratoRate.duration) * 32.768 / d);
            vibratoPeriodBase = (int) ((double) vibratoRate.duration * 32.768 / d);
        }
        int tremoloPeriod = 0;
        int tremoloPeriodBase = 0;
        int tremoloPeriodTick = 0;
        if (tremoloRate != null) {
            tremoloRate.reset();
            tremoloDepth.reset();
            tremoloPeriod = (int) ((double) (tremoloRate.loopLength - tremoloRate.duration) * 32.768 / d);
            tremoloPeriodBase = (int) ((double) tremoloRate.duration * 32.768 / d);
        }
        int j;
        for (j = 0; j < 5; j++) {
            if (volumes[j] != 0) {
                phases[j] = 0;
                // A delay large enough to make the offset reach sampleCount leaves that voice
                // silent for the whole call.
                startOffsets[j] = (int) ((double) delays[j] * d);
                amplitudeScales[j] = (volumes[j] << 14) / 100;
                phaseIncrementScales[j] = (int) ((double) (pitchEnvelope.loopLength - pitchEnvelope.duration) * 32.768
                        * Math.pow(semitoneRatio, (double) detunes[j]) / d);
                phaseIncrementBases[j] = (int) ((double) pitchEnvelope.duration * 32.768 / d);
            }
        }
        for (j = 0; j < sampleCount; j++) {
            int pitch = pitchEnvelope.nextSample3(sampleCount);
            int volume = volumeEnvelope.nextSample3(sampleCount);
            if (vibratoRate != null) {
                int rate = vibratoRate.nextSample3(sampleCount);
                int depth = vibratoDepth.nextSample3(sampleCount);
                int vibrato = waveformSample(vibratoPeriodTick, depth, vibratoRate.mode) >> 1;
                pitch += vibrato;
                vibratoPeriodTick += (rate * vibratoPeriod >> 16) + vibratoPeriodBase;
            }
            if (tremoloRate != null) {
                int rate = tremoloRate.nextSample3(sampleCount);
                int depth = tremoloDepth.nextSample3(sampleCount);
                int tremolo = waveformSample(tremoloPeriodTick, depth, tremoloRate.mode);
                // The product is computed in int before the shift, so volume times the factor must
                // stay below 2^31.
                volume = volume * ((tremolo >> 1) + 32768) >> 15;
                tremoloPeriodTick += (rate * tremoloPeriod >> 16) + tremoloPeriodBase;
            }
            for (int voice = 0; voice < 5; voice++) {
                if (volumes[voice] != 0) {
                    int target = j + startOffsets[voice];
                    if (target < sampleCount) {
                        sampleBuffer[target] += waveformSample(phases[voice], volume * amplitudeScales[voice] >> 15,
                                pitchEnvelope.mode);
                        phases[voice] += (pitch * phaseIncrementScales[voice] >> 16) + phaseIncrementBases[voice];
                    }
                }
            }
        }
        if (gateEnvelope != null) {
            gateEnvelope.reset();
            gateEnvelopeAlt.reset();
            j = 0;
            int gateCounter = 0;
            boolean unusedToggle = false;
            boolean muted = true;
            for (int sample = 0; sample < sampleCount; sample++) {
                int onSample = gateEnvelope.nextSample3(sampleCount);
                int offSample = gateEnvelopeAlt.nextSample3(sampleCount);
                int threshold = 0;
                if (muted) {
                    // While muted, gateEnvelope's value sets how long the silence lasts.
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * onSample >> 8);
                } else {
                    // While sounding, gateEnvelopeAlt's value sets how long the sound lasts.
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * offSample >> 8);
                }
                gateCounter += 256;
                if (gateCounter >= threshold) {
                    gateCounter = 0;
                    muted = !muted;
                }
                if (muted) {
                    sampleBuffer[sample] = 0;
                }
            }

        }
        if (echoDelay > 0 && echoDecayPercent > 0) {
            j = (int) ((double) echoDelay * d);
            for (int i = j; i < sampleCount; i++) {
                // The multiplication happens before the division, so 7 at 50 percent gives 350 /
                // 100 = 3.
                sampleBuffer[i] += sampleBuffer[i - j] * echoDecayPercent / 100;
            }
        }
        if ((filter.orders[0] > 0) || (filter.orders[1] > 0)) {
            filterEnvelope.reset();
            j = filterEnvelope.nextSample3(sampleCount + 1);
            int filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
            int feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
            if (sampleCount >= filterCoefficient + feedbackCount) {
                int index = 0;
                int blockEnd = feedbackCount;
                if (blockEnd > sampleCount - filterCoefficient) {
                    blockEnd = sampleCount - filterCoefficient;
                }
                int value;
                for (; index < blockEnd; index++) {
                    // The warm-up uses the coefficients computed from the envelope's first value.
                    value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain) >> 16);
                    for (int tap = 0; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    for (int tap = 0; tap < index; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    j = filterEnvelope.nextSample3(sampleCount + 1);
                }
                blockEnd = 128;
                for (;;) {
                    if (blockEnd > sampleCount - filterCoefficient) {
                        blockEnd = sampleCount - filterCoefficient;
                    }
                    for (; index < blockEnd; index++) {
                        value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain)
                                >> 16);
                        for (int tap = 0; tap < filterCoefficient; tap++) {
                            value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                    * (long) IirFilter.coefficients[0][tap]) >> 16);
                        }
                        for (int tap = 0; tap < feedbackCount; tap++) {
                            value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                    * (long) IirFilter.coefficients[1][tap]) >> 16);
                        }
                        sampleBuffer[index] = value;
                        j = filterEnvelope.nextSample3(sampleCount + 1);
                    }
                    if (index >= sampleCount - filterCoefficient) {
                        break;
                    }
                    // Both counts are recomputed from the same envelope position, kept as a
                    // fraction of 65536.
                    filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
                    feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
                    blockEnd += 128;
                }
                for (; index < sampleCount; index++) {
                    value = 0;
                    // Taps near the end of the forward window would read past sampleCount, so the
                    // start tap rises by one for each step of index through the tail.
                    for (int tap = index + filterCoefficient - sampleCount; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    for (int tap = 0; tap < feedbackCount; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    filterEnvelope.nextSample3(sampleCount + 1);
                }
            }
        }
        // Clamping leaves in-range samples unchanged, so a quiet tone returns exactly the values
        // the filter produced.
        for (j = 0; j < sampleCount; j++) {
            if (sampleBuffer[j] < -32768) {
                sampleBuffer[j] = -32768;
            }
            if (sampleBuffer[j] > 32767) {
                sampleBuffer[j] = 32767;
            }
        }
        return sampleBuffer;
    }

    /**
     * Reads a tone in fixed order: pitch and volume envelopes, three optional envelope pairs
     * (vibrato, tremolo, gate), up to ten voice triples, echo delay and percent, two unsigned
     * shorts, then the filter and its envelope. Every read advances buffer.position, so the order
     * must match the stream exactly.
     */
    final void decode(RS2Buffer buffer) {
        // Both envelopes are read unconditionally, so every decoded tone has a pitch and a volume
        // envelope for generation to use.
        pitchEnvelope = new VolumeEnvelope();
        pitchEnvelope.readHeader3(buffer);
        volumeEnvelope = new VolumeEnvelope();
        volumeEnvelope.readHeader3(buffer);
        // a non-zero byte starts an envelope pair, so it is stepped back over and read again
        int flag = buffer.readUnsignedByte(-700559597);
        // On zero the pair is not read and, on a freshly made instance, the fields stay null,
        // which the generate methods treat as no vibrato.
        if (flag != 0) {
            buffer.position -= 1385214721;
            vibratoRate = new VolumeEnvelope();
            vibratoRate.readHeader3(buffer);
            vibratoDepth = new VolumeEnvelope();
            vibratoDepth.readHeader3(buffer);
        }
        // Same flag scheme for the tremolo pair.
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            tremoloRate = new VolumeEnvelope();
            tremoloRate.readHeader3(buffer);
            tremoloDepth = new VolumeEnvelope();
            tremoloDepth.readHeader3(buffer);
        }
        // Same flag scheme for the gate pair, read after vibrato and tremolo.
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            gateEnvelope = new VolumeEnvelope();
            gateEnvelope.readHeader3(buffer);
            gateEnvelopeAlt = new VolumeEnvelope();
            gateEnvelopeAlt.readHeader3(buffer);
        }
        // The voice list ends at the first zero volume or after ten entries; entries 5 to 9 are
        // still read from the stream, keeping the position correct, but are dropped because only
        // five slots exist.
        for (int i = 0; i < 10; i++) {
            int volume = buffer.readSmart(502597187);
            if (volume == 0) {
                break;
            }
            // Read with readSignedSmart, the only signed voice value, so a detune can lower a
            // voice's phase-step scale.
            int detune = buffer.readSignedSmart(1197976903);
            int delay = buffer.readSmart(1630817558);
            if (i < volumes.length) {
                volumes[i] = volume;
                detunes[i] = detune;
                delays[i] = delay;
            }
        }
        // Echo delay and percent are read after the voice list even when it ended early at a zero
        // volume.
        echoDelay = buffer.readSmart(100815662);
        echoDecayPercent = buffer.readSmart(1734380742);
        loopStart = buffer.readUnsignedShort(-937710807);
        loopEnd = buffer.readUnsignedShort(-937710807);
        // filter.decode reads the rest of the tone and fills both the filter and the envelope
        // handed to it, which later drives coefficient updates.
        filter = new IirFilter();
        filterEnvelope = new VolumeEnvelope();
        filter.decode(buffer, filterEnvelope);
    }

    /**
     * Repeats generateSamples step for step, sharing its static buffer and scratch arrays.
     */
    final int[] generateSamples4(int sampleCount, int frequency) {
        Arrays.fill(sampleBuffer, 0, sampleCount, 0);
        if (frequency < 10) {
            return sampleBuffer;
        }
        // Larger frequency values shrink d and so raise every phase step and shorten every sample
        // offset.
        double d = (double) sampleCount / ((double) frequency + 0.0);
        pitchEnvelope.reset();
        volumeEnvelope.reset();
        int vibratoPeriod = 0;
        int vibratoPeriodBase = 0;
        int vibratoPeriodTick = 0;
        if (vibratoRate != null) {
            vibratoRate.reset();
            vibratoDepth.reset();
            vibratoPeriod = (int) ((double) (vibratoRate.loopLength - vibratoRate.duration) * 32.768 / d);
            vibratoPeriodBase = (int) ((double) vibratoRate.duration * 32.768 / d);
        }
        int tremoloPeriod = 0;
        int tremoloPeriodBase = 0;
        int tremoloPeriodTick = 0;
        if (tremoloRate != null) {
            tremoloRate.reset();
            tremoloDepth.reset();
            tremoloPeriod = (int) ((double) (tremoloRate.loopLength - tremoloRate.duration) * 32.768 / d);
            tremoloPeriodBase = (int) ((double) tremoloRate.duration * 32.768 / d);
        }
        int j;
        for (j = 0; j < 5; j++) {
            if (volumes[j] != 0) {
                phases[j] = 0;
                startOffsets[j] = (int) ((double) delays[j] * d);
                amplitudeScales[j] = (volumes[j] << 14) / 100;
                // Math.pow runs once per voice per call, not per sample, so detune costs nothing
                // inside the sample loop.
                phaseIncrementScales[j] = (int) ((double) (pitchEnvelope.loopLength - pitchEnvelope.duration) * 32.768
                        * Math.pow(semitoneRatio, (double) detunes[j]) / d);
                phaseIncrementBases[j] = (int) ((double) pitchEnvelope.duration * 32.768 / d);
            }
        }
        for (j = 0; j < sampleCount; j++) {
            int pitch = pitchEnvelope.nextSample3(sampleCount);
            int volume = volumeEnvelope.nextSample3(sampleCount);
            if (vibratoRate != null) {
                int rate = vibratoRate.nextSample3(sampleCount);
                int depth = vibratoDepth.nextSample3(sampleCount);
                int vibrato = waveformSample(vibratoPeriodTick, depth, vibratoRate.mode) >> 1;
                pitch += vibrato;
                vibratoPeriodTick += (rate * vibratoPeriod >> 16) + vibratoPeriodBase;
            }
            if (tremoloRate != null) {
                int rate = tremoloRate.nextSample3(sampleCount);
                int depth = tremoloDepth.nextSample3(sampleCount);
                int tremolo = waveformSample(tremoloPeriodTick, depth, tremoloRate.mode);
                // A tremolo depth of 65536 with a square waveform gives factors of 2 and 0, fully
                // silencing alternate halves.
                volume = volume * ((tremolo >> 1) + 32768) >> 15;
                tremoloPeriodTick += (rate * tremoloPeriod >> 16) + tremoloPeriodBase;
            }
            for (int voice = 0; voice < 5; voice++) {
                if (volumes[voice] != 0) {
                    int target = j + startOffsets[voice];
                    if (target < sampleCount) {
                        sampleBuffer[target] += waveformSample(phases[voice], volume * amplitudeScales[voice] >> 15,
                                pitchEnvelope.mode);
                        phases[voice] += (pitch * phaseIncrementScales[voice] >> 16) + phaseIncrementBases[voice];
                    }
                }
            }
        }
        if (gateEnvelope != null) {
            gateEnvelope.reset();
            gateEnvelopeAlt.reset();
            j = 0;
            int gateCounter = 0;
            boolean unusedToggle = false;
            boolean muted = true;
            for (int sample = 0; sample < sampleCount; sample++) {
                int onSample = gateEnvelope.nextSample3(sampleCount);
                int offSample = gateEnvelopeAlt.nextSample3(sampleCount);
                int threshold = 0;
                if (muted) {
                    // The threshold is in 1/256-sample units because the counter steps by 256 each
                    // sample.
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * onSample >> 8);
                } else {
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * offSample >> 8);
                }
                gateCounter += 256;
                if (gateCounter >= threshold) {
                    gateCounter = 0;
                    muted = !muted;
                }
                if (muted) {
                    sampleBuffer[sample] = 0;
                }
            }

        }
        if (echoDelay > 0 && echoDecayPercent > 0) {
            j = (int) ((double) echoDelay * d);
            for (int i = j; i < sampleCount; i++) {
                // Positive and negative samples both echo; division truncates toward zero, so -7
                // at 50 percent adds -3.
                sampleBuffer[i] += sampleBuffer[i - j] * echoDecayPercent / 100;
            }
        }
        if ((filter.orders[0] > 0) || (filter.orders[1] > 0)) {
            filterEnvelope.reset();
            j = filterEnvelope.nextSample3(sampleCount + 1);
            int filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
            int feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
            if (sampleCount >= filterCoefficient + feedbackCount) {
                int index = 0;
                int blockEnd = feedbackCount;
                if (blockEnd > sampleCount - filterCoefficient) {
                    blockEnd = sampleCount - filterCoefficient;
                }
                int value;
                for (; index < blockEnd; index++) {
                    // inputGain weights the newest input of the window, the one that is furthest
                    // ahead of the output index.
                    value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain) >> 16);
                    for (int tap = 0; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    for (int tap = 0; tap < index; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    j = filterEnvelope.nextSample3(sampleCount + 1);
                }
                blockEnd = 128;
                for (;;) {
                    if (blockEnd > sampleCount - filterCoefficient) {
                        blockEnd = sampleCount - filterCoefficient;
                    }
                    for (; index < blockEnd; index++) {
                        value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain)
                                >> 16);
                        for (int tap = 0; tap < filterCoefficient; tap++) {
                            value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                    * (long) IirFilter.coefficients[0][tap]) >> 16);
                        }
                        for (int tap = 0; tap < feedbackCount; tap++) {
                            value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                    * (long) IirFilter.coefficients[1][tap]) >> 16);
                        }
                        sampleBuffer[index] = value;
                        j = filterEnvelope.nextSample3(sampleCount + 1);
                    }
                    if (index >= sampleCount - filterCoefficient) {
                        break;
                    }
                    // Coefficient refreshes come from IirFilter's static arrays, so the taps read
                    // afterward belong to the new position.
                    filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
                    feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
                    blockEnd += 128;
                }
                for (; index < sampleCount; index++) {
                    value = 0;
                    // Feedback still uses all feedbackCount earlier outputs in the tail; only
                    // forward taps are trimmed.
                    for (int tap = index + filterCoefficient - sampleCount; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    for (int tap = 0; tap < feedbackCount; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    filterEnvelope.nextSample3(sampleCount + 1);
                }
            }
        }
        // Clamping happens after filtering, so intermediate filter values may exceed 16 bits
        // without being cut.
        for (j = 0; j < sampleCount; j++) {
            if (sampleBuffer[j] < -32768) {
                sampleBuffer[j] = -32768;
            }
            if (sampleBuffer[j] > 32767) {
                sampleBuffer[j] = 32767;
            }
        }
        // The caller receives the shared buffer; only indices below sampleCount are meaningful.
        return sampleBuffer;
    }

    /**
     * Repeats generateSamples step for step, sharing its static buffer and scratch arrays.
     */
    final int[] generateSamples5(int sampleCount, int frequency) {
        Arrays.fill(sampleBuffer, 0, sampleCount, 0);
        if (frequency < 10) {
            return sampleBuffer;
        }
        // Every time conversion in this call uses this one d.
        double d = (double) sampleCount / ((double) frequency + 0.0);
        pitchEnvelope.reset();
        volumeEnvelope.reset();
        int vibratoPeriod = 0;
        int vibratoPeriodBase = 0;
        int vibratoPeriodTick = 0;
        if (vibratoRate != null) {
            vibratoRate.reset();
            vibratoDepth.reset();
            vibratoPeriod = (int) ((double) (vibratoRate.loopLength - vibratoRate.duration) * 32.768 / d);
            vibratoPeriodBase = (int) ((double) vibratoRate.duration * 32.768 / d);
        }
        int tremoloPeriod = 0;
        int tremoloPeriodBase = 0;
        int tremoloPeriodTick = 0;
        if (tremoloRate != null) {
            tremoloRate.reset();
            tremoloDepth.reset();
            tremoloPeriod = (int) ((double) (tremoloRate.loopLength - tremoloRate.duration) * 32.768 / d);
            tremoloPeriodBase = (int) ((double) tremoloRate.duration * 32.768 / d);
        }
        int j;
        for (j = 0; j < 5; j++) {
            if (volumes[j] != 0) {
                phases[j] = 0;
                startOffsets[j] = (int) ((double) delays[j] * d);
                amplitudeScales[j] = (volumes[j] << 14) / 100;
                // A detune of -120 halves this scale, so that voice's pitch-envelope contribution
                // is half that of an undetuned voice.
                phaseIncrementScales[j] = (int) ((double) (pitchEnvelope.loopLength - pitchEnvelope.duration) * 32.768
                        * Math.pow(semitoneRatio, (double) detunes[j]) / d);
                phaseIncrementBases[j] = (int) ((double) pitchEnvelope.duration * 32.768 / d);
            }
        }
        for (j = 0; j < sampleCount; j++) {
            int pitch = pitchEnvelope.nextSample3(sampleCount);
            int volume = volumeEnvelope.nextSample3(sampleCount);
            if (vibratoRate != null) {
                int rate = vibratoRate.nextSample3(sampleCount);
                int depth = vibratoDepth.nextSample3(sampleCount);
                int vibrato = waveformSample(vibratoPeriodTick, depth, vibratoRate.mode) >> 1;
                pitch += vibrato;
                vibratoPeriodTick += (rate * vibratoPeriod >> 16) + vibratoPeriodBase;
            }
            if (tremoloRate != null) {
                int rate = tremoloRate.nextSample3(sampleCount);
                int depth = tremoloDepth.nextSample3(sampleCount);
                int tremolo = waveformSample(tremoloPeriodTick, depth, tremoloRate.mode);
                // The tick advances even when depth is zero, so a later rise in depth resumes
                // mid-cycle rather than at phase 0.
                volume = volume * ((tremolo >> 1) + 32768) >> 15;
                tremoloPeriodTick += (rate * tremoloPeriod >> 16) + tremoloPeriodBase;
            }
            for (int voice = 0; voice < 5; voice++) {
                if (volumes[voice] != 0) {
                    int target = j + startOffsets[voice];
                    if (target < sampleCount) {
                        sampleBuffer[target] += waveformSample(phases[voice], volume * amplitudeScales[voice] >> 15,
                                pitchEnvelope.mode);
                        phases[voice] += (pitch * phaseIncrementScales[voice] >> 16) + phaseIncrementBases[voice];
                    }
                }
            }
        }
        if (gateEnvelope != null) {
            gateEnvelope.reset();
            gateEnvelopeAlt.reset();
            j = 0;
            int gateCounter = 0;
            boolean unusedToggle = false;
            boolean muted = true;
            for (int sample = 0; sample < sampleCount; sample++) {
                int onSample = gateEnvelope.nextSample3(sampleCount);
                int offSample = gateEnvelopeAlt.nextSample3(sampleCount);
                int threshold = 0;
                if (muted) {
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * onSample >> 8);
                } else {
                    threshold = gateEnvelope.duration + ((gateEnvelope.loopLength - gateEnvelope.duration) * offSample >> 8);
                }
                gateCounter += 256;
                // The counter resets to 0 rather than keeping the overshoot, so each stretch
                // starts counting fresh.
                if (gateCounter >= threshold) {
                    gateCounter = 0;
                    muted = !muted;
                }
                if (muted) {
                    sampleBuffer[sample] = 0;
                }
            }

        }
        if (echoDelay > 0 && echoDecayPercent > 0) {
            j = (int) ((double) echoDelay * d);
            // Only samples from j onward change; the first j samples pass through unchanged.
            for (int i = j; i < sampleCount; i++) {
                sampleBuffer[i] += sampleBuffer[i - j] * echoDecayPercent / 100;
            }
        }
        if ((filter.orders[0] > 0) || (filter.orders[1] > 0)) {
            filterEnvelope.reset();
            j = filterEnvelope.nextSample3(sampleCount + 1);
            int filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
            int feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
            if (sampleCount >= filterCoefficient + feedbackCount) {
                int index = 0;
                int blockEnd = feedbackCount;
                if (blockEnd > sampleCount - filterCoefficient) {
                    blockEnd = sampleCount - filterCoefficient;
                }
                int value;
                for (; index < blockEnd; index++) {
                    // The value is reused as an accumulator, so it must start from the gain term
                    // before the tap sums are added.
                    value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain) >> 16);
                    for (int tap = 0; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    for (int tap = 0; tap < index; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    j = filterEnvelope.nextSample3(sampleCount + 1);
                }
                blockEnd = 128;
                for (;;) {
                    if (blockEnd > sampleCount - filterCoefficient) {
                        blockEnd = sampleCount - filterCoefficient;
                    }
                    for (; index < blockEnd; index++) {
                        value = (int) (((long) sampleBuffer[index + filterCoefficient] * (long) IirFilter.inputGain)
                                >> 16);
                        for (int tap = 0; tap < filterCoefficient; tap++) {
                            value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                    * (long) IirFilter.coefficients[0][tap]) >> 16);
                        }
                        for (int tap = 0; tap < feedbackCount; tap++) {
                            value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                    * (long) IirFilter.coefficients[1][tap]) >> 16);
                        }
                        sampleBuffer[index] = value;
                        j = filterEnvelope.nextSample3(sampleCount + 1);
                    }
                    if (index >= sampleCount - filterCoefficient) {
                        break;
                    }
                    // Recomputing happens between blocks, never within one, so all samples in a
                    // block share coefficients.
                    filterCoefficient = filter.computeCoefficients(0, (float) j / 65536.0F);
                    feedbackCount = filter.computeCoefficients(1, (float) j / 65536.0F);
                    blockEnd += 128;
                }
                for (; index < sampleCount; index++) {
                    value = 0;
                    // Each tail sample reads one fewer forward input than the one before it.
                    for (int tap = index + filterCoefficient - sampleCount; tap < filterCoefficient; tap++) {
                        value += (int) (((long) sampleBuffer[index + filterCoefficient - 1 - tap]
                                * (long) IirFilter.coefficients[0][tap]) >> 16);
                    }
                    for (int tap = 0; tap < feedbackCount; tap++) {
                        value -= (int) (((long) sampleBuffer[index - 1 - tap]
                                * (long) IirFilter.coefficients[1][tap]) >> 16);
                    }
                    sampleBuffer[index] = value;
                    filterEnvelope.nextSample3(sampleCount + 1);
                }
            }
        }
        // Clamping is the last step, so the returned range holds even if the filter did not run.
        for (j = 0; j < sampleCount; j++) {
            if (sampleBuffer[j] < -32768) {
                sampleBuffer[j] = -32768;
            }
            if (sampleBuffer[j] > 32767) {
                sampleBuffer[j] = 32767;
            }
        }
        // Same shared array as every other generate method returns.
        return sampleBuffer;
    }

    /**
     * Reads the same layout as decode into the same fields; only the integer arguments passed to
     * the buffer reads differ.
     */
    final void decode2(RS2Buffer buffer) {
        pitchEnvelope = new VolumeEnvelope();
        pitchEnvelope.readHeader3(buffer);
        volumeEnvelope = new VolumeEnvelope();
        volumeEnvelope.readHeader3(buffer);
        // A zero byte means no vibrato pair; a non-zero byte is followed by reading both vibrato
        // envelopes.
        int flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            vibratoRate = new VolumeEnvelope();
            vibratoRate.readHeader3(buffer);
            vibratoDepth = new VolumeEnvelope();
            vibratoDepth.readHeader3(buffer);
        }
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            tremoloRate = new VolumeEnvelope();
            tremoloRate.readHeader3(buffer);
            tremoloDepth = new VolumeEnvelope();
            tremoloDepth.readHeader3(buffer);
        }
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            gateEnvelope = new VolumeEnvelope();
            gateEnvelope.readHeader3(buffer);
            gateEnvelopeAlt = new VolumeEnvelope();
            gateEnvelopeAlt.readHeader3(buffer);
        }
        // Stops at the first zero volume, so a voice list shorter than five leaves the remaining
        // slots as they were.
        for (int i = 0; i < 10; i++) {
            int volume = buffer.readSmart(687115555);
            if (volume == 0) {
                break;
            }
            int detune = buffer.readSignedSmart(355698954);
            int delay = buffer.readSmart(1605510616);
            if (i < volumes.length) {
                volumes[i] = volume;
                detunes[i] = detune;
                delays[i] = delay;
            }
        }
        // Echo percent follows directly after delay, both read the same way as the voice volumes.
        echoDelay = buffer.readSmart(1046897245);
        echoDecayPercent = buffer.readSmart(227844623);
        loopStart = buffer.readUnsignedShort(-937710807);
        loopEnd = buffer.readUnsignedShort(-937710807);
        // Fresh filter and envelope objects are created on every call, so earlier filter state is
        // never reused.
        filter = new IirFilter();
        filterEnvelope = new VolumeEnvelope();
        filter.decode(buffer, filterEnvelope);
    }

    /**
     * Reads the same layout as decode into the same fields; only the integer arguments passed to
     * the buffer reads differ.
     */
    final void decode3(RS2Buffer buffer) {
        pitchEnvelope = new VolumeEnvelope();
        pitchEnvelope.readHeader3(buffer);
        volumeEnvelope = new VolumeEnvelope();
        volumeEnvelope.readHeader3(buffer);
        int flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            vibratoRate = new VolumeEnvelope();
            vibratoRate.readHeader3(buffer);
            vibratoDepth = new VolumeEnvelope();
            vibratoDepth.readHeader3(buffer);
        }
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            tremoloRate = new VolumeEnvelope();
            tremoloRate.readHeader3(buffer);
            tremoloDepth = new VolumeEnvelope();
            tremoloDepth.readHeader3(buffer);
        }
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            gateEnvelope = new VolumeEnvelope();
            gateEnvelope.readHeader3(buffer);
            gateEnvelopeAlt = new VolumeEnvelope();
            gateEnvelopeAlt.readHeader3(buffer);
        }
        // At most ten triples are read, so this loop bounds how many voice bytes a tone may
        // contain.
        for (int i = 0; i < 10; i++) {
            int volume = buffer.readSmart(1682659662);
            if (volume == 0) {
                break;
            }
            int detune = buffer.readSignedSmart(-2018791906);
            int delay = buffer.readSmart(559097245);
            if (i < volumes.length) {
                volumes[i] = volume;
                detunes[i] = detune;
                delays[i] = delay;
            }
        }
        // These four values sit between the voice list and the filter data in the stream.
        echoDelay = buffer.readSmart(738696725);
        echoDecayPercent = buffer.readSmart(1903381042);
        loopStart = buffer.readUnsignedShort(-937710807);
        loopEnd = buffer.readUnsignedShort(-937710807);
        filter = new IirFilter();
        filterEnvelope = new VolumeEnvelope();
        filter.decode(buffer, filterEnvelope);
    }

    /**
     * Reads the same layout as decode into the same fields; only the integer arguments passed to
     * the buffer reads differ.
     */
    final void decode4(RS2Buffer buffer) {
        pitchEnvelope = new VolumeEnvelope();
        pitchEnvelope.readHeader3(buffer);
        volumeEnvelope = new VolumeEnvelope();
        volumeEnvelope.readHeader3(buffer);
        int flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            vibratoRate = new VolumeEnvelope();
            vibratoRate.readHeader3(buffer);
            vibratoDepth = new VolumeEnvelope();
            vibratoDepth.readHeader3(buffer);
        }
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            tremoloRate = new VolumeEnvelope();
            tremoloRate.readHeader3(buffer);
            tremoloDepth = new VolumeEnvelope();
            tremoloDepth.readHeader3(buffer);
        }
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            gateEnvelope = new VolumeEnvelope();
            gateEnvelope.readHeader3(buffer);
            gateEnvelopeAlt = new VolumeEnvelope();
            gateEnvelopeAlt.readHeader3(buffer);
        }
        // Volume is read first so a zero can end the list before any detune or delay is read.
        for (int i = 0; i < 10; i++) {
            int volume = buffer.readSmart(1439597123);
            if (volume == 0) {
                break;
            }
            int detune = buffer.readSignedSmart(-1226019894);
            int delay = buffer.readSmart(1438633502);
            if (i < volumes.length) {
                volumes[i] = volume;
                detunes[i] = detune;
                delays[i] = delay;
            }
        }
        echoDelay = buffer.readSmart(-9253012);
        echoDecayPercent = buffer.readSmart(1113822727);
        loopStart = buffer.readUnsignedShort(-937710807);
        // The second unsigned short is read last before handing the buffer to the filter decoder.
        loopEnd = buffer.readUnsignedShort(-937710807);
        filter = new IirFilter();
        filterEnvelope = new VolumeEnvelope();
        filter.decode(buffer, filterEnvelope);
    }

    /**
     * Reads the same layout as decode into the same fields; only the integer arguments passed to
     * the buffer reads differ.
     */
    final void decode5(RS2Buffer buffer) {
        pitchEnvelope = new VolumeEnvelope();
        pitchEnvelope.readHeader3(buffer);
        volumeEnvelope = new VolumeEnvelope();
        volumeEnvelope.readHeader3(buffer);
        int flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            vibratoRate = new VolumeEnvelope();
            vibratoRate.readHeader3(buffer);
            vibratoDepth = new VolumeEnvelope();
            vibratoDepth.readHeader3(buffer);
        }
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            tremoloRate = new VolumeEnvelope();
            tremoloRate.readHeader3(buffer);
            tremoloDepth = new VolumeEnvelope();
            tremoloDepth.readHeader3(buffer);
        }
        flag = buffer.readUnsignedByte(-700559597);
        if (flag != 0) {
            buffer.position -= 1385214721;
            gateEnvelope = new VolumeEnvelope();
            gateEnvelope.readHeader3(buffer);
            gateEnvelopeAlt = new VolumeEnvelope();
            gateEnvelopeAlt.readHeader3(buffer);
        }
        // Voice slots fill from index 0 in stream order, matching the order the generate loops
        // visit them.
        for (int i = 0; i < 10; i++) {
            int volume = buffer.readSmart(1789302613);
            if (volume == 0) {
                break;
            }
            int detune = buffer.readSignedSmart(-853354396);
            int delay = buffer.readSmart(-70332712);
            if (i < volumes.length) {
                volumes[i] = volume;
                detunes[i] = detune;
                delays[i] = delay;
            }
        }
        echoDelay = buffer.readSmart(1420624343);
        echoDecayPercent = buffer.readSmart(1502397576);
        loopStart = buffer.readUnsignedShort(-937710807);
        loopEnd = buffer.readUnsignedShort(-937710807);
        // The filter is decoded last, so anything after it in the stream is left for the caller to
        // read.
        filter = new IirFilter();
        filterEnvelope = new VolumeEnvelope();
        filter.decode(buffer, filterEnvelope);
    }
}
