package app.view.scroll;

/** Told when a swipe over the keys begins and ends. */
public interface ScrollListener {
    void onScrollStart();

    void onScrollEnd();
}
