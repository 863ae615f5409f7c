/**
 * Defines the read and apply contract shared by the field readers, and holds two static UI
 * helpers. A subclass decodes one field from an RS2Buffer through any of its four read methods. It
 * keeps that value until an applyToDefinition overload writes it into an EnumDefinition.
 * drawBorderedBox paints a framed box with a header band. addComponentOptions queues the menu
 * entries a component offers through BitMode.queueRequest.
 */
public abstract class FieldReader extends Node {

	abstract void readValue(RS2Buffer buffer, int unused);

	abstract void applyToDefinition(EnumDefinition definition);

	abstract void readVariantOne(RS2Buffer buffer);

	abstract void readVariantTwo(RS2Buffer buffer);

	abstract void readVariantThree(RS2Buffer buffer);

	abstract void applyToDefinition(EnumDefinition definition, int unused);

	/**
	 * Passes the full rectangle with borderColor, then a 16-pixel band and a body with fillColor,
	 * both inset by one pixel. For x=10, y=20, width=100, height=50, the band covers rows 21 to 36
	 * and the body covers rows 38 to 68 (height 31). Row 37 and the last row, 69, are not given to
	 * the fill calls, so they keep whatever the first call drew.
	 */
	static void drawBorderedBox(GraphicsContext graphics, int x, int y, int width, int height,
			int borderColor, int fillColor, int unused) {
		graphics.drawTriangle(x, y, width, height, borderColor, -2071475862);
		graphics.drawTriangle(x + 1, y + 1, width - 2, 16, fillColor, -2097389200);
		graphics.drawQuad(x + 1, y + 18, width - 2, height - 19, fillColor, (byte) -24);
	}

	/**
	 * Queues entries in this order: a target entry while a target is pending, options 9 down to 5,
	 * the target label, options 4 down to 0, then a continue entry. Each call also gets a combined
	 * long: packedKeyLow shifted into the high 32 bits, ORed with definitionId masked to 32 bits.
	 * Because of the mask, a negative id does not spread into the high half.
	 */
	static void addComponentOptions(ObjectDefinition comp, int unused1, int unused2, int unused3) {
		if (client.pendingWidgetReset) {
			OptionDefinition targetParam = (IntConstants.selectedId * 316491213 != -1) ?
					ConfigLoaderHolder.configLoader.getDefinition(IntConstants.selectedId * 316491213, -1737472087) : null;
			// Requires three things: the component allows targeting, modifier bit 0x20 is set, and
			// either no param is selected or the component's value for it differs from the param's
			// own value, which is also passed as the fallback.
			if (client.getComponentSettings(comp).canBeTargeted(1194910761) && (SelectionState.modifierFlags * 1544912369
					& 0x20) != 0 && (targetParam == null || comp.getParamInt(316491213 * IntConstants.selectedId,
					1326753823 * targetParam.value, -271626393) != targetParam.value * 1326753823)) {
				BitMode.queueRequest(client.optionText,
						client.hoverText + " " + ResetHelper.separator + " " + comp.name,
						-615964553 * MenuColors.targetColor, 58, 961358561 * comp.defaultActions, 0L,
						-875927841 * comp.packedKeyLow, comp.definitionId * 34646887, true, false,
						(long) (comp.packedKeyLow * -875927841) << 32 | 34646887 * comp.definitionId & 0xffffffffL, false, -1489992140);
			}
		}

		for (int option = 9; option >= 5; --option) {
			String optionName = DefinitionLoader4.getComponentName(comp, option, 186681563);
			if (optionName != null) {
				// Option n is passed as n + 1, so this loop sends 6 to 10 and the lower loop sends
				// 1 to 5.
				BitMode.queueRequest(optionName, comp.name,
						OptionCursors.getCursor(comp, option, -1534250540), 1007,
						comp.defaultActions * 961358561, option + 1, comp.packedKeyLow * -875927841,
						comp.definitionId * 34646887, true, false,
						(long) (comp.packedKeyLow * -875927841) << 32 | 34646887 * comp.definitionId & 0xffffffffL, false, -1489992140);
			}
		}

		String targetLabel = WidgetValueType.getOptionText(comp, -877955212);
		if (targetLabel != null) {
			BitMode.queueRequest(targetLabel, comp.name, comp.sizeZ * -437751951, 25,
					comp.defaultActions * 961358561, 0L, comp.packedKeyLow * -875927841,
					comp.definitionId * 34646887, true, false,
					(long) (comp.packedKeyLow * -875927841) << 32 | 34646887 * comp.definitionId & 0xffffffffL, false, -1489992140);
		}

		for (int option = 4; option >= 0; --option) {
			String optionName = DefinitionLoader4.getComponentName(comp, option, 1374256674);
			if (optionName != null) {
				BitMode.queueRequest(optionName, comp.name,
						OptionCursors.getCursor(comp, option, -1534250540), 57,
						comp.defaultActions * 961358561, option + 1, comp.packedKeyLow * -875927841,
						comp.definitionId * 34646887, true, false,
						(long) (comp.packedKeyLow * -875927841) << 32 | 34646887 * comp.definitionId & 0xffffffffL, false, -1489992140);
			}
		}

		if (client.getComponentSettings(comp).hasContinueOption(1918602528)) {
			if (comp.continueText != null) {
				BitMode.queueRequest(comp.continueText, "", -1, 30,
						comp.defaultActions * 961358561, 0L, comp.packedKeyLow * -875927841,
						34646887 * comp.definitionId, true, false,
						(long) (comp.packedKeyLow * -875927841) << 32 | 34646887 * comp.definitionId & 0xffffffffL, false, -1489992140);
			} else {
				// Without its own continue text, the entry uses the label for the current
				// language.
				BitMode.queueRequest(ChatPrefixes.continueLabel.getText(BitReverser.language,
						(byte) -127), "", -1, 30, comp.defaultActions * 961358561, 0L,
						comp.packedKeyLow * -875927841, comp.definitionId * 34646887, true,
						false,
						(long) (comp.packedKeyLow * -875927841) << 32 | comp.definitionId * 34646887 & 0xffffffffL, false, -1489992140);
			}
		}

	}
}
