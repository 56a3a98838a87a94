/*
 * Renders the file name of each table entry with a check state kept in the host table's
 * selectedEntries set. Only entries in selectableEntries can be edited. Toggling an entry updates
 * that set and always fires the host's selection change.
 */
package calmelio;

class FileNameSelectionColumn extends ObjectCellEditorRenderer {
    final FileSelectionTable host;

	public FileNameSelectionColumn(FileSelectionTable host) {
		// The public constructor builds a second instance with no renderer and uses it as this
		// column's renderer, and both share the same host.
		this(host, new FileNameSelectionColumn(host, null));
	}
	
	private FileNameSelectionColumn(FileSelectionTable host, ObjectCellEditorRenderer renderer) {
        super("Name", renderer);
        this.host = host;
    }

	protected boolean isSelected(StatusEntry status) {
		return isMarked(status);
	}
	
	protected boolean isInSelection(StatusEntry status) {
		return host.selectedEntries.contains(status);
	}

	protected void setInSelection(StatusEntry status, boolean state) {
		if (state) {
			host.selectedEntries.add(status);
		} else {
			host.selectedEntries.remove(status);
		}
		// Fires even when the set already held, or already lacked, the entry.
		host.fireSelectionChanged();
	}

	protected String fileNameOf(StatusEntry status) {
		String path	= status.getPath().getPath();
		int slash = path.lastIndexOf('/');
		// Takes the last segment after a slash, so src/ui/Main.java gives Main.java. A path with
		// no slash, or with only a leading one, is returned whole.
		return (slash > 0) ? path.substring(slash + 1) : path;
	}

	protected boolean isMarked(StatusEntry status) {
		return host.selectableEntries.contains(status);
	}

	@Override
	protected boolean isEnabledFor(Object obj) {
		return isMarked((StatusEntry) obj);
	}

    @Override
    protected String getText(Object obj) {
        return fileNameOf((StatusEntry) obj);
    }
	
	@Override
	protected void setBooleanValue(Object obj, boolean state) {
		setInSelection((StatusEntry) obj, state);
	}

	@Override
	protected boolean canSelect(Object obj) {
		return isInSelection((StatusEntry) obj);
	}

	@Override
	protected boolean canEdit(Object obj) {
		return isSelected((StatusEntry) obj);
	}
}
