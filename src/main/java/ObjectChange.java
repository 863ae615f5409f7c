// Field values are stored multiplied by fixed constants and decoded with the inverse multiplier on every read.
public final class ObjectChange extends Node {
    /**
     * Target height, set only by the local add methods; updateObject passes it to
     * SortedPair.drawTileMarker and compares it with currentHeight to decide whether a local entry
     * can be dropped.
     */
    int targetHeight;
    /**
     * Snapshot taken by loadObjectInfo from the scene object's getKind; updateObject passes it
     * back to drawTileMarker when a removed local entry is reverted.
     */
    int currentHeight;
    /**
     * Bounds checks compare tileY against the scene width, and tileX against the scene height.
     */
    public int tileY;
    int targetAngle;
    /**
     * Snapshot of the object id found on the tile; together with currentAngle and currentHeight it
     * is the state a removed local entry is restored to.
     */
    int currentId;
    /**
     * Selects the scene layer in loadObjectInfo: 0 wall, 1 wall decoration, 2 secondary object, 3
     * ground decoration; any other value finds no object.
     */
    int type;
    int currentAngle;
    int targetId;
    int plane;
    /**
     * Entries made by addLocalObject and addLocalObjectCopy; flushObjects applies them with flag
     * false, through drawTileMarker.
     */
    public static NodeDeque localObjects = new NodeDeque();
    /**
     * Set only on the pending path and forwarded to notifyLocation when the entry is applied.
     */
    KeyframeTable keyframes;
    /**
     * True while the target still has to be applied; updateObject clears it only after applying,
     * and the add and refresh methods set it again.
     */
    boolean needsUpdate = true;
    /**
     * When true, updateObject reverts the tile to its snapshot and unlinks the entry, and the
     * refresh methods unlink it without reverting; every add call resets it to false.
     */
    boolean removed = false;

    public int tileX;
    /**
     * Entries made by addPendingObject and addPendingObjectCopy; flushObjects applies them with
     * flag true, through notifyLocation.
     */
    public static NodeDeque pendingObjects = new NodeDeque();
    static long serialId = -7393476596019272809L;

    /**
     * The key is plane, tileY, tileX and type, and a matching entry is reused, so the list holds
     * one entry per key; later calls only overwrite the target and keyframes. Unlike the local
     * path, no scene snapshot is taken, so the current fields keep their defaults.
     */
    static void addPendingObject(int plane, int tileY, int tileX, int type, int targetId, int targetAngle, KeyframeTable keyframes) {
        ObjectChange existing = null;
        for (ObjectChange obj = (ObjectChange)pendingObjects.lastNodeD((byte)44); obj != null; obj = (ObjectChange)pendingObjects.advanceCursor(-999860256)) {
            // Each stored field is decoded before it is compared with the raw arguments; comparing
            // the encoded values directly would not match.
            if (-361397125 * obj.plane == plane && tileY == -1580217823 * obj.tileY && tileX == 600703327 * obj.tileX && type == obj.type * 1182541237) {
                existing = obj;
                break;
            }
        }

        // The key fields are written only on creation, because a reused entry already has the same
        // key.
        if (existing == null) {
            existing = new ObjectChange();
            existing.plane = 734640819 * plane;
            existing.type = -1938464611 * type;
            existing.tileY = 1151220193 * tileY;
            existing.tileX = -234448225 * tileX;
            pendingObjects.linkLast(existing, (byte)63);
        }

        // Rewriting the target on a reused entry and clearing removed lets a later call cancel an
        // earlier removal of the same key.
        existing.targetId = 1497864451 * targetId;
        existing.targetAngle = -649398499 * targetAngle;
        existing.keyframes = keyframes;
        existing.needsUpdate = true;
        existing.removed = false;
    }

    /**
     * Rearms every live entry in both lists so the next flushObjects applies it again. Local
     * entries inside the scene also get a fresh snapshot from loadObjectInfo, so a later revert
     * restores what the scene holds now. Removed entries are unlinked here instead of being
     * reverted.
     */
    public static final void refreshLocalObjects() {
        ObjectChange obj;
        for (obj = (ObjectChange)localObjects.lastNodeD((byte)41); obj != null; obj = (ObjectChange)localObjects.advanceCursor(10605661)) {
            if (!obj.removed) {
                obj.needsUpdate = true;
                // Range is 0 <= tileY < scene width and 0 <= tileX < scene height; with a width of
                // 10, tileY 9 passes and tileY 10 skips the snapshot.
                if (obj.tileY * -1580217823 >= 0 && obj.tileX * 600703327 >= 0 && -1580217823 * obj.tileY < client.activeRegion.getSceneWidth(2041766868) && 600703327 * obj.tileX < client.activeRegion.getSceneHeight((byte) -113)) {
                    loadObjectInfo(obj);
                }
            } else {
                obj.unlink(1660708748);
            }
        }

        // Pending entries keep no snapshot, so they are only rearmed or unlinked.
        for (obj = (ObjectChange)pendingObjects.lastNodeD((byte)29); obj != null; obj = (ObjectChange)pendingObjects.advanceCursor(-511619037)) {
            if (!obj.removed) {
                obj.needsUpdate = true;
            } else {
                obj.unlink(-516915316);
            }
        }
    }

    /**
     * Same lookup as the pending path, but the snapshot is taken only when the entry is created. A
     * second change to the same key therefore keeps the first snapshot, and a revert returns the
     * tile to its state before any change.
     */
    public static void addLocalObject(int plane, int tileY, int tileX, int type, int targetId, int targetAngle, int targetHeight) {
        ObjectChange existing = null;
        for (ObjectChange obj = (ObjectChange)localObjects.lastNodeD((byte)91); obj != null; obj = (ObjectChange)localObjects.advanceCursor(86066451)) {
            if (plane == -361397125 * obj.plane && tileY == obj.tileY * -1580217823 && tileX == obj.tileX * 600703327 && 1182541237 * obj.type == type) {
                existing = obj;
                break;
            }
        }

        if (existing == null) {
            existing = new ObjectChange();
            existing.plane = 734640819 * plane;
            existing.type = -1938464611 * type;
            existing.tileY = 1151220193 * tileY;
            existing.tileX = -234448225 * tileX;
            // The raw arguments are checked here because the fields already hold encoded values;
            // outside the scene the snapshot fields keep their defaults.
            if (tileY >= 0 && tileX >= 0 && tileY < client.activeRegion.getSceneWidth(1758978209) && tileX < client.activeRegion.getSceneHeight((byte) -92)) {
                loadObjectInfo(existing);
            }

            // The entry is linked after its snapshot is read, so it is fully set up before the
            // flush loop can see it.
            localObjects.linkLast(existing, (byte)113);
        }

        existing.targetId = 1497864451 * targetId;
        existing.targetAngle = targetAngle * -649398499;
        // Only the local path stores a target height, because only drawTileMarker takes one.
        existing.targetHeight = -1017317765 * targetHeight;
        existing.needsUpdate = true;
        existing.removed = false;
    }

    /**
     * Performs the same steps as addLocalObject on the same list, with the same one-entry-per-key
     * rule.
     */
    public static void addLocalObjectCopy(int plane, int tileY, int tileX, int type, int targetId, int targetAngle, int targetHeight) {
        ObjectChange existing = null;
        for (ObjectChange obj = (ObjectChange)localObjects.lastNodeD((byte)5); obj != null; obj = (ObjectChange)localObjects.advanceCursor(-887594049)) {
            if (plane == -361397125 * obj.plane && tileY == obj.tileY * -1580217823 && tileX == obj.tileX * 600703327 && 1182541237 * obj.type == type) {
                existing = obj;
                break;
            }
        }

        if (existing == null) {
            existing = new ObjectChange();
            existing.plane = 734640819 * plane;
            existing.type = -1938464611 * type;
            existing.tileY = 1151220193 * tileY;
            existing.tileX = -234448225 * tileX;
            if (tileY >= 0 && tileX >= 0 && tileY < client.activeRegion.getSceneWidth(1429256522) && tileX < client.activeRegion.getSceneHeight((byte) -70)) {
                loadObjectInfo(existing);
            }

            localObjects.linkLast(existing, (byte)111);
        }

        existing.targetId = 1497864451 * targetId;
        existing.targetAngle = targetAngle * -649398499;
        existing.targetHeight = -1017317765 * targetHeight;
        existing.needsUpdate = true;
        existing.removed = false;
    }

    /**
     * Same steps as refreshLocalObjects: rearm and re-snapshot live local entries, rearm live
     * pending entries, and unlink removed entries in both lists.
     */
    public static final void refreshAllObjects() {
        ObjectChange obj;
        for (obj = (ObjectChange)localObjects.lastNodeD((byte)63); obj != null; obj = (ObjectChange)localObjects.advanceCursor(-1552404050)) {
            if (!obj.removed) {
                obj.needsUpdate = true;
                if (obj.tileY * -1580217823 >= 0 && obj.tileX * 600703327 >= 0 && -1580217823 * obj.tileY < client.activeRegion.getSceneWidth(1867511120) && 600703327 * obj.tileX < client.activeRegion.getSceneHeight((byte) -75)) {
                    loadObjectInfo(obj);
                }
            } else {
                obj.unlink(141033235);
            }
        }

        for (obj = (ObjectChange)pendingObjects.lastNodeD((byte)83); obj != null; obj = (ObjectChange)pendingObjects.advanceCursor(-1606253454)) {
            if (!obj.removed) {
                obj.needsUpdate = true;
            } else {
                obj.unlink(1940070066);
            }
        }
    }

    /**
     * Performs the same steps as addPendingObject on pendingObjects, including reuse of an entry
     * whose key matches.
     */
    static void addPendingObjectCopy(int plane, int tileY, int tileX, int type, int targetId, int targetAngle, KeyframeTable keyframes) {
        ObjectChange existing = null;
        for (ObjectChange obj = (ObjectChange)pendingObjects.lastNodeD((byte)28); obj != null; obj = (ObjectChange)pendingObjects.advanceCursor(-1768523876)) {
            if (-361397125 * obj.plane == plane && tileY == -1580217823 * obj.tileY && tileX == 600703327 * obj.tileX && type == obj.type * 1182541237) {
                existing = obj;
                break;
            }
        }

        if (existing == null) {
            existing = new ObjectChange();
            existing.plane = 734640819 * plane;
            existing.type = -1938464611 * type;
            existing.tileY = 1151220193 * tileY;
            existing.tileX = -234448225 * tileX;
            pendingObjects.linkLast(existing, (byte)98);
        }

        existing.targetId = 1497864451 * targetId;
        existing.targetAngle = -649398499 * targetAngle;
        existing.keyframes = keyframes;
        existing.needsUpdate = true;
        existing.removed = false;
    }

    /**
     * Same steps as refreshLocalObjects on both lists.
     */
    public static final void refreshObjectStates() {
        ObjectChange obj;
        for (obj = (ObjectChange)localObjects.lastNodeD((byte)98); obj != null; obj = (ObjectChange)localObjects.advanceCursor(-1696372824)) {
            if (!obj.removed) {
                obj.needsUpdate = true;
                if (obj.tileY * -1580217823 >= 0 && obj.tileX * 600703327 >= 0 && -1580217823 * obj.tileY < client.activeRegion.getSceneWidth(1605521681) && 600703327 * obj.tileX < client.activeRegion.getSceneHeight((byte) -109)) {
                    loadObjectInfo(obj);
                }
            } else {
                obj.unlink(1743547678);
            }
        }

        for (obj = (ObjectChange)pendingObjects.lastNodeD((byte)89); obj != null; obj = (ObjectChange)pendingObjects.advanceCursor(21230425)) {
            if (!obj.removed) {
                obj.needsUpdate = true;
            } else {
                obj.unlink(-1660822510);
            }
        }
    }

    /**
     * The range 1..size-2 keeps a one-tile margin, so with a scene width of 10 only tileX 1 to 8
     * is handled. The object is found by plane, type and coordinates, and the keyframes go to the
     * handler matching its runtime class. keyframes can be null, as updateObject passes for a
     * removed pending entry.
     */
    static final void notifyLocation(int plane, int type, int tileX, int tileY, KeyframeTable keyframes) {
        if (tileX >= 1 && tileY >= 1 && tileX <= client.activeRegion.getSceneWidth(2121886269) - 2 && tileY <= client.activeRegion.getSceneHeight((byte) -66) - 2) {
            // The scene is checked after the bounds, so an unloaded scene makes the call a no-op.
            if (client.activeRegion.getScene(-2045526760) == null) {
                return;
            }

            // With no object at that key the keyframes are dropped.
            MapEntity object = client.activeRegion.getLoadedMap().findObject(plane, type, tileX, tileY, -1385696205);
            if (object != null) {
                // The instanceof checks run in order and only the first match is called; an object
                // of any other class is ignored.
                if (object instanceof ModelSceneEntity) {
                    ((ModelSceneEntity)object).writeState(keyframes, (short)-9867);
                } else if (object instanceof SceneryEntity) {
                    ((SceneryEntity)object).addToLayerFirst(keyframes, -956343453);
                } else if (object instanceof AnimatedSceneObject) {
                    ((AnimatedSceneObject)object).addRoute(keyframes, -237300097);
                } else if (object instanceof SceneLocation) {
                    ((SceneLocation)object).enqueueOverlay(keyframes, (byte)-25);
                }
            }

        }
    }

    /**
     * Same steps as refreshLocalObjects on both lists.
     */
    public static final void refreshPendingObjects() {
        ObjectChange obj;
        for (obj = (ObjectChange)localObjects.lastNodeD((byte)104); obj != null; obj = (ObjectChange)localObjects.advanceCursor(-1443171611)) {
            if (!obj.removed) {
                obj.needsUpdate = true;
                if (obj.tileY * -1580217823 >= 0 && obj.tileX * 600703327 >= 0 && -1580217823 * obj.tileY < client.activeRegion.getSceneWidth(2047348529) && 600703327 * obj.tileX < client.activeRegion.getSceneHeight((byte) -34)) {
                    loadObjectInfo(obj);
                }
            } else {
                obj.unlink(-616016401);
            }
        }

        for (obj = (ObjectChange)pendingObjects.lastNodeD((byte)32); obj != null; obj = (ObjectChange)pendingObjects.advanceCursor(-1093847245)) {
            if (!obj.removed) {
                obj.needsUpdate = true;
            } else {
                obj.unlink(44143831);
            }
        }
    }

    /**
     * Reads the object currently on the entry's tile from the layer chosen by the decoded type,
     * and stores its id, angle and kind as the snapshot. Nothing is written when there is no
     * scene, so an earlier snapshot stays in place.
     */
    static final void loadObjectInfo(ObjectChange obj) {
        Scene scene = client.activeRegion.getScene(-2045526760);
        if (scene != null) {
            MapEntity object = null;
            // The four type checks are independent, and since type holds one value, at most one
            // layer lookup runs.
            if (1182541237 * obj.type == 0) {
                object = (MapEntity)scene.getWall(obj.plane * -361397125, obj.tileY * -1580217823, obj.tileX * 600703327, (byte)-2);
            }

            if (1 == 1182541237 * obj.type) {
                object = (MapEntity)scene.getWallDecoration(obj.plane * -361397125, obj.tileY * -1580217823, obj.tileX * 600703327, (byte)103);
            }

            if (2 == 1182541237 * obj.type) {
                // Only the secondary-object lookup also takes client.secondaryLayer.
                object = (MapEntity)scene.getSecondaryObject(obj.plane * -361397125, obj.tileY * -1580217823, obj.tileX * 600703327, client.secondaryLayer, 1139385971);
            }

            if (1182541237 * obj.type == 3) {
                object = (MapEntity)scene.getGroundDecoration(obj.plane * -361397125, obj.tileY * -1580217823, obj.tileX * 600703327, (byte)6);
            }

            if (object != null) {
                // currentAngle comes from getRotation and currentHeight from getKind, and
                // updateObject reads them back in those same roles.
                obj.currentId = object.getType(1373792989) * 355957957;
                obj.currentAngle = object.getRotation(6) * 2146613381;
                obj.currentHeight = object.getKind((byte) -44) * -1122411305;
            } else {
                // An empty tile stores this fixed encoded id with zero angle and height, so
                // updateObject's revert path has a defined state to write back.
                obj.currentId = -355957957;
                obj.currentAngle = 0;
                obj.currentHeight = 0;
            }

        }
    }

    /**
     * Applies local entries with flag false and pending entries with flag true. updateObject may
     * unlink the current entry during the walk, and entries that are not ready stay linked for the
     * next flush.
     */
    static final void flushObjects() {
        ObjectChange obj;
        for (obj = (ObjectChange)localObjects.lastNodeD((byte)54); obj != null; obj = (ObjectChange)localObjects.advanceCursor(-1215832328)) {
            // Local entries are flushed before pending ones.
            updateObject(obj, false);
        }

        for (obj = (ObjectChange)pendingObjects.lastNodeD((byte)98); obj != null; obj = (ObjectChange)pendingObjects.advanceCursor(-1721499800)) {
            updateObject(obj, true);
        }
    }

    /**
     * Clears the object of this type on the tile, then places targetId when it is not negative. On
     * a bridge tile below plane 3, the plane passed first to addObject is raised by one, for
     * example 1 becomes 2. Removal and the map-level lookups still use the given plane.
     */
    static final void placeObject(int plane, int type, int tileX, int tileY, int targetId, int targetAngle, int targetHeight, int extra) {
        if (tileX >= 1 && tileY >= 1 && tileX <= client.activeRegion.getSceneWidth(1824405871) - 2 && tileY <= client.activeRegion.getSceneHeight((byte) -59) - 2) {
            int adjustedPlane = plane;
            // The bridge check runs before the scene check, so it reads texture data even when the
            // method then returns.
            if (plane < 3 && client.activeRegion.getTextureData(-359843928).isBridge(tileX, tileY, 1550146108)) {
                adjustedPlane = plane + 1;
            }

            if (client.activeRegion.getScene(-2045526760) == null) {
                return;
            }

            // Removal comes first, so a negative targetId leaves the tile empty of this type.
            client.activeRegion.getLoadedMap().removeObject(ChecksumKey.graphicsContext, plane, type, tileX, tileY, client.activeRegion.getMapLevel(plane, -890600427), 889538608);
            if (targetId >= 0) {
                // sceneOption is saved, forced to 1 for the addObject call, and then restored, so
                // the user's setting is unchanged afterwards.
                int savedState = Settings.preferences.sceneOption.getValue((byte)35);
                Settings.preferences.setValue(Settings.preferences.sceneOption, 1, 796171718);
                client.activeRegion.getLoadedMap().addObject(ChecksumKey.graphicsContext, adjustedPlane, plane, tileX, tileY, targetId, targetAngle, targetHeight, client.activeRegion.getMapLevel(plane, 1177468844), extra, (byte)0);
                Settings.preferences.setValue(Settings.preferences.sceneOption, savedState, 2122341550);
            }

        }
    }

    /**
     * Same steps as notifyLocation: the margin check, the scene check, the lookup by key, and
     * dispatch by runtime class.
     */
    static final void notifyLocationB(int plane, int type, int tileX, int tileY, KeyframeTable keyframes) {
        if (tileX >= 1 && tileY >= 1 && tileX <= client.activeRegion.getSceneWidth(1452558687) - 2 && tileY <= client.activeRegion.getSceneHeight((byte) -111) - 2) {
            if (client.activeRegion.getScene(-2045526760) == null) {
                return;
            }

            MapEntity object = client.activeRegion.getLoadedMap().findObject(plane, type, tileX, tileY, -988808620);
            if (object != null) {
                if (object instanceof ModelSceneEntity) {
                    ((ModelSceneEntity)object).writeState(keyframes, (short)-10688);
                } else if (object instanceof SceneryEntity) {
                    ((SceneryEntity)object).addToLayerFirst(keyframes, -956343453);
                } else if (object instanceof AnimatedSceneObject) {
                    ((AnimatedSceneObject)object).addRoute(keyframes, -1990592634);
                } else if (object instanceof SceneLocation) {
                    ((SceneLocation)object).enqueueOverlay(keyframes, (byte)-81);
                }
            }

        }
    }

    /**
     * Same steps as placeObject: the margin check, the bridge plane raise, removal, and a guarded
     * add with sceneOption forced to 1 and then restored.
     */
    static final void placeObjectB(int plane, int type, int tileX, int tileY, int targetId, int targetAngle, int targetHeight, int extra) {
        if (tileX >= 1 && tileY >= 1 && tileX <= client.activeRegion.getSceneWidth(2023965377) - 2 && tileY <= client.activeRegion.getSceneHeight((byte) -116) - 2) {
            int adjustedPlane = plane;
            if (plane < 3 && client.activeRegion.getTextureData(401379650).isBridge(tileX, tileY, 1550146108)) {
                adjustedPlane = plane + 1;
            }

            if (client.activeRegion.getScene(-2045526760) == null) {
                return;
            }

            client.activeRegion.getLoadedMap().removeObject(ChecksumKey.graphicsContext, plane, type, tileX, tileY, client.activeRegion.getMapLevel(plane, -376730935), 889538608);
            if (targetId >= 0) {
                int savedState = Settings.preferences.sceneOption.getValue((byte)66);
                Settings.preferences.setValue(Settings.preferences.sceneOption, 1, -1404106881);
                client.activeRegion.getLoadedMap().addObject(ChecksumKey.graphicsContext, adjustedPlane, plane, tileX, tileY, targetId, targetAngle, targetHeight, client.activeRegion.getMapLevel(plane, -400836104), extra, (byte)0);
                Settings.preferences.setValue(Settings.preferences.sceneOption, savedState, 1939460603);
            }

        }
    }

    /**
     * For a removed entry, it waits until the snapshot model is ready, reverts to the snapshot and
     * unlinks; if the model is not ready, the entry stays for a later flush. Otherwise it applies
     * the target once needsUpdate is set, the tile lies within 1..size-2 and the target model is
     * ready. flag picks drawTileMarker for local entries or notifyLocation for pending ones.
     */
    static final void updateObject(ObjectChange obj, boolean flag) {
        if (obj.removed) {
            // The short-circuit skips the readiness check for a negative snapshot id, so such a
            // revert proceeds at once.
            if (972202509 * obj.currentId < 0 || ObjectModels.isReady(client.activeRegion.getDefinitionLoader(2095766300), obj.currentId * 972202509, -208895923 * obj.currentAngle, -871635649)) {
                if (!flag) {
                    // The revert passes the snapshot id, height and angle.
                    SortedPair.drawTileMarker(obj.plane * -361397125, 1182541237 * obj.type, obj.tileY * -1580217823, 600703327 * obj.tileX, obj.currentId * 972202509, 1541101287 * obj.currentHeight, -208895923 * obj.currentAngle, -1, 779841613);
                } else {
                    // A pending revert passes null keyframes, and its coordinates go in
                    // tileY-then-tileX order.
                    notifyLocation(obj.plane * -361397125, 1182541237 * obj.type, -1580217823 * obj.tileY, 600703327 * obj.tileX, null);
                }

                obj.unlink(454706600);
            }
        } else if (obj.needsUpdate && -1580217823 * obj.tileY >= 1 && obj.tileX * 600703327 >= 1 && obj.tileY * -1580217823 <= client.activeRegion.getSceneWidth(1580513677) - 2 && 600703327 * obj.tileX <= client.activeRegion.getSceneHeight((byte) -61) - 2 && (obj.targetId * 742300075 < 0 || ObjectModels.isReady(client.activeRegion.getDefinitionLoader(-1946023617), obj.targetId * 742300075, obj.targetAngle * 695436085, -826355101))) {
            if (!flag) {
                SortedPair.drawTileMarker(-361397125 * obj.plane, obj.type * 1182541237, obj.tileY * -1580217823, obj.tileX * 600703327, 742300075 * obj.targetId, obj.targetHeight * 2021816499, obj.targetAngle * 695436085, -1, 563755552);
            } else {
                notifyLocation(-361397125 * obj.plane, obj.type * 1182541237, obj.tileY * -1580217823, obj.tileX * 600703327, obj.keyframes);
            }

            // Cleared only after the target is applied, so an entry waiting on a model is retried
            // on each flush.
            obj.needsUpdate = false;
            // For a local entry whose snapshot and target ids match and both decode to -1, the
            // entry is dropped without comparing height or angle.
            if (!flag && 972202509 * obj.currentId == obj.targetId * 742300075 && -1 == 972202509 * obj.currentId) {
                obj.unlink(-1442534292);
            } else if (!flag && 972202509 * obj.currentId == obj.targetId * 742300075 && obj.currentHeight * 1541101287 == obj.targetHeight * 2021816499 && 695436085 * obj.targetAngle == obj.currentAngle * -208895923) {
                obj.unlink(-1455926401);
            }

        }
    }

    /**
     * Same steps as placeObject, including the removal before a guarded add and the save and
     * restore of sceneOption.
     */
    static final void placeObjectC(int plane, int type, int tileX, int tileY, int targetId, int targetAngle, int targetHeight, int extra) {
        if (tileX >= 1 && tileY >= 1 && tileX <= client.activeRegion.getSceneWidth(1793581526) - 2 && tileY <= client.activeRegion.getSceneHeight((byte) -112) - 2) {
            int adjustedPlane = plane;
            if (plane < 3 && client.activeRegion.getTextureData(1470370954).isBridge(tileX, tileY, 1550146108)) {
                adjustedPlane = plane + 1;
            }

            if (client.activeRegion.getScene(-2045526760) == null) {
                return;
            }

            client.activeRegion.getLoadedMap().removeObject(ChecksumKey.graphicsContext, plane, type, tileX, tileY, client.activeRegion.getMapLevel(plane, 593238893), 889538608);
            if (targetId >= 0) {
                int savedState = Settings.preferences.sceneOption.getValue((byte)19);
                Settings.preferences.setValue(Settings.preferences.sceneOption, 1, -2088313351);
                client.activeRegion.getLoadedMap().addObject(ChecksumKey.graphicsContext, adjustedPlane, plane, tileX, tileY, targetId, targetAngle, targetHeight, client.activeRegion.getMapLevel(plane, 410658669), extra, (byte)0);
                Settings.preferences.setValue(Settings.preferences.sceneOption, savedState, 527120170);
            }

        }
    }

    /**
     * Same steps as notifyLocation: margin check, scene check, lookup, and dispatch to the first
     * matching class.
     */
    static final void notifyLocationC(int plane, int type, int tileX, int tileY, KeyframeTable keyframes) {
        if (tileX >= 1 && tileY >= 1 && tileX <= client.activeRegion.getSceneWidth(2028177043) - 2 && tileY <= client.activeRegion.getSceneHeight((byte) -70) - 2) {
            if (client.activeRegion.getScene(-2045526760) == null) {
                return;
            }

            MapEntity object = client.activeRegion.getLoadedMap().findObject(plane, type, tileX, tileY, -1166800262);
            if (object != null) {
                if (object instanceof ModelSceneEntity) {
                    ((ModelSceneEntity)object).writeState(keyframes, (short)-17192);
                } else if (object instanceof SceneryEntity) {
                    ((SceneryEntity)object).addToLayerFirst(keyframes, -956343453);
                } else if (object instanceof AnimatedSceneObject) {
                    ((AnimatedSceneObject)object).addRoute(keyframes, -1998632541);
                } else if (object instanceof SceneLocation) {
                    ((SceneLocation)object).enqueueOverlay(keyframes, (byte)7);
                }
            }

        }
    }

    /**
     * Same steps as notifyLocation; an unmatched class or missing object leaves the keyframes
     * unused.
     */
    static final void notifyLocationD(int plane, int type, int tileX, int tileY, KeyframeTable keyframes) {
        if (tileX >= 1 && tileY >= 1 && tileX <= client.activeRegion.getSceneWidth(1649474848) - 2 && tileY <= client.activeRegion.getSceneHeight((byte) -70) - 2) {
            if (client.activeRegion.getScene(-2045526760) == null) {
                return;
            }

            MapEntity object = client.activeRegion.getLoadedMap().findObject(plane, type, tileX, tileY, -1810516958);
            if (object != null) {
                if (object instanceof ModelSceneEntity) {
                    ((ModelSceneEntity)object).writeState(keyframes, (short)-1358);
                } else if (object instanceof SceneryEntity) {
                    ((SceneryEntity)object).addToLayerFirst(keyframes, -956343453);
                } else if (object instanceof AnimatedSceneObject) {
                    ((AnimatedSceneObject)object).addRoute(keyframes, -1432012256);
                } else if (object instanceof SceneLocation) {
                    ((SceneLocation)object).enqueueOverlay(keyframes, (byte)16);
                }
            }

        }
    }
}
