package app.loader.io;

import app.data.core.json.JsonAttributes;
import app.serial.TokenWriter;
import expressions.Attributes;
import expressions.ExpressionList;

/** Writes an expression's tokens as JSON text, which TokenParser reads back. */
public class ExpressionWriter {
    public String write(ExpressionList expression) {
        Attributes attrs = new Attributes();
        new TokenWriter().convert(expression, attrs);
        return new JsonAttributes(attrs).toString();
    }
}
