/*
 * Extends ConverterPage with a public class loader field and a thread-local accessor.
 */
package app.data;

import app.converter.view.ConverterPage;

public class Context2 extends ConverterPage {
    public ClassLoader loader;

    /**
     * Returns null rather than a thread-local.
     */
    public ThreadLocal getLocal() {return null;}
}
