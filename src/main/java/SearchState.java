/**
 * Where the listing of the last search results starts; a new search resets it to 0.
 */
public class SearchState {
   static int resultOffset;
}
