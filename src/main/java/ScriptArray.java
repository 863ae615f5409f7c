/**
 * One int array ArrayLoader.getEntry gives (ScriptOps5.pushIntArrayElement reads its values). The
 * tree shows no more of it.
 */
public class ScriptArray {
   int[] values;
}
