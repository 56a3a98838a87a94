/*
 * Turns each server response into changes in the working copy, choosing the handling by the
 * response's name. File responses write the content, record the entry in CVS/Entries and report
 * the file to the event sink. Admin responses edit CVS/Tag, Entries.Static, Template, Notify or
 * Base. Before anything is written, ensureDirectory creates a missing directory together with its
 * admin files. attach must run before any response arrives, because it supplies the CVSROOT and
 * root path that new directories record.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Carries out the server's file responses in the working copy: writes updated files, keeps
 * CVS/Entries, CVS/Tag and the other admin files, creates new directories with their admin
 * files, and reports each changed file to the event sink.
 */
public class BaseResponseListener extends ResponseListener {
  private final EventManager eventSink;
  private final FileMapper mapper;
  /**
   * cvsRoot and rootPath stay null until attach; with null values, new directories get no Root
   * file and keep the repository path unshortened.
   */
  private String cvsRoot;
  private String rootPath;

  public BaseResponseListener(EventManager eventSink, FileMapper mapper) {
    this.eventSink = eventSink;
    this.mapper = mapper;
  }

  @Override
  public void attach(ResponseMonitor monitor) {
    cvsRoot = monitor.getCvsRoot();
    rootPath = monitor.getRootPath();
    super.attach(monitor);
  }

  @Override
  public void responseReceived(Response response) throws IOException {
    String name = response.getName();
    // Only Merged sets the flag, which makes the entry timestamp "Result of merge".
    if (name.equals("Updated") || name.equals("Created") || name.equals("Update-existing") || name.equals("Merged")) {
      writeFile(response, name.equals("Merged"));
    } else if (name.equals("Checked-in") || name.equals("New-entry")) {
      // New-entry stores "dummy timestamp", while Checked-in stores the local file's time.
      setEntry(response, name.equals("New-entry") ? "dummy timestamp" : null);
    } else if (name.equals("Removed") || name.equals("Remove-entry")) {
      // Removed deletes the file and reports it; Remove-entry only drops the entry line.
      removeFile(response, name.equals("Removed"));
    } else if (name.equals("Set-sticky")) {
      // The first response line is the repository path used by ensureDirectory, and the second is
      // the tag.
      AdminArea.writeLine(adminFile(response, "Tag"), (String) response.getLines().get(1));
    } else if (name.equals("Clear-sticky")) {
      adminFile(response, "Tag").delete();
    } else if (name.equals("Set-static-directory")) {
      // Entries.Static is written empty: only its existence matters.
      Files.write(adminFile(response, "Entries.Static").toPath(), new byte[0]);
    } else if (name.equals("Clear-static-directory")) {
      adminFile(response, "Entries.Static").delete();
    } else if (name.equals("Template")) {
      Files.write(adminFile(response, "Template").toPath(), response.getContent());
    } else if (name.equals("Copy-file")) {
      File from = mapper.resolve(response.getLocalPath());
      // The second line names the copy, which is placed next to the source file and replaces any
      // existing file.
      File to = new File(from.getParentFile(), (String) response.getLines().get(1));
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } else if (name.equals("Notified")) {
      removeNotify(response);
    } else if (name.equals("Edit-file")) {
      // "cvs edit": the unedited file is kept in CVS/Base for a later unedit.
      File file = mapper.resolve(response.getLocalPath());
      if (file.isFile()) {
        File base = new File(file.getParentFile(), "CVS/Base");
        base.mkdirs();
        Files.copy(file.toPath(), new File(base, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  private void writeFile(Response response, boolean merged) throws IOException {
    String path = response.getLocalPath();
    File file = mapper.resolve(path);
    ensureDirectory(response);
    // A read-only file is made writable first, so that Files.write can replace it.
    if (file.exists() && !file.canWrite()) {
      file.setWritable(true);
    }
    Files.write(file.toPath(), response.getContent());
    // The time is set after writing, because the write itself changes it.
    if (response.getModTime() != null) {
      file.setLastModified(response.getModTime().getTime());
    }
    String mode = response.getMode();
    // Only the user part of the mode counts: "u=r,g=r" gives "u=r", which has no "w", so the file
    // becomes read-only.
    if (mode != null && mode.startsWith("u=") && !mode.substring(0, mode.indexOf(',') < 0 ? mode.length() : mode.indexOf(',')).contains("w")) {
      file.setWritable(false);
    }
    // The entry is written after the file, so an unmarked entry takes the file's new time.
    setEntry(response, merged ? "Result of merge" : null);
    eventSink.fileChanged(new CvsFile(path), file);
  }

  /**
   * Writes the response's entry line to CVS/Entries; the timestamp is the given marker, or the
   * local file's time when none is given.
   */
  private void setEntry(Response response, String marker) throws IOException {
    File file = mapper.resolve(response.getLocalPath());
    EntryInfo sent = EntryInfo.parse((String) response.getLines().get(1));
    // The split with -1 keeps empty fields, so "/a.c/1.2/+=/-kb/" gives "+=" at index 3.
    String sentTimestamp = sent.toLine().split("/", -1)[3];
    String timestamp = marker;
    if (timestamp == null) {
      timestamp = file.isFile() ? EntryInfo.formatTimestamp(file.lastModified()) : "dummy timestamp";
    }
    // A conflicted merge gives "Result of merge+" followed by the file's time.
    if (marker != null && sentTimestamp.startsWith("+") && file.isFile()) {
      // A merge with conflicts ("+="): the file's time marks the conflict until the file is edited.
      timestamp = marker + "+" + EntryInfo.formatTimestamp(file.lastModified());
    }
    // This case overrides every timestamp chosen above.
    if (sent.isNew()) {
      // An added file keeps the server's marker (e.g. "Initial name").
      timestamp = sentTimestamp.length() > 0 ? sentTimestamp : "dummy timestamp";
    }
    ensureDirectory(response);
    Entries entries = new Entries(file.getParentFile());
    entries.load();
    // It is recorded as a file entry (false), unlike the directory lines, which pass true.
    entries.putInfo(new EntryInfo(false, sent.getName(), sent.getRevision(), timestamp, sent.getOptions(), sent.getTagDate()));
    entries.save();
  }

  private void removeFile(Response response, boolean deleteFile) throws IOException {
    String path = response.getLocalPath();
    File file = mapper.resolve(path);
    if (deleteFile) {
      file.delete();
    }
    Entries entries = new Entries(file.getParentFile());
    entries.load();
    entries.remove(file.getName());
    entries.save();
    // Only an actual deletion is reported; a removed entry alone sends no event.
    if (deleteFile) {
      eventSink.fileChanged(new CvsFile(path), file);
    }
  }

  private void removeNotify(Response response) throws IOException {
    File file = mapper.resolve(response.getLocalPath());
    File notify = new File(file.getParentFile(), "CVS/Notify");
    if (!notify.isFile()) {
      return;
    }
    List kept = new ArrayList();
    for (Iterator it = CvsReader.readLines(notify).iterator(); it.hasNext();) {
      String line = (String) it.next();
      // Notify lines begin with the file name and a tab, so lines for other files such as
      // "b.c\t..." are kept.
      if (!line.startsWith(file.getName() + "\t")) {
        kept.add(line);
      }
    }
    // A file with no lines left is deleted rather than left empty.
    if (kept.isEmpty()) {
      notify.delete();
    } else {
      Files.write(notify.toPath(), kept);
    }
  }

  /** An admin file of the response's directory, which is created first if needed. */
  private File adminFile(Response response, String name) throws IOException {
    return new File(ensureDirectory(response), "CVS/" + name);
  }

  /**
   * Makes sure the response's local directory exists with its CVS admin files, and is listed in
   * its parent's CVS/Entries.
   */
  private File ensureDirectory(Response response) throws IOException {
    String dir = response.getArgument();
    // "./" and "." mean the base directory (""), and a trailing slash is dropped, so "sub/"
    // becomes "sub".
    dir = dir.equals("./") || dir.equals(".") ? "" : dir.endsWith("/") ? dir.substring(0, dir.length() - 1) : dir;
    File local = mapper.resolve(dir);
    // An existing CVS/Entries means the directory is already set up, so nothing else is done.
    if (new File(local, "CVS/Entries").isFile()) {
      return local;
    }
    local.mkdirs();
    String repositoryFile = (String) response.getLines().get(0);
    // For file responses the first line is a file path, so "/cvs/mod/a.c" gives "/cvs/mod"; for
    // -directory, -sticky and Template responses the line is the directory itself.
    String repository = response.getName().endsWith("-directory") || response.getName().endsWith("-sticky")
        || response.getName().equals("Template") ? repositoryFile : repositoryFile.substring(0, Math.max(0, repositoryFile.lastIndexOf('/')));
    if (repository.endsWith("/")) {
      repository = repository.substring(0, repository.length() - 1);
    }
    // The path is stored relative to the root: with root "/cvs", "/cvs/mod" becomes "mod", and
    // "/cvs" itself becomes ".".
    if (rootPath != null && repository.startsWith(rootPath + "/")) {
      repository = repository.substring(rootPath.length() + 1);
    } else if (repository.equals(rootPath)) {
      repository = ".";
    }
    File cvs = new File(local, "CVS");
    cvs.mkdirs();
    if (cvsRoot != null) {
      AdminArea.writeLine(new File(cvs, "Root"), cvsRoot);
    }
    AdminArea.writeLine(new File(cvs, "Repository"), repository);
    new Entries(local).save();
    File parent = local.getParentFile();
    // The base directory is not listed, and neither is a directory whose parent is not a working
    // directory.
    if (dir.length() > 0 && parent != null && new File(parent, "CVS/Entries").isFile()) {
      Entries entries = new Entries(parent);
      entries.load();
      entries.putInfo(new EntryInfo(true, local.getName(), "", "", "", ""));
      entries.save();
    }
    return local;
  }
}
