/*
 * Holds a host and port and opens TCP sockets to them. Each factory method builds a
 * DirectSocketConnector and stores the port multiplied by one constant, and each concrete socket
 * method multiplies it by another before calling new Socket. The class also carries two static
 * client routines: autoConfigureDetail picks a detail tier from available memory and a rendering
 * benchmark and records it in a SystemInfoPacket, and resetClientState clears the world, entity
 * and cache state.
 */
import java.io.IOException;
import java.net.Socket;

public abstract class SocketConnector {
   int port;
   String host;

   public abstract Socket openSocket() throws IOException;

   public abstract Socket openSocketAt(byte unused) throws IOException;

   Socket createSocket() throws IOException {
      // new Socket connects at once: an unknown host or a refused connection throws IOException,
      // and a port outside 0 to 65535 throws IllegalArgumentException.
      return new Socket(this.host, 342437023 * this.port);
   }

   public static SocketConnector forAddress(String host, int port) {
      DirectSocketConnector connector = new DirectSocketConnector();
      connector.host = host;
      // The field holds the port times a constant, not the raw number that was passed in.
      connector.port = 296808287 * port;
      return connector;
   }

   public static SocketConnector forHost(String host, int port) {
      DirectSocketConnector connector = new DirectSocketConnector();
      connector.host = host;
      connector.port = 296808287 * port;
      return connector;
   }

   Socket newSocket(int unused) throws IOException {
      return new Socket(this.host, 342437023 * this.port);
   }

   public static SocketConnector of(String host, int port) {
      DirectSocketConnector connector = new DirectSocketConnector();
      connector.host = host;
      connector.port = 296808287 * port;
      return connector;
   }

   public static SocketConnector create(String host, int port) {
      DirectSocketConnector connector = new DirectSocketConnector();
      connector.host = host;
      connector.port = 296808287 * port;
      return connector;
   }

   public static SocketConnector newConnector(String host, int port) {
      DirectSocketConnector connector = new DirectSocketConnector();
      connector.host = host;
      connector.port = 296808287 * port;
      return connector;
   }

   public abstract Socket openChannel() throws IOException;

   Socket connectDirect() throws IOException {
      return new Socket(this.host, 342437023 * this.port);
   }

   Socket openDirect() throws IOException {
      return new Socket(this.host, 342437023 * this.port);
   }

   static void autoConfigureDetail(SystemInfoPacket info, int unused) {
      info.setToolkit(0, (byte)-45);
      byte level;
      // Below the memory threshold the benchmark is skipped: tier 1 is chosen, flag 64 is added
      // and no score is recorded.
      if(GameEngine.maxMemoryMb * 601874395 >= 96) {
         int score = RenderBenchmark.benchmarkRendering(-1468171378);
         // A score of 104 or less gives tier 4, 105 to 502 gives tier 3, 503 to 1001 gives tier 2,
         // and anything higher gives tier 1; a score of 300, for example, runs
         // resetBackgroundWidgets and picks tier 3.
         if(score <= 104) {
            TopTierPreset.apply(-2070562811);
            level = 4;
         } else if(score <= 502) {
            BackgroundWidgets.resetBackgroundWidgets(755356176);
            level = 3;
         } else if(score <= 1001) {
            ClientState.resetClientState((byte)8);
            level = 2;
         } else {
            SystemInfoReporter.applyPresetFlagged(true);
            level = 1;
         }

         info.setScore(0, score, -1776632199);
      } else {
         SystemInfoReporter.applyPresetFlagged(true);
         level = 1;
         info.addFlag(64, 407470441);
      }

      // A non-zero active toolkit resets the preferred toolkit to 0 and switches to toolkit 0;
      // otherwise the active toolkit option is applied again.
      if(Settings.preferences.activeToolkit.getValue((byte)-55) != 0) {
         Settings.preferences.setValue(Settings.preferences.preferredToolkit, 0, 2037614900);
         ToolkitLoader.switchToolkit(0, false, 1565166678);
      } else {
         Settings.preferences.applyOption(Settings.preferences.activeToolkit, true, (byte)81);
      }

      ClientState.saveClientBuffer(-1358477367);
      // The tier is written to info only after the settings are saved.
      info.setTier(level, 272306948);
   }

   static final void resetClientState(byte unused) {
      Position3D.resetGameState((short)10478);
      client.activeRegion.reset(-1073506774);

      int i;
      // The primary and secondary entry arrays are emptied in place and keep their lengths.
      for(i = 0; i < client.primaryEntries.length; ++i) {
         client.primaryEntries[i] = null;
      }

      for(i = 0; i < client.secondaryEntries.length; ++i) {
         client.secondaryEntries[i] = null;
      }

      ObjectDefinitionSource.clearDefinitionCache(-2112421287);

      // Exactly 2048 player slots are cleared, so players must have at least that many entries.
      for(i = 0; i < 2048; ++i) {
         client.players[i] = null;
      }

      // Each count is zeroed beside the storage it describes, so playerCount and nodeCount match
      // the cleared tables.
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
