/**
 * Draws a ground pile of up to three item models: a main item always, plus an offhand and a third
 * item when their ids are not -1. Each draw first lifts or lowers the pile for an entity or floor
 * decoration on its tile. When no such offset applies, it tilts the pile to the terrain slope and
 * seats it on the ground. attackRange carries the largest model n() from one draw to the next,
 * where it sizes the terrain footprint; animating is the OR of the models' i() and is reported by
 * several state queries. The random pitch, yaw, roll and frameOffset are set at construction and
 * passed to every draw-time model build, while the hit tests rebuild the same models with those
 * parameters zeroed.
 */
public class GroundItemPile extends FixedSceneEntity implements ScriptHandler
{
    /**
     * Read back as offhandItemId * -1388467139; a read value of -1 means no offhand item, so it is
     * skipped when drawing, hit-testing and comparing pickSizeShift.
     */
    public int offhandItemId = -722946837;
    /**
     * Used as the model index when building the third item, not the main one.
     */
    public int mainModelIndex;
    int pitch;
    public int offhandModelIndex;
    /**
     * Read as mainItemId * 954877105 and never compared with -1, so the main item is always looked
     * up and drawn.
     */
    public int mainItemId;
    public int mainItemModelIndex;
    /**
     * Holds the vertical offset currently applied to the position. It is read as value * 886630853
     * and written as offset * -652563187, and must be kept in that form for the comparisons in the
     * draw methods to match.
     */
    int lastHitDamage = 0;
    /**
     * Read as attackRange * -2018373643: the largest n() among the models of the last draw. It is
     * zeroed and rebuilt on every draw, so each draw's terrain footprint comes from the previous
     * draw.
     */
    int attackRange = 0;
    /**
     * OR of model.i() over the models built in the last draw; it is false before the first draw.
     */
    boolean animating = false;
    /**
     * Read as thirdItemId * -1077120713, where -1 means no third item.
     */
    public int thirdItemId = -1013453959;
    int yaw;
    int roll;
    int frameOffset;
    /** The plane the pile is drawn on: its own, or the one above on a bridge tile. */
    byte renderPlane;

    /**
     * The constant -10 feeds getInverseSize, getFlippedSize and getReverseSize, which each
     * subtract it from the vertical offset.
     */
    @Override public int getSize(byte flags) {
        return -10;
    }

    @Override void clearTarget(GraphicsContext context) {
    }

    // picks random parameters that are passed along when the item models are built
    void randomizeAnimFrames(byte mode) {
        // (int) (Math.random() * 4.0) is 0 to 3, so pitch is 32 to 35 before scaling; yaw below is
        // 3 to 4 and roll is 16 to 18.
        this.pitch = (32 + (int) (Math.random() * 4.0)) * -1676870763;
        this.yaw = (3 + (int) (Math.random() * 2.0)) * 1044697581;
        this.roll = (16 + (int) (Math.random() * 3.0)) * 749690493;
        // At detail level 1 with mode 2 the method returns early, so frameOffset keeps its old
        // value; otherwise it becomes 0 to 9 at level 1, or 0 to 19 at any other level.
        if (Settings.preferences.detailLevel.getValue(-1408641512) == 1) {
            if (mode == 2) {
                return;
            }
            this.frameOffset = (int) (Math.random() * 10.0) * -1344363169;
        } else {
            this.frameOffset = (int) (Math.random() * 20.0) * -1344363169;
        }
    }

    @Override boolean isIdle() {
        return false;
    }

    @Override boolean isDead() {
        return false;
    }

    /**
     * hasPendingMove, isInteracting, isAnimating, hasTarget and isAirborne all return the
     * animating flag, so they turn true only after a draw in which some model's i() was true.
     */
    @Override boolean hasPendingMove() {
        return this.animating;
    }

    @Override boolean isInteracting() {
        return this.animating;
    }

    public GroundItemPile(Scene scene, int x, int y, int z, int size, int rotation) {
        super(scene, x, y, z, size, rotation);
        // The draw methods render the three models into pathNodes[0], [1] and [2], so three slots
        // are requested here.
        this.allocateWaypoints(3, -867096999);
        // Mode -9 is not 2, so the early return in randomizeAnimFrames cannot trigger and
        // frameOffset is always set here.
        this.randomizeAnimFrames((byte) -9);
    }

    @Override boolean isAnimating() {
        return this.animating;
    }

    @Override boolean hasTarget() {
        return this.animating;
    }

    /**
     * Builds the render matrix, draws the third, offhand and main models in that order, and
     * returns an entry from PrefetchBuffer.obtain. The position is read through a copy, so only
     * setPosition moves the entity.
     */
    @Override PooledEntry createMoveRequest(GraphicsContext context, byte mode) {
        Vector3 position = Vector3.copy(this.getTransform().position);
        // Shifting x and z right by 9 turns world coordinates into tile indices; for example, x =
        // 1300 gives tile 2.
        EntityNodePool entityNode = this.scene.getEntityNode(this.plane, (int) position.x >> 9, (int) position.z >> 9,
                (short) -28483);
        FloorDecoration object = (FloorDecoration) this.scene.getGroundDecoration(this.plane, (int) position.x >> 9, (int) position.z >> 9, (byte) 6);
        int targetOffset = 0;
        // The offset is taken from the tile entity's getSize only when that entity's flag is set.
        // A floor decoration then wins if it is taller than the negated offset. Example: size 0
        // and decoration height 30 give targetOffset -30.
        if (entityNode != null && entityNode.entity.flag) {
            targetOffset = entityNode.entity.getSize((byte) -35);
        }
        if (object != null && object.height > -targetOffset) {
            targetOffset = -object.height;
        }
        // The y shift is only the difference from the offset already applied, so repeated draws do
        // not stack it. Example: stored -30, new target -50 moves y by -20.
        if (886630853 * this.lastHitDamage != targetOffset) {
            position.y += (float) (targetOffset - this.lastHitDamage * 886630853);
            this.setPosition(position);
            this.lastHitDamage = targetOffset * -652563187;
        }
        Matrix42 matrix = context.getScratchMatrix();
        matrix.setIdentity();
        // Terrain tilt and seating apply only while no entity or decoration offset is in effect.
        if (this.lastHitDamage * 886630853 == 0) {
            boolean noMeshesX = false;
            boolean noMeshesZ = false;
            boolean noMeshesY = false;
            TerrainGrid grid = this.scene.tileHeightGrid[this.flag];
            // The footprint is twice the previous draw's largest n(), so the corners below sit at
            // plus and minus that n() around the centre. On the first draw it is 0, both rotations
            // are skipped, and all four samples come from the centre.
            int extent = -2018373643 * this.attackRange << 1;

            // terrain heights at the four corners of the pile's footprint
            int heightA = grid.sampleHeight((int) position.x + -extent / 2, (int) position.z + -extent / 2, 701663251);
            int heightB = grid.sampleHeight((int) position.x + extent / 2, (int) position.z + -extent / 2, 701663251);
            int heightC = grid.sampleHeight((int) position.x + -extent / 2, (int) position.z + extent / 2, 701663251);
            int heightD = grid.sampleHeight((int) position.x + extent / 2, (int) position.z + extent / 2, 701663251);

            // A and B share the low-z edge and C and D the high-z edge; A and C share the low-x
            // edge and B and D the high-x edge. Each edge uses the lower of its two corners.
            int lowerAB = heightA < heightB ? heightA : heightB;
            int lowerCD = heightC < heightD ? heightC : heightD;
            int lowerBD = heightB < heightD ? heightB : heightD;
            int lowerAC = heightA < heightC ? heightA : heightC;

            if (extent != 0) {
                // The slope between the z edges becomes an X rotation. The mask keeps it in
                // 0..16383, so a negative result wraps, for example -5 becomes 16379.
                int rotX = (int) (Math.atan2(lowerAB - lowerCD, extent) * 2607.5945876176133) & 16383;
                if (rotX != 0) {
                    matrix.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(rotX));
                }
            }

            if (extent != 0) {
                // The x-edge slope becomes a Z rotation, negated so that the pile tilts toward the
                // lower edge.
                int rotZ = (int) (Math.atan2(lowerAC - lowerBD, extent) * 2607.5945876176133) & 16383;
                if (rotZ != 0) {
                    matrix.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(-rotZ));
                }
            }

            // The smaller diagonal sum is used. Example: A=100, D=120 gives 220 and B=90, C=110
            // gives 200, so the height is 200 >> 1 = 100, minus position.y.
            int height = heightA + heightD;
            if (heightB + heightC < height) {
                height = heightC + heightB;
            }

            height = (height >> 1) - (int) position.y;
            if (height != 0) {
                matrix.translate(0.0F, height, 0.0F);
            }
        }
        // The copy is released before the transform position is read again; that position already
        // includes any setPosition from above.
        position.release();
        Vector3 renderPos = this.getTransform().position;
        // Every model shares the transform position lowered by 10 in y.
        matrix.translate(renderPos.x, renderPos.y - 10.0F, renderPos.z);
        PooledEntry result = PrefetchBuffer.obtain(true, (byte) -35);
        // Both values are reset here and recomputed from the models built below.
        this.animating = false;
        this.attackRange = 0;

        if (-1077120713 * this.thirdItemId != -1) {
            Model model = Definitions.itemLoader.getItem(-1077120713 * this.thirdItemId, -1957162130)
                    .buildModel(context, 526336, this.mainModelIndex * -794076587, null, null,
                            this.pitch * -1650952259, this.yaw * 894841829, -478967083 * this.roll, 1123219103 * this.frameOffset,
                            412057594);
            if (model != null) {
                // Each item renders into its own pathNodes slot: 2 for the third item, 1 for the
                // offhand and 0 for the main item.
                model.render(matrix, this.pathNodes[2], 0);
                this.animating |= model.i();
                // The third item is built first, so its n() is assigned directly; the later models
                // only replace it when they are larger.
                this.attackRange = model.n() * 393405533;
            }
        }

        if (this.offhandItemId * -1388467139 != -1) {
            Model model = Definitions.itemLoader.getItem(this.offhandItemId * -1388467139, -1957162130)
                    .buildModel(context, 526336, this.offhandModelIndex * 1279230847, null, null,
                            -1650952259 * this.pitch, this.yaw * 894841829, -478967083 * this.roll,
                            1123219103 * this.frameOffset, 412057594);
            if (model != null) {
                model.render(matrix, this.pathNodes[1], 0);
                this.animating |= model.i();
                if (model.n() > -2018373643 * this.attackRange) {
                    this.attackRange = model.n() * 393405533;
                }
            }
        }

        // The main item is built with no -1 check; a null model only skips its render and its
        // share of the flags.
        Model model = Definitions.itemLoader.getItem(954877105 * this.mainItemId, -1957162130)
                .buildModel(context, 526336, 1508929731 * this.mainItemModelIndex, null, null,
                        this.pitch * -1650952259, this.yaw * 894841829, this.roll * -478967083,
                        this.frameOffset * 1123219103, 412057594);
        if (model != null) {
            model.render(matrix, this.pathNodes[0], 0);
            this.animating |= model.i();
            if (model.n() > this.attackRange * -2018373643) {
                this.attackRange = model.n() * 393405533;
            }
        }
        return result;
    }

    @Override void setAnimation(GraphicsContext context, int animation) {
    }

    @Override int getExtraCost(int index) {
        // Returns the largest pickSizeShift among the items present, with -1 ids skipped. getSpeed
        // computes the same value.
        ItemDefinition model = Definitions.itemLoader.getItem(954877105 * this.mainItemId, -1957162130);
        // Starts from the main item's pickSizeShift, which is always looked up.
        int height = model.pickSizeShift;
        if (-1 != this.offhandItemId * -1388467139) {
            ItemDefinition offhandModel = Definitions.itemLoader.getItem(this.offhandItemId * -1388467139, -1957162130);
            if (offhandModel.pickSizeShift > height) {
                height = offhandModel.pickSizeShift;
            }
        }
        if (-1 != -1077120713 * this.thirdItemId) {
            ItemDefinition thirdModel = Definitions.itemLoader.getItem(this.thirdItemId * -1077120713, -1957162130);
            if (thirdModel.pickSizeShift > height) {
                height = thirdModel.pickSizeShift;
            }
        }
        return height;
    }

    @Override void advance(GraphicsContext context) {
    }

    @Override public int getInverseSize(int flags) {
        // The offset minus getSize's -10; for example, an offset of -30 gives -20. getFlippedSize
        // and getReverseSize compute the same value.
        return this.lastHitDamage * 886630853 - this.getSize((byte) 24);
    }

    @Override int getSpeed() {
        ItemDefinition model = Definitions.itemLoader.getItem(954877105 * this.mainItemId, -1957162130);
        int height = model.pickSizeShift;
        if (-1 != this.offhandItemId * -1388467139) {
            ItemDefinition offhandModel = Definitions.itemLoader.getItem(this.offhandItemId * -1388467139, -1957162130);
            if (offhandModel.pickSizeShift > height) {
                height = offhandModel.pickSizeShift;
            }
        }
        if (-1 != -1077120713 * this.thirdItemId) {
            ItemDefinition thirdModel = Definitions.itemLoader.getItem(this.thirdItemId * -1077120713, -1957162130);
            if (thirdModel.pickSizeShift > height) {
                height = thirdModel.pickSizeShift;
            }
        }
        return height;
    }

    @Override public int getWidth() {
        return -10;
    }

    @Override public int getHeight() {
        return -10;
    }

    @Override public int getFlippedSize() {
        return this.lastHitDamage * 886630853 - this.getSize((byte) -77);
    }

    @Override public int getReverseSize() {
        return this.lastHitDamage * 886630853 - this.getSize((byte) 52);
    }

    @Override public CircularRegion getModel(GraphicsContext context, int index) {
        return null;
    }

    @Override public CircularRegion getModelAt(GraphicsContext context) {
        return null;
    }

    /**
     * Returns true as soon as any item model hit-tests (x, z). Models are tried main, offhand,
     * third, using the entity transform raised by 10, mode 131072 and zeroed pitch, yaw, roll and
     * frame parameters.
     */
    @Override boolean canMoveTo(GraphicsContext context, int x, int z, int flags) {
        Matrix42 matrix = context.getScratchMatrix();
        matrix.setTransform(this.getTransform());
        matrix.translate(0.0F, -10.0F, 0.0F);
        Model model = Definitions.itemLoader.getItem(this.mainItemId * 954877105, -1957162130)
                .buildModel(context, 131072, this.mainItemModelIndex * 1508929731, null, null, 0, 0, 0, 0, 412057594);
        if (model != null && model.intersects(x, z, matrix, true, 0)) {
            return true;
        } else {
            if (-1 != -1388467139 * this.offhandItemId) {
                model = Definitions.itemLoader.getItem(-1388467139 * this.offhandItemId, -1957162130)
                        .buildModel(context, 131072, 1279230847 * this.offhandModelIndex, null, null, 0, 0, 0, 0, 412057594);
                if (model != null && model.intersects(x, z, matrix, true, 0)) {
                    return true;
                }
            }
            if (-1 != this.thirdItemId * -1077120713) {
                model = Definitions.itemLoader.getItem(this.thirdItemId * -1077120713, -1957162130)
                        .buildModel(context, 131072, -794076587 * this.mainModelIndex, null, null, 0, 0, 0, 0, 412057594);
                if (model != null && model.intersects(x, z, matrix, true, 0)) {
                    return true;
                }
            }
            // Also reached when every model is null, so a pile with no loadable models is never
            // hit.
            return false;
        }
    }

    @Override boolean canStep(byte mode) {
        return false;
    }

    @Override boolean isAirborne(byte mode) {
        return this.animating;
    }

    /**
     * Runs the same steps as createMoveRequest: it applies the tile offset, tilts and seats the
     * pile on the terrain, draws the three models and rebuilds animating and attackRange.
     */
    @Override PooledEntry getMoveRequest(GraphicsContext context) {
        Vector3 position = Vector3.copy(this.getTransform().position);
        EntityNodePool entityNode = this.scene.getEntityNode(this.plane, (int) position.x >> 9, (int) position.z >> 9,
                (short) -30414);
        FloorDecoration object = (FloorDecoration) this.scene.getGroundDecoration(this.plane, (int) position.x >> 9, (int) position.z >> 9, (byte) 6);
        int targetOffset = 0;
        if (entityNode != null && entityNode.entity.flag) {
            targetOffset = entityNode.entity.getSize((byte) -87);
        }
        if (object != null && object.height > -targetOffset) {
            targetOffset = -object.height;
        }
        if (886630853 * this.lastHitDamage != targetOffset) {
            position.y += (float) (targetOffset - this.lastHitDamage * 886630853);
            this.setPosition(position);
            this.lastHitDamage = targetOffset * -652563187;
        }
        Matrix42 matrix = context.getScratchMatrix();
        matrix.setIdentity();
        // The tilt uses the attackRange left by the previous call to either draw method, since
        // both share that field.
        if (this.lastHitDamage * 886630853 == 0) {
            boolean noMeshesX = false;
            boolean noMeshesZ = false;
            boolean noMeshesY = false;
            TerrainGrid grid = this.scene.tileHeightGrid[this.flag];
            int extent = -2018373643 * this.attackRange << 1;
            int heightA = grid.sampleHeight((int) position.x + -extent / 2, (int) position.z + -extent / 2, 701663251);
            int heightB = grid.sampleHeight((int) position.x + extent / 2, (int) position.z + -extent / 2, 701663251);
            int heightC = grid.sampleHeight((int) position.x + -extent / 2, (int) position.z + extent / 2, 701663251);
            int heightD = grid.sampleHeight((int) position.x + extent / 2, (int) position.z + extent / 2, 701663251);
            int lowerAB = heightA < heightB ? heightA : heightB;
            int lowerCD = heightC < heightD ? heightC : heightD;
            int lowerBD = heightB < heightD ? heightB : heightD;
            int lowerAC = heightA < heightC ? heightA : heightC;
            if (extent != 0) {
                int rotX = (int) (Math.atan2(lowerAB - lowerCD, extent) * 2607.5945876176133) & 16383;
                if (rotX != 0) {
                    matrix.rotate(1.0F, 0.0F, 0.0F, TrigTables.toRadians(rotX));
                }
            }
            if (extent != 0) {
                int rotZ = (int) (Math.atan2(lowerAC - lowerBD, extent) * 2607.5945876176133) & 16383;
                if (rotZ != 0) {
                    matrix.rotate(0.0F, 0.0F, 1.0F, TrigTables.toRadians(-rotZ));
                }
            }
            int height = heightA + heightD;
            if (heightB + heightC < height) {
                height = heightC + heightB;
            }
            height = (height >> 1) - (int) position.y;
            if (height != 0) {
                matrix.translate(0.0F, height, 0.0F);
            }
        }
        position.release();
        Vector3 renderPos = this.getTransform().position;
        matrix.translate(renderPos.x, renderPos.y - 10.0F, renderPos.z);
        PooledEntry result = PrefetchBuffer.obtain(true, (byte) -26);
        this.animating = false;
        this.attackRange = 0;
        // The draw order of third, offhand, then main decides which model sets attackRange first.
        if (-1077120713 * this.thirdItemId != -1) {
            Model model = Definitions.itemLoader.getItem(-1077120713 * this.thirdItemId, -1957162130)
                    .buildModel(context, 526336, this.mainModelIndex * -794076587, null, null,
                            this.pitch * -1650952259, this.yaw * 894841829, -478967083 * this.roll,
                            1123219103 * this.frameOffset, 412057594);
            if (model != null) {
                model.render(matrix, this.pathNodes[2], 0);
                this.animating |= model.i();
                this.attackRange = model.n() * 393405533;
            }
        }
        if (this.offhandItemId * -1388467139 != -1) {
            Model model = Definitions.itemLoader.getItem(this.offhandItemId * -1388467139, -1957162130)
                    .buildModel(context, 526336, this.offhandModelIndex * 1279230847, null, null,
                            -1650952259 * this.pitch, this.yaw * 894841829, -478967083 * this.roll,
                            1123219103 * this.frameOffset, 412057594);
            if (model != null) {
                model.render(matrix, this.pathNodes[1], 0);
                this.animating |= model.i();
                if (model.n() > -2018373643 * this.attackRange) {
                    this.attackRange = model.n() * 393405533;
                }
            }
        }
        Model model = Definitions.itemLoader.getItem(954877105 * this.mainItemId, -1957162130)
                .buildModel(context, 526336, 1508929731 * this.mainItemModelIndex, null, null,
                        this.pitch * -1650952259, this.yaw * 894841829, this.roll * -478967083,
                        this.frameOffset * 1123219103, 412057594);
        if (model != null) {
            model.render(matrix, this.pathNodes[0], 0);
            this.animating |= model.i();
            if (model.n() > this.attackRange * -2018373643) {
                this.attackRange = model.n() * 393405533;
            }
        }
        return result;
    }

    @Override void interact(GraphicsContext context) {
    }

    /**
     * Same hit test as canMoveTo: it returns true when any present item model covers (x, z).
     */
    @Override boolean isLocationFree(GraphicsContext context, int x, int z) {
        Matrix42 matrix = context.getScratchMatrix();
        matrix.setTransform(this.getTransform());
        matrix.translate(0.0F, -10.0F, 0.0F);
        Model model = Definitions.itemLoader.getItem(this.mainItemId * 954877105, -1957162130)
                .buildModel(context, 131072, this.mainItemModelIndex * 1508929731, null, null, 0, 0, 0, 0, 412057594);
        if (model != null && model.intersects(x, z, matrix, true, 0)) {
            return true;
        } else {
            if (-1 != -1388467139 * this.offhandItemId) {
                model = Definitions.itemLoader.getItem(-1388467139 * this.offhandItemId, -1957162130)
                        .buildModel(context, 131072, 1279230847 * this.offhandModelIndex, null, null, 0, 0, 0, 0, 412057594);
                if (model != null && model.intersects(x, z, matrix, true, 0)) {
                    return true;
                }
            }
            if (-1 != this.thirdItemId * -1077120713) {
                model = Definitions.itemLoader.getItem(this.thirdItemId * -1077120713, -1957162130)
                        .buildModel(context, 131072, -794076587 * this.mainModelIndex, null, null, 0, 0, 0, 0, 412057594);
                if (model != null && model.intersects(x, z, matrix, true, 0)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override void cancelMove(GraphicsContext context) {
    }

    /**
     * Same ranges as randomizeAnimFrames but without the mode check, so frameOffset is always
     * rerolled.
     */
    void randomizeAnimFramesB() {
        this.pitch = (32 + (int) (Math.random() * 4.0)) * -1676870763;
        this.yaw = (3 + (int) (Math.random() * 2.0)) * 1044697581;
        this.roll = (16 + (int) (Math.random() * 3.0)) * 749690493;
        if (Settings.preferences.detailLevel.getValue(-1266761895) == 1) {
            this.frameOffset = (int) (Math.random() * 10.0) * -1344363169;
        } else {
            this.frameOffset = (int) (Math.random() * 20.0) * -1344363169;
        }
    }

    /**
     * Identical in effect to randomizeAnimFramesB, reading the detail level with a different
     * argument.
     */
    void randomizeAnimFramesC() {
        this.pitch = (32 + (int) (Math.random() * 4.0)) * -1676870763;
        this.yaw = (3 + (int) (Math.random() * 2.0)) * 1044697581;
        this.roll = (16 + (int) (Math.random() * 3.0)) * 749690493;
        if (Settings.preferences.detailLevel.getValue(-69079488) == 1) {
            this.frameOffset = (int) (Math.random() * 10.0) * -1344363169;
        } else {
            this.frameOffset = (int) (Math.random() * 20.0) * -1344363169;
        }
    }
}
