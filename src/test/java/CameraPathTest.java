/*
 * Builds a cubic Bezier segment whose four control points sit evenly along the x axis. It then
 * checks the segment's arc length and how a distance along it maps back to a curve parameter.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The Bezier segments that camera paths are made of: length and distance-to-parameter mapping.
 */
class CameraPathTest {
   static BezierCurve straightLine(float length) {
      BezierCurve curve = new BezierCurve();
      for (int i = 0; i < 4; i++) {
         // The points land at 0, L/3, 2L/3 and L; for 300 that is 0, 100, 200 and 300, giving a
         // straight, evenly spaced segment.
         curve.setControlPoint(i, new Vector3(length * i / 3, 0.0F, 0.0F));
      }
      return curve;
   }

   @Test
   void straightSegmentIsAsLongAsItsEnds() {
      assertEquals(300.0F, straightLine(300.0F).getLength(), 0.5F);
   }

   @Test
   void distancesClampToTheEndsAndHalfwayIsTheMiddle() {
      BezierCurve curve = straightLine(300.0F);
      assertEquals(0.0F, curve.lengthToParameter(-5.0F));
      assertEquals(1.0F, curve.lengthToParameter(1000.0F));
      assertEquals(150.0F, curve.evaluate(curve.lengthToParameter(150.0F)).x, 2.0F);
   }
}
