/**
 * An entry of client.valueEntries, whose value script ops 108 and 719 push
 * (ScriptOps.pushTimerValue, WorkerThreadBase.pushEntryValue). The tree shows no more of it:
 * nothing makes an entry or sets its value.
 */
public class ValueEntry {

   // Read with -1866609645.
   int value;

   /** The entry's value. */
   int getValue(int unused) {
      return this.value * -1866609645;
   }
}
