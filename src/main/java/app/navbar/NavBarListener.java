/*
 * Callback contract for reporting whether the navigation bar is visible.
 */
package app.navbar;

public interface NavBarListener {
    void onVisibilityChanged(boolean visible);
}
