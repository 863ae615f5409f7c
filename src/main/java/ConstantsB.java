/**
 * Holds one int constant, 10, as VALUE; a class implementing both this and ConstantsA must qualify
 * VALUE, as the simple name is ambiguous there.
 */
public interface ConstantsB {

   int VALUE = 10;
}
