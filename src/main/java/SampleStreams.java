import java.util.ArrayList;

/**
 * The streamed sounds (VorbisStream) still being decoded: each logic tick decodes a share of
 * every one of them (TileRotation.tickLinkedEffects) and drops those that are done.
 */
public class SampleStreams {
   static ArrayList active = new ArrayList();
}
