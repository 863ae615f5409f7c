/**
 * Holds the item definition loader that the ground item piles build their models from.
 */
public class Definitions {

   public static ItemDefinitionCache itemLoader;
}
