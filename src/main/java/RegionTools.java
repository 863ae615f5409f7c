import java.util.HashMap;
import java.util.Map;

/**
 * Decodes an opcode stream into region settings; fields keep their constructor defaults unless a
 * matching opcode is read.
 */
public class RegionTools {

	int baseX;
	int baseY;
	int[] values;
	OptionFlag optionFlag;
	int heightOffset;
	
	public static TextRenderer textRenderer;
	public static DefinitionCache3 definitionCache;

	/**
	 * Reads opcode bytes until a 0 terminator; every non-zero opcode goes to readOpcode.
	 */
	void readOpcodes(RS2Buffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if(opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, 2095587491);
		}
	}

	/**
	 * Same loop as readOpcodes; the second argument is not used when reading.
	 */
	void readOpcodesWithArg(RS2Buffer buffer, int unused) {
		while(true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if(opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, 2099191453);
		}
	}

	/**
	 * Opcodes other than 1 to 5 read no payload, so any bytes that follow such an opcode are taken
	 * as the next opcode.
	 */
	void readOpcode(RS2Buffer buffer, int opcode, int unused) {
		if(1 == opcode) {
			this.baseX = buffer.readUnsignedShort(-937710807) * 1489078991;
		} else {
			if(opcode == 2) {
				// One count byte, then that many unsigned shorts; a count of 0 leaves an empty
				// array.
				this.values = new int[buffer.readUnsignedByte(-700559597)];

				for(int i = 0; i < this.values.length; ++i) {
					this.values[i] = buffer.readUnsignedShort(-937710807);
				}
			} else {
				if(opcode == 3) {
					this.baseY = buffer.readUnsignedByte(-700559597) * -1333046175;
				} else if(opcode == 4) {
					// Replaces the constructor's OptionFlag.NONE with the entry chosen by the next
					// byte.
					this.optionFlag = (OptionFlag)ArrayLookup.lookup(CameraState.getState(1226500412), buffer.readUnsignedByte(-700559597), (byte) 17);
				} else if(opcode == 5) {
					this.heightOffset = buffer.readLargeSmart(1960824158) * -146240449;
				}

			}
		}
	}

	void readOpcodesAlt(RS2Buffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if(opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, 1603474229);
		}
	}

	RegionTools() {
		this.baseX = -1489078991;
		this.baseY = 1333046175;
		this.optionFlag = OptionFlag.NONE;
		this.heightOffset = 146240449;
	}

	void readOpcodesAltB(RS2Buffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(-700559597);
			if(opcode == 0) {
				return;
			}

			this.readOpcode(buffer, opcode, 1951865255);
		}
	}

	/**
	 * Walks every cached entry and removes those whose scaled id reports as expired.
	 */
	static void expireTimedEntries(int unused) {
		MenuEntry entry;
		for(entry = (MenuEntry)ClientState.menuEntries.getFirst((byte) 91); entry != null; entry = (MenuEntry)ClientState.menuEntries.getNext(-2117981906)) {
			if(CacheExpiry.isExpired(1158601069 * entry.actionCode, (byte) -1)) {
				SoundEffectManager.removeFromCache(entry, (short) 2563);
			}
		}

	}

	/**
	 * Pushes 1 when feature 86 is enabled, otherwise 0, so scripts always find exactly one new
	 * value on the stack.
	 */
	static final void pushConditionResult(ScriptState state, int unused) {
		if(client.keyboard.isKeyDown(86, (short) 160)) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		}

	}

	/**
	 * Builds each enum class's id-to-constant map once, under the shared cache lock, and then
	 * reuses it. Returns null when no constant has the id. If two constants share an id, the later
	 * one wins.
	 */
	public static Identifiable getEnumByValue(Class enumClass, int id, int unused) {
		Map lock = EnumLookupCache.enumCache;

		Identifiable result;
		synchronized (lock) {
			Object map = (Map)EnumLookupCache.enumCache.get(enumClass);
			if(map == null) {
				map = new HashMap();
				Identifiable[] constants = (Identifiable[])enumClass.getEnumConstants();
				int i = 0;

				while(true) {
					if(i >= constants.length) {
						EnumLookupCache.enumCache.put(enumClass, map);
						break;
					}

					Identifiable constant = constants[i];
					((Map)map).put(constant.getId((byte)0), constant);
					++i;
				}
			}

			result = (Identifiable)((Map)map).get(id);
		}

		return result;
	}

	/**
	 * Breadth-first flood over the current plane's tiles. Visited tiles are tagged with a marker
	 * byte, so each tile is queued at most once. Returns false without filling when the start tile
	 * already carries the marker or lacks collision bit 4. Otherwise it fills and returns true.
	 */
	static final boolean floodFillReachable(SceneSpot[][][] var0, int var1, int var2, int var3, boolean var4, int var5) {
		boolean var7 = false;
		byte var12;
		// A forced fill always uses marker 1; otherwise the low byte of the shared flood marker is
		// used.
		if(var4) {
			var12 = 1;
		} else {
			var12 = (byte)(client.drawCycle * 207556179 & 255);
		}

		byte[][][] var13 = client.activeRegion.getTileSettings(-352420938);
		if(var12 == var13[-117136075 * RenderFactory2.currentPlane][var2][var3]) {
			return false;
		} else {
			CollisionData var6 = client.activeRegion.getTextureData(1497651504);
			if((var6.flags[RenderFactory2.currentPlane * -117136075][var2][var3] & 4) == 0) {
				return false;
			} else {
				byte var14 = 0;
				int var15 = 0;
				// The write index starts at 1 and the read index at 0, with the start tile as the
				// only entry.
				int var55 = var15 + 1;
				client.floodQueueA[var15] = var2;
				var15 = var14;
				client.floodQueueB[var14] = var3;
				var13[-117136075 * RenderFactory2.currentPlane][var2][var3] = var12;

				while(var55 != var15) {
					// Queue A packs x in the low 16 bits and two 8-bit values in bits 16-23 and
					// 24-31. Queue B packs y with one 8-bit value in bits 16-23.
					int var16 = client.floodQueueA[var15] & '\uffff';
					int var17 = client.floodQueueA[var15] >> 16 & 255;
					int var18 = client.floodQueueA[var15] >> 24 & 255;
					int var19 = client.floodQueueB[var15] & '\uffff';
					int var20 = client.floodQueueB[var15] >> 16 & 255;
					// Both queues are rings of 4096 slots, so indexes wrap with & 4095.
					var15 = var15 + 1 & 4095;
					var4 = false;
					// A tile without bit 4 still gets its upper planes checked, but it is never
					// expanded to its neighbours.
					if((var6.flags[-117136075 * RenderFactory2.currentPlane][var16][var19] & 4) == 0) {
						var4 = true;
					}

					var7 = false;
					if(var0 != null) {
						nextLevel:
						for(int var21 = 1 + RenderFactory2.currentPlane * -117136075; var21 <= 3; ++var21) {
							if(var0[var21] != null && (var6.flags[var21][var16][var19] & 8) == 0) {
								if(var4 && var0[var21][var16][var19] != null) {
									if(var0[var21][var16][var19].primaryObject != null) {
										int var22 = TileIdCodec.decodeId(var17, 2130279974);
										// An upper tile whose object id matches one of the packed
										// values is skipped and not marked.
										if(var22 == var0[var21][var16][var19].primaryObject.id || var0[var21][var16][var19].secondaryObject != null && var22 == var0[var21][var16][var19].secondaryObject.id) {
											continue;
										}

										if(var18 != 0) {
											int var23 = TileIdCodec.decodeId(var18, 1250074821);
											if(var0[var21][var16][var19].primaryObject.id == var23 || var0[var21][var16][var19].secondaryObject != null && var23 == var0[var21][var16][var19].secondaryObject.id) {
												continue;
											}
										}

										if(var20 != 0) {
											int var24 = TileIdCodec.decodeId(var20, 287427920);
											if(var0[var21][var16][var19].primaryObject.id == var24 || var0[var21][var16][var19].secondaryObject != null && var0[var21][var16][var19].secondaryObject.id == var24) {
												continue;
											}
										}
									}

									SceneSpot var31 = var0[var21][var16][var19];
									EntityNodePool var25;
									if(var31.entityPool != null) {
										for(var25 = var31.entityPool; var25 != null; var25 = var25.next) {
											SceneEntity var26 = var25.entity;
											if(var26 instanceof MapEntity) {
												MapEntity var27 = (MapEntity)var26;
												int var28 = var27.getType((byte) 39);
												int var29 = var27.getRotation(-1010513860);
												// Type 21 is compared as 19. The compared key is
												// type | rotation << 6.
												if(var28 == 21) {
													var28 = 19;
												}

												int var30 = var28 | var29 << 6;
												if(var17 == var30 || var18 != 0 && var30 == var18 || var20 != 0 && var30 == var20) {
													continue nextLevel;
												}
											}
										}
									}
								}

								SceneSpot var32 = var0[var21][var16][var19];
								if(var32 != null && var32.entityPool != null) {
									for(EntityNodePool var33 = var32.entityPool; var33 != null; var33 = var33.next) {
										AreaSceneEntity var34 = var33.entity;
										// Entities spanning more than one tile get their whole
										// footprint marked on that plane.
										if(var34.maxX != var34.minX || var34.minY != var34.maxY) {
											for(int var35 = var34.minX; var35 <= var34.maxX; ++var35) {
												for(int var36 = var34.minY; var36 <= var34.maxY; ++var36) {
													var13[var21][var35][var36] = var12;
												}
											}
										}
									}
								}

								var13[var21][var16][var19] = var12;
								var7 = true;
							}
						}
					}

					if(var7) {
						// Raises the region's maximum cost to the highest flag value found at
						// reached upper tiles.
						int var37 = client.activeRegion.getScene(-2045526760).tileHeightGrid[1 + RenderFactory2.currentPlane * -117136075].getVertexHeight(var16, var19, (byte)3);
						if(client.regionMaxCost[var1] < var37) {
							client.regionMaxCost[var1] = var37;
						}

						// Bounds use tile << 9, so tile 10 gives 5120.
						int var56 = var16 << 9;
						int var57 = var19 << 9;
						// With else-if, a value below the minimum does not also update the maximum
						// on the same step.
						if(client.regionMinX[var1] > var56) {
							client.regionMinX[var1] = var56;
						} else if(client.regionMaxX[var1] < var56) {
							client.regionMaxX[var1] = var56;
						}

						if(client.regionMinY[var1] > var57) {
							client.regionMinY[var1] = var57;
						} else if(client.regionMaxY[var1] < var57) {
							client.regionMaxY[var1] = var57;
						}
					}

					if(!var4) {
						// The order of the next steps matters: y is moved +1 here, back by -1
						// below, and then to y - 1. The neighbour checks read var19 in each of
						// those states.
						if(var16 >= 1 && var12 != var13[-117136075 * RenderFactory2.currentPlane][var16 - 1][var19]) {
							client.floodQueueA[var55] = var16 - 1 | 1179648 | -754974720;
							client.floodQueueB[var55] = var19 | 1245184;
							var55 = var55 + 1 & 4095;
							var13[RenderFactory2.currentPlane * -117136075][var16 - 1][var19] = var12;
						}

						if(++var19 < client.activeRegion.getSizeY((byte) -23)) {
							// A diagonal is queued only when both tiles sharing its corner have
							// bit 4 clear.
							if(var16 - 1 >= 0 && var12 != var13[RenderFactory2.currentPlane * -117136075][var16 - 1][var19] && (var6.flags[RenderFactory2.currentPlane * -117136075][var16][var19] & 4) == 0 && (var6.flags[-117136075 * RenderFactory2.currentPlane][var16 - 1][var19 - 1] & 4) == 0) {
								client.floodQueueA[var55] = var16 - 1 | 1179648 | 1375731712;
								client.floodQueueB[var55] = var19 | 1245184;
								var55 = var55 + 1 & 4095;
								var13[-117136075 * RenderFactory2.currentPlane][var16 - 1][var19] = var12;
							}

							if(var13[-117136075 * RenderFactory2.currentPlane][var16][var19] != var12) {
								client.floodQueueA[var55] = var16 | 5373952 | 318767104;
								client.floodQueueB[var55] = var19 | 5439488;
								var55 = var55 + 1 & 4095;
								var13[-117136075 * RenderFactory2.currentPlane][var16][var19] = var12;
							}

							if(var16 + 1 < client.activeRegion.getSizeX(2079765862) && var13[RenderFactory2.currentPlane * -117136075][var16 + 1][var19] != var12 && (var6.flags[-117136075 * RenderFactory2.currentPlane][var16][var19] & 4) == 0 && (var6.flags[RenderFactory2.currentPlane * -117136075][var16 + 1][var19 - 1] & 4) == 0) {
								client.floodQueueA[var55] = var16 + 1 | 5373952 | -1845493760;
								client.floodQueueB[var55] = var19 | 5439488;
								var55 = 1 + var55 & 4095;
								var13[-117136075 * RenderFactory2.currentPlane][1 + var16][var19] = var12;
							}
						}

						var19 += -1;
						if(1 + var16 < client.activeRegion.getSizeX(1604356125) && var12 != var13[RenderFactory2.currentPlane * -117136075][1 + var16][var19]) {
							client.floodQueueA[var55] = var16 + 1 | 9568256 | 1392508928;
							client.floodQueueB[var55] = var19 | 9633792;
							var55 = var55 + 1 & 4095;
							var13[RenderFactory2.currentPlane * -117136075][var16 + 1][var19] = var12;
						}

						if(--var19 >= 0) {
							if(var16 - 1 >= 0 && var13[-117136075 * RenderFactory2.currentPlane][var16 - 1][var19] != var12 && (var6.flags[-117136075 * RenderFactory2.currentPlane][var16][var19] & 4) == 0 && (var6.flags[RenderFactory2.currentPlane * -117136075][var16 - 1][1 + var19] & 4) == 0) {
								client.floodQueueA[var55] = var16 - 1 | 13762560 | 301989888;
								client.floodQueueB[var55] = var19 | 13828096;
								var55 = 1 + var55 & 4095;
								var13[RenderFactory2.currentPlane * -117136075][var16 - 1][var19] = var12;
							}

							if(var12 != var13[-117136075 * RenderFactory2.currentPlane][var16][var19]) {
								client.floodQueueA[var55] = var16 | 13762560 | -1828716544;
								client.floodQueueB[var55] = var19 | 13828096;
								var55 = 1 + var55 & 4095;
								var13[RenderFactory2.currentPlane * -117136075][var16][var19] = var12;
							}

							if(1 + var16 < client.activeRegion.getSizeX(1575698060) && var13[-117136075 * RenderFactory2.currentPlane][1 + var16][var19] != var12 && (var6.flags[-117136075 * RenderFactory2.currentPlane][var16][var19] & 4) == 0 && (var6.flags[-117136075 * RenderFactory2.currentPlane][var16 + 1][1 + var19] & 4) == 0) {
								client.floodQueueA[var55] = var16 + 1 | 9568256 | -771751936;
								client.floodQueueB[var55] = var19 | 9633792;
								var55 = var55 + 1 & 4095;
								var13[-117136075 * RenderFactory2.currentPlane][1 + var16][var19] = var12;
							}
						}
					}
				}

				boolean var38;
				// A cost of -1000000 leaves the bounds untouched. Otherwise the cost grows by 40
				// and every bound widens by 512, one tile on each side.
				if(-1000000 != client.regionMaxCost[var1]) {
					client.regionMaxCost[var1] += 40;
					client.regionMinX[var1] -= 512;
					client.regionMaxX[var1] += 512;
					client.regionMaxY[var1] += 512;
					client.regionMinY[var1] -= 512;
				}

				var38 = true;
				return var38;
			}
		}
	}

	/**
	 * Only the first high-priority player other than the local player whose name matches, ignoring
	 * case, is used.
	 */
	public static void sendOpcodeToPlayerByName(int option, String name, int unused) {
		int count = EntityRegistry.highPriorityCount * -583589671;
		int[] indices = EntityRegistry.highPriorityIndices;
		boolean found = false;

		for(int i = 0; i < count; ++i) {
			Player player = client.players[indices[i]];
			if(player != null && LocalPlayerHolder.localPlayer != player && player.name != null && player.name.equalsIgnoreCase(name)) {
				OutgoingOpcode opcode = null;
				if(1 == option) {
					opcode = OutgoingOpcode.PLAYER_OP1;
				} else if(4 == option) {
					opcode = OutgoingOpcode.PLAYER_OP4;
				} else if(option == 5) {
					opcode = OutgoingOpcode.PLAYER_OP5;
				} else if(option == 6) {
					opcode = OutgoingOpcode.PLAYER_OP6;
				} else if(option == 7) {
					opcode = OutgoingOpcode.PLAYER_OP7;
				} else if(9 == option) {
					opcode = OutgoingOpcode.PLAYER_OP9;
				}

				// Option numbers with no mapped packet send nothing. They still count as a match,
				// so no chat message appears.
				if(opcode != null) {
					OutgoingPacket packet = WorldRenderer.createOutgoingPacket(opcode, client.connection.isaacCipher, (byte)1);
					packet.buffer.reset(0, -1861647021);
					// The packet body is just the player's index.
					packet.buffer.writeShortA(indices[i], -594177384);
					client.connection.sendPacket(packet, (byte)86);
				}

				found = true;
				break;
			}
		}

		// Reached only when no listed player has the name. Adds a type 4 chat message made of the
		// prefix and the name.
		if(!found) {
			ChatMessages.addMessage(4, new StringBuilder().append(ChatPrefixes.prefix.getText(BitReverser.language, (byte)-27)).append(name).toString(), (byte)31);
		}

	}

	static final void popAndInvoke(ScriptState state, int unused) {
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition component = ComponentScripts.getWidget(widgetId, -1738595461);
		// The high 16 bits of the popped id select the widget group.
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		ArrayUtil.execute(component, group, state, (byte)1);
	}

}
