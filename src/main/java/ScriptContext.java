/**
 * Where a running client script was started from: the interface group whose components its
 * component ops address by child index.
 */
public class ScriptContext {

   WidgetGroup widgetGroup;

   ScriptContext(WidgetGroup widgetGroup) {
      this.widgetGroup = widgetGroup;
   }
}
