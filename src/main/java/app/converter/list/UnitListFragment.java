/*
 * Shows the converter's category list in a RecyclerView. Position 0 holds the last-used category,
 * position 1 holds favorites, and the sorted categories from UnitRepository follow. A tap on the
 * history or favorites entry opens that activity for a result, and a tap on any other category
 * opens the converter directly. Results come back through onActivityResult and are routed by
 * request code: 1002 for history, 287 for favorites, and 1001 to reload the repository or close
 * the host. onViewCreated must find recyclerView before setupList uses it.
 */
package app.converter.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.category.Category;
import app.converter.entries.FavoriteEntry;
import app.converter.entries.HistoryEntry;
import app.converter.provider.CategoryProvider;
import app.converter.view.ExtraKeys;
import app.converter.view.settings.DecimalMath;
import app.data.history.CalculationResult;

import com.soltavik.common.utils.ToastUtils;
import com.tool.calculator.casio.fx991.es.plus.BaseActivity;
import com.tool.calculator.casio.fx991.es.plus.R;
import com.tool.calculator.casio.fx991.es.plus.conversion.ConversionLauncher;
import com.tool.calculator.casio.fx991.es.plus.conversion.FavoritesActivity;
import com.tool.calculator.casio.fx991.es.plus.history.HistoryActivity;

import java.io.InterruptedIOException;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;

/**
 * Фрагмент, отображающий список категорий единиц измерений
 */
public class UnitListFragment extends Fragment {
    protected CloneNotSupportedException cloneError;
    public ReadOnlyBufferException bufferError;
    public VerifyError verifyError;
    private CategoryAdapter adapter;
    private RecyclerView recyclerView;

    public static UnitListFragment newInstance() {
        return new UnitListFragment();
    }

    /**
     * A null item is ignored. Only a HistoryEntry reopens the converter, with its category, both
     * unit codes and the stored value. Any other CalculationResult subtype only shows a toast.
     */
    private void openHistoryItem(CalculationResult item) {
        if (item == null)
            return;
        if (item instanceof HistoryEntry) {
            HistoryEntry converterItem = (HistoryEntry) item;
            ConversionLauncher.launch(this, converterItem.getCategoryCode(), converterItem.getSourceUnitCode(),
                    converterItem.getTargetUnitCode(), converterItem.getValue());
        } else {
            ToastUtils.show(getContext(), R.string.unsupported_history, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Null data and a missing category code both do nothing. When a code is present, data is known
     * to be non-null, so the later extra reads are reached only with a real intent. The converter
     * opens with no initial value.
     */
    private void handleCategoryResult(Intent data) {
        String categoryCode = null;
        if (data != null) {
            categoryCode = data.getStringExtra(ExtraKeys.SELECTED_CATEGORY_CODE);
        }
        if (categoryCode != null) {
            //open converter for this category
            String sourceUnit = data.getStringExtra(ExtraKeys.SELECTED_SOURCE_UNIT_CODE);
            String targetUnit = data.getStringExtra(ExtraKeys.TARGET_UNIT_CODE);
            ConversionLauncher.launch(this, categoryCode, sourceUnit, targetUnit, null);
        }
    }

    /**
     * The request codes chosen here must match the cases in onActivityResult. For example,
     * "history" starts HistoryActivity with 1002, and its result is later sent to openHistoryItem.
     * Other codes go straight to the converter and return early, so no result is expected.
     */
    private void openCategory(String categoryCode) {
        Intent intent = null;
        int request = 0;
        switch (categoryCode) {
            case ExtraKeys.HISTORY_CATEGORY:
                intent = new Intent(getContext(), HistoryActivity.class);
                request = 1002;
                break;
            case ExtraKeys.FAVORITES_CATEGORY:
                intent = new Intent(getContext(), FavoritesActivity.class);
                request = 287;
                break;
            default:
                ConversionLauncher.launch(this, categoryCode, null, null, null);
                return;
        }
        startActivityForResult(intent, request);
    }

    /**
     * Hiển thị danh sách đơn vị
     */
    private void setupList() {
        // The list order is fixed: last used at index 0, favorites at index 1, then the
        // repository's sorted categories in their stored order.
        ArrayList<Category> unitGroups = new ArrayList<>();
        Category lastUsed = CategoryProvider.getInstance(getContext()).getCategory(getContext());
        unitGroups.add(lastUsed);
        Category favorites = FavoriteEntry.createCategory(getContext());
        unitGroups.add(favorites);
        unitGroups.addAll(UnitRepository.getInstance(getContext()).getSortedUnits());
        //get adapter
        adapter = new CategoryAdapter(getContext(), unitGroups);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The click handler passes only the category code, and openCategory decides from that code
        // where to go.
        adapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(Category item, int position) {
                String code = item.getCode();
                //open unit list for this category
                openCategory(code);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ecoucqbmcbsiqgrr_nzv_wuyen_vrkxzpjszljwuvjuzkrhdvnfxc, container, false);
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The repository is fetched before the switch so the 1001 branch can reload it in place.
        UnitRepository instance = UnitRepository.getInstance(getActivity());
        switch (requestCode) {
            default:
                break;
            case 1001: {
                // A result code of 31201 closes the host activity. Any other code reloads the
                // repository and rebuilds the list, but only once the adapter exists, which means
                // setupList has already run.
                if (resultCode == 31201) {
                    closeHost();
                } else {
                    instance.load(getContext());
                    if (adapter != null) {
                        setupList();
                    }
                }
            }
            break;
            case 1002: {
                if (resultCode == Activity.RESULT_OK) {
                    CalculationResult item = HistoryActivity.readResult(data);
                    openHistoryItem(item);
                }
                break;
            }
            case 287: {
                handleCategoryResult(data);
                break;
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These run before setupList, whose first UnitRepository.getInstance call loads the
        // catalogue and reads the selected currencies from DecimalMath.
        DecimalMath.initDefaults(getContext());
        DecimalMath.initSelection(getContext());

        recyclerView = view.findViewById(R.id.recycler_view);
        setupList();
    }

    /**
     * getActivity returns null once the fragment is detached, so the close is skipped then. The
     * cast requires the host to be a BaseActivity.
     */
    public void closeHost() {
        BaseActivity act = (BaseActivity) getActivity();
        if (act != null) {
            act.closeActivity();
        }
    }

    private IllegalStateException stateError() {
        return null;
    }

    protected InterruptedIOException ioError() {
        return null;
    }

    public NullPointerException nullError() {
        return null;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }
}
