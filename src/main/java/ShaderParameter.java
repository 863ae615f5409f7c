public abstract class ShaderParameter extends ShaderNode {
	int slot;

	ShaderParameterType kind;

	/**
	 * Ignores its index and returns category, the same value as getGroup, getClassification and
	 * getCategory.
	 */
	public ShaderParameterType getCategoryAt(int i) {
		return category;
	}

	public abstract int getBindingIndex(int i);

	public abstract int getAttributeIndex(int i);

	public abstract boolean isResolvable(int i);

	String description;

	public abstract boolean isAvailable(int i);

	@Override
	public String toString() {
		// toString, getDescription and getFullDescription build the same text: kind, then label,
		// then " : description" only if the description is non-null and non-empty.
		String string = kind.toString() + " " + label;
		if (description != null && !"".equals(description)) {
			string = string + " : " + description;
		}
		return string;
	}

	ShaderParameterType category;

	public int getSlotIndexValue() {
		// Every slot getter throws for any kind other than SLOT. All four read slot through the
		// same multiplier, which must stay consistent with the constructor's factor.
		if (kind != ShaderParameterType.SLOT) {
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
		if (kind != ShaderParameterType.SLOT) {
			throw new TypeIllegalArgumentException(this, kind.toString().toLowerCase());
		}
		return slot * -822773017;
	}

	ShaderParameter(ShaderParameterDefinition definition) {
		kind = definition.kind;
		label = definition.label;
		description = definition.description;
		// The slot is filled from the definition's flags and stored scaled, so read it only
		// through the slot getters.
		slot = definition.flags * 1045081629;
		category = definition.category;
	}

	String label;

	public abstract int getSamplerIndex(int i);

	public abstract int getUniformIndex(int i);

	public ShaderParameterType getGroup() {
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
		if (kind != ShaderParameterType.SLOT) {
			throw new TypeIllegalArgumentException(this, kind.toString().toLowerCase());
		}
		return slot * -822773017;
	}

	String getName(int i) {
		return label;
	}

	public int getSlotIndex(int i) {
		if (kind != ShaderParameterType.SLOT) {
			throw new TypeIllegalArgumentException(this, kind.toString().toLowerCase());
		}
		return slot * -822773017;
	}

	public ShaderParameterType getClassification() {
		return category;
	}

	public ShaderParameterType getKind(int i) {
		return kind;
	}

	String getLabel() {
		return label;
	}

	public static String defaultLabel;

	public ShaderParameterType getCategory() {
		return category;
	}
}
