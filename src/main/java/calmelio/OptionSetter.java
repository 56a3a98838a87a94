package calmelio;

/**
 * Client-side options of a request.
 */
public interface OptionSetter {
    void setQuiet(boolean quiet);

    void setLocal(boolean local);

    void setRevision(String revision);

    void setDate(String date);

    /** The trunk's head: for a request that keeps sticky tags, -A resets them. */
    default void setHead(boolean head) {
        setRevision(head ? "HEAD" : null);
    }
}
