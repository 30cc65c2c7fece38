package app.serial;

import app.calc.syntax.TokenType;
import calc.operator.ComparisonOperators;
import calc.operator.DotOperator;
import calc.tokens.DigitFactory;
import math.vector.ExpressionFactory;
import expr.functions.FunctionFactory;
import math.expr.BooleanLabels;
import math.expr.FunctionRegistry;
import expr.matrix.DataParser;
import formula.token.TokenFactory;
import app.calc.syntax.operator.OperatorFactory;
import app.calc.syntax.token.SeparatorFactory;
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

        token = FunctionFactory.createToken(type, attrs);
        if (token != null) return token;

        token = TokenFactory.create(type, attrs);
        if (token != null) return token;

        token = DigitFactory.fromDescriptor(type, attrs);
        if (token != null) return token;

        token = OperatorFactory.parseOperator(attrs);
        if (token != null) return token;

        token = ComparisonOperators.fromDescriptor(type, attrs);
        if (token != null) return token;

        token = DotOperator.create(type, attrs);
        if (token != null) return token;

        token = calc.operator.OperatorFactory.createToken(type, attrs);
        if (token != null) return token;

        token = BooleanLabels.create(type, attrs);
        if (token != null) return token;

        token = DataParser.create(type, attrs);
        if (token != null) return token;

        token = ExpressionFactory.create(type, attrs);
        if (token != null) return token;

        token = FunctionRegistry.create(type, attrs);
        if (token != null) return token;

        token = OperatorToken.create(type, attrs);
        if (token != null) return token;

        token = SeparatorFactory.create(type, attrs);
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
