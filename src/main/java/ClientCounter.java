/**
 * A rank the server gives the player (the rank-update packet names it by id). The rank in force is
 * kept as its id in count, which scripts read.
 */
public class ClientCounter implements Identifiable {

   /** The rank taken for an id that names none. */
   static final ClientCounter defaultRank = new ClientCounter(0);

   // The id of the rank in force; stored multiplied by 1950974661, read with 155757581.
   static int count;

   final int id;

   ClientCounter(int id) {
      this.id = id;
   }

   @Override
   public int getId(byte unused) {
      return this.id;
   }

   /** Makes rank the rank in force. */
   static void setCurrent(ClientCounter rank, byte unused) {
      count = rank.id * 1950974661;
   }
}
