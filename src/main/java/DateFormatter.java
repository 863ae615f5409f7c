/*
 * Formats dates through per-language pools of SimpleDateFormat objects and caches TimeZone lookups
 * by id; it also drains pending input events and holds a few script handlers. The pool map is
 * built lazily and holds one ConcurrentLinkedQueue per language. Each format call takes a
 * formatter out of its language's queue, or makes one if the queue is empty. It then sets the
 * pattern and zone, formats, and puts the formatter back. Zone lookups share one map and
 * synchronize on it. The public formatting entry points use the cached Europe/London zone and the
 * default language.
 */
import java.awt.Point;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DateFormatter {
	public static final long MILLIS_PER_SECOND = 1000L;
	// one queue of reusable SimpleDateFormat instances per language
	static volatile Map formatterPools;
	/**
	 * Every lookup synchronizes on this map, so each id is resolved once and the zone is then
	 * reused across threads.
	 */
	static HashMap timeZoneCache = new HashMap();
	static AbstractRasterizer[] rasterizers;
	static int tickCounter;

	public static String formatDate(Date date, String pattern) {
		return formatPooledFlagged(date, pattern, getLondonZoneSeeded(1702562144), Language.defaultLanguage, -1229780147);
	}

	static String formatPooled(Date date, String pattern, TimeZone zone, Language language) {
		// The map is filled completely before it is assigned to the volatile field, so other
		// threads never see a partial map. Two threads racing here may each build one; the last
		// assignment wins.
		if(formatterPools == null) {
			Map pools = new HashMap(7);
			Language[] languages = Language.getLanguagesOrdered(-1637886032);

			for(int i = 0; i < languages.length; ++i) {
				Language entry = languages[i];
				pools.put(entry, new ConcurrentLinkedQueue());
			}
			formatterPools = pools;
		}

		// The language must be one returned by getLanguagesOrdered. Any other language gives a
		// null queue and a NullPointerException on poll.
		ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue)formatterPools.get(language);
		// Polling removes the formatter from the queue, so no other thread can use it until it is
		// added back below. SimpleDateFormat keeps mutable state and cannot be shared while
		// formatting.
		SimpleDateFormat format = (SimpleDateFormat)pool.poll();
		if(format == null) {
			// A new formatter is made only when the queue is empty, so each pool grows to the
			// largest number of concurrent calls for that language.
			format = new SimpleDateFormat(pattern, language.getLocaleFor(-2083533939));
		} else {
			format.applyPattern(pattern);
		}

		// The pattern and zone are set on every use, because a pooled formatter keeps whatever an
		// earlier caller set.
		format.setTimeZone(zone);
		String result = format.format(date);
		pool.add(format);
		return result;
	}

	/**
	 * Same steps as formatPooled; each public wrapper in this class routes through this one.
	 */
	static String formatPooledFlagged(Date date, String pattern, TimeZone zone, Language language, int unused) {
		if(formatterPools == null) {
			Map pools = new HashMap(7);
			Language[] languages = Language.getLanguagesOrdered(-2017794857);

			for(int i = 0; i < languages.length; ++i) {
				Language entry = languages[i];
				pools.put(entry, new ConcurrentLinkedQueue());
			}
			formatterPools = pools;
		}

		ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue)formatterPools.get(language);
		SimpleDateFormat format = (SimpleDateFormat)pool.poll();
		if(format == null) {
			format = new SimpleDateFormat(pattern, language.getLocaleFor(-1922380583));
		} else {
			format.applyPattern(pattern);
		}

		format.setTimeZone(zone);
		String result = format.format(date);
		pool.add(format);
		return result;
	}

	static TimeZone getLondonZoneSeeded(int unused) {
		return getCachedTimeZone("Europe/London", 1282159592);
	}

	/**
	 * An unknown id gets the GMT zone from TimeZone.getTimeZone, and that result is cached under
	 * the unknown id as well.
	 */
	static TimeZone getCachedTimeZone(String id, int unused) {
		HashMap lock = timeZoneCache;
		synchronized(lock) {
			TimeZone zone = (TimeZone)timeZoneCache.get(id);
			if(zone == null) {
				zone = TimeZone.getTimeZone(id);
				timeZoneCache.put(id, zone);
			}

			return zone;
		}
	}

	/**
	 * Same cached lookup as getCachedTimeZone; the find variants below repeat it too.
	 */
	static TimeZone lookupTimeZone(String id) {
		HashMap lock = timeZoneCache;
		synchronized(lock) {
			TimeZone zone = (TimeZone)timeZoneCache.get(id);
			if(zone == null) {
				zone = TimeZone.getTimeZone(id);
				timeZoneCache.put(id, zone);
			}

			return zone;
		}
	}

	public static String formatDateLondonSeeded(Date date, String pattern, int unused) {
		return formatPooledFlagged(date, pattern, getLondonZoneSeeded(-1136698057), Language.defaultLanguage, 889355326);
	}

	public static String formatDateLondon(Date date, String pattern) {
		return formatPooledFlagged(date, pattern, getLondonZoneSeeded(-1206420648), Language.defaultLanguage, 2004970219);
	}

	static String formatWithPooledFormat(Date date, String pattern, TimeZone zone, Language language) {
		if(formatterPools == null) {
			Map pools = new HashMap(7);
			Language[] languages = Language.getLanguagesOrdered(-1973734626);

			for(int i = 0; i < languages.length; ++i) {
				Language entry = languages[i];
				pools.put(entry, new ConcurrentLinkedQueue());
			}
			formatterPools = pools;
		}

		ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue)formatterPools.get(language);
		SimpleDateFormat format = (SimpleDateFormat)pool.poll();
		if(format == null) {
			format = new SimpleDateFormat(pattern, language.getLocaleFor(-1672941769));
		} else {
			format.applyPattern(pattern);
		}

		format.setTimeZone(zone);
		String result = format.format(date);
		pool.add(format);
		return result;
	}

	static String formatUsingPool(Date date, String pattern, TimeZone zone, Language language) {
		if(formatterPools == null) {
			Map pools = new HashMap(7);
			Language[] languages = Language.getLanguagesOrdered(-1483379578);

			for(int i = 0; i < languages.length; ++i) {
				Language entry = languages[i];
				pools.put(entry, new ConcurrentLinkedQueue());
			}
			formatterPools = pools;
		}

		ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue)formatterPools.get(language);
		SimpleDateFormat format = (SimpleDateFormat)pool.poll();
		if(format == null) {
			format = new SimpleDateFormat(pattern, language.getLocaleFor(-1488085795));
		} else {
			format.applyPattern(pattern);
		}

		format.setTimeZone(zone);
		String result = format.format(date);
		pool.add(format);
		return result;
	}

	static String formatFromPool(Date date, String pattern, TimeZone zone, Language language) {
		if(formatterPools == null) {
			Map pools = new HashMap(7);
			Language[] languages = Language.getLanguagesOrdered(-1566343931);

			for(int i = 0; i < languages.length; ++i) {
				Language entry = languages[i];
				pools.put(entry, new ConcurrentLinkedQueue());
			}
			formatterPools = pools;
		}

		ConcurrentLinkedQueue pool = (ConcurrentLinkedQueue)formatterPools.get(language);
		SimpleDateFormat format = (SimpleDateFormat)pool.poll();
		if(format == null) {
			format = new SimpleDateFormat(pattern, language.getLocaleFor(-1618949277));
		} else {
			format.applyPattern(pattern);
		}

		format.setTimeZone(zone);
		String result = format.format(date);
		pool.add(format);
		return result;
	}

	static TimeZone getLondonZone() {
		return getCachedTimeZone("Europe/London", 1282159592);
	}

	static {
		// Fills the Europe/London cache entry when the class loads, so later London lookups find
		// it already cached. The Calendar itself is discarded.
		Calendar.getInstance(getCachedTimeZone("Europe/London", 1282159592));
	}

	/**
	 * Throws on any construction, so the class is used only through its static members.
	 */
	DateFormatter() throws Throwable {
		throw new Error();
	}

	static TimeZone findTimeZone(String id) {
		HashMap lock = timeZoneCache;
		synchronized(lock) {
			TimeZone zone = (TimeZone)timeZoneCache.get(id);
			if(zone == null) {
				zone = TimeZone.getTimeZone(id);
				timeZoneCache.put(id, zone);
			}

			return zone;
		}
	}

	static TimeZone findTimeZoneCopy(String id) {
		HashMap lock = timeZoneCache;
		synchronized(lock) {
			TimeZone zone = (TimeZone)timeZoneCache.get(id);
			if(zone == null) {
				zone = TimeZone.getTimeZone(id);
				timeZoneCache.put(id, zone);
			}

			return zone;
		}
	}

	static TimeZone findTimeZoneAlt(String id) {
		HashMap lock = timeZoneCache;
		synchronized(lock) {
			TimeZone zone = (TimeZone)timeZoneCache.get(id);
			if(zone == null) {
				zone = TimeZone.getTimeZone(id);
				timeZoneCache.put(id, zone);
			}

			return zone;
		}
	}

	static TimeZone findTimeZoneLast(String id) {
		HashMap lock = timeZoneCache;
		synchronized(lock) {
			TimeZone zone = (TimeZone)timeZoneCache.get(id);
			if(zone == null) {
				zone = TimeZone.getTimeZone(id);
				timeZoneCache.put(id, zone);
			}

			return zone;
		}
	}

	static void processPendingQueue(int unused) {
		// Drains the queue while holding its lock, so producers cannot add events during the
		// drain. The canvas position on screen is read once, before the loop, and each kept event
		// is shifted by it.
		synchronized(ClientInputManager.pendingInputQueue) {
			Point screenLocation = null;
			if(SceneSpot.canvas.isShowing()) {
				screenLocation = SceneSpot.canvas.getLocationOnScreen();
			}

			while(true) {
				PooledInputEvent event = (PooledInputEvent)ClientInputManager.pendingInputQueue.poll();
				if(event == null) {
					return;
				}

				// Events are forwarded only while the canvas is showing and resetFlag is set;
				// otherwise each event is released.
				if(screenLocation != null && SceneSpot.canvas.isShowing() && StateReset.resetFlag) {
					event.updatePosition(screenLocation, 663043789);
					// skip events that are consumed or fall outside the canvas
					if(event.isExpired((short)28383) || event.getSizeB(-937710807) >= CanvasWidth.width * 759890095 || event.getSizeC((byte)0) >= FileUtils.counterC * 1404657485 || event.getSizeB(-937710807) < 0 || event.getSizeC((byte)0) < 0) {
						continue;
					}

					int type = event.getCount(-1982708083);
					// An event whose count is -1 is always queued. Any other event is queued
					// through addRecent only if ClickFilter accepts its type.
					if(event.getCount(308960622) == -1) {
						ClientInputManager.secondaryInputQueue.add(event, 1873264863);
					} else if(ClickFilter.accepts(type, (byte)-60)) {
						ClientInputManager.secondaryInputQueue.addRecent(event, -595243163);
					}

					continue;
				}

				event.release(-925335586);
			}
		}
	}

	// pops four ints and pushes them combined into one value
	static final void packIntFromStack(ScriptState state, int unused) {
		// Moves the stack pointer down by four slots at once, four times the single-slot step. The
		// four reads below then take the arguments in the order they were pushed.
		state.stackPointer -= 393249892;
		int packed = state.intStack[state.stackPointer * -937710807];
		int second = state.intStack[-937710807 * state.stackPointer + 1];
		int third = state.intStack[state.stackPointer * -937710807 + 2];
		int fourth = state.intStack[-937710807 * state.stackPointer + 3];
		// Example: 1, 2, 3, 4 give 1 + 32768 + 805306368 + 4 = 805339141. The fourth value is
		// added without a shift, and third values of 8 or more carry past bit 31 and wrap.
		packed += second << 14;
		packed += third << 28;
		packed += fourth;
		// Pushes a single result, so the stack ends three slots shorter than before the call.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = packed;
	}

	static final boolean isSeparatorChar(char c, byte unused) {
		// True only for no-break space (160), space (32), '_' (95) and '-' (45).
		return 160 != c && 32 != c && 95 != c && c != 45?false:true;
	}

	public static void setActiveHandler(CacheIndex index, int soundId, int volume, int delay, boolean loop, ScriptOps handler, int unused) {
		// The sound is started before the handler is stored.
		SymbolNode.playSound(index, soundId, volume, delay, loop, (byte)0);
		MusicCallback.handler = handler;
	}

	static final void executeScriptTarget(ScriptState state, int unused) {
		MapCursor selected;
		// useSecondary picks which of the two map cursors the script acts on.
		if(state.useSecondary) {
			selected = state.mapCursorB;
		} else {
			selected = state.mapCursorA;
		}

		MapCursor cursor = selected;
		ObjectDefinition definition = cursor.definition;
		WidgetGroup group = cursor.group;
		Context.runForComponent(definition, group, state, -1028456865);
	}

	static final void callIdleHook(ScriptState state, byte unused) {
		// The script state is not read; only the audio fade runs.
		OggMediaDemuxer.fadeClientAudio((short)16383);
	}
}
