/**
 * Another value type that returns -1 only for TypeKind.NONE_4208, in all three resolve methods,
 * and the kind's default value otherwise. Its static helpers reset graphics and display
 * preferences to fixed values, decode base64 text into a caller's byte array, return a
 * three-element position read from MapIconLoader fields, and run four per-tick updates in a fixed
 * order.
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
		// Each preference is set to a fixed level, except window mode, which takes the default
		// WidgetSize type code.
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureDetail, 2, -2118716920);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.lightingDetail, 2, 1084750654);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundBlending, 1, 552980795);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.groundDecoration, 1, 1375787464);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadows, 1, 2071296212);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.shadowQuality, 1, -1004093561);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.waterDetail, 1, 1044842667);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.antiAliasing, 1, -1578355576);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.bloom, 1, 1951585110);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.fog, 1, -968691106);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.ambientOcclusion, 0, -753160968);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.particles, 1, -949266574);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.depthOfField, 0, -1984538863);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.anisotropicFiltering, 0, 849723212);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.drawDistance, 1, 133814605);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.windowMode,
				-969519945 * WidgetSize.defaultSize.typeCode, -1333850128);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.vsync, 0, 493524822);
		// Pending graphics changes are applied after vsync and before customCursors, and only when
		// the context exists, is active and has pending changes.
		if (ChecksumKey.graphicsContext != null && ChecksumKey.graphicsContext.isActive() && ChecksumKey.graphicsContext.hasPendingChanges()) {
			ChecksumKey.graphicsContext.applyPendingChanges();
		}

		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.customCursors, 1, 1343671333);
		// Display mode is applied between customCursors and interfaceScaling. The method then
		// updates input flags, dispatches the event slot, and only at the end marks the client
		// initialised.
		DisplaySettings.applyDisplayMode((byte) 99);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.interfaceScaling, 1, -1280379997);
		PreferencesHolder.preferences.setValue(PreferencesHolder.preferences.textureQuality, 3, -581829947);
		WorkerThreadBase.updateInputFlags(274893511);
		client.eventQueue.getEventSlot(-1761205182).dispatch((byte) -21);
		client.initialised = true;
	}

	static int decodeBase64(String base64, byte[] output, int outStartIndex, byte dummy) {
		// The start offset is kept so the method can return the number of bytes written.
		int i = outStartIndex;
		int len = base64.length();

		// Each group of four characters yields up to three bytes, so length 8 writes 6 bytes,
		// length 7 writes 5 and length 6 writes 4; output needs that much room from outStartIndex.
		for (int i1 = 0; i1 < len; i1 += 4) {
			int b1 = ScriptHelpers2.charToIndex(base64.charAt(i1), 803984978);
			int b2 = i1 + 1 < len ? ScriptHelpers2.charToIndex(base64.charAt(1 + i1), 803984978) : -1;
			int b3 = 2 + i1 < len ? ScriptHelpers2.charToIndex(base64.charAt(i1 + 2), 803984978) : -1;
			int b4 = i1 + 3 < len ? ScriptHelpers2.charToIndex(base64.charAt(i1 + 3), 803984978) : -1;
			output[outStartIndex++] = (byte) (b1 << 2 | b2 >>> 4);
			// A missing third character ends decoding after one byte of the group, and a missing
			// fourth after two, so a short group can only come last.
			if (-1 == b3) {
				break;
			}

			output[outStartIndex++] = (byte) ((b2 & 15) << 4 | b3 >>> 2);
			if (-1 == b4) {
				break;
			}

			output[outStartIndex++] = (byte) ((b3 & 3) << 6 | b4);
		}

		return outStartIndex - i;
	}

	public static int[] getCameraPosition(int dummy) {
		// Each element is a MapIconLoader field multiplied by its own constant, in the order
		// p11FullId, p12FullId, b12FullId, in a new array on each call.
		return new int[] { -184796765 * MapIconLoader.p11FullId, -209438389 * MapIconLoader.p12FullId, 705656941 * MapIconLoader.b12FullId };
	}

	public static void resetGameState(byte dummy) {
		// Runs linked tile effects, then playback, then the music start attempt, then the decoder
		// tick.
		TileRotation.tickLinkedEffects(-117136075);
		TraversalCheckOffset.tickPlayback(126481642);
		MusicManager.tryStartPlayback();
		DecoderTicker.tick((byte) 1);
	}
}
