/**
 * Builds the RSA block of a login request. It starts with the marker byte 10 and the four fresh
 * cipher seeds (left in LoginHandler.rsaKeys for the ciphers), then the session key and the
 * password, and is encrypted with the login key last.
 */
public class HandshakeBuilder {

   static RS2Buffer buildLoginRequest(int unused) {
      RS2Buffer block = LoginHandler.buildLoginHandshake();
      block.writeLong(LoginHandler.sessionKey * -4078786129700451647L);
      block.putString(LoginHandler.password, (byte) 0);
      block.encryptRSA(LoginKeys.LOGIN_PUBLIC_KEY, LoginKeys.LOGIN_MODULUS, 1733246657);
      return block;
   }
}
