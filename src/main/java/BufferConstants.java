/**
 * Holds a mode-to-size table, the per-frame projectile update, and two script handlers that pop
 * operands from a ScriptState int stack and push or send a result. resetBuffers runs
 * updateSpotAnimations and then clears client.tickCounter, so each advancePath call sees only the
 * cycles counted since the previous update. Each projectile in client.spotAnimations is dropped
 * once the game cycle passes its travelTime. Otherwise, once its spawnDelay is reached, it is
 * steered toward its target, advanced and handed to the scene graph for this frame.
 */
public class BufferConstants {
  public static final int fullRange = 32768;
  public static final int bitDepthA = 15;
  public static final int bitDepthB = 15;
  
  /**
   * Any attempt to build an instance ends in an Error, so the class is used only through its
   * static members.
   */
  BufferConstants() throws Throwable {
    throw new Error();
  }
  
  /**
   * Maps mode 0 to 128, 1 to 64, 2 to 256 and 3 to 512; any other mode, negative ones included,
   * throws IllegalArgumentException.
   */
  static int sizeForMode(int mode, int unused) {
    if (mode == 0)
      return 128;
    if (mode == 1)
      return 64;
    if (2 == mode)
      return 256;
    if (3 == mode)
      return 512;
    throw new IllegalArgumentException();
  }
  
  static final void updateSpotAnimations(int unused) {
    for (ParticleNode spotAnimSceneNode
             = ((ParticleNode)
                client.spotAnimations.first((byte) 89));
         spotAnimSceneNode != null;
         spotAnimSceneNode
             = (ParticleNode)
               client.spotAnimations.next(-465655017)) {
      ProjectileEntity spotAnim
          = spotAnimSceneNode.projectile;
      // A projectile past its travelTime is unlinked and its model disposed, so it is not drawn
      // again. One whose spawnDelay has not come falls through both branches and is neither moved
      // nor added to the scene.
      if (-1255739433 * client.gameCycle > -772325243 * spotAnim.travelTime) {
        spotAnimSceneNode.unlink(-475726540);
        spotAnim.disposeModel((byte) -93);
      } else if (client.gameCycle * -1255739433 >= (spotAnim.spawnDelay
                                                  * 720714029)) {
        spotAnim.followTarget((byte) -43);
        // A positive lifeTicks picks the target at slot lifeTicks - 1, so 5 selects slot 4. The
        // slot is looked up in WorldRenderer.modelSlots when viewMode is 1 and in client.npcTable
        // otherwise.
        if (-1159067065 * spotAnim.lifeTicks > 0) {
          if (2106080509 * client.viewMode == 1) {
            Actor entity
                = (WorldRenderer.modelSlots
                   [-1159067065 * spotAnim.lifeTicks - 1
                   ].getEntity(-679238291));
            if (entity != null) {
              Vector3 position
                  = entity.getCoordinates().position;
              // The target is followed only while x lies below getSizeX times 512 and z below
              // getSceneHeight times 512, both from 0. Outside that range the projectile keeps its
              // previous course.
              if ((((int) position.x >= 0)
                   && ((int) position.x
                       < client.activeRegion.getSizeX(1845301386) * 512)
                   && ((int) position.z >= 0)
                   && ((int) position.z
                       < client.activeRegion.getSceneHeight((byte) -26) * 512))) {
                // The height passed on is the getTileFlags value at the target minus startX. This
                // branch looks the tile up on the entity's plane; the other two use the
                // projectile's own plane.
                spotAnim.moveTowards
                    ((int) position.x,
                     (int) position.z,
                     (ObjectListManager.getTileFlags
                      ((int) position.x,
                       (int) position.z,
                       entity.plane, (byte) -38))
                         - 431498783 * spotAnim.startX,
                     client.gameCycle * -1255739433, (byte) 1);
              }
            }
          } else {
            ObjectVar objectHook = ((ObjectVar)
                                    (client.npcTable.get
                                     ((-1159067065 * spotAnim.lifeTicks)
                                      - 1)));
            if (objectHook != null) {
              NpcEntity targetNpc
                  = ((NpcEntity)
                     objectHook.object);
              Vector3 position
                  = targetNpc.getCoordinates().position;
              if ((int) position.x >= 0
                  && ((int) position.x
                      < client.activeRegion.getSizeX(2103220599) * 512)
                  && (int) position.z >= 0
                  && ((int) position.z
                      < client.activeRegion.getSceneHeight((byte) -66) * 512))
                spotAnim.moveTowards
                    ((int) position.x,
                     (int) position.z,
                     (ObjectListManager.getTileFlags
                      ((int) position.x,
                       (int) position.z,
                       spotAnim.plane, (byte) -111))
                         - 431498783 * spotAnim.startX,
                     client.gameCycle * -1255739433, (byte) 1);
            }
          }
        }
        // A negative lifeTicks names a player: -1 selects index 0 and -6 index 5, and the local
        // player object is used when that index matches localPlayerIndex. A lifeTicks of 0 takes
        // neither branch, so there is no target.
        if (spotAnim.lifeTicks * -1159067065 < 0) {
          int npcId = -(spotAnim.lifeTicks * -1159067065) - 1;
          Player npc;
          if (1458342211 * client.localPlayerIndex == npcId)
            npc = LocalPlayerHolder.localPlayer;
          else
            npc = client.players[npcId];
          if (npc != null) {
            Vector3 position
                = npc.getPosition().position;
            if ((int) position.x >= 0
                && ((int) position.x
                    < client.activeRegion.getSizeX(1780808103) * 512)
                && (int) position.z >= 0
                && ((int) position.z
                    < client.activeRegion.getSceneHeight((byte) -63) * 512))
              spotAnim.moveTowards
                  ((int) position.x,
                   (int) position.z,
                   (ObjectListManager.getTileFlags
                    ((int) position.x,
                     (int) position.z,
                     spotAnim.plane, (byte) -76))
                       - 431498783 * spotAnim.startX,
                   client.gameCycle * -1255739433, (byte) 1);
          }
        }
        // Advances by the cycles in client.tickCounter, which resetBuffers clears after this loop,
        // then registers the projectile with the scene graph so it is drawn this frame.
        spotAnim.advancePath(client.tickCounter * -833300345, (byte) 8);
        client.activeRegion.getSceneGraph(-2045526760)
         .addEntity(spotAnim, true, (byte) -16);
      }
    }
  }
  
  static final void sendWidgetAction(ScriptState state, int unused) {
    // Pops parent, child and option and sends action 1 on the packed id: parent 548 and child 10
    // give 548 << 16 | 10 = 35913738. A child above 16 bits would overlap the parent bits.
    state.stackPointer -= 294937419;
    int parent
        = state.intStack[-937710807 * state.stackPointer];
    int child
        = state.intStack[1 + state.stackPointer * -937710807];
    int option
        = state.intStack[2 + -937710807 * state.stackPointer];
    ScriptHandlers.sendWidgetAction(1, parent << 16 | child, option, "",
                                      132509704);
  }
  
  static final void pushNthRoot(ScriptState state, int unused) {
    // Pops base and index and pushes the integer part of base to the power 1/index: 16 and 2 give
    // 4, 10 and 2 give 3. A negative base with a fractional exponent gives NaN, which the cast
    // turns into 0.
    state.stackPointer -= 196624946;
    int base
        = state.intStack[-937710807 * state.stackPointer];
    int index
        = state.intStack[-937710807 * state.stackPointer + 1];
    if (base == 0)
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
          = 0;
    else if (index == 0)
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
          = Integer.MAX_VALUE;
    else
      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1]
          = (int) Math.pow((double) base, 1.0 / (double) index);
  }

  /**
   * The per-frame update of the projectiles in flight (WorldRenderer.renderGameView runs it before
   * drawing the scene, unless asked to skip it).
   */
  static final void resetBuffers(int unused) {
    updateSpotAnimations(unused);
    // The projectiles have moved by the cycles counted since the last draw (processFrame adds
    // one a cycle); the count starts again.
    client.tickCounter = 0;
  }
}
