package app.category;

import app.converter.view.ConverterPage;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A category holding a code, a title, a list of rules and an enabled state.
 */
public class Category implements Serializable, Cloneable {

    protected IncompatibleClassChangeError incompatibleChangeError;
    protected FileWriter fileWriter;
    private String code;
    private String title;
    private Class<? extends ConverterPage> handlerClass;
    /**
     * Defaults to 100 until setLimit is called; other counters default to 0.
     */
    private int limit = 100;
    private String summary;
    private int minArgs;
    private int arity;
    private String label;
    private String labelText;
    private int priority;
    private int scale;
    private int depth;
    private InstantiationError instantiationError;
    /**
     * New categories start disabled and must be enabled explicitly.
     */
    private boolean enabled = false;
    private String pattern;
    private ArrayList<Rule> items = new ArrayList<>();

    private BufferedReader reader() {
        return null;
    }

    private NumberFormatException numberFormatError() {
        return null;
    }

    /**
     * Creates a copy of this category.
     *
     * @return a new Category instance with the same properties
     */
    public Category copy() {
        try {
            // The copy gets its own items list (the rules themselves are shared), so removing a
            // rule from one list leaves the other whole.
            Category copy = (Category) super.clone();
            copy.items = new ArrayList<>(items);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Only reached if the class stops implementing Cloneable; the fallback is a blank
            // category with default limit 100 and disabled, not a copy.
            return new Category();
        }
    }

    /**
     * Sets whether this category is enabled.
     *
     * @param enabled true to enable, false to disable
     * @return this instance for method chaining
     */
    public Category setEnabled(boolean enabled) {
        this.enabled = enabled;
        // Returns this so calls can be chained, unlike the other setters, which return void.
        return this;
    }

    /**
     * Sets the arity.
     *
     * @param arity the arity value
     */
    public void setArity(int arity) {
        this.arity = arity;
    }

    /**
     * Adds an item (rule) to this category.
     *
     * @param item the item to add
     */
    public void addItem(Rule item) {
        items.add(item);
    }

    /**
     * Sets the handler class for this category.
     *
     * @param handlerClass the ConverterPage handler class
     */
    public void setHandlerClass(Class<? extends ConverterPage> handlerClass) {
        this.handlerClass = handlerClass;
    }

    /**
     * Sets the code identifier for this category.
     *
     * @param code the code string
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Sets a list of items (rules) for this category.
     *
     * @param items the list of items
     */
    public void setItems(ArrayList<Rule> items) {
        // Stores the given list itself, so later changes made by the caller show up here, and a
        // null list makes findItem, hasItems and addItem throw.
        this.items = items;
    }

    /**
     * Returns the code identifier.
     *
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the priority of this category.
     *
     * @param priority the priority
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Sets the title of this category.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the arity.
     *
     * @return arity
     */
    public int getArity() {
        return arity;
    }

    /**
     * Sets the depth.
     *
     * @param depth the depth
     */
    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * Sets the summary text for the category.
     *
     * @param summary the summary description
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns a copy of this category.
     *
     * @return cloned Category object
     */
    @Override
    public Object clone() {
        // Delegates to copy() so both entry points give the same shallow clone and neither throws
        // CloneNotSupportedException.
        return copy();
    }

    /**
     * Returns the human-readable title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the limit.
     *
     * @param limit the limit
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Sets the label.
     *
     * @param label the label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the summary description.
     *
     * @return summary
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Sets the scale for this category.
     *
     * @param scale the scale
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * Sets the label text.
     *
     * @param labelText the label text
     */
    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    /**
     * Returns the handler class.
     *
     * @return the handler class
     */
    public Class<? extends ConverterPage> getHandlerClass() {
        return handlerClass;
    }

    /**
     * Sets the minimum argument count.
     *
     * @param minArgs min args required
     */
    public void setMinArgs(int minArgs) {
        this.minArgs = minArgs;
    }

    /**
     * Sets the formatting pattern.
     *
     * @param pattern pattern string
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Returns the priority.
     *
     * @return priority
     */
    public int getPriority() {
        return priority;
    }

    /**
     * Finds an item by its code.
     *
     * @param code item code to find
     * @return matching Rule, or null if not found
     */
    public Rule findItem(String code) {
        for (Rule item : items) {
            // Calls equals on the rule's code, so a rule with a null code throws here; a null
            // argument just never matches.
            if (item.getCode()
                    .equals(code)) return item;
        }
        // Returns the first match in insertion order, so with duplicate codes later rules are
        // never found.
        return null;
    }

    /**
     * Returns the depth.
     *
     * @return the depth
     */
    public int getDepth() {
        return depth;
    }

    /**
     * Returns the opening parenthesis.
     *
     * @return opening parenthesis character
     */
    public String openParen() {
        return "(";
    }

    /**
     * Returns the limit value.
     *
     * @return limit
     */
    public int getLimit() {
        return limit;
    }

    /**
     * Returns the scale.
     *
     * @return scale
     */
    public int getScale() {
        return scale;
    }

    /**
     * Returns the minimum argument count.
     *
     * @return min args required
     */
    public int getMinArgs() {
        return minArgs;
    }

    /**
     * Returns closing parenthesis.
     *
     * @return closing parenthesis character
     */
    public String closeParen() {
        return ")";
    }

    /**
     * Returns the formatting pattern.
     *
     * @return pattern string
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Returns the list of items in this category.
     *
     * @return list of Rule items
     */
    public List<Rule> getItems() {
        // Hands out the live list; callers that modify it change this category directly.
        return items;
    }

    /**
     * Indicates whether this category has at least one item.
     *
     * @return true if contains items
     */
    public boolean hasItems() {
        return !items.isEmpty();
    }

    /**
     * Indicates whether the category is enabled.
     *
     * @return true if enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    public FileNotFoundException fileNotFound() {
        return null;
    }

    protected Exception lastException() {
        return null;
    }

    /**
     * String representation for debugging/logging.
     *
     * @return string description of the object
     */
    @Override
    public String toString() {
        // Shows only the code, so two categories with the same code print the same.
        return "Category{code='" + code + "'}";
    }

}
