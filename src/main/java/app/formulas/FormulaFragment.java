/*
 * Shows one formula menu node as a RecyclerView list built in code. The node is passed through the
 * fragment's arguments bundle, so a re-created fragment still gets it. The host must be a
 * FormulasActivity, which supplies the favourites and receives the adapter's item toggles.
 */
package app.formulas;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.ContentAdapter;
import app.formulas.model.MenuNode;

import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.formulas.FormulasActivity;

/**
 * One formula page: the node and everything under it, with favourite toggles.
 */
public class FormulaFragment extends Fragment {
    private static final String ARG_NODE = "node";

    public static FormulaFragment newInstance(MenuNode node) {
        Bundle args = new Bundle();
        // The node travels as a Serializable in the arguments. A fragment made with the bare
        // constructor has no arguments, and onCreateView would then fail on getArguments().
        args.putSerializable(ARG_NODE, node);
        FormulaFragment fragment = new FormulaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attaching this fragment to any other activity makes this cast throw ClassCastException.
        FormulasActivity activity = (FormulasActivity) getActivity();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MenuNode node = (MenuNode) getArguments().getSerializable(ARG_NODE);
        ContentAdapter adapter = new ContentAdapter(activity, node, null, activity.getFavorites());
        // The activity doubles as the toggle listener, so favourite changes made on this page
        // reach it.
        adapter.setOnItemToggleListener(activity);
        list.setAdapter(adapter);
        return list;
    }
}
