/**
 * A parameter of the page that hosts the applet, by the name it has there. Only the cookie domain
 * is read (ErrorReporter writes the date-of-birth cookie for it).
 */
public class AppletParameter {

   /** The domain the page's cookies are written for. */
   static AppletParameter domain = new AppletParameter("domain");

   /** The parameter's name in the page. */
   final String name;

   AppletParameter(String name) {
      this.name = name;
   }
}
