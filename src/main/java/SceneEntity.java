/**
 * Holds the state shared by entities placed in a scene: the scene itself, the plane, the flag and
 * the path-node array. It also declares the queries and commands that each concrete entity
 * supplies. The concrete helpers read the scene's packed tile table to list the locations on a
 * tile, refill pathNodes with fresh nodes under several names, and copy a model's bounds into a
 * new or existing CircularRegion. One static helper reads arguments from a script state's stacks
 * and queues a single outgoing packet built from them.
 */
public abstract class SceneEntity extends SceneNode {

    /**
     * Every tile and mask lookup goes through this scene. The constructor sets it, and nothing in
     * this class reassigns it.
     */
    public Scene scene;
    SceneEntity linkedEntity;
    /**
     * Selects the first dimension of scene.packedTileLocations in the location helpers below.
     */
    public byte plane;
    public byte flag;
    int pathIndex;

    /**
     * Each allocate method replaces this array outright, so nodes from an earlier array are no
     * longer reachable through it.
     */
    public PathNode[] pathNodes;

    /**
     * Set while the locations cached for the entity's tiles are stale; the location getters of the
     * subclasses rebuild their cache on the next call and clear it. A new entity starts stale.
     */
    boolean locationsDirty = true;

    /**
     * Fills every slot with a fresh PathNode, so no element is null. A count of 0 gives an empty
     * array, and a negative count throws NegativeArraySizeException.
     */
    void allocatePathNodes(int count) {
        pathNodes = new PathNode[count];
        for (int i = 0; i < pathNodes.length; i++) {
            pathNodes[i] = new PathNode();
        }
    }

    abstract boolean canMoveTo(GraphicsContext context, int x, int y, int z);

    /**
     * Defaults to no extra cost for every direction; getSpeed below likewise defaults to 0.
     */
    int getExtraCost(int dir) {
        return 0;
    }

    abstract boolean hasPendingMove();

    abstract boolean canStep(byte dir);

    abstract void addLinkedEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag);

    abstract void removeLinkedEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag);

    abstract void setHeading(int heading);

    abstract PooledEntry createMoveRequest(GraphicsContext context, byte mode);

    abstract int fillLocationsAtEntity(SceneEntity[] locations);

    public abstract CircularRegion getModel(GraphicsContext context, int level);

    abstract int fillLocationsAt(SceneEntity[] locations, int index);

    abstract void setAnimation(GraphicsContext context, int animation);

    abstract boolean isWalkable(short flags);

    public abstract int getSize(byte mode);

    // The tile's packed long holds up to four 16-bit ids (1-based); a zero id ends the list.
    int collectLocations(int x, int y, SceneEntity[] locations, short flags) {
        // The plane and coordinates must lie within the table's bounds. Each id found is then
        // reduced by one to index scene.tileEntries.
        long packed = scene.packedTileLocations[plane][x][y];
        int count = 0;
        for (long shift = 0; shift <= 48; shift += 16) {
            int id = (int) (packed >> (int) shift & 0xFFFF);
            if (id <= 0) {
                break;
            }
            // For packed 0x0000000000050003, the loop reads id 3, then id 5, then a zero that
            // stops it. Slots 0 and 1 get the locations of tileEntries[2] and tileEntries[4], and
            // the method returns 2.
            locations[count++] = scene.tileEntries[id - 1].location;
        }
        // Clears the slots from count up to 3 so no entry from an earlier call remains. The array
        // must hold at least four elements even for an empty tile, which returns 0.
        for (int i = count; i < 4; i++) {
            locations[i] = null;
        }
        return count;
    }

    /**
     * Negates getSize called with a fixed mode byte. getReverseSize and getFlippedSize do the same
     * with other bytes, so all three follow whatever the subclass's getSize does with its mode.
     */
    public int getInverseSize(int level) {
        return -getSize((byte) -40);
    }

    abstract void resetState();

    /**
     * Same allocation as allocatePathNodes: a new array of count fresh nodes.
     */
    void allocateWaypoints(int count, int level) {
        pathNodes = new PathNode[count];
        for (int i = 0; i < pathNodes.length; i++) {
            pathNodes[i] = new PathNode();
        }
    }

    /**
     * Same as allocateWaypoints: the location entities call the allocation of their picking
     * boxes by these names.
     */
    void updateState(int count, int level) {
        allocateWaypoints(count, level);
    }

    /**
     * Also delegates to allocateWaypoints, like updateState and setUpdateMode.
     */
    void setRenderFlags(int count, int level) {
        allocateWaypoints(count, level);
    }

    void setUpdateMode(int count, int level) {
        allocateWaypoints(count, level);
    }

    abstract boolean isIdle();

    abstract boolean isAnimating();

    abstract boolean hasTarget();

    abstract void advance(GraphicsContext context);

    abstract boolean isReachable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract CircularRegion getModelAt(GraphicsContext context);

    public int getReverseSize() {
        return -getSize((byte) 33);
    }

    public int getFlippedSize() {
        return -getSize((byte) -78);
    }

    abstract PooledEntry getMoveRequest(GraphicsContext context);

    /**
     * Same allocation as allocatePathNodes, as are allocateRoute, allocateQueue and allocateBuffer
     * below.
     */
    void allocateSteps(int count) {
        pathNodes = new PathNode[count];
        for (int i = 0; i < pathNodes.length; i++) {
            pathNodes[i] = new PathNode();
        }
    }

    abstract void clearTarget(GraphicsContext context);

    abstract void cancelMove(GraphicsContext context);

    abstract boolean isBusy(byte mode);

    abstract void attachEntity(GraphicsContext context, SceneEntity entity, int x, int y, int z, boolean flag, int extra);

    abstract int fillLocations(SceneEntity[] locations);

    abstract boolean isDead();

    abstract boolean isFrozen();

    abstract boolean canReachTarget(GraphicsContext context, int range);

    abstract void stop();

    abstract void pause();

    abstract boolean isInteracting();

    abstract void interact(GraphicsContext context);

    int getSpeed() {
        return 0;
    }

    void allocateRoute(int count) {
        pathNodes = new PathNode[count];
        for (int i = 0; i < pathNodes.length; i++) {
            pathNodes[i] = new PathNode();
        }
    }

    /**
     * A null model leaves the region untouched. Otherwise the region, which must then be non-null,
     * takes the given x, y and z plus the model's seven bound values in the order shown.
     * renderModelAt, renderModel and submitModel do exactly the same.
     */
    static void drawModelAt(CircularRegion region, int x, int y, int z, Model model) {
        if (model != null) {
            region.setBounds(x, y, z,
                             model.N(), model.RA(), model.ya(),
                             model.YA(), model.o(), model.AA(),
                             model.ha());
        }
    }

    abstract int collectNearbyLocations(SceneEntity[] locations);

    abstract boolean canAttackFrom(GraphicsContext context);

    abstract boolean canInteractFrom(GraphicsContext context);

    static void renderModelAt(CircularRegion region, int x, int y, int z, Model model) {
        if (model != null) {
            region.setBounds(x, y, z,
                             model.N(), model.RA(), model.ya(),
                             model.YA(), model.o(), model.AA(),
                             model.ha());
        }
    }

    /**
     * Same scan as collectLocations, with the same four-slot rule and return count;
     * gatherRegionLocations below is identical.
     */
    int collectRegionLocations(int x, int y, SceneEntity[] locations) {
        long packed = scene.packedTileLocations[plane][x][y];
        int count = 0;
        for (long shift = 0; shift <= 48; shift += 16) {
            int id = (int) (packed >> (int) shift & 0xFFFF);
            if (id <= 0) {
                break;
            }
            locations[count++] = scene.tileEntries[id - 1].location;
        }
        for (int i = count; i < 4; i++) {
            locations[i] = null;
        }
        return count;
    }

    int gatherRegionLocations(int x, int y, SceneEntity[] locations) {
        long packed = scene.packedTileLocations[plane][x][y];
        int count = 0;
        for (long shift = 0; shift <= 48; shift += 16) {
            int id = (int) (packed >> (int) shift & 0xFFFF);
            if (id <= 0) {
                break;
            }
            locations[count++] = scene.tileEntries[id - 1].location;
        }
        for (int i = count; i < 4; i++) {
            locations[i] = null;
        }
        return count;
    }

    /**
     * Returns null instead of a region for a null model, so callers must check the result before
     * using it. Otherwise it builds a new region from the position and the model's bounds, in the
     * same order setBounds takes them. buildModelInstance, makeModelInstance and newModelInstance
     * match it.
     */
    static CircularRegion createModelInstance(int x, int y, int z, Model model) {
        if (model == null) {
            return null;
        }
        CircularRegion region = new CircularRegion(x, y, z,
                model.N(), model.RA(), model.ya(),
                model.YA(), model.o(), model.AA(),
                model.ha());
        return region;
    }

    static CircularRegion buildModelInstance(int x, int y, int z, Model model) {
        if (model == null) {
            return null;
        }
        CircularRegion region = new CircularRegion(x, y, z,
                model.N(), model.RA(), model.ya(),
                model.YA(), model.o(), model.AA(),
                model.ha());
        return region;
    }

    static CircularRegion makeModelInstance(int x, int y, int z, Model model) {
        if (model == null) {
            return null;
        }
        CircularRegion region = new CircularRegion(x, y, z,
                model.N(), model.RA(), model.ya(),
                model.YA(), model.o(), model.AA(),
                model.ha());
        return region;
    }

    static CircularRegion newModelInstance(int x, int y, int z, Model model) {
        if (model == null) {
            return null;
        }
        CircularRegion region = new CircularRegion(x, y, z,
                model.N(), model.RA(), model.ya(),
                model.YA(), model.o(), model.AA(),
                model.ha());
        return region;
    }

    static void renderModel(CircularRegion region, int x, int y, int z, Model model) {
        if (model != null) {
            region.setBounds(x, y, z,
                             model.N(), model.RA(), model.ya(),
                             model.YA(), model.o(), model.AA(),
                             model.ha());
        }
    }

    abstract boolean isPassable();

    static void submitModel(CircularRegion region, int x, int y, int z, Model model) {
        if (model != null) {
            region.setBounds(x, y, z,
                             model.N(), model.RA(), model.ya(),
                             model.YA(), model.o(), model.AA(),
                             model.ha());
        }
    }

    /**
     * Only the scene is set here. Plane, flag and position are left for subclasses, as
     * FixedSceneEntity's constructor does.
     */
    SceneEntity(Scene scene) {
        this.scene = scene;
    }

    abstract boolean isPathBlocked();

    void allocateQueue(int count) {
        pathNodes = new PathNode[count];
        for (int i = 0; i < pathNodes.length; i++) {
            pathNodes[i] = new PathNode();
        }
    }

    abstract boolean isAirborne(byte mode);

    abstract boolean isLocationFree(GraphicsContext context, int x, int y);

    void allocateBuffer(int count) {
        pathNodes = new PathNode[count];
        for (int i = 0; i < pathNodes.length; i++) {
            pathNodes[i] = new PathNode();
        }
    }

    // Pops two strings and two ints from the script stacks and sends them in one packet.
    static final void sendMessagePacket(ScriptState state, byte unused) {
        // Both stack pointers move down before any read, and each pair is read from the new top.
        // The name is at that index with the message one above it, and the two ints follow the
        // same pattern.
        state.objectStackSize -= -93697366;
        String name = (String) state.objectStack[639741949 * state.objectStackSize];
        String message = (String) state.objectStack[state.objectStackSize * 639741949 + 1];
        state.stackPointer -= 196624946;
        int type = state.intStack[state.stackPointer * -937710807];
        int value = state.intStack[1 + state.stackPointer * -937710807];
        // A null message is sent as an empty string. A message longer than 80 characters keeps
        // only its first 80, so a 100-character message goes out cut to 80.
        if (message == null) {
            message = "";
        }
        if (message.length() > 80) {
            message = message.substring(0, 80);
        }
        // The packet is built with this context's cipher and later queued on the same context.
        PacketContext packetContext = ConnectionManager.getGameContext(883808512);
        OutgoingPacket packet = WorldRenderer.createOutgoingPacket(
                OutgoingOpcode.SEND_MESSAGE,
                packetContext.cipher,
                (byte) 1);
        // The leading size byte is 2, for the two single-byte ints, plus the slot count of each
        // string. It precedes the fields, which follow in the order name, type, value, message.
        packet.buffer.writeByte(2 + LoginKeys.getStringSlotCount(name, 694260636)
                        + LoginKeys.getStringSlotCount(message, -1098807710),
                -765864773);
        packet.buffer.putString(name, (byte) 49);
        // The type is sent one lower than the script gave it, so a type of 3 goes out as 2.
        packet.buffer.writeByte(type - 1, -765864773);
        packet.buffer.writeByte(value, -765864773);
        packet.buffer.putString(message, (byte) 67);
        packetContext.enqueueBuffered(packet, (byte) 0);
    }
}
