package com.lanrera.zxbook.common.hybrid.data;

public class IntentUriBean {
    public String intentUri;
    public int compaignType;
    public String compaignParam;
    public int actionType;
}
