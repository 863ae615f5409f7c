/**
 * The model colour table; the login screen reset shares one array between all colour tables.
 */
public class ModelColors {
   static short[] modelColorTable;
}
