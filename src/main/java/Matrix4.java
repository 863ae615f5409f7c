/**
 * Four by four matrix for the graphics toolkits: projections and the products uploaded to the
 * shaders. The sixteen entries are kept column by column, as OpenGL takes them, so entries 12 to
 * 14 hold the translation and a point transforms as p' = M p. Combining methods apply their first
 * argument first.
 */
public class Matrix4 {

   public static final Matrix4 IDENTITY = new Matrix4();

   public float[] values = new float[16];

   public Matrix4() {
      this.setIdentity();
   }

   public Matrix4(Matrix4 other) {
      this.set(other);
   }

   public void setIdentity() {
      for (int index = 0; index < 16; ++index) {
         this.values[index] = 0.0F;
      }

      this.values[0] = 1.0F;
      this.values[5] = 1.0F;
      this.values[10] = 1.0F;
      this.values[15] = 1.0F;
   }

   public void set(Matrix4 other) {
      System.arraycopy(other.values, 0, this.values, 0, 16);
   }

   /**
    * Becomes the affine transform, with a last row of 0, 0, 0, 1.
    */
   public void setFrom(Matrix42 other) {
      float[] e = this.values;
      e[0] = other.m00;
      e[1] = other.m10;
      e[2] = other.m20;
      e[3] = 0.0F;
      e[4] = other.m01;
      e[5] = other.m11;
      e[6] = other.m21;
      e[7] = 0.0F;
      e[8] = other.m02;
      e[9] = other.m12;
      e[10] = other.m22;
      e[11] = 0.0F;
      e[12] = other.m03;
      e[13] = other.m13;
      e[14] = other.m23;
      e[15] = 1.0F;
   }

   public void set(Matrix42 other) {
      this.setFrom(other);
   }

   public void load(Matrix42 other) {
      this.setFrom(other);
   }

   /**
    * Becomes first followed by second: the product second * first.
    */
   public void setProduct(Matrix4 first, Matrix4 second) {
      float[] a = second.values;
      float[] b = first.values;
      float[] result = new float[16];

      for (int column = 0; column < 4; ++column) {
         for (int row = 0; row < 4; ++row) {
            float sum = 0.0F;

            for (int k = 0; k < 4; ++k) {
               sum += a[k * 4 + row] * b[column * 4 + k];
            }

            result[column * 4 + row] = sum;
         }
      }

      System.arraycopy(result, 0, this.values, 0, 16);
   }

   public void multiply(Matrix4 first, Matrix4 second) {
      this.setProduct(first, second);
   }

   /**
    * Becomes a scale of the four coordinates.
    */
   public void setScale(float x, float y, float z, float w) {
      this.setIdentity();
      this.values[0] = x;
      this.values[5] = y;
      this.values[10] = z;
      this.values[15] = w;
   }

   /**
    * Moves the result of the transform by (x, y, z).
    */
   public void translate(float x, float y, float z) {
      float[] e = this.values;

      for (int column = 0; column < 4; ++column) {
         float w = e[column * 4 + 3];
         e[column * 4] += x * w;
         e[column * 4 + 1] += y * w;
         e[column * 4 + 2] += z * w;
      }
   }

   /**
    * Becomes a perspective projection looking down +z, with the horizontal and vertical fields of
    * view in radians; depth maps near to -1 and far to 1.
    */
   public void setPerspective(float near, float far, float fieldX, float fieldY) {
      float[] e = this.values;

      for (int index = 0; index < 16; ++index) {
         e[index] = 0.0F;
      }

      e[0] = (float) (1.0D / Math.tan(fieldX / 2.0F));
      e[5] = (float) (1.0D / Math.tan(fieldY / 2.0F));
      e[10] = (far + near) / (far - near);
      e[11] = 1.0F;
      e[14] = -2.0F * far * near / (far - near);
   }

   /**
    * Becomes the projection of the software renderer: a point (x, y, z) lands on pixel
    * (centreX + scaleX * x / z, centreY + scaleY * y / z) of a width by height target, y growing
    * downwards; depth maps near to -1 and far to 1. unit, the fixed-point scale of the software
    * renderer, is already part of scaleX and scaleY.
    */
   public void setPerspective(int centreX, int centreY, int scaleX, int scaleY, float near, float far, int width, int height, float unit) {
      this.configure(centreX, centreY, scaleX, scaleY, near, far, width, height);
   }

   /**
    * Becomes an orthographic projection of a square span units across, looking down +z; depth maps
    * near to -1 and far to 1.
    */
   public void setOrthographic(float near, float far, int span) {
      float[] e = this.values;

      for (int index = 0; index < 16; ++index) {
         e[index] = 0.0F;
      }

      e[0] = 2.0F / span;
      e[5] = 2.0F / span;
      e[10] = 2.0F / (far - near);
      e[14] = -(far + near) / (far - near);
      e[15] = 1.0F;
   }

   /**
    * Transforms the point held in the first three entries of vector, in place, dividing by the
    * resulting w.
    */
   public void readVector(float[] vector) {
      float[] e = this.values;
      float x = vector[0];
      float y = vector[1];
      float z = vector[2];
      float w = e[3] * x + e[7] * y + e[11] * z + e[15];
      if (w == 0.0F) {
         w = 1.0F;
      }

      vector[0] = (e[0] * x + e[4] * y + e[8] * z + e[12]) / w;
      vector[1] = (e[1] * x + e[5] * y + e[9] * z + e[13]) / w;
      vector[2] = (e[2] * x + e[6] * y + e[10] * z + e[14]) / w;
   }

   /**
    * The entries row by row, as Direct3D constant registers take them, written into out (16
    * floats) and returned.
    */
   public float[] toFloats(float[] out) {
      for (int row = 0; row < 4; ++row) {
         for (int column = 0; column < 4; ++column) {
            out[row * 4 + column] = this.values[column * 4 + row];
         }
      }

      return out;
   }

   /**
    * The first two rows, as toFloats gives them, written into out (8 floats) and returned.
    */
   public float[] toFloatsPartial(float[] out) {
      for (int row = 0; row < 2; ++row) {
         for (int column = 0; column < 4; ++column) {
            out[row * 4 + column] = this.values[column * 4 + row];
         }
      }

      return out;
   }

   /**
    * Takes the point (x, y, z, 1) back through the transform: writes the inverse matrix times it
    * into the four entries of out, without dividing by w. A matrix without inverse leaves out
    * as it was.
    */
   public void unproject(float x, float y, float z, float[] out) {
      float[] inverse = new float[16];
      if (!invert(this.values, inverse)) {
         return;
      }

      for (int row = 0; row < 4; ++row) {
         out[row] = inverse[row] * x + inverse[4 + row] * y + inverse[8 + row] * z + inverse[12 + row];
      }
   }

   /**
    * Writes the inverse of the column-major 4x4 matrix m into result, by Gauss-Jordan
    * elimination with partial pivoting; false when m has no inverse.
    */
   static boolean invert(float[] m, float[] result) {
      double[][] work = new double[4][8];

      for (int row = 0; row < 4; ++row) {
         for (int column = 0; column < 4; ++column) {
            work[row][column] = m[column * 4 + row];
         }

         work[row][4 + row] = 1.0D;
      }

      for (int column = 0; column < 4; ++column) {
         int pivot = column;

         for (int row = column + 1; row < 4; ++row) {
            if (Math.abs(work[row][column]) > Math.abs(work[pivot][column])) {
               pivot = row;
            }
         }

         if (Math.abs(work[pivot][column]) < 1.0E-12D) {
            return false;
         }

         double[] swap = work[pivot];
         work[pivot] = work[column];
         work[column] = swap;
         double scale = work[column][column];

         for (int k = 0; k < 8; ++k) {
            work[column][k] /= scale;
         }

         for (int row = 0; row < 4; ++row) {
            if (row != column && work[row][column] != 0.0D) {
               double factor = work[row][column];

               for (int k = 0; k < 8; ++k) {
                  work[row][k] -= factor * work[column][k];
               }
            }
         }
      }

      for (int row = 0; row < 4; ++row) {
         for (int column = 0; column < 4; ++column) {
            result[column * 4 + row] = (float) work[row][4 + column];
         }
      }

      return true;
   }

   /**
    * Copies the sixteen values, in their stored column-major order (as OpenGL loads them),
    * into out and returns out.
    */
   public float[] copyTo(float[] out) {
      System.arraycopy(this.values, 0, out, 0, 16);
      return out;
   }

   /**
    * Becomes a scale by (scaleX, scaleY, 1), then a turn about the z axis by angle (16384 units
    * to the circle), then a move by (x, y, z).
    */
   public void setTransform(short angle, int scaleX, int scaleY, float x, float y, float z) {
      double radians = (double) angle * Math.PI * 2.0 / 16384.0;
      float cos = (float) Math.cos(radians);
      float sin = (float) Math.sin(radians);
      this.setIdentity();
      float[] e = this.values;
      e[0] = cos * (float) scaleX;
      e[1] = sin * (float) scaleX;
      e[4] = -sin * (float) scaleY;
      e[5] = cos * (float) scaleY;
      e[12] = x;
      e[13] = y;
      e[14] = z;
   }

   /**
    * Becomes this transform followed by next.
    */
   public void multiply(Matrix4 next) {
      this.setProduct(this, next);
   }

   /**
    * Writes the direction (x, y, z) sent through the matrix, without the translation, into the
    * first three entries of out.
    */
   public void transformVector(float x, float y, float z, float[] out) {
      float[] e = this.values;
      float rx = e[0] * x + e[4] * y + e[8] * z;
      float ry = e[1] * x + e[5] * y + e[9] * z;
      float rz = e[2] * x + e[6] * y + e[10] * z;
      out[0] = rx;
      out[1] = ry;
      out[2] = rz;
   }

   /**
    * The same as transformVector.
    */
   public void transformDirectionTo(float x, float y, float z, float[] out) {
      this.transformVector(x, y, z, out);
   }

   /**
    * Writes the point (x, y, z) sent through the matrix, translation included, into the first
    * three entries of out; out may be the array the coordinates were read from.
    */
   public void transformPointTo(float x, float y, float z, float[] out) {
      float[] e = this.values;
      this.transformVector(x, y, z, out);
      out[0] += e[12];
      out[1] += e[13];
      out[2] += e[14];
   }

   /**
    * The software renderer's projection as setPerspective(int, int, int, int, ...) makes it, with
    * the scales as floats (the benchmark's 512 units). Clip y grows downwards as screen y does:
    * the hover check (EntityDefinitionCache.updateHoverTargets) turns screen y into 2 * y / height - 1.
    */
   public void configure(int centreX, int centreY, float scaleX, float scaleY, float near, float far, int width, int height) {
      float[] e = this.values;

      for (int index = 0; index < 16; ++index) {
         e[index] = 0.0F;
      }

      e[0] = 2.0F * scaleX / width;
      e[5] = 2.0F * scaleY / height;
      e[8] = 2.0F * centreX / width - 1.0F;
      e[9] = 2.0F * centreY / height - 1.0F;
      e[10] = (far + near) / (far - near);
      e[11] = 1.0F;
      e[14] = -2.0F * far * near / (far - near);
   }

   /**
    * Becomes its own inverse; a singular matrix is left as it was.
    */
   public void invert() {
      float[] inverse = new float[16];
      if (invert(this.values, inverse)) {
         System.arraycopy(inverse, 0, this.values, 0, 16);
      }
   }

   /**
    * The projection and the view that update combines, kept by setProjection and setView (null
    * until first set).
    */
   Matrix4 projectionPart;
   Matrix4 viewPart;

   public void setProjection(Matrix4 projection) {
      if (this.projectionPart == null) {
         this.projectionPart = new Matrix4();
      }
      this.projectionPart.set(projection);
   }

   public void setView(Matrix42 view) {
      if (this.viewPart == null) {
         this.viewPart = new Matrix4();
      }
      this.viewPart.setFrom(view);
   }

   /**
    * Becomes the view followed by the projection, so that unproject takes clip coordinates back to
    * the world (the pick ray of the hover check).
    */
   public void update() {
      this.setProduct(this.viewPart, this.projectionPart);
   }
}
