/**
 * Holds a definition decoded from an opcode stream and turns up to four model ids (head, body,
 * primary, alternate) into rasterizer objects through a shared cache store. Models are loaded only
 * when needed. Decoding calls decodeOpcode for each opcode byte until a zero byte ends the stream.
 * The model getters look in cache.store and, on a miss, run one requestModels pass, which loads
 * every missing model whose file the cache index reports ready, then look again. Static helpers
 * serve a script interpreter: they pop operands from a ScriptState to open widgets, push a client
 * flag, run a scene script with a temporary handler, and build an outgoing chat packet after
 * stripping recognised chat prefixes.
 */
public class EntityDefinition2 {

    /**
     * Stored scaled: every read in this class multiplies it by 535690045, and a negative product
     * means no primary model, so the getters return null without touching the cache.
     */
    int primaryModelId = -56243221;
    public static final int NONE = -1;
    public static final int ZERO = 0;
    /**
     * Opcode 8 replaces this; formatName and formatNameValue substitute each "%1" placeholder in
     * it with a formatted number.
     */
    String nameTemplate = "";
    static final int COLOR_MASK = 16777215;
    static final int DEFAULT_HEIGHT = 70;
    /**
     * Set only by opcode 2, together with extraValue, so it tells whether extraValue came from the
     * stream or still holds its initializer.
     */
    public boolean hasExtraValue = false;
    public int ambientModelId = 1678564695;
    /**
     * Opcode 2 fills this from a three-byte read, scaled by a constant before it is stored.
     */
    public int extraValue = 2073247301;
    public int sizeValue = -957459346;
    int headModelId = 691184015;
    int bodyModelId = 2004012687;
    public static final int ONE = 1;
    int alternateModelId = -1241600361;
    /**
     * Opcode 11 sets this to zero and opcode 14 reads an unsigned short into it, so whichever of
     * the two appears later in the stream wins.
     */
    public int contrast = -1265610793;
    public int ambientLight = 0;
    public int shadowStrength = 943378725;
    public int widthValue = 0;
    /**
     * Supplies both the model store, keyed by decoded model id, and the index that reports whether
     * a model file is ready; every getter and request method dereferences it, so it must be set
     * first.
     */
    DefinitionCache3 cache;
    public int heightValue = 0;
    public static int loadedCount;
    public static FileCache fileCache;

    /**
     * Returns null when no primary model is set. Otherwise a cache miss triggers one requestModels
     * pass and a second lookup. The result is still null if the index has not got the file ready,
     * so callers must ask again on a later call.
     */
    public AbstractRasterizer getPrimaryModel(GraphicsContext graphics) {
        if (535690045 * primaryModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(535690045 * primaryModelId);
        if (model == null) {
            // requestModels tries all four referenced models, not just the primary one, so one
            // miss here can fill several cache entries at once.
            requestModels(graphics, 647790930);
            model = (AbstractRasterizer) cache.store.get(535690045 * primaryModelId);
        }
        return model;
    }

    /**
     * Reads opcodes until a zero terminator. Each non-zero opcode consumes its own payload in
     * decodeOpcode, so the buffer must be positioned on an opcode byte when this starts. Opcodes
     * above 14 are read but consume no payload.
     */
    void decodeAll(RS2Buffer buffer, int unused) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, -2080751709);
        }
    }

    /**
     * Same lookup, load and retry pattern as getPrimaryModel, keyed by the alternate model id;
     * null means no id or the file is not ready yet.
     */
    public AbstractRasterizer getAlternateModel(GraphicsContext graphics) {
        if (1458851545 * alternateModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(1458851545 * alternateModelId);
        if (model == null) {
            requestModels(graphics, -1424992220);
            model = (AbstractRasterizer) cache.store.get(1458851545 * alternateModelId);
        }
        return model;
    }

    // Replaces every "%1" in the template with the formatted value.
    public String formatName(int value, byte unused) {
        // Example: for the template "Cost: %1 each", the loop finds "%1" at index 6, splices in
        // the result of ModelCache.formatNumber for the value, and searches again from the start.
        // A template without "%1" is returned unchanged, and because the search restarts each
        // pass, the formatted number must not itself contain "%1".
        String text = nameTemplate;
        while (true) {
            int index = text.indexOf("%1");
            if (index < 0) {
                return text;
            }
            text = new StringBuilder(String.valueOf(text.substring(0, index))).append(ModelCache.formatNumber(value, false, 1041068605)).append(text.substring(index + 2)).toString();
        }
    }

    /**
     * Lookup, load and retry for the head model id; a negative decoded id gives null without any
     * cache access.
     */
    public AbstractRasterizer getHeadModel(GraphicsContext graphics, int unused) {
        if (1737138833 * headModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(1737138833 * headModelId);
        if (model == null) {
            requestModels(graphics, -511876164);
            model = (AbstractRasterizer) cache.store.get(1737138833 * headModelId);
        }
        return model;
    }

    /**
     * Lookup, load and retry for the body model id, decoded with its own multiplier on every use.
     */
    public AbstractRasterizer getBodyModel(GraphicsContext graphics, int unused) {
        if (-1383633007 * bodyModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(-1383633007 * bodyModelId);
        if (model == null) {
            requestModels(graphics, 694892835);
            model = (AbstractRasterizer) cache.store.get(-1383633007 * bodyModelId);
        }
        return model;
    }

    /**
     * Identical in behaviour to getPrimaryModel: a miss runs one requestModels pass and looks once
     * more.
     */
    public AbstractRasterizer getPrimaryModelOrLoad(GraphicsContext graphics) {
        if (535690045 * primaryModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(535690045 * primaryModelId);
        if (model == null) {
            requestModels(graphics, 706968724);
            model = (AbstractRasterizer) cache.store.get(535690045 * primaryModelId);
        }
        return model;
    }

    /**
     * Handles one opcode. 1, 3, 4, 5 and 6 read large smarts into the model ids. 7, 10 and 13 read
     * smart bytes. 9 and 14 read unsigned shorts, and 12 reads an unsigned byte. 2 reads three
     * bytes and sets hasExtraValue, and 8 reads the name template. Each numeric value is
     * multiplied by a constant before it is stored, and readers in this class apply their own
     * multiplier.
     */
    void decodeOpcode(RS2Buffer buffer, int opcode, int unused) {
        if (1 == opcode) {
            ambientModelId = buffer.readLargeSmart(2010079339) * -1678564695;
        } else if (2 == opcode) {
            extraValue = buffer.readTriByte(-1992550503) * 1064092091;
            hasExtraValue = true;
        } else if (3 == opcode) {
            headModelId = buffer.readLargeSmart(1719176492) * -691184015;
        } else if (4 == opcode) {
            // Setting the primary id here does not load anything; the model is fetched only when a
            // getter misses.
            primaryModelId = buffer.readLargeSmart(1834043298) * 56243221;
        } else if (5 == opcode) {
            bodyModelId = buffer.readLargeSmart(2001028390) * -2004012687;
        } else if (6 == opcode) {
            alternateModelId = buffer.readLargeSmart(1929425550) * 1241600361;
        } else if (7 == opcode) {
            widthValue = buffer.readSmartByte(-441754068) * -1127569075;
        } else if (8 == opcode) {
            nameTemplate = buffer.readString((short) -12590);
        } else if (9 == opcode) {
            sizeValue = buffer.readUnsignedShort(-937710807) * -2099804963;
        } else if (10 == opcode) {
            ambientLight = buffer.readSmartByte(-2019019697) * -1798122671;
        } else if (11 == opcode) {
            // Reads no payload byte, unlike opcode 14, which writes the same field from the
            // stream.
            contrast = 0;
        } else if (12 == opcode) {
            shadowStrength = buffer.readUnsignedByte(-700559597) * -943378725;
        } else if (13 == opcode) {
            heightValue = buffer.readSmartByte(-1664021974) * -1167473189;
        } else if (14 == opcode) {
            contrast = buffer.readUnsignedShort(-937710807) * 1265610793;
        }
    }

    // Loads every referenced model that is not cached yet and whose file is available.
    void requestModels(GraphicsContext graphics, int unused) {
        // Each of the four ids is handled in turn. It is skipped when negative, when already
        // stored, or when the index reports its file not ready. Otherwise the archive is loaded,
        // turned into a model by the graphics context and stored under the id. Skipped models are
        // simply left for a later call.
        CacheIndex index = cache.index;
        if (1737138833 * headModelId >= 0 && cache.store.get(1737138833 * headModelId) == null
                && index.isFileReady(1737138833 * headModelId, 908922758)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 1737138833 * headModelId);
            // The store's put takes the model first and the key second, the reverse of many map
            // APIs.
            cache.store.put(graphics.loadModel(archive, true), 1737138833 * headModelId);
        }
        if (-1383633007 * bodyModelId >= 0 && cache.store.get(-1383633007 * bodyModelId) == null
                && index.isFileReady(-1383633007 * bodyModelId, -313097319)) {
            SpriteImage archive = ImageLoader.loadArchive(index, -1383633007 * bodyModelId);
            cache.store.put(graphics.loadModel(archive, true), -1383633007 * bodyModelId);
        }
        if (535690045 * primaryModelId >= 0 && cache.store.get(535690045 * primaryModelId) == null
                && index.isFileReady(535690045 * primaryModelId, 415943969)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 535690045 * primaryModelId);
            cache.store.put(graphics.loadModel(archive, true), 535690045 * primaryModelId);
        }
        if (1458851545 * alternateModelId >= 0 && cache.store.get(1458851545 * alternateModelId) == null
                && index.isFileReady(1458851545 * alternateModelId, -267498238)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 1458851545 * alternateModelId);
            cache.store.put(graphics.loadModel(archive, true), 1458851545 * alternateModelId);
        }
    }

    /**
     * Same behaviour as getPrimaryModel; the extra int argument plays no part in the result.
     */
    public AbstractRasterizer getPrimaryModelChecked(GraphicsContext graphics, int unused) {
        if (535690045 * primaryModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(535690045 * primaryModelId);
        if (model == null) {
            requestModels(graphics, 221407901);
            model = (AbstractRasterizer) cache.store.get(535690045 * primaryModelId);
        }
        return model;
    }

    /**
     * Same zero-terminated opcode loop as decodeAll, so a definition decoded twice keeps later
     * values and re-sets only the fields the second stream names.
     */
    void decodeRemaining(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, -2031600736);
        }
    }

    /**
     * Same substitution as formatName; each "%1" is replaced left to right until none remain.
     */
    public String formatNameValue(int value) {
        String text = nameTemplate;
        while (true) {
            int index = text.indexOf("%1");
            if (index < 0) {
                return text;
            }
            text = new StringBuilder(String.valueOf(text.substring(0, index))).append(ModelCache.formatNumber(value, false, 1041068605)).append(text.substring(index + 2)).toString();
        }
    }

    /**
     * Body-model lookup with one requestModels pass on a miss, identical to getBodyModel.
     */
    public AbstractRasterizer getBodyModelOrLoad(GraphicsContext graphics) {
        if (-1383633007 * bodyModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(-1383633007 * bodyModelId);
        if (model == null) {
            requestModels(graphics, -2071878480);
            model = (AbstractRasterizer) cache.store.get(-1383633007 * bodyModelId);
        }
        return model;
    }

    /**
     * Despite its name, this also calls requestModels on a miss, so it can trigger loading like
     * the other primary getters.
     */
    public AbstractRasterizer getPrimaryModelIfLoaded(GraphicsContext graphics) {
        if (535690045 * primaryModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(535690045 * primaryModelId);
        if (model == null) {
            requestModels(graphics, 596930609);
            model = (AbstractRasterizer) cache.store.get(535690045 * primaryModelId);
        }
        return model;
    }

    /**
     * Performs the same four-id pass as requestModels; the getters in this class call
     * requestModels, not this method.
     */
    void requestAllModels(GraphicsContext graphics) {
        CacheIndex index = cache.index;
        if (1737138833 * headModelId >= 0 && cache.store.get(1737138833 * headModelId) == null
                && index.isFileReady(1737138833 * headModelId, -260909813)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 1737138833 * headModelId);
            cache.store.put(graphics.loadModel(archive, true), 1737138833 * headModelId);
        }
        if (-1383633007 * bodyModelId >= 0 && cache.store.get(-1383633007 * bodyModelId) == null
                && index.isFileReady(-1383633007 * bodyModelId, 1991123737)) {
            SpriteImage archive = ImageLoader.loadArchive(index, -1383633007 * bodyModelId);
            cache.store.put(graphics.loadModel(archive, true), -1383633007 * bodyModelId);
        }
        if (535690045 * primaryModelId >= 0 && cache.store.get(535690045 * primaryModelId) == null
                && index.isFileReady(535690045 * primaryModelId, -2082913071)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 535690045 * primaryModelId);
            cache.store.put(graphics.loadModel(archive, true), 535690045 * primaryModelId);
        }
        if (1458851545 * alternateModelId >= 0 && cache.store.get(1458851545 * alternateModelId) == null
                && index.isFileReady(1458851545 * alternateModelId, 1978592201)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 1458851545 * alternateModelId);
            cache.store.put(graphics.loadModel(archive, true), 1458851545 * alternateModelId);
        }
    }

    /**
     * Alternate-model lookup with one load pass on a miss, identical to getAlternateModel.
     */
    public AbstractRasterizer getAlternateModelChecked(GraphicsContext graphics, int unused) {
        if (1458851545 * alternateModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(1458851545 * alternateModelId);
        if (model == null) {
            requestModels(graphics, 650113704);
            model = (AbstractRasterizer) cache.store.get(1458851545 * alternateModelId);
        }
        return model;
    }

    /**
     * Same as getAlternateModel: null for a negative id, otherwise cache, load pass, cache.
     */
    public AbstractRasterizer getAlternateModelOrLoad(GraphicsContext graphics) {
        if (1458851545 * alternateModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(1458851545 * alternateModelId);
        if (model == null) {
            requestModels(graphics, 318538658);
            model = (AbstractRasterizer) cache.store.get(1458851545 * alternateModelId);
        }
        return model;
    }

    /**
     * Another copy of the zero-terminated decode loop, delegating each opcode to decodeOpcode.
     */
    void decodeBuffer(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                return;
            }
            decodeOpcode(buffer, opcode, -2052880273);
        }
    }

    /**
     * Like the other body getters, this loads on a miss rather than only reporting what is already
     * cached.
     */
    public AbstractRasterizer getBodyModelIfLoaded(GraphicsContext graphics) {
        if (-1383633007 * bodyModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(-1383633007 * bodyModelId);
        if (model == null) {
            requestModels(graphics, 91398669);
            model = (AbstractRasterizer) cache.store.get(-1383633007 * bodyModelId);
        }
        return model;
    }

    /**
     * Same four-id load pass as requestModels, skipping ids that are negative, cached or not
     * ready.
     */
    void requestModelsPass(GraphicsContext graphics) {
        CacheIndex index = cache.index;
        if (1737138833 * headModelId >= 0 && cache.store.get(1737138833 * headModelId) == null
                && index.isFileReady(1737138833 * headModelId, 1543989710)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 1737138833 * headModelId);
            cache.store.put(graphics.loadModel(archive, true), 1737138833 * headModelId);
        }
        if (-1383633007 * bodyModelId >= 0 && cache.store.get(-1383633007 * bodyModelId) == null
                && index.isFileReady(-1383633007 * bodyModelId, -1178619822)) {
            SpriteImage archive = ImageLoader.loadArchive(index, -1383633007 * bodyModelId);
            cache.store.put(graphics.loadModel(archive, true), -1383633007 * bodyModelId);
        }
        if (535690045 * primaryModelId >= 0 && cache.store.get(535690045 * primaryModelId) == null
                && index.isFileReady(535690045 * primaryModelId, -590375583)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 535690045 * primaryModelId);
            cache.store.put(graphics.loadModel(archive, true), 535690045 * primaryModelId);
        }
        if (1458851545 * alternateModelId >= 0 && cache.store.get(1458851545 * alternateModelId) == null
                && index.isFileReady(1458851545 * alternateModelId, 580060296)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 1458851545 * alternateModelId);
            cache.store.put(graphics.loadModel(archive, true), 1458851545 * alternateModelId);
        }
    }

    /**
     * Same four-id load pass again; head, body, primary and alternate are tried in that order.
     */
    void requestModelsPassTwo(GraphicsContext graphics) {
        CacheIndex index = cache.index;
        if (1737138833 * headModelId >= 0 && cache.store.get(1737138833 * headModelId) == null
                && index.isFileReady(1737138833 * headModelId, 1698357318)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 1737138833 * headModelId);
            cache.store.put(graphics.loadModel(archive, true), 1737138833 * headModelId);
        }
        if (-1383633007 * bodyModelId >= 0 && cache.store.get(-1383633007 * bodyModelId) == null
                && index.isFileReady(-1383633007 * bodyModelId, -1016284831)) {
            SpriteImage archive = ImageLoader.loadArchive(index, -1383633007 * bodyModelId);
            cache.store.put(graphics.loadModel(archive, true), -1383633007 * bodyModelId);
        }
        if (535690045 * primaryModelId >= 0 && cache.store.get(535690045 * primaryModelId) == null
                && index.isFileReady(535690045 * primaryModelId, 568232975)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 535690045 * primaryModelId);
            cache.store.put(graphics.loadModel(archive, true), 535690045 * primaryModelId);
        }
        if (1458851545 * alternateModelId >= 0 && cache.store.get(1458851545 * alternateModelId) == null
                && index.isFileReady(1458851545 * alternateModelId, -955612564)) {
            SpriteImage archive = ImageLoader.loadArchive(index, 1458851545 * alternateModelId);
            cache.store.put(graphics.loadModel(archive, true), 1458851545 * alternateModelId);
        }
    }

    /**
     * Calls requestModels on a miss, so it can load the alternate model and any other ready ones.
     */
    public AbstractRasterizer getAlternateModelIfLoaded(GraphicsContext graphics) {
        if (1458851545 * alternateModelId < 0) {
            return null;
        }
        AbstractRasterizer model = (AbstractRasterizer) cache.store.get(1458851545 * alternateModelId);
        if (model == null) {
            requestModels(graphics, 635085122);
            model = (AbstractRasterizer) cache.store.get(1458851545 * alternateModelId);
        }
        return model;
    }

    /**
     * Runs its body at most once while RenderFactory.initialized stays true: it loads the active
     * scene's sceneSpots tiles, then its overlay tiles when present, then sets the flag. The scene
     * is fetched again through getScene for each access.
     */
    public static void resetLoadedState(int unused) {
        if (!RenderFactory.initialized) {
            LoadUiUpdater.loadTiles(client.activeRegion.getScene(-2045526760).sceneSpots, -845286261);
            // Overlay tiles may be null, so they are loaded only when the scene has them;
            // sceneSpots is passed without such a check.
            if (client.activeRegion.getScene(-2045526760).overlayTiles != null) {
                LoadUiUpdater.loadTiles(client.activeRegion.getScene(-2045526760).overlayTiles, 983677769);
            }
            RenderFactory.initialized = true;
        }
    }

    /**
     * Pops one packed int from the script stack. The whole value selects the widget through
     * getWidget, while its upper bits select the group. Example: packed 0x00050003 gives group
     * index 5 from packed >> 16.
     */
    static final void runOpenWidget(ScriptState state, byte unused) {
        // The stack pointer is stored scaled, so the decrement and the index both use multipliers;
        // the assignment runs first, making this a pop that reads the new top slot.
        int packed = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition definition = ComponentScripts.getWidget(packed, 1610731281);
        WidgetGroup group = CameraManager.widgetGroups[packed >> 16];
        PacketPool.openWidget(definition, group, true, 2, state, (byte) 106);
    }

    // Strips known chat prefixes (primary language first, then the secondary one) and sends the message.
    static final void handleChatPrefix(ScriptState state, int unused) {
        // Pops the message string from the object stack, again through a scaled size counter
        // decremented before the read.
        String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
        // Goes on when playerRights is non-zero, or when the client is not locked and is either
        // disconnected or authenticated; otherwise the message is dropped with nothing sent.
        if (client.playerRights * 1760366209 != 0 || (!client.connected || client.authenticated) && !client.locked) {
            // Matching runs against a lower-cased copy while the cut is taken from the original
            // text, so the sent message keeps its case, and only lower-case prefix text can ever
            // match.
            String lower = text.toLowerCase();
            // Stays 0, the same code as prefix0, when no prefix matches.
            byte prefix = 0;
            if (lower.startsWith(ChatPrefixes.prefix0.getText(Language.primary, (byte) -113))) {
                prefix = 0;
                text = text.substring(ChatPrefixes.prefix0.getText(Language.primary, (byte) -43).length());
            } else if (lower.startsWith(ChatPrefixes.prefix1.getText(Language.primary, (byte) -7))) {
                prefix = 1;
                text = text.substring(ChatPrefixes.prefix1.getText(Language.primary, (byte) -6).length());
            } else if (lower.startsWith(ChatPrefixes.prefix2.getText(Language.primary, (byte) -98))) {
                prefix = 2;
                text = text.substring(ChatPrefixes.prefix2.getText(Language.primary, (byte) -40).length());
            } else if (lower.startsWith(ChatPrefixes.prefix3.getText(Language.primary, (byte) -13))) {
                prefix = 3;
                text = text.substring(ChatPrefixes.prefix3.getText(Language.primary, (byte) -51).length());
            } else if (lower.startsWith(ChatPrefixes.prefix4.getText(Language.primary, (byte) -118))) {
                prefix = 4;
                text = text.substring(ChatPrefixes.prefix4.getText(Language.primary, (byte) -95).length());
            } else if (lower.startsWith(ChatPrefixes.prefix5.getText(Language.primary, (byte) -48))) {
                prefix = 5;
                text = text.substring(ChatPrefixes.prefix5.getText(Language.primary, (byte) -38).length());
            } else if (lower.startsWith(ChatPrefixes.prefix6.getText(Language.primary, (byte) -104))) {
                prefix = 6;
                text = text.substring(ChatPrefixes.prefix6.getText(Language.primary, (byte) -77).length());
            } else if (lower.startsWith(ChatPrefixes.prefix7.getText(Language.primary, (byte) -108))) {
                prefix = 7;
                text = text.substring(ChatPrefixes.prefix7.getText(Language.primary, (byte) -123).length());
            } else if (lower.startsWith(ChatPrefixes.prefix8.getText(Language.primary, (byte) -106))) {
                prefix = 8;
                text = text.substring(ChatPrefixes.prefix8.getText(Language.primary, (byte) -87).length());
            } else if (lower.startsWith(ChatPrefixes.prefix9.getText(Language.primary, (byte) -74))) {
                prefix = 9;
                text = text.substring(ChatPrefixes.prefix9.getText(Language.primary, (byte) -79).length());
            } else if (lower.startsWith(ChatPrefixes.prefix10.getText(Language.primary, (byte) -75))) {
                prefix = 10;
                text = text.substring(ChatPrefixes.prefix10.getText(Language.primary, (byte) -63).length());
            } else if (lower.startsWith(ChatPrefixes.prefix11.getText(Language.primary, (byte) -50))) {
                prefix = 11;
                text = text.substring(ChatPrefixes.prefix11.getText(Language.primary, (byte) -26).length());
            } else if (BitReverser.language != Language.primary) {
                if (lower.startsWith(ChatPrefixes.prefix0.getText(BitReverser.language, (byte) -42))) {
                    prefix = 0;
                    text = text.substring(ChatPrefixes.prefix0.getText(BitReverser.language, (byte) 4).length());
                } else if (lower.startsWith(ChatPrefixes.prefix1.getText(BitReverser.language, (byte) -8))) {
                    prefix = 1;
                    text = text.substring(ChatPrefixes.prefix1.getText(BitReverser.language, (byte) -80).length());
                } else if (lower.startsWith(ChatPrefixes.prefix2.getText(BitReverser.language, (byte) -97))) {
                    prefix = 2;
                    text = text.substring(ChatPrefixes.prefix2.getText(BitReverser.language, (byte) -30).length());
                } else if (lower.startsWith(ChatPrefixes.prefix3.getText(BitReverser.language, (byte) -113))) {
                    prefix = 3;
                    text = text.substring(ChatPrefixes.prefix3.getText(BitReverser.language, (byte) -121).length());
                } else if (lower.startsWith(ChatPrefixes.prefix4.getText(BitReverser.language, (byte) -55))) {
                    prefix = 4;
                    text = text.substring(ChatPrefixes.prefix4.getText(BitReverser.language, (byte) -60).length());
                } else if (lower.startsWith(ChatPrefixes.prefix5.getText(BitReverser.language, (byte) -37))) {
                    prefix = 5;
                    text = text.substring(ChatPrefixes.prefix5.getText(BitReverser.language, (byte) -68).length());
                } else if (lower.startsWith(ChatPrefixes.prefix6.getText(BitReverser.language, (byte) -78))) {
                    prefix = 6;
                    text = text.substring(ChatPrefixes.prefix6.getText(BitReverser.language, (byte) -45).length());
                } else if (lower.startsWith(ChatPrefixes.prefix7.getText(BitReverser.language, (byte) -14))) {
                    prefix = 7;
                    text = text.substring(ChatPrefixes.prefix7.getText(BitReverser.language, (byte) -81).length());
                } else if (lower.startsWith(ChatPrefixes.prefix8.getText(BitReverser.language, (byte) -76))) {
                    prefix = 8;
                    text = text.substring(ChatPrefixes.prefix8.getText(BitReverser.language, (byte) -26).length());
                } else if (lower.startsWith(ChatPrefixes.prefix9.getText(BitReverser.language, (byte) -52))) {
                    prefix = 9;
                    text = text.substring(ChatPrefixes.prefix9.getText(BitReverser.language, (byte) -71).length());
                } else if (lower.startsWith(ChatPrefixes.prefix10.getText(BitReverser.language, (byte) -14))) {
                    prefix = 10;
                    text = text.substring(ChatPrefixes.prefix10.getText(BitReverser.language, (byte) -22).length());
                } else if (lower.startsWith(ChatPrefixes.prefix11.getText(BitReverser.language, (byte) -47))) {
                    prefix = 11;
                    text = text.substring(ChatPrefixes.prefix11.getText(BitReverser.language, (byte) -105).length());
                }
            }
            // Lower-cased again after the first strip, so the second group is matched against what
            // follows the first prefix. Example: text starting with prefix3's text followed by
            // prefix14's text gives prefix 3 and suffix 3, and both are removed.
            lower = text.toLowerCase();
            // Zero means no match; prefix12 through prefix16 map to codes 1 through 5.
            byte suffix = 0;
            if (lower.startsWith(ChatPrefixes.prefix12.getText(Language.primary, (byte) -119))) {
                suffix = 1;
                text = text.substring(ChatPrefixes.prefix12.getText(Language.primary, (byte) -74).length());
            } else if (lower.startsWith(ChatPrefixes.prefix13.getText(Language.primary, (byte) -5))) {
                suffix = 2;
                text = text.substring(ChatPrefixes.prefix13.getText(Language.primary, (byte) -98).length());
            } else if (lower.startsWith(ChatPrefixes.prefix14.getText(Language.primary, (byte) -50))) {
                suffix = 3;
                text = text.substring(ChatPrefixes.prefix14.getText(Language.primary, (byte) 3).length());
            } else if (lower.startsWith(ChatPrefixes.prefix15.getText(Language.primary, (byte) -112))) {
                suffix = 4;
                text = text.substring(ChatPrefixes.prefix15.getText(Language.primary, (byte) -78).length());
            } else if (lower.startsWith(ChatPrefixes.prefix16.getText(Language.primary, (byte) -9))) {
                suffix = 5;
                text = text.substring(ChatPrefixes.prefix16.getText(Language.primary, (byte) -74).length());
            } else if (BitReverser.language != Language.primary) {
                if (lower.startsWith(ChatPrefixes.prefix12.getText(BitReverser.language, (byte) -30))) {
                    suffix = 1;
                    text = text.substring(ChatPrefixes.prefix12.getText(BitReverser.language, (byte) -95).length());
                } else if (lower.startsWith(ChatPrefixes.prefix13.getText(BitReverser.language, (byte) -1))) {
                    suffix = 2;
                    text = text.substring(ChatPrefixes.prefix13.getText(BitReverser.language, (byte) -74).length());
                } else if (lower.startsWith(ChatPrefixes.prefix14.getText(BitReverser.language, (byte) -59))) {
                    suffix = 3;
                    text = text.substring(ChatPrefixes.prefix14.getText(BitReverser.language, (byte) -103).length());
                } else if (lower.startsWith(ChatPrefixes.prefix15.getText(BitReverser.language, (byte) 3))) {
                    suffix = 4;
                    text = text.substring(ChatPrefixes.prefix15.getText(BitReverser.language, (byte) -32).length());
                } else if (lower.startsWith(ChatPrefixes.prefix16.getText(BitReverser.language, (byte) -52))) {
                    suffix = 5;
                    text = text.substring(ChatPrefixes.prefix16.getText(BitReverser.language, (byte) -48).length());
                }
            }
            // Builds the packet as a zero placeholder byte followed by the prefix code, the suffix
            // code and the string, then records the payload length.
            PacketContext context = ConnectionManager.getPacketContext(883808512);
            OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.runScript, context.cipher, (byte) 1);
            packet.buffer.writeByte(0, -765864773);
            // Captured after the placeholder is written, so the later difference counts only the
            // prefix, suffix and string bytes.
            int start = -543666943 * packet.buffer.position;
            packet.buffer.writeByte(prefix, -765864773);
            packet.buffer.writeByte(suffix, -765864773);
            ProbeResult.writeString(packet.buffer, text, 1215451482);
            // Example: a three-character string that ProbeResult.writeString encodes in four bytes
            // would give a length of 2 + 4 = 6.
            packet.buffer.writeLengthByte(-543666943 * packet.buffer.position - start, -1281278168);
            context.enqueueBuffered(packet, (byte) 54);
        }
    }

    static final void pushClientFlag(ScriptState state, int unused) {
        // The pointer is raised first, and subtracting 1 from the scaled index writes into the
        // slot just pushed: 1 when client.flagged is set, 0 otherwise.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = client.flagged ? 1 : 0;
    }

    /**
     * Allocates a frame and attaches the handler only for the duration of initSceneState. Clearing
     * it afterwards leaves the frame with no reference to the handler once the call returns.
     */
    public static void runScript(ConnectionState first, int second, int third, ScriptHandler handler, byte unused) {
        ScriptState state = PairMatcher.allocateFrame((byte) -10);
        state.handler = handler;
        ScriptRunner.initSceneState(first, second, third, state, -306884848);
        state.handler = null;
    }

    /**
     * Drops the shared cached model so the next use has to rebuild it, and resets
     * MinimapHelper.selectedLayer to a fixed constant.
     */
    public static void clearCachedModel(short unused) {
        CachedModelHolder.cachedModel = null;
        MinimapHelper.selectedLayer = 1105385953;
    }

    /**
     * Same pop and group lookup as runOpenWidget, but the widget is opened through
     * FileIndex.openWidgetAlt with the script state.
     */
    static final void runOpenWidgetAlt(ScriptState state, int unused) {
        int packed = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition definition = ComponentScripts.getWidget(packed, 1794480608);
        WidgetGroup group = CameraManager.widgetGroups[packed >> 16];
        FileIndex.openWidgetAlt(definition, group, state, 1257101721);
    }
}
