/*
 * Holds four text values (title, author, version and license), set once through the constructor
 * and read back through plain getters; unlike the other classes here, it does not extend
 * ConverterPage.
 */
package app.data;

import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.InvalidClassException;

public class Settings {
    private StringIndexOutOfBoundsException rangeError;
    protected FileDescriptor descriptor;
    private InputStreamReader reader;

    /**
     * The only constructor overwrites each of these initializers, so passing null there makes the
     * matching getter return null.
     */
    private String title = "";
    private String author = "";
    private String version = "";
    private String license = "";

    /**
     * Takes the values in title, author, version, license order; because all four are Strings,
     * swapped arguments compile and silently swap the getters' results.
     */
    public Settings(String title, String author, String version, String license){
        this.title = title;
        this.author = author;
        this.version = version;
        this.license = license;
    }
    public String getTitle(){ return title;}
    public String getAuthor(){return author;}
    public String getVersion(){ return version;}
    public String getLicense(){ return license;}
    /**
     * Returns null, not an error built from the fields.
     */
    public InvalidClassException getFormatError() {return null;}
}
