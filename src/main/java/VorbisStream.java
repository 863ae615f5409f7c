/*
 * Decodes one compressed audio stream into a float sample buffer, one packet at a time, using
 * static setup that every instance shares. That setup holds block sizes, transform tables, floors,
 * residues, mappings and modes, and it is read once from group 0, file 0 of a cache index before
 * any stream is built. The loader methods check the setup first, then fetch the stream bytes, and
 * the constructor parses a header and the length-prefixed packets. The decodeSamples family calls
 * decodePacket for each packet in order. decodePacket reads the mode, runs residues and floor,
 * applies an inverse transform and windowing, then overlap-adds with the previous block's saved
 * output. The bit cursor and blockBuffer are static, so all instances share them.
 */
import java.io.IOException;

public class VorbisStream extends Node {

    /**
     * Becomes true only after a whole setup block has been parsed; the ensureSetupLoaded methods
     * test it to avoid parsing twice.
     */
    static boolean setupLoaded = false;
    static Codebook[] codebooks;
    static VorbisFloor[] floors;
    static VorbisResidue[] residues;
    static HeaderReader[] vorbisModes;
    /**
     * One flag per mode: true selects longBlockSize for packets coded in that mode, false selects
     * shortBlockSize.
     */
    static boolean[] modeBlockFlags;
    /**
     * Per mode, an index into vorbisModes that selects the mapping used to decode the packet.
     */
    static int[] modeMappings;
    static int longBlockSize;
    static int shortBlockSize;
    /**
     * packetData, packetBytePos and bitOffset form one shared bit cursor. Bits are taken least
     * significant first within each byte, and bitOffset stays in 0..7.
     */
    static byte[] packetData;
    static int packetBytePos;
    static int bitOffset;
    /**
     * Bit-reversal index tables, one per block size, each with blockSize/8 entries; the
     * transform's reorder step uses them.
     */
    static int[] shortBitReverse;
    static int[] longBitReverse;
    static float[] shortBitReverseTwiddleC;
    /**
     * Scratch block that each packet decodes into. It holds longBlockSize floats, so either block
     * size fits, and it swaps arrays with previousOutput after every packet.
     */
    static float[] blockBuffer;
    /**
     * Twiddle tables per block size. A holds cos/−sin pairs of 4kπ/N, B holds cos/sin pairs of
     * (2k+1)π/(2N), and C holds cos/−sin pairs of (4k+2)π/N, where N is the block size.
     */
    static float[] longTwiddleA;
    static float[] longTwiddleB;
    static float[] longTwiddleC;
    static float[] shortTwiddleA;
    static float[] shortTwiddleB;

    /**
     * The previous packet's transformed and windowed block. The second half of it is overlap-added
     * into the next packet's output.
     */
    float[] previousOutput;
    /**
     * Zero means no block has been decoded yet, so the next decodePacket returns null instead of
     * output.
     */
    int previousBlockSize;
    /**
     * Number of samples from the second half of the previous block still to be added into the next
     * output, equal to rightEnd minus half the block size.
     */
    int overlapEnd;
    /**
     * True when the previous packet's floor was unused, so its saved block holds no transformed
     * data and is not added.
     */
    boolean previousSilent;
    int sampleCount;
    /**
     * Length of outputSamples. All decoding clamps its writes to this length, and hasMoreSamples
     * compares against it.
     */
    int bufferLength;
    int sampleRate;
    /**
     * Loop start sample; readHeader turns a stored negative value back into a position and sets
     * looping.
     */
    int loopStart;
    boolean looping;
    /**
     * Decoded samples, allocated lazily on the first decode call and filled forward from index 0.
     */
    float[] outputSamples;
    byte[][] packets;
    /**
     * Index of the next packet to decode. It advances past every packet, including ones that
     * produce no output.
     */
    int currentPacket;
    /**
     * Write position in outputSamples, which is also the count of samples decoded so far.
     */
    int samplesDecoded;
    /**
     * Samples produced by the most recent seek call, or 0 when that call asked for no forward
     * progress.
     */
    int pendingSamples;

    /**
     * Clears both counters and then parses the stream; an IOException from readHeader leaves no
     * usable instance.
     */
    VorbisStream(byte[] data) throws IOException {
        pendingSamples = 0;
        samplesDecoded = 0;
        readHeader(data);
    }

    /**
     * Queues an effect for this stream on every call and then decides whether to return a source.
     * It returns one when decoding has reached bufferLength − 1, or when more than sampleCount
     * samples are decoded and the last seek produced more than sampleCount divided by the computed
     * divisor. Otherwise it returns null.
     */
    public FloatSampleSource getUserData() {
        ScriptEffectQueue.queueEffect(this, 2093904279);
        if(!hasMoreSamples() || (samplesDecoded > sampleCount && pendingSamples > sampleCount / AudioSettings.computeDivisor(-426092442))) {
            return new FloatSampleSource(sampleCount, this, outputSamples, sampleRate, loopStart, looping);
        } else {
            return null;
        }
    }

    /**
     * Points the shared bit cursor at the start of a byte position in a new array; every later
     * readBit and readBits call reads from here.
     */
    static void setPacketData(byte[] data, int position) {
        packetData = data;
        packetBytePos = position;
        bitOffset = 0;
    }

    /**
     * Reads one bit, least significant first. With bitOffset 7 it takes bit 7; the offset becomes
     * 8, one byte is added to the position, and the mask resets the offset to 0.
     */
    static int readBit() {
        int bit = packetData[packetBytePos] >> bitOffset & 1;
        ++bitOffset;
        packetBytePos += bitOffset >> 3;
        bitOffset &= 7;
        return bit;
    }

    /**
     * Assembles count bits little-endian across byte boundaries. The loop drains whole remainders
     * of bytes, and the tail takes the last partial bits. Example with bitOffset 5 and count 6:
     * the loop takes bits 5–7 of the current byte at shift 0 and moves to the next byte with count
     * 3. The tail takes bits 0–2 of that byte at shift 3 and leaves bitOffset at 3. A count of 0
     * returns 0 and leaves the cursor where it was.
     */
    static int readBits(int count) {
        int result = 0;
        int shift = 0;
        int bitsToRead;
        for(int bitsReadFromByte = 0; count >= 8 - bitOffset; shift += bitsReadFromByte) {
            bitsToRead = 8 - bitOffset;
            int mask = (1 << bitsToRead) - 1;
            // Masking after the shift removes the sign extension a negative byte would otherwise
            // bring in.
            result += (packetData[packetBytePos] >> bitOffset & mask) << shift;
            bitOffset = 0;
            ++packetBytePos;
            count -= bitsToRead;
            bitsReadFromByte = bitsToRead;
        }
        if(count > 0) {
            bitsToRead = (1 << count) - 1;
            result += (packetData[packetBytePos] >> bitOffset & bitsToRead) << shift;
            bitOffset += count;
        }
        return result;
    }

    /**
     * The header is five ints followed by the packets. Each packet length is a run of bytes summed
     * until one is below 255, so 255, 255, 10 gives a 520-byte packet and a single 0 gives an
     * empty packet.
     */
    void readHeader(byte[] header) throws IOException {
        RS2Buffer buffer = new RS2Buffer(header);
        sampleCount = buffer.readInt_(143068465);
        bufferLength = buffer.readInt_(-1550245693);
        sampleRate = buffer.readInt_(1476407232);
        loopStart = buffer.readInt_(1114303380);
        // A negative value marks a looping sample
        if(loopStart < 0) {
            // XOR with all ones is a bitwise NOT, so a stored −1 becomes loop start 0 and −101
            // becomes 100.
            loopStart ^= 0xFFFFFFFF;
            looping = true;
        }
        int packetCount = buffer.readInt_(186829423);
        if(packetCount < 0) {
            throw new IOException();
        }
        packets = new byte[packetCount][];
        for(int i = 0; i < packetCount; ++i) {
            int length = 0;
            int chunk;
            do {
                chunk = buffer.readUnsignedByte(-700559597);
                length += chunk;
            } while(chunk >= 255);
            byte[] packet = new byte[length];
            buffer.readBytes(packet, 0, length, 1385214721);
            packets[i] = packet;
        }
    }

    /**
     * Parses the shared setup from one byte array and replaces every static table. Sections are
     * read strictly in this order from the single cursor, so moving one would misalign every count
     * after it. Neither block size is checked against the other.
     */
    static void loadSetup(byte[] setupData) {
        setPacketData(setupData, 0);
        // Each block size is a power of two given by a 4-bit exponent; for example, an exponent of
        // 8 gives 256.
        shortBlockSize = 1 << readBits(4);
        longBlockSize = 1 << readBits(4);
        blockBuffer = new float[longBlockSize];
        int n;
        for(n = 0; n < 2; ++n) {
            int blockSize = n != 0?longBlockSize : shortBlockSize;
            int halfSize = blockSize >> 1;
            int quarterSize = blockSize >> 2;
            int eighthSize = blockSize >> 3;
            float[] twiddleA = new float[halfSize];
            int k;
            // For N = 256 this loop fills 64 cos/−sin pairs, filling all 128 slots of twiddleA.
            for(k = 0; k < quarterSize; ++k) {
                twiddleA[2 * k] = (float)Math.cos((double)(4 * k) * 3.141592653589793D / (double)blockSize);
                twiddleA[2 * k + 1] = -((float)Math.sin((double)(4 * k) * 3.141592653589793D / (double)blockSize));
            }
            float[] twiddleB = new float[halfSize];
            for(k = 0; k < quarterSize; ++k) {
                twiddleB[2 * k] = (float)Math.cos((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * blockSize));
                twiddleB[2 * k + 1] = (float)Math.sin((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * blockSize));
            }
            float[] twiddleC = new float[quarterSize];
            for(k = 0; k < eighthSize; ++k) {
                twiddleC[2 * k] = (float)Math.cos((double)(4 * k + 2) * 3.141592653589793D / (double)blockSize);
                twiddleC[2 * k + 1] = -((float)Math.sin((double)(4 * k + 2) * 3.141592653589793D / (double)blockSize));
            }
            // Each entry is k with its low bits reversed, using a bit width taken from floorLog2
            // of blockSize/8 − 1.
            int[] bitReverse = new int[eighthSize];
            int bits = MathUtils.floorLog2(eighthSize - 1, -1844119320);
            for(k = 0; k < eighthSize; ++k) {
                bitReverse[k] = BitUtils.reverseBits(k, bits, (byte)20);
            }
            if(n != 0) {
                longTwiddleA = twiddleA;
                longTwiddleB = twiddleB;
                longTwiddleC = twiddleC;
                longBitReverse = bitReverse;
            } else {
                shortTwiddleA = twiddleA;
                shortTwiddleB = twiddleB;
                shortBitReverseTwiddleC = twiddleC;
                shortBitReverse = bitReverse;
            }
        }
        // The stored count is one less than the real count, so a value of 0 still yields one
        // codebook.
        n = readBits(8) + 1;
        codebooks = new Codebook[n];
        int i;
        for(i = 0; i < n; ++i) {
            codebooks[i] = new Codebook();
        }
        // These 16-bit values are read only to move the cursor past them; they are not kept.
        n = readBits(6) + 1;
        for(i = 0; i < n; ++i) {
            readBits(16);
        }
        n = readBits(6) + 1;
        floors = new VorbisFloor[n];
        for(i = 0; i < n; ++i) {
            floors[i] = new VorbisFloor();
        }
        n = readBits(6) + 1;
        residues = new VorbisResidue[n];
        for(i = 0; i < n; ++i) {
            residues[i] = new VorbisResidue();
        }
        n = readBits(6) + 1;
        vorbisModes = new HeaderReader[n];
        for(i = 0; i < n; ++i) {
            vorbisModes[i] = new HeaderReader();
        }
        n = readBits(6) + 1;
        modeBlockFlags = new boolean[n];
        modeMappings = new int[n];
        // Each mode has one block flag bit, two 16-bit fields that are skipped, and an 8-bit
        // mapping index.
        for(i = 0; i < n; ++i) {
            modeBlockFlags[i] = readBit() != 0;
            readBits(16);
            readBits(16);
            modeMappings[i] = readBits(8);
        }
        // The flag is set last, so a parse that throws partway leaves setup marked as not loaded.
        setupLoaded = true;
    }

    /**
     * Decodes one packet into a block and returns the samples that are complete once it overlaps
     * with the previous block. It returns null for the first packet after a reset. Every call
     * overwrites blockBuffer and updates the previous-block state, so packets must be decoded in
     * order.
     */
    float[] decodePacket(int packetIndex) {
        setPacketData(packets[packetIndex], 0);
        // The packet's first bit is read and discarded before the mode index.
        readBit();
        // The mode index width comes from floorLog2 of the mode count minus one.
        int mode = readBits(MathUtils.floorLog2(modeMappings.length - 1, 556233490));
        boolean longBlock = modeBlockFlags[mode];
        int blockSize = longBlock?longBlockSize : shortBlockSize;
        boolean prevLong = false;
        boolean nextLong = false;
        if(longBlock) {
            // Only long blocks carry these two flags. They tell whether the previous and next
            // windows are long, which narrows the overlap regions below.
            prevLong = readBit() != 0;
            nextLong = readBit() != 0;
        }
        int half = blockSize >> 1;
        int leftStart;
        int leftEnd;
        int leftWidth;
        // Left overlap region. With N = 2048, short = 256 and a short previous block, it runs from
        // 448 to 576 with width 128. Otherwise it covers the whole first half, 0..1024.
        if(longBlock && !prevLong) {
            leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
            leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
            leftWidth = shortBlockSize >> 1;
        } else {
            leftStart = 0;
            leftEnd = half;
            leftWidth = blockSize >> 1;
        }
        int rightStart;
        int rightEnd;
        int rightWidth;
        // Right overlap region. With a short next block it runs from 1472 to 1600 with width 128
        // for N = 2048. Otherwise it covers the second half, 1024..2048.
        if(longBlock && !nextLong) {
            rightStart = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
            rightEnd = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
            rightWidth = shortBlockSize >> 1;
        } else {
            rightStart = half;
            rightEnd = blockSize;
            rightWidth = blockSize >> 1;
        }
        // The mode leads to a mapping. The mapping's selectorValue picks an entry of
        // partitionClass, and that entry is the floor index.
        HeaderReader mapping = vorbisModes[modeMappings[mode]];
        int submapIndex = mapping.selectorValue;
        int floorIndex = mapping.partitionClass[submapIndex];
        boolean floorUnused = !floors[floorIndex].isUsed();
        // When the floor is unused, the same flag tells each residue to skip.
        boolean residueSkip = floorUnused;
        int i;
        // Each mapping entry names a residue, and that residue decodes half a block into the
        // shared blockBuffer.
        for(i = 0; i < mapping.entryCount; ++i) {
            VorbisResidue residue = residues[mapping.partitionSubclass[i]];
            float[] samples = blockBuffer;
            residue.decode(samples, blockSize >> 1, residueSkip);
        }
        if(!floorUnused) {
            i = mapping.selectorValue;
            int floorIdx = mapping.partitionClass[i];
            floors[floorIdx].render(blockBuffer, blockSize >> 1);
        }
        if(floorUnused) {
            // When the floor is unused the transform and windows are skipped and only the upper
            // half is cleared. previousSilent later keeps this block out of the overlap.
            for(i = blockSize >> 1; i < blockSize; ++i) {
                blockBuffer[i] = 0.0F;
            }
        } else {
            // Inverse MDCT of the block, then windowing of its overlapping edges
            i = blockSize >> 1;
            int quarter = blockSize >> 2;
            int eighth = blockSize >> 3;
            float[] buf = blockBuffer;
            int k;
            for(k = 0; k < i; ++k) {
                // The first half is halved and then mirrored, negated, into the second half. With
                // N = 16, buf[8] becomes −buf[7] and buf[15] becomes −buf[0].
                buf[k] *= 0.5F;
            }
            for(k = i; k < blockSize; ++k) {
                buf[k] = -buf[blockSize - k - 1];
            }
            float[] twA = longBlock?longTwiddleA : shortTwiddleA;
            float[] twB = longBlock?longTwiddleB : shortTwiddleB;
            float[] twC = longBlock?longTwiddleC : shortBitReverseTwiddleC;
            int[] bitRev = longBlock?longBitReverse : shortBitReverse;
            int k2;
            // First butterfly pass. It combines elements from both ends and rotates them by the
            // twiddleA pairs, writing back into the top of the buffer.
            for(k2 = 0; k2 < quarter; ++k2) {
                float re1 = buf[4 * k2] - buf[blockSize - 4 * k2 - 1];
                float im1 = buf[4 * k2 + 2] - buf[blockSize - 4 * k2 - 3];
                float re2 = twA[2 * k2];
                float im2 = twA[2 * k2 + 1];
                buf[blockSize - 4 * k2 - 1] = re1 * re2 - im1 * im2;
                buf[blockSize - 4 * k2 - 3] = re1 * im2 + im1 * re2;
            }
            // Pairs the upper and lower halves in groups of four, storing sums in the upper half
            // and rotated differences in the lower half. It reads twiddleA from its end backwards.
            for(k2 = 0; k2 < eighth; ++k2) {
                float re1 = buf[i + 3 + 4 * k2];
                float im1 = buf[i + 1 + 4 * k2];
                float re2 = buf[4 * k2 + 3];
                float im2 = buf[4 * k2 + 1];
                buf[i + 3 + 4 * k2] = re1 + re2;
                buf[i + 1 + 4 * k2] = im1 + im2;
                float wr = twA[i - 4 - 4 * k2];
                float wi = twA[i - 3 - 4 * k2];
                buf[4 * k2 + 3] = (re1 - re2) * wr - (im1 - im2) * wi;
                buf[4 * k2 + 1] = (im1 - im2) * wr + (re1 - re2) * wi;
            }
            // k2 is floorLog2 of N − 1. Each later stage halves the stride and doubles both the
            // group count and the twiddle step.
            k2 = MathUtils.floorLog2(blockSize - 1, -311902858);
            int s;
            int stride;
            for(s = 0; s < k2 - 3; ++s) {
                stride = blockSize >> s + 2;
                int step = 8 << s;
                for(int t = 0; t < 2 << s; ++t) {
                    int a0 = blockSize - stride * 2 * t;
                    int b0 = blockSize - stride * (2 * t + 1);
                    for(int u = 0; u < blockSize >> s + 4; ++u) {
                        int off = 4 * u;
                        float x1 = buf[a0 - 1 - off];
                        float x2 = buf[a0 - 3 - off];
                        float y1 = buf[b0 - 1 - off];
                        float y2 = buf[b0 - 3 - off];
                        buf[a0 - 1 - off] = x1 + y1;
                        buf[a0 - 3 - off] = x2 + y2;
                        float w1 = twA[u * step];
                        float w2 = twA[u * step + 1];
                        buf[b0 - 1 - off] = (x1 - y1) * w1 - (x2 - y2) * w2;
                        buf[b0 - 3 - off] = (x2 - y2) * w1 + (x1 - y1) * w2;
                    }
                }
            }
            // Bit-reversal reorder. Each group of four odd slots at 8s swaps with the group at
            // 8·bitRev[s]. The s < stride test swaps each pair only once, so a pair is never
            // swapped back.
            for(s = 1; s < eighth - 1; ++s) {
                stride = bitRev[s];
                if(s < stride) {
                    int step = 8 * s;
                    int t = 8 * stride;
                    float tmp = buf[step + 1];
                    buf[step + 1] = buf[t + 1];
                    buf[t + 1] = tmp;
                    tmp = buf[step + 3];
                    buf[step + 3] = buf[t + 3];
                    buf[t + 3] = tmp;
                    tmp = buf[step + 5];
                    buf[step + 5] = buf[t + 5];
                    buf[t + 5] = tmp;
                    tmp = buf[step + 7];
                    buf[step + 7] = buf[t + 7];
                    buf[t + 7] = tmp;
                }
            }
            // Keeps the odd entries, packed into the first half.
            for(s = 0; s < i; ++s) {
                buf[s] = buf[2 * s + 1];
            }
            // Scatters the packed values into the top two quarters, writing from the top end
            // downwards.
            for(s = 0; s < eighth; ++s) {
                buf[blockSize - 1 - 2 * s] = buf[4 * s];
                buf[blockSize - 2 - 2 * s] = buf[4 * s + 1];
                buf[blockSize - quarter - 1 - 2 * s] = buf[4 * s + 2];
                buf[blockSize - quarter - 2 - 2 * s] = buf[4 * s + 3];
            }
            // Rotates by twiddleC, combining mirrored pairs from the second half and halving the
            // results.
            for(s = 0; s < eighth; ++s) {
                float re1 = twC[2 * s];
                float im1 = twC[2 * s + 1];
                float re2 = buf[i + 2 * s];
                float im2 = buf[i + 2 * s + 1];
                float tmp2 = buf[blockSize - 2 - 2 * s];
                float tmp3 = buf[blockSize - 1 - 2 * s];
                float rot = im1 * (re2 - tmp2) + re1 * (im2 + tmp3);
                buf[i + 2 * s] = (re2 + tmp2 + rot) * 0.5F;
                buf[blockSize - 2 - 2 * s] = (re2 + tmp2 - rot) * 0.5F;
                rot = im1 * (im2 + tmp3) - re1 * (re2 - tmp2);
                buf[i + 2 * s + 1] = (im2 - tmp3 + rot) * 0.5F;
                buf[blockSize - 1 - 2 * s] = (-im2 + tmp3 + rot) * 0.5F;
            }
            // Final rotation by twiddleB, filling the first half from both its ends at once.
            for(s = 0; s < quarter; ++s) {
                buf[s] = buf[2 * s + i] * twB[2 * s] + buf[2 * s + 1 + i] * twB[2 * s + 1];
                buf[i - 1 - s] = buf[2 * s + i] * twB[2 * s + 1] - buf[2 * s + 1 + i] * twB[2 * s];
            }
            // These four quarter moves must run in this order, because each one reads values that
            // a later move overwrites. The last quarter saves the negated first quarter before the
            // first quarter is replaced.
            for(s = 0; s < quarter; ++s) {
                buf[blockSize - quarter + s] = -buf[s];
            }
            for(s = 0; s < quarter; ++s) {
                buf[s] = buf[quarter + s];
            }
            for(s = 0; s < quarter; ++s) {
                buf[quarter + s] = -buf[quarter - s - 1];
            }
            for(s = 0; s < quarter; ++s) {
                buf[i + s] = buf[blockSize - s - 1];
            }
            // Rising window over the left region, gain sin(π/2 · sin²((j + 0.5)/width · π/2)).
            // With width 128, j = 0 gives a gain near 0 and j = 127 gives a gain near 1.
            for(s = leftStart; s < leftEnd; ++s) {
                float w = (float)Math.sin(((double)(s - leftStart) + 0.5D) / (double)leftWidth * 0.5D * 3.141592653589793D);
                blockBuffer[s] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
            }
            for(s = rightStart; s < rightEnd; ++s) {
                // Adding π/2 turns the inner sine into a cosine, so this window falls from about 1
                // to about 0 across the right region.
                float w = (float)Math.sin(((double)(s - rightStart) + 0.5D) / (double)rightWidth * 0.5D * 3.141592653589793D + 1.5707963267948966D);
                blockBuffer[s] *= (float)Math.sin(1.5707963267948966D * (double)w * (double)w);
            }
        }
        float[] output = null;
        if(previousBlockSize > 0) {
            // Addition binds tighter than the shift, so the length is (prev + cur)/4. A previous
            // long block of 2048 and a current short block of 256 give 576.
            int newLength = previousBlockSize + blockSize >> 2;
            output = new float[newLength];
            if(!previousSilent) {
                // The previous block's samples from its midpoint onward are added. Continuing the
                // example, a long block with a short next window left overlapEnd = 1600 − 1024 =
                // 576, so indices 1024..1599 fill output 0..575.
                for(int k = 0; k < overlapEnd; ++k) {
                    int dst = (previousBlockSize >> 1) + k;
                    output[k] += previousOutput[dst];
                }
            }
            if(!floorUnused) {
                // The current first half is aligned so that it ends at the end of the output. In
                // the same example dst = 448 + k for k in 0..127, which lands on the previous
                // block's falling region.
                for(int k = leftStart; k < blockSize >> 1; ++k) {
                    int dst = output.length - (blockSize >> 1) + k;
                    output[dst] += blockBuffer[k];
                }
            }
        }
        // Swapping arrays keeps this block for the next overlap and reuses the old array as
        // scratch. It needs previousOutput to hold at least longBlockSize floats.
        float[] swap = previousOutput;
        previousOutput = blockBuffer;
        blockBuffer = swap;
        previousBlockSize = blockSize;
        overlapEnd = rightEnd - (blockSize >> 1);
        previousSilent = floorUnused;
        return output;
    }

    /**
     * Loads setup from group 0, file 0 the first time its bytes are available. It returns false
     * while they are not; once loaded it returns true without reading again.
     */
    static boolean ensureSetupLoaded(CacheIndex cacheIndex) {
        if(!setupLoaded) {
            byte[] data = cacheIndex.getFileBytes(0, 0, (byte)53);
            if(data == null) {
                return false;
            }
            loadSetup(data);
        }
        return true;
    }

    /**
     * Returns null without reading the stream's bytes when setup is not yet loaded, after asking
     * the cache for the requested file. It also returns null when the bytes are missing or the
     * header parse throws, and the exception is printed.
     */
    static VorbisStream loadStream(CacheIndex cacheIndex, int group, int file) {
        if(!ensureSetupLoaded(cacheIndex)) {
            cacheIndex.ensureFileLoaded(group, file, (byte)-65);
            return null;
        }
        byte[] data = cacheIndex.getFileBytes(group, file, (byte)56);
        if(data == null) {
            return null;
        }
        VorbisStream stream = null;
        try {
            stream = new VorbisStream(data);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return stream;
    }

    /**
     * Does the same as setPacketData: it repositions the shared cursor and clears the bit offset.
     */
    static void resetPacketData(byte[] data, int pos) {
        packetData = data;
        packetBytePos = pos;
        bitOffset = 0;
    }

    /**
     * Same flow as loadStream but addresses the stream by a single id, checking readiness with
     * isFileReady and fetching with getFile.
     */
    public static VorbisStream loadStreamFromArchive(CacheIndex cacheIndex, int id) {
        if(!ensureSetupLoaded(cacheIndex)) {
            cacheIndex.isFileReady(id, -1434756993);
            return null;
        }
        byte[] data = cacheIndex.getFile(id, 749605384);
        if(data == null) {
            return null;
        }
        VorbisStream stream = null;
        try {
            stream = new VorbisStream(data);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return stream;
    }

    /**
     * Decodes packets until samplesDecoded reaches target or the packets run out, and returns the
     * number of samples this call copied. The first call resets the state and allocates both
     * buffers.
     */
    int decodeSamples(int target) {
        int produced = 0;
        if (outputSamples == null) {
            previousBlockSize = 0;
            previousOutput = new float[longBlockSize];
            outputSamples = new float[bufferLength];
            samplesDecoded = 0;
            currentPacket = 0;
        }
        while(target > samplesDecoded && currentPacket < packets.length) {
            // A null result, from the first packet, still moves currentPacket forward.
            float[] decoded = decodePacket(currentPacket);
            if(decoded != null) {
                int pos = samplesDecoded;
                int count = decoded.length;
                // Copies are clamped to the remaining buffer space. With bufferLength 1000 and
                // samplesDecoded 900, a 576-sample result copies only 100.
                if(count > bufferLength - pos) {
                    count = bufferLength - pos;
                }
                for(int i = 0; i < count; ++i) {
                    outputSamples[pos++] = decoded[i];
                }
                produced += pos - samplesDecoded;
                samplesDecoded = pos;
            }
            ++currentPacket;
        }
        return produced;
    }

    /**
     * Clamps the request to bufferLength − 1 and only ever decodes forward. A request at or behind
     * the current position just sets pendingSamples to 0. Once the buffer is full, previousOutput
     * is released.
     */
    void skipToSample(int sample) {
        if(sample > bufferLength - 1) {
            sample = bufferLength - 1;
        }
        if(sample > samplesDecoded) {
            pendingSamples = decodeSamples(sample);
        } else {
            pendingSamples = 0;
        }
        if(!hasMoreSamples()) {
            previousOutput = null;
        }
    }

    int getSamplesDecoded() {
        return samplesDecoded;
    }

    /**
     * With bufferLength 1000, this returns true until samplesDecoded reaches 999.
     */
    boolean hasMoreSamples() {
        if(samplesDecoded < bufferLength - 1) {
            return true;
        }
        return false;
    }

    /**
     * Behaves exactly like skipToSample: forward-only decoding, a clamp to bufferLength − 1, and
     * previousOutput released once the buffer is full.
     */
    void seekToSample(int sample) {
        if(sample > bufferLength - 1) {
            sample = bufferLength - 1;
        }
        if(sample > samplesDecoded) {
            pendingSamples = decodeSamples(sample);
        } else {
            pendingSamples = 0;
        }
        if(!hasMoreSamples()) {
            previousOutput = null;
        }
    }

    /**
     * Same bit assembly as readBits, least significant first across bytes, advancing the shared
     * cursor.
     */
    static int readBitsUnchecked(int count) {
        int result = 0;
        int shift = 0;
        int bitsToRead;
        for(int bitsReadFromByte = 0; count >= 8 - bitOffset; shift += bitsReadFromByte) {
            bitsToRead = 8 - bitOffset;
            int mask = (1 << bitsToRead) - 1;
            result += (packetData[packetBytePos] >> bitOffset & mask) << shift;
            bitOffset = 0;
            ++packetBytePos;
            count -= bitsToRead;
            bitsReadFromByte = bitsToRead;
        }
        if(count > 0) {
            bitsToRead = (1 << count) - 1;
            result += (packetData[packetBytePos] >> bitOffset & bitsToRead) << shift;
            bitOffset += count;
        }
        return result;
    }

    /**
     * Same loop as decodeSamples: lazy reset, clamped copies, and a count of the samples produced
     * by this call.
     */
    int decodeSamplesInto(int target) {
        int produced = 0;
        if (outputSamples == null) {
            previousBlockSize = 0;
            previousOutput = new float[longBlockSize];
            outputSamples = new float[bufferLength];
            samplesDecoded = 0;
            currentPacket = 0;
        }
        while(target > samplesDecoded && currentPacket < packets.length) {
            float[] decoded = decodePacket(currentPacket);
            if(decoded != null) {
                int pos = samplesDecoded;
                int count = decoded.length;
                if(count > bufferLength - pos) {
                    count = bufferLength - pos;
                }
                for(int i = 0; i < count; ++i) {
                    outputSamples[pos++] = decoded[i];
                }
                produced += pos - samplesDecoded;
                samplesDecoded = pos;
            }
            ++currentPacket;
        }
        return produced;
    }

    /**
     * Parses setup exactly as loadSetup does. It overwrites all shared tables and sets
     * setupLoaded.
     */
    static void loadSetupCopy(byte[] setupData) {
        setPacketData(setupData, 0);
        shortBlockSize = 1 << readBits(4);
        longBlockSize = 1 << readBits(4);
        blockBuffer = new float[longBlockSize];
        int n;
        for(n = 0; n < 2; ++n) {
            int blockSize = n != 0?longBlockSize : shortBlockSize;
            int halfSize = blockSize >> 1;
            int quarterSize = blockSize >> 2;
            int eighthSize = blockSize >> 3;
            float[] twiddleA = new float[halfSize];
            int k;
            for(k = 0; k < quarterSize; ++k) {
                twiddleA[2 * k] = (float)Math.cos((double)(4 * k) * 3.141592653589793D / (double)blockSize);
                twiddleA[2 * k + 1] = -((float)Math.sin((double)(4 * k) * 3.141592653589793D / (double)blockSize));
            }
            float[] twiddleB = new float[halfSize];
            for(k = 0; k < quarterSize; ++k) {
                twiddleB[2 * k] = (float)Math.cos((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * blockSize));
                twiddleB[2 * k + 1] = (float)Math.sin((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * blockSize));
            }
            float[] twiddleC = new float[quarterSize];
            for(k = 0; k < eighthSize; ++k) {
                twiddleC[2 * k] = (float)Math.cos((double)(4 * k + 2) * 3.141592653589793D / (double)blockSize);
                twiddleC[2 * k + 1] = -((float)Math.sin((double)(4 * k + 2) * 3.141592653589793D / (double)blockSize));
            }
            int[] bitReverse = new int[eighthSize];
            int bits = MathUtils.floorLog2(eighthSize - 1, -2123460645);
            for(k = 0; k < eighthSize; ++k) {
                bitReverse[k] = BitUtils.reverseBits(k, bits, (byte)-47);
            }
            if(n != 0) {
                longTwiddleA = twiddleA;
                longTwiddleB = twiddleB;
                longTwiddleC = twiddleC;
                longBitReverse = bitReverse;
            } else {
                shortTwiddleA = twiddleA;
                shortTwiddleB = twiddleB;
                shortBitReverseTwiddleC = twiddleC;
                shortBitReverse = bitReverse;
            }
        }
        n = readBits(8) + 1;
        codebooks = new Codebook[n];
        int i;
        for(i = 0; i < n; ++i) {
            codebooks[i] = new Codebook();
        }
        n = readBits(6) + 1;
        for(i = 0; i < n; ++i) {
            readBits(16);
        }
        n = readBits(6) + 1;
        floors = new VorbisFloor[n];
        for(i = 0; i < n; ++i) {
            floors[i] = new VorbisFloor();
        }
        n = readBits(6) + 1;
        residues = new VorbisResidue[n];
        for(i = 0; i < n; ++i) {
            residues[i] = new VorbisResidue();
        }
        n = readBits(6) + 1;
        vorbisModes = new HeaderReader[n];
        for(i = 0; i < n; ++i) {
            vorbisModes[i] = new HeaderReader();
        }
        n = readBits(6) + 1;
        modeBlockFlags = new boolean[n];
        modeMappings = new int[n];
        for(i = 0; i < n; ++i) {
            modeBlockFlags[i] = readBit() != 0;
            readBits(16);
            readBits(16);
            modeMappings[i] = readBits(8);
        }
        setupLoaded = true;
    }

    /**
     * Reads one bit, least significant first, exactly as readBit does.
     */
    static int readBitChecked() {
        int bit = packetData[packetBytePos] >> bitOffset & 1;
        ++bitOffset;
        packetBytePos += bitOffset >> 3;
        bitOffset &= 7;
        return bit;
    }

    /**
     * Same single-bit read as readBit, moving to the next byte after bit 7.
     */
    static int readBitUnchecked() {
        int bit = packetData[packetBytePos] >> bitOffset & 1;
        ++bitOffset;
        packetBytePos += bitOffset >> 3;
        bitOffset &= 7;
        return bit;
    }

    /**
     * Same single-bit read as readBit, on the shared cursor.
     */
    static int readBitRaw() {
        int bit = packetData[packetBytePos] >> bitOffset & 1;
        ++bitOffset;
        packetBytePos += bitOffset >> 3;
        bitOffset &= 7;
        return bit;
    }

    /**
     * Another parse of setup with the same steps as loadSetup; the setup parse that runs last
     * defines the shared tables.
     */
    static void loadSetupAlt(byte[] setupData) {
        setPacketData(setupData, 0);
        shortBlockSize = 1 << readBits(4);
        longBlockSize = 1 << readBits(4);
        blockBuffer = new float[longBlockSize];
        int n;
        for(n = 0; n < 2; ++n) {
            int blockSize = n != 0?longBlockSize : shortBlockSize;
            int halfSize = blockSize >> 1;
            int quarterSize = blockSize >> 2;
            int eighthSize = blockSize >> 3;
            float[] twiddleA = new float[halfSize];
            int k;
            for(k = 0; k < quarterSize; ++k) {
                twiddleA[2 * k] = (float)Math.cos((double)(4 * k) * 3.141592653589793D / (double)blockSize);
                twiddleA[2 * k + 1] = -((float)Math.sin((double)(4 * k) * 3.141592653589793D / (double)blockSize));
            }
            float[] twiddleB = new float[halfSize];
            for(k = 0; k < quarterSize; ++k) {
                twiddleB[2 * k] = (float)Math.cos((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * blockSize));
                twiddleB[2 * k + 1] = (float)Math.sin((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * blockSize));
            }
            float[] twiddleC = new float[quarterSize];
            for(k = 0; k < eighthSize; ++k) {
                twiddleC[2 * k] = (float)Math.cos((double)(4 * k + 2) * 3.141592653589793D / (double)blockSize);
                twiddleC[2 * k + 1] = -((float)Math.sin((double)(4 * k + 2) * 3.141592653589793D / (double)blockSize));
            }
            int[] bitReverse = new int[eighthSize];
            int bits = MathUtils.floorLog2(eighthSize - 1, 1330939944);
            for(k = 0; k < eighthSize; ++k) {
                bitReverse[k] = BitUtils.reverseBits(k, bits, (byte)32);
            }
            if(n != 0) {
                longTwiddleA = twiddleA;
                longTwiddleB = twiddleB;
                longTwiddleC = twiddleC;
                longBitReverse = bitReverse;
            } else {
                shortTwiddleA = twiddleA;
                shortTwiddleB = twiddleB;
                shortBitReverseTwiddleC = twiddleC;
                shortBitReverse = bitReverse;
            }
        }
        n = readBits(8) + 1;
        codebooks = new Codebook[n];
        int i;
        for(i = 0; i < n; ++i) {
            codebooks[i] = new Codebook();
        }
        n = readBits(6) + 1;
        for(i = 0; i < n; ++i) {
            readBits(16);
        }
        n = readBits(6) + 1;
        floors = new VorbisFloor[n];
        for(i = 0; i < n; ++i) {
            floors[i] = new VorbisFloor();
        }
        n = readBits(6) + 1;
        residues = new VorbisResidue[n];
        for(i = 0; i < n; ++i) {
            residues[i] = new VorbisResidue();
        }
        n = readBits(6) + 1;
        vorbisModes = new HeaderReader[n];
        for(i = 0; i < n; ++i) {
            vorbisModes[i] = new HeaderReader();
        }
        n = readBits(6) + 1;
        modeBlockFlags = new boolean[n];
        modeMappings = new int[n];
        for(i = 0; i < n; ++i) {
            modeBlockFlags[i] = readBit() != 0;
            readBits(16);
            readBits(16);
            modeMappings[i] = readBits(8);
        }
        setupLoaded = true;
    }

    /**
     * Same decision as getUserData; it differs only in the argument given to queueEffect before
     * the check.
     */
    public FloatSampleSource createPlaybackStream() {
        ScriptEffectQueue.queueEffect(this, 1847824178);
        if(!hasMoreSamples() || (samplesDecoded > sampleCount && pendingSamples > sampleCount / AudioSettings.computeDivisor(-426092442))) {
            return new FloatSampleSource(sampleCount, this, outputSamples, sampleRate, loopStart, looping);
        } else {
            return null;
        }
    }

    /**
     * Parses setup with the same steps as loadSetup, replacing every shared table and setting
     * setupLoaded.
     */
    static void loadSetupAlt2(byte[] setupData) {
        setPacketData(setupData, 0);
        shortBlockSize = 1 << readBits(4);
        longBlockSize = 1 << readBits(4);
        blockBuffer = new float[longBlockSize];
        int n;
        for(n = 0; n < 2; ++n) {
            int blockSize = n != 0?longBlockSize : shortBlockSize;
            int halfSize = blockSize >> 1;
            int quarterSize = blockSize >> 2;
            int eighthSize = blockSize >> 3;
            float[] twiddleA = new float[halfSize];
            int k;
            for(k = 0; k < quarterSize; ++k) {
                twiddleA[2 * k] = (float)Math.cos((double)(4 * k) * 3.141592653589793D / (double)blockSize);
                twiddleA[2 * k + 1] = -((float)Math.sin((double)(4 * k) * 3.141592653589793D / (double)blockSize));
            }
            float[] twiddleB = new float[halfSize];
            for(k = 0; k < quarterSize; ++k) {
                twiddleB[2 * k] = (float)Math.cos((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * blockSize));
                twiddleB[2 * k + 1] = (float)Math.sin((double)(2 * k + 1) * 3.141592653589793D / (double)(2 * blockSize));
            }
            float[] twiddleC = new float[quarterSize];
            for(k = 0; k < eighthSize; ++k) {
                twiddleC[2 * k] = (float)Math.cos((double)(4 * k + 2) * 3.141592653589793D / (double)blockSize);
                twiddleC[2 * k + 1] = -((float)Math.sin((double)(4 * k + 2) * 3.141592653589793D / (double)blockSize));
            }
            int[] bitReverse = new int[eighthSize];
            int bits = MathUtils.floorLog2(eighthSize - 1, -1079244299);
            for(k = 0; k < eighthSize; ++k) {
                bitReverse[k] = BitUtils.reverseBits(k, bits, (byte)45);
            }
            if(n != 0) {
                longTwiddleA = twiddleA;
                longTwiddleB = twiddleB;
                longTwiddleC = twiddleC;
                longBitReverse = bitReverse;
            } else {
                shortTwiddleA = twiddleA;
                shortTwiddleB = twiddleB;
                shortBitReverseTwiddleC = twiddleC;
                shortBitReverse = bitReverse;
            }
        }
        n = readBits(8) + 1;
        codebooks = new Codebook[n];
        int i;
        for(i = 0; i < n; ++i) {
            codebooks[i] = new Codebook();
        }
        n = readBits(6) + 1;
        for(i = 0; i < n; ++i) {
            readBits(16);
        }
        n = readBits(6) + 1;
        floors = new VorbisFloor[n];
        for(i = 0; i < n; ++i) {
            floors[i] = new VorbisFloor();
        }
        n = readBits(6) + 1;
        residues = new VorbisResidue[n];
        for(i = 0; i < n; ++i) {
            residues[i] = new VorbisResidue();
        }
        n = readBits(6) + 1;
        vorbisModes = new HeaderReader[n];
        for(i = 0; i < n; ++i) {
            vorbisModes[i] = new HeaderReader();
        }
        n = readBits(6) + 1;
        modeBlockFlags = new boolean[n];
        modeMappings = new int[n];
        for(i = 0; i < n; ++i) {
            modeBlockFlags[i] = readBit() != 0;
            readBits(16);
            readBits(16);
            modeMappings[i] = readBits(8);
        }
        setupLoaded = true;
    }

    /**
     * Same as ensureSetupLoaded, reading group 0, file 0 and running loadSetup once.
     */
    static boolean ensureSetupLoadedAlt(CacheIndex cacheIndex) {
        if(!setupLoaded) {
            byte[] data = cacheIndex.getFileBytes(0, 0, (byte)28);
            if(data == null) {
                return false;
            }
            loadSetup(data);
        }
        return true;
    }

    /**
     * Same as ensureSetupLoaded: it returns false until the setup bytes are available, then parses
     * them once.
     */
    static boolean ensureSetupLoadedAlt2(CacheIndex cacheIndex) {
        if(!setupLoaded) {
            byte[] data = cacheIndex.getFileBytes(0, 0, (byte)-25);
            if(data == null) {
                return false;
            }
            loadSetup(data);
        }
        return true;
    }

    /**
     * Same flow as loadStream: a setup check, a byte fetch, then a header parse, with null
     * returned on any failure.
     */
    static VorbisStream loadStreamSegment(CacheIndex cacheIndex, int group, int file) {
        if(!ensureSetupLoaded(cacheIndex)) {
            cacheIndex.ensureFileLoaded(group, file, (byte)-38);
            return null;
        }
        byte[] data = cacheIndex.getFileBytes(group, file, (byte)-35);
        if(data == null) {
            return null;
        }
        VorbisStream stream = null;
        try {
            stream = new VorbisStream(data);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return stream;
    }

    /**
     * Same flow as loadStream; a missing setup or missing bytes gives null, and a parse failure is
     * printed.
     */
    static VorbisStream loadStreamRegion(CacheIndex cacheIndex, int group, int file) {
        if(!ensureSetupLoaded(cacheIndex)) {
            cacheIndex.ensureFileLoaded(group, file, (byte)-8);
            return null;
        }
        byte[] data = cacheIndex.getFileBytes(group, file, (byte)14);
        if(data == null) {
            return null;
        }
        VorbisStream stream = null;
        try {
            stream = new VorbisStream(data);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return stream;
    }

    // Unpacks a float stored as sign bit, 10-bit exponent and 21-bit mantissa
    static float decodeVorbisFloat(int packed) {
        // The value is ±mantissa · 2^(exponent − 788). A packed word with exponent field 788 and
        // mantissa 3 gives 3.0, and setting the sign bit gives −3.0. The sign is applied by
        // negating the mantissa, not by two's complement.
        int mantissa = packed & 0x1FFFFF;
        int sign = packed & 0x80000000;
        // The mask clears the top bit before the shift, so the exponent is always in 0..1023.
        int exponent = (packed & 0x7FE00000) >> 21;
        if(sign != 0) {
            mantissa = -mantissa;
        }
        return (float)((double)mantissa * Math.pow(2.0D, (double)(exponent - 788)));
    }

    /**
     * Same decode loop as decodeSamples; it starts decoding from scratch if outputSamples has not
     * been allocated.
     */
    int decodeSamplesAlt(int target) {
        int produced = 0;
        if (outputSamples == null) {
            previousBlockSize = 0;
            previousOutput = new float[longBlockSize];
            outputSamples = new float[bufferLength];
            samplesDecoded = 0;
            currentPacket = 0;
        }
        while(target > samplesDecoded && currentPacket < packets.length) {
            float[] decoded = decodePacket(currentPacket);
            if(decoded != null) {
                int pos = samplesDecoded;
                int count = decoded.length;
                if(count > bufferLength - pos) {
                    count = bufferLength - pos;
                }
                for(int i = 0; i < count; ++i) {
                    outputSamples[pos++] = decoded[i];
                }
                produced += pos - samplesDecoded;
                samplesDecoded = pos;
            }
            ++currentPacket;
        }
        return produced;
    }

    /**
     * Returns the current write position in outputSamples.
     */
    int getSamplesDecodedAlt() {
        return samplesDecoded;
    }

    /**
     * Returns the number of samples decoded so far.
     */
    int getSamplesDecodedAlt2() {
        return samplesDecoded;
    }

    /**
     * Same as skipToSample: it decodes forward to the clamped sample and records the count in
     * pendingSamples.
     */
    void seekToSampleAlt(int sample) {
        if(sample > bufferLength - 1) {
            sample = bufferLength - 1;
        }
        if(sample > samplesDecoded) {
            pendingSamples = decodeSamples(sample);
        } else {
            pendingSamples = 0;
        }
        if(!hasMoreSamples()) {
            previousOutput = null;
        }
    }

    /**
     * Same as skipToSample; requests behind the current position only clear pendingSamples.
     */
    void seekToSampleAlt2(int sample) {
        if(sample > bufferLength - 1) {
            sample = bufferLength - 1;
        }
        if(sample > samplesDecoded) {
            pendingSamples = decodeSamples(sample);
        } else {
            pendingSamples = 0;
        }
        if(!hasMoreSamples()) {
            previousOutput = null;
        }
    }

    /**
     * Same decode loop as decodeSamples, clamping copies to bufferLength.
     */
    int decodeSamplesAlt2(int target) {
        int produced = 0;
        if (outputSamples == null) {
            previousBlockSize = 0;
            previousOutput = new float[longBlockSize];
            outputSamples = new float[bufferLength];
            samplesDecoded = 0;
            currentPacket = 0;
        }
        while(target > samplesDecoded && currentPacket < packets.length) {
            float[] decoded = decodePacket(currentPacket);
            if(decoded != null) {
                int pos = samplesDecoded;
                int count = decoded.length;
                if(count > bufferLength - pos) {
                    count = bufferLength - pos;
                }
                for(int i = 0; i < count; ++i) {
                    outputSamples[pos++] = decoded[i];
                }
                produced += pos - samplesDecoded;
                samplesDecoded = pos;
            }
            ++currentPacket;
        }
        return produced;
    }

    /**
     * Same as setPacketData: it points the shared cursor at a new array and position.
     */
    static void setPacketDataAlt(byte[] data, int position) {
        packetData = data;
        packetBytePos = position;
        bitOffset = 0;
    }

    /**
     * Returns samplesDecoded, the next write index in outputSamples.
     */
    int getSamplesDecodedAlt3() {
        return samplesDecoded;
    }

    /**
     * Returns the sample count read from the header; it is not clamped to bufferLength.
     */
    int getSampleCount() {
        return sampleCount;
    }

    /**
     * Same test as hasMoreSamples: true while samplesDecoded is below bufferLength − 1.
     */
    boolean hasMoreSamplesAlt() {
        if(samplesDecoded < bufferLength - 1) {
            return true;
        }
        return false;
    }

    /**
     * Same test as hasMoreSamples; it becomes false once decoding reaches bufferLength − 1.
     */
    boolean hasMoreSamplesAlt2() {
        if(samplesDecoded < bufferLength - 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the sample count read as the first header int.
     */
    int getSampleCountAlt() {
        return sampleCount;
    }

}
