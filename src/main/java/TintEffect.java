/**
 * A tint effect read from a stream. After the base type id it reads an offset, which is added to
 * the current game cycle to give the end cycle, and an int that packs four 8-bit channels.
 * onStart, onTick and onEnd all do the same work. Each marks the tint as starting now, then saves
 * the current alpha, red, green and blue into separate holders, with blue going into
 * BitMode.savedFlags. It then loads the new channels from packedState, with alpha in the top byte
 * and blue in the lowest.
 */
public class TintEffect extends ScriptEffect {
   int packedState;
   int offsetValue;
   public static ObjectDefinitionSource objectDefinitionSource;

   TintEffect(RS2Buffer buffer) {
      super(buffer);
      this.offsetValue = buffer.readUnsignedShort(-937710807) * 1232520211;
      // Once decoded, the int holds alpha, red, green and blue, from the high byte to the low.
      this.packedState = buffer.readInt_(-1754891915) * -182863301;
   }

   @Override
   public void onStart() {
      client.tintStartCycle = client.gameCycle * -1132115497;
      client.tintEndCycle = this.offsetValue * -1037753621 + 264495847 * client.gameCycle;
      TintHistory.previousAlpha = client.tintAlpha * 1387922667;
      CacheStats.fileCount = -1736835883 * client.tintRed;
      TintStore.previousGreen = -1384196259 * client.tintGreen;
      BitMode.savedFlags = client.tintBlue * 877206135;
      // Unsigned >>> 24 leaves only the top byte, so alpha needs no mask, while the other channels
      // are masked with 255. For example, 0x80FF0000 gives alpha 128, red 255, green 0 and blue 0.
      client.tintAlpha = -1295850571 * (this.packedState * -1243672845 >>> 24);
      client.tintRed = (-1243672845 * this.packedState >>> 16 & 255) * -174620033;
      client.tintGreen = (-1243672845 * this.packedState >>> 8 & 255) * 593069097;
      client.tintBlue = -2014058737 * (this.packedState * -1243672845 & 255);
   }

   @Override
   public void onEnd() {
      client.tintStartCycle = client.gameCycle * -1132115497;
      client.tintEndCycle = this.offsetValue * -1037753621 + 264495847 * client.gameCycle;
      TintHistory.previousAlpha = client.tintAlpha * 1387922667;
      CacheStats.fileCount = -1736835883 * client.tintRed;
      TintStore.previousGreen = -1384196259 * client.tintGreen;
      BitMode.savedFlags = client.tintBlue * 877206135;
      client.tintAlpha = -1295850571 * (this.packedState * -1243672845 >>> 24);
      client.tintRed = (-1243672845 * this.packedState >>> 16 & 255) * -174620033;
      client.tintGreen = (-1243672845 * this.packedState >>> 8 & 255) * 593069097;
      client.tintBlue = -2014058737 * (this.packedState * -1243672845 & 255);
   }

   @Override
   public void onTick(int unused) {
      client.tintStartCycle = client.gameCycle * -1132115497;
      client.tintEndCycle = this.offsetValue * -1037753621 + 264495847 * client.gameCycle;
      TintHistory.previousAlpha = client.tintAlpha * 1387922667;
      CacheStats.fileCount = -1736835883 * client.tintRed;
      TintStore.previousGreen = -1384196259 * client.tintGreen;
      BitMode.savedFlags = client.tintBlue * 877206135;
      client.tintAlpha = -1295850571 * (this.packedState * -1243672845 >>> 24);
      client.tintRed = (-1243672845 * this.packedState >>> 16 & 255) * -174620033;
      client.tintGreen = (-1243672845 * this.packedState >>> 8 & 255) * 593069097;
      client.tintBlue = -2014058737 * (this.packedState * -1243672845 & 255);
   }
}
