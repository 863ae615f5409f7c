/**
 * The ids found by the last name search (items or sounds), sorted by name; null when nothing was
 * searched or the search found too many. Their count is ObjectDefinition7.counter.
 */
public class SearchResults {
   static short[] searchResults;
}
