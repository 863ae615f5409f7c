/**
 * The world's member flags the server sends at login and with the membership packet (stored
 * times 661062345, read with 432191353).
 */
public class CounterStore {
   static int sharedCounter;
}
