/**
 * A queued run of a client script: args[0] is the script id and the rest its arguments. The
 * placeholder arguments are filled from the fields below when the script starts (see
 * RequirementList.runClientScript).
 */
public class ScriptEvent extends Node {
   Object[] args;
   // The component the event is for, and the second component (such as a drag target).
   ObjectDefinition object;
   ObjectDefinition object2;
   // Mouse x and y; stored multiplied by -265981637 and -1677143261, read with 659046387 and
   // -441912181.
   int sourceId;
   int sourceIndex;
   // Key code or op index; stored multiplied by 476612133, read with 1743922605.
   int keyCode;
   // Stored multiplied by 1399600661, read with -947459779.
   int modifiers;
   // Stored multiplied by -138352443, read with -1525000691.
   int id;
   // Text passed for the "event_opbase" argument.
   String opbase;
   // Nesting depth of the queuing script; stored multiplied by -1974554271, read with -749882719.
   int stackDepth;
}
