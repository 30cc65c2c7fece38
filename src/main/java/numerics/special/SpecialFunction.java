package numerics.special;

import numerics.Function;

/**
 * Special functions.
 */
public abstract class SpecialFunction extends Function {
}
