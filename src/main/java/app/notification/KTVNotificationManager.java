/*
 * Provides one shared manager, created lazily through getInstance. getInstance checks the volatile
 * field, locks on the class and checks again, so concurrent first calls still create a single
 * instance. The running flag starts false.
 */
package app.notification;

public class KTVNotificationManager {
    public static final String TAG = "KTVNotificationManager";
    public volatile static KTVNotificationManager instance;
    public boolean running = false;


    public static KTVNotificationManager getInstance() {
        if (instance == null) {
            synchronized (KTVNotificationManager.class) {
                if (instance == null) {
                    instance = new KTVNotificationManager();
                }
            }
        }
        return instance;
    }

    private void showNotification(int type, String channel, String msg, boolean isOngoing, int typeFlag) {
       }

    private void updateNotification(String title, String singer) {
      }

    private void setForeground(boolean foreground) {
      }

    public void setRunning(boolean running) {
    }

    public void start() {
       }

    public void notify(String tag, String msg, boolean isOngoing, int typeFlag) {
    }

    public void notify(String tag, String msg, boolean isOngoing) {
    }

    public void cancel(String tag, String msg, boolean isOngoing) {
    }
}
