/**
 * One record of the table ScriptActions.entryArray holds; nothing in the client reads a record's
 * contents yet, so it has no members of its own.
 */
public class EntryRecord {
}
