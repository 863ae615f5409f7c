/**
 * Contract returning an Object by int id, four ways with the id alone and one with an added index.
 */
public interface ObjectAccessor {

   Object getObjectA(int id);

   Object getObjectB(int id);

   Object getObjectC(int id);

   Object getObjectD(int id);

   Object getObjectE(int id, int index);
}
