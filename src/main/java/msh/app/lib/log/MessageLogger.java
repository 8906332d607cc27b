package msh.app.lib.log;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import javax.naming.directory.InvalidAttributesException;

import msh.app.lib.iface.IMessage;
import msh.app.lib.log.iface.IMessageLogCreator;
import msh.app.lib.log.iface.IMessageLogger;
import msh.app.lib.log.iface.IMessageProcessingTrace;
import msh.app.lib.log.iface.MessageLogCreatorResult;
import msh.lib.base.fs.DeleteFilesRotator;
import msh.lib.base.helpers.DateHelper;
import msh.lib.base.helpers.FsUtils;
import msh.lib.base.iface.IContext;
import msh.lib.base.iface.IEnvContext;
import msh.lib.base.log.iface.ILogger;

/**
 * Логгер сообщений
 */
public class MessageLogger implements IMessageLogger {
	/**
	 * Интервал проверки ротатора
	 * в милисекундах
	 */
	private static final int ROTATOR_TIME_INTERVAL_CHECK = 60*1000;
	/**
	 * Мапа
	 */
	private HashMap<String, IMessageProcessingTrace> map = new HashMap<String, IMessageProcessingTrace>();
	/**
	 * Ротатор удаления старых логов
	 */
	private DeleteFilesRotator rotator = null;
	/**
	 * Создатель xml лога
	 */
	private IMessageLogCreator creator = null;
	/**
	 * Путь к папке
	 */
	private final String path;
	/**
	 * Время последней проверки ротатора
	 */
	private long lastTimeCheck;
	/**
	 * Состояние
	 */
	private boolean enabled = true;

	/**
	 * Конструктор
	 * @param path Путь к папке
	 * @param maxCount Максимально допустимое
	 * количество файлов в папке
	 * @throws InvalidAttributesException Невалидный путь к папке
	 */
	public MessageLogger(String path, int maxCount) throws InvalidAttributesException {
		// Rejects a path that is not an existing directory up front, since logs and rotation both
		// work there.
		if (!new File(path).isDirectory()) {
			throw new InvalidAttributesException("path should be directory");
		}
		
		this.path = path;
		rotator = new DeleteFilesRotator(path, maxCount);
		rotator.setRegexFilter(getFilenameRegex());
		creator = new MessageLogCreator();
	}
	
	/**
	 * Шаблон файла
	 * @return Шаблон файла
	 */
	public static String getFilenameRegex() {
		// Must match names built by prepareFilePath; the readers and rotator use it to find
		// message logs.
		String date = "\\d{17}";
		// Type part is exactly four word characters: info, warn or erro.
		String type = "\\w{4}";			// erro
		String time = "\\d+";
		String status = "\\w+";
		String guid = "[0-9A-F]{32}";	// F14BE2C34C3F4040A8B6E7BF2D37A288
		// Up to 20 queue ID characters, empty allowed.
		String queueID = "[0-9A-Z]{0,20}"; // 5ABE841080D
		return String.format("%s\\+%s\\+%s\\+%s\\+%s,%s", date, type, time, status, guid, queueID);
	}
	
	/**
	 * Устанавливает максимальное количество файлов
	 * логов в папке
	 * @param maxCount Максимальное количество файлов
	 */
	public void setMaxLogsCount(int maxCount) {
		rotator.setMaxCount(maxCount);
	}
	
	/**
	 * Добавляет информационное сообщение
	 * @param id Идентификатор сообщения
	 * @param info Информационное сообщение
	 */
	@Override
	public void info(String id, String info) {
		if (!enabled) return;
		get(id).info(info);
	}
	
	/**
	 * Добавляет предупреждение
	 * @param id Идентификатор сообщения
	 * @param warn Сообщение предупреждения
	 */
	@Override
	public void warning(String id, String warn) {
		if (!enabled) return;
		get(id).warning(warn);
	}
	
	/**
	 * Добавляет исключительное событие
	 * @param id Идентификатор сообщения
	 * @param ex Объект исключения
	 */
	@Override
	public void exception(String id, Exception ex) {
		if (!enabled) return;
		get(id).exception(ex);
	}

	/**
	 * Сбрасывает все текущие события по сообщению
	 * @param ctx Контекст
	 * @param message Сообщение, данные которого требуется сбросить
	 */
	@Override
	public void flush(IContext ctx, IMessage message) {
		if (!enabled) return;

		// Checked after the enabled test, so a disabled logger accepts null.
		if (message == null) {
			throw new IllegalArgumentException("message");
		}

		try {
			String id = message.getId();
			// Messages with no recorded events produce no file.
			if (!map.containsKey(id)) {
				return;
			}

			IMessageProcessingTrace trace = map.get(id);

			creator.proceed(message, trace);

			MessageLogCreatorResult result = creator
					.getResult();

			String filePath = prepareFilePath(result);
			creator.flush(FsUtils.combinePath(path, filePath));

			// рассчитываем текущий интервал
			IEnvContext env = ctx.get(IEnvContext.class);
			if (env == null) {
				throw new UnsupportedOperationException(
						"PROVIDE VALID IENVCONTEXT!");
			}

			Date now = env.getCurrentDate();
			long time = now.getTime();
			// Rotation runs at most once per minute, measured on environment time, on the first
			// flush after the interval has passed.
			if (time - lastTimeCheck >= ROTATOR_TIME_INTERVAL_CHECK) {
				// если прошло более определнного количества времени
				rotator.proceed();
				lastTimeCheck = time;
			}

			// удаляем из коллекции event(ы)
			map.remove(id);
		} catch (Exception e) {
			map.remove(message.getId());
			ILogger logger = ctx.get(ILogger.class);
			if (logger != null) {
				logger.exception(e);
			}
		}
	}
	
	/**
	 * Возвращает процессинг по идентификатору сообщения.
	 * Если процессинг отсутствует в мапе - будет создан.
	 * @param id Идентификатор сообщения
	 * @return Процессинг
	 */
	private IMessageProcessingTrace get(String id) {
		// Null or empty IDs are rejected so traces are never filed under an unusable key.
		if (id == null || id.isEmpty()) {
			throw new IllegalArgumentException("id");
		}

		IMessageProcessingTrace result = null;

		// Creates a trace on first use, so every event call for a new ID starts a trace.
		if (!map.containsKey(id)) {
			result = new MessageProcessingTrace();
			map.put(id, result);
		} else {
			result = map.get(id);
		}

		return result;
	}
	
	/**
	 * Подготавливает путь к файлу лога
	 * @param result Результат построения лога
	 * @return Путь к файлу
	 */
	private String prepareFilePath(MessageLogCreatorResult result) {

		// формат файла выглядит так:
		// yyyyMMddHHmmssSSS+тип(info,warn,erro)+время обработки+вердикт+
		// идентификатор сообщения,QUEUEID

		String date = DateHelper.getCurrentDate("yyyyMMddHHmmssSSS");

		// Four-letter codes keep the type part fixed width for the filename regex.
		String type = "info";
		switch (result.getEntryType()) {
		case exception:
			type = "erro";
			break;
		case warning:
			type = "warn";
			break;
		default:
		}
		
		long processingTime = result.getTime();
		String handlerStatus = result.getMilterHandlerStatus().getType().toString();
		
		// Example: 20240101120000123+info+15+accept+<32 hex id>,5ABE841080D.
		return String.format("%s+%s+%d+%s+%s,%s", date, type, processingTime,
				handlerStatus, result.getId(), result.getQueueID());
	}

	@Override
	public IMessageProcessingTrace getProcessingTrace(String id) {
		// Creates an empty trace when none exists yet.
		return get(id);
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
