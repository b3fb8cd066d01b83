/*
 * Turns each outbound object in NettyClient's pipeline, such as the login and heartbeat maps, into
 * JSON bytes with Jackson; frameEncoder then prepends the 4-byte length.
 */
package com.velberia.android.cat.webtcp;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

public class ObjectToStringEncoder extends MessageToByteEncoder<Object>
{
    private ObjectMapper mapper;

    public ObjectToStringEncoder() {
        mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

	@Override
    protected void encode(ChannelHandlerContext ctx, Object msg, ByteBuf out) throws Exception
    {
        byte[] json = mapper.writeValueAsBytes(msg);
        out.writeBytes(json);
    }

}
