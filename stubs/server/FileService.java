/*
 * Stand-in for the game's server: the file server side of one connection, speaking the protocol
 * of the client's ArchiveGroupLoader and SocketRequestQueue.
 */
package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * One file server connection. The handshake (type byte 15, already read, then an RSA block
 * holding 10, the build int and the sub-build int) is answered with one byte 0. Then come 6-byte
 * commands: 0 and 1 ask for a group at low and high priority (index byte, group int); 4 sets the
 * key every byte sent is XORed with (the byte after the command); 2, 3, 6 and 7 are state flags
 * with nothing to answer.
 *
 * A reply is a 10-byte header (index byte, group int, the container's compression byte with 0x80
 * added for a low-priority request, the container's length int) and the rest of the container,
 * cut in 512-byte blocks: the first block holds the header and 502 bytes, every later one a 0xFF
 * marker and up to 511 bytes.
 */
class FileService {

   final StandInServer server;
   final DataInputStream in;
   final OutputStream out;
   int xorKey;

   FileService(StandInServer server, DataInputStream in, OutputStream out) {
      this.server = server;
      this.in = in;
      this.out = out;
   }

   void run() throws IOException {
      byte[] block = StandInServer.readRsaBlock(this.in, this.server.filePrivate, this.server.fileModulus);
      if (block.length < 9 || block[0] != 10) {
         this.server.log("file server handshake: the RSA block does not open with these keys (start the client with --keys=FILE)");
         this.out.write(6);
         this.out.flush();
         return;
      }

      this.server.log("file server handshake, build " + readInt(block, 1) + "." + readInt(block, 5));
      this.out.write(0);
      this.out.flush();
      byte[] command = new byte[6];
      while (true) {
         this.in.readFully(command);
         int opcode = command[0] & 255;
         if (opcode == 0 || opcode == 1) {
            int index = command[1] & 255;
            int group = readInt(command, 2);
            this.reply(index, group, opcode == 0);
         } else if (opcode == 4) {
            this.xorKey = command[1] & 255;
         } else if (opcode != 2 && opcode != 3 && opcode != 6 && opcode != 7) {
            this.server.log("file server: unknown command " + opcode);
            return;
         }
      }
   }

   void reply(int index, int group, boolean low) throws IOException {
      byte[] container = this.server.store.get(index, group);
      if (container == null) {
         // The client has no "not found" answer: an empty uncompressed container stands in.
         this.server.log("file server: no group " + index + "/" + group + ", sending an empty one");
         container = FileStore.container(new byte[0]);
      }

      this.server.trace("file " + index + "/" + group + (low ? " (low)" : "") + ": " + container.length + " bytes");
      int length = 10 + container.length - 5;
      byte[] reply = new byte[length + length / 511 + 1];
      reply[0] = (byte) index;
      reply[1] = (byte) (group >>> 24);
      reply[2] = (byte) (group >>> 16);
      reply[3] = (byte) (group >>> 8);
      reply[4] = (byte) group;
      reply[5] = (byte) (container[0] | (low ? 0x80 : 0));
      System.arraycopy(container, 1, reply, 6, 4);
      int at = 10;
      int inBlock = 10;
      for (int i = 5; i < container.length; ++i) {
         if (inBlock == 512) {
            reply[at++] = (byte) 0xFF;
            inBlock = 1;
         }

         reply[at++] = container[i];
         ++inBlock;
      }

      if (this.xorKey != 0) {
         for (int i = 0; i < at; ++i) {
            reply[i] ^= this.xorKey;
         }
      }

      this.out.write(reply, 0, at);
      this.out.flush();
   }

   static int readInt(byte[] bytes, int at) {
      return (bytes[at] & 255) << 24 | (bytes[at + 1] & 255) << 16 | (bytes[at + 2] & 255) << 8 | bytes[at + 3] & 255;
   }
}
