/**
 * What a graphics context runs on: the vendor's id, the renderer's name and version, the device
 * it uses and the driver's version. The benchmark's driver checks read the vendor id and driver
 * version (ScriptActions, SystemInfoReporter).
 */
public class RendererInfo {
   // Stored multiplied by 683922033; read back with -1386369391.
   public int vendorId;
   public String name;
   public int version;
   public String device;
   // Stored multiplied by 8363309331670751531L; read back with 4452538459276189059L.
   public long driverVersion;

   public RendererInfo(int vendorId, String name, int version, String device, long driverVersion) {
      this.vendorId = vendorId * 683922033;
      this.name = name;
      this.version = version;
      this.device = device;
      this.driverVersion = driverVersion * 8363309331670751531L;
   }
}
