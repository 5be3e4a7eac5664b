/*
 * Markers compare by identity; equals is not overridden, so two symbols with the same name are
 * still different.
 */
package o;

/**
 * A marker object matched by reference; prints as its name in angle brackets.
 */
public final class NamedSymbol {
    public final String name;

    public NamedSymbol(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return '<' + name + '>';
    }
}
