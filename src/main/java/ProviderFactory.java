/**
 * Contract of five factory methods that each take a ModelType and an int id and return an
 * ItemPageSource; only createProvider2 adds a byte.
 */
public interface ProviderFactory {

   ItemPageSource createProvider1(ModelType type, int id);

   ItemPageSource createProvider2(ModelType type, int id, byte flag);

   ItemPageSource createProvider3(ModelType type, int id);

   ItemPageSource createProvider4(ModelType type, int id);

   ItemPageSource createProvider5(ModelType type, int id);
}
