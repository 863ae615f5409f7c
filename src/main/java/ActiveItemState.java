/**
 * The state an ActiveItemProvider hands out (getResourceA, getResourceB). Scripts also reach the
 * active-item handling of a component through this name (ModelConfig.init, StringPair); those
 * component ops are not part of it yet.
 */
public class ActiveItemState {
}
