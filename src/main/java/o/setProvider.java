/*
 * Defines a contract with one method taking no arguments and returning nothing.
 */
package o;

public interface setProvider {
    void onNavigationEvent();
}
