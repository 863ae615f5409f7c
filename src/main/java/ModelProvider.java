/**
 * Marks the things that build their look from cached models (composite model definitions, locs),
 * so code that waits for models can treat them alike.
 */
public interface ModelProvider {
}
