package belrebex.memory;

/**
 * A block of native memory data can be read from: its address and length in bytes.
 */
public interface Source {
	long getAddress();

	int getLength();
}
