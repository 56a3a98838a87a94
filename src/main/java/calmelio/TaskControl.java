package calmelio;

/**
 * Lets a running task show what it is doing.
 */
interface TaskControl {
  /**
   * The single method lets a method reference such as monitor::setMessage serve as a TaskControl.
   */
  void setMessage(String text);
}
