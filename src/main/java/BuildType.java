/**
 * The kind of build the client is: the live game, a test build or a development build. Also
 * holds the machine figures gathered during loading.
 */
public class BuildType {

   static final BuildType LIVE = new BuildType("live");
   static final BuildType TESTING = new BuildType("testing");
   static final BuildType DEVELOPMENT = new BuildType("development");

   /** The machine's figures, collected in the definition-loaders stage. */
   static MachineInfo pairMatcherNode;

   final String name;

   BuildType(String name) {
      this.name = name;
   }

   /** The build type of that name, or null. */
   static BuildType forName(String name) {
      BuildType[] types = {LIVE, TESTING, DEVELOPMENT};
      for (int i = 0; i < types.length; ++i) {
         if (types[i].name.equalsIgnoreCase(name)) {
            return types[i];
         }
      }

      return null;
   }
}
