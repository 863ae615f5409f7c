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

   public static byte[] readAllBytes(File var0) {
      return FileLoader.readFileBytes(var0, (int)var0.length(), 2136992228);
   }

   /**
    * Always throws, so this utility class cannot be instantiated, even by reflection.
    */
   FileUtils() throws Throwable {
      throw new Error();
   }

   /**
    * Returns null on any IOException. A negative size still throws NegativeArraySizeException,
    * because the allocation happens before anything can be caught.
    */
   static byte[] readBytesOrNull(File var0, int var1) {
      try {
         byte[] var2 = new byte[var1];
         EnumDefinitionCache.readFully(var0, var2, var1, (byte)-118);
         return var2;
      } catch (IOException var3) {
         return null;
      }
   }

   /**
    * readInto, fillBuffer and loadInto are identical.
    */
   static void readInto(File var0, byte[] var1, int var2) throws IOException {
      DataInputStream var3 = new DataInputStream(new BufferedInputStream(new FileInputStream(var0)));

      try {
         var3.readFully(var1, 0, var2);
      } catch (EOFException var5) {
         ;
      } finally {
         var3.close();
      }
   }

   static void fillBuffer(File var0, byte[] var1, int var2) throws IOException {
      DataInputStream var3 = new DataInputStream(new BufferedInputStream(new FileInputStream(var0)));

      try {
         var3.readFully(var1, 0, var2);
      } catch (EOFException var5) {
         ;
      } finally {
         var3.close();
      }
   }

   static byte[] readBytesSafe(File var0, int var1) {
      try {
         byte[] var2 = new byte[var1];
         EnumDefinitionCache.readFully(var0, var2, var1, (byte)-11);
         return var2;
      } catch (IOException var3) {
         return null;
      }
   }

   static byte[] readBytesQuiet(File var0, int var1) {
      try {
         byte[] var2 = new byte[var1];
         EnumDefinitionCache.readFully(var0, var2, var1, (byte)-58);
         return var2;
      } catch (IOException var3) {
         return null;
      }
   }

   /**
    * Reads the whole file, using its length narrowed to int as the size.
    */
   public static byte[] readFileBytes(File var0) {
      return FileLoader.readFileBytes(var0, (int)var0.length(), 2101505207);
   }

   static void loadInto(File var0, byte[] var1, int var2) throws IOException {
      DataInputStream var3 = new DataInputStream(new BufferedInputStream(new FileInputStream(var0)));

      try {
         var3.readFully(var1, 0, var2);
      } catch (EOFException var5) {
         ;
      } finally {
         var3.close();
      }
   }

   /**
    * Takes the name string from the object stack and stores the built arguments as the listener.
    */
   static final void setNameFromStack(ObjectDefinition var0, WidgetGroup var1, ScriptState var2, int var3) {
      String var4 = (String)var2.objectStack[(var2.objectStackSize -= -46848683) * 639741949];
      // When this call returns non-null, the name's last character is dropped before the arguments
      // are built.
      if(ScriptHelpers.popIntArrayIfYSuffix(var4, var2, (byte)37) != null) {
         var4 = var4.substring(0, var4.length() - 1);
      }

      var0.listenerArgs = ScriptOps2.buildScriptArgs(var4, var2, -404242666);
      var0.hasListener = true;
   }

   static final void clearTarget(ObjectDefinition var0, WidgetGroup var1, ScriptState var2, byte var3) {
      var0.releaseArraysWithFlag(284833009);
   }

   /**
    * The cache index the loader creates for this archive (see LoadingStateManager).
    */
   public static CacheIndex fileUtilsIndex;
}
