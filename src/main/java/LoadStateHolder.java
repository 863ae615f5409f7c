/**
 * A stage of loading a scripted scene (SceneLoader.loadGroup: requested, parsed, ready; the three
 * stages are TextInputHandler.requested/parsed/ready), and the stage the current load is at.
 */
public class LoadStateHolder {
   /** The stage of the group being loaded; null before the first load. */
   static LoadStateHolder loadState;
}
