/*
 * Callback contract that receives a ChangeSource event through its single handle method.
 */
package calmelio;

interface ChangeHandler
{
    void handle(ChangeSource event);
}
