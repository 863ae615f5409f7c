/**
 * Data a toolkit's model derives once and keeps for reuse: Model.ga hands it out, taking the
 * previous one back so it can be filled again. Each toolkit's models use a kind of their own.
 */
public abstract class ModelNode {
}
