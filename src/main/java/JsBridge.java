import java.applet.Applet;
import java.lang.reflect.Method;

/**
 * Calls a function of the web page that hosts the applet, through the browser's JavaScript
 * bridge. Outside a browser the bridge class is absent and the call throws; callers swallow that.
 */
public class JsBridge {

   static Object call(Applet applet, String function, byte unused) throws Throwable {
      return call(applet, function, (Object[]) null);
   }

   /** Calls the page's function with args. */
   static Object call(Applet applet, String function, Object[] args) throws Throwable {
      Class bridge = Class.forName("netscape.javascript.JSObject");
      Method getWindow = bridge.getMethod("getWindow", new Class[] {Applet.class});
      Object window = getWindow.invoke(null, new Object[] {applet});
      Method call = bridge.getMethod("call", new Class[] {String.class, Object[].class});
      return call.invoke(window, new Object[] {function, args});
   }
}
