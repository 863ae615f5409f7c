import java.io.IOException;
import java.net.Socket;

/**
 * Base for connectors that hand out sockets. The static factories here always build a
 * DirectSocketConnector, so the abstract open methods come from that class.
 */
public abstract class SocketConnector {
   int port;
   String host;

   public abstract Socket openSocket() throws IOException;

   public abstract Socket openSocketAt(byte var1) throws IOException;

   /**
    * createSocket, newSocket, connectDirect and openDirect all connect in the same way. Keep them
    * in step when the port encoding changes.
    */
   Socket createSocket() throws IOException {
      // The port field never holds the plain port. Every reader multiplies it by 342437023 before
      // connecting.
      return new Socket(this.host, 342437023 * this.port);
   }

   /**
    * All five factories are identical. Each one stores the port argument times 296808287 rather
    * than the argument itself, so code that sets port directly must use the same product.
    */
   public static SocketConnector forAddress(String var0, int var1) {
      DirectSocketConnector var2 = new DirectSocketConnector();
      var2.host = var0;
      var2.port = 296808287 * var1;
      return var2;
   }

   public static SocketConnector forHost(String var0, int var1) {
      DirectSocketConnector var2 = new DirectSocketConnector();
      var2.host = var0;
      var2.port = 296808287 * var1;
      return var2;
   }

   Socket newSocket(int var1) throws IOException {
      return new Socket(this.host, 342437023 * this.port);
   }

   public static SocketConnector of(String var0, int var1) {
      DirectSocketConnector var2 = new DirectSocketConnector();
      var2.host = var0;
      var2.port = 296808287 * var1;
      return var2;
   }

   public static SocketConnector create(String var0, int var1) {
      DirectSocketConnector var2 = new DirectSocketConnector();
      var2.host = var0;
      var2.port = 296808287 * var1;
      return var2;
   }

   public static SocketConnector newConnector(String var0, int var1) {
      DirectSocketConnector var2 = new DirectSocketConnector();
      var2.host = var0;
      var2.port = 296808287 * var1;
      return var2;
   }

   public abstract Socket openChannel() throws IOException;

   Socket connectDirect() throws IOException {
      return new Socket(this.host, 342437023 * this.port);
   }

   Socket openDirect() throws IOException {
      return new Socket(this.host, 342437023 * this.port);
   }

   /**
    * Picks a detail level from a rendering benchmark. A lower score gives a higher level: 104 or
    * less gives 4, up to 502 gives 3, up to 1001 gives 2, and anything above gives 1.
    */
   static void autoConfigureDetail(SystemInfoPacket var0, int var1) {
      var0.setToolkit(0, (byte)-45);
      byte var2;
      // The benchmark only runs when this memory check passes. Otherwise the low preset is applied
      // without measuring.
      if(GameEngine.maxMemoryMb * 601874395 >= 96) {
         int var3 = RenderBenchmark.benchmarkRendering(-1468171378);
         if(var3 <= 104) {
            TopTierPreset.apply(-2070562811);
            var2 = 4;
         } else if(var3 <= 502) {
            BackgroundWidgets.resetBackgroundWidgets(755356176);
            var2 = 3;
         } else if(var3 <= 1001) {
            ClientState.resetClientState((byte)8);
            var2 = 2;
         } else {
            SystemInfoReporter.applyPresetFlagged(true);
            var2 = 1;
         }

         // Only the benchmarked path records the score.
         var0.setScore(0, var3, -1776632199);
      } else {
         SystemInfoReporter.applyPresetFlagged(true);
         var2 = 1;
         // Flag 64 marks that the benchmark was skipped.
         var0.addFlag(64, 407470441);
      }

      // A nonzero checked option resets the fallback option to 0 and applies screen mode 0.
      // Otherwise the checked option is applied as is.
      if(Settings.preferences.activeToolkit.getValue((byte)-55) != 0) {
         Settings.preferences.setValue(Settings.preferences.preferredToolkit, 0, 2037614900);
         ToolkitLoader.switchToolkit(0, false, 1565166678);
      } else {
         Settings.preferences.applyOption(Settings.preferences.activeToolkit, true, (byte)81);
      }

      // The save comes after every preference change above, so the saved buffer holds the chosen
      // level and options.
      ClientState.saveClientBuffer(-1358477367);
      // Reports the level the caller ends with, from 1 to 4.
      var0.setTier(var2, 272306948);
   }

   /**
    * Wipes scene, entity, player and selection state. Pointers such as the active entry and the
    * cursor are nulled, so no reference into the cleared tables survives.
    */
   static final void resetClientState(byte var0) {
      Position3D.resetGameState((short)10478);
      client.activeRegion.reset(-1073506774);

      int var1;
      for(var1 = 0; var1 < client.primaryEntries.length; ++var1) {
         client.primaryEntries[var1] = null;
      }

      for(var1 = 0; var1 < client.secondaryEntries.length; ++var1) {
         client.secondaryEntries[var1] = null;
      }

      ObjectDefinitionSource.clearDefinitionCache(-2112421287);

      // The player table is cleared over a fixed 2048 slots, not its length.
      for(var1 = 0; var1 < 2048; ++var1) {
         client.players[var1] = null;
      }

      client.playerCount = 0;
      client.nodeTable.clearWithFlag(2043398378);
      client.nodeCount = 0;
      client.extraNodeTable.clearWithFlag(1414640649);
      ClientStateHelper.resetCamera((byte)8);
      client.pendingCount = 0;
      GlobalState.instance.cache.clear((byte)0);
      PendingHolder.activeEntry = null;
      PendingHolder.pendingEntry = null;
      ActiveFrame.activeNode = null;
      NodeHolder.selectedNode = null;
      LoadingStage.cursor = null;
      DefinitionCache2.timeOffset = 0L;
      MapRegionData.resetScene(263079636);
      PcmStream.flushLinkedEvents((byte)35);
   }
}
