/**
 * Draws a menu-slot bar whose filled part is a sprite instead of a solid colour. Readiness checks
 * pass only when the parent's sprite is ready and the file named by secondExtra in the slot's
 * MapRegionDataTwoValue is ready too. Reloading loads the parent's sprite and then builds the bar
 * rasterizer from that file. Each bar draw narrows the drawing area to the filled width, draws the
 * sprite across the full bar, and then puts back the area it saved.
 */
public class SpriteBarMenuSlot extends PrimaryMenuSlot {

	/**
	 * Assigned only by reloadSprite and reloadSpriteDefault; the draw methods use it directly, so
	 * one of them must run before any bar is drawn.
	 */
	AbstractRasterizer rasterizer;

	@Override
	public boolean hasLoadedSprite(byte dummy) {
		// The parent check runs first and short-circuits, so the bar file is asked about only once
		// the parent's sprite is ready.
		if (super.hasLoadedSprite((byte) 72))
			return fileIndex.isFileReady(878256015 * ((MapRegionDataTwoValue) mapRegionData).secondExtra, 733653829);
		return false;
	}

	@Override
	public void reloadSprite(int dummy) {
		super.reloadSprite(749690493);
		rasterizer = EntityAdapterJ.loadRasterizer(fileIndex, 878256015 * ((MapRegionDataTwoValue) mapRegionData).secondExtra, -569216929);
	}

	@Override
	void drawBarByte(boolean flag, int x, int y, byte dummy) {
		// Same ten-thousandths rule as the solid bar: ratio 5000 on length 120 gives w = 60.
		int w = mapRegionData.originY * -1800792699 * getFillRatio(683677012) / 10000;
		int[] clip = new int[4];
		// qa fills clip with four values that are handed back to r afterwards, so the narrowed
		// area does not leak into later drawing.
		ChecksumKey.graphicsContext.qa(clip);
		// Only the span from x to x + w is drawn, so the full-length sprite shows just its filled
		// part.
		ChecksumKey.graphicsContext.r(x, y + 2, w + x, y + mapRegionData.width * -1712086601);
		rasterizer.drawSpriteClipped(x, 2 + y, -1800792699 * mapRegionData.originY, -1712086601 * mapRegionData.width);
		ChecksumKey.graphicsContext.r(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void drawBorder(boolean flag, int x, int y, int dummy) {
		// Same two-rectangle frame as the solid bar, in the firstExtra colour.
		ChecksumKey.graphicsContext.drawRect(x - 2, y, mapRegionData.originY * -1800792699 + 4, -1712086601 * mapRegionData.width + 2, ((MapRegionDataTwoValue) mapRegionData).firstExtra * 880017767, 0);
		ChecksumKey.graphicsContext.drawRect(x - 1, 1 + y, mapRegionData.originY * -1800792699 + 2, -1712086601 * mapRegionData.width, 0, 0);
	}

	@Override
	public boolean canUseSpriteA() {
		// Same readiness test as hasLoadedSprite.
		if (super.hasLoadedSprite((byte) 85))
			return fileIndex.isFileReady(878256015 * ((MapRegionDataTwoValue) mapRegionData).secondExtra, -1661033906);
		return false;
	}

	@Override
	public boolean canUseSpriteB() {
		if (super.hasLoadedSprite((byte) 4))
			return fileIndex.isFileReady(878256015 * ((MapRegionDataTwoValue) mapRegionData).secondExtra, -446484956);
		return false;
	}

	/**
	 * Taking MapRegionDataTwoValue here is what makes the casts to it succeed.
	 */
	SpriteBarMenuSlot(CacheIndex fileIndex, CacheIndex spriteIndex, MapRegionDataTwoValue mapRegionData) {
		super(fileIndex, spriteIndex, mapRegionData);
	}

	@Override
	public boolean canUseSpriteC() {
		if (super.hasLoadedSprite((byte) 124))
			return fileIndex.isFileReady(878256015 * ((MapRegionDataTwoValue) mapRegionData).secondExtra, -813515649);
		return false;
	}

	@Override
	public void reloadSpriteDefault() {
		// Same loading as reloadSprite.
		super.reloadSprite(749690493);
		rasterizer = EntityAdapterJ.loadRasterizer(fileIndex, 878256015 * ((MapRegionDataTwoValue) mapRegionData).secondExtra, -375510244);
	}

	@Override
	public boolean canUseSpriteD() {
		if (super.hasLoadedSprite((byte) 33))
			return fileIndex.isFileReady(878256015 * ((MapRegionDataTwoValue) mapRegionData).secondExtra, 1347057997);
		return false;
	}

	@Override
	void drawBarAlt(boolean flag, int x, int y) {
		int w = mapRegionData.originY * -1800792699 * getFillRatio(689924143) / 10000;
		int[] clip = new int[4];
		ChecksumKey.graphicsContext.qa(clip);
		ChecksumKey.graphicsContext.r(x, y + 2, w + x, y + mapRegionData.width * -1712086601);
		rasterizer.drawSpriteClipped(x, 2 + y, -1800792699 * mapRegionData.originY, -1712086601 * mapRegionData.width);
		ChecksumKey.graphicsContext.r(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void drawBarB(boolean flag, int x, int y) {
		int w = mapRegionData.originY * -1800792699 * getFillRatio(912259952) / 10000;
		int[] clip = new int[4];
		ChecksumKey.graphicsContext.qa(clip);
		ChecksumKey.graphicsContext.r(x, y + 2, w + x, y + mapRegionData.width * -1712086601);
		rasterizer.drawSpriteClipped(x, 2 + y, -1800792699 * mapRegionData.originY, -1712086601 * mapRegionData.width);
		ChecksumKey.graphicsContext.r(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void drawBar(boolean flag, int x, int y) {
		int w = mapRegionData.originY * -1800792699 * getFillRatio(1134833292) / 10000;
		int[] clip = new int[4];
		ChecksumKey.graphicsContext.qa(clip);
		ChecksumKey.graphicsContext.r(x, y + 2, w + x, y + mapRegionData.width * -1712086601);
		rasterizer.drawSpriteClipped(x, 2 + y, -1800792699 * mapRegionData.originY, -1712086601 * mapRegionData.width);
		ChecksumKey.graphicsContext.r(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void drawBarC(boolean flag, int x, int y) {
		int w = mapRegionData.originY * -1800792699 * getFillRatio(1492022308) / 10000;
		int[] clip = new int[4];
		ChecksumKey.graphicsContext.qa(clip);
		ChecksumKey.graphicsContext.r(x, y + 2, w + x, y + mapRegionData.width * -1712086601);
		rasterizer.drawSpriteClipped(x, 2 + y, -1800792699 * mapRegionData.originY, -1712086601 * mapRegionData.width);
		ChecksumKey.graphicsContext.r(clip[0], clip[1], clip[2], clip[3]);
	}

	@Override
	void drawBorderAlt(boolean flag, int x, int y) {
		ChecksumKey.graphicsContext.drawRect(x - 2, y, mapRegionData.originY * -1800792699 + 4, -1712086601 * mapRegionData.width + 2, ((MapRegionDataTwoValue) mapRegionData).firstExtra * 880017767, 0);
		ChecksumKey.graphicsContext.drawRect(x - 1, 1 + y, mapRegionData.originY * -1800792699 + 2, -1712086601 * mapRegionData.width, 0, 0);
	}

}
