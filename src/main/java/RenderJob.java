/**
 * Base for a post-processing job run by a HardwareRenderer. Subclasses supply sizing, binding,
 * support checks, and the per-pass prepare and update calls, which take a region, a source
 * texture, a depth buffer and a target. canRender and isAvailable both defer to checkSupport, and
 * isInitialized and isReady both report the initialized flag, which nothing here sets. By default
 * priority, step and scale are one, offset, index and base are zero, and reset and dispose do
 * nothing.
 */
public abstract class RenderJob {

	protected HardwareRenderer context;
	boolean initialized;
	/**
	 * True while the job is listed in a post-processing batch (GlRenderBatch).
	 */
	boolean inList;

	abstract void setSize(int width, int height);

	abstract boolean isLoaded();

	abstract boolean isDirty();

	boolean canRender() {
		return checkSupport();
	}

	abstract void bind();

	RenderJob(HardwareRenderer owner) {
		this.context = owner;
	}

	abstract void prepare(int pass, RenderTarget region, TextureHandle source, Buffer depth, TextureHandle target);

	abstract void setSlot(int slot);

	int getPriority() {
		return 1;
	}

	abstract void setLevel(int level);

	boolean isInitialized() {
		return initialized;
	}

	int getOffset() {
		return 0;
	}

	abstract boolean isEnabled();

	abstract boolean checkSupport();

	/**
	 * Do-nothing anyway..
	 */
	void reset() {
	}

	abstract void flush();

	abstract void begin();

	abstract void end();

	abstract void release();

	abstract boolean isValid();

	abstract void setRange(int start, int end);

	abstract void setOffset(int x, int y);

	abstract void setStride(int stride, int count);

	abstract void update(int pass, RenderTarget region, TextureHandle source, Buffer depth, TextureHandle target);

	abstract void setCount(int count);

	int getStep() {
		return 1;
	}

	boolean isReady() {
		return initialized;
	}

	boolean isAvailable() {
		return checkSupport();
	}

	int getIndex() {
		return 0;
	}

	int getBase() {
		return 0;
	}

	int getScale() {
		return 1;
	}

	void dispose() {
	}
}
