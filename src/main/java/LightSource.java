/**
 * A point light: where it is, how far it reaches, its 0xRRGGBB colour and its intensity.
 */
public class LightSource {
   int x;
   int y;
   int z;
   int radius;
   int color;
   float intensity;

   public LightSource(int x, int y, int z, int radius, int color, float intensity) {
      this.x = x;
      this.y = y;
      this.z = z;
      this.radius = radius;
      this.color = color;
      this.intensity = intensity;
   }

   public int getPositionX(int unused) {
      return this.x;
   }

   public int getPositionY(int unused) {
      return this.y;
   }

   public int getPositionZ(byte unused) {
      return this.z;
   }

   /**
    * How far the light reaches; it fades to nothing at this distance.
    */
   public int getDuration(int unused) {
      return this.radius;
   }

   /**
    * The light's colour, 0xRRGGBB.
    */
   public int getFrameCount(int unused) {
      return this.color;
   }

   public float getScale(int unused) {
      return this.intensity;
   }

   /** Sets the intensity (the flickering lights, SoundEffect2, scale it every frame). */
   public void setScale(float intensity, int unused) {
      this.intensity = intensity;
   }
}
