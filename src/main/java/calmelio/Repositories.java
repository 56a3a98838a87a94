/*
 * Loads, holds and saves the list of repository profiles and the most recently used one. They are
 * stored in repositories.xml, with a separate password store, both in the settings directory. At
 * load, a corrupt file is quarantined and replaced by an empty store or list, a missing
 * repositories file is reported, and load returns an object after any of these cases. save begins
 * a write on the password store, serializes this object with a RepositoryTypeRegistry, writes
 * UTF-8 XML and only then commits the store. read rebuilds the list from stored profiles and older
 * repository states and drops duplicate names.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.NoSuchPaddingException;

import org.w3c.dom.Document;

public final class Repositories implements Persistable {
    private static final File repositoriesFile = SettingsDirectory.getFile("repositories.xml");
    private static final Logger log = LoggerFactory.getLogger("sm.repositories");
    private static final File passwordsFile = SettingsDirectory.getFile("passwords");

    public Repositories(PasswordStore entries) {
        this.context = entries;
    }

    public static PasswordStore loadPasswords(Set reported) {
        // Only shows a message; no file is changed before the store is opened.
        warnAboutOldPasswords();

        try {
            return PasswordStore.open(passwordsFile);
        } catch (IOException e) {
            // An unreadable store is handed to quarantineCorruptFile and replaced by a new store
            // for the same path, so this method does not fail on an IOException.
            ErrorReporter.quarantineCorruptFile(e, passwordsFile, log, reported);
            return PasswordStore.create(passwordsFile);
        }
    }

    public static Repositories load(PasswordStore entries, Set reported) {
        Repositories repositories = null;
        try {
            try {
                Document container = SettingsXml.read(repositoriesFile);
                // The registry gives every profile it creates the same password store passed in
                // here.
                RepositoryTypeRegistry typeRegistry = new RepositoryTypeRegistry(entries);
                ReadOptions readOptions = ReadOptions.defaults();
                repositories = (Repositories)SettingsXml.deserialize(container, typeRegistry, readOptions);
            } catch (SettingsException e) {
                ErrorReporter.quarantineCorruptFile(e, repositoriesFile, log, reported);
            } catch (SettingsFormatException e) {
                ErrorReporter.quarantineCorruptFile(e, repositoriesFile, log, reported);
            } catch (FileNotFoundException e) {
                // A missing file is reported but not quarantined.
                ErrorReporter.reportMissingFile(e, repositoriesFile, log);
            }
        } finally {
            // After any of the caught failures, load returns an empty Repositories over the same
            // store instead of null.
            if (repositories == null) {
                repositories = new Repositories(entries);
            }

        }

        return repositories;
    }

    /**
     * Profiles in load order. read keeps their names unique, and addRepository reuses an existing
     * profile that has the same name.
     */
    private final RepositoryCollection repositories = new RepositoryCollection();
    private final PasswordStore context;
    /**
     * May still point at a profile that is no longer in the collection; getRecentlyUsed screens
     * out that case.
     */
    private Profile recentlyUsed;

    public void setRecentlyUsed(Profile recentlyUsed) {
        this.recentlyUsed = recentlyUsed;
    }

    public Profile getRecentlyUsed() {
        // A reference to a profile that was removed from the collection reads as null.
        return !repositories.contains(recentlyUsed) ? null : recentlyUsed;
    }

    public RepositoryCollection getRepositories() {
        return repositories;
    }

    /**
     * A linear scan matching by name only: the first profile with an equal name wins, and a null
     * source gives null.
     */
    public Profile findByName(Profile source) {
        if (source == null) {
            return null;
        } else {
            String name = source.getName();

            for (Profile repository : (Iterable<Profile>) getRepositories())
                if (EqualsUtil.equal(repository.getName(), name)) return repository;

            return null;
        }
    }

    /**
     * When the name is already taken, the existing profile is returned and the argument is not
     * added; e.g. adding a second "main" returns the first one. Either way, the returned profile
     * becomes the recently used one.
     */
    public Profile addRepository(Profile repository) {
        Profile existing = this.findByName(repository);
        if (existing == null) {
            this.getRepositories().add(repository);
            existing = repository;
        }

        this.setRecentlyUsed(existing);
        return existing;
    }

    /**
     * Only SSH-type profiles count. Both host and path must be equal, and the first such profile
     * in list order is returned, or null.
     */
    public Profile findRepository(String host, String path) {
        for (Profile repository : (Iterable<Profile>) repositories) {
            if (repository.getType() == RepositoryType.SSH && EqualsUtil.equal(host, repository.getHost()) && EqualsUtil.equal(path, repository.getPath())) {
                return repository;
            }
        }

        return null;
    }

    public boolean save(PasswordStore passwordMap) {
        try {
            // Serialization runs between beginWrite and commit, and commit comes only after the
            // XML file is written. After any caught failure the store is therefore left
            // uncommitted.
            passwordMap.beginWrite();
            Document document = SettingsXml.serialize(this, "CalmeLio-Repositories", new RepositoryTypeRegistry(passwordMap));
            SettingsXml.write(document, repositoriesFile, "UTF-8");
            passwordMap.commit();
            return true;
        } catch (IOException e) {
            Preconditions.fail(e);
        } catch (SettingsException e) {
            Preconditions.fail(e);
        } catch (NoSuchAlgorithmException e) {
            Preconditions.fail(e);
        } catch (InvalidAlgorithmParameterException e) {
            Preconditions.fail(e);
        } catch (InvalidKeyException e) {
            Preconditions.fail(e);
        } catch (NoSuchPaddingException e) {
            Preconditions.fail(e);
        } catch (InvalidKeySpecException e) {
            Preconditions.fail(e);
        }

        // Reached when a catch block completes without throwing.
        return false;
    }

    private static void warnAboutOldPasswords() {
        // The message is shown when "passwords.xml" exists in the folder that
        // FileUtils.ancestor(…, 2) returns for the settings directory's parent. The message names
        // that parent directory.
        File passwordsFile = SettingsDirectory.getFile("").getAbsoluteFile();
        File oldVersionsDir = passwordsFile.getParentFile();
        File oldMainVersion = FileUtils.ancestor(oldVersionsDir, 2);
        if (FileUtils.exists(oldMainVersion, "passwords.xml")) {
            DialogPrompter.showMessage("Note: Older versions of CalmeLio have stored passwords just weakly scambled. Please consider to remove old 'passwords.xml' files from the CalmeLio settings directory\n\n     " + oldVersionsDir + "\n\nand subdirectories.");
        }
    }

    @Override
    public void write(SettingsWriter writer) throws SettingsException {
        writer.writeList("repositoryList", this.getRepositories());
        // Stored by name. Using getRecentlyUsed means a profile no longer in the list is written
        // as null.
        writer.writeString("recentlyUsedRepository", this.getRecentlyUsed() == null ? null : this.getRecentlyUsed().getName());
    }

    @Override
    public void read(SettingsReader reader) throws SettingsException {
        List serialized = new ArrayList();
        reader.readList("repositoryList", serialized);
        // The recently used profile is stored by name and picked from the rebuilt list, so it is
        // null if that profile does not end up in the list.
        String recentlyUsedName = reader.readString("recentlyUsedRepository", null);
        recentlyUsed = null;
        // Tracks names already added, so a repeated name is logged and skipped and the first
        // occurrence is kept.
        Set names = new HashSet();
        // Cleared before refilling, so read replaces the list rather than merging into it.
        getRepositories().clear();
        Iterator iterator = serialized.iterator();

        // The outer loop handles one stored entry per pass. The inner loop returns once the list
        // is exhausted, accepts a Profile, converts a RepositoryState and rejects any other object
        // with SettingsException.
        while(true) {
            Object obj;
            while(true) {
                if (!iterator.hasNext()) {
                    return;
                }

                obj = iterator.next();
                if (obj instanceof Profile) {
                    break;
                }

                if (!(obj instanceof RepositoryState)) {
                    throw new SettingsException("Unexpected object " + FocusHelper.dump(obj));
                }

                // stored repository states are converted into profiles
                obj = ((RepositoryState)obj).toProfile();
                break;
            }

            Profile repository = (Profile)obj;
            String name = repository.getName();
            if (names.contains(name)) {
                log.warn("Duplicate repository " + name + " is ignored.");
            } else {
                getRepositories().add(repository);
                names.add(name);
                // Only the first profile carrying the stored name can become the recently used
                // one, because duplicates never reach this line.
                if (name.equals(recentlyUsedName)) recentlyUsed = repository;
            }
        }
    }
}
