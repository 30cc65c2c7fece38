/*
 * Returns the documents, from the list given at construction, whose title or description contains
 * a search text, ignoring case in the default locale.
 */
package app.docs.xmlview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the documents whose title or description holds a text, ignoring case.
 */
public class DocumentFilter {
    private final List<Document> documents;

    public DocumentFilter(List<Document> documents) {
        this.documents = documents;
    }

    public List<Document> filter(String text) {
        // The text is trimmed and lower-cased once. A blank text therefore matches every document
        // that has a non-null title or description.
        String query = text.trim().toLowerCase(Locale.getDefault());
        ArrayList<Document> found = new ArrayList<>();
        for (Document document : documents) {
            if (contains(document.getTitle(), query) || contains(document.getDesc(), query)) found.add(document);
        }
        return found;
    }

    private static boolean contains(String field, String query) {
        // A null field never matches, so a document with no description can still match on its
        // title.
        return field != null && field.toLowerCase(Locale.getDefault()).contains(query);
    }
}
