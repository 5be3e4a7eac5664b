package o;

/**
 * Extras handed to a view-model factory on creation.
 */
public abstract class CreationExtras {
}
