/**
 * A node of the render lists that a NodeTester's predicates examine.
 */
public interface RenderNode {
}
