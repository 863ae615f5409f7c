/**
 * Contract that returns ActiveItemState objects, one chosen by a byte and one with no argument,
 * beside three int getters.
 */
public interface ActiveItemProvider {

   ActiveItemState getResourceA(byte flag);

   int getAt(int index);

   int getSizeA();

   int getCounter();

   ActiveItemState getResourceB();
}
