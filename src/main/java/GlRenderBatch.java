/*
 * Runs an ordered list of RenderJob objects as a chain of passes over shared offscreen
 * framebuffers. beginDraw or beginFrame first checks the viewport size and the context's sample
 * count, and rebuilds the render target, three framebuffers, a depth buffer and optional
 * multisample resolve resources when either has changed. It then pushes a target, clears it and
 * sets pending. flushPending then draws the resolve target into the main target when one exists,
 * and runs every job's passes through renderAll, each pass drawing from the shared quad buffer.
 * Jobs enter through insertRenderable, which also raises precisionLevel, the value that picks the
 * texture filter at the next rebuild.
 */
import java.nio.ByteBuffer;
import java.util.Vector;

public class GlRenderBatch {
  /**
   * Width the offscreen resources were last built for; beginDraw and beginFrame compare the
   * requested width against it to decide whether to rebuild.
   */
  int viewWidth;
  HardwareRenderer context;
  RenderTarget target;
  Buffer resolveDepthBuffer;
  GlFramebuffer framebufferB;
  /**
   * framebufferC is cleared at the start of each pass run and handed to every prepare call as the
   * last argument, and to pass 0 as its framebuffer argument; its texture, textureC, is what
   * beginDraw attaches to target.
   */
  GlFramebuffer framebufferC;
  GlTexture textureC;
  GlTexture textureB;
  int viewHeight;
  GlTexture resolveTexture;
  Buffer depthBuffer;
  GlTexture textureA;
  /**
   * Chosen from precisionLevel at each rebuild: levels 0 and 1 give TYPE_2, level 2 gives TYPE_3.
   */
  TextureFilter filter;
  /**
   * Holds context.sampleCount as of the last rebuild, so a change in sample count forces a rebuild
   * even when the size is unchanged.
   */
  int lastContextState = 0;
  /**
   * framebufferA and framebufferB, with textureA and textureB, are swapped after every pass, so
   * which object each name holds depends on how many passes have run since the last rebuild.
   */
  GlFramebuffer framebufferA;
  /**
   * Set by beginDraw and beginFrame and cleared by flushPending after the passes run; flushPending
   * does nothing while it is false.
   */
  boolean pending;
  /**
   * Raw Vector of RenderJob in pass order; the insertion index decides when a job runs.
   */
  Vector jobs = new Vector();
  /**
   * Created once by ensureQuadBuffer and kept across rebuilds, since ensureQuadBuffer only creates
   * it when null and none of the release methods touch it.
   */
  GlVertexBuffer quadBuffer;
  InputLayout quadLayout;
  /**
   * Highest getOffset() of any inserted job, starting from 0; removeRenderable never lowers it,
   * and a rebuild accepts only 0 to 2.
   */
  int precisionLevel = 0;
  /**
   * resolveTarget, resolveTexture and resolveDepthBuffer are non-null only after a rebuild where
   * sampleCount > 1 and both support flags are set; the release methods null them again.
   */
  RenderTarget resolveTarget;

  void renderPasses() {
    context.setDepthTest(true);
    context.resetState();
    context.setCullMode(0);
    context.setBlendMode(1);
    context.flushState();
    target.setBuffer(null);
    context.setViewportOrigin(0, 0);
    // jobs.size() is read once, so the Vector must not shrink while passes run or elementAt throws
    // for the missing index.
    int count = this.jobs.size();
    framebufferC.clear();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob)this.jobs.elementAt(i);
      // getPriority is used as this job's pass count; a value of 0 or less runs no passes, and if
      // that job is last, popTarget is never reached in this run.
      int passes = job.getPriority();
      boolean isLast = i == count - 1;
      for (int pass = 0; pass < passes; pass++) {
        // Only the final pass of the final job pops target; every other pass attaches textureB to
        // target instead.
        if (isLast && pass == passes - 1) {
          context.popTarget(target, (byte) 105);
        }
        else {
          target.setTexture(0, textureB);
        }
        // Pass 0 gets framebufferC, later passes get framebufferA. Trace with A=a and B=b: pass 0
        // attaches b's texture and gets C; the swap makes A=b and B=a; pass 1 attaches a's texture
        // and gets b, the framebuffer whose texture pass 0 attached.
        GlFramebuffer framebuffer = framebufferA;
        if (pass == 0) {
          framebuffer = framebufferC;
        }
        job.prepare(pass, target, framebuffer, depthBuffer, framebufferC);
        // Each pass draws the quad once, after prepare and before setSlot(pass).
        bindQuadBuffers();
        job.setSlot(pass);
        // ping-pong between the two intermediate framebuffers
        GlFramebuffer swapFramebuffer = framebufferA;
        framebufferA = framebufferB;
        framebufferB = swapFramebuffer;
        // The textures are swapped along with their framebuffers so each textureX is still
        // framebufferX.getTexture(0); swapping only one pair would break that pairing.
        GlTexture swapTexture = textureA;
        textureA = textureB;
        textureB = swapTexture;
      }
    }
    context.setCullMode(1);
    context.setBlendMode(0);
    context.setDepthTest(false);
  }

  /**
   * Calls getState on every resource a rebuild creates, and bind on each job. Only the three
   * resolve fields are nulled; target, the framebuffers, the textures and depthBuffer keep their
   * references until a rebuild overwrites them. These fields must be non-null, so a rebuild must
   * have run first.
   */
  void releaseAll() {
    if (resolveTarget != null) {
      resolveTarget.getState();
      resolveTarget = null;
    }
    if (resolveTexture != null) {
      resolveTexture.getState();
      resolveTexture = null;
    }
    if (resolveDepthBuffer != null) {
      resolveDepthBuffer.getState();
      resolveDepthBuffer = null;
    }
    target.getState();
    textureA.getState();
    textureB.getState();
    textureC.getState();
    framebufferA.getState();
    framebufferB.getState();
    framebufferC.getState();
    depthBuffer.getState();
    int count = jobs.size();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob) jobs.elementAt(i);
      job.bind();
    }
  }

  /**
   * Binds quadBuffer to slot 0 with quadLayout and issues one TRIANGLES draw; ensureQuadBuffer
   * must have run first, and every rebuild calls it.
   */
  void bindQuadBuffers() {
    context.bindVertexBuffer(0, quadBuffer);
    context.setVertexLayout(quadLayout);
    context.drawArrays(FlagType.TRIANGLES, 0, 1);
  }

  /**
   * Creates the vertex buffer and layout only on the first call; later calls return at once, so
   * rebuilds reuse them.
   */
  void ensureQuadBuffer() {
    if (quadBuffer == null) {
      quadBuffer = context.createVertexBuffer(false);
      // Sized to match the data below: three floats of 4 bytes each, or 12 bytes.
      quadBuffer.resize(12, 4);
      ByteBuffer buffer = context.scratchBuffer;
      // clear() resets the shared scratch buffer's position to 0, so after the three putFloat
      // calls the position is 12, the byte count passed to writeData.
      buffer.clear();
      buffer.putFloat(0.0F);
      buffer.putFloat(1.0F);
      buffer.putFloat(2.0F);
      quadBuffer.writeData(0, buffer.position(), context.baseAddress);
      // The layout has a single POSITION element, matching the one value per vertex written above.
      quadLayout = context.createVertexLayout(new VertexLayout[] { new VertexLayout(VertexElement.POSITION) });
    }
  }

  /**
   * Appends at the end of jobs, so the job runs after all present ones; appendRenderable,
   * queueRenderable and enqueueRenderable do the same.
   */
  boolean addRenderable(RenderJob job) {
    return insertRenderable(jobs.size(), job);
  }

  /**
   * Returns true on both paths, including when an unloaded job fails checkSupport and is removed
   * instead of added, so the result does not tell the cases apart.
   */
  boolean insertRenderable(int index, RenderJob job) {
    if (!job.isLoaded()) {
      if (!job.checkSupport()) {
        removeRenderable(job);
        return true;
      }
    }
      // index goes to Vector.insertElementAt, so it must lie between 0 and jobs.size() or
      // ArrayIndexOutOfBoundsException is thrown; inList is not checked, so the same job can be
      // inserted twice.
      jobs.insertElementAt(job, index);
      // Sizes the job to the current view; every rebuild calls setSize on all jobs again.
      job.setSize(viewWidth, viewHeight);
      // Running maximum: inserting jobs with offsets 1, 0 and 2 leaves precisionLevel at 1, 1 and
      // then 2. The new level only affects the filter at the next rebuild.
      int offset = job.getOffset();
      if (offset > precisionLevel)
        precisionLevel = offset;
      job.inList = true;
      return true;
  }

  /**
   * bind is called before removal, as the release methods do for each job; Vector.removeElement
   * drops only the first occurrence and leaves the list unchanged if the job is absent.
   */
  void removeRenderable(RenderJob job) {
    job.bind();
    job.inList = false;
    this.jobs.removeElement(job);
  }

  boolean appendRenderable(RenderJob job) {
    return insertRenderable(jobs.size(), job);
  }

  /**
   * Completes a frame opened by beginDraw or beginFrame; with no pending frame it does nothing, so
   * a second call has no effect.
   */
  void flushPending() {
    if (pending) {
      // With multisampling the scene was pushed on resolveTarget; it is popped, target is pushed,
      // and drawRegion is called over the full viewWidth x viewHeight area from (0,0), with the
      // last flag true only when a depth buffer exists.
      if (resolveTarget != null) {
        context.popTarget(resolveTarget, (byte) 96);
        context.pushTarget(target, -543666943);
        resolveTarget.drawRegion(0, 0, viewWidth, viewHeight, 0, 0, true, depthBuffer != null);
      }
      renderAll();
      // Cleared only after renderAll returns, so an exception thrown during the passes leaves
      // pending set.
      pending = false;
    }
  }

  /**
   * Same sequence as renderPasses; only the value passed to popTarget differs.
   */
  void renderAll() {
    context.setDepthTest(true);
    context.resetState();
    context.setCullMode(0);
    context.setBlendMode(1);
    context.flushState();
    target.setBuffer(null);
    context.setViewportOrigin(0, 0);
    // As in renderPasses, the job count is read once and must stay valid for the whole run.
    int count = jobs.size();
    framebufferC.clear();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob) jobs.elementAt(i);
      int passes = job.getPriority();
      boolean isLast = i == count - 1;
      for (int pass = 0; pass < passes; pass++) {
        if (isLast && pass == passes - 1) {
          context.popTarget(target, (byte) 120);
        }
        else {
          target.setTexture(0, textureB);
        }
        GlFramebuffer framebuffer = framebufferA;
        if (pass == 0) {
          framebuffer = framebufferC;
        }
        job.prepare(pass, target, framebuffer, depthBuffer, framebufferC);
        bindQuadBuffers();
        job.setSlot(pass);
        // ping-pong between the two intermediate framebuffers
        GlFramebuffer swapFramebuffer = framebufferA;
        framebufferA = framebufferB;
        framebufferB = swapFramebuffer;
        GlTexture swapTexture = textureA;
        textureA = textureB;
        textureB = swapTexture;
      }
    }
    context.setCullMode(1);
    context.setBlendMode(0);
    context.setDepthTest(false);
  }

  /**
   * x and y are not read. Returns false without touching any state when there are no jobs, so
   * pending keeps its previous value.
   */
  boolean beginDraw(int x, int y, int width, int height) {
    if (jobs.isEmpty()) {
      return false;
    }
    // Rebuilds when width, height or sampleCount differ from the last build. Example: a 640x480
    // batch built at sampleCount 4 rebuilds when sampleCount becomes 1, even at the same size.
    if ((viewWidth != width) || (viewHeight != height) || (context.sampleCount != lastContextState)) {
      lastContextState = context.sampleCount;
      viewWidth = width;
      viewHeight = height;
      // target is null only before the first rebuild, when there is nothing to release.
      if (target != null)
        releaseResources();
      rebuildTargetsThird();
    }

    // textureC, the texture of framebufferC, goes on target, and framebufferC is what the passes
    // later receive.
    target.setTexture(0, textureC);
    if (depthBuffer != null)
      target.setBuffer(depthBuffer);
    // With resolve resources the multisample target is pushed instead, and flushPending later
    // draws it into target.
    if (resolveTarget != null) {
      resolveTarget.setTexture(0, resolveTexture);
      resolveTarget.setBuffer(resolveDepthBuffer);
      context.pushTarget(resolveTarget, -543666943);
    }
    else {
      context.pushTarget(target, -543666943);
    }
    context.clear(3, -16777216);
    context.setColorWriteMask(15);
    context.setDepthFunc(0);
    // The check comes after the push and clear, so on failure the pushed target stays in place and
    // pending is not set.
    if (!this.target.isReady())
      throw new RuntimeException("");
    pending = true;
    return true;
  }
  /**
   * Same steps as ensureQuadBuffer and the same quadBuffer field, so whichever of these runs first
   * creates the buffer and the rest do nothing.
   */
  void ensureQuadBufferCopy() {
    if (quadBuffer == null) {
      quadBuffer = context.createVertexBuffer(false);
      quadBuffer.resize(12, 4);
      ByteBuffer buffer = context.scratchBuffer;
      buffer.clear();
      buffer.putFloat(0.0F);
      buffer.putFloat(1.0F);
      buffer.putFloat(2.0F);
      quadBuffer.writeData(0, buffer.position(), context.baseAddress);
      quadLayout = context.createVertexLayout(new VertexLayout[] { new VertexLayout(VertexElement.POSITION) });
    }
  }
  /**
   * Same steps as ensureQuadBuffer.
   */
  void ensureQuadBufferAlt() {
    if (quadBuffer == null) {
      quadBuffer = context.createVertexBuffer(false);
      quadBuffer.resize(12, 4);
      ByteBuffer buffer = context.scratchBuffer;
      buffer.clear();
      buffer.putFloat(0.0F);
      buffer.putFloat(1.0F);
      buffer.putFloat(2.0F);
      quadBuffer.writeData(0, buffer.position(), context.baseAddress);
      quadLayout = context.createVertexLayout(new VertexLayout[] { new VertexLayout(VertexElement.POSITION) });
    }
  }
  /**
   * Same steps as ensureQuadBuffer.
   */
  void ensureQuadBufferSecond() {
    if (quadBuffer == null) {
      quadBuffer = context.createVertexBuffer(false);
      quadBuffer.resize(12, 4);
      ByteBuffer buffer = context.scratchBuffer;
      buffer.clear();
      buffer.putFloat(0.0F);
      buffer.putFloat(1.0F);
      buffer.putFloat(2.0F);
      quadBuffer.writeData(0, buffer.position(), context.baseAddress);
      quadLayout = context.createVertexLayout(new VertexLayout[] { new VertexLayout(VertexElement.POSITION) });
    }
  }
  /**
   * Same steps as bindQuadBuffers.
   */
  void bindQuadBuffersAlt() {
    context.bindVertexBuffer(0, quadBuffer);
    context.setVertexLayout(quadLayout);
    context.drawArrays(FlagType.TRIANGLES, 0, 1);
  }
  /**
   * Creates every size-dependent resource at viewWidth x viewHeight and overwrites the fields
   * without releasing the old ones, so any previous set must be released first, as beginDraw does
   * through releaseResources.
   */
  void rebuildTargets() {
    ensureQuadBuffer();
    // Any precisionLevel outside 0 to 2 throws here, after the quad buffer exists but before
    // target is created.
    switch (precisionLevel) {
    case 0:
      filter = TextureFilter.TYPE_2;
      break;
    case 1:
      filter = TextureFilter.TYPE_2;
      break;
    case 2:
      filter = TextureFilter.TYPE_3;
      break;
    default:
      throw new RuntimeException();
    }
    target = context.createRenderTarget();
    // Example: sampleCount 4 with both support flags set creates the resolve target plus a texture
    // and buffer with 4 samples; sampleCount 1 creates none of them.
    if ((context.sampleCount > 1) && (context.supportsMultisampleTargets) && (context.supportsResolve)) {
        resolveTarget = context.createRenderTarget();
        resolveTexture = context.createTexture(viewWidth, viewHeight, ScriptValueType2.DEFAULT, filter, context.sampleCount);
        resolveDepthBuffer = context.createBuffer(viewWidth, viewHeight, context.sampleCount);
    }
    // The three framebuffers share format, filter and size; each texture field is texture 0 of its
    // framebuffer, the pairing the pass swaps keep.
    framebufferA = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureA = framebufferA.getTexture(0);
    framebufferB = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureB = framebufferB.getTexture(0);
    framebufferC = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureC = framebufferC.getTexture(0);
    depthBuffer = context.createDepthBuffer(viewWidth, viewHeight);
    // Jobs are resized after the new resources exist so they match the new view.
    int count = this.jobs.size();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob)this.jobs.elementAt(i);
      job.setSize(viewWidth, viewHeight);
    }
  }
  /**
   * Same steps as rebuildTargets.
   */
  void rebuildTargetsAlt() {
    ensureQuadBuffer();
    switch (precisionLevel) {
    case 0:
      filter = TextureFilter.TYPE_2;
      break;
    case 1:
      filter = TextureFilter.TYPE_2;
      break;
    case 2:
      filter = TextureFilter.TYPE_3;
      break;
    default:
      throw new RuntimeException();
    }
    target = context.createRenderTarget();
    if ((context.sampleCount > 1) && (context.supportsMultisampleTargets) && (context.supportsResolve)) {
        resolveTarget = context.createRenderTarget();
        resolveTexture = context.createTexture(viewWidth, viewHeight, ScriptValueType2.DEFAULT, filter, context.sampleCount);
        resolveDepthBuffer = context.createBuffer(viewWidth, viewHeight, context.sampleCount);
    }
    framebufferA = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureA = framebufferA.getTexture(0);
    framebufferB = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureB = framebufferB.getTexture(0);
    framebufferC = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureC = framebufferC.getTexture(0);
    depthBuffer = context.createDepthBuffer(viewWidth, viewHeight);
    int count = this.jobs.size();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob)this.jobs.elementAt(i);
      job.setSize(viewWidth, viewHeight);
    }
  }
  /**
   * Same steps as rebuildTargets.
   */
  void rebuildTargetsSecond() {
    ensureQuadBuffer();
    switch (precisionLevel) {
    case 0:
      filter = TextureFilter.TYPE_2;
      break;
    case 1:
      filter = TextureFilter.TYPE_2;
      break;
    case 2:
      filter = TextureFilter.TYPE_3;
      break;
    default:
      throw new RuntimeException();
    }
    target = context.createRenderTarget();
    if ((context.sampleCount > 1) && (context.supportsMultisampleTargets) && (context.supportsResolve)) {
        resolveTarget = context.createRenderTarget();
        resolveTexture = context.createTexture(viewWidth, viewHeight, ScriptValueType2.DEFAULT, filter, context.sampleCount);
        resolveDepthBuffer = context.createBuffer(viewWidth, viewHeight, context.sampleCount);
    }
    framebufferA = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureA = framebufferA.getTexture(0);
    framebufferB = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureB = framebufferB.getTexture(0);
    framebufferC = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureC = framebufferC.getTexture(0);
    depthBuffer = context.createDepthBuffer(viewWidth, viewHeight);
    int count = this.jobs.size();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob)this.jobs.elementAt(i);
      job.setSize(viewWidth, viewHeight);
    }
  }

  /**
   * Same as releaseAll; beginDraw and beginFrame call it before rebuilding existing targets.
   */
  void releaseResources() {
    // The resolve fields are checked for null because they exist only under multisampling; the
    // rest are assumed to exist whenever target does.
    if (resolveTarget != null) {
      resolveTarget.getState();
      resolveTarget = null;
    }
    if (resolveTexture != null) {
      resolveTexture.getState();
      resolveTexture = null;
    }
    if (resolveDepthBuffer != null) {
      resolveDepthBuffer.getState();
      resolveDepthBuffer = null;
    }
    target.getState();
    textureA.getState();
    textureB.getState();
    textureC.getState();
    framebufferA.getState();
    framebufferB.getState();
    framebufferC.getState();
    depthBuffer.getState();
    int count = jobs.size();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob) jobs.elementAt(i);
      job.bind();
    }
  }

  /**
   * Same as addRenderable.
   */
  boolean queueRenderable(RenderJob job) {
    return insertRenderable(jobs.size(), job);
  }

  /**
   * Same sequence as renderPasses; only the value passed to popTarget differs.
   */
  void renderPassesAlt() {
    context.setDepthTest(true);
    context.resetState();
    context.setCullMode(0);
    context.setBlendMode(1);
    context.flushState();
    target.setBuffer(null);
    context.setViewportOrigin(0, 0);
    int count = this.jobs.size();
    framebufferC.clear();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob)this.jobs.elementAt(i);
      // Same pass count rule and last-pass pop as in renderPasses.
      int passes = job.getPriority();
      boolean isLast = i == count - 1;
      for (int pass = 0; pass < passes; pass++) {
        if (isLast && pass == passes - 1) {
          context.popTarget(target, (byte) 92);
        }
        else {
          target.setTexture(0, textureB);
        }
        GlFramebuffer framebuffer = framebufferA;
        if (pass == 0) {
          framebuffer = framebufferC;
        }
        job.prepare(pass, target, framebuffer, depthBuffer, framebufferC);
        bindQuadBuffers();
        job.setSlot(pass);
        // ping-pong between the two intermediate framebuffers
        GlFramebuffer swapFramebuffer = framebufferA;
        framebufferA = framebufferB;
        framebufferB = swapFramebuffer;
        GlTexture swapTexture = textureA;
        textureA = textureB;
        textureB = swapTexture;
      }
    }
    context.setCullMode(1);
    context.setBlendMode(0);
    context.setDepthTest(false);
  }

  /**
   * Same steps as beginDraw, including the empty-list early return and the rebuild check.
   */
  boolean beginFrame(int x, int y, int width, int height) {
    if (jobs.isEmpty()) {
      return false;
    }
    if ((viewWidth != width) || (viewHeight != height) || (context.sampleCount != lastContextState)) {
      lastContextState = context.sampleCount;
      viewWidth = width;
      viewHeight = height;
      if (target != null)
        releaseResources();
      // Rebuilds with rebuildTargetsThird, as beginDraw does.
      rebuildTargetsThird();
    }

    target.setTexture(0, textureC);
    if (depthBuffer != null)
      target.setBuffer(depthBuffer);
    if (resolveTarget != null) {
      resolveTarget.setTexture(0, resolveTexture);
      resolveTarget.setBuffer(resolveDepthBuffer);
      context.pushTarget(resolveTarget, -543666943);
    }
    else {
      context.pushTarget(target, -543666943);
    }
    context.clear(3, -16777216);
    context.setColorWriteMask(15);
    context.setDepthFunc(0);
    if (!this.target.isReady())
      throw new RuntimeException("");
    // Set only after the ready check passes.
    pending = true;
    return true;
  }

  /**
   * The rebuild that beginDraw and beginFrame call; same steps as rebuildTargets.
   */
  void rebuildTargetsThird() {
    ensureQuadBuffer();
    switch (precisionLevel) {
    case 0:
      filter = TextureFilter.TYPE_2;
      break;
    case 1:
      filter = TextureFilter.TYPE_2;
      break;
    case 2:
      filter = TextureFilter.TYPE_3;
      break;
    default:
      throw new RuntimeException();
    }
    target = context.createRenderTarget();
    if ((context.sampleCount > 1) && (context.supportsMultisampleTargets) && (context.supportsResolve)) {
        resolveTarget = context.createRenderTarget();
        resolveTexture = context.createTexture(viewWidth, viewHeight, ScriptValueType2.DEFAULT, filter, context.sampleCount);
        resolveDepthBuffer = context.createBuffer(viewWidth, viewHeight, context.sampleCount);
    }
    framebufferA = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureA = framebufferA.getTexture(0);
    framebufferB = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureB = framebufferB.getTexture(0);
    framebufferC = context.createFramebuffer(ScriptValueType2.DEFAULT, filter, viewWidth, viewHeight);
    textureC = framebufferC.getTexture(0);
    depthBuffer = context.createDepthBuffer(viewWidth, viewHeight);
    int count = this.jobs.size();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob)this.jobs.elementAt(i);
      job.setSize(viewWidth, viewHeight);
    }
  }

  /**
   * Same sequence as renderPasses; only the value passed to popTarget differs.
   */
  void renderPassesSecond() {
    context.setDepthTest(true);
    context.resetState();
    context.setCullMode(0);
    context.setBlendMode(1);
    context.flushState();
    target.setBuffer(null);
    context.setViewportOrigin(0, 0);
    int count = this.jobs.size();
    framebufferC.clear();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob)this.jobs.elementAt(i);
      // Same pass count rule and last-pass pop as in renderPasses.
      int passes = job.getPriority();
      boolean isLast = i == count - 1;
      for (int pass = 0; pass < passes; pass++) {
        if (isLast && pass == passes - 1) {
          context.popTarget(target, (byte) 103);
        }
        else {
          target.setTexture(0, textureB);
        }
        GlFramebuffer framebuffer = framebufferA;
        if (pass == 0) {
          framebuffer = framebufferC;
        }
        job.prepare(pass, target, framebuffer, depthBuffer, framebufferC);
        bindQuadBuffers();
        job.setSlot(pass);
        // ping-pong between the two intermediate framebuffers
        GlFramebuffer swapFramebuffer = framebufferA;
        framebufferA = framebufferB;
        framebufferB = swapFramebuffer;
        GlTexture swapTexture = textureA;
        textureA = textureB;
        textureB = swapTexture;
      }
    }
    context.setCullMode(1);
    context.setBlendMode(0);
    context.setDepthTest(false);
  }

  /**
   * Same as addRenderable.
   */
  boolean enqueueRenderable(RenderJob job) {
    return insertRenderable(jobs.size(), job);
  }

  /**
   * Same steps as releaseAll.
   */
  void releaseAllAlt() {
    if (resolveTarget != null) {
      resolveTarget.getState();
      resolveTarget = null;
    }
    if (resolveTexture != null) {
      resolveTexture.getState();
      resolveTexture = null;
    }
    if (resolveDepthBuffer != null) {
      resolveDepthBuffer.getState();
      resolveDepthBuffer = null;
    }
    target.getState();
    textureA.getState();
    textureB.getState();
    textureC.getState();
    framebufferA.getState();
    framebufferB.getState();
    framebufferC.getState();
    depthBuffer.getState();
    int count = jobs.size();
    for (int i = 0; i < count; i++) {
      RenderJob job = (RenderJob) jobs.elementAt(i);
      job.bind();
    }
  }

  /**
   * No GL resources are created here. filter stays TYPE_2 and lastContextState stays 0 until the
   * first rebuild.
   */
  GlRenderBatch(HardwareRenderer context, int width, int height)
  {
    // The context supplies every resource and the sample count read at each rebuild.
    this.context = context;
    this.filter = TextureFilter.TYPE_2;
    this.viewWidth = width;
    this.viewHeight = height;
  }
}
