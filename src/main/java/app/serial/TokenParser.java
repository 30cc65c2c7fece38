package app.serial;

import app.calc.syntax.TokenType;
import app.calc.syntax.builtin.BuiltinFunctions;
import app.calc.syntax.builtin.ParserFactory;
import app.calc.syntax.compare.BinaryOperatorFactory;
import calc.operator.ComparisonOperators;
import calc.operator.DotOperator;
import app.calc.syntax.digit.DigitFactory;
import math.vector.ExpressionFactory;
import expr.functions.FunctionFactory;
import math.expr.BooleanLabels;
import math.expr.FunctionRegistry;
import expr.matrix.DataParser;
import app.calc.syntax.matrix.MatrixParser;
import app.calc.syntax.misc.TokenFactory;
import app.calc.syntax.operator.OperatorExtras;
import app.calc.syntax.operator.OperatorFactory;
import app.calc.syntax.token.BasicTokenFactory;
import app.math.token.CharToken;
import app.math.token.OperatorToken;
import app.math.token.Token;
import expressions.Attributes;
import expressions.ExpressionList;

import java.io.FileInputStream;
import java.util.List;

public class TokenParser implements TokenParserContract<Attributes> {
    public FileInputStream inputStream;
    protected Double value;

    private Token parseToken(Attributes attrs) {
        if (!attrs.has("type")) {
            throw new TokenParseException(attrs);
        }
        TokenType type = TokenType.valueOf(attrs.get("type"));

        Token token;

        token = OperatorExtras.parse(attrs);
        if (token != null) return token;

        token = MatrixParser.parse(attrs);
        if (token != null) return token;

        token = BuiltinFunctions.create(type, attrs);
        if (token != null) return token;

        token = FunctionFactory.createToken(type, attrs);
        if (token != null) return token;

        token = TokenFactory.create(type, attrs);
        if (token != null) return token;

        token = DigitFactory.create(type, attrs);
        if (token != null) return token;

        token = OperatorFactory.parseOperator(attrs);
        if (token != null) return token;

        token = ComparisonOperators.create(type, attrs);
        if (token != null) return token;

        token = DotOperator.create(type, attrs);
        if (token != null) return token;

        token = BinaryOperatorFactory.createToken(type, attrs);
        if (token != null) return token;

        token = BooleanLabels.create(type, attrs);
        if (token != null) return token;

        token = DataParser.create(type, attrs);
        if (token != null) return token;

        token = ParserFactory.create(type, attrs);
        if (token != null) return token;

        token = ExpressionFactory.create(type, attrs);
        if (token != null) return token;

        token = FunctionRegistry.create(type, attrs);
        if (token != null) return token;

        token = OperatorToken.create(type, attrs);
        if (token != null) return token;

        token = BasicTokenFactory.create(type, attrs);
        if (token != null) return token;

        switch (type) {
            case STRING:
                return new CharToken(attrs);
            default:
                throw new TokenParseException(attrs);
        }
    }

    @Override
    public ExpressionList parse(Attributes attributes) {
        ExpressionList expr = new ExpressionList();
        List<Object> tokenLst = attributes.getList("tokens");
        for (int i = 0; i < tokenLst.size(); i++) {
            Object o = tokenLst.get(i);
            if (o instanceof Attributes) {
                Attributes tattr = (Attributes) o;
                expr.add(parseToken(tattr));
            } else {
                throw new TokenParseException(attributes);
            }
        }

        for (Token token : expr) {
            token.resolveChildren(expr);
        }

        return expr;
    }
}
