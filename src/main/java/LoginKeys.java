/*
 * Builds the RSA-encrypted first block of the login handshake and keeps the RSA moduli and
 * exponents for login and JS5. The static initializer takes every key from Loader when
 * Loader.ctx.RSPS is set, otherwise from the built-in hex values, so the keys are fixed before
 * writeLoginHandshake first runs. Two small script-op handlers sit alongside.
 */
import java.math.BigInteger;
import java.security.SecureRandom;

public class LoginKeys {
	static int[] writeLoginHandshake(OutgoingPacket outputPipe, byte isReconnect) {
		RS2Buffer packet = new RS2Buffer(518);
		int[] seeds = new int[4];
		SecureRandom random = new SecureRandom();
		// Session seeds are returned to the caller; the remaining values only pad the RSA block
		for (int i = 0; i < 4; i++)
			seeds[i] = (int) (random.nextDouble() * 99999999D);
		// The block holds 1 + 16 + 40 + 2 = 59 bytes before RSA encryption: the leading byte, four
		// seed ints, ten padding ints and a padding short.
		packet.writeByte(10, -765864773);
		packet.writeInt(seeds[0], -1726861095);
		packet.writeInt(seeds[1], -73936764);
		packet.writeInt(seeds[2], -1143977846);
		packet.writeInt(seeds[3], -582940182);
		for (int i = 0; i < 10; i++)
			packet.writeInt((int) (random.nextDouble() * 99999999D), -356814936);
		packet.writeShort((int) (random.nextDouble() * 99999999D), -191903594);
		packet.encryptRSA(LoginKeys.LOGIN_PUBLIC_KEY, LoginKeys.LOGIN_MODULUS, 1733246657);
		// Only bytes up to the buffer's position after encryption are copied into the outgoing
		// packet.
		outputPipe.buffer.writeBytes(packet.buffer, 0, -543666943 * packet.position, -66788791);
		return seeds;
	}

	static final void processInteractionState(ObjectDefinition objectDefinition, WidgetGroup widgetGroup,
			ScriptState state, byte dummy) {
		// Only opcodeState 4 triggers the op; any other state leaves the definition untouched.
		if (258921611 * objectDefinition.opcodeState == 4)
			ArrowSprite.applyStateOp(objectDefinition, widgetGroup, state, (byte) 96);
	}

	static final void sendScriptMessage(ScriptState state, int dummy) {
		// Pops three slots at once, three times the one-slot step, and reads them bottom to top.
		state.stackPointer -= 294937419;
		int widgetID = state.intStack[-937710807 * state.stackPointer];
		int typeAndBits = state.intStack[1 + -937710807 * state.stackPointer];
		int actionPos = state.intStack[2 + -937710807 * state.stackPointer];
		// The widget id fills the upper 16 bits and typeAndBits the lower; widget 5 with 3 packs
		// to 0x50003, and a typeAndBits above 0xffff would overlap the id bits.
		ScriptHandlers.sendWidgetAction(3, widgetID << 16 | typeAndBits, actionPos, "", 1548033531);
	}

	public static int getStringSlotCount(String str, int dummy) {
		// One slot per character plus one, matching the array buildScriptArgs allocates; a
		// 2-character string gives 3.
		return str.length() + 1;
	}

	LoginKeys() throws Throwable {
		throw new Error();
	}

	public static BigInteger JS5_MODULUS, JS5_PUBLIC_KEY;
	static BigInteger LOGIN_MODULUS, LOGIN_PUBLIC_KEY;

	static {
		JS5_MODULUS = Loader.ctx.RSPS ? Loader.JS5_MODULUS : new BigInteger(
				"a6818d17d16e76369c411f5d2811aec968e1d26c4b21d4437445f12335ee94a859f9df40ec765b10e813ad0b2d7f32557f876770ab64388988ecc6a31b87b9c68b6f3513bc4803ff2d1925c5531f88213d95f407369f3d3d75019e0ef4e755c341c14d185d33f0479239bd81e9afad997648958f0ba547c45a47ba639fc8fac170c911fb2e12ec840a173fe19597f37f911c08d295a45ed70e9eac34ea5231057bdf0d1c5d7d115cbbee8e595356233e17399df48994f433024a669482776dabd4cdd2a8c6ecad5be3027402bf3f758dcde1a0dff06b281c62d003aaee0df791e6681c9e390a0d6b2bd6ca91bf2b02716637b56a987cb1c23f9b8daea909933262bf631317914dee9b36320f099e0bc88228190171bd6274effd80ef281d23bb3b5cdc69486fadff8a974f065a29fb0ab961a4d51c10ba52f1d9bca28faa78d31593386211e78965ce3dd4e6dd0b7bb102845cfd41c7b06836a7d820764b1e71a525c4a67ab26e7b4b282330974b22e71d449b3fea8397527ecb99ee3f2552bfcb52f0ba6de4d3062d55157f2879fae34d24f6969be0d86cc03adea4ba12f8e1921128d6136d930703e5da9b59552fdb687a12f691bab9d5a93eb3ecbbb91fc7bee85afc07cc583c9664ab668871e6191075e2f49d17401333eb3208ce57ca33c246893b8d76c285e4d21fd389ac6c57ad399f2b72cd279079d318dc108c4a99",
				16);
		LOGIN_MODULUS = Loader.ctx.RSPS ? Loader.LOGIN_MODULUS
				: new BigInteger(
						"c0c2628274e3fbb4d69b18ef6110f75204d38cc329a4900e3530aaa302c7a950b03ce80e95ad2f758a17238bd6025d024985fbfc809f443cb74e6d52b5ece01b",
						16);
		JS5_PUBLIC_KEY = Loader.ctx.RSPS ? Loader.JS5_PUBLIC_KEY : new BigInteger("10001", 16);
		LOGIN_PUBLIC_KEY = Loader.ctx.RSPS ? Loader.LOGIN_PUBLIC_KEY : new BigInteger("10001", 16);
		new BigInteger("10001", 16);
		new BigInteger(
				"9c787785ff052128f3a70eed8e3943c95490ee1b9200233330e58b486dd8183f5617eb510dec0662933a3c218b75ab554abea1a6f0a366d8ed2a66ba0586a115",
				16);
	}
}
