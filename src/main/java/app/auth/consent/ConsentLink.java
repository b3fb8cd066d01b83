package app.auth.consent;

/**
 * 协议文案中的链接
 */
public class ConsentLink {

    /**
     * 链接文字
     */
    public String text;
    /**
     * 链接地址
     */
    public String url;
}
