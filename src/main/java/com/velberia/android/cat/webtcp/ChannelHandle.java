/*
 * Bridges a Netty channel's events to NettyClient: when the channel becomes active it sends the
 * login, each decoded string frame goes to handleMessage, and when the channel goes inactive a
 * reconnect is scheduled. Idle events from the pipeline's IdleStateHandler drive keep-alive:
 * writer idle sends a heartbeat, and reader idle closes the channel, which then reaches the
 * inactive path.
 */
package com.velberia.android.cat.webtcp;

import android.util.Log;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class ChannelHandle extends SimpleChannelInboundHandler<String> {
    private String tag = "ChannelHandle";
    private NettyClient client;

    public ChannelHandle(NettyClient client) {
        this.client = client;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext channelHandlerContext, String msg) throws Exception {
        client.handleMessage(msg);
    }

    /**
     * 连接断开时安排重连
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        client.scheduleReconnect(ctx);
        Log.e(tag, "channelInactive");
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        cause.printStackTrace();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        // NettyClient's IdleStateHandler(30, 15, 0) fires WRITER_IDLE after 15 s without writes
        // and READER_IDLE after 30 s without reads.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            if (event.state().equals(IdleState.WRITER_IDLE)) {
                Log.e(tag, "userEventTriggered write idle");
                if (client == null) {return;}
                // sendHeartbeat blocks for up to about a second waiting for the ack, and the ack
                // is read on this same event loop thread, so the heartbeat runs on its own thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        client.sendHeartbeat();
                    }
                }).start();
            } else if (event.state().equals(IdleState.READER_IDLE)) {
                Log.e(tag, "userEventTriggered read idle");
                //关闭通道，由channelInactive触发重连
                client.closeChannel();
            }
        }
    }

    /**
     * 连接建立后发送登录信息
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception{
        super.channelActive(ctx);
        client.sendLogin(ctx);
    }
}
