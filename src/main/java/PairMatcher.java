/**
 * Matches when any of the first count entries carries both a stored id and a stored value.
 * decodeFrom reads each of these as one unsigned byte. The five interface methods scan identically
 * and never read the target or context. The static members report whether the client state code
 * lies in a range and hand out reusable ScriptState objects from ScriptStatePool.
 */
public class PairMatcher implements Condition {
    int requiredId;
    int requiredValue;

    @Override
    public boolean matchesA(ConditionTarget target, ConditionEntry[] entries, int count, Context context) {
        // The loop stops at whichever of count and entries.length is smaller, so an oversized
        // count cannot index past the array. Null slots are skipped, the first full match returns
        // true, and a count of 0 or below yields false.
        for (int i = 0; i < count && i < entries.length; i++) {
            ConditionEntry entry = entries[i];
            if (entry != null
                    && entry.getId(-359592687) == requiredId * 1567442347
                    && entry.getValue(560922194) == -1421810447 * requiredValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matchesWithIndex(ConditionTarget target, ConditionEntry[] entries, int count, Context context, int index) {
        // Same scan as matchesA; the index argument takes no part in it.
        for (int i = 0; i < count && i < entries.length; i++) {
            ConditionEntry entry = entries[i];
            if (entry != null
                    && entry.getId(-932813779) == requiredId * 1567442347
                    && entry.getValue(556060342) == -1421810447 * requiredValue) {
                return true;
            }
        }
        return false;
    }

    PairMatcher(int id, int value) {
        requiredId = 772508931 * id;
        requiredValue = value * -1219654639;
    }

    @Override
    public boolean matchesC(ConditionTarget target, ConditionEntry[] entries, int count, Context context) {
        for (int i = 0; i < count && i < entries.length; i++) {
            ConditionEntry entry = entries[i];
            if (entry != null
                    && entry.getId(2111607306) == requiredId * 1567442347
                    && entry.getValue(1573552028) == -1421810447 * requiredValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matches(ConditionTarget target, ConditionEntry[] entries, int count, Context context) {
        for (int i = 0; i < count && i < entries.length; i++) {
            ConditionEntry entry = entries[i];
            if (entry != null
                    && entry.getId(2047931127) == requiredId * 1567442347
                    && entry.getValue(1210571255) == -1421810447 * requiredValue) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matchesB(ConditionTarget target, ConditionEntry[] entries, int count, Context context) {
        for (int i = 0; i < count && i < entries.length; i++) {
            ConditionEntry entry = entries[i];
            if (entry != null
                    && entry.getId(770983344) == requiredId * 1567442347
                    && entry.getValue(-114835419) == -1421810447 * requiredValue) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, the bytes 4 then 9 give a matcher for id 4 with value 9.
     */
    static PairMatcher decodeFrom(RS2Buffer buffer) {
        int id = buffer.readUnsignedByte(-700559597);
        int value = buffer.readUnsignedByte(-700559597);
        return new PairMatcher(id, value);
    }

    static final void pushInRangeFlag(ScriptState state, int dummy) {
        // Pushes 1 for state codes 5 through 9 inclusive and 0 otherwise; either way the stack
        // grows by one slot.
        if (client.clientStateCode * 689811163 >= 5 && client.clientStateCode * 689811163 <= 9) {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 1;
        } else {
            state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 0;
        }
    }

    public static CacheEntry cachedNode;

    static final ScriptState allocateFrame(byte b) {
        // When every pooled state has been handed out, one more is created, so get never reads
        // past the end of the list.
        if (-1301822875 * ScriptStatePool.count == ScriptStatePool.pool.size()) {
            ScriptStatePool.pool.add(new ScriptState());
        }

        ScriptState state;
        // A negative count restarts at the first pooled state.
        if (ScriptStatePool.count * -1301822875 >= 0) {
            state = (ScriptState) ScriptStatePool.pool.get(ScriptStatePool.count * -1301822875);
        } else {
            ScriptStatePool.count = 0;
            state = (ScriptState) ScriptStatePool.pool.get(ScriptStatePool.count * -1301822875);
        }

        // Advancing the count reserves this state. Nothing here resets a reused state, so it comes
        // back with whatever its last use left in it.
        ScriptStatePool.count += 1537744749;
        return state;
    }
}
