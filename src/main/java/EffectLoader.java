/**
 * Makes the composite effect an interface component shows from its four ids (ObjectDefinition's
 * varIndexA, varValueB, varIndexB and varIndexC, which a script sets together); the component
 * caches what it returns under the four ids packed into one key (ObjectDefinition.getEffect).
 */
public interface EffectLoader {

   /**
    * The effect for that id and its three further values, made within the given context.
    */
   CompositeEffect load(int id, int valueB, int indexB, int indexC, EffectContext context, byte unused);
}
