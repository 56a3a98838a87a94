package calmelio;

import java.lang.reflect.Array;

/**
 * Debugging helper that dumps objects in string form.
 */
public class FocusHelper {
	/**
	 * Enabled check.
	 *
	 * @return <code>true</code> unless this class is named QDebugUtils,
	 *        <code>false</code> otherwise
	 */
	public static boolean isEnabled() {
		// Under this class name the suffix never matches, so this always returns true.
		return !FocusHelper.class.getName().endsWith(".QDebugUtils");
	}

	/**
	 * Dump 'any' object in string form.
	 *
	 * @param obj the argument object
	 * @return string representation of any object
	 */
	public static synchronized String dump(Object obj) {
		String rc;
		if (obj == null) {
			rc = "null";
		}
		else if (obj.getClass().isArray()) {
			// Each element is dumped recursively on its own line; for nested arrays only the first
			// line gets indented.
			StringBuilder sb = new StringBuilder();
			sb.append("[\n");
			int length = Array.getLength(obj);
			for (int i = 0; i < length; ++i) {
				Object child = Array.get(obj, i);
				sb.append("  ").append(dump(child)).append("\n");
			}
			sb.append(']');
			rc = sb.toString();
		}
		else {
			rc = obj.getClass().getName() + identityTag(obj) + ':' + obj.toString();
		}
		return rc;
	}

	/**
	 * Make an identity tag for the specified object.
	 *
	 * @param obj the Object to assign a tag
	 * @return the tag
	 */
	public static String identityTag(Object obj) {
		// Uses the identity hash, so an overridden hashCode does not change the tag; the hex is
		// upper-cased.
		return "@" + Integer.toHexString(System.identityHashCode(obj)).toUpperCase();
	}

	/** Initialize the class statically. */
	public static void warmUp() {
		// do nothing
	}
}
