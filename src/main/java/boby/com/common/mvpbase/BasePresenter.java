package boby.com.common.mvpbase;

/**
 * Holds the view it works for until the screen detaches it.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * Called when the view is destroyed; the reference is dropped so the view can be collected.
     */
    public void detach() {
        view = null;
    }
}
