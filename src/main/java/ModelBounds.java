/**
 * The bounds of an entity's model, where an entity provides them.
 */
public class ModelBounds {
}
