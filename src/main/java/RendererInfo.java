/**
 * What a graphics context runs on: the vendor's id, the renderer's name and version, the device
 * it uses and the driver's version.
 */
public class RendererInfo {
   public int vendorId;
   public String name;
   public int version;
   public String device;
   public long driverVersion;

   public RendererInfo(int vendorId, String name, int version, String device, long driverVersion) {
      this.vendorId = vendorId;
      this.name = name;
      this.version = version;
      this.device = device;
      this.driverVersion = driverVersion;
   }
}
