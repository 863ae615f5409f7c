/*
 * Gathers a description of the running machine: OS family and version, 64-bit architecture, Java
 * vendor and version digits, heap size, processor count, CPU details from HardwareInfo (summary
 * values plus raw CPUID leaves), and display and DirectX data from dxdiag properties. Each number
 * is stored multiplied by a constant, and the matching product is taken again when it is read or
 * written. After collection, any null string becomes empty and four strings are cut to fixed
 * lengths. The getSerializedLength variants size a fixed record that writeTo and writeToWithFlag
 * emit into an RS2Buffer, beginning with the format byte 6.
 */
import belrebex.hardware_info.HardwareInfo;

import java.util.HashMap;

public class MachineInfo extends LinkableNode
{
	public int javaBuild;
	String systemName;
	static final int WINDOWS_4_1 = 2;
	static final int WINDOWS_4_9 = 3;
	static final int WINDOWS_5_0 = 4;
	static final int VENDOR_APPLE = 3;
	int cpuFamily;
	static final int OS_WINDOWS = 1;
	static final int OS_MAC = 2;
	static final int OS_LINUX = 3;
	static final int OS_OTHER = 4;
	String hardwareTag;
	static final int WINDOWS_6_0 = 6;
	/**
	 * Always three ints (allocated in the constructor), written in order by the write methods and
	 * counted as 12 of the 38 fixed bytes.
	 */
	int[] cpuInfoArray;
	static final int WINDOWS_5_2 = 8;
	static final int WINDOWS_6_2 = 9;
	static final int MAC_10_4 = 20;
	int osType;
	static final int MAC_10_6 = 22;
	static final int MAC_10_7 = 23;
	static final int MAC_10_5 = 21;
	static final int VENDOR_SUN = 1;
	static final int FORMAT_VERSION = 6;
	int cpuSpeed;
	static final int VENDOR_OTHER = 4;
	int vendorType;
	public int javaMajor;
	int cpuCores;
	public int cpuVendorId;
	/** The machine's architecture string (os.arch, lower case), read at start. */
	static String osArch;
	boolean heapLimited;
	int heapSize;
	static final int OS_VERSION_UNKNOWN = 0;
	int availableProcs;
	String cpuInfoString;
	static final int WINDOWS_5_1 = 5;
	static final int VENDOR_MICROSOFT = 2;
	String displayDescription;
	int osVersionCode;
	String directXVersion;
	int cpuStepping;
	int driverYear;
	int driverMonth;
	public static final int NONE = 0;
	boolean is64Bit;
	String cpuIdString;
	static final int WINDOWS_6_1 = 7;
	static final int WINDOWS_4_0 = 1;
	int javaMinor;

	/**
	 * Caps displayDescription and systemName at 40 chars and directXVersion and hardwareTag at 10;
	 * cpuIdString and cpuInfoString are left at full length. It needs all four strings non-null,
	 * which the constructor ensures before calling it.
	 */
	void truncateStrings(int unused) {
		if (this.displayDescription.length() > 40) {
			this.displayDescription = this.displayDescription.substring(0, 40);
		}

		if (this.systemName.length() > 40) {
			this.systemName = this.systemName.substring(0, 40);
		}

		if (this.directXVersion.length() > 10) {
			this.directXVersion = this.directXVersion.substring(0, 10);
		}

		if (this.hardwareTag.length() > 10) {
			this.hardwareTag = this.hardwareTag.substring(0, 10);
		}

	}

	public int getSerializedLength() {
		// The 38 fixed bytes cover the non-string writes in writeTo: thirteen bytes, three shorts,
		// one medium and four ints (three from cpuInfoArray plus cpuFamily), which add up to 38
		// when a medium is three bytes.
		byte base = 38;
		// Each string adds its encoded size from TimeUtils.getStringSize; the six strings are the
		// ones writeTo passes to putString.
		int size = base + TimeUtils.getStringSize(this.displayDescription, (byte)33);
		size += TimeUtils.getStringSize(this.systemName, (byte)74);
		size += TimeUtils.getStringSize(this.directXVersion, (byte)49);
		size += TimeUtils.getStringSize(this.hardwareTag, (byte)7);
		size += TimeUtils.getStringSize(this.cpuIdString, (byte)43);
		size += TimeUtils.getStringSize(this.cpuInfoString, (byte)119);
		return size;
	}

	/**
	 * Field order here is the record layout: the format byte 6, then the OS, Java and heap values,
	 * CPU summary values, four strings, the driver month and year, the two CPUID strings, cores,
	 * stepping, cpuInfoArray and cpuFamily. Size and order must stay in step with
	 * getSerializedLength.
	 */
	public void writeTo(RS2Buffer buffer) {
		buffer.writeByte(6, -765864773);
		buffer.writeByte(this.osType * 718901221, -765864773);
		// Booleans go out as a single 0 or 1 byte.
		buffer.writeByte(this.is64Bit?1:0, -765864773);
		buffer.writeByte(this.osVersionCode * -279554925, -765864773);
		buffer.writeByte(this.vendorType * 1253278163, -765864773);
		buffer.writeByte(this.javaMajor * -1288325609, -765864773);
		buffer.writeByte(this.javaMinor * -1973656603, -765864773);
		buffer.writeByte(this.javaBuild * 995492999, -765864773);
		buffer.writeByte(this.heapLimited?1:0, -765864773);
		buffer.writeShort(this.heapSize * -1109769881, -1911554868);
		buffer.writeByte(this.availableProcs * 1545510793, -765864773);
		buffer.writeMedium(this.cpuVendorId * 1889023163, 1608531583);
		buffer.writeShort(this.cpuSpeed * 920280651, -1395182228);
		buffer.putString(this.displayDescription, (byte)-102);
		buffer.putString(this.systemName, (byte)-96);
		buffer.putString(this.directXVersion, (byte)-73);
		buffer.putString(this.hardwareTag, (byte)-87);
		buffer.writeByte(this.driverMonth * 377274329, -765864773);
		buffer.writeShort(this.driverYear * -937531471, 1482344025);
		buffer.putString(this.cpuIdString, (byte)-74);
		buffer.putString(this.cpuInfoString, (byte)-75);
		buffer.writeByte(this.cpuCores * -333988453, -765864773);
		buffer.writeByte(this.cpuStepping * 1449502309, -765864773);

		// Writes cpuInfoArray in index order.
		for(int i = 0; i < this.cpuInfoArray.length; ++i) {
			buffer.writeInt(this.cpuInfoArray[i], -258104929);
		}

		buffer.writeInt(this.cpuFamily * -1872071225, -1908858044);
	}

	public int getSerializedLengthAlt(byte unused) {
		byte base = 38;
		int size = base + TimeUtils.getStringSize(this.displayDescription, (byte)100);
		size += TimeUtils.getStringSize(this.systemName, (byte)72);
		size += TimeUtils.getStringSize(this.directXVersion, (byte)7);
		size += TimeUtils.getStringSize(this.hardwareTag, (byte)48);
		size += TimeUtils.getStringSize(this.cpuIdString, (byte)26);
		size += TimeUtils.getStringSize(this.cpuInfoString, (byte)124);
		return size;
	}

	/**
	 * Writes exactly the same fields in the same order as writeTo; only the ignored argument and
	 * the extra arguments passed to the buffer calls differ.
	 */
	public void writeToWithFlag(RS2Buffer buffer, int unused) {
		buffer.writeByte(6, -765864773);
		buffer.writeByte(this.osType * 718901221, -765864773);
		buffer.writeByte(this.is64Bit?1:0, -765864773);
		buffer.writeByte(this.osVersionCode * -279554925, -765864773);
		buffer.writeByte(this.vendorType * 1253278163, -765864773);
		buffer.writeByte(this.javaMajor * -1288325609, -765864773);
		buffer.writeByte(this.javaMinor * -1973656603, -765864773);
		buffer.writeByte(this.javaBuild * 995492999, -765864773);
		buffer.writeByte(this.heapLimited?1:0, -765864773);
		buffer.writeShort(this.heapSize * -1109769881, 2141715180);
		buffer.writeByte(this.availableProcs * 1545510793, -765864773);
		buffer.writeMedium(this.cpuVendorId * 1889023163, 2135601975);
		buffer.writeShort(this.cpuSpeed * 920280651, 245787456);
		buffer.putString(this.displayDescription, (byte)-68);
		buffer.putString(this.systemName, (byte)-14);
		buffer.putString(this.directXVersion, (byte)-85);
		buffer.putString(this.hardwareTag, (byte)-44);
		buffer.writeByte(this.driverMonth * 377274329, -765864773);
		buffer.writeShort(this.driverYear * -937531471, 1012111418);
		buffer.putString(this.cpuIdString, (byte)-88);
		buffer.putString(this.cpuInfoString, (byte)-3);
		buffer.writeByte(this.cpuCores * -333988453, -765864773);
		buffer.writeByte(this.cpuStepping * 1449502309, -765864773);

		for(int i = 0; i < this.cpuInfoArray.length; ++i) {
			buffer.writeInt(this.cpuInfoArray[i], -279982512);
		}

		buffer.writeInt(this.cpuFamily * -1872071225, -261812787);
	}

	public int getSerializedLengthB() {
		byte base = 38;
		int size = base + TimeUtils.getStringSize(this.displayDescription, (byte)29);
		size += TimeUtils.getStringSize(this.systemName, (byte)51);
		size += TimeUtils.getStringSize(this.directXVersion, (byte)19);
		size += TimeUtils.getStringSize(this.hardwareTag, (byte)13);
		size += TimeUtils.getStringSize(this.cpuIdString, (byte)100);
		size += TimeUtils.getStringSize(this.cpuInfoString, (byte)117);
		return size;
	}

	public int getSerializedLengthC() {
		byte base = 38;
		int size = base + TimeUtils.getStringSize(this.displayDescription, (byte)64);
		size += TimeUtils.getStringSize(this.systemName, (byte)70);
		size += TimeUtils.getStringSize(this.directXVersion, (byte)64);
		size += TimeUtils.getStringSize(this.hardwareTag, (byte)94);
		size += TimeUtils.getStringSize(this.cpuIdString, (byte)59);
		size += TimeUtils.getStringSize(this.cpuInfoString, (byte)85);
		return size;
	}

	public int getSerializedLengthD() {
		byte base = 38;
		int size = base + TimeUtils.getStringSize(this.displayDescription, (byte)97);
		size += TimeUtils.getStringSize(this.systemName, (byte)12);
		size += TimeUtils.getStringSize(this.directXVersion, (byte)100);
		size += TimeUtils.getStringSize(this.hardwareTag, (byte)88);
		size += TimeUtils.getStringSize(this.cpuIdString, (byte)59);
		size += TimeUtils.getStringSize(this.cpuInfoString, (byte)58);
		return size;
	}

	public MachineInfo(boolean collect) {
		// Allocated before the collect check, so it exists even when nothing is gathered.
		this.cpuInfoArray = new int[3];
		// With collect false, every number stays zero and every string ends up empty after the
		// defaults below.
		if(collect) {
			// NewsLoader.osName is matched by prefix, so it is assumed to be lower case; a name
			// matching none of the prefixes falls into the last branch.
			if(NewsLoader.osName.startsWith("win")) {
				this.osType = 2627053;
			} else if(NewsLoader.osName.startsWith("mac")) {
				this.osType = 5254106;
			} else if(NewsLoader.osName.startsWith("linux")) {
				this.osType = 7881159;
			} else {
				this.osType = 10508212;
			}

			// Only the amd64 and x86_64 prefixes count as 64-bit.
			if(!MachineInfo.osArch.startsWith("amd64") && !MachineInfo.osArch.startsWith("x86_64")) {
				this.is64Bit = false;
			} else {
				this.is64Bit = true;
			}

			// The version tables are chosen by comparing osType times 718901221 with 1 and 2, the
			// same product writeTo sends.
			if(this.osType * 718901221 == 1) {
				// Substring tests run in order and the first match wins; if none matches,
				// osVersionCode stays zero.
				if(FileCache.osVersion.indexOf("4.0") != -1) {
					this.osVersionCode = 1859905947;
				} else if(FileCache.osVersion.indexOf("4.1") != -1) {
					this.osVersionCode = -575155402;
				} else if(FileCache.osVersion.indexOf("4.9") != -1) {
					this.osVersionCode = 1284750545;
				} else if(FileCache.osVersion.indexOf("5.0") != -1) {
					this.osVersionCode = -1150310804;
				} else if(FileCache.osVersion.indexOf("5.1") != -1) {
					this.osVersionCode = 709595143;
				} else if(FileCache.osVersion.indexOf("5.2") != -1) {
					this.osVersionCode = 1994345688;
				} else if(FileCache.osVersion.indexOf("6.0") != -1) {
					this.osVersionCode = -1725466206;
				} else if(FileCache.osVersion.indexOf("6.1") != -1) {
					this.osVersionCode = 134439741;
				} else if(FileCache.osVersion.indexOf("6.2") != -1) {
					this.osVersionCode = -440715661;
				}
			} else if(this.osType * 718901221 == 2) {
				if(FileCache.osVersion.indexOf("10.4") != -1) {
					this.osVersionCode = -1456586724;
				} else if(FileCache.osVersion.indexOf("10.5") != -1) {
					this.osVersionCode = 403319223;
				} else if(FileCache.osVersion.indexOf("10.6") != -1) {
					this.osVersionCode = -2031742126;
				} else if(FileCache.osVersion.indexOf("10.7") != -1) {
					this.osVersionCode = -171836179;
				}
			}

			// The vendor is lower-cased and searched for a substring, first match winning; any
			// other vendor takes the final branch.
			if(ReflectionPackets.javaVendor.toLowerCase().indexOf("sun") != -1) {
				this.vendorType = -1935049125;
			} else if(ReflectionPackets.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
				this.vendorType = 424869046;
			} else if(ReflectionPackets.javaVendor.toLowerCase().indexOf("apple") != -1) {
				this.vendorType = -1510180079;
			} else {
				this.vendorType = 849738092;
			}

			int value = 0;
			// Major digits are read from index 2 onward; for "1.6.0_20" this reads '6', giving 6.
			int index = 2;

			try {
				while(index < ScriptActions2.javaVersion.length()) {
					char c = ScriptActions2.javaVersion.charAt(index);
					if(c < '0' || c > '9') {
						break;
					}

					// Accumulates decimal digits until the first non-digit; an exception keeps the
					// digits read so far.
					value = c - 48 + value * 10;
					++index;
				}
			} catch (Exception e) {
				;
			}

			this.javaMajor = value * 1945428391;
			value = 0;
			// Minor digits start after the first '.' at or after index 2; for "1.6.0_20" that '.'
			// is at 3, so reading starts at 4 and gives 0. If there is no '.', indexOf gives -1
			// and reading starts at index 0.
			index = ScriptActions2.javaVersion.indexOf('.', 2) + 1;

			try {
				while(index < ScriptActions2.javaVersion.length()) {
					char c = ScriptActions2.javaVersion.charAt(index);
					if(c < '0' || c > '9') {
						break;
					}

					value = value * 10 + (c - 48);
					++index;
				}
			} catch (Exception e) {
				;
			}

			this.javaMinor = value * 365634029;
			value = 0;
			// Build digits start after the first '_' at or after index 4; "1.6.0_20" gives 20, and
			// a version without '_' reads from index 0.
			index = ScriptActions2.javaVersion.indexOf('_', 4) + 1;

			try {
				while(index < ScriptActions2.javaVersion.length()) {
					char c = ScriptActions2.javaVersion.charAt(index);
					if(c < '0' || c > '9') {
						break;
					}

					value = c - 48 + value * 10;
					++index;
				}
			} catch (Exception e) {
				;
			}

			this.javaBuild = value * -1575255753;
			this.heapLimited = false;
			this.heapSize = GameEngine.maxMemoryMb * -549035667;
			// The processor count is only recorded when the major version product exceeds 3;
			// otherwise it stays zero.
			if(this.javaMajor * -1288325609 > 3) {
				this.availableProcs = GameEngine.processorCount * -749154759;
			} else {
				this.availableProcs = 0;
			}

			try {
				int[] cpuInfo = HardwareInfo.getCPUInfo();
				// The summary array is used only when it has exactly three entries: cores, speed
				// and vendor id.
				if(null != cpuInfo && 3 == cpuInfo.length) {
					this.cpuCores = cpuInfo[0] * 739008659;
					this.cpuSpeed = cpuInfo[1] * 890174307;
					this.cpuVendorId = -1811681165 * cpuInfo[2];
				}

				// raw CPUID results come in groups of five: leaf, eax, ebx, ecx, edx
				int[] rawCpuInfo = HardwareInfo.getRawCPUInfo();
				// Raw data is used only when its length is a multiple of five, one group per CPUID
				// leaf.
				if(null != rawCpuInfo && 0 == rawCpuInfo.length % 5) {
					HashMap leaves = new HashMap();

					SpawnKey leaf;
					for(int i = 0; i < rawCpuInfo.length / 5; ++i) {
						int leafId = rawCpuInfo[i * 5];
						int eax = rawCpuInfo[1 + i * 5];
						int ebx = rawCpuInfo[2 + i * 5];
						int ecx = rawCpuInfo[i * 5 + 3];
						int edx = rawCpuInfo[i * 5 + 4];
						// SpawnKey holds the four registers as originX, depth, originY and flags (eax to edx).
						leaf = new SpawnKey(leafId, eax, ebx, ecx, edx);
						// A repeated leaf id replaces the earlier entry, so the last group for an
						// id wins.
						leaves.put(Integer.valueOf(leafId), leaf);
					}

					// leaf 0: vendor string held in ebx, edx, ecx
					leaf = (SpawnKey)leaves.get(Integer.valueOf(0));
					if(null != leaf) {
						RS2Buffer vendorBuffer = new RS2Buffer(13);
						vendorBuffer.writeLEInt(leaf.depth * 1015816347, (byte)1);
						vendorBuffer.writeLEInt(leaf.flags * 638249609, (byte)1);
						vendorBuffer.writeLEInt(leaf.originY * -1104765127, (byte)1);
						// Rewinds to 0 so readString starts at the first written byte.
						vendorBuffer.position = 0;
						this.cpuIdString = vendorBuffer.readString((byte)39);
					}

					SpawnKey featureLeaf = (SpawnKey)leaves.get(Integer.valueOf(1));
					if(featureLeaf != null) {
						this.cpuFamily = -1231649491 * featureLeaf.originX;
						int ebx = 1015816347 * featureLeaf.depth;
						// Stepping takes bits 16 to 23 of leaf 1's ebx; ebx 0x00080800 gives 8.
						this.cpuStepping = (ebx >> 16 & 0xff) * -1895457939;
						this.cpuInfoArray[0] = -1104765127 * featureLeaf.originY;
						this.cpuInfoArray[1] = 638249609 * featureLeaf.flags;
					}

					// -2147483647 is leaf 0x80000001; only its edx is kept, in cpuInfoArray[2].
					featureLeaf = (SpawnKey)leaves.get(Integer.valueOf(-2147483647));
					if(featureLeaf != null) {
						this.cpuInfoArray[2] = featureLeaf.flags * 638249609;
					}

					// extended leaves 0x80000002..0x80000004 hold the processor brand string
					RS2Buffer brandBuffer = new RS2Buffer(49);

					for(int leafId = -2147483646; leafId <= -2147483644; ++leafId) {
						SpawnKey brandLeaf = (SpawnKey)leaves.get(Integer.valueOf(leafId));
						if(null != brandLeaf) {
							brandBuffer.writeLEInt(brandLeaf.originX * 780211963, (byte)1);
							brandBuffer.writeLEInt(brandLeaf.depth * 1015816347, (byte)1);
							brandBuffer.writeLEInt(brandLeaf.originY * -1104765127, (byte)1);
							brandBuffer.writeLEInt(brandLeaf.flags * 638249609, (byte)1);
						}
					}

					brandBuffer.position = 0;
					this.cpuInfoString = brandBuffer.readString((byte)-32);
				}

				String[][] displayProps = HardwareInfo.getDXDiagDisplayDevicesProps();
				// Only the first display device is read; its property array alternates name and
				// value.
				if(null != displayProps && displayProps.length > 0 && null != displayProps[0]) {
					for(int i = 0; i < displayProps[0].length; i += 2) {
						if(displayProps[0][i].equalsIgnoreCase("szDescription")) {
							this.displayDescription = displayProps[0][i + 1];
						} else if(displayProps[0][i].equalsIgnoreCase("szDriverDateEnglish")) {
							String driverDate = displayProps[0][1 + i];

							try {
								// The month is the text before the first slash, and the year is
								// the text from after the second slash up to the following space.
								int firstSlash = driverDate.indexOf("/");
								int secondSlash = driverDate.indexOf("/", firstSlash + 1);
								this.driverMonth = -293744535 * Integer.parseInt(driverDate.substring(0, firstSlash));
								// If the year cannot be parsed, for example when no space follows,
								// the catch below keeps the month already set.
								this.driverYear = -948862639 * Integer.parseInt(driverDate.substring(secondSlash + 1, driverDate.indexOf(" ", secondSlash))) ;
							} catch (Exception e) {
								;
							}
						}
					}
				}

				String[] systemProps = HardwareInfo.getDXDiagSystemProps();
				if(null != systemProps) {
					// Missing keys stay empty, so with none found the result is just ".".
					String major = "";
					String minor = "";
					String letter = "";

					for(int i = 0; i < systemProps.length; i += 2) {
						if(systemProps[i].equalsIgnoreCase("dwDirectXVersionMajor")) {
							major = systemProps[i + 1];
						} else if(systemProps[i].equalsIgnoreCase("dwDirectXVersionMinor")) {
							minor = systemProps[i + 1];
						} else if(systemProps[i].equalsIgnoreCase("dwDirectXVersionLetter")) {
							letter = systemProps[1 + i];
						}
					}

					this.directXVersion = new StringBuilder(String.valueOf(major)).append(".").append(minor).append(letter).toString();
				}
			} catch (Throwable t) {
				this.cpuVendorId = 0;
			}
		}

		// Strings still null after collection become empty, so truncateStrings and the size and
		// write methods can read their length safely.
		if(this.displayDescription == null) {
			this.displayDescription = "";
		}

		if(null == this.systemName) {
			this.systemName = "";
		}

		if(this.directXVersion == null) {
			this.directXVersion = "";
		}

		if(null == this.hardwareTag) {
			this.hardwareTag = "";
		}

		if(null == this.cpuIdString) {
			this.cpuIdString = "";
		}

		if(null == this.cpuInfoString) {
			this.cpuInfoString = "";
		}

		this.truncateStrings(245404850);
	}

	// maps accented Latin-1 letters (and a few Latin Extended-A ones) to their base letter
	static char normalizeChar(char c, Language language, int unused) {
		// Only chars from U+00C0 to U+00FF are mapped here; others in that range without a rule,
		// such as U+00D7 or U+00F0, come through unchanged.
		if(c >= '\u00c0' && c <= '\u00ff') {
			if(c >= '\u00c0' && c <= '\u00c6') {
				return 'A';
			}
			if('\u00c7' == c) {
				return 'C';
			}
			if(c >= '\u00c8' && c <= '\u00cb') {
				return 'E';
			}
			if(c >= '\u00cc' && c <= '\u00cf') {
				return 'I';
			}
			// With Spanish, N with tilde is kept as is and falls through to be returned unchanged.
			if(c == '\u00d1' && language != Language.LANGUAGE_ES) {
				return 'N';
			}
			if(c >= '\u00d2' && c <= '\u00d6') {
				return 'O';
			}
			if(c >= '\u00d9' && c <= '\u00dc') {
				return 'U';
			}
			if('\u00dd' == c) {
				return 'Y';
			}
			// Sharp s maps to a lower-case 's'.
			if(c == '\u00df') {
				return 's';
			}
			if(c >= '\u00e0' && c <= '\u00e6') {
				return 'a';
			}
			if('\u00e7' == c) {
				return 'c';
			}
			if(c >= '\u00e8' && c <= '\u00eb') {
				return 'e';
			}
			if(c >= '\u00ec' && c <= '\u00ef') {
				return 'i';
			}
			if('\u00f1' == c && language != Language.LANGUAGE_ES) {
				return 'n';
			}
			if(c >= '\u00f2' && c <= '\u00f6') {
				return 'o';
			}
			if(c >= '\u00f9' && c <= '\u00fc') {
				return 'u';
			}
			// Both y with acute and y with diaeresis become 'y'.
			if('\u00fd' == c || '\u00ff' == c) {
				return 'y';
			}
		}
		// Outside Latin-1, only the OE ligatures and capital Y with diaeresis are mapped; every
		// other char is returned unchanged.
		return '\u0152' == c ? 'O' : c == '\u0153' ? 'o' : '\u0178' == c ? 'Y' : c;
	}
}
