/**
 * The kind of build the client is: the live game, a test build or a development build. Also
 * holds the machine figures gathered during loading.
 */
public class BuildType {

   static final BuildType LIVE = new BuildType();
   static final BuildType TESTING = new BuildType();
   static final BuildType DEVELOPMENT = new BuildType();

   /** The machine's figures, collected in the definition-loaders stage. */
   static MachineInfo pairMatcherNode;
}
