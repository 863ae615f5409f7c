/**
 * The lighting that component models are built with, kept encoded (times -245985673).
 */
public final class ModelSettingsNode {
   public static int lightingValue;
}
