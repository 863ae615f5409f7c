/**
 * Holds three short arrays and a byte array, with no behaviour.
 */
public class TerrainArrays {

    short[] shorts1;

    short[] shorts2;

    byte[] bytes1;

    short[] shorts3;
}
