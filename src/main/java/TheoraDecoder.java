/*
 * Decodes a Theora video stream one Ogg packet at a time and exposes the latest decoded frame as
 * an image. Until setupInfo.decodeHeader returns 0, each packet is treated as a header; at that
 * point the decoder context, granule position and frame buffer are created at the stream's size,
 * and any post-processing level requested earlier is applied. After that, each packet is fed to
 * the decoder context, which advances the granule time, and unless it is skipped while waiting for
 * a key frame, it is decoded into the one shared frame and the cached image is marked dirty. The
 * image getters rebuild the cached image only when it is dirty, and finish, reset and seekTo
 * release the decoder's objects.
 */
import pridalix.ogg.OggPacket;
import pridalix.ogg.OggStreamState;
import pridalix.theora.DecoderContext;
import pridalix.theora.Frame;
import pridalix.theora.GranulePos;
import pridalix.theora.SetupInfo;
import pridalix.theora.TheoraComment;
import pridalix.theora.TheoraInfo;

public class TheoraDecoder extends OggStreamNode {
    /**
     * Filled by decodeHeader during the header phase; supplies the frame size used to allocate the
     * frame and the numerator and denominator for the frame rate.
     */
    TheoraInfo theoraInfo = new TheoraInfo();

    /**
     * Null until the headers are complete, and set back to null by finish, reset and seekTo.
     */
    DecoderContext decoderContext;

    SetupInfo setupInfo = new SetupInfo();

    /**
     * Updated by each decodePacketIn call and read again to derive lastGranuleTime.
     */
    GranulePos granulePos;

    /**
     * Single pixel buffer sized from the header; every decoded frame overwrites it, so a cached
     * image reflects it only after a rebuild.
     */
    Frame frame;

    /**
     * Time taken from the latest data packet's granule position, assigned even when that packet's
     * frame is skipped.
     */
    double lastGranuleTime;

    /**
     * Holds the requested level even before the headers arrive, so it can be applied as soon as
     * the decoder context exists.
     */
    int postProcessingLevel;

    int maxPostProcessingLevel;

    boolean skipNonKeyFrames;

    /**
     * While set, data packets still advance timing but are not decoded; the first key frame clears
     * it.
     */
    boolean awaitingKeyFrame;

    boolean headerDecoded;

    TheoraComment theoraComment = new TheoraComment();

    /**
     * Set after each successful frame decode; the image getters rebuild cachedImage while it is
     * set and then clear it.
     */
    boolean imageDirty;

    Object cachedImage;

    static final int MAX_WIDTH = 2048;

    static final int MAX_HEIGHT = 1024;

    /**
     * Assigned from LoadMode.getAdjustedTime at the start of each data packet, before decoding, so
     * it changes even when decoding then throws.
     */
    long timestamp;

    /**
     * Stores the request and, once the headers are decoded, clamps it to the range from 0 up to
     * maxPostProcessingLevel before passing it to the decoder context. The upper bound is checked
     * first, so if the maximum itself were negative the level would still end at 0. Before the
     * headers are decoded only the request is kept.
     */
    void applyPostProcessingLevel(int level, int dummy) {
        postProcessingLevel = level * -221034017;
        if (headerDecoded) {
            if (postProcessingLevel * 1016312351 > maxPostProcessingLevel * -129084421)
                postProcessingLevel = maxPostProcessingLevel * 537836197;
            if (postProcessingLevel * 1016312351 < 0)
                postProcessingLevel = 0;
            decoderContext.setPostProcessingLevel(postProcessingLevel * 1016312351);
        }
    }

    /**
     * Delegates to setPostProcessingLevel, so the same clamp and deferral apply.
     */
    void updatePostProcessingLevel(int level) {
        setPostProcessingLevel(level);
    }

    /**
     * Same clamp-and-apply steps as applyPostProcessingLevel; a level set before the headers
     * finish is applied later by the packet handlers once the context and its maximum exist.
     */
    void setPostProcessingLevel(int level) {
        postProcessingLevel = level * -221034017;
        if (headerDecoded) {
            if (postProcessingLevel * 1016312351 > maxPostProcessingLevel * -129084421)
                postProcessingLevel = maxPostProcessingLevel * 537836197;
            if (postProcessingLevel * 1016312351 < 0)
                postProcessingLevel = 0;
            decoderContext.setPostProcessingLevel(postProcessingLevel * 1016312351);
        }
    }

    /**
     * Returns null until the headers have produced a frame. While no new frame has been decoded
     * and an image exists, the same image object is returned; otherwise a new one is built from
     * frame.pixels through the given GraphicsContext and imageDirty is cleared, so repeated calls
     * between decodes share one image.
     */
    public Object createFrameImage(GraphicsContext imageCreator, short dummy) {
        if (frame == null)
            return null;
        if (!imageDirty && cachedImage != null)
            return cachedImage;
        else {
            cachedImage = imageCreator.createRasterizerFromArray(frame.pixels, 0, frame.anInt9002 * -1870856071, frame.anInt9002 * -1870856071, frame.anInt9003 * 249623869, false);
            imageDirty = false;
            return cachedImage;
        }
    }

    /**
     * Same caching as createFrameImage: the image is rebuilt only after a new decode or when none
     * exists yet.
     */
    public Object getImage(GraphicsContext imageCreator) {
        if (frame == null)
            return null;
        if (!imageDirty && cachedImage != null)
            return cachedImage;
        else {
            cachedImage = imageCreator.createRasterizerFromArray(frame.pixels, 0, frame.anInt9002 * -1870856071, frame.anInt9002 * -1870856071, frame.anInt9003 * 249623869, false);
            imageDirty = false;
            return cachedImage;
        }
    }

    /**
     * Same caching as createFrameImage and getImage.
     */
    public Object getFrameImage(GraphicsContext imageCreator) {
        if (frame == null)
            return null;
        if (!imageDirty && cachedImage != null)
            return cachedImage;
        else {
            cachedImage = imageCreator.createRasterizerFromArray(frame.pixels, 0, frame.anInt9002 * -1870856071, frame.anInt9002 * -1870856071, frame.anInt9003 * 249623869, false);
            imageDirty = false;
            return cachedImage;
        }
    }

    /**
     * Only the stream state is passed on; all Theora objects are built later from the header
     * packets.
     */
    TheoraDecoder(OggStreamState state) {
        super(state);
    }

    /**
     * Returns 0.0 until a data packet has been processed, since the field is only assigned there.
     */
    double getGranuleTimeValue() {
        return lastGranuleTime;
    }

    /**
     * Gives 0 before any data packet has arrived, because timestamp is only assigned in the data
     * phase.
     */
    long getTimestampValue() {
        return timestamp * -4257011924595651999L;
    }

    double getGranuleTime(int dummy) {
        return lastGranuleTime;
    }

    long getTimestampAt(int dummy) {
        return timestamp * -4257011924595651999L;
    }

    double getGranuleTimeSeconds() {
        return lastGranuleTime;
    }

    long getTimestamp() {
        return timestamp * -4257011924595651999L;
    }

    double getGranuleTimeCopy() {
        return lastGranuleTime;
    }

    /**
     * Returns 0 before the headers are decoded or when theoraInfo.method6700 reports true;
     * otherwise divides numerator by denominator in float, so 30000 over 1001 gives about 29.97.
     */
    float getFrameRate(short dummy) {
        if (!headerDecoded || theoraInfo.method6700())
            return 0.0F;
        else
            return (float) theoraInfo.fpsNumerator / theoraInfo.fpsDenominator;
    }

    /**
     * Same computation as getFrameRate.
     */
    float getFramesPerSecond() {
        if (!headerDecoded || theoraInfo.method6700())
            return 0.0F;
        else
            return (float) theoraInfo.fpsNumerator / theoraInfo.fpsDenominator;
    }

    /**
     * Becomes true in the packet handlers when decodeHeader returns 0.
     */
    boolean isHeaderDecoded() {
        return headerDecoded;
    }

    boolean isInitialized(byte dummy) {
        return headerDecoded;
    }

    @Override
    void processHeader(OggPacket packet) {
        // Header phase: a result of 0 completes the headers, a positive result leaves the decoder
        // waiting for further header packets, and a negative one throws with the code as message.
        if (!headerDecoded) {
            int result = setupInfo.decodeHeader(theoraInfo, theoraComment, packet);
            if (result == 0) {
                headerDecoded = true;
                // Streams larger than 2048 by 1024 pixels are rejected before any decoder or frame
                // buffer is allocated.
                if (theoraInfo.frameWidth > 2048 || theoraInfo.frameHeight > 1024)
                    throw new IllegalStateException();
                // The context needs both the stream info and the setup tables, which is why it is
                // only built after the last header.
                decoderContext = new DecoderContext(theoraInfo, setupInfo);
                granulePos = new GranulePos();
                frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
                // The maximum comes from the context, so the clamp cannot run before this; the
                // stored request is then applied against it.
                maxPostProcessingLevel = decoderContext.getMaxPostProcessingLevel() * -1113080013;
                applyPostProcessingLevel(postProcessingLevel * 1016312351, 341207745);
            } else if (result < 0)
                throw new IllegalStateException("" + result);
        } else {
            timestamp = LoadMode.getAdjustedTime(1742861582) * -2162309434894296671L;
            // decodePacketIn consumes the packet and updates granulePos; a negative result throws
            // with that code.
            int result = decoderContext.decodePacketIn(packet, granulePos);
            if (result < 0)
                throw new IllegalStateException("" + result);
            // Timing is updated for every data packet, including ones whose frame is skipped
            // below, so the clock keeps advancing while frames are dropped.
            decoderContext.granuleFrame(granulePos);
            lastGranuleTime = decoderContext.granuleTime(granulePos);
            // Packets before the first key frame return here without decoding.
            if (awaitingKeyFrame) {
                boolean isKeyFrame = packet.isKeyFrame() == 1;
                if (isKeyFrame)
                    awaitingKeyFrame = false;
                else
                    return;
            }
            // With skipNonKeyFrames set, only packets whose isKeyFrame() returns 1 are decoded;
            // the previous image stays in place for the others.
            if (skipNonKeyFrames && packet.isKeyFrame() != 1)
                return;
            // decodeFrame writes into the shared frame; any nonzero result throws.
            if (decoderContext.decodeFrame(frame) != 0)
                throw new IllegalStateException("" + result);
            // Tells the image getters to rebuild on their next call.
            imageDirty = true;
        }
    }

    /**
     * Same header-then-data handling as processHeader, reached through a different OggStreamNode
     * entry point.
     */
    @Override
    void processData(OggPacket packet) {
        if (!headerDecoded) {
            int result = setupInfo.decodeHeader(theoraInfo, theoraComment, packet);
            if (result == 0) {
                headerDecoded = true;
                if (theoraInfo.frameWidth > 2048 || theoraInfo.frameHeight > 1024)
                    throw new IllegalStateException();
                decoderContext = new DecoderContext(theoraInfo, setupInfo);
                granulePos = new GranulePos();
                frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
                maxPostProcessingLevel = decoderContext.getMaxPostProcessingLevel() * -1113080013;
                applyPostProcessingLevel(postProcessingLevel * 1016312351, 60696105);
            } else if (result < 0)
                throw new IllegalStateException("" + result);
        } else {
            timestamp = LoadMode.getAdjustedTime(1345168955) * -2162309434894296671L;
            int result = decoderContext.decodePacketIn(packet, granulePos);
            if (result < 0)
                throw new IllegalStateException("" + result);
            decoderContext.granuleFrame(granulePos);
            lastGranuleTime = decoderContext.granuleTime(granulePos);
            if (awaitingKeyFrame) {
                boolean isKeyFrame = packet.isKeyFrame() == 1;
                if (isKeyFrame)
                    awaitingKeyFrame = false;
                else
                    return;
            }
            if (skipNonKeyFrames && packet.isKeyFrame() != 1)
                return;
            if (decoderContext.decodeFrame(frame) != 0)
                throw new IllegalStateException("" + result);
            imageDirty = true;
        }
    }

    /**
     * Same header-then-data handling as processHeader.
     */
    @Override
    void processComment(OggPacket packet) {
        if (!headerDecoded) {
            int result = setupInfo.decodeHeader(theoraInfo, theoraComment, packet);
            if (result == 0) {
                headerDecoded = true;
                if (theoraInfo.frameWidth > 2048 || theoraInfo.frameHeight > 1024)
                    throw new IllegalStateException();
                decoderContext = new DecoderContext(theoraInfo, setupInfo);
                granulePos = new GranulePos();
                frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
                maxPostProcessingLevel = decoderContext.getMaxPostProcessingLevel() * -1113080013;
                applyPostProcessingLevel(postProcessingLevel * 1016312351, 1882338677);
            } else if (result < 0)
                throw new IllegalStateException("" + result);
        } else {
            timestamp = LoadMode.getAdjustedTime(833578680) * -2162309434894296671L;
            int result = decoderContext.decodePacketIn(packet, granulePos);
            if (result < 0)
                throw new IllegalStateException("" + result);
            decoderContext.granuleFrame(granulePos);
            lastGranuleTime = decoderContext.granuleTime(granulePos);
            if (awaitingKeyFrame) {
                boolean isKeyFrame = packet.isKeyFrame() == 1;
                if (isKeyFrame)
                    awaitingKeyFrame = false;
                else
                    return;
            }
            if (skipNonKeyFrames && packet.isKeyFrame() != 1)
                return;
            if (decoderContext.decodeFrame(frame) != 0)
                throw new IllegalStateException("" + result);
            imageDirty = true;
        }
    }

    /**
     * Same header-then-data handling as processHeader.
     */
    @Override
    void decodePacket(OggPacket packet) {
        if (!headerDecoded) {
            int result = setupInfo.decodeHeader(theoraInfo, theoraComment, packet);
            if (result == 0) {
                headerDecoded = true;
                if (theoraInfo.frameWidth > 2048 || theoraInfo.frameHeight > 1024)
                    throw new IllegalStateException();
                decoderContext = new DecoderContext(theoraInfo, setupInfo);
                granulePos = new GranulePos();
                frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
                maxPostProcessingLevel = decoderContext.getMaxPostProcessingLevel() * -1113080013;
                applyPostProcessingLevel(postProcessingLevel * 1016312351, 567987683);
            } else if (result < 0)
                throw new IllegalStateException("" + result);
        } else {
            timestamp = LoadMode.getAdjustedTime(-893564964) * -2162309434894296671L;
            int result = decoderContext.decodePacketIn(packet, granulePos);
            if (result < 0)
                throw new IllegalStateException("" + result);
            decoderContext.granuleFrame(granulePos);
            lastGranuleTime = decoderContext.granuleTime(granulePos);
            if (awaitingKeyFrame) {
                boolean isKeyFrame = packet.isKeyFrame() == 1;
                if (isKeyFrame)
                    awaitingKeyFrame = false;
                else
                    return;
            }
            if (skipNonKeyFrames && packet.isKeyFrame() != 1)
                return;
            if (decoderContext.decodeFrame(frame) != 0)
                throw new IllegalStateException("" + result);
            imageDirty = true;
        }
    }

    /**
     * Same header-then-data handling as processHeader.
     */
    @Override
    void decodePacketInternal(OggPacket packet, byte dummy) {
        if (!headerDecoded) {
            int result = setupInfo.decodeHeader(theoraInfo, theoraComment, packet);
            if (result == 0) {
                headerDecoded = true;
                if (theoraInfo.frameWidth > 2048 || theoraInfo.frameHeight > 1024)
                    throw new IllegalStateException();
                decoderContext = new DecoderContext(theoraInfo, setupInfo);
                granulePos = new GranulePos();
                frame = new Frame(theoraInfo.frameWidth, theoraInfo.frameHeight);
                maxPostProcessingLevel = decoderContext.getMaxPostProcessingLevel() * -1113080013;
                applyPostProcessingLevel(postProcessingLevel * 1016312351, 54914645);
            } else if (result < 0)
                throw new IllegalStateException("" + result);
        } else {
            timestamp = LoadMode.getAdjustedTime(365174681) * -2162309434894296671L;
            int result = decoderContext.decodePacketIn(packet, granulePos);
            if (result < 0)
                throw new IllegalStateException("" + result);
            decoderContext.granuleFrame(granulePos);
            lastGranuleTime = decoderContext.granuleTime(granulePos);
            if (awaitingKeyFrame) {
                boolean isKeyFrame = packet.isKeyFrame() == 1;
                if (isKeyFrame)
                    awaitingKeyFrame = false;
                else
                    return;
            }
            if (skipNonKeyFrames && packet.isKeyFrame() != 1)
                return;
            if (decoderContext.decodeFrame(frame) != 0)
                throw new IllegalStateException("" + result);
            imageDirty = true;
        }
    }

    @Override
    void finish() {
        // Calls method6701 on each held object; decoderContext and granulePos are also set to
        // null, while frame and the three header objects stay referenced.
        if (frame != null)
            frame.method6701();
        if (decoderContext != null) {
            decoderContext.method6701();
            decoderContext = null;
        }
        if (granulePos != null) {
            granulePos.method6701();
            granulePos = null;
        }
        theoraInfo.method6701();
        theoraComment.method6701();
        setupInfo.method6701();
    }

    @Override
    void reset() {
        // Same release steps as finish.
        if (frame != null)
            frame.method6701();
        if (decoderContext != null) {
            decoderContext.method6701();
            decoderContext = null;
        }
        if (granulePos != null) {
            granulePos.method6701();
            granulePos = null;
        }
        theoraInfo.method6701();
        theoraComment.method6701();
        setupInfo.method6701();
    }

    @Override
    void seekTo(int dummy) {
        // Same release steps as finish and reset.
        if (frame != null)
            frame.method6701();
        if (decoderContext != null) {
            decoderContext.method6701();
            decoderContext = null;
        }
        if (granulePos != null) {
            granulePos.method6701();
            granulePos = null;
        }
        theoraInfo.method6701();
        theoraComment.method6701();
        setupInfo.method6701();
    }

    // Pops a definition id from the int stack and pushes the resolved value onto the object stack.
    static final void runStackOp(ScriptState state, int dummy) {
        // The stack pointer is updated before indexing, so the value read is the one on top of the
        // int stack.
        int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        // The resolved definition's getDottedNameShort result is what lands in the object stack
        // slot.
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = LoaderRegistry.definitionLoader.getDefinitionWithFlag(id, -1292348107).getDottedNameShort((short) -6836);
    }
}
