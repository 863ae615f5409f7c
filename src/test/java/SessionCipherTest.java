/*
 * Checks three parts of RS2Buffer and PacketBuffer against independent code or bits worked by
 * hand. The RSA-encrypted login block is decrypted with the JDK's BigInteger and private key.
 * Opcodes written through an ISAACCipher are read back through a second cipher built from the same
 * seeds. Bit reads are checked where they span byte boundaries.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import org.junit.jupiter.api.Test;

/**
 * The login's RSA block and the session's ciphered opcodes, as the client writes and reads them.
 */
class SessionCipherTest {
   /**
    * Four seed ints; both ends must build their ciphers from the same ones for the opcodes to
    * match.
    */
   static final int[] SEEDS = { 0x1234, 0x5678, 0x9abc, 0xdef0 };

   @Test
   void serverReadsTheRsaBlockTheClientWrites() throws Exception {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(1024);
      var pair = generator.generateKeyPair();
      RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
      RSAPrivateKey privateKey = (RSAPrivateKey) pair.getPrivate();

      RS2Buffer block = new RS2Buffer(256);
      block.writeByte(10, 0);
      for (int seed : SEEDS) {
         block.writeInt(seed, 0);
      }
      // The bytes before encryption: the 10 byte and the four ints, 17 bytes in all.
      byte[] plain = new byte[block.pos()];
      System.arraycopy(block.buffer, 0, plain, 0, plain.length);
      block.encryptRSA(publicKey.getPublicExponent(), publicKey.getModulus(), 0);

      RS2Buffer received = new RS2Buffer(block.buffer);
      // The encrypted block is preceded by its length in one unsigned byte, which sizes the array.
      byte[] encrypted = new byte[received.readUnsignedByte(-700559597)];
      received.readBytes(encrypted, 0, encrypted.length, 0);
      // BigInteger reads and writes big-endian two's complement, so with a leading 10 the value is
      // positive and toByteArray adds no sign byte, letting the result equal plain exactly.
      byte[] decrypted = new BigInteger(encrypted).modPow(privateKey.getPrivateExponent(), privateKey.getModulus()).toByteArray();
      assertArrayEquals(plain, decrypted);
   }

   @Test
   void opcodesSurviveTheCipherBothWays() {
      PacketBuffer out = new PacketBuffer(16);
      out.setCipher(new ISAACCipher(SEEDS));
      out.writeEncryptedByte(57);
      // A first byte of 128 or more marks a two-byte opcode: 128 + 2 followed by 5 reads back as 2
      // << 8 | 5, that is 517.
      out.writeEncryptedByte(128 + 2);
      out.writeEncryptedByte(5);

      PacketBuffer in = new PacketBuffer(16);
      System.arraycopy(out.buffer, 0, in.buffer, 0, 3);
      // A new cipher with the same seeds yields the same key stream, so decryption lines up byte
      // for byte.
      in.setCipher(new ISAACCipher(SEEDS));
      assertEquals(57, in.readOpcode(0));
      assertEquals(2 << 8 | 5, in.readOpcode(0));
   }

   @Test
   void bitAccessReadsAcrossByteBoundaries() {
      PacketBuffer buffer = new PacketBuffer(4);
      buffer.buffer[0] = (byte) 0b1011_0110;
      buffer.buffer[1] = (byte) 0b0101_1100;
      buffer.startBitAccess(0);
      // Bits are read most significant first: from 1011 0110 0101 1100 come 101, then 1 0110 0101
      // across the byte boundary, then 1100.
      assertEquals(0b101, buffer.readBits(3, 0));
      assertEquals(0b1_0110_0101, buffer.readBits(9, 0));
      assertEquals(0b1100, buffer.readBits(4, 0));
   }
}
