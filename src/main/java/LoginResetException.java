/**
 * A checked exception thrown without a message.
 */
public class LoginResetException extends Exception {
    Object parent;
    static AbstractRasterizer[] rasterizers;

    LoginResetException(Object loadContext, int entryA, int entryB) {
        super("");
        // Only loadContext is kept; entryA and entryB are not stored.
        parent = loadContext;
    }

    static final void resetLoginState(int variant) {
        // Sets the three login fields to fixed values; variant is not read.
        LoginHandler.credentialHash = -3439265594537661679L;
        LoginHandler.sessionKey = 0L;
        LoginHandler.worldId = 1329290461;
    }

}
