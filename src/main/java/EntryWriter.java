import java.io.ByteArrayInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Writes the reply to a reflection check that BufferStringUtils.loadReflectionBindings read.
 */
public class EntryWriter {

   /**
    * Answers the oldest pending check and drops it from ReflectionPackets.nodeList: the request's
    * checksum, then one status byte per entry in request order. An entry that failed to resolve
    * sends its error code; one that fails now sends a code from the same table (-1 class not
    * found, -2 security, -3 null, -4 other exception, -5 other throwable). Otherwise kind 0 sends
    * status 1 and the field's int value, kind 1 sets the field to the request's value and sends 0,
    * kinds 2 and 4 send status 1 and the member's modifiers, and kind 3 calls the method with the
    * deserialized arguments (boxed primitives and strings; any other type fails with -4) and sends
    * its result: 0 for null, 1 and an int, 2 and a long, 3 and a string, 4 for a value of another
    * type.
    */
   static void writeEntry(RS2Buffer buffer, short unused) {
      ReflectionCheck check = (ReflectionCheck)ReflectionPackets.nodeList.first((byte)103);
      buffer.writeInt(check.checksum * -1560343379, -808663953);

      for (int i = 0; i < check.count * -1140811347; ++i) {
         if (check.errors[i] != 0) {
            buffer.writeByte(check.errors[i], -765864773);
            continue;
         }

         try {
            int kind = check.kinds[i];
            if (kind == 0) {
               Field field = check.fields[i];
               int value = field.getInt(null);
               buffer.writeByte(1, -765864773);
               buffer.writeInt(value, -808663953);
            } else if (kind == 1) {
               check.fields[i].setInt(null, check.flags[i]);
               buffer.writeByte(0, -765864773);
            } else if (kind == 2) {
               buffer.writeByte(1, -765864773);
               buffer.writeInt(check.fields[i].getModifiers(), -808663953);
            } else if (kind == 3) {
               Method method = check.methods[i];
               byte[][] payloads = check.payloads[i];
               Object[] args = new Object[payloads.length];
               for (int j = 0; j < payloads.length; ++j) {
                  ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(payloads[j]));
                  in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.Number;java.lang.Byte;java.lang.Short;java.lang.Integer;java.lang.Long;java.lang.Float;java.lang.Double;java.lang.Boolean;java.lang.Character;java.lang.String;!*"));
                  args[j] = in.readObject();
               }

               Object result = method.invoke(null, args);
               if (result == null) {
                  buffer.writeByte(0, -765864773);
               } else if (result instanceof Integer || result instanceof Short || result instanceof Byte) {
                  buffer.writeByte(1, -765864773);
                  buffer.writeInt(((Number)result).intValue(), -808663953);
               } else if (result instanceof Number) {
                  buffer.writeByte(2, -765864773);
                  buffer.writeLong(((Number)result).longValue());
               } else if (result instanceof String) {
                  buffer.writeByte(3, -765864773);
                  buffer.putString((String)result, (byte)110);
               } else {
                  buffer.writeByte(4, -765864773);
               }
            } else if (kind == 4) {
               buffer.writeByte(1, -765864773);
               buffer.writeInt(check.methods[i].getModifiers(), -808663953);
            }
         } catch (ClassNotFoundException ex) {
            buffer.writeByte(-1, -765864773);
         } catch (SecurityException ex) {
            buffer.writeByte(-2, -765864773);
         } catch (NullPointerException ex) {
            buffer.writeByte(-3, -765864773);
         } catch (Exception ex) {
            buffer.writeByte(-4, -765864773);
         } catch (Throwable ex) {
            buffer.writeByte(-5, -765864773);
         }
      }

      check.unlink(-1371514005);
   }
}
