/*
 * Holds one download task: its id, URL, file name, timestamp, save path, state, priority and retry
 * count. Three constructors fill these fields. The first takes a priority and leaves the name and
 * path empty. The other two take a name and path but always set priority to 0. The setters and
 * getters read and write the fields without checks.
 */
package app.download;

/**
 * 任务数据
 */
public class TaskInfo {

    public int id;

    public String url;

    public String fileName;

    public long timestamp;

    public String savePath;

    public int state;

    public int priority;

    public int retryCount;

    /**
     * Starts a new task: fileName and savePath become empty strings rather than null, and state
     * and retryCount become 0.
     */
    public TaskInfo(int id, String url, long timestamp, int priority) {
        this.id = id;
        this.setUrl(url);
        this.timestamp = timestamp;
        this.fileName = "";
        this.state = 0;
        this.retryCount = 0;
        this.fileName = "";
        this.savePath = "";
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }


    public int getRetryCount() {
        return retryCount;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getState() {
        return state;
    }


    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Delegates with state 0 and retryCount 0, so the result matches a task that has not run yet.
     */
    public TaskInfo(int id, String url, long timestamp, String fileName, String savePath) {
        this(id, url, timestamp, fileName, savePath, 0, 0);
    }

    /**
     * Priority is always 0 here, whatever the other arguments are; call setPriority afterwards to
     * change it.
     */
    public TaskInfo(int id, String url, long timestamp, String fileName, String savePath, int state, int retryCount) {
        this.id = id;
        this.setUrl(url);
        this.timestamp = timestamp;
        this.fileName = fileName;
        this.savePath = savePath;
        this.state = state;
        this.retryCount = retryCount;
        this.priority = 0;
    }
}
