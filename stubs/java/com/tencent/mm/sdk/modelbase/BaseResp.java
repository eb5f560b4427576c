// Stand-in for the WeChat SDK's BaseResp: an answer from the WeChat client (none comes here).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
}
