/**
 * Holds the current text setCurrentText keeps with its length (stored times 327382145).
 */
public class ClientData {

   static String currentText;

   static int currentTextLength;
}
