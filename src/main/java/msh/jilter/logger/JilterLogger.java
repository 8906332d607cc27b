/*
 * Supplies a RotatorLogger with a log directory, the fixed value 2 and the base file name milter.
 */
package msh.jilter.logger;

import msh.lib.base.log.RotatorLogger;

public class JilterLogger extends RotatorLogger
{
    public JilterLogger(String directoryPath)
    {
        super(directoryPath, 2);
    }

    @Override
    public String getFileNameWithoutExt()
    {
        return "milter";
    }
}
