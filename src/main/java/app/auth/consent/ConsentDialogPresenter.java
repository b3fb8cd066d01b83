package app.auth.consent;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.wegame.opensdk.auth.R;
import com.tencent.wegame.opensdk.dialog.CommonAlertDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows consent dialogs one at a time on a weakly held activity and reports the outcome to a
 * single callback.
 */
public class ConsentDialogPresenter {

    public interface ResultCallback {
        void onResult(boolean isAccept);
    }

    // 回调
    private ResultCallback resultCallback;
    // 展示弹框的 activity
    private WeakReference<Activity> activityRef;

    /**
     * Returns without any callback if the activity is gone or index is past the end. The chain
     * then stops silently.
     */
    private void showDialogAt(List<ConsentDialogModel> dialogModels, int index) {
        WeakReference<Activity> activityRef = this.activityRef;
        if (activityRef == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (isActivityUnavailable(activity)) {
            return;
        }
        if (dialogModels == null || dialogModels.size() <= index) {
            return;
        }
        ConsentDialogModel model = dialogModels.get(index);
        CommonAlertDialogBuilder builder = CommonAlertDialogBuilder.create(activity);
        builder.setTitle(model.title);
        builder.setMessageText(model.message);
        // 同意按钮
        builder.setPositiveButton(model.acceptText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting reports true and ends the chain, so later dialogs are not
                        // shown.
                        dialog.dismiss();
                        if (resultCallback != null) {
                            resultCallback.onResult(true);
                        }
                    }
                });
        // 拒绝按钮
        builder.setNegativeButton(model.refuseText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Refusing moves to the next dialog; only refusing the last reports false.
                        dialog.dismiss();
                        if (resultCallback != null && index + 1 >= dialogModels.size()) {
                            resultCallback.onResult(false);
                        }
                        // 显示下一个对话框
                        if (index + 1 < dialogModels.size()) {
                            showDialogAt(dialogModels, index + 1);
                        }
                    }
                });

        Dialog dialog = builder.build();
        // Back and outside taps cannot close the dialog, so only the two buttons end it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // 设置链接可以点击
        TextView messageView = dialog.findViewById(R.id.message_text);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private boolean isActivityUnavailable(@Nullable Activity activity) {
        if (activity == null) {
            return true;
        }
        // Destroyed, finishing or detached activities cannot host a dialog.
        if (activity.isDestroyed() || activity.isFinishing() || activity.getBaseContext() == null) {
            return true;
        }
        return false;
    }

    /**
     * A null or empty list counts as accepted at once. Here callback must not be null.
     */
    public void showConsentDialogs(Activity activity, List<ConsentDialogModel> dialogModels, ResultCallback callback) {
        this.resultCallback = callback;
        if (dialogModels == null || dialogModels.isEmpty()) {
            callback.onResult(true);
            return;
        }
        // Held weakly so a pending chain does not keep the activity alive.
        this.activityRef = new WeakReference<>(activity);
        showDialogAt(dialogModels, 0);
    }
}
