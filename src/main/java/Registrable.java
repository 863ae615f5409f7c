/**
 * Contract for joining and leaving a SharedInstances object plus six no-argument state calls;
 * AudioSource and StreamProvider inherit all of it.
 */
public interface Registrable {

   void register(SharedInstances instances);

   void unregister(SharedInstances instances);

   void finish();

   void begin();

   void end();

   void pause();

   void resume();

   void stop();
}
