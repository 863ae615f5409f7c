/*
 * Wraps one OpenGL framebuffer object that holds up to four colour attachments and one depth
 * attachment, each supplied as a FramebufferAttachment. Every setter checks that a new attachment
 * matches the size fixed by the first one, records it in colorAttachments or depthAttachment and
 * in attachedMask, and then acts in one of two ways: it attaches at once when this target is the
 * context's current target, or it marks the change in dirtyMask. canPause and canSkip bind the
 * framebuffer and replay the marked changes, so edits made while another target is current take
 * effect on the next bind. The blit methods copy regions from this framebuffer into the current
 * target. getState, start, stop and finalize each return the framebuffer id to the context.
 */
import jaggl.OpenGL;

public class OpenGLRenderTarget extends HardwareRenderTarget {
	/**
	 * Holds the shared size of every attachment, together with width. The first attachment added
	 * sets it, and it is reset to 0 when the last attachment of any kind is removed.
	 */
	int height;
	/**
	 * Marks the depth attachment in attachedMask and dirtyMask, above the colour bits 1, 2, 4 and
	 * 8 used by slots 0 to 3.
	 */
	static final int DEPTH_FLAG = 16;
	/**
	 * Holds the name from glGenFramebuffersEXT, and becomes 0 after release, so later release
	 * calls skip it.
	 */
	int framebufferId;
	int width;
	/**
	 * Indexed by slot, so valid slots are 0 to 3; a null entry is detached when its slot is
	 * flushed.
	 */
	FramebufferAttachment[] colorAttachments = new FramebufferAttachment[4];
	// Bits 0-3 stand for the colour attachment slots, DEPTH_FLAG for the depth attachment
	int attachedMask;
	/**
	 * Records the attachments changed while another target was current, using the same bits as
	 * attachedMask; canPause and canSkip clear it once they have reattached those slots.
	 */
	int dirtyMask;
	FramebufferAttachment depthAttachment;
	OpenGLToolkit context;
	
	@Override
	public int getWidth() {
		return width;
	}
	
	@Override
	public int getPriority() {
		return width;
	}
	
	@Override
	public int getStatus() {
		return height;
	}
	
	@Override
	public void setTexture(int slot, FramebufferAttachment texture) {
		// Slot 0 gives bit 1 and slot 3 gives bit 8.
		int bit = 1 << slot;
		FramebufferAttachment attachment = (FramebufferAttachment) texture;
		if (texture != null) {
			if (attachedMask != 0) {
				// Every attachment must match the size already fixed; with 512x256 attached,
				// adding a 256x256 texture throws.
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				// The target is empty here, so this attachment fixes the size before releaseSelf
				// is called.
				height = attachment.getHeight();
				width = attachment.getWidth();
				releaseSelf();
			}
			attachedMask |= bit;
			colorAttachments[slot] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[slot] = null;
			// Once nothing is attached, the size is reset so the next attachment can set a new
			// one.
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		// Attaching acts on the bound framebuffer, so it happens now only when this target is
		// current; otherwise the slot waits in dirtyMask.
		if (this == context.getCurrentTarget()) {
			rebindColorAttachment(slot);
		} else dirtyMask |= bit;
	}

	@Override
	public void setBuffer(Buffer buffer) {
		FramebufferAttachment attachment = (FramebufferAttachment) buffer;
		if (buffer != null) {
			if (attachedMask != 0) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				releaseSelf();
			}
			attachedMask |= DEPTH_FLAG;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~DEPTH_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget()) flushDepthAttachment();
		else dirtyMask |= DEPTH_FLAG;
	}
	
	@Override
	public int getX() {
		return height;
	}
	
	/**
	 * Attaches the slot's texture at point 36064 + slot, or clears that point with a zero
	 * renderbuffer when the slot is empty.
	 */
	void bindColorAttachment(int slot) {
		FramebufferAttachment attachment = colorAttachments[slot];
		if (attachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + slot, 36161, 0);
		} else attachment.attachColorTarget(36064 + slot);
	}
	
	@Override
	public boolean isReady() {
		// Checks whichever framebuffer is bound and returns true only for status 36053.
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status == 36053) return true;
		return false;
	}
	
	@Override
	public void swapBuffer(Buffer buffer) {
		FramebufferAttachment attachment = (FramebufferAttachment) buffer;
		if (buffer != null) {
			if (attachedMask != 0) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				releaseSelf();
			}
			attachedMask |= DEPTH_FLAG;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~DEPTH_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget()) flushDepthAttachment();
		else dirtyMask |= DEPTH_FLAG;
	}
	
	@Override
	boolean isDone() {
		// Binds the default framebuffer 0, which leaves this one unbound; the method always
		// returns true.
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}
	
	@Override
	public void drawRegion(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		// Uses a non-short-circuit OR, and nothing is blitted when neither flag is set.
		if (copyColor | copyDepth) {
			int sourceHeight = height;
			int targetHeight = context.getCurrentTarget().getStatus();
			int mask = 0;
			// Each requested part adds its own bit to the blit mask.
			if (copyDepth) mask |= 256;
			if (copyColor) mask |= 16384;
			// Y coordinates are flipped to bottom-up framebuffer space
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			// With height 600, srcY 10 and regionHeight 100, the source rows run from 490 to 590;
			// the destination rows are flipped the same way using targetHeight.
			OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - regionHeight, srcX + regionWidth, sourceHeight - srcY, dstX, targetHeight - dstY - regionHeight, dstX + regionWidth, targetHeight - dstY, mask, 9728);
			// Resets the read binding to 0 so later reads no longer come from this framebuffer.
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}
	
	/**
	 * Used by the colour setters and by canPause and canSkip to reattach one slot on the bound
	 * framebuffer.
	 */
	void rebindColorAttachment(int slot) {
		FramebufferAttachment attachment = colorAttachments[slot];
		if (attachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + slot, 36161, 0);
		} else attachment.attachColorTarget(36064 + slot);
	}
	
	@Override
	public void finalize() throws Throwable {
		// Releases the framebuffer id through getState after the superclass finalizer has run.
		super.finalize();
		getState();
	}
	
	@Override
	public void setSource(int slot, FramebufferAttachment source) {
		int bit = 1 << slot;
		FramebufferAttachment attachment = (FramebufferAttachment) source;
		if (source != null) {
			if (attachedMask != 0) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				releaseSelf();
			}
			attachedMask |= bit;
			colorAttachments[slot] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[slot] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget()) {
			rebindColorAttachment(slot);
		} else dirtyMask |= bit;
	}
	
	@Override
	boolean canSkip() {
		// Binds this framebuffer first, because the reattach calls below act on whatever is bound.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int slot = 0; slot < 4; slot++) {
			// Reattaches only the slots whose bits are set; dirtyMask 18 (binary 10010) reattaches
			// slot 1 and the depth attachment.
			if ((dirtyMask & 1 << slot) != 0) rebindColorAttachment(slot);
		}
		if ((dirtyMask & DEPTH_FLAG) != 0) flushDepthAttachment();
		// Cleared after every flush so each deferred change is applied once.
		dirtyMask = 0;
		// Returns the superclass's canPause result.
		return super.canPause();
	}
	
	@Override
	public int getY() {
		return height;
	}
	
	@Override
	public void attachBuffer(Buffer buffer) {
		FramebufferAttachment attachment = (FramebufferAttachment) buffer;
		if (buffer != null) {
			if (attachedMask != 0) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				releaseSelf();
			}
			attachedMask |= DEPTH_FLAG;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~DEPTH_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget()) flushDepthAttachment();
		else dirtyMask |= DEPTH_FLAG;
	}
	
	@Override
	public void bindTexture(int slot, FramebufferAttachment texture) {
		int bit = 1 << slot;
		FramebufferAttachment attachment = (FramebufferAttachment) texture;
		if (texture != null) {
			if (attachedMask != 0) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				releaseSelf();
			}
			attachedMask |= bit;
			colorAttachments[slot] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[slot] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget()) {
			rebindColorAttachment(slot);
		} else dirtyMask |= bit;
	}
	
	@Override
	public void clearSlot(int slot, FramebufferAttachment texture) {
		int bit = 1 << slot;
		FramebufferAttachment attachment = (FramebufferAttachment) texture;
		if (texture != null) {
			if (attachedMask != 0) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				releaseSelf();
			}
			attachedMask |= bit;
			colorAttachments[slot] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[slot] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget()) {
			rebindColorAttachment(slot);
		} else dirtyMask |= bit;
	}
	
	void refreshColorAttachment(int slot) {
		FramebufferAttachment attachment = colorAttachments[slot];
		if (attachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + slot, 36161, 0);
		} else attachment.attachColorTarget(36064 + slot);
	}
	
	@Override
	public void setSlot(int slot, FramebufferAttachment texture) {
		int bit = 1 << slot;
		FramebufferAttachment attachment = (FramebufferAttachment) texture;
		if (texture != null) {
			if (attachedMask != 0) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				releaseSelf();
			}
			attachedMask |= bit;
			colorAttachments[slot] = attachment;
		} else {
			attachedMask &= ~bit;
			colorAttachments[slot] = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget()) {
			rebindColorAttachment(slot);
		} else dirtyMask |= bit;
	}
	
	@Override
	public void attachColorSlot(Buffer buffer) {
		FramebufferAttachment attachment = (FramebufferAttachment) buffer;
		if (buffer != null) {
			if (attachedMask != 0) {
				if (width != attachment.getWidth() || height != attachment.getHeight()) throw new RuntimeException();
			} else {
				height = attachment.getHeight();
				width = attachment.getWidth();
				releaseSelf();
			}
			attachedMask |= DEPTH_FLAG;
			depthAttachment = attachment;
		} else {
			attachedMask &= ~DEPTH_FLAG;
			depthAttachment = null;
			if (attachedMask == 0) {
				height = 0;
				width = 0;
			}
		}
		if (this == context.getCurrentTarget()) flushDepthAttachment();
		else dirtyMask |= DEPTH_FLAG;
	}
	
	/**
	 * Attaches the depth buffer at point 36096, or clears that point with a zero renderbuffer when
	 * none is set.
	 */
	void bindDepthAttachment() {
		if (depthAttachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		} else depthAttachment.attachColorTarget(36096);
	}
	
	void attachColorBuffer(int slot) {
		FramebufferAttachment attachment = colorAttachments[slot];
		if (attachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + slot, 36161, 0);
		} else attachment.attachColorTarget(36064 + slot);
	}
	
	@Override
	public boolean isEnabled() {
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status == 36053) return true;
		return false;
	}
	
	@Override
	public boolean isLoaded() {
		int status = OpenGL.glCheckFramebufferStatusEXT(36160);
		if (status == 36053) return true;
		return false;
	}
	
	/**
	 * Allocates one framebuffer name straight away; attachments are added later through the
	 * setters.
	 */
	OpenGLRenderTarget(OpenGLToolkit context) {
		super(context);
		this.context = context;
		int[] ids = new int[1];
		OpenGL.glGenFramebuffersEXT(1, ids, 0);
		framebufferId = ids[0];
	}
	
	@Override
	boolean isActive() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		return true;
	}
	
	@Override
	public void drawRegionAlpha(int srcX, int srcY, int regionWidth, int regionHeight, int dstX, int dstY, boolean copyColor, boolean copyDepth) {
		if (copyColor | copyDepth) {
			int sourceHeight = height;
			int targetHeight = context.getCurrentTarget().getStatus();
			int mask = 0;
			if (copyDepth) mask |= 256;
			if (copyColor) mask |= 16384;
			// Uses the same flipped-row blit as drawRegion; the two flags choose whether colour,
			// depth or both are copied.
			OpenGL.glBindFramebufferEXT(36008, framebufferId);
			OpenGL.glBlitFramebufferEXT(srcX, sourceHeight - srcY - regionHeight, srcX + regionWidth, sourceHeight - srcY, dstX, targetHeight - dstY - regionHeight, dstX + regionWidth, targetHeight - dstY, mask, 9728);
			OpenGL.glBindFramebufferEXT(36008, 0);
		}
	}
	
	@Override
	public void start() {
		// Releases the framebuffer as getState does; zeroing the id stops a second call from
		// releasing it again.
		if (framebufferId != 0) {
			context.releaseFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}
	
	@Override
	public void stop() {
		if (framebufferId != 0) {
			context.releaseFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}
	
	/**
	 * Runs the superclass finalizer and then releases the framebuffer, as finalize does.
	 */
	void cleanUp() throws Throwable {
		super.finalize();
		getState();
	}
	
	void cleanUpB() throws Throwable {
		super.finalize();
		getState();
	}
	
	void cleanUpC() throws Throwable {
		super.finalize();
		getState();
	}
	
	/**
	 * Called by the depth setters when this target is current, and by canPause and canSkip when
	 * DEPTH_FLAG is dirty.
	 */
	void flushDepthAttachment() {
		if (depthAttachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36096, 36161, 0);
		} else depthAttachment.attachColorTarget(36096);
	}
	
	@Override
	public void getState() {
		// Passes the id to context.releaseFramebuffer instead of deleting it here.
		if (framebufferId != 0) {
			context.releaseFramebuffer(framebufferId);
			framebufferId = 0;
		}
	}
	
	@Override
	boolean canPause() {
		// Binds the framebuffer, then replays the pending attachments exactly as canSkip does.
		OpenGL.glBindFramebufferEXT(36160, framebufferId);
		for (int slot = 0; slot < 4; slot++) {
			if ((dirtyMask & 1 << slot) != 0) rebindColorAttachment(slot);
		}
		if ((dirtyMask & DEPTH_FLAG) != 0) flushDepthAttachment();
		dirtyMask = 0;
		return super.canPause();
	}
	
	void flushColorAttachment(int slot) {
		FramebufferAttachment attachment = colorAttachments[slot];
		if (attachment == null) {
			OpenGL.glFramebufferRenderbufferEXT(36160, 36064 + slot, 36161, 0);
		} else attachment.attachColorTarget(36064 + slot);
	}
	
	@Override
	public int getHeight() {
		return height;
	}
}
