package numerics.special;

import app.math.core.Function;

/**
 * Special functions.
 */
public abstract class SpecialFunction extends Function {
}
