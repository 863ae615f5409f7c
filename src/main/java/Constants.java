/**
 * Holds one static zero byte; the constructor always throws, so nothing instantiates it.
 */
public class Constants {

	public static final byte zeroByte = 0;

	private Constants() throws Throwable {
		throw new Error();
	}
}
