/**
 * Values an actor keeps for the scripts that run on it.
 */
public class DataStore {
}
