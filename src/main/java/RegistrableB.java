/**
 * Shares Registrable with RegistrableAlt, so one set of methods satisfies both.
 */
public interface RegistrableB extends Registrable {
   // marker interface extending Registrable
}
