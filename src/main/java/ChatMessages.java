/**
 * Resamples 16-bit and 8-bit sample arrays from one rate to another with a fixed-point
 * windowed-sinc filter, and also posts chat lines and sends chat packets. The constructor reduces
 * the two rates by their gcd and, unless they are equal, builds one row of FILTER_LENGTH integer
 * taps for each phase of the reduced input side. A null filterTaps makes every resample and scale
 * method return its argument unchanged. Each resample method spreads every input sample over
 * FILTER_LENGTH consecutive accumulator slots and moves its write position with a remainder
 * counter. It then rounds and clamps the accumulator back to the sample width. The scale methods
 * map lengths and positions with the same integer ratio, so callers can size or place data to
 * match resampled output.
 */
public class ChatMessages {

    /**
     * This is the filter length in taps.
     */
    static final int FILTER_LENGTH = 14;

    /** This is half of {@link #FILTER_LENGTH} **/
    static final int HALF_LENGTH = 7;

    /**
     * Output slot near which each tap row peaks: the center of row i is OFFSET + i/ratio1, so it
     * falls between OFFSET and OFFSET+1. Resampled samples therefore trail their input position by
     * about this many slots, and scaleLengthOffset adds it back when mapping positions.
     */
    static final int OFFSET = 6;

    /** This is our lookup table for the coefficients of the filter */
    int[][] filterTaps;

    /** Input side of the reduced resampling ratio. */
    int decimation;

    /** Output side of the reduced resampling ratio. */
    int interpolation;

    /**
     * Equal rates leave filterTaps null, which turns every resample and scale method into a
     * pass-through. Otherwise both rates are first divided by their gcd, so 22050 and 44100 become
     * 1 and 2 and only a single tap row is built.
     */
    public ChatMessages(int ratio1, int ratio2) {

        if (ratio2 != ratio1) {
            int gcd = MathUtils.gcd(ratio1, ratio2);
            ratio1 /= gcd;
            ratio2 /= gcd;
            // Both fields keep the reduced rates multiplied by fixed constants. Every use
            // multiplies them by a second constant before treating them as the step and the
            // divisor of the remainder counter, so the two constants must be changed together.
            decimation = ratio1 * -985856041;
            interpolation = ratio2 * 340115839;
            // One row per phase of the reduced input side. Rows start filled with zeros, so any
            // tap outside a row's computed x range stays 0 and adds nothing during resampling.
            filterTaps = new int[ratio1][FILTER_LENGTH];
            for (int i = 0; i < ratio1; i++) {
                int[] coefficients = filterTaps[i];
                // For row i the center sits i/ratio1 of a slot past OFFSET. With ratio1 = 3 the
                // three rows center at 6.0, 6.333 and 6.667.
                double filterPosition = OFFSET + (double) i / ratio1; // Position of our filter center in the input
                // The first tap lies HALF_LENGTH - 1 slots before the center, clamped to 0. For a
                // center of 6.0 this is floor(6 - 7 + 1) = 0.
                int minInputCoordinate = (int) Math.floor(filterPosition - HALF_LENGTH + 1);
                if (minInputCoordinate < 0) {
                    minInputCoordinate = 0;
                }
                // The end is exclusive and clamped to FILTER_LENGTH, so x never indexes past the
                // row. A center of 6.667 gives ceil(13.667) = 14, which is already the limit,
                // while a center of 6.0 gives 13 and leaves tap 13 at zero.
                int maxInputCoordinate = (int) Math.ceil(filterPosition + HALF_LENGTH);
                if (maxInputCoordinate > FILTER_LENGTH) {
                    maxInputCoordinate = FILTER_LENGTH;
                }
                // ratio2/ratio1 sets the gain of every tap; with the reduced rates 1 and 2 it is
                // 2.
                double scaleFactor = (double) ratio2 / ratio1;
                for (int x = minInputCoordinate; x < maxInputCoordinate; x++) {
                    double sincPosition = Math.PI * (x - filterPosition);
                    double sincTerm;
                    // Within 0.0001 of the center, sin(p)/p is replaced by its limit 1 (times
                    // scaleFactor), because p = 0 would divide by zero.
                    if (sincPosition < -0.0001 || sincPosition > 0.0001) {
                        sincTerm = scaleFactor * (Math.sin(sincPosition) / sincPosition);
                    } else {
                        sincTerm = scaleFactor; // Avoid division by zero
                    }

                    // The distance from the center is scaled by a fixed factor before the cosine.
                    // This makes the window taper the sinc toward the ends of the row.
                    double windowPosition = (double) (x - filterPosition) * 0.2243994752564138;
                    sincTerm *= 0.54 + 0.46 * Math.cos(windowPosition); // Hamming window
                    // Taps are fixed point with 16 fractional bits, rounded to the nearest
                    // integer. At x = 6 with a center of 6.0, the window is 0.54 + 0.46 = 1, so
                    // with scaleFactor 2 the tap is floor(2 * 65536 + 0.5) = 131072.
                    coefficients[x] = (int) Math.floor(sincTerm * 65536.0 + 0.5);
                }

            }
        }
    }

    /**
     * Gives the same result as resampleShorts. It returns the same array object when no filter was
     * built, and a new array otherwise.
     */
    public short[] resampleShortsC(short[] input) {
        if (filterTaps != null) {
            // The FILTER_LENGTH extra slots hold the tail written by the last samples, because
            // each sample writes FILTER_LENGTH slots from its position. The product is taken in
            // long so that a long input cannot overflow int before the division.
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (decimation * -1502618649));
            int[] output = new int[outputLength];
            int outputIndex = 0;
            int interpolationIndex = 0;
            for (int i = 0; i < input.length; i++) {
                short inputValue = input[i];
                // The remainder left by the previous step selects the tap row, so the phase of
                // each sample follows the fractional part of its output position.
                int[] filterCoefficients = filterTaps[interpolationIndex];
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    // Shifting right by 2 here and by 14 at the end removes the 16 fractional tap
                    // bits in total. Dropping 2 bits early keeps the int accumulator further from
                    // overflow when many 16-bit products add up in one slot.
                    output[outputIndex + j] += (int) ((long) inputValue * filterCoefficients[j] >> 2);
                }

                // The counter gains the interpolation step for every input sample, and the write
                // position advances by whole multiples of the decimation divisor. With a step of 3
                // and a divisor of 2: the counter reaches 3, so 1 slot and remainder 1; then it
                // reaches 4, so 2 slots and remainder 0.
                interpolationIndex += interpolation * 655883903;
                int steps = interpolationIndex / (decimation * -1502618649);
                outputIndex += steps;
                // Only the remainder is carried to the next sample, so the counter does not grow
                // with input length.
                interpolationIndex -= steps * -1502618649 * decimation;
            }

            input = new short[outputLength];
            for (int index = 0; index < outputLength; index++) {
                // Adding half of 1 << 14 before the shift rounds to nearest; + binds tighter than
                // >>, so the sum is what gets shifted. Sample 1000 with a unity tap of 65536 gives
                // 16384000 after the early shift, and (16384000 + 8192) >> 14 = 1000.
                int value = 8192 + output[index] >> 14;
                // Sums beyond the 16-bit range are clamped to the nearest limit instead of
                // wrapping around.
                if (value < Short.MIN_VALUE) {
                    input[index] = Short.MIN_VALUE;
                } else if (value > Short.MAX_VALUE) {
                    input[index] = Short.MAX_VALUE;
                } else {
                    input[index] = (short) value;
                }
            }

            return input;
        }
        return input;
    }

    /**
     * Maps an input-rate length to the output rate with the same integer ratio the resample
     * methods use, truncated toward zero. The value is returned unchanged when no filter exists.
     */
    int scaleLengthB(int length) {
        if (filterTaps != null) {
            length = (int) ((long) length * (interpolation * 655883903) / (decimation * -1502618649));
        }
        return length;
    }

    /**
     * Same mapping as scaleLengthB.
     */
    int scaleLengthC(int length) {
        if (filterTaps != null) {
            length = (int) ((long) length * (interpolation * 655883903) / (decimation * -1502618649));
        }
        return length;
    }

    /**
     * Same mapping as scaleLengthB, computed through a long product so large lengths do not
     * overflow before the division.
     */
    int scaleLength(int length) {
        if (filterTaps != null) {
            length = (int) ((long) length * (interpolation * 655883903) / (decimation * -1502618649));
        }
        return length;
    }

    /**
     * Same mapping as scaleLength plus OFFSET, which places a position on the slot near which the
     * filter center puts that input sample in resampled output. Without a filter no OFFSET is
     * added, which matches the pass-through resample.
     */
    int scaleLengthOffset(int length) {
        if (filterTaps != null) {
            length = (int) ((long) length * (interpolation * 655883903) / (decimation * -1502618649)) + OFFSET;
        }
        return length;
    }

    /**
     * Scaled value plus OFFSET when a filter exists, otherwise the value unchanged; the result
     * equals scaleLengthOffset for the same first argument.
     */
    int scaleIndexOffset(int value, int offset) {
        if (this.filterTaps != null) {
            value = (int) ((long) value * (interpolation * 655883903) / (this.decimation * -1502618649)) + OFFSET;
        }
        return value;
    }

    /**
     * Output is FILTER_LENGTH samples longer than the scaled input length, and its content trails
     * the input timing by about OFFSET slots. Empty input yields FILTER_LENGTH zero samples, since
     * nothing is added to the accumulator.
     */
    public short[] resampleShorts(short[] input) {
        if (this.filterTaps != null) {
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (decimation * -1502618649));
            int[] accumulator = new int[outputLength];
            int inputIndex = 0;
            int t = 0;

            for (int i = 0; i < input.length; i++) {
                short sample = input[i];

                // Fetch the filter coefficients for the current position
                int[] coeffs = this.filterTaps[t];

                // Integrate into the accumulator
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    accumulator[inputIndex + j] += (int) ((long) sample * coeffs[j] >> 2);
                }

                // The same remainder counter as resampleShortsC: the quotient moves the write
                // position and the remainder picks the next tap row.
                t += interpolation * 655883903;
                int d = t / (-1502618649 * this.decimation);
                inputIndex += d;
                t -= d * -1502618649 * this.decimation;
            }

            // Truncate the resulting output
            input = new short[outputLength];
            for (int i = 0; i < outputLength; i++) {
                // Rounds to nearest by adding half of 1 << 14 before the shift, then clamps to the
                // short range below.
                int sample = (accumulator[i] + 8192) >> 14;
                if (sample < -32768) {
                    input[i] = -32768;
                } else if (sample > 32767) {
                    input[i] = 32767;
                } else {
                    input[i] = (short) sample;
                }
            }

            return input;
        } else {
            return input;
        }
    }

    /**
     * 8-bit form of resampleShorts. The products go into the accumulator without an early shift,
     * because a byte times a tap is far smaller than a short times a tap. The final (sum + 32768)
     * >> 16 removes all 16 fractional tap bits at once, and results are clamped to -128..127.
     */
    byte[] resampleBytes(byte[] input) {
        if (this.filterTaps != null) {
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (-1502618649 * this.decimation));
            int[] accumulator = new int[outputLength];
            int inputIndex = 0;
            int t = 0;

            for (int i = 0; i < input.length; i++) {
                byte sample = input[i];

                // Fetch the filter coefficients for the current position
                int[] coeffs = this.filterTaps[t];

                // Integrate into the accumulator
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    // Each sample is spread over FILTER_LENGTH slots starting at the current write
                    // position.
                    accumulator[inputIndex + j] += sample * coeffs[j];
                }

                t = t + interpolation * 655883903;
                int d = t / (-1502618649 * this.decimation);
                inputIndex += d;
                t -= d * this.decimation * -1502618649;
            }

            // Truncate the resulting output
            input = new byte[outputLength];
            for (int i = 0; i < outputLength; i++) {
                // Example: sample 100 with a unity tap of 65536 gives (6553600 + 32768) >> 16 =
                // 100.
                int sample = (accumulator[i] + 32768) >> 16;
                if (sample < -128) {
                    input[i] = -128;
                } else if (sample > 127) {
                    input[i] = 127;
                } else {
                    input[i] = (byte) sample;
                }
            }

            return input;
        } else {
            return input;
        }
    }

    /**
     * Same result as resampleBytes: the same length, stepping, rounding and clamping.
     */
    byte[] resampleBytesB(byte[] input) {
        if (this.filterTaps != null) {
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (-1502618649 * this.decimation));
            int[] accumulator = new int[outputLength];
            int inputIndex = 0;
            int t = 0;

            for (int i = 0; i < input.length; i++) {
                byte sample = input[i];

                // Fetch the filter coefficients for the current position
                int[] coeffs = this.filterTaps[t];

                // Integrate into the accumulator
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    accumulator[inputIndex + j] += sample * coeffs[j];
                }

                t = t + interpolation * 655883903;
                int d = t / (-1502618649 * this.decimation);
                inputIndex += d;
                t -= d * this.decimation * -1502618649;
            }

            // Truncate the resulting output
            input = new byte[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int sample = (accumulator[i] + 32768) >> 16;
                if (sample < -128) {
                    input[i] = -128;
                } else if (sample > 127) {
                    input[i] = 127;
                } else {
                    input[i] = (byte) sample;
                }
            }

            return input;
        } else {
            return input;
        }
    }

    /**
     * Same result as resampleBytes.
     */
    byte[] resampleBytesC(byte[] input) {
        if (this.filterTaps != null) {
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (-1502618649 * this.decimation));
            int[] accumulator = new int[outputLength];
            int inputIndex = 0;
            int t = 0;

            for (int i = 0; i < input.length; i++) {
                byte sample = input[i];

                // Fetch the filter coefficients for the current position
                int[] coeffs = this.filterTaps[t];

                // Integrate into the accumulator
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    accumulator[inputIndex + j] += sample * coeffs[j];
                }

                t = t + interpolation * 655883903;
                int d = t / (-1502618649 * this.decimation);
                inputIndex += d;
                t -= d * this.decimation * -1502618649;
            }

            // Truncate the resulting output
            input = new byte[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int sample = (accumulator[i] + 32768) >> 16;
                if (sample < -128) {
                    input[i] = -128;
                } else if (sample > 127) {
                    input[i] = 127;
                } else {
                    input[i] = (byte) sample;
                }
            }

            return input;
        } else {
            return input;
        }
    }

    /**
     * Same result as resampleBytes; without a filter it returns the given array itself.
     */
    byte[] resampleBytesD(byte[] input) {
        if (this.filterTaps != null) {
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (-1502618649 * this.decimation));
            int[] accumulator = new int[outputLength];
            int inputIndex = 0;
            int t = 0;

            for (int i = 0; i < input.length; i++) {
                byte sample = input[i];

                // Fetch the filter coefficients for the current position
                int[] coeffs = this.filterTaps[t];

                // Integrate into the accumulator
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    accumulator[inputIndex + j] += sample * coeffs[j];
                }

                t = t + interpolation * 655883903;
                int d = t / (-1502618649 * this.decimation);
                inputIndex += d;
                t -= d * this.decimation * -1502618649;
            }

            // Truncate the resulting output
            input = new byte[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int sample = (accumulator[i] + 32768) >> 16;
                if (sample < -128) {
                    input[i] = -128;
                } else if (sample > 127) {
                    input[i] = 127;
                } else {
                    input[i] = (byte) sample;
                }
            }

            return input;
        } else {
            return input;
        }
    }

    /**
     * Same result as resampleBytes for the same input.
     */
    byte[] resampleBytesE(byte[] input, byte unused) {
        if (this.filterTaps != null) {
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (-1502618649 * this.decimation));
            int[] accumulator = new int[outputLength];
            int inputIndex = 0;
            int t = 0;

            for (int i = 0; i < input.length; i++) {
                byte sample = input[i];

                // Fetch the filter coefficients for the current position
                int[] coeffs = this.filterTaps[t];

                // Integrate into the accumulator
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    accumulator[inputIndex + j] += sample * coeffs[j];
                }

                t = t + interpolation * 655883903;
                int d = t / (-1502618649 * this.decimation);
                inputIndex += d;
                t -= d * this.decimation * -1502618649;
            }

            // Truncate the resulting output
            input = new byte[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int sample = (accumulator[i] + 32768) >> 16;
                if (sample < -128) {
                    input[i] = -128;
                } else if (sample > 127) {
                    input[i] = 127;
                } else {
                    input[i] = (byte) sample;
                }
            }

            return input;
        } else {
            return input;
        }
    }

    /**
     * Same result as resampleShorts, including the FILTER_LENGTH extra tail samples.
     */
    public short[] resampleShortsB(short[] input) {
        if (this.filterTaps != null) {
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (decimation * -1502618649));
            int[] accumulator = new int[outputLength];
            int inputIndex = 0;
            int t = 0;

            for (int i = 0; i < input.length; i++) {
                short sample = input[i];

                // Fetch the filter coefficients for the current position
                int[] coeffs = this.filterTaps[t];

                // Integrate into the accumulator
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    accumulator[inputIndex + j] += (int) ((long) sample * coeffs[j] >> 2);
                }

                t += interpolation * 655883903;
                int d = t / (decimation * -1502618649);
                inputIndex += d;
                t -= d * -1502618649 * this.decimation;
            }

            // Truncate the resulting output
            input = new short[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int sample = (accumulator[i] + 8192) >> 14;
                if (sample < -32768) {
                    input[i] = -32768;
                } else if (sample > 32767) {
                    input[i] = 32767;
                } else {
                    input[i] = (short) sample;
                }
            }

            return input;
        } else {
            return input;
        }
    }

    /**
     * Same mapping as scaleLength, without OFFSET, applied to a value rather than a length.
     */
    int scaleIndex(int value, int offset) {
        if (filterTaps != null) {
            value = (int) ((long) value * (interpolation * 655883903) / (decimation * -1502618649));
        }
        return value;
    }

    /**
     * Same result as resampleShorts.
     */
    public short[] resampleShortsD(short[] input) {
        if (this.filterTaps != null) {
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (decimation * -1502618649));
            int[] accumulator = new int[outputLength];
            int inputIndex = 0;
            int t = 0;

            for (int i = 0; i < input.length; i++) {
                short sample = input[i];

                // Fetch the filter coefficients for the current position
                int[] coeffs = this.filterTaps[t];

                // Integrate into the accumulator
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    accumulator[inputIndex + j] += (int) ((long) sample * coeffs[j] >> 2);
                }

                t += interpolation * 655883903;
                int d = t / (decimation * -1502618649);
                inputIndex += d;
                t -= d * -1502618649 * this.decimation;
            }

            // Truncate the resulting output
            input = new short[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int sample = (accumulator[i] + 8192) >> 14;
                if (sample < -32768) {
                    input[i] = -32768;
                } else if (sample > 32767) {
                    input[i] = 32767;
                } else {
                    input[i] = (short) sample;
                }
            }

            return input;
        } else {
            return input;
        }
    }

    /**
     * Same result as resampleShorts for the same input array.
     */
    public short[] resampleShortsE(short[] input, int unused) {
        if (this.filterTaps != null) {
            int outputLength = FILTER_LENGTH + (int) ((long) input.length * (interpolation * 655883903) / (decimation * -1502618649));
            int[] accumulator = new int[outputLength];
            int inputIndex = 0;
            int t = 0;

            for (int i = 0; i < input.length; i++) {
                short sample = input[i];

                // Fetch the filter coefficients for the current position
                int[] coeffs = this.filterTaps[t];

                // Integrate into the accumulator
                for (int j = 0; j < FILTER_LENGTH; j++) {
                    accumulator[inputIndex + j] += (int) ((long) sample * coeffs[j] >> 2);
                }

                t += interpolation * 655883903;
                int d = t / (decimation * -1502618649);
                inputIndex += d;
                t -= d * -1502618649 * this.decimation;
            }

            // Truncate the resulting output
            input = new short[outputLength];
            for (int i = 0; i < outputLength; i++) {
                int sample = (accumulator[i] + 8192) >> 14;
                if (sample < -32768) {
                    input[i] = -32768;
                } else if (sample > 32767) {
                    input[i] = 32767;
                } else {
                    input[i] = (short) sample;
                }
            }

            return input;
        } else {
            return input;
        }
    }

    /**
     * Adds message to ChatHistory as a line of the given type, with 0 and empty strings in the
     * other fields.
     */
    public static void sendMessage(int type, String message, byte param) {
        ChatHistory.addMessage(type, 0, "", "", "", message, -571255369);
    }

    /** Same as sendMessage: a chat line of the given type with no sender. */
    public static void addMessage(int type, String message, byte param) {
        sendMessage(type, message, param);
    }

    /**
     * Builds a chat packet with the cipher of the current packet context, writes its fields, then
     * queues the packet on that same context with enqueueBuffered.
     */
    public static final void sendStringPacket(String message, int largestMessageHandled, byte unused) {
        PacketContext context = ConnectionManager.getPacketContext(883808512);
        OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.OPCODE_SEND_CHAT, context.cipher, (byte) 1);
        // First a byte one greater than the slot count LoginKeys reports for the message, then
        // largestMessageHandled through writeByteC, then the string. Readers of this opcode depend
        // on this order.
        packet.buffer.writeByte(LoginKeys.getStringSlotCount(message, 877419526) + 1, -765864773);
        packet.buffer.writeByteC(largestMessageHandled, 2071763807);
        packet.buffer.putString(message, (byte) 61);
        context.enqueueBuffered(packet, (byte) 48);
    }

    /**
     * The samples resampled to the output rate; the same as resampleBytesE.
     */
    byte[] remapData(byte[] input, byte unused) {
        return resampleBytesE(input, unused);
    }

    /**
     * A sample rate scaled to the output side, with no offset; the same as scaleIndex.
     */
    int remapOrigin(int rate, int unused) {
        return scaleIndex(rate, unused);
    }

    /**
     * A sample position (a loop bound) scaled to the output side, shifted by OFFSET like the
     * resampled samples; the same as scaleIndexOffset.
     */
    int remapValue(int position, int unused) {
        return scaleIndexOffset(position, unused);
    }

    /**
     * The samples resampled to the output rate; the same as resampleShorts.
     */
    short[] processSamples(short[] input, int unused) {
        return resampleShorts(input);
    }
}
