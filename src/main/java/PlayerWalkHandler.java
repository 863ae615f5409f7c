/**
 * The second part of an actor's forced move: from the start tile, reached at
 * forceMoveStartCycle (ViewportEffect.moveNpcTowardTarget moves it there), to the end tile,
 * reached at forceMoveEndCycle. SceneObject.updatePlayerPosition calls it while the end cycle
 * has not passed.
 */
public class PlayerWalkHandler {

   static final void moveAlongPath(Actor actor, int dummy) {
      int startCycle = actor.forceMoveStartCycle * 989079835;
      int elapsed = client.gameCycle * -1255739433 - startCycle;
      int duration = actor.forceMoveEndCycle * -427472569 - startCycle;
      // Tile coordinates are turned into scene units (512 a tile) at the tile's centre, as for
      // the start tile in moveNpcTowardTarget.
      int startX = actor.forceMoveStartX * 81496576 + actor.getRadius(-694777905) * 256;
      int startZ = actor.forceMoveStartY * 1526636032 + actor.getRadius(-1852082960) * 256;
      int endX = actor.forceMoveEndX * -658330112 + actor.getRadius(-694777905) * 256;
      int endZ = actor.forceMoveEndY * -1889994240 + actor.getRadius(-1852082960) * 256;
      Vector3 position = actor.getCoordinates().position;
      // The position moves linearly with the cycles between the two; a move with no cycles
      // between them lands on the end tile at once. y is left unchanged.
      if (duration <= 0) {
         actor.setPosition((float) endX, position.y, (float) endZ);
      } else {
         actor.setPosition((float) ((startX * (duration - elapsed) + endX * elapsed) / duration), position.y,
               (float) ((startZ * (duration - elapsed) + endZ * elapsed) / duration));
      }
      actor.moveStep = 0;
      actor.setYawTargetAlt6(1739481215 * actor.forceMoveDirection, -1294191455);
   }
}
