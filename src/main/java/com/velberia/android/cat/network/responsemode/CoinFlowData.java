/*
 * One page of coin-flow records, with paging counters and hasMore.
 */
package com.velberia.android.cat.network.responsemode;

import java.util.ArrayList;

/**
 * 游戏币流向数据
 */
public class CoinFlowData {
    public int total;
    public int page;
    public int size;
    public boolean hasMore;
    public ArrayList<CoinFlowRecordData> list;
}
