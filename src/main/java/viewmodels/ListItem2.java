/*
 * Abstract root type for list entries; it carries no state or behaviour.
 */
package viewmodels;

public abstract class ListItem2 {

    protected ListItem2() {
    }
}
