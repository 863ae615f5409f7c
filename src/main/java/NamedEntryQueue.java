/**
 * A named queue of QueueEntry nodes held in a DualNodeList. When size reaches zero in an update,
 * the queue leaves its own lists and is filed in QueueRegistry.queueTable.
 */
public class NamedEntryQueue extends CacheEntry {
    int size;
    String name;
    CircularLinkedList nodes;
    static AbstractRasterizer rasterizer;

    /**
     * The entry is unlinked first so it can be moved out of any list without breaking that list's
     * links. It is placed next to the first node for which RenderOrder.shouldRenderPair holds, or
     * at the tail if none does. Returns true only when that node was not the first one, or when
     * the entry was appended to an empty list.
     */
    boolean addIfNotOverlapping(QueueEntry entry) {
        boolean ok = true;
        entry.unlinkDual(-1882977104);
        for (QueueEntry cur
            = ((QueueEntry)
            nodes.startFromHead(475705621));
             cur != null; cur
                 = ((QueueEntry)
                 nodes.pollCursorAt(-646532979))) {
            if (RenderOrder.shouldRenderPair(entry.id
                    * 1158601069,
                1158601069 * cur.id,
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
     * The head id is read before unlinking, so the return value reports whether removing the entry
     * changed the head.
     */
    boolean updateNode(QueueEntry entry) {
        int oldHead = this.getHeadId(-2033810603);
        entry.unlinkDual(-1882977104);
        this.size -= -24100799;
        // At zero the queue removes itself from both lists, updates QueueRegistry.queueCount and
        // stores itself in queueTable under a key derived from entry.key. It returns false in that
        // case even if the head changed.
        if (this.size * 244043713 == 0) {
            this.unlink(-252403679);
            this.unlinkDual(-1882977104);
            QueueRegistry.queueCount -= -1859911947;
            QueueRegistry.queueTable.put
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
     * Behaves like addIfNotOverlapping, and index plays no part.
     */
    boolean addIfNotOverlappingAt(QueueEntry entry, int index) {
        boolean ok = true;
        entry.unlinkDual(-1882977104);
        for (QueueEntry cur
            = ((QueueEntry)
            nodes.startFromHead(152116290));
             cur != null; cur
                 = ((QueueEntry)
                 nodes.pollCursorAt(-646532979))) {
            if (RenderOrder.shouldRenderPair(entry.id
                    * 1158601069,
                1158601069 * cur.id,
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
     * Behaves like updateNode, and index plays no part.
     */
    boolean updateNodeAt(QueueEntry entry, byte index) {
        int oldHead = this.getHeadId(-2033810603);
        entry.unlinkDual(-1882977104);
        this.size -= -24100799;
        if (this.size * 244043713 == 0) {
            this.unlink(109937171);
            this.unlinkDual(-1882977104);
            QueueRegistry.queueCount -= -1859911947;
            QueueRegistry.queueTable.put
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
     * Returns -1 when the list is empty, which is when the sentinel links to itself.
     */
    int peekHeadId() {
        return (this.nodes.sentinel.nextDual
            != this.nodes.sentinel ?
            ((QueueEntry)
                this.nodes.sentinel.nextDual).id
                * 1158601069 : -1);
    }

    /**
     * Behaves like addIfNotOverlapping.
     */
    boolean addIfNotOverlappingChecked(QueueEntry entry) {
        boolean ok = true;
        entry.unlinkDual(-1882977104);
        for (QueueEntry cur
            = ((QueueEntry)
            nodes.startFromHead(-931892706));
             cur != null; cur
                 = ((QueueEntry)
                 nodes.pollCursorAt(-646532979))) {
            if (RenderOrder.shouldRenderPair(entry.id
                    * 1158601069,
                1158601069 * cur.id,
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

    int getHeadId(int unused) {
        return (this.nodes.sentinel.nextDual
            != this.nodes.sentinel ?
            ((QueueEntry)
                this.nodes.sentinel.nextDual).id
                * 1158601069 : -1);
    }

    NamedEntryQueue(String name) {
        this.name = name;
        this.nodes = (new CircularLinkedList());
    }

    /**
     * Behaves like updateNode.
     */
    boolean updateNodeChecked(QueueEntry entry) {
        int oldHead = this.getHeadId(-2033810603);
        entry.unlinkDual(-1882977104);
        this.size -= -24100799;
        if (this.size * 244043713 == 0) {
            this.unlink(1975116732);
            this.unlinkDual(-1882977104);
            QueueRegistry.queueCount -= -1859911947;
            QueueRegistry.queueTable.put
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
