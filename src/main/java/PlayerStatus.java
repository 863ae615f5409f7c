/**
 * A player's status as script op 287 reads it (FixedDataAccessor.pushStatusActive): whether it
 * is active. The tree shows no more of it: nothing sets a player's status, so the op pushes 0.
 */
public class PlayerStatus {

   /** Whether the status is active. */
   boolean active;
}
