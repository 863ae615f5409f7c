/*
 * Holds one server endpoint (host, two ports and a numeric id) and opens sockets to it, choosing
 * between a direct Socket and SocketConnector and between the primary and fallback port from two
 * flags that advanceMode cycles. Ports and hostId are stored multiplied by constants and
 * multiplied again wherever they are read, so the raw field values are never used directly. The
 * class also carries static client routines: two script operations that pop the int stack, a
 * per-frame camera update along spline paths, and a player-list packet builder.
 */
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class ServerConnection {

	public int fallbackPort = -337816290;
	public String host;
	public int primaryPort = 333245189;
	public int hostId;
	/**
	 * Together these two flags pick the connection route; they start as direct connection on the
	 * primary port.
	 */
	boolean usePrimaryPort = true;
	boolean useAltMode = false;

	/**
	 * Without alt mode this opens a plain Socket to the resolved host; with alt mode it goes
	 * through SocketConnector. Both routes pick the port from usePrimaryPort.
	 */
	public Socket openSocket() throws IOException {
		return !useAltMode ? new Socket(InetAddress.getByName(host), usePrimaryPort ? primaryPort * -1529588289 : 33910539 * fallbackPort) : SocketConnector.create(host, usePrimaryPort ? -1529588289 * primaryPort : fallbackPort * 33910539).openSocketAt((byte) 1);
	}

	public Socket openSocketDefaultPort(short unused) throws IOException {
		// Only the direct route ignores both stored ports and uses the fixed 43594; the alt route
		// still picks a port from usePrimaryPort.
		return !useAltMode ? new Socket(InetAddress.getByName(host), 43594) : SocketConnector.create(host, usePrimaryPort ? -1529588289 * primaryPort : fallbackPort * 33910539).openSocketAt((byte) 1);
	}

	/**
	 * Cycles three states: primary direct, then fallback direct, then primary through
	 * SocketConnector, then back to primary direct. The combination of fallback port with alt mode
	 * is never produced.
	 */
	public void advanceMode(byte unused) {
		if (!usePrimaryPort) {
			usePrimaryPort = true;
			useAltMode = true;
		} else {
			if (useAltMode) {
				useAltMode = false;
			} else {
				usePrimaryPort = false;
			}
		}
	}

	/**
	 * A null argument gives false. Otherwise both the decoded ids and the host strings must match;
	 * the ports are not compared.
	 */
	public boolean sameEndpoint(ServerConnection other, int unused) {
		return other == null ? false : other.hostId * -72158445 == hostId * -72158445 && host.equals(other.host);
	}

	public void advanceModeAlt() {
		if (!usePrimaryPort) {
			usePrimaryPort = true;
			useAltMode = true;
		} else {
			if (useAltMode) {
				useAltMode = false;
			} else {
				usePrimaryPort = false;
			}
		}
	}

	public Socket openSocketRetry() throws IOException {
		return !useAltMode ? new Socket(InetAddress.getByName(host), usePrimaryPort ? primaryPort * -1529588289 : 33910539 * fallbackPort) : SocketConnector.create(host, usePrimaryPort ? -1529588289 * primaryPort : fallbackPort * 33910539).openSocketAt((byte) 1);
	}

	public boolean isSameHost(ServerConnection other) {
		return other == null ? false : other.hostId * -72158445 == hostId * -72158445 && host.equals(other.host);
	}

	public boolean matchesHost(ServerConnection other) {
		return other == null ? false : other.hostId * -72158445 == hostId * -72158445 && host.equals(other.host);
	}

	public boolean equalsEndpoint(ServerConnection other) {
		return other == null ? false : other.hostId * -72158445 == hostId * -72158445 && host.equals(other.host);
	}

	static final void setArrayOpcode(ObjectDefinition def, ScriptState state, int unused) {
		// The first pop is the value to store. The second pop is a 1-based slot number, turned
		// 0-based here, so stack [.., 3, 7] writes 7 into values[2].
		int value = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		int index = state.intStack[(state.stackPointer -= 98312473) * -937710807] - 1;
		// Only definitions whose decoded shapeType is 2 accept this operation; anything else fails
		// the script.
		if (def.shapeType * -1001045855 != 2) {
			throw new RuntimeException("");
		} else {
			ActiveFrame frame = ObjectMode.definitionLoader.getDefinition(def.shapeValue * -1781327493, 1443177106);
			// The AnimState is created lazily on first write and then reused, so earlier slot
			// values survive.
			if (def.animState == null) {
				def.animState = new AnimState(frame, false);
			}

			def.animState.timestamp = TileCoord.nextLongId(584456697) * 7467713779253192983L;
			// The slot must fall inside the frame's transforms array; the widget is invalidated
			// only after a successful write.
			if (index >= 0 && index < frame.transforms.length) {
				def.animState.values[index] = value;
				WidgetUpdater.invalidate(def, 594280737);
			} else {
				throw new RuntimeException("");
			}
		}
	}

	public static final void updateCameraSmoothing(byte unused) {
		// Runs only while both the current and the target path plane are set, with -1 meaning
		// unset.
		if (-1 != 1478834829 * client.plane && 1787318205 * client.targetPlane != -1) {
			// The step is the start rate blended toward the end rate by the current progress,
			// where progress is a 16-bit fraction and >> 16 rescales the product.
			int step = 24057835 * client.cameraYawStart + ((-40455145 * client.cameraYawEnd - client.cameraYawStart * 24057835) * 1134573581 * client.smoothProgress >> 16);
			client.smoothProgress += -2117937467 * step;
			// On reaching the end, justFinished is true only on the first frame there, because
			// wasAtEnd is still false on that frame.
			if (client.smoothProgress * 1134573581 >= 65535) {
				client.smoothProgress = 1426204987;
				if (!client.wasAtEnd) {
					client.justFinished = true;
				} else {
					client.justFinished = false;
				}

				client.wasAtEnd = true;
			} else {
				client.justFinished = false;
				client.wasAtEnd = false;
			}

			// Maps progress onto t from 0 to 1 for the cubic below.
			float t = 1134573581 * client.smoothProgress / 65535.0F;
			float[] from = new float[3];
			int baseIndex = -1887373750 * client.baseIndex;

			int axis;
			// Evaluates d + e·t + f·t² + g·t³ in Horner form from four consecutive path points. At
			// t = 0 this gives point baseIndex. At t = 1, e + f + g reduces to p2 − d, so it gives
			// point baseIndex+2, while points +1 and +3 only shape the curve.
			for (axis = 0; axis < 3; ++axis) {
				int a = client.pathPoints[client.plane * 1478834829][baseIndex][axis] * 3;
				int b = client.pathPoints[client.plane * 1478834829][baseIndex + 1][axis] * 3;
				int c = 3 * (client.pathPoints[1478834829 * client.plane][baseIndex + 2][axis] - (client.pathPoints[client.plane * 1478834829][3 + baseIndex][axis] - client.pathPoints[1478834829 * client.plane][baseIndex + 2][axis]));
				int d = client.pathPoints[client.plane * 1478834829][baseIndex][axis];
				int e = b - a;
				int f = a - 2 * b + c;
				int g = client.pathPoints[client.plane * 1478834829][2 + baseIndex][axis] - d + b - c;
				from[axis] = t * (e + (f + t * g) * t) + d;
			}

			// The camera position is the curve point made relative to the active region's offset.
			TileCoord origin = client.activeRegion.getOffset(3575679);
			ClockSync.cameraX = -1415269723 * ((int) from[0] - 1838065152 * origin.localX);
			CursorDefinition.cameraY = (int) from[1] * 1544030555;
			RenderBenchmark.benchmarkResult = -2025085711 * ((int) from[2] - -309652992 * origin.localY);
			// The same cubic on the target path gives the point the camera looks at.
			float[] to = new float[3];
			int nextIndex = client.nextIndex * -1051899454;

			for (axis = 0; axis < 3; ++axis) {
				int a = 3 * client.pathPoints[client.targetPlane * 1787318205][nextIndex][axis];
				int b = client.pathPoints[1787318205 * client.targetPlane][nextIndex + 1][axis] * 3;
				int c = (client.pathPoints[client.targetPlane * 1787318205][nextIndex + 2][axis] - (client.pathPoints[client.targetPlane * 1787318205][3 + nextIndex][axis] - client.pathPoints[1787318205 * client.targetPlane][2 + nextIndex][axis])) * 3;
				int d = client.pathPoints[1787318205 * client.targetPlane][nextIndex][axis];
				int e = b - a;
				int f = c + (a - 2 * b);
				int g = client.pathPoints[client.targetPlane * 1787318205][2 + nextIndex][axis] - d + b - c;
				to[axis] = t * (e + (f + t * g) * t) + d;
			}

			float dx = to[0] - from[0];
			float dy = -1.0F * (to[1] - from[1]);
			float dz = to[2] - from[2];
			double horizontal = Math.sqrt(dz * dz + dx * dx);
			// Pitch comes from the vertical drop against the horizontal distance and yaw from the
			// x/z direction. Each is scaled and masked with 0x3fff, so both land in 0..16383.
			Alignment.pendingCount = ((int) (Math.atan2(dy, horizontal) * 2607.5945876176133) & 0x3fff) * 5027157;
			ProbeResult.cameraYaw = ((int) (-Math.atan2(dx, dz) * 2607.5945876176133) & 0x3fff) * 1910759249;
			// Component 3 of the path points is interpolated linearly between points baseIndex and
			// baseIndex+2 by the same progress. The loop variable is reused to hold the result.
			axis = (client.smoothProgress * 1134573581 * (client.pathPoints[1478834829 * client.plane][2 + baseIndex][3] - client.pathPoints[1478834829 * client.plane][baseIndex][3]) >> 16) + client.pathPoints[1478834829 * client.plane][baseIndex][3];
			ConfigEntry.lastSelectedIndex = axis * 513020505;
		}
	}

	public static final void sendPlayerListAction(boolean useFriends, int index, short unused) {
		NamedEntryTable table = useFriends ? ClanState.clanChannelA : ClanChannels.clanChannelB;
		// Does nothing when the chosen table is null or the index is outside its count.
		if (table != null && index >= 0 && index < table.count * 818958679) {
			RenderHelper entry = table.entries[index];
			// A packet is sent only for entries whose mode is -1.
			if (-1 == entry.mode) {
				String label = entry.label;
				PacketContext context = ConnectionManager.getPacketContext(883808512);
				OutgoingPacket packet = WorldRenderer.createOutgoingPacket(OutgoingOpcode.PLAYER_LIST_ACTION, context.cipher, (byte) 1);
				// The packet is written in this order: a byte of 3 plus the slot count reported
				// for the label, the table flag, the index as a short, and the label string.
				packet.buffer.writeByte(3 + LoginKeys.getStringSlotCount(label, -10373337), -765864773);
				packet.buffer.writeByte(useFriends ? 1 : 0, -765864773);
				packet.buffer.writeShort(index, -848693453);
				packet.buffer.putString(label, (byte) 44);
				context.enqueueBuffered(packet, (byte) 87);
			}
		}
	}

	static final void executeIntOp(ScriptState state, byte unused) {
		int a;
		int b;
		// Pops both operands in one move: a is the deeper value and b the top. The result is then
		// pushed into a's slot, so the stack ends one entry shorter.
		state.stackPointer -= 196624946;
		a = state.intStack[state.stackPointer * -937710807];
		b = state.intStack[1 + -937710807 * state.stackPointer];
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = CompositeModelDefinition.computeEquipmentValue(a, b, true, false, -1616329010);
	}

	/**
	 * Same as openSocket.
	 */
	public Socket connect(short unused) throws IOException {
		// Uses the same flags as openSocket, so advanceMode affects it the same way.
		return this.openSocket();
	}
}
