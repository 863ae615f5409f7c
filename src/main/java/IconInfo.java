/**
 * A map element's definition: the icon, area outline and label the minimap and the world map draw
 * for a marker. The outline is drawn as MapScene.drawPolyline draws an area: filled, then each
 * edge i in lineColours[lineColourIndices[i] & 0xff], the closing edge with the last index; a
 * positive lineWidth draws the edges as styled lines (GraphicsContext.drawStyledLine's width, dash
 * and gap), otherwise as plain lines. The game tick's per-tick call is here.
 */
public class IconInfo {

   /** Whether the element is shown on the maps (false until a decoder fills it). */
   boolean visible;

   /**
    * The outline's points as x, y pairs of tile offsets (null: no outline), and the bounds of
    * those offsets (read with 1153774845, 1643163081, 447653981 and -1306540881): the lowest x,
    * the highest x, the lowest y and the highest y. postDecode sets the bounds.
    */
   int[] offsets;
   int offsetA;
   int offsetB;
   int offsetC;
   int offsetD;

   /** The outline's fill colour; stored multiplied by 113570623, read with 1875147967. */
   int fillColour;

   /** The edges' width; stored multiplied by 724912301, read with 1848859429; 0 draws plain edges. */
   int lineWidth;

   /** The edges' dash length; stored multiplied by -742650789, read with -2127412269. */
   int dashLength;

   /** The edges' gap length; stored multiplied by -1127713581, read with -1423965349. */
   int gapLength;

   /** The edge colours, and for each edge the index of its colour. */
   int[] lineColours;
   byte[] lineColourIndices;

   /** The icon's sprite file in the owner's sprite index; stored multiplied by 1795574619, read with 478735571; -1 for none. */
   int spriteId = -1795574619;

   /** The label, null for none. */
   String label;

   /** The label's font: 0 small, 1 medium, 2 large; stored multiplied by -1034975037, read with 599615467. */
   int labelSize;

   /** The label's text colour; stored multiplied by 420717259, read with -2130627869. */
   int labelColour;

   /** The label box's fill colour, 0 for none; stored multiplied by -1371658763, read with 1503895133. */
   int backgroundColour;

   /** The label box's border colour, 0 for none; stored multiplied by -1929466451, read with -674939355. */
   int borderColour;

   /** The text colour that replaces labelColour where the drawing asks for it, -1 for none; stored multiplied by -321257383, read with -339392535. */
   int overrideColour = 321257383;

   /** The element's category (the world map highlights and hides elements by it); stored multiplied by 1292385815, read with -2118985305. */
   int mapKeyB;

   /** The element's id; stored multiplied by 2030791833, read with 24782761. */
   int id;

   /** The loader this element came from, whose sprite index and cache give its sprite (null: no sprite). */
   CachedIndex owner;

   /**
    * Reads the element. The layout is the project's own: the fields in the order they are declared
    * here: visible (a byte, 1 for true); the outline (a short count of points, 0 for none, then each
    * point's x and y as ints); fillColour, lineWidth, dashLength and gapLength (ints); lineColours
    * (a short count, then ints); lineColourIndices (a short count, then bytes); spriteId (an int);
    * the label (a string, a lone zero byte for none); labelSize, labelColour, backgroundColour,
    * borderColour, overrideColour and mapKeyB (ints).
    */
   void decode(RS2Buffer buffer, int unused) {
      this.visible = buffer.readUnsignedByte(-700559597) == 1;
      int points = buffer.readUnsignedShort(-937710807);
      if (points > 0) {
         this.offsets = new int[points * 2];
         for (int i = 0; i < this.offsets.length; i++) {
            this.offsets[i] = buffer.readInt(0);
         }
      }
      this.fillColour = buffer.readInt(0) * 113570623;
      this.lineWidth = buffer.readInt(0) * 724912301;
      this.dashLength = buffer.readInt(0) * -742650789;
      this.gapLength = buffer.readInt(0) * -1127713581;
      this.lineColours = new int[buffer.readUnsignedShort(-937710807)];
      for (int i = 0; i < this.lineColours.length; i++) {
         this.lineColours[i] = buffer.readInt(0);
      }
      this.lineColourIndices = new byte[buffer.readUnsignedShort(-937710807)];
      for (int i = 0; i < this.lineColourIndices.length; i++) {
         this.lineColourIndices[i] = buffer.readByte(0);
      }
      this.spriteId = buffer.readInt(0) * 1795574619;
      this.label = buffer.readNullableString(0);
      this.labelSize = buffer.readInt(0) * -1034975037;
      this.labelColour = buffer.readInt(0) * 420717259;
      this.backgroundColour = buffer.readInt(0) * -1371658763;
      this.borderColour = buffer.readInt(0) * -1929466451;
      this.overrideColour = buffer.readInt(0) * -321257383;
      this.mapKeyB = buffer.readInt(0) * 1292385815;
   }

   /**
    * Runs after decode (or in its place when the file has no data): sets the outline's bounds
    * (offsetA..offsetD) from its points.
    */
   void postDecode(int unused) {
      if (this.offsets == null) {
         return;
      }
      int minX = Integer.MAX_VALUE;
      int maxX = Integer.MIN_VALUE;
      int minY = Integer.MAX_VALUE;
      int maxY = Integer.MIN_VALUE;
      for (int i = 0; i < this.offsets.length / 2; i++) {
         int x = this.offsets[i * 2];
         int y = this.offsets[i * 2 + 1];
         if (x < minX) {
            minX = x;
         }
         if (x > maxX) {
            maxX = x;
         }
         if (y < minY) {
            minY = y;
         }
         if (y > maxY) {
            maxY = y;
         }
      }
      this.offsetA = minX * 1972078677;
      this.offsetB = maxX * -556991367;
      this.offsetC = minY * 1623354357;
      this.offsetD = maxY * -1392373169;
   }

   /**
    * Whether the element may be drawn for the vars the two sources hold (the maps ask it after
    * visible). The tree shows no more of it: no var of the element is named, so it always may.
    */
   boolean isAvailable(TransformSource source, VarProvider resolver, int unused) {
      return true;
   }

   /**
    * The element's sprite, mirrored left to right when asked, made for the toolkit once and kept in
    * the owner's sprite cache; null when there is no sprite, no owner, or the file has not arrived.
    */
   AbstractRasterizer getSprite(GraphicsContext graphics, boolean mirror, int unused) {
      int sprite = this.spriteId * 478735571;
      if (sprite == -1 || this.owner == null) {
         return null;
      }
      long key = (long) sprite << 1 | (mirror ? 1L : 0L);
      ObjectCache cache = this.owner.secondaryCache;
      AbstractRasterizer result;
      synchronized (cache) {
         result = (AbstractRasterizer) cache.get(key);
      }
      if (result != null) {
         return result;
      }
      SpriteImage image;
      synchronized (this.owner.secondaryIndex) {
         if (!this.owner.secondaryIndex.isFileReady(sprite, 0)) {
            return null;
         }
         image = ImageLoader.loadArchive(this.owner.secondaryIndex, sprite);
      }
      if (image == null) {
         return null;
      }
      if (mirror) {
         image.flipHorizontal();
      }
      result = graphics.loadModel(image, true);
      synchronized (cache) {
         cache.store(result, key);
      }
      return result;
   }

   /** The element's sprite as it stands (not mirrored). */
   AbstractRasterizer getSprite(GraphicsContext graphics, int unused) {
      return this.getSprite(graphics, false, unused);
   }

   /**
    * The game tick's per-tick call after the local entities are updated
    * (DisplayMode2.processFrame); the tree shows no more of it.
    */
   static void update(short unused) {
   }

   // Script op 12: the first commit does not have its body.
   static final void handleOp12(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(12);
   }

   // Script op 237: the first commit does not have its body.
   static final void handleOp237(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(237);
   }

   // Script op 242: the first commit does not have its body.
   static final void handleOp242(ScriptState state, int dummy) {
      throw ClientScriptOps.absent(242);
   }

   // Script op 677: the first commit does not have its body.
   static final void handleOp677(ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(677);
   }
}
