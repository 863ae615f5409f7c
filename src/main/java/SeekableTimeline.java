/**
 * Combines TimeTracker with Lifecycle, redeclaring begin, end and finish, and adds two int seek
 * calls and five getters returning TextureFilter.
 */
public interface SeekableTimeline extends TimeTracker, Lifecycle {

   void seekA(int position);

   @Override
   void end();

   void seekB(int position);

   @Override
   void begin();

   TextureFilter getNodeA();

   TextureFilter getNodeB();

   TextureFilter getNodeC();

   TextureFilter getNodeD();

   TextureFilter getNodeE();

   @Override
   void finish();
}
