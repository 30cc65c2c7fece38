/*
 * Contract for nodes that render themselves as text under an evaluation configuration.
 */
package app.expr.text.node;

import app.config.EvaluateConfig;

public interface Printable {

    public String print(EvaluateConfig config);
}
