/**
 * The int lists by id (CollisionData.cache). The tree shows no more of it: nothing makes or fills
 * one.
 */
public class IntListCache {

   /** The list with the id; with nothing loaded, one without values (script op 119 pushes 0). */
   IntListDefinition get(int id, int dummy) {
      return new IntListDefinition();
   }
}
