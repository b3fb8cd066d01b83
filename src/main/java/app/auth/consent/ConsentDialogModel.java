package app.auth.consent;

/**
 * Plain holder for one consent dialog. ConsentTextBuilder fills it and ConsentDialogPresenter
 * reads it.
 */
class ConsentDialogModel {

    /**
     *  标题
     */
    CharSequence title;
    /**
     * 消息文本（可包含可点击的链接）
     */
    CharSequence message;
    /**
     *  同意按钮文字
     */
    String acceptText;
    /**
     *  拒绝按钮文字
     */
    String refuseText;
}
