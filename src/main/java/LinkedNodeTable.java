/*
 * Hashes Node objects into a fixed array of buckets, each a circular doubly linked list headed by
 * a sentinel node that links to itself when empty. put appends a node at the tail of the bucket
 * chosen by the low bits of its key. get, find, lookup and findByKey scan one bucket and leave key
 * and cursor set, so that nextByKey, nextMatching and nextMatch can return further nodes with the
 * same key. getFirst, firstNode and firstNodeAlt start a walk over all buckets, which advanceNode
 * and advance continue through bucketIndex and nextNode. Because this state lives on the table,
 * starting a new search or walk restarts it for every caller.
 */
import java.util.Iterator;

/**
 * Implements the raw Iterable type, so a for-each loop yields Object values that must be cast to
 * Node.
 */
public final class LinkedNodeTable implements Iterable {

    /**
     * Set once in the constructor from size; every loop bound and bucket mask is read from it.
     */
    int bucketCount;

    /**
     * Bucket heads. Each entry is a sentinel rather than a stored node, and none is null after
     * construction.
     */
    Node[] buckets;

    /**
     * The next node to test in the bucket of the last key search; null once that search has run
     * out.
     */
    Node cursor;

    /**
     * The node the full walk returns next within the current bucket. It is saved before a node is
     * handed out, so the caller may unlink the returned node without breaking the walk.
     */
    Node nextNode;
    /**
     * The key of the last search, kept so the next-match methods can find its bucket again.
     */
    long key;
    /**
     * The position of the full walk, counted as the bucket after the one being read, so 0 means no
     * bucket has been entered yet.
     */
    int bucketIndex;

    /**
     * Every bucket begins as a lone sentinel linked to itself, which is how all loops below detect
     * an empty bucket.
     */
    public LinkedNodeTable(int size) {
        this.bucketIndex = 0;
        this.bucketCount = 167243695 * size;
        this.buckets = new Node[size];

        for (int index = 0; index < size; ++index) {
            Node sentinel = this.buckets[index] = new Node();
            sentinel.next = sentinel;
            sentinel.previous = sentinel;
        }

    }

    /**
     * Unlinks the head node of each bucket until only the sentinel remains. It then forgets both
     * walk positions so neither can continue into removed nodes.
     */
    public void clear() {
        for (int index = 0; index < this.bucketCount * 1620363087; ++index) {
            Node sentinel = this.buckets[index];

            while (sentinel.next != sentinel) {
                sentinel.next.unlink(843908676);
            }
        }

        this.cursor = null;
        this.nextNode = null;
    }

    /**
     * Each call makes a new LinkedNodeIterator over this table.
     */
    public Iterator nodeIterator() {
        return new LinkedNodeIterator(this);
    }

    /**
     * Resumes the last key search from cursor, skipping other keys that share the bucket. Once the
     * sentinel is reached it clears cursor and returns null; it returns null at once if no search
     * is live.
     */
    public Node nextByKey(int unused) {
        if (this.cursor == null) {
            return null;
        } else {
            Node sentinel = this.buckets[(int) (this.key * 1841973315670539165L & this.bucketCount * 1620363087 - 1)];

            while (this.cursor != sentinel) {
                if (this.key * 1841973315670539165L == -7222396723785363401L * this.cursor.key) {
                    Node node = this.cursor;
                    this.cursor = this.cursor.next;
                    return node;
                }

                this.cursor = this.cursor.next;
            }

            this.cursor = null;
            return null;
        }
    }

    /**
     * Fills nodeArray from index 0 in bucket order and returns how many nodes were written. The
     * array must hold at least size() entries, or the write past its end throws.
     */
    public int collectNodes(Node[] nodeArray) {
        int count = 0;

        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            for (Node node = sentinel.next; node != sentinel; node = node.next) {
                nodeArray[count++] = node;
            }
        }

        return count;
    }

    /**
     * A node already in a list is unlinked first, so it is never in two buckets. Duplicate keys
     * are allowed and stay in insertion order within their bucket.
     */
    public void put(Node node, long key) {
        if (node.previous != null) {
            node.unlink(659019948);
        }

        // The bucket comes from the low key bits; with 8 buckets, key 27 goes to 27 & 7 = 3. The
        // mask keeps the index inside the array even for negative keys, but only a power-of-two
        // count reaches every bucket.
        Node sentinel = this.buckets[(int) (key & this.bucketCount * 1620363087 - 1)];
        // Links the node in just before the sentinel, which is the tail of the ring.
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
        node.key = -641052250121656953L * key;
    }

    /**
     * Does the same as clear.
     */
    public void clearAll() {
        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            while (sentinel.next != sentinel) {
                sentinel.next.unlink(1862223542);
            }
        }

        this.cursor = null;
        this.nextNode = null;
    }

    /**
     * Restarts the full walk at the first bucket and returns its first node, or null if the table
     * is empty.
     */
    public Node getFirst(int unused) {
        this.bucketIndex = 0;
        return this.advanceNode(779711101);
    }

    /**
     * Counts by walking every bucket, so the cost grows with the bucket count plus the number of
     * nodes held.
     */
    public int size() {
        int count = 0;

        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            for (Node node = sentinel.next; node != sentinel; node = node.next) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Each call makes a new LinkedNodeIterator over this table.
     */
    @Override
    public Iterator iterator() {
        return new LinkedNodeIterator(this);
    }

    /**
     * Each call makes a new LinkedNodeIterator over this table.
     */
    public Iterator entryIterator() {
        return new LinkedNodeIterator(this);
    }

    /**
     * Returns the first node under key and leaves cursor on the node after it, so a later
     * next-match call continues from there. With no match, cursor is cleared and next-match calls
     * return null.
     */
    public Node findByKey(long key) {
        this.key = 6674542771781427893L * key;
        Node sentinel = this.buckets[(int) (key & this.bucketCount * 1620363087 - 1)];

        for (this.cursor = sentinel.next; sentinel != this.cursor; this.cursor = this.cursor.next) {
            if (key == -7222396723785363401L * this.cursor.key) {
                Node node = this.cursor;
                this.cursor = this.cursor.next;
                return node;
            }
        }

        this.cursor = null;
        return null;
    }

    /**
     * Does the same as clear.
     */
    public void clearWithFlag(int unused) {
        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            while (sentinel.next != sentinel) {
                sentinel.next.unlink(853231409);
            }
        }

        this.cursor = null;
        this.nextNode = null;
    }

    /**
     * Does the same as findByKey.
     */
    public Node lookup(long key) {
        this.key = 6674542771781427893L * key;
        Node sentinel = this.buckets[(int) (key & this.bucketCount * 1620363087 - 1)];

        for (this.cursor = sentinel.next; sentinel != this.cursor; this.cursor = this.cursor.next) {
            if (key == -7222396723785363401L * this.cursor.key) {
                Node node = this.cursor;
                this.cursor = this.cursor.next;
                return node;
            }
        }

        this.cursor = null;
        return null;
    }

    /**
     * Does the same as findByKey; findFirst and findNext build on this one.
     */
    public Node find(long key) {
        this.key = 6674542771781427893L * key;
        Node sentinel = this.buckets[(int) (key & this.bucketCount * 1620363087 - 1)];

        for (this.cursor = sentinel.next; sentinel != this.cursor; this.cursor = this.cursor.next) {
            if (key == -7222396723785363401L * this.cursor.key) {
                Node node = this.cursor;
                this.cursor = this.cursor.next;
                return node;
            }
        }

        this.cursor = null;
        return null;
    }

    /**
     * Does the same as findByKey.
     */
    public Node get(long key) {
        this.key = 6674542771781427893L * key;
        Node sentinel = this.buckets[(int) (key & this.bucketCount * 1620363087 - 1)];

        for (this.cursor = sentinel.next; sentinel != this.cursor; this.cursor = this.cursor.next) {
            if (key == -7222396723785363401L * this.cursor.key) {
                Node node = this.cursor;
                this.cursor = this.cursor.next;
                return node;
            }
        }

        this.cursor = null;
        return null;
    }

    /**
     * Does the same as nextByKey.
     */
    public Node nextMatching() {
        if (this.cursor == null) {
            return null;
        } else {
            Node sentinel = this.buckets[(int) (this.key * 1841973315670539165L & this.bucketCount * 1620363087 - 1)];

            while (this.cursor != sentinel) {
                if (this.key * 1841973315670539165L == -7222396723785363401L * this.cursor.key) {
                    Node node = this.cursor;
                    this.cursor = this.cursor.next;
                    return node;
                }

                this.cursor = this.cursor.next;
            }

            this.cursor = null;
            return null;
        }
    }

    /**
     * Does the same as nextByKey.
     */
    public Node nextMatch() {
        if (this.cursor == null) {
            return null;
        } else {
            Node sentinel = this.buckets[(int) (this.key * 1841973315670539165L & this.bucketCount * 1620363087 - 1)];

            while (this.cursor != sentinel) {
                if (this.key * 1841973315670539165L == -7222396723785363401L * this.cursor.key) {
                    Node node = this.cursor;
                    this.cursor = this.cursor.next;
                    return node;
                }

                this.cursor = this.cursor.next;
            }

            this.cursor = null;
            return null;
        }
    }

    /**
     * If the current bucket still has nodes, it returns nextNode. Otherwise it moves bucketIndex
     * on, skipping buckets whose first node is their own sentinel, and returns null once every
     * bucket has been passed.
     */
    public Node advance() {
        if (-1037895235 * this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex * -1037895235 - 1]) {
            Node node = this.nextNode;
            this.nextNode = node.next;
            return node;
        } else {
            Node node;
            do {
                if (this.bucketIndex * -1037895235 >= this.bucketCount * 1620363087) {
                    return null;
                }

                node = this.buckets[((this.bucketIndex -= 2086598251) * -1037895235) - 1].next;
            } while (this.buckets[this.bucketIndex * -1037895235 - 1] == node);

            this.nextNode = node.next;
            return node;
        }
    }

    /**
     * Does the same as collectNodes, with the same array size rule.
     */
    public int copyNodes(Node[] nodeArray) {
        int count = 0;

        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            for (Node node = sentinel.next; node != sentinel; node = node.next) {
                nodeArray[count++] = node;
            }
        }

        return count;
    }

    /**
     * Does the same as size.
     */
    public int countNodes() {
        int count = 0;

        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            for (Node node = sentinel.next; node != sentinel; node = node.next) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Does the same as collectNodes, with the same array size rule.
     */
    public int copyNodesFrom(Node[] nodeArray, int unused) {
        int count = 0;

        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            for (Node node = sentinel.next; node != sentinel; node = node.next) {
                nodeArray[count++] = node;
            }
        }

        return count;
    }

    /**
     * Does the same as getFirst.
     */
    public Node firstNode() {
        this.bucketIndex = 0;
        return this.advanceNode(-176126161);
    }

    /**
     * Does the same as size.
     */
    public int countAll() {
        int count = 0;

        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            for (Node node = sentinel.next; node != sentinel; node = node.next) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Does the same as size.
     */
    public int countEntries() {
        int count = 0;

        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            for (Node node = sentinel.next; node != sentinel; node = node.next) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Does the same as clear.
     */
    public void clearNodes() {
        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            while (sentinel.next != sentinel) {
                sentinel.next.unlink(433216084);
            }
        }

        this.cursor = null;
        this.nextNode = null;
    }

    /**
     * Does the same as advance; every walk start calls this one.
     */
    public Node advanceNode(int unused) {
        if (-1037895235 * this.bucketIndex > 0 && this.nextNode != this.buckets[this.bucketIndex * -1037895235 - 1]) {
            Node node = this.nextNode;
            this.nextNode = node.next;
            return node;
        } else {
            Node node;
            do {
                if (this.bucketIndex * -1037895235 >= this.bucketCount * 1620363087) {
                    return null;
                }

                node = this.buckets[((this.bucketIndex -= 2086598251) * -1037895235) - 1].next;
            } while (this.buckets[this.bucketIndex * -1037895235 - 1] == node);

            this.nextNode = node.next;
            return node;
        }
    }

    /**
     * Does the same as clear.
     */
    public void clearCache() {
        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            while (sentinel.next != sentinel) {
                sentinel.next.unlink(-1993118853);
            }
        }

        this.cursor = null;
        this.nextNode = null;
    }

    /**
     * Each call makes a new LinkedNodeIterator over this table.
     */
    public Iterator copyIterator() {
        return new LinkedNodeIterator(this);
    }

    /**
     * Does the same as getFirst.
     */
    public Node firstNodeAlt() {
        this.bucketIndex = 0;
        return this.advanceNode(-935436112);
    }

    /**
     * Does the same as size.
     */
    public int countWithFlag(int unused) {
        int count = 0;

        for (int i = 0; i < this.bucketCount * 1620363087; ++i) {
            Node sentinel = this.buckets[i];

            for (Node node = sentinel.next; node != sentinel; node = node.next) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Adds the int operand stored at position versionKey to versionKey itself, moving it by that
     * amount.
     */
    static final void jumpScript(ScriptState scriptState, byte unused) {
        scriptState.versionKey += 2029505775 * scriptState.intOperands[1651565071 * scriptState.versionKey];
    }

    /**
     * Raises the stack pointer first and then writes the hostState value into the new top slot,
     * pushing one int.
     */
    static final void pushScriptResult(ScriptState scriptState, int unused) {
        scriptState.intStack[(scriptState.stackPointer += 98312473) * -937710807 - 1] = Settings.preferences.hostState.getValue(-613123373);
    }

    /** The next node with the key of the last get/findByKey (same as nextByKey). */
    public Node next(int unused) {
        return this.nextByKey(unused);
    }

    /** Goes on with the walk over all nodes that getFirst started (as advanceNode). */
    public Node getNext(int unused) {
        return this.advanceNode(unused);
    }

    /** The number of nodes held (as size). */
    public int count(int unused) {
        return this.size();
    }

    /** The node under the key (as get). */
    public Node getNode(int key) {
        // The int key widens to long with its sign, so -1 looks up key -1L.
        return this.get(key);
    }

    /** Removes every node (as clear). */
    public void clear(int unused) {
        this.clear();
    }

    /** Same as find: the first node under key, starting a walk that findNext continues. */
    public Node findFirst(long key) {
        return this.find(key);
    }

    /** Same as nextMatching: the next node under the key of the last findFirst. */
    public Node findNext(int unused) {
        return this.nextMatching();
    }
}
