/**
 * Draws a menu slot's background sprite shifted sideways by an offset that depends on extraValue
 * and the current layer count, so the image appears to scroll when either value changes. Each
 * background method starts drawing one sprite width to the left and widens the area to match, so
 * the left edge stays covered. readDefinition separately reads a DefinitionRecord's fields from a
 * buffer in a fixed order.
 */
public class TiledSpriteMenuSlot extends SpriteMenuSlot {

	@Override
	void drawBackgroundRegion(int x, int y, int width, int height) {
		int tileWidth = rasterizer.getWidth();
		// Offset is extraValue times the layer count, divided by 10, modulo the sprite width: with
		// values 30 and 100 and a width of 64 it is 300 % 64 = 44. The area then starts 20 pixels
		// left of x and is 20 wider. The width must be non-zero because it is the modulus.
		int offset = ((MapRegionDataExtended) mapRegionData).extraValue * -535476539 * MinimapHelper.getLayerCount((byte) 2) / 10 % tileWidth;

		rasterizer.drawSpriteClipped(x - tileWidth + offset, y, width + tileWidth - offset, height);
	}

	@Override
	void drawBackgroundAt(int x, int y, int width, int height, int dummy) {
		int tileWidth = rasterizer.getWidth();
		// Same offset and area as drawBackgroundRegion.
		int offset = ((MapRegionDataExtended) mapRegionData).extraValue * -535476539 * MinimapHelper.getLayerCount((byte) 2) / 10 % tileWidth;

		rasterizer.drawSpriteClipped(x - tileWidth + offset, y, width + tileWidth - offset, height);
	}

	/**
	 * Taking MapRegionDataExtended here is what makes the casts in the draw methods succeed.
	 */
	TiledSpriteMenuSlot(CacheIndex fileIndex, CacheIndex spriteIndex, MapRegionDataExtended mapRegionData) {
		super(fileIndex, spriteIndex, mapRegionData);
	}

	@Override
	void drawBackgroundClip(int x, int y, int width, int height) {
		int tileWidth = rasterizer.getWidth();
		// Same offset and area as drawBackgroundRegion.
		int offset = ((MapRegionDataExtended) mapRegionData).extraValue * -535476539 * MinimapHelper.getLayerCount((byte) 2) / 10 % tileWidth;

		rasterizer.drawSpriteClipped(x - tileWidth + offset, y, width + tileWidth - offset, height);
	}

	@Override
	void drawBackgroundPart(int x, int y, int width, int height) {
		int tileWidth = rasterizer.getWidth();
		// Same offset and area as drawBackgroundRegion.
		int offset = ((MapRegionDataExtended) mapRegionData).extraValue * -535476539 * MinimapHelper.getLayerCount((byte) 2) / 10 % tileWidth;

		rasterizer.drawSpriteClipped(x - tileWidth + offset, y, width + tileWidth - offset, height);
	}

	/**
	 * Fields are read in a fixed order that must match the written data; reordering any read
	 * shifts every later field.
	 */
	public static DefinitionRecord readDefinition(RS2Buffer buffer, int dummy) {
		String name = buffer.readString((byte) 27);
		// Both alignment bytes index a default array, so a byte past that array's end throws
		// ArrayIndexOutOfBoundsException.
		Alignment2 horizontalAlignment = ClientActionHandler.getDefaultTypes((byte) 0)[buffer.readUnsignedByte(-700559597)];
		Alignment verticalAlignment = EntityFactory.defaultEntityKinds(-1392906191)[buffer.readUnsignedByte(-700559597)];
		int width = buffer.readSmart(1170994584);
		int height = buffer.readSmart(1882025156);
		int flags = buffer.readUnsignedByte(-700559597);
		int nextId = buffer.readUnsignedByte(-700559597);
		int actionCount = buffer.readUnsignedByte(-700559597);
		int action = buffer.readUnsignedShort(-937710807);
		int material = buffer.readUnsignedShort(-937710807);
		int category = buffer.readLargeSmart(1689501860);
		int value1 = buffer.readInt_(-991192603);
		int value2 = buffer.readInt_(-1311194392);

		return new DefinitionRecord(name, horizontalAlignment, verticalAlignment, width, height, flags, nextId, actionCount, action, material, category, value1, value2);
	}

}
