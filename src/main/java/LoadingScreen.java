/**
 * The loading screen's drawing task while the loading stages run; null once loading is done, and
 * until the first stage starts it.
 */
public class LoadingScreen {
   static TransitionTask activeTask;
}
