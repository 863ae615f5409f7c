/**
 * Wraps a model whose geometry and most operations live in native code, identified by nativeid.
 * The full constructor flattens a ModelData3's tile locations, scene nodes and vertex groups into
 * int arrays and passes them with the geometry to native U. The Java side keeps the tile and node
 * objects and refills them from the shared RenderContext.vertexIndices buffer after each matrix
 * update. Projection, copying, merging and hit tests go to the context's current rasterizer, and
 * projection results come back through the shared RenderContext.clipFlags array. When the context
 * runs more than one thread, the busy flag with wait/notifyAll lets only one thread use the model
 * at a time.
 */
public class RenderBuffer extends Model implements Renderable, NativePeer
{
	/**
	 * Set only by the full constructor from ModelData3 and null after the context-only
	 * constructor. After each matrix update, each entry (or its alias) receives three ints from
	 * vertexIndices, read after all tile entries.
	 */
	SceneNode[] sceneNodes;
	RenderContext context;
	NativeTextureContext textureContext;
	/**
	 * Set only by the full constructor. Each entry sends three ints to native code at construction
	 * and gets nine ints back on each attachment update.
	 */
	TileLocation[] tileLocations;
	/**
	 * Passed to J by dispatch and dispatchNative. The release methods (finalize, dispose, destroy,
	 * free) enqueue this buffer only while it is nonzero.
	 */
	long nativeid;
	/**
	 * Set while one render thread holds the model (lock/unlock); the others wait on it.
	 */
	boolean busy;

	public native void ay(int value);

	/**
	 * Builds a buffer with no texture context and no tile or node arrays, so both attachment loops
	 * in updateAttachments skip.
	 */
	RenderBuffer(RenderContext context)
	{
		this.context = context;
		this.textureContext = null;
		ba(context);
	}

	native void bh();

	native void ba(RenderContext context);

	native void cf(int x, int y, int z, int w);

	public native void ma(boolean enabled);

	/**
	 * Asks the rasterizer to fill RenderContext.vertexIndices for this model under the matrix,
	 * then reads it in order: nine ints per tile location, then three per scene node. With 2 tiles
	 * and 1 node, tiles take indices 0 to 17 and the node takes 18 to 20. The buffer is static and
	 * shared, so nothing else may refill it between the fill and these reads.
	 */
	public void updateAttachments(Matrix42 matrix)
	{
		computeAttachmentPoints(RenderContext.vertexIndices, matrix);
		// A single cursor runs through both loops, so the node values start right after the last
		// tile value.
		int offset = 0;
		if (this.tileLocations != null)
		{
			for (int index = 0; index < this.tileLocations.length; index++)
			{
				TileLocation tile = this.tileLocations[index];
				// Each field gets the read int times a fixed constant in int arithmetic, which
				// wraps on overflow.
				tile.spawnX = -106916481 * RenderContext.vertexIndices[offset++];
				tile.spawnY = 1242813859 * RenderContext.vertexIndices[offset++];
				tile.spawnZ = -1262846693 * RenderContext.vertexIndices[offset++];
				tile.widthTiles = 1390482017 * RenderContext.vertexIndices[offset++];
				tile.heightTiles = 113198053 * RenderContext.vertexIndices[offset++];
				tile.priority = -345033777 * RenderContext.vertexIndices[offset++];
				tile.groupId = 1898027 * RenderContext.vertexIndices[offset++];
				tile.scaleX = 572237437 * RenderContext.vertexIndices[offset++];
				tile.scaleY = -1729217923 * RenderContext.vertexIndices[offset++];
			}
		}
		if (this.sceneNodes != null)
		{
			for (int index = 0; index < this.sceneNodes.length; index++)
			{
				SceneNode node = this.sceneNodes[index];
				// Values go to the alias when one is set, but the matrix is always copied into the
				// node's own transform.
				SceneNode target = node;
				if (node.alias != null)
				{
					target = node.alias;
				}
				// Created once on first use and reused on later updates.
				if (node.transform == null)
				{
					node.transform = new Matrix4();
				}
				node.transform.setFrom(matrix);
				target.flags = -404024063 * RenderContext.vertexIndices[offset++];
				target.xOffset = -212113837 * RenderContext.vertexIndices[offset++];
				target.slotIndex = -306574699 * RenderContext.vertexIndices[offset++];
			}
		}
	}

	native void gv(RenderContext context);

	/**
	 * Delegates to the rasterizer's copyModel with this buffer as the source. duplicate and
	 * replicate do exactly the same.
	 */
	public Model copy(byte type, int mask, boolean flag)
	{
		return this.context.currentRasterizer().copyModel(this, type, mask, flag);
	}

	native void BA(RenderBuffer source, RenderBuffer target, int mode, boolean flag,
			boolean secondFlag);

	public native void KA(int value);

	/**
	 * Copies the matrix into the current rasterizer's shared scratch matrix and hands its float
	 * values to native aa. The next call overwrites the scratch contents. applyTransform,
	 * transformBy, multiply, applyMatrix and transformWith behave identically.
	 */
	public void transform(Matrix42 matrix, int mode, boolean flag)
	{
		Matrix4 scratch = this.context.currentRasterizer().scratchMatrix;
		scratch.setFrom(matrix);
		aa(scratch.values, mode, flag);
	}

	public Model duplicate(byte type, int mask, boolean flag)
	{
		return this.context.currentRasterizer().copyModel(this, type, mask, flag);
	}

	public native void f(int value);

	public native void S(int value);

	public native int ce();

	public native void EA(int value);

	public native void ia(int x, int y, int z);

	public native void wa();

	public native void bz(int x, int y, int z);

	native void U(RenderContext context, NativeTextureContext textureContext,
			int vertexCount, int vertexLabelCount, int[] vertexX, int[] vertexY, int[] vertexZ,
			int[] vertexLabels, short[] vertexFlags, int faceCount, short[] faceA, short[] faceB,
			short[] faceC, byte[] faceTypes, byte[] facePriorities, byte[] faceAlphas,
			byte[] faceLabels, short[] faceColours, short[] faceMaterials, int[] faceSkins,
			byte priority, short[] faceTextures, int textureCount, byte[] textureTypes,
			short[] textureP, short[] textureM, short[] textureN, int[] textureScaleX,
			int[] textureScaleY, int[] textureScaleZ, byte[] textureRotations,
			byte[] textureDirections, int[] textureSpeeds, int[] textureTransU,
			int[] textureTransV, int[] attachmentIds, int tileCount, int nodeCount, int flags,
			int ambient, int contrast, int detail, int[] groupData);

	public native byte[] dy();

	/**
	 * Clears busy and wakes every waiting thread. As in lock, nothing happens when threadCount is
	 * 1 or less, so these calls must be paired under the same thread count.
	 */
	void unlock()
	{
		if (this.context.threadCount > 1)
		{
			synchronized (this)
			{
				this.busy = false;
				notifyAll();
			}
		}
	}

	native boolean ea();

	/**
	 * Forwards the arguments to J, adding this buffer's nativeid as the first argument.
	 * dispatchNative does the same.
	 */
	final void dispatch(int type, int[] data, int x, int y, int z, int w,
			boolean flag)
	{
		J(this.nativeid, type, data, x, y, z, w, flag);
	}

	native void J(long pointer, int type, int[] data, int x, int y, int z, int w,
			boolean flag);

	native void e(int type, int[] data, int x, int y, int z, boolean flag, int count,
			int[] output);

	native void w(int x, int y, int z, int w);

	public void applyTransform(Matrix42 matrix, int mode, boolean flag)
	{
		Matrix4 scratch = this.context.currentRasterizer().scratchMatrix;
		scratch.setFrom(matrix);
		aa(scratch.values, mode, flag);
	}

	public void transformBy(Matrix42 matrix, int mode, boolean flag)
	{
		Matrix4 scratch = this.context.currentRasterizer().scratchMatrix;
		scratch.setFrom(matrix);
		aa(scratch.values, mode, flag);
	}

	public native void bp();

	/**
	 * Does nothing for this model, as do refresh and invalidate.
	 */
	public void prepare()
	{
		/* empty */
	}

	public native int m();

	public native ModelNode ga(ModelNode node);

	public native int N();

	public native int n();

	public native int RA();

	public native int ya();

	public native int dp();

	public native int o();

	public native int AA();

	public native int ha();

	public void refresh()
	{
		/* empty */
	}

	public native void Q(int value);

	public native int c();

	public native int Z();

	public native byte[] ao();

	/**
	 * Runs when the garbage collector reclaims the object. It queues this buffer with a fixed int
	 * on TaskCounterGate only if nativeid is nonzero.
	 */
	public void finalize()
	{
		if (this.nativeid != 0L)
			TaskCounterGate.enqueueTask(this, 1259112161);
	}

	/**
	 * Passes the type and bytes unchanged to native IA. applyData, loadData, writeData and
	 * setVariant do the same.
	 */
	public void setData(byte type, byte[] data)
	{
		IA(type, data);
	}

	native void IA(byte type, byte[] data);

	/**
	 * Always reports true, as do isLoaded and isAvailable.
	 */
	public boolean isReady()
	{
		return true;
	}

	public native void pa(int x, int z, TerrainGrid grid, TerrainGrid otherGrid,
			int offsetX, int offsetY, int offsetZ);

	public native void W(short from, short to);

	public native boolean i();

	public native void oa(int x, int y, int z);

	/**
	 * Returns the field itself rather than a copy, so callers see the values updateAttachments
	 * writes. listTileLocations and tileLocationArray return the same array.
	 */
	public TileLocation[] getTileLocations()
	{
		return this.tileLocations;
	}

	/**
	 * Returns the live node array, as listSceneNodes does.
	 */
	public SceneNode[] getSceneNodes()
	{
		return this.sceneNodes;
	}

	/**
	 * Hands this buffer and the other model to the rasterizer's combineModels with the offsets.
	 * merge and attach are identical.
	 */
	public void combine(Model other, int x, int y, int z, boolean flag)
	{
		this.context.currentRasterizer().combineModels(this, other, x, y, z, flag);
	}

	// Waits until no other thread is using this buffer, then claims it.
	void lock()
	{
		// With one render thread there is no locking, and busy is never set.
		if (this.context.threadCount > 1)
		{
			synchronized (this)
			{
				// Rechecks busy after each wake because notifyAll wakes every waiter and only one
				// may take the flag. An interrupt is swallowed and the wait continues.
				for (; this.busy; )
				{
					try
					{
						wait();
					}
					catch (InterruptedException interruptedexception)
					{
						/* empty */
					}
				}
				// Set while the monitor is still held, so no other waiter can claim the model
				// between the check and the set.
				this.busy = true;
			}
		}
	}

	public native void db(int value);

	public Model replicate(byte type, int mask, boolean flag)
	{
		return this.context.currentRasterizer().copyModel(this, type, mask, flag);
	}

	/**
	 * The mode argument is not used. The rasterizer's containsPoint decides the hit. hitTest and
	 * intersects are identical.
	 */
	public boolean contains(int x, int y, Matrix42 matrix, boolean flag,
			int mode)
	{
		boolean hit = (this.context.currentRasterizer().containsPoint(this, x, y, matrix,
				flag));
		return hit;
	}

	public native int ab();

	public native void am(int value);

	/**
	 * Same wait-then-claim as lock. beginUse and awaitAccess follow the same pattern, and each
	 * must be matched by unlock, release or endUse.
	 */
	void acquire()
	{
		if (this.context.threadCount > 1)
		{
			synchronized (this)
			{
				for (; this.busy; )
				{
					try
					{
						wait();
					}
					catch (InterruptedException interruptedexception)
					{
						/* empty */
					}
				}
				this.busy = true;
			}
		}
	}

	public native void ac(int value);

	public native void av(int value);

	public native void ak(int value);

	public native void af(int value);

	public native void bi(int value);

	public native void br(int value);

	public native void bq(int value);

	public native void bg(int value);

	public native void bk(int value);

	public void applyData(byte type, byte[] data)
	{
		IA(type, data);
	}

	public native void bf(int value);

	/**
	 * Same rule as finalize: queues the buffer only while nativeid is nonzero, each release method
	 * with its own fixed int.
	 */
	void dispose()
	{
		if (this.nativeid != 0L)
			TaskCounterGate.enqueueTask(this, 2009566368);
	}

	public native void t(int value);

	public native void bo(int x, int y, int z);

	public native void bb(int x, int y, int z);

	public native void by(int x, int z, TerrainGrid grid, TerrainGrid otherGrid,
			int offsetX, int offsetY, int offsetZ);

	public void merge(Model other, int x, int y, int z, boolean flag)
	{
		this.context.currentRasterizer().combineModels(this, other, x, y, z, flag);
	}

	public native int cg();

	void beginUse()
	{
		if (this.context.threadCount > 1)
		{
			synchronized (this)
			{
				for (; this.busy; )
				{
					try
					{
						wait();
					}
					catch (InterruptedException interruptedexception)
					{
						/* empty */
					}
				}
				this.busy = true;
			}
		}
	}

	public void multiply(Matrix42 matrix, int mode, boolean flag)
	{
		Matrix4 scratch = this.context.currentRasterizer().scratchMatrix;
		scratch.setFrom(matrix);
		aa(scratch.values, mode, flag);
	}

	/**
	 * Same as unlock: clears busy and wakes all waiters only when more than one thread is
	 * configured.
	 */
	void release()
	{
		if (this.context.threadCount > 1)
		{
			synchronized (this)
			{
				this.busy = false;
				notifyAll();
			}
		}
	}

	void endUse()
	{
		if (this.context.threadCount > 1)
		{
			synchronized (this)
			{
				this.busy = false;
				notifyAll();
			}
		}
	}

	native boolean bt();

	native void co(int type, int[] data, int x, int y, int z, boolean flag, int count,
			int[] output);

	native boolean bc();

	native void bx();

	native void be();

	native void bm();

	public native int de();

	final void dispatchNative(int type, int[] data, int x, int y, int z, int w,
			boolean flag)
	{
		J(this.nativeid, type, data, x, y, z, w, flag);
	}

	native void cu(int type, int[] data, int x, int y, int z, boolean flag, int count,
			int[] output);

	public native int ca();

	public native void p(int value);

	native void cy(int x, int y, int z, int w);

	native void cv(int x, int y, int z, int w);

	/**
	 * With null bounds, the rasterizer gets a null array and no result is copied back. Otherwise
	 * it writes into the shared RenderContext.clipFlags, and slots 0 to 5 are copied into bounds.
	 * computeBounds, projectBounds and calculateBounds are identical.
	 */
	public void project(Matrix42 matrix, PathNode bounds, int mode)
	{
		if (bounds == null)
			this.context.currentRasterizer().projectModel(this, matrix, (int[]) null, mode);
		else
		{
			// Slot 5 is zeroed first so a value left by an earlier projection cannot mark this one
			// as clipped. If the rasterizer leaves it at 0, clipped ends up false.
			RenderContext.clipFlags[5] = 0;
			this.context.currentRasterizer().projectModel(this, matrix, RenderContext.clipFlags, mode);
			bounds.left = RenderContext.clipFlags[0];
			bounds.top = RenderContext.clipFlags[1];
			bounds.right = RenderContext.clipFlags[2];
			bounds.bottom = RenderContext.clipFlags[3];
			bounds.depth = RenderContext.clipFlags[4];
			// Any nonzero value in slot 5 counts as clipped.
			bounds.clipped = RenderContext.clipFlags[5] != 0;
		}
	}

	public void computeBounds(Matrix42 matrix, PathNode bounds, int mode)
	{
		if (bounds == null)
			this.context.currentRasterizer().projectModel(this, matrix, (int[]) null, mode);
		else
		{
			RenderContext.clipFlags[5] = 0;
			this.context.currentRasterizer().projectModel(this, matrix, RenderContext.clipFlags, mode);
			bounds.left = RenderContext.clipFlags[0];
			bounds.top = RenderContext.clipFlags[1];
			bounds.right = RenderContext.clipFlags[2];
			bounds.bottom = RenderContext.clipFlags[3];
			bounds.depth = RenderContext.clipFlags[4];
			bounds.clipped = RenderContext.clipFlags[5] != 0;
		}
	}

	public void projectBounds(Matrix42 matrix, PathNode bounds, int mode)
	{
		if (bounds == null)
			this.context.currentRasterizer().projectModel(this, matrix, (int[]) null, mode);
		else
		{
			RenderContext.clipFlags[5] = 0;
			this.context.currentRasterizer().projectModel(this, matrix, RenderContext.clipFlags, mode);
			bounds.left = RenderContext.clipFlags[0];
			bounds.top = RenderContext.clipFlags[1];
			bounds.right = RenderContext.clipFlags[2];
			bounds.bottom = RenderContext.clipFlags[3];
			bounds.depth = RenderContext.clipFlags[4];
			bounds.clipped = RenderContext.clipFlags[5] != 0;
		}
	}

	void awaitAccess()
	{
		if (this.context.threadCount > 1)
		{
			synchronized (this)
			{
				for (; this.busy; )
				{
					try
					{
						wait();
					}
					catch (InterruptedException interruptedexception)
					{
						/* empty */
					}
				}
				this.busy = true;
			}
		}
	}

	public SceneNode[] listSceneNodes()
	{
		return this.sceneNodes;
	}

	public void refreshAttachments(Matrix42 matrix)
	{
		computeAttachmentPoints(RenderContext.vertexIndices, matrix);
		int offset = 0;
		if (this.tileLocations != null)
		{
			for (int index = 0; index < this.tileLocations.length; index++)
			{
				TileLocation tile = this.tileLocations[index];
				tile.spawnX = -106916481 * RenderContext.vertexIndices[offset++];
				tile.spawnY = 1242813859 * RenderContext.vertexIndices[offset++];
				tile.spawnZ = -1262846693 * RenderContext.vertexIndices[offset++];
				tile.widthTiles = 1390482017 * RenderContext.vertexIndices[offset++];
				tile.heightTiles = 113198053 * RenderContext.vertexIndices[offset++];
				tile.priority = -345033777 * RenderContext.vertexIndices[offset++];
				tile.groupId = 1898027 * RenderContext.vertexIndices[offset++];
				tile.scaleX = 572237437 * RenderContext.vertexIndices[offset++];
				tile.scaleY = -1729217923 * RenderContext.vertexIndices[offset++];
			}
		}
		if (this.sceneNodes != null)
		{
			for (int index = 0; index < this.sceneNodes.length; index++)
			{
				SceneNode node = this.sceneNodes[index];
				SceneNode target = node;
				if (node.alias != null)
				{
					target = node.alias;
				}
				if (node.transform == null)
				{
					node.transform = new Matrix4();
				}
				node.transform.setFrom(matrix);
				target.flags = -404024063 * RenderContext.vertexIndices[offset++];
				target.xOffset = -212113837 * RenderContext.vertexIndices[offset++];
				target.slotIndex = -306574699 * RenderContext.vertexIndices[offset++];
			}
		}
	}

	public native ModelNode ch(ModelNode node);

	native void go(long pointer, int type, int[] data, int x, int y, int z, int w,
			boolean flag);

	public native int cz();

	public native int cp();

	public native int ck();

	public native int ct();

	public void calculateBounds(Matrix42 matrix, PathNode bounds, int mode)
	{
		if (bounds == null)
			this.context.currentRasterizer().projectModel(this, matrix, (int[]) null, mode);
		else
		{
			RenderContext.clipFlags[5] = 0;
			this.context.currentRasterizer().projectModel(this, matrix, RenderContext.clipFlags, mode);
			bounds.left = RenderContext.clipFlags[0];
			bounds.top = RenderContext.clipFlags[1];
			bounds.right = RenderContext.clipFlags[2];
			bounds.bottom = RenderContext.clipFlags[3];
			bounds.depth = RenderContext.clipFlags[4];
			bounds.clipped = RenderContext.clipFlags[5] != 0;
		}
	}

	public native int ci();

	public native int cl();

	/**
	 * Delegates to the rasterizer. The output must hold nine ints per tile location plus three per
	 * scene node, the amount updateAttachments reads back. fetchAttachmentPoints is identical.
	 */
	void computeAttachmentPoints(int[] output, Matrix42 matrix)
	{
		this.context.currentRasterizer().computeAttachmentPoints(this, output, matrix);
	}

	public native void y(boolean enabled);

	public native int cn();

	public native int cs();

	native void gh(RenderContext context, NativeTextureContext textureContext,
			int vertexCount, int vertexLabelCount, int[] vertexX, int[] vertexY, int[] vertexZ,
			int[] vertexLabels, short[] vertexFlags, int faceCount, short[] faceA, short[] faceB,
			short[] faceC, byte[] faceTypes, byte[] facePriorities, byte[] faceAlphas,
			byte[] faceLabels, short[] faceColours, short[] faceMaterials, int[] faceSkins,
			byte priority, short[] faceTextures, int textureCount, byte[] textureTypes,
			short[] textureP, short[] textureM, short[] textureN, int[] textureScaleX,
			int[] textureScaleY, int[] textureScaleZ, byte[] textureRotations,
			byte[] textureDirections, int[] textureSpeeds, int[] textureTransU,
			int[] textureTransV, int[] attachmentIds, int tileCount, int nodeCount, int flags,
			int ambient, int contrast, int detail, int[] groupData);

	public native int native_do();

	public native void ds(int value);

	public native void dr(int value);

	public native int en();

	public native void dc(int value);

	public native void dw(int value);

	public native void bu(int x, int z, TerrainGrid grid, TerrainGrid otherGrid,
			int offsetX, int offsetY, int offsetZ);

	/**
	 * Queues the buffer with its own fixed int when nativeid is nonzero, like dispose and free.
	 */
	void destroy()
	{
		if (this.nativeid != 0L)
			TaskCounterGate.enqueueTask(this, 2109364151);
	}

	public native int dt();

	public native int dm();

	public native int dd();

	public native boolean u();

	public native int dx();

	public native int dv();

	public boolean hitTest(int x, int y, Matrix42 matrix, boolean flag,
			int mode)
	{
		boolean hit = (this.context.currentRasterizer().containsPoint(this, x, y, matrix,
				flag));
		return hit;
	}

	public native byte[] da();

	public native void dq(short from, short to);

	public native void dj(short from, short to);

	public native void dg(int x, int y, int z, int w);

	public TileLocation[] listTileLocations()
	{
		return this.tileLocations;
	}

	public TileLocation[] tileLocationArray()
	{
		return this.tileLocations;
	}

	native void ka();

	public boolean intersects(int x, int y, Matrix42 matrix, boolean flag,
			int mode)
	{
		boolean hit = (this.context.currentRasterizer().containsPoint(this, x, y, matrix,
				flag));
		return hit;
	}

	public boolean isLoaded()
	{
		return true;
	}

	public native boolean di();

	public native boolean df();

	public native boolean ee();

	public native boolean er();

	public native boolean eo();

	native void aa(float[] matrix, int mode, boolean flag);

	void free()
	{
		if (this.nativeid != 0L)
			TaskCounterGate.enqueueTask(this, 1492325496);
	}

	/**
	 * Keeps the data's tile and node arrays and flattens them and the vertex groups into
	 * attachmentIds and groupData before a single call to native U.
	 */
	RenderBuffer(RenderContext context,
			NativeTextureContext nativetexturecontext, ModelData3 data, int flags, int ambient,
			int contrast, int detail)
	{
		this.context = context;
		this.textureContext = nativetexturecontext;
		this.tileLocations = data.tileLocations;
		this.sceneNodes = data.sceneNodes;
		// A null tile or node array counts as zero entries, so its loop and its share of
		// attachmentIds are empty.
		int tileCount = (data.tileLocations == null ? 0 : data.tileLocations.length);
		int nodeCount = (data.sceneNodes == null ? 0 : data.sceneNodes.length);
		int offset = 0;
		// Three ints per tile (localX, localY, rotation) followed by one per node (level). With 2
		// tiles and 3 nodes it holds 9 entries, and the nodes start at index 6.
		int[] attachmentIds = new int[tileCount * 3 + nodeCount];
		int n;
		for (n = 0; n < tileCount; n++)
		{
			attachmentIds[offset++] = -1938327915 * this.tileLocations[n].localX;
			attachmentIds[offset++] = 155642623 * this.tileLocations[n].localY;
			attachmentIds[offset++] = 1387679 * this.tileLocations[n].rotation;
		}
		for (n = 0; n < nodeCount; n++)
		{
			attachmentIds[offset++] = 1229316477 * this.sceneNodes[n].level;
		}
		// The int n is reused here as the vertex group count, 0 when the data has none.
		n = (data.vertexGroups == null ? 0 : data.vertexGroups.length);
		// Eight ints per group: seven from the first loop laid out group by group, then all widths
		// at the end. With n = 2, indices 0 to 13 come from the first loop and 14 to 15 are the
		// two widths.
		int[] groupData = new int[n * 8];
		offset = 0;
		int j;
		for (j = 0; j < n; j++)
		{
			VertexGroup group = data.vertexGroups[j];
			// Each group's terrain definition is looked up from group.x scaled by a constant, and
			// its fields fill the group's seven slots.
			TerrainDefinition definition = (Alignment
					.getDefinition(group.x * -1088039237, (byte) 27));
			groupData[offset++] = -1848462151 * group.y;
			groupData[offset++] = -1285243639 * definition.width;
			groupData[offset++] = 329927051 * definition.height;
			groupData[offset++] = 1783365595 * definition.texture;
			groupData[offset++] = 1064097259 * definition.shape;
			groupData[offset++] = -2026459051 * definition.rotation;
			// The flag is stored as -1 when enabled and 0 when not.
			groupData[offset++] = definition.enabled ? -1 : 0;
		}
		// The cursor continues from 7·n, so the widths occupy the last n slots.
		for (j = 0; j < n; j++)
		{
			VertexGroup group = data.vertexGroups[j];
			groupData[offset++] = -1894700815 * group.width;
		}
		// Hands the context, the geometry and texture arrays from data, and the two flattened
		// arrays to native U in U's parameter order. data.vertexLimit goes into U's
		// vertexLabelCount slot.
		U(context, this.textureContext, data.vertexCount, data.vertexLimit,
				data.vertexX, data.vertexY, data.vertexZ,
				data.vertexLabels, data.vertexBitmask, data.faceCount,
				data.faceVertexA, data.faceVertexB, data.faceVertexC,
				data.faceAlphaFlag, data.facePriority, data.faceAlpha,
				data.faceTexCoord, data.faceColor, data.faceTexture,
				data.faceLabels, data.defaultFaceAlpha, data.faceBitmask,
				data.textureCount, data.textureType, data.textureTriangleA,
				data.textureTriangleB, data.textureTriangleC, data.textureOriginA,
				data.textureOriginB, data.textureOriginC, data.textureParamA,
				data.textureParamB, data.textureParamC, data.textureParamD,
				data.textureParamE, attachmentIds, tileCount, nodeCount, flags, ambient, contrast,
				detail, groupData);
	}

	public native void PA(int x, int y, int z, int w);

	public void invalidate()
	{
		/* empty */
	}

	public void attach(Model other, int x, int y, int z, boolean flag)
	{
		this.context.currentRasterizer().combineModels(this, other, x, y, z, flag);
	}

	public native int dk();

	public void applyMatrix(Matrix42 matrix, int mode, boolean flag)
	{
		Matrix4 scratch = this.context.currentRasterizer().scratchMatrix;
		scratch.setFrom(matrix);
		aa(scratch.values, mode, flag);
	}

	native boolean bn();

	public native int cb();

	public void transformWith(Matrix42 matrix, int mode, boolean flag)
	{
		Matrix4 scratch = this.context.currentRasterizer().scratchMatrix;
		scratch.setFrom(matrix);
		aa(scratch.values, mode, flag);
	}

	public native void X(short from, short to);

	native void ge(RenderContext context, NativeTextureContext textureContext,
			int vertexCount, int vertexLabelCount, int[] vertexX, int[] vertexY, int[] vertexZ,
			int[] vertexLabels, short[] vertexFlags, int faceCount, short[] faceA, short[] faceB,
			short[] faceC, byte[] faceTypes, byte[] facePriorities, byte[] faceAlphas,
			byte[] faceLabels, short[] faceColours, short[] faceMaterials, int[] faceSkins,
			byte priority, short[] faceTextures, int textureCount, byte[] textureTypes,
			short[] textureP, short[] textureM, short[] textureN, int[] textureScaleX,
			int[] textureScaleY, int[] textureScaleZ, byte[] textureRotations,
			byte[] textureDirections, int[] textureSpeeds, int[] textureTransU,
			int[] textureTransV, int[] attachmentIds, int tileCount, int nodeCount, int flags,
			int ambient, int contrast, int detail, int[] groupData);

	public boolean isAvailable()
	{
		return true;
	}

	public native void bw(int value);

	void fetchAttachmentPoints(int[] output, Matrix42 matrix)
	{
		this.context.currentRasterizer().computeAttachmentPoints(this, output, matrix);
	}

	public native int cc();

	native void gb(RenderBuffer source, RenderBuffer target, int mode,
			boolean flag, boolean secondFlag);

	public native int YA();

	native void gz(long pointer, int type, int[] data, int x, int y, int z, int w,
			boolean flag);

	native void gy(float[] matrix, int mode, boolean flag);

	native void gn(RenderBuffer source, RenderBuffer target, int mode,
			boolean flag, boolean secondFlag);

	public void loadData(byte type, byte[] data)
	{
		IA(type, data);
	}

	public void writeData(byte type, byte[] data)
	{
		IA(type, data);
	}

	native void gc(byte type, byte[] data);

	native void gw(byte type, byte[] data);

	native void gd(byte type, byte[] data);

	@Override
	public void setVariant(byte type, byte[] data)
	{
		IA(type, data);
	}

	/**
	 * Projects through project, so a null bounds skips the clipFlags copy.
	 */
	@Override
	public void render(Matrix42 matrix, PathNode bounds, int mode)
	{
		this.project(matrix, bounds, mode);
	}

	/*
	 * The names the scene code prepares a model by before it reads the model's particle emitters
	 * and effect attachment points: each places them under the matrix (updateAttachments).
	 */
	public void setTransform(Matrix42 matrix)
	{
		updateAttachments(matrix);
	}

	public void prepare(Matrix42 matrix)
	{
		updateAttachments(matrix);
	}

	public void applyTransform(Matrix42 matrix)
	{
		updateAttachments(matrix);
	}

	public void applyMatrix(Matrix42 matrix)
	{
		updateAttachments(matrix);
	}

	/**
	 * Keeps only the given build flags once a cached model is finished (KA).
	 */
	public void finalizeFlags(int flags)
	{
		KA(flags);
	}

	/*
	 * The scene entities' resetModel under three names, all handed to the native bp() (the one
	 * public native without arguments that Model does not declare).
	 */
	public void reset()
	{
		bp();
	}

	public void clearCache()
	{
		bp();
	}

	public void releaseCache()
	{
		bp();
	}

	/** A frame slot goes to the native model as one transform of its labels (dispatch). */
	@Override
	void transformLabels(int type, int[] labels, int x, int y, int z, int mask, boolean tweened) {
		dispatch(type, labels, x, y, z, mask, tweened);
	}

	/**
	 * Length of a scene renderer's per-entry vertex arrays: the 8191 entries RenderContext's own
	 * per-entry arrays (vertexDepths, vertexColors, alphaBuffer) are made with.
	 */
	static int arraySize = 8191;

	/**
	 * Length of a scene renderer's index lookup: one slot per position int, as RenderContext's
	 * index buffer (MAX_VERTICES).
	 */
	static int indexTableSize = RenderContext.MAX_VERTICES;
}
