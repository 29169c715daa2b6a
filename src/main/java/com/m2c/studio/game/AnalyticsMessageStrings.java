/*
 * Holds the fixed diagnostic messages for analytics misuse: bad event IDs, bad attribute maps,
 * unpaired page start and end calls, and the current send policy. Each message ends with the
 * result of UMLogUtils.makeUrl for a numeric key, added either by string concatenation or by
 * TextUtil.builder(...).append(...). A '|' splits the problem from the advice, and '@' marks a
 * slot to fill in. The static blocks call makeUrl and discard what it returns. Java runs them in
 * textual order together with the field initializers when the class is first initialized.
 */
package com.m2c.studio.game;

import com.umeng.commonsdk.debug.UMLogUtils;

/**
 * Every member is either a static final String or a static initializer, so the messages are built
 * once, when the class loads.
 */
public class AnalyticsMessageStrings {

    static {
        // Runs before eventIdReservedWordsMsg is initialized, because static blocks and static
        // field initializers run in the order they are written.
        UMLogUtils.makeUrl("66946");
    }

    //##### onEvent错误 #####

    public static final String eventIdReservedWordsMsg = "事件ID和保留字冲突|onEvent接口传入的事件ID不能和保留字冲突。详见问题链接 " + UMLogUtils.makeUrl("66946");

    static {
        UMLogUtils.makeUrl("66946");
        UMLogUtils.makeUrl("66946");
    }

    /**
     * Reports an attribute map key that collides with a reserved word, using the same '|' split as
     * the event ID message above.
     */
    public static final String eventAttrKeyReservedWordsMsg = "事件属性集合map中key值和保留字冲突|事件属性集合map中key值不能和保留字冲突。详见问题链接 " + UMLogUtils.makeUrl("66946");

    //非法参数
    public static final String eventIdLengthMsg = TextUtil.builder("事件ID为null或者长度超过限制|事件ID不能为null、空串，且长度不能超过128个字符。详见问题链接 ").append(UMLogUtils.makeUrl("66946")).toString();
    /**
     * Covers both a null attribute map and a map with no key-value pairs.
     */
    public static final String eventAttrEmptyMsg = TextUtil.builder("事件属性集合参数为空或者事件属性集合map没有加入K-V值|事件属性集合参数map必须添加K-V值。详见问题链接 ").append(UMLogUtils.makeUrl("66946")).toString();
    public static final String eventAttrIllegalKeyMsg = TextUtil.builder("事件属性集合map中key非法|事件属性集合参数map中key不能为非法的。详见问题链接 ").append(UMLogUtils.makeUrl("66946")).toString();
    public static final String eventAttrNullValueMsg = TextUtil.builder("事件属性集合map中value为null|事件属性集合参数map中value不能为null。详见问题链接 ").append(UMLogUtils.makeUrl("66946")).toString();
    /**
     * The 256-character limit stated here applies only when the value is a string.
     */
    public static final String eventAttrValueLengthMsg = TextUtil.builder("事件属性集合map中value长度超过限制|事件属性集合参数map中value如果为字符串时，其长度不能超过256个字符。详见问题链接 ").append(UMLogUtils.makeUrl("66946")).toString();

    static {
        // Runs after all the onEvent messages and before the page messages, and keeps none of the
        // URLs it builds.
        UMLogUtils.makeUrl("66946");
        UMLogUtils.makeUrl("66946");
        UMLogUtils.makeUrl("66946");
        UMLogUtils.makeUrl("66948");
        UMLogUtils.makeUrl("66948");
        UMLogUtils.makeUrl("66948");
        UMLogUtils.makeUrl("66948");
        UMLogUtils.makeUrl("66948");
        UMLogUtils.makeUrl("66948");
        UMLogUtils.makeUrl("66951");
        UMLogUtils.makeUrl("66951");
        UMLogUtils.makeUrl("66951");
        UMLogUtils.makeUrl("66971");
        UMLogUtils.makeUrl("66971");
        UMLogUtils.makeUrl("66971");
        UMLogUtils.makeUrl("66975");
        UMLogUtils.makeUrl("66975");
    }

    //##### pageStart、pageStop错误 #####
    public static final String pageStartEndMismatchMsg = "对于页面@，onPageStart和onPageEnd调用对的参数不一致。|对于同一个页面，请先调用onPageStart，再调用onPageEnd。详见链接 " + UMLogUtils.makeUrl("66975");

    static {
        UMLogUtils.makeUrl("66975");
    }

    /**
     * '@' stands where the page is named; the advice asks for onPageStart and onPageEnd to be
     * called in pairs, in that order.
     */
    public static final String pageStartMissingMsg = "对于页面@，请检查是否遗漏onPageStart接口调用。|对于任意一个页面，必须依序成对调用onPageStart以及onPageEnd，不能有遗漏。详见链接 " + UMLogUtils.makeUrl("66975");

    //##### 发送策略 #####
    public static final String startupSendPolicyMsg = TextUtil.builder("当前发送策略为：启动时发送。详见链接 ").append(UMLogUtils.makeUrl("66976")).toString();
    /**
     * '@' is the slot for the interval length in seconds.
     */
    public static final String intervalSendPolicyMsg = TextUtil.builder("当前发送策略为: 间隔发送。间隔时间为：@秒。详见链接 ").append(UMLogUtils.makeUrl("66976")).toString();
    /**
     * Says the integration-test policy set on the server takes effect only after
     * UMConfigure.setLogEnabled(true) puts the SDK in debug mode.
     */
    public static final String integrationTestPolicyMsg = TextUtil.builder("当前发送策略为: 集成测试。但是SDK未切换到调试模式，所以后台设置未生效。|如想切换到集成测试发送策略，请调用UMConfigure.setLogEnabled(true)将SDK切换到调试模式。详见链接 ").append(UMLogUtils.makeUrl("66976")).toString();
    public static final String integrationTestSendMsg = TextUtil.builder("当前发送策略为：集成测试。详见链接 ").append(UMLogUtils.makeUrl("66976")).toString();
    /**
     * Uses the same '@' seconds slot as the interval policy message.
     */
    public static final String realTimeSendPolicyMsg = TextUtil.builder("当前发送策略为: 准实时发送。间隔时间为：@秒。详见链接 ").append(UMLogUtils.makeUrl("66976")).toString();

    static {
        // Last static block, so it runs after every message field has been built.
        UMLogUtils.makeUrl("66978");
        UMLogUtils.makeUrl("66978");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67310");
        UMLogUtils.makeUrl("67311");
        UMLogUtils.makeUrl("67311");
        UMLogUtils.makeUrl("67312");
        UMLogUtils.makeUrl("67312");
        UMLogUtils.makeUrl("67313");
        UMLogUtils.makeUrl("67316");
        UMLogUtils.makeUrl("67318");
        UMLogUtils.makeUrl("67318");
        UMLogUtils.makeUrl("67319");
        UMLogUtils.makeUrl("67319");
        UMLogUtils.makeUrl("67320");
        UMLogUtils.makeUrl("67320");
        UMLogUtils.makeUrl("67321");
        UMLogUtils.makeUrl("67322");
    }

}
