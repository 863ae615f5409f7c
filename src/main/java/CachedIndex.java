/*
 * Keeps two object caches in front of a model index and builds IconInfo records when a lookup
 * misses, and also holds static client routines for script stack operations, rasterizer selection
 * and per-frame drawing of entity overlays. loadModel is the only method that adds cache entries.
 * It reads the primary cache, falls back to the bytes from modelIndex, decodes them, and stores
 * the result back into the primary cache. The clear, trim and expire methods act on both caches,
 * primary first, each under that cache object's own lock. renderEntityNames fills client's
 * overhead text arrays during its entity pass and reads them back in a final pass that stacks and
 * colours the texts, so the entity pass must finish first.
 */
import java.awt.Canvas;

public class CachedIndex {
	CacheIndex secondaryIndex;
	/**
	 * Second cache, created with room for 64 entries. Every clear, trim and expire method touches
	 * it after the primary cache, but loadModel never stores into it.
	 */
	ObjectCache secondaryCache = new ObjectCache(64);
	/**
	 * Source of raw model bytes for loadModel. Reads hold this object's lock, so concurrent loads
	 * of different ids still pass through the index one at a time.
	 */
	CacheIndex modelIndex;
	/**
	 * Decoded IconInfo objects keyed by id, created with 128 entries. loadModel reads and writes
	 * it only inside blocks synchronized on the cache instance.
	 */
	ObjectCache primaryCache = new ObjectCache(128);
	/**
	 * These constants equal the initial capacities, but the field initializers use literal
	 * numbers, so changing a constant alone does not resize the caches.
	 */
	public static final int SECONDARY_CACHE_CAPACITY = 64;
	public static final int PRIMARY_CACHE_CAPACITY = 128;
	static CacheIndex staticIndex = null;

	/**
	 * Empties both caches. Each reset holds that cache's own monitor, so a concurrent loadModel on
	 * the same cache waits until the reset is done.
	 */
	public void clearCaches() {
		synchronized (this.primaryCache) {
			this.primaryCache.reset((byte) 91);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.reset((byte) 2);
		}
	}

	/**
	 * Returns the cached IconInfo for id, or builds one. The bytes come from modelIndex for the
	 * current BitMode code, a new IconInfo owned by this instance is decoded from them if present,
	 * postDecode runs in every case, and the result goes into the primary cache. A missing file
	 * therefore still yields a non-null, undecoded IconInfo that is cached like any other.
	 */
	public IconInfo loadModel(int id, int dummy) {
		IconInfo iconInfo;
		synchronized (this.primaryCache) {
			iconInfo = (IconInfo) this.primaryCache.get(id);
		}
		if (iconInfo != null) {
			return iconInfo;
		}
		byte[] data;
		synchronized (this.modelIndex) {
			// The index lock is held only for this read, so decoding below runs without any lock
			// held.
			data = this.modelIndex.getFileBytes(BitMode.current.code * 2022937823, id, (byte) -119);
		}
		iconInfo = new IconInfo();
		iconInfo.id = 2030791833 * id;
		iconInfo.owner = this;
		// When getFileBytes returns null, decode is skipped and the fields keep their defaults,
		// but postDecode below still runs.
		if (data != null) {
			iconInfo.decode(new RS2Buffer(data), 265630743);
		}
		iconInfo.postDecode(-984937031);
		// The cache lock is taken again only after decoding, so the primary cache stays unlocked
		// while the index is read and the bytes are decoded.
		synchronized (this.primaryCache) {
			this.primaryCache.store(iconInfo, id);
		}
		return iconInfo;
	}

	/**
	 * Replaces both caches with new, empty ones of the given sizes, dropping every entry. It swaps
	 * the field references rather than changing the existing caches, and holds no lock while doing
	 * so.
	 */
	public void resizeCaches(int primary, int secondary, int flags) {
		this.primaryCache = new ObjectCache(primary);
		this.secondaryCache = new ObjectCache(secondary);
	}

	/**
	 * Resets both caches completely, primary then secondary, each under its own lock, the same as
	 * clearCaches.
	 */
	public void clearCachesById(int id) {
		synchronized (this.primaryCache) {
			this.primaryCache.reset((byte) 32);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.reset((byte) 67);
		}
	}

	/**
	 * Calls expireEntries with id on the primary cache and then on the secondary one, each inside
	 * a block synchronized on that cache.
	 */
	public void removeModel(int id) {
		synchronized (this.primaryCache) {
			this.primaryCache.expireEntries(id, (byte) -126);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireEntries(id, (byte) -14);
		}
	}

	/**
	 * Asks both caches to release their marked entries, primary before secondary. Each cache's
	 * monitor is held only for its own call, so the two locks are never held together.
	 */
	public void trimCaches(byte dummy) {
		synchronized (this.primaryCache) {
			this.primaryCache.releaseMarked((short) -4764);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseMarked((short) -10692);
		}
	}

	/**
	 * Follows the same lookup-or-build path as the two-argument loadModel: a hit returns at once,
	 * otherwise the index bytes for id are decoded into a new IconInfo owned by this instance and
	 * stored in the primary cache.
	 */
	public IconInfo loadModel(int id) {
		IconInfo iconInfo;
		synchronized (this.primaryCache) {
			iconInfo = (IconInfo) this.primaryCache.get(id);
		}
		if (iconInfo != null) {
			return iconInfo;
		}
		byte[] data;
		synchronized (this.modelIndex) {
			data = this.modelIndex.getFileBytes(BitMode.current.code * 2022937823, id, (byte) 68);
		}
		iconInfo = new IconInfo();
		iconInfo.id = 2030791833 * id;
		iconInfo.owner = this;
		if (data != null) {
			iconInfo.decode(new RS2Buffer(data), 265630743);
		}
		iconInfo.postDecode(-861989888);
		synchronized (this.primaryCache) {
			this.primaryCache.store(iconInfo, id);
		}
		return iconInfo;
	}

	/**
	 * Makes the same two expireEntries calls as removeModel, primary first, each under that
	 * cache's lock.
	 */
	public void removeModelFromBoth(int id) {
		synchronized (this.primaryCache) {
			this.primaryCache.expireEntries(id, (byte) -105);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireEntries(id, (byte) -21);
		}
	}

	/**
	 * Stores both indexes and then queries modelIndex's file count for the current BitMode code,
	 * so modelIndex must be non-null when the object is built.
	 */
	public CachedIndex(ArchiveManager archiveManager, Language clientLanguage, CacheIndex modelIndex, CacheIndex secondaryIndex) {
		this.modelIndex = modelIndex;
		this.secondaryIndex = secondaryIndex;
		this.modelIndex.getFileCount(2022937823 * BitMode.current.code, 1271464152);
	}

	/**
	 * Expires id in the primary cache and then in the secondary one, locking each cache only for
	 * its own call.
	 */
	public void evictModel(int id) {
		synchronized (this.primaryCache) {
			this.primaryCache.expireEntries(id, (byte) -88);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireEntries(id, (byte) -26);
		}
	}

	/**
	 * Makes the same pair of locked expireEntries calls as evictModel.
	 */
	public void evictModelFromBoth(int id) {
		synchronized (this.primaryCache) {
			this.primaryCache.expireEntries(id, (byte) -74);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireEntries(id, (byte) -87);
		}
	}

	/**
	 * Expires id in both caches, primary first, each under its own monitor.
	 */
	public void evictModelPair(int id, int dummy) {
		synchronized (this.primaryCache) {
			this.primaryCache.expireEntries(id, (byte) -11);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireEntries(id, (byte) -75);
		}
	}

	/**
	 * Swaps in new, empty caches of the given sizes exactly as resizeCaches does, without locking.
	 */
	public void resizeCachesPair(int primary, int secondary) {
		this.primaryCache = new ObjectCache(primary);
		this.secondaryCache = new ObjectCache(secondary);
	}

	/**
	 * Expires id in the primary cache and then in the secondary one, each under that cache's lock.
	 */
	public void purgeModel(int id) {
		synchronized (this.primaryCache) {
			this.primaryCache.expireEntries(id, (byte) -14);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.expireEntries(id, (byte) -87);
		}
	}

	/**
	 * Releases marked entries in both caches, primary first, never holding both locks at once.
	 */
	public void trimCachesPrimary() {
		synchronized (this.primaryCache) {
			this.primaryCache.releaseMarked((short) -4819);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseMarked((short) -7105);
		}
	}
	/**
	 * Makes the same two locked releaseMarked calls as trimCachesPrimary, in the same order.
	 */
	public void trimCachesSecondary() {
		synchronized (this.primaryCache) {
			this.primaryCache.releaseMarked((short) -28270);
		}
		synchronized (this.secondaryCache) {
			this.secondaryCache.releaseMarked((short) -16090);
		}
	}
	/**
	 * Takes the definition and group from the selected map cursor and passes both, with the script
	 * state, to LinkedValueAccessor.applyConfigFlag.
	 */
	static final void runScriptOp(ScriptState state, int dummy) {
		// The alternate cursor is used whenever state.useSecondary is set.
		MapCursor mapCursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = mapCursor.definition;
		LinkedValueAccessor.applyConfigFlag(definition, mapCursor.group, state, 152555739);
	}

	/**
	 * Moves the stack pointer down by twice the step that pushes use elsewhere in this file, so it
	 * drops two entries, and reads them as a pair. The pair (-1, -1) clears definition.linked. Any
	 * other pair goes to ComponentLookup.find, and whatever it returns becomes the new link.
	 */
	static final void popScriptLocation(ObjectDefinition definition, WidgetGroup group, ScriptState state, int dummy) {
		state.stackPointer -= 196624946;
		int first = state.intStack[-937710807 * state.stackPointer];
		int second = state.intStack[1 + -937710807 * state.stackPointer];
		if (-1 == first && -1 == second) {
			definition.linked = null;
		} else {
			definition.linked = ComponentLookup.find(first, second, (byte) 1);
		}
	}

	/**
	 * Pops a value and a percentage and pushes the value plus that percentage of it. The sum is
	 * computed in long, so the product cannot overflow before the division, and is then truncated
	 * to int. The division truncates toward zero: value 200 and percent 15 give 200 + 3000/100 =
	 * 230, while value 7 and percent 10 give 7 + 70/100 = 7.
	 */
	static final void scriptPercentAdd(ScriptState state, int dummy) {
		state.stackPointer -= 196624946;
		long value = state.intStack[-937710807 * state.stackPointer];
		long percent = state.intStack[-937710807 * state.stackPointer + 1];
		// The push lands in the slot the first popped value came from, so the stack ends one entry
		// shorter than it started.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = (int) (value + value * percent / 100L);
	}

	/**
	 * Pops an item id, looks the item up through EventType.itemLoader, and pushes a flag value.
	 * The pop and push use the same slot, so the flag replaces the id and the stack depth is
	 * unchanged.
	 */
	static final void pushItemFlag(ScriptState state, byte mode) {
		int itemId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		ItemDefinition item = EventType.itemLoader.getItem(itemId, -1957162130);
		int slot = (state.stackPointer += 98312473) * -937710807 - 1;
		// A flagged item writes 1 into the slot in every mode.
		if (item.flagged) {
			state.intStack[slot] = 1;
			// nothing further is written in this mode
			if (mode == 2)
				return;
		} else {
			state.intStack[slot] = 0;
		}
	}

	/**
	 * Draws overlays for each visible entity in the viewport (x, y, width, height): health bars,
	 * head icons, hint icons and hitmarks, stacked upward from the entity's projected position. It
	 * then draws the link between each recorded source and target, and finally draws the collected
	 * overhead texts, moved so they do not overlap. Overhead texts are only recorded during the
	 * entity pass, into client's overheadText arrays up to maxOverheadTexts, and are drawn in the
	 * last pass.
	 */
	static final void renderEntityNames(int x, int y, int width, int height, int originX, int originY, int dummy) {
		int highPriorityCount = EntityRegistry.highPriorityCount * -583589671;
		int[] highPriorityIndices = EntityRegistry.highPriorityIndices;
		// The count restarts at zero here because the entity pass appends to the overhead text
		// arrays from the first index each frame.
		client.overheadTextCount = 0;
		int entityCount;
		// In viewMode 1 every model slot is scanned. Otherwise the list is the high-priority
		// player indices followed by client.previousCount entries from client.previousIndices,
		// which are looked up in the NPC table.
		if (1 == client.viewMode * 2106080509) {
			entityCount = WorldRenderer.modelSlots.length;
		} else
			entityCount = highPriorityCount + 1002221073 * client.previousCount;
		for (int index = 0; index < entityCount; index++) {
			SceneEntity entity = null;
			ActiveFrame npcDefinition = null;
			if (1 == client.viewMode * 2106080509) {
				DynamicModelSlot rigSlot = WorldRenderer.modelSlots[index];
				// Uninitialised slots and actors not updated on the current draw cycle are
				// skipped.
				if (!rigSlot.initialized) continue;
				entity = (Actor) rigSlot.getModel(-1402812829);
				if (client.drawCycle
						* 207556179 != 1732852719 * ((Actor) entity).lastUpdateCycle)
					continue;
				// Only slots with a non-negative modelId take an NpcEntity definition. For the
				// rest npcDefinition stays null, and the entity is handled as a Player further
				// down.
				if (rigSlot.modelId * 993716855 >= 0) {
					npcDefinition = (((NpcEntity) entity).definition);
					// A definition with transforms is replaced by the one resolve picks from
					// VarProvider. When resolve returns null the entity is not drawn at all.
					if (npcDefinition.transforms != null) {
						npcDefinition = (npcDefinition.resolve(VarProvider.instance, VarProvider.instance,
								-1873125472));
						if (npcDefinition == null)
							continue;
					}
				}
			} else {
				// Indices below highPriorityCount are players. The rest are NPCs, with the index
				// shifted down by highPriorityCount into previousIndices.
				if (index < highPriorityCount) {
					entity = (client.players[highPriorityIndices[index]]);
				} else {
					entity = ((Actor) (((ObjectVar) client.npcTable
							.get(client.previousIndices[index - highPriorityCount])).object));
					npcDefinition = (((NpcEntity) entity).definition);
					if (npcDefinition.transforms != null) {
						npcDefinition = (npcDefinition.resolve(VarProvider.instance, VarProvider.instance,
								-1873125472));
						if (null == npcDefinition)
							continue;
					}
				}
				// Because && binds tighter than ||, an entity is skipped if its entityId is
				// negative, or if it was not updated this draw cycle and is also on a different
				// plane from the local player. A stale entity on the local player's plane is still
				// drawn.
				if (-497220871 * ((Actor) entity).entityId < 0
						|| 1732852719 * ((Actor) entity).lastUpdateCycle != 207556179 * client.drawCycle
								&& PlayerState.localPlayer.plane != ((Actor) entity).plane)
					continue;
			}
			// computeScreenPosition writes the projection into client.screenPosition, using the
			// height from getStandAnimAlt. Everything below runs only when the projected x is
			// non-negative.
			LoadCleanup.computeScreenPosition(entity, ((Actor) entity).getStandAnimAlt(-2132964157), -403805864);
			if (client.screenPosition[0] >= 0.0F) {
				if (((Actor) entity).isMoving(253919081)) {
					// Texts beyond maxOverheadTexts are dropped for this frame. The half width is
					// stored so the overlap pass can compare horizontal extents without measuring
					// the text again.
					OverheadText overheadText = ((Actor) entity).getTextOverlay((byte) 2);
					if (overheadText != null && client.overheadTextCount * 1137112521 < -114641193 * client.maxOverheadTexts) {
						client.overheadTextHalfWidths[1137112521 * client.overheadTextCount] = (RenderBenchmark.font.getStringWidth(overheadText.getText((byte) -30), -649875078) / 2);
						client.overheadTextX[client.overheadTextCount * 1137112521] = (int) client.screenPosition[0];
						client.overheadTextY[1137112521 * client.overheadTextCount] = (int) client.screenPosition[1];
						client.overheadTexts[1137112521 * client.overheadTextCount] = overheadText;
						client.overheadTextCount += 2101425273;
					}
				}
				// drawY starts at the projected point less the font's top padding and only ever
				// decreases, so each overlay is placed above the one before it.
				int drawY = (int) (client.screenPosition[1] + y);
				drawY -= RenderBenchmark.font.paddingTop * 835794751;
				boolean hasSpecialEntry = false;
				// Hidden actors get no health bars or head icons, but still get hint icons and
				// hitmarks.
				if (!(((Actor) entity).hidden)) {
					if (!(((Actor) entity).healthBars.isEmpty(-1369452048))) {
						for (HealthBar healthBar = (HealthBar) ((Actor) entity).healthBars
								.first((byte) -10); healthBar != null; healthBar = ((HealthBar) ((Actor) entity).healthBars
								.next((byte) 6))) {
							// A bar with no entry for the current game cycle is unlinked during
							// this iteration if it is empty. A bar without an entry that is not
							// empty is kept.
							HealthBarEntry entry = healthBar.getEntryAt(client.gameCycle * -1255739433, 1189469616);
							if (entry != null) {
								HealthBarDefinition barDefinition = healthBar.definition;
								Player player = entity instanceof Player ? (Player) entity : null;
								AbstractRasterizer background;
								AbstractRasterizer foreground;
								// Players with altBarStyle use the alternate background and
								// foreground sprites; all other entities use the normal pair. If
								// either sprite is null, the bar is not drawn and does not count
								// as drawn.
								if (player != null
										&& player.altBarStyle) {
									background = (barDefinition.getAltBackground(ChecksumKey.graphicsContext, 658285822));
									foreground = (barDefinition.getAltForeground(ChecksumKey.graphicsContext, 1206569833));
								} else {
									background = (barDefinition.getBackground(ChecksumKey.graphicsContext, (short) -32768));
									foreground = (barDefinition.getForeground(ChecksumKey.graphicsContext, (byte) 61));
								}
								if (background != null && foreground != null) {
									int alpha = 255;
									boolean visible = true;
									int elapsed = (client.gameCycle * -1255739433
											- entry.startTime * -295708883);
									// fullWidth scales the entry's x value over 255 by the
									// foreground's getOffsetY, which this code treats as the bar's
									// horizontal extent. For example, x 128 on a 60-wide sprite
									// gives 128*60/255 = 30.
									int fullWidth = (entry.x * -1054195137
											* foreground.getOffsetY() / 255);
									int barWidth;
									// While elapsed is below the entry's span, the width grows
									// from startWidth toward fullWidth in steps of widthStep
									// cycles. With span 10, widthStep 3, elapsed 7, startWidth 10
									// and fullWidth 30, step is 6 and barWidth is 6*20/10 + 10 =
									// 22. A widthStep of 0 makes step 0, so the bar stays at
									// startWidth until the span ends.
									if (-346628771 * entry.span > elapsed) {
										int step = ((barDefinition.widthStep * 1274506473) == 0 ? 0
												: (elapsed / (barDefinition.widthStep * 1274506473)) * (barDefinition.widthStep * 1274506473));
										int startWidth = (entry.y * 1013371889
												* foreground.getOffsetY() / 255);
										barWidth = (step * (fullWidth - startWidth) / (-346628771 * entry.span)
												+ startWidth);
									} else {
										// After the span the bar is full. If fadeStart is
										// non-negative, alpha is the remaining time shifted left
										// by 8, divided by (holdTime - fadeStart): 5 cycles left
										// with holdTime 20 and fadeStart 10 give 1280/10 = 128.
										barWidth = fullWidth;
										int remaining = ((-346628771 * entry.span + barDefinition.holdTime * -797324265)
												- elapsed);
										if (barDefinition.fadeStart * 30292881 >= 0)
											alpha = (remaining << 8) / (barDefinition.holdTime * -797324265 - (barDefinition.fadeStart * 30292881));
									}
									// A bar whose entry x value is positive is drawn at least 2
									// pixels wide, so a tiny nonzero value stays visible.
									if (-1054195137 * entry.x > 0 && barWidth < 2)
										barWidth = 2;
									// getClipWidth gives the bar's vertical size, and half of
									// getOffsetY centres the bar on the projected x.
									int barHeight = background.getClipWidth();
									int barX = (int) (client.screenPosition[0] + x - (background.getOffsetY() >> 1));
									drawY -= barHeight;
									// An alpha from 0 to 254 draws both sprites with a tint whose
									// top byte is alpha and whose lower bytes are 0xffffff. An
									// alpha of 255, or any value outside that range, uses the
									// plain draw.
									if (alpha >= 0 && alpha < 255) {
										int alphaMask = alpha << 24;
										int tint = alphaMask | 0xffffff;
										background.drawSpriteFlagged(barX, drawY, 0, tint, 1);
										ChecksumKey.graphicsContext.o(barX, drawY, barX + barWidth, drawY + barHeight);
										foreground.drawSpriteFlagged(barX, drawY, 0, tint, 1);
									} else {
										background.drawSpriteAt(barX, drawY);
										ChecksumKey.graphicsContext.o(barX, drawY, barX + barWidth, drawY + barHeight);
										foreground.drawSpriteAt(barX, drawY);
									}
									ChecksumKey.graphicsContext.r(x, y, x + width, y + height);
									drawY -= 2;
									hasSpecialEntry = true;
								}
							} else if (healthBar.isEmpty(508306030))
								healthBar.unlink(2089796176);
						}
					}
				}
				// With no bar drawn, the stack still moves up by the configured default bar height
				// plus the 2-pixel gap, so the icons above sit at the same height either way.
				if (!hasSpecialEntry)
					drawY -= GameConfig.limits.defaultBarHeight * -1657740473 + 2;
				if (!((Actor) entity).hidden) {
					// A null npcDefinition means the entity is handled as a Player:
					// primaryHeadIcon picks from the pk sprites and secondaryHeadIcon from the
					// prayer sprites. Each is drawn 12 pixels left of the projected x, with a
					// 2-pixel gap above it.
					if (null == npcDefinition) {
						Player player = (Player) entity;

						if (-1301299843 * player.primaryHeadIcon != -1) {
							AbstractRasterizer icon = (MapIconLoader.headiconsPkSprites[player.primaryHeadIcon * -1301299843]);
							drawY -= icon.getClipWidth();
							icon.drawSpriteAt((int) (client.screenPosition[0] + x - 12.0F), drawY);
							drawY -= 2;
						}
						if (-1 != 193267117 * player.secondaryHeadIcon) {
							AbstractRasterizer icon = (MapIconLoader.headiconsPrayerSprites[player.secondaryHeadIcon * 193267117]);
							drawY -= icon.getClipWidth();
							icon.drawSpriteAt((int) (x + client.screenPosition[0] - 12.0F), drawY);
							drawY -= 2;
						}
					} else if (npcDefinition.headIcon * 530861917 >= 0
							&& (npcDefinition.headIcon * 530861917 < (MapIconLoader.headiconsPrayerSprites).length)) {
						AbstractRasterizer icon = (MapIconLoader.headiconsPrayerSprites[npcDefinition.headIcon * 530861917]);
						drawY -= icon.getClipWidth();
						icon.drawSpriteAt((int) (x + client.screenPosition[0] - (icon.getOffsetY() >> 1)), drawY);
						drawY -= 2;
					}
				}
				int maxIconHeight;
				// NPCs match hint arrows of type 1 against their previousIndices entry, and
				// players match type 10 against their high-priority index. Every matched icon is
				// drawn at the same drawY, so only the tallest one, plus 2 pixels, moves drawY up.
				if (!(entity instanceof Player)) {
					maxIconHeight = 0;
					HintArrow[] hintIcons = client.hintArrows;
					for (int iconIndex = 0; iconIndex < hintIcons.length; iconIndex++) {
						HintArrow hintIcon = hintIcons[iconIndex];
						if (null != hintIcon && -959408361 * hintIcon.type == 1
								&& (client.previousIndices[index - highPriorityCount] == (hintIcon.targetIndex * 1367340567))) {
							AbstractRasterizer icon = (LinkedCache.icons[(hintIcon.sprite
									* -1173800911)]);
							if (icon.getClipWidth() > maxIconHeight)
								maxIconHeight = icon.getClipWidth();
							boolean visible;
							if ((1018511619 * hintIcon.targetId) == 0)
								visible = true;
							else {
								// blink with half of the period derived from the frame timer
								int halfPeriod = (FrameTimer.getRate(-426092442) * 1000
										/ (1018511619 * hintIcon.targetId) / 2);
								// The icon shows while gameCycle modulo twice halfPeriod is below
								// halfPeriod. If getRate returns 50 and targetId is 10, halfPeriod
								// is 50*1000/10/2 = 2500, so the icon shows for the first 2500
								// cycles of every 5000.
								visible = halfPeriod > client.gameCycle * -1255739433 % (halfPeriod * 2);
							}
							if (visible)
								icon.drawSpriteAt((int) (client.screenPosition[0] + x - 12.0F),
										drawY - icon.getClipWidth());
						}
					}
					if (maxIconHeight > 0)
						drawY -= maxIconHeight + 2;
				} else {
					if (index >= 0) {
						maxIconHeight = 0;
						HintArrow[] hintIcons = client.hintArrows;
						for (int iconIndex = 0; iconIndex < hintIcons.length; iconIndex++) {
							HintArrow hintIcon = hintIcons[iconIndex];
							if (null != hintIcon && hintIcon.type * -959408361 == 10
									&& (highPriorityIndices[index] == (hintIcon.targetIndex * 1367340567))) {
								AbstractRasterizer icon = (LinkedCache.icons[(hintIcon.sprite
										* -1173800911)]);
								if (icon.getClipWidth() > maxIconHeight)
									maxIconHeight = icon.getClipWidth();
								icon.drawSpriteAt((int) (client.screenPosition[0] + x - 12.0F),
										drawY - icon.getClipWidth());
							}
						}
						if (maxIconHeight > 0)
							drawY -= maxIconHeight + 2;
					}
				}
				// Each slot holds an expiry cycle and up to two hitmark types with their values. A
				// slot with a non-negative type is drawn only in the last hitDuration cycles
				// before its expiry. A slot with a negative type and a non-negative expiry has no
				// hitmark, and its expiry is set to -1 once that cycle is reached.
				for (int slot = 0; (slot < 1611762765 * GameConfig.limits.slotCount); slot++) {
					int hitEnd = ((Actor) entity).spotAnimExpiry[slot];
					int hitType = ((Actor) entity).spotAnimIds[slot];
					int hitDuration = 0;
					EntityDefinition2 hitmark = null;
					if (hitType >= 0) {
						if (hitEnd <= client.gameCycle * -1255739433)
							continue;
						hitmark = (InputDefinitionsHolder.inputDefinitions
								.getDefinition(((Actor) entity).spotAnimIds[slot], 1365070029));
						hitDuration = 210072437 * hitmark.sizeValue;
					} else if (hitEnd < 0)
						continue;
					int secondaryType = ((Actor) entity).spotAnimParam1[slot];
					EntityDefinition2 secondaryHitmark = null;
					if (secondaryType >= 0)
						secondaryHitmark = (InputDefinitionsHolder.inputDefinitions.getDefinition(secondaryType, -1158158688));
					// With expiry 100 and hitDuration 30 the hitmark is drawn from cycle 70 to 99.
					// At cycle 100 or later the slot was already skipped above.
					if (hitEnd - hitDuration <= client.gameCycle * -1255739433) {
						if (null == hitmark)
							((Actor) entity).spotAnimExpiry[slot] = -1;
						else {
							int halfHeight = ((Actor) entity).getStandAnimAlt(-1553241035)
									/ 2;
							// The hitmark is projected at half the stand height and then shifted
							// by this slot's entries in hitOffsetsX and hitOffsetsY.
							LoadCleanup.computeScreenPosition(entity, halfHeight, 1250664778);
							if (client.screenPosition[0] > -1.0F) {
								client.screenPosition[0] = (client.screenPosition[0]
										+ GameConfig.limits.hitOffsetsX[slot]);
								client.screenPosition[1] = (client.screenPosition[1]
										+ GameConfig.limits.hitOffsetsY[slot]);
								AbstractRasterizer headSprite = null;
								AbstractRasterizer bodySprite = null;
								AbstractRasterizer primarySprite = null;
								AbstractRasterizer alternateSprite = null;
								int headWidth = 0;
								int bodyWidth = 0;
								int primaryWidth = 0;
								int primaryOffset = 0;
								int alternateWidth = 0;
								int alternateOffset = 0;
								int headOffset = 0;
								int bodyOffset = 0;
								AbstractRasterizer secondaryHeadSprite = null;
								AbstractRasterizer secondaryBodySprite = null;
								AbstractRasterizer secondaryPrimarySprite = null;
								AbstractRasterizer secondaryAlternateSprite = null;
								int secondaryHeadWidth = 0;
								int secondaryBodyWidth = 0;
								int secondaryPrimaryWidth = 0;
								int secondaryAlternateWidth = 0;
								int secondaryHeadOffset = 0;
								int secondaryBodyOffset = 0;
								int secondaryPrimaryOffset = 0;
								int secondaryAlternateOffset = 0;
								int maxHeight = 0;
								// A hitmark has up to four sprites. Each sprite that is found
								// records its getOffsetY as its width, raises maxHeight to its
								// getClipWidth if larger, and keeps spriteOffsets[0], which later
								// shifts its draw x left. That element is read straight after each
								// drawPixelArray call because the same client array is passed to
								// every call.
								headSprite = hitmark.getHeadModel(ChecksumKey.graphicsContext, 1156217722);
								if (headSprite != null) {
									headWidth = headSprite.getOffsetY();
									int spriteHeight = headSprite.getClipWidth();
									if (spriteHeight > maxHeight)
										maxHeight = spriteHeight;
									headSprite.drawPixelArray(client.spriteOffsets);
									headOffset = client.spriteOffsets[0];
								}
								bodySprite = hitmark.getBodyModel(ChecksumKey.graphicsContext, 327947786);
								if (bodySprite != null) {
									bodyWidth = bodySprite.getOffsetY();
									int spriteHeight = bodySprite.getClipWidth();
									if (spriteHeight > maxHeight)
										maxHeight = spriteHeight;
									bodySprite.drawPixelArray(client.spriteOffsets);
									bodyOffset = client.spriteOffsets[0];
								}
								primarySprite = hitmark.getPrimaryModelChecked(ChecksumKey.graphicsContext, -1372958445);
								if (primarySprite != null) {
									primaryWidth = primarySprite.getOffsetY();
									int spriteHeight = primarySprite.getClipWidth();
									if (spriteHeight > maxHeight)
										maxHeight = spriteHeight;
									primarySprite.drawPixelArray(client.spriteOffsets);
									primaryOffset = client.spriteOffsets[0];
								}
								alternateSprite = hitmark.getAlternateModelChecked(ChecksumKey.graphicsContext, 1820438413);
								if (alternateSprite != null) {
									alternateWidth = alternateSprite.getOffsetY();
									int spriteHeight = alternateSprite.getClipWidth();
									if (spriteHeight > maxHeight)
										maxHeight = spriteHeight;
									alternateSprite.drawPixelArray(client.spriteOffsets);
									alternateOffset = client.spriteOffsets[0];
								}
								if (secondaryHitmark != null) {
									secondaryHeadSprite = (secondaryHitmark
											.getHeadModel(ChecksumKey.graphicsContext, 1666228095));
									if (secondaryHeadSprite != null) {
										secondaryHeadWidth = secondaryHeadSprite.getOffsetY();
										int spriteHeight = secondaryHeadSprite.getClipWidth();
										if (spriteHeight > maxHeight)
											maxHeight = spriteHeight;
										secondaryHeadSprite.drawPixelArray(client.spriteOffsets);
										secondaryHeadOffset = client.spriteOffsets[0];
									}
									secondaryBodySprite = (secondaryHitmark
											.getBodyModel(ChecksumKey.graphicsContext, 327947786));
									if (secondaryBodySprite != null) {
										secondaryBodyWidth = secondaryBodySprite.getOffsetY();
										int spriteHeight = secondaryBodySprite.getClipWidth();
										if (spriteHeight > maxHeight)
											maxHeight = spriteHeight;
										secondaryBodySprite.drawPixelArray(client.spriteOffsets);
										secondaryBodyOffset = client.spriteOffsets[0];
									}
									secondaryPrimarySprite = (secondaryHitmark
											.getPrimaryModelChecked(ChecksumKey.graphicsContext, -971267977));
									if (secondaryPrimarySprite != null) {
										secondaryPrimaryWidth = secondaryPrimarySprite.getOffsetY();
										int spriteHeight = secondaryPrimarySprite.getClipWidth();
										if (spriteHeight > maxHeight)
											maxHeight = spriteHeight;
										secondaryPrimarySprite.drawPixelArray(client.spriteOffsets);
										secondaryPrimaryOffset = client.spriteOffsets[0];
									}
									secondaryAlternateSprite = (secondaryHitmark
											.getAlternateModelChecked(ChecksumKey.graphicsContext, 146139666));
									if (secondaryAlternateSprite != null) {
										secondaryAlternateWidth = secondaryAlternateSprite.getOffsetY();
										int spriteHeight = secondaryAlternateSprite.getClipWidth();
										if (spriteHeight > maxHeight)
											maxHeight = spriteHeight;
										secondaryAlternateSprite.drawPixelArray(client.spriteOffsets);
										secondaryAlternateOffset = client.spriteOffsets[0];
									}
								}
								TextRenderer textRenderer = MinimapRenderer.textRenderer;
								TextRenderer secondaryTextRenderer = MinimapRenderer.textRenderer;
								BitmapFont metrics = MapIconLoader.p11FontMetrics;
								BitmapFont secondaryMetrics = MapIconLoader.p11FontMetrics;
								// Text uses MinimapRenderer's renderer and the p11FontMetrics
								// unless the hitmark gives a font id and FontStore returns both a
								// renderer and metrics for it. If only one of the two comes back,
								// both stay on the defaults.
								int fontId = hitmark.ambientModelId * -29056615;
								if (fontId >= 0) {
									TextRenderer loadedRenderer = (TextRenderer) FontStore.fonts
											.getFont(client.fontSource, fontId, true,
													true, (byte) 13);
									BitmapFont loadedMetrics = (FontStore.fonts.getBitmapFont
											(client.fontSource, fontId, -503295431));
									if (loadedRenderer != null && loadedMetrics != null) {
										textRenderer = loadedRenderer;
										metrics = loadedMetrics;
									}
								}
								if (secondaryHitmark != null) {
									fontId = secondaryHitmark.ambientModelId * -29056615;
									if (fontId >= 0) {
										TextRenderer loadedRenderer = (TextRenderer) FontStore.fonts
												.getFont(client.fontSource,
														fontId, true,
														true, (byte) 79);
										BitmapFont loadedMetrics = (FontStore.fonts.getBitmapFont
												(client.fontSource, fontId, -751603348));
										if (loadedRenderer != null && loadedMetrics != null) {
											secondaryTextRenderer = loadedRenderer;
											secondaryMetrics = loadedMetrics;
										}
									}
								}
								TextRenderer pendingRenderer = null;
								String secondaryText = null;
								boolean pending = false;
								int textWidth = 0;
								int secondaryTextWidth = 0;
								// formatName turns the slot's stored value into the text that is
								// measured here and drawn later.
								String text = (hitmark.formatName(((Actor) entity).spotAnimPriorities[slot], (byte) -78));
								textWidth = metrics.getStringWidth(text, -319923040);
								if (secondaryHitmark != null) {
									secondaryText = (secondaryHitmark
											.formatName(((Actor) entity).spotAnimParam2[slot], (byte) -32));
									secondaryTextWidth = secondaryMetrics.getStringWidth(secondaryText, -1865093446);
								}
								// The body sprite repeats enough times to cover the text: text
								// width 13 with body width 6 gives 1 + 13/6 = 3 copies, 18 pixels
								// wide.
								int bodyRepeats = 0;
								int secondaryBodyRepeats = 0;
								if (bodyWidth > 0)
									bodyRepeats = 1 + textWidth / bodyWidth;
								if (secondaryHitmark != null && secondaryBodyWidth > 0)
									secondaryBodyRepeats = 1 + secondaryTextWidth / secondaryBodyWidth;
								// Pieces are laid out left to right from 0: head, a 2-pixel gap,
								// primary, the repeated body with the text centred on it, then
								// alternate. With head 4, no primary, body 6 repeated 3 times and
								// text 13, this gives headX 0, primaryX 6, bodyX 6, textX 6 +
								// (18-13)/2 = 8 and alternateX 24. Without a body sprite the text
								// itself takes textWidth.
								int totalWidth = 0;
								int headX = totalWidth;
								if (headWidth > 0)
									totalWidth += headWidth;
								totalWidth += 2;
								int primaryX = totalWidth;
								if (primaryWidth > 0)
									totalWidth += primaryWidth;
								int bodyX = totalWidth;
								int textX = totalWidth;
								if (bodyWidth > 0) {
									totalWidth += bodyWidth * bodyRepeats;
									textX += (bodyWidth * bodyRepeats - textWidth) / 2;
								} else
									totalWidth += textWidth;
								int alternateX = totalWidth;
								if (alternateWidth > 0)
									totalWidth += alternateWidth;
								int secondaryHeadX = 0;
								int secondaryPrimaryX = 0;
								int secondaryBodyX = 0;
								int secondaryAlternateX = 0;
								int secondaryTextX = 0;
								// A secondary hitmark continues the same row after another 2-pixel
								// gap, with its own head, gap, primary, body and alternate
								// positions.
								if (secondaryHitmark != null) {
									totalWidth += 2;
									secondaryHeadX = totalWidth;
									if (secondaryHeadWidth > 0)
										totalWidth += secondaryHeadWidth;
									totalWidth += 2;
									secondaryPrimaryX = totalWidth;
									if (secondaryPrimaryWidth > 0)
										totalWidth += secondaryPrimaryWidth;
									secondaryBodyX = totalWidth;
									secondaryTextX = totalWidth;
									if (secondaryBodyWidth > 0) {
										totalWidth += secondaryBodyWidth * secondaryBodyRepeats;
										secondaryTextX += (secondaryBodyWidth * secondaryBodyRepeats - secondaryTextWidth) / 2;
									} else
										totalWidth += secondaryTextWidth;
									secondaryAlternateX = totalWidth;
									if (secondaryAlternateWidth > 0)
										totalWidth += secondaryAlternateWidth;
								}
								// remainingTime falls to 0 as expiry approaches, so offsetX grows
								// from 0 to widthValue and offsetY goes from 0 to -ambientLight
								// over the hitmark's duration. With widthValue 20, a duration of
								// 30 and 15 cycles left, offsetX is 20 - 15*20/30 = 10.
								int remainingTime = (((Actor) entity).spotAnimExpiry[slot]
										- client.gameCycle * -1255739433);
								int offsetX = (hitmark.widthValue * -495929467 - (remainingTime
										* hitmark.widthValue * -495929467) / (210072437 * hitmark.sizeValue));
								int offsetY = ((hitmark.ambientLight * 7493041 * remainingTime) / (210072437 * hitmark.sizeValue)
										- (hitmark.ambientLight * 7493041));
								// Shifting by totalWidth >> 1 centres the whole row on the
								// projected x. baseY sits 12 pixels above the projected y.
								int baseX = (int) (offsetX + (x + client.screenPosition[0] - (totalWidth >> 1)));
								int baseY = (int) (y + client.screenPosition[1] - 12.0F + offsetY);
								int top = baseY;
								int bottom = baseY + maxHeight;
								int textY = baseY + (15 + hitmark.heightValue * -271667629);
								int textTop = textY - metrics.paddingTop * 835794751;
								int textBottom = textY + -1710708437 * metrics.paddingBottom;
								if (textTop < top)
									top = textTop;
								if (textBottom > bottom)
									bottom = textBottom;
								int secondaryTextY = 0;
								if (secondaryHitmark != null) {
									secondaryTextY = baseY + 15 + secondaryHitmark.heightValue * -271667629;
									int secondaryTextTop = secondaryTextY - 835794751 * secondaryMetrics.paddingTop;
									int secondaryTextBottom = secondaryTextY + -1710708437 * secondaryMetrics.paddingBottom;
								}
								// When contrast is non-negative, alpha is (remainingTime << 8) /
								// (duration - contrast). For example, 10 cycles left with duration
								// 30 and contrast 20 give 2560/10 = 256, which is outside 0 to
								// 254, so that frame is drawn opaque.
								int alpha = 255;
								if (-597496807 * hitmark.contrast >= 0)
									alpha = ((remainingTime << 8) / (210072437 * hitmark.sizeValue - (hitmark.contrast * -597496807)));
								// The translucent branch tints every sprite and gives the text the
								// same alpha byte. The opaque branch draws the sprites plainly and
								// sets the text's alpha byte to 0xff.
								if (alpha >= 0 && alpha < 255) {
									int alphaMask = alpha << 24;
									int tint = alphaMask | 0xffffff;
									if (headSprite != null)
										headSprite.drawSpriteFlagged(headX + baseX - headOffset, baseY, 0, tint, 1);
									if (primarySprite != null)
										primarySprite.drawSpriteFlagged(baseX + primaryX - primaryOffset, baseY, 0, tint, 1);
									if (bodySprite != null) {
										for (int repeat = 0; repeat < bodyRepeats; repeat++)
											bodySprite.drawSpriteFlagged(baseX + bodyX - bodyOffset + bodyWidth * repeat, baseY, 0, tint,
													1);
									}
									if (alternateSprite != null)
										alternateSprite.drawSpriteFlagged(baseX + alternateX - alternateOffset, baseY, 0, tint, 1);
									textRenderer.drawLeftAligned(text, baseX + textX, textY,
											alphaMask | -979444877 * hitmark.extraValue, 0, (short) 3522);
									if (secondaryHitmark != null) {
										if (secondaryHeadSprite != null)
											secondaryHeadSprite.drawSpriteFlagged(baseX + secondaryHeadX - secondaryHeadOffset, baseY, 0, tint, 1);
										if (secondaryPrimarySprite != null)
											secondaryPrimarySprite.drawSpriteFlagged(baseX + secondaryPrimaryX - secondaryPrimaryOffset, baseY, 0, tint, 1);
										if (secondaryBodySprite != null) {
											for (int repeat = 0; repeat < secondaryBodyRepeats; repeat++)
												secondaryBodySprite.drawSpriteFlagged(baseX + secondaryBodyX - secondaryBodyOffset + secondaryBodyWidth * repeat, baseY, 0,
														tint, 1);
										}
										if (secondaryAlternateSprite != null)
											secondaryAlternateSprite.drawSpriteFlagged(baseX + secondaryAlternateX - secondaryAlternateOffset, baseY, 0, tint, 1);
										secondaryTextRenderer.drawLeftAligned(secondaryText, baseX + secondaryTextX, secondaryTextY,
												alphaMask | secondaryHitmark.extraValue * -979444877, 0, (short) -15189);
									}
								} else {
									if (headSprite != null)
										headSprite.drawSpriteAt(headX + baseX - headOffset, baseY);
									if (primarySprite != null)
										primarySprite.drawSpriteAt(primaryX + baseX - primaryOffset, baseY);
									if (bodySprite != null) {
										for (int repeat = 0; repeat < bodyRepeats; repeat++)
											bodySprite.drawSpriteAt(bodyX + baseX - bodyOffset + repeat * bodyWidth, baseY);
									}
									if (alternateSprite != null)
										alternateSprite.drawSpriteAt(baseX + alternateX - alternateOffset, baseY);
									textRenderer.drawLeftAligned(text, baseX + textX, textY,
											0xff000000 | -979444877 * hitmark.extraValue, 0, (short) -11102);
									if (secondaryHitmark != null) {
										if (secondaryHeadSprite != null)
											secondaryHeadSprite.drawSpriteAt(secondaryHeadX + baseX - secondaryHeadOffset, baseY);
										if (secondaryPrimarySprite != null)
											secondaryPrimarySprite.drawSpriteAt(secondaryPrimaryX + baseX - secondaryPrimaryOffset, baseY);
										if (secondaryBodySprite != null) {
											for (int repeat = 0; repeat < secondaryBodyRepeats; repeat++)
												secondaryBodySprite.drawSpriteAt(secondaryBodyX + baseX - secondaryBodyOffset + secondaryBodyWidth * repeat, baseY);
										}
										if (secondaryAlternateSprite != null)
											secondaryAlternateSprite.drawSpriteAt(secondaryAlternateX + baseX - secondaryAlternateOffset, baseY);
										secondaryTextRenderer.drawLeftAligned(secondaryText, baseX + secondaryTextX, secondaryTextY,
											0xff000000 | -979444877 * secondaryHitmark.extraValue, 0, (short) -20240);
									}
								}
							}
						}
					}
				}
			}
		}
		// Actor indices below 2048 address client.players; indices of 2048 and above address the
		// NPC table at index - 2048. Each source's linkOffset is updated in the same expression
		// that passes it to GameState.drawItemSlot, so the field changes every time the link is
		// drawn.
		for (int linkIndex = 0; linkIndex < client.linkCount * 630022281; linkIndex++) {
			int actorIndex = client.linkSources[linkIndex];
			Actor source;
			if (actorIndex < 2048)
				source = (Actor) (client.players[actorIndex]);
			else
				source = ((Actor) (((ObjectVar) client.npcTable
						.get(actorIndex - 2048)).object));
			actorIndex = client.linkTargets[linkIndex];
			Actor target;
			if (actorIndex < 2048)
				target = ((Actor) (client.players[actorIndex]));
			else
				target = ((Actor) (((ObjectVar) client.npcTable
						.get(actorIndex - 2048)).object));
			GameState.drawItemSlot(source, target,
					((source.linkOffset
							-= -2061394973)
							* 1472496075),
					x, y, width, height, originX, originY, 922866183);
		}
		// lineHeight is the font's top plus bottom padding plus a 2-pixel gap. It is the vertical
		// spacing used to separate overhead texts.
		int lineHeight = (RenderBenchmark.font.paddingBottom * -1710708437
				+ 835794751 * RenderBenchmark.font.paddingTop + 2);
		// Texts are placed in the order they were recorded, so earlier ones keep their position
		// and later ones are pushed above them.
		for (int textIndex = 0; textIndex < 1137112521 * client.overheadTextCount; textIndex++) {
			int centerX = client.overheadTextX[textIndex];
			int centerY = client.overheadTextY[textIndex];
			int halfWidth = client.overheadTextHalfWidths[textIndex];
			boolean moved = true;
			// push the text up until it no longer overlaps any earlier one
			while (moved) {
				moved = false;
				for (int other = 0; other < textIndex; other++) {
					// Two texts overlap when their vertical bands, lineHeight plus 2 pixels tall,
					// and their half-width horizontal extents both intersect. The last test moves
					// a text only when the other text's top lies below it, so centerY only ever
					// decreases. Each earlier text can therefore cause at most one move, and the
					// loop ends.
					if ((centerY + 2 > client.overheadTextY[other] - lineHeight)
							&& (centerY - lineHeight < client.overheadTextY[other] + 2)
							&& (centerX - halfWidth < (client.overheadTextX[other]
									+ client.overheadTextHalfWidths[other]))
							&& (halfWidth + centerX > (client.overheadTextX[other]
									- client.overheadTextHalfWidths[other]))
							&& client.overheadTextY[other] - lineHeight < centerY) {
						centerY = client.overheadTextY[other] - lineHeight;
						moved = true;
					}
				}
			}
			client.overheadTextY[textIndex] = centerY;
			String message = client.overheadTexts[textIndex].getText((byte) -39);
			// Mode 0 applies each text's colour and motion effects. Any other mode draws every
			// text centred in one fixed colour with no effect.
			if (1503667585 * client.overheadTextMode == 0) {
				int color = 16776960;
				int colorEffect = client.overheadTexts[textIndex].getColorEffect(1291191908);
				// Effects 0 to 5 index overheadTextColors. Effects 6, 7 and 8 alternate between
				// two colours every 10 draw cycles, with drawCycle % 20 below 10 picking the
				// first.
				if (colorEffect < 6)
					color = client.overheadTextColors[colorEffect];
				if (6 == colorEffect)
					color = client.drawCycle * 207556179 % 20 < 10 ? 16711680 : 16776960;
				if (7 == colorEffect)
					color = 207556179 * client.drawCycle % 20 < 10 ? 255 : 65535;
				if (colorEffect == 8)
					color = 207556179 * client.drawCycle % 20 < 10 ? 45056 : 8454016;
				if (9 == colorEffect) {
					// progress runs from 0 when remaining equals the duration to 150 when
					// remaining is 0: 30 remaining of 60 gives 150 - 4500/60 = 75. Effects 9, 10
					// and 11 step the colour through three stages of 50 progress units each.
					int progress = (150
							- (150 * client.overheadTexts[textIndex].getRemaining(645000307)
									/ client.overheadTexts[textIndex].getDuration(-1193725726)));
					if (progress < 50)
						color = 16711680 + 1280 * progress;
					else if (progress < 100)
						color = 16776960 - 327680 * (progress - 50);
					else if (progress < 150)
						color = 65280 + 5 * (progress - 100);
				}
				if (colorEffect == 10) {
					int progress = (150
							- (150 * client.overheadTexts[textIndex].getRemaining(-1719253104)
									/ client.overheadTexts[textIndex].getDuration(-1045748264)));
					if (progress < 50)
						color = 16711680 + 5 * progress;
					else if (progress < 100)
						color = 16711935 - 327680 * (progress - 50);
					else if (progress < 150)
						color = 255 - 5 * (progress - 100) + 327680 * (progress - 100);
				}
				if (11 == colorEffect) {
					int progress = (150
							- (150 * client.overheadTexts[textIndex].getRemaining(1552724816)
									/ client.overheadTexts[textIndex].getDuration(-1907647251)));
					if (progress < 50)
						color = 16777215 - 327685 * progress;
					else if (progress < 100)
						color = 65280 + 327685 * (progress - 50);
					else if (progress < 150)
						color = 16777215 - 327680 * (progress - 100);
				}
				// The effect colour gets a fully opaque alpha byte before drawing.
				int argb = color | 0xff000000;
				int motionEffect = (client.overheadTexts[textIndex].getMotionEffect(1750265930));
				// Motion 0 draws the text centred. Motions 1 and 2 pass drawCycle to the two wave
				// draws, and motion 3 also passes progress to the wobble draw.
				if (motionEffect == 0)
					ObjectDefinitionLoader.textRenderer.drawCentered(message, centerX + x, centerY + y, argb, -16777216, (byte) 18);
				if (1 == motionEffect)
					ObjectDefinitionLoader.textRenderer.drawWaveTextX(message, centerX + x, centerY + y, argb, -16777216,
							207556179 * client.drawCycle, -1481021156);
				if (motionEffect == 2)
					ObjectDefinitionLoader.textRenderer.drawWaveText(message, centerX + x, centerY + y, argb, -16777216,
							207556179 * client.drawCycle, 1576021675);
				if (3 == motionEffect) {
					int progress = (150
							- (150 * client.overheadTexts[textIndex].getRemaining(-704547765)
									/ client.overheadTexts[textIndex].getDuration(-1028392857)));
					ObjectDefinitionLoader.textRenderer.drawWobbleText(message, centerX + x, centerY + y, argb, -16777216,
							client.drawCycle * 207556179, progress, 2083927783);
				}
				if (motionEffect == 4) {
					int progress = (150
							- (150 * client.overheadTexts[textIndex].getRemaining(1813793046)
									/ client.overheadTexts[textIndex].getDuration(-1717717221)));
					// Motion 4 starts the text with its left edge 50 pixels right of centerX and
					// moves it left by progress*(textWidth+100)/150. A 50-pixel text at progress
					// 75 has moved 75 pixels. The viewport rectangle is passed to r again after
					// the draw.
					int scrollOffset = (progress * (RenderBenchmark.font.getStringWidth(message, -1830146349) + 100)
							/ 150);
					ChecksumKey.graphicsContext.o(centerX + x - 50, y, centerX + x + 50, height + y);
					ObjectDefinitionLoader.textRenderer.drawLeftAligned(message, centerX + x + 50 - scrollOffset, centerY + y, argb,
							-16777216, (short) -9823);
					ChecksumKey.graphicsContext.r(x, y, x + width, y + height);
				}
				if (5 == motionEffect) {
					int progress = (150
							- (150 * client.overheadTexts[textIndex].getRemaining(2020862796)
									/ client.overheadTexts[textIndex].getDuration(-1567368607)));
					// Motion 5 offsets y by progress - 25 during the first 25 progress units and
					// by progress - 125 after 125. The text rises from 25 pixels up into place,
					// stays still between those points, then moves downward.
					int bounce = 0;
					if (progress < 25)
						bounce = progress - 25;
					else if (progress > 125)
						bounce = progress - 125;
					int fontHeight = (RenderBenchmark.font.paddingTop * 835794751
							+ -1710708437 * RenderBenchmark.font.paddingBottom);
					ChecksumKey.graphicsContext.o(x, y + centerY - fontHeight - 1, width + x,
							y + centerY + 5);
					ObjectDefinitionLoader.textRenderer.drawCentered(message, centerX + x, centerY + y + bounce, argb, -16777216, (byte) 98);
					ChecksumKey.graphicsContext.r(x, y, x + width, y + height);
				}
			} else
				ObjectDefinitionLoader.textRenderer.drawCentered(message, x + centerX, centerY + y, -256, -16777216, (byte) 41);
		}
	}

	/**
	 * Chooses the GraphicsContext implementation by backend: 0, 1, 2, 3 and 5 each go to a
	 * different factory, and any other value, 4 included, throws IllegalArgumentException. Only
	 * backends 3 and 5 receive textureMetricsIndex, only 1, 3 and 5 receive option, and only 0 and
	 * 2 receive width and height. The method is synchronized on the class, so two calls never run
	 * at once.
	 */
	static synchronized GraphicsContext createRasterizer(int backend, Canvas canvas, TextureProvider canvasClient, CacheIndex textureMetricsIndex, int option, int width, int height, int dummy) {
		if (backend == 0) {
			return FriendEntry.createRenderer(canvas, canvasClient, width, height, -2067275584);
		}
		if (backend == 2) {
			return SoftwareRendererFactory.createRenderer(canvas, canvasClient, width, height, 65535);
		}
		if (backend == 1) {
			return RendererFactory.createRenderer(canvas, canvasClient, option);
		}
		if (backend == 5) {
			return GlRendererFactory.createGlRenderer(canvas, canvasClient, textureMetricsIndex, option);
		}
		if (backend == 3) {
			return RendererFactory2.createGraphicsBackendAlt(canvas, canvasClient, textureMetricsIndex, option);
		}
		throw new IllegalArgumentException("");
	}

	/**
	 * Splits both ids at 1000. If a is below 1000 and b is at or above it, the result is true. If
	 * both are at or above 1000, it is true. If a is at or above 1000 and b is below, it is false.
	 * When both are below 1000, the result is true if EntryTable3.isSpecialType holds for a, and
	 * otherwise true only when it fails for b. For example, a=5 and b=7 with neither special give
	 * true, and with only 7 special give false.
	 */
	static boolean shouldRenderPair(int a, int b, byte dummy) {
		return b >= 1000 && a < 1000 ? true
				: (b < 1000 && a < 1000
						? EntryTable3.isSpecialType(a, (short) 4522) ? true
								: !EntryTable3.isSpecialType(b, (short) 10828)
						: (b >= 1000 && a >= 1000));
	}
}
