/**
 * An entry of client.entries, whose value script op 19 pushes (PcmStream.pushClientEntry). The
 * tree shows no more of it: nothing makes an entry or sets its value.
 */
public class ClientEntry {

   // Read with -328723115.
   int value;
}
