package com.tencent.imsdk.feedback.base;

import android.content.Context;

/**
 * 反馈基类.
 */
public abstract class FeedbackBase {
    /**
     * 初始化.
     *
     * @param context Context
     */
    public abstract void initialize(Context context);

    /**
     * 设置不同渠道反馈账号.
     *
     * @param channel 渠道
     */
    public abstract void setChannel(String channel);

    /**
     * 设置角色名.
     *
     * @param character 角色名称
     */
    public abstract void setCharacter(String character);

    /**
     * 设置大区.
     *
     * @param zone 区
     */
    public abstract void setZone(String zone);

    /**
     * 设置语言.
     *
     * @param language 语言
     */
    public abstract void setLanguage(String language);

    /**
     * 展示帮助中心.
     *
     * @param faqId 问题ID
     */
    public abstract void showHelpCenter(String faqId);

    /**
     * 获取最新未读消息数量.
     *
     * @param listener 获取消息数量的回调
     */
    public abstract void getLatestFeedback(IUnreadMessage.UnreadMessageListener listener);

    /**
     * 发送反馈内容.
     *
     * @param content 反馈内容
     */
    @Deprecated
    public abstract void sendFeedBack(String content);

}
