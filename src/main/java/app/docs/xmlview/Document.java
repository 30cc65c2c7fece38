/*
 * Holds one help entry: an asset file name, a title, an optional link and a description. The
 * no-argument constructor and setters let it be filled field by field. The three-argument
 * constructor leaves desc null, and DocumentAdapter hides the description row for a null desc.
 */
package app.docs.xmlview;

import java.io.Serializable;

/** A help document: an XML file of the assets, or a link. */
public class Document implements Serializable {
    private String fileName;
    private String title;
    private String link;
    private String desc;

    public Document() {
    }

    public Document(String fileName, String title, String link) {
        this.fileName = fileName;
        this.title = title;
        this.link = link;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
