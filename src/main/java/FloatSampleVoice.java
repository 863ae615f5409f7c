/**
 * Voice that resamples float sample data into an int mix buffer. Sample positions are
 * 24.8 fixed point. Field values are stored multiplied by constant factors and decoded on
 * each read.
 */
public class FloatSampleVoice extends SampleStream {
    static final int FIXED_POINT_ONE = 0x80;

    /**
     * Mixes the same way as mixInterpolatedStereoFixedForward: constant left and right gains, a
     * 24.8 read position pS advanced by dir per frame, and each frame blended from two
     * neighbouring samples into one interleaved left, right pair. sCur and i are scratch variables
     * whose incoming values are overwritten before use, and end is recomputed. Returns the frame
     * index after the last frame written.
     */
    static int mixInterpolatedStereoFixedForwardAlt(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        // Gains are scaled by 128 here. The interpolated sample is scaled by 256 and the product
        // is shifted right by 6, so each output is sample times gain times 512. The
        // non-interpolated mixers reach the same level by shifting gains left by 2 and then
        // multiplying by 128.
        lGain *= 128;
        rGain *= 128;
        // Frame count for the first loop: the number of dir steps that keep pS below limitS - 256,
        // so in[i + 1] stays before the limit sample. Example: limitS 2560, pS 2048, dir 256 gives
        // (2560 - 2048 + 256 - 257) / 256 = 1 frame. A zero dir would divide by zero, so it falls
        // back to limitB, as does any count that runs past the buffer.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        // Output is interleaved left then right, so frame indexes are doubled into int indexes
        // here and halved again on return.
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            // Linear interpolation using the fraction in the low 8 bits of pS, giving the sample
            // scaled by 256. Example: in[i] 0.5, in[i + 1] 1.0 and fraction 64 give 128 + 0.5 * 64
            // = 160, which is 0.625 * 256.
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            // The float product is truncated to int before the arithmetic shift, so negative
            // results round toward negative infinity in the shift.
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // Second leg: the frames from where the first loop stopped up to limitS itself. Here the
        // last sample inside the limit is blended toward silence instead of toward a sample past
        // the limit. Continuing the example, pS 2304 gives (2560 - 2304 + 255) / 256 = 1 frame,
        // which leaves pS at 2560.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // The final 24.8 position is stored back on the voice. It can be at or past limitS, which
        // is how callers tell that the boundary was reached rather than the buffer filled.
        voice.position = pS * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixStereoRampBackward: whole samples are read downward from pos with
     * no interpolation, and the left and right gains change by lStep and rStep after every frame.
     */
    static int mixStereoRampBackwardAlt(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice) {
        // Both 24.8 values lose their fraction, so the mix starts at the whole sample pos >> 8 and
        // stops at the whole sample limitS >> 8.
        pos >>= 8;
        limitS >>= 8;
        // Shifting left by 2 and then multiplying by 128 scales gains and steps by 512. This
        // matches the interpolated mixers, where a sample is scaled by 256, multiplied by the gain
        // times 128, and shifted right by 6.
        lGain <<= 2;
        rGain <<= 2;
        lStep <<= 2;
        rStep <<= 2;
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Frames from pos down to limitS inclusive: pos - limitS + 1, capped by the buffer end
        // limitB. Example: pos 5, limitS 2 and iOut 0 give 4 frames reading in[5], in[4], in[3]
        // and in[2], after which pos is 1, below the limit.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // Advances the mono-mode gain by volumeStep for each frame about to be written, so it
        // stays in step with the stereo ramp. The count end - iOut is taken before both are
        // doubled into int indexes.
        voice.volume += voice.volumeStep * -1992860879 * (end - iOut) * 1989996225;
        iOut <<= 1;
        end <<= 1;
        // The four-frame loop runs only while at least eight ints remain. end is restored
        // afterwards so the single-frame tail writes the rest.
        end -= 6;
        while (iOut < end) {
            sCur = in[pos--];
            // The compound assignment adds a float product to the int slot and casts the float sum
            // back to int.
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        // Undoing the 128 and the shift by 2 returns the ramped gains to their stored scale, so
        // the next call resumes the ramp where this one stopped.
        voice.leftVolume = (lGain / 128 >> 2) * 1764415745;
        voice.rightVolume = (rGain / 128 >> 2) * -802562805;
        // pos was decremented once past the last sample read, so the stored position is one whole
        // sample below it, with a zero fraction.
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixInterpolatedStereoRampReverse. It is an interpolated stereo mix
     * that moves downward with a negative dir, and the per-frame left and right gain ramps are
     * stored back in leftVolume and rightVolume.
     */
    static int mixInterpolatedStereoRampReverseAlt(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice,
            int dir, float silence) {
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Paired with the add after the loops. The start frame times volumeStep is subtracted now
        // and the end frame times volumeStep is added later, so volume grows by volumeStep for
        // each frame written.
        voice.volume -= voice.volumeStep * -1992860879 * iOut * 1989996225;
        // With dir negative, this counts the steps that keep pS at or above limitS + 256, so in[i
        // - 1] stays at or above the limit sample. Example: limitS 512, pS 1280, dir -256 gives
        // (512 + 256 - 1280 - 256) / -256 = 3 frames, at pS 1280, 1024 and 768.
        if (dir == 0 || (end = iOut + (limitS + 256 - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            // Blends in[i - 1] toward in[i] by the fraction of pS, so the value is taken between
            // the sample below pS >> 8 and pS >> 8 itself.
            sCur = in[i - 1];
            sCur = sCur * 256.0F + (in[i] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // Second leg: the frames from the current pS down to limitS itself. Continuing the
        // example, pS 512 gives (512 - 512 - 256) / -256 = 1 frame, which leaves pS at 256.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            // Blends from silence toward the sample at pS >> 8. With a zero fraction the value is
            // silence times 256.
            sCur = silence * 256.0F + (in[pS >> 8] - silence) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // Converts back to frame units before the volume bookkeeping, because that counts frames,
        // not ints.
        iOut >>= 1;
        voice.volume += voice.volumeStep * -1992860879 * iOut * 1989996225;
        // Only the 128 pre-scale is undone here, since the interpolated paths never shift gains by
        // 2.
        voice.leftVolume = lGain / 128 * 1764415745;
        voice.rightVolume = rGain / 128 * -802562805;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Non-interpolated stereo mix with ramped gains. It reads one whole sample per frame upward
     * from pos and adds the sample times the left and right gain to the interleaved slots, ramping
     * both gains by their steps every frame. The forward dispatchers choose it when rate is
     * exactly 256 and the position has no fraction.
     */
    static int mixStereoRampForward(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice) {
        // Only whole samples are read, so both 24.8 values drop their fraction. limitS becomes the
        // first sample index that is not read.
        pos >>= 8;
        limitS >>= 8;
        // Gains and steps end up multiplied by 512 (a shift by 2, then 128), which is the same
        // output scale as the interpolated mixers.
        lGain <<= 2;
        rGain <<= 2;
        lStep <<= 2;
        rStep <<= 2;
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Frames until the limit sample, limitS - pos, capped by the buffer end. Example: pos 8,
        // limitS 10, iOut 0 and limitB 100 give 2 frames, which read in[8] and in[9].
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        // Here the frame count is known before mixing, so volume, the mono-mode gain, is
        // advanced in one step for the frames about to be written.
        voice.volume += voice.volumeStep * -1992860879 * (end - iOut) * 1989996225;
        iOut <<= 1;
        end <<= 1;
        // Four frames (eight ints) per pass while enough remain. end is restored for the tail
        // loop.
        end -= 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        // Undoing the 512 scale puts the ramped gains back into the stored fields so the next
        // chunk continues from them. Integer division drops any remainder below one stored unit.
        voice.leftVolume = (lGain / 128 >> 2) * 1764415745;
        voice.rightVolume = (rGain / 128 >> 2) * -802562805;
        // pos already points at the next unread sample, so playback resumes exactly there with a
        // zero fraction.
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Non-interpolated mono mix with one constant gain, one int per frame in out. It reads whole
     * samples upward from pos until limitS or the buffer end limitB. The forward dispatchers
     * choose it when rate is exactly 256 and the position fraction is zero. Returns the next frame
     * index.
     */
    static int mixMonoFixedForward(float[] in, int[] out, int pos, int iOut, int gain, int end, int limitB,
            int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        // Scaling the gain by 512 matches the output level of the interpolated mono mixers.
        gain <<= 2;
        gain *= 128;
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        // Example of the unrolled loop: 10 frames from iOut 0 make end 7. Passes at 0 and 4 leave
        // iOut at 8, and once end is restored to 10 the tail writes frames 8 and 9.
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            out[iOut++] += in[pos++] * gain;
            out[iOut++] += in[pos++] * gain;
            out[iOut++] += in[pos++] * gain;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
        }
        // The stored position is the next unread sample with a zero fraction. It equals limitS
        // when the limit was reached first.
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixStereoFixedBackward: a non-interpolated stereo mix with constant
     * gains that reads whole samples downward from pos to limitS inclusive.
     */
    static int mixStereoFixedBackwardAlt(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int end, int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        lGain <<= 2;
        rGain <<= 2;
        lGain *= 128;
        rGain *= 128;
        // Frames from pos down to and including limitS, pos - limitS + 1, capped by the buffer
        // end.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        // The unrolled loop needs eight ints left, because each pass writes four interleaved
        // frames.
        end -= 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        // pos is one below the last sample read. If the mix reached limitS, the stored position
        // lies below the limit, and that tells the caller the boundary was crossed.
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Non-interpolated mono mix with a constant gain that reads whole samples downward from pos.
     * The backward dispatchers choose it when rate is exactly -256 and the position has no
     * fraction.
     */
    static int mixMonoFixedBackward(float[] in, int[] out, int pos, int iOut, int gain, int end, int limitB,
            int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        gain <<= 2;
        gain *= 128;
        // Example: pos 5, limitS 2 and iOut 0 give 4 frames, in[5] down to in[2], unless limitB is
        // smaller.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // The unrolled loop writes four frames per pass while at least four remain. The tail
        // finishes after end is restored.
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
            out[iOut++] += in[pos--] * gain;
            out[iOut++] += in[pos--] * gain;
            out[iOut++] += in[pos--] * gain;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
        }
        // The stored position is one whole sample below the last sample read.
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Stereo form of mixMonoFixedBackward. Each whole sample read downward is added, with constant
     * gains, to the left and right slots of one interleaved frame.
     */
    static int mixStereoFixedBackward(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int end, int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        // Both gains are scaled by 512 to match the interpolated stereo mixers.
        lGain <<= 2;
        rGain <<= 2;
        lGain *= 128;
        rGain *= 128;
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // Frame indexes become int indexes into the interleaved buffer. The return value halves
        // them back.
        iOut <<= 1;
        end <<= 1;
        end -= 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        // The position resumes one sample below the last one read, with a zero fraction.
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Interpolated mono mix with a constant gain. The forward dispatchers use it whenever rate is
     * not exactly 256 or the position has a fraction. pS advances by dir per frame. The first loop
     * blends in[i] toward in[i + 1], and the second blends the last sample before limitS toward
     * silence, so no read goes past sample limitS >> 8.
     */
    static int mixInterpolatedMonoForward(float sCur, int i, float[] in, int[] out, int pS, int iOut, int gain,
            int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        // The gain is scaled only by 128: the interpolated sample is already scaled by 256 and the
        // product is shifted right by 6, giving sample times gain times 512.
        gain *= 128;
        // Steps that keep pS below limitS - 256. Example: limitS 2560, pS 2000 and dir 300 give
        // (2560 - 2000 + 300 - 257) / 300 = 2 frames, at pS 2000 and 2300, which read the pairs 7,
        // 8 and 8, 9.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            // The same interpolation as the stereo path, folded into one expression per output
            // int.
            out[iOut++] += (int) ((sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff)) * gain) >> 6;
            pS += dir;
        }
        // Continuing the example, pS is now 2600, already past limitS, so (2560 - 2600 + 299) /
        // 300 = 0 frames and the blend toward silence is skipped.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            sCur = in[pS >> 8];
            out[iOut++] += (int) ((sCur * 256.0F + (silence - sCur) * (pS & 0xff)) * gain) >> 6;
            pS += dir;
        }
        // The stored position may land past limitS, as 2600 does in the example. renderSamples
        // folds that overshoot back into the loop or treats it as the end of the sample.
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Stereo form of mixInterpolatedMonoForward. Each interpolated value goes to both slots of an
     * interleaved frame, scaled by the constant left and right gains.
     */
    static int mixInterpolatedStereoFixedForward(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        lGain *= 128;
        rGain *= 128;
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        // The first loop limit is doubled along with iOut, because the loops walk ints while the
        // count was in frames.
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // iOut >> 1 turns the int index back into a frame index before the second count is added
        // in frames.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // The final pS is stored so the caller can compare it with the boundary it passed as
        // limitS.
        voice.position = pS * -4300897;
        return iOut >> 1;
    }

    /**
     * Sets up a voice from a sample and the given rate, volume and pan. Loop start and end come
     * from the sample's originX and extraValue, and the pingPong flag comes from its interpolate
     * field. All numeric fields are kept in encoded form. Playback starts at position 0, and
     * syncTargetsFromCurrent is called last, after every field it could read has been set.
     */
    FloatSampleVoice(FloatSampleSource sample, int rate, int volume, int pan) {
        sound = sample;
        loopStart = sample.originX * 1118580217;
        loopEnd = sample.extraValue * -952260147;
        pingPong = sample.interpolate;
        this.rate = rate * -314763653;
        targetVolume = volume * -761721267;
        this.pan = pan * -1085782619;
        // Starting at the first sample. renderSamples also clamps a negative position to 0 when
        // the rate is forward.
        position = 0;
        syncTargetsFromCurrent(1628305468);
    }

    /**
     * Mixes the same way as mixStereoRampForward: a non-interpolated stereo mix upward with
     * per-frame left and right gain ramps, which also advances volume for the same frame count.
     */
    static int mixStereoRampForwardAlt(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice) {
        // The fractions are dropped, so reading starts at whole sample pos >> 8 and stops before
        // whole sample limitS >> 8.
        pos >>= 8;
        limitS >>= 8;
        lGain <<= 2;
        rGain <<= 2;
        lStep <<= 2;
        rStep <<= 2;
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Frames until the limit sample, capped by the buffer end.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        // Volume advances once for all the frames this call will write. The count is taken before
        // iOut and end are doubled.
        voice.volume += voice.volumeStep * -1992860879 * (end - iOut) * 1989996225;
        iOut <<= 1;
        end <<= 1;
        // The four-frame loop needs eight ints left. The tail loop handles the rest after end is
        // restored.
        end -= 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        // The stored gains come back to their unscaled units, so the next chunk continues the
        // ramp.
        voice.leftVolume = (lGain / 128 >> 2) * 1764415745;
        voice.rightVolume = (rGain / 128 >> 2) * -802562805;
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Non-interpolated mono mix with a ramped gain, where the gain is held in volume.
     */
    static int mixMonoRampForward(float[] in, int[] out, int pos, int iOut, int gain, int gainStep, int end,
            int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        // Gain and step are scaled by 512 to match the interpolated mono mixers.
        gain <<= 2;
        gainStep <<= 2;
        gain *= 128;
        gainStep *= 128;
        // Frames until the limit sample, limitS - pos, capped by the buffer end limitB.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        // leftVolume and rightVolume advance by their steps times the frame count end - iOut. This
        // keeps the stereo ramp state aligned with the mono gain ramp done in the loops.
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * (end - iOut) * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * (end - iOut) * -802562805;
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            // The gain steps after every output, so frame k of the call uses gain + k * gainStep.
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
        }
        // The ramped gain goes back into volume with the 512 scale undone, so the next call
        // continues the ramp.
        voice.volume = (gain / 128 >> 2) * 1989996225;
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Interpolated stereo mix where the left and right gains change by lStep and rStep after every
     * frame. The ramped gains are stored back in leftVolume and rightVolume so the next call continues
     * the ramp.
     */
    static int mixInterpolatedStereoRampForward(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice,
            int dir, float silence) {
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Together with the add after the loops, this advances volume by volumeStep
        // times the frames written. The frame count is only known once both loops finish, so the
        // start index is subtracted first and the end index added last.
        voice.volume -= voice.volumeStep * -1992860879 * iOut * 1989996225;
        // Same first-leg count as the constant-gain forward mixers: the steps that keep pS below
        // limitS - 256, or limitB when dir is zero or the count runs past the buffer.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            // Interpolated sample scaled by 256. Example: in[i] 0.25, in[i + 1] 0.75 and fraction
            // 128 give 64 + 0.5 * 128 = 128, which is 0.5 * 256.
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            // The left gain steps between the two channel writes and the right gain after, so both
            // advance once per frame.
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // Second leg in frames, from the current frame up to limitS, blending toward silence past
        // the last sample inside the limit.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // The frame count is needed in frames both for the volume bookkeeping and as the return
        // value.
        iOut >>= 1;
        voice.volume += voice.volumeStep * -1992860879 * iOut * 1989996225;
        // Only the 128 pre-scale is undone, because interpolated paths never shift gains by 2.
        voice.leftVolume = lGain / 128 * 1764415745;
        voice.rightVolume = rGain / 128 * -802562805;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Non-interpolated mono mix downward with a ramped gain held in volume. The backward
     * dispatchers use it when rate is -256 and the position has no fraction. leftVolume and
     * rightVolume advance by their steps for the same number of frames.
     */
    static int mixMonoRampBackward(float[] in, int[] out, int pos, int iOut, int gain, int gainStep, int end,
            int limitB, int limitS, FloatSampleVoice voice) {
        // The fractions are dropped. Reading runs from whole sample pos down to whole sample
        // limitS inclusive.
        pos >>= 8;
        limitS >>= 8;
        gain <<= 2;
        gainStep <<= 2;
        gain *= 128;
        gainStep *= 128;
        // Frames from pos down to limitS inclusive, pos - limitS + 1, capped by limitB. Example:
        // pos 9 and limitS 4 give 6 frames.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // The stereo gain fields advance by their steps times the frames about to be written, so
        // every ramp stays in step.
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * (end - iOut) * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * (end - iOut) * -802562805;
        // The unrolled loop runs while four or more frames remain. The tail loop takes the rest.
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
        }
        // The final ramped gain is stored back with the 512 scale undone.
        voice.volume = (gain / 128 >> 2) * 1989996225;
        // pos is one below the last sample read, so the stored position sits just below the last
        // frame mixed.
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixMonoFixedBackward: a non-interpolated mono mix with a constant
     * gain, reading whole samples downward from pos to limitS inclusive or until the buffer end.
     */
    static int mixMonoFixedBackwardAlt(float[] in, int[] out, int pos, int iOut, int gain, int end, int limitB,
            int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        gain <<= 2;
        gain *= 128;
        // pos - limitS + 1 frames remain before the limit, capped by the buffer end.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
            out[iOut++] += in[pos--] * gain;
            out[iOut++] += in[pos--] * gain;
            out[iOut++] += in[pos--] * gain;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
        }
        // The stored position is one whole sample below the last sample read.
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Interpolated mono mix with a gain ramp. In mono the gain is held in volume and its
     * step in volumeStep. leftVolume and rightVolume are still advanced by their own steps for the
     * same number of frames, so all ramp state stays in step whichever mode mixes next.
     */
    static int mixInterpolatedMonoRampForward(float sCur, int i, float[] in, int[] out, int pS, int iOut, int gain,
            int gainStep, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        gain *= 128;
        gainStep *= 128;
        // This subtraction and the add after the loops together leave leftVolume and rightVolume
        // advanced by their steps times the frames written.
        voice.leftVolume -= voice.leftVolumeStep * -1296691103 * iOut * 1764415745;
        voice.rightVolume -= voice.rightVolumeStep * -1688332931 * iOut * -802562805;
        // First leg: the steps that keep in[i + 1] before the limit sample. Example: limitS 1280,
        // pS 512 and dir 128 give (1280 - 512 + 128 - 257) / 128 = 4 frames, at 512, 640, 768 and
        // 896.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            // The interpolated sample, scaled by 256, is multiplied by the current ramped gain,
            // truncated, and shifted right by 6.
            out[iOut++] += (int) ((sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff)) * gain) >> 6;
            gain += gainStep;
            pS += dir;
        }
        // Second leg: the frames up to limitS, blending the last sample inside the limit toward
        // silence. Continuing the example, pS 1024 gives (1280 - 1024 + 127) / 128 = 2 frames, at
        // 1024 and 1152.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            sCur = in[pS >> 8];
            out[iOut++] += (int) ((sCur * 256.0F + (silence - sCur) * (pS & 0xff)) * gain) >> 6;
            gain += gainStep;
            pS += dir;
        }
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * iOut * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * iOut * -802562805;
        // The mono gain ends where the ramp left it, with the 128 scale undone.
        voice.volume = gain / 128 * 1989996225;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Fills frames offset through offset + samplesRemaining of out for this voice. It handles the
     * sample edges, endless and counted loops, and ping-pong turns. Each pass calls
     * mixBufferPositive or mixBufferNegative, which stops at a loop edge or the buffer end, and
     * the stored position after each pass decides what happens next. The method is synchronized,
     * so other synchronized methods on the same voice cannot run between passes.
     */
    @Override
    public synchronized void renderSamples(int[] out, int offset, int samplesRemaining) throws IllegalStateException {
        // A voice whose target volume is zero and which has no ramp in progress is not mixed.
        // advance is given the frame count instead.
        if (targetVolume * -729359739 == 0 && rampRemaining * -2089601091 == 0) {
            advance(samplesRemaining);
        } else {
            // Loop bounds and the sample end are shifted into 24.8 so they can be compared
            // directly with position. getHeight() << 8 acts as the hard limit for the final
            // pass.
            int loopStartPos = loopStart * 717023337 << 8;
            int loopEndPos = loopEnd * -1378802865 << 8;
            int sampleEnd = ((FloatSampleSource) sound).getHeight() << 8;
            int loopLength = loopEndPos - loopStartPos;
            // A zero or negative loop length clears loopCount, which turns looping off. This also
            // keeps the modulo and the divisions by loopLength below from ever seeing zero.
            if (loopLength <= 0) {
                loopCount = 0;
            }
            int writePos = offset;
            int end = offset + samplesRemaining;
            // A position before the sample ends a voice that is not moving forward. A
            // forward-moving voice is clamped to the first sample instead.
            if (position * 998702175 < 0) {
                if (rate * -2046994253 <= 0) {
                    finishRamp(-2000436456);
                    unlink(-84890298);
                    return;
                }
                position = 0;
            }
            // A position at or past the end ends a voice that is moving forward or standing still.
            // A backward voice restarts at sampleEnd - 1, the last 24.8 step inside the sample.
            if (position * 998702175 >= sampleEnd) {
                if (rate * -2046994253 >= 0) {
                    finishRamp(-1958512935);
                    unlink(1700001574);
                    return;
                }
                position = (sampleEnd - 1) * -4300897;
            }
            // A negative loop count loops forever.
            if (loopCount * 1374805279 < 0) {
                // In ping-pong mode each pass runs to a loop edge, the overshoot is mirrored back
                // inside the loop, and rate flips. If the voice is already moving backward,
                // the first pass heads toward loopStart.
                if (pingPong) {
                    // Backward first leg: the mix runs down to loopStartPos and, past the edge,
                    // blends toward the sample at loopStart. If the position is still at or above
                    // loopStartPos, the buffer filled first and nothing more is done this call.
                    if (rate * -2046994253 < 0) {
                        writePos = mixBufferNegative(out, offset, loopStartPos, end,
                                ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                        if (position * 998702175 >= loopStartPos) {
                            return;
                        }
                        // The overshoot is mirrored about the loop start with 2 * loopStartPos - 1
                        // - position. Example: loopStartPos 512 and position 480 give 1024 - 1 -
                        // 480 = 543. Negating the stored rate negates the rate itself, since
                        // decoding is a multiplication.
                        position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                        rate = -(rate * 1);
                    }
                    while (true) {
                        // Forward leg: past loopEndPos the blend goes toward the last sample
                        // inside the loop, loopEnd - 1, which is the sample the mirrored position
                        // reads next.
                        writePos = mixBufferPositive(out, writePos, loopEndPos, end,
                                ((FloatSampleSource) sound).getSamples()[loopEnd * -1378802865 - 1]);
                        // A position still below loopEndPos means the buffer was filled before the
                        // loop edge.
                        if (position * 998702175 < loopEndPos) {
                            return;
                        }
                        // Mirror about the loop end. Example: loopEndPos 2560 and position 2600
                        // give 5120 - 1 - 2600 = 2519, and the rate turns negative.
                        position = (loopEndPos + loopEndPos - 1 - position * 998702175) * -4300897;
                        rate = -(rate * 1);
                        writePos = mixBufferNegative(out, writePos, loopStartPos, end,
                                ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                        if (position * 998702175 >= loopStartPos) {
                            return;
                        }
                        position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                        rate = -(rate * 1);
                    }
                }
                // Plain backward looping: each pass runs down to loopStartPos and blends past it
                // toward the sample at loopEnd - 1, which is where playback wraps to.
                if (rate * -2046994253 < 0) {
                    while (true) {
                        writePos = mixBufferNegative(out, writePos, loopStartPos, end,
                                ((FloatSampleSource) sound).getSamples()[loopEnd * -1378802865 - 1]);
                        if (position * 998702175 >= loopStartPos) {
                            return;
                        }
                        // Wraps below loopStartPos back to the top of the loop and keeps the
                        // overshoot. Example: loopStartPos 512, loopEndPos 2560, length 2048 and
                        // position 480 give 2559 - (2079 % 2048) = 2528.
                        position = (loopEndPos - 1 - (loopEndPos - 1 - position * 998702175) % loopLength)
                                * -4300897;
                    }
                }
                while (true) {
                    // Plain forward looping: past loopEndPos the blend goes toward the sample at
                    // loopStart, where playback continues.
                    writePos = mixBufferPositive(out, writePos, loopEndPos, end,
                            ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                    if (position * 998702175 < loopEndPos) {
                        return;
                    }
                    // Wraps by the overshoot modulo loopLength. Example: loopStartPos 512, length
                    // 2048 and position 2600 give 512 + 2088 % 2048 = 552.
                    position = (loopStartPos + (position * 998702175 - loopStartPos) % loopLength) * -4300897;
                }
            }
            // Counted looping. Any break out of this block continues with the final pass to the
            // sample edge further down. A return means the buffer is full.
            loops: {
                // With a zero loopCount the block is skipped and the final pass plays to the
                // sample edge.
                if (loopCount * 1374805279 > 0) {
                    if (pingPong) {
                        if (rate * -2046994253 < 0) {
                            // Same backward first leg as the endless case, but this turn uses up a
                            // loop from the count.
                            writePos = mixBufferNegative(out, offset, loopStartPos, end,
                                    ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                            rate = -(rate * 1);
                            // Each ping-pong turn uses up one loop. When the count reaches zero,
                            // the voice carries on in its new rate to the sample edge,
                            // without another mirror.
                            if ((loopCount -= -838770977) * 1374805279 == 0) {
                                break loops;
                            }
                        }
                        // Each turn at the loop end and each turn at the loop start uses one loop.
                        // The inner break checks the count after an end turn, and the while
                        // condition checks it after a start turn.
                        do {
                            writePos = mixBufferPositive(out, writePos, loopEndPos, end,
                                    ((FloatSampleSource) sound).getSamples()[loopEnd * -1378802865 - 1]);
                            if (position * 998702175 < loopEndPos) {
                                return;
                            }
                            position = (loopEndPos + loopEndPos - 1 - position * 998702175) * -4300897;
                            rate = -(rate * 1);
                            // Breaking here leaves the rate negative, so the final pass runs
                            // backward from the mirrored position toward sample 0.
                            if ((loopCount -= -838770977) * 1374805279 == 0) {
                                break;
                            }
                            writePos = mixBufferNegative(out, writePos, loopStartPos, end,
                                    ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                            rate = -(rate * 1);
                        } while ((loopCount -= -838770977) * 1374805279 != 0);
                    } else {
                        // Counted backward looping without ping-pong. Each pass blends past
                        // loopStartPos toward the sample at loopEnd - 1.
                        if (rate * -2046994253 < 0) {
                            while (true) {
                                writePos = mixBufferNegative(out, writePos, loopStartPos, end,
                                        ((FloatSampleSource) sound).getSamples()[loopEnd * -1378802865 - 1]);
                                if (position * 998702175 >= loopStartPos) {
                                    return;
                                }
                                // The number of whole loop lengths that position has run below
                                // loopEndPos - 1. After loopStartPos is crossed this is at least
                                // 1, because loopEndPos - 1 - position is then at least
                                // loopLength.
                                int wraps = (loopEndPos - 1 - position * 998702175) / loopLength;
                                if (wraps >= loopCount * 1374805279) {
                                    // When the remaining loops are used up, position moves up by
                                    // only loopCount lengths. Example: loopCount 1, length 2048
                                    // and position 480 give 2528. The count reaches zero and the
                                    // final pass plays down from there toward sample 0.
                                    position += loopLength * loopCount * 1374805279 * -4300897;
                                    loopCount = 0;
                                    break loops;
                                }
                                // Otherwise wraps loop lengths are added back, the same number of
                                // loops is used up, and mixing continues inside the loop.
                                position += loopLength * wraps * -4300897;
                                loopCount -= wraps * -838770977;
                            }
                        }
                        while (true) {
                            // Counted forward looping. Each pass blends past loopEndPos toward the
                            // sample at loopStart.
                            writePos = mixBufferPositive(out, writePos, loopEndPos, end,
                                    ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                            if (position * 998702175 < loopEndPos) {
                                return;
                            }
                            // The number of whole loop lengths that position has run past
                            // loopStartPos, at least 1 after loopEndPos is crossed. Example:
                            // loopStartPos 512, length 2048 and position 2600 give 2088 / 2048 =
                            // 1.
                            int wraps = (position * 998702175 - loopStartPos) / loopLength;
                            if (wraps >= loopCount * 1374805279) {
                                // With the loops used up, position drops by only loopCount
                                // lengths, and the final pass plays forward from there to the
                                // sample end.
                                position -= loopLength * loopCount * 1374805279 * -4300897;
                                loopCount = 0;
                                break;
                            }
                            // Otherwise position falls back by wraps lengths and that many loops
                            // are used up.
                            position -= loopLength * wraps * -4300897;
                            loopCount -= wraps * -838770977;
                        }
                    }
                }
            }
            // Final pass toward the sample edge in the current direction, blending toward 0.0 past
            // the last sample. Reaching the edge ends the voice. Otherwise the buffer was filled
            // first.
            if (rate * -2046994253 < 0) {
                mixBufferNegative(out, writePos, 0, end, 0.0F);
                if (position * 998702175 < 0) {
                    position = 4300897;
                    finishRamp(-1956657330);
                    unlink(-32128227);
                }
            } else {
                mixBufferPositive(out, writePos, sampleEnd, end, 0.0F);
                if (position * 998702175 >= sampleEnd) {
                    // Clamping to sampleEnd drops any overshoot before the voice is finished and
                    // unlinked.
                    position = sampleEnd * -4300897;
                    finishRamp(-1683877543);
                    unlink(-47702853);
                }
            }
        }
    }

    /**
     * Interpolated mono mix moving downward with a negative dir. The gain ramps by gainStep per
     * frame and is stored in volume, while leftVolume and rightVolume advance by their steps for
     * the frames written. The backward dispatchers use it when rate is not -256 or the position
     * has a fraction.
     */
    static int mixInterpolatedMonoRampReverse(float sCur, int i, float[] in, int[] out, int pS, int iOut, int gain,
            int gainStep, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        gain *= 128;
        gainStep *= 128;
        // Subtract here and add after the loops, so the net change is each step times the frames
        // written.
        voice.leftVolume -= voice.leftVolumeStep * -1296691103 * iOut * 1764415745;
        voice.rightVolume -= voice.rightVolumeStep * -1688332931 * iOut * -802562805;
        // With dir negative, this counts the steps that keep pS at or above limitS + 256, so in[i
        // - 1] is not below the limit sample. Example: limitS 256, pS 1000 and dir -200 give (256
        // + 256 - 1000 - 200) / -200 = 3 frames, at 1000, 800 and 600.
        if (dir == 0 || (end = iOut + (limitS + 256 - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            i = pS >> 8;
            // Blends in[i - 1] toward in[i] by the fraction of pS, with the sum scaled by 256.
            sCur = in[i - 1];
            out[iOut++] += (int) ((sCur * 256.0F + (in[i] - sCur) * (pS & 0xff)) * gain) >> 6;
            gain += gainStep;
            pS += dir;
        }
        // Continuing the example, pS 400 gives (256 - 400 - 200) / -200 = 1 frame before pS drops
        // below limitS.
        if (dir == 0 || (end = iOut + (limitS - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        // Past the last full pair, the blend runs from silence toward the sample at pS >> 8.
        sCur = silence;
        while (iOut < end) {
            out[iOut++] += (int) ((sCur * 256.0F + (in[pS >> 8] - sCur) * (pS & 0xff)) * gain) >> 6;
            gain += gainStep;
            pS += dir;
        }
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * iOut * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * iOut * -802562805;
        // Only the 128 pre-scale is undone before the ramped gain goes back into volume.
        voice.volume = gain / 128 * 1989996225;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Stereo form of mixInterpolatedMonoRampReverse. The left and right gains ramp per frame and
     * are stored back in leftVolume and rightVolume, and volume advances by volumeStep for each
     * frame written.
     */
    static int mixInterpolatedStereoRampReverse(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice,
            int dir, float silence) {
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Paired with the add after the loops, so volume changes by volumeStep times the frames
        // written.
        voice.volume -= voice.volumeStep * -1992860879 * iOut * 1989996225;
        // The steps that keep in[i - 1] at or above the limit sample. A zero dir falls back to
        // limitB, as does a count that runs past the buffer.
        if (dir == 0 || (end = iOut + (limitS + 256 - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i - 1];
            // The value between in[i - 1] and in[i], scaled by 256, with pS's fraction as the
            // weight.
            sCur = sCur * 256.0F + (in[i] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // iOut >> 1 brings the int index back to frames for the second count, which runs down to
        // limitS.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            // From silence toward the sample at pS >> 8, weighted by the fraction.
            sCur = silence * 256.0F + (in[pS >> 8] - silence) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // Back to frames for the volume bookkeeping and the return value.
        iOut >>= 1;
        voice.volume += voice.volumeStep * -1992860879 * iOut * 1989996225;
        voice.leftVolume = lGain / 128 * 1764415745;
        voice.rightVolume = rGain / 128 * -802562805;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixInterpolatedMonoForward: a constant-gain interpolated mono mix
     * upward that stops when pS reaches limitS or the buffer reaches limitB.
     */
    static int mixInterpolatedMonoForwardAlt(float sCur, int i, float[] in, int[] out, int pS, int iOut, int gain,
            int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        gain *= 128;
        // The steps that keep in[i + 1] before the limit sample, or limitB when dir is zero.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            out[iOut++] += (int) ((sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff)) * gain) >> 6;
            pS += dir;
        }
        // Frames from here to limitS, blending the last sample inside the limit toward silence.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            sCur = in[pS >> 8];
            out[iOut++] += (int) ((sCur * 256.0F + (silence - sCur) * (pS & 0xff)) * gain) >> 6;
            pS += dir;
        }
        // The position can end past limitS, which callers treat as having reached the boundary.
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Same steps as mixBufferPositive: ramped chunks while rampRemaining is positive, then a
     * constant-gain mix up to endIdx or endPosition. Returns the next frame index.
     */
    int mixBufferPositiveAlt(int[] out, int writePos, int endPosition, int endIdx, float silence) {
        while (rampRemaining * -2089601091 > 0) {
            // The chunk covers the frames left in the ramp, capped by the buffer end. Example:
            // writePos 40, rampRemaining 100 and endIdx 90 give chunkEnd 90.
            int chunkEnd = writePos + rampRemaining * -2089601091;
            if (chunkEnd > endIdx) {
                chunkEnd = endIdx;
            }
            // The start index goes in now and the end index comes out after mixing, leaving
            // rampRemaining smaller by the frames written.
            rampRemaining += writePos * 1173896085;
            if (rate * -2046994253 == 256 && (position * 998702175 & 0xff) == 0) {
                if (SoundMixer.stereo) {
                    writePos = mixStereoRampForward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                            leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this);
                } else {
                    writePos = mixMonoRampForward(((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, volume * 805347649,
                            volumeStep * -1992860879, 0, chunkEnd, endPosition, this);
                }
            } else if (SoundMixer.stereo) {
                writePos = mixInterpolatedStereoRampForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                        leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this,
                        rate * -2046994253, silence);
            } else {
                writePos = mixInterpolatedMonoRampForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, volume * 805347649, volumeStep * -1992860879,
                        0, chunkEnd, endPosition, this, rate * -2046994253, silence);
            }
            rampRemaining -= writePos * 1173896085;
            // A nonzero remainder means the mixer stopped before the ramp ended, at endIdx or at
            // endPosition, so control goes back to the caller.
            if (rampRemaining * -2089601091 != 0) {
                return writePos;
            }
            // When prepareRamp returns true, endIdx is returned and the caller treats the buffer
            // as filled. Otherwise the while condition decides whether another ramp chunk follows.
            if (prepareRamp(-1155908548)) {
                return endIdx;
            }
        }
        // Whole-sample mixers are used only for a rate of exactly 256 from a position with no
        // fraction. Anything else goes through the interpolating mixers.
        if (rate * -2046994253 == 256 && (position * 998702175 & 0xff) == 0) {
            if (SoundMixer.stereo) {
                return mixStereoFixedForward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                        endPosition, this);
            }
            return mixMonoFixedForward(((FloatSampleSource) sound).getSamples(), out, position * 998702175, writePos,
                    volume * 805347649, 0, endIdx, endPosition, this);
        }
        if (SoundMixer.stereo) {
            return mixInterpolatedStereoFixedForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                    position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                    endPosition, this, rate * -2046994253, silence);
        }
        return mixInterpolatedMonoForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                position * 998702175, writePos, volume * 805347649, 0, endIdx, endPosition, this,
                rate * -2046994253, silence);
    }

    /**
     * Same steps as mixBufferPositive: ramped chunks until rampRemaining reaches zero, then a
     * constant-gain mix chosen by rate, fraction and stereo mode.
     */
    int mixBufferPositiveAltB(int[] out, int writePos, int endPosition, int endIdx, float silence) {
        while (rampRemaining * -2089601091 > 0) {
            int chunkEnd = writePos + rampRemaining * -2089601091;
            if (chunkEnd > endIdx) {
                chunkEnd = endIdx;
            }
            // This add and the subtract after mixing together take the frames written off
            // rampRemaining.
            rampRemaining += writePos * 1173896085;
            // The whole-sample ramp mixers need exactly one sample per frame from a whole-sample
            // position.
            if (rate * -2046994253 == 256 && (position * 998702175 & 0xff) == 0) {
                if (SoundMixer.stereo) {
                    writePos = mixStereoRampForward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                            leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this);
                } else {
                    writePos = mixMonoRampForward(((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, volume * 805347649,
                            volumeStep * -1992860879, 0, chunkEnd, endPosition, this);
                }
            } else if (SoundMixer.stereo) {
                writePos = mixInterpolatedStereoRampForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                        leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this,
                        rate * -2046994253, silence);
            } else {
                writePos = mixInterpolatedMonoRampForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, volume * 805347649, volumeStep * -1992860879,
                        0, chunkEnd, endPosition, this, rate * -2046994253, silence);
            }
            rampRemaining -= writePos * 1173896085;
            // Returns early when the ramp was cut short by the buffer end or by endPosition.
            if (rampRemaining * -2089601091 != 0) {
                return writePos;
            }
            if (prepareRamp(-1155908548)) {
                return endIdx;
            }
        }
        // The constant-gain mixers never blend with silence when the step is whole samples, and
        // they stop at the last sample before endPosition.
        if (rate * -2046994253 == 256 && (position * 998702175 & 0xff) == 0) {
            if (SoundMixer.stereo) {
                return mixStereoFixedForward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                        endPosition, this);
            }
            return mixMonoFixedForward(((FloatSampleSource) sound).getSamples(), out, position * 998702175, writePos,
                    volume * 805347649, 0, endIdx, endPosition, this);
        }
        if (SoundMixer.stereo) {
            return mixInterpolatedStereoFixedForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                    position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                    endPosition, this, rate * -2046994253, silence);
        }
        return mixInterpolatedMonoForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                position * 998702175, writePos, volume * 805347649, 0, endIdx, endPosition, this,
                rate * -2046994253, silence);
    }

    /**
     * Same steps as mixBufferPositive: ramped chunks first, then a constant-gain mix to endIdx or
     * endPosition.
     */
    int mixBufferPositiveAltC(int[] out, int writePos, int endPosition, int endIdx, float silence) {
        while (rampRemaining * -2089601091 > 0) {
            // The ramp chunk ends when the ramp ends or the buffer ends, whichever comes first.
            int chunkEnd = writePos + rampRemaining * -2089601091;
            if (chunkEnd > endIdx) {
                chunkEnd = endIdx;
            }
            // Bookkeeping pair with the subtract after mixing. Example: rampRemaining 30, writePos
            // 0, mixed to 30 leaves 30 + 0 - 30 = 0.
            rampRemaining += writePos * 1173896085;
            if (rate * -2046994253 == 256 && (position * 998702175 & 0xff) == 0) {
                if (SoundMixer.stereo) {
                    writePos = mixStereoRampForward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                            leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this);
                } else {
                    writePos = mixMonoRampForward(((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, volume * 805347649,
                            volumeStep * -1992860879, 0, chunkEnd, endPosition, this);
                }
            } else if (SoundMixer.stereo) {
                writePos = mixInterpolatedStereoRampForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                        leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this,
                        rate * -2046994253, silence);
            } else {
                writePos = mixInterpolatedMonoRampForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, volume * 805347649, volumeStep * -1992860879,
                        0, chunkEnd, endPosition, this, rate * -2046994253, silence);
            }
            rampRemaining -= writePos * 1173896085;
            if (rampRemaining * -2089601091 != 0) {
                return writePos;
            }
            // With the ramp done, prepareRamp decides whether this call stops and reports the
            // buffer as filled.
            if (prepareRamp(-1155908548)) {
                return endIdx;
            }
        }
        // Rate 256 with a zero fraction selects the whole-sample mixers. Other rates interpolate
        // and pass silence for the blend past endPosition.
        if (rate * -2046994253 == 256 && (position * 998702175 & 0xff) == 0) {
            if (SoundMixer.stereo) {
                return mixStereoFixedForward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                        endPosition, this);
            }
            return mixMonoFixedForward(((FloatSampleSource) sound).getSamples(), out, position * 998702175, writePos,
                    volume * 805347649, 0, endIdx, endPosition, this);
        }
        if (SoundMixer.stereo) {
            return mixInterpolatedStereoFixedForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                    position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                    endPosition, this, rate * -2046994253, silence);
        }
        return mixInterpolatedMonoForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                position * 998702175, writePos, volume * 805347649, 0, endIdx, endPosition, this,
                rate * -2046994253, silence);
    }

    /**
     * Same steps as mixBufferNegative: ramped chunks while rampRemaining is positive, then a
     * constant-gain downward mix to endIdx or down to endPosition.
     */
    int mixBufferNegativeAlt(int[] out, int writePos, int endPosition, int endIdx, float silence) {
        while (rampRemaining * -2089601091 > 0) {
            // The chunk covers the frames left in the ramp, capped by endIdx.
            int chunkEnd = writePos + rampRemaining * -2089601091;
            if (chunkEnd > endIdx) {
                chunkEnd = endIdx;
            }
            rampRemaining += writePos * 1173896085;
            // The whole-sample backward mixers apply only when the rate is exactly -256 and the
            // position has no fraction.
            if (rate * -2046994253 == -256 && (position * 998702175 & 0xff) == 0) {
                if (SoundMixer.stereo) {
                    writePos = mixStereoRampBackward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                            leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this);
                } else {
                    writePos = mixMonoRampBackward(((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, volume * 805347649,
                            volumeStep * -1992860879, 0, chunkEnd, endPosition, this);
                }
            } else if (SoundMixer.stereo) {
                writePos = mixInterpolatedStereoRampReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                        leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this,
                        rate * -2046994253, silence);
            } else {
                writePos = mixInterpolatedMonoRampReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, volume * 805347649, volumeStep * -1992860879,
                        0, chunkEnd, endPosition, this, rate * -2046994253, silence);
            }
            rampRemaining -= writePos * 1173896085;
            if (rampRemaining * -2089601091 != 0) {
                // Stopping before the ramp ended means the mixer reached endIdx or endPosition, so
                // the caller takes over.
                return writePos;
            }
            if (prepareRamp(-1155908548)) {
                return endIdx;
            }
        }
        // Constant-gain backward mix after any ramp: whole-sample when stepping exactly one sample
        // down, interpolated otherwise.
        if (rate * -2046994253 == -256 && (position * 998702175 & 0xff) == 0) {
            if (SoundMixer.stereo) {
                return mixStereoFixedBackward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                        endPosition, this);
            }
            return mixMonoFixedBackward(((FloatSampleSource) sound).getSamples(), out, position * 998702175,
                    writePos, volume * 805347649, 0, endIdx, endPosition, this);
        }
        if (SoundMixer.stereo) {
            return mixInterpolatedStereoFixedReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                    position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                    endPosition, this, rate * -2046994253, silence);
        }
        return mixInterpolatedMonoFixedReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                position * 998702175, writePos, volume * 805347649, 0, endIdx, endPosition, this,
                rate * -2046994253, silence);
    }

    /**
     * Mixes the same way as mixMonoRampBackward: whole samples downward with a gain ramp stored in
     * volume, and leftVolume and rightVolume advanced for the same frames.
     */
    static int mixMonoRampBackwardAlt(float[] in, int[] out, int pos, int iOut, int gain, int gainStep, int end,
            int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        gain <<= 2;
        gainStep <<= 2;
        gain *= 128;
        gainStep *= 128;
        // pos - limitS + 1 frames to the limit sample inclusive, capped by limitB.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // The stereo gain fields move by their steps times the frame count so all ramp state
        // agrees.
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * (end - iOut) * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * (end - iOut) * -802562805;
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
        }
        // The ramped gain returns to volume with the 512 scale undone.
        voice.volume = (gain / 128 >> 2) * 1989996225;
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixMonoFixedForward: whole samples upward with one constant gain,
     * until limitS or limitB.
     */
    static int mixMonoFixedForwardAlt(float[] in, int[] out, int pos, int iOut, int gain, int end, int limitB,
            int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        gain <<= 2;
        gain *= 128;
        // limitS - pos frames remain before the limit sample.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            out[iOut++] += in[pos++] * gain;
            out[iOut++] += in[pos++] * gain;
            out[iOut++] += in[pos++] * gain;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
        }
        // The position resumes at the next unread sample, with a zero fraction.
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixStereoFixedForward: whole samples upward into interleaved frames
     * with constant left and right gains.
     */
    static int mixStereoFixedForwardAlt(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int end, int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        lGain <<= 2;
        rGain <<= 2;
        lGain *= 128;
        rGain *= 128;
        // Frames to the limit sample, capped by the buffer end.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        // Indexes are doubled for the interleaved buffer, and the unrolled loop needs eight ints
        // left.
        iOut <<= 1;
        end <<= 1;
        end -= 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        // The position is the next unread sample. The return value is the frame index after the
        // last frame.
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixStereoFixedForward: a constant-gain stereo mix of whole samples
     * read upward.
     */
    static int mixStereoFixedForwardAltB(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int end, int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        lGain <<= 2;
        rGain <<= 2;
        lGain *= 128;
        rGain *= 128;
        // Example: iOut 0, pos 3, limitS 20 and limitB 8 give end 8, because the buffer end is
        // reached before the limit.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        end -= 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        // In that example pos ends at 11 and the stored position is 11 << 8.
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixStereoFixedForward: whole samples upward, each added to both
     * interleaved slots with constant gains.
     */
    static int mixStereoFixedForwardAltC(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int end, int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        // Both gains are scaled by 512, the same scale the interpolated stereo mixers reach.
        lGain <<= 2;
        rGain <<= 2;
        lGain *= 128;
        rGain *= 128;
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        end -= 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        // The stored position is the next unread whole sample.
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixStereoFixedForward: a non-interpolated, constant-gain stereo mix
     * upward from pos.
     */
    static int mixStereoFixedForwardAltD(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int end, int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        lGain <<= 2;
        rGain <<= 2;
        lGain *= 128;
        rGain *= 128;
        // Frames until limitS or the buffer end, whichever is nearer.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        // With end doubled and reduced by 6, the unrolled loop runs only while eight or more ints
        // remain.
        end -= 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixInterpolatedStereoRampForward: an interpolated stereo mix upward
     * whose left and right gains ramp per frame, with volume advanced by volumeStep for each frame
     * written.
     */
    static int mixInterpolatedStereoRampForwardAlt(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice,
            int dir, float silence) {
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Paired with the add after the loops, so the net change in volume is volumeStep times the
        // frames written.
        voice.volume -= voice.volumeStep * -1992860879 * iOut * 1989996225;
        // The steps that keep in[i + 1] before the limit sample, or limitB when dir is zero.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // The second count runs in frames up to limitS, so iOut is halved back first.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        iOut >>= 1;
        voice.volume += voice.volumeStep * -1992860879 * iOut * 1989996225;
        // Only the 128 scale is undone, because the gains were never shifted by 2 here.
        voice.leftVolume = lGain / 128 * 1764415745;
        voice.rightVolume = rGain / 128 * -802562805;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Interpolated stereo mix downward with constant gains. The backward dispatchers use it when
     * rate is not -256 or the position has a fraction. Each frame blends in[i - 1] toward in[i].
     * After the last full pair, the sample at pS >> 8 is blended from silence until pS drops below
     * limitS.
     */
    static int mixInterpolatedStereoFixedReverse(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        lGain *= 128;
        rGain *= 128;
        // With dir negative, this counts the steps that keep pS at or above limitS + 256. Example:
        // limitS 0, pS 1024 and dir -256 give (0 + 256 - 1024 - 256) / -256 = 4 frames, at 1024,
        // 768, 512 and 256.
        if (dir == 0 || (end = iOut + (limitS + 256 - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i - 1];
            sCur = sCur * 256.0F + (in[i] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // Continuing the example, pS 0 gives (0 - 0 - 256) / -256 = 1 frame, which is silence
        // times 256 because the fraction is zero.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = silence * 256.0F + (in[pS >> 8] - silence) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // The stored position can drop below limitS, which callers read as crossing the lower
        // boundary.
        voice.position = pS * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixInterpolatedMonoForward: a constant-gain interpolated mono mix
     * upward, blending toward silence past the last sample before limitS.
     */
    static int mixInterpolatedMonoForwardAltB(float sCur, int i, float[] in, int[] out, int pS, int iOut, int gain,
            int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        gain *= 128;
        // The first-leg steps keep pS below limitS - 256 so in[i + 1] is always readable.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            out[iOut++] += (int) ((sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff)) * gain) >> 6;
            pS += dir;
        }
        // The second leg runs to limitS itself and blends the last sample toward silence.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            sCur = in[pS >> 8];
            out[iOut++] += (int) ((sCur * 256.0F + (silence - sCur) * (pS & 0xff)) * gain) >> 6;
            pS += dir;
        }
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Mixes forward from writePos toward endIdx and stops early once the position reaches
     * endPosition, a 24.8 limit. silence is the value blended with past endPosition. While
     * rampRemaining is positive, frames are mixed in chunks with ramped gains; after that, constant
     * gains are used. Returns the next frame index to write.
     */
    int mixBufferPositive(int[] out, int writePos, int endPosition, int endIdx, float silence) {
        // Ramped chunks run until the ramp counter reaches zero. Each chunk covers at most the
        // frames left in the ramp.
        while (rampRemaining * -2089601091 > 0) {
            int chunkEnd = writePos + rampRemaining * -2089601091;
            if (chunkEnd > endIdx) {
                chunkEnd = endIdx;
            }
            // The start index is added here and the end index is subtracted after mixing, so
            // rampRemaining drops by exactly the number of frames written. Example: rampRemaining 100,
            // writePos 40, mixed up to 90 leaves 100 + 40 - 90 = 50.
            rampRemaining += writePos * 1173896085;
            // Whole-sample mixers are used only when each frame advances exactly one sample (rate
            // 256) from a position with no fraction. Any other rate, or a fractional start, goes
            // through the interpolating mixers.
            if (rate * -2046994253 == 256 && (position * 998702175 & 0xff) == 0) {
                if (SoundMixer.stereo) {
                    writePos = mixStereoRampForward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                            leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this);
                } else {
                    writePos = mixMonoRampForward(((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, volume * 805347649,
                            volumeStep * -1992860879, 0, chunkEnd, endPosition, this);
                }
            } else if (SoundMixer.stereo) {
                writePos = mixInterpolatedStereoRampForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                        leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this,
                        rate * -2046994253, silence);
            } else {
                writePos = mixInterpolatedMonoRampForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, volume * 805347649, volumeStep * -1992860879,
                        0, chunkEnd, endPosition, this, rate * -2046994253, silence);
            }
            rampRemaining -= writePos * 1173896085;
            // A nonzero remainder means the mixer stopped early at endIdx or at endPosition. The
            // caller then checks the stored position to tell which.
            if (rampRemaining * -2089601091 != 0) {
                return writePos;
            }
            // When prepareRamp returns true, the rest of the buffer counts as written and endIdx
            // is returned. Otherwise the while condition decides whether another ramp chunk
            // follows.
            if (prepareRamp(-1155908548)) {
                return endIdx;
            }
        }
        // These mixers stop at the last whole sample before endPosition and never blend with
        // silence.
        if (rate * -2046994253 == 256 && (position * 998702175 & 0xff) == 0) {
            if (SoundMixer.stereo) {
                return mixStereoFixedForward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                        endPosition, this);
            }
            return mixMonoFixedForward(((FloatSampleSource) sound).getSamples(), out, position * 998702175, writePos,
                    volume * 805347649, 0, endIdx, endPosition, this);
        }
        // Interpolated constant-gain mix for any other rate, passing silence for the blend past
        // endPosition.
        if (SoundMixer.stereo) {
            return mixInterpolatedStereoFixedForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                    position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                    endPosition, this, rate * -2046994253, silence);
        }
        return mixInterpolatedMonoForward(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                position * 998702175, writePos, volume * 805347649, 0, endIdx, endPosition, this,
                rate * -2046994253, silence);
    }

    /**
     * Mixes the same way as mixInterpolatedStereoFixedForward: constant-gain interpolated stereo
     * upward to limitS or the buffer end.
     */
    static int mixInterpolatedStereoFixedForwardAltB(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        lGain *= 128;
        rGain *= 128;
        // The steps keeping in[i + 1] before the limit sample. A zero dir fills to limitB.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // Second leg from the current frame to limitS, blending toward silence.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // The stored position can pass limitS by part of a step.
        voice.position = pS * -4300897;
        return iOut >> 1;
    }

    /**
     * Follows the same steps as renderSamples, with different arguments to finishRamp and unlink.
     * A silent voice with no ramp is only advanced. Otherwise the sample edges are checked,
     * endless or counted loops run with ping-pong turns or wraps, and a final pass plays to the
     * sample edge.
     */
    @Override
    public synchronized void renderSamplesInterleaved(int[] out, int offset, int samplesRemaining)
            throws IllegalStateException {
        if (targetVolume * -729359739 == 0 && rampRemaining * -2089601091 == 0) {
            advance(samplesRemaining);
        } else {
            // The loop bounds and sample end are shifted into 24.8 so they compare directly with
            // position.
            int loopStartPos = loopStart * 717023337 << 8;
            int loopEndPos = loopEnd * -1378802865 << 8;
            int sampleEnd = ((FloatSampleSource) sound).getHeight() << 8;
            int loopLength = loopEndPos - loopStartPos;
            // A loop of zero or negative length clears loopCount, so no division by loopLength
            // happens below.
            if (loopLength <= 0) {
                loopCount = 0;
            }
            int writePos = offset;
            int end = offset + samplesRemaining;
            // A position before the sample ends a voice that is not moving forward. A
            // forward-moving voice is clamped to 0.
            if (position * 998702175 < 0) {
                if (rate * -2046994253 <= 0) {
                    finishRamp(-2038856696);
                    unlink(765012550);
                    return;
                }
                position = 0;
            }
            // At or past the end, a forward or stopped voice ends. A backward one restarts at the
            // last 24.8 step inside the sample.
            if (position * 998702175 >= sampleEnd) {
                if (rate * -2046994253 >= 0) {
                    finishRamp(-1932618794);
                    unlink(-779148464);
                    return;
                }
                position = (sampleEnd - 1) * -4300897;
            }
            // A negative loop count loops forever.
            if (loopCount * 1374805279 < 0) {
                // Ping-pong: each pass runs to a loop edge, the overshoot is mirrored back inside,
                // and the rate flips. A voice already moving backward first heads to loopStart.
                if (pingPong) {
                    if (rate * -2046994253 < 0) {
                        writePos = mixBufferNegative(out, offset, loopStartPos, end,
                                ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                        if (position * 998702175 >= loopStartPos) {
                            return;
                        }
                        // Mirror about the loop start. Example: loopStartPos 256 and position 200
                        // give 512 - 1 - 200 = 311.
                        position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                        rate = -(rate * 1);
                    }
                    while (true) {
                        writePos = mixBufferPositive(out, writePos, loopEndPos, end,
                                ((FloatSampleSource) sound).getSamples()[loopEnd * -1378802865 - 1]);
                        if (position * 998702175 < loopEndPos) {
                            return;
                        }
                        // Mirror about the loop end. Example: loopEndPos 1024 and position 1100
                        // give 2048 - 1 - 1100 = 947.
                        position = (loopEndPos + loopEndPos - 1 - position * 998702175) * -4300897;
                        rate = -(rate * 1);
                        writePos = mixBufferNegative(out, writePos, loopStartPos, end,
                                ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                        if (position * 998702175 >= loopStartPos) {
                            return;
                        }
                        position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                        rate = -(rate * 1);
                    }
                }
                // Plain backward looping. The blend past loopStartPos goes toward the sample at
                // loopEnd - 1, where playback wraps.
                if (rate * -2046994253 < 0) {
                    while (true) {
                        writePos = mixBufferNegative(out, writePos, loopStartPos, end,
                                ((FloatSampleSource) sound).getSamples()[loopEnd * -1378802865 - 1]);
                        if (position * 998702175 >= loopStartPos) {
                            return;
                        }
                        // Example: loopStartPos 256, loopEndPos 1024, length 768 and position 200
                        // give 1023 - (823 % 768) = 968.
                        position = (loopEndPos - 1 - (loopEndPos - 1 - position * 998702175) % loopLength)
                                * -4300897;
                    }
                }
                while (true) {
                    writePos = mixBufferPositive(out, writePos, loopEndPos, end,
                            ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                    if (position * 998702175 < loopEndPos) {
                        return;
                    }
                    // Example: loopStartPos 256, length 768 and position 1100 give 256 + 844 % 768
                    // = 332.
                    position = (loopStartPos + (position * 998702175 - loopStartPos) % loopLength) * -4300897;
                }
            }
            // Counted looping. Breaking out leads to the final pass to the sample edge, and a
            // return means the buffer is full.
            loops: {
                if (loopCount * 1374805279 > 0) {
                    if (pingPong) {
                        if (rate * -2046994253 < 0) {
                            writePos = mixBufferNegative(out, offset, loopStartPos, end,
                                    ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                            rate = -(rate * 1);
                            // This ping-pong turn uses one loop. At zero the voice continues
                            // backward to sample 0 without another mirror.
                            if ((loopCount -= -838770977) * 1374805279 == 0) {
                                break loops;
                            }
                        }
                        do {
                            writePos = mixBufferPositive(out, writePos, loopEndPos, end,
                                    ((FloatSampleSource) sound).getSamples()[loopEnd * -1378802865 - 1]);
                            if (position * 998702175 < loopEndPos) {
                                return;
                            }
                            position = (loopEndPos + loopEndPos - 1 - position * 998702175) * -4300897;
                            rate = -(rate * 1);
                            // After an end turn, reaching zero leaves the rate negative for the
                            // final pass.
                            if ((loopCount -= -838770977) * 1374805279 == 0) {
                                break;
                            }
                            writePos = mixBufferNegative(out, writePos, loopStartPos, end,
                                    ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                            rate = -(rate * 1);
                        } while ((loopCount -= -838770977) * 1374805279 != 0);
                    } else {
                        if (rate * -2046994253 < 0) {
                            while (true) {
                                writePos = mixBufferNegative(out, writePos, loopStartPos, end,
                                        ((FloatSampleSource) sound).getSamples()[loopEnd * -1378802865 - 1]);
                                if (position * 998702175 >= loopStartPos) {
                                    return;
                                }
                                // The whole loop lengths run below loopEndPos - 1. This is at
                                // least 1 once loopStartPos has been crossed.
                                int wraps = (loopEndPos - 1 - position * 998702175) / loopLength;
                                // With no more loops left than wraps, position moves up by only
                                // loopCount lengths and the final pass continues downward.
                                if (wraps >= loopCount * 1374805279) {
                                    position += loopLength * loopCount * 1374805279 * -4300897;
                                    loopCount = 0;
                                    break loops;
                                }
                                position += loopLength * wraps * -4300897;
                                loopCount -= wraps * -838770977;
                            }
                        }
                        while (true) {
                            writePos = mixBufferPositive(out, writePos, loopEndPos, end,
                                    ((FloatSampleSource) sound).getSamples()[loopStart * 717023337]);
                            if (position * 998702175 < loopEndPos) {
                                return;
                            }
                            // The whole loop lengths run past loopStartPos. This is at least 1
                            // once loopEndPos has been crossed.
                            int wraps = (position * 998702175 - loopStartPos) / loopLength;
                            // When the loops are used up, position drops by only loopCount lengths
                            // and the final pass plays forward to the sample end.
                            if (wraps >= loopCount * 1374805279) {
                                position -= loopLength * loopCount * 1374805279 * -4300897;
                                loopCount = 0;
                                break;
                            }
                            position -= loopLength * wraps * -4300897;
                            loopCount -= wraps * -838770977;
                        }
                    }
                }
            }
            // Final pass toward the sample edge in the current direction, fading toward 0.0 past
            // the last sample. Reaching the edge ends the voice.
            if (rate * -2046994253 < 0) {
                mixBufferNegative(out, writePos, 0, end, 0.0F);
                if (position * 998702175 < 0) {
                    position = 4300897;
                    finishRamp(-2119036075);
                    unlink(1186092408);
                }
            } else {
                mixBufferPositive(out, writePos, sampleEnd, end, 0.0F);
                // Clamping to sampleEnd drops the overshoot before the voice is finished and
                // unlinked.
                if (position * 998702175 >= sampleEnd) {
                    position = sampleEnd * -4300897;
                    finishRamp(-1862429338);
                    unlink(-2117575206);
                }
            }
        }
    }

    /**
     * Mixes the same way as mixInterpolatedStereoFixedForward: constant left and right gains on
     * interpolated samples read upward.
     */
    static int mixInterpolatedStereoFixedForwardAltC(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        lGain *= 128;
        rGain *= 128;
        // The first leg stops before in[i + 1] would reach the limit sample. A zero dir fills to
        // limitB.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // The second leg, in frames, runs up to limitS with the blend toward silence.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        voice.position = pS * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixInterpolatedStereoFixedForward: an interpolated stereo mix upward
     * with constant gains.
     */
    static int mixInterpolatedStereoFixedForwardAltD(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        lGain *= 128;
        rGain *= 128;
        // Example: limitS 1024, pS 0 and dir 512 give (1024 - 0 + 512 - 257) / 512 = 2 frames, at
        // 0 and 512.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // Continuing the example, pS 1024 is already at limitS, so (1024 - 1024 + 511) / 512 = 0
        // frames.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        voice.position = pS * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixInterpolatedStereoFixedForward: constant-gain interpolated stereo
     * read upward until limitS or limitB.
     */
    static int mixInterpolatedStereoFixedForwardAltE(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        lGain *= 128;
        rGain *= 128;
        // The steps that keep pS below limitS - 256, or limitB for a zero dir.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // The remaining frames up to limitS blend the last in-range sample toward silence.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // The stored position is where the caller checks for a crossed boundary.
        voice.position = pS * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixInterpolatedStereoFixedReverse: an interpolated stereo mix downward
     * with constant gains, blending from silence once the last full pair is used.
     */
    static int mixInterpolatedStereoFixedReverseAlt(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        lGain *= 128;
        rGain *= 128;
        // The steps that keep in[i - 1] at or above the limit sample while dir is negative.
        if (dir == 0 || (end = iOut + (limitS + 256 - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i - 1];
            sCur = sCur * 256.0F + (in[i] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // The second count runs down to limitS in frames.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = silence * 256.0F + (in[pS >> 8] - silence) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        voice.position = pS * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixInterpolatedStereoFixedReverse: constant-gain interpolated stereo
     * moving downward with a negative dir.
     */
    static int mixInterpolatedStereoFixedReverseAltB(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        lGain *= 128;
        rGain *= 128;
        // Example: limitS 256, pS 768 and dir -128 give (256 + 256 - 768 - 128) / -128 = 3 frames,
        // at 768, 640 and 512.
        if (dir == 0 || (end = iOut + (limitS + 256 - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i - 1];
            sCur = sCur * 256.0F + (in[i] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        // Continuing the example, pS 384 gives (256 - 384 - 128) / -128 = 2 frames, at 384 and
        // 256.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = silence * 256.0F + (in[pS >> 8] - silence) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            pS += dir;
        }
        voice.position = pS * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixMonoRampForward: whole samples upward with a gain ramp stored in
     * volume, and the stereo gain fields advanced for the same frames.
     */
    static int mixMonoRampForwardAlt(float[] in, int[] out, int pos, int iOut, int gain, int gainStep, int end,
            int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        gain <<= 2;
        gainStep <<= 2;
        gain *= 128;
        gainStep *= 128;
        // limitS - pos frames remain before the limit sample, capped by limitB.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        // leftVolume and rightVolume move by their steps times the frames about to be written.
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * (end - iOut) * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * (end - iOut) * -802562805;
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
        }
        // The ramped gain returns to volume with the 512 scale undone.
        voice.volume = (gain / 128 >> 2) * 1989996225;
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixMonoRampForward: a non-interpolated mono mix upward with a
     * per-frame gain step.
     */
    static int mixMonoRampForwardAltB(float[] in, int[] out, int pos, int iOut, int gain, int gainStep, int end,
            int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        gain <<= 2;
        gainStep <<= 2;
        gain *= 128;
        gainStep *= 128;
        // Example: iOut 0, pos 4, limitS 7 and limitB 64 give 3 frames, so the unrolled loop is
        // skipped and the tail writes all three.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * (end - iOut) * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * (end - iOut) * -802562805;
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
        }
        // The final gain is stored back so the next call continues the ramp.
        voice.volume = (gain / 128 >> 2) * 1989996225;
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixMonoRampForward: whole-sample mono upward with a ramped gain.
     */
    static int mixMonoRampForwardAltC(float[] in, int[] out, int pos, int iOut, int gain, int gainStep, int end,
            int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        gain <<= 2;
        gainStep <<= 2;
        gain *= 128;
        gainStep *= 128;
        // Frames to the limit sample, capped by the buffer end.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * (end - iOut) * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * (end - iOut) * -802562805;
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos++] * gain;
            gain += gainStep;
        }
        // volume receives the ramped gain, and position the next unread whole sample.
        voice.volume = (gain / 128 >> 2) * 1989996225;
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Non-interpolated stereo mix downward with ramped gains. The backward dispatchers use it when
     * rate is exactly -256 and the position has no fraction. Each whole sample read downward feeds
     * one interleaved frame, and both gains step after their channel.
     */
    static int mixStereoRampBackward(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice) {
        // The fractions are dropped. Reading runs from whole sample pos down to whole sample
        // limitS inclusive.
        pos >>= 8;
        limitS >>= 8;
        lGain <<= 2;
        rGain <<= 2;
        lStep <<= 2;
        rStep <<= 2;
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // pos - limitS + 1 frames reach down to the limit sample inclusive, capped by the buffer
        // end.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // volume advances by volumeStep for each frame about to be written, so the mono-mode gain
        // stays in step.
        voice.volume += voice.volumeStep * -1992860879 * (end - iOut) * 1989996225;
        iOut <<= 1;
        end <<= 1;
        // Four interleaved frames per pass while at least eight ints remain.
        end -= 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        // The ramped gains are stored back with the 512 scale undone.
        voice.leftVolume = (lGain / 128 >> 2) * 1764415745;
        voice.rightVolume = (rGain / 128 >> 2) * -802562805;
        // The position is one whole sample below the last sample read.
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes backward from writePos toward endIdx and stops early once the position drops below
     * endPosition, a 24.8 limit. silence is blended with past endPosition. While rampRemaining is
     * positive, frames are mixed in ramp chunks. After that, constant gains are used. Returns the
     * next frame index to write.
     */
    int mixBufferNegative(int[] out, int writePos, int endPosition, int endIdx, float silence) {
        while (rampRemaining * -2089601091 > 0) {
            // Each chunk covers at most the frames left in the ramp, capped by the buffer end.
            int chunkEnd = writePos + rampRemaining * -2089601091;
            if (chunkEnd > endIdx) {
                chunkEnd = endIdx;
            }
            // Same bookkeeping as the forward case: rampRemaining drops by the number of frames
            // written in this chunk.
            rampRemaining += writePos * 1173896085;
            // The whole-sample backward mixers need a rate of exactly -256 and a position with no
            // fraction. Other rates interpolate.
            if (rate * -2046994253 == -256 && (position * 998702175 & 0xff) == 0) {
                if (SoundMixer.stereo) {
                    writePos = mixStereoRampBackward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                            leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this);
                } else {
                    writePos = mixMonoRampBackward(((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, volume * 805347649,
                            volumeStep * -1992860879, 0, chunkEnd, endPosition, this);
                }
            } else if (SoundMixer.stereo) {
                writePos = mixInterpolatedStereoRampReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                        leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this,
                        rate * -2046994253, silence);
            } else {
                writePos = mixInterpolatedMonoRampReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, volume * 805347649, volumeStep * -1992860879,
                        0, chunkEnd, endPosition, this, rate * -2046994253, silence);
            }
            rampRemaining -= writePos * 1173896085;
            // A nonzero remainder means the mixer stopped early at endIdx or below endPosition,
            // and the caller checks the stored position.
            if (rampRemaining * -2089601091 != 0) {
                return writePos;
            }
            // When prepareRamp returns true, endIdx is returned and the caller treats the buffer
            // as filled. Otherwise the while condition decides whether another ramp chunk follows.
            if (prepareRamp(-1155908548)) {
                return endIdx;
            }
        }
        // Constant-gain backward mix after any ramp. Whole-sample mixers stop at endPosition's
        // sample without blending.
        if (rate * -2046994253 == -256 && (position * 998702175 & 0xff) == 0) {
            if (SoundMixer.stereo) {
                return mixStereoFixedBackward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                        endPosition, this);
            }
            return mixMonoFixedBackward(((FloatSampleSource) sound).getSamples(), out, position * 998702175,
                    writePos, volume * 805347649, 0, endIdx, endPosition, this);
        }
        // Interpolated backward mixers take silence for the blend below the last full pair.
        if (SoundMixer.stereo) {
            return mixInterpolatedStereoFixedReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                    position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                    endPosition, this, rate * -2046994253, silence);
        }
        return mixInterpolatedMonoFixedReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                position * 998702175, writePos, volume * 805347649, 0, endIdx, endPosition, this,
                rate * -2046994253, silence);
    }

    /**
     * Mixes the same way as mixMonoRampBackward: whole-sample mono downward with the gain ramp
     * stored in volume.
     */
    static int mixMonoRampBackwardAltB(float[] in, int[] out, int pos, int iOut, int gain, int gainStep, int end,
            int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        gain <<= 2;
        gainStep <<= 2;
        gain *= 128;
        gainStep *= 128;
        // pos - limitS + 1 frames to the limit sample inclusive, capped by limitB.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // The stereo gain fields advance by their steps times the frames written, so all ramp
        // state agrees.
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * (end - iOut) * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * (end - iOut) * -802562805;
        end -= 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
        }
        end += 3;
        while (iOut < end) {
            out[iOut++] += in[pos--] * gain;
            gain += gainStep;
        }
        // The gain is stored back with the 512 scale undone.
        voice.volume = (gain / 128 >> 2) * 1989996225;
        voice.position = (pos << 8) * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixStereoRampBackward: whole samples downward into interleaved frames
     * with per-frame left and right gain ramps.
     */
    static int mixStereoRampBackwardAltB(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        lGain <<= 2;
        rGain <<= 2;
        lStep <<= 2;
        rStep <<= 2;
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Frames to the limit sample inclusive, capped by the buffer end.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // volume advances by volumeStep times the frames about to be written.
        voice.volume += voice.volumeStep * -1992860879 * (end - iOut) * 1989996225;
        iOut <<= 1;
        end <<= 1;
        end -= 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        // The ramped gains are stored back in their unscaled form.
        voice.leftVolume = (lGain / 128 >> 2) * 1764415745;
        voice.rightVolume = (rGain / 128 >> 2) * -802562805;
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Interpolated mono mix downward with a constant gain. The backward dispatchers use it when
     * rate is not -256 or the position has a fraction. The first loop blends in[i - 1] toward
     * in[i]. The second blends from silence toward the sample at pS >> 8 until pS drops below
     * limitS.
     */
    static int mixInterpolatedMonoFixedReverse(float sCur, int i, float[] in, int[] out, int pS, int iOut, int gain,
            int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        gain *= 128;
        // The steps that keep pS at or above limitS + 256, so in[i - 1] is never below the limit
        // sample. A zero dir fills to limitB.
        if (dir == 0 || (end = iOut + (limitS + 256 - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i - 1];
            out[iOut++] += (int) ((sCur * 256.0F + (in[i] - sCur) * (pS & 0xff)) * gain) >> 6;
            pS += dir;
        }
        // The second leg runs down to limitS itself.
        if (dir == 0 || (end = iOut + (limitS - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        sCur = silence;
        while (iOut < end) {
            out[iOut++] += (int) ((sCur * 256.0F + (in[pS >> 8] - sCur) * (pS & 0xff)) * gain) >> 6;
            pS += dir;
        }
        // The stored position may fall below limitS, which callers read as the boundary being
        // crossed.
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixStereoRampBackward: a non-interpolated stereo mix downward with
     * ramped left and right gains.
     */
    static int mixStereoRampBackwardAltC(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        lGain <<= 2;
        rGain <<= 2;
        lStep <<= 2;
        rStep <<= 2;
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Example: pos 6, limitS 6 and iOut 0 give 1 frame, which reads only in[6].
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // volume moves by volumeStep for each frame about to be written.
        voice.volume += voice.volumeStep * -1992860879 * (end - iOut) * 1989996225;
        iOut <<= 1;
        end <<= 1;
        end -= 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        // The gains are stored back so the next call resumes the ramp.
        voice.leftVolume = (lGain / 128 >> 2) * 1764415745;
        voice.rightVolume = (rGain / 128 >> 2) * -802562805;
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixStereoRampBackward: whole samples downward with per-frame gain
     * ramps on both channels.
     */
    static int mixStereoRampBackwardAltD(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice) {
        pos >>= 8;
        limitS >>= 8;
        lGain <<= 2;
        rGain <<= 2;
        lStep <<= 2;
        rStep <<= 2;
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Frames from pos down to limitS inclusive, capped by limitB.
        if ((end = iOut + pos - (limitS - 1)) > limitB) {
            end = limitB;
        }
        // Advances the mono-mode gain for the same frame count as the stereo ramp.
        voice.volume += voice.volumeStep * -1992860879 * (end - iOut) * 1989996225;
        iOut <<= 1;
        end <<= 1;
        end -= 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos--];
            out[iOut++] += sCur * lGain;
            lGain += lStep;
            out[iOut++] += sCur * rGain;
            rGain += rStep;
        }
        // Undoing the 512 scale returns the gains to their stored units.
        voice.leftVolume = (lGain / 128 >> 2) * 1764415745;
        voice.rightVolume = (rGain / 128 >> 2) * -802562805;
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixInterpolatedMonoRampForward: an interpolated mono mix upward with
     * the gain ramp stored in volume, and leftVolume and rightVolume advanced for the frames
     * written.
     */
    static int mixInterpolatedMonoRampForwardAlt(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int gain, int gainStep, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        gain *= 128;
        gainStep *= 128;
        // Subtract here and add after the loops, so each stereo gain moves by its step times the
        // frames written.
        voice.leftVolume -= voice.leftVolumeStep * -1296691103 * iOut * 1764415745;
        voice.rightVolume -= voice.rightVolumeStep * -1688332931 * iOut * -802562805;
        // The first-leg steps keep in[i + 1] before the limit sample.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            out[iOut++] += (int) ((sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff)) * gain) >> 6;
            gain += gainStep;
            pS += dir;
        }
        // The second leg runs to limitS and blends toward silence.
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            sCur = in[pS >> 8];
            out[iOut++] += (int) ((sCur * 256.0F + (silence - sCur) * (pS & 0xff)) * gain) >> 6;
            gain += gainStep;
            pS += dir;
        }
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * iOut * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * iOut * -802562805;
        // The final ramped gain goes back into volume with the 128 scale undone.
        voice.volume = gain / 128 * 1989996225;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixInterpolatedStereoRampForward: interpolated stereo upward with
     * per-frame left and right gain ramps, with volume advanced by volumeStep per frame.
     */
    static int mixInterpolatedStereoRampForwardAltB(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice,
            int dir, float silence) {
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Paired with the add after the loops, so the net change is volumeStep times the frames
        // written.
        voice.volume -= voice.volumeStep * -1992860879 * iOut * 1989996225;
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // The second count is in frames, so iOut is halved first.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        iOut >>= 1;
        voice.volume += voice.volumeStep * -1992860879 * iOut * 1989996225;
        // Only the 128 pre-scale is undone for the interpolated path.
        voice.leftVolume = lGain / 128 * 1764415745;
        voice.rightVolume = rGain / 128 * -802562805;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Non-interpolated stereo mix with constant gains. The forward dispatchers use it when rate is
     * exactly 256 and the position has no fraction. Each whole sample read upward is added to both
     * slots of one interleaved frame. Returns the frame index after the last frame written.
     */
    static int mixStereoFixedForward(float sCur, float[] in, int[] out, int pos, int iOut, int lGain, int rGain,
            int end, int limitB, int limitS, FloatSampleVoice voice) {
        // The fractions are dropped, so reading covers whole samples pos up to limitS - 1.
        pos >>= 8;
        limitS >>= 8;
        // Both gains are scaled by 512, the same output level as the interpolated stereo mixers.
        lGain <<= 2;
        rGain <<= 2;
        lGain *= 128;
        rGain *= 128;
        // Frames to the limit sample, capped by the buffer end. Example: pos 0, limitS 3 and iOut
        // 5 give end 8.
        if ((end = iOut + limitS - pos) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        // The unrolled loop runs while at least eight ints, which is four frames, remain.
        end -= 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        end += 6;
        while (iOut < end) {
            sCur = in[pos++];
            out[iOut++] += sCur * lGain;
            out[iOut++] += sCur * rGain;
        }
        // The position is the next unread whole sample, with a zero fraction.
        voice.position = (pos << 8) * -4300897;
        return iOut >> 1;
    }

    /**
     * Mixes the same way as mixInterpolatedStereoRampForward: interpolated stereo upward with
     * ramped left and right gains stored back at the end.
     */
    static int mixInterpolatedStereoRampForwardAltC(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice,
            int dir, float silence) {
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Together with the add after the loops, this moves volume by volumeStep times the frames
        // written.
        voice.volume -= voice.volumeStep * -1992860879 * iOut * 1989996225;
        if (dir == 0 || (end = iOut + (limitS - pS + dir - 257) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i];
            sCur = sCur * 256.0F + (in[i + 1] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // The second leg, in frames, runs up to limitS with a blend toward silence.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir - 1) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = in[pS >> 8];
            sCur = sCur * 256.0F + (silence - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        iOut >>= 1;
        voice.volume += voice.volumeStep * -1992860879 * iOut * 1989996225;
        // The gains are stored with the 128 scale undone.
        voice.leftVolume = lGain / 128 * 1764415745;
        voice.rightVolume = rGain / 128 * -802562805;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Mixes the same way as mixInterpolatedMonoRampReverse: interpolated mono downward with a
     * ramped gain in volume and the stereo gain fields advanced for the frames written.
     */
    static int mixInterpolatedMonoRampReverseAlt(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int gain, int gainStep, int end, int limitB, int limitS, FloatSampleVoice voice, int dir, float silence) {
        gain *= 128;
        gainStep *= 128;
        // Subtract now and add after the loops, so each stereo gain moves by its step times the
        // frames written.
        voice.leftVolume -= voice.leftVolumeStep * -1296691103 * iOut * 1764415745;
        voice.rightVolume -= voice.rightVolumeStep * -1688332931 * iOut * -802562805;
        // With dir negative, these steps keep in[i - 1] at or above the limit sample.
        if (dir == 0 || (end = iOut + (limitS + 256 - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i - 1];
            out[iOut++] += (int) ((sCur * 256.0F + (in[i] - sCur) * (pS & 0xff)) * gain) >> 6;
            gain += gainStep;
            pS += dir;
        }
        // The second leg runs down to limitS and blends from silence toward the sample at pS >> 8.
        if (dir == 0 || (end = iOut + (limitS - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        sCur = silence;
        while (iOut < end) {
            out[iOut++] += (int) ((sCur * 256.0F + (in[pS >> 8] - sCur) * (pS & 0xff)) * gain) >> 6;
            gain += gainStep;
            pS += dir;
        }
        voice.leftVolume += voice.leftVolumeStep * -1296691103 * iOut * 1764415745;
        voice.rightVolume += voice.rightVolumeStep * -1688332931 * iOut * -802562805;
        // The ramped gain is stored back in volume with the 128 scale undone.
        voice.volume = gain / 128 * 1989996225;
        voice.position = pS * -4300897;
        return iOut;
    }

    /**
     * Same steps as mixBufferNegative: ramped downward chunks while rampRemaining is positive,
     * then a constant-gain downward mix to endIdx or below endPosition.
     */
    int mixBufferNegativeAltB(int[] out, int writePos, int endPosition, int endIdx, float silence) {
        while (rampRemaining * -2089601091 > 0) {
            // Each chunk is limited to the frames left in the ramp and to the buffer end.
            int chunkEnd = writePos + rampRemaining * -2089601091;
            if (chunkEnd > endIdx) {
                chunkEnd = endIdx;
            }
            // Adding the start index here and subtracting the end index after mixing takes the
            // frames written off rampRemaining.
            rampRemaining += writePos * 1173896085;
            // The whole-sample mixers apply only at a rate of exactly -256 from a whole-sample
            // position.
            if (rate * -2046994253 == -256 && (position * 998702175 & 0xff) == 0) {
                if (SoundMixer.stereo) {
                    writePos = mixStereoRampBackward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                            leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this);
                } else {
                    writePos = mixMonoRampBackward(((FloatSampleSource) sound).getSamples(), out,
                            position * 998702175, writePos, volume * 805347649,
                            volumeStep * -1992860879, 0, chunkEnd, endPosition, this);
                }
            } else if (SoundMixer.stereo) {
                writePos = mixInterpolatedStereoRampReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421,
                        leftVolumeStep * -1296691103, rightVolumeStep * -1688332931, 0, chunkEnd, endPosition, this,
                        rate * -2046994253, silence);
            } else {
                writePos = mixInterpolatedMonoRampReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, volume * 805347649, volumeStep * -1992860879,
                        0, chunkEnd, endPosition, this, rate * -2046994253, silence);
            }
            rampRemaining -= writePos * 1173896085;
            // A ramp cut short by the buffer end or by endPosition returns to the caller.
            if (rampRemaining * -2089601091 != 0) {
                return writePos;
            }
            // When prepareRamp returns true, endIdx is returned so the caller treats the buffer as
            // filled.
            if (prepareRamp(-1155908548)) {
                return endIdx;
            }
        }
        // The constant-gain backward mix, chosen by rate, fraction and stereo mode.
        if (rate * -2046994253 == -256 && (position * 998702175 & 0xff) == 0) {
            if (SoundMixer.stereo) {
                return mixStereoFixedBackward(0.0F, ((FloatSampleSource) sound).getSamples(), out,
                        position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                        endPosition, this);
            }
            return mixMonoFixedBackward(((FloatSampleSource) sound).getSamples(), out, position * 998702175,
                    writePos, volume * 805347649, 0, endIdx, endPosition, this);
        }
        if (SoundMixer.stereo) {
            return mixInterpolatedStereoFixedReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                    position * 998702175, writePos, leftVolume * 969287425, rightVolume * -994179421, 0, endIdx,
                    endPosition, this, rate * -2046994253, silence);
        }
        return mixInterpolatedMonoFixedReverse(0.0F, 0, ((FloatSampleSource) sound).getSamples(), out,
                position * 998702175, writePos, volume * 805347649, 0, endIdx, endPosition, this,
                rate * -2046994253, silence);
    }

    /**
     * Mixes the same way as mixInterpolatedStereoRampReverse: interpolated stereo downward with
     * per-frame left and right gain ramps, and volume advanced by volumeStep for each frame
     * written.
     */
    static int mixInterpolatedStereoRampReverseAltB(float sCur, int i, float[] in, int[] out, int pS, int iOut,
            int lGain, int rGain, int lStep, int rStep, int end, int limitB, int limitS, FloatSampleVoice voice,
            int dir, float silence) {
        lGain *= 128;
        lStep *= 128;
        rGain *= 128;
        rStep *= 128;
        // Paired with the add after the loops, so volume moves by volumeStep times the frames
        // written.
        voice.volume -= voice.volumeStep * -1992860879 * iOut * 1989996225;
        // Example: limitS 0, pS 600 and dir -200 give (0 + 256 - 600 - 200) / -200 = 2 frames, at
        // 600 and 400.
        if (dir == 0 || (end = iOut + (limitS + 256 - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        iOut <<= 1;
        end <<= 1;
        while (iOut < end) {
            i = pS >> 8;
            sCur = in[i - 1];
            sCur = sCur * 256.0F + (in[i] - sCur) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // Continuing the example, pS 200 gives (0 - 200 - 200) / -200 = 2 frames, at 200 and 0.
        if (dir == 0 || (end = (iOut >> 1) + (limitS - pS + dir) / dir) > limitB) {
            end = limitB;
        }
        end <<= 1;
        while (iOut < end) {
            sCur = silence * 256.0F + (in[pS >> 8] - silence) * (pS & 0xff);
            out[iOut++] += (int) (sCur * lGain) >> 6;
            lGain += lStep;
            out[iOut++] += (int) (sCur * rGain) >> 6;
            rGain += rStep;
            pS += dir;
        }
        // Converts back to frames for the volume bookkeeping and the return value.
        iOut >>= 1;
        voice.volume += voice.volumeStep * -1992860879 * iOut * 1989996225;
        // The gains are stored with the 128 scale undone, so the next call continues the ramp.
        voice.leftVolume = lGain / 128 * 1764415745;
        voice.rightVolume = rGain / 128 * -802562805;
        voice.position = pS * -4300897;
        return iOut;
    }
}
