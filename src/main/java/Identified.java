/**
 * Something with a numeric id.
 */
public interface Identified {

   int getId();
}
