/*
 * Lists and reads log files in the application logs directory given by the IEnvContext found in
 * the context. Callers get a whole file as lines or as one string, or lists of file names.
 * Per-message log names are filtered first by MessageLogger's filename regex and then by an
 * optional asterisk pattern. The two other name lists use regexes that subclasses supply, and only
 * the general list is sorted. Missing directories or files yield empty results, and most methods
 * raise UnsupportedOperationException when no IEnvContext is registered.
 */
package msh.app.lib.log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;

import msh.lib.base.fs.FilenameFilterRegex;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.helpers.RegexHelper;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;

/**
 * Класс, который предоставляет всякие методы
 * для работы с логами
 */
public abstract class AbstractLogsReader {
	
	/**
	 * Контекст
	 */
	private final IContext context;
	
	/**
	 * Конструктор
	 * @param ctx Контекст
	 */
	public AbstractLogsReader(IContext ctx) {
		// Each call looks up IEnvContext and ILogger from this context afresh; nothing is cached.
		context = ctx;
	}
	
	/**
	 * Возвращает содержимое события общего
	 * @param filename Имя файла лога
	 * @return Содержимое файла лога
	 */
	public List<String> getCommonEvents(String filename) {
		ArrayList<String> collection = new ArrayList<String>();
		// A null or empty name returns an empty list before the context is consulted, so no
		// IEnvContext is needed in that case.
		if (filename == null || filename.isEmpty())
			return collection;

		IEnvContext env = context.get(IEnvContext.class);
		if (env == null) {
			throw new UnsupportedOperationException(
					"PROVIDE VALID IENVCONTEXT!");
		}
		// filename is taken relative to the logs directory through FsUtils.combinePath.
		String logFile = FsUtils.combinePath(env.getAppLogsDirPath(), filename);

		File file = new File(logFile);
		if (!file.exists())
			return collection;

		Scanner scanner = null;
		try {
			// FileReader decodes with the platform default charset.
			FileReader fileReader = new FileReader(file);
			scanner = new Scanner(fileReader);
			while (scanner.hasNextLine()) {
				// Lines are stored without their terminators; an empty file gives an empty list.
				collection.add(scanner.nextLine());
			}
		} catch (FileNotFoundException e) {
			// Raised when the file cannot be opened after the exists check; nothing has been read
			// yet, so an empty list is returned and the error is logged only if an ILogger is
			// registered.
			ILogger log = context.get(ILogger.class);
			if (log != null) {
				log.exception(e);
			}
		} finally {
			// Closing the Scanner also closes its FileReader; scanner stays null when opening
			// failed.
			if (scanner != null) {
				scanner.close();
			}
		}
		return collection;
	}
	
	/**
	 * Возвращает все существующие события
	 * обработки сообщений по регулярному выражению
	 * @param pattern Регулярное выражение имени события
	 * @return Коллекцию имен событий
	 */
	public List<String> getMessageEvents(String pattern) {
		IEnvContext env = context.get(IEnvContext.class);
		if (env == null) {
			throw new UnsupportedOperationException(
					"PROVIDE VALID IENVCONTEXT!");
		}

		ArrayList<String> collection = new ArrayList<String>();

		File dir = new File(env.getAppLogsDirPath());
		if (!dir.exists())
			return collection;

		FilenameFilterRegex regex = new FilenameFilterRegex();
		// Only names in the per-message log format built by MessageLogger are considered.
		regex.setRegexFilter(MessageLogger.getFilenameRegex());
		File[] files = dir.listFiles(regex);
		// проверим количество
		if (files.length == 0)
			return collection;
		// сгенерим коллекцию
		for (File f : files) {
			// берем имя файла
			String name = f.getName();
			// проверим на регулярку
			if (pattern == null || RegexHelper.matchOnlyWithAsterisk(name,
					pattern)) {
				// добавим в коллекцию результата
				collection.add(name);
			}
		}

		// Names come back in listFiles order, which java.io.File does not guarantee; a null
		// pattern keeps every matched name.
		return collection;
	}
	
	/**
	 * Возвращает сообщение события
	 * @param filename Имя файла лога
	 * @return Сообщение события
	 */
	public String getMessageEvent(String filename) {
		// Returned unchanged when the file is missing or cannot be opened.
		String value = "";
		IEnvContext env = context.get(IEnvContext.class);
		if (env == null) {
			throw new UnsupportedOperationException(
					"PROVIDE VALID IENVCONTEXT!");
		}
		
		String logFile = FsUtils.combinePath(env.getAppLogsDirPath(), filename);
		File file = new File(logFile);
		if (!file.exists())
			return value;

		Scanner scanner = null;
		try {
			StringBuilder builder = new StringBuilder();
			FileReader fileReader = new FileReader(file);
			scanner = new Scanner(fileReader);
			while (scanner.hasNextLine()) {
				// Every line, the last included, gets "\n", so a file of lines a, b, c yields
				// "a\nb\nc\n" whatever its original line endings.
				builder.append(scanner.nextLine() + "\n");
			}
			value = builder.toString();
		} catch (FileNotFoundException e) {
			ILogger log = context.get(ILogger.class);
			if (log != null) {
				log.exception(e);
			}
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}
		return value;
	}
	
	/**
	 * Возвращает список событий
	 * общих логов milter
	 * @return Список событий
	 */
	public List<String> getGeneralEventsList() {
		List<String> result = new Vector<String>();

		IEnvContext env = context.get(IEnvContext.class);
		if (env == null) {
			throw new UnsupportedOperationException(
					"PROVIDE VALID IENVCONTEXT!");
		}

		File dir = new File(env.getAppLogsDirPath());
		if (!dir.exists())
			return result;

		FilenameFilterRegex filter = new FilenameFilterRegex();
		filter.setRegexFilter(getMilterRegexFilter());
		File[] files = dir.listFiles(filter);
		for (File f : files) {
			result.add(f.getName());
		}		
		// Natural String order, so repeated calls list the same files in the same order.
		Collections.sort(result);
		return result;
	}
	
	/**
	 * Regex that file names of general logs must match.
	 */
	public abstract String getMilterRegexFilter();
	
	/**
	 * Возвращает список событий
	 * лога настроек milter
	 * @return Список событий
	 */
	public List<String> getSettingsEventsList() {
		// Same steps as getGeneralEventsList but with the settings filter and no sorting.
		List<String> result = new Vector<String>();

		IEnvContext env = context.get(IEnvContext.class);

		File dir = new File(env.getAppLogsDirPath());
		if (!dir.exists())
			return result;

		FilenameFilterRegex filter = new FilenameFilterRegex();
		filter.setRegexFilter(getSettingsRegexFilter());

		File[] files = dir.listFiles(filter);

		for (File f : files) {
			result.add(f.getName());
		}
		return result;
	}
	
	/**
	 * Regex that file names of settings logs must match.
	 */
	public abstract String getSettingsRegexFilter();
}
