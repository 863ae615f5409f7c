/**
 * An enum constant known by an id, so that it can be found from the id (see
 * {@link EnumLookupCache}).
 */
public interface ShapeKeyed {
   int getShapeType(byte dummy);
}
