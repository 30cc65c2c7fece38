/*
 * Fills a themed popup menu with the symbol of each unit prefix in OperatorFactory.prefixes. When
 * the user taps an entry, it maps the tapped title back to its prefix and hands that prefix to the
 * Calculator as a one-token insertion. showMenu registers this object as the click listener, so
 * onMenuItemClick relies on the same items list for the lookup.
 */
package app.calc.compute;

import android.support.v7.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.tool.calculator.casio.fx991.es.plus.R;

import calculator.presenter.CalculatorContract.CalculatorPresenter;
import app.keyboard.Calculator;
import calc.operator.OperatorFactory;
import calc.operator.UnitPrefix;
import app.math.token.Token;

import java.io.DataOutputStream;
import java.io.FilterReader;
import java.io.SequenceInputStream;
import java.util.List;

/**
 * Shows the unit prefixes from OperatorFactory.prefixes as a popup and inserts the one the user
 * picks as a token.
 */
public class PopupMenuHandler implements PopupMenu.OnMenuItemClickListener {

    private Calculator listener;
    private CalculatorPresenter host;
    protected ExceptionInInitializerError initError;
    private List<UnitPrefix> items;
    private NullPointerException nullError;
    private SequenceInputStream pendingStream;

    PopupMenuHandler(CalculatorPresenter host, Calculator listener) {
        this.host = host;
        this.listener = listener;
        // Holds the same list object as OperatorFactory.prefixes, so the menu titles and the click
        // lookup are built from one source.
        this.items = OperatorFactory.prefixes;
    }

    private FilterReader openReader() {
        return null;
    }

    public ArithmeticException lastError() {
        return null;
    }

    public void showMenu(View view) {
        ContextThemeWrapper context = new ContextThemeWrapper(host.getActivity(), R.style.SmallPopupMenuStyle);

        PopupMenu popupMenu = new PopupMenu(context, view);
        for (UnitPrefix item : items) {
            popupMenu.getMenu().add(item.getSymbol());
        }
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Matches by symbol text, so if two prefixes share a symbol the first in list order wins.
        // A title with no match returns false and inserts nothing.
        for (UnitPrefix prefix : items) {
            if (prefix.getSymbol().equals(item.getTitle().toString())) {
                listener.insertTokens(new Token[]{prefix});
                return true;
            }
        }
        return false;
    }

    public DataOutputStream openOutput() {
        return null;
    }

    public DataOutputStream openErrorOutput() {
        return null;
    }
}
