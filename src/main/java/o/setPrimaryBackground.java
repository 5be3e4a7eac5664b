package o;

/**
 * Subclasses put their reaction to the Throwable in onNavigationEvent.
 */
public abstract class setPrimaryBackground implements UnaryFunction<Throwable, UnitValue> {
    public abstract void onNavigationEvent(Throwable cause);
}
