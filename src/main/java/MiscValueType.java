/**
 * Returns -1 for TypeKind.NONE_4208 in each of its three resolve methods and that kind's default
 * value otherwise, and passes null as the last argument to the base constructor.
 */
final class MiscValueType extends ScriptValueType {
	@Override
	public Object resolveValueWithFlag(TypeKind typeKind, byte flag) {
		return typeKind == TypeKind.NONE_4208 ? -1 : typeKind.getDefaultValue((byte) -8);
	}

	@Override
	public Object resolveOffsetValue(TypeKind type) {
		return type == TypeKind.NONE_4208 ? -1 : type.getDefaultValue((byte) -90);
	}

	@Override
	public Object resolveValue(TypeKind typeKind) {
		return TypeKind.NONE_4208 == typeKind ? -1 : typeKind.getDefaultValue((byte) -122);
	}

	MiscValueType(BitMode bitMode, int id, boolean sized, boolean signed) {
		super(bitMode, id, sized, signed, (WidgetValueType) null);
	}
}
