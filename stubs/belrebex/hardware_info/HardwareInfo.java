package belrebex.hardware_info;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Stand-in for the maker's native hardware-information library (belrebex hardware_info). The
 * processor count comes from the Java runtime and the clock speed and vendor from /proc/cpuinfo
 * where the system has it; the raw CPUID leaves and the DirectX diagnostics have no Java
 * equivalent and are reported as absent (null), as the library does where it cannot read them.
 */
public final class HardwareInfo {

	private HardwareInfo() {
	}

	/**
	 * Three values: the number of processors, the clock speed in MHz (0 when unknown) and the
	 * vendor (1 Intel, 2 AMD, 0 other or unknown).
	 */
	public static int[] getCPUInfo() {
		int speed = 0;
		int vendor = 0;
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				int colon = line.indexOf(':');
				if (colon < 0) {
					continue;
				}
				String key = line.substring(0, colon).trim();
				String value = line.substring(colon + 1).trim();
				if (speed == 0 && key.equals("cpu MHz")) {
					speed = (int) Double.parseDouble(value);
				} else if (vendor == 0 && key.equals("vendor_id")) {
					vendor = value.equals("GenuineIntel") ? 1 : value.equals("AuthenticAMD") ? 2 : 0;
				}
			}
		} catch (IOException | NumberFormatException e) {
			// Not a Linux system, or an unreadable file: speed and vendor stay unknown.
		}
		return new int[] {Runtime.getRuntime().availableProcessors(), speed, vendor};
	}

	/** Raw CPUID leaves: not readable from Java. */
	public static int[] getRawCPUInfo() {
		return null;
	}

	/** DirectX display-device properties: there is no DirectX here. */
	public static String[][] getDXDiagDisplayDevicesProps() {
		return null;
	}

	/** DirectX system properties: there is no DirectX here. */
	public static String[] getDXDiagSystemProps() {
		return null;
	}
}
