/**
 * The entries of the list the entry-list script ops read (client.entryListName names it); null
 * until the server sends one.
 */
public class EntryListHolder {
   static Contact[] entries;
}
