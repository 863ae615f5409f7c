/**
 * Builds traversal checks without allocating: each factory writes offset, size and any
 * type-specific data into one of six shared instances and returns that same object, so a later
 * call for the same shape type overwrites what an earlier caller still holds, and a result must be
 * used before the next call. Several factories have identical bodies over the same instance. The
 * class also projects a click point for a scene entity, files menu entries into name groups and
 * reads a string capped at 32767.
 */
public final class ShapeFactory {

	// Shared instances: each factory call overwrites the fields of one of these and returns it.
	static TraversalCheckOffset shape3 = new TraversalCheckOffset();
	/**
	 * Points at the same object as shape3, so createSub3Shape results also show through
	 * sharedCheck.
	 */
	static TraversalCheckOffset sharedCheck = shape3;

	static RectTraversalCheck shape1 = new RectTraversalCheck();

	static TraversalCheckVariantWide shape5 = new TraversalCheckVariantWide();

	static TraversalCheckAtTarget shape2 = new TraversalCheckAtTarget();

	static TraversalCheckThickness shape6 = new TraversalCheckThickness();

	static TraversalCheckVariant shape4 = new TraversalCheckVariant();

	static int shapeCount = 0;

	public static TraversalCheck createSub5Shape(int offsetX, int offsetY, int width, int height, int variant) {
		shape5.offsetX = -1970438059 * offsetX;
		shape5.offsetY = offsetY * -779311591;
		shape5.width = 1221545435 * width;
		shape5.height = 1177895915 * height;
		shape5.variant = variant * 900603421;
		return shape5;
	}
	
	/**
	 * Identical to createSub5Shape and writes the same shape5 instance.
	 */
	public static TraversalCheck createSub5ShapeAlt(int offsetX, int offsetY, int width, int height, int variant) {
		shape5.offsetX = -1970438059 * offsetX;
		shape5.offsetY = offsetY * -779311591;
		shape5.width = 1221545435 * width;
		shape5.height = 1177895915 * height;
		shape5.variant = variant * 900603421;
		return shape5;
	}

	public static TraversalCheck createSub2Shape(int offsetX, int offsetY) {
		shape2.offsetX = -1970438059 * offsetX;
		shape2.offsetY = -779311591 * offsetY;
		// Width and height of one tile, already multiplied by their field keys
		shape2.width = 1221545435;
		shape2.height = 1177895915;
		return shape2;
	}

	public static TraversalCheck createSub1Shape(int offsetX, int offsetY, int width, int height) {
		shape1.offsetX = -1970438059 * offsetX;
		shape1.offsetY = -779311591 * offsetY;
		shape1.width = width * 1221545435;
		shape1.height = height * 1177895915;
		return shape1;
	}

	/**
	 * Stores the OpcodeKind reference as passed, alongside the scaled thickness.
	 */
	public static TraversalCheck createSub6Shape(int offsetX, int offsetY, int width, int height, OpcodeKind opcodeKind, int thickness) {
		shape6.offsetX = -1970438059 * offsetX;
		shape6.offsetY = -779311591 * offsetY;
		shape6.width = 1221545435 * width;
		shape6.height = 1177895915 * height;
		shape6.kind = opcodeKind;
		shape6.thickness = 626829211 * thickness;
		return shape6;
	}

	public static TraversalCheck createSub5ShapeB(int offsetX, int offsetY, int width, int height, int variant) {
		shape5.offsetX = -1970438059 * offsetX;
		shape5.offsetY = offsetY * -779311591;
		shape5.width = 1221545435 * width;
		shape5.height = 1177895915 * height;
		shape5.variant = variant * 900603421;
		return shape5;
	}

	public static TraversalCheck createSub4Shape(int offsetX, int offsetY, int width, int height, int variant) {
		shape4.offsetX = offsetX * -1970438059;
		shape4.offsetY = -779311591 * offsetY;
		shape4.width = width * 1221545435;
		shape4.height = 1177895915 * height;
		shape4.variant = 1733420053 * variant;
		return shape4;
	}
	
	ShapeFactory() throws Throwable {
		throw new Error();
	}

	public static TraversalCheck createSub6ShapeAlt(int offsetX, int offsetY, int width, int height, OpcodeKind opcodeKind, int thickness) {
		shape6.offsetX = -1970438059 * offsetX;
		shape6.offsetY = -779311591 * offsetY;
		shape6.width = 1221545435 * width;
		shape6.height = 1177895915 * height;
		shape6.kind = opcodeKind;
		shape6.thickness = 626829211 * thickness;
		return shape6;
	}

	public static TraversalCheck createSub4ShapeAlt(int offsetX, int offsetY, int width, int height, int variant) {
		shape4.offsetX = offsetX * -1970438059;
		shape4.offsetY = -779311591 * offsetY;
		shape4.width = width * 1221545435;
		shape4.height = 1177895915 * height;
		shape4.variant = 1733420053 * variant;
		return shape4;
	}
	
	public static TraversalCheck createSub6ShapeB(int offsetX, int offsetY, int width, int height, OpcodeKind opcodeKind, int thickness) {
		shape6.offsetX = -1970438059 * offsetX;
		shape6.offsetY = -779311591 * offsetY;
		shape6.width = 1221545435 * width;
		shape6.height = 1177895915 * height;
		shape6.kind = opcodeKind;
		shape6.thickness = 626829211 * thickness;
		return shape6;
	}
	
	/**
	 * Also sets kind and offset on shape3, which sharedCheck points at too.
	 */
	public static TraversalCheck createSub3Shape(int offsetX, int offsetY, int width, int height, OpcodeKind opcodeKind, int offset) {
		shape3.offsetX = offsetX * -1970438059;
		shape3.offsetY = -779311591 * offsetY;
		shape3.width = width * 1221545435;
		shape3.height = height * 1177895915;
		shape3.kind = opcodeKind;
		shape3.offset = offset * -1837122845;
		return shape3;
	}

	static final void drawEntity(SceneEntity entity, int action, boolean flag, int unused) {
		int x;
		int z;
		// The tile-area branch needs both types; an entity that is only one of them still uses its
		// transform position.
		if (!(entity instanceof AreaSceneEntity) || !(entity instanceof MapEntity)) {
			Vector3 position = entity.getTransform().position;
			x = (int)position.x;
			z = (int)position.z;
		} else {
			AreaSceneEntity area = (AreaSceneEntity)entity;
			// Each tile spans 512 fine units (shift by 9): minX 3, maxX 4 gives sizeX 1024 and x =
			// 512 + 1536 = 2048, the shared edge of the two tiles.
			int sizeX = (1 + area.maxX - area.minX) << 9;
			int sizeZ = (1 + area.maxY - area.minY) << 9;
			// Center of the covered tile area in fine coordinates
			x = sizeX / 2 + (area.minX << 9);
			z = (area.minY << 9) + sizeZ / 2;
		}
		MathUtils.projectClick(entity.plane, x, z, 0, action, flag, -535035078);
	}

	static void addNameEntry(MenuEntry entry, byte unused) {
		// A null entry is ignored; otherwise it is added to menuEntries before any grouping.
		if (entry != null) {
			ClientState.menuEntries.add(entry, (byte) 33);
			ClientState.entryCount += 936061747;
			NamedEntryQueue group = null;
			// Standalone entries and empty group names get a fresh group that this method does not
			// store in nameGroups.
			if (!entry.standalone && !"".equals(entry.groupName)) {
				long key = -602369643771216591L * entry.key;
				// Several groups can share one key, so the empty-bodied loop steps through them
				// until a name matches or the chain ends.
				for (group = (NamedEntryQueue) ClientState.nameGroups.findFirst(key); group != null
						&& !group.name.equals(entry.groupName); group = (NamedEntryQueue) ClientState.nameGroups
						.findNext(1319869918))
					;
				if (group == null) {
					// Falls back to nameGroupCache, whose hit is kept only if its name matches;
					// otherwise a new group is made, and either way it is stored under the key.
					group = (NamedEntryQueue) ClientState.nameGroupCache.get(key);
					if (group != null && !group.name.equals(entry.groupName)) {
						group = null;
					}
					if (group == null) {
						group = new NamedEntryQueue(entry.groupName);
					}
					ClientState.nameGroups.put(group, key);
					ClientState.groupCount -= 1859911947;
				}

			} else {
				group = new NamedEntryQueue(entry.groupName);
				ClientState.groupCount -= 1859911947;
			}
			// addOrMergeEntry runs only when the group accepts the entry.
			if (group.addIfNotOverlappingAt(entry, 1858925741)) {
				ClientHelper.addOrMergeEntry(group, (byte) 71);
			}
		}
	}

	/**
	 * Delegates with a fixed upper limit of 32767, the largest positive short.
	 */
	public static String readBoundedString(RS2Buffer stream, int unused) {
		return BoundedStringReader.readBoundedString(stream, 32767, 763902199);
	}
}
