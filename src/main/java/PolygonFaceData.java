/**
 * Holds one face: four vertex indices, an id defaulting to -1, priority and texture.
 */
public class PolygonFaceData {

    short vertexA;
    short vertexB;
    short vertexC;
    short vertexD;
    int faceId = -1;
    byte priority;
    short texture;
}
