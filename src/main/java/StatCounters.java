/**
 * Machine figures the login packet reports: a count byte, then the processor count and the
 * maximum, total and free memory of the JVM in megabytes. The layout is the project's own: the
 * tree shows only the name and the login blocks that call it.
 */
public class StatCounters {

   static void writeStatCounters(PacketBuffer out, int unused) {
      Runtime runtime = Runtime.getRuntime();
      out.writeByte(4, -765864773);
      out.writeInt(runtime.availableProcessors(), -1627989773);
      out.writeInt((int) (runtime.maxMemory() >> 20), -1627989773);
      out.writeInt((int) (runtime.totalMemory() >> 20), -1627989773);
      out.writeInt((int) (runtime.freeMemory() >> 20), -1627989773);
   }
}
