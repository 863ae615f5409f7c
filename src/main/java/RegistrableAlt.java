/**
 * Shares Registrable with RegistrableB, so one set of methods satisfies both.
 */
public interface RegistrableAlt extends Registrable {
   // marker interface extending Registrable
}
