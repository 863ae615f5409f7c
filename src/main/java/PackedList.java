/**
 * Contract for an indexed list holding int, long and Object values, with insert, set, get, remove,
 * swap, move, trim and capacity calls. Iterable is used raw, so iterating it yields plain Object
 * elements.
 */
public interface PackedList extends Iterable {

   /**
    * insertObject, insertInt and getLong are the three methods here that take a trailing byte
    * beside the index.
    */
   void insertObject(int index, Object value, byte flag);

   void insertInt(int index, int value, byte flag);

   long getLong(int index, byte flag);

   void setLong(int index, long value);

   Object getObject(int index);

   void clearAll();

   long getLongAlt(int index);

   void setIntPair(int index, int value);

   Object getObjectPair(int index, int value);

   int getIndexOf(int value);

   void swap(int first, int second);

   void move(int from, int to);

   void setLongAlt(int index, long value);

   void setObject(int index, Object value);

   Object getObjectAlt(int index);

   void removeAt(int index);

   void insertObjectAlt(int index, Object value);

   void clear();

   void replaceObject(int index, Object value);

   int compareInts(int first, int second);

   void trimTo(int size);

   int countOf(int value);

   void ensureCapacity(int capacity);
}
