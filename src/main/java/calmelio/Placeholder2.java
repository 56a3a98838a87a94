package calmelio;

/**
 * Empty placeholder class.
 */
class Placeholder2 {
}
