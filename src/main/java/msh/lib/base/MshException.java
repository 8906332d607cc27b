package msh.lib.base;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;
import java.util.Vector;

public class MshException extends Exception
{
    private static final long serialVersionUID = -6270549239667990749L;

    private String message = null;
    private List<String> cause = new Vector<String>();
    private List<String> todo = new Vector<String>();
    private String moreHelpUrl = null;
    private String details = null;
    /**
     * Stays -1 until setNumber is called.
     */
    private int number = -1;
    private Exception exception;

    public MshException()
    {

    }

    public MshException(Exception ex)
    {
        super(ex);
        exception = ex;
        if (ex == null)
            return;

        // The stack trace is rendered to a string once, at construction, so getDetails stays null
        // for the no-argument constructor or a null cause.
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        details = result.toString();
    }

    /**
     * Returns only the value given to setMessage, not the wrapped exception's message, so it is
     * null unless set.
     */
    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getDetails()
    {
        return details;
    }

    public List<String> getCauseList()
    {
        return cause;
    }

    public List<String> getTodoList()
    {
        return todo;
    }

    public String getMoreHelpUrl()
    {
        return moreHelpUrl;
    }

    public int getNumber()
    {
        return number;
    }

    public void setNumber(int num)
    {
        number = num;
    }

    public void setMoreHelpUrl(String url)
    {
        moreHelpUrl = url;
    }

    @Override
    public String toString()
    {
        // Delegates to the wrapped exception so the printed form names the original error.
        if (exception == null)
            return super.toString();

        return exception.toString();
    }
}
