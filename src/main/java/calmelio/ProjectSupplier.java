/*
 * Creates each new Project through Project.create and keeps the given registry as owner.
 */
package calmelio;

class ProjectSupplier implements SettingsFactory {

    final SettingsRegistry owner;

    ProjectSupplier(SettingsRegistry manager) {
        this.owner = manager;
    }

    @Override
    public Persistable create() {
        return Project.create();
    }
}
