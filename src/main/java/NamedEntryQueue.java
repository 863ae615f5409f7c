/**
 * A named queue of MenuEntry nodes (a submenu group) held in a CircularLinkedList. When size
 * reaches zero in an update, the queue leaves its own lists and is filed in
 * ClientState.nameGroupCache.
 */
public class NamedEntryQueue extends CacheEntry {
    /**
     * Kept scaled: the add methods subtract 24100799 and the update methods add it back, and the
     * emptiness test multiplies by 244043713, which is odd, so the int product is zero only when
     * size is zero.
     */
    int size;
    String name;
    /**
     * The head is the sentinel's nextDual, and an empty list points the sentinel back at itself.
     */
    CircularLinkedList nodes;
    static AbstractRasterizer rasterizer;

    /**
     * Unlinks the entry from any list, then inserts it next to the first node for which
     * shouldRenderPair holds, or appends it if none does. Returns true for an empty list or a
     * match past the first node, and false for a match at the first node or no match in a
     * non-empty list: a match at node two returns true.
     */
    boolean addIfNotOverlapping(MenuEntry entry) {
        boolean ok = true;
        entry.unlinkDual(-1882977104);
        for (MenuEntry cur
            = ((MenuEntry)
            nodes.startFromHead(475705621));
             cur != null; cur
                 = ((MenuEntry)
                 nodes.pollCursorAt(-646532979))) {
            // Both action codes are multiplied by 1158601069, the same scaling getHeadId applies.
            if (RenderOrder.shouldRenderPair(entry.actionCode
                    * 1158601069,
                1158601069 * cur.actionCode,
                (byte) -118)) {
                NodeLinks.insertAfter(entry, cur, (byte) -11);
                this.size -= 24100799;
                return !ok;
            }
            ok = false;
        }
        this.nodes.appendNode(entry, 1111771870);
        this.size -= 24100799;
        return ok;
    }

    /**
     * Removes the entry and reports whether the head's action code changed; oldHead is read before
     * the unlink so the comparison sees the list as it was.
     */
    boolean updateNode(MenuEntry entry) {
        int oldHead = this.getHeadId(-2033810603);
        entry.unlinkDual(-1882977104);
        this.size -= -24100799;
        // At zero the queue removes itself from both lists, updates ClientState.groupCount and
        // stores itself in ClientState.nameGroupCache by entry.key. It returns false in that
        // case even if the head changed.
        if (this.size * 244043713 == 0) {
            this.unlink(-252403679);
            this.unlinkDual(-1882977104);
            ClientState.groupCount -= -1859911947;
            ClientState.nameGroupCache.put
                (this,
                    (entry.key
                        * -602369643771216591L));
            return false;
        }
        // An empty list reads as -1, which differs from any head id returned while the list was
        // non-empty.
        if (oldHead != this.getHeadId(-2033810603))
            return true;
        return false;
    }

    /**
     * Same insertion and return rules as addIfNotOverlapping; the index argument is not read.
     */
    boolean addIfNotOverlappingAt(MenuEntry entry, int index) {
        boolean ok = true;
        entry.unlinkDual(-1882977104);
        for (MenuEntry cur
            = ((MenuEntry)
            nodes.startFromHead(152116290));
             cur != null; cur
                 = ((MenuEntry)
                 nodes.pollCursorAt(-646532979))) {
            if (RenderOrder.shouldRenderPair(entry.actionCode
                    * 1158601069,
                1158601069 * cur.actionCode,
                (byte) -94)) {
                NodeLinks.insertAfter(entry, cur, (byte) 35);
                this.size -= 24100799;
                return !ok;
            }
            ok = false;
        }
        this.nodes.appendNode(entry, 813426784);
        this.size -= 24100799;
        return ok;
    }

    /**
     * Same as updateNode, including the zero case; the index argument is not read.
     */
    boolean updateNodeAt(MenuEntry entry, byte index) {
        int oldHead = this.getHeadId(-2033810603);
        entry.unlinkDual(-1882977104);
        this.size -= -24100799;
        if (this.size * 244043713 == 0) {
            this.unlink(109937171);
            this.unlinkDual(-1882977104);
            ClientState.groupCount -= -1859911947;
            // The queue is filed under entry.key multiplied by -602369643771216591L.
            ClientState.nameGroupCache.put
                (this,
                    (entry.key
                        * -602369643771216591L));
            return false;
        }
        if (oldHead != this.getHeadId(-2033810603))
            return true;
        return false;
    }

    /**
     * Scaled action code of the head entry, or -1 when empty; same as getHeadId without the
     * argument.
     */
    int peekHeadId() {
        return (this.nodes.sentinel.nextDual
            != this.nodes.sentinel ?
            ((MenuEntry)
                this.nodes.sentinel.nextDual).actionCode
                * 1158601069 : -1);
    }

    /**
     * Same insertion and return rules as addIfNotOverlapping.
     */
    boolean addIfNotOverlappingChecked(MenuEntry entry) {
        boolean ok = true;
        entry.unlinkDual(-1882977104);
        for (MenuEntry cur
            = ((MenuEntry)
            nodes.startFromHead(-931892706));
             cur != null; cur
                 = ((MenuEntry)
                 nodes.pollCursorAt(-646532979))) {
            if (RenderOrder.shouldRenderPair(entry.actionCode
                    * 1158601069,
                1158601069 * cur.actionCode,
                (byte) -44)) {
                NodeLinks.insertAfter(entry, cur, (byte) -54);
                this.size -= 24100799;
                return !ok;
            }
            ok = false;
        }
        this.nodes.appendNode(entry, 1152840787);
        this.size -= 24100799;
        return ok;
    }

    /**
     * The argument is not read.
     */
    int getHeadId(int unused) {
        return (this.nodes.sentinel.nextDual
            != this.nodes.sentinel ?
            ((MenuEntry)
                this.nodes.sentinel.nextDual).actionCode
                * 1158601069 : -1);
    }

    /**
     * Starts with size zero and an empty list.
     */
    NamedEntryQueue(String name) {
        this.name = name;
        this.nodes = (new CircularLinkedList());
    }

    /**
     * Same steps and return values as updateNode.
     */
    boolean updateNodeChecked(MenuEntry entry) {
        int oldHead = this.getHeadId(-2033810603);
        entry.unlinkDual(-1882977104);
        this.size -= -24100799;
        if (this.size * 244043713 == 0) {
            this.unlink(1975116732);
            this.unlinkDual(-1882977104);
            ClientState.groupCount -= -1859911947;
            ClientState.nameGroupCache.put
                (this,
                    (entry.key
                        * -602369643771216591L));
            return false;
        }
        if (oldHead != this.getHeadId(-2033810603))
            return true;
        return false;
    }
}
