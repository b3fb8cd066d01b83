/*
 * One page of appearance-flow records, with total, page, size and a hasMore flag.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

/**
 * 颜值流向数据
 */
public class AppearanceFlowData {
    public int total;
    public int page;
    public int size;
    public boolean hasMore;
    public ArrayList<AppearanceFlowRecordData> list;
}
