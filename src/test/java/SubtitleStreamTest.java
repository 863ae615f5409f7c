import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;

import pridalix.ogg.OggPacket;

/**
 * The Ogg demuxer and the subtitle stream: an Ogg file of a subtitle stream (nine headers in the
 * layout SubtitleDecoder reads, then one cue) and a stream of another codec is paged by the Ogg
 * stand-in; the demuxer routes the streams, picks the subtitle track by language, and the cue's
 * text is found through the stream slot table as the interface text lookup reads it. Nothing in
 * the tree opens a demuxer, so the test opens one over the bytes, as ChunkedOggMediaDemuxer does
 * over cache files.
 */
class SubtitleStreamTest {

   @Test
   void theSubtitleStreamIsRoutedAndItsCueRead() throws Exception {
      assertTrue(NameListEntry.getSettingsSource(0).loadLibrary("pridalix", 0));
      byte[] file = oggFile();
      int[] read = {0};
      OggMediaDemuxer demuxer = new OggMediaDemuxer(4096) {
         // 0 (no data yet) once the bytes are all given, -1 (end of input) after that.
         int next(byte[] buffer) {
            if (read[0] >= file.length) {
               return read[0]++ > file.length ? -1 : 0;
            }
            int length = Math.min(buffer.length, file.length - read[0]);
            System.arraycopy(file, read[0], buffer, 0, length);
            read[0] += length;
            return length;
         }

         int readInput(byte[] buffer) { return next(buffer); }
         int readStream(byte[] buffer) { return next(buffer); }
         int readInto(byte[] buffer, byte unused) { return next(buffer); }
         int fillBuffer(byte[] buffer) { return next(buffer); }
      };
      demuxer.setSubtitleTrack("en");
      demuxer.decodeLoop();

      SubtitleDecoder subtitles = demuxer.getSubtitleStream();
      assertTrue(subtitles != null, "no subtitle track chosen");
      assertEquals("en", subtitles.getLanguage(0));
      assertEquals(9, subtitles.pendingPackets * -1753786919, "the nine headers");
      assertNull(demuxer.getTheoraStream(0));
      assertNull(demuxer.getVorbisStream(0));

      // The cue waits for the playback clock (audio or video time) to pass the last cue's end; with
      // neither stream that time stays 0, so the cue is taken as flushKateStreams takes it.
      OggPacket packet = new OggPacket();
      assertEquals(1, subtitles.streamState.packetOut(packet));
      subtitles.submitPacket(packet, 0);
      assertEquals(0.0F, subtitles.getStartTime(0));
      assertEquals(2.5F, subtitles.getEndTime(0));
      assertEquals("Hello there", subtitles.getText(0));

      StreamSlot slot = new StreamSlot(77, demuxer, 0, false);
      ClientTimer.timers.put(slot, 77L);
      try {
         assertEquals("Hello there", TextValue.findTextAtTime(77, 0));
         // The widget-hide packet's toggle pauses the stream: the decode loop then does nothing.
         ByteReader.toggleWidgetFlag(77, 0);
         assertTrue(slot.paused && demuxer.muted);
         ByteReader.toggleWidgetFlag(77, 0);
         assertFalse(slot.paused || demuxer.muted);
      } finally {
         slot.release(0);
      }

      demuxer.decodeLoop();
      assertTrue(demuxer.isEndOfMedia());
      demuxer.release(0);
      assertTrue(demuxer.closed);
   }

   /** A subtitle stream (serial 5) and a stream of another codec (serial 6), paged by JOrbis. */
   static byte[] oggFile() {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      StreamState subtitles = new StreamState();
      subtitles.init(5);
      StreamState other = new StreamState();
      other.init(6);

      // The first header: type byte, codec name, then at 24 the two rate ints (1 over 1000: the
      // granules are milliseconds), the language and the category in 16 bytes each.
      ByteBuffer header = ByteBuffer.allocate(64);
      header.put((byte) 0x80).put("kate".getBytes(StandardCharsets.US_ASCII));
      header.position(24);
      header.putInt(1000).putInt(1);
      header.put(name("en")).put(name("SUB"));
      page(out, subtitles, packet(header.array(), 0, true), true);
      page(out, other, packet(new byte[] {(byte) 0x80, 'o', 't', 'h', 'e', 'r', 0}, 0, true), true);

      for (int i = 1; i <= 8; i++) {
         subtitles.packetin(packet(new byte[] {(byte) (0x80 + i)}, i, false));
      }
      // The cue: type 0, start, duration and a back link in granules, the text's length and its
      // bytes.
      byte[] text = "Hello there".getBytes(StandardCharsets.UTF_8);
      ByteBuffer cue = ByteBuffer.allocate(1 + 24 + 4 + text.length);
      cue.put((byte) 0).putLong(0L).putLong(2500L).putLong(0L).putInt(text.length).put(text);
      page(out, subtitles, packet(cue.array(), 9, false), true);
      return out.toByteArray();
   }

   static byte[] name(String name) {
      byte[] field = new byte[16];
      byte[] bytes = name.getBytes(StandardCharsets.US_ASCII);
      System.arraycopy(bytes, 0, field, 0, bytes.length);
      return field;
   }

   static Packet packet(byte[] data, int number, boolean first) {
      Packet packet = new Packet();
      packet.packet_base = data;
      packet.packet = 0;
      packet.bytes = data.length;
      packet.b_o_s = first ? 1 : 0;
      packet.packetno = number;
      packet.granulepos = 0;
      return packet;
   }

   static void page(ByteArrayOutputStream out, StreamState stream, Packet packet, boolean flush) {
      stream.packetin(packet);
      Page page = new Page();
      while (stream.flush(page) != 0) {
         out.write(page.header_base, page.header, page.header_len);
         out.write(page.body_base, page.body, page.body_len);
      }
   }
}
