/**
 * Gives item definitions by id.
 */
public interface ItemSource {
   ItemDefinition getItemDefinition(int id, int dummy);
}
