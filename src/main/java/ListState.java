/**
 * Number of entries in the friends list (ignore list) being shown.
 */
public class ListState {
   static int size;
}
