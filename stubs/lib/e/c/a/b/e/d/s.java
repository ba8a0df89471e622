// Stand-in for Play billing's immutable list (shrunk name e.c.a.b.e.d.s), since no store or billing library can be had here.
package e.c.a.b.e.d;

import java.util.AbstractList;
import java.util.List;

/** An immutable list. */
public final class s<E> extends AbstractList<E> {
	private static final s<Object> EMPTY = new s<>(new Object[0]);

	private final Object[] elements;

	private s(Object[] elements) {
		this.elements = elements;
	}

	/** An immutable copy of list. */
	public static <E> s<E> a(List<? extends E> list) {
		return new s<>(list.toArray());
	}

	/** The empty list. */
	@SuppressWarnings("unchecked")
	public static <E> s<E> j() {
		return (s<E>) EMPTY;
	}

	@Override
	@SuppressWarnings("unchecked")
	public E get(int index) {
		return (E) elements[index];
	}

	@Override
	public int size() {
		return elements.length;
	}
}
