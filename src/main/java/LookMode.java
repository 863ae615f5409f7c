/**
 * Holder of component ops that script ops call.
 */
public class LookMode {
   /**
    * The look type ScriptOps5.pushProjectedAngle requires of the main camera (a scripted look);
    * the tree shows nothing that sets it, and nothing picks which camera key it is.
    */
   static CameraKey SCRIPTED;

   // Component op of script op 521: the first commit has no body for it.
   static final void applyComponentSetting(ObjectDefinition definition, WidgetGroup group, ScriptState state, byte dummy) {
      throw ClientScriptOps.absent(521);
   }
}
