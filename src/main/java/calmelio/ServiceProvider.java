package calmelio;

/**
 * Gives access to the services shared by the application.
 */
public interface ServiceProvider {

    PrimaryService getPrimaryService();

    WorkerService getWorkerService();

    CompareOptionsHolder getReportService();

    LogSettingsProvider getStateService();

}
