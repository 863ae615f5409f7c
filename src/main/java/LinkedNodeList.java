import java.util.Iterator;

/**
 * Circular doubly linked list around the sentinel head. The sentinel is never returned as an
 * element, and cursor keeps the position of a stepwise walk.
 */
public class LinkedNodeList implements Iterable {

    // Sentinel node of the circular list; an empty list links it to itself.
    public LinkableNode head = new LinkableNode();
    /**
     * Holds the node the next poll returns. It is null before a walk starts and after one ends, so
     * a walk must begin with startFromHead or stepFrom.
     */
    LinkableNode cursor;

    /**
     * Returns the node at cursor and advances. On reaching the sentinel it returns null and clears
     * cursor.
     */
    public LinkableNode pollCursor() {
        LinkableNode var1 = cursor;
        if (head == var1) {
            cursor = null;
            return null;
        } else {
            cursor = var1.next;
            return var1;
        }
    }

    public static void linkBefore(LinkableNode node, LinkableNode target) {
        // A non-null prev marks a node already in a list. It is unlinked first so its old
        // neighbours stay joined to each other.
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        // The node's own links are set before its neighbours are rewired. Line 28 then reaches
        // target through node.next, after target.prev has already been read.
        node.prev = target.prev;
        node.next = target;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void appendNode(LinkableNode node, int flag) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        // Inserting before the sentinel puts the node at the tail. On an empty list head.prev is
        // head, so the node becomes the only element.
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public LinkableNode pollFirst(int ignored) {
        LinkableNode var2 = head.next;
        // An empty list returns null rather than the sentinel.
        if (var2 == head) {
            return null;
        } else {
            var2.unlink(-1882977104);
            return var2;
        }
    }

    public LinkableNode startFromHead(int ignored) {
        return stepFrom(null, -1824251900);
    }

    LinkableNode stepFrom(LinkableNode from, int ignored) {
        LinkableNode var3;
        // A null start means the first element.
        if (from == null) {
            var3 = head.next;
        } else {
            var3 = from;
        }
        if (head == var3) {
            cursor = null;
            return null;
        } else {
            // Cursor moves past the returned node first, so unlinking that node leaves the walk on
            // course.
            cursor = var3.next;
            return var3;
        }
    }

    public LinkableNode pollCursorAt(int ignored) {
        LinkableNode var2 = cursor;
        if (head == var2) {
            cursor = null;
            return null;
        } else {
            cursor = var2.next;
            return var2;
        }
    }

    public int size(int ignored) {
        int var2 = 0;
        // Walks the whole ring, so this costs time proportional to the length.
        for (LinkableNode var3 = head.next; head != var3; var3 = var3.next) {
            var2++;
        }
        return var2;
    }

    @Override
    public Iterator iterator() {
        return new NodeIterator(this);
    }

    public Iterator createIterator() {
        return new NodeIterator(this);
    }

    public Iterator createIteratorB() {
        return new NodeIterator(this);
    }

    public LinkedNodeList() {
        // Both sentinel links must be set before any insert, because inserts read head.prev and
        // head.next.
        head.next = head;
        head.prev = head;
    }

    public void addLast(LinkableNode node) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void insertAtEnd(LinkableNode node) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public static void linkBeforeNode(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = target.prev;
        node.next = target;
        node.prev.next = node;
        node.next.prev = node;
    }

    public LinkableNode pollCursorCopy() {
        LinkableNode var1 = cursor;
        if (head == var1) {
            cursor = null;
            return null;
        } else {
            cursor = var1.next;
            return var1;
        }
    }

    public static void linkBeforeSibling(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = target.prev;
        node.next = target;
        node.prev.next = node;
        node.next.prev = node;
    }

    public static void linkBeforeTail(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = target.prev;
        node.next = target;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void clear(byte ignored) {
        // This ends only once each unlink detaches head.next.
        while (head != head.next) {
            head.next.unlink(-1882977104);
        }
    }

    public Iterator createIteratorC() {
        return new NodeIterator(this);
    }

    public static void linkAfter(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        // The node goes between target and its old next. With target as head it becomes the first
        // element.
        node.prev = target;
        node.next = target.next;
        node.prev.next = node;
        node.next.prev = node;
    }

    public static void linkAfterNode(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = target;
        node.next = target.next;
        node.prev.next = node;
        node.next.prev = node;
    }

    public LinkableNode removeHead() {
        LinkableNode var1 = head.next;
        if (var1 == head) {
            return null;
        } else {
            var1.unlink(-1882977104);
            return var1;
        }
    }

    LinkableNode stepFromNode(LinkableNode node) {
        LinkableNode var2;
        if (node == null) {
            var2 = head.next;
        } else {
            var2 = node;
        }
        if (head == var2) {
            cursor = null;
            return null;
        } else {
            cursor = var2.next;
            return var2;
        }
    }

    public LinkableNode pollCursorAlt() {
        LinkableNode var1 = cursor;
        if (head == var1) {
            cursor = null;
            return null;
        } else {
            cursor = var1.next;
            return var1;
        }
    }

    public static void linkAfterHead(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        // The node is placed before target, as in linkBefore.
        node.prev = target.prev;
        node.next = target;
        node.prev.next = node;
        node.next.prev = node;
    }

    public static void linkAfterTail(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = target;
        node.next = target.next;
        node.prev.next = node;
        node.next.prev = node;
    }

    public int count() {
        int var1 = 0;
        for (LinkableNode var2 = head.next; head != var2; var2 = var2.next) {
            var1++;
        }
        return var1;
    }

    static final void pushStaticInt(ScriptState state, int ignored) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = LoginHandler.pendingValue * -1020826903;
    }

    static final void concatStringInt(ScriptState state, int ignored) {
        String var2 = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
        int var3 = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = var2 + ModelCache.formatNumber(var3, true, 1041068605);
    }
}
