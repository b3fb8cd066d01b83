package com.syverio.client.core.entity;

/** Answer to the activation-code query: code 4000 asks for a code; data may carry the channel's uid. */
public class RequestActivationCodeResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String channelUid;
    }
}
