/**
 * Holds one int constant, 2, as VALUE; a class implementing both this and ConstantsB must qualify
 * VALUE, as the simple name is ambiguous there.
 */
public interface ConstantsA {

   int VALUE = 2;
}
