package calmelio;

import java.util.Collection;

/**
 * The selection a context action works on, as published by the view that holds it (file table or
 * repository tree). Context actions read it when their enabled state is computed and when they run.
 */
public interface ActionEvent {

  /** The window context the selection belongs to. */
  ActionContext getContext();

  /** True when the selection comes from the file table; {@link #getSelection()} holds the entries. */
  boolean isFileSelection();

  /** True when the selection is a node of the repository tree; see {@link #getNode()}. */
  boolean isRepositorySelection();

  /** The selected file entries; empty when only a tree path is selected. */
  Collection getSelection();

  /** The single selected file entry, null when none or several are selected. */
  FileEntry getSelectedEntry();

  /** The selected tree node of a repository selection. */
  ViewNode getNode();

  /** The path the selection lies in, null when there is none. */
  RepoPath getPath();
}
