/**
 * Base for named shader parameters built from a DefinitionData, which supplies the kind, label,
 * description, slot and category. Subclasses decide how a slot maps to binding, attribute, sampler
 * and uniform indices, and whether the parameter resolves. The other methods are accessors:
 * several return the same category or label, three build the same text, and four return the slot,
 * but only for COMPOUND parameters.
 */
public abstract class ShaderParameter extends ShaderNode {
	int slot;

	ScriptOpcode kind;

	public ScriptOpcode getCategoryAt(int i) {
		return category;
	}

	public abstract int getBindingIndex(int i);

	public abstract int getAttributeIndex(int i);

	public abstract boolean isResolvable(int i);

	String description;

	public abstract boolean isAvailable(int i);

	@Override
	public String toString() {
		// The text is the kind, then the label, then " : " and the description only when the
		// description is non-empty. For example, a kind printing as K with label gain and
		// description volume gives "K gain : volume".
		String string = kind.toString() + " " + label;
		if (description != null && !"".equals(description)) {
			string = string + " : " + description;
		}
		return string;
	}

	ScriptOpcode category;

	public int getSlotIndexValue() {
		// Any kind other than COMPOUND throws, and the exception carries the kind's name in
		// lowercase.
		if (kind != ScriptOpcode.COMPOUND) {
			throw new TypeIllegalArgumentException(this, kind.toString().toLowerCase());
		}
		return slot * -822773017;
	}

	public String getDescription() {
		String string = kind.toString() + " " + label;
		if (description != null && !"".equals(description)) {
			string = string + " : " + description;
		}
		return string;
	}

	public int getRawSlot() {
		if (kind != ScriptOpcode.COMPOUND) {
			throw new TypeIllegalArgumentException(this, kind.toString().toLowerCase());
		}
		return slot * -822773017;
	}

	ShaderParameter(DefinitionData definition) {
		kind = definition.primaryOp;
		label = definition.nameText;
		description = definition.descriptionText;
		slot = definition.flags * 374012119;
		category = definition.secondaryOp;
	}

	String label;

	public abstract int getSamplerIndex(int i);

	public abstract int getUniformIndex(int i);

	public ScriptOpcode getGroup() {
		return category;
	}

	String getKeyName() {
		return label;
	}

	public String getFullDescription() {
		String string = kind.toString() + " " + label;
		if (description != null && !"".equals(description)) {
			string = string + " : " + description;
		}
		return string;
	}

	public int getSlotValue() {
		if (kind != ScriptOpcode.COMPOUND) {
			throw new TypeIllegalArgumentException(this, kind.toString().toLowerCase());
		}
		return slot * -822773017;
	}

	/**
	 * OpenGLShaderParameter passes this label to glGetUniformLocation, so it must match the
	 * uniform name in the shader.
	 */
	String getName(int i) {
		return label;
	}

	public int getSlotIndex(int i) {
		if (kind != ScriptOpcode.COMPOUND) {
			throw new TypeIllegalArgumentException(this, kind.toString().toLowerCase());
		}
		return slot * -822773017;
	}

	public ScriptOpcode getClassification() {
		return category;
	}

	public ScriptOpcode getKind(int i) {
		return kind;
	}

	String getLabel() {
		return label;
	}

	public static String defaultLabel;

	public ScriptOpcode getCategory() {
		return category;
	}
}
