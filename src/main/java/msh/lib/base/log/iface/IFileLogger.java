package msh.lib.base.log.iface;

/**
 * Файловый логгер.
 * 
 */
public interface IFileLogger extends ILogger
{
	/**
	 * Получить имя файла лога без расширения. 
	 * 
	 * @return имя файла без расширения.
	 */
	public String getFileNameWithoutExt();
}
