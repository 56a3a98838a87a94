/*
 * Declares a package-private class with no members.
 */
package calmelio;

class Constants {
}
