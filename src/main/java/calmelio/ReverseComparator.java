package calmelio;

import java.util.Comparator;

/**
 * Inverts another comparator by negating its result, so 3 becomes -3 and 0 stays 0. Instances come
 * only from reverse, which rejects a null comparator.
 */
public class ReverseComparator implements Comparator {
	public static Comparator reverse(Comparator comparator) {
		return new ReverseComparator(comparator);
	}

	private final Comparator comparator;

	private ReverseComparator(Comparator comparator) {
		Assert.notNull(comparator);
		this.comparator = comparator;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return -comparator.compare(o1, o2);
	}
}
