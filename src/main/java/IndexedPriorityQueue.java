/*
 * Keeps elements in an array-backed binary min-heap, ordered by the given comparator or, when it
 * is null, by the elements' natural ordering, and pairs it with a hash map from each element to
 * its heap node. Each node records its own slot, and every sift rewrites that record whenever it
 * moves a node, so a removal by value finds its slot through the map without scanning the array.
 * Insertions place the new node at the end and sift it up. Removals fill the emptied slot with the
 * last node and sift it back into order. Elements must be distinct under equals, since the map
 * holds one node per element.
 */
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IndexedPriorityQueue extends AbstractQueue
{

	/**
	 * Moves the node at index toward the root while its element is strictly smaller than its
	 * parent's, shifting each larger parent down one level and rewriting that parent's stored
	 * slot; ties stop the climb. The moving node is written once, at its final slot. Example:
	 * placing 2 at slot 4 under 5 in slot 1 and 1 in slot 0 moves 5 to slot 4 and leaves 2 at slot
	 * 1.
	 */
	void siftUp(int index, byte ignored)
	{
		ClientScriptExec item = heap[index];
		while(index > 0)
		{
			// The parent of slot i is (i - 1) / 2, so slots 3 and 4 share parent 1; index is at
			// least 1 here, so the shift never sees a negative value.
			int parentIndex = index - 1 >>> 1;
			ClientScriptExec parent = heap[parentIndex];
			if(comparator != null ? comparator.compare(item.element, parent.element) >= 0 : ((Comparable) item.element).compareTo(parent.element) >= 0)
			{
				break;
			}
			heap[index] = parent;
			heap[index].index = index * -346545141;
			index = parentIndex;
		}
		heap[index] = item;
		heap[index].index = index * -346545141;
	}
	/**
	 * The capacity is only a starting size, because insertions grow the array as needed; even 0
	 * works, since the first insertion grows it to 1. A null comparator means every element must
	 * implement Comparable.
	 */
	IndexedPriorityQueue(int capacity, Comparator comparator)
	{
		heap = new ClientScriptExec[capacity];
		map = new HashMap();
		this.comparator = comparator;
	}

	/**
	 * The new length is 2 * old + 1, so 0 becomes 1 and 4 becomes 9; the array always gains at
	 * least one slot.
	 */
	void grow(int i)
	{
		int n = 1 + (heap.length << 1);
		heap = Arrays.copyOf(heap, n);
	}
	@Override
	public int size()
	{
		return count * -1609981437;
	}

	/**
	 * Removes an element by value. The map yields its node and slot directly, the last node fills
	 * that slot, and the heap is repaired around it. Returns false, changing nothing, when the
	 * element is absent.
	 */
	public boolean discard(Object o)
	{
		ClientScriptExec pos = (ClientScriptExec) map.remove(o);
		if(pos == null)
		{
			return false;
		}
		else
		{
			modCount += 30772199;
			count -= 1920309419;
			// After the decrement, count names the old last slot; if the removed node sat there,
			// clearing that slot is enough.
			if(count * -1609981437 == pos.index * -639219805)
			{
				heap[count * -1609981437] = null;
				return true;
			}
			else
			{
				// The last node may belong above or below the hole, so it is first sifted down
				// and, only if it stayed put, sifted up. Example: removing 6 at slot 3 from
				// [1,5,2,6,7,3] moves 3 into slot 3; it has no children, so it climbs past 5 in
				// slot 1, giving [1,3,2,5,7].
				ClientScriptExec moved = heap[count * -1609981437];
				heap[-1609981437 * count] = null;
				heap[pos.index * -639219805] = moved;
				// Copies the removed node's stored slot unchanged, since the moved node now
				// occupies that same slot.
				heap[-639219805 * pos.index].index = 1 * pos.index;
				siftDown(-639219805 * pos.index, -45836637);
				if(heap[-639219805 * pos.index] == moved)
				{
					siftUp(-639219805 * pos.index, (byte) -56);
				}
				return true;
			}
		}
	}
	/**
	 * Slots 0 to count - 1 hold nodes, each parent's element no greater than its children's; slots
	 * from count upward are null.
	 */
	ClientScriptExec[] heap;
	/**
	 * Maps each element in the heap to its node, keyed by equals and hashCode; insertions and
	 * removals update it together with the array.
	 */
	Map map;
	// count, modCount and node indices are stored scrambled; multiply to read them
	int count;
	int modCount = 0;
	/**
	 * When null, each comparison casts the element to Comparable, so an element that does not
	 * implement it fails with ClassCastException at its first comparison.
	 */
	Comparator comparator;
	public IndexedPriorityQueue(int capacity)
	{
		this(capacity, null);
	}

	/**
	 * Same removal steps as discard; false means the element was absent.
	 */
	public boolean discardElement(Object o)
	{
		ClientScriptExec pos = (ClientScriptExec) map.remove(o);
		if(pos == null)
		{
			return false;
		}
		else
		{
			modCount += 30772199;
			count -= 1920309419;
			if(count * -1609981437 == pos.index * -639219805)
			{
				heap[count * -1609981437] = null;
				return true;
			}
			else
			{
				ClientScriptExec moved = heap[count * -1609981437];
				heap[-1609981437 * count] = null;
				heap[pos.index * -639219805] = moved;
				heap[-639219805 * pos.index].index = 1 * pos.index;
				siftDown(-639219805 * pos.index, -1504855211);
				if(heap[-639219805 * pos.index] == moved)
				{
					siftUp(-639219805 * pos.index, (byte) -30);
				}
				return true;
			}
		}
	}
	/**
	 * Same removal steps as discard, exposed as the collection's remove by value.
	 */
	@Override
	public boolean remove(Object o)
	{
		ClientScriptExec pos = (ClientScriptExec) map.remove(o);
		if(pos == null)
		{
			return false;
		}
		else
		{
			modCount += 30772199;
			count -= 1920309419;
			if(count * -1609981437 == pos.index * -639219805)
			{
				heap[count * -1609981437] = null;
				return true;
			}
			else
			{
				ClientScriptExec moved = heap[count * -1609981437];
				heap[-1609981437 * count] = null;
				heap[pos.index * -639219805] = moved;
				heap[-639219805 * pos.index].index = 1 * pos.index;
				siftDown(-639219805 * pos.index, -1230309101);
				if(heap[-639219805 * pos.index] == moved)
				{
					siftUp(-639219805 * pos.index, (byte) -43);
				}
				return true;
			}
		}
	}

	/**
	 * Adds the element as a new last node and sifts it up. An element already present under equals
	 * raises IllegalArgumentException rather than being added twice.
	 */
	public boolean insertElement(Object o)
	{
		if(map.containsKey(o))
		{
			throw new IllegalArgumentException("");
		}
		else
		{
			modCount += 30772199;
			// n is the slot for the new node, read before count grows; when it reaches the array
			// length the array is grown first.
			int n = count * -1609981437;
			if(n >= heap.length)
			{
				grow(-1509241710);
			}
			count += 1920309419;
			// A first element goes straight to the root, since there is no parent to compare with.
			if(n == 0)
			{
				heap[0] = new ClientScriptExec(o, 0);
				map.put(o, heap[0]);
			}
			else
			{
				heap[n] = new ClientScriptExec(o, n);
				map.put(o, heap[n]);
				siftUp(n, (byte) -75);
			}
			return true;
		}
	}
	public Iterator newIterator()
	{
		return new ChatDisplay(this);
	}
	@Override
	public boolean contains(Object o)
	{
		return map.containsKey(o);
	}
	/**
	 * Collects the elements through the inherited implementation, then sorts that copy, so the
	 * result is fully ascending rather than in heap order; e.g. a heap [1,5,2] gives [1,2,5].
	 */
	@Override
	public Object[] toArray()
	{
		Object[] arr = super.toArray();
		if(comparator != null)
		{
			Arrays.sort(arr, comparator);
		}
		else
		{
			Arrays.sort(arr);
		}
		return arr;
	}
	@Override
	public Iterator iterator()
	{
		return new ChatDisplay(this);
	}

	/**
	 * Same growth rule as grow.
	 */
	void growArray()
	{
		int n = 1 + (heap.length << 1);
		heap = Arrays.copyOf(heap, n);
	}

	/**
	 * Same climb as siftUp.
	 */
	void siftUpElement(int index)
	{
		ClientScriptExec item = heap[index];
		while(index > 0)
		{
			int p = index - 1 >>> 1;
			ClientScriptExec pe = heap[p];
			if(comparator != null ? comparator.compare(item.element, pe.element) >= 0 : ((Comparable) item.element).compareTo(pe.element) >= 0)
			{
				break;
			}
			heap[index] = pe;
			heap[index].index = index * -346545141;
			index = p;
		}
		heap[index] = item;
		heap[index].index = index * -346545141;
	}

	/**
	 * Same growth rule as grow.
	 */
	void expand()
	{
		int n = 1 + (heap.length << 1);
		heap = Arrays.copyOf(heap, n);
	}

	public boolean includes(Object o)
	{
		return map.containsKey(o);
	}

	/**
	 * Same insertion as insertElement, including the duplicate check.
	 */
	public boolean push(Object o)
	{
		if(map.containsKey(o))
		{
			throw new IllegalArgumentException("");
		}
		else
		{
			modCount += 30772199;
			int n = count * -1609981437;
			if(n >= heap.length)
			{
				grow(-131999196);
			}
			count += 1920309419;
			if(n == 0)
			{
				heap[0] = new ClientScriptExec(o, 0);
				map.put(o, heap[0]);
			}
			else
			{
				heap[n] = new ClientScriptExec(o, n);
				map.put(o, heap[n]);
				siftUp(n, (byte) -77);
			}
			return true;
		}
	}

	public int getSize()
	{
		return count * -1609981437;
	}
	/**
	 * Returns the smallest element without removing it, or null when empty.
	 */
	public Object peekHead()
	{
		return -1609981437 * count == 0 ? null : heap[0].element;
	}
	public Object peekFirst()
	{
		return -1609981437 * count == 0 ? null : heap[0].element;
	}

	public Object peekTop()
	{
		return -1609981437 * count == 0 ? null : heap[0].element;
	}

	/**
	 * Removes and returns the smallest element, or null when empty. The last node takes the root's
	 * place and sifts down.
	 */
	public Object pollFirst()
	{
		if(-1609981437 * count == 0)
		{
			return null;
		}
		else
		{
			modCount += 30772199;
			Object ret = heap[0].element;
			map.remove(ret);
			count -= 1920309419;
			// The queue is now empty, so the old root slot is the only one to clear.
			if(count * -1609981437 == 0)
			{
				heap[-1609981437 * count] = null;
			}
			else
			{
				heap[0] = heap[-1609981437 * count];
				// A stored slot of zero reads back as zero under the multiplication, so it can be
				// written directly.
				heap[0].index = 0;
				heap[-1609981437 * count] = null;
				siftDown(0, 2061326115);
			}
			return ret;
		}
	}
	/**
	 * Same steps as pollFirst.
	 */
	public Object pollHead()
	{
		if(-1609981437 * count == 0)
		{
			return null;
		}
		else
		{
			modCount += 30772199;
			Object ret = heap[0].element;
			map.remove(ret);
			count -= 1920309419;
			if(count * -1609981437 == 0)
			{
				heap[-1609981437 * count] = null;
			}
			else
			{
				heap[0] = heap[-1609981437 * count];
				heap[0].index = 0;
				heap[-1609981437 * count] = null;
				siftDown(0, 1345052092);
			}
			return ret;
		}
	}
	@Override
	public Object peek()
	{
		return -1609981437 * count == 0 ? null : heap[0].element;
	}

	/**
	 * Same removal steps as discard.
	 */
	public boolean removeKey(Object o)
	{
		ClientScriptExec pos = (ClientScriptExec) map.remove(o);
		if(pos == null)
		{
			return false;
		}
		else
		{
			modCount += 30772199;
			count -= 1920309419;
			if(count * -1609981437 == pos.index * -639219805)
			{
				heap[count * -1609981437] = null;
				return true;
			}
			else
			{
				ClientScriptExec moved = heap[count * -1609981437];
				heap[-1609981437 * count] = null;
				heap[pos.index * -639219805] = moved;
				heap[-639219805 * pos.index].index = 1 * pos.index;
				siftDown(-639219805 * pos.index, 2091999216);
				if(heap[-639219805 * pos.index] == moved)
				{
					siftUp(-639219805 * pos.index, (byte) -31);
				}
				return true;
			}
		}
	}

	/**
	 * Same descent as siftDown.
	 */
	void siftDownAt(int index)
	{
		ClientScriptExec item = heap[index];
		int half = -1609981437 * count >>> 1;
		while(index < half)
		{
			int kid = (index << 1) + 1;
			ClientScriptExec kide = heap[kid];
			int right = (index << 1) + 2;
			ClientScriptExec rie = heap[right];
			if(comparator != null)
			{
				if(right < -1609981437 * count && comparator.compare(kide.element, rie.element) > 0)
				{
					kid = right;
				}
			}
			else if(right < -1609981437 * count && ((Comparable) kide.element).compareTo(rie.element) > 0)
			{
				kid = right;
			}

			if(comparator != null ? comparator.compare(item.element, heap[kid].element) <= 0 : ((Comparable) item.element).compareTo(heap[kid].element) <= 0)
			{
				break;
			}
			heap[index] = heap[kid];
			heap[index].index = -346545141 * index;
			index = kid;
		}
		heap[index] = item;
		heap[index].index = index * -346545141;
	}

	/**
	 * Same removal steps as discard.
	 */
	public boolean deleteKey(Object o)
	{
		ClientScriptExec pos = (ClientScriptExec) map.remove(o);
		if(pos == null)
		{
			return false;
		}
		else
		{
			modCount += 30772199;
			count -= 1920309419;
			if(count * -1609981437 == pos.index * -639219805)
			{
				heap[count * -1609981437] = null;
				return true;
			}
			else
			{
				ClientScriptExec moved = heap[count * -1609981437];
				heap[-1609981437 * count] = null;
				heap[pos.index * -639219805] = moved;
				heap[-639219805 * pos.index].index = 1 * pos.index;
				siftDown(-639219805 * pos.index, -302629184);
				if(heap[-639219805 * pos.index] == moved)
				{
					siftUp(-639219805 * pos.index, (byte) -84);
				}
				return true;
			}
		}
	}
	 /**
	  * Same growth rule as grow.
	  */
	 void doubleCapacity()
	{
		int n = 1 + (heap.length << 1);
		heap = Arrays.copyOf(heap, n);
	}
	/**
	 * Same climb as siftUp.
	 */
	void siftUpAt(int index)
	{
		ClientScriptExec item = heap[index];
		while(index > 0)
		{
			int p = index - 1 >>> 1;
			ClientScriptExec pe = heap[p];
			if(comparator != null ? comparator.compare(item.element, pe.element) >= 0 : ((Comparable) item.element).compareTo(pe.element) >= 0)
			{
				break;
			}
			heap[index] = pe;
			heap[index].index = index * -346545141;
			index = p;
		}
		heap[index] = item;
		heap[index].index = index * -346545141;
	}

	/**
	 * Same descent as siftDown.
	 */
	void siftDownNode(int index)
	{
		ClientScriptExec item = heap[index];
		int half = -1609981437 * count >>> 1;
		while(index < half)
		{
			int kid = (index << 1) + 1;
			ClientScriptExec kide = heap[kid];
			int right = (index << 1) + 2;
			ClientScriptExec rie = heap[right];
			if(comparator != null)
			{
				if(right < -1609981437 * count && comparator.compare(kide.element, rie.element) > 0)
				{
					kid = right;
				}
			}
			else if(right < -1609981437 * count && ((Comparable) kide.element).compareTo(rie.element) > 0)
			{
				kid = right;
			}

			if(comparator != null ? comparator.compare(item.element, heap[kid].element) <= 0 : ((Comparable) item.element).compareTo(heap[kid].element) <= 0)
			{
				break;
			}
			heap[index] = heap[kid];
			heap[index].index = -346545141 * index;
			index = kid;
		}
		heap[index] = item;
		heap[index].index = index * -346545141;
	}
	/**
	 * Same descent as siftDown.
	 */
	void siftDownPos(int index)
	{
		ClientScriptExec item = heap[index];
		int half = -1609981437 * count >>> 1;
		while(index < half)
		{
			int kid = (index << 1) + 1;
			ClientScriptExec kide = heap[kid];
			int right = (index << 1) + 2;
			ClientScriptExec rie = heap[right];
			if(comparator != null)
			{
				if(right < -1609981437 * count && comparator.compare(kide.element, rie.element) > 0)
				{
					kid = right;
				}
			}
			else if(right < -1609981437 * count && ((Comparable) kide.element).compareTo(rie.element) > 0)
			{
				kid = right;
			}

			if(comparator != null ? comparator.compare(item.element, heap[kid].element) <= 0 : ((Comparable) item.element).compareTo(heap[kid].element) <= 0)
			{
				break;
			}
			heap[index] = heap[kid];
			heap[index].index = -346545141 * index;
			index = kid;
		}
		heap[index] = item;
		heap[index].index = index * -346545141;
	}

	/**
	 * Membership is a map lookup, so it follows equals and hashCode, not the heap ordering.
	 */
	public boolean hasKey(Object o)
	{
		return map.containsKey(o);
	}
	/**
	 * Moves the node at index toward the leaves while its element is greater than its smaller
	 * child's, lifting that child one level and rewriting its stored slot; ties stop the descent.
	 * The moving node is written once, at its final slot.
	 */
	void siftDown(int index, int ignored)
	{
		ClientScriptExec item = heap[index];
		// Only slots below count / 2 have a child; with count 5, slots 0 and 1 do, and slot 1's
		// children are 3 and 4.
		int half = -1609981437 * count >>> 1;
		while(index < half)
		{
			int kid = (index << 1) + 1;
			ClientScriptExec kide = heap[kid];
			int right = (index << 1) + 2;
			ClientScriptExec rie = heap[right];
			// The right child is taken only when it exists (right < count) and is strictly smaller
			// than the left, so ties go to the left child.
			if(comparator != null)
			{
				if(right < -1609981437 * count && comparator.compare(kide.element, rie.element) > 0)
				{
					kid = right;
				}
			}
			else if(right < -1609981437 * count && ((Comparable) kide.element).compareTo(rie.element) > 0)
			{
				kid = right;
			}

			if(comparator != null ? comparator.compare(item.element, heap[kid].element) <= 0 : ((Comparable) item.element).compareTo(heap[kid].element) <= 0)
			{
				break;
			}
			heap[index] = heap[kid];
			heap[index].index = -346545141 * index;
			index = kid;
		}
		heap[index] = item;
		heap[index].index = index * -346545141;
	}

	/**
	 * Queue poll, with the same steps as pollFirst.
	 */
	@Override
	public Object poll()
	{
		if(-1609981437 * count == 0)
		{
			return null;
		}
		else
		{
			modCount += 30772199;
			Object ret = heap[0].element;
			map.remove(ret);
			count -= 1920309419;
			if(count * -1609981437 == 0)
			{
				heap[-1609981437 * count] = null;
			}
			else
			{
				heap[0] = heap[-1609981437 * count];
				heap[0].index = 0;
				heap[-1609981437 * count] = null;
				siftDown(0, -930102496);
			}
			return ret;
		}
	}
	/**
	 * Same map lookup as hasKey.
	 */
	public boolean containsItem(Object o)
	{
		return map.containsKey(o);
	}

	public boolean holdsKey(Object o)
	{
		return map.containsKey(o);
	}

	/**
	 * Queue insertion with the same steps as insertElement; it returns true or throws, never
	 * false.
	 */
	@Override
	public boolean offer(Object o)
	{
		if(map.containsKey(o))
		{
			throw new IllegalArgumentException("");
		}
		else
		{
			modCount += 30772199;
			int n = count * -1609981437;
			if(n >= heap.length)
			{
				grow(-144477092);
			}
			count += 1920309419;
			if(n == 0)
			{
				heap[0] = new ClientScriptExec(o, 0);
				map.put(o, heap[0]);
			}
			else
			{
				heap[n] = new ClientScriptExec(o, n);
				map.put(o, heap[n]);
				siftUp(n, (byte) -109);
			}
			return true;
		}
	}

	public boolean hasItem(Object o)
	{
		return map.containsKey(o);
	}

	/**
	 * Same sorted copy as toArray.
	 */
	public Object[] sortedArray()
	{
		Object[] arr = super.toArray();
		if(comparator != null)
		{
			Arrays.sort(arr, comparator);
		}
		else
		{
			Arrays.sort(arr);
		}
		return arr;
	}

	/**
	 * Same descent as siftDown.
	 */
	void siftDownIndex(int index)
	{
		ClientScriptExec item = heap[index];
		int half = -1609981437 * count >>> 1;
		while(index < half)
		{
			int kid = (index << 1) + 1;
			ClientScriptExec kide = heap[kid];
			int right = (index << 1) + 2;
			ClientScriptExec rie = heap[right];
			if(comparator != null)
			{
				if(right < -1609981437 * count && comparator.compare(kide.element, rie.element) > 0)
				{
					kid = right;
				}
			}
			else if(right < -1609981437 * count && ((Comparable) kide.element).compareTo(rie.element) > 0)
			{
				kid = right;
			}

			if(comparator != null ? comparator.compare(item.element, heap[kid].element) <= 0 : ((Comparable) item.element).compareTo(heap[kid].element) <= 0)
			{
				break;
			}
			heap[index] = heap[kid];
			heap[index].index = -346545141 * index;
			index = kid;
		}
		heap[index] = item;
		heap[index].index = index * -346545141;
	}

	public Iterator iteratorCopy()
	{
		return new ChatDisplay(this);
	}
	/**
	 * Same insertion as insertElement.
	 */
	public boolean addElement(Object o)
	{
		if(map.containsKey(o))
		{
			throw new IllegalArgumentException("");
		}
		else
		{
			modCount += 30772199;
			int n = count * -1609981437;
			if(n >= heap.length)
			{
				grow(-1810199101);
			}
			count += 1920309419;
			if(n == 0)
			{
				heap[0] = new ClientScriptExec(o, 0);
				map.put(o, heap[0]);
			}
			else
			{
				heap[n] = new ClientScriptExec(o, n);
				map.put(o, heap[n]);
				siftUp(n, (byte) -41);
			}
			return true;
		}
	}
	/**
	 * Logical element count, read the same way as size.
	 */
	public int sizeCount()
	{
		return count * -1609981437;
	}
	public Iterator newIter()
	{
		return new ChatDisplay(this);
	}
	public int elementCount()
	{
		return count * -1609981437;
	}

	/**
	 * Same count as size.
	 */
	public int currentSize()
	{
		return count * -1609981437;
	}
}
