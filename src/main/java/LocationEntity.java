/**
 * A scene object that stands at a location of the map.
 */
public interface LocationEntity {
}
