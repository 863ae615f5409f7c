/**
 * A part of the game kept in client.sceneComponents that is given each newly built scene
 * (SceneRegion.loadRegion). The tree shows no more of it: nothing puts one into the array.
 */
public interface SceneComponent {

   void render(Scene scene, int dummy);
}
