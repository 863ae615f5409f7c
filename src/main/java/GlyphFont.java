/*
 * Builds a bitmap font by drawing each charset character with AWT into an offscreen image,
 * grabbing its pixels and turning them into sprites through the GraphicsContext, then measures and
 * draws strings from those sprites. The constructor must run first: it fills the per-glyph
 * advances and rasterizers arrays and sets ascent and height, which every width and draw method
 * reads. A static 256-entry table maps each char code to a glyph slot, so strings may only hold
 * chars below 256. The centered draw methods load the clip rectangle into the shared clipBounds
 * array, skip text lying wholly outside it, and pass the left edge to a glyph loop.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.PixelGrabber;

public class GlyphFont {
    	
	/**
	 * Glyph slot i holds the i-th char of this string, and its length becomes charCount; the
	 * constructor writes slots 0 to charCount-1 into 256-entry arrays, so this string must stay at
	 * most 256 chars long.
	 */
	static final String CHARSET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!\"\u00c2\u00a3$%^&*()-_=+[{]};:'@#~,<.>/?\\| \u00c3\u201e\u00c3\u2039\u00c3\ufffd\u00c3\u2013\u00c3\u0153\u00c3\u00a4\u00c3\u00ab\u00c3\u00af\u00c3\u00b6\u00c3\u00bc\u00c3\u00bf\u00c3\u0178\u00c3\ufffd\u00c3\u20ac\u00c3\u2030\u00c3\u02c6\u00c3\ufffd\u00c3\u0152\u00c3\u201c\u00c3\u2019\u00c3\u0161\u00c3\u2122" +
				  "\u00c3\u00a1\u00c3\u00a0\u00c3\u00a9\u00c3\u00a8\u00c3\u00ad\u00c3\u00ac\u00c3\u00b3\u00c3\u00b2\u00c3\u00ba\u00c3\u00b9\u00c3\u201a\u00c3\u0160\u00c3\u017d\u00c3\u201d\u00c3\u203a\u00c3\u00a2\u00c3\u00aa\u00c3\u00ae\u00c3\u00b4\u00c3\u00bb\u00c3\u2020\u00c3\u00a6\u00c3\u00a3\u00c3\u0192\u00c3\u00b5\u00c3\u2022\u00c3\u00a7\u00c3\u2021";
 	
    /**
     * Filled by the static block at the end of the class; any char above 255 used as an index here
     * throws ArrayIndexOutOfBoundsException in every measuring and drawing loop.
     */
    static int[] charIndex = new int[256];
    
    boolean fallbackNeeded;    
    AbstractRasterizer[] rasterizers;
    int[] advances;    
    /**
     * Scratch array reused by each centered draw; indexes 0 and 2 are compared against x and
     * indexes 1 and 3 against y.
     */
    int[] clipBounds;    
    int height;
    /**
     * Written by every loadGlyph call, so after construction it holds the value computed for the
     * last glyph loaded.
     */
    int ascent;
	
	static int charCount = CHARSET.length();
	
	void drawCenteredString(GraphicsContext gc, String text, int xPos, int yPos, int color, boolean shadow) {
	
		// Integer halving rounds down: text 41 wide at xPos 100 gives halfWidth 20, so it is drawn
		// from 80 and really ends at 121, though the visibility test checks only up to 120.
		int halfWidth = this.getStringWidth(text) / 2;
		gc.getClipBounds(this.clipBounds);
		// Draws only when the text box, from xPos minus halfWidth to xPos plus halfWidth across
		// and from yPos minus ascent to yPos plus height down, overlaps the clip rectangle.
		if (xPos - halfWidth <= this.clipBounds[2] && xPos + halfWidth >= this.clipBounds[0] &&
				yPos - this.ascent <= this.clipBounds[3] && yPos + this.height >= this.clipBounds[1])
			this.drawGlyphs(gc, text, this.clipBounds, xPos - halfWidth, yPos, color, shadow);
	
	}

	int getHeightMinusOne() {
		return this.height - 1;
	}

	int getBaseAscent() {
		return this.ascent;
	}

	int getDescent() {
		return this.height - 1;
	}

	int getStringWidth(String text) {
		int width = 0;
		// Sums the stored advances, so an empty string gives 0 and a char missing from the charset
		// adds the advance of the fallback slot.
		for (int i = 0; i < text.length(); ++i) {
			int glyph = charIndex[text.charAt(i)];
			width += this.advances[glyph];
		}

		return width;
	}

	int measureWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			int glyph = charIndex[text.charAt(i)];
			width += this.advances[glyph];
		}

		return width;
	}

	void drawGlyphs(GraphicsContext gc, String text, int[] clipBounds, int xPos, int yPos, int color, boolean shadow) {
		// Black text gets no shadow, since a black shadow under it would not show.
		if (color == 0)
			shadow = false;
		// -16777216 is 0xFF000000, so this forces full alpha onto the caller's RGB colour.
		color |= -16777216;
		for (int i = 0; i < text.length(); ++i) {
			int glyph = charIndex[text.charAt(i)];
			// The shadow is drawn first, one pixel right and down in opaque black, so the coloured
			// glyph lands on top of it.
			if (shadow)
				this.rasterizers[glyph].drawSpriteFlagged(xPos + 1, yPos + 1, 0, -16777216, 1);
			this.rasterizers[glyph].drawSpriteFlagged(xPos, yPos, 0, color, 1);
			// Steps by the stored advance, not the sprite width, so widened glyphs overlap their
			// neighbour by a pixel.
			xPos += this.advances[glyph];
		}
	}

	int computeWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			int glyph = charIndex[text.charAt(i)];
			width += this.advances[glyph];
		}
		return width;
	}	

	int getTopOffset() {
		return this.ascent;
	}

	int getFontAscent() {
		return this.ascent;
	}

	void drawCenteredText(GraphicsContext gc, String text, int xPos, int yPos, int color, boolean shadow) {	
		int halfWidth = this.getStringWidth(text) / 2;
		gc.getClipBounds(this.clipBounds);
		if (xPos - halfWidth <= this.clipBounds[2] && xPos + halfWidth >= this.clipBounds[0] &&
				yPos - this.ascent <= this.clipBounds[3] && yPos + this.height >= this.clipBounds[1])
			this.drawGlyphs(gc, text, this.clipBounds, xPos - halfWidth, yPos, color, shadow);	
	}
	
	void drawGlyphRun(GraphicsContext gc, String text, int[] clipBounds, int xPos, int yPos, int color, boolean shadow) {
		if (color == 0) 
			shadow = false;		
		color |= 0xFF000000;
		for (int i = 0; i < text.length(); i++) {
			int charIndex = this.charIndex[text.charAt(i)];
			if (shadow)
				this.rasterizers[charIndex].drawSpriteFlagged(xPos + 1, yPos + 1, 0, -16777216, 1);
			rasterizers[charIndex].drawSpriteFlagged(xPos, yPos, 0, color, 1); 
			xPos += advances[charIndex];
		}
	}
	
	int getMaxAscent() {
		return this.ascent;
	}

	int getBottomOffset() {
		return this.height - 1;
	}
	
	int textWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			int charIndex = this.charIndex[text.charAt(i)];
			width += this.advances[charIndex];
		}

		return width;
	}

 	void loadGlyph(GraphicsContext gc, Font font, FontMetrics fontMetrics, char ch, int index, boolean shadow) {
		int width = fontMetrics.charWidth(ch);
		// Captured before any widening below, so the pen advance stays at the font's own char
		// width.
		int advance = width;
		try {
			if (shadow) {
				if (ch == '/')
					shadow = false;
				// These glyphs get one extra pixel column of sprite width to hold the second
				// drawing made one pixel to the right.
				if (ch == 'f' || ch == 't' || ch == 'w' || ch == 'v' || ch == 'k' || ch == 'x' || ch == 'y' || ch == 'A' || ch == 'V' || ch == 'W')
					width++;
			}
		} catch (Exception exception) { }
		int maxAscent = fontMetrics.getMaxAscent();
		int totalHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent();
		int lineHeight = fontMetrics.getHeight();
		// The image is totalHeight tall with the baseline at maxAscent, so every glyph sprite
		// shares one baseline.
		Image image = SceneSpot.canvas.createImage(width, totalHeight);
		Graphics g = image.getGraphics();
		g.setColor(Color.black);
		g.fillRect(0, 0, width, totalHeight);
		g.setColor(Color.white);
		g.setFont(font);
		g.drawString(String.valueOf(ch), 0, maxAscent);
		// Drawing the char again one pixel to the right thickens its strokes.
		if (shadow)
			g.drawString(String.valueOf(ch), 1, maxAscent);
		int[] pixels = new int[width * totalHeight];
		PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, width, totalHeight, pixels, 0, width);
		try {
			pixelGrabber.grabPixels();
		} catch (Exception exception) { }
		image.flush();
		image = null;
		// first row that contains any lit pixel
		int y1 = 0;
		// If the glyph has no lit pixel, such as a space, y1 stays 0.
		scan: for (int row = 0; row < totalHeight; row++) {
			for (int col = 0; col < width; col++) {
				int colour = pixels[col + row * width];
				if ((colour & 0xFFFFFF) != 0) {
					y1 = row;
					break scan;
				}
			}
		}

		// Black background pixels become 0 in every channel, alpha included, leaving only the lit
		// strokes with nonzero values.
		for (int k2 = 0; k2 < pixels.length; k2++)
			if ((pixels[k2] & 0xFFFFFF) == 0)
				pixels[k2] = 0;

		// Example: maxAscent 12 with the first lit row at 3 gives an ascent of 9 pixels above the
		// baseline.
		this.ascent = maxAscent - y1;
		this.height = lineHeight;
		this.advances[index] = advance;
		// Width is passed as both sprite width and row stride, matching the layout the
		// PixelGrabber used.
		this.rasterizers[index] = gc.createSprite(pixels, 0, width, width, totalHeight, 98312473);
 	}
 	
	void drawCenteredLabel(GraphicsContext gc, String text, int xPos, int yPos, int color, boolean shadow) {	
		int xWidth = this.getStringWidth(text) / 2;
		gc.getClipBounds(this.clipBounds);
		if (xPos - xWidth <= this.clipBounds[2] && xPos + xWidth >= this.clipBounds[0] &&
				yPos - this.ascent <= this.clipBounds[3] && yPos + this.height >= this.clipBounds[1])
			this.drawGlyphs(gc, text, this.clipBounds, xPos - xWidth, yPos, color, shadow);	
	}

	GlyphFont(GraphicsContext gc, int fontSize, boolean shadow, Component component) {	
		
		this.fallbackNeeded = false;
		this.clipBounds = new int[4];
		this.rasterizers = new AbstractRasterizer[256];
		this.advances = new int[256];
		
		// Style 1 is Font.BOLD and 0 is Font.PLAIN, so the shadow flag picks a bold font for the
		// first pass.
		Font font = new Font("Helvetica", shadow ? 1 : 0, fontSize);
		FontMetrics fontMetrics = component.getFontMetrics(font);
		
		for (int i = 0; i < charCount; i++) {
		
			this.loadGlyph(gc, font, fontMetrics, CHARSET.charAt(i), i, false);
		}
		
		// Only when bold was requested and a pass set fallbackNeeded are all glyphs reloaded in
		// plain style, and the third pass, with the doubled drawing, runs only if that plain pass
		// leaves the flag false.
		if (shadow && this.fallbackNeeded) {
		
			this.fallbackNeeded = false;
		
			font = new Font("Helvetica", 0, fontSize);
			fontMetrics = component.getFontMetrics(font);
		
			for (int i = 0; i < charCount; i++)		
				this.loadGlyph(gc, font, fontMetrics, CHARSET.charAt(i), i, false);	
		
			if (!this.fallbackNeeded) {
				
				this.fallbackNeeded = false;
			
				for (int i = 0; i < charCount; i++)				
					this.loadGlyph(gc, font, fontMetrics, CHARSET.charAt(i), i, true);
			}
		}
	}

	void drawCenteredLine(GraphicsContext gc, String text, int xPos, int yPos, int color, boolean shadow) {	
		int halfWidth = this.getStringWidth(text) / 2;
		gc.getClipBounds(this.clipBounds);
		if (xPos - halfWidth <= this.clipBounds[2] && xPos + halfWidth >= this.clipBounds[0] &&
				yPos - this.ascent <= this.clipBounds[3] && yPos + this.height >= this.clipBounds[1])
			this.drawGlyphs(gc, text, this.clipBounds, xPos - halfWidth, yPos, color, shadow);	
	}

	void drawCenteredCaption(GraphicsContext gc, String text, int xPos, int yPos, int color, boolean shadow) {	
		int halfWidth = this.getStringWidth(text) / 2;
		gc.getClipBounds(this.clipBounds);
		if (xPos - halfWidth <= this.clipBounds[2] && xPos + halfWidth >= this.clipBounds[0] &&
				yPos - this.ascent <= this.clipBounds[3] && yPos + this.height >= this.clipBounds[1])
			this.drawGlyphs(gc, text, this.clipBounds, xPos - halfWidth, yPos, color, shadow);	
	}

	int getAscent() {
		return this.ascent;
	}

	void drawGlyphSequence(GraphicsContext gc, String text, int[] clipBounds, int xStart, int yBaseline, int textColor, boolean shadow) {		
		if (textColor == 0) 
			shadow = false;		
		textColor |= 0xFF000000;
		for (int i = 0; i < text.length(); i++) {
			int charIndex = this.charIndex[text.charAt(i)];
			if (shadow)
				this.rasterizers[charIndex].drawSpriteFlagged(xStart + 1, yBaseline + 1, 0, -16777216, 1);
			rasterizers[charIndex].drawSpriteFlagged(xStart, yBaseline, 0, textColor, 1); 
			xStart += advances[charIndex];
		}
	}		

	static {
		
		// characters missing from the charset fall back to a fixed glyph
		for (int i = 0; i < 256; i++) {
			// indexOf returns the first match, so a duplicated char maps to its earliest slot;
			// static initialisers run in textual order, so CHARSET and charIndex already exist
			// here.
			int idx = CHARSET.indexOf(i);
			if (idx == -1)
				idx = 74;
			charIndex[i] = idx;
		}
	} 
}
