package calmelio;

import java.util.Date;

/**
 * Which repository revision of a file to read: a tag, a revision or branch number, a date, or
 * none of them for the latest revision; with forceHead the latest revision is read when the tag or
 * date matches none (cvs -f).
 */
public interface RevisionSpec {
  void setTag(String tag);

  /** A revision or branch number. */
  void setBranch(String branch);

  void setDate(Date date);

  void setForceHead(boolean forceHead);
}
