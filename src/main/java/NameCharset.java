/**
 * The character rules that player names are filtered with before the friend and ignore lists
 * compare them (the same rules as NameFormatter.nameFilter).
 */
public class NameCharset {
   static LoginState charset = NameRules.rules;
}
