/**
 * Plays one sample as a stream that a mixer can advance. It keeps a read position in 1/256-sample
 * units, a signed rate, loop bounds with a repeat count or endless looping, and a volume with left
 * and right gains that can glide toward new targets. Volume and pan setters either jump at once
 * through setVolumeAndPan or set per-sample steps and a remaining-sample count. advance or skip
 * then moves the gains by those steps, moves the position by samples times rate, and folds it back
 * into the loop or ends the stream at either edge. When a ramp runs out the gains are snapped to
 * their targets, and a static helper turns three script values into a queued request.
 */
public abstract class SampleStream extends AudioStream {
    /**
     * Per-sample change added to rightVolume while rampRemaining is positive. advance and skip
     * multiply it by the number of samples taken.
     */
    int rightVolumeStep;
    /**
     * Per-sample change added to volume during a ramp. prepareRamp sets it to a fixed step whose
     * sign points toward the target, or to zero when volume is already there.
     */
    int volumeStep;
    /**
     * Volume the stream is at or heading to. Integer.MIN_VALUE marks a fade-out: getVolume reports
     * it as 0, and the stream ends when the ramp finishes.
     */
    int targetVolume;
    /**
     * Pan handed to LeftChannelGain and RightChannelGain. getPan and its copies report any
     * negative value as -1.
     */
    int pan;
    /**
     * Current volume, moved toward targetVolume by volumeStep. The level readers shift it right by
     * 6, matching setVolume, which shifts a 0-255 level left by 6 (level 200 becomes 12800).
     */
    int volume;
    /**
     * Current left gain. The ramp code compares it with the gain LeftChannelGain gives for the
     * target to decide whether any stepping is still needed.
     */
    int leftVolume;
    /**
     * Current right gain, handled in the same way as leftVolume but through RightChannelGain.
     */
    int rightVolume;
    /**
     * Per-sample change added to leftVolume while a ramp runs.
     */
    int leftVolumeStep;
    /**
     * Read position in 1/256 of a sample; the playable range is 0 up to sampleCount() << 8.
     * setPosition also accepts -1, one unit before the start, which counts as outside the sample.
     */
    int position;
    /**
     * When true the loop plays back and forth, reversing rate at each loop edge instead of jumping
     * to the other edge.
     */
    boolean pingPong;
    /**
     * A negative value loops forever and zero plays straight through. A positive value repeats the
     * loop that many times; advance and skip lower it as loops complete, and clear it when the
     * loop is empty.
     */
    int loopCount;
    /**
     * Loop bounds in whole samples. advance and skip shift them left by 8 to compare them with
     * position.
     */
    int loopStart;
    int loopEnd;
    /**
     * Signed speed added to position once per sample advanced; the sign is the direction. A rate
     * of 256 moves one whole sample per sample advanced. setSpeed keeps the sign, and setReversed
     * keeps the magnitude.
     */
    int rate;
    /**
     * Samples left in the current ramp or fade; zero means the gains sit at their targets.
     */
    int rampRemaining;

    /**
     * Scales level by sqrt((16384 - pan) / 8192), since 0.0001220703125 is 1/8192, rounding half
     * up; a negative pan leaves level untouched. For pan 8192 and level 100 the result is 100, for
     * pan 0 it is (int)(141.42 + 0.5) = 141, and for pan 16384 it is 0.
     */
    static final int panScale(int level, int panValue) {
        return panValue < 0 ? level : (int) (level * Math.sqrt((16384 - panValue) * 0.0001220703125) + 0.5);
    }

    /**
     * Sets volume and both gains straight to the values for targetVolume and pan. Used when a ramp
     * ends or is cut short, so remainders lost to truncated steps never linger. The argument is
     * not read.
     */
    final void syncTargetsFromCurrent(int unused) {
        volume = 266232901 * targetVolume;
        leftVolume = LeftChannelGain.compute(targetVolume * -729359739, pan * 1761942061, -2047409335) * 1764415745;
        rightVolume = RightChannelGain.compute(targetVolume * -729359739, 1761942061 * pan, (byte) 123) * -802562805;
    }

    @Override
    final int level() {
        // Estimates a 0-255 loudness from the current volume and how much of the sample is left to
        // play.
        int result = -1878924349 * volume >> 6;
        // branch-free absolute value
        result = (result >>> 31) + (result ^ result >> 31);
        // With no loops left the level falls in proportion to how far the position has read. For a
        // 1000-sample sound at position 128000 of 256000, a level of 200 becomes 100.
        if (loopCount * 1374805279 == 0) {
            result -= result * position * 998702175 / (((ByteSampleSource) sound).sampleCount() << 8);
        } else if (loopCount * 1374805279 >= 0) {
            result -= 717023337 * loopStart * result / ((ByteSampleSource) sound).sampleCount();
        }
        // Clamped to 255, since a volume above 255 << 6 would otherwise exceed the byte range.
        return result > 255 ? 255 : result;
    }

    @Override
    final AudioStream firstSubStream() {
        // A single sample has no child streams, so each sub-stream accessor in this class returns
        // null.
        return null;
    }

    /**
     * First sets rate to its absolute value, then negates it when reversed is true, so the speed
     * is kept and only the direction changes. For example, rate -512 with reversed false becomes
     * 512. The second argument is not read.
     */
    public final synchronized void setReversed(boolean reversed, int unused) {
        rate = -314763653
                * ((rate * -2046994253 ^ -2046994253 * rate >> 31) + (-2046994253 * rate >>> 31));
        if (reversed) {
            rate = -(rate * 1);
        }
    }

    @Override
    final int peakLevel() {
        // Same computation as level(); these readers must stay identical.
        int result = -1878924349 * volume >> 6;
        // Absolute value without a branch: for negative x, x ^ (x >> 31) is -x - 1, and the sign
        // bit adds the 1 back.
        result = (result >>> 31) + (result ^ result >> 31);
        if (loopCount * 1374805279 == 0) {
            result -= result * position * 998702175 / (((ByteSampleSource) sound).sampleCount() << 8);
        } else if (loopCount * 1374805279 >= 0) {
            result -= 717023337 * loopStart * result / ((ByteSampleSource) sound).sampleCount();
        }
        return result > 255 ? 255 : result;
    }

    /**
     * True when position is negative (such as the -1 setPosition allows) or at or past
     * sampleCount() << 8.
     */
    public final synchronized boolean isOutsideSample() {
        if (position * 998702175 >= 0
                && 998702175 * position < ((ByteSampleSource) sound).sampleCount() << 8) {
            return false;
        }
        return true;
    }

    /**
     * Sets target volume and pan and jumps the current gains to them at once. Any ramp is
     * cancelled, including a fade-out, whose marker target is overwritten.
     */
    final synchronized void setVolumeAndPan(int newVolume, int newPan, int unused) {
        targetVolume = newVolume * -761721267;
        pan = -1085782619 * newPan;
        // The ramp is cleared before syncing so the next advance does not keep stepping the gains
        // away from the values just set.
        rampRemaining = 0;
        syncTargetsFromCurrent(1518646616);
    }

    public final synchronized int getVolume(int unused) {
        // Hides the fade-out marker by reporting 0. Callers that pass this back, such as setPan,
        // therefore re-target a fading stream to silence and cancel its fade.
        return Integer.MIN_VALUE == targetVolume * -729359739 ? 0 : -729359739 * targetVolume;
    }

    public final synchronized int getPan(int unused) {
        // A negative pan is reported as -1, the value the gain helpers here treat as leaving the
        // level unscaled.
        return pan * 1761942061 < 0 ? -1 : pan * 1761942061;
    }

    public final synchronized void setPosition(int newPosition, int unused) {
        // Casts sound to ByteSampleSource, so any other SampleSource throws ClassCastException
        // here, in the level readers and in advance and skip. For a 1000-sample sound the limit is
        // 256000.
        int limit = ((ByteSampleSource) sound).sampleCount() << 8;
        // -1 is the lowest position allowed, just before the start; advance and skip end a
        // backward-moving stream there.
        if (newPosition < -1) {
            newPosition = -1;
        }
        if (newPosition > limit) {
            newPosition = limit;
        }
        position = -4300897 * newPosition;
    }

    /**
     * Same as setReversed without the unused argument.
     */
    public final synchronized void setBackwards(boolean reversed) {
        rate = -314763653
                * ((rate * -2046994253 ^ -2046994253 * rate >> 31) + (-2046994253 * rate >>> 31));
        if (reversed) {
            rate = -(rate * 1);
        }
    }

    /**
     * Fades to silence over at most duration samples and then ends the stream. It sets
     * targetVolume to the fade marker, so the ramp end in advance or skip zeroes the gains and
     * unlinks.
     */
    public final synchronized void fadeOut(int duration) {
        // A zero duration cannot be divided by, so the volume is set to 0 at once and the stream
        // is unlinked.
        if (duration == 0) {
            setTargetVolume(0, -1468119359);
            unlink(-2056378024);
        } else if (969287425 * leftVolume == 0 && -994179421 * rightVolume == 0) {
            rampRemaining = 0;
            targetVolume = 0;
            volume = 0;
            unlink(516802820);
        } else {
            // maxDelta becomes the largest absolute value among volume, left gain and right gain,
            // which is the biggest distance any of them must travel to 0.
            int maxDelta = -(volume * 805347649);
            if (805347649 * volume > maxDelta) {
                maxDelta = volume * 805347649;
            }
            if (-(969287425 * leftVolume) > maxDelta) {
                maxDelta = -(leftVolume * 969287425);
            }
            if (969287425 * leftVolume > maxDelta) {
                maxDelta = 969287425 * leftVolume;
            }
            if (-(rightVolume * -994179421) > maxDelta) {
                maxDelta = -(rightVolume * -994179421);
            }
            if (rightVolume * -994179421 > maxDelta) {
                maxDelta = rightVolume * -994179421;
            }
            // Capping duration at maxDelta keeps the largest step at least 1. For example, volume
            // 4096, left 3000, right 2000 and duration 10000 give a duration of 4096.
            if (duration > maxDelta) {
                duration = maxDelta;
            }
            rampRemaining = duration * 1173896085;
            // Integer.MIN_VALUE marks a fade-out that stops the stream when it ends
            targetVolume = Integer.MIN_VALUE;
            // Each step is the value's distance to 0 over duration, truncated toward zero. In that
            // example the volume step is -1, and the left and right steps become 0, so those gains
            // drop straight to 0 when the fade ends.
            volumeStep = -(805347649 * volume) / duration * 697966033;
            leftVolumeStep = -417819743 * (-(leftVolume * 969287425) / duration);
            rightVolumeStep = -(rightVolume * -994179421) / duration * 1439091669;
        }
    }

    /**
     * Ends a running ramp at once: a fade-out target becomes 0 and the gains jump to their
     * targets. It does nothing when no ramp is running; the argument is not read.
     */
    final void finishRamp(int unused) {
        if (rampRemaining * -2089601091 != 0) {
            // The marker must not reach syncTargetsFromCurrent, which would otherwise feed
            // Integer.MIN_VALUE into the gain helpers.
            if (-729359739 * targetVolume == Integer.MIN_VALUE) {
                targetVolume = 0;
            }
            rampRemaining = 0;
            syncTargetsFromCurrent(1832963970);
        }
    }

    /**
     * Keeps the current pan via getPan, which hands back -1 for any negative pan.
     */
    public final synchronized void rampVolume(int duration, int newVolume, int unused) {
        rampVolumeAndPan(duration, newVolume, getPan(1757228939), (short) 20988);
    }

    /**
     * Glides volume and gains to the values for newVolume and newPan over at most duration
     * samples; a duration of 0 applies them at once.
     */
    public final synchronized void rampVolumeAndPan(int duration, int newVolume, int newPan, short unused) {
        if (duration == 0) {
            setVolumeAndPan(newVolume, newPan, -466810564);
        } else {
            int newLeft = LeftChannelGain.compute(newVolume, newPan, -2145266957);
            int newRight = RightChannelGain.compute(newVolume, newPan, (byte) 104);
            // When the new left and right gains equal the current ones, only the ramp is dropped,
            // and targetVolume and pan keep their old values.
            if (newLeft == 969287425 * leftVolume && -994179421 * rightVolume == newRight) {
                rampRemaining = 0;
            } else {
                // maxDelta becomes the largest absolute change among volume, left gain and right
                // gain.
                int maxDelta = newVolume - 805347649 * volume;
                if (805347649 * volume - newVolume > maxDelta) {
                    maxDelta = 805347649 * volume - newVolume;
                }
                if (newLeft - leftVolume * 969287425 > maxDelta) {
                    maxDelta = newLeft - 969287425 * leftVolume;
                }
                if (leftVolume * 969287425 - newLeft > maxDelta) {
                    maxDelta = 969287425 * leftVolume - newLeft;
                }
                if (newRight - rightVolume * -994179421 > maxDelta) {
                    maxDelta = newRight - -994179421 * rightVolume;
                }
                if (rightVolume * -994179421 - newRight > maxDelta) {
                    maxDelta = -994179421 * rightVolume - newRight;
                }
                // Capping duration at maxDelta keeps the largest step at least 1, so every ramp
                // moves.
                if (duration > maxDelta) {
                    duration = maxDelta;
                }
                rampRemaining = 1173896085 * duration;
                targetVolume = newVolume * -761721267;
                pan = newPan * -1085782619;
                // Steps are each change over duration, truncated toward zero. For example, volume
                // 1000 to 3000 with gains 500 to 1500 over 500 samples gives steps 4, 2 and 2. Any
                // shortfall is snapped away when advance reaches the ramp's end.
                volumeStep = (newVolume - volume * 805347649) / duration * 697966033;
                leftVolumeStep = -417819743 * ((newLeft - 969287425 * leftVolume) / duration);
                rightVolumeStep = 1439091669 * ((newRight - -994179421 * rightVolume) / duration);
            }
        }
    }

    /**
     * Same steps as fadeOut; the second argument is not read.
     */
    public final synchronized void fadeOutOver(int duration, int unused) {
        if (duration == 0) {
            setTargetVolume(0, -1468119359);
            unlink(1507364283);
        } else if (969287425 * leftVolume == 0 && -994179421 * rightVolume == 0) {
            rampRemaining = 0;
            targetVolume = 0;
            volume = 0;
            unlink(1477492328);
        } else {
            int maxDelta = -(volume * 805347649);
            if (805347649 * volume > maxDelta) {
                maxDelta = volume * 805347649;
            }
            if (-(969287425 * leftVolume) > maxDelta) {
                maxDelta = -(leftVolume * 969287425);
            }
            if (969287425 * leftVolume > maxDelta) {
                maxDelta = 969287425 * leftVolume;
            }
            if (-(rightVolume * -994179421) > maxDelta) {
                maxDelta = -(rightVolume * -994179421);
            }
            if (rightVolume * -994179421 > maxDelta) {
                maxDelta = rightVolume * -994179421;
            }
            if (duration > maxDelta) {
                duration = maxDelta;
            }
            rampRemaining = duration * 1173896085;
            targetVolume = Integer.MIN_VALUE;
            volumeStep = -(805347649 * volume) / duration * 697966033;
            leftVolumeStep = -417819743 * (-(leftVolume * 969287425) / duration);
            rightVolumeStep = -(rightVolume * -994179421) / duration * 1439091669;
        }
    }

    /**
     * Same assignments as syncTargetsFromCurrent.
     */
    final void applyTargetVolumes() {
        volume = 266232901 * targetVolume;
        leftVolume = LeftChannelGain.compute(targetVolume * -729359739, pan * 1761942061, -1201722951) * 1764415745;
        rightVolume = RightChannelGain.compute(targetVolume * -729359739, 1761942061 * pan, (byte) 84) * -802562805;
    }

    public final synchronized int getSpeed(int unused) {
        int result;
        // Returns the magnitude of rate; the direction is reported only through the sign that
        // setSpeed keeps.
        if (rate * -2046994253 < 0) {
            result = -(rate * -2046994253);
        } else {
            result = -2046994253 * rate;
        }
        return result;
    }

    @Override
    final int activity() {
        // Returns 0 only when the target volume is 0 and no ramp runs. A stream in a fade-out
        // stays active until the fade completes, because its target holds the marker, not 0.
        return targetVolume * -729359739 == 0 && -2089601091 * rampRemaining == 0 ? 0 : 1;
    }

    /**
     * Builds a fixed-rate ramp from the current gains to those for targetVolume and pan. It
     * returns true only when a completed fade-out has just zeroed and unlinked the stream; the
     * argument is not read.
     */
    final boolean prepareRamp(int unused) {
        int target = targetVolume * -729359739;
        int targetRight;
        int targetLeft;
        // A fade-out heads for 0 on every gain, not for the gains of the marker value.
        if (Integer.MIN_VALUE == target) {
            targetRight = 0;
            targetLeft = 0;
            target = 0;
        } else {
            targetLeft = LeftChannelGain.compute(target, pan * 1761942061, -1199148037);
            targetRight = RightChannelGain.compute(target, pan * 1761942061, (byte) 19);
        }
        // Nothing to step toward: either a finished fade-out is closed down, or the gains are
        // snapped to their targets and no ramp starts.
        if (805347649 * volume == target && leftVolume * 969287425 == targetLeft && rightVolume * -994179421 == targetRight) {
            if (-729359739 * targetVolume == Integer.MIN_VALUE) {
                targetVolume = 0;
                rightVolume = 0;
                leftVolume = 0;
                volume = 0;
                unlink(1904675825);
                return true;
            }
            syncTargetsFromCurrent(1547590303);
            return false;
        }
        // Volume steps toward its target at a fixed rate, and rampRemaining starts as the distance
        // it must cover.
        if (volume * 805347649 < target) {
            volumeStep = 697966033;
            rampRemaining = (target - volume * 805347649) * 1173896085;
        } else if (805347649 * volume > target) {
            volumeStep = -697966033;
            rampRemaining = 1173896085 * (805347649 * volume - target);
        } else {
            volumeStep = 0;
        }
        if (leftVolume * 969287425 < targetLeft) {
            leftVolumeStep = -417819743;
            // rampRemaining is lowered to this gain's distance whenever it is 0 or larger, so the
            // ramp stops at the nearest target. For example, distances 100, 80 and 60 leave 60.
            if (rampRemaining * -2089601091 == 0 || -2089601091 * rampRemaining > targetLeft - leftVolume * 969287425) {
                rampRemaining = (targetLeft - leftVolume * 969287425) * 1173896085;
            }
        } else if (leftVolume * 969287425 > targetLeft) {
            leftVolumeStep = 417819743;
            if (rampRemaining * -2089601091 == 0 || rampRemaining * -2089601091 > leftVolume * 969287425 - targetLeft) {
                rampRemaining = 1173896085 * (969287425 * leftVolume - targetLeft);
            }
        } else {
            leftVolumeStep = 0;
        }
        if (rightVolume * -994179421 < targetRight) {
            rightVolumeStep = 1439091669;
            if (rampRemaining * -2089601091 == 0 || -2089601091 * rampRemaining > targetRight - -994179421 * rightVolume) {
                rampRemaining = 1173896085 * (targetRight - -994179421 * rightVolume);
            }
        } else if (-994179421 * rightVolume > targetRight) {
            rightVolumeStep = -1439091669;
            if (rampRemaining * -2089601091 == 0 || -2089601091 * rampRemaining > -994179421 * rightVolume - targetRight) {
                rampRemaining = (-994179421 * rightVolume - targetRight) * 1173896085;
            }
        } else {
            rightVolumeStep = 0;
        }
        // False means the stream is still playing, whether or not a ramp was set up.
        return false;
    }

    public final synchronized void setSpeed(int speed, byte unused) {
        // Keeps the current direction and replaces only the magnitude. With rate -256,
        // setSpeed(512) gives -512; a negative speed argument flips the direction.
        if (-2046994253 * rate < 0) {
            rate = -speed * -314763653;
        } else {
            rate = -314763653 * speed;
        }
    }

    @Override
    final AudioStream nextSubStream() {
        return null;
    }

    @Override
    final AudioStream headSubStream() {
        return null;
    }

    @Override
    public abstract void renderSamples(int[] buffer, int offset, int length);

    @Override
    public final synchronized void skip(int samples) {
        // Steps any ramp by samples, then moves the position and applies loop and end rules.
        if (-2089601091 * rampRemaining > 0) {
            // The ramp ends within this call: the gains are snapped to their targets, or zeroed
            // and unlinked if it was a fade-out.
            if (samples >= rampRemaining * -2089601091) {
                if (-729359739 * targetVolume == Integer.MIN_VALUE) {
                    targetVolume = 0;
                    rightVolume = 0;
                    leftVolume = 0;
                    volume = 0;
                    unlink(-308291523);
                    // After a fade-out the position moves only as far as the audible part. For
                    // example, 150 samples with 100 left in the fade move the position by 100.
                    samples = rampRemaining * -2089601091;
                }
                rampRemaining = 0;
                syncTargetsFromCurrent(1364517947);
            } else {
                // The ramp continues: each gain moves by samples times its step. For example, 40
                // samples with 100 remaining leaves 60.
                volume += samples * -1992860879 * volumeStep * 1989996225;
                leftVolume += 2139244897 * leftVolumeStep * samples;
                rightVolume += -802562805 * samples * -1688332931 * rightVolumeStep;
                rampRemaining -= 1173896085 * samples;
            }
        }
        // Loop and sample bounds in the same 1/256-sample units as position.
        int loopStartPos = 717023337 * loopStart << 8;
        int loopEndPos = -1378802865 * loopEnd << 8;
        int endPos = ((ByteSampleSource) sound).sampleCount() << 8;
        int loopLength = loopEndPos - loopStartPos;
        // An empty or inverted loop cannot be repeated, so counted looping is turned off.
        if (loopLength <= 0) {
            loopCount = 0;
        }
        // Before the start: a stream moving backward or standing still stops here, while a forward
        // one starts from 0.
        if (998702175 * position < 0) {
            if (rate * -2046994253 <= 0) {
                finishRamp(-1736164884);
                unlink(-57402904);
                return;
            }
            position = 0;
        }
        // At or past the end: a forward or stopped stream stops here, while a backward one resumes
        // from the last position before the end.
        if (position * 998702175 >= endPos) {
            if (-2046994253 * rate >= 0) {
                finishRamp(-1811471833);
                unlink(1418908479);
                return;
            }
            position = (endPos - 1) * -4300897;
        }
        // For example, position 1000 with samples 10 and rate 256 becomes 3560.
        position += -4300897 * samples * -2046994253 * rate;
        // Negative loopCount: loop without limit.
        if (1374805279 * loopCount < 0) {
            if (pingPong) {
                if (-2046994253 * rate < 0) {
                    if (998702175 * position >= loopStartPos) {
                        return;
                    }
                    // Reflects across the loop start, giving 2*loopStartPos - 1 - position, and
                    // turns the direction. With loopStartPos 1000 and position 990 the result is
                    // 1009.
                    position = -4300897 * (loopStartPos + loopStartPos - 1 - 998702175 * position);
                    rate = -(rate * 1);
                }
                // One call can carry the position past both edges, so reflections repeat until it
                // lands inside the loop.
                while (998702175 * position >= loopEndPos) {
                    position = (loopEndPos + loopEndPos - 1 - 998702175 * position) * -4300897;
                    rate = -(rate * 1);
                    if (position * 998702175 >= loopStartPos) {
                        return;
                    }
                    position = -4300897 * (loopStartPos + loopStartPos - 1 - position * 998702175);
                    rate = -(1 * rate);
                }
                return;
            }
            if (rate * -2046994253 < 0) {
                if (998702175 * position >= loopStartPos) {
                    return;
                }
                // Wraps a backward overshoot to the loop's far end. With loop 200 to 1000 (length
                // 800) and position 150, the result is 999 - 849 % 800 = 950.
                position = (loopEndPos - 1 - (loopEndPos - 1 - position * 998702175) % loopLength) * -4300897;
            } else {
                if (position * 998702175 < loopEndPos) {
                    return;
                }
                // Wraps a forward overshoot back into the loop. With loop 200 to 1000 and position
                // 1100, the result is 900 % 800 + 200 = 300.
                position = -4300897 * ((position * 998702175 - loopStartPos) % loopLength + loopStartPos);
            }
        } else {
            // Counted loops: when the count is used up, the code falls through to the end checks
            // after this block.
            countedLoops: {
                if (1374805279 * loopCount > 0) {
                    if (!pingPong) {
                        if (rate * -2046994253 < 0) {
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            // Counts the whole loops the backward move crossed. With loop 200 to
                            // 1000 and position 150 that is 849 / 800 = 1, so with loopCount 2 the
                            // position becomes 950 and one loop remains.
                            int loops = (loopEndPos - 1 - position * 998702175) / loopLength;
                            if (loops < loopCount * 1374805279) {
                                position += -4300897 * loops * loopLength;
                                loopCount -= -838770977 * loops;
                                return;
                            }
                            // More loops crossed than remain: only the remaining ones are applied,
                            // and the position is left outside for the end checks.
                            position += -4300897 * loopLength * 1374805279 * loopCount;
                            loopCount = 0;
                        } else {
                            if (position * 998702175 < loopEndPos) {
                                return;
                            }
                            // Forward version: with loop 200 to 1000, position 1100 and loopCount
                            // 3, one loop is crossed, so the position becomes 300 and loopCount 2.
                            int loops = (998702175 * position - loopStartPos) / loopLength;
                            if (loops < loopCount * 1374805279) {
                                position -= -4300897 * loops * loopLength;
                                loopCount -= loops * -838770977;
                                return;
                            }
                            position -= 1374805279 * loopCount * loopLength * -4300897;
                            loopCount = 0;
                        }
                    } else {
                        // Ping-pong with a count: each edge reflection uses one loop, and at zero
                        // the position keeps its new direction and leaves the loop.
                        if (-2046994253 * rate < 0) {
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            position = (loopStartPos + loopStartPos - 1 - 998702175 * position) * -4300897;
                            rate = -(1 * rate);
                            if ((loopCount -= -838770977) * 1374805279 == 0) {
                                break countedLoops;
                            }
                        }
                        // Alternates end and start reflections, stopping when the position is
                        // inside or the count runs out.
                        do {
                            if (998702175 * position < loopEndPos) {
                                return;
                            }
                            position = -4300897 * (loopEndPos + loopEndPos - 1 - position * 998702175);
                            rate = -(1 * rate);
                            if ((loopCount -= -838770977) * 1374805279 == 0) {
                                break;
                            }
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                            rate = -(1 * rate);
                        } while ((loopCount -= -838770977) * 1374805279 != 0);
                    }
                }
            }
            // With looping done or never set, the position runs free; passing the start going
            // backward or the end going forward stops the stream.
            if (-2046994253 * rate < 0) {
                if (998702175 * position < 0) {
                    // Parks the position at the same value setPosition(-1) stores, so
                    // isOutsideSample reports true.
                    position = 4300897;
                    finishRamp(-1768122083);
                    unlink(-1290754054);
                }
            } else if (position * 998702175 >= endPos) {
                // Pinned to the end, so a later isPastEnd reports true.
                position = -4300897 * endPos;
                finishRamp(-1943135159);
                unlink(464894305);
            }
        }
    }

    @Override
    final int outputLevel() {
        // Same computation as level().
        int result = -1878924349 * volume >> 6;
        result = (result >>> 31) + (result ^ result >> 31);
        if (loopCount * 1374805279 == 0) {
            result -= result * position * 998702175 / (((ByteSampleSource) sound).sampleCount() << 8);
        } else if (loopCount * 1374805279 >= 0) {
            result -= 717023337 * loopStart * result / ((ByteSampleSource) sound).sampleCount();
        }
        return result > 255 ? 255 : result;
    }

    @Override
    final int mixLevel() {
        // Same computation as level().
        int result = -1878924349 * volume >> 6;
        result = (result >>> 31) + (result ^ result >> 31);
        if (loopCount * 1374805279 == 0) {
            result -= result * position * 998702175 / (((ByteSampleSource) sound).sampleCount() << 8);
        } else if (loopCount * 1374805279 >= 0) {
            result -= 717023337 * loopStart * result / ((ByteSampleSource) sound).sampleCount();
        }
        return result > 255 ? 255 : result;
    }

    /**
     * Turns a 0-255 level into a volume by shifting left 6 (level 255 becomes 16320), keeps the
     * pan, and applies it without a ramp.
     */
    public final synchronized void setVolume(int level) {
        setVolumeAndPan(level << 6, getPan(1757228939), -1076455652);
    }

    @Override
    final int activeFlag() {
        // Same rule as activity().
        return targetVolume * -729359739 == 0 && -2089601091 * rampRemaining == 0 ? 0 : 1;
    }

    @Override
    public abstract void renderSamplesInterleaved(int[] buffer, int offset, int length);

    @Override
    public final synchronized void advance(int samples) {
        // Same steps as skip; the two bodies must stay identical.
        if (-2089601091 * rampRemaining > 0) {
            if (samples >= rampRemaining * -2089601091) {
                if (-729359739 * targetVolume == Integer.MIN_VALUE) {
                    targetVolume = 0;
                    rightVolume = 0;
                    leftVolume = 0;
                    volume = 0;
                    unlink(-1049212554);
                    // Trimming samples here keeps the position from running past the point where a
                    // fade-out went silent.
                    samples = rampRemaining * -2089601091;
                }
                rampRemaining = 0;
                syncTargetsFromCurrent(1627452269);
            } else {
                volume += samples * -1992860879 * volumeStep * 1989996225;
                leftVolume += 2139244897 * leftVolumeStep * samples;
                rightVolume += -802562805 * samples * -1688332931 * rightVolumeStep;
                rampRemaining -= 1173896085 * samples;
            }
        }
        int loopStartPos = 717023337 * loopStart << 8;
        int loopEndPos = -1378802865 * loopEnd << 8;
        int endPos = ((ByteSampleSource) sound).sampleCount() << 8;
        int loopLength = loopEndPos - loopStartPos;
        if (loopLength <= 0) {
            loopCount = 0;
        }
        if (998702175 * position < 0) {
            if (rate * -2046994253 <= 0) {
                finishRamp(-2055603237);
                unlink(-662886728);
                return;
            }
            position = 0;
        }
        if (position * 998702175 >= endPos) {
            if (-2046994253 * rate >= 0) {
                finishRamp(-1961841146);
                unlink(-1518875849);
                return;
            }
            position = (endPos - 1) * -4300897;
        }
        // A negative rate moves the position backward; for example, rate -128 over 10 samples
        // takes 1280 off.
        position += -4300897 * samples * -2046994253 * rate;
        if (1374805279 * loopCount < 0) {
            if (pingPong) {
                if (-2046994253 * rate < 0) {
                    if (998702175 * position >= loopStartPos) {
                        return;
                    }
                    position = -4300897 * (loopStartPos + loopStartPos - 1 - 998702175 * position);
                    rate = -(rate * 1);
                }
                while (998702175 * position >= loopEndPos) {
                    position = (loopEndPos + loopEndPos - 1 - 998702175 * position) * -4300897;
                    rate = -(rate * 1);
                    if (position * 998702175 >= loopStartPos) {
                        return;
                    }
                    position = -4300897 * (loopStartPos + loopStartPos - 1 - position * 998702175);
                    rate = -(1 * rate);
                }
                return;
            }
            if (rate * -2046994253 < 0) {
                if (998702175 * position >= loopStartPos) {
                    return;
                }
                // Same backward wrap as the endless loop in skip; loopLength is positive here
                // because an empty loop turns counted looping off but not endless looping.
                position = (loopEndPos - 1 - (loopEndPos - 1 - position * 998702175) % loopLength) * -4300897;
            } else {
                if (position * 998702175 < loopEndPos) {
                    return;
                }
                position = -4300897 * ((position * 998702175 - loopStartPos) % loopLength + loopStartPos);
            }
        } else {
            countedLoops: {
                if (1374805279 * loopCount > 0) {
                    if (!pingPong) {
                        if (rate * -2046994253 < 0) {
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            int loops = (loopEndPos - 1 - position * 998702175) / loopLength;
                            if (loops < loopCount * 1374805279) {
                                position += -4300897 * loops * loopLength;
                                loopCount -= -838770977 * loops;
                                return;
                            }
                            position += -4300897 * loopLength * 1374805279 * loopCount;
                            loopCount = 0;
                        } else {
                            if (position * 998702175 < loopEndPos) {
                                return;
                            }
                            // For example, with loop 0 to 500 and position 1700 forward, 3 loops
                            // were crossed; with loopCount 5 the position becomes 200 and 2 loops
                            // remain.
                            int loops = (998702175 * position - loopStartPos) / loopLength;
                            if (loops < loopCount * 1374805279) {
                                position -= -4300897 * loops * loopLength;
                                loopCount -= loops * -838770977;
                                return;
                            }
                            position -= 1374805279 * loopCount * loopLength * -4300897;
                            loopCount = 0;
                        }
                    } else {
                        if (-2046994253 * rate < 0) {
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            position = (loopStartPos + loopStartPos - 1 - 998702175 * position) * -4300897;
                            rate = -(1 * rate);
                            if ((loopCount -= -838770977) * 1374805279 == 0) {
                                break countedLoops;
                            }
                        }
                        do {
                            if (998702175 * position < loopEndPos) {
                                return;
                            }
                            position = -4300897 * (loopEndPos + loopEndPos - 1 - position * 998702175);
                            rate = -(1 * rate);
                            if ((loopCount -= -838770977) * 1374805279 == 0) {
                                break;
                            }
                            if (position * 998702175 >= loopStartPos) {
                                return;
                            }
                            position = (loopStartPos + loopStartPos - 1 - position * 998702175) * -4300897;
                            rate = -(1 * rate);
                        } while ((loopCount -= -838770977) * 1374805279 != 0);
                    }
                }
            }
            if (-2046994253 * rate < 0) {
                if (998702175 * position < 0) {
                    // Same parking value as setPosition(-1).
                    position = 4300897;
                    finishRamp(-2090052698);
                    unlink(-1804227960);
                }
            } else if (position * 998702175 >= endPos) {
                position = -4300897 * endPos;
                finishRamp(-1927340715);
                unlink(276472627);
            }
        }
    }

    final synchronized void setTargetVolume(int newVolume, int unused) {
        // Applies immediately without a ramp, keeping the pan as getPan reports it.
        setVolumeAndPan(newVolume, getPan(1757228939), -1476938564);
    }

    public final synchronized void seek(int newPosition) {
        // Same clamp as setPosition.
        int limit = ((ByteSampleSource) sound).sampleCount() << 8;
        if (newPosition < -1) {
            newPosition = -1;
        }
        if (newPosition > limit) {
            newPosition = limit;
        }
        position = -4300897 * newPosition;
    }

    @Override
    final int amplitude() {
        // Same computation as level().
        int result = -1878924349 * volume >> 6;
        result = (result >>> 31) + (result ^ result >> 31);
        if (loopCount * 1374805279 == 0) {
            result -= result * position * 998702175 / (((ByteSampleSource) sound).sampleCount() << 8);
        } else if (loopCount * 1374805279 >= 0) {
            result -= 717023337 * loopStart * result / ((ByteSampleSource) sound).sampleCount();
        }
        return result > 255 ? 255 : result;
    }

    public final synchronized void setReverse(boolean reversed) {
        // Same as setReversed.
        rate = -314763653
                * ((rate * -2046994253 ^ -2046994253 * rate >> 31) + (-2046994253 * rate >>> 31));
        if (reversed) {
            rate = -(rate * 1);
        }
    }

    @Override
    final AudioStream childStream() {
        // No sub-streams, as with firstSubStream.
        return null;
    }

    static final int scaleByPan(int level, int panValue) {
        // Same formula as panScale.
        return panValue < 0 ? level : (int) (level * Math.sqrt((16384 - panValue) * 0.0001220703125) + 0.5);
    }

    static final int panAttenuation(int level, int panValue) {
        // Same formula as panScale.
        return panValue < 0 ? level : (int) (level * Math.sqrt((16384 - panValue) * 0.0001220703125) + 0.5);
    }

    static final int applyPan(int level, int panValue) {
        // Same formula as panScale.
        return panValue < 0 ? level : (int) (level * Math.sqrt((16384 - panValue) * 0.0001220703125) + 0.5);
    }

    @Override
    final AudioStream subStreamAfter() {
        return null;
    }

    public final synchronized void setPan(int newPan, int unused) {
        // Keeps the volume via getVolume; during a fade-out that value is 0, so changing pan then
        // silences the stream at once.
        setVolumeAndPan(getVolume(2088484416), newPan, -474913763);
    }

    final void refreshVolumes() {
        // Same assignments as syncTargetsFromCurrent.
        volume = 266232901 * targetVolume;
        leftVolume = LeftChannelGain.compute(targetVolume * -729359739, pan * 1761942061, 153940501) * 1764415745;
        rightVolume = RightChannelGain.compute(targetVolume * -729359739, 1761942061 * pan, (byte) 102) * -802562805;
    }

    public final synchronized boolean isRamping() {
        // True while rampRemaining is non-zero, whether for a volume ramp or a fade-out.
        if (rampRemaining * -2089601091 != 0) {
            return true;
        }
        return false;
    }

    public final synchronized boolean isFading() {
        // Same test as isRamping.
        if (rampRemaining * -2089601091 != 0) {
            return true;
        }
        return false;
    }

    public final synchronized void setLoopCount(int count) {
        // Stored as given and read at the next advance or skip: a negative count loops forever and
        // 0 plays straight through.
        loopCount = -838770977 * count;
    }

    public final synchronized void setLoops(int count) {
        // Same as setLoopCount.
        loopCount = -838770977 * count;
    }

    @Override
    final int playingFlag() {
        // Same rule as activity().
        return targetVolume * -729359739 == 0 && -2089601091 * rampRemaining == 0 ? 0 : 1;
    }

    public final synchronized boolean isPastEnd(int unused) {
        // Same test as isOutsideSample.
        if (position * 998702175 >= 0
                && 998702175 * position < ((ByteSampleSource) sound).sampleCount() << 8) {
            return false;
        }
        return true;
    }

    final synchronized void setTargetVolumeKeepPan(int newVolume) {
        // Same as setTargetVolume without the unused argument.
        setVolumeAndPan(newVolume, getPan(1757228939), 324631269);
    }

    public final synchronized void changePan(int newPan) {
        // Same as setPan.
        setVolumeAndPan(getVolume(1818131319), newPan, -780529161);
    }

    static final int panWeight(int level, int panValue) {
        // Same formula as panScale.
        return panValue < 0 ? level : (int) (level * Math.sqrt((16384 - panValue) * 0.0001220703125) + 0.5);
    }

    public final synchronized int panValue() {
        // Same as getPan.
        return pan * 1761942061 < 0 ? -1 : pan * 1761942061;
    }

    public final synchronized void setPlaybackPosition(int newPosition) {
        // Same clamp as setPosition.
        int limit = ((ByteSampleSource) sound).sampleCount() << 8;
        if (newPosition < -1) {
            newPosition = -1;
        }
        if (newPosition > limit) {
            newPosition = limit;
        }
        position = -4300897 * newPosition;
    }

    public final synchronized void moveTo(int newPosition) {
        // Same clamp as setPosition.
        int limit = ((ByteSampleSource) sound).sampleCount() << 8;
        if (newPosition < -1) {
            newPosition = -1;
        }
        if (newPosition > limit) {
            newPosition = limit;
        }
        position = -4300897 * newPosition;
    }

    public final synchronized void setLoopCountTo(int count, int unused) {
        // Same as setLoopCount; the second argument is not read.
        loopCount = -838770977 * count;
    }

    public final synchronized void jumpTo(int newPosition) {
        // Same clamp as setPosition.
        int limit = ((ByteSampleSource) sound).sampleCount() << 8;
        if (newPosition < -1) {
            newPosition = -1;
        }
        if (newPosition > limit) {
            newPosition = limit;
        }
        position = -4300897 * newPosition;
    }

    public final synchronized boolean hasSlideC(int unused) {
        // Same test as isRamping.
        if (rampRemaining * -2089601091 != 0) {
            return true;
        }
        return false;
    }

    public final synchronized int currentPan() {
        // Same as getPan.
        return pan * 1761942061 < 0 ? -1 : pan * 1761942061;
    }

    public final synchronized void setPlaysBackward(boolean reversed) {
        // Same as setReversed.
        rate = -314763653
                * ((rate * -2046994253 ^ -2046994253 * rate >> 31) + (-2046994253 * rate >>> 31));
        if (reversed) {
            rate = -(rate * 1);
        }
    }

    public final synchronized void setRewinding(boolean reversed) {
        // Same as setReversed.
        rate = -314763653
                * ((rate * -2046994253 ^ -2046994253 * rate >> 31) + (-2046994253 * rate >>> 31));
        if (reversed) {
            rate = -(rate * 1);
        }
    }

    public final synchronized void setVolumeLevel(int level, int unused) {
        // Same as setVolume: level << 6, pan kept, no ramp.
        setVolumeAndPan(level << 6, getPan(1757228939), 1592031227);
    }

    /**
     * Same steps as rampVolumeAndPan.
     */
    public final synchronized void rampTo(int duration, int newVolume, int newPan) {
        if (duration == 0) {
            setVolumeAndPan(newVolume, newPan, 1020164592);
        } else {
            int newLeft = LeftChannelGain.compute(newVolume, newPan, -539770680);
            int newRight = RightChannelGain.compute(newVolume, newPan, (byte) 111);
            if (newLeft == 969287425 * leftVolume && -994179421 * rightVolume == newRight) {
                rampRemaining = 0;
            } else {
                int maxDelta = newVolume - 805347649 * volume;
                if (805347649 * volume - newVolume > maxDelta) {
                    maxDelta = 805347649 * volume - newVolume;
                }
                if (newLeft - leftVolume * 969287425 > maxDelta) {
                    maxDelta = newLeft - 969287425 * leftVolume;
                }
                if (leftVolume * 969287425 - newLeft > maxDelta) {
                    maxDelta = 969287425 * leftVolume - newLeft;
                }
                if (newRight - rightVolume * -994179421 > maxDelta) {
                    maxDelta = newRight - -994179421 * rightVolume;
                }
                if (rightVolume * -994179421 - newRight > maxDelta) {
                    maxDelta = -994179421 * rightVolume - newRight;
                }
                if (duration > maxDelta) {
                    duration = maxDelta;
                }
                rampRemaining = 1173896085 * duration;
                targetVolume = newVolume * -761721267;
                pan = newPan * -1085782619;
                volumeStep = (newVolume - volume * 805347649) / duration * 697966033;
                leftVolumeStep = -417819743 * ((newLeft - 969287425 * leftVolume) / duration);
                rightVolumeStep = 1439091669 * ((newRight - -994179421 * rightVolume) / duration);
            }
        }
    }

    public final synchronized void applyVolume(int level) {
        // Same as setVolume.
        setVolumeAndPan(level << 6, getPan(1757228939), 907891769);
    }

    public final synchronized void startFadeOut(int duration) {
        // Same steps as fadeOut.
        if (duration == 0) {
            setTargetVolume(0, -1468119359);
            unlink(1298943997);
        } else if (969287425 * leftVolume == 0 && -994179421 * rightVolume == 0) {
            rampRemaining = 0;
            targetVolume = 0;
            volume = 0;
            unlink(-2056550526);
        } else {
            int maxDelta = -(volume * 805347649);
            if (805347649 * volume > maxDelta) {
                maxDelta = volume * 805347649;
            }
            if (-(969287425 * leftVolume) > maxDelta) {
                maxDelta = -(leftVolume * 969287425);
            }
            if (969287425 * leftVolume > maxDelta) {
                maxDelta = 969287425 * leftVolume;
            }
            if (-(rightVolume * -994179421) > maxDelta) {
                maxDelta = -(rightVolume * -994179421);
            }
            if (rightVolume * -994179421 > maxDelta) {
                maxDelta = rightVolume * -994179421;
            }
            if (duration > maxDelta) {
                duration = maxDelta;
            }
            rampRemaining = duration * 1173896085;
            targetVolume = Integer.MIN_VALUE;
            volumeStep = -(805347649 * volume) / duration * 697966033;
            leftVolumeStep = -417819743 * (-(leftVolume * 969287425) / duration);
            rightVolumeStep = -(rightVolume * -994179421) / duration * 1439091669;
        }
    }

    public final synchronized void setRate(int speed) {
        // Same as setSpeed: direction kept.
        if (-2046994253 * rate < 0) {
            rate = -speed * -314763653;
        } else {
            rate = -314763653 * speed;
        }
    }

    public final synchronized void changeSpeed(int speed) {
        // Same as setSpeed.
        if (-2046994253 * rate < 0) {
            rate = -speed * -314763653;
        } else {
            rate = -314763653 * speed;
        }
    }

    public final synchronized void setPlaybackSpeed(int speed) {
        // Same as setSpeed.
        if (-2046994253 * rate < 0) {
            rate = -speed * -314763653;
        } else {
            rate = -314763653 * speed;
        }
    }

    public final synchronized int speed() {
        // Magnitude of rate, as getSpeed.
        return rate * -2046994253 < 0 ? -(rate * -2046994253) : -2046994253 * rate;
    }

    public final synchronized int getPlaybackRate() {
        // Magnitude of rate, as getSpeed.
        return rate * -2046994253 < 0 ? -(rate * -2046994253) : -2046994253 * rate;
    }

    public final synchronized int absoluteRate() {
        // Magnitude of rate, as getSpeed.
        return rate * -2046994253 < 0 ? -(rate * -2046994253) : -2046994253 * rate;
    }

    public final synchronized int currentSpeed() {
        // Magnitude of rate, as getSpeed.
        return rate * -2046994253 < 0 ? -(rate * -2046994253) : -2046994253 * rate;
    }

    final boolean setupRamp() {
        // Same steps as prepareRamp; the two must stay identical.
        int target = targetVolume * -729359739;
        int targetRight;
        int targetLeft;
        if (Integer.MIN_VALUE == target) {
            targetRight = 0;
            targetLeft = 0;
            target = 0;
        } else {
            targetLeft = LeftChannelGain.compute(target, pan * 1761942061, -595036252);
            targetRight = RightChannelGain.compute(target, pan * 1761942061, (byte) 3);
        }
        if (805347649 * volume == target && leftVolume * 969287425 == targetLeft && rightVolume * -994179421 == targetRight) {
            if (-729359739 * targetVolume == Integer.MIN_VALUE) {
                targetVolume = 0;
                rightVolume = 0;
                leftVolume = 0;
                volume = 0;
                unlink(660285363);
                return true;
            }
            syncTargetsFromCurrent(1879361982);
            return false;
        }
        if (volume * 805347649 < target) {
            volumeStep = 697966033;
            rampRemaining = (target - volume * 805347649) * 1173896085;
        } else if (805347649 * volume > target) {
            volumeStep = -697966033;
            rampRemaining = 1173896085 * (805347649 * volume - target);
        } else {
            volumeStep = 0;
        }
        if (leftVolume * 969287425 < targetLeft) {
            leftVolumeStep = -417819743;
            if (rampRemaining * -2089601091 == 0 || -2089601091 * rampRemaining > targetLeft - leftVolume * 969287425) {
                rampRemaining = (targetLeft - leftVolume * 969287425) * 1173896085;
            }
        } else if (leftVolume * 969287425 > targetLeft) {
            leftVolumeStep = 417819743;
            if (rampRemaining * -2089601091 == 0 || rampRemaining * -2089601091 > leftVolume * 969287425 - targetLeft) {
                rampRemaining = 1173896085 * (969287425 * leftVolume - targetLeft);
            }
        } else {
            leftVolumeStep = 0;
        }
        if (rightVolume * -994179421 < targetRight) {
            rightVolumeStep = 1439091669;
            if (rampRemaining * -2089601091 == 0 || -2089601091 * rampRemaining > targetRight - -994179421 * rightVolume) {
                rampRemaining = 1173896085 * (targetRight - -994179421 * rightVolume);
            }
        } else if (-994179421 * rightVolume > targetRight) {
            rightVolumeStep = -1439091669;
            if (rampRemaining * -2089601091 == 0 || -2089601091 * rampRemaining > -994179421 * rightVolume - targetRight) {
                rampRemaining = (-994179421 * rightVolume - targetRight) * 1173896085;
            }
        } else {
            rightVolumeStep = 0;
        }
        return false;
    }

    /**
     * Reads three ints from the script's int stack in push order, lowest slot first, and builds a
     * QueuedRequest from them. The request is added to RequestRegistry.pending before activate is
     * called.
     */
    static final void queueRequest(ScriptState state, int unused) throws ScriptException {
        // pops three ints from the script stack
        state.stackPointer -= 294937419;
        // After the pointer drops, the three values sit at the new pointer and the two slots above
        // it; they are left in the array, not cleared.
        int first = state.intStack[-937710807 * state.stackPointer];
        int second = state.intStack[1 + state.stackPointer * -937710807];
        int third = state.intStack[2 + state.stackPointer * -937710807];
        QueuedRequest request = QueuedRequest.create(first, second, third);
        RequestRegistry.pending.add(request, (byte) -114);
        request.activate();
    }

    // The sample being played.
    SampleSource sound;

    /**
     * The speed without its direction; the same as getSpeed.
     */
    final int getMagnitude(int unused) {
        return getSpeed(unused);
    }

    /**
     * The volume the stream is at or heading for; the same as getVolume.
     */
    final int getTargetPosition(int unused) {
        return getVolume(unused);
    }

    /**
     * The pan the stream is at or heading for; the same as getPan.
     */
    final int getTargetLevel(int unused) {
        return getPan(unused);
    }

    /**
     * Fades the stream out within duration samples; the same as fadeOutOver.
     */
    final void slideWithin(int duration, int unused) {
        // With duration 0, or with both gains already silent, the stream is unlinked at once
        // rather than faded.
        fadeOutOver(duration, unused);
    }

    /**
     * Ramps the volume to newVolume over duration samples, keeping the pan; the same as
     * rampVolume.
     */
    final void slideTo(int duration, int newVolume, int unused) {
        // A negative pan is passed on as -1 by way of getPan.
        rampVolume(duration, newVolume, unused);
    }

    /**
     * The same as setLoopCountTo: -1 loops forever.
     */
    final void setLoopCountC(int count, int unused) {
        setLoopCountTo(count, unused);
    }

    /**
     * True once the position has left the sample; the same as isPastEnd.
     */
    final boolean isComplete(int unused) {
        return isPastEnd(unused);
    }

    /**
     * True while a ramp or fade is still running; the same as hasSlideC.
     */
    final boolean isFinished(int unused) {
        return hasSlideC(unused);
    }

    /**
     * Sets the speed and keeps the direction; the same as setSpeed.
     */
    final void setPitch(int speed, byte unused) {
        setSpeed(speed, unused);
    }

    /**
     * Fades out over duration samples; the same as fadeOutOver.
     */
    final void setVolume(int duration, int unused) {
        // Unlike the one-argument setVolume, which sets a level, this overload starts a fade-out.
        fadeOutOver(duration, unused);
    }

    /**
     * Ramps volume and pan over duration samples; the same as rampVolumeAndPan.
     */
    final void updateVoice(int duration, int newVolume, int newPan, short unused) {
        rampVolumeAndPan(duration, newVolume, newPan, unused);
    }

    /**
     * The same as setLoopCountTo: -1 loops forever.
     */
    final void setLoop(int count, int unused) {
        setLoopCountTo(count, unused);
    }

    /**
     * Sets the volume (0 to 255) and keeps the pan; the same as setVolumeLevel.
     */
    public final void setTargetFromSegment(int level, int unused) {
        setVolumeLevel(level, unused);
    }

    /**
     * Sets the pan and keeps the volume; the same as setPan.
     */
    public final void setTargetFromPosition(int newPan, int unused) {
        setPan(newPan, unused);
    }

    /**
     * True while the stream is still in a mixer's list; the same as isLinked.
     */
    final boolean isPlaying(int unused) {
        return isLinked(unused);
    }

    /**
     * The same as setLoopCountTo: -1 loops forever.
     */
    final void setLoopCount(int count, int unused) {
        // Overloads the one-argument setLoopCount with the same effect.
        setLoopCountTo(count, unused);
    }
}
