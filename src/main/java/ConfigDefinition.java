/**
 * A definition decoded from the config archive (PairListConfig is one). It marks the type only;
 * each kind keeps its own fields and decoder.
 */
public interface ConfigDefinition {
}
