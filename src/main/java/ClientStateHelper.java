public class ClientStateHelper {

    static ClientStateHelper stateA = new ClientStateHelper();
    public static ClientStateHelper stateB = new ClientStateHelper();
    static ClientStateHelper stateC = new ClientStateHelper();
    public static Object sharedBuffer;

    /** Reads the tagged values of the NPC and player attribute masks. */
    public static ValueDecoder valueDecoder = new ValueDecoder();

    /**
     * A dragged component dropped on another one whose settings allow it
     * (MinimapHelper.updateMapCamera); the tree shows no more of it.
     */
    static void init(ObjectDefinition dragged, ObjectDefinition target, byte unused) {
    }

    /**
     * Pushes the current clock time onto the script's int stack. The second argument is not read.
     */
    static final void pushTimestamp(ScriptState state, int unused) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = TimeSource.getCurrentTime(-1434674178);
    }

    /**
     * Does anything only while the login status is active. Message lines load only when none are
     * held yet. The screen is then shown with its fade restarted from zero.
     */
    static void resetLoginState(byte mode) {
        if (LoginStatus.isActive(798586615)) {
            if (null == LoginScreen.messageLines) {
                MessageLoader.loadMessages(-1101927394);
            }
            LoginScreen.visible = true;
            LoginScreen.fadeAlpha = 0;
        }
    }

    static void writeByFlag(GraphicsContext graphics, byte flag) {
        if (!ClientFlags.altMode) {
            PrimaryRenderer.render(graphics, (byte) 74);
        } else {
            AlternateRenderer.render(graphics, -1119249618);
        }
    }

    /**
     * Type 1 picks sprite markerFrame/100 and type 2 the same index plus four, so frames 0 to 399
     * map to sprites 0 to 3 or 4 to 7. Each is drawn 8 pixels up and left of the marker point. Any
     * other type draws nothing.
     */
    static final void drawClickMarker(int unused1, int unused2, int unused3, int unused4, int unused5) {
        int x = -2020200489 * client.clickX;
        int y = client.clickY * 554841891;
        if (1 == -2044870553 * client.clickType) {
            AbstractRasterizer sprite = SceneSpot.rasterizers[client.clickFlag * 2052412621 / 100];
            sprite.drawSpriteAt(x - 8, y - 8);
        }
        if (2 == -2044870553 * client.clickType) {
            AbstractRasterizer sprite = SceneSpot.rasterizers[2052412621 * client.clickFlag / 100 + 4];
            sprite.drawSpriteAt(x - 8, y - 8);
        }
    }

    /**
     * The attached node goes back to its owner before the field is nulled, so the reference is not
     * lost while still held. An id with no table entry is a no-op.
     */
    public static void clearSpotAnimation(Player actor, int unused) {
        AnimatedEffect effect = (AnimatedEffect) AnimatedEffect.graphicEffects.findByKey(actor.index * 1458531375);
        if (effect != null) {
            if (effect.primaryCell != null) {
                SoundSystem.soundCellQueue.remove(effect.primaryCell);
                effect.primaryCell = null;
            }
            effect.unlink(523838082);
        }
    }

    /**
     * Puts the camera back under the player's control (the camera-reset and camera-unlock
     * packets): mode 1 with no target or hint, as after a region rebuild.
     */
    static void resetCamera(byte unused) {
        GameState.sharedCounter = 1108306535;
        HintState.hintY = 110956583;
        ClientUtil.hintX = -887729361;
    }
}
