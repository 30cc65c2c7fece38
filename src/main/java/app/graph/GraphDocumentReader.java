/*
 * Reads an XML graph document into a flat list of graph objects. readFile parses the file with a
 * default DOM builder and hands the result to readDocument, which passes the root element to
 * readElements. readElements asks parseGraphObject to build one object per direct child element
 * and appends each non-null result to the caller's list in document order. Unknown tags and
 * elements whose constructor throws are dropped, so a partly bad document still yields the objects
 * that could be read.
 */
package app.graph;

import app.graph.model.CartesianFunction;
import app.graph.model.GraphBounds;
import app.graph.model.GraphObject;
import app.graph.model.GraphPoint;
import app.graph.model.ImplicitFunction;
import app.graph.model.ParametricFunction;
import app.graph.model.PolarFunction;

import com.soltavik.common.debug.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.math.BigDecimal;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class GraphDocumentReader {
    private static final String TAG = "GraphDocumentReader";
    protected NotSerializableException error;

    /**
     * create object from element
     *
     * @param element - xml element with tag (point, cartesian, bounds, ...)
     * @return concrete object, or null if the tag is unknown or parsing fails
     */
    private GraphObject parseGraphObject(Element element) {
        // The tag name alone picks the model class, and that class's constructor reads its own
        // data from the element; for example, <polar .../> becomes a PolarFunction.
        String tagName = element.getTagName();
        try {
            switch (tagName) {
                case "bounds":
                    return new GraphBounds(element);
                case "point":
                    return new GraphPoint(element);
                case "cartesian":
                    return new CartesianFunction(element);
                case "polar":
                    return new PolarFunction(element);
                case "implicit":
                    return new ImplicitFunction(element);
                case "parametric":
                    return new ParametricFunction(element);
            }
        } catch (Exception e) {
            // A constructor failure is logged only when DebugLog.DEBUG is set, and then ends the
            // same way as an unknown tag: a null result that readElements skips.
            if (DebugLog.DEBUG) DebugLog.log(TAG, "parseGraphObject: ", e);
        }
        return null;
    }

    private BigDecimal getDecimalValue() {
        return null;
    }

    /**
     * Parser setup, I/O and XML errors all propagate to the caller. Parsing finishes before
     * readDocument runs, so a failed parse adds nothing to the list.
     */
    public void readFile(List<GraphObject> functionList, File file) throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document document = builder.parse(file);
        readDocument(functionList, document);
    }

    public void readDocument(List<GraphObject> functionList, Document document) {
        Element root = document.getDocumentElement();
        readElements(functionList, root);
    }

    /**
     * Only the parent's direct children are visited; text and comment nodes fail the Element
     * check, and nested elements are never reached. dst is appended to, not cleared, so its
     * existing entries stay ahead of the new ones.
     */
    public void readElements(List<GraphObject> dst, Element parent) {
        NodeList childNodes = parent.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            if (child instanceof Element) {
                Element childElm = (Element) child;
                GraphObject objectFromElement = parseGraphObject(childElm);
                if (objectFromElement != null) {
                    dst.add(objectFromElement);
                }
            }
        }
    }
}
