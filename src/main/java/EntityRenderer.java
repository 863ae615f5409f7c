/**
 * Keeps one scene object's model, animation sequence and particle spawn pool in step with the
 * active scene. applySequence picks a sequence: either the id given, or, for -1, a weighted pick
 * from the resolved definition's list. stepAnimationIndexed advances that sequence against
 * client.gameCycle. Each build method resolves the definition and steps the animation first. It
 * then builds a fresh model for the current frame while a sequence plays, or reuses or rebuilds
 * cachedModel, and can store the model's node in the scene at the entity's tile. The spawn-pool
 * methods feed a built model's tile locations and scene nodes to a SpawnPool over a tile range.
 * The static methods serve script ops, name comparison and ground-height sampling.
 */
public class EntityRenderer {

	/**
	 * Four flags passed with cachedNode to Scene.storeNode and releaseNode; allocated on the first
	 * cached animated build and set to null when a cached-pair node is stored or the node is
	 * released.
	 */
	boolean[] occlusionFlags;
	/**
	 * Level given to SpawnPool.setLevel; separate from sceneLevel, which selects the height grid.
	 */
	byte spawnLevel;
	DefinitionLoader5 definitions;
	SceneEntity entity;
	int definitionId;
	/**
	 * Shape type, read through a multiplier; the builders receive type 11 as type 10 with
	 * modelVariant raised by 4.
	 */
	int modelType;
	int modelVariant;
	/**
	 * When true the upper grid is scene.altTerrainGrids[0], and the constructor makes the object
	 * non-animatable.
	 */
	boolean useAltTerrain;
	/**
	 * Assigned only in the constructor; while false no build may store a node in the scene.
	 */
	boolean animatable;
	AnimationState animState;
	/**
	 * Game cycle stamped at the last animation step or sequence start; the step passes
	 * advanceFrames the gap from it to the current cycle.
	 */
	int lastUpdateTick;
	/**
	 * Written from the resolved definition's plane at the end of each build, including the early
	 * load-only return, and compared with it at the next build. It is put back to this initial
	 * value when the definition resolves to null.
	 */
	int cachedKey = 557668599;
	/**
	 * Height of the last built model, read back through the getters; set to 0 when a build
	 * produced no model.
	 */
	int modelHeight = 0;
	/**
	 * Set by the explicit sequence setters; while true, a change of resolved definition does not
	 * replace the playing sequence. Cleared when a sequence ends.
	 */
	boolean needsReset = false;
	KeyframeTable keyframes;
	/**
	 * Node stored in the scene at the entity's tile and sceneLevel; it must be released at the
	 * same place before another is stored.
	 */
	ModelNode cachedNode;
	/**
	 * True while cachedNode is stored for the current frame, which keeps the next build from
	 * caching again. A sequence start clears it, and so does a frame advance when the preference
	 * value is 2.
	 */
	boolean isCached = false;
	/**
	 * Index into scene.tileHeightGrid; below level 3 the next level's grid is also passed as the
	 * upper grid.
	 */
	byte sceneLevel;
	SpawnPool spawnPool;
	/**
	 * Model reused across builds while no sequence plays, its flags cover the request and the
	 * definition is unchanged.
	 */
	Model cachedModel;

	/**
	 * Marks the sequence as explicit, so a later definition change does not override it, then
	 * starts seqId with one loop. An id of -1 lets the definition choose.
	 */
	public void setSequence(int seqId) {
		needsReset = true;
		applySequence(false, seqId, 1, (byte) 11);
	}

	/**
	 * Same steps as setSequence.
	 */
	public void setSequenceAt(int seqId, int ignored) {
		needsReset = true;
		applySequence(false, seqId, 1, (byte) 118);
	}

	/**
	 * A pool is taken only when none is held or the held one has stalled, and only if the model
	 * has tile locations or scene nodes and the definition still resolves.
	 */
	void updateSpawnPool(GraphicsContext gc, Model model, Matrix42 pos, int minX, int minZ, int maxX, int maxZ, boolean refresh) {
		TileLocation[] tiles = model.getTileLocations();
		SceneNode[] nodes = model.getSceneNodes();
		// A held, running pool is kept as is; a model with neither tiles nor nodes gets no new
		// pool.
		if ((spawnPool == null || spawnPool.isStalled) && (tiles != null || nodes != null)) {
			ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1342093131);
			if (def.multiLocIds != null) {
				// Multi-location definitions resolve to a variant through the transform context;
				// in view mode 1 the second context is SceneLoader.alternateTarget. A null result
				// means no pool is taken.
				def = def.resolveTransform(TransformHolder.transformContext, client.viewMode * 2106080509 == 1 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1706307137);
			}

			if (def != null) {
				spawnPool = SpawnPool.acquireFromPool(client.gameCycle * -1255739433, true);
			}
		}

		if (spawnPool != null) {
			// The matrix is applied only after the tile locations and nodes were read above.
			model.applyMatrix(pos);
			if (refresh) {
				// With refresh the pool copies the current tiles and nodes; otherwise it only
				// records the current cycle.
				spawnPool.refreshCopy(gc, -1255739433 * client.gameCycle, tiles, nodes, false);
			} else {
				spawnPool.setLastUpdateTime(client.gameCycle * -1255739433);
			}

			// Every call that holds a pool places it on spawnLevel over the given tile range.
			spawnPool.setLevel(spawnLevel, minX, minZ, maxX, maxZ);
		}

	}

	/**
	 * Dropping cachedModel makes the next static build rebuild with the new table instead of
	 * reusing a model built with the old one.
	 */
	void setKeyframes(KeyframeTable keyframeTable, int ignored) {
		keyframes = keyframeTable;
		cachedModel = null;
	}

	/**
	 * Requests flag 262144 with both shouldLoad and shouldCache set. The build therefore returns
	 * null early unless this object may store a node this frame.
	 */
	void loadModel(GraphicsContext gc) {
		buildModel(gc, 262144, true, true, (byte) -77);
	}

	/**
	 * Returns null when the definition resolves to null, or when shouldLoad is set but no node may
	 * be stored. Otherwise it returns the frame model, the reused cachedModel, or a newly built
	 * cached model.
	 */
	final Model buildModel(GraphicsContext gc, int flags, boolean shouldLoad, boolean shouldCache, byte ignored) {
		ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1954736316);
		if (def.multiLocIds != null) {
			def = def.resolveTransform(TransformHolder.transformContext, 2106080509 * client.viewMode == 1 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1939327381);
		}

		if (def == null) {
			// With no variant, the stored node leaves the scene and cachedKey goes back to its
			// initial value.
			releaseCachedNode(gc, 1963690218);
			cachedKey = 557668599;
			return null;
		} else {
			// A definition different from the one recorded at the last build restarts the
			// definition's own sequence, unless an explicit sequence was requested. The forced
			// check keeps a sequence already playing from the definition's list.
			if (!needsReset && def.plane * 1910675869 != cachedKey * 120526649) {
				applySequence(true, -1, 0, (byte) 6);
				isCached = false;
				cachedModel = null;
			}

			// Stepping first means a sequence that ends here falls back to the definition's pick
			// within this same build.
			stepAnimationIndexed(entity, -1257030178);
			if (shouldCache) {
				// Caching stays on only if the object animates, no node is stored yet this frame,
				// and the preference value read here is nonzero.
				shouldCache &= animatable & !isCached & Settings.preferences.stateHolder.getValue(-910664630) != 0;
			}

			// A load-only request that may not cache records the definition and builds nothing.
			if (shouldLoad && !shouldCache) {
				cachedKey = 1646711173 * def.plane;
				return null;
			} else {
				Vector3 pos = entity.getTransform().position;
				Scene scene = client.activeRegion.getScene(-2045526760);
				if (shouldCache) {
					// The previous node is released before a new one is stored at the same tile;
					// isCached stays false until a store succeeds.
					scene.releaseNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, 2027147348);
					isCached = false;
				}

				TerrainGrid grid = scene.tileHeightGrid[sceneLevel];
				TerrainGrid nextGrid;
				// The upper grid is the alternate terrain's first grid, the next level's grid, or
				// null from level 3 upward.
				if (useAltTerrain) {
					nextGrid = scene.altTerrainGrids[0];
				} else {
					nextGrid = sceneLevel < 3 ? scene.tileHeightGrid[sceneLevel + 1] : null;
				}

				Model model = null;
				// A playing sequence makes the model frame-specific, so it is built from animState
				// each time; when caching, flag 262144 is added to the request.
				if (animState.hasSequence(-499087839)) {
					if (shouldCache) {
						flags |= 262144;
					}

					// Type 11 is passed as type 10 with the variant raised by 4, so type 11
					// variant 2 becomes type 10 variant 6. The ground height is sampled at the
					// entity's own x and z.
					model = def.buildFlaggedModelC(
							gc, flags,
							modelType * 452908099 != 11 ? modelType * 452908099 : 10, modelType * 452908099 == 11 ? 615620455 * modelVariant + 4 : 615620455 * modelVariant,
							grid, nextGrid, (int) pos.x, grid.sampleHeight((int) pos.x, (int) pos.z, 701663251), (int) pos.z,
							animState, keyframes, 1587934231
					);
					if (model != null) {
						if (shouldCache) {
							if (occlusionFlags == null) {
								// The array is allocated once and then reused by later cached
								// frame builds.
								occlusionFlags = new boolean[4];
							}

							// model.ga receives the previous node and returns the node stored for
							// this frame.
							cachedNode = model.ga(cachedNode);
							scene.storeNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, -1998783003);
							isCached = true;
						}

						// modelHeight holds the last built model's height for the height getters.
						modelHeight = model.YA() * -1593263419;
						model.n();
					} else {
						// A failed frame build leaves no node and zero height.
						occlusionFlags = null;
						cachedNode = null;
						modelHeight = 0;
					}

					// A frame model is not reused, so cachedModel is cleared after every animated
					// build.
					cachedModel = null;
				} else if (cachedModel != null && (cachedModel.m() & flags) == flags && 120526649 * cachedKey == 1910675869 * def.plane) {
					model = cachedModel;
				} else {
					if (cachedModel != null) {
						// The rebuild request includes the old model's flags as well as the new
						// ones.
						flags |= cachedModel.m();
					}
					// first is taken as the model; second is read as the node only when caching.
					ObjectPair pair = def.buildCachedModelFlagged(
							gc, flags,
							452908099 * modelType != 11 ? 452908099 * modelType : 10, modelType * 452908099 == 11 ? 615620455 * modelVariant + 4 : 615620455 * modelVariant,
							grid, nextGrid, (int) pos.x, grid.sampleHeight((int) pos.x, (int) pos.z, 701663251), (int) pos.z,
							shouldCache, keyframes, (byte) 53
					);
					if (pair != null) {
						model = (Model) pair.first;
						cachedModel = model;
						if (shouldCache) {
							cachedNode = (ModelNode) pair.second;
							// This path stores the node without occlusion flags, and clearing
							// occlusionFlags makes the later release pass null too.
							occlusionFlags = null;
							scene.storeNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, null, -2081868176);
							isCached = true;
						}

						modelHeight = model.YA() * -1593263419;
						model.n();
					} else {
						occlusionFlags = null;
						cachedNode = null;
						cachedModel = null;
						modelHeight = 0;
					}
				}

				// Recording the resolved definition here gives the next build's change check its
				// reference.
				cachedKey = def.plane * 1646711173;
				return model;
			}
		}
	}

	/**
	 * Same steps as updateSpawnPool.
	 */
	void refreshSpawnPool(GraphicsContext gc, Model model, Matrix42 pos, int minX, int minZ, int maxX, int maxZ, boolean refresh, byte ignored) {
		TileLocation[] tiles = model.getTileLocations();
		SceneNode[] nodes = model.getSceneNodes();
		if ((spawnPool == null || spawnPool.isStalled) && (tiles != null || nodes != null)) {
			ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1162126081);
			if (def.multiLocIds != null) {
				def = def.resolveTransform(TransformHolder.transformContext, client.viewMode * 2106080509 == 1 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1767839086);
			}

			if (def != null) {
				spawnPool = SpawnPool.acquireFromPool(client.gameCycle * -1255739433, true);
			}
		}

		if (spawnPool != null) {
			model.applyMatrix(pos);
			if (refresh) {
				spawnPool.refreshCopy(gc, -1255739433 * client.gameCycle, tiles, nodes, false);
			} else {
				spawnPool.setLastUpdateTime(client.gameCycle * -1255739433);
			}

			spawnPool.setLevel(spawnLevel, minX, minZ, maxX, maxZ);
		}

	}

	boolean isAnimatable(int ignored) {
		return animatable;
	}

	/**
	 * Same build request as loadModel.
	 */
	void loadModelForFrame(GraphicsContext gc, int ignored) {
		buildModel(gc, 262144, true, true, (byte) 71);
	}

	/**
	 * Reads modelHeight back through its multiplier; 0 after a build that produced no model.
	 */
	int getModelHeight() {
		return modelHeight * 369931277;
	}

	/**
	 * Same steps as applySequence.
	 */
	void updateSequence(boolean shouldForceReset, int seqId, int loops) {
		int targetSeq = seqId;
		boolean shouldResetVar = false;
		if (seqId == -1) {
			ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 788638107);
			ObjectDefinition4 altDef = def;
			if (def.multiLocIds != null) {
				def = def.resolveTransform(TransformHolder.transformContext, 1 == 2106080509 * client.viewMode ? SceneLoader.alternateTarget : TransformHolder.transformContext, 2087601494);
			}

			if (def == null) {
				return;
			}

			if (altDef == def) {
				altDef = null;
			}

			if (def.hasMultiLoc(489876684)) {
				if (shouldForceReset && animState.hasSequence(-609771835) && def.containsMultiId(animState.getSequenceId(-1171610494), 1549545704)) {
					return;
				}

				if (120526649 * cachedKey != 1910675869 * def.plane) {
					shouldResetVar = def.shouldResetVar;
				}

				targetSeq = def.pickWeightedMultiId((byte) 18);
				if (def.hasMultiLocChoices(1822791895)) {
					loops = 0;
				} else {
					loops = 1;
				}
			} else if (altDef != null && altDef.hasMultiLoc(-740388631)) {
				if (shouldForceReset && animState.hasSequence(-722451269) && altDef.containsMultiId(animState.getSequenceId(1749333710), 1549545704)) {
					return;
				}

				if (def.plane * 1910675869 != cachedKey * 120526649) {
					shouldResetVar = altDef.shouldResetVar;
				}

				targetSeq = altDef.pickWeightedMultiId((byte) 31);
				if (altDef.hasMultiLocChoices(1822791895)) {
					loops = 0;
				} else {
					loops = 1;
				}
			}
		}

		if (-1 == targetSeq) {
			animState.playSequence(-1, false, -772567771);
		} else {
			animState.setSequence(targetSeq, 0, loops, shouldResetVar, -1231779475);
			lastUpdateTick = -331270353 * client.gameCycle;
			isCached = false;
			cachedModel = null;
		}
	}

	int getHeight(int ignored) {
		return modelHeight * 369931277;
	}

	/**
	 * Same steps as setSequence.
	 */
	public void restartSequence(int seqId) {
		needsReset = true;
		applySequence(false, seqId, 1, (byte) 103);
	}

	/**
	 * Same build request as loadModel.
	 */
	void refreshModel(GraphicsContext gc) {
		buildModel(gc, 262144, true, true, (byte) 62);
	}

	/**
	 * An explicit seqId is used as given with the caller's loop count. For -1, the resolved
	 * definition, or else the unresolved one, makes a weighted pick from its list, looping 0 when
	 * hasMultiLocChoices holds and 1 otherwise. If no id results, the animator is stopped.
	 */
	void applySequence(boolean shouldForceReset, int seqId, int loops, byte ignored) {
		int targetSeq = seqId;
		boolean shouldResetVar = false;
		if (seqId == -1) {
			ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1337528407);
			// altDef keeps the unresolved definition as a fallback.
			ObjectDefinition4 altDef = def;
			if (def.multiLocIds != null) {
				def = def.resolveTransform(TransformHolder.transformContext, 1 == 2106080509 * client.viewMode ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1871367276);
			}

			// A definition that resolves to null leaves the animator unchanged.
			if (def == null) {
				return;
			}

			// Nulling altDef when resolution returned the same object limits the fallback branch
			// to a distinct variant.
			if (altDef == def) {
				altDef = null;
			}

			if (def.hasMultiLoc(-1410455955)) {
				// With forced reset, a sequence already playing from this list is kept rather than
				// picked again, so repeated definition checks do not restart it.
				if (shouldForceReset && animState.hasSequence(-807788593) && def.containsMultiId(animState.getSequenceId(1239258477), 1549545704)) {
					return;
				}

				// The definition's reset flag is used only when the definition differs from the
				// one recorded at the last build.
				if (120526649 * cachedKey != 1910675869 * def.plane) {
					shouldResetVar = def.shouldResetVar;
				}

				targetSeq = def.pickWeightedMultiId((byte) 83);
				if (def.hasMultiLocChoices(1822791895)) {
					loops = 0;
				} else {
					loops = 1;
				}
			} else if (altDef != null && altDef.hasMultiLoc(1318667362)) {
				if (shouldForceReset && animState.hasSequence(-614965960) && altDef.containsMultiId(animState.getSequenceId(-66967051), 1549545704)) {
					return;
				}

				if (def.plane * 1910675869 != cachedKey * 120526649) {
					shouldResetVar = altDef.shouldResetVar;
				}

				targetSeq = altDef.pickWeightedMultiId((byte) 73);
				if (altDef.hasMultiLocChoices(1822791895)) {
					loops = 0;
				} else {
					loops = 1;
				}
			}
		}

		// -1 stops the animator. A real id starts at frame 0 and restamps lastUpdateTick, and the
		// cleared caches make the next build redo the model.
		if (-1 == targetSeq) {
			animState.playSequence(-1, false, -772567771);
		} else {
			animState.setSequence(targetSeq, 0, loops, shouldResetVar, -1231779475);
			lastUpdateTick = -331270353 * client.gameCycle;
			isCached = false;
			cachedModel = null;
		}
	}

	/**
	 * Same steps as setSequence.
	 */
	public void resetSequence(int seqId) {
		needsReset = true;
		applySequence(false, seqId, 1, (byte) 67);
	}

	/**
	 * Same steps as stepAnimationIndexed.
	 */
	void stepAnimation(SceneEntity entity) {
		if (animState.hasSequence(-670639137)) {
			if (animState.advanceFrames(-1255739433 * client.gameCycle - lastUpdateTick * 389621721, (byte) 0)) {
				if (Settings.preferences.stateHolder.getValue(209162974) == 2) {
					isCached = false;
				}

				if (animState.isEnded(175637489)) {
					animState.play(-1, 938413466);
					needsReset = false;
					applySequence(false, -1, 0, (byte) 3);
				}
			}
		} else {
			applySequence(false, -1, 0, (byte) 56);
		}

		lastUpdateTick = client.gameCycle * -331270353;
	}

	/**
	 * Same steps as buildModel.
	 */
	final Model buildPlacedModel(GraphicsContext gc, int flags, boolean shouldCharge, boolean shouldCache) {
		ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 344641681);
		if (def.multiLocIds != null) {
			def = def.resolveTransform(TransformHolder.transformContext, 2106080509 * client.viewMode == 1 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1286976420);
		}

		if (def == null) {
			releaseCachedNode(gc, 486368363);
			cachedKey = 557668599;
			return null;
		} else {
			if (!needsReset && def.plane * 1910675869 != cachedKey * 120526649) {
				applySequence(true, -1, 0, (byte) 28);
				isCached = false;
				cachedModel = null;
			}

			stepAnimationIndexed(entity, -765107671);
			if (shouldCache) {
				shouldCache &= animatable & !isCached & Settings.preferences.stateHolder.getValue(988872219) != 0;
			}

			if (shouldCharge && !shouldCache) {
				cachedKey = 1646711173 * def.plane;
				return null;
			} else {
				Vector3 pos = entity.getTransform().position;
				Scene scene = client.activeRegion.getScene(-2045526760);
				if (shouldCache) {
					scene.releaseNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, 2027147348);
					isCached = false;
				}

				TerrainGrid grid = scene.tileHeightGrid[sceneLevel];
				TerrainGrid nextGrid;
				if (useAltTerrain) {
					nextGrid = scene.altTerrainGrids[0];
				} else {
					nextGrid = sceneLevel < 3 ? scene.tileHeightGrid[sceneLevel + 1] : null;
				}

				Model model = null;
				if (animState.hasSequence(-1315399516)) {
					if (shouldCache) {
						flags |= 262144;
					}

					model = def.buildFlaggedModelC(
							gc, flags,
							modelType * 452908099 != 11 ? modelType * 452908099 : 10, modelType * 452908099 == 11 ? 615620455 * modelVariant + 4 : 615620455 * modelVariant,
							grid, nextGrid, (int) pos.x, grid.sampleHeight((int) pos.x, (int) pos.z, 701663251), (int) pos.z,
							animState, keyframes, 1307384867
					);
					if (model != null) {
						if (shouldCache) {
							if (occlusionFlags == null) {
								occlusionFlags = new boolean[4];
							}

							cachedNode = model.ga(cachedNode);
							scene.storeNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, -452723669);
							isCached = true;
						}

						modelHeight = model.YA() * -1593263419;
						model.n();
					} else {
						occlusionFlags = null;
						cachedNode = null;
						modelHeight = 0;
					}

					cachedModel = null;
				} else if (cachedModel != null && (cachedModel.m() & flags) == flags && 120526649 * cachedKey == 1910675869 * def.plane) {
					model = cachedModel;
				} else {
					if (cachedModel != null) {
						flags |= cachedModel.m();
					}
					ObjectPair pair = def.buildCachedModelFlagged(
							gc, flags,
							452908099 * modelType != 11 ? 452908099 * modelType : 10, modelType * 452908099 == 11 ? 615620455 * modelVariant + 4 : 615620455 * modelVariant,
							grid, nextGrid, (int) pos.x, grid.sampleHeight((int) pos.x, (int) pos.z, 701663251), (int) pos.z,
							shouldCache, keyframes, (byte) 106
					);
					if (pair != null) {
						model = (Model) pair.first;
						cachedModel = model;
						if (shouldCache) {
							cachedNode = (ModelNode) pair.second;
							occlusionFlags = null;
							scene.storeNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, null, -1864200752);
							isCached = true;
						}

						modelHeight = model.YA() * -1593263419;
						model.n();
					} else {
						occlusionFlags = null;
						cachedNode = null;
						cachedModel = null;
						modelHeight = 0;
					}
				}

				cachedKey = def.plane * 1646711173;
				return model;
			}
		}
	}

	/**
	 * Same steps as setSequence.
	 */
	public void startSequence(int seqId) {
		needsReset = true;
		applySequence(false, seqId, 1, (byte) 39);
	}

	/**
	 * Same steps as stepAnimationIndexed.
	 */
	void advanceAnimation(SceneEntity entity) {
		if (animState.hasSequence(-1849294263)) {
			if (animState.advanceFrames(-1255739433 * client.gameCycle - lastUpdateTick * 389621721, (byte) 0)) {
				if (Settings.preferences.stateHolder.getValue(1151148373) == 2) {
					isCached = false;
				}

				if (animState.isEnded(567512164)) {
					animState.play(-1, 357667087);
					needsReset = false;
					applySequence(false, -1, 0, (byte) 31);
				}
			}
		} else {
			applySequence(false, -1, 0, (byte) 101);
		}

		lastUpdateTick = client.gameCycle * -331270353;
	}

	/**
	 * Same steps as the two-argument setKeyframes.
	 */
	void setKeyframes(KeyframeTable keyframeTable) {
		keyframes = keyframeTable;
		cachedModel = null;
	}

	/**
	 * Same steps as buildModel.
	 */
	final Model buildCachedModel(GraphicsContext gc, int flags, boolean shouldWrite, boolean shouldCache) {
		ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 417897991);
		if (def.multiLocIds != null) {
			def = def.resolveTransform(TransformHolder.transformContext, 2106080509 * client.viewMode == 1 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1623984441);
		}

		if (def == null) {
			releaseCachedNode(gc, -294811834);
			cachedKey = 557668599;
			return null;
		} else {
			if (!needsReset && def.plane * 1910675869 != cachedKey * 120526649) {
				applySequence(true, -1, 0, (byte) 99);
				isCached = false;
				cachedModel = null;
			}

			stepAnimationIndexed(entity, 1961903794);
			if (shouldCache) {
				shouldCache &= animatable & !isCached & Settings.preferences.stateHolder.getValue(2024794272) != 0;
			}

			if (shouldWrite && !shouldCache) {
				cachedKey = 1646711173 * def.plane;
				return null;
			} else {
				Vector3 pos = entity.getTransform().position;
				Scene scene = client.activeRegion.getScene(-2045526760);
				if (shouldCache) {
					scene.releaseNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, 2027147348);
					isCached = false;
				}

				TerrainGrid grid = scene.tileHeightGrid[sceneLevel];
				TerrainGrid nextGrid;
				if (useAltTerrain) {
					nextGrid = scene.altTerrainGrids[0];
				} else {
					nextGrid = sceneLevel < 3 ? scene.tileHeightGrid[sceneLevel + 1] : null;
				}

				Model model = null;
				if (animState.hasSequence(-2051963754)) {
					if (shouldCache) {
						flags |= 262144;
					}

					model = def.buildFlaggedModelC(
							gc, flags,
							modelType * 452908099 != 11 ? modelType * 452908099 : 10, modelType * 452908099 == 11 ? 615620455 * modelVariant + 4 : 615620455 * modelVariant,
							grid, nextGrid, (int) pos.x, grid.sampleHeight((int) pos.x, (int) pos.z, 701663251), (int) pos.z,
							animState, keyframes, 1864278216
					);
					if (model != null) {
						if (shouldCache) {
							if (occlusionFlags == null) {
								occlusionFlags = new boolean[4];
							}

							cachedNode = model.ga(cachedNode);
							scene.storeNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, -901047417);
							isCached = true;
						}

						modelHeight = model.YA() * -1593263419;
						model.n();
					} else {
						occlusionFlags = null;
						cachedNode = null;
						modelHeight = 0;
					}

					cachedModel = null;
				} else if (cachedModel != null && (cachedModel.m() & flags) == flags && 120526649 * cachedKey == 1910675869 * def.plane) {
					model = cachedModel;
				} else {
					if (cachedModel != null) {
						flags |= cachedModel.m();
					}
					ObjectPair pair = def.buildCachedModelFlagged(
							gc, flags,
							452908099 * modelType != 11 ? 452908099 * modelType : 10, modelType * 452908099 == 11 ? 615620455 * modelVariant + 4 : 615620455 * modelVariant,
							grid, nextGrid, (int) pos.x, grid.sampleHeight((int) pos.x, (int) pos.z, 701663251), (int) pos.z,
							shouldCache, keyframes, (byte) 119
					);
					if (pair != null) {
						model = (Model) pair.first;
						cachedModel = model;
						if (shouldCache) {
							cachedNode = (ModelNode) pair.second;
							occlusionFlags = null;
							scene.storeNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, null, -1361671133);
							isCached = true;
						}

						modelHeight = model.YA() * -1593263419;
						model.n();
					} else {
						occlusionFlags = null;
						cachedNode = null;
						cachedModel = null;
						modelHeight = 0;
					}
				}

				cachedKey = def.plane * 1646711173;
				return model;
			}
		}
	}

	int negatedHeight(int ignored) {
		return -getHeight(-1953739863);
	}

	/**
	 * Same steps as buildModel.
	 */
	final Model buildPendingModel(GraphicsContext gc, int flags, boolean shouldLoad, boolean shouldCache) {
		ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1897231401);
		if (def.multiLocIds != null) {
			def = def.resolveTransform(TransformHolder.transformContext, 2106080509 * client.viewMode == 1 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1925932348);
		}

		if (def == null) {
			releaseCachedNode(gc, 151530271);
			cachedKey = 557668599;
			return null;
		} else {
			if (!needsReset && def.plane * 1910675869 != cachedKey * 120526649) {
				applySequence(true, -1, 0, (byte) 8);
				isCached = false;
				cachedModel = null;
			}

			stepAnimationIndexed(entity, -984554130);
			if (shouldCache) {
				shouldCache &= animatable & !isCached & Settings.preferences.stateHolder.getValue(1381071334) != 0;
			}

			if (shouldLoad && !shouldCache) {
				cachedKey = 1646711173 * def.plane;
				return null;
			} else {
				Vector3 pos = entity.getTransform().position;
				Scene scene = client.activeRegion.getScene(-2045526760);
				if (shouldCache) {
					scene.releaseNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, 2027147348);
					isCached = false;
				}

				TerrainGrid grid = scene.tileHeightGrid[sceneLevel];
				TerrainGrid nextGrid;
				if (useAltTerrain) {
					nextGrid = scene.altTerrainGrids[0];
				} else {
					nextGrid = sceneLevel < 3 ? scene.tileHeightGrid[sceneLevel + 1] : null;
				}

				Model model = null;
				if (animState.hasSequence(-1838514105)) {
					if (shouldCache) {
						flags |= 262144;
					}

					model = def.buildFlaggedModelC(
							gc, flags,
							modelType * 452908099 != 11 ? modelType * 452908099 : 10, modelType * 452908099 == 11 ? 615620455 * modelVariant + 4 : 615620455 * modelVariant,
							grid, nextGrid, (int) pos.x, grid.sampleHeight((int) pos.x, (int) pos.z, 701663251), (int) pos.z,
							animState, keyframes, 1706971787
					);
					if (model != null) {
						if (shouldCache) {
							if (occlusionFlags == null) {
								occlusionFlags = new boolean[4];
							}

							cachedNode = model.ga(cachedNode);
							scene.storeNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, -892733449);
							isCached = true;
						}

						modelHeight = model.YA() * -1593263419;
						model.n();
					} else {
						occlusionFlags = null;
						cachedNode = null;
						modelHeight = 0;
					}

					cachedModel = null;
				} else if (cachedModel != null && (cachedModel.m() & flags) == flags && 120526649 * cachedKey == 1910675869 * def.plane) {
					model = cachedModel;
				} else {
					if (cachedModel != null) {
						flags |= cachedModel.m();
					}
					ObjectPair pair = def.buildCachedModelFlagged(
							gc, flags,
							452908099 * modelType != 11 ? 452908099 * modelType : 10, modelType * 452908099 == 11 ? 615620455 * modelVariant + 4 : 615620455 * modelVariant,
							grid, nextGrid, (int) pos.x, grid.sampleHeight((int) pos.x, (int) pos.z, 701663251), (int) pos.z,
							shouldCache, keyframes, (byte) 44
					);
					if (pair != null) {
						model = (Model) pair.first;
						cachedModel = model;
						if (shouldCache) {
							cachedNode = (ModelNode) pair.second;
							occlusionFlags = null;
							scene.storeNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, null, -1013171531);
							isCached = true;
						}

						modelHeight = model.YA() * -1593263419;
						model.n();
					} else {
						occlusionFlags = null;
						cachedNode = null;
						cachedModel = null;
						modelHeight = 0;
					}
				}

				cachedKey = def.plane * 1646711173;
				return model;
			}
		}
	}

	int getCachedHeight() {
		return modelHeight * 369931277;
	}

	/**
	 * Same steps as updateSpawnPool.
	 */
	void syncSpawnPool(GraphicsContext gc, Model model, Matrix42 pos, int minX, int minZ, int maxX, int maxZ, boolean refresh) {
		TileLocation[] tiles = model.getTileLocations();
		SceneNode[] nodes = model.getSceneNodes();
		if ((spawnPool == null || spawnPool.isStalled) && (tiles != null || nodes != null)) {
			ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1633105335);
			if (def.multiLocIds != null) {
				def = def.resolveTransform(TransformHolder.transformContext, client.viewMode * 2106080509 == 1 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1513687183);
			}

			if (def != null) {
				spawnPool = SpawnPool.acquireFromPool(client.gameCycle * -1255739433, true);
			}
		}

		if (spawnPool != null) {
			model.applyMatrix(pos);
			if (refresh) {
				spawnPool.refreshCopy(gc, -1255739433 * client.gameCycle, tiles, nodes, false);
			} else {
				spawnPool.setLastUpdateTime(client.gameCycle * -1255739433);
			}

			spawnPool.setLevel(spawnLevel, minX, minZ, maxX, maxZ);
		}

	}

	/**
	 * Same steps as updateSpawnPool.
	 */
	void resyncSpawnPool(GraphicsContext gc, Model model, Matrix42 pos, int minX, int minZ, int maxX, int maxZ, boolean refresh) {
		TileLocation[] tiles = model.getTileLocations();
		SceneNode[] nodes = model.getSceneNodes();
		if ((spawnPool == null || spawnPool.isStalled) && (tiles != null || nodes != null)) {
			ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1124529202);
			if (def.multiLocIds != null) {
				def = def.resolveTransform(TransformHolder.transformContext, client.viewMode * 2106080509 == 1 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1528530098);
			}

			if (def != null) {
				spawnPool = SpawnPool.acquireFromPool(client.gameCycle * -1255739433, true);
			}
		}

		if (spawnPool != null) {
			model.applyMatrix(pos);
			if (refresh) {
				spawnPool.refreshCopy(gc, -1255739433 * client.gameCycle, tiles, nodes, false);
			} else {
				spawnPool.setLastUpdateTime(client.gameCycle * -1255739433);
			}

			spawnPool.setLevel(spawnLevel, minX, minZ, maxX, maxZ);
		}

	}

	boolean hasAnimation() {
		return animatable;
	}

	boolean allowsAnimation() {
		return animatable;
	}

	boolean canAnimate() {
		return animatable;
	}

	boolean supportsAnimation() {
		return animatable;
	}

	boolean animationEnabled() {
		return animatable;
	}

	EntityRenderer(GraphicsContext gc, DefinitionLoader5 definitions, ObjectDefinition4 def, int type, int subType, int spawnLevel, int plane, SceneEntity entity, boolean alternateTerrain, int seqId) {
		this.definitions = definitions;
		definitionId = 396723855 * def.plane;
		modelType = -1742923669 * type;
		modelVariant = -1304032169 * subType;
		this.entity = entity;
		// A seqId of -1 leaves needsReset false, so the definition's own sequence follows
		// definition changes; any other id counts as explicit.
		needsReset = -1 != seqId;
		this.spawnLevel = (byte) spawnLevel;
		sceneLevel = (byte) plane;
		useAltTerrain = alternateTerrain;
		// Animation needs graphics support and the definition's permission, and entities on
		// alternate terrain never animate.
		// The definition's permission is the flag the static locations read as hasEffects: both
		// gate the model's scene node (ga, stored by Scene.storeNode) on an accelerated toolkit.
		animatable = gc.supportsAnimation() && def.hasEffects && !useAltTerrain;
		// The animator must exist before applySequence below writes to it.
		animState = new EntityAnimator(entity, false);
		// Starts seqId with one loop, or the definition's pick when seqId is -1.
		applySequence(false, seqId, 1, (byte) 49);
	}

	/**
	 * Releases at the entity's current tile and level with the flags used when storing; does
	 * nothing when no node is held.
	 */
	void releaseCachedNode(GraphicsContext gc, int ignored) {
		if (cachedNode != null) {
			Vector3 pos = entity.getTransform().position;
			client.activeRegion.getScene(-2045526760).releaseNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, 2027147348);
			occlusionFlags = null;
			cachedNode = null;
		}

	}

	void prepareModel(GraphicsContext gc) {
		// Same build request as loadModel.
		buildModel(gc, 262144, true, true, (byte) 100);
	}

	/**
	 * Same steps as releaseCachedNode.
	 */
	void releaseCache(GraphicsContext gc) {
		if (cachedNode != null) {
			Vector3 pos = entity.getTransform().position;
			client.activeRegion.getScene(-2045526760).releaseNode(cachedNode, sceneLevel, (int) pos.x, (int) pos.z, occlusionFlags, 2027147348);
			occlusionFlags = null;
			cachedNode = null;
		}

	}

	/**
	 * Passes advanceFrames the gap between the current cycle and lastUpdateTick, each read through
	 * its multiplier.
	 */
	void stepAnimationIndexed(SceneEntity entity, int ignored) {
		if (animState.hasSequence(-1310756676)) {
			if (animState.advanceFrames(-1255739433 * client.gameCycle - lastUpdateTick * 389621721, (byte) 0)) {
				// After frames advance and the preference value is 2, clearing isCached lets the
				// next build store a fresh node.
				if (Settings.preferences.stateHolder.getValue(-1041194831) == 2) {
					isCached = false;
				}

				// An ended sequence is stopped, and needsReset is cleared so definition changes
				// may choose again. The definition's own sequence is then picked.
				if (animState.isEnded(2126842072)) {
					animState.play(-1, 1767429123);
					needsReset = false;
					applySequence(false, -1, 0, (byte) 101);
				}
			}
		} else {
			// While nothing plays, the definition's sequence is tried again at each step.
			applySequence(false, -1, 0, (byte) 4);
		}

		// Stamped on every path, so the next step measures its gap from here.
		lastUpdateTick = client.gameCycle * -331270353;
	}

	int negatedHeight() {
		return -getHeight(-666931053);
	}

	/**
	 * Same steps as stepAnimationIndexed.
	 */
	void tickAnimation(SceneEntity entity) {
		if (animState.hasSequence(-628197607)) {
			if (animState.advanceFrames(-1255739433 * client.gameCycle - lastUpdateTick * 389621721, (byte) 0)) {
				if (Settings.preferences.stateHolder.getValue(1508230820) == 2) {
					isCached = false;
				}

				if (animState.isEnded(758693763)) {
					animState.play(-1, 695172539);
					needsReset = false;
					applySequence(false, -1, 0, (byte) 69);
				}
			}
		} else {
			applySequence(false, -1, 0, (byte) 68);
		}

		lastUpdateTick = client.gameCycle * -331270353;
	}

	/**
	 * Same steps as applySequence.
	 */
	void chooseSequence(boolean shouldForceReset, int seqId, int loops) {
		int targetSeq = seqId;
		boolean shouldResetVar = false;
		if (seqId == -1) {
			ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1717979669);
			ObjectDefinition4 altDef = def;
			if (def.multiLocIds != null) {
				def = def.resolveTransform(TransformHolder.transformContext, 1 == 2106080509 * client.viewMode ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1589430926);
			}

			if (def == null) {
				return;
			}

			if (altDef == def) {
				altDef = null;
			}

			if (def.hasMultiLoc(-1505090329)) {
				if (shouldForceReset && animState.hasSequence(-2069010164) && def.containsMultiId(animState.getSequenceId(1815921066), 1549545704)) {
					return;
				}

				if (120526649 * cachedKey != 1910675869 * def.plane) {
					shouldResetVar = def.shouldResetVar;
				}

				targetSeq = def.pickWeightedMultiId((byte) 18);
				if (def.hasMultiLocChoices(1822791895)) {
					loops = 0;
				} else {
					loops = 1;
				}
			} else if (altDef != null && altDef.hasMultiLoc(389347329)) {
				if (shouldForceReset && animState.hasSequence(-1944429777) && altDef.containsMultiId(animState.getSequenceId(528787319), 1549545704)) {
					return;
				}

				if (def.plane * 1910675869 != cachedKey * 120526649) {
					shouldResetVar = altDef.shouldResetVar;
				}

				targetSeq = altDef.pickWeightedMultiId((byte) 100);
				if (altDef.hasMultiLocChoices(1822791895)) {
					loops = 0;
				} else {
					loops = 1;
				}
			}
		}

		if (-1 == targetSeq) {
			animState.playSequence(-1, false, -772567771);
		} else {
			animState.setSequence(targetSeq, 0, loops, shouldResetVar, -1231779475);
			lastUpdateTick = -331270353 * client.gameCycle;
			isCached = false;
			cachedModel = null;
		}
	}

	/**
	 * Same steps as applySequence.
	 */
	void selectSequence(boolean shouldForceReset, int seqId, int loops) {
		int targetSeq = seqId;
		boolean shouldResetVar = false;
		if (seqId == -1) {
			ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1724379602);
			ObjectDefinition4 altDef = def;
			if (def.multiLocIds != null) {
				def = def.resolveTransform(TransformHolder.transformContext, 1 == 2106080509 * client.viewMode ? SceneLoader.alternateTarget : TransformHolder.transformContext, 2071350267);
			}

			if (def == null) {
				return;
			}

			if (altDef == def) {
				altDef = null;
			}

			if (def.hasMultiLoc(1022518812)) {
				if (shouldForceReset && animState.hasSequence(-1852293644) && def.containsMultiId(animState.getSequenceId(-1142193695), 1549545704)) {
					return;
				}

				if (120526649 * cachedKey != 1910675869 * def.plane) {
					shouldResetVar = def.shouldResetVar;
				}

				targetSeq = def.pickWeightedMultiId((byte) 66);
				if (def.hasMultiLocChoices(1822791895)) {
					loops = 0;
				} else {
					loops = 1;
				}
			} else if (altDef != null && altDef.hasMultiLoc(558558275)) {
				if (shouldForceReset && animState.hasSequence(-617293974) && altDef.containsMultiId(animState.getSequenceId(-1465612691), 1549545704)) {
					return;
				}

				if (def.plane * 1910675869 != cachedKey * 120526649) {
					shouldResetVar = altDef.shouldResetVar;
				}

				targetSeq = altDef.pickWeightedMultiId((byte) 110);
				if (altDef.hasMultiLocChoices(1822791895)) {
					loops = 0;
				} else {
					loops = 1;
				}
			}
		}

		if (-1 == targetSeq) {
			animState.playSequence(-1, false, -772567771);
		} else {
			animState.setSequence(targetSeq, 0, loops, shouldResetVar, -1231779475);
			lastUpdateTick = -331270353 * client.gameCycle;
			isCached = false;
			cachedModel = null;
		}
	}

	/**
	 * Same steps as the two-argument setKeyframes.
	 */
	void resetKeyframes(KeyframeTable keyframeTable) {
		keyframes = keyframeTable;
		cachedModel = null;
	}

	/**
	 * Uses the secondary map cursor when useSecondary is set, else the primary one, and runs the
	 * object script on that cursor's definition.
	 */
	static final void runObjectOp(ScriptState state, int ignored) {
		MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
		ObjectDefinition definition = cursor.definition;
		ArrowSprite.runObjectScript(definition, state, (byte) 47);
	}

	/**
	 * Pops a group id and pushes that widget group's object count, or 0 when its slot is empty.
	 * The pop and push move stackPointer by the same step, so the result takes the id's place. An
	 * id outside widgetGroups throws ArrayIndexOutOfBoundsException.
	 */
	static final void pushCount(ScriptState state, int ignored) {
		int id = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		if (CameraManager.widgetGroups[id] == null) {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
		} else {
			state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CameraManager.widgetGroups[id].objects.length;
		}

	}

	/**
	 * False unless str1 and str3 are non-null. If either starts with '#', only str1 and str3 are
	 * compared; otherwise str2 and str4 are compared. For example, ("#a", x, "#a", y) is true
	 * whatever x and y are.
	 */
	public static final boolean matchNames(String str1, String str2, String str3, String str4, byte ignored) {
		return str1 != null && str3 != null ? (!str1.startsWith("#") && !str3.startsWith("#") ? str2.equals(str4) : str1.equals(str3)) : false;
	}

	/**
	 * Returns 0 when there is no scene. Below level 3, points outside the region's tile or chunk
	 * bounds also give 0, and flag 2 in the level-1 collision flags moves sampling up one level.
	 */
	public static final int sampleTileHeight(int worldX, int worldZ, int tileX, int tileZ, int level, byte ignored) {
		if (client.activeRegion.getScene(-2045526760) == null) {
			return 0;
		}

		// Levels 3 and up are sampled directly, without bounds or flag checks.
		if (level < 3) {
			CollisionData col = client.activeRegion.getTextureData(1186905697);
			// Shifting by 9 gives tile indices of 512 world units; worldX 1536 is tile 3.
			int chunkX = worldX >> 9;
			int chunkZ = worldZ >> 9;
			if (tileX >= 0 && tileZ >= 0 && tileX <= client.activeRegion.getSizeX(1695648879) - 1 && tileZ <= client.activeRegion.getSizeY((byte) -114) - 1) {
				// The lower bound of 1 keeps chunkX - 1 and chunkZ - 1 in range for the edge
				// checks below.
				if (chunkX >= 1 && chunkZ >= 1 && chunkX <= client.activeRegion.getSizeX(1648801482) - 1 && chunkZ <= client.activeRegion.getSizeY((byte) -123) - 1) {
					boolean atBridge = (col.flags[1][worldX >> 9][worldZ >> 9] & 2) != 0;
					// A point on an exact tile edge touches two tiles. worldX 1024 lies between
					// tiles 1 and 2; if their flags differ, the caller's tileX, tileZ cell
					// decides.
					if ((worldX & 511) == 0) {
						boolean westBridge = (col.flags[1][chunkX - 1][worldZ >> 9] & 2) != 0;
						boolean eastBridge = (col.flags[1][chunkX][worldZ >> 9] & 2) != 0;
						if (westBridge != eastBridge) {
							atBridge = (col.flags[1][tileX][tileZ] & 2) != 0;
						}
					}

					if ((worldZ & 511) == 0) {
						boolean southBridge = (col.flags[1][worldX >> 9][chunkZ - 1] & 2) != 0;
						boolean northBridge = (col.flags[1][worldX >> 9][chunkZ] & 2) != 0;
						if (northBridge != southBridge) {
							atBridge = (col.flags[1][tileX][tileZ] & 2) != 0;
						}
					}

					// The flag moves sampling one grid up, so level 0 samples grid 1.
					if (atBridge) {
						++level;
					}
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}

		return client.activeRegion.getScene(-2045526760).tileHeightGrid[level].sampleHeight(worldX, worldZ, 701663251);
	}

	static void clearCache(byte ignored) {
		// Empties the shared CacheHolder cache.
		CacheHolder.cache.clear((byte) 58);
	}


	// ---- the names the animated scene object calls, each the same as one above.

	/** The keyframe route (as setKeyframes). */
	void applyRoute(KeyframeTable keyframeTable, int ignored) {
		this.setKeyframes(keyframeTable, ignored);
	}

	/** Whether the object animates (as isAnimatable). */
	boolean blocksMovement(int ignored) {
		return this.isAnimatable(ignored);
	}

	/** The model height of the last build (as getHeight). */
	int getSequenceFrame(int ignored) {
		return this.getHeight(ignored);
	}

	/** The negated model height (as negatedHeight). */
	int getStandAnimAlt(int ignored) {
		return this.negatedHeight(ignored);
	}

	/** Takes the placed node out of the scene (as releaseCachedNode). */
	void stopMovement(GraphicsContext gc, int ignored) {
		this.releaseCachedNode(gc, ignored);
	}

	/** Builds the model again (as loadModelForFrame). */
	void resetMovement(GraphicsContext gc, int ignored) {
		this.loadModelForFrame(gc, ignored);
	}

	/**
	 * The spawn pool step of a draw with the model's world matrix (as refreshSpawnPool, which
	 * takes a Transform): the model is prepared with the matrix, a pool is taken when the model
	 * has emitters or effectors, and the pool is refreshed (refresh true) or only has its time
	 * updated, then placed on the given tile range.
	 */
	void applyAnimation(GraphicsContext gc, Model model, Matrix42 matrix, int minX, int minZ, int maxX, int maxZ, boolean refresh, byte ignored) {
		// Here the model is prepared with the matrix before its tile locations and scene nodes are
		// read; refreshSpawnPool applies its matrix only after reading them.
		model.prepare(matrix);
		TileLocation[] tiles = model.getTileLocations();
		SceneNode[] nodes = model.getSceneNodes();
		if ((spawnPool == null || spawnPool.isStalled) && (tiles != null || nodes != null)) {
			ObjectDefinition4 def = definitions.getDefinition(definitionId * 1695748883, 1162126081);
			if (def.multiLocIds != null) {
				def = def.resolveTransform(TransformHolder.transformContext, client.viewMode * 2106080509 == 1 ? SceneLoader.alternateTarget : TransformHolder.transformContext, 1767839086);
			}

			if (def != null) {
				spawnPool = SpawnPool.acquireFromPool(client.gameCycle * -1255739433, true);
			}
		}

		if (spawnPool != null) {
			if (refresh) {
				spawnPool.refreshCopy(gc, -1255739433 * client.gameCycle, tiles, nodes, false);
			} else {
				spawnPool.setLastUpdateTime(client.gameCycle * -1255739433);
			}

			spawnPool.setLevel(spawnLevel, minX, minZ, maxX, maxZ);
		}
	}

	public static final boolean namesMatch(String str1, String str2, String str3, String str4, byte ignored) {
		return matchNames(str1, str2, str3, str4, ignored);
	}

	// ---- the same steps under the names the scene locations and scenery call them by

	/** The keyframe route (as setKeyframes). */
	void addTo(KeyframeTable keyframeTable, int ignored) {
		this.setKeyframes(keyframeTable, ignored);
	}

	/** The keyframe route (as setKeyframes). */
	void addToLayer(KeyframeTable keyframeTable, int ignored) {
		this.setKeyframes(keyframeTable, ignored);
	}

	/** The model height of the last build (as getHeight). */
	int computeSize(int ignored) {
		return this.getHeight(ignored);
	}

	/** The model height of the last build (as getHeight). */
	int getWidth(int ignored) {
		return this.getHeight(ignored);
	}

	/** The negated model height (as negatedHeight). */
	int computeInverseSize(int ignored) {
		return this.negatedHeight(ignored);
	}

	/** The negated model height (as negatedHeight). */
	int getLength(int ignored) {
		return this.negatedHeight(ignored);
	}

	/** Builds or fetches the model (as buildModel). */
	final Model fetchModel(GraphicsContext gc, int flags, boolean shouldLoad, boolean shouldCache, byte ignored) {
		return this.buildModel(gc, flags, shouldLoad, shouldCache, ignored);
	}

	/** Builds or fetches the model (as buildModel). */
	final Model getModel(GraphicsContext gc, int flags, boolean shouldLoad, boolean shouldCache, byte ignored) {
		return this.buildModel(gc, flags, shouldLoad, shouldCache, ignored);
	}

	/** Whether the object animates (as isAnimatable). */
	boolean hasLoaded(int ignored) {
		return this.isAnimatable(ignored);
	}

	/** Whether the object animates (as isAnimatable). */
	boolean isLoaded(int ignored) {
		return this.isAnimatable(ignored);
	}

	/** Builds the model again (as loadModelForFrame). */
	void attach(GraphicsContext gc, int ignored) {
		this.loadModelForFrame(gc, ignored);
	}

	/** Builds the model again (as loadModelForFrame). */
	void addToScene(GraphicsContext gc, int ignored) {
		this.loadModelForFrame(gc, ignored);
	}

	/** Takes the placed node out of the scene (as releaseCachedNode). */
	void refresh(GraphicsContext gc, int ignored) {
		this.releaseCachedNode(gc, ignored);
	}

	/** Takes the placed node out of the scene (as releaseCachedNode). */
	void removeFromScene(GraphicsContext gc, int ignored) {
		this.releaseCachedNode(gc, ignored);
	}

	/** The spawn pool step of a draw (as applyAnimation). */
	void prepareModel(GraphicsContext gc, Model model, Matrix42 matrix, int minX, int maxX, int minZ, int maxZ, boolean refresh, byte ignored) {
		this.applyAnimation(gc, model, matrix, minX, maxX, minZ, maxZ, refresh, ignored);
	}

	/** The spawn pool step of a draw (as applyAnimation). */
	void placeModel(GraphicsContext gc, Model model, Matrix42 matrix, int minX, int maxX, int minZ, int maxZ, boolean refresh, byte ignored) {
		this.applyAnimation(gc, model, matrix, minX, maxX, minZ, maxZ, refresh, ignored);
	}

	/** Projects the entity's centre (tile-area centre for area entities) for a click (as ShapeFactory.drawEntity). */
	static final void drawEntity(SceneEntity entity, int action, boolean flag, int unused) {
		ShapeFactory.drawEntity(entity, action, flag, unused);
	}
}
