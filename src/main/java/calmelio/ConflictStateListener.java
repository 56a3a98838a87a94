package calmelio;

/**
 * Visits file entries and remembers whether any of them is in the CONFLICT state.
 */
final class ConflictStateListener implements ElementVisitor {
	private boolean conflictFound;

	public ConflictStateListener() {
	}

	public void recordChange(FileEntry change) {
		if (change.getStatus() == FileStatus.CONFLICT) {
			// Once set the flag stays true; there is no reset.
			conflictFound = true;
		}
	}

	/**
	 * @return whether a file with a conflict was reported.
	 */
	public boolean hasConflict() {
		return conflictFound;
	}

	@Override
	public void visit(Object elem) {
		recordChange((FileEntry) elem);
	}
}
