/**
 * Decodes bzip2-format compressed data into a caller's byte array, one block after another,
 * through one shared CompressionState guarded by a lock. The public entry points reset that state,
 * point it at the input and output arrays, and call readCompressedBlock, then report how many
 * bytes were written. readCompressedBlock pulls bits through readBits and reads each block's
 * symbol map, Huffman tables and selectors. It then undoes the Huffman, run and move-to-front
 * coding into the static blockTable and links its entries for the inverse Burrows-Wheeler
 * transform. emitBlockOutput follows those links, expands four-byte runs and writes bytes until
 * the block ends or the output space counter reaches zero. State fields are read and written
 * through fixed multiplier constants, and any new access must reuse the constant the existing code
 * uses for that field and direction.
 */
public final class Bzip2Decoder {
    /**
     * Always throws, so the class is never instantiated and all of its work is done through static
     * methods.
     */
    Bzip2Decoder() throws Throwable {
      throw new Error();
    }

    /**
     * Length of the move-to-front buffer. The 256 list entries start packed into its last 256
     * slots, and the free room below lets the list slide toward lower indices before it has to be
     * repacked.
     */
    static final int BUFFER_SIZE = 4096;
    /**
     * Serves as both the number of rows and the entries per row of the move-to-front list, and as
     * the number of 16-value ranges in the symbol-in-use bitmap; 16 times 16 covers all 256 byte
     * values.
     */
    static final int MTF_ROW_SIZE = 16;
    /**
     * Number of base and limit entries that the table builders clear and prefix-sum.
     * readCompressedBlock also compares each block's first header byte against it to detect the
     * end of the stream.
     */
    static final int MAX_CODE_LENGTH = 23;
    static final int ZERO = 0;
    static final int ONE = 1;

    /**
     * Builds the table of byte values in use from the symbolInUse flags.
     */
    static void buildSymbolMap(CompressionState state) {
        // origPointer ends as the number of byte values in use, and seqToUnseq[k] becomes the k-th
        // smallest of them. readCompressedBlock derives the alphabet size and the end-of-block
        // symbol from that count.
        state.origPointer = 0;

        // Scanning in ascending order keeps the map sorted: if only 65 and 97 are flagged,
        // seqToUnseq[0] is 65 and seqToUnseq[1] is 97.
        for (int i = 0; i < 256; i++) {
            if (state.symbolInUse[i]) {
                state.seqToUnseq[state.origPointer * -147550739] = (byte) i;
                state.origPointer -= 1801988123;
            }
        }
    }

    /**
     * Reads an 8-bit value from the input.
     */
    static byte readByteValue(CompressionState state) {
        // Returns the next eight bits as a signed byte, so values of 128 and up come back
        // negative; callers mask with 0xff when they need 0 to 255.
        return (byte) readBits(8, state);
    }

    /**
     * Writes decoded bytes, expanding runs, to the output buffer until the block ends or the output is full.
     */
    static void emitBlockOutput(CompressionState state) {
        // Copies every field it uses into locals, runs the walk on them and writes them all back
        // at the end. On entry lastByte is the byte being repeated, blockLength the copies of it
        // still owed, blockSize the current byte, runLength the current link index, outputPos the
        // number of links followed and nInUse the output space left.
        byte localLastByte = state.lastByte;
        int localBlockLength = state.blockLength * 1060960175;
        int localOutputPos = state.outputPos * -941549401;
        int localBlockSize = state.blockSize * 754094837;
        int[] localBlockTable = CompressionState.blockTable;
        int localRunLength = state.runLength * 1125048397;
        byte[] localOutputBuffer = state.outputBuffer;
        int localOutputCount = state.outputCount * 1215185355;
        int localNInUse = state.nInUse * 452456489;
        // state.state holds the block's entry count, and outputPos counts every link followed,
        // including the first one taken in readCompressedBlock. Reaching count plus one therefore
        // means every entry is used; for a 10-entry block the walk ends when outputPos hits 11.
        int localEndOfBlock = state.state * -898275593 + 1;

        blockLoop: while (true) {
            // Pays out copies owed by an earlier run first, writing lastByte and counting
            // blockLength down. If space runs out, the rest stays in blockLength so the next call
            // resumes mid-run. At one copy left it writes that copy and leaves without
            // decrementing, and the walk below then sets blockLength again.
            if (localBlockLength > 0) {
                while (true) {
                    if (localNInUse == 0) {
                        break blockLoop;
                    }
                    if (localBlockLength == 1) {
                        if (localNInUse == 0) {
                            localBlockLength = 1;
                            break blockLoop;
                        }
                        localOutputBuffer[localOutputCount] = localLastByte;
                        localOutputCount++;
                        localNInUse--;
                        break;
                    }
                    localOutputBuffer[localOutputCount] = localLastByte;
                    localBlockLength--;
                    localOutputCount++;
                    localNInUse--;
                }
            }

            while (true) {
                // Ends the block with nothing owed. readCompressedBlock reads this zero
                // blockLength together with the matching outputPos as the signal to go on to the
                // next block header.
                if (localOutputPos == localEndOfBlock) {
                    localBlockLength = 0;
                    break;
                }

                localLastByte = (byte) localBlockSize;
                // Each table entry packs a byte in its low 8 bits and the index of the next entry
                // in the upper bits, so one lookup gives both the next byte and where to go after
                // it.
                localRunLength = localBlockTable[localRunLength];
                byte localCheckByte = (byte) localRunLength;
                localRunLength >>= 8;
                localOutputPos++;
                // A byte that differs from the current one means the current byte stands alone: it
                // is written once and the new byte becomes current.
                if (localCheckByte != localBlockSize) {
                    localBlockSize = localCheckByte;

                    // With no space left, blockLength 1 records that the single copy of lastByte
                    // is still owed for the next call.
                    if (localNInUse == 0) {
                        localBlockLength = 1;
                        break;
                    }

                    localOutputBuffer[localOutputCount] = localLastByte;
                    localOutputCount++;
                    localNInUse--;
                    continue;
                }

                // Two equal bytes in a row: reading continues while they match, and blockLength
                // counts the copies seen. After four equal bytes the next entry is a repeat count,
                // so the run becomes that count plus 4 and the entry after it becomes the current
                // byte. Example: x x x x 3 y gives 7 copies of x, then y is current.
                if (localOutputPos != localEndOfBlock) {
                    localBlockLength = 2;
                    localRunLength = localBlockTable[localRunLength];
                    localCheckByte = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                    if (localOutputPos != localEndOfBlock) {
                        if (localCheckByte != localBlockSize) {
                            localBlockSize = localCheckByte;
                        } else {
                            localBlockLength = 3;
                            localRunLength = localBlockTable[localRunLength];
                            localCheckByte = (byte) localRunLength;
                            localRunLength >>= 8;
                            localOutputPos++;
                            if (localOutputPos != localEndOfBlock) {
                                if (localCheckByte != localBlockSize) {
                                    localBlockSize = localCheckByte;
                                } else {
                                    localRunLength = localBlockTable[localRunLength];
                                    localCheckByte = (byte) localRunLength;
                                    localRunLength >>= 8;
                                    localOutputPos++;
                                    // The count entry is masked to 0 to 255, so one run of this
                                    // form yields between 4 and 259 copies.
                                    localBlockLength = (localCheckByte & 0xff) + 4;
                                    localRunLength = localBlockTable[localRunLength];
                                    localBlockSize = (byte) localRunLength;
                                    localRunLength >>= 8;
                                    localOutputPos++;
                                }
                            }
                        }
                    }
                    // Restarts the outer loop so the pay-out loop at its top writes the copies
                    // just counted, stopping early and saving the rest if space runs out.
                    continue blockLoop;
                }

                // Reached when the value that matched was fetched at the end position. That value
                // is not a block byte, so the current byte is written just once and the next pass
                // ends the block.
                if (localNInUse == 0) {
                    localBlockLength = 1;
                    break;
                }

                localOutputBuffer[localOutputCount] = localLastByte;
                localOutputCount++;
                localNInUse--;
            }

            break;
        }

        int oldCombinedCrc = state.blockCrc * 985125983;
        state.blockCrc += (localNInUse - localNInUse) * 21727135;
        if (state.blockCrc * 985125983 < oldCombinedCrc) {
        }

        // The written-back fields are what the next call resumes from and what readCompressedBlock
        // checks to decide whether the block finished.
        state.lastByte = localLastByte;
        state.blockLength = localBlockLength * 1809629007;
        state.outputPos = localOutputPos * -1734144233;
        state.blockSize = localBlockSize * -1138882211;
        CompressionState.blockTable = localBlockTable;
        state.runLength = localRunLength * 441931909;
        state.outputBuffer = localOutputBuffer;
        state.outputCount = localOutputCount * -1317413917;
        state.nInUse = localNInUse * 2059316249;
    }

    /**
     * Shared decompression state.
     */
    static CompressionState sharedState = new CompressionState();

    /**
     * Reads the given number of bits from the input, most significant bit first.
     */
    static int readBits(int bitsToRead, CompressionState state) {
        // Tops up the bit buffer one input byte at a time until it holds at least bitsToRead bits.
        // bitBuffer indexes the next input byte and bsLive counts the unread bits at the low end
        // of bsBuff.
        while (state.bsLive * 940837503 < bitsToRead) {
            byte value = state.inputBuffer[state.bitBuffer * -630172135];
            // Shifts the buffered bits up by 8 and puts the new byte below them, so earlier bits
            // stay more significant and the stream is read most significant bit first. Bits pushed
            // past the top of the int have already been consumed.
            state.bsBuff = state.bsBuff * -1499159153 << 8 | value & 0xff;
            state.bsBuff *= 1717229935;
            state.bsLive += 1861069816;
            state.bitBuffer -= 413227479;
            state.combinedCrc += 953195693;
            if (state.combinedCrc * -2042157275 == 0) {

            }
        }

        // Takes the bitsToRead bits just below the unread count. Example: unread bits 1011 with
        // bsLive 4, reading 3 gives 1011 >> 1 = 101 masked to three bits, so 5, and one bit stays
        // unread.
        int result = state.bsBuff * -1499159153 >> state.bsLive * 940837503 - bitsToRead & (1 << bitsToRead) - 1;

        // Marks those bits as consumed; any lower buffered bits remain for the next call.
        state.bsLive -= bitsToRead * -1914849921;

        return result;
    }

    /**
     * Reads an 8-bit value from the input.
     */
    static byte readByteBits(CompressionState state) {
        // Same eight-bit read as readByteValue; this is the variant readCompressedBlock calls for
        // header and origin-pointer bytes.
        return (byte) readBits(8, state);
    }

    /**
     * Reads a bit from the input, returning 0 or 1.
     */
    static byte readBit(CompressionState state) {
        // The mask in readBits keeps a single bit, so the result is always 0 or 1.
        return (byte) readBits(1, state);
    }

    /**
     * Builds the table of byte values in use from the symbolInUse flags.
     */
    static void buildSymbolMapAgain(CompressionState state) {
        // Same ascending scan as buildSymbolMap. This is the copy readCompressedBlock calls, so
        // the alphabet size and end-of-block symbol are derived from the count it leaves.
        state.origPointer = 0;

        for (int i = 0; i < 256; i++) {
            if (state.symbolInUse[i]) {
                state.seqToUnseq[state.origPointer * -147550739] = (byte) i;
                state.origPointer -= 1801988123;
            }
        }
    }

    /**
     * Reads a bit from the input, returning 0 or 1.
     */
    static byte readBitAgain(CompressionState state) {
        // Same single-bit read as readBit.
        return (byte) readBits(1, state);
    }

    /**
     * Length of the list used to move-to-front decode the selectors, one slot per Huffman table.
     */
    static final int TABLE_COUNT = 6;
    /**
     * Number of symbols decoded with one table before the next selector picks the table for the
     * following group.
     */
    static final int GROUP_SIZE = 50;

    /**
     * Decompresses bzip2 data into the output buffer.
     *
     * @param output         The output buffer to decompress the data to.
     * @param outputLength   The maximum expected length of the decompressed data.
     * @param input          The input data to decompress.
     * @param inputOffset    This parameter is not used.
     * @param inputBitOffset The offset of the first input byte to read.
     * @return               The number of bytes written to the output.
     */
    public static int decompressBlock(byte[] output, int outputLength, byte[] input, int inputOffset, int inputBitOffset) {
      // All callers lock the one shared state, so decodes never interleave. The bit reader, output
      // counters and buffer references are reset here, while the static blockTable stays allocated
      // across calls.
      synchronized(sharedState) {
        sharedState.inputBuffer = input;
        // Reading begins on a byte boundary at index inputBitOffset of input, since the bit buffer
        // starts empty; inputOffset is not read.
        sharedState.bitBuffer = inputBitOffset * -413227479;
        sharedState.outputBuffer = output;
        sharedState.outputCount = 0;
        // nInUse holds the output space left and is counted down as bytes are written; output
        // stops once it reaches zero.
        sharedState.nInUse = outputLength * 2059316249;
        sharedState.bsLive = 0;
        sharedState.bsBuff = 0;
        sharedState.combinedCrc = 0;
        sharedState.blockCrc = 0;
        readCompressedBlock(sharedState);
        // The limit minus the space left gives the bytes written: a limit of 100 with 30 left
        // unused returns 70.
        outputLength -= sharedState.nInUse * 452456489;
        // Clears the references to the caller's arrays so the shared state does not keep them
        // alive between calls.
        sharedState.inputBuffer = null;
        sharedState.outputBuffer = null;
        return outputLength;
      }
    }

    /**
     * Decompresses bzip2 data into the output buffer.
     *
     * @param output         The output buffer to decompress the data to.
     * @param outputLength   The maximum expected length of the decompressed data.
     * @param input          The input data to decompress.
     * @param inputOffset    This parameter is not used.
     * @param inputBitOffset The offset of the first input byte to read.
     * @return               The number of bytes written to the output.
     */
    public static int decompressBlockCopy(byte[] output, int outputLength, byte[] input, int inputOffset, int inputBitOffset) {
      // Same steps as decompressBlock, on the same shared state and under the same lock, so calls
      // through the two entry points never overlap.
      synchronized(sharedState) {
        sharedState.inputBuffer = input;
        sharedState.bitBuffer = inputBitOffset * -413227479;
        sharedState.outputBuffer = output;
        sharedState.outputCount = 0;
        sharedState.nInUse = outputLength * 2059316249;
        sharedState.bsLive = 0;
        sharedState.bsBuff = 0;
        sharedState.combinedCrc = 0;
        sharedState.blockCrc = 0;
        readCompressedBlock(sharedState);
        // The space left after decoding is subtracted from the limit to give the count written.
        outputLength -= sharedState.nInUse * 452456489;
        sharedState.inputBuffer = null;
        sharedState.outputBuffer = null;
        return outputLength;
      }
    }

    /**
     * Same as emitBlockOutput.
     *
     * @param state The CompressionState object holding the current state of the decompression.
     */
    static void emitBlockOutputCopy(CompressionState state) {
      // Reads the same field snapshot as emitBlockOutput and leaves it in the same form, so a walk
      // stopped by one of these methods could be resumed by the other.
      byte localLastByte = state.lastByte;
      int localBlockLength = state.blockLength * 1060960175;
      int localOutputPos = state.outputPos * -941549401;
      int localBlockSize = state.blockSize * 754094837;
      int[] localBlockTable = CompressionState.blockTable;
      int localRunLength = state.runLength * 1125048397;
      byte[] localOutputBuffer = state.outputBuffer;
      int localOutputCount = state.outputCount * 1215185355;
      int localNInUse = state.nInUse * 452456489;
      // End value for the link walk: the entry count plus one, compared against outputPos after
      // each fetch.
      int localEndOfBlock = state.state * -898275593 + 1;

      blockLoop: while (true) {
        if (localBlockLength > 0) {
          while (true) {
            if (localNInUse == 0) {
              break blockLoop;
            }
            if (localBlockLength == 1) {
              if (localNInUse == 0) {
                localBlockLength = 1;
                break blockLoop;
              }
              localOutputBuffer[localOutputCount] = localLastByte;
              localOutputCount++;
              localNInUse--;
              break;
            }
            localOutputBuffer[localOutputCount] = localLastByte;
            localBlockLength--;
            localOutputCount++;
            localNInUse--;
          }
        }

        while (true) {
          if (localOutputPos == localEndOfBlock) {
            localBlockLength = 0;
            break;
          }

          localLastByte = (byte) localBlockSize;
          // The low byte of the fetched entry is the next block byte and the upper bits give the
          // link after it.
          localRunLength = localBlockTable[localRunLength];
          byte localCheckByte = (byte) localRunLength;
          localRunLength >>= 8;
          localOutputPos++;
          if (localCheckByte != localBlockSize) {
            localBlockSize = localCheckByte;

            // Running out of space here leaves one copy of lastByte owed, recorded as blockLength
            // 1.
            if (localNInUse == 0) {
              localBlockLength = 1;
              break;
            }

            localOutputBuffer[localOutputCount] = localLastByte;
            localOutputCount++;
            localNInUse--;
            continue;
          }

          if (localOutputPos != localEndOfBlock) {
            localBlockLength = 2;
            localRunLength = localBlockTable[localRunLength];
            localCheckByte = (byte) localRunLength;
            localRunLength >>= 8;
            localOutputPos++;
            if (localOutputPos != localEndOfBlock) {
              if (localCheckByte != localBlockSize) {
                localBlockSize = localCheckByte;
              } else {
                localBlockLength = 3;
                localRunLength = localBlockTable[localRunLength];
                localCheckByte = (byte) localRunLength;
                localRunLength >>= 8;
                localOutputPos++;
                if (localOutputPos != localEndOfBlock) {
                  if (localCheckByte != localBlockSize) {
                    localBlockSize = localCheckByte;
                  } else {
                    localRunLength = localBlockTable[localRunLength];
                    localCheckByte = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                    // A count entry of 0 still yields a run of 4, since four equal bytes were
                    // already seen.
                    localBlockLength = (localCheckByte & 0xff) + 4;
                    localRunLength = localBlockTable[localRunLength];
                    localBlockSize = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                  }
                }
              }
            }
            continue blockLoop;
          }

          // The matching value came from the end position, so only one copy of the current byte is
          // written before the walk ends.
          if (localNInUse == 0) {
            localBlockLength = 1;
            break;
          }

          localOutputBuffer[localOutputCount] = localLastByte;
          localOutputCount++;
          localNInUse--;
        }

        break;
      }

      int oldCombinedCrc = state.blockCrc * 985125983;
      state.blockCrc += (localNInUse - localNInUse) * 21727135;
      if (state.blockCrc * 985125983 < oldCombinedCrc) {
      }

      state.lastByte = localLastByte;
      state.blockLength = localBlockLength * 1809629007;
      state.outputPos = localOutputPos * -1734144233;
      state.blockSize = localBlockSize * -1138882211;
      CompressionState.blockTable = localBlockTable;
      state.runLength = localRunLength * 441931909;
      state.outputBuffer = localOutputBuffer;
      state.outputCount = localOutputCount * -1317413917;
      state.nInUse = localNInUse * 2059316249;
    }

    /**
     * This function creates Huffman tables by initializing the limits, bases, and permutes arrays based on the given code lengths and alphabet size.
     *
     * @param limits     An array to store the limit values for the Huffman tables.
     * @param bases      An array to store the base values for the Huffman tables.
     * @param permutes   An array to store the permutation values for the Huffman tables.
     * @param codeLengths An array containing the code lengths for each symbol in the alphabet.
     * @param minLength  The minimum code length in the codeLengths array.
     * @param maxLength  The maximum code length in the codeLengths array.
     * @param alphaSize  The size of the alphabet (number of symbols).
     */
    static void createHuffmanTables(int[] limits, int[] bases, int[] permutes, byte[] codeLengths, int minLength, int maxLength, int alphaSize) {
      // Lists symbols by rising code length, ties in symbol order, which is the order canonical
      // codes are assigned; decoding maps a code back to its slot in this list. Example: lengths
      // 1, 2, 2 for symbols 0, 1, 2 give permutes 0, 1, 2 and codes 0, 10, 11.
      int permuteIndex = 0;

      for (int i = minLength; i <= maxLength; i++) {
        for (int j = 0; j < alphaSize; j++) {
          if (codeLengths[j] == i) {
            permutes[permuteIndex] = j;
            permuteIndex++;
          }
        }
      }

      for (int i = 0; i < MAX_CODE_LENGTH; i++) {
        bases[i] = 0;
      }

      // Counts each length one slot up, so after the prefix sum bases[i] is the number of symbols
      // shorter than i. Lengths must stay below MAX_CODE_LENGTH - 1 for their counts to fall
      // inside the summed range.
      for (int i = 0; i < alphaSize; i++) {
        bases[codeLengths[i] + 1]++;
      }

      for (int i = 1; i < MAX_CODE_LENGTH; i++) {
        bases[i] += bases[i - 1];
      }

      for (int i = 0; i < MAX_CODE_LENGTH; i++) {
        limits[i] = 0;
      }

      // limits[i] becomes the largest code of length i: add this length's symbol count to the
      // running code, take one less, then double it for the next length. In the example, length 1
      // gives limits[1] = 0 and length 2 gives limits[2] = 3.
      int accumulatedValue = 0;
      for (int i = minLength; i <= maxLength; i++) {
        accumulatedValue += bases[i + 1] - bases[i];
        limits[i] = accumulatedValue - 1;
        accumulatedValue <<= 1;
      }

      // Turns bases into offsets so that code minus bases[length] indexes permutes. In the example
      // bases[2] = (0 + 1) * 2 - 1 = 1, so code 2 maps to permutes[1] and code 3 to permutes[2];
      // bases[minLength] keeps its count of zero shorter symbols.
      for (int i = minLength + 1; i <= maxLength; i++) {
        bases[i] = (limits[i - 1] + 1 << 1) - bases[i];
      }
    }

    /**
     * Decodes bzip2 blocks from the shared input into the output buffer until the
     * end-of-stream marker is read or the output space runs out.
     */
    static void readCompressedBlock(CompressionState state) {
      // Hold the table picked by the current selector. They are set before the first symbol is
      // decoded and replaced each time a group of GROUP_SIZE symbols is used up.
      int curMinLength = 0;
      int[] curLimit = null;
      int[] curBase = null;
      int[] curPermute = null;

      state.nSelectors = 1156100383;

      /**
       * Initialize the block table if it hasn't been done already.
       */
      if (CompressionState.blockTable == null) {
        // blockTable is a static field, so it is created on the first call only and then shared by
        // every state and every later call, with its size fixed at that point.
        CompressionState.blockTable = new int[state.nSelectors * 570852704];
      }

      /**
       * Decode blocks for as long as the previous block was written out completely.
       */
      boolean nextBlock = true;
      while (nextBlock) {
        // Each block opens with a header byte. A value equal to MAX_CODE_LENGTH returns at once
        // and ends decoding without writing output; any other value starts a block.
        byte streamValue = readByteBits(state);
        if (streamValue == MAX_CODE_LENGTH) {

          return;
        }
        // The next nine header bytes and then one bit are read only to move past them; their
        // values are not checked.
        streamValue = readByteBits(state);
        streamValue = readByteBits(state);
        streamValue = readByteBits(state);
        streamValue = readByteBits(state);
        streamValue = readByteBits(state);
        streamValue = readByteBits(state);
        streamValue = readByteBits(state);
        streamValue = readByteBits(state);
        streamValue = readByteBits(state);

        streamValue = readBit(state);

        // 24-bit origin pointer
        state.inputPos = ZERO;
        // Assembles the 24-bit starting row for the inverse transform from three bytes, most
        // significant first: bytes 0, 1, 2 give 258.
        streamValue = readByteBits(state);
        state.inputPos = (state.inputPos * -1275709009 << 8 | streamValue & 0xff) * 166903119;
        streamValue = readByteBits(state);
        state.inputPos = (state.inputPos * -1275709009 << 8 | streamValue & 0xff) * 166903119;
        streamValue = readByteBits(state);
        state.inputPos = (state.inputPos * -1275709009 << 8 | streamValue & 0xff) * 166903119;

        int i;
        // Sixteen flags, each saying whether one range of 16 byte values is followed by its own 16
        // flags.
        for (i = 0; i < MTF_ROW_SIZE; i++) {
          streamValue = readBit(state);
          if (streamValue == 1) {
            state.groupInUse[i] = true;
          } else {
            state.groupInUse[i] = false;
          }
        }

        for (i = 0; i < 256; i++) {
          state.symbolInUse[i] = false;
        }

        // For each flagged range, one flag per value inside it: range 4 with its bit 1 set marks
        // byte value 65 as in use.
        for (i = 0; i < MTF_ROW_SIZE; i++) {
          if (state.groupInUse[i]) {
            for (int j = 0; j < MTF_ROW_SIZE; j++) {
              streamValue = readBit(state);
              if (streamValue == 1) {
                state.symbolInUse[i * 16 + j] = true;
              }
            }
          }
        }

        buildSymbolMapAgain(state);
        // The alphabet is the used-value count plus 2. Symbols 0 and 1 code runs, 2 up to the
        // count code move-to-front positions 1 onward, and count plus 1 ends the block.
        int alphaSize = state.origPointer * -147550739 + 2;

        // Number of Huffman tables (3 bits) and of selectors (15 bits); each selector picks the
        // table for one group of symbols.
        int totTable = readBits(3, state);
        int nSelectors = readBits(15, state);

        i = 0;
        while (i < nSelectors) {
          int selectorValue = 0;
          // Selectors are stored in unary: count 1 bits up to the first 0, so the bits 1 1 0 store
          // 2.
          while (true) {
            streamValue = readBit(state);
            if (streamValue == 0) {
              state.selectorMtf[i] = (byte) selectorValue;
              i++;
              break;
            }
            selectorValue++;
          }
        }

        byte[] pos = new byte[TABLE_COUNT];
        byte nextPos = 0;
        // Starts the selector list in table order 0, 1, up to totTable - 1.
        while (nextPos < totTable) {
          pos[nextPos] = nextPos;
          nextPos++;
        }

        /**
         * Move-To-Front decode selectors
         */
        for (i = 0; i < nSelectors; i++) {
          // Each stored value is a position in that list: the table there is taken out, the ones
          // before it slide back one slot, and it goes to the front. With list 0, 1, 2 and value 2
          // the selector is table 2 and the list becomes 2, 0, 1.
          nextPos = state.selectorMtf[i];
          byte selector = pos[nextPos];
          while (nextPos > 0) {
            pos[nextPos] = pos[nextPos - 1];
            nextPos--;
          }
          pos[0] = selector;
          state.selectors[i] = selector;
        }

        /**
         * Read the delta-coded code lengths of each table
         */
        int t;
        for (t = 0; t < totTable; t++) {
          // Lengths are delta coded from a 5-bit start: per symbol, a 0 bit assigns the current
          // length, 1 then 0 adds one, and 1 then 1 subtracts one. From 5, the bits 1 0 0 give
          // that symbol length 6, and the next symbol starts from 6.
          int curTable = readBits(5, state);
          i = 0;
          while (i < alphaSize) {
            while (true) {
              streamValue = readBit(state);
              if (streamValue == 0) {
                state.codeLengths[t][i] = (byte) curTable;
                i++;
                break;
              }
              streamValue = readBit(state);
              if (streamValue == 0) {
                curTable++;
                continue;
              }
              curTable--;
            }
          }
        }

        /**
         * Create Huffman decoding tables
         */
        for (t = 0; t < totTable; t++) {
          // Finds the shortest and longest code length so table building and decoding only cover
          // lengths in use; 32 and 0 are starting values that any real length replaces.
          byte minLen = 32;
          byte maxLen = 0;
          for (i = 0; i < alphaSize; i++) {
            if (state.codeLengths[t][i] > maxLen) {
              maxLen = state.codeLengths[t][i];
            }
            if (state.codeLengths[t][i] < minLen) {
              minLen = state.codeLengths[t][i];
            }
          }
          createHuffmanTables(
                  state.limits[t],
                  state.bases[t],
                  state.permutes[t],
                  state.codeLengths[t],
          minLen,
          maxLen,
          alphaSize);
          // Kept so that each decode with this table starts by reading that many bits at once.
          state.minLengths[t] = minLen;
        }

        /**
         * Now the MTF values
         */
        int endOfBlockSymbol = state.origPointer * -147550739 + 1;
        // groupIndex starts before the first selector and the group position at zero, so the check
        // below loads the table for selector 0 before the first symbol.
        int groupIndex = -1;
        byte initialGroupPos = 0;
        for (i = 0; i <= 255; i++) {
          state.byteCounts[i] = 0;
        }

        // Lays out the 256 list entries in order in the last 256 slots of mtfBuffer, with row 15
        // highest. The list then reads 0 to 255, and row r starts at BUFFER_SIZE - 256 + 16r, so
        // row 0 starts at 3840.
        int mtfIndex = BUFFER_SIZE - 1;
        int row;
        for (row = MTF_ROW_SIZE - 1; row >= 0; row--) {
          for (int column = MTF_ROW_SIZE - 1; column >= 0; column--) {
            state.mtfBuffer[mtfIndex] = (byte) (row * MTF_ROW_SIZE + column);
            mtfIndex--;
          }
          state.mtfRowStarts[row] = mtfIndex + 1;
        }

        int blockCount = 0;
        if (initialGroupPos == 0) {
          groupIndex++;
          initialGroupPos = GROUP_SIZE;
          byte selectedTable = state.selectors[groupIndex];
          curMinLength = state.minLengths[selectedTable];
          curLimit = state.limits[selectedTable];
          curPermute = state.permutes[selectedTable];
          curBase = state.bases[selectedTable];
        }
        // Symbols left in the current group after the one about to be decoded.
        int groupPos = initialGroupPos - 1;

        // Decodes one symbol: read minLength bits, then append one bit at a time while the code is
        // above the limit for its length. With the example table from createHuffmanTables, bits 1
        // 1 give 1 > limits[1], then 3 <= limits[2], so the symbol is permutes[3 - 1], which is 2.
        int codeLength = curMinLength;
        int codeValue;
        byte bit;
        for (codeValue = readBits(curMinLength, state); codeValue > curLimit[codeLength]; codeValue = codeValue << 1 | bit) {
          codeLength++;
          bit = readBit(state);
        }
        int nextSymbol = curPermute[codeValue - curBase[codeLength]];

        while (nextSymbol != endOfBlockSymbol) {
          // Symbols 2 and up move one entry of the list to the front and emit it; symbols 0 and 1
          // start a run handled further down.
          if (nextSymbol != 0 && nextSymbol != 1) {
            // List position of the chosen entry; symbol 2 picks position 1, the entry just behind
            // the front.
            int nextSymbolShadow = nextSymbol - 1;

            // Positions below 16 lie in row 0, so the entry is moved to the front inside that row,
            // four slots per pass and then one at a time, with no row-start changes.
            if (nextSymbolShadow < MTF_ROW_SIZE) {
              /**
               * Avoid general-case expense
               */
              int pp = state.mtfRowStarts[0];
              streamValue = state.mtfBuffer[pp + nextSymbolShadow];

              while (nextSymbolShadow > 3) {
                int z = pp + nextSymbolShadow;
                state.mtfBuffer[z] = state.mtfBuffer[z - 1];
                state.mtfBuffer[z - 1] = state.mtfBuffer[z - 2];
                state.mtfBuffer[z - 2] = state.mtfBuffer[z - 3];
                state.mtfBuffer[z - 3] = state.mtfBuffer[z - 4];
                nextSymbolShadow -= 4;
              }

              while (nextSymbolShadow > 0) {
                state.mtfBuffer[pp + nextSymbolShadow] = state.mtfBuffer[pp + nextSymbolShadow - 1];
                nextSymbolShadow--;
              }

              state.mtfBuffer[pp] = streamValue;
            } else {
              /**
               * General case
               */
              int lno = nextSymbolShadow / 16;
              // Splits the position into row and column: position 37 is row 2, column 5.
              int off = nextSymbolShadow % 16;
              int pp = state.mtfRowStarts[lno] + off;
              streamValue = state.mtfBuffer[pp];

              // Closes the gap left in the chosen row, then starts that row one slot later, so it
              // briefly holds 15 entries.
              while (pp > state.mtfRowStarts[lno]) {
                state.mtfBuffer[pp] = state.mtfBuffer[pp - 1];
                pp--;
              }

              state.mtfRowStarts[lno]++;

              // Each row from the chosen one down to row 1 starts one slot earlier and takes the
              // last entry of the row before it. Every row keeps 16 entries, and the whole list
              // moves one slot toward lower indices.
              while (lno > 0) {
                state.mtfRowStarts[lno]--;
                state.mtfBuffer[state.mtfRowStarts[lno]] = state.mtfBuffer[state.mtfRowStarts[lno - 1] + 16 - 1];
                lno--;
              }
              // Row 0 grows at its front, and the chosen entry becomes the new head of the list
              // there.
              state.mtfRowStarts[0]--;
              state.mtfBuffer[state.mtfRowStarts[0]] = streamValue;

              // Once row 0 starts at index 0 there is no room left below the list. All 256 entries
              // are copied back, in list order, to the last 256 slots, and the row starts are
              // reset.
              if (state.mtfRowStarts[0] == 0) {
                mtfIndex = BUFFER_SIZE - 1;

                for (row = MTF_ROW_SIZE - 1; row >= 0; row--) {
                  for (int column = MTF_ROW_SIZE - 1; column >= 0; column--) {
                    state.mtfBuffer[mtfIndex] = state.mtfBuffer[state.mtfRowStarts[row] + column];
                    mtfIndex--;
                  }
                  state.mtfRowStarts[row] = mtfIndex + 1;
                }
              }
            }

            // Maps the list entry, an index among the used values, back to the real byte value.
            // That byte is counted for the inverse transform and appended to blockTable with
            // nothing above its low 8 bits.
            state.byteCounts[state.seqToUnseq[streamValue & 0xff] & 0xff]++;
            CompressionState.blockTable[blockCount] = state.seqToUnseq[streamValue & 0xff] & 0xff;
            blockCount++;

            // When the group's symbols are used up, the next selector picks a new table, and
            // groupPos then counts that group's GROUP_SIZE symbols.
            if (groupPos == 0) {
              groupIndex++;
              groupPos = GROUP_SIZE;
              byte selectedTable = state.selectors[groupIndex];
              curMinLength = state.minLengths[selectedTable];
              curLimit = state.limits[selectedTable];
              curPermute = state.permutes[selectedTable];
              curBase = state.bases[selectedTable];
            }
            groupPos--;

            codeLength = curMinLength;
            for (codeValue = readBits(curMinLength, state); codeValue > curLimit[codeLength]; codeValue = codeValue << 1 | bit) {
              codeLength++;
              bit = readBit(state);
            }
            nextSymbol = curPermute[codeValue - curBase[codeLength]];
            continue;
          }

          // RUNA and RUNB symbols encode a run of the byte at the front of the MTF list.
          int runCount = -1;
          // runCount starts at -1 and is raised by 1 when the run ends. Symbol 0 adds the current
          // weight and symbol 1 twice that weight, and the weight doubles per symbol. Symbols 1
          // then 0 give -1 + 2 + 2 + 1 = 4 copies, and a lone 0 gives 1.
          int runWeight = 1;
          while (true) {
            if (nextSymbol == 0) {
              runCount += 1 * runWeight;
            } else if (nextSymbol == 1) {
              runCount += 2 * runWeight;
            }
            runWeight *= 2;

            if (groupPos == 0) {
              groupIndex++;
              groupPos = GROUP_SIZE;
              byte selectedTable = state.selectors[groupIndex];
              curMinLength = state.minLengths[selectedTable];
              curLimit = state.limits[selectedTable];
              curPermute = state.permutes[selectedTable];
              curBase = state.bases[selectedTable];
            }
            groupPos--;

            codeLength = curMinLength;
            for (codeValue = readBits(curMinLength, state); codeValue > curLimit[codeLength]; codeValue = codeValue << 1 | bit) {
              codeLength++;
              bit = readBit(state);
            }
            nextSymbol = curPermute[codeValue - curBase[codeLength]];

            // A non-run symbol ends the run and stays in nextSymbol for the outer loop to handle
            // next. The run repeats the front list entry and leaves the list order unchanged.
            if (nextSymbol != 0 && nextSymbol != 1) {
              runCount++;
              streamValue = state.seqToUnseq[state.mtfBuffer[state.mtfRowStarts[0]] & 0xff];
              state.byteCounts[streamValue & 0xff] += runCount;
              for (; runCount > 0; runCount--) {
                CompressionState.blockTable[blockCount] = streamValue & 0xff;
                blockCount++;
              }
              break;
            }
          }
        }

        /**
         * Build the inverse Burrows-Wheeler links and start emitting the block.
         */
        state.blockLength = ZERO;
        // Clears the previous block's owed copies so the link walk starts with nothing to pay out.
        state.lastByte = ZERO;

        state.cumulativeCounts[0] = 0;
        // cumulativeCounts[i] becomes the number of block bytes smaller than i; for the block b a
        // b it is 0 for a and 1 for b.
        for (i = 1; i <= 256; i++) {
          state.cumulativeCounts[i] = state.byteCounts[i - 1];
        }
        for (i = 1; i <= 256; i++) {
          state.cumulativeCounts[i] += state.cumulativeCounts[i - 1];
        }
        // Places each link: the i-th byte b goes to the next free slot of b's range in sorted
        // order, and that slot's upper bits receive i. Each slot is hit once, so the OR only fills
        // zero bits and keeps the slot's own low byte. For the block b a b, slot 0 gets 1, slot 1
        // gets 0 and slot 2 gets 2.
        for (i = 0; i < blockCount; i++) {
          streamValue = (byte) (CompressionState.blockTable[i] & 0xff);
          CompressionState.blockTable[state.cumulativeCounts[streamValue & 0xff]] |= i << 8;
          state.cumulativeCounts[streamValue & 0xff]++;
        }

        // Starts at the row named by the header's origin pointer. Its upper bits give the first
        // link, and following that link yields the first byte, kept as the current byte, plus the
        // next link.
        state.runLength = (CompressionState.blockTable[state.inputPos * -1275709009] >> 8) * 441931909;
        state.outputPos = ZERO;
        state.runLength = CompressionState.blockTable[state.runLength * 1125048397] * 441931909;
        state.blockSize = (byte) (state.runLength * 1125048397 & 0xff) * -1138882211;
        state.runLength = (state.runLength * 1125048397 >> 8) * 441931909;
        state.outputPos -= 1734144233;

        // Stores the entry count that emitBlockOutput uses for its end test.
        state.state = blockCount * -23119161;

        emitBlockOutput(state);
        // Only a block written out in full, with no copies owed, lets the loop read another block
        // header; a block cut short for lack of space ends decoding.
        if (state.outputPos * -941549401 == state.state * -898275593 + 1 && state.blockLength * 1060960175 == 0) {
          nextBlock = true;
        } else {
          nextBlock = false;
        }
      }
    }


    /**
     * Builds the same sorted map of used byte values as buildSymbolMap and leaves the same count
     * in origPointer.
     */
    static void buildSymbolMapB(CompressionState state) {
        state.origPointer = 0;

        for (int i = 0; i < 256; i++) {
            if (state.symbolInUse[i]) {
                state.seqToUnseq[state.origPointer * -147550739] = (byte) i;
                state.origPointer -= 1801988123;
            }
        }
    }

    /**
     * Same as emitBlockOutput.
     *
     * @param state The CompressionState object, which holds the internal state of the Bzip2 decompression algorithm.
     */
    static void emitBlockOutputF(CompressionState state) {
      byte localLastByte = state.lastByte;
      int localBlockLength = state.blockLength * 1060960175;
      int localOutputPos = state.outputPos * -941549401;
      int localBlockSize = state.blockSize * 754094837;
      int[] localBlockTable = CompressionState.blockTable;
      int localRunLength = state.runLength * 1125048397;
      byte[] localOutputBuffer = state.outputBuffer;
      int localOutputCount = state.outputCount * 1215185355;
      int localNInUse = state.nInUse * 452456489;
      // End value for the walk: the entry count plus one, the outputPos reached once every entry
      // has been used.
      int localEndOfBlock = state.state * -898275593 + 1;

      blockLoop: while (true) {
        if (localBlockLength > 0) {
          while (true) {
            if (localNInUse == 0) {
              break blockLoop;
            }
            if (localBlockLength == 1) {
              if (localNInUse == 0) {
                localBlockLength = 1;
                break blockLoop;
              }
              localOutputBuffer[localOutputCount] = localLastByte;
              localOutputCount++;
              localNInUse--;
              break;
            }
            localOutputBuffer[localOutputCount] = localLastByte;
            localBlockLength--;
            localOutputCount++;
            localNInUse--;
          }
        }

        while (true) {
          if (localOutputPos == localEndOfBlock) {
            localBlockLength = 0;
            break;
          }

          localLastByte = (byte) localBlockSize;
          // One lookup yields the next byte in its low 8 bits and the link after it in the upper
          // bits.
          localRunLength = localBlockTable[localRunLength];
          byte localCheckByte = (byte) localRunLength;
          localRunLength >>= 8;
          localOutputPos++;
          if (localCheckByte != localBlockSize) {
            localBlockSize = localCheckByte;

            // Out of space with one copy owed; blockLength 1 carries it to the next call.
            if (localNInUse == 0) {
              localBlockLength = 1;
              break;
            }

            localOutputBuffer[localOutputCount] = localLastByte;
            localOutputCount++;
            localNInUse--;
            continue;
          }

          if (localOutputPos != localEndOfBlock) {
            localBlockLength = 2;
            localRunLength = localBlockTable[localRunLength];
            localCheckByte = (byte) localRunLength;
            localRunLength >>= 8;
            localOutputPos++;
            if (localOutputPos != localEndOfBlock) {
              if (localCheckByte != localBlockSize) {
                localBlockSize = localCheckByte;
              } else {
                localBlockLength = 3;
                localRunLength = localBlockTable[localRunLength];
                localCheckByte = (byte) localRunLength;
                localRunLength >>= 8;
                localOutputPos++;
                if (localOutputPos != localEndOfBlock) {
                  if (localCheckByte != localBlockSize) {
                    localBlockSize = localCheckByte;
                  } else {
                    localRunLength = localBlockTable[localRunLength];
                    localCheckByte = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                    // Four equal bytes have been seen, so the fetched entry is a count and the run
                    // length is that count plus 4; the entry after it becomes the current byte.
                    localBlockLength = (localCheckByte & 0xff) + 4;
                    localRunLength = localBlockTable[localRunLength];
                    localBlockSize = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                  }
                }
              }
            }
            // Sends the counted copies to the pay-out loop at the top of the outer loop.
            continue blockLoop;
          }

          if (localNInUse == 0) {
            localBlockLength = 1;
            break;
          }

          localOutputBuffer[localOutputCount] = localLastByte;
          localOutputCount++;
          localNInUse--;
        }

        break;
      }

      int oldCombinedCrc = state.blockCrc * 985125983;
      state.blockCrc += (localNInUse - localNInUse) * 21727135;
      if (state.blockCrc * 985125983 < oldCombinedCrc) {
      }

      state.lastByte = localLastByte;
      state.blockLength = localBlockLength * 1809629007;
      state.outputPos = localOutputPos * -1734144233;
      state.blockSize = localBlockSize * -1138882211;
      CompressionState.blockTable = localBlockTable;
      state.runLength = localRunLength * 441931909;
      state.outputBuffer = localOutputBuffer;
      state.outputCount = localOutputCount * -1317413917;
      state.nInUse = localNInUse * 2059316249;
    }


    /**
     * Builds the same limit, base and perm tables as createHuffmanTables, under the same length
     * limits: a code of length L decodes to perm[code - base[L]] once the code is at most
     * limit[L].
     */
    static void createHuffmanTablesB(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
      int pp = 0;
      int i;
      int j;
      int vec;
      for (i = minLen; i <= maxLen; i++) {
        for (j = 0; j < alphaSize; j++) {
          if (length[j] == i) {
            perm[pp] = j;
            pp++;
          }
        }
      }

      for (i = 0; i < MAX_CODE_LENGTH; i++) {
        base[i] = 0;
      }

      for (i = 0; i < alphaSize; i++) {
        // After this count and the prefix sum, base[i] is the number of symbols with a code
        // shorter than i.
        base[length[i] + 1]++;
      }

      for (i = 1; i < MAX_CODE_LENGTH; i++) {
        base[i] += base[i - 1];
      }

      for (i = 0; i < MAX_CODE_LENGTH; i++) {
        limit[i] = 0;
      }

      vec = 0;

      // vec walks the canonical codes length by length: it gains this length's symbol count, gives
      // the largest code of that length minus... as limit, and doubles on moving to the next
      // length.
      for (i = minLen; i <= maxLen; i++) {
        vec += base[i + 1] - base[i];
        limit[i] = vec - 1;
        vec <<= 1;
      }

      for (i = minLen + 1; i <= maxLen; i++) {
        // The first code of length i is twice the last code of length i - 1 plus two; subtracting
        // the count of shorter symbols gives the offset into perm.
        base[i] = ((limit[i - 1] + 1) << 1) - base[i];
      }
    }

    /**
     * Same construction as createHuffmanTables: perm in length then symbol order, base as offsets,
     * and limit as the largest code for each length.
     */
    static void createHuffmanTables_C(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
      int pp = 0;
      int i;
      int j;
      int vec;
      for (i = minLen; i <= maxLen; i++) {
        for (j = 0; j < alphaSize; j++) {
          if (length[j] == i) {
            perm[pp] = j;
            pp++;
          }
        }
      }

      for (i = 0; i < MAX_CODE_LENGTH; i++) {
        base[i] = 0;
      }

      for (i = 0; i < alphaSize; i++) {
        // Lengths at or above MAX_CODE_LENGTH - 1 land outside the summed range, so valid input
        // keeps them smaller.
        base[length[i] + 1]++;
      }

      for (i = 1; i < MAX_CODE_LENGTH; i++) {
        base[i] += base[i - 1];
      }

      for (i = 0; i < MAX_CODE_LENGTH; i++) {
        limit[i] = 0;
      }

      vec = 0;

      for (i = minLen; i <= maxLen; i++) {
        // With lengths 1, 2, 2 this yields limit 0 for length 1 and 3 for length 2.
        vec += base[i + 1] - base[i];
        limit[i] = vec - 1;
        vec <<= 1;
      }

      for (i = minLen + 1; i <= maxLen; i++) {
        base[i] = ((limit[i - 1] + 1) << 1) - base[i];
      }
    }

    /**
     * Same construction as createHuffmanTables, filling limit, base and perm for lengths minLen to
     * maxLen only.
     */
    static void createHuffmanTablesD(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
      int pp = 0;
      int i;
      int j;
      int vec;
      for (i = minLen; i <= maxLen; i++) {
        for (j = 0; j < alphaSize; j++) {
          if (length[j] == i) {
            perm[pp] = j;
            pp++;
          }
        }
      }

      for (i = 0; i < MAX_CODE_LENGTH; i++) {
        base[i] = 0;
      }

      for (i = 0; i < alphaSize; i++) {
        // Counts shifted one slot up so the prefix sum gives counts of strictly shorter codes.
        base[length[i] + 1]++;
      }

      for (i = 1; i < MAX_CODE_LENGTH; i++) {
        base[i] += base[i - 1];
      }

      for (i = 0; i < MAX_CODE_LENGTH; i++) {
        limit[i] = 0;
      }

      vec = 0;

      for (i = minLen; i <= maxLen; i++) {
        vec += base[i + 1] - base[i];
        limit[i] = vec - 1;
        vec <<= 1;
      }

      for (i = minLen + 1; i <= maxLen; i++) {
        // Entries below minLen and above maxLen are left as cleared or counted, since decoding
        // never reaches them.
        base[i] = ((limit[i - 1] + 1) << 1) - base[i];
      }

    }

    /**
     * Same construction as createHuffmanTables; the three output arrays must hold at least
     * MAX_CODE_LENGTH entries for base and limit and alphaSize entries for perm.
     */
    static void createHuffmanTables_E(int[] limit, int[] base, int[] perm, byte[] length, int minLen, int maxLen, int alphaSize) {
      int pp = 0;
      int i;
      int j;
      int vec;

      for (i = minLen; i <= maxLen; i++) {
        for (j = 0; j < alphaSize; j++) {
          if (length[j] == i) {
            perm[pp] = j;
            pp++;
          }
        }
      }

      for (i = 0; i < MAX_CODE_LENGTH; i++) {
        base[i] = 0;
      }

      for (i = 0; i < alphaSize; i++) {
        base[length[i] + 1]++;
      }

      for (i = 1; i < MAX_CODE_LENGTH; i++) {
        base[i] += base[i - 1];
      }

      for (i = 0; i < MAX_CODE_LENGTH; i++) {
        limit[i] = 0;
      }

      vec = 0;

      // For each length, limit is one less than the running code value after this length's symbols
      // are added.
      for (i = minLen; i <= maxLen; i++) {
        vec += base[i + 1] - base[i];
        limit[i] = vec - 1;
        vec <<= 1;
      }

      for (i = minLen + 1; i <= maxLen; i++) {
        // Example lengths 1, 2, 2 give base[2] = 1, so codes 2 and 3 map to perm[1] and perm[2].
        base[i] = ((limit[i - 1] + 1) << 1) - base[i];
      }
    }

    /**
     * Same as emitBlockOutput.
     */
    static void emitBlockOutput_E(CompressionState state) {
      byte localLastByte = state.lastByte;
      int localBlockLength = state.blockLength * 1060960175;
      int localOutputPos = state.outputPos * -941549401;
      int localBlockSize = state.blockSize * 754094837;
      int[] localBlockTable = CompressionState.blockTable;
      int localRunLength = state.runLength * 1125048397;
      byte[] localOutputBuffer = state.outputBuffer;
      int localOutputCount = state.outputCount * 1215185355;
      int localNInUse = state.nInUse * 452456489;
      // The walk ends when outputPos equals the entry count plus one.
      int localEndOfBlock = state.state * -898275593 + 1;
      blockLoop: while (true) {
        if (localBlockLength > 0) {
          while (true) {
            if (localNInUse == 0) {
              break blockLoop;
            }
            if (localBlockLength == 1) {
              if (localNInUse == 0) {
                localBlockLength = 1;

                break blockLoop;
              }
              localOutputBuffer[localOutputCount] = localLastByte;
              localOutputCount++;
              localNInUse--;
              break;
            }
            localOutputBuffer[localOutputCount] = localLastByte;
            localBlockLength--;
            localOutputCount++;
            localNInUse--;
          }
        }
        while (true) {
          // End of the block with no copies owed is the state the block loop tests before reading
          // the next header.
          if (localOutputPos == localEndOfBlock) {
            localBlockLength = 0;

            break;
          }

          localLastByte = (byte) localBlockSize;
          localRunLength = localBlockTable[localRunLength];
          byte localCheckByte = (byte) localRunLength;
          localRunLength >>= 8;
          localOutputPos++;
          if (localCheckByte != localBlockSize) {
            localBlockSize = localCheckByte;

            if (localNInUse == 0) {
              localBlockLength = 1;

              break;
            }
            localOutputBuffer[localOutputCount] = localLastByte;
            localOutputCount++;
            localNInUse--;
            continue;
          }

          if (localOutputPos != localEndOfBlock) {
            localBlockLength = 2;

            localRunLength = localBlockTable[localRunLength];
            localCheckByte = (byte) localRunLength;
            localRunLength >>= 8;
            localOutputPos++;
            if (localOutputPos != localEndOfBlock) {
              if (localCheckByte != localBlockSize) {
                localBlockSize = localCheckByte;
              } else {
                localBlockLength = 3;

                localRunLength = localBlockTable[localRunLength];
                localCheckByte = (byte) localRunLength;
                localRunLength >>= 8;
                localOutputPos++;
                if (localOutputPos != localEndOfBlock) {
                  if (localCheckByte != localBlockSize) {
                    localBlockSize = localCheckByte;
                  } else {
                    localRunLength = localBlockTable[localRunLength];
                    localCheckByte = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;

                    // A count of 0 means exactly four copies and 255 means 259.
                    localBlockLength = (localCheckByte & 0xff) + 4;

                    localRunLength = localBlockTable[localRunLength];
                    localBlockSize = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                  }
                }
              }
            }
            continue blockLoop;
          }
          // The matching value came from the end position, so the current byte is written once and
          // the walk then ends.
          if (localNInUse == 0) {
            localBlockLength = 1;

            break;
          }

          localOutputBuffer[localOutputCount] = localLastByte;
          localOutputCount++;
          localNInUse--;
        }

        break;
      }
      int oldCombinedCrc = state.blockCrc * 985125983;

      state.blockCrc += (localNInUse - localNInUse) * 21727135;
      if (state.blockCrc * 985125983 < oldCombinedCrc) {
      }
      state.lastByte = localLastByte;
      state.blockLength = localBlockLength * 1809629007;
      state.outputPos = localOutputPos * -1734144233;
      state.blockSize = localBlockSize * -1138882211;
      CompressionState.blockTable = localBlockTable;
      state.runLength = localRunLength * 441931909;
      state.outputBuffer = localOutputBuffer;
      state.outputCount = localOutputCount * -1317413917;
      state.nInUse = localNInUse * 2059316249;
    }

    /**
     * Eight-bit read through readBits; results of 128 and above come back negative unless masked.
     */
    static byte readByteBitsAlt(CompressionState state) {
      return (byte) readBits(8, state);
    }

    /**
     * Decompresses bzip2 data into the output buffer.
     *
     * @param output         The output buffer to decompress the data to.
     * @param outputLength   The maximum expected length of the decompressed data.
     * @param input          The input data to decompress.
     * @param inputOffset    This parameter is not used.
     * @param inputBitOffset The offset of the first input byte to read.
     * @return               The number of bytes written to the output.
     */
    public static int decompressBlockAlt(byte[] output, int outputLength, byte[] input, int inputOffset, int inputBitOffset) {
      // Same reset, decode and count steps as decompressBlock, under the same lock on the shared
      // state.
      synchronized(sharedState) {
        sharedState.inputBuffer = input;
        sharedState.bitBuffer = inputBitOffset * -413227479;
        sharedState.outputBuffer = output;
        sharedState.outputCount = 0;
        sharedState.nInUse = outputLength * 2059316249;
        sharedState.bsLive = 0;
        sharedState.bsBuff = 0;
        sharedState.combinedCrc = 0;
        sharedState.blockCrc = 0;
        readCompressedBlock(sharedState);
        // Bytes written equal the given limit minus the space still left.
        outputLength -= sharedState.nInUse * 452456489;
        sharedState.inputBuffer = null;
        sharedState.outputBuffer = null;
        return outputLength;
      }
    }

    /**
     * Fills seqToUnseq with the used byte values in ascending order and leaves their count in
     * origPointer.
     */
    static void buildSymbolMapC(CompressionState state) {
        state.origPointer = 0;

        for (int i = 0; i < 256; i++) {
            if (state.symbolInUse[i]) {
                state.seqToUnseq[state.origPointer * -147550739] = (byte) i;
                state.origPointer -= 1801988123;
            }
        }
    }

    /**
     * Same as emitBlockOutput.
     *
     * @param state The reference to the CompressionState object to be used in the decompression process.
     */
    static void emitBlockOutputG(CompressionState state) {
      byte localLastByte = state.lastByte;
      int localBlockLength = state.blockLength * 1060960175;
      int localOutputPos = state.outputPos * -941549401;
      int localBlockSize = state.blockSize * 754094837;
      int[] localBlockTable = CompressionState.blockTable;
      int localRunLength = state.runLength * 1125048397;
      byte[] localOutputBuffer = state.outputBuffer;
      int localOutputCount = state.outputCount * 1215185355;
      int localNInUse = state.nInUse * 452456489;
      // The entry count plus one marks the end of the link walk.
      int localEndOfBlock = state.state * -898275593 + 1;

      blockLoop: while (true) {
        if (localBlockLength > 0) {
          while (true) {
            if (localNInUse == 0) {
              break blockLoop;
            }
            if (localBlockLength == 1) {
              if (localNInUse == 0) {
                localBlockLength = 1;
                break blockLoop;
              }
              localOutputBuffer[localOutputCount] = localLastByte;
              localOutputCount++;
              localNInUse--;
              break;
            }
            localOutputBuffer[localOutputCount] = localLastByte;
            localBlockLength--;
            localOutputCount++;
            localNInUse--;
          }
        }

        while (true) {
          if (localOutputPos == localEndOfBlock) {
            localBlockLength = 0;
            break;
          }

          // The current byte becomes lastByte before the next fetch decides whether it starts a
          // run.
          localLastByte = (byte) localBlockSize;
          localRunLength = localBlockTable[localRunLength];
          byte localCheckByte = (byte) localRunLength;
          localRunLength >>= 8;
          localOutputPos++;
          if (localCheckByte != localBlockSize) {
            localBlockSize = localCheckByte;

            if (localNInUse == 0) {
              localBlockLength = 1;
              break;
            }

            localOutputBuffer[localOutputCount] = localLastByte;
            localOutputCount++;
            localNInUse--;
            continue;
          }

          if (localOutputPos != localEndOfBlock) {
            localBlockLength = 2;
            localRunLength = localBlockTable[localRunLength];
            localCheckByte = (byte) localRunLength;
            localRunLength >>= 8;
            localOutputPos++;
            if (localOutputPos != localEndOfBlock) {
              if (localCheckByte != localBlockSize) {
                localBlockSize = localCheckByte;
              } else {
                localBlockLength = 3;
                localRunLength = localBlockTable[localRunLength];
                localCheckByte = (byte) localRunLength;
                localRunLength >>= 8;
                localOutputPos++;
                if (localOutputPos != localEndOfBlock) {
                  if (localCheckByte != localBlockSize) {
                    localBlockSize = localCheckByte;
                  } else {

                    localRunLength = localBlockTable[localRunLength];
                    localCheckByte = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                    // Run length from the count entry plus the four equal bytes already seen.
                    localBlockLength = (localCheckByte & 0xff) + 4;
                    localRunLength = localBlockTable[localRunLength];
                    localBlockSize = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                  }
                }
              }
            }
            continue blockLoop;
          }

          if (localNInUse == 0) {
            localBlockLength = 1;
            break;
          }

          localOutputBuffer[localOutputCount] = localLastByte;
          localOutputCount++;
          localNInUse--;
        }

        break;
      }

      int oldCombinedCrc = state.blockCrc * 985125983;
      state.blockCrc += (localNInUse - localNInUse) * 21727135;
      if (state.blockCrc * 985125983 < oldCombinedCrc) {
      }

      state.lastByte = localLastByte;
      state.blockLength = localBlockLength * 1809629007;
      state.outputPos = localOutputPos * -1734144233;
      state.blockSize = localBlockSize * -1138882211;
      CompressionState.blockTable = localBlockTable;
      state.runLength = localRunLength * 441931909;
      state.outputBuffer = localOutputBuffer;
      state.outputCount = localOutputCount * -1317413917;
      state.nInUse = localNInUse * 2059316249;
    }

    /**
     * Same as emitBlockOutput.
     */
    static void emitBlockOutputH(CompressionState state) {
      // The paired multiplier constants on these reads must match the ones used by every other
      // writer of the same fields.
      byte localLastByte = state.lastByte;
      int localBlockLength = state.blockLength * 1060960175;
      int localOutputPos = state.outputPos * -941549401;
      int localBlockSize = state.blockSize * 754094837;
      int[] localBlockTable = CompressionState.blockTable;
      int localRunLength = state.runLength * 1125048397;
      byte[] localOutputBuffer = state.outputBuffer;
      int localOutputCount = state.outputCount * 1215185355;
      int localNInUse = state.nInUse * 452456489;
      int localEndOfBlock = state.state * -898275593 + 1;

      blockLoop: while (true) {
        if (localBlockLength > 0) {
          while (true) {
            if (localNInUse == 0) {
              break blockLoop;
            }
            if (localBlockLength == 1) {
              if (localNInUse == 0) {
                localBlockLength = 1;
                break blockLoop;
              }
              localOutputBuffer[localOutputCount] = localLastByte;
              localOutputCount++;
              localNInUse--;
              break;
            }
            localOutputBuffer[localOutputCount] = localLastByte;
            localBlockLength--;
            localOutputCount++;
            localNInUse--;
          }
        }

        while (true) {
          // No entries left and nothing owed: blockLength 0 tells readCompressedBlock the block is
          // done.
          if (localOutputPos == localEndOfBlock) {
            localBlockLength = 0;
            break;
          }

          localLastByte = (byte) localBlockSize;
          localRunLength = localBlockTable[localRunLength];
          byte localCheckByte = (byte) localRunLength;
          localRunLength >>= 8;
          localOutputPos++;
          if (localCheckByte != localBlockSize) {
            localBlockSize = localCheckByte;

            if (localNInUse == 0) {
              localBlockLength = 1;
              break;
            }

            localOutputBuffer[localOutputCount] = localLastByte;
            localOutputCount++;
            localNInUse--;
            continue;
          }

          if (localOutputPos != localEndOfBlock) {
            localBlockLength = 2;
            localRunLength = localBlockTable[localRunLength];
            localCheckByte = (byte) localRunLength;
            localRunLength >>= 8;
            localOutputPos++;
            if (localOutputPos != localEndOfBlock) {
              if (localCheckByte != localBlockSize) {
                localBlockSize = localCheckByte;
              } else {
                localBlockLength = 3;
                localRunLength = localBlockTable[localRunLength];
                localCheckByte = (byte) localRunLength;
                localRunLength >>= 8;
                localOutputPos++;
                if (localOutputPos != localEndOfBlock) {
                  if (localCheckByte != localBlockSize) {
                    localBlockSize = localCheckByte;
                  } else {
                    localRunLength = localBlockTable[localRunLength];
                    localCheckByte = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                    // The count byte ranges 0 to 255, giving runs of 4 to 259 copies.
                    localBlockLength = (localCheckByte & 0xff) + 4;
                    localRunLength = localBlockTable[localRunLength];
                    localBlockSize = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                  }
                }
              }
            }
            continue blockLoop;
          }

          if (localNInUse == 0) {
            localBlockLength = 1;
            break;
          }

          localOutputBuffer[localOutputCount] = localLastByte;
          localOutputCount++;
          localNInUse--;
        }

        break;
      }

      int oldCombinedCrc = state.blockCrc * 985125983;
      state.blockCrc += (localNInUse - localNInUse) * 21727135;
      if (state.blockCrc * 985125983 < oldCombinedCrc) {
      }

      state.lastByte = localLastByte;
      state.blockLength = localBlockLength * 1809629007;
      state.outputPos = localOutputPos * -1734144233;
      state.blockSize = localBlockSize * -1138882211;
      CompressionState.blockTable = localBlockTable;
      state.runLength = localRunLength * 441931909;
      state.outputBuffer = localOutputBuffer;
      state.outputCount = localOutputCount * -1317413917;
      state.nInUse = localNInUse * 2059316249;
    }

    /**
     * Same as emitBlockOutput.
     */
    static void emitBlockOutputAlt(CompressionState state) {
      // Works on the same snapshot and produces the same written-back fields as emitBlockOutput.
      byte localLastByte = state.lastByte;
      int localBlockLength = state.blockLength * 1060960175;
      int localOutputPos = state.outputPos * -941549401;
      int localBlockSize = state.blockSize * 754094837;
      int[] localBlockTable = CompressionState.blockTable;
      int localRunLength = state.runLength * 1125048397;
      byte[] localOutputBuffer = state.outputBuffer;
      int localOutputCount = state.outputCount * 1215185355;
      int localNInUse = state.nInUse * 452456489;
      int localEndOfBlock = state.state * -898275593 + 1;

      blockLoop: while (true) {
        if (localBlockLength > 0) {
          while (true) {
            if (localNInUse == 0) {
              break blockLoop;
            }
            if (localBlockLength == 1) {
              if (localNInUse == 0) {
                localBlockLength = 1;
                break blockLoop;
              }
              localOutputBuffer[localOutputCount] = localLastByte;
              localOutputCount++;
              localNInUse--;
              break;
            }
            localOutputBuffer[localOutputCount] = localLastByte;
            localBlockLength--;
            localOutputCount++;
            localNInUse--;
          }
        }

        while (true) {
          if (localOutputPos == localEndOfBlock) {
            localBlockLength = 0;
            break;
          }

          // The byte about to be judged for a run is the current byte; the fetch below decides
          // whether it stands alone.
          localLastByte = (byte) localBlockSize;
          localRunLength = localBlockTable[localRunLength];
          byte localCheckByte = (byte) localRunLength;
          localRunLength >>= 8;
          localOutputPos++;
          if (localCheckByte != localBlockSize) {
            localBlockSize = localCheckByte;

            if (localNInUse == 0) {
              localBlockLength = 1;
              break;
            }

            localOutputBuffer[localOutputCount] = localLastByte;
            localOutputCount++;
            localNInUse--;
            continue;
          }

          if (localOutputPos != localEndOfBlock) {
            localBlockLength = 2;
            localRunLength = localBlockTable[localRunLength];
            localCheckByte = (byte) localRunLength;
            localRunLength >>= 8;
            localOutputPos++;
            if (localOutputPos != localEndOfBlock) {
              if (localCheckByte != localBlockSize) {
                localBlockSize = localCheckByte;
              } else {
                localBlockLength = 3;
                localRunLength = localBlockTable[localRunLength];
                localCheckByte = (byte) localRunLength;
                localRunLength >>= 8;
                localOutputPos++;
                if (localOutputPos != localEndOfBlock) {
                  if (localCheckByte != localBlockSize) {
                    localBlockSize = localCheckByte;
                  } else {
                    localRunLength = localBlockTable[localRunLength];
                    localCheckByte = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                    localBlockLength = (localCheckByte & 0xff) + 4;
                    localRunLength = localBlockTable[localRunLength];
                    localBlockSize = (byte) localRunLength;
                    localRunLength >>= 8;
                    localOutputPos++;
                  }
                }
              }
            }
            continue blockLoop;
          }

          // Output full with the current byte unwritten; blockLength 1 keeps that copy owed.
          if (localNInUse == 0) {
            localBlockLength = 1;
            break;
          }

          localOutputBuffer[localOutputCount] = localLastByte;
          localOutputCount++;
          localNInUse--;
        }

        break;
      }

      int oldCombinedCrc = state.blockCrc * 985125983;
      state.blockCrc += (localNInUse - localNInUse) * 21727135;
      if (state.blockCrc * 985125983 < oldCombinedCrc) {
      }

      // Writing the locals back is what lets a later call resume the walk where this one stopped.
      state.lastByte = localLastByte;
      state.blockLength = localBlockLength * 1809629007;
      state.outputPos = localOutputPos * -1734144233;
      state.blockSize = localBlockSize * -1138882211;
      CompressionState.blockTable = localBlockTable;
      state.runLength = localRunLength * 441931909;
      state.outputBuffer = localOutputBuffer;
      state.outputCount = localOutputCount * -1317413917;
      state.nInUse = localNInUse * 2059316249;
    }
}
