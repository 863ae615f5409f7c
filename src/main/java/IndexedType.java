/**
 * A constant of a fixed set that has an index in its table, asked with or without the trailing
 * argument (OpcodeKind).
 */
public interface IndexedType extends Indexed {

   int getIndex();
}
