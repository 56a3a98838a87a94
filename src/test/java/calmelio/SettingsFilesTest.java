/*
 * Checks that what the program's registries write survives a save and a fresh load: startup
 * options, a project's CVS and view settings, and repository profiles with their passwords. It
 * also checks recovery from an unreadable settings.xml. Each test saves through one object and
 * reads back through a newly loaded one, so an assertion passes only if the value went through the
 * file.
 */
package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The settings files through the program's own registries: settings.xml, projects.xml with the
 * per-project settings, repositories.xml with its encrypted passwords, and a corrupt file.
 */
class SettingsFilesTest {

  @Test
  void startupOptionsComeBackAfterARestart() {
    StartupOptions options = StartupOptions.load(new HashSet(), null);
    options.setStartupMode(StartupAction.OPEN_LAST_PROJECT);
    options.saveSettings();
    // A second, independent load is asserted on, so the mode has to come from the saved file and
    // not from the object still in memory.
    assertEquals(StartupAction.OPEN_LAST_PROJECT, StartupOptions.load(new HashSet(), null).getStartupMode());
  }

  @Test
  void projectSettingsAndViewStateAreKeptWithTheProject() {
    ProjectRegistry registry = ProjectRegistry.load(new HashSet());
    Project project = Project.create();
    project.setName("kept");
    project.setPath(new File("/tmp/kept-project"));
    project.getCvsSettings().setUseGzip(false);
    project.getViewState().getActionSettings().setTreeVisible(false);
    registry.addProject(project);
    assertTrue(registry.save());

    // The reloaded registry looks the project up by the path set above, which is what ties the
    // written entry to the one read back.
    Project read = ProjectRegistry.load(new HashSet()).findProject(project.getPath());
    assertFalse(read.getCvsSettings().isUseGzip());
    assertFalse(read.getViewState().getActionSettings().isTreeVisible());
  }

  @Test
  void profilesAndTheirPasswordsAreKept() throws Exception {
    Set reported = new HashSet();
    // The password store is loaded first because both the repository list and the new profile are
    // built on it, and save writes it back.
    PasswordStore passwords = Repositories.loadPasswords(reported);
    Repositories repositories = Repositories.load(passwords, reported);
    PserverRepository profile = new PserverRepository(passwords);
    profile.setName("kept-profile");
    profile.setHost("localhost");
    profile.setUser("tester");
    profile.setPath("/srv/cvs");
    profile.getPassword().setPassword("secret");
    repositories.addRepository(profile);
    assertTrue(repositories.save(passwords));

    // A fresh store is read so that the password can only come from what was saved.
    PasswordStore reread = Repositories.loadPasswords(reported);
    Profile read = Repositories.load(reread, reported).findByName(profile);
    assertEquals("secret", ((PserverRepository) read).getPassword().getPassword(null));
  }

  @Test
  void corruptSettingsFileIsSetAsideAndDefaultsAreUsed() throws Exception {
    File settings = SettingsDirectory.getFile("settings.xml");
    File corrupt = new File(settings.getPath() + ".corrupt");
    // A .corrupt file left by an earlier run is removed first; otherwise the isFile check below
    // could pass without this load having moved anything.
    corrupt.delete();
    CvsFixture.write(settings, "<not xml");
    Set reported = new HashSet();
    StartupOptions options = StartupOptions.load(reported, null);
    // The unparsable file yields the default mode SHOW_DIALOG, and the file is renamed to
    // settings.xml.corrupt so that no settings.xml is left.
    assertEquals(StartupAction.SHOW_DIALOG, options.getStartupMode());
    assertTrue(corrupt.isFile());
    assertFalse(settings.exists());
  }
}
