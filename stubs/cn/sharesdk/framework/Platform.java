// Stand-in for ShareSDK's Platform: a share/sign-in target whose client is not installed, so authorizing is always cancelled.
package cn.sharesdk.framework;

public class Platform {

    private static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** No app key is configured for any platform. */
    public String getDevinfo(String key) {
        return null;
    }

    public boolean isValid() {
        return db.getToken() != null;
    }

    public void removeAccount() {
        db.clear();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The platform's client is not installed: the listener hears that the user cancelled. */
    public void authorize() {
        if (listener != null) {
            listener.onCancel(this, ACTION_AUTHORIZING);
        }
    }
}
