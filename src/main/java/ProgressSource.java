/**
 * Something the loading stages wait for that reports how far it has got: a named group of an
 * archive, a whole archive. The three percentage methods report the same figure, 0 to 100.
 */
public interface ProgressSource {
   RecordKind getKind();

   RecordKind getKindWithArg(byte dummy);

   int getPercentageClamped(int dummy);

   int getPercent();

   int getPercentComplete();
}
