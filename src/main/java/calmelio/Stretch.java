package calmelio;

/**
 * How a grid line behaves when its container has more room than the line needs: NONE keeps the
 * line at its size, GROW lets it take a share of the extra room.
 */
public enum Stretch {
  NONE, GROW
}
