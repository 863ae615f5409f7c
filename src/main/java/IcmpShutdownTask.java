/*
 * Runs the IcmpServiceImpl held in its static instance field, then clears that field, and ignores
 * anything the run throws. Three helper methods do this without condition, while run() clears the
 * field only if no other instance was installed during the run. Static script helpers move values
 * between a ScriptState's stacks and object definitions, including the result of a file-selection
 * dialog.
 */
import java.io.File;

final class IcmpShutdownTask implements Runnable {
   static RS2Buffer buffer;

   /** The parts of the world list received so far (ObjectListManager.loadObjects); null between lists. */
   static RS2Buffer objectBuffer;

   public void stopIcmp() {
      try {
         // A null instance throws inside the try, so the field is still cleared afterwards.
         IcmpServiceImpl.instance.run();
      } catch (Throwable ignored) {
         ;
      }

      IcmpServiceImpl.instance = null;
   }

   @Override
   public void run() {
      IcmpServiceImpl service = IcmpServiceImpl.instance;
      try {
         service.run();
      } catch (Throwable ignored) {
         ;
      }

      // Compares against the instance captured before running, so a replacement installed during
      // the run is not wiped.
      if(IcmpServiceImpl.instance == service) {
         IcmpServiceImpl.instance = null;
      }
   }

   public void closeIcmp() {
      try {
         IcmpServiceImpl.instance.run();
      } catch (Throwable ignored) {
         ;
      }

      IcmpServiceImpl.instance = null;
   }

   public void disposeIcmp() {
      try {
         IcmpServiceImpl.instance.run();
      } catch (Throwable ignored) {
         ;
      }

      IcmpServiceImpl.instance = null;
   }

   static final void popStringInto(ObjectDefinition def, WidgetGroup group, ScriptState state, int arg) {
      def.name = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
   }

   static final void pushFilePath(ScriptState state, int arg) {
      boolean done = false;
      String path = "";
      // While no request exists or the dialog is still open, the op pushes 0 and an empty path.
      if(state.fileRequest != null && state.fileRequest.getDialogDone(-1390799967)) {
         File file = state.fileRequest.getSelectedFile(1906459753);
         if(file != null) {
            path = file.getPath();
            if(path == null) {
               path = "";
            }
         }

         done = true;
         // Dropping the finished request means the next call starts with no pending dialog.
         state.fileRequest = null;
      }

      state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = done?1:0;
      state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = path;
   }

   static final void dispatchScriptOp(ScriptState state, int arg) {
      MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
      ObjectDefinition def = cursor.definition;
      WidgetGroup group = cursor.group;
      LookMode.applyComponentSetting(def, group, state, (byte)9);
   }
}
