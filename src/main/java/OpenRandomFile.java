/**
 * Opens random.dat, the 24 random bytes the login sends to identify this machine.
 */
public class OpenRandomFile {

   static void openRandomDataFile(int unused) {
      GameEngine.initRandomStore();
   }
}
