package com.drasalio.parser;

import com.soltavik.common.utils.Logger;
import com.obreto.Parser;
import com.drasalio.format.context.ParserContext;
import com.drasalio.LatexConverter;
import app.expr.text.AstParser;
import expressions.ExpressionList;

/**
 * Parses TeX input into an expression list.
 */

public class TeXParser {


    public ExpressionList parse(String input) throws ParseException {
        return parse(input, false);
    }

    /**
     * @param input Input string, containing TeX code.
     * @param toAst Whether the parsed result is converted to an AST first.
     * @return a ExpressionList representing the parsed TeX code.
     */
    public ExpressionList parse(String input, boolean toAst) throws ParseException {
        if (Logger.debug) Logger.log("TeXParserApp", (Object) ("input = " + input));
        // The preprocessor runs first, so the parser only ever sees the converted text, which the
        // second debug log shows.
        String texCode = LatexConverter.convertLatex(input);
        if (Logger.debug) Logger.log("TeXParserApp", (Object) ("input after preprocessor = " + texCode));
        ParserContext parserContext = new ParserContext();
        Parser parser = new Parser(parserContext, new ExpressionParser(texCode));
        ExpressionList result = parser.parse();
        // Token conversion always runs last; toAst only decides whether it gets the AST form or
        // the raw parse result.
        return LatexConverter.parseTokens(toAst ? AstParser.toAst(result) : result);
    }

}
