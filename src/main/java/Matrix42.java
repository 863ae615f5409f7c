/**
 * Affine transform of three rows and four columns: a 3x3 rotation and scale part (m00 to m22)
 * and the translation (m03, m13, m23). A point transforms as x' = m00 x + m01 y + m02 z + m03,
 * and likewise for y' and z'. The methods that combine a step with the transform apply the step
 * after it.
 */
public class Matrix42 {

   public static final Matrix42 IDENTITY = new Matrix42();

   public float m00;
   public float m01;
   public float m02;
   public float m03;
   public float m10;
   public float m11;
   public float m12;
   public float m13;
   public float m20;
   public float m21;
   public float m22;
   public float m23;

   public Matrix42() {
      this.setIdentity();
   }

   public Matrix42(Matrix42 other) {
      this.set(other);
   }

   public void setIdentity() {
      this.m00 = 1.0F;
      this.m01 = 0.0F;
      this.m02 = 0.0F;
      this.m03 = 0.0F;
      this.m10 = 0.0F;
      this.m11 = 1.0F;
      this.m12 = 0.0F;
      this.m13 = 0.0F;
      this.m20 = 0.0F;
      this.m21 = 0.0F;
      this.m22 = 1.0F;
      this.m23 = 0.0F;
   }

   public void set(Matrix42 other) {
      this.m00 = other.m00;
      this.m01 = other.m01;
      this.m02 = other.m02;
      this.m03 = other.m03;
      this.m10 = other.m10;
      this.m11 = other.m11;
      this.m12 = other.m12;
      this.m13 = other.m13;
      this.m20 = other.m20;
      this.m21 = other.m21;
      this.m22 = other.m22;
      this.m23 = other.m23;
   }

   public void copyFrom(Matrix42 other) {
      this.set(other);
   }

   /**
    * Sets the rotation part from its three rows and clears the translation.
    */
   public void setRotation(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21, float m22) {
      this.m00 = m00;
      this.m01 = m01;
      this.m02 = m02;
      this.m03 = 0.0F;
      this.m10 = m10;
      this.m11 = m11;
      this.m12 = m12;
      this.m13 = 0.0F;
      this.m20 = m20;
      this.m21 = m21;
      this.m22 = m22;
      this.m23 = 0.0F;
   }

   /**
    * Becomes a scale along the three axes.
    */
   public void setScale(float x, float y, float z) {
      this.setIdentity();
      this.m00 = x;
      this.m11 = y;
      this.m22 = z;
   }

   /**
    * Becomes a plain translation.
    */
   public void setTranslation(float x, float y, float z) {
      this.setIdentity();
      this.m03 = x;
      this.m13 = y;
      this.m23 = z;
   }

   public void translate(float x, float y, float z) {
      this.m03 += x;
      this.m13 += y;
      this.m23 += z;
   }

   public void translate(int x, int y, int z) {
      this.translate((float) x, (float) y, (float) z);
   }

   /**
    * Scales the result of the transform along the three axes.
    */
   public void scale(float x, float y, float z) {
      this.m00 *= x;
      this.m01 *= x;
      this.m02 *= x;
      this.m03 *= x;
      this.m10 *= y;
      this.m11 *= y;
      this.m12 *= y;
      this.m13 *= y;
      this.m20 *= z;
      this.m21 *= z;
      this.m22 *= z;
      this.m23 *= z;
   }

   /**
    * Rotates the result of the transform by angle radians about the axis (x, y, z), which must be
    * of unit length.
    */
   public void rotate(float x, float y, float z, float angle) {
      float cos = (float) Math.cos(angle);
      float sin = (float) Math.sin(angle);
      float rest = 1.0F - cos;
      float r00 = cos + x * x * rest;
      float r01 = x * y * rest - z * sin;
      float r02 = x * z * rest + y * sin;
      float r10 = y * x * rest + z * sin;
      float r11 = cos + y * y * rest;
      float r12 = y * z * rest - x * sin;
      float r20 = z * x * rest - y * sin;
      float r21 = z * y * rest + x * sin;
      float r22 = cos + z * z * rest;
      this.premultiply(r00, r01, r02, r10, r11, r12, r20, r21, r22);
   }

   void premultiply(float r00, float r01, float r02, float r10, float r11, float r12, float r20, float r21, float r22) {
      float a00 = r00 * this.m00 + r01 * this.m10 + r02 * this.m20;
      float a01 = r00 * this.m01 + r01 * this.m11 + r02 * this.m21;
      float a02 = r00 * this.m02 + r01 * this.m12 + r02 * this.m22;
      float a03 = r00 * this.m03 + r01 * this.m13 + r02 * this.m23;
      float a10 = r10 * this.m00 + r11 * this.m10 + r12 * this.m20;
      float a11 = r10 * this.m01 + r11 * this.m11 + r12 * this.m21;
      float a12 = r10 * this.m02 + r11 * this.m12 + r12 * this.m22;
      float a13 = r10 * this.m03 + r11 * this.m13 + r12 * this.m23;
      float a20 = r20 * this.m00 + r21 * this.m10 + r22 * this.m20;
      float a21 = r20 * this.m01 + r21 * this.m11 + r22 * this.m21;
      float a22 = r20 * this.m02 + r21 * this.m12 + r22 * this.m22;
      float a23 = r20 * this.m03 + r21 * this.m13 + r22 * this.m23;
      this.m00 = a00;
      this.m01 = a01;
      this.m02 = a02;
      this.m03 = a03;
      this.m10 = a10;
      this.m11 = a11;
      this.m12 = a12;
      this.m13 = a13;
      this.m20 = a20;
      this.m21 = a21;
      this.m22 = a22;
      this.m23 = a23;
   }

   /**
    * Becomes the view transform of an eye at (eyeX, eyeY, eyeZ) looking at the target, with the
    * given up direction: the target ends on the +z axis and up in the y-z plane.
    */
   public void lookAt(float eyeX, float eyeY, float eyeZ, float targetX, float targetY, float targetZ, float upX, float upY, float upZ) {
      float forwardX = targetX - eyeX;
      float forwardY = targetY - eyeY;
      float forwardZ = targetZ - eyeZ;
      float length = (float) Math.sqrt(forwardX * forwardX + forwardY * forwardY + forwardZ * forwardZ);
      forwardX /= length;
      forwardY /= length;
      forwardZ /= length;
      float sideX = upY * forwardZ - upZ * forwardY;
      float sideY = upZ * forwardX - upX * forwardZ;
      float sideZ = upX * forwardY - upY * forwardX;
      length = (float) Math.sqrt(sideX * sideX + sideY * sideY + sideZ * sideZ);
      sideX /= length;
      sideY /= length;
      sideZ /= length;
      float topX = forwardY * sideZ - forwardZ * sideY;
      float topY = forwardZ * sideX - forwardX * sideZ;
      float topZ = forwardX * sideY - forwardY * sideX;
      this.m00 = sideX;
      this.m01 = sideY;
      this.m02 = sideZ;
      this.m03 = -(sideX * eyeX + sideY * eyeY + sideZ * eyeZ);
      this.m10 = topX;
      this.m11 = topY;
      this.m12 = topZ;
      this.m13 = -(topX * eyeX + topY * eyeY + topZ * eyeZ);
      this.m20 = forwardX;
      this.m21 = forwardY;
      this.m22 = forwardZ;
      this.m23 = -(forwardX * eyeX + forwardY * eyeY + forwardZ * eyeZ);
   }

   /**
    * Transforms the point held in the first three entries of vector, in place.
    */
   public void transformPoint(float[] vector) {
      float x = vector[0];
      float y = vector[1];
      float z = vector[2];
      vector[0] = this.m00 * x + this.m01 * y + this.m02 * z + this.m03;
      vector[1] = this.m10 * x + this.m11 * y + this.m12 * z + this.m13;
      vector[2] = this.m20 * x + this.m21 * y + this.m22 * z + this.m23;
   }

   /**
    * Transforms the direction held in the first three entries of vector, in place; the
    * translation does not apply.
    */
   public void transformDirection(float[] vector) {
      float x = vector[0];
      float y = vector[1];
      float z = vector[2];
      vector[0] = this.m00 * x + this.m01 * y + this.m02 * z;
      vector[1] = this.m10 * x + this.m11 * y + this.m12 * z;
      vector[2] = this.m20 * x + this.m21 * y + this.m22 * z;
   }

   /**
    * Writes the translation (m03, m13, m23) into the first three entries of out.
    */
   public void getTranslation(float[] out) {
      out[0] = this.m03;
      out[1] = this.m13;
      out[2] = this.m23;
   }

   /**
    * Becomes the placement's turn followed by its translation.
    */
   public void setTransform(Position placement) {
      Quaternion rotation = placement.rotation;
      float x = rotation.x;
      float y = rotation.y;
      float z = rotation.z;
      float w = rotation.w;
      this.setRotation(1.0F - 2.0F * (y * y + z * z), 2.0F * (x * y - z * w), 2.0F * (x * z + y * w),
            2.0F * (x * y + z * w), 1.0F - 2.0F * (x * x + z * z), 2.0F * (y * z - x * w),
            2.0F * (x * z - y * w), 2.0F * (y * z + x * w), 1.0F - 2.0F * (x * x + y * y));
      Vector3 translation = placement.position;
      this.translate(translation.x, translation.y, translation.z);
   }

   /**
    * Becomes a rotation of angle radians about the axis (x, y, z), which must be of unit length,
    * with no translation.
    */
   public void setAxisRotation(float x, float y, float z, float angle) {
      this.setIdentity();
      this.rotate(x, y, z, angle);
   }

   /**
    * Becomes first followed by second: a point goes through first, then through second. Either
    * may be this matrix.
    */
   public void multiply(Matrix42 first, Matrix42 second) {
      float a00 = first.m00, a01 = first.m01, a02 = first.m02, a03 = first.m03;
      float a10 = first.m10, a11 = first.m11, a12 = first.m12, a13 = first.m13;
      float a20 = first.m20, a21 = first.m21, a22 = first.m22, a23 = first.m23;
      this.set(second);
      this.premultiplyOnto(a00, a01, a02, a03, a10, a11, a12, a13, a20, a21, a22, a23);
   }

   // this = this (applied second) after the given affine transform (applied first).
   void premultiplyOnto(float a00, float a01, float a02, float a03, float a10, float a11, float a12, float a13, float a20, float a21, float a22, float a23) {
      float b00 = this.m00, b01 = this.m01, b02 = this.m02, b03 = this.m03;
      float b10 = this.m10, b11 = this.m11, b12 = this.m12, b13 = this.m13;
      float b20 = this.m20, b21 = this.m21, b22 = this.m22, b23 = this.m23;
      this.m00 = b00 * a00 + b01 * a10 + b02 * a20;
      this.m01 = b00 * a01 + b01 * a11 + b02 * a21;
      this.m02 = b00 * a02 + b01 * a12 + b02 * a22;
      this.m03 = b00 * a03 + b01 * a13 + b02 * a23 + b03;
      this.m10 = b10 * a00 + b11 * a10 + b12 * a20;
      this.m11 = b10 * a01 + b11 * a11 + b12 * a21;
      this.m12 = b10 * a02 + b11 * a12 + b12 * a22;
      this.m13 = b10 * a03 + b11 * a13 + b12 * a23 + b13;
      this.m20 = b20 * a00 + b21 * a10 + b22 * a20;
      this.m21 = b20 * a01 + b21 * a11 + b22 * a21;
      this.m22 = b20 * a02 + b21 * a12 + b22 * a22;
      this.m23 = b20 * a03 + b21 * a13 + b22 * a23 + b23;
   }
}
