package com.zenderex.logupdate;

/**
 * One titled line of instructions on the log page.
 */
public class LogInfoVm {

    public String title;
    public String content;

    public LogInfoVm(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
