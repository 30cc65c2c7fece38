package app.math.core;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the numeric functions: a logger for their checks and warnings.
 */
public abstract class Function {
    protected static final Logger log = LogManager.getLogger(Function.class);
    protected static final Logger logger = log;

    public static Logger getLog() {
        return log;
    }

    public static Logger logger() {
        return log;
    }

    public static Logger getLogger() {
        return log;
    }
}
