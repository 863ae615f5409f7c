/*
 * Reads and writes length-prefixed, codec-compressed strings on an RS2Buffer through one shared
 * static Huffman codec. It also holds several script-stack handlers and a decoder that turns a
 * buffer of member requests into a ReflectionCheck appended to ReflectionPackets.nodeList.
 * writeText and writeAltText need a codec set first, through either setter. The bounded readers
 * instead fall back to their fixed string if it is missing. Script handlers pop by lowering
 * state.stackPointer and push by raising it; pointers and sizes are kept scaled and read by
 * multiplying.
 */
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BufferStringUtils {
	/**
	 * Shared by every write and bounded read here; both setters replace this one field, so the
	 * last call wins.
	 */
	static Huffman codec;

	public static String readText(RS2Buffer buffer) {
		// Caps the decoded length at 32767 through BoundedStringReader; readName and readLabel
		// make the identical call.
		return BoundedStringReader.readBoundedString(buffer, 32767, 763902199);
	}

	public static void setStringCodec(Huffman newCodec) {
		codec = newCodec;
	}

	/**
	 * Identical to setStringCodec, since both assign the same field.
	 */
	public static void setFallbackCodec(Huffman newCodec) {
		codec = newCodec;
	}

	public static int writeText(RS2Buffer buffer, String text) {
		// The start position is kept so the return value counts every byte written, length prefix
		// included.
		int start = buffer.position * -543666943;
		byte[] bytes = TextEncoder.encode(text, (byte) 15);
		// The uncompressed byte count goes out as a smart ahead of the compressed data, so a
		// reader knows how many bytes to decode.
		buffer.writeSmart(bytes.length, (byte) -40);
		// encode writes at the current position and returns the bytes it produced; multiplying by
		// 1385214721 advances the stored position in the scaled form that the reads multiply back
		// out.
		buffer.position += codec.encode(bytes, 0, bytes.length, buffer.buffer, buffer.position * -543666943, -1702092795) * 1385214721;
		// For example, a position moving from 10 to 17 returns 7.
		return buffer.position * -543666943 - start;
	}

	public static int writeAltText(RS2Buffer buffer, String text) {
		int start = buffer.position * -543666943;
		// Differs from writeText only in the byte arguments passed to TextEncoder and writeSmart.
		byte[] bytes = TextEncoder.encode(text, (byte) 25);
		buffer.writeSmart(bytes.length, (byte) -16);
		buffer.position += codec.encode(bytes, 0, bytes.length, buffer.buffer, buffer.position * -543666943, -1702092795) * 1385214721;
		return buffer.position * -543666943 - start;
	}

	public static String readName(RS2Buffer buffer) {
		return BoundedStringReader.readBoundedString(buffer, 32767, 763902199);
	}

	public static String readLabel(RS2Buffer buffer) {
		return BoundedStringReader.readBoundedString(buffer, 32767, 763902199);
	}

	/**
	 * Throwing stops instances being made; every member here is static.
	 */
	BufferStringUtils() throws Throwable {
		throw new Error();
	}

	static String readBoundedText(RS2Buffer buffer, int max) {
		try {
			// Length is the uncompressed byte count; a value above max is clamped, so length 300
			// with max 80 decodes 80 bytes.
			int length = buffer.readSmart(-79481906);
			if (length > max) {
				length = max;
			}
			byte[] bytes = new byte[length];
			// decode returns the count of input bytes it consumed, which moves the position past
			// the compressed data.
			buffer.position += codec.decode(buffer.buffer, -543666943 * buffer.position, bytes, 0, length, -1503340459) * 1385214721;
			String result = ByteStore.decodeString(bytes, 0, length, -11960222);
			return result;
		} catch (Exception ex) {
			// Any Exception, including a null codec, yields this fixed string instead of
			// propagating.
			return "Cabbage";
		}
	}

	/**
	 * Same steps as readBoundedText apart from the extra arguments passed to readSmart and decode.
	 */
	static String readBoundedName(RS2Buffer buffer, int max) {
		try {
			int length = buffer.readSmart(-20284653);
			if (length > max) {
				length = max;
			}
			byte[] bytes = new byte[length];
			buffer.position += codec.decode(buffer.buffer, -543666943 * buffer.position, bytes, 0, length, -1634462888) * 1385214721;
			String result = ByteStore.decodeString(bytes, 0, length, -11960222);
			return result;
		} catch (Exception ex) {
			return "Cabbage";
		}
	}

	static String readBoundedLabel(RS2Buffer buffer, int max) {
		try {
			int length = buffer.readSmart(343291054);
			if (length > max) {
				length = max;
			}
			byte[] bytes = new byte[length];
			buffer.position += codec.decode(buffer.buffer, -543666943 * buffer.position, bytes, 0, length, -1927272794) * 1385214721;
			String result = ByteStore.decodeString(bytes, 0, length, -11960222);
			return result;
		} catch (Exception ex) {
			return "Cabbage";
		}
	}

	static void setCurrentIndex(int index, int unused) {
		// The index is stored scaled, then the model cache is reset.
		ScriptHelpers.counter = index * 719719107;
		LinkedCache.modelCache.reset((byte) 96);
	}

	static final void drawRectangle(ScriptState state, byte unused) {
		// 393249892 is four times the one-slot step, so this pops four ints at once and reads base
		// through base+3 in push order.
		int base = (state.stackPointer -= 393249892) * -937710807;
		int x = state.intStack[base];
		int y = state.intStack[-937710807 * state.stackPointer + 1];
		int width = state.intStack[2 + -937710807 * state.stackPointer];
		int height = state.intStack[3 + -937710807 * state.stackPointer];
		boolean flag = true;
		// The four values are a streamed sound's id, loops, delay and volume, queued on the
		// background volume at the normal rate, as the music-track packet queues one.
		SoundEffectManager.addMusicSound(x, y, width, height, flag, 256);
	}

	static final void pushPlayerName(ScriptState state, int unused) {
		// The name is used only when friendListState is 2 and the index is below friendCount;
		// otherwise an empty string is written.
		int index = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		if (995204269 * client.friendListState == 2 && index < 1907362565 * client.friendCount) {
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = client.contacts[index].name;
		} else {
			state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = "";
		}

	}

	// Resolves the requested fields and methods; failures are recorded per entry as negative error codes.
	public static void loadReflectionBindings(RS2Buffer buffer, int unused1, int unused2) {
		ReflectionCheck bindings = new ReflectionCheck();
		// Count is one unsigned byte, and each per-entry array is sized from it.
		bindings.count = buffer.readUnsignedByte(-700559597) * 910045733;
		bindings.checksum = buffer.readInt_(1464320375) * -1370343643;
		bindings.kinds = new int[-1140811347 * bindings.count];
		bindings.errors = new int[bindings.count * -1140811347];
		bindings.fields = new Field[-1140811347 * bindings.count];
		bindings.flags = new int[-1140811347 * bindings.count];
		bindings.methods = new Method[-1140811347 * bindings.count];
		bindings.payloads = new byte[-1140811347 * bindings.count][][];

		for (int i = 0; i < -1140811347 * bindings.count; ++i) {
			try {
				// Kinds 0 to 2 name a field and 3 and 4 a method; any other kind consumes only its
				// kind byte and leaves every slot for the entry at its default.
				int kind = buffer.readUnsignedByte(-700559597);
				if (kind == 0 || kind == 1 || kind == 2) {
					String className = buffer.readString((byte) -35);
					String memberName = buffer.readString((byte) -82);
					int value = 0;
					// Only kind 1 carries an extra int in flags; kinds 0 and 2 store 0.
					if (kind == 1) {
						value = buffer.readInt_(311695117);
					}

					bindings.kinds[i] = kind;
					bindings.flags[i] = value;
					Class ownerClass = ClassResolver.classForDescriptor(className, 947329588);
					// A null class loader marks a bootstrap class, so such classes are refused and
					// recorded as -2.
					if (ownerClass.getClassLoader() == null) {
						throw new SecurityException();
					}

					// A missing field makes getDeclaredField throw NoSuchFieldException, which the
					// generic Exception catch records as -4.
					bindings.fields[i] = ClassResolver.classForDescriptor(className, 798648668).getDeclaredField(memberName);
				} else if (3 == kind || kind == 4) {
					String className = buffer.readString((byte) -84);
					String memberName = buffer.readString((byte) 39);
					int count = buffer.readUnsignedByte(-700559597);
					String[] paramNames = new String[count];

					for (int j = 0; j < count; ++j) {
						paramNames[j] = buffer.readString((byte) -9);
					}

					String returnClassName = buffer.readString((byte) 47);
					byte[][] payloads = new byte[count][];
					int k;
					if (kind == 3) {
						for (k = 0; k < count; ++k) {
							// A negative length, or one past the bytes left in the backing array,
							// throws before allocation and is recorded as -4.
							int length = buffer.readInt_(1405357494);
							if (length < 0 || length > buffer.buffer.length - buffer.position * -543666943) {
								throw new IllegalArgumentException();
							}
							payloads[k] = new byte[length];
							buffer.readBytes(payloads[k], 0, length, 1385214721);
						}
					}

					bindings.kinds[i] = kind;
					Class[] paramTypes = new Class[count];

					for (int index = 0; index < count; ++index) {
						paramTypes[index] = ClassResolver.classForDescriptor(paramNames[index], 392343777);
					}

					Class returnType = ClassResolver.classForDescriptor(returnClassName, 757972746);
					Class ownerClass = ClassResolver.classForDescriptor(className, 1790379206);
					if (ownerClass.getClassLoader() == null) {
						throw new SecurityException();
					}

					Method[] declaredMethods = ClassResolver.classForDescriptor(className, 611781804).getDeclaredMethods();
					Method[] candidates = declaredMethods;

					// A match needs the same name, identical parameter classes in order and the
					// same return type; a later match overwrites an earlier one, and with none the
					// slot stays null with error 0.
					for (k = 0; k < candidates.length; ++k) {
						Method method = candidates[k];
						if (method.getName().equals(memberName)) {
							Class[] params = method.getParameterTypes();
							if (params.length == paramTypes.length) {
								boolean matches = true;

								for (int p = 0; p < paramTypes.length; ++p) {
									if (params[p] != paramTypes[p]) {
										matches = false;
										break;
									}
								}

								if (matches && returnType == method.getReturnType()) {
									bindings.methods[i] = method;
								}
							}
						}
					}

					// Kind 4 stores an array of null blobs here.
					bindings.payloads[i] = payloads;
				}
			} catch (ClassNotFoundException ex) {
				bindings.errors[i] = -1;
			} catch (SecurityException ex) {
				bindings.errors[i] = -2;
			} catch (NullPointerException ex) {
				bindings.errors[i] = -3;
			} catch (Exception ex) {
				bindings.errors[i] = -4;
			} catch (Throwable ex) {
				bindings.errors[i] = -5;
			}
		}

		// The check is appended whether or not any entry failed.
		ReflectionPackets.nodeList.linkLast(bindings, (byte) 47);
	}

	static final void setDurationSeconds(ScriptState state, short unused) throws ClientException {
		int duration = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// Float division, so 2500 gives 2.5F.
		float seconds = duration / 1000.0F;
		TileRotation.mainCamera.setDuration(seconds, -309295677);
	}
}
