/**
 * Contract that returns Position, Quaternion and Vector3 objects; getItemA takes a byte, getPageA
 * and getPageB an int index, the rest nothing.
 */
public interface ItemPageSource {

   Position getItemA(byte flag);

   Quaternion getPageA(int index);

   Vector3 getPageB(int index);

   Quaternion getPageC();

   Position getItemB();

   Quaternion getPageD();

   Position getItemC();

   Vector3 getPageE();
}
