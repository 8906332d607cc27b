/*
 * Holds a login and password set once at construction, with no setters. The second constructor
 * copies any IUserCredentials implementation through its getters.
 */
package msh.lib.base;

import msh.lib.base.iface.IUserCredentials;

/**
 * Login and password pair.
 */
public class UserCredentials implements IUserCredentials
{
    private static final long serialVersionUID = 1L;

    private String login;
    private String password;

    public UserCredentials(String login, String password)
    {
        this.login = login;
        this.password = password;
    }

    /**
     * A null oth throws NullPointerException before either field is set.
     */
    public UserCredentials(IUserCredentials oth)
    {
        this(oth.getLogin(), oth.getPassword());
    }

    @Override
    public String getLogin()
    {
        return login;
    }

    @Override
    public String getPassword()
    {
        return password;
    }
}
