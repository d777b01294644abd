// Stand-in for the platform SDK's anti-addiction notice: type 1/2 dialog, 3 web page; modal 1 ends the game.
package com.tencent.ysdk.module.AntiAddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    public int type;
    public int modal;
    public String title = "";
    public String content = "";
    public String url = "";
}
