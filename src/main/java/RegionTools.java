/*
 * Decodes a small opcode-driven record made of base coordinates, an int list, an option flag and a
 * height offset, and also holds unrelated static helpers. The largest of these,
 * floodFillReachable, walks a 4096-slot ring queue over the current plane's tile settings and
 * marks visited tiles with a per-call byte. For each tile it checks the planes above, growing a
 * per-region box of coordinates and maximum height in client arrays. The other helpers push or pop
 * ScriptState values, send an option packet to a named player, drop expired menu entries and cache
 * id-to-constant maps for enum classes.
 */
import java.util.HashMap;
import java.util.Map;

public class RegionTools {

	/**
	 * baseX, baseY and heightOffset keep the decoded value multiplied by a constant; the
	 * constructor's defaults are those constants negated, which is what readOpcode would store for
	 * a decoded -1.
	 */
	int baseX;
	int baseY;
	int[] values;
	OptionFlag optionFlag;
	int heightOffset;
	
	public static TextRenderer textRenderer;
	public static DefinitionCache3 definitionCache;

	/**
	 * Reads opcode bytes until a 0 terminator and passes each to readOpcode, which consumes that
	 * opcode's payload; the other read loops here do the same and differ only in the third
	 * argument, which readOpcode never reads.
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
	 * Opcode 1 reads an unsigned short, 3 an unsigned byte, 5 a large smart, 2 a counted list and
	 * 4 a flag index; any other opcode reads no payload.
	 */
	void readOpcode(RS2Buffer buffer, int opcode, int unused) {
		if(1 == opcode) {
			this.baseX = buffer.readUnsignedShort(-937710807) * 1489078991;
		} else {
			if(opcode == 2) {
				// A count byte of 0 leaves an empty array; otherwise one unsigned short is read
				// per slot, so the list holds at most 255 values.
				this.values = new int[buffer.readUnsignedByte(-700559597)];

				for(int i = 0; i < this.values.length; ++i) {
					this.values[i] = buffer.readUnsignedShort(-937710807);
				}
			} else {
				if(opcode == 3) {
					this.baseY = buffer.readUnsignedByte(-700559597) * -1333046175;
				} else if(opcode == 4) {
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
	 * Walks menuEntries from its first node and hands each entry whose actionCode CacheExpiry
	 * reports as expired to SoundEffectManager.removeFromCache.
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
	 * Pushes 1 when keyboard key 86 is down and 0 otherwise; the pointer is advanced first, and
	 * the value lands in the slot just below the new pointer.
	 */
	static final void pushConditionResult(ScriptState state, int unused) {
		if(client.keyboard.isKeyDown(86, (short) 160)) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		}

	}

	/**
	 * Builds one id-to-constant map per enum class on first use and keeps it in
	 * EnumLookupCache.enumCache. The lock on that map is held for both the build and the lookup,
	 * so two threads cannot build the same class's map at once. enumClass must be an enum whose
	 * constants implement Identifiable, or getEnumConstants returns null or the cast fails.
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
	 * Flood fills from (startX, startY) on the current plane. It returns false without filling
	 * when the start tile already carries this call's marker or its collision flags lack bit 4;
	 * otherwise it fills and returns true. regionIndex picks the slot of client.regionMaxCost and
	 * the region bound arrays that it updates.
	 */
	static final boolean floodFillReachable(SceneSpot[][][] tiles, int regionIndex, int startX, int startY, boolean var4, int unused) {
		boolean reachedUpper = false;
		byte marker;
		if(var4) {
			marker = 1;
		} else {
			// With var4 false, the marker is the low byte of the scaled draw cycle, so tiles
			// marked under an earlier marker count as unvisited; var4 true fixes the marker at 1.
			marker = (byte)(client.drawCycle * 207556179 & 255);
		}

		byte[][][] settings = client.activeRegion.getTileSettings(-352420938);
		if(marker == settings[-117136075 * RenderFactory2.currentPlane][startX][startY]) {
			return false;
		} else {
			CollisionData collision = client.activeRegion.getTextureData(1497651504);
			if((collision.flags[RenderFactory2.currentPlane * -117136075][startX][startY] & 4) == 0) {
				return false;
			} else {
				byte var14 = 0;
				int readIndex = 0;
				// The queue starts with only the start tile, in slot 0 with all key bytes zero,
				// readIndex 0 and writeIndex 1; the start is marked before the loop, so it is
				// never queued twice.
				int writeIndex = readIndex + 1;
				client.floodQueueA[readIndex] = startX;
				readIndex = var14;
				client.floodQueueB[var14] = startY;
				settings[-117136075 * RenderFactory2.currentPlane][startX][startY] = marker;

				while(writeIndex != readIndex) {
					// Each entry packs x into the low 16 bits of floodQueueA, with keyA and keyB
					// in its next two bytes, and y into the low 16 bits of floodQueueB, with keyC
					// above it; for example, x = 37 with keys a and b is stored as 37 | a << 16 |
					// b << 24.
					int x = client.floodQueueA[readIndex] & '\uffff';
					int keyA = client.floodQueueA[readIndex] >> 16 & 255;
					int keyB = client.floodQueueA[readIndex] >> 24 & 255;
					int y = client.floodQueueB[readIndex] & '\uffff';
					int keyC = client.floodQueueB[readIndex] >> 16 & 255;
					// Both indices wrap with & 4095, so slot 4095 is followed by slot 0.
					readIndex = readIndex + 1 & 4095;
					var4 = false;
					// From here var4 no longer holds the caller's flag: it is true when this tile
					// lacks collision bit 4, and only then are the upper planes' objects compared
					// and the neighbours skipped.
					if((collision.flags[-117136075 * RenderFactory2.currentPlane][x][y] & 4) == 0) {
						var4 = true;
					}

					reachedUpper = false;
					if(tiles != null) {
						nextLevel:
						for(int plane = 1 + RenderFactory2.currentPlane * -117136075; plane <= 3; ++plane) {
							if(tiles[plane] != null && (collision.flags[plane][x][y] & 8) == 0) {
								if(var4 && tiles[plane][x][y] != null) {
									if(tiles[plane][x][y].primaryObject != null) {
										int objectIdA = TileIdCodec.decodeId(keyA, 2130279974);
										if(objectIdA == tiles[plane][x][y].primaryObject.id || tiles[plane][x][y].secondaryObject != null && objectIdA == tiles[plane][x][y].secondaryObject.id) {
											continue;
										}

										if(keyB != 0) {
											int objectIdB = TileIdCodec.decodeId(keyB, 1250074821);
											if(tiles[plane][x][y].primaryObject.id == objectIdB || tiles[plane][x][y].secondaryObject != null && objectIdB == tiles[plane][x][y].secondaryObject.id) {
												continue;
											}
										}

										if(keyC != 0) {
											int objectIdC = TileIdCodec.decodeId(keyC, 287427920);
											if(tiles[plane][x][y].primaryObject.id == objectIdC || tiles[plane][x][y].secondaryObject != null && tiles[plane][x][y].secondaryObject.id == objectIdC) {
												continue;
											}
										}
									}

									SceneSpot spot = tiles[plane][x][y];
									EntityNodePool node;
									if(spot.entityPool != null) {
										for(node = spot.entityPool; node != null; node = node.next) {
											SceneEntity entity = node.entity;
											if(entity instanceof MapEntity) {
												MapEntity mapEntity = (MapEntity)entity;
												int type = mapEntity.getType((byte) 39);
												int rotation = mapEntity.getRotation(-1010513860);
												// Type 21 is treated as type 19 before type and
												// rotation are combined as type | rotation << 6; for
												// example, type 10 with rotation 2 gives 138.
												if(type == 21) {
													type = 19;
												}

												int key = type | rotation << 6;
												if(keyA == key || keyB != 0 && key == keyB || keyC != 0 && key == keyC) {
													continue nextLevel;
												}
											}
										}
									}
								}

								SceneSpot upperSpot = tiles[plane][x][y];
								if(upperSpot != null && upperSpot.entityPool != null) {
									for(EntityNodePool areaNode = upperSpot.entityPool; areaNode != null; areaNode = areaNode.next) {
										AreaSceneEntity areaEntity = areaNode.entity;
										// Entities covering more than one tile get the marker
										// written over their whole minX..maxX by minY..maxY
										// rectangle on that plane; the write below marks only (x,
										// y).
										if(areaEntity.maxX != areaEntity.minX || areaEntity.minY != areaEntity.maxY) {
											for(int tileX = areaEntity.minX; tileX <= areaEntity.maxX; ++tileX) {
												for(int tileY = areaEntity.minY; tileY <= areaEntity.maxY; ++tileY) {
													settings[plane][tileX][tileY] = marker;
												}
											}
										}
									}
								}

								settings[plane][x][y] = marker;
								reachedUpper = true;
							}
						}
					}

					if(reachedUpper) {
						// The height always comes from the plane directly above the current one,
						// whichever plane was reached, and can only raise regionMaxCost.
						int height = client.activeRegion.getScene(-2045526760).tileHeightGrid[1 + RenderFactory2.currentPlane * -117136075].getVertexHeight(x, y, (byte)3);
						if(client.regionMaxCost[regionIndex] < height) {
							client.regionMaxCost[regionIndex] = height;
						}

						// Bounds are kept in tile << 9 units, so x = 10 gives 5120.
						int boundX = x << 9;
						int boundY = y << 9;
						if(client.regionMinX[regionIndex] > boundX) {
							client.regionMinX[regionIndex] = boundX;
						} else if(client.regionMaxX[regionIndex] < boundX) {
							client.regionMaxX[regionIndex] = boundX;
						}

						if(client.regionMinY[regionIndex] > boundY) {
							client.regionMinY[regionIndex] = boundY;
						} else if(client.regionMaxY[regionIndex] < boundY) {
							client.regionMaxY[regionIndex] = boundY;
						}
					}

					// Only tiles that have collision bit 4 spread further. Neighbours are tried
					// west, then the row above (NW, N, NE), then east, then the row below (SW, S,
					// SE), and each is queued and marked only if it is not yet marked.
					if(!var4) {
						// The order of the next steps matters: y is moved +1 here, back by -1
						// below, and then to y - 1. The neighbour checks read y in each of
						// those states.
						if(x >= 1 && marker != settings[-117136075 * RenderFactory2.currentPlane][x - 1][y]) {
							// Each push fills the neighbour's key bytes from fixed constants and
							// marks the tile at once, so it cannot be queued again in this fill.
							client.floodQueueA[writeIndex] = x - 1 | 1179648 | -754974720;
							client.floodQueueB[writeIndex] = y | 1245184;
							writeIndex = writeIndex + 1 & 4095;
							settings[RenderFactory2.currentPlane * -117136075][x - 1][y] = marker;
						}

						if(++y < client.activeRegion.getSizeY((byte) -23)) {
							// A diagonal also needs the tile in this column of the new row and the
							// tile beside this one in the original row to lack bit 4, besides the
							// bounds and marker checks.
							if(x - 1 >= 0 && marker != settings[RenderFactory2.currentPlane * -117136075][x - 1][y] && (collision.flags[RenderFactory2.currentPlane * -117136075][x][y] & 4) == 0 && (collision.flags[-117136075 * RenderFactory2.currentPlane][x - 1][y - 1] & 4) == 0) {
								client.floodQueueA[writeIndex] = x - 1 | 1179648 | 1375731712;
								client.floodQueueB[writeIndex] = y | 1245184;
								writeIndex = writeIndex + 1 & 4095;
								settings[-117136075 * RenderFactory2.currentPlane][x - 1][y] = marker;
							}

							if(settings[-117136075 * RenderFactory2.currentPlane][x][y] != marker) {
								client.floodQueueA[writeIndex] = x | 5373952 | 318767104;
								client.floodQueueB[writeIndex] = y | 5439488;
								writeIndex = writeIndex + 1 & 4095;
								settings[-117136075 * RenderFactory2.currentPlane][x][y] = marker;
							}

							if(x + 1 < client.activeRegion.getSizeX(2079765862) && settings[RenderFactory2.currentPlane * -117136075][x + 1][y] != marker && (collision.flags[-117136075 * RenderFactory2.currentPlane][x][y] & 4) == 0 && (collision.flags[RenderFactory2.currentPlane * -117136075][x + 1][y - 1] & 4) == 0) {
								client.floodQueueA[writeIndex] = x + 1 | 5373952 | -1845493760;
								client.floodQueueB[writeIndex] = y | 5439488;
								writeIndex = 1 + writeIndex & 4095;
								settings[-117136075 * RenderFactory2.currentPlane][1 + x][y] = marker;
							}
						}

						y += -1;
						if(1 + x < client.activeRegion.getSizeX(1604356125) && marker != settings[RenderFactory2.currentPlane * -117136075][1 + x][y]) {
							client.floodQueueA[writeIndex] = x + 1 | 9568256 | 1392508928;
							client.floodQueueB[writeIndex] = y | 9633792;
							writeIndex = writeIndex + 1 & 4095;
							settings[RenderFactory2.currentPlane * -117136075][x + 1][y] = marker;
						}

						if(--y >= 0) {
							if(x - 1 >= 0 && settings[-117136075 * RenderFactory2.currentPlane][x - 1][y] != marker && (collision.flags[-117136075 * RenderFactory2.currentPlane][x][y] & 4) == 0 && (collision.flags[RenderFactory2.currentPlane * -117136075][x - 1][1 + y] & 4) == 0) {
								client.floodQueueA[writeIndex] = x - 1 | 13762560 | 301989888;
								client.floodQueueB[writeIndex] = y | 13828096;
								writeIndex = 1 + writeIndex & 4095;
								settings[RenderFactory2.currentPlane * -117136075][x - 1][y] = marker;
							}

							if(marker != settings[-117136075 * RenderFactory2.currentPlane][x][y]) {
								client.floodQueueA[writeIndex] = x | 13762560 | -1828716544;
								client.floodQueueB[writeIndex] = y | 13828096;
								writeIndex = 1 + writeIndex & 4095;
								settings[RenderFactory2.currentPlane * -117136075][x][y] = marker;
							}

							if(1 + x < client.activeRegion.getSizeX(1575698060) && settings[-117136075 * RenderFactory2.currentPlane][1 + x][y] != marker && (collision.flags[-117136075 * RenderFactory2.currentPlane][x][y] & 4) == 0 && (collision.flags[-117136075 * RenderFactory2.currentPlane][x + 1][1 + y] & 4) == 0) {
								client.floodQueueA[writeIndex] = x + 1 | 9568256 | -771751936;
								client.floodQueueB[writeIndex] = y | 9633792;
								writeIndex = writeIndex + 1 & 4095;
								settings[-117136075 * RenderFactory2.currentPlane][1 + x][y] = marker;
							}
						}
					}
				}

				boolean result;
				// Unless the cost still equals -1000000, it is raised by 40 and each bound is
				// pushed out by 512, one tile in << 9 units, on both sides.
				if(-1000000 != client.regionMaxCost[regionIndex]) {
					client.regionMaxCost[regionIndex] += 40;
					client.regionMinX[regionIndex] -= 512;
					client.regionMaxX[regionIndex] += 512;
					client.regionMaxY[regionIndex] += 512;
					client.regionMinY[regionIndex] -= 512;
				}

				result = true;
				return result;
			}
		}
	}

	/**
	 * Sends the option packet to the first non-local player among the high-priority indices whose
	 * name equals name, ignoring case, and writes that player's index into it; if none matches, a
	 * type-4 chat message is added made of the localized prefix followed by the name.
	 */
	public static void sendOpcodeToPlayerByName(int option, String name, int unused) {
		int count = EntityRegistry.highPriorityCount * -583589671;
		int[] indices = EntityRegistry.highPriorityIndices;
		boolean found = false;

		for(int i = 0; i < count; ++i) {
			Player player = client.players[indices[i]];
			if(player != null && LocalPlayerHolder.localPlayer != player && player.name != null && player.name.equalsIgnoreCase(name)) {
				OutgoingOpcode opcode = null;
				// Only options 1, 4, 5, 6, 7 and 9 map to an opcode; any other option sends
				// nothing but still ends the search as found, so no message is shown.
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

				if(opcode != null) {
					OutgoingPacket packet = WorldRenderer.createOutgoingPacket(opcode, client.connection.isaacCipher, (byte)1);
					packet.buffer.reset(0, -1861647021);
					packet.buffer.writeShortA(indices[i], -594177384);
					client.connection.sendPacket(packet, (byte)86);
				}

				found = true;
				break;
			}
		}

		if(!found) {
			ChatMessages.addMessage(4, new StringBuilder().append(ChatPrefixes.prefix.getText(BitReverser.language, (byte)-27)).append(name).toString(), (byte)31);
		}

	}

	static final void popAndInvoke(ScriptState state, int unused) {
		// Pops a widget id whose top 16 bits index CameraManager.widgetGroups, so id 65541 (1 <<
		// 16 | 5) uses group 1; the component, group and state then go together to
		// ArrayUtil.execute.
		int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ObjectDefinition component = ComponentScripts.getWidget(widgetId, -1738595461);
		WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
		ArrayUtil.execute(component, group, state, (byte)1);
	}

}
