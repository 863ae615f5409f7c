/**
 * Concrete pooled record with five stored fields and a static pool of reusable instances. Every
 * getter returns one stored field multiplied by a fixed constant, with ordinary int or long
 * overflow, and several getters share a field and ignore their argument. releaseToPool and release
 * put the instance into the shared array under a lock on it, and initPool sizes that array and
 * resets its counter.
 */
public final class PooledRecordImpl extends PooledRecord {
    /**
     * Shared by every instance and replaced wholesale by initPool.
     */
    static PooledRecordImpl[] pool = new PooledRecordImpl[0];
    int lengthValue;
    /**
     * Stored in scaled form: initPool multiplies the requested capacity by a constant before
     * storing it, and the release checks compare it scaled again.
     */
    static int poolCapacity;
    int indexValue;
    int sizeValue;
    long stampValue;
    int countValue;

    @Override
    public int getCount(int index) {
        // getFlags, getKind, getKindB and getKindC return this same product of countValue.
        return countValue * 547976733;
    }

    @Override
    public long getTimeA() {
        return stampValue * -7752896312881503213L;
    }

    @Override
    public long getTimeB() {
        return stampValue * -7752896312881503213L;
    }

    // Puts this instance back into the shared pool while there is room left.
    @Override
    public void releaseToPool() {
        synchronized (pool) {
            if (MathUtils.counter * -1715809209 < poolCapacity * 1760984797) {
                // The shared counter is changed before use, and its scaled value minus one is the
                // slot that receives this instance.
                pool[(MathUtils.counter -= 1114204809) * -1715809209 - 1] = this;
            }
        }
    }

    @Override
    public long getStamp(int index) {
        return stampValue * -7752896312881503213L;
    }

    @Override
    public int getSizeA(int index) {
        return sizeValue * -920194085;
    }

    @Override
    public void release(int index) {
        // Same body as releaseToPool; the index argument is not read.
        synchronized (pool) {
            if (MathUtils.counter * -1715809209 < poolCapacity * 1760984797) {
                pool[(MathUtils.counter -= 1114204809) * -1715809209 - 1] = this;
            }
        }
    }

    static void initPool(int capacity) {
        // Allocates an array of exactly capacity slots and zeroes the shared counter, so any
        // instances held in the old array are dropped with it.
        poolCapacity = -1213773451 * capacity;
        pool = new PooledRecordImpl[capacity];
        MathUtils.counter = 0;
    }

    @Override
    public int getFlags() {
        return countValue * 547976733;
    }

    @Override
    public int getKind() {
        return countValue * 547976733;
    }

    @Override
    public int getKindB() {
        return countValue * 547976733;
    }

    @Override
    public int getKindC() {
        return countValue * 547976733;
    }

    @Override
    public int getIndexB() {
        return indexValue * 476917265;
    }

    @Override
    public int getIndexA() {
        return indexValue * 476917265;
    }

    @Override
    public int getLength() {
        return lengthValue * -216205283;
    }

    @Override
    public long getStampC() {
        return stampValue * -7752896312881503213L;
    }

    @Override
    public long getStampB() {
        return stampValue * -7752896312881503213L;
    }

    @Override
    public int getSizeB(int index) {
        return indexValue * 476917265;
    }

    @Override
    public int getSizeC(byte flag) {
        return lengthValue * -216205283;
    }

    @Override
    public int getSizeD() {
        return sizeValue * -920194085;
    }

    @Override
    public int getSizeE() {
        return sizeValue * -920194085;
    }

    @Override
    public long getTimeC() {
        return stampValue * -7752896312881503213L;
    }
}
