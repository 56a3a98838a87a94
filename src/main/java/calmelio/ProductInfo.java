package calmelio;

import java.text.DateFormat;
import java.util.Date;

/**
 * Singleton with fixed product name, version and dates.
 */
public final class ProductInfo implements ReleaseInfo {
    private static final ProductInfo INSTANCE = new ProductInfo();

    private final Date startDate;
    private final Date releaseDate;

    public static ProductInfo getInstance() {
        return INSTANCE;
    }

    private ProductInfo() {
        // Not used by any shown method.
        startDate = DateUtils.createDate(2010, 2, 16);
        releaseDate = DateUtils.createDate(2015, 1, 2);
    }

    public String getProductName() {
        return "CalmeLio";
    }

    public String getApplicationId() {
        // The id suffix depends on isEap, which always returns false here.
        return "syntevo.calmelio." + (isEap() ? "eap" : "release");
    }

    @Override
    public String getVersion() {
        return "7.1.9";
    }

    @Override
    public Date getReleaseDate() {
        return releaseDate;
    }

    public String getMajorVersion() {
        return "7.1";
    }

    public boolean isEap() {
        return false;
    }

    public String getShortVersion() {
        return "7.1";
    }

    public String formatReleaseDate(DateFormat format) {
        return format.format(releaseDate);
    }

    /** Product name and version, e.g. "CalmeLio 7.1.9". */
    @Override
    public String getTitle() {
        return getProductName() + " " + getVersion();
    }

    /** No download location is known for the running build itself. */
    @Override
    public String getUrl() {
        return null;
    }

    /**
     * The notes of the running build are identified by its version, so a changed value means a
     * new version whose notes have not been shown yet.
     */
    @Override
    public String getNotes() {
        return getVersion();
    }
}
