package app.xmlview;

import android.view.View;

/**
 * Turns the text of a help document into the views that show it.
 */
public interface DocumentParser {
    View parseString(String xml) throws Exception;
}
