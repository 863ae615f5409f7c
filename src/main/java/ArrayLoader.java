/**
 * What ArrayDefinitions.arrayLoader names: the int arrays by id that ScriptOps5.pushIntArrayElement
 * reads an element of. The tree shows no more of it than this call, and no loader of its arrays.
 */
public interface ArrayLoader {

   ScriptArray getEntry(int id, short unused);
}
