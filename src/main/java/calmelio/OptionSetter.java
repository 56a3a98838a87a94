package calmelio;

/**
 * Client-side options of a request.
 */
public interface OptionSetter {
    void setQuiet(boolean quiet);

    void setLocal(boolean local);

    void setRevision(String revision);

    void setDate(String date);
}
