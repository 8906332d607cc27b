/*
 * Base environment context that returns the current time and null for every application property.
 * It also has a string lookup table that only subclasses or the package can fill through put.
 * Subclasses can override the getters to supply real values.
 */
package msh.lib.base;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import msh.lib.base.iface.IEnvContext;
import msh.lib.base.iface.IVersionInfo;

public class EnvContextAdapter implements IEnvContext
{
    private Map<String, String> definitions = new HashMap<>();

    @Override
    public Date getCurrentDate()
    {
        // A new Date is made on each call, so two calls can return different times.
        return new Date();
    }

    @Override
    public String getAppName()
    {
        return null;
    }

    @Override
    public IVersionInfo getAppVersion()
    {
        return null;
    }

    @Override
    public String getAppReleaseDate()
    {
        return null;
    }

    @Override
    public String getAppSettingsDirPath()
    {
        return null;
    }

    @Override
    public String getAppSettingsFileName()
    {
        return null;
    }

    @Override
    public String getAppLogsDirPath()
    {
        return null;
    }

    @Override
    public String getAppID()
    {
        return null;
    }

    @Override
    public String getAppLicenseFileName()
    {
        return null;
    }

    @Override
    public String get(String key)
    {
        // A missing key gives null, and so does a key stored with a null value, so callers cannot
        // tell the two apart.
        if (definitions.containsKey(key))
            return definitions.get(key);
        return null;
    }

    /**
     * A repeated key overwrites the earlier value.
     */
    protected void put(String key, String value)
    {
        definitions.put(key, value);
    }
}
