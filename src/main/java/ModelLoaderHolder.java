/**
 * Holds the loader of sequence definitions, which LoadingStateManager creates once the archives
 * it reads are open.
 */
public class ModelLoaderHolder {
	public static ModelLoader modelLoader;
}
