/**
 * The index-taking and no-argument getters return the same types.
 */
public interface ItemPageSource {

   ItemNode getItemA(byte flag);

   Quaternion getPageA(int index);

   Vector3 getPageB(int index);

   Quaternion getPageC();

   ItemNode getItemB();

   Quaternion getPageD();

   ItemNode getItemC();

   Vector3 getPageE();
}
