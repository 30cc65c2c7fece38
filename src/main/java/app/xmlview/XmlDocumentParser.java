package app.xmlview;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import calc.evaluator.MathEvaluator;
import app.calc.format.radix.NumberBase;
import app.config.CalculationType;
import app.config.EvaluateConfig;
import app.output.ConversionMode;
import app.calc.result.EvalResult;
import math.editor.ExprFormatter;
import app.math.token.CharToken;
import app.math.token.Token;
import expressions.ExpressionList;
import app.document.xml.span.DrawableSpan;
import app.document.xml.span.HighlightSpan;
import app.document.xml.span.SpanFormatter;
import app.graph.GraphDocumentReader;
import app.graph.model.GraphObject;

import com.soltavik.common.utils.DisplayUtils;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.graph.GraphView;
import com.tool.calculator.casio.fx991.es.plus.view.display.LinearDisplayView;
import com.tool.calculator.casio.fx991.es.plus.view.display.FormulaExpressionView;

import io.github.kexanie.library.MathView;

import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Implementation of {@link DocumentParser}
 * the structure of XML document
 * <document>
 * <title>Tag</title>
 * <text>Your text</text>
 * <latex>Latex</latex>
 * <display output_type="decimal" status="Status"><expr>(1+sqrt(5))/2</expr></display>
 * </document>
 */


public class XmlDocumentParser implements DocumentParser {
    private static final String LOG_TAG = "XmlDocumentParserImpl";//Tag
    //match text between ` and `
    public static final Pattern BACKTICK_PATTERN = Pattern.compile("`(.*?)`");
    private final Context context;
    private boolean parseEnabled = true;

    public XmlDocumentParser(Context context) {
        this.context = context;
    }

    private View createNode(Element node) {
        switch (node.getNodeName()) {
            case ElementTags.LATEX:
                return createLatexView(node);
            case ElementTags.TITLE:
                return createTitleView(node);
            case ElementTags.DISPLAY:
                return createDisplayView(node);
            case ElementTags.TEXT:
                return createTextView(node);
            case ElementTags.GRAPH:
                return createGraphView(node);
        }
        return null;
    }

    private void applyFormatting(SpannableStringBuilder spannableStringBuilder,
                                 TextView textView) {
        int radius = DisplayUtils.dpToPx(context, 1);
        Matcher matcher = BACKTICK_PATTERN.matcher(spannableStringBuilder);//match between ` and `
        while (matcher.find()) {
            int start = matcher.start();//start position
            int end = matcher.end();//end position
            String match = matcher.group(1);
            if (match.startsWith("R.drawable.") || match.equals("right") || match.equals("down")
                    || match.equals("left")) {
                try {
                    int id;
                    switch (match) {
                        case "left":
                            id = R.drawable.ic_arrow_back_black_24dp;
                            break;
                        case "right":
                            id = R.drawable.ic_arrow_forward_black_24dp;
                            break;
                        case "down":
                            id = R.drawable.ic_arrow_downward_black_24dp;
                            break;
                        default:
                            id = context.getResources().getIdentifier(match.substring("R.drawable.".length()),
                                    "drawable", context.getPackageName());
                    }
                    Drawable drawable = ContextCompat.getDrawable(context, id);

                    Paint.FontMetricsInt fontMetricsInt = textView.getPaint()
                            .getFontMetricsInt();
                    int height = fontMetricsInt.descent - fontMetricsInt.ascent;
                    //height of text
                    drawable.setColorFilter(textView.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);//same color
                    int width = (int) (height * (drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight()));
                    drawable.setBounds(0, 0, width, height);
                    spannableStringBuilder.setSpan(new DrawableSpan(drawable, radius),
                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } catch (Exception e) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_action_content_copy);

                    drawable.setColorFilter(textView.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    spannableStringBuilder.setSpan(new DrawableSpan(drawable, radius),
                            start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableStringBuilder.setSpan(new HighlightSpan(radius),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private View createTitleView(Element node) {
        String content = node.getTextContent().trim().replaceAll("\\s+", " ");//collapse whitespace to single spaces
        LayoutInflater inflater = LayoutInflater.from(context);
        //inflate layout
        TextView textView = (TextView) inflater.inflate(
                R.layout.document_title, null);

        textView.setAllCaps(true);//all caps
        textView.setText(content);//set text
        return textView;
    }

    private View createTextView(Element node) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //inflate
        TextView textView = (TextView) inflater.inflate(
                R.layout.document_text, null);

        String content = node.getTextContent().trim().replaceAll("\\s+", " ");//collapse whitespace to single spaces
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                content
        );
        new SpanFormatter().apply(spannableStringBuilder);
        applyFormatting(spannableStringBuilder, textView);
        textView.setText(spannableStringBuilder);//set formatting
        return textView;
    }

    private View createLatexView(Element node) {
        LayoutInflater inflater = LayoutInflater.from(context);
        MathView mathView = (MathView) inflater.inflate(
                R.layout.document_latex, null);
        mathView.setText("$$" + node.getTextContent() + "$$");//set mathView
        return mathView;
    }

    private View createDisplayView(Element node) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.document_display,
                null);//view of Display
        LinearDisplayView linearDisplayView = (LinearDisplayView) view.findViewById(R.id.display_output);
        TextView txt_status = (TextView) view.findViewById(R.id.txt_status);

        try {
            String status = node.getAttribute("status");//status text
            if (!TextUtils.isEmpty(status)) {
                txt_status.setText(status);
            } else {
                view.findViewById(R.id.container_status).setVisibility(View.GONE);
                                            //GONE: the size = 0
            }


            String formula = node.getElementsByTagName("expr")
                    .item(0).getTextContent();

            boolean autoCorrect = !TextUtils.isEmpty(node.getAttribute("parse")) &&
                    Boolean.parseBoolean(node.getAttribute("parse"));

            boolean calculate = !TextUtils.isEmpty(node.getAttribute("calculate")) &&
                    Boolean.parseBoolean(node.getAttribute("calculate"));

            NumberBase inputMode = TextUtils.isEmpty(node.getAttribute("base")) ?
                    NumberBase.DECIMAL :
                    NumberBase.valueOf(node.getAttribute("base").toUpperCase());
                    //DECIMAL

            ExpressionList expr;
            try {
                expr = ExprFormatter.parse(formula, inputMode, autoCorrect);//format

            } catch (Exception e) {
                if (parseEnabled) {//enable parse
                    Token[] tokens = {new CharToken(formula)};
                    expr = new ExpressionList(tokens);
                    calculate = false;
                } else {
                    return null;
                }
            }

            DisplayOptions formatSettings = new DisplayOptions(ConversionMode.NORMAL);
            if (!TextUtils.isEmpty(node.getAttribute("decimal_format"))) {
                formatSettings.setDecimalFormat(
                        ConversionMode.valueOf(node.getAttribute("decimal_format"))
                );
            }
            if (calculate) {
                new EvaluateTask(expr, node.getAttribute("output_type"),
                        context, linearDisplayView, formatSettings)
                        .execute();
            } else {
                linearDisplayView.setExpression(expr);
            }
            return view;
        } catch (Exception e) {
            Log.e(LOG_TAG, "createDisplayNode: ", e);
        }
        return null;
    }

    private View createGraphView(Element node) {
        try {
            GraphDocumentReader graphDocumentReader = new GraphDocumentReader();
            ArrayList<GraphObject> lines = new ArrayList<>();
            graphDocumentReader.readElements(lines, (Element) node
                    .getElementsByTagName("document").item(0));

            LayoutInflater inflater = LayoutInflater.from(context);
            View item = inflater.inflate(R.layout.document_graph, null);
            GraphView graphView = (GraphView) item.findViewById(R.id.graph_view);
            graphView.setEnabled(false);//cannot use
            for (GraphObject g : lines) {
                graphView.addObject(g);//add elements to graph
            }
            return item;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public LinearLayout parseLayout(String xml) throws IOException, ParserConfigurationException,
            SAXException {
        StringReader stringReader = new StringReader(xml); //read
        InputSource inputSource = new InputSource(stringReader);
        inputSource.setEncoding("UTF-8");
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document document = documentBuilder.parse(inputSource);
        LinearLayout linearLayout = new LinearLayout(context);

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        NodeList rootList = document.getElementsByTagName("document");

        NodeList nodes = rootList.item(0).getChildNodes();

        for (int i = 0; i < nodes.getLength(); i++) {
            Node item = nodes.item(i);
            if (item instanceof Element) {
                View view = createNode((Element) item);
                if (view != null)
                    linearLayout.addView(view);
            }
        }
        return linearLayout;
    }


    public void setParseEnabled(boolean parseEnabled) {
        this.parseEnabled = parseEnabled;
    }

    @Override
    public View parseString(String xml)
            throws IOException, ParserConfigurationException, SAXException {
        return parseLayout(xml);
    }


    static class EvaluateTask extends AsyncTask<Void, Void, Boolean> {
        private WeakReference<FormulaExpressionView> weakReferenceView;
        private ExpressionList expression;//the expression
        private DisplayOptions formatSettings;
        private String outputFormat;
        private EvaluateConfig evaluateConfig;

        EvaluateTask(ExpressionList expression, String outputFormat,
                     Context context, FormulaExpressionView view,
                     DisplayOptions formatSettings) {
            this.weakReferenceView = new WeakReference<>(view);//view of answer
            this.expression = expression;
            this.outputFormat = outputFormat;
            this.formatSettings = formatSettings;
            evaluateConfig = EvaluateConfig.fromContext(context);//get config from context
            evaluateConfig.setKeepAllVariables(true);
            evaluateConfig.setCalculationType(CalculationType.SYMBOLIC);
        }

        @Override
        protected Boolean doInBackground(Void... params) {//calculate
            try {
                EvalResult result = MathEvaluator.evaluateWithDefaults(expression, evaluateConfig);
                EvalResult evalResults = result;
                expression = evalResults.toTokens(formatSettings);
                if (!TextUtils.isEmpty(outputFormat)) { //not Empty
                    switch (outputFormat) {
                        case "fraction":
                            evalResults = result.toBigFraction(formatSettings, evaluateConfig);
                            if (evalResults != null) {
                                expression = evalResults.getExpression();//the fraction; its display is the decimal
                            }
                            break;
                        case "decimal":
                            evalResults = result.toDecimal(formatSettings, evaluateConfig);
                            if (evalResults != null)
                                expression = evalResults.toTokens(formatSettings);
                            break;
                        case "repeated_decimal":
                            evalResults = result.toDecimal(formatSettings, evaluateConfig);
                            if (evalResults != null)
                                expression = evalResults.toTokens(formatSettings);
                            break;
                        case "mixed_fraction":
                            evalResults = result.toMixedFraction(formatSettings, evaluateConfig);
                            if (evalResults != null)
                                expression = evalResults.toTokens(formatSettings);
                            break;
                        case "dms":
                            evalResults = result.toDms(formatSettings, evaluateConfig);
                            if (evalResults != null)
                                expression = evalResults.toTokens(formatSettings);
                            break;
                        case "polar":
                            evalResults = result.toPolar(formatSettings, evaluateConfig);
                            if (evalResults != null)
                                expression = evalResults.toTokens(formatSettings);
                            break;
                    }
                }
            } catch (Throwable exception) {
                exception.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean o) {
            super.onPostExecute(o);
            if (o && !isCancelled()) {
                FormulaExpressionView view = weakReferenceView.get();
                if (view != null) {
                    try {
                        view.setExpression(expression);//show the result
                    } catch (Exception e) {
                        //ignored
                    }
                }
            }
        }
    }

    /**
     * Document tags
     */
    private static class ElementTags {
        static final String TITLE = "title";
        static final String TEXT = "text";
        static final String DISPLAY = "display";
        static final String LATEX = "latex";
        static final String GRAPH = "graph";
    }
}
