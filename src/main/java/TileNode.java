/**
 * Node for a tile position whose capability checks all return true, with a static helper that
 * starts a login.
 */
public class TileNode extends Node {
	public int tileX;

	public boolean isBlocking() {
		return true;
	}

	public boolean isEnabled(int i) {
		return true;
	}

	public boolean isTransparent() {
		return true;
	}

	public TileNode(int x, int y) {
		tileX = x * -505255135;
		tileY = y * -2078822405;
	}

	static boolean startLogin(String username, String password, int safeMode) {
		// Sets the login mode and makes the client's connection the active context before the
		// credentials are applied with both flags false and -1L.
		LoginHandler.loginMode = -778867621;
		LoginHandler.activeContext = client.connection;
		return LoginSetup.applyLoginCredentials(false, false, username, password, -1L);
	}

	public boolean isReady() {
		return true;
	}

	public boolean isSolid() {
		return true;
	}

	public int tileY;
}
