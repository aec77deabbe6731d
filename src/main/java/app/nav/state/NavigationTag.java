/*
 * Holds no state; the constructor accepts an int and discards it.
 */
package app.nav.state;

public final class NavigationTag {

    public NavigationTag(int value) {    }
}
