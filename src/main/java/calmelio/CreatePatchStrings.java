/*
 * Texts of the Create Patch command. The title gets its ellipsis from Labels.withEllipsis.
 */
package calmelio;

public final class CreatePatchStrings {
	public static String createPatchTitle() {
		return Labels.withEllipsis("Create Patch");
	}
	
	public static String createPatchDescription() {
		return "Create a patch for the selected modified files.";
	}
}
