package msh.app.lib.log;

import java.util.Date;

import msh.app.lib.log.iface.EnumProcessingTraceType;
import msh.app.lib.log.iface.IMessageTraceEntry;

/**
 * Класс. Событие обработки
 */
public class MessageTraceEntry implements IMessageTraceEntry {
	private static final long serialVersionUID = 7332897850611937412L;
	
	/**
	 * Время события
	 */
	private Date date;
	
	/**
	 * Тип события
	 */
	private EnumProcessingTraceType type;
	
	/**
	 * Сообщение
	 */
	private String value;
	
	/**
	 * Номер по порядку
	 */
	private long number = -1;
	
	/**
	 * Конструктор
	 * @param num Номер события по порядку
	 * @param date Время события
	 * @param type Тип события
	 */
	public MessageTraceEntry(long num, Date date, EnumProcessingTraceType type) {
		setDate(date);
		setType(type);
		number = num;
	}
	
	/**
	 * Конструктор копирования
	 * @param o Копируемое событие
	 */
	public MessageTraceEntry(IMessageTraceEntry o) {
		setDate(o.getDate());
		setType(o.getType());
		setValue(o.getValue());
		this.number = o.getNumber();
	}

	/**
	 * Cloning goes through the copy constructor rather than Object.clone.
	 */
	@Override
	public IMessageTraceEntry clone() throws CloneNotSupportedException {
		return new MessageTraceEntry(this);
	}

	@Override
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public EnumProcessingTraceType getType() {
		return type;
	}

	public void setType(EnumProcessingTraceType type) {
		this.type = type;
	}

	@Override
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public long getNumber() {
		return number;
	}

	/**
	 * Сравнение событий
	 * @param o Объект
	 * @return Результат сравнения
	 */
	@Override
	public int compareTo(IMessageTraceEntry o) {
		if (this.number < o.getNumber()) {
			return -1;
		}
		if (this.number > o.getNumber()) {
			return 1;
		}
		return 0;
	}
}
