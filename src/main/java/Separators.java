/**
 * The separator between the opcode numbers of a packet error report.
 */
public class Separators {
   static String separator = ",";
}
