/**
 * A player in the scene: an actor with a name, an appearance decoded from its update block, path
 * and forced-movement state, tinting, head icons and the marks the minimap and menus draw. Like
 * the other entities, most int fields hold their value times an odd constant.
 */
public class Player extends Actor {
   public static Player localPlayer;
   static PlayerRecord currentRecord;
   public String name;
   public String displayName;
   public String rawName;
   public PlayerAppearance appearance;
   // The body the player's models are built from (kit parts, body colours, gender), which item
   // icons worn on the player are drawn with; null while none is built, and the icons are then
   // drawn bare.
   public ModelBuilder appearanceData;
   public WidgetGroup[] attachments = new WidgetGroup[4];
   public boolean pendingMove;
   public boolean hasPendingMove;
   public int pendingX;
   public int pendingY;
   public int pendingFaceDirection;
   public int faceDirection = -1457130041;
   public int targetIndex;
   public byte drawPlane;
   public byte lastPlane;
   public boolean primaryFlag;
   public boolean secondaryFlag;
   // The head icons, -1 for none: stored times -432038869 and -2004395557, the partners of the
   // reads CachedIndex.renderEntityNames makes (-1301299843 and 193267117).
   public int primaryHeadIcon = -432038869;
   public int secondaryHeadIcon = -2004395557;
   public boolean altBarStyle;
   public int teamId;
   public byte accountType;
   public int value;
   public boolean primaryMarked;
   public boolean secondaryMarked;
   public boolean displayFlag;
   public byte movementFlag;
   public int rangeTiles;
   public int fadeRate;
   public boolean reverse;
   // The player's four movement sounds (-1 for none), as an NPC type's and with its encodings;
   // SpotAnimationUtil.getAnimId picks one. Nothing sets them yet: they belong to the player's
   // update, whose format is not known here.
   public int baseVolume = -1000431655;
   public int walkVolume = -1497827265;
   public int runVolume = -399126931;
   public int idleVolume = -1058353967;
   /** The player's status (script op 287); the tree shows nothing that sets it. */
   public PlayerStatus status;

   /** The body's part slots: the kit setters' slots (ModelBuilder.kitSlotMap) reach 11. */
   static final int BODY_SLOTS = 12;

   public Player(Scene scene) {
      super(scene, VarProvider.instance);
   }

   /**
    * capacity sizes the actor's hit-splat and spot-animation flag arrays.
    */
   public Player(Scene scene, int capacity) {
      super(scene, capacity, VarProvider.instance);
   }

   /**
    * Decodes the appearance block of this player's update and takes the name it carries.
    */
   public final void applyAppearance(RS2Buffer buffer, byte ignored) {
      if (this.appearance == null) {
         this.appearance = new PlayerAppearance();
      }
      this.appearance.decode(buffer);
      this.name = this.appearance.name;
      // The body the models are built from: its kit ids go into the builder's kit slots (the
      // setters' indexes 0 to 7, as the client setting op sets them), no worn items, style 0 in
      // each of the ten colour groups, female when bit 0 of the flags is set, no render set (-1)
      // and no NPC override (-1).
      if (this.appearanceData == null) {
         this.appearanceData = new ModelBuilder();
      }
      this.appearanceData.setParts(-1, new int[BODY_SLOTS], null, new int[10], (this.appearance.flags & 1) != 0, -1);
      for (int index = 0; index < this.appearance.kitIds.length && index < 8; ++index) {
         this.appearanceData.setKitPart(index, this.appearance.kitIds[index], FileIndex.indexedDefinitions);
      }
      if (this.displayName == null) {
         this.displayName = this.name;
      }
      if (this.rawName == null) {
         this.rawName = this.name;
      }
   }

   /**
    * The display name when asked for and known, else the account name.
    */
   public String getFullName(boolean useDisplayName, int ignored) {
      return useDisplayName && this.displayName != null ? this.displayName : this.name;
   }

   /**
    * A player is in the scene once its appearance has arrived.
    */
   public boolean isVisible(int ignored) {
      return this.appearance != null;
   }

   public void setOverheadChat(String text, int color, int effect, int ignored) {
      this.setOverheadTextAlt2(text, color, effect, 150);
   }

   // The record that the record ops read; none until one is chosen
   public static PlayerRecord getCurrentRecord(byte ignored) {
      return currentRecord;
   }

   public static ObjectEntry createDefault(byte ignored) {
      return ObjectListManager.popObject();
   }

   // ---- the actor and scene operations of a player. The player's models are built for each
   // frame from its appearance (tryDrawModel, as an NPC's from its type); without them nothing is
   // drawn or hit.

   @Override
   public OverheadText getOverheadText(byte ignored) {
      // A text whose string is null counts as none.
      return this.overheadText != null && this.overheadText.text == null ? null : this.overheadText;
   }

   @Override
   public OverheadText getOverheadTextAlt2() {
      return this.getOverheadText((byte) 0);
   }

   /**
    * A player has no render animation set of its own here: -1 gives the shared default one.
    */
   @Override
   int getRenderAnimId(int ignored) {
      return -1;
   }

   // The per-kind values the NPC code reads from its definition; a player has none of them.

   @Override
   public int getAttribute(byte ignored) {
      return -1;
   }

   @Override
   int getAttributeAlt2() {
      return -1;
   }

   @Override
   public int getAttributeAlt3(byte ignored) {
      return -1;
   }

   @Override
   int getAttributeAlt4() {
      return -1;
   }

   /**
    * The height over the player that his overhead text and hit marks are drawn at: his model's
    * (getInverseSize), as an NPC's whose type gives none.
    */
   @Override
   public int getAttributeAlt5() {
      return this.getInverseSize(0);
   }

   @Override
   public int getAttributeAlt6() {
      return -1;
   }

   @Override
   public int getAttributeAlt7() {
      return -1;
   }

   /**
    * Shown once its appearance has arrived (as isVisible).
    */
   @Override
   public boolean hasState() {
      return this.isVisible(0);
   }

   @Override
   public boolean hasStateAlt2(int ignored) {
      return this.isVisible(ignored);
   }

   /**
    * No bounds are kept for a player.
    */
   @Override
   public CircularRegion getModel(GraphicsContext toolkit, int level) {
      return null;
   }

   @Override
   public CircularRegion getModelAt(GraphicsContext toolkit) {
      return null;
   }

   /**
    * Builds this frame's model from the player's body (appearanceData) into spotAnimModels[0], as
    * NpcEntity.tryDrawModel builds an NPC's from its type: posed by the running animations, turned
    * and tilted with the actor, tinted while the colour override holds, and followed by the spot
    * animations. False, and nothing to draw, while there is no body or a part is not loaded yet.
    */
   boolean tryDrawModel(GraphicsContext toolkit, int flags) {
      if (this.appearanceData == null) {
         return false;
      }

      int baseFlags = flags;
      NpcDefinition sequence = this.getSequenceDefinition((byte) -64);
      AnimationState activeAnimation = this.animationState.hasSequence(-1966110115) && !this.animationState.hasRemainingTime(-1269421011) ? this.animationState : null;
      AnimationState activeMovement = this.secondaryAnimation.hasSequence(-936577012) && (!this.secondaryAnimation.yieldsToMain || activeAnimation == null) ? this.secondaryAnimation : null;
      int height = sequence.minimapHeight * 1032189077;
      int width = 380666977 * sequence.minimapWidth;
      if (height != 0 || width != 0 || sequence.rollTarget * 1682546659 != 0 || -654842031 * sequence.pitchTarget != 0) {
         flags |= 0x7;
      }

      boolean colourOverridden = this.tintAlpha != 0 && -1255739433 * client.gameCycle >= 442627987 * this.tintStartCycle && client.gameCycle * -1255739433 < this.tintEndCycle * -1563985107;
      if (colourOverridden) {
         flags |= 0x80000;
      }

      int yaw = this.yawMotion.getCurrent(460268445);
      Model model = this.spotAnimModels[0] = this.appearanceData.buildAnimatedModel(toolkit, flags, MapRegionDataTwoInts.definitionCache,
            FileIndex.indexedDefinitions, ObjectMode.definitionLoader, TableRegistry.resolvedDefinitions, ClientVariables.provider,
            ClientVariables.provider, activeAnimation, activeMovement, this.sequenceModels, this.faceYawStates, yaw, true,
            TableRegistry.linkTable, 0);
      if (model == null) {
         return false;
      }

      this.sizeOverride = model.YA() * -1339165845;
      model.n();
      this.applyModelRotation(model, (byte) -101);
      if (height == 0 && width == 0) {
         this.computeYawPitchOld(yaw, this.getRadius(-653697750) << 9, this.getRadius(-2034350226) << 9, 0, 0, 2064377299);
      } else {
         this.computeYawPitchOld(yaw, height, width, sequence.sizeX * -2117838539, sequence.sizeY * 795651783, 2064377299);
         if (-1358477367 * this.yawOffset != 0) {
            model.t(-1358477367 * this.yawOffset);
         }
         if (1968429567 * this.pitchOffset != 0) {
            model.EA(this.pitchOffset * 1968429567);
         }
         if (this.heightOffset * 2104476753 != 0) {
            model.ia(0, this.heightOffset * 2104476753, 0);
         }
      }

      if (colourOverridden) {
         model.PA(this.tintHue, this.tintSaturation, this.tintLightness, this.tintAlpha & 0xff);
      }

      this.applySpotAnimationModelsAlt(toolkit, sequence, baseFlags, height, width, yaw, 1960019465);
      return true;
   }

   /**
    * Places the models built for this frame at the player and lets them go.
    */
   void placeModels(GraphicsContext toolkit) {
      if (this.modelsReady || this.tryDrawModel(toolkit, 0)) {
         Matrix42 matrix = toolkit.acquireMatrix();
         matrix.copyFrom(this.getTransformMatrix());
         matrix.translate(0.0F, -5.0F, 0.0F);
         this.rebuildModelsAlt4(toolkit, this.spotAnimModels, matrix, this.modelsReady, (byte) 6);
         for (int index = 0; index < this.spotAnimModels.length; index++) {
            this.spotAnimModels[index] = null;
         }
      }
   }

   @Override
   void advance(GraphicsContext toolkit) {
      this.placeModels(toolkit);
   }

   @Override
   void interact(GraphicsContext toolkit) {
      this.placeModels(toolkit);
   }

   @Override
   void cancelMove(GraphicsContext toolkit) {
      this.placeModels(toolkit);
   }

   @Override
   void clearTarget(GraphicsContext toolkit) {
      this.placeModels(toolkit);
   }

   @Override
   void setAnimation(GraphicsContext toolkit, int ignored) {
      this.placeModels(toolkit);
   }

   /**
    * Draws the models built for this frame at the player, lifted by what lies on its tile, and
    * returns the render request; null when there is nothing to draw.
    */
   @Override
   PooledEntry getMoveRequest(GraphicsContext toolkit) {
      if (!this.tryDrawModel(toolkit, 526336)) {
         return null;
      }

      Matrix42 matrix = toolkit.acquireMatrix();
      matrix.copyFrom(this.getTransformMatrix());
      matrix.translate(0.0F, (float) (-20 - this.elevationOffset * 2069721079), 0.0F);
      PooledEntry result = EntryPool.obtain(false, (byte) 0);
      this.rebuildModelsAlt4(toolkit, this.spotAnimModels, matrix, false, (byte) 6);
      // One picking box per model, as an NPC's (NpcEntity): the render fills it, and the scene's
      // entry list and the hover targets test the mouse against it.
      if (this.pathNodes == null || this.pathNodes.length < this.spotAnimModels.length) {
         this.allocateWaypoints(this.spotAnimModels.length, -867096999);
      }
      this.translucent = false;
      for (int index = 0; index < this.spotAnimModels.length; index++) {
         if (this.spotAnimModels[index] != null) {
            this.spotAnimModels[index].render(matrix, this.pathNodes[index], 0);
            this.translucent |= this.spotAnimModels[index].i();
         }
         this.spotAnimModels[index] = null;
      }
      return result;
   }

   @Override
   PooledEntry createMoveRequest(GraphicsContext toolkit, byte ignored) {
      return this.getMoveRequest(toolkit);
   }

   /**
    * Whether the screen point x, y falls on one of the models built for this frame.
    */
   @Override
   boolean isLocationFree(GraphicsContext toolkit, int x, int y) {
      // Built afresh for the test, as an NPC's; a player stands on one tile, so the test is precise.
      if (!this.tryDrawModel(toolkit, 131072)) {
         return false;
      }

      Matrix42 transform = this.getTransformMatrix();
      boolean hit = false;
      for (int index = 0; index < this.spotAnimModels.length; index++) {
         if (this.spotAnimModels[index] != null && this.spotAnimModels[index].intersects(x, y, transform, true, 0)) {
            hit = true;
            break;
         }
      }
      for (int index = 0; index < this.spotAnimModels.length; index++) {
         this.spotAnimModels[index] = null;
      }
      return hit;
   }

   @Override
   boolean canMoveTo(GraphicsContext toolkit, int x, int y, int ignored) {
      return this.isLocationFree(toolkit, x, y);
   }
}
