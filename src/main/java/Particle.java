/*
 * Simulates one pooled particle from creation to removal. The constructor or an init method stores
 * its start state in 12-bit fixed point and registers the particle in its emitter's spawn pool
 * ring and particle queue. An update method ages it, ramps colour, alpha, speed, targetX and
 * facing from the emitter's definition, applies light and pull effects to its velocity or
 * position, then moves it. A checkCollision method turns the position into tile and level indices
 * and either removes the particle or adds it to the pool output's particles. Removal clears the
 * pool slot, stores the particle in ArrowSprite.particlePool and unlinks it.
 */
import java.util.Iterator;

/**
 * Builds on CacheEntry. The remove methods call its unlink and, through unlinkTyped, unlinkDual.
 * addToScene and addToScene2 append the particle to the emitter's particleQueue as a node.
 */
public class Particle extends CacheEntry {

    /**
     * The fixed-point x position (12 fractional bits), as the particle renderers read it.
     */
    int height;

    /**
     * The fixed-point y position (12 fractional bits).
     */
    int targetY;

    /**
     * The fixed-point z position (12 fractional bits).
     */
    int tileX;

    /**
     * The colour: the high byte of each 16-bit channel, alpha in the top byte.
     */
    int width;

    /**
     * The size, handed to the renderers as the vertex flags.
     */
    int tileY;

    /**
     * The texture or colour value handed to the renderers with the position.
     */
    int targetX;

    /**
     * The facing, 14 bits.
     */
    short rotation;

    /**
     * Whether the particle is removed when it enters an object's region.
     */
    boolean collides;

    /**
     * The draw mode of the emitter's definition.
     */
    int renderMode;
    
    /**
     * Lifetime as set at init, after the short cast. update uses initialLife - lifeRemaining as
     * the age in ticks and compares it with the definition's limits to decide whether the colour,
     * alpha, speed and targetX ramps still run. For example, a lifetime of 100 with 70 left is age
     * 30.
     */
    short initialLife;
    
    /**
     * Velocity x, stored as a short. update widens it to double and adds light pushes. If any
     * component then leaves ±32767, it halves all three and doubles speed before storing them
     * back, so the direction is kept while the excess magnitude moves into speed.
     */
    short velocityX;
    
    /**
     * Low bytes of the four 16-bit channels, laid out like width: alpha in the top byte, then red,
     * green and blue. width carries the high bytes, so a channel's full value is (width byte << 8)
     * + colourExtra byte.
     */
    int colourExtra;
    
    /**
     * Ticks left to live. The ticks argument is taken off at the start of each update, and at zero
     * or below the particle is removed before anything else changes.
     */
    short lifeRemaining;
    
    /**
     * The particle's slot in emitter.spawnPool.particles, written when the particle is added to
     * the scene. The remove methods null the slot this field names.
     */
    short index;
    
    /**
     * Scale factor for the velocity when moving: each tick adds velocity * (speed << 2) >> 23 to
     * the fixed-point position. The definition's speed ramp and the pull modes change it, and it
     * doubles each time the velocity is halved.
     */
    int speed;
    
    /**
     * Source of the spawn pool, the definition read on every update and check, the key whose
     * coordinates the pull modes measure from, and the particleQueue. It must be set before
     * addToScene2 runs, since that method reads it.
     */
    ParticleEmitter emitter;
    
    /**
     * Velocity y, handled and rescaled together with velocityX.
     */
    short velocityY;
    
    /**
     * Velocity z, handled and rescaled together with velocityX.
     */
    short velocityZ;
    
    /**
     * Added to rotation on each update, multiplied by ticks, with the sum wrapped to 14 bits. A
     * value of zero skips the step.
     */
    short rotationSpeed;

    /**
     * The alpha as the renderers take it per particle: the high byte, the same as the top byte of
     * width, kept in step wherever that byte changes.
     */
    byte alpha;
    
    /**
     * Resets this particle to a fresh start state and registers it in its emitter's pool. The body
     * is the same as the constructor's and init2 to init5.
     */
    void init(ParticleEmitter particleEmitter, int startX, int startY, int startZ, int velX, int velY, int velZ, int startSpeed, int lifetime, int colour, int startTargetX, int startRotation, int startRotationSpeed, int startTileY, boolean unused, boolean collide) {
        emitter = particleEmitter;
        // Whole units become 12-bit fixed point here. For example, startX 100 gives 409600, and
        // update and the checks shift right by 12 to get 100 back.
        height = startX << 12;
        targetY = startY << 12;
        tileX = startZ << 12;
        width = colour;
        // The >>> keeps the top byte unsigned before the byte cast, so alpha matches width's top
        // byte from the start. For example, a colour of 0x80FF0000 gives 0x80.
        alpha = (byte) (colour >>> 24);
        lifeRemaining = (short) lifetime;
        // initialLife copies the already-cut short rather than lifetime, so the two fields agree
        // and the age in update starts at zero.
        initialLife = lifeRemaining;
        targetX = startTargetX;
        rotation = (short) startRotation;
        rotationSpeed = (short) startRotationSpeed;
        tileY = startTileY;
        collides = collide;
        velocityX = (short) velX;
        velocityY = (short) velY;
        velocityZ = (short) velZ;
        speed = startSpeed;
        // The definition's mode is kept on the particle. update reads the same value from the
        // definition to choose pull mode 1 or 2.
        renderMode = emitter.definition.minimapFunction * -403266309;
        // Registration comes last because addToScene2 reads emitter and may remove whichever
        // particle held the next pool slot.
        addToScene2();
    }
    
    /**
     * Per-tick placement check. It removes the particle when it is off the grid, outside the
     * ambient limits, past the level limits or inside an object's region. Otherwise it makes sure
     * spots exist at its tile and adds it to the pool output's particles.
     */
    void checkCollision(Scene scene, GraphicsContext graphics, long time) {
        // In Java, + binds tighter than >>, so the shift count is 12 plus the scene's tile shift.
        // This drops the fixed-point bits and the within-tile bits in one step. With a tile shift
        // of 7, a whole x of 1000 gives tile 7.
        int localX = height >> 12 + scene.tileShift * 1261520001;
        int localZ = tileX >> 12 + scene.tileShift * 1261520001;
        // For y, only the fixed-point bits are dropped, because y is compared with level heights
        // rather than used as an index.
        int particleY = targetY >> 12;
        // A tile outside the scene would index sceneSpots and the height grids out of bounds, so
        // this test must stay ahead of every array access below. y is also held within ±262144.
        if (particleY > 262144 || particleY < -262144 || localX < 0 || localX >= scene.sizeX * -648719443 || localZ < 0 || localZ >= scene.sizeY * 1301377571) {
            remove2();
            return;
        }
        SpawnPool spawnPool = emitter.spawnPool;
        ObjectDefinition3 objectDefinition = emitter.definition;
        TerrainGrid[] terrainGrids = scene.tileHeightGrid;
        // The start level is the pool's level. If a spot already exists at this tile on that
        // level, its plane takes over.
        int currentLevel = spawnPool.level;
        SceneSpot sceneSpot = scene.sceneSpots[spawnPool.level][localX][localZ];
        if (sceneSpot != null)
            currentLevel = sceneSpot.plane;
        int groundHeight = terrainGrids[currentLevel].getHeight(localX, localZ, (byte) 3);
        int floorHeight;
        // Below the top level, floorHeight is the next level's height. On the top level it is the
        // ground height less 8 << tileShift; with a shift of 7, that is 1024 less.
        if (currentLevel < scene.planeCount * -716645769 - 1)
            floorHeight = terrainGrids[currentLevel + 1].getHeight(localX, localZ, (byte) 3);
        else
            floorHeight = groundHeight - (8 << scene.tileShift * 1261520001);
        // These four limits apply only to animated definitions. For each of the two fields, -1
        // means use the current level's own heights, and a value of 0 or more names a level in
        // tileHeightGrid.
        if (objectDefinition.animated) {
            // Upper limit on particleY: with -1 it is the current level's ground height; otherwise
            // it is the named level's height.
            if (objectDefinition.ambientOffsetX * 72772145 == -1 && particleY > groundHeight) {
                remove2();
                return;
            }
            if (objectDefinition.ambientOffsetX * 72772145 >= 0 && particleY > terrainGrids[objectDefinition.ambientOffsetX * 72772145].getHeight(localX, localZ, (byte) 3)) {
                remove2();
                return;
            }
            // Lower limit on particleY: with -1 it is floorHeight; otherwise it is the height of
            // the level one above the named one, which is why 1 is added to the index.
            if (objectDefinition.ambientOffsetY * 497503513 == -1 && particleY < floorHeight) {
                remove2();
                return;
            }
            if (objectDefinition.ambientOffsetY * 497503513 >= 0 && particleY < terrainGrids[objectDefinition.ambientOffsetY * 497503513 + 1].getHeight(localX, localZ, (byte) 3)) {
                remove2();
                return;
            }
        }
        // Walks down from the top level while particleY is greater than that level's height, so it
        // stops at the highest level whose height is at least particleY, or at 0. With heights 0,
        // -240, -480 and -720 for levels 0 to 3 and particleY -300, it stops at level 1.
        int topLevel;
        for (topLevel = scene.planeCount * -716645769 - 1; topLevel > 0 && particleY > terrainGrids[topLevel].getHeight(localX, localZ, (byte) 3); --topLevel) {
            /* empty */
        }
        // With depthFlag set, the particle is dropped when particleY is greater than even level
        // 0's height.
        if (objectDefinition.depthFlag && topLevel == 0 && particleY > terrainGrids[0].getHeight(localX, localZ, (byte) 3)) {
            remove2();
        } else if (topLevel == scene.planeCount * -716645769 - 1 && terrainGrids[topLevel].getHeight(localX, localZ, (byte) 3) - particleY > 8 << scene.tileShift * 1261520001) {
            remove2();
        } else {
            SceneSpot entry = scene.sceneSpots[topLevel][localX][localZ];
            // A missing spot at the found level is created together with every missing spot
            // beneath it. Either way, entry is non-null after this block unless the particle was
            // removed.
            if (entry == null) {
                // Level 0 is created when it is the target level or when it is absent, so it
                // exists before its next link is read just below.
                if (topLevel == 0 || scene.sceneSpots[0][localX][localZ] == null)
                    entry = scene.sceneSpots[0][localX][localZ] = new SceneSpot(0);
                // lower records whether level 0's spot already links on to another spot. It
                // decides whether new spots get a raised plane and whether level 3 is refused.
                boolean lower = scene.sceneSpots[0][localX][localZ].next != null;
                // When level 0 is already linked on, a particle at level 3 is removed instead of
                // being given new spots.
                if (topLevel == 3 && lower) {
                    remove2();
                    return;
                }
                // Fills levels 1 up to the target in ascending order. The last spot made is the
                // target level's, which therefore ends up in entry.
                for (int lvl = 1; lvl <= topLevel; lvl++) {
                    if (scene.sceneSpots[lvl][localX][localZ] == null) {
                        entry = scene.sceneSpots[lvl][localX][localZ] = new SceneSpot(lvl);
                        // Each new spot's plane is raised by one when level 0 was already linked
                        // on.
                        if (lower)
                            entry.plane++;
                    }
                }
            }
            // Regions are tested in a fixed order: wall, second wall, floor decoration, then each node in
            // the list. A null region is skipped, and the first region containing the point
            // removes the particle and returns.
            if (objectDefinition.affectsMap) {
                // These are whole units, not tile indices, because only the 12 fixed-point bits
                // are shifted off. isInside gets the same units for x, y and z.
                int pointX = height >> 12;
                int pointZ = tileX >> 12;
                if (entry.wall != null) {
                    // getModel may return null, in which case that object is passed over and the
                    // next one is tested.
                    CircularRegion circularRegion = entry.wall.getModel(graphics, 1579514048);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                }
                if (entry.secondaryWall != null) {
                    CircularRegion circularRegion = entry.secondaryWall.getModel(graphics, 590371517);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                }
                if (entry.floorDecoration != null) {
                    CircularRegion circularRegion = entry.floorDecoration.getModel(graphics, 911024096);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                }
                // Walks the spot's node chain through next until it reaches null, testing each
                // node's entity with the same point.
                EntityNodePool entityNodePool = entry.entityPool;
                while (entityNodePool != null) {
                    CircularRegion circularRegion = entityNodePool.entity.getModel(graphics, 1186537407);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                    entityNodePool = entityNodePool.next;
                }
            }
            // Reached only when nothing above removed the particle, including when affectsMap is
            // off.
            spawnPool.output.particles.add(this, -65582596);
        }
    }
    
    /**
     * Same placement check as checkCollision: off-grid, ambient-limit, level-limit and
     * object-region removals, otherwise spot creation and adding to the output's particles.
     */
    void checkCollision2(Scene scene, GraphicsContext graphics, long time) {
        // Same conversion as in checkCollision: the shift count is 12 fixed-point bits plus the
        // scene's tile shift, giving a tile index.
        int localX = height >> 12 + scene.tileShift * 1261520001;
        int localZ = tileX >> 12 + scene.tileShift * 1261520001;
        int particleY = targetY >> 12;
        if (particleY > 262144 || particleY < -262144 || localX < 0 || localX >= scene.sizeX * -648719443 || localZ < 0 || localZ >= scene.sizeY * 1301377571) {
            remove2();
            return;
        }
        SpawnPool spawnPool = emitter.spawnPool;
        ObjectDefinition3 objectDefinition = emitter.definition;
        TerrainGrid[] terrainGrids = scene.tileHeightGrid;
        // The pool's level, replaced by the plane of any spot found at this tile on that level.
        int level = spawnPool.level;
        SceneSpot sceneSpot = scene.sceneSpots[spawnPool.level][localX][localZ];
        if (sceneSpot != null)
            level = sceneSpot.plane;
        int groundHeight = terrainGrids[level].getHeight(localX, localZ, (byte) 3);
        int floorHeight;
        if (level < scene.planeCount * -716645769 - 1)
            floorHeight = terrainGrids[level + 1].getHeight(localX, localZ, (byte) 3);
        else
            floorHeight = groundHeight - (8 << scene.tileShift * 1261520001);
        if (objectDefinition.animated) {
            if (objectDefinition.ambientOffsetX * 72772145 == -1 && particleY > groundHeight) {
                remove2();
                return;
            }
            if (objectDefinition.ambientOffsetX * 72772145 >= 0 && particleY > terrainGrids[objectDefinition.ambientOffsetX * 72772145].getHeight(localX, localZ, (byte) 3)) {
                remove2();
                return;
            }
            if (objectDefinition.ambientOffsetY * 497503513 == -1 && particleY < floorHeight) {
                remove2();
                return;
            }
            if (objectDefinition.ambientOffsetY * 497503513 >= 0 && particleY < terrainGrids[objectDefinition.ambientOffsetY * 497503513 + 1].getHeight(localX, localZ, (byte) 3)) {
                remove2();
                return;
            }
        }
        // Same downward walk as in checkCollision, from the top level to the first level whose
        // height is not below particleY, or level 0.
        int outterLevel;
        for (outterLevel = scene.planeCount * -716645769 - 1; outterLevel > 0 && particleY > terrainGrids[outterLevel].getHeight(localX, localZ, (byte) 3); --outterLevel) {
            /* empty */
        }
        // The depthFlag removal at level 0 and the top-level gap removal both happen before any
        // spot is created, so removed particles leave no new spots behind.
        if (objectDefinition.depthFlag && outterLevel == 0 && particleY > terrainGrids[0].getHeight(localX, localZ, (byte) 3))
            remove2();
        else if (outterLevel == scene.planeCount * -716645769 - 1 && terrainGrids[outterLevel].getHeight(localX, localZ, (byte) 3) - particleY > 8 << scene.tileShift * 1261520001)
            remove2();
        else {
            SceneSpot entry = scene.sceneSpots[outterLevel][localX][localZ];
            if (entry == null) {
                // Spot creation follows checkCollision: level 0 first, then levels 1 up to the
                // target, with planes raised when level 0 already links on.
                if (outterLevel == 0 || scene.sceneSpots[0][localX][localZ] == null)
                    entry = scene.sceneSpots[0][localX][localZ] = new SceneSpot(0);
                boolean lower = scene.sceneSpots[0][localX][localZ].next != null;
                if (outterLevel == 3 && lower) {
                    remove2();
                    return;
                }
                for (int lvl = 1; lvl <= outterLevel; lvl++) {
                    if (scene.sceneSpots[lvl][localX][localZ] == null) {
                        entry = scene.sceneSpots[lvl][localX][localZ] = new SceneSpot(lvl);
                        if (lower)
                            entry.plane++;
                    }
                }
            }
            // Fixed test order: wall, second wall, floor decoration, then nodes. The first hit removes
            // the particle and returns.
            if (objectDefinition.affectsMap) {
                // Whole-unit coordinates for the region tests, not tile indices.
                int pointX = height >> 12;
                int pointZ = tileX >> 12;
                if (entry.wall != null) {
                    CircularRegion circularRegion = entry.wall.getModel(graphics, 948092597);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                }
                if (entry.secondaryWall != null) {
                    CircularRegion circularRegion = entry.secondaryWall.getModel(graphics, 1442175740);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                }
                if (entry.floorDecoration != null) {
                    CircularRegion circularRegion = entry.floorDecoration.getModel(graphics, 898697134);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                }
                // Every node in the chain is tested in order, and the first one whose region holds
                // the point ends the method.
                EntityNodePool nodes = entry.entityPool;
                while (nodes != null) {
                    CircularRegion circularRegion = nodes.entity.getModel(graphics, 1372447417);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                    nodes = nodes.next;
                }
            }
            // Reached only when the particle passed every test above; it is then handed to the
            // pool output.
            spawnPool.output.particles.add(this, -417563795);
        }
    }
    
    /**
     * Advances the particle by the given number of ticks. The order matters. It first ages the
     * particle and may remove it. It then ramps colour and alpha, speed, targetX and facing,
     * applies the emitter pull to speed, and gathers light and named-light pushes. Next it
     * rescales the velocity if that changed, and only then moves the position by the stored
     * velocity. Pushes whose light has a non-zero hasShadow value move the position directly
     * instead.
     */
    void update(long time, int ticks) {
        // The compound assignment narrows back to short. For example, 5 left with ticks 7 gives
        // -2, and the particle is removed.
        lifeRemaining -= ticks;
        if (lifeRemaining <= 0) {
            remove2();
            return;
        }
        // Whole-unit position, read once before any light moves the fixed-point fields, so every
        // distance in this call is measured from the start-of-call point.
        int posX = height >> 12;
        int posY = targetY >> 12;
        int posZ = tileX >> 12;
        SpawnPool spawnPool = emitter.spawnPool;
        ObjectDefinition3 objectDefinition = emitter.definition;
        // Colour and alpha ramps run only when the definition's lightColour value is non-zero,
        // each while the age stays within its own limit.
        if (objectDefinition.lightColour * 1321391853 != 0) {
            // each channel is kept as a 16-bit value split between width (high byte) and colourExtra (low byte)
            if (initialLife - lifeRemaining <= objectDefinition.lightDivisor * -1048407289) {
                // Example: red high byte 0x80 in width and low byte 0x40 in colourExtra give
                // 0x8040, which is 32832. A delta of 300 over 2 ticks makes 33432, or 0x8298,
                // which is stored back as 0x82 and 0x98.
                int red = (width >> 8 & 0xff00) + (colourExtra >> 16 & 0xff) + objectDefinition.redDelta * 1598911353 * ticks;
                int green = (width & 0xff00) + (colourExtra >> 8 & 0xff) + objectDefinition.greenDelta * 1561040653 * ticks;
                int blue = (width << 8 & 0xff00) + (colourExtra & 0xff) + objectDefinition.blueDelta * 941533289 * ticks;
                // Each channel is clamped to 0..65535 so its high byte stays within its own byte
                // of width and cannot spill into the neighbouring channel.
                if (red < 0)
                    red = 0;
                else if (red > 65535)
                    red = 65535;
                if (green < 0)
                    green = 0;
                else if (green > 65535)
                    green = 65535;
                if (blue < 0)
                    blue = 0;
                else if (blue > 65535)
                    blue = 65535;
                // Clearing only the low 24 bits keeps alpha in width's top byte; colourExtra is
                // treated the same way below.
                width &= ~0xffffff;
                width |= (red & 0xff00) << 8 | (green & 0xff00) | (blue & 0xff00) >> 8;
                colourExtra &= ~0xffffff;
                colourExtra |= (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
            }
            // Alpha has its own age limit, separate from the colour limit.
            if (initialLife - lifeRemaining <= objectDefinition.heightDivisor * -1245281765) {
                // The & 0xff00 mask drops the sign bits that >> 16 carries in when width's top
                // byte is 0x80 or more.
                int alpha = (width >> 16 & 0xff00) + (colourExtra >> 24 & 0xff) + objectDefinition.alphaShift * -1886626883 * ticks;
                if (alpha < 0)
                    alpha = 0;
                else if (alpha > 65535)
                    alpha = 65535;
                width &= 0xffffff;
                width |= (alpha & 0xff00) << 16;
                // The byte field takes the high byte of the clamped 16-bit alpha; for example,
                // 0x8298 stores 0x82.
                this.alpha = (byte) (alpha >> 8);
                colourExtra &= 0xffffff;
                colourExtra |= (alpha & 0xff) << 24;
            }
        }
        // While the particle is young enough, speed grows by the definition's step times ticks,
        // unless the definition's centreOffsetX value is -1.
        if (objectDefinition.centreOffsetX * -216994217 != -1 && initialLife - lifeRemaining <= objectDefinition.shadowDivisor * -1332948273)
            speed += objectDefinition.shadowShiftX * 1903915089 * ticks;
        // The same kind of ramp for targetX, switched off by a maxHeightOffset value of -1 and
        // limited by its own age limit.
        if (objectDefinition.maxHeightOffset * 301804465 != -1 && initialLife - lifeRemaining <= objectDefinition.widthDivisor * 654928779)
            targetX += objectDefinition.heightShift * -1306959663 * ticks;
        // + binds before &, so the whole sum wraps to 14 bits. For example, 16000 plus 500 for one
        // tick is 16500, which masks to 116.
        if (rotationSpeed != 0)
            rotation = (short) (rotation + rotationSpeed * ticks & 0x3fff);
        // Velocity is rebuilt in double so that light pushes can pile up past short range before
        // the rescale near the end.
        double newVelX = velocityX;
        double newVelY = velocityY;
        double newVelZ = velocityZ;
        boolean velocityChanged = false;
        // Mode 1 takes speed * shift >> 18 off speed, where shift is the definition's factor times
        // distance / 4 times ticks. With a factor of 16, a distance of 400 and 1 tick, shift is
        // 1600, and speed 1000 loses 1600000 >> 18, which is 6.
        if (objectDefinition.minimapFunction * -403266309 == 1) {
            int deltaX = posX - emitter.currentKey.plane * -764825683;
            int deltaY = posY - emitter.currentKey.regionY * -1387268289;
            int deltaZ = posZ - emitter.currentKey.variant * 1583645289;
            int distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) >> 2;
            long shift = objectDefinition.minimapIconOffset * -112804415 * distance * ticks;
            speed = (int) (speed - (speed * shift >> 18));
        } else if (objectDefinition.minimapFunction * -403266309 == 2) {
            int deltaX = posX - emitter.currentKey.plane * -764825683;
            int deltaY = posY - emitter.currentKey.regionY * -1387268289;
            int deltaZ = posZ - emitter.currentKey.variant * 1583645289;
            int distance = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
            long shift = objectDefinition.minimapIconOffset * -112804415 * distance * ticks;
            speed = (int) (speed - (speed * shift >> 28));
        }
        // Effects in the spawn pool act on the particle only when their light's index appears in
        // lightIds and their light's enabledFlag value is not 1.
        if (objectDefinition.lightIds != null) {
            for (Iterator iterator = spawnPool.effects.iterator(); iterator.hasNext(); ) {
                SpawnEffect lightInstance = (SpawnEffect) iterator.next();
                LightDefinition lightDefinition = lightInstance.light;
                if (lightDefinition.enabledFlag * 1301636203 != 1) {
                    boolean matched = false;
                    
                    // A linear scan that stops at the first match, so a repeated id in lightIds
                    // still counts once per effect.
                    for (int j = 0; j < objectDefinition.lightIds.length; j++) {
                        if (objectDefinition.lightIds[j] == lightDefinition.index * 1529341563) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        // Offset from the light instance to the particle, in whole units.
                        double deltaX = posX - lightInstance.posX * -1932132345;
                        double deltaY = posY - lightInstance.posY * 732750157;
                        double deltaZ = posZ - lightInstance.posZ * 621653135;
                        double distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                        // The range product is computed in long and compared with the squared
                        // distance, so no square root is taken for lights out of range.
                        if (distanceSq <= lightDefinition.range * -1277330585290791081L) {
                            double distance = Math.sqrt(distanceSq);
                            // A particle sitting exactly on the light would give a zero divisor
                            // below, so a distance of 1 is used instead.
                            if (distance == 0.0)
                                distance = 1.0;
                            // Dot product of the offset with the light's direction, times 65535,
                            // over intensity times distance. The direction's x and z come from the
                            // instance and its y from the definition. Below the luminance value,
                            // the light is ignored.
                            double lightRatio = (deltaX * lightInstance.dirX + deltaY * (lightDefinition.dirY * 1907751747) + deltaZ * lightInstance.dirZ) * 65535.0 / (lightDefinition.intensity * 459832835 * distance);
                            if (lightRatio >= lightDefinition.luminance * 336636297) {
                                double strength = 0.0;
                                // Falloff subtracted from each push component: shape 1 gives
                                // distance / 16 * spread, shape 2 gives the squared form, and any
                                // other shape gives 0. A distance of 64 and a spread of 3 give 12
                                // for shape 1 and 48 for shape 2.
                                if (lightDefinition.shapeType * 783094237 == 1)
                                    strength = distance / 16.0 * (lightDefinition.spread * 179337203);
                                else if (lightDefinition.shapeType * 783094237 == 2)
                                    strength = distance / 16.0 * (distance / 16.0) * (lightDefinition.spread * 179337203);
                                // With a castsShadow value of 0, the push is the light's direction
                                // less the falloff. Otherwise it runs along the offset from the
                                // light to the particle, scaled by intensity.
                                if (lightDefinition.castsShadow * -64252263 == 0) {
                                    // A hasShadow value of 0 adds the push to the velocity and
                                    // marks it changed. Any other value adds the push straight to
                                    // the fixed-point position, bypassing speed.
                                    if (lightDefinition.hasShadow * 540393417 == 0) {
                                        newVelX += (lightInstance.dirX - strength) * ticks;
                                        newVelY += (lightDefinition.dirY * 1907751747 - strength) * ticks;
                                        newVelZ += (lightInstance.dirZ - strength) * ticks;
                                        velocityChanged = true;
                                    } else {
                                        // Each double sum is cast back to int, so fractional
                                        // pushes are truncated toward zero on every call.
                                        height = (int) (height + (lightInstance.dirX - strength) * ticks);
                                        targetY = (int) (targetY + (lightDefinition.dirY * 1907751747 - strength) * ticks);
                                        tileX = (int) (tileX + (lightInstance.dirZ - strength) * ticks);
                                    }
                                } else {
                                    // Unit offset from the light to the particle, times intensity.
                                    // The distance here is at least 1.
                                    double dirX = deltaX / distance * (lightDefinition.intensity * 459832835);
                                    double dirY = deltaY / distance * (lightDefinition.intensity * 459832835);
                                    double dirZ = deltaZ / distance * (lightDefinition.intensity * 459832835);
                                    if (lightDefinition.hasShadow * 540393417 == 0) {
                                        newVelX += dirX * ticks;
                                        newVelY += dirY * ticks;
                                        newVelZ += dirZ * ticks;
                                        velocityChanged = true;
                                    } else {
                                        height = (int) (height + dirX * ticks);
                                        targetY = (int) (targetY + dirY * ticks);
                                        tileX = (int) (tileX + dirZ * ticks);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each ref selects a chain in ArrowSprite.effectRegistry; get returns its first effect and
        // next continues it until null.
        if (objectDefinition.lightRefs != null) {
            for (int refIndex = 0; refIndex < objectDefinition.lightRefs.length; refIndex++) {
                // This walks every light chained under each ref through ArrowSprite.effectRegistry.next.
                // Unlike the lightIds pass, it applies no enabledFlag check and no id match.
                for (SpawnEffect lightInstance = (SpawnEffect) ArrowSprite.effectRegistry.get(objectDefinition.lightRefs[refIndex]); lightInstance != null; lightInstance = (SpawnEffect) ArrowSprite.effectRegistry.next(1319869918)) {
                    LightDefinition lightDefinition = lightInstance.light;
                    double deltaX = posX - lightInstance.posX * -1932132345;
                    double deltaY = posY - lightInstance.posY * 732750157;
                    double deltaZ = posZ - lightInstance.posZ * 621653135;
                    double distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                    // The same range test as in the lightIds pass, written as an early continue.
                    if (distanceSq > lightDefinition.range * -1277330585290791081L)
                        continue;
                    double distance = Math.sqrt(distanceSq);
                    if (distance == 0.0)
                        distance = 1.0;
                    double lightRatio = (deltaX * lightInstance.dirX + deltaY * (lightDefinition.dirY * 1907751747) + deltaZ * lightInstance.dirZ) * 65535.0 / (lightDefinition.intensity * 459832835 * distance);
                    // Effects below the luminance threshold are skipped, as in the lightIds pass.
                    if (lightRatio < lightDefinition.luminance * 336636297)
                        continue;
                    double strength = 0.0;
                    if (lightDefinition.shapeType * 783094237 == 1)
                        strength = distance / 16.0 * (lightDefinition.spread * 179337203);
                    else if (lightDefinition.shapeType * 783094237 == 2)
                        strength = distance / 16.0 * (distance / 16.0) * (lightDefinition.spread * 179337203);
                    // Same push rules as the lightIds pass: either direction less falloff or along
                    // the offset, applied to the velocity or to the position according to
                    // hasShadow.
                    if (lightDefinition.castsShadow * -64252263 == 0) {
                        if (lightDefinition.hasShadow * 540393417 == 0) {
                            newVelX += (lightInstance.dirX - strength) * ticks;
                            newVelY += (lightDefinition.dirY * 1907751747 - strength) * ticks;
                            newVelZ += (lightInstance.dirZ - strength) * ticks;
                            velocityChanged = true;
                        } else {
                            height = (int) (height + (lightInstance.dirX - strength) * ticks);
                            targetY = (int) (targetY + (lightDefinition.dirY * 1907751747 - strength) * ticks);
                            tileX = (int) (tileX + (lightInstance.dirZ - strength) * ticks);
                        }
                    } else {
                        double dirX = deltaX / distance * (lightDefinition.intensity * 459832835);
                        double dirY = deltaY / distance * (lightDefinition.intensity * 459832835);
                        double dirZ = deltaZ / distance * (lightDefinition.intensity * 459832835);
                        if (lightDefinition.hasShadow * 540393417 == 0) {
                            newVelX += dirX * ticks;
                            newVelY += dirY * ticks;
                            newVelZ += dirZ * ticks;
                            velocityChanged = true;
                        } else {
                            height = (int) (height + dirX * ticks);
                            targetY = (int) (targetY + dirY * ticks);
                            tileX = (int) (tileX + dirZ * ticks);
                        }
                    }
                }
            }
        }
        // Named lights push with their own direction, with no distance, angle or falloff test.
        if (objectDefinition.lightNames != null) {
            // The name-to-index lookup runs only while lightIndices is null. The array is stored
            // on the shared definition, so later particles of that definition reuse it.
            if (objectDefinition.lightIndices == null) {
                objectDefinition.lightIndices = new int[objectDefinition.lightNames.length];
                for (int nameIndex = 0; nameIndex < objectDefinition.lightNames.length; nameIndex++) {
                    // prepare is called for each name before its cache get. The loaded IntVar's
                    // integer gives the index into LightDefinition.lights.
                    IntVarLoader.prepare(objectDefinition.lightNames[nameIndex], 1020643254);
                    objectDefinition.lightIndices[nameIndex] = ((IntVar) LightDefinition.lightCache.get(objectDefinition.lightNames[nameIndex])).integer * 442885445;
                }
            }
            // Each resolved light adds its direction times ticks to the velocity, or to the
            // position when its hasShadow value is non-zero.
            for (int lightIndex = 0; lightIndex < objectDefinition.lightIndices.length; lightIndex++) {
                LightDefinition lightDefinition = LightDefinition.lights[objectDefinition.lightIndices[lightIndex]];
                if (lightDefinition.hasShadow * 540393417 == 0) {
                    newVelX += lightDefinition.dirX * -1219779315 * ticks;
                    newVelY += lightDefinition.dirY * 1907751747 * ticks;
                    newVelZ += lightDefinition.dirZ * 2142365205 * ticks;
                    velocityChanged = true;
                } else {
                    height += lightDefinition.dirX * -1219779315 * ticks;
                    targetY += lightDefinition.dirY * 1907751747 * ticks;
                    tileX += lightDefinition.dirZ * 2142365205 * ticks;
                }
            }
        }
        // Skipped when no push reached the velocity, so the stored shorts stay exactly as they
        // were.
        if (velocityChanged) {
            // halve the velocity until it fits in a short, doubling the speed to compensate
            while (newVelX > Short.MAX_VALUE || newVelY > Short.MAX_VALUE || newVelZ > Short.MAX_VALUE || newVelX < -Short.MAX_VALUE || newVelY < -Short.MAX_VALUE || newVelZ < -Short.MAX_VALUE) {
                // Example: a newVelX of 100000 needs two halvings to reach 25000, so speed is
                // multiplied by 4 and the product of velocity and speed is roughly kept.
                newVelX /= 2.0;
                newVelY /= 2.0;
                newVelZ /= 2.0;
                speed <<= 1;
            }
            // The double is cut to int and then to short. After the loop the value fits, so only
            // the fraction is lost.
            velocityX = (short) (int) newVelX;
            velocityY = (short) (int) newVelY;
            velocityZ = (short) (int) newVelZ;
        }
        // Displacement per tick is velocity * (speed << 2) >> 23, computed in long, then
        // multiplied by ticks. Velocity 8192 and speed 4096 give 2^27 >> 23, which is 16, so 2
        // ticks add 32 fixed-point units.
        height = (int) (height + ((long) velocityX * (speed << 2) >> 23) * ticks);
        targetY = (int) (targetY + ((long) velocityY * (speed << 2) >> 23) * ticks);
        tileX = (int) (tileX + ((long) velocityZ * (speed << 2) >> 23) * ticks);
    }
    
    /**
     * Runs the same placement check as checkCollision: bounds, ambient limits, the level search,
     * spot creation and region tests. It ends by adding the particle to the pool output's
     * particles when nothing removed it.
     */
    void checkCollision3(Scene scene, GraphicsContext graphics, long time) {
        // Tile index from the fixed-point x: 12 fraction bits plus the scene's tile shift are
        // dropped in one shift.
        int localX = height >> 12 + scene.tileShift * 1261520001;
        int localZ = tileX >> 12 + scene.tileShift * 1261520001;
        int particleY = targetY >> 12;
        if (particleY > 262144 || particleY < -262144 || localX < 0 || localX >= scene.sizeX * -648719443 || localZ < 0 || localZ >= scene.sizeY * 1301377571) {
            remove2();
            return;
        }
        SpawnPool spawnPool = emitter.spawnPool;
        ObjectDefinition3 objectDefinition = emitter.definition;
        TerrainGrid[] terrainGrids = scene.tileHeightGrid;
        // The pool's level, overridden by the plane of a spot already at this tile.
        int currentLevel = spawnPool.level;
        SceneSpot sceneSpot = scene.sceneSpots[spawnPool.level][localX][localZ];
        if (sceneSpot != null)
            currentLevel = sceneSpot.plane;
        int groundHeight = terrainGrids[currentLevel].getHeight(localX, localZ, (byte) 3);
        int floorHeight;
        if (currentLevel < scene.planeCount * -716645769 - 1)
            floorHeight = terrainGrids[currentLevel + 1].getHeight(localX, localZ, (byte) 3);
        else
            floorHeight = groundHeight - (8 << scene.tileShift * 1261520001);
        // Ambient limits for animated definitions: -1 selects the current level's own heights, and
        // a value of 0 or more selects a level index.
        if (objectDefinition.animated) {
            if (objectDefinition.ambientOffsetX * 72772145 == -1 && particleY > groundHeight) {
                remove2();
                return;
            }
            if (objectDefinition.ambientOffsetX * 72772145 >= 0 && particleY > terrainGrids[objectDefinition.ambientOffsetX * 72772145].getHeight(localX, localZ, (byte) 3)) {
                remove2();
                return;
            }
            if (objectDefinition.ambientOffsetY * 497503513 == -1 && particleY < floorHeight) {
                remove2();
                return;
            }
            if (objectDefinition.ambientOffsetY * 497503513 >= 0 && particleY < terrainGrids[objectDefinition.ambientOffsetY * 497503513 + 1].getHeight(localX, localZ, (byte) 3)) {
                remove2();
                return;
            }
        }
        int topLevel;
        // Stops at the highest level whose height is at least particleY, or at level 0.
        for (topLevel = scene.planeCount * -716645769 - 1; topLevel > 0 && particleY > terrainGrids[topLevel].getHeight(localX, localZ, (byte) 3); --topLevel) {
            /* empty */
        }
        // Under depthFlag, a particle greater than level 0's height is dropped here, before any
        // spot is created.
        if (objectDefinition.depthFlag && topLevel == 0 && particleY > terrainGrids[0].getHeight(localX, localZ, (byte) 3)) {
            remove2();
        } else if (topLevel == scene.planeCount * -716645769 - 1 && terrainGrids[topLevel].getHeight(localX, localZ, (byte) 3) - particleY > 8 << scene.tileShift * 1261520001) {
            remove2();
        } else {
            SceneSpot entry = scene.sceneSpots[topLevel][localX][localZ];
            // Creates missing spots from level 0 up to the target, so entry is set for the region
            // tests unless the particle was removed at level 3.
            if (entry == null) {
                if (topLevel == 0 || scene.sceneSpots[0][localX][localZ] == null)
                    entry = scene.sceneSpots[0][localX][localZ] = new SceneSpot(0);
                boolean lower = scene.sceneSpots[0][localX][localZ].next != null;
                if (topLevel == 3 && lower) {
                    remove2();
                    return;
                }
                for (int lvl = 1; lvl <= topLevel; lvl++) {
                    if (scene.sceneSpots[lvl][localX][localZ] == null) {
                        entry = scene.sceneSpots[lvl][localX][localZ] = new SceneSpot(lvl);
                        if (lower)
                            entry.plane++;
                    }
                }
            }
            // Fixed test order: wall, second wall, floor decoration, then nodes. The first hit removes
            // the particle and returns.
            if (objectDefinition.affectsMap) {
                // Whole-unit x and z for isInside, matching particleY.
                int pointX = height >> 12;
                int pointZ = tileX >> 12;
                if (entry.wall != null) {
                    CircularRegion circularRegion = entry.wall.getModel(graphics, 1176629366);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                }
                if (entry.secondaryWall != null) {
                    CircularRegion circularRegion = entry.secondaryWall.getModel(graphics, 1789287423);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                }
                if (entry.floorDecoration != null) {
                    CircularRegion circularRegion = entry.floorDecoration.getModel(graphics, 813370628);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                }
                // Each chained node's entity is tested after the wall, second wall and floor
                // decoration.
                EntityNodePool entityNodePool = entry.entityPool;
                while (entityNodePool != null) {
                    CircularRegion circularRegion = entityNodePool.entity.getModel(graphics, 582021745);
                    if (circularRegion != null && circularRegion.isInside(pointX, particleY, pointZ)) {
                        remove2();
                        return;
                    }
                    entityNodePool = entityNodePool.next;
                }
            }
            // Only a particle that passed every test reaches the output's particles.
            spawnPool.output.particles.add(this, 973261756);
        }
    }
    
    /**
     * Clears this particle's pool slot, puts it into ArrowSprite.particlePool (a 1024-entry ring that
     * overwrites its oldest entry), then unlinks it. index must still name this particle's own
     * slot.
     */
    void remove() {
        // The slot named by index is cleared first, so the pool array stops referring to this
        // particle.
        emitter.spawnPool.particles[index] = null;
        ArrowSprite.particlePool[ArrowSprite.poolWriteIndex * -962416665] = this;
        // The write position is the current one plus one, masked with & 0x3ff; position 1023 goes
        // back to 0.
        ArrowSprite.poolWriteIndex = (ArrowSprite.poolWriteIndex * -962416665 + 1 & 0x3ff) * 1739256791;
        // Unlinking happens after the particle is pooled; the second call reaches unlinkDual
        // through unlinkTyped.
        unlink(2077655942);
        unlinkTyped(1305617280);
    }
    
    /**
     * Same body as init and the constructor: fixed-point start state, colour and alpha, life,
     * facing and velocity, then registration through addToScene2.
     */
    void init2(ParticleEmitter particleEmitter, int startX, int startY, int startZ, int velX, int velY, int velZ, int startSpeed, int lifetime, int colour, int startTargetX, int startRotation, int startRotationSpeed, int startTileY, boolean unused, boolean collide) {
        emitter = particleEmitter;
        // Whole units shifted into 12-bit fixed point; a startX of 3 becomes 12288.
        height = startX << 12;
        targetY = startY << 12;
        tileX = startZ << 12;
        width = colour;
        alpha = (byte) (colour >>> 24);
        lifeRemaining = (short) lifetime;
        initialLife = lifeRemaining;
        targetX = startTargetX;
        rotation = (short) startRotation;
        rotationSpeed = (short) startRotationSpeed;
        tileY = startTileY;
        collides = collide;
        velocityX = (short) velX;
        velocityY = (short) velY;
        velocityZ = (short) velZ;
        speed = startSpeed;
        // Copies the definition's mode value, which update also reads to choose the pull mode.
        renderMode = emitter.definition.minimapFunction * -403266309;
        addToScene2();
    }
    
    /**
     * Same reset and registration as init; any change to the start state has to match across all
     * of these methods.
     */
    void init3(ParticleEmitter particleEmitter, int startX, int startY, int startZ, int velX, int velY, int velZ, int startSpeed, int lifetime, int colour, int startTargetX, int startRotation, int startRotationSpeed, int startTileY, boolean unused, boolean collide) {
        emitter = particleEmitter;
        height = startX << 12;
        targetY = startY << 12;
        tileX = startZ << 12;
        width = colour;
        // The unsigned shift keeps the top byte of colour so alpha starts in step with width.
        alpha = (byte) (colour >>> 24);
        lifeRemaining = (short) lifetime;
        initialLife = lifeRemaining;
        targetX = startTargetX;
        rotation = (short) startRotation;
        rotationSpeed = (short) startRotationSpeed;
        tileY = startTileY;
        collides = collide;
        velocityX = (short) velX;
        velocityY = (short) velY;
        velocityZ = (short) velZ;
        speed = startSpeed;
        renderMode = emitter.definition.minimapFunction * -403266309;
        // Must follow the emitter assignment, since addToScene2 reads emitter.spawnPool and
        // emitter.particleQueue.
        addToScene2();
    }
    
    /**
     * Same reset and registration as init, ending in addToScene2.
     */
    void init4(ParticleEmitter particleEmitter, int startX, int startY, int startZ, int velX, int velY, int velZ, int startSpeed, int lifetime, int colour, int startTargetX, int startRotation, int startRotationSpeed, int startTileY, boolean unused, boolean collide) {
        emitter = particleEmitter;
        height = startX << 12;
        targetY = startY << 12;
        tileX = startZ << 12;
        width = colour;
        alpha = (byte) (colour >>> 24);
        // lifetime is cut to a short, and initialLife copies the cut value so the age starts at
        // zero.
        lifeRemaining = (short) lifetime;
        initialLife = lifeRemaining;
        targetX = startTargetX;
        rotation = (short) startRotation;
        rotationSpeed = (short) startRotationSpeed;
        tileY = startTileY;
        collides = collide;
        velocityX = (short) velX;
        velocityY = (short) velY;
        velocityZ = (short) velZ;
        speed = startSpeed;
        renderMode = emitter.definition.minimapFunction * -403266309;
        addToScene2();
    }
    
    /**
     * Same reset and registration as init, ending in addToScene2.
     */
    void init5(ParticleEmitter particleEmitter, int startX, int startY, int startZ, int velX, int velY, int velZ, int startSpeed, int lifetime, int colour, int startTargetX, int startRotation, int startRotationSpeed, int startTileY, boolean unused, boolean collide) {
        emitter = particleEmitter;
        height = startX << 12;
        targetY = startY << 12;
        tileX = startZ << 12;
        width = colour;
        alpha = (byte) (colour >>> 24);
        lifeRemaining = (short) lifetime;
        initialLife = lifeRemaining;
        targetX = startTargetX;
        rotation = (short) startRotation;
        rotationSpeed = (short) startRotationSpeed;
        tileY = startTileY;
        collides = collide;
        velocityX = (short) velX;
        velocityY = (short) velY;
        velocityZ = (short) velZ;
        speed = startSpeed;
        // The definition's mode is read through the emitter, so emitter must already be set, as it
        // is on the first line.
        renderMode = emitter.definition.minimapFunction * -403266309;
        addToScene2();
    }

    /**
     * Places the particle at the pool's write slot, removing any particle already there. It
     * records the slot in index, advances the write slot and appends the particle to the emitter's
     * queue. The body matches addToScene2.
     */
    void addToScene() {
        int slot = emitter.spawnPool.activeCount;
        // The old occupant is removed through remove2, which nulls this same slot just before it
        // is refilled.
        if (emitter.spawnPool.particles[slot] != null)
            emitter.spawnPool.particles[slot].remove2();
        emitter.spawnPool.particles[slot] = this;
        // index is read after the slot is chosen but before activeCount moves, so it equals slot.
        index = (short)emitter.spawnPool.activeCount;
        // The write slot wraps with & 0x1fff, giving 8192 slots; slot 8191 is followed by 0.
        emitter.spawnPool.activeCount = slot + 1 & 0x1fff;
        // The particle joins the emitter's particleQueue as a node; unlinkTyped takes it out again
        // on removal.
        emitter.particleQueue.appendNode(this, -173146467);
    }
    
    /**
     * Same body as update: ageing, ramps, the emitter pull, the three light passes, velocity
     * rescale, then the move.
     */
    void update2(long time, int ticks) {
        // The age check runs first, so an expired particle is removed before any colour or
        // position change.
        lifeRemaining -= ticks;
        if (lifeRemaining <= 0) {
            remove2();
            return;
        }
        int posX = height >> 12;
        int posY = targetY >> 12;
        int posZ = tileX >> 12;
        SpawnPool spawnPool = emitter.spawnPool;
        ObjectDefinition3 objectDefinition = emitter.definition;
        if (objectDefinition.lightColour * 1321391853 != 0) {
            // The colour ramp runs only while the age, initialLife - lifeRemaining, is within the
            // definition's lightDivisor value.
            if (initialLife - lifeRemaining <= objectDefinition.lightDivisor * -1048407289) {
                int red = (width >> 8 & 0xff00) + (colourExtra >> 16 & 0xff) + objectDefinition.redDelta * 1598911353 * ticks;
                int green = (width & 0xff00) + (colourExtra >> 8 & 0xff) + objectDefinition.greenDelta * 1561040653 * ticks;
                int blue = (width << 8 & 0xff00) + (colourExtra & 0xff) + objectDefinition.blueDelta * 941533289 * ticks;
                if (red < 0)
                    red = 0;
                else if (red > 65535)
                    red = 65535;
                // Clamped like red, so the green high byte stays inside width's green byte.
                if (green < 0)
                    green = 0;
                else if (green > 65535)
                    green = 65535;
                if (blue < 0)
                    blue = 0;
                else if (blue > 65535)
                    blue = 65535;
                width &= ~0xffffff;
                width |= (red & 0xff00) << 8 | (green & 0xff00) | (blue & 0xff00) >> 8;
                colourExtra &= ~0xffffff;
                colourExtra |= (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
            }
            if (initialLife - lifeRemaining <= objectDefinition.heightDivisor * -1245281765) {
                // Alpha is rebuilt from width's top byte and colourExtra's top byte; the & 0xff00
                // mask removes the sign extension from >> 16.
                int alpha = (width >> 16 & 0xff00) + (colourExtra >> 24 & 0xff) + objectDefinition.alphaShift * -1886626883 * ticks;
                if (alpha < 0)
                    alpha = 0;
                else if (alpha > 65535)
                    alpha = 65535;
                width &= 0xffffff;
                width |= (alpha & 0xff00) << 16;
                this.alpha = (byte) (alpha >> 8);
                colourExtra &= 0xffffff;
                colourExtra |= (alpha & 0xff) << 24;
            }
        }
        if (objectDefinition.centreOffsetX * -216994217 != -1 && initialLife - lifeRemaining <= objectDefinition.shadowDivisor * -1332948273)
            speed += objectDefinition.shadowShiftX * 1903915089 * ticks;
        if (objectDefinition.maxHeightOffset * 301804465 != -1 && initialLife - lifeRemaining <= objectDefinition.widthDivisor * 654928779)
            targetX += objectDefinition.heightShift * -1306959663 * ticks;
        // The facing wraps with & 0x3fff after adding rotationSpeed times ticks.
        if (rotationSpeed != 0)
            rotation = (short) (rotation + rotationSpeed * ticks & 0x3fff);
        double newVelX = velocityX;
        double newVelY = velocityY;
        double newVelZ = velocityZ;
        boolean velocityChanged = false;
        // Pull mode 1 measures the straight distance to the emitter key's point, divided by 4, and
        // scales the speed change with >> 18.
        if (objectDefinition.minimapFunction * -403266309 == 1) {
            int deltaX = posX - emitter.currentKey.plane * -764825683;
            int deltaY = posY - emitter.currentKey.regionY * -1387268289;
            int deltaZ = posZ - emitter.currentKey.variant * 1583645289;
            int distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) >> 2;
            long shift = objectDefinition.minimapIconOffset * -112804415 * distance * ticks;
            speed = (int) (speed - (speed * shift >> 18));
        } else if (objectDefinition.minimapFunction * -403266309 == 2) {
            int deltaX = posX - emitter.currentKey.plane * -764825683;
            int deltaY = posY - emitter.currentKey.regionY * -1387268289;
            int deltaZ = posZ - emitter.currentKey.variant * 1583645289;
            int distance = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
            long shift = objectDefinition.minimapIconOffset * -112804415 * distance * ticks;
            speed = (int) (speed - (speed * shift >> 28));
        }
        if (objectDefinition.lightIds != null) {
            // Iterates the pool's effects; only enabled lights whose index is listed in lightIds
            // continue.
            for (Iterator iterator = spawnPool.effects.iterator(); iterator.hasNext(); ) {
                SpawnEffect lightInstance = (SpawnEffect) iterator.next();
                LightDefinition lightDefinition = lightInstance.light;
                if (lightDefinition.enabledFlag * 1301636203 != 1) {
                    boolean matched = false;
                    
                    for (int j = 0; j < objectDefinition.lightIds.length; j++) {
                        if (objectDefinition.lightIds[j] == lightDefinition.index * 1529341563) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        double deltaX = posX - lightInstance.posX * -1932132345;
                        double deltaY = posY - lightInstance.posY * 732750157;
                        double deltaZ = posZ - lightInstance.posZ * 621653135;
                        double distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                        // The long range product bounds the squared distance, so no square root is
                        // taken for effects that are too far away.
                        if (distanceSq <= lightDefinition.range * -1277330585290791081L) {
                            double distance = Math.sqrt(distanceSq);
                            if (distance == 0.0)
                                distance = 1.0;
                            double lightRatio = (deltaX * lightInstance.dirX + deltaY * (lightDefinition.dirY * 1907751747) + deltaZ * lightInstance.dirZ) * 65535.0 / (lightDefinition.intensity * 459832835 * distance);
                            if (lightRatio >= lightDefinition.luminance * 336636297) {
                                double strength = 0.0;
                                if (lightDefinition.shapeType * 783094237 == 1)
                                    strength = distance / 16.0 * (lightDefinition.spread * 179337203);
                                else if (lightDefinition.shapeType * 783094237 == 2)
                                    strength = distance / 16.0 * (distance / 16.0) * (lightDefinition.spread * 179337203);
                                if (lightDefinition.castsShadow * -64252263 == 0) {
                                    if (lightDefinition.hasShadow * 540393417 == 0) {
                                        newVelX += (lightInstance.dirX - strength) * ticks;
                                        newVelY += (lightDefinition.dirY * 1907751747 - strength) * ticks;
                                        newVelZ += (lightInstance.dirZ - strength) * ticks;
                                        velocityChanged = true;
                                    } else {
                                        height = (int) (height + (lightInstance.dirX - strength) * ticks);
                                        targetY = (int) (targetY + (lightDefinition.dirY * 1907751747 - strength) * ticks);
                                        tileX = (int) (tileX + (lightInstance.dirZ - strength) * ticks);
                                    }
                                } else {
                                    double dirX = deltaX / distance * (lightDefinition.intensity * 459832835);
                                    double dirY = deltaY / distance * (lightDefinition.intensity * 459832835);
                                    double dirZ = deltaZ / distance * (lightDefinition.intensity * 459832835);
                                    if (lightDefinition.hasShadow * 540393417 == 0) {
                                        newVelX += dirX * ticks;
                                        newVelY += dirY * ticks;
                                        newVelZ += dirZ * ticks;
                                        velocityChanged = true;
                                    } else {
                                        height = (int) (height + dirX * ticks);
                                        targetY = (int) (targetY + dirY * ticks);
                                        tileX = (int) (tileX + dirZ * ticks);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (objectDefinition.lightRefs != null) {
            for (int refIndex = 0; refIndex < objectDefinition.lightRefs.length; refIndex++) {
                // Walks each ref's chain in the registry; this pass has no enabledFlag or id test.
                for (SpawnEffect lightInstance = (SpawnEffect) ArrowSprite.effectRegistry.get(objectDefinition.lightRefs[refIndex]); lightInstance != null; lightInstance = (SpawnEffect) ArrowSprite.effectRegistry.next(1319869918)) {
                    LightDefinition lightDefinition = lightInstance.light;
                    double deltaX = posX - lightInstance.posX * -1932132345;
                    double deltaY = posY - lightInstance.posY * 732750157;
                    double deltaZ = posZ - lightInstance.posZ * 621653135;
                    double distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                    if (distanceSq > lightDefinition.range * -1277330585290791081L)
                        continue;
                    double distance = Math.sqrt(distanceSq);
                    if (distance == 0.0)
                        distance = 1.0;
                    double lightRatio = (deltaX * lightInstance.dirX + deltaY * (lightDefinition.dirY * 1907751747) + deltaZ * lightInstance.dirZ) * 65535.0 / (lightDefinition.intensity * 459832835 * distance);
                    if (lightRatio < lightDefinition.luminance * 336636297)
                        continue;
                    double strength = 0.0;
                    if (lightDefinition.shapeType * 783094237 == 1)
                        strength = distance / 16.0 * (lightDefinition.spread * 179337203);
                    else if (lightDefinition.shapeType * 783094237 == 2)
                        strength = distance / 16.0 * (distance / 16.0) * (lightDefinition.spread * 179337203);
                    if (lightDefinition.castsShadow * -64252263 == 0) {
                        if (lightDefinition.hasShadow * 540393417 == 0) {
                            newVelX += (lightInstance.dirX - strength) * ticks;
                            newVelY += (lightDefinition.dirY * 1907751747 - strength) * ticks;
                            newVelZ += (lightInstance.dirZ - strength) * ticks;
                            velocityChanged = true;
                        } else {
                            height = (int) (height + (lightInstance.dirX - strength) * ticks);
                            targetY = (int) (targetY + (lightDefinition.dirY * 1907751747 - strength) * ticks);
                            tileX = (int) (tileX + (lightInstance.dirZ - strength) * ticks);
                        }
                    } else {
                        double dirX = deltaX / distance * (lightDefinition.intensity * 459832835);
                        double dirY = deltaY / distance * (lightDefinition.intensity * 459832835);
                        double dirZ = deltaZ / distance * (lightDefinition.intensity * 459832835);
                        if (lightDefinition.hasShadow * 540393417 == 0) {
                            newVelX += dirX * ticks;
                            newVelY += dirY * ticks;
                            newVelZ += dirZ * ticks;
                            velocityChanged = true;
                        } else {
                            height = (int) (height + dirX * ticks);
                            targetY = (int) (targetY + dirY * ticks);
                            tileX = (int) (tileX + dirZ * ticks);
                        }
                    }
                }
            }
        }
        if (objectDefinition.lightNames != null) {
            // lightIndices is filled once and kept on the definition for later calls.
            if (objectDefinition.lightIndices == null) {
                objectDefinition.lightIndices = new int[objectDefinition.lightNames.length];
                for (int nameIndex = 0; nameIndex < objectDefinition.lightNames.length; nameIndex++) {
                    IntVarLoader.prepare(objectDefinition.lightNames[nameIndex], 2124972837);
                    objectDefinition.lightIndices[nameIndex] = ((IntVar) LightDefinition.lightCache.get(objectDefinition.lightNames[nameIndex])).integer * 442885445;
                }
            }
            for (int lightIndex = 0; lightIndex < objectDefinition.lightIndices.length; lightIndex++) {
                LightDefinition lightDefinition = LightDefinition.lights[objectDefinition.lightIndices[lightIndex]];
                if (lightDefinition.hasShadow * 540393417 == 0) {
                    newVelX += lightDefinition.dirX * -1219779315 * ticks;
                    newVelY += lightDefinition.dirY * 1907751747 * ticks;
                    newVelZ += lightDefinition.dirZ * 2142365205 * ticks;
                    velocityChanged = true;
                } else {
                    height += lightDefinition.dirX * -1219779315 * ticks;
                    targetY += lightDefinition.dirY * 1907751747 * ticks;
                    tileX += lightDefinition.dirZ * 2142365205 * ticks;
                }
            }
        }
        if (velocityChanged) {
            // Halves the three components together until each is within ±32767, doubling speed
            // each time.
            while (newVelX > Short.MAX_VALUE || newVelY > Short.MAX_VALUE || newVelZ > Short.MAX_VALUE || newVelX < -Short.MAX_VALUE || newVelY < -Short.MAX_VALUE || newVelZ < -Short.MAX_VALUE) {
                newVelX /= 2.0;
                newVelY /= 2.0;
                newVelZ /= 2.0;
                speed <<= 1;
            }
            velocityX = (short) (int) newVelX;
            velocityY = (short) (int) newVelY;
            velocityZ = (short) (int) newVelZ;
        }
        // Moves by the stored short velocity, not the double, so truncated fractions do not carry
        // over.
        height = (int) (height + ((long) velocityX * (speed << 2) >> 23) * ticks);
        targetY = (int) (targetY + ((long) velocityY * (speed << 2) >> 23) * ticks);
        tileX = (int) (tileX + ((long) velocityZ * (speed << 2) >> 23) * ticks);
    }
    
    /**
     * Same body as update: ageing and removal, ramps, the pull, light pushes, velocity rescale and
     * the final move.
     */
    void update3(long time, int ticks) {
        // Narrowed back to short by the compound assignment; zero or below removes the particle
        // and ends the call.
        lifeRemaining -= ticks;
        if (lifeRemaining <= 0) {
            remove2();
            return;
        }
        int posX = height >> 12;
        int posY = targetY >> 12;
        int posZ = tileX >> 12;
        SpawnPool spawnPool = emitter.spawnPool;
        ObjectDefinition3 objectDefinition = emitter.definition;
        if (objectDefinition.lightColour * 1321391853 != 0) {
            // The colour ramp runs only while the age is within the definition's limit; the three
            // channels are rebuilt from width and colourExtra.
            if (initialLife - lifeRemaining <= objectDefinition.lightDivisor * -1048407289) {
                int red = (width >> 8 & 0xff00) + (colourExtra >> 16 & 0xff) + objectDefinition.redDelta * 1598911353 * ticks;
                int green = (width & 0xff00) + (colourExtra >> 8 & 0xff) + objectDefinition.greenDelta * 1561040653 * ticks;
                int blue = (width << 8 & 0xff00) + (colourExtra & 0xff) + objectDefinition.blueDelta * 941533289 * ticks;
                if (red < 0)
                    red = 0;
                else if (red > 65535)
                    red = 65535;
                if (green < 0)
                    green = 0;
                else if (green > 65535)
                    green = 65535;
                if (blue < 0)
                    blue = 0;
                else if (blue > 65535)
                    blue = 65535;
                width &= ~0xffffff;
                width |= (red & 0xff00) << 8 | (green & 0xff00) | (blue & 0xff00) >> 8;
                colourExtra &= ~0xffffff;
                colourExtra |= (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
            }
            // The alpha ramp has its own age limit and also updates the alpha byte field.
            if (initialLife - lifeRemaining <= objectDefinition.heightDivisor * -1245281765) {
                int alpha = (width >> 16 & 0xff00) + (colourExtra >> 24 & 0xff) + objectDefinition.alphaShift * -1886626883 * ticks;
                if (alpha < 0)
                    alpha = 0;
                else if (alpha > 65535)
                    alpha = 65535;
                width &= 0xffffff;
                width |= (alpha & 0xff00) << 16;
                this.alpha = (byte) (alpha >> 8);
                colourExtra &= 0xffffff;
                colourExtra |= (alpha & 0xff) << 24;
            }
        }
        // The speed ramp is switched off when the definition's centreOffsetX value is -1.
        if (objectDefinition.centreOffsetX * -216994217 != -1 && initialLife - lifeRemaining <= objectDefinition.shadowDivisor * -1332948273)
            speed += objectDefinition.shadowShiftX * 1903915089 * ticks;
        if (objectDefinition.maxHeightOffset * 301804465 != -1 && initialLife - lifeRemaining <= objectDefinition.widthDivisor * 654928779)
            targetX += objectDefinition.heightShift * -1306959663 * ticks;
        if (rotationSpeed != 0)
            rotation = (short) (rotation + rotationSpeed * ticks & 0x3fff);
        double newVelX = velocityX;
        double newVelY = velocityY;
        double newVelZ = velocityZ;
        boolean velocityChanged = false;
        // Pull modes 1 and 2 both measure from the emitter key's coordinates; any other mode value
        // leaves speed unchanged here.
        if (objectDefinition.minimapFunction * -403266309 == 1) {
            int deltaX = posX - emitter.currentKey.plane * -764825683;
            int deltaY = posY - emitter.currentKey.regionY * -1387268289;
            int deltaZ = posZ - emitter.currentKey.variant * 1583645289;
            int distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) >> 2;
            long shift = objectDefinition.minimapIconOffset * -112804415 * distance * ticks;
            speed = (int) (speed - (speed * shift >> 18));
        } else if (objectDefinition.minimapFunction * -403266309 == 2) {
            int deltaX = posX - emitter.currentKey.plane * -764825683;
            int deltaY = posY - emitter.currentKey.regionY * -1387268289;
            int deltaZ = posZ - emitter.currentKey.variant * 1583645289;
            int distance = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
            long shift = objectDefinition.minimapIconOffset * -112804415 * distance * ticks;
            speed = (int) (speed - (speed * shift >> 28));
        }
        if (objectDefinition.lightIds != null) {
            for (Iterator iterator = spawnPool.effects.iterator(); iterator.hasNext(); ) {
                SpawnEffect lightInstance = (SpawnEffect) iterator.next();
                LightDefinition lightDefinition = lightInstance.light;
                // An enabledFlag value of 1 excludes the effect before the id scan.
                if (lightDefinition.enabledFlag * 1301636203 != 1) {
                    boolean matched = false;
                    
                    for (int j = 0; j < objectDefinition.lightIds.length; j++) {
                        if (objectDefinition.lightIds[j] == lightDefinition.index * 1529341563) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        double deltaX = posX - lightInstance.posX * -1932132345;
                        double deltaY = posY - lightInstance.posY * 732750157;
                        double deltaZ = posZ - lightInstance.posZ * 621653135;
                        double distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                        if (distanceSq <= lightDefinition.range * -1277330585290791081L) {
                            double distance = Math.sqrt(distanceSq);
                            if (distance == 0.0)
                                distance = 1.0;
                            // Effects whose scaled dot product is below the luminance value are
                            // ignored.
                            double lightRatio = (deltaX * lightInstance.dirX + deltaY * (lightDefinition.dirY * 1907751747) + deltaZ * lightInstance.dirZ) * 65535.0 / (lightDefinition.intensity * 459832835 * distance);
                            if (lightRatio >= lightDefinition.luminance * 336636297) {
                                double strength = 0.0;
                                if (lightDefinition.shapeType * 783094237 == 1)
                                    strength = distance / 16.0 * (lightDefinition.spread * 179337203);
                                else if (lightDefinition.shapeType * 783094237 == 2)
                                    strength = distance / 16.0 * (distance / 16.0) * (lightDefinition.spread * 179337203);
                                if (lightDefinition.castsShadow * -64252263 == 0) {
                                    if (lightDefinition.hasShadow * 540393417 == 0) {
                                        newVelX += (lightInstance.dirX - strength) * ticks;
                                        newVelY += (lightDefinition.dirY * 1907751747 - strength) * ticks;
                                        newVelZ += (lightInstance.dirZ - strength) * ticks;
                                        velocityChanged = true;
                                    } else {
                                        height = (int) (height + (lightInstance.dirX - strength) * ticks);
                                        targetY = (int) (targetY + (lightDefinition.dirY * 1907751747 - strength) * ticks);
                                        tileX = (int) (tileX + (lightInstance.dirZ - strength) * ticks);
                                    }
                                } else {
                                    double dirX = deltaX / distance * (lightDefinition.intensity * 459832835);
                                    double dirY = deltaY / distance * (lightDefinition.intensity * 459832835);
                                    double dirZ = deltaZ / distance * (lightDefinition.intensity * 459832835);
                                    if (lightDefinition.hasShadow * 540393417 == 0) {
                                        newVelX += dirX * ticks;
                                        newVelY += dirY * ticks;
                                        newVelZ += dirZ * ticks;
                                        velocityChanged = true;
                                    } else {
                                        height = (int) (height + dirX * ticks);
                                        targetY = (int) (targetY + dirY * ticks);
                                        tileX = (int) (tileX + dirZ * ticks);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (objectDefinition.lightRefs != null) {
            for (int refIndex = 0; refIndex < objectDefinition.lightRefs.length; refIndex++) {
                // The chain is followed through the registry's next until it returns null.
                for (SpawnEffect lightInstance = (SpawnEffect) ArrowSprite.effectRegistry.get(objectDefinition.lightRefs[refIndex]); lightInstance != null; lightInstance = (SpawnEffect) ArrowSprite.effectRegistry.next(1319869918)) {
                    LightDefinition lightDefinition = lightInstance.light;
                    double deltaX = posX - lightInstance.posX * -1932132345;
                    double deltaY = posY - lightInstance.posY * 732750157;
                    double deltaZ = posZ - lightInstance.posZ * 621653135;
                    double distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                    if (distanceSq > lightDefinition.range * -1277330585290791081L)
                        continue;
                    double distance = Math.sqrt(distanceSq);
                    if (distance == 0.0)
                        distance = 1.0;
                    double lightRatio = (deltaX * lightInstance.dirX + deltaY * (lightDefinition.dirY * 1907751747) + deltaZ * lightInstance.dirZ) * 65535.0 / (lightDefinition.intensity * 459832835 * distance);
                    if (lightRatio < lightDefinition.luminance * 336636297)
                        continue;
                    double strength = 0.0;
                    if (lightDefinition.shapeType * 783094237 == 1)
                        strength = distance / 16.0 * (lightDefinition.spread * 179337203);
                    else if (lightDefinition.shapeType * 783094237 == 2)
                        strength = distance / 16.0 * (distance / 16.0) * (lightDefinition.spread * 179337203);
                    if (lightDefinition.castsShadow * -64252263 == 0) {
                        if (lightDefinition.hasShadow * 540393417 == 0) {
                            newVelX += (lightInstance.dirX - strength) * ticks;
                            newVelY += (lightDefinition.dirY * 1907751747 - strength) * ticks;
                            newVelZ += (lightInstance.dirZ - strength) * ticks;
                            velocityChanged = true;
                        } else {
                            height = (int) (height + (lightInstance.dirX - strength) * ticks);
                            targetY = (int) (targetY + (lightDefinition.dirY * 1907751747 - strength) * ticks);
                            tileX = (int) (tileX + (lightInstance.dirZ - strength) * ticks);
                        }
                    } else {
                        double dirX = deltaX / distance * (lightDefinition.intensity * 459832835);
                        double dirY = deltaY / distance * (lightDefinition.intensity * 459832835);
                        double dirZ = deltaZ / distance * (lightDefinition.intensity * 459832835);
                        if (lightDefinition.hasShadow * 540393417 == 0) {
                            newVelX += dirX * ticks;
                            newVelY += dirY * ticks;
                            newVelZ += dirZ * ticks;
                            velocityChanged = true;
                        } else {
                            height = (int) (height + dirX * ticks);
                            targetY = (int) (targetY + dirY * ticks);
                            tileX = (int) (tileX + dirZ * ticks);
                        }
                    }
                }
            }
        }
        if (objectDefinition.lightNames != null) {
            // Fills lightIndices from lightNames on first use; later calls skip straight to the
            // loop below.
            if (objectDefinition.lightIndices == null) {
                objectDefinition.lightIndices = new int[objectDefinition.lightNames.length];
                for (int nameIndex = 0; nameIndex < objectDefinition.lightNames.length; nameIndex++) {
                    IntVarLoader.prepare(objectDefinition.lightNames[nameIndex], 1631837214);
                    objectDefinition.lightIndices[nameIndex] = ((IntVar) LightDefinition.lightCache.get(objectDefinition.lightNames[nameIndex])).integer * 442885445;
                }
            }
            for (int lightIndex = 0; lightIndex < objectDefinition.lightIndices.length; lightIndex++) {
                LightDefinition lightDefinition = LightDefinition.lights[objectDefinition.lightIndices[lightIndex]];
                if (lightDefinition.hasShadow * 540393417 == 0) {
                    newVelX += lightDefinition.dirX * -1219779315 * ticks;
                    newVelY += lightDefinition.dirY * 1907751747 * ticks;
                    newVelZ += lightDefinition.dirZ * 2142365205 * ticks;
                    velocityChanged = true;
                } else {
                    height += lightDefinition.dirX * -1219779315 * ticks;
                    targetY += lightDefinition.dirY * 1907751747 * ticks;
                    tileX += lightDefinition.dirZ * 2142365205 * ticks;
                }
            }
        }
        // Only a changed velocity is rescaled and written back.
        if (velocityChanged) {
            while (newVelX > Short.MAX_VALUE || newVelY > Short.MAX_VALUE || newVelZ > Short.MAX_VALUE || newVelX < -Short.MAX_VALUE || newVelY < -Short.MAX_VALUE || newVelZ < -Short.MAX_VALUE) {
                newVelX /= 2.0;
                newVelY /= 2.0;
                newVelZ /= 2.0;
                speed <<= 1;
            }
            velocityX = (short) (int) newVelX;
            velocityY = (short) (int) newVelY;
            velocityZ = (short) (int) newVelZ;
        }
        // Per-tick step (velocity * (speed << 2)) >> 23 in long, multiplied by ticks and added to
        // the 12-bit fixed-point field.
        height = (int) (height + ((long) velocityX * (speed << 2) >> 23) * ticks);
        targetY = (int) (targetY + ((long) velocityY * (speed << 2) >> 23) * ticks);
        tileX = (int) (tileX + ((long) velocityZ * (speed << 2) >> 23) * ticks);
    }
    
    /**
     * Same body as update, from the age check through to the final position step.
     */
    void update4(long time, int ticks) {
        // Ticks are taken off first; once lifeRemaining is zero or below, the particle is removed
        // and nothing else runs.
        lifeRemaining -= ticks;
        if (lifeRemaining <= 0) {
            remove2();
            return;
        }
        int posX = height >> 12;
        int posY = targetY >> 12;
        int posZ = tileX >> 12;
        SpawnPool spawnPool = emitter.spawnPool;
        ObjectDefinition3 objectDefinition = emitter.definition;
        // The colour and alpha ramps run only when the definition's lightColour value is non-zero.
        if (objectDefinition.lightColour * 1321391853 != 0) {
            if (initialLife - lifeRemaining <= objectDefinition.lightDivisor * -1048407289) {
                int red = (width >> 8 & 0xff00) + (colourExtra >> 16 & 0xff) + objectDefinition.redDelta * 1598911353 * ticks;
                int green = (width & 0xff00) + (colourExtra >> 8 & 0xff) + objectDefinition.greenDelta * 1561040653 * ticks;
                int blue = (width << 8 & 0xff00) + (colourExtra & 0xff) + objectDefinition.blueDelta * 941533289 * ticks;
                if (red < 0)
                    red = 0;
                else if (red > 65535)
                    red = 65535;
                if (green < 0)
                    green = 0;
                else if (green > 65535)
                    green = 65535;
                if (blue < 0)
                    blue = 0;
                else if (blue > 65535)
                    blue = 65535;
                width &= ~0xffffff;
                width |= (red & 0xff00) << 8 | (green & 0xff00) | (blue & 0xff00) >> 8;
                colourExtra &= ~0xffffff;
                colourExtra |= (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
            }
            // Alpha clamps to 0..65535 and is split between width's top byte and colourExtra's top
            // byte.
            if (initialLife - lifeRemaining <= objectDefinition.heightDivisor * -1245281765) {
                int alpha = (width >> 16 & 0xff00) + (colourExtra >> 24 & 0xff) + objectDefinition.alphaShift * -1886626883 * ticks;
                if (alpha < 0)
                    alpha = 0;
                else if (alpha > 65535)
                    alpha = 65535;
                width &= 0xffffff;
                width |= (alpha & 0xff00) << 16;
                this.alpha = (byte) (alpha >> 8);
                colourExtra &= 0xffffff;
                colourExtra |= (alpha & 0xff) << 24;
            }
        }
        if (objectDefinition.centreOffsetX * -216994217 != -1 && initialLife - lifeRemaining <= objectDefinition.shadowDivisor * -1332948273)
            speed += objectDefinition.shadowShiftX * 1903915089 * ticks;
        if (objectDefinition.maxHeightOffset * 301804465 != -1 && initialLife - lifeRemaining <= objectDefinition.widthDivisor * 654928779)
            targetX += objectDefinition.heightShift * -1306959663 * ticks;
        // Only a non-zero rotationSpeed changes the facing, wrapping it to 14 bits.
        if (rotationSpeed != 0)
            rotation = (short) (rotation + rotationSpeed * ticks & 0x3fff);
        double newVelX = velocityX;
        double newVelY = velocityY;
        double newVelZ = velocityZ;
        boolean velocityChanged = false;
        // Mode 1 reduces speed by speed * shift >> 18, with shift built from the distance divided
        // by 4 and the definition's factor.
        if (objectDefinition.minimapFunction * -403266309 == 1) {
            int deltaX = posX - emitter.currentKey.plane * -764825683;
            int deltaY = posY - emitter.currentKey.regionY * -1387268289;
            int deltaZ = posZ - emitter.currentKey.variant * 1583645289;
            int distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) >> 2;
            long shift = objectDefinition.minimapIconOffset * -112804415 * distance * ticks;
            speed = (int) (speed - (speed * shift >> 18));
        } else if (objectDefinition.minimapFunction * -403266309 == 2) {
            int deltaX = posX - emitter.currentKey.plane * -764825683;
            int deltaY = posY - emitter.currentKey.regionY * -1387268289;
            int deltaZ = posZ - emitter.currentKey.variant * 1583645289;
            int distance = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
            long shift = objectDefinition.minimapIconOffset * -112804415 * distance * ticks;
            speed = (int) (speed - (speed * shift >> 28));
        }
        if (objectDefinition.lightIds != null) {
            for (Iterator iterator = spawnPool.effects.iterator(); iterator.hasNext(); ) {
                SpawnEffect lightInstance = (SpawnEffect) iterator.next();
                LightDefinition lightDefinition = lightInstance.light;
                // Lights with an enabledFlag value of 1 are skipped entirely.
                if (lightDefinition.enabledFlag * 1301636203 != 1) {
                    boolean matched = false;
                    
                    for (int j = 0; j < objectDefinition.lightIds.length; j++) {
                        if (objectDefinition.lightIds[j] == lightDefinition.index * 1529341563) {
                            matched = true;
                            break;
                        }
                    }
                    if (matched) {
                        double deltaX = posX - lightInstance.posX * -1932132345;
                        double deltaY = posY - lightInstance.posY * 732750157;
                        double deltaZ = posZ - lightInstance.posZ * 621653135;
                        double distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                        if (distanceSq <= lightDefinition.range * -1277330585290791081L) {
                            double distance = Math.sqrt(distanceSq);
                            if (distance == 0.0)
                                distance = 1.0;
                            double lightRatio = (deltaX * lightInstance.dirX + deltaY * (lightDefinition.dirY * 1907751747) + deltaZ * lightInstance.dirZ) * 65535.0 / (lightDefinition.intensity * 459832835 * distance);
                            if (lightRatio >= lightDefinition.luminance * 336636297) {
                                double strength = 0.0;
                                // The falloff is 0 unless the light's shape is 1 (linear in
                                // distance / 16) or 2 (squared).
                                if (lightDefinition.shapeType * 783094237 == 1)
                                    strength = distance / 16.0 * (lightDefinition.spread * 179337203);
                                else if (lightDefinition.shapeType * 783094237 == 2)
                                    strength = distance / 16.0 * (distance / 16.0) * (lightDefinition.spread * 179337203);
                                if (lightDefinition.castsShadow * -64252263 == 0) {
                                    if (lightDefinition.hasShadow * 540393417 == 0) {
                                        newVelX += (lightInstance.dirX - strength) * ticks;
                                        newVelY += (lightDefinition.dirY * 1907751747 - strength) * ticks;
                                        newVelZ += (lightInstance.dirZ - strength) * ticks;
                                        velocityChanged = true;
                                    } else {
                                        height = (int) (height + (lightInstance.dirX - strength) * ticks);
                                        targetY = (int) (targetY + (lightDefinition.dirY * 1907751747 - strength) * ticks);
                                        tileX = (int) (tileX + (lightInstance.dirZ - strength) * ticks);
                                    }
                                } else {
                                    double dirX = deltaX / distance * (lightDefinition.intensity * 459832835);
                                    double dirY = deltaY / distance * (lightDefinition.intensity * 459832835);
                                    double dirZ = deltaZ / distance * (lightDefinition.intensity * 459832835);
                                    if (lightDefinition.hasShadow * 540393417 == 0) {
                                        newVelX += dirX * ticks;
                                        newVelY += dirY * ticks;
                                        newVelZ += dirZ * ticks;
                                        velocityChanged = true;
                                    } else {
                                        height = (int) (height + dirX * ticks);
                                        targetY = (int) (targetY + dirY * ticks);
                                        tileX = (int) (tileX + dirZ * ticks);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (objectDefinition.lightRefs != null) {
            for (int refIndex = 0; refIndex < objectDefinition.lightRefs.length; refIndex++) {
                // Every effect chained under each ref is tested against range and luminance before
                // it pushes.
                for (SpawnEffect lightInstance = (SpawnEffect) ArrowSprite.effectRegistry.get(objectDefinition.lightRefs[refIndex]); lightInstance != null; lightInstance = (SpawnEffect) ArrowSprite.effectRegistry.next(1319869918)) {
                    LightDefinition lightDefinition = lightInstance.light;
                    double deltaX = posX - lightInstance.posX * -1932132345;
                    double deltaY = posY - lightInstance.posY * 732750157;
                    double deltaZ = posZ - lightInstance.posZ * 621653135;
                    double distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
                    if (distanceSq > lightDefinition.range * -1277330585290791081L)
                        continue;
                    double distance = Math.sqrt(distanceSq);
                    if (distance == 0.0)
                        distance = 1.0;
                    double lightRatio = (deltaX * lightInstance.dirX + deltaY * (lightDefinition.dirY * 1907751747) + deltaZ * lightInstance.dirZ) * 65535.0 / (lightDefinition.intensity * 459832835 * distance);
                    if (lightRatio < lightDefinition.luminance * 336636297)
                        continue;
                    double strength = 0.0;
                    if (lightDefinition.shapeType * 783094237 == 1)
                        strength = distance / 16.0 * (lightDefinition.spread * 179337203);
                    else if (lightDefinition.shapeType * 783094237 == 2)
                        strength = distance / 16.0 * (distance / 16.0) * (lightDefinition.spread * 179337203);
                    if (lightDefinition.castsShadow * -64252263 == 0) {
                        if (lightDefinition.hasShadow * 540393417 == 0) {
                            newVelX += (lightInstance.dirX - strength) * ticks;
                            newVelY += (lightDefinition.dirY * 1907751747 - strength) * ticks;
                            newVelZ += (lightInstance.dirZ - strength) * ticks;
                            velocityChanged = true;
                        } else {
                            height = (int) (height + (lightInstance.dirX - strength) * ticks);
                            targetY = (int) (targetY + (lightDefinition.dirY * 1907751747 - strength) * ticks);
                            tileX = (int) (tileX + (lightInstance.dirZ - strength) * ticks);
                        }
                    } else {
                        double dirX = deltaX / distance * (lightDefinition.intensity * 459832835);
                        double dirY = deltaY / distance * (lightDefinition.intensity * 459832835);
                        double dirZ = deltaZ / distance * (lightDefinition.intensity * 459832835);
                        if (lightDefinition.hasShadow * 540393417 == 0) {
                            newVelX += dirX * ticks;
                            newVelY += dirY * ticks;
                            newVelZ += dirZ * ticks;
                            velocityChanged = true;
                        } else {
                            height = (int) (height + dirX * ticks);
                            targetY = (int) (targetY + dirY * ticks);
                            tileX = (int) (tileX + dirZ * ticks);
                        }
                    }
                }
            }
        }
        // Named lights add their direction with no distance test, either to the velocity or
        // directly to the position.
        if (objectDefinition.lightNames != null) {
            if (objectDefinition.lightIndices == null) {
                objectDefinition.lightIndices = new int[objectDefinition.lightNames.length];
                for (int nameIndex = 0; nameIndex < objectDefinition.lightNames.length; nameIndex++) {
                    IntVarLoader.prepare(objectDefinition.lightNames[nameIndex], 1015670045);
                    objectDefinition.lightIndices[nameIndex] = ((IntVar) LightDefinition.lightCache.get(objectDefinition.lightNames[nameIndex])).integer * 442885445;
                }
            }
            // Indexes LightDefinition.lights with each resolved index.
            for (int lightIndex = 0; lightIndex < objectDefinition.lightIndices.length; lightIndex++) {
                LightDefinition lightDefinition = LightDefinition.lights[objectDefinition.lightIndices[lightIndex]];
                if (lightDefinition.hasShadow * 540393417 == 0) {
                    newVelX += lightDefinition.dirX * -1219779315 * ticks;
                    newVelY += lightDefinition.dirY * 1907751747 * ticks;
                    newVelZ += lightDefinition.dirZ * 2142365205 * ticks;
                    velocityChanged = true;
                } else {
                    height += lightDefinition.dirX * -1219779315 * ticks;
                    targetY += lightDefinition.dirY * 1907751747 * ticks;
                    tileX += lightDefinition.dirZ * 2142365205 * ticks;
                }
            }
        }
        // A changed velocity is halved into short range, with speed doubled to match.
        if (velocityChanged) {
            while (newVelX > Short.MAX_VALUE || newVelY > Short.MAX_VALUE || newVelZ > Short.MAX_VALUE || newVelX < -Short.MAX_VALUE || newVelY < -Short.MAX_VALUE || newVelZ < -Short.MAX_VALUE) {
                newVelX /= 2.0;
                newVelY /= 2.0;
                newVelZ /= 2.0;
                speed <<= 1;
            }
            velocityX = (short) (int) newVelX;
            velocityY = (short) (int) newVelY;
            velocityZ = (short) (int) newVelZ;
        }
        // The final move uses the stored velocity and speed after every change made in this call.
        height = (int) (height + ((long) velocityX * (speed << 2) >> 23) * ticks);
        targetY = (int) (targetY + ((long) velocityY * (speed << 2) >> 23) * ticks);
        tileX = (int) (tileX + ((long) velocityZ * (speed << 2) >> 23) * ticks);
    }
    
    /**
     * The removal used by every update and check method and by addToScene's eviction. It clears
     * the pool slot, puts the particle into the 1024-entry ArrowSprite.particlePool ring and
     * unlinks it. index must still name this particle's slot.
     */
    void remove2() {
        // Clearing by index means a particle whose slot was already taken over would clear the
        // newer occupant instead; addToScene2 avoids this by removing the old occupant before
        // refilling the slot.
        emitter.spawnPool.particles[index] = null;
        // The particle is written at the ring's current position, replacing whatever was stored
        // there.
        ArrowSprite.particlePool[ArrowSprite.poolWriteIndex * -962416665] = this;
        // Advances the ring position by one, with & 0x3ff wrapping 1023 to 0.
        ArrowSprite.poolWriteIndex = (ArrowSprite.poolWriteIndex * -962416665 + 1 & 0x3ff) * 1739256791;
        // Both links are dropped after pooling; unlinkTyped forwards to unlinkDual.
        unlink(2098122062);
        unlinkTyped(1489538028);
    }

    /**
     * Registration used by the constructor and every init method: take the pool's write slot,
     * evict its occupant, record index, advance the slot and join the emitter's queue.
     */
    void addToScene2() {
        int slot = emitter.spawnPool.activeCount;
        // An occupied slot's particle is removed first, which also pools it in
        // ArrowSprite.particlePool.
        if (emitter.spawnPool.particles[slot] != null)
            emitter.spawnPool.particles[slot].remove2();
        emitter.spawnPool.particles[slot] = this;
        // activeCount has not moved yet, so index equals slot.
        index = (short)emitter.spawnPool.activeCount;
        // The write slot wraps with & 0x1fff, so the pool holds at most 8192 particles and the
        // oldest slot is reused next.
        emitter.spawnPool.activeCount = slot + 1 & 0x1fff;
        // Appending to particleQueue is what unlinkTyped later reverses.
        emitter.particleQueue.appendNode(this, -173146467);
    }
    
    /**
     * Same removal as remove2: clear the slot by index, pool the particle in the ring, then unlink
     * it.
     */
    void remove3() {
        emitter.spawnPool.particles[index] = null;
        ArrowSprite.particlePool[ArrowSprite.poolWriteIndex * -962416665] = this;
        ArrowSprite.poolWriteIndex = (ArrowSprite.poolWriteIndex * -962416665 + 1 & 0x3ff) * 1739256791;
        unlink(2099953463);
        unlinkTyped(1442977383);
    }
    
    /**
     * Same removal as remove2: clear the slot by index, pool the particle in the ring, then unlink
     * it.
     */
    void remove4() {
        emitter.spawnPool.particles[index] = null;
        ArrowSprite.particlePool[ArrowSprite.poolWriteIndex * -962416665] = this;
        ArrowSprite.poolWriteIndex = (ArrowSprite.poolWriteIndex * -962416665 + 1 & 0x3ff) * 1739256791;
        unlink(2093097784);
        unlinkTyped(1702416203);
    }
    
    /**
     * Builds a particle with the same start state as init and registers it through addToScene2 in
     * the same way.
     */
    Particle(ParticleEmitter particleEmitter, int startX, int startY, int startZ, int velX, int velY, int velZ, int startSpeed, int lifetime, int colour, int startTargetX, int startRotation, int startRotationSpeed, int startTileY, boolean unused, boolean collide) {
        emitter = particleEmitter;
        height = startX << 12;
        targetY = startY << 12;
        tileX = startZ << 12;
        width = colour;
        // alpha comes from the colour's top byte, kept unsigned by >>> before the byte cast.
        alpha = (byte) (colour >>> 24);
        lifeRemaining = (short) lifetime;
        initialLife = lifeRemaining;
        targetX = startTargetX;
        rotation = (short) startRotation;
        rotationSpeed = (short) startRotationSpeed;
        tileY = startTileY;
        collides = collide;
        velocityX = (short) velX;
        velocityY = (short) velY;
        velocityZ = (short) velZ;
        speed = startSpeed;
        // The mode is copied from the emitter's definition, which must be set by this point.
        renderMode = emitter.definition.minimapFunction * -403266309;
        // Registration last, once every field the pool and queue rely on has been set.
        addToScene2();
    }
    
    /**
     * Same removal as remove2: clear the slot by index, pool the particle in the ring, then unlink
     * it.
     */
    void remove5() {
        emitter.spawnPool.particles[index] = null;
        ArrowSprite.particlePool[ArrowSprite.poolWriteIndex * -962416665] = this;
        ArrowSprite.poolWriteIndex = (ArrowSprite.poolWriteIndex * -962416665 + 1 & 0x3ff) * 1739256791;
        unlink(2116484963);
        unlinkTyped(1512694472);
    }

    /**
     * Takes the particle out of its emitter's queue (its second link pair).
     */
    void unlinkTyped(int dummy) {
        // Passes its argument straight on to unlinkDual without changing it.
        this.unlinkDual(dummy);
    }
}
