/**
 * Menu action codes that act on an NPC: the five NPC options (9 to 13) and the sixth (1003), the
 * codes MenuActionDispatcher sends as NPC_OPTION_1 to NPC_OPTION_6. The ground-item twin is
 * ConditionMatcher.isSpecialOpcode, the location twin LoginManager.isRecoverableLoginCode.
 */
public final class ObjectPlacement {

   /** True for codes 9 through 13 and 1003, false otherwise. */
   static boolean hasPlacement(int code, int unused) {
      return code >= 9 && code <= 13 || code == 1003;
   }
}
