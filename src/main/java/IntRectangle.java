/**
 * Holds integer start and end coordinates of a rectangle; the copy constructor duplicates all
 * four.
 */
public class IntRectangle {
    int startX;

    int startY;

    int endX;

    int endY;

    IntRectangle() {
    }

    IntRectangle(IntRectangle other) {
        startX = other.startX;
        startY = other.startY;
        endX = other.endX;
        endY = other.endY;
    }
}
