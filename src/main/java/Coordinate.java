/**
 * Holds a level and x, y, z coordinates, each stored multiplied by a constant and multiplied by a
 * paired constant whenever read. The read and decode overrides parse an unsigned byte and then
 * three ints, and both write overrides and writeFull emit that same order, so values round-trip
 * through an RS2Buffer. obtain reuses an instance from a static pool under a lock, or allocates
 * one when the pool count is zero. The text methods render the coordinates and a three-part split
 * of x and z.
 */
public class Coordinate extends Node implements Streamable {
   public int level;
   static int poolCount;
   public int x;
   public int z;
   public int y;
   static ChatMessages chatMessages;
   /**
    * Starts empty; obtain locks on this array while reading and changing poolCount.
    */
   static Coordinate[] pool = new Coordinate[0];
   static LoginState loginState;

   @Override
   public void write(RS2Buffer buffer) {
      this.writeCoords(buffer, 1444513915);
   }

   public Coordinate(int level, int x, int y, int z) {
      // Every setter and reader stores with these same four multipliers, and reads multiply by
      // 1620417721, 211814995, 299225249 and -1257680269.
      this.level = level * -2067682935;
      this.x = -1047213605 * x;
      this.y = y * -1350560927;
      this.z = 1055695547 * z;
   }

   void setCoords(int level, int x, int y, int z, short unused) {
      this.level = -2067682935 * level;
      this.x = -1047213605 * x;
      this.y = -1350560927 * y;
      this.z = z * 1055695547;
   }

   public Vector3 toPoint() {
      // Builds a new Vector3 from the read-back x, y and z on each call; toPointCopy, toVector and
      // toVectorCopy do the same.
      return new Vector3(211814995 * this.x, 299225249 * this.y, this.z * -1257680269);
   }

   /**
    * Level goes out as a byte, then x, y and z as ints, the order the read and decode overrides
    * expect.
    */
   void writeCoords(RS2Buffer buffer, int unused) {
      buffer.writeByte(this.level * 1620417721, -765864773);
      buffer.writeInt(211814995 * this.x, -1004454582);
      buffer.writeInt(299225249 * this.y, -212170460);
      buffer.writeInt(-1257680269 * this.z, -1131871894);
   }

   @Override
   public void read(RS2Buffer buffer) {
      this.level = buffer.readUnsignedByte(-700559597) * -2067682935;
      this.x = buffer.readInt_(-1845371252) * -1047213605;
      this.y = buffer.readInt_(-1288233140) * -1350560927;
      this.z = buffer.readInt_(1115000485) * 1055695547;
   }

   @Override
   public int getFieldType(int unused) {
      return StreamTypes.getCoordinateType((byte)2);
   }

   @Override
   public void write(RS2Buffer buffer, int unused) {
      this.writeCoords(buffer, -1011114480);
   }

   public static Coordinate obtain(int level, int x, int y, int z) {
      Coordinate[] lock = pool;
      synchronized(lock) {
         // With a zero count a fresh instance is returned; otherwise poolCount drops by its stored
         // step and the entry at the new count is reset through setCoords and returned.
         if(1648679537 * poolCount == 0) {
            return new Coordinate(level, x, y, z);
         } else {
            pool[(poolCount -= 1988863633) * 1648679537].setCoords(level, x, y, z, (short)-2009);
            return pool[poolCount * 1648679537];
         }
      }
   }

   public Vector3 toPointCopy(int unused) {
      return new Vector3(211814995 * this.x, 299225249 * this.y, this.z * -1257680269);
   }

   public String describe() {
      // x is split into x >> 15, bits 9 to 14 (0 to 63) and the low 9 bits (0 to 511), and z
      // likewise: x = 70000 gives 2, 8 and 368, since 2 * 32768 + 8 * 512 + 368 = 70000. The
      // shifts are arithmetic, so a negative coordinate gives a negative first part.
      return "Level: " + 1620417721 * this.level + " Coord: " + 211814995 * this.x + "," + 299225249 * this.y + "," + this.z * -1257680269 + " Coord Split: " + (this.x * 211814995 >> 15) + "," + (this.z * -1257680269 >> 15) + "," + (this.x * 211814995 >> 9 & 63) + "," + (this.z * -1257680269 >> 9 & 63) + "," + (this.x * 211814995 & 511) + "," + (this.z * -1257680269 & 511);
   }

   public String describeFull() {
      // Builds exactly the same string as describe and toString.
      return "Level: " + 1620417721 * this.level + " Coord: " + 211814995 * this.x + "," + 299225249 * this.y + "," + this.z * -1257680269 + " Coord Split: " + (this.x * 211814995 >> 15) + "," + (this.z * -1257680269 >> 15) + "," + (this.x * 211814995 >> 9 & 63) + "," + (this.z * -1257680269 >> 9 & 63) + "," + (this.x * 211814995 & 511) + "," + (this.z * -1257680269 & 511);
   }

   @Override
   public String toString() {
      return "Level: " + 1620417721 * this.level + " Coord: " + 211814995 * this.x + "," + 299225249 * this.y + "," + this.z * -1257680269 + " Coord Split: " + (this.x * 211814995 >> 15) + "," + (this.z * -1257680269 >> 15) + "," + (this.x * 211814995 >> 9 & 63) + "," + (this.z * -1257680269 >> 9 & 63) + "," + (this.x * 211814995 & 511) + "," + (this.z * -1257680269 & 511);
   }

   @Override
   public void read(RS2Buffer buffer, byte unused) {
      this.level = buffer.readUnsignedByte(-700559597) * -2067682935;
      this.x = buffer.readInt_(-1722718628) * -1047213605;
      this.y = buffer.readInt_(653591770) * -1350560927;
      this.z = buffer.readInt_(-1344327718) * 1055695547;
   }

   /**
    * setPosition, setLocation, setCoordinates, assignCoords and setCoords all store the four
    * fields the same way as the constructor.
    */
   void setPosition(int level, int x, int y, int z) {
      this.level = -2067682935 * level;
      this.x = -1047213605 * x;
      this.y = -1350560927 * y;
      this.z = z * 1055695547;
   }

   void setLocation(int level, int x, int y, int z) {
      this.level = -2067682935 * level;
      this.x = -1047213605 * x;
      this.y = -1350560927 * y;
      this.z = z * 1055695547;
   }

   void setCoordinates(int level, int x, int y, int z) {
      this.level = -2067682935 * level;
      this.x = -1047213605 * x;
      this.y = -1350560927 * y;
      this.z = z * 1055695547;
   }

   public Vector3 toVector() {
      return new Vector3(211814995 * this.x, 299225249 * this.y, this.z * -1257680269);
   }

   public Vector3 toVectorCopy() {
      return new Vector3(211814995 * this.x, 299225249 * this.y, this.z * -1257680269);
   }

   void writeFull(RS2Buffer buffer) {
      buffer.writeByte(this.level * 1620417721, -765864773);
      buffer.writeInt(211814995 * this.x, -1147348961);
      buffer.writeInt(299225249 * this.y, -1708371753);
      buffer.writeInt(-1257680269 * this.z, -1293929774);
   }

   static int getFieldCount() {
      return 13;
   }

   static int getFieldSize() {
      return 13;
   }

   @Override
   public int getLength() {
      // getFieldType, getLength and getSize all return the same StreamTypes code.
      return StreamTypes.getCoordinateType((byte)2);
   }

   @Override
   public int getSize() {
      return StreamTypes.getCoordinateType((byte)2);
   }

   void assignCoords(int level, int x, int y, int z) {
      this.level = -2067682935 * level;
      this.x = -1047213605 * x;
      this.y = -1350560927 * y;
      this.z = z * 1055695547;
   }

   public Coordinate() {
      // Level gets the setters' stored form of -1 (-1 times -2067682935); x, y and z stay 0, which
      // reads back as 0 under any multiplier.
      this.level = 2067682935;
   }

   @Override
   public void decode(RS2Buffer buffer) {
      this.level = buffer.readUnsignedByte(-700559597) * -2067682935;
      this.x = buffer.readInt_(187542422) * -1047213605;
      this.y = buffer.readInt_(-671623435) * -1350560927;
      this.z = buffer.readInt_(1622554403) * 1055695547;
   }

   static void noop(int unused) {
   }
}
