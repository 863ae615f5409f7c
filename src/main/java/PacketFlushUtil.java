/*
 * Sends a keep-alive on each of the client's packet contexts while the game-state check passes,
 * once a per-context call counter reaches 50, or at once when forced. The four flush methods run
 * the same steps and differ only in the constant byte and timing arguments they pass. A context
 * that fails with an IOException is flagged and then skipped by later calls. Two small helpers
 * push a preference flag onto a script stack and map atan2 onto a full turn.
 */
import java.io.IOException;

public class PacketFlushUtil {
  PacketFlushUtil() throws Throwable {
    throw new Error();
  }

  public static void flushOutgoingPackets(boolean force) {
    FlagConstantsG.recordTiming(-965148246);
    if (GameStateHelper.isInGameState(1881519639 * client.gameState, 231535812)) {
      PacketContext[] contexts = client.packetContexts;
      for (int i = 0; i < contexts.length; i++) {
        PacketContext context = contexts[i];
        context.flushedCount += 591371989;
        // The counter is stored scaled and compared after multiplying back. An unforced call that
        // finds a context below 50 returns at once, leaving later contexts and the closing timing
        // record untouched.
        if (context.flushedCount * -140596611 < 50 && !force)
          return;
        // The reset happens even when nothing is sent below, so a context with an error or no
        // stream starts its count of 50 again.
        context.flushedCount = 0;
        if (!context.ioError && (context.getStream((byte) -5) != null)) {
          OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.KEEP_ALIVE, context.cipher, (byte) 1);
          context.enqueueBuffered(packet, (byte) 5);
          try {
            context.flushPacketsC((byte) -87);
          } catch (IOException e) {
            // The exception is swallowed here, and the flag stops later calls from writing to this
            // context.
            context.ioError = true;
          }
        }
      }
      FlagConstantsG.recordTiming(-952756046);

    }
  }

  public static void flushOutgoingPacketsB(boolean force) {
    FlagConstantsG.recordTiming(-532769921);
    if (GameStateHelper.isInGameState(1881519639 * client.gameState, 231535812)) {
      PacketContext[] contexts = client.packetContexts;
      for (int i = 0; i < contexts.length; i++) {
        PacketContext context = contexts[i];
        context.flushedCount += 591371989;
        if (context.flushedCount * -140596611 < 50 && !force)
          return;
        context.flushedCount = 0;
        if (!context.ioError && (context.getStream((byte) -38) != null)) {
          OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.KEEP_ALIVE, context.cipher, (byte) 1);
          context.enqueueBuffered(packet, (byte) -21);
          try {
            context.flushPacketsC((byte) -75);
          } catch (IOException e) {
            context.ioError = true;
          }
        }
      }
      FlagConstantsG.recordTiming(-535717666);

    }
  }

  public static void flushOutgoingPacketsC(boolean force) {
    FlagConstantsG.recordTiming(-1868493249);
    if (GameStateHelper.isInGameState(1881519639 * client.gameState, 231535812)) {
      PacketContext[] contexts = client.packetContexts;
      for (int i = 0; i < contexts.length; i++) {
        PacketContext context = contexts[i];
        context.flushedCount += 591371989;
        if (context.flushedCount * -140596611 < 50 && !force)
          return;
        context.flushedCount = 0;
        if (!context.ioError && (context.getStream((byte) -30) != null)) {
          OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.KEEP_ALIVE, context.cipher, (byte) 1);
          context.enqueueBuffered(packet, (byte) 17);
          try {
            context.flushPacketsC((byte) -12);
          } catch (IOException e) {
            context.ioError = true;
          }
        }
      }
      FlagConstantsG.recordTiming(-2032352956);

    }
  }

  public static void flushOutgoingPacketsD(boolean force) {
    FlagConstantsG.recordTiming(-1631755949);
    if (GameStateHelper.isInGameState(1881519639 * client.gameState, 231535812)) {
      PacketContext[] contexts = client.packetContexts;
      for (int i = 0; i < contexts.length; i++) {
        PacketContext context = contexts[i];
        context.flushedCount += 591371989;
        if (context.flushedCount * -140596611 < 50 && !force)
          return;
        context.flushedCount = 0;
        if (!context.ioError && (context.getStream((byte) -61) != null)) {
          OutgoingPacket packet = PacketFactory.createOutgoingPacket(OutgoingOpcode.KEEP_ALIVE, context.cipher, (byte) 1);
          context.enqueueBuffered(packet, (byte) 3);
          try {
            context.flushPacketsC((byte) -90);
          } catch (IOException e) {
            context.ioError = true;
          }
        }
      }
      FlagConstantsG.recordTiming(-1043748644);

    }
  }

  static final void pushLoggedInFlag(ScriptState state, byte unused) {
    // Advances the stored stack pointer first, then writes to the slot below the new top. This
    // pushes 1 when flagOption reads 1 and 0 for any other value.
    state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.flagOption.getValue(847993468) == 1 ? 1 : 0;
  }

  // Angle of (y, x) in the range [0, 2*PI)
  public static float atan2Angle(float y, float x, byte unused) {
    double angle = Math.atan2(y, x);
    if (angle < 0.0D)
      angle = Math.PI + angle + Math.PI;
    return (float) angle;
  }
}
