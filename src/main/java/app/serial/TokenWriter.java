package app.serial;

import app.math.token.Token;
import expressions.Attributes;
import expressions.ExpressionList;
import math.editor.ItemChecks;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes each token of a list under "tokens", in the form that TokenParser reads back.
 */
public class TokenWriter implements TokenConverter<Attributes> {

    public void write(ExpressionList expr, Attributes attrs) {
        // Children are written as indices into the list, so the indices must be current.
        ItemChecks.resetIndices(expr);
        List<Attributes> tokens = new ArrayList<>();
        for (Token token : expr) {
            Attributes tokenAttrs = new Attributes();
            token.writeTo(tokenAttrs);
            tokens.add(tokenAttrs);
        }
        attrs.put("tokens", tokens);
    }

    @Override
    public void convert(ExpressionList expr, Attributes attrs) {
        write(expr, attrs);
    }
}
