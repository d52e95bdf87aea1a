/*
 * Defines the display callbacks a view exposes to its presenter: loading, tip, error and success
 * dialogs, optionally with a follow-up action.
 */
package boby.com.common.mvpbase;

import boby.com.common.handler.runable.Action;

public interface BaseView {

    void showLoadingDialog(String message);
    void dismissLoadingDialog();
    void showTipDialog(String message);
    void showErrorDialog(String message);
    void showSuccess(String message);
    void showSuccess(Action action,String message);


}
