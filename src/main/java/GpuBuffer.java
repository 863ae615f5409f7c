/**
 * A buffer in GPU memory that can be locked, written and unlocked by range.
 */
public interface GpuBuffer {
   int getSize();

   int getLength();
}
