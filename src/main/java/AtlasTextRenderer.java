/*
 * Draws a 256-glyph bitmap font from one square texture atlas that holds a 16 by 16 grid of equal
 * cells. The constructor sizes the cells from the largest glyph, copies every glyph into the atlas
 * as grayscale or palette colour, uploads the atlas, writes one four-vertex quad per glyph into
 * buffer and records each glyph's offsets. The draw overrides then either queue a clipped quad on
 * the renderer's draw queue, or, in access mode ACCESS_1, flush that queue and render the glyph's
 * prebuilt quad from buffer through a pixel-to-clip matrix.
 */
import java.nio.ByteBuffer;

public class AtlasTextRenderer extends TextRenderer {
	int atlasSize;
	ImageTexture texture;
	GlVertexBuffer buffer;
	HardwareRenderer renderer;
	/**
	 * Holds two signed bytes per glyph, x at character*2 and y at character*2+1; offsets outside
	 * -128..127 wrap when stored.
	 */
	byte[] offsets = new byte[512];
	int cellSize;

	@Override
	void drawPlainGlyph(char character, int x, int y, int colour, boolean highlight) {
		if (renderer.getAccessMode() != AccessMode.ACCESS_1) {
			// Only the queued path adds the offsets here, because the direct path's vertices
			// already contain them.
			x += offsets[character * 2];
			y += offsets[character * 2 + 1];

			// Samples the whole cell over a cellSize square: for 'A' (65), at column 1 and row 4,
			// u spans 1/16 to 2/16 of getMaxU and v spans 4/16 to 5/16 of getMaxV.
			renderer.drawQueue.addClippedQuad(x, y, x + cellSize, y + cellSize,
					(character % 16 / 16f) * texture.getMaxU(), (character / 16 / 16f) * texture.getMaxV(),
					((character % 16 + 1) / 16f) * texture.getMaxU(),
					((character / 16 + 1) / 16f) * texture.getMaxV(),
					texture, colour);
		} else {
			// Draws out the queue before this glyph replaces the target's texture, matrices and
			// buffer.
			renderer.flush();

			renderer.setRenderState(1);

			AbstractRenderer target = renderer.renderer;
			target.texture = texture;
			target.setViewportAlt(0, colour);

			float screenWidth = renderer.getCurrentTarget().getWidth();
			float screenHeight = renderer.getCurrentTarget().getHeight();
			// Maps pixels to clip space: on an 800-wide target with zero pixel offset, x = 400
			// gives 400 * 2 / 800 - 1 = 0.
			target.positionMatrix.setScale(2f / screenWidth, 2f / screenHeight, 1f, 1f);
			target.positionMatrix.values[12] = ((x + renderer.getPixelOffset()) * 2f / screenWidth) - 1f;
			target.positionMatrix.values[13] = ((y + renderer.getPixelOffset()) * 2f / screenHeight) - 1f;
			target.positionMatrix.values[14] = -1f;

			target.textureMatrix.setIdentity();
			target.vertexBuffer = buffer;
			// Each glyph has four consecutive vertices, so character 65 starts at vertex 260.
			target.bufferOffset = character * 4;

			target.vertexFormat = renderer.textVertexFormat;

			target.renderScene();
		}
	}

	AtlasTextRenderer(HardwareRenderer renderer, BitmapFont font, GlyphImage[] glyphs, boolean grayscale) {
		super(renderer, font);
		this.renderer = renderer;

		// cellSize becomes the largest width or height among all 256 glyphs; a widest glyph of 12
		// and a tallest of 14 give cellSize 14 and atlasSize 224.
		cellSize = 0;
		for (int i = 0; i < 256; i++) {
			GlyphImage glyph = glyphs[i];
			if (glyph.height > cellSize) {
				cellSize = glyph.height;
			}
			if (glyph.width > cellSize) {
				cellSize = glyph.width;
			}
		}
		atlasSize = cellSize * 16;

		if (grayscale) {
			byte[] bitmap = new byte[atlasSize * atlasSize];
			for (int i = 0; i < 256; i++) {
				GlyphImage glyph = glyphs[i];
				int height = glyph.height;
				int width = glyph.width;
				// Glyph i sits at column i % 16 and row i / 16, and dst starts at that cell's
				// top-left pixel.
				int col = (i % 16) * cellSize;
				int row = (i / 16) * cellSize;
				int dst = row * atlasSize + col;
				int src = 0;
				if (glyph.alpha == null) {
					byte[] srcPixels = glyph.pixels;
					for (int r = 0; r < height; r++) {
						for (int c = 0; c < width; c++) {
							bitmap[dst++] = (byte) (srcPixels[src++] == 0 ? 0 : -1);
						}
						// Jumps to the start of the cell's next row; pixels beyond a smaller
						// glyph's width or height stay 0.
						dst += atlasSize - width;
					}
				} else {
					byte[] srcPixels = glyph.alpha;
					for (int r = 0; r < height; r++) {
						for (int c = 0; c < width; c++) {
							bitmap[dst++] = srcPixels[src++];
						}
						dst += atlasSize - width;
					}
				}
			}
			int[] argb = new int[bitmap.length];
			for (int i = 0; i < bitmap.length; i++) {
				// Replicate the unsigned intensity into all four channels
				int value = bitmap[i] & 0xff;
				argb[i] = (value << 24) | (value << 16) | (value << 8) | value;
			}
			texture = renderer.createTexture(atlasSize, atlasSize, false, argb);
		} else {
			int[] argb = new int[atlasSize * atlasSize];
			for (int i = 0; i < 256; i++) {
				GlyphImage glyph = glyphs[i];
				int[] palette = glyph.palette;
				byte[] alphas = glyph.alpha;
				byte[] pixels = glyph.pixels;
				int height = glyph.height;
				int width = glyph.width;
				int col = (i % 16) * cellSize;
				int row = (i / 16) * cellSize;
				int dst = row * atlasSize + col;
				int src = 0;
				if (alphas != null) {
					for (int r = 0; r < height; r++) {
						for (int c = 0; c < width; c++) {
							// Shifting the alpha byte by 24 keeps its 8 bits as the top byte, and
							// the palette supplies the colour.
							argb[dst++] = alphas[src] << 24 | palette[pixels[src] & 0xff];
							src++;
						}
						dst += atlasSize - width;
					}
				} else {
					for (int r = 0; r < height; r++) {
						for (int c = 0; c < width; c++) {
							byte value;
							// Without an alpha plane, index 0 is skipped and stays 0, fully
							// transparent, while other indices become opaque.
							if ((value = pixels[src++]) != 0) {
								argb[dst++] = 0xff000000 | palette[value & 0xff];
							} else {
								dst++;
							}
						}
						dst += atlasSize - width;
					}
				}
			}
			texture = renderer.createTexture(atlasSize, atlasSize, false, argb);
		}
		texture.bindTo(SharedInstances.DEFAULT);

		// Create vertices
		buffer = renderer.createVertexBuffer(false);
		// The buffer size is 256 glyphs x 4 vertices x 20 bytes (five floats: x, y, z, u, v) =
		// 20480.
		buffer.resize(20480, 20);
		ByteBuffer vertexData = renderer.scratchBuffer;
		vertexData.clear();
		// This is a per-pixel factor from atlas pixels to texture coordinates, so column c maps to
		// u = c * uScale.
		float uScale = texture.scaleU(atlasSize) / atlasSize;
		float vScale = texture.scaleV(atlasSize) / atlasSize;
		int i;
		for (i = 0; i < 256; i++) {
			GlyphImage glyph = glyphs[i];
			int height = glyph.height;
			int width = glyph.width;
			int offsetY = glyph.offsetY;
			int offsetX = glyph.offsetX;

			float left = (i % 16) * cellSize;
			float top = (i / 16) * cellSize;

			float u0 = left * uScale;
			float v0 = top * vScale;
			float u1 = (left + width) * uScale;
			float v1 = (top + height) * vScale;

			// Corners go top-left, bottom-left, bottom-right, top-right at the glyph offset, and
			// their UVs cover only the glyph's own width and height.
			vertexData.putFloat(offsetX);
			vertexData.putFloat(offsetY);
			vertexData.putFloat(0);
			vertexData.putFloat(u0);
			vertexData.putFloat(v0);

			vertexData.putFloat(offsetX);
			vertexData.putFloat(offsetY + height);
			vertexData.putFloat(0);
			vertexData.putFloat(u0);
			vertexData.putFloat(v1);

			vertexData.putFloat(offsetX + width);
			vertexData.putFloat(offsetY + height);
			vertexData.putFloat(0);
			vertexData.putFloat(u1);
			vertexData.putFloat(v1);

			vertexData.putFloat(offsetX + width);
			vertexData.putFloat(offsetY);
			vertexData.putFloat(0);
			vertexData.putFloat(u1);
			vertexData.putFloat(v0);
		}
		// position() now equals the 20480 bytes written.
		buffer.writeData(0, vertexData.position(), renderer.baseAddress);

		renderer.invalidateState(12);

		for (i = 0; i < 256; i++) {
			GlyphImage glyph = glyphs[i];
			offsets[i * 2] = (byte) glyph.offsetX;
			offsets[i * 2 + 1] = (byte) glyph.offsetY;
		}
	}

	@Override
	void drawGlyphEx(char character, int x, int y, int colour, boolean highlight, ClientHelper helper, int extra, int extra2) {
		return;
	}

	@Override
	void drawGlyph(char character, int x, int y, int colour, boolean highlight) {
		if (renderer.getAccessMode() != AccessMode.ACCESS_1) {
			x += offsets[character * 2];
			y += offsets[character * 2 + 1];

			renderer.drawQueue.addClippedQuad(x, y, x + cellSize, y + cellSize,
					(character % 16 / 16f) * texture.getMaxU(), (character / 16 / 16f) * texture.getMaxV(),
					((character % 16 + 1) / 16f) * texture.getMaxU(),
					((character / 16 + 1) / 16f) * texture.getMaxV(),
					texture, colour);
		} else {
			renderer.flush();

			renderer.setRenderState(1);

			AbstractRenderer target = renderer.renderer;
			target.texture = texture;
			target.setViewportAlt(0, colour);

			float screenWidth = renderer.getCurrentTarget().getWidth();
			float screenHeight = renderer.getCurrentTarget().getHeight();
			target.positionMatrix.setScale(2f / screenWidth, 2f / screenHeight, 1f, 1f);
			target.positionMatrix.values[12] = ((x + renderer.getPixelOffset()) * 2f / screenWidth) - 1f;
			target.positionMatrix.values[13] = ((y + renderer.getPixelOffset()) * 2f / screenHeight) - 1f;
			target.positionMatrix.values[14] = -1f;

			target.textureMatrix.setIdentity();
			target.vertexBuffer = buffer;
			target.bufferOffset = character * 4;

			target.vertexFormat = renderer.textVertexFormat;

			target.renderScene();
		}
	}

	@Override
	void drawEdgeGlyph(char character, int x, int y, int colour, boolean highlight) {
		if (renderer.getAccessMode() != AccessMode.ACCESS_1) {
			x += offsets[character * 2];
			y += offsets[character * 2 + 1];

			renderer.drawQueue.addClippedQuad(x, y, x + cellSize, y + cellSize,
					(character % 16 / 16f) * texture.getMaxU(), (character / 16 / 16f) * texture.getMaxV(),
					((character % 16 + 1) / 16f) * texture.getMaxU(),
					((character / 16 + 1) / 16f) * texture.getMaxV(),
					texture, colour);
		} else {
			renderer.flush();

			renderer.setRenderState(1);

			AbstractRenderer target = renderer.renderer;
			target.texture = texture;
			target.setViewportAlt(0, colour);

			float screenWidth = renderer.getCurrentTarget().getWidth();
			float screenHeight = renderer.getCurrentTarget().getHeight();
			target.positionMatrix.setScale(2f / screenWidth, 2f / screenHeight, 1f, 1f);
			target.positionMatrix.values[12] = ((x + renderer.getPixelOffset()) * 2f / screenWidth) - 1f;
			target.positionMatrix.values[13] = ((y + renderer.getPixelOffset()) * 2f / screenHeight) - 1f;
			target.positionMatrix.values[14] = -1f;

			target.textureMatrix.setIdentity();
			target.vertexBuffer = buffer;
			target.bufferOffset = character * 4;

			target.vertexFormat = renderer.textVertexFormat;

			target.renderScene();
		}
	}

	@Override
	void drawGlyphAlt(char character, int x, int y, int colour, boolean highlight, ClientHelper helper, int extra, int extra2) {
		return;
	}
}
