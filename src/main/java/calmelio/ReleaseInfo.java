/*
 * Read-only description of a release: its version, title, release date, link and notes.
 */
package calmelio;

import java.util.Date;

public interface ReleaseInfo {

  String getVersion();

  String getTitle();

  Date getReleaseDate();

  String getUrl();

  String getNotes();

}
