/*
 * Checks LaTeX-to-calculator text: \frac{a}{b} becomes (a)/(b), \sqrt becomes Sqrt, and a pmatrix
 * becomes brace rows split on & and \\. An unbraced \frac argument throws.
 */
package math.parser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LaTeXConverterTest {

    @Test
    public void fractionsAndRootsBecomeCalculatorText() {
        assertEquals("(1)/(2)+Sqrt(x)", new LaTeXConverter("\\frac{1}{2}+\\sqrt{x}").convert());
    }

    @Test
    public void matrixEnvironmentBecomesListOfRows() {
        assertEquals("{{1,2},{3,4}}+1",
                new LaTeXConverter("\\begin{pmatrix}1&2\\\\3&4\\end{pmatrix}+1").convert());
    }

    @Test(expected = RuntimeException.class)
    public void groupWithoutBraceIsAnError() {
        new LaTeXConverter("\\frac12").convert();
    }
}
