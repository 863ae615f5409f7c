/*
 * Holds a shader technique's Direct3D vertex and pixel shaders and a CPU-side copy of their float
 * constant registers. The constructor turns the descriptor's source names into bytecode through
 * the renderer and registers the object. createShaders or load then creates the native shaders and
 * sizes one float array per stage from the highest register that any program parameter reaches.
 * The setters write into those arrays, either through a parameter's vertex and pixel register
 * indices or through an offset that packs stage and register, and mark the stage dirty.
 * flushConstants, pushConstants or uploadConstants later copy each dirty stage to raw memory at
 * the renderer's base address and pass it to the device in one call, while the sampler setters
 * forward straight to the renderer.
 */
import jagdx.IDirect3DDevice;
import jagdx.IUnknown;

public final class D3DShaderUniform extends ShaderUniform {
  /**
   * Renderer whose device pointer, staging address, unsafe accessor and deferred release queue are
   * used for every native call this object makes.
   */
  DirectXRenderer device;
  /**
   * Program whose uniform list and vertex and pixel parameter lists are walked when the shaders
   * are created, to find this uniform's slot and the register range it needs.
   */
  D3DShaderProgram program;
  /**
   * Shader bytecode per stage, produced by device.toBytes from the descriptor's source name; it
   * stays null when the descriptor names no source for that stage, and then no shader is created
   * for it.
   */
  byte[] vertexBytes, pixelBytes;
  /**
   * One float array per stage, indexed by VERTEX_STAGE and PIXEL_STAGE, with four floats per
   * constant register. Both stay null until createShaders or load sizes them, so a setter called
   * before that throws NullPointerException.
   */
  float[][] constants = new float[2][];
  /**
   * Per-stage flag set by every constant write and cleared by the upload methods, so a stage with
   * no changes since its last upload is not sent to the device again.
   */
  boolean[] dirty = new boolean[2];
  static final int VERTEX_STAGE = 0, PIXEL_STAGE = 1;
  /**
   * Set only after both constant arrays are sized, so a call to createShaders or load that returns
   * false can be repeated.
   */
  boolean created = false;
  /**
   * Native shader handles, where 0 means no shader exists for that stage. Each release path zeroes
   * a handle after freeing it, so a second release call skips it.
   */
  long vertexHandle, pixelHandle;
  /**
   * Static buffer shared by all instances that receives matrix floats. Each setter copies out of
   * the returned array at once, before any other call can reuse the buffer.
   */
  static float[] scratch = new float[16];

  /**
   * Copies the name from the descriptor and, for each stage whose source name is non-null, stores
   * the name and its bytecode, then registers this object with the renderer that was passed in.
   */
  D3DShaderUniform(DirectXRenderer device, ShaderDescriptor d) {
    name = d.name;
    if (d.vertexSource != null) {
      vertexSourceName = d.vertexSource;
      vertexBytes = device.toBytes(vertexSourceName);
    }
    if (d.pixelSource != null) {
      pixelSourceName = d.pixelSource;
      pixelBytes = device.toBytes(pixelSourceName);
    }
    device.register(this);
  }

  /**
   * Runs the two-argument constructor first, which does the bytecode conversion and registration,
   * then stores the renderer and the program that the shader-creation path reads.
   */
  D3DShaderUniform(DirectXRenderer device, D3DShaderProgram program, ShaderDescriptor d) {
    this(device, d);
    this.device = device;
    this.program = program;
  }

  @Override
  public void finalize() {
    releaseHandles();
  }

  /**
   * Queues each live handle on the renderer for later release and zeroes it. Registration and the
   * constant arrays are left as they are.
   */
  void freeHandles() {
    if (vertexHandle != 0) {
      device.releaseLater(vertexHandle);
      vertexHandle = 0;
    }
    if (pixelHandle != 0) {
      device.releaseLater(pixelHandle);
      pixelHandle = 0;
    }
  }

  /**
   * Follows the same steps as freeHandles: each non-zero handle is queued with releaseLater and
   * then set to 0.
   */
  void clearHandles() {
    if (vertexHandle != 0) {
      device.releaseLater(vertexHandle);
      vertexHandle = 0;
    }
    if (pixelHandle != 0) {
      device.releaseLater(pixelHandle);
      pixelHandle = 0;
    }
  }

  @Override
  public boolean createShaders() {
    // Once the arrays are sized, further calls do nothing, and existing handles are neither
    // recreated nor leaked.
    if (created)
      return true;

    // A stage without bytecode gets handle 0 and no native call is made for it.
    vertexHandle = vertexBytes == null ? 0
        : IDirect3DDevice.CreateVertexShader(device.devicePointer, vertexBytes);
    pixelHandle = pixelBytes == null ? 0
        : IDirect3DDevice.CreatePixelShader(device.devicePointer, pixelBytes);

    // Fails only when neither stage produced a shader. created stays false, so a later call tries
    // again. If just one stage succeeds, the method goes on.
    if (vertexHandle == 0 && pixelHandle == 0)
      return false;

    // Linear search for this object's position in the program's uniform list, by identity. It
    // stays -1 if this object is not listed.
    int thisIndex = -1;
    for (int i = 0; i < program.getUniformCount(-1140190779); i++)
      if (program.getUniformAt(i, -1997004567) == this) {
        thisIndex = i;
        break;
      }

    int vertCount = program.getVertexParamCount((byte) -59);
    int pixCount = program.getPixelParamCount(-1799384036);
    for (int i = 0; i < vertCount; i++) {
      ShaderParameter p = program.getVertexParamAt(i, -423661622);
      p.isAvailable(thisIndex);
    }
    for (int i = 0; i < pixCount; i++) {
      ShaderParameter p = program.getPixelParamAt(i, (byte) 12);
      p.isAvailable(thisIndex);
    }

    int vertexHigh = 0, pixelHigh = 0;
    // Column in each parameter's primaryIndices and secondaryIndices arrays that holds this
    // uniform's register numbers.
    int regIndex = program.findUniformSlot(this, 990622790);
    // Walks vertex parameters first and then pixel parameters as one sequence. Index i - vertCount
    // maps the second part back into the pixel list.
    for (int i = 0; i < vertCount + pixCount; i++) {
      IndexedShaderParameter p = (IndexedShaderParameter) (i < vertCount
          ? program.getVertexParamAt(i, -1464574385)
          : program.getPixelParamAt(i - vertCount, (byte) 12));
      ScriptOpcode type = p.getKind(32681113);
      int elemCount = 1;

      // For a COMPOUND parameter the element type comes from getCategoryAt and the element count
      // from getSlotIndex. Every other kind counts as a single element.
      if (type == ScriptOpcode.COMPOUND) {
        type = p.getCategoryAt(1850462396);

        elemCount = p.getSlotIndex(2075120592);
      }

      // registers taken by one element of this type
      int regCount = switch (type.opcode * 95926635) {
        // Each case group maps the product to the registers one element takes, from 1 to 4. Any
        // other type gets 0 and adds no registers beyond its start index.
        case 38, 46, 63, 107 -> 1;
        case 6, 12, 48, 115 -> 2;
        case 8, 10, 71, 124 -> 3;
        case 0, 56, 98, 116 -> 4;
        default -> 0;
      };

      // Example: a COMPOUND of 3 elements whose type falls in the 4-register group spans 12
      // registers. If its primary index is 5, the vertex end becomes at least 17.
      regCount *= elemCount;
      // A negative index means the parameter has no register in that stage for this uniform.
      // Primary indices size the vertex array and secondary indices size the pixel array.
      if (p.primaryIndices[regIndex] >= 0) {
        int candidate = p.primaryIndices[regIndex] + regCount;
        if (vertexHigh < candidate)
          vertexHigh = candidate;
      }

      if (p.secondaryIndices[regIndex] >= 0) {
        int candidate = p.secondaryIndices[regIndex] + regCount;
        if (pixelHigh < candidate)
          pixelHigh = candidate;
      }
    }

    // Each array holds four floats per register up to the highest end seen. With a vertex end of
    // 17 the vertex array has 68 floats. With no parameters both arrays are empty and uploads send
    // zero registers.
    constants[VERTEX_STAGE] = new float[vertexHigh * 4];
    constants[PIXEL_STAGE] = new float[pixelHigh * 4];
    created = true;
    return true;
  }
  @Override
  public void destroy() {
    if (vertexHandle != 0) {
      IUnknown.Release(vertexHandle);
      vertexHandle = 0;
    }
    if (pixelHandle != 0) {
      IUnknown.Release(pixelHandle);
      pixelHandle = 0;
    }
    device.unregister(this);
  }
  @Override
  public void dispose() {
    if (vertexHandle != 0) {
      IUnknown.Release(vertexHandle);
      vertexHandle = 0;
    }
    if (pixelHandle != 0) {
      IUnknown.Release(pixelHandle);
      pixelHandle = 0;
    }
    device.unregister(this);
  }
  void discard() {
    // Deferred release through releaseHandles. This object stays registered.
    releaseHandles();
  }
  @Override
  public boolean load() {
    if (created)
      return true;

    vertexHandle = vertexBytes == null ? 0
        : IDirect3DDevice.CreateVertexShader(device.devicePointer, vertexBytes);
    pixelHandle = pixelBytes == null ? 0
        : IDirect3DDevice.CreatePixelShader(device.devicePointer, pixelBytes);

    if (vertexHandle == 0 && pixelHandle == 0)
      return false;

    int index = -1;
    for (int i = 0; i < program.getUniformCount(-1101942740); i++)
      if (program.getUniformAt(i, -1738905240) == this) {
        index = i;
        break;
      }

    int vertParams = program.getVertexParamCount((byte) 15);
    int pixParams = program.getPixelParamCount(-1072432698);
    for (int i = 0; i < vertParams; i++) {
      ShaderParameter p = program.getVertexParamAt(i, -1718655901);
      p.isAvailable(index);
    }
    for (int i = 0; i < pixParams; i++) {
      ShaderParameter p = program.getPixelParamAt(i, (byte) 12);
      p.isAvailable(index);
    }
    int maxVRegs = 0, maxPRegs = 0;
    // Slot used to read each parameter's primary (vertex) and secondary (pixel) register index for
    // this uniform.
    int regOffset = program.findUniformSlot(this, -1653938144);
    for (int i = 0; i < vertParams + pixParams; i++) {
      IndexedShaderParameter p = (IndexedShaderParameter) (i < vertParams
          ? program.getVertexParamAt(i, -350620110)
          : program.getPixelParamAt(i - vertParams, (byte) 12));
      ScriptOpcode t = p.getKind(116248514);
      int arrayCount = 1;

      if (t == ScriptOpcode.COMPOUND) {
        t = p.getCategoryAt(1524724148);

        arrayCount = p.getSlotIndex(1960308917);
      }
      // Registers per element, by the same mapping createShaders uses. It is multiplied by
      // arrayCount for COMPOUND parameters.
      int vregInc = switch (t.opcode * 95926635) {
        case 38, 46, 63, 107 -> 1;
        case 6, 12, 48, 115 -> 2;
        case 8, 10, 71, 124 -> 3;
        case 0, 56, 98, 116 -> 4;
        default -> 0;
      };
      vregInc *= arrayCount;
      if (p.primaryIndices[regOffset] >= 0) {
        int total = p.primaryIndices[regOffset] + vregInc;
        if (maxVRegs < total)
          maxVRegs = total;
      }
      if (p.secondaryIndices[regOffset] >= 0) {
        int total = p.secondaryIndices[regOffset] + vregInc;
        if (maxPRegs < total)
          maxPRegs = total;
      }
    }
    // Arrays are replaced, not resized, so any values written before this point are lost. Sizing
    // happens only while created is false.
    constants[VERTEX_STAGE] = new float[maxVRegs * 4];
    constants[PIXEL_STAGE] = new float[maxPRegs * 4];
    created = true;
    return true;
  }
  @Override
  public void release() {
    if (vertexHandle != 0) {
      IUnknown.Release(vertexHandle);
      vertexHandle = 0;
    }
    if (pixelHandle != 0) {
      IUnknown.Release(pixelHandle);
      pixelHandle = 0;
    }
    device.unregister(this);
  }
  @Override
  void setFloat(ShaderParameter param, float value) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(1172909393) != ScriptOpcode.FLOAT
        && param.getKind(618666912) != ScriptOpcode.FLOAT_ALT)
      throw new ParameterMismatchException(param, "");
    // Register index times four gives the float position. Register 3 writes float 12. Components
    // 13 to 15 keep their old values.
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = value;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = value;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setFloatAlt(ShaderParameter param, float value) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(-737256659) != ScriptOpcode.FLOAT
        && param.getKind(1790631880) != ScriptOpcode.FLOAT_ALT)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = value;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = value;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setFloatArrayAtSlot(int off, float[] values, int count) {
    int si = off >> 16;
    int sb = (off & 0xFFFF) * 4;
    // Copies count floats from values[0] onward, so count may span several registers. Copying past
    // the array's end throws instead of growing it.
    System.arraycopy(values, 0, constants[si], sb, count);
    dirty[si] = true;
  }
  @Override
  void setFloatArrayAtIndex(int off, float[] values, int count) {
    int si = off >> 16;
    int sb = (off & 0xFFFF) * 4;
    System.arraycopy(values, 0, constants[si], sb, count);
    dirty[si] = true;
  }
  @Override
  void setFloatArrayAt(int off, float[] values, int count) {
    int si = off >> 16;
    int sb = (off & 0xFFFF) * 4;
    System.arraycopy(values, 0, constants[si], sb, count);
    dirty[si] = true;
  }
  @Override
  void setFloatArrayAtBinding(int off, float[] values, int count) {
    int si = off >> 16;
    int sb = (off & 0xFFFF) * 4;
    System.arraycopy(values, 0, constants[si], sb, count);
    dirty[si] = true;
  }
  @Override
  void setVec4AtSlotLegacy(int off, Matrix4 mat) {
    int si = off >> 16;
    int sb = (off & 0xFFFF) * 4;
    float[] data = mat.toFloatsPartial(scratch);
    System.arraycopy(data, 0, constants[si], sb, 8);
    dirty[si] = true;
  }
  @Override
  void setSamplerAtBindingLegacy(ShaderParameter param, int off, Sampler sampler) {
    device.bindSlot(off);
    device.bindSampler(sampler);
  }
  @Override
  void setFloatValue(ShaderParameter param, float value) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(442542938) != ScriptOpcode.FLOAT
        && param.getKind(1279602135) != ScriptOpcode.FLOAT_ALT)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = value;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = value;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setMatrix3x4At(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloats(scratch);
    System.arraycopy(data, 0, constants[i], b, 12);
    dirty[i] = true;
  }
  @Override
  void setMatrix3x4AtUnit(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloats(scratch);
    System.arraycopy(data, 0, constants[i], b, 12);
    dirty[i] = true;
  }
  @Override
  void setMatrix3x4AtSlot(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloats(scratch);
    System.arraycopy(data, 0, constants[i], b, 12);
    dirty[i] = true;
  }
  @Override
  void setMatrix3x4AtIndex(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloats(scratch);
    System.arraycopy(data, 0, constants[i], b, 12);
    dirty[i] = true;
  }
  @Override
  void setUniform4f(int off, float x, float y, float z, float w) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    constants[i][b] = x;
    constants[i][b + 1] = y;
    constants[i][b + 2] = z;
    constants[i][b + 3] = w;
    dirty[i] = true;
  }
  @Override
  void setMatrix3x4AtBinding(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloats(scratch);
    System.arraycopy(data, 0, constants[i], b, 12);
    dirty[i] = true;
  }
  @Override
  void setFloatParam(ShaderParameter param, float value) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(568828138) != ScriptOpcode.FLOAT
        && param.getKind(147461104) != ScriptOpcode.FLOAT_ALT)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = value;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = value;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setFloatArray(ShaderParameter param, float[] values, int count) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(-54307657) != ScriptOpcode.COMPOUND)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0)
      writeVertexFloats(vi, values, count);
    if (pi >= 0)
      writePixelFloats(pi, values, count);
  }
  @Override
  void setFloatArrayParam(ShaderParameter param, float[] values, int count) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(-940564428) != ScriptOpcode.COMPOUND)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0)
      writeVertexFloats(vi, values, count);
    if (pi >= 0)
      writePixelFloats(pi, values, count);
  }
  @Override
  void setSamplerAtSlot(int off, int slot, Sampler sampler) {
    device.bindSlot(slot);
    device.bindSampler(sampler);
  }
  @Override
  void setSamplerAtBinding(int off, int slot, Sampler sampler) {
    device.bindSlot(slot);
    device.bindSampler(sampler);
  }
  @Override
  void setSamplerAtIndex(int off, int slot, Sampler sampler) {
    device.bindSlot(slot);
    device.bindSampler(sampler);
  }
  @Override
  void setSamplerAt(int off, int slot, Sampler sampler) {
    device.bindSlot(slot);
    device.bindSampler(sampler);
  }
  @Override
  void setSamplerAtRegister(int off, int slot, Sampler sampler) {
    device.bindSlot(slot);
    device.bindSampler(sampler);
  }
  @Override
  void setVec4At(int off, float x, float y, float z, float w) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    constants[i][b] = x;
    constants[i][b + 1] = y;
    constants[i][b + 2] = z;
    constants[i][b + 3] = w;
    dirty[i] = true;
  }
  @Override
  void setVec3At(int off, float x, float y, float z) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    constants[i][b] = x;
    constants[i][b + 1] = y;
    constants[i][b + 2] = z;
    dirty[i] = true;
  }
  @Override
  void setVec3fAt(int off, float x, float y, float z) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    constants[i][b] = x;
    constants[i][b + 1] = y;
    constants[i][b + 2] = z;
    dirty[i] = true;
  }
  @Override
  void setMatrix2x4AtUnit(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloatsPartial(scratch);
    System.arraycopy(data, 0, constants[i], b, 8);
    dirty[i] = true;
  }
  @Override
  void setMatrix2x4At(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloatsPartial(scratch);
    System.arraycopy(data, 0, constants[i], b, 8);
    dirty[i] = true;
  }
  @Override
  void setSamplerAtStage(int off, int slot, Sampler sampler) {
    device.bindSlot(slot);
    device.bindSampler(sampler);
  }
  @Override
  void setVec2(ShaderParameter param, float x, float y) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(720982479) != ScriptOpcode.VEC2)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setMatrix2x4AtBinding(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloatsPartial(scratch);
    System.arraycopy(data, 0, constants[i], b, 8);
    dirty[i] = true;
  }
  @Override
  void setSamplerAlt(ShaderParameter param, int off, Sampler sampler) {
    device.bindSlot(off);
    device.bindSampler(sampler);
  }
  @Override
  void setVec2Param(ShaderParameter param, float x, float y) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(1674660999) != ScriptOpcode.VEC2)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec4(ShaderParameter param, float x, float y, float z, float w) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(556820675) != ScriptOpcode.VEC4)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      constants[VERTEX_STAGE][vi + 2] = z;
      constants[VERTEX_STAGE][vi + 3] = w;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      constants[PIXEL_STAGE][pi + 2] = z;
      constants[PIXEL_STAGE][pi + 3] = w;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec4Param(ShaderParameter param, float x, float y, float z, float w) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(-216184980) != ScriptOpcode.VEC4)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      constants[VERTEX_STAGE][vi + 2] = z;
      constants[VERTEX_STAGE][vi + 3] = w;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      constants[PIXEL_STAGE][pi + 2] = z;
      constants[PIXEL_STAGE][pi + 3] = w;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec3Value(ShaderParameter param, float x, float y, float z) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(439142616) != ScriptOpcode.VEC3)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      constants[VERTEX_STAGE][vi + 2] = z;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      constants[PIXEL_STAGE][pi + 2] = z;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec3Param(ShaderParameter param, float x, float y, float z) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(990851976) != ScriptOpcode.VEC3)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      constants[VERTEX_STAGE][vi + 2] = z;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      constants[PIXEL_STAGE][pi + 2] = z;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec2Value(ShaderParameter param, float x, float y) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(-1235964379) != ScriptOpcode.VEC2)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec2Alt(ShaderParameter param, float x, float y) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(1295419374) != ScriptOpcode.VEC2)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec3(ShaderParameter param, float x, float y, float z) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(1237777486) != ScriptOpcode.VEC3)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      constants[VERTEX_STAGE][vi + 2] = z;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      constants[PIXEL_STAGE][pi + 2] = z;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec4Value(ShaderParameter param, float x, float y, float z, float w) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(1053465000) != ScriptOpcode.VEC4)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      constants[VERTEX_STAGE][vi + 2] = z;
      constants[VERTEX_STAGE][vi + 3] = w;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      constants[PIXEL_STAGE][pi + 2] = z;
      constants[PIXEL_STAGE][pi + 3] = w;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec4Rows(ShaderParameter param, float x, float y, float z, float w) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(-12297493) != ScriptOpcode.VEC4)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      constants[VERTEX_STAGE][vi + 2] = z;
      constants[VERTEX_STAGE][vi + 3] = w;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      constants[PIXEL_STAGE][pi + 2] = z;
      constants[PIXEL_STAGE][pi + 3] = w;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setVec4Alt(ShaderParameter param, float x, float y, float z, float w) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(1569867874) != ScriptOpcode.VEC4)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0) {
      vi *= 4;
      constants[VERTEX_STAGE][vi] = x;
      constants[VERTEX_STAGE][vi + 1] = y;
      constants[VERTEX_STAGE][vi + 2] = z;
      constants[VERTEX_STAGE][vi + 3] = w;
      dirty[VERTEX_STAGE] = true;
    }
    if (pi >= 0) {
      pi *= 4;
      constants[PIXEL_STAGE][pi] = x;
      constants[PIXEL_STAGE][pi + 1] = y;
      constants[PIXEL_STAGE][pi + 2] = z;
      constants[PIXEL_STAGE][pi + 3] = w;
      dirty[PIXEL_STAGE] = true;
    }
  }
  @Override
  void setMatrix2x4(ShaderParameter param, Matrix4 mat) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(-418266504) != ScriptOpcode.MATRIX_2X4)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0)
      writeVertexFloats(vi, mat.toFloatsPartial(scratch), 8);
    if (pi >= 0)
      writePixelFloats(pi, mat.toFloatsPartial(scratch), 8);
  }
  @Override
  void setMatrix2x4Value(ShaderParameter param, Matrix4 mat) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(1211078363) != ScriptOpcode.MATRIX_2X4)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0)
      writeVertexFloats(vi, mat.toFloatsPartial(scratch), 8);
    if (pi >= 0)
      writePixelFloats(pi, mat.toFloatsPartial(scratch), 8);
  }
  @Override
  void setMatrix2x4Param(ShaderParameter param, Matrix4 mat) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(1283596364) != ScriptOpcode.MATRIX_2X4)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0)
      writeVertexFloats(vi, mat.toFloatsPartial(scratch), 8);
    if (pi >= 0)
      writePixelFloats(pi, mat.toFloatsPartial(scratch), 8);
  }
  @Override
  void setMatrix4x4(ShaderParameter param, Matrix4 mat) {
    int vi = ((IndexedShaderParameter) param).getPrimaryIndex2(), pi = ((IndexedShaderParameter) param)
        .getSecondaryIndex();
    if (param.getKind(-968069576) != ScriptOpcode.MATRIX_4X4)
      throw new ParameterMismatchException(param, "");
    if (vi >= 0)
      writeVertexFloats(vi, mat.toFloats(scratch), 16);
    if (pi >= 0)
      writePixelFloats(pi, mat.toFloats(scratch), 16);
  }
  @Override
  void setSamplerSlot(ShaderParameter param, int slot, Sampler sampler) {
    device.bindSlot(slot);
    device.bindSampler(sampler);
  }
  @Override
  void setSamplerParam(ShaderParameter param, int slot, Sampler sampler) {
    device.bindSlot(slot);
    device.bindSampler(sampler);
  }
  @Override
  void setMatrix2x4AtSlot(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloatsPartial(scratch);
    System.arraycopy(data, 0, constants[i], b, 8);
    dirty[i] = true;
  }
  @Override
  void setMatrix2x4AtBindingSlot(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloatsPartial(scratch);
    System.arraycopy(data, 0, constants[i], b, 8);
    dirty[i] = true;
  }
  @Override
  void setMatrix4x4At(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloats(scratch);
    System.arraycopy(data, 0, constants[i], b, 16);
    dirty[i] = true;
  }
  @Override
  void setMatrix4x4AtIndex(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloats(scratch);
    System.arraycopy(data, 0, constants[i], b, 16);
    dirty[i] = true;
  }
  @Override
  void setMatrix2x4AtIndex(int off, Matrix4 mat) {
    int i = off >> 16;
    int b = (off & 0xFFFF) * 4;
    float[] data = mat.toFloatsPartial(scratch);
    System.arraycopy(data, 0, constants[i], b, 8);
    dirty[i] = true;
  }
  @Override
  void setSamplerAtUnit(ShaderParameter param, int slot, Sampler sampler) {
    device.bindSlot(slot);
    device.bindSampler(sampler);
  }
  /**
   * Uploads the current constant data to the GPU. Each D3D9 constant register holds a vec4, so the
   * arrays are flushed in units of four floats.
   */
  void flushConstants() {
    // Both stages are staged at the same base address, so the vertex data is written and passed to
    // SetVertexShaderConstantF before the pixel loop overwrites that memory. Swapping the two
    // blocks would upload the wrong data.
    if (dirty[VERTEX_STAGE]) {
      for (int index = 0; index < constants[VERTEX_STAGE].length; index++)
        device.unsafe.putFloat(device.baseAddress + index * 4,
            constants[VERTEX_STAGE][index]);
      // Starts at register 0 and sends length / 4 registers. A 68-float array sends 17 registers.
      // Index * 4 is the byte offset of each float.
      IDirect3DDevice.SetVertexShaderConstantF(device.devicePointer, 0, device.baseAddress,
          constants[VERTEX_STAGE].length / 4);
      dirty[VERTEX_STAGE] = false;
    }
    if (dirty[PIXEL_STAGE]) {
      // Reuses the staging memory from base address 0 for the pixel constants, then sends them
      // starting at pixel register 0.
      for (int index = 0; index < constants[PIXEL_STAGE].length; index++)
        device.unsafe.putFloat(device.baseAddress + index * 4, constants[PIXEL_STAGE][index]);
      IDirect3DDevice.SetPixelShaderConstantF(device.devicePointer, 0, device.baseAddress,
          constants[PIXEL_STAGE].length / 4);
      dirty[PIXEL_STAGE] = false;
    }
  }

  /**
   * Deferred release of both handles through releaseHandles.
   */
  void dropShaders() {
    releaseHandles();
  }

  /**
   * Deferred release of both handles through releaseHandles. created and the constant arrays are
   * left unchanged.
   */
  void resetShaders() {
    releaseHandles();
  }

  /**
   * Copies count floats from src[0] into the vertex array, starting at the float position of
   * register slot (slot * 4), and marks the vertex stage for upload.
   */
  final void copyVertexFloats(int slot, float[] src, int count) {
    ArrayUtil2.copyFloats(src, 0, constants[VERTEX_STAGE], slot * 4, count);
    dirty[VERTEX_STAGE] = true;
  }

  /**
   * Same vertex copy as copyVertexFloats. The parameter-based array and matrix setters use this
   * one.
   */
  final void writeVertexFloats(int slot, float[] src, int count) {
    ArrayUtil2.copyFloats(src, 0, constants[VERTEX_STAGE], slot * 4, count);
    dirty[VERTEX_STAGE] = true;
  }

  /**
   * Pixel-stage counterpart: count floats go in at slot * 4 and the pixel stage is marked dirty.
   */
  final void copyPixelFloats(int slot, float[] src, int count) {
    ArrayUtil2.copyFloats(src, 0, constants[PIXEL_STAGE], slot * 4, count);
    dirty[PIXEL_STAGE] = true;
  }

  /**
   * Same pixel copy as copyPixelFloats. The parameter-based array and matrix setters use this one.
   */
  final void writePixelFloats(int slot, float[] src, int count) {
    ArrayUtil2.copyFloats(src, 0, constants[PIXEL_STAGE], slot * 4, count);
    dirty[PIXEL_STAGE] = true;
  }

  /**
   * Same pixel copy as copyPixelFloats.
   */
  final void storePixelFloats(int slot, float[] src, int count) {
    ArrayUtil2.copyFloats(src, 0, constants[PIXEL_STAGE], slot * 4, count);
    dirty[PIXEL_STAGE] = true;
  }

  /**
   * Deferred path used by finalize, discard, dropShaders and resetShaders. Handles go to
   * device.releaseLater and are zeroed, and registration is kept.
   */
  void releaseHandles() {
    if (vertexHandle != 0) {
      device.releaseLater(vertexHandle);
      vertexHandle = 0;
    }
    if (pixelHandle != 0) {
      device.releaseLater(pixelHandle);
      pixelHandle = 0;
    }
  }

  /**
   * Same upload sequence as flushConstants: vertex stage first, then pixel, each only when dirty.
   */
  void pushConstants() {
    if (dirty[VERTEX_STAGE]) {
      for (int index = 0; index < constants[VERTEX_STAGE].length; index++)
        device.unsafe.putFloat(device.baseAddress + index * 4,
            constants[VERTEX_STAGE][index]);
      IDirect3DDevice.SetVertexShaderConstantF(device.devicePointer, 0, device.baseAddress,
          constants[VERTEX_STAGE].length / 4);
      dirty[VERTEX_STAGE] = false;
    }
    if (dirty[PIXEL_STAGE]) {
      for (int index = 0; index < constants[PIXEL_STAGE].length; index++)
        device.unsafe.putFloat(device.baseAddress + index * 4, constants[PIXEL_STAGE][index]);
      IDirect3DDevice.SetPixelShaderConstantF(device.devicePointer, 0, device.baseAddress,
          constants[PIXEL_STAGE].length / 4);
      dirty[PIXEL_STAGE] = false;
    }
  }

  /**
   * Same upload sequence as flushConstants. Each dirty stage is staged, sent from register 0 and
   * then marked clean.
   */
  void uploadConstants() {
    if (dirty[VERTEX_STAGE]) {
      for (int index = 0; index < constants[VERTEX_STAGE].length; index++)
        device.unsafe.putFloat(device.baseAddress + index * 4,
            constants[VERTEX_STAGE][index]);
      IDirect3DDevice.SetVertexShaderConstantF(device.devicePointer, 0, device.baseAddress,
          constants[VERTEX_STAGE].length / 4);
      dirty[VERTEX_STAGE] = false;
    }
    if (dirty[PIXEL_STAGE]) {
      for (int index = 0; index < constants[PIXEL_STAGE].length; index++)
        device.unsafe.putFloat(device.baseAddress + index * 4, constants[PIXEL_STAGE][index]);
      IDirect3DDevice.SetPixelShaderConstantF(device.devicePointer, 0, device.baseAddress,
          constants[PIXEL_STAGE].length / 4);
      dirty[PIXEL_STAGE] = false;
    }
  }

  /**
   * The technique's name and the names of its vertex and pixel shader sources (null for a stage
   * the descriptor leaves out), as the constructor takes them from the descriptor.
   */
  String name;
  String vertexSourceName;
  String pixelSourceName;
}
