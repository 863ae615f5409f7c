/**
 * Marks the scene entities that MatchableMatcher accepts.
 */
public interface Matchable {
}
