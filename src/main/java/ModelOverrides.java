/**
 * Model, colour and texture replacements that an NPC carries over its definition.
 */
public class ModelOverrides {
}
