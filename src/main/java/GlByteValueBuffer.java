/**
 * Wraps a GlBuffer bound to target 34962 and adds a single byte value; every GlVertexBuffer method
 * forwards to one parent call, so several names share each behaviour. The two setters store the
 * low eight bits of the second argument before asking the parent to resize to the first, and they
 * report true without checking anything from that resize. The length getters all return the
 * parent's byte size, and each release-style name ends in the parent's release.
 */
public class GlByteValueBuffer extends GlBuffer implements GlVertexBuffer {
  /**
   * Kept as a byte, so a newValue of 300 is read back as 44 and 200 as -56, because the int
   * getters widen it with sign extension.
   */
  byte value;

  @Override
  public boolean setValueAndFlush(int newSize, int newValue) {
    this.value = (byte) newValue;
    super.resize(newSize);
    return true;
  }

  @Override
  public int getByteSize() {
    return super.getByteSize();
  }

  int getValue() {
    return this.value;
  }

  @Override
  public void release() {
    super.release();
  }

  @Override
  public void unmapBuffer() {
    super.unmap();
  }

  @Override
  public boolean writeData(int offset, int length, long address) {
    return super.writeData(offset, length, address);
  }

  @Override
  public long mapRange(int offset, int length) {
    return super.mapRange(offset, length);
  }

  @Override
  public void unmap() {
    super.unmap();
  }

  @Override
  public void deleteName() {
    super.release();
  }

  @Override
  public long mapRegion(int offset, int length) {
    return super.mapRange(offset, length);
  }

  @Override
  public boolean setValueAndFlushAlt(int newSize, int newValue) {
    this.value = (byte) newValue;
    super.resize(newSize);
    return true;
  }

  @Override
  public int getLength() {
    return super.getByteSize();
  }

  @Override
  public int getStoredSize() {
    return super.getByteSize();
  }

  @Override
  public int getCapacity() {
    return super.getByteSize();
  }

  @Override
  public int getSize() {
    return super.getByteSize();
  }

  @Override
  public boolean writeRange(int offset, int length, long address) {
    return super.writeData(offset, length, address);
  }

  @Override
  public void releaseName() {
    super.release();
  }

  @Override
  public void unmapStorage() {
    super.unmap();
  }

  // 34962 is GL_ARRAY_BUFFER
  GlByteValueBuffer(OpenGLToolkit renderer, boolean dynamic) {
    super(renderer, 34962, dynamic);
  }

  @Override
  public boolean writeSubData(int offset, int length, long address) {
    return super.writeData(offset, length, address);
  }

  int getValueB() {
    return this.value;
  }

  int getValueC() {
    return this.value;
  }

  int getValueD() {
    return this.value;
  }

  // GlVertexBuffer's names for the calls above.
  @Override
  public boolean resize(int size, int stride) {
    // Passes stride as the stored value, so only the low eight bits of stride are kept.
    return setValueAndFlush(size, stride);
  }

  @Override
  public boolean reallocate(int size, int stride) {
    return setValueAndFlushAlt(size, stride);
  }

  @Override
  public void releaseToDevice() {
    release();
  }

  @Override
  public void recycle() {
    deleteName();
  }

  @Override
  public void returnToPool() {
    releaseName();
  }
}
