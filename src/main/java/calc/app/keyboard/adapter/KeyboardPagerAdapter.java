package calc.app.keyboard.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.keyboard.BaseKeyboardFragment;

/** Serves the two key pages, which the layout already holds as the pager's children. */
public class KeyboardPagerAdapter extends PagerAdapter {
    private final BaseKeyboardFragment fragment;

    public KeyboardPagerAdapter(BaseKeyboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return container.getChildAt(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // the pages stay in the layout
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
