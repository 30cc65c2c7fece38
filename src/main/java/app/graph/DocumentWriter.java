/*
 * Serializes a list of graph objects into an XML file. It builds a DOM with a "graph" root and
 * appends one child per object, in list order. Each child is named by the object's getTag() and
 * filled by the object's own write(element). The tree is then written out with a default
 * Transformer.
 */
package app.graph;

import app.graph.model.GraphObject;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes graph objects as a document that GraphDocumentReader reads back: one element per object
 * under the root.
 */
public class DocumentWriter {
    public void write(List<? extends GraphObject> objects, File file) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement("graph");
        document.appendChild(root);
        for (GraphObject object : objects) {
            // The element name comes from the object, so a reader can tell the kinds apart by tag,
            // for example "cartesian" or "point".
            Element element = document.createElement(object.getTag());
            object.write(element);
            root.appendChild(element);
        }
        // Creates any missing parent folders before the transformer opens the file.
        file.getParentFile().mkdirs();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(file));
    }
}
