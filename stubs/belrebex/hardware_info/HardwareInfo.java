package belrebex.hardware_info;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Stand-in for the maker's native hardware-information library (belrebex hardware_info). The
 * processor count comes from the Java runtime, the clock speed from /proc/cpuinfo and the memory
 * size from /proc/meminfo where the system has them; the raw CPUID leaves and the DirectX
 * diagnostics have no Java equivalent and are reported as absent (null), as the library does
 * where it cannot read them.
 */
public final class HardwareInfo {

	private HardwareInfo() {
	}

	/**
	 * Three values: the number of processors, the clock speed in MHz and the machine's memory in
	 * megabytes (0 when unknown); the client compares the last with 512 to spot a small machine.
	 */
	public static int[] getCPUInfo() {
		int speed = 0;
		int memory = 0;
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
				}
			}
		} catch (IOException | NumberFormatException e) {
			// Not a Linux system, or an unreadable file: the speed stays unknown.
		}
		try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemTotal:")) {
					// "MemTotal:  16318412 kB"
					memory = (int) (Long.parseLong(line.substring(9).trim().split("\\s+")[0]) / 1024L);
					break;
				}
			}
		} catch (IOException | NumberFormatException e) {
			// Not a Linux system, or an unreadable file: the memory size stays unknown.
		}
		return new int[] {Runtime.getRuntime().availableProcessors(), speed, memory};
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
