/**
 * A rank the server gives the player (the rank-update packet names it by id). The rank in force is
 * kept as its id in count, which scripts read.
 */
public class ClientCounter implements Identifiable {

   /** The rank taken for an id that names none. */
   static final ClientCounter defaultRank = new ClientCounter(0);

   /**
    * The other ranks: the ones the chat packets mark a sender with (1 and 2 with a crown, 3 shown
    * as 2).
    */
   static final ClientCounter rank1 = new ClientCounter(1);

   static final ClientCounter rank2 = new ClientCounter(2);

   static final ClientCounter rank3 = new ClientCounter(3);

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

   /** Every rank, for the rank-update packet to find one by id; a new array on each call. */
   static ClientCounter[] rankTypes(int unused) {
      return new ClientCounter[]{defaultRank, rank1, rank2, rank3};
   }

   /** Makes rank the rank in force. */
   static void setCurrent(ClientCounter rank, byte unused) {
      count = rank.id * 1950974661;
   }
}
