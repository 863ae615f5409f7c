/*
 * Groups static script command handlers and client update helpers; its constructor throws, so it
 * is never instantiated. The handlers read arguments from a ScriptState's int, long or object
 * stacks, whose stored pointers are multiplied back by constants before indexing, and write
 * results back the same way. syncObjectList runs one NPC update pass: it resets the queues, runs
 * the three readers, drops NPCs not refreshed this cycle, rebuilds client.objectArray and then
 * checks packet and tracking state, throwing on any mismatch. drawHoverText places a marker sprite
 * and label inside ScreenBounds and records their bounds in TileOverlayData.markerAreas.
 */
import java.util.Iterator;

public abstract class ScriptCommands extends LinkableNode {

	static final void applyTransformFromStack(ScriptState state, int renderFlags) {
		// Pops eleven ints: the first indexes the default types, the second indexes the default
		// entity kinds, and the other nine pass straight to setupRenderState.
		state.stackPointer -= 1081437203;
		Alignment2[] defaultTypes = ClientActionHandler.getDefaultTypes((byte) 52);
		Alignment[] defaultKinds = EntityFactory.defaultEntityKinds(796455173);
		ScriptValueType.setupRenderState(defaultTypes[state.intStack[-937710807 * state.stackPointer]], defaultKinds[state.intStack[-937710807 * state.stackPointer + 1]], state.intStack[state.stackPointer * -937710807 + 2], state.intStack[state.stackPointer * -937710807 + 3], state.intStack[-937710807 * state.stackPointer + 4], state.intStack[state.stackPointer * -937710807 + 5], state.intStack[state.stackPointer * -937710807 + 6], state.intStack[state.stackPointer * -937710807 + 7], state.intStack[state.stackPointer * -937710807 + 8], state.intStack[state.stackPointer * -937710807 + 9], state.intStack[state.stackPointer * -937710807 + 10], -273302408);
	}

	static final void getElapsedMinutes(ScriptState gameScript, short args) {
		// Pops a time value and pushes it back into the same slot as whole elapsed minutes, by
		// integer division, so 150000 ms gives 2 and the stack depth is unchanged.
		int elapsedTime = gameScript.intStack[-937710807 * (gameScript.stackPointer -= 98312473)];
		long elapsedMillis = TimeUtils.elapsedSince(elapsedTime, -279046192);
		gameScript.intStack[(gameScript.stackPointer += 98312473) * -937710807 - 1] = (int) (elapsedMillis / 60000L);
	}

	static final void getTableString(ScriptState gameScript, int check) {
		// Pops a group index, then a component index within that group.
		gameScript.stackPointer -= 196624946;
		int iTableColumn = gameScript.intStack[gameScript.stackPointer * -937710807];
		int nTableICol = gameScript.intStack[gameScript.stackPointer * -937710807 + 1];
		if (CameraManager.widgetGroups[iTableColumn] == null) {
			// Pushes an empty string when the group is missing or the component's name is null,
			// and otherwise pushes the name.
			gameScript.objectStack[639741949 * (gameScript.objectStackSize -= 46848683) - 1] = "";
		} else {
			String sColTableText = CameraManager.widgetGroups[iTableColumn].components[nTableICol].name;
			if (sColTableText == null)
				gameScript.objectStack[639741949 * (gameScript.objectStackSize -= 46848683) - 1] = "";
			else
				gameScript.objectStack[639741949 * (gameScript.objectStackSize -= 46848683) - 1] = sColTableText;
		}
	}

	public static String formatDate(long l, int type, byte b) {
		// sync is called with l before the day, month and year are read from DateUtils.calendar;
		// the month value then indexes the row for the type in DateUtils.monthNames.
		ClockSync.sync(l);
		int day = DateUtils.calendar.get(5);
		int month = DateUtils.calendar.get(2);
		int year = DateUtils.calendar.get(1);
		// Type 3 delegates to LocModelEntity.formatDate. Other types pad the day to two digits (7 gives
		// "07") and pick the month name from the row for that type.
		return 3 == type ? LocModelEntity.formatDate(l, type, 16711680) : "" + (day / 10) + (day % 10) + "-" + DateUtils.monthNames[type][month] + "-" + year;
	}

	/**
	 * On equal longs, versionKey is moved by the intOperands value at its current position. Otherwise
	 * it stays put.
	 */
	static final void compareLongsAndAdvance(ScriptState gameScript, byte b) {
		gameScript.callDepth -= 907612006;
		// callDepth serves as the long stack pointer here, and it is dropped by two slots before
		// the comparison, so both operands are popped whether or not they match.
		long left = gameScript.longStack[gameScript.callDepth * 993230715];
		long right = gameScript.longStack[993230715 * gameScript.callDepth + 1];
		if (left == right) {
			gameScript.versionKey += 2029505775 * gameScript.intOperands[1651565071 * gameScript.versionKey];
		}
	}

		ScriptCommands() throws Throwable {
			throw new Error();
		}
	  public static final int CONST_SIX = 6;
	    public static final int CONST_ZERO = 0;
	    public static final int CONST_FIVE = 5;
	    public static final int CONST_TWO = 2;
	    public static final int CONST_ONE = 1;

	    // Pops a node id and an angle, then applies the angle to that node
	    static final void setVolume(ScriptState state, int i) {
	        int id = state.intStack[(state.stackPointer -= 196624946) * -937710807];
	        // The raw int is converted with TrigTables.toRadians before use.
	        float angle = TrigTables.toRadians(state.intStack[-937710807 * state.stackPointer + 1]);
	        EffectType node = TileRotation.mainCamera.getEffectAt(id, 1904736253);
	        // Both the missing-effect case and the wrong-type case throw a RuntimeException with
	        // an empty message.
	        if (node == null)
	            throw new RuntimeException("");
	        if (!(node instanceof RotationTransformEffect))
	            throw new RuntimeException("");
	        ((RotationTransformEffect) node).setAngle(angle, -1946013766);
	    }

	    static final void pushCurrentValue(ScriptState state, int i) {
	        // Casts activeEntity to SceneEntity, so any other entity type fails with a
	        // ClassCastException.
	        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = ((SceneEntity) state.activeEntity).getInverseSize(-1560058334);
	    }

		
	static final void syncObjectList(boolean flag, int i)
    {
		// Queue sizes are cleared and updateCycle is advanced before the readers run, so a mobile
		// whose lastUpdateCycle differs from the new cycle counts as stale.
		client.removeQueueSize = 0;
		client.updateQueueSize = 0;
		client.updateCycle += 1616098015;
		ExtendedSceneObject.readPlayerSync(1626331353);
		MobileUpdates.readMovement(flag, -605575176);
		EntryTable3.readNpcUpdates(1665523755);
		boolean removed = false;

		// Drop every tracked mobile that was not refreshed during this cycle
		int index;
		for (index = 0; index < 601401573 * client.removeQueueSize; index++) {
			// Each queued index is a key into npcTable, and its entry is read with no null check.
			int objectIndex = client.removeQueue[index];
			ObjectVar entry
					= ((ObjectVar) client.npcTable
							   .get(objectIndex));
			NpcEntity mobile
					= (((NpcEntity)
						entry.object));
			if ((mobile.lastUpdateCycle * 1037077547) != (
																		client.updateCycle * 492603679)) {
				// When a menu is open and EntityTracker holds a matching entry for this index, the
				// scene is reset before the mobile is dropped.
				if (ClientState.menuOpen
						&& (EntityTracker.hasMatchingEntry
							(objectIndex, (short) 1275))) {
					MapRegionData.resetScene(134222686);
				}
				if (mobile
						.definition.hasFlag(-526439295))
					ColourTable.releaseMobile
						(mobile, -1609804320);
				// Removal clears the definition and unlinks the table entry, after releasing the
				// mobile when its definition has the flag.
				mobile.setDefinition
					(null, 1886966596);
				entry.unlink(-930950020);
				removed = true;
			}
		}
		if (removed) {
			// Rebuild the flat array from the table and clear the leftover slots
			index = (955614209
					 * client.objectCount);
			client.objectCount
				= (client.npcTable.count(1278055471)
				   * 1931115521);
			int slot = 0;
			// Slots are filled from 0 in the table's iteration order.
			Iterator iterator = client.npcTable.iterator();
			while (iterator.hasNext()) {
				ObjectVar node = (ObjectVar) iterator.next();
				client.objectArray[slot++]
					= node;
			}
			for (int clearIndex
					 = 955614209 * client.objectCount;
				 clearIndex < index; clearIndex++) {
				client.objectArray[clearIndex] = null;
			}
		}
		// Consistency checks on the packet and the tracked mobiles
		if ((client.connection.buffer
				.position * -543666943) != (client
												 .connection
												 .size
											 * -342161915))
			throw new RuntimeException
				(("" + (client.connection
							.buffer.position
						* -543666943) + " " + ((client.connection
											.size) * -342161915)));
		// Every index in previousIndices must still be present in npcTable.
		for (index = 0; index < 1002221073 * client.previousCount;
			 index++) {
			if (client.npcTable
					.get(client.previousIndices[index])
					== null)
				throw new RuntimeException("" + index + " "
						+ 1002221073 * client.previousCount);
		}
		// The rebuilt count must equal previousCount; the message carries the difference.
		if (955614209 * client.objectCount
				- 1002221073 * client.previousCount != 0) {
			throw new RuntimeException
				("" + (955614209 * client.objectCount
					   - (1002221073
						  * client.previousCount)));
		}
		// Each object left in the array must carry this cycle's stamp; the message gives the
		// offending NPC's index.
		for (index = 0; index < 955614209 * client.objectCount;
			 index++) {
			if (((NpcEntity)
				  client.objectArray[index]
						 .object).lastUpdateCycle * 1037077547 != (492603679
															  * client.updateCycle))
				throw new RuntimeException
					("" + ((NpcEntity)
						   client.objectArray[index]
								 .object).index * 1458531375);
		}
    }
    
 // Draws a marker sprite clamped to the screen bounds, with an optional label box, and registers its areas
 static void drawHoverText(GraphicsContext graphics, MapMarker marker, IconInfo icon, byte i) {
     AbstractRasterizer sprite = icon.getSprite(graphics, -968873471);
     if (sprite != null) {
         // The sprite is treated as a square whose side is the larger of getOffsetY and
         // getClipWidth.
         int spriteSize = sprite.getOffsetY();
         if (sprite.getClipWidth() > spriteSize)
             spriteSize = sprite.getClipWidth();
         byte margin = 10;
         int boxAnchorX = 449317387 * marker.screenX;
         int boxAnchorY = -1357162317 * marker.screenY;
         int lineCount = 0;
         int boxWidth = 0;
         int boxHeight = 0;
         if (icon.label != null) {
             // wrapText fills ScreenBounds.lines and returns how many lines it used; every line
             // but the last loses its final four characters before it is measured and drawn.
             lineCount = (MapIconLoader.p11FontMetrics.wrapText
                      (icon.label, null, ScreenBounds.lines, null, 310271670));
             for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                 String string = ScreenBounds.lines[lineIndex];
                 if (lineIndex < lineCount - 1)
                     string = string.substring(0, string.length() - 4);
                 int textWidth = FontSettings.font.getStringWidth(string);
                 if (textWidth > boxWidth)
                     boxWidth = textWidth;
             }
             // Box height is one descent per line plus half the base ascent.
             boxHeight = FontSettings.font.getDescent() * lineCount + FontSettings.font.getBaseAscent() / 2;
         }
         int textX = spriteSize / 2 + 449317387 * marker.screenX;
         int textY = -1357162317 * marker.screenY;
         // Near the left edge the sprite snaps to minX and the text moves to its right; with minX
         // 0, a sprite of 20 and a box width of 60, textX is 10 + 30 + 0 + 10 + 5 = 55. The right
         // edge mirrors this.
         if (boxAnchorX < ScreenBounds.minX + spriteSize) {
             boxAnchorX = ScreenBounds.minX;
             textX = boxWidth / 2 + spriteSize / 2 + ScreenBounds.minX + margin + 5;
         } else if (boxAnchorX > ScreenBounds.maxX - spriteSize) {
             boxAnchorX = ScreenBounds.maxX - spriteSize;
             textX = ScreenBounds.maxX - spriteSize / 2 - margin - boxWidth / 2 - 5;
         }
         // At the top the text sits below the sprite, and at the bottom it is lifted above by the
         // full box height.
         if (boxAnchorY < ScreenBounds.minY + spriteSize) {
             boxAnchorY = ScreenBounds.minY;
             textY = spriteSize / 2 + margin + ScreenBounds.minY;
         } else if (boxAnchorY > ScreenBounds.maxY - spriteSize) {
             boxAnchorY = ScreenBounds.maxY - spriteSize;
             textY = ScreenBounds.maxY - spriteSize / 2 - margin - boxHeight;
         }
         // The angle runs from the marker to the clamped anchor, with pi mapped to 32767 and
         // masked to 16 bits; an unclamped marker gives 0, and a shift to the right only gives
         // atan2 of pi/2, which is 16383.
         int angle = (int) (Math.atan2((boxAnchorX - 449317387 * marker.screenX), (boxAnchorY - -1357162317 * marker.screenY)) / 3.141592653589793 * 32767.0) & 0xffff;
         sprite.drawSpriteCenteredAlt(spriteSize / 2.0F + boxAnchorX, spriteSize / 2.0F + boxAnchorY, 4096, angle);
         // -2 marks absent label bounds; these values are still stored in the area when only a
         // sprite id is set.
         int textLeft = -2;
         int textTop = -2;
         int textRight = -2;
         int textBottom = -2;
         if (icon.label != null) {
             textLeft = textX - boxWidth / 2 - 5;
             textTop = textY;
             textRight = 10 + boxWidth + textLeft;
             textBottom = textY + FontSettings.font.getDescent() * lineCount + 3;
             // Background and border are each drawn only when their colour is nonzero.
             if (1503895133 * icon.backgroundColour != 0)
                 graphics.drawTriangle(textLeft, textY, textRight - textLeft, textBottom - textY, 1503895133 * icon.backgroundColour, -1554828013);
             if (-674939355 * icon.borderColour != 0)
                 graphics.drawQuad(textLeft, textY, textRight - textLeft, textBottom - textY, -674939355 * icon.borderColour, (byte) -51);
             for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
                 String string = ScreenBounds.lines[lineIndex];
                 if (lineIndex < lineCount - 1)
                     string = string.substring(0, string.length() - 4);
                 FontSettings.font.drawCenteredText(graphics, string, textX, textY, -2130627869 * icon.labelColour, true);
                 textY += FontSettings.font.getDescent();
             }
         }
         // An area is registered only for an icon with a sprite id other than -1 or with a label.
         if (-1 != 478735571 * icon.spriteId || icon.label != null) {
             MarkerArea area = new MarkerArea(marker);
             // After halving, the icon bounds span half the sprite size on either side of the
             // anchor.
             spriteSize >>= 1;
             area.iconMinX = -519030947 * (boxAnchorX - spriteSize);
             area.iconMaxX = (spriteSize + boxAnchorX) * -109264869;
             area.iconMinY = (boxAnchorY - spriteSize) * -971426595;
             area.iconMaxY = (spriteSize + boxAnchorY) * 154484173;
             area.labelMinX = 1740192145 * textLeft;
             area.labelMaxX = textRight * -427250157;
             area.labelMinY = textTop * 836131799;
             area.labelMaxY = textBottom * 1103986465;
             TileOverlayData.markerAreas.add(area, (byte) 69);
         }
     }
 }
}
