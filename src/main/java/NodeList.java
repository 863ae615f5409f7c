/*
 * A circular doubly linked list of Node objects built around a sentinel head, which links to
 * itself when the list is empty. Nodes are inserted at either end by rewiring previous/next,
 * removed through their own unlink, and moved in bulk onto another list by splicing. Walks share
 * the single cursor field: a start call returns an end node and parks cursor on its neighbour, and
 * each step call returns cursor and moves it on, so only one walk per list can be in progress.
 * Size and arrays are recomputed by walking the ring, many int or byte arguments are never read,
 * and a few static helpers push and pop values on a ScriptState integer stack.
 */
import java.util.Collection;
import java.util.Iterator;

public class NodeList implements Iterable, Collection {

    @Override
    public boolean isEmpty() {
        // The argument is ignored by isEmptyFlag; emptiness is just whether the sentinel's next is
        // itself.
        return isEmptyFlag(625363343);
    }

    @Override
    public boolean contains(Object o) {
        throw new RuntimeException();
    }

    @Override
    public Object[] toArray() {
        // Returns a Node[] sized by a full count, so the array is exactly as long as the list.
        return toNodeArray(-2094170448);
    }

    @Override
    public Iterator iterator() {
        // Every call builds a new WidgetUpdater over this list; newIterator, newIteratorAlt and
        // newIteratorB do the same.
        return new WidgetUpdater(this);
    }

    @Override
    public Object[] toArray(Object[] objects) {
        // The caller must supply an array at least as long as the list; slots after the last node
        // keep whatever they held.
        int i = 0;
        for(Node node = this.head.next; this.head != node; node = node.next) {
            objects[i++] = node;
        }
        return objects;
    }

    @Override
    public boolean remove(Object o) {
        throw new RuntimeException();
    }

    @Override
    public boolean containsAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public void clear() {
        // Empties the list by unlinking nodes one at a time from the front.
        unlinkAll((byte) 16);
    }

    @Override
    public boolean add(Object o) {
        // A non-Node argument fails the cast with ClassCastException; otherwise the node goes to
        // the tail and the result is true.
        return addLastNode((Node) o, (byte) 27);
    }

    @Override
    public int size() {
        // Walks the whole ring on each call, so this is linear in the list length.
        return countNodes(-563505434);
    }

    public int countNodes(int i) {
        int j = 0;
        // Counting stops on returning to the sentinel; an empty list gives 0 because head.next is
        // head.
        for(Node node = head.next; node != head; node = node.next) {
            j++;
        }
        return j;
    }

    public Node firstNode(int i) {
        // Starts a backward walk: passing null makes nextNodeFrom begin at the last node.
        return nextNodeFrom(null, -529160216);
    }

    /**
     * Returns n itself, or the tail when n is null, and sets cursor to the node before it so that
     * advanceCursorB, advanceCursorAlt or advanceCursorC continue backwards; reaching the sentinel
     * returns null and clears cursor.
     */
    Node nextNodeFrom(Node n, int i) {
        Node modified = n;
        if(n == null) {
            modified = head.previous;
        }
        if(head == modified) {
            cursor = null;
            return null;
        } else {
            cursor = modified.previous;
            return modified;
        }
    }

    public Node lastNode() {
        // Despite the name, passing null makes prevNodeFrom return the first node, head.next.
        return prevNodeFrom(null, -1657216232);
    }

    /**
     * Forward counterpart of nextNodeFrom: returns n, or head.next when n is null, and parks
     * cursor on the following node for advanceCursor. With list [A,B], a null argument returns A
     * and leaves cursor on B.
     */
    Node prevNodeFrom(Node n, int i) {
        Node modified = n;
        if(n == null) {
            modified = head.next;
        }
        if(head == modified) {
            cursor = null;
            return null;
        } else {
            cursor = modified.next;
            return modified;
        }
    }

    /**
     * Must follow a forward start call; it returns the parked node and moves cursor one step
     * toward the tail, returning null and clearing cursor once the sentinel is reached.
     */
    public Node advanceCursor(int i) {
        Node node = cursor;
        if(head == node) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    /**
     * Moves cursor toward the tail, exactly like advanceCursor.
     */
    public Node retreatCursor() {
        Node node = cursor;
        if(head == node) {
            cursor = null;
            return null;
        } else {
            cursor = node.next;
            return node;
        }
    }

    public boolean unsupportedCheck(Object b) {
        throw new RuntimeException();
    }

    public boolean unsupportedPeek(Object b) {
        throw new RuntimeException();
    }

    public boolean unsupportedProbe(Object b) {
        throw new RuntimeException();
    }

    public Node pollLastNode(byte b) {
        // Takes the first node, not the last, and returns it after unlinking; an empty list yields
        // null with no change.
        Node node = head.next;
        if(head == node) {
            return null;
        } else {
            node.unlink(353889361);
            return node;
        }
    }

    public boolean unsupportedSearch(Object b) {
        throw new RuntimeException();
    }

    /**
     * Backward step for walks begun by nextNodeFrom: returns the parked node and moves cursor
     * toward the front.
     */
    public Node advanceCursorB() {
        Node node = cursor;
        if(node == head) {
            cursor = null;
            return null;
        } else {
            cursor = node.previous;
            return node;
        }
    }

    public boolean unsupportedOffer(Object b) {
        throw new RuntimeException();
    }

    public boolean unsupportedPoll(Object b) {
        throw new RuntimeException();
    }

    public Node advanceCursorAlt(byte b) {
        Node node = cursor;
        if(node == head) {
            cursor = null;
            return null;
        } else {
            cursor = node.previous;
            return node;
        }
    }

    public boolean unsupportedTake(Object b) {
        throw new RuntimeException();
    }

    public Node advanceCursorC() {
        Node node = cursor;
        if(node == head) {
            cursor = null;
            return null;
        } else {
            cursor = node.previous;
            return node;
        }
    }

    boolean addLastFlagAlt(Node node) {
        // The byte passed is not read by linkLast.
        linkLast(node, (byte) 89);
        return true;
    }

    boolean addLastFlag(Node node) {
        linkLast(node, (byte) 70);
        return true;
    }

    public boolean unsupportedFind(Object b) {
        throw new RuntimeException();
    }

    /**
     * Always returns true; the flag is ignored and a fixed byte goes to linkLast.
     */
    boolean addLastNode(Node n, byte flag) {
        linkLast(n, (byte) 122);
        return true;
    }

    public boolean unsupportedProbeB(Object b) {
        throw new RuntimeException();
    }

    public void linkLast(Node node, byte flag) {
        // A node still in some list has a non-null previous and is unlinked first, so it never
        // sits in two rings; a fresh node must arrive with previous null.
        if(node.previous != null) {
            node.unlink(987950498);
        }
        // The node's own links are set before its neighbours are patched. On an empty list
        // head.previous is head, so the node ends up linked to the sentinel in both directions.
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }

    @Override
    public boolean equals(Object obj) {
        // Object's identity equality, so two lists with the same nodes are still unequal.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public NodeList() {
        // The self-linked sentinel is the empty state that every walk and insert tests against.
        head = new Node();
        head.next = head;
        head.previous = head;
        sentinel = head;
    }

    Node[] toNodeArray(int i) {
        // Counts first, then fills in a second pass; the two passes agree only if nothing is
        // linked or unlinked between them.
        Node[] nodeArray = new Node[countNodes(-563505434)];
        int i_2_ = 0;
        for(Node node = head.next; head != node; node = node.next) {
            nodeArray[i_2_++] = node;
        }
        return nodeArray;
    }

    public boolean identityEqualsA(Object b) {
        return super.equals(b);
    }

    /**
     * Links the node at the tail, just before the sentinel, like linkLast.
     */
    public void pushFrontB(Node node) {
        if(node.previous != null) {
            node.unlink(-1866411090);
        }
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public Object[] snapshotNodes() {
        return toNodeArray(-2085002400);
    }

    public void moveAllToTarget(NodeList newNodes) {
        // Skips empty lists; otherwise every node, in order, moves to the tail of newNodes and
        // this list ends empty.
        if(head != head.next) {
            spliceFrom(newNodes, head.next, -236427510);
        }
    }

    public boolean isEmptyCheck() {
        return isEmptyFlag(-1705063401);
    }

    /**
     * Links the node straight after the sentinel, so it becomes the first node.
     */
    public void linkAtTailB(Node node) {
        if(node.previous != null) {
            node.unlink(926393886);
        }
        node.previous = head;
        node.next = head.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    Node nextNodeStep(Node n) {
        Node modified = n;
        if(n == null) {
            modified = head.previous;
        }
        if(head == modified) {
            cursor = null;
            return null;
        } else {
            cursor = modified.previous;
            return modified;
        }
    }

    /**
     * Places node immediately before the given one, which must be linked; passing a list's
     * sentinel appends to that list's tail.
     */
    public static void insertBefore(Node node, Node before) {
        if(node.previous != null) {
            node.unlink(-1959818518);
        }
        node.previous = before.previous;
        node.next = before;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean unsupportedRetainSet(Collection collection) {
        throw new RuntimeException();
    }

    public int sizeA() {
        return countNodes(-563505434);
    }

    public Object[] toArrayNodesB(Object[] objects) {
        int i = 0;
        for(Node node = head.next; head != node; node = node.next) {
            objects[i++] = node;
        }
        return objects;
    }

    public boolean appendObject(Object o) {
        // Same as add: casts to Node and appends at the tail.
        return addLastNode((Node) o, (byte) 17);
    }

    public boolean unsupportedBulkPut(Collection collection) {
        throw new RuntimeException();
    }

    public int identityHashA() {
        return super.hashCode();
    }

    /**
     * Reads four consecutive intStack slots at the index derived from the lowered stackPointer.
     * All four fields are set before WidgetUpdater.invalidate runs.
     */
    static final void loadWidgetRect(ObjectDefinition c, WidgetGroup g, ScriptState state, int y) {
        state.stackPointer -= 393249892;
        // Each stored field is the stack slot multiplied by its own constant, and slot offsets 0
        // to 3 follow the scaled index.
        c.varIndexA = 317983561 * state.intStack[state.stackPointer * -937710807];
        c.varValueB = state.intStack[-937710807 * state.stackPointer + 1] * 2018831089;
        c.varIndexB = -1915646719 * state.intStack[2 + state.stackPointer * -937710807];
        c.varIndexC = state.intStack[-937710807 * state.stackPointer + 3] * -2026284031;
        WidgetUpdater.invalidate(c, -891598839);
    }

    public Iterator newIterator() {
        // A new iterator over this list on each call, as iterator does.
        return new WidgetUpdater(this);
    }

    public int countNodesD() {
        int i = 0;
        for(Node node = head.next; node != head; node = node.next) {
            i++;
        }
        return i;
    }

    public void unlinkAll(byte flag) {
        // Ends only if unlink detaches head.next; each pass removes the current first node.
        while (head.next != head) {
            head.next.unlink(-1940843835);
        }
    }

    public void moveAllToList(NodeList other) {
        // Moves the whole list to the tail of other through spliceFrom, leaving this list empty.
        if(this.head != this.head.next) {
            spliceFrom(other, this.head.next, -236427510);
        }
    }

    public Node lastNodeAlt() {
        return prevNodeFrom(null, 1087785738);
    }

    public boolean addObjectAlt2(Object b) {
        return addLastNode((Node) b, (byte) -91);
    }

    public boolean isEmptyNow() {
        return isEmptyFlag(-1508824813);
    }

    public int identityHashC() {
        return super.hashCode();
    }

    Node[] snapshotNodesB() {
        Node[] array = new Node[countNodes(-563505434)];
        int i = 0;
        for(Node n = head.next; head != n; n = n.next) {
            array[i++] = n;
        }
        return array;
    }

    public void clearNodes() {
        while(head.next != head) {
            head.next.unlink(412848878);
        }
    }

    Node nextNodeSafe(Node n) {
        Node modified = n;
        if(n == null) {
            modified = head.previous;
        }
        if(head == modified) {
            cursor = null;
            return null;
        } else {
            cursor = modified.previous;
            return modified;
        }
    }

    public Node firstNodeAlt() {
        return nextNodeFrom(null, 875125063);
    }

    Node[] snapshotNodesA() {
        Node[] array = new Node[countNodes(-563505434)];
        int i = 0;
        for(Node n = head.next; head != n; n = n.next) {
            array[i++] = n;
        }
        return array;
    }

    public void linkAtTail(Node newNode) {
        if(newNode.previous != null) {
            newNode.unlink(-279170395);
        }
        newNode.previous = head;
        newNode.next = head.next;
        newNode.previous.next = newNode;
        newNode.next.previous = newNode;
    }

    static final void pushHookValue(ScriptState state, int y) {
        // Uses mapCursorB when useSecondary is set and mapCursorA otherwise.
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition def = cursor.definition;
        // The pointer is raised first and the value written one slot below the scaled new pointer,
        // so this pushes the scaled modelId.
        state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = 757824707 * def.modelId;
    }

    public void moveAllToOther(NodeList other) {
        if(this.head != this.head.next) {
            spliceFrom(other, this.head.next, -236427510);
        }
    }

    public boolean isEmptyFlag(int i) {
        // Sole test of emptiness: the sentinel pointing to itself.
        if(head.next == head) {
            return true;
        } else {
            return false;
        }
    }

    public int identityHashB() {
        return super.hashCode();
    }

    Node nextNodeChecked(Node n) {
        Node modified = n;
        if(n == null) {
            modified = head.previous;
        }
        if(head == modified) {
            cursor = null;
            return null;
        } else {
            cursor = modified.previous;
            return modified;
        }
    }

    public int countNodesB() {
        int i = 0;
        for(Node node = head.next; node != head; node = node.next) {
            i++;
        }
        return i;
    }

    public void moveAllTo(NodeList target, int y) {
        if(head != head.next) {
            spliceFrom(target, head.next, -236427510);
        }
    }

    public int sizeD() {
        return countNodes(-563505434);
    }

    void spliceFromAlt(NodeList newNodes, Node last) {
        // Same splice as spliceFrom, without the extra int argument.
        Node tailBackup = head.previous;
        head.previous = last.previous;
        last.previous.next = head;
        if(last != head) {
            last.previous = newNodes.head.previous;
            last.previous.next = last;
            tailBackup.next = newNodes.head;
            newNodes.head.previous = tailBackup;
        }
    }

    public boolean unsupportedBulkKeep(Collection other) {
        throw new RuntimeException();
    }

    public boolean addObjectAlt(Object b) {
        return addLastNode((Node) b, (byte) 22);
    }

    Node nextNodeOrHead(Node n) {
        Node modified = n;
        if(n == null) {
            modified = head.previous;
        }
        if(head == modified) {
            cursor = null;
            return null;
        } else {
            cursor = modified.previous;
            return modified;
        }
    }

    public Object[] toArrayNodesAlt(Object[] objects) {
        int i = 0;
        for(Node node = head.next; head != node; node = node.next) {
            objects[i++] = node;
        }
        return objects;
    }

    public boolean unsupportedBulkDrop(Collection other) {
        throw new RuntimeException();
    }

    public boolean identityEqualsB(Object b) {
        return super.equals(b);
    }

    public boolean isEmptyAlt() {
        if(head.next == head) {
            return true;
        } else {
            return false;
        }
    }

    public boolean unsupportedBulkSet(Collection other) {
        throw new RuntimeException();
    }

    static final void runHookOp(ScriptState state, int y) {
        // Picks the same cursor as pushHookValue, then passes its definition and group to
        // Camera2.applyWidgetHook.
        MapCursor cursor = state.useSecondary ? state.mapCursorB : state.mapCursorA;
        ObjectDefinition def = cursor.definition;
        WidgetGroup group = cursor.group;
        Camera2.applyWidgetHook(def, group, state, -2027669495);
    }

    public void linkAtTailC(Node node, byte flag) {
        // Links the node straight after the sentinel, making it first.
        if(node.previous != null) {
            node.unlink(436144122);
        }
        node.previous = head;
        node.next = head.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    public int countNodesAlt() {
        int i = 0;
        for(Node node = head.next; node != head; node = node.next) {
            i++;
        }
        return i;
    }

    public boolean unsupportedBulkAdd(Collection other) {
        throw new RuntimeException();
    }

    public Node lastNodeB() {
        return prevNodeFrom(null, -404842880);
    }

    public int sizeC() {
        return countNodes(-563505434);
    }

    public Node pollLastNodeAlt() {
        // Removes and returns the first node, or returns null when the list is empty.
        Node node = head.next;
        if(head == node) {
            return null;
        } else {
            node.unlink(1849708242);
            return node;
        }
    }

    public Node lastNodeC() {
        return prevNodeFrom(null, 330294980);
    }

    // Moves the nodes from the given one to the end of this list onto the end of the other list.
    void spliceFrom(NodeList newNodes, Node last, int y) {
        // The old tail must be saved because the next line overwrites head.previous and it is
        // still needed to close the moved segment.
        Node tailBackup = head.previous;
        head.previous = last.previous;
        last.previous.next = head;
        // If last is the sentinel, the two lines above just relink the tail to head and nothing
        // moves. Example: this [A,B,C], other [X], last B gives this [A] and other [X,B,C].
        if(last != head) {
            last.previous = newNodes.head.previous;
            last.previous.next = last;
            tailBackup.next = newNodes.head;
            newNodes.head.previous = tailBackup;
        }
    }

    Node[] snapshotNodesD() {
        Node[] array = new Node[countNodes(-563505434)];
        int i = 0;
        for(Node n = head.next; head != n; n = n.next) {
            array[i++] = n;
        }
        return array;
    }

    public Node lastNodeD(byte flag) {
        return prevNodeFrom(null, -639895444);
    }

    static final void runWidgetOp(ScriptState state, byte flag) {
        // Pops the widget id: the pointer is lowered before the scaled read.
        int widgetId = state.intStack[(state.stackPointer -= 98312473) * -937710807];
        ObjectDefinition def = ComponentScripts.getWidget(widgetId, 1949243364);
        // The upper bits choose the group: id 0x00050003 shifted right by 16 gives group 5, and a
        // negative id would give a negative index.
        WidgetGroup group = CameraManager.widgetGroups[widgetId >> 16];
        DefinitionLoader.applyWidgetOp(def, group, state, 1275453159);
    }

    public Iterator newIteratorAlt() {
        return new WidgetUpdater(this);
    }

    public void pushFront(Node node) {
        // Links the node at the tail, just before the sentinel, not the front.
        if(node.previous != null) {
            node.unlink(1092198036);
        }
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public Object[] toArrayNodes(Object[] objects) {
        // Same as toArray(Object[]): needs an array at least as long as the list.
        int i = 0;
        for(Node node = head.next; head != node; node = node.next) {
            objects[i++] = node;
        }
        return objects;
    }

    public boolean identityEqualsC(Object b) {
        return super.equals(b);
    }

    public boolean isEmptyProbe() {
        if(head.next == head) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isEmptyProbeB() {
        if(head.next == head) {
            return true;
        } else {
            return false;
        }
    }

    public Iterator newIteratorB() {
        return new WidgetUpdater(this);
    }

    public int sizeB() {
        return countNodes(-563505434);
    }

    Node[] snapshotNodesC() {
        Node[] array = new Node[countNodes(-563505434)];
        int i = 0;
        for(Node n = head.next; head != n; n = n.next) {
            array[i++] = n;
        }
        return array;
    }

    public int countNodesC() {
        int i = 0;
        for(Node node = head.next; node != head; node = node.next) {
            i++;
        }
        return i;
    }

    void spliceFromA(NodeList target, Node cursorNode) {
        // Same splice as spliceFrom: cuts this list before cursorNode and moves that node and
        // everything after it to target's tail.
        Node prevNode = head.previous;
        head.previous = cursorNode.previous;
        cursorNode.previous.next = head;
        if(cursorNode != head) {
            cursorNode.previous = target.head.previous;
            cursorNode.previous.next = cursorNode;
            prevNode.next = target.head;
            target.head.previous = prevNode;
        }
    }

    // Sentinel node; an empty list has it linked to itself.
    public Node head;

    /**
     * Shared walk position set by the start calls and advanced by the step calls; it is null when
     * no walk is active or a walk has reached the sentinel.
     */
    Node cursor;

    // The sentinel under the name other callers use; always the same node as head.
    public Node sentinel;

    /**
     * The first node, leaving cursor on the one after it for next; null when the list is empty.
     */
    public Node first(byte b) {
        return prevNodeFrom(null, 0);
    }

    public Node first(int i) {
        // The int only reaches prevNodeFrom, which ignores it; getFirst, head and peekFirst begin
        // the same forward walk.
        return prevNodeFrom(null, i);
    }

    public Node getFirst(byte b) {
        return prevNodeFrom(null, 0);
    }

    public Node head(int i) {
        return prevNodeFrom(null, i);
    }

    /**
     * The node after the one first or next returned last, or null at the end.
     */
    public Node next(int i) {
        return advanceCursor(i);
    }

    public Node next(byte b) {
        // The byte widens to int and is ignored, as in every next, getNext, advance and peekNext
        // overload.
        return advanceCursor(b);
    }

    public Node getNext(int i) {
        return advanceCursor(i);
    }

    public Node getNext(byte b) {
        return advanceCursor(b);
    }

    public Node advance(byte b) {
        return advanceCursor(b);
    }

    public Node peekFirst(byte b) {
        return prevNodeFrom(null, 0);
    }

    public Node peekNext(int i) {
        return advanceCursor(i);
    }

    /** Unlinks every node (as clear). */
    public void clear(byte unused) {
        // Calls clear(), which unlinks nodes from the front until only the sentinel remains.
        this.clear();
    }

    /** Adds the node at the tail, as linkLast. */
    public void add(Node node, byte flag) {
        linkLast(node, flag);
    }

    /** getFirst with an int trailing argument. */
    public Node getFirst(int i) {
        return prevNodeFrom(null, i);
    }

    /** isEmpty with a trailing argument. */
    public boolean isEmpty(int i) {
        return isEmptyFlag(i);
    }

    /** Adds the node at the tail, as linkLast. */
    public void append(Node node, byte flag) {
        linkLast(node, flag);
    }

    /** Moves every node of this list, in order, to the tail of target; this list ends empty. */
    public void appendAll(NodeList target, int i) {
        // Re-reads head.next each pass because linkLast unlinks the node from this list before
        // appending it to target; order is kept, but unlike spliceFrom this costs one relink per
        // node.
        for (Node node = head.next; node != head; node = head.next) {
            target.linkLast(node, (byte) 0);
        }
    }
}
