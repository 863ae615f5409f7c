/**
 * Holds a compiled shader program's attribute tables and its list of passes (uniform objects), and
 * routes every value upload to whichever pass is currently active. The constructor fills two
 * name-keyed attribute tables and one pass per uniform descriptor through the abstract factories
 * that subclasses supply. Callers look up parameters and passes by name or position, make a pass
 * active with bindTechnique or one of its aliases, and then call begin, the setters and end. The
 * active index and both attribute counts are stored multiplied by constants and are decoded by
 * multiplying again on every read. The class also carries static client routines that reset the
 * session and push or pop values on a script state's int stack.
 */
public abstract class ShaderProgram {
    /**
     * Set once from the definition; getName, getLabel and getNameAt all return it, and getNameAt
     * ignores its index.
     */
    String name;
    // Stored encoded; the real index is activeIndex * 273906015 (negative means none).
    protected int activeIndex = -831988383;
    /**
     * Filled by the constructor with one entry per primary definition, keyed by that definition's
     * nameText; findAttribute and its variants throw when a name is missing here.
     */
    KeyedEntryTable primaryAttributes;
    /**
     * One static hasher shared by both attribute tables of every program.
     */
    static NameHasher hasher = new StringHasher();
    /**
     * Stored encoded; getPrimaryCount and the constructor recover the real count by multiplying by
     * 52487823.
     */
    int primaryAttributeCount;
    /**
     * Stored encoded; getSecondaryCount and the constructor decode it by multiplying by
     * 1569643471.
     */
    int secondaryAttributeCount;
    KeyedEntryTable secondaryAttributes;
    /**
     * One entry per uniform descriptor, in descriptor order; the decoded active index selects the
     * entry that every setter writes through.
     */
    ShaderUniform[] uniforms;

    /**
     * Like every setter below, this needs an active pass: with none active, the decoded index is
     * negative and the array access throws ArrayIndexOutOfBoundsException.
     */
    public final void setActiveUniform4f(int index, float x, float y, float z, float w) {
        this.uniforms[this.activeIndex * 273906015].setUniform4f(index, x, y, z, w);
    }

    public abstract void begin();

    public abstract void end();

    abstract ShaderUniform createUniform(HardwareRenderer toolkit, ShaderDescriptor descriptor);

    /**
     * Linear scan in array order that returns the first pass whose text from getLogTextAt equals
     * the name; passes with a null name are skipped.
     */
    public ShaderUniform findUniform(String name, int caller) throws UniformNotFoundException {
        ShaderUniform[] shaderUniforms = this.uniforms;
        for (int i = 0; i < shaderUniforms.length; i++) {
            ShaderUniform uniform = shaderUniforms[i];
            String uniformName = uniform.getLogTextAt(-554814324);
            if (uniformName != null && uniformName.equals(name)) {
                // A matching pass that reports itself invalid ends the search with an exception,
                // even if a later pass has the same name.
                if (!uniform.isValid()) {
                    throw new UniformNotFoundException(name);
                }
                return uniform;
            }
        }
        // Reached for an empty array or when no pass carries the name, so this method never
        // returns null.
        throw new UniformNotFoundException(name);
    }

    public final void setActiveUniform3f(int index, float x, float y, float z) {
        this.uniforms[this.activeIndex * 273906015].setUniform3f(index, x, y, z);
    }

    public final void setActiveUniform4f(ShaderParameter variant, float x, float y, float z, float w) {
        this.uniforms[this.activeIndex * 273906015].setUniform4fFor(variant, x, y, z, w);
    }

    /**
     * Counts every pass, valid or not, so it can exceed the number that findFirstValidUniform
     * could return.
     */
    public final int getUniformCount(int caller) {
        return this.uniforms.length;
    }

    public final ShaderUniform getUniformAt(int index, int caller) {
        return this.uniforms[index];
    }

    /**
     * Same search as the two-argument findUniform; only the key passed to getLogTextAt differs.
     */
    public ShaderUniform findUniform(String name) throws UniformNotFoundException {
        ShaderUniform[] shaderUniforms = this.uniforms;
        for (int i = 0; i < shaderUniforms.length; i++) {
            ShaderUniform uniform = shaderUniforms[i];
            String uniformName = uniform.getLogTextAt(-1469493986);
            if (uniformName != null && uniformName.equals(name)) {
                if (!uniform.isValid()) {
                    throw new UniformNotFoundException(name);
                }
                return uniform;
            }
        }
        throw new UniformNotFoundException(name);
    }

    abstract ShaderUniform buildUniform(HardwareRenderer toolkit, ShaderDescriptor descriptor);

    public abstract boolean checkUniform(ShaderUniform uniform);

    /**
     * Compares by identity (==), not equals, so an equal but distinct pass object gives -1;
     * bindTechnique stores this result encoded.
     */
    public int indexOfUniform(ShaderUniform uniform) {
        for (int i = 0; i < this.uniforms.length; i++) {
            if (this.uniforms[i] == uniform) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Decodes the stored index; a negative result means no pass is active.
     */
    public final int getActiveIndex(int caller) {
        return this.activeIndex * 273906015;
    }

    abstract ShaderParameter createAttribute(DefinitionData definition);

    public final void setActiveUniform1f(ShaderParameter variant, float value, int caller) {
        this.uniforms[this.activeIndex * 273906015].setUniform1f(variant, value);
    }

    public final void setActiveUniformMatrix(int index, Matrix4 matrix, byte caller) {
        this.uniforms[this.activeIndex * 273906015].setUniformMatrixTransposed(index, matrix);
    }

    public final void setActiveUniform3f(ShaderParameter variant, float x, float y, float z, byte caller) {
        this.uniforms[this.activeIndex * 273906015].setUniform3f(variant, x, y, z);
    }

    public final void setActiveUniformVector3(ShaderParameter variant, Vector3 vector) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform3f(variant, vector.x, vector.y, vector.z);
    }

    void resetState() {
    }

    /**
     * Looks only in the primary table; secondary attributes are reached through the findSecondary
     * methods, which return null instead of throwing.
     */
    public ShaderParameter findAttribute(String attrName) throws AttributeNotFoundException {
        ShaderParameter attr =
                (ShaderParameter) this.primaryAttributes.findByName(attrName, -1928596721);
        if (attr == null)
            throw new AttributeNotFoundException(attrName);
        return attr;
    }

    /**
     * Uploads the whole array, because values.length is passed as the count.
     */
    public final void setActiveUniformFloats(ShaderParameter variant, float[] values, int caller) {
        this.uniforms[this.activeIndex * 273906015].setUniformFloats(variant, values, values.length);
    }

    // Unpacks an ARGB colour into normalized components.
    public final void setActiveUniformColor(ShaderParameter variant, int argbColor, int caller) {
        // Each channel is shifted down and masked to 0 to 255, then divided by 255; for 0x80FF4000
        // this gives r = 1.0, g = 64/255 ≈ 0.251 and b = 0.0.
        float r = (argbColor >> 16 & 0xFF) / 255.0F;
        float g = (argbColor >> 8 & 0xFF) / 255.0F;
        float b = (argbColor & 0xFF) / 255.0F;
        // The arithmetic shift copies the sign bit for colours with alpha of 0x80 or more, but the
        // 0xFF mask drops it, so 0x80 gives 128/255 ≈ 0.502 and not a negative value.
        float a = (argbColor >> 24 & 0xFF) / 255.0F;
        // Channels are passed in r, g, b, a order, so the shader receives alpha last even though
        // the packed int holds it in the top byte.
        setActiveUniformRgba(variant, r, g, b, a, (byte)16);
    }

    public final void setActiveUniformMatrixByte(ShaderParameter variant, Matrix4 matrix, byte caller) {
        this.uniforms[this.activeIndex * 273906015].setUniformMatrixAlt(variant, matrix);
    }

    public final void setActiveUniformMatrixShort(ShaderParameter variant, Matrix4 matrix, short caller) {
        this.uniforms[this.activeIndex * 273906015].setUniformMatrix(variant, matrix);
    }

    public final void setActiveTexture(ShaderParameter variant, int unit, Texture texture, int caller) {
        this.uniforms[this.activeIndex * 273906015].setUniformTexture(variant, unit, texture);
    }

    public final void setActiveUniform3f(int index, float x, float y, float z, int caller) {
        this.uniforms[this.activeIndex * 273906015].setUniform3f(index, x, y, z);
    }

    public final void setActiveUniform4f(int index, float x, float y, float z, float w, int caller) {
        this.uniforms[this.activeIndex * 273906015].setUniform4f(index, x, y, z, w);
    }

    public final void setActiveUniformVector3(int index, Vector3 vector, int caller) {
        this.uniforms[this.activeIndex * 273906015].setUniform3f(index, vector.x, vector.y, vector.z);
    }

    /**
     * Unlike the ShaderParameter overload, the caller chooses how many floats from the array are
     * uploaded.
     */
    public final void setActiveUniformFloats(int index, float[] values, int count, int ignored) {
        this.uniforms[this.activeIndex * 273906015].setUniformFloats(index, values, count);
    }

    public final void setActiveUniformMatrixInt(int index, Matrix4 matrix, int caller) {
        this.uniforms[273906015 * this.activeIndex].setUniformMatrix(index, matrix);
    }

    public final void setActiveUniformMatrixCopy(int index, Matrix4 matrix, int caller) {
        this.uniforms[273906015 * this.activeIndex].setUniformMatrixAlt(index, matrix);
    }

    public final void setActiveUniformVector4Short(ShaderParameter variant, Vector4 vector, short caller) {
        this.uniforms[this.activeIndex * 273906015].setUniform4fFor(variant, vector.x, vector.y, vector.z, vector.w);
    }

    public final int getCurrentIndex() {
        return this.activeIndex * 273906015;
    }

    /**
     * Same primary-table lookup as findAttribute(String); only the key passed to findByName
     * differs.
     */
    public ShaderParameter findAttribute(String varName, int caller) throws AttributeNotFoundException {
        ShaderParameter attr =
                (ShaderParameter) this.primaryAttributes.findByName(varName, -42218789);
        if (attr == null)
            throw new AttributeNotFoundException(varName);
        return attr;
    }

    /**
     * Decodes the stored count, which is the length of the definition's secondary array at
     * construction.
     */
    public int getSecondaryCount(int caller) {
        return this.secondaryAttributeCount * 1569643471;
    }

    /**
     * Fetches by position from the secondary table, always with the same key, 65280.
     */
    public ShaderParameter getSecondaryAttribute(int index, byte caller) {
        return (ShaderParameter) this.secondaryAttributes.getEntryByIndex(index, 65280);
    }

    public final void setActiveUniform2f(ShaderParameter variant, float x, float y, byte caller) {
        this.uniforms[this.activeIndex * 273906015].setUniform2f(variant, x, y);
    }

    public int getPrimaryCount(byte caller) {
        return this.primaryAttributeCount * 52487823;
    }

    /**
     * Returns null only when the decoded index is negative; a non-negative index past the end of
     * uniforms still throws.
     */
    public final ShaderUniform getActiveUniform(int caller) {
        return (this.activeIndex * 273906015 >= 0) ? this.uniforms[this.activeIndex * 273906015] : null;
    }

    /**
     * Returns the first pass in array order whose isValid is true, or null for an empty array or
     * when none is valid.
     */
    public ShaderUniform findFirstValidUniform(byte caller) {
        ShaderUniform[] shaderUniforms = this.uniforms;
        for (int i = 0; i < shaderUniforms.length; i++) {
            ShaderUniform uniform = shaderUniforms[i];
            if (uniform.isValid())
                return uniform;
        }
        return null;
    }

    public abstract void prepare();

    public abstract void release();

    public abstract boolean isReady();

    public abstract boolean isLinked();

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.name;
    }

    abstract ShaderUniform makeUniform(HardwareRenderer toolkit, ShaderDescriptor descriptor);

    public final void setActiveTextureSlot(int slot, int texture, Texture textureHandle, int caller) {
        this.uniforms[this.activeIndex * 273906015].setUniformTexture(slot, texture, textureHandle);
    }

    void clearBindings() {
    }

    public final void setActiveUniformVector4(ShaderParameter variant, Vector4 vector) {
        this.uniforms[this.activeIndex * 273906015].setUniform4fFor(variant, vector.x, vector.y, vector.z, vector.w);
    }

    public final int getUniformTotal() {
        return this.uniforms.length;
    }

    public final int getUniformSlots() {
        return this.uniforms.length;
    }

    public final ShaderUniform getUniform(int index) {
        return this.uniforms[index];
    }

    public final ShaderUniform getUniformIndexed(int index) {
        return this.uniforms[index];
    }

    public int indexOfUniform(ShaderUniform uniform, int caller) {
        for (int i = 0; i < this.uniforms.length; i++) {
            if (this.uniforms[i] == uniform)
                return i;
        }
        return -1;
    }

    public ShaderUniform findFirstValid() {
        ShaderUniform[] shaderUniforms = this.uniforms;
        for (int i = 0; i < shaderUniforms.length; i++) {
            ShaderUniform uniform = shaderUniforms[i];
            if (uniform.isValid())
                return uniform;
        }
        return null;
    }

    public abstract boolean isUniformBound(ShaderUniform uniform);

    public abstract boolean isUniformActive(ShaderUniform uniform);

    public final void setActiveUniformRgba(ShaderParameter variant, float r, float g, float b, float a, byte caller) {
        this.uniforms[this.activeIndex * 273906015].setUniform4fFor(variant, r, g, b, a);
    }

    public final ShaderUniform getCurrentUniform() {
        return (this.activeIndex * 273906015 >= 0) ? this.uniforms[this.activeIndex * 273906015] : null;
    }

    public final ShaderUniform getSelectedUniform() {
        return (this.activeIndex * 273906015 >= 0) ? this.uniforms[this.activeIndex * 273906015] : null;
    }

    public final ShaderUniform getBoundUniform() {
        return (this.activeIndex * 273906015 >= 0) ? this.uniforms[this.activeIndex * 273906015] : null;
    }

    public ShaderUniform findUniformByLabel(String label) throws UniformNotFoundException {
        ShaderUniform[] shaderUniforms = this.uniforms;
        for (int i = 0; i < shaderUniforms.length; i++) {
            ShaderUniform uniform = shaderUniforms[i];
            String uniformLabel = uniform.getLogTextAt(-989323769);
            if (uniformLabel != null && uniformLabel.equals(label)) {
                if (!uniform.isValid())
                    throw new UniformNotFoundException(label);
                return uniform;
            }
        }
        throw new UniformNotFoundException(label);
    }

    public final int getActiveIndexValue() {
        return this.activeIndex * 273906015;
    }

    public int getPrimaryCount() {
        return this.primaryAttributeCount * 52487823;
    }

    public final void setActiveUniform1f(ShaderParameter variant, float value) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform1f(variant, value);
    }

    public final void setActiveUniform1fSecondary(ShaderParameter variant, float value) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform1f(variant, value);
    }

    public final void setActiveUniform2f(ShaderParameter variant, float x, float y) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform2f(variant, x, y);
    }

    /**
     * Secondary lookup that returns null on a miss rather than throwing.
     */
    public ShaderParameter findSecondaryAttribute(String varName, byte caller) {
        return (ShaderParameter) this.secondaryAttributes.findByName(varName, -2083927782);
    }

    public final void setActiveUniform3f(ShaderParameter variant, float x, float y, float z) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform3f(variant, x, y, z);
    }

    public final void setActiveUniform3fCopy(ShaderParameter variant, float x, float y, float z) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform3f(variant, x, y, z);
    }

    public final void setActiveUniform3fAgain(ShaderParameter variant, float x, float y, float z) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform3f(variant, x, y, z);
    }

    public final void setActiveUniformMatrixObj(ShaderParameter variant, Matrix4 matrix) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformMatrixAlt(variant, matrix);
    }

    /**
     * Positional fetch from the primary table; getAttributeAt, getPrimaryAttributeAt and
     * getPrimaryAttributeCopy do the same.
     */
    public ShaderParameter getPrimaryAttribute(int index) {
        return (ShaderParameter) this.primaryAttributes.getEntryByIndex(index, 65280);
    }

    public final void setActiveUniform3fOther(ShaderParameter variant, float x, float y, float z) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform3f(variant, x, y, z);
    }

    public final void setActiveUniformVector4Copy(ShaderParameter variant, Vector4 vector) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform4fFor(variant, vector.x, vector.y, vector.z, vector.w);
    }

    public final void setActiveUniformMatrixAlt(ShaderParameter variant, Matrix4 matrix) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformMatrixAlt(variant, matrix);
    }

    public final ShaderUniform getActiveUniformOrNull() {
        ShaderUniform uniform = (this.activeIndex * 273906015 >= 0) ? this.uniforms[this.activeIndex * 273906015] : null;
        return uniform;
    }

    public final void setActiveUniform4fCopy(int index, float x, float y, float z, float w) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform4f(index, x, y, z, w);
    }

    public final void setActiveUniform4fAlt(int index, float x, float y, float z, float w) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform4f(index, x, y, z, w);
    }

    public final void setActiveUniform4fAlt2(int index, float x, float y, float z, float w) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform4f(index, x, y, z, w);
    }

    public final void setActiveTexture(ShaderParameter variant, int unit, Texture texture) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformTexture(variant, unit, texture);
    }

    public final void setActiveUniformVector3(int index, Vector3 vector) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform3f(index, vector.x, vector.y, vector.z);
    }

    public final void setActiveUniformMatrixIndex(int index, Matrix4 matrix) {
        this.uniforms[273906015 * this.activeIndex].setUniformMatrix(index, matrix);
    }

    public final void setActiveUniformVector3Byte(ShaderParameter variant, Vector3 vector, byte caller) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniform3f(variant, vector.x, vector.y, vector.z);
    }

    /**
     * Same upload as setActiveUniformFloats(int, float[], int, int); setActiveUniformFloatsCopy
     * and setActiveUniformFloatsAgain are identical again.
     */
    public final void setActiveUniformFloats(int index, float[] values, int count) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformFloats(index, values, count);
    }

    public final void setActiveUniformFloatsCopy(int index, float[] values, int count) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformFloats(index, values, count);
    }

    public final void setActiveUniformFloatsAgain(int index, float[] values, int count) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformFloats(index, values, count);
    }

    public abstract boolean isInitialized();

    public final void setActiveUniformMatrixRow(int index, Matrix4 matrix) {
        this.uniforms[273906015 * this.activeIndex].setUniformMatrix(index, matrix);
    }

    abstract ShaderParameter createAttributeEntry(DefinitionData definition);

    public final void setActiveUniformMatrixCol(int index, Matrix4 matrix) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformMatrixTransposed(index, matrix);
    }

    public final void setActiveUniformMatrixCol2(int index, Matrix4 matrix) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformMatrixTransposed(index, matrix);
    }

    public final void setActiveTextureIndex(int slot, int texture, Texture textureHandle) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformTexture(slot, texture, textureHandle);
    }

    public ShaderParameter getAttributeAt(int index, int caller) {
        return (ShaderParameter) this.primaryAttributes.getEntryByIndex(index, 65280);
    }

    public final void setActiveTextureCopy(ShaderParameter variant, int unit, Texture texture) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformTexture(variant, unit, texture);
    }

    public int getSecondaryCount() {
        return this.secondaryAttributeCount * 1569643471;
    }

    public ShaderParameter findSecondaryAttributeByName(String varName) {
        return (ShaderParameter) this.secondaryAttributes.findByName(varName, -870641354);
    }

    public ShaderParameter findSecondaryByLabel(String varName) {
        return (ShaderParameter) this.secondaryAttributes.findByName(varName, -1941812724);
    }

    public ShaderParameter findSecondary(String varName) {
        return (ShaderParameter) this.secondaryAttributes.findByName(varName, -1937831622);
    }

    public final void setActiveUniformMatrixAlt2(int index, Matrix4 matrix) {
        this.uniforms[273906015 * this.activeIndex].setUniformMatrixAlt(index, matrix);
    }

    public ShaderParameter getPrimaryAttributeAt(int index) {
        return (ShaderParameter) this.primaryAttributes.getEntryByIndex(index, 65280);
    }

    public ShaderParameter getPrimaryAttributeCopy(int index) {
        return (ShaderParameter) this.primaryAttributes.getEntryByIndex(index, 65280);
    }

    public String getNameAt(int index) {
        return this.name;
    }

    public ShaderParameter findAttributeStrict(String varName) throws AttributeNotFoundException {
        ShaderParameter attr =
                (ShaderParameter) this.primaryAttributes.findByName(varName, -1178644233);
        if (attr == null)
            throw new AttributeNotFoundException(varName);
        return attr;
    }

    void prepareState() {
    }

    void finishState() {
    }

    static public EnumDefinition enumDefinition;

    /**
     * Compares the id against each constant's decoded value in the order 3, 1, 2, 0 and returns
     * the first match; if two constants decode to the same value, the earlier one in that order
     * wins, and an id matching none gives null.
     */
    public static BehaviorType mapBehaviorType(int id, int caller) {
        return BehaviorType.behaviorType3.value * 1617121653 == id ? BehaviorType.behaviorType3 : (
                id == BehaviorType.behaviorType1.value * 1617121653 ? BehaviorType.behaviorType1 : (
                        BehaviorType.behaviorType2.value * 1617121653 == id ? BehaviorType.behaviorType2 : (
                                id == BehaviorType.behaviorType0.value * 1617121653 ? BehaviorType.behaviorType0 : null)));
    }

    /**
     * Pops one int: the encoded stack pointer is moved down first, and the value at the new
     * decoded position, the old top, becomes the active slot.
     */
    static final void popSetActiveSlot(ScriptState state, short caller) {
        // Decrementing before the read is what makes this the matching pop for the push pattern
        // used below, which advances the pointer and then writes one slot below it.
        int slotId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ArrayValueType.setActiveSlot(slotId, (byte) -6);
    }

    /**
     * Pushes the decoded WorldFlags value; the stack pointer is advanced first, and the write
     * lands at the slot just claimed.
     */
    static final void pushChatCounter(ScriptState state, int caller) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = -1412593595 * WorldFlags.value;
    }

    /**
     * Pushes two values, X then Y, so Y ends on top and a script popping twice receives Y first.
     */
    static final void pushCursorPosition(ScriptState state, int caller) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.cursorX;
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.cursorY;
    }

    // Optionally tears down the open widgets, then rebuilds the local player at the scene centre.
    public static void resetSession(boolean deep, byte flag) {
        // A deep reset first dismantles the widget state; the steps after this block run in both
        // cases.
        if (deep) {
            // Releases the pending widget only when one is recorded, meaning the decoded id is not
            // -1.
            if (1231941283 * client.pendingWidgetId != -1)
                WidgetCache.release(client.pendingWidgetId * 1231941283, (byte) 1);
            // Walks the widget nodes and hands each to removeSpawnedEntity; the table is replaced
            // with a new one after the walk.
            for (TileNode entry = (TileNode) client.widgetNodes.getFirst(-405853513); entry != null;
                 entry = (TileNode) client.widgetNodes.advanceNode(2076032365)) {
                // The node was unlinked while iterating, so restart from the head.
                if (!entry.isLinked(1730077655)) {
                    entry = (TileNode) client.widgetNodes.getFirst(-405853513);
                    if (entry == null)
                        break;
                }
                // Runs on every visited node, including the head picked up again after a restart.
                SceneLoader.removeSpawnedEntity(entry, true, false, 1762927114);
            }
            // The pending id is overwritten before the tables are rebuilt, then set again from the
            // scene node's sizeX once initWidgetTables has run.
            client.pendingWidgetId = -462763275;
            client.widgetNodes = new LinkedNodeTable(8);
            ConditionMatcher.initWidgetTables((byte) -1);
            client.pendingWidgetId = -1991339805 * FileIndex.sceneNode.sizeX;
            ShaderParticleRenderer.refreshScene(false, -199962889);
            FlagArrays.resetFlagArray(1466392049);
            // Loads the children of the widget whose id was just taken from the scene node.
            DebugConsole.loadWidgetChildren(1231941283 * client.pendingWidgetId, null, 1432041838);
        }
        // From here on everything runs for both shallow and deep resets: chat strings, login flag,
        // network state and cursor are reset before the player is rebuilt.
        SingleValueSceneObject.resetChatStrings(-1842196174);
        LoginHandler.pending = false;
        StateReset.resetNetworkState((byte) 0);
        client.targetCursorId = 1774448369;
        TraversalCheck.updateCustomCursor(-83917463 * client.defaultCursorId, 1044377915);
        // A new Player replaces the old one, so nothing from the previous local player carries
        // over.
        LocalPlayerHolder.localPlayer = new Player(null);
        // Places the player at the centre of the region in fine units of 512 per tile; a region
        // 104 tiles wide gives 104 * 512 / 2 = 26624 on X, with height 0.
        LocalPlayerHolder.localPlayer.setPosition(client.activeRegion.getSizeX(1865599162) * 512 / 2, 0.0F, client.activeRegion.getSizeY((byte) -47) * 512 / 2);
        // The first path step is the same centre in tiles; for that 104-tile region it is 52.
        LocalPlayerHolder.localPlayer.pathX[0] = client.activeRegion.getSizeX(1997354989) / 2;
        LocalPlayerHolder.localPlayer.pathY[0] = client.activeRegion.getSizeY((byte) -77) / 2;
        RenderBenchmark.benchmarkResult = 0;
        ClockSync.cameraX = 0;
        // When the shared counter decodes to 3, camera and benchmark come from the two counts
        // shifted left by 9 (times 512); otherwise camera smoothing is recomputed instead.
        if (-1736568489 * GameState.sharedCounter == 3) {
            ClockSync.cameraX = (-141439729 * TypeKind.kindCount << 9) * -1415269723;
            RenderBenchmark.benchmarkResult = ((197303087 * Effect.effectCount << 9) * -2025085711);
        } else {
            ServerConnection.updateCameraSmoothing((byte) 1);
        }
        // The scene's environment jumps to the new position instead of fading there.
        TerrainScene environment = client.activeRegion.getMinimap();
        if (environment != null)
            environment.requestReset((byte) 9);
    }

    /**
     * The activeIndex field initializer runs before this body, so a new program starts with that
     * stored value until a pass is bound.
     */
    ShaderProgram(HardwareRenderer toolkit, ShaderDefinition definition) {
        this.name = definition.name;
        // Stores the definition's array length encoded; the loop and the table size below decode
        // it with 52487823.
        this.primaryAttributeCount = -918062993 * definition.primaryDefinitions.length;
        // The table is sized to the decoded count and uses the shared static hasher.
        this.primaryAttributes = new KeyedEntryTable(52487823 * this.primaryAttributeCount, hasher);
        int i;
        for (i = 0; i < 52487823 * this.primaryAttributeCount; i++) {
            // Each entry is keyed by its position and by its definition's nameText, and its value
            // comes from the subclass's createAttribute.
            this.primaryAttributes.putEntry(i, (definition.primaryDefinitions[i]).nameText, createAttribute(definition.primaryDefinitions[i]), (byte)45);
        }
        this.secondaryAttributeCount = definition.secondaryDefinitions.length * -1180677329;
        this.secondaryAttributes = new KeyedEntryTable(1569643471 * this.secondaryAttributeCount, hasher);
        // The secondary entries are also built with createAttribute, the same factory the primary
        // table uses.
        for (i = 0; i < 1569643471 * this.secondaryAttributeCount; i++) {
            this.secondaryAttributes.putEntry(i, (definition.secondaryDefinitions[i]).nameText, createAttribute(definition.secondaryDefinitions[i]), (byte)126);
        }
        // Pass order matches descriptor order, which is the order indexOfUniform and the active
        // index rely on.
        this.uniforms = new ShaderUniform[(definition.uniformDescriptors).length];
        for (i = 0; i < definition.uniformDescriptors.length; i++)
            this.uniforms[i] = buildUniform(toolkit, definition.uniformDescriptors[i]);
    }

    public final void setActiveUniformMatrixFast2(ShaderParameter variant, Matrix4 matrix) {
        ShaderUniform uniform = this.uniforms[this.activeIndex * 273906015];
        uniform.setUniformMatrixAlt(variant, matrix);
    }

    // The calls the post-processing jobs make, under their names.

    /**
     * The parameter of the name; a name the program lacks is a load failure.
     */
    public ShaderParameter getParameter(String name, int caller) {
        // Turns the checked AttributeNotFoundException into a ShaderLoadException that carries
        // only the name, so the original exception is not attached.
        try {
            return this.findAttribute(name, caller);
        } catch (AttributeNotFoundException e) {
            throw new ShaderLoadException(name);
        }
    }

    /**
     * The technique (uniform) of the name; a name the program lacks, or an invalid technique, is
     * a load failure.
     */
    public ShaderUniform getTechnique(String name, int caller) {
        // Because findUniform also throws for a matching but invalid pass, an invalid technique
        // becomes a load failure here as well.
        try {
            return this.findUniform(name, caller);
        } catch (UniformNotFoundException e) {
            throw new ShaderLoadException(name);
        }
    }

    /**
     * Makes the technique the active one (activeIndex is stored times 831988383; -1 when the
     * program does not hold it).
     */
    public final void bindTechnique(ShaderUniform technique) {
        // The index comes from identity comparison, so only a pass object held by this program
        // becomes active; any other object stores the encoded result of -1.
        this.activeIndex = this.indexOfUniform(technique) * 831988383;
    }

    /**
     * beginPass, useProgram, activate and bind all just call begin; endPass and unbind call end.
     */
    public final void beginPass() {
        this.begin();
    }

    public final void endPass() {
        this.end();
    }

    public final void setFloat2(ShaderParameter variant, float x, float y, byte caller) {
        this.setActiveUniform2f(variant, x, y, caller);
    }

    public final void setVec4(ShaderParameter variant, float x, float y, float z, float w, byte caller) {
        this.setActiveUniformRgba(variant, x, y, z, w, caller);
    }

    public final void setFloats(ShaderParameter variant, float[] values, int caller) {
        this.setActiveUniformFloats(variant, values, caller);
    }

    /**
     * Binds a render texture to the sampler unit of the parameter; the OpenGL toolkit's render
     * textures (GlTexture2D) are its Textures.
     */
    public final void setTexture(ShaderParameter variant, int unit, TextureHandle texture, int caller) {
        // The cast throws ClassCastException for any TextureHandle that is not also a Texture.
        this.setActiveTexture(variant, unit, (Texture) texture, caller);
    }

    /**
     * The parameter of the name (as getParameter), for the particle renderer.
     */
    public ShaderParameter getUniform(String name, int caller) {
        return this.getParameter(name, caller);
    }

    // The same calls under the names the material modes and water shaders use.

    public ShaderParameter getAttribute(String name, int caller) {
        return this.getParameter(name, caller);
    }

    public final void bindUniform(ShaderUniform technique) {
        this.bindTechnique(technique);
    }

    public final void setProgram(ShaderUniform technique) {
        this.bindTechnique(technique);
    }

    public final void useProgram() {
        this.begin();
    }

    public final void activate() {
        this.begin();
    }

    /**
     * The index of the active technique (-1 when none), which selects the per-technique tables.
     */
    public final int getPassIndex(int caller) {
        return this.getActiveIndex(caller);
    }

    public final void setVector4Uniform(ShaderParameter variant, Vector4 vector, short caller) {
        this.setActiveUniformVector4Short(variant, vector, caller);
    }

    public final void setVector3Uniform(ShaderParameter variant, Vector3 vector, byte caller) {
        // Forwards to the two-argument setActiveUniformVector3 overload, so the caller argument
        // goes no further.
        this.setActiveUniformVector3(variant, vector);
    }

    public final void setMatrix(int index, Matrix4 matrix, byte caller) {
        this.setActiveUniformMatrix(index, matrix, caller);
    }

    public final void setMatrixUniform(ShaderParameter variant, Matrix4 matrix, short caller) {
        this.setActiveUniformMatrixShort(variant, matrix, caller);
    }

    public final void setMatrix(ShaderParameter variant, Matrix4 matrix, short caller) {
        this.setActiveUniformMatrixShort(variant, matrix, caller);
    }

    public final void setTransposedMatrixUniform(ShaderParameter variant, Matrix4 matrix, byte caller) {
        this.setActiveUniformMatrixByte(variant, matrix, caller);
    }

    /**
     * The loading driver's name for resetSession (its "Starting" stage calls it once everything
     * is loaded, with a deep reset).
     */
    public static void initShader(boolean deep, byte flag) {
        resetSession(deep, flag);
    }

    /**
     * The index of the active pass (an entry of uniforms), negative when none (as getActiveIndex).
     */
    public final int getActivePassIndex(int caller) {
        return this.getActiveIndex(caller);
    }

    /**
     * The active pass, or null when none is active (as getActiveUniform).
     */
    public final ShaderUniform getActivePass(int caller) {
        return this.getActiveUniform(caller);
    }

    /**
     * The number of passes (as getUniformCount).
     */
    public final int getPassCount(int caller) {
        return this.getUniformCount(caller);
    }

    // The calls the shader screen states make on their program.

    /** Makes the program current (as begin). */
    public final void bind() {
        this.begin();
    }

    /** Stops using the program (as end). */
    public final void unbind() {
        this.end();
    }

    /**
     * Whether a pass is active, so that the setters (which index the active pass) may be called.
     */
    public final boolean isActive() {
        // Checks only the sign of the decoded index, not whether it lies within uniforms.
        return this.activeIndex * 273906015 >= 0;
    }

    public final void setVec3Uniform(ShaderParameter variant, float x, float y, float z, byte caller) {
        this.setActiveUniform3f(variant, x, y, z, caller);
    }

    public final void setFloatUniform(ShaderParameter variant, float value, int caller) {
        this.setActiveUniform1f(variant, value, caller);
    }

    public final void setTextureMatrixUniform(ShaderParameter variant, Matrix4 matrix, byte caller) {
        // The byte is only widened to short to select the ShaderParameter matrix overload.
        this.setActiveUniformMatrixShort(variant, matrix, (short) caller);
    }

    /** Scratch for uploading an affine (3x4) matrix as a 4x4 one. */
    final Matrix4 affineScratch = new Matrix4();

    /** Uploads an affine matrix, widened to 4x4 (bottom row 0, 0, 0, 1). */
    public final void setMatrixUniform(ShaderParameter variant, Matrix42 matrix, short caller) {
        // affineScratch is one instance per program and is overwritten on each call, so its
        // contents after the upload belong to the most recent call.
        this.affineScratch.setFrom(matrix);
        this.setActiveUniformMatrixShort(variant, this.affineScratch, caller);
    }

    /** The first pass this machine can run (as findFirstValidUniform), or null. */
    public ShaderUniform findSupportedPass(byte caller) {
        return this.findFirstValidUniform(caller);
    }

    /** Makes the pass the active one (as bindTechnique). */
    public final void setActivePass(ShaderUniform pass) {
        this.bindTechnique(pass);
    }

    public String getName(int caller) {
        return this.name;
    }

    /** The technique of the name (as getTechnique): the water shaders pick theirs by name. */
    public ShaderUniform getProgram(String name, int caller) {
        return this.getTechnique(name, caller);
    }

    /** The index of the technique in this program, -1 when it has none (as indexOfUniform). */
    public int getProgramIndex(ShaderUniform technique, int caller) {
        return this.indexOfUniform(technique, caller);
    }

    // The calls the particle renderer makes on its program.

    /** The first pass this machine can run (as findFirstValidUniform), or null. */
    public ShaderUniform createHandle(byte caller) {
        return this.findFirstValidUniform(caller);
    }

    /** Makes the pass the active one (as bindTechnique). */
    public final void attach(ShaderUniform pass) {
        this.bindTechnique(pass);
    }

    /** Uploads the texture matrix of the parameter (as setTextureMatrixUniform). */
    public final void setTextureMatrix(ShaderParameter variant, Matrix4 matrix, byte caller) {
        this.setTextureMatrixUniform(variant, matrix, caller);
    }

    /** Uploads a packed ARGB colour to the parameter (as setActiveUniformColor). */
    public final void setInt(ShaderParameter variant, int argbColor, int caller) {
        this.setActiveUniformColor(variant, argbColor, caller);
    }

    /** Binds the particle buffer as the sampler of the parameter on the texture unit. */
    abstract void bindSampler(ShaderParameter variant, int unit, BufferHandle buffer, int caller);

    // The calls the model mode makes on its program, by cached input location.

    /** Binds the texture to the sampler at the location on the texture unit. */
    public final void setSampler(int index, int unit, Sampler texture, int caller) {
        // Writes through the active pass by integer location, like the other int-index setters, so
        // it has the same need for an active pass.
        this.uniforms[this.activeIndex * 273906015].setSamplerAt(index, unit, texture);
    }

    /** Binds the texture to the sampler parameter on the texture unit. */
    public final void setSampler(ShaderParameter variant, int unit, Sampler texture, int caller) {
        // Parameter form of setSampler; it calls setSamplerParam where the int form calls
        // setSamplerAt.
        this.uniforms[this.activeIndex * 273906015].setSamplerParam(variant, unit, texture);
    }

    public final void setVector3(int index, float x, float y, float z, int caller) {
        this.setActiveUniform3f(index, x, y, z, caller);
    }

    public final void setVector4(int index, float x, float y, float z, float w, int caller) {
        this.setActiveUniform4f(index, x, y, z, w, caller);
    }

    public final void setVector3Value(int index, Vector3 vector, int caller) {
        this.setActiveUniformVector3(index, vector, caller);
    }

    public final void setFloatArray(int index, float[] values, int count, int caller) {
        this.setActiveUniformFloats(index, values, count, caller);
    }

    /** Uploads a full 4x4 matrix (the world matrix) to the location. */
    public final void setMatrixArray(int index, Matrix4 matrix, int caller) {
        // Routes to setUniformMatrix, while setTexCoordMatrix below routes to setUniformMatrixAlt;
        // the two differ only in which ShaderUniform method receives the matrix.
        this.setActiveUniformMatrixInt(index, matrix, caller);
    }

    /** Uploads the texture-coordinate matrix to the location (as the water's transposed upload). */
    public final void setTexCoordMatrix(int index, Matrix4 matrix, int caller) {
        this.setActiveUniformMatrixCopy(index, matrix, caller);
    }

    /** Uploads four floats to the parameter (the water's eye position and wave time). */
    public final void setFloat4Uniform(ShaderParameter variant, float x, float y, float z, float w, byte caller) {
        // Same upload as setVec4 and setActiveUniformRgba; the four floats reach setUniform4fFor
        // in the order given.
        this.setActiveUniformRgba(variant, x, y, z, w, caller);
    }

    // Script op 345: the first commit does not have its body.
    static final void handleOp345(ScriptState state, int dummy) {
        throw ClientScriptOps.absent(345);
    }

    // Script op 553: the first commit does not have its body.
    static final void handleOp553(ScriptState state, int dummy) {
        throw ClientScriptOps.absent(553);
    }
}
