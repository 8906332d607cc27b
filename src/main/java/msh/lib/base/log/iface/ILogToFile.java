package msh.lib.base.log.iface;

import java.io.IOException;

/**
 * Базовый лог в файл.
 * 
 */
public interface ILogToFile
{
	/**
	 * Записать в лог.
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
	 * Записать в лог как ошибку.
	 * Требуется разбиение на строки.
	 * 
	 * @param line
	 */
	void errorMultiline( String line );
	
	/**
	 * Записать в лог исключение.
	 * @param e
	 */
	void exception( Exception e );
	
	/**
	 * Открыть файл лога.
	 * @throws IOException
	 */
	void open() throws IOException;
	
	/**
	 * Закрыть файл лога.
	 */
	void close();
	
	/**
	 * Получить путь файла лога.
	 * @return путь.
	 */
	String getFilePath();
}
