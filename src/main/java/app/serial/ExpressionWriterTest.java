package app.serial;

import app.math.token.Token;
import expressions.Attributes;
import expressions.ExpressionList;
import app.data.core.json.JsonAttributes;

import org.apache.commons.io.FileUtils;

import java.io.File;

public class ExpressionWriterTest {

    private Error error;

    private void assertEqual(Object actual, Object expected) {
        boolean equal = actual.equals(expected);
        if (!equal) {
            throw new RuntimeException(actual + " not equal to " + expected);
        }
    }

    public void checkRoundTrip(ExpressionList expr) {
        try {
            TokenConverter<Attributes> converter = new TokenWriter();
            Attributes attrs = new Attributes();
            converter.convert(expr, attrs);
            JsonAttributes json = new JsonAttributes(attrs);

            File tmp = File.createTempFile("expressionWriterTest", "json");
            FileUtils.writeStringToFile(tmp, json.toString());

            TokenParser parser = new TokenParser();
            String s = FileUtils.readFileToString(tmp);
            tmp.delete();

            ExpressionList expr2 = parser.parse(new Attributes(new JsonAttributes(s).toMap()));
            assertEqual(expr2.toString(), expr.toString());
            assertEqual(expr2.size(), expr.size());

            for (int i = 0; i < expr2.size(); i++) {
                Token token1 = expr2.get(i);
                Token token2 = expr.get(i);
                assertEqual(token1.compareToken(token2), 0);
                assertEqual(token1.getChildren().compareExpression(token2.getChildren()), 0);
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
