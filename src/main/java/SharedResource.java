/**
 * A resource that the entity registry shares with the camera filters.
 */
public class SharedResource {
}
