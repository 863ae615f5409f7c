/**
 * Plain holder of one mesh's vertex coordinates and its per-face types, alphas, colours and
 * indices.
 */
public class MeshData {

    short[] vertexXs;
    short faceCount;
    short[] vertexYs;
    short[] vertexZs;
    short[] faceTypes;
    short[] faceAlphas;
    int[] faceColors;
    short[] faceIndicesA;
    byte priority;
    short textureId;
    int[] skinIds;

}
