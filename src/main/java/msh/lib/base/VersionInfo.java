/*
 * Holds a major.minor.patch version, given as numbers or parsed from text. Versions compare field
 * by field and print with one to three parts. Parts that are not given stay 0, so "2.1" compares
 * equal to 2.1.0.
 */
package msh.lib.base;

import msh.lib.base.iface.IVersionInfo;

public class VersionInfo implements IVersionInfo
{
    private static final long serialVersionUID = 8588770249349832757L;

    public final static int BEFORE = -1;
    public final static int EQUAL = 0;
    public final static int AFTER = 1;

    private int patch = 0;
    private int minor = 0;
    private int major = 0;

    public VersionInfo()
    {

    }

    public VersionInfo(int major, int minor)
    {
        this(major, minor, 0);
    }

    public VersionInfo(int major, int minor, int patch)
    {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public VersionInfo(IVersionInfo o)
    {
        this.major = o.getMajor();
        this.minor = o.getMinor();
        this.patch = o.getPatch();
    }

    public VersionInfo(String version)
    {
        if (version == null || version.isEmpty())
            return;

        // Text containing @ is left as version 0.0.0.
        if (version.contains("@"))
            return;

        // Dots, commas and hyphens all split, so "1.2-3" and "1,2,3" both give 1.2.3. Four or more
        // parts leave 0.0.0, and a non-numeric part such as "beta" throws NumberFormatException.
        String[] parts = version.split("[\\.,-]");
        if (parts.length == 3)
        {
            this.major = Integer.parseInt(parts[0]);
            this.minor = Integer.parseInt(parts[1]);
            this.patch = Integer.parseInt(parts[2]);
        }
        else if (parts.length == 2)
        {
            this.major = Integer.parseInt(parts[0]);
            this.minor = Integer.parseInt(parts[1]);
        }
        else if (parts.length == 1)
        {
            this.major = Integer.parseInt(parts[0]);
        }
    }

    /**
     * Major decides first, then minor, then patch; e.g. 1.4.9 against 1.10.0 is BEFORE because
     * minor 4 is below 10.
     */
    @Override
    public int compareTo(IVersionInfo o)
    {
        if (major < o.getMajor())
            return BEFORE;
        if (major > o.getMajor())
            return AFTER;

        if (minor < o.getMinor())
            return BEFORE;
        if (minor > o.getMinor())
            return AFTER;

        if (patch < o.getPatch())
            return BEFORE;
        if (patch > o.getPatch())
            return AFTER;

        return EQUAL;
    }

    @Override
    public String toString(int pos)
    {
        switch (pos)
        {
            case 3:
                return String.format("%d.%d.%d", major, minor, patch);
            case 2:
                return String.format("%d.%d", major, minor);
            case 1:
                return String.format("%d", major);
            default:
                // Any position outside 1 to 3 prints major.minor, e.g. toString(0) on 1.2.3 gives
                // "1.2".
                return String.format("%d.%d", major, minor);
        }
    }

    @Override
    public String toString()
    {
        return toString(3);
    }

    @Override
    public int getMajor()
    {
        return major;
    }

    @Override
    public int getMinor()
    {
        return minor;
    }

    @Override
    public int getPatch()
    {
        return patch;
    }

    @Override
    public VersionInfo clone() throws CloneNotSupportedException
    {
        return new VersionInfo(this);
    }
}
