/**
 * The rules player names are formatted by: rules is the rule set the name lists use, and
 * getMaxLength the longest name (in characters, after trimming) a rule set accepts. Every rule
 * set accepts names of up to 12 characters.
 */
public class NameRules {
   static final int MAX_NAME_LENGTH = 12;
   static LoginState rules = LoginState.STATE_1;

   static int getMaxLength(LoginState ruleSet, int unused) {
      return MAX_NAME_LENGTH;
   }
}
