/**
 * Filters scene entities by whether they implement Matchable, answering the selected, matches,
 * hovered and focused queries with that one test. Its static helpers serve a script runtime. One
 * runs a component handler with the definition and group of a map cursor, one pushes a flag onto
 * the script's int stack, and one pops a component id and runs its script. processPendingUpdates
 * first drains changed variable ids into a 32-slot ring, then drains a pool of keyed updates,
 * dispatching on each update's type to set entries or widget fields and invalidating the widget
 * where a branch finds a change.
 */
final class MatchableMatcher implements EntityFilter {

	@Override
	public boolean isSelectedLocal(SceneEntity node) {
		return node instanceof Matchable;
	}

	@Override
	public boolean matchesLocal(SceneEntity node, int index) {
		// The index argument plays no part; the answer depends only on the node's type.
		return node instanceof Matchable;
	}

	@Override
	public boolean isHoveredLocal(SceneEntity node) {
		return node instanceof Matchable;
	}

	@Override
	public boolean isFocusedLocal(SceneEntity node) {
		return node instanceof Matchable;
	}

	static final void applyComponentUpdate(ScriptState state, byte ignored) {
		// useSecondary selects mapCursorB, otherwise mapCursorA; the chosen cursor's definition
		// and group are handed on together.
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition type = cursor.definition;
		WidgetGroup group = cursor.group;
		Context.handleComponent(type, group, state, (byte) -101);
	}

	static final void pushIsConnectedState(ScriptState state, int ignored) {
		// Pushes 1 when the connection option's value is 2 and 0 for anything else;
		// popAndApplyComponent reads the same stack with the opposite pointer adjustment.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences
				.connectionOption.getValue(-1293356973) == 2 ? 1 : 0;
	}

	static final void popAndApplyComponent(ScriptState state, byte ignored) {
		int componentId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition objectDef = ComponentScripts.getWidget(componentId, 1057460301);
		// The component id's upper 16 bits pick the group: id 0x00030005 shifts to 3 and uses
		// widgetGroups[3], while a negative id shifts to a negative index and throws.
		WidgetGroup componentGroup = CameraManager.widgetGroups[componentId >> 16];
		ScriptRunner.runScript(objectDef, componentGroup, state, 1002221073);
	}

	static final void processPendingUpdates(int ignored) {
		// nextChanged(true, ...) starts the scan and nextChanged(false, ...) continues it until it
		// returns -1; each id updates client settings before being recorded.
		for (int cursor = GameSettings.current.varps.nextChanged(true, -1767004183); cursor != -1; cursor = GameSettings.current.varps.nextChanged(false, -1836096756)) {
		StringHasher.updateClientSettings(cursor, 1336131001);
		// Masking with 0x1f keeps the index within 0 to 31 for any counter value, so the array
		// acts as a 32-entry ring in which newer ids overwrite older ones.
		client.changedVarIds[(client.changedVarCount -= 1077667835) * -721095475 - 1 & 0x1f] = cursor;
		}

		// Each pooled update is consumed once; a type with no branch below, such as 13, is taken
		// from the pool and dropped without effect.
		for (KeyedNode update = TraversalCheckVariantWide.takeFromPool(-1861687752); update != null; update = TraversalCheckVariantWide.takeFromPool(-1386840408)) {
			int type = update.getType((byte) -85);
			long id = update.getKey(-1761352592);
			
			// Various component updates
			if (type == 1) {
				CacheEntry script = ExtendedAdapterHolder.extendedAdapter.getEntry((int) id, -1232967080);
				BridgeHolder.loaderA.setIntValue(script, 1212250587 * update.value, (byte) -40);
				// Ids of int and string updates go into their own 32-slot rings, masked the same
				// way as changedVarIds.
				client.intUpdateIds[(client.intUpdateCount += 87426503) * -891802633 - 1 & 31] = (int) id;
			} else if (type == 2) {
				CacheEntry entry2 = ExtendedAdapterHolder.extendedAdapter.getEntry((int) id, 1011060039);
				BridgeHolder.loaderA.setStringValue(entry2, update.text, 725328010);
				client.stringUpdateIds[(client.stringUpdateCount += 1736690725) * 458190765 - 1 & 31] = (int) id;
			} else if (type == 3) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, 313036582);
				// The name is replaced and the widget invalidated only when the text differs; a
				// null update.text would throw here.
				if (!update.text.equals(objectDef.name)) {
					objectDef.name = update.text;
					WidgetUpdater.invalidate(objectDef, -407329560);
				}
			} else if (type == 22) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -974316389);
				if (objectDef.toggleFlag != (1 == 1212250587 * update.value)) {
					objectDef.toggleFlag = 1212250587 * update.value == 1;
					WidgetUpdater.invalidate(objectDef, 1588139329);
				}
			} else if (type == 4) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -1746155440);
				int int3 = 1212250587 * update.value;
				int int4 = update.secondValue * 95976351;
				int int5 = -413203555 * update.thirdValue;
				// If any one of the three shape values differs, all three are rewritten together
				// and cachedModel is cleared before invalidation.
				if (int3 != -1001045855 * objectDef.shapeType || int4 != -1781327493 * objectDef.shapeValue || 557088919 * objectDef.shapeRotation != int5) {
					objectDef.shapeType = int3 * -871586975;
					objectDef.shapeValue = int4 * 1431494067;
					objectDef.shapeRotation = 900136743 * int5;
					objectDef.cachedModel = null;
					WidgetUpdater.invalidate(objectDef, -177664268);
				}
			} else if (type == 5) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, 1525593888);
				if (update.value * 1212250587 != -342442567 * objectDef.animationIdB) {
					// A value of -1 removes the animator; any other value reuses the existing
					// animator or creates one, and animationIdB is stored either way.
					if (update.value * 1212250587 != -1) {
						if (objectDef.animator == null) objectDef.animator = new ComponentAnimator();
						objectDef.animator.setAnimation(1212250587 * update.value, 1215311757);
					} else objectDef.animator = null;

					objectDef.animationIdB = update.value * 904797747;
					WidgetUpdater.invalidate(objectDef, 959404036);
				}
			} else if (type == 6) {
				int packed = update.value * 1212250587;
				// Splits three 5-bit fields from bits 10 to 14, 5 to 9 and 0 to 4, then moves each
				// one to the top five bits of its own byte: packed 0x7FFF gives 31, 31 and 31, and
				// int6 becomes 0xF8F8F8.
				int int3 = packed >> 10 & 31;
				int int4 = packed >> 5 & 31;
				int int5 = packed & 31;
				int int6 = (int4 << 11) + (int3 << 19) + (int5 << 3);
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, 1241208135);
				if (int6 != objectDef.paramKey * 139880741) {
					objectDef.paramKey = -1976989011 * int6;
					WidgetUpdater.invalidate(objectDef, -675805760);
				}
			} else if (type == 7) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, 888608262);
				boolean boolean4 = 1 == update.value * 1212250587;
				if (boolean4 != objectDef.activeFlag) {
					objectDef.activeFlag = boolean4;
					WidgetUpdater.invalidate(objectDef, -913066982);
				}
			} else if (type == 8) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -72970256);
				if (-716369759 * objectDef.colorA != update.value * 1212250587 || update.secondValue * 95976351 != objectDef.colorB * -1513938479 || objectDef.scaleValue * -59948251 != -413203555 * update.thirdValue) {
					objectDef.colorA = update.value * 1120316667;
					objectDef.colorB = -1953169 * update.secondValue;
					objectDef.scaleValue = 1021710617 * update.thirdValue;
					
					// When defaultActions is not -1, the new scaleValue is divided by textureId if
					// that is positive, else by offsetZ if that is positive. The positivity checks
					// keep the integer divisor from being zero, and if neither is positive the
					// value stays as set.
					if (-1 != 961358561 * objectDef.defaultActions) {
						if (319987157 * objectDef.textureId > 0) objectDef.scaleValue = -1843322707 * (objectDef.scaleValue * -1918344032 / (objectDef.textureId * 319987157));
						 else if (-128223213 * objectDef.offsetZ > 0) objectDef.scaleValue = -1843322707 * (objectDef.scaleValue * -1918344032 / (-128223213 * objectDef.offsetZ));
					}

					WidgetUpdater.invalidate(objectDef, -293698484);
				}
			} else if (type == 9) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -178585481);
				if (update.value * 1212250587 != 961358561 * objectDef.defaultActions || -1195349685 * objectDef.rotation != 95976351 * update.secondValue) {
					objectDef.defaultActions = update.value * 1298372667;
					objectDef.rotation = 543553149 * update.secondValue;
					WidgetUpdater.invalidate(objectDef, -1942936328);
				}
			} else if (type == 10) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -978267553);
				if (update.value * 1212250587 != 1176323307 * objectDef.fillA || update.secondValue * 95976351 != -1123052173 * objectDef.fillB || -535465097 * objectDef.colorC != update.thirdValue * -413203555) {
					objectDef.fillA = update.value * -1134615855;
					objectDef.fillB = update.secondValue * 1306531365;
					objectDef.colorC = -1947091317 * update.thirdValue;
					WidgetUpdater.invalidate(objectDef, -1860287785);
				}
			} else if (type == 11) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -52085835);
				objectDef.byteD = 0;
				// Unlike most branches, this one writes without comparing and always invalidates;
				// byteD and byteA are zeroed, and cacheCounter and flagsK are derived from the new
				// offsets.
				objectDef.cacheCounter = (objectDef.offsetX = update.value * -618556381) * 120046341;
				objectDef.byteA = 0;
				objectDef.flagsK = (objectDef.offsetY = -1448222077 * update.secondValue) * 21764597;
				WidgetUpdater.invalidate(objectDef, -1229150693);
			} else if (type == 12) {
				ObjectDefinition widget = ComponentScripts.getWidget((int) id, -1047549718);
				int int3 = 1212250587 * update.value;
				// Only this branch checks for a null widget, and it acts only when opcodeState
				// reads 0.
				if (widget != null && 258921611 * widget.opcodeState == 0) {
					// The value is clamped to at most contrast minus flagsB and then to at least
					// 0. With a limit of 50, the value 80 becomes 50 and -5 becomes 0, and a
					// negative limit always ends at 0.
					if (int3 > widget.contrast * -1873816095 - widget.flagsB * 437250785) int3 = widget.contrast * -1873816095 - widget.flagsB * 437250785;

					if (int3 < 0) int3 = 0;

					if (int3 != widget.flagsD * 1656112449) {
						widget.flagsD = int3 * 995183297;
						WidgetUpdater.invalidate(widget, 650325419);
					}
				}
			} else if (type == 14) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, 2009969583);
				// Types 14, 16, 17, 20 and 21 store their value directly, with no change check and
				// no invalidation.
				objectDef.modelId = update.value * -1081598711;
			} else if (type == 15) {
				// Type 15 touches no widget; it sets the minimap offsets and raises offsetChanged.
				MinimapHelper.offsetChanged = true;
				MinimapHelper.offsetX = update.value * -1941417317;
				MinimapHelper.offsetY = update.secondValue * 1695016977;
			} else if (type == 16) {
				ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, 257955129);
				objectDef.animationId = update.value * -1593706239;
			} else if (type == 20) {
					ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -906978167);
					objectDef.optionFlag = 1212250587 * update.value == 1;
			} else if (type == 21) {
					ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, 903017044);
					objectDef.extraFlag = 1 == 1212250587 * update.value;
			} else if (type == 17) {
					ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -391373518);
					objectDef.levelRequired = update.value * -1541654379;
			} else if (type == 18) {
					ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -591296077);
					// For types 18 and 19, the key's upper 32 bits give the first argument of the
					// replace call and its lower 32 bits the widget id. For example, key
					// 0x0000000200010005 means index 2 on widget 0x00010005. Both values are
					// narrowed to short.
					int int3 = (int) (id >> 32);
					objectDef.setColorReplace(int3, (short) (1212250587 * update.value), (short) (95976351 * update.secondValue), 1194709682);
			} else if (type == 19) {
					ObjectDefinition objectDef = ComponentScripts.getWidget((int) id, -710667534);
					int int3 = (int) (id >> 32);
					objectDef.setTextureReplace(
							int3, (short) (update.value * 1212250587), (short) (update.secondValue * 95976351), 1540857578);
			}
		}
	}
}
