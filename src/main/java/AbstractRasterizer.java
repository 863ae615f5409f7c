/**
 * Declares a drawing surface whose pixel work (lines, rectangles, pixels, flat and textured
 * triangles, sprite blits) and size and clip queries are left to subclasses, while the final
 * methods here only fill in default arguments or compute geometry and forward. The rotated draws
 * take a rectangle as wide and tall as getWidth and getHeight report. They turn it about a pivot,
 * scale it by scale/4096, and place the pivot at (x, y). Three of its corners are then sent either
 * to fillTriangleShaded (via drawTriangle) or to drawTexturedTriangle (via
 * drawTexturedTriangleWrap). The class holds no fields, so any state and call order belong to the
 * subclass.
 */
public abstract class AbstractRasterizer implements Surface {
    public abstract void drawVerticalLine(int x, int y, int length);

    public abstract void fillRect(int x, int y, int width, int height);

    public abstract void drawPixelArray(int[] pixels);

    /**
     * Fills through fillTriangleShaded with the last argument fixed at 1, passing colour, face and
     * renderOp unchanged; drawTriangleTinted, fillTriangleAlt and drawTriangleAlt make this
     * identical call, and drawRotatedRect and the rotated quad methods feed it their three
     * computed corners.
     */
    public final void drawTriangle(float vertexA_x, float vertexA_y, float vertexB_x, float vertexB_y, float vertexC_x, float vertexC_y, int colour, int face, int renderOp) {
        fillTriangleShaded(vertexA_x, vertexA_y, vertexB_x, vertexB_y, vertexC_x, vertexC_y, colour, face, renderOp, 1);
    }

    /**
     * This Surface override is read by the rotated draw methods as the horizontal extent of the
     * rectangle being turned, so the shape drawn is as wide as this surface reports, not as wide
     * as any sprite argument passed alongside.
     */
    @Override
    public abstract int getWidth();

    public abstract int getClipWidth();

    /**
     * Turns a getWidth by getHeight rectangle about (pivotX, pivotY), scales it by scale/4096,
     * puts the pivot at (x, y), then textures the triangle formed by three of its corners; with
     * scale 0 it returns before any maths, since every corner would collapse onto (x, y).
     */
    public final void drawRotatedSprite(float x, float y, float pivotX, float pivotY, int scale, int rotation, ClientHelper sprite, int tab, int face) {
        if (scale != 0) {
            // 65536 angle units make a full turn
            double radians = (double) (rotation & 65535) * 9.587379924285257E-5D;
            // Sine and cosine are premultiplied by scale and each corner is later divided by 4096,
            // so 4096 means unit size, 2048 halves the rectangle, and a negative scale flips it
            // through the pivot like an extra half turn.
            float sinValue = (float) Math.sin(radians) * (float) scale;
            float cosValue = (float) Math.cos(radians) * (float) scale;
            // First corner is the top-left offset (-pivotX, -pivotY) rotated as (dx*cos + dy*sin,
            // -dx*sin + dy*cos); with rotation 0, scale 4096, width 32, height 16, pivot (16, 8)
            // and (x, y) = (100, 50) it lands on (84, 42).
            float pivotXFinal1 = (-pivotX * cosValue - pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal1 = (pivotX * sinValue - pivotY * cosValue) / 4096.0F + y;
            // Second corner uses offset (width - pivotX, -pivotY), the top-right; in the same
            // example it lands on (116, 42).
            float pivotXFinal2 = (((float) this.getWidth() - pivotX) * cosValue + -pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal2 = (-((float) this.getWidth() - pivotX) * sinValue + -pivotY * cosValue) / 4096.0F + y;
            // Third corner uses offset (-pivotX, height - pivotY), the bottom-left, landing on
            // (84, 58) in the example; the bottom-right corner is not computed, so only this one
            // triangle of the rectangle is handed on.
            float pivotXFinal3 = (-pivotX * cosValue + ((float) this.getHeight() - pivotY) * sinValue) / 4096.0F + x;
            float pivotYFinal3 = (pivotX * sinValue + ((float) this.getHeight() - pivotY) * cosValue) / 4096.0F + y;
            // Vertices go in the order top-left, top-right, bottom-left, and
            // drawTexturedTriangleWrap inserts the fixed texture value 1 before the subclass sees
            // them.
            this.drawTexturedTriangleWrap(pivotXFinal1, pivotYFinal1, pivotXFinal2, pivotYFinal2, pivotXFinal3, pivotYFinal3, sprite, tab, face);
        }
    }

    /**
     * Pivots at half of getWidth and getHeight so (x, y) becomes the rectangle's centre, for
     * example pivot (16.0, 8.0) for a 32 by 16 surface, or 16.5 for width 33 since the division is
     * in float; colourScale acts as the scale, angle as the rotation, and the last three values
     * reach drawTriangle as colour, face and renderOp.
     */
    public final void drawSpriteCentered(float x, float y, int colourScale, int angle, int shadeScale, int colourOffset, int shadeOffset) {
        this.drawRotatedRect(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourScale, angle, shadeScale, colourOffset, shadeOffset);
    }

    public abstract void fillQuad(int x, int y, int width, int height, int colourScale, int colourOffset);

    public abstract void drawPixel(int x, int y, int colour);

    /**
     * Forwards with the trailing triple 1, -1, 1 used as defaults by the short helpers in this
     * class; draw and setAlpha reach drawSpriteFlagged through here.
     */
    public final void drawSpriteAt(int x, int y) {
        this.drawSpriteFlagged(x, y, 1, -1, 1);
    }

    public abstract void drawSpriteFlagged(int x, int y, int srcOffset, int drawWidth, int colourScale);

    /**
     * Subclass triangle filler behind drawTriangle, drawTriangleTinted, fillTriangleAlt and
     * drawTriangleAlt, which all pass texture 1; drawTriangleShaded is the only shown path that
     * passes a caller-chosen texture.
     */
    abstract void fillTriangleShaded(float vertexA_x, float vertexA_y, float vertexB_x, float vertexB_y, float vertexC_x, float vertexC_y, int colour, int face, int renderOp, int texture);

    /**
     * Sends colourShade and shadeScale on with defaults 1, -1, 1 and a final 1, the same call
     * drawSpriteInverted and drawSpriteMirrored make.
     */
    public final void drawSpriteScaled(int x, int y, int colourShade, int shadeScale) {
        this.drawSpriteRegionImpl(x, y, colourShade, shadeScale, 1, -1, 1, 1);
    }

    /**
     * Five caller values pass through in order and translucent2 is fixed at 1, identical to
     * drawSpriteBlend.
     */
    public final void drawSpriteRegion(int x, int y, int colourShade, int shadeScale, int shadeOffset, int colourOffset, int translucent) {
        this.drawSpriteRegionImpl(x, y, colourShade, shadeScale, shadeOffset, colourOffset, translucent, 1);
    }

    /**
     * Subclass hook reached by drawSpriteScaled, drawSpriteRegion, drawSpriteInverted,
     * drawSpriteMirrored and drawSpriteBlend, none of which passes anything but 1 as translucent2.
     */
    abstract void drawSpriteRegionImpl(int x, int y, int colourShade, int shadeScale, int shadeOffset, int colourOffset, int translucent, int translucent2);

    /**
     * Same corner maths, early return on scale 0 and textured output as drawRotatedSprite;
     * drawRotatedSpriteRegion, drawRotatedSpriteD and drawRotatedSpriteE are further copies, so a
     * change to the rotation has to be made in each to keep them in step.
     */
    public final void drawRotatedSpriteAlt(float x, float y, float pivotX, float pivotY, int scale, int rotation, ClientHelper sprite, int tab, int face) {
        if (scale != 0) {
            // Rotation 32768 is a half turn, pi radians, which gives sin 0 and cos -scale and
            // mirrors every offset through (x, y).
            double radians = (double) (rotation & 65535) * 9.587379924285257E-5D;
            float sinValue = (float) Math.sin(radians) * (float) scale;
            float cosValue = (float) Math.cos(radians) * (float) scale;
            float pivotXFinal1 = (-pivotX * cosValue - pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal1 = (pivotX * sinValue - pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal2 = (((float) this.getWidth() - pivotX) * cosValue + -pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal2 = (-((float) this.getWidth() - pivotX) * sinValue + -pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal3 = (-pivotX * cosValue + ((float) this.getHeight() - pivotY) * sinValue) / 4096.0F + x;
            float pivotYFinal3 = (pivotX * sinValue + ((float) this.getHeight() - pivotY) * cosValue) / 4096.0F + y;
            this.drawTexturedTriangleWrap(pivotXFinal1, pivotYFinal1, pivotXFinal2, pivotYFinal2, pivotXFinal3, pivotYFinal3, sprite, tab, face);
        }
    }

    /**
     * Centred rotation where colourShade is the scale and shadeScale the angle, drawn with colour
     * 1, face -1 and renderOp 1; drawSpriteCenteredAlt, drawSpriteCentered2 and drawRotatedRectAlt
     * make the identical call.
     */
    public final void drawSpriteCenteredScaled(float x, float y, int colourShade, int shadeScale) {
        this.drawRotatedRect(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourShade, shadeScale, 1, -1, 1);
    }

    public final void drawSpriteCenteredAlt(float x, float y, int colourShade, int shadeScale) {
        this.drawRotatedRect(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourShade, shadeScale, 1, -1, 1);
    }

    /**
     * Centred rotation with all five trailing values from the caller, taken in the order scale,
     * angle, colour, face, renderOp.
     */
    public final void drawSpriteCenteredRegion(float x, float y, int colourShade, int shadeScale, int shadeOffset, int colourOffset, int translucent) {
        this.drawRotatedRect(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourShade, shadeScale, shadeOffset, colourOffset, translucent);
    }

    /**
     * Forwards with defaults 1, -1, 1, as drawSpriteSimple and drawSpriteSimpleRegion also do.
     */
    public final void drawSpriteClipped(int x, int y, int colourScale, int shadeOffset) {
        this.drawSpriteRegionAlt(x, y, colourScale, shadeOffset, 1, -1, 1);
    }

    /**
     * Centres the pivot and sends colour as the scale and translucent2 as the rotation to
     * drawRotatedSprite, so colour 0 draws nothing.
     */
    public final void drawRotatedSpriteCentered(float x, float y, int colour, int translucent2, ClientHelper sprite, int tab, int face) {
        this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colour, translucent2, sprite, tab, face);
    }

    public abstract void drawSpriteTinted(int x, int y, int width, int height, int colour, int translucent, int blendMode);

    /**
     * Same call as drawTriangle; renderOpOffset lands in the renderOp slot unchanged and texture
     * is 1.
     */
    public final void drawTriangleTinted(float vertexA_x, float vertexA_y, float vertexB_x, float vertexB_y, float vertexC_x, float vertexC_y, int colour, int face, int renderOpOffset) {
        this.fillTriangleShaded(vertexA_x, vertexA_y, vertexB_x, vertexB_y, vertexC_x, vertexC_y, colour, face, renderOpOffset, 1);
    }

    public abstract void drawLineSegment(int x1, int y1, int x2, int y2, int colour, int alpha);

    public abstract void drawRectBorder(int x, int y, int width, int height, int colour, int alpha, int thickness);

    /**
     * Subclass textured-triangle hook; in the shown code it is reached only through
     * drawTexturedTriangleWrap, which fixes texture at 1.
     */
    abstract void drawTexturedTriangle(float vertexA_x, float vertexA_y, float vertexB_x, float vertexB_y, float vertexC_x, float vertexC_y, int texture, ClientHelper sprite, int tab, int face);

    public abstract int getOffsetX();

    public abstract int getOffsetY();

    public abstract ImageSource getSourceImage();

    public abstract void setPixel3(int x, int y, int colour);

    public abstract void setPixelAlt(int x, int y, int colour);

    public abstract ImageSource getBuffer();

    public abstract void setBufferValue(int i, int start, int end);

    public abstract ImageSource getPalette();

    @Override
    public abstract int getStride();

    public abstract ImageSource getTexture();

    public abstract void fillRectAlt(int x, int y, int width, int height, int colour);

    public abstract int getBufferSize();

    abstract void drawSpriteTexture(int x, int y, int width, int height, int srcX, int srcY, int colour, int alpha);

    public abstract void drawGradientRect(int x, int y, int width, int height);

    public abstract void drawTintRect(int x, int y, int width, int height);

    public abstract void drawShadeRect(int x, int y, int width, int height);

    public abstract void fillPixelsArray(int[] pixels);

    public abstract void copyPixels(int[] pixels);

    public abstract int getClipX();

    public abstract int getClipY();

    public abstract void setClip(int x, int y, int width);

    public abstract int getClipRight();

    public abstract int getClipBottom();

    public abstract int getAlpha();

    public abstract int getColor();

    public abstract void drawPolygonSprite(int x, int y, int width, int height, int colour, int alpha, int mode);

    public abstract void drawPolygon(int x1, int y1, int x2, int y2, int colour, int alpha);

    public abstract int getHeight();

    public abstract void drawSpriteTransformed(int x, int y, ClientHelper sprite, int tab, int face);

    /**
     * Identical call to drawSpriteCenteredScaled: colourShade is the scale, shadeScale the angle,
     * then 1, -1, 1.
     */
    public final void drawSpriteCentered2(float x, float y, int colourShade, int shadeScale) {
        this.drawRotatedRect(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourShade, shadeScale, 1, -1, 1);
    }

    public final void drawSpriteSimple(int x, int y, int colourScale, int shadeOffset) {
        this.drawSpriteRegionAlt(x, y, colourScale, shadeOffset, 1, -1, 1);
    }

    abstract void drawTexturedQuadA(float z0, float x0, float y0, float z1, float x1, float y1, int texture, ClientHelper sprite, int tab, int face);

    abstract void drawTexturedQuadB(float z0, float x0, float y0, float z1, float x1, float y1, int texture, ClientHelper sprite, int tab, int face);

    abstract void drawTexturedQuadC(float z0, float x0, float y0, float z1, float x1, float y1, int texture, int face, int colour, int size);

    public final void drawRotatedSpriteRegion(float x, float y, float pivotX, float pivotY, int scale, int rotation, ClientHelper sprite, int tab, int face) {
        if (scale != 0) {
            // Same wrap of the angle into one turn as in drawRotatedSprite, so rotation 65536
            // draws exactly like rotation 0.
            double radians = (double) (rotation & 65535) * 9.587379924285257E-5D;
            float sinValue = (float) Math.sin(radians) * (float) scale;
            float cosValue = (float) Math.cos(radians) * (float) scale;
            float pivotXFinal1 = (-pivotX * cosValue - pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal1 = (pivotX * sinValue - pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal2 = (((float) this.getWidth() - pivotX) * cosValue + -pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal2 = (-((float) this.getWidth() - pivotX) * sinValue + -pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal3 = (-pivotX * cosValue + ((float) this.getHeight() - pivotY) * sinValue) / 4096.0F + x;
            float pivotYFinal3 = (pivotX * sinValue + ((float) this.getHeight() - pivotY) * cosValue) / 4096.0F + y;
            this.drawTexturedTriangleWrap(pivotXFinal1, pivotYFinal1, pivotXFinal2, pivotYFinal2, pivotXFinal3, pivotYFinal3, sprite, tab, face);
        }
    }

    /**
     * Issues exactly the call drawSpriteScaled makes for the same x, y and two values.
     */
    public final void drawSpriteInverted(int x, int y, int colourScale, int shadeOffset) {
        this.drawSpriteRegionImpl(x, y, colourScale, shadeOffset, 1, -1, 1, 1);
    }

    public final void drawSpriteMirrored(int x, int y, int colourScale, int shadeOffset) {
        this.drawSpriteRegionImpl(x, y, colourScale, shadeOffset, 1, -1, 1, 1);
    }

    /**
     * Identical forwarding to drawSpriteRegion, with translucent2 fixed at 1.
     */
    public final void drawSpriteBlend(int x, int y, int colourShade, int shadeScale, int shadeOffset, int colourOffset, int translucent) {
        this.drawSpriteRegionImpl(x, y, colourShade, shadeScale, shadeOffset, colourOffset, translucent, 1);
    }

    @Override
    public abstract int getStride2();

    public final void drawSpriteSimpleRegion(int x, int y, int colourScale, int shadeOffset) {
        this.drawSpriteRegionAlt(x, y, colourScale, shadeOffset, 1, -1, 1);
    }

    public abstract void drawTransformedSprite(int x, int y, ClientHelper sprite, int tab, int face);

    /**
     * Untextured counterpart of drawRotatedSprite: colourScale acts as the scale and angle as the
     * rotation, and the three corners go to drawTriangle with colourBias, shadeBias and
     * translucent as its colour, face and renderOp; the centred untextured helpers all funnel
     * here.
     */
    final void drawRotatedRect(float x, float y, float pivotX, float pivotY, int colourScale, int angle, int colourBias, int shadeBias, int translucent) {
        if (colourScale != 0) {
            // 65536 angle units make a full turn
            double angleRadians = (double) (angle & 65535) * 9.587379924285257E-5D;
            float sinValue = (float) Math.sin(angleRadians) * (float) colourScale;
            float cosValue = (float) Math.cos(angleRadians) * (float) colourScale;
            // At that quarter turn, with width 32, height 16, pivot (16, 8) and (x, y) = (100,
            // 50), the first corner lands near (92, 66).
            float pivotXFinal1 = (-pivotX * cosValue - pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal1 = (pivotX * sinValue - pivotY * cosValue) / 4096.0F + y;
            // Here that quarter turn puts this corner near (92, 34), so the top edge now runs
            // vertically from y 66 up to y 34.
            float pivotXFinal2 = (((float) this.getWidth() - pivotX) * cosValue + -pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal2 = (-((float) this.getWidth() - pivotX) * sinValue + -pivotY * cosValue) / 4096.0F + y;
            // Here it puts this corner near (108, 66), completing a triangle that spans 16 pixels
            // across and 32 down.
            float pivotXFinal3 = (-pivotX * cosValue + ((float) this.getHeight() - pivotY) * sinValue) / 4096.0F + x;
            float pivotYFinal3 = (pivotX * sinValue + ((float) this.getHeight() - pivotY) * cosValue) / 4096.0F + y;
            // Goes through drawTriangle, so fillTriangleShaded receives texture 1.
            this.drawTriangle(pivotXFinal1, pivotYFinal1, pivotXFinal2, pivotYFinal2, pivotXFinal3, pivotYFinal3, colourBias, shadeBias, translucent);
        }
    }

    /**
     * Same call as drawSpriteCenteredScaled, with colourBias acting as the scale and shadeBias as
     * the angle.
     */
    public final void drawRotatedRectAlt(float x, float y, int colourBias, int shadeBias) {
        this.drawRotatedRect(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourBias, shadeBias, 1, -1, 1);
    }

    /**
     * Inserts texture 1 and moves the caller's texture argument into the tab slot of
     * drawTexturedTriangle, keeping sprite and face in place; every rotated sprite method here
     * renders through it.
     */
    final void drawTexturedTriangleWrap(float vertexA_x, float vertexA_y, float vertexB_x, float vertexB_y, float vertexC_x, float vertexC_y, ClientHelper spriteTexture, int texture, int face) {
        this.drawTexturedTriangle(vertexA_x, vertexA_y, vertexB_x, vertexB_y, vertexC_x, vertexC_y, 1, spriteTexture, texture, face);
    }

    /**
     * Same as drawSpriteCenteredRegion and drawRotatedRectScaled2: pivot at the centre, five
     * caller values forwarded in order.
     */
    public final void drawRotatedRectScaled(float x, float y, int colourBias, int shadeBias, int translucent, int colourOffset, int shadeOffset) {
        this.drawRotatedRect(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourBias, shadeBias, translucent, colourOffset, shadeOffset);
    }

    public final void drawRotatedRectScaled2(float x, float y, int colourBias, int shadeBias, int translucent, int colourOffset, int shadeOffset) {
        this.drawRotatedRect(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourBias, shadeBias, translucent, colourOffset, shadeOffset);
    }

    /**
     * Repeats drawRotatedRect step for step, including the return on colourScale 0, and ends in
     * drawTriangle.
     */
    final void drawRotatedQuadA(float x, float y, float pivotX, float pivotY, int colourScale, int angle, int colourBias, int shadeBias, int translucent) {
        if (colourScale != 0) {
            double angleRadians = (double) (angle & 65535) * 9.587379924285257E-5D;
            float sinValue = (float) Math.sin(angleRadians) * (float) colourScale;
            float cosValue = (float) Math.cos(angleRadians) * (float) colourScale;
            float pivotXFinal1 = (-pivotX * cosValue - pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal1 = (pivotX * sinValue - pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal2 = (((float) this.getWidth() - pivotX) * cosValue + -pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal2 = (-((float) this.getWidth() - pivotX) * sinValue + -pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal3 = (-pivotX * cosValue + ((float) this.getHeight() - pivotY) * sinValue) / 4096.0F + x;
            float pivotYFinal3 = (pivotX * sinValue + ((float) this.getHeight() - pivotY) * cosValue) / 4096.0F + y;
            this.drawTriangle(pivotXFinal1, pivotYFinal1, pivotXFinal2, pivotYFinal2, pivotXFinal3, pivotYFinal3, colourBias, shadeBias, translucent);
        }
    }

    /**
     * A further copy of drawRotatedRect with identical corner maths and output.
     */
    final void drawRotatedQuadB(float x, float y, float pivotX, float pivotY, int colourScale, int angle, int colourBias, int shadeBias, int translucent) {
        if (colourScale != 0) {
            double angleRadians = (double) (angle & 65535) * 9.587379924285257E-5D;
            float sinValue = (float) Math.sin(angleRadians) * (float) colourScale;
            float cosValue = (float) Math.cos(angleRadians) * (float) colourScale;
            float pivotXFinal1 = (-pivotX * cosValue - pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal1 = (pivotX * sinValue - pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal2 = (((float) this.getWidth() - pivotX) * cosValue + -pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal2 = (-((float) this.getWidth() - pivotX) * sinValue + -pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal3 = (-pivotX * cosValue + ((float) this.getHeight() - pivotY) * sinValue) / 4096.0F + x;
            float pivotYFinal3 = (pivotX * sinValue + ((float) this.getHeight() - pivotY) * cosValue) / 4096.0F + y;
            this.drawTriangle(pivotXFinal1, pivotYFinal1, pivotXFinal2, pivotYFinal2, pivotXFinal3, pivotYFinal3, colourBias, shadeBias, translucent);
        }
    }

    abstract void drawTexturedQuadD(float z0, float x0, float y0, float z1, float x1, float y1, int texture, ClientHelper sprite, int tab, int face);

    /**
     * drawRotatedSpriteA, drawRotatedSpriteB and drawRotatedSpriteC make the same call: centred
     * pivot, colourScale as the scale, shadeOffset as the rotation.
     */
    public final void drawRotatedSpriteA(float x, float y, int colourScale, int shadeOffset, ClientHelper sprite, int tab, int face) {
        this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourScale, shadeOffset, sprite, tab, face);
    }

    public final void drawRotatedSpriteB(float x, float y, int colourScale, int shadeOffset, ClientHelper sprite, int tab, int face) {
        this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourScale, shadeOffset, sprite, tab, face);
    }

    public final void drawRotatedSpriteC(float x, float y, int colourScale, int shadeOffset, ClientHelper sprite, int tab, int face) {
        this.drawRotatedSprite(x, y, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F, colourScale, shadeOffset, sprite, tab, face);
    }

    /**
     * Same call as drawTriangle, with pitch and scale occupying the face and renderOp slots.
     */
    public final void fillTriangleAlt(float vertexA_x, float vertexA_y, float vertexB_x, float vertexB_y, float vertexC_x, float vertexC_y, int colour, int pitch, int scale) {
        this.fillTriangleShaded(vertexA_x, vertexA_y, vertexB_x, vertexB_y, vertexC_x, vertexC_y, colour, pitch, scale, 1);
    }

    /**
     * Identical to drawSpriteAt, defaults 1, -1, 1.
     */
    public final void drawSpriteFlaggedAlt(int x, int y) {
        this.drawSpriteFlagged(x, y, 1, -1, 1);
    }

    /**
     * Another copy of the drawRotatedSprite corner computation, ending in the same textured
     * triangle.
     */
    public final void drawRotatedSpriteD(float x, float y, float pivotX, float pivotY, int scale, int rotation, ClientHelper sprite, int tab, int face) {
        if (scale != 0) {
            double radians = (double) (rotation & 65535) * 9.587379924285257E-5D;
            float sinValue = (float) Math.sin(radians) * (float) scale;
            float cosValue = (float) Math.cos(radians) * (float) scale;
            float pivotXFinal1 = (-pivotX * cosValue - pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal1 = (pivotX * sinValue - pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal2 = (((float) this.getWidth() - pivotX) * cosValue + -pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal2 = (-((float) this.getWidth() - pivotX) * sinValue + -pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal3 = (-pivotX * cosValue + ((float) this.getHeight() - pivotY) * sinValue) / 4096.0F + x;
            float pivotYFinal3 = (pivotX * sinValue + ((float) this.getHeight() - pivotY) * cosValue) / 4096.0F + y;
            this.drawTexturedTriangleWrap(pivotXFinal1, pivotYFinal1, pivotXFinal2, pivotYFinal2, pivotXFinal3, pivotYFinal3, sprite, tab, face);
        }
    }

    /**
     * Another copy of the drawRotatedSprite corner computation, returning early when scale is 0.
     */
    public final void drawRotatedSpriteE(float x, float y, float pivotX, float pivotY, int scale, int rotation, ClientHelper sprite, int tab, int face) {
        if (scale != 0) {
            double radians = (double) (rotation & 65535) * 9.587379924285257E-5D;
            float sinValue = (float) Math.sin(radians) * (float) scale;
            float cosValue = (float) Math.cos(radians) * (float) scale;
            float pivotXFinal1 = (-pivotX * cosValue - pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal1 = (pivotX * sinValue - pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal2 = (((float) this.getWidth() - pivotX) * cosValue + -pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal2 = (-((float) this.getWidth() - pivotX) * sinValue + -pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal3 = (-pivotX * cosValue + ((float) this.getHeight() - pivotY) * sinValue) / 4096.0F + x;
            float pivotYFinal3 = (pivotX * sinValue + ((float) this.getHeight() - pivotY) * cosValue) / 4096.0F + y;
            this.drawTexturedTriangleWrap(pivotXFinal1, pivotYFinal1, pivotXFinal2, pivotYFinal2, pivotXFinal3, pivotYFinal3, sprite, tab, face);
        }
    }

    /**
     * A further copy of drawRotatedRect ending in drawTriangle.
     */
    final void drawRotatedQuadC(float x, float y, float pivotX, float pivotY, int colourScale, int angle, int colourBias, int shadeBias, int translucent) {
        if (colourScale != 0) {
            double angleRadians = (double) (angle & 65535) * 9.587379924285257E-5D;
            float sinValue = (float) Math.sin(angleRadians) * (float) colourScale;
            float cosValue = (float) Math.cos(angleRadians) * (float) colourScale;
            float pivotXFinal1 = (-pivotX * cosValue - pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal1 = (pivotX * sinValue - pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal2 = (((float) this.getWidth() - pivotX) * cosValue + -pivotY * sinValue) / 4096.0F + x;
            float pivotYFinal2 = (-((float) this.getWidth() - pivotX) * sinValue + -pivotY * cosValue) / 4096.0F + y;
            float pivotXFinal3 = (-pivotX * cosValue + ((float) this.getHeight() - pivotY) * sinValue) / 4096.0F + x;
            float pivotYFinal3 = (pivotX * sinValue + ((float) this.getHeight() - pivotY) * cosValue) / 4096.0F + y;
            this.drawTriangle(pivotXFinal1, pivotYFinal1, pivotXFinal2, pivotYFinal2, pivotXFinal3, pivotYFinal3, colourBias, shadeBias, translucent);
        }
    }

    /**
     * Same call as fillTriangleAlt, texture fixed at 1.
     */
    public final void drawTriangleAlt(float vertexA_x, float vertexA_y, float vertexB_x, float vertexB_y, float vertexC_x, float vertexC_y, int colour, int pitch, int scale) {
        this.fillTriangleShaded(vertexA_x, vertexA_y, vertexB_x, vertexB_y, vertexC_x, vertexC_y, colour, pitch, scale, 1);
    }

    /**
     * Subclass hook reached with defaults 1, -1, 1 from drawSpriteClipped, drawSpriteSimple and
     * drawSpriteSimpleRegion.
     */
    public abstract void drawSpriteRegionAlt(int x, int y, int colourScale, int shadeOffset, int shadeScale, int colourOffset, int translucent);

    /**
     * Another name of fillTriangleShaded.
     */
    void drawTriangleShaded(float vertexA_x, float vertexA_y, float vertexB_x, float vertexB_y, float vertexC_x, float vertexC_y, int colour, int face, int renderOp, int texture) {
        // Forwards the caller's texture unchanged, unlike drawTriangle and its twins, which fix it
        // at 1.
        fillTriangleShaded(vertexA_x, vertexA_y, vertexB_x, vertexB_y, vertexC_x, vertexC_y, colour, face, renderOp, texture);
    }

    /**
     * Another name of drawSpriteTexture.
     */
    void drawSpriteRegionImplAlt(int x, int y, int width, int height, int srcX, int srcY, int colour, int alpha) {
        // All eight values pass straight through in the same order.
        drawSpriteTexture(x, y, width, height, srcX, srcY, colour, alpha);
    }

    /**
     * Another name of drawSpriteAt: the sprite at (x, y), untinted.
     */
    public final void draw(int x, int y) {
        // Reaches drawSpriteFlagged(x, y, 1, -1, 1) by way of drawSpriteAt.
        this.drawSpriteAt(x, y);
    }

    /**
     * Another name of drawSpriteAt: the minimap's debug view shows the texture being built at
     * (x, y) with it.
     */
    public final void setAlpha(int x, int y) {
        // Makes the same drawSpriteAt call as draw; this method does nothing beyond that call.
        this.drawSpriteAt(x, y);
    }
}
