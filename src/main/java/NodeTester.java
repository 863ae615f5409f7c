/**
 * Contract of four boolean tests on a RenderNode; only test3 also takes an int.
 */
public interface NodeTester {

   boolean test1(RenderNode node);

   boolean test2(RenderNode node);

   boolean test3(RenderNode node, int value);

   boolean test4(RenderNode node);
}
