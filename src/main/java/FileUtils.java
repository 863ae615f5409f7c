/*
 * Reads files into byte arrays in three ways and holds two script handlers for components.
 * readAllBytes and readFileBytes pass the file's whole length to FileLoader.readFileBytes. The
 * size-taking readers allocate the requested size, fill it through EnumDefinitionCache.readFully
 * and turn an IOException into null. The buffer-taking readers read up to a given length into the
 * caller's array and close the stream on every path. setNameFromStack pops a name and installs
 * listener arguments built from it, and clearTarget releases a component's arrays.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
   static int counterA;
   public static StoreHandle handle;
   static int counterB;
   public static int counterC;

   public static byte[] readAllBytes(File file) {
      // File.length returns 0 for a missing file, and the int cast keeps only the low 32 bits of
      // lengths above Integer.MAX_VALUE.
      return FileLoader.readFileBytes(file, (int)file.length(), 2136992228);
   }

   FileUtils() throws Throwable {
      // Construction always fails, so the class is reached only through its static members.
      throw new Error();
   }

   static byte[] readBytesOrNull(File file, int size) {
      try {
         // A negative size throws NegativeArraySizeException, which is not caught here; only
         // IOException becomes null.
         byte[] data = new byte[size];
         EnumDefinitionCache.readFully(file, data, size, (byte)-118);
         return data;
      } catch (IOException e) {
         // Null is returned for every IOException, so a caller cannot tell a missing file from a
         // failed read.
         return null;
      }
   }

   static void readInto(File file, byte[] buffer, int length) throws IOException {
      // If the file cannot be opened, FileInputStream throws before the try, so there is no stream
      // left to close.
      DataInputStream input = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

      try {
         input.readFully(buffer, 0, length);
      } catch (EOFException e) {
         // A file shorter than length ends the read without error: with a 10-byte file and length
         // 16, bytes 0 to 9 are filled and 10 to 15 keep their old contents.
         ;
      } finally {
         // The stream is closed on success, on a short file and on any other IOException, which
         // still propagates to the caller.
         input.close();
      }
   }

   static void fillBuffer(File file, byte[] buffer, int length) throws IOException {
      DataInputStream input = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

      try {
         input.readFully(buffer, 0, length);
      } catch (EOFException e) {
         ;
      } finally {
         input.close();
      }
   }

   static byte[] readBytesSafe(File file, int size) {
      try {
         byte[] data = new byte[size];
         EnumDefinitionCache.readFully(file, data, size, (byte)-11);
         return data;
      } catch (IOException e) {
         return null;
      }
   }

   static byte[] readBytesQuiet(File file, int size) {
      try {
         byte[] data = new byte[size];
         EnumDefinitionCache.readFully(file, data, size, (byte)-58);
         return data;
      } catch (IOException e) {
         return null;
      }
   }

   public static byte[] readFileBytes(File file) {
      return FileLoader.readFileBytes(file, (int)file.length(), 2101505207);
   }

   static void loadInto(File file, byte[] buffer, int length) throws IOException {
      DataInputStream input = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

      try {
         input.readFully(buffer, 0, length);
      } catch (EOFException e) {
         ;
      } finally {
         input.close();
      }
   }

   static final void setNameFromStack(ObjectDefinition component, WidgetGroup group, ScriptState state, int unused) {
      String name = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
      // When the helper returns non-null, the last character is dropped, so a 5-character name
      // becomes 4 characters before the args are built.
      if(ScriptHelpers.popIntArrayIfYSuffix(name, state, (byte)37) != null) {
         name = name.substring(0, name.length() - 1);
      }

      component.listenerArgs = ScriptOps2.buildScriptArgs(name, state, -404242666);
      // hasListener is set only after listenerArgs is in place.
      component.hasListener = true;
   }

   static final void clearTarget(ObjectDefinition component, WidgetGroup group, ScriptState state, byte unused) {
      component.releaseArraysWithFlag(284833009);
   }

   /**
    * The cache index the loader creates for this archive (see LoadingStateManager).
    */
   public static CacheIndex fileUtilsIndex;
}
