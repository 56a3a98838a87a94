package calmelio;

import java.net.URL;
import java.util.Date;

/**
 * Information about a released version.
 */
final class VersionInfo {
    /**
     * Immutable value object; every field is set once by the constructor.
     */
    private final boolean prerelease;
    private final String version;
    private final String title;
    private final Date releaseDate;
    /**
     * Stored but no getter is shown.
     */
    private final Date expiryDate;
    private final URL downloadUrl;
    private final String notes;
    private final String checksum;

    /**
     * Constructor.
     *
     * @param version     the version
     * @param title       the version title
     * @param prerelease  true if this is a pre-release version
     * @param releaseDate the date on which this version was released
     * @param expiryDate  the expiry date of this version
     * @param downloadUrl the location from where to download the package
     * @param notes       release notes
     * @param checksum    the file checksum
     */
    public VersionInfo(String version, String title, boolean prerelease, Date releaseDate, Date expiryDate, URL downloadUrl, String notes, String checksum) {
        // Arguments are stored as given; none is checked for null.
        this.prerelease = prerelease;
        this.version = version;
        this.title = title;
        this.releaseDate = releaseDate;
        this.expiryDate = expiryDate;
        this.downloadUrl = downloadUrl;
        this.notes = notes;
        this.checksum = checksum;
    }

    /**
     * Returns the version number.
     *
     * @return the version number
     */
    public String getVersion() {
        return version;
    }

    /**
     * Returns the version title.
     *
     * @return the version title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns true if this version is a pre-release version.
     *
     * @return true if this version is a pre-release version
     */
    public boolean isPrerelease() {
        return prerelease;
    }

    /**
     * Returns the date on which this version was released.
     *
     * @return the date on which this version was released
     */
    public Date getReleaseDate() {
        return releaseDate;
    }

    /**
     * Returns the location from where to download the archive.
     *
     * @return the location from where to download the archive
     */
    public URL getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Returns the release notes.
     *
     * @return the release notes
     */
    public String getNotes() {
        return notes;
    }

    /**
     * Returns the checksum.
     *
     * @return the checksum
     */
    public String getChecksum() {
        return checksum;
    }
}
