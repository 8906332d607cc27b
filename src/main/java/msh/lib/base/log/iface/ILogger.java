package msh.lib.base.log.iface;

/**
 * Логгер для всего. Информация, ошибки, исключения.
 * 
 */
public interface ILogger
{
	/**
	 * Записать в лог информационную строку.
	 * 
	 * @param line
	 */
	void info( String line );
	
	/**
	 * Записать в лог как предупреждение.
	 * 
	 * @param line
	 */
	void warning( String line );
	
	/**
	 * Записать в лог исключение.
	 * 
	 * @param e
	 */
	void exception( Exception e );
}
