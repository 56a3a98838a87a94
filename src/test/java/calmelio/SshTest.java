package calmelio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Check out over SSH from Debian's sshd, started by the test on a loopback port with its
 * own config, running "cvs server" as the user cvstest (.ci/run gives it a shell and the password
 * "secret"): with saved profiles, read anew for each command as the working copy's commands do,
 * with the password and with a private key file. The host key is asked about once and kept in the
 * saved profiles of the host; with the SSH connection cache on, the next command reuses the
 * session (not once the profile's key file changed), with it off each command logs in anew.
 */
class SshTest {

  @TempDir
  File temp;

  @Test
  void passwordAndPublicKeyLoginsWithTheHostKeyAskedOnce() throws Exception {
    try (PserverFixture repo = new PserverFixture(temp)) {
      repo.importModule(temp, "mod", "a.txt");
      File dir = new File(temp, "ssh");
      dir.mkdirs();
      // The host key has no passphrase (-N ""). Both client keys use "pass", the password stored
      // in the key profile.
      run(dir, "ssh-keygen", "-q", "-t", "ed25519", "-N", "", "-f", "host");
      run(dir, "ssh-keygen", "-q", "-t", "ed25519", "-N", "pass", "-f", "id");
      run(dir, "ssh-keygen", "-q", "-t", "ed25519", "-N", "pass", "-f", "id2");
      // Both id.pub and id2.pub are authorized, so switching the key file still logs in.
      // StrictModes is off so sshd accepts key files in the temp folder.
      CvsFixture.write(new File(dir, "config"), "ListenAddress 127.0.0.1\nHostKey " + dir + "/host\nStrictModes no\n"
          + "UsePAM no\nPidFile none\nAuthorizedKeysFile " + dir + "/id.pub " + dir + "/id2.pub\n");
      int port;
      // The socket only finds a free loopback port. It is closed before sshd binds that port.
      try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
        port = free.getLocalPort();
      }
      File log = new File(dir, "log");
      // -D keeps sshd in the foreground so destroy() stops it. -E sends its log to the file that
      // logins() counts.
      Process sshd = new ProcessBuilder("/usr/sbin/sshd", "-D", "-f", dir + "/config", "-p", "" + port, "-E", log.getPath()).start();
      try {
        // No checkout may connect before sshd logs that it is listening.
        StartTest.waitFor(() -> log.isFile() && PserverFixture.read(log).contains("listening") ? Boolean.TRUE : null);
        ConnectionSettings settings = new ConnectionSettings();
        settings.setSshConnectionCacheEnabled(true);
        // The 65-second sleep below must outlast this close timeout.
        settings.setSshDelayedCloseTimeout(1);
        SshPublicKeySettings key = new SshPublicKeySettings();
        key.setPrivateKeyFile(new File(dir, "id").getPath());
        store(port, repo, new SshPasswordSettings(), "secret", "password");
        store(port, repo, key, "pass", "key");
        // Only the first login asks about the host key. The second finds the fingerprint already
        // saved.
        checkOut("password", settings, "one", true);
        checkOut("password", settings, "two", false);
        // The password login saved the fingerprint, but it is read from the key profile, since it
        // is kept for every profile of the host.
        FingerPrint kept = ((AbstractConnectionSettings) ((SshRepository) ProfilesTest.stored(temp + "key")).getSettings()).getFingerprint();
        // ssh-keygen -l prints the fingerprint between spaces. Matching with the spaces on both
        // sides rules out a partial match.
        assertTrue(run(dir, "ssh-keygen", "-l", "-f", "host.pub").contains(" " + kept.getFingerprint() + " "));
        // The two checkouts shared one cached session.
        assertEquals(1, logins(log));
        // Idle for longer than the minute set, the cached session is closed: the next command logs in again.
        Thread.sleep(65_000);
        checkOut("password", settings, "again", false);
        assertEquals(2, logins(log));

        settings.setSshConnectionCacheEnabled(false);
        checkOut("key", settings, "three", false);
        // The key profile is an :ssh: one: its working copy's commands find it, not the password profile.
        assertEquals(temp + "key", RevisionFetch.findProfile(new File(temp, "three/mod")).getName());
        checkOut("key", settings, "four", false);
        // With the cache off, "three" and "four" each logged in: 2 + 2 = 4.
        assertEquals(4, logins(log));

        // With the cache on, the profile's next key file logs in anew instead of taking the open session.
        settings.setSshConnectionCacheEnabled(true);
        checkOut("key", settings, "five", false);
        ProfileList profiles = ProfileList.load();
        SshRepository edited = (SshRepository) profiles.getProfiles().stream().filter(p -> p.getName().equals(temp + "key")).findFirst().get();
        ((SshPublicKeySettings) edited.getSettings()).setPrivateKeyFile(new File(dir, "id2").getPath());
        profiles.setRecentlyUsed(edited);
        checkOut("key", settings, "six", false);
        // "five" is login 5. The changed key file makes "six" login 6, not a reuse of the session.
        assertEquals(6, logins(log));
      } finally {
        // Stops sshd even when an assertion fails.
        sshd.destroy();
      }
    }
  }

  /** Saves an SSH profile of the repository, named after the temporary folder and the login. */
  private void store(int port, PserverFixture repo, SshConnectionSettings settings, String password, String login) {
    ProfileList profiles = ProfileList.load();
    SshRepository profile = new SshRepository(profiles.getPasswords());
    profile.setName(temp + login);
    profile.setUser("cvstest");
    profile.setHost("localhost");
    profile.setPort(port);
    profile.setPath(repo.repository.getPath());
    profile.setSettings(settings);
    // Only the key profile gets the :ssh: prefix.
    profile.setUseSshPrefix(settings instanceof SshPublicKeySettings);
    // This holds the login password for the password profile and the key passphrase for the key
    // profile.
    profile.getPassword().setPassword(password);
    profiles.add(profile);
  }

  /**
   * Checks the module out into the directory with the saved profile, read anew as for each command,
   * answering the host key question with Yes if it is asked.
   */
  private void checkOut(String login, ConnectionSettings settings, String dir, boolean asked) throws Exception {
    File target = new File(temp, dir);
    target.mkdirs();
    Workspace workspace = new Workspace(ProfilesTest.stored(temp + login), target, WorkspaceSettings.create(settings, new CvsSettings()));
    ProgressMonitor monitor = CheckoutTest.monitor();
    // Runs off the test thread, because the host key question is a dialog this thread has to
    // answer.
    CompletableFuture<Boolean> done = CompletableFuture.supplyAsync(() -> {
      try {
        return workspace.execute(new CheckoutRequest(new CvsFile("mod"), null, "mod"), monitor,
            new UserInput(DialogHost.of(null)), new ErrorSink());
      } catch (OperationException e) {
        throw new RuntimeException(e);
      }
    });
    if (asked) {
      WindowJobsTest.click(WindowJobsTest.dialog("Connection"), "Yes");
    }
    // The command must finish within 60 seconds. Its exception surfaces here, wrapped.
    assertTrue(done.get(60, TimeUnit.SECONDS));
    assertEquals("a.txt\n", PserverFixture.read(new File(target, "mod/a.txt")));
  }

  private static int logins(File log) throws Exception {
    // With limit -1 the trailing empty piece is kept, so pieces minus one equals the count even
    // when the log ends with the word: "xAccepted y" gives 2 - 1 = 1.
    return PserverFixture.read(log).split("Accepted ", -1).length - 1;
  }

  private static String run(File dir, String... command) throws Exception {
    Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
    // stderr is merged and fully read before waitFor. A nonzero exit fails with that output.
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(0, process.waitFor(), output);
    return output;
  }
}
