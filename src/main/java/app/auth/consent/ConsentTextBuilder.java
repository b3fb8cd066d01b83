package app.auth.consent;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tencent.wegame.opensdk.ContextHodler;
import com.tencent.wegame.opensdk.activity.WGAWebActivity;
import com.tencent.wegame.opensdk.auth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 将协议文案中的链接文字处理成可点击的链接
 */
public class ConsentTextBuilder {

    /**
     * Puts a clickable span over every occurrence of each link's text in content. A null list
     * gives the plain text, and links with null or empty text are skipped.
     */
    private CharSequence buildLinkText(String content, List<ConsentLink> links, int textColorId) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        if (links != null) {
            for (ConsentLink link : links) {
                if (TextUtils.isEmpty(link.text)) {
                    continue;
                }
                int linkLen = link.text.length();
                // Each search starts after the end of the last match, so overlapping hits are not
                // linked. For example, "aa" in "aaa" is linked only at 0.
                for (int startIndex = content.indexOf(link.text);
                    startIndex >= 0;
                    startIndex = content.indexOf(link.text, startIndex + linkLen)) {
                    sb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // A link with an empty url is still coloured but does nothing on tap.
                            if (!TextUtils.isEmpty(link.url)) {
                                WGAWebActivity.openPage(link.url, null);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // The colour is resolved on each draw through the global context.
                            ds.setColor(ContextCompat.getColor(ContextHodler.context, textColorId));
                            ds.setUnderlineText(false);
                        }
                    }, startIndex, startIndex + linkLen, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return sb;
    }

    /**
     * 生成对话框 model
     */
    public List<ConsentDialogModel> buildDialogModels(List<ConsentItem> consentItems) {
        // Returns null rather than an empty list. The presenter treats both as accepted.
        if (consentItems == null || consentItems.isEmpty()) {
            return null;
        }
        List<ConsentDialogModel> dialogModels = new ArrayList<>();
        for (ConsentItem item : consentItems) {
            ConsentDialogModel model = new ConsentDialogModel();
            model.title = item.title;
            model.message = buildLinkText(item.content, item.links, R.color.wegamesdk_C11);
            model.acceptText = ContextHodler.context.getString(R.string.accept);
            model.refuseText = ContextHodler.context.getString(R.string.refuse);
            dialogModels.add(model);
        }

        return dialogModels;
    }
}
