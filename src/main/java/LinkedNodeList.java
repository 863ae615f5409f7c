/*
 * Keeps a circular doubly linked list of LinkableNode objects around a sentinel head, with
 * splicing before or after any node, removal from the front, counting and a cursor-driven walk.
 * Each insertion method first calls unlink on the node when its prev is non-null, then sets the
 * node's two links and finally points its neighbours back at it. A walk begins with stepFrom,
 * startFromHead or stepFromNode, which set cursor to the successor of the node they return. The
 * pollCursor variants then continue from cursor until head comes round again. Two static methods
 * also read and write a ScriptState's int and object stacks.
 */
import java.util.Iterator;

public class LinkedNodeList implements Iterable {

    // Sentinel node of the circular list; an empty list links it to itself.
    public LinkableNode head = new LinkableNode();
    /**
     * Next node a poll method will return; set by the stepFrom methods, advanced by each poll, and
     * reset to null once the walk reaches head.
     */
    LinkableNode cursor;

    /**
     * Precondition: cursor must already have been set by stepFrom, startFromHead or stepFromNode.
     * Reaching head means the walk is over, so cursor is cleared rather than wrapping round.
     */
    public LinkableNode pollCursor() {
        LinkableNode node = cursor;
        if (head == node) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    /**
     * Puts node directly before target; passing head as target appends. Example: with the list
     * head, A, calling linkBefore(B, A) gives head, B, A.
     */
    public static void linkBefore(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = target.prev;
        node.next = target;
        // These back-links must come after node.prev and node.next are set, since the neighbours
        // are reached through node.
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * Performs the same append as addLast; flag plays no part in the result.
     */
    public void appendNode(LinkableNode node, int flag) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = head.prev;
        node.next = head;
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * Removes and returns the first real node, or returns null when head.next is head, meaning the
     * list is empty.
     */
    public LinkableNode pollFirst(int ignored) {
        LinkableNode node = head.next;
        if (node == head) {
            return null;
        } else {
            node.unlink(-1882977104);
            return node;
        }
    }

    public LinkableNode startFromHead(int ignored) {
        return stepFrom(null, -1824251900);
    }

    /**
     * Example with the list head, A, B: stepFrom(null) returns A and sets cursor to B. A poll then
     * returns B and moves cursor to head, and the next poll returns null.
     */
    LinkableNode stepFrom(LinkableNode from, int ignored) {
        LinkableNode node;
        if (from == null) {
            node = head.next;
        } else {
            node = from;
        }
        if (head == node) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    public LinkableNode pollCursorAt(int ignored) {
        LinkableNode node = cursor;
        if (head == node) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    /**
     * Walks from head.next until head comes back round, so the cost grows with the list's length;
     * an empty list gives 0.
     */
    public int size(int ignored) {
        int count = 0;
        for (LinkableNode node = head.next; head != node; node = node.next) {
            count++;
        }
        return count;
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

    /**
     * Linking head to itself forms the empty list; every insertion depends on head.prev and
     * head.next never being null.
     */
    public LinkedNodeList() {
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
        LinkableNode node = cursor;
        if (head == node) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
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

    /**
     * The loop ends only when unlink leaves head.next pointing back at head.
     */
    public void clear(byte ignored) {
        while (head != head.next) {
            head.next.unlink(-1882977104);
        }
    }

    public Iterator createIteratorC() {
        return new NodeIterator(this);
    }

    /**
     * Puts node directly after target, so node.next takes target's old successor.
     */
    public static void linkAfter(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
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
        LinkableNode node = head.next;
        if (node == head) {
            return null;
        } else {
            node.unlink(-1882977104);
            return node;
        }
    }

    LinkableNode stepFromNode(LinkableNode node) {
        LinkableNode current;
        if (node == null) {
            current = head.next;
        } else {
            current = node;
        }
        if (head == current) {
            cursor = null;
            return null;
        } else {
            cursor = current.next;
            return current;
        }
    }

    public LinkableNode pollCursorAlt() {
        LinkableNode node = cursor;
        if (head == node) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    /**
     * Despite its name, this places node before target, exactly as linkBefore does.
     */
    public static void linkAfterHead(LinkableNode node, LinkableNode target) {
        if (node.prev != null) {
            node.unlink(-1882977104);
        }
        node.prev = target.prev;
        node.next = target;
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * Places node after target, the same splice as linkAfter.
     */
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
        int total = 0;
        for (LinkableNode node = head.next; head != node; node = node.next) {
            total++;
        }
        return total;
    }

    /**
     * Writes LoginHandler.pendingValue, multiplied by a constant, into intStack. stackPointer is
     * updated inside the index expression, so the slot comes from its new value.
     */
    static final void pushStaticInt(ScriptState state, int ignored) {
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = LoginHandler.pendingValue * -1020826903;
    }

    /**
     * Reads a string from objectStack and an int from intStack, each after adjusting that stack's
     * size field. The string with ModelCache.formatNumber of the int appended is stored at an
     * index taken from a second adjustment of objectStackSize.
     */
    static final void concatStringInt(ScriptState state, int ignored) {
        String text = (String) state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
        int number = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        state.objectStack[(state.objectStackSize -= 46848683) * 639741949 - 1] = text + ModelCache.formatNumber(number, true, 1041068605);
    }
}
