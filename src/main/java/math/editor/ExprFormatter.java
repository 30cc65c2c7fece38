/*
 * Converts between token lists, Symja expressions and text. prepareForEvaluation runs a fixed
 * pipeline on a copy of the input: normalize, preprocess, expandMatrices, simplify with the
 * config, then post-process. Afterwards it resets the parameter counts on the caller's own
 * function tokens. The parse overloads read text into tokens through a TokenReader, defaulting to
 * decimal, and serialize plus parse(IExpr) carry an engine expression back into tokens. The
 * remaining methods render token lists as display or debug text.
 */
package math.editor;

import app.config.EvaluateConfig;
import app.expr.text.AstParser;
import app.calc.syntax.TokenType;
import app.math.token.Token;
import calc.evaluator.ExpressionTransformer;
import calc.tokens.ConstantNode;
import expr.functions.FunctionToken;
import expr.functions.Matrix2;
import expr.matrix.DataParser;
import expr.matrix.MatrixToken;
import expressions.ArrayExpression;
import expressions.ExpressionList;
import formula.token.BracketToken;
import math.vector.ExpressionFactory;
import app.calc.format.radix.NumberBase;
import org.matheclipse.core.form.output.OutputFormFactory;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.core.interfaces.INumber;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExprFormatter {

    /**
     * The pipeline works on a copy, but its last step changes the original list: function tokens
     * in expr have their parameter counts reset after the result is built.
     */
    public static ExpressionList prepareForEvaluation(ExpressionList expr, EvaluateConfig config, boolean simplifyCells) {
        ExpressionList copy = ExpressionTransformer.copy(new ExpressionList(expr));
        ExpressionTransformer.normalize(copy);
        ExpressionList result = ExpressionTransformer.postProcess(ExpressionTransformer.simplify(expandMatrices(preprocess(copy), simplifyCells), config));
        finalizeTokens(expr);
        return result;
    }

    // rebuilds matrix and vector functions from their bracketed rows and cells
    public static ExpressionList expandMatrices(ExpressionList expr, boolean simplifyCells) {
        ExpressionList result = new ExpressionList();
        int index = 0;
        while (index < expr.size()) {
            Token token = expr.get(index);
            if (token.getTokenType() != TokenType.FUN_MATRIX && token.getTokenType() != TokenType.FUN_VECTOR) {
                // Matrix tokens that already exist are kept, and each of their cells is simplified
                // in place; the column loop takes its bound from the holder's column count.
                if (token instanceof MatrixToken) {
                    MatrixToken holder = (MatrixToken) token;
                    ArrayExpression cells = holder.getMatrix();
                    for (int row = 0; row < cells.getRowCount(); row++) {
                        for (int col = 0; col < holder.getColumnCount(); col++) {
                            cells.setCell(row, col, AstParser.simplify(cells.getCell(row, col)));
                        }
                    }
                }
                result.add(token);
                index++;
                continue;
            }
            // A matrix or vector function token must be followed at index + 1 by a bracket, and
            // that bracket's type sets the closing type for the whole block. Rows and cells inside
            // the block are term-bracket groups, and each position skips one token after every
            // group. In a row "[ [a] s [b] ]", the first cell starts at 1 and has size 3, so the
            // next starts at 1 + 3 + 1 = 5. After the second cell the position reaches 9, the
            // row's size, which ends the loop.
            ArrayList<ArrayList<ExpressionList>> rows = new ArrayList<>();
            int start = index + 1;
            TokenType openType = expr.get(start).getTokenType();
            ExpressionList block = GroupFinder.sublistForward(expr, start, openType, BracketToken.closingOf(openType));
            int rowPos = 1;
            do {
                ArrayList<ExpressionList> row = new ArrayList<>();
                rows.add(row);
                ExpressionList rowExpr = GroupFinder.sublistForward(block, rowPos, TokenType.B_TERM_OPEN, TokenType.B_TERM_CLOSE);
                int cellPos = 1;
                do {
                    ExpressionList cell = GroupFinder.sublistForward(rowExpr, cellPos, TokenType.B_TERM_OPEN, TokenType.B_TERM_CLOSE);
                    row.add(cell);
                    cellPos += cell.size() + 1;
                } while (cellPos < rowExpr.size());
                rowPos += rowExpr.size() + 1;
            } while (rowPos < block.size());
            int rowCount = rows.size();
            // The column count comes from the first row, so every later row must hold at least
            // that many cells for the copy below.
            int colCount = rows.get(0).size();
            // The function token itself is never added to the result; its row and column counts
            // are set, and a new vector or matrix token takes its place.
            Matrix2 matrixFunction = (Matrix2) token;
            matrixFunction.setRowCount(rowCount);
            matrixFunction.setColumnCount(colCount);
            ExpressionList[][] cells = new ExpressionList[rowCount][colCount];
            for (int row = 0; row < rowCount; row++) {
                for (int col = 0; col < colCount; col++) {
                    ExpressionList cell = rows.get(row).get(col);
                    if (simplifyCells) {
                        cell = AstParser.simplify(cell);
                    }
                    cells[row][col] = cell;
                }
            }
            MatrixToken matrix;
            switch (token.getTokenType()) {
                case FUN_VECTOR:
                    matrix = ExpressionFactory.createVector(cells);
                    result.add(matrix);
                    break;
                case FUN_MATRIX:
                    matrix = DataParser.createMatrix(cells);
                    result.add(matrix);
                    break;
                default:
                    break;
            }
            // Moves past the function token and its whole bracket block: a function at 3 with a
            // 10-token block at 4..13 moves index to 14.
            index += block.size() + 1;
        }
        return result;
    }

    public static ExpressionList parse(String s) {
        return parse(s, NumberBase.DECIMAL);
    }

    public static ExpressionList parse(String s, NumberBase base) {
        return TokenReader.of(s, base).read();
    }

    public static ExpressionList parse(String s, NumberBase base, boolean flag) {
        return TokenReader.of(s, base).read(flag);
    }

    /**
     * The engine expression is printed to text by serialize and then read back as decimal tokens.
     */
    public static ExpressionList parse(IExpr node) {
        return parse(serialize(node), NumberBase.DECIMAL);
    }

    public static String render(ExpressionList expr) {
        return render(expr, EvaluateConfig.create());
    }

    public static String toText(ExpressionList expr, NumberBase base) {
        StringBuilder sb = new StringBuilder();
        int size = expr.size();
        for (int i = 0; i < size; i++) {
            Token item = expr.get(i);
            // Constants are formatted in the requested base, and every other token contributes its
            // plain text.
            sb.append(item instanceof ConstantNode ? ((ConstantNode) item).formatIn(base) : item.getText());
        }
        return sb.toString();
    }

    public static String render(ExpressionList expr, EvaluateConfig config) {
        return AstParser.parse(expr, config).print(config);
    }

    /**
     * Lists only the token types, each followed by a space, including the last one.
     */
    public static String debugString(List<? extends Token> list) {
        StringBuilder sb = new StringBuilder();
        for (Token item : list) {
            sb.append(item.getTokenType());
            sb.append(" ");
        }
        return sb.toString();
    }

    public static String toText(ExpressionList expr) {
        return toText(expr, NumberBase.DECIMAL);
    }

    // removes backslashes and all whitespace
    private static String stripFormatting(String s) {
        return s.replaceAll("\\\\", "").replaceAll("\\s+", "").replaceAll("[\r\n]", "");
    }

    public static String serialize(IExpr node) {
        StringBuilder sb = new StringBuilder();
        // If the output form throws a RuntimeException, its stack trace is printed, and whatever
        // had reached the builder, possibly nothing, is still stripped and returned.
        try {
            OutputFormFactory.get(true, false, true, -1, -1).convert(sb, node);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return stripFormatting(sb.toString());
    }

    public static String symbolString(ExpressionList expr) {
        StringBuilder sb = new StringBuilder();
        int size = expr.size();
        for (int i = 0; i < size; i++) {
            sb.append(expr.get(i).getSymbol());
        }
        return sb.toString();
    }

    public static ExpressionList preprocess(ExpressionList expr) {
        return new TokenPreprocessor().process(expr);
    }

    public static String formatNumber(INumber number) {
        // BigDecimal.valueOf goes through the double's shortest decimal string, and toPlainString
        // drops the exponent: 1.0E10 gives "10000000000" and 1.0E-5 gives "0.000010".
        return BigDecimal.valueOf(number.evalDouble()).toPlainString();
    }

    private static void finalizeTokens(ExpressionList list) {
        for(Token token : list) {
            if(token instanceof FunctionToken)
                ((FunctionToken)token).resetParamCount();
        }
    }

}
