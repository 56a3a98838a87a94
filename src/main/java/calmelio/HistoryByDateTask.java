/*
 * Selects history records by time: the start date is what the history request asks records from,
 * and a record is kept only when its date lies between the start and the optional end date.
 */
package calmelio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The history between two times: the records since the start date, up to the end date (now when
 * there is none).
 */
final class HistoryByDateTask extends HistoryTask {
  private final Date startDate;
  private final Date endDate;

  HistoryByDateTask(List selections, Date startDate, Date endDate, TransactionPredicate filter,
      DirectoryTreeBuilder treeBuilder, ChangeSetPolicy policy, RefreshMode refresh, ActionContext controller) {
    super(selections, filter, treeBuilder, policy, refresh, controller);
    this.startDate = Assert.notNull(startDate);
    this.endDate = endDate;
  }

  @Override
  protected Date getStart() {
    return startDate;
  }

  @Override
  protected boolean accepts(FileInfo record, RepoPath directory) {
    // Both bounds are inclusive, so a record dated exactly at startDate or endDate is kept; a null
    // endDate leaves no upper limit.
    return !record.getDate().before(startDate) && (endDate == null || !record.getDate().after(endDate));
  }

  @Override
  protected String describeRange() {
    // Formats in the JVM's default time zone to minute precision.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    return "since " + format.format(startDate) + (endDate != null ? " until " + format.format(endDate) : "");
  }
}
