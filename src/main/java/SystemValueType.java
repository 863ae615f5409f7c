/**
 * In all three resolve methods NONE_4208 gives -1 and every other kind gives its default.
 */
final class SystemValueType extends ScriptValueType {
	@Override
	public Object resolveValueWithFlag(TypeKind typeKind, byte flag) {
		return TypeKind.NONE_4208 == typeKind ? -1 : typeKind.getDefaultValue((byte) -2);
	}

	SystemValueType(BitMode bitMode, int id, boolean sized, boolean signed) {
		super(bitMode, id, sized, signed, (WidgetValueType) null);
	}

	@Override
	public Object resolveValue(TypeKind typeKind) {
		return TypeKind.NONE_4208 == typeKind ? -1 : typeKind.getDefaultValue((byte) -53);
	}

	@Override
	public Object resolveOffsetValue(TypeKind typeKind) {
		return TypeKind.NONE_4208 == typeKind ? -1 : typeKind.getDefaultValue((byte) -103);
	}

	public static void resetBackgroundWidgets(int dummy) {
		// Slots are set in a fixed order, with the display mode applied part way through. The
		// renderer is ticked only if it exists and is both ready and loaded.
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8480, 2, -2118716920);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8483, 2, 1084750654);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8476, 1, 552980795);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8475, 1, 1375787464);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8477, 1, 2071296212);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8473, 1, -1004093561);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8486, 1, 1044842667);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8487, 1, -1578355576);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8490, 1, 1951585110);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8478, 1, -968691106);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8493, 0, -753160968);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8474, 1, -949266574);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8497, 0, -1984538863);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8481, 0, 849723212);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8467, 1, 133814605);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8468,
				-969519945 * ItemDefinitionHolder.sizeCode.typeCode, -1333850128);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8469, 0, 493524822);
		if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isReady() && ChecksumKey.graphicsContext.isLoaded()) {
			ChecksumKey.graphicsContext.tick();
		}

		SceneLocator.locator.setSlot(SceneLocator.locator.slot8485, 1, 1343671333);
		DisplayModeSetting.applyDisplayMode((byte) 99);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8505, 1, -1280379997);
		SceneLocator.locator.setSlot(SceneLocator.locator.slot8488, 3, -581829947);
		WorkerThreadBase.updateInputFlags(274893511);
		// initialised is set last, after the queued event slot has been dispatched.
		client.eventQueue.getEventSlot(-1761205182).dispatch((byte) -21);
		client.initialised = true;
	}

	/**
	 * Reads four characters per group and writes up to three bytes, starting at outStartIndex. A
	 * short final group writes fewer bytes: 8 characters give 6 bytes, and 6 characters give 3 + 1
	 * = 4. output must have room for them, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	static int decodeBase64(String base64, byte[] output, int outStartIndex, byte dummy) {
		int i = outStartIndex;
		int len = base64.length();

		for (int i1 = 0; i1 < len; i1 += 4) {
			int b1 = ScriptHelpers2.charToIndex(base64.charAt(i1), 803984978);
			int b2 = i1 + 1 < len ? ScriptHelpers2.charToIndex(base64.charAt(1 + i1), 803984978) : -1;
			int b3 = 2 + i1 < len ? ScriptHelpers2.charToIndex(base64.charAt(i1 + 2), 803984978) : -1;
			int b4 = i1 + 3 < len ? ScriptHelpers2.charToIndex(base64.charAt(i1 + 3), 803984978) : -1;
			output[outStartIndex++] = (byte) (b1 << 2 | b2 >>> 4);
			if (-1 == b3) {
				break;
			}

			output[outStartIndex++] = (byte) ((b2 & 15) << 4 | b3 >>> 2);
			if (-1 == b4) {
				break;
			}

			output[outStartIndex++] = (byte) ((b3 & 3) << 6 | b4);
		}

		// i still holds the start index, so this is the number of bytes written.
		return outStartIndex - i;
	}

	public static int[] getCameraPosition(int dummy) {
		return new int[] { -184796765 * MapIconLoader.p11FullId, -209438389 * MapIconLoader.p12FullId, 705656941 * MapIconLoader.b12FullId };
	}

	public static void resetGameState(byte dummy) {
		// The linked effects and playback are ticked before the flags and layers are reset.
		TileRotation.tickLinkedEffects(-117136075);
		TraversalCheckOffset.tickPlayback(126481642);
		FlagConstantsG.reset(-1004925517);
		LayerSet.resetLayers((byte) 1);
	}
}
