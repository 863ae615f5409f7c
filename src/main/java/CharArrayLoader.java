/**
 * Gives char-array definitions by id (Loaders.charArrayLoader). The tree shows no more of it than
 * this call, and nothing implements it.
 */
public interface CharArrayLoader {
   CharArrayDefinition get(int id, short dummy);
}
