/**
 * An entry of a symbol table: a key, a character and the three sizes that go with it. Each value
 * has several getters that differ only in signature and return the same thing.
 */
public interface SymbolEntry {

   long getKey();

   long getKey(int unused);

   long getKey2();

   long getKey3();

   long getKey4();

   char getSymbol();

   char getSymbol(byte unused);

   char getSymbol2();

   int getWidth();

   int getWidth(int unused);

   int getHeight();

   int getHeight(int unused);

   int getDepth();

   int getDepth(int unused);

   int getDepth2();

   int getDepth3();

   int getDepthValue();
}
