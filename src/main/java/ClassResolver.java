/**
 * Turns the type names of a reflection check into classes: the one-letter descriptors of the
 * primitive types, "void", or a class name for Class.forName.
 */
public class ClassResolver {

   static Class classForDescriptor(String name, int unused) throws ClassNotFoundException {
      if (name.equals("B")) {
         return Byte.TYPE;
      } else if (name.equals("I")) {
         return Integer.TYPE;
      } else if (name.equals("S")) {
         return Short.TYPE;
      } else if (name.equals("J")) {
         return Long.TYPE;
      } else if (name.equals("Z")) {
         return Boolean.TYPE;
      } else if (name.equals("F")) {
         return Float.TYPE;
      } else if (name.equals("D")) {
         return Double.TYPE;
      } else if (name.equals("C")) {
         return Character.TYPE;
      } else if (name.equals("void")) {
         return Void.TYPE;
      } else {
         return Class.forName(name);
      }
   }
}
