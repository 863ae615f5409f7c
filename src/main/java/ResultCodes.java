/**
 * Reads the result codes the Direct3D binding returns: negative codes are failures, zero and
 * above are success.
 */
public class ResultCodes {

   static boolean isNonNegative(int code) {
      return code >= 0;
   }
}
