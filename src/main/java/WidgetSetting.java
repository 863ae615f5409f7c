/**
 * What an interface group does when it is loaded for an actor: each component's load script runs
 * once (FiveStepSetting.queueEntities).
 */
public final class WidgetSetting {

   /** Runs the load script of every component that has one, in array order. */
   public static void applyComponents(ObjectDefinition[] components, int dummy) {
      FiveStepSetting.queueEntities(components, dummy);
   }
}
