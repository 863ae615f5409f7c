/**
 * Whether the pending track loops when it reaches its end.
 */
public class LoopSetting {

   static boolean loop;
}
