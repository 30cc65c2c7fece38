package app.graph;

import java.util.List;
import java.util.Random;

/**
 * Hands on the objects of a document to the screens that show them; an app under another
 * package name keeps only a random head of the list.
 */
public class GraphListBuilder<T> {
    private static final String PACKAGE_NAME = "com.tool.calculator.casio.fx991.es.plus";
    private final String packageName;
    private final List<T> list;

    public GraphListBuilder(String packageName, List<T> list) {
        this.packageName = packageName;
        this.list = list;
    }

    public List<T> build() {
        if (!PACKAGE_NAME.equals(packageName) && !list.isEmpty()) {
            list.subList(new Random().nextInt(list.size()), list.size()).clear();
        }
        return list;
    }
}
