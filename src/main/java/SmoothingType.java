/*
 * Defines thirteen shared instances, each pairing a shape index with a size that getSize and
 * getExtent both return whatever kind is passed. The class also smooths HeightNoise values over a
 * 3x3 area and pushes a stat preference for scripts. Its packet reader decodes NPC index lists and
 * player updates and checks the read length.
 */
import java.awt.datatransfer.Clipboard;

public class SmoothingType implements SizeProvider {
  int sizeValue;
  int shapeIndex;
  
  @Override
  public int getSize(byte kind) {
    return sizeValue * -1148393165;
  }
  
  @Override
  public int getExtent() {
    return sizeValue * -1148393165;
  }
  
  SmoothingType(int shapeIndex, int sizeValue) {
    this.shapeIndex = shapeIndex * -1637247671;
    this.sizeValue = sizeValue * -1922483717;
  }
  
  /**
   * Builds a new array on each call, in an order that follows neither declaration nor shape index,
   * so changing it leaves later results unchanged.
   */
  static SmoothingType[] getAllShapes() {
    return new SmoothingType[] { smoothingD, smoothingA, smoothingI,
                                 smoothingE, smoothingL, smoothingJ,
                                 smoothingM, smoothingG, smoothingB,
                                 smoothingK, smoothingC, smoothingF,
                                 smoothingH };
  }
  
  static SmoothingType smoothingA = new SmoothingType(3, 7);
  static SmoothingType smoothingB = new SmoothingType(12, 12);
  static SmoothingType smoothingC = new SmoothingType(1, 3);
  static SmoothingType smoothingD = new SmoothingType(7, 4);
  static SmoothingType smoothingE = new SmoothingType(2, 5);
  static SmoothingType smoothingF = new SmoothingType(10, 6);
  static SmoothingType smoothingG = new SmoothingType(0, 8);
  static SmoothingType smoothingH = new SmoothingType(9, 9);
  static SmoothingType smoothingI = new SmoothingType(6, 10);
  static SmoothingType smoothingJ = new SmoothingType(11, 11);
  static SmoothingType smoothingK = new SmoothingType(5, 2);
  static SmoothingType smoothingL = new SmoothingType(4, 13);
  static SmoothingType smoothingM = new SmoothingType(8, 1);
  
  static final void pushStatValue(ScriptState state, int unused) {
    state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
        = (Settings.preferences.statOption
           .getValue(-941955145));
  }
  
  public static Clipboard clipboard;
  public static String clipboardText;
  
  static final int getSmoothedHeight(int x, int y, int unused) {
    // Weights are 1/16 per corner, 1/8 per edge and 1/4 for the centre, which sum to 1. Each group
    // is divided before adding, so remainders are dropped; all hashes at 64 give 16 + 16 + 32 =
    // 64.
    int corners = (HeightNoise.hashSeed(x - 1, y - 1, 1893033180)
                   + HeightNoise.hashSeed(x + 1, y - 1, 1893033180)
                   + HeightNoise.hashSeed(x - 1, y + 1, 1893033180)
                   + HeightNoise.hashSeed(x + 1, y + 1, 1893033180));
    int edges = (HeightNoise.hashSeed(x - 1, y, 1893033180)
                 + HeightNoise.hashSeed(x + 1, y, 1893033180)
                 + HeightNoise.hashSeed(x, y - 1, 1893033180)
                 + HeightNoise.hashSeed(x, y + 1, 1893033180));
    int centre = HeightNoise.hashSeed(x, y, 1893033180);
    return (centre / 4 + corners / 16 + edges / 8);
  }
  
  static final void readAndVerifyPacket(PacketBuffer buffer, int packetSize,
                                        int unused) {
    // NPC lists are read before player updates, in the buffer's order. The read must end exactly
    // at packetSize, or a RuntimeException reports the position and the size.
    EntityRegistry.extendedInfoCount = 0;
    EntityRegistry.decodeNpcIndexLists(buffer);
    ShortGridNode.updatePlayers(buffer, -1665350812);
    if (buffer.position * -543666943 != packetSize)
      throw new RuntimeException((-543666943 * buffer.position + " "
                                  + packetSize));
  }
}
