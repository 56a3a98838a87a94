/*
 * Holds the update-check state: an enabled flag, several dates, a check interval and HTTP proxy
 * settings, and persists them through SettingsWriter and SettingsReader under fixed key names.
 * createDescriptor registers this class with its factory and includes the proxy descriptor. The
 * interval and proxy getters fill in defaults lazily, and write goes through getProxy, so a proxy
 * object is always written.
 */
package calmelio;

import java.util.Date;

/**
 * Settings for update checking.
 */
public final class UpdateCheckSettings implements Persistable {
    private Date lastCheckTime;

    /**
     * Returns a registry that binds the key UpdateAutoCheckSettings to this class and its factory
     * and also contains the proxy settings registry.
     */
    public static SettingsRegistry createDescriptor() {
        SettingsRegistry builder = new SettingsRegistry();
        builder.register("UpdateAutoCheckSettings", UpdateCheckSettings.class, new UpdateCheckSettingsFactory());
        builder.include(HttpProxySettings.createDescriptor());
        return builder;
    }

    /**
     * A new instance has checking enabled and the default interval, while the dates and the proxy
     * start out null.
     */
    private boolean enabled = true;
    private Date knownLatestVersion;
    private Date knownLatestRemindTime;
    private Date knownLatestInfo;
    private CheckInterval checkInterval = CheckInterval.DEFAULT;
    private HttpProxySettings proxy;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Date getKnownLatestVersion() {
        return knownLatestVersion;
    }

    public void setKnownLatestVersion(Date knownLatestVersion) {
        this.knownLatestVersion = knownLatestVersion;
    }

    public Date getKnownLatestRemindTime() {
        return knownLatestRemindTime;
    }

    public void setKnownLatestRemindTime(Date knownLatestRemindTime) {
        this.knownLatestRemindTime = knownLatestRemindTime;
    }

    public Date getKnownLatestInfo() {
        return knownLatestInfo;
    }

    public void setKnownLatestInfo(Date knownLatestInfo) {
        this.knownLatestInfo = knownLatestInfo;
    }

    public Date getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(Date lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public CheckInterval getCheckInterval() {
        if (checkInterval == null) {
            checkInterval = CheckInterval.DEFAULT;
        }
        return checkInterval;
    }

    public void setCheckInterval(CheckInterval checkInterval) {
        this.checkInterval = (CheckInterval) Assert.notNull(checkInterval);
    }

    public HttpProxySettings getProxy() {
        // Created on first access; write and the settings page reach the proxy only through this
        // getter, so they never see null.
        if (proxy == null) {
            proxy = new HttpProxySettings();
        }
        return proxy;
    }

    @Override
    public void write(SettingsWriter settingsWriter) throws SettingsException {
        settingsWriter.writeBoolean("enabled", enabled);
        SettingsUtil.write(settingsWriter, "knownLatestVersion", knownLatestVersion);
        // This field is stored under a key that differs from its name; read uses the same key, so
        // both must change together.
        SettingsUtil.write(settingsWriter, "knownLatestVersionNextRemindTime", knownLatestRemindTime);
        SettingsUtil.write(settingsWriter, "knownLatestInfo", knownLatestInfo);
        SettingsUtil.write(settingsWriter, "lastCheckTime", lastCheckTime);
        SettingsUtil.write(settingsWriter, "checkInterval", checkInterval);
        settingsWriter.writeObject("proxy", getProxy());
    }

    @Override
    public void read(SettingsReader settingsReader) throws SettingsException {
        // The current field value is passed as the default for each key, so keys absent from the
        // stored settings keep the values already held.
        enabled = settingsReader.readBoolean("enabled", enabled);
        knownLatestVersion = SettingsUtil.read(settingsReader, "knownLatestVersion", knownLatestVersion);
        knownLatestRemindTime = SettingsUtil.read(settingsReader, "knownLatestVersionNextRemindTime", knownLatestRemindTime);
        knownLatestInfo = SettingsUtil.read(settingsReader, "knownLatestInfo", knownLatestInfo);
        lastCheckTime = SettingsUtil.read(settingsReader, "lastCheckTime", lastCheckTime);
        checkInterval = (CheckInterval) SettingsUtil.read(settingsReader, "checkInterval", checkInterval, CheckInterval.choices());
        proxy = (HttpProxySettings) settingsReader.readObject("proxy", (Persistable) null);
        // When no nested proxy object was stored, a new default proxy is created and reads its
        // values from this same reader instead.
        if (proxy == null) {
            getProxy().read(settingsReader);
        }
    }
}
