package calmelio;

import java.util.ArrayList;

/**
 * The repository profiles of {@link Repositories}, in the user's order.
 */
public final class RepositoryCollection extends ArrayList<Profile> {
}
