/*
 * Extends ConverterPage with two private error fields: a type-not-present error and a missing-file
 * error.
 */
package app.data;

import app.converter.view.ConverterPage;

import java.io.FileNotFoundException;

public class Tracker extends ConverterPage {
    private TypeNotPresentException typeFault;
    private FileNotFoundException fileFault;
}
