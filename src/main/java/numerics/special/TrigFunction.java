package numerics.special;

/**
 * Base of the trigonometric functions.
 */
public abstract class TrigFunction extends SpecialFunction {
}
