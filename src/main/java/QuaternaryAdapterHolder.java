/**
 * Holds what the definition-loaders loading stage builds here, for the rest of the client to read.
 */
public class QuaternaryAdapterHolder {
   static VarTypeLoader quaternaryAdapter;
}
