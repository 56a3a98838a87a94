/*
 * Holds the list of known projects and the last used project, and stores both in projects.xml in
 * the settings directory. load reads and deserializes that file. save serializes the registry
 * through its write method. Callers get a read-only view of the list, while the mutable
 * ProjectList is exposed separately. New projects are inserted at index 0, so the most recently
 * added project comes first.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;

public final class ProjectRegistry implements Persistable {

    private final ProjectList projectList;
    /**
     * This is an unmodifiable wrapper over projectList. It reflects later changes to the list but
     * rejects changes made through itself.
     */
    private final List projectsView;
    private Project lastUsedProject;

    /**
     * Parse and format failures are passed, together with the errors set, to
     * quarantineCorruptFile, and a missing file goes to reportMissingFile. Each caught failure
     * leaves registry null, so the finally block substitutes an empty registry and a registry is
     * still returned.
     */
    public static ProjectRegistry load(Set errors) {
        ProjectRegistry registry = null;
        try {
            Document xmlStream = SettingsXml.read(projectsFile);
            registry = (ProjectRegistry) SettingsXml.deserialize(xmlStream, ProjectFormats.projectFormat(), ReadOptions.defaults());
        } catch (SettingsException ex) {
            ErrorReporter.quarantineCorruptFile(ex, projectsFile, log, errors);
        } catch (SettingsFormatException ex) {
            ErrorReporter.quarantineCorruptFile(ex, projectsFile, log, errors);
        } catch (FileNotFoundException ex) {
            ErrorReporter.reportMissingFile(ex, projectsFile, log);
        } finally {
            if (registry == null) {
                registry = new ProjectRegistry();
            }
        }
        return registry;
    }

    public ProjectRegistry() {
        this.projectList = new ProjectList();
        this.projectsView = Collections.unmodifiableList((List) this.projectList);
    }

    public List getProjects() {
        return this.projectsView;
    }

    public ProjectList getProjectList() {
        return this.projectList;
    }

    /**
     * Returns null when the remembered project is no longer in the list, so a removed project is
     * never returned or written.
     */
    public Project getLastUsedProject() {
        Project project = this.lastUsedProject;
        if (project == null) {
            return null;
        }
        if (!this.projectList.contains(project)) {
            return null;
        }
        return this.lastUsedProject;
    }

    public void setLastUsedProject(Project project) {
        this.lastUsedProject = project;
    }

    /**
     * A project counts as missing when its path is not an existing directory, for example a
     * deleted checkout. The result is a new list in registry order.
     */
    public Collection getMissingProjects() {
        Collection result = new ArrayList(this.projectList.size());
        Iterator it = this.projectList.iterator();
        while (it.hasNext()) {
            Project next = (Project) it.next();
            File projectDir = new File(next.getPath());
            if (!projectDir.isDirectory()) {
                result.add(next);
            }
        }
        return result;
    }

    /**
     * Only the argument is normalized; stored paths are compared as they are. The first match is
     * returned, or null if none matches.
     */
    public Project findProject(String path) {
        String normalizedPath = PathUtils.normalize(path);
        for (Project project : (List<Project>) this.projectsView) {
            if (EqualsUtil.equal(project.getPath(), normalizedPath)) {
                return project;
            }
        }
        return null;
    }

    public void addProject(Project project) {
        // This method does not check for duplicates. ChooseDirectoryPage rejects directories that
        // are already registered before a project reaches here.
        this.projectList.add(0, project);
    }

    public void removeProjects(Collection projectsToRemove) {
        Iterator it = projectsToRemove.iterator();
        while (it.hasNext()) {
            Project project = (Project) it.next();
            // Projects not in the list are skipped silently; only actual removals are logged.
            boolean wasRemoved = this.projectList.remove(project);
            if (wasRemoved) {
                log.info("Removed project '" + project.getName() + " (" + project.getPath() + ").");
            }
        }
    }

    public boolean save() {
        try {
            // IO and settings failures are reported through Assert.unexpected and become a false
            // return value.
            Document xmlData = SettingsXml.serialize(this, "CalmeLio-Projects", ProjectFormats.projectFormat());
            SettingsXml.write(xmlData, projectsFile, "UTF-8");
            return true;
        } catch (IOException ex) {
            Assert.unexpected(ex);
            return false;
        } catch (SettingsException ex) {
            Assert.unexpected(ex);
            return false;
        }
    }

    @Override
    public void write(SettingsWriter settings) throws SettingsException {
        settings.writeList("projectList", this.projectList);
        // The getter is used so that a last used project no longer in the list is written as null.
        settings.writeObject("lastRecentlyUsedProject", this.getLastUsedProject());
    }

    @Override
    public void read(SettingsReader settings) throws SettingsException {
        settings.read("projectList", this.projectList);
        // Element types are checked right after reading, because this class casts list elements to
        // Project.
        ElementTypeChecker.checkAllInstances(this.projectList, Project.class);
        this.lastUsedProject = (Project) settings.read("lastRecentlyUsedProject", (Persistable) null);
    }

    private static final Logger log = LoggerFactory.getLogger("sm.projects");
    private static final File projectsFile = SettingsDirectory.getFile("projects.xml");
}
