package app.formulas.model;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the formula tree: a titled page holding slide images and child pages.
 */
public class MenuNode implements Serializable {
    private int titleRes;
    private final ArrayList<String> content = new ArrayList<>();
    private List<MenuNode> children = new ArrayList<>();

    public MenuNode() {
    }

    public MenuNode(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    /** Adds a slide image (an asset file name) to this page. */
    public void setImage(String image) {
        content.add(image);
    }

    /** @return the slide images of this page */
    public List<String> getContent() {
        return content;
    }

    public List<MenuNode> getChildren() {
        return children;
    }

    public void setChildren(List<MenuNode> children) {
        this.children = children;
    }

    public void addChild(MenuNode child) {
        children.add(child);
    }

    public void removeChild(MenuNode child) {
        children.remove(child);
    }

    /** Nodes are the same page when they have the same title. */
    @Override
    public boolean equals(Object other) {
        return other instanceof MenuNode && ((MenuNode) other).titleRes == titleRes;
    }

    @Override
    public int hashCode() {
        return titleRes;
    }

    @Override
    public String toString() {
        return "MenuNode[" + titleRes + "]";
    }
}
