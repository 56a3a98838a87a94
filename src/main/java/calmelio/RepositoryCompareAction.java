package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Commits the selected files, or the changes of the selected directory, after the commit dialog:
 * conflicts are confirmed first; with the dialog's smart-commit option missing files are removed
 * and unversioned ones added (binary files with -kb) before the commit. Only the files ticked in the
 * dialog are committed. The server's messages go to the output pane; after the commit, what the After
 * Commit preferences ask for is done, and the view shows the new states.
 */
public final class RepositoryCompareAction extends ActionBase {
  private final ActionContext context;
  private final ActionFilter filter;

  public RepositoryCompareAction( ActionContext context ) {
    this.context = Preconditions.checkNotNull( context );
    // The filter accepts changed, conflicting, added, removed or missing files.
    filter = new ActionFilter();
    filter.allowAdded();
    filter.allowRemoved();
    filter.allowMissing();
    filter.allowConflicts();
    filter.requireFile();
    filter.allowMerged();
    filter.allowModified();
    setName( CommitStrings.commitButtonLabel() );
    setDescription( CommitStrings.commitLocalChangesDescription() );
  }

  @Override
  protected boolean isEnabledFor( ActionEvent event, SelectionState state ) {
    if ( state == null ) {
      return false;
    }
    // A file selection must pass the filter; otherwise the action needs a selected directory.
    if( state.isFileSelection() ) {
      return this.filter.accepts( state.getKind() ) || hasUnversioned( state.getItems() );
    }
    return event.getPath() != null && state.getRootDirectory() != null;
  }

  @Override
  protected void performAction( ActionEvent event, SelectionState state ) {
    DialogHost host = this.context.getDialogHost();
    Collection set = state.isFileSelection() ? new ArrayList( state.getItems() ) : collectChanges( event.getPath(), new ArrayList() );
    // A file known only from the repository is no change of the working copy.
    set.removeIf( entry -> ( (StatusEntry) entry ).getPath().getKind() == NodeKind.REMOTE_ONLY );
    if( set.isEmpty() ) {
      Dialogs.showInfo( CommitStrings.commitTitle(), "There are no changes to commit.", null, host );
      return;
    }
    // When any entry is in conflict, the user must confirm before the commit goes on.
    if( hasConflict( set ) && !Dialogs.confirmChoice( CommitStrings.commitTitle(), CommitStrings.unresolvedConflictsWarning(), CommitStrings.resolveConflictsHint(), CommitStrings.continueButton(), false, host ) ) {
      return;
    }
    StartupOptions options = context.getApplication().getStartupOptions();
    final GlobalSettings settings = options.getActionSettings();
    // The project context of the window answers the compare and commit settings.
    CompareOptionsHolder holder = new ProjectContext(context.getWindow());
    CompareOptionsDialog dialog = new CompareOptionsDialog( host, holder, set, state );
    if ( !Dialogs.showDialog( dialog, host ) ) {
      return;
    }
    List ticked = dialog.getSelectedEntries();
    if( ticked.isEmpty() ) {
      return;
    }
    // All ticked: a directory is committed as a whole; otherwise the ticked files are.
    final boolean whole = ticked.size() == set.size() && !state.isFileSelection();
    set = ticked;
    final RepoPath root = state.getRootDirectory();
    final List missing = dialog.isPostActionEnabled() ? filter( set, new LocalChangeFilter( this ) ) : Collections.EMPTY_LIST;
    // Missing files that were only added are unknown to the server: a local remove drops their
    // entries, and they are not committed.
    final List added = new ArrayList();
    for( Iterator it = missing.iterator(); it.hasNext(); ) {
      FileEntry entry = (FileEntry) it.next();
      if( "0".equals( entry.getRevision() ) ) {
        added.add( entry );
        it.remove();
      }
    }
    final List paths = new ArrayList();
    if( !whole ) {
      for( Iterator it = set.iterator(); it.hasNext(); ) {
        FileEntry entry = (FileEntry) it.next();
        if( !added.contains( entry ) ) {
          paths.add( toPath( root, entry.getFile() ) );
        }
      }
    } else {
      paths.add( new CvsPath( event.getPath().getPath() ) );
    }
    final List unversioned = dialog.isPostActionEnabled() ? filter( set, new RemoteChangeFilter( this ) ) : Collections.EMPTY_LIST;
    final CommitRequest request = CommitRequest.forFiles( paths );
    request.setMessage( dialog.getMessage() == null ? "" : dialog.getMessage() );
    dialog.configure( request );
    final CommitTagger tagger = dialog.getTag() == null ? null : new CommitTagger( dialog.getTag() );
    final MainFrame window = context.getWindow();
    final List dropped = toPaths( root, added );
    final AfterCommit after = new AfterCommit( ticked, settings.getCompareSettings(),
                                               CommandFactory.create( window.getProject().getCvsSettings() ).getManager() );
    window.getTaskRunner().submit( (monitor, callback) -> commit( root, paths.isEmpty() ? null : request, dropped, missing, unversioned, tagger, monitor,
                                                                  window, after ), 0, true );
  }

  /**
   * Runs the local remove, remove, add and commit in the working copy (on the worker thread); with
   * no request, nothing is left to commit.
   */
  private void commit( RepoPath root, CommitRequest request, List dropped, List missing, List unversioned, CommitTagger tagger,
                       ProgressMonitor monitor, MainFrame window, AfterCommit after ) {
    final OutputPane output = window.getView().getOutputPane();
    LineListener lines = ( line, isError, isTag ) -> ThreadCheck.invokeLater( () -> output.parseLine( line, isError, isTag ) );
    EventManager events = new OutputEvents( lines );
    CommandRunner runner = new CommandRunner( root.getFile(), null, window );
    try {
      RequestEnvironment environment = runner.createEnvironment();
      ExaminingProgress messages = new ExaminingProgress( lines, monitor );
      runner.getListeners().add( messages );
      if( !dropped.isEmpty() ) {
        if( !new FileRemoveCommand( dropped ).execute( null, events, null, environment, monitor ) || request == null ) {
          return;
        }
      }
      if( !missing.isEmpty() ) {
        RemoveCommand remove = new RemoveCommand( toPaths( root, missing ) );
        lines.parseLine( "cvs " + remove.describe(), false, false );
        if( !runner.run( remove, monitor, environment, events ) ) {
          return;
        }
      }
      // Unversioned directories of the files to add are added first, parents before children.
      List directories = new ArrayList();
      for( Iterator it = unversioned.iterator(); it.hasNext(); ) {
        File dir = ( (FileEntry) it.next() ).getFile().getParentFile();
        for( int at = directories.size(); !new File( dir, "CVS/Entries" ).isFile() && !dir.equals( root.getFile() ); dir = dir.getParentFile() ) {
          CvsPath path = new CvsPath( toPath( root, dir ).getPath() );
          if( !directories.contains( path ) ) {
            directories.add( at, path );
          }
        }
      }
      if( !directories.isEmpty() ) {
        AddRequest addDirectories = new AddRequest( directories );
        lines.parseLine( "cvs " + addDirectories.describe(), false, false );
        if( !runner.run( addDirectories, monitor, environment, events ) ) {
          return;
        }
      }
      List text = new ArrayList();
      List binary = new ArrayList();
      TextFileDetector detector = new TextFileDetector( window.getViewConfig().getMode() );
      for( Iterator it = unversioned.iterator(); it.hasNext(); ) {
        FileEntry entry = (FileEntry) it.next();
        ( detector.isTextFile( entry.getFile() ) ? text : binary ).add( toPath( root, entry.getFile() ) );
      }
      // Text files are added with the default keyword mode, binary ones with -kb; a failed add
      // stops before the commit.
      if( !text.isEmpty() && !add( runner, new AddKeywordRequest( text, null ), monitor, environment, events, lines ) ) {
        return;
      }
      if( !binary.isEmpty() && !add( runner, new AddKeywordRequest( binary, KeywordSubstitution.BINARY ), monitor, environment, events, lines ) ) {
        return;
      }
      runner.getListeners().remove( messages );
      lines.parseLine( "cvs " + request.describe(), false, false );
      boolean done = new CommitAction( request, null, runner, lines, tagger ).execute( monitor, environment, events );
      if( done && tagger != null ) {
        // The tag goes on the committed files that are still there (not on removed ones).
        List tagged = new ArrayList();
        for( Iterator it = tagger.getFiles().iterator(); it.hasNext(); ) {
          File file = (File) it.next();
          if( file.isFile() ) {
            tagged.add( toPath( root, file ) );
          }
        }
        if( !tagged.isEmpty() ) {
          TagRequest tag = new TagRequest( tagged, tagger.getTag() );
          lines.parseLine( "cvs " + tag.describe(), false, false );
          runner.getListeners().add( messages );
          runner.run( tag, monitor, environment, events );
        }
      }
      if( done ) {
        runner.getListeners().remove( messages );
        after.run( root, runner, environment, events, monitor, lines, window );
      }
    } catch( CvsException | IOException e ) {
      lines.parseLine( e.getMessage(), true, false );
    } finally {
      runner.close();
      root.markStale();
      ThreadCheck.invokeLater( () -> {
        if( root instanceof RootNode ) {
          window.getView().showNode( (RootNode) root );
        }
        window.getFrame().repaint();
      } );
    }
  }

  private static boolean add( CommandRunner runner, AddKeywordRequest request, ProgressMonitor monitor, RequestEnvironment environment,
                             EventManager events, LineListener lines ) throws CvsException {
    lines.parseLine( "cvs " + request.describe(), false, false );
    return runner.run( request, monitor, environment, events );
  }

  /**
   * What the After Commit preferences ask for once the commit went through: committed files whose
   * time alone changed get it as their entry's time, the editors of the committed files are listed,
   * and the remote state is read again.
   */
  private static final class AfterCommit {
    private final List committed;
    private final CompareSettings settings;
    private final CommandManager manager;

    AfterCommit( List committed, CompareSettings settings, CommandManager manager ) {
      this.committed = committed;
      this.settings = settings;
      this.manager = manager;
    }

    void run( RepoPath root, CommandRunner runner, RequestEnvironment environment, EventManager events, ProgressMonitor monitor,
              LineListener lines, MainFrame window ) throws CvsException, IOException {
      List files = new ArrayList();
      for( Iterator it = committed.iterator(); it.hasNext(); ) {
        File file = ( (FileEntry) it.next() ).getFile();
        if( file.isFile() ) {
          files.add( toPath( root, file ) );
          if( settings.isResetTouchedFiles() ) {
            reset( root, file, runner, environment, events, monitor );
          }
        }
      }
      if( settings.isRefreshEditors() && !files.isEmpty() ) {
        AbstractRequest editors = EditorsCommand.ofFiles( files );
        lines.parseLine( "cvs " + editors.describe(), false, false );
        runner.run( editors, monitor, environment, events );
      }
      if( settings.isRefreshRemoteState() && root instanceof RootNode ) {
        root.markStale();
        TreeReload.reload( (RootNode) root, manager, window );
      }
    }

    /**
     * A file whose time differs from its entry's, and which "cvs -n update" does not list as
     * changed (ModifiedFileDetector), gets its time written as the entry's.
     */
    private static void reset( RepoPath root, File file, CommandRunner runner, RequestEnvironment environment, EventManager events,
                               ProgressMonitor monitor ) throws CvsException, IOException {
      Entries entries = new Entries( file.getParentFile() );
      entries.load();
      Entry entry = entries.find( file.getName() );
      if( entry == null || entry.getInfo().getStatus( file ) != FileStatus.MODIFIED ) {
        return;
      }
      ModifiedFileDetector detector = new ModifiedFileDetector();
      runner.getListeners().add( detector );
      boolean answered;
      try {
        answered = runner.run( CommandManager.queryRequest( Collections.singletonList( toPath( root, file ) ) ), monitor, environment,
                               events );
      } finally {
        runner.getListeners().remove( detector );
      }
      if( answered && !detector.getFound() ) {
        EntryInfo info = entry.getInfo();
        entries.putInfo( new EntryInfo( false, info.getName(), info.getRevision(), EntryInfo.formatTimestamp( file.lastModified() ),
                                        info.getOptions(), info.getTagDate() ) );
        entries.save();
      }
    }
  }

  /** Passes the messages a request reports to the output pane. */
  private static final class OutputEvents implements EventManager {
    private final LineListener lines;

    OutputEvents( LineListener lines ) {
      this.lines = lines;
    }

    @Override
    public void fileRemoved( FileRemovedEvent event ) {
      lines.parseLine( "Removed " + event.getFile().getPath(), false, false );
    }

    public void fileChanged( CvsFile file, File local ) {
      // The view reads the new states from CVS/Entries after the commit.
    }

    @Override
    public void message( String text, boolean error, boolean tagged ) {
      lines.parseLine( text, error, tagged );
    }

    /** The log of editors names the file; each entry's revision field holds the editing user. */
    @Override
    public void editorsReceived( FileLog log ) {
      for( Iterator it = log.getEntries().iterator(); it.hasNext(); ) {
        lines.parseLine( log.getDirectory().getName() + ": " + ( (LogEntry) it.next() ).getRevision(), false, false );
      }
    }
  }

  private boolean hasConflict( Collection set ) {
    ConflictStateListener listener = new ConflictStateListener();
    for( Iterator it = set.iterator(); it.hasNext(); ) {
      listener.visit( it.next() );
    }
    return listener.hasConflict();
  }

  private boolean hasUnversioned( Collection set ) {
    return !filter( set, new RemoteChangeFilter( this ) ).isEmpty();
  }

  /** The entries whose change kind the filter accepts. */
  private static List filter( Collection set, ChangeKindFilter kindFilter ) {
    List result = new ArrayList();
    for( Iterator it = set.iterator(); it.hasNext(); ) {
      FileEntry entry = (FileEntry) it.next();
      if( kindFilter.accepts( SelectionState.kindOf( entry ) ) ) {
        result.add( entry );
      }
    }
    return result;
  }

  /** The changed, added, removed, missing, conflicting and unversioned files below the directory. */
  private List collectChanges( RepoPath directory, List result ) {
    for( Iterator it = directory.getEntries().iterator(); it.hasNext(); ) {
      FileEntry entry = (FileEntry) it.next();
      ChangeKind kind = SelectionState.kindOf( entry );
      if( new VisibleChangeFilter( this ).accepts( kind ) && kind != ChangeKind.IGNORED || kind == ChangeKind.CONFLICT ) {
        result.add( entry );
      }
    }
    for( Iterator it = directory.getChildDirs().iterator(); it.hasNext(); ) {
      collectChanges( (RepoPath) it.next(), result );
    }
    return result;
  }

  private static List toPaths( RepoPath root, List entries ) {
    List result = new ArrayList();
    for( Iterator it = entries.iterator(); it.hasNext(); ) {
      result.add( toPath( root, ( (FileEntry) it.next() ).getFile() ) );
    }
    return result;
  }

  /** The file as a path relative to the working-copy root, with '/' separators. */
  private static CvsFile toPath( RepoPath root, File file ) {
    return new CvsFile( root.getFile().toPath().relativize( file.toPath() ).toString().replace( File.separatorChar, '/' ) );
  }
}
