/**
 * A mutable four-float vector used both as a normalized color and as a homogeneous point. It can
 * be filled from a packed 32-bit color, from another vector or from four floats, scaled or negated
 * in place, and multiplied by a Matrix4 whose values array is read column by column. Many methods
 * here do the same thing under different names, and most setters route through setComponents.
 */
public class Vector4 {
    public float x;
    public float y;
    public float z;
    public float w;

    public void setFromArgb(int color) {
        // The color is unpacked as ARGB. The arithmetic shift sign-extends when alpha is 128 or
        // more, and the 0xFF mask strips those extra bits. For example, 0x80FF0000 gives x=1.0
        // (red), y=0, z=0 and w≈0.502 (alpha 128 scaled).
        int alpha = (color >> 24) & 0xFF;
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        // 1/255: maps a 0-255 channel to 0-1
        float scale = 0.003921569F;
        // Channels land as red, green, blue, alpha in x, y, z, w, which differs from their order
        // in the packed int.
        setComponents(red * scale, green * scale, blue * scale, alpha * scale);
    }

    public Vector4(float x, float y, float z, float w) {
        setComponents(x, y, z, w);
    }

    /**
     * Flips every component, w included, so a point (x, y, z, 1) comes out with w = -1.
     */
    public final void negate() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
        this.w = -this.w;
    }

    public void set(Vector4 other) {
        setComponents(other.x, other.y, other.z, other.w);
    }

    /**
     * Scales all four components, w included; scale(0) leaves the same state as setZero.
     */
    public final void scale(float scalar) {
        this.x = this.x * scalar;
        this.y = this.y * scalar;
        this.z = this.z * scalar;
        this.w = this.w * scalar;
    }

    final void setZero() {
        this.x = 0.0F;
        this.y = 0.0F;
        this.z = 0.0F;
        this.w = 0.0F;
    }

    /**
     * Same effect as setZero.
     */
    final void reset() {
        this.x = 0.0F;
        this.y = 0.0F;
        this.z = 0.0F;
        this.w = 0.0F;
    }

    /**
     * Same as negate.
     */
    public final void flipSign() {
        this.x = -this.x;
        this.y = -this.y;
        this.z = -this.z;
        this.w = -this.w;
    }

    /**
     * Treats values as a column-major 4x4 matrix and replaces this vector with matrix times
     * vector. The originals are copied first because each new component reads all four of them,
     * and writing x in place would corrupt y, z and w. Example: identity with values[12]=5 and w=1
     * turns x into x+5.
     */
    public final void multiplyByMatrix(Matrix4 matrix) {
        float tempX = this.x;
        float tempY = this.y;
        float tempZ = this.z;
        float tempW = this.w;
        this.x = matrix.values[0] * tempX +
                matrix.values[4] * tempY +
                matrix.values[8] * tempZ +
                matrix.values[12] * tempW;

        this.y = matrix.values[1] * tempX +
                matrix.values[5] * tempY +
                matrix.values[9] * tempZ +
                matrix.values[13] * tempW;

        this.z = matrix.values[2] * tempX +
                matrix.values[6] * tempY +
                matrix.values[10] * tempZ +
                matrix.values[14] * tempW;

        this.w = matrix.values[3] * tempX +
                matrix.values[7] * tempY +
                matrix.values[11] * tempZ +
                matrix.values[15] * tempW;
    }

    @Override
    public String toString() {
        // Components are joined by commas with no spaces, so (1, 0, 0, 1) prints as
        // 1.0,0.0,0.0,1.0.
        return String.valueOf(this.x) + "," + this.y + "," + this.z + "," + this.w;
    }

    /**
     * Same text as toString.
     */
    public String describe() {
        return String.valueOf(this.x) + "," + this.y + "," + this.z + "," + this.w;
    }

    /**
     * Same product as multiplyByMatrix; Java adds left to right, so the parentheses do not change
     * the result.
     */
    public final void transformByMatrix(Matrix4 matrix) {
        float tempX = this.x;
        float tempY = this.y;
        float tempZ = this.z;
        float tempW = this.w;
        this.x = (matrix.values[0] * tempX +
                matrix.values[4] * tempY +
                matrix.values[8] * tempZ) +
                matrix.values[12] * tempW;
        this.y = (matrix.values[1] * tempX +
                matrix.values[5] * tempY +
                matrix.values[9] * tempZ) +
                matrix.values[13] * tempW;
        this.z = (matrix.values[2] * tempX +
                matrix.values[6] * tempY +
                matrix.values[10] * tempZ) +
                matrix.values[14] * tempW;
        this.w = (matrix.values[3] * tempX +
                matrix.values[7] * tempY +
                matrix.values[11] * tempZ) +
                matrix.values[15] * tempW;
    }

    /**
     * setValues, setXyzw and setFloats assign the four fields directly, with the same effect as
     * setComponents.
     */
    public void setValues(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void setXyzw(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public void setFloats(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Floats are copied by value, so later changes to other do not affect this vector.
     */
    public void copyFrom(Vector4 other) {
        setComponents(other.x, other.y, other.z, other.w);
    }

    /**
     * A new vector starts at all zeros through setZero.
     */
    public Vector4() {
        setZero();
    }

    /**
     * Same column-major product as multiplyByMatrix.
     */
    public final void applyMatrix(Matrix4 matrix) {
        float tempX = this.x;
        float tempY = this.y;
        float tempZ = this.z;
        float tempW = this.w;
        this.x = (matrix.values[0] * tempX +
                matrix.values[4] * tempY +
                matrix.values[8] * tempZ) +
                matrix.values[12] * tempW;
        this.y = (matrix.values[1] * tempX +
                matrix.values[5] * tempY +
                matrix.values[9] * tempZ) +
                matrix.values[13] * tempW;
        this.z = (matrix.values[2] * tempX +
                matrix.values[6] * tempY +
                matrix.values[10] * tempZ) +
                matrix.values[14] * tempW;
        this.w = (matrix.values[3] * tempX +
                matrix.values[7] * tempY +
                matrix.values[11] * tempZ) +
                matrix.values[15] * tempW;
    }

    /**
     * Same unpacking and channel order as setFromArgb; setFromColor, setFromInt and setFromRgba
     * below match it too.
     */
    public void setFromPacked(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (color >> 24) & 0xFF;
        float f = 0.003921569F;
        setComponents(r * f, g * f, b * f, a * f);
    }

    public void setFromColor(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (color >> 24) & 0xFF;
        float scale = 0.003921569F;
        setComponents(r * scale, g * scale, b * scale, a * scale);
    }

    public void setFromInt(int value) {
        int r = (value >> 16) & 0xFF;
        int g = (value >> 8) & 0xFF;
        int b = value & 0xFF;
        int a = (value >> 24) & 0xFF;
        float scale = 0.003921569F;
        setComponents(r * scale, g * scale, b * scale, a * scale);
    }

    public void setFromRgba(int rgba) {
        int r = (rgba >> 16) & 0xFF;
        int g = (rgba >> 8) & 0xFF;
        int b = rgba & 0xFF;
        int a = (rgba >> 24) & 0xFF;
        float scale = 0.003921569F;
        setComponents(r * scale, g * scale, b * scale, a * scale);
    }

    public void assignFrom(Vector4 other) {
        setComponents(other.x, other.y, other.z, other.w);
    }

    /**
     * Same as scale; scaleAll below is identical as well.
     */
    public final void multiplyScalar(float scalar) {
        this.x = this.x * scalar;
        this.y = this.y * scalar;
        this.z = this.z * scalar;
        this.w = this.w * scalar;
    }

    public final void scaleAll(float scale) {
        this.x = this.x * scale;
        this.y = this.y * scale;
        this.z = this.z * scale;
        this.w = this.w * scale;
    }

    /**
     * Same column-major product as multiplyByMatrix, reading from m.
     */
    public final void transformVector(Matrix4 m) {
        float oldX = this.x;
        float oldY = this.y;
        float oldZ = this.z;
        float oldW = this.w;
        this.x = m.values[0] * oldX +
                m.values[4] * oldY +
                m.values[8] * oldZ +
                m.values[12] * oldW;
        this.y = m.values[1] * oldX +
                m.values[5] * oldY +
                m.values[9] * oldZ +
                m.values[13] * oldW;
        this.z = m.values[2] * oldX +
                m.values[6] * oldY +
                m.values[10] * oldZ +
                m.values[14] * oldW;
        this.w = m.values[3] * oldX +
                m.values[7] * oldY +
                m.values[11] * oldZ +
                m.values[15] * oldW;
    }

    /**
     * Same text as toString.
     */
    public String toText() {
        return String.valueOf(this.x) + "," + this.y + "," + this.z + "," + this.w;
    }

    /**
     * The shared setter behind the four-float constructor, the color unpackers, set, copyFrom and
     * assignFrom.
     */
    public void setComponents(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    /**
     * Same product as multiplyByMatrix.
     */
    public final void mulByMatrix(Matrix4 matrix) {
        float xx = this.x;
        float yy = this.y;
        float zz = this.z;
        float ww = this.w;
        this.x = (matrix.values[0] * xx +
                matrix.values[4] * yy +
                matrix.values[8] * zz) +
                matrix.values[12] * ww;
        this.y = (matrix.values[1] * xx +
                matrix.values[5] * yy +
                matrix.values[9] * zz) +
                matrix.values[13] * ww;
        this.z = (matrix.values[2] * xx +
                matrix.values[6] * yy +
                matrix.values[10] * zz) +
                matrix.values[14] * ww;
        this.w = (matrix.values[3] * xx +
                matrix.values[7] * yy +
                matrix.values[11] * zz) +
                matrix.values[15] * ww;
    }

    /**
     * The four components at once, under the name the ground's draw modes use (as setComponents).
     */
    public void set(float x, float y, float z, float w) {
        setComponents(x, y, z, w);
    }
}
