/*
 * Three-valued working-copy summary with a label and a description. merge folds one StatusKind
 * into a running summary. Null counts as LATEST, a needs-checkout or needs-patch kind gives
 * NEEDS_UPDATE, UNCERTAIN gives NEEDS_REFRESH, and any other kind keeps the current value.
 */
package calmelio;

public final class WorkingCopyStatus implements LabeledOption {
    
    private static final WorkingCopyStatus LATEST = new WorkingCopyStatus("Latest", "Your working copy seems to be up-to-date.");
    private static final WorkingCopyStatus NEEDS_UPDATE = new WorkingCopyStatus("Needs Update", "You should perform an Modify|Update to get changes from the repository.");
    public static final WorkingCopyStatus NEEDS_REFRESH = new WorkingCopyStatus("Needs Refresh", "The cached repository information is outdated. Please perform a Query|Refresh Remote State.");
    
    public static WorkingCopyStatus merge(WorkingCopyStatus current, StatusKind newStatus) {
        WorkingCopyStatus status = current;
        if (status == null) {
            status = LATEST;
        }
        // These kinds override the current value. For example, merging NEEDS_PATCH into
        // NEEDS_REFRESH returns NEEDS_UPDATE. StatusCollector stops merging once it holds
        // NEEDS_REFRESH, so that value is not replaced.
        if (newStatus == StatusKind.NEEDS_CHECKOUT || newStatus == StatusKind.NEEDS_PATCH) {
            status = NEEDS_UPDATE;
        } else if (newStatus == StatusKind.UNCERTAIN) {
            status = NEEDS_REFRESH;
        }
        return status;
    }
    
    private WorkingCopyStatus(String label, String description) {
        this.label = label;
        this.description = description;
    }
    
    @Override
    public String getLabel() {
        return this.label;
    }
    
    @Override
    public String toString() {
        return this.label;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    private final String label;
    private final String description;
}
