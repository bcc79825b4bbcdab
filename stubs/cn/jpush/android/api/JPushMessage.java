// Stand-in for the JPush SDK's JPushMessage: the result of an alias/tag operation, passed on as is.
package cn.jpush.android.api;

public class JPushMessage {
}
