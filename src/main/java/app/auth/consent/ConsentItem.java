package app.auth.consent;

import java.util.List;

/**
 * 协议信息
 */
public class ConsentItem {

    /**
     * 标题
     */
    public String title = "";
    /**
     * 内容
     */
    public String content = "";
    /**
     * 链接信息
     */
    public List<ConsentLink> links;
}
